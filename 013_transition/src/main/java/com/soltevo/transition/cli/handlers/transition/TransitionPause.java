/*
 * Handles the pause command. It sends a pause-copy request for the named session, takes the job id
 * from the reply and follows that job through showJobResults, using the pause timeout from
 * TransitionEnvironmentDefaults. The returned text response stays empty.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.util.CommonUtil;

/**
 * Defines the {@code transition pause} command line
 */
@Cli
public class TransitionPause extends TransitionZapiExecutingCliHandler {

    public TransitionPause(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * @param sessionName           the session name
     * @param interactive             whether or not to show interactive updates with respect to job progress
     * @return                      an empty text response
     */
    public CliResponse execute(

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

        // Only the session name is set on the pause-copy request. The job id in its response is
        // what ties the wait that follows to this pause.
        TransitionSessionPauseCopyResponse response =
                executeZapiSilent(new TransitionSessionPauseCopyRequest()
                                    .withSessionName(sessionName));

        // The job-results command passes a fixed 60000L, but the wait limit here comes from
        // getJobPauseTimeout. The fourth argument inverts the result of
        // CommonUtil.isTrue(interactive, true).
        showJobResults(response.getJobId(),
                       TransitionEnvironmentDefaults.getJobPauseTimeout(),
                       true,
                       !CommonUtil.isTrue(interactive, true));

        // No text is added to this response before it is returned.
        return cliResponse;
    }
}
