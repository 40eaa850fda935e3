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
 * Response of the ZAPI {@code diagnosis-config-get-iter}.
 */
@Api("diagnosis-config-get-iter")
public class DiagnosisConfigGetIterResponse implements APIResponse<DiagnosisConfigGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<DiagnosisConfigInfo> attributesList;
    private String nextTag;

    @Output("attributes-list")
    @Type("diagnosis-config-info[]")
    @Optional
    public void setAttributesList(List<DiagnosisConfigInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<DiagnosisConfigInfo> getAttributesList() {
        return attributesList;
    }

    public DiagnosisConfigGetIterResponse withAttributesList(List<DiagnosisConfigInfo> attributesList) {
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

    public DiagnosisConfigGetIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }
}
