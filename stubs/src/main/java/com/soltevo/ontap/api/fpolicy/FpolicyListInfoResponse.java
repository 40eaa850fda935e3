/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.fpolicy;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code fpolicy-list-info}.
 */
@Api("fpolicy-list-info")
public class FpolicyListInfoResponse implements APIResponse<FpolicyListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<PolicyInfo> policies;

    @Output("policies")
    @Type("policy-info[]")
    @Optional
    public void setPolicies(List<PolicyInfo> policies) {
        this.policies = policies;
    }

    public List<PolicyInfo> getPolicies() {
        return policies;
    }

    public FpolicyListInfoResponse withPolicies(List<PolicyInfo> policies) {
        this.policies = policies;
        return this;
    }
}
