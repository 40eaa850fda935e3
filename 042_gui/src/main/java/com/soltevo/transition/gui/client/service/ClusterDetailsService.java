/*
 * Declares the synchronous GWT RPC contract for cluster operations that a server servlet
 * implements. Browser code calls these methods through a generated proxy typed by
 * ClusterDetailsServiceAsync. Checked exceptions declared here are serialized back to the client
 * and delivered to the callback's onFailure.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;

import java.util.List;

/**
 * GWT resolves this path against the module base URL to find the servlet endpoint.
 */
@RemoteServiceRelativePath("clusterService")
public interface ClusterDetailsService extends RemoteService {
	/**
	 * Takes no arguments, so the server alone decides which sub-project it reports.
	 */
	SubProject getProjectInfo();

	List<Cluster> getAllCluster() throws Exception;

	List<VServer> getDataVServers(String projectName, String subProjectName) throws Exception;

	void setClusterInfo(String clusterName, String username, String password) throws TransitionGUIException;
	
	void modifyClusterInfo(String clusterName, String username, String password) throws TransitionGUIException;
	
	void establishCrissCrossConnection() throws TransitionGUIException;
}
