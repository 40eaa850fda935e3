/*
 * Handles a hidden, deprecated command that resyncs the transition process of a session. It takes
 * the same inputs as the resume command, a required session name and an optional interactive flag.
 * These go, with this handler, to TransitionCliHandlerUtil.resync, whose CliResponse is returned.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt resync",
        hidden = true)
public class TransitionResync extends TransitionZapiExecutingCliHandler {

    public TransitionResync(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Resync the transition process for a migration.
     */
    public CliResponse execute(
    		  @CliOption(
                longName = "session-name",
                shortName = 's',
                required = true
            ) String sessionName,
    		  @CliOption(
                longName = "interactive",
                shortName = 'r',
                hasValue = true,
                required = false
            ) Boolean interactive) {

        // Whatever interactive holds, including null, reaches the utility unchanged, since this
        // handler applies no default.
        return TransitionCliHandlerUtil.resync(sessionName, interactive, this);
    }
}
