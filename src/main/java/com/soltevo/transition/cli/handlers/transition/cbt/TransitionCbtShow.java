/*
 * Handles a CLI command that asks TransitionCliHandlerUtil.show for a text response, passing an
 * optional project name, an optional interactive flag and the inherited zapiRunner. A
 * TransitionException from that call is given to the inherited handleTransitionCliException.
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
public class TransitionCbtShow extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtShow(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    /**
     * project-name is not required here, so whatever value the framework supplies, possibly none,
     * goes to the helper unchanged.
     */
    public CliResponse execute(@CliOption(required = false, longName = "project-name", shortName = 'p') String projectName, @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive)
    {
        // Pre-filled with an empty response, so if the exception handler returns rather than
        // throwing, execute returns that empty response instead of null.
        SimpleTextResponse response = new SimpleTextResponse();
        try
        {
            response = TransitionCliHandlerUtil.show(projectName, interactive, zapiRunner);
        } catch (TransitionException exception)
        {
            this.handleTransitionCliException(exception);
        }
        return response;
    }
}
