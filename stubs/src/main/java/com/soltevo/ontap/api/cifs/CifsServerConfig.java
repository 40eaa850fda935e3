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
 * The ZAPI typedef {@code cifs-server-config}.
 */
@Typedef("cifs-server-config")
public class CifsServerConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String administrativeStatus;
    private String authStyle;
    private String cifsServer;
    private String domain;
    private String domainWorkgroup;

    @Element("administrative-status")
    @Type("string")
    @Optional
    public void setAdministrativeStatus(String administrativeStatus) {
        this.administrativeStatus = administrativeStatus;
    }

    public String getAdministrativeStatus() {
        return administrativeStatus;
    }

    public CifsServerConfig withAdministrativeStatus(String administrativeStatus) {
        this.administrativeStatus = administrativeStatus;
        return this;
    }

    @Element("auth-style")
    @Type("string")
    @Optional
    public void setAuthStyle(String authStyle) {
        this.authStyle = authStyle;
    }

    public String getAuthStyle() {
        return authStyle;
    }

    public CifsServerConfig withAuthStyle(String authStyle) {
        this.authStyle = authStyle;
        return this;
    }

    @Element("cifs-server")
    @Type("string")
    @Optional
    public void setCifsServer(String cifsServer) {
        this.cifsServer = cifsServer;
    }

    public String getCifsServer() {
        return cifsServer;
    }

    public CifsServerConfig withCifsServer(String cifsServer) {
        this.cifsServer = cifsServer;
        return this;
    }

    @Element("domain")
    @Type("string")
    @Optional
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public CifsServerConfig withDomain(String domain) {
        this.domain = domain;
        return this;
    }

    @Element("domain-workgroup")
    @Type("string")
    @Optional
    public void setDomainWorkgroup(String domainWorkgroup) {
        this.domainWorkgroup = domainWorkgroup;
    }

    public String getDomainWorkgroup() {
        return domainWorkgroup;
    }

    public CifsServerConfig withDomainWorkgroup(String domainWorkgroup) {
        this.domainWorkgroup = domainWorkgroup;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CifsServerConfig)) {
            return false;
        }
        CifsServerConfig that = (CifsServerConfig) obj;
        return new EqualsBuilder().
            append(this.administrativeStatus, that.administrativeStatus).
            append(this.authStyle, that.authStyle).
            append(this.cifsServer, that.cifsServer).
            append(this.domain, that.domain).
            append(this.domainWorkgroup, that.domainWorkgroup).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.administrativeStatus).
            append(this.authStyle).
            append(this.cifsServer).
            append(this.domain).
            append(this.domainWorkgroup).
            toHashCode();
    }
}
