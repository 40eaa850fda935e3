/*
 * Non-blocking client side of SessionService. Each method takes the same argument types in the
 * same order plus an AsyncCallback, returns at once, and passes the server's return value to
 * onSuccess or a thrown exception to onFailure. The calls cover a session's prechecks, start,
 * pause, resume, abort and completion, along with status polling and LIF editing. Only types and
 * order link a method here to its service method, so parameter names may differ. Each call is its
 * own request, so a step that depends on another's outcome belongs in that call's onSuccess.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.AbortSubprojectResult;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.SessionStatus;
import com.soltevo.transition.gui.shared.SubProjectStatus;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VolConfigSummary;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.List;
import java.util.Map;

/**
 * The async counterpart of <code>SessionService</code>.
 */
public interface SessionServiceAsync {

	/**
	 * Completes the session named by the first argument, which SessionService calls sessionId. The
	 * two flags are passed through unchanged, and the callback receives the job results as a list.
	 */
	void completeSession(String projectName, boolean isCleanUp,
			boolean isRetainFilerAlive,
			AsyncCallback<List<JobResultDetailedInfo>> callback);

	void getPreCheckSummary(String subprojectName,
			AsyncCallback<List<PreCheckInfo>> sessionPreCheckSummary);

	void getPreCheckSummaryDetails(String projectName,
			AsyncCallback<List<JobResultDetailedInfo>> sessionPreCheckSummary);

	void getSessionStatus(String sessionID,
			AsyncCallback<SessionStatus> sessionStatus);

	void pauseSession(String sessionName,
			AsyncCallback<List<JobResultDetailedInfo>> callback);

	void precheckOnSession(String sessionName, AsyncCallback<String> precheck);

	void resumeSession(String sessionName,
			AsyncCallback<List<JobResultDetailedInfo>> callback);

	/**
	 * The callback receives one overall PreCheckStatus for the subproject. By contrast,
	 * getPreCheckStatus further down returns a list of statuses.
	 */
	void runPreCheck(String subprojectName,
			AsyncCallback<PreCheckStatus> callback);

	/**
	 * On the server this runs prechecks and volume transition for each subproject of the active
	 * project in turn. The callback then receives the list of job results.
	 */
	void stratSession(String sessionId,
			AsyncCallback<List<JobResultDetailedInfo>> callback);

	void getProjectList(TreeContentModel parent,
			AsyncCallback<List<TreeContentModel>> callback);

	void isPrevPrecheckFullAndPassed(String subprojectName,
			AsyncCallback<Boolean> callback);

	void getLifInfoList(String subProjectName,
			AsyncCallback<List<MigratedNetworkAddressInfo>> migratedNetworkAddressInfoList);

	void abortSession(String subProjectName,
			AsyncCallback<List<AbortSubprojectResult>> abortSessionStatusList);

	void getVolumeStatus(String subprojectName,
			AsyncCallback<List<VolumeStatus>> callBack);

	void getPreCheckStatus(String subProject,
			AsyncCallback<List<PreCheckStatus>> callback);

	void getTransitionSessionDetails(String subProjectName,
			AsyncCallback<TransitionSessionBasicDetails> basicDetailsCallBack);

	void getSubProjectStatus(String subProjectName,
			AsyncCallback<SubProjectStatus> callBack);

	void getVolConfigSummary(String subProjectName,
			AsyncCallback<List<VolConfigSummary>> volConfigSummaryCallback);

	void getVolumeSmDetails(String subProjectName, String volumeName,
			AsyncCallback<VolumeSMDetails> smDetails);

	/**
	 * The callback is Void, so onSuccess gets null once the server has set the subproject's
	 * editing flag to the value of allowEditing.
	 */
	void editSessionConfiguration(String subprojectName,
			boolean allowEditing, AsyncCallback<Void> callback);

	void deleteProject(String projectName, AsyncCallback<Void> callback);

	void isClusterConfigured(String ontapVersion,
			AsyncCallback<Boolean> asyncCallback);

	void isSnapmirrored(String volumeName, AsyncCallback<Boolean> asyncCallback);

	void getJobResults(String sessionId, String jobType,
			AsyncCallback<List<JobResultDetailedInfo>> asyncCallback);

	/**
	 * Only the callback is passed. The request itself is what refreshes the client's session
	 * expiry on the server.
	 */
	void keepSessionActive(AsyncCallback<Void> voidCallback);

	void hasJob(String sessionId, String jobType,
			AsyncCallback<Boolean> asyncCallback);

	/**
	 * The service also declares TransitionGUIUserSessionExpired, so onFailure can tell that case
	 * apart from TransitionGUIException by the exception's type.
	 */
	void getAssociatedSubPrjNonAddedDevices(String dstClusterName,
			AsyncCallback<Map<String, String>> asyncCallback);

	/**
	 * The first argument fills the parameter that SessionService names transitionType. The size
	 * comes back as a String, given in GB according to the service's description.
	 */
	void getTransitionTotalMigrationSize(String subProjectName,
			AsyncCallback<String> asyncCallback);

	void getClusterPortInfo(String selectedCluster,
			AsyncCallback<List<NodePortInfo>> asyncCallback);

	void saveLIFInformation(String subProjectName,
			LifInformation lifInformation, AsyncCallback<Void> asyncCallback);

	void getControllerInfo(String subprojectName,
			AsyncCallback<List<LifInformation>> asyncCallback);

	void removeLIFFromSession(String subProjectName, String lifName,
			AsyncCallback<Void> asyncCallback);

	void modifyLIFInSession(String subProjectName,
			LifInformation modifiedLifInformation,
			AsyncCallback<Boolean> asyncCallback);

	/**
	 * There is no result: onSuccess firing means the server raised no exception, while a refusal
	 * arrives as an exception in onFailure.
	 */
	void canStartTransition(String subProjectName, AsyncCallback<Void> callback);

	void canCutoverTransition(String subProjectName,
			AsyncCallback<Boolean> asyncCallback);

	void canAbortAssociatedSubproject(String projectName,
			AsyncCallback<Boolean> asyncCallback);

	/**
	 * Both presence flags arrive as String values in one map, so the caller compares them as text,
	 * for example "1" for present.
	 */
	void verifyControllerClusterExistsInCache(String controllerName,
			AsyncCallback<Map<String, String>> asyncCallback);
 	
}
