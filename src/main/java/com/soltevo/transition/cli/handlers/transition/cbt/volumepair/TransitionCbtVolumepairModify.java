package com.soltevo.transition.cli.handlers.transition.cbt.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * The standalone flag cannot be changed through this command. Only the destination volume and the
 * aggregate can be modified.
 */
@Cli
public class TransitionCbtVolumepairModify extends TransitionZapiExecutingCliHandler {

    // -------------------- Constructors --------------------
    
    public TransitionCbtVolumepairModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    // -------------------- Public methods --------------------
    
    /**
     * Execute the Cli command.  
     * projectName - Name of the project containing the volume pair  
     * volumeName7Mode -  7-Mode volume to be modified  
     * volumeNameCMode - (Optional) The destination volume on CMode to be used for the transfer of data  
     * aggregateName - (Optional) Name of the aggregate on which the destination volume will be hosted  

     * @return CliResponse containing the output of the Cli command
     */
    public CliResponse execute(
            @CliOption(shortName='p', longName="project-name", required=true) String projectName,
            @CliOption(shortName='v', longName="volume-name-7-mode", required=true) String volumeName7Mode,
            @CliOption(shortName='c', longName="volume-name-c-mode") String volumeNameCMode,
            @CliOption(shortName='g', longName="aggregate-name") String aggregateName)
    {
        // Null for either optional name means the user did not give that option.
        return TransitionCliHandlerUtil.modifyVolumePair(projectName, volumeName7Mode, volumeNameCMode, aggregateName, this);
    }
    
}
