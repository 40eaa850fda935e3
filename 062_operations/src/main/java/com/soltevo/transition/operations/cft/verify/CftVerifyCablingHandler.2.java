/*
 * Checks, after recabling, that the shelves and disks recorded from the 7-Mode controllers and
 * cluster nodes before transition are visible from each target cluster node. Each verify pass
 * walks a node-name-to-controller-name map, looks up that node's collected data and current data
 * in the handler's per-node maps, and compares them by shelf UID or disk UID. It first gathers
 * affected objects per node, then wraps them in one affected resource per node, and finally adds
 * one result entry per outcome type to the shared result container. A result type gets an entry
 * only when at least one node contributed to it, so the container never holds empty entries.
 */
package com.soltevo.transition.operations.cft.verify;

import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.operations.cft.precheck.util.TransitionCftPrecheckUtil;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer.ResultType;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCModeInfo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCftInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
 * Runs the cabling verification checks, sharing its lookup maps across all of them.
 */
public class CftVerifyCablingHandler extends TransitionCftVerifyCablingAbstractOp {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(CftVerifyCablingHandler.class);

    private CftVerifyResultContainer resultContainer;

    /**
     * Storage data collected from each 7-Mode controller, keyed by controller name; the verify
     * passes call a getter on the looked-up value directly, so every controller named in the node
     * map needs an entry here.
     */
    private final Map<String, StorageCollectCftInfo> mapControllerNameToCollectedStorageInfo7Mode = new HashMap<String, StorageCollectCftInfo>();
    /**
     * Storage data collected from each cluster node, keyed by node name; the shelf pass reads it
     * for every node, and the cluster disk pass reads it for each node that has current disks and
     * for that node's partner.
     */
    private final Map<String, StorageCollectCModeInfo> mapNodeNameToCollectedStorageInfoCMode = new HashMap<String, StorageCollectCModeInfo>();
    /**
     * Shelves a cluster node sees now: node name to shelf UID to the shelf entries reported for
     * that UID, which can hold more than one entry for the same physical shelf.
     */
    private final Map<String, Map<String, List<ShelfInfo>>> mapNodeNameToShelfUidToShelfInfoList = new HashMap<>();
    /**
     * Disks a cluster node sees now: node name to disk UID to disk details; both disk passes use
     * the key set as the set of visible disk UIDs.
     */
    private final Map<String, Map<String, StorageDiskInfo>> mapNodeNameToDiskIdToDiskInfo = new HashMap<>();

    /**
     * Gathers shelf visibility results for all nodes into four shared lists, then turns the
     * non-empty ones into result entries, so each result type gets a single entry covering every
     * node.
     */
    private void verifyShelfVisibilityToEachNode(final Map<String, String> nodeNameToControllerNameMap) throws JobManagerException, TransitionOperationException {
        final List<AffectedCommonResource> success7ModeShelfVisibleACRList = new ArrayList<>();
        final List<AffectedCommonResource> successCModeShelfVisibleACRList = new ArrayList<>();
        final List<AffectedCommonResource> failure7ModeShelfNotVisibleACRList = new ArrayList<>();
        final List<AffectedCommonResource> failureCModeShelfNotVisibleACRList = new ArrayList<>();

        for (final Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet()) {
            final String nodeName = nodeEntry.getKey();
            final String controllerName = nodeEntry.getValue();
            // The 7-Mode data is looked up by controller name but the C-Mode and current data by
            // node name, matching how the three maps are keyed.
            final Map<String, List<ShelfInfo>> collectedShelfConfigInfo7ModeMap = mapControllerNameToCollectedStorageInfo7Mode.get(controllerName).getShelfConfigInfo7ModeMap();
            final Map<String, List<ShelfInfo>> collectedShelfConfigInfoCmodeMap = mapNodeNameToCollectedStorageInfoCMode.get(nodeName).getShelfConfigInfoCmodeMap();
            final Map<String, List<ShelfInfo>> currentShelfIdToShelfInfosCMode = mapNodeNameToShelfUidToShelfInfoList.get(nodeName);
            verifyShelfVisibilityToEachNode(nodeName, collectedShelfConfigInfo7ModeMap, collectedShelfConfigInfoCmodeMap, currentShelfIdToShelfInfosCMode,
                    success7ModeShelfVisibleACRList, successCModeShelfVisibleACRList, failure7ModeShelfNotVisibleACRList, failureCModeShelfNotVisibleACRList);
        }

        // The success entry is built from the 7-Mode shelves found visible.
        final List<AffectedCommonResource> successACRList = new ArrayList<>();
        successACRList.addAll(success7ModeShelfVisibleACRList);

        // Only non-empty AO(s) are used in verify check. So, verify resultContainer object will have only non-empty AO(s).
        if (CollectionUtils.isNotEmpty(successACRList)) {
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer
                    .addResultEntry(ResultType.VERIFY_SHELF_VISIBILITY_SUCCESS_7MODE_SHELVES_ARE_VISIBLE, successACRList);
        }
        // Shelves that failed are reported separately for 7-Mode and cluster shelves so each
        // failure type can list only its own shelves.
        if (CollectionUtils.isNotEmpty(failure7ModeShelfNotVisibleACRList)) {
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer
                    .addResultEntry(ResultType.VERIFY_SHELF_VISIBILITY_FAILURE_SOME_7MODE_SHELVES_ARE_NOT_VISIBLE,
                            failure7ModeShelfNotVisibleACRList);
        }
        if (CollectionUtils.isNotEmpty(failureCModeShelfNotVisibleACRList)) {
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer
                    .addResultEntry(ResultType.VERIFY_SHELF_VISIBILITY_FAILURE_SOME_CLUSTER_SHELVES_ARE_NOT_VISIBLE,
                            failureCModeShelfNotVisibleACRList);
        }

    }

    /**
     * Compares one node's current shelf UIDs with the UIDs collected from its 7-Mode controller
     * and from the cluster, and appends per-node affected resources to whichever of the four
     * caller-owned lists apply. A node with no current shelves adds nothing to any list.
     */
    private void verifyShelfVisibilityToEachNode(final String nodeName, final Map<String, List<ShelfInfo>> collectedShelfInfoMap7Mode,
            final Map<String, List<ShelfInfo>> collectedShelfInfoMapCMode, final Map<String, List<ShelfInfo>> mapShelfIdToShelfInfoList,
            final List<AffectedCommonResource> success7ModeShelfVisibleACRList, final List<AffectedCommonResource> successCModeShelfVisibleACRList,
            final List<AffectedCommonResource> failure7ModeShelfNotVisibleACRList, final List<AffectedCommonResource> failureCModeShelfNotVisibleACRList) {

        if (MapUtils.isNotEmpty(mapShelfIdToShelfInfoList)) {
            final List<AffectedObject> successAO7Mode = new ArrayList<>();
            final List<AffectedObject> successAOCMode = new ArrayList<>();
            final List<AffectedObject> failureAO7Mode = new ArrayList<>();
            final List<AffectedObject> failureAOCMode = new ArrayList<>();
            // Only the key sets are compared; two shelves count as the same when their UIDs match,
            // whatever their IDs or names.
            final Set<String> currentShelfUidSet = mapShelfIdToShelfInfoList.keySet();
            final Set<String> collected7ModeShelfUidSet = collectedShelfInfoMap7Mode.keySet();
            final Set<String> collectedCModeShelfUidSet = collectedShelfInfoMapCMode.keySet();

            // check current shelf uids contain all (7mode and cmode combined) shelf uids.
            if (currentShelfUidSet.containsAll(collected7ModeShelfUidSet)
                    && currentShelfUidSet.containsAll(collectedCModeShelfUidSet)) {
                // In this branch every collected UID is present, so each shelf in the family
                // becomes a success object showing both its original and its current ID.
                if (CollectionUtils.isNotEmpty(collected7ModeShelfUidSet)) {
                    for (String shelfUid : collected7ModeShelfUidSet) {
                        List<ShelfInfo> shelfInfoListCurrent = mapShelfIdToShelfInfoList.get(shelfUid);
                        List<ShelfInfo> shelfInfoListOriginal = collectedShelfInfoMap7Mode.get(shelfUid);
                        successAO7Mode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_7MODE,
                                shelfInfoListOriginal, shelfInfoListCurrent));
                    }
                }

                if (CollectionUtils.isNotEmpty(collectedCModeShelfUidSet)) {
                    for (String shelfUid : collectedCModeShelfUidSet) {
                        List<ShelfInfo> shelfInfoListCurrent = mapShelfIdToShelfInfoList.get(shelfUid);
                        List<ShelfInfo> shelfInfoListOriginal = collectedShelfInfoMapCMode.get(shelfUid);
                        successAOCMode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_CMODE,
                                shelfInfoListOriginal, shelfInfoListCurrent));
                    }
                }
            } else {
                // Splits a family with missing shelves UID by UID. For example, current UIDs {A,
                // B, C} against collected 7-Mode UIDs {A, D} give a success object for A and a
                // failure object for D, whose current list is null, so its current ID shows as
                // "-".
                if (!currentShelfUidSet.containsAll(collected7ModeShelfUidSet)) {
                    final List<String> listShelvesNotVisible7Mode = new ArrayList<String>();
                    for (String shelfUid : collected7ModeShelfUidSet) {
                        List<ShelfInfo> shelfInfoListOriginal = collectedShelfInfoMap7Mode.get(shelfUid);
                        List<ShelfInfo> shelfInfoListCurrent = mapShelfIdToShelfInfoList.get(shelfUid);
                        if (!currentShelfUidSet.contains(shelfUid)) {
                            listShelvesNotVisible7Mode.add(shelfUid);
                            failureAO7Mode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_7MODE,
                                    shelfInfoListOriginal, shelfInfoListCurrent));
                        } else {
                            successAO7Mode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_7MODE,
                                    shelfInfoListOriginal, shelfInfoListCurrent));
                        }
                    }
                    // The debug line lists only the missing UIDs, joined with commas.
                    LOGGER.debug("Following 7-Mode disk shelves are not visible from target cluster node : '" + nodeName
                            + "'. Disk Shelves UID List: "
                            + StringUtils.join(listShelvesNotVisible7Mode, ','));
                }
                if (!currentShelfUidSet.containsAll(collectedCModeShelfUidSet)) {
                    final List<String> listShelvesNotVisibleCMode = new ArrayList<String>();
                    for (String shelfUid : collectedCModeShelfUidSet) {
                        List<ShelfInfo> shelfInfoListOriginal = collectedShelfInfoMapCMode.get(shelfUid);
                        List<ShelfInfo> shelfInfoListCurrent = mapShelfIdToShelfInfoList.get(shelfUid);
                        if (!currentShelfUidSet.contains(shelfUid)) {
                            listShelvesNotVisibleCMode.add(shelfUid);
                            failureAOCMode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_CMODE,
                                    shelfInfoListOriginal, shelfInfoListCurrent));
                        } else {
                            successAOCMode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_CMODE,
                                    shelfInfoListOriginal, shelfInfoListCurrent));
                        }
                    }
                    LOGGER.debug("Following C-Mode disk shelves are not visible from target cluster node : '" + nodeName
                            + "'. Disk Shelves UID List: "
                            + StringUtils.join(listShelvesNotVisibleCMode, ','));
                }
            }
            // Each non-empty object list is grouped under this node's resource before being
            // appended, so every list entry belongs to one node.
            if (CollectionUtils.isNotEmpty(successAO7Mode)) {
                success7ModeShelfVisibleACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAO7Mode));
            }
            if (CollectionUtils.isNotEmpty(successAOCMode)) {
                successCModeShelfVisibleACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAOCMode));
            }
            if (CollectionUtils.isNotEmpty(failureAO7Mode)) {
                failure7ModeShelfNotVisibleACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), failureAO7Mode));
            }
            if (CollectionUtils.isNotEmpty(failureAOCMode)) {
                failureCModeShelfNotVisibleACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), failureAOCMode));
            }
        }
    }

    /**
     * Builds one affected object describing a shelf, preferring what the node sees now and falling
     * back to the collected data when the node no longer reports the shelf. When both lists are
     * null or empty, the object carries an empty detail map. Whenever either list has entries, the
     * original list must have at least one, because the original ID always comes from its first
     * entry.
     */
    private AffectedObject getAOForShelfVisibility(final EObjectType objectType, final List<ShelfInfo> shelfInfoListOriginal,
            final List<ShelfInfo> shelfInfoListCurrent) {

        final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();

        // The choice of list also decides later whether a real current ID or "-" is shown.
        boolean hasCurrentShelfInfo = CollectionUtils.isNotEmpty(shelfInfoListCurrent);
        List<ShelfInfo> shelfInfoList = hasCurrentShelfInfo ? shelfInfoListCurrent : shelfInfoListOriginal;
        if (CollectionUtils.isNotEmpty(shelfInfoList)) {
            ShelfInfo shelfInfo = null;
            // Prefer the first shelf entry that is not the partner's view of the shelf.
            if (shelfInfoList.size() > 1) {
                // With several entries for one UID, the first whose name contains neither
                // "PARTNER" nor "partner" is chosen. For example, given ["1a.shelf2 PARTNER",
                // "1a.shelf2"], the second entry is used. Other casings such as "Partner" are not
                // recognised.
                for (ShelfInfo shelf : shelfInfoList) {
                    if (! (shelf.getShelfName().contains("PARTNER") || shelf.getShelfName().contains("partner"))) {
                        shelfInfo = shelf;
                        break;
                    }
                }
            }

            // A single entry, or a list in which every name carries the partner marker, falls back
            // to the first entry.
            if (shelfInfo == null) {
                shelfInfo = shelfInfoList.get(0);
            }

            // The original ID always comes from the collected list, even when the other details
            // come from the current list, so a changed shelf ID shows as two different values.
            String originalShelfId = shelfInfoListOriginal.get(0).getShelfId().toString();
            String currentShelfId = "-";
            if (hasCurrentShelfInfo) {
                currentShelfId = shelfInfo.getShelfId().toString();
            }
            subaffectedObjectsMap.put("Original Shelf ID", originalShelfId);
            subaffectedObjectsMap.put("Current Shelf ID", currentShelfId);
            subaffectedObjectsMap.put("Shelf UID", shelfInfo.getShelfUid());
            subaffectedObjectsMap.put("Shelf Name", shelfInfo.getShelfName());
            // The detail map keeps insertion order, so the fields always appear in this order.
            subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(shelfInfo.getShelfType()));
        }

        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * Finds, for each node, the currently visible disks that report no shelf or bay, and records
     * them under one failure result entry. The collected 7-Mode disk data of the node's own
     * controller and of its partner's controller is passed along when the objects are built.
     */
    private void verifyDiskInfoSanity(final Map<String, String> nodeNameToControllerNameMap) throws JobManagerException, TransitionSessionException {
        final List<AffectedCommonResource> diskNotReportingShelfOrBayInfoACRList = new ArrayList<>();

        for (final Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet()) {
            final String nodeName = nodeEntry.getKey();
            final String controllerName = nodeEntry.getValue();
            // These are assigned inside a block so they can stay final while a loop searches for
            // the value.
            final String partnerNodeName, partnerControllerName;
            {
                String localPartnerNodeName = "";
                // The partner is the first other node met in the map's iteration order; with two
                // nodes, each node is the other's partner. With one node, the name stays empty,
                // the controller lookup yields no controller, and the chained getter call below
                // fails, so the map is expected to hold a node pair.
                for (String eachNodeName : nodeNameToControllerNameMap.keySet()) {
                    if (! StringUtils.equals(eachNodeName, nodeName)) {
                        localPartnerNodeName = eachNodeName;
                        break;
                    }
                }
                partnerNodeName = localPartnerNodeName;
                partnerControllerName = nodeNameToControllerNameMap.get(partnerNodeName);
            }
            final Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode = mapControllerNameToCollectedStorageInfo7Mode
                    .get(controllerName).getDiskConfigInfo7ModeMap();
            final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7Mode = mapControllerNameToCollectedStorageInfo7Mode
                    .get(partnerControllerName).getDiskConfigInfo7ModeMap();
            final Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap = mapNodeNameToDiskIdToDiskInfo
                    .get(nodeName);
            // Nodes that currently report no disks are skipped, so they add nothing to this check.
            if (MapUtils.isNotEmpty(currentDiskIdToDiskInfoCModeNodeMap)) {
                // The utility decides which disk UIDs count as missing shelf or bay details; only
                // a non-empty result produces an entry for the node.
                final Set<String> diskUidSetHavingEmptyShelfOrBayInfo = TransitionCftPrecheckUtil
                        .getDiskUidSetHavingEmptyShelfOrBayInfo(currentDiskIdToDiskInfoCModeNodeMap);
                if (CollectionUtils.isNotEmpty(diskUidSetHavingEmptyShelfOrBayInfo)) {

                    final List<AffectedObject> diskAOsNotReportingShelfOrBayInfo = createAOsForDiskInfoNotShowingShelfOrBayInfo(
                            diskUidSetHavingEmptyShelfOrBayInfo, currentDiskIdToDiskInfoCModeNodeMap,
                            collectedDiskConfigInfo7Mode, collectedPartnerDiskConfigInfo7Mode);
                    // Each affected node adds exactly one resource holding all its problem disks.
                    final AffectedCommonResource acrForNode = getACRForClusterNode(nodeName,
                            diskAOsNotReportingShelfOrBayInfo);
                    diskNotReportingShelfOrBayInfoACRList.add(acrForNode);
                }
            }
        }

        // Only non-empty AO(s) are used in verify check. So, verify resultContainer object will have only non-empty AO(s).
        if (CollectionUtils.isNotEmpty(diskNotReportingShelfOrBayInfoACRList)) {
            // Reached only when at least one node had such disks.
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer
                    .addResultEntry(ResultType.VERIFY_DISK_VISIBILITY_FAILURE_DISKS_NOT_REPORTING_SHELF_OR_BAY,
                            diskNotReportingShelfOrBayInfoACRList);
        }

    }

    /**
     * Records, for every node, the disks collected from the cluster before transition that the
     * node can no longer see, under one failure result entry.
     */
    private void verifyClusterDiskVisibility(final Map<String, String> nodeNameToControllerNameMap)
            throws JobManagerException, TransitionSessionException {
        final List<AffectedCommonResource> failureCModeDiskNotVisibleACRList = new ArrayList<AffectedCommonResource>();

        for (final Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet()) {
            final String nodeName = nodeEntry.getKey();

            // A node with no current disks is skipped entirely, so even its collected disks are
            // not reported as missing.
            final Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCMode = mapNodeNameToDiskIdToDiskInfo.get(nodeName);
            if (MapUtils.isNotEmpty(currentDiskIdToDiskInfoCMode)) {
                // The partner is chosen in the same way as in the disk sanity pass, and it must
                // have collected C-Mode data here, because its getter is called without a null
                // check.
                final String partnerNodeName;
                {
                    String localPartnerNodeName = "";
                    for (String eachNodeName : nodeNameToControllerNameMap.keySet()) {
                        if (! StringUtils.equals(eachNodeName, nodeName)) {
                            localPartnerNodeName = eachNodeName;
                            break;
                        }
                    }
                    partnerNodeName = localPartnerNodeName;
                }
                // Both the node's and the partner's collected cluster disks are read, and the
                // partner's map is passed along for building the failure objects.
                final Map<String, StorageDiskInfo> collectedDiskConfigInfoCmode = mapNodeNameToCollectedStorageInfoCMode.get(nodeName).getDiskConfigInfoCmodeMap();
                final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfoCmode = mapNodeNameToCollectedStorageInfoCMode.get(partnerNodeName).getDiskConfigInfoCmodeMap();
                // When no cluster disks were collected for this node, there is nothing to look
                // for.
                if (MapUtils.isNotEmpty(collectedDiskConfigInfoCmode)) {
                    verifyClusterDiskVisibilityToNode(nodeName, collectedDiskConfigInfoCmode, collectedPartnerDiskConfigInfoCmode, currentDiskIdToDiskInfoCMode, failureCModeDiskNotVisibleACRList);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(failureCModeDiskNotVisibleACRList)) {
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer.addResultEntry(
                    ResultType.VERIFY_DISK_VISIBILITY_FAILURE_SOME_CLUSTER_DISKS_ARE_NOT_VISIBLE,
                    failureCModeDiskNotVisibleACRList);
        }
    }

    /**
     * Looks for each collected disk UID in the node's current disk map and builds failure objects
     * only for those absent. For example, collected {d1, d2, d3} against current {d1, d3} gives
     * one failure object, for d2.
     */
    private void verifyClusterDiskVisibilityToNode(final String nodeName, final Map<String, StorageDiskInfo> collectedDiskInfoMap, final Map<String, StorageDiskInfo> collectedPartnerDiskInfoMap,
            final Map<String, StorageDiskInfo> currentDiskUidToDiskInfoCMode,
            final List<AffectedCommonResource> failureClusterDiskNotVisibleACRList) {
        final List<AffectedObject> failureDiskAOList = new ArrayList<AffectedObject>();
        if (MapUtils.isNotEmpty(collectedDiskInfoMap)) {
            for (Entry<String, StorageDiskInfo> diskEntry : collectedDiskInfoMap.entrySet()) {
                final String diskUid = diskEntry.getKey();
                final StorageDiskInfo collectedDiskInfo = diskEntry.getValue();
                // Visibility is judged only by UID presence; the current disk details are not
                // compared.
                if (currentDiskUidToDiskInfoCMode.containsKey(diskUid)) {
                    // Disk UID is visible from the cluster node.
                    continue;
                } else {
                    // The helper appends the failure object to the list itself instead of
                    // returning it.
                    getAOForClusterDiskNotVisible(collectedDiskInfo, collectedPartnerDiskInfoMap, diskUid,
                            failureDiskAOList);
                }
            }
        }
        // A node with no missing disks adds no resource, so the caller's list holds only nodes
        // that have failures.
        if (CollectionUtils.isNotEmpty(failureDiskAOList)) {
            failureClusterDiskNotVisibleACRList.add(getACRForClusterNode(nodeName, failureDiskAOList));
        }
    }

}
