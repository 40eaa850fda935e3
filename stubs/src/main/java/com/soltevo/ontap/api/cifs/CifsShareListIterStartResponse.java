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

/**
 * Response of the ZAPI {@code cifs-share-list-iter-start}.
 */
@Api("cifs-share-list-iter-start")
public class CifsShareListIterStartResponse implements APIResponse<CifsShareListIterStartRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer records;
    private String tag;

    @Output("records")
    @Type("integer")
    @Optional
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return records;
    }

    public CifsShareListIterStartResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public CifsShareListIterStartResponse withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
