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
 * Request of the ZAPI {@code file-fingerprint-start}.
 */
@Api("file-fingerprint-start")
public class FileFingerprintStartRequest implements APIRequest<FileFingerprintStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String algorithm;
    private String file;

    @Input("algorithm")
    @Type("string")
    @Optional
    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public FileFingerprintStartRequest withAlgorithm(String algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    @Input("file")
    @Type("string")
    @Optional
    public void setFile(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public FileFingerprintStartRequest withFile(String file) {
        this.file = file;
        return this;
    }
}
