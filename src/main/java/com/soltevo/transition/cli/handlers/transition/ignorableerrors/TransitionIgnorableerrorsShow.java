/*
 * Hidden, deprecated command that shows the ignorable error categories set for one project. It
 * delegates to TransitionCliHandlerUtil.showIgnorableErrorsForProject.
 */
package com.soltevo.transition.cli.handlers.transition.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true, deprecatedBy = "transition cbt ignorableerrors show")
public class TransitionIgnorableerrorsShow extends TransitionZapiExecutingCliHandler {

	public TransitionIgnorableerrorsShow(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * The session-name value is used as the project name. interactive is optional and takes an
	 * explicit value, so it may arrive unset. It is forwarded as is.
	 */
	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String projectName,
							   @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
		// Passes this handler itself to the helper and returns the helper's response unchanged.
		return TransitionCliHandlerUtil.showIgnorableErrorsForProject(projectName,interactive,this);
	}
}
