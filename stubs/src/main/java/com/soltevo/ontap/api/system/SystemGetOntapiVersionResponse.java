/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code system-get-ontapi-version}.
 */
@Api("system-get-ontapi-version")
public class SystemGetOntapiVersionResponse implements APIResponse<SystemGetOntapiVersionRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long majorVersion;
    private Long minorVersion;

    @Output("major-version")
    @Type("integer")
    @Optional
    public void setMajorVersion(Long majorVersion) {
        this.majorVersion = majorVersion;
    }

    public Long getMajorVersion() {
        return majorVersion;
    }

    public SystemGetOntapiVersionResponse withMajorVersion(Long majorVersion) {
        this.majorVersion = majorVersion;
        return this;
    }

    @Output("minor-version")
    @Type("integer")
    @Optional
    public void setMinorVersion(Long minorVersion) {
        this.minorVersion = minorVersion;
    }

    public Long getMinorVersion() {
        return minorVersion;
    }

    public SystemGetOntapiVersionResponse withMinorVersion(Long minorVersion) {
        this.minorVersion = minorVersion;
        return this;
    }
}
