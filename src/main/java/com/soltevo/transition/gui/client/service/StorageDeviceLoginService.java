package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("deviceLoginService")
public interface StorageDeviceLoginService extends RemoteService {

	/**
	 * Verifies if the controller is already added to the transition
	 * project or not.
	 * 
	 * @param controllerName
	 * @return true if exists, else false
	 */
	boolean isControllerAdded(String controllerName) throws TransitionGUIException ;

	/**
	 * This method is used to get all the 7 mode controllers
	 * 
	 * @return List
	 */
	List<Controller> getSevenModeControllerListStore() throws TransitionGUIException;

	/**
	 * This method is used to get all the cluster mode devices
	 * 
	 * @return List
	 */
	List<Cluster> getClusterModeListStore() throws TransitionGUIException;

	/**
	 * used to delete the controller with the given name
	 * 
	 * @param hostName
	 * @param ipAddress
	 * @param isController true for a 7-Mode controller, false for a cluster
	 */
	void deleteController(String hostName, String ipAddress, Boolean isController) throws TransitionGUIException  ;

	/**
	 * 
	 * @return isClusterExists
	 */
	boolean isClusterAdded() throws TransitionGUIException ;

	/**
	 * This method will trigger the login flow for 7-mode controllers and
	 * clusters respectively.
	 * 
	 * @param name
	 * @param password
	 * @param port
	 * @param isClusterMode
	 * @param destroyNetworksOnCutover
	 */
	void login(String name, String password, String port,
			String isClusterMode, String destroyNetworksOnCutover)
			throws TransitionGUIException ;

	/**
	 * @return true when storage systems of the tool lack valid credentials, so the home page alerts the user
	 */
	boolean showAlertPopupCredmgmt();
}
