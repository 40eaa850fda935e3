/*
 * Removes the stored details of a 7-Mode primary storage system from a session, chosen by its
 * source host. Both options are required and are sent in one request through executeZapiSilent.
 * Nothing is read back, and an empty response is returned.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionRemovePrimarySevenModeSystem extends TransitionZapiExecutingCliHandler {

	public TransitionRemovePrimarySevenModeSystem(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(
			@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = true, longName = "source-host", shortName = 'h') String sourceHost) {
		// The source-host option becomes the request's seven-mode SnapMirror source host; the
		// option name and the field name differ.
		executeZapiSilent(new TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest()
				.withSessionName(sessionName).withSevenModeSnapmirrorSourceHost(sourceHost));
		
		return new SimpleTextResponse();
	}
}
