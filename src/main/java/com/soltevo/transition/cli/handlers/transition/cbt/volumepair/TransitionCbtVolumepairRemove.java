package com.soltevo.transition.cli.handlers.transition.cbt.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.zapi.ZapiExecutingCliContext;
import com.soltevo.autocli.zapi.ZapiExecutingCliHandler;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;

/**
 * This handler extends the generic ZAPI handler rather than the transition one, and its
 * constructor takes the generic context type.
 */
@Cli
public class TransitionCbtVolumepairRemove extends ZapiExecutingCliHandler {

    // -------------------- Constructors --------------------
    
    public TransitionCbtVolumepairRemove(ZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    // -------------------- Public methods --------------------
    
    /**
     * Execute the Cli command.
     * projectName - Name of the project from which the volume pair is to be removed  
     * volumeName7Mode - Name of the volume being removed
     *
     * @return CliResponse containing the output of the Cli command
     */
    public CliResponse execute(
            @CliOption(shortName='p', longName="project-name", required=true) String projectName,
            @CliOption(shortName='v', longName="volume-name-7-mode", required=true) String volumeName7Mode)
    {
        // Only the runner is passed here, not the handler, unlike add and modify.
        return TransitionCliHandlerUtil.removeVolumePair(projectName, volumeName7Mode, this.zapiRunner);
    }
    
}
