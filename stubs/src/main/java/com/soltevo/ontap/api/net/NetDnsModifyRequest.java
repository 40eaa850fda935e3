/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.net;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code net-dns-modify}.
 */
@Api("net-dns-modify")
public class NetDnsModifyRequest implements APIRequest<NetDnsModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer attempts;
    private String dnsState;
    private List<String> domains;
    private List<String> nameServers;
    private Integer timeout;

    @Input("attempts")
    @Type("integer")
    @Optional
    public void setAttempts(Integer attempts) {
        this.attempts = attempts;
    }

    public Integer getAttempts() {
        return attempts;
    }

    public NetDnsModifyRequest withAttempts(Integer attempts) {
        this.attempts = attempts;
        return this;
    }

    @Input("dns-state")
    @Type("string")
    @Optional
    public void setDnsState(String dnsState) {
        this.dnsState = dnsState;
    }

    public String getDnsState() {
        return dnsState;
    }

    public NetDnsModifyRequest withDnsState(String dnsState) {
        this.dnsState = dnsState;
        return this;
    }

    @Input("domains")
    @Type("string[]")
    @Optional
    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public List<String> getDomains() {
        return domains;
    }

    public NetDnsModifyRequest withDomains(List<String> domains) {
        this.domains = domains;
        return this;
    }

    @Input("name-servers")
    @Type("string[]")
    @Optional
    public void setNameServers(List<String> nameServers) {
        this.nameServers = nameServers;
    }

    public List<String> getNameServers() {
        return nameServers;
    }

    public NetDnsModifyRequest withNameServers(List<String> nameServers) {
        this.nameServers = nameServers;
        return this;
    }

    @Input("timeout")
    @Type("integer")
    @Optional
    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public NetDnsModifyRequest withTimeout(Integer timeout) {
        this.timeout = timeout;
        return this;
    }
}
