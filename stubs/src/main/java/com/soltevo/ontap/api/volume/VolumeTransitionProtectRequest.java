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
 * Request of the ZAPI {@code volume-transition-protect}.
 */
@Api("volume-transition-protect")
public class VolumeTransitionProtectRequest implements APIRequest<VolumeTransitionProtectResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean enabled;
    private String volume;
    private String vserver;

    @Input("enabled")
    @Type("boolean")
    @Optional
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public VolumeTransitionProtectRequest withEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Input("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public VolumeTransitionProtectRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }

    @Input("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public VolumeTransitionProtectRequest withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }
}
