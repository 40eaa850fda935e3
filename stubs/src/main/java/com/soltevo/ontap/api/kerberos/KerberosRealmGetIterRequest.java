/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.kerberos;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code kerberos-realm-get-iter}.
 */
@Api("kerberos-realm-get-iter")
public class KerberosRealmGetIterRequest implements APIRequest<KerberosRealmGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private KerberosRealm query;

    @Input("query")
    @Type("kerberos-realm")
    @Optional
    public void setQuery(KerberosRealm query) {
        this.query = query;
    }

    public KerberosRealm getQuery() {
        return query;
    }

    public KerberosRealmGetIterRequest withQuery(KerberosRealm query) {
        this.query = query;
        return this;
    }
}
