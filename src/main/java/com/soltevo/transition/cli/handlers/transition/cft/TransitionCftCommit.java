/*
 * Commits a project's transition after the user confirms at a prompt: a "Yes" reply sends a commit
 * request, shows the resulting job, and appends a localized message naming the project. Any other
 * reply returns an empty response without contacting the server, so the prompt always comes before
 * the request.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftCommitRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCommitResponse;
import com.soltevo.transition.cli.util.TransitionPromptHelper;
import com.soltevo.transition.cli.util.TransitionPromptValues;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@Cli(hidden = true)
public class TransitionCftCommit extends TransitionZapiExecutingCliHandler {

    public TransitionCftCommit(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * interactive affects only how job results are shown after the commit and does not suppress
     * the confirmation prompt.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false,
                       longName = "interactive",
                       shortName = 'r',
                       hasValue = true) Boolean interactive) {

        // This response stays empty unless the confirmed branch appends to it, so a declined
        // commit prints nothing from this method.
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // Ask the user for confirmation before committing
        String confirmation = TransitionPromptHelper.promptUserForConfirmation(
                MsgKey.TRANSITION_CFT_COMMIT_PROMPT_CONFIRMATION.localize(""), TransitionPromptValues.CONFIRMATION_VALUES,
                TransitionPromptValues.CONFIRMATION_VALUES.getDefaultValue());

        // The comparison ignores case, so "yes" or "YES" also commit; a null reply gives false
        // from equalsIgnoreCase and is treated as a refusal.
        if("Yes".equalsIgnoreCase(confirmation)) {
            TransitionCftCommitRequest request = new TransitionCftCommitRequest().withProjectName(projectName);
            TransitionCftCommitResponse response = executeZapiSilent(request);

            // Show the job results; the last flag marks a non-interactive run
            showJobResults(response.getJobId(), true, !CommonUtil.isTrue(interactive, true));
            // The project name fills the output message, which is appended only after
            // showJobResults has returned.
            cliResponse.appendLine(MsgKey.TRANSITION_CFT_COMMIT_OUTPUT.localize(projectName));

            // Add a trailing new line to increase visibility of the result
            cliResponse.append("\n");
        }

        // The same object is returned on both paths, holding either the message and a newline or
        // no text at all.
        return cliResponse;
    }
}
