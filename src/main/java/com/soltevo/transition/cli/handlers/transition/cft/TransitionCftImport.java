/*
 * Imports a project by sending an import request with only its name, then hands the job id to
 * showJobResults. The interactive option only sets the last showJobResults argument. A localized
 * import message naming the project follows the job display, and a final newline ends the
 * command's text.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftImportRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftImportResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@Cli(hidden = true)
public class TransitionCftImport extends TransitionZapiExecutingCliHandler {

    public TransitionCftImport(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false,
                       longName = "interactive",
                       shortName = 'r',
                       hasValue = true) Boolean interactive) {

        // The response receives text only after the job has been submitted and shown; if
        // executeZapiSilent fails, nothing below runs.
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftImportRequest request = new TransitionCftImportRequest().withProjectName(projectName);
        TransitionCftImportResponse zapiResponse = executeZapiSilent(request);

        // Show the job results; the last flag marks a non-interactive run
        showJobResults(zapiResponse.getJobId(), true, !CommonUtil.isTrue(interactive, true));
        // The project name is the single argument to the import output message.
        cliResponse.appendLine(MsgKey.TRANSITION_CFT_IMPORT_OUTPUT.localize(projectName));

        // Add a trailing new line to increase visibility of the result
        return cliResponse.append("\n");
    }
}
