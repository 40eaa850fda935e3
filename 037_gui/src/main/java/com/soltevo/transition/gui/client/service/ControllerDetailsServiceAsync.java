/*
 * Gives the browser non-blocking versions of the ControllerDetailsService calls. Each takes the
 * same arguments plus an AsyncCallback, returns at once, and later passes the server's result to
 * onSuccess or a failure to onFailure. Separate calls are independent requests, so a call that
 * needs another call's result has to be made from that call's onSuccess.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VFiler;
import com.soltevo.transition.gui.shared.Volume;

import java.util.List;

/**
 * The async counterpart of <code>ControllerDetailsService</code>.
 */
public interface ControllerDetailsServiceAsync {

	void getVFilerList(String name, AsyncCallback<List<VFiler>> vFilerCallback) throws Exception;

	void getVolumeDetails(String name, String type, AsyncCallback<List<Volume>> callback) throws Exception;

	/**
	 * Pairs with the one-argument getControllerVolumes of the service. The overload that also
	 * takes a transition type is a separate request.
	 */
	void getControllerVolumes(String controllerName, AsyncCallback<List<Volume>> delegateCallback) throws Exception;

	void getControllersList(TreeContentModel treeContentModel, AsyncCallback<List<TreeContentModel>> callback);

	void getAllControllers(AsyncCallback<List<Controller>> callback);

	void getControllerVolumes(String controllerName, String transitionType, AsyncCallback<List<Volume>> callback);

	/**
	 * The callback is typed Void because the service method returns nothing, so onSuccess receives
	 * null.
	 */
	void clearHttpSessionInfo(AsyncCallback<Void> callback);

	void removeStandaloneVolume(String projectName, Volume unMappedStandaloneVolume, boolean isLUGToVMware, AsyncCallback<Project> callback);

	void addStandaloneVolume(String subProjectName, String controllerName, Volume modifiedStandaloneVolume, boolean copyLugToVMware, AsyncCallback<Project> callback);

	void addStaggeredVolume(String projectName, String staggeredName, String controllerName, Volume volume, boolean copyLugToVMware, AsyncCallback<Project> callback);

	void removeStaggeredVolume(String projectName, Volume staggeredVolume, boolean isLUGToVMware, AsyncCallback<Project> callback);
}
