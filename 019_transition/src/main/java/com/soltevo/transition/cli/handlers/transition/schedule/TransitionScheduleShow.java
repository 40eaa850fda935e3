/*
 * Prints the schedules of a transition session as a table: execute asks SessionTableUtil to build
 * the schedule table through the inherited zapiRunner, then writes it into a SimpleTextResponse,
 * passing the interactive flag along.
 */
package com.soltevo.transition.cli.handlers.transition.schedule;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@DisabledCli
public class TransitionScheduleShow extends TransitionZapiExecutingCliHandler {

	public TransitionScheduleShow(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * The schedule name is optional and is passed on as given, possibly null; interactive takes a
	 * value and may also be null.
	 */
	public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
			@CliOption(shortName = 'n', longName = "schedule-name") String scheduleName,
			@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

		SimpleTextResponse cliResponse = new SimpleTextResponse();
		try {
			SessionTableUtil.printMessage(cliResponse, SessionTableUtil.getSchedulesInfoTable(zapiRunner, sessionName, scheduleName), interactive);
		} catch (TransitionException e) {
			// A TransitionException from building or printing the table goes to the inherited
			// handler; if that handler returns, the response is returned with whatever was written
			// before the failure.
			handleTransitionCliException(e);
		}
		return cliResponse;
	}
}
