/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.net;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code net-interface-create}.
 */
@Api("net-interface-create")
public class NetInterfaceCreateRequest implements APIRequest<NetInterfaceCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private String administrativeStatus;
    private String homeNode;
    private String homePort;
    private String interfaceName;
    private String netmask;
    private Boolean returnRecord;
    private String role;
    private String vserver;

    @Input("address")
    @Type("string")
    @Optional
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public NetInterfaceCreateRequest withAddress(String address) {
        this.address = address;
        return this;
    }

    @Input("administrative-status")
    @Type("string")
    @Optional
    public void setAdministrativeStatus(String administrativeStatus) {
        this.administrativeStatus = administrativeStatus;
    }

    public String getAdministrativeStatus() {
        return administrativeStatus;
    }

    public NetInterfaceCreateRequest withAdministrativeStatus(String administrativeStatus) {
        this.administrativeStatus = administrativeStatus;
        return this;
    }

    @Input("home-node")
    @Type("string")
    @Optional
    public void setHomeNode(String homeNode) {
        this.homeNode = homeNode;
    }

    public String getHomeNode() {
        return homeNode;
    }

    public NetInterfaceCreateRequest withHomeNode(String homeNode) {
        this.homeNode = homeNode;
        return this;
    }

    @Input("home-port")
    @Type("string")
    @Optional
    public void setHomePort(String homePort) {
        this.homePort = homePort;
    }

    public String getHomePort() {
        return homePort;
    }

    public NetInterfaceCreateRequest withHomePort(String homePort) {
        this.homePort = homePort;
        return this;
    }

    @Input("interface-name")
    @Type("string")
    @Optional
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public NetInterfaceCreateRequest withInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }

    @Input("netmask")
    @Type("string")
    @Optional
    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getNetmask() {
        return netmask;
    }

    public NetInterfaceCreateRequest withNetmask(String netmask) {
        this.netmask = netmask;
        return this;
    }

    @Input("return-record")
    @Type("boolean")
    @Optional
    public void setReturnRecord(Boolean returnRecord) {
        this.returnRecord = returnRecord;
    }

    public Boolean getReturnRecord() {
        return returnRecord;
    }

    public NetInterfaceCreateRequest withReturnRecord(Boolean returnRecord) {
        this.returnRecord = returnRecord;
        return this;
    }

    @Input("role")
    @Type("string")
    @Optional
    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public NetInterfaceCreateRequest withRole(String role) {
        this.role = role;
        return this;
    }

    @Input("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public NetInterfaceCreateRequest withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }
}
