/*
 * CLI handler that calls TransitionCliHandlerUtil.showAllIgnorableErrors with the interactive flag
 * and the runner, returns its text response, and catches TransitionException itself instead of
 * leaving that to the utility.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli
public class TransitionCbtIgnorableerrorsShowAll extends TransitionZapiExecutingCliHandler {

  public TransitionCbtIgnorableerrorsShowAll(TransitionZapiExecutingCliContext cliContext) {
    super(cliContext);
  }

  public CliResponse execute(@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

    // Starts with an empty response so that, if handleTransitionCliException returns normally
    // after a TransitionException, an empty response comes back instead of null.
    SimpleTextResponse cliResponse = new SimpleTextResponse();
    try
    {
      // Unlike the sibling ignorable-errors handlers, this passes zapiRunner rather than the
      // handler itself.
      cliResponse = TransitionCliHandlerUtil.showAllIgnorableErrors(interactive, zapiRunner);
    }
    catch (TransitionException e)
    {
      handleTransitionCliException(e);
    }
    return cliResponse;
  }
}
