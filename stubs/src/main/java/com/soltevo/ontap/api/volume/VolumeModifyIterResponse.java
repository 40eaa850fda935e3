/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code volume-modify-iter}.
 */
@Api("volume-modify-iter")
public class VolumeModifyIterResponse implements APIResponse<VolumeModifyIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<VolumeModifyIterInfo> failureList;
    private String nextTag;
    private Integer numFailed;

    @Output("failure-list")
    @Type("volume-modify-iter-info[]")
    @Optional
    public void setFailureList(List<VolumeModifyIterInfo> failureList) {
        this.failureList = failureList;
    }

    public List<VolumeModifyIterInfo> getFailureList() {
        return failureList;
    }

    public VolumeModifyIterResponse withFailureList(List<VolumeModifyIterInfo> failureList) {
        this.failureList = failureList;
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

    public VolumeModifyIterResponse withNextTag(String nextTag) {
        this.nextTag = nextTag;
        return this;
    }

    @Output("num-failed")
    @Type("integer")
    @Optional
    public void setNumFailed(Integer numFailed) {
        this.numFailed = numFailed;
    }

    public Integer getNumFailed() {
        return numFailed;
    }

    public VolumeModifyIterResponse withNumFailed(Integer numFailed) {
        this.numFailed = numFailed;
        return this;
    }
}
