/*
 * Hidden, deprecated command that removes an ignorable error category from a project. The work is
 * delegated entirely to TransitionCliHandlerUtil.removeIgnorableErrorFromProject.
 */
package com.soltevo.transition.cli.handlers.transition.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true, deprecatedBy = "transition cbt ignorableerrors remove")
public class TransitionIgnorableerrorsRemove extends TransitionZapiExecutingCliHandler {

	public TransitionIgnorableerrorsRemove(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * The session-name option value is forwarded as the project name. Both options are required.
	 */
	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String projectName,
							   @CliOption(required = true, longName = "ignorable-error-category", shortName = 'c') String category) {
		// Passes this handler to the helper and returns the helper's response unchanged.
		return TransitionCliHandlerUtil.removeIgnorableErrorFromProject(projectName,category,this);
	}
}
