/*
 * Callback form of ControllerDetailsService, paired by name and used by client pages to call the
 * controllerService servlet. Each method has the service method's parameters plus a trailing
 * AsyncCallback carrying the boxed result. Some methods here also declare throws clauses, which
 * only shape the client's compile-time handling; server-side failures still arrive through
 * onFailure.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VFiler;
import com.soltevo.transition.gui.shared.Volume;

import java.util.List;

public interface ControllerDetailsServiceAsync {
	/**
	 * Because of this throws Exception clause, Java requires every caller to catch or declare
	 * Exception, even though the call itself only queues a request.
	 */
	void getVFilerList(String controllerName,
			AsyncCallback<List<VFiler>> callback) throws Exception;

	void getVolumeDetails(String controlleName, String aggregateName,
			AsyncCallback<List<Volume>> callback) throws Exception;

	void getPFilerVolumes(String vServerName, boolean includeFlexGroupMembers,
			AsyncCallback<List<Volume>> callback);

	void getProjectCreatorList(String projectName, String controllerName,
			List<Volume> selectedVolumes, String controllerUsername, String controllerPassword,
			AsyncCallback<Project> callback);

	void getControllerVolumes(String controllerName,
			AsyncCallback<List<Volume>> callback) throws Exception;
	
	void getControllersList(TreeContentModel rootTreeModel,
            AsyncCallback<List<TreeContentModel>> callback);

	void getAllControllers(
			AsyncCallback<List<Controller>> callback);

	/**
	 * GWT picks the service overload by argument count and order, so these two strings reach the
	 * two-argument getControllerVolumes in that order.
	 */
	void getControllerVolumes(String sourceName, String PFilerName,
			AsyncCallback<List<Volume>> callback);

    /**
     * The six leading arguments must stay in the same order as in the service method, because GWT
     * matches them by position.
     */
    void verifySMRelation(String destController,
                    String destVolume, String sourceControllerName, String sourcePFiler,
                    String sourceVolume, boolean isSrcNonVMCapable,
                    AsyncCallback<ControllerInfo> callback) throws TransitionGUIException;

    /**
     * The Void callback only signals completion; its onSuccess value is always null.
     */
    void clearHttpSessionInfo(AsyncCallback<Void> cb );

}
