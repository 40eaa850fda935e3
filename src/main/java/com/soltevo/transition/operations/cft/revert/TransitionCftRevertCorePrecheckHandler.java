package com.soltevo.transition.operations.cft.revert;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggrStatusInfo;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.AggregateStateConstants;
import com.soltevo.transition.common.constants.ContainerTypesConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.NodeAggregateInfoContainer;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.containers.DBladeAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedCDotResourceUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.domain.generic.cmode.TransitionCftClusterNodePrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.generic.cmode.TransitionCftGenericClusterPrecheckOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.cft.wafl.AggrCft7ModeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Revert precheck for C mode operations.
 */
public class TransitionCftRevertCorePrecheckHandler extends TransitionCftRevertAbstractOp {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftRevertCorePrecheckHandler.class);

	// Input Parsers
	private transient Map<String, OperationalMessageInfo> cftRevertOperationalMessageMap;

	// 7-Mode Cache and Transition Information
	private final String controllerIP1;
	private final String controllerIP2;

	// C-Mode Cache and Transition Information
	private final OntapOpsCMode ontapOpsCMode;
	private final String clusterName;
	private final String clusterHostName;
	private final String nodeName1;
	private final String nodeName2;

	// Other Info
	private final TransitionOperation operation;

	// For 7-Mode
	final Map<String, Map<String, TransitionCFTVolumeInfo>> aggrUUIDToVolUuidToInfoMap7Mode = new HashMap<String, Map<String, TransitionCFTVolumeInfo>>();
	// For 7-Mode
	final Map<String, String> aggrUUIDToName7Mode = new HashMap<String, String>();
	// Of C-Mode
	final Map<String, AggrAttributes> aggrUuidToAttrMapCDot = new HashMap<String, AggrAttributes>();
	// All transitioned but not committed aggregates, as recorded in the transition table
	final List<String> transitionedAndNotCommittedAggrUUIDList = new ArrayList<String>();
	final List<String> onlineTransitionedAggrUUIDList = new ArrayList<String>();
	final Map<String, Map<String, VolumeAttributes>> onlineTransitionedAggrUuidToVolUuidtoVolAttrMapCDot = new HashMap<String, Map<String, VolumeAttributes>>();
	// Only for SVMs with Transitioned Volumes
	final Map<String, Map<String, VolumeAttributes>> svmUUIDToTransVolUuidToAttrMap = new HashMap<String, Map<String, VolumeAttributes>>();
	final Map<String, String> svmNameToUUIDMapCDot = new HashMap<String, String>();

	public TransitionCftRevertCorePrecheckHandler(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
			TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cModeInfoCache,
			TransitionJobHandle job, TransitionOperation operation) {
		super(transitionCftOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
		this.controllerIP1 = getProjectCache().getControllerIP1();
		this.controllerIP2 = getProjectCache().getControllerIP2();
		this.clusterName = getTransitionCFTCModeOperationsInfoCache().getClusterName();
		this.clusterHostName = getProjectCache().getClusterHostName();
		this.ontapOpsCMode = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps();
		this.nodeName1 = getProjectCache().getNodeName1();
		this.nodeName2 = getProjectCache().getNodeName2();
		this.operation = operation;
	}

	@Override
	public void execute() throws TransitionException {

		// Parse the revert messages file
		cftRevertOperationalMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.CFT_REVERT).getOperationalMessageObject();

		// Cluster and HA State Check
		clusterVersionAndHAPrecheck();

		// Transitioned Aggregate Checks
		this.getJob().setCurrentStep(OperationStep.REVERT_PRECHECKS_TRANSITIONED_AGGREGATES_CHECK);
		// The 7-Mode and cluster aggregate maps must both be filled before aggregateChecks(),
		// which skips any aggregate of the transition table that is missing from either map.
		prepare7ModeAggrUuidToVolUuidToVolInfoMap();
		prepareAggrUuidToAttrMapCDot();
		aggregateChecks();

		// Transitioned Volumes Checks
		this.getJob().setCurrentStep(OperationStep.REVERT_PRECHECKS_TRANSITIONED_VOLUMES_CHECK);
		// volumePrechecks() only acts on onlineTransitionedAggrUUIDList, which aggregateChecks()
		// fills, so this step must follow the aggregate step.
		volumePrechecks();

		// Storage Disk and Shelf Checks
		this.getJob().setCurrentStep(OperationStep.REVERT_PRECHECKS_STORAGE_DISK_SHELF_CHECKS);
		mixedAggregate();

		// The success message is added only when this handler runs as the standalone revert
		// precheck, and only if no earlier check failed the job.
		if(TransitionOperation.REVERT_PRECHECK == operation) {
			showSuccessMessage();
		}

	}

	/**
	 * @throws TransitionMessagesException 
	 * @throws CredentialBankException 
	 * @throws TransitionSessionException 
	 * @throws JobManagerException 
	 * 
	 */
	private void clusterVersionAndHAPrecheck() throws TransitionMessagesException, CredentialBankException, JobManagerException, TransitionSessionException {
		new TransitionCftGenericClusterPrecheckOp(getProjectCache(), getTransitionCFT7ModeOperationsInfoCache(), getTransitionCFTCModeOperationsInfoCache(), getJob()).execute();
		new TransitionCftClusterNodePrecheckOp(getProjectCache(), getTransitionCFT7ModeOperationsInfoCache(), getTransitionCFTCModeOperationsInfoCache(), getJob()).execute();
	}

	/**
	 * 
	 * @throws TransitionOperationException
	 * @throws JobManagerException 
	 */
	private void showSuccessMessage() throws TransitionOperationException, JobManagerException {
		// Success Message If Precheck Went Through
		if (this.getJob().isJobSuccessSoFar()) {
			addResultEntry(
					this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry("precheck.passed"));
		}
	}

	/**
	 * Perform the aggregate based checks
	 * 
	 * @throws TransitionException
	 */
	private void aggregateChecks() throws TransitionException {

		final UUID projectUUID = getProjectCache().getProjectUuid();

		LOGGER.debug("Fetching aggregate transition status for all aggregates of session: '" + projectUUID.toString()
		+ "' from cluster: '" + this.clusterHostName + "'.");

		// Fetch the aggregate transition status i-e if the aggregates were transitioned, are they committed?
		List<StorageTransitionAggrStatusInfo> aggregateTransStatusList = new ArrayList<StorageTransitionAggrStatusInfo>();
		try {
			OnTapGenericCModeOps genericCModeOps = this.ontapOpsCMode.getOnTapGenericCModeOps();
			aggregateTransStatusList.addAll(genericCModeOps.fetchAggregateStatus(projectUUID.toString()));
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName, this.clusterHostName, OnTapSystemType.C_MODE);
			addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
					"zapi.exception.fetch.aggregate.status.from.cluster").withAffectedCommonResources(
							tempAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage())));
			this.getJob().terminateJob();

		}

		// With no row in the transition table, none of the aggregate checks run, and the online
		// list stays empty for the volume checks.
		if(CollectionUtils.isNotEmpty(aggregateTransStatusList)){

			transitionedCommittedAggregatesPrecheck(aggregateTransStatusList);

			transitionedAggregateNotOnlineORPartialPrecheck();
		}


	}

	/**
	 * Reports transitioned aggregates that are committed or in a commit attempted state and terminates the job, since
	 * such aggregates cannot be reverted. Transitioned but not committed aggregates are collected for the following checks.
	 * 
	 * @param aggregateTransStatusList
	 * @throws TransitionOperationException
	 */
	private void transitionedCommittedAggregatesPrecheck(
			final List<StorageTransitionAggrStatusInfo> aggregateTransStatusList) throws TransitionOperationException {
		// The flag records whether any committed or attempted aggregate is not yet in
		// COMMIT_COMPLETE.
		boolean transitionedAggrInMixedCommitState = false;

		// Committed and commit attempted aggregates are kept apart from the other aggregates
		List<StorageTransitionAggrStatusInfo> commitedAndAttemptedAggregates = new ArrayList<StorageTransitionAggrStatusInfo>();

		for (StorageTransitionAggrStatusInfo aggrTransInfo : aggregateTransStatusList) {

			final String aggrUUID = aggrTransInfo.getAggrUuid();
			// Rows of the transition table without an aggregate UUID cannot be matched to any
			// aggregate and are skipped.
			if (aggrUUID == null) {
				LOGGER.debug("The aggregate with UUID came as null in aggregate transition table.");
				continue;
			}

			/*
			 * The aggregate of the transition table must exist both in the cluster and in 7-Mode.
			 */
			if (!this.aggrUuidToAttrMapCDot.containsKey(aggrUUID)
					|| !this.aggrUUIDToVolUuidToInfoMap7Mode.containsKey(aggrUUID)) {
				LOGGER.debug(
						"The aggregate with UUID " + aggrUUID
								+ " is there in the aggregate transition table, but does not exist in the cluster and 7-Mode.");
				continue;
			}

			// Check if the aggregate is committed or commit attempted state. These can be trouble.
			if (isCommittedOrCommitAttemptedAggregate(aggrTransInfo)) {

				commitedAndAttemptedAggregates.add(aggrTransInfo);
				// Of the four committed or attempted statuses, only COMMIT_COMPLETE leaves the
				// flag unset. A single COMMIT_FAILED, DBLADE_COMMITTED or IN_COMMIT aggregate
				// selects the mixed-state message.
				if (TransitionCFTOntapTransitionStatus.getEnum(aggrTransInfo.getStatusCode()) != TransitionCFTOntapTransitionStatus.COMMIT_COMPLETE) {
					transitionedAggrInMixedCommitState = true;
				}
			}else{
				/*
				 * The aggregates that are transitioned, but not committed, are checked further aggregate by aggregate
				 */
				if(TransitionCFTOntapTransitionStatus.getEnum(aggrTransInfo.getStatusCode()) == TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE){
					this.transitionedAndNotCommittedAggrUUIDList.add(aggrUUID);
				}

			}

		}


		if(CollectionUtils.isNotEmpty(commitedAndAttemptedAggregates)){

			AffectedCommonResource commitedOrAttemptedAcr = new AffectedCommonResource(clusterName, clusterHostName, OnTapSystemType.C_MODE);
			List<AffectedObject> commitedOrAttemptedAggregatesAoList = new ArrayList<AffectedObject>();
			for(StorageTransitionAggrStatusInfo aggrTransInfo : commitedAndAttemptedAggregates){

				final String aggrUUID = aggrTransInfo.getAggrUuid();
				final String aggrNamecDOT = this.aggrUuidToAttrMapCDot.get(aggrUUID).getAggregateName();

				AffectedObject tempAO = new AffectedObject(EObjectType.AGGR_CMODE, aggrNamecDOT);

				LinkedHashMap<String, String> subaffectedObject = new LinkedHashMap<String, String>();

				// The 7-Mode name is shown next to the cluster name because the aggregate may
				// carry a different name in each system.
				subaffectedObject.put("7-Mode Aggregate Name", this.aggrUUIDToName7Mode.get(aggrUUID));
				subaffectedObject.put("Transition Status", aggrTransInfo.getStatusCode());
				tempAO.setSubAffectedObjectsMap(subaffectedObject);
				commitedOrAttemptedAggregatesAoList.add(tempAO);

			}

			commitedOrAttemptedAcr.withAffectedObjects(commitedOrAttemptedAggregatesAoList);

			// Both branches terminate the job; they differ only in which message lists the
			// aggregates.
			if(transitionedAggrInMixedCommitState){
				// Some aggregates are committed and some are in commit attempted state/ in mixed commit state
				addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
						"transitioned.aggregates.committed.commit.attempted").withAffectedCommonResources(
								commitedOrAttemptedAcr));
			    this.getJob().terminateJob();

			}else{
				// All committed or commit attempted aggregates in this project are in commit completed state

                addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
                        "no.in.commit.progress.aggregates").withAffectedCommonResources(commitedOrAttemptedAcr));
                this.getJob().terminateJob();
			}

		}

	}

	/**
	 * This method verifies if a transitioned aggregate can be reverted. Only transitioned aggregates in online state can be reverted. 
	 * @throws TransitionException 
	 * 
	 */
	private void transitionedAggregateNotOnlineORPartialPrecheck() throws TransitionException {

		if(CollectionUtils.isNotEmpty(this.transitionedAndNotCommittedAggrUUIDList)){

			List<AffectedObject> aggrNotOnlineAOList = new ArrayList<AffectedObject>();
			List<AffectedObject> partialAggrAOList = new ArrayList<AffectedObject>();

			// The loop runs over the cluster map, so only the state reported by the cluster
			// decides between online, partial and other.
			for(Map.Entry<String, AggrAttributes> entry : this.aggrUuidToAttrMapCDot.entrySet()){
				final String aggrUUID = entry.getKey();
				if(this.transitionedAndNotCommittedAggrUUIDList.contains(aggrUUID)){
					String aggrState = (entry.getValue()).getAggrRaidAttributes().getState();
					String aggrName = (entry.getValue()).getAggregateName();
					if(StringUtils.equals(aggrState, AggregateStateConstants.ONLINE.getStringValue())){
						// Only aggregates collected here take part in the volume and LUN checks
						// that follow.
						this.onlineTransitionedAggrUUIDList.add(aggrUUID);
					}

					else if (StringUtils.equals(aggrState, AggregateStateConstants.PARTIAL.getStringValue())){
						// Partial aggregates are reported together
						partialAggrAOList.add(new AffectedObject(EObjectType.AGGR_CMODE, aggrName));
					}else{
						// Non-Online Aggregate - reported in a separate message

						AffectedObject tempAO = new AffectedObject(EObjectType.AGGR_CMODE, aggrName);
						LinkedHashMap<String, String> subaffectedObject = new LinkedHashMap<String, String>();
						subaffectedObject.put("Aggregate State", aggrState);
						tempAO.setSubAffectedObjectsMap(subaffectedObject);
						aggrNotOnlineAOList.add(tempAO);
					}
				}
			}

			if(CollectionUtils.isNotEmpty(aggrNotOnlineAOList)){


				AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName, this.clusterHostName, OnTapSystemType.C_MODE);
				tempAcr.withAffectedObjects(aggrNotOnlineAOList);
				addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot")
						.getResultEntry("transitioned.aggregates.not.online")
						.withAffectedCommonResources(tempAcr));

			}
			if(CollectionUtils.isNotEmpty(partialAggrAOList)){

				AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName, this.clusterHostName, OnTapSystemType.C_MODE);
				tempAcr.withAffectedObjects(partialAggrAOList);
				addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot")
						.getResultEntry("some.partial.transitioned.aggregates")
						.withAffectedCommonResources(tempAcr));

			}
		}


	}

	/**
	 * This method checks that the volumes in a Transitioned aggregate are not created post transition. Also, it makes sure that this aggregate's volumes are all online.
	 * 
	 * @throws TransitionException 
	 */
	private void volumePrechecks() throws TransitionException {

		if(CollectionUtils.isNotEmpty(this.onlineTransitionedAggrUUIDList)){

			// Fetch the SVM UUID for all SVMs in the cluster
			prepareSvmNameTOUuidMapCDot();

			Map<String, VolumeAttributes> newlyCreatedVolumeUuidtoAttrMap = new HashMap<String, VolumeAttributes>();

			newVolmesInTransitionedAggregatesPrecheck(newlyCreatedVolumeUuidtoAttrMap);

			volumesInTransitionedAggregateNotOnlinePrecheck(newlyCreatedVolumeUuidtoAttrMap);

			newLUNInTransitionedVolumesPrecheck();

		}

	}

	/**
	 * If the volume is created in a transitioned aggregate after transition, then report this volume in a result entry. This is not Supported.
	 * 
	 * @param newlyCreatedVolumeUuidtoAttrMap
	 * @throws TransitionException
	 */
	private void newVolmesInTransitionedAggregatesPrecheck(
			final Map<String, VolumeAttributes> newlyCreatedVolumeUuidtoAttrMap)
			throws TransitionException {

		List<AffectedCommonResource> aggrWithNewVolumeCreatedACRList = new ArrayList<AffectedCommonResource>();

		prepareAggrUuidToVolUuidtoVolAttrMapCDot(this.aggrUuidToAttrMapCDot, this.onlineTransitionedAggrUUIDList ,this.onlineTransitionedAggrUuidToVolUuidtoVolAttrMapCDot);

		// Iterate over the transitioned aggregate-volume map in the cluster
		for (Map.Entry<String, Map<String, VolumeAttributes>> aggrEntry : this.onlineTransitionedAggrUuidToVolUuidtoVolAttrMapCDot
				.entrySet()) {

			final String aggrUUID = aggrEntry.getKey();
			List<AffectedObject> newlyCreatedVolumeAOList = new ArrayList<AffectedObject>();

			Map<String, VolumeAttributes> volumeUuidToAttrMapForAggregateCDot = aggrEntry.getValue();
			Map<String, TransitionCFTVolumeInfo> volumeUuidToInfoMapForAggregate7Mode = this.aggrUUIDToVolUuidToInfoMap7Mode.get(aggrUUID);

			// Iterate over the Volume-UUID -> Volume map of each aggregate
			for (Map.Entry<String, VolumeAttributes> volEntry : volumeUuidToAttrMapForAggregateCDot.entrySet()) {

				final String volUUID = volEntry.getKey();
				VolumeAttributes volAttrs = volEntry.getValue();
				/*
				 * A volume unknown to the 7-Mode volumes of this aggregate was created after transition.
				 */
				if (MapUtils.isNotEmpty(this.aggrUUIDToVolUuidToInfoMap7Mode)
						&& volumeUuidToInfoMapForAggregate7Mode.containsKey(volUUID)) {

					final String vServerUUID = volEntry.getValue().getVolumeIdAttributes()
							.getOwningVserverUuid();

					if (!this.svmUUIDToTransVolUuidToAttrMap.containsKey(vServerUUID)) {

						this.svmUUIDToTransVolUuidToAttrMap.put(vServerUUID,
								new HashMap<String, VolumeAttributes>());
					}

					// Keep a map of all Transitioned Volumes per SVM. This map is reused at the LUN check to find to which volume the LUN belongs to
					this.svmUUIDToTransVolUuidToAttrMap.get(vServerUUID).put(volUUID, volEntry.getValue());

				} else {

					final String volName = volEntry.getValue().getVolumeIdAttributes().getName();
					AffectedObject newVolAO = new AffectedObject(EObjectType.VOL_CMODE, volName);
					LinkedHashMap<String, String> subaffectedObject = new LinkedHashMap<String, String>();
					subaffectedObject.put("Volume Hosting SVM", volAttrs.getVolumeIdAttributes().getOwningVserverName());
					newVolAO.setSubAffectedObjectsMap(subaffectedObject);
					newlyCreatedVolumeAOList.add(newVolAO);

					// Newly created volumes are collected so that the offline check can skip them;
					// they are already reported here.
					newlyCreatedVolumeUuidtoAttrMap.put(volUUID, volEntry.getValue());
				}
			}

			if(CollectionUtils.isNotEmpty(newlyCreatedVolumeAOList)){

				AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName, this.clusterHostName,
						OnTapSystemType.C_MODE);

				String aggrName = this.aggrUuidToAttrMapCDot.get(aggrUUID).getAggregateName();

				tempAcr.withAggregate(aggrName);

				aggrWithNewVolumeCreatedACRList.addAll(AffectedResourceUtils
						.getConsolidatedResourceSpecificARs(tempAcr, newlyCreatedVolumeAOList));

			}
		}
		if (CollectionUtils.isNotEmpty(aggrWithNewVolumeCreatedACRList)) {
			addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot")
					.getResultEntry("new.volume.created.in.transitioned.aggregate")
					.withAffectedCommonResources(aggrWithNewVolumeCreatedACRList));
		}
	}

	/**
	 * This precheck does not allow any volumes that are not in ONLINE state. If there is a single volume in a 7-mode transitioned aggregate that is not in online state it is reported in a result entry.
	 * 
	 * @param newlyCreatedVolumeUuidtoAttrMap
	 * 
	 * @throws TransitionException
	 */
	private void volumesInTransitionedAggregateNotOnlinePrecheck(
			Map<String, VolumeAttributes> newlyCreatedVolumeUuidtoAttrMap) throws TransitionException {

		boolean anyTransitionedVolume = false; // Were any 7-Mode Transitioned Volumes found in this session?

		// No need to run this check if no transitioned aggregate is online
		if (CollectionUtils.isNotEmpty(this.onlineTransitionedAggrUUIDList)) {

			List<AffectedCommonResource> aggrWithOfflineVolumeACRList = new ArrayList<AffectedCommonResource>();
			List<AffectedCommonResource> fullModeAggrWithOfflineVolumeACRList = new ArrayList<AffectedCommonResource>();

			// Iterate over the transitioned aggregate-volume map in the cluster
			for (Map.Entry<String, Map<String, VolumeAttributes>> aggrEntry : this.onlineTransitionedAggrUuidToVolUuidtoVolAttrMapCDot
					.entrySet()) {

				final String aggrUUID = aggrEntry.getKey();
				final String aggrName = this.aggrUuidToAttrMapCDot.get(aggrUUID).getAggregateName();

				List<AffectedObject> offlineVolumeAOList = new ArrayList<AffectedObject>();
				List<AffectedObject> offlineVolumeinFullModeAggregateAOList = new ArrayList<AffectedObject>();

				Map<String, VolumeAttributes> volumeUuidtoAttrMapForAggregateCDot = aggrEntry.getValue();
				for (Map.Entry<String, VolumeAttributes> volEntry : volumeUuidtoAttrMapForAggregateCDot.entrySet()) {

					final String volUUID = volEntry.getKey();
					VolumeAttributes volInfo = volEntry.getValue();
					// Volumes created after transition are left out. They neither raise offline
					// errors nor trigger the data loss warning.
					if (newlyCreatedVolumeUuidtoAttrMap.containsKey(volUUID)) {
						continue;
					}

					// The flag is set before the online test, so the warning at the end fires for
					// any transitioned volume, online or not.
					anyTransitionedVolume = true;
					String volState = volInfo.getVolumeStateAttributes().getState();
					final String volName = volInfo.getVolumeIdAttributes().getName();
					if (StringUtils.equals(volState, AggregateStateConstants.ONLINE.getStringValue())) {
						continue;

					}

					final String hostingSVM = volInfo.getVolumeIdAttributes().getOwningVserverName();

					// Offline volumes of an aggregate that ran out of space during transition are reported separately

					if (isAggregateFull(this.aggrUuidToAttrMapCDot.get(aggrUUID))) {

						AffectedObject tempAO = new AffectedObject(EObjectType.VOL_CMODE, volName);
						LinkedHashMap<String, String> subaffectedObject = new LinkedHashMap<String, String>();
						subaffectedObject.put("Volume Hosting SVM", hostingSVM);
						subaffectedObject.put("Volume State", volState);
						tempAO.setSubAffectedObjectsMap(subaffectedObject);
						offlineVolumeinFullModeAggregateAOList.add(tempAO);

					} else {

						AffectedObject tempAO = new AffectedObject(EObjectType.VOL_CMODE, volName);
						LinkedHashMap<String, String> subaffectedObject = new LinkedHashMap<String, String>();
						subaffectedObject.put("Volume Hosting SVM", hostingSVM);
						subaffectedObject.put("Volume State", volState);
						tempAO.setSubAffectedObjectsMap(subaffectedObject);
						offlineVolumeAOList.add(tempAO);

					}

				}

				if (CollectionUtils.isNotEmpty(offlineVolumeAOList)) {

					/*
					 * Group volumes for this aggregate in offline state.
					 */
					AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName, this.clusterHostName,
							OnTapSystemType.C_MODE);
					tempAcr.withAggregate(aggrName);

					aggrWithOfflineVolumeACRList.addAll(AffectedResourceUtils
							.getConsolidatedResourceSpecificARs(tempAcr, offlineVolumeAOList));
				}

				if (CollectionUtils.isNotEmpty(offlineVolumeinFullModeAggregateAOList)) {

					/*
					 * Group volumes for this full mode aggregate in offline state.
					 */
					AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName, this.clusterHostName,
							OnTapSystemType.C_MODE);
					tempAcr.withAggregate(aggrName);

					fullModeAggrWithOfflineVolumeACRList.addAll(AffectedResourceUtils
							.getConsolidatedResourceSpecificARs(tempAcr, offlineVolumeinFullModeAggregateAOList));
				}

			}

			if (CollectionUtils.isNotEmpty(aggrWithOfflineVolumeACRList)) {

				addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot")
						.getResultEntry("volume.in.transitioned.aggregate.not.online")
						.withAffectedCommonResources(aggrWithOfflineVolumeACRList));
			}

			if (CollectionUtils.isNotEmpty(fullModeAggrWithOfflineVolumeACRList)) {

				addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot")
						.getResultEntry("offline.full.mode.aggregates")
						.withAffectedCommonResources(fullModeAggrWithOfflineVolumeACRList));

			}

			// A warning is added whenever at least one transitioned volume exists, whether or not
			// any error was reported.
			if (anyTransitionedVolume) {
				addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
						"generic.data.lose.warning"));
			}
		}


	}

	private void newLUNInTransitionedVolumesPrecheck() throws TransitionException {

		if(MapUtils.isNotEmpty(this.svmUUIDToTransVolUuidToAttrMap)){

			List<LunInfo> lunInfoListForCDot = new ArrayList<LunInfo>();

			try {
				lunInfoListForCDot =
						this.ontapOpsCMode.getOnTapSanCModeOps().fetchClusterLunInfoList();
			} catch (ZapiExecutionException e) {
				AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName,this.clusterHostName, OnTapSystemType.C_MODE);
				addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
						"zapi.exception.failed.to.fetch.lun.info").withAffectedCommonResources(
								tempAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage())));

				this.getJob().terminateJob();

			}

			if(CollectionUtils.isNotEmpty(lunInfoListForCDot)){

				/**
				 * Group the luns per volume per vserver. So where ever we hit a lun. List of all luns will be present in that specific (Vserver)Volume bucket. 
				 */
				// SVM name to volume name to the newly created LUNs of that volume
				Map<String, Map<String, List<AffectedObject>>> newlyCreatedLUNAOMap = new HashMap<String, Map<String, List<AffectedObject>>>();

				// Iterate over the list of luns for cluster from Zapi
				for(LunInfo entry: lunInfoListForCDot){
					final String svmName = entry.getVserver();
					// Use a Map to change SVM NAME to UUID of that VSERVER in question.
					final String svmUUID = this.svmNameToUUIDMapCDot.get(svmName);

					final String volumeName = entry.getVolume();

					// Check whether this LUN is in a transitioned volume in our svmUUIDToTransVolUuidToAttrMap
					String volUUID = returnVolUUIDIfLunInTransitionedVolume(svmUUID, volumeName,this.svmUUIDToTransVolUuidToAttrMap);

					// An empty string is the not-found result of the lookup, so LUNs outside
					// transitioned volumes are ignored.
					if(StringUtils.isEmpty(volUUID)){
						continue;
					}

					/*
					 * LUNs of 'dp' type volumes are not considered as newly created.
					 */
					VolumeAttributes volAttrs = this.svmUUIDToTransVolUuidToAttrMap.get(svmUUID).get(volUUID);

					// LUNs in volumes of type dp are not reported as new.
					if (volAttrs != null && volAttrs.getVolumeIdAttributes() != null
							&& StringUtils.equals(volAttrs.getVolumeIdAttributes().getType(), "dp")) {
						continue ;
					}

					/*
					 * A LUN having a 7-Mode serial existed before transition, it is not considered in the newly created LUN list.
					 */
					if(!StringUtils.isEmpty(entry.getSerial7Mode())) {
						continue;
					}

					// Get the Map of volume name to LUNs for this svm. We will populate and sort luns by this svm
					Map<String, List<AffectedObject>> affectedVolsMap = newlyCreatedLUNAOMap.get(svmName);

					if(affectedVolsMap == null){

						affectedVolsMap = new HashMap<String, List<AffectedObject>>();
						newlyCreatedLUNAOMap.put(svmName, affectedVolsMap);
					}

					List<AffectedObject> affectedLuns = affectedVolsMap.get(volumeName);
					if(affectedLuns == null){

						affectedLuns = new ArrayList<AffectedObject>();

						affectedVolsMap.put(volumeName, affectedLuns);

					}

					affectedLuns.add(new AffectedObject(EObjectType.LUN_PATH, entry.getPath()));

				}

				if(MapUtils.isNotEmpty(newlyCreatedLUNAOMap)){

					List<AffectedCommonResource> affectedResources = new ArrayList<AffectedCommonResource>();


					for(Map.Entry<String, Map<String, List<AffectedObject>>> svmEntry: newlyCreatedLUNAOMap.entrySet()){
						final String svmName = svmEntry.getKey();
						Map<String, List<AffectedObject>> volEntries = svmEntry.getValue();
						if(MapUtils.isNotEmpty(volEntries)){

							AffectedCommonResource tempAcr= AffectedCDotResourceUtils.getClusterSVMAR(this.clusterName,this.clusterHostName, svmName);
							affectedResources.addAll(AffectedResourceUtils.getVolumeACRsFromMap(tempAcr, volEntries));

						}
					}

					if(CollectionUtils.isNotEmpty(affectedResources)){
						addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
								"new.lun.in.transitioned.volume").withAffectedCommonResources(affectedResources));
					}


				}

			}

		}


	}

	/**
	 * Find if a shelf holds both 7-Mode aggregates and native cluster aggregates. For this, the aggregates belonging to each shelf are collected, and at the end they are
	 * checked shelf by shelf.
	 * 
	 * 
	 * @throws TransitionException 
	 */
	private void mixedAggregate() throws TransitionException {

		// When vsim mode is enabled for CFT operations, the whole shelf check is skipped and
		// neither shelf message is added.
		if(TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()){
			LOGGER.debug(getProjectCache().getProjectName() + ": Skipping Transitioned Aggregate Grown To Native Disk Shelf Precheck");
			return;
		}

		//Map of disk uid to 7 mode Storage Disk info
		Map<String, StorageDiskInfo> diskUidToInfoMap7Mode = TransitionRevertUtils.get7ModeStorageDiskInfoMap(this.getProjectCache());

		Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap7Mode = TransitionRevertUtils.get7ModeAggrUuidToInfoMap(this.getProjectCache());

		// Get C-Mode Disk Info

		Map<String, StorageDiskInfo> diskUUIDtoInfoMapCDot = new HashMap<String, StorageDiskInfo>();

		try {
			diskUUIDtoInfoMapCDot = this.ontapOpsCMode.getOnTapStorageCModeControllerOps().fetchStorageDiskInfo();
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName,this.clusterHostName, OnTapSystemType.C_MODE);
			addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
					"zapi.exception.failed.to.fetch.disk.info").withAffectedCommonResources(
							tempAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage())));
			this.getJob().terminateJob();
		}

		// Get C-Mode Shelf Info

		Map<String, StorageShelfInfo> shelfUUIDtoInfoMapCDot = new HashMap<String, StorageShelfInfo>();

		try {
			shelfUUIDtoInfoMapCDot = this.ontapOpsCMode.getOnTapStorageCModeControllerOps().fetchStorageShelfInfo();
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName,this.clusterHostName, OnTapSystemType.C_MODE);
			addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
					"zapi.exception.failed.to.fetch.disk.shelf.info").withAffectedCommonResources(
							tempAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage())));
			this.getJob().terminateJob();
		}

		/*
		 * Map of Node Name to Map of Aggregate Name to Aggregate UUID, taken from the D-Blade aggregates
		 * instead of the Aggregate UUID of the Storage Disk View.
		 */
		Map<String, Map<String, String>> nodeNameToAggrNametoUUIDMap = new HashMap<String, Map<String, String> >();
		//Step 1: Get D-Blade Aggregate Map. For both the nodes. This map will provide us with Aggr UUID and Node Name
		String [] nodeArray = {nodeName1, nodeName2};
		for(String nodeName : nodeArray){

			//Map of Aggr UUID to Aggregate Info of D-Blade
			Map<String, DBladeAggregateInfo> dBladeAggrUuidToInfoMap;
			try {
				dBladeAggrUuidToInfoMap = this.ontapOpsCMode.getOnTapWaflCModeOps().fetchDbladeAggrUuidToAggrInfoMap(nodeName);

				Map<String, String> aggrNameToUUIDMap = new HashMap<String, String>();

				if(MapUtils.isNotEmpty(dBladeAggrUuidToInfoMap)){

					for(DBladeAggregateInfo dBladeAggregateInfo : dBladeAggrUuidToInfoMap.values()){

						// Within a node the aggregate name is the key. If two D-Blade aggregates
						// share a name, the last one seen wins.
						aggrNameToUUIDMap.put(dBladeAggregateInfo.getAggrName(), dBladeAggregateInfo.getAggrUUID());
					}
				}

				nodeNameToAggrNametoUUIDMap.put(nodeName, aggrNameToUUIDMap);

			} catch (ZapiExecutionException e) {
				AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName,this.clusterHostName, OnTapSystemType.C_MODE);
				tempAcr.setNodeName(nodeName);
				addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
						"zapi.exception.failed.to.fetch.dblade.aggr.info").withAffectedCommonResources(
								tempAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage())));
				this.getJob().terminateJob();
			}


		}

		Map<String, Set<String>> shelfUUIDtoAggrUUIDsMap = new HashMap<String, Set<String>>();
		//Step 2: Get those 7-Mode disk UIDs which are of aggregate type.
		//Step 3: Match them with the cluster disks to find the shelf of the 7-Mode aggregate.
		for(Map.Entry<String, StorageDiskInfo> entry7ModeDiskInfo : diskUidToInfoMap7Mode.entrySet()){

			final String diskUid7Mode = entry7ModeDiskInfo.getKey();
			final StorageDiskInfo diskInfo7Mode = entry7ModeDiskInfo.getValue();

			if(StringUtils.equals(diskInfo7Mode.getDiskRaidInfo().getContainerType(), ContainerTypesConstants.Aggregate.getStringValue() )){

				final String aggrName7Mode = diskInfo7Mode.getDiskRaidInfo().getDiskAggregateInfo().getAggregateName(); 
				final String controllerName = diskInfo7Mode.getDiskOwnershipInfo().getHomeNodeName();

				// A 7-Mode disk is placed on a shelf only if the cluster still reports the same
				// disk UID, since the shelf is read from the cluster disk.
				if(diskUUIDtoInfoMapCDot.containsKey(diskUid7Mode)){
					StorageDiskInfo cDotDiskInfo = diskUUIDtoInfoMapCDot.get(diskUid7Mode);
					String currentShelfUUID = cDotDiskInfo.getDiskInventoryInfo().getShelfUid();

					for( Map.Entry<String, AggrCft7ModeInfo> aggrInfo7ModeEntry : aggrUuidToInfoMap7Mode.entrySet()){
						
						AggrInfo aggrInfo7Mode = aggrInfo7ModeEntry.getValue().getAggrInfo();
						// A 7-Mode aggregate is matched by both its name and its owning
						// controller, because the same name can occur on each controller.
						if(StringUtils.equals(aggrInfo7Mode.getName(), aggrName7Mode) && StringUtils.equals(aggrInfo7Mode.getOwnerName(), controllerName)){
							String aggrUUID = aggrInfo7Mode.getUuid();
							
							if(!shelfUUIDtoAggrUUIDsMap.containsKey(currentShelfUUID)){
								shelfUUIDtoAggrUUIDsMap.put(currentShelfUUID, new HashSet<String>());
							}
							shelfUUIDtoAggrUUIDsMap.get(currentShelfUUID).add(aggrUUID);

						}
					}
				}
			}


		}

		/*
		 * Add the aggregates of the cluster disks, resolving the aggregate UUID through the owning node's
		 * D-Blade aggregates. Disks whose owner node or aggregate is unknown are skipped.
		 */
		for(Map.Entry<String, StorageDiskInfo> entry : diskUUIDtoInfoMapCDot.entrySet()){
			StorageDiskInfo diskInfo = entry.getValue();
			if(StringUtils.equals(diskInfo.getDiskRaidInfo().getContainerType(), ContainerTypesConstants.Aggregate.getStringValue())){
				final String shelfUUID = diskInfo.getDiskInventoryInfo().getShelfUid();
				final String nodeName= diskInfo.getDiskOwnershipInfo().getOwnerNodeName();
				final String aggrName = diskInfo.getDiskRaidInfo().getDiskAggregateInfo().getAggregateName();
				// The UUID of a cluster disk's aggregate comes from the D-Blade map of its owner
				// node, not from the disk view.
				if(MapUtils.isNotEmpty(nodeNameToAggrNametoUUIDMap.get(nodeName))){
					String aggrUUID = nodeNameToAggrNametoUUIDMap.get(nodeName).get(aggrName);
					
					// This can be null and if it is we must escape
					if(aggrUUID != null) {
						if(!shelfUUIDtoAggrUUIDsMap.containsKey(shelfUUID)){
							shelfUUIDtoAggrUUIDsMap.put(shelfUUID, new HashSet<String>());
						}
						shelfUUIDtoAggrUUIDsMap.get(shelfUUID).add(aggrUUID);
					}
				}
			}
		}

		List<AffectedCommonResource> shelvesWithMixedAggregatesACRList = new ArrayList<AffectedCommonResource>();

		for(Map.Entry<String, Set<String>> entry : shelfUUIDtoAggrUUIDsMap.entrySet()){
			final String shelfUUID = entry.getKey();
			List<AffectedObject> mixedAggregateInShelfAOList = new ArrayList<AffectedObject>();

			//All the cluster and 7-Mode aggregates of this shelf
			Set<String> aggrUUIDSetInShelf  = entry.getValue();


			if(CollectionUtils.isNotEmpty(aggrUUIDSetInShelf)){

				boolean contains7ModeAggr = false;
				boolean containsNativeAggr = false;

				for(String aggrUUID: aggrUUIDSetInShelf){
					// Is this a 7Mode Aggregate
					if(aggrUuidToInfoMap7Mode.containsKey(aggrUUID)){
						contains7ModeAggr = true;
					}else if(aggrUuidToAttrMapCDot.containsKey(aggrUUID)){
						containsNativeAggr = true;
					}else{
						// This is a 7 mode aggregate which is untransitioned (only visible in D-blade), but does not belong to this transition session
						LOGGER.debug("We have a found an aggregate with UUID:'" + aggrUUID + "' in the shelf with shelf UUID:'" +  shelfUUID +
								"'. This Aggregate is a seven mode aggrerate which is untransitioned (only vsisble in D-blade), but doesnot belong to this transition session.");
					}

					// As soon as both kinds are seen, the rest of the set cannot change the
					// outcome.
					if(containsNativeAggr && contains7ModeAggr){
						break;
					}
				}

				if(containsNativeAggr && contains7ModeAggr){

					//Get Aggregate Info of All Aggregates in this Shelf
					for(String aggrUUID: aggrUUIDSetInShelf){

						// Is this a 7Mode Aggregate
						if(aggrUuidToInfoMap7Mode.containsKey(aggrUUID)){
							AggrInfo aggrInfo7Mode = aggrUuidToInfoMap7Mode.get(aggrUUID).getAggrInfo();
							// A transitioned aggregate is shown by its cluster name when the
							// cluster knows it, and by its 7-Mode name otherwise.
							String aggrName = "";
							if(aggrUuidToAttrMapCDot.containsKey(aggrUUID)){
								AggrAttributes aggrCModeAttribute = aggrUuidToAttrMapCDot.get(aggrUUID);
								aggrName = aggrCModeAttribute.getAggregateName();
							}else{
								aggrName = aggrInfo7Mode.getName();
							}
							String aggrOwner7Mode = aggrInfo7Mode.getOwnerName();
							LinkedHashMap<String, String> tempSubAffcted = new LinkedHashMap<String, String>();
							tempSubAffcted.put("Type", "7-Mode Aggregate");
							tempSubAffcted.put("Aggr Owning 7-Mode Controller", aggrOwner7Mode);
							tempSubAffcted.put("Aggr Owning Cluster Node", "-");
							AffectedObject tempAO = new AffectedObject(EObjectType.AGGR, aggrName, tempSubAffcted );
							mixedAggregateInShelfAOList.add(tempAO);
						}else if(aggrUuidToAttrMapCDot.containsKey(aggrUUID)){

							String aggrName = aggrUuidToAttrMapCDot.get(aggrUUID).getAggregateName();
							String nodeName = aggrUuidToAttrMapCDot.get(aggrUUID).getAggrOwnershipAttributes().getHomeName();
							LinkedHashMap<String, String> tempSubAffcted = new LinkedHashMap<String, String>();
							tempSubAffcted.put("Type", "Native Aggregate");
							tempSubAffcted.put("Aggr Owning 7-Mode Controller", "-");
							tempSubAffcted.put("Aggr Owning Cluster Node", nodeName);
							AffectedObject tempAO = new AffectedObject(EObjectType.AGGR, aggrName,tempSubAffcted );
							mixedAggregateInShelfAOList.add(tempAO);

						}else{
							LOGGER.debug("Something went wrong. We have a found an aggregate with UUID:'" + aggrUUID + "' in the shelf with shelf UUID:'" +  shelfUUID +
									"'. It is neither 7-mode Aggregate or a CDot Aggregate");
						}
					}
				}


			}
			if(CollectionUtils.isNotEmpty(mixedAggregateInShelfAOList)){

				AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName,this.clusterHostName, OnTapSystemType.C_MODE);

				// The shelf UID from the disk inventory is converted before the lookup, because
				// the shelf info map is keyed by the hex form.
				String hexConvertedShelfUUID = TransitionRevertUtils.convertDiskShelfUidtoHexUid(shelfUUID);
				final String shelfName =  shelfUUIDtoInfoMapCDot.get(hexConvertedShelfUUID).getShelf();

				LinkedHashMap<String, String> tempKeyValuePair = new LinkedHashMap<String,String>();
				tempKeyValuePair.put("Shelf Name", shelfName);
				tempAcr.setKeyValuePair(tempKeyValuePair);
				tempAcr.setAffectedObjects(mixedAggregateInShelfAOList);

				shelvesWithMixedAggregatesACRList.add(tempAcr);

			}

		}

		// When no shelf mixes both kinds, an eligibility message is added instead, so this step
		// always adds one entry.
		if (CollectionUtils.isNotEmpty(shelvesWithMixedAggregatesACRList)) {
			
			addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
					"mixed.aggregate.in.shelf").withAffectedCommonResources(shelvesWithMixedAggregatesACRList));
		}else{
			addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
					"disk.shelves.eligible.for.revert"));
		}

	}

	// UTILITY METHODS !!!

	 /**
     * Given an aggregate of 7-Mode transition, its state is evaluated to find if it is in commit completed, commit failed, dblade committed or in commit state.
     * 
     * @param aggrInfo
     * @return
     */
	private boolean isCommittedOrCommitAttemptedAggregate(final StorageTransitionAggrStatusInfo aggrInfo) {

		// A null status matches none of the four values, so the aggregate is treated as not
		// committed.
		final String aggrTransitionStatus = aggrInfo.getStatusCode();
			if (StringUtils.equals(aggrTransitionStatus,
					TransitionCFTOntapTransitionStatus.COMMIT_COMPLETE.getStringValue())
					|| StringUtils.equals(aggrTransitionStatus,
							TransitionCFTOntapTransitionStatus.COMMIT_FAILED.getStringValue())
					|| StringUtils.equals(aggrTransitionStatus,
							TransitionCFTOntapTransitionStatus.DBLADE_COMMITTED.getStringValue())
					|| StringUtils.equals(aggrTransitionStatus,
							TransitionCFTOntapTransitionStatus.IN_COMMIT.getStringValue())) {

				return  true;

			}
		
		return false;
	}

	/**
	 * Prepares an aggregate Uuid to Volume Uuid to Volume Attribute Map for the Transitioned Aggregates from the list passed as a parameter. Rest of the Aggregates are ignored.
	 * 
	 * @param aggrUuidToAttrMapCDot
	 * @param onlineTransitionedAggregatesUUIDList
	 * @param aggrUuidToVolUuidtoVolAttrMapCDot
	 * 
	 * @throws TransitionException
	 */
	private void prepareAggrUuidToVolUuidtoVolAttrMapCDot(final Map<String, AggrAttributes> aggrUuidToAttrMapCDot,
			final List<String> onlineTransitionedAggregatesUUIDList,
			final Map<String, Map<String, VolumeAttributes>> aggrUuidToVolUuidtoVolAttrMapCDot) throws TransitionException {

		final UUID projectUUID = getProjectCache().getProjectUuid();

		LOGGER.debug("Fetching volume information for all transitioned online aggregates of session: '"
				+ projectUUID.toString() + "' from cluster: '" + this.clusterHostName + "'.");

		for (Map.Entry<String, AggrAttributes> entry : aggrUuidToAttrMapCDot.entrySet()) {
			final String aggrUUID = entry.getKey();
			final String aggregateName = entry.getValue().getAggregateName();
			try {
				// Only online transitioned aggregates have their volumes fetched. The others never
				// get an entry in the output map.
				if (onlineTransitionedAggregatesUUIDList.contains(aggrUUID)) {

					Map<String, VolumeAttributes> volumeUuidToAttributeMap = this.ontapOpsCMode.getOnTapWaflCModeOps()
							.directFetchAggregateVolAttrs(aggrUUID);
					//Adding the Entry
					aggrUuidToVolUuidtoVolAttrMapCDot.put(aggrUUID, volumeUuidToAttributeMap);

				}

			} catch (ZapiExecutionException e) {

				AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName,this.clusterHostName, OnTapSystemType.C_MODE);

				tempAcr.withAggregate(aggregateName);
				addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot")
						.getResultEntry("zapi.exception.fetch.volume.info.from.aggregate")
						.withAffectedCommonResources(AffectedResourceUtils.getControllerAR(tempAcr
								.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()))));
				this.getJob().terminateJob();
			}
		}

	}

	/**
	 * Prepares Aggregate Uuid to Volume Uuid Map of 7-Mode Transitioned Aggregates by reading 7-Mode aggregate and volume info of the project.
	 * 
	 * @throws TransitionSessionException
	 */
	private void prepare7ModeAggrUuidToVolUuidToVolInfoMap()
			throws TransitionSessionException {

		LOGGER.debug("Fetching aggregate information from project for controllers : '" + this.controllerIP1 + "',"
				+ this.controllerIP2 + "'.");

		Map<String, TransitionCFTAggregateInfo> aggrUUIDToInfoMap = getProjectCache()
				.getAggregateInfoMap().get(this.controllerIP1).getNodeAggregateInfoMap();
		// The entries of controller 2 are merged into the map obtained for controller 1. An
		// aggregate UUID present under both controllers ends up with the controller 2 value.
		aggrUUIDToInfoMap.putAll(getProjectCache().getAggregateInfoMap()
				.get(this.controllerIP2).getNodeAggregateInfoMap());

		for (Map.Entry<String, TransitionCFTAggregateInfo> aggrEntry : aggrUUIDToInfoMap.entrySet()) {

			String aggrUUID = aggrEntry.getKey();
			// Every 7-Mode aggregate of both controllers gets an entry here, even one with no
			// volumes. The containsKey test in transitionedCommittedAggregatesPrecheck relies on
			// this to recognise the aggregates of this project.
			this.aggrUUIDToVolUuidToInfoMap7Mode.put(aggrUUID, new HashMap<String, TransitionCFTVolumeInfo>());
			this.aggrUUIDToName7Mode.put(aggrUUID, aggrEntry.getValue().getAggrName7Mode());

		}

		// Get 7-Mode Volumes Info of These Aggregates
		Map<String, Map<String, Map<String, TransitionCFTVolumeInfo>>> volPairMap = TransitionCftVolumeMappingUtil
				.getControllerToVfilerToVolUuidToVolInfoMap(getProjectCache().getProjectName());
		// 7-Mode Volume Infos of Aggregate of both nodes and all Vfilers
		Map<String, Map<String, TransitionCFTVolumeInfo>> volInfoMapController1 = volPairMap.get(this.controllerIP1);
		Map<String, Map<String, TransitionCFTVolumeInfo>> volInfoMapController2 = volPairMap.get(this.controllerIP2);

		if (MapUtils.isNotEmpty(volInfoMapController1)) {
			for (Map.Entry<String, Map<String, TransitionCFTVolumeInfo>> entryForEachVfiler : volInfoMapController1
					.entrySet()) {

				Map<String, TransitionCFTVolumeInfo> volUuidToVolInfoMap = entryForEachVfiler.getValue();
				if (MapUtils.isNotEmpty(volUuidToVolInfoMap)) {
					for (Map.Entry<String, TransitionCFTVolumeInfo> volInfoEntry : volUuidToVolInfoMap.entrySet()) {

						TransitionCFTVolumeInfo volInfo = volInfoEntry.getValue();
						String aggrUUID = volInfo.getAggrUUID();
						String volUuid = volInfoEntry.getKey();

						// A volume whose aggregate was not listed in the aggregate info still gets
						// an entry here, keyed by the aggregate UUID taken from the volume.
						if (!this.aggrUUIDToVolUuidToInfoMap7Mode.containsKey(aggrUUID))
							this.aggrUUIDToVolUuidToInfoMap7Mode.put(aggrUUID,
									new HashMap<String, TransitionCFTVolumeInfo>());
						this.aggrUUIDToVolUuidToInfoMap7Mode.get(aggrUUID).put(volUuid, volInfo);
					}

				}
			}

		}

		if (MapUtils.isNotEmpty(volInfoMapController2)) {
			for (Map.Entry<String, Map<String, TransitionCFTVolumeInfo>> entryForEachVfiler : volInfoMapController2
					.entrySet()) {

				Map<String, TransitionCFTVolumeInfo> volUuidToVolInfoMap = entryForEachVfiler.getValue();
				if (MapUtils.isNotEmpty(volUuidToVolInfoMap)) {
					for (Map.Entry<String, TransitionCFTVolumeInfo> volInfoEntry : volUuidToVolInfoMap.entrySet()) {

						TransitionCFTVolumeInfo volInfo = volInfoEntry.getValue();
						String aggrUUID = volInfo.getAggrUUID();
						String volUuid = volInfoEntry.getKey();

						if (!this.aggrUUIDToVolUuidToInfoMap7Mode.containsKey(aggrUUID))
							this.aggrUUIDToVolUuidToInfoMap7Mode.put(aggrUUID,
									new HashMap<String, TransitionCFTVolumeInfo>());
						this.aggrUUIDToVolUuidToInfoMap7Mode.get(aggrUUID).put(volUuid, volInfo);

					}

				}
			}

		}
	}

	/**
	 * This method retrieves aggregateUUID to AggregateAttribute Map from the C-Mode
	 * 
	 * @throws TransitionException
	 */
	private void prepareAggrUuidToAttrMapCDot() throws TransitionException {

		LOGGER.debug("Fetching information for all aggregates " + " from cluster: '" + this.clusterHostName + "'.");
		try {
			this.aggrUuidToAttrMapCDot.putAll(this.ontapOpsCMode.getOnTapWaflCModeOps().fetchCModeAggrUUIDtoInfoMap());
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName,this.clusterHostName, OnTapSystemType.C_MODE);
			addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
					"zapi.exception.fetch.aggregate.info.from.cluster").withAffectedCommonResources(
							AffectedResourceUtils.getControllerAR(tempAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()))));

			this.getJob().terminateJob();
		}
	}

	/**
	 * @param aggrAttributes
	 * @return
	 */
	private boolean isAggregateFull(AggrAttributes aggrAttributes) {

		// The out-of-space flag reported for the transition decides whether an aggregate counts as
		// full.
		return aggrAttributes.isTransitionOutOfSpace();
	}

	/**
	 * Finds the transitioned volume of the given SVM by the volume name of a LUN. A non empty response tells that the LUN in
	 * question is in fact in that transitioned volume.
	 * 
	 * @param svmUUID
	 * @param volumeName
	 * @param svmUUIDToTransVolUuidToAttrMap
	 * @return the volume UUID, or an empty string if not found
	 */
	private String returnVolUUIDIfLunInTransitionedVolume(
			final String svmUUID, final String volumeName,
			Map<String, Map<String, VolumeAttributes>> svmUUIDToTransVolUuidToAttrMap) {

		// An empty string, not null, signals that no transitioned volume of that name exists in
		// the SVM.
		String volUUID = "";
		// Now get That Volume from the Vserver and Volume UUID
		Map<String,VolumeAttributes> volUUIDToAttrMapForVserver = svmUUIDToTransVolUuidToAttrMap.get(svmUUID);

		if(MapUtils.isNotEmpty(volUUIDToAttrMapForVserver)){
			for(Map.Entry<String,VolumeAttributes> volEntry: volUUIDToAttrMapForVserver.entrySet()){
				final String volNameInMap = volEntry.getValue().getVolumeIdAttributes().getName();
				// Volumes are matched by name within a single SVM, and the first match wins.
				if(StringUtils.equals(volNameInMap, volumeName)){
					volUUID = volEntry.getKey();
					break;
				}
			}
		}

		return volUUID;
	}

	/**
	 * Prepare SVM Name to UUID Map
	 * 
	 * @throws CredentialBankException 
	 * @throws TransitionOperationException
	 */
	private void prepareSvmNameTOUuidMapCDot() throws CredentialBankException, TransitionOperationException {

		Map<String, VserverInfo> vserverNametoInfoMapCmode = new HashMap<String, VserverInfo>();

		try {
			// If this fetch fails, the map stays empty and no SVM name resolves to a UUID.
			vserverNametoInfoMapCmode = this.ontapOpsCMode.getOnTapGenericCModeOps().fetchVservers();
		} catch (ZapiExecutionException e) {
			AffectedCommonResource tempAcr = new AffectedCommonResource(this.clusterName,this.clusterHostName, OnTapSystemType.C_MODE);
			addResultEntry(this.cftRevertOperationalMessageMap.get("revert.precheck.cdot").getResultEntry(
					"zapi.exception.failed.to.fetch.svm.info.from.cluster").withAffectedCommonResources(
							AffectedResourceUtils.getControllerAR(tempAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()))));

			this.getJob().terminateJob();
		}
		
		for(Map.Entry<String, VserverInfo> entry : vserverNametoInfoMapCmode.entrySet()){

			String svmName = entry.getKey();
			String svmUUID = entry.getValue().getUuid();
			// Names are taken as keys, so a later duplicate name would replace an earlier UUID.
			this.svmNameToUUIDMapCDot.put(svmName, svmUUID);
		}


	}
}
