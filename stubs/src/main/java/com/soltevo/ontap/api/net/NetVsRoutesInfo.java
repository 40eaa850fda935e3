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
 * The ZAPI typedef {@code net-vs-routes-info}.
 */
@Typedef("net-vs-routes-info")
public class NetVsRoutesInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gateway;
    private String destination;

    @Element("gateway")
    @Type("string")
    @Optional
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getGateway() {
        return gateway;
    }

    public NetVsRoutesInfo withGateway(String gateway) {
        this.gateway = gateway;
        return this;
    }

    @Element("destination")
    @Type("string")
    @Optional
    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    public NetVsRoutesInfo withDestination(String destination) {
        this.destination = destination;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetVsRoutesInfo)) {
            return false;
        }
        NetVsRoutesInfo that = (NetVsRoutesInfo) obj;
        return new EqualsBuilder().
            append(this.gateway, that.gateway).
            append(this.destination, that.destination).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.gateway).
            append(this.destination).
            toHashCode();
    }
}
