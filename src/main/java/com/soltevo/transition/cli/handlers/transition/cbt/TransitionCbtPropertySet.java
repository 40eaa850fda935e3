/*
 * Handles a CLI command that sets a named CBT property of a project to a given value. It forwards
 * all three required options unchanged to TransitionCliHandlerUtil.setCBTProperty.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtPropertySet extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtPropertySet(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName, @CliOption(required = true, longName = "property-name", shortName = 'n') String propertyName, @CliOption(required = true, longName = "property-value", shortName = 'v') String propertyValue)
    {
        // The helper receives this handler, not just zapiRunner. Its response is returned as is,
        // with no local exception handling.
        return TransitionCliHandlerUtil.setCBTProperty(projectName, propertyName, propertyValue, this);
    }
}
