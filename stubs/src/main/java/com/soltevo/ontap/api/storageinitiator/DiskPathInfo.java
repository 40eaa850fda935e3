/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storageinitiator;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code disk-path-info}.
 */
@Typedef("disk-path-info")
public class DiskPathInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String node;

    @Element("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public DiskPathInfo withNode(String node) {
        this.node = node;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiskPathInfo)) {
            return false;
        }
        DiskPathInfo that = (DiskPathInfo) obj;
        return new EqualsBuilder().
            append(this.node, that.node).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.node).
            toHashCode();
    }
}
