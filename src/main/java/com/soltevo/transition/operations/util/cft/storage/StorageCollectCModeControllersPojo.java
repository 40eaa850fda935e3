package com.soltevo.transition.operations.util.cft.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Collected storage configuration of the cluster nodes of a CFT project, keyed by node UUID.
 */
public class StorageCollectCModeControllersPojo {

    /**
     * Starts empty. The setter swaps the whole map, as a load from JSON does.
     */
    private Map<String, StorageCollectCModeInfo> storageCollectCModeInfoMap = new HashMap<>();

    public Map<String, StorageCollectCModeInfo> getStorageCollectCModeInfoMap() {
        return storageCollectCModeInfoMap;
    }

    public void setStorageCollectCModeInfoMap(Map<String, StorageCollectCModeInfo> storageCollectCModeInfoMap) {
        this.storageCollectCModeInfoMap = storageCollectCModeInfoMap;
    }
}
