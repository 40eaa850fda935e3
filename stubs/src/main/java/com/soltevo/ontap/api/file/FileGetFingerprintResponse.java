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
 * Response of the ZAPI {@code file-get-fingerprint}.
 */
@Api("file-get-fingerprint")
public class FileGetFingerprintResponse implements APIResponse<FileGetFingerprintRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private FingerprintInfo fingerprint;

    @Output("fingerprint")
    @Type("fingerprint-info")
    @Optional
    public void setFingerprint(FingerprintInfo fingerprint) {
        this.fingerprint = fingerprint;
    }

    public FingerprintInfo getFingerprint() {
        return fingerprint;
    }

    public FileGetFingerprintResponse withFingerprint(FingerprintInfo fingerprint) {
        this.fingerprint = fingerprint;
        return this;
    }
}
