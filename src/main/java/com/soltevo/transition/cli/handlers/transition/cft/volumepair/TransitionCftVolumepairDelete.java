/*
 * CLI handler whose execute takes no options and makes no API call. It always returns one fixed
 * line stating that no volumepair can be removed from a CFT project, because all source volumes
 * are transitioned.
 */
package com.soltevo.transition.cli.handlers.transition.cft.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftVolumepairDelete extends TransitionZapiExecutingCliHandler{

	public TransitionCftVolumepairDelete(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(){
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		return cliResponse.append("All volumes of 7-Mode source are transitioned and no volumepair can be removed from a CFT project.\n");

	}
	

}
