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
import java.util.List;

/**
 * Response of the ZAPI {@code diagnosis-alert-get-iter}.
 */
@Api("diagnosis-alert-get-iter")
public class DiagnosisAlertGetIterResponse implements APIResponse<DiagnosisAlertGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<DiagnosisAlertInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("diagnosis-alert-info[]")
    @Optional
    public void setAttributesList(List<DiagnosisAlertInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<DiagnosisAlertInfo> getAttributesList() {
        return attributesList;
    }

    public DiagnosisAlertGetIterResponse withAttributesList(List<DiagnosisAlertInfo> attributesList) {
        this.attributesList = attributesList;
        return this;
    }

    @Output("next-tag")
    @Type("string")
    @Optional
    public void setNextTag(String nextTag) {
        this.nextTag = nextTag;
    }

    public String getNextTag() {
        return nextTag;
    }

    public DiagnosisAlertGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
