/*
 * Runs the SAN prechecks of a 7-Mode-to-cluster transition and records each finding as a result
 * entry built from the SAN message catalogue. execute loads that catalogue. It runs the LUN-level
 * 7-Mode checks when cluster info is added and the cluster release passes the FS-or-later test;
 * otherwise it only lists source volumes that hold LUNs. The 7-Mode pass fetches volume-to-LUN
 * paths, then LUN details, and runs share, OS type, clone, portset-binding and clone-split checks
 * chosen by operation type. The portset pass records which initiator protocols are in use, and the
 * cluster-side checks read those flags and the volume-to-LUN map, so they must run after it.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.CloneStatusInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunListInfoRequest;
import com.soltevo.ontap.api.lun.LunListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.AffectedResource7Mode;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceSanUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The handler class to execute SAN prechecks.
 */
public class SanPrecheckHandler extends AbstractPrecheckOp {

	/**
	 * Check name to message definition; null until execute parses the SAN precheck file, so every
	 * check below depends on execute having loaded it first.
	 */
	private transient Map<String, OperationalMessageInfo> sanOperationalMessageMap;

	private final transient OnTapSan7ModeOps san7ModeOps;

	/**
	 * 7-Mode vFiler host name, captured once at construction and passed as a message option in
	 * ZAPI failure entries.
	 */
	private final transient String originHostName;

	/**
	 * Transition-candidate 7-Mode volumes keyed by volume name, captured at construction; its key
	 * set is the volume list sent to the LUN path lookup.
	 */
	private final transient Map<String, VolumeInfo> sessionVolMap;

	/**
	 * Set only by precheck7ModeIgroupPortsetBind when an igroup type is iscsi or mixed, and read
	 * by precheckCModeLicences; while false no iSCSI license lookup is made.
	 */
	private transient boolean iSCSILunsPresent;

	/**
	 * Set only by precheck7ModeIgroupPortsetBind when an igroup type is fcp or mixed; while false
	 * precheckCModeLicences skips the FCP license lookup.
	 */
	private transient boolean fcpLunsPresent;

	private final transient OnTapGenericCModeOps cModeGenericOps;

	private final transient OnTapSconCModeOps sconCModeOps;

	private final transient SessionInfoCache sessionInfoCache;

	/**
	 * Volume name to LUN paths, filled by precheck7Mode; stays null if that fetch failed or the
	 * 7-Mode pass never ran, which precheckSpecificToTargetClusterVersion tolerates through
	 * MapUtils.isNotEmpty.
	 */
	private transient Map<String, List<String>> vol2LunPath;

	/**
	 * Constructor for initialising SAN specific objects, for others call from the parent
	 */
	public SanPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache, final OptionsPrecheck optionsObject,
			final PrecheckType precheckType, final TransitionOperation operation)
					throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache, optionsObject, precheckType, operation);
		sessionInfoCache = operationsInfoCache.getSessionInfoCache();
		san7ModeOps = sessionInfoCache.getOnTapSan7ModeOps();
		cModeGenericOps = sessionInfoCache.getOnTapGenericCModeOps();
		sconCModeOps = sessionInfoCache.getOnTapSconCModeOps();
		originHostName = getvFilerHostName7Mode();
		sessionVolMap = getTransCandidate7ModeVolsInfoMap();
	}

	/**
	 * Execute SAN prechecks
	 * 
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws JobManagerException
	 * @throws TransitionMessagesException
	 */
	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
	JobManagerException, TransitionMessagesException {
		// Only PRECHECK moves the job's current step; other operations such as PRECUTOVER leave it
		// unchanged.
		if (getOperation() == TransitionOperation.PRECHECK) {
			getJob().setCurrentStep(OperationStep.PRECHCKS_SAN);
		}
		// Must come before any check, because every result entry below is looked up in this map.
		sanOperationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SAN)
				.getOperationalMessageObject();
		if (isClusterInfoAdded()) {
			// Full LUN checks need both cluster details and a release that passes the FS-or-later
			// test; any other case falls back to the plain LUN listing check.
			if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
				precheck7Mode();
				// Cluster-side checks run only for a full precheck in a migration flow, and after
				// precheck7Mode because they read the protocol flags and vol2LunPath that it sets.
				if (isFullPrecheck() && isMigrationFlow()) {
					precheckCMode();
					precheckSpecificToTargetClusterVersion(getSessionInfoCache().getClusterModeVersion());
				}
			} else {
				// Cluster info is present here, so LUNs found are reported as a failure.
				checkForLun(isClusterInfoAdded());
			}
		} else {
			// No cluster info, so LUNs found are reported only as a warning.
			checkForLun(isClusterInfoAdded());
		}

	}

	/**
	 * Check for San LUNS
	 *
	 * @param isCmodeInfoAdded whether cluster information is added to the session
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void checkForLun(final boolean isCmodeInfoAdded)
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {

		// A request with no fields set, run vFilerized so the response covers the LUNs on the
		// 7-Mode vFiler; only those inside candidate volumes are reported.
		final LunListInfoRequest lunListInfoRequest = new LunListInfoRequest();
		final List<AffectedObject> affectedObjects = new ArrayList<>();
		try {
			final LunListInfoResponse lunListInfoResponse = (LunListInfoResponse) getZapiRunners()
					.execute7ModeVfilerizedZapi(lunListInfoRequest);
			populateAffectedVolumes(affectedObjects, lunListInfoResponse.getLuns());
			if (CollectionUtils.isNotEmpty(affectedObjects)) {
				// With cluster info the volumes are a failure carrying volume affected resources
				// placed through the volume-to-aggregate map; without it a warning lists the
				// volumes alone.
				if (isCmodeInfoAdded) {
					this.addResultEntry(sanOperationalMessageMap.get("san.lun.check").getResultEntry("failure")
							.withAffectedObjects(affectedObjects).with7ModeAffectedResources(
									AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(),
											affectedObjects, getTransCandidateVolumeVsAggregateMap())));
				} else {
					this.addResultEntry(sanOperationalMessageMap.get("san.lun.check").getResultEntry("warning")
							.withAffectedObjects(affectedObjects));
				}
			}
		} catch (final ZapiExecutionException e) {
			// On a ZAPI failure only the error code and message are reported against the base
			// affected resources, so no LUN presence result is recorded in that run.
			this.addResultEntry(sanOperationalMessageMap.get("san.lun.check").getResultEntry("unexpected.error")
					.withMessageOptions(e.getErrorCode(), e.getMessage())
					.with7ModeAffectedResources(get7ModeBaseAffectedResources()));
		}
	}

	/**
	 * Populate the affected volumes
	 * 
	 * @param affectedVolumes
	 * @param luns
	 * @throws TransitionSessionException
	 */
	private void populateAffectedVolumes(final List<AffectedObject> affectedVolumes, final List<LunInfo> luns)
			throws TransitionSessionException {
		// A null or empty LUN list adds nothing, so the caller sees an empty list and adds no
		// entry.
		if (CollectionUtils.isEmpty(luns)) {
			return;
		}
		// The set collapses LUNs that share a volume: three LUN paths spread over two candidate
		// volumes yield two affected objects.
		final HashSet<String> volumes = new HashSet<>();
		final Map<String, VolumeInfo> transVolMap = getTransCandidate7ModeVolsInfoMap();
		for (final LunInfo lunInfo : luns) {
			final String volume = CommonUtil.getVolumeNameFromPath(lunInfo.getPath());
			// Volumes outside the transition-candidate map are ignored even if they hold LUNs.
			if (transVolMap.get(volume) != null) {
				volumes.add(volume);
			}
		}
		for (final String vol : volumes) {
			affectedVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, vol));
		}
	}

	/**
	 * Perform SAN LUN checks on 7 mode systems
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void precheck7Mode()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {

		try {
			// A failure here returns before any LUN check, leaving vol2LunPath null and both
			// protocol flags false.
			vol2LunPath = san7ModeOps.fetchLunPathForVolumes(new ArrayList<>(sessionVolMap.keySet()));
		} catch (final ZapiExecutionException e) {
			this.addResultEntry(sanOperationalMessageMap.get("san.precheck.luninfo")
					.getResultEntry("zapi.execution.exception")
					.withMessageOptions(originHostName, e.getErrorCode(), e.getMessage()));
			return;
		}

		// Union of LUN paths over all session volumes; volumes with no entry or an empty list
		// contribute nothing.
		final Set<String> allLuns = new HashSet<>();
		for (final Entry<String, VolumeInfo> entry : sessionVolMap.entrySet()) {
			final List<String> lunList = vol2LunPath.get(entry.getKey());
			if (CollectionUtils.isNotEmpty(lunList)) {
				allLuns.addAll(lunList);
			}
		}

		// With no LUNs nothing more is fetched and the igroup pass does not run, so both protocol
		// flags stay false.
		if (CollectionUtils.isNotEmpty(allLuns)) {
			Map<String, LunInfo> lunPath2LunInfo = null;
			try {
				lunPath2LunInfo = san7ModeOps.fetchLunInfoForLunPaths(new ArrayList<>(allLuns));
				// PRECHECK runs the share, OS type and clone checks plus portset binding, and
				// clone split only in a migration flow; PRECUTOVER runs only portset binding and
				// clone split; any other operation fetches LUN info but adds no result.
				if (getOperation() == TransitionOperation.PRECHECK) {
					precheck7ModeLunShare(lunPath2LunInfo);
					precheck7ModeLunOsType(lunPath2LunInfo);
					precheck7ModeLunClone(lunPath2LunInfo);
					// Besides reporting portset bindings, this call sets the protocol flags that
					// the later license check reads.
					precheck7ModeIgroupPortsetBind(allLuns);
					if (isMigrationFlow()) {
						precheck7ModeLunCloneSplit(allLuns);
					}
				} else if (getOperation() == TransitionOperation.PRECUTOVER) {
					precheck7ModeIgroupPortsetBind(allLuns);
					precheck7ModeLunCloneSplit(allLuns);
				}
			} catch (final ZapiExecutionException e) {
				this.addResultEntry(sanOperationalMessageMap.get("san.precheck.luninfo")
						.getResultEntry("zapi.execution.exception")
						.withMessageOptions(originHostName, e.getErrorCode(), e.getMessage()));
				return;
			}
		}
	}

	/**
	 * Performs precheck for every lun is shared or not. Shared LUNs are reported
	 * as a failure.
	 * 
	 * @param lunPath2LunInfo
	 * @throws TransitionOperationException
	 */
	private void precheck7ModeLunShare(final Map<String, LunInfo> lunPath2LunInfo)
			throws TransitionOperationException {
		final List<AffectedObject> badLuns = new ArrayList<>();
		final List<AffectedResource7Mode> affectedResources = new ArrayList<>();
		for (final Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			final LunInfo lunInfo = entry.getValue();
			// Any share state other than "none", compared case-insensitively, fails the LUN; null
			// map values are skipped.
			if (lunInfo != null && !lunInfo.getShareState().equalsIgnoreCase("none")) {
				final AffectedObject affectedLun = new AffectedObject(EObjectType.LUN_INFO, lunInfo.getPath());
				badLuns.add(affectedLun);
				// Each failing LUN gets both an affected object and a LUN affected resource placed
				// through the volume-to-aggregate map.
				affectedResources.add(AffectedResourceSanUtils.get7ModeLunAR(get7ModeBaseAffectedResource(),
						lunInfo.getPath(), getTransCandidateVolumeVsAggregateMap()));
			}
		}

		if (!badLuns.isEmpty()) {
			this.addResultEntry(sanOperationalMessageMap.get("san.precheck.lunshare").getResultEntry("failure")
					.withAffectedObjects(badLuns).with7ModeAffectedResources(affectedResources));
		}
	}

	/**
	 * Performs precheck for every lun OS type. LUNs of type vld or image are reported
	 * as a failure.
	 * 
	 * @param lunPath2LunInfo
	 * @throws TransitionOperationException
	 */
	private void precheck7ModeLunOsType(final Map<String, LunInfo> lunPath2LunInfo)
			throws TransitionOperationException {
		final Set<AffectedObject> badluns = new HashSet<>();
		final List<AffectedResource7Mode> affectedResources = new ArrayList<>();
		for (final Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			final LunInfo lunInfo = entry.getValue();
			// Only the "vld" and "image" multiprotocol types fail, compared case-insensitively;
			// every other OS type passes.
			if (lunInfo != null && (lunInfo.getMultiprotocolType().equalsIgnoreCase("vld")
					|| lunInfo.getMultiprotocolType().equalsIgnoreCase("image"))) {
				final AffectedObject affectedLun = new AffectedObject(EObjectType.LUN_INFO, lunInfo.getPath());
				badluns.add(affectedLun);
				affectedResources.add(AffectedResourceSanUtils.get7ModeLunAR(get7ModeBaseAffectedResource(),
						lunInfo.getPath(), getTransCandidateVolumeVsAggregateMap()));
			}
		}

		if (CollectionUtils.isNotEmpty(badluns)) {
			this.addResultEntry(sanOperationalMessageMap.get("san.precheck.lunostype").getResultEntry("failure")
					.withAffectedObjects(badluns).with7ModeAffectedResources(affectedResources));
		}
	}

	/**
	 * Lun clone splits checks
	 * 
	 * @param allLuns
	 * @throws TransitionOperationException
	 * @throws CredentialBankException 
	 */
	private void precheck7ModeLunCloneSplit(final Set<String> allLuns)
			throws TransitionOperationException, CredentialBankException {
		try {
			// Status lists are keyed by LUN path; the LUN is added once for each status entry with
			// a non-blank path, so a LUN with two such entries appears twice.
			final Map<String, List<CloneStatusInfo>> lunSplitStatus = san7ModeOps.fetchlunCloneSplitStatus(allLuns);
			final List<AffectedObject> badLuns = new ArrayList<>();
			for (final Entry<String, List<CloneStatusInfo>> entry : lunSplitStatus.entrySet()) {
				final String lunPath = entry.getKey();
				final List<CloneStatusInfo> cloneStatusInfoList = entry.getValue();
				if (CollectionUtils.isNotEmpty(cloneStatusInfoList)) {
					for (final CloneStatusInfo cloneStatusInfo : cloneStatusInfoList) {
						if (StringUtils.isNotBlank(cloneStatusInfo.getPath())) {
							badLuns.add(new AffectedObject(EObjectType.LUN_INFO, lunPath));
						}
					}
				}
			}
			if (!badLuns.isEmpty()) {
				this.addResultEntry(
						sanOperationalMessageMap.get("san.precheck.lunclone.split.active").getResultEntry("failure")
						.withAffectedObjects(badLuns));
			}
		} catch (final ZapiExecutionException e) {
			// The ZAPI failure is reported under the clone-split check itself rather than
			// propagating to precheck7Mode.
			this.addResultEntry(sanOperationalMessageMap.get("san.precheck.lunclone.split.active")
					.getResultEntry("zapi.execution.exception")
					.withMessageOptions(originHostName, e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * Lun clone checks
	 * 
	 * @param lunPath2LunInfo
	 * @throws TransitionOperationException
	 */
	private void precheck7ModeLunClone(final Map<String, LunInfo> lunPath2LunInfo)
			throws TransitionOperationException {
		final List<AffectedObject> badLuns = new ArrayList<>();
		final List<AffectedResource7Mode> affectedResources = new ArrayList<>();
		for (final Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			final LunInfo lunInfo = entry.getValue();
			// A LUN counts as clone-backed if either its backing snapshot or its clone backing
			// snapshot is non-blank.
			if (lunInfo != null && (StringUtils.isNotBlank(lunInfo.getBackingSnapshot())
					|| StringUtils.isNotBlank(lunInfo.getCloneBackingSnapshot()))) {
				final AffectedObject affectedLun = new AffectedObject(EObjectType.LUN_INFO, lunInfo.getPath());
				badLuns.add(affectedLun);
				affectedResources.add(AffectedResourceSanUtils.get7ModeLunAR(get7ModeBaseAffectedResource(),
						lunInfo.getPath(), getTransCandidateVolumeVsAggregateMap()));
			}
		}

		if (!badLuns.isEmpty()) {
			this.addResultEntry(sanOperationalMessageMap.get("san.precheck.lunclone").getResultEntry("failure")
					.withAffectedObjects(badLuns).with7ModeAffectedResources(affectedResources));
		}
	}

	/**
	 * Igroup port set bind checks for SAN
	 * 
	 * @param allLuns
	 * @throws TransitionOperationException
	 * @throws CredentialBankException 
	 */
	private void precheck7ModeIgroupPortsetBind(final Set<String> allLuns)
			throws TransitionOperationException, CredentialBankException {
		final HashSet<AffectedObject> badIgrps = new HashSet<>();
		final List<AffectedObject> failedLuns = new ArrayList<>();
		Set<String> initiatorTypes = new HashSet<>();
		// Each LUN is queried on its own; a ZAPI failure for one LUN is recorded with its
		// exception and the loop moves on to the next.
		for (final String lunPath : allLuns) {

			List<InitiatorGroupInfo> iGroupList = null;
			try {
				iGroupList = san7ModeOps.fetchLunMap(lunPath);
				if (CollectionUtils.isNotEmpty(iGroupList)) {
					for (final InitiatorGroupInfo iGrp : iGroupList) {
						final String portsetName = iGrp.getInitiatorGroupPortsetName();
						if (StringUtils.isNotBlank(portsetName)) {
							// The affected object name joins igroup and portset, for example
							// igroup ig1 bound to portset ps1 gives "[ig1,ps1]".
							badIgrps.add(new AffectedObject(EObjectType.IGROUP,
									"[" + iGrp.getInitiatorGroupName() + "," + portsetName + "]"));
						}
						// The type is recorded for every mapped igroup, bound to a portset or not,
						// because it drives the protocol flags below.
						initiatorTypes.add(iGrp.getInitiatorGroupType());
					}
				}
			} catch (final ZapiExecutionException e) {
				failedLuns.add(new AffectedObject(EObjectType.LUN_INFO, lunPath, e));
			}
		}
		if (CollectionUtils.isNotEmpty(badIgrps)) {
			this.addResultEntry(
					sanOperationalMessageMap.get("san.precheck.portset.bind").getResultEntry("failure")
					.withAffectedObjects(badIgrps)
					.with7ModeAffectedResources(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
							get7ModeBaseAffectedResource(), badIgrps)));
		}
		// LUNs whose lookup failed are reported separately, with volume and LUN affected resources
		// derived from the failed LUN objects.
		if (CollectionUtils.isNotEmpty(failedLuns)) {
			this.addResultEntry(sanOperationalMessageMap.get("san.precheck.portset.bind")
					.getResultEntry("zapi.execution.exception").withAffectedObjects(failedLuns)
					.with7ModeAffectedResources(AffectedResourceSanUtils.get7ModeVolumeAndLunARsFromLunAOs(
							get7ModeBaseAffectedResource(), failedLuns, getTransCandidateVolumeVsAggregateMap())));
		}
		// These flags are only ever turned on, never reset; for example types {"fcp","mixed"} set
		// both flags, and {"iscsi"} sets only the iSCSI flag.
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

	/**
	 * Perform cluster readiness checks for the LUN migration flows
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void precheckCMode()
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// Relies on the protocol flags already set by the 7-Mode portset pass; if that pass did
		// not run, the license check makes no lookups.
		precheckCModeLicences();
		precheckCModeLIFs();
		precheckLunAvailability();
	}

	/**
	 * Make sure that corresponding Protocol license is present or not, if not, a failure
	 * is reported.
	 *
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void precheckCModeLicences() throws CredentialBankException, TransitionOperationException {
		// Each protocol is checked independently, so a ZAPI failure on the iSCSI lookup is
		// recorded and the FCP lookup still runs.
		if (iSCSILunsPresent) {
			try {
				// A missing license yields a failure whose description, message and corrective
				// action are all formatted with the protocol name and cluster name.
				if (!this.getOnTapGenericCModeOps().isCModeLicensePresent("iSCSI")) {
					this.addResultEntry(sanOperationalMessageMap.get("san.precheck.license").getResultEntry("failure")
							.withDescriptionOptions("iSCSI", getClusterName())
							.withMessageOptions("iSCSI", getClusterName())
							.withCorrectiveActionOptions("iSCSI", getClusterName()));
				}
			} catch (final ZapiExecutionException e) {
				this.addResultEntry(sanOperationalMessageMap.get("san.precheck.license")
						.getResultEntry("zapi.execution.exception").withDescriptionOptions("iSCSI", getClusterName())
						.withMessageOptions(getClusterName(), e.getErrorCode(), e.getMessage()));
			}
		}

		if (fcpLunsPresent) {
			try {
				if (!this.getOnTapGenericCModeOps().isCModeLicensePresent("FCP")) {
					this.addResultEntry(sanOperationalMessageMap.get("san.precheck.license").getResultEntry("failure")
							.withDescriptionOptions("FCP", getClusterName()).withMessageOptions("FCP", getClusterName())
							.withCorrectiveActionOptions("FCP", getClusterName()));
				}
			} catch (final ZapiExecutionException e) {
				this.addResultEntry(sanOperationalMessageMap.get("san.precheck.license")
						.getResultEntry("zapi.execution.exception").withDescriptionOptions("FCP", getClusterName())
						.withMessageOptions(getClusterName(), e.getErrorCode(), e.getMessage()));
			}
		}
	}

	private void precheckCModeLIFs() throws CredentialBankException, TransitionOperationException {

	}

	/**
	 * Reports the LUN availability result for secondary sessions.
	 * 
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 */
	private void precheckLunAvailability() throws TransitionSessionException, TransitionOperationException {
		// Only secondary sessions get an entry, and it is always the success result; other session
		// types add nothing here.
		if (sessionInfoCache.getType() == TransitionSessionType.SECONDARY) {
			this.addResultEntry(sanOperationalMessageMap.get("san.precheck.secondary.session").getResultEntry("success"));
		}
	}

	/**
	 * Perform target cluster version specific checks. For an FS0 target, volumes having LUNs are
	 * reported and the session property telling whether session volumes contain LUNs is updated.
	 * 
	 * @param clusterVersion StorageSystemVersion
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void precheckSpecificToTargetClusterVersion(final StorageSystemVersion clusterVersion)
			throws TransitionOperationException, TransitionSessionException {
		// Only FS0 cluster releases get this warning and the session property update.
		if (StorageSystemVersionUtils.isClusterFS0Release(clusterVersion) ) {
			// For START, vol2LunPath still comes from precheck7Mode, because its fetch happens
			// before that method branches on operation type.
			if (getOperation() == TransitionOperation.PRECHECK || getOperation() == TransitionOperation.START) {
				// A null or empty map, for example after a failed path fetch, leaves the session
				// property untouched.
				if ( MapUtils.isNotEmpty(vol2LunPath) ) {
					final List<AffectedObject> volList = new ArrayList<>();
					for ( Entry<String, List<String>> entry : vol2LunPath.entrySet() ) {
						if ( CollectionUtils.isNotEmpty(entry.getValue())) {
							volList.add(new AffectedObject(EObjectType.VOL_7MODE, entry.getKey()));
						}
					}
					// The property is "true" when at least one volume has LUN paths, and "false"
					// when the map has keys but every list is empty.
					if ( CollectionUtils.isNotEmpty(volList) ) {
						this.addResultEntry(
								sanOperationalMessageMap.get("san.precheck.generic.warning.for.fs0.target").getResultEntry("some.are.having.luns").withAffectedObjects(volList));
						getSession().updateSessionProperty(SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName(), "true");
					} else {
						getSession().updateSessionProperty(SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName(), "false");
					}
				}
			}
		}
	}
}
