/*
 * Async counterpart of the dashboard contract, which GWT requires to carry the same name plus the
 * Async suffix in the same package. Each method mirrors one synchronous method, with its return
 * type moved into the trailing AsyncCallback and void returned; TransitionGUIException is not
 * declared here because failures arrive through onFailure.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.containers.TransitionCftAggregateCommonInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.gui.shared.TransitionDashboardSummary;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface TransitionDashboardServiceAsync {

	/**
	 * The selected tree node is sent as an object; the reply fills the callback with a list of
	 * nodes.
	 */
	void getAllTransitionProjectAndGroupList(TransitionTreeModel selectedNode,
			AsyncCallback<List<TransitionTreeModel>> projectsCallback);

	/**
	 * Void callbacks like this one signal completion only: onSuccess receives null.
	 */
	void removeProjectsFromGroup(List<String> selectedNodes, MigrationType migrationType,
			AsyncCallback<Void> deleteProjectCallback);

	void deleteProjectGroup(String selectedGroup, AsyncCallback<Void> deleteProjectGroupCallback);

	void moveProjectsToAnotherGroup(List<String> projectNames,
			String selectedProjectGroup,AsyncCallback<Void> moveProjectsToAnotherGroupCallback);

	void getAllProjectListForGroup(String projectName,
			AsyncCallback<List<TransitionDashboardSummary>> callback);

	void editProjectGroup(String projectGroupName,
			String currentProjectGroupName, AsyncCallback<Void> callback);

	void renameProject(String currentName, String newName,
			MigrationType migrationType,AsyncCallback<Void> callback);

	void renameProjectGroup(String projectGroupName,
			String currentProjectGroupName, AsyncCallback<Void> callback);

	/**
	 * LinkedHashMap in the callback type must match the synchronous return type exactly, or GWT
	 * rejects the interface pair when compiling.
	 */
	void validateProjectCredentials(String projectName,
			MigrationType migrationType,
			AsyncCallback<LinkedHashMap<String, OnTapSystemType>> callback);

	void getProjectDetails(String projectName, String selectedNodeName,
			AsyncCallback<TransitionCftProject> callback);

	void transitionCftPreprare(String projectName, AsyncCallback<String> callback);

	void transitionCftVerifyCabling(String sessionName,
			AsyncCallback<String> callback);

	void transitionCftImport(String sessionName,
			AsyncCallback<String> callback);

	void getAggregateInfoMapping(String sessionName,
			AsyncCallback<List<TransitionCftAggregateCommonInfo>> callback);

	void cancelCFTRevert(String sessionName, AsyncCallback<Void> callback);

	void initiateCFTRevert(String sessionName, AsyncCallback<Void> callback);

	/**
	 * The list argument is serialized in full on each call, so a larger aggregate list makes the
	 * request proportionally larger.
	 */
	void getAggregateSpace(String sessionName, List<TransitionCftAggregateCommonInfo> aggregateList,
			AsyncCallback<Map<String, TransitionCftAggregateCommonInfo>> callback);

	void getCbtProjectCreatedBy(String projectName, AsyncCallback<String> callback);
}
