/*
 * Holds one replication relationship's status as a mutable bean. Its fields are filled through
 * setters or chainable with-methods and read back through getters. Each setter carries annotations
 * that name its element and declared type and mark it optional, and numeric setters also declare a
 * range; getters and with-methods carry none. A setter and its with-method write the same field,
 * so whichever runs last decides the value. equals and hashCode walk all fields in one fixed order
 * through the commons-lang builders, so two instances match only when every field matches, with
 * null matching only null.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Range;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * There is no constructor that fills fields, so a new instance has every field null. Each field is
 * a boxed or reference type, so null can stand for a value that was never supplied, which a
 * primitive could not express.
 */
@Typedef("transition-snapmirror-info")
public class TransitionSnapmirrorInfo implements Serializable {
    /**
     * The fixed serial version lets streams written before a field was added still be read. Under
     * Java serialization rules such a field comes back null instead of failing the read, while
     * changing an existing field's type breaks compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held as Long because the declared maximum 2^32-1 = 4294967295 exceeds Integer.MAX_VALUE of
     * 2147483647; maxTransferRate is held as Long for the same reason.
     */
    private Long currentMaxTransferRate;
    private String currentTransferError;
    private String currentTransferPriority;
    private String currentTransferType;
    private String destinationCluster;
    private String destinationLocation;
    private String destinationVolume;
    private String destinationVserver;
    private String exportedSnapshot;
    /**
     * Kept as a Date although the setter's annotation declares the element an integer in
     * [0..2^31-1], so the stored form differs from the declared element type;
     * newestSnapshotTimestamp is declared the same way.
     */
    private Date exportedSnapshotTimestamp;
    /**
     * Both Boolean flags have is-prefixed getters that return the boxed value, so an unset flag
     * yields null, and unboxing it directly in a condition throws NullPointerException.
     */
    private Boolean constituent;
    private Boolean healthy;
    private String lagTime;
    private String lastTransferDuration;
    private String lastTransferError;
    private String lastTransferFrom;
    private Long lastTransferSize;
    private String lastTransferType;
    private Long maxTransferRate;
    private String mirrorState;
    private String newestSnapshot;
    private Date newestSnapshotTimestamp;
    private String policy;
    /**
     * Integer suffices here because the declared maximum 2^31-1 equals Integer.MAX_VALUE,
     * 2147483647, so the whole range fits.
     */
    private Integer progressLastUpdated;
    private String relationshipControlPlane;
    private String relationshipId;
    private Long relationshipProgress;
    private String relationshipStatus;
    private String relationshipType;
    private String schedule;
    private Long snapshotCheckpoint;
    private Long snapshotProgress;
    private String sourceCluster;
    private String sourceLocation;
    private String sourceVolume;
    private String sourceVserver;
    private String transferSnapshot;
    /**
     * Held as text rather than a number, so a caller that counts or compares tries must parse it
     * first.
     */
    private String tries;
    private String vserver;

    /**
     * Maximum transfer rate for the current operation.
     * <br><i>Range</i>: [0..2^32-1]
     */
    @Element("current-max-transfer-rate")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^32-1")
    public void setCurrentMaxTransferRate(Long currentMaxTransferRate) {
        // Stores the argument exactly as given. The declared range is not applied here, so a value
        // such as -1 or 5000000000 is kept unchanged, and so is null.
        this.currentMaxTransferRate = currentMaxTransferRate;
    }

    /**
     * Returns null until a value has been set, whether by the setter or by
     * withCurrentMaxTransferRate.
     */
    public Long getCurrentMaxTransferRate() {
        return this.currentMaxTransferRate;
    }

    /**
     * Writes the same field as the setter and returns this same instance rather than a copy, so
     * calls can chain. For example, new
     * TransitionSnapmirrorInfo().withSourceVolume("a").withDestinationVolume("b") yields one
     * object with both fields set and every other field null.
     */
    public TransitionSnapmirrorInfo withCurrentMaxTransferRate(Long currentMaxTransferRate) {
        this.currentMaxTransferRate = currentMaxTransferRate;
        return this;
    }

    /**
     * Errors from the current transfer, if any.
     */
    @Element("current-transfer-error")
    @Type("string")
    @Optional
    public void setCurrentTransferError(String currentTransferError) {
        // The current and last transfer errors are separate fields; setting one leaves the other
        // as it was.
        this.currentTransferError = currentTransferError;
    }

    public String getCurrentTransferError() {
        return this.currentTransferError;
    }

    public TransitionSnapmirrorInfo withCurrentTransferError(String currentTransferError) {
        this.currentTransferError = currentTransferError;
        return this;
    }

    /**
     * Transfer priority currently in effect.
     */
    @Element("current-transfer-priority")
    @Type("string")
    @Optional
    @Internable
    public void setCurrentTransferPriority(String currentTransferPriority) {
        // Unlike most string setters in this class, this one is also marked Internable, as are the
        // setters for current transfer type, last transfer type, mirror state, relationship
        // control plane, relationship status and relationship type.
        this.currentTransferPriority = currentTransferPriority;
    }

    public String getCurrentTransferPriority() {
        return this.currentTransferPriority;
    }

    public TransitionSnapmirrorInfo withCurrentTransferPriority(String currentTransferPriority) {
        this.currentTransferPriority = currentTransferPriority;
        return this;
    }

    /**
     * Type of the current transfer.
     */
    @Element("current-transfer-type")
    @Type("string")
    @Optional
    @Internable
    public void setCurrentTransferType(String currentTransferType) {
        this.currentTransferType = currentTransferType;
    }

    public String getCurrentTransferType() {
        return this.currentTransferType;
    }

    public TransitionSnapmirrorInfo withCurrentTransferType(String currentTransferType) {
        this.currentTransferType = currentTransferType;
        return this;
    }

    /**
     * Destination cluster of the relationship.
     */
    @Element("destination-cluster")
    @Type("string")
    @Optional
    public void setDestinationCluster(String destinationCluster) {
        // The four destination fields (cluster, location, volume, vserver) are independent.
        // Setting the location neither fills nor checks the cluster, volume or vserver, and the
        // source fields behave the same way.
        this.destinationCluster = destinationCluster;
    }

    public String getDestinationCluster() {
        return this.destinationCluster;
    }

    public TransitionSnapmirrorInfo withDestinationCluster(String destinationCluster) {
        this.destinationCluster = destinationCluster;
        return this;
    }

    /**
     * Destination location of the relationship.
     */
    @Element("destination-location")
    @Type("string")
    @Optional
    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getDestinationLocation() {
        return this.destinationLocation;
    }

    public TransitionSnapmirrorInfo withDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
        return this;
    }

    /**
     * Destination volume of the relationship.
     */
    @Element("destination-volume")
    @Type("string")
    @Optional
    public void setDestinationVolume(String destinationVolume) {
        this.destinationVolume = destinationVolume;
    }

    public String getDestinationVolume() {
        return this.destinationVolume;
    }

    public TransitionSnapmirrorInfo withDestinationVolume(String destinationVolume) {
        this.destinationVolume = destinationVolume;
        return this;
    }

    /**
     * Destination VServer of the relationship.
     */
    @Element("destination-vserver")
    @Type("string")
    @Optional
    public void setDestinationVserver(String destinationVserver) {
        this.destinationVserver = destinationVserver;
    }

    public String getDestinationVserver() {
        return this.destinationVserver;
    }

    public TransitionSnapmirrorInfo withDestinationVserver(String destinationVserver) {
        this.destinationVserver = destinationVserver;
        return this;
    }

    /**
     * Exported volume snapshot.
     */
    @Element("exported-snapshot")
    @Type("string")
    @Optional
    public void setExportedSnapshot(String exportedSnapshot) {
        // Only the snapshot's name is held here; its time is kept in a separate Date field, and
        // nothing here ties the two together.
        this.exportedSnapshot = exportedSnapshot;
    }

    public String getExportedSnapshot() {
        return this.exportedSnapshot;
    }

    public TransitionSnapmirrorInfo withExportedSnapshot(String exportedSnapshot) {
        this.exportedSnapshot = exportedSnapshot;
        return this;
    }

    /**
     * Time the exported snapshot was taken.
     * <br><i>Range</i>: [0..2^31-1]
     */
    @Element("exported-snapshot-timestamp")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^31-1")
    public void setExportedSnapshotTimestamp(Date exportedSnapshotTimestamp) {
        // Keeps the caller's Date object itself, so a later change to that object through its
        // mutators shows up here and in equals and hashCode.
        this.exportedSnapshotTimestamp = exportedSnapshotTimestamp;
    }

    /**
     * Returns the stored Date reference, so a caller that mutates it changes this instance's state
     * and its hash code.
     */
    public Date getExportedSnapshotTimestamp() {
        return this.exportedSnapshotTimestamp;
    }

    public TransitionSnapmirrorInfo withExportedSnapshotTimestamp(Date exportedSnapshotTimestamp) {
        this.exportedSnapshotTimestamp = exportedSnapshotTimestamp;
        return this;
    }

    /**
     * Whether the relationship involves a constituent volume.
     */
    @Element("is-constituent")
    @Type("boolean")
    @Optional
    public void setConstituent(Boolean constituent) {
        // The element name carries the is- prefix, but the Java property drops it, giving
        // setConstituent and isConstituent.
        this.constituent = constituent;
    }

    public Boolean isConstituent() {
        return this.constituent;
    }

    public TransitionSnapmirrorInfo withConstituent(Boolean constituent) {
        this.constituent = constituent;
        return this;
    }

    /**
     * Indicates if the replication relationship is healthy.
     */
    @Element("is-healthy")
    @Type("boolean")
    @Optional
    public void setHealthy(Boolean healthy) {
        this.healthy = healthy;
    }

    /**
     * This flag has three states: TRUE, FALSE and null. Boolean.TRUE.equals(info.isHealthy())
     * treats null as not healthy without throwing, whereas if (info.isHealthy()) throws when the
     * flag is unset.
     */
    public Boolean isHealthy() {
        return this.healthy;
    }

    public TransitionSnapmirrorInfo withHealthy(Boolean healthy) {
        this.healthy = healthy;
        return this;
    }

    /**
     * Lag time of the relationship.
     */
    @Element("lag-time")
    @Type("string")
    @Optional
    public void setLagTime(String lagTime) {
        // Lag time and last transfer duration are kept as text, so any arithmetic on them requires
        // the caller to parse them first.
        this.lagTime = lagTime;
    }

    public String getLagTime() {
        return this.lagTime;
    }

    public TransitionSnapmirrorInfo withLagTime(String lagTime) {
        this.lagTime = lagTime;
        return this;
    }

    /**
     * Duration of the last transfer.
     */
    @Element("last-transfer-duration")
    @Type("string")
    @Optional
    public void setLastTransferDuration(String lastTransferDuration) {
        this.lastTransferDuration = lastTransferDuration;
    }

    public String getLastTransferDuration() {
        return this.lastTransferDuration;
    }

    public TransitionSnapmirrorInfo withLastTransferDuration(String lastTransferDuration) {
        this.lastTransferDuration = lastTransferDuration;
        return this;
    }

    /**
     * Errors from the last transfer, if any.
     */
    @Element("last-transfer-error")
    @Type("string")
    @Optional
    public void setLastTransferError(String lastTransferError) {
        this.lastTransferError = lastTransferError;
    }

    public String getLastTransferError() {
        return this.lastTransferError;
    }

    public TransitionSnapmirrorInfo withLastTransferError(String lastTransferError) {
        this.lastTransferError = lastTransferError;
        return this;
    }

    /**
     * Source of the last transfer.
     */
    @Element("last-transfer-from")
    @Type("string")
    @Optional
    public void setLastTransferFrom(String lastTransferFrom) {
        this.lastTransferFrom = lastTransferFrom;
    }

    public String getLastTransferFrom() {
        return this.lastTransferFrom;
    }

    public TransitionSnapmirrorInfo withLastTransferFrom(String lastTransferFrom) {
        this.lastTransferFrom = lastTransferFrom;
        return this;
    }

    /**
     * Size of the data moved in the last transfer.
     * <br><i>Range</i>: [0..2^63-1]
     */
    @Element("last-transfer-size")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^63-1")
    public void setLastTransferSize(Long lastTransferSize) {
        // The declared maximum 2^63-1 equals Long.MAX_VALUE, so only the lower bound of 0 narrows
        // what a Long can hold. The same holds for relationshipProgress, snapshotCheckpoint and
        // snapshotProgress.
        this.lastTransferSize = lastTransferSize;
    }

    public Long getLastTransferSize() {
        return this.lastTransferSize;
    }

    public TransitionSnapmirrorInfo withLastTransferSize(Long lastTransferSize) {
        this.lastTransferSize = lastTransferSize;
        return this;
    }

    /**
     * Type of the last transfer.
     */
    @Element("last-transfer-type")
    @Type("string")
    @Optional
    @Internable
    public void setLastTransferType(String lastTransferType) {
        this.lastTransferType = lastTransferType;
    }

    public String getLastTransferType() {
        return this.lastTransferType;
    }

    public TransitionSnapmirrorInfo withLastTransferType(String lastTransferType) {
        this.lastTransferType = lastTransferType;
        return this;
    }

    /**
     * Maximum transfer rate for any operation.
     * <br><i>Range</i>: [0..2^32-1]
     */
    @Element("max-transfer-rate")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^32-1")
    public void setMaxTransferRate(Long maxTransferRate) {
        // Independent of currentMaxTransferRate; nothing in this class keeps the current rate at
        // or below this one.
        this.maxTransferRate = maxTransferRate;
    }

    public Long getMaxTransferRate() {
        return this.maxTransferRate;
    }

    public TransitionSnapmirrorInfo withMaxTransferRate(Long maxTransferRate) {
        this.maxTransferRate = maxTransferRate;
        return this;
    }

    /**
     * Mirror state of the relationship.
     */
    @Element("mirror-state")
    @Type("string")
    @Optional
    @Internable
    public void setMirrorState(String mirrorState) {
        this.mirrorState = mirrorState;
    }

    public String getMirrorState() {
        return this.mirrorState;
    }

    public TransitionSnapmirrorInfo withMirrorState(String mirrorState) {
        this.mirrorState = mirrorState;
        return this;
    }

    /**
     * Name of the newest snapshot.
     */
    @Element("newest-snapshot")
    @Type("string")
    @Optional
    public void setNewestSnapshot(String newestSnapshot) {
        this.newestSnapshot = newestSnapshot;
    }

    public String getNewestSnapshot() {
        return this.newestSnapshot;
    }

    public TransitionSnapmirrorInfo withNewestSnapshot(String newestSnapshot) {
        this.newestSnapshot = newestSnapshot;
        return this;
    }

    /**
     * Time the newest snapshot was taken.
     * <br><i>Range</i>: [0..2^31-1]
     */
    @Element("newest-snapshot-timestamp")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^31-1")
    public void setNewestSnapshotTimestamp(Date newestSnapshotTimestamp) {
        this.newestSnapshotTimestamp = newestSnapshotTimestamp;
    }

    public Date getNewestSnapshotTimestamp() {
        return this.newestSnapshotTimestamp;
    }

    public TransitionSnapmirrorInfo withNewestSnapshotTimestamp(Date newestSnapshotTimestamp) {
        this.newestSnapshotTimestamp = newestSnapshotTimestamp;
        return this;
    }

    /**
     * Name of the SnapMirror policy of the relationship.
     */
    @Element("policy")
    @Type("string")
    @Optional
    public void setPolicy(String policy) {
        // Holds only the policy's name; nothing here looks up or validates the policy it names.
        // The schedule field is handled the same way.
        this.policy = policy;
    }

    public String getPolicy() {
        return this.policy;
    }

    public TransitionSnapmirrorInfo withPolicy(String policy) {
        this.policy = policy;
        return this;
    }

    /**
     * Time when progress was last updated.
     * <br><i>Range</i>: [0..2^31-1]
     */
    @Element("progress-last-updated")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^31-1")
    public void setProgressLastUpdated(Integer progressLastUpdated) {
        // A value above Integer.MAX_VALUE cannot reach this setter as an Integer, so the declared
        // upper bound matches the type. Negative values are still stored as given.
        this.progressLastUpdated = progressLastUpdated;
    }

    public Integer getProgressLastUpdated() {
        return this.progressLastUpdated;
    }

    public TransitionSnapmirrorInfo withProgressLastUpdated(Integer progressLastUpdated) {
        this.progressLastUpdated = progressLastUpdated;
        return this;
    }

    /**
     * Control plane of the relationship.
     */
    @Element("relationship-control-plane")
    @Type("string")
    @Optional
    @Internable
    public void setRelationshipControlPlane(String relationshipControlPlane) {
        this.relationshipControlPlane = relationshipControlPlane;
    }

    public String getRelationshipControlPlane() {
        return this.relationshipControlPlane;
    }

    public TransitionSnapmirrorInfo withRelationshipControlPlane(String relationshipControlPlane) {
        this.relationshipControlPlane = relationshipControlPlane;
        return this;
    }

    /**
     * Identifier of the SnapMirror relationship.
     */
    @Element("relationship-id")
    @Type("string")
    @Optional
    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getRelationshipId() {
        return this.relationshipId;
    }

    public TransitionSnapmirrorInfo withRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
        return this;
    }

    /**
     * Progress of the relationship.
     * <br><i>Range</i>: [0..2^63-1]
     */
    @Element("relationship-progress")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^63-1")
    public void setRelationshipProgress(Long relationshipProgress) {
        // Stored unchecked, like every numeric field here, so a negative value passed in stays
        // negative despite the declared minimum of 0.
        this.relationshipProgress = relationshipProgress;
    }

    public Long getRelationshipProgress() {
        return this.relationshipProgress;
    }

    public TransitionSnapmirrorInfo withRelationshipProgress(Long relationshipProgress) {
        this.relationshipProgress = relationshipProgress;
        return this;
    }

    /**
     * Status of the relationship.
     */
    @Element("relationship-status")
    @Type("string")
    @Optional
    @Internable
    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public String getRelationshipStatus() {
        return this.relationshipStatus;
    }

    public TransitionSnapmirrorInfo withRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
        return this;
    }

    /**
     * Type of the relationship.
     */
    @Element("relationship-type")
    @Type("string")
    @Optional
    @Internable
    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getRelationshipType() {
        return this.relationshipType;
    }

    public TransitionSnapmirrorInfo withRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
        return this;
    }

    /**
     * Name of the schedule of the relationship.
     */
    @Element("schedule")
    @Type("string")
    @Optional
    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSchedule() {
        return this.schedule;
    }

    public TransitionSnapmirrorInfo withSchedule(String schedule) {
        this.schedule = schedule;
        return this;
    }

    /**
     * Current snapshot checkpoint, if any.
     * <br><i>Range</i>: [0..2^63-1]
     */
    @Element("snapshot-checkpoint")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^63-1")
    public void setSnapshotCheckpoint(Long snapshotCheckpoint) {
        // Checkpoint and snapshot progress are separate fields; setting one does not update the
        // other.
        this.snapshotCheckpoint = snapshotCheckpoint;
    }

    public Long getSnapshotCheckpoint() {
        return this.snapshotCheckpoint;
    }

    public TransitionSnapmirrorInfo withSnapshotCheckpoint(Long snapshotCheckpoint) {
        this.snapshotCheckpoint = snapshotCheckpoint;
        return this;
    }

    /**
     * Current snapshot progress, if any.
     * <br><i>Range</i>: [0..2^63-1]
     */
    @Element("snapshot-progress")
    @Type("integer")
    @Optional
    @Range(min = "0", max = "2^63-1")
    public void setSnapshotProgress(Long snapshotProgress) {
        this.snapshotProgress = snapshotProgress;
    }

    public Long getSnapshotProgress() {
        return this.snapshotProgress;
    }

    public TransitionSnapmirrorInfo withSnapshotProgress(Long snapshotProgress) {
        this.snapshotProgress = snapshotProgress;
        return this;
    }

    /**
     * Source cluster of the relationship.
     */
    @Element("source-cluster")
    @Type("string")
    @Optional
    public void setSourceCluster(String sourceCluster) {
        this.sourceCluster = sourceCluster;
    }

    public String getSourceCluster() {
        return this.sourceCluster;
    }

    public TransitionSnapmirrorInfo withSourceCluster(String sourceCluster) {
        this.sourceCluster = sourceCluster;
        return this;
    }

    /**
     * Source location of the relationship.
     */
    @Element("source-location")
    @Type("string")
    @Optional
    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public String getSourceLocation() {
        return this.sourceLocation;
    }

    public TransitionSnapmirrorInfo withSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
        return this;
    }

    /**
     * Source volume of the relationship.
     */
    @Element("source-volume")
    @Type("string")
    @Optional
    public void setSourceVolume(String sourceVolume) {
        this.sourceVolume = sourceVolume;
    }

    public String getSourceVolume() {
        return this.sourceVolume;
    }

    public TransitionSnapmirrorInfo withSourceVolume(String sourceVolume) {
        this.sourceVolume = sourceVolume;
        return this;
    }

    /**
     * Source VServer of the relationship.
     */
    @Element("source-vserver")
    @Type("string")
    @Optional
    public void setSourceVserver(String sourceVserver) {
        this.sourceVserver = sourceVserver;
    }

    public String getSourceVserver() {
        return this.sourceVserver;
    }

    public TransitionSnapmirrorInfo withSourceVserver(String sourceVserver) {
        this.sourceVserver = sourceVserver;
        return this;
    }

    /**
     * Transfer snapshot.
     */
    @Element("transfer-snapshot")
    @Type("string")
    @Optional
    public void setTransferSnapshot(String transferSnapshot) {
        // Held separately from exportedSnapshot and newestSnapshot, and nothing here keeps the
        // three names consistent.
        this.transferSnapshot = transferSnapshot;
    }

    public String getTransferSnapshot() {
        return this.transferSnapshot;
    }

    public TransitionSnapmirrorInfo withTransferSnapshot(String transferSnapshot) {
        this.transferSnapshot = transferSnapshot;
        return this;
    }

    /**
     * Tries for the transfer in progress.
     */
    @Element("tries")
    @Type("string")
    @Optional
    public void setTries(String tries) {
        this.tries = tries;
    }

    public String getTries() {
        return this.tries;
    }

    public TransitionSnapmirrorInfo withTries(String tries) {
        this.tries = tries;
        return this;
    }

    /**
     * VServer of the relationship.
     */
    @Element("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        // Distinct from sourceVserver and destinationVserver; each of the three is set, read and
        // compared on its own.
        this.vserver = vserver;
    }

    public String getVserver() {
        return this.vserver;
    }

    public TransitionSnapmirrorInfo withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns early on identity, so an instance equals itself without walking its fields.
        if (obj == this) {
            return true;
        }
        // instanceof rejects null and unrelated types. It admits subclasses, which are then
        // compared on these fields only.
        if (obj instanceof TransitionSnapmirrorInfo) {
            final TransitionSnapmirrorInfo that = (TransitionSnapmirrorInfo) obj;
            // EqualsBuilder compares each pair with equals, treating two nulls as equal and null
            // against a value as unequal, and after the first mismatch it skips the remaining
            // comparisons. Dates compare by millisecond value, so two distinct Date objects for
            // the same instant count as equal.
            return new EqualsBuilder()
                .append(currentMaxTransferRate, that.currentMaxTransferRate)
                .append(currentTransferError, that.currentTransferError)
                .append(currentTransferPriority, that.currentTransferPriority)
                .append(currentTransferType, that.currentTransferType)
                .append(destinationCluster, that.destinationCluster)
                .append(destinationLocation, that.destinationLocation)
                .append(destinationVolume, that.destinationVolume)
                .append(destinationVserver, that.destinationVserver)
                .append(exportedSnapshot, that.exportedSnapshot)
                .append(exportedSnapshotTimestamp, that.exportedSnapshotTimestamp)
                .append(constituent, that.constituent)
                .append(healthy, that.healthy)
                .append(lagTime, that.lagTime)
                .append(lastTransferDuration, that.lastTransferDuration)
                .append(lastTransferError, that.lastTransferError)
                .append(lastTransferFrom, that.lastTransferFrom)
                .append(lastTransferSize, that.lastTransferSize)
                .append(lastTransferType, that.lastTransferType)
                .append(maxTransferRate, that.maxTransferRate)
                .append(mirrorState, that.mirrorState)
                .append(newestSnapshot, that.newestSnapshot)
                .append(newestSnapshotTimestamp, that.newestSnapshotTimestamp)
                .append(policy, that.policy)
                .append(progressLastUpdated, that.progressLastUpdated)
                .append(relationshipControlPlane, that.relationshipControlPlane)
                .append(relationshipId, that.relationshipId)
                .append(relationshipProgress, that.relationshipProgress)
                .append(relationshipStatus, that.relationshipStatus)
                .append(relationshipType, that.relationshipType)
                .append(schedule, that.schedule)
                .append(snapshotCheckpoint, that.snapshotCheckpoint)
                .append(snapshotProgress, that.snapshotProgress)
                .append(sourceCluster, that.sourceCluster)
                .append(sourceLocation, that.sourceLocation)
                .append(sourceVolume, that.sourceVolume)
                .append(sourceVserver, that.sourceVserver)
                .append(transferSnapshot, that.transferSnapshot)
                .append(tries, that.tries)
                .append(vserver, that.vserver)
                .isEquals();
        }
        // Reached for null and for any object that is not this type or a subclass of it.
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from HashCodeBuilder's default seed of 17. For each field it multiplies the
        // running total by 37 and adds that field's hashCode, or 0 for null, wrapping on int
        // overflow. For a single null field the result would be 17*37+0 = 629. The fields must
        // stay the same set as in equals so that equal instances hash alike, and reordering them
        // changes the hash values.
        return new HashCodeBuilder()
            .append(currentMaxTransferRate)
            .append(currentTransferError)
            .append(currentTransferPriority)
            .append(currentTransferType)
            .append(destinationCluster)
            .append(destinationLocation)
            .append(destinationVolume)
            .append(destinationVserver)
            .append(exportedSnapshot)
            .append(exportedSnapshotTimestamp)
            .append(constituent)
            .append(healthy)
            .append(lagTime)
            .append(lastTransferDuration)
            .append(lastTransferError)
            .append(lastTransferFrom)
            .append(lastTransferSize)
            .append(lastTransferType)
            .append(maxTransferRate)
            .append(mirrorState)
            .append(newestSnapshot)
            .append(newestSnapshotTimestamp)
            .append(policy)
            .append(progressLastUpdated)
            .append(relationshipControlPlane)
            .append(relationshipId)
            .append(relationshipProgress)
            .append(relationshipStatus)
            .append(relationshipType)
            .append(schedule)
            .append(snapshotCheckpoint)
            .append(snapshotProgress)
            .append(sourceCluster)
            .append(sourceLocation)
            .append(sourceVolume)
            .append(sourceVserver)
            .append(transferSnapshot)
            .append(tries)
            .append(vserver)
            .toHashCode();
    }

}
