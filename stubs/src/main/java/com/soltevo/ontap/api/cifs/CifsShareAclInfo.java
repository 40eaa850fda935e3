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
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code cifs-share-acl-info}.
 */
@Typedef("cifs-share-acl-info")
public class CifsShareAclInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shareName;
    private List<AccessRightsInfo> userAclInfo;

    @Element("share-name")
    @Type("string")
    @Optional
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareName() {
        return shareName;
    }

    public CifsShareAclInfo withShareName(String shareName) {
        this.shareName = shareName;
        return this;
    }

    @Element("user-acl-info")
    @Type("access-rights-info[]")
    @Optional
    public void setUserAclInfo(List<AccessRightsInfo> userAclInfo) {
        this.userAclInfo = userAclInfo;
    }

    public List<AccessRightsInfo> getUserAclInfo() {
        return userAclInfo;
    }

    public CifsShareAclInfo withUserAclInfo(List<AccessRightsInfo> userAclInfo) {
        this.userAclInfo = userAclInfo;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CifsShareAclInfo)) {
            return false;
        }
        CifsShareAclInfo that = (CifsShareAclInfo) obj;
        return new EqualsBuilder().
            append(this.shareName, that.shareName).
            append(this.userAclInfo, that.userAclInfo).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.shareName).
            append(this.userAclInfo).
            toHashCode();
    }
}
