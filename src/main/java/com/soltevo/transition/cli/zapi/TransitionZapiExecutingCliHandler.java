/*
 * Connects CLI commands to the transition server through a runner taken from the CLI context at
 * construction. The handler either follows a job's output or executes a single request. Any
 * TransitionException is rethrown as an ApiExecutionException that keeps the same error code and
 * message.
 */
package com.soltevo.transition.cli.zapi;

import com.soltevo.autocli.zapi.ZapiExecutingCliHandler;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.transition.cli.util.JobOutputFormatter;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;

public class TransitionZapiExecutingCliHandler extends ZapiExecutingCliHandler {

    /**
     * Excluded from Java serialization and assigned only once, in the constructor.
     */
    protected final transient ZapiRunnerTransitionServer zapiRunner;

    public TransitionZapiExecutingCliHandler(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
        zapiRunner = cliContext.getZapiRunnerTransitionServer();
    }

    /**
     * Follows the job until it reaches a final state, with no idle timeout.
     */
    public void showJobResults(String jobId, boolean verbose, boolean streaming) {
        showJobResults(jobId, Long.MAX_VALUE, verbose, streaming);
    }

    /**
     * Follows the job until it reaches a final state or stays idle for jobTimeout ms.
     */
    public void showJobResults(String jobId, long jobTimeout, boolean verbose, boolean streaming) {
        try {
            // Polling and printing are done by JobOutputFormatter using this handler's runner.
            JobOutputFormatter.showJobResults(zapiRunner, jobId, jobTimeout, verbose, streaming);
        } catch (TransitionException e) {
            handleTransitionCliException(e);
        }
    }

    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapiSilent(S zapiRequest) {
        // Null is returned only if handleTransitionCliException returns normally. The base version
        // always throws, so only an override that swallows the error makes this return null.
        T response = null;
        try {
            response = zapiRunner.executeZapi(zapiRequest);
        } catch (TransitionException exceptoin) {
            handleTransitionCliException(exceptoin);
        }
        return response;
    }

    /**
     * The original exception is chained as the cause, so its stack trace is kept.
     */
    protected void handleTransitionCliException(TransitionException e) {
        throw new ApiExecutionException(e.getErrorCode(), e.getMessage(), e);
    }
}
