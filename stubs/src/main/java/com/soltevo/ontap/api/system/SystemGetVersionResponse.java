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
 * Response of the ZAPI {@code system-get-version}.
 */
@Api("system-get-version")
public class SystemGetVersionResponse implements APIResponse<SystemGetVersionRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String version;
    private SystemVersionTuple versionTuple;
    private Boolean clustered;

    @Output("version")
    @Type("string")
    @Optional
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public SystemGetVersionResponse withVersion(String version) {
        this.version = version;
        return this;
    }

    @Output("version-tuple")
    @Type("system-version-tuple")
    @Optional
    public void setVersionTuple(SystemVersionTuple versionTuple) {
        this.versionTuple = versionTuple;
    }

    public SystemVersionTuple getVersionTuple() {
        return versionTuple;
    }

    public SystemGetVersionResponse withVersionTuple(SystemVersionTuple versionTuple) {
        this.versionTuple = versionTuple;
        return this;
    }

    @Output("is-clustered")
    @Type("boolean")
    @Optional
    public void setClustered(Boolean clustered) {
        this.clustered = clustered;
    }

    public Boolean isClustered() {
        return clustered;
    }

    public SystemGetVersionResponse withClustered(Boolean clustered) {
        this.clustered = clustered;
        return this;
    }
}
