/*
 * Handles a hidden, deprecated command listing the secondary cluster-mode systems of a transition
 * session. It fetches a SimpleTextResponse from
 * TransitionCliHandlerUtil.showSecondaryClusterModeSystems through the base class's zapiRunner. A
 * TransitionException goes to the static ApiTransitionExceptionHandler.handleTransitionException
 * rather than to the inherited handleTransitionCliException used by the other show commands.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(deprecatedBy = "transition cbt show-secondary-cluster-mode-systems",
        hidden = true)
public class TransitionShowSecondaryClusterModeSystems extends TransitionZapiExecutingCliHandler {

    public TransitionShowSecondaryClusterModeSystems(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Shows the list of secondary cluster-mode systems.
     */
    public CliResponse execute(
        @CliOption(
            longName = "session-name",
            shortName = 's',
            required = true
        ) String sessionName) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try {
            cliResponse = TransitionCliHandlerUtil.showSecondaryClusterModeSystems(sessionName, this.zapiRunner);
        } catch (TransitionException e) {
            // If this call returns rather than throwing, execution falls through and the response
            // constructed before the try is returned.
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        return cliResponse;
    }
}
