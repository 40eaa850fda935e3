/*
 * Synchronous GWT RPC contract for the project dashboard: grouping, renaming and deleting projects
 * and groups, credential checks, and the CFT prepare, import, cabling, aggregate and revert steps.
 * Each method may throw TransitionGUIException, which GWT serializes and hands to the async
 * caller's onFailure. Client code never calls these methods directly; it goes through the matching
 * Async interface and a GWT-generated proxy.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.common.shared.containers.TransitionCftAggregateCommonInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.gui.shared.TransitionDashboardSummary;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RemoteServiceRelativePath("transitionDashboardService")
public interface TransitionDashboardService extends RemoteService {

	List<TransitionTreeModel> getAllTransitionProjectAndGroupList(
			TransitionTreeModel selectedNode) throws TransitionGUIException;
	
	 /**
	  * Takes project names as a List of Strings plus a MigrationType, so callers identify projects
	  * by name, not by tree node.
	  */
	 void removeProjectsFromGroup(List<String> selectedNodes, MigrationType migrationType) throws TransitionGUIException;

	void deleteProjectGroup(String selectedGroup) throws TransitionGUIException;

	void moveProjectsToAnotherGroup(List<String> projectNames,
			String selectedGroup) throws TransitionGUIException;

	List<TransitionDashboardSummary> getAllProjectListForGroup(
			String projectGroupName) throws TransitionGUIException;

	void editProjectGroup(String projectGroupName,
			String currentProjectGroupName) throws TransitionGUIException;

	void renameProject(String currentName, String newName, MigrationType migrationType) throws TransitionGUIException;

	void renameProjectGroup(String projectGroupName,
			String currentProjectGroupName) throws TransitionGUIException;

	/**
	 * Declares LinkedHashMap rather than Map, so the client receives entries in the same iteration
	 * order the server built them.
	 */
	LinkedHashMap<String, OnTapSystemType> validateProjectCredentials(
			String sessionId, MigrationType migrationType) throws TransitionGUIException;

	TransitionCftProject getProjectDetails(String projectName,String selectedNode) throws TransitionGUIException;
	
	/**
	 * Returns a String result; the other CFT step methods in this interface that return a value
	 * share this shape.
	 */
	String transitionCftPreprare(String projectName) throws TransitionGUIException;
	
	String transitionCftImport(String projectName) throws TransitionGUIException;
	
	String transitionCftVerifyCabling(String sessionName) throws TransitionGUIException;

	List<TransitionCftAggregateCommonInfo> getAggregateInfoMapping(
			String sessionName) throws TransitionGUIException;

	void initiateCFTRevert(String sessionName) throws TransitionGUIException;
	
	void cancelCFTRevert(String sessionName) throws TransitionGUIException;

	/**
	 * Sends the whole aggregate list in the request and receives a String-keyed map of the same
	 * element type.
	 */
	Map<String, TransitionCftAggregateCommonInfo> getAggregateSpace(
			String sessionName, List<TransitionCftAggregateCommonInfo> aggregateList) throws TransitionGUIException;

	/**
	 * Who created the copy-based project (the value of its ProjectCreatedBy): the GUI or the CLI.
	 */
	String getCbtProjectCreatedBy(String projectName) throws TransitionGUIException;
}
