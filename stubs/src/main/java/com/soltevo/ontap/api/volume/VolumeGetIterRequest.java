/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code volume-get-iter}.
 */
@Api("volume-get-iter")
public class VolumeGetIterRequest implements APIRequest<VolumeGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private VolumeAttributes query;
    private String tag;

    @Input("query")
    @Type("volume-attributes")
    @Optional
    public void setQuery(VolumeAttributes query) {
        this.query = query;
    }

    public VolumeAttributes getQuery() {
        return query;
    }

    public VolumeGetIterRequest withQuery(VolumeAttributes query) {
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

    public VolumeGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
