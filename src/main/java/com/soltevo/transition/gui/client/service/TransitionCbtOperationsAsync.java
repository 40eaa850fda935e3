package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;
import java.util.List;

/**
 * Asynchronous twin of TransitionCbtOperations.
 */
public interface TransitionCbtOperationsAsync {

	/**
	 * Each method pairs with the one of the same name in TransitionCbtOperations, with the
	 * callback added last; GWT checks this, so change both interfaces together.
	 */
	void startPreCheck(String subProjectName, AsyncCallback<String> callback);

	/**
	 * Keeps the spelling stratSession, because it must match the service method for the RPC
	 * binding.
	 */
	void stratSession(String sessionName, AsyncCallback<String> callback);

	void pauseSession(String sessionName, AsyncCallback<String> callback);

	void resumeSession(String sessionName, AsyncCallback<String> callback);

	void abortSession(String sessionName, AsyncCallback<String> callback);

	void invokeResyncOperation(String sessionName, AsyncCallback<String> callback);

	void copyConfOperation(final String sessionName, final String hostname, final String ipAddress, final String username, final String passwd, final boolean isRWMode, final Long noOfSteams, final Long throttle, final Long streamMaxCap, AsyncCallback<String> callback);

	void invokeOndemandUpdate(String subProjectName, Long streamCount, Long throttle, Long streamMaxCap, AsyncCallback<String> callback);

	void completeSession(String sessionName, final boolean offlineVolumesandlif, final boolean applyConfiguration, Long throttleCount, Long streamCount, Long streamMaxCap, AsyncCallback<String> callback);

	void startSnapLockCoc(String sessionName, boolean offlineSourceVolumes, AsyncCallback<String> callback);

	/**
	 * The boolean of the service arrives here boxed.
	 */
	void isJobRunning(String jobID, AsyncCallback<Boolean> callback);

	void getPreCheckSummaryDetails(String sessionName, String jobtype, Boolean sevenMode, AsyncCallback<List<PreCheckDetailedInfo>> callback);

	void getSessionJobs(String tranSessionName, MigrationType migrationType, AsyncCallback<List<JobDetails>> callback);

	void getProjectLatestJob(String tranSessionName, MigrationType migrationType, AsyncCallback<JobDetails> callback);

	/**
	 * The Void callback's onSuccess gets null; a failure comes through onFailure as
	 * TransitionGUIException.
	 */
	void removeVolumeFrmDashboard(String sessionName, String volumeName7Mode, AsyncCallback<Void> callback);

	void getPageLimitSetOfAosAndAcrs(String jobId, String projectName, String migrationType, String operationName, String resultEntryId, Long resourcesCount, Long objectsCount, AsyncCallback<TransitionAosAndAcrs> callback);

	void getJobStatusStreamingOutput(String jobID, boolean fetchRecordsFirstTime, AsyncCallback<StreamingOutput> callback);

	void typeOfAuthConfig(String sessionName, AsyncCallback<String> callback);
}
