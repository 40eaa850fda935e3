/*
 * Starts the cft revert precheck job for the named project with one silent ZAPI request, then
 * hands the returned job id to the inherited showJobResults.
 */
package com.soltevo.transition.cli.handlers.transition.cft.revert;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertPrecheckRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertPrecheckResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

/**
 * CLI for transition cft revert precheck
 *
 */
@Cli(hidden = true)
public class TransitionCftRevertPrecheck extends TransitionZapiExecutingCliHandler {

    public TransitionCftRevertPrecheck(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Project name is required. The interactive value, when given, only changes the last
     * showJobResults argument.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

        final SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftRevertPrecheckRequest request =
                new TransitionCftRevertPrecheckRequest().withProjectName(projectName);

        TransitionCftRevertPrecheckResponse zapiResponse = executeZapiSilent(request);
        // Passing interactive=true makes the last argument false, and interactive=false makes it
        // true, because the isTrue result is negated.
        showJobResults(zapiResponse.getJobId(), true, !CommonUtil.isTrue(interactive, true));

        // Only a newline is appended here; job output depends on showJobResults.
        return cliResponse.append("\n");
    }
}
