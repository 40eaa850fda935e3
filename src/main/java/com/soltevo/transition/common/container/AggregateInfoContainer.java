package com.soltevo.transition.common.container;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class AggregateInfoContainer. Container class for storing the 7-Mode aggregate info of a CFT project, per
 * 7-Mode controller.
 *
 */
public class AggregateInfoContainer {

    /** The node aggregate info container map. 7-Mode controller host name vs its aggregate info */
    private Map<String, NodeAggregateInfoContainer> nodeAggregateInfoContainerMap;

    /**
     * Instantiates a new, empty aggregate info container.
     */
    public AggregateInfoContainer() {
        // Starts with an empty map, so the update methods find no controller instead of failing.
        setNodeAggregateInfoContainerMap(new HashMap<String, NodeAggregateInfoContainer>());
    }

    /**
     * Gets the node aggregate info container map.
     * @return the node aggregate info container map
     */
    public Map<String, NodeAggregateInfoContainer> getNodeAggregateInfoContainerMap() {
        // Returns the live map; entries put through it are what the update methods find.
        return nodeAggregateInfoContainerMap;
    }

    /**
     * Sets the node aggregate info container map.
     * @param nodeAggregateInfoContainerMap the node aggregate info container map
     */
    public void setNodeAggregateInfoContainerMap(Map<String, NodeAggregateInfoContainer> nodeAggregateInfoContainerMap) {
        // Accepts null. retrieveNodeAggregateInfoContainer then returns null and the three update
        // methods do nothing.
        this.nodeAggregateInfoContainerMap = nodeAggregateInfoContainerMap;
    }

    /**
     * Ignore aggregate transition. An unknown controller or aggregate is ignored silently.
     * @param hostName7Mode the 7-Mode controller host name
     * @param aggrName7Mode the 7-Mode aggregate name
     * @param ignoreValue the ignore value
     */
    public void ignoreAggregateTransition(String hostName7Mode, String aggrName7Mode, boolean ignoreValue) {
        // Only an existing controller entry changes; no entry is created here, so controllers must
        // be put into the map first.
        NodeAggregateInfoContainer nodeAggregateInfoContainer = retrieveNodeAggregateInfoContainer(hostName7Mode);
        if (nodeAggregateInfoContainer != null) {
            nodeAggregateInfoContainer.ignoreAggregateTransition(aggrName7Mode, ignoreValue);
        }
    }

    /**
     * Acknowledge degraded aggregate transition. An unknown controller or aggregate is ignored silently.
     * @param hostName7Mode the 7-Mode controller host name
     * @param aggrName7Mode the 7-Mode aggregate name
     * @param acknowledgeValue the acknowledge value
     */
    public void acknowledgeDegradedAggregateTransition(String hostName7Mode, String aggrName7Mode,
            boolean acknowledgeValue) {
        NodeAggregateInfoContainer nodeAggregateInfoContainer = retrieveNodeAggregateInfoContainer(hostName7Mode);
        if (nodeAggregateInfoContainer != null) {
            nodeAggregateInfoContainer.acknowledgeDegradedAggregateTransition(aggrName7Mode, acknowledgeValue);
        }
    }

    /**
     * Ignore aggregate commit. An unknown controller or aggregate is ignored silently.
     * @param hostName7Mode the 7-Mode controller host name
     * @param aggrName7Mode the 7-Mode aggregate name
     * @param ignoreValue the ignore value
     */
    public void ignoreAggregateCommit(String hostName7Mode, String aggrName7Mode, boolean ignoreValue) {
        NodeAggregateInfoContainer nodeAggregateInfoContainer = retrieveNodeAggregateInfoContainer(hostName7Mode);
        if (nodeAggregateInfoContainer != null) {
            nodeAggregateInfoContainer.ignoreAggregateCommit(aggrName7Mode, ignoreValue);
        }
    }

    /**
     * Retrieve the aggregate info container of a 7-Mode controller.
     * @param hostName7Mode the 7-Mode controller host name
     * @return the node aggregate info container, or null when the controller is unknown
     */
    private NodeAggregateInfoContainer retrieveNodeAggregateInfoContainer(String hostName7Mode) {
        NodeAggregateInfoContainer nodeAggregateInfoContainer = null;
        // With the default HashMap, host name lookup is exact and case-sensitive.
        if (getNodeAggregateInfoContainerMap() != null) {
            nodeAggregateInfoContainer = getNodeAggregateInfoContainerMap().get(hostName7Mode);
        }
        return nodeAggregateInfoContainer;
    }
}
