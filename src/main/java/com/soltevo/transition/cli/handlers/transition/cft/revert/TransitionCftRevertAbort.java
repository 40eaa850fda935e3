/*
 * Asks for confirmation, then cancels a cft revert operation for the named project with one silent
 * ZAPI request and prints the server's response text. With the force flag the prompt is skipped
 * and the answer is taken as Yes. A No answer sends no request and prints only a newline.
 */
package com.soltevo.transition.cli.handlers.transition.cft.revert;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertAbortRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRevertAbortResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

import org.apache.commons.lang.StringUtils;

/**
 * CLI for transition cft revert abort
 *
 */
@Cli(hidden = true)
public class TransitionCftRevertAbort extends TransitionZapiExecutingCliHandler {

    /**
     * These are the only two answers accepted. They are compared case-insensitively, so "yes" or
     * "NO" also end the prompt.
     */
    private static final transient String YES = "Yes";
    private static final transient String NO = "No";

    public TransitionCftRevertAbort(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "force", shortName = 'f', hasValue = false) Boolean force) {

        final SimpleTextResponse cliResponse = new SimpleTextResponse();
        // Reduces the Boolean option to a primitive through CommonUtil.isTrue, passing false as
        // its second argument.
        boolean forceOperation = CommonUtil.isTrue(force, false);
        String value = null;
        if (!forceOperation) {

            boolean breakOut = false;
            String prompt = "Do you really want to cancel the revert operation and continue with the transition " + "{" + YES
                    + ", " + NO + "}";
            // Ask until the user answers Yes or No
            do {
                // Repeats until readData returns Yes or No in any letter case. Blank input or any
                // other text, such as "y", shows the prompt again, so value is never null after
                // this loop.
                value = ConsoleUtil.readData(prompt, null, false);
                if (!StringUtils.isBlank(value)
                        && (StringUtils.equalsIgnoreCase(YES, value) || StringUtils.equalsIgnoreCase(NO, value))) {
                    breakOut = true;
                    break;
                }
            } while (!breakOut);
        } else {
            value = YES;
        }

        String response = "";
        // Only Yes sends the request. For No, response stays the empty string, so the command
        // prints just a newline.
        if (StringUtils.equalsIgnoreCase(YES, value)) {
            TransitionCftRevertAbortRequest request =
                    new TransitionCftRevertAbortRequest().withProjectName(projectName);

            TransitionCftRevertAbortResponse zapiResponse = executeZapiSilent(request);
            response = zapiResponse.getResponse();
        }
        // Output is the server's response text followed by a newline, with no formatting of its
        // own.
        return cliResponse.append(response + "\n");
    }
}
