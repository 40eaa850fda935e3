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
 * The ZAPI typedef {@code interface-config-info}.
 */
@Typedef("interface-config-info")
public class InterfaceConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<IpAddressInfo> aliases;
    private String interfaceName;
    private String ipspaceName;
    private String portRole;
    private IpAddressInfo v4PrimaryAddress;
    private IpAddressInfo v6PrimaryAddress;
    private Boolean enabled;

    @Element("aliases")
    @Type("ip-address-info[]")
    @Optional
    public void setAliases(List<IpAddressInfo> aliases) {
        this.aliases = aliases;
    }

    public List<IpAddressInfo> getAliases() {
        return aliases;
    }

    public InterfaceConfigInfo withAliases(List<IpAddressInfo> aliases) {
        this.aliases = aliases;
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

    public InterfaceConfigInfo withInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }

    @Element("ipspace-name")
    @Type("string")
    @Optional
    public void setIpspaceName(String ipspaceName) {
        this.ipspaceName = ipspaceName;
    }

    public String getIpspaceName() {
        return ipspaceName;
    }

    public InterfaceConfigInfo withIpspaceName(String ipspaceName) {
        this.ipspaceName = ipspaceName;
        return this;
    }

    @Element("port-role")
    @Type("string")
    @Optional
    public void setPortRole(String portRole) {
        this.portRole = portRole;
    }

    public String getPortRole() {
        return portRole;
    }

    public InterfaceConfigInfo withPortRole(String portRole) {
        this.portRole = portRole;
        return this;
    }

    @Element("v4-primary-address")
    @Type("ip-address-info")
    @Optional
    public void setV4PrimaryAddress(IpAddressInfo v4PrimaryAddress) {
        this.v4PrimaryAddress = v4PrimaryAddress;
    }

    public IpAddressInfo getV4PrimaryAddress() {
        return v4PrimaryAddress;
    }

    public InterfaceConfigInfo withV4PrimaryAddress(IpAddressInfo v4PrimaryAddress) {
        this.v4PrimaryAddress = v4PrimaryAddress;
        return this;
    }

    @Element("v6-primary-address")
    @Type("ip-address-info")
    @Optional
    public void setV6PrimaryAddress(IpAddressInfo v6PrimaryAddress) {
        this.v6PrimaryAddress = v6PrimaryAddress;
    }

    public IpAddressInfo getV6PrimaryAddress() {
        return v6PrimaryAddress;
    }

    public InterfaceConfigInfo withV6PrimaryAddress(IpAddressInfo v6PrimaryAddress) {
        this.v6PrimaryAddress = v6PrimaryAddress;
        return this;
    }

    @Element("is-enabled")
    @Type("boolean")
    @Optional
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public InterfaceConfigInfo withEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InterfaceConfigInfo)) {
            return false;
        }
        InterfaceConfigInfo that = (InterfaceConfigInfo) obj;
        return new EqualsBuilder().
            append(this.aliases, that.aliases).
            append(this.interfaceName, that.interfaceName).
            append(this.ipspaceName, that.ipspaceName).
            append(this.portRole, that.portRole).
            append(this.v4PrimaryAddress, that.v4PrimaryAddress).
            append(this.v6PrimaryAddress, that.v6PrimaryAddress).
            append(this.enabled, that.enabled).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.aliases).
            append(this.interfaceName).
            append(this.ipspaceName).
            append(this.portRole).
            append(this.v4PrimaryAddress).
            append(this.v6PrimaryAddress).
            append(this.enabled).
            toHashCode();
    }
}
