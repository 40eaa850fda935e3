/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagedisk;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code disk-raid-info}.
 */
@Typedef("disk-raid-info")
public class DiskRaidInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String containerType;
    private DiskAggregateInfo diskAggregateInfo;
    private DiskOutageInfo diskOutageInfo;
    private DiskSpareInfo diskSpareInfo;
    private String position;

    @Element("container-type")
    @Type("string")
    @Optional
    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getContainerType() {
        return containerType;
    }

    public DiskRaidInfo withContainerType(String containerType) {
        this.containerType = containerType;
        return this;
    }

    @Element("disk-aggregate-info")
    @Type("disk-aggregate-info")
    @Optional
    public void setDiskAggregateInfo(DiskAggregateInfo diskAggregateInfo) {
        this.diskAggregateInfo = diskAggregateInfo;
    }

    public DiskAggregateInfo getDiskAggregateInfo() {
        return diskAggregateInfo;
    }

    public DiskRaidInfo withDiskAggregateInfo(DiskAggregateInfo diskAggregateInfo) {
        this.diskAggregateInfo = diskAggregateInfo;
        return this;
    }

    @Element("disk-outage-info")
    @Type("disk-outage-info")
    @Optional
    public void setDiskOutageInfo(DiskOutageInfo diskOutageInfo) {
        this.diskOutageInfo = diskOutageInfo;
    }

    public DiskOutageInfo getDiskOutageInfo() {
        return diskOutageInfo;
    }

    public DiskRaidInfo withDiskOutageInfo(DiskOutageInfo diskOutageInfo) {
        this.diskOutageInfo = diskOutageInfo;
        return this;
    }

    @Element("disk-spare-info")
    @Type("disk-spare-info")
    @Optional
    public void setDiskSpareInfo(DiskSpareInfo diskSpareInfo) {
        this.diskSpareInfo = diskSpareInfo;
    }

    public DiskSpareInfo getDiskSpareInfo() {
        return diskSpareInfo;
    }

    public DiskRaidInfo withDiskSpareInfo(DiskSpareInfo diskSpareInfo) {
        this.diskSpareInfo = diskSpareInfo;
        return this;
    }

    @Element("position")
    @Type("string")
    @Optional
    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public DiskRaidInfo withPosition(String position) {
        this.position = position;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiskRaidInfo)) {
            return false;
        }
        DiskRaidInfo that = (DiskRaidInfo) obj;
        return new EqualsBuilder().
            append(this.containerType, that.containerType).
            append(this.diskAggregateInfo, that.diskAggregateInfo).
            append(this.diskOutageInfo, that.diskOutageInfo).
            append(this.diskSpareInfo, that.diskSpareInfo).
            append(this.position, that.position).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.containerType).
            append(this.diskAggregateInfo).
            append(this.diskOutageInfo).
            append(this.diskSpareInfo).
            append(this.position).
            toHashCode();
    }
}
