/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code nfs-info}.
 */
@Typedef("nfs-info")
public class NfsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer nfsv4AclMaxAces;
    private String nfsv4IdDomain;
    private Long rpcsecCtxHigh;
    private Long rpcsecCtxIdle;
    private Boolean ignoreNtAclForRoot;
    private Boolean mountRootonlyEnabled;
    private Boolean nfsv3Enabled;
    private Boolean nfsv3FsidChangeEnabled;
    private Boolean nfsv40AclEnabled;
    private Boolean nfsv40Enabled;
    private Boolean nfsv40ReadDelegationEnabled;
    private Boolean nfsv40WriteDelegationEnabled;
    private Boolean vstorageEnabled;

    @Element("nfsv-4-acl-max-aces")
    @Type("integer")
    @Optional
    public void setNfsv4AclMaxAces(Integer nfsv4AclMaxAces) {
        this.nfsv4AclMaxAces = nfsv4AclMaxAces;
    }

    public Integer getNfsv4AclMaxAces() {
        return nfsv4AclMaxAces;
    }

    public NfsInfo withNfsv4AclMaxAces(Integer nfsv4AclMaxAces) {
        this.nfsv4AclMaxAces = nfsv4AclMaxAces;
        return this;
    }

    @Element("nfsv-4-id-domain")
    @Type("string")
    @Optional
    public void setNfsv4IdDomain(String nfsv4IdDomain) {
        this.nfsv4IdDomain = nfsv4IdDomain;
    }

    public String getNfsv4IdDomain() {
        return nfsv4IdDomain;
    }

    public NfsInfo withNfsv4IdDomain(String nfsv4IdDomain) {
        this.nfsv4IdDomain = nfsv4IdDomain;
        return this;
    }

    @Element("rpcsec-ctx-high")
    @Type("integer")
    @Optional
    public void setRpcsecCtxHigh(Long rpcsecCtxHigh) {
        this.rpcsecCtxHigh = rpcsecCtxHigh;
    }

    public Long getRpcsecCtxHigh() {
        return rpcsecCtxHigh;
    }

    public NfsInfo withRpcsecCtxHigh(Long rpcsecCtxHigh) {
        this.rpcsecCtxHigh = rpcsecCtxHigh;
        return this;
    }

    @Element("rpcsec-ctx-idle")
    @Type("integer")
    @Optional
    public void setRpcsecCtxIdle(Long rpcsecCtxIdle) {
        this.rpcsecCtxIdle = rpcsecCtxIdle;
    }

    public Long getRpcsecCtxIdle() {
        return rpcsecCtxIdle;
    }

    public NfsInfo withRpcsecCtxIdle(Long rpcsecCtxIdle) {
        this.rpcsecCtxIdle = rpcsecCtxIdle;
        return this;
    }

    @Element("is-ignore-nt-acl-for-root")
    @Type("boolean")
    @Optional
    public void setIgnoreNtAclForRoot(Boolean ignoreNtAclForRoot) {
        this.ignoreNtAclForRoot = ignoreNtAclForRoot;
    }

    public Boolean isIgnoreNtAclForRoot() {
        return ignoreNtAclForRoot;
    }

    public NfsInfo withIgnoreNtAclForRoot(Boolean ignoreNtAclForRoot) {
        this.ignoreNtAclForRoot = ignoreNtAclForRoot;
        return this;
    }

    @Element("is-mount-rootonly-enabled")
    @Type("boolean")
    @Optional
    public void setMountRootonlyEnabled(Boolean mountRootonlyEnabled) {
        this.mountRootonlyEnabled = mountRootonlyEnabled;
    }

    public Boolean isMountRootonlyEnabled() {
        return mountRootonlyEnabled;
    }

    public NfsInfo withMountRootonlyEnabled(Boolean mountRootonlyEnabled) {
        this.mountRootonlyEnabled = mountRootonlyEnabled;
        return this;
    }

    @Element("is-nfsv-3-enabled")
    @Type("boolean")
    @Optional
    public void setNfsv3Enabled(Boolean nfsv3Enabled) {
        this.nfsv3Enabled = nfsv3Enabled;
    }

    public Boolean isNfsv3Enabled() {
        return nfsv3Enabled;
    }

    public NfsInfo withNfsv3Enabled(Boolean nfsv3Enabled) {
        this.nfsv3Enabled = nfsv3Enabled;
        return this;
    }

    @Element("is-nfsv-3-fsid-change-enabled")
    @Type("boolean")
    @Optional
    public void setNfsv3FsidChangeEnabled(Boolean nfsv3FsidChangeEnabled) {
        this.nfsv3FsidChangeEnabled = nfsv3FsidChangeEnabled;
    }

    public Boolean isNfsv3FsidChangeEnabled() {
        return nfsv3FsidChangeEnabled;
    }

    public NfsInfo withNfsv3FsidChangeEnabled(Boolean nfsv3FsidChangeEnabled) {
        this.nfsv3FsidChangeEnabled = nfsv3FsidChangeEnabled;
        return this;
    }

    @Element("is-nfsv-40-acl-enabled")
    @Type("boolean")
    @Optional
    public void setNfsv40AclEnabled(Boolean nfsv40AclEnabled) {
        this.nfsv40AclEnabled = nfsv40AclEnabled;
    }

    public Boolean isNfsv40AclEnabled() {
        return nfsv40AclEnabled;
    }

    public NfsInfo withNfsv40AclEnabled(Boolean nfsv40AclEnabled) {
        this.nfsv40AclEnabled = nfsv40AclEnabled;
        return this;
    }

    @Element("is-nfsv-40-enabled")
    @Type("boolean")
    @Optional
    public void setNfsv40Enabled(Boolean nfsv40Enabled) {
        this.nfsv40Enabled = nfsv40Enabled;
    }

    public Boolean isNfsv40Enabled() {
        return nfsv40Enabled;
    }

    public NfsInfo withNfsv40Enabled(Boolean nfsv40Enabled) {
        this.nfsv40Enabled = nfsv40Enabled;
        return this;
    }

    @Element("is-nfsv-40-read-delegation-enabled")
    @Type("boolean")
    @Optional
    public void setNfsv40ReadDelegationEnabled(Boolean nfsv40ReadDelegationEnabled) {
        this.nfsv40ReadDelegationEnabled = nfsv40ReadDelegationEnabled;
    }

    public Boolean isNfsv40ReadDelegationEnabled() {
        return nfsv40ReadDelegationEnabled;
    }

    public NfsInfo withNfsv40ReadDelegationEnabled(Boolean nfsv40ReadDelegationEnabled) {
        this.nfsv40ReadDelegationEnabled = nfsv40ReadDelegationEnabled;
        return this;
    }

    @Element("is-nfsv-40-write-delegation-enabled")
    @Type("boolean")
    @Optional
    public void setNfsv40WriteDelegationEnabled(Boolean nfsv40WriteDelegationEnabled) {
        this.nfsv40WriteDelegationEnabled = nfsv40WriteDelegationEnabled;
    }

    public Boolean isNfsv40WriteDelegationEnabled() {
        return nfsv40WriteDelegationEnabled;
    }

    public NfsInfo withNfsv40WriteDelegationEnabled(Boolean nfsv40WriteDelegationEnabled) {
        this.nfsv40WriteDelegationEnabled = nfsv40WriteDelegationEnabled;
        return this;
    }

    @Element("is-vstorage-enabled")
    @Type("boolean")
    @Optional
    public void setVstorageEnabled(Boolean vstorageEnabled) {
        this.vstorageEnabled = vstorageEnabled;
    }

    public Boolean isVstorageEnabled() {
        return vstorageEnabled;
    }

    public NfsInfo withVstorageEnabled(Boolean vstorageEnabled) {
        this.vstorageEnabled = vstorageEnabled;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NfsInfo)) {
            return false;
        }
        NfsInfo that = (NfsInfo) obj;
        return new EqualsBuilder().
            append(this.nfsv4AclMaxAces, that.nfsv4AclMaxAces).
            append(this.nfsv4IdDomain, that.nfsv4IdDomain).
            append(this.rpcsecCtxHigh, that.rpcsecCtxHigh).
            append(this.rpcsecCtxIdle, that.rpcsecCtxIdle).
            append(this.ignoreNtAclForRoot, that.ignoreNtAclForRoot).
            append(this.mountRootonlyEnabled, that.mountRootonlyEnabled).
            append(this.nfsv3Enabled, that.nfsv3Enabled).
            append(this.nfsv3FsidChangeEnabled, that.nfsv3FsidChangeEnabled).
            append(this.nfsv40AclEnabled, that.nfsv40AclEnabled).
            append(this.nfsv40Enabled, that.nfsv40Enabled).
            append(this.nfsv40ReadDelegationEnabled, that.nfsv40ReadDelegationEnabled).
            append(this.nfsv40WriteDelegationEnabled, that.nfsv40WriteDelegationEnabled).
            append(this.vstorageEnabled, that.vstorageEnabled).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.nfsv4AclMaxAces).
            append(this.nfsv4IdDomain).
            append(this.rpcsecCtxHigh).
            append(this.rpcsecCtxIdle).
            append(this.ignoreNtAclForRoot).
            append(this.mountRootonlyEnabled).
            append(this.nfsv3Enabled).
            append(this.nfsv3FsidChangeEnabled).
            append(this.nfsv40AclEnabled).
            append(this.nfsv40Enabled).
            append(this.nfsv40ReadDelegationEnabled).
            append(this.nfsv40WriteDelegationEnabled).
            append(this.vstorageEnabled).
            toHashCode();
    }
}
