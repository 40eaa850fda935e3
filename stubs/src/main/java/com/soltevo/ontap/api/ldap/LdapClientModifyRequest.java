/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ldap;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code ldap-client-modify}.
 */
@Api("ldap-client-modify")
public class LdapClientModifyRequest implements APIRequest<LdapClientModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> ldapServers;
    private List<String> servers;
    private String ldapClientConfig;

    @Input("ldap-servers")
    @Type("string[]")
    @Optional
    public void setLdapServers(List<String> ldapServers) {
        this.ldapServers = ldapServers;
    }

    public List<String> getLdapServers() {
        return ldapServers;
    }

    public LdapClientModifyRequest withLdapServers(List<String> ldapServers) {
        this.ldapServers = ldapServers;
        return this;
    }

    @Input("servers")
    @Type("string[]")
    @Optional
    public void setServers(List<String> servers) {
        this.servers = servers;
    }

    public List<String> getServers() {
        return servers;
    }

    public LdapClientModifyRequest withServers(List<String> servers) {
        this.servers = servers;
        return this;
    }

    @Input("ldap-client-config")
    @Type("string")
    @Optional
    public void setLdapClientConfig(String ldapClientConfig) {
        this.ldapClientConfig = ldapClientConfig;
    }

    public String getLdapClientConfig() {
        return ldapClientConfig;
    }

    public LdapClientModifyRequest withLdapClientConfig(String ldapClientConfig) {
        this.ldapClientConfig = ldapClientConfig;
        return this;
    }
}
