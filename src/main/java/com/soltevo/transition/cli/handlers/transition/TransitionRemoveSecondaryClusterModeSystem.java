/*
 * Handles a hidden, deprecated command that removes a secondary cluster-mode system from a
 * transition session. Both options are required: the session name, and the SVM given by
 * secondary-svm, which arrives as vserver. execute forwards them with this handler to
 * TransitionCliHandlerUtil.removeSecondaryClusterModeSystem and returns that call's CliResponse.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt remove-secondary-cluster-mode-system",
        hidden = true)
public class TransitionRemoveSecondaryClusterModeSystem extends TransitionZapiExecutingCliHandler {

    public TransitionRemoveSecondaryClusterModeSystem(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Remove secondary cluster-mode system.
     */
    public CliResponse execute(
    		  @CliOption(
                longName = "session-name",
                shortName = 's',
                required = true
            ) String sessionName,
            @CliOption(
                longName = "secondary-svm",
                shortName = 'v',
                required = true
            ) String vserver) {

        // The short option v names the secondary SVM here, while in the property-set command the
        // same letter carries the property value.
        return TransitionCliHandlerUtil.removeSecondaryClusterModeSystem(sessionName, vserver, this);
    }
}
