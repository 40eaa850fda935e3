/*
 * Describes one logical network interface: an IPv4 address, a netmask, a default gateway, a home
 * node and port, and the vserver that owns it. It also carries three flags: newLif,
 * existingOn7Mode and created. The full constructor derives newLif from whether any of the network
 * placement fields were supplied, while the other two flags start false and change only through
 * their setters. equals, hashCode, compareTo and toString all use the same nine fields, so two
 * LIFs that differ in any one of them, including a flag, are unequal and sort apart.
 */
package com.soltevo.transition.common.util;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/*******************************************************************************
 * This class represents LIF information such as IP address, netmask, default gateway, home node and home port.
 */
public class LifInfo implements Comparable<LifInfo>
{
    private String ipv4Address;

    private String netmask;

    private String defaultGateway;

    private String homeNode;

    private String homePort;

    /**
     * Null when the five-argument constructor is used.
     */
    private String containingVserver;

    /**
     * Set at construction from the netmask, gateway, home port and home node. It is not refreshed
     * when those setters are called later, so a caller that fills the fields in afterwards must
     * also call setNewLif.
     */
    private boolean newLif;

    /**
     * Defaults to false and is changed only by setExistingOn7Mode.
     */
    private boolean existingOn7Mode;

    /**
     * Defaults to false and is changed only by setCreated.
     */
    private boolean created;

    /**
     * Leaves every string null and every flag false. Because this constructor skips the
     * derivation, newLif stays false even after setters supply a netmask or port.
     */
    public LifInfo()
    {
    }

    public LifInfo(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort)
    {
        // Delegates with a null containing vserver, so newLif is derived in the same way.
        this(ipv4Address, netmask, defaultGateway, homeNode, homePort, null);
    }

    public LifInfo(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort,
            String containingVserver)
    {
        this.ipv4Address = ipv4Address;
        this.netmask = netmask;
        this.defaultGateway = defaultGateway;
        this.homeNode = homeNode;
        this.homePort = homePort;
        this.containingVserver = containingVserver;
        // The address and containing vserver play no part here. A LIF given only an address counts
        // as not new, and adding any one non-blank netmask, gateway, home port or home node makes
        // it new. For example, a home port of "e0a" alone gives true, while whitespace-only values
        // give false.
        this.newLif =
                !StringUtils.isBlank(netmask) || !StringUtils.isBlank(defaultGateway) || !StringUtils.isBlank(homePort)
                        || !StringUtils.isBlank(homeNode);
    }

    /***************************************************************************
     * 
     * @param ipv4Address
     */
    public void setIpv4Address(String ipv4Address)
    {
        this.ipv4Address = ipv4Address;
    }

    /***************************************************************************
     * 
     * @return ipv4Address
     */
    public String getIpv4Address()
    {
        return ipv4Address;
    }

    /***************************************************************************
     * 
     * @param netmask
     */
    public void setNetmask(String netmask)
    {
        this.netmask = netmask;
    }

    /***************************************************************************
     * 
     * @return netmask
     */
    public String getNetmask()
    {
        return netmask;
    }

    /***************************************************************************
     * 
     * @param defaultGateway
     */
    public void setDefaultGateway(String defaultGateway)
    {
        this.defaultGateway = defaultGateway;
    }

    /***************************************************************************
     * 
     * @return defaultGateway
     */
    public String getDefaultGateway()
    {
        return defaultGateway;
    }

    /***************************************************************************
     * 
     * @param homeNode
     */
    public void setHomeNode(String homeNode)
    {
        this.homeNode = homeNode;
    }

    /***************************************************************************
     * 
     * @return homeNode
     */
    public String getHomeNode()
    {
        return homeNode;
    }

    /***************************************************************************
     * 
     * @param homePort
     */
    public void setHomePort(String homePort)
    {
        this.homePort = homePort;
    }

    /***************************************************************************
     * 
     * @return homePort
     */
    public String getHomePort()
    {
        return homePort;
    }

    /***************************************************************************
     * 
     * @param existingOn7Mode
     */
    public void setExistingOn7Mode(boolean existingOn7Mode)
    {
        this.existingOn7Mode = existingOn7Mode;
    }

    /***************************************************************************
     * 
     * @return existingOn7Mode
     */
    public boolean isExistingOn7Mode()
    {
        return existingOn7Mode;
    }

    /***************************************************************************
     * 
     * @param newLif
     */
    public void setNewLif(boolean newLif)
    {
        // Overrides the value derived in the constructor. This changes equals, hashCode and
        // ordering for this instance.
        this.newLif = newLif;
    }

    /***************************************************************************
     * 
     * @return newLif
     */
    public boolean isNewLif()
    {
        return newLif;
    }

    public void setCreated(boolean created)
    {
        this.created = created;
    }

    public boolean isCreated()
    {
        return created;
    }

    /**
     * @return containingVserver
     */
    public String getContainingVserver()
    {
        return containingVserver;
    }

    /**
     * @param containingVserver containingVserver to set
     */
    public void setContainingVserver(String containingVserver)
    {
        this.containingVserver = containingVserver;
    }

    @Override
    public String toString()
    {
        // Lists all nine fields in the same order used by equals. Null strings appear as the
        // builder's null marker rather than as empty text.
        return new ToStringBuilder(this).append("ipv4Address", this.ipv4Address).append("netmask", this.netmask)
                .append("defaultGateway", this.defaultGateway).append("homeNode", this.homeNode)
                .append("homePort", this.homePort).append("containingVserver", this.containingVserver)
                .append("newLif", this.isNewLif()).append("existingOn7Mode", this.isExistingOn7Mode())
                .append("created", this.created).toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean isEquals;

        if (obj == null)
        {
            isEquals = false;
        }
        else if (obj == this)
        {
            isEquals = true;
        }
        else if (obj instanceof LifInfo)
        {
            LifInfo that = (LifInfo) obj;
            // Any difference in a flag, such as created, makes otherwise identical LIFs unequal.
            // Callers comparing only network settings must compare those fields directly.
            isEquals =
                    new EqualsBuilder().append(this.ipv4Address, that.ipv4Address).append(this.netmask, that.netmask)
                            .append(this.defaultGateway, that.defaultGateway).append(this.homeNode, that.homeNode)
                            .append(this.homePort, that.homePort)
                            .append(this.containingVserver, that.containingVserver)
                            .append(this.isNewLif(), that.isNewLif())
                            .append(this.isExistingOn7Mode(), that.isExistingOn7Mode())
                            .append(this.created, that.created).isEquals();
        }
        else
        {
            isEquals = false;
        }

        return isEquals;
    }

    @Override
    public int hashCode()
    {
        // Reads existingOn7Mode directly but newLif through its getter. Both give the plain field
        // values, so the hash stays consistent with equals.
        return new HashCodeBuilder().append(this.ipv4Address).append(this.netmask).append(this.defaultGateway)
                .append(this.homeNode).append(this.homePort).append(this.containingVserver).append(this.isNewLif())
                .append(this.existingOn7Mode).append(this.created).toHashCode();
    }

    @Override
    public int compareTo(LifInfo that)
    {
        // Orders by address first, then netmask, gateway, home node, home port and vserver, and
        // then the three flags. A null string sorts before a non-null one, and false sorts before
        // true. Two LIFs with the same address are therefore told apart by the next field that
        // differs.
        return new CompareToBuilder().append(this.ipv4Address, that.ipv4Address).append(this.netmask, that.netmask)
                .append(this.defaultGateway, that.defaultGateway).append(this.homeNode, that.homeNode)
                .append(this.homePort, that.homePort).append(this.containingVserver, that.containingVserver)
                .append(this.isNewLif(), that.isNewLif()).append(this.isExistingOn7Mode(), that.isExistingOn7Mode())
                .append(this.created, that.created).toComparison();
    }
}
