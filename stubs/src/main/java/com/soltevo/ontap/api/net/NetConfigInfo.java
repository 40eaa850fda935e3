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
 * The ZAPI typedef {@code net-config-info}.
 */
@Typedef("net-config-info")
public class NetConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<IfgrpInfo> ifgrps;
    private List<RouteInfo> routes;
    private List<VlanInfo> vlans;

    @Element("ifgrps")
    @Type("ifgrp-info[]")
    @Optional
    public void setIfgrps(List<IfgrpInfo> ifgrps) {
        this.ifgrps = ifgrps;
    }

    public List<IfgrpInfo> getIfgrps() {
        return ifgrps;
    }

    public NetConfigInfo withIfgrps(List<IfgrpInfo> ifgrps) {
        this.ifgrps = ifgrps;
        return this;
    }

    @Element("routes")
    @Type("route-info[]")
    @Optional
    public void setRoutes(List<RouteInfo> routes) {
        this.routes = routes;
    }

    public List<RouteInfo> getRoutes() {
        return routes;
    }

    public NetConfigInfo withRoutes(List<RouteInfo> routes) {
        this.routes = routes;
        return this;
    }

    @Element("vlans")
    @Type("vlan-info[]")
    @Optional
    public void setVlans(List<VlanInfo> vlans) {
        this.vlans = vlans;
    }

    public List<VlanInfo> getVlans() {
        return vlans;
    }

    public NetConfigInfo withVlans(List<VlanInfo> vlans) {
        this.vlans = vlans;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetConfigInfo)) {
            return false;
        }
        NetConfigInfo that = (NetConfigInfo) obj;
        return new EqualsBuilder().
            append(this.ifgrps, that.ifgrps).
            append(this.routes, that.routes).
            append(this.vlans, that.vlans).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.ifgrps).
            append(this.routes).
            append(this.vlans).
            toHashCode();
    }
}
