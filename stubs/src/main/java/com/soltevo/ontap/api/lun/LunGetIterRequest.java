/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.lun;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code lun-get-iter}.
 */
@Api("lun-get-iter")
public class LunGetIterRequest implements APIRequest<LunGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private LunInfo query;
    private String tag;

    @Input("query")
    @Type("lun-info")
    @Optional
    public void setQuery(LunInfo query) {
        this.query = query;
    }

    public LunInfo getQuery() {
        return query;
    }

    public LunGetIterRequest withQuery(LunInfo query) {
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

    public LunGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
