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
 * Request of the ZAPI {@code ldap-client-get-iter}.
 */
@Api("ldap-client-get-iter")
public class LdapClientGetIterRequest implements APIRequest<LdapClientGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private LdapClient desiredAttributes;
    private LdapClient query;

    @Input("desired-attributes")
    @Type("ldap-client")
    @Optional
    public void setDesiredAttributes(LdapClient desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public LdapClient getDesiredAttributes() {
        return desiredAttributes;
    }

    public LdapClientGetIterRequest withDesiredAttributes(LdapClient desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
        return this;
    }

    @Input("query")
    @Type("ldap-client")
    @Optional
    public void setQuery(LdapClient query) {
        this.query = query;
    }

    public LdapClient getQuery() {
        return query;
    }

    public LdapClientGetIterRequest withQuery(LdapClient query) {
        this.query = query;
        return this;
    }
}
