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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request of the ZAPI {@code vserver-peer-create}.
 */
@Api("vserver-peer-create")
public class VserverPeerCreateRequest implements APIRequest<VserverPeerCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> applications;
    private String peerCluster;
    private String peerVserver;
    private String vserver;

    @Input("applications")
    @Type("string[]")
    @Optional
    public void setApplications(List<String> applications) {
        this.applications = applications;
    }

    public List<String> getApplications() {
        return applications;
    }

    public VserverPeerCreateRequest withApplications(List<String> applications) {
        this.applications = applications;
        return this;
    }

    public VserverPeerCreateRequest withApplications(String... applications) {
        this.applications = new ArrayList<String>(Arrays.asList(applications));
        return this;
    }

    @Input("peer-cluster")
    @Type("string")
    @Optional
    public void setPeerCluster(String peerCluster) {
        this.peerCluster = peerCluster;
    }

    public String getPeerCluster() {
        return peerCluster;
    }

    public VserverPeerCreateRequest withPeerCluster(String peerCluster) {
        this.peerCluster = peerCluster;
        return this;
    }

    @Input("peer-vserver")
    @Type("string")
    @Optional
    public void setPeerVserver(String peerVserver) {
        this.peerVserver = peerVserver;
    }

    public String getPeerVserver() {
        return peerVserver;
    }

    public VserverPeerCreateRequest withPeerVserver(String peerVserver) {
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

    public VserverPeerCreateRequest withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }
}
