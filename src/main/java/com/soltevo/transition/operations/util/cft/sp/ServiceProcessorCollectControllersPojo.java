package com.soltevo.transition.operations.util.cft.sp;

import java.util.HashMap;
import java.util.Map;

/**
 * Service processor details of the controllers of a CFT project, keyed by controller host name.
 */
public class ServiceProcessorCollectControllersPojo {

    /**
     * Starts empty. The setter swaps in a whole new map, which is what a load from JSON does.
     */
    private Map<String, ServiceProcessorCollectCftInfo> serviceProcessorCollectControllersMap = new HashMap<>();

    public Map<String, ServiceProcessorCollectCftInfo> getServiceProcessorCollectControllersMap() {
        return serviceProcessorCollectControllersMap;
    }

    public void setServiceProcessorCollectControllersMap(
            Map<String, ServiceProcessorCollectCftInfo> serviceProcessorCollectControllersMap) {
        this.serviceProcessorCollectControllersMap = serviceProcessorCollectControllersMap;
    }

    /**
     * Null for a host name that has no saved entry.
     */
    public ServiceProcessorCollectCftInfo getServiceProcessorCollectCftInfo(String controllerHostName) {
        // Looks up by exact host name, so case and domain form must match the stored key.
        return serviceProcessorCollectControllersMap.get(controllerHostName);
    }

    public void setServiceProcessorCollectCftInfo(String controllerHostName,
            ServiceProcessorCollectCftInfo serviceProcessorCollectCftInfo) {
        // Replaces any earlier entry for the same host name.
        serviceProcessorCollectControllersMap.put(controllerHostName, serviceProcessorCollectCftInfo);
    }
}
