/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.aggr;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code aggr-options-list-info}.
 */
@Api("aggr-options-list-info")
public class AggrOptionsListInfoRequest implements APIRequest<AggrOptionsListInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String aggregate;

    @Input("aggregate")
    @Type("string")
    @Optional
    public void setAggregate(String aggregate) {
        this.aggregate = aggregate;
    }

    public String getAggregate() {
        return aggregate;
    }

    public AggrOptionsListInfoRequest withAggregate(String aggregate) {
        this.aggregate = aggregate;
        return this;
    }
}
