/*
 * Prints the secondary clustered-mode systems table for one named transition session, placed
 * between two newlines. Unlike the other display commands here, it sends a TransitionException to
 * ApiTransitionExceptionHandler.handleTransitionException instead of the base handler's
 * handleTransitionCliException.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@DisabledCli
public class TransitionShowSecondaryClusterModeSystems extends TransitionZapiExecutingCliHandler {

	public TransitionShowSecondaryClusterModeSystems(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		try {
			cliResponse.append("\n");
			// The table text comes from SessionTableUtil.getSecondaryCModeTable, which reads
			// through zapiRunner.
			cliResponse.append(SessionTableUtil.getSecondaryCModeTable(zapiRunner, sessionName));
			cliResponse.append("\n");
		} catch (TransitionException e) {
			// This handler is called statically and does not go through the base class, so any
			// behaviour the base handler adds is not used for this command.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		return cliResponse;
	}
}
