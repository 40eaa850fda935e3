/*
 * Gathers a project name, cluster host and SVM name, plus an optional aggregate and IP space, for
 * the add-cluster-info command. It forwards them, with this handler as context, to
 * TransitionCliHandlerUtil.addClusterInfo and returns its response unchanged.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtAddClusterInfo extends TransitionZapiExecutingCliHandler {

    public TransitionCbtAddClusterInfo(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * host-name (-h) and svm-name (-v) are required alongside project-name; aggregate (-g) and
     * ip-space (-i) are optional and may arrive as null.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "host-name", shortName = 'h') String cModeHostName,
            @CliOption(required = true, longName = "svm-name", shortName = 'v') String cModeVserverName,
            @CliOption(required = false, longName = "aggregate", shortName = 'g') String aggr,
            @CliOption(required = false, longName = "ip-space", shortName = 'i') String ipSpace
    ) {

        // Arguments follow the utility's order: project, host, SVM, aggregate, IP space, and then
        // this handler.
        return TransitionCliHandlerUtil.addClusterInfo(projectName, cModeHostName, cModeVserverName, aggr,
                ipSpace, this);
    }
}
