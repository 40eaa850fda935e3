/*
 * Summarizes one aggregate's identity, transition status and space figures. Like
 * TransitionCFTAggregateInfo, it holds the UUID, 7-Mode and C-Mode names, host, snapshot name and
 * a TransitionStatusInfo. It adds the available percentage, the available size and an
 * AggrSpaceCheckMessagesEnum value. It is a mutable Serializable bean: the positional constructor
 * fills identity, status and volume count, while the capacity strings and space-check value stay
 * null until their setters run.
 */
package com.soltevo.transition.common.shared.containers;

import com.soltevo.transition.common.shared.utils.AggrSpaceCheckMessagesEnum;

import java.io.Serializable;

public class TransitionCftAggregateCommonInfo implements Serializable {
    /**
     * Fixed serialization ID; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 6385003260308255606L;

    private String aggrUUID;
    private String aggrName7Mode;
    private String aggrNameCMode;
    private TransitionStatusInfo transitionStatusInfo;
    private String hostName7Mode;
    /**
     * Kept as strings, so this class neither parses nor validates the capacity figures.
     */
    private String percentAvailableCapcity;
    private String sizeAvailable;
    private String aggrSnapshotName;
    private int noOfAggregateVolumes;
    /**
     * Every field type has to be serializable for an instance to serialize, and this enum field is
     * included in that.
     */
    private AggrSpaceCheckMessagesEnum aggrSpaceCheckMsgEnum;

    public TransitionCftAggregateCommonInfo() {}

    /**
     * Here transitionStatusInfo comes before aggrSnapshotName, whereas
     * TransitionCFTAggregateInfo's constructor puts the snapshot name before the status, so
     * arguments moved between the two constructors have to be reordered.
     */
    public TransitionCftAggregateCommonInfo(String aggrUUID, String hostName7Mode, String aggrName7Mode,
                                            String aggrNameCMode, TransitionStatusInfo transitionStatusInfo, String aggrSnapshotName,
                                            int noOfAggregateVolumes) {
        this.aggrUUID = aggrUUID;
        this.hostName7Mode = hostName7Mode;
        this.aggrName7Mode = aggrName7Mode;
        this.aggrNameCMode = aggrNameCMode;
        this.transitionStatusInfo = transitionStatusInfo;
        this.aggrSnapshotName = aggrSnapshotName;
        this.noOfAggregateVolumes = noOfAggregateVolumes;
    }

    public String getAggrUUID() {
        return aggrUUID;
    }

    public void setAggrUUID(String aggrUUID) {
        this.aggrUUID = aggrUUID;
    }

    public String getPercentAvailableCapcity() {
        return percentAvailableCapcity;
    }

    public void setPercentAvailableCapcity(String percentAvailableCapcity) {
        this.percentAvailableCapcity = percentAvailableCapcity;
    }

    public String getSizeAvailable() {
        return sizeAvailable;
    }

    public void setSizeAvailable(String sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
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

    public String getHostName7Mode() {
        return hostName7Mode;
    }

    public void setHostName7Mode(String hostName7Mode) {
        this.hostName7Mode = hostName7Mode;
    }

    public AggrSpaceCheckMessagesEnum getAggrSpaceCheckMsgEnum() {
        return aggrSpaceCheckMsgEnum;
    }

    public void setAggrSpaceCheckMsgEnum(AggrSpaceCheckMessagesEnum aggrSpaceCheckMsgEnum) {
        this.aggrSpaceCheckMsgEnum = aggrSpaceCheckMsgEnum;
    }

    public String getAggrSnapshotName() {
        return aggrSnapshotName;
    }

    public void setAggrSnapshotName(String aggrSnapshotName) {
        this.aggrSnapshotName = aggrSnapshotName;
    }

    public int getNoOfAggregateVolumes() {
        return noOfAggregateVolumes;
    }

    public void setNoOfAggregateVolumes(int noOfAggregateVolumes) {
        this.noOfAggregateVolumes = noOfAggregateVolumes;
    }
}
