/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code volume-info}.
 */
@Typedef("volume-info")
public class VolumeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private AutosizeInfo autosize;
    private String blockType;
    private List<CloneChildInfo> cloneChildren;
    private List<CloneParentInfo> cloneParent;
    private CompressionInfo compression;
    private String containingAggregate;
    private Long filesTotal;
    private Long filesUsed;
    private String name;
    private String owningVfiler;
    private Integer percentageUsed;
    private String raidStatus;
    private String remoteLocation;
    private BigInteger sizeAvailable;
    private BigInteger sizeTotal;
    private BigInteger sizeUsed;
    private String snaplockType;
    private BigInteger snapshotBlocksReserved;
    private Integer snapshotPercentReserved;
    private String spaceReserve;
    private String state;
    private String type;
    private String uuid;
    private Volume64bitUpgradeInfo volume64bitUpgrade;
    private Boolean inconsistent;
    private Boolean snaplock;
    private Boolean spaceReserveEnabled;

    @Element("autosize")
    @Type("autosize-info")
    @Optional
    public void setAutosize(AutosizeInfo autosize) {
        this.autosize = autosize;
    }

    public AutosizeInfo getAutosize() {
        return autosize;
    }

    public VolumeInfo withAutosize(AutosizeInfo autosize) {
        this.autosize = autosize;
        return this;
    }

    @Element("block-type")
    @Type("string")
    @Optional
    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getBlockType() {
        return blockType;
    }

    public VolumeInfo withBlockType(String blockType) {
        this.blockType = blockType;
        return this;
    }

    @Element("clone-children")
    @Type("clone-child-info[]")
    @Optional
    public void setCloneChildren(List<CloneChildInfo> cloneChildren) {
        this.cloneChildren = cloneChildren;
    }

    public List<CloneChildInfo> getCloneChildren() {
        return cloneChildren;
    }

    public VolumeInfo withCloneChildren(List<CloneChildInfo> cloneChildren) {
        this.cloneChildren = cloneChildren;
        return this;
    }

    @Element("clone-parent")
    @Type("clone-parent-info[]")
    @Optional
    public void setCloneParent(List<CloneParentInfo> cloneParent) {
        this.cloneParent = cloneParent;
    }

    public List<CloneParentInfo> getCloneParent() {
        return cloneParent;
    }

    public VolumeInfo withCloneParent(List<CloneParentInfo> cloneParent) {
        this.cloneParent = cloneParent;
        return this;
    }

    @Element("compression")
    @Type("compression-info")
    @Optional
    public void setCompression(CompressionInfo compression) {
        this.compression = compression;
    }

    public CompressionInfo getCompression() {
        return compression;
    }

    public VolumeInfo withCompression(CompressionInfo compression) {
        this.compression = compression;
        return this;
    }

    @Element("containing-aggregate")
    @Type("string")
    @Optional
    public void setContainingAggregate(String containingAggregate) {
        this.containingAggregate = containingAggregate;
    }

    public String getContainingAggregate() {
        return containingAggregate;
    }

    public VolumeInfo withContainingAggregate(String containingAggregate) {
        this.containingAggregate = containingAggregate;
        return this;
    }

    @Element("files-total")
    @Type("integer")
    @Optional
    public void setFilesTotal(Long filesTotal) {
        this.filesTotal = filesTotal;
    }

    public Long getFilesTotal() {
        return filesTotal;
    }

    public VolumeInfo withFilesTotal(Long filesTotal) {
        this.filesTotal = filesTotal;
        return this;
    }

    @Element("files-used")
    @Type("integer")
    @Optional
    public void setFilesUsed(Long filesUsed) {
        this.filesUsed = filesUsed;
    }

    public Long getFilesUsed() {
        return filesUsed;
    }

    public VolumeInfo withFilesUsed(Long filesUsed) {
        this.filesUsed = filesUsed;
        return this;
    }

    @Element("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public VolumeInfo withName(String name) {
        this.name = name;
        return this;
    }

    @Element("owning-vfiler")
    @Type("string")
    @Optional
    public void setOwningVfiler(String owningVfiler) {
        this.owningVfiler = owningVfiler;
    }

    public String getOwningVfiler() {
        return owningVfiler;
    }

    public VolumeInfo withOwningVfiler(String owningVfiler) {
        this.owningVfiler = owningVfiler;
        return this;
    }

    @Element("percentage-used")
    @Type("integer")
    @Optional
    public void setPercentageUsed(Integer percentageUsed) {
        this.percentageUsed = percentageUsed;
    }

    public Integer getPercentageUsed() {
        return percentageUsed;
    }

    public VolumeInfo withPercentageUsed(Integer percentageUsed) {
        this.percentageUsed = percentageUsed;
        return this;
    }

    @Element("raid-status")
    @Type("string")
    @Optional
    public void setRaidStatus(String raidStatus) {
        this.raidStatus = raidStatus;
    }

    public String getRaidStatus() {
        return raidStatus;
    }

    public VolumeInfo withRaidStatus(String raidStatus) {
        this.raidStatus = raidStatus;
        return this;
    }

    @Element("remote-location")
    @Type("string")
    @Optional
    public void setRemoteLocation(String remoteLocation) {
        this.remoteLocation = remoteLocation;
    }

    public String getRemoteLocation() {
        return remoteLocation;
    }

    public VolumeInfo withRemoteLocation(String remoteLocation) {
        this.remoteLocation = remoteLocation;
        return this;
    }

    @Element("size-available")
    @Type("integer")
    @Optional
    public void setSizeAvailable(BigInteger sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    public BigInteger getSizeAvailable() {
        return sizeAvailable;
    }

    public VolumeInfo withSizeAvailable(BigInteger sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
        return this;
    }

    @Element("size-total")
    @Type("integer")
    @Optional
    public void setSizeTotal(BigInteger sizeTotal) {
        this.sizeTotal = sizeTotal;
    }

    public BigInteger getSizeTotal() {
        return sizeTotal;
    }

    public VolumeInfo withSizeTotal(BigInteger sizeTotal) {
        this.sizeTotal = sizeTotal;
        return this;
    }

    @Element("size-used")
    @Type("integer")
    @Optional
    public void setSizeUsed(BigInteger sizeUsed) {
        this.sizeUsed = sizeUsed;
    }

    public BigInteger getSizeUsed() {
        return sizeUsed;
    }

    public VolumeInfo withSizeUsed(BigInteger sizeUsed) {
        this.sizeUsed = sizeUsed;
        return this;
    }

    @Element("snaplock-type")
    @Type("string")
    @Optional
    public void setSnaplockType(String snaplockType) {
        this.snaplockType = snaplockType;
    }

    public String getSnaplockType() {
        return snaplockType;
    }

    public VolumeInfo withSnaplockType(String snaplockType) {
        this.snaplockType = snaplockType;
        return this;
    }

    @Element("snapshot-blocks-reserved")
    @Type("integer")
    @Optional
    public void setSnapshotBlocksReserved(BigInteger snapshotBlocksReserved) {
        this.snapshotBlocksReserved = snapshotBlocksReserved;
    }

    public BigInteger getSnapshotBlocksReserved() {
        return snapshotBlocksReserved;
    }

    public VolumeInfo withSnapshotBlocksReserved(BigInteger snapshotBlocksReserved) {
        this.snapshotBlocksReserved = snapshotBlocksReserved;
        return this;
    }

    @Element("snapshot-percent-reserved")
    @Type("integer")
    @Optional
    public void setSnapshotPercentReserved(Integer snapshotPercentReserved) {
        this.snapshotPercentReserved = snapshotPercentReserved;
    }

    public Integer getSnapshotPercentReserved() {
        return snapshotPercentReserved;
    }

    public VolumeInfo withSnapshotPercentReserved(Integer snapshotPercentReserved) {
        this.snapshotPercentReserved = snapshotPercentReserved;
        return this;
    }

    @Element("space-reserve")
    @Type("string")
    @Optional
    public void setSpaceReserve(String spaceReserve) {
        this.spaceReserve = spaceReserve;
    }

    public String getSpaceReserve() {
        return spaceReserve;
    }

    public VolumeInfo withSpaceReserve(String spaceReserve) {
        this.spaceReserve = spaceReserve;
        return this;
    }

    @Element("state")
    @Type("string")
    @Optional
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public VolumeInfo withState(String state) {
        this.state = state;
        return this;
    }

    @Element("type")
    @Type("string")
    @Optional
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public VolumeInfo withType(String type) {
        this.type = type;
        return this;
    }

    @Element("uuid")
    @Type("string")
    @Optional
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public VolumeInfo withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Element("volume-64bit-upgrade")
    @Type("volume-64bit-upgrade-info")
    @Optional
    public void setVolume64bitUpgrade(Volume64bitUpgradeInfo volume64bitUpgrade) {
        this.volume64bitUpgrade = volume64bitUpgrade;
    }

    public Volume64bitUpgradeInfo getVolume64bitUpgrade() {
        return volume64bitUpgrade;
    }

    public VolumeInfo withVolume64bitUpgrade(Volume64bitUpgradeInfo volume64bitUpgrade) {
        this.volume64bitUpgrade = volume64bitUpgrade;
        return this;
    }

    @Element("is-inconsistent")
    @Type("boolean")
    @Optional
    public void setInconsistent(Boolean inconsistent) {
        this.inconsistent = inconsistent;
    }

    public Boolean isInconsistent() {
        return inconsistent;
    }

    public VolumeInfo withInconsistent(Boolean inconsistent) {
        this.inconsistent = inconsistent;
        return this;
    }

    @Element("is-snaplock")
    @Type("boolean")
    @Optional
    public void setSnaplock(Boolean snaplock) {
        this.snaplock = snaplock;
    }

    public Boolean isSnaplock() {
        return snaplock;
    }

    public VolumeInfo withSnaplock(Boolean snaplock) {
        this.snaplock = snaplock;
        return this;
    }

    @Element("is-space-reserve-enabled")
    @Type("boolean")
    @Optional
    public void setSpaceReserveEnabled(Boolean spaceReserveEnabled) {
        this.spaceReserveEnabled = spaceReserveEnabled;
    }

    public Boolean isSpaceReserveEnabled() {
        return spaceReserveEnabled;
    }

    public VolumeInfo withSpaceReserveEnabled(Boolean spaceReserveEnabled) {
        this.spaceReserveEnabled = spaceReserveEnabled;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeInfo)) {
            return false;
        }
        VolumeInfo that = (VolumeInfo) obj;
        return new EqualsBuilder().
            append(this.autosize, that.autosize).
            append(this.blockType, that.blockType).
            append(this.cloneChildren, that.cloneChildren).
            append(this.cloneParent, that.cloneParent).
            append(this.compression, that.compression).
            append(this.containingAggregate, that.containingAggregate).
            append(this.filesTotal, that.filesTotal).
            append(this.filesUsed, that.filesUsed).
            append(this.name, that.name).
            append(this.owningVfiler, that.owningVfiler).
            append(this.percentageUsed, that.percentageUsed).
            append(this.raidStatus, that.raidStatus).
            append(this.remoteLocation, that.remoteLocation).
            append(this.sizeAvailable, that.sizeAvailable).
            append(this.sizeTotal, that.sizeTotal).
            append(this.sizeUsed, that.sizeUsed).
            append(this.snaplockType, that.snaplockType).
            append(this.snapshotBlocksReserved, that.snapshotBlocksReserved).
            append(this.snapshotPercentReserved, that.snapshotPercentReserved).
            append(this.spaceReserve, that.spaceReserve).
            append(this.state, that.state).
            append(this.type, that.type).
            append(this.uuid, that.uuid).
            append(this.volume64bitUpgrade, that.volume64bitUpgrade).
            append(this.inconsistent, that.inconsistent).
            append(this.snaplock, that.snaplock).
            append(this.spaceReserveEnabled, that.spaceReserveEnabled).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.autosize).
            append(this.blockType).
            append(this.cloneChildren).
            append(this.cloneParent).
            append(this.compression).
            append(this.containingAggregate).
            append(this.filesTotal).
            append(this.filesUsed).
            append(this.name).
            append(this.owningVfiler).
            append(this.percentageUsed).
            append(this.raidStatus).
            append(this.remoteLocation).
            append(this.sizeAvailable).
            append(this.sizeTotal).
            append(this.sizeUsed).
            append(this.snaplockType).
            append(this.snapshotBlocksReserved).
            append(this.snapshotPercentReserved).
            append(this.spaceReserve).
            append(this.state).
            append(this.type).
            append(this.uuid).
            append(this.volume64bitUpgrade).
            append(this.inconsistent).
            append(this.snaplock).
            append(this.spaceReserveEnabled).
            toHashCode();
    }
}
