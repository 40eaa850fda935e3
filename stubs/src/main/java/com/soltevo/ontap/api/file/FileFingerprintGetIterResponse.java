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
import java.util.List;

/**
 * Response of the ZAPI {@code file-fingerprint-get-iter}.
 */
@Api("file-fingerprint-get-iter")
public class FileFingerprintGetIterResponse implements APIResponse<FileFingerprintGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<FingerprintStatusInfo> attributesList;

    @Output("attributes-list")
    @Type("fingerprint-status-info[]")
    @Optional
    public void setAttributesList(List<FingerprintStatusInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<FingerprintStatusInfo> getAttributesList() {
        return attributesList;
    }

    public FileFingerprintGetIterResponse withAttributesList(List<FingerprintStatusInfo> attributesList) {
        this.attributesList = attributesList;
        return this;
    }
}
