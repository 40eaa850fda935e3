/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.vserverpeertransition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code vserver-peer-transition-info}.
 */
@Typedef("vserver-peer-transition-info")
public class VserverPeerTransitionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String multiPathAddress;

    @Element("multi-path-address")
    @Type("string")
    @Optional
    public void setMultiPathAddress(String multiPathAddress) {
        this.multiPathAddress = multiPathAddress;
    }

    public String getMultiPathAddress() {
        return multiPathAddress;
    }

    public VserverPeerTransitionInfo withMultiPathAddress(String multiPathAddress) {
        this.multiPathAddress = multiPathAddress;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VserverPeerTransitionInfo)) {
            return false;
        }
        VserverPeerTransitionInfo that = (VserverPeerTransitionInfo) obj;
        return new EqualsBuilder().
            append(this.multiPathAddress, that.multiPathAddress).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.multiPathAddress).
            toHashCode();
    }
}
