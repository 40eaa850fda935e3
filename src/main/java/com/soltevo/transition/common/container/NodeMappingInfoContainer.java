package com.soltevo.transition.common.container;

import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class NodeMappingInfoContainer. Container class for storing the 7-Mode node and corresponding mapped cluster node info.
 *
 */
public class NodeMappingInfoContainer {

    /** The node mapping info map. 7-Mode node name vs corresponding cluster node info  */
    private Map<String, NodeMappingInfo> nodeMappingInfoMap = new HashMap<String, NodeMappingInfo>();

    /**
     * Gets the node mapping info map.
     * @return the node mapping info map
     */
    public Map<String, NodeMappingInfo> getNodeMappingInfoMap() {
        return nodeMappingInfoMap;
    }

    /**
     * Sets the node mapping info map.
     * @param nodeMappingInfoMap the node mapping info map
     */
    public void setNodeMappingInfoMap(Map<String, NodeMappingInfo> nodeMappingInfoMap) {
        this.nodeMappingInfoMap = nodeMappingInfoMap;
    }

    /**
     * Adds the node mapping in the provided node map.
     * @param hostName7Mode 7-Mode host name
     * @param nodeMappingInfo node map info to be stored
     */
    public void addNodeMapping(String hostName7Mode, NodeMappingInfo nodeMappingInfo) {
        // The setter accepts null, so the map is created again before adding.
        if (getNodeMappingInfoMap() == null) {
            setNodeMappingInfoMap(new HashMap<String, NodeMappingInfo>());
        }
        // A second mapping for the same 7-Mode host replaces the first.
        getNodeMappingInfoMap().put(hostName7Mode, nodeMappingInfo);
    }
}
