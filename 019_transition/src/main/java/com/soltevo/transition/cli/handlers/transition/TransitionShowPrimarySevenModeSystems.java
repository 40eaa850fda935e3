/*
 * Prints the primary seven-mode systems table for one named transition session. The table text
 * comes from SessionTableUtil.getPrimary7ModeTable through zapiRunner and is placed between two
 * newlines. A TransitionException goes to handleTransitionCliException, and the partly built
 * response is returned.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@DisabledCli
public class TransitionShowPrimarySevenModeSystems extends TransitionZapiExecutingCliHandler {

	public TransitionShowPrimarySevenModeSystems(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		try {
			// The opening newline is added before the lookup, so if the lookup throws, the
			// response holds only that newline.
			cliResponse.append("\n");
			cliResponse.append(SessionTableUtil.getPrimary7ModeTable(zapiRunner, sessionName));
			cliResponse.append("\n");
		} catch (TransitionException e) {
			handleTransitionCliException(e);
		}

		return cliResponse;
	}
}
