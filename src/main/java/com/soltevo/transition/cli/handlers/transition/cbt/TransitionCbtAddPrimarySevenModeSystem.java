/*
 * Collects the project and the addressing details of a primary 7-Mode system: host, management
 * address, data-copy address and an optional multipathing address. It hands them with this handler
 * to TransitionCliHandlerUtil.addPrimarySevenModeSystem and returns the resulting response
 * unchanged.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtAddPrimarySevenModeSystem extends TransitionZapiExecutingCliHandler {

    public TransitionCbtAddPrimarySevenModeSystem(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Every option except multipathing-ipaddress (-m) is required; -f binds the management address
     * and -d the data-copy address.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "primary-7-mode-host", shortName = 'h') String sevenModeSnapmirrorSourceHost,
            @CliOption(required = true, longName = "management-ipaddress", shortName = 'f') String filerIpAddress,
            @CliOption(required = true, longName = "data-copy-ipaddress", shortName = 'd') String snapmirrorDataCopyIpaddress,
            @CliOption(required = false, longName = "multipathing-ipaddress", shortName = 'm') String snapmirrorMultipathingIpaddress
    ) {

        // The optional multipathing address comes last among the option values, just before this
        // handler.
        return TransitionCliHandlerUtil.addPrimarySevenModeSystem(projectName,
                sevenModeSnapmirrorSourceHost, filerIpAddress, snapmirrorDataCopyIpaddress,
                snapmirrorMultipathingIpaddress, this);
    }
}
