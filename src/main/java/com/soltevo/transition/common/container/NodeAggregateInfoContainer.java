package com.soltevo.transition.common.container;

import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The Class NodeAggregateInfoContainer. Container class for storing 7-Mode node/aggregate info applicable for the CFT project.
 *
 */
public class NodeAggregateInfoContainer {

    /** The node aggregate info map. Node name vs corresponding aggregate info */
    private Map<String, TransitionCFTAggregateInfo> nodeAggregateInfoMap;


    /**
     * Instantiates a new node aggregate info container.
     * @param nodeAggregateInfoMap node aggregate info map
     */
    public NodeAggregateInfoContainer(Map<String, TransitionCFTAggregateInfo> nodeAggregateInfoMap) {
        // The map passed in is stored as given, not copied, and may be null.
        this.nodeAggregateInfoMap = nodeAggregateInfoMap;
    }

    /**
     * Instantiates a new node aggregate info container.
     */
    public NodeAggregateInfoContainer() {
        this(new HashMap<String, TransitionCFTAggregateInfo>());
    }


    /**
     * Gets the node aggregate info map.
     * @return the node aggregate info map
     */
    public Map<String, TransitionCFTAggregateInfo> getNodeAggregateInfoMap() {
        return nodeAggregateInfoMap;
    }

    /**
     * Sets the node aggregate info map.
     * @param nodeAggregateInfoMap the node aggregate info map
     */
    public void setNodeAggregateInfoMap(Map<String, TransitionCFTAggregateInfo> nodeAggregateInfoMap) {
        this.nodeAggregateInfoMap = nodeAggregateInfoMap;
    }

    /**
     * Gets the aggregate info.
     * @param aggregateName the aggregate name
     * @return the aggregate info
     */
    public TransitionCFTAggregateInfo getAggregateInfo(String aggregateName) {
        TransitionCFTAggregateInfo aggrInfo = null;
        // Returns null when the map is empty or null, without iterating.
        if (MapUtils.isNotEmpty(getNodeAggregateInfoMap())) {
            for (Map.Entry<String, TransitionCFTAggregateInfo> entry : getNodeAggregateInfoMap().entrySet()) {
                TransitionCFTAggregateInfo aggrInfoLocal = entry.getValue();
                // Matches on the 7-Mode aggregate name, not the map key; the first match in
                // HashMap order wins if names repeat.
                if (StringUtils.equals(aggrInfoLocal.getAggrName7Mode(), aggregateName)) {
                    aggrInfo = aggrInfoLocal;
                    break;
                }
            }
        }
        return aggrInfo;
    }

    /**
     * Ignore aggregate transition.
     * @param aggregateName the aggregate name
     * @param ignoreValue the ignore value
     */
    public void ignoreAggregateTransition(String aggregateName, boolean ignoreValue) {
        // An unknown aggregate name is ignored silently.
        TransitionCFTAggregateInfo aggrInfo = getAggregateInfo(aggregateName);
        if (aggrInfo != null) {
            aggrInfo.setIgnoredForTransition(ignoreValue);
        }
    }


    /**
     * Acknowledge degraded aggregate transition.
     *
     * @param aggregateName the aggregate name
     * @param acknowledgeValue the acknowledge value
     */
    public void acknowledgeDegradedAggregateTransition(String aggregateName, boolean acknowledgeValue) {
        // An unknown aggregate name is ignored silently, as with the ignore methods.
        TransitionCFTAggregateInfo aggrInfo = getAggregateInfo(aggregateName);
        if (aggrInfo != null) {
            aggrInfo.setAcknowledgedForDegradedTransition(acknowledgeValue);
        }

    }

    /**
     * Ignore aggregate commit.
     *
     * @param aggregateName the aggregate name
     * @param ignoreValue the ignore value
     */
    public void ignoreAggregateCommit(String aggregateName, boolean ignoreValue) {
        TransitionCFTAggregateInfo aggrInfo = getAggregateInfo(aggregateName);
        if (aggrInfo != null) {
            aggrInfo.setIgnoredForCommit(ignoreValue);
        }
    }
}
