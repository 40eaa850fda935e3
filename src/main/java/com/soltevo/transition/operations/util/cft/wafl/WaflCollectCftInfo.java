package com.soltevo.transition.operations.util.cft.wafl;

import java.util.HashMap;
import java.util.Map;

/**
 * WAFL configuration of one 7-Mode controller collected by a CFT project: its aggregates keyed by
 * aggregate name.
 */
public class WaflCollectCftInfo {

    /**
     * Starts empty. A second put for the same aggregate name replaces the first.
     */
    private Map<String, AggrCft7ModeInfo> aggrInfoMap7mode = new HashMap<>();

    public Map<String, AggrCft7ModeInfo> getAggrInfoMap7mode() {
        return aggrInfoMap7mode;
    }

    public void setAggrInfoMap7mode(Map<String, AggrCft7ModeInfo> aggrInfoMap7mode) {
        this.aggrInfoMap7mode = aggrInfoMap7mode;
    }
}
