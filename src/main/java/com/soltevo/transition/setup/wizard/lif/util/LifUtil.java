/*
 * Drives the LIF step of a transition setup wizard. It loads LIF data from the transition session,
 * the 7-Mode system and the cluster into collections held by the shared WizardContext store,
 * filters the user's IP selection against them, suggests a home node and port for each new IP, and
 * sends add, modify and remove operations to the session. Most methods read or write these same
 * store collections, keyed by IP address, so the results of one call feed the next.
 * readLifInfoFromSession must load the session list before the cluster LIFs, because
 * fetchClusterLIFInfo checks that list. Placement suggestions come from a per-subnet cache, filled
 * by a discover request and then a paged cache query, and fall back to the first listed node and
 * port.
 */
package com.soltevo.transition.setup.wizard.lif.util;

import com.soltevo.ontap.api.net.NetConfigGetActiveRequest;
import com.soltevo.ontap.api.net.NetConfigGetActiveResponse;
import com.soltevo.ontap.api.net.NetConfigInfo;
import com.soltevo.ontap.api.net.NetInterfaceGetIterRequest;
import com.soltevo.ontap.api.net.NetInterfaceGetIterResponse;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPlacementCache;
import com.soltevo.ontap.api.net.NetPlacementCacheGetIterRequest;
import com.soltevo.ontap.api.net.NetPlacementCacheGetIterResponse;
import com.soltevo.ontap.api.net.NetPlacementDiscoverRequest;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.net.RouteInfo;
import com.soltevo.ontap.api.net.RoutingGroupRouteInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.TransitionSessionLifAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifRemoveRequest;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.common.constants.SconConstants;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.table.ColumnFormat;
import com.soltevo.transition.common.util.table.EJustification;
import com.soltevo.transition.common.util.table.Table;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.util.CModeLIF;
import com.soltevo.transition.setup.wizard.util.CmodeVolumeStore.OPERATION;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helper; the private constructor prevents instances. Its state lives in the
 * WizardContext store plus one static subnet set, so every caller in the same process works on the
 * same collections.
 */
@SuppressWarnings({"PMD.GodClass", "PMD.TooManyMethods"})
public final class LifUtil {

    public static final Logger LOGGER = LoggerFactory.getLogger(LifUtil.class);

    // Captured once when the class loads; every accessor at the end of the class goes through this
    // single context reference.
    private static final WizardContext WIZARD_CONTEXT = WizardContext.getContext();

    // getClusterSubnetList returns this set itself. Nothing in this class adds to it, so its
    // contents depend entirely on what callers write into the returned set.
    private static final Set<String> CLUSTER_SUBNET = new HashSet<>();

    // Destination of the default route. fetchClusterLIFInfo and
    // setDefaultGatewayForAutoPlacementFailedEntries take a routing group's gateway from its route
    // to this destination.
    private static final String DEFAULT_DESTINATION = "0.0.0.0/0";

    private LifUtil() {
    }

    // Rebuilds the session view from scratch. Both collections are cleared first, so LIFs that
    // have left the session do not linger. Each session LIF is appended to the list and also keyed
    // by IP in the auto-placement map. If the session returns the same IP twice, the list holds
    // both entries while the map keeps only the later one. On a TransitionException the
    // collections stay empty or partly filled, and the error goes to handleTCException.
    public static void fetchLifsFromSession() throws WizardException {
        getAutoPlacementEntries().clear();
        getLifListFromSession().clear();
        try {
            final List<ClusterModeLifInformation> infoLifNameList = SessionTableUtil.getLifInfo(getTransitionZapiRunner(), getSessionName());
            for (final ClusterModeLifInformation lifInfo : infoLifNameList) {
                getAutoPlacementEntries().put(lifInfo.getIpAddress(), new CModeLIF(lifInfo));
                getLifListFromSession().add(lifInfo);
            }
        } catch (final TransitionException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }

    /**
     * gets the details of the LIFs from 7-Mode and Cluster Mode system
     * 
     * @throws WizardException
     */
    public static void readLifInfoFromSession() throws WizardException {
        // Nothing is loaded when no vserver name is configured; all collections keep their
        // previous contents.
        if (!StringUtils.isBlank(getVserverName())) {
            // Order matters here. The session list must be filled before fetchClusterLIFInfo runs,
            // because that method calls doesLifExistOnSession to decide which cluster LIFs replace
            // the entries just put in the auto-placement map.
            fetchLifsFromSession();
            // Cleared first, so a failed 7-Mode fetch leaves the map empty rather than stale.
            getOriginLifDetails().clear();
            getOriginLifDetails().putAll(fetchLifInfoFrom7ModeFiler());
            try {
                // The cluster map is cleared before the refetch for the same reason.
                // fetchClusterLIFInfo rethrows ZAPI failures after its own handling, and those
                // failures land in the catch below.
                getClusterLifDetails().clear();
                fetchClusterLIFInfo();
            } catch (final ZapiExecutionException e) {
                TransitionSetupWizardUtil.handleClusterModeException(getCModeHostName(), e);
            }
        }
    }

    // Builds a new map rather than writing to the store, so the caller decides where the result
    // goes. On a credential or ZAPI failure the matching 7-Mode handler is called; if that handler
    // returns, the map comes back empty.
    public static Map<String, LifInfo> fetchLifInfoFrom7ModeFiler() throws WizardException {
        final Map<String, LifInfo> originLifDetails = new HashMap<>();
        try {
            originLifDetails.putAll(WIZARD_CONTEXT.getOnTapScon7ModeOps().refreshAndFetchvFilerLifInfoMap());
        } catch (final CredentialBankException e) {
            TransitionSetupWizardUtil.handle7ModeCredException(get7ModeHostName(), e);
        } catch (final ZapiExecutionException e) {
            TransitionSetupWizardUtil.handle7ModeException(get7ModeHostName(), e);
        }
        return originLifDetails;
    }

    /**
     * performs the netinterface get API and stores them in local map
     * 
     * @throws WizardException
     * @throws ZapiExecutionException
     */
    public static void fetchClusterLIFInfo() throws WizardException, ZapiExecutionException {
        try {
            // The keys of the returned map are not used. Each LIF is re-keyed by its address
            // further down.
            final Map<String, NetInterfaceInfo> netinterfaceInfoMap = WIZARD_CONTEXT.getOnTapSconCModeOps().fetchClusterLifInfoMap();
            for (final Map.Entry<String, NetInterfaceInfo> entry : netinterfaceInfoMap.entrySet()) {
                final NetInterfaceInfo interfaceInfo = entry.getValue();
                final CModeLIF cModeLIF = new CModeLIF();
                cModeLIF.setVserverName(interfaceInfo.getVserver());
                cModeLIF.setHomeNode(interfaceInfo.getHomeNode());
                cModeLIF.setHomePort(interfaceInfo.getHomePort());
                cModeLIF.setNetMask(interfaceInfo.getNetmask());
                cModeLIF.setIpAddress(interfaceInfo.getAddress());
                // Every cluster LIF starts as NOP, which falls to the default branch in
                // applyAutoPlacementInfoOnClusterAndSession. Nothing is sent for it unless its
                // operation is changed later.
                cModeLIF.setOperation(OPERATION.NOP);
                cModeLIF.setLifName(interfaceInfo.getInterfaceName());
                // The gateway lookup runs only for LIFs on the vserver named in the cluster-mode
                // info, and is skipped when that info is null. LIFs on other vservers get no
                // gateway here.
                if (WIZARD_CONTEXT.getInfoCMode() != null && interfaceInfo.getVserver().equals(WIZARD_CONTEXT.getInfoCMode().getVserver())) {
                    final RoutingGroupRouteInfo route = WIZARD_CONTEXT.getOnTapSconCModeOps().fetchRoutingGroupRouteInfo(cModeLIF.getRoutingGroup(),
                            DEFAULT_DESTINATION);
                    // When no default route is found, the gateway stays unset.
                    if (null != route) {
                        cModeLIF.setGateway(route.getGatewayAddress());
                    }
                }
                // Keyed by IP address, so a later LIF with the same address overwrites the earlier
                // one.
                WIZARD_CONTEXT.getStoreInfoLIF().getClusterLifInfoMap().put(cModeLIF.getIpAddress(), cModeLIF);
                // For LIFs already in the session, this cluster-derived record replaces the one
                // fetchLifsFromSession built. The auto-placement map then shows the cluster's
                // node, port and netmask with operation NOP. A separate CModeLIF built from it is
                // stored, not the same object held in the cluster map.
                if (doesLifExistOnSession(cModeLIF.getIpAddress())) {
                    WIZARD_CONTEXT.getStoreInfoLIF().getAutoPlacedLifInfoMap().put(cModeLIF.getIpAddress(), new CModeLIF(cModeLIF));
                }
            }
        } catch (final CredentialBankException e) {
            // Credential failures are handled and not rethrown. The loop simply ends, and both
            // maps keep whatever was added before the failure.
            LOGGER.debug("NetInterfaceGetIter fail : CredentialBankException", e);
            TransitionSetupWizardUtil.handleClusterModeCredException(getCModeHostName(), e);
        } catch (final ZapiExecutionException e) {
            TransitionSetupWizardUtil.handleClusterModeException(getCModeHostName(), e);
            LOGGER.debug("NetInterfaceGetIter fail : ZapiExecutionException", e);
            // ZAPI failures are handled and then rethrown, unlike credential failures, so callers
            // such as readLifInfoFromSession see them.
            throw e;
        }
    }

    // Maps each route creator in the 7-Mode active network config to that route's next hop. Routes
    // missing either field are skipped, and a creator that appears twice keeps its last next hop.
    // A ZAPI failure only prints the message and returns an empty map, since the throw comes
    // before any entry is added. Credential errors propagate to the caller.
    public static Map<String, String> mapCreatorToGateway() throws CredentialBankException {
        final Map<String, String> mapCreatorToGateway = new HashMap<>();
        final NetConfigGetActiveRequest netConfigGetActiveRequest = new NetConfigGetActiveRequest();
        try {
            final NetConfigGetActiveResponse netConfigGetActiveResponse = get7ModeZapiRunner().executeZapi(netConfigGetActiveRequest);
            final NetConfigInfo configInfo = netConfigGetActiveResponse.getNetConfigInfo();
            if ((null != configInfo) && !CommonUtil.isEmtyList(configInfo.getRoutes())) {
                for (final RouteInfo route : configInfo.getRoutes()) {
                    if ((null != route.getCreator()) && (null != route.getNextHop())) {
                        mapCreatorToGateway.put(route.getCreator(), route.getNextHop());
                    }
                }
            }

        } catch (final ZapiExecutionException e) {
            ConsoleUtil.printMessage(e.getMessage());
        }
        return mapCreatorToGateway;
    }

    // Adds the LIF to the session. Only on success does it append the entry to the local session
    // list and set the operation to NOP. The request carries gateway, home node, home port, IP and
    // netmask; vserver and LIF name are not sent. A duplicate-entry error is printed as info and
    // any other ZAPI error as an error. In both cases the local list and the operation stay
    // unchanged, so an ADD entry remains ADD.
    public static void addLifToSession(final CModeLIF cModeLIF, final String sessionName) throws WizardException {
        try {
            final ClusterModeLifInformation lifInformation = new ClusterModeLifInformation().withDefaultGateway(cModeLIF.getGateway())
                    .withHomeNode(cModeLIF.getHomeNode()).withHomePort(cModeLIF.getHomePort()).withIpAddress(cModeLIF.getIpAddress())
                    .withNetmask(cModeLIF.getNetMask());
            final TransitionSessionLifAddRequest addRequest = new TransitionSessionLifAddRequest().withSessionName(sessionName).withLifInfo(lifInformation);
            getTransitionZapiRunner().executeZapi(addRequest);
            getLifListFromSession().add(lifInformation);
            cModeLIF.setOperation(OPERATION.NOP);
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.LIF_ADDED_MSG.localize(cModeLIF.getIpAddress()));
        } catch (final ZapiExecutionException e) {
            if (e.getErrorCode() == ErrorEnum.E_DUPLICATE_ENTRY.getCode()) {
                ConsoleUtil.printMessage(MessageType.INFO, e.getMessage());
            } else {
                ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
            }
        } catch (final CredentialBankException e) {
            // Credential failures for the transition server go to handleTCException instead of
            // being printed.
            TransitionSetupWizardUtil.handleTCException(e);

        }
    }

    // Builds the same request fields as addLifToSession but sends a modify. On success the
    // operation becomes NOP and updateToSession syncs the local list. A ZAPI failure prints the
    // failure and its reason without rethrowing, and leaves both the operation and the local list
    // unchanged.
    public static void modifyLifOnSession(final CModeLIF cModeLIF, final String sessionName) throws WizardException, ZapiExecutionException {
        try {
            final ClusterModeLifInformation lifInformation = new ClusterModeLifInformation().withDefaultGateway(cModeLIF.getGateway())
                    .withHomeNode(cModeLIF.getHomeNode()).withHomePort(cModeLIF.getHomePort()).withIpAddress(cModeLIF.getIpAddress())
                    .withNetmask(cModeLIF.getNetMask());
            getTransitionZapiRunner().executeZapi(
                    new TransitionSessionLifModifyRequest().withSessionName(sessionName).withLifInfo(lifInformation));
            cModeLIF.setOperation(OPERATION.NOP);
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.MODIFY_LIF_SUCCESS.localize(cModeLIF.getIpAddress()));
            updateToSession(lifInformation);
        } catch (final CredentialBankException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        } catch (final ZapiExecutionException e) {
            ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.MODIFY_LIF_FAILURE.localize(cModeLIF.getIpAddress()));
            ConsoleUtil.printMessage("Reason: " + e.getMessage());
        }

    }

    public static void updateToSession(final ClusterModeLifInformation lifInformation) {
        boolean found = false;
        ClusterModeLifInformation updatedLif = null;
        for (final ClusterModeLifInformation lif : getLifListFromSession()) {
            if (lif.getIpAddress().equals(lifInformation.getIpAddress())) {
                found = true;
                updatedLif = lif;
                break;
            }
        }
        if (!found) {
            updatedLif = new ClusterModeLifInformation();
            getLifListFromSession().add(updatedLif);
        }
        updatedLif.setDefaultGateway(lifInformation.getDefaultGateway());
        updatedLif.setHomeNode(lifInformation.getHomeNode());
        updatedLif.setHomePort(lifInformation.getHomePort());
        updatedLif.setIpAddress(lifInformation.getIpAddress());
        updatedLif.setNetmask(lifInformation.getNetmask());
    }

    // Linear scan using exact string equality on the IP. An empty session list gives false.
    public static boolean doesLifExistOnSession(final String ipAddr) {
        boolean found = false;
        for (final ClusterModeLifInformation lif : getLifListFromSession()) {
            if (lif.getIpAddress().equals(ipAddr)) {
                found = true;
                break;
            }
        }
        return found;
    }

    // lifName holds an IP address: it is sent as the request's IP and used to remove matching
    // entries from the session list and the auto-placement map. Local removal happens only after
    // the server call succeeds, so a failed removal leaves both collections intact.
    public static void excludeLifFromSession(final String lifName, final String sessionName) throws WizardException {
        final ZapiRunnerTransitionServer zapiRunnerTS = getTransitionZapiRunner();
        assert zapiRunnerTS != null;
        final TransitionSessionLifRemoveRequest removeRequest =
                new TransitionSessionLifRemoveRequest().withSessionName(sessionName).withIpAddress(lifName);
        try {
            zapiRunnerTS.executeZapi(removeRequest);
            removeFromSessionLifList(lifName);
            getAutoPlacementEntries().remove(lifName);
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.LIF_EXCLUDED_MSG.localize(lifName));
        } catch (final CredentialBankException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        } catch (final ZapiExecutionException e) {
            ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
        }
    }

    // Removes only the first entry whose IP equals lifName. The break right after remove stops the
    // for-each before its iterator advances over the modified list, which could otherwise throw
    // ConcurrentModificationException.
    public static void removeFromSessionLifList(final String lifName) {
        for (final ClusterModeLifInformation lifEntry : getLifListFromSession()) {
            if (lifEntry.getIpAddress().equals(lifName)) {
                getLifListFromSession().remove(lifEntry);
                break;
            }
        }
    }

    /**
     * performs add/modify/remove based on data model
     * 
     * @return true if no entry failed auto placement
     * @throws WizardException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public static boolean applyAutoPlacementInfoOnClusterAndSession() throws WizardException, ZapiExecutionException, CredentialBankException {
        // allPlaced turns false only for AUTO_PLACEMENT_FAILED entries. Failures inside add,
        // modify or remove are printed by those methods and do not change it.
        boolean allPlaced = true;
        final String sessionName = getSessionName();
        assert sessionName != null;
        // With no entries, nothing is printed or sent and true is returned.
        if (!MapUtils.isEmpty(getAutoPlacementEntries())) {
            ConsoleUtil.printNewLine();
            // Iterates over a copy of the values because excludeLifFromSession removes entries
            // from this same map. Walking the map's own view while doing that could throw
            // ConcurrentModificationException.
            for (final CModeLIF cModeLIF : new ArrayList<>(getAutoPlacementEntries().values())) {
                // Requests go out in the map's iteration order. NOP and any other operation fall
                // to the default branch and are skipped.
                switch (cModeLIF.getOperation()) {

                    case ADD:
                        addLifToSession(cModeLIF, sessionName);
                        break;
                    case REMOVE:
                        excludeLifFromSession(cModeLIF.getIpAddress(), sessionName);
                        break;
                    case MODIFY:
                        modifyLifOnSession(cModeLIF, sessionName);
                        break;
                    case AUTO_PLACEMENT_FAILED:
                        allPlaced = false;
                        ConsoleUtil.printMessage(MessageType.INFO, MsgKey.LIF_AUTOPLACEMENT_FAILED.localize(cModeLIF.getIpAddress()));
                        break;
                    default:
                        break;
                }
            }
            // Runs after all operations, so entries that failed auto placement and are still in
            // the map get a gateway from their routing group's default route.
            LifUtil.setDefaultGatewayForAutoPlacementFailedEntries();
        }
        return allPlaced;
    }

    // Touches only AUTO_PLACEMENT_FAILED entries. The gateway is replaced only when a default
    // route is found; otherwise the existing value stays.
    private static void setDefaultGatewayForAutoPlacementFailedEntries() throws CredentialBankException, ZapiExecutionException, WizardException {
        for (final CModeLIF lif : getAutoPlacementEntries().values()) {
            if (lif.getOperation() == OPERATION.AUTO_PLACEMENT_FAILED) {
                final RoutingGroupRouteInfo route =
                        WIZARD_CONTEXT.getOnTapSconCModeOps().fetchRoutingGroupRouteInfo(lif.getRoutingGroup(), DEFAULT_DESTINATION);
                if (null != route) {
                    lif.setGateway(route.getGatewayAddress());
                }
            }
        }
    }

    public static boolean validateCommaSeparatedIPAddresses(final String ipAddress) {
        boolean matching = false;
        final String[] iplist = ipAddress.split(",");
        for (int i = 0; i < iplist.length; i++) {
            if (!iplist[i].trim().equals("")) {
                matching = CommonSconUtil.isValidIPV4Address(iplist[i].trim());
                if (!matching) {
                    ConsoleUtil.printMessage(MsgKey.IPLIST_I_NOT_VALID.localize(iplist[i].trim()));
                    return matching;
                }
            }
        }
        return matching;
    }

    // Looks up the auto-placement entry stored under the given LIF's IP. It compares IP, home
    // node, home port, netmask, gateway and vserver, ignoring case, and stops at the first
    // difference. Example: a stored port E0A against a given e0a counts as unchanged.
    public static boolean areAnyParametersModified(final CModeLIF lif1) {
        final CModeLIF lif2 = WIZARD_CONTEXT.getStoreInfoLIF().getAutoPlacedLifInfoMap().get(lif1.getIpAddress());
        return (!lif1.getIpAddress().equalsIgnoreCase(lif2.getIpAddress())) || (!lif1.getHomeNode().equalsIgnoreCase(lif2.getHomeNode()))
                || (!lif1.getHomePort().equalsIgnoreCase(lif2.getHomePort())) || (!lif1.getNetMask().equalsIgnoreCase(lif2.getNetMask()))
                || (!lif1.getGateway().equalsIgnoreCase(lif2.getGateway())) || (!lif1.getVserverName().equalsIgnoreCase(lif2.getVserverName()));
    }

    // Queries the cluster for the interface named lifname and returns its routing group name.
    // Returns "unknown" when the response is null or empty or has no exact name match. The query
    // filters on interface name, and the desired attributes set only the routing group name field.
    // If several entries match exactly, the last one wins.
    public static String getRoutingGroupNameFromLifName(final String lifname) throws CredentialBankException, ZapiExecutionException {
        String routingGroupName = "unknown";
        final NetInterfaceGetIterRequest getRequest = new NetInterfaceGetIterRequest();
        final NetInterfaceInfo desiredAttributes = new NetInterfaceInfo();
        desiredAttributes.withRoutingGroupName("temp");
        getRequest.setDesiredAttributes(desiredAttributes);
        final NetInterfaceInfo query = new NetInterfaceInfo();
        query.withInterfaceName(lifname);
        getRequest.setQuery(query);
        final NetInterfaceGetIterResponse getResponse = getCModeZapiRunner().executeZapi(getRequest);
        if ((null != getResponse) && (!getResponse.getAttributesList().isEmpty())) {
            for (final NetInterfaceInfo netIntInfo : getResponse.getAttributesList()) {
                if (netIntInfo.getInterfaceName().equals(lifname)) {
                    routingGroupName = netIntInfo.getRoutingGroupName();
                }
            }
        }
        return routingGroupName;
    }

    // The origin map is keyed by IP address, so this is a plain key lookup in the 7-Mode data
    // loaded by readLifInfoFromSession.
    public static boolean doesIPExistsOn7ModeFiler(final String selectedIP) {
        return getOriginLifDetails().containsKey(selectedIP);
    }

    // True only when the cluster map has a LIF at this IP and that LIF's vserver name equals
    // vserverName exactly. An IP unknown to the cluster gives false.
    public static boolean doesIPExistsOnVserver(final String ipAddress, final String vserverName) {
        boolean ipExistsOnVserver = false;
        final CModeLIF clusterLif = getClusterLifDetails().get(ipAddress);
        if (null != clusterLif) {
            ipExistsOnVserver = clusterLif.getVserverName().equals(vserverName);
        }
        return ipExistsOnVserver;
    }

    // Starts from every origin IP and drops those already in the auto-placement map, whatever
    // their operation. Example: origin holds A, B and C and the map holds B and D, so the result
    // is A and C. The result is a new list, so changing it does not touch the origin map.
    public static List<String> getUnselectedOriginIPs() {
        final List<String> validAnswers = new ArrayList<>(getOriginLifDetails().keySet());
        if ((null != getAutoPlacementEntries()) && !getAutoPlacementEntries().isEmpty()) {
            for (final String ip : getAutoPlacementEntries().keySet()) {
                if (validAnswers.contains(ip)) {
                    validAnswers.remove(ip);
                }
            }
        }
        return validAnswers;
    }

    // Discards selected IPs that are already in the auto-placement map, unless they are marked
    // REMOVE, and prints a notice for each. The IPs are collected first and removed after the
    // loop, because removing from the selection while iterating it could throw
    // ConcurrentModificationException. Returns true if any IP was discarded.
    public static boolean handleAlreadySelectedIPs() {
        boolean ipDiscarded = false;
        final List<String> duplicateList = new ArrayList<>();
        if (!getAutoPlacementEntries().isEmpty()) {
            for (final String selectedIP : getUserSelectedIPAddressList()) {
                if (getAutoPlacementEntries().containsKey(selectedIP)) {
                    final CModeLIF cModeLIF = getAutoPlacementEntries().get(selectedIP);
                    // entries not marked for removal are already part of the session
                    if (cModeLIF.getOperation() != OPERATION.REMOVE) {
                        duplicateList.add(selectedIP);
                        ConsoleUtil.printMessage(MessageType.INFO, MsgKey.DISCARDING_EXISTING_IP.localize(selectedIP));
                        ipDiscarded = true;
                    }
                }
            }
        }
        // removeAll drops every occurrence, so a selected IP listed twice is removed in both
        // places.
        getUserSelectedIPAddressList().removeAll(duplicateList);
        return ipDiscarded;
    }

    // Discards selected IPs that already exist on the 7-Mode origin system, using the same
    // collect-then-remove pattern. Returns true when at least one was discarded.
    public static boolean handleExistingIPsInNewSelection() {
        boolean ipDiscarded = false;
        final List<String> existingList = new ArrayList<>();
        for (final String selectedIP : getUserSelectedIPAddressList()) {
            // verify if the ip address exists on origin filer
            if (getOriginLifDetails().containsKey(selectedIP)) {
                existingList.add(selectedIP);
                ConsoleUtil.printMessage(MessageType.INFO, MsgKey.IP_EXISTS_ON_ORIGIN.localize(selectedIP, getVfilerAndSystemName()));
                ipDiscarded = true;
            }
        }
        getUserSelectedIPAddressList().removeAll(existingList);
        return ipDiscarded;
    }

    // Discards selected IPs that a cluster LIF on a different vserver already uses, and names that
    // vserver in the notice. IPs unknown to the cluster, or on the configured vserver, stay
    // selected for the next steps.
    public static boolean handleIPExistingOnOtherVS() {
        boolean ipDiscarded = false;
        final List<String> otherList = new ArrayList<>();

        for (final String selectedIP : getUserSelectedIPAddressList()) {
            // verify if the IP address belongs to a LIF of another VS
            if (getClusterLifDetails().containsKey(selectedIP) && !doesIPExistsOnVserver(selectedIP, getVserverName())) {
                ConsoleUtil.printMessage(MessageType.INFO, MsgKey.IP_EXISTS_ON_OTHER_VS.localize(selectedIP, getClusterLifDetails().get(selectedIP)
                        .getVserverName()));
                otherList.add(selectedIP);
                ipDiscarded = true;
            }
        }
        getUserSelectedIPAddressList().removeAll(otherList);
        return ipDiscarded;
    }

    // For each selected IP that a LIF on the configured vserver already uses, adds that IP to the
    // session at once and records the cluster LIF in the auto-placement map. The IP is then
    // removed from the selection, so only IPs without a LIF on this vserver go on to placement.
    public static void handleLifsExistingOnSameVS() throws WizardException {
        final List<String> existingList = new ArrayList<>();
        final String sessionName = getSessionName();
        assert sessionName != null;

        if (!getUserSelectedIPAddressList().isEmpty()) {
            for (final String selectedIP : getUserSelectedIPAddressList()) {
                if (getClusterLifDetails().containsKey(selectedIP) && doesIPExistsOnVserver(selectedIP, getVserverName())) {
                    // Only the IP is set on this temporary object, so the add request carries no
                    // node, port, netmask or gateway set by this method.
                    CModeLIF cModeLIF = new CModeLIF();
                    cModeLIF.setIpAddress(selectedIP);
                    ConsoleUtil.printMessage(true, MessageType.INFO, MsgKey.IP_EXISTS_ON_THE_VS.localize(selectedIP, getVserverName()), false);
                    addLifToSession(cModeLIF, sessionName);
                    // After the add, the map entry is built from the cluster record instead, so it
                    // shows the LIF's node, port and netmask. The NOP that addLifToSession set
                    // applies only to the temporary object.
                    cModeLIF = getClusterLifDetails().get(selectedIP);
                    getAutoPlacementEntries().put(selectedIP, new CModeLIF(cModeLIF));
                    existingList.add(selectedIP);
                }
            }
        }
        getUserSelectedIPAddressList().removeAll(existingList);
    }

    // Builds an ADD entry for ipAddress on the configured vserver. Netmask and gateway come from
    // the 7-Mode data when the IP exists there (ExistAtOrigin "Yes"); otherwise they come from the
    // new-LIF map, which must then hold the IP. Home node and port are taken from the first
    // placement-cache entry when placement is feasible. Any required field still blank then sends
    // the entry to nativeAutoplace. Errors go to the cluster handlers with the IP passed as the
    // host argument.
    public static CModeLIF suggestAutoPlacementForIP(final String ipAddress) throws WizardException {
        final CModeLIF cModeLIF = new CModeLIF();
        cModeLIF.setOperation(OPERATION.ADD);
        cModeLIF.setIpAddress(ipAddress);
        cModeLIF.setVserverName(getVserverName());

        if (doesIPExistsOn7ModeFiler(ipAddress)) {
            cModeLIF.setExistAtOrigin("Yes");
            cModeLIF.setNetMask(getOriginLifDetails().get(ipAddress).getNetmask());
            cModeLIF.setGateway(getOriginLifDetails().get(ipAddress).getDefaultGateway());
        } else {
            cModeLIF.setExistAtOrigin("No");
            cModeLIF.setNetMask(getNewLifDetails().get(ipAddress).getNetmask());
            cModeLIF.setGateway(getNewLifDetails().get(ipAddress).getDefaultGateway());
        }

        try {
            // isPlacementFeasible runs discovery when needed. When it returns true, the two cache
            // reads below find a non-empty list for this subnet.
            if (LifUtil.isPlacementFeasible(cModeLIF.getIpAddress(), cModeLIF.getNetMask())) {
                cModeLIF.setHomeNode(LifUtil.getFirstHomeNodeFromCache(cModeLIF.getIpAddress(), cModeLIF.getNetMask()));
                cModeLIF.setHomePort(LifUtil.getFirstHomePortFromCache(cModeLIF.getIpAddress(), cModeLIF.getNetMask()));
            }

            // The gateway is among the checked fields, so a blank gateway also triggers
            // nativeAutoplace, even though that method fills only node and port.
            if (!LifUtil.doesLifHaveAllAttributes(cModeLIF)) {
                nativeAutoplace(cModeLIF);
            }
        } catch (final CredentialBankException e) {
            TransitionSetupWizardUtil.handleClusterModeCredException(cModeLIF.getIpAddress(), e);
        } catch (final ZapiExecutionException e) {
            TransitionSetupWizardUtil.handleClusterModeException(cModeLIF.getIpAddress(), e);
        }

        return cModeLIF;

    }

    // Fills only blank fields: the node first, then a port on that node. A node taken from the
    // cache therefore keeps its cache port unless the port is blank. Failures go to the cluster
    // handlers, and the entry may stay incomplete.
    private static void nativeAutoplace(final CModeLIF cModeLIF) throws WizardException {

        try {
            if (StringUtils.isBlank(cModeLIF.getHomeNode())) {
                cModeLIF.setHomeNode(getSuggestedNode());
            }
            if (StringUtils.isBlank(cModeLIF.getHomePort())) {
                cModeLIF.setHomePort(getSuggestedPort(cModeLIF.getHomeNode()));
            }
        } catch (final CredentialBankException e) {
            TransitionSetupWizardUtil.handleClusterModeCredException(getCModeHostName(), e);
        } catch (final ZapiExecutionException e) {
            TransitionSetupWizardUtil.handleClusterModeException(getCModeHostName(), e);
        }

    }

    // Picks the first node the cluster lists. An empty node list makes get(0) throw
    // IndexOutOfBoundsException.
    public static String getSuggestedNode() throws CredentialBankException, ZapiExecutionException {
        final List<String> nodes = WIZARD_CONTEXT.getOutBoundCModeOps().fetchNodes();
        return nodes.get(0);

    }

    // Picks the first key of the port map for data-LIF creation on homeNode, so the chosen port
    // follows that map's iteration order. An empty map gives an empty string.
    public static String getSuggestedPort(final String homeNode) throws CredentialBankException, ZapiExecutionException {
        final Map<String, NetPortInfo> nodePortInfoMap =
                WIZARD_CONTEXT.getOnTapSconCModeOps().fetchPortsInfoMapOnNodeForDataLifCreation(homeNode);

        String port = "";
        if (!nodePortInfoMap.isEmpty()) {
            final List<String> ports = new ArrayList<>();
            ports.addAll(nodePortInfoMap.keySet());
            port = ports.get(0);
        }
        return port;

    }

    /**
     * Performs net placement discover
     * 
     * @param ipAddress
     * @param netMask
     * @param vserverName
     * @throws WizardException
     */
    public static void netPlacementDiscover(final String ipAddress, final String netMask, final String vserverName) throws WizardException {
        // Asks the cluster to discover placement for the address and vserver, with the netmask
        // converted by getIPV4NetMaskLength. Credential and ZAPI failures are logged and passed to
        // the cluster handlers.
        final NetPlacementDiscoverRequest discoverRequest =
                new NetPlacementDiscoverRequest().withAddress(ipAddress).withNetmaskLength(CommonSconUtil.getIPV4NetMaskLength(netMask))
                        .withVserver(vserverName);
        try {
            getCModeZapiRunner().executeZapi(discoverRequest);
            // wait 3 seconds before the placement cache is read
            Thread.sleep(3000);
        } catch (final CredentialBankException e) {
            LOGGER.debug("NetPlacementDiscover fail : CredentialBankException", e);
            TransitionSetupWizardUtil.handleClusterModeCredException(getCModeHostName(), e);
        } catch (final ZapiExecutionException e) {
            LOGGER.debug("NetPlacementDiscover fail : ZapiExecutionException", e);
            TransitionSetupWizardUtil.handleClusterModeException(getCModeHostName(), e);
        } catch (final InterruptedException e) {
            // ignore
        }

    }

    /**
     * Gets the placement map into an internal map for given IP address, iterating through the tag and making successive calls until all entries are
     * fetched.
     * 
     * @param ipAddress IP Address
     * @param netMask Subnet mask
     * @param vserverName cluster mode vserver name
     * @throws WizardException
     */
    public static void netPlacementCacheGetIter(final String ipAddress, final String netMask, final String vserverName) throws WizardException {

        // Filters on the server for found entries matching the same address, mask length and
        // vserver as the discover request.
        final NetPlacementCache query = new NetPlacementCache();
        query.withFound(true).withAddress(ipAddress).withNetmaskLength(CommonSconUtil.getIPV4NetMaskLength(netMask)).withVserver(vserverName);
        final NetPlacementCacheGetIterRequest getRequest = new NetPlacementCacheGetIterRequest().withQuery(query);

        String tag = null;
        // foundList is shared across pages, so each page's found entries are appended to it. The
        // map value is this same list object, so later pages extend the value that is already
        // stored.
        final List<NetPlacementCache> foundList = new ArrayList<>();
        try {
            // Pages until getNextTag returns null; the first call sends a null tag. withTag sets
            // the tag on the same request object for each round.
            do {
                final NetPlacementCacheGetIterResponse getResponse =
                        getCModeZapiRunner().executeZapi(getRequest.withTag(tag));
                if (null != getResponse) {
                    final List<NetPlacementCache> result = getResponse.getAttributesList();
                    if ((null != result) && !result.isEmpty()) {
                        // filter the entries where found is "true"
                        for (final NetPlacementCache eachEntry : result) {
                            // Found entries are checked again on the client, even though the query
                            // already asks for them.
                            if (eachEntry.isFound()) {
                                foundList.add(eachEntry);
                            }
                        }
                        if (!CommonUtil.isEmtyList(foundList)) {
                            // The key is the subnet with its mask appended, not the IP address.
                            // All IPs in the same subnet therefore share one cached entry, and
                            // generatePlacementInfo skips discovery for them. The map is written
                            // only once at least one found entry was collected, so a subnet with
                            // no matches never gets a key.
                            getPlacementMapForSubnetAppendedWithMask().put(CommonSconUtil.getSubnetAppendedWithMask(ipAddress, netMask), foundList);
                        }
                    }
                    tag = getResponse.getNextTag();
                }
            } while (tag != null);
        } catch (final CredentialBankException e) {
            LOGGER.debug("NetPlacementCacheGetIter fail : CredentialBankException", e);
            TransitionSetupWizardUtil.handleClusterModeCredException(getCModeHostName(), e);
        } catch (final ZapiExecutionException e) {
            LOGGER.debug("NetPlacementCacheGetIter fail : ZapiExecutionException", e);
            TransitionSetupWizardUtil.handleClusterModeException(getCModeHostName(), e);
        }
    }

    /**
     * Generates the placement info for provided IP address if not fetched
     * 
     * @param ipAddress
     * @param netMask
     * @param vserverName
     * @throws WizardException
     */
    public static void generatePlacementInfo(final String ipAddress, final String netMask, final String vserverName) throws WizardException {
        // Skips discovery when the subnet key is already cached. The key is written only when
        // found entries exist, so a subnet that yielded none is discovered again, pause included,
        // on every call.
        final boolean doesExist = getPlacementMapForSubnetAppendedWithMask().containsKey(CommonSconUtil.getSubnetAppendedWithMask(ipAddress, netMask));
        if (!doesExist) {
            netPlacementDiscover(ipAddress, netMask, vserverName);
            netPlacementCacheGetIter(ipAddress, netMask, vserverName);
        }
    }

    /**
     * Checks if placement is feasible for the given IP address and subnet mask or not.
     * 
     * @param ipAddress IP address
     * @param netMask Subnet mask
     * @return Status of placement false if it does not exist otherwise true
     * @throws WizardException,ZapiExecutionException,CredentialBankException
     */
    public static boolean isPlacementFeasible(final String ipAddress, final String netMask) throws WizardException, ZapiExecutionException,
            CredentialBankException {
        // The vserver may be the cluster admin vserver when the configured one does not exist yet.
        final String vserver = getVserverNameForLifAutoPlacement();

        // Without a vserver there is no discovery: the method returns false without contacting the
        // cluster.
        if (StringUtils.isBlank(vserver)) {
            return false;
        }
        generatePlacementInfo(ipAddress, netMask, vserver);
        // True exactly when the cache holds at least one found entry for this subnet, since the
        // key is never stored with an empty list.
        return getPlacementMapForSubnetAppendedWithMask().containsKey(CommonSconUtil.getSubnetAppendedWithMask(ipAddress, netMask));
    }

    /**
     * Checks if the LIF has all the required attributes for network port configuration or not
     * 
     * @param cModeLif lif details
     * @return if lif has all the require attributes
     */
    public static boolean doesLifHaveAllAttributes(final CModeLIF cModeLif) {
        // All six fields must be non-blank. StringUtils.isBlank treats null, empty and
        // whitespace-only strings as blank, so a gateway of " " fails the check.
        return (!(StringUtils.isBlank(cModeLif.getIpAddress()) || StringUtils.isBlank(cModeLif.getVserverName())
                || StringUtils.isBlank(cModeLif.getGateway()) || StringUtils.isBlank(cModeLif.getHomeNode()) || StringUtils.isBlank(cModeLif
                    .getHomePort()) || StringUtils.isBlank(cModeLif.getNetMask())));
    }

    /**
     * Retrieves the first home node from the placement map cache
     * 
     * @param ipAddress IP address
     * @param netMask Subnet mask
     * @return fetched home node
     * @throws WizardException
     */
    public static String getFirstHomeNodeFromCache(final String ipAddress, final String netMask) throws WizardException {
        // The caller must first have had isPlacementFeasible return true for this IP and mask.
        // Otherwise the lookup yields null and this call throws NullPointerException. Once
        // feasibility is confirmed the list is non-empty, so index 0 exists.
        return getPlacementMapForSubnetAppendedWithMask().get(CommonSconUtil.getSubnetAppendedWithMask(ipAddress, netMask)).get(0).getNode();
    }

    /**
     * Retrieves the home port of the first entry from the placement map cache
     * 
     * @param ipAddress IP address
     * @param netMask Subnet mask
     * @return fetched home port
     * @throws WizardException
     */
    public static String getFirstHomePortFromCache(final String ipAddress, final String netMask) throws WizardException {
        // Reads the same first entry as getFirstHomeNodeFromCache, so the returned port belongs to
        // that node.
        return getPlacementMapForSubnetAppendedWithMask().get(CommonSconUtil.getSubnetAppendedWithMask(ipAddress, netMask)).get(0).getPort();
    }

    /**
     * Gets the node list corresponding to the IP Address
     * 
     * @param ipAddress IP address
     * @param netMask Subnet mask
     * @return List of nodes
     */
    public static List<String> getNodeListFromCache(final String ipAddress, final String netMask) {
        // Collects the distinct node names from the subnet's cached entries through a HashSet, so
        // order is not kept. Example: entries n1/e0a, n1/e0b and n2/e0a give n1 and n2 in either
        // order. A subnet with no cache entry yields a null list, and the loop then throws.
        final List<NetPlacementCache> cachedList = getPlacementMapForSubnetAppendedWithMask().get(CommonSconUtil.getSubnetAppendedWithMask(ipAddress, netMask));
        final Set<String> nodeList = new HashSet<>();
        for (final NetPlacementCache eachEntry : cachedList) {
            nodeList.add(eachEntry.getNode());
        }
        return new ArrayList<>(nodeList);
    }

    /**
     * Gets the port list corresponding to the IP Address and node
     * 
     * @param ipAddress IP address
     * @param netMask Subnet mask
     * @param node cluster node
     * @return List of ports
     */
    public static List<String> getPortListFromCache(final String ipAddress, final String netMask, final String node) {
        // Uses the same cache list and keeps the distinct ports whose node equals node. With the
        // example entries above, n1 gives e0a and e0b, and an unknown node gives an empty list.
        final List<NetPlacementCache> cachedList = getPlacementMapForSubnetAppendedWithMask().get(CommonSconUtil.getSubnetAppendedWithMask(ipAddress, netMask));
        final Set<String> portList = new HashSet<>();
        for (final NetPlacementCache eachEntry : cachedList) {
            if (eachEntry.getNode().equals(node)) {
                portList.add(eachEntry.getPort());
            }
        }
        return new ArrayList<>(portList);
    }

    // Prints one row per LIF in six columns with widths 16, 16, 16, 25, 10 and 30. Null or empty
    // input prints a short notice instead of the header.
    public static void printLIFConfigTable(final List<CModeLIF> lifList) {
        if ((lifList == null) || lifList.isEmpty()) {
            ConsoleUtil.printMessage("No information to display.");
        } else {
            ConsoleUtil.printMessage(false, MsgKey.LIF_PLACEMENT_HEADER.localize(), true);
            final List<ColumnFormat> formats = new ArrayList<>();
            formats.add(new ColumnFormat(16, EJustification.LEFT, "IP address"));
            formats.add(new ColumnFormat(16, EJustification.LEFT, "Netmask"));
            formats.add(new ColumnFormat(16, EJustification.LEFT, "Default Gateway"));
            formats.add(new ColumnFormat(25, EJustification.CENTER, "Home Node"));
            formats.add(new ColumnFormat(10, EJustification.CENTER, "Home Port"));
            formats.add(new ColumnFormat(30, EJustification.CENTER, "@7Mode/@Session/Status"));
            final Table lifConfigTable = new Table(formats);
            for (final CModeLIF lif : lifList) {
                List<String> tableData = new ArrayList<>();
                tableData.add(lif.getIpAddress());
                tableData.add(lif.getNetMask());
                tableData.add(lif.getGateway());
                tableData.add(lif.getHomeNode());
                tableData.add(lif.getHomePort());
                // The last column combines existence at origin, existence in the session and LIF
                // state.
                tableData.add(getTripletStatus(lif));
                lifConfigTable.addRow(tableData);
            }
            ConsoleUtil.printMessage(lifConfigTable.getTable());
        }
    }

    // Joins the three values with slashes and shows "-" for any blank one. An entry with
    // ExistAtOrigin "Yes" and nothing else set shows "Yes/-/-".
    private static String getTripletStatus(final CModeLIF lif) {
        return StringUtils.defaultIfBlank(lif.getExistAtOrigin(), "-") + "/" + StringUtils.defaultIfBlank(lif.getExistAtSession(), "-") + "/"
                + StringUtils.defaultIfBlank(lif.getLifState(), "-");
    }

    // Prints origin details for the given IPs in four columns, each 20 wide. An empty list prints
    // nothing, not even headers, and IPs without origin details are skipped without notice.
    public static void printShowIPListTable(final List<String> unselectedIps) {

        if (!unselectedIps.isEmpty()) {
            final List<ColumnFormat> formats = new ArrayList<>();
            formats.add(new ColumnFormat(20, EJustification.LEFT, "IP address"));
            formats.add(new ColumnFormat(20, EJustification.LEFT, "Netmask"));
            formats.add(new ColumnFormat(20, EJustification.LEFT, "Default Gateway"));
            formats.add(new ColumnFormat(20, EJustification.LEFT, "Port"));
            final Table lifShowTable = new Table(formats);

            // A single row list is reused and cleared after each addRow.
            List<String> tableData = new ArrayList<>();
            for (final String ip : unselectedIps) {
                final LifInfo lif = getOriginLifDetails().get(ip);
                if (null != lif) {
                    tableData.add(lif.getIpv4Address());
                    tableData.add(lif.getNetmask());
                    tableData.add(lif.getDefaultGateway());
                    tableData.add(lif.getHomePort());
                    lifShowTable.addRow(tableData);
                    tableData.clear();
                }

            }
            // The headers print after the rows are built but before the table text.
            ConsoleUtil.printMessage(false, MsgKey.LIF_BLOCK_HEADER.localize(), true);
            ConsoleUtil.printMessage(MsgKey.IP_LIST_ON_STORAGE_SYSTEM.localize(getVfilerAndSystemName()));
            ConsoleUtil.printMessage(lifShowTable.getTable());
        }

    }

    // Returns the configured vserver when it exists. Otherwise it returns the cluster admin
    // vserver's name, or null when that lookup returns nothing. The admin lookup happens only when
    // the configured vserver does not exist.
    private static String getVserverNameForLifAutoPlacement() throws CredentialBankException, ZapiExecutionException {
        String vserver = null;
        final boolean doesVserverExists = WIZARD_CONTEXT.getInfoCMode().isVserverExists();

        if (!doesVserverExists) {
            final VserverInfo vsInfo = getOutBoundCModeOps().getClusterAdminVserverInfo();
            if (null != vsInfo) {
                vserver = vsInfo.getVserverName();
            }
        }

        return doesVserverExists ? getVserverName() : vserver;
    }

    // These accessors consult the shared WizardContext on every call instead of caching what it
    // returns.
    public static ZapiRunner7Mode get7ModeZapiRunner() {
        return WIZARD_CONTEXT.get7ModeZapiRunner();
    }

    public static ZapiRunnerCMode getCModeZapiRunner() {
        return WIZARD_CONTEXT.getCModeZapiRunner();
    }

    public static String get7ModeHostName() {
        return WIZARD_CONTEXT.getInfo7Mode().getHostName();
    }

    public static String getCModeHostName() {
        return WIZARD_CONTEXT.getInfoCMode().getHostName();
    }

    public static ZapiRunnerTransitionServer getTransitionZapiRunner() {
        return WIZARD_CONTEXT.getTransitionZapiRunner();
    }

    public static String getVfilerAndSystemName() {
        return WIZARD_CONTEXT.getInfo7Mode().getVfilerAndSystemName();
    }

    public static String getVserverName() {
        return WIZARD_CONTEXT.getInfoCMode().getVserver();
    }

    public static String getSessionName() {
        return WIZARD_CONTEXT.getSessionName();
    }

    // Methods in this class add to and remove from the list returned here, and match its entries
    // by IP address.
    public static List<ClusterModeLifInformation> getLifListFromSession() {
        return WIZARD_CONTEXT.getStoreInfoLIF().getSessionLifsList();
    }

    // Keyed by IP address. Each value's operation decides what
    // applyAutoPlacementInfoOnClusterAndSession sends for it.
    public static Map<String, CModeLIF> getAutoPlacementEntries() {
        return WIZARD_CONTEXT.getStoreInfoLIF().getAutoPlacedLifInfoMap();
    }

    public static Map<String, CModeLIF> getClusterLifDetails() {
        return WIZARD_CONTEXT.getStoreInfoLIF().getClusterLifInfoMap();
    }

    public static Map<String, LifInfo> getOriginLifDetails() {
        return WIZARD_CONTEXT.getStoreInfoLIF().getIp7ModeLifInfoMap();
    }

    public static Map<String, LifInfo> getNewLifDetails() {
        return WIZARD_CONTEXT.getStoreInfoLIF().getIpNewLifInfoMap();
    }

    // Returned as a List, so order is kept and duplicates are possible. The handle methods shrink
    // it with removeAll.
    public static List<String> getUserSelectedIPAddressList() {
        return WIZARD_CONTEXT.getStoreInfoLIF().getUserSelectedIpAddressSet();
    }

    // Keys come from CommonSconUtil.getSubnetAppendedWithMask rather than single IPs. Each value
    // holds the found placement entries for that subnet.
    public static Map<String, List<NetPlacementCache>> getPlacementMapForSubnetAppendedWithMask() {
        return WIZARD_CONTEXT.getStoreInfoLIF().getIpMaskToPlacementMap();
    }

    public static List<String> getValidProtocolList() {
        return SconConstants.ALLOWED_PROTOCOL_LIST;
    }

    // Returns the static set itself, so whatever a caller adds is seen by every other caller.
    public static Set<String> getClusterSubnetList() {
        return CLUSTER_SUBNET;
    }

    public static OnTapGenericCModeOps getOutBoundCModeOps() {
        return WIZARD_CONTEXT.getOutBoundCModeOps();
    }

}
