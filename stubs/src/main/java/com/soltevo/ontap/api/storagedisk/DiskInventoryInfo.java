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
 * The ZAPI typedef {@code disk-inventory-info}.
 */
@Typedef("disk-inventory-info")
public class DiskInventoryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String diskType;
    private String serialNumber;
    private String shelf;
    private String shelfBay;
    private String shelfUid;

    @Element("disk-type")
    @Type("string")
    @Optional
    public void setDiskType(String diskType) {
        this.diskType = diskType;
    }

    public String getDiskType() {
        return diskType;
    }

    public DiskInventoryInfo withDiskType(String diskType) {
        this.diskType = diskType;
        return this;
    }

    @Element("serial-number")
    @Type("string")
    @Optional
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public DiskInventoryInfo withSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    @Element("shelf")
    @Type("string")
    @Optional
    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    public String getShelf() {
        return shelf;
    }

    public DiskInventoryInfo withShelf(String shelf) {
        this.shelf = shelf;
        return this;
    }

    @Element("shelf-bay")
    @Type("string")
    @Optional
    public void setShelfBay(String shelfBay) {
        this.shelfBay = shelfBay;
    }

    public String getShelfBay() {
        return shelfBay;
    }

    public DiskInventoryInfo withShelfBay(String shelfBay) {
        this.shelfBay = shelfBay;
        return this;
    }

    @Element("shelf-uid")
    @Type("string")
    @Optional
    public void setShelfUid(String shelfUid) {
        this.shelfUid = shelfUid;
    }

    public String getShelfUid() {
        return shelfUid;
    }

    public DiskInventoryInfo withShelfUid(String shelfUid) {
        this.shelfUid = shelfUid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiskInventoryInfo)) {
            return false;
        }
        DiskInventoryInfo that = (DiskInventoryInfo) obj;
        return new EqualsBuilder().
            append(this.diskType, that.diskType).
            append(this.serialNumber, that.serialNumber).
            append(this.shelf, that.shelf).
            append(this.shelfBay, that.shelfBay).
            append(this.shelfUid, that.shelfUid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.diskType).
            append(this.serialNumber).
            append(this.shelf).
            append(this.shelfBay).
            append(this.shelfUid).
            toHashCode();
    }
}
