/*
 * The synchronous GWT RPC contract for LIF mapping, implemented by a server servlet and called
 * from the client through InterfaceMappingServiceAsync. The reads fetch LifInformation or
 * InterfaceMappingGridModel rows for an ensName or a CFT project, and NodePortInfo or VServer data
 * for a cluster. The writes send rows back: addLif takes LifInformation, while saveLif and
 * deleteLif take grid rows. Server failures are declared as TransitionGUIException.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;

import java.util.List;

/**
 * The path is resolved against the GWT module base URL, so the servlet that implements this
 * interface must be mapped at the same relative path.
 */
@RemoteServiceRelativePath("InterfaceMapping")
public interface InterfaceMappingService extends RemoteService {

	/**
	 * Fetches LifInformation for the Intercluster/Node AdminSVM
	 */
	List<LifInformation> getSevenModeLifInfo(String ensName, MigrationType migType) throws TransitionGUIException;
	
	/**
	 * Fetches LifInformation for the Intercluster/Node AdminSVM
	 */
	List<InterfaceMappingGridModel> get7ModeLifInfo(String ensName, MigrationType migType) throws TransitionGUIException;
	
	/**
	 * Gets the FailOver Target Nodes and Ports for the Node corresponding to 7-Mode LIF
	 */
	List<NodePortInfo> getCModeNodePortInfo(String clusterName) throws TransitionGUIException;

	/**
	 * Takes a cluster IP, whereas getCModeNodePortInfo takes a cluster name, and it answers with
	 * VServer objects rather than NodePortInfo.
	 */
	List<VServer> getSVMNodePortInfo(String clusterIP) throws TransitionGUIException;
	
	String addLif(String ensName, List<LifInformation> lifInfos) throws TransitionGUIException;
	
	/**
	 * The SystemAction is sent along with the grid rows. Both this call and deleteLif use
	 * InterfaceMappingGridModel, so rows read through get7ModeLifInfo can be passed back without
	 * conversion.
	 */
	void saveLif(String ensName, SystemAction sysAction, List<InterfaceMappingGridModel> lifInfos) throws TransitionGUIException;
	
	void deleteLif(String ensName, List<InterfaceMappingGridModel> lifInfos) throws TransitionGUIException;
	
	List<InterfaceMappingGridModel> fetchLifInfoFromCftProject(String originalCftProjectName) throws TransitionGUIException;
	
	/**
	 * Same argument and result type as fetchLifInfoFromCftProject. The method a page calls only
	 * decides which server method builds the rows.
	 */
	List<InterfaceMappingGridModel> fetchLifInfoFromCftProjectForLifMappingPage(String originalCftProjectName) throws TransitionGUIException;
	

	/**
	 * Returns the LIFs of a copy-based project
	 */
	List<InterfaceMappingGridModel> getProjectLifInformation(String projectName) throws TransitionGUIException;
}
