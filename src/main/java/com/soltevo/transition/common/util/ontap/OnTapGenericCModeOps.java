package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.aggr.AggrOptionInfo;
import com.soltevo.ontap.api.aggr.AggrOptionsListInfoRequest;
import com.soltevo.ontap.api.aggr.AggrOptionsListInfoResponse;
import com.soltevo.ontap.api.cf.CfStatusRequest;
import com.soltevo.ontap.api.cf.CfStatusResponse;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetResponse;
import com.soltevo.ontap.api.cluster.ClusterIdentityInfo;
import com.soltevo.ontap.api.clusterpeer.ClusterPeerPolicy;
import com.soltevo.ontap.api.clusterpeer.ClusterPeerPolicyGetRequest;
import com.soltevo.ontap.api.clusterpeer.ClusterPeerPolicyGetResponse;
import com.soltevo.ontap.api.exports.ExportRuleGetIterRequest;
import com.soltevo.ontap.api.exports.ExportRuleGetIterResponse;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.file.FileListDirectoryIterRequest;
import com.soltevo.ontap.api.job.JobGetIterRequest;
import com.soltevo.ontap.api.job.JobGetIterResponse;
import com.soltevo.ontap.api.job.JobInfo;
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
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggrStatusInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggregatesGetIterRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggregatesGetIterResponse;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggregatesStartRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggregatesStartResponse;
import com.soltevo.ontap.api.storagetransition.StorageTransitionCommitStartRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionCommitStartResponse;
import com.soltevo.ontap.api.storagetransition.StorageTransitionPreCommitEndRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionPreCommitGetIterRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionPreCommitGetIterResponse;
import com.soltevo.ontap.api.storagetransition.StorageTransitionPrecommitStatusInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionPurgeInfoRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionVolStatusInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionVolumesGetIterRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionVolumesGetIterResponse;
import com.soltevo.ontap.api.storagetransition.StorageTransitionVolumesStartRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionVolumesStartResponse;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.SystemGetNodeInfoIterRequest;
import com.soltevo.ontap.api.system.SystemGetNodeInfoIterResponse;
import com.soltevo.ontap.api.system.SystemInfo;
import com.soltevo.ontap.api.system.SystemNodeGetIterRequest;
import com.soltevo.ontap.api.system.SystemNodeGetIterResponse;
import com.soltevo.ontap.api.system.SystemNodeGetRequest;
import com.soltevo.ontap.api.system.SystemNodeGetResponse;
import com.soltevo.ontap.api.vserver.VserverGetIterRequest;
import com.soltevo.ontap.api.vserver.VserverGetIterResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.VersionUtils;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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

	public static final int RECORDS_PER_ITERATION = 100;
	private transient ZapiRunnerCMode zapiRunner;
	private final transient Map<String, JobScheduleCronInfo> cronScheduleDetails = new HashMap<>();
	private final transient Map<String, VserverInfo> fullVserverInfoMap = new HashMap<>();
	private final transient Map<String, VserverInfo> partialVserverInfoMap = new HashMap<>();
	private final transient Map<String, VserverInfo> vserversWithoutRootVolume = new HashMap<>();
	private final transient List<String> nodes = new ArrayList<>();
	private final transient Set<String> nodeModels = new HashSet<>();
	private final transient List<String> vserverAggrList = new ArrayList<>();
	private transient String clusterName = "";
	private transient NetDnsInfo vserverDnsInfo;
	private transient StorageSystemVersion storageSystemVersion;
	private transient ClusterIdentityInfo clusterIdentityInfo;
	private final transient Map<String, LicenseV2Info> licenseV2Info = new HashMap<>();
	private final Map<String, String> nodePartnerInfo = new HashMap<>();
	private transient ClusterPeerPolicy clusterPeerPolicyInfo;
	private transient String clusterUUID = "";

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

	public StorageSystemVersion getStorageSystemVersion() throws CredentialBankException, ZapiExecutionException {
		// The version is fetched lazily from the runner once and cached; setStorageSystemVersion
		// can override it.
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
		List<String> toSupportClusteredVersionsList = VersionUtils.getSupportedCDOTVersions();
		// Supported only when clustered and the generation.major.minor string, e.g. "9.1", is in
		// the supported list.
		if (getStorageSystemVersion().isClustured() && toSupportClusteredVersionsList
				.contains(getStorageSystemVersion().getGenerationMajorMinorVersion())) {
			supported = true;
		}
		return supported;
	}

	/**
	 * Check if the current storage system is SN0
	 *
	 * @return true if the current clustered system is SN0 else false. Assume all
	 *         the nodes in the cluster are of same version.
	 */
	public boolean isSN0ClusteredDataOntap() throws CredentialBankException, ZapiExecutionException {
		// True only when the generation.major.minor string is exactly "8.2.0".
		return "8.2.0".equals(getStorageSystemVersion().getGenerationMajorMinorVersion());
	}

	public String getClusterName() throws CredentialBankException, ZapiExecutionException {
		// A blank name triggers the identity lookup, which also sets clusterUUID.
		if (StringUtils.isBlank(clusterName)) {
			fetchClusterIdentityInfo();
		}
		return clusterName;
	}

	/**
	 * Checks whether the {@code licenseString} is present for the ONTAP cluster
	 *
	 * @param licenseString
	 * @return {@code true} if the given {@code licenseString} is found for the cluster
	 *         for CDOT
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isCModeLicensePresent(String licenseString) throws CredentialBankException, ZapiExecutionException {
		boolean foundLicense = false;

		// The license map is loaded only once while empty; a cluster with no licenses is queried
		// again on each call.
		if (MapUtils.isEmpty(licenseV2Info)) {
			fetchLicenseInfoMap();
		}

		// Keys are package names as ONTAP returns them, while the lookup lowercases its argument,
		// so a match needs the stored name in lowercase.
		if (licenseV2Info.containsKey(licenseString.toLowerCase(Locale.ENGLISH))) {
			foundLicense = true;
		}
		return foundLicense;
	}

	private void fetchLicenseInfoMap() throws CredentialBankException, ZapiExecutionException {
		LicenseV2ListInfoRequest licenseV2ListInfoReq = new LicenseV2ListInfoRequest();

		LicenseV2ListInfoResponse response = zapiRunner.executeZapi(licenseV2ListInfoReq);

		for (LicenseV2Info info : response.getLicenses()) {
			licenseV2Info.put(info.getZapiPackage(), info);
		}

	}

	// #################### SHARED VSERVER OPS Starts Here... ####################
	public boolean doesVserverExists(String vserver) throws CredentialBankException, ZapiExecutionException {
		return fetchVserverInfo(vserver) != null;
	}

	/**
	 * Fetches all {@link VserverInfo}s available on the cluster and caches its
	 * internally
	 *
	 * @param type Filter on the basis of vserver type.
	 * @return returns {@link VserverInfo} Map filtered on {@code type} or all of
	 *         them if {@code type} is null
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public Map<String, VserverInfo> fetchVservers(String type) throws CredentialBankException, ZapiExecutionException {
		// The cache is filled once and reused while non-empty; an empty cluster leaves it empty,
		// so every call then queries again.
		if (fullVserverInfoMap.isEmpty()) {
			VserverGetIterRequest req = new VserverGetIterRequest();
			VserverGetIterResponse res;
			String tag = null;
			// Pages through vserver-get-iter: a null tag asks for the first page and the loop
			// stops when the response carries no next tag.
			do {
				req.setTag(tag);
				res = zapiRunner.executeZapi(req);
				if (!CollectionUtils.isEmpty(res.getAttributesList())) {
					// A vserver name repeated across pages keeps the last record seen; the map is
					// keyed by name only.
					for (VserverInfo vserverInfo : res.getAttributesList()) {
						fullVserverInfoMap.put(vserverInfo.getVserverName(), vserverInfo);
					}
				}
				tag = res.getNextTag();
			} while (tag != null);
			// As we now have complete set of vserver information, removing partialList
			partialVserverInfoMap.clear();
		}
		Map<String, VserverInfo> listToReturn = null;
		if (StringUtils.isBlank(type)) {
			// Returns the cached map itself, not a copy; callers that modify it change the cache
			// seen by every later call.
			listToReturn = fullVserverInfoMap;
		} else {
			listToReturn = new HashMap<>();
			filterVservesBasedOnType(listToReturn, fullVserverInfoMap, type);
		}
		return listToReturn;
	}

	private void filterVservesBasedOnType(Map<String, VserverInfo> listToReturn, Map<String, VserverInfo> vserverCache,
			String vserverType) {
		for (Map.Entry<String, VserverInfo> vserverInfoEntry : vserverCache.entrySet()) {
			// A blank type keeps every entry, though fetchVservers never calls this with a blank
			// type.
			if (StringUtils.isBlank(vserverType)
					|| StringUtils.equals(vserverInfoEntry.getValue().getVserverType(), vserverType)) {

				// For type "data", repository vservers are skipped; a null repository flag counts
				// as not a repository.
				if (StringUtils.equals("data", vserverType)) {
					if (vserverInfoEntry.getValue().isRepositoryVserver() != null
							&& vserverInfoEntry.getValue().isRepositoryVserver()) {
						continue;
					} else {
						listToReturn.put(vserverInfoEntry.getKey(), vserverInfoEntry.getValue());
					}
				} else {
					listToReturn.put(vserverInfoEntry.getKey(), vserverInfoEntry.getValue());
				}
			}
		}
	}

	/**
	 * Fetches all {@link VserverInfo}s available on the cluster and caches its
	 * internally
	 *
	 * @return returns {@link VserverInfo} Map
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public Map<String, VserverInfo> fetchVservers() throws CredentialBankException, ZapiExecutionException {
		return fetchVservers(null);
	}

	/**
	 * Clears internally cached map and refetches all the Vservers on the cluster
	 *
	 * @param type Filter on the basis of vserver type.
	 * @return returns refreshed {@link VserverInfo} Map filtered on {@code type} or
	 *         all of them if {@code type} is null
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public Map<String, VserverInfo> refreshAndFetchVservers(String type)
			throws CredentialBankException, ZapiExecutionException {
		fullVserverInfoMap.clear();
		return fetchVservers(type);
	}

	/**
	 * Clears internally cached map and refetches all the Vservers on the cluster
	 *
	 * @return returns refreshed {@link VserverInfo} Map
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public Map<String, VserverInfo> refreshAndFetchVservers() throws CredentialBankException, ZapiExecutionException {
		return refreshAndFetchVservers(null);
	}

	/**
	 * Fetches the available aggregates for the current vserver.
	 * <p>
	 * fetched information is cached (the same list is returned back if invoked
	 * again).
	 *
	 * @return list containing aggregates
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public List<String> fetchVserverAggrList() throws CredentialBankException, ZapiExecutionException {
		try {
			// The list is only filled when empty; a vserver with no aggregates therefore triggers
			// a fresh lookup on every call.
			if (CollectionUtils.isEmpty(vserverAggrList)) {
				VserverInfo vserverInfo = fetchVserverInfo(getZapiRunner().getVserverName());
				if (vserverInfo != null && !CollectionUtils.isEmpty(vserverInfo.getAggrList())) {
					vserverAggrList.addAll(vserverInfo.getAggrList());
				}
			}
		} catch (ZapiExecutionException e) {
			// A missing object or vserver yields an empty list instead of an error.
			if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()
					&& e.getErrorCode() != ErrorEnum.EVSERVERNOTFOUND.getCode()) {
				throw e;
			}
		}
		// Returns the cached list itself, so callers that modify it change what later calls
		// return.
		return vserverAggrList;
	}

	/**
	 * Clears internal cache and refetches the available aggregates for the current
	 * vserver.
	 *
	 * @return list containing aggregates
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public List<String> refreshAndFetchVserverAggrList() throws CredentialBankException, ZapiExecutionException {
		vserverAggrList.clear();
		return fetchVserverAggrList();
	}

	/**
	 * Checks whether the passed aggrName is a root for the current Vserver/Cluster
	 *
	 * @param aggrName
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 *
	 * @return {@code true} if the aggrName is a root aggregate else {@code false}
	 */
	public boolean isRootAggregate(String aggrName) throws CredentialBankException, ZapiExecutionException {
		boolean result = false;
		AggrOptionsListInfoRequest req = new AggrOptionsListInfoRequest().withAggregate(aggrName);
		AggrOptionsListInfoResponse res = zapiRunner.executeZapi(req);
		for (AggrOptionInfo aggrOptionInfo : res.getOptions()) {
			// Returns the value of the first "root" option; an aggregate with no such option
			// counts as non-root.
			if (aggrOptionInfo.getName().equals("root")) {
				result = aggrOptionInfo.getValue().equals("true");
				break;
			}
		}
		return result;
	}

	/**
	 * Fetches the {@link VserverInfo} of the requested vserver
	 *
	 * @return VserverInfo of the vserver, or null if it was not found
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */

	public VserverInfo fetchVserverInfo(String vserverName) throws CredentialBankException, ZapiExecutionException {
		VserverInfo vserverInfo = null;
		// Until the full list is loaded, single-name lookups go through partialVserverInfoMap so
		// repeated lookups for the same name cost one call.
		if (fullVserverInfoMap.isEmpty()) {
			if (partialVserverInfoMap.containsKey(vserverName)) {
				vserverInfo = partialVserverInfoMap.get(vserverName);
			} else {
				try {
					List<VserverInfo> retreivedVservers = zapiRunner
							.executeZapi(new VserverGetIterRequest()
									.withQuery(new VserverInfo().withVserverName(vserverName)))
											.getAttributesList();
					if (!CollectionUtils.isEmpty(retreivedVservers)) {
						vserverInfo = retreivedVservers.get(0);
						partialVserverInfoMap.put(vserverName, vserverInfo);
					}
				} catch (ZapiExecutionException e) {
					// Not-found errors become a null result; any other ZAPI error is rethrown.
					if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()
							&& e.getErrorCode() != ErrorEnum.EVSERVERNOTFOUND.getCode()) {
						throw e;
					}
				}
			} // Not Available in the List
		} else {
			vserverInfo = fullVserverInfoMap.get(vserverName);
			// A name missing from the full map may have been created after the bulk fetch, so it
			// is fetched directly and added to the full map.
			if (vserverInfo == null) {
				vserverInfo = directFetchVserverInfo(vserverName);
				if (vserverInfo != null) {
					fullVserverInfoMap.put(vserverName, vserverInfo);
				}
			}
		}
		return vserverInfo;
	}

	public List<ExportRuleInfo> fetchExportRules(String exportPolicy)
			throws CredentialBankException, ZapiExecutionException {

		List<ExportRuleInfo> exportRules = new ArrayList<>();
		ExportRuleGetIterRequest exportRuleReq = new ExportRuleGetIterRequest();
		exportRuleReq.withQuery(new ExportRuleInfo().withPolicyName(exportPolicy));
		String nextTag = null;
		do {
			exportRuleReq.withTag(nextTag);
			ExportRuleGetIterResponse exportRuleRes = zapiRunner
					.executeVserverizedZapi(exportRuleReq);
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
	 * Fetches the max-volume limit on the current vserver
	 *
	 * @return Value indicating the max limit on the number of volumes that can be
	 *         created
	 *
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Integer fetchVserverMaxVolLimit() throws CredentialBankException, ZapiExecutionException {
		Integer result = null;
		VserverInfo vserverInfo = fetchVserverInfo(getZapiRunner().getVserverName());
		if (vserverInfo != null) {
			// "unlimited" maps to Integer.MAX_VALUE; any other value must parse as an int, or
			// NumberFormatException is thrown, and a null max-volumes value throws on
			// contentEquals.
			if ("unlimited".contentEquals(vserverInfo.getMaxVolumes())) {
				result = Integer.MAX_VALUE;
			} else {
				result = Integer.parseInt(vserverInfo.getMaxVolumes());
			}
		}
		return result;
	}

	/**
	 * Fetches the max-volume limit on the given vserver
	 * <p>
	 * You must pass already fetched {@link VserverInfo}
	 *
	 * @return Value indicating the max limit on the number of volumes that can be
	 *         created
	 *
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Integer fetchVserverMaxVolLimit(VserverInfo vserverInfo)
			throws CredentialBankException, ZapiExecutionException {
		Integer result = null;
		if (vserverInfo != null) {
			// Same mapping as the no-argument overload: "unlimited" gives Integer.MAX_VALUE, e.g.
			// "500" gives 500.
			if ("unlimited".contentEquals(vserverInfo.getMaxVolumes())) {
				result = Integer.MAX_VALUE;
			} else {
				result = Integer.parseInt(vserverInfo.getMaxVolumes());
			}
		}
		return result;
	}

	/**
	 * Given a set of aggregate names, this API returns the set of all the node names
	 * in the cluster to which those aggregates belong.
	 *
	 * @param aggregates
	 * @return a set of unique nodes to which the given aggregates belong
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Set<String> getNodesForAggrs(Set<String> aggregates)
			throws CredentialBankException, ZapiExecutionException {
		Set<String> aggrNodes = new HashSet<>();
		if (aggregates != null) {
			AggrGetIterRequest aggrInfoReq = new AggrGetIterRequest();
			AggrAttributes queryAggrAttr = new AggrAttributes();
			// One aggr-get-iter call per aggregate; the query object is reused and overwritten
			// with each name before the request is sent.
			for (String aggrName : aggregates) {
				aggrInfoReq.withQuery(queryAggrAttr.withAggregateName(aggrName));
				List<AggrAttributes> aggrListAttr = zapiRunner.executeZapi(aggrInfoReq)
						.getAttributesList();
				if (aggrListAttr != null && !aggrListAttr.isEmpty()) {
					// Only the first matching aggregate record is used; aggregates that return no
					// record contribute no nodes.
					List<String> nodeList = aggrListAttr.get(0).getNodes();
					if (nodeList != null && !nodeList.isEmpty()) {
						aggrNodes.addAll(nodeList);
					}
				}
			}
		}
		return aggrNodes;
	}

	/**
	 * Fetches node names in the current cluster. Fetches only information not
	 * fetched previously or {@code force} is set to {@code true}
	 *
	 * @param force will force refresh
	 * @return List of node names in the cluster
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	@SuppressWarnings("squid:S1154")
	public List<String> fetchNodes(boolean force) throws CredentialBankException, ZapiExecutionException {
		// The list is cleared before refilling so a forced refresh does not duplicate names.
		if (CollectionUtils.isEmpty(nodes) || force) {
			nodes.clear();
			SystemNodeGetIterRequest request = new SystemNodeGetIterRequest()
					.withDesiredAttributes(new NodeDetailsInfo().withNode("temp").withNodeOwner("temp"));
			SystemNodeGetIterResponse response = null;
			String tag = null;
			do {
				response = zapiRunner.executeZapi(request.withTag(tag));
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

	/**
	 * Fetches node Models in the current cluster. Fetches only information
	 * not fetched previously
	 *
	 * @return Set of node Models in the cluster
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Set<String> fetchNodeModels() throws CredentialBankException, ZapiExecutionException {
		return fetchNodeModels(false);
	}

	/**
	 * Fetches node Models in the current cluster.
	 *
	 * @return Set of node Models in the cluster
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public Set<String> refreshAndFetchNodeModels() throws CredentialBankException, ZapiExecutionException {
		return fetchNodeModels(true);
	}

	/**
	 * Fetches node Models in the current cluster. Fetches only information not
	 * fetched previously or {@code force} is set to {@code true}
	 *
	 * @param force will force refresh
	 * @return Set of node Models in the cluster
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	@SuppressWarnings("squid:S1154")
	public Set<String> fetchNodeModels(boolean force) throws CredentialBankException, ZapiExecutionException {
		// Unlike fetchNodes, a forced refresh does not clear the set first, so models of removed
		// nodes stay in it.
		if (CollectionUtils.isEmpty(nodeModels) || force) {
			SystemNodeGetIterRequest request = new SystemNodeGetIterRequest();
			// Only the first page is read; no tag is followed here.
			SystemNodeGetIterResponse response = zapiRunner.executeZapi(request);
			if (!CollectionUtils.isEmpty(response.getAttributesList())) {
				for (NodeDetailsInfo node : response.getAttributesList()) {
					nodeModels.add(node.getNodeModel());
				}
			}
		}
		return nodeModels;
	}

	/**
	 * Fetch the CLuster attributes of a particular node
	 *
	 * @param nodeName
	 * @return NodeDetailsInfo
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public NodeDetailsInfo fetchNodeInfo(String nodeName) throws CredentialBankException, ZapiExecutionException {
		NodeDetailsInfo nodeDetailsInfo = null;
		SystemNodeGetRequest sysNodeInfoReq = new SystemNodeGetRequest().withNode(nodeName);
		SystemNodeGetResponse sysNodeInfoResponse = zapiRunner.executeZapi(sysNodeInfoReq);
		if (sysNodeInfoResponse != null) {
			nodeDetailsInfo = sysNodeInfoResponse.getAttributes();
		}
		return nodeDetailsInfo;
	}

	/**
	 * Fetches node names in the current cluster. Fetches only information not
	 * fetched previously
	 *
	 * @return List of node names in the cluster
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<String> fetchNodes() throws CredentialBankException, ZapiExecutionException {
		return fetchNodes(false);
	}

	/**
	 * Fetches node names in the current cluster, always refreshing the
	 * previously fetched information
	 *
	 * @return List of node names in the cluster
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public List<String> refreshAndFetchNodes() throws CredentialBankException, ZapiExecutionException {
		return fetchNodes(true);
	}

	/**
	 * In this API one can get the Sid, Realm details of a particular Vserver
	 * 
	 * @return KerberosRealm, details of the Realm from the kerberos realm query
	 * @throws ZapiExecutionException   if any error occurs during the call
	 * @throws CredentialBankException
	 */
	public KerberosRealm getRealm(KerberosRealm query) throws ZapiExecutionException, CredentialBankException {
		KerberosRealm realm = null;
		try {
			KerberosRealmGetIterResponse response = this.zapiRunner
					.executeZapi(new KerberosRealmGetIterRequest().withQuery(query));
			if (response != null && CollectionUtils.isNotEmpty(response.getAttributesList())) {
				realm = response.getAttributesList().get(0);
			}
		} catch (ZapiExecutionException e) {
			// Only EOBJECTNOTFOUND is turned into a null result; other errors are rethrown.
			if (ErrorEnum.EOBJECTNOTFOUND.getCode() != e.getErrorCode()) {
				throw e;
			}
		}
		return realm;
	}

	/**
	 * In this API one can get the Sid, Realm details of a particular Vserver
	 * 
	 * @return KerberosRealm, details of the Realm from the kerberos realm query
	 * @throws ZapiExecutionException   if any error occurs during the call
	 * @throws CredentialBankException
	 */
	public KerberosRealm getVserverRealm(KerberosRealm query) throws ZapiExecutionException, CredentialBankException {
		KerberosRealm realm = null;
		try {
			KerberosRealmGetIterResponse response = this.zapiRunner
					.executeVserverizedZapi(new KerberosRealmGetIterRequest().withQuery(query));
			if (response != null && CollectionUtils.isNotEmpty(response.getAttributesList())) {
				realm = response.getAttributesList().get(0);
			}
		} catch (ZapiExecutionException e) {
			if (ErrorEnum.EOBJECTNOTFOUND.getCode() != e.getErrorCode()) {
				throw e;
			}
		}
		return realm;
	}

	/**
	 * In this API, fetch the DNS information of current vservers
	 * 
	 * @return NetDnsInfo
	 * @throws ZapiExecutionException   if any error occurs during the call
	 * @throws CredentialBankException
	 */
	public NetDnsInfo getVserverDNSInfo() throws ZapiExecutionException, CredentialBankException {
		NetDnsInfo dnsInfo = null;
		// Only a non-null response is cached; a not-found error leaves the cache empty so the next
		// call queries again.
		if (vserverDnsInfo == null) {
			NetDnsGetRequest request = new NetDnsGetRequest();
			try {
				NetDnsGetResponse response = this.zapiRunner.executeVserverizedZapi(request);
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

	/**
	 * Fetches the root-volume on the currently specified vserver
	 *
	 * @return name of the root-volume
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public String fetchVserverRootVolume() throws CredentialBankException, ZapiExecutionException {
		VserverInfo vserverInfo = fetchVserverInfo(getZapiRunner().getVserverName());
		String rootVolume = null;
		if (vserverInfo != null) {
			rootVolume = vserverInfo.getRootVolume();
		}
		return rootVolume;
	}

	/**
	 * Checks if the given {@code protocol} is allowed on the given {@code vserver}
	 *
	 * @param vserver  name of the vserver
	 * @param protocol name of the protocol
	 * @return {@code true} if {@code protocol} is allowed on the given
	 *         {@code vserver} else {@code false}
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public boolean isProtocolAllowedOnVserver(String vserver, String protocol)
			throws CredentialBankException, ZapiExecutionException {
		boolean isAllowed = false;
		VserverInfo vserverInfo = fetchVserverInfo(vserver);
		if (vserverInfo != null && vserverInfo.getAllowedProtocols() != null
				&& vserverInfo.getAllowedProtocols().contains(protocol)) {
			isAllowed = true;
		}
		if (isAllowed) {
			LOGGER.info(protocol + " service is allowed on the Vserver " + vserver);
		} else {
			LOGGER.info(protocol + " service is not allowed on the Vserver " + vserver);
		}
		return isAllowed;
	}

	/**
	 * Fetches all the vservers which do not have a root volume.
	 *
	 * @return A map of vservers without a root volume. Never returns null.
	 * @throws CredentialBankException If failed to fetch credentials for the
	 *                                 storage system.
	 * @throws ZapiExecutionException  If Zapis fail.
	 */
	public Map<String, VserverInfo> fetchVserversWithoutRootVolume()
			throws CredentialBankException, ZapiExecutionException {
		// Filled once from the "data" vservers and reused while non-empty; if every vserver has a
		// root volume, the scan repeats on each call.
		if (vserversWithoutRootVolume.isEmpty()) {
			for (Map.Entry<String, VserverInfo> info : fetchVservers("data").entrySet()) {
				// A blank root volume name counts as no root volume.
				if (StringUtils.isBlank(info.getValue().getRootVolume())) {
					vserversWithoutRootVolume.put(info.getKey(), info.getValue());
				}
			}
		}
		return vserversWithoutRootVolume;
	}

	// #################### SHARED VSERVER OPS Ends Here... ####################
	// #################### CLUSTER OPS Starts Here... ####################

	/**
	 * Fetch the cluster cron jobs.
	 *
	 * @throws ZapiExecutionException   if any error occurs during the call
	 * @throws CredentialBankException
	 */
	public Map<String, JobScheduleCronInfo> fetchClusterCronSchedulesInfoMap()
			throws CredentialBankException, ZapiExecutionException {
		// Fetched in pages of RECORDS_PER_ITERATION records; a schedule name seen on several pages
		// keeps its last record.
		if (cronScheduleDetails.isEmpty()) {
			JobScheduleCronGetIterRequest cronIterRequest = new JobScheduleCronGetIterRequest();
			cronIterRequest.withMaxRecords(RECORDS_PER_ITERATION);
			String tag = null;
			do {
				JobScheduleCronGetIterResponse cronIterResponse = zapiRunner
						.executeZapi(cronIterRequest.withTag(tag));
				if (!CollectionUtils.isEmpty(cronIterResponse.getAttributesList())) {
					for (JobScheduleCronInfo cronDetails : cronIterResponse.getAttributesList()) {
						cronScheduleDetails.put(cronDetails.getJobScheduleName(), cronDetails);
					}
				}
				tag = cronIterResponse.getNextTag();
			} while (tag != null);
		}
		return cronScheduleDetails;
	}

	/**
	 * Fetch the cluster cron jobs.
	 *
	 * @throws ZapiExecutionException   if any error occurs during the call
	 * @throws CredentialBankException
	 */
	public Map<String, JobScheduleCronInfo> refreshAndFetchClusterCronSchedulesInfoMap()
			throws CredentialBankException, ZapiExecutionException {
		cronScheduleDetails.clear();
		return fetchClusterCronSchedulesInfoMap();
	}

	/**
	 * @return {@code VserverInfo} of Clustadmin Vserver which lies on cluster level
	 * @throws ZapiExecutionException   if any error occurs during the call
	 * @throws CredentialBankException
	 */
	public VserverInfo getClusterAdminVserverInfo() throws ZapiExecutionException, CredentialBankException {
		VserverInfo vsInfo = null;
		Map<String, VserverInfo> vservers = fetchVservers("admin");
		if (!MapUtils.isEmpty(vservers)) {
			// With more than one admin vserver, which one is returned depends on HashMap iteration
			// order.
			Map.Entry<String, VserverInfo> entry = vservers.entrySet().iterator().next();
			vsInfo = entry.getValue();
		}
		return vsInfo;

	}

	/**
	 * Always queries the cluster and never reads or writes any cache.
	 */
	public VserverInfo directFetchVserverInfo(String vserverName) throws CredentialBankException, ZapiExecutionException {
		VserverInfo vserverInfo = null;
		try {
			List<VserverInfo> retreivedVservers = zapiRunner
					.executeZapi(new VserverGetIterRequest().withQuery(new VserverInfo().withVserverName(vserverName)))
							.getAttributesList();
			if (!CollectionUtils.isEmpty(retreivedVservers)) {
				vserverInfo = retreivedVservers.get(0);
			}
		} catch (ZapiExecutionException e) {
			if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()
					&& e.getErrorCode() != ErrorEnum.EVSERVERNOTFOUND.getCode()) {
				throw e;
			}
		}
		return vserverInfo;
	}

	/**
	 * Checks whether users, groups, passwords and its metadata (WIN SIDs) can be
	 * transitioned for this cluster.
	 *
	 * @return always {@code false}
	 */
	public boolean isLocalUsersGroupsTransitionPossible() {
		return false;
	}

	/**
	 * Calls the zapi 'cluster-identity-get' and caches the fetched
	 * ClusterIdentityInfo, which is also returned back.
	 *
	 * @return ClusterIdentityInfo
	 * @throws ZapiExecutionException   if any error occurs during the call
	 * @throws CredentialBankException
	 */
	public ClusterIdentityInfo fetchClusterIdentityInfo() throws CredentialBankException, ZapiExecutionException {
		// The identity is fetched once; clusterName and clusterUUID are copied from it on every
		// call so they stay in step with the cached object.
		if (null == clusterIdentityInfo) {
			clusterIdentityInfo = zapiRunner.executeZapi(new ClusterIdentityGetRequest())
					.getAttributes();
		}
		if (clusterIdentityInfo != null) {
			clusterName = clusterIdentityInfo.getClusterName();
			clusterUUID = clusterIdentityInfo.getClusterUuid();
		}
		return clusterIdentityInfo;
	}

	/**
	 * Fetch cluster UUID of the CDOT
	 */
	public String fetchClusterUUID() throws CredentialBankException, ZapiExecutionException {
		// A blank UUID triggers a fetch; if the cluster reports a blank UUID, every call queries
		// again.
		if (StringUtils.isBlank(clusterUUID)) {
			fetchClusterIdentityInfo();
		}
		return clusterUUID;
	}

	public boolean doesPathExistsOnVserver(String pathToVerify)
			throws CredentialBankException, ZapiExecutionException {
		boolean exists = false;
		try {
			// The path counts as present when the directory listing call succeeds; only
			// EONTAPI_ENOENT means absent, other errors are rethrown.
			zapiRunner.executeVserverizedZapi(new FileListDirectoryIterRequest().withPath(pathToVerify));
			exists = true;
		} catch (ZapiExecutionException e) {
			if (e.getErrorCode() != ErrorEnum.EONTAPI_ENOENT.getCode()) {
				throw e;
			} else {
				exists = false;
			}
		}
		return exists;
	}


	/**
	 * Fetches the security account user login details.
	 *
	 * @return security details
	 * @throws CredentialBankException If failed to fetch credentials for the
	 *                                 storage system
	 * @throws ZapiExecutionException  If the zapi request fails.
	 */
	public List<SecurityLoginAccountInfo> fetchSecurityLoginAccountInfoList(String userName, String adminVserverName)
			throws CredentialBankException, ZapiExecutionException {
		List<SecurityLoginAccountInfo> accountInfoList = Collections.emptyList();
		SecurityLoginAccountInfo securityLoginAccountInfoQuery = new SecurityLoginAccountInfo().withUserName(userName)
				.withVserver(adminVserverName);
		SecurityLoginGetIterResponse securityLoginGetIterResponse = zapiRunner
				.executeZapi(new SecurityLoginGetIterRequest().withQuery(securityLoginAccountInfoQuery));
		// With no matching records the shared immutable empty list is returned, so callers must
		// not add to it.
		if (securityLoginGetIterResponse.getNumRecords().intValue() > 0) {
			accountInfoList = securityLoginGetIterResponse.getAttributesList();
		}
		return accountInfoList;
	}

	/**
	 * Fetches HA partner information for the given nodes
	 *
	 * @param nodes
	 * @return A map of node name to their corresponding HA partner name
	 * @throws CredentialBankException If failed to fetch credentials for the
	 *                                 storage system
	 * @throws ZapiExecutionException  If Zapis fail.
	 */
	public Map<String, String> fetchHaPartnerInfo(Set<String> nodes)
			throws CredentialBankException, ZapiExecutionException {
		// The partner map is cached on the first call and reused regardless of the nodes passed
		// later; nodes not asked for the first time are never added.
		if (MapUtils.isEmpty(nodePartnerInfo)) {
			// Getting all the system information and keeping only the requested nodes
			SystemInfo desiredAttributes = new SystemInfo().withPartnerSystemName("temp");
			String tag = null;
			do {
				SystemGetNodeInfoIterResponse nodeInfoRes = zapiRunner
						.executeZapi(new SystemGetNodeInfoIterRequest().withDesiredAttributes(desiredAttributes)
								.withTag(tag));
				if (CollectionUtils.isNotEmpty(nodeInfoRes.getAttributesList())) {
					for (SystemInfo systemInfo : nodeInfoRes.getAttributesList()) {
						// Just pick the required nodes
						if (nodes.contains(systemInfo.getSystemName())) {
							nodePartnerInfo.put(systemInfo.getSystemName(), systemInfo.getPartnerSystemName());
						}
					}
				}

				tag = nodeInfoRes.getNextTag();
			} while (tag != null);
		}
		return nodePartnerInfo;
	}

	public ClusterPeerPolicy fetchClusterPeerPolicyInfo() throws CredentialBankException, ZapiExecutionException {
		// Cached once; a null attributes result is not cached and is fetched again next time.
		if (clusterPeerPolicyInfo == null) {
			ClusterPeerPolicyGetResponse response = zapiRunner
					.executeZapi(new ClusterPeerPolicyGetRequest());
			clusterPeerPolicyInfo = response.getAttributes();
		}
		return clusterPeerPolicyInfo;
	}

	/**
	 * Fetches JobInfo for the input {@code jobCategory} and {@code jobType}
	 *
	 * @param jobCategory
	 * @param jobType
	 * @return List of JobInfo
	 * @throws CredentialBankException If failed to fetch credentials for the
	 *                                 storage system
	 * @throws ZapiExecutionException  If Zapis fail.
	 */
	public List<JobInfo> fetchJobInfos(String jobCategory, String jobType)
			throws CredentialBankException, ZapiExecutionException {
		JobInfo inputQuery = new JobInfo().withJobCategory(jobCategory).withJobType(jobType);
		return fetchJobInfos(inputQuery);
	}

	/**
	 * Fetches JobInfo matching the input {@code inputQuery}
	 *
	 * @param inputQuery
	 * @return List of JobInfo
	 * @throws CredentialBankException If failed to fetch credentials for the
	 *                                 storage system
	 * @throws ZapiExecutionException  If Zapis fail.
	 */
	public List<JobInfo> fetchJobInfos(JobInfo inputQuery) throws CredentialBankException, ZapiExecutionException {
		List<JobInfo> jobInfoList = new ArrayList<>();
		JobGetIterRequest jobGetIterRequest = new JobGetIterRequest().withMaxRecords(RECORDS_PER_ITERATION)
				.withQuery(inputQuery);
		JobGetIterResponse response;
		String tag = null;
		do {
			jobGetIterRequest.setTag(tag);
			response = zapiRunner.executeZapi(jobGetIterRequest);
			if (response != null && CollectionUtils.isNotEmpty(response.getAttributesList())) {
				jobInfoList.addAll(response.getAttributesList());
			}
			// A null response ends paging, and the list gathered so far is returned.
			tag = response != null ? response.getNextTag() : null;
		} while (tag != null);
		return jobInfoList;
	}

	/**
	 * Fetches the JobInfo for a particular jobId.
	 *
	 * @param jobId
	 * @return the JobInfo object for the given id, or null if none was found.
	 * @throws CredentialBankException If failed to fetch credentials for the
	 *                                 storage system
	 * @throws ZapiExecutionException  If Zapis fail.
	 */
	public JobInfo fetchJobInfo(BigInteger jobId) throws CredentialBankException, ZapiExecutionException {
		JobInfo inputQuery = new JobInfo().withJobId(jobId);
		List<JobInfo> jobInfos = fetchJobInfos(inputQuery);
		// Only the first matching job is returned; null when no job has the given id.
		if (CollectionUtils.isNotEmpty(jobInfos)) {
			return jobInfos.get(0);
		}
		return null;
	}

	public List<StorageTransitionAggrStatusInfo> fetchAggregateStatus(String sessionId)
			throws CredentialBankException, ZapiExecutionException {
		List<StorageTransitionAggrStatusInfo> aggrStatusInfoList = new ArrayList<>();
		StorageTransitionAggrStatusInfo inputQuery = new StorageTransitionAggrStatusInfo();
		// With no session id the query has no session filter and returns status for every session.
		if (StringUtils.isNotEmpty(sessionId)) {
			inputQuery.withSessionId(sessionId);
		}
		StorageTransitionAggregatesGetIterRequest aggrGetIterRequest = new StorageTransitionAggregatesGetIterRequest()
				.withQuery(inputQuery);
		StorageTransitionAggregatesGetIterResponse response;
		String tag = null;
		do {
			aggrGetIterRequest.setTag(tag);
			response = zapiRunner.executeZapi(aggrGetIterRequest);
			if (response != null && CollectionUtils.isNotEmpty(response.getAttributesList())) {
				aggrStatusInfoList.addAll(response.getAttributesList());
			}
			tag = response != null ? response.getNextTag() : null;
		} while (tag != null);
		return aggrStatusInfoList;
	}

	public List<StorageTransitionPrecommitStatusInfo> fetchPreCommitStatus()
			throws CredentialBankException, ZapiExecutionException {
		return fetchPreCommitStatus(null);
	}

	public List<StorageTransitionPrecommitStatusInfo> fetchPreCommitStatus(String sessionId)
			throws CredentialBankException, ZapiExecutionException {
		List<StorageTransitionPrecommitStatusInfo> preCommitStatusInfoList = new ArrayList<>();
		StorageTransitionPrecommitStatusInfo inputQuery = new StorageTransitionPrecommitStatusInfo();
		// A blank session id means no filter, so status for every session is returned; the
		// no-argument overload relies on this.
		if (StringUtils.isNotBlank(sessionId)) {
			inputQuery.withSessionId(sessionId);
		}
		StorageTransitionPreCommitGetIterRequest request = new StorageTransitionPreCommitGetIterRequest()
				.withQuery(inputQuery);
		StorageTransitionPreCommitGetIterResponse response;
		String tag = null;
		do {
			request.setTag(tag);
			response = zapiRunner.executeZapi(request);
			if (response != null && CollectionUtils.isNotEmpty(response.getAttributesList())) {
				preCommitStatusInfoList.addAll(response.getAttributesList());
			}
			tag = response != null ? response.getNextTag() : null;
		} while (tag != null);
		return preCommitStatusInfoList;
	}

	public void endPreCommit(String sessionId) throws CredentialBankException, ZapiExecutionException {
		zapiRunner.executeZapi(new StorageTransitionPreCommitEndRequest().withSessionId(sessionId));
	}

	public void purgeTransitionedData(String sessionId) throws CredentialBankException, ZapiExecutionException {
		zapiRunner.executeZapi(new StorageTransitionPurgeInfoRequest().withSessionId(sessionId));
	}

	public StorageTransitionAggregatesStartResponse transitionAggregates(
			StorageTransitionAggregatesStartRequest aggrTransStartRequest)
					throws CredentialBankException, ZapiExecutionException {
		return zapiRunner.executeZapi(aggrTransStartRequest);
	}

	public StorageTransitionCommitStartResponse commitAggregates(StorageTransitionCommitStartRequest request)
			throws CredentialBankException, ZapiExecutionException {
		return zapiRunner.executeZapi(request);
	}

	public List<StorageTransitionVolStatusInfo> fetchVolumeStatus(String sessionId, String containingAggrUuid)
			throws CredentialBankException, ZapiExecutionException {
		List<StorageTransitionVolStatusInfo> volStatusInfoList = new ArrayList<>();
		StorageTransitionVolStatusInfo inputQuery = new StorageTransitionVolStatusInfo();
		if (StringUtils.isNotEmpty(sessionId)) {
			inputQuery.withSessionId(sessionId);
		}
		// Each filter is added only when non-empty; with both empty, every transitioned volume is
		// listed.
		if (StringUtils.isNotEmpty(containingAggrUuid)) {
			inputQuery.withContainingAggrUuid(containingAggrUuid);
		}

		StorageTransitionVolumesGetIterRequest volGetIterRequest = new StorageTransitionVolumesGetIterRequest()
				.withQuery(inputQuery);
		StorageTransitionVolumesGetIterResponse response;
		String tag = null;
		do {
			volGetIterRequest.setTag(tag);
			response = zapiRunner.executeZapi(volGetIterRequest);
			if (response != null && CollectionUtils.isNotEmpty(response.getAttributesList())) {
				volStatusInfoList.addAll(response.getAttributesList());
			}
			tag = response != null ? response.getNextTag() : null;
		} while (tag != null);
		return volStatusInfoList;
	}

	public StorageTransitionVolumesStartResponse transitionVolumes(StorageTransitionVolumesStartRequest volTransStartRequest)
			throws CredentialBankException, ZapiExecutionException {
		return zapiRunner.executeZapi(volTransStartRequest);
	}

	/**
	 * Retrieves the cf status of a given node
	 *
	 * @param nodeName
	 * @return the cf-status response for the node
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public CfStatusResponse fetchNodeCfStatus(String nodeName) throws CredentialBankException, ZapiExecutionException {
		return zapiRunner.executeZapi(new CfStatusRequest().withNode(nodeName));
	}

}
