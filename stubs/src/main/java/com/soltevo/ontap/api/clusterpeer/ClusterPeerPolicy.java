/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.clusterpeer;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code cluster-peer-policy}.
 */
@Typedef("cluster-peer-policy")
public class ClusterPeerPolicy implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer passphraseMinimumLength;
    private Boolean unauthenticatedAccessPermitted;

    @Element("passphrase-minimum-length")
    @Type("integer")
    @Optional
    public void setPassphraseMinimumLength(Integer passphraseMinimumLength) {
        this.passphraseMinimumLength = passphraseMinimumLength;
    }

    public Integer getPassphraseMinimumLength() {
        return passphraseMinimumLength;
    }

    public ClusterPeerPolicy withPassphraseMinimumLength(Integer passphraseMinimumLength) {
        this.passphraseMinimumLength = passphraseMinimumLength;
        return this;
    }

    @Element("is-unauthenticated-access-permitted")
    @Type("boolean")
    @Optional
    public void setUnauthenticatedAccessPermitted(Boolean unauthenticatedAccessPermitted) {
        this.unauthenticatedAccessPermitted = unauthenticatedAccessPermitted;
    }

    public Boolean isUnauthenticatedAccessPermitted() {
        return unauthenticatedAccessPermitted;
    }

    public ClusterPeerPolicy withUnauthenticatedAccessPermitted(Boolean unauthenticatedAccessPermitted) {
        this.unauthenticatedAccessPermitted = unauthenticatedAccessPermitted;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClusterPeerPolicy)) {
            return false;
        }
        ClusterPeerPolicy that = (ClusterPeerPolicy) obj;
        return new EqualsBuilder().
            append(this.passphraseMinimumLength, that.passphraseMinimumLength).
            append(this.unauthenticatedAccessPermitted, that.unauthenticatedAccessPermitted).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.passphraseMinimumLength).
            append(this.unauthenticatedAccessPermitted).
            toHashCode();
    }
}
