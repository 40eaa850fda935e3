package com.soltevo.transition.cli.handlers.transition.cbt.schedule;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * This command takes only the two identifying names.
 */
@Cli
public class TransitionCbtScheduleRemove extends TransitionZapiExecutingCliHandler {

    // -------------------- Constructors --------------------
    
    public TransitionCbtScheduleRemove(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext); 
    }

    // -------------------- Public methods --------------------
    
    /**
     * Execute the Cli command.      
     * projectName - Name of the project from which the schedule is to be removed  
     * scheduleName - Name of the schedule being removed
     *
     * @return CliResponse containing the output of the Cli command
     */
    public CliResponse execute(
            @CliOption(shortName='p', longName="project-name", required=true) String projectName,
            @CliOption(shortName='n', longName="schedule-name", required=true) String scheduleName)
    {
        // Passing the handler itself lets the utility use this handler's runner and error
        // handling.
        return TransitionCliHandlerUtil.removeSchedule(projectName, scheduleName, this);
    }
    
}
