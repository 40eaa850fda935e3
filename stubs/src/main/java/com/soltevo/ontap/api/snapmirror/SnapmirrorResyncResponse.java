/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Response of the ZAPI {@code snapmirror-resync}.
 */
@Api("snapmirror-resync")
public class SnapmirrorResyncResponse implements APIResponse<SnapmirrorResyncRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long resultErrorCode;
    private String resultErrorMessage;
    private BigInteger resultJobid;
    private String resultStatus;

    @Output("result-error-code")
    @Type("integer")
    @Optional
    public void setResultErrorCode(Long resultErrorCode) {
        this.resultErrorCode = resultErrorCode;
    }

    public Long getResultErrorCode() {
        return resultErrorCode;
    }

    public SnapmirrorResyncResponse withResultErrorCode(Long resultErrorCode) {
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

    public SnapmirrorResyncResponse withResultErrorMessage(String resultErrorMessage) {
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

    public SnapmirrorResyncResponse withResultJobid(BigInteger resultJobid) {
        this.resultJobid = resultJobid;
        return this;
    }

    @Output("result-status")
    @Type("string")
    @Optional
    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public SnapmirrorResyncResponse withResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
        return this;
    }
}
