package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.util.CommonUtil;

/**
 * Defines the {@code transition job-results} command line
 */
@Cli
public class TransitionJobResults extends TransitionZapiExecutingCliHandler {

    public TransitionJobResults(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * @param jobID                   the job id
     * @param interactive             whether or not to show interactive updates with respect to job progress
     * @return                        an empty text response
     */
    public CliResponse execute(
            @CliOption(
                    required = true,
                    longName = "job-id",
                    shortName = 'j')
            String jobID,

            @CliOption(
                    required = false,
                    longName = "interactive",
                    shortName = 'r',
                    hasValue = true)
            Boolean interactive)
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The wait is fixed at 60000 ms, one minute, instead of a value from
        // TransitionEnvironmentDefaults; a missing interactive option shows progress.
        showJobResults(jobID, 60000L, true, !CommonUtil.isTrue(interactive, true));

        return cliResponse;
    }

}
