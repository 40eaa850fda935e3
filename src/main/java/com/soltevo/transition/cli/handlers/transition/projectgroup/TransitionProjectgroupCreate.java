/*
 * Creates a project group. It builds a create request from the required group name and an optional
 * description and sends it through executeZapiSilent. The server's response text is returned as
 * one line.
 */
package com.soltevo.transition.cli.handlers.transition.projectgroup;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupCreateRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupCreateResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionProjectgroupCreate extends TransitionZapiExecutingCliHandler {
       
    public TransitionProjectgroupCreate(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    
  
    /**
     * The description is optional; when omitted, it reaches withDescription as null.
     */
    public CliResponse execute( @CliOption(required=true, longName="project-group-name", shortName='g') String projectGroupName,
    							@CliOption(required=false, longName="description", shortName='d') String description) {
       
        SimpleTextResponse cliResponse = new SimpleTextResponse();
       
        TransitionProjectgroupCreateRequest request = new TransitionProjectgroupCreateRequest()
        											.withProjectGroupName(projectGroupName)
        											.withDescription(description);
       
        // The typed response comes back from executeZapiSilent; only its getResponse text is shown
        // to the user.
        TransitionProjectgroupCreateResponse zapiResponse = executeZapiSilent(request);
        // A trailing newline ends the output. If the response were null, string concatenation
        // would print "null".
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }

}
