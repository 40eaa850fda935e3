/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.lun;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code lun-info}.
 */
@Typedef("lun-info")
public class LunInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String backingSnapshot;
    private String cloneBackingSnapshot;
    private String multiprotocolType;
    private String path;
    private String serial7Mode;
    private String serialNumber;
    private String shareState;
    private Long size;
    private Long sizeUsed;
    private String volume;
    private String vserver;
    private Boolean mapped;
    private Boolean online;

    @Element("backing-snapshot")
    @Type("string")
    @Optional
    public void setBackingSnapshot(String backingSnapshot) {
        this.backingSnapshot = backingSnapshot;
    }

    public String getBackingSnapshot() {
        return backingSnapshot;
    }

    public LunInfo withBackingSnapshot(String backingSnapshot) {
        this.backingSnapshot = backingSnapshot;
        return this;
    }

    @Element("clone-backing-snapshot")
    @Type("string")
    @Optional
    public void setCloneBackingSnapshot(String cloneBackingSnapshot) {
        this.cloneBackingSnapshot = cloneBackingSnapshot;
    }

    public String getCloneBackingSnapshot() {
        return cloneBackingSnapshot;
    }

    public LunInfo withCloneBackingSnapshot(String cloneBackingSnapshot) {
        this.cloneBackingSnapshot = cloneBackingSnapshot;
        return this;
    }

    @Element("multiprotocol-type")
    @Type("string")
    @Optional
    public void setMultiprotocolType(String multiprotocolType) {
        this.multiprotocolType = multiprotocolType;
    }

    public String getMultiprotocolType() {
        return multiprotocolType;
    }

    public LunInfo withMultiprotocolType(String multiprotocolType) {
        this.multiprotocolType = multiprotocolType;
        return this;
    }

    @Element("path")
    @Type("string")
    @Optional
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public LunInfo withPath(String path) {
        this.path = path;
        return this;
    }

    @Element("serial-7-mode")
    @Type("string")
    @Optional
    public void setSerial7Mode(String serial7Mode) {
        this.serial7Mode = serial7Mode;
    }

    public String getSerial7Mode() {
        return serial7Mode;
    }

    public LunInfo withSerial7Mode(String serial7Mode) {
        this.serial7Mode = serial7Mode;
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

    public LunInfo withSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    @Element("share-state")
    @Type("string")
    @Optional
    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public String getShareState() {
        return shareState;
    }

    public LunInfo withShareState(String shareState) {
        this.shareState = shareState;
        return this;
    }

    @Element("size")
    @Type("integer")
    @Optional
    public void setSize(Long size) {
        this.size = size;
    }

    public Long getSize() {
        return size;
    }

    public LunInfo withSize(Long size) {
        this.size = size;
        return this;
    }

    @Element("size-used")
    @Type("integer")
    @Optional
    public void setSizeUsed(Long sizeUsed) {
        this.sizeUsed = sizeUsed;
    }

    public Long getSizeUsed() {
        return sizeUsed;
    }

    public LunInfo withSizeUsed(Long sizeUsed) {
        this.sizeUsed = sizeUsed;
        return this;
    }

    @Element("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public LunInfo withVolume(String volume) {
        this.volume = volume;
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

    public LunInfo withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }

    @Element("is-mapped")
    @Type("boolean")
    @Optional
    public void setMapped(Boolean mapped) {
        this.mapped = mapped;
    }

    public Boolean isMapped() {
        return mapped;
    }

    public LunInfo withMapped(Boolean mapped) {
        this.mapped = mapped;
        return this;
    }

    @Element("is-online")
    @Type("boolean")
    @Optional
    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Boolean isOnline() {
        return online;
    }

    public LunInfo withOnline(Boolean online) {
        this.online = online;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LunInfo)) {
            return false;
        }
        LunInfo that = (LunInfo) obj;
        return new EqualsBuilder().
            append(this.backingSnapshot, that.backingSnapshot).
            append(this.cloneBackingSnapshot, that.cloneBackingSnapshot).
            append(this.multiprotocolType, that.multiprotocolType).
            append(this.path, that.path).
            append(this.serial7Mode, that.serial7Mode).
            append(this.serialNumber, that.serialNumber).
            append(this.shareState, that.shareState).
            append(this.size, that.size).
            append(this.sizeUsed, that.sizeUsed).
            append(this.volume, that.volume).
            append(this.vserver, that.vserver).
            append(this.mapped, that.mapped).
            append(this.online, that.online).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.backingSnapshot).
            append(this.cloneBackingSnapshot).
            append(this.multiprotocolType).
            append(this.path).
            append(this.serial7Mode).
            append(this.serialNumber).
            append(this.shareState).
            append(this.size).
            append(this.sizeUsed).
            append(this.volume).
            append(this.vserver).
            append(this.mapped).
            append(this.online).
            toHashCode();
    }
}
