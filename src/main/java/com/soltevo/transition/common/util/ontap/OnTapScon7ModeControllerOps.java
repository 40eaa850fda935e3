package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.net.InterfaceConfigInfo;
import com.soltevo.ontap.api.net.IpAddressInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.constants.SconConstants;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to perform controller level operations, ex. fetch
 * network information.
 */
public class OnTapScon7ModeControllerOps {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(OnTapScon7ModeOps.class);

	/** 7-mode ZAPI Runner */
	private final transient ZapiRunner7Mode zapiRunner;

	private final transient Map<String, LifInfo> filerLifInfoMap = new HashMap<>();

	private transient Map<String, InterfaceConfigInfo> ifConfigInfoMap = new HashMap<>();

	/**
	 * Parameterized constructor.
	 *
	 * @param controllerName7Mode
	 *            the controller name
	 */
	public OnTapScon7ModeControllerOps(String controllerName7Mode) {
		zapiRunner = new ZapiRunner7Mode(controllerName7Mode);
	}

	/**
	 * Parameterized constructor.
	 *
	 * @param zapiRunner
	 *            the ZapiRunner 7-mode
	 */
	public OnTapScon7ModeControllerOps(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}
	/**
	 * This method is used to fetch IfConfig information
	 */
	public Map<String, InterfaceConfigInfo> fetchIfConfigInfoMap()
			throws CredentialBankException, ZapiExecutionException {
		// The CLI result is cached. An empty result, for example when there is no output, causes
		// the command to run again on every call.
		if (getIfConfigInfoMap().isEmpty()) {
			setIfConfigInfoMap(fetchIfConfigInfoWithCLI());
		}
		return getIfConfigInfoMap();
	}


	/**
	 * This method is used to fetch the interface configuration as a map. The key
	 * of the map is IP address and value is
	 * com.soltevo.transition.common.util.LifInfo.
	 */
	public Map<String, LifInfo> fetchFilerLifInfoMap()
			throws ZapiExecutionException, CredentialBankException {

		// This fills the ifconfig cache first. The loop below then reuses it through the second
		// call, which returns the same cached map.
		fetchIfConfigInfoMap();
		// This builds the map only once; refreshAndFetchFilerLifInfoMap clears it to force a
		// rebuild.
		if (getFilerLifInfoMap().isEmpty()) {
			for (Map.Entry<String, InterfaceConfigInfo> info : fetchIfConfigInfoMap()
					.entrySet()) {
				InterfaceConfigInfo interfaceInfo = info.getValue();
				LifInfo lifInfo = null;
				if (interfaceInfo.getV4PrimaryAddress() != null) {
					lifInfo = fillIpAddressInfo(interfaceInfo
							.getV4PrimaryAddress());
				} else if (interfaceInfo.getV6PrimaryAddress() != null) {
					lifInfo = fillIpAddressInfo(interfaceInfo
							.getV6PrimaryAddress());
				}
				if (lifInfo != null) {
					lifInfo.setHomePort(interfaceInfo.getInterfaceName());
					// The LIF entry is keyed by the same primary address as the ifconfig entry.
					getFilerLifInfoMap().put(info.getKey(), lifInfo);
				}

				if (interfaceInfo.getAliases() != null) {
					for (IpAddressInfo alias : interfaceInfo.getAliases()) {
						LifInfo aliasIpInfo = fillIpAddressInfo(alias);
						if (aliasIpInfo != null) {
							aliasIpInfo.setHomePort(interfaceInfo
									.getInterfaceName());
							// Aliases are keyed by their own address and carry the parent
							// interface as home port. A repeated address replaces the earlier
							// entry.
							getFilerLifInfoMap().put(alias.getAddress(),
									aliasIpInfo);
						}
					}

				}

			}
		}
		return getFilerLifInfoMap();

	}

	/**
	 * Returns null only for a null input. Otherwise the LifInfo has no address set when the
	 * address is neither valid IPv4 nor valid IPv6.
	 */
	private LifInfo fillIpAddressInfo(IpAddressInfo ipAddressInfo) {
		LifInfo ipInfo = null;
		if (ipAddressInfo != null) {
			ipInfo = new LifInfo();
			if (CommonSconUtil.isValidIPV4Address(ipAddressInfo.getAddress())) {
				ipInfo.setIpv4Address(ipAddressInfo.getAddress());
				ipInfo.setNetmask(ipAddressInfo.getNetmaskOrPrefix());
			} else if (CommonSconUtil.isValidIPV6Address(ipAddressInfo
					.getAddress())) {
				ipInfo.setIpv4Address(ipAddressInfo.getAddress());
			}
		}
		return ipInfo;
	}

	/**
	 * This method will execute ifconfig -a to fetch IfConfigInfo data for all
	 * the interfaces
	 *
	 */
	private Map<String, InterfaceConfigInfo> fetchIfConfigInfoWithCLI()
			throws ZapiExecutionException, CredentialBankException {
		Map<String, InterfaceConfigInfo> map = new HashMap<>();
		SystemCliResponse response = zapiRunner
				.executeSystemCli("ifconfig -a");
		if (response != null && response.getCliOutput() != null) {
			String cliOutput = response.getCliOutput();
			BufferedReader fileContents = new BufferedReader(new StringReader(
					cliOutput));
			String cmd = null;
			InterfaceConfigInfo configInfo = null;
			try {
				cmd = fileContents.readLine();
				while (cmd != null) {
					cmd = cmd.trim();
					// A line containing ": flags" starts a new interface block, so the previous
					// block is finished and stored before its fields are reset.
					if (cmd.contains(": flags")) {
						addInterfaceInfoToMap(configInfo, map);
						configInfo = null;
						String port = cmd.substring(0, cmd.indexOf(':'));
						// Ports in IGNORE_PORTS leave configInfo null, so all of their following
						// lines fall through the else-if and are skipped until the next header.
						if (!SconConstants.IGNORE_PORTS.contains(port)) {
							configInfo = new InterfaceConfigInfo();
							configInfo.setInterfaceName(port);
						}
					} else if (configInfo != null) {
						IpAddressInfo ipv4AddressInfo = null;
						IpAddressInfo ipv6AddressInfo = null;
						if (cmd.startsWith("inet")) { // inet or inet6
							String[] entries = cmd.split(" ");
							// At least four tokens are needed because the mask is read from
							// entries[3]. split(" ") yields empty tokens on repeated spaces, which
							// would shift the positions.
							if (entries.length >= 4) {
								if (entries[0].equals("inet")) {
									ipv4AddressInfo = new IpAddressInfo();
									ipv4AddressInfo.setAddress(entries[1]);
									// Fill in the netmask
									long longMask = Long.parseLong(
											entries[3].substring(2), 16);
									ipv4AddressInfo
											.setNetmaskOrPrefix(CommonSconUtil
													.longToIp(longMask));
								} else if (entries[0].equals("inet6")) {
									ipv6AddressInfo = new IpAddressInfo();
									ipv6AddressInfo.setAddress(entries[1]);
								}
							}
						}
						// This runs for every line inside a block, including non-inet lines where
						// both arguments are null. Such a line sets nothing, though once a primary
						// exists it can still create an empty alias list.
						addIpAddressInfoToInterfaceConfig(ipv4AddressInfo,
								ipv6AddressInfo, configInfo);
					}
					cmd = fileContents.readLine();
				}
			} catch (IOException e) {
				// A read failure is only logged, so the map still holds the interfaces parsed
				// before the error.
				LOGGER.error(e.getMessage(), e);
			}
			// Add the last one to map
			addInterfaceInfoToMap(configInfo, map);

		}

		return map;
	}

	/** Adds the IfConfigInfo to the map. */
	private void addInterfaceInfoToMap(InterfaceConfigInfo configInfo,
			Map<String, InterfaceConfigInfo> map) {
		// Interfaces without any address are dropped, because the map is keyed by the primary
		// address. If two interfaces share a primary address, the later one overwrites the
		// earlier.
		if (configInfo != null) {
			if (configInfo.getV4PrimaryAddress() != null) {
				map.put(configInfo.getV4PrimaryAddress().getAddress(),
						configInfo);
			} else if (configInfo.getV6PrimaryAddress() != null) {
				map.put(configInfo.getV6PrimaryAddress().getAddress(),
						configInfo);
			}
		}
	}

	/** Adds the IpAddressInfo to the configInfo. */
	private void addIpAddressInfoToInterfaceConfig(
			IpAddressInfo ipv4AddressInfo, IpAddressInfo ipv6AddressInfo,
			InterfaceConfigInfo configInfo) {
		// The first inet or inet6 line of an interface becomes its primary address. Every later
		// one is appended as an alias.
		if ((configInfo.getV4PrimaryAddress() == null)
				&& (configInfo.getV6PrimaryAddress() == null)) {
			if (ipv4AddressInfo != null) {
				configInfo.setV4PrimaryAddress(ipv4AddressInfo);
			} else if (ipv6AddressInfo != null) {
				configInfo.setV6PrimaryAddress(ipv6AddressInfo);
			}
		} else { // Alias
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
	 * This method is used to refresh and fetch the interface configuration as a
	 * map. The key of the map is IP address and value is
	 * com.soltevo.transition.common.util.LifInfo.
	 */
	public Map<String, LifInfo> refreshAndFetchFilerLifInfoMap()
			throws ZapiExecutionException, CredentialBankException {
		// Both caches must be cleared. Clearing only the LIF map would rebuild it from stale
		// ifconfig data.
		getIfConfigInfoMap().clear();
		getFilerLifInfoMap().clear();
		return fetchFilerLifInfoMap();
	}

	/**
	 * This method is used to refresh and fetch the interface configuration as a
	 * map. The key of the map is IP address and value is
	 * com.soltevo.ontap.api.net.InterfaceConfigInfo.
	 */
	private Map<String, InterfaceConfigInfo> refreshAndFetchIfConfigInfoMap()
			throws ZapiExecutionException, CredentialBankException,
			IOException {
		getIfConfigInfoMap().clear();
		return fetchIfConfigInfoMap();
	}

	/**
	 * @return the filerLifInfoMap
	 */
	public Map<String, LifInfo> getFilerLifInfoMap() {
		return filerLifInfoMap;
	}

	/**
	 * @return the ifConfigInfoMap
	 */
	public Map<String, InterfaceConfigInfo> getIfConfigInfoMap() {
		return ifConfigInfoMap;
	}

	/**
	 * @param ifConfigInfoMap the ifConfigInfoMap to set
	 */
	private void setIfConfigInfoMap(
			Map<String, InterfaceConfigInfo> ifConfigInfoMap) {
		// This replaces the map instead of copying into it, so a map obtained earlier from
		// getIfConfigInfoMap no longer reflects the cache.
		this.ifConfigInfoMap = ifConfigInfoMap;
	}

}
