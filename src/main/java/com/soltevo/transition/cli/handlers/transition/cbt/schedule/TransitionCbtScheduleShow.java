package com.soltevo.transition.cli.handlers.transition.cbt.schedule;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

/**
 * This command uses the same short letters for project and schedule as add, modify and remove.
 */
@Cli
public class TransitionCbtScheduleShow extends TransitionZapiExecutingCliHandler {

    // -------------------- Constructors --------------------
    
    public TransitionCbtScheduleShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    // -------------------- Public methods --------------------
    
    /**
     * Execute the Cli command
     * 
     * @param projectName name of the project whose schedules are shown
     * @param scheduleName (Optional) name of a single schedule to show
     * @param interactive (Optional) interactive output flag
     * @return CliResponse containing the output of the Cli command
     */
    public CliResponse execute(
            @CliOption(shortName='p', longName="project-name", required=true) String projectName,
            @CliOption(shortName='n', longName="schedule-name") String scheduleName,
            @CliOption(shortName='r', longName="interactive", required = false, hasValue = true) Boolean interactive)
    {
        // This starts as an empty response, so if the utility throws, the empty response is what
        // gets returned.
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try {
            cliResponse = TransitionCliHandlerUtil.showSchedule(projectName, scheduleName, interactive, this.zapiRunner);
        } catch (TransitionException e) {
            // The exception is handed to the base handler rather than rethrown, and execution then
            // falls through to return the current response.
            this.handleTransitionCliException(e);
        }
        return cliResponse;
    }
}
