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
 * The ZAPI typedef {@code access-rights-info}.
 */
@Typedef("access-rights-info")
public class AccessRightsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessRights;
    private String unixGroupName;
    private String userName;

    @Element("access-rights")
    @Type("string")
    @Optional
    public void setAccessRights(String accessRights) {
        this.accessRights = accessRights;
    }

    public String getAccessRights() {
        return accessRights;
    }

    public AccessRightsInfo withAccessRights(String accessRights) {
        this.accessRights = accessRights;
        return this;
    }

    @Element("unix-group-name")
    @Type("string")
    @Optional
    public void setUnixGroupName(String unixGroupName) {
        this.unixGroupName = unixGroupName;
    }

    public String getUnixGroupName() {
        return unixGroupName;
    }

    public AccessRightsInfo withUnixGroupName(String unixGroupName) {
        this.unixGroupName = unixGroupName;
        return this;
    }

    @Element("user-name")
    @Type("string")
    @Optional
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public AccessRightsInfo withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AccessRightsInfo)) {
            return false;
        }
        AccessRightsInfo that = (AccessRightsInfo) obj;
        return new EqualsBuilder().
            append(this.accessRights, that.accessRights).
            append(this.unixGroupName, that.unixGroupName).
            append(this.userName, that.userName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.accessRights).
            append(this.unixGroupName).
            append(this.userName).
            toHashCode();
    }
}
