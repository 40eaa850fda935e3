/*
 * Handles a hidden, deprecated command listing the primary 7-mode systems of a transition session.
 * execute asks TransitionCliHandlerUtil.showPrimarySevenModeSystems for a SimpleTextResponse,
 * using the base class's zapiRunner. Any TransitionException is routed to the inherited
 * handleTransitionCliException.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli(deprecatedBy = "transition cbt show-primary-seven-mode-systems",
        hidden = true)
public class TransitionShowPrimarySevenModeSystems extends TransitionZapiExecutingCliHandler {

    public TransitionShowPrimarySevenModeSystems(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Shows the list of primary 7-mode systems which hosts volumes.
     */
    public CliResponse execute(
        @CliOption(
            longName = "session-name",
            shortName = 's',
            required = true
        ) String sessionName) {

        // This is preset to a new response so that there is a value to return if the exception
        // handler returns normally. The assignment inside the try replaces it only when the
        // utility completes without throwing.
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try {
            cliResponse = TransitionCliHandlerUtil.showPrimarySevenModeSystems(sessionName, this.zapiRunner);
        } catch (TransitionException e) {
            this.handleTransitionCliException(e);
        }

        return cliResponse;
    }
}
