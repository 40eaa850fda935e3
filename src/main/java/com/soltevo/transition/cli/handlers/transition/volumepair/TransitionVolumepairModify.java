/*
 * Hidden, deprecated CLI command that changes a volume pair, found by session name and 7-Mode
 * volume name. It forwards the optional c-mode volume name and aggregate name to
 * TransitionCliHandlerUtil.modifyVolumePair.
 */
package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt volumepair modify", hidden = true)
public class TransitionVolumepairModify extends TransitionZapiExecutingCliHandler {

    public TransitionVolumepairModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * The optional names may be null. The handler itself is passed last, and the returned response
     * is handed back as is.
     */
    public CliResponse execute(@CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
            @CliOption(shortName = 'v', longName = "volume-name-7-mode", required = true) String volumeName7Mode,
            @CliOption(shortName = 'c', longName = "volume-name-c-mode") String volumeNameCMode,
            @CliOption(shortName = 'g', longName = "aggregate-name") String aggregateName) {
        return TransitionCliHandlerUtil.modifyVolumePair(sessionName, volumeName7Mode, volumeNameCMode, aggregateName,
                this);
    }

}
