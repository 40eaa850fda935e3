/*
 * CLI handler that adds an ignorable-error category to a project, delegating both the work and the
 * response to TransitionCliHandlerUtil.addIgnorableErrorForProject.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtIgnorableerrorsAdd extends TransitionZapiExecutingCliHandler {

  public TransitionCbtIgnorableerrorsAdd(TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }

  public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
      @CliOption(required = true, longName = "ignorable-error-category", shortName = 'c') String category) {

    // The category string goes through as typed, with no checks in this class, and the handler
    // itself is passed along with the two required values.
    return TransitionCliHandlerUtil.addIgnorableErrorForProject(projectName, category, this);
  }

}
