/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code cifs-share-get-iter}.
 */
@Api("cifs-share-get-iter")
public class CifsShareGetIterResponse implements APIResponse<CifsShareGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<CifsShare> attributesList;
    private String nextTag;
    private Integer numRecords;

    @Output("attributes-list")
    @Type("cifs-share[]")
    @Optional
    public void setAttributesList(List<CifsShare> attributesList) {
        this.attributesList = attributesList;
    }

    public List<CifsShare> getAttributesList() {
        return attributesList;
    }

    public CifsShareGetIterResponse withAttributesList(List<CifsShare> attributesList) {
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

    public CifsShareGetIterResponse withNextTag(String nextTag) {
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

    public CifsShareGetIterResponse withNumRecords(Integer numRecords) {
        this.numRecords = numRecords;
        return this;
    }
}
