package com.soltevo.transition.operations.cft.precheck.util;

import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Helpers shared by the CFT prechecks and the cabling verification.
 */
public final class TransitionCftPrecheckUtil {

    private TransitionCftPrecheckUtil() {
    }

    /**
     * UIDs of the disks whose inventory reports no shelf or no bay.
     */
    public static Set<String> getDiskUidSetHavingEmptyShelfOrBayInfo(Map<String, StorageDiskInfo> diskIdToDiskInfoMap) {
        // Keys of the map are returned, not any UID read from the disk info.
        Set<String> diskUids = new HashSet<>();
        if (diskIdToDiskInfoMap == null) {
            // A null map yields an empty set rather than an error.
            return diskUids;
        }
        for (Map.Entry<String, StorageDiskInfo> entry : diskIdToDiskInfoMap.entrySet()) {
            StorageDiskInfo diskInfo = entry.getValue();
            // A disk with no inventory record counts as missing both. Blank covers null, empty and
            // whitespace-only shelf or bay values.
            if (diskInfo.getDiskInventoryInfo() == null
                    || StringUtils.isBlank(diskInfo.getDiskInventoryInfo().getShelf())
                    || StringUtils.isBlank(diskInfo.getDiskInventoryInfo().getShelfBay())) {
                diskUids.add(entry.getKey());
            }
        }
        return diskUids;
    }
}
