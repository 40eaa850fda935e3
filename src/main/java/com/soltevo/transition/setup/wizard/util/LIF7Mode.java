package com.soltevo.transition.setup.wizard.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one 7-Mode interface; the default constructor uses "-" as a placeholder in every text
 * field instead of null.
 */
public final class LIF7Mode {

    private String ipAddress; // ip_address

    private String port; // HomePort

    private String netMask; // Netmask

    private String gateway;

    private List<String> allowedProtocolList;

	public LIF7Mode() {
		this.setIpAddress("-");
		this.setPort("-");
		this.setNetMask("-");
		this.setGateway("-");
		this.setAllowedProtocolList(new ArrayList<String>());
	}

	/**
	 * The copy shares the same protocol list, so a change to the list through either object is
	 * seen by both.
	 */
	public LIF7Mode(LIF7Mode lif7Mode) {
		this.setIpAddress(lif7Mode.ipAddress);
		this.setPort(lif7Mode.port);
		this.setNetMask(lif7Mode.netMask);
		this.setGateway(lif7Mode.gateway);
		this.setAllowedProtocolList(lif7Mode.allowedProtocolList);
	}

    /**
     * Get the IP Address
     *
     * @return String The IP Address
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Set IP Address
     *
     * @param ipAddress The IP Address
     */
    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Get the Port
     *
     * @return String The Port
     */
    public String getPort() {
        return port;
    }

    /**
     * Set Port
     *
     * @param port The port
     */
    public void setPort(final String port) {
        this.port = port;
    }

    /**
     * Get the Net Mask
     *
     * @return String The Net Mask
     */
    public String getNetMask() {
        return netMask;
    }

    /**
     * Set Net Mask
     *
     * @param netMask The net Mask
     */
    public void setNetMask(final String netMask) {
        this.netMask = netMask;
    }

    /**
     * Set the Gateway
     *
     * @param gateway The gateway
     */
    public void setGateway(final String gateway) {
        this.gateway = gateway;
    }

    /**
     * Get the gateway
     *
     * @return String The gateway
     */
    public String getGateway() {
        return gateway;
    }

    /**
     * @param allowedProtocolList the allowedProtocolList to set
     */
    public void setAllowedProtocolList(final List<String> allowedProtocolList) {
        this.allowedProtocolList = allowedProtocolList;
    }

    /**
     * @return the allowedProtocolList
     */
    public List<String> getAllowedProtocolList() {
        return allowedProtocolList;
    }

}
