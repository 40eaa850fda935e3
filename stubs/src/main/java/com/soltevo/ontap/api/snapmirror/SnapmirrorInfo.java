/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.joda.time.DateTime;

/**
 * The ZAPI typedef {@code snapmirror-info}.
 */
@Typedef("snapmirror-info")
public class SnapmirrorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String currentTransferError;
    private String currentTransferPriority;
    private String currentTransferType;
    private String destinationCluster;
    private String destinationLocation;
    private String destinationVolume;
    private String destinationVserver;
    private String exportedSnapshot;
    private DateTime exportedSnapshotTimestamp;
    private DateTime lagTime;
    private Long lastTransferDuration;
    private DateTime lastTransferEndTimestamp;
    private String lastTransferError;
    private List<Long> lastTransferErrorCodes;
    private String lastTransferFrom;
    private Long lastTransferSize;
    private String lastTransferType;
    private Long maxTransferRate;
    private String mirrorState;
    private String newestSnapshot;
    private DateTime newestSnapshotTimestamp;
    private String policy;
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
    private String tries;
    private String unhealthyReason;
    private String vserver;
    private Boolean constituent;
    private Boolean healthy;

    @Element("current-transfer-error")
    @Type("string")
    @Optional
    public void setCurrentTransferError(String currentTransferError) {
        this.currentTransferError = currentTransferError;
    }

    public String getCurrentTransferError() {
        return currentTransferError;
    }

    public SnapmirrorInfo withCurrentTransferError(String currentTransferError) {
        this.currentTransferError = currentTransferError;
        return this;
    }

    @Element("current-transfer-priority")
    @Type("string")
    @Optional
    public void setCurrentTransferPriority(String currentTransferPriority) {
        this.currentTransferPriority = currentTransferPriority;
    }

    public String getCurrentTransferPriority() {
        return currentTransferPriority;
    }

    public SnapmirrorInfo withCurrentTransferPriority(String currentTransferPriority) {
        this.currentTransferPriority = currentTransferPriority;
        return this;
    }

    @Element("current-transfer-type")
    @Type("string")
    @Optional
    public void setCurrentTransferType(String currentTransferType) {
        this.currentTransferType = currentTransferType;
    }

    public String getCurrentTransferType() {
        return currentTransferType;
    }

    public SnapmirrorInfo withCurrentTransferType(String currentTransferType) {
        this.currentTransferType = currentTransferType;
        return this;
    }

    @Element("destination-cluster")
    @Type("string")
    @Optional
    public void setDestinationCluster(String destinationCluster) {
        this.destinationCluster = destinationCluster;
    }

    public String getDestinationCluster() {
        return destinationCluster;
    }

    public SnapmirrorInfo withDestinationCluster(String destinationCluster) {
        this.destinationCluster = destinationCluster;
        return this;
    }

    @Element("destination-location")
    @Type("string")
    @Optional
    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getDestinationLocation() {
        return destinationLocation;
    }

    public SnapmirrorInfo withDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
        return this;
    }

    @Element("destination-volume")
    @Type("string")
    @Optional
    public void setDestinationVolume(String destinationVolume) {
        this.destinationVolume = destinationVolume;
    }

    public String getDestinationVolume() {
        return destinationVolume;
    }

    public SnapmirrorInfo withDestinationVolume(String destinationVolume) {
        this.destinationVolume = destinationVolume;
        return this;
    }

    @Element("destination-vserver")
    @Type("string")
    @Optional
    public void setDestinationVserver(String destinationVserver) {
        this.destinationVserver = destinationVserver;
    }

    public String getDestinationVserver() {
        return destinationVserver;
    }

    public SnapmirrorInfo withDestinationVserver(String destinationVserver) {
        this.destinationVserver = destinationVserver;
        return this;
    }

    @Element("exported-snapshot")
    @Type("string")
    @Optional
    public void setExportedSnapshot(String exportedSnapshot) {
        this.exportedSnapshot = exportedSnapshot;
    }

    public String getExportedSnapshot() {
        return exportedSnapshot;
    }

    public SnapmirrorInfo withExportedSnapshot(String exportedSnapshot) {
        this.exportedSnapshot = exportedSnapshot;
        return this;
    }

    @Element("exported-snapshot-timestamp")
    @Type("integer")
    @Optional
    public void setExportedSnapshotTimestamp(DateTime exportedSnapshotTimestamp) {
        this.exportedSnapshotTimestamp = exportedSnapshotTimestamp;
    }

    public DateTime getExportedSnapshotTimestamp() {
        return exportedSnapshotTimestamp;
    }

    public SnapmirrorInfo withExportedSnapshotTimestamp(DateTime exportedSnapshotTimestamp) {
        this.exportedSnapshotTimestamp = exportedSnapshotTimestamp;
        return this;
    }

    @Element("lag-time")
    @Type("integer")
    @Optional
    public void setLagTime(DateTime lagTime) {
        this.lagTime = lagTime;
    }

    public DateTime getLagTime() {
        return lagTime;
    }

    public SnapmirrorInfo withLagTime(DateTime lagTime) {
        this.lagTime = lagTime;
        return this;
    }

    @Element("last-transfer-duration")
    @Type("integer")
    @Optional
    public void setLastTransferDuration(Long lastTransferDuration) {
        this.lastTransferDuration = lastTransferDuration;
    }

    public Long getLastTransferDuration() {
        return lastTransferDuration;
    }

    public SnapmirrorInfo withLastTransferDuration(Long lastTransferDuration) {
        this.lastTransferDuration = lastTransferDuration;
        return this;
    }

    @Element("last-transfer-end-timestamp")
    @Type("integer")
    @Optional
    public void setLastTransferEndTimestamp(DateTime lastTransferEndTimestamp) {
        this.lastTransferEndTimestamp = lastTransferEndTimestamp;
    }

    public DateTime getLastTransferEndTimestamp() {
        return lastTransferEndTimestamp;
    }

    public SnapmirrorInfo withLastTransferEndTimestamp(DateTime lastTransferEndTimestamp) {
        this.lastTransferEndTimestamp = lastTransferEndTimestamp;
        return this;
    }

    @Element("last-transfer-error")
    @Type("string")
    @Optional
    public void setLastTransferError(String lastTransferError) {
        this.lastTransferError = lastTransferError;
    }

    public String getLastTransferError() {
        return lastTransferError;
    }

    public SnapmirrorInfo withLastTransferError(String lastTransferError) {
        this.lastTransferError = lastTransferError;
        return this;
    }

    @Element("last-transfer-error-codes")
    @Type("integer[]")
    @Optional
    public void setLastTransferErrorCodes(List<Long> lastTransferErrorCodes) {
        this.lastTransferErrorCodes = lastTransferErrorCodes;
    }

    public List<Long> getLastTransferErrorCodes() {
        return lastTransferErrorCodes;
    }

    public SnapmirrorInfo withLastTransferErrorCodes(List<Long> lastTransferErrorCodes) {
        this.lastTransferErrorCodes = lastTransferErrorCodes;
        return this;
    }

    @Element("last-transfer-from")
    @Type("string")
    @Optional
    public void setLastTransferFrom(String lastTransferFrom) {
        this.lastTransferFrom = lastTransferFrom;
    }

    public String getLastTransferFrom() {
        return lastTransferFrom;
    }

    public SnapmirrorInfo withLastTransferFrom(String lastTransferFrom) {
        this.lastTransferFrom = lastTransferFrom;
        return this;
    }

    @Element("last-transfer-size")
    @Type("integer")
    @Optional
    public void setLastTransferSize(Long lastTransferSize) {
        this.lastTransferSize = lastTransferSize;
    }

    public Long getLastTransferSize() {
        return lastTransferSize;
    }

    public SnapmirrorInfo withLastTransferSize(Long lastTransferSize) {
        this.lastTransferSize = lastTransferSize;
        return this;
    }

    @Element("last-transfer-type")
    @Type("string")
    @Optional
    public void setLastTransferType(String lastTransferType) {
        this.lastTransferType = lastTransferType;
    }

    public String getLastTransferType() {
        return lastTransferType;
    }

    public SnapmirrorInfo withLastTransferType(String lastTransferType) {
        this.lastTransferType = lastTransferType;
        return this;
    }

    @Element("max-transfer-rate")
    @Type("integer")
    @Optional
    public void setMaxTransferRate(Long maxTransferRate) {
        this.maxTransferRate = maxTransferRate;
    }

    public Long getMaxTransferRate() {
        return maxTransferRate;
    }

    public SnapmirrorInfo withMaxTransferRate(Long maxTransferRate) {
        this.maxTransferRate = maxTransferRate;
        return this;
    }

    @Element("mirror-state")
    @Type("string")
    @Optional
    public void setMirrorState(String mirrorState) {
        this.mirrorState = mirrorState;
    }

    public String getMirrorState() {
        return mirrorState;
    }

    public SnapmirrorInfo withMirrorState(String mirrorState) {
        this.mirrorState = mirrorState;
        return this;
    }

    @Element("newest-snapshot")
    @Type("string")
    @Optional
    public void setNewestSnapshot(String newestSnapshot) {
        this.newestSnapshot = newestSnapshot;
    }

    public String getNewestSnapshot() {
        return newestSnapshot;
    }

    public SnapmirrorInfo withNewestSnapshot(String newestSnapshot) {
        this.newestSnapshot = newestSnapshot;
        return this;
    }

    @Element("newest-snapshot-timestamp")
    @Type("integer")
    @Optional
    public void setNewestSnapshotTimestamp(DateTime newestSnapshotTimestamp) {
        this.newestSnapshotTimestamp = newestSnapshotTimestamp;
    }

    public DateTime getNewestSnapshotTimestamp() {
        return newestSnapshotTimestamp;
    }

    public SnapmirrorInfo withNewestSnapshotTimestamp(DateTime newestSnapshotTimestamp) {
        this.newestSnapshotTimestamp = newestSnapshotTimestamp;
        return this;
    }

    @Element("policy")
    @Type("string")
    @Optional
    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getPolicy() {
        return policy;
    }

    public SnapmirrorInfo withPolicy(String policy) {
        this.policy = policy;
        return this;
    }

    @Element("progress-last-updated")
    @Type("integer")
    @Optional
    public void setProgressLastUpdated(Integer progressLastUpdated) {
        this.progressLastUpdated = progressLastUpdated;
    }

    public Integer getProgressLastUpdated() {
        return progressLastUpdated;
    }

    public SnapmirrorInfo withProgressLastUpdated(Integer progressLastUpdated) {
        this.progressLastUpdated = progressLastUpdated;
        return this;
    }

    @Element("relationship-control-plane")
    @Type("string")
    @Optional
    public void setRelationshipControlPlane(String relationshipControlPlane) {
        this.relationshipControlPlane = relationshipControlPlane;
    }

    public String getRelationshipControlPlane() {
        return relationshipControlPlane;
    }

    public SnapmirrorInfo withRelationshipControlPlane(String relationshipControlPlane) {
        this.relationshipControlPlane = relationshipControlPlane;
        return this;
    }

    @Element("relationship-id")
    @Type("string")
    @Optional
    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public SnapmirrorInfo withRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
        return this;
    }

    @Element("relationship-progress")
    @Type("integer")
    @Optional
    public void setRelationshipProgress(Long relationshipProgress) {
        this.relationshipProgress = relationshipProgress;
    }

    public Long getRelationshipProgress() {
        return relationshipProgress;
    }

    public SnapmirrorInfo withRelationshipProgress(Long relationshipProgress) {
        this.relationshipProgress = relationshipProgress;
        return this;
    }

    @Element("relationship-status")
    @Type("string")
    @Optional
    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public SnapmirrorInfo withRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
        return this;
    }

    @Element("relationship-type")
    @Type("string")
    @Optional
    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public SnapmirrorInfo withRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
        return this;
    }

    @Element("schedule")
    @Type("string")
    @Optional
    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSchedule() {
        return schedule;
    }

    public SnapmirrorInfo withSchedule(String schedule) {
        this.schedule = schedule;
        return this;
    }

    @Element("snapshot-checkpoint")
    @Type("integer")
    @Optional
    public void setSnapshotCheckpoint(Long snapshotCheckpoint) {
        this.snapshotCheckpoint = snapshotCheckpoint;
    }

    public Long getSnapshotCheckpoint() {
        return snapshotCheckpoint;
    }

    public SnapmirrorInfo withSnapshotCheckpoint(Long snapshotCheckpoint) {
        this.snapshotCheckpoint = snapshotCheckpoint;
        return this;
    }

    @Element("snapshot-progress")
    @Type("integer")
    @Optional
    public void setSnapshotProgress(Long snapshotProgress) {
        this.snapshotProgress = snapshotProgress;
    }

    public Long getSnapshotProgress() {
        return snapshotProgress;
    }

    public SnapmirrorInfo withSnapshotProgress(Long snapshotProgress) {
        this.snapshotProgress = snapshotProgress;
        return this;
    }

    @Element("source-cluster")
    @Type("string")
    @Optional
    public void setSourceCluster(String sourceCluster) {
        this.sourceCluster = sourceCluster;
    }

    public String getSourceCluster() {
        return sourceCluster;
    }

    public SnapmirrorInfo withSourceCluster(String sourceCluster) {
        this.sourceCluster = sourceCluster;
        return this;
    }

    @Element("source-location")
    @Type("string")
    @Optional
    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public SnapmirrorInfo withSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
        return this;
    }

    @Element("source-volume")
    @Type("string")
    @Optional
    public void setSourceVolume(String sourceVolume) {
        this.sourceVolume = sourceVolume;
    }

    public String getSourceVolume() {
        return sourceVolume;
    }

    public SnapmirrorInfo withSourceVolume(String sourceVolume) {
        this.sourceVolume = sourceVolume;
        return this;
    }

    @Element("source-vserver")
    @Type("string")
    @Optional
    public void setSourceVserver(String sourceVserver) {
        this.sourceVserver = sourceVserver;
    }

    public String getSourceVserver() {
        return sourceVserver;
    }

    public SnapmirrorInfo withSourceVserver(String sourceVserver) {
        this.sourceVserver = sourceVserver;
        return this;
    }

    @Element("transfer-snapshot")
    @Type("string")
    @Optional
    public void setTransferSnapshot(String transferSnapshot) {
        this.transferSnapshot = transferSnapshot;
    }

    public String getTransferSnapshot() {
        return transferSnapshot;
    }

    public SnapmirrorInfo withTransferSnapshot(String transferSnapshot) {
        this.transferSnapshot = transferSnapshot;
        return this;
    }

    @Element("tries")
    @Type("string")
    @Optional
    public void setTries(String tries) {
        this.tries = tries;
    }

    public String getTries() {
        return tries;
    }

    public SnapmirrorInfo withTries(String tries) {
        this.tries = tries;
        return this;
    }

    @Element("unhealthy-reason")
    @Type("string")
    @Optional
    public void setUnhealthyReason(String unhealthyReason) {
        this.unhealthyReason = unhealthyReason;
    }

    public String getUnhealthyReason() {
        return unhealthyReason;
    }

    public SnapmirrorInfo withUnhealthyReason(String unhealthyReason) {
        this.unhealthyReason = unhealthyReason;
        return this;
    }

    @Element("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public SnapmirrorInfo withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }

    @Element("is-constituent")
    @Type("boolean")
    @Optional
    public void setConstituent(Boolean constituent) {
        this.constituent = constituent;
    }

    public Boolean isConstituent() {
        return constituent;
    }

    public SnapmirrorInfo withConstituent(Boolean constituent) {
        this.constituent = constituent;
        return this;
    }

    @Element("is-healthy")
    @Type("boolean")
    @Optional
    public void setHealthy(Boolean healthy) {
        this.healthy = healthy;
    }

    public Boolean isHealthy() {
        return healthy;
    }

    public SnapmirrorInfo withHealthy(Boolean healthy) {
        this.healthy = healthy;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapmirrorInfo)) {
            return false;
        }
        SnapmirrorInfo that = (SnapmirrorInfo) obj;
        return new EqualsBuilder().
            append(this.currentTransferError, that.currentTransferError).
            append(this.currentTransferPriority, that.currentTransferPriority).
            append(this.currentTransferType, that.currentTransferType).
            append(this.destinationCluster, that.destinationCluster).
            append(this.destinationLocation, that.destinationLocation).
            append(this.destinationVolume, that.destinationVolume).
            append(this.destinationVserver, that.destinationVserver).
            append(this.exportedSnapshot, that.exportedSnapshot).
            append(this.exportedSnapshotTimestamp, that.exportedSnapshotTimestamp).
            append(this.lagTime, that.lagTime).
            append(this.lastTransferDuration, that.lastTransferDuration).
            append(this.lastTransferEndTimestamp, that.lastTransferEndTimestamp).
            append(this.lastTransferError, that.lastTransferError).
            append(this.lastTransferErrorCodes, that.lastTransferErrorCodes).
            append(this.lastTransferFrom, that.lastTransferFrom).
            append(this.lastTransferSize, that.lastTransferSize).
            append(this.lastTransferType, that.lastTransferType).
            append(this.maxTransferRate, that.maxTransferRate).
            append(this.mirrorState, that.mirrorState).
            append(this.newestSnapshot, that.newestSnapshot).
            append(this.newestSnapshotTimestamp, that.newestSnapshotTimestamp).
            append(this.policy, that.policy).
            append(this.progressLastUpdated, that.progressLastUpdated).
            append(this.relationshipControlPlane, that.relationshipControlPlane).
            append(this.relationshipId, that.relationshipId).
            append(this.relationshipProgress, that.relationshipProgress).
            append(this.relationshipStatus, that.relationshipStatus).
            append(this.relationshipType, that.relationshipType).
            append(this.schedule, that.schedule).
            append(this.snapshotCheckpoint, that.snapshotCheckpoint).
            append(this.snapshotProgress, that.snapshotProgress).
            append(this.sourceCluster, that.sourceCluster).
            append(this.sourceLocation, that.sourceLocation).
            append(this.sourceVolume, that.sourceVolume).
            append(this.sourceVserver, that.sourceVserver).
            append(this.transferSnapshot, that.transferSnapshot).
            append(this.tries, that.tries).
            append(this.unhealthyReason, that.unhealthyReason).
            append(this.vserver, that.vserver).
            append(this.constituent, that.constituent).
            append(this.healthy, that.healthy).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.currentTransferError).
            append(this.currentTransferPriority).
            append(this.currentTransferType).
            append(this.destinationCluster).
            append(this.destinationLocation).
            append(this.destinationVolume).
            append(this.destinationVserver).
            append(this.exportedSnapshot).
            append(this.exportedSnapshotTimestamp).
            append(this.lagTime).
            append(this.lastTransferDuration).
            append(this.lastTransferEndTimestamp).
            append(this.lastTransferError).
            append(this.lastTransferErrorCodes).
            append(this.lastTransferFrom).
            append(this.lastTransferSize).
            append(this.lastTransferType).
            append(this.maxTransferRate).
            append(this.mirrorState).
            append(this.newestSnapshot).
            append(this.newestSnapshotTimestamp).
            append(this.policy).
            append(this.progressLastUpdated).
            append(this.relationshipControlPlane).
            append(this.relationshipId).
            append(this.relationshipProgress).
            append(this.relationshipStatus).
            append(this.relationshipType).
            append(this.schedule).
            append(this.snapshotCheckpoint).
            append(this.snapshotProgress).
            append(this.sourceCluster).
            append(this.sourceLocation).
            append(this.sourceVolume).
            append(this.sourceVserver).
            append(this.transferSnapshot).
            append(this.tries).
            append(this.unhealthyReason).
            append(this.vserver).
            append(this.constituent).
            append(this.healthy).
            toHashCode();
    }
}
