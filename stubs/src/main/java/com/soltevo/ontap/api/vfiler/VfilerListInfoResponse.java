/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vfiler;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code vfiler-list-info}.
 */
@Api("vfiler-list-info")
public class VfilerListInfoResponse implements APIResponse<VfilerListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<VfilerInfo> vfilers;

    @Output("vfilers")
    @Type("vfiler-info[]")
    @Optional
    public void setVfilers(List<VfilerInfo> vfilers) {
        this.vfilers = vfilers;
    }

    public List<VfilerInfo> getVfilers() {
        return vfilers;
    }

    public VfilerListInfoResponse withVfilers(List<VfilerInfo> vfilers) {
        this.vfilers = vfilers;
        return this;
    }
}
