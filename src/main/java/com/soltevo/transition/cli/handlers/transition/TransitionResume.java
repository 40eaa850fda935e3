/*
 * Handles a hidden, deprecated command that resumes the transition process of a session. The
 * session name is required and the interactive flag is optional. execute passes both, with this
 * handler, to TransitionCliHandlerUtil.resume and returns its CliResponse.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt resume",
        hidden = true)
public class TransitionResume extends TransitionZapiExecutingCliHandler {

    public TransitionResume(TransitionZapiExecutingCliContext context) {
        super(context);
    }

    /**
     * Resume the transition process for a migration.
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

        // interactive is a boxed Boolean with hasValue set, so it takes an explicit value and may
        // be null; it is forwarded as is.
        return TransitionCliHandlerUtil.resume(sessionName, interactive, this);
    }
}
