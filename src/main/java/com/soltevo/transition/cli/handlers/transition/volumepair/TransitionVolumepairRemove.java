/*
 * Hidden, deprecated CLI command that removes the volume pair for one 7-Mode volume from a
 * session. Unlike the other volume pair commands, it extends the generic ZapiExecutingCliHandler
 * and takes a ZapiExecutingCliContext. It passes removeVolumePair only the inherited zapiRunner,
 * not the handler.
 */
package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.zapi.ZapiExecutingCliContext;
import com.soltevo.autocli.zapi.ZapiExecutingCliHandler;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;

@Cli(deprecatedBy = "transition cbt volumepair remove", hidden = true)
public class TransitionVolumepairRemove extends ZapiExecutingCliHandler {

    public TransitionVolumepairRemove(ZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
            @CliOption(shortName = 'v', longName = "volume-name-7-mode", required = true) String volumeName7Mode) {
        return TransitionCliHandlerUtil.removeVolumePair(sessionName, volumeName7Mode, zapiRunner);
    }
}
