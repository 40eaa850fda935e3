package com.soltevo.transition.cft.project.information;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.cft.project.MsgKey;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static holder of the in-memory cache of CFT project details (controllers,
 * cluster, node mapping and SVM mapping) for quick access.
 *
 * Any update to the project details on disk should have a corresponding change
 * to this cache.
 */
public final class TransitionCFTProjectInMemoryInformation {

    /**
     * In-memory cache holding details on projects with corresponding controller
     * and cluster related information and node mapping information
     */
    public static Map<String, ProjectInMemoryInformation> projectInMemoryInfoMap = new HashMap<>();

    /**
     * Every method below synchronizes on projectInMemoryInfoMap itself; replacing that public
     * field would break this locking.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCFTProjectInMemoryInformation.class);

    /**
     * Private constructor to prevent outside instantiation
     */
    private TransitionCFTProjectInMemoryInformation() {

    }

    /**
     * Populates the in-memory storage for the project information e.g. cluster
     * info, controller 7 mode info, node mapping and SVM mapping
     * 
     * @return false if any project could not be loaded, true otherwise
     */
    public static boolean populateProjectInMemoryInformation() {
        // flag if cache is populated without errors
        boolean cachePopulated = true;
        // Holds the lock for the whole reload, so readers never see a partly filled cache;
        // existing entries are overwritten but never removed.
        synchronized (projectInMemoryInfoMap) {
            String[] cftProjectNames = TransitionCFTProjectUtil.getProjectNamesList();
            // Project names will be null or empty in absence of projects
            if (null != cftProjectNames && 0 < cftProjectNames.length) {
                for (String projectName : cftProjectNames) {
                    // Each project is loaded on its own, so one failing project does not stop the
                    // others, but the method then returns false.
                    try {
                        // Load the project from disk with its details
                        TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);
                        ProjectInMemoryInformation projectInMemInfo = new ProjectInMemoryInformation(projectName,
                                cftProject.getProjectType(), cftProject.getProjectState(), cftProject.getProjectStatus(),
                                cftProject.getController7Mode1Info(), cftProject.getController7Mode2Info());
                        // set the in-memory cluster details
                        ClusterInformation clusterInfo = cftProject.getClusterInfo();
                        projectInMemInfo.setClusterInformation(clusterInfo);
                        // set the in-memory node mapping info details of
                        // selected nodes
                        Map<String, NodeMappingInfo> nodeMappingInfo = cftProject.getNodeMappingInfoMap();
                        projectInMemInfo.setNodeMappingInfo(nodeMappingInfo);
                        // set the in-memory mapping between vfilers and SVMs
                        Map<String, Map<String, String>> svmMapping = cftProject.getSVMMappingMap();
                        projectInMemInfo.setHostName7ModeToVfilerToSvmMap(svmMapping);

                        // Put only after every field is set, so a project that throws part way
                        // never enters the cache.
                        projectInMemoryInfoMap.put(projectName, projectInMemInfo);
                    } catch (TransitionException e) {
                        cachePopulated = false;
                        LOGGER.error("Error in loading in-memory information for project: " + projectName + " Reason: "
                                + e);
                        e.printStackTrace();

                    }

                }

            }
        }
        return cachePopulated;
    }

    /**
     * Adds a new entry to the cache with project initial details
     * 
     * @param projectName
     *            the name of the CFT project
     * @param controller1Info
     *            the 7 mode controller 1 information for new project
     * @param controller2Info
     *            the 7 mode controller 2 information for new project
     * @throws TransitionSessionException
     */
    public static void addInMemoryProjectInformation(String projectName, TransitionCFTProjectType projectType,
            TransitionCFTProjectState projectState, TransitionCFTProjectStatus projectStatus,
            Controller7ModeInfo controller1Info, Controller7ModeInfo controller2Info)
                    throws TransitionSessionException {
        synchronized (projectInMemoryInfoMap) {
            // Keep the existing details if present in cache for the project
            ProjectInMemoryInformation projectInfo = projectInMemoryInfoMap.get(projectName);
            // An existing entry wins, and the passed type, state, status and controllers are then
            // ignored for that project.
            if (null == projectInfo) {
                projectInfo = new ProjectInMemoryInformation(projectName, projectType, projectState, projectStatus,
                        controller1Info, controller2Info);
            }
            projectInMemoryInfoMap.put(projectName, projectInfo);
        }
    }

    /**
     * Updates the in-memory cache with ClusterInformation Object, cluster
     * details selected for CFT Project
     * 
     * @param projectName
     *            the CFT project name for which cluster details are managed.
     * @param clusterInformation
     *            the Cluster Information Object to set
     */
    public static void updateInMemoryProjectClusterInfo(String projectName, ClusterInformation clusterInformation) {
        synchronized (projectInMemoryInfoMap) {
            ProjectInMemoryInformation projectInfo = projectInMemoryInfoMap.get(projectName);
            // only override cluster information if project object is retrieved
            if (null != projectInfo) {
                projectInfo.setClusterInformation(clusterInformation);
            }
        }
    }

    /**
     * Updates the in-memory cache with the selected node mapping information
     * 
     * @param projectName
     *            the CFT project name for which the node selection is managed
     * @param nodeMappingInfo
     *            the node mapping information between controllers and nodes
     * @throws TransitionSessionException
     */
    public static void updateInMemoryProjectNodeMappingInfo(String projectName,
            Map<String, NodeMappingInfo> nodeMappingInfo) throws TransitionSessionException {
        synchronized (projectInMemoryInfoMap) {
            ProjectInMemoryInformation projectInMemoryInfo = projectInMemoryInfoMap.get(projectName);
            // checking for the object to exist
            if (null != projectInMemoryInfo) {
                projectInMemoryInfo.setNodeMappingInfo(nodeMappingInfo);
            }
        }
    }

    /**
     * Updates the in-memory project CFT SVM mapping information
     * 
     * @param projectName
     *            project name for which SVM is selected for mapping
     * @param controllerHostName
     *            the controller host name for which SVM mapping is done
     * @param vFilerName
     *            the vFIler unit name whose mapping is updated
     * @param svmName
     *            the SVM name selected for the vFiler mapping
     * @throws TransitionSessionException
     */
    public static void updateInMemoryProjectSVMMappingInfo(String projectName, String controllerHostName,
            String vFilerName, String svmName) throws TransitionSessionException {

        synchronized (projectInMemoryInfoMap) {
            ProjectInMemoryInformation projectInMemoryInfo = projectInMemoryInfoMap.get(projectName);

            if (null != projectInMemoryInfo) {
                // Get the existing map from cache
                Map<String, Map<String, String>> controllerToVfilerToSvmMap = projectInMemoryInfo
                        .getHostName7ModeToVfilerToSvmMap();

                // Set the map back on the in-memory info
                projectInMemoryInfoMap.get(projectName).setHostName7ModeToVfilerToSvmMap(controllerToVfilerToSvmMap);

                // if controller host details are absent, add the controller to
                // map with vfilers to svm map
                if (!controllerToVfilerToSvmMap.containsKey(controllerHostName)) {
                    Map<String, String> controllerVfilerToSvmMap = new HashMap<>();
                    controllerToVfilerToSvmMap.put(controllerHostName, controllerVfilerToSvmMap);
                }

                // get the controller to map data to add/replace the vfiler
                // details to SVM map
                Map<String, String> controllerToVfilerToSvmMapData = controllerToVfilerToSvmMap
                        .get(controllerHostName);
                controllerToVfilerToSvmMapData.put(vFilerName, svmName);

            }

        }
    }

    /**
     * Updates the in-memory entry state backed by the updated disk CFT project
     * state update
     * 
     * @param projectName
     *            the CFT project name whose state is updated
     * @param projectState
     *            the CFT project state value
     */
    public static void updateInMemoryProjectState(String projectName, TransitionCFTProjectState projectState) {
        synchronized (projectInMemoryInfoMap) {
            // overwrite existing CFT project state if found
            if (projectInMemoryInfoMap.containsKey(projectName)) {
                projectInMemoryInfoMap.get(projectName).setProjectState(projectState);
            }
        }
    }

    /**
     * Updates the in-memory entry status backed by the corresponding disk
     * updates
     * 
     * @param projectName
     *            the CFT project name whose status is updated
     * @param projectStatus
     *            the project status of CFT project
     */
    public static void updateInMemoryProjectStatus(String projectName, TransitionCFTProjectStatus projectStatus) {
        synchronized (projectInMemoryInfoMap) {
            // overwrite existing CFT project status if found
            if (projectInMemoryInfoMap.containsKey(projectName)) {
                projectInMemoryInfoMap.get(projectName).setProjectStatus(projectStatus);
            }
        }
    }

    /**
     * Updates the in-memory entry name backed by the corresponding disk updates
     * 
     * @param oldProjectName
     *            the CFT project old name
     * @param newProjectName
     *            the CFT project new name
     */
    public static void renameInMemoryProjectName(String oldProjectName, String newProjectName) {
        synchronized (projectInMemoryInfoMap) {
            // just set the new value if found
            if (projectInMemoryInfoMap.containsKey(oldProjectName)) {
                // update new project name
                ProjectInMemoryInformation projectInMemInfo = projectInMemoryInfoMap.remove(oldProjectName);
                projectInMemInfo.setProjectName(newProjectName);
                projectInMemoryInfoMap.put(newProjectName, projectInMemInfo);
            }
        }
    }

    /**
     * Deletes the in-memory entry backed by this delete operation
     * 
     * @param projectName
     *            the name of the project to be deleted
     */
    public static void deleteInMemoryProjectInformation(String projectName) {
        synchronized (projectInMemoryInfoMap) {
            if (projectInMemoryInfoMap.containsKey(projectName)) {
                projectInMemoryInfoMap.remove(projectName);
            }
        }

    }

    /**
     * Verifies in-memory information for the availability of the 7 mode
     * controllers among the existing in-memory information
     * 
     * @param controller1Info
     *            the 7 mode controller 1 information
     * @param controller2Info
     *            the 7 mode controller 2 information
     * @throws TransitionSessionException
     *             if the controllers are already used for the project in-memory
     *             information
     */
    public static void verifyIf7ModeControllersAreAlreadyUsed(Controller7ModeInfo controller1Info,
            Controller7ModeInfo controller2Info) throws TransitionSessionException {
        synchronized (projectInMemoryInfoMap) {
            // Projects in a terminal state are skipped, so their controllers can be reused by a
            // new project.
            for (ProjectInMemoryInformation projectInfo : projectInMemoryInfoMap.values()) {
                // check for terminal projects
                if (!TransitionCFTProjectUtility.isProjectInTerminalState(projectInfo.getProjectState())) {
                    // check for UUID match for non-terminal projects
                    if (StringUtils.equals(controller1Info.getControllerUuid(), projectInfo.getController7Mode1Info()
                            .getControllerUuid())
                            || StringUtils.equals(controller1Info.getControllerUuid(),
                                    projectInfo.getController7Mode2Info().getControllerUuid())
                            || StringUtils.equals(controller2Info.getControllerUuid(),
                                    projectInfo.getController7Mode1Info().getControllerUuid())
                            || StringUtils.equals(controller2Info.getControllerUuid(),
                                    projectInfo.getController7Mode2Info().getControllerUuid())) {
                        throw new TransitionSessionException(ErrorEnum.E_7_MODE_CONTROLLERS_ALREADY_IN_USE,
                                MsgKey.CONTROLLER_7_MODE_ALREADY_USED.localize(controller1Info.getControllerName(),
                                        controller2Info.getControllerName(), projectInfo.getProjectName()));
                    }
                }
            }
        }
    }

    /**
     * Verifies whether the selected Cluster nodes are already in use by another
     * project
     * 
     * @param projectName
     *            the CFT project name whose uniqueness is checked
     * @param clusterUUID
     *            the UUID of the cluster of the selected nodes
     * @param node1Info
     *            the node 1 information of selected nodes
     * @param node2Info
     *            the node 2 information of selected nodes
     * @throws TransitionSessionException
     *             i.e. nodes of project are already in use
     */
    public static void verifyIfClusterNodesAreAlreadyUsed(String projectName, String clusterUUID,
            NodeMappingInfo node1Info, NodeMappingInfo node2Info) throws TransitionSessionException {
        synchronized (projectInMemoryInfoMap) {
            for (ProjectInMemoryInformation projectInfo : projectInMemoryInfoMap.values()) {
                // check for only non-terminal projects
                if (!TransitionCFTProjectUtility.isProjectInTerminalState(projectInfo.getProjectState())) {
                    // skip nodes UUID check if project name matches
                    if (!StringUtils.equals(projectName, projectInfo.getProjectName())) {
                        ClusterInformation clusterInfo = projectInfo.getClusterInformation();
                        // check the respective cluster match only if the
                        // cluster information is set for project
                        if (null != clusterInfo
                                && StringUtils.equals(clusterUUID, projectInfo.getClusterInformation().getClusterUuid())) {
                            // check for the selected nodes is not set with
                            // respective mapping before going in for violations
                            Map<String, NodeMappingInfo> nodeMappingInfoMap = projectInfo.getNodeMappingInfo();
                            /*
                             * node list will be non-null for projects whose nodes
                             * are selected for a cluster and mapped with 7 mode
                             * controllers
                             */
                            if (MapUtils.isNotEmpty(nodeMappingInfoMap)) {
                                // use values list as the key is map id
                                for (NodeMappingInfo nodeMappingInfo : nodeMappingInfoMap.values()) {
                                    // A conflict only counts within the same cluster UUID, since
                                    // node UUIDs are compared only after the cluster matches.
                                    if ((StringUtils.equals(node1Info.getNodeUuid(), nodeMappingInfo.getNodeUuid())
                                            || StringUtils.equals(node2Info.getNodeUuid(),
                                                    nodeMappingInfo.getNodeUuid()))) {
                                        throw new TransitionSessionException(
                                                ErrorEnum.E_CLUSTER_NODES_ALREADY_IN_USE,
                                                MsgKey.CLUSTER_NODES_ALREADY_USED.localize(node1Info.getNodeName(),
                                                        node2Info.getNodeName(), projectInfo.getProjectName()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Checks the uniqueness of the SVMs i.e. a SVM is not already mapped to
     * another vFiler unit.
     * 
     * 
     * @param projectName
     *            the project name whose SVM is given for uniqueness
     * @param hostName7Mode
     *            the 7 mode controller HostName of the vFIler unit
     * @param vFilerName
     *            the vFiler unit whose mapping has to be unique
     * @param clusterUUID
     *            the cluster UUID for which the SVM is mapped
     * @param svmName
     *            the SVM name for uniqueness check of this project.
     * @throws TransitionSessionException
     *             if the same SVM is already used by other vFiler units with
     *             details of the vFiler using it
     */
    public static void verifyIfSvmIsAlreadyMapped(String projectName, String hostName7Mode, String vFilerName,
            String clusterUUID, String svmName) throws TransitionSessionException {
        synchronized (projectInMemoryInfoMap) {
            for (ProjectInMemoryInformation projectInfo : projectInMemoryInfoMap.values()) {
                // check only for non-terminal stage projects
                if (!TransitionCFTProjectUtility.isProjectInTerminalState(projectInfo.getProjectState())) {
                    // the cluster of the project should match
                    ClusterInformation clusterInfo = projectInfo.getClusterInformation();
                    if (null != clusterInfo && StringUtils.equals(clusterUUID, clusterInfo.getClusterUuid())) {

                        // check only if SVM map has entries
                        Map<String, Map<String, String>> controllerToVfilerToSvmMap = projectInfo
                                .getHostName7ModeToVfilerToSvmMap();

                        if (MapUtils.isNotEmpty(controllerToVfilerToSvmMap)) {

                            for (Map.Entry<String, Map<String, String>> controllerTovFilerToSvmMapEntry : controllerToVfilerToSvmMap
                                    .entrySet()) {
                                // Retrieve the controller->vfiler =svm data
                                Map<String, String> vFilerToSvmMap = controllerTovFilerToSvmMapEntry.getValue();
                                if (MapUtils.isNotEmpty(vFilerToSvmMap)) {
                                    // For the current project, only other
                                    // vFilers mapped to the same SVM violate
                                    if (StringUtils.equals(projectName, projectInfo.getProjectName())) {
                                        for (Map.Entry<String, String> vFilerSVMEntry : vFilerToSvmMap.entrySet()) {
                                            String vFilerNameEntry = vFilerSVMEntry.getKey();
                                            String svmNameEntry = vFilerSVMEntry.getValue();

                                            // verify SVM uniqueness if
                                            // vFiler name doesn't match
                                            if (!StringUtils.equals(vFilerNameEntry, vFilerName)) {
                                                if (StringUtils.equals(svmName, svmNameEntry)) {
                                                    throw new TransitionSessionException(
                                                            ErrorEnum.E_7_MODE_CONTROLLERS_ALREADY_IN_USE,
                                                            MsgKey.SVM_ALREADY_USED_BY_PROJECT.localize(svmName,
                                                                    controllerTovFilerToSvmMapEntry.getKey(),
                                                                    vFilerSVMEntry.getKey(),
                                                                    projectInfo.getProjectName()));
                                                }
                                            }
                                        }

                                    }
                                    // For other projects any vFiler mapped to
                                    // the same SVM is a violation
                                    else {
                                        for (Map.Entry<String, String> vFilerSVMEntry : vFilerToSvmMap.entrySet()) {
                                            if (StringUtils.equals(vFilerSVMEntry.getValue(), svmName)) {
                                                 throw new TransitionSessionException(
                                                 ErrorEnum.E_7_MODE_CONTROLLERS_ALREADY_IN_USE,
                                                 MsgKey.SVM_ALREADY_USED_BY_PROJECT.localize(svmName,
                                                 controllerTovFilerToSvmMapEntry.getKey(),
                                                 vFilerSVMEntry.getKey(), projectInfo.getProjectName()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Rejects operations on a project that is not in critical section while
     * another project targeting the same cluster nodes is in critical section
     * 
     * @param cftProject
     *            the cft project whose operation is verified
     * @throws TransitionSessionException
     *             if another project targeting any of the same nodes is in
     *             critical section
     */
    public static void verifyIfAnyProjectTargettingSameNodeIsInCriticalSection(TransitionCFTProject cftProject)
            throws TransitionSessionException {
        // skip only if it is allowed through CFT agent Environment property
        if (TransitionEnvironmentProperties.getInstance().areCFTProjectHANodeRestrictionChecksSkipped()) {
            return;
        }
        // skip checks if project is already in critical section
        if (TransitionCFTProjectUtility.isProjectInCriticalSection(cftProject.getProjectState())) {
            return;
        }
        String projectName = cftProject.getProjectName();
        // skip if cluster information not available
        ClusterInformation clusterInfo = cftProject.getClusterInfo();
        if (null == clusterInfo) {
            return;
        }
        Map<String, NodeMappingInfo> projectNodeMapping = cftProject.getNodeMappingInfoMap();
        // skip if mapping information is not available
        if (null == projectNodeMapping || projectNodeMapping.isEmpty()) {
            return;
        }
        // get the two targeted nodes of the project
        NodeMappingInfo nodeMappingInfo1 = null;
        NodeMappingInfo nodeMappingInfo2 = null;

        // Takes the first two values in map iteration order; when only one node is mapped,
        // nodeMappingInfo2 stays null.
        for (NodeMappingInfo nodeMappingInfo : projectNodeMapping.values()) {
            if (null != nodeMappingInfo1) {
                nodeMappingInfo2 = nodeMappingInfo;
                break;
            }
            nodeMappingInfo1 = nodeMappingInfo;
        }

        // loop thru all the in memory project information for similar nodes
        // being selected and project state being in critical section
        synchronized (projectInMemoryInfoMap) {
            for (ProjectInMemoryInformation eachProjectInfo : projectInMemoryInfoMap.values()) {
                String eachProjectName = eachProjectInfo.getProjectName();
                // Projects are matched by name, so the project's own cache entry is skipped.
                if (StringUtils.equals(eachProjectName, projectName)) {
                    continue;
                } else {
                    TransitionCFTProjectState eachProjectState = eachProjectInfo.getProjectState();
                    if (TransitionCFTProjectUtility.isProjectInCriticalSection(eachProjectState)) {
                        // verify the cluster for similar nodes
                        ClusterInformation eachClusterInfo = eachProjectInfo.getClusterInformation();
                        if (null != eachClusterInfo
                                && (StringUtils.equals(clusterInfo.getClusterUuid(), eachClusterInfo.getClusterUuid()))) {
                            // verify the targeted nodes for similar nodes
                            Map<String, NodeMappingInfo> eachProjectNodeMappingInfoMap = eachProjectInfo
                                    .getNodeMappingInfo();
                            if (MapUtils.isEmpty(eachProjectNodeMappingInfoMap)) {
                                continue;
                            } else {
                                // get the two targeted nodes of the other
                                // project
                                NodeMappingInfo eachProjectNodeMappingInfo1 = null;
                                NodeMappingInfo eachProjectNodeMappingInfo2 = null;

                                for (NodeMappingInfo eachProjectNodeMappingInfo : eachProjectNodeMappingInfoMap
                                        .values()) {
                                    if (null != eachProjectNodeMappingInfo1) {
                                        eachProjectNodeMappingInfo2 = eachProjectNodeMappingInfo;
                                        break;
                                    }
                                    eachProjectNodeMappingInfo1 = eachProjectNodeMappingInfo;
                                }
                                // Verify the targeted nodes match
                                if (isSameNode(nodeMappingInfo1, eachProjectNodeMappingInfo1)
                                        || isSameNode(nodeMappingInfo1, eachProjectNodeMappingInfo2)
                                        || isSameNode(nodeMappingInfo2, eachProjectNodeMappingInfo1)
                                        || isSameNode(nodeMappingInfo2, eachProjectNodeMappingInfo2)) {
                                    // report the current project's node names
                                    // in the error message
                                    throw new TransitionSessionException(
                                            ErrorEnum.E_OTHER_PROJECT_TARGETTING_SAME_CLUSTER_NODES_IS_INCUTOVER_WINDOW,
                                            MsgKey.PROJECT_USING_SAME_CLUSTER_NODES_IS_IN_CRITICAL_SECTION_MSG.localize(
                                                    nodeMappingInfo1.getNodeName(),
                                                    null == nodeMappingInfo2 ? null : nodeMappingInfo2.getNodeName(),
                                                    eachProjectName,
                                                    eachProjectInfo.getProjectState().getStringValue()),
                                            MsgKey.PROJECT_USING_SAME_CLUSTER_NODES_IS_IN_CRITICAL_SECTION_CA
                                                    .localize(eachProjectName));

                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Clears the SVM mapping data stored in the in-memory cache
     * 
     * @param projectName
     *            the cft project name
     * @param controllerName
     *            the 7-Mode controller host name
     * @param vFilerUnitName
     *            the vfiler unit name of the 7-mode controller
     */
    public static void removeSvmMappingFromCache(String projectName, String controllerName, String vFilerUnitName) {

        synchronized (projectInMemoryInfoMap) {
            if (projectInMemoryInfoMap.containsKey(projectName)) {
                Map<String, Map<String, String>> controlllerToVfilerToSvmMap = projectInMemoryInfoMap.get(projectName)
                        .getHostName7ModeToVfilerToSvmMap();
                // A missing controller or vFiler is ignored; an emptied inner map is kept for that
                // controller.
                Map<String, String> vFilerToSVMMap = controlllerToVfilerToSvmMap.get(controllerName);
                if (MapUtils.isNotEmpty(vFilerToSVMMap) && vFilerToSVMMap.containsKey(vFilerUnitName)) {
                    vFilerToSVMMap.remove(vFilerUnitName);
                }

            }

        }
    }

    /**
     * Checks whether both node mappings are present and target the same node
     */
    private static boolean isSameNode(NodeMappingInfo first, NodeMappingInfo second) {
        return null != first && null != second && StringUtils.equals(first.getNodeUuid(), second.getNodeUuid());
    }

}
