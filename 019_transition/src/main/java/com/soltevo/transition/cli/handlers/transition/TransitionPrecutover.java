/*
 * Starts a precutover job for a named session in a required mode, then reports on that job. One
 * request carries the transfer limits and throttle, plus optional Active Directory and KDC server
 * host, address, user name and password values. It is sent through executeZapiSilent, and the
 * returned job id is handed to showJobResults. The response itself stays empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPrecutoverRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecutoverResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionPrecutover extends TransitionZapiExecutingCliHandler {

    public TransitionPrecutover(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Session name and mode are required, and every other option that is omitted reaches its
     * builder method as null. Short letters differ from the cutover handler: here the throttle is
     * 'b' and 'x' is the KDC address, while cutover uses 'x' for the throttle.
     */
    public CliResponse execute(@CliOption(longName="session-name", shortName='s', required = true)String sessionName,
                               @CliOption(longName="mode", shortName='m', required=true)String mode,
                               @CliOption(longName="available-transfers-percentage", shortName='t')Long streamsPercentage,
                               @CliOption(longName="max-cap-concurrent-transfers", shortName='c')Long streamsMaxCap,
                               @CliOption(longName="snapmirror-throttle", shortName='b')Long snapmirrorThrottle,
                               @CliOption(longName="ad-server-host-name", shortName='h')String adServerHostName,
                               @CliOption(longName="ad-server-ip-address", shortName='i')String adServerIpAddress,
                               @CliOption(longName="ad-server-admin-user-name", shortName='u')String adServerUserName,
                               @CliOption(longName="ad-server-password", shortName='p')String adServerPassword,
                               @CliOption(longName="kdc-server-ip-address", shortName='x')String krbServerIpAddress,
                               @CliOption(longName="kdc-server-admin-user-name", shortName='y')String krbServerUserName,
                               @CliOption(longName="kdc-server-password", shortName='z')String krbServerPassword,
                               @CliOption(longName="interactive", shortName='r', hasValue=true)Boolean interactive) {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The AD and KDC passwords go into the request exactly as typed; this method does nothing
        // else with them. Only the AD server gets a host name field, while the KDC server gets
        // just an address, user and password.
        TransitionSessionPrecutoverResponse response = executeZapiSilent(new TransitionSessionPrecutoverRequest()
                        .withSessionName(sessionName).withSnapmirrorThrottle(snapmirrorThrottle)
                        .withStreamsPercentage(streamsPercentage).withStreamsMaxCap(streamsMaxCap)
                        .withMode(mode).withAdServerHostname(adServerHostName)
                        .withAdServerIpAddress(adServerIpAddress).withAdServerUsername(adServerUserName)
                        .withAdServerPassword(adServerPassword).withKrbServerIpAddress(krbServerIpAddress)
                        .withKrbServerUsername(krbServerUserName).withKrbServerPassword(krbServerPassword));

        // As in the other job handlers, the third argument negates CommonUtil.isTrue(interactive,
        // true).
        showJobResults(response.getJobId(), true, !CommonUtil.isTrue(interactive, true));
        return cliResponse;
    }
}
