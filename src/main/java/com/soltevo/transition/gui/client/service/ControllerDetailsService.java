package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.Volume;

import java.util.List;

/**
 * This servlet path must match the server mapping, or every call from the async interface fails.
 */
@RemoteServiceRelativePath("controllerService")
public interface ControllerDetailsService extends RemoteService {

	/**
	 * Fetch the Volumes from the controller 
	 */
	List<Volume> getControllerVolumes(String UserName)  throws Exception;
	
	/**
	 * The checked tree nodes travel from the client, so TransitionTreeModel must stay
	 * GWT-serializable.
	 */
	List<TransitionTreeModel> getControllersList( TransitionTreeModel checkedNodes)  throws Exception;
	
	/**
	 * Fetch the Volumes from the controller as well as project for the project 
	 */
	List<Volume> getControllerVolumes(String projectName, String filerName)  throws TransitionGUIException;
	
	/**
	 * clears the HttpSession informations conserning the project
	 */
	void clearHttpSessionInfo() throws TransitionGUIException;
	
	/**
	 * Adds a standalone volume to the session
	 */
	Project addStandaloneVolume(String projectName, String sourceFilerName, Volume volume, boolean isUNIXPermRequired) throws TransitionGUIException;
	
	/**
	 * Removes a standalone volume from the session
	 */
	Project removeStandaloneVolume(String projectName, Volume volume, boolean isRemoveFromSubProject) throws TransitionGUIException;
	
	/**
	 * Adds a staggered volume to the session
	 */
	Project addStaggeredVolume(String projectName, String sourceFilerName, String subProjectName, Volume volume, boolean isUNIXPermissionRequired) throws TransitionGUIException;
	
	/**
	 * Removes a staggered volume from the session
	 */
	Project removeStaggeredVolume(String projectName, Volume volume, boolean isRemoveFromSubProject) throws TransitionGUIException;

	/**
	 * Adds a standalone volume to the copy-based project group being planned
	 */
	CbtProjectGroupInfo addStandaloneVolume(CbtProjectGroupInfo project, String controllerIPorFQDN, String vfilerName,
			CbtProjectVolume7ModeInfo volume, boolean isEditFlow) throws TransitionGUIException;

	/**
	 * Removes a standalone volume from the copy-based project group being planned
	 */
	CbtProjectGroupInfo removeStandaloneVolume(CbtProjectGroupInfo project, String controllerIPorFQDN, String volumeName,
			boolean isEditFlow) throws TransitionGUIException;

	/**
	 * Adds a volume and its SnapMirror secondary volume to the copy-based project group being planned
	 */
	CbtProjectGroupInfo addStaggeredVolume(CbtProjectGroupInfo project, String primaryControllerIPorFQDN,
			String primaryVFilerName, String secondaryIPOrFQDN, String secondaryControllerNameorVfiler,
			CbtProjectVolume7ModeInfo volume, boolean isEditFlow) throws TransitionGUIException;

	/**
	 * Removes a volume and its SnapMirror secondary volume from the copy-based project group being planned
	 */
	CbtProjectGroupInfo removeStaggeredVolume(CbtProjectGroupInfo project, String controllerIPorFQDN, String volumeName,
			String snapMirrorVolumeName, boolean isEditFlow) throws TransitionGUIException;
}
