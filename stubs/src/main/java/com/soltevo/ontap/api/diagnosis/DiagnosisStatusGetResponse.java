/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.diagnosis;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code diagnosis-status-get}.
 */
@Api("diagnosis-status-get")
public class DiagnosisStatusGetResponse implements APIResponse<DiagnosisStatusGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private DiagnosisStatus attributes;

    @Output("attributes")
    @Type("diagnosis-status")
    @Optional
    public void setAttributes(DiagnosisStatus attributes) {
        this.attributes = attributes;
    }

    public DiagnosisStatus getAttributes() {
        return attributes;
    }

    public DiagnosisStatusGetResponse withAttributes(DiagnosisStatus attributes) {
        this.attributes = attributes;
        return this;
    }
}
