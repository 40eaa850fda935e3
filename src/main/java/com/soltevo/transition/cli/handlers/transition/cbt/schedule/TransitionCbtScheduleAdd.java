package com.soltevo.transition.cli.handlers.transition.cbt.schedule;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * The option names and short letters declared on execute form the command's user-facing syntax, so
 * changing them breaks existing scripts.
 */
@Cli
public class TransitionCbtScheduleAdd extends TransitionZapiExecutingCliHandler {

    // -------------------- Constructors --------------------
    
    public TransitionCbtScheduleAdd(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    // -------------------- Public methods --------------------
    
    /**
     * Execute the Cli command.  
     * projectName - Name of the project to which this schedule is to be added  
     * scheduleName -  Unique name for the individual schedule being added  
     * daysRange - Day range when this schedule should run    
     * startTime - Time of the day  
     * duration - Time duration to run this schedule starting at the specified daily time  
     * updateFrequency - (Optional) Update frequency of schedules  
     * streamsPercentage - Percentage of number of streams (for that day for that period)  
     * streamsMaxCap - Max cap for number of streams(for that day for that period)  
     * sessionSnapmirrorThrottle - Throttle value for project snapmirror sessions
     *
     * @return CliResponse containing the output of the Cli command
     */
    public CliResponse execute(
            @CliOption(shortName='p', longName="project-name", required=true) String projectName,
            @CliOption(shortName='n', longName="schedule-name", required=true) String scheduleName,
            @CliOption(shortName='d', longName="days-range", required=true) String daysRange,
            @CliOption(shortName='b', longName="start-time", required=true) String startTime,
            @CliOption(shortName='e', longName="duration", required=true) String duration,
            @CliOption(shortName='u', longName="update-frequency") String updateFrequency,
            @CliOption(shortName='t', longName="available-transfers-percentage") Long streamsPercentage,
            @CliOption(shortName='c', longName="max-cap-concurrent-transfers") Long streamsMaxCap,
            @CliOption(shortName='x', longName="project-snapmirror-throttle") Integer sessionSnapmirrorThrottle)
    {
        // All validation and the ZAPI call happen in the shared utility. Options the user left out
        // reach it as null, and the throttle is passed as an Integer here while modify passes a
        // Long.
        return TransitionCliHandlerUtil.addSchedule(projectName, scheduleName, daysRange, startTime, 
                duration, updateFrequency, streamsPercentage, streamsMaxCap, sessionSnapmirrorThrottle, this);
    }
    
}
