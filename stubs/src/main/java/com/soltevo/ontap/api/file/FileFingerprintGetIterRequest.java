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
 * Request of the ZAPI {@code file-fingerprint-get-iter}.
 */
@Api("file-fingerprint-get-iter")
public class FileFingerprintGetIterRequest implements APIRequest<FileFingerprintGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private FingerprintStatusInfo query;

    @Input("query")
    @Type("fingerprint-status-info")
    @Optional
    public void setQuery(FingerprintStatusInfo query) {
        this.query = query;
    }

    public FingerprintStatusInfo getQuery() {
        return query;
    }

    public FileFingerprintGetIterRequest withQuery(FingerprintStatusInfo query) {
        this.query = query;
        return this;
    }
}
