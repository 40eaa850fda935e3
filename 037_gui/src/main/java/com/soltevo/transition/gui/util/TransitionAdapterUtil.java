/*
 * Helpers the GUI server layer uses to look up 7-Mode controllers and clusters in the shared
 * TransitionCache, to decide whether they may be deleted, and to summarize transition sessions
 * across projects. Cache lookups read the lists stored under "7ModeKey" and "ClusterKey" and scan
 * them in order, reporting no match with an empty string, null, false or an empty object depending
 * on the method. Project-wide checks walk ProjectUtil.getAllProjects(), open each subproject's
 * TransitionSession through a TransitionAPIAdapter, and pass any TransitionException to
 * TransitionGUIExceptionHandler. The volume-state helpers form a chain:
 * populateSubprojectTranstionStates builds per-subproject statuses, and getVolumeTransitionState
 * reduces such a list to one state for a volume. The remaining methods are small helpers for maps,
 * keys, timestamps, option values and placeholder volumes.
 */
package com.soltevo.transition.gui.util;

import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.ControllerSnapMirrorRelationShip;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SessionStatus;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubprojectTransitionStatus;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionStatus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionAdapterUtil {

    /**
     * Formats generateTimeStamp output as 17 digits: year, month, day, 24-hour hour, minute,
     * second and millisecond, with no separators.
     */
    private static final String DATE_PATTERN = "yyyyMMddHHmmssSSS";
    private static final Logger logger = LoggerFactory.getLogger(TransitionAdapterUtil.class);

    /**
     * Returns the first cached 7-Mode controller whose host name, IP, system ID or controller
     * address equals hostName. Returns "" when nothing matches
     * or the cache is empty.
     */
    public static String getControllerAddress(String hostName) throws TransitionGUIException {
        // The cache entry under "7ModeKey" is cast to a list of Controller; a null entry means no
        // controllers have been cached yet, which falls through to the empty-string result.
        List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
        logger.debug("getControllerAddress : Returns the pingable address for the 7m controller hostname- '{}'", hostName);
        if (controllers != null) {
            for (Controller ctr : controllers) {
                // The host-name test uses equals, like the other fields, so "filer10" does not
                // match a controller cached as "filer1".
                if (null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress())
                        || hostName.equals(ctr.getSystemId()) || hostName.equals(ctr.getControllerAddress()))) {
                    // The controller's stored address is returned rather than hostName itself, so
                    // a caller that passed an IP or system ID gets back the address form.
                    return ctr.getControllerAddress();
                }
            }
        }
        return "";
    }

    public static String getControllerAddressFromControllerInfo(ControllerInfo controllerInfo, String vfiler)
            throws TransitionGUIException {
        // controllerInfo must be non-null, because its host name is read for the log line before
        // any check.
        logger.debug("getControllerAddressFromControllerInfo : Returns the pingable address for the 7m controller provided hostname:'{} : vfiler: '{}", controllerInfo.getHostName(), vfiler);
        // Only when isMatching accepts the vfiler name is the cache consulted; otherwise the
        // result is the same empty string getControllerAddress gives for no match.
        if (controllerInfo.isMatching(vfiler)) {
            return getControllerAddress(controllerInfo.getHostName());
        }
        return "";
    }

    public static boolean isClusterAdded() throws TransitionGUIException {
        List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        logger.debug("isClusterAdded : Checks if cluster is added.");

        // True only for a non-empty cached cluster list; a missing cache entry and an empty list
        // both give false.
        if ((null != clusters && clusters.size() > 0)) {
            return true;
        }
        return false;
    }

    public static String getClusterAddress(String hostName) throws TransitionGUIException {

        // Matches on cluster name only and returns the cluster address; getClusterIPAddress runs
        // the same scan but returns the IP instead.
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

    public static String getClusterIPAddress(String hostName) throws TransitionGUIException {

        List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        logger.debug("getClusterIPAddress : Returns the cluster IP address for the 7m controller with hostname- '{}' ", hostName);
        if (clusters != null) {
            for (Cluster ctr : clusters) {
                if (null != hostName && hostName.equals(ctr.getClusterName())) {
                    return ctr.getIpAddress();
                }
            }
        }
        return "";
    }

    public static String getClusterNameWithUuid(String uuid) throws TransitionGUIException {
        List<Cluster> clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        logger.debug("getClusterNameWithUuid : Fetches the cluster name with UUID- '{}' ", uuid);
        if (clusters != null) {
            for (Cluster ctr : clusters) {
                // The first cached cluster whose UUID equals uuid wins; a null uuid never matches
                // and yields "".
                if (null != uuid && uuid.equals(ctr.getUuid())) {
                    return ctr.getClusterName();

                }
            }
        }
        return "";
    }

    public static String getControllerIPAddress(String hostName) throws TransitionGUIException {
        List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
        logger.debug("getControllerIPAddress: Returns the ip address for the 7m controller with hostname- '{}' provided", hostName);
        if (controllers != null) {
            for (Controller ctr : controllers) {
                // Unlike getControllerAddress, this matches only the controller address field, so
                // passing a host name or system ID returns "".
                if (null != hostName && hostName.equals(ctr.getControllerAddress())) {
                    return ctr.getIpAddress();

                }
            }
        }
        return "";
    }

    public static String getClusterName(Cluster cluster) throws TransitionGUIException {
        ArrayList<Cluster> clusters = (ArrayList<Cluster>) TransitionCache.getFromCache("ClusterKey");
        if (null != clusters) {
            logger.debug("getClusterName : Fetches the cluster name for the cmode controller provided");
            // indexOf relies on Cluster.equals, so the argument only needs to equal a cached
            // entry; the name comes from that cached instance, not from the argument.
            int idx = clusters.indexOf(cluster);
            if (idx > -1) {
                return clusters.get(idx).getClusterName();
            }
        }
        return "";
    }

    public static String getHostName(Controller controller) throws TransitionGUIException {
        ArrayList<Controller> controllers = (ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey");
        logger.debug("getHostName : Returns the host name for the 7mode controller provided");
        if (null != controllers) {
            // As in getClusterName, the lookup goes through Controller.equals, and the host name
            // is read from the matching cached object.
            int idx = controllers.indexOf(controller);
            if (idx > -1) {
                return controllers.get(idx).getHostName();
            }
        }

        return "";
    }

    public static Controller getController(String hostName) throws TransitionGUIException {

        Controller controller = null;
        List<Controller> controllers = (List<Controller>) TransitionCache.getFromCache("7ModeKey");
        logger.debug("getController : Returns the controller object for the 7m controller with hostname- '{}' ", hostName);
        if (null != controllers) {

            for (Controller ctr : controllers) {
                // Matches host name, IP or controller address, but not system ID, which
                // getControllerAddress also accepts.
                if (null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress())
                        || hostName.equals(ctr.getControllerAddress()))) {
                    return ctr;
                }
            }
        }
        // Still null here, so callers must handle a null Controller when nothing matches or the
        // cache is empty.
        return controller;

    }

    public static Cluster getCluster(String clusterName) throws TransitionGUIException {

        // A fresh empty Cluster is returned when no name matches, so callers cannot test for null
        // to detect a miss.
        Cluster cluster = new Cluster();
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

    public static List<Controller> getAllContollers() throws TransitionGUIException {

        ArrayList<Controller> controllers = new ArrayList<Controller>();
        logger.debug("getAllContollers : Returns list of all seven mode controllers from Transition Cache ");
        // Builds a new list rather than handing out the cached one; entries equal to an earlier
        // one are dropped, keeping the first occurrence, and a missing cache entry yields an empty
        // list.
        List<Controller> controllerList = (ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey");
        if (controllerList != null) {
            for (Controller ctr : controllerList) {
                if (!controllers.contains(ctr)) {
                    controllers.add(ctr);
                }
            }
        }
        return controllers;
    }

    public static boolean hasController(Controller controller) throws TransitionGUIException {
        logger.debug("hasController : Checks if the controller exists in cache");
        // The cache is read twice, once for the null check and once for the contains test, which
        // uses Controller.equals.
        if (null != TransitionCache.getFromCache("7ModeKey")) {
            if (((ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey"))
                    .contains(controller)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCluster(Cluster cluster) throws TransitionGUIException {

        logger.debug("hasCluster : Checks if the cluster exists in cache");
        // Same pattern as hasController: a missing entry gives false, otherwise membership is
        // decided by Cluster.equals.
        if (null != TransitionCache.getFromCache("ClusterKey")) {
            if (((ArrayList<Cluster>) TransitionCache.getFromCache("ClusterKey"))
                    .contains(cluster)) {
                return true;
            }
        }
        return false;
    }

    public static boolean canDeleteController(Controller controller) throws TransitionGUIException {

        StringBuilder projectHasController = new StringBuilder();
        TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
        // The controller address is compared against each session's 7-Mode host name, and the
        // system ID against the session's filer UUID.
        String hostName = controller.getControllerAddress();
        logger.debug("canDeleteController : Checks if controller can be deleted if controller is not part of any session: '{}' ", hostName);
        List<Project> projects = ProjectUtil.getAllProjects();
        // Each project is listed at most once: the first active matching subproject appends its
        // name and breaks out of that project's subproject loop. For two projects P1 and P2 with
        // active sessions, the message ends with "P1,P2".
        for (Project project : projects) {
            for (SubProject subProject : project.getSubProjects()) {
                TransitionSession session = transitionAPIAdapter.getTransitionSession(subProject.getName());
                try {
                    if (session.getHostName7Mode().equals(hostName)
                            || session.getFilerInfo().getFilerUuid().equals(controller.getSystemId())) {

                        // Aborted or completed sessions do not block deletion; continue moves on
                        // to the next subproject of the same project.
                        if (session.getStatus().equals(TransitionSessionStatus.ABORTED)
                                || session.getStatus().equals(TransitionSessionStatus.COMPLETED)) {
                            continue;
                        }
                        // The first name is appended bare and later ones get a comma prefix, which
                        // keeps the list free of a leading comma.
                        if (StringUtils.isBlank(projectHasController.toString())) {
                            projectHasController.append(project.getName());
                            break;
                        }
                        projectHasController.append("," + project.getName());
                        break;
                    }
                } catch (TransitionException transitionException) {
                    logger.error("Error occured while executing canDeleteController: '{}' ", transitionException.getLocalizedMessage());
                    TransitionGUIExceptionHandler.handleTransitionException(transitionException);
                }
            }
        }
        // The method either throws with the collected project names or returns true; it never
        // returns false.
        if (StringUtils.isNotBlank(projectHasController.toString())) {
            throw new TransitionGUIException("Controller cannot be deleted, controller is used in Project(s): "
                    + projectHasController.toString());
        }

        return true;
    }

    public static boolean canDeleteCluster(Cluster cluster) throws TransitionGUIException {
        StringBuilder projectHasCluster = new StringBuilder();
        TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
        // The cluster IP is compared against each session's C-Mode host name, and the cluster UUID
        // against the session's cluster info.
        String hostName = cluster.getIpAddress();
        logger.debug("canDeleteCluster : Checks if cluster can be deleted ; '{}'", hostName);
        List<Project> projects = ProjectUtil.getAllProjects();
        for (Project project : projects) {
            for (SubProject subProject : project.getSubProjects()) {
                TransitionSession session = transitionAPIAdapter.getTransitionSession(subProject.getName());
                try {
                    // getClusterInfo is null-checked before its UUID is read, so sessions without
                    // cluster info are matched by host name alone.
                    if (session.getHostNameCMode().equals(hostName)
                            || (null != session.getClusterInfo()
                                    && session.getClusterInfo().getClusterUuid().equals(cluster.getUuid()))) {

                        if (session.getStatus().equals(TransitionSessionStatus.ABORTED)
                                || session.getStatus().equals(TransitionSessionStatus.COMPLETED)) {
                            continue;
                        }
                        if (StringUtils.isBlank(projectHasCluster.toString())) {
                            projectHasCluster.append(project.getName());
                            break;
                        }
                        projectHasCluster.append("," + project.getName());
                        break;
                    }
                } catch (TransitionException transitionException) {
                    logger.error("Error occured while executing canDeleteCluster: '{}' ", transitionException.getLocalizedMessage());
                    TransitionGUIExceptionHandler.handleTransitionException(transitionException);
                }
            }
        }
        if (StringUtils.isNotBlank(projectHasCluster.toString())) {
            throw new TransitionGUIException("Cluster cannot be deleted, cluster is used in Project(s): "
                    + projectHasCluster.toString());
        }
        return true;
    }

    // Returns the keys of source that are not present in destination.
    public static List<String> getSourceMapDiffernce(Map<String, ?> source, Map<String, ?> destination) {

        // commonList1 and commonList2 refer to the same lists as sourceKeyList and
        // destinationKeyList, so retainAll narrows those lists in place. sourceDiffList is a
        // separate third copy of the source keys. With source keys {a, b, c} and destination keys
        // {b, d}, commonList1 becomes [b] and the result is [a, c].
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

    private static List<String> getAllKeys(Map<String, ?> map1) {

        // A null map yields an empty list, so getSourceMapDiffernce treats a null map as having no
        // keys.
        List<String> key = new ArrayList<String>();
        if (map1 != null) {
            for (Iterator<String> mapIterator = map1.keySet().iterator(); mapIterator.hasNext();) {
                key.add(mapIterator.next());
            }
        }

        return key;
    }

    public static ArrayList<String> getListFromMap(Map<String, String> map) {

        ArrayList<String> key = new ArrayList<String>();
        // Values pass through a HashSet, so duplicates collapse and the list order is unspecified;
        // map must be non-null because entrySet is called directly.
        Set<String> set = new HashSet<String>();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            set.add(entry.getValue());
        }

        key.addAll(set);
        return key;
    }

    public static boolean isSessionAbortedorCompleted(String sessionStatus) {
        // Case-sensitive match on the literals "Aborted" and "Complete"; sessionStatus must be
        // non-null.
        return (sessionStatus.equals("Aborted") || sessionStatus
                .equals("Complete")) ? true : false;
    }

    public static boolean isSessionAbortedorCompleted(TransitionSessionStatus sessionStatus) {
        // Enum counterpart of the string overload; sessionStatus must be non-null.
        return (sessionStatus.equals(TransitionSessionStatus.ABORTED) || sessionStatus
                .equals(TransitionSessionStatus.COMPLETED)) ? true : false;
    }

    private static String buildKey(String s1, String s2) {
        // Joins the two parts with a colon, for example "filer1" and "vol0" give "filer1:vol0",
        // the key form looked up in the SnapMirror relation maps.
        return s1 + ":" + s2;
    }

    public static boolean isPrimaryAndSecondary(List<String> keyList, String volName,
            ControllerSnapMirrorRelationShip vFilerRelationMap,
            ControllerSnapMirrorRelationShip pFilerRelationMap) {

        Map<String, List<String>> smSourceRelationMap = null;
        Map<String, List<String>> smDestRelationMap = null;
        logger.debug("isPrimaryAndSecondary : Checks if volume is involved in tertiary relationship : Volume : '{}'", volName);
        // putAll adds the pFiler entries into the maps returned by the vFiler getters, so a key
        // from either filer counts; on a key clash the pFiler list replaces the vFiler one.
        smSourceRelationMap = vFilerRelationMap.getSmSourceRelationMap();
        smDestRelationMap = vFilerRelationMap.getSmDestRelationMap();
        smSourceRelationMap.putAll(pFilerRelationMap.getSmSourceRelationMap());
        smDestRelationMap.putAll(pFilerRelationMap.getSmDestRelationMap());

        for (String str : keyList) {

            String key = buildKey(str, volName);
            // A key found in both the source and destination relation maps means the volume, under
            // that prefix, is both a SnapMirror source and a destination; the first such prefix in
            // keyList returns true.
            if (smSourceRelationMap.containsKey(key) && smDestRelationMap.containsKey(key)) {
                return true;
            }
        }

        return false;
    }

    public static String validateIPExistsOnCMode(TransitionZapiAdapter transitionZapiAdapter, String hostname,
            String ip4Address) throws TransitionGUIException {

        logger.debug("validateIPExistsOnCMode : Verifies if IP exists on cluster target:'{}' , ipaddress : '{}'", hostname, ip4Address);
        // The LIF map is refreshed from the cluster on each call rather than read from a cache.
        OnTapSconCModeOps sconCModeRunner = ObjectUtil.getOnTapSconCModeOpsInstance(hostname);

        Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap = null;
        // If the refresh throws, the error goes to the GUI exception handler; should that return,
        // the map stays null and is still passed to ipExitsOnCMode.
        try {
            refreshedClusterLifInfoMap = sconCModeRunner.refreshAndFetchClusterLifInfoMap();
        } catch (TransitionException e) {
            logger.error("Error occured while executing validateIPExistsOnCMode: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        // A null or empty address returns null without contacting the adapter.
        if (null != ip4Address && !StringUtils.isEmpty(ip4Address) &&
                transitionZapiAdapter.ipExitsOnCMode(refreshedClusterLifInfoMap, hostname,
                        ip4Address)) {

            // When the IP is already in use, the localized message is both handed to the exception
            // handler and returned; a null return means the address is free.
            String errorString = MsgKey.GUI_IP_ALREADY_EXISTS.localize(ip4Address);
            TransitionGUIExceptionHandler
            .handleTransitionException(new TransitionException(errorString));
            return errorString;
        }
        return null;
    }

    public static void prefixMessageWithSubprojectName(List<JobResultDetailedInfo> info, String sessionName) {

        for (JobResultDetailedInfo detInfo : info) {
            // Prepends the session name in brackets in place, so "copy done" for session s1
            // becomes "[s1] copy done".
            detInfo.setMessage("[" + sessionName + "] " + detInfo.getMessage());
        }
    }

    public static String getVolumeTransitionState(List<SubprojectTransitionStatus> subprojectVolumeTransitionStates,
            String volumeName) {

        logger.debug("getVolumeTransitionState : Fetches current volume transition state if the volume exist in multiple subprojects : Volume :'{}'", volumeName);
        List<String> volumeTransitionStates = getVolumeTransitionStates(subprojectVolumeTransitionStates,
                volumeName);
        if (!volumeTransitionStates.isEmpty()) {
            // In-transition outranks complete: states [COMPLETE, IN_TRANSITION] give
            // IN_TRANSITION. An empty list, meaning no subproject reported a state, gives "".
            if (volumeTransitionStates.contains(TransitionConstant.IN_TRANSITION_STATE)) {
                return TransitionConstant.IN_TRANSITION_STATE;
            } else if (volumeTransitionStates.contains(TransitionConstant.COMPLETE_STATE)) {
                return TransitionConstant.COMPLETE_STATE;
            }
        }
        return "";
    }

    private static List<String> getVolumeTransitionStates(List<SubprojectTransitionStatus> subprojectTransitionStates,
            String volumeName) {

        List<String> volumeStates = new ArrayList<String>();
        logger.debug("getVolumeTransitionStates : Gets the list of VolumeTransitionState of all the subprojects where volume match found : Volume : '{}'", volumeName);
        for (SubprojectTransitionStatus subprojectVolumeTransitionState : subprojectTransitionStates) {
            String volumeTransitionState = subprojectVolumeTransitionState.getVolumeState(volumeName);
            // Subprojects with a blank state for the volume add nothing. A state equal to
            // SessionStatus.COMPLETE, ignoring case, maps to COMPLETE_STATE; any other non-blank
            // state maps to IN_TRANSITION_STATE.
            if (StringUtils.isNotBlank(volumeTransitionState)
                    && volumeTransitionState.equalsIgnoreCase(SessionStatus.COMPLETE.getStatus())) {
                volumeStates.add(TransitionConstant.COMPLETE_STATE);
            } else if (StringUtils.isNotBlank(volumeTransitionState)
                    && !volumeTransitionState.equalsIgnoreCase(SessionStatus.COMPLETE.getStatus())) {
                volumeStates.add(TransitionConstant.IN_TRANSITION_STATE);
            }
        }
        return volumeStates;
    }

    private static SubprojectTransitionStatus getSubprojectTransitionState(String filerName, String vFilerName,
            SubProject subproject, Controller controller) throws TransitionGUIException {

        if (null != subproject) {
            TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
            logger.debug("getSubprojectTransitionState : Fetches the subproject state and list of volumes in the subproject");
            TransitionSession session = transitionAPIAdapter.getTransitionSession(subproject.getName());
            try {
                String sevenmodeHost = session.getHostName7Mode();

                String uuid = session.getFilerInfo().getFilerUuid();
                // A session matches by 7-Mode host name, ignoring case, or by filer UUID equal to
                // the controller's system ID; the UUID test is skipped when the UUID is blank or
                // controller is null.
                if (sevenmodeHost.equalsIgnoreCase(filerName)
                        || (StringUtils.isNotBlank(uuid) && null != controller && uuid.equals(controller.getSystemId()))) {
                    // The copy status is fetched by session name, and an aborted copy excludes the
                    // subproject by returning null, the same result as a non-matching session.
                    String state = transitionAPIAdapter.getSessionCopyStatus(session.getSessionName());
                    if (SessionStatus.ABORTED.getStatus().equalsIgnoreCase(state)) {
                        return null;
                    }
                    SubprojectTransitionStatus subprojectTransitionStatus = new SubprojectTransitionStatus();
                    subprojectTransitionStatus.setSubprojectName(subproject.getName());
                    // The status carries the subproject name, its 7-Mode volume list and the copy
                    // state; getVolumeTransitionStates later reads per-volume states from it.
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

    public static List<SubprojectTransitionStatus> populateSubprojectTranstionStates(String filerName, String vFilerName,
            String projectName) throws TransitionGUIException {

        List<Project> projects = ProjectUtil.getAllProjects();
        List<SubprojectTransitionStatus> subprojectTransitionStates = new ArrayList<SubprojectTransitionStatus>();
        logger.debug("populateSubprojectTranstionStates : Populate the subproject with volume transition status : Host name : '{}', project name :'{}'", filerName,
                projectName);
        // The controller is resolved from the cache so subprojects can also match by system ID;
        // when the cache has no match it is null, and only host-name matching applies.
        Controller controller = getController(filerName);

        if (null != projects && !projects.isEmpty()) {
            for (Project project : projects) {
                // Subprojects of the project named projectName are skipped, so the result only
                // reflects other projects using the same filer; projectName must be non-null.
                if (!projectName.equals(project.getName())) {
                    if (null != project.getSubProjects()) {
                        for (SubProject subproject : project.getSubProjects()) {

                            SubprojectTransitionStatus subprojectTransitionStatus = getSubprojectTransitionState(
                                    filerName, vFilerName, subproject, controller);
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

    public static int getOptionValue(String optionName, com.soltevo.transition.common.MsgKey msgKey, int defaultValue) {
        logger.debug("getOptionValue : Fetches the value from transitiontool.conf for the option - '{}'", optionName);
        // Builds a hidden integer option with the given message key and default each call, then
        // reads it from the shared option value store.
        Option<Integer> option = Option.intOption(optionName, msgKey).defaultValue(defaultValue).hidden();

        Integer optionValue = option.get(TransitionOptionValueStore.getOptionValueStore());
        return optionValue;
    }

    public static List<String> getFilerWithUuid(String uuid) throws TransitionGUIException {
        List<Project> projects = ProjectUtil.getAllProjects();
        List<String> hostNames = new ArrayList<String>();
        logger.debug("getFilerWithUuid : Fetches the list of hostname7Mode in all subprojects with same uuid : '{}'", uuid);
        if (null != projects && !projects.isEmpty()) {
            for (Project project : projects) {
                if (null != project.getSubProjects()) {
                    for (SubProject subproject : project.getSubProjects()) {
                        // A new adapter is created for each subproject; a TransitionException from
                        // one session goes to the handler, and the loop continues only if the
                        // handler returns.
                        TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
                        try {
                            TransitionSession session = transitionAPIAdapter.getTransitionSession(subproject
                                    .getName());
                            String subprojectUuid = session.getFilerInfo().getFilerUuid();
                            // uuid must be non-null since equals is called on it. Host names are
                            // kept in first-seen order without repeats, so sessions with hosts f1,
                            // f2, f1 under the same UUID give [f1, f2].
                            if (uuid.equals(subprojectUuid)) {
                                String hostname7Mode = session.getHostName7Mode();

                                if (!hostNames.contains((hostname7Mode))) {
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

    public static String generateTimeStamp() {
        Date date = new Date();
        // A formatter is created per call, so concurrent callers never share a SimpleDateFormat,
        // which is not thread-safe; the time comes from the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN);
        return simpleDateFormat.format(date);
    }

    public static Volume getDummyVolume(String volumeName) {

        // Fills every field that is read for display: zero size and used amount, and empty type
        // and status, leaving only the name meaningful.
        Volume vol = new Volume();
        vol.setName(volumeName);
        vol.setSize(new BigDecimal(0));
        vol.setUsedAmount(new BigDecimal(0));
        vol.setType("");
        vol.setStatus("");
        return vol;
    }

}
