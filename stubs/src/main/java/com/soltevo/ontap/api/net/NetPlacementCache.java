/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.net;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code net-placement-cache}.
 */
@Typedef("net-placement-cache")
public class NetPlacementCache implements Serializable {

    private static final long serialVersionUID = 1L;

    private String node;
    private String port;
    private Boolean found;
    private String address;
    private Integer netmaskLength;
    private String vserver;

    @Element("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public NetPlacementCache withNode(String node) {
        this.node = node;
        return this;
    }

    @Element("port")
    @Type("string")
    @Optional
    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public NetPlacementCache withPort(String port) {
        this.port = port;
        return this;
    }

    @Element("is-found")
    @Type("boolean")
    @Optional
    public void setFound(Boolean found) {
        this.found = found;
    }

    public Boolean isFound() {
        return found;
    }

    public NetPlacementCache withFound(Boolean found) {
        this.found = found;
        return this;
    }

    @Element("address")
    @Type("string")
    @Optional
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public NetPlacementCache withAddress(String address) {
        this.address = address;
        return this;
    }

    @Element("netmask-length")
    @Type("integer")
    @Optional
    public void setNetmaskLength(Integer netmaskLength) {
        this.netmaskLength = netmaskLength;
    }

    public Integer getNetmaskLength() {
        return netmaskLength;
    }

    public NetPlacementCache withNetmaskLength(Integer netmaskLength) {
        this.netmaskLength = netmaskLength;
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

    public NetPlacementCache withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetPlacementCache)) {
            return false;
        }
        NetPlacementCache that = (NetPlacementCache) obj;
        return new EqualsBuilder().
            append(this.node, that.node).
            append(this.port, that.port).
            append(this.found, that.found).
            append(this.address, that.address).
            append(this.netmaskLength, that.netmaskLength).
            append(this.vserver, that.vserver).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.node).
            append(this.port).
            append(this.found).
            append(this.address).
            append(this.netmaskLength).
            append(this.vserver).
            toHashCode();
    }
}
