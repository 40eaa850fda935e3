/*
 * Handles a CLI command that forwards a project name, an optional property name and an optional
 * interactive flag, together with the inherited zapiRunner, to
 * TransitionCliHandlerUtil.getCBTProperty, and returns the text response that helper builds. A
 * TransitionException thrown by that call goes to the inherited handleTransitionCliException.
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
public class TransitionCbtPropertyGet extends TransitionZapiExecutingCliHandler
{
    public TransitionCbtPropertyGet(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName, @CliOption(required = false, longName = "property-name", shortName = 'n') String propertyName, @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive)
    {
        // Starts as null, so if handleTransitionCliException returns instead of throwing, execute
        // returns null.
        SimpleTextResponse response = null;
        try
        {
            response = TransitionCliHandlerUtil.getCBTProperty(projectName, propertyName, interactive, zapiRunner);
        } catch (TransitionException exception)
        {
            this.handleTransitionCliException(exception);
        }
        return response;
    }
}
