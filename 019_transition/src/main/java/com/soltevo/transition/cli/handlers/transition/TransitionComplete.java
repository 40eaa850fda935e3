/*
 * Builds a session-complete request from the parsed command-line options and sends it through the
 * inherited executeZapiSilent call. It then passes the returned job id to showJobResults with the
 * environment's job-completion timeout. The CLI framework supplies each option value. The handler
 * holds no state of its own beyond the context given to its superclass, and it returns a text
 * response that it creates at the start.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionCompleteRequest;
import com.soltevo.transition.api.transition.TransitionSessionCompleteResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.util.CommonUtil;

/**
 * Command to complete a transition session, optionally with AD and KDC server
 * credentials, and show the results of the completion job.
 */
@Cli
public class TransitionComplete extends TransitionZapiExecutingCliHandler
{
    /**
     * The context goes straight to the superclass, which provides the executeZapiSilent and
     * showJobResults calls that execute relies on.
     */
    public TransitionComplete(TransitionZapiExecutingCliContext cliContext)
    {
        super(cliContext);
    }

    /**
     * Only session-name is required. Each optional AD and KDC value is copied into the request as
     * received, and nothing here checks that a host, user name and password are supplied together.
     */
    public CliResponse execute(
    @CliOption(required = true, longName = "session-name", shortName = 's')
    String sessionName,
    @CliOption(required = false, longName = "verbose", shortName = 'v')
    boolean verbose,
    @CliOption(required = false, longName = "safe-mode", shortName = 'm', hasValue = true)
    boolean safeMode,
    @CliOption(required = false, longName = "ad-server-host-name", shortName = 'h')
    String adServerHostName,
    @CliOption(required = false, longName = "ad-server-ip-address", shortName = 'i')
    String adServerIpAddress,
    @CliOption(required = false, longName = "ad-server-admin-user-name", shortName = 'u')
    String adServerUserName,
    @CliOption(required = false, longName = "ad-server-password", shortName = 'p')
    String adServerPassword,
    @CliOption(required = false, longName = "kdc-server-host-name", shortName = 'x')
    String krbServerHostName,
    @CliOption(required = false, longName = "kdc-server-admin-user-name", shortName = 'y')
    String krbServerUserName,
    @CliOption(required = false, longName = "kdc-server-password", shortName = 'z')
    String krbServerPassword,
    @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true)
    Boolean interactive)
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // Only the job id is read from the response. It is the link between this request and the
        // job results shown next.
        TransitionSessionCompleteResponse response = executeZapiSilent(new TransitionSessionCompleteRequest()
                .withSessionName(sessionName)
                .withSafeMode(safeMode)
                .withAdServerHostname(adServerHostName)
                .withAdServerIpAddress(adServerIpAddress)
                .withAdServerUsername(adServerUserName)
                .withAdServerPassword(adServerPassword)
                .withKrbServerHostname(krbServerHostName)
                .withKrbServerUsername(krbServerUserName)
                .withKrbServerPassword(krbServerPassword));
        // The timeout comes from environment defaults rather than from an option. The last
        // argument is the negation of CommonUtil.isTrue(interactive, true), so the interactive
        // option and that flag always carry opposite values.
        showJobResults(response.getJobId(), TransitionEnvironmentDefaults.getJobCompleteTimeout(), verbose, !CommonUtil.isTrue(interactive, true));

        return cliResponse;
    }

}
