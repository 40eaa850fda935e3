/*
 * Hidden, deprecated command, replaced by "transition cbt lif add", that adds a LIF to a session.
 * It collects six required options and passes them, together with the handler itself, to
 * TransitionCliHandlerUtil.addLif, which builds the response.
 */
package com.soltevo.transition.cli.handlers.transition.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * *********DEPRECATING THIS API because it is replaced by transition cbt lif add *************
 * tmtransition lif add -s session1 -i X.X.X.X -m 255.255.255.0 -g X.X.X.X -p e0d -n node1
 *
 */
@Cli(hidden = true, deprecatedBy = "transition cbt lif add")
public class TransitionLifAdd extends TransitionZapiExecutingCliHandler {

    public TransitionLifAdd(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(
            @CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
            @CliOption(shortName = 'i', longName = "ip-address", required = true) String ipaddress,
            @CliOption(shortName = 'm', longName = "netmask", required = true) String netmask,
            @CliOption(shortName = 'g', longName = "default-gateway", required = true) String defaultGateway,
            @CliOption(shortName = 'p', longName = "home-port", required = true) String homePort,
            @CliOption(shortName = 'n', longName = "home-node", required = true) String homeNode) {

        // Passes the handler itself, whereas the remove and show commands pass only zapiRunner.
        return TransitionCliHandlerUtil.addLif(sessionName, ipaddress, netmask, defaultGateway, homePort, homeNode, this);

    }
}
