/*
 * CLI handler that builds a TransitionCftVolumepairIgnoreForCommitRequest from four required
 * options and runs it through the inherited executeZapiSilent. It then returns the reply's
 * response text to the user. The request carries the project name, the host name, the source
 * volume name and the ignore value.
 */
package com.soltevo.transition.cli.handlers.transition.cft.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairIgnoreForCommitRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairIgnoreForCommitResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftVolumepairIgnoreForCommit extends TransitionZapiExecutingCliHandler {

    public TransitionCftVolumepairIgnoreForCommit(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
        @CliOption(longName = "project-name", shortName = 'p', required = true) String projectName,
        @CliOption(longName = "7-mode-host-name", shortName = 'n', required = true) String sevenModeHostName,
        @CliOption(longName = "7-mode-volume-name", shortName = 'v', required = true) String sevenModeVolumeName,
        @CliOption(longName = "value", shortName = 'i', required = true) String ignore) {
    	SimpleTextResponse cliResponse = new SimpleTextResponse();
        // The ignore value goes into the request as the raw option string. Nothing here parses or
        // checks it, so whatever text the user types reaches the request unchanged.
        TransitionCftVolumepairIgnoreForCommitRequest request = 
        		new TransitionCftVolumepairIgnoreForCommitRequest()
        		.withProjectName(projectName)
        		.withFiler7ModeHostName(sevenModeHostName)
        		.withSourceVolumeName(sevenModeVolumeName)
        		.withIgnoreValue(ignore);
        // The reply text is shown as-is with a newline added, and the handler adds no status of
        // its own. A null response text would print as the word null, because string concatenation
        // turns null into "null".
        TransitionCftVolumepairIgnoreForCommitResponse zapiResponse =
            executeZapiSilent(request);
        return cliResponse.append(zapiResponse.getResponse() + "\n");

    }
}
