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

/**
 * Response of the ZAPI {@code snapmirror-update}.
 */
@Api("snapmirror-update")
public class SnapmirrorUpdateResponse implements APIResponse<SnapmirrorUpdateRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long resultErrorCode;
    private String resultErrorMessage;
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

    public SnapmirrorUpdateResponse withResultErrorCode(Long resultErrorCode) {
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

    public SnapmirrorUpdateResponse withResultErrorMessage(String resultErrorMessage) {
        this.resultErrorMessage = resultErrorMessage;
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

    public SnapmirrorUpdateResponse withResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
        return this;
    }
}
