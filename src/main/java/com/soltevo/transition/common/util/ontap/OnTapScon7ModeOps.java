package com.soltevo.transition.common.util.ontap;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.net.InterfaceConfigInfo;
import com.soltevo.ontap.api.net.IpAddressInfo;
import com.soltevo.ontap.api.net.NetConfigGetActiveRequest;
import com.soltevo.ontap.api.net.NetConfigGetActiveResponse;
import com.soltevo.ontap.api.net.NetResolveRequest;
import com.soltevo.ontap.api.net.NetResolveResponse;
import com.soltevo.ontap.api.net.NetReverseResolveRequest;
import com.soltevo.ontap.api.net.NetReverseResolveResponse;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps one 7-Mode filer behind a ZapiRunner7Mode and caches what it reads from it (VLAN and ifgrp
 * CLI output, vFiler IP sets, LIF info, allowed protocols, default gateway). The caches are plain
 * fields with no locking, so one instance should not be shared across threads without outside
 * synchronization.
 */
public class OnTapScon7ModeOps {

	public static final Logger LOGGER = LoggerFactory.getLogger(OnTapScon7ModeOps.class);

	private final transient OntapGeneric7ModeControllerOps genericOnTap7ModeControllerOps;

	private final transient OnTapScon7ModeControllerOps ontapSconControllerOps;

	private final transient ZapiRunner7Mode zapiRunner;

	private final transient Map<String, LifInfo> vFilerLifInfoMap = new HashMap<>();

	private transient String defaultGateway;

	private final transient List<String> allowedProtocolList = new ArrayList<>();

	private final transient Map<String, Set<String>> vFilersIpMap = new HashMap<>();

	private transient String vlanInfo;

	private transient String ifgrpInfo;

	/**
	 * Instantiates a new onTap 7 mode ops; the controller ops objects are created from the runner's host name.
	 *
	 * @param zapiRunner the ZapiRunner7Mode object
	 */
	public OnTapScon7ModeOps(final ZapiRunner7Mode zapiRunner) {
		this(zapiRunner, null, null);
	}

	public OnTapScon7ModeOps(final String host7Mode, final String vFiler) {
		this(new ZapiRunner7Mode(host7Mode, vFiler));
	}

	/**
	 * Instantiates a new onTap 7 mode ops.
	 *
	 * @param zapiRunner the ZapiRunner7Mode object
	 * @param ontapScon7ModeControllerOps an instance of OnTapScon7ModeControllerOps, if null one is created
	 * @param onTapGeneric7ModeControllerOps an instance of OntapGeneric7ModeControllerOps, if null one is created
	 */
	public OnTapScon7ModeOps(final ZapiRunner7Mode zapiRunner,
			final OnTapScon7ModeControllerOps ontapScon7ModeControllerOps,
			final OntapGeneric7ModeControllerOps onTapGeneric7ModeControllerOps) {
		this.zapiRunner = zapiRunner;

		if (ontapScon7ModeControllerOps == null) {
			this.ontapSconControllerOps = new OnTapScon7ModeControllerOps(zapiRunner.getHostname());
		}
		else {
			this.ontapSconControllerOps = ontapScon7ModeControllerOps;
		}

		if (onTapGeneric7ModeControllerOps == null) {
			this.genericOnTap7ModeControllerOps = new OntapGeneric7ModeControllerOps(zapiRunner.getHostname());
		}
		else {
			this.genericOnTap7ModeControllerOps = onTapGeneric7ModeControllerOps;
		}
	}

	public OnTapScon7ModeOps(final String host7Mode, final OnTapScon7ModeControllerOps sconControllerOps,
			OntapGeneric7ModeControllerOps ontapGeneric7ModeControllerOps) {
		this(new ZapiRunner7Mode(host7Mode), sconControllerOps, ontapGeneric7ModeControllerOps);
	}

	/**
	 * Instantiates a new onTap 7 mode ops.
	 *
	 * @param zapiRunner the ZapiRunner7Mode object
	 * @param sconControllerOps an instance of OnTapScon7ModeControllerOps
	 */
	public OnTapScon7ModeOps(final ZapiRunner7Mode zapiRunner, final OnTapScon7ModeControllerOps sconControllerOps) {
		this(zapiRunner, sconControllerOps, null);
	}

	/**
	 * Method to find and return the VLAN configuration info from 7-mode filer.
	 *
	 * @return output contents containing Vlan configuration
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public String fetch7mVlanInfo() throws CredentialBankException, ZapiExecutionException {

		// The CLI output is cached after the first non-empty read. An empty output is fetched
		// again on every call.
		if (StringUtils.isEmpty(vlanInfo)) {
			vlanInfo = zapiRunner.executeSystemCli("vlan stat").getCliOutput();
		}

		return vlanInfo;
	}

	/**
	 * Method to find and return the interface groups (ifgrps) info.
	 *
	 * @return output contents containing ifgroup configuration
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public String fetch7mIfgrpInfo() throws CredentialBankException, ZapiExecutionException {

		if (StringUtils.isEmpty(ifgrpInfo)) {
			ifgrpInfo = zapiRunner.executeSystemCli("ifgrp status").getCliOutput();
		}

		return ifgrpInfo;
	}

	/**
	 * Method to find and return if the VLAN configured or not.
	 *
	 * @return true if configured, else false.
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public boolean isVlanConfigured() throws CredentialBankException, ZapiExecutionException {

		boolean result = true;

		fetch7mVlanInfo();
		// isVlanConfigured and isIfgrpConfigured decide by searching for fixed message text in the
		// CLI output, so a change in the filer's wording would flip the result to true.
		if (vlanInfo.contains("None of the interfaces are capable of supporting VLAN tagging")) {
			result = false;
		}

		return result;
	}

	/**
	 * Method to find and return if the ifgrps are configured or not.
	 *
	 * @return true if configured, else false.
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public boolean isIfgrpConfigured() throws CredentialBankException, ZapiExecutionException {

		boolean result = true;

		fetch7mIfgrpInfo();
		if (ifgrpInfo.contains("No configured ifgrps present")) {

			result = false;
		}

		return result;
	}

	/**
	 * Method to find if GVRP is enabled on any of the VLAN configurations.
	 *
	 * @return true if enabled, else false.
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public boolean isGvrpEnabled() throws CredentialBankException, ZapiExecutionException {

		boolean isGvrpEnabled = false;

		// isVlanConfigured runs first, so vlanInfo has been fetched before contains is called on
		// it.
		if (isVlanConfigured() && vlanInfo.contains("GVRP:  enabled")) {

			isGvrpEnabled = true;
		}

		return isGvrpEnabled;
	}

	/**
	 * Method to find if second level ifgrp configurations exists.
	 *
	 * @return true if second level ifgrps configured, else false.
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public boolean areSecondLevelIfgrpsConfigured() throws CredentialBankException, ZapiExecutionException {

		boolean are2ndLevelIfgrpsConfigured = false;

		// An ifgrp whose status lists "trunked:" is counted as a second-level ifgrp.
		if (isIfgrpConfigured() && ifgrpInfo.contains("trunked:")) {

			are2ndLevelIfgrpsConfigured = true;
		}

		return are2ndLevelIfgrpsConfigured;
	}

	/**
	 * Method to find and return vFiler to IP address association with ZAPI call vfiler-list-info.
	 *
	 * @return map containing the vFiler to IP addresses associated to vFiler
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 * @throws CredentialBankException if any failure in getting required input
	 */
	public Map<String, Set<String>> refreshAndFetchVFilersIpAddressMap() throws ZapiExecutionException,
			CredentialBankException {

		// Clearing the map forces fetchVFilersIpAddressMap to query the filer again.
		getvFilersIpMap().clear();

		return fetchVFilersIpAddressMap();
	}

	/**
	 * Method to find and return vFiler to IP address association with ZAPI call vfiler-list-info.
	 *
	 * @return map containing the vFiler to IP addresses associated to vFiler
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 * @throws CredentialBankException if any failure in getting required input
	 */
	public Map<String, Set<String>> fetchVFilersIpAddressMap() throws ZapiExecutionException, CredentialBankException {

		if (getvFilersIpMap().isEmpty()) {

			// With MultiStore, each vFiler's vfnet addresses are listed. Without it, every
			// controller LIF address is placed under "vfiler0".
			if (genericOnTap7ModeControllerOps.isMultistoreLicensed()) {

				VfilerListInfoResponse vfInfoGetResponse = (VfilerListInfoResponse) zapiRunner
						.executeZapi((APIRequest) new VfilerListInfoRequest());
				// A null or empty response leaves the map empty, so the next call queries again.
				if (vfInfoGetResponse != null && !CollectionUtils.isEmpty(vfInfoGetResponse.getVfilers())) {
					for (VfilerInfo vFilerInfo : vfInfoGetResponse.getVfilers()) {

						Set<String> ips = new HashSet<>();
						if (!CollectionUtils.isEmpty(vFilerInfo.getVfnets())) {
							for (VfnetInfo vfNetInfo : vFilerInfo.getVfnets()) {
								ips.add(vfNetInfo.getIpaddress());
							}
						}

						getvFilersIpMap().put(vFilerInfo.getName(), ips);
					}
				}
			}
			else {

				Set<String> ips = new HashSet<>();
				ips.addAll(ontapSconControllerOps.fetchFilerLifInfoMap().keySet());

				getvFilersIpMap().put("vfiler0", ips);
			}
		}

		return getvFilersIpMap();
	}

	/**
	 * Method to fetch and return the active IP configuration information of the 7-Mode filer.
	 *
	 * @param request the net-config-get-active request
	 * @return IP configuration Information in the form an NetConfigGetActiveResponse object, or null when the
	 *         ZAPI request fails
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException declared by the ZAPI runner
	 */
	public NetConfigGetActiveResponse fetch7ModeNetConfigGetActiveInfo(NetConfigGetActiveRequest request)
			throws CredentialBankException, ZapiExecutionException {

		// ZAPI failures are logged and turned into a null return here, so callers must check for
		// null rather than catch.
		NetConfigGetActiveResponse result = null;
		try {
			result = (NetConfigGetActiveResponse) zapiRunner.executeZapi((APIRequest) request);
		}
		catch (ZapiExecutionException e) {
			result = null;
			LOGGER.error(e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Method to find and return the vFiler this IP address is associated, after refreshing the cached map.
	 *
	 * @param ipAddress IP address
	 * @return name of the vFiler owning the IP address, or null if none
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 * @throws CredentialBankException if any failure in getting required input
	 */
	public String refreshAndFetchIPaddressOwnedVFiler(final String ipAddress) throws ZapiExecutionException,
			CredentialBankException {

		// The shared vFiler IP cache is cleared here, which also refreshes it for every other
		// caller of this instance.
		getvFilersIpMap().clear();

		return fetchIPaddressOwnedVFiler(ipAddress);
	}

	/**
	 * Method to find and return the vFiler this IP address is associated.
	 *
	 * @param ipAddress IP address
	 * @return name of the vFiler owning the IP address, or null if none
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 * @throws CredentialBankException if any failure in getting required input
	 */
	public String fetchIPaddressOwnedVFiler(final String ipAddress) throws ZapiExecutionException,
			CredentialBankException {

		String vFiler = null;

		if (!StringUtils.isBlank(ipAddress)) {

			fetchVFilersIpAddressMap();

			// If the same address shows up under more than one vFiler, whichever one the HashMap
			// iterates first wins.
			for (Map.Entry<String, Set<String>> entry : getvFilersIpMap().entrySet()) {

				if (entry.getValue().contains(ipAddress)) {

					vFiler = entry.getKey();
					break;
				}
			}
		}

		return vFiler;
	}

	/**
	 * Method to check whether given IP address present in vFiler
	 *
	 * @param ipAddr IP address
	 * @return true if the IP address belongs to the vFiler, else false
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public boolean isThisIpPresentInVfiler(final String ipAddr) throws CredentialBankException, ZapiExecutionException {

		return (fetchvFilerLifInfoMap().containsKey(ipAddr));
	}

	/**
	 * This method refresh and return the ips belongs to vfiler
	 *
	 * @return map of IP address to LIF info
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public Map<String, LifInfo> refreshAndFetchvFilerLifInfoMap() throws CredentialBankException,
			ZapiExecutionException {

		// The controller-level interface and LIF maps are cleared first, so the rebuild below
		// reads fresh data from the filer instead of the controller ops caches.
		ontapSconControllerOps.getIfConfigInfoMap().clear();
		ontapSconControllerOps.getFilerLifInfoMap().clear();

		getvFilerLifInfoMap().clear();
		return fetchvFilerLifInfoMap();
	}

	/**
	 * This method return ips belongs to vfiler
	 *
	 * @return map of IP address to LIF info
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public Map<String, LifInfo> fetchvFilerLifInfoMap() throws CredentialBankException, ZapiExecutionException {
		// An empty map is treated as not loaded. A filer with no matching IPv4 LIFs is therefore
		// queried again on every call.
		if (getvFilerLifInfoMap().isEmpty()) {
			if (genericOnTap7ModeControllerOps.isMultistoreLicensed()) {
				fetchvFilerLifInfo(getvFilerLifInfoMap());
			}
			else {
				fetchpFilerLifInfo(getvFilerLifInfoMap());
			}
		}
		return getvFilerLifInfoMap();
	}

	public LifInfo getIPAddressInfo(final String ipAddress) throws ZapiExecutionException, CredentialBankException {

		LifInfo ipInfo = null;

		if (fetchvFilerLifInfoMap().containsKey(ipAddress)) {
			ipInfo = getvFilerLifInfoMap().get(ipAddress);
		}

		return ipInfo;
	}

	/**
	 * This method return returns a boolean value showing if the given IP address is an alias address.
	 *
	 * @return true if the IP address is one of the interface aliases, else false
	 */
	public boolean isAlias(final InterfaceConfigInfo ipInfo, final String ipAddress) {
		boolean isAlias = false;
		// The aliases are checked for null and empty before looping; null entries in the alias
		// list are skipped.
		if ((ipAddress != null) && (ipInfo.getAliases() != null) && !ipInfo.getAliases().isEmpty()) {
			for (IpAddressInfo config : ipInfo.getAliases()) {
				if (config != null && ipAddress.equals(config.getAddress())) {
					isAlias = true;
					break;
				}
			}
		}
		return isAlias;
	}

	/**
	 * This method checks whether the given IP address is the primary address of an interface.
	 *
	 * @return true if the IP address is a primary address, else false
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public boolean isPrimaryIpAddress(final String primaryIpAddress) throws CredentialBankException,
			ZapiExecutionException {
		boolean isPrimary = false;
		fetchvFilerLifInfoMap();
		if (getvFilerLifInfoMap().containsKey(primaryIpAddress)) {
			// The check below relies on the controller's interface config map being filled as a
			// side effect of building the LIF map just above. The IPv4 primary address is
			// preferred, and the IPv6 one is used only when there is no IPv4 primary.
			for (final Map.Entry<String, InterfaceConfigInfo> mapEntry : ontapSconControllerOps.getIfConfigInfoMap()
					.entrySet()) {
				final String primaryIP = mapEntry.getValue().getV4PrimaryAddress() != null ? mapEntry.getValue()
						.getV4PrimaryAddress().getAddress() : mapEntry.getValue().getV6PrimaryAddress() != null ? mapEntry
						.getValue().getV6PrimaryAddress().getAddress() : null;
				if (!StringUtils.isBlank(primaryIP) && primaryIpAddress.equals(primaryIP)) {
					isPrimary = true;
					break;
				}
			}
		}

		return isPrimary;
	}

	/**
	 * This method check return primary interface has IPv6 aliases
	 *
	 * @return true if any alias of the primary interface is an IPv6 address, else false
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public boolean doesPrimaryIpHasIpv6Aliases(final String primaryIpAddress) throws CredentialBankException,
			ZapiExecutionException {
		boolean hasIpv6Aliases = false;
		fetchvFilerLifInfoMap();
		if (getvFilerLifInfoMap().containsKey(primaryIpAddress)) {
			InterfaceConfigInfo interfaceInfo = fetchInterfaceConfigForPrimaryIp(primaryIpAddress);
			if (interfaceInfo != null && !CollectionUtils.isEmpty(interfaceInfo.getAliases())) {
				for (IpAddressInfo addressInfo : interfaceInfo.getAliases()) {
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
	 * This method returns the non-IPv6 alias addresses of the interface owning the given primary IP address.
	 *
	 * @return list of alias addresses
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public List<String> getAliasAddresses(final String primaryIpAddress) throws CredentialBankException,
			ZapiExecutionException {
		final List<String> aliases = new ArrayList<>();

		fetchvFilerLifInfoMap();
		if (getvFilerLifInfoMap().containsKey(primaryIpAddress)) {

			InterfaceConfigInfo interfaceInfo = fetchInterfaceConfigForPrimaryIp(primaryIpAddress);
			if (interfaceInfo != null && !CollectionUtils.isEmpty(interfaceInfo.getAliases())) {
				for (IpAddressInfo addressInfo : interfaceInfo.getAliases()) {
					// Only non-IPv6 aliases are returned; IPv6 aliases are reported separately by
					// doesPrimaryIpHasIpv6Aliases.
					if (!CommonSconUtil.isValidIPV6Address(addressInfo.getAddress())) {
						aliases.add(addressInfo.getAddress());
					}
				}
			}
		}

		return aliases;
	}

	/**
	 * This method return allowed list of protocol
	 *
	 * @return list of allowed protocols, or the default list if none is allowed
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public List<String> fetchAllowedProtocols(final String vFilerName, boolean force) throws CredentialBankException,
			ZapiExecutionException {

		VfilerGetAllowedProtocolsRequest protocolRequest = new VfilerGetAllowedProtocolsRequest();

		// The list is one cache for the whole instance, not per vFiler: a call with a different
		// vFilerName returns the first vFiler's protocols unless force is true.
		if (CollectionUtils.isEmpty(allowedProtocolList) || force) {

			allowedProtocolList.clear();
			protocolRequest.setVfiler(vFilerName);
			VfilerGetAllowedProtocolsResponse protocolResponse = (VfilerGetAllowedProtocolsResponse) zapiRunner
					.executeZapi((APIRequest) protocolRequest);

			// protocolResponse is used without a null check; a null response from the runner would
			// raise a NullPointerException here.
			List<ProtocolInfo> protocolsList = protocolResponse.getAllowedProtocols();
			if (!CommonUtil.isEmtyList(protocolsList)) {
				for (ProtocolInfo protocol : protocolsList) {
					// A protocol is kept only if it is in ALLOWED_PROTOCOL_LIST and not in
					// EXCL_PROTOCOL_LIST. When nothing survives, DEFAULT_PROTOCOL_LIST is used, so
					// the result is never empty and the next call will not refetch.
					if (SconConstants.ALLOWED_PROTOCOL_LIST.contains(protocol.getProtocol())
							&& !SconConstants.EXCL_PROTOCOL_LIST.contains(protocol.getProtocol())) {
						allowedProtocolList.add(protocol.getProtocol());
					}
				}
			}

			if (CollectionUtils.isEmpty(allowedProtocolList)) {
				allowedProtocolList.addAll(SconConstants.DEFAULT_PROTOCOL_LIST);
			}
		}

		return allowedProtocolList;
	}

	public List<String> fetchAllowedProtocols(final String vFilerName) throws CredentialBankException,
			ZapiExecutionException {
		return fetchAllowedProtocols(vFilerName, false);
	}

	/**
	 * This method return the default route has been configured on filer .
	 *
	 * @return the default gateway address
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public String fetchDefaultGatewayfrom7ModeFiler(boolean force) throws CredentialBankException,
			ZapiExecutionException {

		// A blank cached value counts as not fetched, so a filer with no default route is queried
		// again on every call.
		if (StringUtils.isBlank(defaultGateway) || force) {
			String cliOutput = zapiRunner.executeVfilerizedSystemCli("route -sn")
					.getCliOutput();
			final String[] outputContents = cliOutput.split("\n");

			String trimmedContents;

			for (final String contents : outputContents) {
				trimmedContents = contents.replaceAll("\\s+", " ");
				if (trimmedContents.contains("default")) {
					String[] splitContents = trimmedContents.split(" ");
					if (splitContents.length >= 2) {
						defaultGateway = splitContents[1];
						break;
					}
				}
			}

		}

		return defaultGateway;
	}

	public String fetchDefaultGatewayfrom7ModeFiler() throws CredentialBankException, ZapiExecutionException {
		return fetchDefaultGatewayfrom7ModeFiler(false);
	}

	/**
	 * This method returns the response of unconfigure IP address on filer.
	 *
	 * @param ipAddress IP address
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 * @throws CredentialBankException if any failure in getting required input
	 */
	public SystemCliResponse unconfigureIPAddress(final String ipAddress) throws ZapiExecutionException,
			CredentialBankException {
		SystemCliResponse output = new SystemCliResponse().withCliOutput("");

		LifInfo lifInfo = getIPAddressInfo(ipAddress);

		if (lifInfo != null) {

			String cmd = null;

			if (isPrimaryIpAddress(ipAddress)) {

				cmd = "ifconfig " + lifInfo.getHomePort()
						+ " 0.0.0.0";
			}
			else {

				cmd = "ifconfig " + lifInfo.getHomePort()
						+ " -alias " + ipAddress;
			}

			output = zapiRunner.executeSystemCli(cmd);
		}

		return output;
	}

	private LifInfo setDefaultGatewayForIpAddress(final String defaultGatway, final LifInfo lifInfo) {

		if (CommonSconUtil.isValidIPV4Address(defaultGatway)
				&& CommonSconUtil.areBothInSameSubnet(lifInfo.getIpv4Address(), defaultGatway, lifInfo.getNetmask())) {
			lifInfo.setDefaultGateway(defaultGatway);
		}

		return lifInfo;
	}

	public Map<String, LifInfo> getMultistoreControllerLifInfoMap(VfilerInfo vFilerInfo)
			throws ZapiExecutionException, CredentialBankException {

		Map<String, LifInfo> vFilerIpMap = new HashMap<>();

		Map<String, LifInfo> filerIpInfoMap = ontapSconControllerOps.fetchFilerLifInfoMap();

		// Default gateway from the route table, applied to LIFs in its subnet.
		String defaultGatewayOfVfiler = fetchDefaultGatewayfrom7ModeFiler();

		// Only IPv4 vfnet addresses that are also in the controller LIF map are kept; IPv6
		// addresses and unknown addresses are skipped.
		if (CollectionUtils.isEmpty(vFilerInfo.getVfnets())) {
			return vFilerIpMap;
		}
		for (final VfnetInfo lif : vFilerInfo.getVfnets()) {
			if (CommonSconUtil.isValidIPV4Address(lif.getIpaddress()) && filerIpInfoMap.containsKey(lif.getIpaddress())) {

				LifInfo singleLifInfo = setDefaultGatewayForIpAddress(defaultGatewayOfVfiler,
						filerIpInfoMap.get(lif.getIpaddress()));
				vFilerIpMap.put(lif.getIpaddress(), singleLifInfo);
			}
		}

		return vFilerIpMap;
	}

	private void fetchvFilerLifInfo(final Map<String, LifInfo> vFilerIpMap) throws CredentialBankException,
			ZapiExecutionException {
		if (vFilerIpMap != null) {

			vFilerIpMap.clear();

			// The vfilerized call scopes the listing to the runner's own vFiler, so only the first
			// entry returned is used.
			VfilerListInfoResponse vfInfoGetResponse = (VfilerListInfoResponse) zapiRunner
					.executeVfilerizedZapi((APIRequest) new VfilerListInfoRequest());

			// getVfilers() is read without checking the response for null; a null response from
			// the runner would raise a NullPointerException here.
			List<VfilerInfo> listOfVfilers = vfInfoGetResponse.getVfilers();
			if (!CollectionUtils.isEmpty(listOfVfilers)) {
				vFilerIpMap.putAll(getMultistoreControllerLifInfoMap(listOfVfilers.get(0)));
			}
		}

	}

	public Map<String, LifInfo> getNonMultistoreControllerLifInfoMap() throws CredentialBankException,
			ZapiExecutionException {

		Map<String, LifInfo> filteredMap = new HashMap<>();

		Map<String, LifInfo> filerLifInfoMap = ontapSconControllerOps.fetchFilerLifInfoMap();

		// Default gateway from the route table, applied to LIFs in its subnet.
		String defaultGatewayOfVfiler = fetchDefaultGatewayfrom7ModeFiler();

		for (Map.Entry<String, LifInfo> lifInfo : filerLifInfoMap.entrySet()) {

			// Only IPv4 keys are kept, so IPv6 LIFs never show up in the vFiler LIF map.
			if (CommonSconUtil.isValidIPV4Address(lifInfo.getKey())) {
				LifInfo singleLifInfo = setDefaultGatewayForIpAddress(defaultGatewayOfVfiler, lifInfo.getValue());
				filteredMap.put(lifInfo.getKey(), singleLifInfo);
			}
		}

		return filteredMap;
	}

	private void fetchpFilerLifInfo(final Map<String, LifInfo> filerIpMap) throws CredentialBankException,
			ZapiExecutionException {
		if (filerIpMap != null) {
			filerIpMap.clear();
			filerIpMap.putAll(getNonMultistoreControllerLifInfoMap());
		}
	}

	/**
	 * This method returns interface config info for primary ip address.
	 *
	 * @return interface config whose primary address is the given IP address, or null
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	private InterfaceConfigInfo fetchInterfaceConfigForPrimaryIp(final String ipAddress) throws CredentialBankException,
			ZapiExecutionException {
		InterfaceConfigInfo interfaceConfig = null;
		fetchvFilerLifInfoMap();
		// This is the same primary-address match as in isPrimaryIpAddress, but it returns the
		// matching interface config instead of a flag.
		if (getvFilerLifInfoMap().containsKey(ipAddress)) {
			for (final Map.Entry<String, InterfaceConfigInfo> mapEntry : ontapSconControllerOps.getIfConfigInfoMap()
					.entrySet()) {
				final String primaryIP = mapEntry.getValue().getV4PrimaryAddress() != null ? mapEntry.getValue()
						.getV4PrimaryAddress().getAddress() : mapEntry.getValue().getV6PrimaryAddress() != null ? mapEntry
						.getValue().getV6PrimaryAddress().getAddress() : null;
				if (!StringUtils.isBlank(primaryIP) && ipAddress.equals(primaryIP)) {
					interfaceConfig = mapEntry.getValue();
					break;
				}
			}
		}
		return interfaceConfig;
	}

	/**
	 * This method returns get all the ips associated to a FQDN.
	 *
	 * @return list of IP addresses
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public List<String> resolveHostname(final String fqdn) throws CredentialBankException, ZapiExecutionException {
		NetResolveResponse response = (NetResolveResponse) zapiRunner.executeZapi((APIRequest) new NetResolveRequest()
				.withHostName(fqdn));

		return response.getIpAddresses();
	}

	/**
	 * This method resolves an IP address to its host name, falling back to a diag CLI lookup when the ZAPI is
	 * not available.
	 *
	 * @return the host name, or an empty string if it could not be resolved
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request other than host not found
	 */
	public String resolveIpAddress(final String ipAddress) throws CredentialBankException, ZapiExecutionException {
		String hostName = StringUtils.EMPTY;
		try {
			final NetReverseResolveResponse resolveResponse = (NetReverseResolveResponse) zapiRunner
					.executeVfilerizedZapi((APIRequest) new NetReverseResolveRequest().withIpAddress(ipAddress));
			if (resolveResponse != null) {
				hostName = resolveResponse.getCanonicalName();
			}
		}
		catch (ZapiExecutionException e) {
			// EAPINOTFOUND means the reverse-resolve ZAPI is missing on this filer, so the lookup
			// is retried through the diag CLI. EHOSTNOTFOUND is logged and the empty string
			// returned; any other error is rethrown.
			if (ErrorEnum.EAPINOTFOUND.getCode() == e.getErrorCode()) {
				SystemCliResponse cliResponse = zapiRunner.executeVfilerizedSystemCli(
						"getXXbyYY gethostbyaddr_r " + ipAddress,
						"diag");
				if (cliResponse != null && StringUtils.isNotBlank(cliResponse.getCliOutput())
						&& cliResponse.getCliOutput().indexOf("name: ") >= 0) {
					String cliResult = cliResponse.getCliOutput();
					// The output can carry text before "name: "; it is cut away so that the
					// "^name: " pattern, which is not multiline, anchors at the start of the
					// string. The group then runs to the end of that line only, since "." does not
					// match a newline.
					if (!cliResult.startsWith("name: ")) {
						cliResult = cliResult.substring(cliResult.indexOf("name: "));
					}
					Pattern pattern = Pattern.compile("^name: (.*)");
					Matcher matcher = pattern.matcher(cliResult);
					if (matcher.find()) {
						hostName = matcher.group(1).trim();
					}
				}
			}
			else if (ErrorEnum.EHOSTNOTFOUND.getCode() == e.getErrorCode()) {
				LOGGER.error("Failed to resolve IP address to the host name. Reason : " + e.getMessage(), e);
			}
			else {
				throw e;
			}
		}
		return hostName;
	}

	/**
	 * Method to find if IP address configured in management only network or not.
	 *
	 * @return true if management only, else false.
	 * @throws CredentialBankException if any failure in getting required input
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 */
	public boolean isManagementOnlyIpAddress(final String hostName) throws CredentialBankException,
			ZapiExecutionException {

		boolean isManagementOnlyIp = false;

		String hostIpAddress = CommonUtil.getAddressForHost(hostName);

		LifInfo lifInfo = ontapSconControllerOps.fetchFilerLifInfoMap().get(hostIpAddress);
		// An address counts as management-only only when it is homed on e0M and the option
		// interface.blocked.mgmt_data_traffic is "on".
		if (lifInfo != null && StringUtils.equals(lifInfo.getHomePort(), "e0M")) {

			StringBuffer value = new StringBuffer();
			if (new OnTapGeneric7ModeOps(getZapiRunner()).getPFilerOptionValue(
					"interface.blocked.mgmt_data_traffic", value)
					&& StringUtils.equals("on", value.toString())) {
				isManagementOnlyIp = true;
			}
		}

		return isManagementOnlyIp;
	}

	/**
	 * Method to find if SnapMirror traffic is blocked on the interface of the given host.
	 *
	 * @param hostName host name or IP address
	 * @return true if the home port is listed as SnapMirror blocked, else false
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 * @throws CredentialBankException if any failure in getting required input
	 */
	public boolean isSnapMirrorBlockedIpAddress(String hostName) throws ZapiExecutionException, CredentialBankException {
		boolean isSnapMirrorBlocked = false;
		StringBuffer value = new StringBuffer();
		new OnTapGeneric7ModeOps(getZapiRunner()).getPFilerOptionValue(
				"interface.blocked.snapmirror", value);

		if (StringUtils.isNotBlank(value.toString())) {
			String homePort = getInterfaceByIpAddress(hostName);
			// The option value is a comma-separated list of ports, for example "e0a,e0b". Entries
			// are compared exactly, so a value written with spaces after the commas would not
			// match.
			if (homePort != null && Arrays.asList(value.toString().split(",")).contains(homePort)) {
				isSnapMirrorBlocked = true;
			}
		}
		return isSnapMirrorBlocked;
	}

	/**
	 * @param hostName host name or IP address
	 * @return the home port of the matching LIF, or null
	 * @throws ZapiExecutionException if any failure on the ZAPI request
	 * @throws CredentialBankException if any failure in getting required input
	 */
	public String getInterfaceByIpAddress(String hostName) throws ZapiExecutionException, CredentialBankException {
		String homePort = null;
		String hostIpAddress = CommonUtil.getAddressForHost(hostName);
		LifInfo lifInfo = ontapSconControllerOps.fetchFilerLifInfoMap().get(hostIpAddress);
		if (lifInfo != null) {
			homePort = lifInfo.getHomePort();
		}
		return homePort;
	}

	/**
	 * @return the vFilerLifInfoMap
	 */
	private Map<String, LifInfo> getvFilerLifInfoMap() {
		return vFilerLifInfoMap;
	}

	/**
	 * @return the zapiRunner
	 */
	public final ZapiRunner7Mode getZapiRunner() {
		return zapiRunner;
	}

	/**
	 * @return the vFilersIpMap
	 */
	private Map<String, Set<String>> getvFilersIpMap() {
		return vFilersIpMap;
	}

	/**
	 * @return the OnTapScon7ModeControllerOps
	 */
	public OnTapScon7ModeControllerOps getOnTapScon7ModeControllerOps() {
		return ontapSconControllerOps;
	}

	/**
	 * @return the controller's interface configuration, keyed by primary IP address
	 */
	public Map<String, InterfaceConfigInfo> fetchIfConfigInfoMap()
			throws CredentialBankException, ZapiExecutionException {
		return ontapSconControllerOps.fetchIfConfigInfoMap();
	}

	/**
	 * @return the controller's LIF information, keyed by IP address
	 */
	public Map<String, LifInfo> fetchFilerLifInfoMap()
			throws ZapiExecutionException, CredentialBankException {
		return ontapSconControllerOps.fetchFilerLifInfoMap();
	}

}
