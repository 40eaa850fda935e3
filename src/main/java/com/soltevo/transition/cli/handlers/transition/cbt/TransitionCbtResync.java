/*
 * Handles a CLI command shaped like resume but delegating to TransitionCliHandlerUtil.resync, with
 * the project name, the optional interactive flag and this handler.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtResync extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtResync(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName, @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive)
    {
        // No exception is caught here; the helper receives this handler and its response is
        // returned directly.
        return TransitionCliHandlerUtil.resync(projectName, interactive, this);
    }
}
