/*
 * Handles a CLI command that passes the project name and the --source-host value, along with this
 * handler, to TransitionCliHandlerUtil.removePrimarySevenModeSystem.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtRemovePrimarySevenModeSystem extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtRemovePrimarySevenModeSystem(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    /**
     * The --source-host option (short -h) is bound to the parameter destVserver. It is passed
     * positionally as the helper's second argument.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName, @CliOption(required = true, longName = "source-host", shortName = 'h') String destVserver)
    {
        return TransitionCliHandlerUtil.removePrimarySevenModeSystem(projectName, destVserver, this);
    }
}
