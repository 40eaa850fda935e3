/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.aggr;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code aggr-info}.
 */
@Typedef("aggr-info")
public class AggrInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Aggr64bitUpgradeInfo aggr64bitUpgrade;
    private String blockType;
    private String checksumStyle;
    private String diskCount;
    private Long homeId;
    private String homeName;
    private String mirrorStatus;
    private String name;
    private String ownerName;
    private Integer plexCount;
    private List<PlexInfo> plexes;
    private String raidSize;
    private String raidStatus;
    private Long sizeAvailable;
    private Long sizeTotal;
    private String snaplockType;
    private String state;
    private String type;
    private String uuid;
    private Integer volumeCount;
    private Boolean hasLocalRoot;
    private Boolean inconsistent;
    private Boolean mirrored;
    private Boolean snaplock;

    @Element("aggr-64bit-upgrade")
    @Type("aggr-64bit-upgrade-info")
    @Optional
    public void setAggr64bitUpgrade(Aggr64bitUpgradeInfo aggr64bitUpgrade) {
        this.aggr64bitUpgrade = aggr64bitUpgrade;
    }

    public Aggr64bitUpgradeInfo getAggr64bitUpgrade() {
        return aggr64bitUpgrade;
    }

    public AggrInfo withAggr64bitUpgrade(Aggr64bitUpgradeInfo aggr64bitUpgrade) {
        this.aggr64bitUpgrade = aggr64bitUpgrade;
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

    public AggrInfo withBlockType(String blockType) {
        this.blockType = blockType;
        return this;
    }

    @Element("checksum-style")
    @Type("string")
    @Optional
    public void setChecksumStyle(String checksumStyle) {
        this.checksumStyle = checksumStyle;
    }

    public String getChecksumStyle() {
        return checksumStyle;
    }

    public AggrInfo withChecksumStyle(String checksumStyle) {
        this.checksumStyle = checksumStyle;
        return this;
    }

    @Element("disk-count")
    @Type("string")
    @Optional
    public void setDiskCount(String diskCount) {
        this.diskCount = diskCount;
    }

    public String getDiskCount() {
        return diskCount;
    }

    public AggrInfo withDiskCount(String diskCount) {
        this.diskCount = diskCount;
        return this;
    }

    @Element("home-id")
    @Type("integer")
    @Optional
    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public Long getHomeId() {
        return homeId;
    }

    public AggrInfo withHomeId(Long homeId) {
        this.homeId = homeId;
        return this;
    }

    @Element("home-name")
    @Type("string")
    @Optional
    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeName() {
        return homeName;
    }

    public AggrInfo withHomeName(String homeName) {
        this.homeName = homeName;
        return this;
    }

    @Element("mirror-status")
    @Type("string")
    @Optional
    public void setMirrorStatus(String mirrorStatus) {
        this.mirrorStatus = mirrorStatus;
    }

    public String getMirrorStatus() {
        return mirrorStatus;
    }

    public AggrInfo withMirrorStatus(String mirrorStatus) {
        this.mirrorStatus = mirrorStatus;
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

    public AggrInfo withName(String name) {
        this.name = name;
        return this;
    }

    @Element("owner-name")
    @Type("string")
    @Optional
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public AggrInfo withOwnerName(String ownerName) {
        this.ownerName = ownerName;
        return this;
    }

    @Element("plex-count")
    @Type("integer")
    @Optional
    public void setPlexCount(Integer plexCount) {
        this.plexCount = plexCount;
    }

    public Integer getPlexCount() {
        return plexCount;
    }

    public AggrInfo withPlexCount(Integer plexCount) {
        this.plexCount = plexCount;
        return this;
    }

    @Element("plexes")
    @Type("plex-info[]")
    @Optional
    public void setPlexes(List<PlexInfo> plexes) {
        this.plexes = plexes;
    }

    public List<PlexInfo> getPlexes() {
        return plexes;
    }

    public AggrInfo withPlexes(List<PlexInfo> plexes) {
        this.plexes = plexes;
        return this;
    }

    @Element("raid-size")
    @Type("string")
    @Optional
    public void setRaidSize(String raidSize) {
        this.raidSize = raidSize;
    }

    public String getRaidSize() {
        return raidSize;
    }

    public AggrInfo withRaidSize(String raidSize) {
        this.raidSize = raidSize;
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

    public AggrInfo withRaidStatus(String raidStatus) {
        this.raidStatus = raidStatus;
        return this;
    }

    @Element("size-available")
    @Type("integer")
    @Optional
    public void setSizeAvailable(Long sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    public Long getSizeAvailable() {
        return sizeAvailable;
    }

    public AggrInfo withSizeAvailable(Long sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
        return this;
    }

    @Element("size-total")
    @Type("integer")
    @Optional
    public void setSizeTotal(Long sizeTotal) {
        this.sizeTotal = sizeTotal;
    }

    public Long getSizeTotal() {
        return sizeTotal;
    }

    public AggrInfo withSizeTotal(Long sizeTotal) {
        this.sizeTotal = sizeTotal;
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

    public AggrInfo withSnaplockType(String snaplockType) {
        this.snaplockType = snaplockType;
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

    public AggrInfo withState(String state) {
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

    public AggrInfo withType(String type) {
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

    public AggrInfo withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Element("volume-count")
    @Type("integer")
    @Optional
    public void setVolumeCount(Integer volumeCount) {
        this.volumeCount = volumeCount;
    }

    public Integer getVolumeCount() {
        return volumeCount;
    }

    public AggrInfo withVolumeCount(Integer volumeCount) {
        this.volumeCount = volumeCount;
        return this;
    }

    @Element("is-has-local-root")
    @Type("boolean")
    @Optional
    public void setHasLocalRoot(Boolean hasLocalRoot) {
        this.hasLocalRoot = hasLocalRoot;
    }

    public Boolean isHasLocalRoot() {
        return hasLocalRoot;
    }

    public AggrInfo withHasLocalRoot(Boolean hasLocalRoot) {
        this.hasLocalRoot = hasLocalRoot;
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

    public AggrInfo withInconsistent(Boolean inconsistent) {
        this.inconsistent = inconsistent;
        return this;
    }

    @Element("is-mirrored")
    @Type("boolean")
    @Optional
    public void setMirrored(Boolean mirrored) {
        this.mirrored = mirrored;
    }

    public Boolean isMirrored() {
        return mirrored;
    }

    public AggrInfo withMirrored(Boolean mirrored) {
        this.mirrored = mirrored;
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

    public AggrInfo withSnaplock(Boolean snaplock) {
        this.snaplock = snaplock;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AggrInfo)) {
            return false;
        }
        AggrInfo that = (AggrInfo) obj;
        return new EqualsBuilder().
            append(this.aggr64bitUpgrade, that.aggr64bitUpgrade).
            append(this.blockType, that.blockType).
            append(this.checksumStyle, that.checksumStyle).
            append(this.diskCount, that.diskCount).
            append(this.homeId, that.homeId).
            append(this.homeName, that.homeName).
            append(this.mirrorStatus, that.mirrorStatus).
            append(this.name, that.name).
            append(this.ownerName, that.ownerName).
            append(this.plexCount, that.plexCount).
            append(this.plexes, that.plexes).
            append(this.raidSize, that.raidSize).
            append(this.raidStatus, that.raidStatus).
            append(this.sizeAvailable, that.sizeAvailable).
            append(this.sizeTotal, that.sizeTotal).
            append(this.snaplockType, that.snaplockType).
            append(this.state, that.state).
            append(this.type, that.type).
            append(this.uuid, that.uuid).
            append(this.volumeCount, that.volumeCount).
            append(this.hasLocalRoot, that.hasLocalRoot).
            append(this.inconsistent, that.inconsistent).
            append(this.mirrored, that.mirrored).
            append(this.snaplock, that.snaplock).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.aggr64bitUpgrade).
            append(this.blockType).
            append(this.checksumStyle).
            append(this.diskCount).
            append(this.homeId).
            append(this.homeName).
            append(this.mirrorStatus).
            append(this.name).
            append(this.ownerName).
            append(this.plexCount).
            append(this.plexes).
            append(this.raidSize).
            append(this.raidStatus).
            append(this.sizeAvailable).
            append(this.sizeTotal).
            append(this.snaplockType).
            append(this.state).
            append(this.type).
            append(this.uuid).
            append(this.volumeCount).
            append(this.hasLocalRoot).
            append(this.inconsistent).
            append(this.mirrored).
            append(this.snaplock).
            toHashCode();
    }
}
