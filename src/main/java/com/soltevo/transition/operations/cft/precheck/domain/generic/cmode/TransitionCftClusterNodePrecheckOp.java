package com.soltevo.transition.operations.cft.precheck.domain.generic.cmode;

import com.soltevo.ontap.api.cf.CfStatusResponse;
import com.soltevo.ontap.api.storagedisk.DiskInventoryInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionPrecommitStatusInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.cft.project.information.TransitionCFTProjectInMemoryInformation;
import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.cft.enums.DiskTypeEnum;
import com.soltevo.transition.common.cft.utils.platform.OnTapCftCModePlatformUtil;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.HaMode;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapStorage7ModeControllerOps;
import com.soltevo.transition.common.util.ontap.ha.EHAState;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.result.container.generated.CftGenericPrechecksCmodeResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

public class TransitionCftClusterNodePrecheckOp extends TransitionCftPrecheckAbstractOp {

	// Container which holds all the result entries for cluster node prechecks
	private final CftGenericPrechecksCmodeResultContainer resultContainer;

	/**
	 * Constructor
	 * 
	 * @param transitionCFTOperationsInfoCache
	 * @param sevenModeCache
	 * @param cModeInfoCache
	 * @param job
	 * @throws TransitionMessagesException
	 */
	public TransitionCftClusterNodePrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
			final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
			final TransitionJobHandle job) throws TransitionMessagesException {
		super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);

		this.resultContainer = new CftGenericPrechecksCmodeResultContainer(MigrationType.CFT);

	}

	@Override
	public void execute() throws TransitionMessagesException, CredentialBankException, JobManagerException,
			TransitionSessionException {

		// Run the node checks only when cluster information is available
		if (this.getProjectCache().getClusterInfo() != null) {

			// Before performing the prechecks, just set JobStep
			this.getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_CLUSTER_NODES);

			// The finally block makes sure results gathered so far are printed to the job even
			// when a check throws or the job is terminated partway through.
			try {
				this.handleNodeChecks();
			} finally {
				this.addResultsToJob();
			}
		}
	}

	/**
	 * Adds all the results to job based on list of entries present in resultContainer
	 * 
	 * @throws JobManagerException
	 * @throws TransitionMessagesException
	 */
	private void addResultsToJob() throws JobManagerException, TransitionMessagesException {
		this.getResultContainer().print(this.getJob());
	}

	/**
	 * 
	 * @return resultContainer
	 */
	private CftGenericPrechecksCmodeResultContainer getResultContainer() {
		return this.resultContainer;
	}

	/**
	 * Performs the following checks on the mapped nodes:
	 * <ol>
	 * <li>Checks if the system platforms are supported</li>
	 * <li>Checks if both the mapped nodes are HA partners</li>
	 * <li>Checks if both nodes are AFS and are having Non-SSD disks</li>
	 * </ol>
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws JobManagerException
	 */
	private void handleNodeChecks() throws CredentialBankException, TransitionSessionException, JobManagerException {

		// Check if node mapping info is added to project after "Map Nodes" operation.
		if (this.checkIfNodeMappingInfoIsAddedToTheProject()) {
			// Skip these checks when the project is in revert state
			if (this.getProjectCache().getProjectState() != TransitionCFTProjectState.REVERT) {
				// Check both nodes for supported platforms
				this.checkClusterNodePlatform(this.getProjectCache().getNodeName1());
				// Both nodes are checked even if the first one fails, so both can be reported.
				// Each failure also calls terminateJob.
				this.checkClusterNodePlatform(this.getProjectCache().getNodeName2());

				// Perform AFS checks only when both 7-Mode controllers are not halted at the
				// controller firmware prompt
				this.checkIfClusterNodeIsAFSAnd7ModeHasNonSSDs();

				// The critical-section and precommit checks run only once the project is past an
				// unfinished prepare or provision stage, and only when the environment property
				// does not skip HA node restriction checks.
				if (!(TransitionCFTProjectUtility.isProjectInPrepareOrProvisionStateNotCompleted(
						this.getProjectCache().getProjectState(), this.getProjectCache().getProjectStatus()))
						&& !TransitionEnvironmentProperties.getInstance()
								.areCFTProjectHANodeRestrictionChecksSkipped()) {
					boolean otherProjectTargetingSameClusterNodesAreInCriticalSection = false;

					try {
						// Check if any of the projects targeting HA partner nodes is in critical
						// operation stage (including Migrate)
						TransitionCFTProjectInMemoryInformation.verifyIfAnyProjectTargettingSameNodeIsInCriticalSection(
								this.getProjectCache().getCftProject());
					} catch (TransitionSessionException e) {
						otherProjectTargetingSameClusterNodesAreInCriticalSection = true;
						String description = StringUtils.EMPTY;
						ResultEntry.Type type = ResultEntry.Type.BLOCKING_ERROR;
						// Any TransitionSessionException from the critical-section verification
						// becomes a blocking error added straight to the job, not to
						// resultContainer, so it is reported even though it is not part of the
						// container's own results.
						OperationArea area = OperationArea.GENERIC_CMODE;
						this.getJob().addResultEntry(
								new ResultEntry(StringUtils.EMPTY, new Result(String.valueOf(e.getErrorCode()), type,
										e.getMessage(), e.getCorrectiveAction()), area));
					}

					// The precommit lookup runs only when no other project targeting the same
					// nodes is in a critical section, so at most one of the two errors is reported
					// for a run.
					if (!otherProjectTargetingSameClusterNodesAreInCriticalSection) {
						// Check for any existing precommit on the mapped nodes from another session
						this.checkExistingPreCommitRestrictions();
					}
				}
			}

			// Check for the HA state of the mapped nodes
			this.checkHA();
		}
	}

	/**
	 * Checks if any pre commit exists for the nodes with a different session uuid
	 * 
	 * @throws CredentialBankException
	 * 
	 */
	private void checkExistingPreCommitRestrictions() throws CredentialBankException {
		try {
			final String projectUuid = this.getProjectCache().getProjectUuid().toString();
			final List<String> nodes = Arrays.asList(this.getProjectCache().getNodeName1(),
					this.getProjectCache().getNodeName2());
			final List<StorageTransitionPrecommitStatusInfo> preCommitStatusInfos = this.getOnTapCModeOps()
					.getOnTapGenericCModeOps().fetchPreCommitStatus();
			final List<AffectedObject> nodeAos = new ArrayList<>();

			for (final StorageTransitionPrecommitStatusInfo statusInfo : preCommitStatusInfos) {
				// A node is reported only when it is in precommit, is one of the two mapped nodes,
				// and carries a session ID other than this project's UUID, so a precommit left by
				// this project's own session is not a conflict. A null session ID on the status is
				// counted as different.
				if (statusInfo.isPrecommit() && nodes.contains(statusInfo.getNode())
						&& !StringUtils.equals(statusInfo.getSessionId(), projectUuid)) {
					final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
					keyValuePair.put("Existing Session ID", statusInfo.getSessionId());
					nodeAos.add(new AffectedObject(EObjectType.CLUSTER_NODE, statusInfo.getNode(), keyValuePair));
				}
			}

			// At most one entry is added for all conflicting nodes together, each listed with its
			// existing session ID; with no conflicts nothing is added.
			if (CollectionUtils.isNotEmpty(nodeAos)) {
				this.resultContainer.addResultEntry(
						CftGenericPrechecksCmodeResultContainer.ResultType.NODES_PRECOMMIT_STATUS_ALREADY_IN_PRECOMMIT,
						this.getACRForCluster().withAffectedObjects(nodeAos));
			}
		} catch (final ZapiExecutionException e) {
			this.resultContainer.addResultEntry(
					CftGenericPrechecksCmodeResultContainer.ResultType.NODES_PRECOMMIT_STATUS_ZAPI_EXECUTION_EXCEPTION,
					this.getACRForCluster().withException(e));
		}
	}

	/**
	 * Checks if node mapping info is added to the project.
	 * 
	 * @return {@code true} if node mapping info is added, {@code false} otherwise.
	 */
	private boolean checkIfNodeMappingInfoIsAddedToTheProject() {

		boolean nodeMappingInfoExists = true;
		if (StringUtils.isBlank(this.getProjectCache().getNodeMappingInfo1().getNodeName())
				|| StringUtils.isBlank(this.getProjectCache().getNodeMappingInfo2().getNodeName())) {
			final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();
			this.getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftGenericPrechecksCmodeResultContainer.ResultType.CHECK_CLUSTER_NODE_INFO_IN_PROJECT_FAILURE_NODE_MAPPING_INFO_NOT_ADDED);
			nodeMappingInfoExists = false;
		}

		return nodeMappingInfoExists;
	}

	/**
	 * Checks the platform of the given node and add entry to result container
	 * 
	 * @param nodeName
	 *            the name of the node
	 * @throws CredentialBankException
	 */
	private void checkClusterNodePlatform(final String nodeName) throws CredentialBankException {
		try {
			final NodeDetailsInfo nodeDetails = this.getOnTapCModeOps().getOnTapGenericCModeOps()
					.fetchNodeInfo(nodeName);

			final String systemPlatform = nodeDetails.getNodeModel();

			if (!OnTapCftCModePlatformUtil.isSupportedCModePlatform(systemPlatform)) {
				final AffectedCommonResource acr = this.getACRForClusterNode(nodeName);
				final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
				keyValuePair.put("Current Platform", systemPlatform);
				keyValuePair.put("Supported Platforms", OnTapCftCModePlatformUtil.getSupportedCModePlatformsString());
				acr.setKeyValuePair(keyValuePair);

				final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();

				this.getResultContainer().getResultTypes();

				resultContainer.addResultEntry(
						CftGenericPrechecksCmodeResultContainer.ResultType.PLATFORM_CHECK_FAILURE_PLATFORM_NOT_SUPPORTED,
						acr);

				// An unsupported platform ends the job, after the failing model and the supported
				// list have been recorded on the node's resource.
				this.getJob().terminateJob();
			}

		} catch (final ZapiExecutionException e) {
			final AffectedCommonResource acr = this.getACRForClusterNode(nodeName);
			acr.setException(e);

			final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();

			this.getResultContainer().getResultTypes();

			resultContainer.addResultEntry(
					CftGenericPrechecksCmodeResultContainer.ResultType.PLATFORM_CHECK_FAILURE_UNABLE_TO_FETCH_PLATFORM_INFO,
					acr);

			// Failing to read the platform is treated the same as an unsupported platform, so the
			// job is terminated.
			this.getJob().terminateJob();
		}
	}

	/**
	 * Checks if a cluster node is valid AFS and both 7-Mode controllers have SSDs only
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private void checkIfClusterNodeIsAFSAnd7ModeHasNonSSDs()
			throws CredentialBankException, TransitionSessionException {

		// Perform AFS checks only when both 7-Mode controllers are not halted at the
		// controller firmware prompt
		final boolean areControllersHalted = TransitionCFTProjectUtil
				.are7ModeControllersHalted(this.getProjectCache().getProjectName());

		// When the 7-Mode controllers are halted their disks cannot be queried, so the AFS check
		// adds no entry at all.
		if (!areControllersHalted) {

			// BooleanUtils.isTrue treats null as false, so a fetch error inside
			// isAnyTargetNodeAFS, recorded there as a ZAPI entry, means no disk scan is done.
			if (BooleanUtils.isTrue(this.isAnyTargetNodeAFS())) {

				final List<AffectedCommonResource> acrs = new ArrayList<>();

				// Disks from both controllers are collected into one list, so a single AFS failure
				// entry covers both controllers. An error on one controller still lets the other
				// be scanned.
				this.get7ModeNonSSDDisks(this.getProjectCache().getControllerInfo1(), acrs);

				this.get7ModeNonSSDDisks(this.getProjectCache().getControllerInfo2(), acrs);

				if (CollectionUtils.isNotEmpty(acrs)) {
					final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();

					this.getResultContainer().getResultTypes();

					resultContainer.addResultEntry(
							CftGenericPrechecksCmodeResultContainer.ResultType.AFS_CHECK_FAILURE_NODE_IS_AFS, acrs);

					// Non-SSD disks on a 7-Mode controller while a target node is AFS end the job.
					this.getJob().terminateJob();

				}

			}
		}

	}

	/**
	 * Checks individual node and returns if a node is AFS. True if any of the individual nodes are AFS.
	 * 
	 * @return
	 *         <ul>
	 *         <li>True : if either of nodes is AFS</li>
	 *         <li>False : if both nodes are non-AFS, or if fetching AFS information failed</li>
	 *         </ul>
	 * @throws CredentialBankException
	 */
	private Boolean isAnyTargetNodeAFS() throws CredentialBankException {

		// This stays false if the fetch throws, so a ZAPI failure here is reported but never
		// counts as AFS.
		Boolean afsNodeDetected = false;
		try {
			// Node 2 is queried only when node 1 is not all-flash optimized, and a null from
			// either node counts as not AFS.
			if (BooleanUtils.isTrue(this.isClusterNodeAFFP(this.getProjectCache().getNodeName1()))) {
				afsNodeDetected = true;
			} else if (BooleanUtils.isTrue(this.isClusterNodeAFFP(this.getProjectCache().getNodeName2()))) {
				afsNodeDetected = true;
			} else {
				afsNodeDetected = false;
			}
		} catch (final ZapiExecutionException e) {
			final AffectedCommonResource acr = this.getACRForCluster();
			acr.setException(e);

			final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();

			this.getResultContainer().getResultTypes();
			resultContainer.addResultEntry(CftGenericPrechecksCmodeResultContainer.ResultType.AFS_CHECK_ZAPI_EXCEPTION_CMODE, acr);
		}

		return afsNodeDetected;
	}

	/**
	 * Checks if a cluster node is AFFP.
	 * 
	 * @param nodeName
	 * @return true if current node is AFFP
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	private Boolean isClusterNodeAFFP(final String nodeName) throws CredentialBankException, ZapiExecutionException {
		final OnTapGenericCModeOps GenericCModeOps = this.getOnTapCModeOps().getOnTapGenericCModeOps();
		final NodeDetailsInfo nodeInfo = GenericCModeOps.fetchNodeInfo(nodeName);
		return nodeInfo.isAllFlashOptimized();
	}

	/**
	 * Check if storage system has any non SSDs
	 * 
	 * @param controller7ModeInfo
	 * @param acrs
	 * @throws CredentialBankException
	 */
	private void get7ModeNonSSDDisks(final Controller7ModeInfo controller7ModeInfo,
			final List<AffectedCommonResource> acrs) throws CredentialBankException {

		final List<AffectedObject> nonSSDDisksAOs = new ArrayList<>();

		try {
			final OnTapStorage7ModeControllerOps storage7ModeOps = this
					.getOnTap7ModeOps(controller7ModeInfo.getHostName()).getOnTapStorage7ModeControllerOps();
			final Map<String, StorageDiskInfo> storageDiskInfo = storage7ModeOps.fetchStorageDiskInfo();

			if (MapUtils.isNotEmpty(storageDiskInfo)) {

				for (final StorageDiskInfo diskInfo : storageDiskInfo.values()) {
					final DiskInventoryInfo inventoryInfo = diskInfo.getDiskInventoryInfo();

					// Disks with no inventory info are skipped rather than counted as non-SSD. Any
					// other type string, null included, counts as non-SSD.
					if (inventoryInfo != null
							&& !StringUtils.equals(DiskTypeEnum.SSD.getStringValue(), inventoryInfo.getDiskType())) {
						final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();

						keyValuePair.put("Disk Name", diskInfo.getDiskName());
						keyValuePair.put("Disk Serial Number", inventoryInfo.getSerialNumber());
						keyValuePair.put("Disk Type", inventoryInfo.getDiskType());
						// A missing shelf or bay is shown as "-" so each column always has a
						// value.
						keyValuePair.put("Disk Shelf ID",
								inventoryInfo.getShelf() != null ? inventoryInfo.getShelf() : "-");
						keyValuePair.put("Disk Shelf Bay",
								inventoryInfo.getShelfBay() != null ? inventoryInfo.getShelfBay() : "-");

						nonSSDDisksAOs.add(new AffectedObject(EObjectType.DISK_INFO_7MODE, keyValuePair));

					}

				}

			}

			// A controller whose disks are all SSD adds nothing to acrs, so an empty list
			// afterwards means the check passed.
			if (CollectionUtils.isNotEmpty(nonSSDDisksAOs)) {
				final AffectedCommonResource acr = this.getACRForStorageSystem(controller7ModeInfo);
				acr.setAffectedObjects(nonSSDDisksAOs);

				acrs.add(acr);
			}

		} catch (final ZapiExecutionException e) {
			final AffectedCommonResource acr = this.getACRForStorageSystem(controller7ModeInfo);
			acr.setException(e);

			final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();

			this.getResultContainer().getResultTypes();
			resultContainer.addResultEntry(CftGenericPrechecksCmodeResultContainer.ResultType.AFS_CHECK_ZAPI_EXCEPTION_7MODE, acr);

		}

	}

	/**
	 * Fetches HA status from both mapped cluster nodes, and verifies if all HA components are healthy
	 * 
	 * @throws CredentialBankException
	 */
	private void checkHA() throws CredentialBankException {

		final CfStatusResponse cfStatusNode1 = this.fetchCfStatus(this.getProjectCache().getNodeName1());
		final CfStatusResponse cfStatusNode2 = this.fetchCfStatus(this.getProjectCache().getNodeName2());

		boolean bothNodesAreHaPartners = false;

		// Before validating HA parameters, validate that both cluster nodes are HA partners
		if (cfStatusNode1 != null && cfStatusNode2 != null) {
			// The nodes count as partners only if both report HA mode and node 1's partner NVRAM
			// ID equals node 2's own NVRAM ID. Only that one direction is compared.
			if (StringUtils.equals(cfStatusNode1.getCurrentMode(), HaMode.HA.getValue())
					&& StringUtils.equals(cfStatusNode2.getCurrentMode(), HaMode.HA.getValue())
					&& (cfStatusNode1.getPartnerNvramId() != null) && (cfStatusNode2.getPartnerNvramId() != null)
					&& cfStatusNode1.getPartnerNvramId().equals(cfStatusNode2.getNvramId())) {
				bothNodesAreHaPartners = true;
			} else {
				final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();
				this.getResultContainer().getResultTypes();
				resultContainer
						.addResultEntry(CftGenericPrechecksCmodeResultContainer.ResultType.HA_CHECKS_NODES_ARE_NOT_HA_PARTNERS);
			}

		}

		/* HA Checks */
		if (bothNodesAreHaPartners) {
			// Enabled is checked before state, so a node that is not enabled is reported as not
			// enabled rather than as not connected.
			if (cfStatusNode1.isEnabled() && cfStatusNode2.isEnabled()) {
				// The state match ignores case. When both nodes are connected nothing is recorded;
				// otherwise the states of both nodes are reported, even if only one of them is
				// off.
				if (StringUtils.equalsIgnoreCase(EHAState.CONNECTED.getState(), cfStatusNode1.getState())
						&& StringUtils.equalsIgnoreCase(EHAState.CONNECTED.getState(), cfStatusNode2.getState())) {
				} else {
					final LinkedHashMap<String, String> keyValuePair1 = new LinkedHashMap<>();
					keyValuePair1.put("HA State", cfStatusNode1.getState());
					final AffectedCommonResource acr1 = this.getACRForClusterNode(this.getProjectCache().getNodeName1());
					acr1.setKeyValuePair(keyValuePair1);

					final LinkedHashMap<String, String> keyValuePair2 = new LinkedHashMap<>();
					keyValuePair2.put("HA State", cfStatusNode2.getState());
					final AffectedCommonResource acr2 = this.getACRForClusterNode(this.getProjectCache().getNodeName2());
					acr2.setKeyValuePair(keyValuePair2);

					final List<AffectedCommonResource> acrList = new ArrayList<>();
					acrList.add(acr1);
					acrList.add(acr2);

					final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();
					this.getResultContainer().getResultTypes();
					resultContainer.addResultEntry(
							CftGenericPrechecksCmodeResultContainer.ResultType.HA_CHECKS_HA_STATE_IS_NOT_CONNECTED,
							acrList);
				}
			} else {
				final LinkedHashMap<String, String> keyValuePair1 = new LinkedHashMap<>();
				// isEnabled() returns a wrapper type whose toString() is used here, so a null
				// value reaching this line would throw.
				keyValuePair1.put("CF Enabled", cfStatusNode1.isEnabled().toString());
				final AffectedCommonResource acr1 = this.getACRForClusterNode(this.getProjectCache().getNodeName1());
				acr1.setKeyValuePair(keyValuePair1);

				final LinkedHashMap<String, String> keyValuePair2 = new LinkedHashMap<>();
				keyValuePair2.put("CF Enabled", cfStatusNode2.isEnabled().toString());
				final AffectedCommonResource acr2 = this.getACRForClusterNode(this.getProjectCache().getNodeName2());
				acr2.setKeyValuePair(keyValuePair2);

				final List<AffectedCommonResource> acrList = new ArrayList<>();
				acrList.add(acr1);
				acrList.add(acr2);

				final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();
				this.getResultContainer().getResultTypes();
				resultContainer.addResultEntry(CftGenericPrechecksCmodeResultContainer.ResultType.HA_CHECKS_HA_IS_NOT_ENABLED_ON_NODES,
						acrList);
			}
		}

	}

	/**
	 * Fetches the cfStatus of the given node
	 * 
	 * @param nodeName
	 * @return the cf status, or {@code null} if it could not be fetched
	 * @throws CredentialBankException
	 */
	private CfStatusResponse fetchCfStatus(final String nodeName) throws CredentialBankException {

		// A null return means the fetch failed and the error entry for that node has already been
		// added, so callers should not add another.
		CfStatusResponse cfStatus = null;
		try {
			cfStatus = this.getOnTapCModeOps().getOnTapGenericCModeOps().fetchNodeCfStatus(nodeName);
		}

		catch (final ZapiExecutionException e) {
			final AffectedCommonResource acr = this.getACRForClusterNode(nodeName);
			acr.setException(e);

			final CftGenericPrechecksCmodeResultContainer resultContainer = this.getResultContainer();
			this.getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftGenericPrechecksCmodeResultContainer.ResultType.HA_CHECKS_UNABLE_TO_FETCH_CF_STATUS, acr);
		}

		return cfStatus;
	}

}
