package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.AbortSubprojectResult;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionState;

import java.util.List;

/**
 * Interface PreCheckInfoServiceAsync
 */
public interface PreCheckInfoServiceAsync {

    /**
     * Fetch the PreCheck summary.
     * 
     * @param sessionId session id
     * @param jobId pre check job id.
     * @param callback AsyncCallback
     * @param recheck recheck required.
     */
    void getPreCheckSummary(String sessionId, String jobId, Boolean recheck, AsyncCallback<List<PreCheckInfo>> callback);

    /**
     * This method will fetch summary from precheck service.
     * 
     * @param sessionId session id
     * @param jobId pre check job id.
     * @param callback AsyncCallback
     * @param recheck recheck required.
     */
    void getPreCheckSummaryDetails(String sessionId, String jobId, Boolean recheck,
            AsyncCallback<List<PreCheckDetailedInfo>> callback);

    /**
     * Returns if PreCheck Job is running.
     * 
     * @param sessionId the session Id
     * @param callback the callback
     */
    void isPreCheckJobRunning(String sessionId, AsyncCallback<Boolean> callback);

    /**
     * This method is used to skip given pre-check.
     * 
     * @param sessionId session id.
     * @param preCheckName preCheck name.
     * @param callback AsyncCallback
     */
    void skipPreCheck(String sessionId, String preCheckName, AsyncCallback<Void> callback);

    /**
     * This method will return true if CIFS is configured on give controller
     * 
     * @param sessionId session id.
     * @param controllerName controller name.
     * @param callback AsyncCallback
     */
    void isCIFSConfigured(String sessionId, String controllerName, AsyncCallback<Boolean> callback);

    /**
     * Method To start session.
     * 
     * @param sessionId import session id.
     * @param callback the callback.
     */
    void stratSession(String sessionId, AsyncCallback<String> callback);

    /**
     * Method To complete session.
     * 
     * @param sessionId import session id.
     * @param forceComplete forceComplete.
     * @param callback the callback.
     */
    void completeSession(String sessionId, boolean forceComplete, boolean forceCutover, Long sizeBytes, Long totalBytes,
            Long timestamp, AsyncCallback<String> callback);

    /**
     * Method To pause session.
     * 
     * @param sessionId import session id.
     * @param callback the callback.
     */
    void pauseSession(String sessionId, AsyncCallback<String> callback);

    /**
     * Method To resume session.
     * 
     * @param sessionId import session id.
     * @param callback the callback.
     */
    void resumeSession(String sessionId, AsyncCallback<String> callback);

    /**
     * Method To abort session.
     * 
     * @param sessionId import session id.
     * @param callback the callback.
     */
    void abortSession(String sessionId, AsyncCallback<String> callback);

    /**
     * This method return dashboard controller table data.
     * 
     * @param sessionId session id.
     * @param callback AsyncCallback
     */
    void getDashboardPreCheckStatus(String sessionId, AsyncCallback<List<PreCheckStatus>> callback);

    /**
     * Method to pre-check job status and message.
     * 
     * @param sessionId : Session Id
     * @param callback : callback
     */
    void getPreCheckStatus(String sessionId, AsyncCallback<PreCheckJobStatus> callback);

    /**
     * Method to get string for starting pre-check or list of controller whose precheck was not run.
     * 
     * @param sessionId session id.
     * @param newPrecheck newPrecheck flag.
     * @param callback the callback.
     */
    void startPreCheck(String sessionId, boolean newPrecheck, AsyncCallback<String> callback);

    /**
     * This method will return if newPrecheck job id is present else will start pre-check job.
     * 
     * @param sessionId session id.
     * @param newPrecheck newPreCheck boolean value.
     * @param callback the callback.
     */
    void startPreCheckJob(String sessionId, Boolean newPrecheck, AsyncCallback<String> callback);

    /**
     * This method will return streamingOutput.
     * 
     * @param jobId jobid.
     * @param callback the callback.
     */
    void getJobStatusStreamingOutput(String jobId, AsyncCallback<StreamingOutput> callback);

    /**
     * Method to get pre-check result from queue and return its status and message.
     * 
     * @param sessionId : Session id.
     * @param callback : callback
     */
    void startPreCheckResults(String sessionId, AsyncCallback<PreCheckStatus> callback);

    /**
     * Method to wait for pre-check result from queue and return its status and message.
     * 
     * @param sessionId : Session id.
     * @param callback : callback
     */
    void waitAndGetPrecheckResults(String sessionId, AsyncCallback<PreCheckStatus> callback);

    /**
     * Fetch the PreCheck job complete details.
     * 
     * @param identifier pre check job id.
     * @param callback the callback.
     */
    void getJobDetailedResults(String identifier, AsyncCallback<List<PreCheckDetailedInfo>> callback);

    /**
     * This method will return the abort job results.
     * 
     * @param jobId job id.
     * @param subProjectId sub project id
     * @param callback the callback.
     */
    void getAbortJobResults(String jobId, String subProjectId, AsyncCallback<List<AbortSubprojectResult>> callback);

    /**
     * This method will return session and substate as string. This is used during configuration modification to show
     * appropriate error message.
     * 
     * @param sessionId session id.
     * @param callback the callback.
     */
    void getSessionStateAndSubState(String sessionId, AsyncCallback<TransitionState> callback);

    /**
     * Method To enable copy-configuration operation.
     * 
     * @param sessionId import session id.
     * @param sourceControllerName sourceControllerName.
     * @param targetControllerName targetControllerName.
     * @param targetUserName target controller username.
     * @param targetPassword target controller password.
     * @param overwriteConfig overwriteConfig.
     * @param callback the callback.
     */
    void copyConfOperation(String sessionId, String sourceControllerName, String targetControllerName,
            String targetUserName, String targetPassword, boolean overwriteConfig, Long sizeBytes, Long totalBytes,
            Long timestamp, AsyncCallback<String> callback);

    /**
     * Fetch the flaggedPrecheck summary.
     * 
     * @param sessionId session id
     * @param jobId pre check job id.
     * @param flaggedPrecheck flaggedPrecheck details.
     * @param recheck recheck required.
     * @param callback the callback.
     */
    void getPreCheckSummaryDetails(String sessionId, String jobId, String flaggedPrecheck, Boolean recheck,
            AsyncCallback<List<PreCheckDetailedInfo>> callback);

    /**
     * This method will return authentication type.
     * 
     * @param sessionId session id.
     * @param callback the callback.
     */
    void typeOfAuthConfig(String sessionId, AsyncCallback<String> callback);

    /**
     * get session job details.
     * 
     * @param sessionId session id.
     * @param callback the callback.
     */
    void getSessionJobs(String sessionId, AsyncCallback<List<JobDetails>> callback);

    /**
     * remove volume from session.
     *
     * @param sessionId the session id.
     * @param volumeName the volume name.
     * @param callback the callback.
     */
    void removeVolumeFrmSession(String sessionId, String volumeName, AsyncCallback<Void> callback);
}
