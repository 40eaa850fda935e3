package com.soltevo.transition.operations.cft.precheck.domain.raid;

import com.google.common.collect.Sets;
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
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapStorage7ModeControllerOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.CftOnTapCDotOps;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.cft.precheck.util.TransitionCftPrecheckUtil;
import com.soltevo.transition.operations.result.container.generated.CftDiskPrechecksResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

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
 * This class is to run all the disk based checks grouped into
 * single precheck operation.
 */
public class TransitionCftDiskPrecheckHandler extends TransitionCftPrecheckAbstractOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftDiskPrecheckHandler.class);
    private final CftDiskPrechecksResultContainer diskResultContainer = new CftDiskPrechecksResultContainer(MigrationType.CFT);
    
    public TransitionCftDiskPrecheckHandler(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache, 
                                            TransitionCft7ModeInfoCache sevenModeInfoCache,
                                            TransitionCftCModeInfoCache cModeInfoCache,
                                            TransitionJobHandle job) throws TransitionMessagesException {
        super(transitionCFTOperationsInfoCache, sevenModeInfoCache, cModeInfoCache, job);
    }

    @Override
    public void execute() throws TransitionException {
        // When the 7-Mode controllers are already halted, nothing runs and no result is printed.
        boolean areControllersHalted = TransitionCFTProjectUtil.are7ModeControllersHalted(getProjectCache().getProjectName());
        if (!areControllersHalted) {
            try {
                getJob().setCurrentStep(OperationStep.CFT_PRECHECKS_DISKS);
                // Run all the generic checks first
                doGenericChecks();
                // Run 7-mode disk based checks
                do7ModeDiskPrechecks();
                // The C-Mode checks need target node names, which exist only when node mapping is
                // set.
                if (isNodeMappingSet()) {
                    // Run c-mode disk based checks
                    doCModeDiskPrechecks();
                }
            } finally {
                // Now finally print the result of generic, 7-mode disk and c-mode disk prechecks at the end
                diskResultContainer.print(getJob());
            }
        }
    }
    
    private void doGenericChecks() {
        diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().GENERIC_MESSAGES_FIRMWARE_REVISION);
    }
    
    /**
     * This method will run following 7-mode disk prechecks : 
     * 1) RAID prechecks.  
     * 2) If automation mode is not enabled then check for unknown disks in the cluster by comparing disks of both the controllers against each other.
     * 3) Check if disk visibility to both controllers. 
     * 4) If node mapping is set then check max disk support in target cluster.
     * @throws CredentialBankException
     * @throws TransitionSessionException 
     */  
    private void do7ModeDiskPrechecks() throws CredentialBankException, TransitionSessionException {
        // Get 7-mode disks from controller 1.
        Controller7ModeInfo controllerInfo1 = getProjectCache().getControllerInfo1();
        Controller7ModeInfo controllerInfo2 = getProjectCache().getControllerInfo2();
        Map<String, StorageDiskInfo> storageDiskInfoMapController1 = get7ModeDisks(controllerInfo1);
        // Get 7-mode disks from controller 2.
        Map<String, StorageDiskInfo> storageDiskInfoMapController2 = get7ModeDisks(controllerInfo2);
        // Do Raid prechecks for each disk.
        doRaidPrechecksForEachController(controllerInfo1, storageDiskInfoMapController1);
        doRaidPrechecksForEachController(controllerInfo2, storageDiskInfoMapController2);
        // Unknown disks checks in cluster. Run the check for non-automation case only
        if (!TransitionEnvironmentProperties.getInstance().isAutomationModeEnabled()) {
            doCheckForUnknownDisks(storageDiskInfoMapController1, storageDiskInfoMapController2);
        }
        // Disk visibility checks
        checkDiskVisibilityToBothControllers(storageDiskInfoMapController1, storageDiskInfoMapController2);
        if (isNodeMappingSet()) {
            checkMaxDiskSupportInCluster(storageDiskInfoMapController1, storageDiskInfoMapController2);
        }
        checkEncryptedDisksInEachController(controllerInfo1);
        checkEncryptedDisksInEachController(controllerInfo2);
    }
    
        /**
         * This method executes all the disk based check for c-mode. Make sure to add a "if" condition when node mapping is set.
         * and execute this function only if it's set.
     * @throws CredentialBankException 
         */
        private void doCModeDiskPrechecks() throws CredentialBankException {
                // In vsim mode the shelf and bay check is skipped, because simulated disks are not
                // expected to report them.
                if (TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()){
                        LOGGER.debug(getProjectCache().getProjectName() + ": Skipping cmode shelf and bay info checks in as we are in vsim mode");
                } else {
                    checkDiskHavingEmptyShelfOrBayInfo();
                }
        }

        
        /**
         * This method will be used to check for null shelf and/or bay value of all disks in C-mode.
         * @throws CredentialBankException 
         */
        private void checkDiskHavingEmptyShelfOrBayInfo() throws CredentialBankException {
                List<AffectedCommonResource> diskNotReportingShelfOrBayInfoACRList = new ArrayList<>();
                List<AffectedCommonResource> diskExceptionACRList = new ArrayList<>();
                // Both nodes add to the same two lists, so each failure type becomes at most one
                // result entry holding one ACR per node.
                checkDiskHavingEmptyShelfOrBayInfo(getProjectCache().getNodeName1(), diskNotReportingShelfOrBayInfoACRList, diskExceptionACRList);
                checkDiskHavingEmptyShelfOrBayInfo(getProjectCache().getNodeName2(), diskNotReportingShelfOrBayInfoACRList, diskExceptionACRList);
                if (CollectionUtils.isNotEmpty(diskNotReportingShelfOrBayInfoACRList)) {
                    diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().CMODE_DISK_INFO_SANITY_CHECK_FAILURE_DISKS_NOT_REPORTING_SHELF_OR_BAY, diskNotReportingShelfOrBayInfoACRList);
                }
                if (CollectionUtils.isNotEmpty(diskExceptionACRList)) {
                    diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().CMODE_DISK_INFO_SANITY_CHECK_ZAPI_EXECUTION_EXCEPTION, diskExceptionACRList);
                }
        }
        
        /**
         * This method will be used to check for null shelf and/or bay value of all disks in C-mode node.
         * @param nodeName
         * @param diskNotReportingShelfOrBayInfoACRList
         * @param diskExceptionACRList
         * @throws CredentialBankException 
         */
        private void checkDiskHavingEmptyShelfOrBayInfo(String nodeName, List<AffectedCommonResource> diskNotReportingShelfOrBayInfoACRList, List<AffectedCommonResource> diskExceptionACRList) throws CredentialBankException {
            try {
                CftOnTapCDotOps onTapCDotOps = getProjectCache().getCftOnTapCDotOps();
                Map<String, StorageDiskInfo> mapDiskIdToDiskInfo = onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchStorageDiskInfo(nodeName);
                // An empty or null disk map from the node yields no entry, not a failure.
                if (MapUtils.isNotEmpty(mapDiskIdToDiskInfo)) {
                    Set<String> diskUidSetHavingEmptyShelfOrBayInfo = TransitionCftPrecheckUtil.getDiskUidSetHavingEmptyShelfOrBayInfo(mapDiskIdToDiskInfo);
                    if (CollectionUtils.isNotEmpty(diskUidSetHavingEmptyShelfOrBayInfo)) {
                        // Create AOs for disk whose shelf and/or bay value is null
                        List<AffectedObject> diskAOsNotReportingShelfOrBayInfo = createAOsForDiskInfoNotShowingShelfOrBayInfo(diskUidSetHavingEmptyShelfOrBayInfo, mapDiskIdToDiskInfo);
                        // Create ACR and set AOs on it to create result entry. It contains all disk AOs that doesn't have valid shelf or bay info from all nodes. 
                        AffectedCommonResource acrForNode = getACRForClusterNode(nodeName, diskAOsNotReportingShelfOrBayInfo);
                        diskNotReportingShelfOrBayInfoACRList.add(acrForNode);
                    }
                }
            } catch (ZapiExecutionException ze){
                LOGGER.error("Zapi exception occurred while collecting storage configuration from target cluster node: '" + 
                             nodeName + "'. Exception: " + ze);
                AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
                tempAcr.setException(ze);
                diskExceptionACRList.add(tempAcr);
            }
        }

        /**
         * This method will be used to create AOs for disk whose shelf and/or bay value is null. 
         * @param diskUidSetHavingEmptyShelfOrBayInfo
         * @param mapDiskIdToDiskInfo
         * @return
         */
        private List<AffectedObject> createAOsForDiskInfoNotShowingShelfOrBayInfo(Set<String> diskUidSetHavingEmptyShelfOrBayInfo, Map<String, StorageDiskInfo> mapDiskIdToDiskInfo) {
            List<AffectedObject> affectedObjects = new ArrayList<>();
            if (MapUtils.isNotEmpty(mapDiskIdToDiskInfo) && CollectionUtils.isNotEmpty(diskUidSetHavingEmptyShelfOrBayInfo)) {
                for (String diskUid : diskUidSetHavingEmptyShelfOrBayInfo) {
                    // Each uid comes from the same map, so the lookup is not expected to be null.
                    // getDiskInventoryInfo() is used here without a null check, unlike
                    // getKeyValuePairForDiskAO.
                    StorageDiskInfo diskInfo = mapDiskIdToDiskInfo.get(diskUid);
                    LinkedHashMap<String, String> subAffectedObjectsMap = new LinkedHashMap<>();
                    subAffectedObjectsMap.put(EObjectType.DISK_NAME.getSingular(), diskInfo.getDiskName());
                    subAffectedObjectsMap.put(EObjectType.DISK_SERIAL_NUMBER.getSingular(), diskInfo.getDiskInventoryInfo().getSerialNumber());
                    AffectedObject affectedObject = new AffectedObject(EObjectType.DISK_INFO_CMODE, subAffectedObjectsMap);
                    affectedObjects.add(affectedObject);
                }
            }
            return affectedObjects;
        }
        
    private void doRaidPrechecksForEachController(Controller7ModeInfo controllerInfo,
                                                    Map<String, StorageDiskInfo> storageDiskInfoMap) {
        // Null means the fetch failed and was already reported; empty means there are no disks.
        // Either way no RAID entries are made for this controller.
        if (MapUtils.isEmpty(storageDiskInfoMap)) {
            return;
        }
        List<AffectedObject> foreignDisksAOs = new ArrayList<>();
        List<AffectedObject> brokenDisksAOs = new ArrayList<>();
        List<AffectedObject> maintenanceDisksAOs = new ArrayList<>();
        List<AffectedObject> labelMaintDisksAOs = new ArrayList<>();
        List<AffectedObject> unassignedDisksAOs = new ArrayList<>();
        List<AffectedObject> offlineSpareDisksAOs = new ArrayList<>();
        for (Map.Entry<String, StorageDiskInfo> diskEntry : storageDiskInfoMap.entrySet()) {
            StorageDiskInfo diskInfo = diskEntry.getValue();
            // Disks without RAID info are skipped by every RAID container check.
            if (diskInfo.getDiskRaidInfo() != null) {
                DiskRaidInfo diskRaidInfo = diskInfo.getDiskRaidInfo();
                doDiskRaidChecks(diskInfo, diskRaidInfo, foreignDisksAOs, brokenDisksAOs, labelMaintDisksAOs, maintenanceDisksAOs, unassignedDisksAOs, offlineSpareDisksAOs);
            }
        }
        // Each non-empty category becomes its own ACR for this controller, so one controller can
        // produce up to six separate result entries.
        createRaidAcrsAndAddToJob(controllerInfo, foreignDisksAOs, brokenDisksAOs, labelMaintDisksAOs, maintenanceDisksAOs, unassignedDisksAOs, offlineSpareDisksAOs);
    }
    
    private void doDiskRaidChecks(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo, List<AffectedObject> foreignDisksAOs, List<AffectedObject> brokenDisksAOs, 
                                    List<AffectedObject> labelMaintDisksAOs, List<AffectedObject> maintenanceDisksAOs, List<AffectedObject> unassignedDisksAOs, List<AffectedObject> offlineSpareDisksAOs) {
        checkIfForeignDisk(diskInfo, diskRaidInfo, foreignDisksAOs);
        checkIfBrokenDisk(diskInfo, diskRaidInfo, brokenDisksAOs);
        checkIfLabelMaintDisk(diskInfo, diskRaidInfo, labelMaintDisksAOs);
        checkIfMaintenanceDisk(diskInfo, diskRaidInfo, maintenanceDisksAOs);
        checkIfUnassignedDisk(diskInfo, diskRaidInfo, unassignedDisksAOs);
        checkIfOfflineSpareDisk(diskInfo, diskRaidInfo, offlineSpareDisksAOs);
    }
    
    private void createRaidAcrsAndAddToJob(Controller7ModeInfo controllerInfo, List<AffectedObject> foreignDisksAOs, List<AffectedObject> brokenDisksAOs,
                                            List<AffectedObject> labelMaintDisksAOs, List<AffectedObject> maintenanceDisksAOs,
                                            List<AffectedObject> unassignedDisksAOs, List<AffectedObject> offlineSpareDisksAOs) {
        if (CollectionUtils.isNotEmpty(foreignDisksAOs)) {
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setAffectedObjects(foreignDisksAOs);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_FOREIGN_DISKS, tempAcr);
        }
        if (CollectionUtils.isNotEmpty(brokenDisksAOs)) {
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setAffectedObjects(brokenDisksAOs);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_BROKEN_DISKS, tempAcr);
        }
        if (CollectionUtils.isNotEmpty(labelMaintDisksAOs)) {
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setAffectedObjects(labelMaintDisksAOs);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_LABEL_MAINTENANCE_DISKS, tempAcr);
        }
        if (CollectionUtils.isNotEmpty(maintenanceDisksAOs)) {
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setAffectedObjects(maintenanceDisksAOs);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_MAINTENANCE_DISKS, tempAcr);
        }
        if (CollectionUtils.isNotEmpty(unassignedDisksAOs)) {
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setAffectedObjects(unassignedDisksAOs);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_UNASSIGNED_DISKS, tempAcr);
        }
        if (CollectionUtils.isNotEmpty(offlineSpareDisksAOs)) {
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setAffectedObjects(offlineSpareDisksAOs);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_OFFLINE_SPARE_DISKS, tempAcr);
        }
    }
    
    private void checkIfForeignDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo, List<AffectedObject> foreignDisksAOs) {
        if (StringUtils.equals(OntapDiskContainerTypeEnum.FOREIGN.getStringValue(), diskRaidInfo.getContainerType())) {
            foreignDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
        }   
    }
    
    private void checkIfBrokenDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo, List<AffectedObject> brokenDisksAOs) {
        if (StringUtils.equals(OntapDiskContainerTypeEnum.BROKEN.getStringValue(), diskRaidInfo.getContainerType())) {
            brokenDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
        }
    }
    
    private void checkIfLabelMaintDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo, List<AffectedObject> labelMaintDisksAOs) {
        if (StringUtils.equals(OntapDiskContainerTypeEnum.LABELMAINT.getStringValue(), diskRaidInfo.getContainerType())) {
            labelMaintDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
        }
    }
    
    private void checkIfMaintenanceDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo, List<AffectedObject> maintenanceDisksAOs) {
        if (StringUtils.equals(OntapDiskContainerTypeEnum.MAINTENANCE.getStringValue(), diskRaidInfo.getContainerType())) {
            maintenanceDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
        }
    }
    
    private void checkIfUnassignedDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo, List<AffectedObject> unassignedDisksAOs) {
        if (StringUtils.equals(OntapDiskContainerTypeEnum.UNASSIGNED.getStringValue(), diskRaidInfo.getContainerType())) {
            unassignedDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
        }
    }

    private void checkIfOfflineSpareDisk(StorageDiskInfo diskInfo, DiskRaidInfo diskRaidInfo, List<AffectedObject> offlineSpareDisksAOs) {
        // Offline spare means spare container type plus offline flag true; a null flag counts as
        // not offline through BooleanUtils.isTrue.
        if (diskRaidInfo.getDiskSpareInfo() != null) {
            if (StringUtils.equals(OntapDiskContainerTypeEnum.SPARE.getStringValue(), diskRaidInfo.getContainerType())) {
                if (BooleanUtils.isTrue(diskRaidInfo.getDiskSpareInfo().isOffline())) {
                    offlineSpareDisksAOs.add(getAOForDisk(EObjectType.DISK_INFO, diskInfo));
                }
            }
        }
    }

    /**
     * This method contains logic to check for unknown disks across cluster. 
     * 
     * @param storageDiskInfoMapController1
     * @param storageDiskInfoMapController2
     * @throws CredentialBankException
     */
    private void doCheckForUnknownDisks(Map<String, StorageDiskInfo> storageDiskInfoMapController1,
                                        Map<String, StorageDiskInfo> storageDiskInfoMapController2) throws CredentialBankException {
        List<AffectedObject> unknownDisksAOs1 = new ArrayList<>();
        List<AffectedObject> unknownDisksAOs2 = new ArrayList<>();
        // When either controller returned no disks (null after a ZAPI failure, or empty), the
        // whole unknown-disk check is skipped and nothing is reported.
        if (MapUtils.isNotEmpty(storageDiskInfoMapController1) && MapUtils.isNotEmpty(storageDiskInfoMapController2)) {
            // Check for unknown disks in controller 1.
            Map<String, StorageDiskInfo> unknownDiskUuidToDiskInfoMap1 = getUnknownDisks(storageDiskInfoMapController1);
            Set<String> unknownDiskUuidSet1 = unknownDiskUuidToDiskInfoMap1.keySet();
            // Check for unknown disks in controller 2.
            Map<String, StorageDiskInfo> unknownDiskUuidToDiskInfoMap2 = getUnknownDisks(storageDiskInfoMapController2);
            Set<String> unknownDiskUuidSet2 = unknownDiskUuidToDiskInfoMap2.keySet();
            // Create filtered disk uuids for each controller. To do so, first find out common uuids between both the controllers
            Set<String> diskUuidsUnknownToBothControllers = new HashSet<>();
            diskUuidsUnknownToBothControllers.addAll(unknownDiskUuidSet1);
            // Intersection of the two unknown sets: a disk whose uuid is unknown on both
            // controllers is reported once against each controller, using that controller's own
            // disk info.
            diskUuidsUnknownToBothControllers.retainAll(unknownDiskUuidSet2);
            // Report disk uuids unknown to both controllers
            if (CollectionUtils.isNotEmpty(diskUuidsUnknownToBothControllers)) {
                // Remove disk uuids unknown to both controllers from unknownDiskUuidSet1 and unknownDiskUuidSet2
                for (String uuid : diskUuidsUnknownToBothControllers) {
                    unknownDisksAOs1.add(getAOForDisk(EObjectType.DISK_INFO, unknownDiskUuidToDiskInfoMap1.get(uuid)));
                    unknownDisksAOs2.add(getAOForDisk(EObjectType.DISK_INFO, unknownDiskUuidToDiskInfoMap2.get(uuid)));
                    // Removing a uuid from the key set view also removes it from the unknown map
                    // behind it, so the later loops see only disks unknown on one side.
                    unknownDiskUuidSet1.remove(uuid);
                    unknownDiskUuidSet2.remove(uuid);
                }
            }
            // Now perform map contains on remaining disk uuids in unknownDiskUuidSet1
            for (String uuid : unknownDiskUuidSet1) {
                // unknownDiskUuidSet1 now holds the disk uuids which are unknown in controller 1 but not unknown in controller 2.
                // Report only those which controller 2 does not see at all.
                if (!storageDiskInfoMapController2.containsKey(uuid)) {
                    unknownDisksAOs1.add(getAOForDisk(EObjectType.DISK_INFO, storageDiskInfoMapController1.get(uuid)));
                }
            }
            // Now perform map contains on remaining disk uuids in unknownDiskUuidSet2
            for (String uuid : unknownDiskUuidSet2) {
                // unknownDiskUuidSet2 now holds the disk uuids which are unknown in controller 2 but not unknown in controller 1.
                // Report only those which controller 1 does not see at all.
                if (!storageDiskInfoMapController1.containsKey(uuid)) {
                    unknownDisksAOs2.add(getAOForDisk(EObjectType.DISK_INFO, storageDiskInfoMapController2.get(uuid)));
                }
            }
            
            // Add ACRs in cache and print if required
            if (CollectionUtils.isNotEmpty(unknownDisksAOs1)) {
                AffectedCommonResource tempAcr = getACRForStorageSystem(getProjectCache().getControllerInfo1());
                tempAcr.setAffectedObjects(unknownDisksAOs1);
                diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_UNKNOWN_DISKS, tempAcr);
            }
            if (CollectionUtils.isNotEmpty(unknownDisksAOs2)) {
                AffectedCommonResource tempAcr = getACRForStorageSystem(getProjectCache().getControllerInfo2());
                tempAcr.setAffectedObjects(unknownDisksAOs2);
                diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_UNKNOWN_DISKS, tempAcr);
            }
        }
    }
    
    /**
     * Returns the map of disk uuid and StorageDiskInfo of unknown disks from the input map that contains disk uuid and StorageDiskInfo.
     */
    private Map<String, StorageDiskInfo> getUnknownDisks(Map<String, StorageDiskInfo> diskUuidToDiskInfo) {
        // Keyed by getDiskUid(), while callers look up the fetch maps by their own keys; the
        // unknown-disk logic relies on these two being the same value.
        Map<String, StorageDiskInfo> unknownDisks = new HashMap<>();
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
     * Returns true if diskRaidInfo has container type = unknown.
     * 
     * @param diskRaidInfo
     * @return
     */
    private boolean isUnknownDisk(DiskRaidInfo diskRaidInfo) {
        boolean unknown = false;
        if (StringUtils.equals(OntapDiskContainerTypeEnum.UNKNOWN.getStringValue(), diskRaidInfo.getContainerType())) {
            unknown = true;
        }
        return unknown;
    }
    
    /**
     * This method calls the same method as of getAOForDisk(), just appends the disk outage reason and returns, 
     * so that the common method could be used for adding disk outage reasons as well.
     * 
     * @param objectType
     * @param diskInfo
     * @return
     */
    private AffectedObject getAOForDiskWithOutageReason(EObjectType objectType, StorageDiskInfo diskInfo) {
        // Keyvalue pair will be like, Disk Outage Reason = Not responding
        LinkedHashMap<String, String> subaffectedObjectsMap = getKeyValuePairForDiskAO(diskInfo);
        if (diskInfo.getDiskRaidInfo() != null && diskInfo.getDiskRaidInfo().getDiskOutageInfo() != null
            && StringUtils.isNotBlank(diskInfo.getDiskRaidInfo().getDiskOutageInfo().getReason())) {
            String outageReason = diskInfo.getDiskRaidInfo().getDiskOutageInfo().getReason();
            // An outage reason that the enum does not recognise is shown as the raw string.
            OntapDiskOutageReasonEnum outageReasonEnum = OntapDiskOutageReasonEnum.getEnum(outageReason);
            if(outageReasonEnum != null) {
                outageReason = outageReasonEnum.getLongMsg();
            }
            subaffectedObjectsMap.put("Disk Outage Reason", outageReason);
        }
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }
    
    private AffectedObject getAOForDisk(EObjectType objectType, StorageDiskInfo diskInfo) {
        return new AffectedObject(objectType, getKeyValuePairForDiskAO(diskInfo));
    }

    /**
     * Check for NSE disks in the failover pair. If failover pair have NSE disks then flag error.
     * 
     * @param controllerInfo
     * @throws CredentialBankException
     */
    private void checkEncryptedDisksInEachController(Controller7ModeInfo controllerInfo) throws CredentialBankException {
        // Check for encrypted disk in controller.
        boolean is7ModeEncrypted = is7ModeEncrypted(controllerInfo);
        if (is7ModeEncrypted) {
            // Source controller have encrypted/nse disks, thus raise a flag.
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().ENCRYPTED_DISKS_CHECK_SOURCE_IS_ENCRYPTED, getACRForStorageSystem(controllerInfo));
        }
        // Check for encrypted disk in c-mode cluster.
        if (isNodeMappingSet()) {
            // The 7-Mode host name is the lookup key into the node mapping; the chained
            // getNodeName() assumes a mapping exists for this host whenever isNodeMappingSet() is
            // true.
            String nodeName = getProjectCache().getNodeMappingInfoBy7ModeControllerIp(controllerInfo.getHostName()).getNodeName();
            boolean isCModeEncrypted = isCModeEncrypted(nodeName);
            if (isCModeEncrypted) {
                // Target cluster node/controller have encrypted/nse disks, thus raise a flag.
                diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().ENCRYPTED_DISKS_CHECK_TARGET_IS_ENCRYPTED, getACRForClusterNode(nodeName));
            }
        }
    }
        
        /**
         * This function executes key_manager show command against the controller.
         * @param controllerInfo
         * @return
         * @throws CredentialBankException
         */
    private boolean is7ModeEncrypted(Controller7ModeInfo controllerInfo) throws CredentialBankException {
        boolean isEncrypted = false;
        try {
            SystemCliResponse cliResponse = getProjectCache().getCftOnTap7ModeOps().getOntapOps7Mode(controllerInfo.getHostName()).getZapiRunner().executeSystemCli("key_manager show");
            String cliOutPut = cliResponse.getCliOutput();
            if (StringUtils.isNotBlank(cliOutPut)) {
                // Any non-blank output without "ERROR" counts as encrypted; blank output counts as
                // not encrypted.
                if (cliOutPut.contains("ERROR")) {
                    isEncrypted = false;
                } else {
                    isEncrypted = true;
                }
            }
        } catch (ZapiExecutionException e) {
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setException(e);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().ENCRYPTED_DISKS_CHECK_ZAPI_EXECUTION_EXCEPTION_SOURCE, tempAcr);
        }
        return isEncrypted;
    }

    /**
     * This function executes node run -node "c-mode node" -command key_manager show command against the c-mode node.
     * @param nodeName
     * @return
     * @throws CredentialBankException
     */
    private boolean isCModeEncrypted(String nodeName) throws CredentialBankException {
        boolean isEncrypted = false;
        try {
            // The node name is inserted into the CLI string as given, without quoting.
            String cli = "node run -node " + nodeName + " -command key_manager show";
            SystemCliResponse cliResponse = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps().getZapiRunner().executeSystemCli(cli);
            String cliOutPut = cliResponse.getCliOutput();
            if (StringUtils.isNotBlank(cliOutPut)) {
                if (cliOutPut.contains("ERROR")) {
                    isEncrypted = false;
                } else {
                    isEncrypted = true;
                }
            }
        } catch (ZapiExecutionException e) {
            AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
            tempAcr.setException(e);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().ENCRYPTED_DISKS_CHECK_ZAPI_EXECUTION_EXCEPTION_TARGET, tempAcr);
        }
        return isEncrypted;
    }
    
    /**
     * Check for disk visibility against source 7-mode controllers in failover pair. 
     * By default, both controllers in a failover pair should have same visibility of the disks. 
     * If there are differences in visibility, then some cluster disks would not be available. 
     * We will check the visibilty and create a precheck failure if disks are not visible to both the controllers. 
     * 
     *  
     * @param storageDiskInfoMapController1
     * @param storageDiskInfoMapController2
     */
    private void checkDiskVisibilityToBothControllers(Map<String, StorageDiskInfo> storageDiskInfoMapController1,
                                                        Map<String, StorageDiskInfo> storageDiskInfoMapController2) {
        // Disk info could not be fetched from a controller; that failure is already reported.
        if (storageDiskInfoMapController1 == null || storageDiskInfoMapController2 == null) {
            return;
        }
        // If key sets are not equal then only go ahead to check of disk visiblity.
        if(!CollectionUtils.isEqualCollection(storageDiskInfoMapController1.keySet(), storageDiskInfoMapController2.keySet())) {
            // Sets.difference returns a view over the two key sets; it is read right away, while
            // both maps are unchanged. Example: {a,b,c} against {b,c,d} leaves {a} only for
            // controller 1 and {d} only for controller 2.
            Set<String> diskUidSetVisibleToOnlyController1 = Sets.difference(storageDiskInfoMapController1.keySet(), storageDiskInfoMapController2.keySet());
            Set<String> diskUidSetVisibleToOnlyController2 = Sets.difference(storageDiskInfoMapController2.keySet(), storageDiskInfoMapController1.keySet());
            if (CollectionUtils.isNotEmpty(diskUidSetVisibleToOnlyController1)) {
                // Create AOs for disks visible only to controller 1 and raise error.
                AffectedCommonResource acr = getAcrForDiskVisibility(getProjectCache().getControllerInfo1(), storageDiskInfoMapController1, diskUidSetVisibleToOnlyController1);
                diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_VISIBLE_TO_ONLY_ONE, acr);
            }
            if (CollectionUtils.isNotEmpty(diskUidSetVisibleToOnlyController2)) {
                // Create AOs for disks visible only to controller 2 and raise error.
                AffectedCommonResource acr = getAcrForDiskVisibility(getProjectCache().getControllerInfo2(), storageDiskInfoMapController2, diskUidSetVisibleToOnlyController2);
                diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_VISIBLE_TO_ONLY_ONE, acr);
            }
        }
    }
    
    private AffectedCommonResource getAcrForDiskVisibility(Controller7ModeInfo controllerInfo, 
                                                            Map<String, StorageDiskInfo> storageDiskInfoMapOfThisController,
                                                            Set<String> diskUidSetVisibleToOnlyThisController) {
        AffectedCommonResource acr = getACRForStorageSystem(controllerInfo);
        for (Map.Entry<String, StorageDiskInfo> diskInfoEntry : storageDiskInfoMapOfThisController.entrySet()) {
            String diskUid = diskInfoEntry.getKey();
            if (diskUidSetVisibleToOnlyThisController.contains(diskUid)) {
                StorageDiskInfo diskInfo = diskInfoEntry.getValue();
                acr.addAffectedObject(new AffectedObject(EObjectType.DISK_INFO_7MODE, getKeyValuePairForDiskAO(diskInfo)));
            }
        }
        return acr;
    }

    private LinkedHashMap<String, String> getKeyValuePairForDiskAO(StorageDiskInfo diskInfo) {
        LinkedHashMap<String, String> subAffectedObjectsMap = new LinkedHashMap<>();
        // "-" stands in for any missing inventory field, so the AO always carries all four keys in
        // a fixed order.
        String diskSerialNo = "-";
        String diskShelf = "-";
        String diskShelfBay = "-";
        DiskInventoryInfo inventoryInfo = diskInfo.getDiskInventoryInfo();
        if (inventoryInfo != null) {
            diskSerialNo = inventoryInfo.getSerialNumber() != null ? inventoryInfo.getSerialNumber() : "-";
            diskShelf = inventoryInfo.getShelf() != null ? inventoryInfo.getShelf() : "-";
            diskShelfBay = inventoryInfo.getShelfBay() != null ? inventoryInfo.getShelfBay() : "-";
        }
        subAffectedObjectsMap.put("Disk Name", diskInfo.getDiskName());
        subAffectedObjectsMap.put("Disk Serial Number", diskSerialNo);
        subAffectedObjectsMap.put("Disk Shelf ID", diskShelf);
        subAffectedObjectsMap.put("Disk Shelf Bay", diskShelfBay);
        return subAffectedObjectsMap;
    }
    
    /**
     * Check disk limit set for target platform. The count of disks from both source controllers should not exceed
     * the maximum disk capacity of the target platform.
     */
    private void checkMaxDiskSupportInCluster(Map<String, StorageDiskInfo> storageDiskInfoMapController1,
                                                Map<String, StorageDiskInfo> storageDiskInfoMapController2) throws CredentialBankException, TransitionSessionException {
        Integer diskCountVisibleToSourceControllers = 0;
        if (MapUtils.isNotEmpty(storageDiskInfoMapController1) && MapUtils.isNotEmpty(storageDiskInfoMapController2)) {
            // Both controllers have disks, do a union and get count.
            diskCountVisibleToSourceControllers = Sets.union(storageDiskInfoMapController1.keySet(), storageDiskInfoMapController2.keySet()).size();
        } else if (MapUtils.isEmpty(storageDiskInfoMapController1) && MapUtils.isEmpty(storageDiskInfoMapController2)) {
            // Both controllers are empty.
            diskCountVisibleToSourceControllers = 0;
        } else if (MapUtils.isNotEmpty(storageDiskInfoMapController1)){
            diskCountVisibleToSourceControllers = storageDiskInfoMapController1.keySet().size();
        } else {
            diskCountVisibleToSourceControllers = storageDiskInfoMapController2.keySet().size();
        }
        // With zero incoming disks the target nodes are not queried at all.
        if (diskCountVisibleToSourceControllers > 0) {
            // Check for max disk support in both the nodes
            checkMaxDiskSupportInClusterNode(getProjectCache().getNodeName1(), diskCountVisibleToSourceControllers);
            checkMaxDiskSupportInClusterNode(getProjectCache().getNodeName2(), diskCountVisibleToSourceControllers);
        }
    }
    
    private void checkMaxDiskSupportInClusterNode(String nodeName, Integer diskCountVisibleToSourceControllers) throws CredentialBankException, TransitionSessionException {
        try {
            // Get disk count on target node
            Map<String, StorageDiskInfo> storageDiskInfoMap = getOnTapCModeOps().getOnTapStorageCModeControllerOps().fetchStorageDiskInfo(nodeName);
            // A node that reports no disks is not checked, even when the incoming count alone
            // would exceed the platform limit.
            if (MapUtils.isNotEmpty(storageDiskInfoMap)) {
                Integer diskCountVisibleToTargetNode = storageDiskInfoMap.size();
                String nodePlatform = getOnTapCModeOps().getOnTapGenericCModeOps().fetchNodeInfo(nodeName).getNodeModel();               
                if (StringUtils.isNotBlank(nodePlatform)) {
                    Integer maxDiskSupportForNode = PlatformLimitsUtil.getTargetPlatformDiskLimit(nodePlatform);
                    // If disk count visible to target node disk count is already reached the capacity or the disks counted from source controller will
                    // exceed the target capacity, set a flag.
                    if (maxDiskSupportForNode != null && maxDiskSupportForNode < (diskCountVisibleToTargetNode + diskCountVisibleToSourceControllers)) {
                        AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
                        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
                        keyValuePair.put("Platform", nodePlatform);
                        keyValuePair.put("Current Disk Count", diskCountVisibleToTargetNode.toString());
                        keyValuePair.put("Incoming Disk Count", diskCountVisibleToSourceControllers.toString());
                        keyValuePair.put("Max Allowed Disk Count", maxDiskSupportForNode.toString());
                        tempAcr.setKeyValuePair(keyValuePair);
                        diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_LIMITS_CHECK_BEYOND_MAX_LIMIT, tempAcr);
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
            tempAcr.setException(e);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_LIMITS_CHECK_ZAPI_EXECUTION_EXCEPTION, tempAcr);
        }
    }
    
    private Map<String, StorageDiskInfo> get7ModeDisks(Controller7ModeInfo controllerInfo) throws CredentialBankException {
        Map<String, StorageDiskInfo> diskInfoController = null;
        try {
            OnTapStorage7ModeControllerOps storageOpsController =  getOnTap7ModeOps(controllerInfo.getHostName()).getOnTapStorage7ModeControllerOps();
            diskInfoController = storageOpsController.fetchStorageDiskInfo();
        } catch (ZapiExecutionException e) {
            AffectedCommonResource tempAcr = getACRForStorageSystem(controllerInfo);
            tempAcr.setException(e);
            diskResultContainer.addResultEntry(diskResultContainer.getResultTypes().DISK_CHECKS_ZAPI_EXECUTION_EXCEPTION, tempAcr);
        }
        return diskInfoController;
    }
}
