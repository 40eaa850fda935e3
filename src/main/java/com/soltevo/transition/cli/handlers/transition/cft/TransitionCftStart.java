/*
 * Implements a hidden CLI command that starts preparation of a named project after the user
 * confirms at a prompt. A confirmed answer builds a prepare request, sends it through
 * executeZapiSilent, and passes the returned job id to showJobResults. Only then is the localized
 * completion line naming the project appended. Any other answer returns an empty response without
 * sending a request.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftPrepareRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPrepareResponse;
import com.soltevo.transition.cli.util.TransitionPromptHelper;
import com.soltevo.transition.cli.util.TransitionPromptValues;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@Cli(hidden = true)
public class TransitionCftStart extends TransitionZapiExecutingCliHandler {

    public TransitionCftStart(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The prompt offers the default taken from CONFIRMATION_VALUES itself, so pressing through
        // the prompt yields that default value.
        String confirmation = TransitionPromptHelper
                .promptUserForConfirmation(MsgKey.TRANSITION_CFT_START_PROMPT_CONFIRMATION.localize(""),
                        TransitionPromptValues.CONFIRMATION_VALUES,
                        TransitionPromptValues.CONFIRMATION_VALUES.getDefaultValue());

        // The comparison ignores case, so "yes" and "YES" also proceed. A null answer makes
        // equalsIgnoreCase return false, so nothing is sent in that case.
        if ("Yes".equalsIgnoreCase(confirmation)) {
            // Execute Zapi
            TransitionCftPrepareRequest request = new TransitionCftPrepareRequest().withProjectName(projectName);
            TransitionCftPrepareResponse zapiResponse = executeZapiSilent(request);
            // Show Job manager results
            showJobResults(zapiResponse.getJobId(), true, !CommonUtil.isTrue(interactive, true));
            cliResponse.appendLine(MsgKey.TRANSITION_CFT_START_OUTPUT.localize(projectName));
            cliResponse.append("\n");
        }
        return cliResponse;
    }

}
