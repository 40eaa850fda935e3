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
 * The ZAPI typedef {@code unix-user-info}.
 */
@Typedef("unix-user-info")
public class UnixUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;
    private String userName;

    @Element("user-id")
    @Type("integer")
    @Optional
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public UnixUserInfo withUserId(Long userId) {
        this.userId = userId;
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

    public UnixUserInfo withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UnixUserInfo)) {
            return false;
        }
        UnixUserInfo that = (UnixUserInfo) obj;
        return new EqualsBuilder().
            append(this.userId, that.userId).
            append(this.userName, that.userName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.userId).
            append(this.userName).
            toHashCode();
    }
}
