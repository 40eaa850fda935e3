/*
 * Builds a create request from the command's options, sends it through the inherited
 * executeZapiSilent, and returns the response's text as the command output. The project name and
 * both host names are required options, while the project type and group name are optional, and
 * the class is registered with @Cli(hidden = true).
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftCreateRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftCreateResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftCreate extends TransitionZapiExecutingCliHandler {

    public TransitionCftCreate(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Every option goes to its matching with-setter unconditionally, so an omitted optional option
     * reaches the request as whatever value the parameter received, not as a skipped field.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "project-type", shortName = 't') String projectType,
            @CliOption(required = true, longName = "7-mode1-host-name", shortName = 'm') String sevenMode1HostName,
            @CliOption(required = true, longName = "7-mode2-host-name", shortName = 'n') String sevenMode2HostName,
            @CliOption(required = false, longName = "group-name", shortName = 'g') String groupName) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftCreateRequest request = new TransitionCftCreateRequest()
                .withProjectName(projectName)
                .withProjectType(projectType)
                .withFiler7Mode1HostName(sevenMode1HostName)
                .withFiler7Mode2HostName(sevenMode2HostName)
                .withGroupName(groupName);

        // The cast fixes the result to the create response type, and a ClassCastException would
        // follow if executeZapiSilent returned any other type; a newline is added after
        // getResponse so the printed text ends its line.
        TransitionCftCreateResponse zapiResponse = (TransitionCftCreateResponse)executeZapiSilent(request);
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
