/*
 * Holds one reported transition session as a mutable bean whose fields all start null and are
 * never checked. Each property has a getter, a void setter carrying the element name and wire type
 * annotations, and a with-method that sets the same field and returns this for chaining. equals
 * and hashCode walk the same fields in the same order through commons-lang builders, so two
 * instances match only when every field matches.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Typedef "transition-session-info" describes one session as it is reported, holding the create
 * inputs plus state, status, version and volume pairs.
 */
@Typedef("transition-session-info")
public class TransitionSessionInfo implements Serializable {

    /**
     * Kept at 1L; a serialized instance is read back by another build only while this value still
     * matches there.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so a missing element stays null and can be told apart from an explicit false.
     */
    private Boolean applyConfig;
    /**
     * Nested objects here and below are held by reference, and their own equals and hashCode feed
     * this class's.
     */
    private ClusterModeStorageSystemInfo clusterInfoCMode;
    private StorageSystemInfo7Mode filerInfo7Mode;
    private String scheduleName;
    private String sessionName;
    private String sessionState;
    private String sessionStatus;
    private String sessionType;
    private SnapmirrorStatusInfo snapmirrorStatusInfo;
    private String version;
    /**
     * Can be null when never set, or empty after calling the varargs with-method with no
     * arguments. EqualsBuilder treats these two as unequal, so null against an empty list gives
     * false.
     */
    private List<VolumePairInfo> volumePairInfoRecords;
    private String createdBy;

    @Element("apply-config")
    @Type("bool")
    public void setApplyConfig(Boolean applyConfig) {
        this.applyConfig = applyConfig;
    }

    /**
     * May return null when the element was absent, so check before unboxing.
     */
    public Boolean isApplyConfig() {
        return this.applyConfig;
    }

    /**
     * Changes this instance instead of building a copy, so chaining on a shared object changes it
     * for every holder. The same holds for each with-method below.
     */
    public TransitionSessionInfo withApplyConfig(Boolean applyConfig) {
        this.applyConfig = applyConfig;
        return this;
    }

    @Element("cluster-info-c-mode")
    @Type("cluster-mode-storage-system-info")
    public void setClusterInfoCMode(ClusterModeStorageSystemInfo clusterInfoCMode) {
        this.clusterInfoCMode = clusterInfoCMode;
    }

    public ClusterModeStorageSystemInfo getClusterInfoCMode() {
        return this.clusterInfoCMode;
    }

    public TransitionSessionInfo withClusterInfoCMode(ClusterModeStorageSystemInfo clusterInfoCMode) {
        this.clusterInfoCMode = clusterInfoCMode;
        return this;
    }

    @Element("filer-info-7-mode")
    @Type("storage-system-info-7-mode")
    public void setFilerInfo7Mode(StorageSystemInfo7Mode filerInfo7Mode) {
        this.filerInfo7Mode = filerInfo7Mode;
    }

    public StorageSystemInfo7Mode getFilerInfo7Mode() {
        return this.filerInfo7Mode;
    }

    public TransitionSessionInfo withFilerInfo7Mode(StorageSystemInfo7Mode filerInfo7Mode) {
        this.filerInfo7Mode = filerInfo7Mode;
        return this;
    }

    /**
     * Marked optional, like snapmirror-status-info, the volume pair list and created-by; the
     * others carry no such mark, but nothing here enforces their presence.
     */
    @Element("schedule-name")
    @Type("string")
    @Optional
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return this.scheduleName;
    }

    public TransitionSessionInfo withScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
        return this;
    }

    @Element("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionSessionInfo withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Element("session-state")
    @Type("string")
    @Internable
    public void setSessionState(String sessionState) {
        this.sessionState = sessionState;
    }

    public String getSessionState() {
        return this.sessionState;
    }

    public TransitionSessionInfo withSessionState(String sessionState) {
        this.sessionState = sessionState;
        return this;
    }

    @Element("session-status")
    @Type("string")
    @Internable
    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getSessionStatus() {
        return this.sessionStatus;
    }

    public TransitionSessionInfo withSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
        return this;
    }

    @Element("session-type")
    @Type("string")
    @Internable
    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionType() {
        return this.sessionType;
    }

    public TransitionSessionInfo withSessionType(String sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    @Element("snapmirror-status-info")
    @Type("snapmirror-status-info")
    @Optional
    public void setSnapmirrorStatusInfo(SnapmirrorStatusInfo snapmirrorStatusInfo) {
        this.snapmirrorStatusInfo = snapmirrorStatusInfo;
    }

    public SnapmirrorStatusInfo getSnapmirrorStatusInfo() {
        return this.snapmirrorStatusInfo;
    }

    public TransitionSessionInfo withSnapmirrorStatusInfo(SnapmirrorStatusInfo snapmirrorStatusInfo) {
        this.snapmirrorStatusInfo = snapmirrorStatusInfo;
        return this;
    }

    /**
     * Stored as the raw string, so a comparison here is plain text equality with no ordering of
     * versions.
     */
    @Element("version")
    @Type("string")
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public TransitionSessionInfo withVersion(String version) {
        this.version = version;
        return this;
    }

    @Element("volume-pair-info-records")
    @Type("volume-pair-info[]")
    @Optional
    public void setVolumePairInfoRecords(List<VolumePairInfo> volumePairInfoRecords) {
        // Stores the caller's list reference directly, so later changes the caller makes to that
        // list show through this object.
        this.volumePairInfoRecords = volumePairInfoRecords;
    }

    /**
     * Returns the stored list itself, so adding or removing records through it changes this
     * object's equals and hashCode results.
     */
    public List<VolumePairInfo> getVolumePairInfoRecords() {
        return this.volumePairInfoRecords;
    }

    public TransitionSessionInfo withVolumePairInfoRecords(List<VolumePairInfo> volumePairInfoRecords) {
        this.volumePairInfoRecords = volumePairInfoRecords;
        return this;
    }

    /**
     * Varargs form. It copies the arguments into a new ArrayList so the result can be resized,
     * which the fixed-size Arrays.asList view cannot. With no arguments it gives an empty list,
     * and passing a null array throws NullPointerException.
     */
    public TransitionSessionInfo withVolumePairInfoRecords(VolumePairInfo... volumePairInfoRecords) {
        // The ArrayList copy is shallow: later writes to the passed array do not reach the list,
        // but the VolumePairInfo objects are shared with the caller.
        this.volumePairInfoRecords = new ArrayList<VolumePairInfo>(Arrays.asList(volumePairInfoRecords));
        return this;
    }

    /**
     * User who created the project.
     */
    @Element("created-by")
    @Type("string")
    @Optional
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public TransitionSessionInfo withCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    /**
     * Compares all eleven fields. The volume pair list is compared with List.equals, so the order
     * of the records matters.
     */
    @Override
    public boolean equals(Object obj) {
        // Same reference is equal at once without comparing fields.
        if (obj == this) {
            return true;
        }
        // instanceof also rejects null and accepts subclass instances.
        if (!(obj instanceof TransitionSessionInfo)) {
            return false;
        }
        TransitionSessionInfo that = (TransitionSessionInfo) obj;
        // Each append first checks for identical references, then gives false if exactly one side
        // is null, else calls equals. Once one pair differs, later pairs are not compared.
        return new EqualsBuilder().append(this.applyConfig, that.applyConfig)
                .append(this.clusterInfoCMode, that.clusterInfoCMode)
                .append(this.filerInfo7Mode, that.filerInfo7Mode)
                .append(this.scheduleName, that.scheduleName)
                .append(this.sessionName, that.sessionName)
                .append(this.sessionState, that.sessionState)
                .append(this.sessionStatus, that.sessionStatus)
                .append(this.sessionType, that.sessionType)
                .append(this.snapmirrorStatusInfo, that.snapmirrorStatusInfo)
                .append(this.version, that.version)
                .append(this.volumePairInfoRecords, that.volumePairInfoRecords)
                .append(this.createdBy, that.createdBy)
                .isEquals();
    }

    /**
     * Hashes the same eleven fields as equals. The list hash also depends on element order.
     */
    @Override
    public int hashCode() {
        // The default builder starts at 17 and, for each value, multiplies the total by 37 before
        // adding that value's hash. A null field adds zero after the multiply, so the order of the
        // appends shapes the result. Changing any field after the object goes into a hash-based
        // set or map changes this value, and the entry can no longer be found there.
        return new HashCodeBuilder().append(this.applyConfig)
                .append(this.clusterInfoCMode)
                .append(this.filerInfo7Mode)
                .append(this.scheduleName)
                .append(this.sessionName)
                .append(this.sessionState)
                .append(this.sessionStatus)
                .append(this.sessionType)
                .append(this.snapmirrorStatusInfo)
                .append(this.version)
                .append(this.volumePairInfoRecords)
                .append(this.createdBy)
                .toHashCode();
    }
}
