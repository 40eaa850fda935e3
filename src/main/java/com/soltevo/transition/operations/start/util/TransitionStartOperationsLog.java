package com.soltevo.transition.operations.start.util;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is part of transition plan : start-operations-log.json POJO. This
 * class shows the information about all the operations which are done on all
 * the C-mode Volumes during transition start phase like protection created by
 * Tool, Protection timed out in start etc..
 *
 */
public final class TransitionStartOperationsLog {
    /**
     * Keyed by C-mode volume name is not enforced here; callers choose the key.
     */
    private transient Map<String, CModeVolumeStartOperations> cModeVolOperationsMap;


    /**
     * Starts with an empty map, never null, so callers can put entries directly.
     */
    public TransitionStartOperationsLog() {
        setcModeVolOperationsMap(new HashMap<String, CModeVolumeStartOperations>());
    }

    private void setcModeVolOperationsMap(
            Map<String, CModeVolumeStartOperations> cModeVolOperationsMap) {
        this.cModeVolOperationsMap = cModeVolOperationsMap;
    }

    /**
     * Returns the live map, so changes made through it are stored by the next write of this log.
     */
    public Map<String, CModeVolumeStartOperations> getcModeVolOperationsMap() {
        return cModeVolOperationsMap;
    }
}
