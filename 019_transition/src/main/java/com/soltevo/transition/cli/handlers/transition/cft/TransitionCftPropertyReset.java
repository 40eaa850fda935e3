/*
 * Resets one property of a project by packing the project name, property name, optional SVM name
 * and the apply-to-all flag into a reset request, running it with executeZapiSilent, and echoing
 * the response text. It follows the same build, execute and append order as the other
 * request-based handlers in this package.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertyResetRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertyResetResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCftPropertyReset extends TransitionZapiExecutingCliHandler {

    public TransitionCftPropertyReset(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * applyToAllMappedSvm is a boxed Boolean, so it can carry null as well as true or false into
     * the request; its option is declared with includeWhenAbsent = true, unlike the plain string
     * options.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "property-name", shortName = 'n') String propertyName,
            @CliOption(required = false, longName = "svm-name", shortName = 's') String svmName,
            @CliOption(required = false,
                       longName = "apply-to-all-mapped-svm",
                       shortName = 'a',
                       includeWhenAbsent = true) Boolean applyToAllMappedSvm) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftPropertyResetRequest request = new TransitionCftPropertyResetRequest()
                .withProjectName(projectName)
                .withPropertyName(propertyName)
                .withSvmName(svmName)
                .withApplyToAllMappedSvm(applyToAllMappedSvm);

        // The cast ties the result to the reset response type, and the returned CLI response holds
        // only that response's text followed by a newline.
        TransitionCftPropertyResetResponse zapiResponse = (TransitionCftPropertyResetResponse)executeZapiSilent(request);
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
