package com.soltevo.transition.gui.shared.cft;

import com.soltevo.transition.common.shared.containers.TransitionErrorInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * Data Container class to store the mapping information between source volume and destination volume of project
 * 
 *
 */
public class VolumeMappingInfo implements Serializable {

    private static final long serialVersionUID = -1309306729411416122L;

    /* Instance variable to get the Name of source volume */
    private String sourceVolumeName;

    /* Instance variable to store the controller name of source */
    private String controllerName;

    /* Instance variable to store Volume UUID of source */
    private String volumeUUID;

    /* Instance variable to get the mapped volume name of destination */
    private String mappedVolumeNameCMode;

    /* Current volume name of destination on cluster */
    private String currentVolumeNameCMode;

    /* Whether the target volume has been created */
    private Boolean targetVolumeCreated;

    /* Set of existing volumes in source SVM */
    private Set<String> vServerExistingVolNames;

    /* Set of consumed target volumes in source SVM */
    private Set<String> consumedTargetVolNames;

    /*
     * Instance variable to check whether the target volume name has been edited for particular Volume mapping instance
     */
    private Boolean sourceVolNameChanged;

    /* Mapped SVM name */
    private String mappedSVMName;

    /* Instance Variable to check current svm name */
    private String currentSVMName;

    /* Transition Status Message from Core Layer */
    private TransitionStatusInfo transitionStatusInfo;

    /* Transition Error Message from Core layer */
    private List<TransitionErrorInfo> transitionErrorInfo;

    private String vFilerName;

    private String junctionPath;

    /* Status of the source volume */
    private SourceVolumeUnitStatus sourceVolumeUnitStatus;

    /* Status of the mapped source and target volumes */
    private MappedVolumeUnitStatus projectVolumeUnitStatus;

    /**
     * A primitive boolean that defaults to false, but it is exposed through Boolean accessors.
     */
    private boolean volumeMapped;

    /* Destination volume name edit checker */
    private boolean targetVolNameEditable = true;

    /* 7-Mode aggregate name */
    private String aggrName7Mode;

    public String getSourceVolumeName() {
        return sourceVolumeName;
    }

    public void setSourceVolumeName(String sourceVolumeName) {
        this.sourceVolumeName = sourceVolumeName;
    }

    public String getMappedVolumeNameCMode() {
        return mappedVolumeNameCMode;
    }

    public void setMappedVolumeNameCMode(String mappedVolumeNameCMode) {
        this.mappedVolumeNameCMode = mappedVolumeNameCMode;
    }

    public String getMappedSVMName() {
        return mappedSVMName;
    }

    public void setMappedSVMName(String mappedSVMName) {
        this.mappedSVMName = mappedSVMName;
    }

    public String getVolumeUUID() {
        return volumeUUID;
    }

    public void setVolumeUUID(String volumeUUID) {
        this.volumeUUID = volumeUUID;
    }

    public TransitionStatusInfo getTransitionStatusInfo() {
        return transitionStatusInfo;
    }

    public void setTransitionStatusInfo(TransitionStatusInfo transitionStatusInfo) {
        this.transitionStatusInfo = transitionStatusInfo;
    }

    public SourceVolumeUnitStatus getSourceVolumeUnitStatus() {
        return sourceVolumeUnitStatus;
    }

    public void setSourceVolumeUnitStatus(SourceVolumeUnitStatus volumeUnitStatus) {
        this.sourceVolumeUnitStatus = volumeUnitStatus;
    }

    public String getvFilerName() {
        return vFilerName;
    }

    public void setvFilerName(String sourcevFilerName) {
        this.vFilerName = sourcevFilerName;
    }

    /**
     * May return null when the created state has never been set.
     */
    public Boolean isTargetVolumeCreated() {
        return targetVolumeCreated;
    }

    public void setTargetVolumeCreated(Boolean targetVolumeCreated) {
        this.targetVolumeCreated = targetVolumeCreated;
    }

    public Boolean getSourceVolNameChanged() {
        return sourceVolNameChanged;
    }

    public void setSourceVolNameChanged(Boolean sourceVolNameChanged) {
        this.sourceVolNameChanged = sourceVolNameChanged;
    }

    public MappedVolumeUnitStatus getProjectVolumeUnitStatus() {
        return projectVolumeUnitStatus;
    }

    public void setProjectVolumeUnitStatus(MappedVolumeUnitStatus projectVolumeUnitStatus) {
        this.projectVolumeUnitStatus = projectVolumeUnitStatus;
    }

    /**
     * Autoboxed on return, so it never returns null.
     */
    public Boolean getVolumeMapped() {
        return volumeMapped;
    }

    /**
     * Passing null throws a NullPointerException when it is unboxed into the primitive field.
     */
    public void setVolumeMapped(Boolean volumeMapped) {
        this.volumeMapped = volumeMapped;
    }

    public String getJunctionPath() {
        return junctionPath;
    }

    public void setJunctionPath(String junctionPath) {
        this.junctionPath = junctionPath;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getCurrentVolumeNameCMode() {
        return currentVolumeNameCMode;
    }

    public void setCurrentVolumeNameCMode(String currentVolumeNameCMode) {
        this.currentVolumeNameCMode = currentVolumeNameCMode;
    }

    public boolean isTargetVolNameEditable() {
        return targetVolNameEditable;
    }

    public void setTargetVolNameEditable(boolean targetVolNameEditable) {
        this.targetVolNameEditable = targetVolNameEditable;
    }

    public Set<String> getvServerExistingVolNames() {
        return vServerExistingVolNames;
    }

    public void setvServerExistingVolNames(Set<String> vServerExistingVolNames) {
        this.vServerExistingVolNames = vServerExistingVolNames;
    }

    public Set<String> getConsumedTargetVolNames() {
        return consumedTargetVolNames;
    }

    public void setConsumedTargetVolNames(Set<String> consumedTargetVolNames) {
        this.consumedTargetVolNames = consumedTargetVolNames;
    }

    public List<TransitionErrorInfo> getTransitionErrorInfo() {
        return transitionErrorInfo;
    }

    /**
     * The list is stored as given, with no copy; it may be null.
     */
    public void setTransitionErrorInfo(List<TransitionErrorInfo> transitionErrorInfo) {
        this.transitionErrorInfo = transitionErrorInfo;
    }

    public String getCurrentSVMName() {
        return currentSVMName;
    }

    public void setCurrentSVMName(String currentSVMName) {
        this.currentSVMName = currentSVMName;
    }

    public String getAggrName7Mode() {
        return aggrName7Mode;
    }

    public void setAggrName7Mode(String aggrName7Mode) {
        this.aggrName7Mode = aggrName7Mode;
    }

}
