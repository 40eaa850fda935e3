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
 * Response of the ZAPI {@code volume-get-snaplock-attrs}.
 */
@Api("volume-get-snaplock-attrs")
public class VolumeGetSnaplockAttrsResponse implements APIResponse<VolumeGetSnaplockAttrsRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private SnaplockAttrsInfo snaplockAttrs;

    @Output("snaplock-attrs")
    @Type("snaplock-attrs-info")
    @Optional
    public void setSnaplockAttrs(SnaplockAttrsInfo snaplockAttrs) {
        this.snaplockAttrs = snaplockAttrs;
    }

    public SnaplockAttrsInfo getSnaplockAttrs() {
        return snaplockAttrs;
    }

    public VolumeGetSnaplockAttrsResponse withSnaplockAttrs(SnaplockAttrsInfo snaplockAttrs) {
        this.snaplockAttrs = snaplockAttrs;
        return this;
    }
}
