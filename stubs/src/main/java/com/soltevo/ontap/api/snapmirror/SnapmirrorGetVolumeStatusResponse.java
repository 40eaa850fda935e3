/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code snapmirror-get-volume-status}.
 */
@Api("snapmirror-get-volume-status")
public class SnapmirrorGetVolumeStatusResponse implements APIResponse<SnapmirrorGetVolumeStatusRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean destination;
    private Boolean source;

    @Output("is-destination")
    @Type("boolean")
    @Optional
    public void setDestination(Boolean destination) {
        this.destination = destination;
    }

    public Boolean isDestination() {
        return destination;
    }

    public SnapmirrorGetVolumeStatusResponse withDestination(Boolean destination) {
        this.destination = destination;
        return this;
    }

    @Output("is-source")
    @Type("boolean")
    @Optional
    public void setSource(Boolean source) {
        this.source = source;
    }

    public Boolean isSource() {
        return source;
    }

    public SnapmirrorGetVolumeStatusResponse withSource(Boolean source) {
        this.source = source;
        return this;
    }
}
