/*
 * Runs transition session operations (start, complete, pause copy, resume copy, abort) and
 * pre-checks as jobs, and turns each finished job's results into display data. Each operation
 * sends one request through the ZapiRunner supplied by transitionZapiAdapter, reads the job id
 * from the response, polls JobUtil until the job reaches COMPLETED or a failure status, and then
 * calls getTransitionSessionJobResult. That method pulls every result record through an iterator
 * start/next pair and builds per-step summaries, detail rows and a PreCheckStatus with totals. The
 * pre-check helpers look up a session's PRECHECK job set through JobUtil to read a job's status,
 * detail rows or id, or to delete its job files.
 */
package com.soltevo.transition.gui.server.adapter;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.MessageTag;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.TransitionSessionAbortRequest;
import com.soltevo.transition.api.transition.TransitionSessionAbortResponse;
import com.soltevo.transition.api.transition.TransitionSessionCompleteRequest;
import com.soltevo.transition.api.transition.TransitionSessionCompleteResponse;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyResponse;
import com.soltevo.transition.api.transition.TransitionSessionStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartResponse;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStepMessages;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.bo.TransitionOperationBO;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.JobResultInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.PropsUtils;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobInfo.JobStatus;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.util.CbtProjectPathUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * TransitionJobAdapter runs transition session jobs and collects their results.
 */
public class TransitionJobAdapter implements ITransitionJobAdapter {
    private static final Logger logger = LoggerFactory.getLogger(TransitionJobAdapter.class);

    /**
     * Holds the adapter that supplies the ZapiRunner for every request here and that launches and
     * tracks pre-check jobs for runPreCheck.
     */
    TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();

    TransitionAPIAdapter transitionAPIAdapterObj = new TransitionAPIAdapter();

    /**
     * Walks the session's pre-check jobs in the set's iteration order, and the first job that has
     * an id and is not flagged SEVEN_MODE_ONLY_PRECHECK decides the answer. Jobs with that flag
     * are skipped and the walk moves to the next job. An empty set, a set of only skipped jobs, or
     * any exception gives false.
     */
    @Override
    public boolean isPrevPrecheckFullAndPassed(String transitionSessionName) throws TransitionGUIException {
        try {
            // The set comes from JobUtil for this session name and the PRECHECK operation; its
            // order is whatever JobUtil's NavigableSet defines.
            NavigableSet<JobInfo> preCheckJobSet =
                    JobUtil.getJobInfoSet(transitionSessionName, TransitionOperation.PRECHECK);
            if (preCheckJobSet.size() > 0) {
                for (JobInfo info : preCheckJobSet) {
                    if (info != null && info.getUniqueId() != null) {

                        String preCheckJobID = info.getUniqueId().toString();
                        logger.info("last precheck job id: " + preCheckJobID);
                        // fetch the result of the last pre-check job
                        PreCheckStatus preCheckStatus = new PreCheckStatus();
                        Map<Object, Object> jobResults = getTransitionSessionJobResult(preCheckJobID);
                        if (null != jobResults) {
                            // getTransitionSessionJobResult always stores a PreCheckStatus under
                            // this key, holding error, warning and informational totals summed
                            // over distinct steps.
                            preCheckStatus = (PreCheckStatus) jobResults.get("preCheckStatus");

                            if (info.getPrecheckFlags() != JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {
                                // Both conditions are needed. For example, 0 errors with status
                                // COMPLETED returns true, 2 errors with COMPLETED returns false,
                                // and 0 errors with ABORTED also returns false.
                                if (preCheckStatus.getError() <= 0 && info.getJobStatus() == JobStatus.COMPLETED) {
                                    logger.debug("last precheck job has error, error count is :"
                                            + preCheckStatus.getError());
                                    return true;
                                }
                                else {
                                    logger.debug("last precheck job has error, error count is :"
                                            + preCheckStatus.getError());
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Error while retriving last precheck status : ", e);
            // Any exception from the lookup or the result fetch is logged and reported as "not
            // passed" instead of being thrown.
            return false;
        }
        // Reached only when no job qualified: the set was empty, or every job lacked an id or was
        // seven-mode-only.
        logger.debug("last precheck job status is: " + false);
        return false;
    }

    /**
     * Sends transition_session_start for the session and waits for the job it creates. It then
     * returns the job's Warning, Informational and Error detail rows, as built by
     * getTransitionSessionJobResult. The result list is read only after the job reports COMPLETED.
     */
    @SuppressWarnings("unchecked")
    public List<JobResultDetailedInfo> startJob(String sessionName) throws TransitionGUIException {
        TransitionSessionStartRequest startRequest = new TransitionSessionStartRequest();

        startRequest.setSessionName(sessionName);
        ZapiRunner runner = getZapiRunner();

        logger.info("Executing 'transition_session_start' OTC ZAPI for session : '{}'", sessionName);
        TransitionSessionStartResponse response = null;
        try {
            // The response carries the id of the job that the rest of the method tracks.
            response = runner.run(startRequest);
        } catch (ApiExecutionException e) {
            logger.error(MsgKey.GUI_START__JOB_FAIL.localize(), e);
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }

        logger.info("StartJob starting Job ID : " + response.getJobId());
        try {
            JobStatus status;
            // The loop exits only on COMPLETED. ABORTED, REJECTED and CRASHED end the wait with
            // the localized start error, and any other status is read again straight away.
            do {
                status = JobUtil.getJobStatus(response.getJobId());
                if (status == JobStatus.ABORTED || status == JobStatus.REJECTED || status == JobStatus.CRASHED) {
                    logger.error("The job '" + response.getJobId() + "' execution was not successful '" + status + "'");
                    throw new TransitionGUIException(MsgKey.GUI_START__UNEXPECTED_ERROR.localize());
                }
            } while (status != JobStatus.COMPLETED);

        } catch (JobDoesNotExistException e) {
            logger.error("The job was not created");
            // Job lookup failures are rethrown as TransitionGUIException, with the cause's
            // localized message appended directly after the fixed text.
            throw new TransitionGUIException("The job was not created" + e.getLocalizedMessage());
        } catch (JobManagerException e) {
            logger.error("Job manager Internal exception");
            throw new TransitionGUIException("Job manager Internal exception" + e.getLocalizedMessage());
        }
        Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(response.getJobId());
        logger.info("StartJob completed successfully" + response.getJobId());
        // The key must match the one written in getTransitionSessionJobResult, or the cast returns
        // null.
        return (List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo");
    }

    /**
     * getTransitionSessionJobResult: Get the job specific result
     * 
     * @param jobId
     *            : job id
     * @return map with the result summary, the detailed results and the pre-check status
     */
    public Map<Object, Object> getTransitionSessionJobResult(String jobId) {
        // The returned map always has the same three entries: "jobResultSummer" (one JobResultInfo
        // per distinct step), "JobResultDetailInfo" (one row per Warning, Informational or Error
        // result), and "preCheckStatus" (the totals).
        Map<Object, Object> jobResults = new HashMap<Object, Object>();
        int totalWarnings, totalInformational, totalErrors;
        totalWarnings = totalInformational = totalErrors = 0;
        ZapiRunner runner = getZapiRunner();
        TransitionSessionResultsIterStartRequest resultsIterStart = new TransitionSessionResultsIterStartRequest();
        resultsIterStart.setJobId(jobId);
        logger.info("Start getting jod details from job id : '{}", jobId);
        TransitionSessionResultsIterStartResponse iterStartResults =
                runner.run(resultsIterStart);

        int maximumRecords = iterStartResults.getRecords();
        String preCheckIterTag = iterStartResults.getTag();

        TransitionSessionResultsIterNextRequest resultsIterNext = new TransitionSessionResultsIterNextRequest();
        // A single next call asks for the full record count with the same tag, so all results are
        // expected in one batch. For example, a start response of 12 records and tag T leads to
        // one next request for a maximum of 12 with tag T.
        resultsIterNext.setMaximum(maximumRecords);
        resultsIterNext.setTag(preCheckIterTag);
        TransitionSessionResultsIterNextResponse iterNextResults =
                runner.run(resultsIterNext);

        List<JobResultInfo> resultSummery = new ArrayList<JobResultInfo>();
        List<JobResultDetailedInfo> precheckDetails = new ArrayList<JobResultDetailedInfo>();
        Properties properties = null;
        try {
            // A failure to load the properties is only logged as a warning, and result building
            // continues with properties still null.
            properties = PropsUtils.load();
        } catch (Exception e) {
            logger.warn(e.getMessage());
        }
        boolean containsPreCheckObj = false;
        // Maps a step code from Result.getCurrentStep to the step label stored in each summary.
        // Steps are compared through these labels when summaries are deduplicated.
        Map<String, String> stepMessageMap = OperationStepMessages.SESSION_STEP_MESSAGE_MAP;
        for (Result result : iterNextResults.getResults()) {
            containsPreCheckObj = false;
            containsPreCheckObj = false;

            // Results with message code "DUMMY" get no summary or detail row of their own. They
            // are still counted by the inner loop when another result of the same step is
            // processed.
            if ("DUMMY".equals(result.getMessageCode())) {
                continue;
            }
            JobResultInfo jobResultInfo = new JobResultInfo();
            JobResultDetailedInfo jobResultDetailedInfo = new JobResultDetailedInfo();
            String area = result.getCurrentStep();
            int informational = 0;
            int warnings = 0;
            int errors = 0;
            // Counts every result in the same step as the current one, so each result of a step
            // yields the same counts. For example, if step A has Warning, Warning and Error
            // results, each of the three passes gets warnings=2, informational=0, errors=1. Types
            // other than these three exact strings are not counted.
            for (Result resultelement : iterNextResults.getResults()) {

                if (area.equals(resultelement.getCurrentStep())) {
                    if ("Warning".equals(resultelement.getMessageType())) {
                        warnings++;
                    }
                    if ("Informational".equals(resultelement.getMessageType())) {
                        informational++;
                    }
                    if ("Error".equals(resultelement.getMessageType())) {
                        errors++;
                    }
                }
            }
            jobResultInfo.setErrors(errors);
            jobResultInfo.setWarnings(warnings);
            jobResultInfo.setInformational(informational);
            jobResultInfo.setSessionStepType(stepMessageMap.get(area));
            // Only the first result of each step label adds a summary and adds its counts to the
            // totals. In the step A example, the totals grow by 2 warnings and 1 error once, not
            // three times.
            for (JobResultInfo preCheckObj : resultSummery) {
                if (preCheckObj.getsessionStepType().equals(jobResultInfo.getsessionStepType())) {
                    containsPreCheckObj = true;
                }
            }
            if (!containsPreCheckObj) {
                containsPreCheckObj = false;
                totalWarnings = totalWarnings + warnings;
                totalInformational = totalInformational + informational;
                totalErrors = totalErrors + errors;
                resultSummery.add(jobResultInfo);
            }

            // Only these three message types become detail rows, but any non-DUMMY result can
            // still add its step's summary above.
            if ("Warning".equals(result.getMessageType()) || "Informational".equals(result.getMessageType()) || "Error".equals(result.getMessageType())) {
                String tagMessage = result.getMessageType(), tags = "";
                // When the result has at least one tag, the tag names are appended with no
                // separator, inside HTML-encoded parentheses on a new line. For example, a Warning
                // with tags x and y becomes "Warning<br>&#40;xy&#41;", and the CSV tags field
                // becomes "xy".
                if (null != result.getMessageTags() || "".equals(result.getMessageTags())) {
                    if (result.getMessageTags().size() != 0) {
                        tagMessage = tagMessage + "<br>&#40;";
                        for (MessageTag tag : result.getMessageTags()) {
                            tags = tags + tag.getName();
                        }
                        tagMessage = tagMessage + tags + "&#41;";
                    }
                }
                // The detail row keeps two forms of the type: setType takes the HTML display
                // string with the tags, while setCsvType and setCsvTags take the plain type and
                // the joined tag names for CSV output.
                jobResultDetailedInfo.setId(result.getMessageCode());
                jobResultDetailedInfo.setType(tagMessage);
                jobResultDetailedInfo.setCsvType(result.getMessageType());
                jobResultDetailedInfo.setCsvTags(tags);
                List<String> message = new ArrayList<String>();
                // Each affected object becomes a "type : name" line. For example, object type
                // volume with name vol1 gives "volume : vol1". The message text is the description
                // followed directly by the message, with no separator.
                if (!result.getAffectedObjects().isEmpty()) {
                    for (AffectedObject affectedObject : result.getAffectedObjects()) {
                        message.add(affectedObject.getObjectType() + " : " + affectedObject.getObjectName());
                        jobResultDetailedInfo.setMessage(result.getDescription() + result.getMessage());
                        jobResultDetailedInfo.setAffectedObjects(message);
                    }
                    jobResultDetailedInfo.setAffectedObjects(message);
                }
                else {
                    // With no affected objects the row still gets an empty list, not null,
                    // together with the same description-plus-message text.
                    jobResultDetailedInfo.setAffectedObjects(message);
                    jobResultDetailedInfo.setMessage(result.getDescription() + result.getMessage());
                }
                // Every detail row takes the corrective action from the result as its recommended
                // action, whether or not it has affected objects.
                jobResultDetailedInfo.setRecommendedAction(result.getCorrectiveAction());
                precheckDetails.add(jobResultDetailedInfo);
            }
        }
        // The totals come only from the deduplicated per-step counts, so they match the sum of the
        // summaries in resultSummery.
        PreCheckStatus preCheckStatus = new PreCheckStatus();
        preCheckStatus.setError(totalErrors);
        preCheckStatus.setWarning(totalWarnings);
        preCheckStatus.setInformational(totalInformational);
        
	    logger.info("Completed getting jod details from job id : '{}", jobId);
        // The informational total is concatenated into the pattern, so the two placeholders
        // receive the error and warning totals in that order.
        logger.info("totalErrors : '{} , totalWarnings : '{}', totalInformational : " + totalInformational, totalErrors,
                totalWarnings);
        // Callers in this class read only "JobResultDetailInfo" and "preCheckStatus";
        // "jobResultSummer" is returned to any caller that needs the per-step summaries.
        jobResults.put("jobResultSummer", resultSummery);
        jobResults.put("JobResultDetailInfo", precheckDetails);
        jobResults.put("preCheckStatus", preCheckStatus);
        return jobResults;

    }

    /**
     * Runs transition_session_complete with the same submit, wait and read-results flow as
     * startJob. The boolean argument is sent as the request's safe-mode flag. A failed job ends
     * with the localized cutover error.
     */
    @SuppressWarnings("unchecked")
    public List<JobResultDetailedInfo> completeJob(String sessionName, boolean offlineVolumesandlif)
            throws TransitionGUIException {
        TransitionSessionCompleteRequest requestComplete = new TransitionSessionCompleteRequest();

        requestComplete.setSafeMode(offlineVolumesandlif);
        requestComplete.setSessionName(sessionName);
        ZapiRunner runner = getZapiRunner();

        logger.info("Executing 'transition_session_complete' OTC ZAPI for session : '{}'", sessionName);
        TransitionSessionCompleteResponse responseComplete = null;
        try {
            responseComplete = runner.run(requestComplete);
        } catch (ApiExecutionException e) {
            logger.error(MsgKey.GUI_COMPLETE__JOB_FAIL.localize(), e);
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }

        logger.info("completeJob starting Job ID : " + responseComplete.getJobId());
        try {
            JobStatus status;
            do {
                // Status is re-read until COMPLETED; the three failure statuses throw, and every
                // other status keeps the loop going.
                status = JobUtil.getJobStatus(responseComplete.getJobId());
                if (status == JobStatus.ABORTED || status == JobStatus.REJECTED || status == JobStatus.CRASHED) {
                    logger.error("The job '" + responseComplete.getJobId() + "' execution was not successful '"
                            + status + "'");
                    throw new TransitionGUIException(MsgKey.GUI_CUTOVER__UNEXPECTED_ERROR.localize());
                }
            } while (status != JobStatus.COMPLETED);

        } catch (JobDoesNotExistException e) {
            logger.error("The job was not created");
            throw new TransitionGUIException("The job was not created" + e.getLocalizedMessage());
        } catch (JobManagerException e) {
            logger.error("Job manager Internal exception");
            throw new TransitionGUIException("Job manager Internal exception" + e.getLocalizedMessage());
        }
        Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(responseComplete.getJobId());
        logger.info("CompleteJob completed successfully Job ID :" + responseComplete.getJobId());
        return (List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo");

    }

    /**
     * Runs the pause-copy operation with the same submit, wait and read-results flow as startJob.
     * A failed job is reported with its job id and status in the exception text, not a localized
     * key.
     */
    @SuppressWarnings("unchecked")
    public List<JobResultDetailedInfo> pauseJob(String sessionName) throws TransitionGUIException {
        TransitionSessionPauseCopyRequest requestPause = new TransitionSessionPauseCopyRequest();

        requestPause.setSessionName(sessionName);
        ZapiRunner runner = getZapiRunner();

        logger.info("Executing 'transition-session-pause-copy' OTC ZAPI for session : '{}'", sessionName);
        TransitionSessionPauseCopyResponse responsePauseCopyResponse = null;
        try {
            responsePauseCopyResponse = runner.run(requestPause);
        } catch (ApiExecutionException e) {
            logger.error("Failed to start TransitionSession pause job : ", e);
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        logger.info("pauseJob starting Job ID : " + responsePauseCopyResponse.getJobId());
        try {
            JobStatus status;
            // The job status is polled back to back with no delay until it reaches COMPLETED.
            // ABORTED, REJECTED and CRASHED are logged and end the wait with a TransitionGUIException.
            do {
                status = JobUtil.getJobStatus(responsePauseCopyResponse.getJobId());
                if (status == JobStatus.ABORTED || status == JobStatus.REJECTED || status == JobStatus.CRASHED) {
                    logger.error("The job '" + responsePauseCopyResponse.getJobId() + "' execution was not successful '"
                            + status + "'");
                    throw new TransitionGUIException("The job '" + responsePauseCopyResponse.getJobId()
                            + "' execution was not successful '" + status + "'");
                }
            } while (status != JobStatus.COMPLETED);

        } catch (JobDoesNotExistException e) {
            logger.error("The job was not created");
            throw new TransitionGUIException("The job was not created" + e.getLocalizedMessage());
        } catch (JobManagerException e) {
            logger.error("Job manager Internal exception");
            throw new TransitionGUIException("Job manager Internal exception" + e.getLocalizedMessage());
        }
        Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(responsePauseCopyResponse.getJobId());
        logger.info("PauseJob completed successfully Job ID : " + responsePauseCopyResponse.getJobId());
        return (List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo");
    }

    /**
     * Runs the resume-copy operation with the same submit, wait and read-results flow as pauseJob,
     * including the job id and status in the failure text.
     */
    @SuppressWarnings("unchecked")
    public List<JobResultDetailedInfo> resumeJob(String sessionName) throws TransitionGUIException {
        TransitionSessionResumeCopyRequest requestResume = new TransitionSessionResumeCopyRequest();

        requestResume.setSessionName(sessionName);
        ZapiRunner runner = getZapiRunner();
        logger.info("Executing 'transition-session-resume-copy' OTC ZAPI for session : '{}'", sessionName);

        TransitionSessionResumeCopyResponse responseResume = null;
        try {
            responseResume = runner.run(requestResume);
        } catch (ApiExecutionException e) {
            logger.error(MsgKey.GUI_RESUME__JOB_FAIL.localize(), e);
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }

        logger.info("ResumeJob starting Job ID : " + responseResume.getJobId());
        try {
            JobStatus status;
            do {
                // The job id from the resume response is the one polled here and the one whose
                // results are returned below.
                status = JobUtil.getJobStatus(responseResume.getJobId());
                if (status == JobStatus.ABORTED || status == JobStatus.REJECTED || status == JobStatus.CRASHED) {
                    logger.error("The job '" + responseResume.getJobId() + "' execution was not successful '" + status
                            + "'");
                    throw new TransitionGUIException("The job '" + responseResume.getJobId()
                            + "' execution was not successful '" + status + "'");
                }
            } while (status != JobStatus.COMPLETED);

        } catch (JobDoesNotExistException e) {
            logger.error("The job was not created");
            throw new TransitionGUIException("The job was not created" + e.getLocalizedMessage());
        } catch (JobManagerException e) {
            logger.error("Job manager Internal exception");
            throw new TransitionGUIException("Job manager Internal exception" + e.getLocalizedMessage());
        }
        Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(responseResume.getJobId());
        logger.info("ResumeJob completed successfully Job ID : " + responseResume.getJobId());
        return (List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo");
    }

    /**
     * Runs the abort operation with the same submit, wait and read-results flow as the other
     * operations. Here the session name is added to every failure message as "subproject". An
     * ABORTED status of the abort job itself is treated as a failure, like REJECTED and CRASHED.
     */
    @SuppressWarnings("unchecked")
    public List<JobResultDetailedInfo> abortJob(String sessionName) throws TransitionGUIException {
        TransitionSessionAbortRequest requestAbort = new TransitionSessionAbortRequest();
        requestAbort.setSessionName(sessionName);
        ZapiRunner runner = getZapiRunner();
        logger.info("Executing 'transition-session-abort' OTC ZAPI for session : '{}'", sessionName);
        TransitionSessionAbortResponse responseAbort = null;
        try {
            responseAbort = runner.run(requestAbort);
        } catch (ApiExecutionException e) {
            logger.error(MsgKey.GUI_ABORT__JOB_FAIL.localize(sessionName), e);
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }

        logger.info("AbortJob starting Job ID : " + responseAbort.getJobId());
        try {
            JobStatus status;
            do {
                status = JobUtil.getJobStatus(responseAbort.getJobId());
                if (status == JobStatus.ABORTED || status == JobStatus.REJECTED || status == JobStatus.CRASHED) {
                    logger.error("The job '" + responseAbort.getJobId() + "' execution was not successful '" + status
                            + "'");
                    throw new TransitionGUIException("The job '" + responseAbort.getJobId()
                            + "' execution was not successful '" + status + "' in subproject:" + sessionName);
                }
            } while (status != JobStatus.COMPLETED);

        } catch (JobDoesNotExistException e) {
            logger.error("The job was not created");
            throw new TransitionGUIException("The job was not created for subproject:" + sessionName + "-"
                    + e.getLocalizedMessage());
        } catch (JobManagerException e) {
            logger.error("Job manager Internal exception");
            throw new TransitionGUIException("Job manager Internal exception" + " in subproject:" + sessionName + "-"
                    + e.getLocalizedMessage());
        }

        Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(responseAbort.getJobId());
        logger.info("AbortJob completed successfully Job ID :" + responseAbort.getJobId());
        return (List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo");
    }

    /**
     * Returns the detail rows of the first job in the session's pre-check set, or an empty list
     * when there is no set, no job, or the first job has no id. Unlike
     * isPrevPrecheckFullAndPassed, it does not look past the first job or skip seven-mode-only
     * jobs.
     */
    @SuppressWarnings("unchecked")
    public List<JobResultDetailedInfo> getPreCheckSummaryDetails(String transitionSessionName)
            throws TransitionGUIException {
        List<JobResultDetailedInfo> precheckDetails = new ArrayList<JobResultDetailedInfo>();
        try {
            NavigableSet<JobInfo> preCheckJobSet =
                    JobUtil.getJobInfoSet(transitionSessionName, TransitionOperation.PRECHECK);
            if (preCheckJobSet == null) {
                return precheckDetails;
            }
            if (preCheckJobSet.size() > 0) {
                JobInfo info = preCheckJobSet.first();
                if (info != null && info.getUniqueId() != null) {
                    
                    String preCheckJobID = info.getUniqueId().toString();
                    Map<Object, Object> preCheckJoResultMap = getTransitionSessionJobResult(preCheckJobID);
                    precheckDetails =
                            (List<JobResultDetailedInfo>) preCheckJoResultMap.get("JobResultDetailInfo");
                }
            }
        } catch (JobDoesNotExistException e) {
            // Lookup and session errors are logged and the method still returns, giving the list
            // built so far.
            logger.error("getPreCheckSummaryDetails: error" + e.getMessage());
        } catch (JobManagerInternalException e) {
            logger.error("getPreCheckSummaryDetails: error" + e.getMessage());
        } catch (TransitionSessionException e) {
            logger.error("getPreCheckSummaryDetails: error" + e.getMessage());
        }

        return precheckDetails;
    }

    /**
     * getZapiRunner: Get ZAPI runner
     */
    private ZapiRunner getZapiRunner() {
        // Each call asks the adapter for its pre-check launcher, and that runner carries every
        // request this class sends, not only pre-checks.
        return transitionZapiAdapter.getPreCheckLauncher();
    }

    /**
     * This starts a pre-check job and blocks until the ZAPI adapter reports it finished. The
     * status is then read from a TransitionOperationBO after it has loaded the job's detail info, so the
     * detail call must come first.
     */
    public PreCheckStatus runPreCheck(String sessionName) throws TransitionGUIException {
        logger.info("Precheck for transition session " + sessionName + " start");
        // The returned job id is the only handle used below, both to poll the status and to load
        // the detail info.
        String jobID = transitionZapiAdapter.invokePreChecks(sessionName, false);

        PreCheckJobStatus jobstatus = transitionZapiAdapter.getPreCheckJobStatus(jobID);
        logger.info("waiting for Pre-Check job to complete : job ID :" + jobID);
        // Checks the status about once a second until it reports finished. An interruption only
        // ends the current sleep early, and the wait goes on.
        while (!jobstatus.getStatus()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                logger.error("runPreCheck: error" + e.getMessage());
            }

            jobstatus = transitionZapiAdapter.getPreCheckJobStatus(jobID);
        }

        TransitionOperationBO transitionOperationBO = new TransitionOperationBO();
        // This call must run before getPreCheckStatus on the same object, because the status is
        // read from what it loaded.
        transitionOperationBO.getPreCheckDetailInfo(jobID);
        PreCheckStatus preCheckStatus = transitionOperationBO.getPreCheckStatus();
        logger.info("Precheck for transition session " + sessionName + " completed");
        return preCheckStatus;
    }

    /**
     * Returns a list with at most one PreCheckStatus: the totals of the first job in the set that
     * has an id and is not flagged SEVEN_MODE_ONLY_PRECHECK. The list is empty when no job
     * qualifies or a lookup error is logged.
     */
    public List<PreCheckStatus> getPreCheckStatus(String transitionSessionName) throws TransitionGUIException {
        logger.info("getPreCheckStatus : Retriving PrecheckStatus for transition session " + transitionSessionName);
        List<PreCheckStatus> preCheckStatus = new ArrayList<PreCheckStatus>();
        try {
            NavigableSet<JobInfo> preCheckJobSet =
                    JobUtil.getJobInfoSet(transitionSessionName, TransitionOperation.PRECHECK);
            if (preCheckJobSet.size() > 0) {
                for (JobInfo info : preCheckJobSet) {
                    if ((info != null) && (info.getUniqueId() != null)) {
                        if (info.getPrecheckFlags() != JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {
                            String preCheckJobID = info.getUniqueId().toString();
                            Map<Object, Object> jobResults = getTransitionSessionJobResult(preCheckJobID);
                            if (null != jobResults) {
                                preCheckStatus.add((PreCheckStatus) jobResults.get("preCheckStatus"));
                                // Returns right after the first qualifying job, so later jobs in
                                // the set are never fetched.
                                return preCheckStatus;
                            }
                        }
                    }
                }
            }
        } catch (JobDoesNotExistException e) {
            logger.error("getPreCheckStatus : error" + e.getMessage());
        } catch (JobManagerInternalException e) {
            logger.error("getPreCheckStatus : error" + e.getMessage());
        } catch (TransitionSessionException e) {
            logger.error("getPreCheckStatus : error" + e.getMessage());
        }
        return preCheckStatus;
    }

    /**
     * Reads the job file extension from the transition option value store;
     * removeOldPreCheckResults appends it to a job id to name the per-job file.
     */
    static String getJobFileExtension() throws JobManagerInternalException {
        return TransitionEnvironmentProperties.JOB_FILE_EXTN.get(TransitionOptionValueStore.getOptionValueStore());
    }

    /**
     * Reads the name of the pre-check "latest" link file from the same option value store.
     */
    static String getSYMBLINKFileName() {
        return TransitionEnvironmentProperties.LATEST_SYM_LINK.get(TransitionOptionValueStore.getOptionValueStore());
    }

    /**
     * Deletes a session's pre-check files from the directory named by TransitionOperation.PRECHECK
     * under the session directory. First the latest link is removed, then, for each job in the
     * set, the file named by the job id plus the configured extension. The job file from
     * JobUtil.getJobFilePath is deleted only when that per-job file existed and was deleted.
     */
    public void removeOldPreCheckResults(String sessionName) {
        try {
            logger.info("removing old pre-check result for session :'{}'", sessionName);
            // The job set is read before any file is deleted, so every job known at this point is
            // visited in the loop.
            NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, TransitionOperation.PRECHECK);
            // Remove the pre-check "latest" link file
            File sessiondir = CbtProjectPathUtils.getTransitionSessionDir(sessionName);
            String dirPath = sessiondir.toString() + File.separator + TransitionOperation.PRECHECK;
            File latestSYMLINKFile = new File(dirPath + File.separator + getSYMBLINKFileName());
            if (latestSYMLINKFile.exists()) {
                latestSYMLINKFile.delete();
            }
            for (JobInfo preCheckJob : preCheckJobSet) {
                // A job with a null id throws here, and the catch below then stops the remaining
                // deletions.
                String preCheckJobID = preCheckJob.getUniqueId().toString();

                File precheckJobFile =
                        new File(dirPath + File.separator + preCheckJobID + getJobFileExtension());
                if (precheckJobFile.exists()) {
                    boolean isPrecheckJobFileDeleted = precheckJobFile.delete();
                    if (isPrecheckJobFileDeleted) {
                        File jobFile = JobUtil.getJobFilePath(preCheckJobID);
                        if (jobFile.exists()) {
                            boolean status = jobFile.delete();
                            if (status) {
                                logger.info("deleted precheck job files");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; files deleted before it stay deleted and the rest are
            // left in place.
            logger.error("Failed to delete precheck job files" + e);
        }
    }

    /**
     * Returns the id of the first job in the set for this session and operation, as a string. It
     * returns null when the set is empty, the first job has no id, or the lookup throws.
     */
    public String getJobID(String sessionName, TransitionOperation operationType) {
        String jobID = null;
        try {
            logger.info("getting Job id for session : '{}' and for operation : '{}' ", sessionName, operationType);
            NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, operationType);
            // Only the first element is looked at; which job that is depends on the ordering of
            // JobUtil's NavigableSet.
            if (preCheckJobSet.size() > 0) {
                JobInfo info = preCheckJobSet.first();
                if (info != null && info.getUniqueId() != null) {
                    jobID = info.getUniqueId().toString();
                }
            }
        } catch (Exception e) {
            logger.error("Failed to fetch the Job id" + e);
        }
        logger.info("got Job id : '{}' for session : '{}'", jobID, sessionName);
        return jobID;
    }
}
