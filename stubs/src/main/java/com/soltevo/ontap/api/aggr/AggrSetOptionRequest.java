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
 * Request of the ZAPI {@code aggr-set-option}.
 */
@Api("aggr-set-option")
public class AggrSetOptionRequest implements APIRequest<AggrSetOptionResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String aggregate;
    private String optionName;
    private String optionValue;

    @Input("aggregate")
    @Type("string")
    @Optional
    public void setAggregate(String aggregate) {
        this.aggregate = aggregate;
    }

    public String getAggregate() {
        return aggregate;
    }

    public AggrSetOptionRequest withAggregate(String aggregate) {
        this.aggregate = aggregate;
        return this;
    }

    @Input("option-name")
    @Type("string")
    @Optional
    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionName() {
        return optionName;
    }

    public AggrSetOptionRequest withOptionName(String optionName) {
        this.optionName = optionName;
        return this;
    }

    @Input("option-value")
    @Type("string")
    @Optional
    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public AggrSetOptionRequest withOptionValue(String optionValue) {
        this.optionValue = optionValue;
        return this;
    }
}
