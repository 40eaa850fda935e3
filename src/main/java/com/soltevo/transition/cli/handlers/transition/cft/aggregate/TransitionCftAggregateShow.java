/*
 * Implements a hidden CLI command that prints the aggregate pair table for one project.
 * ProjectTableUtil builds the table through zapiRunner and writes it to the response through
 * printMessage, honouring the interactive option. These are the same helpers the project show
 * command calls in verbose mode.
 */
package com.soltevo.transition.cli.handlers.transition.cft.aggregate;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(hidden = true)
public class TransitionCftAggregateShow extends TransitionZapiExecutingCliHandler {

    public TransitionCftAggregateShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // A TransitionException from building or printing the table goes to
        // ApiTransitionExceptionHandler. If that handler returns, the response comes back empty,
        // because printMessage never ran.
        try {
            String aggrMappingTable = ProjectTableUtil.getAggregatePairTable(zapiRunner, projectName);
            ProjectTableUtil.printMessage(cliResponse, aggrMappingTable, interactive);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return cliResponse;
    }

}
