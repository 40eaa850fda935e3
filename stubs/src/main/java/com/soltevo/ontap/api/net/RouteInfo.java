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
 * The ZAPI typedef {@code route-info}.
 */
@Typedef("route-info")
public class RouteInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String creator;
    private String nextHop;

    @Element("creator")
    @Type("string")
    @Optional
    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreator() {
        return creator;
    }

    public RouteInfo withCreator(String creator) {
        this.creator = creator;
        return this;
    }

    @Element("next-hop")
    @Type("string")
    @Optional
    public void setNextHop(String nextHop) {
        this.nextHop = nextHop;
    }

    public String getNextHop() {
        return nextHop;
    }

    public RouteInfo withNextHop(String nextHop) {
        this.nextHop = nextHop;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RouteInfo)) {
            return false;
        }
        RouteInfo that = (RouteInfo) obj;
        return new EqualsBuilder().
            append(this.creator, that.creator).
            append(this.nextHop, that.nextHop).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.creator).
            append(this.nextHop).
            toHashCode();
    }
}
