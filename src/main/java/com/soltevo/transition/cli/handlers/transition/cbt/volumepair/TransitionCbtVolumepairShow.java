/*
 * Shows the volume pairs of a project from the command line. execute passes the project name, the
 * optional 7-Mode volume name and the interactive flag, with the inherited zapiRunner, to
 * TransitionCliHandlerUtil.showVolumePair and returns the text response it builds.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli
public class TransitionCbtVolumepairShow extends TransitionZapiExecutingCliHandler {

    // -------------------- Constructors --------------------
    
    public TransitionCbtVolumepairShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    // -------------------- Public methods --------------------
    
    public CliResponse execute(
            @CliOption(shortName='p', longName="project-name", required=true) String projectName,
            @CliOption(shortName='v', longName="volume-name-7-mode", required=false) String vol7mode,
            @CliOption(shortName='r', longName="interactive", required=false, hasValue=true) Boolean interactive)
    {
        // Starts as an empty response, so if showVolumePair throws, this empty response is
        // returned unless handleTransitionCliException itself throws.
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        try {
            // vol7mode and interactive are optional options and are passed through unchanged, so
            // either may be null.
            cliResponse = TransitionCliHandlerUtil.showVolumePair(projectName, vol7mode, interactive, this.zapiRunner);
        } catch (TransitionException e) {
            // Only TransitionException is caught here; any other exception propagates to the
            // caller.
            this.handleTransitionCliException(e);
        }
        return cliResponse;
    }
}
