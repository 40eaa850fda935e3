package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.AbortSubprojectResult;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;

import java.util.List;

/**
 * Interface <code>PreCheckInfoService</code> to get pre-check related information.
 */
@RemoteServiceRelativePath("PreCheckInfoService")
public interface PreCheckInfoService extends RemoteService {

    /**
     * This method return true if pre-checks job is already running.
     * 
     * @param sessionId : The session id
     * @return True if pre-checks job is running.
     */
    boolean isPreCheckJobRunning(String sessionId) throws TransitionGUIException;

    /**
     * Method to get pre-check job status and message.
     * 
     * @param sessionId : session Id
     * @return status and message.
     * @throws TransitionGUIException TransitionGUIException.
     */
    PreCheckJobStatus getPreCheckStatus(String sessionId) throws TransitionGUIException;

    /**
     * This method will skip the given pre-check.
     * 
     * @param sessionId session id.
     * @param preCheckName pre check name.
     */
    void skipPreCheck(String sessionId, String preCheckName) throws TransitionGUIException;

    /**
     * This method will return true if CIFS is configured on the controller.
     * 
     * @param sessionId session id.
     * @param controllerName controller name.
     * @return true if CIFS is configured, false otherwise.
     */
    boolean isCIFSConfigured(String sessionId, String controllerName) throws TransitionGUIException;

    /**
     * This method will start the import session.
     * 
     * @param sessionId import session id.
     * @throws TransitionGUIException when fails to start session.
     */
    String stratSession(String sessionId) throws TransitionGUIException;

    /**
     * This method will complete the session.
     * 
     * @param sessionId session id.
     * @param forceComplete force complete.
     * @throws TransitionGUIException when fails to complete session.
     */
    String completeSession(String sessionId, boolean forceComplete, boolean forceCutover, Long sizeBytes, Long totalBytes, Long timestamp)
            throws TransitionGUIException;

    /**
     * This method will pause the import session.
     * 
     * @param sessionId session id.
     * @throws TransitionGUIException when fails to pause session.
     */
    String pauseSession(String sessionId) throws TransitionGUIException;

    /**
     * This method will resume the import session.
     * 
     * @param sessionId import session id.
     * @throws TransitionGUIException when fails to resume session.
     */
    String resumeSession(String sessionId) throws TransitionGUIException;

    /**
     * This method will abort the import session.
     * 
     * @param sessionId import session id.
     * @throws TransitionGUIException when fails to abort session.
     */
    String abortSession(String sessionId) throws TransitionGUIException;

    /**
     * This method return dashboard controller table data.
     * 
     * @param sessionId session id.
     * @return controller details.
     */
    List<PreCheckStatus> getDashboardPreCheckStatus(String sessionId) throws TransitionGUIException;

    /**
     * This method will return if newPrecheck job id is present else will start pre-check job.
     * 
     * @param sessionId session id.
     * @param newPrecheck newPreCheck boolean value.
     * @throws TransitionGUIException Transition exception.
     * @return startPreCheckJob.
     */
    String startPreCheckJob(String sessionId, Boolean newPrecheck) throws TransitionGUIException;

    /**
     * This method will start the pre-check job.
     * 
     * @param sessionId The session id
     * @throws TransitionGUIException the Exception
     */
    String startPreCheck(String sessionId, boolean newPrecheck) throws TransitionGUIException;

    /**
     * Fetch the PreCheck summary details.
     * 
     * @param sessionId session id
     * @param jobId pre check job id.
     * @param recheck recheck required.
     * @return preCheck details.
     */
    List<PreCheckDetailedInfo> getPreCheckSummaryDetails(String sessionId, String jobId, Boolean recheck)
            throws TransitionGUIException;

    /**
     * Fetch the PreCheck summary.
     * 
     * @param sessionId session id
     * @param jobId pre check job id.
     * @param recheck recheck required.
     * @return preCheck details.
     */
    List<PreCheckInfo> getPreCheckSummary(String sessionId, String jobId, Boolean recheck)
            throws TransitionGUIException;

    /**
     * Fetch the current job status output.
     * 
     * @return StreamingOutput.
     */
    StreamingOutput getJobStatusStreamingOutput(String jobId) throws TransitionGUIException;

    /**
     * This method returns the pre check status and message from the result queue.
     * 
     * @param sessionId session id
     * @return The status and message.
     * @throws TransitionGUIException the exceptions
     */
    PreCheckStatus startPreCheckResults(String sessionId) throws TransitionGUIException;

    /**
     * This method waits till the result are available, and returns the pre check status and message from the result
     * queue.
     * 
     * @param sessionId session id
     * @return The status and message.
     * @throws TransitionGUIException the exceptions
     */
    PreCheckStatus waitAndGetPrecheckResults(String sessionId) throws TransitionGUIException;

    /**
     * Fetch the PreCheck job complete details.
     * 
     * @param identifier pre check job id.
     * @return preCheck summary details.
     */
    List<PreCheckDetailedInfo> getJobDetailedResults(String identifier) throws TransitionGUIException;

    /**
     * This method will return the abort job results.
     * 
     * @param jobId job id
     * @param subProjectId sub project id
     * @throws TransitionGUIException the Exception.
     */
    List<AbortSubprojectResult> getAbortJobResults(String jobId, String subProjectId) throws TransitionGUIException;

    /**
     * This method will return session and substate as string. This is used during configuration modification to show
     * appropriate error message.
     * 
     * @param sessionId session id.
     * @return struct string.
     * @throws TransitionGUIException Transition GUI Exception.
     */
    TransitionState getSessionStateAndSubState(String sessionId) throws TransitionGUIException;

    /**
     * Method To enable copy-configuration operation.
     * 
     * @param sessionId import session id.
     * @param sourceControllerName sourceControllerName.
     * @param targetControllerName targetControllerName.
     * @param targetUserName target controller username.
     * @param targetPassword target controller password.
     * @param overwriteConfig overwriteConfig.
     * @throws TransitionGUIException when fails to complete session.
     */
    String copyConfOperation(String sessionId, String sourceControllerName, String targetControllerName,
            String targetUserName, String targetPassword, boolean overwriteConfig, Long sizeBytes, Long totalBytes, Long timestamp)
            throws TransitionGUIException;

    /**
     * Fetch the flaggedPrecheck summary details.
     * 
     * @param sessionId session id
     * @param jobId pre check job id.
     * @param recheck recheck required.
     * @return preCheck details.
     */
    List<PreCheckDetailedInfo> getPreCheckSummaryDetails(String sessionId, String jobId, String flaggedPrecheck,
            Boolean recheck) throws TransitionGUIException;

    /**
     * This method will return authentication type.
     * 
     * @param sessionId session id.
     * @return authtype.
     * @throws TransitionGUIException Transition GUI Exception.
     */
    String typeOfAuthConfig(String sessionId) throws TransitionGUIException;

    /**
     * get job details.
     * 
     * @param sessionId session id.
     * @return job details.
     * @throws TransitionGUIException On failure.
     */
    List<JobDetails> getSessionJobs(String sessionId) throws TransitionGUIException;

    /**
     * remove volume from session.
     *
     * @param sessionId the session id.
     * @param volumeName the volume name.
     * @throws TransitionGUIException On failure.
     */
    void removeVolumeFrmSession(String sessionId, String volumeName) throws TransitionGUIException;

}
