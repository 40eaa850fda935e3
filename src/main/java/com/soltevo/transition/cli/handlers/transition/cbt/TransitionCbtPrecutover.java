/*
 * Binds the options of the cbt precutover command: the required project and mode, transfer tuning
 * values, and optional Active Directory and KDC server details. It forwards them all, with this
 * handler, to TransitionCliHandlerUtil.startPrecutover and returns its response unchanged.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtPrecutover extends TransitionZapiExecutingCliHandler {

    public TransitionCbtPrecutover(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only project-name and mode are required. The Long tuning values and the AD and KDC fields
     * may be null, and the password options arrive as option strings that are forwarded unchanged.
     * In this command -b is the throttle and -x is the KDC address, whereas cutover uses -x for
     * the throttle.
     */
    public CliResponse execute(@CliOption(longName = "project-name", shortName = 'p', required = true) String projectName,
            @CliOption(longName = "mode", shortName = 'm', required = true) String mode,
            @CliOption(longName = "available-transfers-percentage", shortName = 't') Long streamsPercentage,
            @CliOption(longName = "max-cap-concurrent-transfers", shortName = 'c') Long streamsMaxCap,
            @CliOption(longName = "snapmirror-throttle", shortName = 'b') Long snapmirrorThrottle,
            @CliOption(longName = "ad-server-host-name", shortName = 'h') String adServerHostName,
            @CliOption(longName = "ad-server-ip-address", shortName = 'i') String adServerIpAddress,
            @CliOption(longName = "ad-server-admin-user-name", shortName = 'u') String adServerUserName,
            @CliOption(longName = "ad-server-password", shortName = 'a') String adServerPassword,
            @CliOption(longName = "kdc-server-ip-address", shortName = 'x') String krbServerIpAddress,
            @CliOption(longName = "kdc-server-admin-user-name", shortName = 'y') String krbServerUserName,
            @CliOption(longName = "kdc-server-password", shortName = 'z') String krbServerPassword,
            @CliOption(longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

        // Argument order: project, mode, the three transfer settings, four AD values, three KDC
        // values, interactive, then this handler.
        return TransitionCliHandlerUtil.startPrecutover(projectName, mode, streamsPercentage, streamsMaxCap,
                snapmirrorThrottle, adServerHostName, adServerIpAddress, adServerUserName, adServerPassword,
                krbServerIpAddress, krbServerUserName, krbServerPassword, interactive, this);
    }
}
