/*
 * Starts a named transition session. An optional no-precheck flag is sent with the start request.
 * After the request returns, the command follows the resulting job through showJobResults. The
 * text response handed back is empty, and the interactive option only affects how the job progress
 * is shown.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionStart extends TransitionZapiExecutingCliHandler {

	public TransitionStart(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(
			@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = false, longName = "no-precheck", shortName = 'n') Boolean noPrecheck,
			@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

		SimpleTextResponse cliResponse = new SimpleTextResponse();
		// noPrecheck is a Boolean object passed on as given. It is not converted to a primitive,
		// so an unset value reaches withNoPrecheck unchanged.
		TransitionSessionStartRequest transitionSessionStartRequest = new TransitionSessionStartRequest()
				.withSessionName(sessionName).withNoPrecheck(noPrecheck);

		// The start request must complete here, because the job id that the next step follows is
		// read from its response.
		TransitionSessionStartResponse response = executeZapiSilent(transitionSessionStartRequest);

		// The third argument is the negation of the interactive check, the same as in the resume
		// and resync commands.
		showJobResults(response.getJobId(), true, !CommonUtil.isTrue(interactive, true));

		return cliResponse;
	}
}
