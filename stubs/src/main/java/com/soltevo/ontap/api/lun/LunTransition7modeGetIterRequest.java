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
 * Request of the ZAPI {@code lun-transition-7mode-get-iter}.
 */
@Api("lun-transition-7mode-get-iter")
public class LunTransition7modeGetIterRequest implements APIRequest<LunTransition7modeGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private LunTransition7modeInfo query;
    private String tag;

    @Input("query")
    @Type("lun-transition-7mode-info")
    @Optional
    public void setQuery(LunTransition7modeInfo query) {
        this.query = query;
    }

    public LunTransition7modeInfo getQuery() {
        return query;
    }

    public LunTransition7modeGetIterRequest withQuery(LunTransition7modeInfo query) {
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

    public LunTransition7modeGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
