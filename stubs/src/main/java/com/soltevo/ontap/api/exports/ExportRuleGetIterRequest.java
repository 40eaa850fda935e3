/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.exports;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code export-rule-get-iter}.
 */
@Api("export-rule-get-iter")
public class ExportRuleGetIterRequest implements APIRequest<ExportRuleGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer maxRecords;
    private ExportRuleInfo query;
    private String tag;

    @Input("max-records")
    @Type("integer")
    @Optional
    public void setMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
    }

    public Integer getMaxRecords() {
        return maxRecords;
    }

    public ExportRuleGetIterRequest withMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
        return this;
    }

    @Input("query")
    @Type("export-rule-info")
    @Optional
    public void setQuery(ExportRuleInfo query) {
        this.query = query;
    }

    public ExportRuleInfo getQuery() {
        return query;
    }

    public ExportRuleGetIterRequest withQuery(ExportRuleInfo query) {
        this.query = query;
        return this;
    }

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public ExportRuleGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
