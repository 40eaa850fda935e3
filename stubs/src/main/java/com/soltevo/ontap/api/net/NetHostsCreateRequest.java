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
 * Request of the ZAPI {@code net-hosts-create}.
 */
@Api("net-hosts-create")
public class NetHostsCreateRequest implements APIRequest<NetHostsCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> aliases;
    private String hostIpAddress;
    private String hostname;

    @Input("aliases")
    @Type("string[]")
    @Optional
    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public NetHostsCreateRequest withAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }

    @Input("host-ip-address")
    @Type("string")
    @Optional
    public void setHostIpAddress(String hostIpAddress) {
        this.hostIpAddress = hostIpAddress;
    }

    public String getHostIpAddress() {
        return hostIpAddress;
    }

    public NetHostsCreateRequest withHostIpAddress(String hostIpAddress) {
        this.hostIpAddress = hostIpAddress;
        return this;
    }

    @Input("hostname")
    @Type("string")
    @Optional
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }

    public NetHostsCreateRequest withHostname(String hostname) {
        this.hostname = hostname;
        return this;
    }
}
