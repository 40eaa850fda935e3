/*
 * Adds cluster-mode system details to an existing transition session. The options are nested into
 * one request: the host name goes on the cluster info, and the SVM name plus the optional root
 * volume aggregate go on the vserver info. The request is sent through the base handler's silent
 * ZAPI call, and the reply is discarded.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterInfoRequest;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionAddClusterInfo extends TransitionZapiExecutingCliHandler
{
    public TransitionAddClusterInfo( TransitionZapiExecutingCliContext cliContext )
    {
        super( cliContext );
    }

    /**
     * The aggregate is the only option that may be left out. When omitted, it reaches
     * withRootVolumeAggregate as null.
     */
    public CliResponse execute( @CliOption( required = true, shortName = 's', longName = "session-name" ) String sessionName,
            @CliOption( required = true, shortName = 'h', longName = "host-name" ) String cModeHostName, 
            @CliOption( required = true, shortName = 'v', longName = "svm-name" ) String cModeVserverName,
            @CliOption( required = false, shortName = 'g', longName = "aggregate" ) String aggr )
    {
        SimpleTextResponse textResponse = new SimpleTextResponse();
                
        // The call's return value is not read, so this method shows nothing from the server
        // itself.
        executeZapiSilent( new TransitionSessionAddClusterInfoRequest()
                            .withSessionName( sessionName )
                            .withCModeClusterInfo( new ClusterModeStorageSystemInfo()
                                        .withHostName( cModeHostName )
                                        .withVserverInfo( new VserverInformation()
                                                    .withName( cModeVserverName )
                                                    .withRootVolumeAggregate( aggr ) )));

        // The returned response carries no text.
        return textResponse;
    }
}
