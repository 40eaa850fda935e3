/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nis;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code nis-domain-config-info}.
 */
@Typedef("nis-domain-config-info")
public class NisDomainConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nisDomain;
    private List<String> nisFqdn;
    private List<String> nisServers;
    private Boolean active;

    @Element("nis-domain")
    @Type("string")
    @Optional
    public void setNisDomain(String nisDomain) {
        this.nisDomain = nisDomain;
    }

    public String getNisDomain() {
        return nisDomain;
    }

    public NisDomainConfigInfo withNisDomain(String nisDomain) {
        this.nisDomain = nisDomain;
        return this;
    }

    @Element("nis-fqdn")
    @Type("string[]")
    @Optional
    public void setNisFqdn(List<String> nisFqdn) {
        this.nisFqdn = nisFqdn;
    }

    public List<String> getNisFqdn() {
        return nisFqdn;
    }

    public NisDomainConfigInfo withNisFqdn(List<String> nisFqdn) {
        this.nisFqdn = nisFqdn;
        return this;
    }

    @Element("nis-servers")
    @Type("string[]")
    @Optional
    public void setNisServers(List<String> nisServers) {
        this.nisServers = nisServers;
    }

    public List<String> getNisServers() {
        return nisServers;
    }

    public NisDomainConfigInfo withNisServers(List<String> nisServers) {
        this.nisServers = nisServers;
        return this;
    }

    @Element("is-active")
    @Type("boolean")
    @Optional
    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean isActive() {
        return active;
    }

    public NisDomainConfigInfo withActive(Boolean active) {
        this.active = active;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NisDomainConfigInfo)) {
            return false;
        }
        NisDomainConfigInfo that = (NisDomainConfigInfo) obj;
        return new EqualsBuilder().
            append(this.nisDomain, that.nisDomain).
            append(this.nisFqdn, that.nisFqdn).
            append(this.nisServers, that.nisServers).
            append(this.active, that.active).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.nisDomain).
            append(this.nisFqdn).
            append(this.nisServers).
            append(this.active).
            toHashCode();
    }
}
