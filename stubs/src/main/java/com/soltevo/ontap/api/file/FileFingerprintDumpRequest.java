/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.file;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code file-fingerprint-dump}.
 */
@Api("file-fingerprint-dump")
public class FileFingerprintDumpRequest implements APIRequest<FileFingerprintDumpResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long sessionId;

    @Input("session-id")
    @Type("integer")
    @Optional
    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public FileFingerprintDumpRequest withSessionId(Long sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
