package com.soltevo.transition.operations.util.cft.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Collected storage configuration of the 7-Mode controllers of a CFT project, keyed by controller
 * system id.
 */
public class StorageCollect7ModeControllersPojo {

    /**
     * Starts empty. The setter swaps the whole map, as a load from JSON does.
     */
    private Map<String, StorageCollectCftInfo> storageCollectControllesMap = new HashMap<>();

    public Map<String, StorageCollectCftInfo> getStorageCollectControllesMap() {
        return storageCollectControllesMap;
    }

    public void setStorageCollectControllesMap(Map<String, StorageCollectCftInfo> storageCollectControllesMap) {
        this.storageCollectControllesMap = storageCollectControllesMap;
    }
}
