/*
 * CLI handler that shows the ignorable errors for one project, passing the project name and the
 * interactive flag to TransitionCliHandlerUtil.showIgnorableErrorsForProject.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtIgnorableerrorsShow extends TransitionZapiExecutingCliHandler {

  public TransitionCbtIgnorableerrorsShow(TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }

  /**
   * The project name is required, while interactive is an optional boxed Boolean that can hold
   * null; it reaches the utility unchanged.
   */
  public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
      @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

    return TransitionCliHandlerUtil.showIgnorableErrorsForProject(projectName, interactive, this);

  }
}
