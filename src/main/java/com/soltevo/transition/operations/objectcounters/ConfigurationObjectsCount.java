package com.soltevo.transition.operations.objectcounters;

import com.soltevo.transition.common.constants.OntapConfigurationType;

import java.util.EnumMap;
import java.util.Map;

/**
 * The numbers of the configuration objects of one area (for example SAN) that an operation finds, by kind.
 */
public class ConfigurationObjectsCount {

    /**
     * An EnumMap keeps the kinds in enum declaration order. A kind that was never updated has no
     * entry.
     */
    private final Map<OntapConfigurationType, Integer> counts =
            new EnumMap<OntapConfigurationType, Integer>(OntapConfigurationType.class);

    /**
     * @param type the kind of object counted
     * @param count how many the operation found
     */
    public void updateCount(final OntapConfigurationType type, final int count) {
        // A second update for the same kind replaces the earlier count; it does not add to it.
        counts.put(type, count);
    }
}
