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
 * Response of the ZAPI {@code storage-transition-aggregates-start}.
 */
@Api("storage-transition-aggregates-start")
public class StorageTransitionAggregatesStartResponse implements APIResponse<StorageTransitionAggregatesStartRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long resultErrorCode;
    private String resultErrorMessage;
    private BigInteger resultJobid;

    @Output("result-error-code")
    @Type("integer")
    @Optional
    public void setResultErrorCode(Long resultErrorCode) {
        this.resultErrorCode = resultErrorCode;
    }

    public Long getResultErrorCode() {
        return resultErrorCode;
    }

    public StorageTransitionAggregatesStartResponse withResultErrorCode(Long resultErrorCode) {
        this.resultErrorCode = resultErrorCode;
        return this;
    }

    @Output("result-error-message")
    @Type("string")
    @Optional
    public void setResultErrorMessage(String resultErrorMessage) {
        this.resultErrorMessage = resultErrorMessage;
    }

    public String getResultErrorMessage() {
        return resultErrorMessage;
    }

    public StorageTransitionAggregatesStartResponse withResultErrorMessage(String resultErrorMessage) {
        this.resultErrorMessage = resultErrorMessage;
        return this;
    }

    @Output("result-jobid")
    @Type("integer")
    @Optional
    public void setResultJobid(BigInteger resultJobid) {
        this.resultJobid = resultJobid;
    }

    public BigInteger getResultJobid() {
        return resultJobid;
    }

    public StorageTransitionAggregatesStartResponse withResultJobid(BigInteger resultJobid) {
        this.resultJobid = resultJobid;
        return this;
    }
}
