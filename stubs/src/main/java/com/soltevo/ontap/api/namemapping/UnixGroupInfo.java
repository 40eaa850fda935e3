/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.namemapping;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code unix-group-info}.
 */
@Typedef("unix-group-info")
public class UnixGroupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long groupId;
    private String groupName;

    @Element("group-id")
    @Type("integer")
    @Optional
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public UnixGroupInfo withGroupId(Long groupId) {
        this.groupId = groupId;
        return this;
    }

    @Element("group-name")
    @Type("string")
    @Optional
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public UnixGroupInfo withGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UnixGroupInfo)) {
            return false;
        }
        UnixGroupInfo that = (UnixGroupInfo) obj;
        return new EqualsBuilder().
            append(this.groupId, that.groupId).
            append(this.groupName, that.groupName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.groupId).
            append(this.groupName).
            toHashCode();
    }
}
