/*
 * Adds a mapping between a 7-mode host, optionally one vfiler on it, and an SVM within a
 * transition project. It sends one silent ZAPI add request built from the options and prints the
 * server's response text plus a newline.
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
 * CLI for cft svmmapping add
 *
 */
@Cli(hidden = true)
public class TransitionCftSvmmappingAdd extends TransitionZapiExecutingCliHandler {

    public TransitionCftSvmmappingAdd(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Every option is required except vfiler-name. Its value is passed to the request builder as
     * given, even when the option is left out.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "7-mode-host-name", shortName = 'n') String sevenModeIP,
            @CliOption(required = false, longName = "vfiler-name", shortName = 'f') String vfilerName,
            @CliOption(required = true, longName = "svm-name", shortName = 'v') String svmName,
            @CliOption(required = true, longName = "svm-type", shortName = 't') String svmType) {

        final SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The -n value goes into withFiler7ModeHostName. Each with call returns the request, so
        // the chain builds it in one expression.
        TransitionCftSvmmappingAddRequest request = new TransitionCftSvmmappingAddRequest()
                .withProjectName(projectName).withFiler7ModeHostName(sevenModeIP).withVfilerName(vfilerName)
                .withSvmName(svmName).withSvmType(svmType);

        TransitionCftSvmmappingAddResponse zapiResponse = executeZapiSilent(request);
        // Output is exactly the server's response string with a newline appended.
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
