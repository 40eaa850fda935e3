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
 * Request of the ZAPI {@code ldap-client-create}.
 */
@Api("ldap-client-create")
public class LdapClientCreateRequest implements APIRequest<LdapClientCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String adDomain;
    private String baseDn;
    private String baseScope;
    private String bindDn;
    private String groupDn;
    private String groupScope;
    private String ldapClientConfig;
    private String minBindLevel;
    private String netgroupDn;
    private String netgroupScope;
    private List<String> preferredAdServers;
    private Integer queryTimeout;
    private String schema;
    private List<String> servers;
    private Integer tcpPort;
    private String userDn;
    private String userScope;
    private Boolean bindAsCifsServer;
    private List<String> ldapServers;

    @Input("ad-domain")
    @Type("string")
    @Optional
    public void setAdDomain(String adDomain) {
        this.adDomain = adDomain;
    }

    public String getAdDomain() {
        return adDomain;
    }

    public LdapClientCreateRequest withAdDomain(String adDomain) {
        this.adDomain = adDomain;
        return this;
    }

    @Input("base-dn")
    @Type("string")
    @Optional
    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
    }

    public String getBaseDn() {
        return baseDn;
    }

    public LdapClientCreateRequest withBaseDn(String baseDn) {
        this.baseDn = baseDn;
        return this;
    }

    @Input("base-scope")
    @Type("string")
    @Optional
    public void setBaseScope(String baseScope) {
        this.baseScope = baseScope;
    }

    public String getBaseScope() {
        return baseScope;
    }

    public LdapClientCreateRequest withBaseScope(String baseScope) {
        this.baseScope = baseScope;
        return this;
    }

    @Input("bind-dn")
    @Type("string")
    @Optional
    public void setBindDn(String bindDn) {
        this.bindDn = bindDn;
    }

    public String getBindDn() {
        return bindDn;
    }

    public LdapClientCreateRequest withBindDn(String bindDn) {
        this.bindDn = bindDn;
        return this;
    }

    @Input("group-dn")
    @Type("string")
    @Optional
    public void setGroupDn(String groupDn) {
        this.groupDn = groupDn;
    }

    public String getGroupDn() {
        return groupDn;
    }

    public LdapClientCreateRequest withGroupDn(String groupDn) {
        this.groupDn = groupDn;
        return this;
    }

    @Input("group-scope")
    @Type("string")
    @Optional
    public void setGroupScope(String groupScope) {
        this.groupScope = groupScope;
    }

    public String getGroupScope() {
        return groupScope;
    }

    public LdapClientCreateRequest withGroupScope(String groupScope) {
        this.groupScope = groupScope;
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

    public LdapClientCreateRequest withLdapClientConfig(String ldapClientConfig) {
        this.ldapClientConfig = ldapClientConfig;
        return this;
    }

    @Input("min-bind-level")
    @Type("string")
    @Optional
    public void setMinBindLevel(String minBindLevel) {
        this.minBindLevel = minBindLevel;
    }

    public String getMinBindLevel() {
        return minBindLevel;
    }

    public LdapClientCreateRequest withMinBindLevel(String minBindLevel) {
        this.minBindLevel = minBindLevel;
        return this;
    }

    @Input("netgroup-dn")
    @Type("string")
    @Optional
    public void setNetgroupDn(String netgroupDn) {
        this.netgroupDn = netgroupDn;
    }

    public String getNetgroupDn() {
        return netgroupDn;
    }

    public LdapClientCreateRequest withNetgroupDn(String netgroupDn) {
        this.netgroupDn = netgroupDn;
        return this;
    }

    @Input("netgroup-scope")
    @Type("string")
    @Optional
    public void setNetgroupScope(String netgroupScope) {
        this.netgroupScope = netgroupScope;
    }

    public String getNetgroupScope() {
        return netgroupScope;
    }

    public LdapClientCreateRequest withNetgroupScope(String netgroupScope) {
        this.netgroupScope = netgroupScope;
        return this;
    }

    @Input("preferred-ad-servers")
    @Type("string[]")
    @Optional
    public void setPreferredAdServers(List<String> preferredAdServers) {
        this.preferredAdServers = preferredAdServers;
    }

    public List<String> getPreferredAdServers() {
        return preferredAdServers;
    }

    public LdapClientCreateRequest withPreferredAdServers(List<String> preferredAdServers) {
        this.preferredAdServers = preferredAdServers;
        return this;
    }

    @Input("query-timeout")
    @Type("integer")
    @Optional
    public void setQueryTimeout(Integer queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    public Integer getQueryTimeout() {
        return queryTimeout;
    }

    public LdapClientCreateRequest withQueryTimeout(Integer queryTimeout) {
        this.queryTimeout = queryTimeout;
        return this;
    }

    @Input("schema")
    @Type("string")
    @Optional
    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchema() {
        return schema;
    }

    public LdapClientCreateRequest withSchema(String schema) {
        this.schema = schema;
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

    public LdapClientCreateRequest withServers(List<String> servers) {
        this.servers = servers;
        return this;
    }

    @Input("tcp-port")
    @Type("integer")
    @Optional
    public void setTcpPort(Integer tcpPort) {
        this.tcpPort = tcpPort;
    }

    public Integer getTcpPort() {
        return tcpPort;
    }

    public LdapClientCreateRequest withTcpPort(Integer tcpPort) {
        this.tcpPort = tcpPort;
        return this;
    }

    @Input("user-dn")
    @Type("string")
    @Optional
    public void setUserDn(String userDn) {
        this.userDn = userDn;
    }

    public String getUserDn() {
        return userDn;
    }

    public LdapClientCreateRequest withUserDn(String userDn) {
        this.userDn = userDn;
        return this;
    }

    @Input("user-scope")
    @Type("string")
    @Optional
    public void setUserScope(String userScope) {
        this.userScope = userScope;
    }

    public String getUserScope() {
        return userScope;
    }

    public LdapClientCreateRequest withUserScope(String userScope) {
        this.userScope = userScope;
        return this;
    }

    @Input("is-bind-as-cifs-server")
    @Type("boolean")
    @Optional
    public void setBindAsCifsServer(Boolean bindAsCifsServer) {
        this.bindAsCifsServer = bindAsCifsServer;
    }

    public Boolean isBindAsCifsServer() {
        return bindAsCifsServer;
    }

    public LdapClientCreateRequest withBindAsCifsServer(Boolean bindAsCifsServer) {
        this.bindAsCifsServer = bindAsCifsServer;
        return this;
    }

    @Input("ldap-servers")
    @Type("string[]")
    @Optional
    public void setLdapServers(List<String> ldapServers) {
        this.ldapServers = ldapServers;
    }

    public List<String> getLdapServers() {
        return ldapServers;
    }

    public LdapClientCreateRequest withLdapServers(List<String> ldapServers) {
        this.ldapServers = ldapServers;
        return this;
    }
}
