/*
 * Handles a CLI command that forwards a project name, an optional no-precheck flag and an optional
 * interactive flag, with this handler, to TransitionCliHandlerUtil.start and returns its response.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli

public class TransitionCbtStart extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtStart(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    /**
     * --no-precheck omits hasValue, while --interactive sets hasValue = true. Both are boxed
     * Booleans forwarded to the helper unchanged.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName, @CliOption(required = false, longName = "no-precheck", shortName = 'n') Boolean noPrecheck, @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive)
    {
        return TransitionCliHandlerUtil.start(projectName, noPrecheck, interactive, this);
    }
}
