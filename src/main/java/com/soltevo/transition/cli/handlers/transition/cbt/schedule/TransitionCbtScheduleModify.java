package com.soltevo.transition.cli.handlers.transition.cbt.schedule;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * Only the project and schedule names are required, so a call with no other options reaches the
 * utility with every field null.
 */
@Cli
public class TransitionCbtScheduleModify extends TransitionZapiExecutingCliHandler {

    // -------------------- Constructors --------------------
    
    public TransitionCbtScheduleModify(TransitionZapiExecutingCliContext cliContext) { 
        super(cliContext); 
    }
    
    // -------------------- Public methods --------------------
    
    /**
     * Execute the Cli command.  
     * projectName - Name of the project containing the schedule  
     * scheduleName -  Name of the schedule being modified  
     * daysRange - (Optional) Day range when this schedule should run    
     * startTime - (Optional) Time of the day  
     * duration - (Optional) Time duration to run this schedule starting at the specified daily time  
     * updateFrequency - (Optional) Update frequency of schedules  
     * streamsPercentage - (Optional) Percentage of number of streams (for that day for that period)   
     * streamsMaxCap - (Optional) Max cap for number of streams(for that day for that period)  
     * sessionSnapmirrorThrottle - (Optional) Throttle value for project snapmirror sessions
     * @return CliResponse containing the output of the Cli command
     */
    public CliResponse execute(
            @CliOption(shortName='p', longName="project-name", required=true) String projectName,
            @CliOption(shortName='n', longName="schedule-name", required=true) String scheduleName,
            @CliOption(shortName='d', longName="days-range") String daysRange,
            @CliOption(shortName='b', longName="start-time") String startTime,
            @CliOption(shortName='e', longName="duration") String duration,
            @CliOption(shortName='u', longName="update-frequency") String updateFrequency,
            @CliOption(shortName='t', longName="available-transfers-percentage") Long streamsPercentage,
            @CliOption(shortName='c', longName="max-cap-concurrent-transfers") Long streamsMaxCap,
            @CliOption(shortName='x', longName="project-snapmirror-throttle") Long sessionSnapmirrorThrottle)
    {
        // Null arguments mean the user did not give that option. The throttle arrives as a Long
        // here, unlike the Integer used by add.
        return TransitionCliHandlerUtil.modifySchedule(projectName, scheduleName, daysRange, startTime, 
                duration, updateFrequency, streamsPercentage, streamsMaxCap, sessionSnapmirrorThrottle, this);
    }
    
}
