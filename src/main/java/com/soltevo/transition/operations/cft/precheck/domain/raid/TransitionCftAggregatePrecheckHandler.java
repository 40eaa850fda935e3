/*
 * Runs the aggregate prechecks for a pair of 7-Mode source controllers and two target cluster
 * nodes, and collects every finding in one RAID result container that is printed when the run
 * ends. execute calls five stages in a fixed order: per-disk RAID state, per-aggregate state,
 * duplicate UUIDs, space, and count limits. The per-aggregate stage fills a shared map of each
 * controller's aggregates, which the UUID and space stages then read, so it must run first. The
 * stages that fetch data go through ZAPI operations, turn matches into affected objects, and
 * record a ZAPI failure as its own result entry instead of stopping the run.
 */
package com.soltevo.transition.operations.cft.precheck.domain.raid;

import com.soltevo.ontap.api.aggr.Aggr64bitUpgradeInfo;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.aggr.AggrRaidAttributes;
import com.soltevo.ontap.api.aggr.PlexAttributes;
import com.soltevo.ontap.api.aggr.PlexInfo;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.storagedisk.DiskAggregateInfo;
import com.soltevo.ontap.api.storagedisk.DiskInventoryInfo;
import com.soltevo.ontap.api.storagedisk.DiskRaidInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.cft.enums.OntapAggregateRAIDStatus;
import com.soltevo.transition.common.cft.enums.OntapDiskContainerTypeEnum;
import com.soltevo.transition.common.constants.AggregateStateConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeControllerOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CftRaidPrechecksResultContainer;
import com.soltevo.transition.operations.result.container.generated.CftRaidPrechecksResultContainer.ResultType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds state for a single run: the result container and the aggregate map both accumulate across
 * stages and are never cleared, so one instance serves one precheck run.
 */
public class TransitionCftAggregatePrecheckHandler extends TransitionCftPrecheckAbstractOp {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionCftAggregatePrecheckHandler.class);
	/**
	 * Upper bound on the sum of aggregates counted on both 7-Mode controllers and both target
	 * nodes; doMaxAggrCheck reports only when the sum is strictly greater.
	 */
	private static final int MAX_NUMBER_OF_AGGREGATES_ALLOWED_ON_CLUSTER_NODES = 200;
	/**
	 * Upper bound on the sum of raid groups over both 7-Mode controllers and both target nodes;
	 * doMaxRaidGroupCheck reports only when the sum is strictly greater.
	 */
	private static final int MAX_NUMBER_OF_RAID_GROUPS_ON_CLUSTER_NODES = 400;
	/**
	 * checkForSSDFreeSpace flags an aggregate when its free SSD share falls strictly below this
	 * percentage, so 4.5 percent free is flagged and exactly 5 is not.
	 */
	private static final int MIN_NEEDED_SSD_SPACE_PERCENT = 5;
	/**
	 * Outer key is the controller host name, inner key the aggregate name.
	 * doAggregatePrecheckForEachController stores only entries of type "aggr" here, and the UUID
	 * and space checks read them, so those checks see an empty inner map for a controller whose
	 * aggregate fetch failed.
	 */
	private final Map<String, Map<String, AggrInfo>> controllerToAggrNameToAggrInfoMap = new HashMap<>();
	/**
	 * Every stage adds to this container; execute prints it once in its finally block.
	 */
	private final CftRaidPrechecksResultContainer raidResultContainer;
	/**
	 * Chooses between the cutover/export and the planning variants of the space result types; see
	 * isCutoverPrecheck.
	 */
	private final TransitionOperation operation;

	public TransitionCftAggregatePrecheckHandler(
			TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
			TransitionCft7ModeInfoCache sevenModeInfoCache,
			TransitionCftCModeInfoCache cModeInfoCache,
			TransitionJobHandle job, TransitionOperation operation)
			throws TransitionMessagesException {
		super(transitionCFTOperationsInfoCache, sevenModeInfoCache,
				cModeInfoCache, job);
		this.operation = operation;
		// Created per handler with the CFT migration type, so each handler starts with an empty
		// set of results.
		this.raidResultContainer = new CftRaidPrechecksResultContainer(
				MigrationType.CFT);
	}

	/**
	 * Returns the live inner map for a host name, creating and storing an empty one on first
	 * access, so callers can put into it directly and never receive null. Callers pass the
	 * controller host name, which is the key used everywhere else.
	 */
	public Map<String, AggrInfo> getControllerAggrMap(String controllerIP) {
		if (!controllerToAggrNameToAggrInfoMap.containsKey(controllerIP)) {
			controllerToAggrNameToAggrInfoMap.put(controllerIP,
					new HashMap<String, AggrInfo>());
		}

		return controllerToAggrNameToAggrInfoMap.get(controllerIP);
	}

	@Override
	public void execute() throws TransitionException {

		// When the project's 7-Mode controllers are halted, no check runs and nothing is printed,
		// because this return happens before the try whose finally prints.
		boolean areControllersHalted = TransitionCFTProjectUtil
				.are7ModeControllersHalted(getProjectCache().getProjectName());

		if (areControllersHalted) {
			return;
		}

		// Order matters: doAggregatePrechecks fills controllerToAggrNameToAggrInfoMap, which the
		// duplicate-UUID and space checks read afterwards. A checked exception from any stage
		// skips the later stages, but the finally block still prints what was collected so far.
		try {

			// set current operation
			getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_AGGREGATES);
			// Run prechecks for RAID on aggregate disks
			doAggregateDiskPrechecks();
			// Run prechecks for issues on Aggregate
			doAggregatePrechecks();
			// Run UUID related prechecks
			doDuplicateAggrUuidCheckForHaPair();
			// Run Aggregate Space Checks
			doAggregateSpaceChecks();
			// Run Limits checks
			doLimitsCheck();
		} finally {
			// print the result container
			raidResultContainer.print(getJob());
		}
	}

	/**
	 * Check related to Aggregate disks.
	 * 
	 * @throws CredentialBankException
	 */
	private void doAggregateDiskPrechecks() throws CredentialBankException {

		// Both controllers go through the same routine. A ZAPI failure on the first is recorded
		// and does not stop the second, while a CredentialBankException is not caught and ends the
		// stage.
		doAggregateDiskPrechecksForEachController(getProjectCache()
				.getControllerInfo1());
		doAggregateDiskPrechecksForEachController(getProjectCache()
				.getControllerInfo2());

	}

	/**
	 * Fetches every disk of one controller and sorts the disks that belong to an aggregate into
	 * four maps keyed by aggregate name. It then adds one result entry per aggregate for each
	 * non-empty category. A disk can land in several categories, for example one that is both
	 * prefailed and replacing.
	 */
	private void doAggregateDiskPrechecksForEachController(
			Controller7ModeInfo controllerInfo) throws CredentialBankException {
		try {
			// get the disks from controller
			Map<String, StorageDiskInfo> storageDiskInfoMap = getOnTap7ModeOps(
					controllerInfo.getHostName())
					.getOnTapStorage7ModeControllerOps()
					.fetchStorageDiskInfo();
			// A null or empty disk map produces no entries at all for this controller.
			if (MapUtils.isNotEmpty(storageDiskInfoMap)) {
				Map<String, List<AffectedObject>> aggrNameToOfflineDisksMap = new HashMap<>();
				Map<String, List<AffectedObject>> aggrNameToPreFailedDisksWithSpareMap = new HashMap<>();
				Map<String, List<AffectedObject>> aggrNameToPreFailedDisksWithoutSpareMap = new HashMap<>();
				Map<String, List<AffectedObject>> aggrNameToReplacingDisksMap = new HashMap<>();
				for (Map.Entry<String, StorageDiskInfo> diskEntry : storageDiskInfoMap
						.entrySet()) {
					StorageDiskInfo diskInfo = diskEntry.getValue();
					// Disks without RAID info are skipped; each helper then applies its own
					// aggregate-info and container-type filter.
					if (diskInfo.getDiskRaidInfo() != null) {
						DiskRaidInfo diskRaidInfo = diskInfo.getDiskRaidInfo();
						checkIfOfflineAggrDisk(diskInfo, diskRaidInfo,
								aggrNameToOfflineDisksMap);
						checkIfPrefailedDisk(diskInfo, diskRaidInfo,
								aggrNameToPreFailedDisksWithSpareMap,
								aggrNameToPreFailedDisksWithoutSpareMap);

						checkIfReplacingDisk(diskInfo, diskRaidInfo,
								aggrNameToReplacingDisksMap);
					}
				}

				// Check for OFFLINE Disks
				if (MapUtils.isNotEmpty(aggrNameToOfflineDisksMap)) {
					for (Map.Entry<String, List<AffectedObject>> entry : aggrNameToOfflineDisksMap
							.entrySet()) {
						AffectedCommonResource tempAcr = getACRForAggregate(
								controllerInfo, entry.getKey(),
								entry.getValue());
						raidResultContainer
								.addResultEntry(
										ResultType.AGGREGATE_CHECKS_OFFLINE_AGGREGATE_DISKS,
										tempAcr);
					}
				}

				// Check for prefailed disks Spare
				if (MapUtils.isNotEmpty(aggrNameToPreFailedDisksWithSpareMap)) {
					for (Map.Entry<String, List<AffectedObject>> entry : aggrNameToPreFailedDisksWithSpareMap
							.entrySet()) {
						AffectedCommonResource tempAcr = getACRForAggregate(
								controllerInfo, entry.getKey(),
								entry.getValue());
						raidResultContainer
								.addResultEntry(
										ResultType.AGGREGATE_CHECKS_PREFAILED_DISKS_WITH_SPARE,
										tempAcr);
					}
				}

				// Check for prefailed disks WITHOUT Spare
				if (MapUtils
						.isNotEmpty(aggrNameToPreFailedDisksWithoutSpareMap)) {
					for (Map.Entry<String, List<AffectedObject>> entry : aggrNameToPreFailedDisksWithoutSpareMap
							.entrySet()) {
						AffectedCommonResource tempAcr = getACRForAggregate(
								controllerInfo, entry.getKey(),
								entry.getValue());
						raidResultContainer
								.addResultEntry(
										ResultType.AGGREGATE_CHECKS_PREFAILED_DISKS_WITHOUT_SPARE,
										tempAcr);
					}
				}

				// Check for Replacing disks
				if (MapUtils.isNotEmpty(aggrNameToReplacingDisksMap)) {
					for (Map.Entry<String, List<AffectedObject>> entry : aggrNameToReplacingDisksMap
							.entrySet()) {
						AffectedCommonResource tempAcr = getACRForAggregate(
								controllerInfo, entry.getKey(),
								entry.getValue());
						raidResultContainer
								.addResultEntry(
										ResultType.AGGREGATE_CHECKS_REPLACING_DISKS,
										tempAcr);
					}
				}

			}
		} catch (ZapiExecutionException e) {
			// One failed disk fetch yields a single storage-system entry carrying the exception,
			// in place of any per-aggregate entries.
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setException(e);
			raidResultContainer
					.addResultEntry(
							ResultType.AGGREGATE_CHECKS_ZAPI_EXECUTION_EXCEPTION,
							tempAcr);
		}
	}

	/**
	 * Adds a disk to its aggregate's list when its container type equals the aggregate value and
	 * its aggregate info reports it offline. BooleanUtils.isTrue treats a null flag as not
	 * offline.
	 */
	private void checkIfOfflineAggrDisk(StorageDiskInfo diskInfo,
			DiskRaidInfo diskRaidInfo,
			Map<String, List<AffectedObject>> aggrNameToOfflineDisksMap) {
		if (diskRaidInfo.getDiskAggregateInfo() != null
				&& StringUtils.equals(
						OntapDiskContainerTypeEnum.AGGREGATE.getStringValue(),
						diskRaidInfo.getContainerType())) {

			DiskAggregateInfo diskAggregateInfo = diskRaidInfo
					.getDiskAggregateInfo();
			if (BooleanUtils.isTrue(diskAggregateInfo.isOffline())) {
				String aggregateName = diskAggregateInfo.getAggregateName();
				// Creates the list on first use, so each aggregate name maps to one list that
				// grows by one row per matching disk.
				if (!aggrNameToOfflineDisksMap.containsKey(aggregateName)) {
					aggrNameToOfflineDisksMap
							.put(diskAggregateInfo.getAggregateName(),
									new ArrayList<AffectedObject>());
				}
				aggrNameToOfflineDisksMap.get(aggregateName).add(
						getAOForDisk(EObjectType.DISK_INFO, diskInfo));
			}
		}
	}

	/**
	 * Prefailed aggregate disks are split by copy destination. A blank destination name sends the
	 * disk to the without-spare map, and any other name sends it to the with-spare map. A null
	 * prefailed flag counts as false.
	 */
	private void checkIfPrefailedDisk(
			StorageDiskInfo diskInfo,
			DiskRaidInfo diskRaidInfo,
			Map<String, List<AffectedObject>> aggrNameToPreFailedDisksWithSpareMap,
			Map<String, List<AffectedObject>> aggrNameToPreFailedDisksWithoutSpareMap) {
		if (diskRaidInfo.getDiskAggregateInfo() != null
				&& StringUtils.equals(
						OntapDiskContainerTypeEnum.AGGREGATE.getStringValue(),
						diskRaidInfo.getContainerType())) {
			DiskAggregateInfo diskAggregateInfo = diskRaidInfo
					.getDiskAggregateInfo();
			if (BooleanUtils.isTrue(diskAggregateInfo.isPrefailed())) {
				String aggregateName = diskAggregateInfo.getAggregateName();
				if (StringUtils.isBlank(diskAggregateInfo
						.getCopyDestinationName())) {
					if (!aggrNameToPreFailedDisksWithoutSpareMap
							.containsKey(aggregateName)) {
						aggrNameToPreFailedDisksWithoutSpareMap.put(
								aggregateName, new ArrayList<AffectedObject>());
					}
					aggrNameToPreFailedDisksWithoutSpareMap.get(aggregateName)
							.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
				} else {
					if (!aggrNameToPreFailedDisksWithSpareMap
							.containsKey(aggregateName)) {
						aggrNameToPreFailedDisksWithSpareMap.put(
								aggregateName, new ArrayList<AffectedObject>());
					}
					aggrNameToPreFailedDisksWithSpareMap.get(aggregateName)
							.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
				}
			}
		}
	}

	/**
	 * Same aggregate and container-type filter as the offline check, keyed on the replacing flag
	 * instead.
	 */
	private void checkIfReplacingDisk(StorageDiskInfo diskInfo,
			DiskRaidInfo diskRaidInfo,
			Map<String, List<AffectedObject>> aggrNameToReplacingDisksMap) {
		if (diskRaidInfo.getDiskAggregateInfo() != null
				&& StringUtils.equals(
						OntapDiskContainerTypeEnum.AGGREGATE.getStringValue(),
						diskRaidInfo.getContainerType())) {

			DiskAggregateInfo diskAggregateInfo = diskRaidInfo
					.getDiskAggregateInfo();
			if (BooleanUtils.isTrue(diskAggregateInfo.isReplacing())) {
				String aggregateName = diskAggregateInfo.getAggregateName();
				if (!aggrNameToReplacingDisksMap.containsKey(aggregateName)) {
					aggrNameToReplacingDisksMap
							.put(diskAggregateInfo.getAggregateName(),
									new ArrayList<AffectedObject>());
				}
				aggrNameToReplacingDisksMap.get(aggregateName).add(
						getAOForDisk(EObjectType.DISK_INFO, diskInfo));
			}
		}
	}

	/**
	 * Builds the disk row shown in results; the LinkedHashMap keeps the column order name, serial,
	 * shelf, bay. A missing inventory, or any missing field within it, is shown as "-", while the
	 * disk name is put as returned.
	 */
	private AffectedObject getAOForDisk(EObjectType objectType,
			StorageDiskInfo diskInfo) {
		LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
		String diskSerialNo = "-";
		String diskShelfID = "-";
		String diskShelfBay = "-";
		DiskInventoryInfo inventoryInfo = diskInfo.getDiskInventoryInfo();
		if (inventoryInfo != null) {
			diskSerialNo = inventoryInfo.getSerialNumber() != null ? inventoryInfo
					.getSerialNumber() : "-";
			diskShelfID = inventoryInfo.getShelf() != null ? inventoryInfo
					.getShelf() : "-";
			diskShelfBay = inventoryInfo.getShelfBay() != null ? inventoryInfo
					.getShelfBay() : "-";
		}
		subaffectedObjectsMap.put("Disk Name", diskInfo.getDiskName());
		subaffectedObjectsMap.put("Disk Serial Number", diskSerialNo);
		subaffectedObjectsMap.put("Disk Shelf ID", diskShelfID);
		subaffectedObjectsMap.put("Disk Shelf Bay", diskShelfBay);
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * Starts from the controller's storage-system resource and narrows it to one aggregate with
	 * its affected objects. It is also reused by the 32-bit snapshot check, where the objects are
	 * snapshots.
	 */
	private AffectedCommonResource getACRForAggregate(
			Controller7ModeInfo controllerInfo, String aggregateName,
			List<AffectedObject> affectedObjects) {
		AffectedCommonResource acr = getACRForStorageSystem(controllerInfo);
		acr.setAggregate(aggregateName);
		acr.setAffectedObjects(affectedObjects);
		return acr;
	}

	/**
	 * 
	 * Checks related to Aggregates.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws JobManagerException
	 * @throws TransitionMessagesException
	 * @throws TransitionSessionException
	 */
	private void doAggregatePrechecks() throws CredentialBankException,
			TransitionOperationException, JobManagerException,
			TransitionMessagesException, TransitionSessionException {
		// As in the disk stage, each controller is checked on its own, and a ZAPI failure on one
		// does not stop the other.
		doAggregatePrecheckForEachController(getProjectCache()
				.getControllerInfo1());
		doAggregatePrecheckForEachController(getProjectCache()
				.getControllerInfo2());
	}

	/**
	 * Fetches one controller's aggregates, records every entry of type "aggr" in the shared map
	 * and runs fourteen checks on each. Findings are gathered per check across all aggregates,
	 * then added as one result entry per non-empty check for the whole controller, not one per
	 * aggregate.
	 */
	private void doAggregatePrecheckForEachController(
			Controller7ModeInfo controllerInfo) throws CredentialBankException,
			TransitionSessionException {
		try {
			// get the aggregates from controller
			OnTapWafl7ModeControllerOps wafControllerOps = getOnTap7ModeOps(
					controllerInfo.getHostName())
					.getOnTapWafl7ModeControllerOps();
			Map<String, AggrInfo> aggrInfoMap = wafControllerOps
					.fetchAggregatesInfoMap();
			// A null or empty aggregate map adds nothing to the shared map, so the later space and
			// UUID checks find no aggregates for this host.
			if (MapUtils.isNotEmpty(aggrInfoMap)) {
				List<AffectedObject> aggregatesNotOnlineAOs = new ArrayList<>();
				List<AffectedObject> aggregatesInReconstructionAOs = new ArrayList<>();
				List<AffectedObject> aggregatesInIroningAOs = new ArrayList<>();
				List<AffectedObject> copyingAggregatesAOs = new ArrayList<>();
				List<AffectedObject> growingAggregatesAOs = new ArrayList<>();
				List<AffectedObject> degradedAggregatesAOs = new ArrayList<>();
				List<AffectedObject> foreignAggregatesAOs = new ArrayList<>();
				List<AffectedObject> syncMirrorAggregatesAOs = new ArrayList<>();
				List<AffectedObject> aggrsOf32BitFormatAOs = new ArrayList<>();
				List<AffectedObject> aggrsWith32To64BitUpgardeInProgressAOs = new ArrayList<>();
				List<AffectedObject> snaplockAggregatesAOs = new ArrayList<>();
				List<AffectedObject> inconsistentAggregatesAOs = new ArrayList<>();
				List<AffectedObject> zcsAggregatesAOs = new ArrayList<>();
				List<AffectedCommonResource> aggrsWith32BitSnapshotACR = new ArrayList<>();

				for (Map.Entry<String, AggrInfo> aggrEntry : aggrInfoMap
						.entrySet()) {
					AggrInfo aggrInfo = aggrEntry.getValue();
					// Entries of any other type, for example "trad", are neither stored nor
					// checked.
					if (StringUtils.equals("aggr",
							aggrInfo.getType())) {
						// Get aggregateInfo for use in "Aggregate Space Checks"
						// checks
						getControllerAggrMap(controllerInfo.getHostName()).put(
								aggrInfo.getName(), aggrInfo);

						// Storing into the shared map happens before any check, so aggregates
						// already visited stay stored even if a later call throws.
						checkIfAggrNotOnline(aggrInfo, aggregatesNotOnlineAOs);
						checkIfAggrInReconstruct(aggrInfo,
								aggregatesInReconstructionAOs);
						checkIfAggrInIroning(aggrInfo,
								aggregatesInIroningAOs);
						checkIfAggrInCopying(aggrInfo, copyingAggregatesAOs);
						checkIfAggrIsGrowing(aggrInfo, growingAggregatesAOs);
						checkIfAggrIsDegraded(aggrInfo, degradedAggregatesAOs);
						checkIfAggrIsForeign(aggrInfo, foreignAggregatesAOs);
						checkIfAggrInSyncMirror(aggrInfo,
								syncMirrorAggregatesAOs);
						checkIfAggrIs32Bit(aggrInfo, aggrsOf32BitFormatAOs);
						checkIfAggr32To64BitUpgradeIsInProgress(aggrInfo,
								aggrsWith32To64BitUpgardeInProgressAOs);
						checkIfAggrIsSnaplock(aggrInfo, snaplockAggregatesAOs);
						checkIfAggrIsInconsistent(aggrInfo,
								inconsistentAggregatesAOs);
						checkIfAggrIsZCSAggr(aggrInfo, zcsAggregatesAOs);
						// Unlike the other checks, this one makes a further ZAPI call per online
						// aggregate. If that call throws ZapiExecutionException, the loop ends,
						// none of this controller's aggregate findings are added, and only the
						// exception entry below is recorded.
						checkIfAggrHas32BitSnapshot(aggrInfo,
								aggrsWith32BitSnapshotACR, wafControllerOps,
								controllerInfo);
					}
				}

				// Aggregates Not Online
				if (CollectionUtils.isNotEmpty(aggregatesNotOnlineAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(aggregatesNotOnlineAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_AGGREGATES_NOT_ONLINE,
									tempAcr);
				}

				// Aggregates In Reconstruction
				if (CollectionUtils.isNotEmpty(aggregatesInReconstructionAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(aggregatesInReconstructionAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_AGGREGATES_IN_RECONSTRUCTION,
									tempAcr);
				}

				// Aggregates In Ironing
				if (CollectionUtils.isNotEmpty(aggregatesInIroningAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(aggregatesInIroningAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_AGGREGATES_IN_IRONING,
									tempAcr);
				}
				// Aggregates In Copying
				if (CollectionUtils.isNotEmpty(copyingAggregatesAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(copyingAggregatesAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_AGGREGATES_IN_COPYING,
									tempAcr);

				}

				// Growing aggregates
				if (CollectionUtils.isNotEmpty(growingAggregatesAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(growingAggregatesAOs);
					raidResultContainer.addResultEntry(
							ResultType.AGGREGATE_CHECKS_GROWING_AGGREGATES,
							tempAcr);

				}

				// Degraded Aggregates
				if (CollectionUtils.isNotEmpty(degradedAggregatesAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(degradedAggregatesAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_DEGRADED_AGGREGATES,
									tempAcr);

				}

				// Foreign Aggregates
				if (CollectionUtils.isNotEmpty(foreignAggregatesAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(foreignAggregatesAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_FOREIGN_AGGREGATES,
									tempAcr);

				}

				// Aggregates in SyncMirror
				if (CollectionUtils.isNotEmpty(syncMirrorAggregatesAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(syncMirrorAggregatesAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_AGGREGATES_IN_SYNC_MIRROR,
									tempAcr);

				}

				// Aggregates in 32-bit format
				if (CollectionUtils.isNotEmpty(aggrsOf32BitFormatAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(aggrsOf32BitFormatAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_AGGREGATES_IN_32_BIT_FORMAT,
									tempAcr);

				}

				// Aggregate whose upgrade from 32 bit to 64 bit is in progress
				if (CollectionUtils
						.isNotEmpty(aggrsWith32To64BitUpgardeInProgressAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(aggrsWith32To64BitUpgardeInProgressAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_AGGREGATES_UPGRADE_FROM_32_TO_64_BIT_IN_PROGRESS,
									tempAcr);

				}

				// Snaplock Aggregates
				if (CollectionUtils.isNotEmpty(snaplockAggregatesAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(snaplockAggregatesAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_SNAPLOCK_AGGREGATES,
									tempAcr);

				}

				// Inconsistent Aggregates
				if (CollectionUtils.isNotEmpty(inconsistentAggregatesAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(inconsistentAggregatesAOs);
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_INCONSISTENT_AGGREGATES,
									tempAcr);

				}

				// ZCS Aggregates
				if (CollectionUtils.isNotEmpty(zcsAggregatesAOs)) {
					AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
					tempAcr.setAffectedObjects(zcsAggregatesAOs);
					raidResultContainer.addResultEntry(
							ResultType.AGGREGATE_CHECKS_ZCS_AGGREGATES,
							tempAcr);
				}

				// Aggregate with 32-bit Snapshot
				if (CollectionUtils.isNotEmpty(aggrsWith32BitSnapshotACR)) {
					raidResultContainer
							.addResultEntry(
									ResultType.AGGREGATE_CHECKS_AGGREGATES_WITH_32BIT_SNAPSHOT,
									aggrsWith32BitSnapshotACR);
				}

			}
		} catch (ZapiExecutionException e) {
			// Also reached when a snapshot fetch fails partway through, after some aggregates were
			// already stored in the shared map.
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setException(e);
			raidResultContainer
					.addResultEntry(
							ResultType.AGGREGATE_CHECKS_ZAPI_EXECUTION_EXCEPTION,
							tempAcr);
		}

	}

	/**
	 * Not online covers every state other than the online constant, including a null state; the
	 * row also shows the actual state.
	 */
	private void checkIfAggrNotOnline(AggrInfo aggrInfo,
			List<AffectedObject> aggregatesNotOnlineAOs) {
		if (!isAggrOnline(aggrInfo)) {
			aggregatesNotOnlineAOs.add(getAOForAggregateNotOnline(
					EObjectType.AGGR_7MODE, aggrInfo));
		}
	}

	/**
	 * The RAID status is a comma-separated list. After splitting and trimming, the check needs an
	 * exact element match, so a status "a, b" becomes ["a","b"] and a partial word does not count.
	 * A blank status never matches.
	 */
	private void checkIfAggrInReconstruct(AggrInfo aggrInfo,
			List<AffectedObject> aggregatesInReconstructionAOs) {
		if (StringUtils.isNotBlank(aggrInfo.getRaidStatus())) {
			List<String> raidStatusList = CommonUtil
					.getArrayAsListAfterTrim(aggrInfo.getRaidStatus().split(
							","));
			if (raidStatusList.contains(OntapAggregateRAIDStatus.RECONSTRUCT
					.getRaidStatusAsString())) {
				aggregatesInReconstructionAOs.add(getAOForAggregate(
						EObjectType.AGGR_7MODE, aggrInfo));
			}
		}
	}

	/**
	 * Same parsing as checkIfAggrInReconstruct, matching the ironing status element.
	 */
	private void checkIfAggrInIroning(AggrInfo aggrInfo,
			List<AffectedObject> aggregatesInIroningAOs) {
		if (StringUtils.isNotBlank(aggrInfo.getRaidStatus())) {
			List<String> raidStatusList = CommonUtil
					.getArrayAsListAfterTrim(aggrInfo.getRaidStatus().split(
							","));
			if (raidStatusList.contains(OntapAggregateRAIDStatus.IRONING
					.getRaidStatusAsString())) {
				aggregatesInIroningAOs.add(getAOForAggregate(
						EObjectType.AGGR_7MODE, aggrInfo));
			}
		}
	}

	/**
	 * Same parsing as checkIfAggrInReconstruct, matching the copying status element.
	 */
	private void checkIfAggrInCopying(AggrInfo aggrInfo,
			List<AffectedObject> copyingAggregatesAOs) {
		if (StringUtils.isNotBlank(aggrInfo.getRaidStatus())) {
			List<String> raidStatusList = CommonUtil
					.getArrayAsListAfterTrim(aggrInfo.getRaidStatus().split(
							","));
			if (raidStatusList.contains(OntapAggregateRAIDStatus.COPYING
					.getRaidStatusAsString())) {
				copyingAggregatesAOs.add(getAOForAggregate(
						EObjectType.AGGR_7MODE, aggrInfo));
			}
		}
	}

	/**
	 * Same parsing as checkIfAggrInReconstruct, matching the growing status element.
	 */
	private void checkIfAggrIsGrowing(AggrInfo aggrInfo,
			List<AffectedObject> growingAggregatesAOs) {
		if (StringUtils.isNotBlank(aggrInfo.getRaidStatus())) {
			List<String> raidStatusList = CommonUtil
					.getArrayAsListAfterTrim(aggrInfo.getRaidStatus().split(
							","));
			if (raidStatusList.contains(OntapAggregateRAIDStatus.GROWING
					.getRaidStatusAsString())) {
				growingAggregatesAOs.add(getAOForAggregate(
						EObjectType.AGGR_7MODE, aggrInfo));
			}
		}
	}

	/**
	 * Same parsing as checkIfAggrInReconstruct, matching the degraded status element.
	 */
	private void checkIfAggrIsDegraded(AggrInfo aggrInfo,
			List<AffectedObject> degradedAggregatesAOs) {
		if (StringUtils.isNotBlank(aggrInfo.getRaidStatus())) {
			List<String> raidStatusList = CommonUtil
					.getArrayAsListAfterTrim(aggrInfo.getRaidStatus().split(
							","));
			if (raidStatusList.contains(OntapAggregateRAIDStatus.DEGRADED
					.getRaidStatusAsString())) {
				degradedAggregatesAOs.add(getAOForAggregate(
						EObjectType.AGGR_7MODE, aggrInfo));
			}
		}
	}

	/**
	 * Same parsing as checkIfAggrInReconstruct, matching the foreign status element.
	 */
	private void checkIfAggrIsForeign(AggrInfo aggrInfo,
			List<AffectedObject> foreignAggregatesAOs) {
		if (StringUtils.isNotBlank(aggrInfo.getRaidStatus())) {
			List<String> raidStatusList = CommonUtil
					.getArrayAsListAfterTrim(aggrInfo.getRaidStatus().split(
							","));
			if (raidStatusList.contains(OntapAggregateRAIDStatus.FOREIGN
					.getRaidStatusAsString())) {
				foreignAggregatesAOs.add(getAOForAggregate(
						EObjectType.AGGR_7MODE, aggrInfo));
			}
		}
	}

	/**
	 * An aggregate with more than one plex is reported as mirrored. A null plex count or a count
	 * of 1 is not reported.
	 */
	private void checkIfAggrInSyncMirror(AggrInfo aggrInfo,
			List<AffectedObject> syncMirrorAggregatesAOs) {
		if ((aggrInfo.getPlexCount() != null)
				&& (aggrInfo.getPlexCount().intValue() > 1)) {
			syncMirrorAggregatesAOs.add(getAOForAggregatesInSyncMirror(
					EObjectType.AGGR_7MODE, aggrInfo));
		}
	}

	/**
	 * Exact, case-sensitive match on block type "32_bit"; a null block type is not reported.
	 */
	private void checkIfAggrIs32Bit(AggrInfo aggrInfo,
			List<AffectedObject> aggrsOf32BitFormatAOs) {
		if (StringUtils.equals("32_bit",
				aggrInfo.getBlockType())) {
			aggrsOf32BitFormatAOs.add(getAOForAggregate(
					EObjectType.AGGR_7MODE, aggrInfo));
		}
	}

	/**
	 * Needs both the upgrade info and its status to be present; only a block format of exactly
	 * "upgrading" is reported.
	 */
	private void checkIfAggr32To64BitUpgradeIsInProgress(AggrInfo aggrInfo,
			List<AffectedObject> aggrsWith32To64BitUpgardeInProgressAOs) {
		Aggr64bitUpgradeInfo upgradeInfo = aggrInfo.getAggr64bitUpgrade();
		if (upgradeInfo != null
				&& upgradeInfo.getStatus() != null
				&& StringUtils.equals("upgrading",
						upgradeInfo.getStatus().getBlockFormat())) {
			aggrsWith32To64BitUpgardeInProgressAOs.add(getAOForAggregate(
					EObjectType.AGGR_7MODE, aggrInfo));
		}
	}

	/**
	 * A null snaplock flag is treated as false.
	 */
	private void checkIfAggrIsSnaplock(AggrInfo aggrInfo,
			List<AffectedObject> snaplockAggregatesAOs) {
		if (BooleanUtils.isTrue(aggrInfo.isSnaplock())) {
			snaplockAggregatesAOs.add(getAOForAggregate(
					EObjectType.AGGR_7MODE, aggrInfo));
		}
	}

	/**
	 * A null inconsistent flag is treated as false.
	 */
	private void checkIfAggrIsInconsistent(AggrInfo aggrInfo,
			List<AffectedObject> inconsistentAggregatesAOs) {
		if (BooleanUtils.isTrue(aggrInfo.isInconsistent())) {
			inconsistentAggregatesAOs.add(getAOForAggregate(
					EObjectType.AGGR_7MODE, aggrInfo));
		}
	}

	/**
	 * Reports aggregates whose checksum style is exactly "zoned"; null does not match.
	 */
	private void checkIfAggrIsZCSAggr(AggrInfo aggrInfo,
			List<AffectedObject> zcsAggregatesAOs) {
		if (StringUtils.equals("zoned",
				aggrInfo.getChecksumStyle())) {
			zcsAggregatesAOs.add(getAOForAggregate(EObjectType.AGGR_7MODE,
					aggrInfo));

		}
	}

	/**
	 * Queries only online aggregates, fetching snapshots per aggregate name from the controller.
	 * Every snapshot whose block format is not exactly "64_bit" is listed, including one with a
	 * null format. An aggregate with at least one such snapshot yields one resource holding all of
	 * them.
	 */
	private void checkIfAggrHas32BitSnapshot(AggrInfo aggrInfo,
			List<AffectedCommonResource> aggrsWith32BitSnapshotACR,
			OnTapWafl7ModeControllerOps wafControllerOps,
			Controller7ModeInfo controllerInfo) throws CredentialBankException,
			ZapiExecutionException {
		if (isAggrOnline(aggrInfo)) {
			String aggregateName = aggrInfo.getName();
			List<SnapshotInfo> snapshots = wafControllerOps
					.fetchAggregateSnapshots(aggregateName);
			if (CollectionUtils.isNotEmpty(snapshots)) {
				List<AffectedObject> snapshotAOs = new ArrayList<>();
				for (SnapshotInfo snapshotInfo : snapshots) {
					String fsBlockFormat = snapshotInfo.getFsBlockFormat();

					if (!StringUtils.equals("64_bit",
							fsBlockFormat)) {
						snapshotAOs.add(getAOForSnapshot(snapshotInfo,
								EObjectType.SNAPSHOT_NAME));
					}
				}

				if (CollectionUtils.isNotEmpty(snapshotAOs)) {
					aggrsWith32BitSnapshotACR.add(getACRForAggregate(
							controllerInfo, aggregateName, snapshotAOs));
				}
			}

		}
	}

	/**
	 * Row for a not-online aggregate: the name plus the raw state, which may be null.
	 */
	private AffectedObject getAOForAggregateNotOnline(EObjectType objectType,
			AggrInfo aggrInfo) {
		LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
		subaffectedObjectsMap.put("Aggregate Name", aggrInfo.getName());
		subaffectedObjectsMap.put("State", aggrInfo.getState());
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * Plex count is shown as text, or "-" when null; the only caller passes aggregates whose count
	 * is above 1.
	 */
	private AffectedObject getAOForAggregatesInSyncMirror(
			EObjectType objectType, AggrInfo aggrInfo) {
		LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
		subaffectedObjectsMap.put("Aggregate Name", aggrInfo.getName());

		subaffectedObjectsMap
				.put("Plex Count", aggrInfo.getPlexCount() != null ? aggrInfo
						.getPlexCount().toString() : "-");
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * The block format is shown as returned, so a snapshot listed for a null format has a null
	 * value in that column.
	 */
	private AffectedObject getAOForSnapshot(SnapshotInfo snapshotInfo,
			EObjectType objectType) {
		LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
		subaffectedObjectsMap.put("Snapshot Copy Name", snapshotInfo.getName());
		subaffectedObjectsMap.put("Snapshot Block Format",
				snapshotInfo.getFsBlockFormat());

		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * Generic aggregate row used by most aggregate checks: name and UUID.
	 */
	private AffectedObject getAOForAggregate(EObjectType objectType,
			AggrInfo aggrInfo) {
		LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
		subaffectedObjectsMap.put("Aggregate Name", aggrInfo.getName());
		subaffectedObjectsMap.put("Aggregate UUID", aggrInfo.getUuid());

		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * The generic message entry is added before any controller is checked, so it appears even when
	 * both controllers fail their counter fetch.
	 */
	private void doAggregateSpaceChecks() throws CredentialBankException,
			TransitionSessionException {
		raidResultContainer
				.addResultEntry(ResultType.AGGR_FREE_SPACE_CHECK_GENERIC_MESSAGE_FOR_AGGR_SPACE);
		aggrSpacePrechecks(getProjectCache().getControllerInfo1());
		aggrSpacePrechecks(getProjectCache().getControllerInfo2());

	}

	/**
	 * Fetches seven per-aggregate counters in one call per controller. The SSD, free-space and
	 * snapshot-spill checks share that result, while the logical-space check uses the stored
	 * AggrInfo sizes instead.
	 */
	private void aggrSpacePrechecks(Controller7ModeInfo controllerInfo)
			throws CredentialBankException, TransitionSessionException {
		try {

			// Get count for Free Space in Each Aggregate
			List<String> countersToFetch = new ArrayList<>();
			countersToFetch.add("wv_fsinfo_blks_total");
			countersToFetch.add("wv_fsinfo_blks_used");

			countersToFetch.add("wv_fsinfo_ssdblks_total");
			countersToFetch.add("wv_fsinfo_ssdblks_used");
			countersToFetch.add("wv_fsinfo_blks_reserve");
			countersToFetch.add("wvblk_snap_reserve");
			countersToFetch
					.add("wv_fsinfo_blks_used_by_plane0");

			// The returned map is keyed by aggregate name, and each value maps a counter name to
			// its string value. A ZAPI failure here skips all four checks for this controller,
			// including the logical one that needs no counters.
			Map<String, Map<String, String>> aggregateCounters = fetchCounterValues(
					controllerInfo, countersToFetch);

			checkForSSDFreeSpace(aggregateCounters, controllerInfo);

			checkForAggrFreeSpace(aggregateCounters, controllerInfo);

			aggrSnapshotSpillPrecheck(aggregateCounters, controllerInfo);

			aggrLogicalSpacePrecheck(controllerInfo);

		} catch (ZapiExecutionException e) {
			AffectedCommonResource acr = getACRForStorageSystem(controllerInfo);
			acr.setException(e);
			raidResultContainer
					.addResultEntry(
							ResultType.AGGR_FREE_SPACE_CHECK_ZAPI_EXECUTION_EXCEPTION,
							acr);
		}

	}

	/**
	 * For each online aggregate with SSD counters, computes free SSD percent as 100 minus used
	 * over total. For example, used 96 and total 100 give 4.00 percent free, below the 5 percent
	 * floor, so the aggregate is flagged.
	 */
	private void checkForSSDFreeSpace(
			Map<String, Map<String, String>> aggregateCounters,
			Controller7ModeInfo controllerInfo) {

		List<AffectedObject> usedMoreThanAllowedAOs = new ArrayList<>();
		List<AffectedObject> failedToVerifyAOs = new ArrayList<>();
		if (MapUtils.isNotEmpty(aggregateCounters)) {
			Map<String, AggrInfo> controllerAggrMap = getControllerAggrMap(controllerInfo
					.getHostName());

			for (Map.Entry<String, Map<String, String>> entry : aggregateCounters
					.entrySet()) {
				String aggrName = entry.getKey();
				Map<String, String> ssdInfo = entry.getValue();
				// A counter entry with no AggrInfo stored for this host gets a null state and is
				// skipped, as is any aggregate that is not online.
				AggrInfo aggrInfo = controllerAggrMap.get(aggrName);

				String aggrState = aggrInfo != null ? aggrInfo.getState()
						: null;
				if (StringUtils.equals(
						AggregateStateConstants.ONLINE.getStringValue(),
						aggrState) && MapUtils.isNotEmpty(ssdInfo)) {
					String usedSpace = ssdInfo
							.get("wv_fsinfo_ssdblks_used");
					String totalSpace = ssdInfo
							.get("wv_fsinfo_ssdblks_total");
					// Missing or blank SSD counters skip the aggregate silently, without a
					// failed-to-verify row.
					if (StringUtils.isNotBlank(usedSpace) && StringUtils.isNotBlank(totalSpace)) {
						try {
							double used = Double.parseDouble(usedSpace);
							double total = Double.parseDouble(totalSpace);
							// A total or usage of zero or less is skipped, which also keeps the
							// division defined, so aggregates without SSD blocks pass.
							if (total > 0 && used > 0) {
								double availablePercent = 100.0 - ((used / total) * 100);
								if (availablePercent < MIN_NEEDED_SSD_SPACE_PERCENT) {
									DecimalFormat df = new DecimalFormat("#0.00");
									usedMoreThanAllowedAOs.add(getAOForSSDUsedSpace(
											aggrName, df.format(availablePercent)));
								}
							}
						} catch (NumberFormatException e) {
							LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
							keyValuePair.put("Aggregate Name", aggrName);
							failedToVerifyAOs.add(new AffectedObject(
									EObjectType.AGGR_7MODE, keyValuePair));
						}
					}
				}
			}
			if (CollectionUtils.isNotEmpty(usedMoreThanAllowedAOs)) {
				AffectedCommonResource acr = getACRForStorageSystem(controllerInfo);
				acr.setAffectedObjects(usedMoreThanAllowedAOs);
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_AGGR_WITH_SSD_FULL_MORE_THAN_95_PERCENT,
								acr);
			}
			if (CollectionUtils.isNotEmpty(failedToVerifyAOs)) {
				AffectedCommonResource acr = getACRForStorageSystem(controllerInfo);
				acr.setAffectedObjects(failedToVerifyAOs);
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_FAILED_TO_VERIFY_SSD_SPACE,
								acr);
			}
		}
	}

	/**
	 * Computes free space against usable blocks, which are the total minus the reserve. SSD-used
	 * blocks are not counted as consuming usable space. Aggregates below 5 percent free go to one
	 * list; failing that, those below 20 percent go to another. All four counters must be
	 * non-blank, or the aggregate is skipped silently.
	 */
	private void checkForAggrFreeSpace(
			Map<String, Map<String, String>> aggregateCounters,
			Controller7ModeInfo controllerInfo)
			throws TransitionSessionException {

		List<AffectedObject> availableLessThan5PercentAOs = new ArrayList<>();
		List<AffectedObject> availableLessThan20PercentAOs = new ArrayList<>();
		List<AffectedObject> failedToVerifyAOs = new ArrayList<>();

		if (MapUtils.isNotEmpty(aggregateCounters)) {
			Map<String, AggrInfo> controllerAggrMap = getControllerAggrMap(controllerInfo
					.getHostName());

			for (Map.Entry<String, Map<String, String>> entry : aggregateCounters
					.entrySet()) {
				String aggrName = entry.getKey();
				Map<String, String> spaceInfo = entry.getValue();
				AggrInfo aggrInfo = controllerAggrMap.get(aggrName);

				String aggrState = aggrInfo != null ? aggrInfo.getState()
						: null;
				if (StringUtils.equals(
						AggregateStateConstants.ONLINE.getStringValue(),
						aggrState) && MapUtils.isNotEmpty(spaceInfo)) {
					String totalBlksString = spaceInfo
							.get("wv_fsinfo_blks_total");
					String reservedBlksString = spaceInfo
							.get("wv_fsinfo_blks_reserve");
					String usedBlksString = spaceInfo
							.get("wv_fsinfo_blks_used");
					String ssdUsedBlksString = spaceInfo
							.get("wv_fsinfo_ssdblks_used");
					if (StringUtils.isNotBlank(totalBlksString)
							&& StringUtils.isNotBlank(reservedBlksString)
							&& StringUtils.isNotBlank(usedBlksString)
							&& StringUtils.isNotBlank(ssdUsedBlksString)) {
						try {
							double totalBlks = Double
									.parseDouble(totalBlksString);
							double reservedBlks = Double
									.parseDouble(reservedBlksString);
							double usedBlks = Double
									.parseDouble(usedBlksString);
							double ssdUsedBlks = Double
									.parseDouble(ssdUsedBlksString);

							// Example: total 1000, reserve 100, used 850 and SSD used 50 give
							// usable 900 and free max(0, 900 - 800) = 100, so 11.11 percent free,
							// which falls in the under-20 list. The max keeps free from going
							// negative when used exceeds usable.
							double totalUsableBlks = totalBlks - reservedBlks;
							double freeBlks = Math.max(0, totalUsableBlks
									- (usedBlks - ssdUsedBlks));
							// A usable count of zero or less skips the aggregate, avoiding a
							// division by zero.
							if (totalUsableBlks > 0) {

								double freeBlksPercentage = (freeBlks / totalUsableBlks)
										* 100;
								// each block is 4Kb and 1GB == 1024 * 1024 *
								// 1024 bytes
								// Example, if 13 blocks are empty on aggregate
								// then 13 * 4KB are free
								double freeSpaceInGB = (freeBlks * 4) / (1024 * 1024);
								DecimalFormat df = new DecimalFormat("#0.00");
								// The lists are exclusive: an aggregate under 5 percent goes only
								// to the first list.
								if (freeBlksPercentage < 5) {
									availableLessThan5PercentAOs.add(getAOForAggrSpace(
									aggrName,
									df.format(freeBlksPercentage),
									df.format(freeSpaceInGB)));
								} else if (freeBlksPercentage < 20) {
									availableLessThan20PercentAOs.add(getAOForAggrSpace(
									aggrName,
									df.format(freeBlksPercentage),
									df.format(freeSpaceInGB)));
								}
							}
						} catch (NumberFormatException e) {
							LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
							keyValuePair.put("Aggregate Name", aggrName);
							failedToVerifyAOs.add(new AffectedObject(
									EObjectType.AGGR_7MODE, keyValuePair));
						}

					}
				}
			}

			if (CollectionUtils.isNotEmpty(availableLessThan5PercentAOs)) {
				// Only the under-5-percent finding carries the project's acknowledgement flag for
				// its ignorable category; the under-20-percent finding is added without one.
				boolean acknowledged = ProjectIgnorableErrorsUtil.isIgnored(
						getProjectCache().getProjectName(),
						MigrationType.CFT,
						EIgnorableCategory.IGNORE_AGGR_SPACE_LESS_THAN_5_PERCENT);
				AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
				tempAcr.setAffectedObjects(availableLessThan5PercentAOs);
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_AGGRS_USED_MORE_THAN_95_PERCENT,
								tempAcr,
								acknowledged);
			}
			if (CollectionUtils.isNotEmpty(availableLessThan20PercentAOs)) {
				AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
				tempAcr.setAffectedObjects(availableLessThan20PercentAOs);
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_AGGRS_USED_MORE_THAN_80_PERCENT,
								tempAcr);
			}
			if (CollectionUtils.isNotEmpty(failedToVerifyAOs)) {
				AffectedCommonResource acr = getACRForStorageSystem(controllerInfo);
				acr.setAffectedObjects(failedToVerifyAOs);
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_FAILED_TO_VERIFY_AGGR_SPACE,
								acr);
			}
		}
	}

	/**
	 * Estimates how far snapshot usage exceeds the snapshot reserve and how full the aggregate is
	 * physically. It reports two separate findings whose thresholds come from
	 * TransitionEnvironmentProperties, and an aggregate can appear in both lists.
	 */
	private void aggrSnapshotSpillPrecheck(
			Map<String, Map<String, String>> aggregateCounters,
			Controller7ModeInfo controllerInfo)
			throws TransitionSessionException {
		// With no counters there is nothing to compare, so the check only logs and adds no result.
		if (MapUtils.isEmpty(aggregateCounters)) {
			LOGGER.error(String
					.format("The fetched counters are empty. Failed to perform Aggr Snapshot Prechecks for controller '%s'.",
							controllerInfo.getControllerName()));
			return;
		}

		LOGGER.debug(String.format(
				"Aggr Snapshot Spill Prechecks Started for Controller '%s'.",
				controllerInfo.getControllerName()));

		List<AffectedObject> physicallyFullAndSpilledAggrAos = new ArrayList<>();
		List<AffectedObject> moreThan4PercentSpilledAggrAos = new ArrayList<>();
		List<AffectedObject> verifyFailedAggrAos = new ArrayList<>();

		Map<String, AggrInfo> aggrMap = getControllerAggrMap(controllerInfo
				.getHostName());
		for (Map.Entry<String, Map<String, String>> entry : aggregateCounters
				.entrySet()) {
			String aggrName = entry.getKey();
			AggrInfo aggrInfo = aggrMap.get(aggrName);
			LOGGER.debug(String
					.format("Aggr Snapshot Spill Prechecks Started for Aggregate '%s'.",
							aggrName));
			// Counter entries with no stored AggrInfo are skipped. These are names not stored as
			// type "aggr", or names from a controller whose fetch failed.
			if (aggrInfo == null) {
				LOGGER.error("Aggregate details are empty. It could be a traditional volume/aggregate.");
				continue;
			}

			Map<String, String> counterInfoMap = entry.getValue();

			// Entries stored by doAggregatePrecheckForEachController are all of type "aggr", so
			// for them this condition turns on online state and on every present counter being
			// non-blank.
			if (isNotTradVolAndOnline(aggrInfo)
					&& areAllCountersPopulated(counterInfoMap)) {
				// A counter absent from the map makes parseDouble receive null and throw
				// NullPointerException, which is caught below like a malformed value.
				try {
					double total = Double
							.parseDouble(counterInfoMap
									.get("wv_fsinfo_blks_total"));
					double usedIncludingSsd = Double
							.parseDouble(counterInfoMap
									.get("wv_fsinfo_blks_used"));
					double ssdUsed = Double.parseDouble(counterInfoMap
							.get("wv_fsinfo_ssdblks_used"));
					double afsUsed = Double.parseDouble(counterInfoMap
							.get("wv_fsinfo_blks_used_by_plane0"));
					double waflReserved = Double.parseDouble(counterInfoMap
							.get("wv_fsinfo_blks_reserve"));
					double snapshotReserved = Double.parseDouble(counterInfoMap
							.get("wvblk_snap_reserve"));
					// Nominal is the space left after the WAFL reserve and is the denominator of
					// both percentages, so zero is rejected before either one is computed.
					double nominal = total - waflReserved;
					if (total == 0) {
						LOGGER.error("Total blocks is Zero for this aggregate.");
						continue;
					}
					if (nominal == 0) {
						LOGGER.error("Nominal blocks is Zero for this aggregate.");
						continue;
					}

					double snapshotSpillPercentage = determineSnapSpillPercentage(
							nominal, usedIncludingSsd, afsUsed,
							snapshotReserved);
					// The physical-usage test runs only when some snapshot space has spilled; an
					// aggregate that is physically full but has no spill is not reported here.
					if (snapshotSpillPercentage > 0) {
						// Any snapshot spilled?
						double physicalSpaceUsedPercentage = determinePhysicalSpaceUsedPercentage(
								total, nominal, usedIncludingSsd, ssdUsed);
						// The test is strictly greater than the configured percentage; the row
						// shows physical usage and spill, each with two decimals.
						if (physicalSpaceUsedPercentage > TransitionEnvironmentProperties
								.getInstance()
								.getCftPrecheckAggrPhysicalSpaceUsedPercentage()) {
							LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
							subAoMap.put(EObjectType.AGGR_7MODE.getSingular(),
									aggrName);
							subAoMap.put(EObjectType.AGGR_PHYSCIAL_SPACE_USED_PERCENTAGE
									.getSingular(),
									getPercentageValue(physicalSpaceUsedPercentage));
							subAoMap.put(EObjectType.AGGR_SNAPSHOT_SPILL_PERCENTAGE
									.getSingular(),
									getPercentageValue(snapshotSpillPercentage));
							physicallyFullAndSpilledAggrAos.add(new AffectedObject(
									EObjectType.AGGR_7MODE, subAoMap));

						}
						// Independent of the physical-usage test, so an aggregate can be listed
						// for spill alone.
						if (snapshotSpillPercentage > TransitionEnvironmentProperties
								.getInstance()
								.getCftPrecheckAggrSnapshotSpilledPercentage()) {
							LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
							subAoMap.put(EObjectType.AGGR_7MODE.getSingular(),
									aggrName);
							subAoMap.put(EObjectType.AGGR_SNAPSHOT_SPILL_PERCENTAGE
									.getSingular(),
									getPercentageValue(snapshotSpillPercentage));
							moreThan4PercentSpilledAggrAos.add(new AffectedObject(
									EObjectType.AGGR_7MODE, subAoMap));

						}
					}
				} catch (NumberFormatException | NullPointerException e) {
					// The aggregate is reported as failed to verify, carrying the exception
					// message, and the loop moves on.
					LOGGER.error("NumberFormatException occurred", e);
					verifyFailedAggrAos
							.add(new AffectedObject(EObjectType.AGGR_7MODE,
									aggrName).withErrorMessage(e.getMessage()));
				}

			} else {
				LOGGER.error(String.format(
						"Aggr '%s' is either trad vol or not online.",
						aggrName));
			}

		}

		if (CollectionUtils.isNotEmpty(physicallyFullAndSpilledAggrAos)) {
			AffectedCommonResource acr = getACRForStorageSystem(controllerInfo)
					.withAffectedObjects(physicallyFullAndSpilledAggrAos);
			// Cutover readiness and export runs get their own result type without an
			// acknowledgement flag. Planning runs use the planning type and pass whether the
			// project has marked this category as ignored.
			if (isCutoverPrecheck()) {
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_PHYSICAL_SPACE_USED_MORE_THAN_89_PERCENT_AND_SNAPSHOT_SPILL_EXPORT_PRECHECK,
								acr);
			} else {
				boolean acknowledged = isAcknowledged(EIgnorableCategory.IGNORE_AGGR_PHYSICAL_SPACE_MORE_THAN_89_PERCENT_AND_SNAPSHOT_SPILL);
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_PHYSICAL_SPACE_USED_MORE_THAN_89_PERCENT_AND_SNAPSHOT_SPILL_PLANNING_PRECHECK,
								acr, acknowledged);
			}
		}
		if (CollectionUtils.isNotEmpty(moreThan4PercentSpilledAggrAos)) {
			AffectedCommonResource acr = getACRForStorageSystem(controllerInfo)
					.withAffectedObjects(moreThan4PercentSpilledAggrAos);
			// Same cutover-versus-planning split as the physical-usage finding, with its own
			// ignorable category.
			if (isCutoverPrecheck()) {
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_AGGRS_SNAPSHOT_SPILLED_MORE_THAN_4_PERCENT_EXPORT_PRECHECK,
								acr);
			} else {
				boolean acknowledged = isAcknowledged(EIgnorableCategory.IGNORE_AGGR_SNAPSHOT_SPILL_MORE_THAN_4_PERCENT);
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_AGGRS_SNAPSHOT_SPILLED_MORE_THAN_4_PERCENT_PLANNING_PRECHECK,
								acr, acknowledged);
			}
		}
		// Verification failures use a single result type for both cutover and planning runs.
		if (CollectionUtils.isNotEmpty(verifyFailedAggrAos)) {
			AffectedCommonResource acr = getACRForStorageSystem(controllerInfo)
					.withAffectedObjects(verifyFailedAggrAos);
			raidResultContainer
					.addResultEntry(
							ResultType.AGGR_FREE_SPACE_CHECK_FAILED_TO_VERIFY_SNAPSHOT_SPILL,
							acr);
		}
	}

	/**
	 * Uses the AggrInfo sizes stored for this host rather than counters. Available over total
	 * gives the available percentage, and the reported figure is its complement. Example: total
	 * 1000 and available 20 give 2 percent available and 98 percent used, and the aggregate is
	 * listed if 2 is below the configured available percentage.
	 */
	private void aggrLogicalSpacePrecheck(Controller7ModeInfo controllerInfo)
			throws TransitionSessionException {
		LOGGER.debug(String
				.format("Aggr Logical Space Prechecks Started for Controller '%s'.",
						controllerInfo.getControllerName()));

		List<AffectedObject> logicalSpaceUsedMoreThan97PercentAggrAos = new ArrayList<>();

		Map<String, AggrInfo> aggrMap = getControllerAggrMap(controllerInfo
				.getHostName());
		for (AggrInfo aggrInfo : aggrMap.values()) {
			LOGGER.debug(String
					.format("Aggr Logical Space Prechecks Started for Aggregate '%s'(%s).",
							aggrInfo.getName(), aggrInfo.getUuid()));

			if (isNotTradVolAndOnline(aggrInfo)) {
				// Null sizes are taken as 0, and a zero total then skips the aggregate before the
				// division.
				long total = aggrInfo.getSizeTotal() == null ? 0 : aggrInfo
						.getSizeTotal().longValue();
				long available = aggrInfo.getSizeAvailable() == null ? 0
						: aggrInfo.getSizeAvailable().longValue();

				if (total == 0) {
					LOGGER.error("Total Size is Zero for this aggregate.");
					continue;
				}
				double availablePercentage = ((double) available / total) * 100;
				double usedPercentage = 100 - availablePercentage;

				if (availablePercentage < TransitionEnvironmentProperties
						.getInstance()
						.getCftPrecheckAggrLogicalSpaceAvailablePercentage()) {
					LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
					subAoMap.put(EObjectType.AGGR_7MODE.getSingular(),
							aggrInfo.getName());
					subAoMap.put(EObjectType.AGGR_LOGICAL_SPACE_USED_PERCENTAGE
							.getSingular(),
							getPercentageValue(usedPercentage));
					logicalSpaceUsedMoreThan97PercentAggrAos.add(new AffectedObject(
							EObjectType.AGGR_7MODE, subAoMap));

				}

			} else {
				LOGGER.error(String.format(
						"Aggr '%s' (%s) is either trad vol or not online.",
						aggrInfo.getName(), aggrInfo.getUuid()));
			}

		}

		if (CollectionUtils.isNotEmpty(logicalSpaceUsedMoreThan97PercentAggrAos)) {
			AffectedCommonResource acr = getACRForStorageSystem(controllerInfo)
					.withAffectedObjects(
							logicalSpaceUsedMoreThan97PercentAggrAos);
			// Same cutover-versus-planning split as the snapshot-spill findings.
			if (isCutoverPrecheck()) {
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_LOGICAL_SPACE_USED_MORE_THAN_97_PERCENT_CUTOVER_PRECHECK,
								acr);
			} else {
				boolean acknowledged = isAcknowledged(EIgnorableCategory.IGNORE_AGGR_LOGICAL_SPACE_MORE_THAN_97_PERCENT);
				raidResultContainer
						.addResultEntry(
								ResultType.AGGR_FREE_SPACE_CHECK_LOGICAL_SPACE_USED_MORE_THAN_97_PERCENT_PLANNING_PRECHECK,
								acr, acknowledged);
			}
		}
	}

	/**
	 * Returns false for an empty map or when any value is blank. It keeps looping after the first
	 * blank value so every empty counter gets logged. Only the counters present in the map are
	 * examined, not whether all seven requested ones exist.
	 */
	private boolean areAllCountersPopulated(Map<String, String> counterInfoMap) {
		boolean allCounterspopulated = true;
		if (MapUtils.isEmpty(counterInfoMap)) {
			allCounterspopulated = false;
		}
		for (Map.Entry<String, String> entry : counterInfoMap.entrySet()) {
			String counterName = entry.getKey();
			String counterValue = entry.getValue();
			if (StringUtils.isBlank(counterValue)) {
				allCounterspopulated = false;
				LOGGER.error(String.format(
						"Counter '%s' does not have value.", counterName));
				continue;
			} else {
				LOGGER.debug(String
						.format("Counter %s = %s", counterName, counterValue));
			}
		}

		return allCounterspopulated;
	}

	/**
	 * Online state is tested first, and a null AggrInfo counts as not online.
	 */
	private boolean isNotTradVolAndOnline(AggrInfo aggrInfo) {
		return isAggrOnline(aggrInfo) && !isTradVol(aggrInfo);
	}

	/**
	 * Exact match on type "trad"; a null type is not treated as one.
	 */
	private boolean isTradVol(AggrInfo aggrInfo) {
		return StringUtils.equals("trad",
				aggrInfo.getType());
	}

	/**
	 * Snapshot usage is all used blocks minus those used by plane0; whatever exceeds the reserve
	 * is the spill, as a percentage of nominal. Example: used 700, plane0 500, reserve 50 and
	 * nominal 900 give snapshot use 200, spill 150 and 16.67 percent. No spill gives 0, never a
	 * negative value.
	 */
	private double determineSnapSpillPercentage(double nominal,
			double usedIncludingSsd, double afsUsed, double snapshotReserved) {
		double snapshotUsed = usedIncludingSsd - afsUsed;
		double snapshotSpilled = snapshotUsed - snapshotReserved;
		double snapshotSpillPercentage = 0;
		if (snapshotSpilled > 0) {
			snapshotSpillPercentage = (snapshotSpilled / nominal) * 100;
		}
		LOGGER.debug(String.format("Snapshot Spill Percentage is %s %%",
				snapshotSpillPercentage));
		return snapshotSpillPercentage;
	}

	/**
	 * Free space is nominal minus non-SSD used blocks, floored at 0, so the result never exceeds
	 * 100. Example: nominal 900, used 700 and SSD 100 give free 300, used 600 and 66.67 percent.
	 */
	private double determinePhysicalSpaceUsedPercentage(double total,
			double nominal, double usedIncludingSsd, double ssdUsed) {
		double free = Math.max(0, nominal - (usedIncludingSsd - ssdUsed));
		double used = nominal - free;
		double physicalSpaceUsedPercentage = (used / nominal) * 100;
		LOGGER.debug(String.format("Physical Space Used Percentage = %s %%",
				physicalSpaceUsedPercentage));
		return physicalSpaceUsedPercentage;
	}

	/**
	 * Row for the SSD check; the percentage arrives already formatted with two decimals.
	 */
	private AffectedObject getAOForSSDUsedSpace(String aggrName,
			String availablePercentage) {
		LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
		keyValuePair.put("Aggregate Name", aggrName);
		keyValuePair.put("SSD Disk Free Space (%)", availablePercentage);
		return new AffectedObject(EObjectType.AGGR_7MODE, keyValuePair);
	}

	/**
	 * Row for the free-space check; appends the " %" and " GB" units to the formatted values.
	 */
	private AffectedObject getAOForAggrSpace(String aggrName,
			String freeSpaceInPercentage, String freeSpaceInGB) {
		LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
		subaffectedObjectsMap.put("Aggregate Name", aggrName);
		subaffectedObjectsMap.put("Aggregate Free Space (%)",
				freeSpaceInPercentage + " %");
		subaffectedObjectsMap.put("Aggregate Free Space (In GB)",
				freeSpaceInGB + " GB");
		return new AffectedObject(EObjectType.AGGR_7MODE,
				subaffectedObjectsMap);
	}

	/**
	 * Runs only when isNodeMappingSet returns true; both checks then query the cluster through
	 * getNodeName1 and getNodeName2.
	 */
	private void doLimitsCheck() throws CredentialBankException {
		if (isNodeMappingSet()) {
			doMaxRaidGroupCheck();
			doMaxAggrCheck();
		}

	}

	/**
	 * Groups every stored aggregate of both controllers by UUID and reports all members of any
	 * group with more than one entry, each with its UUID, name and home name. Blank UUIDs are
	 * skipped. It reads only controllerToAggrNameToAggrInfoMap, so it must run after
	 * doAggregatePrechecks and finds nothing for a controller whose fetch failed.
	 */
	private void doDuplicateAggrUuidCheckForHaPair() {
		Map<String, Set<AggrInfo>> aggrUuidToInfoListMap = new HashMap<>();
		for (Map<String, AggrInfo> aggrMap : controllerToAggrNameToAggrInfoMap
				.values()) {
			for (AggrInfo aggrInfo : aggrMap.values()) {
				String aggrUuid = aggrInfo.getUuid();
				if (StringUtils.isNotBlank(aggrUuid)) {
					if (!aggrUuidToInfoListMap.containsKey(aggrUuid)) {
						aggrUuidToInfoListMap
								.put(aggrUuid, new HashSet<AggrInfo>());
					}
					aggrUuidToInfoListMap.get(aggrUuid).add(aggrInfo);
				}
			}
		}

		List<AffectedObject> duplicateAggrUuidAos = new ArrayList<>();
		for (Set<AggrInfo> aggrInfos : aggrUuidToInfoListMap.values()) {
			if (aggrInfos.size() > 1) {
				// duplicates found
				for (AggrInfo aggrInfo : aggrInfos) {
					LinkedHashMap<String, String> subMap = new LinkedHashMap<>();
					subMap.put(EObjectType.AGGR_UUID.getSingular(),
							aggrInfo.getUuid());
					subMap.put(EObjectType.AGGR_7MODE.getSingular(),
							aggrInfo.getName());
					subMap.put(
							EObjectType.CONTROLLER_NAME_7MODE.getSingular(),
							aggrInfo.getHomeName());
					duplicateAggrUuidAos.add(new AffectedObject(
							EObjectType.AGGR_7MODE, subMap));
				}
			}
		}
		if (CollectionUtils.isNotEmpty(duplicateAggrUuidAos)) {
			// The entry is not tied to a controller; the affected objects are attached to the
			// entry that addResultEntry returns.
			raidResultContainer
					.addResultEntry(ResultType.AGGREGATE_CHECKS_AGGREGATES_WITH_DUPLICATE_UUID)
					.withAffectedObjects(duplicateAggrUuidAos);
		}
	}

	/**
	 * Sums the raid groups on both 7-Mode controllers and both cluster nodes, and reports when the
	 * sum exceeds the maximum; for example, 120 + 110 + 90 + 85 = 405 exceeds 400. Each count is
	 * fetched only after the previous one succeeded. A null return means a ZAPI failure was
	 * already recorded, and the remaining fetches and the comparison are skipped.
	 */
	private void doMaxRaidGroupCheck() throws CredentialBankException {
		Controller7ModeInfo controllerInfo1 = getProjectCache()
				.getControllerInfo1();
		Integer noOfRaidGrps7Mode1 = getNumberOfRaidGroups7Mode(controllerInfo1);
		if (noOfRaidGrps7Mode1 != null) {
			Controller7ModeInfo controllerInfo2 = getProjectCache()
					.getControllerInfo2();
			Integer noOfRaidGrps7Mode2 = getNumberOfRaidGroups7Mode(controllerInfo2);
			if (noOfRaidGrps7Mode2 != null) {
				OntapOpsCMode onTapCDotOps = getProjectCache()
						.getCftOnTapCDotOps().getOnTapCDotOps();
				Integer noOfRaidGroupsCModeNode1 = getNumberOfRaidGroupsCMode(
						getProjectCache().getNodeName1(), onTapCDotOps);
				if (noOfRaidGroupsCModeNode1 != null) {
					Integer noOfRaidGroupsCModeNode2 = getNumberOfRaidGroupsCMode(
							getProjectCache().getNodeName2(), onTapCDotOps);
					if (noOfRaidGroupsCModeNode2 != null) {
						int totalRaidGroups = noOfRaidGrps7Mode1.intValue()
								+ noOfRaidGrps7Mode2.intValue()
								+ noOfRaidGroupsCModeNode1.intValue()
								+ noOfRaidGroupsCModeNode2.intValue();
						if (totalRaidGroups > MAX_NUMBER_OF_RAID_GROUPS_ON_CLUSTER_NODES) {
							AffectedCommonResource tempAcr = getACRForMaxNumberOfRaidGroups(
									controllerInfo1, noOfRaidGrps7Mode1,
									controllerInfo2, noOfRaidGrps7Mode2,
									noOfRaidGroupsCModeNode1,
									noOfRaidGroupsCModeNode2,
									MAX_NUMBER_OF_RAID_GROUPS_ON_CLUSTER_NODES);
							raidResultContainer
									.addResultEntry(
											ResultType.RAID_GROUP_COUNT_CHECK_RAID_COUNT_EXCEEDING,
											tempAcr);
						}
					}
				}
			}
		}
	}

	/**
	 * Fetches the aggregates again through getProjectCache().getOntapOps7Mode and returns their
	 * raid group count, or null after recording a 7-Mode ZAPI exception entry.
	 */
	private Integer getNumberOfRaidGroups7Mode(
			Controller7ModeInfo controllerInfo) throws CredentialBankException {
		String controllerIp = controllerInfo.getHostName();
		Integer noOfraidGroups = null;
		try {
			OnTapWafl7ModeControllerOps waflOpsController = getProjectCache()
					.getOntapOps7Mode(controllerIp)
					.getOnTapWafl7ModeControllerOps();
			Map<String, AggrInfo> aggrInfoMap7Mode1 = waflOpsController
					.fetchAggregatesInfoMap();
			noOfraidGroups = getNumberOfRaidGroups(aggrInfoMap7Mode1);
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setException(e);
			raidResultContainer
					.addResultEntry(
							ResultType.RAID_GROUP_COUNT_CHECK_ZAPI_EXECUTION_EXCEPTION_7MODE,
							tempAcr);
		}
		return noOfraidGroups;
	}

	/**
	 * Returns the raid group count of the aggregates reported for one node, or null after
	 * recording a cluster-node ZAPI exception entry; the overload that takes a map does the
	 * counting.
	 */
	private Integer getNumberOfRaidGroupsCMode(String nodeName,
			OntapOpsCMode onTapCDotOps) throws CredentialBankException {
		Integer noOfraidGroups = null;
		try {
			OnTapWaflCModeOps waflOpsCMode = onTapCDotOps
					.getOnTapWaflCModeOps();
			Map<String, AggrAttributes> aggrInfoMapCModeNode1 = waflOpsCMode
					.fetchAggregateInfoForNode(nodeName);
			noOfraidGroups = getNumberOfRaidGroupsCMode(aggrInfoMapCModeNode1);
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
			tempAcr.setException(e);
			raidResultContainer.addResultEntry(
					ResultType.RAID_GROUP_COUNT_CHECK_ZAPI_EXECUTION_EXCEPTION_CLUSTER_NODE,
					tempAcr);
		}
		return noOfraidGroups;
	}

	/**
	 * Counts raid groups across every plex of each "aggr" aggregate, so a mirrored aggregate's
	 * raid groups are counted once per plex. Null or empty maps and plexes count as 0, so the
	 * result is never null.
	 */
	private Integer getNumberOfRaidGroups(Map<String, AggrInfo> aggrInfoMap7Mode) {
		Integer count = new Integer(0);
		if (MapUtils.isNotEmpty(aggrInfoMap7Mode)) {
			for (AggrInfo aggrInfo : aggrInfoMap7Mode.values()) {
				if (StringUtils
						.equals("aggr", aggrInfo.getType())) {
					List<PlexInfo> plexInfos = aggrInfo.getPlexes();
					if (CollectionUtils.isNotEmpty(plexInfos)) {
						for (PlexInfo plex : plexInfos) {
							count += (CollectionUtils.isEmpty(plex
									.getRaidGroups()) ? 0 : plex
									.getRaidGroups().size());
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Cluster-side counterpart. It counts the aggregates returned for the node with no type filter
	 * and skips those without RAID attributes; the result is 0, not null, for an empty map.
	 */
	private Integer getNumberOfRaidGroupsCMode(
			Map<String, AggrAttributes> aggrInfoMapCModeNode) {
		Integer count = 0;
		if (MapUtils.isNotEmpty(aggrInfoMapCModeNode)) {
			for (AggrAttributes aggrAttributes : aggrInfoMapCModeNode.values()) {
				if (aggrAttributes.getAggrRaidAttributes() != null) {
					AggrRaidAttributes raidAttributes = aggrAttributes
							.getAggrRaidAttributes();
					if (CollectionUtils.isNotEmpty(raidAttributes.getPlexes())) {
						for (PlexAttributes plex : raidAttributes.getPlexes()) {
							count += (CollectionUtils.isEmpty(plex
									.getRaidgroups()) ? 0 : plex
									.getRaidgroups().size());
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Builds a resource typed as 7-Mode that shows the source sum, the target sum and the limit;
	 * for the example above, these are 230, 175 and 400.
	 */
	private AffectedCommonResource getACRForMaxNumberOfRaidGroups(
			Controller7ModeInfo controllerInfo1,
			Integer noOfRaidGrps7Mode1,
			Controller7ModeInfo controllerInfo2,
			Integer noOfRaidGrps7Mode2,
			Integer noOfRaidGroupsCModeNode1,
			Integer noOfRaidGroupsCModeNode2,
			int maxNumberOfRaidGroupsAllowedOnClusterNodes) {
		LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
		int noOfRaidGroupsSource = noOfRaidGrps7Mode1.intValue()
				+ noOfRaidGrps7Mode2.intValue();
		int noOfRaidGroupsDestination = noOfRaidGroupsCModeNode1.intValue()
				+ noOfRaidGroupsCModeNode2.intValue();
		keyValuePair.put("RAID Groups on Source Controllers",
				String.valueOf(noOfRaidGroupsSource));
		keyValuePair.put("RAID Groups on Target Nodes",
				String.valueOf(noOfRaidGroupsDestination));
		keyValuePair.put("Maximum RAID Groups Allowed on Target Nodes",
				String.valueOf(maxNumberOfRaidGroupsAllowedOnClusterNodes));

		AffectedCommonResource tempAcr = new AffectedCommonResource();
		tempAcr.setType(OnTapSystemType.SEVEN_MODE);
		tempAcr.setKeyValuePair(keyValuePair);
		return tempAcr;
	}

	/**
	 * Same short-circuit structure as doMaxRaidGroupCheck, applied to aggregate counts; for
	 * example, 60 + 50 + 45 + 50 = 205 exceeds 200.
	 */
	private void doMaxAggrCheck() throws CredentialBankException {
		Controller7ModeInfo controllerInfo1 = getProjectCache()
				.getControllerInfo1();
		Integer noOfAggrs7Mode1 = getNumberOfAggrs7Mode(controllerInfo1);
		if (noOfAggrs7Mode1 != null) {
			Controller7ModeInfo controllerInfo2 = getProjectCache()
					.getControllerInfo2();
			Integer noOfAggrs7Mode2 = getNumberOfAggrs7Mode(controllerInfo2);
			if (noOfAggrs7Mode2 != null) {
				OntapOpsCMode onTapCDotOps = getProjectCache()
						.getCftOnTapCDotOps().getOnTapCDotOps();
				Integer noOfAggrsCModeNode1 = getNumberOfAggrsCModeNode(
						getProjectCache().getNodeName1(), onTapCDotOps);
				if (noOfAggrsCModeNode1 != null) {
					Integer noOfAggrsCModeNode2 = getNumberOfAggrsCModeNode(
							getProjectCache().getNodeName2(), onTapCDotOps);
					if (noOfAggrsCModeNode2 != null) {
						int totalAggregateCount = noOfAggrs7Mode1.intValue()
								+ noOfAggrs7Mode2.intValue()
								+ noOfAggrsCModeNode1.intValue()
								+ noOfAggrsCModeNode2.intValue();
						if (totalAggregateCount > MAX_NUMBER_OF_AGGREGATES_ALLOWED_ON_CLUSTER_NODES) {
							AffectedCommonResource tempAcr = getACRForMaxNumberOfAggrs(
									controllerInfo1, noOfAggrs7Mode1,
									controllerInfo2, noOfAggrs7Mode2,
									noOfAggrsCModeNode1, noOfAggrsCModeNode2,
									MAX_NUMBER_OF_AGGREGATES_ALLOWED_ON_CLUSTER_NODES);
							raidResultContainer
									.addResultEntry(
											ResultType.AGGREGATE_COUNT_CHECK_AGGR_COUNT_EXCEEDING,
											tempAcr);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the number of "aggr" entries on one controller, or null after recording a 7-Mode
	 * ZAPI exception entry.
	 */
	private Integer getNumberOfAggrs7Mode(Controller7ModeInfo controllerInfo)
			throws CredentialBankException {
		String controllerIp = controllerInfo.getHostName();
		Integer noOfAggrs = null;
		try {
			OnTapWafl7ModeControllerOps waflOpsController = getProjectCache()
					.getOntapOps7Mode(controllerIp)
					.getOnTapWafl7ModeControllerOps();
			Map<String, AggrInfo> aggrInfoMap = waflOpsController
					.fetchAggregatesInfoMap();
			noOfAggrs = getTotalNumberOfAggregates(aggrInfoMap);
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setException(e);
			raidResultContainer
					.addResultEntry(
							ResultType.AGGREGATE_COUNT_CHECK_ZAPI_EXECUTION_EXCEPTION_7MODE,
							tempAcr);
		}
		return noOfAggrs;
	}

	/**
	 * Counts only type "aggr". A null or empty map gives 0, never null, so the caller's null test
	 * detects only fetch failures.
	 */
	private Integer getTotalNumberOfAggregates(Map<String, AggrInfo> aggrInfoMap) {
		int noOfAggrs = 0;
		if (MapUtils.isNotEmpty(aggrInfoMap)) {

			for (Map.Entry<String, AggrInfo> entry : aggrInfoMap.entrySet()) {
				AggrInfo aggrInfo = entry.getValue();

				if (StringUtils
						.equals("aggr", aggrInfo.getType())) {
					noOfAggrs++;
				}
			}
		}
		return noOfAggrs;
	}

	/**
	 * The node's count is the size of the returned map, so every aggregate on it counts regardless
	 * of type.
	 */
	private Integer getNumberOfAggrsCModeNode(String nodeName,
			OntapOpsCMode onTapCDotOps) throws CredentialBankException {
		Integer noOfAggrs = null;
		try {
			OnTapWaflCModeOps waflOpsCMode = onTapCDotOps
					.getOnTapWaflCModeOps();
			Map<String, AggrAttributes> aggrInfoMapCModeNode = waflOpsCMode
					.fetchAggregateInfoForNode(nodeName);
			noOfAggrs = aggrInfoMapCModeNode.size();
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
			tempAcr.setException(e);
			raidResultContainer
					.addResultEntry(
							ResultType.AGGREGATE_COUNT_CHECK_ZAPI_EXECUTION_EXCEPTION_CLUSTER_NODE,
							tempAcr);
		}
		return noOfAggrs;
	}

	/**
	 * Builds a resource typed as 7-Mode that shows the source sum, the target sum and the limit;
	 * for the example above, these are 110, 95 and 200.
	 */
	private AffectedCommonResource getACRForMaxNumberOfAggrs(
			Controller7ModeInfo controllerInfo1,
			Integer noOfAggrs7Mode1,
			Controller7ModeInfo controllerInfo2,
			Integer noOfAggrs7Mode2,
			Integer noOfAggrsCModeNode1,
			Integer noOfAggrsCModeNode2,
			int maxNumberOfAggregatesAllowedOnClusterNodes) {
		LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
		int noOfAggrsSource = noOfAggrs7Mode1.intValue()
				+ noOfAggrs7Mode2.intValue();
		int noOfAggrsDestination = noOfAggrsCModeNode1.intValue()
				+ noOfAggrsCModeNode2.intValue();
		keyValuePair.put("Aggregates on Source Controllers",
				String.valueOf(noOfAggrsSource));
		keyValuePair.put("Aggregates on Target Nodes",
				String.valueOf(noOfAggrsDestination));
		keyValuePair.put("Maximum Aggregates Allowed on Target Nodes",
				String.valueOf(maxNumberOfAggregatesAllowedOnClusterNodes));

		AffectedCommonResource tempAcr = new AffectedCommonResource();
		tempAcr.setType(OnTapSystemType.SEVEN_MODE);
		tempAcr.setKeyValuePair(keyValuePair);
		return tempAcr;
	}

	/**
	 * A null AggrInfo, or any state other than the online constant, counts as not online.
	 */
	private boolean isAggrOnline(AggrInfo aggrInfo) {
		if (aggrInfo == null) {
			return false;
		}
		return StringUtils.equals(AggregateStateConstants.ONLINE
				.getStringValue(), aggrInfo.getState());
	}

	/**
	 * Cutover readiness and export runs use the cutover result types; every other operation gets
	 * planning types with acknowledgement.
	 */
	private boolean isCutoverPrecheck() {
		return operation == TransitionOperation.CUTOVER_READINESS_CHECK
				|| operation == TransitionOperation.EXPORT;
	}

	/**
	 * True when the project has marked the category as ignorable for CFT; the flag travels with
	 * the result entry.
	 */
	private boolean isAcknowledged(EIgnorableCategory ignorableCategory)
			throws TransitionSessionException {
		return ProjectIgnorableErrorsUtil.isIgnored(getProjectCache()
				.getProjectName(), MigrationType.CFT, ignorableCategory);

	}

	/**
	 * Formats with two decimals and at least one integer digit, so 16.6667 gives "16.67" and 0.5
	 * gives "0.50".
	 */
	private String getPercentageValue(double value) {
		return String.valueOf(new DecimalFormat("#0.00").format(value));
	}

	/**
	 * Fetches the requested counters for every aggregate on the controller in one call through its
	 * WAFL ops; a ZAPI failure propagates to aggrSpacePrechecks.
	 */
	private Map<String, Map<String, String>> fetchCounterValues(
			Controller7ModeInfo controllerInfo, List<String> countersToFetch)
			throws CredentialBankException, ZapiExecutionException {
		OnTapWafl7ModeControllerOps waflControllerOps = getOnTap7ModeOps(
				controllerInfo.getHostName())
				.getOnTapWafl7ModeControllerOps();
		return waflControllerOps
				.fetchAggregateCounters(countersToFetch);
	}

}
