/*
 * Serves the GWT-RPC calls that start, watch and end transition jobs for a subproject, chiefly
 * prechecks. Most calls first check the HTTP session for timeout, then delegate to a
 * TransitionOperationBO, a SessionBO or a TransitionZapiAdapter; each is created lazily by its
 * getter and can be replaced through its setter. Job-starting calls record the operation name in
 * the session under "LastOperationName", and a precheck start clears it. Summary and detail lists
 * are copied while holding the operation BO's lock and stored in the session for the later CSV and
 * SCV getters. Waiting calls poll isPreCheckJobRunning once a second until it returns false.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.bo.SessionBO;
import com.soltevo.transition.gui.bo.TransitionOperationBO;
import com.soltevo.transition.gui.client.service.PreCheckInfoService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.AbortSubprojectResult;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class is responsible for the GWT-RPC service implementation of the
 * precheck service.
 */
public class PreCheckInfoServiceImpl extends RemoteServiceServlet
    implements PreCheckInfoService {

    private static final Logger logger = LoggerFactory
        .getLogger(PreCheckInfoServiceImpl.class);

    /**
     * The transition operation BO.
     */
    private transient TransitionOperationBO transitionOperationBO;

    /**
     * Serialized form version of this servlet; the transient fields are not part of that form and
     * come back null after deserialization.
     */
    private static final long serialVersionUID = -726696916234170497L;

    /**
     * transitionZapiAdapter
     */
    private transient TransitionZapiAdapter transitionZapiAdapter =
        new TransitionZapiAdapter();

    /**
     * The Http servlet request.
     */
    private transient HttpServletRequest httpServletRequest;

    /**
     * The list of precheck results
     */
    private List<PreCheckInfo> precheckresults;

    /**
     * The list of detailed precheck results
     */
    private List<PreCheckDetailedInfo> detailPreCheckResults;

    /**
     * The current job ID.
     */
    private String currentJobID = "";

    /**
     * The session BO.
     */
    private transient SessionBO sessionBO;

    /**
     * Get the transition operation BO.
     *
     * @return transition operation BO
     */
    public TransitionOperationBO getTransitionOperationBO() {
        // One instance is kept for the servlet's lifetime, so requests share it; this is why the
        // result-reading methods lock on it.
        if (null == transitionOperationBO) {
            transitionOperationBO = new TransitionOperationBO();
        }
        return transitionOperationBO;
    }

    /**
     * Set the transition operation BO.
     *
     * @param transitionOperationBO
     *            the transition operation BO
     */
    public void setTransitionOperationBO(
        TransitionOperationBO transitionOperationBO) {
        this.transitionOperationBO = transitionOperationBO;
    }

    /**
     * @return the transitionZapiAdapter
     */
    public TransitionZapiAdapter getTransitionZapiAdapter() {

        // The field is initialised at declaration, but it is transient, so after deserialization
        // it is null and this check recreates it.
        if (null == transitionZapiAdapter) {
            transitionZapiAdapter = new TransitionZapiAdapter();
        }
        return transitionZapiAdapter;
    }

    /**
     * @param transitionZapiAdapter
     *            the transitionZapiAdapter to set
     */
    public void setTransitionZapiAdapter(
        TransitionZapiAdapter transitionZapiAdapter) {
        this.transitionZapiAdapter = transitionZapiAdapter;
    }

    /**
     * startPreCheckJob invokes job for the selected subproject.
     *
     * @param sessionName
     *            session name
     * @return job ID for the session
     */
    @Override
    public String startPreCheckJob(String sessionName,Boolean finalPreCheck)
        throws TransitionGUIException {
        logger.info("startPreCheck : Invoke precheck for subproject- '{}' ",
            sessionName);

        final HttpSession httpSession = getRequest().getSession();
        // Runs before any session attribute is read or written, so a timed-out session is dealt
        // with before this call touches it.
        ProjectUtil.validateSessionTimeOut(httpSession);
        // A new precheck drops the operation name that the start, cutover, precutover, pause,
        // resume and abort calls leave in the session.
        if (httpSession.getAttribute("LastOperationName") != null) {
            httpSession.setAttribute("LastOperationName", null);
        }

        // The returned ID is the one that isPreCheckJobRunning, getPreCheckStatus and
        // waitAndGetPrecheckResults take.
        final String jobID =
            getTransitionOperationBO().invokePrecheckJOB(sessionName,finalPreCheck);
        logger.info("Job ID is:" + jobID);
        return jobID;
    }

    /**
     * To get the authorization type configured for the session.
     */
    @Override
    public String typeOfAuthConfig(String sessionName)
        throws TransitionGUIException {
        return getTransitionZapiAdapter().getAuthType(sessionName);
    }

    /**
     * Retrieves the current Http Servlet Request or the one set explicitly.
     *
     * @return the http servlet request
     */
    public HttpServletRequest getRequest() {

        if (null == httpServletRequest) {
            return getThreadLocalRequest();
        } else {
            return httpServletRequest;
        }
    }

    /**
     * Check if precheck job running.
     *
     * @param JobId
     *            job ID
     * @return true, if precheck job running
     */
    @Override
    public boolean isPreCheckJobRunning(String JobId)
        throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info(
            "isPreCheckJobRunning : Check if precheck is running for job id : '{}' ",
            JobId);
        // Returns the adapter's isJobcompleted result unchanged; abortSession and
        // waitAndGetPrecheckResults keep polling for as long as it is true.
        return getTransitionZapiAdapter().isJobcompleted(JobId);
    }

    /**
     * Get streaming output reference
     *
     * @return Streaming output reference
     */
    @Override
    public StreamingOutput getJobStatusStreamingOutput(String jobId, boolean fetchRecordsFirstTime)
        throws TransitionGUIException {

        // Builds a new TransitionOperationBO instead of using the shared one, so streaming takes
        // no part in that instance's lock or state.
        TransitionOperationBO transitionOperationBO =
            new TransitionOperationBO();
        return transitionOperationBO.streamData(jobId, fetchRecordsFirstTime);

    }

    /**
     * Get the precheck job status.
     *
     * @param jobID
     *            the job ID
     * @return the precheck job status
     */
    @Override
    public PreCheckJobStatus getPreCheckStatus(String jobID)
        throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getPreCheckStatus : Fetch precheck job status");
        return getTransitionZapiAdapter().getPreCheckJobStatus(jobID);
    }

    /**
     * @param sessionName
     *            the session name
     * @return the dashboard precheck status
     */
    @Override
    public List<PreCheckStatus> getDashboardPreCheckStatus(String sessionName)
        throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("Fetching precheck status for session: '{} ", sessionName);
        return getTransitionOperationBO().getDashboardPreCheckStatus(
            sessionName);
    }

    /**
     * @param sessionName
     *            the session name
     * @return session status and the precheck status
     */
    @Override
    public TransitionState getSessionStateAndSubState(String sessionName)
        throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        TransitionState subprojectStatus =
            getSessionBO().getSubprojectStatus(sessionName);
        getSessionBO().setFinalPrecheckFlagsInTransitionState(sessionName,
            subprojectStatus);
        return subprojectStatus;
    }

    /**
     * Skip the prechecks by aborting the given precheck job, if any.
     *
     * @param sessionName
     *            the session name
     */
    @Override
    public void skipPreCheck(String sessionName, String JobId)
        throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("skipPreCheck : Skip precheck fro session :'{}'",
            sessionName);
        // A null or empty job ID means there is nothing to abort; the call then returns without
        // contacting the adapter and without raising an error.
        if (JobId != null && !JobId.isEmpty()) {
        getTransitionZapiAdapter().abortPreCheck(JobId);
        }
    }

    /**
     * Get the summary of the precheck results.
     *
     * @param sessionName
     *            the session name
     * @return the pre check summary
     */
    @Override
    public List<PreCheckInfo> getPreCheckSummary(String sessionName,
        String jobtype,Boolean sevenMode) throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        // The job is looked up by session name, job type and the sevenMode flag, so the summary is
        // for the latest job of that kind only.
        String jobID =
            getTransitionOperationBO().getLatestSessionJobId(sessionName,
                jobtype,sevenMode);

        logger.info(
            "getPreCheckSummary : Get precheck summary for subproject- '{}' ",
            sessionName);
        List<PreCheckInfo> precheckresults;
        // Locking on the shared BO keeps another request from changing its results while they are
        // read; the new ArrayList gives the session its own list, though it shares the elements.
        synchronized (getTransitionOperationBO()) {
            precheckresults = new ArrayList<>(
                getTransitionOperationBO().getPreCheckSummaryInfo(jobID));
        }
        // Stored so that getSCVPreCheckSummary can return this list on a later request without
        // asking the back end again.
        httpSession.setAttribute("precheckresults", precheckresults);
        return precheckresults;
    }

    /**
     * Returns whatever getPreCheckSummary last stored in this session, or null if it has not run
     * there; the cast is unchecked.
     */
    public List<PreCheckInfo> getSCVPreCheckSummary() {
        return (List<PreCheckInfo>) getRequest().getSession()
            .getAttribute("precheckresults");
    }

    /**
     * Get detailed summary of the precheck results.
     *
     * @param sessionName
     *            the session name
     * @return the pre check summary details
     */
    @Override
    public List<PreCheckDetailedInfo> getPreCheckSummaryDetails(
        String sessionName, String jobtype,Boolean sevenMode)
            throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info(
            "getPreCheckSummaryDetails : Get precheck summary details for subproject- '{}' ",
            sessionName);
        String jobID =
            getTransitionOperationBO().getLatestSessionJobId(sessionName,
                jobtype,sevenMode);
        // With no job for the session, an empty list is returned and any earlier
        // "detailPreCheckResults" attribute is left unchanged.
        if (jobID == null) {
            return new ArrayList<>();
        }
        List<PreCheckDetailedInfo> detailPreCheckResults;
        synchronized (getTransitionOperationBO()) {
            detailPreCheckResults = new ArrayList<>(
                getTransitionOperationBO().getPreCheckDetailInfo(jobID));
        }
        httpSession.setAttribute("detailPreCheckResults",
            detailPreCheckResults);
        return detailPreCheckResults;
    }

    @Override
    public List<PreCheckDetailedInfo> getPreCheckSummaryDetails(
        String sessionName, String jobtype, String jobId,Boolean sevenMode)
            throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info(
            "getPreCheckSummaryDetails : Get precheck summary details for subproject- sessionName :'{}' ,jobtype :'{}' jobId : "
                + jobId + "", sessionName, jobtype);
        // An explicit job ID takes precedence; only a null one falls back to the latest job of the
        // given type, and an empty string is passed through.
        if (null == jobId) {

            jobId =
                getTransitionOperationBO().getLatestSessionJobId(sessionName,
                    jobtype,sevenMode);
        }

        if (null == jobId) {
            return new ArrayList<>();
        }

        List<PreCheckDetailedInfo> detailPreCheckResults;
        synchronized (getTransitionOperationBO()) {
            detailPreCheckResults = new ArrayList<>(
                getTransitionOperationBO().getPreCheckDetailInfo(jobId));
        }
        httpSession.setAttribute("detailPreCheckResults",
            detailPreCheckResults);
        return detailPreCheckResults;
    }

    /**
     * Reads the list that either getPreCheckSummaryDetails overload last stored; it is null if
     * neither has run in this session.
     */
    public List<PreCheckDetailedInfo> getCSVPreCheckSummaryDetails() {
        logger.info("getCSVPreCheckSummaryDetails : "
            + "Fetches CSV precheck summary details");
        return (List<PreCheckDetailedInfo>) getRequest().getSession()
            .getAttribute("detailPreCheckResults");
    }

    @Override
    public boolean isCIFSConfigured(String filerName, String vFilerName)
        throws TransitionGUIException {
        logger.info("isCIFSConfigured : Checks if CIFS is configured");
        return getTransitionZapiAdapter().isCifsConfigured(filerName,
            vFilerName);
    }

    @Override
    public String stratSession(String parentWindowName)
        throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        // Each job-starting call records its operation name before starting the job, so the name
        // is set even when startJob then throws.
        httpSession.setAttribute("LastOperationName", "start");
        logger.info("Starts the job in session :'{}'", parentWindowName);
        return getTransitionOperationBO().startJob(parentWindowName, "start",
            false);
    }

    @Override
    public List<PreCheckDetailedInfo> getJobDetailedResults(String jobid)
        throws TransitionGUIException {
        return getTransitionOperationBO().getDetailedJobResults(jobid);
    }

    @Override
    public String completeSession(String parentWindowName,
        boolean offlineVolumesandlif, boolean applyConfiguration,
        Long throttleCount, Long streamCount, Long streamMaxCap)
            throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        httpSession.setAttribute("LastOperationName", "cutover");
        logger.info("completeSession : Complete Job invoked for session :'{}'",
            parentWindowName);
        // Only the offline flag and the throttle, stream-count and stream-cap values reach the
        // job; the first three are passed in the order the call lists them.
        return getTransitionOperationBO().startJob(parentWindowName, "complete",
            offlineVolumesandlif, throttleCount, streamCount, streamMaxCap);
    }

    /**
     * copyConfOperation invokes job Precutover for the selected subproject
     *
     * @param sessionName,hostname,ipAddress,userName,password,isRWMode
     *            session name
     * @return job ID for the session
     */
    @Override
    public String copyConfOperation(String sessionName, String hostname,
        String ipAddress, String username, String passwd, boolean isRWMode,
        Long noOfSteams, Long throttle, Long streamMaxCap)
            throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        httpSession.setAttribute("LastOperationName", "precutover");
        logger.info("copyConfOperation : Precutover Job invoked for session :'{}'",
            sessionName);
        // The credentials and stream settings go to the precutover job as given; the session
        // records the operation as "precutover".
        return getTransitionOperationBO().invokePreCutoverJob(sessionName,
            hostname, ipAddress, username, passwd, isRWMode, noOfSteams,
            throttle, streamMaxCap);
    }

    @Override
    public String pauseSession(String parentWindowName)
        throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        httpSession.setAttribute("LastOperationName", "pause");
        logger.info("pauseSession : Job paused in session :'{}'",
            parentWindowName);
        return getTransitionOperationBO().startJob(parentWindowName, "pause",
            false);
    }

    @Override
    public String resumeSession(String parentWindowName)
        throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        httpSession.setAttribute("LastOperationName", "resume");
        logger.info("Resume job in session :'{}'", parentWindowName);
        return getTransitionOperationBO().startJob(parentWindowName, "resume",
            false);
    }

    @Override
    public String abortSession(String sessionName)
        throws TransitionGUIException {
        final HttpSession httpSession = getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        httpSession.setAttribute("LastOperationName", "abort");
        logger.info("abortSession :abortSession");
        String associatedSessionjobID = null;
        String sessionjobID = null;
        // The associated subproject is aborted first, and only when its name is not blank and
        // SessionBO allows the abort; the given session is aborted in every case, and only its job
        // ID is returned.
        String associatedSessionName =
            ProjectUtil.getAsscoiatedSubProject(sessionName);
        if (StringUtils.isNotBlank(associatedSessionName)
            && getSessionBO().canAbortSession(associatedSessionName)) {
            associatedSessionjobID =
                getTransitionOperationBO().startJob(associatedSessionName,
                    "abort", false);
        }
        if (associatedSessionjobID != null) {
            // The given session's abort waits for the associated abort job to stop running. An
            // interrupt is logged and polling goes on, so the loop ends only when the job stops.
            while (isPreCheckJobRunning(associatedSessionjobID)) {
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    logger.error("abortSession: error" + e.getMessage());
                }
            }
        }
        sessionjobID =
            getTransitionOperationBO().startJob(sessionName, "abort", false);
        return sessionjobID;
    }

    /**
     * Builds the given session's abort result first and stops there if it has an error. Otherwise
     * it may start an abort job for the associated subproject and read that job's results at once.
     * For session A with associated B the list is [A] on error, else [A, B].
     */
    @Override
    public List<AbortSubprojectResult> getAbortJobResults(String sessionName,
        String jobID) throws TransitionGUIException {
        List<AbortSubprojectResult> abortResults = new ArrayList<>();

        // getAbortResult catches TransitionGUIException itself, so a failed lookup still adds an
        // entry, with only an error message and no info list.
        AbortSubprojectResult abortResult = getAbortResult(sessionName, jobID);
        abortResults.add(abortResult);

        if (null != abortResult
            && StringUtils.isNotBlank(abortResult.getErrMsg())) {
            return abortResults;
        }

        String associatedSessionName =
            ProjectUtil.getAsscoiatedSubProject(sessionName);
        if (StringUtils.isNotBlank(associatedSessionName)
            && getSessionBO().canAbortSession(associatedSessionName)) {
            logger.info("abortSession : Abort session '{}' ",
                associatedSessionName);
            String associatedSessionjobID =
                getTransitionOperationBO().startJob(associatedSessionName,
                    "abort", false);
            abortResults.add(getAbortResult(associatedSessionName,
                associatedSessionjobID));
        }
        return abortResults;
    }

    /**
     * Collects the detailed results of an abort job and joins its error
     * messages.
     *
     * @param sessionName
     *            the subproject name
     * @param jobID
     *            the abort job ID
     * @return the abort result of the subproject
     */
    public AbortSubprojectResult getAbortResult(String sessionName,
        String jobID) {
        // Details whose type is "Error", in any letter case, are joined with "<br>"; messages "x"
        // and "y" give the error message "x<br>y".
        AbortSubprojectResult abortResult = new AbortSubprojectResult();
        List<PreCheckDetailedInfo> info = new ArrayList<>();
        abortResult.setSubprojectName(sessionName);
        try {
            info = getTransitionOperationBO().getDetailedJobResults(jobID);
            // Runs before the loop, so any change it makes to the messages shows up in the joined
            // error text as well as in the info list.
            TransitionAdapterUtil.prefixMessageWithSubprojectName(info,
                sessionName);

            for (PreCheckDetailedInfo infoObj : info) {
                if ("Error".equalsIgnoreCase(infoObj.getType())) {
                    if (StringUtils.isNotBlank(abortResult.getErrMsg())) {
                        abortResult.setErrMsg(abortResult.getErrMsg() + "<br>"
                            + infoObj.getMessage());
                    } else {
                        abortResult.setErrMsg(infoObj.getMessage());
                    }
                }
            }
            logger.info("getAbortResult :Fetches abort result of subproject- '{}' ",
                sessionName);
            abortResult.setInfo(info);
            return abortResult;
        } catch (TransitionGUIException e) {
            logger.info("Abort failed: '{}' ", e.getMessage());
            // The exception message is appended with "<br>" after any errors already gathered, or
            // becomes the whole error message if none were gathered; the info list stays unset.
            if (StringUtils.isNotBlank(abortResult.getErrMsg())) {
                abortResult.setErrMsg(
                    abortResult.getErrMsg() + "<br>" + e.getMessage());
            } else {
                abortResult.setErrMsg(e.getMessage());
            }

            return abortResult;
        }
    }

    /**
     * Getting SessionBO instance
     *
     * @return the session BO
     */
    public SessionBO getSessionBO() {
        // Created on first use and then shared by abortSession, getAbortJobResults and
        // getSessionStateAndSubState.
        if (null == sessionBO) {
            sessionBO = new SessionBO();
        }
        return sessionBO;
    }

    /**
     * set the session BO instance.
     *
     * @param sessionBO
     */
    public void setSessionBO(SessionBO sessionBO) {
        this.sessionBO = sessionBO;
    }

    @Override
    public String startPreCheck(String subProjectName, boolean finalPreCheck)
        throws TransitionGUIException {
        // Delegates to startPreCheckJob, so the session check and the clearing of the last
        // operation name apply here too.
        return startPreCheckJob(subProjectName,finalPreCheck);
    }

    @Override
    public PreCheckStatus startPreCheckResults(String jobId)
        throws TransitionGUIException {
        return waitAndGetPrecheckResults(jobId);
    }

    @Override
    public PreCheckStatus waitAndGetPrecheckResults(String JobId)
        throws TransitionGUIException {
        // Blocks the request thread, polling once a second; interrupts are logged and do not end
        // the wait.
        while (isPreCheckJobRunning(JobId)) {
            try {
                Thread.sleep(1 * 1000);

            } catch (InterruptedException e) {
                logger.error("runPreCheck: error" + e.getMessage());
            }
        }

        TransitionOperationBO operationBO = getTransitionOperationBO();
        // Clear, compute and read run under one lock on the shared BO; otherwise another request
        // could clear or overwrite the results between computing them and reading the status.
        synchronized (operationBO) {
            operationBO.clearPrecheckResults();
            operationBO.computePrecheckResults(JobId);
            return operationBO.getPreCheckStatus();
        }
    }

    @Override
    public List<JobDetails> getSessionJobs(String tranSessionName, MigrationType migrationType)
        throws TransitionGUIException {
        return getTransitionOperationBO().getSessionJobsList(tranSessionName, migrationType);
    }

    @Override
    public JobDetails getProjectLatestJob(String tranSessionName, MigrationType migrationType)
        throws TransitionGUIException {
        return getTransitionOperationBO().getProjectLatestJob(tranSessionName, migrationType);
    }

    @Override
    public TransitionAosAndAcrs getPageLimitSetOfAosAndAcrs(String jobId, String projectName, String migrationType,
        String operationName, String resultEntryId, Long resourcesCount, Long objectsCount)
        throws TransitionGUIException {
        return getTransitionOperationBO().getAffectedObjectsAndResources(jobId, projectName, migrationType,
            operationName, resultEntryId, resourcesCount, objectsCount);
    }

    /**
     * @return the currentJobID
     */
    public String getCurrentJobID() {
        return currentJobID;
    }

    /**
     * @param currentJobID
     *            the currentJobID to set
     */
    public void setCurrentJobID(String currentJobID) {
        this.currentJobID = currentJobID;
    }

    /**
     * To remove volume from subproject
     *
     * @param sessionName
     * @param volumeName7Mode
     */
    @Override
    public void removeVolumeFrmSession(String sessionName,
        String volumeName7Mode) throws TransitionGUIException {
        // Delegates directly to the adapter; unlike most calls here, no session timeout check is
        // made first.
        getTransitionZapiAdapter().removeVolume(sessionName, volumeName7Mode);

    }

}
