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
 * Request of the ZAPI {@code cifs-share-get-iter}.
 */
@Api("cifs-share-get-iter")
public class CifsShareGetIterRequest implements APIRequest<CifsShareGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private CifsShare desiredAttributes;
    private Integer maxRecords;
    private String tag;

    @Input("desired-attributes")
    @Type("cifs-share")
    @Optional
    public void setDesiredAttributes(CifsShare desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public CifsShare getDesiredAttributes() {
        return desiredAttributes;
    }

    public CifsShareGetIterRequest withDesiredAttributes(CifsShare desiredAttributes) {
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

    public CifsShareGetIterRequest withMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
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

    public CifsShareGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
