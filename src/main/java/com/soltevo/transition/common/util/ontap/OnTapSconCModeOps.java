/*
 * Wraps a ZapiRunnerCMode to query ONTAP cluster networking and cache the results per instance. It
 * caches LIFs keyed by address, ports per node, interface groups per node and LIFs grouped by
 * IPSpace, and adds route, ping and LIF-capacity helpers. Caches fill lazily on first use. The LIF
 * map uses a fetched flag plus a per-address lookup cache that serves until the full map is
 * loaded; the port, IPSpace and ifgrp caches treat an empty map or a missing key as not yet
 * fetched. Derived views chain: the IPSpace map is built from the LIF list and the port map, and
 * the data-LIF port filter uses the ifgrp map, which is itself built from the port map. Only the
 * LIF map and the port map have refresh methods, so the derived caches keep their first contents
 * for the life of the instance.
 */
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
import com.soltevo.ontap.api.net.NetRoutesCreateRequest;
import com.soltevo.ontap.api.net.NetRoutesGetIterRequest;
import com.soltevo.ontap.api.net.NetRoutesGetIterResponse;
import com.soltevo.ontap.api.net.NetRoutingGroupRouteCreateRequest;
import com.soltevo.ontap.api.net.NetRoutingGroupRouteGetRequest;
import com.soltevo.ontap.api.net.NetRoutingGroupRouteGetResponse;
import com.soltevo.ontap.api.net.NetVsRoutesInfo;
import com.soltevo.ontap.api.net.RoutingGroupRouteInfo;
import com.soltevo.transition.common.constants.SconConstants;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.cft.utils.LifsOnClusterNodeInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A helper class which can be used to store and fetch IPAddressInfo for the entire cluster
 *
 */
public class OnTapSconCModeOps {

    /**
     * Used only to log the not-found case when reading a routing-group route.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(OnTapSconCModeOps.class);
    /**
     * Every ONTAP call goes through this runner: executeZapi for cluster-scoped requests,
     * executeVserverizedZapi for vserver-scoped ones.
     */
    private final transient ZapiRunnerCMode zapiRunnerCMode;

    /**
     * Full cluster LIF map keyed by address, holding only LIFs that have an address; it is
     * authoritative only while ipAddressInfoMapFetched is true.
     */
    private final transient Map<String, NetInterfaceInfo> ipAddressInfoMap = new HashMap<String, NetInterfaceInfo>();
    /**
     * False until fetchClusterLifInfoMap completes a full paged fetch;
     * refreshAndFetchClusterLifInfoMap resets it to force a refetch.
     */
    private transient boolean ipAddressInfoMapFetched;

    // LIF info looked up per address, cached until the full map is fetched
    private final transient Map<String, NetInterfaceInfo> cachedIpAddressInfoMap = new HashMap<String, NetInterfaceInfo>();

    /**
     * Ports grouped by node name; an empty map means not fetched, so it is filled on the next
     * fetchNodePortInfoMap call.
     */
    private final transient Map<String, List<NetPortInfo>> nodePortInfoMap = new HashMap<String, List<NetPortInfo>>();

    /**
     * Per node, maps ifgrp port name to its ifgrp info; containsKey marks a node as done, so a
     * node with no interface groups is cached as an empty map and not queried again.
     */
    private final transient Map<String, Map<String, NetIfgrpInfo>> perNodeifgrpNameToIfgrpInfoMap = new HashMap<String, Map<String, NetIfgrpInfo>>();

    // LIFs with an address per IPSpace (keyed by address), built from the port IPSpaces
    private final transient Map<String, Map<String, NetInterfaceInfo>> ipSpaceToLifInfoMap = new HashMap<String, Map<String, NetInterfaceInfo>>();

    // The maximum number of LIFs on a single node
    private static final int MAX_LIF_ON_NODE = 262;

    /**
     * No fetching happens here; every cache starts empty and fills on demand.
     */
    public OnTapSconCModeOps(ZapiRunnerCMode zapiRunnerCMode) {
        this.zapiRunnerCMode = zapiRunnerCMode;
    }

    /**
     * Goes through the same cached lookup, so a blank address gives false without an ONTAP call,
     * and a cached miss is answered from the cache.
     */
    public boolean isThisIpPresentOnCluster(String ipAddress) throws CredentialBankException, ZapiExecutionException {
        return (fetchLifInfoForIpAddress(ipAddress) != null);
    }

    /**
     * Only the flag is reset here; the map itself is cleared inside fetchClusterLifInfoMap before
     * refilling. Port, ifgrp and IPSpace caches are left untouched.
     */
    public Map<String, NetInterfaceInfo> refreshAndFetchClusterLifInfoMap() throws CredentialBankException,
            ZapiExecutionException {
        ipAddressInfoMapFetched = false;
        return fetchClusterLifInfoMap();
    }

    /**
     * Returns the live internal map rather than a copy, so changes a caller makes to it change
     * what later lookups see.
     */
    public Map<String, NetInterfaceInfo> fetchClusterLifInfoMap() throws CredentialBankException,
            ZapiExecutionException {

        // Once fetched, later calls return the cached map without any ONTAP call until a refresh
        // resets the flag.
        if (!ipAddressInfoMapFetched) {
            // Empty the assets from any older data (if any )
            ipAddressInfoMap.clear();

            // The same request object is reused for every page; only its tag changes between
            // calls.
            NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
            NetInterfaceGetIterResponse getResponse = null;

            String nextTag = null;

            do {
                // The first pass sends a null tag to start from the first page, and later passes
                // send the tag from the previous response.
                getIterRequest.withTag(nextTag);
                getResponse = zapiRunnerCMode.executeZapi(getIterRequest);

                if (getResponse.getAttributesList() != null) {
                    for (NetInterfaceInfo info : getResponse.getAttributesList()) {
                        // Only LIF with assigned address will now be
                        // stored in the map. If no address
                        // is assigned then its of no interest
                        if (!StringUtils.isEmpty(info.getAddress())) {
                            // Keyed by address, so if two LIFs share an address, the one returned
                            // later overwrites the earlier entry.
                            ipAddressInfoMap.put(info.getAddress(), info);
                        }
                    }
                }

                nextTag = getResponse.getNextTag();
            } while (nextTag != null); // when next tag is null it implies it is last page

            // After the full map is loaded, fetchLifInfoForIpAddress reads from it directly, so
            // the per-address cache is no longer needed and is cleared.
            ipAddressInfoMapFetched = true;
            cachedIpAddressInfoMap.clear();
        }
        return ipAddressInfoMap;
    }

    /**
     * Lookup order: the full map if it has been fetched, then the per-address cache, and otherwise
     * a single query filtered by address, whose result (including null) is cached.
     */
    public NetInterfaceInfo fetchLifInfoForIpAddress(String ipAddress) throws CredentialBankException,
            ZapiExecutionException {
        NetInterfaceInfo ipAddressInfo = null;

        NetInterfaceGetIterResponse getIterResponse = null;

        // A null or blank address returns null without touching any cache or ONTAP.
        if (!StringUtils.isBlank(ipAddress)) {

            if (ipAddressInfoMapFetched) {
                // With the full map loaded, a missing key means no LIF has that address, so null
                // is returned without a query.
                ipAddressInfo = ipAddressInfoMap.get(ipAddress);
            } else if (cachedIpAddressInfoMap.containsKey(ipAddress)) {
                ipAddressInfo = cachedIpAddressInfoMap.get(ipAddress);
            } else {
                NetInterfaceGetIterRequest netInterfaceGetIterRequest = new NetInterfaceGetIterRequest();
                NetInterfaceInfo netInterfaceInfoQuery = new NetInterfaceInfo();
                try {
                    getIterResponse = zapiRunnerCMode.executeZapi(netInterfaceGetIterRequest
                            .withQuery(netInterfaceInfoQuery.withAddress(ipAddress)));

                    // When the query matches several records, the first one in the attributes list
                    // is used.
                    if (getIterResponse != null && getIterResponse.getNumRecords() >= 1) {
                        ipAddressInfo = getIterResponse.getAttributesList().get(0);
                    }
                } catch (ZapiExecutionException e) {
                    // do nothing if no data was found
                    if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()
                            && e.getErrorCode() != ErrorEnum.EINVALIDINPUTERROR.getCode()) {
                        // Errors other than not-found and invalid-input propagate, and in that
                        // case nothing is cached for the address.
                        throw e;
                    }
                }

                // A null result is stored too, so the same unknown address is not queried again
                // until the full map is fetched and the cache is cleared.
                cachedIpAddressInfoMap.put(ipAddress, ipAddressInfo);
            }
        }
        return ipAddressInfo;
    }

    /**
     * Same lookup as fetchLifInfoForIpAddress: the cluster LIF map keyed by address, with
     * per-address caching until the full map is fetched.
     */
    public NetInterfaceInfo fetchLifInfoForIpAddressForSNx(String ipAddress) throws CredentialBankException,
            ZapiExecutionException {
        // Delegates directly to fetchLifInfoForIpAddress.
        return fetchLifInfoForIpAddress(ipAddress);
    }

    /**
     * Get full list of net interfaces that have an address. Builds a fresh list on every call and
     * touches none of the caches.
     */
    public List<NetInterfaceInfo> fetchClusterLifInfoList() throws CredentialBankException, ZapiExecutionException {
        List<NetInterfaceInfo> ipAddressInfoList = new ArrayList<NetInterfaceInfo>();
        NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
        String nextTag = null;
        do {
            // Paging follows the same tag loop as fetchClusterLifInfoMap, but results go into a
            // list, so LIFs sharing an address are all kept.
            getIterRequest.withTag(nextTag);
            NetInterfaceGetIterResponse getResponse = zapiRunnerCMode.executeZapi(getIterRequest);
            if (getResponse.getAttributesList() != null) {
                for (NetInterfaceInfo info : getResponse.getAttributesList()) {
                    if (!StringUtils.isEmpty(info.getAddress())) {
                        ipAddressInfoList.add(info);
                    }
                }
            }
            nextTag = getResponse.getNextTag();
        } while (nextTag != null);
        return ipAddressInfoList;
    }

    /**
     * Fetch the IPSpace to LIF info map if it's empty. A LIF's IPSpace is the IPSpace of its home
     * port on its home node; LIFs whose home port is not in the port map are left out.
     */
    public Map<String, Map<String, NetInterfaceInfo>> fetchIPSpaceLifInfoMap() throws CredentialBankException,
            ZapiExecutionException {
        // Emptiness marks the map as not built; if no LIF matches a known home port, the map stays
        // empty and is rebuilt (with fresh ONTAP calls) on every call.
        if (ipSpaceToLifInfoMap.isEmpty()) {
            List<NetInterfaceInfo> clusterLifList = fetchClusterLifInfoList();
            // The port map comes from its own cache, so this reuses ports fetched earlier and only
            // lists LIFs anew.
            Map<String, List<NetPortInfo>> nodePortMap = fetchNodePortInfoMap();
            for (NetInterfaceInfo lifInfo : clusterLifList) {
                // Port lists are keyed by node name, and each LIF is looked up under its home
                // node, not its current node.
                List<NetPortInfo> nodePorts = nodePortMap.get(lifInfo.getHomeNode());
                if (CollectionUtils.isNotEmpty(nodePorts)) {
                    for (NetPortInfo portInfo : nodePorts) {
                        // The first port on the home node whose name equals the home port decides
                        // the IPSpace; the break stops the search after that match.
                        if (StringUtils.equals(portInfo.getPort(), lifInfo.getHomePort())) {
                            String ipspace = portInfo.getIpspace();
                            if (!ipSpaceToLifInfoMap.containsKey(ipspace)) {
                                ipSpaceToLifInfoMap.put(ipspace, new HashMap<String, NetInterfaceInfo>());
                            }
                            // Within one IPSpace, LIFs are keyed by address, so a second LIF with
                            // the same address in the same IPSpace replaces the first.
                            ipSpaceToLifInfoMap.get(ipspace).put(lifInfo.getAddress(), lifInfo);
                            break;
                        }
                    }
                }
            }
        }
        return ipSpaceToLifInfoMap;
    }

    /**
     * @return Map of LIFs in the given IPSpace keyed by address. This can be empty.
     */
    public Map<String, NetInterfaceInfo> fetchLifInfoMapForIPSpace(String ipSpace) throws CredentialBankException,
            ZapiExecutionException {
        // Returns the live inner map when the IPSpace is known; for an unknown IPSpace, a new
        // empty map that is not stored in the cache.
        Map<String, NetInterfaceInfo> ipspaceLifMap = fetchIPSpaceLifInfoMap().get(ipSpace);
        if (ipspaceLifMap == null) {
            ipspaceLifMap = new HashMap<String, NetInterfaceInfo>();
        }
        return ipspaceLifMap;
    }

    /**
     * @return the LIF with the given address in the given IPSpace, or null
     */
    public NetInterfaceInfo fetchLifInfoFromIPSpace(String ipSpace, String ipAddress) throws CredentialBankException,
            ZapiExecutionException {
        // A null result means either the IPSpace has no such address or the IPSpace is absent from
        // the map.
        return fetchLifInfoMapForIPSpace(ipSpace).get(ipAddress);
    }

    /**
     * Fetch the routes of the vserver to the given destination, keyed by gateway.
     */
    public Map<String, NetVsRoutesInfo> fetchSVMNetRoutesFSOrLater(String destinationAddress)
            throws CredentialBankException, ZapiExecutionException {
        NetRoutesGetIterRequest routesGetIterRequest = new NetRoutesGetIterRequest();
        // The query filters by destination only, so every matching route in the vserver context is
        // returned.
        routesGetIterRequest.withQuery(new NetVsRoutesInfo().withDestination(destinationAddress));
        Map<String, NetVsRoutesInfo> routes = new HashMap<String, NetVsRoutesInfo>();
        String tag = null;
        do {
            routesGetIterRequest.withTag(tag);
            NetRoutesGetIterResponse routesData = zapiRunnerCMode.executeVserverizedZapi(routesGetIterRequest);
            // The tag is cleared before reading the response, so a null response or an empty page
            // ends the loop even if a tag was sent.
            tag = null;
            if (routesData != null && CollectionUtils.isNotEmpty(routesData.getAttributesList())) {
                tag = routesData.getNextTag();
                for (NetVsRoutesInfo routeInfo : routesData.getAttributesList()) {
                    // Keyed by gateway, so of several routes to the same destination through the
                    // same gateway, only the last one read is kept.
                    routes.put(routeInfo.getGateway(), routeInfo);
                }
            }
        } while (tag != null);
        return routes;
    }

    /**
     * Create a route in the vserver context.
     */
    public void createRouteFSOrLater(String destinationAddress, String gatewayAddress)
            throws CredentialBankException, ZapiExecutionException {
        NetRoutesCreateRequest request = new NetRoutesCreateRequest();
        request.withDestination(destinationAddress).withGateway(gatewayAddress);
        // The response is discarded; failures surface only as a thrown ZapiExecutionException.
        zapiRunnerCMode.executeVserverizedZapi(request);
    }

    // direct zapi call to fetch the lif info for given ip address
    public NetInterfaceInfo directFetchLifInfo(String ipAddress) throws CredentialBankException, ZapiExecutionException {
        // Same query as the uncached branch of fetchLifInfoForIpAddress, but it neither reads nor
        // writes any cache and does not check for a blank address.
        NetInterfaceGetIterRequest netInterfaceGetIterRequest = new NetInterfaceGetIterRequest();
        NetInterfaceInfo ipAddressInfo = null;
        NetInterfaceInfo netInterfaceInfoQuery = new NetInterfaceInfo();
        try {
            NetInterfaceGetIterResponse getIterResponse = zapiRunnerCMode.executeZapi(netInterfaceGetIterRequest
                    .withQuery(netInterfaceInfoQuery.withAddress(ipAddress)));

            if (getIterResponse != null && getIterResponse.getNumRecords() >= 1) {
                ipAddressInfo = getIterResponse.getAttributesList().get(0);
            }
        } catch (ZapiExecutionException e) {
            // do nothing if no data was found
            if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()
                    && e.getErrorCode() != ErrorEnum.EINVALIDINPUTERROR.getCode()) {
                throw e;
            }
        }

        return ipAddressInfo;
    }

    public NetInterfaceInfo fetchLifInfoForLifName(String lifname) throws CredentialBankException, ZapiExecutionException {
        NetInterfaceInfo lifInfo = null;

        NetInterfaceGetIterRequest getRequest = new NetInterfaceGetIterRequest();
        NetInterfaceInfo query = new NetInterfaceInfo();
        query.withInterfaceName(lifname);
        getRequest.setQuery(query);

        // Unlike the address lookups, this query runs in the vserver context.
        NetInterfaceGetIterResponse getResponse = zapiRunnerCMode.executeVserverizedZapi(getRequest);

        if (getResponse != null && !getResponse.getAttributesList().isEmpty()) {
            for (NetInterfaceInfo netIntInfo : getResponse.getAttributesList()) {
                // Only a record whose interface name equals lifname exactly is accepted, and the
                // first such record wins; with no match, null is returned.
                if (netIntInfo.getInterfaceName().equals(lifname)) {
                    lifInfo = netIntInfo;
                    break;
                }
            }
        }

        return lifInfo;
    }

    public boolean isIPAddressPingable(String ipAddr) throws CredentialBankException, ZapiExecutionException {
        boolean isPingable = false;
        try {
            // The ping is sent from the node named "local" with a retry count of 2; success is
            // inferred purely from the call not throwing.
            zapiRunnerCMode.executeZapi(new NetClusterPingRequest().withDestinationAddress(ipAddr).withNode("local")
                    .withRetryCount(2L));
            isPingable = true;
        } catch (ZapiExecutionException e) {
            // host down means not pingable
            if (e.getErrorCode() != ErrorEnum.EONTAPI_EHOSTDOWN.getCode()) {
                // Only a host-down error maps to false; any other ZAPI error propagates to the
                // caller.
                throw e;
            }
        }
        return isPingable;
    }

    /**
     * Returns nothing: the outcome shows only as whether executeZapi returns or throws, and the
     * ping goes out through the named LIF and its owner.
     */
    public void isHostReachable(String lifName, String lifOwner, String hostName) throws CredentialBankException,
            ZapiExecutionException {
        NetClusterPingRequest pingRequest = new NetClusterPingRequest().withDestinationAddress(hostName)
                .withZapiInterface(lifName).withInterfaceOwner(lifOwner);
        zapiRunnerCMode.executeZapi(pingRequest);
    }

    public RoutingGroupRouteInfo fetchRoutingGroupRouteInfo(String rotingGroup, String destinationAddress)
            throws CredentialBankException, ZapiExecutionException {
        RoutingGroupRouteInfo routeInfo = null;
        // If either the routing group or the destination is blank, null is returned and no call is
        // made.
        if (!StringUtils.isBlank(rotingGroup) && !StringUtils.isBlank(destinationAddress)) {
            NetRoutingGroupRouteGetRequest routeReq = new NetRoutingGroupRouteGetRequest();
            routeReq.withDestinationAddress(destinationAddress);
            routeReq.withRoutingGroup(rotingGroup);
            try {
                NetRoutingGroupRouteGetResponse res = zapiRunnerCMode
                        .executeVserverizedZapi(routeReq);
                routeInfo = res.getAttributes();
            } catch (ZapiExecutionException e) {
                // Not-found is treated as "no route" and logged, leaving routeInfo null; any other
                // error propagates.
                if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                    throw e;
                }
                LOGGER.info("No default routing group route for this routing group");
            }
        }
        return routeInfo;
    }

    public Map<String, List<NetPortInfo>> fetchNodePortInfoMap() throws CredentialBankException, ZapiExecutionException {
        if (nodePortInfoMap.isEmpty()) {
            NetPortGetIterRequest iterRequest = new NetPortGetIterRequest();
            // Ports are requested 100 records per page, and the loop follows next tags until none
            // remains.
            iterRequest.setMaxRecords(100);

            NetPortGetIterResponse iterResponse = null;
            String nextTag = null;

            do {
                iterResponse = zapiRunnerCMode.executeZapi(iterRequest);
                // The tag is reset before reading each response, so a null response or an empty
                // page stops paging.
                nextTag = null;
                if (iterResponse != null && !CollectionUtils.isEmpty(iterResponse.getAttributesList())) {
                    nextTag = iterResponse.getNextTag();
                    for (NetPortInfo portInfo : iterResponse.getAttributesList()) {
                        String nodeName = portInfo.getNode();
                        if (nodePortInfoMap.containsKey(nodeName)) {
                            // Ports are appended per node in the order the pages return them,
                            // which preserves the response order within each node's list.
                            nodePortInfoMap.get(nodeName).add(portInfo);
                        } else {
                            List<NetPortInfo> portInfoList = new ArrayList<NetPortInfo>();
                            portInfoList.add(portInfo);
                            nodePortInfoMap.put(nodeName, portInfoList);
                        }
                    }
                    // The tag is set on the request at the end of the iteration, so the next pass
                    // fetches the following page.
                    iterRequest.setTag(nextTag);
                }
            } while (nextTag != null);
        }
        return nodePortInfoMap;
    }

    public Map<String, List<NetPortInfo>> refreshAndFetchNodePortInfoMap() throws CredentialBankException,
            ZapiExecutionException {
        // Empty the map so the ports are fetched again from ONTAP.
        nodePortInfoMap.clear();
        return fetchNodePortInfoMap();
    }

    /**
     * Result is keyed by port name; an unknown node gives an empty map. The second
     * fetchNodePortInfoMap call is a cache hit.
     */
    public Map<String, NetPortInfo> fetchPortsInfoMapOnNode(String nodeName) throws CredentialBankException,
            ZapiExecutionException {

        Map<String, NetPortInfo> portMapOnNode = new HashMap<String, NetPortInfo>();

        if (fetchNodePortInfoMap().containsKey(nodeName)) {
            for (NetPortInfo portInfo : fetchNodePortInfoMap().get(nodeName)) {
                portMapOnNode.put(portInfo.getPort(), portInfo);
            }
        }
        return portMapOnNode;

    }

    /**
     * Chains the node's port map through the data-LIF filter below.
     */
    public Map<String, NetPortInfo> fetchPortsInfoMapOnNodeForDataLifCreation(String nodeName)
            throws CredentialBankException, ZapiExecutionException {
        return filterPortsInfoMapForDataLifCreation(fetchPortsInfoMapOnNode(nodeName));
    }

    private Map<String, NetPortInfo> filterPortsInfoMapForDataLifCreation(Map<String, NetPortInfo> portInfoMap)
            throws CredentialBankException, ZapiExecutionException {
        List<String> listOfIfGroupPorts = new ArrayList<String>();
        Map<String, NetPortInfo> portMapOnNode = new HashMap<String, NetPortInfo>();

        for (Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
            // Checking ifgrp membership fills the node's ifgrp cache on first use, which may issue
            // one ifgrp query per if_group port on that node.
            if (doesPortBelongToIfgrp(entry.getValue().getPort(), entry.getValue().getNode())) {
                listOfIfGroupPorts.add(entry.getValue().getPort());
            } else if (entry.getValue().getRole().equals("data") && (entry.getValue().getLinkStatus()).endsWith("up")) {
                portMapOnNode.put(entry.getKey(), entry.getValue());
            }
        }

        // Remove all ports which belong to an interface group from the
        // portMapOnNode. We do not want any data lif creation on a port
        // which is part of an interface group.
        for (String ifGrpPort : listOfIfGroupPorts) {
            portMapOnNode.remove(ifGrpPort);
        }

        return portMapOnNode;
    }

    public Map<String, NetPortInfo> fetchPortsInfoMapOnNode(String nodeName, String portRole, String portStatus)
            throws CredentialBankException, ZapiExecutionException {

        return filterPortsInfoMap(fetchPortsInfoMapOnNode(nodeName), portRole, portStatus);
    }

    private Map<String, NetPortInfo> filterPortsInfoMap(Map<String, NetPortInfo> portInfoMap, String portRole,
            String portStatus) throws CredentialBankException, ZapiExecutionException {
        Map<String, NetPortInfo> portMapOnNode = new HashMap<String, NetPortInfo>();

        for (Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
            // Role must match exactly, while status is a suffix match; for example, portStatus
            // "up" keeps a port whose link status is "up".
            if (entry.getValue().getRole().equals(portRole) && (entry.getValue().getLinkStatus()).endsWith(portStatus)) {
                portMapOnNode.put(entry.getKey(), entry.getValue());
            }
        }

        return portMapOnNode;
    }

    public String fetchIfgrpNameForPort(String portName, String nodeName) throws CredentialBankException,
            ZapiExecutionException {
        // The empty string, not null, signals that the port belongs to no interface group.
        String ifgrpName = "";
        Map<String, NetIfgrpInfo> ifgrpPortInfoMap = fetchIfGroupPortInfoMap(nodeName);

        if (!ifgrpPortInfoMap.isEmpty()) {
            for (Map.Entry<String, NetIfgrpInfo> eachIfgrp : ifgrpPortInfoMap.entrySet()) {
                NetIfgrpInfo ifgrpInfo = eachIfgrp.getValue();
                // Scans the node's ifgrps in HashMap iteration order and returns the first one
                // whose member list contains the port.
                if (ifgrpInfo != null && ifgrpInfo.getPorts() != null && ifgrpInfo.getPorts().contains(portName)) {
                    ifgrpName = eachIfgrp.getKey();
                    break;
                }
            }
        }

        return ifgrpName;
    }

    public boolean doesPortBelongToIfgrp(String portName, String nodeName) throws CredentialBankException,
            ZapiExecutionException {
        // True exactly when fetchIfgrpNameForPort returns a non-empty name.
        return !StringUtils.isEmpty(fetchIfgrpNameForPort(portName, nodeName));
    }

    public Map<String, NetIfgrpInfo> fetchIfGroupPortInfoMap(String nodeName) throws CredentialBankException,
            ZapiExecutionException {
        // Computed once per node and cached, including an empty result for a node with no
        // interface groups.
        if (!perNodeifgrpNameToIfgrpInfoMap.containsKey(nodeName)) {
            Map<String, NetPortInfo> portInfoMap = fetchPortsInfoMapOnNode(nodeName);
            Map<String, NetIfgrpInfo> ifgrpNameToPortInfoMap = new HashMap<String, NetIfgrpInfo>();

            for (Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
                // Only ports of type "if_group" are queried; the port name doubles as the ifgrp
                // name in the request.
                if (StringUtils.equals(entry.getValue().getPortType(), "if_group")) {
                    NetIfgrpInfo ifgrpInfo = fetchNetIfGrpInfo(entry.getKey(), entry.getValue().getNode());
                    // An ifgrp that ONTAP reports as not found yields null and is left out of the
                    // map.
                    if (ifgrpInfo != null) {
                        ifgrpNameToPortInfoMap.put(entry.getKey(), ifgrpInfo);
                    }
                }
            }
            perNodeifgrpNameToIfgrpInfoMap.put(nodeName, ifgrpNameToPortInfoMap);
        }
        return perNodeifgrpNameToIfgrpInfoMap.get(nodeName);
    }

    public NetIfgrpInfo fetchNetIfGrpInfo(String netGroupName, String nodeName) throws CredentialBankException,
            ZapiExecutionException {
        NetPortIfgrpGetRequest req = new NetPortIfgrpGetRequest().withIfgrpName(netGroupName)
                .withNode(nodeName);
        NetIfgrpInfo info = null;
        try {
            NetPortIfgrpGetResponse res = zapiRunnerCMode.executeZapi(req);
            if (res != null) {
                info = res.getAttributes();
            }
        } catch (ZapiExecutionException e) {
            // Not-found returns null; every other error propagates.
            if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                throw e;
            }
        }
        return info;
    }

    public void createRoute(String routingGroup, String destinationAddress, String gatewayAddress, String vserver)
            throws CredentialBankException, ZapiExecutionException {
        NetRoutingGroupRouteCreateRequest request = new NetRoutingGroupRouteCreateRequest();
        request.withDestinationAddress(destinationAddress).withGatewayAddress(gatewayAddress)
                .withRoutingGroup(routingGroup).withVserver(vserver);

        // Runs cluster-scoped with an explicit vserver and routing group, unlike
        // createRouteFSOrLater, which uses the vserver context and no routing group.
        zapiRunnerCMode.executeZapi(request);
    }

    /**
     * Maps each given node to the intercluster LIFs homed on it.
     */
    public Map<String, Set<NetInterfaceInfo>> getNodeLifsMap(Set<String> clusterNodes) throws CredentialBankException,
            ZapiExecutionException {
        Map<String, Set<NetInterfaceInfo>> nodeLifsMap = new HashMap<String, Set<NetInterfaceInfo>>();

        if (!CollectionUtils.isEmpty(clusterNodes)) {
            // Get intercluster lifs
            NetInterfaceGetIterRequest lifInfoReq = new NetInterfaceGetIterRequest();
            // One request and query object is reused across nodes; each iteration overwrites the
            // home-node field, while the role stays "intercluster".
            NetInterfaceInfo queryLifAttr = new NetInterfaceInfo();

            for (String nodeName : clusterNodes) {
                lifInfoReq.withQuery(queryLifAttr.withHomeNode(nodeName).withRole("intercluster"));

                NetInterfaceGetIterResponse lifInfoResp = zapiRunnerCMode.executeZapi(lifInfoReq);

                List<NetInterfaceInfo> netLifListInfo = lifInfoResp.getAttributesList();

                // Every given node gets an entry, with an empty set when it has no intercluster
                // LIFs, so callers can look up any node without a null check.
                if (CollectionUtils.isEmpty(netLifListInfo)) {
                    nodeLifsMap.put(nodeName, new HashSet<NetInterfaceInfo>());
                } else {
                    Set<NetInterfaceInfo> nodeLifs = new HashSet<NetInterfaceInfo>();
                    nodeLifs.addAll(netLifListInfo);
                    nodeLifsMap.put(nodeName, nodeLifs);
                }
            }

        }
        // An empty or null node set yields an empty map with no ONTAP calls.
        return nodeLifsMap;
    }

    public List<NetInterfaceInfo> fetchLifs(SconConstants.ELifRole lifRole) throws CredentialBankException,
            ZapiExecutionException {
        List<NetInterfaceInfo> fetchedLifs = new ArrayList<NetInterfaceInfo>();
        // Filters the cached address-keyed map, so only LIFs with an address are returned, and
        // LIFs sharing an address appear once.
        for (Entry<String, NetInterfaceInfo> lif : fetchClusterLifInfoMap().entrySet()) {
            if (StringUtils.equals(lif.getValue().getRole(), lifRole.getName())) {
                fetchedLifs.add(lif.getValue());
            }
        }
        return fetchedLifs;
    }

    /**
     * This method will return the maximum number of LIFs that can be created on the cluster node. The total number of
     * LIFs on a node cannot exceed 262. The LIFs of all types currently on the node are taken into account
     *
     * @param currentNode
     *            Cluster node
     * @return Number of LIFs that can a created on a node
     */
    public int getNumberOfCreatableDataLifsOnNode(String currentNode) throws CredentialBankException,
            ZapiExecutionException {
        int creatableDataLifsOnNode = 0;
        Map<String, NetInterfaceInfo> lifInfoMap = fetchClusterLifInfoMap();
        for (NetInterfaceInfo netInfo : lifInfoMap.values()) {
            // Counts LIFs by current node (where each LIF is hosted now), not home node, using the
            // address-keyed map.
            if (netInfo.getCurrentNode().equals(currentNode)) {
                creatableDataLifsOnNode++;
            }
        }

        // For example, 10 LIFs on the node give 262 - 10 = 252; this result is not floored at
        // zero.
        return MAX_LIF_ON_NODE - creatableDataLifsOnNode;
    }

    /**
     * @return total number of LIFs, number of data LIFs and number of creatable data LIFs on the
     *         node
     */
    public LifsOnClusterNodeInfo getLifsOnClusterNodeInfo(String currentNode) throws CredentialBankException,
            ZapiExecutionException {
        LifsOnClusterNodeInfo result = new LifsOnClusterNodeInfo();
        // The storage system version picks the counting rule: the first branch counts every LIF
        // with an address and caps data LIFs separately, while the second applies the single
        // overall limit.
        if (StorageSystemVersionUtils.isClusterFSorLaterRelease(zapiRunnerCMode.getStorageSystemVersion())) {
            // Every LIF that has an address counts, also LIFs of different IPSpaces sharing one.
            int nonDataLifOnNode = 0;
            int dataLifsOnNode = 0;
            for (NetInterfaceInfo info : fetchClusterLifInfoList()) {
                if (StringUtils.equals(info.getCurrentNode(), currentNode)) {
                    if (StringUtils.equals(info.getRole(), SconConstants.ELifRole.DATA.getName())) {
                        dataLifsOnNode++;
                    } else {
                        nonDataLifOnNode++;
                    }
                }
            }
            result.setTotalNumberOfLifsOnNode(dataLifsOnNode + nonDataLifOnNode);
            result.setTotalNumberOfDataLifsOnNode(dataLifsOnNode);
            // For example, 12 non-data LIFs give min(265 - 12, 256) = 253, and 5 give min(260,
            // 256) = 256; the outer max keeps the value from going negative.
            int maxDataLifOnNode = Math.max(0, Math.min(265 - nonDataLifOnNode, 256));
            // For example, with a cap of 253 and 100 data LIFs, 153 more can be created; a count
            // above the cap is floored to 0.
            result.setCreatableDataLifsOnNode(Math.max(0, maxDataLifOnNode - dataLifsOnNode));
        } else {
            int totalLifsOnNode = 0;
            int totalDataLifsOnNode = 0;
            // This branch counts the address-keyed map, so LIFs sharing an address are counted
            // once.
            for (NetInterfaceInfo netInfo : fetchClusterLifInfoMap().values()) {
                if (StringUtils.equals(netInfo.getCurrentNode(), currentNode)) {
                    totalLifsOnNode++;
                    if (StringUtils.equals(netInfo.getRole(), SconConstants.ELifRole.DATA.getName())) {
                        totalDataLifsOnNode++;
                    }
                }
            }
            result.setTotalNumberOfLifsOnNode(totalLifsOnNode);
            result.setTotalNumberOfDataLifsOnNode(totalDataLifsOnNode);
            // For example, 270 LIFs on the node give max(0, 262 - 270) = 0 rather than a negative
            // value.
            result.setCreatableDataLifsOnNode(Math.max(0, MAX_LIF_ON_NODE - totalLifsOnNode));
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
    public Set<String> fetchDataProtocolsOnLifsOfVserverOnNode(String node) throws CredentialBankException,
            ZapiExecutionException {
        Set<String> dataProtocolsOnNode = new HashSet<String>();
        NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
        String nextTag = null;
        do {
            getIterRequest.withTag(nextTag);
            // This is a vserver-scoped call, so only the vserver's own LIFs are returned.
            NetInterfaceGetIterResponse getResponse = zapiRunnerCMode.executeVserverizedZapi(getIterRequest);
            if (getResponse.getAttributesList() != null) {
                for (NetInterfaceInfo interfaceInfo : getResponse.getAttributesList()) {
                    // Matches on home node rather than current node, and collects the union of
                    // every matching LIF's protocols, with duplicates removed by the set.
                    if (StringUtils.equals(interfaceInfo.getHomeNode(), node)) {
                        dataProtocolsOnNode.addAll(interfaceInfo.getDataProtocols());
                    }
                }
            }
            nextTag = getResponse.getNextTag();
        } while (nextTag != null);
        return dataProtocolsOnNode;
    }
}
