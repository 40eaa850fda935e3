/*
 * Callback form of SessionService that client pages use to drive and monitor transition sessions.
 * Each method mirrors a service method by name and leading parameters and adds an AsyncCallback
 * whose type boxes the service return type. GWT matches arguments by position, so parameter names
 * here can differ from the service's. For example, deleteProject's controllerName is received as
 * subProjectName, and hasJob's subPfx as jobName.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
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

public interface SessionServiceAsync {
	void getPreCheckSummary(String projectName,
			AsyncCallback<List<PreCheckInfo>> callback);

	void getSessionStatus(String projectName,
			AsyncCallback<SessionStatus> callback);

	void getPreCheckSummaryDetails(String projectName,
			AsyncCallback<List<JobResultDetailedInfo>> callback);

	void pauseSession(String projectName,
			AsyncCallback<List<JobResultDetailedInfo>> callback);

	void precheckOnSession(String projectName,
			AsyncCallback<String> callback);

	void resumeSession(String projectName,
			AsyncCallback<List<JobResultDetailedInfo>> callback);

	/**
	 * onSuccess gets one PreCheckStatus, while getPreCheckStatus below delivers a list.
	 */
	void runPreCheck(String projectName,
			AsyncCallback<PreCheckStatus> callback);

	void stratSession(String projectName,
			AsyncCallback<List<JobResultDetailedInfo>> callback);

	void getProjectList(TreeContentModel rootTreeModel,
			AsyncCallback<List<TreeContentModel>> callback);

	void isPrevPrecheckFullAndPassed(String subProjectName,
			AsyncCallback<Boolean> callback);

	void getLifInfoList(String subProjectName,
			AsyncCallback<List<MigratedNetworkAddressInfo>> callback);

	void abortSession(String subProjectName,
			AsyncCallback<List<JobResultDetailedInfo>> callback);

	void getVolumeStatus(String projectName,
			AsyncCallback<List<VolumeStatus>> callback);

	void getPreCheckStatus(String projectName,
			AsyncCallback<List<PreCheckStatus>> callback);

	void getTransitionSessionDetails(String projectName, AsyncCallback<TransitionSessionBasicDetails> callback);

	void getSubProjectStatus(String projectName,
			AsyncCallback<SubProjectStatus> callback);

	void getVolConfigSummary(String projectName,
			AsyncCallback<List<VolConfigSummary>> callback);

	/**
	 * The two strings reach the service as sessionName and volumeName, in that order.
	 */
	void getVolumeSmDetails(String name, String volumeName,
			AsyncCallback<VolumeSMDetails> callback);

	void editSessionConfiguration(String sessionName, boolean isSessionConf, AsyncCallback<Void> callback);

	void deleteProject(String controllerName,
			AsyncCallback<Void> callback);

	void isClusterConfigured(String subProjectName,
			AsyncCallback<Boolean> callback);

	void isSnapmirrored(String volumeName, AsyncCallback<Boolean> callback);

	void getJobResults(String prjName, String jobType,
                       AsyncCallback<List<JobResultDetailedInfo>> callback);

	/**
	 * Because arguments are matched by position, the first boolean is received as the service's
	 * removePfiler and the second as its removeResources.
	 */
	void completeSession(String subProjectName, boolean removeResources, boolean forceCompletion,
						AsyncCallback<List<JobResultDetailedInfo>> callback);

	/**
	 * The Void callback fires with null on success; it carries no data.
	 */
	void keepSessionActive(AsyncCallback<Void> callback);

	void hasJob(String subPfx, String jobType,
				AsyncCallback<Boolean> callback);

	void getAssociatedSubPrjNonAddedDevices(String sessionName, AsyncCallback<List<String>> callback);

	/**
	 * The size arrives as a String, exactly as the server formats it.
	 */
	void getTransitionTotalMigrationSize(String sessionName, AsyncCallback<String> callback);
}
