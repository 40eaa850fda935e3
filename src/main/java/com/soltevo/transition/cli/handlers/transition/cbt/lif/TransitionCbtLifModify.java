/*
 * CLI handler that modifies a project's LIF settings, taking the same six required options as the
 * add command and passing them to TransitionCliHandlerUtil.modifyLif.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtLifModify extends TransitionZapiExecutingCliHandler {

    public TransitionCbtLifModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(shortName = 'p', longName = "project-name", required = true) String projectName,
            @CliOption(shortName = 'i', longName = "ip-address", required = true) String ipAddress,
            @CliOption(shortName = 'm', longName = "netmask", required = true) String netmask,
            @CliOption(shortName = 'g', longName = "default-gateway", required = true) String defaultGateway,
            @CliOption(shortName = 'u', longName = "home-port", required = true) String homePort,
            @CliOption(shortName = 'n', longName = "home-node", required = true) String homeNode) {

        // Argument order must match modifyLif's parameter list, since every value is a String and
        // a swap would compile silently; the short names, such as u for home port and n for home
        // node, mirror the add command.
        return TransitionCliHandlerUtil.modifyLif(projectName, ipAddress, netmask, defaultGateway, homePort, homeNode, this);
    }
}
