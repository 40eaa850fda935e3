/*
 * Holds one transition project: its name and group, its cluster information, its state, status and
 * forward state, two 7-Mode controller records, two node mappings, a creation time and a flag
 * saying whether the 7-Mode controllers are down. Apart from plain accessors, two lookups search
 * the paired fields. getControllerName matches a host name against the two controller records, and
 * getMappedNodeForController matches a 7-Mode host name against the two node mappings. Both check
 * slot 1 before slot 2 and return null when nothing matches.
 */
package com.soltevo.transition.gui.shared.cft;

import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;

import java.io.Serializable;

/**
 * Data Container Class which stores the CFT Project
 * 
 *
 */
public final class TransitionCftProject implements Serializable {

    private static final long serialVersionUID = -8740014830936577706L;

    private String activeProjectName;
    private String activeProjectGroup;

    /* Instance of Cluster Information */
    private ClusterInformation clusterInformation;

    /* Project State */
    private TransitionCFTProjectState cftProjectState;

    /* Project Status */
    private TransitionCFTProjectStatus cftProjectStatus;

    /* Project instance to store controller 1 and controller2 information */
    private Controller7ModeInfo controller1Info;
    private Controller7ModeInfo controller2Info;
    private NodeMappingInfo nodeMapping1Info;
    private NodeMappingInfo nodeMapping2Info;
    /**
     * Boxed Long, so it stays null until a creation time is set, while the primitive flag below
     * defaults to false.
     */
    private Long projectCreationTime;
    private boolean sevenModeControllersDown;

    public ClusterInformation getClusterInformation() {
        return clusterInformation;
    }

    public void setClusterInformation(ClusterInformation clusterInformation) {
        this.clusterInformation = clusterInformation;
    }

    public String getActiveProjectName() {
        return activeProjectName;
    }

    public void setActiveProjectName(String activeProjectName) {
        this.activeProjectName = activeProjectName;
    }

    public String getActiveProjectGroup() {
        return activeProjectGroup;
    }

    public void setActiveProjectGroup(String activeProjectGroup) {
        this.activeProjectGroup = activeProjectGroup;
    }

    public TransitionCFTProjectState getCftProjectState() {
        return cftProjectState;
    }

    public void setCftProjectState(TransitionCFTProjectState cftProjectState) {
        this.cftProjectState = cftProjectState;
    }

    public TransitionCFTProjectStatus getCftProjectStatus() {
        return cftProjectStatus;
    }

    public void setCftProjectStatus(TransitionCFTProjectStatus cftProjectStatus) {
        this.cftProjectStatus = cftProjectStatus;
    }

    public Controller7ModeInfo getController1Info() {
        return controller1Info;
    }

    public void setController1Info(Controller7ModeInfo controller1Info) {
        this.controller1Info = controller1Info;
    }

    public Controller7ModeInfo getController2Info() {
        return controller2Info;
    }

    public void setController2Info(Controller7ModeInfo controller2Info) {
        this.controller2Info = controller2Info;
    }

    public NodeMappingInfo getNodeMapping1Info() {
        return nodeMapping1Info;
    }

    public void setNodeMapping1Info(NodeMappingInfo nodeMapping1Info) {
        this.nodeMapping1Info = nodeMapping1Info;
    }

    public NodeMappingInfo getNodeMapping2Info() {
        return nodeMapping2Info;
    }

    public void setNodeMapping2Info(NodeMappingInfo nodeMapping2Info) {
        this.nodeMapping2Info = nodeMapping2Info;
    }

    public Long getProjectCreationTime() {
        return projectCreationTime;
    }

    public void setProjectCreationTime(Long projectCreationTime) {
        this.projectCreationTime = projectCreationTime;
    }

    public TransitionCFTProjectState getCftForwardState() {
        return cftForwardState;
    }

    public void setCftForwardState(TransitionCFTProjectState cftForwardState) {
        this.cftForwardState = cftForwardState;
    }

    /**
     * A second TransitionCFTProjectState, kept next to cftProjectState and set independently of
     * it.
     */
    private TransitionCFTProjectState cftForwardState;

    /**
     * This method returns the controller name for the given controller hostname.
     * 
     * @param hostName
     * @return
     */
    public String getControllerName(String hostName) {
        // Starts null, so a host name that matches neither controller gives null. Controller 1 is
        // compared first, so if both records carry the same host name, controller 1's name is
        // returned. The comparison uses String.equals and is exact and case-sensitive.
        // controller1Info must be set, and controller2Info too whenever controller 1 doesn't
        // match, because their host names are read directly.
        String controllerName = null;
        if (getController1Info().getHostName().equals(hostName)) {
            controllerName = getController1Info().getControllerName();
        } else if (getController2Info().getHostName().equals(hostName)) {
            controllerName = getController2Info().getControllerName();
        }
        return controllerName;
    }

    /**
     * The argument is compared with each mapping's 7-Mode host name, and the matching mapping's
     * node name is returned.
     */
    public String getMappedNodeForController(String controllerName) {
        NodeMappingInfo node1MappingInfo = getNodeMapping1Info();
        // A mapping that isn't set is skipped rather than read, so either slot may be null.
        // Mapping 1 wins when both mappings name the same 7-Mode host.
        if ((node1MappingInfo != null) && node1MappingInfo.getHostName7Mode().equals(controllerName)) {
            return node1MappingInfo.getNodeName();
        }
        NodeMappingInfo node2MappingInfo = getNodeMapping2Info();
        if ((node2MappingInfo != null) && node2MappingInfo.getHostName7Mode().equals(controllerName)) {
            return node2MappingInfo.getNodeName();
        }
        // Reached when neither mapping is set or neither mapping's 7-Mode host name matches.
        return null;
    }

    public boolean areSevenModeControllersDown() {
        return sevenModeControllersDown;
    }

    public void setSevenModeControllersDown(boolean sevenModeControllersDown) {
        this.sevenModeControllersDown = sevenModeControllersDown;
    }

}
