/*
 * Deletes a project group by name. It builds a delete request holding only that name, sends it
 * through executeZapiSilent and returns the server's response text followed by a newline.
 */
package com.soltevo.transition.cli.handlers.transition.projectgroup;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupDeleteRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupDeleteResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionProjectgroupDelete extends TransitionZapiExecutingCliHandler {
       
    public TransitionProjectgroupDelete(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    
  
    /**
     * The group name is the only option and is required, so the request always carries a name.
     */
    public CliResponse execute( @CliOption(required=true, longName="project-group-name", shortName='g') String projectGroupName) {
       
        SimpleTextResponse cliResponse = new SimpleTextResponse();
       
        TransitionProjectgroupDeleteRequest request = new TransitionProjectgroupDeleteRequest()
        											.withProjectGroupName(projectGroupName);
       
        TransitionProjectgroupDeleteResponse zapiResponse = executeZapiSilent(request);
        // The server's message is echoed unchanged; nothing here decides whether the deletion
        // succeeded.
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
