package com.soltevo.transition.operations.util.cft.storage;

import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Storage configuration of one 7-Mode controller collected in the CFT export step: its disks keyed
 * by disk UID, its shelves keyed by shelf UID, and whether disk ownership was already removed.
 */
public class StorageCollectCftInfo {

    /**
     * One entry per disk UID. A repeated UID keeps only the last info put.
     */
    private Map<String, StorageDiskInfo> diskConfigInfo7ModeMap = new HashMap<>();
    /**
     * Each shelf UID holds a list, so several ShelfInfo entries can sit under one key.
     */
    private Map<String, List<ShelfInfo>> shelfConfigInfo7ModeMap = new HashMap<>();
    /**
     * Three states. Unboxing it must handle null.
     */
    private Boolean diskOwnershipRemovedOn7Mode;

    public Map<String, StorageDiskInfo> getDiskConfigInfo7ModeMap() {
        return diskConfigInfo7ModeMap;
    }

    public void setDiskConfigInfo7ModeMap(Map<String, StorageDiskInfo> diskConfigInfo7ModeMap) {
        this.diskConfigInfo7ModeMap = diskConfigInfo7ModeMap;
    }

    public Map<String, List<ShelfInfo>> getShelfConfigInfo7ModeMap() {
        return shelfConfigInfo7ModeMap;
    }

    public void setShelfConfigInfo7ModeMap(Map<String, List<ShelfInfo>> shelfConfigInfo7ModeMap) {
        this.shelfConfigInfo7ModeMap = shelfConfigInfo7ModeMap;
    }

    /**
     * Null when the export step never recorded it.
     */
    public Boolean getDiskOwnershipRemovedOn7Mode() {
        return diskOwnershipRemovedOn7Mode;
    }

    public void setDiskOwnershipRemovedOn7Mode(Boolean diskOwnershipRemovedOn7Mode) {
        this.diskOwnershipRemovedOn7Mode = diskOwnershipRemovedOn7Mode;
    }
}
