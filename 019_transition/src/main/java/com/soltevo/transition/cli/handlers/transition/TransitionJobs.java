/*
 * Lists the jobs of one transition session as a table, optionally limited to one operation name.
 * SessionTableUtil fetches the jobs through zapiRunner and builds the table, and ConsoleUtil
 * prints it directly. The returned response stays empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(hidden = true)
public class TransitionJobs extends TransitionZapiExecutingCliHandler {

	public TransitionJobs(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String session,
			@CliOption(required = false, longName = "operation-name", shortName = 'o') String operation) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		try {
			// The operation option is optional and reaches getJobs as null when it is left out.
			ConsoleUtil.printMessage(SessionTableUtil.getJobsTable(SessionTableUtil.getJobs(zapiRunner, session,
					operation)));
		} catch (TransitionException e) {
			// A TransitionException raised while fetching or building the table goes to the
			// inherited handleTransitionCliException instead of leaving this method.
			handleTransitionCliException(e);
		}
		return cliResponse;
	}
}
