/*
 * CLI handler that lists the volume pairs of one project. It asks ProjectTableUtil for a table
 * string built through the inherited zapiRunner, then has ProjectTableUtil write that table into
 * the response.
 */
package com.soltevo.transition.cli.handlers.transition.cft.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(hidden = true)
public class TransitionCftVolumepairShow extends TransitionZapiExecutingCliHandler{

	public TransitionCftVolumepairShow(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(
				@CliOption(longName = "project-name", shortName = 'p', required = true) String projectName,
				@CliOption(longName = "interactive", shortName = 'r', hasValue = true, required = false) Boolean interactive
	){
		
		// The response is created before the try block so that a response object is still returned
		// if the TransitionException path is taken and the handler call returns normally.
		SimpleTextResponse cliResponse = new SimpleTextResponse();
	    try {
	    	String volMappingTable = ProjectTableUtil.getVolumePairTable(this.zapiRunner, projectName);
	    	ProjectTableUtil.printMessage(cliResponse, volMappingTable, interactive);
	    	
		}catch(TransitionException e) {
	    	ApiTransitionExceptionHandler.handleTransitionException(e);
		}
	    return cliResponse;
	}
}
