/*
 * Runs the SAN checks for moving LUNs from a 7-Mode vfiler to a cluster and records each finding
 * in a SanResultContainer, scoped to the vfiler, the cluster or a cluster node. execute picks a
 * CBT or CFT path, and both paths start by loading the LUN paths of the candidate volumes and
 * their LunInfo into shared maps that the later per-LUN checks read. The igroup portset check must
 * run before the consolidation, licence, LIF and snap manager checks, because it fills
 * lunPath2IgroupInfo, the FCP/iSCSI presence flags and the viaRPC flag they use. Counters go into
 * a SanProtocolStats built at the start of each execute, and configuration counts are written at
 * the end.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.igroup.InitiatorInfo;
import com.soltevo.ontap.api.lun.CloneStatusInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunListInfoRequest;
import com.soltevo.ontap.api.lun.LunListInfoResponse;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OntapConfigurationType;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer.ResultType;
import com.soltevo.transition.operations.util.SanProtocolStats;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class SanPrecheckHandler extends AbstractPrecheckOp {
	/**
	 * Source of every 7-Mode LUN, LUN map and clone split query made here.
	 */
	private final transient OnTapSan7ModeOps san7ModeOps;
	/**
	 * Set to true only in precheck7ModeIgroupPortsetBind and never reset; the licence and LIF
	 * checks test it, so they find nothing to check unless that check ran first.
	 */
	private transient boolean iSCSILunsPresent;
	private transient boolean fcpLunsPresent;
	/**
	 * Null when no cluster info is added, so it is used only on paths reached after
	 * isClusterInfoAdded() returned true.
	 */
	private final transient OnTapGenericCModeOps cModeGenericOps;
	private final transient OnTapSconCModeOps sconCModeOps;
	private final transient SessionInfoCache sessionInfoCache;
	/**
	 * Null until fetchLuns runs; maps each candidate volume name to its LUN paths, and a list may
	 * be empty.
	 */
	private transient Map<String, List<String>> vol2LunPathMap;
	/**
	 * Stays null when no LUN path was found or the query failed, and callers test it with
	 * MapUtils.isNotEmpty, which treats null as empty, so the LUN checks are skipped.
	 */
	private transient Map<String, LunInfo> lunPath2LunInfo;
	/**
	 * One entry per LUN path checked by fetchIgroupPortsetBind, whose value may be null or empty
	 * for an unmapped LUN; re-running the check overwrites entries.
	 */
	private transient Map<String, List<InitiatorGroupInfo>> lunPath2IgroupInfo;
	/**
	 * Replaced on every execute by initializeSanEmsInfoHolder, which must run before any check
	 * that increments it.
	 */
	private SanProtocolStats sanConfigInfo;
	private final SanResultContainer resultContainer;
	/**
	 * Sticky OR across every igroup seen; once true, warnSnapManagerProductUsers warns without
	 * scanning snapshots.
	 */
	private boolean isFS0OrEarlierIGroupsWithViaRPC;
	private static final String SDW_IGROUP_PREFIX = "viaRPC.";
	/**
	 * Snapshot name prefixes checked with startsWith; a repeated prefix does not change the result
	 * because scanning stops at the first match.
	 */
	private List<String> snapMgrSnapShotNamesFS0 = Arrays.asList(new String[] {"smo_", "smsap_", "sqlsnap_", "sqlinfo_",
			"SMSP_FB", "sqlsnap_", "sqlinfo_"});
	private List<String> snapMgrSnapShotNamesFS1orLater = Arrays.asList(new String[] {"exchsnap_", "eloginfo_"});

	/**
	 * The two cluster ops fields are final, so both branches must assign them: from the session
	 * cache when cluster info is added, otherwise null.
	 */
	public SanPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
			boolean sevenModeOnlyPrecheck, SanResultContainer resultContainer, TransitionOperation operation)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
		sessionInfoCache = operationsInfoCache.getSessionInfoCache();
		san7ModeOps = sessionInfoCache.getOnTapSan7ModeOps();
		lunPath2IgroupInfo = new HashMap<String, List<InitiatorGroupInfo>>();
		if (isClusterInfoAdded()) {
			cModeGenericOps = sessionInfoCache.getOnTapGenericCModeOps();
			sconCModeOps = sessionInfoCache.getOnTapSconCModeOps();

		} else {
			cModeGenericOps = null;
			sconCModeOps = null;
		}
		this.resultContainer = resultContainer;

	}

	/**
	 * This is main method of SanPrecheckHandler. It will execute all the test cases for SAN
	 */
	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {
		// The stats holder is created first, because fetchLuns and the igroup and OS type checks
		// increment its counters.
		initializeSanEmsInfoHolder();
		setOperationStep();

		if (isCbtMigration()) {
			handleCbtPrechecks();
		} else if (isCftMigration()) {
			handleCftPrechecks();
		}
		// Runs after either branch, and also when neither applies; it does nothing while
		// vol2LunPathMap is null or empty.
		updateConfigurationCount();
	}

	private void handleCftPrechecks() throws CredentialBankException, TransitionOperationException,
			TransitionSessionException {

		fetchLuns();
		// Without any fetched LunInfo every LUN-level check is skipped, but the snap manager check
		// below still runs.
		if (MapUtils.isNotEmpty(lunPath2LunInfo)) {
			// Must come before precheckSSIconsolidation, because the portset check inside it fills
			// lunPath2IgroupInfo; without that, every volume would be reported as unmapped.
			prechecks7Mode();
			precheckSSIconsolidation();
			precheckIsVolFull();
			if (isClusterInfoAdded()) {
				clusterPrechecks();
			}
		}
		warnSnapManagerProductUsers();
	}

	private void precheckSSIconsolidation() throws CredentialBankException {
		Set<String> fcpMappedVolSet = new HashSet<String>();
		Set<String> iSCSIMappedVolSet = new HashSet<String>();
		Set<String> mixedMappedVolSet = new HashSet<String>();
		Set<String> unMappedVolSet = new HashSet<String>();
		// Only checked for vfiler0
		if (!sessionInfoCache.getVfiler().equals("vfiler0")) {
			return;
		}
		// Grouping all LUN-paths belonging to same volume together.
		for (Entry<String, List<String>> entry : vol2LunPathMap.entrySet()) {

			String volumeName = entry.getKey();
			List<String> lunPathList = entry.getValue();
			if (CollectionUtils.isNotEmpty(lunPathList)) {
				// Grouping initiator groups by type.
				for (String lunPath : lunPathList) {
					List<InitiatorGroupInfo> iGroupList = lunPath2IgroupInfo.get(lunPath);
					if (CollectionUtils.isNotEmpty(iGroupList)) {
						for (InitiatorGroupInfo iGrp : iGroupList) {
							// Matching uses a case-sensitive contains and tests fcp first, so a
							// type holding both words counts as FCP. A volume joins one set for
							// each igroup type on any of its LUNs; for example, a volume with one
							// FCP-mapped LUN and one LUN without igroups lands in both the FCP set
							// and the unmapped set.
							if (iGrp.getInitiatorGroupType().contains("fcp")) {
								fcpMappedVolSet.add(volumeName);
							} else if (iGrp.getInitiatorGroupType().contains("iscsi")) {
								iSCSIMappedVolSet.add(volumeName);
							} else {
								mixedMappedVolSet.add(volumeName);
							}
						}
					} else {
						unMappedVolSet.add(volumeName);
					}
				}
			}
		}
		// Volumes whose LUNs are mapped only to FCP igroups
		Set<String> rehostVolSet = new HashSet<String>(fcpMappedVolSet);
		// Rehost set = FCP set minus the iSCSI and mixed sets; for example, vol1 with only FCP
		// igroups stays, and vol2 with FCP and iSCSI igroups is removed.
		rehostVolSet.removeAll(iSCSIMappedVolSet);
		rehostVolSet.removeAll(mixedMappedVolSet);

		// Volumes mapped to both FCP and iSCSI igroups, or to mixed igroups
		Set<String> semanticBreakVolSet = new HashSet<String>(fcpMappedVolSet);
		// Intersection of FCP and iSCSI, plus every mixed volume; vol2 from the example above
		// lands here instead.
		semanticBreakVolSet.retainAll(iSCSIMappedVolSet);
		semanticBreakVolSet.addAll(mixedMappedVolSet);

		// Creating AffectedObjectList for corner cases for session for display purpose.
		if (!rehostVolSet.isEmpty()) {
			List<AffectedObject> rehostVolListAO = new ArrayList<AffectedObject>();

			for (String vol : rehostVolSet) {
				rehostVolListAO.add(new AffectedObject(EObjectType.VOL_7MODE, vol));
			}

			addVfilerResultEntry(ResultType.SAN_PRECHECK_WARNSSI_CONSOLIDATION_WARN_FCPONLY, rehostVolListAO);
		}

		// Creating AffectedObjectList for corner cases for session for display
		// purpose.
		if (!semanticBreakVolSet.isEmpty()) {
			List<AffectedObject> brokenSemanticsVolListAO = new ArrayList<AffectedObject>();

			for (String vol : semanticBreakVolSet) {

				brokenSemanticsVolListAO.add(new AffectedObject(EObjectType.VOL_7MODE, vol));
			}

			addVfilerResultEntry(ResultType.SAN_PRECHECK_WARNSSI_CONSOLIDATION_WARN_MIXED, brokenSemanticsVolListAO);
		}
		// Creating AffectedObjectList for corner cases for session for display purpose.
		if (!unMappedVolSet.isEmpty()) {
			List<AffectedObject> unMappedVolListAO = new ArrayList<AffectedObject>();

			for (String vol : unMappedVolSet) {
				unMappedVolListAO.add(new AffectedObject(EObjectType.VOL_7MODE, vol));
			}

			addVfilerResultEntry(ResultType.SAN_PRECHECK_WARNSSI_CONSOLIDATION_WARN_UNMAPPED, unMappedVolListAO);
		}
	}

	private void handleCbtPrechecks() throws CredentialBankException, TransitionOperationException,
			TransitionSessionException {
		// Without cluster info, or with a cluster older than FS, checkForLun only reports the
		// candidate volumes that hold LUNs.
		if (isClusterInfoAdded()) {
			if (isFSorLater()) {
				fetchLuns();
				if (MapUtils.isNotEmpty(lunPath2LunInfo)) {
					// The operation picks the checks: precheck runs the full 7-Mode set,
					// pre-cutover runs the portset and clone split checks, and cutover adds the
					// volume space check.
					if (isPrecheckOp()) {
						prechecks7Mode();
					} else if (isPrecutoverOp()) {
						handleCbtPreCutoverOperation();
					} else if (isCutoverOp()) {
						handleCbtCutoverOperation();
					}
					// The licence and LIF checks inside depend on flags that only the portset
					// check in the branches above sets.
					if (isFullPrecheck()) {
						clusterPrechecks();
					}
				}

			} else {
				checkForLun(isClusterInfoAdded());
			}
		}

		else {
			checkForLun(isClusterInfoAdded());
		}

		// Runs after the LUN checks so that it sees the viaRPC flag set during the portset check.
		warnSnapManagerProductUsers();
	}

	private void fetchLuns() throws CredentialBankException {
		try {
			// Only the keys of the candidate volume map are queried, so LUNs in other volumes are
			// never loaded.
			vol2LunPathMap = san7ModeOps.fetchLunPathForVolumes(new ArrayList<String>(getTransCandidate7ModeVolsInfoMap()
					.keySet()));
			Set<String> allLuns = populateLuns();
			if (CollectionUtils.isNotEmpty(allLuns)) {
				// With no LUN paths the LunInfo map is not assigned and keeps its earlier value,
				// which is null on the first run.
				lunPath2LunInfo = san7ModeOps.fetchLunInfoForLunPaths(new ArrayList<String>(allLuns));
			}
		} catch (ZapiExecutionException e) {
			// The failure becomes a vfiler result instead of an exception, and the maps stay as
			// they were, so callers skip the LUN checks.
			addVfilerResultEntry(ResultType.SAN_PRECHECK_LUNINFO_ZAPI_EXECUTION_EXCEPTION, e);
		}
	}

	private void clusterPrechecks() throws CredentialBankException, TransitionOperationException,
			TransitionSessionException {
		precheckCModeLicences();
		precheckCModeLIFs();
		// The secondary-session and target-version checks apply only to CBT.
		if (isCbtMigration()) {
			precheckLunAvailability();
			precheckSpecificToTargetClusterVersion();
		}
	}

	private void handleCbtCutoverOperation() throws TransitionOperationException, CredentialBankException,
			TransitionSessionException {
		// The portset check runs first so that the igroup map and protocol flags are fresh for
		// this operation.
		precheck7ModeIgroupPortsetBind();
		precheck7ModeLunCloneSplit();
		precheckIsVolFull();

	}

	private void handleCbtPreCutoverOperation() throws TransitionOperationException, CredentialBankException {
		precheck7ModeIgroupPortsetBind();
		precheck7ModeLunCloneSplit();

	}

	private void prechecks7Mode() throws TransitionOperationException, CredentialBankException {
		precheck7ModeLunShare();
		precheck7ModeLunOsType();
		precheck7ModeLunClone();
		// Besides reporting portset bindings, this call fills lunPath2IgroupInfo and the protocol
		// flags used later by the consolidation and cluster checks.
		precheck7ModeIgroupPortsetBind();
		precheck7ModeLunCloneSplit();

	}

	private Set<String> populateLuns() {
		Set<String> allLuns = new HashSet<String>();
		for (String volName : getTransCandidate7ModeVolsInfoMap().keySet()) {
			// The LUN counter rises once per volume with a non-empty LUN list, not once per LUN; a
			// volume with 3 LUNs adds 1. The set removes duplicate paths.
			List<String> lunList = vol2LunPathMap.get(volName);
			if (CollectionUtils.isNotEmpty(lunList)) {
				allLuns.addAll(lunList);
				sanConfigInfo.incrementLuns();
			}
		}
		return allLuns;
	}

	private void precheck7ModeLunShare() throws TransitionOperationException {
		List<AffectedObject> lunsWithSharesAOs = new ArrayList<AffectedObject>();
		for (Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			String lunPath = entry.getKey();
			LunInfo lunInfo = entry.getValue();
			if (lunInfo != null) {
				// The comparison ignores case and accepts null, so only a share state of "none" in
				// any case passes; any other value, or null, flags the LUN.
				if (!StringUtils.equalsIgnoreCase(lunInfo.getShareState(), "none")) {
					LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
					subAoMap.put(EObjectType.VOL_7MODE.getSingular(), CommonUtil.getVolumeNameFromPath(lunPath));
					subAoMap.put(EObjectType.LUN_PATH.getSingular(), lunPath);
					lunsWithSharesAOs.add(new AffectedObject(EObjectType.LUN_INFO, subAoMap));
				}
			}
		}
		if (CollectionUtils.isNotEmpty(lunsWithSharesAOs)) {
			addVfilerResultEntry(ResultType.SAN_PRECHECK_LUNSHARE_FAILURE, lunsWithSharesAOs);
		}
	}

	private void precheck7ModeLunOsType() throws TransitionOperationException {
		Set<AffectedObject> lunsWithUnsupportedOsAOs = new HashSet<AffectedObject>();
		for (Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			String lunPath = entry.getKey();
			LunInfo lunInfo = entry.getValue();
			// The OS type is read before the null check and stays null for a null LunInfo.
			String osType = lunInfo != null ? lunInfo.getMultiprotocolType() : null;
			if (lunInfo != null) {
				// Only the OS types vld and image, in any case, are reported as unsupported.
				if (StringUtils.equalsIgnoreCase(osType, "vld") || StringUtils.equalsIgnoreCase(osType, "image")) {
					LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
					subAoMap.put(EObjectType.VOL_7MODE.getSingular(), CommonUtil.getVolumeNameFromPath(lunPath));
					subAoMap.put(EObjectType.LUN_PATH.getSingular(), lunPath);
					subAoMap.put(EObjectType.OS_TYPE.getSingular(), osType);
					lunsWithUnsupportedOsAOs.add(new AffectedObject(EObjectType.LUN_INFO, subAoMap));
				}
				// Every non-null LunInfo feeds the OS type counters, whether it was flagged or
				// not.
				updateMultiprotocolTypeInSanConfigInfo(lunInfo);
			}
		}
		if (CollectionUtils.isNotEmpty(lunsWithUnsupportedOsAOs)) {
			addVfilerResultEntry(ResultType.SAN_PRECHECK_LUNOSTYPE_FAILURE, lunsWithUnsupportedOsAOs);
		}
	}

	private void precheck7ModeLunCloneSplit() throws TransitionOperationException, CredentialBankException {
		try {
			List<AffectedObject> lunsWithCloneSplitAOs = new ArrayList<AffectedObject>();
			// Queries the split status of every fetched LUN path in one call and gets back a list
			// of status entries per path.
			Map<String, List<CloneStatusInfo>> lunSplitStatus = san7ModeOps.fetchlunCloneSplitStatus(lunPath2LunInfo
					.keySet());
			for (Entry<String, List<CloneStatusInfo>> entry : lunSplitStatus.entrySet()) {
				String lunPath = entry.getKey();
				String volName = CommonUtil.getVolumeNameFromPath(lunPath);
				List<CloneStatusInfo> cloneStatusInfoList = entry.getValue();
				if (CollectionUtils.isNotEmpty(cloneStatusInfoList)) {
					for (CloneStatusInfo cloneStatusInfo : cloneStatusInfoList) {
						// A status entry with a non-blank path counts as an active split; the LUN
						// is added once for each such entry, so two entries list it twice.
						if (StringUtils.isNotBlank(cloneStatusInfo.getPath())) {
							LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
							subAoMap.put(EObjectType.VOL_7MODE.getSingular(), volName);
							subAoMap.put(EObjectType.LUN_PATH.getSingular(), lunPath);
							lunsWithCloneSplitAOs.add(new AffectedObject(EObjectType.LUN_INFO, subAoMap));
						}
					}
				}
			}
			if (CollectionUtils.isNotEmpty(lunsWithCloneSplitAOs)) {
				addVfilerResultEntry(ResultType.SAN_PRECHECK_LUNCLONE_SPLIT_ACTIVE_FAILURE, lunsWithCloneSplitAOs);
			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(ResultType.SAN_PRECHECK_LUNCLONE_SPLIT_ACTIVE_ZAPI_EXECUTION_EXCEPTION, e);
		}
	}

	private void precheck7ModeLunClone() throws TransitionOperationException {
		List<AffectedObject> lunSnapshotClonesAOs = new ArrayList<AffectedObject>();
		for (Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			String lunPath = entry.getKey();
			LunInfo lunInfo = entry.getValue();
			if (lunInfo != null) {
				// A LUN counts as a clone when either of its two backing snapshot fields is
				// non-blank.
				if (StringUtils.isNotBlank(lunInfo.getBackingSnapshot())
						|| StringUtils.isNotBlank(lunInfo.getCloneBackingSnapshot())) {
					LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
					subAoMap.put(EObjectType.VOL_7MODE.getSingular(), CommonUtil.getVolumeNameFromPath(lunPath));
					subAoMap.put(EObjectType.LUN_PATH.getSingular(), lunPath);
					lunSnapshotClonesAOs.add(new AffectedObject(EObjectType.LUN_INFO, subAoMap));
				}
			}
		}
		if (CollectionUtils.isNotEmpty(lunSnapshotClonesAOs)) {
			addVfilerResultEntry(ResultType.SAN_PRECHECK_LUNCLONE_FAILURE, lunSnapshotClonesAOs);
		}
	}

	private void precheck7ModeIgroupPortsetBind() throws TransitionOperationException, CredentialBankException {
		List<AffectedObject> failedIgrpAOs = new ArrayList<AffectedObject>();
		Set<String> initiatorTypes = new HashSet<String>();
		Map<String, String> iGroupVsPortsetMap = new HashMap<String, String>();
		for (String lunPath : lunPath2LunInfo.keySet()) {
			// Each LUN is queried in its own try, so one failing path is collected for the error
			// result and the remaining paths are still checked.
			try {
				fetchIgroupPortsetBind(iGroupVsPortsetMap, initiatorTypes, lunPath);
			} catch (ZapiExecutionException e) {
				failedIgrpAOs.add(new AffectedObject(EObjectType.LUN_PATH, lunPath, e));
			}
		}
		// Keyed by igroup name, so an igroup mapped to several LUNs is listed once, with the
		// portset seen last for that name.
		if (MapUtils.isNotEmpty(iGroupVsPortsetMap)) {
			List<AffectedObject> iGroupAOs = new ArrayList<AffectedObject>();
			for (Entry<String, String> entry : iGroupVsPortsetMap.entrySet()) {
				LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
				subAoMap.put(EObjectType.IGROUP.getSingular(), entry.getKey());
				subAoMap.put(EObjectType.PORTSET.getSingular(), entry.getValue());
				iGroupAOs.add(new AffectedObject(EObjectType.IGROUP, subAoMap));
			}
			addVfilerResultEntry(ResultType.SAN_PRECHECK_PORTSET_BIND_FAILURE, iGroupAOs);
		}
		if (CollectionUtils.isNotEmpty(failedIgrpAOs)) {
			addVfilerResultEntry(ResultType.SAN_PRECHECK_PORTSET_BIND_ZAPI_EXECUTION_EXCEPTION, failedIgrpAOs);
		}
		// A mixed igroup counts as both FCP and iSCSI. These matches are exact and case-sensitive,
		// while the stats counters ignore case.
		if (initiatorTypes.contains("mixed")) {
			fcpLunsPresent = true;
			iSCSILunsPresent = true;
		}
		if (initiatorTypes.contains("fcp")) {
			fcpLunsPresent = true;
		}
		if (initiatorTypes.contains("iscsi")) {
			iSCSILunsPresent = true;
		}

	}

	private void fetchIgroupPortsetBind(Map<String, String> iGroupVsPortsetMap, Set<String> initiatorTypes,
			String lunPath) throws CredentialBankException, ZapiExecutionException {
		List<InitiatorGroupInfo> iGroupList = san7ModeOps.fetchLunMap(lunPath);
		// The list is stored even when null or empty, which is how the consolidation check tells
		// that a LUN is unmapped.
		lunPath2IgroupInfo.put(lunPath, iGroupList);
		if (CollectionUtils.isNotEmpty(iGroupList)) {
			for (InitiatorGroupInfo iGrp : iGroupList) {
				String portsetName = iGrp.getInitiatorGroupPortsetName();
				if (StringUtils.isNotBlank(portsetName)) {
					iGroupVsPortsetMap.put(iGrp.getInitiatorGroupName(), portsetName);
				}
				initiatorTypes.add(iGrp.getInitiatorGroupType());
				// Counted per LUN mapping, so an igroup mapped to two LUNs increments its type
				// counter twice.
				updateInitiatorGroupTypeInSanConfigInfo(iGrp);
				// The viaRPC prefix is looked for only in CBT, and only when the target cluster is
				// older than FS1.
				if (isCbtMigration()
						&& !StorageSystemVersionUtils.isClusterFS1orLaterRelease(getSessionInfoCache()
								.getClusterModeVersion())) {
					isFS0OrEarlierIGroupsWithViaRPC = isFS0OrEarlierIGroupsWithViaRPC
							|| iGrp.getInitiatorGroupName().startsWith(SDW_IGROUP_PREFIX);
				}

			}
		}

	}

	private void updateInitiatorGroupTypeInSanConfigInfo(InitiatorGroupInfo iGrp) {
		// Types other than mixed, fcp and iscsi (compared ignoring case) update no counter.
		if (StringUtils.equalsIgnoreCase(iGrp.getInitiatorGroupType(), "mixed")) {
			sanConfigInfo.incrementMixedGroups();
		}
		if (StringUtils.equalsIgnoreCase(iGrp.getInitiatorGroupType(), "fcp")) {
			sanConfigInfo.incrementFcpiGroups();
		}
		if (StringUtils.equalsIgnoreCase(iGrp.getInitiatorGroupType(), "iscsi")) {
			sanConfigInfo.incrementiScsiGroups();
		}
	}

	private void precheckCModeLicences() throws CredentialBankException, TransitionOperationException {
		// Each protocol is checked in its own try, so a failed FCP query does not stop the iSCSI
		// check and vice versa. A missing licence is recorded with no scope attached.
		if (iSCSILunsPresent) {
			try {
				if (!getOnTapGenericCModeOps().isCModeLicensePresent("iSCSI")) {
					resultContainer.addResultEntry(ResultType.SAN_PRECHECK_LICENSE_FAILURE_ISCSI);
				}
			} catch (ZapiExecutionException e) {
				addClusterResultEntry(ResultType.SAN_PRECHECK_LICENSE_ZAPI_EXECUTION_EXCEPTION_ISCSI, e);
			}
		}
		if (fcpLunsPresent) {
			try {
				if (!getOnTapGenericCModeOps().isCModeLicensePresent("FCP")) {
					resultContainer.addResultEntry(ResultType.SAN_PRECHECK_LICENSE_FAILURE_FCP);
				}
			} catch (ZapiExecutionException e) {
				addClusterResultEntry(ResultType.SAN_PRECHECK_LICENSE_ZAPI_EXECUTION_EXCEPTION_FCP, e);
			}
		}
	}

	private void precheckCModeLIFs() throws CredentialBankException, TransitionOperationException {
		// LIFs are checked only when the vserver already exists or has been created.
		if (!SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
			return;
		}
		if (iSCSILunsPresent || fcpLunsPresent) {
			Map<String, String> nodePartnerMap = new HashMap<String, String>();
			if (isCbtMigration()) {
				Set<String> volumesInSession = getTransCandidate7ModeVolsInfoMap().keySet();
				Set<String> aggrContainingLuns = new HashSet<String>();
				// Nodes come from the aggregates of the candidate volumes that hold LUNs; for
				// example, vol1 on aggr1 gives aggr1, then its owning node, then that node's HA
				// partner.
				for (String volume : volumesInSession) {
					if (CollectionUtils.isNotEmpty(vol2LunPathMap.get(volume))) {
						aggrContainingLuns.add(getTransCandidate7ModeVolsInfoMap().get(volume)
								.getContainingAggregate());
					}
				}
				Set<String> nodesHavingLuns = new HashSet<String>();
				try {
					nodesHavingLuns.addAll(cModeGenericOps.getNodesForAggrs(aggrContainingLuns));
					nodePartnerMap.putAll(cModeGenericOps.fetchHaPartnerInfo(nodesHavingLuns));
				} catch (ZapiExecutionException e) {
					addClusterResultEntry(ResultType.SAN_PRECHECK_LIF_ABSENT_NODES_ZAPI_EXECUTION_EXCEPTION, e);
					// Returns on failure because there is no node list to check.
					return;
				}
			} else if (MapUtils.isNotEmpty(sessionInfoCache.getCftNodeMappingInfoMap())) {
				List<String> nodeNames = new ArrayList<String>();
				for (NodeMappingInfo nodeMappingInfo : sessionInfoCache.getCftNodeMappingInfoMap().values()) {
					nodeNames.add(nodeMappingInfo.getNodeName());
				}
				// For CFT the pair is formed only when exactly two nodes are mapped: the first
				// node in the map's iteration order is paired with the second, one way only.
				if (CollectionUtils.size(nodeNames) == 2) {
					nodePartnerMap.put(nodeNames.get(0), nodeNames.get(1));
				}
			}
			if (MapUtils.isNotEmpty(nodePartnerMap)) {
				try {
					Set<String> nodesWithNoIscsi = new HashSet<String>();
					Set<String> nodesWithNoFcp = new HashSet<String>();
					// Both each node and its partner are checked; the sets drop nodes that show up
					// both as a key and as a partner, so each one is reported at most once per
					// protocol.
					for (String nodeName : nodePartnerMap.keySet()) {
						String partnerNodeName = nodePartnerMap.get(nodeName);
						Set<String> dataProtocolsOnNodes = sconCModeOps
								.fetchDataProtocolsOnLifsOfVserverOnNode(nodeName);
						Set<String> dataProtocolsOnPartner = sconCModeOps
								.fetchDataProtocolsOnLifsOfVserverOnNode(partnerNodeName);
						if (iSCSILunsPresent && !dataProtocolsOnNodes.contains("iscsi")) {
							nodesWithNoIscsi.add(nodeName);
						}
						if (fcpLunsPresent && !dataProtocolsOnNodes.contains("fcp")) {
							nodesWithNoFcp.add(nodeName);
						}
						// A blank partner name skips the partner test, even though its protocols
						// were queried.
						if (iSCSILunsPresent && StringUtils.isNotBlank(partnerNodeName)
								&& !dataProtocolsOnPartner.contains("iscsi")) {
							nodesWithNoIscsi.add(partnerNodeName);
						}
						if (fcpLunsPresent && StringUtils.isNotBlank(partnerNodeName)
								&& !dataProtocolsOnPartner.contains("fcp")) {
							nodesWithNoFcp.add(partnerNodeName);
						}
					}
					// One node-scoped result per node that lacks the protocol, each naming the
					// session's SVM.
					if (CollectionUtils.isNotEmpty(nodesWithNoIscsi)) {
						for (String nodeName : nodesWithNoIscsi) {
							addClusterNodeResultEntry(ResultType.SAN_PRECHECK_LIF_ABSENT_FAILURE_ISCSI, nodeName,
									new AffectedObject(EObjectType.SVM, getVserverName()));
						}
					}
					if (CollectionUtils.isNotEmpty(nodesWithNoFcp)) {
						for (String nodeName : nodesWithNoFcp) {
							addClusterNodeResultEntry(ResultType.SAN_PRECHECK_LIF_ABSENT_FAILURE_FCP, nodeName,
									new AffectedObject(EObjectType.SVM, getVserverName()));
						}
					}
				} catch (ZapiExecutionException e) {
					addClusterResultEntry(ResultType.SAN_PRECHECK_LIF_ABSENT_LIFS_ZAPI_EXECUTION_EXCEPTION, e);
				}
			}
		}
	}

	private void precheckLunAvailability() throws TransitionSessionException, TransitionOperationException {
		// A secondary CBT session gets an informational success entry and nothing else.
		if (isCbtMigration() && sessionInfoCache.getType() == TransitionSessionType.SECONDARY) {
			addVfilerResultEntry(ResultType.SAN_PRECHECK_SECONDARY_SESSION_SUCCESS);
		}
	}

	private void precheckSpecificToTargetClusterVersion() throws TransitionOperationException,
			TransitionSessionException {
		StorageSystemVersion clusterVersion = getSessionInfoCache().getClusterModeVersion();
		// Applies only to an FS0 target during PRECHECK or START with LUN paths loaded; otherwise
		// the session property is left unchanged.
		if (isCbtMigration() && StorageSystemVersionUtils.isClusterFS0Release(clusterVersion)
				&& (getOperation() == TransitionOperation.PRECHECK || getOperation() == TransitionOperation.START)
				&& MapUtils.isNotEmpty(vol2LunPathMap)) {
			List<AffectedObject> volList = new ArrayList<AffectedObject>();
			for (Entry<String, List<String>> entry : vol2LunPathMap.entrySet()) {
				if (CollectionUtils.isNotEmpty(entry.getValue())) {
					volList.add(new AffectedObject(EObjectType.VOL_7MODE, entry.getKey()));
				}
			}
			if (CollectionUtils.isNotEmpty(volList)) {
				addVfilerResultEntry(
						ResultType.SAN_PRECHECK_GENERIC_WARNING_FOR_FS0_TARGET_SOME_ARE_HAVING_LUNS, volList);

				// Records in the session whether any session volume holds LUNs, alongside the
				// warning result.
				getSession().updateSessionProperty(
						SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName(), "true");
			} else {
				// no LUNs present in the session volumes
				getSession().updateSessionProperty(
						SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName(), "false");
			}

		}
	}

	private void precheckIsVolFull() throws TransitionOperationException, TransitionSessionException {
		// This list includes volumes where size available is less than one MB per LU
		List<AffectedObject> volList = new ArrayList<AffectedObject>();
		if (MapUtils.isNotEmpty(vol2LunPathMap)) {
			for (Entry<String, List<String>> entry : vol2LunPathMap.entrySet()) {

				if (CollectionUtils.isNotEmpty(entry.getValue())) {
					// calculating the LU in volume and size left for the volume
					int lunCountinVol = entry.getValue().size();
					BigInteger volSizeAvailableInBigInteger = getTransCandidate7ModeVolsInfoMap()
							.get(entry.getKey()).getSizeAvailable();
					// A volume whose available size is unknown is skipped, not flagged.
					if (volSizeAvailableInBigInteger != null) {
						// converting it to MB so that it can be compared to number of LUs

						BigInteger volSizeAvailableMBsInBigInteger = volSizeAvailableInBigInteger.divide(BigInteger
								.valueOf(1024 * 1024));
						long sizeAvailable = volSizeAvailableMBsInBigInteger.longValue();
						if (sizeAvailable < lunCountinVol) {
							LinkedHashMap<String, String> affectedVolObjectMap = new LinkedHashMap<String, String>();
							affectedVolObjectMap.put("No of LUNs", String.valueOf(lunCountinVol));
							affectedVolObjectMap.put("Available Space", String.valueOf(sizeAvailable) + " MB");
							affectedVolObjectMap.put("Additional Required Space", String.valueOf(lunCountinVol
									- sizeAvailable)
									+ " MB");
							volList.add(new AffectedObject(EObjectType.VOL_7MODE, entry.getKey(), affectedVolObjectMap));
						}
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(volList)) {
			addVfilerResultEntry(ResultType.SAN_PRECHECK_VOL_SIZE_FAILURE, volList);
		}
	}

	private void checkForLun(boolean isCmodeInfoAdded) throws CredentialBankException, TransitionOperationException,
			TransitionSessionException {
		try {
			List<AffectedObject> volAOs = new ArrayList<AffectedObject>();
			// Lists every LUN on the vfiler; limiting them to candidate volumes happens in
			// populateAffectedVolumes.
			List<LunInfo> luns = ((LunListInfoResponse) getZapiRunners().execute7ModeVfilerizedZapi(
					(APIRequest) new LunListInfoRequest())).getLuns();
			if (CollectionUtils.isNotEmpty(luns)) {
				populateAffectedVolumes(volAOs, luns);
				// A cluster target makes LUNs a failure, otherwise a warning. The entry is added
				// whenever the vfiler has any LUN, even when none is on a candidate volume and the
				// list is empty.
				if (isCmodeInfoAdded) {
					addVfilerResultEntry(ResultType.SAN_LUN_CHECK_FAILURE, volAOs);
				} else {
					addVfilerResultEntry(ResultType.SAN_LUN_CHECK_WARNING, volAOs);
				}

			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(ResultType.SAN_LUN_CHECK_UNEXPECTED_ERROR, e);

		}

	}

	private void populateAffectedVolumes(List<AffectedObject> volAOs, List<LunInfo> luns)
			throws TransitionSessionException {
		HashSet<String> volumes = new HashSet<String>();
		for (LunInfo lunInfo : luns) {
			if (lunInfo == null) {
				continue;
			}
			String volume = CommonUtil.getVolumeNameFromPath(lunInfo.getPath());
			// Keeps only candidate volumes and lists each one once, in the order its first LUN
			// appears.
			if (getTransCandidate7ModeVolsInfoMap().containsKey(volume) && !volumes.contains(volume)) {
				volumes.add(volume);
				volAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volume));
			}
		}
	}

	private void updateMultiprotocolTypeInSanConfigInfo(LunInfo lunInfo) {

		// Each known OS type, compared ignoring case and with null accepted, increments exactly
		// one counter; other types, such as vld or image, increment none.
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "solaris")) {
			sanConfigInfo.incrementSolarisLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "solaris_efi")) {
			sanConfigInfo.incrementSolarisEfiLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "windows")) {
			sanConfigInfo.incrementWindowsLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "windows_gpt")) {
			sanConfigInfo.incrementWindowsGptLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "windows_2008")) {
			sanConfigInfo.incrementWindows2008Luns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "hpux")) {
			sanConfigInfo.incrementHpuxLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "aix")) {
			sanConfigInfo.incrementAixLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "linux")) {
			sanConfigInfo.incrementLinuxLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "netware")) {
			sanConfigInfo.incrementNetwareLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "vmware")) {
			sanConfigInfo.incrementVmwareLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "xen")) {
			sanConfigInfo.incrementXenLuns();
		}
		if (StringUtils.equalsIgnoreCase(lunInfo.getMultiprotocolType(), "hyper_v")) {
			sanConfigInfo.incrementHyperVLuns();
		}
	}

	private void warnSnapManagerProductUsers() throws CredentialBankException, TransitionOperationException {
		boolean zapiErr = false;
		boolean clusterInfoAdded = isClusterInfoAdded();

		// If igroups named with the "viaRPC." prefix were found for an FS0 or earlier cluster,
		// warn the user without further snap manager checks
		boolean warnSnapManagerUsers = false;
		// When viaRPC igroups were found on a pre-FS1 cluster the snapshot scan is skipped and the
		// warning is forced.
		if (!isFS0OrEarlierIGroupsWithViaRPC) {
			List<String> snapMgrSnapShotNamesCombined = new ArrayList<String>(snapMgrSnapShotNamesFS0);
			snapMgrSnapShotNamesCombined.addAll(snapMgrSnapShotNamesFS1orLater);
			List<String> snapMgrSnapShotNamesList = new ArrayList<String>();

			// CFT and FS1-or-later clusters match only the FS1-or-later prefixes, while older
			// clusters and 7-Mode-only sessions match both lists.
			if (isCftMigration()) {
				snapMgrSnapShotNamesList = snapMgrSnapShotNamesFS1orLater;
			} else if (clusterInfoAdded) {
				boolean clusterFS1orLaterRelease = StorageSystemVersionUtils
						.isClusterFS1orLaterRelease(getSessionInfoCache().getClusterModeVersion());
				if (clusterFS1orLaterRelease) {
					snapMgrSnapShotNamesList = snapMgrSnapShotNamesFS1orLater;
				} else {
					snapMgrSnapShotNamesList = snapMgrSnapShotNamesCombined;
				}
			} else {
				snapMgrSnapShotNamesList = snapMgrSnapShotNamesCombined;
			}
			OnTapWafl7ModeOps wafl7mOps = getOnTapWafl7ModeOps();
			for (String volname : getTransCandidate7ModeVolsInfoMap().keySet()) {
				try {
					List<SnapshotInfo> snapshotList = wafl7mOps.fetchSnapShotInfo(volname);
					// The first snapshot whose name starts with a chosen prefix ends the scan of
					// this volume and, through the check below, the scan of every remaining
					// volume.
					for (SnapshotInfo snapshot : snapshotList) {
						String snapshotName = snapshot.getName();
						for (String snapName : snapMgrSnapShotNamesList) {
							if (snapshotName.startsWith(snapName)) {
								warnSnapManagerUsers = true;
								break;
							}
						}
						if (warnSnapManagerUsers) {
							break;
						}

					}
				} catch (ZapiExecutionException ze) {
					addVfilerResultEntry(ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_ZAPI_EXECUTION_EXCEPTION, ze);
					zapiErr = true;
					// A failed query on any volume stops the scan and suppresses the warning, even
					// if an earlier volume already matched.
					break;
				}

				if (warnSnapManagerUsers) {
					break;
				}
			}

		} else {
			warnSnapManagerUsers = true;
		}

		// The warning variant follows the same split as the prefix choice: FS_1 for CFT and
		// FS1-or-later clusters, the generic one otherwise.
		if (zapiErr == false && warnSnapManagerUsers) {
			if (isCftMigration()) {
				addVfilerResultEntry(ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE_FS_1);
			} else if (clusterInfoAdded) {
				boolean clusterFS1orLaterRelease = StorageSystemVersionUtils
						.isClusterFS1orLaterRelease(getSessionInfoCache().getClusterModeVersion());
				if (clusterFS1orLaterRelease) {
					addVfilerResultEntry(ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE_FS_1);
				} else {
					addVfilerResultEntry(ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE);
				}
			} else {
				addVfilerResultEntry(ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE);
			}
		}

	}

	private void updateConfigurationCount() {
		// update san luns count
		if (MapUtils.isNotEmpty(vol2LunPathMap)) {
			int lunsCount = 0;
			for (Entry<String, List<String>> lunPathsEntry : vol2LunPathMap.entrySet()) {
				List<String> lunList = lunPathsEntry.getValue();
				if (CollectionUtils.isNotEmpty(lunList)) {
					// Sums the LUN paths over every volume in the map.
					lunsCount += lunList.size();
				}
			}
			getOperationsInfoCache().getConfigurationObjectsInfo().getSanConfigInfo()
					.updateCount(OntapConfigurationType.LUNS, lunsCount);

			// update san lun mappings and igroups count
			int lunMappingCount = 0;
			Map<String, InitiatorGroupInfo> igroupsMap = new HashMap<String, InitiatorGroupInfo>();
			if (MapUtils.isNotEmpty(lunPath2IgroupInfo)) {
				for (Entry<String, List<InitiatorGroupInfo>> lunMappingEntry : lunPath2IgroupInfo.entrySet()) {
					List<InitiatorGroupInfo> mappedIGroups = lunMappingEntry.getValue();
					if (CollectionUtils.isNotEmpty(mappedIGroups)) {

						// Mappings are summed per LUN while igroups are kept once per name, with
						// the last info seen for a name kept; for example, LUN A with ig1 and LUN
						// B with ig1 and ig2 give 3 mappings and 2 igroups.
						lunMappingCount += mappedIGroups.size();

						for (InitiatorGroupInfo igroupInfo : mappedIGroups) {
							igroupsMap.put(igroupInfo.getInitiatorGroupName(), igroupInfo);
						}
					}
				}
			}
			getOperationsInfoCache().getConfigurationObjectsInfo().getSanConfigInfo()
					.updateCount(OntapConfigurationType.LUN_MAPPINGS, lunMappingCount);

			int igroupsCount = MapUtils.isEmpty(igroupsMap) ? 0 : igroupsMap.size();
			int igroupInitiatorsCount = 0;
			if (MapUtils.isNotEmpty(igroupsMap)) {
				for (Entry<String, InitiatorGroupInfo> igroupEntry : igroupsMap.entrySet()) {
					InitiatorGroupInfo igroupInfo = igroupEntry.getValue();
					if (igroupInfo != null) {
						List<InitiatorInfo> initiators = igroupInfo.getInitiators();
						if (CollectionUtils.isNotEmpty(initiators)) {
							// Initiators are summed once per unique igroup, so sharing an igroup
							// between LUNs does not double-count them.
							igroupInitiatorsCount += initiators.size();
						}
					}
				}
			}
			getOperationsInfoCache().getConfigurationObjectsInfo().getSanConfigInfo()
					.updateCount(OntapConfigurationType.IGROUPS, igroupsCount);
			getOperationsInfoCache().getConfigurationObjectsInfo().getSanConfigInfo()
					.updateCount(OntapConfigurationType.INITIATORS, igroupInitiatorsCount);
		}
	}

	private boolean isFSorLater() {
		return StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion());
	}

	private void setOperationStep() throws JobManagerException {
		getJob().setCurrentStep(OperationStep.PRECHCKS_SAN);
	}

	/**
	 * initiallizing the stats object to be populted over different operations
	 */
	private void initializeSanEmsInfoHolder() {
		// Registered with the operations cache's protocol stats holder only when one exists;
		// otherwise the counters are still incremented but are not attached anywhere.
		sanConfigInfo = new SanProtocolStats();
		if (getOperationsInfoCache().getEmsProtocolStats() != null) {
			getOperationsInfoCache().getEmsProtocolStats().addCounterToHolder(sanConfigInfo);
		}
	}

	private void addVfilerResultEntry(ResultType resultType) {
		// The vfiler-scoped helpers attach the 7-Mode vfiler as the result's scope, while the
		// cluster ones attach the cluster, plus a node name for LIF results.
		resultContainer.addResultEntry(resultType, get7ModeVfilerAR());
	}

	private void addVfilerResultEntry(ResultType resultType, Collection<AffectedObject> affectedObjects) {
		resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withAffectedObjects(affectedObjects));
	}

	private void addClusterNodeResultEntry(ResultType resultType, String nodeName, AffectedObject affectedObject) {
		resultContainer.addResultEntry(resultType, getClusterAR().withNodeName(nodeName).withAffectedObject(
				affectedObject));
	}

	private void addClusterResultEntry(ResultType resultType, ZapiExecutionException e) {
		resultContainer.addResultEntry(resultType, getClusterAR().withException(e));
	}

	private void addVfilerResultEntry(ResultType resultType, ZapiExecutionException e) {
		resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withException(e));
	}

	public Map<String, List<String>> getVol2LunPathMap() {
		// Returns the live map, or null when fetchLuns has not run in this handler.
		return vol2LunPathMap;
	}

}
