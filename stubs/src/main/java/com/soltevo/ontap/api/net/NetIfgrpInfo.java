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
 * The ZAPI typedef {@code net-ifgrp-info}.
 */
@Typedef("net-ifgrp-info")
public class NetIfgrpInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> ports;

    @Element("ports")
    @Type("string[]")
    @Optional
    public void setPorts(List<String> ports) {
        this.ports = ports;
    }

    public List<String> getPorts() {
        return ports;
    }

    public NetIfgrpInfo withPorts(List<String> ports) {
        this.ports = ports;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetIfgrpInfo)) {
            return false;
        }
        NetIfgrpInfo that = (NetIfgrpInfo) obj;
        return new EqualsBuilder().
            append(this.ports, that.ports).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.ports).
            toHashCode();
    }
}
