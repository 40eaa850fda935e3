/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.options;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code options-get}.
 */
@Api("options-get")
public class OptionsGetResponse implements APIResponse<OptionsGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String clusterConstraint;
    private String value;

    @Output("cluster-constraint")
    @Type("string")
    @Optional
    public void setClusterConstraint(String clusterConstraint) {
        this.clusterConstraint = clusterConstraint;
    }

    public String getClusterConstraint() {
        return clusterConstraint;
    }

    public OptionsGetResponse withClusterConstraint(String clusterConstraint) {
        this.clusterConstraint = clusterConstraint;
        return this;
    }

    @Output("value")
    @Type("string")
    @Optional
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public OptionsGetResponse withValue(String value) {
        this.value = value;
        return this;
    }
}
