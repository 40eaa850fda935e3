/*
 * Handles cbt delete by passing the project name and the inherited zapiRunner to
 * TransitionCliHandlerUtil.deleteCBTProject. Unlike the sibling handlers, it extends the generic
 * ZapiExecutingCliHandler and does not pass itself.
 */
package com.soltevo.transition.cli.handlers.transition.cbt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.zapi.ZapiExecutingCliContext;
import com.soltevo.autocli.zapi.ZapiExecutingCliHandler;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;

@Cli
public class TransitionCbtDelete extends ZapiExecutingCliHandler {

    public TransitionCbtDelete(ZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(shortName = 'p', longName = "project-name", required = true) String projectName
    ) {

        // zapiRunner is the field inherited from ZapiExecutingCliHandler; the project name is the
        // only other input.
        return TransitionCliHandlerUtil.deleteCBTProject(projectName, this.zapiRunner);
    }
}
