package com.soltevo.transition.gui.service;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OperationStatus;
import com.soltevo.transition.gui.bo.SessionBO;
import com.soltevo.transition.gui.bo.TransitionOperationBO;
import com.soltevo.transition.gui.client.service.TransitionCbtOperations;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TransitionCbtOperationsImpl performs transition operations like
 * invoking precheck, start, pause, resume, abort and getting precheck results.
 *
 */
@Singleton
public class TransitionCbtOperationsImpl extends AbstractTransitionServiceServlet implements
        TransitionCbtOperations {

    private static final Logger logger = LoggerFactory
            .getLogger(TransitionCbtOperationsImpl.class);

    /**
     * Fixed serialization ID for the servlet class.
     */
    private static final long serialVersionUID = -726696916234170497L;

    private List<PreCheckDetailedInfo> detailPreCheckResults;

    /**
     * The adapter and BO are transient, so they are not part of the servlet's serialized state and
     * are set only by the injecting constructor.
     */
    private transient TransitionZapiAdapter transitionZapiAdapter;

    private transient TransitionOperationBO transitionOperationBO;

    /**
     * Constructor for TransitionCbtOperationsImpl
     *
     * @param sessionBO1
     * @param transitionOperationBO1
     * @param transitionZapiAdapter1
     */
    @Inject
    public TransitionCbtOperationsImpl(SessionBO sessionBO1,
            TransitionOperationBO transitionOperationBO1,
            TransitionZapiAdapter transitionZapiAdapter1) {
        // Only these two collaborators are kept. The session BO argument is accepted for injection
        // but is not stored.
        this.transitionOperationBO = transitionOperationBO1;
        this.transitionZapiAdapter = transitionZapiAdapter1;
    }

    /**
     * Getter method for transitionOperationBO
     *
     * @return this.transitionOperationBO
     */
    public TransitionOperationBO getTransitionOperationBO() {
        return transitionOperationBO;
    }

    /**
     * Getter method for transitionZapiAdapter
     *
     * @return this.transitionZapiAdapter
     */
    public TransitionZapiAdapter getTransitionZapiAdapter() {
        return transitionZapiAdapter;
    }

    /**
     * startPreCheck method gives the job ID for given sub-project
     *
     * @param subProjectName
     * @return String
     * @throws TransitionGUIException
     */
    @Override
    public String startPreCheck(String subProjectName) throws TransitionGUIException {
        logger.info("startPreCheck : Invoke precheck for subproject- '{}' ", subProjectName);
        // The second argument is always true for prechecks started from this service.
        String jobID = getTransitionOperationBO().invokePrecheckJOB(subProjectName, true);
        logger.info("Job ID is:" + jobID);
        return jobID;
    }

//  Start, Pause, Resume, Abort Session code Starts here.............................................//
    /**
     * stratSession method starts the job in given sub-session
     *
     * @param sessionName
     * @return String
     * @throws TransitionGUIException
     */
    @Override
    public String stratSession(String sessionName) throws TransitionGUIException {
        logger.info("Starts the job in project :'{}'", sessionName);
        // Each session operation is selected by a fixed name passed to startJob. The names
        // used here are "start", "pause", "resume" and "abort"; resync goes through the ZAPI adapter.
        return getTransitionOperationBO().startJob(sessionName, "start", false);
    }

    /**
     * pauseSession method pauses job in given sub-session
     *
     * @param sessionName
     * @return String
     * @throws TransitionGUIException
     */
    @Override
    public String pauseSession(String sessionName) throws TransitionGUIException {
        logger.info("pauseSession : Job paused in project :'{}'", sessionName);
        return getTransitionOperationBO().startJob(sessionName, "pause", false);
    }

    /**
     * resumeSession method resume job in given sub-session
     *
     * @param sessionName
     * @return String
     * @throws TransitionGUIException
     */
    @Override
    public String resumeSession(String sessionName) throws TransitionGUIException {
        logger.info("Resume job in session :'{}'", sessionName);
        return getTransitionOperationBO().startJob(sessionName, "resume", false);
    }

    /**
     * abortSession method abort job in given sub-session
     *
     * @param sessionName
     * @return String
     * @throws TransitionGUIException
     */
    @Override
    public String abortSession(String sessionName) throws TransitionGUIException {
        logger.info("abortSession :abortSession");
        //Get the associated sub-project name
        String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(sessionName);
        //check if the associated session is ready for abort
        try {
            // A blank associated name means there is no associated sub-project, and the code goes
            // straight to aborting the given session.
            if (StringUtils.isNotBlank(associatedSessionName)) {
                TransitionSession associatedSession = TransitionSession.getTransitionSession(
                        associatedSessionName);
                // If the associated session's state does not allow abort, it is left alone and
                // only the given session is aborted.
                if (SessionOperationsUtil.isAbortAllowed(associatedSession.getState())) {
                    //Invoke Abort on associated sub-project
                    String associatedSessionjobID = getTransitionOperationBO().startJob(
                            associatedSessionName, "abort", false);
                    //Wait until the abort job on the associated sub-project finishes
                    if (associatedSessionjobID != null) {
                        // Poll once a second until the associated abort job leaves RUNNING, so the
                        // current sub-session is only aborted after its associated sub-project has
                        // finished aborting. Any status other than RUNNING ends the wait, whether
                        // the job succeeded or failed.
                        while (isJobRunning(associatedSessionjobID)) {
                            try {
                                // An interruption is logged and the loop carries on polling, so
                                // the wait ends only when the job status changes.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                logger.error("abortSession: error" + e.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (TransitionSessionException exception) {
            // A failure to load the associated session goes to the shared handler. Whenever the
            // handler returns normally, the abort of the given session below still runs.
            TransitionGUIExceptionHandler.handleException(exception);
        }
        //Invoke actual abort in current sub-session
        String sessionjobID = getTransitionOperationBO().startJob(sessionName, "abort", false);
        return sessionjobID;
    }

    /**
     * Method to invoke resync operation
     *
     * @param sessionName
     * @return String
     * @throws TransitionGUIException
     */
    @Override
    public String invokeResyncOperation(String sessionName) throws TransitionGUIException {
        logger.info("invokeResyncOperation : inovoke resync operation: '{}' ", sessionName);
        return getTransitionZapiAdapter().resyncSubproject(sessionName);
    }

    /**
     * Method to invoke precutover operation
     *
     * @param sessionName
     * @return String
     * @throws TransitionGUIException
     */
    @Override
    public String copyConfOperation(final String sessionName,
            final String hostname, final String ipAddress,
            final String username, final String passwd,
            final boolean isRWMode, final Long noOfSteams, final Long throttle, final Long streamMaxCap)
            throws TransitionGUIException {
        logger.info("copyConfOperation : Precutover Job invoked for project :'{}'", sessionName);
        // The credentials and stream settings are passed through unchanged, and the call returns
        // the job ID string that invokePreCutoverJob gives back.
        return getTransitionOperationBO().invokePreCutoverJob(sessionName, hostname, ipAddress,
                username, passwd, isRWMode, noOfSteams, throttle, streamMaxCap);
    }

    @Override
    public String invokeOndemandUpdate(String subProjectName, Long streamCount, Long throttle, Long streamMaxCap)
        throws TransitionGUIException {
        logger.info("invokeOndemandUpdate : inovoke ondemand update operation: '{}' ", subProjectName);
        return getTransitionZapiAdapter().onDemandUpdate(subProjectName, streamCount, throttle, streamMaxCap);
    }

    /**
     * Method to invoke complete operation
     *
     * @param sessionName
     * @param offlineVolumesandlif
     * @return String
     * @throws TransitionGUIException
     */
    @Override
    public String completeSession(String sessionName,
            final boolean offlineVolumesandlif, final boolean applyConfiguration, Long throttleCount, Long streamCount, Long streamMaxCap)
            throws TransitionGUIException {
        logger.info("completeSession : Complete Job invoked for project :'{}'", sessionName);
        // The arguments forwarded are the session name, the offline flag, throttle, stream count
        // and stream max cap, in that order. The throttle and stream count swap places relative to
        // this method's own parameter list.
        return getTransitionOperationBO().startJob(sessionName, "complete",
                offlineVolumesandlif, throttleCount, streamCount, streamMaxCap);
    }

    /**
     * This Method will invoke startSnapLockCoc operation.
     * @param sessionName
     * @param offlineSourceVolumes
     * @return String
     * @throws TransitionGUIException
     */
    @Override
    public String startSnapLockCoc(String sessionName, boolean offlineSourceVolumes)
            throws TransitionGUIException {
        logger.info("startSnapLockCoc: snapLock Chain of Custody Job invoked for project :'{}'", sessionName);
        return getTransitionZapiAdapter().invokeSnapLockCoc(sessionName,
                    offlineSourceVolumes);
    }

    /**
     * isJobRunning method gives the state of the running job
     *
     * @param jobID
     * @return boolean
     * @throws TransitionGUIException
     */
    public boolean isJobRunning(String jobID) throws TransitionGUIException {
        boolean isJobRunning = true;
        logger.info("isPreCheckJobRunning : Check if precheck is running for job id : '{}' ",
                jobID);

        // Only the RUNNING status counts as running. Every other value that OperationStatus maps
        // the adapter's status to gives false.
        if (OperationStatus.getEnum(getTransitionZapiAdapter().getOperationStatus(jobID)) ==
                OperationStatus.RUNNING) {
            isJobRunning = true;
        } else {
            isJobRunning = false;
        }
        return isJobRunning;
    }

    /**
     * getPreCheckSummaryDetails method returns result of precheck for a given job
     *
     * @param sessionName
     * @return List
     * @throws TransitionGUIException
     */
    @Override
    public List<PreCheckDetailedInfo> getPreCheckSummaryDetails(String sessionName,
            String jobtype, Boolean sevenMode) throws TransitionGUIException {
        logger.info("getPreCheckSummaryDetails : Get precheck summary details for subproject- '{}' ",
                sessionName);

        String jobID = getTransitionOperationBO().getLatestSessionJobId(sessionName, jobtype, sevenMode);
        // With no job of this type for the session yet, a new empty list is returned instead of
        // null, and the stored results are left untouched.
        if (jobID == null) {
            return new ArrayList<PreCheckDetailedInfo>();
        } else {
            // The latest results are also kept in this field. Because the class is a singleton, it
            // holds whichever session was queried last.
            detailPreCheckResults = getTransitionOperationBO().getPreCheckDetailInfo(jobID);
            return detailPreCheckResults;
        }
    }

    /**
     * Method to getSessionJobs
     * @param tranSessionName
     * @param migrationType
     * @return List<JobDetails>
     * @throws TransitionGUIException
     */
    @Override
    public List<JobDetails> getSessionJobs(String tranSessionName,
            MigrationType migrationType) throws TransitionGUIException {
        return getTransitionOperationBO().getSessionJobsList(tranSessionName, migrationType);
    }


    /**
     * Method to getProjectLatestJob
     * @param tranSessionName
     * @param migrationType
     * @return JobDetails
     * @throws TransitionGUIException
     */
    @Override
    public JobDetails getProjectLatestJob(String tranSessionName,
            MigrationType migrationType) throws TransitionGUIException {
        return getTransitionOperationBO().getProjectLatestJob(tranSessionName, migrationType);
    }

    /**
     * Method to removeVolumeFrmDashboard
     * @param sessionName
     * @throws TransitionGUIException
     */
    @Override
    public void removeVolumeFrmDashboard(String sessionName, String volumeName7Mode) throws TransitionGUIException {
        // The entry is removed through the ZAPI adapter directly, by session name and 7-Mode
        // volume name.
        getTransitionZapiAdapter().removeVolume(sessionName, volumeName7Mode);
    }

    /**
     * Returns a page-limited set of affected objects and resources for a job.
     *
     * @param jobId
     * @param projectName
     * @param migrationType
     * @param operationName
     * @param resultEntryId
     * @param resourcesCount
     * @param objectsCount
     * @return TransitionAosAndAcrs
     * @throws TransitionGUIException
     */
    @Override
    public TransitionAosAndAcrs getPageLimitSetOfAosAndAcrs(String jobId, String projectName,
            String migrationType, String operationName, String resultEntryId, Long resourcesCount,
            Long objectsCount) throws TransitionGUIException {

        // resourcesCount and objectsCount are passed unchanged to getAffectedObjectsAndResources,
        // which picks the page of affected objects and resources it returns.
        TransitionAosAndAcrs transitionAosAndAcrs = getTransitionOperationBO()
                .getAffectedObjectsAndResources(jobId, projectName, migrationType, operationName,
                        resultEntryId, resourcesCount,objectsCount);

        return transitionAosAndAcrs;
    }

    @Override
    public StreamingOutput getJobStatusStreamingOutput(String jobID, boolean fetchRecordsFirstTime)
                                                        throws TransitionGUIException {
        // This call builds its own TransitionOperationBO rather than using the injected one.
        TransitionOperationBO transitionOperationBORef = new TransitionOperationBO();
        return transitionOperationBORef.streamData(jobID, fetchRecordsFirstTime);
    }

    @Override
    public String typeOfAuthConfig(String sessionName) throws TransitionGUIException {
        // The auth type is read through the ZAPI adapter for the named session and returned as the
        // adapter reports it.
        return getTransitionZapiAdapter().getAuthType(sessionName);
    }
}
