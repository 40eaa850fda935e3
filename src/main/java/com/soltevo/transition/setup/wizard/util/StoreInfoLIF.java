package com.soltevo.transition.setup.wizard.util;

import com.soltevo.ontap.api.net.NetPlacementCache;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.common.util.LifInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class holds LIF related parameters until they are needed.
 */
public final class StoreInfoLIF {

    /**
     * LIF details from 7-Mode, keyed by IP address.
     */
    private final transient Map<String, LifInfo> ip7ModeLifInfoMap;

    /**
     * New LIF details, keyed by IP address.
     */
    private final transient Map<String, LifInfo> ipNewLifInfoMap;

    /**
     * The ips explicitly selected by the user.
     */
    private final transient List<String> userSelectedIpAddressSet;

	/**
	 * Holds auto placed LIF details. The key is IP address
	 */
	private final transient Map<String, CModeLIF> autoPlacedLifInfoMap;

	/**
	 * Holds user selected LIF details. The key is IP address
	 */
	private final transient Map<String, CModeLIF> clusterLifInfoMap;

	/**
	 * Holds all possible LIF placements. The key is IP <b>address/network
	 * mask</b>
	 */
	private final transient Map<String, List<NetPlacementCache>> ipMaskToPlacementMap;

	private transient final List<ClusterModeLifInformation> sessionLifsList;

	/**
	 * Every collection starts out empty, and all fields are final, so callers change the contents
	 * through the getters.
	 */
	public StoreInfoLIF() {
		ip7ModeLifInfoMap = new HashMap<String, LifInfo>();
		ipNewLifInfoMap = new HashMap<String, LifInfo>();
		userSelectedIpAddressSet = new ArrayList<String>();
		autoPlacedLifInfoMap = new HashMap<String, CModeLIF>();
		clusterLifInfoMap = new HashMap<String, CModeLIF>();
		ipMaskToPlacementMap = new HashMap<String, List<NetPlacementCache>>();
		sessionLifsList = new ArrayList<ClusterModeLifInformation>();
		ip7ModeLifInfoMap.clear();
		ipNewLifInfoMap.clear();
		userSelectedIpAddressSet.clear();
		autoPlacedLifInfoMap.clear();
		clusterLifInfoMap.clear();
		ipMaskToPlacementMap.clear();
		sessionLifsList.clear();
	}

	/**
	 * Gets map of possible LIF Placements for an IP. This
	 * ipMaskToPlacementMap is HashMap: key is IP and Mask separated by "/". Ex:
	 * "192.168.152.1/255.255.255.0" value is list of placements for given
	 * IP.
	 *
	 * @return ipMaskToPlacementMap
	 */
	public Map<String, List<NetPlacementCache>> getIpMaskToPlacementMap() {
		return ipMaskToPlacementMap;
	}

	/**
	 * Gets map of auto placed LIFs. This
	 * autoPlacedLifInfoMap is HashMap: key is IP and value is CModeLIF object.
	 *
	 * @return autoPlacedLifInfoMap
	 */
	public Map<String, CModeLIF> getAutoPlacedLifInfoMap() {
		return autoPlacedLifInfoMap;
	}

	/**
	 * Gets map of user selected LIFs. This clusterLifInfoMap is HashMap: key
	 * is IP and value is CModeLIF object.
	 *
	 * @return clusterLifInfoMap
	 */
	public Map<String, CModeLIF> getClusterLifInfoMap() {
		return clusterLifInfoMap;
	}

    /**
     * Gets Map of LIF Details from 7-Mode. The key of Map is IP.
     *
     * @return ip7ModeLifInfoMap
     */
    public Map<String, LifInfo> getIp7ModeLifInfoMap() {
        return ip7ModeLifInfoMap;
    }

    /**
     * @return the ipNewLifInfoMap
     */
    public Map<String, LifInfo> getIpNewLifInfoMap() {
        return ipNewLifInfoMap;
    }

    /**
     * @return the userSelectedIpAddressSet
     */
    public List<String> getUserSelectedIpAddressSet() {
        // Despite its name this is a List, so duplicates are allowed and insertion order is kept.
        return userSelectedIpAddressSet;
    }

	public List<ClusterModeLifInformation> getSessionLifsList() {
		return sessionLifsList;
	}

}
