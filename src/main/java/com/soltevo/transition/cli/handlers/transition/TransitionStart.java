/*
 * Handles a hidden, deprecated command that starts the transition process for a session. execute
 * takes a required session name plus optional no-precheck and interactive flags. It forwards all
 * three, with this handler, to TransitionCliHandlerUtil.start and returns its CliResponse.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt start",
        hidden = true)
public class TransitionStart extends TransitionZapiExecutingCliHandler {

    public TransitionStart(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Start the transition process for a migration.
     */
    public CliResponse execute(
    		  @CliOption(
                longName = "session-name",
                shortName = 's',
                required = true
            ) String sessionName,
    		  @CliOption(
                longName = "no-precheck",
                shortName = 'n',
                required = false
            ) Boolean noPrecheck,
    		  @CliOption(
                longName = "interactive",
                shortName = 'r',
                hasValue = true,
                required = false
            ) Boolean interactive) {

        // Unlike interactive, no-precheck has no hasValue setting. Both are boxed Booleans passed
        // on unchanged, so whatever the parser supplies for an absent flag reaches the utility.
        return TransitionCliHandlerUtil.start(sessionName, noPrecheck, interactive, this);
    }
}
