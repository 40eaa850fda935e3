/*
 * Changes an SVM mapping for a 7-mode host and optional vfiler in a project. It builds and sends
 * the same TransitionCftSvmmappingAddRequest type as the add command, with the same fields, and
 * prints the response text.
 */
package com.soltevo.transition.cli.handlers.transition.cft.svmmapping;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmmappingAddRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftSvmmappingAddResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * CLI for cft svmmapping modify
 *
 */
@Cli(hidden = true)
public class TransitionCftSvmmappingModify extends TransitionZapiExecutingCliHandler {

    public TransitionCftSvmmappingModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Matches the add command's options, except that -n has the long name 7-mode-ip-or-fqdn rather
     * than 7-mode-host-name. vfiler-name is again the only optional option.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "7-mode-ip-or-fqdn", shortName = 'n') String sevenModeIP,
            @CliOption(required = false, longName = "vfiler-name", shortName = 'f') String vfilerName,
            @CliOption(required = true, longName = "svm-name", shortName = 'v') String svmName,
            @CliOption(required = true, longName = "svm-type", shortName = 't') String svmType) {

        final SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The IP or FQDN goes into the 7-mode host name field, the only host field this request
        // type has.
        TransitionCftSvmmappingAddRequest request = new TransitionCftSvmmappingAddRequest()
                .withProjectName(projectName).withFiler7ModeHostName(sevenModeIP).withVfilerName(vfilerName)
                .withSvmName(svmName).withSvmType(svmType);

        TransitionCftSvmmappingAddResponse zapiResponse = executeZapiSilent(request);
        // The reply is read as a TransitionCftSvmmappingAddResponse, and its response text plus a
        // newline becomes the output.
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
