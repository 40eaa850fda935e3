/*
 * Hidden, deprecated command that adds an ignorable error category to a project. All of the work
 * is delegated to TransitionCliHandlerUtil.addIgnorableErrorForProject.
 */
package com.soltevo.transition.cli.handlers.transition.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true, deprecatedBy = "transition cbt ignorableerrors add")
public class TransitionIgnorableerrorsAdd extends TransitionZapiExecutingCliHandler {

	public TransitionIgnorableerrorsAdd(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * The option is named session-name, but its value is passed on as the project name.
	 */
	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String projectName,
							   @CliOption(required = true, longName = "ignorable-error-category", shortName = 'c') String category) {
		// Passes this handler to the helper and returns the helper's response as is.
		return TransitionCliHandlerUtil.addIgnorableErrorForProject(projectName, category, this);
	}

}
