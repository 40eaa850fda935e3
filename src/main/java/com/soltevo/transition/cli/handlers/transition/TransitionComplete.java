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
 * Defines the {@code transition complete} command line
 */
@Cli
public class TransitionComplete extends TransitionZapiExecutingCliHandler {

    public TransitionComplete(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }


    /**
     * @param sessionName           the session name
     * @param safeMode              disable causing any potential data loss
     * @param adServerHostName      the ad server host name
     * @param adServerIpAddress     the ip address of the host
     * @param adServerUserName      the admin name of ad server
     * @param adServerPassword      the admin password of ad server
     * @param krbServerHostName     the KDC host name
     * @param krbServerUserName     the admin user name of KDC server
     * @param krbServerPassword     the admin password of KDC server
     * @param interactive           whether or not to show interactive updates with respect to job progress
     * @return                      an empty text response
     */
    public CliResponse execute (

            @CliOption(
                    required=true,
                    longName="session-name",
                    shortName='s')
            String sessionName,

            @CliOption(
                    required=false,
                    longName="safe-mode",
                    shortName='m',
                    hasValue=true)
            boolean safeMode,

            @CliOption(
                    required=false,
                    longName="ad-server-host-name",
                    shortName='h')
            String adServerHostName,

            @CliOption(
                    required=false,
                    longName="ad-server-ip-address",
                    shortName='i')
            String adServerIpAddress,

            @CliOption(
                    required=false,
                    longName="ad-server-admin-user-name",
                    shortName='u')
            String adServerUserName,

            @CliOption(
                    required=false,
                    longName="ad-server-password",
                    shortName='p')
            String adServerPassword,

            @CliOption(
                    required=false,
                    longName="kdc-server-host-name",
                    shortName='x')
            String krbServerHostName,

            @CliOption(
                    required=false,
                    longName="kdc-server-admin-user-name",
                    shortName='y')
            String krbServerUserName,

            @CliOption(
                    required=false,
                    longName="kdc-server-password",
                    shortName='z')
            String krbServerPassword,

            @CliOption(
                    required = false,
                    longName="interactive",
                    shortName='r',
                    hasValue=true)
            Boolean interactive)
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The AD and KDC options are optional and are passed on even when null, so the server sees
        // null for any option left out.
        TransitionSessionCompleteResponse response =
                executeZapiSilent(new TransitionSessionCompleteRequest()
                                    .withSessionName(sessionName)
                                    .withSafeMode(safeMode)
                                    .withAdServerHostname(adServerHostName)
                                    .withAdServerIpAddress(adServerIpAddress)
                                    .withAdServerUsername(adServerUserName)
                                    .withAdServerPassword(adServerPassword)
                                    .withKrbServerHostname(krbServerHostName)
                                    .withKrbServerUsername(krbServerUserName)
                                    .withKrbServerPassword(krbServerPassword));

        // Waits on the job with the complete timeout; a missing interactive option counts as true,
        // so progress is shown by default.
        showJobResults(response.getJobId(),
                       TransitionEnvironmentDefaults.getJobCompleteTimeout(),
                       true,
                       !CommonUtil.isTrue(interactive, true));

        return cliResponse;
    }
}
