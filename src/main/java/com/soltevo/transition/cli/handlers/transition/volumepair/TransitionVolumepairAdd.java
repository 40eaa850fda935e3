/*
 * Hidden, deprecated CLI command that adds a volume pair to a transition session through
 * TransitionCliHandlerUtil.addVolumePair. It takes a required 7-Mode volume name and optional
 * c-mode volume and aggregate names.
 */
package com.soltevo.transition.cli.handlers.transition.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli(deprecatedBy = "transition cbt volumepair add", hidden = true)
public class TransitionVolumepairAdd extends TransitionZapiExecutingCliHandler {
    
    public TransitionVolumepairAdd(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    /**
     * The transition-as-standalone flag is the only option here marked includeWhenAbsent. As a
     * boxed Boolean it can be null, and like the other values it is passed on unchanged along with
     * the handler.
     */
    public CliResponse execute(
            @CliOption(shortName = 's', longName = "session-name", required = true) String sessionName,
            @CliOption(shortName = 'v', longName = "volume-name-7-mode", required = true) String volumeName7Mode,
            @CliOption(shortName = 'c', longName = "volume-name-c-mode") String volumeNameCMode,
            @CliOption(shortName = 'g', longName = "aggregate-name") String aggregateName,
            @CliOption(shortName = 't', longName = "transition-as-standalone",
                    includeWhenAbsent = true) Boolean transitionAsStandAlone) {
        return TransitionCliHandlerUtil.addVolumePair(sessionName, volumeName7Mode, volumeNameCMode, aggregateName,
                transitionAsStandAlone, this);
    }
    
}
