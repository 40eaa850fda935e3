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

/**
 * Response of the ZAPI {@code volume-container}.
 */
@Api("volume-container")
public class VolumeContainerResponse implements APIResponse<VolumeContainerRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String containingAggregate;

    @Output("containing-aggregate")
    @Type("string")
    @Optional
    public void setContainingAggregate(String containingAggregate) {
        this.containingAggregate = containingAggregate;
    }

    public String getContainingAggregate() {
        return containingAggregate;
    }

    public VolumeContainerResponse withContainingAggregate(String containingAggregate) {
        this.containingAggregate = containingAggregate;
        return this;
    }
}
