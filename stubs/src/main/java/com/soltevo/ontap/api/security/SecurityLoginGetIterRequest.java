/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.security;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code security-login-get-iter}.
 */
@Api("security-login-get-iter")
public class SecurityLoginGetIterRequest implements APIRequest<SecurityLoginGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private SecurityLoginAccountInfo query;

    @Input("query")
    @Type("security-login-account-info")
    @Optional
    public void setQuery(SecurityLoginAccountInfo query) {
        this.query = query;
    }

    public SecurityLoginAccountInfo getQuery() {
        return query;
    }

    public SecurityLoginGetIterRequest withQuery(SecurityLoginAccountInfo query) {
        this.query = query;
        return this;
    }
}
