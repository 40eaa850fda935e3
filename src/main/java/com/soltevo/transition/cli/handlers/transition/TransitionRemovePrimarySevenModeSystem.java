/*
 * Handles a hidden, deprecated command that removes a primary 7-mode system from a transition
 * session. The value supplied through the source-host option (short form h) is bound to the
 * parameter destVserver. It is passed, with the session name and this handler, to
 * TransitionCliHandlerUtil.removePrimarySevenModeSystem, whose CliResponse is returned.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt remove-primary-seven-mode-system",
        hidden = true)
public class TransitionRemovePrimarySevenModeSystem extends TransitionZapiExecutingCliHandler {

    public TransitionRemovePrimarySevenModeSystem(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Remove primary 7-mode system.
     */
    public CliResponse execute(
    		  @CliOption(
                longName = "session-name",
                shortName = 's',
                required = true
            ) String sessionName,
            @CliOption(
                longName = "source-host",
                shortName = 'h',
                required = true
            ) String destVserver) {

        // Argument order matters here: the session name comes first, then the host value, then the
        // handler.
        return TransitionCliHandlerUtil.removePrimarySevenModeSystem(sessionName, destVserver, this);
    }
}
