/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagedisk;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;
import com.soltevo.ontap.api.storageinitiator.DiskPathInfo;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code storage-disk-info}.
 */
@Typedef("storage-disk-info")
public class StorageDiskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private DiskInventoryInfo diskInventoryInfo;
    private String diskName;
    private DiskOwnershipInfo diskOwnershipInfo;
    private List<DiskPathInfo> diskPaths;
    private DiskRaidInfo diskRaidInfo;
    private String diskUid;

    @Element("disk-inventory-info")
    @Type("disk-inventory-info")
    @Optional
    public void setDiskInventoryInfo(DiskInventoryInfo diskInventoryInfo) {
        this.diskInventoryInfo = diskInventoryInfo;
    }

    public DiskInventoryInfo getDiskInventoryInfo() {
        return diskInventoryInfo;
    }

    public StorageDiskInfo withDiskInventoryInfo(DiskInventoryInfo diskInventoryInfo) {
        this.diskInventoryInfo = diskInventoryInfo;
        return this;
    }

    @Element("disk-name")
    @Type("string")
    @Optional
    public void setDiskName(String diskName) {
        this.diskName = diskName;
    }

    public String getDiskName() {
        return diskName;
    }

    public StorageDiskInfo withDiskName(String diskName) {
        this.diskName = diskName;
        return this;
    }

    @Element("disk-ownership-info")
    @Type("disk-ownership-info")
    @Optional
    public void setDiskOwnershipInfo(DiskOwnershipInfo diskOwnershipInfo) {
        this.diskOwnershipInfo = diskOwnershipInfo;
    }

    public DiskOwnershipInfo getDiskOwnershipInfo() {
        return diskOwnershipInfo;
    }

    public StorageDiskInfo withDiskOwnershipInfo(DiskOwnershipInfo diskOwnershipInfo) {
        this.diskOwnershipInfo = diskOwnershipInfo;
        return this;
    }

    @Element("disk-paths")
    @Type("disk-path-info[]")
    @Optional
    public void setDiskPaths(List<DiskPathInfo> diskPaths) {
        this.diskPaths = diskPaths;
    }

    public List<DiskPathInfo> getDiskPaths() {
        return diskPaths;
    }

    public StorageDiskInfo withDiskPaths(List<DiskPathInfo> diskPaths) {
        this.diskPaths = diskPaths;
        return this;
    }

    @Element("disk-raid-info")
    @Type("disk-raid-info")
    @Optional
    public void setDiskRaidInfo(DiskRaidInfo diskRaidInfo) {
        this.diskRaidInfo = diskRaidInfo;
    }

    public DiskRaidInfo getDiskRaidInfo() {
        return diskRaidInfo;
    }

    public StorageDiskInfo withDiskRaidInfo(DiskRaidInfo diskRaidInfo) {
        this.diskRaidInfo = diskRaidInfo;
        return this;
    }

    @Element("disk-uid")
    @Type("string")
    @Optional
    public void setDiskUid(String diskUid) {
        this.diskUid = diskUid;
    }

    public String getDiskUid() {
        return diskUid;
    }

    public StorageDiskInfo withDiskUid(String diskUid) {
        this.diskUid = diskUid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageDiskInfo)) {
            return false;
        }
        StorageDiskInfo that = (StorageDiskInfo) obj;
        return new EqualsBuilder().
            append(this.diskInventoryInfo, that.diskInventoryInfo).
            append(this.diskName, that.diskName).
            append(this.diskOwnershipInfo, that.diskOwnershipInfo).
            append(this.diskPaths, that.diskPaths).
            append(this.diskRaidInfo, that.diskRaidInfo).
            append(this.diskUid, that.diskUid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.diskInventoryInfo).
            append(this.diskName).
            append(this.diskOwnershipInfo).
            append(this.diskPaths).
            append(this.diskRaidInfo).
            append(this.diskUid).
            toHashCode();
    }
}
