/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snaplock;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code snaplock-get-log-volume}.
 */
@Api("snaplock-get-log-volume")
public class SnaplockGetLogVolumeResponse implements APIResponse<SnaplockGetLogVolumeRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String volume;

    @Output("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public SnaplockGetLogVolumeResponse withVolume(String volume) {
        this.volume = volume;
        return this;
    }
}
