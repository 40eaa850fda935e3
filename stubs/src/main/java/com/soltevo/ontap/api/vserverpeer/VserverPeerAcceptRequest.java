/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserverpeer;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code vserver-peer-accept}.
 */
@Api("vserver-peer-accept")
public class VserverPeerAcceptRequest implements APIRequest<VserverPeerAcceptResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String peerVserver;
    private String vserver;

    @Input("peer-vserver")
    @Type("string")
    @Optional
    public void setPeerVserver(String peerVserver) {
        this.peerVserver = peerVserver;
    }

    public String getPeerVserver() {
        return peerVserver;
    }

    public VserverPeerAcceptRequest withPeerVserver(String peerVserver) {
        this.peerVserver = peerVserver;
        return this;
    }

    @Input("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public VserverPeerAcceptRequest withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }
}
