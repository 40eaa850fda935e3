/*
 * Deletes the SVM mapping for a 7-mode host and vfiler in a project through one silent ZAPI remove
 * request and prints the server's response text.
 */
package com.soltevo.transition.cli.handlers.transition.cft.svmmapping;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmmappingRemoveRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmmappingRemoveResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * CLI for cft svmmapping remove
 *
 */
@Cli(hidden = true)
public class TransitionCftSvmmappingRemove extends TransitionZapiExecutingCliHandler {

    public TransitionCftSvmmappingRemove(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Unlike add and modify, the vfiler is required here, and its long name is written vfiler_name
     * with an underscore. No SVM name or type is taken, so only project, host and vfiler are sent.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "7-mode-ip-or-fqdn", shortName = 'n') String sevenModeIP,
            @CliOption(required = true, longName = "vfiler_name", shortName = 'f') String vfilerName) {

        final SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftSvmmappingRemoveRequest request = new TransitionCftSvmmappingRemoveRequest()
                .withProjectName(projectName).withFiler7ModeHostName(sevenModeIP).withVfilerName(vfilerName);

        TransitionCftSvmmappingRemoveResponse zapiResponse = executeZapiSilent(request);

        // Returns the response text with a trailing newline.
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
