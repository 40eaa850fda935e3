/*
 * CLI handler that adds a LIF to a project from six required options (project name, IP address,
 * netmask, default gateway, home port and home node) by passing them to
 * TransitionCliHandlerUtil.addLif.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtLifAdd extends TransitionZapiExecutingCliHandler {

    public TransitionCbtLifAdd(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(shortName = 'p', longName = "project-name", required = true) String projectName,
            @CliOption(shortName = 'i', longName = "ip-address", required = true) String ipAddress,
            @CliOption(shortName = 'm', longName = "netmask", required = true) String netmask,
            @CliOption(shortName = 'g', longName = "default-gateway", required = true) String defaultGateway,
            @CliOption(shortName = 'u', longName = "home-port", required = true) String homePort,
            @CliOption(shortName = 'n', longName = "home-node", required = true) String homeNode) {

        // All six values are Strings passed by position, so reordering them here would still
        // compile but would hand, say, the netmask to the gateway parameter; the handler itself
        // goes last.
        return TransitionCliHandlerUtil.addLif(projectName, ipAddress, netmask, defaultGateway, homePort, homeNode, this);
    }
}
