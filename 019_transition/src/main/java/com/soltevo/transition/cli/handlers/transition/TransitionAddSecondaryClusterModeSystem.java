/*
 * Adds a secondary cluster-mode system to a transition session. It nests the host name and SVM
 * name into cluster and vserver info, sends the request through the base handler's silent ZAPI
 * call and returns a response with no text.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionAddSecondaryClusterModeSystem extends TransitionZapiExecutingCliHandler
{
    public TransitionAddSecondaryClusterModeSystem(
            TransitionZapiExecutingCliContext cliContext )
    {
        super( cliContext );
    }

    /**
     * All three options are required. Unlike add-cluster-info, there is no aggregate option, so
     * the vserver info carries only a name.
     */
    public CliResponse execute( @CliOption( required = true, shortName = 's', longName = "session-name" ) String sessionName, 
            @CliOption( required = true, shortName = 'h', longName = "c-mode-host-name" ) String cModeHostName, 
            @CliOption( required = true, shortName = 'v', longName = "svm-name" ) String cModeVserverName
    )
    {
        SimpleTextResponse textResponse = new SimpleTextResponse();
                
        // The call's reply is ignored.
        executeZapiSilent( new TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest()
         .withSessionName( sessionName )
         .withClusterInfoCMode( new ClusterModeStorageSystemInfo()
                                .withHostName( cModeHostName )
                                .withVserverInfo( new VserverInformation()
                                .withName( cModeVserverName ))));

        // Returned without any text added.
        return textResponse;
    }
}
