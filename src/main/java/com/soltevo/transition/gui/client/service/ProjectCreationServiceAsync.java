/*
 * Non-blocking client side of ProjectCreationService, covering creating, renaming and listing
 * transition projects, checking limits and building copy-based project groups. Each method takes
 * the service method's arguments plus an AsyncCallback typed with the boxed or Void form of that
 * method's result. Results arrive later in onSuccess and exceptions in onFailure.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubprojectSANInfo;

import java.util.List;

/**
 * The async counterpart of <code>ProjectCreationService</code>.
 */
public interface ProjectCreationServiceAsync {
	
	
	void renameSession(String sessID,String projectName,AsyncCallback<Void> callback);
	
	void setProjectname(String projectName,AsyncCallback<Void> callback);
	
	/**
	 * The new session id comes back as the String result, and renameSession takes such an id as
	 * its first argument.
	 */
	void createSession(AsyncCallback<String> callback);
	
	void getProject(AsyncCallback<Project> callback);
	
	void renameProject(String oldProjectName, String newProjectName, AsyncCallback<Void> callback);
	
	void hasMultipleSubProjects(AsyncCallback<Boolean> callback);
	
	void inCompleteProjects(AsyncCallback<List<SubProject>> callback);
	
	void getActiveProject(AsyncCallback<Project> callback);
	
	void getAllProjects(AsyncCallback<List<Project>> callback);
	
	void findProjectExists(AsyncCallback<Boolean> callback);
	
	/**
	 * This overload of updateSession sends only the callback. The overload that takes a
	 * CbtProjectGroupInfo is a separate request.
	 */
	void updateSession(AsyncCallback<String> callback);
	
	void getModifiedSubprojects(String subprojectName,AsyncCallback<Project> callback);
	
	void maxProjectLimitReached(AsyncCallback<String> callback);
	
	void getControllerManagementIp(String controllerName,AsyncCallback<String> callback);
	
	void modifySessionWithDataCopyAndMultiPathIP(String subprojectName, String dataCopy, String multipath,AsyncCallback<Void> callback);
	
	void hasControllerLimitReached(AsyncCallback<Boolean> callback);
	

	void getModifiedSubprojects(CbtProjectGroupInfo project, String subprojectName,
			AsyncCallback<CbtProjectGroupInfo> callback);

	/**
	 * A non-empty String result is an error message, as the service method describes.
	 */
	void updateSession(CbtProjectGroupInfo project, AsyncCallback<String> callback);

	void createCbtProjectAndGroup(CbtProjectGroupInfo project, boolean createNewProjectGroup, String projectGroupName,
			String projectGroupDescription, AsyncCallback<String> callback);

	void createCbtProject(CbtProjectGroupInfo project, String projectGroupName, AsyncCallback<String> callback);

	void doesSubprojectHasSanVol(boolean isEditFlow, AsyncCallback<SubprojectSANInfo> callback);

}
