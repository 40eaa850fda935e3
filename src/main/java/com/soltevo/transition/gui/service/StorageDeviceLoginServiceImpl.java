/*
 * Handles adding, listing and deleting storage systems for the credentials page. login trims and
 * validates the host, then asks ControllerBO whether it is a controller and stores the credentials
 * through ControllerBO or ClusterBO. In the cluster case it also drops the cluster from the
 * not-added cache list by UUID. Two TransitionCache lists, "7ModeNonAddedKey" and
 * "ClusterNonAddedKey", hold entries not yet added. The list-store methods merge them with added
 * entries, and deleteController removes entries either from those lists or through the BOs. The
 * collaborators are built lazily by their getters unless a setter supplied them first.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.bo.ClusterBO;
import com.soltevo.transition.gui.bo.ControllerBO;
import com.soltevo.transition.gui.client.service.StorageDeviceLoginService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the StorageDeviceLoginService GWT interface.
 * 
 * 
 */

public class StorageDeviceLoginServiceImpl extends
		AbstractTransitionServiceServlet implements StorageDeviceLoginService {

	private static final long serialVersionUID = 1919254170055224156L;

	private static final Logger logger = LoggerFactory.getLogger(StorageDeviceLoginServiceImpl.class);
	/**
	 * These are transient and not built up front; each getter creates its object on first use when
	 * a setter has not already supplied one.
	 */
	private transient TransitionZapiAdapter transitionZapiAdapter;
	private transient ControllerBO controllerBO;
	private transient ClusterBO clusterBO;
	
	@Override
	public void login(String hostName, String username, String password,
			String secondaryController, String smVolume)
					throws TransitionGUIException {
		// Trimming happens only for non-blank values; null or blank host and user values go to
		// validateHostname unchanged.
		if (StringUtils.isNotBlank(hostName)) {
			hostName = hostName.trim();
		}
		if (StringUtils.isNotBlank(username)) {
			username = username.trim();
		}
		TransitionAdapterUtil.validateHostname(hostName);
		logger.info(
				"login : Controller login for host: '{}' ",hostName);
		
		String volume = "";
		// The volume is the text after the first colon. For example, "svm1:vol1" gives "vol1" and
		// "a:b:c" gives "b"; a value without a colon leaves volume as "".
		if (StringUtils.isNotBlank(smVolume) && smVolume.contains(":")) {
			logger.debug(" secondaryController- '{} and smVolume- '{} ",
					secondaryController,smVolume);
			volume = smVolume.split(":")[1];

		}

		// A TransitionException from either branch is converted by the handler, and other
		// exceptions propagate. In the cluster branch the cluster is fetched again with the same
		// credentials only to learn its UUID for the cache removal.
		try {
			// Check whether the host is a 7-Mode controller
			if (getControllerBO().isSevenModeController(hostName, username,
					password)) {

				getControllerBO().addCredential(hostName, username,
						password, secondaryController, volume);

			} else {
				getClusterBO().addCredential(hostName, username, password,
						secondaryController, volume);
				// Remove cluster from nonadded list by UUId
				Cluster clusterObj = getTransitionZapiAdapter().getCluster(hostName, username, password);
				removeClusterFrmCacheUsingUuid((clusterObj.getUuid()));
			}

		} catch (TransitionException te) {
			TransitionGUIExceptionHandler.handleTransitionException(te);
		}
	}

	@Override
	public boolean showAlertPopupCredmgmt() {
		// The result is true only when both cached lists exist and at least one has entries; if
		// either list is absent, the result is false even if the other is not empty.
		List<Controller> controllers = (List<Controller>) TransitionCache
				.getFromCache("7ModeNonAddedKey");
		List<Cluster> clusters = (List<Cluster>) TransitionCache
				.getFromCache("ClusterNonAddedKey");
		if (null != controllers && null != clusters) {
			if (controllers.size() > 0 || clusters.size() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the first controller whose IP equals hostName and writes the list back. The break
	 * right after remove stops the for-each, because iterating on after a removal would throw
	 * ConcurrentModificationException. Locking the cached list itself keeps the other cache
	 * helpers, which lock the same object, from interleaving.
	 */
	private void removeControllerFrmCache(String hostName) {
		List<Controller> controllers = null;
		controllers = (List<Controller>) TransitionCache
				.getFromCache("7ModeNonAddedKey");
		int index = -1;
		if (null != controllers) {
			synchronized (controllers) {
				for (Controller controlerObj : controllers) {
					index += 1;
					String controllerIpAdd = controlerObj.getIpAddress();

					if (controllerIpAdd.equals(hostName)) {
						controllers.remove(index);
						TransitionCache.putInCache("7ModeNonAddedKey",
								controllers);
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns the system id of the first controller whose IP matches, or "" when there is no match
	 * or no cached list.
	 */
	private String getControllerUidFrmCache(String hostName) {
		List<Controller> controllers = (List<Controller>) TransitionCache
				.getFromCache("7ModeNonAddedKey");
		if (null != controllers) {
			synchronized (controllers) {
				for (Controller controlerObj : controllers) {

					String controllerIpAdd = controlerObj.getIpAddress();

					if (controllerIpAdd.equals(hostName)) {
						return controlerObj.getSystemId();
					}
				}
			}
		}
		return "";
	}

	/**
	 * This is the cluster counterpart of removeControllerFrmCache: it matches the first entry by
	 * IP, removes it, writes the list back and breaks for the same reason.
	 */
	private void removeClusterFrmCache(String hostName) {
		int index = -1;
		List<Cluster> clusters = null;
		clusters = (List<Cluster>) TransitionCache
				.getFromCache("ClusterNonAddedKey");
		if (null != clusters) {
			synchronized (clusters) {
				for (Cluster cluster : clusters) {
					index += 1;
					String controllerIpAdd = cluster.getIpAddress();
					if (controllerIpAdd.equals(hostName)) {
						clusters.remove(index);
						TransitionCache
								.putInCache("ClusterNonAddedKey", clusters);
						break;
					}
				}
			}
		}
	}

	/**
	 * Matches by UUID instead of IP, because login only knows the cluster's UUID after fetching it
	 * from the adapter.
	 */
	private void removeClusterFrmCacheUsingUuid(String uuid) {
		int index = -1;
		List<Cluster> clusters = null;
		clusters = (List<Cluster>) TransitionCache
				.getFromCache("ClusterNonAddedKey");
		if (null != clusters) {
			synchronized (clusters) {
				for (Cluster cluster : clusters) {
					index += 1;
					String clusterUuid = cluster.getUuid();
					if (clusterUuid.equals(uuid)) {
						clusters.remove(index);
						TransitionCache
								.putInCache("ClusterNonAddedKey", clusters);
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns the UUID of the first cluster whose IP matches, or "" when there is no match or no
	 * cached list.
	 */
	private String getClusterUIdFrmCache(String hostName) {
		List<Cluster> clusters = null;
		clusters = (List<Cluster>) TransitionCache
				.getFromCache("ClusterNonAddedKey");
		if (null != clusters) {
			synchronized (clusters) {
				for (Cluster cluster : clusters) {
					String controllerIpAdd = cluster.getIpAddress();
					if (controllerIpAdd.equals(hostName)) {
						return cluster.getUuid();
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * This method is used to update the status of controller objects in the
	 * controller list which is stored in cache.
	 * 
	 * @return List<Controller>
	 * @throws TransitionGUIException 
	 */
	@Override
	public List<Controller> getSevenModeControllerListStore() throws TransitionGUIException {
		// Statuses are refreshed through ControllerBO first, then the not-added controllers and
		// all added ones are copied into a new list, so callers never hold the cached list itself.
		List<Controller> controllers = new ArrayList<Controller>();
		logger.info("getSevenModeControllerListStore:  Gets all the controllers that are added to the OTC server");
		
		getControllerBO().setControllerObjStatus();
		if(null != (List<Controller>) TransitionCache.getFromCache("7ModeNonAddedKey")){
		controllers.addAll((List<Controller>) TransitionCache
				.getFromCache("7ModeNonAddedKey"));
		}
		controllers.addAll(TransitionAdapterUtil.getAllContollers());
		return controllers;

	}
	
	/**
	 * 
	 * This method is used to fetch all cluster objects from the cache.
	 * 
	 * @throws TransitionGUIException 
	 * 
	 */
	@Override
	public List<Cluster> getClusterModeListStore() throws TransitionGUIException {
		List<Cluster> clusters = new ArrayList<Cluster>();
		logger.info("getClusterModeListStore : Gets all the cluster nodes that are added to the OTC server");
		
		// Not-added clusters are copied before setClusterObjStatus runs, and the "ClusterKey" list
		// after it, so the result lists not-added clusters first and added ones after.
		if(null != (List<Cluster>) TransitionCache.getFromCache("ClusterNonAddedKey")){
		clusters.addAll((List<Cluster>) TransitionCache
				.getFromCache("ClusterNonAddedKey"));
		}
		getClusterBO().setClusterObjStatus();
		if(null != (List<Cluster>) TransitionCache.getFromCache("ClusterKey")){
		clusters.addAll((List<Cluster>) TransitionCache
				.getFromCache("ClusterKey"));
		}
		return clusters;
	}
	/**
	 * This method is used to find whether a controller address is known for
	 * the given hostname so we can notify the user on manage credentials page
	 * whether controller is added or not.
	 * @throws TransitionGUIException 
	 * 
	 */
	@Override
	public boolean isControllerAdded(String hostname) throws TransitionGUIException {
		logger.info("isControllerAdded : Checks if contoller is added for hostname - '{}' ", hostname);

		String controllerAddressObj = TransitionAdapterUtil.getControllerAddress(hostname);

		// An empty resolved address means no controller is known for the host; any other value
		// counts as added.
		if (!"".equals(controllerAddressObj)) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * This method is used to know whether any cluster object is added so that
	 * we would inform the corresponding alert to user.
	 * @throws TransitionGUIException 
	 */

	@Override
	public boolean isClusterAdded() throws TransitionGUIException {
		logger.info(
				"isClusterAdded : Checks if the cluster is added");
		
		return TransitionAdapterUtil.isClusterAdded();
	}

	/*
	 * This method calls the backend method to delete the controller/cluster.
	 * 
	 * @param hostName of controller
	 * 
	 * @param ipAddress of controller/cluster
	 * 
	 * @param Boolean Indicating the Object to be deleted is controller or
	 * cluster
	 * @throws TransitionGUIException 
	 */
	@Override
	public void deleteController(String hostName, String ipAddress, Boolean isController) throws TransitionGUIException {
		String controllerAddress = "";
		SystemDetails systemDetails = new SystemDetails();
		// With no hostName, the entry is deleted by ipAddress from the not-added caches, but only
		// if TransitionAdapterUtil allows it. The cluster check runs whenever isController is
		// false or the controller check refuses. If both checks refuse, nothing is removed.
		if (null == hostName) {
			if (isController
					&& TransitionAdapterUtil.canControllerBeDeleted(ipAddress, getControllerUidFrmCache(ipAddress))) {
				removeControllerFrmCache(ipAddress);
				systemDetails.setSystemAddress(ipAddress);
				TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
			} else if (TransitionAdapterUtil.canClusterBeDeleted(ipAddress, getClusterUIdFrmCache(ipAddress))) {
				removeClusterFrmCache(ipAddress);
				systemDetails.setSystemAddress(ipAddress);
				TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
			}
		} else {
			// With a hostName, a non-blank resolved controller address means a controller, which
			// is deleted by that address. Otherwise the hostName itself is treated as a cluster
			// name, deleted, and removed from the system-details cache under that name.
			controllerAddress =  TransitionAdapterUtil.getControllerAddress(hostName);
			if (StringUtils.isNotBlank(controllerAddress)) {
				logger.info("delete Controller : Delete Controller: '{}' ",hostName);
				getControllerBO().deleteController(controllerAddress);
				systemDetails.setSystemAddress(controllerAddress);
				TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
			}
			// Do delete cluster by name
			else {
				logger.info("delete Cluster : Delete Cluster: '{}' ",hostName);
				getClusterBO().deleteCluster(hostName);
				systemDetails.setSystemAddress(hostName);
				TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
			}
		}
	}

	public ControllerBO getControllerBO() {
		if (controllerBO == null)
			controllerBO = new ControllerBO();
		return controllerBO;
	}

	public void setControllerBO(ControllerBO controllerBO) {
		this.controllerBO = controllerBO;
	}

	public ClusterBO getClusterBO() {
		if (clusterBO == null) {
			clusterBO = new ClusterBO();
		}
		return clusterBO;
	}

	public void setClusterBO(ClusterBO clusterBO) {
		this.clusterBO = clusterBO;
	}

	public TransitionZapiAdapter getTransitionZapiAdapter() {
		if(null == transitionZapiAdapter){
			transitionZapiAdapter = new TransitionZapiAdapter();
			return transitionZapiAdapter;
		}else{
			return transitionZapiAdapter;
		}
	}

	public void setTransitionZapiAdapter(
			TransitionZapiAdapter transitionZapiAdapter) {
		this.transitionZapiAdapter = transitionZapiAdapter;
	}
}
