/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code cifs-share-info}.
 */
@Typedef("cifs-share-info")
public class CifsShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String caching;
    private String description;
    private Long dirUmask;
    private Long fileUmask;
    private String forcegroup;
    private Long maxusers;
    private String mountPoint;
    private String shareName;
    private Long umask;
    private Boolean accessBasedEnum;
    private Boolean browse;
    private Boolean symlinkStrictSecurity;
    private Boolean widelink;
    private Boolean namespaceCachingAllowed;
    private Boolean volOffline;
    private Boolean vscan;
    private Boolean vscanread;

    @Element("caching")
    @Type("string")
    @Optional
    public void setCaching(String caching) {
        this.caching = caching;
    }

    public String getCaching() {
        return caching;
    }

    public CifsShareInfo withCaching(String caching) {
        this.caching = caching;
        return this;
    }

    @Element("description")
    @Type("string")
    @Optional
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public CifsShareInfo withDescription(String description) {
        this.description = description;
        return this;
    }

    @Element("dir-umask")
    @Type("integer")
    @Optional
    public void setDirUmask(Long dirUmask) {
        this.dirUmask = dirUmask;
    }

    public Long getDirUmask() {
        return dirUmask;
    }

    public CifsShareInfo withDirUmask(Long dirUmask) {
        this.dirUmask = dirUmask;
        return this;
    }

    @Element("file-umask")
    @Type("integer")
    @Optional
    public void setFileUmask(Long fileUmask) {
        this.fileUmask = fileUmask;
    }

    public Long getFileUmask() {
        return fileUmask;
    }

    public CifsShareInfo withFileUmask(Long fileUmask) {
        this.fileUmask = fileUmask;
        return this;
    }

    @Element("forcegroup")
    @Type("string")
    @Optional
    public void setForcegroup(String forcegroup) {
        this.forcegroup = forcegroup;
    }

    public String getForcegroup() {
        return forcegroup;
    }

    public CifsShareInfo withForcegroup(String forcegroup) {
        this.forcegroup = forcegroup;
        return this;
    }

    @Element("maxusers")
    @Type("integer")
    @Optional
    public void setMaxusers(Long maxusers) {
        this.maxusers = maxusers;
    }

    public Long getMaxusers() {
        return maxusers;
    }

    public CifsShareInfo withMaxusers(Long maxusers) {
        this.maxusers = maxusers;
        return this;
    }

    @Element("mount-point")
    @Type("string")
    @Optional
    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public CifsShareInfo withMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
        return this;
    }

    @Element("share-name")
    @Type("string")
    @Optional
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareName() {
        return shareName;
    }

    public CifsShareInfo withShareName(String shareName) {
        this.shareName = shareName;
        return this;
    }

    @Element("umask")
    @Type("integer")
    @Optional
    public void setUmask(Long umask) {
        this.umask = umask;
    }

    public Long getUmask() {
        return umask;
    }

    public CifsShareInfo withUmask(Long umask) {
        this.umask = umask;
        return this;
    }

    @Element("is-access-based-enum")
    @Type("boolean")
    @Optional
    public void setAccessBasedEnum(Boolean accessBasedEnum) {
        this.accessBasedEnum = accessBasedEnum;
    }

    public Boolean isAccessBasedEnum() {
        return accessBasedEnum;
    }

    public CifsShareInfo withAccessBasedEnum(Boolean accessBasedEnum) {
        this.accessBasedEnum = accessBasedEnum;
        return this;
    }

    @Element("is-browse")
    @Type("boolean")
    @Optional
    public void setBrowse(Boolean browse) {
        this.browse = browse;
    }

    public Boolean isBrowse() {
        return browse;
    }

    public CifsShareInfo withBrowse(Boolean browse) {
        this.browse = browse;
        return this;
    }

    @Element("is-symlink-strict-security")
    @Type("boolean")
    @Optional
    public void setSymlinkStrictSecurity(Boolean symlinkStrictSecurity) {
        this.symlinkStrictSecurity = symlinkStrictSecurity;
    }

    public Boolean isSymlinkStrictSecurity() {
        return symlinkStrictSecurity;
    }

    public CifsShareInfo withSymlinkStrictSecurity(Boolean symlinkStrictSecurity) {
        this.symlinkStrictSecurity = symlinkStrictSecurity;
        return this;
    }

    @Element("is-widelink")
    @Type("boolean")
    @Optional
    public void setWidelink(Boolean widelink) {
        this.widelink = widelink;
    }

    public Boolean isWidelink() {
        return widelink;
    }

    public CifsShareInfo withWidelink(Boolean widelink) {
        this.widelink = widelink;
        return this;
    }

    @Element("namespace-caching-allowed")
    @Type("boolean")
    @Optional
    public void setNamespaceCachingAllowed(Boolean namespaceCachingAllowed) {
        this.namespaceCachingAllowed = namespaceCachingAllowed;
    }

    public Boolean getNamespaceCachingAllowed() {
        return namespaceCachingAllowed;
    }

    public CifsShareInfo withNamespaceCachingAllowed(Boolean namespaceCachingAllowed) {
        this.namespaceCachingAllowed = namespaceCachingAllowed;
        return this;
    }

    @Element("vol-offline")
    @Type("boolean")
    @Optional
    public void setVolOffline(Boolean volOffline) {
        this.volOffline = volOffline;
    }

    public Boolean getVolOffline() {
        return volOffline;
    }

    public CifsShareInfo withVolOffline(Boolean volOffline) {
        this.volOffline = volOffline;
        return this;
    }

    @Element("vscan")
    @Type("boolean")
    @Optional
    public void setVscan(Boolean vscan) {
        this.vscan = vscan;
    }

    public Boolean getVscan() {
        return vscan;
    }

    public CifsShareInfo withVscan(Boolean vscan) {
        this.vscan = vscan;
        return this;
    }

    @Element("vscanread")
    @Type("boolean")
    @Optional
    public void setVscanread(Boolean vscanread) {
        this.vscanread = vscanread;
    }

    public Boolean getVscanread() {
        return vscanread;
    }

    public CifsShareInfo withVscanread(Boolean vscanread) {
        this.vscanread = vscanread;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CifsShareInfo)) {
            return false;
        }
        CifsShareInfo that = (CifsShareInfo) obj;
        return new EqualsBuilder().
            append(this.caching, that.caching).
            append(this.description, that.description).
            append(this.dirUmask, that.dirUmask).
            append(this.fileUmask, that.fileUmask).
            append(this.forcegroup, that.forcegroup).
            append(this.maxusers, that.maxusers).
            append(this.mountPoint, that.mountPoint).
            append(this.shareName, that.shareName).
            append(this.umask, that.umask).
            append(this.accessBasedEnum, that.accessBasedEnum).
            append(this.browse, that.browse).
            append(this.symlinkStrictSecurity, that.symlinkStrictSecurity).
            append(this.widelink, that.widelink).
            append(this.namespaceCachingAllowed, that.namespaceCachingAllowed).
            append(this.volOffline, that.volOffline).
            append(this.vscan, that.vscan).
            append(this.vscanread, that.vscanread).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.caching).
            append(this.description).
            append(this.dirUmask).
            append(this.fileUmask).
            append(this.forcegroup).
            append(this.maxusers).
            append(this.mountPoint).
            append(this.shareName).
            append(this.umask).
            append(this.accessBasedEnum).
            append(this.browse).
            append(this.symlinkStrictSecurity).
            append(this.widelink).
            append(this.namespaceCachingAllowed).
            append(this.volOffline).
            append(this.vscan).
            append(this.vscanread).
            toHashCode();
    }
}
