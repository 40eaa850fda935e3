/*
 * Lists the jobs of a transition project as a table printed to the console. The inherited
 * zapiRunner, the project name and an optional operation filter go to SessionTableUtil.getJobs.
 * The result is formatted by getJobsTable and printed, and the returned SimpleTextResponse stays
 * empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli
public class TransitionJobs extends TransitionZapiExecutingCliHandler {

    public TransitionJobs(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * The option is named project-name, but its value is stored in a parameter called session.
     * operation-name is optional and is passed on even when absent.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String session,
            @CliOption(required = false, longName = "operation-name", shortName = 'o') String opName) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        
        try {
            // Fetching and formatting happen in one expression, so a TransitionException from
            // either step prevents anything from being printed.
            ConsoleUtil.printMessage(SessionTableUtil.getJobsTable(SessionTableUtil.getJobs(zapiRunner, session, opName)));
        } catch (TransitionException exception) {
            // Failures are routed to the inherited handler instead of being written into the
            // returned response.
            handleTransitionCliException(exception);
        }
 
        return cliResponse;
    }

}
