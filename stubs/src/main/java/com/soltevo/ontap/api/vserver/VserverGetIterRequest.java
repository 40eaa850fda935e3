/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserver;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code vserver-get-iter}.
 */
@Api("vserver-get-iter")
public class VserverGetIterRequest implements APIRequest<VserverGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;
    private VserverInfo query;

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public VserverGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Input("query")
    @Type("vserver-info")
    @Optional
    public void setQuery(VserverInfo query) {
        this.query = query;
    }

    public VserverInfo getQuery() {
        return query;
    }

    public VserverGetIterRequest withQuery(VserverInfo query) {
        this.query = query;
        return this;
    }
}
