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
 * Response of the ZAPI {@code export-rule-get-iter}.
 */
@Api("export-rule-get-iter")
public class ExportRuleGetIterResponse implements APIResponse<ExportRuleGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<ExportRuleInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("export-rule-info[]")
    @Optional
    public void setAttributesList(List<ExportRuleInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<ExportRuleInfo> getAttributesList() {
        return attributesList;
    }

    public ExportRuleGetIterResponse withAttributesList(List<ExportRuleInfo> attributesList) {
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

    public ExportRuleGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
