/*
 * Carries one aggregate's transition record: its UUID, its 7-Mode and C-Mode names, host, snapshot
 * name and volume count. It also holds a TransitionStatusInfo with the status and errors, plus
 * three flags that exclude the aggregate from transition or commit or acknowledge a degraded
 * transition. It is a mutable bean that implements Serializable, so every field type it holds has
 * to be serializable as well. The full constructor fills the identity and status fields and leaves
 * all three flags false until their setters are called.
 */
package com.soltevo.transition.common.shared.containers;

import java.io.Serializable;

public class TransitionCFTAggregateInfo implements Serializable {

    /**
     * Fixed serialization ID; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -2335287265737296412L;
    private String aggrUUID;
    private String aggrSnapshotName;
    private String aggrName7Mode;
    private String aggrNameCMode;
    private TransitionStatusInfo transitionStatusInfo;
    /**
     * Boxed, so it can be null, which is what the no-argument constructor leaves it as.
     */
    private Boolean hasLocalRoot;
    private String hostName7Mode;
    private int noOfVolumes;
    private boolean ignoredForTransition;
    private boolean ignoredForCommit;
    private boolean acknowledgedForDegradedTransition;


    /**
     * Every reference field stays null, including transitionStatusInfo, so getTransitionStatusInfo
     * returns null until its setter runs; only the volume count is set, to zero.
     */
    public TransitionCFTAggregateInfo() {
        noOfVolumes = 0;
    }

    /**
     * Parameter order differs from field order, with hostName7Mode second and aggrSnapshotName
     * fourth, so positional calls have to follow this list exactly; swapped String arguments still
     * compile.
     */
    public TransitionCFTAggregateInfo(String aggrUUID, String hostName7Mode, String aggrName7Mode,
                                      String aggrSnapshotName, String aggrNameCMode, Boolean hasLocalRoot, int noOfVolumes,
                                      TransitionStatusInfo transitionStatusInfo) {
        this.aggrUUID = aggrUUID;
        this.hostName7Mode = hostName7Mode;
        this.aggrName7Mode = aggrName7Mode;
        this.aggrSnapshotName = aggrSnapshotName;
        this.aggrNameCMode = aggrNameCMode;
        this.transitionStatusInfo = transitionStatusInfo;
        this.hasLocalRoot = hasLocalRoot;
        this.noOfVolumes = noOfVolumes;
    }

    public String getAggrUUID() {
        return aggrUUID;
    }

    public void setAggrUUID(String aggrUUID) {
        this.aggrUUID = aggrUUID;
    }

    public String getAggrSnapshotName() {
        return aggrSnapshotName;
    }

    public void setAggrSnapshotName(String aggrSnapshotName) {
        this.aggrSnapshotName = aggrSnapshotName;
    }

    public String getAggrName7Mode() {
        return aggrName7Mode;
    }

    public void setAggrName7Mode(String aggrName7Mode) {
        this.aggrName7Mode = aggrName7Mode;
    }

    public String getAggrNameCMode() {
        return aggrNameCMode;
    }

    public void setAggrNameCMode(String aggrNameCMode) {
        this.aggrNameCMode = aggrNameCMode;
    }

    public TransitionStatusInfo getTransitionStatusInfo() {
        return transitionStatusInfo;
    }

    public void setTransitionStatusInfo(TransitionStatusInfo transitionStatusInfo) {
        this.transitionStatusInfo = transitionStatusInfo;
    }

    /**
     * Returns the boxed value and can return null; unboxing that result into a boolean throws
     * NullPointerException.
     */
    public Boolean isHasLocalRoot() {
        return hasLocalRoot;
    }

    public void setHasLocalRoot(Boolean hasLocalRoot) {
        this.hasLocalRoot = hasLocalRoot;
    }

    public boolean isIgnoredForTransition() {
        return ignoredForTransition;
    }

    public void setIgnoredForTransition(boolean ignoredForTransition) {
        this.ignoredForTransition = ignoredForTransition;
    }

    public boolean isIgnoredForCommit() {
        return ignoredForCommit;
    }

    public void setIgnoredForCommit(boolean ignoredForCommit) {
        this.ignoredForCommit = ignoredForCommit;
    }

    public boolean isAcknowledgedForDegradedTransition() {
        return acknowledgedForDegradedTransition;
    }

    public void setAcknowledgedForDegradedTransition(boolean acknowledgedForDegradedTransition) {
        this.acknowledgedForDegradedTransition = acknowledgedForDegradedTransition;
    }

    public String getHostName7Mode() {
        return hostName7Mode;
    }

    public void setHostName7Mode(String hostName7Mode) {
        this.hostName7Mode = hostName7Mode;
    }

    public int getNoOfVolumes() {
        return noOfVolumes;
    }

    public void setNoOfVolumes(int noOfVolumes) {
        this.noOfVolumes = noOfVolumes;
    }
}
