package com.soltevo.transition.cft.project;

import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.cft.project.dal.JsonTransitionCFTProjectPojo;
import com.soltevo.transition.cft.project.information.TransitionCFTProjectInMemoryInformation;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.constants.ResourceStatusContstants;
import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.container.NodeAggregateInfoContainer;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftVerificationUtil;

import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thin handle over a project known by name. It holds no project data itself: every call reloads
 * the stored JSON project, so two handles for the same name always see the latest saved state.
 */
public final class TransitionCFTProject {

    /**
     * LOGGER to log debug or info level messages
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionSession.class);

    /**
     * Project name of the project
     */
    private final transient String projectName;

    /**
     * Constructor
     *
     * @param projectName
     * @throws TransitionSessionException
     */
    private TransitionCFTProject(final String projectName) throws TransitionSessionException {
        this.projectName = projectName;

    }

    /**
     * To get the project name
     *
     * @return project name
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * Verifies that the project exists and creates a new
     * {@link TransitionCFTProject} object for it
     *
     * @param projectName
     * @return {@link TransitionCFTProject} object
     * @throws TransitionException
     */
    public static TransitionCFTProject getTransitionCFTProject(final String projectName) throws TransitionException {

        /**
         * Verify 'project dir exist' before project object is created
         */
        CftVerificationUtil.verifyProjectExists(projectName);

        // Only reached after the existence check passes, which is why the constructor is private
        // and this factory is the way to obtain a handle.
        TransitionCFTProject project = new TransitionCFTProject(projectName);
        return project;
    }

    /**
     * Method to update and save the 7 mode controller information
     *
     * @throws TransitionException
     */
    public void update7ModeControllersInfo() throws TransitionException {

        // Read, modify, save: the JSON is reloaded here rather than cached, so updates made
        // through other handles since this one was created are not overwritten by stale data.
        JsonTransitionCFTProjectPojo project = TransitionCFTProjectUtil.getJsonTransitionCFTProject(getProjectName());

        TransitionCFTProjectUtil.update7ModeControllersInfo(project);
        saveJsonTransitionCFTProject(getProjectName(), project);
    }

    /**
     * Method to delete current project
     *
     * @throws TransitionException
     */
    public void deleteProject() throws TransitionException {
        // The project's stored data is removed first; the group entry and cache are cleaned only
        // if that succeeds, since a failure here throws before them.
        TransitionCFTProjectUtil.deleteProject(getProjectName());

        /**
         * Remove the project from the containing group (if any)
         */
        TransitionProjectGroupUtil.deleteProjectFromContainingGroup(projectName);
        /**
         * Delete the in memory information
         */
        TransitionCFTProjectInMemoryInformation.deleteInMemoryProjectInformation(getProjectName());
    }

    /**
     * Method to rename a project name to user input name
     *
     * @param newProjectName
     * @throws TransitionSessionException
     */
    public void renameProjectTo(final String newProjectName) throws TransitionSessionException {
        // Storage is renamed first, then the group file, then the cache. A failure partway leaves
        // the later steps undone, so the three can disagree about the name.
        TransitionCFTProjectUtil.renameProjectTo(getProjectName(), newProjectName);

        /**
         * Parse through the groups information file and modify the project name
         */
        TransitionProjectGroupUtil.modifyProjectNameInContainingGroup(getProjectName(), newProjectName);

        /**
         * In memory cache modification
         */
        TransitionCFTProjectInMemoryInformation.renameInMemoryProjectName(getProjectName(), newProjectName);
    }

    /**
     * Method to get Migration Project type
     *
     * @return project Migration Project type
     * @throws TransitionSessionException
     */
    public TransitionCFTProjectType getProjectType() throws TransitionSessionException {
        // Each getter reloads the whole project JSON, so calling several in a row costs several
        // reads.
        return getProject(getProjectName()).getType();
    }

    /**
     * Method to get Migration Project UUID
     *
     * @return UUID
     * @throws TransitionSessionException
     */
    public UUID getProjectUuid() throws TransitionSessionException {
        return getProject(getProjectName()).getUuid();
    }

    /**
     * Method to get Migration Project's creation time
     *
     * @return creation time
     * @throws TransitionSessionException
     */
    public Long getCreationTime() throws TransitionSessionException {
        return getProject(getProjectName()).getCreationTime();
    }

    /**
     * Method to get the flow the Migration Project was created for
     *
     * @return the flow; MIGRATION for a project that has none stored
     * @throws TransitionSessionException
     */
    public TransitionSessionFlow getSessionFlow() throws TransitionSessionException {
        TransitionSessionFlow sessionFlow = getProject(getProjectName()).getSessionFlow();
        return (sessionFlow == null) ? TransitionSessionFlow.MIGRATION : sessionFlow;
    }

    public boolean isMigrationFlow() throws TransitionSessionException {
        return getSessionFlow() == TransitionSessionFlow.MIGRATION;
    }

    public boolean isAssessmentFlow() throws TransitionSessionException {
        return getSessionFlow() == TransitionSessionFlow.ASSESSMENT;
    }

    /**
     * Method to get Migration Project version detail
     *
     * @return Version
     * @throws TransitionSessionException
     */
    public String getVersion() throws TransitionSessionException {
        return getProject(getProjectName()).getVersion();

    }

    /**
     * Method to get Migration Project's State
     *
     * @return project state
     * @throws TransitionSessionException
     */
    public TransitionCFTProjectState getProjectState() throws TransitionSessionException {
        // State, forward state and status go through the utility by name instead of the loaded
        // project, unlike the type, UUID and version getters above.
        return TransitionCFTProjectUtil.getProjectState(getProjectName());
    }

    /**
     * Method to get Migration Project's Forward State
     *
     * @return forward state
     * @throws TransitionSessionException
     */
    public TransitionCFTProjectState getForwardState() throws TransitionSessionException {
        return TransitionCFTProjectUtil.getForwardState(getProjectName());
    }

    /**
     * Method to get Migration Project's Status
     *
     * @return {@link TransitionCFTProjectStatus}
     * @throws TransitionSessionException
     */
    public TransitionCFTProjectStatus getProjectStatus() throws TransitionSessionException {
        return TransitionCFTProjectUtil.getProjectStatus(getProjectName());
    }

    /**
     * Method to set Migration Project Forward State
     *
     * @param state
     * @throws TransitionSessionException
     */
    public void setProjectForwardState(final TransitionCFTProjectState state) throws TransitionSessionException {
        TransitionCFTProjectUtil.setProjectForwardState(getProjectName(), state);
    }

    /**
     * Method to set Migration Project Forward Status
     *
     * @param status
     * @throws TransitionSessionException
     */
    public void setProjectForwardStatus(final TransitionCFTProjectStatus status) throws TransitionSessionException {
        TransitionCFTProjectUtil.setProjectForwardStatus(getProjectName(), status);
    }

    /**
     * Method to set Migration Project Revert State
     *
     * @param state
     * @throws TransitionSessionException
     */
    public void setProjectRevertState(final TransitionCFTProjectState state) throws TransitionSessionException {
        TransitionCFTProjectUtil.setProjectRevertState(getProjectName(), state);
    }

    /**
     * Method to set Migration Project Revert Status
     *
     * @param status
     * @throws TransitionSessionException
     */
    public void setProjectRevertStatus(final TransitionCFTProjectStatus status) throws TransitionSessionException {
        TransitionCFTProjectUtil.setProjectRevertStatus(getProjectName(), status);
    }

    /**
     * method to retrieve controller 7mode1 information
     *
     * @return {@link Controller7ModeInfo}
     * @throws TransitionSessionException
     */
    public Controller7ModeInfo getController7Mode1Info() throws TransitionSessionException {
        return getProject(getProjectName()).getController7ModeInfoContainer().getController7Mode1Info();
    }

    /**
     * method to retrieve controller 7mode2 information
     *
     * @return {@link Controller7ModeInfo}
     * @throws TransitionSessionException
     */
    public Controller7ModeInfo getController7Mode2Info() throws TransitionSessionException {
        return getProject(getProjectName()).getController7ModeInfoContainer().getController7Mode2Info();
    }

    /**
     * Method to get the 7 mode controller information corresponding to the host
     * name or IP address provided
     *
     * @param ipOrFqdn
     * @return
     * @throws TransitionSessionException
     */
    public Controller7ModeInfo getController7ModeInfo(final String ipOrFqdn) throws TransitionSessionException {

        JsonTransitionCFTProjectPojo project = TransitionCFTProjectUtil.getJsonTransitionCFTProject(getProjectName());
        return TransitionCFTProjectUtil.getController7ModeInfo(project, ipOrFqdn);
    }

    /**
     * method to retrieve Cluster information
     *
     * @return Cluster information
     * @throws TransitionSessionException
     */
    public ClusterInformation getClusterInfo() throws TransitionSessionException {
        JsonTransitionCFTProjectPojo project = TransitionCFTProjectUtil.getJsonTransitionCFTProject(getProjectName());
        return project.getClusterInfoContainer().getClusterInfo();
    }

    /**
     * Method to set Cluster information
     * @param clusterHostName
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void setClusterInfo(final String clusterHostName) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

        // The cluster information is built from the host before anything is loaded or saved, so a
        // failure contacting the cluster leaves the project unchanged.
        ClusterInformation clusterInformation = TransitionCFTProjectUtil.createClusterInformation(clusterHostName);
        setClusterInfo(clusterInformation);
    }

    /**
     * Method to set Cluster information
     * @param clusterInformation
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private void setClusterInfo(final ClusterInformation clusterInformation) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {

        // The project is loaded after the cluster lookup so the save writes the freshest copy.
        JsonTransitionCFTProjectPojo project = TransitionCFTProjectUtil.getJsonTransitionCFTProject(getProjectName());

        TransitionCFTProjectUtil.setClusterInfo(project, clusterInformation);

        // The JSON is saved before the cache is updated, so the cache never reflects cluster data
        // that was not persisted.
        saveJsonTransitionCFTProject(getProjectName(), project);

        /**
         * Update the in memory information
         */
        TransitionCFTProjectInMemoryInformation.updateInMemoryProjectClusterInfo(getProjectName(), project
                .getClusterInfoContainer()
                .getClusterInfo());
    }

    /**
     * Method to update node mapping information
     *
     * @param hostName7Mode1
     * @param nodeName1
     * @param hostName7Mode2
     * @param nodeName2
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public void setNodeMappingInfo(final String hostName7Mode1, final String nodeName1, final String hostName7Mode2,
            final String nodeName2) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

        // Uses the cluster already saved in the project; a cluster must be set before mappings can
        // be set this way.
        ClusterInformation clusterInfo = getClusterInfo();

        OnTapGenericCModeOps cDOTOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(clusterInfo.getHostName()));

        // Both mappings are built against the cluster before anything is saved, so a failure on
        // the second node leaves neither stored.
        NodeMappingInfo node1Info = TransitionCftNodeMappingUtil.createNodeMappingInfo(cDOTOps, hostName7Mode1,
                nodeName1);

        NodeMappingInfo node2Info = TransitionCftNodeMappingUtil.createNodeMappingInfo(cDOTOps, hostName7Mode2,
                nodeName2);

        saveNodeMappingInfoToJson(node1Info, node2Info);
    }

    /**
     * Saves the node mapping information to the project and updates the in
     * memory information
     *
     * @param node1Info
     * @param node2Info
     * @throws TransitionSessionException
     */
    private void saveNodeMappingInfoToJson(final NodeMappingInfo node1Info, final NodeMappingInfo node2Info) throws TransitionSessionException {
        // Same order as for cluster info: load, apply, save, then refresh the cache from the saved
        // project.
        JsonTransitionCFTProjectPojo project = TransitionCFTProjectUtil.getJsonTransitionCFTProject(getProjectName());

        TransitionCftNodeMappingUtil.setNodeMappingInfo(project, node1Info, node2Info);

        saveJsonTransitionCFTProject(getProjectName(), project);

        /**
         * Update the in memory information
         */
        TransitionCFTProjectInMemoryInformation.updateInMemoryProjectNodeMappingInfo(getProjectName(), project
                .getNodeMappingInfoContainer()
                .getNodeMappingInfoMap());
    }

    /**
     * @param clusterHostName
     * @param hostName7Mode1
     * @param nodeName1
     * @param hostName7Mode2
     * @param nodeName2
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void setClusterAndNodeMappingInfo(final String clusterHostName, final String hostName7Mode1,
            final String nodeName1, final String hostName7Mode2,
            final String nodeName2) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {

        // Unlike setNodeMappingInfo, this uses the given cluster host, not the saved one, so both
        // mappings are validated against the new cluster before it is stored.
        ClusterInformation clusterInfo = TransitionCFTProjectUtil.createClusterInformation(clusterHostName);

        OnTapGenericCModeOps cDOTOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(clusterHostName));

        NodeMappingInfo node1Info = TransitionCftNodeMappingUtil.createNodeMappingInfo(cDOTOps, hostName7Mode1,
                nodeName1);

        NodeMappingInfo node2Info = TransitionCftNodeMappingUtil.createNodeMappingInfo(cDOTOps, hostName7Mode2,
                nodeName2);

        // Cluster info is saved first, then node mappings. If the mapping save fails, the new
        // cluster stays stored with the old mappings.
        setClusterInfo(clusterInfo);
        saveNodeMappingInfoToJson(node1Info, node2Info);
    }

    /**
     * @return
     * @throws TransitionSessionException
     */
    public Map<String, NodeMappingInfo> getNodeMappingInfoMap() throws TransitionSessionException {
        JsonTransitionCFTProjectPojo project = TransitionCFTProjectUtil.getJsonTransitionCFTProject(getProjectName());
        return project.getNodeMappingInfoContainer().getNodeMappingInfoMap();
    }

    /**
     * @param aggrUuid
     * @param aggrNameCMode
     * @param transitionStatusInfo
     * @throws TransitionSessionException
     */
    public void setAggregateTransitionStatus(final String aggrUuid, final String aggrNameCMode,
            final TransitionStatusInfo transitionStatusInfo) throws TransitionSessionException {

        TransitionCftAggregateUtil.setAggregateTransitionStatus(getProjectName(), aggrUuid, aggrNameCMode,
                transitionStatusInfo);
    }

    /**
     * Common method to get aggregate information related to CFT projects
     * @return
     * @throws TransitionSessionException
     */
    public Map<String, NodeAggregateInfoContainer> getAggregateInfoMap() throws TransitionSessionException {
        return TransitionCftAggregateUtil.getNodeAggregateInfoContainerMap(getProjectName());
    }

    /**
     * Get the transition aggregate info map
     *
     * @return
     * @throws TransitionSessionException
     */
    public Map<String, TransitionCFTAggregateInfo> getAllAggregatesInfoMap() throws TransitionSessionException {
        return TransitionCftAggregateUtil.getAggregateInfoMap(getProjectName());
    }

    /**
     * @return {@link CftSVMInfo}
     * @throws TransitionSessionException
     */
    public Map<String, CftSVMInfo> getSVMInfoMap() throws TransitionSessionException {
        return TransitionCftSVMInfoUtil.getSvmInfoMap(getProjectName());
    }

    /**
     * Method for linking a SVM to a Migration Project.
     *
     * @param hostName7mode
     * @param vfilerName
     * @param svmName
     * @param svmStatus
     * @throws TransitionException
     */
    public void setSVMMapping(final String hostName7mode, final String vfilerName, final String svmName,
            final ResourceStatusContstants svmStatus) throws TransitionException {

        /**
         * Sync on the in memory information class to make atomic checks
         * within project and across projects
         */
        ClusterInformation clusterInfo = getClusterInfo();
        // One class-wide lock serializes the duplicate check and the write across all projects.
        // Without it, two projects could each pass the check and map the same SVM.
        synchronized (TransitionCFTProjectInMemoryInformation.class) {

            /**
             * Ensure that the SVM is not already mapped to a different group/cft
             * project from this same project
             */
            if (!TransitionEnvironmentProperties.getInstance().areCFTProjectHANodeRestrictionChecksSkipped()) {
                // The cross-project check runs only when the HA node restriction checks are not
                // skipped by environment properties; when skipped, the same SVM may be mapped more
                // than once.
                TransitionCFTProjectInMemoryInformation.verifyIfSvmIsAlreadyMapped(getProjectName(), hostName7mode,
                        vfilerName, clusterInfo.getClusterUuid(), svmName);
            }

            /**
             * Get the SVM info
             */
            String clusterHost = clusterInfo.getHostName();
            // The SVM is fetched before any existing mapping is removed, so an unreachable or
            // unknown SVM throws while the old mapping is still intact.
            ZapiRunnerCMode zapiRunnerCMode = new ZapiRunnerCMode(clusterHost, svmName);
            OnTapGenericCModeOps onTapGenericCModeOps = new OnTapGenericCModeOps(zapiRunnerCMode);
            VserverInfo vserverInfo = onTapGenericCModeOps.directFetchVserverInfo(svmName);
            String mappedSVM = TransitionCftSVMMappingUtil.getMappedSVMFor7ModeSource(getProjectName(), hostName7mode,
                    vfilerName);

            /**
             * If svm is already mapped then remove the mapping and related
             * information from JSON files and post that add the corresponding
             * information
             */
            if (StringUtils.isNotBlank(mappedSVM)) {
                // Remapping clears everything tied to the previous SVM (mapping, SVM info, volume
                // pairs, LIFs, properties) so nothing from it survives under the new mapping. The
                // cache entry is not removed here but is overwritten by the update below.
                TransitionCftSVMMappingUtil.removeSVMMapping(getProjectName(), hostName7mode, vfilerName);
                TransitionCftSVMInfoUtil.removeSVMInfo(getProjectName(), mappedSVM);
                TransitionCftVolumeMappingUtil.removeVolumePairInfo(getProjectName(), hostName7mode, vfilerName);
                TransitionCftLifMappingUtil.removeSVMLifInfo(getProjectName(), mappedSVM);
                TransitionCftPropertyUtil.removeSVMPropertyMap(getProjectName(), mappedSVM);
            }
            /**
             * Add the SVM mapping
             */
            TransitionCftSVMMappingUtil.addSVMMapping(getProjectName(), hostName7mode, vfilerName, svmName);
            // The cache is updated right after the mapping is written, while the lock is still
            // held, so the next check sees it.
            TransitionCFTProjectInMemoryInformation
            .updateInMemoryProjectSVMMappingInfo(getProjectName(), hostName7mode, vfilerName, svmName);
            /**
             * Add information corresponding to the SVM
             */
            CftSVMInfo cftSVMInfo = new CftSVMInfo(vserverInfo, svmStatus);
            // SVM info, an empty LIF mapping container and an empty property map are created for
            // the new SVM; later per-SVM updates assume these exist.
            TransitionCftSVMInfoUtil.addSVMInfo(getProjectName(), svmName, cftSVMInfo);
            TransitionCftLifMappingUtil.initializeLifMappingContainer(getProjectName(), svmName);
            /**
             * initialize the map to store additional property information
             * related to SVM
             */
            TransitionCftPropertyUtil.initializeSVMPopertyMap(getProjectName(), svmName);
        }
    }

    /**
     * Method to obtain the SVM Map the 7 mode source side
     *
     * @return Map<String, Map<String, String>>
     * @throws TransitionSessionException
     */
    public Map<String, Map<String, String>> getSVMMappingMap() throws TransitionSessionException {
        return TransitionCftSVMMappingUtil.getSVMMappingMap(getProjectName());
    }

    /**
     * Method to obtain the 7 mode SVM information mapped to a C Mode SVM
     *
     * @param svmName
     * @param mappedController
     * @param mappedvFiler
     * @throws TransitionSessionException
     */
    public void getSVMMappingInfo(final String svmName, final StringBuffer mappedController,
            final StringBuffer mappedvFiler) throws TransitionSessionException {
        // Results come back through the two buffers instead of a return value; callers pass empty
        // buffers and read them afterwards.
        TransitionCftSVMMappingUtil.getSVMMappingInfo(getProjectName(), svmName, mappedController, mappedvFiler);
    }

    /**
     * Method to obtain the SVM mapped to a 7 mode source
     *
     * @param hostName7mode
     * @param vfilerName
     * @throws TransitionSessionException
     */
    public String getMappedSVMFor7ModeSource(final String hostName7mode, final String vfilerName)
            throws TransitionSessionException {
        return TransitionCftSVMMappingUtil.getMappedSVMFor7ModeSource(getProjectName(), hostName7mode, vfilerName);
    }

    /**
     * Method for releasing or de-promoting a SVM
     *
     * @param hostName7mode
     * @param vfilerName
     * @throws TransitionSessionException
     */
    public void removeSVMMapping(final String hostName7mode, final String vfilerName) throws TransitionSessionException {

        /**
         * Get the SVM mapped to the controller and vfiler.
         */
        String mappedSVM = TransitionCftSVMMappingUtil.getMappedSVMFor7ModeSource(getProjectName(), hostName7mode,
                vfilerName);

        // A blank result means nothing is mapped for this controller and vFiler, so the call does
        // nothing.
        if (StringUtils.isNotBlank(mappedSVM)) {

            // Unlike setSVMMapping, this runs without the in-memory lock, so it can interleave
            // with a concurrent mapping of the same source.
            TransitionCftSVMInfoUtil.removeSVMInfo(getProjectName(), mappedSVM);
            TransitionCftSVMMappingUtil.removeSVMMapping(getProjectName(), hostName7mode, vfilerName);
            TransitionCftVolumeMappingUtil.removeVolumePairInfo(getProjectName(), hostName7mode, vfilerName);
            TransitionCftPropertyUtil.removeSVMPropertyMap(getProjectName(), mappedSVM);
            TransitionCftLifMappingUtil.removeSVMLifInfo(getProjectName(), mappedSVM);

            /**
             * Delete the in memory information
             */
            TransitionCFTProjectInMemoryInformation
            .removeSvmMappingFromCache(getProjectName(), hostName7mode, vfilerName);
        }
    }

    /**
     * @param newGroupName
     * @throws TransitionException
     */
    public void moveProjectToGroup(final String newGroupName) throws TransitionException {
        // Group membership is kept outside the project JSON, so moving groups does not touch the
        // project file.
        TransitionProjectGroupUtil.moveProjectToGroup(getProjectName(), newGroupName);
    }

    /**
     * @param keyName
     * @param value
     * @throws TransitionSessionException
     */
    public void setAdditionalInfo(final String keyName, final String value) throws TransitionSessionException {

        // Read, modify, save as in the other setters; no cache entry is updated for additional
        // info.
        JsonTransitionCFTProjectPojo project = TransitionCFTProjectUtil.getJsonTransitionCFTProject(getProjectName());
        TransitionCFTProjectUtil.setAdditionalInfo(project, keyName, value);
        saveJsonTransitionCFTProject(getProjectName(), project);
    }

    /**
     * Get the additional information corresponding to keyname
     *
     * @param keyName
     * @return
     * @throws TransitionSessionException
     */
    public String getAdditionalInfo(final String keyName) throws TransitionSessionException {
        return TransitionCFTProjectUtil.getAdditionalInfo(getProjectName(), keyName);
    }

    /**
     * Retrieves the JSON project information for the given project name
     *
     * @param projectName
     * @return JsonTransitionCFTProjectPojo
     * @throws TransitionSessionException
     */
    private static JsonTransitionCFTProjectPojo getProject(final String projectName) throws TransitionSessionException {
        // Always reads fresh from storage; no project object is kept in this class.
        return TransitionCFTProjectUtil.getJsonTransitionCFTProject(projectName);
    }

    /**
     * Saves the JSON project information for the given project name
     *
     * @param projectName
     * @param project
     * @throws TransitionSessionException
     */
    private static void saveJsonTransitionCFTProject(final String projectName, final JsonTransitionCFTProjectPojo project)
            throws TransitionSessionException {
        // Every change in this class goes through here to persist.
        TransitionCFTProjectUtil.saveJsonTransitionCFTProject(projectName, project);
    }
}
