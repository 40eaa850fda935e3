/*
 * Exposes a hidden, deprecated command that aborts a named transition session. It forwards the
 * options, with this handler as context, to TransitionCliHandlerUtil.abortProject and returns
 * whatever response that helper builds.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * Marked hidden and deprecated, with transition cbt abort named as its replacement.
 */
@Cli(hidden=true,deprecatedBy="transition cbt abort")
public class TransitionAbort extends TransitionZapiExecutingCliHandler {

    public TransitionAbort(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean isUserResponseRequired) {
        // The interactive flag is boxed, so it can arrive here as null, and the helper decides how
        // to treat that.
        return TransitionCliHandlerUtil.abortProject(sessionName, isUserResponseRequired, this);
    }

}
