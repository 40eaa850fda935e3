/*
 * Queries a storage cluster through a ZapiRunnerCMode and keeps what it learns in per-instance
 * caches: version, cluster name and UUID, licenses, vservers, nodes, the runner's aggregate list,
 * DNS info and cron schedules. Most getters check their cache first and send a request only when
 * the cache is empty, null or blank, and each refreshAndFetch variant clears its cache and then
 * delegates to the plain fetch. Paged listings loop, feeding each response's next tag into the
 * following request until the tag comes back null. Vserver lookups share a full map, filled by a
 * complete listing, and a partial map of single-name lookups that is used only until the full map
 * exists. Several lookups turn not-found error codes into null, empty or false results and rethrow
 * every other error.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.aggr.AggrOptionInfo;
import com.soltevo.ontap.api.aggr.AggrOptionsListInfoRequest;
import com.soltevo.ontap.api.aggr.AggrOptionsListInfoResponse;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetResponse;
import com.soltevo.ontap.api.cluster.ClusterIdentityInfo;
import com.soltevo.ontap.api.exports.ExportRuleGetIterRequest;
import com.soltevo.ontap.api.exports.ExportRuleGetIterResponse;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.file.FileListDirectoryIterRequest;
import com.soltevo.ontap.api.job.JobScheduleCronGetIterRequest;
import com.soltevo.ontap.api.job.JobScheduleCronGetIterResponse;
import com.soltevo.ontap.api.job.JobScheduleCronInfo;
import com.soltevo.ontap.api.kerberos.KerberosRealm;
import com.soltevo.ontap.api.kerberos.KerberosRealmGetIterRequest;
import com.soltevo.ontap.api.kerberos.KerberosRealmGetIterResponse;
import com.soltevo.ontap.api.licensev2.LicenseV2Info;
import com.soltevo.ontap.api.licensev2.LicenseV2ListInfoRequest;
import com.soltevo.ontap.api.licensev2.LicenseV2ListInfoResponse;
import com.soltevo.ontap.api.net.NetDnsGetRequest;
import com.soltevo.ontap.api.net.NetDnsGetResponse;
import com.soltevo.ontap.api.net.NetDnsInfo;
import com.soltevo.ontap.api.security.SecurityLoginAccountInfo;
import com.soltevo.ontap.api.security.SecurityLoginGetIterRequest;
import com.soltevo.ontap.api.security.SecurityLoginGetIterResponse;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.SystemNodeGetIterRequest;
import com.soltevo.ontap.api.system.SystemNodeGetIterResponse;
import com.soltevo.ontap.api.vserver.VserverGetIterRequest;
import com.soltevo.ontap.api.vserver.VserverGetIterResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapGenericCModeOps {
	public static final Logger LOGGER = LoggerFactory.getLogger(OnTapGenericCModeOps.class);
	/**
	 * Page size sent as the max-records value, used only by the cron schedule listing; the other
	 * paged requests send no limit.
	 */
	public static final int RECORDS_PER_ITERATION = 100;
	/**
	 * Not final, because setZapiRunner can replace it, but replacing it leaves every cache field
	 * as it was.
	 */
	private transient ZapiRunnerCMode zapiRunner;
	/**
	 * Cron schedules keyed by schedule name; an empty map is read as not yet loaded.
	 */
	private final transient Map<String, JobScheduleCronInfo> cronScheduleDetails = new HashMap<String, JobScheduleCronInfo>();
	/**
	 * Keyed by vserver name. A non-empty map means a full listing has run, and fetchVserverInfo
	 * then consults only this map and adds direct-fetch hits to it.
	 */
	private final transient Map<String, VserverInfo> fullVserverInfoMap = new HashMap<String, VserverInfo>();
	/**
	 * Holds single-name lookups made while the full map is empty; fetchVservers clears it after a
	 * full listing.
	 */
	private final transient Map<String, VserverInfo> partialVserverInfoMap = new HashMap<String, VserverInfo>();
	/**
	 * Filled once from the data vservers; nothing in this class clears it, so refreshing the
	 * vserver listing does not recompute it.
	 */
	private final transient Map<String, VserverInfo> vserversWithoutRootVolume = new HashMap<String, VserverInfo>();
	private final transient List<String> nodes = new ArrayList<String>();
	private final transient List<String> vserverAggrList = new ArrayList<String>();
	/**
	 * Starts blank, and getClusterName treats a blank value as not yet fetched.
	 */
	private transient String clusterName = "";
	/**
	 * Stays null after a not-found reply, so the DNS lookup is retried on the next call.
	 */
	private transient NetDnsInfo vserverDnsInfo;
	private transient StorageSystemVersion storageSystemVersion;
	private transient String clusterUUID;
	/**
	 * Keyed by package name exactly as returned, while isCModeLicensePresent lowercases the name
	 * it looks up, so only lowercase stored names can match.
	 */
	private final transient Map<String, LicenseV2Info> licenseV2Info = new HashMap<String, LicenseV2Info>();

	public OnTapGenericCModeOps(ZapiRunnerCMode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}

	public void setZapiRunner(ZapiRunnerCMode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}

	public ZapiRunnerCMode getZapiRunner() {
		return zapiRunner;
	}

	public final void setStorageSystemVersion(StorageSystemVersion storageSystemVersion) {
		this.storageSystemVersion = storageSystemVersion;
	}

	/**
	 * Fetched from the runner on first use and reused afterwards; calling setStorageSystemVersion
	 * first skips that request.
	 */
	public StorageSystemVersion getStorageSystemVersion() throws CredentialBankException, ZapiExecutionException {
		if (storageSystemVersion == null) {
			setStorageSystemVersion(getZapiRunner().getStorageSystemVersion());
		}
		return storageSystemVersion;
	}

	public boolean isClusteredDataOntap() throws CredentialBankException, ZapiExecutionException {
		return getStorageSystemVersion().isClustured();
	}

	public boolean isSupportedClusteredDataOntap() throws CredentialBankException, ZapiExecutionException {
		boolean supported = false;
		// True only for a clustered system whose major-minor version is exactly "8.2.0" or
		// "8.2.1"; a clustered "8.2.2" returns false.
		if (getStorageSystemVersion().isClustured() && ("8.2.0".equals(getStorageSystemVersion().getGenerationMajorMinorVersion()) || "8.2.1".equals(getStorageSystemVersion().getGenerationMajorMinorVersion()))) {
			supported = true;
		}
		return supported;
	}

	public boolean isSN0ClusteredDataOntap() throws CredentialBankException, ZapiExecutionException {
		// Compares only the version string and does not check that the system is clustered.
		return "8.2.0".equals(getStorageSystemVersion().getGenerationMajorMinorVersion());
	}

	public String getClusterName() throws CredentialBankException, ZapiExecutionException {
		// A single identity request fills both clusterName and clusterUUID, so calling this first
		// also caches the UUID.
		if (StringUtils.isBlank(clusterName)) {
			fetchClusterIdentityInfo();
		}
		return clusterName;
	}

	public boolean isCModeLicensePresent(String licenseString) throws CredentialBankException, ZapiExecutionException {
		boolean foundLicense = false;
		// Refetches on every call while the license list is empty. A null licenseString throws
		// NullPointerException at the lowercase step.
		if (MapUtils.isEmpty(licenseV2Info)) {
			fetchLicenseInfoMap();
		}
		if (licenseV2Info.containsKey(licenseString.toLowerCase(Locale.ENGLISH))) {
			foundLicense = true;
		}
		return foundLicense;
	}

	private void fetchLicenseInfoMap() throws CredentialBankException, ZapiExecutionException {
		LicenseV2ListInfoRequest licenseV2ListInfoReq = new LicenseV2ListInfoRequest();
		LicenseV2ListInfoResponse response = (LicenseV2ListInfoResponse) zapiRunner.executeZapi(licenseV2ListInfoReq);
		// A repeated package name keeps the last entry returned.
		for (LicenseV2Info info : response.getLicenses()) {
			licenseV2Info.put(info.getZapiPackage(), info);
		}
	}

	public boolean doesVserverExists(String vserver) throws CredentialBankException, ZapiExecutionException {
		// Goes through fetchVserverInfo, so the result is cached in the partial or full map.
		return fetchVserverInfo(vserver) == null ? false : true;
	}

	/**
	 * generic method to fetch all vservers present or data vservers.
	 *
	 * @param type, if you want to obtain data vserver then input "data". If you
	 * want to get hold of all vservers then leave this field blank or input
	 * null
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Map<String, VserverInfo> fetchVservers(String type) throws CredentialBankException, ZapiExecutionException {
		// The full listing runs only while the cache is empty, page by page until the next tag is
		// null; a later entry with the same name replaces an earlier one.
		if (fullVserverInfoMap.isEmpty()) {
			VserverGetIterRequest req = new VserverGetIterRequest();
			String tag = null;
			do {
				req.setTag(tag);
				VserverGetIterResponse res = zapiRunner.executeZapi(req);
				if (!CollectionUtils.isEmpty(res.getAttributesList())) {
					for (VserverInfo vserverInfo : res.getAttributesList()) {
						fullVserverInfoMap.put(vserverInfo.getVserverName(), vserverInfo);
					}
				}
				tag = res.getNextTag();
			} while (tag != null);
			// Once all vserver details are fetched, no point in maintaining
			// partial map
			partialVserverInfoMap.clear();
		}
		Map<String, VserverInfo> listToReturn = null;
		// A blank type returns the live cache map itself, so a caller that changes it changes the
		// cache; any other type gets a new filtered map.
		if (StringUtils.isBlank(type)) {
			listToReturn = fullVserverInfoMap;
		} else {
			listToReturn = new HashMap<String, VserverInfo>();
			filterVservesBasedOnType(listToReturn, fullVserverInfoMap, type);
		}
		return listToReturn;
	}
	
	private void filterVservesBasedOnType(Map<String, VserverInfo> listToReturn, Map<String, VserverInfo> vserverCache, String vserverType) {
		for (Map.Entry<String, VserverInfo> vserverInfoEntry : vserverCache.entrySet()) {
			// Keeps only entries whose type equals vserverType. For example, with "data" and
			// vservers A (data, repository true), B (data, repository null) and C (admin), C fails
			// here, A is dropped below, and only B is kept.
			if (!StringUtils.isBlank(vserverType) && !StringUtils.equals(vserverInfoEntry.getValue().getVserverType(), vserverType)) {
				continue;
			}
			if (StringUtils.equals("data", vserverType)) {
				// A null repository flag counts as not a repository vserver.
				if (vserverInfoEntry.getValue().isRepositoryVserver() != null && vserverInfoEntry.getValue().isRepositoryVserver()) {
					continue;
				}
				listToReturn.put(vserverInfoEntry.getKey(), vserverInfoEntry.getValue());
			} else {
				listToReturn.put(vserverInfoEntry.getKey(), vserverInfoEntry.getValue());
			}
		}
	}

	/**
	 * method to fetch all vservers present. It can be used if a coder don't know
	 * whether a data vserver exists or a admin vserver. You get to hold on to
	 * both the vserver in a single call. Saves time and efforts.
	 *
	 * @return vserver map
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Map<String, VserverInfo> fetchVservers() throws CredentialBankException, ZapiExecutionException {
		return fetchVservers(null);
	}

	public Map<String, VserverInfo> refreshAndFetchVservers(String type) throws CredentialBankException, ZapiExecutionException {
		// Clears only the full map; fetchVservers then clears the partial map itself once the new
		// listing is loaded.
		fullVserverInfoMap.clear();
		return fetchVservers(type);
	}

	public Map<String, VserverInfo> refreshAndFetchVservers() throws CredentialBankException, ZapiExecutionException {
		return refreshAndFetchVservers(null);
	}

	public List<String> fetchVserverAggrList() throws CredentialBankException, ZapiExecutionException {
		try {
			// An empty list is read as not yet loaded, so a vserver with no aggregates is looked
			// up again on every call.
			if (CollectionUtils.isEmpty(vserverAggrList)) {
				VserverInfo vserverInfo = fetchVserverInfo(getZapiRunner().getVserverName());
				if (vserverInfo != null && !CollectionUtils.isEmpty(vserverInfo.getAggrList())) {
					vserverAggrList.addAll(vserverInfo.getAggrList());
				}
			}
		} catch (ZapiExecutionException e) {
			// Not-found codes leave the list empty instead of failing; other codes are rethrown.
			if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode() || e.getErrorCode() == ErrorEnum.EVSERVERNOTFOUND.getCode()) {
			} else {
				throw e;
			}
		}
		return vserverAggrList;
	}

	public List<String> refreshAndFetchVserverAggrList() throws CredentialBankException, ZapiExecutionException {
		vserverAggrList.clear();
		return fetchVserverAggrList();
	}

	/**
	 * Returns if an aggregate is a root aggregate.
	 *
	 * @param aggrName
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isRootAggregate(String aggrName) throws CredentialBankException, ZapiExecutionException {
		boolean result = false;
		AggrOptionsListInfoRequest req = new AggrOptionsListInfoRequest().withAggregate(aggrName);
		AggrOptionsListInfoResponse res = zapiRunner.executeZapi(req);
		for (AggrOptionInfo aggrOptionInfo : res.getOptions()) {
			// The result is true only if an option named "root" has the exact value "true"; if no
			// such option exists, the result is false.
			if (aggrOptionInfo.getName().equals("root")) {
				result = aggrOptionInfo.getValue().equals("true");
				break;
			}
		}
		return result;
	}

	/**
	 * Tries to find the vserver info from the instance cache first, if not found
	 * tries to load it from the target.
	 *
	 * @param vserverName
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public VserverInfo fetchVserverInfo(String vserverName) throws CredentialBankException, ZapiExecutionException {
		// If fetchVservers has already been called, a cached vserver is returned without making an API call.
		VserverInfo vserverInfo = null;
		// While no full listing exists, a hit in the partial map avoids a request; a miss queries
		// by name and caches the first result.
		if (fullVserverInfoMap.isEmpty()) {
			/*
			 * If there is no data in full map then check partial map
			 */
			if (partialVserverInfoMap.containsKey(vserverName)) {
				vserverInfo = partialVserverInfoMap.get(vserverName);
			} else {
				try {
					List<VserverInfo> retreivedVservers = ((VserverGetIterResponse) zapiRunner
							.executeZapi(new VserverGetIterRequest()
									.withQuery(new VserverInfo().withVserverName(vserverName)))).getAttributesList();
					if (!CollectionUtils.isEmpty(retreivedVservers)) {
						vserverInfo = retreivedVservers.get(0);
						partialVserverInfoMap.put(vserverName, vserverInfo);
					}
				} catch (ZapiExecutionException e) {
					// A not-found reply returns null and caches nothing, so each later lookup of
					// an absent name sends a new request.
					if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()
							|| e.getErrorCode() == ErrorEnum.EVSERVERNOTFOUND.getCode()) {
						// record not present. Ignore.
					} else {
						throw e;
					}
				}
			}
		} else {
			/*
			 * Full map is present. So try fetching from there first and if not successful try doing a
			 * direct fetch.
			 */
			vserverInfo = fullVserverInfoMap.get(vserverName);
			// A miss in the full map falls back to a direct query, and a hit is added so later
			// calls find it. This also picks up vservers created after the listing.
			if (vserverInfo == null) {
				vserverInfo = directFetchVserverInfo(vserverName);
				if (vserverInfo != null) {
					fullVserverInfoMap.put(vserverName, vserverInfo);
				}
			}
		}
		return vserverInfo;
	}

	/**
	 * Lists every rule of the named policy on the runner's vserver, across all pages. Errors are
	 * not caught here, so not-found codes propagate.
	 */
	public List<ExportRuleInfo> fetchExportRules(String exportPolicy) throws CredentialBankException, ZapiExecutionException {
		List<ExportRuleInfo> exportRules = new ArrayList<ExportRuleInfo>();
		ExportRuleGetIterRequest exportRuleReq = new ExportRuleGetIterRequest();
		exportRuleReq.withQuery(new ExportRuleInfo().withPolicyName(exportPolicy));
		String nextTag = null;
		do {
			exportRuleReq.withTag(nextTag);
			ExportRuleGetIterResponse exportRuleRes = zapiRunner.executeVserverizedZapi(exportRuleReq);
			// Reset before checking the response, so a null response ends the loop instead of
			// repeating the previous tag.
			nextTag = null;
			if (exportRuleRes != null) {
				nextTag = exportRuleRes.getNextTag();
				if (exportRuleRes.getAttributesList() != null && !exportRuleRes.getAttributesList().isEmpty()) {
					exportRules.addAll(exportRuleRes.getAttributesList());
				}
			}
		} while (nextTag != null);
		return exportRules;
	}
	/**
	 * Fetch the maximum volume limit on the runner's Vserver.
	 *
	 * @return Integer, null if the vserver is not found.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Integer fetchVserverMaxVolLimit() throws CredentialBankException, ZapiExecutionException {
		Integer result = null;
		VserverInfo vserverInfo = fetchVserverInfo(getZapiRunner().getVserverName());
		if (vserverInfo != null) {
			// "unlimited" maps to Integer.MAX_VALUE; any other value is parsed, so a non-numeric
			// string throws NumberFormatException and a null value throws NullPointerException
			// from contentEquals.
			if ("unlimited".contentEquals(vserverInfo.getMaxVolumes())) {
				result = Integer.MAX_VALUE;
			} else {
				result = Integer.parseInt(vserverInfo.getMaxVolumes());
			}
		}
		return result;
	}

	public Integer fetchVserverMaxVolLimit(VserverInfo vserverInfo) throws CredentialBankException, ZapiExecutionException {
		// Same conversion as above but on the supplied info, with no request sent.
		Integer result = null;
		if (vserverInfo != null) {
			if ("unlimited".contentEquals(vserverInfo.getMaxVolumes())) {
				result = Integer.MAX_VALUE;
			} else {
				result = Integer.parseInt(vserverInfo.getMaxVolumes());
			}
		}
		return result;
	}

	public Set<String> getNodesForAggrs(Set<String> aggregates) throws CredentialBankException, ZapiExecutionException {
		Set<String> aggrNodes = new HashSet<String>();
		if (aggregates != null) {
			AggrGetIterRequest aggrInfoReq = new AggrGetIterRequest();
			AggrAttributes queryAggrAttr = new AggrAttributes();
			// Sends one request per aggregate, reusing the same request and query object with the
			// name overwritten each time. Only the first match's nodes are taken, and the set
			// removes duplicates: aggregates a1 and a2 both on node n1 give {n1}. A null set gives
			// an empty result.
			for (String aggrName : aggregates) {
				aggrInfoReq.withQuery(queryAggrAttr.withAggregateName(aggrName));
				List<AggrAttributes> aggrListAttr = ((AggrGetIterResponse) zapiRunner.executeZapi(aggrInfoReq))
						.getAttributesList();
				if (aggrListAttr != null && !aggrListAttr.isEmpty()) {
					// Ideally there should be only one AggrAttributes returned!
					List<String> nodeList = aggrListAttr.get(0).getNodes();
					if (nodeList != null && !nodeList.isEmpty()) {
						aggrNodes.addAll(nodeList);
					}
				}
			}
		}
		return aggrNodes;
	}

	public List<String> fetchNodes(boolean force) throws CredentialBankException, ZapiExecutionException {
		// With force, or while the list is empty, the list is rebuilt from every page; otherwise
		// the cached list is returned. Names are kept in page order without removing duplicates.
		if (CollectionUtils.isEmpty(nodes) || force) {
			nodes.clear();
			SystemNodeGetIterRequest request = new SystemNodeGetIterRequest().withDesiredAttributes(new NodeDetailsInfo().withNode("temp").withNodeOwner("temp"));
			SystemNodeGetIterResponse response = null;
			String tag = null;
			do {
				response = ((SystemNodeGetIterResponse) zapiRunner.executeZapi(request.withTag(tag)));
				if (!CollectionUtils.isEmpty(response.getAttributesList())) {
					for (NodeDetailsInfo node : response.getAttributesList()) {
						nodes.add(node.getNode());
					}
				}
				tag = response.getNextTag();
			} while (tag != null);
		}
		return nodes;
	}

	public List<String> fetchNodes() throws CredentialBankException, ZapiExecutionException {
		return fetchNodes(false);
	}

	public List<String> refreshAndFetchNodes() throws CredentialBankException, ZapiExecutionException {
		return fetchNodes(true);
	}

	/**
	 * Fetches the first Kerberos realm matching the query, or null if none is found.
	 *
	 * @param query
	 * @return
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public KerberosRealm getRealm(KerberosRealm query) throws ZapiExecutionException, CredentialBankException {
		KerberosRealm realm = null;
		// Only EOBJECTNOTFOUND is turned into a null result; other codes, including
		// EVSERVERNOTFOUND, are rethrown.
		try {
			KerberosRealmGetIterResponse response = (KerberosRealmGetIterResponse) zapiRunner
					.executeZapi(new KerberosRealmGetIterRequest().withQuery(query));
			if (response != null && !CollectionUtils.isEmpty(response.getAttributesList())) {
				realm = response.getAttributesList().get(0);
			}
		} catch (ZapiExecutionException e) {
			if (ErrorEnum.EOBJECTNOTFOUND.getCode() != e.getErrorCode()) {
				throw e;
			}
		}
		return realm;
	}

	public NetDnsInfo getVserverDNSInfo() throws ZapiExecutionException, CredentialBankException {
		NetDnsInfo dnsInfo = null;
		// Runs on the runner's vserver and is cached after the first non-null response; a
		// not-found reply returns null and leaves the cache empty.
		if (vserverDnsInfo == null) {
			NetDnsGetRequest request = new NetDnsGetRequest();
			try {
				NetDnsGetResponse response = (NetDnsGetResponse) zapiRunner.executeVserverizedZapi(request);
				if (response != null) {
					dnsInfo = response.getAttributes();
					vserverDnsInfo = dnsInfo;
				}
			} catch (ZapiExecutionException e) {
				if (ErrorEnum.EOBJECTNOTFOUND.getCode() != e.getErrorCode()) {
					throw e;
				}
			}
		} else {
			dnsInfo = vserverDnsInfo;
		}
		return dnsInfo;
	}

	public String fetchVserverRootVolume() throws CredentialBankException, ZapiExecutionException {
		// Root volume of the runner's own vserver, or null when that vserver is not found.
		VserverInfo vserverInfo = fetchVserverInfo(getZapiRunner().getVserverName());
		String rootVolume = null;
		if (vserverInfo != null) {
			rootVolume = vserverInfo.getRootVolume();
		}
		return rootVolume;
	}

	public boolean isProtocolAllowedOnVserver(String vserver, String protocol) throws CredentialBankException, ZapiExecutionException {
		boolean isAllowed = false;
		VserverInfo vserverInfo = fetchVserverInfo(vserver);
		if (vserverInfo != null) {
			if (vserverInfo.getAllowedProtocols() != null) {
				// Membership is decided by the allowed-protocols collection's contains; a missing
				// vserver or a null collection yields false. The outcome is logged either way.
				if (vserverInfo.getAllowedProtocols().contains(protocol)) {
					isAllowed = true;
				}
			}
		}
		if (isAllowed) {
			LOGGER.info(protocol + " service is allowed on the Vserver " + vserver);
		} else {
			LOGGER.info(protocol + " service is not allowed on the Vserver " + vserver);
		}
		return isAllowed;
	}

	/**
	 * Fetch all the data vserver present which does not have a root volume
	 */
	public Map<String, VserverInfo> fetchVserversWithoutRootVolume() throws CredentialBankException, ZapiExecutionException {
		// Computed once from the data vservers. If every data vserver has a root volume, the map
		// stays empty and the filter runs again on each call, reusing the cached vserver listing.
		if (vserversWithoutRootVolume.isEmpty()) {
			for (Map.Entry<String, VserverInfo> info : fetchVservers("data").entrySet()) {
				if (StringUtils.isBlank(info.getValue().getRootVolume())) {
					vserversWithoutRootVolume.put(info.getKey(), info.getValue());
				}
			}
		}
		return vserversWithoutRootVolume;
	}

	/**
	 * Fetches the information for all the cron schedules present on the controller.
	 * @return A map with key as schedule name and value as the cron schedule details.
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Map<String, JobScheduleCronInfo> fetchClusterCronSchedulesInfoMap() throws CredentialBankException, ZapiExecutionException {
		if (cronScheduleDetails.isEmpty()) {
			JobScheduleCronGetIterRequest cronIterRequest = new JobScheduleCronGetIterRequest();
			// Pages of at most 100 schedules; entries are keyed by schedule name, so a repeated
			// name keeps the last one.
			cronIterRequest.withMaxRecords(RECORDS_PER_ITERATION);
			String tag = null;
			do {
				JobScheduleCronGetIterResponse cronIterResponse = (JobScheduleCronGetIterResponse) zapiRunner
						.executeZapi(cronIterRequest.withTag(tag));
				if (!CollectionUtils.isEmpty(cronIterResponse.getAttributesList())) {
					for (JobScheduleCronInfo cronDetails : cronIterResponse.getAttributesList()) {
						cronScheduleDetails.put(cronDetails.getJobScheduleName(), cronDetails);
					}
				}
				// prepare the tag for the next call
				tag = cronIterResponse.getNextTag();
			} while (tag != null);
		}
		return cronScheduleDetails;
	}

	public Map<String, JobScheduleCronInfo> refreshAndFetchClusterCronSchedulesInfoMap() throws CredentialBankException, ZapiExecutionException {
		cronScheduleDetails.clear();
		return fetchClusterCronSchedulesInfoMap();
	}
	
	public VserverInfo getClusterAdminVserverInfo() throws ZapiExecutionException, CredentialBankException {
		VserverInfo vsInfo = null;
		// Takes the first entry of the filtered HashMap. Its iteration order is unspecified, so
		// with several admin vservers the one returned is not fixed.
		Map<String, VserverInfo> vservers = fetchVservers("admin");
		if (!MapUtils.isEmpty(vservers)) {
			Iterator iterator = vservers.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, VserverInfo> entry = (Map.Entry<String, VserverInfo>) iterator.next();
				vsInfo = entry.getValue();
				break;
			}
		}
		return vsInfo;
	}

	/**
	 * Fetches the information for a certain Vserver.
	 * @param vserverName
	 * @return VserverInfo
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public VserverInfo directFetchVserverInfo(String vserverName) throws CredentialBankException, ZapiExecutionException {
		// Sends the same name query as the partial-map path in fetchVserverInfo but caches
		// nothing; not-found codes give null.
		VserverInfo vserverInfo = null;
		try {
			List<VserverInfo> retreivedVservers = ((VserverGetIterResponse) zapiRunner
					.executeZapi(new VserverGetIterRequest()
							.withQuery(new VserverInfo().withVserverName(vserverName)))).getAttributesList();
			if (!CollectionUtils.isEmpty(retreivedVservers)) {
				vserverInfo = retreivedVservers.get(0);
			}
		} catch (ZapiExecutionException e) {
			if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()
					|| e.getErrorCode() == ErrorEnum.EVSERVERNOTFOUND.getCode()) {
				// record not present. Ignore.
			} else {
				throw e;
			}
		}
		return vserverInfo;
	}

	/**
	 * Local users and groups transition is not supported by default.
	 * @return false
	 */
	public boolean isLocalUsersGroupsTransitionPossible() {
		return false;
	}

	private void fetchClusterIdentityInfo() throws CredentialBankException, ZapiExecutionException {
		// Requests only the UUID and name attributes. A null attributes object leaves both cached
		// fields unchanged, so the next getter call asks again.
		ClusterIdentityInfo clusterIdInfo = ((ClusterIdentityGetResponse) zapiRunner
				.executeZapi(new ClusterIdentityGetRequest().withDesiredAttributes(
						new ClusterIdentityInfo().withClusterUuid("").withClusterName(""))))
				.getAttributes();
		if (clusterIdInfo != null) {
			clusterName = clusterIdInfo.getClusterName();
			clusterUUID = clusterIdInfo.getClusterUuid();
		}
	}

	public String fetchClusterUUID() throws CredentialBankException, ZapiExecutionException {
		// Shares fetchClusterIdentityInfo with getClusterName, so whichever is called first fills
		// both fields.
		if (StringUtils.isBlank(clusterUUID)) {
			fetchClusterIdentityInfo();
		}
		return clusterUUID;
	}

	public boolean doesPathExistsOnVserver(String pathToVerify) throws CredentialBankException, ZapiExecutionException {
		boolean exists = false;
		try {
			// Existence is tested by listing the path on the runner's vserver: any successful
			// reply means true, EONTAPI_ENOENT means false, and other codes are rethrown.
			zapiRunner.executeVserverizedZapi(new FileListDirectoryIterRequest().withPath(pathToVerify));
			exists = true;
		} catch (ZapiExecutionException e) {
			if (e.getErrorCode() == ErrorEnum.EONTAPI_ENOENT.getCode()) {
				// directory does not exists
				exists = false;
			} else {
				throw e;
			}
		}
		return exists;
	}

	public List<SecurityLoginAccountInfo> fetchSecurityLoginAccountInfoList(String userName, String adminVserverName) throws CredentialBankException, ZapiExecutionException {
		// Returns the immutable Collections.emptyList when no records match, so callers cannot add
		// to that result.
		List<SecurityLoginAccountInfo> accountInfoList = Collections.emptyList();
		SecurityLoginAccountInfo securityLoginAccountInfoQuery = new SecurityLoginAccountInfo().withUserName(userName).withVserver(adminVserverName);
		// Matches on both user name and vserver in one request, with no next-tag loop, so records
		// beyond the first response are not read.
		SecurityLoginGetIterResponse securityLoginGetIterResponse = (SecurityLoginGetIterResponse) zapiRunner.executeZapi(new SecurityLoginGetIterRequest().withQuery(securityLoginAccountInfoQuery));
		if (securityLoginGetIterResponse.getNumRecords() > 0) {
			accountInfoList = securityLoginGetIterResponse.getAttributesList();
		}
		return accountInfoList;
	}
}
