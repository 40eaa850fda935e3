/*
 * Changes an existing schedule of a transition session: execute fills a schedule-modify request
 * with the options given, sends it through executeZapiSilent and prints any non-blank reply text
 * as a WARNING. Only the session and schedule names are required, so every other option may be
 * absent. The four string fields are set even when null, while the three numeric fields are set
 * only when supplied, leaving them as the new request holds them otherwise.
 */
package com.soltevo.transition.cli.handlers.transition.schedule;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.MessageType;

import org.apache.commons.lang.StringUtils;

/**
 * Modify a schedule of the session
 */
@DisabledCli
public class TransitionScheduleModify extends TransitionZapiExecutingCliHandler {

	public TransitionScheduleModify(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * Here the throttle is a Long and gets no -1 default, unlike in the add handler.
	 */
	public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
			@CliOption(shortName = 'n', longName = "schedule-name", required = true) String scheduleName,
			@CliOption(shortName = 'd', longName = "days-range") String daysRange,
			@CliOption(shortName = 'b', longName = "start-time") String startTime,
			@CliOption(shortName = 'e', longName = "duration") String duration,
			@CliOption(shortName = 'u', longName = "update-frequency") String updateFrequency,
			@CliOption(shortName = 't', longName = "available-transfers-percentage") Long streamsPercentage,
			@CliOption(shortName = 'c', longName = "max-cap-concurrent-transfers") Long streamsMaxCap,
			@CliOption(shortName = 'x', longName = "session-snapmirror-throttle") Long sessionSnapmirrorThrottle) {

		TransitionSessionScheduleModifyRequest modifyRequest = new TransitionSessionScheduleModifyRequest();
		modifyRequest.setSessionName(sessionName);
		modifyRequest.setScheduleName(scheduleName);
		modifyRequest.setDaysRange(daysRange);
		modifyRequest.setStartTime(startTime);
		modifyRequest.setDuration(duration);
		modifyRequest.setUpdateFrequency(updateFrequency);
		// Null checks guard only these three numeric setters, so an omitted number is never passed
		// in, whereas the string setters above receive null directly.
		if (streamsPercentage != null) {
			modifyRequest.setStreamsPercentage(streamsPercentage);
		}
		if (streamsMaxCap != null) {
			modifyRequest.setStreamsMaxCap(streamsMaxCap);
		}
		if (sessionSnapmirrorThrottle != null) {
			modifyRequest.setSessionSnapmirrorThrottle(sessionSnapmirrorThrottle);
		}
		TransitionSessionScheduleModifyResponse modifyResponse = executeZapiSilent(modifyRequest);
		if (StringUtils.isNotBlank(modifyResponse.getResponse())) {
			// A non-blank reply is shown as a warning here, where the add handler shows it as
			// information.
			ConsoleUtil.printMessage(MessageType.WARNING, modifyResponse.getResponse());
		}
		return new SimpleTextResponse();
	}
}
