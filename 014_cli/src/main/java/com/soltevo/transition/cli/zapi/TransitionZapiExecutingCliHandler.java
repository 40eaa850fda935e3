/*
 * Runs transition-server requests and job-result display for the command line, using a
 * ZapiRunnerTransitionServer taken once from the context at construction. Both entry points catch
 * TransitionException and pass it to handleTransitionCliException, which by default rethrows it as
 * an unchecked ApiExecutionException carrying the same error code, message and cause.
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
     * Shared by every request and job display this handler runs; it is set only in the
     * constructor.
     */
    protected final transient ZapiRunnerTransitionServer zapiRunner;

    public TransitionZapiExecutingCliHandler (final TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
        zapiRunner = cliContext.getZapiRunnerTransitionServer();
    }

    /**
     * Display results of a job
     *
     * @param jobId
     *            job id
     * @param jobTimeout
     *            job timeout
     * @param verbose
     *            show verbose information
     * @param streaming indicates if displaying in streaming mode
     */
    public void showJobResults(String jobId, long jobTimeout, boolean verbose, boolean streaming) {
        try
        {
            // Any TransitionException raised while waiting for or formatting the job output is
            // converted by the handler hook.
            JobOutputFormatter.showJobResults(this.zapiRunner, jobId, jobTimeout, verbose, streaming);
        }
        catch (TransitionException e)
        {
            handleTransitionCliException(e);
        }
    }
    

    @SuppressWarnings("unchecked")
    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapiSilent(final S zapiRequest) {
        T response = null;

        try {
            // The cast is unchecked, so the response type is only checked where the caller uses
            // the result as T.
            response = (T) this.zapiRunner.executeZapi(zapiRequest);
        } catch (TransitionException exceptoin) {
            handleTransitionCliException(exceptoin);
        }

        // Null comes back only if a subclass overrides the hook so that it returns instead of
        // throwing.
        return response;
    }


    /**
     * Overridable hook; this default never returns normally.
     */
    protected void handleTransitionCliException(TransitionException e) {
        throw new ApiExecutionException(e.getErrorCode(), e.getMessage(), e);
    }

}
