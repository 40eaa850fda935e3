/*
 * Binds a project name, a cluster host name and an SVM name for adding a secondary cluster-mode
 * system. It passes them, with this handler, to
 * TransitionCliHandlerUtil.addSecondaryClusterModeSystem and returns the result unchanged.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtAddSecondaryClusterModeSystem extends TransitionZapiExecutingCliHandler {

    public TransitionCbtAddSecondaryClusterModeSystem(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * All three options are required; the host option's long name here is c-mode-host-name, not
     * the host-name used by add-cluster-info.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "c-mode-host-name", shortName = 'h') String cModeHostName,
            @CliOption(required = true, longName = "svm-name", shortName = 'v') String cModeVserverName
    ) {

        return TransitionCliHandlerUtil.addSecondaryClusterModeSystem(projectName, cModeHostName, cModeVserverName, this);
    }
}
