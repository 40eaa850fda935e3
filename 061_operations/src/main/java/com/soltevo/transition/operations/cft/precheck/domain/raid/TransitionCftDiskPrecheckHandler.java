/*
 * Runs the disk prechecks for a pair of 7-Mode controllers and records every finding in one shared
 * result container, which is printed when the run ends. Each controller's disks are fetched once
 * into maps keyed by disk uid. Those maps then pass in turn through RAID state classification, an
 * unknown-disk check, a cross-controller visibility comparison, a target-cluster disk limit check
 * and source and target encryption checks. Remote call failures of type ZapiExecutionException are
 * added as result entries rather than thrown. A failed disk fetch therefore leaves a null map, and
 * each later check guards against that case or adapts to it.
 */
package com.soltevo.transition.operations.cft.precheck.domain.raid;

import com.google.common.collect.Sets;
import com.soltevo.ontap.api.diskencrypt.DiskEncryptShowStatusInfo;
import com.soltevo.ontap.api.storagedisk.DiskInventoryInfo;
import com.soltevo.ontap.api.storagedisk.DiskRaidInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.cft.project.util.platformlimits.PlatformLimitsUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.cft.enums.OntapDiskContainerTypeEnum;
import com.soltevo.transition.common.cft.enums.OntapDiskOutageReasonEnum;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapStorage7ModeControllerOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.result.container.generated.CftDiskPrechecksResultContainer;
import com.soltevo.transition.operations.result.container.generated.CftDiskPrechecksResultContainer.ResultType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

public class TransitionCftDiskPrecheckHandler extends TransitionCftPrecheckAbstractOp {

	/**
	 * Accumulates the entries from every check in this handler. Entries are only ever added, and
	 * the container is printed once, at the end of execute.
	 */
	private final CftDiskPrechecksResultContainer diskResultContainer = new CftDiskPrechecksResultContainer(
			MigrationType.CFT);

	public TransitionCftDiskPrecheckHandler(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
											TransitionCft7ModeInfoCache sevenModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache,
											TransitionJobHandle job) throws TransitionMessagesException {
		super(transitionCFTOperationsInfoCache, sevenModeInfoCache, cModeInfoCache, job);
	}

	@Override
	public void execute() throws TransitionException {

		// When the project's 7-Mode controllers are halted, no check runs and nothing is printed,
		// because the print call is inside the skipped block.
		boolean areControllersHalted = TransitionCFTProjectUtil
				.are7ModeControllersHalted(getProjectCache().getProjectName());
		if (!areControllersHalted) {
			try {
				getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_DISKS);
				doGenericChecks();
				doDiskPrechecks();
			} finally {
				// Printing in finally means the entries gathered so far are still shown when a
				// later step throws, for example a CredentialBankException from a credential
				// lookup.
				this.diskResultContainer.print(getJob());
			}
		}
	}

	private void doGenericChecks() {
		// Adds the generic firmware message unconditionally, before any disk data is fetched, so
		// it appears even when every fetch fails.
		this.diskResultContainer.addResultEntry(ResultType.GENERIC_MESSAGES_FIRMWARE_REVISION);
	}

	private void doDiskPrechecks() throws CredentialBankException, TransitionSessionException {

		Controller7ModeInfo controllerInfo1 = getProjectCache().getControllerInfo1();
		Controller7ModeInfo controllerInfo2 = getProjectCache().getControllerInfo2();

		// get7ModeDisks returns null, not an empty map, when the fetch fails, and records that
		// failure itself. Every consumer below must tolerate a null map.
		Map<String, StorageDiskInfo> storageDiskInfoMapController1 = get7ModeDisks(controllerInfo1);
		Map<String, StorageDiskInfo> storageDiskInfoMapController2 = get7ModeDisks(controllerInfo2);

		// Do RAID prechecks
		doRaidPrechecksForEachController(controllerInfo1, storageDiskInfoMapController1);
		// The RAID checks run separately for each controller, so the same shared disk can be
		// reported twice, once under each controller's storage system.
		doRaidPrechecksForEachController(controllerInfo2, storageDiskInfoMapController2);

		// Specific Checks for unknown disks will be done only if autoMode isn't
		// enabled
		if (!TransitionEnvironmentProperties.getInstance().isAutomationModeEnabled()) {
			// Skipped in automation mode, so unknown disks are never reported there.
			doCheckForUnknownDisks(storageDiskInfoMapController1, storageDiskInfoMapController2);
		}

		// Do Disk checks for each controller to make sure both controllers see disks
		// of each other ...
		checkDiskVisibilityToBothControllers(storageDiskInfoMapController1, storageDiskInfoMapController2);

		// Check if cluster supports required disks based on its platform.
		// Only done once nodes are mapped.
		if (isNodeMappingSet()) {
			// The disk limit check needs the mapped cluster node names, which exist only after
			// node mapping.
			checkMaxDiskSupportInCluster(storageDiskInfoMapController1, storageDiskInfoMapController2);
		}

		// Check If Source Platforms or target platforms are encrypted.
		// The target check applies only if node mapping has happened
		checkEncryptedDisksInEachController(controllerInfo1);
		// Each call checks the controller itself and, once node mapping is set, the cluster node
		// mapped to it. The target check therefore runs once per mapped node.
		checkEncryptedDisksInEachController(controllerInfo2);
	}

	/**
	 * Classifies one controller's disks into RAID problem categories and adds one result entry per
	 * non-empty category under that controller's storage system.
	 */
	private void doRaidPrechecksForEachController(Controller7ModeInfo controllerInfo,
			Map<String, StorageDiskInfo> storageDiskInfoMap) {

		// A null map means the fetch failed and has already been reported. An empty map has
		// nothing to classify.
		if (MapUtils.isEmpty(storageDiskInfoMap)) {
			// don't do any checks if storageDiskInfoMap is either null or empty...
			return;
		}

		// A disk lands in at most one list. Each check compares the single container type against
		// a different value, and the offline-spare check additionally requires the SPARE type.
		List<AffectedObject> foreignDisksAOs = new ArrayList<AffectedObject>();
		List<AffectedObject> brokenDisksAOs = new ArrayList<AffectedObject>();
		List<AffectedObject> maintenanceDisksAOs = new ArrayList<AffectedObject>();
		List<AffectedObject> labelMaintDisksAOs = new ArrayList<AffectedObject>();
		List<AffectedObject> unassignedDisksAOs = new ArrayList<AffectedObject>();
		List<AffectedObject> offlineSpareDisksAOs = new ArrayList<AffectedObject>();

		for (Entry<String, StorageDiskInfo> diskEntry : storageDiskInfoMap.entrySet()) {
			StorageDiskInfo diskInfo = diskEntry.getValue();

			// Disks without RAID info cannot be classified by container type, so they are silently
			// left out of every category.
			if (diskInfo.getDiskRaidInfo() == null) {
				// skipping... no RaidInfo is available for this disk
				continue;
			}
			DiskRaidInfo diskRaidInfo = diskInfo.getDiskRaidInfo();
			doDiskRaidChecks(diskInfo, diskRaidInfo, foreignDisksAOs, brokenDisksAOs, labelMaintDisksAOs,
					maintenanceDisksAOs, unassignedDisksAOs, offlineSpareDisksAOs);
		}
		// The lists are handed over only after the full loop, so each category gets a single entry
		// listing all its disks.
		createRaidAcrsAndAddToJob(controllerInfo, foreignDisksAOs, brokenDisksAOs, labelMaintDisksAOs,
				maintenanceDisksAOs, unassignedDisksAOs, offlineSpareDisksAOs);
	}

	/**
	 * Runs each category check against the one disk. Every check appends to its own list only when
	 * the disk matches, so the call order does not affect the result.
	 */
	private void doDiskRaidChecks(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo,
			List<AffectedObject> foreignDisksAOs, List<AffectedObject> brokenDisksAOs,
			List<AffectedObject> labelMaintDisksAOs, List<AffectedObject> maintenaceDisksAOs,
			List<AffectedObject> unassignedDisksAOs, List<AffectedObject> offlineSpareDisksAOs) {

		// Check if disk is a foreign disk
		checkIfForeignDisk(diskInfo, diskRaidInfo, foreignDisksAOs);

		// Check if disk is a broken disk
		checkIfBrokenDisk(diskInfo, diskRaidInfo, brokenDisksAOs);

		// Check if disk is a label_maint disk
		checkIfLabelMaintDisk(diskInfo, diskRaidInfo, labelMaintDisksAOs);

		// Check if disk is maintainence disk
		checkIfMaintenanceDisk(diskInfo, diskRaidInfo, maintenaceDisksAOs);

		// Check if disk is an unassigned disk
		checkIfUnassignedDisk(diskInfo, diskRaidInfo, unassignedDisksAOs);

		// Check if disk is an offline spare disk
		checkIfOfflineSpareDisk(diskInfo, diskRaidInfo, offlineSpareDisksAOs);
	}

	/**
	 * Turns each non-empty category list into a separate result entry. Each entry gets a fresh
	 * storage-system resource, so no two entries share a list of affected objects. Empty
	 * categories add nothing.
	 */
	private void createRaidAcrsAndAddToJob(Controller7ModeInfo controllerInfo, List<AffectedObject> foreignDisksAOs,
			List<AffectedObject> brokenDisksAOs, List<AffectedObject> labelMaintDisksAOs,
			List<AffectedObject> maintenaceDisksAOs, List<AffectedObject> unassignedDisksAOs,
			List<AffectedObject> offlineSpareDisksAOs) {

		if (CollectionUtils.isNotEmpty(foreignDisksAOs)) {
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setAffectedObjects(foreignDisksAOs);
			this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_FOREIGN_DISKS, tempAcr);
		}

		if (CollectionUtils.isNotEmpty(brokenDisksAOs)) {
			// The broken-disk finding can be marked ignorable by an environment property. The flag
			// is read only when broken disks were actually found, and the other categories never
			// pass it.
			boolean ignoreBrokenDiskError = TransitionEnvironmentProperties.getInstance()
					.isBrokenDiskErrorToBeIgnored();
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setAffectedObjects(brokenDisksAOs);
			this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_BROKEN_DISKS, tempAcr,
					ignoreBrokenDiskError);
		}

		if (CollectionUtils.isNotEmpty(labelMaintDisksAOs)) {
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setAffectedObjects(labelMaintDisksAOs);
			this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_LABEL_MAINTENANCE_DISKS, tempAcr);
		}

		if (CollectionUtils.isNotEmpty(maintenaceDisksAOs)) {
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setAffectedObjects(maintenaceDisksAOs);
			this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_MAINTENANCE_DISKS, tempAcr);
		}

		if (CollectionUtils.isNotEmpty(unassignedDisksAOs)) {
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setAffectedObjects(unassignedDisksAOs);
			this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_UNASSIGNED_DISKS, tempAcr);
		}

		if (CollectionUtils.isNotEmpty(offlineSpareDisksAOs)) {
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setAffectedObjects(offlineSpareDisksAOs);
			this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_OFFLINE_SPARE_DISKS, tempAcr);
		}
	}

	/**
	 * StringUtils.equals is null-safe, so a disk whose container type is null matches none of the
	 * categories here.
	 */
	private void checkIfForeignDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo,
			List<AffectedObject> foreignDisksAOs) {
		if (StringUtils.equals(OntapDiskContainerTypeEnum.FOREIGN.getStringValue(),
				diskRaidInfo.getContainerType())) {
			foreignDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
		}
	}

	private void checkIfBrokenDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo,
			List<AffectedObject> brokenDisksAOs) {
		if (StringUtils.equals(OntapDiskContainerTypeEnum.BROKEN.getStringValue(),
				diskRaidInfo.getContainerType())) {
			brokenDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
		}
	}

	private void checkIfLabelMaintDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo,
			List<AffectedObject> labelMaintDisksAOs) {
		if (StringUtils.equals(OntapDiskContainerTypeEnum.LABELMAINT.getStringValue(),
				diskRaidInfo.getContainerType())) {
			labelMaintDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
		}
	}

	private void checkIfMaintenanceDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo,
			List<AffectedObject> maintenanceDisksAOs) {
		if (StringUtils.equals(OntapDiskContainerTypeEnum.MAINTENANCE.getStringValue(),
				diskRaidInfo.getContainerType())) {
			maintenanceDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
		}
	}

	private void checkIfUnassignedDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo,
			List<AffectedObject> unassignedDisksAOs) {
		if (StringUtils.equals(OntapDiskContainerTypeEnum.UNASSIGNED.getStringValue(),
				diskRaidInfo.getContainerType())) {
			unassignedDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
		}
	}

	private void checkIfOfflineSpareDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo,
			List<AffectedObject> offlineSpareDisksAOs) {
		// Three conditions are required: spare info must exist, the container type must be SPARE,
		// and the offline flag must be true. BooleanUtils.isTrue treats a null flag as not
		// offline.
		if (diskRaidInfo.getDiskSpareInfo() != null) {
			if (StringUtils.equals(OntapDiskContainerTypeEnum.SPARE.getStringValue(),
					diskRaidInfo.getContainerType())) {
				if (BooleanUtils.isTrue(diskRaidInfo.getDiskSpareInfo().isOffline())) {
					offlineSpareDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
				}
			}
		}
	}

	/**
	 * Reports disks with the UNKNOWN container type under the controller that sees them. Worked
	 * example: controller 1 sees A, B and C, with A and B unknown, and controller 2 sees A, C and
	 * D, with A and D unknown. A is unknown to both, so it is reported under both controllers. B
	 * is reported under controller 1 only because controller 2 does not see B at all, and D is
	 * reported under controller 2 for the same reason. A disk unknown to one controller but listed
	 * by the other is not reported.
	 */
	private void doCheckForUnknownDisks(Map<String, StorageDiskInfo> storageDiskInfoMapController1,
			Map<String, StorageDiskInfo> storageDiskInfoMapController2) throws CredentialBankException {
		List<AffectedObject> unknownDisksAOs1 = new ArrayList<AffectedObject>();
		List<AffectedObject> unknownDisksAOs2 = new ArrayList<AffectedObject>();

		// Check for unknown disks only if disk Map is populated for both controllers
		if (MapUtils.isNotEmpty(storageDiskInfoMapController1) && MapUtils.isNotEmpty(storageDiskInfoMapController2)) {
			// The unknown maps are keyed by getDiskUid. The later containsKey and get calls then
			// use those uids as keys into the controller maps.
			Map<String, StorageDiskInfo> unknownDiskUuidToDiskInfoMap1 = getUnknownDisks(storageDiskInfoMapController1);
			// keySet returns a view backed by the unknown map. The removals below therefore also
			// drop entries from that map, which matters if the map is read afterwards.
			Set<String> unknownDiskUuidSet1 = unknownDiskUuidToDiskInfoMap1.keySet();
			Map<String, StorageDiskInfo> unknownDiskUuidToDiskInfoMap2 = getUnknownDisks(storageDiskInfoMapController2);
			Set<String> unknownDiskUuidSet2 = unknownDiskUuidToDiskInfoMap2.keySet();

			// Find common set of disk uuids unknown to both controllers
			Set<String> diskUuidsUnknownToBothControllers = new HashSet<String>();
			diskUuidsUnknownToBothControllers.addAll(unknownDiskUuidSet1);
			// retainAll reduces the copy to the uids unknown to both controllers. The copy is a
			// separate set, so iterating it while removing from the views is allowed.
			diskUuidsUnknownToBothControllers.retainAll(unknownDiskUuidSet2);

			if (CollectionUtils.isNotEmpty(diskUuidsUnknownToBothControllers)) {
				// If both nodes see disks as unknown, report error from both controllers
				for (String uuid : diskUuidsUnknownToBothControllers) {
					unknownDisksAOs1.add(getAOForDisk(EObjectType.DISK_INFO, unknownDiskUuidToDiskInfoMap1.get(uuid)));
					unknownDisksAOs2.add(getAOForDisk(EObjectType.DISK_INFO, unknownDiskUuidToDiskInfoMap2.get(uuid)));

					// Remove the UUID from unknownDiskUuidSet1 and unknownDiskUuidSet2
					unknownDiskUuidSet1.remove(uuid);
					unknownDiskUuidSet2.remove(uuid);
				}
			}

			for (String uuid : unknownDiskUuidSet1) {
				// A disk that controller 2 lists under any container type suppresses controller
				// 1's unknown report for that disk.
				if (!storageDiskInfoMapController2.containsKey(uuid)) {
					// Add only if given UUID isn't visible to controller2
					unknownDisksAOs1.add(getAOForDisk(EObjectType.DISK_INFO, storageDiskInfoMapController1.get(uuid)));
				}
			}

			for (String uuid : unknownDiskUuidSet2) {
				if (!storageDiskInfoMapController1.containsKey(uuid)) {
					// Add only if given UUID isn't visible to controller1
					unknownDisksAOs2.add(getAOForDisk(EObjectType.DISK_INFO, storageDiskInfoMapController2.get(uuid)));
				}
			}

			if (CollectionUtils.isNotEmpty(unknownDisksAOs1)) {
				// Each controller's unknown disks go under its own storage system, as two separate
				// entries of the same type.
				AffectedCommonResource tempAcr = getACRForStorageSystem(getProjectCache().getControllerInfo1());
				tempAcr.setAffectedObjects(unknownDisksAOs1);
				this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_UNKNOWN_DISKS, tempAcr);
			}
			if (CollectionUtils.isNotEmpty(unknownDisksAOs2)) {
				AffectedCommonResource tempAcr = getACRForStorageSystem(getProjectCache().getControllerInfo2());
				tempAcr.setAffectedObjects(unknownDisksAOs2);
				this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_UNKNOWN_DISKS, tempAcr);
			}
		}
	}

	/**
	 * Collects the disks whose RAID container type is UNKNOWN, keyed by disk uid. Disks without
	 * RAID info are skipped, and a null or empty input yields an empty map, never null.
	 */
	private Map<String, StorageDiskInfo> getUnknownDisks(Map<String, StorageDiskInfo> diskUuidToDiskInfo) {

		Map<String, StorageDiskInfo> unknownDisks = new HashMap<String, StorageDiskInfo>();

		if (MapUtils.isNotEmpty(diskUuidToDiskInfo)) {
			for (StorageDiskInfo diskInfo : diskUuidToDiskInfo.values()) {
				DiskRaidInfo diskRaidInfo = diskInfo.getDiskRaidInfo();
				if (diskRaidInfo != null && isUnknownDisk(diskRaidInfo)) {
					unknownDisks.put(diskInfo.getDiskUid(), diskInfo);
				}
			}
		}
		return unknownDisks;
	}

	/**
	 * Returns true only when the container type equals the UNKNOWN value exactly. A null type
	 * yields false.
	 */
	private boolean isUnknownDisk(DiskRaidInfo diskRaidInfo) {

		boolean unknown = false;
		if (StringUtils.equals(OntapDiskContainerTypeEnum.UNKNOWN.getStringValue(),
				diskRaidInfo.getContainerType())) {
			unknown = true;
		}
		return unknown;
	}

	/**
	 * Builds the same four disk fields as getAOForDisk and adds an outage reason when the RAID
	 * info carries a non-blank one. A reason that maps to a known outage enum is replaced by that
	 * enum's long message; any other reason is kept as its raw text.
	 */
	private AffectedObject getAOForDiskWithOutageReason(EObjectType objectType, StorageDiskInfo diskInfo) {

		LinkedHashMap<String, String> subaffectedObjectsMap = getKeyValuePairForDiskAO(diskInfo);
		if (diskInfo.getDiskRaidInfo() != null && diskInfo.getDiskRaidInfo().getDiskOutageInfo() != null) {
			if (StringUtils.isNotBlank(diskInfo.getDiskRaidInfo().getDiskOutageInfo().getReason())) {
				String outageReason = diskInfo.getDiskRaidInfo().getDiskOutageInfo().getReason();
				OntapDiskOutageReasonEnum outageReasonEnum = OntapDiskOutageReasonEnum.getEnum(outageReason);
				if (outageReasonEnum != null) {
					outageReason = outageReasonEnum.getLongMsg();
				}
				subaffectedObjectsMap.put("Disk Outage Reason", outageReason);
			}
		}
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * Wraps the standard disk fields (name, serial, shelf, bay) in an affected object of the given
	 * type.
	 */
	private AffectedObject getAOForDisk(EObjectType objectType, StorageDiskInfo diskInfo) {
		LinkedHashMap<String, String> subaffectedObjectsMap = getKeyValuePairForDiskAO(diskInfo);
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * Adds a source finding when the 7-Mode controller reports key manager output. Once node
	 * mapping is set, it also adds a target finding when the mapped cluster node supports
	 * self-encrypting disks. The two results are independent, so both entries can appear for one
	 * controller.
	 */
	private void checkEncryptedDisksInEachController(Controller7ModeInfo controllerInfo)
			throws CredentialBankException {

		boolean is7ModeEncrypted = is7ModeEncrypted(controllerInfo);
		if (is7ModeEncrypted) {
			this.diskResultContainer.addResultEntry(
					ResultType.ENCRYPTED_DISKS_CHECK_SOURCE_IS_ENCRYPTED,
					getACRForStorageSystem(controllerInfo));
		}
		/*
		 * Check if C-Mode is encrypted only if node mapping is set. If node mapping
		 * isn't yet set, skip the check and move on
		 */
		if (isNodeMappingSet()) {
			// The mapped cluster node is looked up by the 7-Mode controller's host name.
			String nodeName = getProjectCache().getNodeMappingInfoBy7ModeControllerIp(controllerInfo.getHostName())
					.getNodeName();
			boolean isCModeEncrypted = isCModeEncrypted(nodeName);
			if (isCModeEncrypted) {
				this.diskResultContainer.addResultEntry(
						ResultType.ENCRYPTED_DISKS_CHECK_TARGET_IS_ENCRYPTED,
						getACRForClusterNode(nodeName));
			}
		}
	}

	/**
	 * Runs the key_manager show command on the controller and derives the answer from its text.
	 * Blank output gives false, output containing ERROR gives false, and any other non-blank
	 * output gives true. On a ZAPI failure the exception is recorded as a source entry and false
	 * is returned, so no encrypted finding is added on top of it.
	 */
	private boolean is7ModeEncrypted(Controller7ModeInfo controllerInfo) throws CredentialBankException {
		boolean isEncrypted = false;
		try {
			SystemCliResponse cliResponse = getProjectCache().getCftOnTap7ModeOps()
					.getOntapOps7Mode(controllerInfo.getHostName()).getZapiRunner().executeSystemCli("key_manager show");
			String cliOutPut = cliResponse.getCliOutput();
			if (StringUtils.isNotBlank(cliOutPut)) {
				if (cliOutPut.contains("ERROR")) {
					isEncrypted = false;
				} else {
					isEncrypted = true;
				}
			}
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setException(e);
			this.diskResultContainer.addResultEntry(
					ResultType.ENCRYPTED_DISKS_CHECK_ZAPI_EXECUTION_EXCEPTION_SOURCE, tempAcr);
		}
		return isEncrypted;
	}

	/**
	 * Returns the node's SED support flag from the encryption status. On a ZAPI failure the
	 * exception is recorded against the cluster node and false is returned.
	 */
	private boolean isCModeEncrypted(String nodeName) throws CredentialBankException {

		boolean isStorageDiskEncrypted = false;
		try {
			DiskEncryptShowStatusInfo diskEncryptShowStatusInfo = getProjectCache().getCftOnTapCDotOps()
					.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchStorageEncryptedDiskInfo(nodeName);
			isStorageDiskEncrypted = diskEncryptShowStatusInfo.isSedSupport();
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
			tempAcr.setException(e);
			this.diskResultContainer.addResultEntry(
					ResultType.ENCRYPTED_DISKS_CHECK_ZAPI_EXECUTION_EXCEPTION_TARGET, tempAcr);
		}
		return isStorageDiskEncrypted;
	}

	/**
	 * Reports, per controller, the disks that controller sees but its partner does not. Example:
	 * controller 1 sees A and B, controller 2 sees B and C. A is reported under controller 1 and C
	 * under controller 2.
	 */
	private void checkDiskVisibilityToBothControllers(Map<String, StorageDiskInfo> storageDiskInfoMapController1,
			Map<String, StorageDiskInfo> storageDiskInfoMapController2) {

		// Only null maps are skipped here. An empty map is compared normally, so if one controller
		// returns no disks, every disk of the other controller is reported.
		if (storageDiskInfoMapController1 == null || storageDiskInfoMapController2 == null) {
			// disk fetch failed for a controller; already reported
			return;
		}
		// Sets.difference returns live views of the key sets. They are consumed immediately, while
		// both maps are unchanged.
		if (!CollectionUtils.isEqualCollection(storageDiskInfoMapController1.keySet(),
				storageDiskInfoMapController2.keySet())) {
			Set<String> diskUidSetVisibleToOnlyController1 = Sets.difference(storageDiskInfoMapController1.keySet(),
					storageDiskInfoMapController2.keySet());
			Set<String> diskUidSetVisibleToOnlyController2 = Sets.difference(storageDiskInfoMapController2.keySet(),
					storageDiskInfoMapController1.keySet());
			if (CollectionUtils.isNotEmpty(diskUidSetVisibleToOnlyController1)) {
				AffectedCommonResource acr = getAcrForDiskVisibility(getProjectCache().getControllerInfo1(),
						storageDiskInfoMapController1, diskUidSetVisibleToOnlyController1);
				this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_VISIBLE_TO_ONLY_ONE, acr);
			}
			if (CollectionUtils.isNotEmpty(diskUidSetVisibleToOnlyController2)) {
				AffectedCommonResource acr = getAcrForDiskVisibility(getProjectCache().getControllerInfo2(),
						storageDiskInfoMapController2, diskUidSetVisibleToOnlyController2);
				this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_VISIBLE_TO_ONLY_ONE, acr);
			}
		}
	}

	/**
	 * Builds one storage-system resource listing each one-sided disk. It walks this controller's
	 * map so that each uid resolves to its disk info. These objects use the DISK_INFO_7MODE type,
	 * unlike the DISK_INFO type used by the other checks.
	 */
	private AffectedCommonResource getAcrForDiskVisibility(Controller7ModeInfo controllerInfo,
			Map<String, StorageDiskInfo> storageDiskInfoMapOfThisController,
			Set<String> diskUidSetVisibleToOnlyThisController) {

		AffectedCommonResource acr = getACRForStorageSystem(controllerInfo);

		for (Entry<String, StorageDiskInfo> diskInfoEntry : storageDiskInfoMapOfThisController.entrySet()) {
			String diskUid = diskInfoEntry.getKey();
			if (diskUidSetVisibleToOnlyThisController.contains(diskUid)) {
				StorageDiskInfo diskInfo = diskInfoEntry.getValue();
				acr.addAffectedObject(
						new AffectedObject(EObjectType.DISK_INFO_7MODE, getKeyValuePairForDiskAO(diskInfo)));
			}
		}
		return acr;
	}

	/**
	 * Produces the four ordered display fields for a disk. Missing inventory info or missing
	 * serial, shelf or bay values become "-".
	 */
	private LinkedHashMap<String, String> getKeyValuePairForDiskAO(StorageDiskInfo diskInfo) {

		LinkedHashMap<String, String> subAffectedObjectsMap = new LinkedHashMap<String, String>();
		String diskSerialNo = "-";
		String diskShelf = "-";
		String diskShelfBay = "-";

		DiskInventoryInfo inventoryInfo = diskInfo.getDiskInventoryInfo();
		if (inventoryInfo != null) {
			diskSerialNo = (inventoryInfo.getSerialNumber() != null ? inventoryInfo.getSerialNumber() : "-");
			diskShelf = (inventoryInfo.getShelf() != null ? inventoryInfo.getShelf() : "-");
			diskShelfBay = (inventoryInfo.getShelfBay() != null ? inventoryInfo.getShelfBay() : "-");
		}

		// The disk name has no placeholder, so a null name is stored as null.
		subAffectedObjectsMap.put("Disk Name", diskInfo.getDiskName());
		subAffectedObjectsMap.put("Disk Serial Number", diskSerialNo);
		subAffectedObjectsMap.put("Disk Shelf ID", diskShelf);
		subAffectedObjectsMap.put("Disk Shelf Bay", diskShelfBay);

		return subAffectedObjectsMap;
	}

	/**
	 * Counts the distinct source disks and checks that each mapped target node can take them. A
	 * union counts shared disks once. Example: controller 1 sees A, B and C, controller 2 sees B,
	 * C and D, giving 4 disks rather than 6. When only one map is populated, that map's size is
	 * used.
	 */
	private void checkMaxDiskSupportInCluster(
			Map<String, StorageDiskInfo> storageDiskInfoMapController1,
			Map<String, StorageDiskInfo> storageDiskInfoMapController2)
			throws CredentialBankException, TransitionSessionException {

		Integer diskCountVisibleToSourceControllers = 0;
		if (MapUtils.isNotEmpty(storageDiskInfoMapController1) && MapUtils.isNotEmpty(storageDiskInfoMapController2)) {
			diskCountVisibleToSourceControllers = Sets.union(storageDiskInfoMapController1.keySet(),
					storageDiskInfoMapController2.keySet()).size();
		} else if (MapUtils.isEmpty(storageDiskInfoMapController1) && MapUtils.isEmpty(storageDiskInfoMapController2)) {
			// Both disk maps are null or empty: proceed assuming diskCount to be zero
			diskCountVisibleToSourceControllers = 0;
		} else if (MapUtils.isNotEmpty(storageDiskInfoMapController1)) {
			diskCountVisibleToSourceControllers = storageDiskInfoMapController1.keySet().size();
		} else {
			diskCountVisibleToSourceControllers = storageDiskInfoMapController2.keySet().size();
		}

		// With zero incoming disks, neither node is queried, so no limit or missing-limit entry
		// can appear.
		if (diskCountVisibleToSourceControllers > 0) {
			// check if max limit isn't violated OR max limit not defined for a node's
			// platform (Applies only if Node mapping is already done)
			checkMaxDiskSupportInClusterNode(getProjectCache().getNodeName1(),
					diskCountVisibleToSourceControllers);
			checkMaxDiskSupportInClusterNode(getProjectCache().getNodeName2(),
					diskCountVisibleToSourceControllers);
		}
	}

	/**
	 * Compares the node's own disk count plus the incoming count against its platform limit.
	 * Example: limit 144, 100 current and 48 incoming gives 148, which is reported. With 44
	 * incoming the total is exactly 144, which passes. No limit entry appears when the node has no
	 * disks or the node model is blank. When no limit is defined for the platform, a missing-limit
	 * entry is added instead.
	 */
	private void checkMaxDiskSupportInClusterNode(String nodeName, Integer diskCountVisibleToSourceControllers)
			throws CredentialBankException, TransitionSessionException {
		try {
			Map<String, StorageDiskInfo> storageDiskInfoMap = getOnTapCModeOps().getOnTapStorageCModeControllerOps()
					.fetchStorageDiskInfo(nodeName);
			if (MapUtils.isNotEmpty(storageDiskInfoMap)) {
				Integer diskCountVisibleToTargetNode = storageDiskInfoMap.size();
				String nodePlatform = getOnTapCModeOps().getOnTapGenericCModeOps().fetchNodeInfo(nodeName)
						.getNodeModel();
				if (StringUtils.isNotBlank(nodePlatform)) {
					Integer maxDiskSupportForNode = PlatformLimitsUtil.getTargetPlatformDiskLimit(nodePlatform);
					if (maxDiskSupportForNode != null) {
						if (maxDiskSupportForNode < (diskCountVisibleToTargetNode
								+ diskCountVisibleToSourceControllers)) {
							AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
							LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
							keyValuePair.put(EObjectType.CLUSTER_NODE_PLATFORM.getSingular(), nodePlatform);
							keyValuePair.put("Current Disk Count", diskCountVisibleToTargetNode.toString());
							keyValuePair.put("Incoming Disk Count", diskCountVisibleToSourceControllers.toString());
							keyValuePair.put("Max Allowed Disk Count", maxDiskSupportForNode.toString());
							tempAcr.setKeyValuePair(keyValuePair);
							this.diskResultContainer.addResultEntry(
									ResultType.DISK_LIMITS_CHECK_BEYOND_MAX_LIMIT, tempAcr);
						}
					} else {
						// Whether the missing-limit finding has been acknowledged for this project
						// is passed as the entry's ignore flag.
						boolean acknowledgedError = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(), MigrationType.CFT, EIgnorableCategory.IGNORE_TARGET_MAX_DISK_CHECK);
						AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
						LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
						keyValuePair.put(EObjectType.CLUSTER_NODE_PLATFORM.getSingular(), nodePlatform);
						tempAcr.setKeyValuePair(keyValuePair);
						this.diskResultContainer.addResultEntry(ResultType.DISK_LIMITS_CHECK_MAX_DISKS_LIMIT,
								tempAcr, acknowledgedError);
					}
				}
			}
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
			tempAcr.setException(e);
			this.diskResultContainer.addResultEntry(
					ResultType.DISK_LIMITS_CHECK_ZAPI_EXECUTION_EXCEPTION, tempAcr);
		}
	}

	/**
	 * Fetches one controller's disks into a map keyed by disk uid. On a ZAPI failure the exception
	 * is recorded against the controller and null is returned, which is why every check above
	 * treats null as already reported.
	 */
	private Map<String, StorageDiskInfo> get7ModeDisks(Controller7ModeInfo controllerInfo) throws CredentialBankException {
		Map<String, StorageDiskInfo> diskInfoController = null;
		try {
			OnTapStorage7ModeControllerOps storageOpsController = getOnTap7ModeOps(controllerInfo.getHostName())
					.getOnTapStorage7ModeControllerOps();
			diskInfoController = storageOpsController.fetchStorageDiskInfo();
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
			tempAcr.setException(e);
			this.diskResultContainer.addResultEntry(ResultType.DISK_CHECKS_ZAPI_EXECUTION_EXCEPTION, tempAcr);
		}
		return diskInfoController;
	}
}
