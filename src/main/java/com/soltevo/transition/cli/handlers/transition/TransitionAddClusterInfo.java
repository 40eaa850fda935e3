/*
 * Exposes a hidden, deprecated command that attaches cluster details to an existing transition
 * session. It forwards the cluster host, SVM, optional aggregate and optional IP space to
 * TransitionCliHandlerUtil.addClusterInfo, with this handler as context, and returns that helper's
 * response unchanged.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden=true,deprecatedBy="transition cbt add-cluster-info")
public class TransitionAddClusterInfo extends TransitionZapiExecutingCliHandler {
    public TransitionAddClusterInfo(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Session, host and SVM are required. Aggregate and ip-space are optional and are passed on
     * even when absent, so the helper must accept them as null.
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
            @CliOption(required = true, longName = "host-name", shortName = 'h') String cModeHostName,
            @CliOption(required = true, longName = "svm-name", shortName = 'v') String cModeVserverName,
            @CliOption(required = false, longName = "aggregate", shortName = 'g') String aggr,
            @CliOption(required = false, longName = "ip-space", shortName = 'i') String ipSpace) {
        // The argument order must match the helper's parameter list, because every value is a
        // String and a swapped pair would still compile.
        return TransitionCliHandlerUtil.addClusterInfo(sessionName, cModeHostName, cModeVserverName, aggr, ipSpace, this);
    }
}
