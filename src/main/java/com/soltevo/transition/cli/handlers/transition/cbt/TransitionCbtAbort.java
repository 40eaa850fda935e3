/*
 * Binds the cbt abort command's two options and passes them, with this handler, to
 * TransitionCliHandlerUtil.abortProject, returning that response unchanged.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtAbort extends TransitionZapiExecutingCliHandler {

    public TransitionCbtAbort(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * project-name (-p) is required. interactive (-r) takes a value and is a boxed Boolean, so it
     * can be null and is forwarded as it is.
     */
    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
        return TransitionCliHandlerUtil.abortProject(projectName, interactive, this);
    }
}
