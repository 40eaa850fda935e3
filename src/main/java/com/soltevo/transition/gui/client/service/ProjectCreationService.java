package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubprojectSANInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("ProjectCreationService")
public interface ProjectCreationService extends RemoteService {

	/**
	 * Initializes the Transition Project flow, creating a new project with a
	 * default new Project name and new session id.
	 * 
	 * @return Project new session id
	 */
	String createSession() throws TransitionGUIException;

	/**
	 * Creates the new project with the projname provided by the user.
	 * 
	 * @param sessID
	 * @param projectName
	 */
	void renameSession(String sessID, String projectName) throws Exception;
	
	/**
	 * Fetches the current list of projects available in the cache like the
	 * new project name, session id etc.
	 * @throws TransitionGUIException
	 */
	List<Project> getAllProjects() throws TransitionGUIException;

	/**
	 * This method will set the new project name for the project.
	 * 
	 * @param projectName
	 */
	void setProjectname(String projectName) throws TransitionGUIException;

	/**
	 * Compare getActiveProject, which is documented as returning the currently active project.
	 */
	Project getProject() throws TransitionGUIException;

	/**
	 * Renames the project to the new project name provided by the user.
	 * 
	 * @param oldProjectName
	 * @param newProjectName
	 */
	void renameProject(String oldProjectName, String newProjectName)
			throws TransitionGUIException;

	/**
	 * This method verifies if the active transition project contains multiple
	 * sub-projects or not.
	 */
	boolean hasMultipleSubProjects() throws TransitionGUIException;

	/**
	 * Returns the sub-projects that are not yet complete.
	 * 
	 * @throws TransitionGUIException
	 */
	List<SubProject> inCompleteProjects() throws TransitionGUIException;

	/**
	 * Get the Currently active Transition Project.
	 */
	Project getActiveProject() throws TransitionGUIException;

	/**
	 * This method will verify if there is any transition project on the server
	 * or not.
	 */
	boolean findProjectExists() throws TransitionGUIException;

	/**
	 * Returns a String, like createSession, which is documented as returning the new session id.
	 */
	String updateSession() throws TransitionGUIException;

	/**
	 * This method will return the list of following details.
	 * 
	 * (1) List of all the subprojects available in the active project
	 * (2) Associated Non-added controllers and their type of prediction m/c
	 * (3) Deleted Sub-project types.
	 * 
	 * @param subprojectName
	 * @throws TransitionGUIException
	 */
	Project getModifiedSubprojects(String subprojectName)
			throws TransitionGUIException;

	/**
	 * Returns a String rather than a boolean, so callers must interpret the value instead of
	 * testing true or false.
	 */
	String maxProjectLimitReached() throws TransitionGUIException;

	/**
	 * The controller is looked up by name, and its management address comes back as a String.
	 */
	String getControllerManagementIp(String controllerName)
			throws TransitionGUIException;

	/**
	 * This method modifies the session by assigning data copy and multi path ips.
	 * @param subprojectName
	 * @param dataCopy
	 * @param multipath
	 */
	void modifySessionWithDataCopyAndMultiPathIP(String subprojectName,
			String dataCopy, String multipath) throws TransitionGUIException;

	/**
	 * Checks whether the controller limit has been reached
	 */
	boolean hasControllerLimitReached() throws TransitionGUIException;

	/**
	 * Returns the project group with the volumes added to and removed from each subproject
	 */
	CbtProjectGroupInfo getModifiedSubprojects(CbtProjectGroupInfo project, String subprojectName)
			throws TransitionGUIException;

	/**
	 * Updates the subprojects of the project group; a non-empty result is an error message
	 */
	String updateSession(CbtProjectGroupInfo project) throws TransitionGUIException;

	/**
	 * Creates the copy-based projects of the group and a new project group; a non-empty result is a message
	 */
	String createCbtProjectAndGroup(CbtProjectGroupInfo project, boolean createNewProjectGroup,
			String projectGroupName, String projectGroupDescription) throws TransitionGUIException;

	/**
	 * Creates the copy-based projects of the group in an existing project group; a non-empty result is a message
	 */
	String createCbtProject(CbtProjectGroupInfo project, String projectGroupName) throws TransitionGUIException;

	/**
	 * Tells whether the sub project being configured holds SAN (LUN) volumes.
	 */
	SubprojectSANInfo doesSubprojectHasSanVol(boolean isEditFlow) throws TransitionGUIException;

}
