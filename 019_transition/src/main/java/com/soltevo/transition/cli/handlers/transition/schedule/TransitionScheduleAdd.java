/*
 * Adds a named schedule to a transition session from the command line: execute copies each option
 * into one schedule-add request, sends it through the inherited executeZapiSilent, and prints any
 * non-blank reply text as an INFO message. Five options are required by their annotations. Update
 * frequency, transfer percentage and concurrent-transfer cap pass through as given, possibly null,
 * while the throttle always gets a value. The handler is marked DisabledCli and returns a new
 * SimpleTextResponse with nothing appended, so user-visible output comes only through ConsoleUtil.
 */
package com.soltevo.transition.cli.handlers.transition.schedule;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.MessageType;

import org.apache.commons.lang.StringUtils;

/**
 * Add a schedule to the session
 */
@DisabledCli
public class TransitionScheduleAdd extends TransitionZapiExecutingCliHandler {

	public TransitionScheduleAdd(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * Unlike the modify handler, days range, start time and duration are required here, and the
	 * throttle option arrives as an Integer rather than a Long.
	 */
	public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
			@CliOption(shortName = 'n', longName = "schedule-name", required = true) String scheduleName,
			@CliOption(shortName = 'd', longName = "days-range", required = true) String daysRange,
			@CliOption(shortName = 'b', longName = "start-time", required = true) String startTime,
			@CliOption(shortName = 'e', longName = "duration", required = true) String duration,
			@CliOption(shortName = 'u', longName = "update-frequency") String updateFrequency,
			@CliOption(shortName = 't', longName = "available-transfers-percentage") Long streamsPercentage,
			@CliOption(shortName = 'c', longName = "max-cap-concurrent-transfers") Long streamsMaxCap,
			@CliOption(shortName = 'x', longName = "session-snapmirror-throttle") Integer sessionSnapmirrorThrottle) {

		TransitionSessionScheduleAddRequest addRequest = new TransitionSessionScheduleAddRequest();
		addRequest.setSessionName(sessionName);
		addRequest.setScheduleName(scheduleName);
		addRequest.setDaysRange(daysRange);
		addRequest.setStartTime(startTime);
		addRequest.setDuration(duration);
		addRequest.setUpdateFrequency(updateFrequency);
		addRequest.setStreamsPercentage(streamsPercentage);
		addRequest.setStreamsMaxCap(streamsMaxCap);
		// When no session snapmirror throttle is given, -1 is sent
		Long throttle = (sessionSnapmirrorThrottle == null) ? -1L : sessionSnapmirrorThrottle.intValue();
		// The ternary widens the int to long, so a throttle of 50 is sent as 50L and an absent one
		// as -1L; the request never carries a null throttle.
		addRequest.setSessionSnapmirrorThrottle(throttle);
		TransitionSessionScheduleAddResponse addResponse = executeZapiSilent(addRequest);
		// A null or whitespace-only reply prints nothing; only text with visible content reaches
		// the console.
		if (StringUtils.isNotBlank(addResponse.getResponse())) {
			ConsoleUtil.printMessage(MessageType.INFO, addResponse.getResponse());
		}
		return new SimpleTextResponse();
	}
}
