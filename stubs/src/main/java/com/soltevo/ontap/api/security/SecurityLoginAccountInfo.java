/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.security;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code security-login-account-info}.
 */
@Typedef("security-login-account-info")
public class SecurityLoginAccountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String application;
    private String authenticationMethod;
    private String roleName;
    private Boolean locked;
    private String userName;
    private String vserver;

    @Element("application")
    @Type("string")
    @Optional
    public void setApplication(String application) {
        this.application = application;
    }

    public String getApplication() {
        return application;
    }

    public SecurityLoginAccountInfo withApplication(String application) {
        this.application = application;
        return this;
    }

    @Element("authentication-method")
    @Type("string")
    @Optional
    public void setAuthenticationMethod(String authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public String getAuthenticationMethod() {
        return authenticationMethod;
    }

    public SecurityLoginAccountInfo withAuthenticationMethod(String authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
        return this;
    }

    @Element("role-name")
    @Type("string")
    @Optional
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public SecurityLoginAccountInfo withRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    @Element("is-locked")
    @Type("boolean")
    @Optional
    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public Boolean isLocked() {
        return locked;
    }

    public SecurityLoginAccountInfo withLocked(Boolean locked) {
        this.locked = locked;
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

    public SecurityLoginAccountInfo withUserName(String userName) {
        this.userName = userName;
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

    public SecurityLoginAccountInfo withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SecurityLoginAccountInfo)) {
            return false;
        }
        SecurityLoginAccountInfo that = (SecurityLoginAccountInfo) obj;
        return new EqualsBuilder().
            append(this.application, that.application).
            append(this.authenticationMethod, that.authenticationMethod).
            append(this.roleName, that.roleName).
            append(this.locked, that.locked).
            append(this.userName, that.userName).
            append(this.vserver, that.vserver).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.application).
            append(this.authenticationMethod).
            append(this.roleName).
            append(this.locked).
            append(this.userName).
            append(this.vserver).
            toHashCode();
    }
}
