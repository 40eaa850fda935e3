/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.kerberos;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code kerberos-realm-get-iter}.
 */
@Api("kerberos-realm-get-iter")
public class KerberosRealmGetIterResponse implements APIResponse<KerberosRealmGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<KerberosRealm> attributesList;

    @Output("attributes-list")
    @Type("kerberos-realm[]")
    @Optional
    public void setAttributesList(List<KerberosRealm> attributesList) {
        this.attributesList = attributesList;
    }

    public List<KerberosRealm> getAttributesList() {
        return attributesList;
    }

    public KerberosRealmGetIterResponse withAttributesList(List<KerberosRealm> attributesList) {
        this.attributesList = attributesList;
        return this;
    }
}
