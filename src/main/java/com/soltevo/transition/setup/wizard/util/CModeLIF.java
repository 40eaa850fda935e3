package com.soltevo.transition.setup.wizard.util;

import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Holds one cluster LIF as the wizard edits it, keyed elsewhere by IP address.
 */
public final class CModeLIF {

    private String vserverName;

    private String ipAddress; // ip_address

    private String gateway;

    private String routingGroup;

    private String lifName; // logical

    private String homeNode;

    private String homePort;

    private String netMask;

    private String existAtOrigin;

    private CmodeVolumeStore.OPERATION operation;

    private String lifState;

	/**
	 * Fills every text field with the empty string so the getters never return null for a new LIF,
	 * apart from lifState, which stays null.
	 */
	public CModeLIF() {
		this.setVserverName("");
		this.setIpAddress("");
		this.setGateway("");
		this.setLifName("");
		this.setRoutingGroup("");
		this.setHomeNode("");
		this.setHomePort("");
		this.setNetMask("");
		this.setExistAtOrigin("");
		this.setOperation(CmodeVolumeStore.OPERATION.NOP);
	}

	/**
	 * Copies field by field but leaves out lifState, so the copy works the state out again from
	 * the cluster LIF details on first read.
	 */
	public CModeLIF(CModeLIF cModeLIF) {
		this.setVserverName(cModeLIF.vserverName);
		this.setIpAddress(cModeLIF.ipAddress);
		this.setGateway(cModeLIF.gateway);
		this.setLifName(cModeLIF.lifName);
		this.setRoutingGroup(cModeLIF.routingGroup);
		this.setHomeNode(cModeLIF.homeNode);
		this.setHomePort(cModeLIF.homePort);
		this.setNetMask(cModeLIF.netMask);
		this.setExistAtOrigin(cModeLIF.existAtOrigin);
		this.setOperation(cModeLIF.operation);
	}

	/**
	 * Routing group and LIF name are left null here, and the vserver comes from LifUtil rather
	 * than from lifInfo.
	 */
	public CModeLIF(ClusterModeLifInformation lifInfo) {
		this.setGateway(lifInfo.getDefaultGateway());
		this.setHomeNode(lifInfo.getHomeNode());
		this.setHomePort(lifInfo.getHomePort());
		this.setIpAddress(lifInfo.getIpAddress());
		this.setOperation(CmodeVolumeStore.OPERATION.NOP);
		this.setNetMask(lifInfo.getNetmask());
		this.setVserverName(LifUtil.getVserverName());
		this.setLifState(lifInfo.getCModeLifState());
		// Sets the origin flag up front here, so the lazy lookup in getExistAtOrigin is skipped
		// for LIFs built from cluster data.
		this.setExistAtOrigin((LifUtil.doesIPExistsOn7ModeFiler(lifInfo
				.getIpAddress())) ? "Yes" : "No");
	}

    /**
     * Set the home node.
     *
     * @param clusterHomeNode The clusterHomeNode to set.
     */
    public void setHomeNode(final String clusterHomeNode) {
        homeNode = clusterHomeNode;
    }

    /**
     * Get the home node.
     *
     * @return String The home node.
     */
    public String getHomeNode() {
        return homeNode;
    }

    /**
     * Set the cluster home port.
     *
     * @param clusterHomePort The cluster home port to set.
     */
    public void setHomePort(final String clusterHomePort) {
        homePort = clusterHomePort;
    }

    /**
     * Get the cluster home port.
     *
     * @return String The cluster home port.
     */

    public String getHomePort() {
        return homePort;
    }

    /**
     * Set the cluster net mask.
     *
     * @param clusterNetMask The cluster net mask.
     */
    public void setNetMask(final String clusterNetMask) {
        netMask = clusterNetMask;
    }

    /**
     * Get the cluster net mask.
     *
     * @return String The cluster net mask.
     */
    public String getNetMask() {
        return netMask;
    }

	public void setLifName(String logical) {
		this.lifName = logical;
	}

	public String getLifName() {
		return lifName;
	}

	public void setExistAtOrigin(String existAtOrigin) {
		this.existAtOrigin = existAtOrigin;
	}

	/**
	 * A blank value is worked out from the IP address on first call and cached, so later changes
	 * to the IP address do not update it.
	 */
	public String getExistAtOrigin() {
		if (StringUtils.isBlank(this.existAtOrigin)) {
			this.existAtOrigin = (LifUtil
					.doesIPExistsOn7ModeFiler(this.ipAddress)) ? "Yes" : "No";
		}
		return this.existAtOrigin;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setOperation(CmodeVolumeStore.OPERATION operation) {
		this.operation = operation;
	}

	public CmodeVolumeStore.OPERATION getOperation() {
		return operation;
	}

	public void setVserverName(String vserverName) {
		this.vserverName = vserverName;
	}

	public String getVserverName() {
		return vserverName;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getGateway() {
		return this.gateway;
	}

	public void setRoutingGroup(String routingGroup) {
		this.routingGroup = routingGroup;
	}

	public String getRoutingGroup() {
		return this.routingGroup;
	}

    /**
     * Set the state of the cluster LIF.
     *
     * @param lifState The LIF state to set.
     */
    public void setLifState(final String lifState) {
        this.lifState = lifState;
    }

    /**
     * Get the cluster LIF state.
     *
     * @return String LIF state.
     */
    public String getLifState() {
		// A blank state is filled in from the cluster LIF details and cached, so a LIF missing
		// from that map reads as "To be created".
		if (StringUtils.isBlank(this.lifState)) {
			this.lifState = LifUtil.getClusterLifDetails().containsKey(
					this.ipAddress) ? "Pre-existing" : "To be created";
        }
        return lifState;
    }

    /**
     * Checked again against the session list on every call and not cached; a null IP address
     * throws NullPointerException.
     */
    public String getExistAtSession() {
        String exist = "No";
        for (final ClusterModeLifInformation lif : LifUtil.getLifListFromSession()) {
            if (this.getIpAddress().equals(lif.getIpAddress())) {
                exist = "Yes";
                break;
            }
        }
        return exist;
    }

    /**
     * This function will check if an LIF data exists on the cluster or not.
     *
     * @return boolean true-True if the LIF already exists on cluster, false -
     * otherwise.
     */
    public boolean isExistAtCluster() {

        // Anything other than exactly "To be created" counts as existing, including a state set
        // from cluster data.
        return !"To be created".equals(getLifState());
    }

}
