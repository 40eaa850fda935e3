/*
 * Starts a resynchronisation of a named transition session. It has the same flow as the other
 * job-starting commands: build the request, send it with executeZapiSilent, then pass the returned
 * job id to showJobResults. The text response handed back is empty. All visible output comes from
 * the job display.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResyncRequest;
import com.soltevo.transition.api.transition.TransitionSessionResyncResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionResync extends TransitionZapiExecutingCliHandler {

	public TransitionResync(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(
			@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

		SimpleTextResponse cliResponse = new SimpleTextResponse();

		TransitionSessionResyncRequest transitionSessionResyncRequest = new TransitionSessionResyncRequest()
				.withSessionName(sessionName);

		// The response is used only for its job id. The request is sent silently, so any progress
		// text comes from showJobResults alone.
		TransitionSessionResyncResponse response = executeZapiSilent(transitionSessionResyncRequest);

		// As in the other session commands, the second argument is fixed at true and the third is
		// the inverse of the resolved interactive flag.
		showJobResults(response.getJobId(), true, !CommonUtil.isTrue(interactive, true));

		return cliResponse;
	}
}
