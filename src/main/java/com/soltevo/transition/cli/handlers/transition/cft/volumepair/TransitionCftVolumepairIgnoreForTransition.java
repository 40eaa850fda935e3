/*
 * CLI handler that copies four required options into a
 * TransitionCftVolumepairIgnoreForTransitionRequest and sends it with the inherited
 * executeZapiSilent. It echoes the reply's response text back as the command output. Its option
 * names and letters match the ignore-for-commit handler, so users give the same arguments to both.
 */
package com.soltevo.transition.cli.handlers.transition.cft.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairIgnoreForTransitionRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftVolumepairIgnoreForTransitionResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCftVolumepairIgnoreForTransition extends TransitionZapiExecutingCliHandler {

    public TransitionCftVolumepairIgnoreForTransition(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
        @CliOption(longName = "project-name", shortName = 'p', required = true) String projectName,
        @CliOption(longName = "7-mode-host-name", shortName = 'n', required = true) String sevenModeHostName,
        @CliOption(longName = "7-mode-volume-name", shortName = 'v', required = true) String sevenModeVolumeName,
        @CliOption(longName = "value", shortName = 'i', required = true) String ignore) {
    	
    	SimpleTextResponse cliResponse = new SimpleTextResponse();
        // All four values go into the request exactly as typed. In particular, the ignore value
        // stays a string and is not parsed here, so any text, including invalid text, is forwarded
        // unchanged.
        TransitionCftVolumepairIgnoreForTransitionRequest request = 
        		new TransitionCftVolumepairIgnoreForTransitionRequest()
        		.withProjectName(projectName)
        		.withFiler7ModeHostName(sevenModeHostName)
        		.withSourceVolumeName(sevenModeVolumeName)
        		.withIgnoreValue(ignore);
        // Only getResponse() of the reply is used, with a trailing newline appended. A null text
        // therefore prints as "null", and an empty text prints as a blank line.
        TransitionCftVolumepairIgnoreForTransitionResponse zapiResponse =
            executeZapiSilent(request);
        return cliResponse.append(zapiResponse.getResponse() + "\n");
        
    }
}
