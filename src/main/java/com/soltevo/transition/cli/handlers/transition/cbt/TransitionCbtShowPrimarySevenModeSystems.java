/*
 * Handles a CLI command that asks TransitionCliHandlerUtil.showPrimarySevenModeSystems for a text
 * response for one project, using the inherited zapiRunner, and returns it. A TransitionException
 * is handed to the inherited handleTransitionCliException.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli
public class TransitionCbtShowPrimarySevenModeSystems extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtShowPrimarySevenModeSystems(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName)
    {
        // Starts as an empty response, which is what execute returns when the call throws and the
        // exception handler returns normally.
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try {
            cliResponse = TransitionCliHandlerUtil.showPrimarySevenModeSystems(projectName, zapiRunner);
        } catch (TransitionException e) {
            handleTransitionCliException(e);
        }
        return cliResponse;
    }
}
