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
 * Response of the ZAPI {@code volume-list-info-iter-next}.
 */
@Api("volume-list-info-iter-next")
public class VolumeListInfoIterNextResponse implements APIResponse<VolumeListInfoIterNextRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer records;
    private List<VolumeInfo> volumes;

    @Output("records")
    @Type("integer")
    @Optional
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return records;
    }

    public VolumeListInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    @Output("volumes")
    @Type("volume-info[]")
    @Optional
    public void setVolumes(List<VolumeInfo> volumes) {
        this.volumes = volumes;
    }

    public List<VolumeInfo> getVolumes() {
        return volumes;
    }

    public VolumeListInfoIterNextResponse withVolumes(List<VolumeInfo> volumes) {
        this.volumes = volumes;
        return this;
    }
}
