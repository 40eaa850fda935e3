/*
 * Shows the results of an existing job, chosen by id, by passing the id straight to the inherited
 * showJobResults without sending a request of its own. The returned response stays empty, so all
 * output comes from showJobResults.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@Cli(hidden = true)
public class TransitionJobResults extends TransitionZapiExecutingCliHandler {
	
	public TransitionJobResults(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "job-id", shortName = 'j') String jobID, 
			@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		
		// The last argument negates CommonUtil.isTrue(interactive, true), the same way as in the
		// handlers that start jobs.
		showJobResults(jobID,true,!CommonUtil.isTrue(interactive, true));
		
		return cliResponse;
	}
}
