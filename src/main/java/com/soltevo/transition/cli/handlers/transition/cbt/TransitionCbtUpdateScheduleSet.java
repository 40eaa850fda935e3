/*
 * Handles a hidden CLI command that forwards a project name and a schedule name, both required, to
 * TransitionCliHandlerUtil.updateScheduleSet together with this handler.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCbtUpdateScheduleSet extends TransitionZapiExecutingCliHandler
{

    public TransitionCbtUpdateScheduleSet(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    /**
     * The --update-schedule option (short -u) arrives as scheduleName. No local check or exception
     * handling happens before the helper call.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName, @CliOption(required = true, longName = "update-schedule", shortName = 'u') String scheduleName)
    {
        return TransitionCliHandlerUtil.updateScheduleSet(projectName, scheduleName, this);
    }
}
