/*
 * Handles a CLI command that resets one named CBT property of a project by delegating to
 * TransitionCliHandlerUtil.resetCBTProperty.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtPropertyReset extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtPropertyReset(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName, @CliOption(required = true, longName = "property-name", shortName = 'n') String propertyName)
    {
        // There is no try/catch here, unlike the property get command, so anything the helper
        // throws propagates out of execute. The helper receives this handler itself, not just
        // zapiRunner.
        return TransitionCliHandlerUtil.resetCBTProperty(projectName, propertyName, this);
    }
}
