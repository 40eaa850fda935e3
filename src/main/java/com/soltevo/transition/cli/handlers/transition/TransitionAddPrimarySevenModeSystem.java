/*
 * Exposes a hidden, deprecated command that registers the primary 7-Mode SnapMirror source system
 * for a session. The host name, management address, data-copy address and optional multipathing
 * address go straight to TransitionCliHandlerUtil.addPrimarySevenModeSystem, with this handler as
 * context, and the helper's response is returned as is.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden=true,deprecatedBy="transition cbt add-primary-seven-mode-system")
public class TransitionAddPrimarySevenModeSystem extends TransitionZapiExecutingCliHandler {
    public TransitionAddPrimarySevenModeSystem(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Four options are required. Only multipathing-ipaddress is optional, so it is the only value
     * that can reach the helper as null. The management address uses the short name 'f', not 'm',
     * because 'm' is already taken by multipathing.
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
            @CliOption(required = true, longName = "source-host", shortName = 'h') String sevenModeSnapmirrorSourceHost,
            @CliOption(required = true, longName = "management-ipaddress", shortName = 'f') String filerIpAddress,
            @CliOption(required = true, longName = "data-copy-ipaddress", shortName = 'd') String snapmirrorDataCopyIpaddress,
            @CliOption(required = false, longName = "multipathing-ipaddress", shortName = 'm') String snapmirrorMultipathingIpaddress) {
        // All five values are Strings, so this call must keep the helper's parameter order by
        // hand.
        return TransitionCliHandlerUtil.addPrimarySevenModeSystem(sessionName, sevenModeSnapmirrorSourceHost, filerIpAddress, snapmirrorDataCopyIpaddress, snapmirrorMultipathingIpaddress, this);
    }
}
