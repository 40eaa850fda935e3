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
 * Response of the ZAPI {@code snapmirror-get}.
 */
@Api("snapmirror-get")
public class SnapmirrorGetResponse implements APIResponse<SnapmirrorGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private SnapmirrorInfo attributes;

    @Output("attributes")
    @Type("snapmirror-info")
    @Optional
    public void setAttributes(SnapmirrorInfo attributes) {
        this.attributes = attributes;
    }

    public SnapmirrorInfo getAttributes() {
        return attributes;
    }

    public SnapmirrorGetResponse withAttributes(SnapmirrorInfo attributes) {
        this.attributes = attributes;
        return this;
    }
}
