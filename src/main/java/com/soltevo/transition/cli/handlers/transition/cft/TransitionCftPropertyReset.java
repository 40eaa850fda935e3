/*
 * CLI command that resets a named project property, either for one SVM or for every mapped SVM. It
 * sends a reset request through the inherited executeZapiSilent and discards the returned response
 * object. It then prints a success message that ProjectTableUtil builds from the same inputs.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertyResetRequest;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * Resets session properties.
 */
@Cli
public class TransitionCftPropertyReset extends TransitionZapiExecutingCliHandler {

	public TransitionCftPropertyReset(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * apply-to-all-mapped-svm is declared with includeWhenAbsent. The same Boolean and SVM name go
	 * to both the request and the message builder, so the printed text describes the scope that
	 * was sent.
	 */
	public CliResponse execute(
			@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
			@CliOption(required = true, longName = "property-name", shortName = 'n') String propertyName,
			@CliOption(required = false, longName = "svm-name", shortName = 's') String svmName,
			@CliOption(required = false, longName = "apply-to-all-mapped-svm", shortName = 'a', includeWhenAbsent = true) Boolean applyToAllMappedSvm) {

		// Text is appended only once, at the end, from the message built after the call.
		SimpleTextResponse cliResponse = new SimpleTextResponse();

		// instantiate ZAPI request
		TransitionCftPropertyResetRequest request = new TransitionCftPropertyResetRequest()
				.withProjectName(projectName).withPropertyName(propertyName).withSvmName(svmName)
				.withApplyToAllMappedSvm(applyToAllMappedSvm);

		// execute ZAPI
		executeZapiSilent(request);

		// finally show output
		String successMessage = ProjectTableUtil.getSessionResetPropertySuccessMessage(propertyName, svmName,
				applyToAllMappedSvm);
		// This line runs only after executeZapiSilent returns. If that call throws, no success
		// message is produced.
		return cliResponse.append(successMessage);
	}
}
