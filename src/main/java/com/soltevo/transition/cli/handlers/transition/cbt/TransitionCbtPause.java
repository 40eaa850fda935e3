/*
 * Binds the project name and the interactive flag for cbt pause and passes both, with this
 * handler, to TransitionCliHandlerUtil.pause, returning its response unchanged.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtPause extends TransitionZapiExecutingCliHandler {

    public TransitionCbtPause(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * interactive (-r) takes a value and is a boxed Boolean, so it may be null; project-name (-p)
     * is required.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive
    ) {

        return TransitionCliHandlerUtil.pause(projectName, interactive, this);
    }
}
