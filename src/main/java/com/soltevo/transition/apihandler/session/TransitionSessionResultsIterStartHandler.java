/*
 * Builds the record list for the session results iteration API from the stored results of one job.
 * getRecordList validates the job id, fetches the job through JobUtil, applies the optional skip
 * count to the job's result list and converts each ResultEntry into an API Result with
 * TransitionApihandlerSessionUtil. The IterStartAPIHandler base class consumes the returned list.
 * Any exception raised while slicing or converting is logged, and the results gathered up to that
 * point are returned.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Handler to handle transition session results iter-start api.
 * 
 */
public class TransitionSessionResultsIterStartHandler
        extends
        IterStartAPIHandler<TransitionSessionResultsIterStartRequest, TransitionSessionResultsIterStartResponse, Result> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionSessionResultsIterStartHandler.class);

    @Override
    protected List<Result> getRecordList(TransitionSessionResultsIterStartRequest request) {
        // check for valid data

        validateRequest(request);

        AbstractJob job = null;
        try {
            job = JobUtil.getJob(request.getJobId());
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }

        /* Skip elements as specified by the 'skip-count' */

        List<ResultEntry> jobResultList = null;
        ArrayList<Result> resultsList = new ArrayList<Result>();
        try {
            // A null or non-positive skip count keeps the whole list; otherwise subList starts at
            // the skip index. With 5 results and skip-count 2, entries 2 to 4 are returned, three
            // results. With skip-count 5 the slice is empty. With skip-count 7, subList throws
            // IndexOutOfBoundsException, which is caught below and leaves the list empty.
            jobResultList = ((request.getSkipCount() == null || ((request.getSkipCount()) < 1)) ? job.getJobResultList() : job
                    .getJobResultList().subList(((request.getSkipCount().intValue())), (job.getJobResultList().size())));

            // A null result list from the job yields no iterator, only a log entry, so an empty
            // list is returned.
            Iterator<ResultEntry> resultsIter = ((jobResultList == null) ? null : jobResultList.iterator());

            ResultEntry currentResult = null;
            if (resultsIter != null) {
                /*
                 * Iterate over the job results and add each converted entry to the
                 * results list to return
                 */
                // while there are results to process
                while (resultsIter.hasNext()) {
                    // get the current result
                    currentResult = resultsIter.next();

                    // convert the result and add it to the result list
                    resultsList.add(TransitionApihandlerSessionUtil.getResult(currentResult));
                }
            } else {
                LOGGER.error("TransitionSessionResultsIterStartHandler: no records to return\n");
            }
        } catch (Exception e) {
            // This catches every exception. The message names the case of a skip count larger than
            // the list, but conversion failures land here too.
            LOGGER.error("TransitionSessionResultsIterStartHandler: skip-count > size : " + e.getMessage(), e);
        }
        return resultsList;
    }

    /**
     * Rejects a job id that fails ValidationUtils.validateJobId with E_INVALID_JOB_ID and logs the
     * id before any job lookup.
     */
    private static void validateRequest(TransitionSessionResultsIterStartRequest request) {
        if (!ValidationUtils.validateJobId(request.getJobId())) {
            LOGGER.error("Invalid Job Id: " + request.getJobId());
            throw new ApiExecutionException(ErrorEnum.E_INVALID_JOB_ID, MsgKey.APIHANDLER_INVALID_JOBID.localize(request
                    .getJobId()));
        }
    }

}
