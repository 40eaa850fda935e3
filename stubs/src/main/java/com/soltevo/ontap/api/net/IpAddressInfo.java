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
 * The ZAPI typedef {@code ip-address-info}.
 */
@Typedef("ip-address-info")
public class IpAddressInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private String netmaskOrPrefix;

    @Element("address")
    @Type("string")
    @Optional
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public IpAddressInfo withAddress(String address) {
        this.address = address;
        return this;
    }

    @Element("netmask-or-prefix")
    @Type("string")
    @Optional
    public void setNetmaskOrPrefix(String netmaskOrPrefix) {
        this.netmaskOrPrefix = netmaskOrPrefix;
    }

    public String getNetmaskOrPrefix() {
        return netmaskOrPrefix;
    }

    public IpAddressInfo withNetmaskOrPrefix(String netmaskOrPrefix) {
        this.netmaskOrPrefix = netmaskOrPrefix;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IpAddressInfo)) {
            return false;
        }
        IpAddressInfo that = (IpAddressInfo) obj;
        return new EqualsBuilder().
            append(this.address, that.address).
            append(this.netmaskOrPrefix, that.netmaskOrPrefix).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.address).
            append(this.netmaskOrPrefix).
            toHashCode();
    }
}
