/*
 * Implements a hidden CLI command that sets the ignore-for-transition value of one 7-Mode
 * aggregate in a project. It has the same shape as the ignore-for-commit command: the four
 * required options are copied into one request, sent through executeZapiSilent, and the reply text
 * is echoed back. The value option is forwarded as a string, with no parsing or validation in this
 * handler.
 */
package com.soltevo.transition.cli.handlers.transition.cft.aggregate;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateIgnoreForTransitionRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateIgnoreForTransitionResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftAggregateIgnoreForTransition extends TransitionZapiExecutingCliHandler {

    public TransitionCftAggregateIgnoreForTransition(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "7-mode-host-name", shortName = 'n') String sevenModeHostName,
            @CliOption(required = true, longName = "7-mode-aggregate-name", shortName = 'a') String sevenModeAggrName,
            @CliOption(required = true, longName = "value", shortName = 'i') String ignore) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // Execute Zapi
        TransitionCftAggregateIgnoreForTransitionRequest request =
                new TransitionCftAggregateIgnoreForTransitionRequest()
                        .withProjectName(projectName)
                        .withFiler7ModeHostName(sevenModeHostName)
                        .withAggregateName7Mode(sevenModeAggrName)
                        .withIgnoreValue(ignore);

        // Only the response's message text is used. Nothing from the request is repeated in the
        // output.
        TransitionCftAggregateIgnoreForTransitionResponse zapiResponse = executeZapiSilent(request);

        // Show output to the user
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }

}
