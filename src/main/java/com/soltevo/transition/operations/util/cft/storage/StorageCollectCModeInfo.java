package com.soltevo.transition.operations.util.cft.storage;

import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Storage configuration of one cluster node collected by a CFT project: its disks keyed by disk
 * UID and its shelves keyed by shelf UID.
 */
public class StorageCollectCModeInfo {

    /**
     * One entry per disk UID. A second put for the same UID keeps only the last info.
     */
    private Map<String, StorageDiskInfo> diskConfigInfoCmodeMap = new HashMap<>();
    /**
     * Each shelf UID maps to a list, so several ShelfInfo entries can share one key.
     */
    private Map<String, List<ShelfInfo>> shelfConfigInfoCmodeMap = new HashMap<>();

    public Map<String, StorageDiskInfo> getDiskConfigInfoCmodeMap() {
        return diskConfigInfoCmodeMap;
    }

    public void setDiskConfigInfoCmodeMap(Map<String, StorageDiskInfo> diskConfigInfoCmodeMap) {
        this.diskConfigInfoCmodeMap = diskConfigInfoCmodeMap;
    }

    public Map<String, List<ShelfInfo>> getShelfConfigInfoCmodeMap() {
        return shelfConfigInfoCmodeMap;
    }

    public void setShelfConfigInfoCmodeMap(Map<String, List<ShelfInfo>> shelfConfigInfoCmodeMap) {
        this.shelfConfigInfoCmodeMap = shelfConfigInfoCmodeMap;
    }
}
