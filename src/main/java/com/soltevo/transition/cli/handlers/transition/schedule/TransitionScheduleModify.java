/*
 * Hidden, deprecated CLI command that changes an existing schedule, identified by session name and
 * schedule name. It forwards every option to TransitionCliHandlerUtil.modifySchedule.
 */
package com.soltevo.transition.cli.handlers.transition.schedule;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt schedule modify", hidden = true)
public class TransitionScheduleModify extends TransitionZapiExecutingCliHandler {

    public TransitionScheduleModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only the session and schedule names are required; every other setting is optional, so a call
     * can carry just the fields to change with null for the rest. Unlike the add command, the
     * throttle here is a Long.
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
        // As in the add command, the handler itself is passed last, and the response from
        // modifySchedule is returned as is.
        return TransitionCliHandlerUtil.modifySchedule(sessionName, scheduleName, daysRange, startTime, duration,
                updateFrequency, streamsPercentage, streamsMaxCap, sessionSnapmirrorThrottle, this);
    }
}
