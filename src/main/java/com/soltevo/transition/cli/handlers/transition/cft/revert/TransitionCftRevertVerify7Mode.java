/*
 * Starts the job that verifies the 7-mode side of a cft revert for the named project with one
 * silent ZAPI request, then passes the job id to the inherited showJobResults.
 */
package com.soltevo.transition.cli.handlers.transition.cft.revert;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertVerify7ModeRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertVerify7ModeResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

/**
 * CLI for transition cft revert verify 7mode
 *
 */
@Cli(hidden = true)
public class TransitionCftRevertVerify7Mode extends TransitionZapiExecutingCliHandler {

    public TransitionCftRevertVerify7Mode(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Takes the same options as the other revert job commands: a required project name and an
     * optional interactive value.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

        final SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftRevertVerify7ModeRequest request =
                new TransitionCftRevertVerify7ModeRequest().withProjectName(projectName);

        TransitionCftRevertVerify7ModeResponse zapiResponse = executeZapiSilent(request);
        // The last argument is !isTrue(interactive, true). For example, interactive=false gives
        // true.
        showJobResults(zapiResponse.getJobId(), true, !CommonUtil.isTrue(interactive, true));

        // The returned response carries a single newline; the job's results are handled by
        // showJobResults.
        return cliResponse.append("\n");
    }
}
