/*
 * Synchronous GWT RPC contract for reading clusters and their nodes and for writing node data back
 * into a CFT project; every method can throw TransitionGUIException to the caller.
 */
package com.soltevo.transition.gui.client.service.cft;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.ClusterInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.ClusterNodeInfo;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.List;

@RemoteServiceRelativePath("clusterService")
public interface ClusterService extends RemoteService {
	List<ClusterInfo> getClusterList() throws TransitionGUIException ;
	
	List<ClusterNodeInfo> getClusterNodeList(String clsuterName) throws TransitionGUIException;
	
	/**
	 * Sends the whole TransitionCftProject object as the request payload; nothing is returned.
	 */
	void updateClusterNodeDataInProject(TransitionCftProject transitionCftProject) throws TransitionGUIException ;
	
	public List<ClusterInfo>getClusterInfo(String projectName) throws  TransitionGUIException;

}
