/*
 * Static helpers for the transition GUI server that read and change lists kept in TransitionCache
 * under fixed keys: "7ModeKey", "ClusterKey", the two non-added keys and "SystemsKey". Lookups
 * walk a cached list and return the first entry whose host name, address, id or name equals the
 * argument. On a miss, each lookup returns "", null or a new empty object, depending on the
 * method. Adding a controller or cluster first removes the non-added entry with the same IP, so
 * the object moves from the non-added list to the added one. Deletion checks, volume state rollups
 * and filer lookups loop over every subproject session from ProjectUtil and TransitionAPIAdapter.
 * Other helpers map core session states to GUI states, resolve names and addresses, store
 * credentials and describe system types.
 */
package com.soltevo.transition.gui.util;

import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static and the class keeps no state of its own. All shared lists live in
 * TransitionCache, so one call sees another's changes only through the cache.
 */
public class TransitionAdapterUtil {
    /**
     * These lower-case type names are the keys of getSystemTypesWithDescription. LINUX also picks
     * the command list in getHostCommands. SWITCHES is not among the map's keys.
     */
    public static final String LINUX                     = "linux";
    public static final String SWITCHES                  = "switches";
    public static final String ONTAP                     = "ontap";
    public static final String WINDOWS                   = "windows";
    public static final String VMWARE                    = "vmware";
    /**
     * Gives a 17-digit stamp: four digits of year; two each of month, day, hour (0-23), minute and
     * second; then three of milliseconds. Every stamp has this fixed width, so stamps sort in time
     * order as plain strings.
     */
    private static final String DATE_PATTERN             = "yyyyMMddHHmmssSSS";
    private static final Logger logger                   = LoggerFactory.getLogger(TransitionAdapterUtil.class);
    /**
     * Returned by getHostCommands for linux hosts. The vmware list below shares the first command
     * and differs only in the second.
     */
    private static final String[] linuxCommandList       = { "uname -n", "lsb_release -a" };
    private static final String[] vmwareCommandList      = { "uname -n", "vmware -v" };
    /**
     * Appended to the absolute ETC_DIR path in getAbsolutePathOfTransitionWebApplicaiton, so it
     * needs its leading slash.
     */
    private static final String HTTP_ROOTDIR             = "/webapp/transition-gui";

    /**
     * Cache keys under which updateICTStatusInCache and updateICTProcessIdInCache store the
     * inventory collect flag and its thread.
     */
    public static final String INVENTORY_COLLECT_STATUS     = "CollectingReport";
    public static final String INVENTORY_COLLECT_PROCESS_ID = "InventoryCollectProcessId";
    private static final String VALID_IPADDRESS_PATTERN     = "^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$";

    /**
     * returns the pingable address for the 7m controller hostname.
     *
     * @throws TransitionGUIException
     */
    public static String getControllerAddress(String hostName) throws TransitionGUIException {
        // The scan reads the list stored under "7ModeKey". A null list or no match, including a
        // null hostName, falls through to the empty string rather than null, so an empty result
        // means no match.
        logger.info("getControllerAddress : Returns the pingable address for the 7m controller hostname- '{}'", hostName);
        @SuppressWarnings("unchecked")
        List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
        if (controllers != null) {
            for (Controller ctr : controllers) {
                // Every field uses equals(), so a host name passed in that only embeds a cached
                // controller's host name does not match. The first controller in cache order wins.
                if (null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress())
                        || hostName.equals(ctr.getSystemId()) || hostName.equals(ctr.getControllerAddress()))) {
                    return ctr.getControllerAddress();
                }
            }
        }
        logger.debug("getControllerAddress : No 7-Mode controller found in cache. Returning empty string.");
        return "";
    }

    /**
     * Returns the cached controller address only when controllerInfo.isMatching(vfiler) holds,
     * delegating to getControllerAddress with the info's host name. Otherwise, and also when that
     * host name matches no cached controller, the result is the empty string. controllerInfo must
     * not be null, because the log call dereferences it first.
     */
    public static String getControllerAddressFromControllerInfo(ControllerInfo controllerInfo, String vfiler )
                             throws TransitionGUIException {
                logger.debug("getControllerAddressFromControllerInfo : Returns the pingable address for the 7m controller provided hostname:'{} : vfiler: '{}", controllerInfo.getHostName(), vfiler);

                if(controllerInfo.isMatching(vfiler))
                    return getControllerAddress(controllerInfo.getHostName());
                return "";
            }

    /**
     * checks if cluster is added.
     *
     * @throws TransitionGUIException
     */
    public static boolean isClusterAdded() throws TransitionGUIException {
        // True only when the "ClusterKey" list exists and holds at least one entry. A list that is
        // present but empty counts as no cluster added.
        @SuppressWarnings("unchecked")
        List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        logger.debug("isClusterAdded : Checks if cluster is added.");
        if (null != clusters && clusters.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * returns cluster address for the 7m controller hostname.
     *
     * @throws TransitionGUIException
     */
    public static String getClusterAddress(String hostName) throws TransitionGUIException {
        // Unlike getClusterIPAddress, this matches on cluster name alone, so passing a host name
        // or IP address returns the empty string.
        @SuppressWarnings("unchecked")
        List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        logger.debug("getClusterAddress : Returns the cluster address for the 7m controller with hostname- '{}' ", hostName);
        if (clusters != null) {
            for (Cluster ctr : clusters) {
                if (null != hostName && hostName.equals(ctr.getClusterName())) {
                    return ctr.getClusterAddress();
                }
            }
        }
        return "";
    }

    /**
     * returns cluster IP address for the 7m controller hostname.
     *
     * @throws TransitionGUIException
     */
    public static String getClusterIPAddress(String hostName) throws TransitionGUIException {
        // Accepts any of four identifiers (host name, cluster name, IP address, cluster address)
        // and answers with the IP address of the first cluster that matches. For example, passing
        // a cluster's address returns that cluster's IP.
        @SuppressWarnings("unchecked")
        List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        logger.debug("getClusterIPAddress : Returns the cluster IP address for the 7m controller with hostname- '{}' ", hostName);
        if (clusters != null) {
            for (Cluster ctr : clusters) {
                if (null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getClusterName())
                        || hostName.equals(ctr.getIpAddress()) || hostName.equals(ctr.getClusterAddress()))) {
                    return ctr.getIpAddress();
                }
            }
        }
        return "";
    }

    /**
     * gets the cluster name from cache with uuid
     *
     * @throws TransitionGUIException
     */
    public static String getClusterNameWithUuid(String uuid) throws TransitionGUIException {
        // Linear scan of "ClusterKey" using equals. A null or unknown uuid gives the empty string.
        @SuppressWarnings("unchecked")
        List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        logger.debug("getClusterNameWithUuid : Fetches the cluster name with UUID- '{}' ", uuid);
        if (clusters != null) {
            for (Cluster ctr : clusters) {
                if (null != uuid && uuid.equals(ctr.getUuid())) {
                    return ctr.getClusterName();
                }
            }
        }
        return "";
    }

    /**
     * get IP address of controller
     *
     * @throws TransitionGUIException
     */
    public static String getControllerIPAddress(String hostName) throws TransitionGUIException {
        // Matches host name, IP address or controller address. Unlike getControllerAddress it does
        // not match the system id, so a system id passed here yields the empty string.
        @SuppressWarnings("unchecked")
        List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
        logger.debug("getControllerIPAddress: Returns the ip address for the 7m controller with hostname- '{}' provided", hostName);
        if (controllers != null) {
            for (Controller ctr : controllers) {
                if (null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress())
                        || hostName.equals(ctr.getControllerAddress()))) {
                    return ctr.getIpAddress();
                }
            }
        }
        return "";
    }

    /**
     * returns the cluster name for the cmode controller provided
     *
     * @throws TransitionGUIException
     */
    public static String getClusterName(Cluster cluster) throws TransitionGUIException {
        // indexOf relies on Cluster.equals, so the argument only needs to equal a cached entry,
        // not be the same object; the name returned comes from the cached entry. The cast means
        // the cached list has to be an ArrayList.
        @SuppressWarnings("unchecked")
        ArrayList<Cluster> clusters = (ArrayList<Cluster>) TransitionCache.getFromCache("ClusterKey");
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
     * returns the host name for the 7mode controller provided.
     *
     * @throws TransitionGUIException
     */
    public static String getHostName(Controller controller) throws TransitionGUIException {
        // Same equals-based lookup as getClusterName, but over "7ModeKey", returning the cached
        // controller's host name or the empty string.
        @SuppressWarnings("unchecked")
        ArrayList<Controller> controllers = (ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey");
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
     * Returns the controller object from the cache with controller hostname.
     *
     * @throws TransitionGUIException
     */
    public static Controller getController(String hostName) throws TransitionGUIException {
        // Returns null when nothing matches, whereas getCluster and getClusterObject return a new
        // empty Cluster. Of these three lookups, only this one needs a null check on its result.
        Controller controller = null;
        @SuppressWarnings("unchecked")
        List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
        logger.debug("getController : Fetching controller object from cache for the 7m controller with hostname- '{}' ", hostName);
        if (null != controllers) {
            for (Controller ctr : controllers) {
                if (null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress())
                        || hostName.equals(ctr.getControllerAddress()))) {
                    return ctr;
                }
            }
        }
        return controller;
    }

    /**
     * Returns the cluster object from the cache with clustername.
     *
     * @throws TransitionGUIException
     */
    public static Cluster getCluster(String clusterName) throws TransitionGUIException {
        // The fresh Cluster is the not-found result, so this method does not return null. A miss
        // has to be told apart by the object's fields, not by a null test.
        Cluster cluster = new Cluster();
        @SuppressWarnings("unchecked")
        List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        logger.debug("getCluster :Returns the cluster object for the clustername -'{}' ", clusterName);
        if (clusters != null) {
            for (Cluster ctr : clusters) {
                if (null != clusterName && clusterName.equals(ctr.getClusterName())) {
                    return ctr;
                }
            }
        }
        return cluster;
    }

    /**
     * Returns the cluster object from the cache with host name, IP address or cluster address.
     *
     * @throws TransitionGUIException
     */
    public static Cluster getClusterObject(String hostName) throws TransitionGUIException {
        // Matches host name, IP address or cluster address, but not cluster name. Like getCluster,
        // it falls back to a new empty Cluster.
        Cluster cluster = new Cluster();
        @SuppressWarnings("unchecked")
        List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        logger.debug("getCluster :Returns the cluster object for the clustername -'{}' ", hostName);
        if (clusters != null) {
            for (Cluster ctr : clusters) {
                if (null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress())
                        || hostName.equals(ctr.getClusterAddress()))) {
                    return ctr;
                }
            }
        }
        return cluster;
    }

    /**
     * Returns list of all seven mode controllers from Transition Cache
     *
     * @throws TransitionGUIException
     */
    public static List<Controller> getAllContollers() throws TransitionGUIException {
        // Builds a new list from the cached one, skipping any entry equal to one already added.
        // Duplicates by Controller.equals collapse to their first occurrence and order is kept.
        // Changing the returned list leaves the cache alone, though the Controller objects
        // themselves are shared.
        List<Controller> controllers = new ArrayList<Controller>();
        logger.debug("getAllContollers : Returns list of all seven mode controllers from Transition Cache ");
        @SuppressWarnings("unchecked")
        List<Controller> controllerList = (ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey");
        if (controllerList != null) {
            for (Controller ctr : controllerList) {
                if (!controllers.contains(ctr))
                    controllers.add(ctr);
            }
        }
        return controllers;
    }

    /**
     * checks if the controller exists in cache
     *
     * @throws TransitionGUIException
     */
    public static boolean hasController(Controller controller) throws TransitionGUIException {
        logger.debug("hasController : Checks if the controller exists in cache");
        // The cache is read twice, once for the null test and once for contains. Membership is
        // decided by Controller.equals.
        if (null != TransitionCache.getFromCache("7ModeKey")
                && ((ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey"))
                        .contains(controller))
            return true;
        return false;
    }

    /**
     * checks if the cluster exists in cache
     *
     * @throws TransitionGUIException
     */
    public static boolean hasCluster(Cluster cluster) throws TransitionGUIException {
        logger.debug("hasCluster : Checks if the cluster exists in cache");
        // Same two-read test as hasController, with membership decided by Cluster.equals.
        if (null != TransitionCache.getFromCache("ClusterKey") && ((ArrayList<Cluster>) TransitionCache.getFromCache("ClusterKey")).contains(cluster))
            return true;
        return false;
    }

    /**
     * checks if controller can be deleted.
     *
     * @throws TransitionGUIException
     */
    public static boolean canDeleteController(Controller controller) throws TransitionGUIException {
        // The check uses the controller address and system id. A session blocks deletion if it
        // names the same host or records the same filer UUID.
        String hostName = controller.getControllerAddress();
        String uid = controller.getSystemId();
        return canControllerBeDeleted(hostName, uid);
    }

    /**
     * Searches the "7ModeNonAddedKey" list, not the added controllers, comparing IP addresses
     * exactly. The first match's system id is returned; no match gives the empty string. Each
     * cached entry needs a non-null IP address, since equals is called on it.
     */
    public static String getControllerUidFrmCache(String hostName) {

        @SuppressWarnings("unchecked")
        List<Controller> controllers = (ArrayList<Controller>) TransitionCache.getFromCache("7ModeNonAddedKey");
        if (null != controllers) {
            for (Controller controlerObj : controllers) {
                if (controlerObj.getIpAddress().equals(hostName)) {
                    return controlerObj.getSystemId();
                }
            }
        }
        return "";
    }

    /**
     * Cluster counterpart of getControllerUidFrmCache over "ClusterNonAddedKey". Returns the UUID
     * of the first cluster whose IP address equals hostName.
     */
    public static String getClusterUIdFrmCache(String hostName) {

        @SuppressWarnings("unchecked")
        List<Cluster> clusterObj = (ArrayList<Cluster>) TransitionCache.getFromCache("ClusterNonAddedKey");
        if (null != clusterObj) {
            for (Cluster controlerObj : clusterObj) {
                if (controlerObj.getIpAddress().equals(hostName)) {
                    return controlerObj.getUuid();
                }
            }
        }
        return "";
    }

    /**
     * checks if controller can be deleted if controller is not part of any session.
     *
     * @throws TransitionGUIException
     */
    public static boolean canControllerBeDeleted(String hostName, String uid) throws TransitionGUIException {
        // Collects the names of projects that still use the controller. The exception thrown at
        // the end lists them comma-separated, e.g. "Controller cannot be deleted, controller is
        // used in Project(s): P1,P2".
        StringBuilder projectHasController = new StringBuilder();
        TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
        logger.debug("canDeleteController : Checks if controller can be deleted if controller is not part of any session: '{}' ", hostName);
        for (Project project : ProjectUtil.getAllProjectsFromJson()) {
            for (SubProject subProject : project.getSubProjects()) {
                // The session lookup sits outside the try, so only the comparisons below are
                // covered by the TransitionException handler.
                TransitionSession session = transitionAPIAdapter.getTransitionSession(subProject.getName());
                try {
                    // A session counts only when it names this controller by host name or filer
                    // UUID and is neither ABORTED nor COMPLETED. Finished or abandoned sessions do
                    // not block deletion.
                    if ((session.getHostName7Mode().equals(hostName)
                            || session.getFilerInfo().getFilerUuid().equals(uid) )&& !( session.getState()
                                .equals(TransitionSessionState.ABORTED)
                            || session.getState().equals(TransitionSessionState.COMPLETED))) {
                        // The first name is added without a comma. Each break leaves the
                        // subproject loop, so a project with several matching subprojects is named
                        // once.
                        if (StringUtils.isBlank(projectHasController.toString())) {
                            projectHasController.append(project.getName());
                            break;
                        }
                        // Appending project name to the string builder.
                        projectHasController.append("," + project.getName());
                        break;
                    }
                } catch (TransitionException transitionException) {
                    logger.error("Error occured while executing canDeleteController: '{}' ", transitionException.getLocalizedMessage());
                    TransitionGUIExceptionHandler.handleTransitionException(transitionException);
                }
            }
        }
        // If no active session matched, true is returned and the controller may be deleted.
        // Otherwise this method throws rather than returning false.
        if (StringUtils.isNotBlank(projectHasController.toString()))
            throw new TransitionGUIException(
                    "Controller cannot be deleted, controller is used in Project(s): " + projectHasController.toString());
        return true;
    }

    /**
     * checks if cluster can be deleted before deleting
     *
     * @throws TransitionGUIException
     */
    public static boolean canDeleteCluster(Cluster cluster) throws TransitionGUIException {
        // Clusters are checked by IP address and UUID, so the host-name test below compares each
        // session's C-Mode host name with the cluster's IP.
        String hostName = cluster.getIpAddress();
        String uid = cluster.getUuid();
        return canClusterBeDeleted(hostName, uid);
    }

    /**
     * Same scan as canControllerBeDeleted, but against each session's C-Mode host name and cluster
     * UUID. It throws with the comma-separated project names when any active session uses the
     * cluster, and returns true otherwise.
     */
    public static boolean canClusterBeDeleted(String hostName,String uid) throws TransitionGUIException {
        StringBuilder projectHasCluster = new StringBuilder();
        TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
        logger.debug("canDeleteCluster : Checks if cluster can be deleted ; '{}'", hostName);
        for (Project project : ProjectUtil.getAllProjectsFromJson()) {
            for (SubProject subProject : project.getSubProjects()) {
                TransitionSession session = transitionAPIAdapter.getTransitionSession(subProject.getName());
                try {
                    // The UUID test is guarded because getClusterInfo can be null. Without the
                    // null check, such a session would raise a NullPointerException here.
                    if ((session.getHostNameCMode().equals(hostName)
                            || ( null!= session.getClusterInfo() && session.getClusterInfo().getClusterUuid().equals(uid)) ) && !( session.getState()
                                    .equals(TransitionSessionState.ABORTED)
                                || session.getState().equals(TransitionSessionState.COMPLETED))) {
                        if (StringUtils.isBlank(projectHasCluster.toString())) {
                            projectHasCluster.append(project.getName());
                            break;
                        }
                        // Appending project name to the string builder.
                        projectHasCluster.append("," + project.getName());
                        break;
                    }
                } catch (TransitionException transitionException) {
                    logger.error("Error occured while executing canDeleteCluster: '{}' ", transitionException.getLocalizedMessage());
                    TransitionGUIExceptionHandler.handleTransitionException(transitionException);
                }
            }
        }
        if (StringUtils.isNotBlank(projectHasCluster.toString()))
            throw new TransitionGUIException("Cluster cannot be deleted, cluster is used in Project(s): " + projectHasCluster.toString());
        return true;
    }

    /**
     * Gets the map keys of the source that are not in the destination
     *
     * @return List of keys
     *
     */

    public static List<String> getSourceMapDiffernce(Map<String, ?> source, Map<String, ?> destination) {
        // Worked example: source keys {a, b, c} and destination keys {b, d}. commonList1 is the
        // same list object as sourceKeyList, so retainAll trims it to [b]. sourceDiffList is a
        // separate fresh list [a, b, c]; removing [b] leaves [a, c]. A null source gives an empty
        // list, a null destination gives every source key, and order follows the source map's
        // iteration.
        List<String> sourceKeyList = getAllKeys(source);
        List<String> destinationKeyList = getAllKeys(destination);
        List<String> commonList1 = sourceKeyList;
        List<String> commonList2 = destinationKeyList;
        List<String> sourceDiffList = getAllKeys(source);
        commonList1.retainAll(destinationKeyList);
        commonList2.retainAll(sourceKeyList);
        sourceDiffList.removeAll(commonList1);

        return sourceDiffList;
    }

    /**
     * Copies the key set into a new ArrayList in iteration order. A null map yields an empty list,
     * which is how getSourceMapDiffernce tolerates null arguments.
     */
    private static List<String> getAllKeys(Map<String, ?> map1) {
        List<String> key = new ArrayList<String>();
        if (map1 != null) {
            for (Iterator<String> mapIterator = map1.keySet().iterator(); mapIterator.hasNext();) {
                key.add(mapIterator.next());
            }
        }
        return key;
    }

    /**
     * Gets list of the distinct values of the map.
     */
    public static ArrayList<String> getListFromMap(Map<String, String> map) {
        // Values pass through a HashSet, so duplicates collapse and the list follows the set's
        // order, not the map's. For example, {x=a, y=b, z=a} yields a and b once each. A null
        // value appears at most once; a null map throws.
        ArrayList<String> key = new ArrayList<String>();
        Set<String> set = new HashSet<String>();
        for (Entry<String, String> entry : map.entrySet()) {
            set.add(entry.getValue());
        }
        key.addAll(set);
        return key;
    }

    /**
     * Compares, ignoring case, against each state's getValue() string. A null argument throws,
     * since equalsIgnoreCase is called on it.
     */
    public static boolean isSessionAbortedorCompleted(String sessionState) {
        return (sessionState.equalsIgnoreCase(TransitionSessionState.ABORTED.getValue()) || sessionState
                .equalsIgnoreCase(TransitionSessionState.COMPLETED.getValue()));
    }

    /**
     * Enum form of the same test by equals. A null state also throws, because equals is called on
     * the argument.
     */
    public static boolean isSessionAbortedorCompleted(TransitionSessionState sessionState) {
        return (sessionState.equals(TransitionSessionState.ABORTED) || sessionState.equals(TransitionSessionState.COMPLETED));
    }

    /**
     * The answer comes from a freshly refreshed LIF map for the cluster. It is the localized
     * "already exists" message when the IP is found, and null when the IP is absent, null or
     * empty; null or empty skips the lookup entirely.
     */
    public static String validateIPExistsOnCMode(TransitionZapiAdapter transitionZapiAdapter, String hostname, String ip4Address)
            throws TransitionGUIException {
        logger.debug("validateIPExistsOnCMode : Verifies if IP exists on cluster target:'{}' , ipaddress : '{}'", hostname,
                ip4Address);
        OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(hostname);
        Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap = null;
        try {
            refreshedClusterLifInfoMap = sconCModeRunner.refreshAndFetchClusterLifInfoMap();
        } catch (TransitionException e) {
            logger.error("Error occured while executing validateIPExistsOnCMode: '{}' ", e.getLocalizedMessage());
            // If the refresh fails and the handler returns, the map stays null and is still passed
            // to ipExitsOnCMode below.
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        if (null != ip4Address && !StringUtils.isEmpty(ip4Address)
                && (transitionZapiAdapter.ipExitsOnCMode(refreshedClusterLifInfoMap, hostname, ip4Address))) {
            // The message goes to the exception handler first; the return below is reached only if
            // that handler returns.
            String errorString = MsgKey.GUI_IP_ALREADY_EXISTS.localize(ip4Address);
            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(errorString));
            return errorString;
        }
        return null;
    }

    /**
     * Rewrites each message in place, e.g. "Volume offline" becomes "[sub1] Volume offline".
     * Calling this twice on the same list adds the prefix twice.
     */
    public static void prefixMessageWithSubprojectName(List<PreCheckDetailedInfo> info, String sessionName) {
        for (PreCheckDetailedInfo detInfo : info) {
            detInfo.setMessage("[" + sessionName + "] " + detInfo.getMessage());
        }
    }

    /**
     * IN_TRANSITION_STATE takes priority over COMPLETE_STATE. If one subproject finished the
     * volume and another still moves it, the answer is in transition. No subproject holding the
     * volume gives the empty string.
     */
    public static String getVolumeTransitionState(List<SubprojectTransitionStatus> subprojectVolumeTransitionStates,
            String volumeName) {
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
     * Adds one entry per subproject that knows the volume: COMPLETED maps to COMPLETE_STATE, and
     * any other session state, null included, to IN_TRANSITION_STATE. Subprojects without the
     * volume add nothing. These comparisons use the GUI TransitionSessionState, not the core enum
     * imported above.
     */
    private static List<String> getVolumeTransitionStates(List<SubprojectTransitionStatus> subprojectTransitionStates,
            String volumeName) {
        List<String> volumeStates = new ArrayList<String>();
        logger.debug("getVolumeTransitionStates : Gets the list of VolumeTransitionState of all the subprojects where volume match found : Volume : '{}'", volumeName);

        for (SubprojectTransitionStatus subprojectVolumeTransitionState : subprojectTransitionStates) {
            TransitionState volumeTransitionState = subprojectVolumeTransitionState.getVolumeState(volumeName);
            if (null != volumeTransitionState
                    && (volumeTransitionState.getSessionState() == com.soltevo.transition.gui.common.TransitionSessionState.COMPLETED)) {
                volumeStates.add(TransitionConstant.COMPLETE_STATE);
            } else if (null != volumeTransitionState
                    && (volumeTransitionState.getSessionState() != com.soltevo.transition.gui.common.TransitionSessionState.COMPLETED)) {
                volumeStates.add(TransitionConstant.IN_TRANSITION_STATE);
            }
        }
        return volumeStates;
    }

    /**
     * Returns a status only for a subproject whose session belongs to the filer. A session matches
     * by 7-Mode host name, ignoring case, or by a non-blank filer UUID equal to the given
     * controller's system id. A null subproject, a mismatch, a missing state or an ABORTED state
     * all give null.
     */
    private static SubprojectTransitionStatus getSubprojectTransitionState(String filerName, String vFilerName, SubProject subproject,Controller controller )
            throws TransitionGUIException {
        if (null != subproject) {
            TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
            logger.debug("getSubprojectTransitionState : Fetches the subproject state and list of volumes in the subproject");

            TransitionSession session = transitionAPIAdapter.getTransitionSession(subproject.getName());
            try {
                String sevenmodeHost = session.getHostName7Mode();
                String uuid = session.getFilerInfo().getFilerUuid();
                if (sevenmodeHost.equalsIgnoreCase(filerName) || (StringUtils.isNotBlank(uuid) && null != controller &&
                                  uuid.equals(controller.getSystemId()))) {
                    // The session state is fetched by name only after the filer test passes, so
                    // sessions for other filers cost no extra lookup.
                    TransitionState state = transitionAPIAdapter.getTransitionSessionState(session.getSessionName());
                    if (state == null || (com.soltevo.transition.gui.common.TransitionSessionState.ABORTED == state.getSessionState())) {
                        return null;
                    }
                    SubprojectTransitionStatus subprojectTransitionStatus = new SubprojectTransitionStatus();
                    subprojectTransitionStatus.setSubprojectName(subproject.getName());
                    subprojectTransitionStatus.setVolumes(session.get7ModeVolumes());
                    subprojectTransitionStatus.setSubprojectState(state);
                    return subprojectTransitionStatus;
                }
            } catch (TransitionException e) {
                logger.error("Error occured while executing getSubprojectTransitionState: '{}' ", e.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleTransitionException(e);
            }
        }
        return null;
    }

    /**
     * Skips every project whose name equals projectName, so the result covers the filer's sessions
     * in all other projects; projectName must not be null. The controller is looked up once by
     * filerName and may be null, which leaves only host-name matching in
     * getSubprojectTransitionState.
     */
    public static List<SubprojectTransitionStatus> populateSubprojectTranstionStates(String filerName, String vFilerName, String projectName)
            throws TransitionGUIException {
        List<Project> projects = ProjectUtil.getAllProjectsFromJson();
        List<SubprojectTransitionStatus> subprojectTransitionStates = new ArrayList<SubprojectTransitionStatus>();
        logger.info("populateSubprojectTranstionStates : Populating the subprojects with volume transition status : Host name : '{}', project name :'{}'", filerName, projectName);
        Controller controller = TransitionAdapterUtil.getController(filerName);
        if (null != projects && !projects.isEmpty()) {
            for (Project project : projects) {
                if (!(projectName.equals(project.getName()))) {
                    if (null != project.getSubProjects()) {
                        for (SubProject subproject : project.getSubProjects()) {
                           SubprojectTransitionStatus subprojectTransitionStatus = getSubprojectTransitionState(filerName, vFilerName,
                                    subproject,controller);
                            if (null != subprojectTransitionStatus)
                                subprojectTransitionStates.add(subprojectTransitionStatus);
                        }
                    }
                }
            }
        }
        return subprojectTransitionStates;
    }

    /**
     * @param optionName
     * @param msgKey
     * @param defaultValue
     * @return OptionValue
     */
    @SuppressWarnings("unchecked")
    public static int getOptionValue(final String optionName, final com.soltevo.transition.common.MsgKey msgKey, final int defaultValue) {
        logger.debug("getOptionValue : Fetches the value from transitiontool.conf for the option - '{}'", optionName);
        // Builds a hidden integer option with the given default on each call and reads its value
        // from the shared option store. The result is unboxed to int on return.
        final Option<Integer> option = Option.intOption(optionName, msgKey).defaultValue(defaultValue).hidden();
        final Integer optionValue = (Integer) option.get(TransitionOptionValueStore.getOptionValueStore());
        return optionValue;
    }

    /**
     * Collects distinct 7-Mode host names, in first-seen order, across all subprojects whose
     * session filer UUID equals uuid. For example, sessions recorded as filer1, filer1 and
     * filer1.lab for one UUID give [filer1, filer1.lab]. uuid must be non-null; a
     * TransitionException for one subproject goes to the handler.
     */
    public static List<String> getFilerWithUuid(String uuid) throws TransitionGUIException {
        List<Project> projects = ProjectUtil.getAllProjectsFromJson();
        List<String> hostNames = new ArrayList<String>();
        logger.debug("getFilerWithUuid : Fetches the list of hostname7Mode in all subprojects with same uuid : '{}'", uuid);
        if (null != projects && !projects.isEmpty()) {
            for (Project project : projects) {
                if (null != project.getSubProjects()) {
                    for (SubProject subproject : project.getSubProjects()) {
                        TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
                        try {
                            TransitionSession session = transitionAPIAdapter.getTransitionSession(subproject.getName());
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
     * @return Timestamp
     */
    public static String generateTimeStamp() {
        // A new SimpleDateFormat is made on each call because that class holds mutable state and
        // cannot be shared between threads.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN); // yyyyMMddHHmmssSSS
        return simpleDateFormat.format(date);
    }

    /**
     * Placeholder volume carrying only a name: size and used amount are zero, and type and status
     * are empty strings. Code reading these fields gets values instead of nulls.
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
     * Blocks both plain and SnapMirror selection and records the same message in both reason
     * lists. disableSnapMirrorSelection below changes only the secondary side.
     */
    public static void disableVolumeSelection(Volume volumeTempObj, String message) {
        volumeTempObj.setTransitionable(false);
        volumeTempObj.setSecondaryTransitionable(false);
        volumeTempObj.getNotSelectableReasons().add(message);
        volumeTempObj.getSnapMirrorNotSelectableReasons().add(message);
    }

    /**
     * Leaves the primary transitionable flag untouched; only the secondary flag and the SnapMirror
     * reasons change.
     */
    public static void disableSnapMirrorSelection(Volume volumeTempObj, String message) {
        volumeTempObj.setSecondaryTransitionable(false);
        volumeTempObj.getSnapMirrorNotSelectableReasons().add(message);
    }

    /**
     * True when the vserver's allowed protocols include "nfs" or "cifs", compared
     * case-sensitively. A null list, or one with only other protocols such as iscsi, gives false.
     */
    public static boolean isNASEnabled(VserverInfo vServerObj) {
        List<String> list = vServerObj.getAllowedProtocols();
        if (list == null) {
            return false;
        }
        if (!list.contains("nfs") && !list.contains("cifs")) {
            return false;
        }else {
          return true;
        }
    }

    /**
     * Joins non-empty entries with commas and trims the last comma, e.g. [nfs, "", cifs] gives
     * "nfs,cifs". An empty list, or one with only empty or null entries, returns the empty string
     * before substring runs, so the length never reaches -1. A null list throws.
     */
    public static String getCommaSeperatedString(List<String> protocols) {
        StringBuilder availableProtocols = new StringBuilder();
        for (String protocol : protocols) {
            if (!StringUtils.isEmpty(protocol)) {
                availableProtocols.append(protocol).append(",");
            }
        }
        if (StringUtils.isBlank(availableProtocols.toString())) {
            return availableProtocols.toString();
        }
        return availableProtocols.substring(0, availableProtocols.length() - 1);
    }

    /**
     * Divides bytes by 1,073,741,824 (2^30) and floors to three decimals, e.g. 1,610,612,736 bytes
     * gives 1.500 and 1,073,741,825 gives 1.000. divide needs no MathContext because dividing by a
     * power of two always ends in a terminating decimal. The size passes through a double on the
     * way.
     */
    public static BigDecimal getVolumeSizeInGb(BigInteger volSize) {
        BigDecimal divider = new BigDecimal(1.073741824E09);
        return new BigDecimal(volSize.doubleValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
    }

    /**
     * Validates the credentials against the device first, then clears stored entries for the host,
     * then adds ONTAP credentials under the name exactly as given. A TransitionException goes to
     * the handler. A failed name or address lookup is logged with its stack trace and rethrown as
     * a TransitionGUIException carrying its message.
     */
    public static void addDeviceToCredentialBank(String hostname, String username, String password) throws TransitionGUIException {
        try {
            CredentialBank credBank = CredentialBankFactory.getCredentialBank();
            String ipAddress = "";
            String hostFQDN = "";
            // A dotted-quad host is treated as an IP address and resolved to a name; otherwise the
            // name is resolved to an address. Either lookup can throw UnknownHostException, which
            // is logged and reported as a TransitionGUIException.
            if(validateHostIP(hostname)){
                ipAddress = hostname;
                // getHostName returns null when reverse lookup only echoes the address, so
                // hostFQDN can be null here; the second removal below is then skipped.
                hostFQDN = getHostName(hostname);
            }else{
                hostFQDN = hostname;
                ipAddress = TransitionAdapterUtil.getHostAddress(hostname);
            }

            // Validate the credentials against the host
            credBank.validateHost(hostname, username, password);
            // If devices need to be replaced, delete the existing entry
            if(!StringUtils.isEmpty(ipAddress) && credBank.doesHostHaveCredentials(hostname)){
                // Runs only when resolution produced an address, and clears the entry stored under
                // the given name, not under that address.
                credBank.removeCredentials(hostname);
            }
            if(!StringUtils.isEmpty(hostFQDN) && credBank.doesHostHaveCredentials(hostFQDN)){
                // The resolved full name is cleared as well, so an entry stored earlier under the
                // long form of the name does not outlive the new one.
                credBank.removeCredentials(hostFQDN);
            }
            // The system type is ontap here whatever device the name points to, and inventory
            // import is switched off for this entry.
            credBank.addCredentials(hostname, new Credentials().withUserName(username)
                        .withPasswd(password).withSystemType(ONTAP.toLowerCase())
                        .withImportInventory(false), true);
        } catch (TransitionException transitionException) {
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        } catch (UnknownHostException e) {
            TransitionGUIExceptionHandler.logStackTrace(e);
            throw new TransitionGUIException(e.getLocalizedMessage());
        }
    }

    /**
     * An invalid name is reported through the exception handler with a localized message rather
     * than by a returned flag; a valid name returns silently.
     */
    public static void validateHostname(String hostName) throws TransitionGUIException {
        if (!ValidationUtils.validateHostname(hostName)) {
            TransitionGUIExceptionHandler
                    .handleTransitionException(new TransitionException(MsgKey.GUI_CONTROLLER_HOSTNAME_INVALID.localize()));
        }
    }

    /**
     * Asks the bank from CredentialBankFactory, fetched anew on each call.
     */
    public static boolean doesHostHaveCredentials(String hostName) {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        return credBank.doesHostHaveCredentials(hostName);
    }

    /**
     * Lookup failures surface as CredentialBankException, not wrapped into a GUI exception as in
     * addDeviceToCredentialBank.
     */
    public static Credentials getCredentials(String hostName) throws CredentialBankException {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        return credBank.getCredentials(hostName);
    }

    /**
     * This method convert the transition session states to GUI session states.
     *
     * @throws TransitionSessionException
     */
    public static com.soltevo.transition.gui.common.TransitionSessionState convertTrasitionSessionStateToGUISessionState(
            TransitionSession transitionSession) throws TransitionSessionException {

        // Reads the core state and maps it through getGUISessionState, so a state with no GUI
        // mapping yields null.
        TransitionSessionState transitionSessionState = transitionSession.getState();
        com.soltevo.transition.gui.common.TransitionSessionState sessionState = getGUISessionState(transitionSessionState);
        return sessionState;
    }

    /**
     * This method convert the transition session states to GUI session states.
     */
    public static com.soltevo.transition.gui.common.TransitionSessionState convertTrasitionSessionStateToGUISessionState(
            String sessionStateString) {

        logger.debug("convertTrasitionSessionStateToGUISessionState: Converting session state to GUI state. Current state in string: '{}'.", sessionStateString);

        // The string is first turned into the core enum and then mapped the same way, so both
        // overloads agree for the same state.
        TransitionSessionState transitionSessionState = TransitionSessionState.getStateFromValue(sessionStateString);
        com.soltevo.transition.gui.common.TransitionSessionState sessionState = getGUISessionState(transitionSessionState);

        logger.debug("convertTrasitionSessionStateToGUISessionState: Successfully converted session state to GUI state. GUI state: '{}'.", sessionState);

        return sessionState;
    }

    /**
     * This method returns GUI session states based on transition session state.
     */
    private static com.soltevo.transition.gui.common.TransitionSessionState getGUISessionState(
            TransitionSessionState transitionSessionState) {

        // Maps seven core states one-to-one by identity. Null or any state not listed gives null,
        // so a null GUI state is a possible result.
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
        } else if (transitionSessionState == TransitionSessionState.ABORTED) {
            sessionState = com.soltevo.transition.gui.common.TransitionSessionState.ABORTED;
        }

        return sessionState;
    }

    /**
     * This method convert the transition session substates to GUI session substates.
     *
     * @throws TransitionSessionException
     */
    public static TransitionSessionSubstate convertTrasitionSessionSubStateToGUISessionSubState(TransitionSession session)
            throws TransitionSessionException {

        TransitionSessionSubstate sessionSubState = null;
        // The core substate is derived by SessionUtil.getSessionSubstate and then mapped by
        // getGUISessionSubstate.
        com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate transitionSessionSubState = SessionUtil.getSessionSubstate(session);
        sessionSubState = getGUISessionSubstate(transitionSessionSubState);
        return sessionSubState;
    }

    /**
     * This method convert the transition session substates to GUI session substates.
     */

    public static TransitionSessionSubstate convertTrasitionSessionSubStateToGUISessionSubState(
            String sessionSubstateString) {

        TransitionSessionSubstate sessionSubState = null;

        logger.debug("convertTrasitionSessionSubStateToGUISessionSubState: Converting session substate to GUI substate. Current substate in string: '{}'.", sessionSubstateString);

        // A substate string becomes the core enum first, so this overload and the session overload
        // map the same substate the same way.
        com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate transitionSessionSubState = com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate
                .getSubstateFromValue(sessionSubstateString);
        sessionSubState = getGUISessionSubstate(transitionSessionSubState);

        logger.debug("convertTrasitionSessionSubStateToGUISessionSubState: Successfully converted session substate to GUI substate. GUI substate: '{}'.", sessionSubState);

        return sessionSubState;
    }

    /**
     * This method returns GUI session substate from transition session substates.
     */
    private static TransitionSessionSubstate getGUISessionSubstate(
            com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate transitionSessionSubState) {

        logger.debug("getGUISessionSubstate: Retrieving GUI substate for transition session substate: '{}'.", (transitionSessionSubState != null) ? transitionSessionSubState.toString() : null);

        // Nine core substates map to the GUI substate of the same name; a null or unlisted
        // substate leaves the result null.
        TransitionSessionSubstate sessionSubState = null;

        if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.READ_WRITE) {
            sessionSubState = TransitionSessionSubstate.READ_WRITE;
        } else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.PREPARING) {
            sessionSubState = TransitionSessionSubstate.PREPARING;
        } else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_UPDATE) {
            sessionSubState = TransitionSessionSubstate.COPY_UPDATE;
        } else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_UNKNOWN) {
            sessionSubState = TransitionSessionSubstate.COPY_UNKNOWN;
        } else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_PAUSE) {
            sessionSubState = TransitionSessionSubstate.COPY_PAUSE;
        } else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_BROKEN) {
            sessionSubState = TransitionSessionSubstate.COPY_BROKEN;
        } else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_BASELINE) {
            sessionSubState = TransitionSessionSubstate.COPY_BASELINE;
        } else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_ANY) {
            sessionSubState = TransitionSessionSubstate.COPY_ANY;
        } else if (transitionSessionSubState == com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate.COPY_RESYNC) {
            sessionSubState = TransitionSessionSubstate.COPY_RESYNC;
        }

        logger.debug("getGUISessionSubstate: Successfully retrieving GUI substate for transition session substate. GUI substate '{}'.", sessionSubState);
        return sessionSubState;
    }

    /**
     * This method will return boolean value for vol sm status fetching decision.
     *
     * @throws TransitionSessionException
     */
    public static boolean needToFetchVolumeSnapMirrorStatus(TransitionSession session) throws TransitionSessionException {
        // Status is fetched by default and skipped only for PREPARATION, ABORTED, DELETED and
        // COMPLETED. PRECUTOVER, CUTOVER, COPY and any other state return true.
        boolean needToFetchSmInfo = true;
        TransitionSessionState sessionStatus = session.getState();
        if (sessionStatus == TransitionSessionState.PREPARATION || sessionStatus == TransitionSessionState.ABORTED
                || sessionStatus == TransitionSessionState.DELETED || sessionStatus == TransitionSessionState.COMPLETED) {
            needToFetchSmInfo = false;
        }
        return needToFetchSmInfo;
    }

    /**
     * This method returns whether the copy relationship should exist, i.e. the session is in copy state.
     *
     * @throws TransitionSessionException
     */
    public static boolean shouldCopyRelationshipExist(TransitionSession session) throws TransitionSessionException {
        // True only for COPY. PRECUTOVER and CUTOVER return false here, even though
        // needToFetchVolumeSnapMirrorStatus still fetches status for them.
        boolean shouldExist = false;
        TransitionSessionState sessionStatus = session.getState();
        if (sessionStatus == TransitionSessionState.COPY) {
            shouldExist = true;
        }
        return shouldExist;
    }
    
    
    /**
     *  Adds Controller details to Transiton cache
     * @param controller  The controller object
     */
    public static void AddControllerObjectToCache(Controller controller) {
        // Removing the non-added entry with the same IP first moves the controller from the
        // non-added list to the added one. The "7ModeKey" list must already be cached. It is
        // appended to in place with no duplicate check, so adding twice stores two entries.
        removeNonAddedControllerObjectFromCache(controller.getIpAddress());
        logger.info("AddClusterrObjectToCache(): Adding controller details '{}' to cache.", controller.getIpAddress());
        ((ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey")).add(controller);
        logger.info("AddClusterrObjectToCache(): Added controller details '{}' to cache.", controller.getIpAddress());
    }
    
    
    /**
     *  Adds non added Controller details to Transiton cache
     * @param controller  The controller object
     */
    public static void AddNonAddedControllerObjectToCache(Controller controller) {
        // Removing any non-added entry with the same IP before appending makes this a replacement,
        // so through this path one IP keeps at most one non-added entry. The "7ModeNonAddedKey"
        // list must already be cached.
        removeNonAddedControllerObjectFromCache(controller.getIpAddress());
        logger.info("AddClusterrObjectToCache(): Adding non added controller details '{}' to cache.",
                controller.getIpAddress());
        ((ArrayList<Controller>) TransitionCache.getFromCache("7ModeNonAddedKey"))
                .add(controller);
        logger.info("AddClusterrObjectToCache(): Added non added controller details '{}' to cache.",
                controller.getIpAddress());
    }
    
    /**
     *  Removes non added Controller details from Transiton cache
     *  @param hostName  The controller IP address
     */
    @SuppressWarnings("unchecked")
    public static void removeNonAddedControllerObjectFromCache(String hostName) {

        logger.info("removeNonAddedControllerObjectFromCache(): Adding controller details '{}' to cache.", hostName);
        List<Controller> controllers = (ArrayList<Controller>) TransitionCache
                .getFromCache("7ModeNonAddedKey");
        // The IP is turned into a system id through the non-added list, and entries are then
        // matched by id. Only the first entry whose system id equals that id is removed.
        String uuid = getControllerUidFrmCache(hostName);
        int index = -1;
        if (null != controllers) {
            for (Controller controlerObj : controllers) {
                // index tracks the for-each position so remove(int) drops that exact element. The
                // break right after removal stops the loop from advancing over the changed list,
                // which would throw ConcurrentModificationException.
                index++;
                if (controlerObj.getSystemId().equals(uuid)) {
                    controllers.remove(index);
                    // The same list object is stored back under its key after the in-place
                    // removal.
                    TransitionCache.putInCache("7ModeNonAddedKey", controllers);
                    break;
                }
            }
        }
    }
    
    /**
     *  Removes non added cluster details from Transiton cache
     *  @param hostName  The cluster IP address
     */
    @SuppressWarnings("unchecked")
    public static void removeNonAddedClusterObjectFromCache(String hostName) {

        logger.info("removeNonAddedControllerObjectFromCache(): Adding cluster details '{}' to cache.", hostName);
        int index = -1;
        List<Cluster> clusterObj = (ArrayList<Cluster>) TransitionCache
                .getFromCache("ClusterNonAddedKey");
        // Same IP-to-UUID-then-remove approach as removeNonAddedControllerObjectFromCache, over
        // "ClusterNonAddedKey", with the same index-and-break removal.
        String uuid = getClusterUIdFrmCache(hostName);
        if (null != clusterObj) {
            for (Cluster controlerObj : clusterObj) {
                index++;
                if (controlerObj.getUuid().equals(uuid)) {
                    clusterObj.remove(index);
                    TransitionCache.putInCache("ClusterNonAddedKey", clusterObj);
                    break;
                }
            }
        }
    }

    
    /**
     *  Removes Controller details from Transiton cache
     *  @param hostName  The controller IP address
     */
    @SuppressWarnings("unchecked")
    public static void removeControllerObjectFromCache(String hostName) {
       logger.info("removeClusterObjectFromCache(): removing Controller details '{}' from cache.", hostName);
        List<Controller> controllers = (ArrayList<Controller>) TransitionCache
                .getFromCache("7ModeKey");
        int index = -1;
        if (null != controllers) {
            for (Controller controlerObj : controllers) {
                index++;
                // Matches by IP address only and removes just the first match. Each cached
                // controller needs a non-null IP address, since equals is called on it.
                if (controlerObj.getIpAddress().equals(hostName)) {
                    controllers.remove(index);
                    TransitionCache.putInCache("7ModeKey", controllers);
                    break;
                }
            }
        }
        logger.info("removeClusterObjectFromCache(): removing Controller details '{}' from cache.", hostName);

    }
    
    /**
     * Adds cluster details to Transiton cache
     *
     * @param cluster The Cluster object
     */
    public static void addClusterObjectToCache(Cluster cluster) {
        // Moves the cluster off the non-added list, then appends it in place to the "ClusterKey"
        // list without a duplicate check. That list must already be cached.
        removeNonAddedClusterObjectFromCache(cluster.getIpAddress());
        logger.info("AddClusterrObjectToCache(): Adding cluster details '{}' to cache.", cluster.getIpAddress());
        ((ArrayList<Cluster>) TransitionCache.getFromCache("ClusterKey")).add(cluster);
        logger.info("AddClusterrObjectToCache(): Added cluster details '{}' to cache.", cluster.getIpAddress());

    }
    
    
    /**
     * Adds non added cluster details to Transiton cache
     *
     * @param cluster The Cluster object
     */
    public static void addNonAddedClusterObjectToCache(Cluster cluster) {
        // Replaces any non-added entry with the same IP, so one IP keeps at most one non-added
        // cluster through this path.
        removeNonAddedClusterObjectFromCache(cluster.getIpAddress());
        logger.info("AddClusterrObjectToCache(): Adding non added cluster details '{}' to cache.", cluster.getIpAddress());
        ((ArrayList<Cluster>) TransitionCache.getFromCache("ClusterNonAddedKey")).add(cluster);
        logger.info("AddClusterrObjectToCache(): Added non added cluster details '{}' to cache.", cluster.getIpAddress());

    }
    
    
    /**
     * Removes cluster details from cache.
     *
     * @param hostName The cluster IP address
     */
    @SuppressWarnings("unchecked")
    public static void removeClusterObjectFromCache(String hostName) {

        logger.info("removeClusterObjectFromCache(): removing cluster details '{}' from cache.", hostName);
        int index = -1;
        List<Cluster> clusterObj = (ArrayList<Cluster>) TransitionCache
                .getFromCache("ClusterKey");
        if (null != clusterObj) {

            for (Cluster controlerObj : clusterObj) {
                index++;
                // Same index-and-break removal as removeControllerObjectFromCache, keyed on the
                // cluster's IP address.
                if (controlerObj.getIpAddress().equals(hostName)) {
                    clusterObj.remove(index);
                    TransitionCache.putInCache("ClusterKey", clusterObj);
                    break;
                }
            }
        }
        logger.info("addSystemDetailsToCache(): removed cluster details '{}' from cache.", hostName);
    }
    
    /**
     * Exact IP match on the added controllers, returning null on a miss. getController, by
     * contrast, also accepts a host name or controller address.
     */
    public static Controller getControllerFrmCache(String hostName) {

        @SuppressWarnings("unchecked")
        List<Controller> controllers = (ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey");
        if (null != controllers) {
            for (Controller controlerObj : controllers) {
                if (controlerObj.getIpAddress().equals(hostName)) {
                    return controlerObj;
                }
            }
        }
        return null;
    }
    
    
    /**
     * Cluster counterpart of getControllerFrmCache: exact IP match over "ClusterKey", returning
     * null on a miss.
     */
    public static Cluster getClusterFrmCache(String hostName) {

        @SuppressWarnings("unchecked")
        List<Cluster> clusters = (ArrayList<Cluster>) TransitionCache.getFromCache("ClusterKey");
        if (null != clusters) {
            for (Cluster clusterObj : clusters) {
                if (clusterObj.getIpAddress().equals(hostName)) {
                    return clusterObj;
                }
            }
        }
        return null;
    }

    /**
     * Adds system details to Transiton cache
     *
     * @param systemDetails The system details object
     */
    @SuppressWarnings("unchecked")
    public static synchronized void addSystemDetailsToCache(SystemDetails systemDetails) {
        logger.info("addSystemDetailsToCache: Add system details '{}' to cache.", systemDetails.getSystemAddress());
        // This method, removeSystemDetailsFromCache and updateSystemDetailsInCache are
        // synchronized on the class, so these three do not interleave; the other cache methods in
        // this class are not synchronized. An entry matching by name or address is updated in
        // place. Otherwise the object is appended to the "SystemsKey" list, which must already be
        // cached.
        if (isEntryExist(systemDetails)) {
            updateSystemDetailsInCache(systemDetails);
        } else {
            ((ArrayList<SystemDetails>) TransitionCache.getFromCache("SystemsKey")).add(systemDetails);
        }
        logger.info("addSystemDetailsToCache: Added system details '{}' to cache.", systemDetails.getSystemAddress());
    }

    /**
     * Removes system details from cache.
     *
     * @param systemDetails The system details object
     */
    @SuppressWarnings("unchecked")
    public static synchronized void removeSystemDetailsFromCache(SystemDetails systemDetails) {

        logger.info("removeSystemDetailsFromCache: Removing system details '{}' from cache.", systemDetails.getSystemAddress());
        List<SystemDetails> systemDetailsListFromCache = (ArrayList<SystemDetails>) TransitionCache
                .getFromCache("SystemsKey");
        
        if(systemDetailsListFromCache != null){
            // The iterator allows removal during the walk, so every entry that matches is removed,
            // not just the first.
            Iterator<SystemDetails> iterateSystemDetails = systemDetailsListFromCache.iterator();
            while (iterateSystemDetails.hasNext()) {
                SystemDetails systemDetailsFromCache = iterateSystemDetails.next();
                // Operator precedence makes this (both names non-null and equal) OR (both
                // addresses non-null and equal). For example, an entry with the same address but a
                // different name still matches.
                if (systemDetailsFromCache != null && systemDetailsFromCache.getSystemName() != null && systemDetails.getSystemName() != null
                    && systemDetailsFromCache.getSystemName().equals(systemDetails.getSystemName())
                    || (systemDetailsFromCache.getSystemAddress() != null && systemDetails.getSystemAddress() != null
                        && systemDetailsFromCache.getSystemAddress().equals(systemDetails.getSystemAddress()))) {
                    iterateSystemDetails.remove();
                }
            }
            // The cache receives a new ArrayList copy, not the list that was just iterated.
            TransitionCache.putInCache("SystemsKey", new ArrayList<SystemDetails>(systemDetailsListFromCache));
        }
        logger.info("removeSystemDetailsFromCache: Removed system details '{}' from cache.", systemDetails.getSystemAddress());
    }

    
    /**
     * Updates matching system details in Transiton cache
     *
     * @param systemDetails The system details object
     */
    @SuppressWarnings("unchecked")
    public static synchronized void updateSystemDetailsInCache(SystemDetails systemDetails) {

        logger.info("updateSystemDetailsInCache: Updating system details '{}' from cache.", systemDetails.getSystemAddress());
        List<SystemDetails> systemDetailsListFromCache = (ArrayList<SystemDetails>) TransitionCache
                .getFromCache("SystemsKey");
        // Every matching entry is updated, not only the first. All eight fields are copied, name
        // and address included, so an entry matched by address takes on the incoming name too.
        for (SystemDetails systemDetailsFromCache : systemDetailsListFromCache) {
            if (systemDetailsFromCache != null && systemDetailsFromCache.getSystemName() != null && systemDetails.getSystemName() != null
                    && systemDetailsFromCache.getSystemName().equals(systemDetails.getSystemName())
                    || (systemDetailsFromCache.getSystemAddress() != null && systemDetails.getSystemAddress() != null
                            && systemDetailsFromCache.getSystemAddress().equals(systemDetails.getSystemAddress()))) {

                systemDetailsFromCache.setInvalidPattern(systemDetails.getInvalidPattern());
                systemDetailsFromCache.setStatus(systemDetails.getStatus());
                systemDetailsFromCache.setSystemAction(systemDetails.getSystemAction());
                systemDetailsFromCache.setSystemAddress(systemDetails.getSystemAddress());
                systemDetailsFromCache.setSystemModel(systemDetails.getSystemModel());
                systemDetailsFromCache.setSystemName(systemDetails.getSystemName());
                systemDetailsFromCache.setSystemType(systemDetails.getSystemType());
                systemDetailsFromCache.setSystemVersion(systemDetails.getSystemVersion());
            }
        }
        logger.info("updateSystemDetailsInCache: Updated system details '{}' from cache.", systemDetails.getSystemAddress());
    }

    /**
     * Checks whether an entry with the same system name or address exists in cache.
     *
     * @param systemDetails The system details object
     * @return true if a matching entry exists
     */
    @SuppressWarnings("unchecked")
    private static boolean isEntryExist(SystemDetails systemDetails) {
        List<SystemDetails> systemDetailsListFromCache = (ArrayList<SystemDetails>) TransitionCache
                .getFromCache("SystemsKey");
        // Uses the same name-or-address test as update and remove, so any entry found here is one
        // updateSystemDetailsInCache will change. The "SystemsKey" list must already be cached.
        for (SystemDetails systemDetailsFromCache : systemDetailsListFromCache) {
            if (systemDetailsFromCache != null && systemDetailsFromCache.getSystemName() != null && systemDetails.getSystemName() != null
                    && systemDetailsFromCache.getSystemName().equals(systemDetails.getSystemName())
                    || (systemDetailsFromCache.getSystemAddress() != null && systemDetails.getSystemAddress() != null
                            && systemDetailsFromCache.getSystemAddress().equals(systemDetails.getSystemAddress()))) {
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * get systemDetails from Controller or cluster object
     *
     * @param controller The controller object
     * @param cluster The cluster object, used when controller is null
     */
    public static SystemDetails getSystemDetailsFromOntapDevice(Controller controller, Cluster cluster) {
        // A controller takes precedence when both arguments are given, and both null gives null.
        // The cluster branch sets an empty model, while the controller branch copies the
        // controller's model.
        if (controller != null) {
            logger.info("getSystemDetailsFromOntapDevice: Converting controller to system details.");
            SystemDetails systemDetails = new SystemDetails();
            systemDetails.setSystemAddress(controller.getIpAddress());
            systemDetails.setSystemModel(controller.getModel());
            systemDetails.setSystemName(controller.getHostName());
            systemDetails.setStatus(SystemDetails.Status.READY);
            // The type stored is the localized ONTAP description from
            // getSystemTypesWithDescription, not the ontap key; getSystemType can map it back to
            // the key.
            systemDetails.setSystemType(getSystemTypesWithDescription().get(ONTAP));
            systemDetails.setSystemVersion(controller.getOs());
            logger.info("getSystemDetailsFromOntapDevice: Converting controller to system details.");
            return systemDetails;
        } else if (cluster != null) {
            logger.info("getSystemDetailsFromOntapDevice: Converting cluster to system details.");
            SystemDetails systemDetails = new SystemDetails();
            systemDetails.setSystemAddress(cluster.getIpAddress());
            systemDetails.setSystemModel("");
            systemDetails.setStatus(SystemDetails.Status.READY);
            systemDetails.setSystemName(cluster.getHostName());
            systemDetails.setSystemType(getSystemTypesWithDescription().get(ONTAP));
            systemDetails.setSystemVersion(cluster.getOs());
            logger.info("getSystemDetailsFromOntapDevice: Updated system details '{}' from cache.", cluster.getIpAddress());
            return systemDetails;
        }
        return null;
    }

    /**
     * Returns the shared static array itself, not a copy; getVmwareCommandlist below does the
     * same.
     */
    public static String[] getLinuxCommandlist() {
        return linuxCommandList;
    }

    public static String[] getVmwareCommandlist() {
        return vmwareCommandList;
    }

    /**
     * @param hostType
     * @return commands for linux hosts, otherwise the vmware commands
     */
    public static String[] getHostCommands(String hostType) {

        // Only "linux", ignoring case, gets the Linux commands. Every other type, null included,
        // gets the VMware list.
        if (TransitionAdapterUtil.LINUX.equalsIgnoreCase(hostType)) {
            return getLinuxCommandlist();
        } else {
            return getVmwareCommandlist();
        }
    }
    
    public static String getAbsolutePathOfTransitionWebApplicaiton() {
        File etcDir = TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());
        // Joins the absolute ETC_DIR path with HTTP_ROOTDIR by plain concatenation, e.g.
        // /opt/tool/etc becomes /opt/tool/etc/webapp/transition-gui.
        return etcDir.getAbsolutePath() + HTTP_ROOTDIR;
    }
    
    
    /**
     * Updates Inventory collect task status in the cache
     * 
     * @param isInventoryCollectRunning
     */
    public static void updateICTStatusInCache(final Boolean isInventoryCollectRunning) {
        // Stored under a plain key, so getICTStatusFromCache returns null, not false, until a
        // status has been put.
        TransitionCache.putInCache(INVENTORY_COLLECT_STATUS, isInventoryCollectRunning);
    }

    /**
     * Gets Inventory collect task status from the cache
     * 
     * @return boolean
     */
    public static Boolean getICTStatusFromCache() {
        return (Boolean) TransitionCache.getFromCache(INVENTORY_COLLECT_STATUS);
    }

    /**
     * Updates Inventory collect task thread (process Id) in the cache
     * 
     * @param processId
     */
    public static void updateICTProcessIdInCache(final Thread processId) {
        // The Thread object itself is cached, so getICTProcessIdFromCache later hands back that
        // same running thread.
        TransitionCache.putInCache(INVENTORY_COLLECT_PROCESS_ID, processId);
    }

    /**
     * Gets Inventory collect task thread (process Id) from the cache
     * 
     * @return Inventory collect task thread (process Id)
     */
    public static Thread getICTProcessIdFromCache() {
        return (Thread) TransitionCache.getFromCache(INVENTORY_COLLECT_PROCESS_ID);
    }
    
    /**
     * Validates the ip address pattern.
     * @param hostName
     * @return boolean true or false value
     */
    public static boolean validateHostIP(String hostName){
        // find is used, but the pattern's ^ and $ anchors make it a whole-string match. The
        // pattern is compiled on every call, and a null hostName throws.
        Pattern pattern = Pattern.compile(VALID_IPADDRESS_PATTERN);
        Matcher matcher = pattern.matcher(hostName);
        return matcher.find();
    }
    
    /**
     * This method returns the host name specific to the host IP address.
     * @param hostAddress
     * @return hostName
     * @throws UnknownHostException
     */
    public static String getHostName(String hostAddress) throws UnknownHostException {
        InetAddress host;
        // getByName parses a literal address or resolves a name. getCanonicalHostName then does a
        // reverse lookup and returns the address text when no name is found, a case this method
        // reports as null.
        host = InetAddress.getByName(hostAddress);
        String hostName =  host.getCanonicalHostName();
        if(!validateHostIP(hostName)){
            return hostName;
        }
        return null;
    }

    /**
     * This method returns the IP address specific to hostname.
     * @param hostName
     * @return IP address from hostname
     * @throws UnknownHostException
     */
    public static String getHostAddress(String hostName) throws UnknownHostException {
        InetAddress host;
        host = InetAddress.getByName(hostName);
        return host.getHostAddress();
    }
    
    /**
     * This method will return all the supported system types with description.
     * @return Map with key as nomencature name as value and value as discription
     */
    public static Map<String, String> getSystemTypesWithDescription() {
        // A LinkedHashMap keeps the order ontap, windows, linux, vmware. The map is rebuilt and
        // its descriptions localized on every call, so each caller gets its own map.
        Map<String, String> systemsDetailMap = new LinkedHashMap<String, String>();
        systemsDetailMap.put(ONTAP, MsgKey.GUI_SYSTEM_TYPE_ONTAP.localize(""));
        systemsDetailMap.put(WINDOWS, MsgKey.GUI_SYSTEM_TYPE_WINDOWS.localize(""));
        systemsDetailMap.put(LINUX, MsgKey.GUI_SYSTEM_TYPE_LINUX.localize(""));
        systemsDetailMap.put(VMWARE, MsgKey.GUI_SYSTEM_TYPE_VMWARE.localize(""));

        return systemsDetailMap;
    }

    /**
     * This method will validate for whether its and APT supported system type or not. if supported, return true. otherwise
     * false.
     *
     * @param systemType
     * @return boolean
     */
    public static boolean validateForAPTSupportedSystemType(String systemType) {
        Map<String, String> supportedSystemsMap = TransitionAdapterUtil.getSystemTypesWithDescription();
        // Accepts either a key or a localized description, ignoring case in both passes. A null
        // systemType matches nothing and gives false.
        for (String key : supportedSystemsMap.keySet()) {
            if (key != null && key.equalsIgnoreCase(systemType)) {
                return true;
            }
        }

        for (Entry<String, String> value : supportedSystemsMap.entrySet()) {
            if (value != null && value.getValue() != null && value.getValue().equalsIgnoreCase(systemType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method will vaidate and return system type specific to supported system type.
     *
     * @param systemType to be validated
     * @return the supported system type key matching the key or description, otherwise the given system type
     */
    public static String getSystemType(String systemType) {

        Map<String, String> supportedSystemsMap = TransitionAdapterUtil.getSystemTypesWithDescription();
        // Maps a key or a description back to its key, e.g. "LINUX" gives linux and the ONTAP
        // description gives ontap. An unknown type is returned unchanged. systemType must be
        // non-null, because the description test calls equalsIgnoreCase on it.
        for (String key : supportedSystemsMap.keySet()) {
            if (key.equalsIgnoreCase(systemType)) {
                return key;
            }
            if (systemType.equalsIgnoreCase(supportedSystemsMap.get(key))) {
                return key;
            }

        }
        return systemType;
    }

}
