/*
 * CLI handler that takes no options and makes no API call. execute always returns one fixed line
 * saying that every source volume is already in a CFT project by default, so nothing is ever
 * added.
 */
package com.soltevo.transition.cli.handlers.transition.cft.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftVolumepairAdd extends TransitionZapiExecutingCliHandler{

	public TransitionCftVolumepairAdd(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(){
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		return cliResponse.append("All volumes of 7-Mode source are added to a CFT project by default\n");

	}
	

}
