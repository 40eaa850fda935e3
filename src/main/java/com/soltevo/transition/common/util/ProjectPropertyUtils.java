package com.soltevo.transition.common.util;

import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the configuration properties of a project.
 */
public final class ProjectPropertyUtils {

    private ProjectPropertyUtils() {
    }

    /**
     * Creates the default property map of a copy-free project: property name vs a property
     * holding its default value, its description and its display name as summary. Hidden
     * properties are left out.
     */
    public static Map<String, TransitionSessionProperty> getNamePopulatedPropertyMap() {
        // A new HashMap on each call, so callers may change it. Its order is not that of the enum
        // list.
        Map<String, TransitionSessionProperty> propertyMap = new HashMap<String, TransitionSessionProperty>();
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.getAllPropertyNameEnums()) {
            // Hidden properties get no entry, so get on their name returns null.
            if (!property.isHidden()) {
                // If two constants share a property name, the later one replaces the earlier.
                propertyMap.put(property.getPropertyName(),
                        new TransitionSessionProperty().withPropertyName(property.getPropertyName())
                                .withPropertyValue(property.getPropertydefaultValue())
                                .withDescription(property.getPropertyCftDescription())
                                .withSummary(property.getPropertyDisplayName()));
            }
        }
        return propertyMap;
    }
}
