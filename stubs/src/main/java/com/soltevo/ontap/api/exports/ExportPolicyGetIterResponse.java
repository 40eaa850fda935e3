/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.exports;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code export-policy-get-iter}.
 */
@Api("export-policy-get-iter")
public class ExportPolicyGetIterResponse implements APIResponse<ExportPolicyGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<ExportPolicyInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("export-policy-info[]")
    @Optional
    public void setAttributesList(List<ExportPolicyInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<ExportPolicyInfo> getAttributesList() {
        return attributesList;
    }

    public ExportPolicyGetIterResponse withAttributesList(List<ExportPolicyInfo> attributesList) {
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

    public ExportPolicyGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
