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
 * The ZAPI typedef {@code net-port-info}.
 */
@Typedef("net-port-info")
public class NetPortInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String broadcastDomain;
    private String ifgrpPort;
    private String ipspace;
    private String linkStatus;
    private String node;
    private String operationalSpeed;
    private String port;
    private String portType;
    private String role;

    @Element("broadcast-domain")
    @Type("string")
    @Optional
    public void setBroadcastDomain(String broadcastDomain) {
        this.broadcastDomain = broadcastDomain;
    }

    public String getBroadcastDomain() {
        return broadcastDomain;
    }

    public NetPortInfo withBroadcastDomain(String broadcastDomain) {
        this.broadcastDomain = broadcastDomain;
        return this;
    }

    @Element("ifgrp-port")
    @Type("string")
    @Optional
    public void setIfgrpPort(String ifgrpPort) {
        this.ifgrpPort = ifgrpPort;
    }

    public String getIfgrpPort() {
        return ifgrpPort;
    }

    public NetPortInfo withIfgrpPort(String ifgrpPort) {
        this.ifgrpPort = ifgrpPort;
        return this;
    }

    @Element("ipspace")
    @Type("string")
    @Optional
    public void setIpspace(String ipspace) {
        this.ipspace = ipspace;
    }

    public String getIpspace() {
        return ipspace;
    }

    public NetPortInfo withIpspace(String ipspace) {
        this.ipspace = ipspace;
        return this;
    }

    @Element("link-status")
    @Type("string")
    @Optional
    public void setLinkStatus(String linkStatus) {
        this.linkStatus = linkStatus;
    }

    public String getLinkStatus() {
        return linkStatus;
    }

    public NetPortInfo withLinkStatus(String linkStatus) {
        this.linkStatus = linkStatus;
        return this;
    }

    @Element("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public NetPortInfo withNode(String node) {
        this.node = node;
        return this;
    }

    @Element("operational-speed")
    @Type("string")
    @Optional
    public void setOperationalSpeed(String operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
    }

    public String getOperationalSpeed() {
        return operationalSpeed;
    }

    public NetPortInfo withOperationalSpeed(String operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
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

    public NetPortInfo withPort(String port) {
        this.port = port;
        return this;
    }

    @Element("port-type")
    @Type("string")
    @Optional
    public void setPortType(String portType) {
        this.portType = portType;
    }

    public String getPortType() {
        return portType;
    }

    public NetPortInfo withPortType(String portType) {
        this.portType = portType;
        return this;
    }

    @Element("role")
    @Type("string")
    @Optional
    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public NetPortInfo withRole(String role) {
        this.role = role;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetPortInfo)) {
            return false;
        }
        NetPortInfo that = (NetPortInfo) obj;
        return new EqualsBuilder().
            append(this.broadcastDomain, that.broadcastDomain).
            append(this.ifgrpPort, that.ifgrpPort).
            append(this.ipspace, that.ipspace).
            append(this.linkStatus, that.linkStatus).
            append(this.node, that.node).
            append(this.operationalSpeed, that.operationalSpeed).
            append(this.port, that.port).
            append(this.portType, that.portType).
            append(this.role, that.role).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.broadcastDomain).
            append(this.ifgrpPort).
            append(this.ipspace).
            append(this.linkStatus).
            append(this.node).
            append(this.operationalSpeed).
            append(this.port).
            append(this.portType).
            append(this.role).
            toHashCode();
    }
}
