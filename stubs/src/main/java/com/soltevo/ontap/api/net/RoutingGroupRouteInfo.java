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
 * The ZAPI typedef {@code routing-group-route-info}.
 */
@Typedef("routing-group-route-info")
public class RoutingGroupRouteInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gatewayAddress;

    @Element("gateway-address")
    @Type("string")
    @Optional
    public void setGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    public String getGatewayAddress() {
        return gatewayAddress;
    }

    public RoutingGroupRouteInfo withGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RoutingGroupRouteInfo)) {
            return false;
        }
        RoutingGroupRouteInfo that = (RoutingGroupRouteInfo) obj;
        return new EqualsBuilder().
            append(this.gatewayAddress, that.gatewayAddress).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.gatewayAddress).
            toHashCode();
    }
}
