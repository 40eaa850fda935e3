/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.exports;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code export-policy-create}.
 */
@Api("export-policy-create")
public class ExportPolicyCreateRequest implements APIRequest<ExportPolicyCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String policyName;

    @Input("policy-name")
    @Type("string")
    @Optional
    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public ExportPolicyCreateRequest withPolicyName(String policyName) {
        this.policyName = policyName;
        return this;
    }
}
