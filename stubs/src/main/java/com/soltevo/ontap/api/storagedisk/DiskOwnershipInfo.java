/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagedisk;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code disk-ownership-info}.
 */
@Typedef("disk-ownership-info")
public class DiskOwnershipInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long homeNodeId;
    private String homeNodeName;
    private Long ownerNodeId;
    private String ownerNodeName;

    @Element("home-node-id")
    @Type("integer")
    @Optional
    public void setHomeNodeId(Long homeNodeId) {
        this.homeNodeId = homeNodeId;
    }

    public Long getHomeNodeId() {
        return homeNodeId;
    }

    public DiskOwnershipInfo withHomeNodeId(Long homeNodeId) {
        this.homeNodeId = homeNodeId;
        return this;
    }

    @Element("home-node-name")
    @Type("string")
    @Optional
    public void setHomeNodeName(String homeNodeName) {
        this.homeNodeName = homeNodeName;
    }

    public String getHomeNodeName() {
        return homeNodeName;
    }

    public DiskOwnershipInfo withHomeNodeName(String homeNodeName) {
        this.homeNodeName = homeNodeName;
        return this;
    }

    @Element("owner-node-id")
    @Type("integer")
    @Optional
    public void setOwnerNodeId(Long ownerNodeId) {
        this.ownerNodeId = ownerNodeId;
    }

    public Long getOwnerNodeId() {
        return ownerNodeId;
    }

    public DiskOwnershipInfo withOwnerNodeId(Long ownerNodeId) {
        this.ownerNodeId = ownerNodeId;
        return this;
    }

    @Element("owner-node-name")
    @Type("string")
    @Optional
    public void setOwnerNodeName(String ownerNodeName) {
        this.ownerNodeName = ownerNodeName;
    }

    public String getOwnerNodeName() {
        return ownerNodeName;
    }

    public DiskOwnershipInfo withOwnerNodeName(String ownerNodeName) {
        this.ownerNodeName = ownerNodeName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiskOwnershipInfo)) {
            return false;
        }
        DiskOwnershipInfo that = (DiskOwnershipInfo) obj;
        return new EqualsBuilder().
            append(this.homeNodeId, that.homeNodeId).
            append(this.homeNodeName, that.homeNodeName).
            append(this.ownerNodeId, that.ownerNodeId).
            append(this.ownerNodeName, that.ownerNodeName).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.homeNodeId).
            append(this.homeNodeName).
            append(this.ownerNodeId).
            append(this.ownerNodeName).
            toHashCode();
    }
}
