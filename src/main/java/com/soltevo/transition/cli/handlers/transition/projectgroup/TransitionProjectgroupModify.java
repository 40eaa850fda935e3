/*
 * Replaces a project group's description. It builds a modify request from the group name and the
 * new description, sends it through executeZapiSilent and returns the server's response text as
 * one line.
 */
package com.soltevo.transition.cli.handlers.transition.projectgroup;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupModifyRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupModifyResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionProjectgroupModify extends TransitionZapiExecutingCliHandler {
       
    public TransitionProjectgroupModify(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    
  
    /**
     * Unlike the create command, the description is required here, because changing it is the only
     * thing this request does.
     */
    public CliResponse execute( @CliOption(required=true, longName="project-group-name", shortName='g') String projectGroupName,
    							@CliOption(required=true, longName="description", shortName='d') String description) {
       
        SimpleTextResponse cliResponse = new SimpleTextResponse();
       
        TransitionProjectgroupModifyRequest request = new TransitionProjectgroupModifyRequest()
        											.withProjectGroupName(projectGroupName)
        											.withDescription(description);
       
        TransitionProjectgroupModifyResponse zapiResponse = executeZapiSilent(request);
        // The response is appended with a newline, so the command prints the server's message as
        // one line.
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
