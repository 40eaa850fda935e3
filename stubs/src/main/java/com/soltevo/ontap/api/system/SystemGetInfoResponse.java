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
 * Response of the ZAPI {@code system-get-info}.
 */
@Api("system-get-info")
public class SystemGetInfoResponse implements APIResponse<SystemGetInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private SystemInfo systemInfo;

    @Output("system-info")
    @Type("system-info")
    @Optional
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public SystemGetInfoResponse withSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
        return this;
    }
}
