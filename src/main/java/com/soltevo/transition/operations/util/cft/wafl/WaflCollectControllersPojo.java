package com.soltevo.transition.operations.util.cft.wafl;

import java.util.HashMap;
import java.util.Map;

/**
 * WAFL configuration of the 7-Mode controllers of a CFT project, keyed by controller host name.
 */
public class WaflCollectControllersPojo {

    private Map<String, WaflCollectCftInfo> waflCollectControllersMap = new HashMap<>();

    public Map<String, WaflCollectCftInfo> getWaflCollectControllersMap() {
        return waflCollectControllersMap;
    }

    public void setWaflCollectControllersMap(Map<String, WaflCollectCftInfo> waflCollectControllersMap) {
        this.waflCollectControllersMap = waflCollectControllersMap;
    }

    public void setControllerConfig(String controllerHostName, WaflCollectCftInfo waflCollectCftInfo) {
        // Replaces any earlier config saved for the same host name.
        waflCollectControllersMap.put(controllerHostName, waflCollectCftInfo);
    }
}
