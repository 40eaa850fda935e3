/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserverpeer;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code vserver-peer-info}.
 */
@Typedef("vserver-peer-info")
public class VserverPeerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String peerState;
    private String peerVserver;
    private String vserver;

    @Element("peer-state")
    @Type("string")
    @Optional
    public void setPeerState(String peerState) {
        this.peerState = peerState;
    }

    public String getPeerState() {
        return peerState;
    }

    public VserverPeerInfo withPeerState(String peerState) {
        this.peerState = peerState;
        return this;
    }

    @Element("peer-vserver")
    @Type("string")
    @Optional
    public void setPeerVserver(String peerVserver) {
        this.peerVserver = peerVserver;
    }

    public String getPeerVserver() {
        return peerVserver;
    }

    public VserverPeerInfo withPeerVserver(String peerVserver) {
        this.peerVserver = peerVserver;
        return this;
    }

    @Element("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public VserverPeerInfo withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VserverPeerInfo)) {
            return false;
        }
        VserverPeerInfo that = (VserverPeerInfo) obj;
        return new EqualsBuilder().
            append(this.peerState, that.peerState).
            append(this.peerVserver, that.peerVserver).
            append(this.vserver, that.vserver).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.peerState).
            append(this.peerVserver).
            append(this.vserver).
            toHashCode();
    }
}
