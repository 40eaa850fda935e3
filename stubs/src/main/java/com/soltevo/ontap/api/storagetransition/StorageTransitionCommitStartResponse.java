/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagetransition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Response of the ZAPI {@code storage-transition-commit-start}.
 */
@Api("storage-transition-commit-start")
public class StorageTransitionCommitStartResponse implements APIResponse<StorageTransitionCommitStartRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private BigInteger resultJobid;

    @Output("result-jobid")
    @Type("integer")
    @Optional
    public void setResultJobid(BigInteger resultJobid) {
        this.resultJobid = resultJobid;
    }

    public BigInteger getResultJobid() {
        return resultJobid;
    }

    public StorageTransitionCommitStartResponse withResultJobid(BigInteger resultJobid) {
        this.resultJobid = resultJobid;
        return this;
    }
}
