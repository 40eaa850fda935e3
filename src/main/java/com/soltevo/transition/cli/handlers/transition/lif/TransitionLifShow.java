/*
 * Hidden, deprecated command, replaced by "transition cbt lif show", that displays a session's
 * LIFs. It forwards the session name, an optional IP address filter and an optional interactive
 * flag to TransitionCliHandlerUtil.showLif, along with the inherited zapiRunner.
 */
package com.soltevo.transition.cli.handlers.transition.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * *********MOVING THIS API to a namespace called cbt? IE: tm-transition cbt lif show **************
 * tmtransition lif show -s session1 -i X.X.X.X
 * 
 */

@Cli(hidden = true, deprecatedBy = "transition cbt lif show")
public class TransitionLifShow extends TransitionZapiExecutingCliHandler {
    
    public TransitionLifShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    /**
     * ipAddr and interactive are optional, so either one can arrive as null and is passed on as
     * null. interactive takes an explicit value on the command line.
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
                               @CliOption(required = false, longName = "ip-address", shortName = 'i') String ipAddr,
                               @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
        return TransitionCliHandlerUtil.showLif(sessionName, ipAddr, interactive, zapiRunner);
    }
}
