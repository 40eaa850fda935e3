/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserverpeertransition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code vserver-peer-transition-get}.
 */
@Api("vserver-peer-transition-get")
public class VserverPeerTransitionGetRequest implements APIRequest<VserverPeerTransitionGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String localVserver;
    private String srcFilerName;

    @Input("local-vserver")
    @Type("string")
    @Optional
    public void setLocalVserver(String localVserver) {
        this.localVserver = localVserver;
    }

    public String getLocalVserver() {
        return localVserver;
    }

    public VserverPeerTransitionGetRequest withLocalVserver(String localVserver) {
        this.localVserver = localVserver;
        return this;
    }

    @Input("src-filer-name")
    @Type("string")
    @Optional
    public void setSrcFilerName(String srcFilerName) {
        this.srcFilerName = srcFilerName;
    }

    public String getSrcFilerName() {
        return srcFilerName;
    }

    public VserverPeerTransitionGetRequest withSrcFilerName(String srcFilerName) {
        this.srcFilerName = srcFilerName;
        return this;
    }
}
