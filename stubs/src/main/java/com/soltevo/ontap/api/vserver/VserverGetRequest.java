/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserver;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code vserver-get}.
 */
@Api("vserver-get")
public class VserverGetRequest implements APIRequest<VserverGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private VserverInfo desiredAttributes;

    @Input("desired-attributes")
    @Type("vserver-info")
    @Optional
    public void setDesiredAttributes(VserverInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
    }

    public VserverInfo getDesiredAttributes() {
        return desiredAttributes;
    }

    public VserverGetRequest withDesiredAttributes(VserverInfo desiredAttributes) {
        this.desiredAttributes = desiredAttributes;
        return this;
    }
}
