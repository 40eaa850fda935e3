/*
 * Sets the named update schedule on a named transition session by sending one schedule-set
 * request. Both names are required options and are forwarded unchanged. The reply from
 * executeZapiSilent is discarded, so the returned text response is always empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionUpdateScheduleSetRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionUpdateScheduleSet extends TransitionZapiExecutingCliHandler {

	public TransitionUpdateScheduleSet(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = true, longName = "update-schedule", shortName = 'u') String scheduleName) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();

		TransitionSessionUpdateScheduleSetRequest updateRequest = new TransitionSessionUpdateScheduleSetRequest()
				.withScheduleName(scheduleName).withSessionName(sessionName);
		// Unlike the job-starting commands, nothing is read from the response and showJobResults
		// is not called.
		executeZapiSilent(updateRequest);

		return cliResponse;
	}
}
