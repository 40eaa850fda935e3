/*
 * Serializable record of one logical interface: its IPv4 address, netmask, default gateway, home
 * node, home port and name. It also carries a grid selectable flag and the owning vFiler and
 * controller names. The constructors chain downward, so the two shorter ones fill the network
 * fields with empty strings rather than null. The vFiler and controller names start null.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class LifInformation implements Serializable
{

	private static final long serialVersionUID = 6995636693382043899L;

	private  String ipv4Address;

	private  String netmask;

	private  String defaultGateway;

	private  String homeNode;

	private  String homePort;

	private  String lifName;

    /**
     * Checks whether an entry is selectable in the grid.
     */
    private boolean isSelectable;

    private String vfilerName;

    private String controllerName;

	/**
	 * False on a new instance, because no constructor sets it.
	 */
	public boolean isSelectable() {
        return isSelectable;
    }

    public void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    /**
     * Stores the six values as given with no checks, so null arguments stay null.
     */
    public LifInformation(String ipv4Address, String netmask, String defaultGateway, String homeNode,
			String homePort, String lifName)
	{
		this.ipv4Address 	= ipv4Address;
		this.netmask 		= netmask;
		this.defaultGateway = defaultGateway;
		this.homeNode 		= homeNode;
		this.homePort 		= homePort;
		this.lifName 		= lifName;
	}

	/*
	 * Constructor called when LIF Info is unknown.
	 */
	public LifInformation(String ipv4Address)
	{
		// Fills every field except the address with an empty string, so those getters return ""
		// instead of null when details are unknown.
		this(ipv4Address, "", "", "", "", "");
	}

	/*
	 * Default constructor
	 */
	public LifInformation()
	{
		// Delegates to the one-argument constructor, so even the address starts as an empty
		// string.
		this("");
	}

	public void setIpv4Address(String ipv4Address)
	{
		this.ipv4Address = ipv4Address;
	}

	public String getIpv4Address()
	{
		return ipv4Address;
	}

	public void setNetmask(String netmask)
	{
		this.netmask = netmask;
	}

	public String getNetmask()
	{
		return netmask;
	}

	public void setDefaultGateway(String defaultGateway)
	{
		this.defaultGateway = defaultGateway;
	}

	public String getDefaultGateway()
	{
		return defaultGateway;
	}

	public void setHomeNode(String homeNode)
	{
		this.homeNode = homeNode;
	}

	public String getHomeNode()
	{
		return homeNode;
	}

	public void setHomePort(String homePort)
	{
		this.homePort = homePort;
	}

	public String getHomePort()
	{
		return homePort;
	}

    /**
     * @return the lifName
     */
    public String getLifName()
    {
        return lifName;
    }

    /**
     * @param lifName the lifName to set
     */
    public void setLifName(String lifName)
    {
        this.lifName = lifName;
    }

    public String getVfilerName() {
        return vfilerName;
    }

    public void setVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }
}
