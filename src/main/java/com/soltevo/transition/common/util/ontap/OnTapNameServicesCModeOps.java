/*
 * Reads name-service settings of a cluster-mode SVM through one ZAPI runner and caches each result
 * in a field, so later calls on the same instance skip the network. The nsswitch, hosts and LDAP
 * reads use vserverized calls, while Unix user and group limits use plain executeZapi. Hosts and
 * LDAP follow next tags across pages, but nsswitch sends a single request. Only the hosts cache
 * has a refresh method; the other caches stay filled for the life of the instance.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ldap.LdapConfig;
import com.soltevo.ontap.api.ldap.LdapConfigGetIterRequest;
import com.soltevo.ontap.api.ldap.LdapConfigGetIterResponse;
import com.soltevo.ontap.api.namemapping.NameServiceUnixGroupLimitsGetRequest;
import com.soltevo.ontap.api.namemapping.NameServiceUnixGroupLimitsGetResponse;
import com.soltevo.ontap.api.namemapping.NameServiceUnixGroupLimitsInfo;
import com.soltevo.ontap.api.namemapping.NameServiceUnixUserLimitsGetRequest;
import com.soltevo.ontap.api.namemapping.NameServiceUnixUserLimitsGetResponse;
import com.soltevo.ontap.api.namemapping.NameServiceUnixUserLimitsInfo;
import com.soltevo.ontap.api.nameservice.NameserviceNsswitchGetIterRequest;
import com.soltevo.ontap.api.nameservice.NameserviceNsswitchGetIterResponse;
import com.soltevo.ontap.api.nameservice.NamserviceNsswitchConfigInfo;
import com.soltevo.ontap.api.net.HostsInfo;
import com.soltevo.ontap.api.net.NetHostsGetIterRequest;
import com.soltevo.ontap.api.net.NetHostsGetIterResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class OnTapNameServicesCModeOps {

	private final transient ZapiRunnerCMode zapiRunner;

	/**
	 * An empty list means not yet fetched, so if the server returns no entries, every call queries
	 * again.
	 */
	private transient List<NamserviceNsswitchConfigInfo> nsSwitchConfigInfoList = new ArrayList<>();

	/**
	 * Stays null until a fetch returns attributes; a null result is fetched again on the next
	 * call.
	 */
	private transient NameServiceUnixUserLimitsInfo clusterUnixUserLimits;

	private transient NameServiceUnixGroupLimitsInfo clusterUnixGroupLimits;

	/**
	 * Keyed by host IP address and package-private, so classes in this package can read or change
	 * it directly.
	 */
	final Map<String, HostsInfo> ipAddresstoInfoMapSVMHosts = new HashMap<>();

	/**
	 * Package-private; an empty list is treated as not yet fetched.
	 */
	final List<LdapConfig> ldapConfigInfoList = new ArrayList<>();

	public OnTapNameServicesCModeOps(final ZapiRunnerCMode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}

	public List<NamserviceNsswitchConfigInfo> getNsswitchConfigInfoList()
			throws CredentialBankException, ZapiExecutionException {

		// Sends one request without a tag and follows no next tag.
		if (CollectionUtils.isEmpty(nsSwitchConfigInfoList)) {
			final NameserviceNsswitchGetIterResponse nssGetIterResponce = this.zapiRunner
					.executeVserverizedZapi(new NameserviceNsswitchGetIterRequest());

			if ((nssGetIterResponce != null) && (nssGetIterResponce.getAttributesList() != null)) {
				this.nsSwitchConfigInfoList.addAll(nssGetIterResponce.getAttributesList());
			}
		}
		return this.nsSwitchConfigInfoList;
	}

	public NameServiceUnixUserLimitsInfo fetchUnixUserLimits()
			throws CredentialBankException, ZapiExecutionException {
		if (this.clusterUnixUserLimits == null) {
			final NameServiceUnixUserLimitsGetResponse unixUserResponse = this.zapiRunner
					.executeZapi(new NameServiceUnixUserLimitsGetRequest());
			// Whatever getAttributes returns is cached, and the null check above decides whether
			// the next call queries again.
			this.clusterUnixUserLimits = unixUserResponse.getAttributes();
		}
		return this.clusterUnixUserLimits;
	}

	public NameServiceUnixGroupLimitsInfo fetchUnixGroupLimits()
			throws CredentialBankException, ZapiExecutionException {
		if (this.clusterUnixGroupLimits == null) {
			final NameServiceUnixGroupLimitsGetResponse unixGroupResponse = this.zapiRunner
					.executeZapi(new NameServiceUnixGroupLimitsGetRequest());
			this.clusterUnixGroupLimits = unixGroupResponse.getAttributes();
		}
		return this.clusterUnixGroupLimits;
	}

	public Map<String, HostsInfo> fetchExistingCmodeHosts()
			throws ZapiExecutionException, CredentialBankException {

		if (MapUtils.isEmpty(this.ipAddresstoInfoMapSVMHosts)) {

			String tag = null;
			do {
				final NetHostsGetIterRequest getIterRequest = new NetHostsGetIterRequest().withTag(tag);
				final NetHostsGetIterResponse getIterResponse = this.zapiRunner
						.executeVserverizedZapi(getIterRequest);

				// A null response ends the loop, keeping any hosts gathered from earlier pages.
				if (getIterResponse == null) {
					tag = null;
				} else {
					tag = getIterResponse.getNextTag();
					if (CollectionUtils.isNotEmpty(getIterResponse.getAttributesList())) {
						for (final HostsInfo hostInfo : getIterResponse.getAttributesList()) {
							// Hosts that share an IP address overwrite each other, so only the
							// last one read stays.
							this.ipAddresstoInfoMapSVMHosts.put(hostInfo.getHostIpAddress(), hostInfo);
						}
					}
				}

			} while (tag != null);
		}
		return this.ipAddresstoInfoMapSVMHosts;
	}

	/**
	 * Get the latest host entries of the SVM from the server and
	 * update this map
	 *
	 * @return
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public Map<String, HostsInfo> refreshAndFetchExistingCmodeHosts()
			throws ZapiExecutionException, CredentialBankException {
		// Clearing the map makes the isEmpty check in fetchExistingCmodeHosts true, which forces a
		// full paged read.
		this.ipAddresstoInfoMapSVMHosts.clear();
		return this.fetchExistingCmodeHosts();
	}

	public List<LdapConfig> fetchLdapConfigInfoList()
			throws CredentialBankException, ZapiExecutionException {

		if (CollectionUtils.isEmpty(this.ldapConfigInfoList)) {
			final LdapConfigGetIterRequest request = new LdapConfigGetIterRequest();
			String tag = null;

			// This loop stops on a null, empty or whitespace-only tag, while the hosts loop stops
			// only on null. The same request object is sent again with each new tag.
			do {
				final LdapConfigGetIterResponse response = this.zapiRunner
						.executeVserverizedZapi(request.withTag(tag));
				if (response == null) {
					tag = null;
				} else {
					tag = response.getNextTag();
					if (CollectionUtils.isNotEmpty(response.getAttributesList())) {
						this.ldapConfigInfoList.addAll(response.getAttributesList());
					}
				}

			} while (StringUtils.isNotBlank(tag));
		}
		return this.ldapConfigInfoList;
	}

}
