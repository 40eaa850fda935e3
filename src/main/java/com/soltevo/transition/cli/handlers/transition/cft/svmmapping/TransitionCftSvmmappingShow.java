/*
 * Shows a project's SVM mappings as a table. ProjectTableUtil fetches and formats the table
 * through the inherited zapiRunner, then writes it into the response according to the interactive
 * value. A TransitionException from either step goes to the shared exception handler.
 */
package com.soltevo.transition.cli.handlers.transition.cft.svmmapping;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

/**
 * CLI for cft svmmapping show
 *
 */
@Cli(hidden = true)
public class TransitionCftSvmmappingShow extends TransitionZapiExecutingCliHandler {

    public TransitionCftSvmmappingShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "svm-name", shortName = 'v') String svmName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

        final SimpleTextResponse cliResponse = new SimpleTextResponse();
        try {
            // svmName is optional and is passed through as given, including when the option is
            // left out.
            String svmMappingTable = ProjectTableUtil.getSvmMappingTable(zapiRunner, projectName, svmName);
            ProjectTableUtil.printMessage(cliResponse, svmMappingTable, interactive);
        } catch (TransitionException e) {
            // If the handler returns, the response built so far is still returned. When
            // getSvmMappingTable is the call that threw, nothing has been appended to it.
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return cliResponse;
    }
}
