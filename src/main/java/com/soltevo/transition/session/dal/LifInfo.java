package com.soltevo.transition.session.dal;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class encapsulates the information specified by the user for the C-mode lif during a <tt>transition
 * start/modify</tt> command.
 *
 */
public class LifInfo implements Comparable<LifInfo> {

    // C-mode Lif ip address.
    private String ipv4Address;

    // Subnetmask of the C-mode Lif.
    private String netmask;

    // Default gateway for the Lif.
    private String defaultGateway;

    // Home node of the Lif.
    private String homeNode;

    // Home port of the Lif.
    private String homePort;

    /**
     * <tt>true</tt> if this interface is part of <tt>transition start/modify --lif</tt> command.
     */
    private boolean newLif;

    /**
     * <tt>true</tt> indicates that the lif has been already created.
     */
    private boolean created;

    /**
     * Constructor.
     *
     * @param ipv4Address
     *            IPV4 address
     * @param netmask
     *            network mask
     * @param defaultGateway
     *            default gateway
     * @param homeNode
     *            home node
     * @param homePort
     *            home port
     */
    public LifInfo(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort) {
        this.ipv4Address = ipv4Address;
        this.netmask = netmask;
        this.defaultGateway = defaultGateway;
        this.homeNode = homeNode;
        this.homePort = homePort;
        // newLif is true when any of netmask, gateway, home port or home node is non-blank. An
        // address given alone counts as an existing lif. The setters below do not recompute it, so
        // call setNewLif after changing these fields.
        this.newLif = (!StringUtils.isBlank(netmask)) || (!StringUtils.isBlank(defaultGateway))
                || (!StringUtils.isBlank(homePort)) || (!StringUtils.isBlank(homeNode));
    }

    /**
     * Constructor.
     *
     * @param ipv4Address
     *            IPV4 address
     */
    public LifInfo(String ipv4Address) {
        // All optional fields are empty, so newLif is false.
        this(ipv4Address, "", "", "", "");
    }

    /**
     * Empty constructor.
     */
    public LifInfo() {
        // The address is empty and newLif is false.
        this("");
    }

    /**
     * Sets the IPv4 address.
     *
     * @param ipv4Address
     *            IPv4 address.
     */
    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    /**
     * Returns the IPv4 address.
     *
     * @return the IPv4 address.
     */
    public String getIpv4Address() {
        return ipv4Address;
    }

    /**
     * Sets the Netmask.
     *
     * @param netmask
     *            the netmask.
     */
    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    /**
     * Returns the Netmask.
     *
     * @return the Netmask.
     */
    public String getNetmask() {
        return netmask;
    }

    /**
     * Sets the default gateway.
     *
     * @param defaultGateway
     *            the default gateway.
     */
    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    /**
     * Returns the default gateway.
     *
     * @return the default gateway.
     */
    public String getDefaultGateway() {
        return defaultGateway;
    }

    /**
     * Sets the home node.
     *
     * @param homeNode
     *            the home node.
     */
    public void setHomeNode(String homeNode) {
        this.homeNode = homeNode;
    }

    /**
     * Returns the home node.
     *
     * @return the home node.
     */
    public String getHomeNode() {
        return homeNode;
    }

    /**
     * Sets the home port.
     *
     * @param homePort
     *            the home port.
     */
    public void setHomePort(String homePort) {
        this.homePort = homePort;
    }

    /**
     * Returns the home port.
     *
     * @return the home port.
     */
    public String getHomePort() {
        return homePort;
    }

    /**
     * Sets whether the interface is newly created or part of <tt>transition start/modify --lif</tt> command.
     *
     * @param newLif
     *            <tt>true</tt> if this lif is newly created; <tt>false</tt> otherwise.
     */
    public void setNewLif(boolean newLif) {
        this.newLif = newLif;
    }

    /**
     * Returns <tt>true</tt> if this lif is specified as part of <tt>transition start/modify --lif</tt> command;
     * <tt>false</tt> otherwise.
     *
     * @return <tt>true</tt> if this lif is newly created; <tt>false</tt> otherwise.
     */
    public boolean isNewLif() {
        return newLif;
    }

    /**
     * Sets whether this lif is already created.
     *
     * @param isCreated indicate whether this lif has been created in a previous call or not.
     */
    public void setCreated(boolean isCreated) {
        this.created = isCreated;
    }

    /**
     * Returns if this lif is already created in previous call.
     *
     * @return <tt>true</tt> if this lif is already created; <tt>false</tt> otherwise.
     */
    public boolean isCreated() {
        return this.created;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("ipv4Address", ipv4Address).append("netmask", netmask)
                .append("defaultGateway", defaultGateway).append("homeNode", homeNode).append("homePort", homePort)
                .append("newLif", this.isNewLif()).append("created", created).toString();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals;
        if (obj == null) {
            isEquals = false;
        } else if (obj == this) {
            isEquals = true;
        } else if (obj instanceof LifInfo) {
            final LifInfo rhs = (LifInfo) obj;
            // Every field takes part, including newLif and created. Changing the created flag on
            // an instance stored in a hashed collection changes its hash.
            isEquals = new EqualsBuilder().append(ipv4Address, rhs.ipv4Address).append(netmask, rhs.netmask)
                    .append(defaultGateway, rhs.defaultGateway).append(homeNode, rhs.homeNode)
                    .append(homePort, rhs.homePort).append(this.isNewLif(), rhs.isNewLif())
                    .append(created, rhs.created).isEquals();
        } else {
            isEquals = false;
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // This hashes the same fields, in the same order, as equals.
        return new HashCodeBuilder().append(ipv4Address).append(netmask).append(defaultGateway).append(homeNode)
                .append(homePort).append(this.isNewLif()).append(created).toHashCode();
    }

    @Override
    public int compareTo(LifInfo rhs) {
        // Ordering is primarily by the address string, then each remaining field in turn.
        // compareTo returns 0 exactly when equals is true.
        return new CompareToBuilder().append(ipv4Address, rhs.ipv4Address).append(netmask, rhs.netmask)
                .append(defaultGateway, rhs.defaultGateway).append(homeNode, rhs.homeNode)
                .append(homePort, rhs.homePort).append(this.isNewLif(), rhs.isNewLif()).append(created, rhs.created)
                .toComparison();
    }


}
