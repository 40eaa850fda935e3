/*
 * Removes the volume pair named by its 7-Mode volume from a transition session by sending one
 * remove request. This handler extends ZapiExecutingCliHandler directly and calls zapiRunner.run
 * instead of executeZapiSilent, ignoring any returned value.
 */
package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autocli.zapi.ZapiExecutingCliContext;
import com.soltevo.autocli.zapi.ZapiExecutingCliHandler;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairRemoveRequest;
import com.soltevo.transition.cli.util.DisabledCli;

@DisabledCli
public class TransitionVolumepairRemove extends ZapiExecutingCliHandler {

	public TransitionVolumepairRemove(ZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
			@CliOption(shortName = 'v', longName = "volume-name-7-mode", required = true) String volumeName7Mode) {

		TransitionSessionVolumePairRemoveRequest transitionSessionVolumePairRemoveRequest = new TransitionSessionVolumePairRemoveRequest();
		transitionSessionVolumePairRemoveRequest.setSessionName(sessionName);
		transitionSessionVolumePairRemoveRequest.setVolumeName7Mode(volumeName7Mode);
		zapiRunner.run(transitionSessionVolumePairRemoveRequest);
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		// One empty line is appended, so the response holds a single blank line rather than
		// nothing.
		cliResponse.appendLine("");
		return cliResponse;
	}
}
