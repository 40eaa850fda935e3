/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cluster;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code cluster-identity-info}.
 */
@Typedef("cluster-identity-info")
public class ClusterIdentityInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String clusterName;
    private String clusterSerialNumber;
    private String clusterUuid;

    @Element("cluster-name")
    @Type("string")
    @Optional
    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public ClusterIdentityInfo withClusterName(String clusterName) {
        this.clusterName = clusterName;
        return this;
    }

    @Element("cluster-serial-number")
    @Type("string")
    @Optional
    public void setClusterSerialNumber(String clusterSerialNumber) {
        this.clusterSerialNumber = clusterSerialNumber;
    }

    public String getClusterSerialNumber() {
        return clusterSerialNumber;
    }

    public ClusterIdentityInfo withClusterSerialNumber(String clusterSerialNumber) {
        this.clusterSerialNumber = clusterSerialNumber;
        return this;
    }

    @Element("cluster-uuid")
    @Type("string")
    @Optional
    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public ClusterIdentityInfo withClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClusterIdentityInfo)) {
            return false;
        }
        ClusterIdentityInfo that = (ClusterIdentityInfo) obj;
        return new EqualsBuilder().
            append(this.clusterName, that.clusterName).
            append(this.clusterSerialNumber, that.clusterSerialNumber).
            append(this.clusterUuid, that.clusterUuid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.clusterName).
            append(this.clusterSerialNumber).
            append(this.clusterUuid).
            toHashCode();
    }
}
