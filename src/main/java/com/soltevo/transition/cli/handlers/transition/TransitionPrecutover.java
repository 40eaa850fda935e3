/*
 * Exposes a hidden, deprecated command that starts precutover for a session in a chosen mode. It
 * forwards the transfer-tuning limits, the Active Directory and KDC server details and
 * credentials, and the interactive flag, with this handler as context, to
 * TransitionCliHandlerUtil.startPrecutover, and returns that helper's response.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden=true,deprecatedBy="transition cbt precutover")
public class TransitionPrecutover extends TransitionZapiExecutingCliHandler {
    public TransitionPrecutover(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only session-name and mode are required. Every other option may be absent and is passed on
     * as null. Short names are chosen per command: here 'b' is the throttle and 'x' is the KDC
     * address, while in the cutover command 'x' is the throttle.
     */
    public CliResponse execute(@CliOption(longName = "session-name", shortName = 's', required = true) String sessionName,
		    @CliOption(longName = "mode", shortName = 'm', required = true) String precutoverMode,
            @CliOption(longName = "available-transfers-percentage", shortName = 't') Long streamsPercentage,
            @CliOption(longName = "max-cap-concurrent-transfers", shortName = 'c') Long streamsMaxCap,
            @CliOption(longName = "snapmirror-throttle", shortName = 'b') Long snapmirrorThrottle,
            @CliOption(longName = "ad-server-host-name", shortName = 'h') String adServerHostName,
            @CliOption(longName = "ad-server-ip-address", shortName = 'i') String adServerIpAddress,
            @CliOption(longName = "ad-server-admin-user-name", shortName = 'u') String adServerAdminUserName,
            @CliOption(longName = "ad-server-password", shortName = 'p') String adServerAdminPassword,
            @CliOption(longName = "kdc-server-ip-address", shortName = 'x') String krbKdcServerIpAddress,
            @CliOption(longName = "kdc-server-admin-user-name", shortName = 'y') String krbKdcServerAdminUserName,
            @CliOption(longName = "kdc-server-password", shortName = 'z') String krbKdcServerAdminPassword,
            @CliOption(longName = "interactive", shortName = 'r', hasValue = true) Boolean isUserResponseRequired) {
        // Seven consecutive String parameters cover the AD and KDC host, address, user and
        // password. Their order has to match startPrecutover exactly, because a swap would
        // compile.
        return TransitionCliHandlerUtil.startPrecutover(sessionName, precutoverMode, streamsPercentage, streamsMaxCap, 
                snapmirrorThrottle, adServerHostName, adServerIpAddress, adServerAdminUserName, adServerAdminPassword, 
                krbKdcServerIpAddress, krbKdcServerAdminUserName, krbKdcServerAdminPassword, isUserResponseRequired, this);
    }
}
