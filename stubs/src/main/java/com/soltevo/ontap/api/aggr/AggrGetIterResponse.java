/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.aggr;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code aggr-get-iter}.
 */
@Api("aggr-get-iter")
public class AggrGetIterResponse implements APIResponse<AggrGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<AggrAttributes> attributesList;
    private String nextTag;
    private Integer numRecords;

    @Output("attributes-list")
    @Type("aggr-attributes[]")
    @Optional
    public void setAttributesList(List<AggrAttributes> attributesList) {
        this.attributesList = attributesList;
    }

    public List<AggrAttributes> getAttributesList() {
        return attributesList;
    }

    public AggrGetIterResponse withAttributesList(List<AggrAttributes> attributesList) {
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

    public AggrGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }

    @Output("num-records")
    @Type("integer")
    @Optional
    public void setNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
    }

    public Integer getNumRecords() {
        return numRecords;
    }

    public AggrGetIterResponse withNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
        return this;
    }
}
