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
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code net-interface-info}.
 */
@Typedef("net-interface-info")
public class NetInterfaceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private String administrativeStatus;
    private String currentNode;
    private List<String> dataProtocols;
    private String homeNode;
    private String homePort;
    private String interfaceName;
    private String netmask;
    private String role;
    private String routingGroupName;
    private String vserver;

    @Element("address")
    @Type("string")
    @Optional
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public NetInterfaceInfo withAddress(String address) {
        this.address = address;
        return this;
    }

    @Element("administrative-status")
    @Type("string")
    @Optional
    public void setAdministrativeStatus(String administrativeStatus) {
        this.administrativeStatus = administrativeStatus;
    }

    public String getAdministrativeStatus() {
        return administrativeStatus;
    }

    public NetInterfaceInfo withAdministrativeStatus(String administrativeStatus) {
        this.administrativeStatus = administrativeStatus;
        return this;
    }

    @Element("current-node")
    @Type("string")
    @Optional
    public void setCurrentNode(String currentNode) {
        this.currentNode = currentNode;
    }

    public String getCurrentNode() {
        return currentNode;
    }

    public NetInterfaceInfo withCurrentNode(String currentNode) {
        this.currentNode = currentNode;
        return this;
    }

    @Element("data-protocols")
    @Type("string[]")
    @Optional
    public void setDataProtocols(List<String> dataProtocols) {
        this.dataProtocols = dataProtocols;
    }

    public List<String> getDataProtocols() {
        return dataProtocols;
    }

    public NetInterfaceInfo withDataProtocols(List<String> dataProtocols) {
        this.dataProtocols = dataProtocols;
        return this;
    }

    @Element("home-node")
    @Type("string")
    @Optional
    public void setHomeNode(String homeNode) {
        this.homeNode = homeNode;
    }

    public String getHomeNode() {
        return homeNode;
    }

    public NetInterfaceInfo withHomeNode(String homeNode) {
        this.homeNode = homeNode;
        return this;
    }

    @Element("home-port")
    @Type("string")
    @Optional
    public void setHomePort(String homePort) {
        this.homePort = homePort;
    }

    public String getHomePort() {
        return homePort;
    }

    public NetInterfaceInfo withHomePort(String homePort) {
        this.homePort = homePort;
        return this;
    }

    @Element("interface-name")
    @Type("string")
    @Optional
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public NetInterfaceInfo withInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }

    @Element("netmask")
    @Type("string")
    @Optional
    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getNetmask() {
        return netmask;
    }

    public NetInterfaceInfo withNetmask(String netmask) {
        this.netmask = netmask;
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

    public NetInterfaceInfo withRole(String role) {
        this.role = role;
        return this;
    }

    @Element("routing-group-name")
    @Type("string")
    @Optional
    public void setRoutingGroupName(String routingGroupName) {
        this.routingGroupName = routingGroupName;
    }

    public String getRoutingGroupName() {
        return routingGroupName;
    }

    public NetInterfaceInfo withRoutingGroupName(String routingGroupName) {
        this.routingGroupName = routingGroupName;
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

    public NetInterfaceInfo withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetInterfaceInfo)) {
            return false;
        }
        NetInterfaceInfo that = (NetInterfaceInfo) obj;
        return new EqualsBuilder().
            append(this.address, that.address).
            append(this.administrativeStatus, that.administrativeStatus).
            append(this.currentNode, that.currentNode).
            append(this.dataProtocols, that.dataProtocols).
            append(this.homeNode, that.homeNode).
            append(this.homePort, that.homePort).
            append(this.interfaceName, that.interfaceName).
            append(this.netmask, that.netmask).
            append(this.role, that.role).
            append(this.routingGroupName, that.routingGroupName).
            append(this.vserver, that.vserver).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.address).
            append(this.administrativeStatus).
            append(this.currentNode).
            append(this.dataProtocols).
            append(this.homeNode).
            append(this.homePort).
            append(this.interfaceName).
            append(this.netmask).
            append(this.role).
            append(this.routingGroupName).
            append(this.vserver).
            toHashCode();
    }
}
