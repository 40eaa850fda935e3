/*
 * Resets the update schedule of a named transition session by sending a single schedule-reset
 * request. The reply is discarded, so the returned text response is always empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionUpdateScheduleResetRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionUpdateScheduleReset extends TransitionZapiExecutingCliHandler {

	public TransitionUpdateScheduleReset(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();

		TransitionSessionUpdateScheduleResetRequest updateRequest = new TransitionSessionUpdateScheduleResetRequest()
				.withSessionName(sessionName);
		// No job is followed and no text is added. The reset request is the only effect of this
		// command.
		executeZapiSilent(updateRequest);

		return cliResponse;
	}
}
