/*
 * Implements a hidden CLI command that sends a cabling verification request for a named project
 * and shows the resulting job. The returned job id is handed to showJobResults, and a localized
 * line naming the project plus a trailing newline is then returned. Unlike the start command, no
 * confirmation prompt is shown.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftVerifyCablingRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVerifyCablingResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@Cli(hidden = true)
public class TransitionCftVerifyCabling extends TransitionZapiExecutingCliHandler {

    public TransitionCftVerifyCabling(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftVerifyCablingRequest request = new TransitionCftVerifyCablingRequest().withProjectName(projectName);
        TransitionCftVerifyCablingResponse zapiResponse = executeZapiSilent(request);
        // Show Job manager results
        showJobResults(zapiResponse.getJobId(), true, !CommonUtil.isTrue(interactive, true));
        cliResponse.appendLine(MsgKey.TRANSITION_CFT_VERIFY_CABLING_OUTPUT.localize(projectName));

        // The value returned by append is itself returned as the command's response.
        return cliResponse.append("\n");
    }

}
