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
 * The ZAPI typedef {@code hosts-info}.
 */
@Typedef("hosts-info")
public class HostsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hostIpAddress;

    @Element("host-ip-address")
    @Type("string")
    @Optional
    public void setHostIpAddress(String hostIpAddress) {
        this.hostIpAddress = hostIpAddress;
    }

    public String getHostIpAddress() {
        return hostIpAddress;
    }

    public HostsInfo withHostIpAddress(String hostIpAddress) {
        this.hostIpAddress = hostIpAddress;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HostsInfo)) {
            return false;
        }
        HostsInfo that = (HostsInfo) obj;
        return new EqualsBuilder().
            append(this.hostIpAddress, that.hostIpAddress).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.hostIpAddress).
            toHashCode();
    }
}
