/*
 * Asynchronous twin of InterfaceMappingService. Each method keeps the sync leading parameters and
 * adds an AsyncCallback typed to the sync return type, so a List result becomes
 * AsyncCallback<List<...>> and void becomes AsyncCallback<Void>. Calls return immediately, and
 * results or TransitionGUIException failures come back only through the callback.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.VServer;

import java.util.List;

/**
 * The async counterpart of <code>InterfaceMappingService</code>.
 */
public interface InterfaceMappingServiceAsync {

	/**
	 * Fetches LifInformation for the Intercluster/Node AdminSVM
	 */
	void getSevenModeLifInfo(String ensName, MigrationType migType, AsyncCallback<List<LifInformation>> beanCallback);
	
	/**
	 * Gets the FailOver Target Node, Port for C-Mode Cluster
	 */
	void getCModeNodePortInfo(final String clusterName, AsyncCallback<List<NodePortInfo>> beanCallback);
	
	/**
	 * onSuccess receives the String returned by the server's addLif.
	 */
	void addLif(String ensName, List<LifInformation> lifInfos, AsyncCallback<String> beanCallback);

	void getSVMNodePortInfo(String clusterIP, AsyncCallback<List<VServer>> beanCallback);
	
	/**
	 * Separate RPC requests are not ordered against each other. A read that must see the saved
	 * rows should be issued from this callback's onSuccess, not right after this call.
	 */
	void saveLif(String ensName, SystemAction sysAction, List<InterfaceMappingGridModel> lifInfos, AsyncCallback<Void> beanCallback);
	
	void deleteLif(String ensName, List<InterfaceMappingGridModel> lifInfos, AsyncCallback<Void> beanCallback);
	
	void get7ModeLifInfo(String ensName, MigrationType migType, AsyncCallback<List<InterfaceMappingGridModel>> gridInfoCallback);
	
	void fetchLifInfoFromCftProject(String originalCftProjectName, AsyncCallback<List<InterfaceMappingGridModel>> gridInfoCallback);
	
	void fetchLifInfoFromCftProjectForLifMappingPage(String originalCftProjectName, AsyncCallback<List<InterfaceMappingGridModel>> gridInfoCallback);

	/**
	 * Takes a project name and yields the same grid row type as the CFT project lookups.
	 */
	void getProjectLifInformation(String projectName, AsyncCallback<List<InterfaceMappingGridModel>> gridInfoCallback);
}
