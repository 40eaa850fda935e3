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
 * Request of the ZAPI {@code volume-move-status}.
 */
@Api("volume-move-status")
public class VolumeMoveStatusRequest implements APIRequest<VolumeMoveStatusResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean verbose;

    @Input("verbose")
    @Type("boolean")
    @Optional
    public void setVerbose(Boolean verbose) {
        this.verbose = verbose;
    }

    public Boolean getVerbose() {
        return verbose;
    }

    public VolumeMoveStatusRequest withVerbose(Boolean verbose) {
        this.verbose = verbose;
        return this;
    }
}
