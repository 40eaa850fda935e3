/*
 * Handles the abort command. It sends an abort request for the named session and takes the job id
 * from the reply. It then passes that id to showJobResults together with the abort timeout from
 * TransitionEnvironmentDefaults, and returns a text response to which nothing is added.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionAbortRequest;
import com.soltevo.transition.api.transition.TransitionSessionAbortResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.util.CommonUtil;

/**
 * Defines the {@code transition abort} command line
 */
@Cli
public class TransitionAbort extends TransitionZapiExecutingCliHandler {

    public TransitionAbort(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }


    /**
     * @param sessionName             the session name
     * @param interactive             whether or not to show interactive updates with respect to job progress
     * @return                        an empty text response
     */
    public CliResponse execute (

            @CliOption(
                    required=true,
                    longName="session-name",
                    shortName='s')
            String sessionName,

            @CliOption(
                    required=false,
                    longName="interactive",
                    shortName='r',
                    hasValue=true)
            Boolean interactive)
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The request must finish first, because the job id comes from its response. If this call
        // throws, showJobResults is never reached.
        TransitionSessionAbortResponse response =
            executeZapiSilent(new TransitionSessionAbortRequest()
                          .withSessionName(sessionName));

        // The third argument is always true. The fourth is the negation of
        // CommonUtil.isTrue(interactive, true), so it runs opposite to the interactive option.
        showJobResults(response.getJobId(),
                       TransitionEnvironmentDefaults.getJobAbortTimeout(),
                       true,
                       !CommonUtil.isTrue(interactive, true));

        // Created before the request and returned unchanged, so any output comes from
        // showJobResults rather than from this response.
        return cliResponse;
    }
}
