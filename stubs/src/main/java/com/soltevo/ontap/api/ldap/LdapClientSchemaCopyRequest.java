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
 * Request of the ZAPI {@code ldap-client-schema-copy}.
 */
@Api("ldap-client-schema-copy")
public class LdapClientSchemaCopyRequest implements APIRequest<LdapClientSchemaCopyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String newSchemaName;
    private String schema;

    @Input("new-schema-name")
    @Type("string")
    @Optional
    public void setNewSchemaName(String newSchemaName) {
        this.newSchemaName = newSchemaName;
    }

    public String getNewSchemaName() {
        return newSchemaName;
    }

    public LdapClientSchemaCopyRequest withNewSchemaName(String newSchemaName) {
        this.newSchemaName = newSchemaName;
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

    public LdapClientSchemaCopyRequest withSchema(String schema) {
        this.schema = schema;
        return this;
    }
}
