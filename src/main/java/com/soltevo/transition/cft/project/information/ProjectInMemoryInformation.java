/*
 * Mutable holder for one project's cached details: its name, type, state and status, the two
 * 7-Mode controller descriptions, the cluster, the node mapping and the per-controller vFiler to
 * SVM map. TransitionCFTProjectInMemoryInformation keeps one instance per project name, and its
 * verify methods read these fields across entries to find controllers, nodes or SVMs that are
 * already in use. The constructor fills everything except the cluster, which stays null until it
 * is set, and starts both maps empty. Getters hand out the stored map objects themselves, so
 * callers that mutate them change the cached state directly.
 */
package com.soltevo.transition.cft.project.information;

import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;

import java.util.HashMap;
import java.util.Map;

public class ProjectInMemoryInformation {

    private String projectName;

    private TransitionCFTProjectType projectType;

    private Controller7ModeInfo controller7Mode1Info;

    private Controller7ModeInfo controller7Mode2Info;

    /**
     * Null until setClusterInformation is called; the cache's checks test for null before they
     * read the cluster UUID.
     */
    private ClusterInformation clusterInformation;

    private TransitionCFTProjectState projectState;

    private TransitionCFTProjectStatus projectStatus;

    private Map<String, NodeMappingInfo> nodeMappingInfo;

    /**
     * The outer key is the 7-Mode controller host name and the inner map goes from vFiler name to
     * SVM name, for example host7a to {vf1=svm1}.
     */
    private Map<String, Map<String, String>> hostName7ModeToVfilerToSvmMap;

    public ProjectInMemoryInformation(String projectName, TransitionCFTProjectType projectType,
            TransitionCFTProjectState projectState, TransitionCFTProjectStatus projectStatus,
            Controller7ModeInfo controller7Mode1Info, Controller7ModeInfo controller7Mode2Info) {
        super();
        this.projectName = projectName;
        this.projectType = projectType;
        this.projectState = projectState;
        this.projectStatus = projectStatus;
        this.controller7Mode1Info = controller7Mode1Info;
        this.controller7Mode2Info = controller7Mode2Info;
        // Both maps start empty, so lookups such as containsKey on the SVM map work before any
        // setter runs.
        this.nodeMappingInfo = new HashMap<>();
        this.hostName7ModeToVfilerToSvmMap = new HashMap<>();
    }

    /**
     * @return the projectName
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * @param projectName
     *            the projectName to set
     */
    public void setProjectName(String projectName) {
        // Changes only the stored name; the cache map key has to change separately, as the rename
        // routine does by removing the entry and adding it again.
        this.projectName = projectName;
    }

    /**
     * @return the controller7Mode1Info
     */
    public Controller7ModeInfo getController7Mode1Info() {
        return controller7Mode1Info;
    }

    /**
     * @param controller7Mode1Info
     *            the controller7Mode1Info to set
     */
    public void setController7Mode1Info(Controller7ModeInfo controller7Mode1Info) {
        this.controller7Mode1Info = controller7Mode1Info;
    }

    /**
     * @return the controller7Mode2Info
     */
    public Controller7ModeInfo getController7Mode2Info() {
        return controller7Mode2Info;
    }

    /**
     * @param controller7Mode2Info
     *            the controller7Mode2Info to set
     */
    public void setController7Mode2Info(Controller7ModeInfo controller7Mode2Info) {
        this.controller7Mode2Info = controller7Mode2Info;
    }

    /**
     * @return the clusterInformation
     */
    public ClusterInformation getClusterInformation() {
        return clusterInformation;
    }

    /**
     * @param clusterInformation
     *            the clusterInformation to set
     */
    public void setClusterInformation(ClusterInformation clusterInformation) {
        this.clusterInformation = clusterInformation;
    }

    /**
     * @return the nodeMappingInfo
     */
    public Map<String, NodeMappingInfo> getNodeMappingInfo() {
        // Returns the live map, not a copy, so edits made through it update the cached project.
        return nodeMappingInfo;
    }

    /**
     * @param nodeMappingInfo
     *            the nodeMappingInfo to set
     */
    public void setNodeMappingInfo(Map<String, NodeMappingInfo> nodeMappingInfo) {
        this.nodeMappingInfo = nodeMappingInfo;
    }

    /**
     * @return the hostName7ModeToVfilerToSvmMap
     */
    public Map<String, Map<String, String>> getHostName7ModeToVfilerToSvmMap() {
        return hostName7ModeToVfilerToSvmMap;
    }

    /**
     * @param hostName7ModeToVfilerToSvmMap
     *            the hostName7ModeToVfilerToSvmMap to set
     */
    public void setHostName7ModeToVfilerToSvmMap(Map<String, Map<String, String>> hostName7ModeToVfilerToSvmMap) {
        // Replaces the map reference outright; the caller's map becomes the cached one, and later
        // in-place edits go into it.
        this.hostName7ModeToVfilerToSvmMap = hostName7ModeToVfilerToSvmMap;
    }

    /**
     * @return the projectState
     */
    public TransitionCFTProjectState getProjectState() {
        return projectState;
    }

    /**
     * @param projectState
     *            the projectState to set
     */
    public void setProjectState(TransitionCFTProjectState projectState) {
        // The cache's uniqueness checks skip projects whose state counts as terminal, so changing
        // this changes which projects can block others.
        this.projectState = projectState;
    }

    /**
     * @return the projectStatus
     */
    public TransitionCFTProjectStatus getProjectStatus() {
        return projectStatus;
    }

    /**
     * @param projectStatus
     *            the projectStatus to set
     */
    public void setProjectStatus(TransitionCFTProjectStatus projectStatus) {
        this.projectStatus = projectStatus;
    }

    /**
     * @return the projectType
     */
    public TransitionCFTProjectType getProjectType() {
        return projectType;
    }

    /**
     * @param projectType
     *            the projectType to set
     */
    public void setProjectType(TransitionCFTProjectType projectType) {
        this.projectType = projectType;
    }

}
