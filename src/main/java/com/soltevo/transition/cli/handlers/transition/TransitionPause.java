/*
 * Exposes a hidden, deprecated command that pauses a transition session. It passes the session
 * name and the optional interactive flag, with this handler as context, to
 * TransitionCliHandlerUtil.pause and returns its response.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(hidden=true,deprecatedBy="transition cbt pause")
public class TransitionPause extends TransitionZapiExecutingCliHandler {

    public TransitionPause(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * The interactive option is a boxed Boolean that takes a value, so users give it explicitly.
     * It reaches the helper as null when omitted.
     */
    public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean isUserResponseRequired) {
        return TransitionCliHandlerUtil.pause(sessionName, isUserResponseRequired, this);
    }
}
