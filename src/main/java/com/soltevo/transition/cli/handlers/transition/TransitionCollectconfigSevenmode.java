package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.collect.config.sevenmode.DataCollector;
import com.soltevo.transition.collect.config.sevenmode.ZapiRunnersCache;
import com.soltevo.transition.common.exception.TransitionException;

/**
 * Defines the {@code transition collectconfig-sevenmode} command line
 */
@Cli(hidden = true)
public class TransitionCollectconfigSevenmode extends TransitionZapiExecutingCliHandler
{

    public TransitionCollectconfigSevenmode(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    /**
     * @param sevenModeHostName the 7mode host name
     * @param adminUser         the admin user name of 7mode storage system
     * @param basePath          path for report
     * @param reportType        output format of report (defaults to <strong>xls</strong>)
     * @return an empty text response
     */
    public CliResponse execute(
            @CliOption(
                    required = true,
                    longName = "7-mode-host-name",
                    shortName = 'h')
                    String sevenModeHostName,

            @CliOption(
                    required = true,
                    longName = "admin-user",
                    shortName = 'u')
                    String adminUser,

            @CliOption(
                    required = true,
                    longName = "base-path",
                    shortName = 'b')
                    String basePath,

            @CliOption(
                    required = false,
                    longName = "report-type",
                    shortName = 'r')
                    String reportType
    )
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        try
        {
            // The password is always asked for at the console and is never taken as an option; the
            // prompt text is filled with the user and then the host.
            String password = ConsoleUtil.readData(com.soltevo.transition.cli.handlers.transition.credentials.MsgKey.TRANSITION_CREDENTIALS_QUESTION_PASSWORD.localize(adminUser, sevenModeHostName),
                                       null,
                                       true);

            ZapiRunnersCache zapiRunnersCache = new ZapiRunnersCache(sevenModeHostName, adminUser, password);

            // A null or blank report type falls back to "xls"; any other value is passed on as
            // given.
            DataCollector collection = new DataCollector(zapiRunnersCache, basePath, StringUtils.isBlank(reportType) ? "xls" : reportType);

            collection.collectData();
        }
        catch (TransitionException e)
        {
            // Failures are printed and not rethrown, so the command still returns its empty
            // response after a failed collection.
            System.out.print("Failed to collect configuration. Error Code: " + e.getErrorCode() + " Reason: " + e.getMessage());
        }
        catch (Exception e)
        {
            System.out.print("Failed to collect configuration. Reason: " + e.getMessage());
        }

        // Ends the failure line printed with print; after a successful run it prints a blank line.
        System.out.println();

        return cliResponse;
    }


}
