/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.lun;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code lun-map}.
 */
@Api("lun-map")
public class LunMapResponse implements APIResponse<LunMapRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer lunIdAssigned;

    @Output("lun-id-assigned")
    @Type("integer")
    @Optional
    public void setLunIdAssigned(Integer lunIdAssigned) {
        this.lunIdAssigned = lunIdAssigned;
    }

    public Integer getLunIdAssigned() {
        return lunIdAssigned;
    }

    public LunMapResponse withLunIdAssigned(Integer lunIdAssigned) {
        this.lunIdAssigned = lunIdAssigned;
        return this;
    }
}
