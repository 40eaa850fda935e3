/*
 * Deletes a project, asking for confirmation unless force-delete is given, and returns the
 * server's response text when the deletion is sent. confirmation starts at "Yes", so skipping the
 * prompt and answering it with exactly "Yes" lead to the same request path.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftDeleteRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftDeleteResponse;
import com.soltevo.transition.cli.util.TransitionPromptHelper;
import com.soltevo.transition.cli.util.TransitionPromptValues;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

import org.apache.commons.lang.StringUtils;

@Cli(hidden = true)
public class TransitionCftDelete extends TransitionZapiExecutingCliHandler {

    public TransitionCftDelete(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "force-delete", shortName = 'f') boolean forceDelete) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // Preloaded with "Yes" so that a forced delete passes the check below without asking the
        // user.
        String confirmation = "Yes";

        if (!forceDelete) {
            confirmation = TransitionPromptHelper.promptUserForConfirmation(
                MsgKey.TRANSITION_CFT_DELETE_PROMPT_CONFIRMATION.localize(""),
                TransitionPromptValues.CONFIRMATION_VALUES, TransitionPromptValues.CONFIRMATION_VALUES.getDefaultValue());
        }

        // StringUtils.equals is null-safe and case-sensitive: only exactly "Yes" deletes, so "yes"
        // or a null reply leave the project untouched, unlike the commit handler's
        // case-insensitive check.
        if (StringUtils.equals("Yes", confirmation)) {
            TransitionCftDeleteRequest request = new TransitionCftDeleteRequest().withProjectName(projectName);
            TransitionCftDeleteResponse zapiResponse = executeZapiSilent(request);
            return cliResponse.append(zapiResponse.getResponse() + "\n");
        }

        // Reached only when the user declines, and it returns an empty response because no request
        // was made.
        return cliResponse;
    }
}
