/*
 * Starts generating the manual steps for a cft revert of the named project with one silent ZAPI
 * request, then passes the job id from the reply to the inherited showJobResults.
 */
package com.soltevo.transition.cli.handlers.transition.cft.revert;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertGenerateManualStepsRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertGenerateManualStepsResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

/**
 * CLI for transition cft revert generate-manual-steps
 *
 */
@Cli(hidden = true)
public class TransitionCftRevertGenerateManualSteps extends TransitionZapiExecutingCliHandler {

    public TransitionCftRevertGenerateManualSteps(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * The interactive option takes a value, and it affects only the third showJobResults argument.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

        final SimpleTextResponse cliResponse = new SimpleTextResponse();
        TransitionCftRevertGenerateManualStepsRequest request =
                new TransitionCftRevertGenerateManualStepsRequest().withProjectName(projectName);

        TransitionCftRevertGenerateManualStepsResponse zapiResponse = executeZapiSilent(request);
        // The third argument is the negation of CommonUtil.isTrue(interactive, true):
        // interactive=false gives true, and interactive=true gives false.
        showJobResults(zapiResponse.getJobId(), true, !CommonUtil.isTrue(interactive, true));

        // The response itself holds only a newline; anything else the user sees comes from
        // showJobResults.
        return cliResponse.append("\n");
    }
}
