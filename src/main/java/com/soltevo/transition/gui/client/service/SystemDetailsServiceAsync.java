package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.gui.shared.FCZoningDetails;
import com.soltevo.transition.gui.shared.InventoryCollectData;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import java.util.List;

/**
 * Asynchronous twin of SystemDetailsService.
 */
public interface SystemDetailsServiceAsync {

	/**
	 * Each method pairs with the one of the same name in SystemDetailsService, with the callback
	 * last; GWT checks this, so change both interfaces together.
	 */
	void getAllSystems(boolean refreshSystems, AsyncCallback<List<SystemDetails>> callback);

	void manageCredentials(String userName, String password, List<SystemDetails> inventoryCollectDetails, AsyncCallback<List<SystemDetails>> callback);

	void addSingleSystem(SystemDetails systemDetails, String userName, String password, AsyncCallback<Void> callback);

	void importSystemsFromTextFile(final String fileName, AsyncCallback<List<SystemDetails>> callback);

	void removeSystems(List<SystemDetails> inventoryCollectDetails, AsyncCallback<List<SystemDetails>> callback);

	void importSystemFromCollectorToolXML(String fileName, AsyncCallback<List<SystemDetails>> callback);

	void startInventoryCollectReportOperation(String cdotVersion, String userSpecifiedPrefix, List<SystemDetails> systemDetailsList, FCZoningDetails fcZoningDetails, AsyncCallback<Void> callback);

	void getInventoryCollectReportURL(AsyncCallback<InventoryCollectData> callback);

	/**
	 * The Long can arrive as null, so callers must check it before unboxing.
	 */
	void getFileLastModifiedTime(String fileURL, AsyncCallback<Long> callback);

	/**
	 * The primitive boolean of the service arrives boxed as Boolean.
	 */
	void isInventoryCollectProcessRunning(AsyncCallback<Boolean> callback);

	void getcDOTVersion(AsyncCallback<List<String>> callback);

	void getSystemTypeByDescription(AsyncCallback<List<String>> callback);

	/**
	 * The Void callback's onSuccess gets null; it only marks that the call returned without an
	 * exception.
	 */
	void stopProcess(AsyncCallback<Void> callback);
}
