/*
 * Runs WAFL-level prechecks on the 7-Mode volumes selected for transition and records each finding
 * as a result entry built from message templates. execute loads those templates into the handler's
 * map, then runs the checks in a fixed order: directory conversion, volume options, 32-bit blocks,
 * dedupe and compression, clones, qtrees and quotas. Each check first gathers affected objects in
 * its own local collections and then adds entries for the groups that are non-empty. Several
 * checks catch ZapiExecutionException and turn it into a failure entry, so the remaining checks
 * still run.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.sis.DenseStatus;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.snapvault.SnapvaultStatusInfo;
import com.soltevo.ontap.api.volume.CloneChildInfo;
import com.soltevo.ontap.api.volume.CloneParentInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeOptionInfo;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The responsibility of this class is to involve in prechecks for migration
 * 
 *
 */
public final class WaflPrecheckHandler extends AbstractPrecheckOp {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(WaflPrecheckHandler.class);

	/**
	 * Message templates keyed by check id, filled at the start of execute and read by every check
	 * through get(key). The checks therefore depend on execute having loaded the map first. A key
	 * absent from the file makes get return null, and the chained getResultEntry call would then
	 * throw NullPointerException. Being transient, the map is left out of Java serialization.
	 */
	private transient Map<String, OperationalMessageInfo> waflOperationalMessageMap;

	/**
	 * @param operationsInfoCache
	 * @param optionsObject
	 * @param precheckType
	 * @param operation
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	public WaflPrecheckHandler(
			TransitionOperationsInfoCache operationsInfoCache,
			OptionsPrecheck optionsObject, PrecheckType precheckType,
			TransitionOperation operation) throws TransitionSessionException,
			CredentialBankException, TransitionOperationException {
		super(operationsInfoCache, optionsObject, precheckType, operation);
	}

	/**
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws JobManagerException
	 * @throws TransitionMessagesException
	 */
	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {

		// The templates are parsed on every call, before the emptiness test, so the messages file
		// is read even when there are no candidate volumes.
		waflOperationalMessageMap = AssessmentJsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.WAFL)
				.getOperationalMessageObject();

		// With no candidate volumes there is nothing to check: the job step is not changed and no
		// entry is added.
		if (MapUtils.isEmpty(getTransCandidate7ModeVolsInfoMap())) {
			return;
		}
		// The step is set before any check runs, so entries added below belong to the WAFL
		// precheck step; the calls that follow add their entries in this order.
		getJob().setCurrentStep(OperationStep.PRECHECKS_WAFL);
		precheckDirConversion();
		checkVolOptions();
		checkVol32bit();
		precheckVolumesDedupeAndCompression();
		checkCloneVolumes();
		checkQTreeInfo();
		checkQuotaInfo();
	}

	/**
	 * Description: 32 bit volume checks based on source & target ONTAP version
	 * 
	 * @throws CredentialBankException
	 *             , TransitionOperationException
	 */
	@SuppressWarnings("deprecation")
	private void checkVol32bit() throws CredentialBankException,
			TransitionOperationException {
		// check only if the c-mode is cluster fs release or later
		try {
			// Both the cluster info and a cluster version of the FS release or later are required;
			// otherwise no call is made and this check adds nothing, not even the zapi failure
			// entry.
			if (isClusterInfoAdded()
					&& StorageSystemVersionUtils
							.isClusterFSorLaterRelease(getSessionInfoCache()
									.getClusterModeVersion())) {
				Set<AffectedObject> vol32bitList = new HashSet<AffectedObject>();
				// The 7-Mode system version chooses one of three branches; other versions add no
				// entry.
				StorageSystemVersion storageSystemVersion = getOnTapGeneric7ModeOps()
						.fetchStorageSystemVersion();
				// On IRONCITY every candidate volume is flagged without reading its block type, so
				// an entry is always added here (execute has already returned when the map is
				// empty).
				if (storageSystemVersion.getOntapVersion().equals(
						OntapVersion.IRONCITY)) {
					// For volumes that have 32-bit blocks raise a Warning /
					// Informational message which prompts users to
					// reduplicate them to 64-bit if necessary and update the
					// snapshots
					for (String volName : getTransCandidate7ModeVolsInfoMap()
							.keySet()) {
						vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE,
								volName));

					}
					// Unlike the ROLLINGROCK/SIERRANEVADA branch, this uses the "failure.ic.br"
					// result and passes the 7-Mode system name as a corrective-action option.
					addResultEntry(waflOperationalMessageMap.get("wafl.precheck.vol.32bit")
							.getResultEntry("failure.ic.br")
							.withCorrectiveActionOptions(getStorageSystemName7Mode())
							.withAffectedCommonResources(
									AffectedResourceUtils.get7ModeVolumeARs(
											get7ModeVfilerAR(), vol32bitList, getTransCandidateVolumeVsAggregateMap())));

				} else if (storageSystemVersion.getOntapVersion().equals(
						OntapVersion.BOILERMAKER)) {

					// For volumes that have 32-bit blocks raise a Warning /
					// Informational message which prompts users to
					// reduplicate them to 64-bit if necessary and update the
					// snapshots
					for (String volName : getTransCandidate7ModeVolsInfoMap()
							.keySet()) {
						VolumeInfo volInfo = getTransCandidate7ModeVolsInfoMap()
								.get(volName);
						// On BOILERMAKER only volumes whose block type is exactly "32_bit" are
						// flagged; a null or other value is skipped.
						if (StringUtils.equals(volInfo.getBlockType(), "32_bit")) {
							vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE,
									volInfo.getName()));

						}

					}

					if (CollectionUtils.isNotEmpty(vol32bitList)) {
						addResultEntry(waflOperationalMessageMap
								.get("wafl.precheck.vol.32bit")
								.getResultEntry("failure.ic.br")
								.withCorrectiveActionOptions(
										getStorageSystemName7Mode())
								.withAffectedCommonResources(
										AffectedResourceUtils.get7ModeVolumeARs(
												get7ModeVfilerAR(),
												vol32bitList, getTransCandidateVolumeVsAggregateMap())));
					}

				} else if (storageSystemVersion.getOntapVersion().equals(
						OntapVersion.ROLLINGROCK)||storageSystemVersion.getOntapVersion().equals(
								OntapVersion.SIERRANEVADA)) {

					// Holds one display string per 64-bit volume that has old-format snapshots; it
					// only signals whether to report, since the entry itself is built from the
					// snapshot map below.
					Set<AffectedObject> vol64bit32bitdataList = new HashSet<AffectedObject>();
					// Collects 64-bit volumes whose snapshots do not report a block format, so
					// their format cannot be judged per snapshot.
					Set<AffectedObject> minTimeVol32bit = new HashSet<AffectedObject>();
					// Maps a volume name to its non-64-bit snapshots; it becomes the affected
					// resources of the snapshot failure entry.
					Map<String, List<AffectedObject>> vol64bit32bitsnapshotMap = new HashMap<String, List<AffectedObject>>();
					// Declared outside the loop, but reassigned for each volume that has
					// snapshots, so it never carries one volume's answer into another.
					boolean isFSBlockTypeFieldAvailable = false;

					for (String volname : getTransCandidate7ModeVolsInfoMap()
							.keySet()) {
						// Reset per volume so snapshot names from one volume never appear under
						// another.
						Set<String> snapShot32bitNames = new HashSet<String>();
						// Ends up holding the last snapshot name seen when formats are missing; a
						// non-empty value marks the volume for the warning.
						String name = null;

						VolumeInfo volInfo = getTransCandidate7ModeVolsInfoMap()
								.get(volname);

						// A volume typed "32_bit" is flagged directly and its snapshots are not
						// fetched.
						if (StringUtils.equals(volInfo.getBlockType(), "32_bit")) {
							vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE,
									volname));

						}

						// Only 64-bit volumes are checked for older-format snapshots, one fetch
						// per volume.
						if (StringUtils.equals(volInfo.getBlockType(), "64_bit")) {
							List<SnapshotInfo> snapshotList = getOnTapWafl7ModeOps()
									.fetchSnapShotInfo(volname);
							if (CollectionUtils.isNotEmpty(snapshotList)) {

								// The first snapshot alone decides whether block formats are read
								// for all of this volume's snapshots. Example: if s1 reports
								// "64_bit" and s2 reports "32_bit", only s2 is collected; if s1's
								// format is blank, no snapshot is collected and the volume goes to
								// the warning set.
								isFSBlockTypeFieldAvailable = StringUtils
										.isNotBlank(snapshotList.get(0)
												.getFsBlockFormat());

								for (SnapshotInfo snapInfo : snapshotList) {
									if (isFSBlockTypeFieldAvailable) {
										// Any value other than "64_bit", including a blank one on
										// a later snapshot, counts as an older format.
										if (!StringUtils.equals(
												snapInfo.getFsBlockFormat(),
												"64_bit")) {
											snapShot32bitNames.add(snapInfo
													.getName());
											AffectedObjectUtils
													.addAffectedObjectToListForVolumeSnapshotMap(
															vol64bit32bitsnapshotMap,
															volname,
															snapInfo.getName());

										}
									} else {
										// block format not reported; the volume
										// gets a warning for its snapshots
										name = snapInfo.getName();

									}
								}

								// Non-empty only when formats were not reported and at least one
								// snapshot had a non-empty name.
								if (StringUtils.isNotEmpty(name)) {
									minTimeVol32bit
											.add(new AffectedObject(
													EObjectType.VOL_7MODE,
													volname));
								}

								if (CollectionUtils
										.isNotEmpty(snapShot32bitNames)) {

									// Builds e.g. "vol1 [ s1,s2 ]" for snapshots s1 and s2; the
									// order inside the brackets follows HashSet iteration and is
									// not fixed.
									String stringTodisplay = String.format(
											"%s [ %s ]", volname, StringUtils
													.join(snapShot32bitNames
															.toArray(), ","));
									vol64bit32bitdataList.add(new AffectedObject(
											EObjectType.VOL_7MODE,
											stringTodisplay));
								}

							}
						}
					}

					// Snapshot failure entry; its resources come from the volume-to-snapshot map,
					// not from the display strings.
					if (CollectionUtils.isNotEmpty(vol64bit32bitdataList)) {

						addResultEntry(waflOperationalMessageMap
								.get("wafl.precheck.vol.32bit.shapshot")
								.getResultEntry("failure")
								.withAffectedCommonResources(
										AffectedResourceUtils
												.get7ModeVolumeARsForAOList(
														get7ModeVfilerAR(),
														vol64bit32bitsnapshotMap,
														getTransCandidateVolumeVsAggregateMap())));

					}
					// Plain 32-bit volume failure, using the "failure" result rather than
					// "failure.ic.br".
					if (CollectionUtils.isNotEmpty(vol32bitList)) {

						addResultEntry(waflOperationalMessageMap
								.get("wafl.precheck.vol.32bit")
								.getResultEntry("failure")
								.withAffectedCommonResources(
										AffectedResourceUtils.get7ModeVolumeARs(
												get7ModeVfilerAR(),
												vol32bitList, getTransCandidateVolumeVsAggregateMap())));

					}
					// A warning rather than a failure, for volumes whose snapshot formats could
					// not be determined.
					if (CollectionUtils.isNotEmpty(minTimeVol32bit)) {

						addResultEntry(waflOperationalMessageMap
								.get("wafl.precheck.vol.32bit.shapshot")
								.getResultEntry("warn.32bit.snapshot")
								.withAffectedCommonResources(
										AffectedResourceUtils.get7ModeVolumeARs(
												get7ModeVfilerAR(),
												minTimeVol32bit, getTransCandidateVolumeVsAggregateMap())));

					}

				}
			}
		} catch (ZapiExecutionException e) {
			// Every fetch in this method happens before its addResultEntry calls, so a failure in
			// any branch leaves only this single vfiler-level zapi entry for the check.
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.vol.32bit")
					.getResultEntry("failure.zapi")
					.withMessageOptions(e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));

		}
	}

	/**
	 * @throws TransitionOperationException
	 */
	private void precheckDirConversion() throws TransitionOperationException {
		// Nothing is added when no cluster is in the session. Otherwise the cluster version only
		// picks between two success results, and no 7-Mode call is made.
		if (isClusterInfoAdded()) {
			if (StorageSystemVersionUtils
					.isClusterFSorLaterRelease(getSessionInfoCache()
							.getClusterModeVersion())) {
				addResultEntry(waflOperationalMessageMap
						.get("wafl.directory.convert")
						.getResultEntry("success.fs.x")
						.withAffectedCommonResources(get7ModeVfilerARs()));
			} else {
				addResultEntry(waflOperationalMessageMap
						.get("wafl.directory.convert")
						.getResultEntry("success")
						.withAffectedCommonResources(get7ModeVfilerARs()));
			}
		}
	}

	/**
	 * @throws CredentialBankException
	 *             , TransitionOperationException
	 */
	private void checkQuotaInfo() throws CredentialBankException,
			TransitionOperationException {
		// A set, so the same qtree target appearing in two rules is reported once.
		Set<AffectedObject> invalidQtreePaths = new HashSet<AffectedObject>();
		// A key-set view of the candidate volumes, used to keep rules for volumes outside the
		// transition from being flagged.
		Set<String> volList7Mode = getTransCandidate7ModeVolsInfoMap().keySet();

		try {
			// All quota rules are fetched at once, including those for volumes that are not
			// candidates.
			List<QuotaEntry> quotaEntryList = getOnTapWafl7ModeOps()
					.fetchQuotaRules();
			if (!CollectionUtils.isEmpty(quotaEntryList)) {
				// Evaluated once before the loop; when it is true, the condition below can never
				// hold and no rule is flagged.
				boolean isLBOrLaterReleaseCluster = StorageSystemVersionUtils
						.isClusterLBorLaterRelease(getSessionInfoCache()
								.getClusterModeVersion());
				for (QuotaEntry quotaEntry : quotaEntryList) {
					String quotaType = quotaEntry.getQuotaType();
					String quotaTarget = quotaEntry.getQuotaTarget();
					String quotaVolume = quotaEntry.getVolume();
					// Example: a "tree" rule on candidate volume v1 whose target contains "," is
					// flagged when the cluster is before the LB release; a "user" rule, or a rule
					// on a non-candidate volume, is not.
					if (!isLBOrLaterReleaseCluster
							&& volList7Mode.contains(quotaVolume)
							&& StringUtils.equals("tree", quotaType)
							&& quotaTarget.contains(",")) {
						invalidQtreePaths.add(new AffectedObject(EObjectType.QTREE_7MODE,
								quotaTarget));
					}
				}
			}

			// One entry covers all flagged targets; the resources are grouped by volume and qtree
			// from the qtree paths.
			if (CollectionUtils.isNotEmpty(invalidQtreePaths)) {
				addResultEntry(waflOperationalMessageMap
						.get("wafl.quota.policy.precheck")
						.getResultEntry("failure")
						.withAffectedCommonResources(
								AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
										get7ModeVfilerAR(),
										invalidQtreePaths, getTransCandidateVolumeVsAggregateMap())));
			}
		} catch (ZapiExecutionException e) {
			// A failed rule fetch yields only this entry, because invalidQtreePaths can gain items
			// only after a successful fetch.
			addResultEntry(waflOperationalMessageMap
					.get("wafl.quota.policy.precheck")
					.getResultEntry("failure.zapi")
					.withMessageOptions(e.getErrorCode(), e.getMessage())
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

	/**
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private void checkVolOptions() throws TransitionOperationException,
			CredentialBankException, TransitionSessionException {
		// Lists rather than sets: a volume is added once for each matching option entry in its
		// response.
		List<AffectedObject> noI2pOnVolumes = new ArrayList<AffectedObject>();
		List<AffectedObject> nvFailOnVolumes = new ArrayList<AffectedObject>();
		List<AffectedObject> svoOnVolumes = new ArrayList<AffectedObject>();

		// Volumes whose option read failed, each carrying its exception through
		// get7ModeVolumeExceptionAO.
		Collection<AffectedObject> failedVols = new HashSet<AffectedObject>();

		List<VolumeOptionInfo> volOptions;
		for (Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
				.entrySet()) {
			String volName7Mode = volumeEntry.getKey();

			// On a read failure this returns an empty list, so the loop below is skipped and the
			// volume is recorded only in failedVols.
			volOptions = getVolumeOptions(volName7Mode, failedVols);
			Iterator<VolumeOptionInfo> volOptionsInfo = volOptions.iterator();
			while (volOptionsInfo.hasNext()) {
				VolumeOptionInfo volOptionInfo = volOptionsInfo.next();
				// Name and value must match exactly, e.g. "no_i2p" with "on"; "ON" or "off" does
				// not flag the volume. Both getters are called directly, so a null name or value
				// would throw.
				if (volOptionInfo.getName().equals("no_i2p")
						&& volOptionInfo.getValue().equals("on")) {
					noI2pOnVolumes.add(new AffectedObject(EObjectType.VOL_7MODE,
							volName7Mode));
				}
				if (volOptionInfo.getName().equals("nvfail")
						&& volOptionInfo.getValue().equals("on")) {
					nvFailOnVolumes.add(new AffectedObject(EObjectType.VOL_7MODE,
							volName7Mode));
				}
				if (volOptionInfo.getName().equals("svo_enable")
						&& volOptionInfo.getValue().equals("on")) {
					svoOnVolumes.add(new AffectedObject(EObjectType.VOL_7MODE,
							volName7Mode));
				}
			}
		}

		// The read-failure entry is added before the three option entries.
		if (CollectionUtils.isNotEmpty(failedVols)) {
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.voloption.info.read")
					.getResultEntry("failure")
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumeARs(
									get7ModeVfilerAR(), failedVols, getTransCandidateVolumeVsAggregateMap())));
		}
		// Each option gets its own entry, and only when its list is non-empty.
		addResultEntries(noI2pOnVolumes, nvFailOnVolumes, svoOnVolumes);
	}

	/**
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	@SuppressWarnings("deprecation")
	private void precheckVolumesDedupeAndCompression()
			throws TransitionSessionException, CredentialBankException,
			TransitionOperationException {
		StorageSystemVersion sevenModeVersion = getSessionInfoCache()
				.getSevenModeVersion();
		// Runs only when the 7-Mode system is a BR or IC release; other releases add nothing.
		if (StorageSystemVersionUtils.is7ModeBRRelease(sevenModeVersion)
				|| StorageSystemVersionUtils.is7ModeICRelease(sevenModeVersion)) {
			try {
				// A single call returns SIS status for all volumes, keyed by volume path.
				Map<String, DenseStatus> volumesSisStatusMap = getOnTapDpg7ModeOps()
						.fetchVolumesSisStatus();
				List<AffectedObject> sisVolumes = new ArrayList<AffectedObject>();
				for (Entry<String, VolumeInfo> entry : getTransCandidate7ModeVolsInfoMap()
						.entrySet()) {
					// The key is built as "/vol/<name>", e.g. "vol1" gives "/vol/vol1"; a map key
					// in any other form does not match.
					String sevenModeVolPath = "/vol/" + entry.getKey();
					// If a volume is found in the SIS status map which means it
					// already holds dedupe or compression enabled or sis
					// jobs,add it in AffectedObjects collection
					if (volumesSisStatusMap.get(sevenModeVolPath) != null) {
						// Presence of a non-null status is enough; the status content itself is
						// not inspected.
						sisVolumes.add(new AffectedObject(EObjectType.VOL_7MODE,
								entry.getKey()));

					}
				}

				if (CollectionUtils.isNotEmpty(sisVolumes)) {
					addResultEntry(waflOperationalMessageMap
							.get("volumes.sis.check")
							.getResultEntry("failure")
							.withAffectedCommonResources(
									AffectedResourceUtils.get7ModeVolumeARs(
											get7ModeVfilerAR(), sisVolumes, getTransCandidateVolumeVsAggregateMap())));
				}

			} catch (ZapiExecutionException e) {
				// Unlike the other zapi entries, the message options here start with the vFiler
				// system name before the error code and message.
				addResultEntry(waflOperationalMessageMap
						.get("volumes.sis.check")
						.getResultEntry("zapi.execution.exception")
						.withMessageOptions(getvFilerSystemName7Mode(),
								e.getErrorCode(), e.getMessage())
						.withAffectedCommonResources(get7ModeVfilerARs()));
			}
		}

	}

	/**
	 * @throws TransitionOperationException
	 */
	private void checkCloneVolumes() throws TransitionOperationException {
		List<AffectedObject> parentsWithNotAllClonesAddedToSession = new ArrayList<AffectedObject>();
		List<AffectedObject> clonesWithNoParentsAddedTOSession = new ArrayList<AffectedObject>();
		Collection<AffectedObject> cloneVolumes = new ArrayList<AffectedObject>();
		// Clone membership is tested against getVolumeMap's keys, not against the candidate map
		// iterated below.
		Set<String> vols7Mode = getVolumeMap().keySet();
		for (Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
				.entrySet()) {
			String vol7Mode = volumeEntry.getKey();
			VolumeInfo volInfo7Mode = volumeEntry.getValue();

			List<CloneChildInfo> cloneChilderns = volInfo7Mode
					.getCloneChildren();
			if (!CollectionUtils.isEmpty(cloneChilderns)) {
				// If a volume has clone children, note it when any of them
				// is not added to the session.

				for (CloneChildInfo cloneChild : cloneChilderns) {
					String cloneChildName = cloneChild.getCloneChildName();
					// Children with blank names are ignored rather than being treated as missing.
					if (StringUtils.isBlank(cloneChildName)) {
						continue;
					}
					if (!vols7Mode.contains(cloneChildName)) {
						// The loop breaks at the first child that is not in the volume map, so
						// each parent is added at most once.
						parentsWithNotAllClonesAddedToSession
								.add(AffectedObjectUtils
										.get7ModeVolumeAO(vol7Mode));
						break;
					}

				}
			}

			List<CloneParentInfo> cloneParents = volInfo7Mode.getCloneParent();
			if (!CollectionUtils.isEmpty(cloneParents)) {
				// Any volume with a clone-parent entry counts as a clone, even if every parent
				// name is blank.
				cloneVolumes.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
				for (CloneParentInfo cloneParent : cloneParents) {
					String cloneParentName = cloneParent.getParentVolumeName();
					if (StringUtils.isBlank(cloneParentName)) {
						continue;
					}
					if (!vols7Mode.contains(cloneParentName)) {
						// The break keeps each clone to one entry however many parents are
						// missing.
						clonesWithNoParentsAddedTOSession
								.add(AffectedObjectUtils
										.get7ModeVolumeAO(vol7Mode));
						break;
					}
				}
			}
		}
		// Clone volumes are reported only in the assessment flow; outside it this method adds no
		// entry.
		if (isAssessmentFlow() && CollectionUtils.isNotEmpty(cloneVolumes)) {
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.clone.parent.relationships.not.transitioned")
					.getResultEntry("failure.assessment")
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(),
									cloneVolumes, getTransCandidateVolumeVsAggregateMap())));
		}

	}

	/**
	 * @param volumeName
	 * @param failedVols
	 * @return
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private List<VolumeOptionInfo> getVolumeOptions(final String volumeName,
			final Collection<AffectedObject> failedVols)
			throws TransitionOperationException, CredentialBankException {
		// Starts empty so a failed call returns an empty list instead of null.
		List<VolumeOptionInfo> volOptions = new ArrayList<VolumeOptionInfo>();
		try {
			VolumeOptionsListInfoRequest volOptRequest = new VolumeOptionsListInfoRequest();
			volOptRequest.setVolume(volumeName);
			// One ZAPI call per volume, run against the 7-Mode system.
			VolumeOptionsListInfoResponse volOptResponse = getZapiRunners()
					.execute7ModeZapi(volOptRequest);
			volOptions = volOptResponse.getOptions();

		} catch (ZapiExecutionException e) {
			// The failure is recorded for the caller instead of being rethrown, so reading options
			// for the other volumes continues.
			failedVols.add(AffectedObjectUtils.get7ModeVolumeExceptionAO(
					volumeName, e));
		}
		return volOptions;
	}

	/**
	 * @param noI2pOnVolumes
	 * @param nvFailOnVolumes
	 * @param svoOnVolumes
	 * @throws TransitionOperationException
	 */
	private void addResultEntries(List<AffectedObject> noI2pOnVolumes,
			List<AffectedObject> nvFailOnVolumes,
			List<AffectedObject> svoOnVolumes)
			throws TransitionOperationException {

		// The option name passed last goes into the affected resources along with each volume.
		if (CollectionUtils.isNotEmpty(noI2pOnVolumes)) {
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.noi2p")
					.getResultEntry("failure")
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumesWithOptionARs(
									get7ModeVfilerAR(), noI2pOnVolumes, getTransCandidateVolumeVsAggregateMap(), "no_i2p")));

		}
		if (CollectionUtils.isNotEmpty(nvFailOnVolumes)) {
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.nvfail")
					.getResultEntry("failure")
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumesWithOptionARs(
									get7ModeVfilerAR(), nvFailOnVolumes, getTransCandidateVolumeVsAggregateMap(), "nvfail")));
		}
		if (CollectionUtils.isNotEmpty(svoOnVolumes)) {
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.snapvalidator")
					.getResultEntry("failure")
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumesWithOptionARs(
									get7ModeVfilerAR(), svoOnVolumes, getTransCandidateVolumeVsAggregateMap(), "svo_enable")));
		}

	}

	/**
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void checkQTreeInfo() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException {
		List<AffectedObject> qsmSourcePaths = new ArrayList<AffectedObject>();
		List<AffectedObject> qsmDestPaths = new ArrayList<AffectedObject>();
		List<AffectedObject> svSourcePaths = new ArrayList<AffectedObject>();
		List<AffectedObject> svDestPaths = new ArrayList<AffectedObject>();
		// One request object is reused; its volume is reset at the start of each iteration.
		QtreeListRequest qtreeListRequest = new QtreeListRequest();
		QtreeListResponse qtreeListResponse;
		// Volumes whose qtree listing failed, each carrying its exception.
		List<AffectedObject> forCBT = new ArrayList<AffectedObject>();
		// Qtrees whose owning vfiler differs from their volume's owning vfiler.
		List<AffectedObject> qtreeList = new ArrayList<AffectedObject>();

		for (Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
				.entrySet()) {
			VolumeInfo volInfo = volumeEntry.getValue();
			// The name is taken from VolumeInfo rather than from the map key.
			String volumeName = volInfo.getName();
			try {
				qtreeListRequest.setVolume(volumeName);
				qtreeListResponse = getZapiRunners()
						.execute7ModeZapi(qtreeListRequest);
				List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();
				// Volumes without qtrees skip all three qtree checks.
				if (CollectionUtils.isEmpty(qtreeInfoList)) {
					continue;
				}
				// The owning-vfiler check runs only when the session's vfiler is "vfiler0" and
				// MultiStore is licensed.
				if (getVfiler().equals("vfiler0")
						&& getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
					precheckQTreeOwningVfilerInfo(volInfo, qtreeInfoList,
							qtreeList);
				}
				// Separate inner try blocks keep a QSM failure from skipping the snapvault check
				// for the same volume. Each volume whose check fails adds its own zapi entry, so
				// one run can produce several.
				try {
					precheckQTreeQsmInfo(volInfo, qtreeInfoList,
							qsmSourcePaths, qsmDestPaths);
				} catch (ZapiExecutionException e) {
					addResultEntry(waflOperationalMessageMap.get(
							"wafl.precheck.qsmbreak")
							.getResultEntry("zapi.execution.fail")
							.withMessageOptions(e.getErrorCode(), e.getMessage())
							.withAffectedCommonResources(get7ModeVfilerARs()));
					
				}
				try{
					precheckQTreeSnapvaultInfo(volInfo, qtreeInfoList,
							svSourcePaths, svDestPaths);
				} catch (ZapiExecutionException e) {
					addResultEntry(waflOperationalMessageMap
							.get("wafl.snapvault.check")
							.getResultEntry("zapi.failure")
							.withMessageOptions(e.getErrorCode(), e.getMessage())
							.withAffectedCommonResources(get7ModeVfilerARs()));
				}

			} catch (ZapiExecutionException e) {
				// Reached when listing qtrees, or the MultiStore licence check, fails; such
				// volumes are collected and reported together after the loop.
				forCBT.add(AffectedObjectUtils.get7ModeVolumeAO(volumeName, e));
			}

		}
		Collection<AffectedCommonResource> affectedResources;
		// Entries are added in a fixed order: owning vfiler, read failures, QSM source, QSM
		// destination, snapvault source, snapvault destination.
		if (CollectionUtils.isNotEmpty(qtreeList)) {
			affectedResources = AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
					get7ModeVfilerAR(), qtreeList, getTransCandidateVolumeVsAggregateMap());
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.qtreeowningvfiler")
					.getResultEntry("failure")
					.withAffectedCommonResources(affectedResources));
		}
		if (CollectionUtils.isNotEmpty(forCBT)) {
			// The vFiler system name goes into the description, not the message options as in the
			// other zapi entries.
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.qtree.info.read")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(getvFilerSystemName7Mode())
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumeARs(
									get7ModeVfilerAR(), forCBT, getTransCandidateVolumeVsAggregateMap())));
		}
		if (CollectionUtils.isNotEmpty(qsmSourcePaths)) {
			// QSM source and destination qtrees get separate results of the same message.
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.qsmbreak").getResultEntry("failure.source.qsm")
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
									get7ModeVfilerAR(), qsmSourcePaths, getTransCandidateVolumeVsAggregateMap())));
		}

		if (CollectionUtils.isNotEmpty(qsmDestPaths)) {
			addResultEntry(waflOperationalMessageMap
					.get("wafl.precheck.qsmbreak").getResultEntry("failure.dest.qsm")
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
									get7ModeVfilerAR(), qsmDestPaths, getTransCandidateVolumeVsAggregateMap())));
		}
		if (CollectionUtils.isNotEmpty(svSourcePaths)) {
			// Snapvault source and destination qtrees likewise get separate results.
			addResultEntry(waflOperationalMessageMap
					.get("wafl.snapvault.check")
					.getResultEntry("source.qtrees")
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
									get7ModeVfilerAR(), svSourcePaths, getTransCandidateVolumeVsAggregateMap())));
		}
		if (CollectionUtils.isNotEmpty(svDestPaths)) {
			addResultEntry(waflOperationalMessageMap
					.get("wafl.snapvault.check")
					.getResultEntry("destination.qtrees")
					.withAffectedCommonResources(
							AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
									get7ModeVfilerAR(), svDestPaths, getTransCandidateVolumeVsAggregateMap())));
		}
	}

	/**
	 * @param volInfo
	 * @param qtreeInfoList
	 * @param qtreeList
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 */
	private void precheckQTreeOwningVfilerInfo(final VolumeInfo volInfo,
			final List<QtreeInfo> qtreeInfoList,
			final List<AffectedObject> qtreeList)
			throws TransitionSessionException, TransitionOperationException {
		String volumeName = volInfo.getName();
		// When the volume's owning vfiler is null, no qtree of this volume can be flagged.
		String filer7Mode = volInfo.getOwningVfiler();
		for (QtreeInfo qtreeInfo : qtreeInfoList) {
			// Example: volume owned by vf1 with qtree q1 owned by vf2 is flagged; if either owner
			// is null or the qtree name is blank, it is not.
			if (!StringUtils.isBlank(qtreeInfo.getQtree())
					&& (null != filer7Mode)
					&& (null != qtreeInfo.getOwningVfiler())
					&& !StringUtils.equals(qtreeInfo.getOwningVfiler(),
							filer7Mode)) {
				// The path is built by CommonUtil.getFullQtreePath, unlike the QSM and snapvault
				// checks, which concatenate "/vol/" paths themselves.
				qtreeList.add(new AffectedObject(EObjectType.QTREE_7MODE,
						CommonUtil.getFullQtreePath(volumeName, qtreeInfo.getQtree())));
			}
		}
	}

	/**
	 * @param volInfo
	 * @param qtreeInfoList
	 * @param qsmSourcePaths
	 * @param qsmDestPaths
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException 
	 */
	private void precheckQTreeQsmInfo(final VolumeInfo volInfo,
			final List<QtreeInfo> qtreeInfoList,
			final List<AffectedObject> qsmSourcePaths,
			final List<AffectedObject> qsmDestPaths)
			throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
		SnapmirrorStatusInfo destRelation;
		String volumeName = volInfo.getName();
		// Each qtree needs two fetches. An exception on one qtree stops the loop for the rest of
		// this volume, while paths already added stay in the caller's lists.
		for (QtreeInfo qtreeInfo : qtreeInfoList) {
			if (!StringUtils.isBlank(qtreeInfo.getQtree())) {
				// E.g. volume "v1" and qtree "q1" give "/vol/v1/q1".
				String qtreePath = "/vol/" + volumeName + "/"
						+ qtreeInfo.getQtree();
				// Any source relation at all marks the qtree as a QSM source.
				if (!CollectionUtils.isEmpty(getOnTapDpg7ModeOps()
						.fetchSnapmirrorSourceRelations(qtreePath))) {
					qsmSourcePaths.add(new AffectedObject(EObjectType.QTREE_7MODE,
							qtreePath));
				}
				destRelation = getOnTapDpg7ModeOps()
						.fetchSnapmirrorDestinationRelation(qtreePath);
				// A destination relation in any state other than "broken-off" marks the qtree; a
				// qtree can appear in both the source and destination lists.
				if (destRelation != null
						&& !("broken-off".equals(destRelation.getState()))) {
					qsmDestPaths.add(new AffectedObject(EObjectType.QTREE_7MODE,
							qtreePath));

				}
			}
		}
	}

	/**
	 * @param volInfo
	 * @param qtreeInfoList
	 * @param svSourcePaths
	 * @param svDestPaths
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException 
	 */
	private void precheckQTreeSnapvaultInfo(final VolumeInfo volInfo,
			final List<QtreeInfo> qtreeInfoList,
			final List<AffectedObject> svSourcePaths,
			final List<AffectedObject> svDestPaths)
			throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
		SnapvaultStatusInfo destinationRelation;
		String volumeName = volInfo.getName();
		// Follows the same pattern as the QSM check, with snapvault relations in place of
		// snapmirror ones; an exception likewise ends the loop for the remaining qtrees of this
		// volume.
		for (QtreeInfo qtreeInfo : qtreeInfoList) {
			if (StringUtils.isNotBlank(qtreeInfo.getQtree())) {
				String locationName = "/vol/" + volumeName + "/"
						+ qtreeInfo.getQtree();
				List<SnapvaultStatusInfo> sourceRelations = getOnTapDpg7ModeOps()
						.fetchSnapvaultSourceRelations(locationName);

				if (!CollectionUtils.isEmpty(sourceRelations)) {
					svSourcePaths.add(new AffectedObject(EObjectType.QTREE_7MODE,
							locationName));
				}
				destinationRelation = getOnTapDpg7ModeOps()
						.fetchSnapvaultDestinationRelation(locationName);
				// A destination relation counts unless its state is exactly "broken-off"; a null
				// relation means the qtree is not a snapvault destination.
				if (null != destinationRelation
						&& !("broken-off".equals(destinationRelation.getState()))) {
					svDestPaths.add(new AffectedObject(EObjectType.QTREE_7MODE,
							locationName));
				}
			}
		}
	}
}
