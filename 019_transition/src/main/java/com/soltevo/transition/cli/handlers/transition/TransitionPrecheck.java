/*
 * Runs a precheck job for a named session, passing the seven-mode-only flag along with it. It then
 * shows the job's results through showJobResults. Finally it returns a localized message naming
 * the session.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionPrecheck extends TransitionZapiExecutingCliHandler {

	public TransitionPrecheck(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(
			@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = false, longName = "seven-mode-only", shortName = 'p') boolean sevenModeOnly,
			@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

		SimpleTextResponse cliResponse = new SimpleTextResponse();

		TransitionSessionPrecheckResponse response = executeZapiSilent(new TransitionSessionPrecheckRequest()
				.withSessionName(sessionName).withSevenModeOnly(sevenModeOnly));

		showJobResults(response.getJobId(), true, !CommonUtil.isTrue(interactive, true));

		// The localized message goes into the returned response, so it is added only after
		// showJobResults has returned.
		cliResponse.appendLine(MsgKey.TRANSITION_PRECHECK_OUTPUT.localize(sessionName));
		return cliResponse;
	}
}
