/*
 * CLI handler that exports a project's LUN map to a file by handing both required option values to
 * TransitionCliHandlerUtil.exportLunMap.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.export;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtExportLunmap extends TransitionZapiExecutingCliHandler {

  public TransitionCbtExportLunmap(TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }

  public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
      @CliOption(required = true, longName = "output-file", shortName = 'o') String outputFilename) {

    // Passes the handler itself, not just zapiRunner as some sibling commands do, and returns the
    // utility's response unchanged with no handling of its own.
    return TransitionCliHandlerUtil.exportLunMap(projectName, outputFilename, this);

  }
}
