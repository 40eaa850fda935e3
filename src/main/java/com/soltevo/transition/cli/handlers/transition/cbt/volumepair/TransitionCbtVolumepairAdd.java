package com.soltevo.transition.cli.handlers.transition.cbt.volumepair;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * The volume pair commands share the project and 7-Mode volume letters with each other.
 */
@Cli
public class TransitionCbtVolumepairAdd extends TransitionZapiExecutingCliHandler {

    // -------------------- Constructors --------------------
    
    public TransitionCbtVolumepairAdd(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    // -------------------- Public methods --------------------
    
    /**
     * Execute the Cli command.
     * projectName - Name of the project to which this volume pair is to be added  
     * volumeName7Mode -  7-Mode volume to be added to the project  
     * volumeNameCMode - The destination volume on CMode to be used for the transfer of data  
     * aggregateName - Name of the aggregate on which the destination volume will be hosted  
     * isTransitionAsStandAlone - TRUE if transition data needs to be transferred as standalone
     * 
     * @return CliResponse containing the output of the Cli command
     */
    public CliResponse execute(
            @CliOption(shortName='p', longName="project-name", required=true) String projectName,
            @CliOption(shortName='v', longName="volume-name-7-mode", required=true) String volumeName7Mode,
            @CliOption(shortName='c', longName="volume-name-c-mode") String volumeNameCMode,
            @CliOption(shortName='g', longName="aggregate-name") String aggregateName,
            @CliOption(shortName='t', longName="is-transition-as-standalone", includeWhenAbsent=true) Boolean isTransitionAsStandAlone)
    {
        // Because includeWhenAbsent is set, the standalone flag is still passed when the user
        // omits it. The other optional names may be null.
        return TransitionCliHandlerUtil.addVolumePair(projectName, volumeName7Mode, volumeNameCMode, aggregateName, isTransitionAsStandAlone, this);         
    }
    
}
