/*
 * Hidden, deprecated command, replaced by "transition cbt lif remove", that removes a LIF
 * identified by session name and IP address. It forwards both values, with the inherited
 * zapiRunner, to TransitionCliHandlerUtil.removeLif.
 */
package com.soltevo.transition.cli.handlers.transition.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.zapi.ZapiExecutingCliContext;
import com.soltevo.autocli.zapi.ZapiExecutingCliHandler;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;

/**
 * *********MOVING THIS API to a namespace called cbt? IE: tm-transition cbt lif remove **************
 * tmtransition lif remove -s session1 -i X.X.X.X
 * 
 */
@Cli(hidden = true, deprecatedBy = "transition cbt lif remove")
public class TransitionLifRemove extends ZapiExecutingCliHandler {
    
    /**
     * Unlike the other lif commands, this class extends the generic ZapiExecutingCliHandler, so it
     * is built from a plain ZapiExecutingCliContext.
     */
    public TransitionLifRemove(ZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    public CliResponse execute(
            @CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
            @CliOption(shortName = 'i', longName = "ip-address", required = true) String ipAddress) {
        
        // Both options are required, so neither value reaches the utility as null.
        return TransitionCliHandlerUtil.removeLif(sessionName, ipAddress, zapiRunner);
    }
}
