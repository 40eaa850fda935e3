/*
 * CLI handler that shows LIF information for a project, with an optional IP address and
 * interactive flag, by passing those values and zapiRunner to TransitionCliHandlerUtil.showLif.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCbtLifShow extends TransitionZapiExecutingCliHandler {

    public TransitionCbtLifShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = false, longName = "ip-address", shortName = 'i') String ipAddr,
            @CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive) {

        // Only the project name is required; ipAddr and interactive are forwarded unchanged, so
        // the utility receives whatever the framework binds for an omitted option.
        return TransitionCliHandlerUtil.showLif(projectName, ipAddr, interactive, zapiRunner);

    }
}
