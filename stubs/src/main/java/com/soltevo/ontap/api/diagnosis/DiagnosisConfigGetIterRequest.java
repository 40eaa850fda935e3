/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.diagnosis;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code diagnosis-config-get-iter}.
 */
@Api("diagnosis-config-get-iter")
public class DiagnosisConfigGetIterRequest implements APIRequest<DiagnosisConfigGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;
    private DiagnosisConfigInfo query;

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public DiagnosisConfigGetIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Input("query")
    @Type("diagnosis-config-info")
    @Optional
    public void setQuery(DiagnosisConfigInfo query) {
        this.query = query;
    }

    public DiagnosisConfigInfo getQuery() {
        return query;
    }

    public DiagnosisConfigGetIterRequest withQuery(DiagnosisConfigInfo query) {
        this.query = query;
        return this;
    }
}
