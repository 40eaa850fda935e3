/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.net;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code net-reverse-resolve}.
 */
@Api("net-reverse-resolve")
public class NetReverseResolveResponse implements APIResponse<NetReverseResolveRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String canonicalName;

    @Output("canonical-name")
    @Type("string")
    @Optional
    public void setCanonicalName(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public NetReverseResolveResponse withCanonicalName(String canonicalName) {
        this.canonicalName = canonicalName;
        return this;
    }
}
