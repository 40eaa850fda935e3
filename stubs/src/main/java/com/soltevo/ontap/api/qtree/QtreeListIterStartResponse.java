/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.qtree;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code qtree-list-iter-start}.
 */
@Api("qtree-list-iter-start")
public class QtreeListIterStartResponse implements APIResponse<QtreeListIterStartRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;

    @Output("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public QtreeListIterStartResponse withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
