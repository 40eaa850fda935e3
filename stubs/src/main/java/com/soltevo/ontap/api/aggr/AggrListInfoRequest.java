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
 * Request of the ZAPI {@code aggr-list-info}.
 */
@Api("aggr-list-info")
public class AggrListInfoRequest implements APIRequest<AggrListInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean verbose;
    private String aggregate;

    @Input("verbose")
    @Type("boolean")
    @Optional
    public void setVerbose(Boolean verbose) {
        this.verbose = verbose;
    }

    public Boolean getVerbose() {
        return verbose;
    }

    public AggrListInfoRequest withVerbose(Boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    @Input("aggregate")
    @Type("string")
    @Optional
    public void setAggregate(String aggregate) {
        this.aggregate = aggregate;
    }

    public String getAggregate() {
        return aggregate;
    }

    public AggrListInfoRequest withAggregate(String aggregate) {
        this.aggregate = aggregate;
        return this;
    }
}
