/*
 * The client-side asynchronous twin of ControllerDetailsService: GWT builds a proxy for it, each
 * call returns at once, and the server's result arrives later in the AsyncCallback passed as the
 * last argument. Failures, including TransitionGUIException, reach the callback's onFailure
 * instead of being thrown here. One group of calls is keyed by project name and answers with a
 * Project. The other sends the whole CbtProjectGroupInfo and gets the updated group back.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.Volume;

import java.util.List;

/**
 * The async counterpart of <code>ControllerDetailsService</code>.
 */
public interface ControllerDetailsServiceAsync {
	/**
	 * GWT pairs each async method with a sync one by the order and types of its arguments. This
	 * single-String overload and the two-String overload below therefore reach different server
	 * methods.
	 */
	void getControllerVolumes(String userName, AsyncCallback<List<Volume>> beanCallback) throws Exception;

	void getControllersList(TransitionTreeModel checkedNodesString,
			AsyncCallback<List<TransitionTreeModel>> beanCallback);
	/**
	 * Fetch the Volumes from the controller as well as project for the project 
	 */
	void getControllerVolumes(String projectName, String controllerName, AsyncCallback<List<Volume>> beanCallback);

	/**
	 * The server method returns void, so the callback is typed Void and onSuccess only signals
	 * completion, with a null value.
	 */
	void clearHttpSessionInfo(AsyncCallback<Void> callback);
	
	/**
	 * Removes a standalone volume from the session
	 */
	void removeStandaloneVolume(String projectName, Volume volume, boolean isRemoveFromSubProject,
			AsyncCallback<Project> beanCallback);

	/**
	 * Adds a standalone volume to the session
	 */
	void addStandaloneVolume(String projectName, String sourceFilerName, Volume volume, boolean isUNIXPermRequired,
			AsyncCallback<Project> beanCallback);

	/**
	 * Adds a staggered volume to the session
	 */
	void addStaggeredVolume(String projectName, String sourceFilerName, String subProjectName, Volume volume,
			boolean isUNIXPermRequired, AsyncCallback<Project> beanCallback);
	
	/**
	 * Removes a staggered volume from the session
	 */
	void removeStaggeredVolume(String projectName, Volume volume, boolean isRemoveFromSubProject,
			AsyncCallback<Project> beanCallback);

	/**
	 * The project argument is serialized and sent by value, so edits made on the server do not
	 * appear in the client's object; use the CbtProjectGroupInfo delivered to onSuccess.
	 */
	void addStandaloneVolume(CbtProjectGroupInfo project, String controllerIPorFQDN, String vfilerName,
			CbtProjectVolume7ModeInfo volume, boolean isEditFlow, AsyncCallback<CbtProjectGroupInfo> callback);

	void removeStandaloneVolume(CbtProjectGroupInfo project, String controllerIPorFQDN, String volumeName,
			boolean isEditFlow, AsyncCallback<CbtProjectGroupInfo> callback);

	void addStaggeredVolume(CbtProjectGroupInfo project, String primaryControllerIPorFQDN, String primaryVFilerName,
			String secondaryIPOrFQDN, String secondaryControllerNameorVfiler, CbtProjectVolume7ModeInfo volume,
			boolean isEditFlow, AsyncCallback<CbtProjectGroupInfo> callback);

	/**
	 * Takes the SnapMirror volume name as an extra String. Keep these Strings in the sync
	 * signature's order, since only position decides which server parameter each one fills.
	 */
	void removeStaggeredVolume(CbtProjectGroupInfo project, String controllerIPorFQDN, String volumeName,
			String snapMirrorVolumeName, boolean isEditFlow, AsyncCallback<CbtProjectGroupInfo> callback);
}
