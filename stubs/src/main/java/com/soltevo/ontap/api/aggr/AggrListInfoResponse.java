/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.aggr;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code aggr-list-info}.
 */
@Api("aggr-list-info")
public class AggrListInfoResponse implements APIResponse<AggrListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<AggrInfo> aggregates;

    @Output("aggregates")
    @Type("aggr-info[]")
    @Optional
    public void setAggregates(List<AggrInfo> aggregates) {
        this.aggregates = aggregates;
    }

    public List<AggrInfo> getAggregates() {
        return aggregates;
    }

    public AggrListInfoResponse withAggregates(List<AggrInfo> aggregates) {
        this.aggregates = aggregates;
        return this;
    }
}
