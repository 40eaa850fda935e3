/*
 * Runs the import phase of a transition project against a two-node cluster as one ordered sequence
 * of steps. execute first loads the import message catalog into a field that every step uses to
 * look up its result entries. It then verifies cabling, turns on node RAID options, marks the
 * project as importing, begins the precommit session and assigns disk ownership. It then hands
 * aggregates, volumes, protocol and volume configuration, and LIF bring-up to separate handlers.
 * Node names, UUIDs, controller addresses and the cluster operations handle are captured once in
 * the constructor from the project cache. Each step records success or failure result entries, and
 * several call terminateJob when a failure must stop the import.
 */
package com.soltevo.transition.operations.cft.importOp;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.disk.DiskSanownAssignRequest;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionPreCommitBeginRequest;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedCDotResourceUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.apply.CommonProtocolApplyCftHandler;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.verify.CftVerifyCablingHandler;
import com.soltevo.transition.operations.domian.scon.SconApplyCftImportHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.cft.storage.CftHAUtilsPojo;
import com.soltevo.transition.operations.util.cft.storage.CftHaCModeUtilsInfo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCftInfo;
import com.soltevo.transition.operations.util.storage.CftHAUtils;
import com.soltevo.transition.operations.util.storage.StorageCta7ModeUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Works on a fixed pair of source controllers and a fixed pair of cluster nodes, where controller
 * 1 maps to node 1 and controller 2 to node 2 throughout.
 */
public class TransitionCftImportHandler extends TransitionCftImportAbstractOp {
	/**
	 * Null until execute parses the import catalog, so no step method may run before that. Every
	 * key looked up here, such as import.disk.assign.owner, must exist in the parsed file, or the
	 * chained getResultEntry call fails on null.
	 */
	private transient Map<String, OperationalMessageInfo> cftImportOperationalMessageMap;
	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftImportHandler.class);

	private final String clusterName;
	private final String clusterHostName;
	private final TransitionCFTProject project;
	private final String projectName;
	/**
	 * The controller IP, controller UUID, node name and node UUID fields with suffix 1 belong
	 * together, and likewise those with suffix 2; assignDiskOwnership builds its lookup maps from
	 * this pairing.
	 */
	private final String controllerIP1;
	private final String controllerIP2;
	private final String controllerUuid1;
	private final String controllerUuid2;
	private final String cModeNodeName1;
	private final String cModeNodeName2;
	private final String cModeNodeUuid1;
	private final String cModeNodeUuid2;
	/**
	 * Single handle for both the node CLI commands and the API requests sent to the cluster.
	 */
	private final OntapOpsCMode ontapOpsCMode;
	/**
	 * Passed on only to the volume configuration handler; the cabling and common-protocol handlers
	 * are given IMPORT explicitly instead.
	 */
	private final transient TransitionOperation operation;

	public TransitionCftImportHandler(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
			TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job, TransitionOperation operation) {
		// The superclass must be initialised first, because every field below is read through
		// getcDotInfoCache or getProjectCache.
		super(transitionCftOperationsInfoCache, cModeInfoCache, job);
		this.operation = operation;
		clusterName = getcDotInfoCache().getClusterName();
		clusterHostName = getProjectCache().getClusterHostName();
		project = getProjectCache().getCftProject();
		projectName = project.getProjectName();
		controllerIP1 = getProjectCache().getControllerIP1();
		controllerIP2 = getProjectCache().getControllerIP2();
		controllerUuid1 = getProjectCache().getControllerUuid1();
		controllerUuid2 = getProjectCache().getControllerUuid2();
		cModeNodeName1 = getProjectCache().getNodeName1();
		cModeNodeName2 = getProjectCache().getNodeName2();
		cModeNodeUuid1 = getProjectCache().getNodeUuid1();
		cModeNodeUuid2 = getProjectCache().getNodeUuid2();
		ontapOpsCMode = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps();
	}

	@Override
	public void execute() throws TransitionException {
		// Must run before any step, since each step reads its result entries from this map.
		cftImportOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_IMPORT)
				.getOperationalMessageObject();
		// Supports resuming: when an earlier run already got past disk ownership, the cabling
		// check and ownership assignment are skipped. The RAID options, the state change and the
		// precommit request still run again.
		boolean diskAssignOwnershipAsCompleted = TransitionCFTProjectUtil
				.isDiskAssignOwnershipAsCompleted(getProjectCache().getProjectName());
		if (diskAssignOwnershipAsCompleted) {
			LOGGER.debug(getProjectCache().getProjectName()
					+ ": Import has already completed steps till disk assign ownership.");
		} else {
			verifyCabling();
		}
		// Runs on every execution, including resumed ones, so the option commands must be harmless
		// when repeated.
		enableSickDiskInCMode(cModeNodeName1, cModeNodeName2, ontapOpsCMode);
		// The project is marked as an in-progress import before the precommit request, so the
		// state is set even if that request fails and the job is terminated.
		getProjectCache().getCftProject().setProjectForwardState(TransitionCFTProjectState.IMPORT);
		getProjectCache().getCftProject().setProjectForwardStatus(TransitionCFTProjectStatus.IN_PROGRESS);
		imposePreCommitRestrictions();
		if (!diskAssignOwnershipAsCompleted) {
			assignDiskOwnership(projectName, controllerIP1, controllerIP2, controllerUuid1, controllerUuid2,
					cModeNodeName1, cModeNodeName2, cModeNodeUuid1, cModeNodeUuid2, ontapOpsCMode);
		}
		// Aggregates are transitioned before volumes, and both come before the cache refresh, so
		// the configuration steps that follow see the cluster's new volumes.
		transitionAggregates();

		transitionVolumes();

		// Protocol and volume configuration depend on the refreshed per-session volume maps.
		refreshClusterCacheInformation();
		applyCommonProtocolConfigurations();

		applyVolumeConfigurations();
		// Read from the cache getters rather than the matching fields; both come from the same
		// project cache. In a HashMap the iteration order of the two nodes is not defined, and
		// equal node names would collapse into one entry.
		Map<String, String> nodeNametoUUIDMap = new HashMap<>();

		// Populates the map containing NodeNames to Uuids of nodes
		nodeNametoUUIDMap.put(cModeNodeName1, getProjectCache().getNodeUuid1());
		nodeNametoUUIDMap.put(cModeNodeName2, getProjectCache().getNodeUuid2());
		applyDiskAutoAssignOption(nodeNametoUUIDMap, ontapOpsCMode);

		// LIF bring-up is the final step, after data and configuration are in place.
		bringUpTransitioned7ModeLIFs();
	}

	/**
	 * Runs the cabling handler, then checks the job's overall success flag, which reflects every
	 * failure recorded so far, not only this check's failures. Any earlier failure ends the job
	 * here.
	 */
	private void verifyCabling() throws TransitionException {
		getJob().setCurrentStep(OperationStep.IMPORT_VERIFY_CABLING);
		CftVerifyCablingHandler cablingVerifyHandler = new CftVerifyCablingHandler(getProjectCache(), getcDotInfoCache(),
				getJob(), TransitionOperation.IMPORT);
		cablingVerifyHandler.execute();

		if (!getJob().isJobSuccessSoFar()) {
			getJob().terminateJob();
		}

	}

	/**
	 * For each node, runs four nodeshell option commands and treats empty CLI output as success
	 * and any output as failure. For example, if one option prints text on node A, node A gets a
	 * failure resource for that option and a success resource for the other three. Neither outcome
	 * terminates the job.
	 */
	private void enableSickDiskInCMode(String cModeNodeName1, String cModeNodeName2, OntapOpsCMode ontapOpsCMode)
			throws CredentialBankException, JobManagerException, TransitionOperationException,
			TransitionSessionException {
		getJob().setCurrentStep(OperationStep.IMPORT_ENABLE_SICK_DISK_COPY);
		List<AffectedCommonResource> successACRList = new ArrayList<>();
		List<AffectedCommonResource> failureACRList = new ArrayList<>();
		String[] nodes = { cModeNodeName1, cModeNodeName2 };

		for (String node : nodes) {
			// The same four options are applied to each node, in this order.
			String[] options = { "raid.media_scrub.enable",
					"raid.media_scrub.spares.enable", "raid.scrub.enable", "raid.disk.copy.auto.enable" };
			List<AffectedObject> succesAffectedObjectList = new ArrayList<>();
			List<AffectedObject> errorAffectedObjectList = new ArrayList<>();

			for (String option : options) {
				String command = "system node run -node " + node + " options " + option + " on";

				try {
					SystemCliResponse sickDiskComamndOutput = ontapOpsCMode.getOnTapStorageCModeControllerOps()
							.executeSystemCli(command);
					// StringUtils.isEmpty is true for both null and empty output, so a command
					// that returns no output counts as success.
					if (StringUtils.isEmpty(sickDiskComamndOutput.getCliOutput())) {
						succesAffectedObjectList.add(new AffectedObject(EObjectType.OPTION, option));
					} else {
						// The CLI result value becomes the error code and the printed text becomes
						// the message.
						errorAffectedObjectList.add(new AffectedObject(EObjectType.OPTION, option)
								.withErrorCode(sickDiskComamndOutput.getCliResultValue().intValue())
								.withErrorMessage(sickDiskComamndOutput.getCliOutput()));
					}

				} catch (ZapiExecutionException e) {
					// An API-level failure is recorded for that option only, and the loop goes on
					// to the next option.
					errorAffectedObjectList.add(new AffectedObject(EObjectType.OPTION, option)
							.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()));
				}

			}
			// One node-scoped resource is built for each node's successes and another for its
			// failures, so the results stay grouped per node.
			if (CollectionUtils.isNotEmpty(succesAffectedObjectList)) {
				AffectedCommonResource tempAcr = new AffectedCommonResource(clusterName, clusterHostName,
						OnTapSystemType.C_MODE);
				tempAcr.setNodeName(node);
				successACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(tempAcr,
						succesAffectedObjectList));
			}

			if (CollectionUtils.isNotEmpty(errorAffectedObjectList)) {
				AffectedCommonResource tempAcr = new AffectedCommonResource(clusterName, clusterHostName,
						OnTapSystemType.C_MODE);
				tempAcr.setNodeName(node);
				failureACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(tempAcr,
						errorAffectedObjectList));
			}
		}

		// The failure entry is added before the success entry, and neither ends the job.
		if (CollectionUtils.isNotEmpty(failureACRList)) {
			addResultEntry(cftImportOperationalMessageMap.get("import.sick.disk.copy.enable")
					.getResultEntry("zapi.execution.exception").withAffectedCommonResources(failureACRList));
		}

		if (CollectionUtils.isNotEmpty(successACRList)) {
			addResultEntry(cftImportOperationalMessageMap.get("import.sick.disk.copy.enable").getResultEntry("success")
					.withAffectedCommonResources(successACRList));
		}

	}

	/**
	 * Matches the collected source disks against the cluster's disks by disk uid. It handles only
	 * disks whose recorded source owner matches the controller being processed. A matched disk
	 * already owned by the target node is skipped; one owned by another node is reported as a
	 * mismatch; an unowned one is assigned to the target node. Assignment failures and mismatches
	 * each record an entry and terminate the job. The method ends with a ten-second sleep.
	 */
	private void assignDiskOwnership(String projectName, String controllerIP1, String controllerIP2,
			String controllerUuid1, String controllerUuid2, String cModeNodeName1, String cModeNodeName2,
			String cModeNodeUuid1, String cModeNodeUuid2, OntapOpsCMode ontapOpsCMode2) throws TransitionException {
		getJob().setCurrentStep(OperationStep.IMPORT_ASSIGN_DISK_OWNERSHIP);
		List<AffectedCommonResource> zapiSuccessACRList = new ArrayList<>();
		List<AffectedCommonResource> zapiFailureACRList = new ArrayList<>();
		List<AffectedCommonResource> mismatchingOwnerACRList = new ArrayList<>();
		List<AffectedObject> mismatchingOwnerDisksAffectedObjectList = new ArrayList<>();

		Map<String, StorageDiskInfo> diskUuidToInfoMap = null;
		try {
			// Cluster-side disk view, keyed by the same disk uid that keys the collected source
			// disk maps.
			diskUuidToInfoMap = ontapOpsCMode.getOnTapStorageCModeControllerOps().fetchStorageDiskInfo();
		} catch (ZapiExecutionException e) {
			// A fetch failure is reported against the cluster as a whole, with the API error code
			// and message.
			AffectedCommonResource tempAcr = new AffectedCommonResource(getcDotInfoCache().getClusterName(),
					getProjectCache().getClusterHostName(), OnTapSystemType.C_MODE);
			addResultEntry(
					cftImportOperationalMessageMap.get("import.disk.assign.owner").getResultEntry("unable.to.fetch.disk.info")
					.withAffectedCommonResources(AffectedResourceUtils.getControllerAR(tempAcr.withErrorCode(e.getErrorCode())
							.withErrorMessage(e.getMessage()))));
			getJob().terminateJob();
		}
		// A null or empty result becomes an empty map; then no disk matches at the containsKey
		// check and nothing is assigned.
		if (MapUtils.isEmpty(diskUuidToInfoMap)) {
			diskUuidToInfoMap = new HashMap<>();
		}

		// Keyed by controller UUID; entries for both controllers are required, since get is
		// dereferenced directly below.
		Map<String, StorageCollectCftInfo> storageCollectConfigMap = StorageCta7ModeUtils
				.retriveStorageCollectConfig(projectName).getStorageCollectControllesMap();

		// Maps each controller to its own source disk map so that the loop below walks each
		// controller's disks separately.
		Map<String, Map<String, StorageDiskInfo>> diskUidToInfoMapsForControllers = new HashMap<>();
		diskUidToInfoMapsForControllers.put(controllerUuid1,
				storageCollectConfigMap.get(controllerUuid1).getDiskConfigInfo7ModeMap());
		diskUidToInfoMapsForControllers.put(controllerUuid2,
				storageCollectConfigMap.get(controllerUuid2).getDiskConfigInfo7ModeMap());

		String[] controllerUuids = { controllerUuid1, controllerUuid2 };
		Map<String, String> controllerUuidToNodeUuidMap = new HashMap<>();
		controllerUuidToNodeUuidMap.put(controllerUuid1, cModeNodeUuid1);
		controllerUuidToNodeUuidMap.put(controllerUuid2, cModeNodeUuid2);

		Map<String, String> controllerUuidToControllerIPMap = new HashMap<>();
		controllerUuidToControllerIPMap.put(controllerUuid1, controllerIP1);
		controllerUuidToControllerIPMap.put(controllerUuid2, controllerIP2);

		Map<String, String> nodeUuidToNodeNameMap = new HashMap<>();
		nodeUuidToNodeNameMap.put(cModeNodeUuid1, cModeNodeName1);
		nodeUuidToNodeNameMap.put(cModeNodeUuid2, cModeNodeName2);

		// Success and failure lists are created per controller, so results are grouped under that
		// controller's target node.
		for (String controllerUuid : controllerUuids) {
			List<AffectedObject> zapiSuccessAffectedObjectList = new ArrayList<>();
			List<AffectedObject> zapiFailureAffectedObjectList = new ArrayList<>();

			String targetNodeUuid = controllerUuidToNodeUuidMap.get(controllerUuid);

			for (Map.Entry<String, StorageDiskInfo> diskMapEntry : diskUidToInfoMapsForControllers.get(controllerUuid)
					.entrySet()) {
				String diskUid = diskMapEntry.getKey();
				StorageDiskInfo diskInfo7Mode = diskMapEntry.getValue();

				String diskSerialNo = diskInfo7Mode.getDiskInventoryInfo().getSerialNumber();
				// Source disks the cluster does not report are skipped without any result entry.
				if (diskUuidToInfoMap.containsKey(diskUid)) {
					String diskOwnerIdIn7Mode = "";
					if (diskInfo7Mode.getDiskOwnershipInfo() != null
							&& diskInfo7Mode.getDiskOwnershipInfo().getOwnerNodeId() != null) {
						diskOwnerIdIn7Mode = diskInfo7Mode.getDiskOwnershipInfo().getOwnerNodeId().toString();
					}
					// The controller UUID is compared as a system id against the disk's source
					// owner id; disks owned by the other controller are left for its own pass.
					if (CommonUtil.compareControllerSystemIds(diskOwnerIdIn7Mode, controllerUuid)) {
						StorageDiskInfo clusterDiskInfo = diskUuidToInfoMap.get(diskUid);
						String cDotDiskName = clusterDiskInfo.getDiskName();
						// A disk that already has a cluster owner is never reassigned here; it is
						// either confirmed or reported as a mismatch.
						if (clusterDiskInfo.getDiskOwnershipInfo() != null
								&& clusterDiskInfo.getDiskOwnershipInfo().getOwnerNodeId() != null) {

							String currentOwnerNodeName = clusterDiskInfo.getDiskOwnershipInfo().getOwnerNodeName();
							Long currentOwnerNodeId = clusterDiskInfo.getDiskOwnershipInfo().getOwnerNodeId();
							NodeMappingInfo currentNodeInfo = getProjectCache()
									.getNodeMappingInfoByNodeUid(targetNodeUuid);
							// The cluster owner id is compared with the target node's serial
							// number from its node mapping, not with its UUID.
							if (CommonUtil.compareControllerSystemIds(currentOwnerNodeId.toString(),
									currentNodeInfo.getNodeSerialNumber())) {
								LOGGER.info("Disk with name " + cDotDiskName + " and with uid " + diskUid
										+ " is already assigned to expected target node "
										+ nodeUuidToNodeNameMap.get(targetNodeUuid));
								// Correctly owned disks are only logged and produce no result
								// entry.
								continue;
							} 

							// A LinkedHashMap keeps the four columns in this order for display.
							LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
							subaffectedObjectsMap.put("Disk Name", cDotDiskName);
							subaffectedObjectsMap.put("Disk Serial Number", diskSerialNo);
							subaffectedObjectsMap.put("Current Owner", currentOwnerNodeName);
							subaffectedObjectsMap.put("Expected Owner", nodeUuidToNodeNameMap.get(targetNodeUuid));
							mismatchingOwnerDisksAffectedObjectList
									.add(new AffectedObject(EObjectType.DISK_INFO, subaffectedObjectsMap));

							// Mismatches from both controllers go into one shared list that is
							// reported after the loop.
							continue;
						}

						// Unowned disks are assigned by node name, looked up from the target node
						// UUID.
						try {
							DiskSanownAssignRequest assignRequest = new DiskSanownAssignRequest();
							assignRequest.setDisk(cDotDiskName);
							assignRequest.setOwner(nodeUuidToNodeNameMap.get(targetNodeUuid));
							ontapOpsCMode.getZapiRunner().executeZapi((APIRequest) assignRequest);

							LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
							subaffectedObjectsMap.put("Disk Name", cDotDiskName);
							subaffectedObjectsMap.put("Disk Serial Number", diskSerialNo);
							zapiSuccessAffectedObjectList
									.add(new AffectedObject(EObjectType.DISK_INFO, subaffectedObjectsMap));
						} catch (ZapiExecutionException e) {
							// Failures are recorded as plain disk names with the error; successes
							// also carry the serial number.
							zapiFailureAffectedObjectList.add(new AffectedObject(EObjectType.DISK_NAME, cDotDiskName)
									.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()));
						}
					}
				}
			}

			// Grouped under the target node's name so that the reports show which node received
			// the disks.
			if (CollectionUtils.isNotEmpty(zapiSuccessAffectedObjectList)) {
				AffectedCommonResource tempAcr = new AffectedCommonResource(getcDotInfoCache().getClusterName(),
						getProjectCache().getClusterHostName(), OnTapSystemType.C_MODE);
				tempAcr.setNodeName(nodeUuidToNodeNameMap.get(targetNodeUuid));
				zapiSuccessACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(tempAcr,
						zapiSuccessAffectedObjectList));
			}

			if (CollectionUtils.isNotEmpty(zapiFailureAffectedObjectList)) {
				AffectedCommonResource tempAcr = new AffectedCommonResource(getcDotInfoCache().getClusterName(),
						getProjectCache().getClusterHostName(), OnTapSystemType.C_MODE);
				tempAcr.setNodeName(nodeUuidToNodeNameMap.get(targetNodeUuid));
				zapiFailureACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(tempAcr,
						zapiFailureAffectedObjectList));
			}
		}
		// All mismatches go under one cluster-level resource with no node name set, unlike the
		// success and failure groups.
		if (CollectionUtils.isNotEmpty(mismatchingOwnerDisksAffectedObjectList)) {
			AffectedCommonResource tempAcr = new AffectedCommonResource(getcDotInfoCache().getClusterName(),
					getProjectCache().getClusterHostName(), OnTapSystemType.C_MODE);
			mismatchingOwnerACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(tempAcr,
					mismatchingOwnerDisksAffectedObjectList));
		}

		// The success entry is recorded first, so disks that were assigned are reported even when
		// the same run then ends on failures or mismatches.
		if (CollectionUtils.isNotEmpty(zapiSuccessACRList)) {
			addResultEntry(cftImportOperationalMessageMap.get("import.disk.assign.owner").getResultEntry("success")
					.withAffectedCommonResources(zapiSuccessACRList));
		}

		// Failure and mismatch each call terminateJob, so both may be called in one run.
		if (CollectionUtils.isNotEmpty(zapiFailureACRList)) {
			addResultEntry(cftImportOperationalMessageMap.get("import.disk.assign.owner").getResultEntry("failure")
					.withAffectedCommonResources(zapiFailureACRList));
			getJob().terminateJob();
		}

		if (CollectionUtils.isNotEmpty(mismatchingOwnerACRList)) {
			addResultEntry(cftImportOperationalMessageMap.get("import.disk.assign.owner").getResultEntry("mismatch.owner")
					.withAffectedCommonResources(mismatchingOwnerACRList));
			getJob().terminateJob();
		}

		// Fixed pause after the disk assignments
		try {
			// A ten-second wait after the assignment requests; an interruption is only logged, and
			// the method returns normally.
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			LOGGER.error("Failed to sleep for 10 seconds after assigning disks");
		}
	}

	private void transitionAggregates()
			throws CredentialBankException, JobManagerException, TransitionMessagesException,
			TransitionOperationException, TransitionSessionException {
		// Shares the same message catalog, so the aggregate results use the import entries.
		CftAggregateTransitionHandler aggregateTransitionHandler = new CftAggregateTransitionHandler(getProjectCache(),
				getcDotInfoCache(), getJob(), cftImportOperationalMessageMap);
		aggregateTransitionHandler.execute();
	}

	private void transitionVolumes()
			throws CredentialBankException, JobManagerException, TransitionMessagesException, TransitionOperationException,
			TransitionSessionException {
		// Same pattern as aggregates, with the volume transition handler.
		CftVolumeTransitionHandler volumeTransitionHandler = new CftVolumeTransitionHandler(getProjectCache(),
				getcDotInfoCache(), getJob(), cftImportOperationalMessageMap);
		volumeTransitionHandler.execute();
	}

	/**
	 * For each vfiler session cache, asks the cluster for fresh vserver volume data, then replaces
	 * the session's cached map in place. The map object is kept and its contents swapped, so
	 * anything holding it sees the new volumes. If the second fetch throws after clear, that
	 * session's map stays empty. A failure is recorded against that session's cluster and SVM, and
	 * the loop goes on with the other sessions.
	 */
	private void refreshClusterCacheInformation() throws CredentialBankException, TransitionOperationException {

		List<AffectedCommonResource> affectedResources = new ArrayList<>();

		// Reload the cached vserver volume information of every vfiler session
		for (TransitionOperationsInfoCache operationInfoCache : getProjectCache().getVfilerOperationInfoCacheList()) {
			try {

				// This runs before clear, so an exception here leaves the existing cached entries
				// untouched.
				operationInfoCache.getSessionInfoCache().getOnTapWaflCModeOps().refreshAndFetchVserverVolInfoMap();
				// Cleared before putAll so that volumes no longer reported do not stay cached.
				operationInfoCache.getSessionOnTapInfoCache().getSessionVserverVolsInfoMap().clear();
				operationInfoCache.getSessionOnTapInfoCache().getSessionVserverVolsInfoMap().putAll(operationInfoCache
						.getSessionInfoCache().getOnTapWaflCModeOps().fetchVserverVolInfoMap());

			} catch (ZapiExecutionException e) {
				AffectedCommonResource clusterACR = AffectedCDotResourceUtils.getClusterAR(
						operationInfoCache.getSessionInfoCache().getClusterName(),
						operationInfoCache.getSessionInfoCache().getClusterInfo().getHostName());
				affectedResources.add(clusterACR.withAffectedObject(new AffectedObject(EObjectType.SVM,
						operationInfoCache.getSessionInfoCache().getVserverName(), e)));
			}
		}
		// The result entry is built with the collected resources and recorded when any fetch failed.
		if (CollectionUtils.isNotEmpty(affectedResources)) {
			// Refresh failures are reported but do not terminate the job.
			addResultEntry(cftImportOperationalMessageMap.get("import.refresh.cmode.cache")
					.getResultEntry("zapi.execution.exception").withAffectedCommonResources(affectedResources));
		}
	}

	private void applyVolumeConfigurations()
			throws CredentialBankException, JobManagerException, TransitionMessagesException,
			TransitionOperationException, TransitionSessionException {
		// The only delegated step that receives the constructor's operation value.
		CftVolumeConfigApplyHandler volumeConfigApplyHandler = new CftVolumeConfigApplyHandler(getProjectCache(),
				getcDotInfoCache(), getJob(), operation);
		volumeConfigApplyHandler.execute();
	}

	private void applyCommonProtocolConfigurations() throws CredentialBankException, TransitionOperationException,
			TransitionMessagesException, JobManagerException, TransitionSessionException {
		// Runs with a fixed IMPORT operation, whatever operation was passed to the constructor.
		CommonProtocolApplyCftHandler applyHandler = new CommonProtocolApplyCftHandler(getProjectCache(), getJob(),
				TransitionOperation.IMPORT);
		applyHandler.execute();
	}

	private void bringUpTransitioned7ModeLIFs() throws CredentialBankException, JobManagerException,
			TransitionMessagesException, TransitionOperationException, TransitionSessionException {
		// Brings up the transitioned LIFs through its own handler, using the project cache and
		// job.
		SconApplyCftImportHandler handler = new SconApplyCftImportHandler(getProjectCache(), getJob());
		handler.execute();

	}

	/**
	 * Turns disk autoassign on only for nodes whose saved HA configuration marks it enabled; nodes
	 * with the flag off get no command and no result entry. For example, with node 1 enabled and
	 * node 2 disabled, one CLI command runs and only node 1 appears in the results. CLI output is
	 * judged as in enableSickDiskInCMode: empty means success.
	 */
	private void applyDiskAutoAssignOption(Map<String, String> nodeNametoUUIDMap, OntapOpsCMode ontapOpsCMode)
			throws JobManagerException, TransitionOperationException, TransitionSessionException, CredentialBankException {
		getJob().setCurrentStep(OperationStep.IMPORT_REVERT_DISK_AUTO_ASSIGN);
		List<AffectedCommonResource> successACRList = new ArrayList<>();
		List<AffectedCommonResource> failureACRList = new ArrayList<>();
		// Loaded by project name and keyed by node UUID, which is why the map passed in carries
		// each node's UUID.
		CftHAUtilsPojo cftHAPojo = CftHAUtils.retriveHAUtilsConfig(getProjectCache().getProjectName());

		for (Map.Entry<String, String> entry : nodeNametoUUIDMap.entrySet()) {
			String node = entry.getKey();
			String nodeUUID = entry.getValue();
			List<AffectedObject> succesAffectedObjectList = new ArrayList<>();
			List<AffectedObject> errorAffectedObjectList = new ArrayList<>();

			// Each node UUID must have an entry in the saved HA map, because the lookup is
			// dereferenced directly.
			if (cftHAPojo.getCftHaCModeUtilsMap().get(nodeUUID).getAutoDiskAssignEnabled()) {
				String command = "storage disk option modify -node " + node + " -autoassign on";
				try {
					SystemCliResponse diskAutoAssignComamndOutput = ontapOpsCMode.getOnTapStorageCModeControllerOps()
							.executeSystemCli(command);

					if (StringUtils.isEmpty(diskAutoAssignComamndOutput.getCliOutput())) {
						succesAffectedObjectList.add(new AffectedObject(EObjectType.OPTION, "autoassign"));
					} else {
						errorAffectedObjectList.add(new AffectedObject(EObjectType.OPTION, "autoassign")
								.withErrorCode(diskAutoAssignComamndOutput.getCliResultValue().intValue())
								.withErrorMessage(diskAutoAssignComamndOutput.getCliOutput()));
					}

				} catch (ZapiExecutionException e) {
					// An API exception is recorded as an autoassign failure for that node, and the
					// loop moves on to the next node.
					errorAffectedObjectList.add(new AffectedObject(EObjectType.OPTION, "autoassign")
							.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()));
				}

			}

			if (CollectionUtils.isNotEmpty(succesAffectedObjectList)) {
				AffectedCommonResource tempAcr = new AffectedCommonResource(clusterName, clusterHostName,
						OnTapSystemType.C_MODE);
				tempAcr.setNodeName(node);
				successACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(tempAcr,
						succesAffectedObjectList));
			}

			if (CollectionUtils.isNotEmpty(errorAffectedObjectList)) {
				AffectedCommonResource tempAcr = new AffectedCommonResource(clusterName, clusterHostName,
						OnTapSystemType.C_MODE);
				tempAcr.setNodeName(node);
				failureACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(tempAcr,
						errorAffectedObjectList));
			}
		}

		// As with the RAID options, failures here are reported but do not stop the import.
		if (CollectionUtils.isNotEmpty(failureACRList)) {
			addResultEntry(cftImportOperationalMessageMap.get("import.disk.auto.assign.revert").getResultEntry("zapi.execution.exception")
					.withAffectedCommonResources(failureACRList));
		}
		if (CollectionUtils.isNotEmpty(successACRList)) {
			addResultEntry(cftImportOperationalMessageMap.get("import.disk.auto.assign.revert").getResultEntry("success")
					.withAffectedCommonResources(successACRList));
		}

	}

	/**
	 * Sends one precommit-begin request covering both nodes, using the project UUID as the session
	 * id. On success a cluster resource listing both nodes is reported. On failure the same
	 * resource carries the error and the job is terminated.
	 */
	private void imposePreCommitRestrictions()
			throws CredentialBankException, TransitionOperationException, JobManagerException {
		getJob().setCurrentStep(OperationStep.IMPORT_BEGIN_PRECOMMIT);
		AffectedCommonResource clusterACR = new AffectedCommonResource(clusterName, clusterHostName, OnTapSystemType.C_MODE);
		List<AffectedObject> aoListClusterNodes = new ArrayList<>();
		aoListClusterNodes.add(new AffectedObject(EObjectType.CLUSTER_NODE, cModeNodeName1));
		aoListClusterNodes.add(new AffectedObject(EObjectType.CLUSTER_NODE, cModeNodeName2));
		// Built before the request so that the success and failure entries list the same two
		// nodes.
		clusterACR.withAffectedObjects(aoListClusterNodes);

		try {
			StorageTransitionPreCommitBeginRequest request = new StorageTransitionPreCommitBeginRequest();
			request.setNodes(Arrays.asList(new String[] { cModeNodeName1, cModeNodeName2 }));
			// The project UUID is sent as a string to identify this transition session on the
			// cluster.
			request.setSessionId(getProjectCache().getProjectUuid().toString());
			ontapOpsCMode.getZapiRunner().executeZapi((APIRequest) request);

			addResultEntry(cftImportOperationalMessageMap.get("import.precommit.begin").getResultEntry("success")
					.withAffectedCommonResources(clusterACR));

		} catch (ZapiExecutionException e) {

			// The error is attached to the cluster-level resource rather than to a single node.
			clusterACR.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage());
			addResultEntry(cftImportOperationalMessageMap.get("import.precommit.begin")
					.getResultEntry("zapi.execution.exception").withAffectedCommonResources(clusterACR));

			getJob().terminateJob();
		}

	}

}
