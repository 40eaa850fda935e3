/*
 * CLI command that sets a named project property to a given value. The change can apply to one SVM
 * or to every mapped SVM. It sends a set request through the inherited executeZapiSilent and
 * ignores the response object. It then prints a success message built by ProjectTableUtil from the
 * name, value and scope that were sent.
 */
package com.soltevo.transition.cli.handlers.transition.cft;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftPropertySetRequest;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * Sets (modifies) session properties.
 */
@Cli
public class TransitionCftPropertySet extends TransitionZapiExecutingCliHandler {

	public TransitionCftPropertySet(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * Property name and value are required; svm-name and apply-to-all-mapped-svm together choose
	 * the scope. The Boolean option is declared with includeWhenAbsent.
	 */
	public CliResponse execute(
			@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
			@CliOption(required = true, longName = "property-name", shortName = 'n') String propertyName,
			@CliOption(required = true, longName = "property-value", shortName = 'v') String propertyValue,
			@CliOption(required = false, longName = "svm-name", shortName = 's') String svmName,
			@CliOption(required = false, longName = "apply-to-all-mapped-svm", shortName = 'a', includeWhenAbsent = true) Boolean applyToAllMappedSvm) {

		// Stays empty until the success message is appended at the end.
		SimpleTextResponse cliResponse = new SimpleTextResponse();

		// instantiate ZAPI request
		TransitionCftPropertySetRequest request = new TransitionCftPropertySetRequest().withProjectName(projectName)
				.withPropertyName(propertyName).withPropertyValue(propertyValue).withSvmName(svmName)
				.withApplyToAllMappedSvm(applyToAllMappedSvm);

		// execute ZAPI
		executeZapiSilent(request);

		// finally show output
		String successMsg = ProjectTableUtil.getSessionSetPropertySuccessMessage(propertyName, propertyValue, svmName,
				applyToAllMappedSvm);
		// This line is reached only when executeZapiSilent returns without throwing. The message
		// repeats the input values, not anything read back from the response.
		return cliResponse.append(successMsg);
	}
}
