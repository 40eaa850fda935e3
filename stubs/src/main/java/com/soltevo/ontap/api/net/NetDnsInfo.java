/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.net;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code net-dns-info}.
 */
@Typedef("net-dns-info")
public class NetDnsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer attempts;
    private String dnsState;
    private List<String> domains;
    private List<String> nameServers;
    private Integer timeout;

    @Element("attempts")
    @Type("integer")
    @Optional
    public void setAttempts(Integer attempts) {
        this.attempts = attempts;
    }

    public Integer getAttempts() {
        return attempts;
    }

    public NetDnsInfo withAttempts(Integer attempts) {
        this.attempts = attempts;
        return this;
    }

    @Element("dns-state")
    @Type("string")
    @Optional
    public void setDnsState(String dnsState) {
        this.dnsState = dnsState;
    }

    public String getDnsState() {
        return dnsState;
    }

    public NetDnsInfo withDnsState(String dnsState) {
        this.dnsState = dnsState;
        return this;
    }

    @Element("domains")
    @Type("string[]")
    @Optional
    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public List<String> getDomains() {
        return domains;
    }

    public NetDnsInfo withDomains(List<String> domains) {
        this.domains = domains;
        return this;
    }

    @Element("name-servers")
    @Type("string[]")
    @Optional
    public void setNameServers(List<String> nameServers) {
        this.nameServers = nameServers;
    }

    public List<String> getNameServers() {
        return nameServers;
    }

    public NetDnsInfo withNameServers(List<String> nameServers) {
        this.nameServers = nameServers;
        return this;
    }

    @Element("timeout")
    @Type("integer")
    @Optional
    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public NetDnsInfo withTimeout(Integer timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetDnsInfo)) {
            return false;
        }
        NetDnsInfo that = (NetDnsInfo) obj;
        return new EqualsBuilder().
            append(this.attempts, that.attempts).
            append(this.dnsState, that.dnsState).
            append(this.domains, that.domains).
            append(this.nameServers, that.nameServers).
            append(this.timeout, that.timeout).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.attempts).
            append(this.dnsState).
            append(this.domains).
            append(this.nameServers).
            append(this.timeout).
            toHashCode();
    }
}
