/*
 * Non-blocking client side of the cluster calls. Each call returns at once and hands its result to
 * its AsyncCallback, typed Void where the service method returns nothing. getDataVServers and
 * getAllCluster each come in two forms, told apart by their parameter lists, and each form has its
 * own result type.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.ClusterDetails;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.VServerAuditPath;

import com.soltevo.transition.gui.shared.cft.SvmStatusInformation;
import java.util.List;

/**
 * The async counterpart of <code>ClusterDetailsService</code>.
 */
public interface ClusterDetailsServiceAsync {

	void getProjectInfo(AsyncCallback<SubProject> projectInfo);

	void getAllCluster(AsyncCallback<List<Cluster>> callback);

	void setClusterInfo(String name, String protocol, String port, AsyncCallback<Void> callback);

	void getDataVServers(String type, String selectedCluster, AsyncCallback<List<VServer>> callback);

	void getDataVServers(String clusterName, AsyncCallback<List<SvmStatusInformation>> callback);

	void modifyClusterInfo(String clusterName, String protocol, String port, AsyncCallback<Void> callback);

	void establishCrissCrossConnection(AsyncCallback<Void> callback);

	/**
	 * The boolean result arrives boxed as a Boolean, and depends on both the project name and the
	 * mode string.
	 */
	void hasClusterLimitReached(String projectName, String mode, AsyncCallback<Boolean> callback);

	void isLUGTransitionSupported(String selectedCluster, String selectedVserver, String lugName, String lugId,
			AsyncCallback<Boolean> callback);

	void setVServerAuditPath(String selectedVserver, String selectedPathValue, AsyncCallback<Void> callback);

	void getVServerAuditPath(String selectedCluster, String selectedVserver, String v2path, AsyncCallback<VServerAuditPath> callback);

	void getAllCluster(String projectName, AsyncCallback<List<ClusterDetails>> callback);
}
