/*
 * Exposes a hidden, deprecated command that adds a secondary clustered system and SVM to a
 * session. It passes the three required options to
 * TransitionCliHandlerUtil.addSecondaryClusterModeSystem, with this handler as context, and
 * returns that helper's response.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden=true,deprecatedBy="transition cbt add-secondary-cluster-mode-system")
public class TransitionAddSecondaryClusterModeSystem extends TransitionZapiExecutingCliHandler {
    public TransitionAddSecondaryClusterModeSystem(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * All three options are required. The host option is named c-mode-host-name here, while the
     * add-cluster-info command uses host-name for the same value.
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
            @CliOption(required = true, longName = "c-mode-host-name", shortName = 'h') String cModeHostName,
            @CliOption(required = true, longName = "svm-name", shortName = 'v') String cModeVserverName) {
        // Host name comes before SVM name, matching the helper's parameter order.
        return TransitionCliHandlerUtil.addSecondaryClusterModeSystem(sessionName, cModeHostName, cModeVserverName, this);
    }
}
