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
 * Response of the ZAPI {@code net-config-get-active}.
 */
@Api("net-config-get-active")
public class NetConfigGetActiveResponse implements APIResponse<NetConfigGetActiveRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private NetConfigInfo netConfigInfo;

    @Output("net-config-info")
    @Type("net-config-info")
    @Optional
    public void setNetConfigInfo(NetConfigInfo netConfigInfo) {
        this.netConfigInfo = netConfigInfo;
    }

    public NetConfigInfo getNetConfigInfo() {
        return netConfigInfo;
    }

    public NetConfigGetActiveResponse withNetConfigInfo(NetConfigInfo netConfigInfo) {
        this.netConfigInfo = netConfigInfo;
        return this;
    }
}
