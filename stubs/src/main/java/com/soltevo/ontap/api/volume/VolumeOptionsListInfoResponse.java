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
 * Response of the ZAPI {@code volume-options-list-info}.
 */
@Api("volume-options-list-info")
public class VolumeOptionsListInfoResponse implements APIResponse<VolumeOptionsListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<VolumeOptionInfo> options;

    @Output("options")
    @Type("volume-option-info[]")
    @Optional
    public void setOptions(List<VolumeOptionInfo> options) {
        this.options = options;
    }

    public List<VolumeOptionInfo> getOptions() {
        return options;
    }

    public VolumeOptionsListInfoResponse withOptions(List<VolumeOptionInfo> options) {
        this.options = options;
        return this;
    }
}
