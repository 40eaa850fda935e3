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

/**
 * Request of the ZAPI {@code ldap-config-create}.
 */
@Api("ldap-config-create")
public class LdapConfigCreateRequest implements APIRequest<LdapConfigCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String clientConfig;
    private Boolean clientEnabled;

    @Input("client-config")
    @Type("string")
    @Optional
    public void setClientConfig(String clientConfig) {
        this.clientConfig = clientConfig;
    }

    public String getClientConfig() {
        return clientConfig;
    }

    public LdapConfigCreateRequest withClientConfig(String clientConfig) {
        this.clientConfig = clientConfig;
        return this;
    }

    @Input("client-enabled")
    @Type("boolean")
    @Optional
    public void setClientEnabled(Boolean clientEnabled) {
        this.clientEnabled = clientEnabled;
    }

    public Boolean getClientEnabled() {
        return clientEnabled;
    }

    public LdapConfigCreateRequest withClientEnabled(Boolean clientEnabled) {
        this.clientEnabled = clientEnabled;
        return this;
    }
}
