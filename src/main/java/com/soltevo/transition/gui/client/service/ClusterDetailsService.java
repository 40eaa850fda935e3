package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.ClusterDetails;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.VServerAuditPath;
import com.soltevo.transition.gui.shared.cft.SvmStatusInformation;

import java.util.List;

/**
 * GWT resolves this servlet path against the module base URL, so it must match the servlet mapping
 * on the server.
 */
@RemoteServiceRelativePath("clusterDetailsService")
public interface ClusterDetailsService extends RemoteService {
	
    /**
     * Declares no checked exception, so any server failure reaches the client only as an unchecked
     * RPC failure.
     */
    SubProject getProjectInfo();
	
	/**
	 * Returns all c-mode Cluster information
	 */
	List<Cluster> getAllCluster() throws Exception;
	
	/**
	 * Fetch the VServers from the controller
	 */
	List<VServer> getDataVServers(String clusterName, String UserName) throws Exception;

	/**
	 * @return the data SVMs of the cluster, by name (the inventory's FC zoning plan lists them)
	 */
	List<SvmStatusInformation> getDataVServers(String clusterName) throws Exception;

	/**
	 * Sets the destination cluster information for the project
	 */
	void setClusterInfo(String projectName, String clusterName, String userName) throws TransitionGUIException;

	/**
	 * Modifies the destination cluster information for the project
	 */
	void modifyClusterInfo(String projectName, String clusterName, String userName) throws TransitionGUIException;
	
	/**
	 * Takes no arguments; any project or cluster context must come from the server-side session.
	 */
	public void establishCrissCrossConnection() throws TransitionGUIException;
	
	VServerAuditPath getVServerAuditPath(String projectName, String clusterName, String SVM) throws TransitionGUIException;
	
	/**
	 * Every parameter and return type here must be GWT-serializable, since the client calls these
	 * through the async interface.
	 */
	boolean hasClusterLimitReached(String projectName, String clusterName) throws TransitionGUIException;
	
	/**
	 * Returns a boxed Boolean, so the client callback may receive null and must not unbox it
	 * blindly.
	 */
	Boolean isLUGTransitionSupported(String projectName, String clusterName, String vServerName, String volName)  throws TransitionGUIException;
	
	
	/**
	 * Sets the audit path for the Vserver associated with the project
	 */
	void setVServerAuditPath(String projectName, String auditPath) throws TransitionGUIException;

	

	List<ClusterDetails> getAllCluster(String projectName) throws TransitionGUIException;

}
