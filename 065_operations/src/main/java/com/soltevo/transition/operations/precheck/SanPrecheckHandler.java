/*
 * Runs the SAN checks for a transition precheck, pre-cutover or cutover run and records each
 * finding as a result entry built from the SAN message catalogue. execute picks the path. When
 * cluster info is added and the cluster version passes isClusterFSorLaterRelease, it runs the
 * 7-mode LUN pass, and for a full precheck it also runs the cluster-side license, LIF and
 * secondary-session checks and a target-version warning; otherwise it only lists candidate volumes
 * that hold LUNs. The 7-mode pass fills vol2LunPath and the iSCSILunsPresent and fcpLunsPresent
 * flags that the cluster checks read, so it must run first. Every path ends with a snapshot-name
 * prefix scan, and counts go into a SanProtocolStats object.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.CloneStatusInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunListInfoRequest;
import com.soltevo.ontap.api.lun.LunListInfoResponse;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.configuration.ConfigTransitionMap;
import com.soltevo.transition.configuration.ConfigurationInformation;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.util.SanProtocolStats;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps state for one execute call. The message map and sanConfigInfo are rebuilt at the start of
 * execute, while vol2LunPath and the protocol flags are filled during the 7-mode pass and read by
 * the later steps. The two protocol flags and warnSnapManagerUsers are only ever set to true in
 * this class and are never reset.
 */
public class SanPrecheckHandler extends AbstractPrecheckOp {

	private static final Logger LOGGER = LoggerFactory.getLogger(SanPrecheckHandler.class);

	/**
	 * Catalogue keyed by check id, such as "san.lun.check", where each entry gives a result entry
	 * per outcome key ("failure", "success", "zapi.execution.exception"). It is null until execute
	 * parses the SAN precheck file, so no check may run before that.
	 */
	private transient Map<String, OperationalMessageInfo> sanOperationalMessageMap;
	private final transient OnTapSan7ModeOps san7ModeOps;
	/**
	 * vFiler host name on the 7-mode side, resolved once at construction and passed as a message
	 * option when a call fails.
	 */
	private final transient String originHostName;
	/**
	 * Session volumes keyed by volume name. The key set decides which volumes get LUN lookups, and
	 * getAggregate on the values gives the aggregates that the LIF check inspects.
	 */
	private final transient Map<String, CmodeVolumeInfo> sessionVolMap;
	/**
	 * Set to true by precheck7ModeIgroupPortsetBind when a mapped igroup has type iscsi or mixed.
	 * The config-map sync, license, LIF and secondary-session checks read it. It stays false when
	 * igroups are never fetched, for example when no session volume holds a LUN.
	 */
	private transient boolean iSCSILunsPresent;
	/**
	 * Counterpart of iSCSILunsPresent, set for igroups of type fcp or mixed.
	 */
	private transient boolean fcpLunsPresent;
	private final transient OnTapGenericCModeOps cModeGenericOps;
	private final transient OnTapSconCModeOps sconCModeOps;
	private final transient SessionInfoCache sessionInfoCache;
	/**
	 * Shared configuration map; precheck7Mode adds, flags or removes its "iSCSI" and "FCP"
	 * entries.
	 */
	private transient ConfigTransitionMap cfgMap;
	/**
	 * Maps a volume name to its LUN paths and is filled at the start of precheck7Mode. It stays
	 * null if that fetch fails or the 7-mode pass is never reached, which the MapUtils checks in
	 * later steps allow for. precheckCModeLIFs reads it without a null check; that holds because
	 * the LIF check needs a protocol flag set, and flags are only set after this map is filled.
	 */
	private transient Map<String, List<String>> vol2LunPath;
	/**
	 * Counters for one run, recreated in execute and added to the EMS protocol stats holder, when
	 * one exists, before any check increments them.
	 */
	private SanProtocolStats sanConfigInfo;

	/**
	 * Also set in precheck7ModeIgroupPortsetBind when an igroup name starts with SDW_IGROUP_PREFIX
	 * and the cluster fails isClusterFS1orLaterRelease. When it is already true,
	 * warnSnapManagerProductUsers skips the snapshot scan and goes straight to reporting.
	 */
	private boolean warnSnapManagerUsers; // Set once SnapManager usage is detected
	// for snapManager for sql,sap,mail exchange and smo backup
	// assumption , if customers uses below pattern ,may be using SnapManager.
	private List<String> snapMgrSnapShotNamesFS0 = Arrays.asList("smo_", "smsap_", "sqlsnap_", "sqlinfo_", "SMSP_FB",
			"sqlsnap_", "sqlinfo_");

	/**
	 * Prefixes checked in every case. snapMgrSnapShotNamesFS0 is added only when no cluster info
	 * is given or the cluster fails isClusterFS1orLaterRelease. For example, a snapshot
	 * "exchsnap_x" matches in both cases, but "smo_x" matches only in the second.
	 */
	private List<String> snapMgrSnapShotNamesFS1orLater = Arrays.asList("exchsnap_", "eloginfo_");

	/**
	 * Matched with a case-sensitive startsWith against igroup names.
	 */
	private static final String SDW_IGROUP_PREFIX = "viaRPC.";

	public SanPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
			boolean sevenModeOnlyPrecheck, TransitionOperation operation)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		// The ops helpers, host name, volume map and config map are all captured here. They
		// reflect the session as it was when the handler was built, not when execute runs.
		super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
		this.sessionInfoCache = operationsInfoCache.getSessionInfoCache();
		this.san7ModeOps = sessionInfoCache.getOnTapSan7ModeOps();
		this.cModeGenericOps = sessionInfoCache.getOnTapGenericCModeOps();
		this.sconCModeOps = sessionInfoCache.getOnTapSconCModeOps();
		this.originHostName = getvFilerHostName7Mode();
		this.sessionVolMap = getVolumeMap();
		this.cfgMap = operationsInfoCache.getSessionInfoCache().getConfigUtil().getConfigTransitionMap();
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {
		// A fresh counter object for each run, so counts from an earlier execute are not carried
		// over into the holder.
		sanConfigInfo = new SanProtocolStats();
		if (getOperationsInfoCache().getEmsProtocolStats() != null) {
			getOperationsInfoCache().getEmsProtocolStats().addCounterToHolder(sanConfigInfo);
		}
		// The step marker is set only for PRECHECK; PRECUTOVER and CUTOVER runs leave the job's
		// current step unchanged.
		if (getOperation() == TransitionOperation.PRECHECK) {
			getJob().setCurrentStep(OperationStep.PRECHCKS_SAN);
		}
		// Must load before any check, since every addResultEntry call below looks up its message
		// here.
		this.sanOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SAN)
				.getOperationalMessageObject();
		// Decision table. With cluster info and a version that passes isClusterFSorLaterRelease,
		// the 7-mode checks run, and the cluster checks run only for a full precheck. With an
		// older cluster version or no cluster info, only checkForLun runs. The snapshot scan after
		// the branch runs in every case.
		if (isClusterInfoAdded()) {
			if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
				precheck7Mode();
				if (this.isFullPrecheck()) {
					precheckCMode();
					precheckSpecificToTargetClusterVersion(getSessionInfoCache().getClusterModeVersion());
				}
			} else {
				// Cluster info is present here, so checkForLun reports candidate volumes holding
				// LUNs as a failure.
				checkForLun(this.isClusterInfoAdded());
			}
		} else {
			// No cluster info, so the same finding is only reported as a warning.
			checkForLun(this.isClusterInfoAdded());
		}
		warnSnapManagerProductUsers();
	}

	/**
	 * Lists every LUN on the vFiler with one call and reduces them to the distinct
	 * transition-candidate volumes that hold them. It then adds one san.lun.check entry naming
	 * those volumes. No entry is added when none of the LUNs sit on candidate volumes. A call
	 * failure becomes an unexpected.error entry carrying the exception message.
	 */
	private void checkForLun(boolean isCmodeInfoAdded)
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		LunListInfoRequest lunListInfoRequest = new LunListInfoRequest();
		List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
		try {
			LunListInfoResponse lunListInfoResponse = (LunListInfoResponse) getZapiRunners()
					.execute7ModeVfilerizedZapi((APIRequest) lunListInfoRequest);
			populateAffectedVolumes(affectedObjects, lunListInfoResponse.getLuns());
			if (CollectionUtils.isNotEmpty(affectedObjects)) {
				if (isCmodeInfoAdded) {
					addResultEntry(this.sanOperationalMessageMap.get("san.lun.check")
							.getResultEntry("failure").withAffectedObjects(affectedObjects));
				} else {
					addResultEntry(this.sanOperationalMessageMap.get("san.lun.check")
							.getResultEntry("warning").withAffectedObjects(affectedObjects));
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(this.sanOperationalMessageMap.get("san.lun.check")
					.getResultEntry("unexpected.error").withMessageOptions(e.getMessage()));
		}

	}

	/**
	 * Appends one VOL affected object for each distinct candidate volume. The HashSet stops a
	 * volume with several LUNs from being listed twice, so two LUN paths that resolve to the same
	 * volume give one entry. Null LUN entries are skipped, volumes missing from
	 * getTransCandidate7ModeVolsInfoMap are ignored, and a null or empty list adds nothing.
	 */
	private void populateAffectedVolumes(List<AffectedObject> affectedVolumes, List<LunInfo> luns)
			throws TransitionSessionException {
		if (CollectionUtils.isEmpty(luns)) {
			return;
		}
		HashSet<String> volumes = new HashSet<>();
		for (LunInfo lunInfo : luns) {
			if (lunInfo == null) {
				continue;
			}
			String volume = CommonUtil.getVolumeNameFromPath(lunInfo.getPath());
			if (getTransCandidate7ModeVolsInfoMap().containsKey(volume) && !volumes.contains(volume)) {
				volumes.add(volume);
				affectedVolumes.add(new AffectedObject(EObjectType.VOL, volume));
			}
		}
	}

	/**
	 * Fetches LUN paths for every session volume, gathers them, fetches LunInfo for all of them at
	 * once, runs the checks chosen by the operation, and then syncs the shared iSCSI and FCP
	 * config entries. If there are no LUN paths, no check runs and the protocol flags and config
	 * map stay untouched. A ZapiExecutionException that reaches the inner catch comes from the
	 * LunInfo fetch, since the igroup and clone-split checks catch their own. In that case the
	 * config map is left unchanged.
	 */
	private void precheck7Mode()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		try {
			vol2LunPath = this.san7ModeOps.fetchLunPathForVolumes(new ArrayList<String>(sessionVolMap.keySet()));
		} catch (ZapiExecutionException e) {
			addResultEntry(this.sanOperationalMessageMap.get("san.precheck.luninfo")
					.getResultEntry("zapi.execution.exception").withMessageOptions(originHostName,
							e.getErrorCode(), e.getMessage()));
			return; // If the first step fails, no use of proceeding further
		}
		// Get the list of all the LUNs from the volumes
		Set<String> allLuns = new HashSet<String>();
		// Only volumes in sessionVolMap are gathered, so any other keys in vol2LunPath are
		// ignored. The Set drops repeated paths.
		for (Map.Entry<String, CmodeVolumeInfo> entry : sessionVolMap.entrySet()) {
			List<String> lunList = vol2LunPath.get(entry.getKey());
			if (CollectionUtils.isNotEmpty(lunList)) {
				allLuns.addAll(lunList);
				sanConfigInfo.incrementLuns();
			}
		}
		if (CollectionUtils.isNotEmpty(allLuns)) {
			Map<String, LunInfo> lunPath2LunInfo = null;
			try {
				// Get the LUNInfo for all the LUNs
				lunPath2LunInfo = this.san7ModeOps.fetchLunInfoForLunPaths(new ArrayList<String>(allLuns));
				// Operation table. PRECHECK runs the share, OS type, clone, igroup/portset and
				// clone-split checks; PRECUTOVER runs the last two; CUTOVER runs those two plus
				// the free-space check. Any other operation runs none of them, so the protocol
				// flags stay as they were and igroupsChecked is false.
				if (getOperation() == TransitionOperation.PRECHECK) {
					precheck7ModeLunShare(lunPath2LunInfo);
					precheck7ModeLunOsType(lunPath2LunInfo);
					precheck7ModeLunClone(lunPath2LunInfo);
					precheck7ModeIgroupPortsetBind(allLuns);
					precheck7ModeLunCloneSplit(allLuns);
				} else if (getOperation() == TransitionOperation.PRECUTOVER) {
					precheck7ModeIgroupPortsetBind(allLuns);
					precheck7ModeLunCloneSplit(allLuns);
				} else if (getOperation() == TransitionOperation.CUTOVER) {
					precheck7ModeIgroupPortsetBind(allLuns);
					precheck7ModeLunCloneSplit(allLuns);
					precheckIsVolFull();
				}
				// The iSCSI and FCP entries in the shared config map are made to match what the
				// igroups showed. An entry is created or marked as configured, in scope and
				// transitioning, or, when the igroups were checked, it is removed when no LUN uses
				// that protocol.
				boolean igroupsChecked = getOperation() == TransitionOperation.PRECHECK
						|| getOperation() == TransitionOperation.PRECUTOVER
						|| getOperation() == TransitionOperation.CUTOVER;
				ConfigurationInformation iscsiCfgInfo = cfgMap.getConfigMap().get("iSCSI");
				if (iSCSILunsPresent) {
					if (iscsiCfgInfo == null) {
						iscsiCfgInfo = new ConfigurationInformation("iSCSI",
								"SAN protocol", "iSCSI protocol", true, true,
								true);
						cfgMap.getConfigMap().put("iSCSI", iscsiCfgInfo);
					} else {
						iscsiCfgInfo.setConfigured7Mode(true);
						iscsiCfgInfo.setInScopeOfSession(true);
						iscsiCfgInfo.setWillTransition(true);
					}
				} else {
					// Removal needs igroupsChecked, so a run that never called
					// precheck7ModeIgroupPortsetBind cannot drop an existing entry just because
					// the flag was never set.
					if (iscsiCfgInfo != null && igroupsChecked) {
						cfgMap.getConfigMap().remove("iSCSI");
					}
				}

				ConfigurationInformation fcpCfgInfo = cfgMap.getConfigMap().get("FCP");
				if (fcpLunsPresent) {
					if (fcpCfgInfo == null) {
						fcpCfgInfo = new ConfigurationInformation("FCP",
								"SAN protocol", "FCP protocol", true, true, true);
						cfgMap.getConfigMap().put("FCP", fcpCfgInfo);

					} else {
						fcpCfgInfo.setConfigured7Mode(true);
						fcpCfgInfo.setInScopeOfSession(true);
						fcpCfgInfo.setWillTransition(true);
					}
				} else {
					if (fcpCfgInfo != null && igroupsChecked) {
						cfgMap.getConfigMap().remove("FCP");
					}
				}
			} catch (ZapiExecutionException e) {
				addResultEntry(this.sanOperationalMessageMap.get("san.precheck.luninfo")
						.getResultEntry("zapi.execution.exception").withMessageOptions(originHostName,
								e.getErrorCode(), e.getMessage()));
				return; // Proceeding further is not possible
			}
		}
	}

	/**
	 * Flags each LUN whose share state is anything other than "none", ignoring case, and adds a
	 * single failure entry that lists them all. Null LunInfo values are skipped.
	 */
	private void precheck7ModeLunShare(Map<String, LunInfo> lunPath2LunInfo) throws TransitionOperationException {
		List<AffectedObject> badLuns = new ArrayList<>();
		for (Map.Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			LunInfo lunInfo = entry.getValue();
			if (lunInfo == null) {
				continue;
			}
			if (!lunInfo.getShareState().equalsIgnoreCase("none")) {
				badLuns.add(new AffectedObject(EObjectType.LUN_INFO, entry.getKey()));
			}
		}
		if (!badLuns.isEmpty()) {
			addResultEntry(this.sanOperationalMessageMap.get("san.precheck.lunshare")
					.getResultEntry("failure").withAffectedObjects(badLuns));
		}
		return;
	}

	/**
	 * Does two jobs in one pass. It collects LUNs whose multiprotocol type is vld or image as
	 * failures, and it bumps one per-OS counter for each recognised type. Each test is an exact
	 * match apart from case, so "WINDOWS_GPT" increments only the windows GPT counter and not the
	 * windows one. A type outside this list is counted nowhere.
	 */
	private void precheck7ModeLunOsType(Map<String, LunInfo> lunPath2LunInfo) throws TransitionOperationException {
		Set<AffectedObject> badluns = new HashSet<AffectedObject>();
		for (Map.Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			LunInfo lunInfo = entry.getValue();

			if ((lunInfo != null) && ((lunInfo.getMultiprotocolType().equalsIgnoreCase("vld"))
					|| (lunInfo.getMultiprotocolType().equalsIgnoreCase("image")))) {
				badluns.add(new AffectedObject(EObjectType.LUN_INFO, entry.getKey()));
			}
			if (lunInfo != null) {
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("solaris")) {
					sanConfigInfo.incrementSolarisLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("solaris_efi")) {
					sanConfigInfo.incrementSolarisEfiLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("windows")) {
					sanConfigInfo.incrementWindowsLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("windows_gpt")) {
					sanConfigInfo.incrementWindowsGptLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("windows_2008")) {
					sanConfigInfo.incrementWindows2008Luns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("hpux")) {
					sanConfigInfo.incrementHpuxLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("aix")) {
					sanConfigInfo.incrementAixLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("linux")) {
					sanConfigInfo.incrementLinuxLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("netware")) {
					sanConfigInfo.incrementNetwareLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("vmware")) {
					sanConfigInfo.incrementVmwareLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("xen")) {
					sanConfigInfo.incrementXenLuns();
				}
				if (lunInfo.getMultiprotocolType().equalsIgnoreCase("hyper_v")) {
					sanConfigInfo.incrementHyperVLuns();
				}
			}
		}
		if (CollectionUtils.isNotEmpty(badluns)) {
			addResultEntry(this.sanOperationalMessageMap.get("san.precheck.lunostype")
					.getResultEntry("failure").withAffectedObjects(badluns));
		}
	}

	/**
	 * Asks for the clone split status of all LUN paths in one call. A LUN is flagged when one of
	 * its status entries carries a non-blank path, and LUNs with a null or empty status list are
	 * passed over. A fetch error gives a zapi.execution.exception entry instead of any failure
	 * list.
	 */
	private void precheck7ModeLunCloneSplit(Set<String> allLuns)
			throws TransitionOperationException, CredentialBankException {
		Map<String, List<CloneStatusInfo>> lunSplitStatus;
		try {
			lunSplitStatus = this.san7ModeOps.fetchlunCloneSplitStatus(allLuns);
			List<AffectedObject> badLuns = new ArrayList<>();
			for (Map.Entry<String, List<CloneStatusInfo>> entry : lunSplitStatus.entrySet()) { // Analyze
				String lunPath = entry.getKey();
				List<CloneStatusInfo> cloneStatusInfoList = entry.getValue();
				if (CollectionUtils.isNotEmpty(cloneStatusInfoList)) { // The list may be null.
					for (CloneStatusInfo cloneStatusInfo : cloneStatusInfoList) {
						if (StringUtils.isNotBlank(cloneStatusInfo.getPath())) {
							badLuns.add(new AffectedObject(EObjectType.LUN_INFO, lunPath));
						}
					}
				}
			}
			if (!badLuns.isEmpty()) {
				addResultEntry(this.sanOperationalMessageMap.get("san.precheck.lunclone.split.active")
						.getResultEntry("failure").withAffectedObjects(badLuns));
			}
			return;
		} catch (ZapiExecutionException e) {
			addResultEntry(this.sanOperationalMessageMap.get("san.precheck.lunclone.split.active")
					.getResultEntry("zapi.execution.exception").withMessageOptions(originHostName,
							e.getErrorCode(), e.getMessage()));
			return; // Proceeding further is not possible
		}
	}

	/**
	 * A LUN is flagged when getBackingSnapshot or getCloneBackingSnapshot is non-blank; a null,
	 * empty or whitespace-only name counts as no backing snapshot.
	 */
	private void precheck7ModeLunClone(Map<String, LunInfo> lunPath2LunInfo) throws TransitionOperationException {
		List<AffectedObject> badLuns = new ArrayList<>();
		for (Map.Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			LunInfo lunInfo = entry.getValue();
			if ((lunInfo != null) && ((StringUtils.isNotBlank(lunInfo.getBackingSnapshot()))
					|| (StringUtils.isNotBlank(lunInfo.getCloneBackingSnapshot())))) {
				badLuns.add(new AffectedObject(EObjectType.LUN_INFO, entry.getKey()));
			}
		}
		if (!badLuns.isEmpty()) {
			addResultEntry(this.sanOperationalMessageMap.get("san.precheck.lunclone")
					.getResultEntry("failure").withAffectedObjects(badLuns));
		}
		return;
	}

	// iGroup binding is done to Portset
	private void precheck7ModeIgroupPortsetBind(Set<String> allLuns)
			throws TransitionOperationException, CredentialBankException {
		// Makes one fetchLunMap call per LUN path, so the cost grows with the LUN count. Igroups
		// bound to a portset are shown as "[igroup,portset]", for example "[ig1,ps1]". A fetch
		// error on any LUN reports and returns at once. In that case no portset failure is added
		// for igroups already seen, and the protocol flags are not updated from the types gathered
		// so far.
		HashSet<AffectedObject> badIgrps = new HashSet<>();
		Set<String> initiatorTypes = new HashSet<String>();
		for (String lunPath : allLuns) {
			List<InitiatorGroupInfo> iGroupList = null;
			try {
				iGroupList = this.san7ModeOps.fetchLunMap(lunPath);
				if (CollectionUtils.isNotEmpty(iGroupList)) {
					for (InitiatorGroupInfo iGrp : iGroupList) {
						String portsetName = iGrp.getInitiatorGroupPortsetName();
						if (StringUtils.isNotBlank(portsetName)) {
							badIgrps.add(new AffectedObject(EObjectType.IGROUP,
									"[" + iGrp.getInitiatorGroupName() + "," + portsetName + "]"));
						}
						initiatorTypes.add(iGrp.getInitiatorGroupType());
						// Types are compared case-sensitively, so only the lower-case names
						// "mixed", "fcp" and "iscsi" bump a counter.
						if ("mixed".equals(iGrp.getInitiatorGroupType())) {
							sanConfigInfo.incrementMixedGroups();
						}

						if ("fcp".equals(iGrp.getInitiatorGroupType())) {
							sanConfigInfo.incrementFcpiGroups();
						}
						if ("iscsi".equals(iGrp.getInitiatorGroupType())) {
							sanConfigInfo.incrementiScsiGroups();
						}
						// The prefix test applies only when the cluster fails
						// isClusterFS1orLaterRelease. Once it is true, the OR keeps it true for
						// later igroups.
						if (!StorageSystemVersionUtils
								.isClusterFS1orLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
							warnSnapManagerUsers = warnSnapManagerUsers
									|| iGrp.getInitiatorGroupName().startsWith(SDW_IGROUP_PREFIX);
						}
					}
				}
			} catch (ZapiExecutionException e) {
				addResultEntry(this.sanOperationalMessageMap.get("san.precheck.portset.bind")
						.getResultEntry("zapi.execution.exception").withMessageOptions(originHostName,
								e.getErrorCode(), e.getMessage()));
				return; // Proceeding further is not possible
			}
		}
		if (CollectionUtils.isNotEmpty(badIgrps)) {
			addResultEntry(this.sanOperationalMessageMap.get("san.precheck.portset.bind")
					.getResultEntry("failure").withAffectedObjects(badIgrps));
		}
		/**
		 * A mixed igroup counts as both iSCSI and FCP.
		 */
		if (initiatorTypes.contains("mixed")) {
			fcpLunsPresent = true;
			iSCSILunsPresent = true;
		}
		// Flags only move from false to true. For example, types {fcp} set only fcpLunsPresent,
		// while {mixed} sets both.
		if (initiatorTypes.contains("fcp")) {
			fcpLunsPresent = true;
		}
		if (initiatorTypes.contains("iscsi")) {
			iSCSILunsPresent = true;
		}
	}

	private void precheckCMode()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// All three checks read the protocol flags set by the 7-mode pass, and the LIF check also
		// reads vol2LunPath, so precheck7Mode must come first.
		precheckCModeLicences();
		precheckCModeLIFs();
		precheckLunAvailability();
	}

	/**
	 * Makes one license query for each protocol in use. A missing license gives a failure naming
	 * the protocol and cluster, and a query error gives a zapi entry. The two protocols are
	 * handled independently, so an iSCSI query error does not stop the FCP check.
	 */
	private void precheckCModeLicences() throws CredentialBankException, TransitionOperationException {
		if (iSCSILunsPresent) {
			try {
				if (!this.getOnTapGenericCModeOps()
						.isCModeLicensePresent("iSCSI")) {
					addResultEntry(this.sanOperationalMessageMap.get("san.precheck.license")
							.getResultEntry("failure")
							.withDescriptionOptions("iSCSI", getClusterName())
							.withMessageOptions("iSCSI", getClusterName())
							.withCorrectiveActionOptions("iSCSI", getClusterName()));
				}
			} catch (ZapiExecutionException e) {
				addResultEntry(this.sanOperationalMessageMap.get("san.precheck.license")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions("iSCSI", getClusterName())
						.withMessageOptions(getClusterName(), e.getErrorCode(), e.getMessage()));
			}
		}
		if (fcpLunsPresent) {
			try {
				if (!this.getOnTapGenericCModeOps().isCModeLicensePresent("FCP")) {
					addResultEntry(this.sanOperationalMessageMap.get("san.precheck.license")
							.getResultEntry("failure")
							.withDescriptionOptions("FCP", getClusterName())
							.withMessageOptions("FCP", getClusterName())
							.withCorrectiveActionOptions("FCP", getClusterName()));
				}
			} catch (ZapiExecutionException e) {
				addResultEntry(this.sanOperationalMessageMap.get("san.precheck.license")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions("FCP", getClusterName())
						.withMessageOptions(getClusterName(), e.getErrorCode(), e.getMessage()));
			}
		}
	}

	private void precheckCModeLIFs() throws CredentialBankException, TransitionOperationException {
		// Runs only when cluster info is added, at least one SAN protocol is in use and the
		// vserver is pre-existing or created. It finds the aggregates of session volumes that hold
		// LUNs, the nodes owning those aggregates and each node's HA partner. It then checks the
		// data protocols on the vserver's LIFs on each node and partner. For example, with iSCSI
		// in use, node n1 partnered with n2, and n2 offering only fcp, n2 appears under
		// failure.iscsi.
		if (SessionUtil.isCModeInfoAdded(getClusterInfo()) && (iSCSILunsPresent || fcpLunsPresent)
				&& SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
			Set<String> volumesInSession = sessionVolMap.keySet();
			Set<String> aggrContainingLuns = new HashSet<>();
			for (String volume : volumesInSession) {
				if (CollectionUtils.isNotEmpty(vol2LunPath.get(volume))) {
					aggrContainingLuns.add(sessionVolMap.get(volume).getAggregate());
				}
			}
			/**
			 * get the list of affected nodes
			 **/
			Set<String> nodesHavingLuns = new HashSet<String>();
			Map<String, String> nodePartnerMap = new HashMap<String, String>();
			try {
				// An error from either lookup is reported under nodes.zapi.execution.exception and
				// ends the LIF check with no node results.
				nodesHavingLuns.addAll(cModeGenericOps.getNodesForAggrs(aggrContainingLuns));
				nodePartnerMap.putAll(cModeGenericOps.fetchHaPartnerInfo(nodesHavingLuns));
			} catch (ZapiExecutionException ze) {
				addResultEntry(this.sanOperationalMessageMap.get("san.precheck.lif.absent")
						.getResultEntry("nodes.zapi.execution.exception")
						.withDescriptionOptions(getClusterName(), "ISCSI or FCP")
						.withMessageOptions(originHostName, ze.getErrorCode(), ze.getMessage()));
				return;
			}
			String vserverName = getVserverName();
			try {
				Set<AffectedObject> badIscsiNodes = new HashSet<AffectedObject>();
				Set<AffectedObject> badFcpNodes = new HashSet<AffectedObject>();
				// Nodes come from the keys of the partner map, so only nodes returned by
				// fetchHaPartnerInfo are examined. A blank partner is not checked.
				for (String node : nodePartnerMap.keySet()) {
					String partnerNode = nodePartnerMap.get(node);
					Set<String> dataProtocolsOnNodes = sconCModeOps.fetchDataProtocolsOnLifsOfVserverOnNode(node);
					Set<String> dataProtocolsOnPartner = sconCModeOps
							.fetchDataProtocolsOnLifsOfVserverOnNode(partnerNode);
					// Protocol names are compared case-sensitively against lower-case "iscsi" and
					// "fcp".
					if (iSCSILunsPresent && (!dataProtocolsOnNodes.contains("iscsi"))) {
						badIscsiNodes.add(new AffectedObject(EObjectType.NODE, node));
					}
					if (fcpLunsPresent && (!dataProtocolsOnNodes.contains("fcp"))) {
						badFcpNodes.add(new AffectedObject(EObjectType.NODE, node));
					}
					if (iSCSILunsPresent && StringUtils.isNotBlank(partnerNode)
							&& (!dataProtocolsOnPartner.contains("iscsi"))) {
						badIscsiNodes.add(new AffectedObject(EObjectType.NODE, partnerNode));
					}
					if (fcpLunsPresent && StringUtils.isNotBlank(partnerNode)
							&& (!dataProtocolsOnPartner.contains("fcp"))) {
						badFcpNodes.add(new AffectedObject(EObjectType.NODE, partnerNode));
					}
				}
				if (CollectionUtils.isNotEmpty(badIscsiNodes)) {
					addResultEntry(this.sanOperationalMessageMap.get("san.precheck.lif.absent")
							.getResultEntry("failure.iscsi")
							.withDescriptionOptions(getClusterName(), "iSCSI")
							.withMessageOptions(getClusterName(), vserverName)
							.withCorrectiveActionOptions(vserverName).withAffectedObjects(badIscsiNodes));
				}

				if (CollectionUtils.isNotEmpty(badFcpNodes)) {
					addResultEntry(this.sanOperationalMessageMap.get("san.precheck.lif.absent")
							.getResultEntry("failure.fcp")
							.withDescriptionOptions(getClusterName(), "FCP")
							.withMessageOptions(getClusterName(), vserverName)
							.withCorrectiveActionOptions(vserverName).withAffectedObjects(badFcpNodes));
				}
			} catch (ZapiExecutionException z) {
				// A lookup error for any node discards the failures gathered for earlier nodes,
				// because both sets are only reported after the loop finishes.
				addResultEntry(this.sanOperationalMessageMap.get("san.precheck.lif.absent")
						.getResultEntry("lifs.zapi.execution.exception")
						.withDescriptionOptions(getClusterName(), "ISCSI or FCP")
						.withMessageOptions(originHostName, z.getErrorCode(), z.getMessage()));
				return;
			}
		}
	}

	private void precheckLunAvailability() throws TransitionSessionException, TransitionOperationException {
		// Adds the "success" outcome of the secondary-session message only for a SECONDARY session
		// that uses iSCSI or FCP; other cases add nothing.
		if ((iSCSILunsPresent || fcpLunsPresent)
				&& (sessionInfoCache.getType() == TransitionSessionType.SECONDARY)) {
			addResultEntry(this.sanOperationalMessageMap.get("san.precheck.secondary.session")
					.getResultEntry("success"));
		}
	}

	private void precheckSpecificToTargetClusterVersion(StorageSystemVersion clusterVersion)
			throws TransitionOperationException, TransitionSessionException {
		// Runs for PRECHECK or START. Volumes with at least one LUN are listed under
		// "some.are.having.luns", and the session property DOES_SESSION_VOLUMES_CONTAIN_LUNS is
		// set to "true", or to "false" when none have LUNs. When vol2LunPath is null or empty,
		// neither the warning nor the property update happens, so any earlier value is kept.
		if (getOperation() == TransitionOperation.PRECHECK || getOperation() == TransitionOperation.START) {
			if (MapUtils.isNotEmpty(vol2LunPath)) {
				List<AffectedObject> volList = new ArrayList<>();
				for (Map.Entry<String, List<String>> entry : vol2LunPath.entrySet()) {
					if (CollectionUtils.isNotEmpty(entry.getValue())) {
						volList.add(new AffectedObject(EObjectType.VOL_7MODE, entry.getKey()));
					}
				}
				if (CollectionUtils.isNotEmpty(volList)) {
					// Only a warning, no failure to block the transition
					// session is required.
					addResultEntry(
							this.sanOperationalMessageMap.get("san.precheck.generic.warning.for.8.3.x.target")
									.getResultEntry("some.are.having.luns")
									.withAffectedObjects(volList));
					getSession().updateSessionProperty(
							SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName(), "true");
				} else {
					getSession().updateSessionProperty(
							SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName(), "false");
				}
			}
		}
	}

	private void precheckIsVolFull() throws TransitionOperationException, TransitionSessionException {
		// Requires at least one whole megabyte of available space per LUN in each volume holding
		// LUNs. Exactly one entry is always added: a failure listing the short volumes, or
		// success.
		final long MEGABYTE = 1024L * 1024L;
		List<AffectedObject> volList = new ArrayList<>();
		if (MapUtils.isNotEmpty(vol2LunPath)) {
			for (Map.Entry<String, List<String>> entry : vol2LunPath.entrySet()) {
				if (CollectionUtils.isNotEmpty(entry.getValue())) {
					long lunCountinVol = entry.getValue().size();
					// Integer division rounds down. For example, 2,621,440 bytes available gives
					// 2, so a volume with 3 LUNs is flagged (2 < 3), while 3,145,728 bytes gives 3
					// and passes.
					long sizeAvailable = getTransCandidate7ModeVolsInfoMap().get(entry.getKey()).getSizeAvailable()
							.longValue() / MEGABYTE;
					if (sizeAvailable < lunCountinVol) {
						volList.add(AffectedObjectUtils.getSANVolFullAO(entry.getKey(), lunCountinVol));
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(volList)) {
			addResultEntry(this.sanOperationalMessageMap.get("san.precheck.vol.size")
					.getResultEntry("failure").withAffectedObjects(volList));
		} else {
			addResultEntry(this.sanOperationalMessageMap.get("san.precheck.vol.size")
					.getResultEntry("success"));
		}
	}

	/**
	 * Logic is to check for snapshot pattern and check the snapshot list
	 * pattern against the 7-mode volumes in session scope.
	 */
	private void warnSnapManagerProductUsers() throws CredentialBankException, TransitionOperationException {
		// Skips the scan when an igroup name has already set warnSnapManagerUsers. Otherwise it
		// uses only snapMgrSnapShotNamesFS1orLater for a cluster that passes
		// isClusterFS1orLaterRelease, and both lists in every other case. It fetches snapshots
		// volume by volume and stops at the first prefix match. At most one outcome entry is
		// added: a zapi error, failure.fs.1, failure, or success.
		boolean zapiErr = false;
		boolean clusterInfoAdded = isClusterInfoAdded();
		boolean clusterFS1orLaterRelease = false;
		if (!warnSnapManagerUsers) {
			OnTapWafl7ModeOps wafl7mOps = this.getOnTapWafl7ModeOps();
			List<String> snapMgrSnapShotNamesList = new ArrayList<>();
			List<String> snapMgrSnapShotNamesCombined = new ArrayList<String>(snapMgrSnapShotNamesFS0);
			snapMgrSnapShotNamesCombined.addAll(snapMgrSnapShotNamesFS1orLater);
			if (clusterInfoAdded) {
				clusterFS1orLaterRelease = StorageSystemVersionUtils
						.isClusterFS1orLaterRelease(getSessionInfoCache().getClusterModeVersion());
				if (clusterFS1orLaterRelease) {
					snapMgrSnapShotNamesList = snapMgrSnapShotNamesFS1orLater;
				} else {
					snapMgrSnapShotNamesList = snapMgrSnapShotNamesCombined;
				}
			} else {
				snapMgrSnapShotNamesList = snapMgrSnapShotNamesCombined;
			}
			for (String volname : getTransCandidate7ModeVolsInfoMap().keySet()) {
				try {
					List<SnapshotInfo> snapshotList = wafl7mOps.fetchSnapShotInfo(volname);
					for (SnapshotInfo snapshot : snapshotList) {
						String snapshotName = snapshot.getName();
						for (String snapName : snapMgrSnapShotNamesList) {
							// Prefix matching is case-sensitive, so "SMO_daily" does not match
							// "smo_".
							if (snapshotName.startsWith(snapName)) {
								warnSnapManagerUsers = true;
								break;
							}
						}
						if (warnSnapManagerUsers)
							break;
					}
				} catch (ZapiExecutionException ze) {
					addResultEntry(
							this.sanOperationalMessageMap.get("san.precheck.warnSnapManagerUsers")
									.getResultEntry("zapi.execution.exception")
									.withMessageOptions(ze.getErrorCode(), ze.getMessage()));
					// The scan stops here, so later volumes are not checked, and the zapiErr guard
					// below then adds neither success nor failure.
					zapiErr = true;
					break;
				}
				if (warnSnapManagerUsers)
					break;
			}

		}
		if (!zapiErr) {
			// A match with a cluster that passes isClusterFS1orLaterRelease gives failure.fs.1. A
			// match with no cluster info or an older cluster gives failure. No match gives
			// success. When the igroup prefix set the flag, clusterFS1orLaterRelease stays false,
			// so the plain failure outcome is used.
			if (warnSnapManagerUsers) {
				if (clusterInfoAdded) {
					if (clusterFS1orLaterRelease) {
						addResultEntry(
								this.sanOperationalMessageMap.get("san.precheck.warnSnapManagerUsers")
										.getResultEntry("failure.fs.1"));
					} else {
						addResultEntry(
								this.sanOperationalMessageMap.get("san.precheck.warnSnapManagerUsers")
										.getResultEntry("failure"));
					}
				} else {
					addResultEntry(
							this.sanOperationalMessageMap.get("san.precheck.warnSnapManagerUsers")
									.getResultEntry("failure"));
				}
			} else {
				addResultEntry(
						this.sanOperationalMessageMap.get("san.precheck.warnSnapManagerUsers")
								.getResultEntry("success"));
			}
		}
	}

}
