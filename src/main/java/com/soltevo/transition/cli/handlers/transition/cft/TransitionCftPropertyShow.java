/*
 * Shows a project's property table without building a request object: ProjectTableUtil builds the
 * table text through the inherited zapiRunner and then writes it into the response, guided by the
 * interactive flag. A TransitionException from either step is passed to
 * handleTransitionCliException, and the response is returned either way.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli
public class TransitionCftPropertyShow extends TransitionZapiExecutingCliHandler {

    public TransitionCftPropertyShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * svmName is optional and goes to the table builder as it arrives, so the builder receives
     * null when the option is omitted.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "svm-name", shortName = 's') String svmName,
            @CliOption(required = false,
                       longName = "interactive",
                       shortName = 'r',
                       hasValue = true) Boolean interactive) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        try {
            // If this call throws, printMessage never runs, and the response returned below has
            // nothing appended by this method.
            String propertyMappingTable = ProjectTableUtil.getProjectPropertyTable(zapiRunner, projectName, svmName);
            ProjectTableUtil.printMessage(cliResponse, propertyMappingTable, interactive);
        } catch (TransitionException e) {
            handleTransitionCliException(e);
        }

        // The same response object is returned whether the try block finished or the exception
        // handler ran.
        return cliResponse;
    }
}
