/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snaplock;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code volume-get-snaplock-attrs}.
 */
@Api("volume-get-snaplock-attrs")
public class VolumeGetSnaplockAttrsRequest implements APIRequest<VolumeGetSnaplockAttrsResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String volume;

    @Input("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public VolumeGetSnaplockAttrsRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }
}
