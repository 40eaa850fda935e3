package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.gui.shared.FCZoningDetails;
import com.soltevo.transition.gui.shared.InventoryCollectData;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import java.util.List;

/**
 * Inventory of hosts, switches and storage systems (common.shared system details): add, import, credentials, and the inventory collect report.
 */
@RemoteServiceRelativePath("systemDetailsService")
public interface SystemDetailsService extends RemoteService {

	/**
	 * Declares no TransitionGUIException, unlike most methods here, so a server error reaches the
	 * caller only as an undeclared failure.
	 */
	List<SystemDetails> getAllSystems(boolean refreshSystems);

	List<SystemDetails> manageCredentials(String userName, String password, List<SystemDetails> inventoryCollectDetails) throws TransitionGUIException;

	void addSingleSystem(SystemDetails systemDetails, String userName, String password) throws TransitionGUIException;

	List<SystemDetails> importSystemsFromTextFile(final String fileName) throws TransitionGUIException;

	List<SystemDetails> removeSystems(List<SystemDetails> inventoryCollectDetails) throws TransitionGUIException;

	List<SystemDetails> importSystemFromCollectorToolXML(String fileName) throws TransitionGUIException;

	/**
	 * Only starts the collect. Callers poll isInventoryCollectProcessRunning and then fetch the
	 * report through getInventoryCollectReportURL.
	 */
	void startInventoryCollectReportOperation(String cdotVersion, String userSpecifiedPrefix, List<SystemDetails> systemDetailsList, FCZoningDetails fcZoningDetails) throws TransitionGUIException;

	InventoryCollectData getInventoryCollectReportURL() throws TransitionGUIException;

	/**
	 * Returns a boxed Long, so the result can be null and needs a check before unboxing.
	 */
	Long getFileLastModifiedTime(String fileURL);

	boolean isInventoryCollectProcessRunning() throws TransitionGUIException;

	/**
	 * The name getcDOTVersion is part of the RPC pairing and must stay the same as in the async
	 * twin.
	 */
	List<String> getcDOTVersion() throws TransitionGUIException;

	List<String> getSystemTypeByDescription();

	/**
	 * Returns nothing; a failure to stop arrives as TransitionGUIException.
	 */
	void stopProcess() throws TransitionGUIException;
}
