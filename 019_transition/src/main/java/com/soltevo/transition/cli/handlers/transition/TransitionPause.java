/*
 * Pauses data copy for a named transition session and reports on the job this starts. The pause
 * request goes through executeZapiSilent. Its job id is passed to showJobResults, with the same
 * interactive handling as the other job-starting handlers, and the response returned is empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionPause extends TransitionZapiExecutingCliHandler {
	
	public TransitionPause(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(
			@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		TransitionSessionPauseCopyResponse response = executeZapiSilent(new TransitionSessionPauseCopyRequest()
				.withSessionName(sessionName));
				
		// The third argument inverts CommonUtil.isTrue(interactive, true), so how results are
		// shown depends on that call's result for the given, possibly null, option.
		showJobResults(response.getJobId(), true, !CommonUtil.isTrue(interactive, true));
		return cliResponse;
	}

}
