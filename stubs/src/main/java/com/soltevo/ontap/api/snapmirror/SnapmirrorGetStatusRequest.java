/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code snapmirror-get-status}.
 */
@Api("snapmirror-get-status")
public class SnapmirrorGetStatusRequest implements APIRequest<SnapmirrorGetStatusResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String location;

    @Input("location")
    @Type("string")
    @Optional
    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public SnapmirrorGetStatusRequest withLocation(String location) {
        this.location = location;
        return this;
    }
}
