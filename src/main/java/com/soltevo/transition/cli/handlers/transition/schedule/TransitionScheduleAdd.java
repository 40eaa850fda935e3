/*
 * Hidden, deprecated CLI command, marked as replaced by "transition cbt schedule add", that adds a
 * named schedule to a transition session. It collects the options and hands all of them, together
 * with the handler itself, to TransitionCliHandlerUtil.addSchedule.
 */
package com.soltevo.transition.cli.handlers.transition.schedule;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt schedule add", hidden = true)
public class TransitionScheduleAdd extends TransitionZapiExecutingCliHandler {

    public TransitionScheduleAdd(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Session name, schedule name, days range, start time and duration are required. Update
     * frequency, the two transfer limits and the throttle are optional boxed values, so they can
     * hold null. The throttle is an Integer here, while the modify command takes a Long.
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
        // Values are passed through unchanged in declaration order, and the response returned is
        // the one addSchedule builds.
        return TransitionCliHandlerUtil.addSchedule(sessionName, scheduleName, daysRange, startTime, duration,
                updateFrequency, streamsPercentage, streamsMaxCap, sessionSnapmirrorThrottle, this);
    }

}
