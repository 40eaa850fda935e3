/*
 * Binds the cbt modify options and forwards them, with this handler, to
 * TransitionCliHandlerUtil.modifyCBTProject, returning that response unchanged.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtModify extends TransitionZapiExecutingCliHandler {

    public TransitionCbtModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Apart from project-name, no option is required, so any of the six values may be null when
     * passed on. Here -g binds svm-rootvol-aggr, while create binds that option to -r and uses -g
     * for group-name.
     */
    public CliResponse execute(@CliOption(shortName = 'p', longName = "project-name", required = true) String projectName,
            @CliOption(shortName = 'c', longName = "data-copy-ipaddress") String snapmirrorDataCopyIpaddress,
            @CliOption(shortName = 'm', longName = "multipathing-ipaddress") String multiPathIpAddress,
            @CliOption(shortName = 'v', longName = "svm-name") String vserverName,
            @CliOption(shortName = 'h', longName = "c-mode-host-name") String cModeHostName,
            @CliOption(shortName = 'g', longName = "svm-rootvol-aggr") String rootVolAggr,
            @CliOption(required = false, longName = "ip-space", shortName = 'i') String ipSpace
    ) {

        // The order differs from the option order: the SVM name is passed before the cluster host
        // name.
        return TransitionCliHandlerUtil.modifyCBTProject(projectName, snapmirrorDataCopyIpaddress,
                multiPathIpAddress, vserverName, cModeHostName, rootVolAggr, ipSpace,
                this);
    }
}
