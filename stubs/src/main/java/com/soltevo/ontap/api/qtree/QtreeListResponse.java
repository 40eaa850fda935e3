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
import java.util.List;

/**
 * Response of the ZAPI {@code qtree-list}.
 */
@Api("qtree-list")
public class QtreeListResponse implements APIResponse<QtreeListRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<QtreeInfo> qtrees;

    @Output("qtrees")
    @Type("qtree-info[]")
    @Optional
    public void setQtrees(List<QtreeInfo> qtrees) {
        this.qtrees = qtrees;
    }

    public List<QtreeInfo> getQtrees() {
        return qtrees;
    }

    public QtreeListResponse withQtrees(List<QtreeInfo> qtrees) {
        this.qtrees = qtrees;
        return this;
    }
}
