/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.sis;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code sis-status}.
 */
@Api("sis-status")
public class SisStatusResponse implements APIResponse<SisStatusRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<DenseStatus> sisObject;

    @Output("sis-object")
    @Type("dense-status[]")
    @Optional
    public void setSisObject(List<DenseStatus> sisObject) {
        this.sisObject = sisObject;
    }

    public List<DenseStatus> getSisObject() {
        return sisObject;
    }

    public SisStatusResponse withSisObject(List<DenseStatus> sisObject) {
        this.sisObject = sisObject;
        return this;
    }
}
