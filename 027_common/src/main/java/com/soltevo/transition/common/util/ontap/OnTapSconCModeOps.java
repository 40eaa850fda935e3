package com.soltevo.transition.common.util.ontap;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.net.NetClusterPingRequest;
import com.soltevo.ontap.api.net.NetIfgrpInfo;
import com.soltevo.ontap.api.net.NetInterfaceGetIterRequest;
import com.soltevo.ontap.api.net.NetInterfaceGetIterResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetIpspacesGetRequest;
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
import com.soltevo.transition.common.constants.SconConstants.ELifRole;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.cft.utils.LifsOnClusterNodeInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapSconCModeOps {
  private static final Logger LOGGER = LoggerFactory.getLogger(OnTapSconCModeOps.class);
  private final transient ZapiRunnerCMode zapiRunnerCMode;
  private final transient List<NetInterfaceInfo> ipAddressInfoMapForFSorLater = new ArrayList<>();

  private final transient Map<String, NetInterfaceInfo> ipAddressInfoMapForSNx = new HashMap<>();
  private final transient Map<String, NetInterfaceInfo> cachedIpAddressInfoMapForSNx = new HashMap<>();
  private transient boolean ipAddressInfoMapFetchedForSNx;

  private transient List<NetInterfaceInfo> vserverLifs;
  private transient boolean vserverLifsFetched;

  private final transient Map<String, List<NetPortInfo>> nodePortInfoMap =
      new HashMap<String, List<NetPortInfo>>();

  private final transient Map<String, Map<String, NetIfgrpInfo>> perNodeifgrpNameToIfgrpInfoMap =
      new HashMap<String, Map<String, NetIfgrpInfo>>();

  private final transient Map<String, Map<String, NetInterfaceInfo>> ipSpaceToLifInfoMap =
      new HashMap<>();

  public OnTapSconCModeOps(ZapiRunnerCMode zapiRunnerCMode) {
    this.zapiRunnerCMode = zapiRunnerCMode;
  }

  public ZapiRunnerCMode getZapiRunnerCMode() {
    return zapiRunnerCMode;
  }

  public boolean isThisIpPresentOnCluster(String ipAddress)
      throws CredentialBankException, ZapiExecutionException {
    return (fetchLifInfoForIpAddressForSNx(ipAddress) != null);
  }

  /**
   * Refresh cluster Lif Info map and return latest values
   * 
   * @return Cluster lif info map
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, NetInterfaceInfo> refreshAndFetchClusterLifInfoMapForSNx()
      throws CredentialBankException, ZapiExecutionException {
    // Only the flag is reset. The map itself is cleared inside the fetch, so a failed refresh
    // leaves the flag false and the next call fetches again.
    this.ipAddressInfoMapFetchedForSNx = false;
    return fetchClusterLifInfoMapForSNx();
  }

  /**
   * Get the cluster Lif Info map. This is already a class level cache. To flush the cache, call
   * refreshAndFetchClusterLifInfoMapForSNx() which would refresh and cache again
   * 
   * @return Cluster lif info map
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, NetInterfaceInfo> fetchClusterLifInfoMapForSNx()
      throws CredentialBankException, ZapiExecutionException {
    // Entries with an empty address are skipped. If two LIFs share an address, the one returned
    // later in the iteration replaces the earlier one.
    if (!ipAddressInfoMapFetchedForSNx) {
      ipAddressInfoMapForSNx.clear();
      NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
      String nextTag = null;
      do {
        getIterRequest.withTag(nextTag);
        NetInterfaceGetIterResponse getResponse =
            (NetInterfaceGetIterResponse) this.zapiRunnerCMode.executeZapi(getIterRequest);
        if (getResponse.getAttributesList() != null) {
          for (NetInterfaceInfo info : getResponse.getAttributesList()) {
            if (!StringUtils.isEmpty(info.getAddress())) {
              ipAddressInfoMapForSNx.put(info.getAddress(), info);
            }
          }
        }
        nextTag = getResponse.getNextTag();
      } while (nextTag != null);
      ipAddressInfoMapFetchedForSNx = true;
      // The per-address cache is cleared only after a full listing succeeds. Lookups then read the
      // full map, so stale single-address entries would never be consulted anyway.
      cachedIpAddressInfoMapForSNx.clear();
    }
    return ipAddressInfoMapForSNx;
  }

  /**
   * Method to fetch Lif info by IP address with caching. This method would cache the Lif info for
   * every call, including lookups that found nothing
   * 
   * @param ipAddress IP address of the Lif
   * @return NetInterfaceInfo or null
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public NetInterfaceInfo fetchLifInfoForIpAddressForSNx(String ipAddress)
      throws CredentialBankException, ZapiExecutionException {
    NetInterfaceInfo ipAddressInfo = null;
    NetInterfaceGetIterResponse getIterResponse = null;
    if (!StringUtils.isBlank(ipAddress)) {
      // Lookup order matters. The full map wins once it is loaded, then the per-address cache,
      // then a single query. A blank or null address skips all three and returns null without
      // calling the cluster.
      if (this.ipAddressInfoMapFetchedForSNx) {
        // If IP addr map is already fetched, just get the IP address elem from the map
        ipAddressInfo = ipAddressInfoMapForSNx.get(ipAddress);
      } else if (this.cachedIpAddressInfoMapForSNx.containsKey(ipAddress)) {
        // If this IP addr is already fetched, return the cached IP address info
        ipAddressInfo = cachedIpAddressInfoMapForSNx.get(ipAddress);
      } else {
        NetInterfaceGetIterRequest netInterfaceGetIterRequest = new NetInterfaceGetIterRequest();
        NetInterfaceInfo netInterfaceInfoQuery = new NetInterfaceInfo();
        try {
          getIterResponse = (NetInterfaceGetIterResponse) this.zapiRunnerCMode.executeZapi(
              netInterfaceGetIterRequest.withQuery(netInterfaceInfoQuery.withAddress(ipAddress)));
          if ((getIterResponse != null) && (getIterResponse.getNumRecords() >= 1)) {
            ipAddressInfo = (NetInterfaceInfo) getIterResponse.getAttributesList().get(0);
          }
        } catch (ZapiExecutionException e) {
          // Not-found and invalid-input errors count as a miss. Any other error is rethrown and
          // nothing is cached for that address, so the next call retries.
          if ((e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode())
              || (e.getErrorCode() == ErrorEnum.EINVALIDINPUTERROR.getCode())) {
            // Do nothing we just cache the failed attempt and return
          } else {
            throw e;
          }
        }
        // Misses are cached as null values, and containsKey above still treats them as answered.
        // Later calls for that address therefore return null without a query until a full refresh.
        this.cachedIpAddressInfoMapForSNx.put(ipAddress, ipAddressInfo);
      }
    }
    return ipAddressInfo;
  }

  /**
   * Refresh cluster Lif Info map and return latest values
   * 
   * @return Cluster lif info map
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public List<NetInterfaceInfo> refreshAndFetchClusterLifInfoMapForFSorLater()
      throws CredentialBankException, ZapiExecutionException {
    // Clearing the list is the only way to force a reload, because emptiness is what triggers the
    // fetch.
    ipAddressInfoMapForFSorLater.clear();
    return fetchClusterLifInfoMapForFSorLater();
  }

  /**
   * Get the cluster Lif Info map. This is already a class level cache. To flush the cache, call
   * refreshAndFetchClusterLifInfoMapForFSorLater() which would refresh and cache again
   * 
   * @return Cluster lif info map
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public List<NetInterfaceInfo> fetchClusterLifInfoMapForFSorLater()
      throws CredentialBankException, ZapiExecutionException {
    // An empty list doubles as the not-yet-fetched marker. A cluster with no addressed LIFs is
    // therefore queried again on every call.
    if (CollectionUtils.isEmpty(ipAddressInfoMapForFSorLater)) {
      NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
      String nextTag = null;
      do {
        getIterRequest.withTag(nextTag);
        NetInterfaceGetIterResponse getResponse =
            (NetInterfaceGetIterResponse) this.zapiRunnerCMode.executeZapi(getIterRequest);
        if (getResponse.getAttributesList() != null) {
          for (NetInterfaceInfo info : getResponse.getAttributesList()) {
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
   * Get full list of net interfaces
   * 
   * @return full list of NetInterfaces
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public List<NetInterfaceInfo> fetchClusterLifInfoList()
      throws CredentialBankException, ZapiExecutionException {
    // This method builds a fresh list on every call and touches none of the caches.
    List<NetInterfaceInfo> ipAddressInfoList = new ArrayList<>();
    NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
    String nextTag = null;
    do {
      getIterRequest.withTag(nextTag);
      NetInterfaceGetIterResponse getResponse =
          (NetInterfaceGetIterResponse) this.zapiRunnerCMode.executeZapi(getIterRequest);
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
   * Fetch list of Lifs by vserver
   * 
   * @return cached list of the vserver's Lifs
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public List<NetInterfaceInfo> fetchVserverLifs()
      throws CredentialBankException, ZapiExecutionException {
    // Once fetched, the vserver LIF list is kept for the life of this object. No method here
    // resets the flag. Unlike the cluster listings, LIFs without an address are kept.
    if (!vserverLifsFetched) {
      vserverLifs = new ArrayList<>();
      NetInterfaceGetIterRequest getIterRequest = new NetInterfaceGetIterRequest();
      String nextTag = null;
      do {
        getIterRequest.withTag(nextTag);
        NetInterfaceGetIterResponse getResponse =
            (NetInterfaceGetIterResponse) this.zapiRunnerCMode.executeVserverizedZapi(getIterRequest);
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
   * Method to fetch Lif info by IP address
   * 
   * @param ipAddress IP address of the Lif
   * @return NetInterfaceInfo or null
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public NetInterfaceInfo directFetchLifInfo(String ipAddress)
      throws CredentialBankException, ZapiExecutionException {
    NetInterfaceGetIterRequest netInterfaceGetIterRequest = new NetInterfaceGetIterRequest();
    NetInterfaceInfo ipAddressInfo = null;
    NetInterfaceInfo netInterfaceInfoQuery = new NetInterfaceInfo();
    try {
      NetInterfaceGetIterResponse getIterResponse = (NetInterfaceGetIterResponse) this.zapiRunnerCMode
          .executeZapi(netInterfaceGetIterRequest.withQuery(netInterfaceInfoQuery.withAddress(ipAddress)));
      if ((getIterResponse != null) && (getIterResponse.getNumRecords() >= 1)) {
        ipAddressInfo = (NetInterfaceInfo) getIterResponse.getAttributesList().get(0);
      }
    } catch (ZapiExecutionException e) {
      if ((e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode())
          || (e.getErrorCode() == ErrorEnum.EINVALIDINPUTERROR.getCode())) {
        // Not found or invalid input: return null
      } else {
        throw e;
      }
    }
    return ipAddressInfo;
  }

  /**
   * Fetch Lif for given Lif name. This logic scans all Lifs on the given vserver
   * 
   * @param lifname Name of the Lif for which IP address is needed
   * @return Lif info
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public NetInterfaceInfo fetchLifInfoForLifName(String lifname)
      throws CredentialBankException, ZapiExecutionException {
    NetInterfaceInfo lifInfo = null;
    NetInterfaceGetIterRequest getRequest = new NetInterfaceGetIterRequest();
    NetInterfaceInfo query = new NetInterfaceInfo();
    query.withInterfaceName(lifname);
    getRequest.setQuery(query);
    NetInterfaceGetIterResponse getResponse =
        (NetInterfaceGetIterResponse) this.zapiRunnerCMode.executeVserverizedZapi(getRequest);
    // The query already filters by name. The exact-name check below keeps only a LIF whose name
    // matches exactly, and the first such match wins.
    if (getResponse != null && CollectionUtils.isNotEmpty(getResponse.getAttributesList())) {
      for (Iterator iterator = getResponse.getAttributesList().iterator(); iterator.hasNext();) {
        NetInterfaceInfo netIntInfo = (NetInterfaceInfo) iterator.next();
        if (netIntInfo.getInterfaceName().equals(lifname)) {
          lifInfo = netIntInfo;
          break;
        }
      }
    }
    return lifInfo;
  }

  /**
   * Verify if the given IP address is pingable from the cluster node
   * 
   * @param ipAddr IP address
   * @return true is pingable
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public boolean isIPAddressPingable(String ipAddr) throws CredentialBankException, ZapiExecutionException {
    boolean isPingable = false;
    try {
      // The ping goes from the local node with a retry count of 2. A host-down error means not
      // pingable; any other failure is rethrown.
      this.zapiRunnerCMode.executeZapi(
          new NetClusterPingRequest().withDestinationAddress(ipAddr).withNode("local").withRetryCount(((long) 2)));
      isPingable = true;
    } catch (ZapiExecutionException e) {
      if (e.getErrorCode() != ErrorEnum.EONTAPI_EHOSTDOWN.getCode()) {
        throw e;
      }
    }
    return isPingable;
  }

  /**
   * Method to check if a host is reachable
   * 
   * @param lifName Lif to used for the ping
   * @param lifOwner Node owning the Lif
   * @param hostName Name/IP address of the destination host
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public void isHostReachable(String lifName, String lifOwner, String hostName)
      throws CredentialBankException, ZapiExecutionException {
    // No result is returned. Reachability is signalled only by the call completing without
    // throwing, and any ping failure surfaces as ZapiExecutionException.
    NetClusterPingRequest pingRequest = new NetClusterPingRequest().withDestinationAddress(hostName)
        .withZapiInterface(lifName).withInterfaceOwner(lifOwner);
    this.zapiRunnerCMode.executeZapi(pingRequest);
  }

  /**
   * Method to fetch routing group route info for the given routing group and destination address
   * 
   * @param rotingGroup Name of the routing group
   * @param destinationAddress Destination address of the route
   * @return RoutingGroupRouteInfo
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public RoutingGroupRouteInfo fetchRoutingGroupRouteInfo(String rotingGroup, String destinationAddress)
      throws CredentialBankException, ZapiExecutionException {
    RoutingGroupRouteInfo routeInfo = null;
    // A blank group or destination returns null without a query.
    if ((!StringUtils.isBlank(rotingGroup)) && (!StringUtils.isBlank(destinationAddress))) {
      NetRoutingGroupRouteGetRequest routeReq = new NetRoutingGroupRouteGetRequest();
      routeReq.withDestinationAddress(destinationAddress);
      routeReq.withRoutingGroup(rotingGroup);
      try {
        NetRoutingGroupRouteGetResponse res =
            (NetRoutingGroupRouteGetResponse) this.zapiRunnerCMode.executeVserverizedZapi(routeReq);
        routeInfo = res.getAttributes();
      } catch (ZapiExecutionException e) {
        // Not-found yields null. Any other error is rethrown.
        if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
          LOGGER.info("No default routing group route for this routing group");
        } else {
          throw e;
        }
      }
    }
    return routeInfo;
  }

  /**
   * fetch and reset the ipSpace-lif info map
   * 
   * @return resetted and populated IPSpace to Lif info map
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, Map<String, NetInterfaceInfo>> refreshAndFetchIPSpaceLifInfoMap()
      throws CredentialBankException, ZapiExecutionException {
    // The three caches are cleared together because the IPSpace map is built from the LIF list and
    // the node port map. Clearing only the IPSpace map would rebuild it from stale data.
    this.ipSpaceToLifInfoMap.clear();
    this.ipAddressInfoMapForFSorLater.clear(); // Also clearing the cluster lif info list
    this.nodePortInfoMap.clear(); // Also clearing the node port info map
    return fetchIPSpaceLifInfoMap();
  }

  /**
   * fetch the ipSpace-lif info map if it's empty
   * 
   * @return populated IPSpace to Lif info map
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, Map<String, NetInterfaceInfo>> fetchIPSpaceLifInfoMap()
      throws CredentialBankException, ZapiExecutionException {
    // An empty map is the not-yet-built marker, so a cluster where no LIF resolves to a port is
    // rebuilt on every call.
    if (this.ipSpaceToLifInfoMap.isEmpty()) {
      List<NetInterfaceInfo> clusterLifList = fetchClusterLifInfoMapForFSorLater();
      Map<String, List<NetPortInfo>> nodePortMap = fetchNodePortInfoMap();
      if (CollectionUtils.isNotEmpty(clusterLifList)) {
        for (NetInterfaceInfo lifInfo : clusterLifList) {
          String ipAddress = lifInfo.getAddress();
          String homeNode = lifInfo.getHomeNode();
          String homePort = lifInfo.getHomePort();
          // A LIF's IPSpace is taken from its home port on its home node. LIFs whose home node or
          // home port is not in the port map are left out of every IPSpace.
          List<NetPortInfo> nodePorts = nodePortMap.get(homeNode);
          if (CollectionUtils.isNotEmpty(nodePorts)) {
            for (NetPortInfo portInfo : nodePorts) {
              if (StringUtils.equals(portInfo.getPort(), homePort)) {
                String ipspace = portInfo.getIpspace();
                if (!this.ipSpaceToLifInfoMap.containsKey(ipspace)) {
                  this.ipSpaceToLifInfoMap.put(ipspace, new HashMap<String, NetInterfaceInfo>());
                }
                // Within an IPSpace, LIFs are keyed by address, so a later LIF with the same
                // address replaces the earlier one.
                this.ipSpaceToLifInfoMap.get(ipspace).put(ipAddress, lifInfo);
                break;
              }
            }
          }
        }
      }
    }
    return this.ipSpaceToLifInfoMap;
  }

  /**
   * fetch the ipspace specific lif information
   * 
   * @param ipSpace IPSpace name
   * @return Map of Lifs in the given IPSpace. This can be empty.
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, NetInterfaceInfo> fetchLifInfoMapForIPSpace(String ipSpace)
      throws CredentialBankException, ZapiExecutionException {
    fetchIPSpaceLifInfoMap();
    Map<String, NetInterfaceInfo> ipspaceLifMap = this.ipSpaceToLifInfoMap.get(ipSpace);
    // An unknown IPSpace yields a new empty map that is not stored, so changes to it do not reach
    // the cache.
    if (ipspaceLifMap == null) {
      ipspaceLifMap = new HashMap<String, NetInterfaceInfo>();
    }
    return ipspaceLifMap;
  }

  /**
   * fetch and reset the ipspace specific lif information
   * 
   * @param ipSpace IPSpace name
   * @return Map of Lifs in the given IPSpace. This can be empty.
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, NetInterfaceInfo> refreshAndFetchLifInfoFromIPSpace(String ipSpace)
      throws CredentialBankException, ZapiExecutionException {
    refreshAndFetchIPSpaceLifInfoMap();
    Map<String, NetInterfaceInfo> ipspaceLifMap = this.ipSpaceToLifInfoMap.get(ipSpace);
    if (ipspaceLifMap == null) {
      ipspaceLifMap = new HashMap<String, NetInterfaceInfo>();
    }
    return ipspaceLifMap;
  }

  /**
   * fetch the ipspace and ip address specific lif information if it exists for that IPSpace
   * 
   * @param ipSpace IPSpace name
   * @param ipAddress IP address of the Lif
   * @return NetInterfaceInfo or null
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public NetInterfaceInfo fetchLifInfoFromIPSpace(String ipSpace, String ipAddress) throws CredentialBankException,
      ZapiExecutionException {
    // Returns null when either the IPSpace or the address is absent.
    return fetchLifInfoMapForIPSpace(ipSpace).get(ipAddress);
  }

  /**
   * fetch and reload the fresh ipspace and ip address specific lif information
   * 
   * @param ipSpace IPSpace name
   * @param ipAddress IP address of the Lif
   * @return NetInterfaceInfo or null
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public NetInterfaceInfo refreshAndFetchLifInfoFromIPSpace(String ipSpace, String ipAddress)
      throws CredentialBankException, ZapiExecutionException {
    return refreshAndFetchLifInfoFromIPSpace(ipSpace).get(ipAddress);
  }

  public Map<String, NetVsRoutesInfo> fetchSVMNetRoutesFSOrLater(String destinationAddress)
      throws CredentialBankException, ZapiExecutionException {
    NetRoutesGetIterRequest routesGetIterRequest = new NetRoutesGetIterRequest();
    NetVsRoutesInfo vsRoutesInfo = new NetVsRoutesInfo();
    vsRoutesInfo.withDestination(destinationAddress);
    routesGetIterRequest.withQuery(vsRoutesInfo);
    Map<String, NetVsRoutesInfo> routes = new HashMap<>();
    String tag = null;
    do {
      routesGetIterRequest.withTag(tag);
      // Runs in the vserver context. Routes are keyed by gateway, so two routes to the same
      // destination through one gateway keep only the last.
      NetRoutesGetIterResponse routesData = (NetRoutesGetIterResponse) this.zapiRunnerCMode.executeVserverizedZapi(routesGetIterRequest);
      // The tag only advances when a page has records. A page without records clears the tag and
      // ends the loop.
      tag = null;
      if (routesData != null && CollectionUtils.isNotEmpty(routesData.getAttributesList())) {
        tag = routesData.getNextTag();
        for (NetVsRoutesInfo routeInfo : routesData.getAttributesList()) {
          routes.put(routeInfo.getGateway(), routeInfo);
        }
      }
    } while (tag != null);
    return routes;
  }

  public void createRouteFSOrLater(String destinationAddress, String gatewayAddress)
      throws CredentialBankException, ZapiExecutionException {
    NetRoutesCreateRequest request = new NetRoutesCreateRequest();
    request.withDestination(destinationAddress).withGateway(gatewayAddress);
    this.zapiRunnerCMode.executeVserverizedZapi(request);
  }

  /**
   * Fetch map of node and its port info
   * 
   * @return NodePortInfoMap
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, List<NetPortInfo>> fetchNodePortInfoMap()
      throws CredentialBankException, ZapiExecutionException {
    // An empty map is the not-yet-fetched marker. Pages of up to 100 ports are requested until no
    // next tag comes back.
    if (MapUtils.isEmpty(this.nodePortInfoMap)) {
      NetPortGetIterRequest iterRequest = new NetPortGetIterRequest();
      iterRequest.setMaxRecords(100);
      String nextTag = null;
      do {
        NetPortGetIterResponse iterResponse =
            (NetPortGetIterResponse) this.zapiRunnerCMode.executeZapi(iterRequest);
        // The tag is reset before each page so that an empty or null response ends the loop.
        nextTag = null;
        if (iterResponse != null && !CollectionUtils.isEmpty(iterResponse.getAttributesList())) {
          nextTag = iterResponse.getNextTag();
          for (NetPortInfo portInfo : iterResponse.getAttributesList()) {
            String nodeName = portInfo.getNode();
            if (this.nodePortInfoMap.containsKey(nodeName)) {
              this.nodePortInfoMap.get(nodeName).add(portInfo);
            } else {
              List<NetPortInfo> portInfoList = new ArrayList<NetPortInfo>();
              portInfoList.add(portInfo);
              this.nodePortInfoMap.put(nodeName, portInfoList);
            }
          }
          // The next page is requested with the tag from this response, applied to the same
          // request object.
          iterRequest.setTag(nextTag);
        }
      } while (nextTag != null);
    }
    return this.nodePortInfoMap;
  }

  /**
   * Refresh and fetch map of node and its port info
   * 
   * @return NodePortInfoMap
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, List<NetPortInfo>> refreshAndFetchNodePortInfoMap()
      throws CredentialBankException, ZapiExecutionException {
    this.nodePortInfoMap.clear();
    return fetchNodePortInfoMap();
  }

  /**
   * Fetch the Map<portName, NetPortInfo> for given node. Map is empty if there is no port on the
   * node.
   * 
   * @param nodeName Node name
   * @return Map of port name to NetPortInfo
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, NetPortInfo> fetchPortsInfoMapOnNode(String nodeName)
      throws CredentialBankException, ZapiExecutionException {
    Map<String, NetPortInfo> portMapOnNode = new HashMap<String, NetPortInfo>();
    if (fetchNodePortInfoMap().containsKey(nodeName)) {
      // The cached map is read twice; after the first call it is filled, so the second call makes
      // no query.
      for (NetPortInfo portInfo : fetchNodePortInfoMap().get(nodeName)) {
        portMapOnNode.put(portInfo.getPort(), portInfo);
      }
    }
    return portMapOnNode;
  }

  /**
   * Fetch the Map<portName, NetPortInfo> of ports on the given node that are usable for data lif
   * creation. Ports belonging to an ifgroup are excluded.
   * 
   * @param nodeName Node name
   * @param isFSorLater whether the cluster is on FS or a later release
   * @return Map of port name to NetPortInfo
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, NetPortInfo> fetchPortsInfoMapOnNodeForDataLifCreation(String nodeName,
      boolean isFSorLater) throws CredentialBankException, ZapiExecutionException {
    return filterPortsInfoMapForDataLifCreation(fetchPortsInfoMapOnNode(nodeName), isFSorLater);
  }

  private Map<String, NetPortInfo> filterPortsInfoMapForDataLifCreation(
      Map<String, NetPortInfo> portInfoMap, boolean isFSorLater)
      throws CredentialBankException, ZapiExecutionException {
    List<String> listOfIfGroupPorts = new ArrayList<String>();
    Map<String, NetPortInfo> portMapOnNode = new HashMap<String, NetPortInfo>();
    for (Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
      // Ports in an ifgroup are never returned, whatever the release. Each check may query ifgroup
      // info for the node once, and the result is then cached.
      if (doesPortBelongToIfgrp(entry.getValue().getPort(), entry.getValue().getNode())) {
        listOfIfGroupPorts.add(entry.getValue().getPort());
        continue;
      }
      // For FS-or-later clusters no port is added here, so the returned map is always empty on
      // that path.
      if (isFSorLater) {
        // TODO : FS or later
      } else {
        // Only data-role ports whose link status ends in "up" are kept. A null role or link status
        // throws NullPointerException.
        if (entry.getValue().getRole().equals("data")
            && entry.getValue().getLinkStatus().endsWith("up")) {
          portMapOnNode.put(entry.getKey(), entry.getValue());
        }
      }
    }
    // Remove Non creatable port list from final map
    for (String ifGrpPort : listOfIfGroupPorts) {
      portMapOnNode.remove(ifGrpPort);
    }
    return portMapOnNode;
  }

  /**
   * Fetch the Map<portName, NetPortInfo> for given node with given role (or IPSpace) and
   * linkstatus. Map is empty if there is no port on the node.
   * 
   * @param nodeName
   * 
   * @return Map of port name to NetPortInfo
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, NetPortInfo> fetchPortsInfoMapOnNode(String nodeName, String portRoleorIpspace,
      String portStatus, boolean isFSorLater) throws CredentialBankException, ZapiExecutionException {
    return filterPortsInfoMap(fetchPortsInfoMapOnNode(nodeName), portRoleorIpspace, portStatus, isFSorLater);
  }
  
  private Map<String, NetPortInfo> filterPortsInfoMap(Map<String, NetPortInfo> portInfoMap, String portRoleOrIpspace,
      String portStatus, boolean isFSorLater)
      throws CredentialBankException, ZapiExecutionException {
    Map<String, NetPortInfo> portMapOnNode = new HashMap<String, NetPortInfo>();
    // On FS or later the filter argument is matched against the port's IPSpace, otherwise against
    // its role. Link status is matched by suffix, so passing "up" matches any status ending in
    // "up".
    if (isFSorLater) {
      for (Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
        if (entry.getValue().getIpspace().equals(portRoleOrIpspace) && entry.getValue().getLinkStatus().endsWith(portStatus)) {
          portMapOnNode.put(entry.getKey(), entry.getValue());
        }
      }
    } else {
      for (Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
        if (entry.getValue().getRole().equals(portRoleOrIpspace) && entry.getValue().getLinkStatus().endsWith(portStatus)) {
          portMapOnNode.put(entry.getKey(), entry.getValue());
        }
      }
    }
    return portMapOnNode;
  }

  /**
   * Fetch the associated ifgroup to which the port is added
   * 
   * @param portName name of the port
   * @param nodeName name of the node
   * @return ifgroup name or empty if not part of ifgroup
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public String fetchIfgrpNameForPort(String portName, String nodeName)
      throws CredentialBankException, ZapiExecutionException {
    // An empty string, never null, means the port is in no ifgroup. The first ifgroup that lists
    // the port wins.
    String ifgrpName = "";
    Map<String, NetIfgrpInfo> ifgrpPortInfoMap = fetchIfGroupPortInfoMap(nodeName);
    if (MapUtils.isNotEmpty(ifgrpPortInfoMap)) {
      for (Entry<String, NetIfgrpInfo> eachIfgrp : ifgrpPortInfoMap.entrySet()) {
        NetIfgrpInfo ifgrpInfo = eachIfgrp.getValue();
        if (ifgrpInfo != null) {
          if (ifgrpInfo.getPorts() != null) {
            if (ifgrpInfo.getPorts().contains(portName)) {
              ifgrpName = eachIfgrp.getKey();
              break;
            }
          }
        }
      }
    }
    return ifgrpName;
  }

  /**
   * Given a port name, check if it is associated with any IFGROUP
   * 
   * @param portName name of the port
   * @param nodeName name of the node
   * @return true if IFGROUP exists
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public boolean doesPortBelongToIfgrp(String portName, String nodeName)
      throws CredentialBankException, ZapiExecutionException {
    return !StringUtils.isEmpty(fetchIfgrpNameForPort(portName, nodeName));
  }

  /**
   * Fetch Map<ifgrpName, NetIfgrpInfo> for each of the netifgrps on node. Only ports of type
   * if_group whose ifgroup info could be fetched are included. The result is cached per node.
   * 
   * @param nodeName
   * @return Map of ifgrp name to its info
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, NetIfgrpInfo> fetchIfGroupPortInfoMap(String nodeName)
      throws CredentialBankException, ZapiExecutionException {
    // Results are cached per node and never cleared, including empty maps for nodes without
    // ifgroups. A port-map refresh does not update them.
    if (!perNodeifgrpNameToIfgrpInfoMap.containsKey(nodeName)) {
      Map<String, NetPortInfo> portInfoMap = fetchPortsInfoMapOnNode(nodeName);
      Map<String, NetIfgrpInfo> ifgrpNameToPortInfoMap = new HashMap<String, NetIfgrpInfo>();
      for (Entry<String, NetPortInfo> entry : portInfoMap.entrySet()) {
        // Only ports of type if_group are looked up. Ifgroups whose info comes back not-found are
        // left out.
        if (StringUtils.equals(entry.getValue().getPortType(), "if_group")) {
          NetIfgrpInfo ifgrpInfo = fetchNetIfGrpInfo(entry.getKey(), entry.getValue().getNode());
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
   * Fetch info about an interface group port, configured on a cluster node.
   * 
   * @param netGroupName The name of the ifgroup port
   * @param nodeName The name of the node the ifgroup is configured on
   * @return {@link NetIfgrpInfo} or null if not found
   */
  public NetIfgrpInfo fetchNetIfGrpInfo(String netGroupName, String nodeName)
      throws CredentialBankException, ZapiExecutionException {
    NetPortIfgrpGetRequest req = new NetPortIfgrpGetRequest().withIfgrpName(netGroupName).withNode(nodeName);
    NetIfgrpInfo info = null;
    try {
      NetPortIfgrpGetResponse res = (NetPortIfgrpGetResponse) this.zapiRunnerCMode.executeZapi(req);
      if (res != null) {
        info = res.getAttributes();
      }
    } catch (ZapiExecutionException e) {
      // Not-found returns null. Any other error is rethrown.
      if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
        throw e;
      }
    }
    return info;
  }


  public void createRoute(String routingGroup, String destinationAddress, String gatewayAddress, String vserver)
      throws CredentialBankException, ZapiExecutionException {
    NetRoutingGroupRouteCreateRequest request = new NetRoutingGroupRouteCreateRequest();
    request.withDestinationAddress(destinationAddress).withGatewayAddress(gatewayAddress).withRoutingGroup(routingGroup)
        .withVserver(vserver);
    // Runs outside the vserver context, so the vserver is named explicitly in the request.
    this.zapiRunnerCMode.executeZapi(request);
  }

  /**
   * Method to return map with given list of node names and their associated inter cluster lifs
   * 
   * @param clusterNodes list of node names whose inter cluster lifs needs to be fetched
   * @return Map<NodeName,Set<NetInterfaceInfo>> references to cluster nodes to its corresponding
   *         inter cluster lifs
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Map<String, Set<NetInterfaceInfo>> getNodeInterClusterLifsMap(
      List<String> clusterNodes) throws CredentialBankException, ZapiExecutionException {
    Map<String, Set<NetInterfaceInfo>> nodeLifsMap = new HashMap<String, Set<NetInterfaceInfo>>();
    if (!CollectionUtils.isEmpty(clusterNodes)) {
      NetInterfaceGetIterRequest lifInfoReq = new NetInterfaceGetIterRequest();
      NetInterfaceInfo queryLifAttr = new NetInterfaceInfo();
      for (String nodeName : clusterNodes) {
        // The same query object is reused for each node. Setting the home node again replaces the
        // previous node's value before each request.
        lifInfoReq.withQuery(queryLifAttr.withHomeNode(nodeName)
            .withRole("intercluster"));
        List<NetInterfaceInfo> netLifListInfo = ((NetInterfaceGetIterResponse) this.zapiRunnerCMode.executeZapi(lifInfoReq))
            .getAttributesList();
        // Every requested node gets an entry, with an empty set when it has no intercluster LIFs.
        // Duplicate node names just overwrite the same entry.
        if (CollectionUtils.isEmpty(netLifListInfo)) {
          nodeLifsMap.put(nodeName, new HashSet<NetInterfaceInfo>());
        } else {
          Set<NetInterfaceInfo> nodeLifs = new HashSet<NetInterfaceInfo>();
          nodeLifs.addAll(netLifListInfo);
          nodeLifsMap.put(nodeName, nodeLifs);
        }
      }
    }
    return nodeLifsMap;
  }

  /**
   * This method will fetch the information of all the clusters LIFs and will filter out the lifs
   * which matches by LIF Role.
   * 
   * @param lifRole The role of LIF which needs to be fetched from fetched list of Cluster's LIFs.
   * @return It will return list of NetInterfaceInfo objects. Cluster's LIFs with its information.
   */
  public List<NetInterfaceInfo> fetchLifs(ELifRole lifRole)
      throws CredentialBankException, ZapiExecutionException {

    List<NetInterfaceInfo> fetchedLifs = new ArrayList<>();

    // Fetching LIFs from the Cluster.
    for (Entry<String, NetInterfaceInfo> lif : fetchClusterLifInfoMapForSNx().entrySet()) {
      // Roles come from the cached SNx map, so the list reflects the last full fetch and holds at
      // most one LIF per address.
      if (StringUtils.equals(lif.getValue().getRole(), lifRole.getName())) {
        fetchedLifs.add(lif.getValue());
      }
    }

    return fetchedLifs;
  }

  /**
   * This method will return the LifsOnClusterNodeInfo class object which will have total number of
   * lifs, number of data lifs and number of creatable data lifs on the node.
   *
   * @param currentNode Current node of an LIF on which its information needs to be fetched.
   * @return This will return the LifsOnClusterNodeInfo class object which will have total number of
   *         lifs, number of data lifs and number of creatable data lifs on the node.
   * @throws ZapiExecutionException
   * @throws CredentialBankException
   */
  public LifsOnClusterNodeInfo getLifsOnClusterNodeInfo(String currentNode)
      throws CredentialBankException, ZapiExecutionException {
    int creatableDataLifsOnNode = 0;
    LifsOnClusterNodeInfo result = new LifsOnClusterNodeInfo();

    // The release decides which cache feeds the counts. The FS-or-later list keeps every LIF that
    // has an address. The SNx map is keyed by address, so two LIFs with the same address count
    // once there.
    if (StorageSystemVersionUtils.isClusterFSorLaterRelease(this.zapiRunnerCMode.getStorageSystemVersion())) {
      List<NetInterfaceInfo> lifInfoList = fetchClusterLifInfoMapForFSorLater();
      int nonDataLifOnNode = 0;
      int dataLifsOnNode = 0;

      for (final NetInterfaceInfo info : lifInfoList) {
        // A LIF with a null current node or role throws NullPointerException here, because equals
        // is called on the LIF's own value.
        if (info.getCurrentNode().equals(currentNode)) {
          if (info.getRole().equals(ELifRole.DATA.getName())) {
            dataLifsOnNode++;
          } else {
            nonDataLifOnNode++;
          }
        }
      }
      result.setTotalNumberOfLifsOnNode(dataLifsOnNode + nonDataLifOnNode);
      result.setTotalNumberOfDataLifsOnNode(dataLifsOnNode);

      // Figure out how many more data lifs can be created on this node
      int maxDataLifOnNode = Math.max(0, Math.min(265 - nonDataLifOnNode, 256));
      // With a cap of 245 and 250 data LIFs already on the node, this gives max(0, -5) = 0, never
      // a negative count.
      creatableDataLifsOnNode = Math.max(0, maxDataLifOnNode - dataLifsOnNode);
      result.setCreatableDataLifsOnNode(creatableDataLifsOnNode);

    } else {
      Map<String, NetInterfaceInfo> lifInfoMap = fetchClusterLifInfoMapForSNx();
      int totalLifsOnNode = 0;
      int totalDataLifsOnNode = 0;

      for (final NetInterfaceInfo netInfo : lifInfoMap.values()) {
        if (netInfo.getCurrentNode().equals(currentNode)) {
          totalLifsOnNode++;
          if (netInfo.getRole().equals(ELifRole.DATA.getName())) {
            totalDataLifsOnNode++;
          }
        }
      }

      result.setTotalNumberOfLifsOnNode(totalLifsOnNode);
      result.setTotalNumberOfDataLifsOnNode(totalDataLifsOnNode);

      // Figure out how many more data lifs can be created on this node
      creatableDataLifsOnNode = Math.max(0, 262 - totalLifsOnNode);
      result.setCreatableDataLifsOnNode(creatableDataLifsOnNode);
    }

    return result;
  }

  /**
   * This method will check whether an IPSpace is already created in cluster or not.
   * 
   * @param ipSpace IPSpace name.
   * @return true IPSpace exists and false is otherwise.
   * @throws CredentialBankException
   * @throws ZapiExecutionException 
   */
  public boolean doesIPSpaceExists(String ipSpace) throws CredentialBankException, ZapiExecutionException {
    boolean ipSpaceExists = false;
    NetIpspacesGetRequest request = new NetIpspacesGetRequest();
    request.setIpspace(ipSpace);
    try {
      this.zapiRunnerCMode.executeZapi(request);
      ipSpaceExists = true;
    } catch (ZapiExecutionException e) {
      // Not-found means the IPSpace is absent. Any other error is rethrown rather than read as
      // absent.
      if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
        // This is good error, catch and proceed
        ipSpaceExists = false;
      } else {
        throw e;
      }
    }
    return ipSpaceExists;
  }

  /**
   * This method will return the set of data protocols on the vserver's LIFs homed on the given
   * node.
   * 
   * @param node home node of the LIFs
   * @return set of data protocols
   * @throws CredentialBankException
   * @throws ZapiExecutionException
   */
  public Set<String> fetchDataProtocolsOnLifsOfVserverOnNode(String node)
      throws CredentialBankException, ZapiExecutionException {
    Set<String> dataProtocolsOnNode = new HashSet<>();
    List<NetInterfaceInfo> allVserverLifs = fetchVserverLifs();
    for (NetInterfaceInfo interfaceInfo : allVserverLifs) {
      // Uses the cached vserver LIF list, so the result does not change until this object is
      // replaced.
      if (StringUtils.equals(interfaceInfo.getHomeNode(), node)) {
        dataProtocolsOnNode.addAll(interfaceInfo.getDataProtocols());
      }
    }
    return dataProtocolsOnNode;
  }

}
