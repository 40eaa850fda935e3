/*
 * Checks, for each cluster node, which disks listed in the 7-Mode storage collection of its mapped
 * controller and of that controller's partner show up in the node's ONTAP disk inventory, and
 * records the outcome as result entries. verify7ModeDiskVisibility walks the node-to-controller
 * pairs, picks each node's partner and delegates to verify7ModeDiskVisibilityToNode, which first
 * builds visibility maps keyed by aggregate, RAID group and disk UID, plus separate spare maps,
 * and then passes them to the ACR builders. Partial and degraded aggregate ACRs are sorted by the
 * project cache's per-aggregate ignore and acknowledge flags. All lists reach the result container
 * only after every node has been processed. The two AO helpers turn one disk's collected info into
 * a disk-detail affected object.
 */
package com.soltevo.transition.operations.cft.verify;

import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.transition.common.constants.ContainerTypesConstants;
import com.soltevo.transition.common.container.NodeAggregateInfoContainer;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCftInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Both instance maps are read, never filled, by the methods here, so they must already hold an
 * entry for every controller and node name passed to verify7ModeDiskVisibility; a missing
 * controller entry fails on the getDiskConfigInfo7ModeMap call.
 */
public class CftVerifyCablingHandler extends TransitionCftVerifyCablingAbstractOp {
    private CftVerifyResultContainer resultContainer;
    
    /**
     * Keyed by 7-Mode controller name; each value's getDiskConfigInfo7ModeMap supplies the
     * collected disks keyed by disk UID, which are compared against the ONTAP maps.
     */
    private final Map<String, StorageCollectCftInfo> mapControllerNameToCollectedStorageInfo7Mode =
            new HashMap<String, StorageCollectCftInfo>();

    /** The Map of Node Name to Disk Id to Disk Info. (ONTAP Disks) */
    private final Map<String, Map<String, StorageDiskInfo>> mapNodeNameToDiskIdToDiskInfo =
            new HashMap<String, Map<String, StorageDiskInfo>>();

    /* Adds the AO for the cluster disk that is not visible to the given failure list */
    private void getAOForClusterDiskNotVisible(final StorageDiskInfo collectedDiskInfo,
            final Map<String, StorageDiskInfo> collectedPartnerDiskInfoMap,
            final String diskUid,
            final List<AffectedObject> failureDiskAOList) {
        // The container type decides which disk info feeds the AO: an aggregate or spare disk
        // always reports itself, while any other type may borrow the partner controller's record
        // of the same UID.
        boolean isAggrDisk = StringUtils.equals(collectedDiskInfo.getDiskRaidInfo().getContainerType(),
                ContainerTypesConstants.Aggregate.getStringValue());
        boolean isSpareDisk = StringUtils.equals(collectedDiskInfo.getDiskRaidInfo().getContainerType(),
                ContainerTypesConstants.Spare.getStringValue());
        if (!isAggrDisk && !isSpareDisk) {
            // The partner record is used only when the partner map is non-empty and holds this
            // exact UID; otherwise the disk reports its own info with an aggregate flag of false,
            // so its aggregate columns show "-".
            if (MapUtils.isNotEmpty(collectedPartnerDiskInfoMap) && collectedPartnerDiskInfoMap.containsKey(diskUid)) {
                StorageDiskInfo partnerCollectedDiskInfo = collectedPartnerDiskInfoMap.get(diskUid);
                boolean isPartnerAggrDisk = StringUtils.equals(partnerCollectedDiskInfo.getDiskRaidInfo()
                        .getContainerType(), ContainerTypesConstants.Aggregate.getStringValue());
                
                boolean isPartnerSpareDisk = StringUtils.equals(partnerCollectedDiskInfo.getDiskRaidInfo()
                        .getContainerType(), ContainerTypesConstants.Spare.getStringValue());
                
                // The partner's copy is useful only if the partner sees the disk as aggregate or
                // spare; when it does not, it adds nothing, so the disk's own info is reported.
                if (!isPartnerAggrDisk && !isPartnerSpareDisk) {
                    // not spare or aggr disk, hence add missing disk AO
                    failureDiskAOList.add(getAOForMissingClusterDisk(collectedDiskInfo.getDiskName(), collectedDiskInfo,
                            isAggrDisk));
                } else {
                    // The disk name still comes from the local record, but serial, shelf,
                    // container type and aggregate details come from the partner's view. For
                    // example, a disk with another container type locally that the partner reports
                    // in an aggregate gets the partner's aggregate name and owner.
                    failureDiskAOList.add(getAOForMissingClusterDisk(collectedDiskInfo.getDiskName(),
                            partnerCollectedDiskInfo, isPartnerAggrDisk));
                }
            } else {
                // not spare or aggr disk, hence add missing disk AO
                failureDiskAOList.add(getAOForMissingClusterDisk(collectedDiskInfo.getDiskName(), collectedDiskInfo,
                        isAggrDisk));
            }
        } else {
            // aggr or spare disk, add AO from its own disk info
            failureDiskAOList.add(getAOForMissingClusterDisk(collectedDiskInfo.getDiskName(), collectedDiskInfo,
                    isAggrDisk));
        }
    }

    /**
     * Builds one DISK_INFO_CMODE affected object from a disk's inventory, RAID and ownership info;
     * isAggrDisk only controls whether the aggregate name and owner are filled in.
     */
    private AffectedObject getAOForMissingClusterDisk(final String diskName,
            final StorageDiskInfo collectedDiskInfo,
            final Boolean isAggrDisk) {
        
        // A LinkedHashMap keeps the insertion order below, so the six detail entries always come
        // out in the same order: name, serial, shelf, container type, aggregate name, owner.
        final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
        subaffectedObjectsMap.put("Disk Name", diskName);
        subaffectedObjectsMap.put("Disk Serial Number", collectedDiskInfo.getDiskInventoryInfo().getSerialNumber());
        subaffectedObjectsMap.put("Disk Shelf Id", collectedDiskInfo.getDiskInventoryInfo().getShelf());
        subaffectedObjectsMap.put("Disk Container Type", collectedDiskInfo.getDiskRaidInfo().getContainerType());

        // "-" is the placeholder for disks outside an aggregate, for example a spare, so both
        // aggregate columns are always present in the map.
        String aggrName = "-";
        String aggrOwner = "-";
        // Aggregate info and ownership info are read only on this path, so a non-aggregate disk
        // needs neither of them.
        if (isAggrDisk) {
            aggrName = collectedDiskInfo.getDiskRaidInfo().getDiskAggregateInfo().getAggregateName();
            aggrOwner = collectedDiskInfo.getDiskOwnershipInfo().getOwnerNodeName();
        }

        subaffectedObjectsMap.put("Aggregate Name", aggrName);
        subaffectedObjectsMap.put("Aggregate Owner", aggrOwner);

        return new AffectedObject(EObjectType.DISK_INFO_CMODE, subaffectedObjectsMap);
    }

    /**
     * verifies 7Mode Disk Visibility to cluster nodes.
     * 
     * @param nodeNameToControllerNameMap
     * @throws TransitionSessionException
     */
    private void verify7ModeDiskVisibility(final Map<String, String> nodeNameToControllerNameMap)
            throws TransitionSessionException {
        // These lists live across the whole node loop and collect ACRs from every node; each one
        // becomes at most one result entry after the loop.
        final List<AffectedCommonResource> fullAggregateAcrList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> ignoredPartialAggrACRList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> unIgnoredPartialAggrACRList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> acknowledgedDegradedAggrACRList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> unAcknowledgedDegradedAggrACRList = new ArrayList<AffectedCommonResource>();
        
        // The spare lists are also shared across nodes, and each node fills them twice: once from
        // its own controller's spares and once from its partner's.
        final List<AffectedCommonResource> spareDiskVisibleAcrList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> spareDiskMissingAcrList = new ArrayList<AffectedCommonResource>();
        // Each map entry pairs a cluster node name with the 7-Mode controller whose disks should
        // be visible to that node.
        for (Map.Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet()) {
            // Partial and degraded lists are rebuilt per node because their ACRs are sorted below
            // against this node's controller's aggregate cache.
            final List<AffectedCommonResource> partialAggregateAcrList = new ArrayList<AffectedCommonResource>();
            final List<AffectedCommonResource> degradedAggregateAcrList = new ArrayList<AffectedCommonResource>();
            final String nodeName = nodeEntry.getKey();
            final String controllerName = nodeEntry.getValue();

            // The partner is the first other key met while iterating. For a two-entry map such as
            // {n1→c1, n2→c2}, n1 gets partner n2 and n2 gets n1.
            String partnerNodeName = "";
            for (String eachNodeName : nodeNameToControllerNameMap.keySet()) {
                if (!StringUtils.equals(eachNodeName, nodeName)) {
                    partnerNodeName = eachNodeName;
                    break;
                }
            }
            
            // The partner's controller name is used only to fetch the partner's collected 7-Mode
            // disks, which the spare check consults by disk UID.
            String partnerControllerName = nodeNameToControllerNameMap.get(partnerNodeName);
            
            final Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode =
                    mapControllerNameToCollectedStorageInfo7Mode.get(controllerName).getDiskConfigInfo7ModeMap();

            final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7Mode =
                    mapControllerNameToCollectedStorageInfo7Mode.get(partnerControllerName).getDiskConfigInfo7ModeMap();
            
            // The ONTAP disks this cluster node can see, keyed by disk UID; a 7-Mode disk counts
            // as visible only if its UID is a key here.
            final Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap =
                    mapNodeNameToDiskIdToDiskInfo.get(nodeName);

            // Fills fullAggregateAcrList and both spare lists in place across nodes, and fills
            // this node's partial and degraded lists for the sorting below.
            verify7ModeDiskVisibilityToNode(nodeName, collectedDiskConfigInfo7Mode,
                    collectedPartnerDiskConfigInfo7Mode, currentDiskIdToDiskInfoCModeNodeMap, fullAggregateAcrList,
                    partialAggregateAcrList, degradedAggregateAcrList, spareDiskVisibleAcrList, spareDiskMissingAcrList);
            
            // Each partial ACR is looked up by aggregate name in the controller's
            // NodeAggregateInfoContainer from the project cache. An ACR whose aggregate has no
            // cached info is added to neither list, so it is not reported.
            if (CollectionUtils.isNotEmpty(partialAggregateAcrList)) {
                // Process the Partial ACRs here for ignored by user
                for (AffectedCommonResource partialACR : partialAggregateAcrList) {
                    String aggrName = partialACR.getAggregate();
                    
                    // The aggregate info map is keyed by 7-Mode controller name and its value is
                    // cast to NodeAggregateInfoContainer, so this expects the cache to store that
                    // type for the controller.
                    final NodeAggregateInfoContainer nodeAggrInfoMap =
                            (NodeAggregateInfoContainer) getProjectCache().getAggregateInfoMap().get(controllerName);
                    final TransitionCFTAggregateInfo aggregateInfo7Mode = nodeAggrInfoMap.getAggregateInfo(aggrName);
                    if (aggregateInfo7Mode != null) {
                        if (aggregateInfo7Mode.isIgnoredForTransition()) {
                            ignoredPartialAggrACRList.add(partialACR);
                        } else {
                            unIgnoredPartialAggrACRList.add(partialACR);
                        }                        
                    }                
                }
            }

            if (CollectionUtils.isNotEmpty(degradedAggregateAcrList)) {
                // Process the Degraded ACRs here for Acknowledged by user
                for (AffectedCommonResource degradedACR : degradedAggregateAcrList) {
                    String aggrName = degradedACR.getAggregate();                    
                    
                    final NodeAggregateInfoContainer nodeAggrInfoMap =
                            (NodeAggregateInfoContainer) getProjectCache().getAggregateInfoMap().get(controllerName);
                    final TransitionCFTAggregateInfo aggregateInfo7Mode = nodeAggrInfoMap.getAggregateInfo(aggrName);
                    // Degraded ACRs follow the same lookup. Aggregates marked ignored for
                    // transition are skipped here, because an ignored aggregate needs no
                    // degraded-state report.
                    if (aggregateInfo7Mode != null) {
                        boolean isIgnoredForTransition = aggregateInfo7Mode.isIgnoredForTransition();
                        // if the aggr is Ignored, we need not report about degraded aggr
                        if (isIgnoredForTransition) {
                            continue;
                        } 
                        // The remaining degraded aggregates are split by whether the user
                        // acknowledged transitioning them in degraded state; each split gets its
                        // own result type below.
                        if (aggregateInfo7Mode.isAcknowledgedForDegradedTransition()) {
                            acknowledgedDegradedAggrACRList.add(degradedACR);
                        } else {
                            unAcknowledgedDegradedAggrACRList.add(degradedACR);
                        }
                    }                                     
                }
            }
        }
        // Entries are added only for non-empty lists, so an empty category produces no result line
        // at all.
        if (CollectionUtils.isNotEmpty(fullAggregateAcrList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_SUCCESS_7MODE_AGGR_DISKS_ARE_VISIBLE,
                    fullAggregateAcrList);
        }

        if (CollectionUtils.isNotEmpty(ignoredPartialAggrACRList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_PARTIAL_IGNORED,
                    ignoredPartialAggrACRList);
        }

        if (CollectionUtils.isNotEmpty(unIgnoredPartialAggrACRList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_PARTIAL,
                    unIgnoredPartialAggrACRList);
        }
        
        if (CollectionUtils.isNotEmpty(acknowledgedDegradedAggrACRList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_DEGRADED_ACKNOWLEDGED,
                    acknowledgedDegradedAggrACRList);
        }

        if (CollectionUtils.isNotEmpty(unAcknowledgedDegradedAggrACRList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_DEGRADED,
                    unAcknowledgedDegradedAggrACRList);
        }
        
        if (CollectionUtils.isNotEmpty(spareDiskVisibleAcrList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_SPARE_DISK_VISIBILITY_SUCCESS_7MODE_DISKS_ARE_VISIBLE,
                    spareDiskVisibleAcrList);
        }
        
        // Missing spares are always reported, but with a flag from the project's CFT
        // ignorable-error settings, IGNORE_MISSING_SPARE_DISKS, passed to addResultEntry.
        if (CollectionUtils.isNotEmpty(spareDiskMissingAcrList)) {
            final boolean ignoreMissingSpareDisks =
                    ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(), MigrationType.CFT,
                            EIgnorableCategory.IGNORE_MISSING_SPARE_DISKS);
            
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_SPARE_DISK_VISIBILITY_FAILURE_SOME_7MODE_DISKS_ARE_NOT_VISIBLE,
                    spareDiskMissingAcrList, ignoreMissingSpareDisks);
        }        
    }

    /**
     * verifies whether 7Mode Disks are visible in the Cluster Node
     *
     * @param nodeName
     * @param collectedDiskConfigInfo7ModeMap
     * @param collectedPartnerDiskConfigInfo7ModeMap
     * @param currentDiskUidToDiskInfoCModeNodeMap
     * @param fullAggregateAcrList
     * @param partialAggregateAcrList
     * @param degradedAggregateAcrList
     * @param spareDiskVisibleAcrList 
     * @param spareDiskMissingAcrList 
     */
    private void verify7ModeDiskVisibilityToNode(final String nodeName,
            final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
            final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7ModeMap,
            final Map<String, StorageDiskInfo> currentDiskUidToDiskInfoCModeNodeMap,
            final List<AffectedCommonResource> fullAggregateAcrList,
            final List<AffectedCommonResource> partialAggregateAcrList,
            final List<AffectedCommonResource> degradedAggregateAcrList,
            final List<AffectedCommonResource> spareDiskVisibleAcrList,
            final List<AffectedCommonResource> spareDiskMissingAcrList) {
        // Nested map aggregate name → RAID group name → disk UID → visible on this node; it is
        // built fresh for each node and feeds populateACRsForAggrDiskVisibility.
        Map<String, Map<String, Map<String, Boolean>>> map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster =
                new HashMap<String, Map<String, Map<String, Boolean>>>();
        
        // Spare visibility is kept apart for the local controller's spares and the partner's
        // spares, so each set is turned into ACRs against its own collected map below.
        Map<String, Boolean> map7ModeSpareDiskUidToDiskVisibilityInCluster = new HashMap<String, Boolean>();
        Map<String, Boolean> mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster = new HashMap<String, Boolean>();

        // Iterate the disks of the current node and populate the AggrDiskInfoConfig7Mode vs ClusterModeMap
        populate7ModeDiskVisibility(currentDiskUidToDiskInfoCModeNodeMap, collectedDiskConfigInfo7ModeMap,
                collectedPartnerDiskConfigInfo7ModeMap, 
                map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster, 
                map7ModeSpareDiskUidToDiskVisibilityInCluster,
                mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster);

        // The order matters: populate7ModeDiskVisibility must fill the three maps before any of
        // the ACR builders read them.
        populateACRsForAggrDiskVisibility(nodeName, map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster,
                currentDiskUidToDiskInfoCModeNodeMap, collectedDiskConfigInfo7ModeMap, fullAggregateAcrList,
                partialAggregateAcrList, degradedAggregateAcrList);
        
        // Local spares are checked against the local controller's collected disk map.
        populateACRsForSpareDiskVisibility(nodeName, map7ModeSpareDiskUidToDiskVisibilityInCluster,
                currentDiskUidToDiskInfoCModeNodeMap, collectedDiskConfigInfo7ModeMap, spareDiskVisibleAcrList, spareDiskMissingAcrList);
        
        // Partner spares go through the same builder with the partner's collected map, and land in
        // the same shared visible and missing lists as the local spares.
        populateACRsForSpareDiskVisibility(nodeName, mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster,
                currentDiskUidToDiskInfoCModeNodeMap, collectedPartnerDiskConfigInfo7ModeMap, spareDiskVisibleAcrList, spareDiskMissingAcrList);
    }

    /**
     * populate the AggrDiskInfo7Mode vs ClusterMode Disk Visibility
     *
     * @param currentDiskUidToDiskInfoCModeNodeMap
     * @param collectedDiskConfigInfo7ModeMap
     * @param collectedPartnerDiskConfigInfo7ModeMap 
     * @param map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster
     * @param map7ModeSpareDiskUidToDiskVisibilityInCluster
     * @param mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster 
     */
    private void populate7ModeDiskVisibility(
            final Map<String, StorageDiskInfo> currentDiskUidToDiskInfoCModeNodeMap,
            final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
            final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7ModeMap,
            final Map<String, Map<String, Map<String, Boolean>>> map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster,
            final Map<String, Boolean> map7ModeSpareDiskUidToDiskVisibilityInCluster,
            final Map<String, Boolean> mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster) {

        // Only UIDs in the local controller's collection are iterated. A partner disk is therefore
        // considered only if the same UID also appears in the local map, and a UID only the
        // partner lists is never checked.
        for (Map.Entry<String, StorageDiskInfo> collected7ModeDiskEntry : collectedDiskConfigInfo7ModeMap.entrySet()) {
            final String diskUid = collected7ModeDiskEntry.getKey();
            StorageDiskInfo collectedDiskInfo = collected7ModeDiskEntry.getValue();
            // Visibility is simply key membership in this node's ONTAP disk map by UID; the same
            // flag is used for the aggregate entry, the local spare entry and the partner spare
            // entry.
            boolean diskVisibilityInClusterNode = currentDiskUidToDiskInfoCModeNodeMap.containsKey(diskUid);

            // populate from the aggregate and the raid group(if any) level in the collected disk info.
            populate7ModeAggrDiskVisibility(collectedDiskInfo, diskVisibilityInClusterNode,
                    map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster);

            // populate from the spare's of the current node 
            populate7ModeSpareDiskVisibility(collectedDiskInfo, diskVisibilityInClusterNode,
                    map7ModeSpareDiskUidToDiskVisibilityInCluster);
            
            // populate from the spare's of the partner node
            StorageDiskInfo collectedPartnerDiskInfo =
                    collectedPartnerDiskConfigInfo7ModeMap.get(diskUid);
            // The partner may not list this UID, which gives a null record here;
            // populate7ModeSpareDiskVisibility ignores null records.
            populate7ModeSpareDiskVisibility(collectedPartnerDiskInfo,
                    diskVisibilityInClusterNode, mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster);
        }
    }

    /**
     * populate from the aggregate and the raid group(if any) level in the collected disk info.
     *
     * @param collectedDiskInfo
     * @param diskVisibilityInClusterNode
     * @param map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster
     */
    private void populate7ModeAggrDiskVisibility(
            final StorageDiskInfo collectedDiskInfo,
            final boolean diskVisibilityInClusterNode,
            final Map<String, Map<String, Map<String, Boolean>>> map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster) {
        
        // A null record is skipped, and so is any container type other than aggregate, so spares
        // and other types add nothing to the aggregate map.
        if (collectedDiskInfo != null) {
            final String containerType = collectedDiskInfo.getDiskRaidInfo().getContainerType();
            boolean isAggrDisk =
                    StringUtils.equals(containerType, ContainerTypesConstants.Aggregate.getStringValue());
            // The inner key comes from the disk record's own UID, not from the outer map key. Two
            // records with the same UID in the same RAID group overwrite each other, and the last
            // one wins.
            if (isAggrDisk) {
                final String diskUid = collectedDiskInfo.getDiskUid();
    
                final String aggrName =
                        collectedDiskInfo.getDiskRaidInfo().getDiskAggregateInfo().getAggregateName();
                // Missing levels are created lazily, so an aggregate key exists only if at least
                // one of its disks was collected.
                if (!map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.containsKey(aggrName)) {
                    // add a new map which will contain from raidgroup name to disk uid
                    map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.put(aggrName,
                            new HashMap<String, Map<String, Boolean>>());
                }
    
                // A null, empty or whitespace RAID group name is stored as "", so disks without a
                // group share one bucket. For example, d1 (aggr0, rg0, visible), d2 (aggr0, rg0,
                // not visible) and d3 (aggr0, no group, visible) give {aggr0: {rg0: {d1: true, d2:
                // false}, "": {d3: true}}}.
                String raidGroupName =
                        StringUtils.isBlank(
                        collectedDiskInfo.getDiskRaidInfo().getDiskAggregateInfo().getRaidGroupName()) ? ""
                        : collectedDiskInfo.getDiskRaidInfo().getDiskAggregateInfo().getRaidGroupName();
                if (!map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.get(aggrName).containsKey(
                        raidGroupName)) {
                    // add a new map which will contain from disk uid to disk visibility
                    map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.get(aggrName).put(raidGroupName,
                            new HashMap<String, Boolean>());
                }
    
                // Stores the visibility computed by the caller for this disk against the node
                // being checked.
                map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.get(aggrName).get(raidGroupName).put(
                        diskUid, diskVisibilityInClusterNode);
            }            
        }
    }

    /**
     * populate the 7Mode spare disk visibility for the given spare disks visibility.
     *
     * @param collectedDiskInfo
     * @param diskVisibilityInClusterNode
     * @param map7ModeSpareDiskUidToDiskVisibilityInCluster
     */
    private void populate7ModeSpareDiskVisibility(
            final StorageDiskInfo collectedDiskInfo,
            final boolean diskVisibilityInClusterNode,
            final Map<String, Boolean> map7ModeSpareDiskUidToDiskVisibilityInCluster) {
        
        // Null records are tolerated here because the partner lookup in
        // populate7ModeDiskVisibility can return null.
        if (collectedDiskInfo != null) {
            final String containerType = collectedDiskInfo.getDiskRaidInfo().getContainerType();
            boolean isSpareDisk =
                    StringUtils.equals(containerType, ContainerTypesConstants.Spare.getStringValue());
            if (isSpareDisk) {
                // Keyed by the record's UID with the caller's visibility flag. Only
                // spare-container disks are added, and a repeated UID overwrites the earlier
                // value.
                map7ModeSpareDiskUidToDiskVisibilityInCluster.put(collectedDiskInfo.getDiskUid(),
                        diskVisibilityInClusterNode);
            }
        }
    }    
}
