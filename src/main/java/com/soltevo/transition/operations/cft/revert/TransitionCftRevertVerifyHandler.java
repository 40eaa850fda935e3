/*
 * Checks two 7-Mode controllers after a revert by comparing what was recorded before transition
 * with what each controller reports now, and records one result entry per kind of finding. execute
 * loads the revert message catalogue, checks the project state, then runs the aggregate pass and
 * then the disk pass. The aggregate pass fills a map from controller host name to a pass flag, and
 * the disk pass reads that flag to choose between two missing-disk messages. Aggregates and disks
 * are both matched by UUID, so a rename is never mistaken for a removal. Findings from both
 * controllers are gathered per category, so each category yields at most one result entry per
 * pass.
 */
package com.soltevo.transition.operations.cft.revert;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.transition.cft.project.util.ProgressCftUtils;
import com.soltevo.transition.common.constants.AggregateStateConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.NodeAggregateInfoContainer;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OntapOps7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.CftOnTap7ModeOps;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCftInfo;
import com.soltevo.transition.operations.util.storage.StorageCta7ModeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * Class that handles all CFT operations that
 * 1. 7-mode verify after revert operation. 
 * 
 */
public class TransitionCftRevertVerifyHandler extends TransitionCftRevertVerifyAbstractOp {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftRevertVerifyHandler.class);
    /**
     * Revert message catalogue, filled at the start of execute. Every addResultEntry call in this
     * class reads the "revert.verify.7.mode" group from it, so no helper may run before it is
     * loaded. Being transient, it is left out of Java serialization of the handler.
     */
    private transient Map<String, OperationalMessageInfo> cftRevertOperationalMessageMap;

    /**
     * The two controllers are read once from the project cache, and both passes visit them in this
     * order, first this one and then controllerInfo2.
     */
    private final Controller7ModeInfo controllerInfo1;
    private final Controller7ModeInfo controllerInfo2;
    /**
     * Hands out the per-controller ONTAP operations object for a host name; both passes ask it for
     * the controller's query objects.
     */
    private final CftOnTap7ModeOps ontapOps7Mode;
    
    /**
     * <b> Constructor for the class </b> <br>
     * 
     * @param transitionCftOperationsInfoCache
     * @param sevenModeInfoCache
     * @param job
     */
    public TransitionCftRevertVerifyHandler(final TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeInfoCache, final TransitionJobHandle job) {
        super(transitionCftOperationsInfoCache, sevenModeInfoCache, job);
        this.controllerInfo1 = this.getProjectCache().getControllerInfo1();
        this.controllerInfo2 = this.getProjectCache().getControllerInfo2();
        this.ontapOps7Mode = this.getProjectCache().getCftOnTap7ModeOps();
    }
    
    /**
     * Order matters here: the catalogue must be loaded before the state check can report. The
     * aggregate pass must run before the disk pass, because the disk pass unboxes the flag stored
     * for each controller host name and would fail on a missing entry.
     */
    @Override
    public void execute() throws TransitionException {

        this.cftRevertOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_REVERT)
                .getOperationalMessageObject();

        // Filled by the aggregate pass with true or false for each controller host name, and read
        // by the disk pass.
        final Map<String, Boolean> controllerIPtoIfpositiveCase = new HashMap<String, Boolean>();
        
        checkProjectStateAndDecideWhatToRun();
        
        // Verify all aggregates
        this.revertVerifAggregates(controllerIPtoIfpositiveCase);        
                
        // Verify all Disks
        this.revertVerifDisks(controllerIPtoIfpositiveCase);
    }
    
    /**
     * Revert verify aggregates
     * 
     * @param controllerIPtoIfpositiveCase
     * @throws TransitionException
     */
    private void revertVerifAggregates(final Map<String, Boolean> controllerIPtoIfpositiveCase) throws TransitionException {

        // Cross-controller collectors, one per finding category. Each controller appends its
        // consolidated resources here, so a category turns into a single result entry that names
        // every affected controller.
        final List<AffectedCommonResource> controllerWithAllAggrACRList = new ArrayList<>();
        final List<AffectedCommonResource> controllerWithNameChangedAggrACRList = new ArrayList<>();
        final List<AffectedCommonResource> controllerWithUnavailableAggrACRList = new ArrayList<>();
        final List<AffectedCommonResource> controllerWithPartialAggrACRList = new ArrayList<>();
        final List<AffectedCommonResource> controllerWithDegradedAggrACRList = new ArrayList<>();
        final List<AffectedCommonResource> controllerWithNotOnlineAggrACRList = new ArrayList<>();
        final List<AffectedCommonResource> controllerWithChangedRootBitACRList = new ArrayList<>();

        final Controller7ModeInfo[] controllerInfoArray = { this.controllerInfo1, this.controllerInfo2 };
        // Marks the job as being in the aggregate step so that entries added below belong to it.
        this.getJob().setCurrentStep(OperationStep.REVERT_VERFIFY_AGGREGATES);

        for (final Controller7ModeInfo controllerInfo : controllerInfoArray) {

            final String controllerIP = controllerInfo.getHostName();
            final String controllerName = controllerInfo.getControllerName();

            final OntapOps7Mode ontap7ModeOpsforController = this.ontapOps7Mode.getOntapOps7Mode(controllerIP);

            // Aggregates recorded before transition for this controller, keyed by aggregate UUID
            // and looked up by host name. The same key is used for the after-revert map, so
            // entries pair up by UUID and not by name.
            final Map<String, TransitionCFTAggregateInfo> aggrUUIDToInfoMap7ModeBeforeRevert = this.getProjectCache()
                    .getAggregateInfoMap().get(controllerIP).getNodeAggregateInfoMap();
            
            // Holds the name of the aggregate that held the root volume before transition. It
            // stays empty if no recorded aggregate had the local-root flag. It is only used to
            // fill in the root-moved report below.
            String aggregateWithLocalRootBeforeRevert = "";
            
            
            // The loop stops at the first aggregate flagged with a local root. If several were
            // flagged, the one found first in map iteration order wins.
            for(Map.Entry<String, TransitionCFTAggregateInfo> entry : aggrUUIDToInfoMap7ModeBeforeRevert.entrySet()){
                final TransitionCFTAggregateInfo aggrInfo = entry.getValue();
                if(aggrInfo.isHasLocalRoot()){
                    aggregateWithLocalRootBeforeRevert = aggrInfo.getAggrName7Mode();
                    break;
                }
                
            }
            
            // Starts as an empty map so the variable is definitely assigned after the try block.
            Map<String, AggrInfo> aggrUuidToInfoMap7ModeAfterRevert = new HashMap<>();            
            // The live aggregate list is refreshed and then fetched from the controller. A query
            // failure records an error entry naming this controller, with the error code and
            // message, and then calls terminateJob.
            try {
                LOGGER.debug("Fetching information for all aggregates  from controller: '" + controllerIP + "'.");
                aggrUuidToInfoMap7ModeAfterRevert = ontap7ModeOpsforController.getOnTapWafl7ModeOps()
                        .refreshAndFetchAggrUUIDtoInfoMap();
            } catch (final ZapiExecutionException e) {
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName,
                        controllerIP, OnTapSystemType.SEVEN_MODE);
                addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode").getResultEntry(
                        "zapi.exception.fetch.aggregate.info.from.controller")
                        .withAffectedCommonResources(AffectedResourceUtils.getControllerAR(
                                controllerAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()))));
                this.getJob().terminateJob();
            }

            // Per-controller groups for this controller's aggregates; they are reset for each
            // controller so findings are not carried over to the next one.
            final List<AffectedObject> unavaialbleAggrAOList = new ArrayList<>();
            final List<AffectedObject> nameChangedAggrAOList = new ArrayList<>();
            final List<AffectedObject> aggrInPartialStateAOList = new ArrayList<>();
            final List<AffectedObject> aggrNotInOnlineStateAOList = new ArrayList<>();
            final List<AffectedObject> aggrInDegardedStateAOList = new ArrayList<>();
            final List<AffectedObject> aggrChangedRootBitAOList = new ArrayList<>();

            for (final Map.Entry<String, TransitionCFTAggregateInfo> entryForEachAggrBeforeRevert : aggrUUIDToInfoMap7ModeBeforeRevert
                    .entrySet()) {
                final String aggrUUID = entryForEachAggrBeforeRevert.getKey();
                final TransitionCFTAggregateInfo aggrInfoBeforeRevert = entryForEachAggrBeforeRevert.getValue();

                // An aggregate whose UUID is still present is checked for name, state, RAID status
                // and root placement. One whose UUID is gone is counted as unavailable, using its
                // recorded 7-Mode name.
                if (aggrUuidToInfoMap7ModeAfterRevert.containsKey(aggrUUID)) {
                    // aggregate available
                    // compare name
                    final AggrInfo aggrInfoAfterRevert = aggrUuidToInfoMap7ModeAfterRevert.get(aggrUUID);
                    final String newName = aggrInfoAfterRevert.getName();
                    final String oldName = aggrInfoBeforeRevert.getAggrName7Mode();

                    // A rename is reported under the current name, with the name before transition
                    // attached as a sub-entry. It does not stop the state checks below, so one
                    // aggregate can appear in several groups.
                    if (!StringUtils.equals(newName, oldName)) {
                        final AffectedObject tempAO = new AffectedObject(EObjectType.AGGR_7MODE, newName);
                        final LinkedHashMap<String, String> subaffectedObject = new LinkedHashMap<String, String>();
                        subaffectedObject.put("Aggregate Name Before Transition", oldName);
                        tempAO.setSubAffectedObjectsMap(subaffectedObject);
                        nameChangedAggrAOList.add(tempAO);
                    }
                    
                    final String aggrState = aggrInfoAfterRevert.getState();
                    // An aggregate in the FAILED state goes only to the partial group. The
                    // degraded, online and root checks are skipped for it.
                    if (StringUtils.equals(aggrState, AggregateStateConstants.FAILED.getStringValue())) {
                        aggrInPartialStateAOList.add(new AffectedObject(EObjectType.AGGR_7MODE, newName));
                    } else{
                        //check for degraded aggregate
                        final String aggrRaidState = aggrInfoAfterRevert.getRaidStatus();
                        // The RAID status is a comma-separated list. For example, a status "a, b"
                        // becomes the tokens "a" and "b" once trimmed, and each token is compared
                        // with the DEGRADED value. The break after the first match keeps an
                        // aggregate from being listed twice.
                        final String[] splittedRaidState = aggrRaidState.split(",");
                        for( final String raidState : splittedRaidState){
                            if( StringUtils.equals(raidState.trim(), AggregateStateConstants.DEGRADED.getStringValue())){
                                aggrInDegardedStateAOList.add( new AffectedObject( EObjectType.AGGR_7MODE, newName));
                                break;
                            }
                        }
                        // Root placement is only checked for online aggregates. Any other state
                        // that is not FAILED is reported as not online instead, so degraded and
                        // not-online can both apply to one aggregate.
                        if( StringUtils.equals(aggrState, AggregateStateConstants.ONLINE.getStringValue())){
                            //check for aggregate with changed Root bit
                            if( aggrInfoAfterRevert.isHasLocalRoot() && !aggrInfoBeforeRevert.isHasLocalRoot() ){
                                final AffectedObject tempAO = new AffectedObject(EObjectType.AGGR_7MODE, "");
                                final LinkedHashMap<String, String> subaffectedObject = new LinkedHashMap<String, String>();
                                subaffectedObject.put("Current Aggregate With Root Volume", newName);
                                subaffectedObject.put("Aggregate With Root Volume Before Transition", aggregateWithLocalRootBeforeRevert);
                                tempAO.setSubAffectedObjectsMap(subaffectedObject);
                                aggrChangedRootBitAOList.add(tempAO);
                            }
                        } else{
                            aggrNotInOnlineStateAOList.add(new AffectedObject(EObjectType.AGGR_7MODE,newName));
                            
                        }
                    }
                } else {
                    // aggregate unavailable
                    unavaialbleAggrAOList.add(
                            new AffectedObject(EObjectType.AGGR_7MODE, aggrInfoBeforeRevert.getAggrName7Mode()));
                }
            }

            // A controller with no unavailable aggregates is added to the all-available collector.
            // Note that nothing in this pass ever reads that collector when results are emitted.
            if (CollectionUtils.isEmpty(unavaialbleAggrAOList)) {
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                controllerWithAllAggrACRList.add(controllerAcr);
            } else {
                // The unavailable aggregates are combined with this controller's resource by
                // AffectedResourceUtils, and the resulting resources are appended to the
                // cross-controller list.
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                controllerWithUnavailableAggrACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(controllerAcr, unavaialbleAggrAOList));
            }
            
            if(CollectionUtils.isNotEmpty(nameChangedAggrAOList)){
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                controllerWithNameChangedAggrACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(controllerAcr, nameChangedAggrAOList));
            }
            
            if (CollectionUtils.isNotEmpty(aggrInPartialStateAOList)) {
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                controllerWithPartialAggrACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(controllerAcr, aggrInPartialStateAOList));
            }
            
            if(CollectionUtils.isNotEmpty(aggrInDegardedStateAOList)){
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                controllerWithDegradedAggrACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(controllerAcr, aggrInDegardedStateAOList));
            }
                                    
            if (CollectionUtils.isNotEmpty(aggrNotInOnlineStateAOList)) {
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                controllerWithNotOnlineAggrACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(controllerAcr, aggrNotInOnlineStateAOList));
            }
            
            if(CollectionUtils.isNotEmpty(aggrChangedRootBitAOList)){
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                controllerWithChangedRootBitACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(controllerAcr, aggrChangedRootBitAOList));
            }
            
            // A controller passes only when it has no unavailable and no FAILED aggregates.
            // Renames, degraded, not-online and root moves do not affect this flag. The flag later
            // decides whether missing disks use the positive or the negative message.
            if( CollectionUtils.isEmpty(unavaialbleAggrAOList) && CollectionUtils.isEmpty(aggrInPartialStateAOList) ){
                controllerIPtoIfpositiveCase.put(controllerIP, true);
            } else{
                controllerIPtoIfpositiveCase.put(controllerIP, false);
            }
            
        }
        
        // The all-available entry is added without any affected resources. It is added only when
        // neither controller has an unavailable aggregate.
        if (CollectionUtils.isEmpty(controllerWithUnavailableAggrACRList)) {
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode").getResultEntry(
                    "all.aggregates.available"));
        }

        // Results are emitted in a fixed order: renamed, unavailable, failed, not online,
        // degraded, then root moved. Each is added only if at least one controller contributed to
        // it.
        if (CollectionUtils.isNotEmpty(controllerWithNameChangedAggrACRList)) {
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode")
                    .getResultEntry("aggregate.name.changed")
                    .withAffectedCommonResources(controllerWithNameChangedAggrACRList));
        }
        
        if (CollectionUtils.isNotEmpty(controllerWithUnavailableAggrACRList)) {
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode")
                    .getResultEntry("aggregates.unavailable")
                    .withAffectedCommonResources(controllerWithUnavailableAggrACRList));
        }
        
        if( CollectionUtils.isNotEmpty(controllerWithPartialAggrACRList)){
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode")
                    .getResultEntry("revert.verify.partial.aggregates").withAffectedCommonResources(controllerWithPartialAggrACRList));
        }
        
        if( CollectionUtils.isNotEmpty(controllerWithNotOnlineAggrACRList)){
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode")
                    .getResultEntry("aggreates.not.online").withAffectedCommonResources(controllerWithNotOnlineAggrACRList));
        }
        
        if (CollectionUtils.isNotEmpty(controllerWithDegradedAggrACRList)) {
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode")
                    .getResultEntry("revert.verify.degraded.aggregates")
                    .withAffectedCommonResources(controllerWithDegradedAggrACRList));
        }
        
        if (CollectionUtils.isNotEmpty(controllerWithChangedRootBitACRList)) {
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode")
                    .getResultEntry("revert.verify.changed.root.aggregate")
                    .withAffectedCommonResources(controllerWithChangedRootBitACRList));
        }
    }

    /**
     * Revert Verify Disk
     * 
     * @param controllerIPtoIfpositiveCase
     * @throws TransitionException
     */
    private void revertVerifDisks(final Map<String, Boolean> controllerIPtoIfpositiveCase) throws TransitionException {

        // Cross-controller collectors for the disk findings, following the same
        // one-entry-per-category scheme as the aggregate pass.
        final List<AffectedCommonResource> controllerWithAddedDisksACRList = new ArrayList<>();
        final List<AffectedCommonResource> controllerWithMissingPostiveDisksACRList = new ArrayList<>();
        final List<AffectedCommonResource> controllerWithMissingNegativeDisksACRList = new ArrayList<>();
        final List<AffectedCommonResource> controllerWithAllDisksACRList = new ArrayList<>();

        final Controller7ModeInfo[] controllerInfoArray = { this.controllerInfo1, this.controllerInfo2 };
        
        // Marks the job as being in the disk step so that entries added below belong to it.
        this.getJob().setCurrentStep(OperationStep.REVERT_VERFIFY_DISKS);

        for (final Controller7ModeInfo controllerInfo : controllerInfoArray) {
            final String controllerIP = controllerInfo.getHostName();
            final String controllerName = controllerInfo.getControllerName();
            final String controllerUUID = controllerInfo.getControllerUuid();
            // Unboxing fails if the aggregate pass stored no flag for this host name, which is why
            // that pass must run first.
            final boolean ifItIsAPositiveCaseController = controllerIPtoIfpositiveCase.get(controllerIP).booleanValue();

            final OntapOps7Mode ontap7ModeOpsforController = this.ontapOps7Mode.getOntapOps7Mode(controllerIP);
            
            // The stored storage configuration is loaded by project name, and this controller's
            // before-revert disks are taken from it by controller UUID rather than by host name.
            // This relies on the collect phase, which checkProjectStateAndDecideWhatToRun checks.
            final Map<String, StorageCollectCftInfo> storagePojo7Mode = StorageCta7ModeUtils
                    .retriveStorageCollectConfig(this.getProjectCache().getProjectName())
                    .getStorageCollectControllesMap();
            final Map<String, StorageDiskInfo> diskUUIDtoInfoMapBeforeRevert = storagePojo7Mode
                    .get(controllerUUID)
                    .getDiskConfigInfo7ModeMap();
            Map<String, StorageDiskInfo> diskUUIDtoInfoMapAfterRevert = new HashMap<>();
            
            // A query failure records an error entry for this controller, with its error code and
            // message, and calls terminateJob, in the same way as the aggregate fetch.
            try {
                diskUUIDtoInfoMapAfterRevert = ontap7ModeOpsforController.getOnTapStorage7ModeControllerOps()
                        .fetchStorageDiskInfo();
            } catch (final ZapiExecutionException e) {
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName,
                        controllerIP, OnTapSystemType.SEVEN_MODE);
                addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode").getResultEntry(
                        "zapi.exception.fetch.disk.info.from.controller")
                        .withAffectedCommonResources(AffectedResourceUtils.getControllerAR(
                                controllerAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()))));
                this.getJob().terminateJob();
            }
            
            // Added disks are UUIDs present now but absent from the recorded configuration. Each
            // one is reported by disk name, with its serial number from the inventory info as a
            // sub-entry.
            final List<AffectedObject> addedDiskAOList = new ArrayList<AffectedObject>();
            for(Map.Entry<String, StorageDiskInfo> diskInfoAfterRevert : diskUUIDtoInfoMapAfterRevert.entrySet()){
                final String diskUUID = diskInfoAfterRevert.getKey();
                final String diskName = diskInfoAfterRevert.getValue().getDiskName();
                if( diskUUIDtoInfoMapBeforeRevert.containsKey(diskUUID)){
                    continue;
                } 
                final LinkedHashMap<String,String> subAOs = new LinkedHashMap<String, String>();
                subAOs.put( EObjectType.DISK_SERIAL_NUMBER.getObjectNameSingular(), diskInfoAfterRevert.getValue().getDiskInventoryInfo().getSerialNumber());
                final AffectedObject newlyAddedDiskAO = new AffectedObject( EObjectType.DISK_INFO, diskName, subAOs  );
                addedDiskAOList.add(newlyAddedDiskAO); 
            }
            
            
            // Missing disks are the reverse check: recorded UUIDs that the controller no longer
            // reports. For example, recorded {A, B} against current {B, C} gives C as added and A
            // as missing.
            final List<AffectedObject> missingDiskAOList = new ArrayList<AffectedObject>();
            for( Map.Entry<String, StorageDiskInfo> diskInfoBeforeRevert : diskUUIDtoInfoMapBeforeRevert.entrySet()){
                final String diskUUID = diskInfoBeforeRevert.getKey();
                final String diskName = diskInfoBeforeRevert.getValue().getDiskName();
                if( diskUUIDtoInfoMapAfterRevert.containsKey(diskUUID)){
                    continue;
                }
                final LinkedHashMap<String,String> subAOs = new LinkedHashMap<String, String>();
                subAOs.put( EObjectType.DISK_SERIAL_NUMBER.getObjectNameSingular(), diskInfoBeforeRevert.getValue().getDiskInventoryInfo().getSerialNumber());
                final AffectedObject missingDiskAO = new AffectedObject( EObjectType.DISK_INFO, diskName, subAOs  );
                missingDiskAOList.add(missingDiskAO);
            }
            if( CollectionUtils.isNotEmpty(addedDiskAOList)){
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                controllerWithAddedDisksACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(controllerAcr, addedDiskAOList));
            }
            if( CollectionUtils.isNotEmpty(missingDiskAOList)){
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                // The same missing-disk list is routed to the positive or the negative collector,
                // depending on how this controller fared in the aggregate pass.
                if(ifItIsAPositiveCaseController){
                    controllerWithMissingPostiveDisksACRList.addAll(AffectedResourceUtils
                            .getConsolidatedResourceSpecificARs(controllerAcr, missingDiskAOList));
                } else{
                    controllerWithMissingNegativeDisksACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(controllerAcr, missingDiskAOList));
                }
            }
            // "All disks present" depends only on nothing being missing. A controller with added
            // disks still qualifies, so it can appear both here and in the added-disks entry.
            if (CollectionUtils.isEmpty(missingDiskAOList)) {
                final AffectedCommonResource controllerAcr = new AffectedCommonResource(controllerName, controllerIP,
                        OnTapSystemType.SEVEN_MODE);
                controllerWithAllDisksACRList.add(controllerAcr);
            }
        }
        
        // Disk results are emitted in the order added, missing positive, missing negative, then
        // all present. Each is added only when its collector has entries.
        if( CollectionUtils.isNotEmpty(controllerWithAddedDisksACRList)){
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode")
                    .getResultEntry("added.disk.in.verify")
                    .withAffectedCommonResources(controllerWithAddedDisksACRList));
        }
        
        if( CollectionUtils.isNotEmpty(controllerWithMissingPostiveDisksACRList)){
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode")
                    .getResultEntry("missing.disk.in.verify.positive")
                    .withAffectedCommonResources(controllerWithMissingPostiveDisksACRList));
        }
        if( CollectionUtils.isNotEmpty(controllerWithMissingNegativeDisksACRList)){
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode")
                    .getResultEntry("missing.disk.in.verify.negative")
                    .withAffectedCommonResources(controllerWithMissingNegativeDisksACRList));
        }
        if (CollectionUtils.isNotEmpty(controllerWithAllDisksACRList)) {
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode").getResultEntry(
                    "all.disks.present").withAffectedCommonResources(controllerWithAllDisksACRList));
        }
    }
    
    /**
     * Gatekeeper run before both verify passes. It records a state error and calls terminateJob
     * when the forward project state is SVM_PROVISION, or when ProgressCftUtils reports that the
     * collect phase for this project is not completed. Both conditions share the single
     * "forward.project.state.svm.provisioning" message, even when only the collect check fails.
     */
    private void checkProjectStateAndDecideWhatToRun() throws TransitionException{
        
        final TransitionCFTProjectState projectForwardState = this.getProjectCache().getForwardState();
        
        // Sets the job step first so that any state error is recorded under the project-state
        // step.
        this.getJob().setCurrentStep(OperationStep.REVERT_VERIFY_PROJECT_STATE);
        
        if( projectForwardState == TransitionCFTProjectState.SVM_PROVISION || 
                ! ProgressCftUtils.isCollectPhaseCompleted(this.getProjectCache().getProjectName())){
            addResultEntry(this.cftRevertOperationalMessageMap.get("revert.verify.7.mode").getResultEntry(
                    "forward.project.state.svm.provisioning"));
            this.getJob().terminateJob();
        } 
      
    }
}
