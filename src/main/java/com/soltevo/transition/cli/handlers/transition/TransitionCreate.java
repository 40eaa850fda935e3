/*
 * Exposes a hidden, deprecated command that creates a copy-based transition session. It gathers
 * the session identity, the 7-Mode source details and optional clustered target settings, then
 * hands all eleven values plus this handler to TransitionCliHandlerUtil.createCBTProject and
 * returns its response.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden=true,deprecatedBy="transition cbt create")
public class TransitionCreate extends TransitionZapiExecutingCliHandler {
    public TransitionCreate(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Only session-name, session-type, 7-mode-host-name and data-copy-ipaddress are required. The
     * other seven options may be absent and still reach the helper. Short names are chosen per
     * command: here 'r' is the root-volume aggregate and 'g' is the group name, while
     * TransitionModify uses 'g' for the root-volume aggregate.
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
            @CliOption(required = true, longName = "session-type", shortName = 't') String sessionType,
            @CliOption(required = true, longName = "7-mode-host-name", shortName = 'n') String sevenModeHostName,
            @CliOption(required = true, longName = "data-copy-ipaddress", shortName = 'c') String snapmirrorDataCopyIpaddress,
            @CliOption(required = false, longName = "vfiler", shortName = 'f') String sevenModeVfiler,
            @CliOption(required = false, longName = "multipathing-ipaddress", shortName = 'm') String snapmirrorMultipathingIpaddress,
            @CliOption(required = false, longName = "c-mode-host-name", shortName = 'h') String cModeHostName,
            @CliOption(required = false, longName = "svm-name", shortName = 'v') String cModeVserverName,
            @CliOption(required = false, longName = "svm-rootvol-aggr", shortName = 'r') String rootVolAggr,
            @CliOption(required = false, longName = "ip-space", shortName = 'i') String ipSpace,
            @CliOption(required = false, longName = "group-name", shortName = 'g') String cBlockGroupName) {
        // All eleven values are Strings, so their positions must match createCBTProject exactly.
        // Here the host name precedes the SVM name, which is the reverse of the order used in
        // TransitionModify's call.
        return TransitionCliHandlerUtil.createCBTProject(sessionName, sessionType, sevenModeHostName, snapmirrorDataCopyIpaddress, sevenModeVfiler,
                snapmirrorMultipathingIpaddress, cModeHostName, cModeVserverName, rootVolAggr, ipSpace, cBlockGroupName, this);
    }
}
