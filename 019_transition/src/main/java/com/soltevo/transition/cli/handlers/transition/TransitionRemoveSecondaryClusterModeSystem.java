/*
 * Sends a request that removes a secondary clustered-mode storage virtual machine from a named
 * transition session, then returns an empty text response. The reply from executeZapiSilent is
 * discarded, so the command writes no text of its own.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionRemoveSecondaryClusterModeSystem extends
		TransitionZapiExecutingCliHandler {

	public TransitionRemoveSecondaryClusterModeSystem(
			TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * Both options are declared required, and they are passed unchanged into the request builder,
	 * with the secondary SVM name going to withSecondaryVserver.
	 */
	public CliResponse execute(
			@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = true, longName = "secondary-svm", shortName = 'v') String vserver) {
		SimpleTextResponse textResponse = new SimpleTextResponse();

		executeZapiSilent(new TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest()
				.withSessionName(sessionName).withSecondaryVserver(vserver));

		return textResponse;
	}
}
