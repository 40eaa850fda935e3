/*
 * Holds one LIF's settings (IPv4 address, netmask, default gateway, home node and home port)
 * together with two flags, newLif and created. The constructor derives newLif from the four fields
 * other than the address, and every field can be changed afterwards through setters. equals,
 * hashCode, compareTo and toString all read the same seven fields in the same order, so two equal
 * instances also compare as zero and share a hash code.
 */
package com.soltevo.transition.common.util;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Bean for holding LIF information.
 *
 */
public class LifInfo implements Comparable<LifInfo> {
    private String ipv4Address;
    private String netmask;
    private String defaultGateway;
    private String homeNode;
    private String homePort;

    /**
     * True when at least one of netmask, gateway, home port or home node was non-blank at
     * construction. It is not recomputed when those setters run later, so only setNewLif changes
     * it afterwards.
     */
    private boolean newLif;
    /**
     * Starts false in every constructor and changes only through setCreated.
     */
    private boolean created;

    public LifInfo(final String ipv4Address, final String netmask, final String defaultGateway, final String homeNode,
            final String homePort) {
        this.ipv4Address = ipv4Address;
        this.netmask = netmask;
        this.defaultGateway = defaultGateway;
        this.homeNode = homeNode;
        this.homePort = homePort;

        // The address plays no part here. With a netmask given and the other three null or empty,
        // the conjunction is false and newLif becomes true. With all four blank, as from the
        // one-argument constructor, newLif is false. StringUtils.isBlank treats null, empty and
        // whitespace-only strings alike.
        this.newLif = !(StringUtils.isBlank(netmask) &&
                StringUtils.isBlank(defaultGateway) &&
                StringUtils.isBlank(homePort) &&
                StringUtils.isBlank(homeNode));
    }

    public LifInfo(final String ipv4Address) {
        this(ipv4Address, "", "", "", "");
    }

    /**
     * Yields an empty address, empty other fields, and both flags false.
     */
    public LifInfo() {
        this("");
    }

    public void setIpv4Address(final String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public String getIpv4Address() {
        return this.ipv4Address;
    }

    public void setNetmask(final String netmask) {
        this.netmask = netmask;
    }

    public String getNetmask() {
        return this.netmask;
    }

    public void setDefaultGateway(final String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public String getDefaultGateway() {
        return this.defaultGateway;
    }

    public void setHomeNode(final String homeNode) {
        this.homeNode = homeNode;
    }

    public String getHomeNode() {
        return this.homeNode;
    }

    public void setHomePort(final String homePort) {
        this.homePort = homePort;
    }

    public String getHomePort() {
        return this.homePort;
    }

    public void setNewLif(final boolean newLif) {
        this.newLif = newLif;
    }

    public boolean isNewLif() {
        return this.newLif;
    }

    public void setCreated(final boolean created) {
        this.created = created;
    }

    public boolean isCreated() {
        return this.created;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("ipv4Address", this.ipv4Address).
                append("netmask", this.netmask).
                append("defaultGateway", this.defaultGateway).
                append("homeNode", this.homeNode).
                append("homePort", this.homePort).
                append("newLif", this.isNewLif()).
                append("created", this.created).
                toString();
    }

    /**
     * Every field is mutable, so changing one after the object is stored in a hash-based
     * collection alters both its hash code and its equality.
     */
    @Override
    public boolean equals(final Object obj) {
        boolean isEquals;

        if (obj == null) {
            isEquals = false;
        } else if (obj == this) {
            isEquals = true;
        } else if (obj instanceof LifInfo) {
            final LifInfo rhs = (LifInfo) obj;
            isEquals = new EqualsBuilder().
                    append(this.ipv4Address, rhs.ipv4Address).
                    append(this.netmask, rhs.netmask).
                    append(this.defaultGateway, rhs.defaultGateway).
                    append(this.homeNode, rhs.homeNode).
                    append(this.homePort, rhs.homePort).
                    append(this.isNewLif(), rhs.isNewLif()).
                    append(this.created, rhs.created).
                    isEquals();
        } else {
            isEquals = false;
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.ipv4Address).
            append(this.netmask).
            append(this.defaultGateway).
            append(this.homeNode).
            append(this.homePort).
            append(this.isNewLif()).
            append(this.created).
            toHashCode();
    }

    /**
     * Orders by address first, then netmask, gateway, home node and home port, then the two flags.
     * CompareToBuilder puts null strings before non-null ones and false before true. rhs must not
     * be null, since its fields are read directly.
     */
    @Override
    public int compareTo(final LifInfo rhs) {
        return new CompareToBuilder().
            append(this.ipv4Address, rhs.ipv4Address).
            append(this.netmask, rhs.netmask).
            append(this.defaultGateway, rhs.defaultGateway).
            append(this.homeNode, rhs.homeNode).
            append(this.homePort, rhs.homePort).
            append(this.isNewLif(), rhs.isNewLif()).
            append(this.created, rhs.created).
            toComparison();
    }
}
