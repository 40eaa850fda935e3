/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.aggr;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code aggr-get-iter}.
 */
@Api("aggr-get-iter")
public class AggrGetIterRequest implements APIRequest<AggrGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private AggrAttributes desiredAttributes;
    private Integer maxRecords;
    private AggrAttributes query;
    private String tag;

    @Input("desired-attributes")
    @Type("aggr-attributes")
    @Optional
    public void setDesiredAttributes(AggrAttributes desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public AggrAttributes getDesiredAttributes() {
        return desiredAttributes;
    }

    public AggrGetIterRequest withDesiredAttributes(AggrAttributes desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
        return this;
    }

    @Input("max-records")
    @Type("integer")
    @Optional
    public void setMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
    }

    public Integer getMaxRecords() {
        return maxRecords;
    }

    public AggrGetIterRequest withMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
        return this;
    }

    @Input("query")
    @Type("aggr-attributes")
    @Optional
    public void setQuery(AggrAttributes query) {
        this.query = query;
    }

    public AggrAttributes getQuery() {
        return query;
    }

    public AggrGetIterRequest withQuery(AggrAttributes query) {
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

    public AggrGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
