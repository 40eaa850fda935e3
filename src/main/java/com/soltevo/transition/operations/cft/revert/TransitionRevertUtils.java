package com.soltevo.transition.operations.cft.revert;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfPathInfo;
import com.soltevo.transition.common.constants.ContainerTypesConstants;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.operations.cft.collect.WaflCollectCftHandler;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCftInfo;
import com.soltevo.transition.operations.util.cft.wafl.AggrCft7ModeInfo;
import com.soltevo.transition.operations.util.storage.StorageCta7ModeUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Helpers of the CFT revert steps that read the 7-Mode configuration saved by the export step and
 * compare shelves seen from the disks with shelves seen from the shelf queries.
 */
public final class TransitionRevertUtils {

    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private TransitionRevertUtils() {
    }

    /**
     * Shelf UIDs come with or without separators depending on the query that gave them; the hex UID
     * is the UID without separators, in lower case, so both forms compare equal.
     */
    public static String convertDiskShelfUidtoHexUid(String shelfUid) {
        if (shelfUid == null) {
            return null;
        }
        // Every character that is not a hex digit is dropped and the rest is lower-cased, so
        // "50:0A:09" and "500a09" both give "500a09".
        return shelfUid.replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
    }

    /**
     * A null UID becomes a null element. UIDs that differ only in separators or case collapse to
     * one entry, so the result may be smaller than the input.
     */
    public static Set<String> convertDiskShelfUidtoHexUid(Set<String> shelfUids) {
        Set<String> hexUids = new HashSet<String>();
        for (String shelfUid : shelfUids) {
            hexUids.add(convertDiskShelfUidtoHexUid(shelfUid));
        }
        return hexUids;
    }

    /**
     * Aggregates saved for the 7-Mode controller with the given host name, keyed by aggregate
     * name; empty when none were saved.
     */
    public static Map<String, AggrCft7ModeInfo> getAggrInfoMap7Mode(String controllerHostName,
            TransitionCftOperationsInfoCache projectCache) throws TransitionOperationInternalException,
            TransitionSessionException {
        // Reads what the WAFL collect step saved under this project name and controller host name.
        return WaflCollectCftHandler.getWaflCollectCftInfo(projectCache.getProjectName(), controllerHostName)
                .getAggrInfoMap7mode();
    }

    /**
     * Aggregates saved for both 7-Mode controllers, keyed by aggregate UUID.
     */
    public static Map<String, AggrCft7ModeInfo> get7ModeAggrUuidToInfoMap(TransitionCftOperationsInfoCache projectCache)
            throws TransitionOperationInternalException, TransitionSessionException {
        Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap = new HashMap<String, AggrCft7ModeInfo>();
        // The values of the IP getters are used as host names to look up the saved collect info of
        // both controllers.
        for (String controllerHostName : new String[] { projectCache.getControllerIP1(),
                projectCache.getControllerIP2() }) {
            for (AggrCft7ModeInfo aggrCft7ModeInfo : getAggrInfoMap7Mode(controllerHostName, projectCache).values()) {
                // Keyed by UUID so aggregates of the two controllers with the same name do not
                // overwrite each other. A UUID seen on both controllers keeps the second
                // controller's entry.
                aggrUuidToInfoMap.put(aggrCft7ModeInfo.getAggrInfo().getUuid(), aggrCft7ModeInfo);
            }
        }
        return aggrUuidToInfoMap;
    }

    /**
     * Storage configuration saved for one 7-Mode controller, given by its system id or its host
     * name.
     */
    public static StorageCollectCftInfo getStorageCollectCftInfo(String controller,
            TransitionCftOperationsInfoCache projectCache) throws TransitionOperationException {
        Map<String, StorageCollectCftInfo> storageCollectMap = StorageCta7ModeUtils
                .retriveStorageCollectConfig(projectCache.getProjectName()).getStorageCollectControllesMap();
        // The saved map may be keyed by system id. When the caller gave a host name, the lookup
        // falls back to that controller's UUID.
        StorageCollectCftInfo storageCollectCftInfo = storageCollectMap.get(controller);
        if (storageCollectCftInfo == null) {
            Controller7ModeInfo controllerInfo = projectCache.getControllerInfoByHostName(controller);
            if (controllerInfo != null) {
                storageCollectCftInfo = storageCollectMap.get(controllerInfo.getControllerUuid());
            }
        }
        // Throwing here means callers never get null and can read the returned maps directly.
        if (storageCollectCftInfo == null) {
            throw new TransitionOperationInternalException("No storage configuration was collected for the controller '"
                    + controller + "' of the project '" + projectCache.getProjectName() + "'.");
        }
        return storageCollectCftInfo;
    }

    /**
     * Disks saved for both 7-Mode controllers, keyed by disk UID.
     */
    public static Map<String, StorageDiskInfo> get7ModeStorageDiskInfoMap(TransitionCftOperationsInfoCache projectCache)
            throws TransitionOperationException {
        Map<String, StorageDiskInfo> diskUidToInfoMap = new HashMap<String, StorageDiskInfo>();
        diskUidToInfoMap.putAll(getStorageCollectCftInfo(projectCache.getControllerUuid1(), projectCache)
                .getDiskConfigInfo7ModeMap());
        // If both controllers saved the same disk UID, the second controller's entry replaces the
        // first.
        diskUidToInfoMap.putAll(getStorageCollectCftInfo(projectCache.getControllerUuid2(), projectCache)
                .getDiskConfigInfo7ModeMap());
        return diskUidToInfoMap;
    }

    /**
     * Hex UIDs of the shelves saved for both 7-Mode controllers.
     */
    public static Set<String> get7ModeShelfHexUids(TransitionCftOperationsInfoCache projectCache)
            throws TransitionOperationException {
        Set<String> shelfHexUids = new HashSet<String>();
        for (String controllerUuid : new String[] { projectCache.getControllerUuid1(),
                projectCache.getControllerUuid2() }) {
            Map<String, List<ShelfInfo>> shelfConfigMap = getStorageCollectCftInfo(controllerUuid, projectCache)
                    .getShelfConfigInfo7ModeMap();
            // A controller with no saved shelf map adds nothing instead of failing.
            if (shelfConfigMap != null) {
                // Converted to hex UIDs so they compare with the shelf UIDs taken from the disk
                // inventory.
                shelfHexUids.addAll(convertDiskShelfUidtoHexUid(shelfConfigMap.keySet()));
            }
        }
        return shelfHexUids;
    }

    /**
     * Groups the disks by the hex UID of the shelf they sit in; disks without shelf information are
     * left out.
     */
    public static Map<String, Collection<StorageDiskInfo>> getShelfHexUidToDiskInfoMap(
            Collection<StorageDiskInfo> diskInfos) {
        Map<String, Collection<StorageDiskInfo>> shelfHexUidToDiskInfoMap = new HashMap<String, Collection<StorageDiskInfo>>();
        for (StorageDiskInfo diskInfo : diskInfos) {
            // Disks with no inventory or a blank shelf UID are skipped, so no group is keyed by an
            // empty or null UID.
            if (diskInfo.getDiskInventoryInfo() == null
                    || StringUtils.isBlank(diskInfo.getDiskInventoryInfo().getShelfUid())) {
                continue;
            }
            // Grouped by the hex form, so disks reporting the same shelf with different separators
            // or case land in one group.
            String shelfHexUid = convertDiskShelfUidtoHexUid(diskInfo.getDiskInventoryInfo().getShelfUid());
            Collection<StorageDiskInfo> disks = shelfHexUidToDiskInfoMap.get(shelfHexUid);
            if (disks == null) {
                disks = new ArrayList<StorageDiskInfo>();
                shelfHexUidToDiskInfoMap.put(shelfHexUid, disks);
            }
            disks.add(diskInfo);
        }
        return shelfHexUidToDiskInfoMap;
    }

    /**
     * True when the 7-Mode disk is part of a 7-Mode aggregate, of the controller that is the disk's
     * home, that was not transitioned to the cluster.
     */
    public static boolean is7ModeDiskBelongsToNonTransitionedAggregate(StorageDiskInfo diskInfo7Mode,
            Map<String, AggrAttributes> txnedAggrUuidToInfoMap, Map<String, AggrCft7ModeInfo> aggrUuidToInfoMap7Mode) {
        // Only a disk whose RAID container is an aggregate and that names the aggregate can match.
        // Other containers and disks without RAID info give false.
        if (diskInfo7Mode.getDiskRaidInfo() == null
                || !StringUtils.equals(diskInfo7Mode.getDiskRaidInfo().getContainerType(),
                        ContainerTypesConstants.Aggregate.getStringValue())
                || diskInfo7Mode.getDiskRaidInfo().getDiskAggregateInfo() == null) {
            return false;
        }
        String aggrName = diskInfo7Mode.getDiskRaidInfo().getDiskAggregateInfo().getAggregateName();
        // Without ownership info the home name is null, and an aggregate of that name matches
        // whatever its owner.
        String homeName = diskInfo7Mode.getDiskOwnershipInfo() != null
                ? diskInfo7Mode.getDiskOwnershipInfo().getHomeNodeName() : null;
        for (Map.Entry<String, AggrCft7ModeInfo> entry : aggrUuidToInfoMap7Mode.entrySet()) {
            AggrCft7ModeInfo aggrCft7ModeInfo = entry.getValue();
            // Aggregate names can repeat across the two controllers, so the owner must also match
            // the home node. When the home node is unknown, the first entry in HashMap order
            // decides.
            if (StringUtils.equals(aggrCft7ModeInfo.getAggrInfo().getName(), aggrName)
                    && (homeName == null || StringUtils.equals(aggrCft7ModeInfo.getAggrInfo().getOwnerName(), homeName))) {
                // Transitioned aggregates are looked up by the 7-Mode UUID, so both maps must be
                // keyed by the same UUIDs.
                return !txnedAggrUuidToInfoMap.containsKey(entry.getKey());
            }
        }
        // A disk whose aggregate is not among the saved 7-Mode aggregates counts as not belonging
        // to a non-transitioned one.
        return false;
    }

    /**
     * "SAS (type)" for an IOM module type, "FC (type)" for any other non-blank type, and "" for a
     * blank type.
     */
    public static String getDetailedShelfType(String shelfType) {
        String detailedShelfType = "";
        if (StringUtils.isNotBlank(shelfType)) {
            // Only all-lower "iom" or all-upper "IOM" marks SAS; mixed case such as "Iom" falls to
            // FC. For example, "IOM6" gives "SAS (IOM6)" and "ESH4" gives "FC (ESH4)".
            if (shelfType.contains("iom") || shelfType.contains("IOM")) {
                detailedShelfType = "SAS" + " (" + shelfType + ")";
            } else {
                detailedShelfType = "FC" + " (" + shelfType + ")";
            }
        }
        return detailedShelfType;
    }

    /**
     * The shelf paths as "controller:initiator" entries separated by commas.
     */
    public static String populateShelfPaths(List<StorageShelfPathInfo> paths) {
        List<String> pathStrings = new ArrayList<String>();
        // A null or empty list gives "". Two paths give, for example, "node1:0a, node2:0b".
        if (paths != null) {
            for (StorageShelfPathInfo path : paths) {
                pathStrings.add(path.getController() + ":" + path.getInitiator());
            }
        }
        return StringUtils.join(pathStrings, ", ");
    }
}
