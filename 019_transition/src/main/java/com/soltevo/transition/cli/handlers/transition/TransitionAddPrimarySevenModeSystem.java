/*
 * Registers a primary 7-Mode storage system on a transition session. The host and address options
 * are copied into a SevenModePrimaryInfo, which is wrapped with the session name in an add-primary
 * request. The request is sent through the base handler's silent ZAPI call; the reply is not read,
 * and a response with no text is returned.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@DisabledCli
public class TransitionAddPrimarySevenModeSystem extends TransitionZapiExecutingCliHandler
{
    public TransitionAddPrimarySevenModeSystem(
            TransitionZapiExecutingCliContext cliContext )
    {
        super( cliContext );
    }

    /**
     * Option names differ from the builder names: source-host feeds withSourceHost, and
     * management-ipaddress feeds withManagementIpaddress. The multipathing address is the only
     * optional value and is passed on as null when absent.
     */
    public CliResponse execute( @CliOption( required = true, shortName = 's', longName = "session-name" ) String sessionName,
            @CliOption( required = true, shortName = 'h', longName = "source-host" ) String sevenModeSnapmirrorSourceHost,
            @CliOption( required = true, shortName = 'f', longName = "management-ipaddress" ) String filerIpAddress,
            @CliOption( required = true, shortName = 'd', longName = "data-copy-ipaddress" ) String snapmirrorDataCopyIpaddress, 
            @CliOption( required = false, shortName = 'm', longName = "multipathing-ipaddress" ) String snapmirrorMultipathingIpaddress
    )
    {
        SimpleTextResponse simpleResponse = new SimpleTextResponse();

        // All five values are set in one builder chain, so the request is complete before it is
        // sent.
        executeZapiSilent( new TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest()
            .withSessionName( sessionName )
            .withSevenModePrimary( new SevenModePrimaryInfo()
                                    .withManagementIpaddress( filerIpAddress )
                                    .withSourceHost( sevenModeSnapmirrorSourceHost )
                                    .withDataCopyIpaddress( snapmirrorDataCopyIpaddress )
                                    .withMultipathingIpaddress( snapmirrorMultipathingIpaddress ) ) );
        
        // Nothing is written into this response.
        return simpleResponse;
    }
}
