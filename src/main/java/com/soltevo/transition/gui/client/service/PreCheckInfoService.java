/*
 * The synchronous GWT RPC contract behind the PreCheckInfoService path, covering precheck jobs and
 * transition sessions. Calls that start or steer work take a project name or user name and mostly
 * return a String. These include startPreCheck, startPreCheckJob, stratSession, pauseSession,
 * resumeSession, abortSession, completeSession and copyConfOperation. Status and result calls such
 * as getJobStatusStreamingOutput, waitAndGetPrecheckResults, getJobDetailedResults and
 * getAbortJobResults take a jobId instead. Every method declares TransitionGUIException, which the
 * async caller receives in onFailure.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.common.shared.utils.MigrationType;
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

import java.util.List;

/**
 * The path is resolved against the GWT module base URL, so the servlet implementing this interface
 * must be mapped at this exact relative path.
 */
@RemoteServiceRelativePath("PreCheckInfoService")
public interface PreCheckInfoService extends RemoteService {

	/**
	 * The primitive boolean result is boxed to Boolean in the async callback.
	 */
	boolean isPreCheckJobRunning(String userName) throws TransitionGUIException;
	
	/**
	 * Gets the PreCheck job status
	 * 
	 * @param sessionId
	 * @throws TransitionGUIException
	 */
	PreCheckJobStatus getPreCheckStatus(String sessionId)	throws TransitionGUIException;
	
	/**
	 * Returns nothing. The caller learns that the skip finished only when the async callback's
	 * onSuccess runs.
	 */
	void skipPreCheck(String userName, String jobId) throws TransitionGUIException;
	
	boolean isCIFSConfigured(String projectName, String controllerName) throws TransitionGUIException;

	/**
	 * Start PreBaseLine session
	 * 
	 * @param projectName
	 * @throws TransitionGUIException
	 */
	String stratSession(String projectName)
	throws TransitionGUIException;
	
	/**
	 * Call to complete session
	 * 
	 * @param projectName
	 * @param deleteFiles
	 * @param enableResoFingerPrint 
	 * @param compPortInterval 
	 * @param compResources 
	 * @param convertedIgnoreFiles_
	 * @throws TransitionGUIException
	 */
	String completeSession(String projectName, boolean deleteFiles, boolean enableResoFingerPrint, Long compPortInterval, Long compResources, Long convertedIgnoreFiles_)
	throws TransitionGUIException;
	
	/**
	 * Pause session 
	 * 
	 * @param projectName
	 * @throws TransitionGUIException
	 */
	String pauseSession(String projectName)
	throws TransitionGUIException;
	
	/**
	 * Resume session 
	 * 
	 * @param projectName
	 * @throws TransitionGUIException
	 */
	String resumeSession(String projectName)
	throws TransitionGUIException;
	
	/**
	 * Abort session
	 * 
	 * @param projectName
	 * @throws TransitionGUIException
	 */
	String abortSession(String projectName)
	throws TransitionGUIException;
	
	/**
	 * Takes a project name, while the async twin names the argument userName. GWT passes arguments
	 * by position, so whatever String the client sends arrives here.
	 */
	List<PreCheckStatus> getDashboardPreCheckStatus (String projectName) throws TransitionGUIException;
	
	/**
	 * Takes a Boolean, so a client may send null. startPreCheck below takes a primitive boolean
	 * and is a separate server method.
	 */
	String startPreCheckJob (String projectName, Boolean override) throws TransitionGUIException;
	
	String startPreCheck(String projectName, boolean override) throws TransitionGUIException;

	/**
	 * Overloaded by the four-argument getPreCheckSummaryDetails further down. GWT chooses between
	 * (String, String, Boolean) and (String, String, String, Boolean) by parameter types alone.
	 */
	List<PreCheckDetailedInfo> getPreCheckSummaryDetails(String userName, String jobId, Boolean override)	throws TransitionGUIException;

	List<PreCheckInfo> getPreCheckSummary(String userName, String jobId, Boolean override) throws TransitionGUIException;
	
	/**
	 * The StreamingOutput result crosses the wire, so it must remain GWT-serializable for this
	 * call to succeed.
	 */
	StreamingOutput getJobStatusStreamingOutput(String jobId, boolean isAborted)	throws TransitionGUIException;

	/**
	 * Both this method and waitAndGetPrecheckResults take only a jobId and return PreCheckStatus.
	 * The caller's choice between them decides which server method handles the request.
	 */
	PreCheckStatus startPreCheckResults(String jobId) throws TransitionGUIException;
	
	PreCheckStatus waitAndGetPrecheckResults(String jobId) throws TransitionGUIException;
	
	
	List<PreCheckDetailedInfo> getJobDetailedResults (String jobId) throws TransitionGUIException;
	
	/**
	 * The className String is sent together with the jobId, and the result is a list of
	 * AbortSubprojectResult per call.
	 */
	List<AbortSubprojectResult> getAbortJobResults (String jobId, String className) throws TransitionGUIException;
	
	/**
	 * Takes a project name even though the async twin calls the argument jobId, because only
	 * position matters in the pairing.
	 */
	TransitionState getSessionStateAndSubState (String projectName) throws TransitionGUIException;

	/**
	 * General function to invoke copy config as an operation
	 */
	String copyConfOperation(String sessionName, String hostname, String ipAddress, String username, String password, boolean isRWMode, Long noOfStreams, Long throttle, Long streamMaxCap)	throws TransitionGUIException;

	/**
	 * 
	 * @param userName
	 * @return displays details of precheck in detail for this particular user's session
	 * @throws TransitionGUIException
	 */
	List<PreCheckDetailedInfo> getPreCheckSummaryDetails(String userName, String jobId, String fileName, Boolean deletefiles) throws TransitionGUIException;

	String typeOfAuthConfig(String projectName)	throws TransitionGUIException;

	/**
	 * MigrationType is a shared enum, so its constants must match on client and server for the
	 * call to deserialize.
	 */
	List<JobDetails> getSessionJobs(String projectName,MigrationType migrationType) throws TransitionGUIException;

	/**
	 * The second String arrives as volName whatever the client names it. Completion is visible
	 * only through onSuccess.
	 */
	void removeVolumeFrmSession(String projectName, String volName) throws TransitionGUIException;
	
	/**
	 * This function returns page limit set of AOs and ACRs 
	 */
	TransitionAosAndAcrs getPageLimitSetOfAosAndAcrs(String projectName, String userName, String serverIP, String role, String displayPageName, Long startLimit, Long pageSize) throws TransitionGUIException;
	
	/**
	 * Same inputs as getSessionJobs, but returns a single JobDetails instead of a list.
	 */
	JobDetails getProjectLatestJob(String projectName,MigrationType migrationType)
			throws TransitionGUIException;

}
