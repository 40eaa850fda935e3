/*
 * Reads a 7-Mode storage system's network setup through a ZAPI runner and caches what it finds:
 * raw `vlan stat` and `ifgrp status` output, the parsed `ifconfig -a` output, per-address LIF
 * details, vFiler-to-address sets, the allowed protocol list and the default gateway. The address
 * data is built in stages. fetchIfConfigInfoWithCLI parses ifconfig into one InterfaceConfigInfo
 * per interface, keyed by its primary address. fetchFilerLifInfoMap turns every primary and alias
 * address into a LifInfo carrying its home port and, when it fits, the gateway.
 * fetchvFilerLifInfoMap then narrows that to IPv4 addresses. Each cache is filled on first use and
 * treated as unfilled while empty or blank, so the refresh methods only need to clear a cache to
 * force a rebuild.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.net.InterfaceConfigInfo;
import com.soltevo.ontap.api.net.IpAddressInfo;
import com.soltevo.ontap.api.net.NetConfigGetActiveRequest;
import com.soltevo.ontap.api.net.NetConfigGetActiveResponse;
import com.soltevo.ontap.api.net.NetResolveRequest;
import com.soltevo.ontap.api.net.NetResolveResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.vfiler.ProtocolInfo;
import com.soltevo.ontap.api.vfiler.VfilerGetAllowedProtocolsRequest;
import com.soltevo.ontap.api.vfiler.VfilerGetAllowedProtocolsResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.vfiler.VfnetInfo;
import com.soltevo.transition.common.constants.SconConstants;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapScon7ModeOps {

    /**
     * Used where a failure is logged and swallowed: the net-config query and reading of the
     * ifconfig output.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(OnTapScon7ModeOps.class);
    
    /**
     * Built on the same runner; used here only for the MultiStore license check.
     */
    private final transient OnTapGeneric7ModeOps genericOnTap7ModeOps;
    
    
    /**
     * Parsed ifconfig output keyed by each interface's IPv4 primary address, or its IPv6 primary
     * when it has no IPv4 one. The field is not final because fetchIfConfigInfoMap swaps in a
     * whole new map instead of filling this one.
     */
    private transient Map<String, InterfaceConfigInfo> ifConfigInfoMap = new HashMap<String, InterfaceConfigInfo>();

    /**
     * Every address found by ifconfig, primary or alias, IPv4 or IPv6, mapped to a LifInfo whose
     * home port is the interface name.
     */
    private final transient Map<String, LifInfo> filerLifInfoMap =  new HashMap<String, LifInfo>();
    
    /**
     * IPv4-only subset of filerLifInfoMap. With MultiStore licensed it is further limited to the
     * runner's vFiler addresses. Values are the same LifInfo objects held in filerLifInfoMap.
     */
    private final transient Map<String, LifInfo> vFilerLifInfoMap = new HashMap<String, LifInfo>();

    private final transient ZapiRunner7Mode zapiRunner;
    
    /**
     * Stays null or keeps its previous value when no default route line is found in the route
     * output.
     */
    private transient String defaultGateway;
    
    /**
     * One cached list for the instance, not keyed by vFiler name: a later call with another name
     * gets this list unless force is set.
     */
    private final transient List<String> allowedProtocolList = new ArrayList<String>();
    
    /**
     * vFiler name to its set of addresses, or a single "vfiler0" entry when MultiStore is not
     * licensed.
     */
    private final transient Map<String, Set<String>> vFilersIpMap = new HashMap<String, Set<String>>();

    private transient String vlanInfo;

    private transient String ifgrpInfo;
    
    /**
     * Shares the caller's runner, so CLI and ZAPI calls go to whatever system and vFiler that
     * runner targets.
     */
    public OnTapScon7ModeOps(final ZapiRunner7Mode zapiRunner)
    throws CredentialBankException, ZapiExecutionException {
        this.zapiRunner = zapiRunner;
        this.genericOnTap7ModeOps = new OnTapGeneric7ModeOps(zapiRunner);
    }
    
    /**
     * Builds its own runner for the given host and vFiler.
     */
    public OnTapScon7ModeOps(final String host7Mode, final String vFiler)
            throws CredentialBankException, ZapiExecutionException {
        this.zapiRunner = new ZapiRunner7Mode(host7Mode, vFiler);
        this.genericOnTap7ModeOps = new OnTapGeneric7ModeOps(zapiRunner);
    }

    
    /**
     * @return the vlanInfo
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetch7mVlanInfo() throws CredentialBankException, ZapiExecutionException {
        // An empty CLI reply is not kept as a cached value, so the command runs again on the next
        // call.
        if (StringUtils.isEmpty(this.vlanInfo)) {
            this.vlanInfo = zapiRunner.executeSystemCli("vlan stat").getCliOutput();
        }
        return this.vlanInfo;
    }

    /**
     * @return the ifgrpInfo
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetch7mIfgrpInfo() throws CredentialBankException, ZapiExecutionException {
        // Same caching rule as the VLAN output: an empty reply makes the next call run the CLI
        // again.
        if (StringUtils.isEmpty(this.ifgrpInfo)) {
            this.ifgrpInfo = zapiRunner.executeSystemCli("ifgrp status").getCliOutput();
        }
        return this.ifgrpInfo;
    }
    
    public boolean isVlanConfigured() throws CredentialBankException, ZapiExecutionException {
        boolean result = true;
        fetch7mVlanInfo();
        // The fetch above guarantees vlanInfo is set before this match; the result depends on this
        // exact CLI message text.
        if (this.vlanInfo.contains("None of the interfaces are capable of supporting VLAN tagging")) {
            result = false;
        }
        return result;
    }
    
    public boolean isIfgrpConfigured() throws CredentialBankException, ZapiExecutionException {
        boolean result = true;
        fetch7mIfgrpInfo();
        // Detection depends on the exact "No configured ifgrps present" text in the CLI output.
        if (this.ifgrpInfo.contains("No configured ifgrps present")) {
            result = false;
        }
        return result;
    }       
       
    public boolean isGvrpEnabled() throws CredentialBankException, ZapiExecutionException {
        boolean isGvrpEnabled = false;
        // The && short-circuit matters: isVlanConfigured fills vlanInfo before it is searched. The
        // double space in the search text must match the CLI output exactly.
        if(isVlanConfigured() && vlanInfo.contains("GVRP:  enabled")) {
            isGvrpEnabled = true;
        }
        return isGvrpEnabled;
    }
    
    public boolean areSecondLevelIfgrpsConfigured() throws CredentialBankException, ZapiExecutionException {
        boolean are2ndLevelIfgrpsConfigured = false;
        // A "trunked:" entry in the ifgrp status output is taken to mean one ifgrp is built on
        // other ifgrps.
        if(isIfgrpConfigured() && ifgrpInfo.contains("trunked:")) {
            are2ndLevelIfgrpsConfigured = true;
        }
        return are2ndLevelIfgrpsConfigured;
    }

    public Map<String, Set<String>> refreshAndFetchVFilersIpAddressMap() throws ZapiExecutionException,
            CredentialBankException {
        
        // Clearing is enough to force a re-query, because the fetch treats an empty map as not yet
        // loaded.
        this.getvFilersIpMap().clear();
        
        return fetchVFilersIpAddressMap();
    }
    
    /**
     * @return the vFilersIpMap
     */
    public Map<String, Set<String>> fetchVFilersIpAddressMap() throws ZapiExecutionException, CredentialBankException {
        
        // If the system returns no vFilers, the map stays empty and every call queries again.
        if (this.getvFilersIpMap().isEmpty()) {
            // With MultiStore, each listed vFiler gets the addresses of its vfnets. Without it,
            // all addresses from filerLifInfoMap are grouped under "vfiler0", including IPv6 and
            // alias addresses.
            if (genericOnTap7ModeOps.isMultistoreLicensed()) {
                VfilerListInfoResponse vfInfoGetResponse = zapiRunner.executeZapi(new VfilerListInfoRequest());
                if (vfInfoGetResponse != null && !CollectionUtils.isEmpty(vfInfoGetResponse.getVfilers())) {
                    for (VfilerInfo vFilerInfo : vfInfoGetResponse.getVfilers()) {
                        Set<String> ips = new HashSet<String>();
                        if (!CollectionUtils.isEmpty(vFilerInfo.getVfnets())) {
                            for (VfnetInfo vfNetInfo : vFilerInfo.getVfnets()) {
                                ips.add(vfNetInfo.getIpaddress());
                            }
                        }
                        // A vFiler with no vfnets still gets an entry with an empty set, which
                        // keeps the map non-empty and cached.
                        this.getvFilersIpMap().put(vFilerInfo.getName(), ips);
                    }
                }
            } else {
                Set<String> ips = new HashSet<String>();
                ips.addAll(fetchFilerLifInfoMap().keySet());
                this.getvFilersIpMap().put("vfiler0", ips);
            }
        }
        
        return this.getvFilersIpMap();
    }

    /**
     * @param request
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public NetConfigGetActiveResponse fetch7ModeNetConfigGetActiveInfo(
            NetConfigGetActiveRequest request) throws CredentialBankException, ZapiExecutionException {
        NetConfigGetActiveResponse result = null;
        // A ZAPI failure is logged and turned into a null result, so callers must check for null.
        // A CredentialBankException still propagates.
        try {
            result = zapiRunner.executeZapi(request);            
        } catch (ZapiExecutionException e) {
            result = null;
            LOGGER.error(e.getMessage(), e);
        }
        return result;
    }
    
    public String refreshAndFetchIPaddressOwnedVFiler(String ipAddress) throws ZapiExecutionException, CredentialBankException {
        
        // Clearing the map makes the lookup below re-list the vFilers instead of using stale
        // ownership data.
        this.getvFilersIpMap().clear();
        
        return fetchIPaddressOwnedVFiler(ipAddress);
    }
    
    /**
     * @param ipAddress
     * @return
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public String fetchIPaddressOwnedVFiler(final String ipAddress) throws ZapiExecutionException, CredentialBankException {
        String vFiler = null;
        // A blank address returns null without querying the system.
        if (!StringUtils.isBlank(ipAddress)) {
            fetchVFilersIpAddressMap();
            // Returns the first vFiler whose set holds the address, in HashMap iteration order.
            // The result is null if no vFiler holds it.
            for (Map.Entry<String, Set<String>> entry : this.getvFilersIpMap().entrySet()) {
                if (entry.getValue().contains(ipAddress)) {
                    vFiler = entry.getKey();
                    break;
                }
            }
        }
        return vFiler;
    }

    public boolean isThisIpPresentInVfiler(String ipAddr)
            throws CredentialBankException, ZapiExecutionException {
        // Only IPv4 addresses are in this map, so an IPv6 address always gives false here.
        return fetchvFilerLifInfoMap().containsKey(ipAddr);
    }
    
    public Map<String, LifInfo> refreshAndFetchvFilerLifInfoMap()
            throws CredentialBankException, ZapiExecutionException {
        
        // All three maps are cleared so the rebuild starts from a fresh ifconfig parse. The cached
        // default gateway is not cleared and is reused.
        this.getIfConfigInfoMap().clear();
        this.getFilerLifInfoMap().clear();
        this.getvFilerLifInfoMap().clear();
        
        return fetchvFilerLifInfoMap();
    }    
    
    /**
     * Get Information of all ip configured on vFiler
     * 
     * @return
     * @throws CredentialBankException 
     * @throws ZapiExecutionException 
     */
    public Map<String, LifInfo> fetchvFilerLifInfoMap() throws CredentialBankException, ZapiExecutionException {
        
        // The filer map must be built first, because both branches copy entries out of it.
        if (this.getvFilerLifInfoMap().isEmpty()) {
            fetchFilerLifInfoMap();
            if (genericOnTap7ModeOps.isMultistoreLicensed()) {
                fetchvFilerLifInfo(this.getvFilerLifInfoMap());
            } else {
                fetchpFilerLifInfo(this.getvFilerLifInfoMap());
            }
        }
        
        return this.getvFilerLifInfoMap();
    }
    
    public LifInfo getIPAddressInfo(final String ipAddress)
            throws ZapiExecutionException, CredentialBankException {
    	LifInfo ipInfo = null;
        // Returns null for an unknown address, and for any IPv6 address, because those are never
        // copied into the vFiler map.
        if (fetchvFilerLifInfoMap().containsKey(ipAddress)) {
            ipInfo = this.getvFilerLifInfoMap().get(ipAddress);
        }
        return ipInfo;
    }
    
    /**
     * check is this ipAddress present as alias ip address in filer 
     * 
     * @param ipInfo
     * @param ipAddress
     * @return
     */
    public boolean isAlias(final InterfaceConfigInfo ipInfo, final String ipAddress){
        boolean isAlias = false;
        // Only the given InterfaceConfigInfo is checked and nothing is fetched; ipInfo must not be
        // null. Null entries in the alias list are skipped.
        if (ipAddress != null && ipInfo.getAliases() != null && !ipInfo.getAliases().isEmpty()) {
            for (IpAddressInfo config : ipInfo.getAliases()) {
                if (config != null) {
                    if (ipAddress.equals(config.getAddress())) {
                        isAlias = true;
                        break;
                    }
                }
            }
        }
        return isAlias;
    }
    
    /** check whether ipAddress is primary ip address
     * 
     * @param primaryIpAddress
     * @return
     * @throws CredentialBankException 
     * @throws ZapiExecutionException 
     */
    public boolean isPrimaryIpAddress(final String primaryIpAddress) throws CredentialBankException, ZapiExecutionException {
        boolean isPrimary = false;
        fetchvFilerLifInfoMap();
        // The address must be a cached vFiler IPv4 address before any interface is checked.
        if (this.getvFilerLifInfoMap().containsKey(primaryIpAddress)) {
            // Finds an interface whose primary address, IPv4 first and then IPv6, equals the
            // argument. This is the same value that addInterfaceInfoToMap used as the map key. An
            // alias address gives false.
            for (Map.Entry<String, InterfaceConfigInfo> mapEntry : this.getIfConfigInfoMap().entrySet()) {
                String primaryIP = null;
                if (mapEntry.getValue().getV4PrimaryAddress() != null) {
                    primaryIP = mapEntry.getValue().getV4PrimaryAddress().getAddress();
                } else if (mapEntry.getValue().getV6PrimaryAddress() != null) {
                    primaryIP = mapEntry.getValue().getV6PrimaryAddress().getAddress();
                }
                if(!StringUtils.isBlank(primaryIP) && primaryIpAddress.equals(primaryIP)){
                    isPrimary = true;
                    break;
                }
            }
        }
        return isPrimary;
    }
    
    /**
     * @param primaryIpAddress
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean doesPrimaryIpHasIpv6Aliases(final String primaryIpAddress) throws CredentialBankException, ZapiExecutionException {
        boolean hasIpv6Aliases = false;
        fetchvFilerLifInfoMap();
        if (this.getvFilerLifInfoMap().containsKey(primaryIpAddress)) {
            // Null when the address is an alias rather than an interface primary, which leaves the
            // result false.
            InterfaceConfigInfo interfaceInfo = fetchInterfaceConfigForPrimaryIp(primaryIpAddress);
            if (interfaceInfo != null && !CollectionUtils.isEmpty(interfaceInfo.getAliases())) {
                for (IpAddressInfo addressInfo : interfaceInfo.getAliases()) {
                    // True as soon as any alias on the interface is a valid IPv6 address. The
                    // parser stores inet6 lines as aliases when the interface already has a
                    // primary.
                    if (CommonSconUtil.isValidIPV6Address(addressInfo.getAddress())) {
                        hasIpv6Aliases = true;
                        break;
                    }
                }
            }
        }
        return hasIpv6Aliases;
    }
    
    /** 
     * @param primaryIpAddress
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> getAliasAddresses(final String primaryIpAddress)
            throws CredentialBankException, ZapiExecutionException {
        // Returns the interface's non-IPv6 aliases in the order ifconfig listed them. The list is
        // empty when the address is not a cached vFiler primary.
        List<String> aliases = new ArrayList<String>();
        fetchvFilerLifInfoMap();
        if (this.getvFilerLifInfoMap().containsKey(primaryIpAddress)) {
            InterfaceConfigInfo interfaceInfo = fetchInterfaceConfigForPrimaryIp(primaryIpAddress);
            if (interfaceInfo != null && !CollectionUtils.isEmpty(interfaceInfo.getAliases())) {
                for (IpAddressInfo addressInfo : interfaceInfo.getAliases()) {
                    if (!CommonSconUtil.isValidIPV6Address(addressInfo.getAddress())) {
                        aliases.add(addressInfo.getAddress());
                    }
                }
            }
        }
        return aliases;
    }
    
    /**
     * @param vFilerName
     * @param force
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> fetchAllowedProtocols(final String vFilerName, final boolean force)
            throws CredentialBankException, ZapiExecutionException {

        VfilerGetAllowedProtocolsRequest protocolRequest = new VfilerGetAllowedProtocolsRequest();

        // The protocol list is fetched only once unless a refresh is forced
        if (CollectionUtils.isEmpty(allowedProtocolList) || force) {
            // Clearing first makes a forced refresh replace the old entries instead of adding to
            // them.
            allowedProtocolList.clear();
            protocolRequest.setVfiler(vFilerName);
            VfilerGetAllowedProtocolsResponse protocolResponse = zapiRunner.executeZapi(protocolRequest);
            List<ProtocolInfo> protocolsList = protocolResponse.getAllowedProtocols();
            if (!CommonUtil.isEmtyList(protocolsList)) {
                for (ProtocolInfo protocol : protocolsList) {
                    // A protocol is kept only if it is in the allowed set and not in the excluded
                    // set; a protocol listed in both is dropped.
                    if (SconConstants.ALLOWED_PROTOCOL_LIST.contains(protocol.getProtocol())
                            && !SconConstants.EXCL_PROTOCOL_LIST.contains(protocol.getProtocol())) {
                        allowedProtocolList.add(protocol.getProtocol());
                    }
                }
            }

            // When no returned protocol passes the filter, the default list is used. The cached
            // list is therefore non-empty after a fetch, and later calls reuse it.
            if (CollectionUtils.isEmpty(allowedProtocolList)) {
                allowedProtocolList.addAll(SconConstants.DEFAULT_PROTOCOL_LIST);
            }
        }

        // The internal list itself is returned, so changes made by a caller alter the cache.
        return allowedProtocolList;
    }  
    
    /**
     * fetch all allowed protocols
     * @param vFilerName
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public List<String> fetchAllowedProtocols(final String vFilerName)
            throws CredentialBankException, ZapiExecutionException {
        // Uses the cached list when one exists, whatever vFiler name is passed.
        return fetchAllowedProtocols(vFilerName, false);
    }
    
    /**
     * Fetch default gateway from 7-mode 
     * 
     * @param force
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetchDefaultGatewayfrom7ModeFiler(final boolean force) throws CredentialBankException, ZapiExecutionException {
        String cliOutput;
        // A blank cached gateway triggers a new query on each call, so a system with no default
        // route is queried every time.
        if (StringUtils.isBlank(this.defaultGateway) || force) {
            // The route table is read through the runner's vFiler context, so the gateway found
            // belongs to that vFiler.
            cliOutput = zapiRunner.executeVfilerizedSystemCli("route -sn").getCliOutput();
            String[] outputContents = cliOutput.split("\n");            
            for (String contents : outputContents) {
                String trimmedContents = contents.replaceAll("\\s+", " ");
                if (trimmedContents.contains("default")) {
                    String[] splitContents = trimmedContents.split(" ");
                    if (splitContents.length >= 2) {
                        this.defaultGateway = splitContents[1];
                        break;
                    }
                }
            }
        }
        return this.defaultGateway;
    }
    
    /**
     * Fetch default gateway from 7-mode 
     * 
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public String fetchDefaultGatewayfrom7ModeFiler() throws CredentialBankException, ZapiExecutionException {        
        return fetchDefaultGatewayfrom7ModeFiler(false);
    }
    
    public SystemCliResponse unconfigureIPAddress(final String ipAddress)
            throws ZapiExecutionException, CredentialBankException {
        // When the address is not a cached vFiler IPv4 address, no command runs and a response
        // with empty output is returned.
        SystemCliResponse output = new SystemCliResponse().withCliOutput("");
        LifInfo lifInfo = getIPAddressInfo(ipAddress);
        if (lifInfo != null) {
            String cmd = null;
            if (isPrimaryIpAddress(ipAddress)) {
                cmd = "ifconfig " + lifInfo.getHomePort() + " 0.0.0.0";
            } else {
                cmd = "ifconfig " + lifInfo.getHomePort() + " -alias " + ipAddress;
            }
            // The caches are not cleared here, so later lookups still list the removed address
            // until a refresh.
            output = zapiRunner.executeSystemCli(cmd);
        }
        return output;
    }
    
    /**
     * Rebuilds the ifconfig and filer maps but leaves the vFiler map holding its existing entries.
     */
    private Map<String, LifInfo> refreshAndFetchFilerLifInfoMap() throws ZapiExecutionException, CredentialBankException {
        
        this.getIfConfigInfoMap().clear();
        this.getFilerLifInfoMap().clear();
        
        return fetchFilerLifInfoMap();
    }
    
    /**
     * @return
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public Map<String, LifInfo> fetchFilerLifInfoMap() throws ZapiExecutionException, CredentialBankException {
        // Ensures the ifconfig cache is filled even when the filer map is already cached. The
        // second call inside the loop returns that cached map.
        fetchIfConfigInfoMap();
        if (this.getFilerLifInfoMap().isEmpty()) {
            // The gateway is read once and applied to every address built in this pass.
            String gateway = fetchDefaultGatewayfrom7ModeFiler();
            for(Map.Entry<String, InterfaceConfigInfo> info : fetchIfConfigInfoMap().entrySet()){
                InterfaceConfigInfo interfaceInfo = info.getValue();
                LifInfo lifInfo = null;
                // fillIpAddressInfo handles both ipv4 and ipv6 addresses.
                if (interfaceInfo.getV4PrimaryAddress() != null) {
                    lifInfo = fillIpAddressInfo(interfaceInfo.getV4PrimaryAddress(),gateway);
                } else if (interfaceInfo.getV6PrimaryAddress() != null) {
                    lifInfo = fillIpAddressInfo(interfaceInfo.getV6PrimaryAddress(),gateway);
                }
                if(lifInfo != null){
                    lifInfo.setHomePort(interfaceInfo.getInterfaceName());
                    // The key is the ifconfig map key, which is this same primary address.
                    this.getFilerLifInfoMap().put(info.getKey(), lifInfo);
                }

                if(interfaceInfo.getAliases() != null){
                    for(IpAddressInfo alias : interfaceInfo.getAliases()) {
                        LifInfo aliasIpInfo = fillIpAddressInfo(alias,gateway);
                        if(aliasIpInfo != null) {
                            aliasIpInfo.setHomePort(interfaceInfo.getInterfaceName());
                            // Each alias is keyed by its own address. If the same address shows up
                            // on two interfaces, the one reached later in iteration order replaces
                            // the earlier entry.
                            this.getFilerLifInfoMap().put(alias.getAddress(), aliasIpInfo);
                        }
                    }
                }                
            }
        }
        return this.getFilerLifInfoMap();
    }
    
    private Map<String, InterfaceConfigInfo> refreshAndFetchIfConfigInfoMap()
            throws ZapiExecutionException, CredentialBankException, IOException {
        
        this.getIfConfigInfoMap().clear();
        
        return fetchIfConfigInfoMap();
    }
    
    /**
     * @return
     * @throws CredentialBankException 
     * @throws ZapiExecutionException 
     */
    public Map<String, InterfaceConfigInfo> fetchIfConfigInfoMap() throws CredentialBankException, ZapiExecutionException {
        if(this.getIfConfigInfoMap().isEmpty()){
            setIfConfigInfoMap(fetchIfConfigInfoWithCLI());
        }
        return this.getIfConfigInfoMap();
    }

    /**
     * Returns a LifInfo for any non-null input, even when the address is neither valid IPv4 nor
     * IPv6; such a LifInfo has no fields set.
     */
    private LifInfo fillIpAddressInfo(final IpAddressInfo ipAddressInfo, final String gateway){

        LifInfo ipInfo = null;

        if (ipAddressInfo != null) {
            ipInfo = new LifInfo();
            if (CommonSconUtil.isValidIPV4Address(ipAddressInfo.getAddress())) {
                if (CommonSconUtil.isValidIPV4Address(gateway)
                        && CommonSconUtil.areBothInSameSubnet(ipAddressInfo.getAddress(), gateway,
                                ipAddressInfo.getNetmaskOrPrefix())) {
                    ipInfo.setDefaultGateway(gateway);
                }
                ipInfo.setIpv4Address(ipAddressInfo.getAddress());
                ipInfo.setNetmask(ipAddressInfo.getNetmaskOrPrefix());
            } else if (CommonSconUtil.isValidIPV6Address(ipAddressInfo.getAddress())) {
                // An IPv6 address gets only its address set, with no netmask or gateway; the
                // parser never records an IPv6 prefix.
                ipInfo.setIpv4Address(ipAddressInfo.getAddress());
            }
        }
        return ipInfo;
    }
    
    /**
     * Get vFiler owned lifs information 
     * 
     * @param vFilerIpMap
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private void fetchvFilerLifInfo(Map<String, LifInfo> vFilerIpMap) throws CredentialBankException, ZapiExecutionException{

        if (vFilerIpMap != null) {
            // The target map is emptied first, so it holds only this vFiler's addresses
            // afterwards.
            vFilerIpMap.clear();

            // The vFiler-scoped call lists the runner's own vFiler, so only the first entry's
            // vfnets are read.
            VfilerListInfoResponse vfInfoGetResponse = zapiRunner.executeVfilerizedZapi(new VfilerListInfoRequest());
            
            List<VfilerInfo> listOfVfilers = vfInfoGetResponse.getVfilers();
            if (!CollectionUtils.isEmpty(listOfVfilers)) { 
                Map<String, LifInfo> filerIpInfoMap = this.getFilerLifInfoMap();
                List<VfnetInfo> vfnets = listOfVfilers.get(0).getVfnets();
                for (VfnetInfo lif : vfnets != null ? vfnets : new ArrayList<VfnetInfo>()) {
                    // A vfnet is kept only if it is IPv4 and was also found by ifconfig. It shares
                    // that address's LifInfo, including home port and gateway.
                    if (CommonSconUtil.isValidIPV4Address(lif.getIpaddress())
                            && filerIpInfoMap.containsKey(lif.getIpaddress())) {
                        vFilerIpMap.put(lif.getIpaddress(), filerIpInfoMap.get(lif.getIpaddress()));
                    }
                }
            }
        }
    }


    /**
     * Get filer lifes information
     * 
     * @param filerIpMap
     * @throws CredentialBankException 
     * @throws ZapiExecutionException 
     */
    private void fetchpFilerLifInfo(Map<String, LifInfo> filerIpMap) throws CredentialBankException, ZapiExecutionException{

        if (filerIpMap != null) {
            // Without MultiStore, every IPv4 address on the system, primary or alias, counts as
            // belonging to the vFiler.
            filerIpMap.clear();
            
            for (Map.Entry<String, LifInfo> lifInfo : this.getFilerLifInfoMap().entrySet()){
                if(CommonSconUtil.isValidIPV4Address(lifInfo.getKey())){
                    filerIpMap.put(lifInfo.getKey(), lifInfo.getValue());
                }
            }
        }
    }
    
    /**
     * @return
     * @throws ZapiExecutionException 
     */
    private Map<String, InterfaceConfigInfo> fetchIfConfigInfoWithCLI() throws ZapiExecutionException, CredentialBankException {
        Map<String, InterfaceConfigInfo> map = new HashMap<String, InterfaceConfigInfo>();
        // Returns an empty map when the CLI response or its output is null.
        SystemCliResponse response = zapiRunner.executeSystemCli("ifconfig -a");
        if(response != null && response.getCliOutput() != null){
            String cliOutput = response.getCliOutput();
            BufferedReader fileContents = new BufferedReader(new StringReader(cliOutput));
            String line = null;
            InterfaceConfigInfo configInfo = null;            
            try {
                for (line = fileContents.readLine(); line != null; line = fileContents.readLine()) {
                    line = line.trim();
                    // A header line such as "e0a: flags=..." starts a new interface. The port name
                    // is the text before the first colon.
                    if (line.contains(": flags")) {
                        // new interface found
                        addInterfaceInfoToMap(configInfo, map);
                        configInfo = null;
                        String port = line.substring(0, line.indexOf(':'));
                        // For ignored ports configInfo stays null, so their detail lines are
                        // skipped until the next header.
                        if (!SconConstants.IGNORE_PORTS.contains(port)) {
                            configInfo = new InterfaceConfigInfo();
                            configInfo.setInterfaceName(port);
                        }
                    } else if(configInfo != null){
                        // processing details of interface
                        IpAddressInfo ipv4AddressInfo = null;
                        IpAddressInfo ipv6AddressInfo = null;
                        // The "inet" prefix matches both inet and inet6 lines; the exact first
                        // token then chooses which kind to build.
                        if(line.startsWith("inet")) {
                            String[] entries = line.split(" ");
                            if (entries.length >= 4){
                                if(entries[0].equals("inet")){
                                    ipv4AddressInfo = new IpAddressInfo();
                                    ipv4AddressInfo.setAddress(entries[1]);
                                    // entries[3] contains netmask in hex format
                                    long longMask = Long.parseLong(entries[3].substring(2), 16);
                                    ipv4AddressInfo.setNetmaskOrPrefix(CommonSconUtil.longToIp(longMask));
                                }else if(entries[0].equals("inet6")){
                                    ipv6AddressInfo = new IpAddressInfo();
                                    ipv6AddressInfo.setAddress(entries[1]);
                                    // remaining fields are ignored
                                }
                            }
                        }
                        // Runs for every detail line, not just address lines. Once a primary is
                        // set, a line with no address still creates an empty alias list.
                        addIpAddressInfoToInterfaceConfig(ipv4AddressInfo, ipv6AddressInfo, configInfo);
                    }
                }
            } catch (IOException e) {
                // An IOException is logged, and the interfaces collected so far are still
                // returned.
                LOGGER.error(e.getMessage(), e);
            }
            // Stores the last interface, which has no following header to trigger the store.
            addInterfaceInfoToMap(configInfo, map);
        }
        return map;
    }
    
    /**
     * Add interface info to map
     * @param configInfo
     * @param map
     */
    private void addInterfaceInfoToMap(InterfaceConfigInfo configInfo,
            Map<String, InterfaceConfigInfo> map) {
        // An interface with no address is dropped. When two interfaces share a primary address,
        // the later one replaces the earlier.
        if (configInfo != null) {
            // add to map
            if (configInfo.getV4PrimaryAddress() != null) {
                map.put(configInfo.getV4PrimaryAddress().getAddress(), configInfo);
            } else if (configInfo.getV6PrimaryAddress() != null) {
                map.put(configInfo.getV6PrimaryAddress().getAddress(), configInfo);
            }
        }
    }
    
    /**
     * Add ip information to interface config
     * @param ipv4AddressInfo
     * @param ipv6AddressInfo
     * @param configInfo
     */
    private void addIpAddressInfoToInterfaceConfig(IpAddressInfo ipv4AddressInfo,
            IpAddressInfo ipv6AddressInfo, InterfaceConfigInfo configInfo) {

        if (configInfo.getV4PrimaryAddress() == null 
                && configInfo.getV6PrimaryAddress() == null) {
            if (ipv4AddressInfo != null) {
                configInfo.setV4PrimaryAddress(ipv4AddressInfo);
            } else if (ipv6AddressInfo != null) {
                configInfo.setV6PrimaryAddress(ipv6AddressInfo);
            }
        } else {
            List<IpAddressInfo> aliases = configInfo.getAliases();
            if (aliases == null) {
                aliases = new ArrayList<IpAddressInfo>();
                configInfo.setAliases(aliases);
            }
            if (ipv4AddressInfo != null) {
                aliases.add(ipv4AddressInfo);
            } else if (ipv6AddressInfo != null) {
                aliases.add(ipv6AddressInfo);
            }
        }
    }
   
    /**
     * @param ipAddress
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private InterfaceConfigInfo fetchInterfaceConfigForPrimaryIp(final String ipAddress) throws CredentialBankException, ZapiExecutionException {
        // Returns the interface whose primary address is the argument. It is null for aliases,
        // IPv6 addresses or addresses outside the vFiler map.
        InterfaceConfigInfo interfaceConfig = null;
        fetchvFilerLifInfoMap();
        if (this.getvFilerLifInfoMap().containsKey(ipAddress)) {
            for (Map.Entry<String, InterfaceConfigInfo> mapEntry : this.getIfConfigInfoMap().entrySet()) {
                String primaryIP = null;
                if (mapEntry.getValue().getV4PrimaryAddress() != null) {
                    primaryIP = mapEntry.getValue().getV4PrimaryAddress().getAddress();
                } else if (mapEntry.getValue().getV6PrimaryAddress() != null) {
                    primaryIP = mapEntry.getValue().getV6PrimaryAddress().getAddress();
                }
                if(!StringUtils.isBlank(primaryIP) && ipAddress.equals(primaryIP)){
                    interfaceConfig = mapEntry.getValue();
                    break;
                }
            }
        }
        return interfaceConfig;
    }

    /**
     * @param fqdn
     * @return List of IP addresses returned from resolving hostname
     * @throws CredentialBankException 
     * @throws ZapiExecutionException 
     */
    public List<String> resolveHostname(String fqdn) throws CredentialBankException, ZapiExecutionException {
        // The system resolves the name, and the response's address list is returned as is.
        NetResolveResponse resolveResponse = zapiRunner.executeZapi(new NetResolveRequest().withHostName(fqdn));
        return resolveResponse.getIpAddresses();
    }
    
    /**
     * @param hostName
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public boolean isManagementOnlyIpAddress(String hostName)
            throws CredentialBankException, ZapiExecutionException {
        boolean isManagementOnlyIp = false;
        // The name is resolved by CommonUtil and then looked up in the full filer map, not the
        // vFiler map, so aliases and IPv6 addresses can match too.
        String hostIpAddress = CommonUtil.getAddressForHost(hostName);
        LifInfo lifInfo = fetchFilerLifInfoMap().get(hostIpAddress);
        if (lifInfo != null && StringUtils.equals(lifInfo.getHomePort(), "e0M")) {
            StringBuffer value = new StringBuffer();
            // True only if the address is homed on e0M and the option is read successfully with
            // the value "on".
            if (new OnTapGeneric7ModeOps(getZapiRunner()).getPFilerOptionValue(
                    "interface.blocked.mgmt_data_traffic", value)
                    && StringUtils.equals("on", value.toString())) {
                isManagementOnlyIp = true;
            }
        }
        return isManagementOnlyIp;
    }
    
    /**
     * @param hostName
     * @return
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public boolean isSnapMirrorBlockedIpAddress(String hostName)
            throws ZapiExecutionException, CredentialBankException {
        boolean isSnapMirrorBlocked = false;
        StringBuffer value = new StringBuffer();
        // The boolean result is ignored; an option that cannot be read or is empty leaves the
        // buffer blank, and the method returns false.
        new OnTapGeneric7ModeOps(getZapiRunner()).getPFilerOptionValue(
                "interface.blocked.snapmirror", value);
        if (StringUtils.isNotBlank(value.toString())) {
            String homePort = getInterfaceByIpAddress(hostName);
            if (homePort != null
                    && Arrays.asList(value.toString().split(",")).contains(homePort)) {
                isSnapMirrorBlocked = true;
            }
        }
        return isSnapMirrorBlocked;
    }
    
    /**
     * @param hostName
     * @return
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public String getInterfaceByIpAddress(String hostName)
            throws ZapiExecutionException, CredentialBankException {
        String homePort = null;
        // Returns null when the resolved address is not among the addresses ifconfig reported.
        String hostIpAddress = CommonUtil.getAddressForHost(hostName);
        LifInfo lifInfo = fetchFilerLifInfoMap().get(hostIpAddress);
        if (lifInfo != null) {
            homePort = lifInfo.getHomePort();
        }
        return homePort;
    }
    
    private Map<String, InterfaceConfigInfo> getIfConfigInfoMap() {
        return ifConfigInfoMap;
    }

    /**
     * Replaces the map object itself, so a map reference obtained earlier keeps pointing at the
     * old map.
     */
    private void setIfConfigInfoMap(Map<String, InterfaceConfigInfo> ifConfigInfoMap) {
        this.ifConfigInfoMap = ifConfigInfoMap;
    }

    private Map<String, LifInfo> getFilerLifInfoMap() {
        return filerLifInfoMap;
    }

    private Map<String, LifInfo> getvFilerLifInfoMap() { 
        return vFilerLifInfoMap;
    }

    /**
     * Exposed so option lookups can build a generic ops object on the same runner.
     */
    public final ZapiRunner7Mode getZapiRunner() {
        return zapiRunner;
    }

    private Map<String, Set<String>> getvFilersIpMap() {
        return vFilersIpMap;
    }
    
}
