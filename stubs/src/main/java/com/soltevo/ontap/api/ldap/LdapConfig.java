/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ldap;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code ldap-config}.
 */
@Typedef("ldap-config")
public class LdapConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String clientConfig;
    private Boolean clientEnabled;

    @Element("client-config")
    @Type("string")
    @Optional
    public void setClientConfig(String clientConfig) {
        this.clientConfig = clientConfig;
    }

    public String getClientConfig() {
        return clientConfig;
    }

    public LdapConfig withClientConfig(String clientConfig) {
        this.clientConfig = clientConfig;
        return this;
    }

    @Element("is-client-enabled")
    @Type("boolean")
    @Optional
    public void setClientEnabled(Boolean clientEnabled) {
        this.clientEnabled = clientEnabled;
    }

    public Boolean isClientEnabled() {
        return clientEnabled;
    }

    public LdapConfig withClientEnabled(Boolean clientEnabled) {
        this.clientEnabled = clientEnabled;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LdapConfig)) {
            return false;
        }
        LdapConfig that = (LdapConfig) obj;
        return new EqualsBuilder().
            append(this.clientConfig, that.clientConfig).
            append(this.clientEnabled, that.clientEnabled).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.clientConfig).
            append(this.clientEnabled).
            toHashCode();
    }
}
