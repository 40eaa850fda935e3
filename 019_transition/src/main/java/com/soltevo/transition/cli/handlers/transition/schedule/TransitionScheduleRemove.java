/*
 * Removes one schedule from a transition session: execute puts the session and schedule names,
 * both required, into a schedule-remove request, sends it through the inherited executeZapiSilent,
 * and prints any non-blank reply text as a WARNING before returning a new SimpleTextResponse with
 * nothing appended.
 */
package com.soltevo.transition.cli.handlers.transition.schedule;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleRemoveResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.MessageType;

import org.apache.commons.lang.StringUtils;

/**
 * Removes a schedule from the session
 */
@DisabledCli
public class TransitionScheduleRemove extends TransitionZapiExecutingCliHandler {

	public TransitionScheduleRemove(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
			@CliOption(shortName = 'n', longName = "schedule-name", required = true) String scheduleName) {

		TransitionSessionScheduleRemoveRequest removeRequest = new TransitionSessionScheduleRemoveRequest();
		removeRequest.setScheduleName(scheduleName);
		removeRequest.setSessionName(sessionName);
		TransitionSessionScheduleRemoveResponse removeResponse = executeZapiSilent(removeRequest);
		// Blank or null reply text is ignored, so a removal that returns no message produces no
		// console output at all.
		if (StringUtils.isNotBlank(removeResponse.getResponse())) {
			ConsoleUtil.printMessage(MessageType.WARNING, removeResponse.getResponse());
		}
		return new SimpleTextResponse();
	}
}
