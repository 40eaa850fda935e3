/*
 * Moves a project into another project group. It builds a request from the project name and the
 * target group name, sends it through executeZapiSilent and returns the server's response text
 * followed by a newline.
 */
package com.soltevo.transition.cli.handlers.transition.projectgroup;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupMoveProjectRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupMoveProjectResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionProjectgroupMoveProject extends TransitionZapiExecutingCliHandler {
       
    public TransitionProjectgroupMoveProject(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    
  
    /**
     * Both names are required. The source group is not asked for; the request identifies the
     * project by name alone.
     */
    public CliResponse execute( @CliOption(required=true, longName="project-name", shortName='p') String projectName,
    							@CliOption(required=true, longName="target-project-group-name", shortName='g') String targetProjectGroupName) {
       
        SimpleTextResponse cliResponse = new SimpleTextResponse();
       
        TransitionProjectgroupMoveProjectRequest request = new TransitionProjectgroupMoveProjectRequest()
        											.withProjectName(projectName)
        											.withTargetProjectGroupName(targetProjectGroupName);
       
        TransitionProjectgroupMoveProjectResponse zapiResponse = executeZapiSilent(request);
        // The server's message is echoed unchanged, whether it reports success or an error.
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
