/*
 * Renames a project group. It builds a rename request from the old and new names, sends it through
 * executeZapiSilent and returns the server's response text as one line.
 */
package com.soltevo.transition.cli.handlers.transition.projectgroup;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupRenameRequest;
import com.soltevo.transition.api.transition.cft.TransitionProjectgroupRenameResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionProjectgroupRename extends TransitionZapiExecutingCliHandler {
       
    public TransitionProjectgroupRename(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }
    
    
  
    /**
     * Both names are required and are passed through unchanged. For example, -g alpha -n beta asks
     * the server to rename alpha to beta; nothing here checks that they differ.
     */
    public CliResponse execute( @CliOption(required=true, longName="old-project-group-name", shortName='g') String oldProjectGroupName,
    							@CliOption(required=true, longName="new-project-group-name", shortName='n') String newProjectGroupName) {
       
        SimpleTextResponse cliResponse = new SimpleTextResponse();
       
        TransitionProjectgroupRenameRequest request = new TransitionProjectgroupRenameRequest()
        											.withOldProjectGroupName(oldProjectGroupName)
        											.withNewProjectGroupName(newProjectGroupName);
       
        TransitionProjectgroupRenameResponse zapiResponse = executeZapiSilent(request);
        // The server's message is echoed with a trailing newline, so it reports whether the rename
        // happened.
        return cliResponse.append(zapiResponse.getResponse() + "\n");
    }
}
