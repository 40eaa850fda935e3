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
 * The ZAPI typedef {@code ldap-client}.
 */
@Typedef("ldap-client")
public class LdapClient implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ldapClientConfig;
    private String schema;

    @Element("ldap-client-config")
    @Type("string")
    @Optional
    public void setLdapClientConfig(String ldapClientConfig) {
        this.ldapClientConfig = ldapClientConfig;
    }

    public String getLdapClientConfig() {
        return ldapClientConfig;
    }

    public LdapClient withLdapClientConfig(String ldapClientConfig) {
        this.ldapClientConfig = ldapClientConfig;
        return this;
    }

    @Element("schema")
    @Type("string")
    @Optional
    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchema() {
        return schema;
    }

    public LdapClient withSchema(String schema) {
        this.schema = schema;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LdapClient)) {
            return false;
        }
        LdapClient that = (LdapClient) obj;
        return new EqualsBuilder().
            append(this.ldapClientConfig, that.ldapClientConfig).
            append(this.schema, that.schema).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.ldapClientConfig).
            append(this.schema).
            toHashCode();
    }
}
