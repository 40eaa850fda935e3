/*
 * Backs the GUI's job screens: it launches precheck and pre-cutover jobs through the static
 * transitionZapiAdapter, looks up job ids and job lists through JobUtil, and turns a job's result
 * records into summary rows, detail rows, per-step states and message-type counts. Result records
 * are read on a ZapiRunner with a start, next, end request sequence, and the tag from the start
 * response must be passed to the next and end requests. The instance fields precheckSummary,
 * precheckDetails, preCheckStatus and the stream maps are shared between calls, so the launch and
 * getter methods clear them before recomputing, and they return the same list objects they fill.
 * Affected objects and resources are read per result entry and copied into GUI objects by the
 * private create helpers.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.AffectedResource;
import com.soltevo.transition.api.transition.SubAffectedObject;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterStartResponse;
import com.soltevo.transition.api.transition.MessageTag;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartResponse;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedObjectResult;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedResourceObject;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionSubAffectedObjectResult;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains all business logic for Pre Check operation
 */
public class TransitionOperationBO {

    /**
     * Used only when computePrecheckResults builds a detail row's display type; the parentheses
     * constants below are used there as well.
     */
    private static final String BREAKLINE_CONSTANT = "<br>";
    /**
     * Result records whose message code equals this value are skipped by the outer loop of
     * computePrecheckResults.
     */
    private static final String DUMMY_CONSTANT = "DUMMY";
    /**
     * These three message-type strings are compared against Result.getMessageType() in
     * computePrecheckResults and in the four-argument handleNextSetOfStream; the two-argument
     * handleNextSetOfStream compares against literals instead.
     */
    private static final String ERROR_CONSTANT = "Error";
    private static final String INFORMATIONAL_CONSTANT = "Informational";
    private static final String WARNING_CONSTANT = "Warning";
    private static final String OPENING_PARENTHESIS_CONSTANT = "&#40;";
    private static final String CLOSING_PARENTHESIS_CONSTANT = "&#41;";
    /**
     * When any tag of a result has one of these names, computePrecheckResults leaves the tag
     * suffix off the display type, though the tag names still go into the CSV tags.
     */
    private static final List<String> priorityDisplayList = Arrays.asList("METROCLUSTER_SOSB", "SNAPMGR_PRECHECK", "SAN_SERVICE");
    private static final Logger logger = LoggerFactory.getLogger(TransitionOperationBO.class);
    
    /**
     * Static, so every instance of this class launches jobs and fetches results through this one
     * adapter object.
     */
    static TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
    /**
     * computePrecheckResults replaces this with a new object on each run, and clearPrecheckResults
     * zeroes some counters on the current one.
     */
    private PreCheckStatus preCheckStatus = new PreCheckStatus();
    /**
     * Filled by computePrecheckResults with one entry per step; getPreCheckSummaryInfo returns
     * this list object itself, so a later clear empties the list the caller already holds.
     */
    private List<PreCheckInfo> precheckSummary = new ArrayList<PreCheckInfo>();

    /**
     * Filled by computePrecheckResults with one row per Warning, Informational or Error result; it
     * is appended to, so it keeps earlier rows unless a caller clears it first.
     */
    public List<PreCheckDetailedInfo> precheckDetails = new ArrayList<PreCheckDetailedInfo>();
    private TransitionAPIAdapter transitionApiAdapter;
    /**
     * Maps a step's display string to the results recorded under that step, in arrival order;
     * filled by the two-argument handleNextSetOfStream.
     */
    final Map<String, List<Result>> resultEntries = new HashMap<String, List<Result>>();
    /**
     * Maps each step's display string to "Ok", "Warnings" or "Errors", as worked out by
     * getStepState.
     */
    final Map<String, String> finalStreamState = new HashMap<String, String>();
    /**
     * Holds the five counters under fixed keys, and streamData reads them back by those same key
     * strings, so the keys must match exactly.
     */
    final Map<String, Integer> finalStreamCount = new HashMap<String, Integer>();
    /**
     * Step display strings in the order their first New-Step record arrived, letting the GUI list
     * steps in run order even though resultEntries is a HashMap.
     */
    List<String> recordsOrderedlist = new ArrayList<String>();
    int retreivedRecords = 0;

    /**
     * Seeds all five counters with zero, so a get on any of these keys returns 0 rather than null
     * before the first stream fetch.
     */
    public TransitionOperationBO() {

        finalStreamCount.put("ErrorCount", 0);
        finalStreamCount.put("WarningCount", 0);
        finalStreamCount.put("NotificationCount", 0);
        finalStreamCount.put("InformationalCount", 0);
        finalStreamCount.put("OkCount", 0);

    }
    // setter and getter of TransitionAPIAdapter object

    public void setTransitionApiAdapter(TransitionAPIAdapter transitionApiAdapter) {

        this.transitionApiAdapter = transitionApiAdapter;
    }

    /**
     * This method returns transitionApiAdapter, creating it on first use
     * 
     * @return TransitionAPIAdapter
     */
    public TransitionAPIAdapter getTransitionApiAdapter() {

        // Created lazily on first use unless setTransitionApiAdapter injected one earlier; later
        // calls reuse the same adapter.
        if (null == transitionApiAdapter) {

            transitionApiAdapter = new TransitionAPIAdapter();
            return transitionApiAdapter;
        }
        return transitionApiAdapter;
    }

    /**
     * Launches a precheck job and returns the job id from the adapter. The flag is inverted before
     * it is passed on: finalPreCheck false requests a 7-mode-only precheck, and true requests a
     * full precheck.
     */
    public String invokePrecheckJOB(String sessionName, Boolean finalPreCheck)
            throws TransitionGUIException {

        // Both result sets are cleared before launching, so summary, detail and stream data from
        // an earlier job cannot mix with the new one.
        clearPrecheckResults();
        clearStreamData();
        String jobID = "";
        // Example: invokePrecheckJOB("s1", false) makes sevenModePrecheck true, logs the 7-mode
        // message and asks the adapter for a 7-mode precheck. A null finalPreCheck would throw on
        // unboxing here.
        Boolean sevenModePrecheck = !finalPreCheck;

        if (sevenModePrecheck) {

            logger.debug("Start 7-mode pre-check on session : '{}'", sessionName);

        }
        else {

            logger.debug("Start Full pre-check on session : '{}'", sessionName);

        }

        jobID = transitionZapiAdapter.invokePreChecks(sessionName, sevenModePrecheck);
        return jobID;
    }

    /**
     * Same launch with an explicit job type plus throttle, stream count and stream cap values; all
     * of them are passed unchanged to the adapter.
     */
    public String invokePrecheckJOB(String sessionName, String jobtype, boolean offlineVolumesandlif,
            Long throttleCount, Long streamCount, Long streamMaxCap) throws TransitionGUIException {

        clearPrecheckResults();
        clearStreamData();
        String jobID = "";
        jobID =
                transitionZapiAdapter.invokePreChecks(sessionName, jobtype, offlineVolumesandlif, throttleCount,
                        streamCount, streamMaxCap);
        return jobID;
    }

    /**
     * Variant without tuning values; null is passed for throttle, stream count and stream cap.
     */
    public String invokePrecheckJOB(String sessionName, String jobtype, boolean offlineVolumesandlif)
            throws TransitionGUIException {

        clearPrecheckResults();
        clearStreamData();
        String jobID = "";
        jobID = transitionZapiAdapter.invokePreChecks(sessionName, jobtype, offlineVolumesandlif, null, null, null);
        return jobID;
    }

    /**
     * Launches a pre-cutover job with the given host, credentials, read-write mode and stream
     * tuning; as with the precheck launchers, the cached results are cleared first.
     */
    public String invokePreCutoverJob(String sessionName, String hostname, String ipAddress, String username,
            String passwd, boolean isRWMode, Long noOfSteams, Long throttle, Long streamMaxCap)
            throws TransitionGUIException {

        clearPrecheckResults();
        clearStreamData();
        String jobID = "";
        jobID =
                transitionZapiAdapter.invokePreCutoverJob(sessionName, hostname, ipAddress, username, passwd, isRWMode,
                        noOfSteams, throttle, streamMaxCap);
        return jobID;
    }

    /**
     * Returns the id of the latest job of the given type for the transition session.
     */

    public String getLatestSessionJobId(String transitionSessionName, String jobtype, Boolean sevenMode) {

        // Maps the GUI job type string to a TransitionOperation; "complete" maps to CUTOVER. An
        // unknown string returns null, while a lookup failure or no matching job returns an empty
        // string. A null jobtype throws NullPointerException at the first equals call.
        TransitionOperation type = null;

        if (jobtype.equals("pause")) {
            type = TransitionOperation.PAUSE;
        }
        else if (jobtype.equals("resume")) {
            type = TransitionOperation.RESUME;
        }
        else if (jobtype.equals("abort")) {
            type = TransitionOperation.ABORT;
        }
        else if (jobtype.equals("complete")) {
            type = TransitionOperation.CUTOVER;
        }
        else if (jobtype.equals("start")) {
            type = TransitionOperation.START;
        }
        else if (jobtype.equals("precheck")) {
            type = TransitionOperation.PRECHECK;
        }
        else if (jobtype.equals("pre-cutover")) {
            type = TransitionOperation.PRECUTOVER;
        }
        else {
            return null;
        }

        try {
            // Precheck jobs are filtered by their precheck flag; every other operation takes the
            // first entry of its set.
            if (jobtype.equals("precheck")) {

                NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(transitionSessionName, type);

                // sevenMode picks the latest full precheck, otherwise the latest 7-mode-only precheck
                if (sevenMode) {

                    // Entries whose flag is not FULL_PRECHECK are skipped, and the id of the first
                    // remaining entry in the set's order is returned.
                    for (JobInfo info : preCheckJobSet) {

                        if (info != null && info.getUniqueId() != null
                                && info.getPrecheckFlags() != JobInfo.PrecheckFlags.FULL_PRECHECK) {
                            continue;
                        }
                        return info.getUniqueId().toString();
                    }
                    // No full precheck in the set yields an empty string, which is not the same as
                    // the null returned for an unknown job type.
                    return "";
                }

                // Reached when sevenMode is false; the same scan is done, matching
                // SEVEN_MODE_ONLY_PRECHECK instead.
                for (JobInfo info : preCheckJobSet) {

                    if (info != null && info.getUniqueId() != null
                            && info.getPrecheckFlags() != JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {
                        continue;
                    }
                    return info.getUniqueId().toString();
                }
                return "";
            }
            else {

                // For the other operations the first element of the set is used; an empty set
                // returns an empty string before first() is called.
                NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(transitionSessionName, type);
                if (preCheckJobSet.isEmpty()) {
                    return "";
                }
                return preCheckJobSet.first().getUniqueId().toString();
            }
        }

        catch (JobDoesNotExistException e) {

            // Each of the three lookup failures is logged and turned into an empty string, so a
            // caller cannot tell a failed lookup from a session that has no such job.
            logger.error("Error while retriving last precheck status(JobDoesNotExistException) : ", e);
            return "";
        }

        catch (JobManagerInternalException e) {

            logger.error("Error while retriving last precheck status(JobManagerInternalException) : ", e);
            return "";
        }

        catch (TransitionSessionException e) {

            logger.error("Error while retriving last precheck status(TransitionSessionException) : ", e);
            return "";

        }
    }

    /**
     * Returns the id of the first JobInfo in the set for this operation, or null when the set is
     * empty, its first entry or id is null, or any exception is thrown.
     */
    public String getJobID(String sessionName, TransitionOperation operationType) {
        String jobID = null;

        try {
            logger.info("getting Job id for session : '{}' and for operation : '{}' ", sessionName, operationType);

            NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, operationType);
            if (preCheckJobSet.size() > 0) {
                JobInfo info = preCheckJobSet.first();
                if (info != null && info.getUniqueId() != null) {

                    jobID = info.getUniqueId().toString();
                }
            }
        }
        catch (Exception e) {
            // Every exception is caught here, so a failed lookup only leaves jobID as null.
            logger.error("Failed to fetch the Job id" + e);
        }

        logger.info("got Job id : '{}' for session : '{}'", jobID, sessionName);
        return jobID;
    }

    /**
     * Zeroes the informational, notification and warning counts on the current status object and
     * empties both result lists. The error count is not touched here; computePrecheckResults
     * replaces the whole status object anyway.
     */
    public void clearPrecheckResults() {

        getPreCheckStatus().setInformational(0);
        getPreCheckStatus().setNotification(0);
        getPreCheckStatus().setWarning(0);
        precheckDetails.clear();
        precheckSummary.clear();
    }

    /**
     * Resets all stream state. The counters are put back to zero instead of being cleared, so
     * streamData can read them without getting null.
     */
    public void clearStreamData() {

        resultEntries.clear();
        finalStreamState.clear();
        recordsOrderedlist.clear();
        finalStreamCount.put("ErrorCount", 0);
        finalStreamCount.put("WarningCount", 0);
        finalStreamCount.put("NotificationCount", 0);
        finalStreamCount.put("InformationalCount", 0);
        finalStreamCount.put("OkCount", 0);
    }

    /**
     * Recomputes the per-step summary for a job. precheckDetails is not cleared here, so
     * computePrecheckResults appends detail rows to whatever that list already holds.
     */
    public List<PreCheckInfo> getPreCheckSummaryInfo(String precheckJobid) throws TransitionGUIException {

        // Needed because computePrecheckResults adds a step to the summary only if no entry of the
        // same type is already there; stale entries would block the new ones and leave them out of
        // the totals.
        precheckSummary.clear();
        logger.info("Getting getPreCheckSummaryInfo, Job ID:" + precheckJobid);
        computePrecheckResults(precheckJobid);
        return precheckSummary;
    }

    // return the precheck details to be displayed to the user
    public List<PreCheckDetailedInfo> getPreCheckDetailInfo(String precheckJobid) throws TransitionGUIException {

        // Both lists are cleared so that the returned details hold only this job's rows and the
        // summary check inside computePrecheckResults starts from an empty list.
        precheckDetails.clear();
        precheckSummary.clear();
        logger.info("Getting getPreCheckDetailInfo, Job ID:" + precheckJobid);
        computePrecheckResults(precheckJobid);
        return precheckDetails;
    }

    /**
     * Streams one snapshot of a job: it resets the shared stream state, reads whether the job has
     * completed, re-reads all of its records and returns the per-step states, the order of steps
     * and the counts.
     */
    public StreamingOutput streamData(String jobID) throws TransitionGUIException {

        logger.info("Getting streaming output for, Job ID:" + jobID);
        clearStreamData();
        final StreamingOutput streamingOutput = new StreamingOutput();
        final ZapiRunner zapiRunner = transitionZapiAdapter.getPreCheckLauncher();
        // The completion flag is read before the records, so a job that finishes in between is
        // reported as not completed along with records that may already be complete.
        boolean status = transitionZapiAdapter.isJobcompleted(jobID);
        logger.info("Getting job status: " + status);
        handleNextSetOfStream(zapiRunner, jobID);
        streamingOutput.setJobStatus(status);
        // The finalStreamState map and recordsOrderedlist objects themselves are handed out; the
        // next clearStreamData on this instance empties the objects this output refers to.
        streamingOutput.setStreamingData(finalStreamState);
        streamingOutput.setErrorCount(finalStreamCount.get("ErrorCount"));
        streamingOutput.setInformationCount(finalStreamCount.get("InformationalCount"));
        streamingOutput.setNotificationCount(finalStreamCount.get("NotificationCount"));
        streamingOutput.setWarningCount(finalStreamCount.get("WarningCount"));
        streamingOutput.setRecordsOrderedlist(recordsOrderedlist);
        return streamingOutput;

    }

    /**
     * Reads every result record of the job with one start, next and end sequence, then groups the
     * records by step, works out each step's state and stores the message-type counts in the
     * shared fields. Callers must clear resultEntries first, because groups are only created for
     * steps that are not in the map yet.
     */
    public void handleNextSetOfStream(ZapiRunner zapiRunner, String jobID) throws TransitionGUIException {

        int okCount = 0;
        int errorCount = 0;
        int warningCount = 0;
        int informationCount = 0;
        int notificationCount = 0;

        final TransitionSessionResultsIterStartRequest startRequest = new TransitionSessionResultsIterStartRequest();
        TransitionSessionResultsIterStartResponse startResponse =
                zapiRunner.run(startRequest.withJobId(jobID));

        final TransitionSessionResultsIterNextRequest nextRequest = new TransitionSessionResultsIterNextRequest();

        nextRequest.setTag(startResponse.getTag());
        // The maximum is set to the total record count from the start response, so a single next
        // request asks for all records at once.
        nextRequest.setMaximum(startResponse.getRecords());
        TransitionSessionResultsIterNextResponse nextResponse =
                zapiRunner.run(nextRequest);

        final TransitionSessionResultsIterEndRequest endRequest = new TransitionSessionResultsIterEndRequest();
        // The tag identifies the iterator that start opened; end is sent before the records are
        // processed because they are already held in nextResponse.
        endRequest.setTag(startResponse.getTag());
        zapiRunner.run(endRequest);
        logger.info("Total no of records: " + startResponse.getRecords().intValue());

        for (Result result : nextResponse.getResults()) {
            // A New-Step record for an unseen step opens a new group and records the step's
            // position; every other record, including a repeated New-Step, is appended to its
            // step's group. The code relies on each step's New-Step record arriving before that
            // step's other records. OperationStep.valueOf throws IllegalArgumentException for a
            // step name the enum does not define.
            if (result.getMessageType().endsWith("New-Step")
                    && (!resultEntries.containsKey(
                            OperationStep.valueOf(result.getCurrentStep()).getOperationStepString()))) {
                List<Result> resultlistNew = new ArrayList<Result>();
                resultlistNew.add(result);
                recordsOrderedlist.add(OperationStep.valueOf(result.getCurrentStep()).getOperationStepString());
                resultEntries.put(OperationStep.valueOf(result.getCurrentStep()).getOperationStepString(),
                        resultlistNew);

            }
            else {
                List<Result> resultlistOld = resultEntries.get(OperationStep
                        .valueOf(result.getCurrentStep()).getOperationStepString());
                resultlistOld.add(result);
                resultEntries.put(OperationStep.valueOf(result.getCurrentStep()).getOperationStepString(),
                        resultlistOld);
            }

            // Only these five message types are counted; a record of any other type is grouped
            // under its step but adds to no counter.
            if ("Ok".equals(result.getMessageType())) {
                okCount++;
            }
            else if ("Error".equals(result.getMessageType())) {
                errorCount++;
            }
            else if ("Warning".equals(result.getMessageType())) {
                warningCount++;
            }
            else if ("Informational".equals(result.getMessageType())) {
                informationCount++;
            }
            else if ("Notification".equals(result.getMessageType())) {
                notificationCount++;
            }

        }

        // Runs after all records are grouped, so each step's state takes into account every record
        // of that step.
        for (String key : resultEntries.keySet()) {
            String defaultStepState = getStepState(key);
            finalStreamState.put(key, defaultStepState);
        }

        // The counters are overwritten, not added to, because each call re-reads the job's records
        // from the start.
        finalStreamCount.put("ErrorCount", errorCount);
        finalStreamCount.put("WarningCount", warningCount);
        finalStreamCount.put("NotificationCount", notificationCount);
        finalStreamCount.put("InformationalCount", informationCount);
        finalStreamCount.put("OkCount", okCount);

    }

    /**
     * Returns "Errors" as soon as any Error record appears, otherwise "Warnings" if any Warning
     * was seen, otherwise "Ok". Example: [Ok, Warning, Ok] gives "Warnings"; [Warning, Error] and
     * [Error, Warning] both give "Errors" because the loop stops at the Error.
     */
    private String getStepState(String stepType) {
        String defaultStepState = "Ok";
        for (Result resultElement : resultEntries.get(stepType)) {
            if ("Error".equals(resultElement.getMessageType())) {
                defaultStepState = "Errors";
                break;
            }
            else if ("Warning".equals(resultElement.getMessageType())) {
                defaultStepState = "Warnings";
            }
        }
        return defaultStepState;
    }

    // computes the precheck summary and detail results for the given job
    public void computePrecheckResults(String precheckJobid) throws TransitionGUIException {

        // For each result that is not DUMMY, the method counts the Warnings, Informationals and
        // Errors of its step across all results (DUMMY ones included), adds one summary entry per
        // step the first time that step is seen, and adds a detail row when the result itself is
        // one of those three types. Example: A:Warning, A:Error and B:Informational give summary
        // A(1 error, 1 warning, 0 informational) and B(0, 0, 1), totals 1/1/1, and three detail
        // rows.
        PreCheckStatus preCheckStatusObj = new PreCheckStatus();
        int informational = 0;
        int warnings = 0;
        int errors = 0;
        int totalErrors = 0;
        int totalWarnings = 0;
        int totalInformational = 0;
        boolean containsPreCheckObj = false;

        // The adapter fetches the job's full result set in one response.
        TransitionSessionResultsIterNextResponse iterNextResults =
                transitionZapiAdapter.generatePreCheckData(precheckJobid);

        for (Result result : iterNextResults.getResults()) {

            containsPreCheckObj = false;
            if (StringUtils.equals(TransitionOperationBO.DUMMY_CONSTANT, result.getMessageCode())) {

                continue;
            }

            PreCheckInfo precheckobj = new PreCheckInfo();
            PreCheckDetailedInfo precheckdetailobj = new PreCheckDetailedInfo();
            String area = result.getCurrentStep();

            informational = 0;
            warnings = 0;
            errors = 0;

            // This inner pass re-scans the full result list for every outer result, so the work
            // grows with the square of the record count.
            for (Result resultelement : iterNextResults.getResults()) {

                if (area.equals(resultelement.getCurrentStep())) {

                    if (StringUtils.equals(TransitionOperationBO.WARNING_CONSTANT,
                            resultelement.getMessageType())) {
                        warnings++;
                    }
                    if (StringUtils.equals(TransitionOperationBO.INFORMATIONAL_CONSTANT,
                            resultelement.getMessageType())) {
                        informational++;
                    }
                    if (StringUtils.equals(TransitionOperationBO.ERROR_CONSTANT,
                            resultelement.getMessageType())) {
                        errors++;
                    }
                }

            }
            precheckobj.setErrors(errors);
            precheckobj.setWarnings(warnings);
            precheckobj.setInformational(informational);
            // The step's display string is what the summary check compares and what the GUI shows;
            // valueOf throws for an unknown step name.
            precheckobj.setPrechecktype(OperationStep.valueOf(area).getOperationStepString());

            // Results sharing a step produce equal counts, so only the first result of each step
            // adds an entry and adds to the totals; a later result of the same step is only
            // considered for a detail row.
            for (PreCheckInfo preCheckObj : precheckSummary) {

                if (StringUtils.equals(preCheckObj.getPrechecktype(), precheckobj.getPrechecktype())) {

                    containsPreCheckObj = true;
                }
            }

            if (!containsPreCheckObj) {

                containsPreCheckObj = false;
                totalWarnings = totalWarnings + warnings;
                totalInformational = totalInformational + informational;
                totalErrors = totalErrors + errors;
                precheckSummary.add(precheckobj);

            }

            // Only Warning, Informational and Error results get a detail row; Ok, Notification and
            // other types appear only through the step counts, and those counts track just the
            // three same types.
            if (StringUtils.equals(TransitionOperationBO.WARNING_CONSTANT, result.getMessageType())
                    || StringUtils.equals(TransitionOperationBO.INFORMATIONAL_CONSTANT,
                            result.getMessageType())
                    || StringUtils.equals(TransitionOperationBO.ERROR_CONSTANT, result.getMessageType())) {

                String tagMessage = result.getMessageType();
                StringBuilder tags = new StringBuilder();

                // Tag names are concatenated with no separator; the same string is stored as the
                // CSV tags whether or not it is shown in the type label.
                if (result.getMessageTags() != null && (result.getMessageTags().size() != 0)) {

                    // This flag starts true and stays true only when no tag is listed in
                    // priorityDisplayList; only then is the tag suffix appended to the type label.
                    boolean isNotMetroClusterTag = true;

                    for (MessageTag tag : result.getMessageTags()) {

                        if (priorityDisplayList.contains(tag.getName())) {
                            isNotMetroClusterTag = false;
                        }
                        tags.append(tag.getName());
                    }

                    if (isNotMetroClusterTag) {

                        // For example, type Warning with tags A and B is shown as
                        // "Warning<br>&#40;AB&#41;". The parentheses are HTML entities because the
                        // text is rendered as HTML.
                        tagMessage = tagMessage + BREAKLINE_CONSTANT + OPENING_PARENTHESIS_CONSTANT;
                        tagMessage = tagMessage + tags.toString() + CLOSING_PARENTHESIS_CONSTANT;
                    }

                }
                // The display type may carry the tag suffix, while csvType holds only the bare
                // message type, so CSV exports do not contain the HTML markup.
                precheckdetailobj.setArea(OperationStep.valueOf(result.getCurrentStep()).getOperationStepString());
                precheckdetailobj.setId(result.getMessageCode());
                precheckdetailobj.setType(tagMessage);
                precheckdetailobj.setCsvType(result.getMessageType());
                precheckdetailobj.setCsvTags(tags.toString());

                List<String> message = new ArrayList<String>();

                // The affected object type is taken from the first object only; the names of all
                // affected objects are collected in order.
                if (!(result.getAffectedObjects().isEmpty())) {

                    precheckdetailobj.setAffectedObjectType((result.getAffectedObjects().get(0))
                            .getObjectType());

                    for (AffectedObject affectedObject : result.getAffectedObjects()) {
                        message.add(affectedObject.getObjectName());
                        precheckdetailobj.setAffectedObjects(message);
                    }
                    precheckdetailobj.setAffectedObjects(message);
                    // Description and message are joined with no separator in both branches.
                    precheckdetailobj.setMessage(result.getDescription() + result.getMessage());

                }
                else {
                    precheckdetailobj.setAffectedObjects(message);
                    precheckdetailobj.setMessage(result.getDescription() + result.getMessage());
                }

                // These fields are copied from the result as they are, for both the
                // affected-objects branch and the empty branch.
                precheckdetailobj.setRecommendedAction(result.getCorrectiveAction());
                precheckdetailobj.setSupportedVersions(result.getSupportedVersions());
                precheckdetailobj.setUnsupportedVersions(result.getUnsupportedVersions());
                precheckdetailobj.setObjectsCount(result.getObjectsCount());
                precheckdetailobj.setResourcesCount(result.getResourcesCount());
                precheckDetails.add(precheckdetailobj);

            }

        }

        logger.info("Completed getting jod details from job id : '{}", precheckJobid);
        logger.info("totalErrors : '{} , totalWarnings : '{}', totalInformational : " + totalInformational,
                totalErrors, totalWarnings);
        // The new status object replaces the field, so getPreCheckStatus returns these totals
        // after the method returns.
        preCheckStatusObj.setError(totalErrors);
        preCheckStatusObj.setWarning(totalWarnings);
        preCheckStatusObj.setInformational(totalInformational);
        setPreCheckStatus(preCheckStatusObj);

    }

    /**
     * This method invokes a job with given parameters
     * 
     * @param sessionName
     * @param jobtype
     * @param offlineVolumesandlif
     * @param throttleCount
     * @param steamCount
     * @param streamMaxCap
     * @return
     * @throws TransitionGUIException
     */
    public String startJob(String sessionName, String jobtype, boolean offlineVolumesandlif, Long throttleCount,
            Long steamCount, Long streamMaxCap) throws TransitionGUIException {

        // Delegates to the six-argument invokePrecheckJOB, which clears cached results before
        // launching.
        String jobID = invokePrecheckJOB(sessionName, jobtype, offlineVolumesandlif, throttleCount, steamCount,
                streamMaxCap);

        return jobID;
    }

    public String startJob(String sessionName, String jobtype, boolean offlineVolumesandlif)
            throws TransitionGUIException {

        // Delegates to the three-argument invokePrecheckJOB, which passes no tuning values.
        String jobID = invokePrecheckJOB(sessionName, jobtype, offlineVolumesandlif);
        return jobID;
    }

    /**
     * Clears both result lists and the status counters first, so the returned details hold only
     * this job's rows.
     */
    public List<PreCheckDetailedInfo> getDetailedJobResults(String jobID) throws TransitionGUIException {

        clearPrecheckResults();
        computePrecheckResults(jobID);
        logger.info("StartJob completed successfully" + jobID);
        return precheckDetails;
    }

    /**
     * This method returns Pre-Check Status info for the selected Transition Session
     * 
     * @param transitionSessionName
     * @return List<PreCheckStatus> containins list of PreCheckStatus
     */
    public List<PreCheckStatus> getDashboardPreCheckStatus(String transitionSessionName)
            throws TransitionGUIException {

        logger.info("getPreCheckStatus : Retriving PrecheckStatus for transition session "
                + transitionSessionName);
        // Computes results for the first job in the set that is not flagged
        // SEVEN_MODE_ONLY_PRECHECK and returns its status in a list of at most one element. The
        // list is empty when there is no such job or a lookup fails. As a side effect the shared
        // summary, details and status now hold that job's results.
        List<PreCheckStatus> jobPreCheckStatus = new ArrayList<PreCheckStatus>();

        try {
            NavigableSet<JobInfo> preCheckJobSet =
                    JobUtil.getJobInfoSet(transitionSessionName, TransitionOperation.PRECHECK);

            if (preCheckJobSet.size() > 0) {

                for (JobInfo info : preCheckJobSet) {

                    if (info != null && info.getUniqueId() != null
                            && info.getPrecheckFlags() != JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {

                        String preCheckJobID = info.getUniqueId().toString();
                        clearPrecheckResults();
                        computePrecheckResults(preCheckJobID);
                        // After a successful computePrecheckResults the status is the fresh object
                        // it set, so the first job that qualifies ends the loop.
                        if (null != getPreCheckStatus()) {
                            jobPreCheckStatus.add(getPreCheckStatus());
                            break;
                        }

                    }
                }
            }
        }

        catch (JobDoesNotExistException e) {

            // Each lookup failure is logged by message only, and the method still returns the
            // (empty) list.
            logger.error("getPreCheckStatus : error" + e.getMessage());
        }
        catch (JobManagerInternalException e) {

            logger.error("getPreCheckStatus : error" + e.getMessage());
        }
        catch (TransitionSessionException e) {
            logger.error("getPreCheckStatus : error" + e.getMessage());
        }

        return jobPreCheckStatus;
    }

    /**
     * Reads the job file extension setting from the option value store; the store lookup can throw
     * JobManagerInternalException, which is passed to the caller.
     */
    static String getJobFileExtension() throws JobManagerInternalException {

        return TransitionEnvironmentProperties.JOB_FILE_EXTN.get(TransitionOptionValueStore
                .getOptionValueStore());
    }

    /**
     * Reads the latest-symlink file name setting from the same option value store.
     */
    static String getSYMBLINKFileName() {

        return TransitionEnvironmentProperties.LATEST_SYM_LINK.get(TransitionOptionValueStore
                .getOptionValueStore());
    }

    /**
     * Check if the given session is not standalone and, if so, fail when its associated session was aborted
     * 
     * @param subprojectName
     * @throws TransitionGUIException
     */
    public void canStartTransition(String subprojectName) throws TransitionGUIException {

        // Looks up the session and its associated session; an empty associated name or a
        // STANDALONE session skips the check. Only when the associated session's state is ABORTED
        // is a TransitionException with the localized GUI_CANNOT_START_SUBPROJECT message built
        // and passed to the exception handler.
        try {
            TransitionSession transitionsessionObj = getTransitionApiAdapter().getTransitionSession(subprojectName);
            // The converted session state is used only in the log line below.
            TransitionSessionState sessionState =
                    TransitionAdapterUtil.convertTrasitionSessionStateToGUISessionState(transitionsessionObj);

            TransitionSessionType sessiontype = transitionsessionObj.getType();

            String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(subprojectName);
            if (sessiontype != TransitionSessionType.STANDALONE && !associatedSessionName.isEmpty()) {

                TransitionSessionState associatedSessionState = getTransitionApiAdapter().
                        getTransitionSessionState(associatedSessionName).getSessionState();
                logger.info("canStartTransition :Associated session status: '{}' abortedstatus '{}' ",
                        associatedSessionState, sessionState.toString());

                if (associatedSessionState == TransitionSessionState.ABORTED) {
                    TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                            MsgKey.GUI_CANNOT_START_SUBPROJECT.localize()));
                }
                
            }
        }
        catch (TransitionException exception) {
            logger.error("Error occured while executing canStartTransition: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
        
    }

    /** Checks if cutover can be started during transition
     * 
     * @param subprojectName
     * @return
     * @throws TransitionGUIException
     */
    public boolean canCutoverTransition(String subprojectName) throws TransitionGUIException {

        // Returns true unless the session is PRIMARY and has an associated session whose state is
        // not COMPLETED. Example: a PRIMARY session whose associated session is still running
        // returns false; a STANDALONE session returns true without looking up any associated
        // session.
        try {
            TransitionSession transitionsessionObj =
                    getTransitionApiAdapter().getTransitionSession(subprojectName);

            TransitionSessionType sessiontype = transitionsessionObj.getType();
            logger.info("canCutoverTransition : Checks if cutover can be started during transition");

            String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(subprojectName);
            if (sessiontype != TransitionSessionType.PRIMARY || associatedSessionName.isEmpty()) {
                return true;
            }

            TransitionSessionState associatedSessionStatus = getTransitionApiAdapter().
                    getTransitionSessionState(associatedSessionName).getSessionState();

            if (associatedSessionStatus == TransitionSessionState.COMPLETED) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (TransitionException exception) {
            logger.error("Error occured while executing canCutoverTransition: '{}' ",
                    exception.getLocalizedMessage());
            // A lookup failure goes to the exception handler, and if the handler returns, the
            // method answers true.
            TransitionGUIExceptionHandler.handleTransitionException(exception);
            return true;
        }
    }

    public PreCheckStatus getPreCheckStatus() {
        return preCheckStatus;
    }

    public void setPreCheckStatus(PreCheckStatus preCheckStatus) {
        this.preCheckStatus = preCheckStatus;
    }

    /**
     * Builds one JobDetails per job of the session in the set's order. The operation label comes
     * from this map, keyed by the lower-cased operation string; an operation missing from the map
     * gets a null label.
     */
    public List<JobDetails> getSessionJobsList(String tranSessionName) throws TransitionGUIException {

        HashMap<String, String> mapObj = new HashMap<String, String>();
        mapObj.put("precheck", "Precheck");
        mapObj.put("start", "Start Baseline");
        mapObj.put("pause", "Pause");
        mapObj.put("abort", "Abort");
        mapObj.put("precutover", "Apply Configuration(Precutover)");
        mapObj.put("cutover", "Complete Transition");
        mapObj.put("resync", "Finish Testing(Resync)");
        mapObj.put("update", "Update");
        mapObj.put("resume", "Resume");
        mapObj.put("complete", "Complete Transition");
        

        logger.info("Getting all the jobs for the session:" + tranSessionName);
        List<JobDetails> jobList = new ArrayList<JobDetails>();
        JobDetails jobdetailElement;

        // A null session name skips the lookup and yields an empty list.
        if (null != tranSessionName) {

            try {
                NavigableSet<JobInfo> jobSet = JobUtil.getJobInfoSet(tranSessionName);
                AbstractJob job;

                for (JobInfo jobElement : jobSet) {
                    // The full job is loaded for each entry only so that its operation status can
                    // be read.
                    job = JobUtil.getJob(jobElement.getUniqueId().toString());

                    String operationStatus = TransitionApihandlerSessionUtil.getOperationSatus(job);
                    jobdetailElement = new JobDetails();
                    jobdetailElement.setJobID(jobElement.getUniqueId().toString());

                    jobdetailElement.setJobStatus(jobElement.getJobStatus().toString());

                    // Running jobs show "Running" and a bold dash (HTML markup) as end time,
                    // because they have no end time yet; other jobs show their operation status
                    // and formatted end time.
                    if (jobElement.getJobStatus().toString().equals("RUNNING")) {
                        jobdetailElement.setOpStatus("Running");
                        jobdetailElement.setEndTime("<b>-</b>");

                    }
                    else {
                        jobdetailElement.setOpStatus(operationStatus);
                        jobdetailElement.setEndTime(CommonUtil.getReadableDate(jobElement.getEndTime())
                                .toString());
                    }
                    jobdetailElement.setOperation(mapObj.get(jobElement
                            .getTransitionOp().getOperationString().toLowerCase()));
                    jobdetailElement.setStartTime(CommonUtil.getReadableDate(jobElement.getStartTime())
                            .toString());

                    jobList.add(jobdetailElement);
                }
            }
            catch (JobDoesNotExistException jobDoesNotExistException) {

                // Each failure type is passed to the exception handler; if the handler returns,
                // the method returns the jobs added before the failure.
                TransitionGUIExceptionHandler.handleTransitionException(jobDoesNotExistException);
            }
            catch (JobManagerInternalException jobManagerInternalException) {

                TransitionGUIExceptionHandler.handleTransitionException(jobManagerInternalException);
            }
            catch (TransitionSessionException transitionSessionException) {

                TransitionGUIExceptionHandler.handleTransitionException(transitionSessionException);
            }
            catch (JobManagerException jobManagerException) {
                TransitionGUIExceptionHandler.handleTransitionException(jobManagerException);
            }
            catch (TransitionMessagesException transitionMessagesException) {
                TransitionGUIExceptionHandler.handleTransitionException(transitionMessagesException);
            }

        }
        return jobList;
    }

    /**
     * Lists a session's jobs for one migration type. A failure reading one job is logged and that
     * job is skipped, so the rest of the list is still returned.
     */
    public List<JobDetails> getSessionJobsList(final String tranSessionName, MigrationType migrationType)
            throws TransitionGUIException {

        logger.info("Getting all the jobs for the project:" + tranSessionName);

        List<JobDetails> jobList = new ArrayList<JobDetails>();

        if (null != tranSessionName) {
            NavigableSet<JobInfo> jobSet = null;
            try {
                jobSet = JobUtil.getJobInfoSet(migrationType, tranSessionName);
            } catch (TransitionException jobException) {
                // A failed set lookup goes to handleException, not handleTransitionException as in
                // the other overload.
                TransitionGUIExceptionHandler.handleException(jobException);
            }
            for (JobInfo jobElement : jobSet) {
                try {
                    JobDetails jobdetailElement = fillJobDetails(jobElement);
                    jobList.add(jobdetailElement);
                } catch (TransitionException jobException) {
                    logger.error("Error while reading file: " + jobElement.getUniqueId(), jobException);
                }
            }
        }
        return jobList;
    }

    /**
     * Copies project, migration type, operation, status, id and times into a JobDetails; the
     * operation string is used as it stands, with no label mapping. Loading the job can throw, and
     * the caller decides whether to skip the job or fail.
     */
    private JobDetails fillJobDetails(JobInfo jobElement) throws JobManagerException, TransitionMessagesException {
        JobDetails jobdetailElement = new JobDetails();
        AbstractJob job = JobUtil.getJob(jobElement.getUniqueId().toString());
        jobdetailElement.setProjectName(jobElement.getSessionName());
        jobdetailElement.setMigrationType(jobElement.getMigrationType());
        jobdetailElement.setOperation(jobElement.getTransitionOp().getOperationString());

        String operationStatus = TransitionApihandlerSessionUtil.getOperationSatus(job);
        jobdetailElement.setOpStatus(operationStatus);

        jobdetailElement.setJobID(jobElement.getUniqueId().toString());
        jobdetailElement.setJobStatus(jobElement.getJobStatus().toString());
        jobdetailElement.setStartTime(CommonUtil.getReadableDate(jobElement.getStartTime()).toString());

        // The bold dash HTML placeholder stays when the loaded job's info reports an end time of
        // 0.
        String endTime = "<b>-</b>";
        if (job.getJobInfo().getEndTime() != 0) {
            endTime = CommonUtil.getReadableDate(jobElement.getEndTime()).toString();
        }
        jobdetailElement.setEndTime(endTime);
        return jobdetailElement;
    }
    
    public JobDetails getProjectLatestJob(final String tranSessionName, MigrationType migrationType)
            throws TransitionGUIException {
        JobDetails jobDetail = null;
        // Called outside the try, so anything it throws passes to the caller; only failures in
        // fillJobDetails are caught and logged.
        JobInfo latestJobInfo = JobUtil.getProjectLatestJob(tranSessionName, migrationType);
        try {
            if (latestJobInfo != null) {
                jobDetail = fillJobDetails(latestJobInfo);
            }
        } catch (TransitionException e) {
            logger.error("Failed to retrieve latest project job for project: " + tranSessionName);
        }
        // Null when the project has no latest job or its details could not be filled.
        return jobDetail;
    }
    
    /**
     * Fetches a result entry's affected resources and affected objects with two separate iterator
     * sequences, each run only when its count is above zero. A null count throws
     * NullPointerException on unboxing. Both lists in the returned holder are non-null and may be
     * empty.
     */
    public TransitionAosAndAcrs getAffectedObjectsAndResources(String jobId, String projectName,
            String migrationType, String operationName, String resultEntryId, Long resourcesCount, Long objectsCount) {
        
        TransitionAosAndAcrs transitionAosAndAcrs = new TransitionAosAndAcrs();
        List<TransitionAffectedResourceObject> affectedResources = new ArrayList<TransitionAffectedResourceObject>();
        List<TransitionAffectedObjectResult> affectedObjects = new ArrayList<TransitionAffectedObjectResult> ();
        
        ZapiRunner zapiRunner = transitionZapiAdapter.getPreCheckLauncher();
        
        if (resourcesCount > 0) {
            TransitionSessionResultentryResourcesIterStartRequest startRequest = new TransitionSessionResultentryResourcesIterStartRequest();
            startRequest.setSessionName(projectName);
            startRequest.setMigrationType(migrationType);
            startRequest.setOperationName(operationName);
            startRequest.setJobId(jobId);
            startRequest.setResultentryId(resultEntryId);
            
            TransitionSessionResultentryResourcesIterStartResponse startResponse = zapiRunner.run(startRequest);
            
            // A null start response or blank tag means no iterator was opened, so neither next nor
            // end is sent.
            if (startResponse != null && StringUtils.isNotBlank(startResponse.getTag())) {
                if (startResponse.getRecords() != null && startResponse.getRecords() > 0) {
                    int numberOfRecords = startResponse.getRecords();
                    // Next requests repeat until a response reports zero records or is null; each
                    // request asks for up to the start response's total.
                    while (numberOfRecords > 0) {
                        TransitionSessionResultentryResourcesIterNextRequest nextRequest = 
                                new TransitionSessionResultentryResourcesIterNextRequest()
                                .withTag(startResponse.getTag()).withMaximum(startResponse.getRecords());
                        
                        TransitionSessionResultentryResourcesIterNextResponse nextResponse = 
                                zapiRunner.run(nextRequest);
                        
                        if (nextResponse == null) {
                            numberOfRecords = 0;
                        } else {
                            numberOfRecords = nextResponse.getRecords();
                            // Resources are flattened: a resource with k affected objects becomes
                            // k rows, each with its own copy of the resource fields and one
                            // object, and a resource with none becomes one row. Example: resource
                            // R with objects o1 and o2 gives two rows, R+o1 and R+o2.
                            if (CollectionUtils.isNotEmpty(nextResponse.getAffectedResources())) {
                                for (AffectedResource affectedResource : nextResponse.getAffectedResources()) {
                                    if (CollectionUtils.isNotEmpty(affectedResource.getAffectedObjects())) {
                                        for (AffectedObject affectedObject : affectedResource.getAffectedObjects()) {
                                            TransitionAffectedResourceObject transitionAffectedResourceObject = createAffectedResourceObject(affectedResource);
                                            transitionAffectedResourceObject.setAffectedObject(createAffectedObject(affectedObject));
                                            affectedResources.add(transitionAffectedResourceObject);
                                        }
                                    } else {
                                        affectedResources.add(createAffectedResourceObject(affectedResource));
                                        
                                    }
                                }
                            } 
                        }                
                    }
                }
                
                // End is sent whenever a tag was obtained, even if the start response reported no
                // records, so the iterator is closed on that side.
                TransitionSessionResultentryResourcesIterEndRequest endRequest = 
                        new TransitionSessionResultentryResourcesIterEndRequest().withTag(startResponse.getTag());
                zapiRunner.run(endRequest);
            }
        } 

        // Same iterator loop for affected objects, but they are appended as they are, with no
        // pairing to resources.
        if (objectsCount > 0) {
            TransitionSessionResultentryObjectsIterStartRequest startRequest = new TransitionSessionResultentryObjectsIterStartRequest();
            startRequest.setSessionName(projectName);
            startRequest.setMigrationType(migrationType);
            startRequest.setOperationName(operationName);
            startRequest.setJobId(jobId);
            startRequest.setResultentryId(resultEntryId);
            
            TransitionSessionResultentryObjectsIterStartResponse startResponse = zapiRunner.run(startRequest);
            
            if (startResponse != null && StringUtils.isNotBlank(startResponse.getTag())) {
                if (startResponse.getRecords() != null && startResponse.getRecords() > 0) {
                    int numberOfRecords = startResponse.getRecords();
                    while (numberOfRecords > 0) {
                        TransitionSessionResultentryObjectsIterNextRequest nextRequest = 
                                new TransitionSessionResultentryObjectsIterNextRequest()
                                .withTag(startResponse.getTag()).withMaximum(startResponse.getRecords());
                        
                        TransitionSessionResultentryObjectsIterNextResponse nextResponse = 
                                zapiRunner.run(nextRequest);
                        
                        if (nextResponse == null) {
                            numberOfRecords = 0;
                        } else {
                            numberOfRecords = nextResponse.getRecords();
                            if (CollectionUtils.isNotEmpty(nextResponse.getAffectedObjects())) {
                                    affectedObjects.addAll(createAffectedObjectsList(nextResponse.getAffectedObjects()));
                            } 
                        }                
                    }
                }
                
                TransitionSessionResultentryObjectsIterEndRequest endRequest = 
                        new TransitionSessionResultentryObjectsIterEndRequest().withTag(startResponse.getTag());
                zapiRunner.run(endRequest);
            }
        }
        
        transitionAosAndAcrs.setAffectedObjects(affectedObjects);
        transitionAosAndAcrs.setAffectedResources(affectedResources);
        return transitionAosAndAcrs;
        
    }

    /**
     * Copies the resource's fields one by one into a new GUI object. ObjectUtils.toString with a
     * null default keeps a null error code as null and turns any other value into its string form.
     */
    private TransitionAffectedResourceObject createAffectedResourceObject(AffectedResource affectedResourceResult) {
        TransitionAffectedResourceObject affectedResourceObject = new TransitionAffectedResourceObject();
        affectedResourceObject.setControllerIpaddress(affectedResourceResult.getControllerIpaddress());
        affectedResourceObject.setControllerName(affectedResourceResult.getControllerName());
        affectedResourceObject.setNodeName(affectedResourceResult.getNodeName());
        affectedResourceObject.setContainer(affectedResourceResult.getContainer());
        affectedResourceObject.setAggregate(affectedResourceResult.getAggregate());
        affectedResourceObject.setVolume(affectedResourceResult.getVolume());
        affectedResourceObject.setLun(affectedResourceResult.getLun());
        affectedResourceObject.setQtree(affectedResourceResult.getQtree());
        affectedResourceObject.setErrorCode(ObjectUtils.toString(affectedResourceResult.getErrorCode(), null));
        affectedResourceObject.setErrorMessage(affectedResourceResult.getErrorMessage());
        affectedResourceObject.setSubAffectedObjects(createSubAffectedObjects(affectedResourceResult
                .getSubAffectedObjects()));
        affectedResourceObject.setType(affectedResourceResult.getType());
        return affectedResourceObject;
    }

    /**
     * A null or empty input gives an empty list, not null, so callers can set the result without
     * checking.
     */
    private List<TransitionSubAffectedObjectResult> createSubAffectedObjects(
            List<SubAffectedObject> affectedSubObjectList) {
        List<TransitionSubAffectedObjectResult> subAffectedObjects = new ArrayList<TransitionSubAffectedObjectResult>();
        if (CollectionUtils.isNotEmpty(affectedSubObjectList)) {
            for (SubAffectedObject affectedObject : affectedSubObjectList) {
                TransitionSubAffectedObjectResult affectedSubObjForGui = new TransitionSubAffectedObjectResult();
                affectedSubObjForGui.setObjectName(affectedObject.getObjectName());
                affectedSubObjForGui.setObjectValue(affectedObject.getObjectValue());
                affectedSubObjForGui.setObjectSerialNo(affectedObject.getObjectSerialNo());
                subAffectedObjects.add(affectedSubObjForGui);
            }
        }

        return subAffectedObjects;
    }

    /**
     * Converts each affected object with its sub-objects; a null or empty input gives an empty
     * list.
     */
    private List<TransitionAffectedObjectResult> createAffectedObjectsList(List<AffectedObject> affectedObjectList) {
        List<TransitionAffectedObjectResult> affectedObjects = new ArrayList<TransitionAffectedObjectResult>();
        if (CollectionUtils.isNotEmpty(affectedObjectList)) {
            for (AffectedObject affectedObject : affectedObjectList) {
                TransitionAffectedObjectResult affectedObjForGui = new TransitionAffectedObjectResult();
                affectedObjForGui.setObjectType(affectedObject.getObjectType());
                affectedObjForGui.setObjectName(affectedObject.getObjectName());
                affectedObjForGui.setErrorMessage(affectedObject.getErrorMessage());
                affectedObjForGui.setErrorCode(ObjectUtils.toString(affectedObject.getErrorCode(), null));
                affectedObjForGui.setSubAffectedObjectsList(createSubAffectedObjects(affectedObject
                        .getSubAffectedObjects()));
                affectedObjects.add(affectedObjForGui);
            }
        }

        return affectedObjects;
    }

    /**
     * Single-object form of the conversion above, used when an object is paired with its resource.
     */
    private TransitionAffectedObjectResult createAffectedObject(AffectedObject affectedObject) {
        TransitionAffectedObjectResult affectedObjForGui = new TransitionAffectedObjectResult();
        affectedObjForGui.setObjectType(affectedObject.getObjectType());
        affectedObjForGui.setObjectName(affectedObject.getObjectName());
        affectedObjForGui.setErrorMessage(affectedObject.getErrorMessage());
        affectedObjForGui.setErrorCode(ObjectUtils.toString(affectedObject.getErrorCode(), null));
        affectedObjForGui
                .setSubAffectedObjectsList(createSubAffectedObjects(affectedObject.getSubAffectedObjects()));
        return affectedObjForGui;
    }

/**
     * Method streams the current results of the job to the GUI
     * 
     * @param jobID
     * @return operation status, results and their counts
     */

    public synchronized StreamingOutput streamData(String jobID, boolean fetchRecordsFirstTime)
            throws TransitionGUIException {

        logger.info("Getting streaming output for, Job ID:" + jobID);
        StreamingOutput streamingOutput = new StreamingOutput();
        ZapiRunner zapiRunner = transitionZapiAdapter.getPreCheckLauncher();
        // The local map shadows the finalStreamCount field, and the list is local too, so this
        // overload reads and writes none of the shared stream fields.
        Map<String, Integer> finalStreamCount = new HashMap<String, Integer>();
        List<PreCheckDetailedInfo> preCheckDetailedInfoList = new ArrayList<PreCheckDetailedInfo>();
        // The operation status is read before the wait and the fetch, so it can lag behind the
        // records that are returned.
        String status = transitionZapiAdapter.getOperationStatus(jobID);

        logger.info("Getting job status: " + status);

        // The first fetch waits 2 seconds and later fetches wait 5 seconds, which sets the pace of
        // GUI polling. If the sleep is interrupted, the fetch is skipped, the list stays empty and
        // the count getters below return null.
        if (fetchRecordsFirstTime) {
            try {
                Thread.sleep(2000); // 2 secs
                handleNextSetOfStream(zapiRunner, jobID, finalStreamCount, preCheckDetailedInfoList);
            } catch (InterruptedException ex) {

            }
        } else {
            try {
                Thread.sleep(5000);// 5 secs
                handleNextSetOfStream(zapiRunner, jobID, finalStreamCount, preCheckDetailedInfoList);
            } catch (InterruptedException ex) {

            }
        }

        streamingOutput.setOperationStatus(status);
        streamingOutput.setPreCheckDetailedInfoList(preCheckDetailedInfoList);
        streamingOutput.setErrorCount(finalStreamCount.get("ErrorCount"));
        streamingOutput.setInformationCount(finalStreamCount.get("InformationalCount"));
        streamingOutput.setNotificationCount(finalStreamCount.get("NotificationCount"));
        streamingOutput.setWarningCount(finalStreamCount.get("WarningCount"));

        return streamingOutput;
    }

    /**
     * Re-reads all of the job's records with the same start, next and end sequence and turns every
     * record, New-Step included, into a detail row. Only non-New-Step records are counted, and no
     * Ok count is kept here.
     */
    public synchronized void handleNextSetOfStream(ZapiRunner zapiRunner, String jobID,
            Map<String, Integer> finalStreamCount, List<PreCheckDetailedInfo> preCheckDetailedInfoList)
            throws TransitionGUIException {

        int errorCount = 0;
        int warningCount = 0;
        int informationCount = 0;
        int notificationCount = 0;

        TransitionSessionResultsIterStartRequest startRequest = new TransitionSessionResultsIterStartRequest();
        TransitionSessionResultsIterStartResponse startResponse = zapiRunner
                .run(startRequest.withJobId(jobID));

        TransitionSessionResultsIterNextRequest nextRequest = new TransitionSessionResultsIterNextRequest();
        nextRequest.setTag(startResponse.getTag());
        nextRequest.setMaximum(startResponse.getRecords());
        TransitionSessionResultsIterNextResponse nextResponse = zapiRunner
                .run(nextRequest);

        TransitionSessionResultsIterEndRequest endRequest = new TransitionSessionResultsIterEndRequest();
        endRequest.setTag(startResponse.getTag());
        zapiRunner.run(endRequest);

        logger.info("Total no of records: " + startResponse.getRecords().intValue());

        for (Result result : nextResponse.getResults()) {
            PreCheckDetailedInfo preCheckDetailedInfo = new PreCheckDetailedInfo();
            // This check uses an exact "New-Step" match, whereas the two-argument overload tests
            // with endsWith.
            if (!result.getMessageType().equals("New-Step")) {

                if (ERROR_CONSTANT.equals(result.getMessageType())) {
                    errorCount++;
                } else if (WARNING_CONSTANT.equals(result.getMessageType())) {
                    warningCount++;
                } else if (INFORMATIONAL_CONSTANT.equals(result.getMessageType())) {
                    informationCount++;
                } else if ("Notification".equals(result.getMessageType())) {
                    notificationCount++;
                }
            }
            getGuiResultEntry(result, preCheckDetailedInfo);
            preCheckDetailedInfoList.add(preCheckDetailedInfo);
        }

        finalStreamCount.put("ErrorCount", errorCount);
        finalStreamCount.put("WarningCount", warningCount);
        finalStreamCount.put("NotificationCount", notificationCount);
        finalStreamCount.put("InformationalCount", informationCount);
    }

    /**
     * Fills one detail row from a result. Tag names are de-duplicated through a HashSet and joined
     * with ", " in no fixed order; New-Step rows get an empty message and id; the area is the raw
     * step name, not its display string.
     */
    private void getGuiResultEntry(Result result, PreCheckDetailedInfo precheckdetailobj) {
        Set<String> messageTagList = new HashSet<String>();
        String messageTagsStr = "";
        if ((result.getMessageTags() != null) && (result.getMessageTags().size() != 0)) {
            for (MessageTag tag : result.getMessageTags()) {
                messageTagList.add(tag.getName());
            }
            messageTagsStr = StringUtils.join(messageTagList, ", ");
        }
        if (result.getMessageType().equals("New-Step")) {
            precheckdetailobj.setMessage("");
            precheckdetailobj.setId("");
        } else {
            precheckdetailobj.setMessage(result.getMessage());
            precheckdetailobj.setId(result.getMessageCode());
        }
        precheckdetailobj.setType(result.getMessageType());
        precheckdetailobj.setRecommendedAction(result.getCorrectiveAction());
        precheckdetailobj.setSupportedVersions(result.getSupportedVersions());
        precheckdetailobj.setUnsupportedVersions(result.getUnsupportedVersions());
        precheckdetailobj.setArea(result.getCurrentStep());
        precheckdetailobj.setCsvType(result.getMessageType());
        precheckdetailobj.setCsvTags(messageTagsStr);
        precheckdetailobj.setObjectsCount(result.getObjectsCount());
        precheckdetailobj.setResourcesCount(result.getResourcesCount());
        precheckdetailobj.setResultEntryId(result.getResultentryId());
        precheckdetailobj.setAffectedObjectType(result.getObjectType());

        // Affected objects take precedence: when the result has any, its affected resources are
        // not read at all.
        if (CollectionUtils.isNotEmpty(result.getAffectedObjects())) {
            List<TransitionAffectedObjectResult> affectedObjectResults = createAffectedObjectsList(result
                    .getAffectedObjects());
            precheckdetailobj.setAffectedObjectList(affectedObjectResults);
        } else {
            // Otherwise resources are flattened as in getAffectedObjectsAndResources: one row per
            // object within a resource, or one row for a resource with no objects.
            List<AffectedResource> affectedResourceList = result.getAffectedResources();
            if (CollectionUtils.isNotEmpty(affectedResourceList)) {
                for (AffectedResource affectedResourceResult : result.getAffectedResources()) {
                    if (CollectionUtils.isNotEmpty(affectedResourceResult.getAffectedObjects())) {
                        for (AffectedObject affectedObject : affectedResourceResult.getAffectedObjects()) {
                            TransitionAffectedResourceObject affectedResourceObject = createAffectedResourceObject(affectedResourceResult);
                            affectedResourceObject.setAffectedObject(createAffectedObject(affectedObject));
                            precheckdetailobj.addAffectedResourceObjectToList(affectedResourceObject);
                        }
                    } else {
                        precheckdetailobj.addAffectedResourceObjectToList(createAffectedResourceObject(affectedResourceResult));
                    }
                }
            }
        }
    }
};
