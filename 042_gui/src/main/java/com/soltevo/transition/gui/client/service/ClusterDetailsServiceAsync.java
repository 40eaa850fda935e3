/*
 * Callback form of ClusterDetailsService that GWT pairs with it by interface name. Each method
 * keeps the service method's name and leading parameters and adds a trailing AsyncCallback. The
 * callback's type is the boxed return type, so void becomes Void. Results or failures arrive later
 * on that callback, never as a return value.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.VServer;

import java.util.List;

public interface ClusterDetailsServiceAsync {
	void getProjectInfo(AsyncCallback<SubProject> callback);

	void getAllCluster(AsyncCallback<List<Cluster>> callback);

	void setClusterInfo(String clusterName, String username, String password, AsyncCallback<Void> callback);

	void getDataVServers(String projectName, String subProjectName, AsyncCallback<List<VServer>> callback);

	void modifyClusterInfo(String clusterName, String username, String password, AsyncCallback<Void> callback);

	void establishCrissCrossConnection(AsyncCallback<Void> callback);
}
