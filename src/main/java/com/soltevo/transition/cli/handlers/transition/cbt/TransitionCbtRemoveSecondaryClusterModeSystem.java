/*
 * Handles a CLI command that forwards a project name and a --secondary-svm value, passing this
 * handler along, to TransitionCliHandlerUtil.removeSecondaryClusterModeSystem, and returns that
 * helper's response.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtRemoveSecondaryClusterModeSystem extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtRemoveSecondaryClusterModeSystem(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    /**
     * Both options are declared required. The short name -v stands for --secondary-svm here,
     * whereas the property set command binds -v to --property-value.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName, @CliOption(required = true, longName = "secondary-svm", shortName = 'v') String vserver)
    {
        return TransitionCliHandlerUtil.removeSecondaryClusterModeSystem(projectName, vserver, this);
    }
}
