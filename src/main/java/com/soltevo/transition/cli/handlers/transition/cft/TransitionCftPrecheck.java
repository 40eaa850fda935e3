/*
 * Runs the precheck for a project: a precheck request with only the project name is executed, its
 * job id is passed to showJobResults, and a localized message naming the project is appended. The
 * interactive option only determines the last showJobResults argument.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftPrecheckRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPrecheckResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@Cli(hidden = true)
public class TransitionCftPrecheck extends TransitionZapiExecutingCliHandler {

    public TransitionCftPrecheck(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false,
                       longName = "interactive",
                       shortName = 'r',
                       hasValue = true) Boolean interactive) {

        // Text is added here only after the job display step, so the precheck message always comes
        // after showJobResults has returned.
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftPrecheckRequest request = new TransitionCftPrecheckRequest().withProjectName(projectName);
        TransitionCftPrecheckResponse zapiResponse = executeZapiSilent(request);

        // Show the job results; the last flag marks a non-interactive run
        showJobResults(zapiResponse.getJobId(), true, !CommonUtil.isTrue(interactive, true));
        // Uses the precheck-specific output key with the project name as its only argument.
        cliResponse.appendLine(MsgKey.TRANSITION_CFT_PRECHECK_OUTPUT.localize(projectName));

        // Add a trailing new line to increase visibility of the result
        return cliResponse.append("\n");
    }
}
