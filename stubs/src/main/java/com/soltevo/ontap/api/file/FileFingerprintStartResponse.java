/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.file;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code file-fingerprint-start}.
 */
@Api("file-fingerprint-start")
public class FileFingerprintStartResponse implements APIResponse<FileFingerprintStartRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long sessionId;

    @Output("session-id")
    @Type("integer")
    @Optional
    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public FileFingerprintStartResponse withSessionId(Long sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
