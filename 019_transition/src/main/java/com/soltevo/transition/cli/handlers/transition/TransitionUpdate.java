/*
 * Changes the transfer tuning of a named transition session. It sets the share of available
 * transfers, a cap on concurrent transfers and a SnapMirror throttle in one update request. The
 * command then follows the job the update starts through showJobResults. The text response
 * returned is empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionUpdateRequest;
import com.soltevo.transition.api.transition.TransitionSessionUpdateResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionUpdate extends TransitionZapiExecutingCliHandler {

	public TransitionUpdate(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * Only the session name is declared required. The three Long options are objects, so any of
	 * them may arrive unset and is forwarded that way.
	 */
	public CliResponse execute(
			@CliOption(longName = "session-name", shortName = 's', required = true) String sessionName,
			@CliOption(longName = "available-transfers-percentage", shortName = 't') Long streamsPercentage,
			@CliOption(longName = "max-cap-concurrent-transfers", shortName = 'c') Long streamsMaxCap,
			@CliOption(longName = "snapmirror-throttle", shortName = 'x') Long snapmirrorThrottle,
			@CliOption(longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();

		// No range check happens here. For example, a percentage of 150 or a negative throttle
		// reaches the request unchanged, so any validation happens wherever the request is
		// handled.
		TransitionSessionUpdateRequest transitionSessionUpdateRequest = new TransitionSessionUpdateRequest()
				.withSessionName(sessionName).withSnapmirrorThrottle(snapmirrorThrottle)
				.withStreamsPercentage(streamsPercentage).withStreamsMaxCap(streamsMaxCap);
		TransitionSessionUpdateResponse response = executeZapiSilent(transitionSessionUpdateRequest);

		// The job display uses the job id from the update response, and its third argument is the
		// inverse of the resolved interactive flag.
		showJobResults(response.getJobId(), true, !CommonUtil.isTrue(interactive, true));

		return cliResponse;
	}
}
