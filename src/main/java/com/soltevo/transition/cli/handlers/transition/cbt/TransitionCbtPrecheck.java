/*
 * Binds the options of the cbt precheck command and delegates to
 * TransitionCliHandlerUtil.doCBTPrecheck with this handler, returning that response unchanged.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtPrecheck extends TransitionZapiExecutingCliHandler {

    public TransitionCbtPrecheck(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * seven-mode-only (-v) is a primitive boolean without hasValue, so it can never be null. By
     * contrast, interactive (-r) is a boxed Boolean that takes a value and may be null.
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "seven-mode-only", shortName = 'v') boolean sevenModeOnly,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {
        return TransitionCliHandlerUtil.doCBTPrecheck(projectName, sevenModeOnly, interactive, this);
    }
}
