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
 * The ZAPI typedef {@code cifs-options}.
 */
@Typedef("cifs-options")
public class CifsOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private String defaultUnixUser;
    private Integer maxMpx;
    private String readGrantsExecute;
    private String restrictAnonymous;
    private Boolean adminUsersMappedToRootEnabled;
    private Boolean localAuthEnabled;
    private Boolean localUsersAndGroupsEnabled;
    private Boolean searchShortNamesEnabled;
    private Boolean smb2Enabled;
    private Boolean unixNtAclEnabled;

    @Element("default-unix-user")
    @Type("string")
    @Optional
    public void setDefaultUnixUser(String defaultUnixUser) {
        this.defaultUnixUser = defaultUnixUser;
    }

    public String getDefaultUnixUser() {
        return defaultUnixUser;
    }

    public CifsOptions withDefaultUnixUser(String defaultUnixUser) {
        this.defaultUnixUser = defaultUnixUser;
        return this;
    }

    @Element("max-mpx")
    @Type("integer")
    @Optional
    public void setMaxMpx(Integer maxMpx) {
        this.maxMpx = maxMpx;
    }

    public Integer getMaxMpx() {
        return maxMpx;
    }

    public CifsOptions withMaxMpx(Integer maxMpx) {
        this.maxMpx = maxMpx;
        return this;
    }

    @Element("read-grants-execute")
    @Type("string")
    @Optional
    public void setReadGrantsExecute(String readGrantsExecute) {
        this.readGrantsExecute = readGrantsExecute;
    }

    public String getReadGrantsExecute() {
        return readGrantsExecute;
    }

    public CifsOptions withReadGrantsExecute(String readGrantsExecute) {
        this.readGrantsExecute = readGrantsExecute;
        return this;
    }

    @Element("restrict-anonymous")
    @Type("string")
    @Optional
    public void setRestrictAnonymous(String restrictAnonymous) {
        this.restrictAnonymous = restrictAnonymous;
    }

    public String getRestrictAnonymous() {
        return restrictAnonymous;
    }

    public CifsOptions withRestrictAnonymous(String restrictAnonymous) {
        this.restrictAnonymous = restrictAnonymous;
        return this;
    }

    @Element("is-admin-users-mapped-to-root-enabled")
    @Type("boolean")
    @Optional
    public void setAdminUsersMappedToRootEnabled(Boolean adminUsersMappedToRootEnabled) {
        this.adminUsersMappedToRootEnabled = adminUsersMappedToRootEnabled;
    }

    public Boolean isAdminUsersMappedToRootEnabled() {
        return adminUsersMappedToRootEnabled;
    }

    public CifsOptions withAdminUsersMappedToRootEnabled(Boolean adminUsersMappedToRootEnabled) {
        this.adminUsersMappedToRootEnabled = adminUsersMappedToRootEnabled;
        return this;
    }

    @Element("is-local-auth-enabled")
    @Type("boolean")
    @Optional
    public void setLocalAuthEnabled(Boolean localAuthEnabled) {
        this.localAuthEnabled = localAuthEnabled;
    }

    public Boolean isLocalAuthEnabled() {
        return localAuthEnabled;
    }

    public CifsOptions withLocalAuthEnabled(Boolean localAuthEnabled) {
        this.localAuthEnabled = localAuthEnabled;
        return this;
    }

    @Element("is-local-users-and-groups-enabled")
    @Type("boolean")
    @Optional
    public void setLocalUsersAndGroupsEnabled(Boolean localUsersAndGroupsEnabled) {
        this.localUsersAndGroupsEnabled = localUsersAndGroupsEnabled;
    }

    public Boolean isLocalUsersAndGroupsEnabled() {
        return localUsersAndGroupsEnabled;
    }

    public CifsOptions withLocalUsersAndGroupsEnabled(Boolean localUsersAndGroupsEnabled) {
        this.localUsersAndGroupsEnabled = localUsersAndGroupsEnabled;
        return this;
    }

    @Element("is-search-short-names-enabled")
    @Type("boolean")
    @Optional
    public void setSearchShortNamesEnabled(Boolean searchShortNamesEnabled) {
        this.searchShortNamesEnabled = searchShortNamesEnabled;
    }

    public Boolean isSearchShortNamesEnabled() {
        return searchShortNamesEnabled;
    }

    public CifsOptions withSearchShortNamesEnabled(Boolean searchShortNamesEnabled) {
        this.searchShortNamesEnabled = searchShortNamesEnabled;
        return this;
    }

    @Element("is-smb-2-enabled")
    @Type("boolean")
    @Optional
    public void setSmb2Enabled(Boolean smb2Enabled) {
        this.smb2Enabled = smb2Enabled;
    }

    public Boolean isSmb2Enabled() {
        return smb2Enabled;
    }

    public CifsOptions withSmb2Enabled(Boolean smb2Enabled) {
        this.smb2Enabled = smb2Enabled;
        return this;
    }

    @Element("is-unix-nt-acl-enabled")
    @Type("boolean")
    @Optional
    public void setUnixNtAclEnabled(Boolean unixNtAclEnabled) {
        this.unixNtAclEnabled = unixNtAclEnabled;
    }

    public Boolean isUnixNtAclEnabled() {
        return unixNtAclEnabled;
    }

    public CifsOptions withUnixNtAclEnabled(Boolean unixNtAclEnabled) {
        this.unixNtAclEnabled = unixNtAclEnabled;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CifsOptions)) {
            return false;
        }
        CifsOptions that = (CifsOptions) obj;
        return new EqualsBuilder().
            append(this.defaultUnixUser, that.defaultUnixUser).
            append(this.maxMpx, that.maxMpx).
            append(this.readGrantsExecute, that.readGrantsExecute).
            append(this.restrictAnonymous, that.restrictAnonymous).
            append(this.adminUsersMappedToRootEnabled, that.adminUsersMappedToRootEnabled).
            append(this.localAuthEnabled, that.localAuthEnabled).
            append(this.localUsersAndGroupsEnabled, that.localUsersAndGroupsEnabled).
            append(this.searchShortNamesEnabled, that.searchShortNamesEnabled).
            append(this.smb2Enabled, that.smb2Enabled).
            append(this.unixNtAclEnabled, that.unixNtAclEnabled).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.defaultUnixUser).
            append(this.maxMpx).
            append(this.readGrantsExecute).
            append(this.restrictAnonymous).
            append(this.adminUsersMappedToRootEnabled).
            append(this.localAuthEnabled).
            append(this.localUsersAndGroupsEnabled).
            append(this.searchShortNamesEnabled).
            append(this.smb2Enabled).
            append(this.unixNtAclEnabled).
            toHashCode();
    }
}
