package com.soltevo.transition.operations.util.cft.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * HA related state saved by a CFT project: whether controller failover was disabled on the 7-Mode
 * pair, and per cluster node (keyed by node UUID) the disk auto assign state.
 */
public class CftHAUtilsPojo {

    /**
     * A Boolean, so null (not recorded) stays distinct from false. Callers that unbox it must
     * handle null.
     */
    private Boolean cfDisabledOn7Mode;
    /**
     * Starts empty, so a fresh pojo writes an empty map rather than null.
     */
    private Map<String, CftHaCModeUtilsInfo> cftHaCModeUtilsMap = new HashMap<>();

    public Boolean getCfDisabledOn7Mode() {
        return cfDisabledOn7Mode;
    }

    public void setCfDisabledOn7Mode(Boolean cfDisabledOn7Mode) {
        this.cfDisabledOn7Mode = cfDisabledOn7Mode;
    }

    public Map<String, CftHaCModeUtilsInfo> getCftHaCModeUtilsMap() {
        return cftHaCModeUtilsMap;
    }

    public void setCftHaCModeUtilsMap(Map<String, CftHaCModeUtilsInfo> cftHaCModeUtilsMap) {
        this.cftHaCModeUtilsMap = cftHaCModeUtilsMap;
    }
}
