/*
 * Starts a cutover job for a named transition session and then reports on that job. One cutover
 * request carries the session name, the SnapMirror throttle, the two transfer-stream limits and
 * the offline-source flag. It is sent through executeZapiSilent, and the job id it returns goes to
 * the inherited showJobResults. All output comes from that call, and the response returned stays
 * empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionCutoverRequest;
import com.soltevo.transition.api.transition.TransitionSessionCutoverResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionCutover extends TransitionZapiExecutingCliHandler {
	
	public TransitionCutover(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(
			@CliOption(longName="session-name", shortName = 's', required = true)String sessionName,
			@CliOption(longName="available-transfers-percentage", shortName = 't')Long streamsPercentage,
			@CliOption(longName="max-cap-concurrent-transfers", shortName = 'c')Long streamsMaxCap,
			@CliOption(longName="snapmirror-throttle", shortName = 'x')Long snapmirrorThrottle,
	        @CliOption(longName="interactive",shortName = 'r', hasValue = true) Boolean interactive,
	        @CliOption(longName="offline-source-volumes",shortName = 'o', hasValue = true) Boolean offlineSourceVolumes) {	
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		
		// The interactive option is not part of the request and only shapes how the results below
		// are shown. Optional Long and Boolean options left unset reach their builder methods as
		// null.
		TransitionSessionCutoverResponse response = executeZapiSilent(new TransitionSessionCutoverRequest()
		    .withSessionName(sessionName).withSnapmirrorThrottle(snapmirrorThrottle)
		    .withStreamsPercentage(streamsPercentage).withStreamsMaxCap(streamsMaxCap)
		    .withOfflineSourceVolumes(offlineSourceVolumes));
		
		// The third argument is the negation of CommonUtil.isTrue(interactive, true). An
		// interactive value that tests true passes false here, and one that tests false passes
		// true.
		showJobResults(response.getJobId(),true, !CommonUtil.isTrue(interactive, true));
		return cliResponse;
	}
}
