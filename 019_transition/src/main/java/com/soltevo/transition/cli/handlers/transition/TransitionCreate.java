/*
 * Creates a transition session from command-line options. It first checks that the cluster-mode
 * host and SVM name are given together, failing with ApiExecutionException before any request is
 * sent if they are not. It then builds the optional cluster-mode info and the always-present
 * 7-Mode info. Both go into one create request, with the session name, type and group, sent
 * through the base handler's silent ZAPI call.
 */
package com.soltevo.transition.cli.handlers.transition;

import static com.soltevo.transition.cli.handlers.transition.errors.MsgKey.TRANSITION_CREATE_ERROR_NO_CMODE_HOST_SPECIFIED;
import static com.soltevo.transition.cli.handlers.transition.errors.MsgKey.TRANSITION_CREATE_ERROR_NO_VSERVER_SPECIFIED;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionCreateRequest;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

import org.apache.commons.lang.StringUtils;

/**
 * Class to handle the "transition create" command
 * 
 */
@SuppressWarnings( "javadoc" )
@DisabledCli
public class TransitionCreate extends TransitionZapiExecutingCliHandler
{
    public TransitionCreate( TransitionZapiExecutingCliContext cliContext )
    {
        super( cliContext );
    }

    /**
     * Only session name, session type, 7-Mode host and data-copy address are required. The
     * cluster-mode host and SVM name are optional but must appear together.
     */
    public CliResponse execute( 
            @CliOption( required = true, shortName = 's', longName = "session-name" ) String sessionName,
            @CliOption( required = true, shortName = 't', longName = "session-type" ) String sessionType,
            @CliOption( required = true, shortName = 'n', longName = "7-mode-host-name" ) String sevenModeHostName,
            @CliOption( required = true, shortName = 'c', longName = "data-copy-ipaddress" ) String snapmirrorDataCopyIpaddress,
            @CliOption( required = false, shortName = 'f', longName = "vfiler" ) String vFiler,
            @CliOption( required = false, shortName = 'm', longName = "multipathing-ipaddress" ) String multiPathIpAddress,
            @CliOption( required = false, shortName = 'h', longName = "c-mode-host-name" ) String cModeHostName,
            @CliOption( required = false, shortName = 'v', longName = "svm-name" ) String cModeVserverName,
            @CliOption( required = false, shortName = 'r', longName = "svm-rootvol-aggr" ) String rootVolAggr,
            @CliOption( required = false, shortName = 'g', longName = "group-name" ) String groupName
    )
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // Stays null when no cluster-mode host is given, and is then handed to the request as
        // null.
        ClusterModeStorageSystemInfo clusterModeStorageSystemInfo = null;

        // Commons-lang isBlank treats null, empty and whitespace-only names alike, so "-v ' '"
        // counts as no SVM name.
        boolean vserverProvided = !StringUtils.isBlank( cModeVserverName );

        // The host is only checked for null, not for blankness. An empty host given with SVM name
        // "vs1" therefore still takes this branch and builds cluster info with an empty host name.
        if ( cModeHostName != null )
        {
            if ( !vserverProvided )
            {
                // A host given without an SVM name ends the command here with code -1 and a
                // localized message.
                throw new ApiExecutionException( -1, TRANSITION_CREATE_ERROR_NO_VSERVER_SPECIFIED.localize() );
            }
            VserverInformation vserverInformation = 
                    new VserverInformation()
                        .withName ( cModeVserverName )
                        .withRootVolumeAggregate ( rootVolAggr );
            
            clusterModeStorageSystemInfo =
                    new ClusterModeStorageSystemInfo()
                        .withHostName( cModeHostName )
                        .withVserverInfo ( vserverInformation );
        }
        else 
        {
            // The reverse case is also an error, so an SVM name never reaches the request without
            // a host.
            if ( vserverProvided )
            {
                throw new ApiExecutionException( -1, TRANSITION_CREATE_ERROR_NO_CMODE_HOST_SPECIFIED.localize() );
            }
        }

        // The vFiler and multipathing address are optional and pass through as null when absent.
        StorageSystemInfo7Mode storageSystemInfo7Mode =
                new StorageSystemInfo7Mode()
                    .withStorageSystemName( sevenModeHostName )
                    .withDataCopyIpaddress( snapmirrorDataCopyIpaddress )
                    .withVfilerName( vFiler )
                    .withAlternateIp( multiPathIpAddress );
        
        // The cluster info here is either the object built above or null; never a partly filled
        // one.
        TransitionSessionCreateRequest request =
                new TransitionSessionCreateRequest()
                    .withClusterInfoCMode( clusterModeStorageSystemInfo )
                    .withFilerInfo7Mode( storageSystemInfo7Mode )
                    .withSessionName( sessionName )
                    .withSessionType( sessionType )
                    .withGroupName( groupName );  
            
        // The reply is ignored, and the returned response stays empty.
        executeZapiSilent( request );        
        return cliResponse;
    }
}
