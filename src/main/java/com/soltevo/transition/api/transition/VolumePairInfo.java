/*
 * Holds the outcome for one volume pair: the 7-Mode volume name plus optional error text,
 * SnapMirror state and history, cluster-mode volume details, SnapLock type and transition type.
 * Annotations on each setter give the element name and declared type it maps to within the
 * "volume-pair-info" typedef, and every property except the 7-Mode name is marked optional. Each
 * property has a setter, a getter and a with-method that returns this, so values can be chained,
 * and equals and hashCode both cover all seven fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/*
 * Information about volume snapmirror pairs.
 */
@Typedef("volume-pair-info")
public class VolumePairInfo implements Serializable
{

    /**
     * Kept fixed for Java serialization; changing it makes instances serialized under the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /*
     * Error message for this volume.
     */
    private String errorMessage;
    @Element("error-message")
    @Type("string")
    @Optional
    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }
    public String getErrorMessage() {
        return this.errorMessage;
    }
    /*
     * Sets the given errorMessage on this VolumePairInfo and returns it.
     */
    public VolumePairInfo withErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
        return this;
    }

    /*
     * Snapmirror history records for this volume.
     */
    private List<SnapmirrorHistoryInfo> snapmirrorHistoryRecords;
    @Element("snapmirror-history-records")
    @Type("snapmirror-history-info[]")
    @Optional
    public void setSnapmirrorHistoryRecords(List<SnapmirrorHistoryInfo> snapmirrorHistoryRecords){
        // The caller's list is stored by reference, so later changes the caller makes to that list
        // show through this object.
        this.snapmirrorHistoryRecords = snapmirrorHistoryRecords;
    }
    public List<SnapmirrorHistoryInfo> getSnapmirrorHistoryRecords() {
        return this.snapmirrorHistoryRecords;
    }
    /*
     * Sets the given snapmirrorHistoryRecords on this VolumePairInfo and returns it.
     */
    public VolumePairInfo withSnapmirrorHistoryRecords(List<SnapmirrorHistoryInfo> snapmirrorHistoryRecords){
        this.snapmirrorHistoryRecords = snapmirrorHistoryRecords;
        return this;
    }
    public VolumePairInfo withSnapmirrorHistoryRecords(SnapmirrorHistoryInfo ... snapmirrorHistoryRecords){
        // Copies into a new ArrayList because Arrays.asList is a fixed-size view over the array;
        // the copy can grow and no longer tracks the array. Calling with no arguments stores an
        // empty list rather than null.
        this.snapmirrorHistoryRecords = new ArrayList<SnapmirrorHistoryInfo>(Arrays.asList(snapmirrorHistoryRecords));
        return this;
    }

    /*
     * Snapmirror info for this volume.
     */
    private TransitionSnapmirrorInfo snapmirrorInfo;
    @Element("snapmirror-info")
    @Type("transition-snapmirror-info")
    @Optional
    public void setSnapmirrorInfo(TransitionSnapmirrorInfo snapmirrorInfo){
        this.snapmirrorInfo = snapmirrorInfo;
    }
    public TransitionSnapmirrorInfo getSnapmirrorInfo() {
        return this.snapmirrorInfo;
    }
    /*
     * Sets the given snapmirrorInfo on this VolumePairInfo and returns it.
     */
    public VolumePairInfo withSnapmirrorInfo(TransitionSnapmirrorInfo snapmirrorInfo){
        this.snapmirrorInfo = snapmirrorInfo;
        return this;
    }

    /*
     * Name of 7mode volume.
     */
    private String volume7Mode;
    @Element("volume-7-mode")
    @Type("string")
    public void setVolume7Mode(String volume7Mode){
        this.volume7Mode = volume7Mode;
    }
    public String getVolume7Mode() {
        return this.volume7Mode;
    }
    /*
     * Sets the given volume7Mode on this VolumePairInfo and returns it.
     */
    public VolumePairInfo withVolume7Mode(String volume7Mode){
        this.volume7Mode = volume7Mode;
        return this;
    }

    /*
     * Cluster-mode volume information for this volume.
     */
    private ClusterModeVolumeInformation volumeCModeInfo;
    /**
     * Declared here with the cluster-mode field, but its setter, getter and with-method are
     * further down; it is also part of equals and hashCode.
     */
    private String volumeSnapLockType;
    private String volumeTransitionType;
    @Element("volume-c-mode-info")
    @Type("cluster-mode-volume-information")
    @Optional
    public void setVolumeCModeInfo(ClusterModeVolumeInformation volumeCModeInfo){
        this.volumeCModeInfo = volumeCModeInfo;
    }
    public ClusterModeVolumeInformation getVolumeCModeInfo() {
        return this.volumeCModeInfo;
    }
    /*
     * Sets the given volumeCModeInfo on this VolumePairInfo and returns it.
     */
    public VolumePairInfo withVolumeCModeInfo(ClusterModeVolumeInformation volumeCModeInfo){
        this.volumeCModeInfo = volumeCModeInfo;
        return this;
    }

    /**
     * SnapLock type of the 7-Mode volume, if it is a SnapLock volume.
     */
    @Element("volume-snap-lock-type")
    @Type("string")
    @Optional
    public void setVolumeSnapLockType(String volumeSnapLockType) {
        this.volumeSnapLockType = volumeSnapLockType;
    }

    public String getVolumeSnapLockType() {
        return this.volumeSnapLockType;
    }

    public VolumePairInfo withVolumeSnapLockType(String volumeSnapLockType) {
        this.volumeSnapLockType = volumeSnapLockType;
        return this;
    }

    /**
     * How the volume is transitioned (e.g. standalone or as part of a relationship).
     */
    @Element("volume-transition-type")
    @Type("string")
    @Optional
    public void setVolumeTransitionType(String volumeTransitionType) {
        this.volumeTransitionType = volumeTransitionType;
    }

    public String getVolumeTransitionType() {
        return this.volumeTransitionType;
    }

    public VolumePairInfo withVolumeTransitionType(String volumeTransitionType) {
        this.volumeTransitionType = volumeTransitionType;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference is equal without comparing fields.
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so null returns false here, while subclasses of
        // VolumePairInfo pass the check.
        if (!(obj instanceof VolumePairInfo)) {
            return false;
        }
        VolumePairInfo rhs = (VolumePairInfo) obj;
        // Fields are compared pairwise with equals, two nulls count as equal, and the history
        // lists compare element by element in order, so the same records in another order are
        // unequal.
        return new EqualsBuilder()
                .append(this.errorMessage, rhs.errorMessage)
                .append(this.snapmirrorHistoryRecords, rhs.snapmirrorHistoryRecords)
                .append(this.snapmirrorInfo, rhs.snapmirrorInfo)
                .append(this.volume7Mode, rhs.volume7Mode)
                .append(this.volumeCModeInfo, rhs.volumeCModeInfo)
                .append(this.volumeSnapLockType, rhs.volumeSnapLockType)
                .append(this.volumeTransitionType, rhs.volumeTransitionType)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same seven fields that equals compares, so equal objects get equal hashes.
        // Because every setter changes these fields, an instance's hash changes after any set or
        // with call, and an instance already held in a hash-based set or map will no longer be
        // found there.
        return new HashCodeBuilder()
                .append(this.errorMessage)
                .append(this.snapmirrorHistoryRecords)
                .append(this.snapmirrorInfo)
                .append(this.volume7Mode)
                .append(this.volumeCModeInfo)
                .append(this.volumeSnapLockType)
                .append(this.volumeTransitionType)
                .toHashCode();
    }
}
