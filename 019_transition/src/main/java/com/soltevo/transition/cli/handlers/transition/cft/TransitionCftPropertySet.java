/*
 * Sets one property on a project by copying five command options into a set request, executing it
 * with executeZapiSilent, and returning the response text. It differs from the reset command only
 * in its required property-value option, which is forwarded unchanged alongside the property name.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertySetRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertySetResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCftPropertySet extends TransitionZapiExecutingCliHandler {

    public TransitionCftPropertySet(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Project name, property name and property value are required; the SVM name and the boxed
     * apply-to-all flag are optional and are forwarded even when absent, so the request may
     * receive null for either.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "property-name", shortName = 'n') String propertyName,
            @CliOption(required = true, longName = "property-value", shortName = 'v') String propertyValue,
            @CliOption(required = false, longName = "svm-name", shortName = 's') String svmName,
            @CliOption(required = false,
                       longName = "apply-to-all-mapped-svm",
                       shortName = 'a',
                       includeWhenAbsent = true) Boolean applyToAllMappedSvm) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        TransitionCftPropertySetRequest request = new TransitionCftPropertySetRequest()
                .withProjectName(projectName)
                .withPropertyName(propertyName)
                .withPropertyValue(propertyValue)
                .withSvmName(svmName)
                .withApplyToAllMappedSvm(applyToAllMappedSvm);

        // The downcast must match the request type built above; the response text plus a newline
        // becomes the entire command output.
        TransitionCftPropertySetResponse zapiResponse = (TransitionCftPropertySetResponse)executeZapiSilent(request);
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
