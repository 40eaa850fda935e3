/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nis;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code nis-get}.
 */
@Api("nis-get")
public class NisGetResponse implements APIResponse<NisGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private NisDomainConfigInfo attributes;

    @Output("attributes")
    @Type("nis-domain-config-info")
    @Optional
    public void setAttributes(NisDomainConfigInfo attributes) {
        this.attributes = attributes;
    }

    public NisDomainConfigInfo getAttributes() {
        return attributes;
    }

    public NisGetResponse withAttributes(NisDomainConfigInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
