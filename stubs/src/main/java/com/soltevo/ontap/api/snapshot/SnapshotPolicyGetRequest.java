/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapshot;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code snapshot-policy-get}.
 */
@Api("snapshot-policy-get")
public class SnapshotPolicyGetRequest implements APIRequest<SnapshotPolicyGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String policy;

    @Input("policy")
    @Type("string")
    @Optional
    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getPolicy() {
        return policy;
    }

    public SnapshotPolicyGetRequest withPolicy(String policy) {
        this.policy = policy;
        return this;
    }
}
