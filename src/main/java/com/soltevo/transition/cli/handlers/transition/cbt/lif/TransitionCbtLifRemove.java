/*
 * CLI handler that removes a LIF, given a project name and IP address, by calling
 * TransitionCliHandlerUtil.removeLif.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.zapi.ZapiExecutingCliContext;
import com.soltevo.autocli.zapi.ZapiExecutingCliHandler;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;

@Cli
public class TransitionCbtLifRemove extends ZapiExecutingCliHandler {

    /**
     * Extends the plain ZapiExecutingCliHandler and takes a ZapiExecutingCliContext, unlike the
     * other LIF commands, so only zapiRunner, not the handler, is handed to the utility.
     */
    public TransitionCbtLifRemove(ZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(shortName = 'p', longName = "project-name", required = true) String projectName,
            @CliOption(shortName = 'i', longName = "ip-address", required = true) String ipAddress) {

        return TransitionCliHandlerUtil.removeLif(projectName, ipAddress, zapiRunner);
    }
}
