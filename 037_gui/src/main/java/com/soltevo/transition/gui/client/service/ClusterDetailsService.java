/*
 * Declares the server calls a GWT client makes for destination clusters: listing clusters and
 * their data vservers, storing or changing a cluster's login details, and reading or setting a
 * vserver's audit path. GWT builds a client proxy from this interface and sends each call to the
 * servlet mapped at the relative path clusterService. Browser code reaches these calls through
 * ClusterDetailsServiceAsync.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.VServerAuditPath;

import java.util.List;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("clusterService")
public interface ClusterDetailsService extends RemoteService {
	List<Cluster> getAllCluster() throws Exception;

	List<VServer> getDataVServers(String type, String selectedCluster) throws Exception;

	void setClusterInfo(String clusterName, String password, String port) throws TransitionGUIException;

	void modifyClusterInfo(String clusterName, String password, String port) throws TransitionGUIException;

	void establishCrissCrossConnection() throws TransitionGUIException;

	SubProject getProjectInfo();

	/**
	 * The primitive boolean result reaches the async callback boxed as a Boolean.
	 */
	boolean hasClusterLimitReached(String projectName, String mode) throws TransitionGUIException;

	Boolean isLUGTransitionSupported(String selectedCluster, String selectedVserver, String lugName, String lugId) throws TransitionGUIException;

	VServerAuditPath getVServerAuditPath(String selectedCluster, String selectedVserver, String v2path) throws TransitionGUIException;

	void setVServerAuditPath(String selectedVserver, String v2path) throws TransitionGUIException;
}
