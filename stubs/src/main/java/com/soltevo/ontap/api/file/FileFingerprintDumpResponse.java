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
 * Response of the ZAPI {@code file-fingerprint-dump}.
 */
@Api("file-fingerprint-dump")
public class FileFingerprintDumpResponse implements APIResponse<FileFingerprintDumpRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private FileFingerprintInfo fileFingerprint;

    @Output("file-fingerprint")
    @Type("file-fingerprint-info")
    @Optional
    public void setFileFingerprint(FileFingerprintInfo fileFingerprint) {
        this.fileFingerprint = fileFingerprint;
    }

    public FileFingerprintInfo getFileFingerprint() {
        return fileFingerprint;
    }

    public FileFingerprintDumpResponse withFileFingerprint(FileFingerprintInfo fileFingerprint) {
        this.fileFingerprint = fileFingerprint;
        return this;
    }
}
