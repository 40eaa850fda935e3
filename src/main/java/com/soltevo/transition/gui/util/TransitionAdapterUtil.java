/*
 * Provides static helpers for the transition GUI server, built around shared lists in
 * TransitionCache under the keys 7ModeKey, ClusterKey, 7ModeNonAddedKey, ClusterNonAddedKey and
 * SystemsKey. Lookups scan a list while holding that list's monitor, and when nothing matches most
 * of them return an empty string, null or a blank object rather than throwing. Other helpers walk
 * every project's subprojects and load each session through TransitionAPIAdapter, either to decide
 * whether a controller or cluster is still in use or to work out how far a volume has been
 * transitioned. The remaining helpers convert session states to GUI enums, wrap the credential
 * bank, and resolve host names and system types.
 */
package com.soltevo.transition.gui.util;

import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ObjectUtil;
import com.soltevo.transition.gui.shared.cft.VfilerStatus;
import com.soltevo.transition.gui.shared.cft.VfilerUnitStatus;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.SystemType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.common.TransitionSessionSubstate;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubprojectTransitionStatus;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, and the cache methods expect the lists to be present in TransitionCache
 * already, because the add methods append to the fetched list without checking it for null.
 */
public class TransitionAdapterUtil {
	/**
	 * Lower-case system type keys. ONTAP through BROCADE are the keys of
	 * getSystemTypesWithDescription, and getHostOrSwitchCommands compares the host and switch ones
	 * against its argument ignoring case.
	 */
	public static final String LINUX = "linux";
	public static final String SWITCHES = "switches";
	public static final String ONTAP = "ontap";
	public static final String WINDOWS = "windows";
	public static final String VMWARE = "vmware";
	public static final String AIX = "aix";
	public static final String POWERVM = "powervm";
	public static final String CISCO = "cisco";
	public static final String BROCADE = "brocade";
	/**
	 * Runs from year down to milliseconds with no separators, so generateTimeStamp yields a
	 * 17-character string whose text order matches time order.
	 */
	private static final String DATE_PATTERN = "yyyyMMddHHmmssSSS";
	private static final Logger logger = LoggerFactory.getLogger(TransitionAdapterUtil.class);
	/**
	 * Commands per host type, handed out through getHostOrSwitchCommands; the getters return these
	 * arrays themselves, so a caller that writes into one changes it for every later caller.
	 */
	private static final String[] linuxCommandList = { "uname -n", "lsb_release -a" };
	private static final String[] vmwareCommandList = { "uname -n", "vmware -v" };
	private static final String[] aixCommandList = { "hostname", "uname -M", "oslevel" };
	private static final String[] powervmCommandList = { "hostname", "uname -M", "ioslevel" };
	/**
	 * Commands for the two switch types, selected the same way as the host lists above.
	 */
	private static final String[] ciscoCommandList = { "show version", "show switchname", "show vsan" };
	private static final String[] brocadeCommandList = { "version", "switchshow" };
	/**
	 * Appended to the absolute ETC_DIR path by getAbsolutePathOfTransitionWebApplicaiton; the
	 * leading slash supplies the separator in that plain string concatenation.
	 */
	private static final String HTTP_ROOTDIR = "/webapp/transition-gui";
	/**
	 * Cache keys for an inventory collection run: a Boolean running flag and the Thread doing the
	 * work, written and read by the ICT helpers near the end of the class.
	 */
	public static final String INVENTORY_COLLECT_STATUS = "CollectingReport";
	public static final String INVENTORY_COLLECT_PROCESS_ID = "InventoryCollectProcessId";
	private static final String VALID_IPADDRESS_PATTERN = "^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$";

	/**
	 * Resolves any of a cached 7-Mode controller's host name, IP, system id or controller address
	 * to its controller address, returning an empty string when the list is missing or nothing
	 * matches.
	 */
	public static String getControllerAddress(String hostName) throws TransitionGUIException {
		logger.info("getControllerAddress : Returns the pingable address for the 7m controller hostname- '{}'", hostName);
		// Added controllers live in the list under 7ModeKey, and the ones not yet added are kept
		// apart under 7ModeNonAddedKey.
		List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
		if (controllers != null) {
			// Holding the list's monitor keeps this scan from interleaving with the remove methods
			// below, which lock the same list before they change it.
			synchronized (controllers) {
				for (Controller ctr : controllers) {
					// Every field needs an exact match, so a name that only contains a cached
					// controller's host name does not match. The first matching controller in list
					// order wins.
					if (null != hostName
							&& (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress()) || hostName.equals(ctr.getSystemId()) || hostName.equals(ctr.getControllerAddress())))
						return ctr.getControllerAddress();
				}
			}
		}
		logger.debug("getControllerAddress : No 7-Mode controller found in cache. Returning empty string.");
		return "";
	}

	/**
	 * Returns the controller address only when controllerInfo.isMatching(vfiler) holds; otherwise,
	 * or when the host is not in the cache, the result is an empty string.
	 */
	public static String getControllerAddressFromControllerInfo(ControllerInfo controllerInfo, String vfiler) throws TransitionGUIException {
		logger.debug("getControllerAddressFromControllerInfo : Returns the pingable address for the 7m controller provided hostname:'{} : vfiler: '{}", controllerInfo.getHostName(), vfiler);
		if (controllerInfo.isMatching(vfiler))
			return getControllerAddress(controllerInfo.getHostName());
		return "";
		
	}

	/**
	 * True only when the ClusterKey list exists and holds at least one cluster; a missing list
	 * counts as no clusters.
	 */
	public static boolean isClusterAdded() throws TransitionGUIException {
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
		logger.debug("isClusterAdded : Checks if cluster is added.");
		if (null != clusters && clusters.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Matches on cluster name alone, unlike getClusterIPAddress, so passing an IP address here
	 * yields an empty string.
	 */
	public static String getClusterAddress(String hostName) throws TransitionGUIException {
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
		logger.debug("getClusterAddress : Returns the cluster address for the 7m controller with hostname- '{}' ", hostName);
		if (clusters != null) {
			synchronized (clusters) {
				for (Cluster ctr : clusters) {
					if (null != hostName && hostName.equals(ctr.getClusterName()))
						return ctr.getClusterAddress();
				}
			}
		} else {
			return "";
		}
		return "";
	}

	/**
	 * Accepts a host name, cluster name, IP or cluster address and returns the IP of the first
	 * cluster that matches; for example, the name of a cached cluster yields the IP stored on that
	 * cluster.
	 */
	public static String getClusterIPAddress(String hostName) throws TransitionGUIException {
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
		logger.debug("getClusterIPAddress : Returns the cluster IP address for the 7m controller with hostname- '{}' ", hostName);
		if (clusters != null) {
			synchronized (clusters) {
				for (Cluster ctr : clusters) {
					if (null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getClusterName()) || hostName.equals(ctr.getIpAddress())
							|| hostName.equals((ctr.getClusterAddress())))) {
						return ctr.getIpAddress();
					}
				}
			}
		} else {
			return "";
		}
		return "";
	}

	/**
	 * Reverse lookup from UUID to cluster name; a null UUID or no match gives an empty string.
	 */
	public static String getClusterNameWithUuid(String uuid) throws TransitionGUIException {
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
		logger.debug("getClusterNameWithUuid : Fetches the cluster name with UUID- '{}' ", uuid);
		if (clusters != null) {
			synchronized (clusters) {
				for (Cluster ctr : clusters) {
					if (null != uuid && uuid.equals(ctr.getUuid()))
						return ctr.getClusterName();
				}
			}
		} else {
			return "";
		}
		return "";
	}

	/**
	 * Matches the same fields as getController (host name, IP or controller address, but not
	 * system id) and returns the IP instead of the object.
	 */
	public static String getControllerIPAddress(String hostName) throws TransitionGUIException {
		List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
		logger.debug("getControllerIPAddress: Returns the ip address for the 7m controller with hostname- '{}' provided", hostName);
		if (controllers != null) {
			synchronized (controllers) {
				for (Controller ctr : controllers) {
					if (null != hostName
							&& (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress()) || hostName.equals(ctr.getControllerAddress())))
						return ctr.getIpAddress();
				}
			}
		} else {
			return "";
		}
		return "";
	}

	/**
	 * Finds the cached entry with indexOf, so a match depends on Cluster.equals rather than on one
	 * chosen field; the name returned is read from the cached element, not from the argument.
	 */
	public static String getClusterName(Cluster cluster) throws TransitionGUIException {
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
		if (null != clusters) {
			logger.debug("getClusterName : Fetches the cluster name for the cmode controller provided");
			int idx = clusters.indexOf(cluster);
			if (idx > -1) {
				return clusters.get(idx).getClusterName();
			}
		}
		return "";
	}

	/**
	 * Controller counterpart of getClusterName: the cached element that equals the argument
	 * supplies the host name.
	 */
	public static String getHostName(com.soltevo.transition.gui.shared.Controller controller) throws TransitionGUIException {
		List<com.soltevo.transition.gui.shared.Controller> controllers = (List<com.soltevo.transition.gui.shared.Controller>) TransitionCache.getFromCache("7ModeKey");
		logger.debug("getHostName : Returns the host name for the 7mode controller provided");
		if (null != controllers) {
			int idx = controllers.indexOf(controller);
			if (idx > -1) {
				return controllers.get(idx).getHostName();
			}
		}
		return "";
	}

	/**
	 * Returns null, not an empty object, when no controller matches; getSubprojectTransitionState
	 * checks for that null before it compares UUIDs.
	 */
	public static Controller getController(String hostName) throws TransitionGUIException {
		Controller controller = null;
		List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
		logger.debug("getController : Fetching controller object from cache for the 7m controller with hostname- '{}' ", hostName);
		if (null != controllers) {
			synchronized (controllers) {
				for (Controller ctr : controllers) {
					if (null != hostName
							&& (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress()) || hostName.equals(ctr.getControllerAddress()))) {
						return ctr;
					}
				}
			}
		}
		return controller;
	}

	/**
	 * Returns the cached cluster with exactly this name, or a freshly created empty Cluster when
	 * none matches, so callers never get null but must tell a real entry from the blank one.
	 */
	public static Cluster getCluster(String clusterName) throws TransitionGUIException {
		Cluster cluster = new Cluster();
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
		logger.debug("getCluster :Returns the cluster object for the clustername -'{}' ", clusterName);
		if (clusters != null) {
			synchronized (clusters) {
				for (Cluster ctr : clusters) {
					if (null != clusterName && clusterName.equals(ctr.getClusterName()))
						return ctr;
				}
			}
		} else {
			return cluster;
		}
		return cluster;
	}
	
	/**
	 * Matches host name, IP or cluster address but not cluster name, and like getCluster falls
	 * back to a new empty Cluster.
	 */
	public static Cluster getClusterObject(String hostName) throws TransitionGUIException {
		Cluster cluster = new Cluster();
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
		logger.debug("getCluster :Returns the cluster object for the clustername -'{}' ", hostName);
		if (clusters != null) {
			synchronized (clusters) {
				for (Cluster ctr : clusters) {
					if (null != hostName
							&& (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress()) || hostName.equals(ctr.getClusterAddress()))) {
						return ctr;
					}
				}
			}
		} else {
			return cluster;
		}
		return cluster;
	}

	/**
	 * Builds a new list, so callers can change it without touching the cache; duplicates by equals
	 * are dropped and first-seen order is kept, e.g. cached [a, b, a] gives [a, b].
	 */
	public static List<Controller> getAllContollers() throws TransitionGUIException {
		final List<Controller> controllers = new ArrayList<Controller>();
		logger.debug("getAllContollers : Returns list of all seven mode controllers from Transition Cache ");
		final List<Controller> controllerList = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
		if (controllerList != null) {
			synchronized (controllerList) {
				for (Controller ctr : controllerList) {
					if (!controllers.contains(ctr)) {
						controllers.add(ctr);
					}
				}
			}
		}
		return controllers;
	}

	/**
	 * Membership test by equals against the 7ModeKey list; a missing list means false.
	 */
	public static boolean hasController(final Controller controller) throws TransitionGUIException {
		logger.debug("hasController : Checks if the controller exists in cache");
		if (null != TransitionCache.getFromCache("7ModeKey")
				&& ((List<Controller>) TransitionCache.getFromCache("7ModeKey")).contains(controller)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasCluster(final Cluster cluster) throws TransitionGUIException {
		logger.debug("hasCluster : Checks if the cluster exists in cache");
		if (null != TransitionCache.getFromCache("ClusterKey")
				&& ((List<Cluster>) TransitionCache.getFromCache("ClusterKey")).contains(cluster)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Searches sessions by the controller's controller address and system id; the result is true
	 * or an exception, never false.
	 */
	public static boolean canDeleteController(Controller controller) throws TransitionGUIException {
		final String hostName = controller.getControllerAddress();
		final String uid = controller.getSystemId();
		return canControllerBeDeleted(hostName, uid);
	}
	
	// Looks up the system id among the controllers that are not yet added
	public static String getControllerUidFrmCache(String hostName) {
		// Matches by IP address only, and the first hit wins; an empty string comes back when the
		// list is absent or no IP matches.
		List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeNonAddedKey");
		if (null != controllers) {
			synchronized (controllers) {
				for (Controller controlerObj : controllers) {
					if (controlerObj.getIpAddress().equals(hostName)) {
						return controlerObj.getSystemId();
					}
				}
			}
		}
		return "";
	}
	
	// Looks up the UUID among the clusters that are not yet added
	public static String getClusterUIdFrmCache(String hostName) {
		 // Matches by IP address only and returns the first hit's UUID, or an empty string when
		 // the list is absent or nothing matches.
		 List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterNonAddedKey");
		 if (null != clusters) {
			synchronized (clusters) {
				for (Cluster cluster : clusters) {
					if (cluster.getIpAddress().equals(hostName)) {
						return cluster.getUuid();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Collects every project that still has a live session on this controller and throws one
	 * TransitionGUIException naming them all, so the caller sees the whole list at once.
	 */
	public static boolean canControllerBeDeleted(String hostName, String uid) throws TransitionGUIException {
		final StringBuilder projectHasController = new StringBuilder();
		final TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
		logger.debug("canDeleteController : Checks if controller can be deleted if controller is not part of any session: '{}' ", hostName);
		//Get all projects
		final List<Project> projects = ProjectUtil.getAllProjectsFromJson();
		// Each subproject's session is loaded by name, so a project costs one session load per
		// subproject until a match ends its inner loop.
		for (final Project project : projects) {
			for (final SubProject subProject : project.getSubProjects()) {
				final TransitionSession session = transitionAPIAdapter.getTransitionSession(subProject.getName());
				try {
					// A session counts when its 7-Mode host name equals hostName or its filer UUID
					// equals uid, and it is neither aborted nor completed.
					if ((session.getHostName7Mode().equals(hostName) || session.getFilerInfo().getFilerUuid().equals(uid))
							&& !(session.getState().equals(TransitionSessionState.ABORTED))
							&& !(session.getState().equals(TransitionSessionState.COMPLETED))) {
						// The break leaves the subproject loop after the first match, so each
						// project name is appended at most once; commas go only between names,
						// e.g. projects P1 and P2 give "P1,P2".
						if (StringUtils.isBlank(projectHasController.toString())) {
							projectHasController.append(project.getName());
							break;
						} else {
							projectHasController.append("," + project.getName());
							break;
						}
					}
				} catch (TransitionException transitionException) {
					// A failure reading one session is logged and passed to
					// TransitionGUIExceptionHandler; whether the scan goes on depends on whether
					// that handler throws.
					logger.error("Error occured while executing canDeleteController: '{}' ", transitionException.getLocalizedMessage());
					TransitionGUIExceptionHandler.handleTransitionException(transitionException);
				}
			}
		}
		if (StringUtils.isNotBlank(projectHasController.toString())) {
			throw new TransitionGUIException("Controller cannot be deleted, controller is used in Project(s): " + projectHasController.toString());
		}
		return true;
	}

	/**
	 * Uses the cluster's IP address and UUID as the identifiers to search sessions for.
	 */
	public static boolean canDeleteCluster(Cluster cluster) throws TransitionGUIException {
		final String hostName = cluster.getIpAddress();
		final String uid = cluster.getUuid();
		return canClusterBeDeleted(hostName, uid);
	}

	public static boolean canClusterBeDeleted(String hostName, String uid) throws TransitionGUIException {
		final StringBuilder projectHasCluster = new StringBuilder();
		final TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
		logger.debug("canDeleteCluster : Checks if cluster can be deleted ; '{}'", hostName);
		List<Project> projects = ProjectUtil.getAllProjectsFromJson();
		for (final Project project : projects) {
			for (final SubProject subProject : project.getSubProjects()) {
				final TransitionSession session = transitionAPIAdapter.getTransitionSession(subProject.getName());
				try {
					// Cluster info is null-checked before the UUID comparison, so a session
					// without cluster info can still match on its cluster host name.
					if ((session.getHostNameCMode().equals(hostName) || (null != session.getClusterInfo() && session.getClusterInfo().getClusterUuid().equals(uid)))
							&& !(session.getState().equals(TransitionSessionState.ABORTED))
							&& !(session.getState().equals(TransitionSessionState.COMPLETED))) {
						if (StringUtils.isBlank(projectHasCluster.toString())) {
							projectHasCluster.append(project.getName());
							break;
						} else {
							projectHasCluster.append("," + project.getName());
							break;
						}
					}
				} catch (TransitionException transitionException) {
					logger.error("Error occured while executing canDeleteCluster: '{}' ", transitionException.getLocalizedMessage());
					TransitionGUIExceptionHandler.handleTransitionException(transitionException);
				}
			}
		}
		if (StringUtils.isNotBlank(projectHasCluster.toString())) {
			throw new TransitionGUIException("Cluster cannot be deleted, cluster is used in Project(s): " + projectHasCluster.toString());
		}
		return true;
	}

	// Returns the keys of source that are not present in destination
	public static List<String> getSourceMapDiffernce(Map<String, ? extends Object> source, Map<String, ? extends Object> destination) {
		List<String> sourceKeyList = getAllKeys(source);
		List<String> destinationKeyList = getAllKeys(destination);
		// commonList1 and commonList2 are the same objects as sourceKeyList and
		// destinationKeyList, so retainAll shrinks those lists in place and commonList1 ends up as
		// the key intersection.
		List<String> commonList1 = sourceKeyList;
		List<String> commonList2 = destinationKeyList;
		// A separate fresh key list is taken so that removing the intersection from it gives the
		// result, e.g. source keys {a, b, c} and destination keys {b, d} give [a, c] in the source
		// map's key order.
		List<String> sourceDiffList = getAllKeys(source);

		commonList1.retainAll(destinationKeyList);
		commonList2.retainAll(sourceKeyList);

		sourceDiffList.removeAll(commonList1);

		return sourceDiffList;
	}

	/**
	 * A null map yields an empty list, so a null source has no differing keys and a null
	 * destination shares no keys.
	 */
	private static List<String> getAllKeys(Map<String, ? extends Object> map) {
		List<String> keys = new ArrayList<String>();
		if (map != null) {
			Iterator<String> mapIterator = map.keySet().iterator();
			while (mapIterator.hasNext()) {
				keys.add(mapIterator.next());
			}
		}
		return keys;
	}

	// Returns the distinct values of the map
	public static ArrayList<String> getListFromMap(Map<String, String> map) {
		// Values are de-duplicated through a HashSet, so the result follows the set's order and
		// not the map's; {k1:x, k2:x, k3:y} gives x and y once each.
		ArrayList<String> values = new ArrayList<String>();
		Set<String> distinctValues = new HashSet<String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			distinctValues.add(entry.getValue());
		}
		values.addAll(distinctValues);
		return values;
	}

	/**
	 * Compares the text against the string values of ABORTED and COMPLETED ignoring case;
	 * sessionState must not be null.
	 */
	public static boolean isSessionAbortedorCompleted(String sessionState) {
		return (sessionState.equalsIgnoreCase(TransitionSessionState.ABORTED.getValue()) || sessionState
				.equalsIgnoreCase(TransitionSessionState.COMPLETED.getValue()));
	}

	public static boolean isSessionAbortedorCompleted(TransitionSessionState sessionState) {
		return (sessionState.equals(TransitionSessionState.ABORTED) || sessionState.equals(TransitionSessionState.COMPLETED));
	}

	/**
	 * The constant is on the left, so a null state gives false instead of an exception.
	 */
	public static boolean isSessionCompleted(TransitionSessionState sessionState) {
		return (TransitionSessionState.COMPLETED.equals(sessionState));
	}

	/**
	 * Returns the localized GUI_IP_ALREADY_EXISTS message when ip4Address is already in use on the
	 * cluster, and null when the address is free or none was given.
	 */
	public static String validateIPExistsOnCMode(final TransitionZapiAdapter transitionZapiAdapter, final String hostname, final String ip4Address)
			throws TransitionGUIException {
		logger.debug("validateIPExistsOnCMode : Verifies if IP exists on cluster target:'{}' , ipaddress : '{}'", hostname, ip4Address);
		//cluster lif map
		final OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(hostname);
		Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap = null;
		try {
			// The LIF map is refreshed from the cluster on every call, so an address added since
			// the last fetch is seen; the refresh runs even when ip4Address is empty.
			refreshedClusterLifInfoMap = sconCModeRunner.refreshAndFetchClusterLifInfoMap();
		} catch (TransitionException e) {
			logger.error("Error occured while executing validateIPExistsOnCMode: '{}' ", e.getLocalizedMessage());
			// If the handler returns instead of throwing, the map stays null and is passed on as
			// null to ipExitsOnCMode.
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		if (null != ip4Address && !ip4Address.isEmpty()) {
			if (transitionZapiAdapter.ipExitsOnCMode(refreshedClusterLifInfoMap, hostname, ip4Address)) {
				final String errorString = MsgKey.GUI_IP_ALREADY_EXISTS.localize(ip4Address);
				// The message is both handed to the exception handler and returned, so a caller
				// that gets control back can show it.
				TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(errorString));
				return errorString;
			}
		}
		return null;
	}

	/**
	 * Rewrites each message in place with the session name in brackets, e.g. "disk full" in
	 * session s1 becomes "[s1] disk full".
	 */
	public static void prefixMessageWithSubprojectName(List<PreCheckDetailedInfo> info, String sessionName) {
		for (final PreCheckDetailedInfo det_info : info) {
			det_info.setMessage("[" + sessionName + "] " + det_info.getMessage());
		}
	}

	/**
	 * Picks one state for a volume found in several subprojects: any in-transition entry wins over
	 * complete, so [COMPLETE, IN_TRANSITION] gives IN_TRANSITION, and a volume found in none gives
	 * an empty string.
	 */
	public static String getVolumeTransitionState(List<SubprojectTransitionStatus> subprojectVolumeTransitionStates, String volumeName) {
		logger.debug("getVolumeTransitionState : Fetches current volume transition state if the volume exist in multiple subprojects : Volume :'{}'", volumeName);
		List<String> volumeTransitionStates = getVolumeTransitionStates(subprojectVolumeTransitionStates, volumeName);
		if (!volumeTransitionStates.isEmpty()) {
			if (volumeTransitionStates.contains(TransitionConstant.IN_TRANSITION_STATE)) {
				return TransitionConstant.IN_TRANSITION_STATE;
			} else if (volumeTransitionStates.contains(TransitionConstant.COMPLETE_STATE)) {
				return TransitionConstant.COMPLETE_STATE;
			}
		}
		return "";
	}

	/**
	 * Produces one entry per subproject that knows the volume; subprojects whose getVolumeState
	 * returns null add nothing.
	 */
	private static List<String> getVolumeTransitionStates(List<SubprojectTransitionStatus> subprojectTransitionStates, String volumeName) {
		List<String> volumeStates = new ArrayList<String>();
		logger.debug("getVolumeTransitionStates : Gets the list of VolumeTransitionState of all the subprojects where volume match found : Volume : '{}'", volumeName);
		for (final SubprojectTransitionStatus subprojectVolumeTransitionState : subprojectTransitionStates) {
			TransitionState volumeTransitionState = subprojectVolumeTransitionState.getVolumeState(volumeName);
			// These are the GUI session states from gui.common, not the TransitionSessionState
			// imported at the top; every state other than COMPLETED counts as in transition here.
			if (null != volumeTransitionState && volumeTransitionState.getSessionState() == com.soltevo.transition.gui.common.TransitionSessionState.COMPLETED) {
				volumeStates.add(TransitionConstant.COMPLETE_STATE);
			} else if (null != volumeTransitionState && volumeTransitionState.getSessionState() != com.soltevo.transition.gui.common.TransitionSessionState.COMPLETED) {
				volumeStates.add(TransitionConstant.IN_TRANSITION_STATE);
			}
		}
		return volumeStates;
	}

	/**
	 * Builds a status for one subproject only when its session is on the same 7-Mode system,
	 * either by host name ignoring case or by a filer UUID equal to the cached controller's system
	 * id; otherwise, or for a null subproject, it returns null.
	 */
	private static SubprojectTransitionStatus getSubprojectTransitionState(String filerName, String vFilerName, SubProject subproject, Controller controller) throws TransitionGUIException {
		SubprojectTransitionStatus subprojectTransitionStatus = null;
		if (null != subproject) {
			final TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
			logger.debug("getSubprojectTransitionState : Fetches the subproject state and list of volumes in the subproject");
			//Getting session object from session name
			TransitionSession session = transitionAPIAdapter.getTransitionSession(subproject.getName());
			try {
				String sevenmodeHost = session.getHostName7Mode();
				String uuid = session.getFilerInfo().getFilerUuid();
				// The UUID route needs both a non-blank session UUID and a controller, so when
				// getController found nothing only the host name comparison can match.
				if (sevenmodeHost.equalsIgnoreCase(filerName) || (StringUtils.isNotBlank(uuid) && null != controller && uuid.equals(controller.getSystemId()))) {
					TransitionState state = transitionAPIAdapter.getTransitionSessionState(session.getSessionName());
					// A session with no state or in the ABORTED state is left out, so aborted
					// sessions contribute no volume states.
					if (state == null || com.soltevo.transition.gui.common.TransitionSessionState.ABORTED == state.getSessionState()) {
						return null;
					}
					// Carries the subproject name, its 7-Mode volume list and its state, which are
					// later read per volume through getVolumeState.
					subprojectTransitionStatus = new SubprojectTransitionStatus();
					subprojectTransitionStatus.setSubprojectName(subproject.getName());
					subprojectTransitionStatus.setVolumes(session.get7ModeVolumes());
					subprojectTransitionStatus.setSubprojectState(state);
				}
			} catch (TransitionException e) {
				logger.error("Error occured while executing getSubprojectTransitionState: '{}' ", e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
				// A failed session read yields null once the handler returns, so the caller skips
				// that subproject.
				return null;
			}
		}
		return subprojectTransitionStatus;
	}

	/**
	 * Gathers statuses from every project except the one named projectName, so only other
	 * projects' subprojects are counted; projectName must be non-null.
	 */
	public static List<SubprojectTransitionStatus> populateSubprojectTranstionStates(String filerName,String vFilerName, String projectName) throws TransitionGUIException {

		final List<Project> projects = ProjectUtil.getAllProjectsFromJson();
		final List<SubprojectTransitionStatus> subprojectTransitionStates = new ArrayList<SubprojectTransitionStatus>();
		logger.info("populateSubprojectTranstionStates : Populating the subprojects with volume transition status : Host name : '{}', project name :'{}'", filerName, projectName);
		// Looked up once before the loops and shared by every subproject for the UUID comparison.
		Controller controller = getController(filerName);
		if (null != projects && !projects.isEmpty()) {
			for (final Project project : projects) {
				if (!projectName.equals(project.getName())) {
					if (null != project.getSubProjects()) {
						for (final SubProject subproject : project.getSubProjects()) {
							final SubprojectTransitionStatus subprojectTransitionStatus = getSubprojectTransitionState(filerName,vFilerName, subproject, controller);
							if (null != subprojectTransitionStatus) {
								subprojectTransitionStates.add(subprojectTransitionStatus);
							}
						}
					}
				}
			}
		}
		return subprojectTransitionStates;
	}

	/**
	 * Declares a hidden integer option with defaultValue as its default and reads it through the
	 * global TransitionOptionValueStore.
	 */
	public static int getOptionValue(String optionName, com.soltevo.transition.common.MsgKey msgKey, int defaultValue) {
		logger.debug("getOptionValue : Fetches the value from transitiontool.conf for the option - '{}'", optionName);
		Option<Integer> option = Option.intOption(optionName, msgKey).defaultValue(defaultValue).hidden();
		Integer optionValue = option.get(TransitionOptionValueStore.getOptionValueStore());
		return optionValue;
	}

	/**
	 * Lists each distinct 7-Mode host name under which any subproject recorded this filer UUID, in
	 * first-seen order; a filer reached once by name and once by IP appears as two entries.
	 */
	public static List<String> getFilerWithUuid(String uuid) throws TransitionGUIException {
		final List<Project> projects = ProjectUtil.getAllProjectsFromJson();
		final List<String> hostNames = new ArrayList<String>();
		logger.debug("getFilerWithUuid : Fetches the list of hostname7Mode in all subprojects with same uuid : '{}'", uuid);
		if (null != projects && !projects.isEmpty()) {
			for (final Project project : projects) {
				if (null != project.getSubProjects()) {
					for (final SubProject subproject : project.getSubProjects()) {
						final TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
						// Getting session object from session name
						TransitionSession session;
						try {
							session = transitionAPIAdapter.getTransitionSession(subproject.getName());
							String subprojectUuid = session.getFilerInfo().getFilerUuid();
							if (uuid.equals(subprojectUuid)) {
								String hostname7Mode = session.getHostName7Mode();
								if (!hostNames.contains(hostname7Mode)) {
									hostNames.add(hostname7Mode);
								}
							}
						} catch (TransitionException e) {
							logger.error("Error occured while executing getFilerWithUuid: '{}' ", e.getLocalizedMessage());
							TransitionGUIExceptionHandler.handleTransitionException(e);
						}
					}
				}
			}
		}
		return hostNames;
	}

	/**
	 * A new SimpleDateFormat is made per call because instances of that class must not be shared
	 * across threads.
	 */
	public static String generateTimeStamp() {
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN);
		return simpleDateFormat.format(date);
	}

	/**
	 * Placeholder volume with only the name set, zero size and usage, and empty type and status.
	 */
	public static Volume getDummyVolume(String volumeName) {
		Volume vol = new Volume();
		vol.setName(volumeName);
		vol.setSize(new BigDecimal(0));
		vol.setUsedAmount(new BigDecimal(0));
		vol.setType("");
		vol.setStatus("");
		return vol;
	}

	/**
	 * Blocks both primary and secondary selection and records the same reason in both reason
	 * lists; those lists must already exist on the volume.
	 */
	public static void disableVolumeSelection(Volume volume, String message) {
		volume.setTransitionable(false);
		volume.setSecondaryTransitionable(false);
		volume.getNotSelectableReasons().add(message);
		volume.getSnapMirrorNotSelectableReasons().add(message);
	}

	/**
	 * Blocks only secondary selection and records the reason in the
	 * getSnapMirrorNotSelectableReasons list; the primary transitionable flag is left as it is.
	 */
	public static void disableSnapMirrorSelection(Volume volume, String message) {
		volume.setSecondaryTransitionable(false);
		volume.getSnapMirrorNotSelectableReasons().add(message);
	}

	/**
	 * True when the allowed protocol list holds any of nfs, cifs, fcp or iscsi, compared
	 * case-sensitively; a null list means false.
	 */
	public static boolean isNASEnabled(VserverInfo vServerObj) {
		final List<String> allowedProtocols = vServerObj.getAllowedProtocols();
		if (allowedProtocols == null) {
			return false;
		}
		if (allowedProtocols.contains("nfs") || allowedProtocols.contains("cifs") || allowedProtocols.contains("fcp") || allowedProtocols.contains("iscsi")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Divides the byte count by 1024^3 = 1073741824 and truncates to three decimals, e.g.
	 * 1610612736 bytes gives 1.500 and 1073741825 gives 1.000; dividing by a power of two always
	 * terminates, so the exact divide succeeds.
	 */
	public static BigDecimal getVolumeSizeInGb(BigInteger volSize) {
		final BigDecimal divider = new BigDecimal(Math.pow(1024, 3));
		return new BigDecimal(volSize.doubleValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
	}

	// Replaces any credentials stored under the IP address or the FQDN of the host
	public static void addDeviceToCredentialBank(final String hostname, final String username, final String password) throws TransitionGUIException {
		try {
			final CredentialBank credBank = CredentialBankFactory.getCredentialBank();
			String ipAddress = "";
			String hostFQDN = "";
			// When hostname looks like an IPv4 address, the FQDN comes from a reverse lookup and
			// may be null; otherwise the name is resolved forward to its IP.
			if (validateHostIP(hostname)) {
				ipAddress = hostname;
				hostFQDN = getHostName(hostname);
			} else {
				hostFQDN = hostname;
				ipAddress = getHostAddress(hostname);
			}
			// Any old entries stored under either form of the host are removed first, so only the
			// entry added below remains for that device.
			if (!StringUtils.isEmpty(ipAddress) && credBank.doesHostHaveCredentials(ipAddress)) {
				credBank.removeCredentials(ipAddress);
			}
			// StringUtils.isEmpty treats null as empty, so a failed reverse lookup just skips
			// removal under the FQDN.
			if (!StringUtils.isEmpty(hostFQDN) && credBank.doesHostHaveCredentials(hostFQDN)) {
				credBank.removeCredentials(hostFQDN);
			}
			// The new entry is keyed by hostname exactly as given, with the ONTAP system type and
			// inventory import turned off.
			credBank.addCredentials(hostname, new Credentials().withUserName(username).withPasswd(password).withSystemType(SystemType.getSystemType((ONTAP).toLowerCase())).withImportInventory(false), true);
		} catch (TransitionException transitionException) {
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		} catch (UnknownHostException e) {
			// Forward resolution fails before any removal takes place, so in that case the bank is
			// left unchanged.
			TransitionGUIExceptionHandler.handleGenericException(e);
		}

	}

	/**
	 * Passes a localized GUI_CONTROLLER_HOSTNAME_INVALID error to the exception handler when
	 * ValidationUtils rejects the name; a valid name returns with no effect.
	 */
	public static void validateHostname(final String hostname) throws TransitionGUIException {
		if (!ValidationUtils.validateHostname(hostname)) {
			TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_CONTROLLER_HOSTNAME_INVALID.localize()));
		}
	}

	/**
	 * Thin wrapper over the factory's credential bank; the key must match how
	 * addDeviceToCredentialBank stored the entry, which is the hostname as given.
	 */
	public static boolean doesHostHaveCredentials(final String hostname) {
		final CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		return credBank.doesHostHaveCredentials(hostname);
	}

	public static Credentials getCredentials(final String hostname) throws CredentialBankException {
		final CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		return credBank.getCredentials(hostname);
	}

	/**
	 * Reads the session's state and maps it through getGUISessionState; states without a GUI
	 * counterpart give null.
	 */
	public static com.soltevo.transition.gui.common.TransitionSessionState convertTrasitionSessionStateToGUISessionState(TransitionSession transitionSession) throws TransitionSessionException {
		final TransitionSessionState transitionSessionState = transitionSession.getState();
		final com.soltevo.transition.gui.common.TransitionSessionState sessionState = getGUISessionState(transitionSessionState);

		return sessionState;
	}

	public static com.soltevo.transition.gui.common.TransitionSessionState convertTrasitionSessionStateToGUISessionState(final String sessionStateString) {

		logger.debug("convertTrasitionSessionStateToGUISessionState: Converting session state to GUI state. Current state in string: '{}'.", sessionStateString);
		// Parses the text with getStateFromValue and then maps the parsed state the same way as
		// the session overload does.
		final TransitionSessionState transitionSessionState = TransitionSessionState.getStateFromValue(sessionStateString);
		final com.soltevo.transition.gui.common.TransitionSessionState sessionState = getGUISessionState(transitionSessionState);

		logger.debug("convertTrasitionSessionStateToGUISessionState: Successfully converted session state to GUI state. GUI state: '{}'.", sessionState);

		return sessionState;
	}

	/**
	 * Maps seven session states one-to-one onto the GUI constants of the same name; null or any
	 * other value gives null, which callers must allow for.
	 */
	private static com.soltevo.transition.gui.common.TransitionSessionState getGUISessionState(TransitionSessionState transitionSessionState) {
		com.soltevo.transition.gui.common.TransitionSessionState sessionState = null;
		if (transitionSessionState == TransitionSessionState.PREPARATION) {
			sessionState = com.soltevo.transition.gui.common.TransitionSessionState.PREPARATION;
		} else if (transitionSessionState == TransitionSessionState.PRECUTOVER) {
			sessionState = com.soltevo.transition.gui.common.TransitionSessionState.PRECUTOVER;
		} else if (transitionSessionState == TransitionSessionState.DELETED) {
			sessionState = com.soltevo.transition.gui.common.TransitionSessionState.DELETED;
		} else if (transitionSessionState == TransitionSessionState.CUTOVER) {
			sessionState = com.soltevo.transition.gui.common.TransitionSessionState.CUTOVER;
		} else if (transitionSessionState == TransitionSessionState.COPY) {
			sessionState = com.soltevo.transition.gui.common.TransitionSessionState.COPY;
		} else if (transitionSessionState == TransitionSessionState.COMPLETED) {
			sessionState = com.soltevo.transition.gui.common.TransitionSessionState.COMPLETED;
		}
		else if (transitionSessionState == TransitionSessionState.ABORTED) {
			sessionState = com.soltevo.transition.gui.common.TransitionSessionState.ABORTED;
		}
		return sessionState;
	}

	/**
	 * Derives the substate from the session through SessionUtil, then maps it to the GUI substate
	 * enum.
	 */
	public static TransitionSessionSubstate convertTrasitionSessionSubStateToGUISessionSubState(final TransitionSession session) throws TransitionSessionException {
		final com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate transitionSessionSubState = SessionUtil.getSessionSubstate(session);
		final TransitionSessionSubstate sessionSubState = getGUISessionSubstate(transitionSessionSubState);
		return sessionSubState;
	}

	public static TransitionSessionSubstate convertTrasitionSessionSubStateToGUISessionSubState(final String sessionSubstateString) {
		logger.debug("convertTrasitionSessionSubStateToGUISessionSubState: Converting session substate to GUI substate. Current substate in string: '{}'.", sessionSubstateString);
		final com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate transitionSessionSubState = com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.getSubstateFromValue(sessionSubstateString);
		final TransitionSessionSubstate sessionSubState = getGUISessionSubstate(transitionSessionSubState);
		logger.debug("convertTrasitionSessionSubStateToGUISessionSubState: Successfully converted session substate to GUI substate. GUI substate: '{}'.", sessionSubState);
		return sessionSubState;
	}

	/**
	 * Maps nine substates to the GUI constants of the same name; anything else, including null,
	 * maps to null, and the null-safe log argument keeps a null input from failing here.
	 */
	private static TransitionSessionSubstate getGUISessionSubstate(com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate transitionSessionSubState) {
		logger.debug("getGUISessionSubstate: Retrieving GUI substate for transition session substate: '{}'.", transitionSessionSubState != null ? transitionSessionSubState.toString() : null);
		TransitionSessionSubstate sessionSubState = null;
		if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.READ_WRITE) {
			sessionSubState = com.soltevo.transition.gui.common.TransitionSessionSubstate.READ_WRITE;
		} else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.PREPARING) {
			sessionSubState = com.soltevo.transition.gui.common.TransitionSessionSubstate.PREPARING;
		} else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_UPDATE) {
			sessionSubState = com.soltevo.transition.gui.common.TransitionSessionSubstate.COPY_UPDATE;
		} else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_UNKNOWN) {
			sessionSubState = com.soltevo.transition.gui.common.TransitionSessionSubstate.COPY_UNKNOWN;
		} else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_PAUSE) {
			sessionSubState = com.soltevo.transition.gui.common.TransitionSessionSubstate.COPY_PAUSE;
		} else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_BROKEN) {
			sessionSubState = com.soltevo.transition.gui.common.TransitionSessionSubstate.COPY_BROKEN;
		} else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_BASELINE) {
			sessionSubState = com.soltevo.transition.gui.common.TransitionSessionSubstate.COPY_BASELINE;
		} else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_ANY) {
			sessionSubState = com.soltevo.transition.gui.common.TransitionSessionSubstate.COPY_ANY;
		} else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_RESYNC) {
			sessionSubState = com.soltevo.transition.gui.common.TransitionSessionSubstate.COPY_RESYNC;
		}
		logger.debug("getGUISessionSubstate: Successfully retrieving GUI substate for transition session substate. GUI substate '{}'.", sessionSubState);
		return sessionSubState;
	}

	/**
	 * Mirror status is fetched only in states other than preparation, aborted, deleted and
	 * completed, i.e. in precutover, copy, cutover or any state not listed.
	 */
	public static boolean needToFetchVolumeSnapMirrorStatus(TransitionSession session) throws TransitionSessionException {
		boolean needToFetchSmInfo = true;
		final TransitionSessionState sessionStatus = session.getState();
		if (sessionStatus == TransitionSessionState.PREPARATION || sessionStatus == TransitionSessionState.ABORTED || sessionStatus == TransitionSessionState.DELETED
				|| sessionStatus == TransitionSessionState.COMPLETED) {
			needToFetchSmInfo = false;
		}
		return needToFetchSmInfo;
	}

	/**
	 * True only in the COPY state; every other state, including CUTOVER and COMPLETED, gives
	 * false.
	 */
	public static boolean shouldCopyRelationshipExist(TransitionSession session) throws TransitionSessionException {
		boolean shouldExist = false;
		final TransitionSessionState sessionStatus = session.getState();
		if (sessionStatus == TransitionSessionState.COPY) {
			shouldExist = true;
		}
		return shouldExist;
	}

	/**
	 * Moves a controller from the non-added list to the added one: the non-added entry with the
	 * same IP is dropped first, then the controller is appended to 7ModeKey without a duplicate
	 * check.
	 */
	public static void AddControllerObjectToCache(Controller controller) {
		removeNonAddedControllerObjectFromCache(controller.getIpAddress());
		logger.info("AddClusterrObjectToCache(): Adding controller details '{}' to cache.", controller.getIpAddress());
		((List<Controller>) TransitionCache.getFromCache("7ModeKey")).add(controller);
		logger.info("AddClusterrObjectToCache(): Added controller details '{}' to cache.", controller.getIpAddress());
	}

	/**
	 * Any non-added entry with the same IP is removed before the new one is appended, so re-adding
	 * a controller replaces its entry instead of duplicating it.
	 */
	public static void AddNonAddedControllerObjectToCache(Controller controller) {
		removeNonAddedControllerObjectFromCache(controller.getIpAddress());
		logger.info("AddClusterrObjectToCache(): Adding non added controller details '{}' to cache.", controller.getIpAddress());
		((List<Controller>) TransitionCache.getFromCache("7ModeNonAddedKey")).add(controller);
		logger.info("AddClusterrObjectToCache(): Added non added controller details '{}' to cache.", controller.getIpAddress());
	}

	/**
	 * Removes the first non-added controller whose system id equals the one found for hostName by
	 * IP; the index counter tracks its position for remove(int).
	 */
	public static void removeNonAddedControllerObjectFromCache(String hostName) {
		logger.info("removeNonAddedControllerObjectFromCache(): Adding controller details '{}' to cache.", hostName);
		List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeNonAddedKey");
		String uuid = getControllerUidFrmCache(hostName);
		int index = -1;
		if (null != controllers) {
			synchronized (controllers) {
				for (Controller controlerObj : controllers) {
					index++;
					if (controlerObj.getSystemId().equals(uuid)) {
						// Breaking right after the remove stops the enhanced for loop before its
						// iterator would run on the modified list and raise
						// ConcurrentModificationException.
						controllers.remove(index);
						// The same list object is stored back under the key, so holders of the
						// earlier reference see the removal too.
						TransitionCache.putInCache("7ModeNonAddedKey", controllers);
						break;
					}
				}
			}
		}
	}

	/**
	 * Cluster counterpart of the method above: the UUID is found by IP in ClusterNonAddedKey, and
	 * the first cluster with that UUID is removed.
	 */
	public static void removeNonAddedClusterObjectFromCache(String hostName) {
		logger.info("removeNonAddedControllerObjectFromCache(): Adding cluster details '{}' to cache.", hostName);
		int index = -1;
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterNonAddedKey");
		String uuid = getClusterUIdFrmCache(hostName);
		if (null != clusters) {
			synchronized (clusters) {
				for (Cluster cluster : clusters) {
					index++;
					if (cluster.getUuid().equals(uuid)) {
						clusters.remove(index);
						TransitionCache.putInCache("ClusterNonAddedKey", clusters);
						break;
					}
				}
			}
		}
	}

	/**
	 * Removes the first added controller whose IP equals hostName; the break after the removal
	 * keeps the for-each loop from going on over the changed list.
	 */
	public static void removeControllerObjectFromCache(String hostName) {
		logger.info("removeClusterObjectFromCache(): removing Controller details '{}' from cache.", hostName);
		List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
		int index = -1;
		if (null != controllers) {
			synchronized (controllers) {
				for (Controller controlerObj : controllers) {
					index++;
					if (controlerObj.getIpAddress().equals(hostName)) {
						controllers.remove(index);
						TransitionCache.putInCache("7ModeKey", controllers);
						break;
					}
				}
			}

		}
		logger.info("removeClusterObjectFromCache(): removing Controller details '{}' from cache.", hostName);
	}

	/**
	 * Moves a cluster out of the non-added list by its IP, then appends it to ClusterKey without a
	 * duplicate check.
	 */
	public static void addClusterObjectToCache(Cluster cluster) {
		removeNonAddedClusterObjectFromCache(cluster.getIpAddress());
		logger.info("AddClusterrObjectToCache(): Adding cluster details '{}' to cache.", cluster.getIpAddress());
		((List<Cluster>) TransitionCache.getFromCache("ClusterKey")).add(cluster);
		logger.info("AddClusterrObjectToCache(): Added cluster details '{}' to cache.", cluster.getIpAddress());
	}

	/**
	 * Any non-added cluster with the same IP is removed first, so re-adding replaces the entry in
	 * ClusterNonAddedKey.
	 */
	public static void addNonAddedClusterObjectToCache(Cluster cluster) {
		removeNonAddedClusterObjectFromCache(cluster.getIpAddress());
		logger.info("AddClusterrObjectToCache(): Adding non added cluster details '{}' to cache.", cluster.getIpAddress());
		((List<Cluster>) TransitionCache.getFromCache("ClusterNonAddedKey")).add(cluster);
		logger.info("AddClusterrObjectToCache(): Added non added cluster details '{}' to cache.", cluster.getIpAddress());
	}

	/**
	 * Removes the first cluster in ClusterKey whose IP equals hostName and stores the same list
	 * back under the key.
	 */
	public static void removeClusterObjectFromCache(String hostName) {
		logger.info("removeClusterObjectFromCache(): removing cluster details '{}' from cache.", hostName);
		int index = -1;
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
		if (null != clusters) {
			synchronized (clusters) {
				for (Cluster cluster : clusters) {
					index++;
					if (cluster.getIpAddress().equals(hostName)) {
						clusters.remove(index);
						TransitionCache.putInCache("ClusterKey", clusters);
						break;
					}
				}
			}
		}
		logger.info("addSystemDetailsToCache(): removed cluster details '{}' from cache.", hostName);
	}

	/**
	 * IP-only lookup among the added controllers, returning null when absent; unlike getController
	 * it ignores host name and controller address.
	 */
	public static Controller getControllerFrmCache(String hostName) {
		List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
		if (null != controllers) {
			synchronized (controllers) {
				for (Controller controlerObj : controllers) {
					if (controlerObj.getIpAddress().equals(hostName)) {
						return controlerObj;
					}
				}
			}
		}
		return null;
	}

	/**
	 * IP-only lookup among the added clusters, returning null when absent.
	 */
	public static Cluster getClusterFrmCache(String hostName) {
		List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
		if (null != clusters) {
			synchronized (clusters) {
				for (Cluster clusterObj : clusters) {
					if (clusterObj.getIpAddress().equals(hostName)) {
						return clusterObj;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The static synchronized modifier takes the class lock, also held by the remove and update
	 * methods, so the exists check and the following add or update cannot interleave with them.
	 */
	public synchronized static void addSystemDetailsToCache(SystemDetails systemDetails) {
		logger.info("addSystemDetailsToCache: Add system details '{}' to cache.", systemDetails.getSystemAddress());
		// A system that matches a cached one by name or address is updated in place, so this
		// method never appends a second entry for a system already cached.
		if (isEntryExist(systemDetails)) {
			updateSystemDetailsInCache(systemDetails);
		} else {
			((List<SystemDetails>) TransitionCache.getFromCache("SystemsKey")).add(systemDetails);
		}
		logger.info("addSystemDetailsToCache: Added system details '{}' to cache.", systemDetails.getSystemAddress());
	}

	// Removes every cached entry matching the system by name or by address
	public synchronized static void removeSystemDetailsFromCache(SystemDetails systemDetails) {
		logger.info("removeSystemDetailsFromCache: Removing system details '{}' from cache.", systemDetails.getSystemAddress());
		List<SystemDetails> systemDetailsListFromCache = (List<SystemDetails>) TransitionCache.getFromCache("SystemsKey");
		if (systemDetailsListFromCache != null) {
			synchronized (systemDetailsListFromCache) {
				SystemDetails systemDetailsFromCache;
				// Entries are removed through the iterator so they can be dropped in the middle of
				// the scan without a ConcurrentModificationException.
				for (Iterator<SystemDetails> iterateSystemDetails = systemDetailsListFromCache.iterator(); iterateSystemDetails.hasNext();) {

					systemDetailsFromCache = iterateSystemDetails.next();
					// A name match needs both names non-null and an address match needs both
					// addresses non-null, so entries with null names can still match by address.
					if ((systemDetailsFromCache != null && systemDetailsFromCache.getSystemName() != null && systemDetails.getSystemName() != null && systemDetailsFromCache.getSystemName().equals(
							systemDetails.getSystemName()))
							|| (systemDetailsFromCache.getSystemAddress() != null && systemDetails.getSystemAddress() != null && systemDetailsFromCache.getSystemAddress().equals(
							systemDetails.getSystemAddress()))) {
						iterateSystemDetails.remove();
					}
				}
			}
			// A new copy of the trimmed list is stored under SystemsKey, so later cache reads get
			// a different list object from the one just locked.
			TransitionCache.putInCache("SystemsKey", new ArrayList<SystemDetails>(systemDetailsListFromCache));
		}
		logger.info("removeSystemDetailsFromCache: Removed system details '{}' from cache.", systemDetails.getSystemAddress());
	}

	public synchronized static void updateSystemDetailsInCache(SystemDetails systemDetails) {
		logger.info("updateSystemDetailsInCache: Updating system details '{}' from cache.", systemDetails.getSystemAddress());
		List<SystemDetails> systemDetailsListFromCache = (List<SystemDetails>) TransitionCache.getFromCache("SystemsKey");
		// The SystemsKey list must be present; unlike removeSystemDetailsFromCache this method
		// does not check it for null.
		synchronized (systemDetailsListFromCache) {
			for (SystemDetails systemDetailsFromCache : systemDetailsListFromCache) {
				if ((systemDetailsFromCache != null && systemDetailsFromCache.getSystemName() != null && systemDetails.getSystemName() != null && systemDetailsFromCache.getSystemName().equals(
						systemDetails.getSystemName()))
						|| (systemDetailsFromCache.getSystemAddress() != null && systemDetails.getSystemAddress() != null && systemDetailsFromCache.getSystemAddress().equals(
								systemDetails.getSystemAddress()))) {
					systemDetailsFromCache.setInvalidPattern(systemDetails.getInvalidPattern());
					systemDetailsFromCache.setStatus(systemDetails.getStatus());
					systemDetailsFromCache.setSystemAction(systemDetails.getSystemAction());
					systemDetailsFromCache.setSystemAddress(systemDetails.getSystemAddress());
					systemDetailsFromCache.setSystemModel(systemDetails.getSystemModel());
					systemDetailsFromCache.setSystemName(systemDetails.getSystemName());
					systemDetailsFromCache.setSystemType(systemDetails.getSystemType());
					systemDetailsFromCache.setSystemVersion(systemDetails.getSystemVersion());
					systemDetailsFromCache.setVserverNames(systemDetails.getVserverNames());
					systemDetailsFromCache.setFabricNames(systemDetails.getFabricNames());
					systemDetailsFromCache.setPartnerSystemName(systemDetails.getPartnerSystemName());
				}
			}
		}
		logger.info("updateSystemDetailsInCache: Updated system details '{}' from cache.", systemDetails.getSystemAddress());
	}

	/**
	 * Applies the same name-or-address rule as the update and remove methods, so an entry it
	 * reports as existing is one that updateSystemDetailsInCache will change.
	 */
	private static boolean isEntryExist(SystemDetails systemDetails) {
		List<SystemDetails> systemDetailsListFromCache = (List<SystemDetails>) TransitionCache.getFromCache("SystemsKey");
		synchronized (systemDetailsListFromCache) {
			for (SystemDetails systemDetailsFromCache : systemDetailsListFromCache) {
				if ((systemDetailsFromCache != null && systemDetailsFromCache.getSystemName() != null && systemDetails.getSystemName() != null && systemDetailsFromCache.getSystemName().equals(
						systemDetails.getSystemName()))
						|| (systemDetailsFromCache.getSystemAddress() != null && systemDetails.getSystemAddress() != null && systemDetailsFromCache.getSystemAddress().equals(
								systemDetails.getSystemAddress()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A non-null controller takes priority over the cluster, and both null give null; the 7-Mode
	 * entry takes model, host name and OS from the controller, while the cluster entry has an
	 * empty model and uses the cluster name.
	 */
	public static SystemDetails getSystemDetailsFromOntapDevice(Controller controller, Cluster cluster) {
		SystemDetails systemDetails;
		if (controller != null) {
			logger.info("getSystemDetailsFromOntapDevice: Converting controller to system details.");
			systemDetails = new SystemDetails();
			systemDetails.setSystemAddress(controller.getIpAddress());
			systemDetails.setSystemModel(controller.getModel());
			systemDetails.setSystemName(controller.getHostName());
			systemDetails.setStatus(SystemDetails.Status.READY);
			systemDetails.setSystemType("7-Mode Data ONTAP Storage");
			systemDetails.setSystemVersion(controller.getOs());
			logger.info("getSystemDetailsFromOntapDevice: Converting controller to system details.");
		} else if (cluster != null) {
			logger.info("getSystemDetailsFromOntapDevice: Converting cluster to system details.");
			systemDetails = new SystemDetails();
			systemDetails.setSystemAddress(cluster.getIpAddress());
			systemDetails.setSystemModel("");
			systemDetails.setStatus(SystemDetails.Status.READY);
			systemDetails.setSystemName(cluster.getClusterName());
			systemDetails.setSystemType("Clustered Data ONTAP");
			systemDetails.setSystemVersion(cluster.getOs());

			logger.info("getSystemDetailsFromOntapDevice: Updated system details '{}' from cache.", cluster.getIpAddress());
		} else {
			systemDetails = null;
		}
		return systemDetails;
	}

	public static String[] getLinuxCommandlist() {
		return linuxCommandList;
	}

	public static String[] getVmwareCommandlist() {
		return vmwareCommandList;
	}

	public static String[] getAixCommandlist() {
		return aixCommandList;
	}

	public static String[] getPowervmCommandlist() {
		return powervmCommandList;
	}

	public static String[] getCiscoCommandlist() {
		return ciscoCommandList;
	}

	public static String[] getBrocadeCommandlist() {
		return brocadeCommandList;
	}

	/**
	 * Chooses among linux, vmware, aix, powervm and the two switch types, ignoring case; any other
	 * value, such as windows or ontap, returns null, so callers must handle having no commands.
	 */
	public static String[] getHostOrSwitchCommands(String hostOrSwitchType) {
		String[] commandList = null;
		if (LINUX.equalsIgnoreCase(hostOrSwitchType)) {
			commandList = getLinuxCommandlist();
		} else {
			if (VMWARE.equalsIgnoreCase(hostOrSwitchType)) {
				commandList = getVmwareCommandlist();
			} else {
				if (AIX.equalsIgnoreCase(hostOrSwitchType)) {
					commandList = getAixCommandlist();
				} else {
					if (POWERVM.equalsIgnoreCase(hostOrSwitchType)) {
						commandList = getPowervmCommandlist();
					} else {
						if (CISCO.equalsIgnoreCase(hostOrSwitchType)) {
							commandList = getCiscoCommandlist();
						} else {
							if (BROCADE.equalsIgnoreCase(hostOrSwitchType)) {
								commandList = getBrocadeCommandlist();
							}
						}
					}

				}

			}

		}

		return commandList;

	}

	/**
	 * The directory comes from the ETC_DIR property in the option store; the result is its
	 * absolute path followed by the web root, e.g. /opt/x/etc gives
	 * /opt/x/etc/webapp/transition-gui.
	 */
	public static String getAbsolutePathOfTransitionWebApplicaiton() {
		File etcDir = TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());
		return etcDir.getAbsolutePath() + HTTP_ROOTDIR;
	}

	/**
	 * Stores the running flag under INVENTORY_COLLECT_STATUS; getICTStatusFromCache returns null
	 * until this has been called once.
	 */
	public static void updateICTStatusInCache(final Boolean isInventoryCollectRunning) {
		TransitionCache.putInCache(INVENTORY_COLLECT_STATUS, isInventoryCollectRunning);
	}

	public static Boolean getICTStatusFromCache() {
		return (Boolean) TransitionCache.getFromCache(INVENTORY_COLLECT_STATUS);
	}

	/**
	 * Keeps the Thread object running the collection so getICTProcessIdFromCache can hand it back
	 * later; despite the name, the value is the thread itself, not a numeric id.
	 */
	public static void updateICTProcessIdInCache(final Thread processId) {
		TransitionCache.putInCache(INVENTORY_COLLECT_PROCESS_ID, processId);
	}

	public static Thread getICTProcessIdFromCache() {
		return (Thread) TransitionCache.getFromCache(INVENTORY_COLLECT_PROCESS_ID);
	}

	/**
	 * Compiles the pattern on each call and uses find, which with the anchored pattern accepts
	 * only a whole-string match; hostName must be non-null.
	 */
	public static boolean validateHostIP(String hostName) {
		final boolean validIP;
		final Pattern pattern = Pattern.compile(VALID_IPADDRESS_PATTERN);
		final Matcher matcher = pattern.matcher(hostName);
		validIP = matcher.find();
		return validIP;
	}

	// Returns null when the address does not resolve to a host name
	public static String getHostName(String hostAddress) throws UnknownHostException {
		// getCanonicalHostName falls back to the textual IP when reverse lookup fails, so an
		// IP-shaped result means no name was found.
		final String hostName = InetAddress.getByName(hostAddress).getCanonicalHostName();
		if (!validateHostIP(hostName)) {
			return hostName;
		} else {
			return null;
		}
	}

	/**
	 * Forward lookup: an IP literal comes back unchanged, and a name that cannot be resolved
	 * throws UnknownHostException.
	 */
	public static String getHostAddress(String hostName) throws UnknownHostException {
		return InetAddress.getByName(hostName).getHostAddress();
	}

	/**
	 * A LinkedHashMap keeps the eight types in this insertion order; each description is localized
	 * with an empty argument.
	 */
	public static Map<String, String> getSystemTypesWithDescription() {
		Map<String, String> systemsDetailMap = new LinkedHashMap<String, String>();
		systemsDetailMap.put(ONTAP, MsgKey.GUI_SYSTEM_TYPE_ONTAP.localize(""));
		systemsDetailMap.put(WINDOWS, MsgKey.GUI_SYSTEM_TYPE_WINDOWS.localize(""));
		systemsDetailMap.put(LINUX, MsgKey.GUI_SYSTEM_TYPE_LINUX.localize(""));
		systemsDetailMap.put(VMWARE, MsgKey.GUI_SYSTEM_TYPE_VMWARE.localize(""));
		systemsDetailMap.put(AIX, MsgKey.GUI_SYSTEM_TYPE_AIX.localize(""));
		systemsDetailMap.put(POWERVM, MsgKey.GUI_SYSTEM_TYPE_POWERVM.localize(""));
		systemsDetailMap.put(CISCO, MsgKey.GUI_SYSTEM_TYPE_CISCO.localize(""));
		systemsDetailMap.put(BROCADE, MsgKey.GUI_SYSTEM_TYPE_BROCADE.localize(""));
		return systemsDetailMap;
	}

	/**
	 * This Method validates a systemType is one of the supported type for APT with two input (Key and Value)
	 * @param systemType
	 * @return
	 */
	public static boolean validateForAPTSupportedSystemType(String systemType) {
		Map<String, String> supportedSystemsMap = getSystemTypesWithDescription();
		// Keys are tried before descriptions, both ignoring case, so "LINUX" and the localized
		// description of LINUX are both accepted; a null systemType matches neither and gives
		// false.
		for (String key : supportedSystemsMap.keySet()) {
			if (key != null && key.equalsIgnoreCase(systemType)) {
				return true;
			}
		}
		for (Map.Entry<String, String> value : supportedSystemsMap.entrySet()) {
			if (value != null && value.getValue() != null && value.getValue().equalsIgnoreCase(systemType)) {
				return true;
			}
		}
		return false;
	}

	// Maps a system type key or its description to the key
	public static String getSystemType(String systemType) {
		Map<String, String> supportedSystemsMap = getSystemTypesWithDescription();
		for (String key : supportedSystemsMap.keySet()) {
			// Both the key and the description are compared ignoring case, and an unknown type
			// comes back unchanged, e.g. "AIX" gives "aix" and "solaris" stays "solaris";
			// systemType must be non-null because the description comparison calls a method on it.
			if (key.equalsIgnoreCase(systemType)) {
				return key;
			} else if (systemType.equalsIgnoreCase(supportedSystemsMap.get(key))) {
				return key;
			}
		}
		return systemType;
	}

	/**
	 * Fetches the current status of each vfiler of the given 7-Mode controller
	 * and maps it to a vfiler unit status with error message and corrective
	 * action where applicable.
	 * 
	 * @param sevenModeController
	 *			7-Mode controller hostname
	 * @param filerVfilerStatusMap
	 *			vfilers keyed by vfiler name
	 * @return vfiler unit status keyed by vfiler name
	 * @throws TransitionGUIException
	 */
	public static Map<String, VfilerUnitStatus> getControllerVfilerStatusMap(String sevenModeController,
			Map<String, VfilerInfo> filerVfilerStatusMap) throws TransitionGUIException {

		// Setting up the controller vfiler status map with the exact controller
		// vfiler status for a particular controller
		Map<String, VfilerUnitStatus> controllervFilerStatusMap = new HashMap<>();

		try {
			// One 7-Mode runner is obtained for the controller and asked live for each vfiler's
			// status; only the keys of filerVfilerStatusMap are read.
			OnTapGeneric7ModeOps generic7ModeRunner = ObjectUtil.getOntapGeneric7ModeOpsInstance(sevenModeController);

			for (Entry<String, VfilerInfo> controllervFilerStatusEntry : filerVfilerStatusMap.entrySet()) {
				VfilerUnitStatus vfilerUnitStatus = new VfilerUnitStatus();
				String vfilerName = controllervFilerStatusEntry.getKey();
				String vFilerStatus = generic7ModeRunner.getVfilerStatus(vfilerName);

				// StringUtils.equals is null-safe, so a null status falls through every branch to
				// OTHER_STATUS.
				if (StringUtils.equals(vFilerStatus, VfilerStatus.RUNNING.getvFilerStatusToString())) {
					// A running vfiler gets no error message and no corrective action.
					vfilerUnitStatus.setvFilerStatus(VfilerStatus.RUNNING);
				} else if (StringUtils.equals(vFilerStatus, VfilerStatus.STOPPED.getvFilerStatusToString())) {
					vfilerUnitStatus.setvFilerStatus(VfilerStatus.STOPPED);
					vfilerUnitStatus.setvFilerErrorMessage(com.soltevo.transition.gui.MsgKey.GUI_VFILER_STOPPED.localize());
					vfilerUnitStatus.setvFilerCorrectiveAction(com.soltevo.transition.gui.MsgKey.GUI_START_VFILER_CORRECTIVEACTION.localize());
				} else if (StringUtils.equals(vFilerStatus, VfilerStatus.INCONSISTENT.getvFilerStatusToString())) {
					vfilerUnitStatus.setvFilerStatus(VfilerStatus.INCONSISTENT);
					vfilerUnitStatus.setvFilerErrorMessage(com.soltevo.transition.gui.MsgKey.GUI_VFILER_INCONSISTENT.localize());
					vfilerUnitStatus.setvFilerCorrectiveAction(com.soltevo.transition.gui.MsgKey.GUI_VFILER_INCONSISTENT_CORRECTIVEACTION.localize());
				} else if (StringUtils.equals(vFilerStatus, VfilerStatus.DR_BACKUP.getvFilerStatusToString())) {
					// A DR backup vfiler gets an error message but no corrective action.
					vfilerUnitStatus.setvFilerStatus(VfilerStatus.DR_BACKUP);
					vfilerUnitStatus.setvFilerErrorMessage(com.soltevo.transition.gui.MsgKey.GUI_VFILER_DRBACKUP.localize());
				} else {
					vfilerUnitStatus.setvFilerStatus(VfilerStatus.OTHER_STATUS);
					// The raw status text goes into the message so the user sees the value that
					// was not recognized.
					vfilerUnitStatus.setvFilerErrorMessage(com.soltevo.transition.gui.MsgKey.GUI_VFILER_OTHER_STATE.localize(vFilerStatus));
				}
				controllervFilerStatusMap.put(vfilerName, vfilerUnitStatus);
			}

		} catch (TransitionException exception) {
			// If the handler returns instead of throwing, the map holds only the vfilers processed
			// before the failure.
			TransitionGUIExceptionHandler.handleException(exception);
		}

		return controllervFilerStatusMap;
	}

	/**
	 * @return the names of the projects whose sessions, neither aborted nor completed, use the 7-Mode controller
	 */
	public static List<String> getProjectsFor7ModeController(String hostName7Mode) throws TransitionGUIException {
		return getProjectsForHost(hostName7Mode, true);
	}

	/**
	 * @return the names of the projects whose sessions, neither aborted nor completed, use the cluster
	 */
	public static List<String> getProjectsForCluster(String hostNameCluster) throws TransitionGUIException {
		return getProjectsForHost(hostNameCluster, false);
	}

	/**
	 * Matches by host name only, with the flag choosing the 7-Mode or the cluster host field; each
	 * project name is collected once, in the order the projects are read.
	 */
	private static List<String> getProjectsForHost(String hostName, boolean sevenMode) throws TransitionGUIException {
		final List<String> projects = new ArrayList<String>();
		final TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
		for (final Project project : ProjectUtil.getAllProjectsFromJson()) {
			for (final SubProject subProject : project.getSubProjects()) {
				final TransitionSession session = transitionAPIAdapter.getTransitionSession(subProject.getName());
				try {
					// No UUIDs are compared here, unlike in canControllerBeDeleted, so a session
					// that recorded the system under another name is not counted.
					if (hostName.equals(sevenMode ? session.getHostName7Mode() : session.getHostNameCMode())
							&& !isSessionAbortedorCompleted(session.getState()) && !projects.contains(project.getName())) {
						projects.add(project.getName());
					}
				} catch (TransitionException transitionException) {
					TransitionGUIExceptionHandler.handleTransitionException(transitionException);
				}
			}
		}
		return projects;
	}
}
