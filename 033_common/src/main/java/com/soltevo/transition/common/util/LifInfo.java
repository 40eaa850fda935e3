/*
 * Holds one IPv4 LIF's address, netmask, gateway, home node and home port, plus three flags:
 * newLif, existingOn7Mode and created. The five-argument constructor derives newLif from whether
 * any network setting other than the address was given. The other fields are only plain getters
 * and setters. equals, hashCode and compareTo all use the same eight fields, so equal objects hash
 * alike and compare as 0.
 */
package com.soltevo.transition.common.util;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LifInfo implements Comparable<LifInfo> {

    private String ipv4Address;

    private String netmask;

    private String defaultGateway;

    private String homeNode;

    private String homePort;

    /**
     * Derived only by the five-argument constructor; the no-argument constructor leaves it false
     * until setNewLif is called.
     */
    private boolean newLif;

    private boolean existingOn7Mode;

    private boolean created;

    /**
     * Leaves every string null and all three flags false.
     */
    public LifInfo(){
        super();
    }

    public LifInfo (String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort){
        super();
        this.ipv4Address = ipv4Address;
        this.netmask = netmask;
        this.defaultGateway = defaultGateway;
        this.homeNode = homeNode;
        this.homePort = homePort;
        // A new LIF is needed if any of netmask, default gateway, homeNode or homePort is given.
        this.newLif = ! ( StringUtils.isBlank(netmask) && StringUtils.isBlank(defaultGateway)
                && StringUtils.isBlank(homePort) && StringUtils.isBlank(homeNode));
    }

    /**
     * @param ipv4Address
     *            the ipv4Address to set
     */
    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    /**
     * @return the ipv4Address
     */
    public String getIpv4Address() {
        return ipv4Address;
    }

    /**
     * @param netmask
     *            the netmask to set
     */
    public void setNetmask(String netmask) {
        // Setting this or the gateway, node or port later does not recompute newLif; call
        // setNewLif yourself if the answer should change.
        this.netmask = netmask;
    }

    /**
     * @return the netmask
     */
    public String getNetmask() {
        return netmask;
    }

    /**
     * @param defaultGateway
     *            the defaultGateway to set
     */
    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    /**
     * @return the defaultGateway
     */
    public String getDefaultGateway() {
        return defaultGateway;
    }

    /**
     * @param homeNode
     *            the homeNode to set
     */
    public void setHomeNode(String homeNode) {
        this.homeNode = homeNode;
    }

    /**
     * @return the homeNode
     */
    public String getHomeNode() {
        return homeNode;
    }

    /**
     * @param homePort
     *            the homePort to set
     */
    public void setHomePort(String homePort) {
        this.homePort = homePort;
    }

    /**
     * @return the homePort
     */
    public String getHomePort() {
        return homePort;
    }

    /**
     * @param existingOn7Mode
     *            the existingOn7Mode to set
     */
    public void setExistingOn7Mode(boolean existingOn7Mode) {
        this.existingOn7Mode = existingOn7Mode;
    }

    /**
     * @return the existingOn7Mode
     */
    public boolean isExistingOn7Mode() {
        return existingOn7Mode;
    }

    /**
     * @param newLif
     *            the newLif to set
     */
    public void setNewLif(boolean newLif) {
        this.newLif = newLif;
    }

    /**
     * @return the newLif
     */
    public boolean isNewLif() {
        return newLif;
    }

    /**
     * @param created the created to set
     */
    public void setCreated(boolean created) {
        this.created = created;
    }

    /**
     * @return the created
     */
    public boolean isCreated() {
        return created;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("ipv4Address", ipv4Address).append("netmask", netmask)
                .append("defaultGateway", defaultGateway).append("homeNode", homeNode).append("homePort", homePort)
                .append("newLif", isNewLif()).append("existingOn7Mode", isExistingOn7Mode()).append("created", created).toString();
    }

    /**
     * Strings are compared null-safely by EqualsBuilder, so two null netmasks count as equal; only
     * another LifInfo can be equal.
     */
    @Override
    public boolean equals(Object obj) {

        boolean isEquals = false;
        if (obj == null) {
            isEquals = false;
        }
        else if (obj == this) {
            isEquals = true;
        }
        else if (obj instanceof LifInfo) {
            final LifInfo that = (LifInfo) obj;
            isEquals = new EqualsBuilder().append(ipv4Address, that.ipv4Address).append(netmask, that.netmask)
                    .append(defaultGateway, that.defaultGateway).append(homeNode, that.homeNode)
                    .append(homePort, that.homePort).append(isNewLif(), that.isNewLif())
                    .append(isExistingOn7Mode(), that.isExistingOn7Mode()).append(created, that.created).isEquals();
        }

        return isEquals;
    }

    /**
     * Hashes the same fields that equals compares; changing any of them after the object is stored
     * in a hash-based set or map changes its hash, and the object can no longer be found there.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(ipv4Address).append(netmask).append(defaultGateway).append(homeNode)
                .append(homePort).append(isNewLif()).append(existingOn7Mode).append(created).toHashCode();
    }

    /**
     * Orders by ipv4Address first, then netmask, gateway, home node, home port and the three
     * flags, in that order. CompareToBuilder sorts a null string before any non-null one and false
     * before true. The argument must not be null, since its fields are read directly.
     */
    @Override
    public int compareTo(LifInfo that) {
        return new CompareToBuilder().append(this.ipv4Address, that.ipv4Address).append(this.netmask, that.netmask)
        .append(this.defaultGateway, that.defaultGateway).append(this.homeNode, that.homeNode)
        .append(this.homePort, that.homePort).append(this.isNewLif(), that.isNewLif())
        .append(this.isExistingOn7Mode(), that.isExistingOn7Mode()).append(this.created, that.created).toComparison();
    }
}
