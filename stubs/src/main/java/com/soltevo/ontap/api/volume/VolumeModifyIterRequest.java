/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code volume-modify-iter}.
 */
@Api("volume-modify-iter")
public class VolumeModifyIterRequest implements APIRequest<VolumeModifyIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private VolumeAttributes attributes;
    private VolumeAttributes query;
    private Boolean continueOnFailure;
    private Integer maxRecords;
    private Boolean returnFailureList;
    private String tag;

    @Input("attributes")
    @Type("volume-attributes")
    @Optional
    public void setAttributes(VolumeAttributes attributes) {
        this.attributes = attributes;
    }

    public VolumeAttributes getAttributes() {
        return attributes;
    }

    public VolumeModifyIterRequest withAttributes(VolumeAttributes attributes) {
        this.attributes = attributes;
        return this;
    }

    @Input("query")
    @Type("volume-attributes")
    @Optional
    public void setQuery(VolumeAttributes query) {
        this.query = query;
    }

    public VolumeAttributes getQuery() {
        return query;
    }

    public VolumeModifyIterRequest withQuery(VolumeAttributes query) {
        this.query = query;
        return this;
    }

    @Input("continue-on-failure")
    @Type("boolean")
    @Optional
    public void setContinueOnFailure(Boolean continueOnFailure) {
        this.continueOnFailure = continueOnFailure;
    }

    public Boolean getContinueOnFailure() {
        return continueOnFailure;
    }

    public VolumeModifyIterRequest withContinueOnFailure(Boolean continueOnFailure) {
        this.continueOnFailure = continueOnFailure;
        return this;
    }

    @Input("max-records")
    @Type("integer")
    @Optional
    public void setMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
    }

    public Integer getMaxRecords() {
        return maxRecords;
    }

    public VolumeModifyIterRequest withMaxRecords(Integer maxRecords) {
        this.maxRecords = maxRecords;
        return this;
    }

    @Input("return-failure-list")
    @Type("boolean")
    @Optional
    public void setReturnFailureList(Boolean returnFailureList) {
        this.returnFailureList = returnFailureList;
    }

    public Boolean getReturnFailureList() {
        return returnFailureList;
    }

    public VolumeModifyIterRequest withReturnFailureList(Boolean returnFailureList) {
        this.returnFailureList = returnFailureList;
        return this;
    }

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public VolumeModifyIterRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
