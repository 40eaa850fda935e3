package com.soltevo.transition.operations.cft.verify;

import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class CftVerifyCablingHandler extends TransitionCftVerifyCablingAbstractOp
{
	private CftVerifyResultContainer resultContainer;
    private final Map<String, StorageCollectCftInfo> mapControllerNameToCollectedStorageInfo7Mode = new HashMap<>();
    private final Map<String, Map<String, StorageDiskInfo>> mapNodeNameToDiskIdToDiskInfo = new HashMap<>();

    /**
     * Positions a disk may hold within a RAID group, keyed by the position string reported for the
     * disk.
     */
    public enum RaidPosition
    {
        COPY("copy", "RAID group copy destination disk."),
        DATA("data", "RAID group data disk."), DPARITY("dparity",
                "RAID group diagonal parity disk."), ORPHAN("orphan",
                	"Disk is orphan of an aggregate or traditional volume."), PARITY("parity",
                    "RAID group parity disk."), PENDING("pending",
                        "Disk is pending addition to an aggregate or traditional volume."), PRESENT(
                            	"present", "Disk is present in system. This is the zapiDefault setting.");

        final String position;
        final String definition;

        public String getPosition()
        {
            return position;
        }

        public String getDefinition()
        {
            return definition;
        }

        /**
         * Returns RaidPosition enum for the given RaidPosition name
         *
         * @param position
         * @return RaidPosition
         */
        public static RaidPosition getRaidPositionEnum(final String position)
        {
            for (RaidPosition raidPosition : RaidPosition.values())
            {
                if (StringUtils.equals(raidPosition.getPosition(), position))
                {
                    return raidPosition;
                }
            }
            return null;
        }

        RaidPosition(String position, String definition)
        {
            this.position = position;
            this.definition = definition;
        }
    }

    /**
     * This method accepts spare disk uid to disk visibility mapping, collected and current disk info maps
     * of the corresponding node and provides for each node, populate AffectedCommonResource(s)
     * of spare disks as per following criteria:
     * spareDiskVisibleAcrList contains ACR for each node which has visible spare disks
     * spareDiskMissingAcrList contains ACR for each node whose spare disks are missing in C-mode cluster
     *
     * @param nodeName
     * @param map7ModeSpareDiskUidToDiskVisibilityInCluster
     * @param currentDiskConfigInfoMap
     * @param collectedDiskConfigInfo7ModeMap
     * @param spareDiskVisibleAcrList
     * @param spareDiskMissingAcrList
     */
    private void populateACRsForSpareDiskVisibility(final String nodeName,
        final Map<String, Boolean> map7ModeSpareDiskUidToDiskVisibilityInCluster,
        final Map<String, StorageDiskInfo> currentDiskConfigInfoMap,
        final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
        final List<AffectedCommonResource> spareDiskVisibleAcrList,
        final List<AffectedCommonResource> spareDiskMissingAcrList)
    {
        List<AffectedObject> spareVisibleAOList = new ArrayList<>();
        List<AffectedObject> spareMissingAOList = new ArrayList<>();

        // disk level entry. e.g. 7-5L2 is visible to the node
        for (Entry<String, Boolean> diskEntry : map7ModeSpareDiskUidToDiskVisibilityInCluster.entrySet())
        {
            String diskUid = diskEntry.getKey();
            boolean diskVisibilityInCluster = diskEntry.getValue();

            // The disk uid must be present in the collected 7-Mode map, since createAOFor7ModeDisk
            // dereferences it; the current cluster info may be absent and is then shown as "-".
            StorageDiskInfo collectedDiskInfo = collectedDiskConfigInfo7ModeMap.get(diskUid);
            StorageDiskInfo currentDiskInfo = currentDiskConfigInfoMap.get(diskUid);

            AffectedObject ao = createAOFor7ModeDisk(collectedDiskInfo, currentDiskInfo);

            // classify the disk by its visibility to the node into distinct spare lists
            if (diskVisibilityInCluster)
            {
                spareVisibleAOList.add(ao);
            }
            else
            {
                spareMissingAOList.add(ao);
            }

        }

        if (CollectionUtils.isNotEmpty(spareVisibleAOList))
        {
        	spareDiskVisibleAcrList.add(getACRForClusterNode(nodeName, spareVisibleAOList));
        }
        if (CollectionUtils.isNotEmpty(spareMissingAOList))
        {
        	spareDiskMissingAcrList.add(getACRForClusterNode(nodeName, spareMissingAOList));
        }
    }

    /**
     * This method is called to populate AffectedCommonResource(s)
     * of aggregate disks as per following criteria:
     * fullAggregateAcrList contains ACR for each aggregate all of whose disks are visible to the node
     * partialAggregateAcrList contains ACR for each aggregate which became partial due to disk visibility loss
     * degradedAggregateAcrList contains ACR for each aggregate which became degraded due to disk visibility loss
     *
     * @param nodeName
     * @param map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster
     * @param currentDiskConfigInfoMap
     * @param collectedDiskConfigInfo7ModeMap
     * @param fullAggregateAcrList
     * @param partialAggregateAcrList
     * @param degradedAggregateAcrList
     */
    private void populateACRsForAggrDiskVisibility(final String nodeName,
        final Map<String, Map<String, Map<String, Boolean>>> map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster,
        final Map<String, StorageDiskInfo> currentDiskConfigInfoMap,
        final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
        final List<AffectedCommonResource> fullAggregateAcrList,
        final List<AffectedCommonResource> partialAggregateAcrList,
        final List<AffectedCommonResource> degradedAggregateAcrList)
    {
        // aggregate level entry. e.g. aggr3
        for (Entry<String, Map<String, Map<String, Boolean>>> aggrLevelEntry : map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster
            .entrySet())
        {
            // Collected per aggregate so the whole aggregate can be routed to a single list once
            // all its RAID groups are classified.
            List<AffectedCommonResource> raidLevelACRList = new ArrayList<>();
            String aggrName = aggrLevelEntry.getKey();
            Map<String, Map<String, Boolean>> raidGroupLevelMap = aggrLevelEntry.getValue();

            // Aggregate-level flags are only ever set to true, so any one RAID group can mark the
            // whole aggregate.
            boolean hasAggrBecomePartial = false;
            boolean hasAggrBecomeDegraded = false;

            // RAID group level entry. e.g. rg0
            for (Entry<String, Map<String, Boolean>> raidGroupLevelEntry : raidGroupLevelMap.entrySet())
            {
                String raidGroupName = raidGroupLevelEntry.getKey();
                Map<String, Boolean> diskUidLevelMap = raidGroupLevelEntry.getValue();

                Set<String> visibleDiskUidSetForRaidGroup = new HashSet<>();
                Set<String> missingDiskUidSetForRaidGroup = new HashSet<>();
                boolean isRaidDpGroup = false;
                boolean isCurrentRaidGroupPartial = false;
                boolean isCurrentRaidGroupDegraded = false;

                // disk level entry. e.g. 2a.25
                for (Entry<String, Boolean> diskLevelEntry : diskUidLevelMap.entrySet())
                {
                    String diskUid = diskLevelEntry.getKey();

                    boolean diskVisibilityInClusterNode = diskUidLevelMap.get(diskUid);
                    // Every disk uid in the RAID group map must exist in the collected 7-Mode map
                    // with a known position; an unknown position string yields null from
                    // getRaidPositionEnum and the equals call below then throws.
                    RaidPosition diskPositionInRaidGroup = RaidPosition
                        .getRaidPositionEnum(collectedDiskConfigInfo7ModeMap.get(diskUid).getDiskRaidInfo()
                            .getPosition());
                    if (diskPositionInRaidGroup.equals(RaidPosition.DPARITY))
                    {
                        isRaidDpGroup = true;
                    }

                    if (diskVisibilityInClusterNode)
                    {
                        visibleDiskUidSetForRaidGroup.add(diskUid);
                    }
                    else
                    {
                        missingDiskUidSetForRaidGroup.add(diskUid);
                    }

                }

                int missingDiskCountInRaidGroup = missingDiskUidSetForRaidGroup.size();

                // check whether a RAID-DP group or a RAID-4 group has become degraded or partial with missing disk visibility
                if (isRaidDpGroup)
                {
                    // RAID-DP group become partial if it was missing > 2 disks.
                    // It is degraded if it was missing 1 or 2 disks
                    if (missingDiskCountInRaidGroup > 2)
                    {
                        isCurrentRaidGroupPartial = true;
                        hasAggrBecomePartial = true;
                    }
                    else if (missingDiskCountInRaidGroup > 0)
                    {
                        isCurrentRaidGroupDegraded = true;
                        hasAggrBecomeDegraded = true;
                    }
                }
                else
                {
                    // RAID-4 group become partial if it was missing > 1 disks.
                    // It is degraded if it was missing exactly 1 disk
                    if (missingDiskCountInRaidGroup > 1)
                    {
                        isCurrentRaidGroupPartial = true;
                        hasAggrBecomePartial = true;
                    }
                    else if (missingDiskCountInRaidGroup > 0)
                    {
                        isCurrentRaidGroupDegraded = true;
                        hasAggrBecomeDegraded = true;
                    }
                }

                // Missing disks are listed before visible ones so the report shows the lost disks
                // first.
                List<AffectedObject> diskVisibilityInRaidGroupAOList = new ArrayList<>();
                diskVisibilityInRaidGroupAOList.addAll(createAOsFor7ModeAggrDisks(collectedDiskConfigInfo7ModeMap,
                    currentDiskConfigInfoMap, missingDiskUidSetForRaidGroup, false));
                diskVisibilityInRaidGroupAOList.addAll(createAOsFor7ModeAggrDisks(collectedDiskConfigInfo7ModeMap,
                    currentDiskConfigInfoMap, visibleDiskUidSetForRaidGroup, true));

                raidLevelACRList.add(createACRFor7ModeDiskOfAggrRaidGroup(nodeName, aggrName, raidGroupName,
                        isRaidDpGroup, isCurrentRaidGroupPartial, isCurrentRaidGroupDegraded)
                    .withAffectedObjects(diskVisibilityInRaidGroupAOList));
            }

            // if aggregate has become partial, populate ACR(s) for partialAggregateAcrList
            // if aggregate has become degraded, populate ACR(s) for degradedAggregateAcrList
            // otherwise, add the ACR for fullAggregateAcrList
            if (hasAggrBecomePartial)
            {
                partialAggregateAcrList.addAll(raidLevelACRList);
            }
            else if (hasAggrBecomeDegraded)
            {
                degradedAggregateAcrList.addAll(raidLevelACRList);
            }
            else
            {
                fullAggregateAcrList.addAll(raidLevelACRList);
            }
        }
    }

    /**
     * create the ACR for 7Mode disks of an aggregate RAID group and populate it with RAID type and status
     *
     * @param nodeName
     * @param aggrName
     * @param raidGroupName
     * @param isRaidDpGroup
     * @param isCurrentRaidGroupPartial
     * @param isCurrentRaidGroupDegraded
     * @return
     */
    private AffectedCommonResource createACRFor7ModeDiskOfAggrRaidGroup(final String nodeName, final String aggrName,
        final String raidGroupName, final Boolean isRaidDpGroup, final Boolean isCurrentRaidGroupPartial,
        final Boolean isCurrentRaidGroupDegraded)
    {
        AffectedCommonResource acr = getACRForClusterNode(nodeName);

        acr.setAggregate(aggrName);

        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
        keyValuePair.put("RAID Group", raidGroupName);
        if (isRaidDpGroup)
        {
            keyValuePair.put("RAID Type", "RAID-DP");
        }
        else
        {
            keyValuePair.put("RAID Type", "RAID-4");
        }
        if (isCurrentRaidGroupPartial)
        {
            keyValuePair.put("RAID Status", "Partial");
        }
        else if (isCurrentRaidGroupDegraded)
        {
            keyValuePair.put("RAID Status", "Degraded");
        }
        else
        {
            keyValuePair.put("RAID Status", "Normal");
        }

        acr.setKeyValuePair(keyValuePair);

        return acr;
    }

    /**
     * create the Affected objects for 7Mode-disks of a RAID group, marking whether they are visible to the node
     *
     * @param collectedDiskConfigInfo7ModeMap
     * @param currentDiskConfigInfoMap
     * @param diskUidSetForRaidGroup
     * @param diskVisible
     * @return
     */
    private List<AffectedObject> createAOsFor7ModeAggrDisks(
        final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
        final Map<String, StorageDiskInfo> currentDiskConfigInfoMap, final Set<String> diskUidSetForRaidGroup,
        final Boolean diskVisible)
    {
        List<AffectedObject> aoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(diskUidSetForRaidGroup))
        {
            for (String diskUid : diskUidSetForRaidGroup)
            {
                StorageDiskInfo collectedDiskInfo = collectedDiskConfigInfo7ModeMap.get(diskUid);
                StorageDiskInfo currentDiskInfo = currentDiskConfigInfoMap.get(diskUid);
                AffectedObject ao = createAOFor7ModeDisk(collectedDiskInfo, currentDiskInfo);
                // The visibility flag is added after creation so the same row layout serves spare
                // and aggregate disks, with this column only on aggregate disks.
                ao.getSubAffectedObjectsMap().put("Visible to Node?", diskVisible.toString());
                aoList.add(ao);
            }
        }

        return aoList;
    }

    /**
     * Builds a report row from the collected 7-Mode disk; collectedDiskInfo must not be null,
     * while currentDiskInfo may be.
     */
    private AffectedObject createAOFor7ModeDisk(final StorageDiskInfo collectedDiskInfo,
        final StorageDiskInfo currentDiskInfo)
    {
        LinkedHashMap<String, String> subAffectedObjectsMap = new LinkedHashMap<>();
        subAffectedObjectsMap.put("Disk Name", collectedDiskInfo.getDiskName());
        subAffectedObjectsMap.put("Serial Number", collectedDiskInfo.getDiskInventoryInfo().getSerialNumber());
        subAffectedObjectsMap.put("Shelf", collectedDiskInfo.getDiskInventoryInfo().getShelf());
        subAffectedObjectsMap.put("7-Mode Owner", collectedDiskInfo.getDiskOwnershipInfo().getOwnerNodeName());
        // A null current info means the cluster cannot see the disk, so the cluster columns are
        // filled with "-" instead of failing.
        if (currentDiskInfo == null)
        {
            subAffectedObjectsMap.put("Cluster Disk Name", "-");
            subAffectedObjectsMap.put("Cluster Shelf", "-");
        }
        else
        {
            subAffectedObjectsMap.put("Cluster Disk Name", currentDiskInfo.getDiskName());
            subAffectedObjectsMap.put("Cluster Shelf", currentDiskInfo.getDiskInventoryInfo().getShelf());
        }

        AffectedObject affectedObject = new AffectedObject(EObjectType.DISK_INFO_7MODE, subAffectedObjectsMap);
        return affectedObject;
    }

    /**
     * Compares the current disk info with collected 7Mode disk info.
     * If there are 7Mode disks visible to only one node, such disks are added to the result container for reporting.
     *
     * @param controllerName
     * @param nodeName
     * @param partnerNodeName
     * @throws TransitionSessionException
     */
    private void verify7ModeDiskVisibilityToBothNodes(final String controllerName, final String nodeName,
        final String partnerNodeName)
        throws TransitionSessionException
    {
        Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode = mapControllerNameToCollectedStorageInfo7Mode
            .get(controllerName).getDiskConfigInfo7ModeMap();
        Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap1 = mapNodeNameToDiskIdToDiskInfo
            .get(nodeName);
        Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap2 = mapNodeNameToDiskIdToDiskInfo
            .get(partnerNodeName);

        Set<String> diskUidsVisibleFromOnlyNode1 = new HashSet<>();
        Set<String> diskUidsVisibleFromOnlyNode2 = new HashSet<>();

        for (Entry<String, StorageDiskInfo> diskEntry7Mode : collectedDiskConfigInfo7Mode.entrySet())
        {
            String diskUid = diskEntry7Mode.getKey();

            // If disk is visible to both nodes, do nothing.
            if (currentDiskIdToDiskInfoCModeNodeMap1.containsKey(diskUid)
                && currentDiskIdToDiskInfoCModeNodeMap2.containsKey(diskUid))
            {
                continue;
            }

            // This 7Mode disk is neither visible to node1 nor node2.
            // Hence no need to add to either of the above sets
            if (!currentDiskIdToDiskInfoCModeNodeMap1.containsKey(diskUid) && !currentDiskIdToDiskInfoCModeNodeMap2.containsKey(diskUid))
            {
                continue;
            }

            // At this point the disk is known to be visible to exactly one node, so the else
            // branch always matches when the first does not.
            if (currentDiskIdToDiskInfoCModeNodeMap1.containsKey(diskUid))
            {
                diskUidsVisibleFromOnlyNode1.add(diskUid);
            }
            else if (currentDiskIdToDiskInfoCModeNodeMap2.containsKey(diskUid))
            {
                diskUidsVisibleFromOnlyNode2.add(diskUid);
            }
        }

        // Nothing is reported and the job keeps running when every collected disk is seen by both
        // nodes or by neither.
        if (CollectionUtils.isNotEmpty(diskUidsVisibleFromOnlyNode1)
            || CollectionUtils.isNotEmpty(diskUidsVisibleFromOnlyNode2))
        {
            // The ignorable setting decides both how the result entry is flagged and whether the
            // job is stopped.
            boolean ignoreVisibilityFromOneNode = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                MigrationType.CFT, EIgnorableCategory.IGNORE_DISK_VISIBILITY_FROM_ONE_NODE);
            AffectedCommonResource acr = getACRForCluster();

            if (CollectionUtils.isNotEmpty(diskUidsVisibleFromOnlyNode1))
            {
                List<AffectedObject> ao = createAOFor7ModeDiskVisibility(nodeName, diskUidsVisibleFromOnlyNode1,
                    collectedDiskConfigInfo7Mode);
                acr.getAffectedObjects().addAll(ao);
            }

            if (CollectionUtils.isNotEmpty(diskUidsVisibleFromOnlyNode2))
            {
                List<AffectedObject> ao = createAOFor7ModeDiskVisibility(partnerNodeName, diskUidsVisibleFromOnlyNode2,
                    collectedDiskConfigInfo7Mode);
                acr.getAffectedObjects().addAll(ao);
            }

            getResultContainer().addResultEntry(
                getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_DISKS_ARE_VISIBLE_TO_ONLY_ONE_NODE,
                acr, ignoreVisibilityFromOneNode);

            // Without the ignore setting, one-sided visibility stops the whole job after the
            // result is recorded.
            if (!ignoreVisibilityFromOneNode)
            {
                getJob().terminateJob();
            }
        }
    }

    /**
     * create the Affected objects for 7Mode-disks which are visible to only the given node
     *
     * @param nodeName
     * @param diskUidsNotVisibleFromOnlyThisNode
     * @param collectedDiskConfigInfo7Mode
     * @return
     */
    private List<AffectedObject> createAOFor7ModeDiskVisibility(final String nodeName,
        final Set<String> diskUidsNotVisibleFromOnlyThisNode,
        final Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode)
    {
        List<AffectedObject> aoList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(diskUidsNotVisibleFromOnlyThisNode))
        {
            for (String diskUid : diskUidsNotVisibleFromOnlyThisNode)
            {
                StorageDiskInfo collectedDiskInfo = collectedDiskConfigInfo7Mode.get(diskUid);
                LinkedHashMap<String, String> subAffectedObjectsMap = new LinkedHashMap<>();
                subAffectedObjectsMap.put("7-Mode Disk Name", collectedDiskInfo.getDiskName());
                subAffectedObjectsMap.put("Serial Number", collectedDiskInfo.getDiskInventoryInfo().getSerialNumber());
                subAffectedObjectsMap.put("7-Mode Shelf", collectedDiskInfo.getDiskInventoryInfo().getShelf());
                subAffectedObjectsMap
                    .put("7-Mode Owner", collectedDiskInfo.getDiskOwnershipInfo().getOwnerNodeName());
                subAffectedObjectsMap.put("Visible to Node", nodeName);

                aoList.add(new AffectedObject(EObjectType.DISK_INFO_7MODE, subAffectedObjectsMap));
            }
        }

        return aoList;
    }

    /**
     * Verifies disk ownership per node and removes ownership of disks from Cluster.
     * For the disks which are already owned by correct target, that fact is reported in the job results
     * For the disks owned by incorrect target, the ownership is removed and the outcome is reported
     *
     * @param nodeNameToControllerNameMap
     * @throws JobManagerException
     * @throws CredentialBankException
     */
    private void verifyDiskOwnership(final Map<String, String> nodeNameToControllerNameMap)
        throws JobManagerException, CredentialBankException
    {
        List<AffectedCommonResource> alreadyOwnedCorrectACRList = new ArrayList<>();

        Map<String, Map<String, StorageDiskInfo>> alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap = new HashMap<>();

        for (Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet())
        {
            String nodeName = nodeEntry.getKey();
            String controllerName = nodeEntry.getValue();

            Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap = mapControllerNameToCollectedStorageInfo7Mode
                .get(controllerName).getDiskConfigInfo7ModeMap();
            Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap = mapNodeNameToDiskIdToDiskInfo.get(nodeName);

            // An empty map is put for every node before verifyDiskOwnershipPerNode runs, so each
            // node has a non-null map to fill and to hand to removeDiskOwnership later.
            alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap.put(nodeName, new HashMap<String, StorageDiskInfo>());

            verifyDiskOwnershipPerNode(nodeName, collectedDiskConfigInfo7ModeMap, currentDiskIdToDiskInfoCModeNodeMap,
                alreadyOwnedCorrectACRList, alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap.get(nodeName));
        }

        if (CollectionUtils.isNotEmpty(alreadyOwnedCorrectACRList))
        {
            getResultContainer().addResultEntry(
                getResultContainer().getResultTypes().VERIFY_DISK_OWNERSHIP_ALREADY_OWNED_BY_CORRECT_TARGET, alreadyOwnedCorrectACRList);
        }

        // Because every node gets an entry above, this map is non-empty whenever the node map is,
        // so the second pass runs even when no disk is incorrectly owned; removeDiskOwnership then
        // receives empty maps.
        if (MapUtils.isNotEmpty(alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap))
        {
            List<AffectedCommonResource> removeOwnershipSuccessACRList = new ArrayList<>();
            List<AffectedCommonResource> removeOwnershipFailureACRList = new ArrayList<>();
            for (Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet())
            {
                String nodeName = nodeEntry.getKey();

                List<AffectedObject> removeOwnershipSuccessAO = new ArrayList<>();
                List<AffectedObject> removeOwnershipFailureAO = new ArrayList<>();

                removeDiskOwnership(alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap.get(nodeName),
                    removeOwnershipSuccessAO, removeOwnershipFailureAO);

                // A node gets an ACR only in the lists where it has at least one disk, and result
                // entries are added only for non-empty lists.
                if (CollectionUtils.isNotEmpty(removeOwnershipSuccessAO))
                {
                    removeOwnershipSuccessACRList.add(getACRForClusterNode(nodeName, removeOwnershipSuccessAO));
                }
                if (CollectionUtils.isNotEmpty(removeOwnershipFailureAO))
                {
                    removeOwnershipFailureACRList.add(getACRForClusterNode(nodeName, removeOwnershipFailureAO));
                }
            }

            if (CollectionUtils.isNotEmpty(removeOwnershipSuccessACRList))
            {
                getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_OWNERSHIP_UNOWN_SUCCESS, removeOwnershipSuccessACRList);
            }

            if (CollectionUtils.isNotEmpty(removeOwnershipFailureACRList))
            {
                getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_OWNERSHIP_UNOWN_FAILURE, removeOwnershipFailureACRList);
            }
        }
    }

}
