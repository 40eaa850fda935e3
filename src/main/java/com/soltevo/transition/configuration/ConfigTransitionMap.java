package com.soltevo.transition.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represent the transition Configuration information which will be stored in JSon format in Project directory.
 * 
 */
public class ConfigTransitionMap {

    /** contains the Array of Configurations */
    private Map<String, ConfigurationInformation> configMap;

    /** Default constructor */
    public ConfigTransitionMap() {
        super();
        // The map starts empty rather than null so a freshly built or failed-to-load map can be
        // iterated and filled without a null check.
        this.configMap = new HashMap<String, ConfigurationInformation>();
    }

    /**
     * @return the configMap
     */
    public Map<String, ConfigurationInformation> getConfigMap() {
        return configMap;
    }

    /**
     * @param configMap
     *            the configMap to set
     */
    public void setConfigMap(Map<String, ConfigurationInformation> configMap) {
        // The given map is stored as is, not copied, so later changes by the caller show through;
        // a null here makes getConfigMap return null.
        this.configMap = configMap;
    }
}
