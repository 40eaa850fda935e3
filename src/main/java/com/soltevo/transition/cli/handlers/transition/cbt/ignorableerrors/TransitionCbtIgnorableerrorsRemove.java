/*
 * CLI handler that removes an ignorable-error category from a project by delegating to
 * TransitionCliHandlerUtil.removeIgnorableErrorFromProject and returning its response.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtIgnorableerrorsRemove extends TransitionZapiExecutingCliHandler {

  public TransitionCbtIgnorableerrorsRemove(TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }

  public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
      @CliOption(required = true, longName = "ignorable-error-category", shortName = 'c') String category) {

    // Takes the same two required options as the add command, with the same long and short names,
    // and passes the handler itself rather than a bare runner.
    return TransitionCliHandlerUtil.removeIgnorableErrorFromProject(projectName, category, this);

  }
}
