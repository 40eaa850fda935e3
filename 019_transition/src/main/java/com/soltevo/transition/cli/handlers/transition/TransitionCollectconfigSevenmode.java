/*
 * Collects configuration data from a 7-Mode system. It prompts for the admin password, builds a
 * ZapiRunnersCache from the host, user and password, and hands that cache, the base path and a
 * report type to DataCollector.collectData. Failures are printed to standard output instead of
 * being rethrown. A line break follows in every case, so the command returns an empty response
 * whether or not collection succeeded.
 */
package com.soltevo.transition.cli.handlers.transition;

import static com.soltevo.transition.cli.handlers.transition.credentials.MsgKey.TRANSITION_CREDENTIALS_QUESTION_PASSWORD;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.ZapiRunnersCache;
import com.soltevo.transition.common.exception.TransitionException;

@DisabledCli
public class TransitionCollectconfigSevenmode extends TransitionZapiExecutingCliHandler
{
    public TransitionCollectconfigSevenmode( TransitionZapiExecutingCliContext cliContext )
    {
        super( cliContext );
    }
    
    /**
     * The password is not an option; it is read interactively below.
     */
    public CliResponse execute( 
            @CliOption( required = true, shortName = 'h', longName = "7-mode-host-name" ) String sevenModeHostName,
            @CliOption( required = true, shortName = 'u', longName = "admin-user" ) String adminUser,
            @CliOption( required = true, shortName = 'b', longName = "base-path" ) String basePath, 
            @CliOption( required = false, shortName = 'r', longName = "report-type" ) String reportType      
    )
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try
        {
            // The prompt text is localized with the host name and admin user as its parameters.
            String password = ConsoleUtil.readData( 
                        TRANSITION_CREDENTIALS_QUESTION_PASSWORD.localize( 
                                    sevenModeHostName, adminUser ), null, true);
            
            ZapiRunnersCache zapiRunnersCache = new ZapiRunnersCache( 
                        sevenModeHostName, adminUser, password); 
            
            // A blank or missing report type falls back to "xls"; any other value is passed
            // through unchecked.
            DataCollector collection = new DataCollector( zapiRunnersCache, basePath,
                    StringUtils.isBlank( reportType ) ? "xls" : reportType );
            
            collection.collectData();
        }
        catch ( TransitionException e )
        {
            // Error code and message go out without a newline; the println after the try ends the
            // line.
            System.out.print( "Failed to collect configuration. Error Code: " + e.getErrorCode() + " Reason: " + e.getMessage() );
        }
        catch ( Exception e )
        {
            // Any other exception gets its message only, without an error code.
            System.out.print( "Failed to collect configuration. Reason: " + e.getMessage() );
        }
        // On success this prints just an empty line.
        System.out.println();
        return cliResponse;
    }
}
