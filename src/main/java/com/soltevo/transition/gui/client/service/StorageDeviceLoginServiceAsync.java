/*
 * Declares the asynchronous client-side GWT RPC interface for storage system logins and controller
 * lookups. Each method returns void and delivers its result, or a server failure, through its
 * trailing AsyncCallback.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;

import java.util.List;

/**
 * GWT RPC Async for StorageDeviceLoginService used for
 * Login to 7Mode and Cluster Mode Systems
 * 
 */
public interface StorageDeviceLoginServiceAsync {
	
	/**
	 * Port and protocol are passed as strings, and the Void result means the outcome shows only as
	 * the callback's success or failure.
	 */
	void login(String controller, String userName, String password, String protocol, String port, AsyncCallback<Void> callback);

	void isClusterAdded(AsyncCallback<Boolean> callback);

	void deleteController(String hostName, String ipAddress, Boolean isController, AsyncCallback<Void> callback);

	void isControllerAdded(String nodeName, AsyncCallback<Boolean> callback);

	void getClusterModeListStore( AsyncCallback<List<Cluster>> callback);

	void getSevenModeControllerListStore( AsyncCallback<List<Controller>> callback);

	void showAlertPopupCredmgmt(AsyncCallback<Boolean> callback);
}
