/*
 * Client-side asynchronous GWT RPC contract for project and session work: schedules, LIFs, volume
 * status, snapmirror details, cutover checks and saved UI state. Every method returns void at once
 * and reports later through its AsyncCallback, with onSuccess receiving the typed result and
 * onFailure receiving any transport or server error. The calls are independent of one another, so
 * a caller that needs one result before issuing another call must chain the second call inside the
 * first callback. Every argument and result type crosses the wire and must be GWT-serializable.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.CbtProjectDetailsGroupInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.VolConfigSummary;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.List;
import java.util.Map;

public interface SessionServiceAsync {
	
void getSessionCopyPendingData(String sessionName, VolumeSMDetails volSmInfo, AsyncCallback<String> callback);

/**
 * startTime, endTime and mgmtHostId are boxed Long values, so each can be sent as null; the
 * outcome comes back as a String.
 */
void invokeOndemandUpdate(String sessionName,Long startTime,Long endTime, Long mgmtHostId,
		AsyncCallback<String> callback);

void modifySchedule(String sessionName, ScheduleInformation scheduleInfo, AsyncCallback<String> callback);

void getControllerTimeZone(String sessionName, AsyncCallback<String> callback);

void getControllerMaxStreamCount(String sessionName, AsyncCallback<ScheduleInformation> callback);

void removeSubprojectSchedule(String sessionName, String subProjectName,
		AsyncCallback<Void> callback);

void addSchedule(String sessionName, ScheduleInformation scheduleInfo, AsyncCallback<Void> callback);

void verifyControllerClusterExistsInCache(String sessionName, AsyncCallback<Map<String,String>> asyncCall);

void canAbortAssociatedSubproject(String subProjectName,
		AsyncCallback<Boolean> callback);

void canCutoverTransition(String projectName,
		AsyncCallback<Boolean> callback);

/**
 * Uses a Void callback, so the only outcome the caller can observe is whether onSuccess or
 * onFailure fires.
 */
void canStartTransition(String projectName,
		AsyncCallback<Void> callback);

void removeLIFFromSession(String sessionName, String lifName,
		AsyncCallback<Void> callback);

void modifyLIFInSession(String sessionName, LifInformation lifNameToModify,
		AsyncCallback<Boolean> callback);

void getControllerInfo(String projectName,
		AsyncCallback<List<LifInformation>> callback);

/**
 * Sends a whole TransitionTreeModel node rather than just a name, so the node's fields are
 * serialized with the request; the reply is a list of nodes.
 */
void getProjectList(TransitionTreeModel parentNode,
			AsyncCallback<List<TransitionTreeModel>> projectsCallback);

void getLifInfoList(String parentNodeName,
		AsyncCallback<List<MigratedNetworkAddressInfo>> asyncCallback);

void getVolumeStatus(String parentNodeName,
		AsyncCallback<List<VolumeStatus>> asyncCallback);

void getTransitionSessionDetails(String parentNodeName,
		AsyncCallback<TransitionSessionDetails> transitionSessionDetailAsynCallback);

void getVolConfigSummary(String parentNodeName,
		AsyncCallback<List<VolConfigSummary>> volConfigSummaryAsynCallback);

void getVolumeSmDetails(String sessionName, String srcUri,
		AsyncCallback<VolumeSMDetails> volSmInfoAsynCallback);

/**
 * The boolean travels as a primitive, so it can never be null, unlike the boxed Long arguments of
 * invokeOndemandUpdate.
 */
void editSessionConfiguration(String sessionName, boolean isEditConfiguration,
		AsyncCallback<String> asyncCallback);

void deleteProject(String projectName, AsyncCallback<Void> asyncCallback);

void isClusterConfigured(String parentNodeName,
		AsyncCallback<Boolean> asyncCallback);

void isSnapmirrored(String projectName, AsyncCallback<Boolean> asyncCallback);

/**
 * Carries no arguments and no result; the caller learns only whether the round trip succeeded.
 */
void keepSessionActive(AsyncCallback<Void> asyncCallback);

void hasJob(String projectName, String srcNode,
		AsyncCallback<Boolean> asyncCallback);

void getAssociatedSubPrjNonAddedDevices(String subProjectName,
		AsyncCallback<Map<String, String>> asyncCallback);

void getTransitionTotalMigrationSize(String subProjectName,
		AsyncCallback<String> callback);

void getClusterPortInfo(String controllerName,
		AsyncCallback<List<NodePortInfo>> callback);
	   
void saveLIFInformation(String projectName, LifInformation lifInformation,
			AsyncCallback<Void> callback);

/**
 * Sends a UI flag for the named project; nothing comes back but success or failure.
 */
void maintainStateOfAutoRefresh(String projectName,
		boolean isAutoRefreshSelected,
		AsyncCallback<Void> callback);

void maintainStateOfSubprojectInfoPanel(String subprojectName,
		boolean isPanelExpanded,
		AsyncCallback<Void> callback);

void invokeResyncOperation(String sessionName,
		AsyncCallback<String> callback);

void getCBTProjectDetails(String projectName,
		AsyncCallback<CbtProjectDetailsGroupInfo> callback);

}
