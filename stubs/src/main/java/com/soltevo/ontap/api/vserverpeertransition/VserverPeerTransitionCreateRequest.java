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
 * Request of the ZAPI {@code vserver-peer-transition-create}.
 */
@Api("vserver-peer-transition-create")
public class VserverPeerTransitionCreateRequest implements APIRequest<VserverPeerTransitionCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String localVserver;
    private String multiPathAddress;
    private Boolean returnRecord;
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

    public VserverPeerTransitionCreateRequest withLocalVserver(String localVserver) {
        this.localVserver = localVserver;
        return this;
    }

    @Input("multi-path-address")
    @Type("string")
    @Optional
    public void setMultiPathAddress(String multiPathAddress) {
        this.multiPathAddress = multiPathAddress;
    }

    public String getMultiPathAddress() {
        return multiPathAddress;
    }

    public VserverPeerTransitionCreateRequest withMultiPathAddress(String multiPathAddress) {
        this.multiPathAddress = multiPathAddress;
        return this;
    }

    @Input("return-record")
    @Type("boolean")
    @Optional
    public void setReturnRecord(Boolean returnRecord) {
        this.returnRecord = returnRecord;
    }

    public Boolean getReturnRecord() {
        return returnRecord;
    }

    public VserverPeerTransitionCreateRequest withReturnRecord(Boolean returnRecord) {
        this.returnRecord = returnRecord;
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

    public VserverPeerTransitionCreateRequest withSrcFilerName(String srcFilerName) {
        this.srcFilerName = srcFilerName;
        return this;
    }
}
