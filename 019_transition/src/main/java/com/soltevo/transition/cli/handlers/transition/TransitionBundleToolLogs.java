/*
 * Bundles the tool's logs through LogBundlerImpl directly rather than through a ZAPI request, then
 * prints the resulting path as an info message. A TransitionException goes to the base handler's
 * error handling. The response, which never gets text, is returned either way.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.support.log.bundling.impl.LogBundlerImpl;

@Cli( hidden = true )
public class TransitionBundleToolLogs extends TransitionZapiExecutingCliHandler
{
    public TransitionBundleToolLogs( TransitionZapiExecutingCliContext cliContext )
    {
        super( cliContext );
    }

    public CliResponse execute( @CliOption( shortName = 'f', longName = "file-name", required = false ) String logBundleName )
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try
        {
            LogBundlerImpl logBundle = new LogBundlerImpl();
            String logBundlePath;
            // A blank or missing name uses the no-argument createLogBundle; any other name is
            // passed on as given.
            if ( StringUtils.isBlank( logBundleName) )
            {
                logBundlePath =
                        logBundle.createLogBundle();
            }
            else
            {
                logBundlePath =
                        logBundle.createLogBundle( logBundleName );
            }

            // Reached only when bundling returned without throwing, so the printed path is the one
            // the bundler reported.
            ConsoleUtil.printMessage( MessageType.INFO,
                    "Successfully bundled tool logs on the server at the following location : " + logBundlePath );
        }
        catch ( TransitionException e )
        {
            // Only TransitionException is caught here; any other exception leaves the method.
            handleTransitionCliException( e );
        }
        return cliResponse;
    }
}
