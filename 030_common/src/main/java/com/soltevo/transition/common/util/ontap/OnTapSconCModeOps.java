package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.net.NetClusterPingRequest;
import com.soltevo.ontap.api.net.NetIfgrpInfo;
import com.soltevo.ontap.api.net.NetInterfaceGetIterRequest;
import com.soltevo.ontap.api.net.NetInterfaceGetIterResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPortGetIterRequest;
import com.soltevo.ontap.api.net.NetPortGetIterResponse;
import com.soltevo.ontap.api.net.NetPortIfgrpGetRequest;
import com.soltevo.ontap.api.net.NetPortIfgrpGetResponse;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.net.NetRoutingGroupRouteCreateRequest;
import com.soltevo.ontap.api.net.NetRoutingGroupRouteGetRequest;
import com.soltevo.ontap.api.net.NetRoutingGroupRouteGetResponse;
import com.soltevo.ontap.api.net.RoutingGroupRouteInfo;
import com.soltevo.transition.common.constants.SconConstants;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.LifsOnClusterNodeInfo;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Util for common operations concerning the mapping between nodes, qtrees, lifs, vservers and the utility 
 * routines on the SCON destination/storage controller.
 */
public class OnTapSconCModeOps {
	private static final Logger LOGGER = LoggerFactory.getLogger(OnTapSconCModeOps.class);
	private final transient ZapiRunnerCMode zapiRunnerCMode;

	/*
	 * The map of of ipaddress and the corresponding attributes for the cluster
	 * lifs in a cluster ontap7mode cluster (SNx).
	 */
	private final transient Map<String, NetInterfaceInfo> ipAddressInfoMapForSNx = new HashMap<String, NetInterfaceInfo>();

	/**
	 * This flag is true only after a full SNx fetch. While it is set, address lookups answer only
	 * from the full map.
	 */
	private transient boolean ipAddressInfoMapFetched;

	/**
	 * This field stays null until fetchVserverLifs first runs.
	 */
	private transient List<NetInterfaceInfo> vserverLifs;
	private transient boolean vserverLifsFetched;

	/*
	 * The map of of ipaddress and the corresponding attributes for the lifs on
	 * the cluster. This map is re-initialised if the map for cluster lifs is
	 * also fetched.
	 */
	private final transient Map<String, NetInterfaceInfo> cachedIpAddressInfoMap = new HashMap<String, NetInterfaceInfo>();

	private final transient Map<String, List<NetPortInfo>> nodePortInfoMap = new HashMap<String, List<NetPortInfo>>();
	private final transient Map<String, Map<String, NetIfgrpInfo>> perNodeifgrpNameToIfgrpInfoMap = new HashMap<String, Map<String, NetIfgrpInfo>>();

	private final transient List<NetInterfaceInfo> ipAddressInfoMapForFSorLater = new ArrayList<NetInterfaceInfo>();

	/**
	 * @param zapiRunnerCMode
	 *            the client used to query the destination cluster
	 */
	public OnTapSconCModeOps(final ZapiRunnerCMode zapiRunnerCMode) {
		this.zapiRunnerCMode = zapiRunnerCMode;
	}

	/**
	 * @return the client
	 */
	public ZapiRunnerCMode getZapiRunnerCMode() {
		return zapiRunnerCMode;
	}

	/**
	 * Queries the destination cluster for the existence of a LIF by the given
	 * ipAddress
	 * 
	 * @param ipAddress
	 *            IP Address.
	 * @return true -> If found false -> If NOT found.
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public boolean isThisIpPresentOnCluster(final String ipAddress) throws CredentialBankException, ZapiExecutionException {
		final NetInterfaceInfo netInterfaceInfo = this.fetchLifInfoForIpAddress(ipAddress);
		if (netInterfaceInfo == null) {
			return false;
		}

		return true;
	}

	/**
	 * Rebuilds the cluster LIFs list for FSorLater destinations.
	 * 
	 * @return A list of the cluster LIFs which have an address.
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public List<NetInterfaceInfo> refreshAndFetchClusterLifInfoMapForFSorLater() throws CredentialBankException, ZapiExecutionException {
		// clear the retrieved list of LIFs
		ipAddressInfoMapForFSorLater.clear();
		// Retrieve the list of LIFs again
		return fetchClusterLifInfoMapForFSorLater();
	}

	
	/**
	 * Builds the cluster LIFs map for SNx destination.
	 * 
	 * @return A map with LIF IPADDRESS as key and netInterfaceInfo value.
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public Map<String, NetInterfaceInfo> refreshAndFetchClusterLifInfoMap() throws CredentialBankException, ZapiExecutionException {
		// clear the flag so as to retrieve the IPaddresses and info map again
		ipAddressInfoMapFetched = false;
		// Retrieve the IPaddresses and info map again
		return fetchClusterLifInfoMapForSNx();
	}

	/**
	 * Builds the cluster LIFs map for SNx destination.
	 * 
	 * @return A map with LIF IPADDRESS as key and netInterfaceInfo value.
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public Map<String, NetInterfaceInfo> fetchClusterLifInfoMapForSNx() throws CredentialBankException, ZapiExecutionException {
		// build the cache
		if (!ipAddressInfoMapFetched) {
			// clear the retrieved map of IPaddresses and info
			ipAddressInfoMapForSNx.clear();

			final NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
			String nextTag = null;

			do {
				// A null tag on the first pass asks for the first page. Each later pass uses the
				// tag returned by the previous page, and a null next tag ends the loop.
				getIterRequest.withTag(nextTag);

				final NetInterfaceGetIterResponse getResponse = zapiRunnerCMode.executeZapi(getIterRequest);

				if (getResponse.getAttributesList() != null) {
					for (final NetInterfaceInfo info : getResponse.getAttributesList()) {
						// LIFs without an address are skipped, since the address is the map key.
						// If two LIFs share an address, the later one replaces the earlier.
						if (!StringUtils.isEmpty(info.getAddress())) {
							ipAddressInfoMapForSNx.put(info.getAddress(), info);
						}
					}
				}
				nextTag = getResponse.getNextTag();
			} while (nextTag != null);

			// remember that we've filled in this map already
			ipAddressInfoMapFetched = true;

			// clear the map of on the fly queries
			cachedIpAddressInfoMap.clear();
		}

		return ipAddressInfoMapForSNx;
	}

	/**
	 * Builds the cluster LIFs list for FSorLater destinations.
	 * 
	 * @return A list of the cluster LIFs which have an address.
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public List<NetInterfaceInfo> fetchClusterLifInfoMapForFSorLater() throws CredentialBankException, ZapiExecutionException {
		// build the cache
		if (CollectionUtils.isEmpty(ipAddressInfoMapForFSorLater)) {
			final NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
			String nextTag = null;

			do {
				getIterRequest.withTag(nextTag);

				final NetInterfaceGetIterResponse getResponse = zapiRunnerCMode.executeZapi(getIterRequest);

				if (getResponse.getAttributesList() != null) {
					for (final NetInterfaceInfo info : getResponse.getAttributesList()) {
						if (!StringUtils.isEmpty(info.getAddress())) {
							ipAddressInfoMapForFSorLater.add(info);
						}
					}
				}
				nextTag = getResponse.getNextTag();
			} while (nextTag != null);
		}
		return ipAddressInfoMapForFSorLater;
	}

	
	/**
	 * Gets Vserver LIFs 
	 * 
	 * @return A list of the LIFs of the vserver.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<NetInterfaceInfo> fetchVserverLifs() throws CredentialBankException, ZapiExecutionException {
		// build the cache
		if (!vserverLifsFetched) {
			vserverLifs = new ArrayList<NetInterfaceInfo>();

			final NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
			String nextTag = null;

			do {
				getIterRequest.withTag(nextTag);

				// This is a vserver-scoped call, so only the vserver's own LIFs are returned. LIFs
				// without an address are kept, unlike the cluster-wide caches.
				final NetInterfaceGetIterResponse getResponse = zapiRunnerCMode.executeVserverizedZapi(getIterRequest);

				if (getResponse.getAttributesList() != null) {
					vserverLifs.addAll(getResponse.getAttributesList());
				}
				nextTag = getResponse.getNextTag();
			} while (nextTag != null);
			vserverLifsFetched = true;
		}

		return vserverLifs;
	}
	
	/**
	 * Fetches the LIF attributes for the given ipAddress
	 * 
	 * @param ipAddress
	 *            IP address.
	 * @return NetInterfaceInfo LIF attributes.
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public NetInterfaceInfo fetchLifInfoForIpAddress(final String ipAddress) throws CredentialBankException, ZapiExecutionException {
		NetInterfaceInfo ipAddressInfo = null;
		NetInterfaceGetIterResponse getIterResponse = null;

		// A null or blank address returns null without querying the cluster.
		if (!StringUtils.isBlank(ipAddress)) {

			// was the ipAddress map previously retrieved from
			// the remote cluster?
			if (ipAddressInfoMapFetched) {
				// get it from that table
				ipAddressInfo = ipAddressInfoMapForSNx.get(ipAddress);
			} else if (cachedIpAddressInfoMap.containsKey(ipAddress)) {
				// get it from the cache table
				ipAddressInfo = cachedIpAddressInfoMap.get(ipAddress);
			} else {
				// get it directly on the fly.
				final NetInterfaceGetIterRequest netInterfaceGetIterRequest = new NetInterfaceGetIterRequest();
				final NetInterfaceInfo netInterfaceInfoQuery = new NetInterfaceInfo();
				try {
					getIterResponse = zapiRunnerCMode.executeZapi(netInterfaceGetIterRequest.withQuery(netInterfaceInfoQuery
							.withAddress(ipAddress)));

					// Only the first matching record is used when several come back.
					if (getIterResponse != null && getIterResponse.getNumRecords() >= 1) {
						ipAddressInfo = getIterResponse.getAttributesList().get(0);
					}
				} catch (ZapiExecutionException zex) {
					// ignore object-not-found and invalid-input errors
					if (zex.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode() && zex.getErrorCode() != ErrorEnum.EINVALIDINPUTERROR.getCode()) {
						throw zex;
					}
				}
				// store it in the ipaddress cache table
				cachedIpAddressInfoMap.put(ipAddress, ipAddressInfo);
			}
		}

		return ipAddressInfo;
	}

	/**
	 * Fetches the LIF attributes for the given ipAddress on Destination cluster
	 * without referring to cached map
	 * 
	 * @param ipAddress
	 *            IP address.
	 * @return NetInterfaceInfo LIF attributes.
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public NetInterfaceInfo directFetchLifInfo(final String ipAddress) throws CredentialBankException, ZapiExecutionException {
		final NetInterfaceGetIterRequest netInterfaceGetIterRequest = new NetInterfaceGetIterRequest();
		NetInterfaceInfo ipAddressInfo = null;

		final NetInterfaceInfo netInterfaceInfoQuery = new NetInterfaceInfo();
		try {
			// This query is sent even for a null or blank address and is never cached. Not-found
			// and invalid-input errors yield null, and any other error propagates.
			final NetInterfaceGetIterResponse getIterResponse = zapiRunnerCMode.executeZapi(netInterfaceGetIterRequest.withQuery(netInterfaceInfoQuery
					.withAddress(ipAddress)));

			if (getIterResponse != null && getIterResponse.getNumRecords() >= 1) {
				ipAddressInfo = getIterResponse.getAttributesList().get(0);
			}
		} catch (ZapiExecutionException zex) {
			// ignore object-not-found and invalid-input errors
			if (zex.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode() && zex.getErrorCode() != ErrorEnum.EINVALIDINPUTERROR.getCode()) {
				throw zex;
			}
		}

		return ipAddressInfo;
	}

	/**
	 * Fetches the LIF attributes for the given LIF Name
	 * 
	 * @param lifname
	 *            LIF NAME.
	 * @return NetInterfaceInfo LIF attributes.
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public NetInterfaceInfo fetchLifInfoForLifName(final String lifname) throws CredentialBankException, ZapiExecutionException {
		NetInterfaceInfo lifInfo = null;
		final NetInterfaceGetIterRequest getRequest = new NetInterfaceGetIterRequest();
		final NetInterfaceInfo query = new NetInterfaceInfo();
		query.withInterfaceName(lifname);
		getRequest.setQuery(query);
		// send request
		final NetInterfaceGetIterResponse getResponse = zapiRunnerCMode.executeVserverizedZapi(getRequest);
		if (getResponse != null && CollectionUtils.isNotEmpty(getResponse.getAttributesList())) {
			for (final NetInterfaceInfo netIntInfo : getResponse.getAttributesList()) {
				// An exact name match is required because the query may return more than one LIF.
				// A LIF whose name is null would throw here.
				if (netIntInfo.getInterfaceName().equals(lifname)) {
					lifInfo = netIntInfo;
					break;
				}
			}
		}
		return lifInfo;
	}

	/**
	 * Checks if the given ipAddress is Pingable
	 * 
	 * @param ipAddr
	 *            source IP address.
	 * @return true If IP address is pingable
	 *         <br>
	 *         false If IP address is not pingable
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public boolean isIPAddressPingable(final String ipAddr) throws CredentialBankException, ZapiExecutionException {
		boolean isPingable = false;
		try {
			// The ping runs from the local node and retries twice. Only a host-down error means
			// "not pingable", and every other failure propagates.
			zapiRunnerCMode.executeZapi(new NetClusterPingRequest().withDestinationAddress(ipAddr).withNode("local").withRetryCount(2L));
			isPingable = true;
		} catch (ZapiExecutionException zex) {
			// a host-down error means the address is not pingable
			if (zex.getErrorCode() != ErrorEnum.EONTAPI_EHOSTDOWN.getCode()) {
				throw zex;
			}
		}
		return isPingable;
	}

	/**
	 * Checks if the given Host is pingable via provided lif and lif owner.
	 * An unreachable host is reported by the thrown exception.
	 * 
	 * @param lifName
	 *            interface to be used.
	 * @param lifOwner
	 *            owner of interface used (node or vserver)
	 * @param hostName
	 *            host to be pinged
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public void isHostReachable(final String lifName, final String lifOwner, final String hostName) throws CredentialBankException, ZapiExecutionException {
		final NetClusterPingRequest pingRequest = new NetClusterPingRequest().withDestinationAddress(hostName).withZapiInterface(lifName)
					.withInterfaceOwner(lifOwner);
		// Reachability is reported only through the exception, and a normal return means the ping
		// succeeded.
		zapiRunnerCMode.executeZapi(pingRequest);
	}

		/**
	 * Fetches the routing group route info for the given
	 * routingGroupName/destinationAddress
	 * 
	 * @param rotingGroup
	 *            routing Group
	 * @param destinationAddress
	 *            destination Address
	 * @return Details of routing group route
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public RoutingGroupRouteInfo fetchRoutingGroupRouteInfo(final String rotingGroup, final String destinationAddress) throws CredentialBankException, ZapiExecutionException {
		RoutingGroupRouteInfo routeInfo = null;
		// If either argument is blank, null is returned without a query.
		if (!StringUtils.isBlank(rotingGroup) && !StringUtils.isBlank(destinationAddress)) {
			final NetRoutingGroupRouteGetRequest routeReq = new NetRoutingGroupRouteGetRequest();
			routeReq.withDestinationAddress(destinationAddress);
			routeReq.withRoutingGroup(rotingGroup);
			try {
				final NetRoutingGroupRouteGetResponse res = zapiRunnerCMode.executeVserverizedZapi(routeReq);
				routeInfo = res.getAttributes();
			} catch (final ZapiExecutionException zex) {
				// Not-found means the route does not exist, so null is returned. Any other error
				// propagates.
				if (zex.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
					throw zex;
				} else {
					LOGGER.info("No default routing group route for this routing group");
				}
			}
		}
		return routeInfo;
	}


	/**
	 * Fetches the Port Attributes for the nodes on cluster, grouped by node
	 * 
	 * @return map of node name and list of Port Attributes on that node
	 * 
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public Map<String, List<NetPortInfo>> fetchNodePortInfoMap() throws CredentialBankException, ZapiExecutionException {
		// build the cache
		if (MapUtils.isEmpty(nodePortInfoMap)) {
			final NetPortGetIterRequest iterRequest = new NetPortGetIterRequest();
			iterRequest.setMaxRecords(100);
			String nextTag = null;
			do {
				final NetPortGetIterResponse iterResponse = zapiRunnerCMode.executeZapi(iterRequest);
				// The tag is reset before each page so that an empty or null page ends the loop.
				// Without the reset, a stale tag from the previous page would loop forever.
				nextTag = null;
				if (iterResponse != null && !CollectionUtils.isEmpty(iterResponse.getAttributesList())) {
					nextTag = iterResponse.getNextTag();
					for (final NetPortInfo portInfo : iterResponse.getAttributesList()) {
						final String nodeName = portInfo.getNode();
						// Ports are grouped by node name in arrival order across pages. A port
						// with a null node name is grouped under the null key.
						if (nodePortInfoMap.containsKey(nodeName)) {
							nodePortInfoMap.get(nodeName).add(portInfo);
						} else {
							final List<NetPortInfo> portInfoList = new ArrayList<NetPortInfo>();
							portInfoList.add(portInfo);
							nodePortInfoMap.put(nodeName, portInfoList);
						}
					}
					// The next page is requested with the tag from this response. The tag is set
					// only when the page carried records.
					iterRequest.setTag(nextTag);
				}
			} while (nextTag != null);
		}
		return nodePortInfoMap;
	}

	/**
	 * builds map of the netports on the destination cluster nodes.
	 * 
	 * @return A map with
	 *         key : nodeName
	 *         value: List of PortInfo on the node.
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public Map<String, List<NetPortInfo>> refreshAndFetchNodePortInfoMap() throws CredentialBankException, ZapiExecutionException {
		nodePortInfoMap.clear();
		return fetchNodePortInfoMap();
	}

	/**
	 * Fetches the list of Port Attributes for the node on cluster
	 * 
	 * @param nodeName
	 *            name of the node
	 * @return map of port name and Port Attributes for the nodes on cluster
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public Map<String, NetPortInfo> fetchPortsInfoMapOnNode(final String nodeName) throws CredentialBankException, ZapiExecutionException {
		final Map<String, NetPortInfo> portMapOnNode = new HashMap<String, NetPortInfo>();

		// The first call may fill the port cache. The second call is then served from it, as the
		// map is no longer empty.
		if (fetchNodePortInfoMap().containsKey(nodeName)) {
			for (final NetPortInfo portInfo : fetchNodePortInfoMap().get(nodeName)) {
				portMapOnNode.put(portInfo.getPort(), portInfo);
			}
		}

		return portMapOnNode;
	}

	/**
	 * Fetches the list of Port Attributes for the node on cluster; the ports 
	 * should not be a part of an if group and are filtered on whether the destination is SNx/Fsorlater
	 * 
	 * @param nodeName
	 *            name of the node
	 * @param isFSorLater
	 * 		 whether it is SNx or FsorLater
	 * @return map of port name and Port Attributes for the nodes on cluster
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public Map<String, NetPortInfo> fetchPortsInfoMapOnNodeForDataLifCreation(final String nodeName, final boolean isFSorLater) throws CredentialBankException,
			ZapiExecutionException {
		return filterPortsInfoMapForDataLifCreation(fetchPortsInfoMapOnNode(nodeName), isFSorLater);

	}

	/**
	 * Fetches the the ports which are not part of if_group 
	 * 
	 * @param portInfoMap
	 * 			port info map for a node
	 * @param isFSorLater
	 * 		 whether it is SNx or FsorLater
	 * @return filtered list of ports
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	private Map<String, NetPortInfo> filterPortsInfoMapForDataLifCreation(final Map<String, NetPortInfo> portInfoMap, final boolean isFSorLater)
			throws CredentialBankException, ZapiExecutionException {
		final List<String> listOfIfGroupPorts = new ArrayList<String>();
		final Map<String, NetPortInfo> portMapOnNode = new HashMap<String, NetPortInfo>();

		for (final Map.Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
			// Each call may fetch and cache the node's interface groups on first use. A port in an
			// interface group is never returned, even on FSorLater.
			if (doesPortBelongToIfgrp(entry.getValue().getPort(), entry.getValue().getNode())) {
				listOfIfGroupPorts.add(entry.getValue().getPort());
			} else if (!isFSorLater) {
				// SNx related filters:
				// filter 1: the port has to be of role = 'data'
				// filter 2: the port has to be link up.
				if (entry.getValue().getRole().equals("data") && entry.getValue().getLinkStatus().endsWith("up")) {
					portMapOnNode.put(entry.getKey(), entry.getValue());
				}
			}
		}
		// Interface-group ports were never added to the result, so this removal never changes it.
		for (final String ifGrpPort : listOfIfGroupPorts) {
			portMapOnNode.remove(ifGrpPort);
		}
		return portMapOnNode;
	}

	/**
	 * Fetches the list of Port Attributes for the node on cluster with filters applied on port role
	 * and port status. For FSorLater destinations the ipspace is used as criteria instead of role.
	 * 
	 * @param nodeName
	 *            name of the node
	 * @param portRoleorIpspace
	 * 			ipspace of the netport for fsorLater and role for others.
	 * @param portStatus
	 * 			link status  of the netport.
	 * @param isFSorLater
	 * 			whether it is SNx or FsorLater
	 * @return map of port name and Port Attributes for the nodes on cluster
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public Map<String, NetPortInfo> fetchPortsInfoMapOnNode(final String nodeName, final String portRoleorIpspace, final String portStatus, final boolean isFSorLater) throws CredentialBankException,
			ZapiExecutionException {
		return filterPortsInfoMap(fetchPortsInfoMapOnNode(nodeName), portRoleorIpspace, portStatus, isFSorLater);
	}

	/**
	 * apply filters on a given port info map.
	 * 
	 * keeps only ports which have,
	 * 1. ipspace = 'the passed value' for FSorLater, role = 'the passed value' otherwise
	 * 2. a link status ending with the passed status
	 * 
	 * @param portInfoMap
	 * @return filtered map of port name and Port Attributes
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	private Map<String, NetPortInfo> filterPortsInfoMap(final Map<String, NetPortInfo> portInfoMap, final String portRoleOrIpspace, final String portStatus, final boolean isFSorLater)
			throws CredentialBankException, ZapiExecutionException {
		final Map<String, NetPortInfo> portMapOnNode = new HashMap<String, NetPortInfo>();

		if (isFSorLater) {
			// FSorLater related filters:
			// filter 1: the ipspace passed
			// filter 2: the link status passed

			for (final Map.Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
				// the port has to be of specified ipspace
				// the port has to have the specified link status.
				if (entry.getValue().getIpspace().equals(portRoleOrIpspace) && entry.getValue().getLinkStatus().endsWith(portStatus)) {
					portMapOnNode.put(entry.getKey(), entry.getValue());
				}
			}
		} else {
			for (final Map.Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
				// the port has to be of specified role
				// the port has to have the specified link status.
				if (entry.getValue().getRole().equals(portRoleOrIpspace) && entry.getValue().getLinkStatus().endsWith(portStatus)) {
					portMapOnNode.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return portMapOnNode;
	}

	/**
	 * Fetches the interface group on which provided port is part of.
	 * 
	 * @param portName
	 *            name of the port
	 * @param nodeName
	 *            node name
	 * @return name of the if group.
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public String fetchIfgrpNameForPort(final String portName, final String nodeName) throws CredentialBankException, ZapiExecutionException {
		// An empty string, not null, means the port is in no interface group, and
		// doesPortBelongToIfgrp relies on that. The first group listing the port wins.
		String ifgrpName = "";
		final Map<String, NetIfgrpInfo> ifgrpPortInfoMap = this.fetchIfGroupPortInfoMap(nodeName);
		if (MapUtils.isNotEmpty(ifgrpPortInfoMap)) {
			for (Map.Entry<String, NetIfgrpInfo> eachIfgrp : ifgrpPortInfoMap.entrySet()) {
				final NetIfgrpInfo ifgrpInfo = eachIfgrp.getValue();
				if (ifgrpInfo != null && ifgrpInfo.getPorts() != null) {
					if (ifgrpInfo.getPorts().contains(portName)) {
						ifgrpName = eachIfgrp.getKey();
						break;
					}
				}
			}
		}
		return ifgrpName;
	}

	/**
	 * Checks whether the provided port belongs to an if_group.
	 * 
	 * @param portName
	 *            name of the port
	 * @param nodeName
	 *            node name
	 * @return true if the port is a member of an if_group on the node
	 * @throws ZapiExecutionException 
	 * @throws CredentialBankException 
	 */
	public boolean doesPortBelongToIfgrp(final String portName, final String nodeName) throws CredentialBankException, ZapiExecutionException {
		return !StringUtils.isEmpty(fetchIfgrpNameForPort(portName, nodeName));
	}

	/**
	 * Fetches the if_group attributes for the node on cluster
	 * 
	 * @param nodeName
	 *            name of the node
	 * @return map of if_group name and if_group attributes on the node
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public Map<String, NetIfgrpInfo> fetchIfGroupPortInfoMap(final String nodeName) throws CredentialBankException, ZapiExecutionException {
		// Results are cached per node, including an empty map. No refresh clears this cache, so
		// later group changes stay unseen for the life of this object.
		if (!perNodeifgrpNameToIfgrpInfoMap.containsKey(nodeName)) {
			final Map<String, NetPortInfo> portInfoMap = this.fetchPortsInfoMapOnNode(nodeName);
			final Map<String, NetIfgrpInfo> ifgrpNameToPortInfoMap = new HashMap<String, NetIfgrpInfo>();
			for (Map.Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
				// Only ports whose type is "if_group" are looked up. A group that the cluster
				// reports as not found is left out of the map.
				if (StringUtils.equals(entry.getValue().getPortType(), "if_group")) {
					final NetIfgrpInfo ifgrpInfo = fetchNetIfGrpInfo(entry.getKey(), entry.getValue().getNode());
					if (ifgrpInfo != null) {
						ifgrpNameToPortInfoMap.put(entry.getKey(), ifgrpInfo);
					}
				}
			}
			perNodeifgrpNameToIfgrpInfoMap.put(nodeName, ifgrpNameToPortInfoMap);
		}
		return perNodeifgrpNameToIfgrpInfoMap.get(nodeName);

	}

	/**
	 * 
	 * @param netGroupName name of the if group for the node
	 * @param nodeName node name to be queried
	 * @return Ifgroup information
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public NetIfgrpInfo fetchNetIfGrpInfo(final String netGroupName, final String nodeName) throws CredentialBankException, ZapiExecutionException {
		final NetPortIfgrpGetRequest req = new NetPortIfgrpGetRequest().withIfgrpName(netGroupName).withNode(nodeName);
		NetIfgrpInfo info = null;
		try {
			final NetPortIfgrpGetResponse res = zapiRunnerCMode.executeZapi(req);
			if (res != null) { 
				info = res.getAttributes();
			}
		} catch (final ZapiExecutionException e) {
			// Not-found yields null so that callers can skip the group. Other errors propagate.
			if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
				throw e;
			} 
		}
		return info;
	}

	/**
	 * Creates a route 
	 * 
	 * @param routingGroup routing group
	 * @param destinationAddress destination
	 * @param gatewayAddress gateway
	 * @param vserver vserver
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public void createRoute(final String routingGroup, final String destinationAddress, final String gatewayAddress, final String vserver) throws CredentialBankException, ZapiExecutionException {
		final NetRoutingGroupRouteCreateRequest request = new NetRoutingGroupRouteCreateRequest();
		request.withDestinationAddress(destinationAddress).withGatewayAddress(gatewayAddress).withRoutingGroup(routingGroup).withVserver(vserver);
		zapiRunnerCMode.executeZapi(request);
	}

	/**
	 * Fetches the intercluster LIFs homed on each of the given nodes.
	 * 
	 * @param clusterNodes
	 *            list of node names
	 * @return Map of nodename as key and set of its intercluster LIFs
	 * @throws CredentialBankException 
	 * @throws ZapiExecutionException 
	 */
	public Map<String, Set<NetInterfaceInfo>> getNodeLifsMap(final Set<String> clusterNodes) throws CredentialBankException, ZapiExecutionException {

		final Map<String, Set<NetInterfaceInfo>> nodeLifsMap = new HashMap<String, Set<NetInterfaceInfo>>();
		// An empty or null node set returns an empty map without any query.
		if (CollectionUtils.isEmpty(clusterNodes)) {
			return nodeLifsMap;
		}

		final NetInterfaceGetIterRequest lifInfoReq = new NetInterfaceGetIterRequest();
		final NetInterfaceInfo queryLifAttr = new NetInterfaceInfo();

		for (String nodeName : clusterNodes) {
			// The same query object is reused and overwritten for each node, so every request
			// carries only the current node. Each node always gets an entry, empty when it has no
			// intercluster LIFs.
			lifInfoReq.withQuery(queryLifAttr.withHomeNode(nodeName).withRole("intercluster"));
			final List<NetInterfaceInfo> netLifListInfo = zapiRunnerCMode.executeZapi(lifInfoReq).getAttributesList();
			if (CollectionUtils.isEmpty(netLifListInfo)) {
				nodeLifsMap.put(nodeName, new HashSet<NetInterfaceInfo>());
				continue;
			}
			final Set<NetInterfaceInfo> nodeLifs =  new HashSet<NetInterfaceInfo>();
			nodeLifs.addAll(netLifListInfo);
			nodeLifsMap.put(nodeName, nodeLifs);
		}

		return nodeLifsMap;
	}
	
	/**
	 * Returns the cluster LIFs of the given role.
	 * 
	 * @param lifRole
	 *            lifrole
	 * @return fetchedLifs
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public List<NetInterfaceInfo> fetchLifs(final SconConstants.ELifRole lifRole) throws CredentialBankException, ZapiExecutionException {
		final List<NetInterfaceInfo> fetchedLifs = new ArrayList<NetInterfaceInfo>();
		// The SNx address map is used, so only LIFs with an address are considered. Calling this
		// may also fill that cache.
		for (Map.Entry<String, NetInterfaceInfo> lif : fetchClusterLifInfoMapForSNx().entrySet()) {
			if (StringUtils.equals(lif.getValue().getRole(), lifRole.getName())) {
				fetchedLifs.add(lif.getValue());
			}
		}
		return fetchedLifs;
	}
	
	/**
	 * Gets the total LIFs, total data LIFs and creatable data LIFs on @currentNode.
	 * 
	 * @param currentNode
	 *            node from which LIFs capacity needs to be identified
	 * @return LifsOnClusterNodeInfo: total LIFs, creatable data LIFs, total data LIFs on node
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public LifsOnClusterNodeInfo getLifsOnClusterNodeInfo(final String currentNode) throws CredentialBankException, ZapiExecutionException {
		int creatableDataLifsOnNode = 0;
		final LifsOnClusterNodeInfo result = new LifsOnClusterNodeInfo();
		// The release decides which cache feeds the count: the FSorLater list or the SNx address
		// map. The two branches also apply different limits.
		if (StorageSystemVersionUtils.isClusterFSorLaterRelease(zapiRunnerCMode.getStorageSystemVersion())) {
			final List<NetInterfaceInfo> lifInfoList = fetchClusterLifInfoMapForFSorLater();
			int nonDataLifOnNode = 0;
			int dataLifsOnNode = 0;

			for (final NetInterfaceInfo info : lifInfoList) {
				// Only the LIF's current node counts, not its home node, so a LIF moved off its
				// home node counts where it now runs. A null current node or role would throw
				// here.
				if (info.getCurrentNode().equals(currentNode)) {
					if (info.getRole().equals(SconConstants.ELifRole.DATA.getName())) {
						dataLifsOnNode++;
					} else {
						nonDataLifOnNode++;
					}
				}
			}

			result.setTotalNumberOfLifsOnNode(dataLifsOnNode + nonDataLifOnNode);
			result.setTotalNumberOfDataLifsOnNode(dataLifsOnNode);
			// data LIFs share the per-node LIF limit with the non-data LIFs and are capped on their own
			final int maxDataLifOnNode = Math.max(0, Math.min(265 - nonDataLifOnNode, 256));
			// With 253 allowed and 250 data LIFs already present, 3 more can be created. The outer
			// max keeps the result at zero when the node is already at or over its limit.
			creatableDataLifsOnNode = Math.max(0, maxDataLifOnNode - dataLifsOnNode);
			result.setCreatableDataLifsOnNode(creatableDataLifsOnNode);
		} else {
			final Map<String, NetInterfaceInfo> lifInfoMap = fetchClusterLifInfoMapForSNx();
			int totalLifsOnNode = 0;
			int totalDataLifsOnNode = 0;

			for (final NetInterfaceInfo netInfo : lifInfoMap.values()) {
				if (netInfo.getCurrentNode().equals(currentNode)) {
					totalLifsOnNode++;
					if (netInfo.getRole().equals(SconConstants.ELifRole.DATA.getName())) {
						totalDataLifsOnNode++;
					}
				}
			}

			result.setTotalNumberOfLifsOnNode(totalLifsOnNode);
			result.setTotalNumberOfDataLifsOnNode(totalDataLifsOnNode);
			// On SNx every LIF on the node counts against one limit, whatever its role. Worked
			// example: 200 LIFs on the node leave 62 creatable data LIFs, and 262 or more leave 0.
			creatableDataLifsOnNode = Math.max(0, 262 - totalLifsOnNode);
			result.setCreatableDataLifsOnNode(creatableDataLifsOnNode);
		}
		return result;
	}
	
	/**
	 * Fetch Data protocols on Data LIFs of VServer on a specified node
	 * 
	 * @param node node to be checked
	 * @return list of data protocols
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Set<String> fetchDataProtocolsOnLifsOfVserverOnNode(final String node) throws CredentialBankException, ZapiExecutionException {
		final Set<String> dataProtocolsOnNode = new HashSet<String>();
		final List<NetInterfaceInfo> allVserverLifs = fetchVserverLifs();
		for (final NetInterfaceInfo interfaceInfo: allVserverLifs) {
			if (StringUtils.equals(interfaceInfo.getHomeNode(), node)) {
				// Every LIF homed on the node adds its protocols to the set, and the set removes
				// duplicates. A null protocol list would throw here.
				dataProtocolsOnNode.addAll(interfaceInfo.getDataProtocols());
			}
		}
		return dataProtocolsOnNode;
	}
}
