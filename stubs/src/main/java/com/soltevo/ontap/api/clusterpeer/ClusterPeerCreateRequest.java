/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.clusterpeer;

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
 * Request of the ZAPI {@code cluster-peer-create}.
 */
@Api("cluster-peer-create")
public class ClusterPeerCreateRequest implements APIRequest<ClusterPeerCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String passphrase;
    private String password;
    private List<String> peerAddresses;
    private String userName;

    @Input("passphrase")
    @Type("string")
    @Optional
    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public ClusterPeerCreateRequest withPassphrase(String passphrase) {
        this.passphrase = passphrase;
        return this;
    }

    @Input("password")
    @Type("string")
    @Optional
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public ClusterPeerCreateRequest withPassword(String password) {
        this.password = password;
        return this;
    }

    @Input("peer-addresses")
    @Type("string[]")
    @Optional
    public void setPeerAddresses(List<String> peerAddresses) {
        this.peerAddresses = peerAddresses;
    }

    public List<String> getPeerAddresses() {
        return peerAddresses;
    }

    public ClusterPeerCreateRequest withPeerAddresses(List<String> peerAddresses) {
        this.peerAddresses = peerAddresses;
        return this;
    }

    public ClusterPeerCreateRequest withPeerAddresses(String... peerAddresses) {
        this.peerAddresses = new ArrayList<String>(Arrays.asList(peerAddresses));
        return this;
    }

    @Input("user-name")
    @Type("string")
    @Optional
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public ClusterPeerCreateRequest withUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
