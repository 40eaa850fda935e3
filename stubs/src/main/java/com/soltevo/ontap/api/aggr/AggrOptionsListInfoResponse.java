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
 * Response of the ZAPI {@code aggr-options-list-info}.
 */
@Api("aggr-options-list-info")
public class AggrOptionsListInfoResponse implements APIResponse<AggrOptionsListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<AggrOptionInfo> options;

    @Output("options")
    @Type("aggr-option-info[]")
    @Optional
    public void setOptions(List<AggrOptionInfo> options) {
        this.options = options;
    }

    public List<AggrOptionInfo> getOptions() {
        return options;
    }

    public AggrOptionsListInfoResponse withOptions(List<AggrOptionInfo> options) {
        this.options = options;
        return this;
    }
}
