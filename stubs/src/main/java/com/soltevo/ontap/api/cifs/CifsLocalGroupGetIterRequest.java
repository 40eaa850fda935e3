/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code cifs-local-group-get-iter}.
 */
@Api("cifs-local-group-get-iter")
public class CifsLocalGroupGetIterRequest implements APIRequest<CifsLocalGroupGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;
    private Integer maxRecords;

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public CifsLocalGroupGetIterRequest withTag(String tag) {
        this.tag = tag;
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

    public CifsLocalGroupGetIterRequest withMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
        return this;
    }
}
