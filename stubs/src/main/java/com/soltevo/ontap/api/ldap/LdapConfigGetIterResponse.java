/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ldap;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code ldap-config-get-iter}.
 */
@Api("ldap-config-get-iter")
public class LdapConfigGetIterResponse implements APIResponse<LdapConfigGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<LdapConfig> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("ldap-config[]")
    @Optional
    public void setAttributesList(List<LdapConfig> attributesList) {
        this.attributesList = attributesList;
    }

    public List<LdapConfig> getAttributesList() {
        return attributesList;
    }

    public LdapConfigGetIterResponse withAttributesList(List<LdapConfig> attributesList) {
        this.attributesList = attributesList;
        return this;
    }

    @Output("next-tag")
    @Type("string")
    @Optional
    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }

    public String getNextTag() {
        return nextTag;
    }

    public LdapConfigGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
