package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.StorageDeviceLoginService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Login to storage device
 */
public class StorageDeviceLoginServiceImpl extends RemoteServiceServlet
		implements StorageDeviceLoginService {

	/**
	 * Default serial version id
	 */
	private static final long serialVersionUID = 1919254170055224156L;

	/**
	 * The Logger object for StorageDeviceLoginServiceImpl class.
	 */
	private static final Logger logger = LoggerFactory.getLogger(StorageDeviceLoginServiceImpl.class);

	/**
	 * The Transition Zapi Adapter instance.
	 */
	TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();

	/**
	 * List of login Controllers 
	 */
	static  ArrayList<Controller> controllerList = null;
	/**
	 * List of login Cluster 
	 */
	static  ArrayList<Cluster> clusterList = null;

	static {
		// These lists are created once per class load and registered in the cache. Logins add to
		// them and deletes remove from them, so state is shared across all users.
		controllerList = new ArrayList<Controller>();
		clusterList = new ArrayList<Cluster>();
		TransitionCache.putInCache(TransitionConstant.SEVEN_MODE_LIST_KEY, controllerList);
		TransitionCache.putInCache(TransitionConstant.CLUSTER_KEY, clusterList);
	}

	/**
	 * Login to controller
	 * @param hostName Storage device address
	 * @param username
	 * @param password
	 * @param secondaryController In HA mode, secondary controller 
	 * @throws TransitionGUIException
	 */
	@Override
	public void login(String hostName, String username, String password, String secondaryController)
			throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("login : Controller login for host:" + hostName);

		// Credentials are stored before the type query, since that query needs them to reach the
		// host.
		transitionZapiAdapter.addCredential(hostName, username, password, secondaryController);

		String strorageType = transitionZapiAdapter.getStorageSystemType(hostName);

		// Any type other than 7-Mode, including null, is treated as a cluster.
		if (TransitionConstant.SEVEN_MODE_TYPE.equals(strorageType)) {
			ArrayList<Controller> controllerList = (ArrayList<Controller>) TransitionCache.getFromCache(TransitionConstant.SEVEN_MODE_LIST_KEY);
			// No duplicate check is done here, so logging into the same controller twice adds two
			// entries.
			Controller controller = transitionZapiAdapter.getControllerObject(hostName, username, password);
			synchronized (controllerList) {
				controllerList.add(controller);
			}
		} else {
			ArrayList<Cluster> clusterList = (ArrayList<Cluster>) TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);
			Cluster cluster = transitionZapiAdapter.getClusterObject(hostName, 
					username, password);
			synchronized (clusterList) {
				clusterList.add(cluster);
			}
		}
	}

	/**
	 * Login to controller with system manager volume information
	 * @param hostName Storage device address
	 * @param username
	 * @param password
	 * @param secondaryController In HA mode, secondary controller 
	 * @param smVolume System manager volume
	 * @throws TransitionGUIException
	 */
	@Override
	public void smLogin(String hostName, String username, String password, String secondaryController, String smVolume)
			throws TransitionGUIException{
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// Only the part after the first colon is kept, e.g. "svm1:vol1" gives "vol1". With no
		// colon the volume stays empty. "a:b:c" gives "b".
		String volume ="";
		logger.debug("hostName-" + hostName + " secondaryController-" +
				secondaryController + " smVolume-" +smVolume);
		if(StringUtils.isNotBlank(smVolume) && smVolume.contains(":")){
			volume = smVolume.split(":")[1];
		}

		transitionZapiAdapter.addSMCredential(hostName, username, password, secondaryController, volume);

		String strorageType = transitionZapiAdapter.getStorageSystemType(hostName);

		if(TransitionConstant.SEVEN_MODE_TYPE.equals(strorageType)){
			// Unlike login, a 7-Mode controller already in the list is not added again. Clusters
			// are still always appended.
			if(null == TransitionAdapterUtil.getController(hostName)){
				ArrayList<Controller> controllerList = (ArrayList<Controller>) TransitionCache.getFromCache(TransitionConstant.SEVEN_MODE_LIST_KEY);
				Controller controller = transitionZapiAdapter.getControllerObject(hostName, username, password);
				synchronized (controllerList) {
					controllerList.add(controller);
				}
			}						
		} else {
			ArrayList<Cluster> clusterList = (ArrayList<Cluster>) TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);
			Cluster cluster = transitionZapiAdapter.getClusterObject(hostName,username,password);
			synchronized (clusterList) {
				clusterList.add(cluster);
			}
		}
	}	

	/**
	 * Get controller list 
	 * @return Controller List
	 */
	@Override
	public List<Controller> getSevenModeControllerListStore() throws TransitionGUIException{
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// Controllers come through the util lookup, while clusters below are read straight from
		// the cached list.
		return TransitionAdapterUtil.getAllContollers();
	}

	/**
	 * Get cluster list
	 * @return List of cluster
	 */
	@Override
	public List<Cluster> getClusterModeListStore() throws TransitionGUIException{
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		return (ArrayList<Cluster>) TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);
	}

	/**
	 * This method tells, whether the give controller is added or not. 
	 * @param hostname IP address or host name of the controller 
	 * @return 'true' IF CONTROLLER IS ADDED
	 */
	@Override
	public boolean isControllerAdded(String hostname) throws TransitionGUIException{

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);

		String controllerAddressObj = TransitionAdapterUtil.getControllerAddress(hostname);
		// The address lookup must return a non-null value; an empty string means the controller is
		// not added.
		if (!controllerAddressObj.equals("")) {
			return true;
		}

		return false;
	}

	/**
	 * This method tells, whether the give cluster is added or not. 
	 * @return 'true' IF CLUSTER IS ADDED
	 */
	@Override
	public boolean isClusterAdded() throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		return TransitionAdapterUtil.isClusterAdded();
	}

	/**
	 * Delete the controller i.e, clear all the credentials from tr server.
	 * @param hostName Controller IP address or hostname 
	 */
	@Override
	public void deleteController(String hostName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("deleteController : Delete Controller:" + hostName);
		String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);
		// If the name is not a known 7-Mode controller, it is tried as a cluster.
		if(StringUtils.isNotBlank(controllerAddress)){
			if (TransitionAdapterUtil.canDeleteController(controllerAddress)) {
				Controller controller = TransitionAdapterUtil.getController(hostName);
				if (null != controller) {
					// Credentials are held under both the name and the IP, so both entries are
					// removed.
					transitionZapiAdapter.removeCredential(controller.getControllerAddress());
					transitionZapiAdapter.removeCredential(controller.getIpAddress());
					ArrayList<Controller> controllerList = (ArrayList<Controller>) TransitionCache.getFromCache(TransitionConstant.SEVEN_MODE_LIST_KEY);
					synchronized (controllerList) {
						controllerList.remove(controller);
					}

				}
			}
		} else {
			String clusterAddress = TransitionAdapterUtil.getClusterIPAddress(hostName);
			if(StringUtils.isNotBlank(clusterAddress)){
				if(TransitionAdapterUtil.canDeleteCluster(clusterAddress)){
					Cluster cluster = TransitionAdapterUtil.getCluster(hostName);
					// Both the cluster name and its IP hold credentials, so both are removed
					// before the cached entry goes.
					transitionZapiAdapter.removeCredential(cluster.getClusterAddress());
					transitionZapiAdapter.removeCredential(cluster.getIpAddress());
					ArrayList<Cluster> clusterList = (ArrayList<Cluster>) TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);
					synchronized (clusterList) {
						clusterList.remove(cluster);
					}

				}
			}
		}
	}

}
