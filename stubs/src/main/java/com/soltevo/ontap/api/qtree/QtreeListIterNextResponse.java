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
 * Response of the ZAPI {@code qtree-list-iter-next}.
 */
@Api("qtree-list-iter-next")
public class QtreeListIterNextResponse implements APIResponse<QtreeListIterNextRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<QtreeInfo> qtrees;
    private Integer records;

    @Output("qtrees")
    @Type("qtree-info[]")
    @Optional
    public void setQtrees(List<QtreeInfo> qtrees) {
        this.qtrees = qtrees;
    }

    public List<QtreeInfo> getQtrees() {
        return qtrees;
    }

    public QtreeListIterNextResponse withQtrees(List<QtreeInfo> qtrees) {
        this.qtrees = qtrees;
        return this;
    }

    @Output("records")
    @Type("integer")
    @Optional
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return records;
    }

    public QtreeListIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }
}
