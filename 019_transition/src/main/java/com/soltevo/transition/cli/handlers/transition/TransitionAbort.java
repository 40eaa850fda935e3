/*
 * Aborts a named transition session. It sends an abort request through the base handler's silent
 * ZAPI call, takes the job id from the reply and passes it to showJobResults, which does any
 * displaying.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionAbortRequest;
import com.soltevo.transition.api.transition.TransitionSessionAbortResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

@DisabledCli
public class TransitionAbort extends TransitionZapiExecutingCliHandler
{
    public TransitionAbort( TransitionZapiExecutingCliContext cliContext )
    {
        super( cliContext );
    }

    /**
     * The session name is required. Interactive is an optional Boolean option that takes a value,
     * so it stays null when the option is left out.
     */
    public CliResponse execute( @CliOption( required = true, shortName = 's', longName = "session-name" ) String sessionName
    ,
    @CliOption( required = false, hasValue = true, shortName = 'r', longName = "interactive" ) Boolean interactive )
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The cast assumes the call returns an abort response. A reply of any other type fails
        // here with ClassCastException.
        TransitionSessionAbortResponse response = 
                (TransitionSessionAbortResponse) executeZapiSilent( new TransitionSessionAbortRequest()
                                        .withSessionName( sessionName ));

        // Interactive mode is the default when the option is not given
        showJobResults( response.getJobId(), true,
                !CommonUtil.isTrue( interactive, true ) );

        // No text is added to this response; only the showJobResults call above deals with the
        // job's outcome.
        return cliResponse;
    }
}
