/*
 * Exposes a hidden, deprecated command that runs prechecks for a copy-based session. It forwards
 * the session name, a 7-Mode-only switch and the interactive flag to
 * TransitionCliHandlerUtil.doCBTPrecheck, with this handler as context.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden=true,deprecatedBy="transition cbt precheck")
public class TransitionPrecheck extends TransitionZapiExecutingCliHandler {
    public TransitionPrecheck(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * seven-mode-only is a primitive boolean, so it can never reach the helper as null. The
     * interactive flag is boxed and can.
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
            @CliOption(required = false, longName = "seven-mode-only", shortName = 'p') boolean sevenModeOnly,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean isUserResponseRequired) {
        // The handler itself is passed as the last argument, so the helper runs its calls through
        // this command's context.
        return TransitionCliHandlerUtil.doCBTPrecheck(sessionName, sevenModeOnly, isUserResponseRequired, this);
    }
}
