/*
 * Exposes a hidden, deprecated command that deletes a copy-based transition session by passing its
 * name and the inherited zapiRunner to TransitionCliHandlerUtil.deleteCBTProject.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.zapi.ZapiExecutingCliContext;
import com.soltevo.autocli.zapi.ZapiExecutingCliHandler;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;

@Cli(hidden=true,deprecatedBy="transition cbt delete")
public class TransitionDelete extends ZapiExecutingCliHandler {
    public TransitionDelete(ZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName) {
        return TransitionCliHandlerUtil.deleteCBTProject(sessionName, zapiRunner);
    }
}
