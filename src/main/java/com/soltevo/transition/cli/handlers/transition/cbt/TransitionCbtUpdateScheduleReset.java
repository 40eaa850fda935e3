/*
 * Handles a hidden CLI command that passes a project name and this handler to
 * TransitionCliHandlerUtil.updateScheduleReset and returns its response.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden = true)
public class TransitionCbtUpdateScheduleReset extends TransitionZapiExecutingCliHandler
{   
    public TransitionCbtUpdateScheduleReset(TransitionZapiExecutingCliContext cliContext) 
    {
        super(cliContext);
    }
   
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName)
    {
        return TransitionCliHandlerUtil.updateScheduleReset(projectName, this);
    }
}
