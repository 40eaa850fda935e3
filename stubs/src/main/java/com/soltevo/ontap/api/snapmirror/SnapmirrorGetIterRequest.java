/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code snapmirror-get-iter}.
 */
@Api("snapmirror-get-iter")
public class SnapmirrorGetIterRequest implements APIRequest<SnapmirrorGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private SnapmirrorInfo query;
    private String tag;

    @Input("query")
    @Type("snapmirror-info")
    @Optional
    public void setQuery(SnapmirrorInfo query) {
        this.query = query;
    }

    public SnapmirrorInfo getQuery() {
        return query;
    }

    public SnapmirrorGetIterRequest withQuery(SnapmirrorInfo query) {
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

    public SnapmirrorGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
