/*
 * Asynchronous twin of PreCheckInfoService, used by client code. Each method keeps the sync
 * parameters in the same order and adds an AsyncCallback typed to the sync result. A boolean
 * becomes Boolean and void becomes Void, with null passed to onSuccess. Parameter names here often
 * differ from the sync ones, but GWT pairs methods and fills arguments by position and type only.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.shared.AbortSubprojectResult;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;

import java.util.List;

/**
 * The async counterpart of <code>PreCheckInfoService</code>.
 */
public interface PreCheckInfoServiceAsync {

	/**
	 * The third argument arrives at the server as the Boolean override parameter.
	 */
	void getPreCheckSummary(String userName, String jobId, Boolean jobStatus, AsyncCallback<List<PreCheckInfo>> beanCallback);

	void getPreCheckSummaryDetails(String userName, String jobId, Boolean override, AsyncCallback<List<PreCheckDetailedInfo>> beanCallback);
	
	void isPreCheckJobRunning(String userName, AsyncCallback<Boolean> beanCallback);
	
	void skipPreCheck(String userName, String jobId, AsyncCallback<Void> voidCallback);
	
	void isCIFSConfigured(String projectName, String controllerName, AsyncCallback<Boolean> booleanCallback);
	
	/**
	 * Start PreBaseLine session
	 * 
	 * @param ensName
	 */
	void stratSession(String ensName, AsyncCallback<String> beanCallback);

	/**
	 * Call to complete session
	 * 
	 * @param ensName
	 * @param deleteFiles
	 * @param enableResoFingerPrint 
	 * @param compPortInterval 
	 * @param compResources 
	 * @param convertedIgnoreFiles_
	 */
	void completeSession(String ensName,
			boolean deleteFiles, boolean enableResoFingerPrint,
			Long compPortInterval, Long compResources,
			Long convertedIgnoreFiles_, AsyncCallback<String> beanCallback);

	/**
	 * Pause session 
	 * 
	 * @param projectName
	 */
	void pauseSession(String projectName, AsyncCallback<String> beanCallback);

	/**
	 * Resume session 
	 * 
	 * @param projectName
	 */
	void resumeSession(String projectName, AsyncCallback<String> beanCallback);
	
	/**
	 * Abort session
	 * 
	 * @param ensName
	 */
	void abortSession(String ensName, AsyncCallback<String> beanCallback);
	
	/**
	 * The String passed here reaches the server as projectName.
	 */
	void getDashboardPreCheckStatus (String userName, AsyncCallback<List<PreCheckStatus>> beanCallback);

	/**
	 * The String passed here reaches the server as sessionId.
	 */
	void getPreCheckStatus(String userName, AsyncCallback<PreCheckJobStatus> beanCallback);
	
	/**
	 * Primitive boolean here and Boolean in startPreCheckJob, matching the two sync signatures so
	 * each one pairs with its own server method.
	 */
	void startPreCheck (String userName, boolean override, AsyncCallback<String> beanCallback);
	
	void startPreCheckJob (String userName, Boolean override, AsyncCallback<String> beanCallback);

	/**
	 * The second argument arrives at the server as isAborted.
	 */
	void getJobStatusStreamingOutput(String jobId, boolean notused, AsyncCallback<StreamingOutput> beanCallback);
	
	void startPreCheckResults(String jobId, AsyncCallback<PreCheckStatus> beanCallback);
	
	void waitAndGetPrecheckResults (String jobId, AsyncCallback<PreCheckStatus> beanCallback);
	
	void getJobDetailedResults (String jobId, AsyncCallback<List<PreCheckDetailedInfo>> beanCallback);
	
	void getAbortJobResults (String jobId, String className, AsyncCallback<List<AbortSubprojectResult>> beanCallback);
	
	/**
	 * The String passed here reaches the server as projectName, not as a job ID.
	 */
	void getSessionStateAndSubState (String jobId, AsyncCallback<TransitionState> beanCallback);
	
	void copyConfOperation(String sessionName, String hostname,
			String ipAddress, String username, String password,
			boolean isRWMode, Long noOfStreams, Long throttle,
			Long streamMaxCap,
			AsyncCallback<String> beanCallback);
	
	/**
	 * Four-argument overload: the third String arrives as fileName and the Boolean as deletefiles.
	 */
	void getPreCheckSummaryDetails(String userName, String jobId, String temp,	Boolean operationType, AsyncCallback<List<PreCheckDetailedInfo>> callback);
	
	void typeOfAuthConfig(String projectName, AsyncCallback<String> callback);
	
	void getSessionJobs(String projectName,MigrationType migrationType, AsyncCallback<List<JobDetails>> beanCallback);
	
	/**
	 * The second String arrives at the server as volName.
	 */
	void removeVolumeFrmSession (String projectName, String role, AsyncCallback<Void> voidCallback);
	
	/**
	 * This function returns page limit set of AOs and ACRs 
	 */
	void getPageLimitSetOfAosAndAcrs(String projectName, String userName, String serverIP, String role, String displayPageName, Long startLimit, Long pageSize, AsyncCallback<TransitionAosAndAcrs> beanCallback);

	/**
	 * onSuccess receives a single JobDetails, while getSessionJobs above delivers a list.
	 */
	void getProjectLatestJob(String projectName,MigrationType migrationType,
			AsyncCallback<JobDetails> beanCallback);


}
