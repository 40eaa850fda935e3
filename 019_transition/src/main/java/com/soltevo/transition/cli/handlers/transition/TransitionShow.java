/*
 * Shows transition session information in one of two forms. With no session name it prints a
 * sessions table directly. With a name it writes the details of that session into the text
 * response, between two newlines. Both paths read through zapiRunner from the handler base. A
 * TransitionException from either path goes to handleTransitionCliException, and the response
 * built so far is still returned.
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
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionShow extends TransitionZapiExecutingCliHandler {

	public TransitionShow(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(
			@CliOption(required = false, longName = "session-name", shortName = 's') String sessionName,
			@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		try {
			// A null name selects the table path, which prints on its own rather than into
			// cliResponse and receives the flag already resolved by isTrue. The single-session
			// path below receives the raw Boolean, which can be null.
			if (sessionName == null) {
				SessionTableUtil.printSessionsInfoTable(zapiRunner, CommonUtil.isTrue(interactive, true));
			} else {
				cliResponse.append("\n");
				SessionTableUtil.printMessage(cliResponse, SessionTableUtil.getSessionInfoData(zapiRunner, sessionName), interactive);
				cliResponse.append("\n");
			}

		} catch (TransitionException e) {
			// If the details lookup fails, cliResponse may already hold the leading newline when
			// it is returned.
			handleTransitionCliException(e);
		}
		return cliResponse;
	}
}
