/*
 * Hidden, deprecated command, replaced by "transition cbt lif modify", that changes a session's
 * LIF. It takes the same six required options as the add command. It forwards them unchanged,
 * together with the handler itself, to TransitionCliHandlerUtil.modifyLif, which builds the
 * response.
 */
package com.soltevo.transition.cli.handlers.transition.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * *********MOVING THIS API to a namespace called cbt? IE: tm-transition cbt lif modify **************
 * tmtransition lif modify -s session1 -i X.X.X.X -m 255.255.255.0 -g X.X.X.X -p e0d -n node1
 */
@Cli(hidden = true, deprecatedBy = "transition cbt lif modify")
public class TransitionLifModify extends TransitionZapiExecutingCliHandler {
    
    public TransitionLifModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    /**
     * Because every option is required, a modify call has to restate the full LIF: address,
     * netmask, gateway, home port and home node, not only the values that change.
     */
    public CliResponse execute(
            @CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
            @CliOption(shortName = 'i', longName = "ip-address", required = true) String ipaddress,
            @CliOption(shortName = 'm', longName = "netmask", required = true) String netmask,
            @CliOption(shortName = 'g', longName = "default-gateway", required = true) String defaultGateway,
            @CliOption(shortName = 'p', longName = "home-port", required = true) String homePort,
            @CliOption(shortName = 'n', longName = "home-node", required = true) String homeNode) {
        
        return TransitionCliHandlerUtil.modifyLif(sessionName, ipaddress, netmask, defaultGateway, homePort, homeNode, this);
    }
}
