/*
 * Implements a hidden CLI command that sends a degraded-transition acknowledgement for one 7-Mode
 * aggregate in a project. The four required options are copied into a single request, sent through
 * executeZapiSilent, and the server's message text is echoed back with a newline. The value option
 * is passed through as a string without any checking here, so the server decides whether it is
 * acceptable.
 */
package com.soltevo.transition.cli.handlers.transition.cft.aggregate;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateDegradedTransitionRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregateDegradedTransitionResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftAggregateDegradedTransition extends TransitionZapiExecutingCliHandler {

    public TransitionCftAggregateDegradedTransition(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "7-mode-host-name", shortName = 'n') String sevenModeHostName,
            @CliOption(required = true, longName = "7-mode-aggregate-name", shortName = 'a') String sevenModeAggrName,
            @CliOption(required = true, longName = "value", shortName = 'i') String acknowledgeValue) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // Execute Zapi
        TransitionCftAggregateDegradedTransitionRequest request =
                new TransitionCftAggregateDegradedTransitionRequest()
                        .withProjectName(projectName)
                        .withFiler7ModeHostName(sevenModeHostName)
                        .withAggregateName7Mode(sevenModeAggrName)
                        .withAcknowledgeValue(acknowledgeValue);

        // Only the message text of the response is shown to the user.
        TransitionCftAggregateDegradedTransitionResponse zapiResponse = executeZapiSilent(request);

        // Show output to the user
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }

}
