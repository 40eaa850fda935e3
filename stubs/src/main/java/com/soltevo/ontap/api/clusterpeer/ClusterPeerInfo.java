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
 * The ZAPI typedef {@code cluster-peer-info}.
 */
@Typedef("cluster-peer-info")
public class ClusterPeerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String availability;

    @Element("availability")
    @Type("string")
    @Optional
    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getAvailability() {
        return availability;
    }

    public ClusterPeerInfo withAvailability(String availability) {
        this.availability = availability;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClusterPeerInfo)) {
            return false;
        }
        ClusterPeerInfo that = (ClusterPeerInfo) obj;
        return new EqualsBuilder().
            append(this.availability, that.availability).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.availability).
            toHashCode();
    }
}
