package com.soltevo.transition.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the SVM a vFiler is mapped to is created by the transition or exists already.
 */
public enum SVMType {

    /**
     * Values are lower case, but lookup ignores case, so "NEW" gives NEW.
     */
    NEW("new"), EXISTING("existing");

    private final String value;

    SVMType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * @return the type whose value matches, ignoring case, or null
     */
    public static SVMType getSVMType(String value) {
        for (SVMType type : values()) {
            // equalsIgnoreCase is false for null, so getSVMType(null) returns null.
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public static boolean isValidSVMType(String value) {
        return getSVMType(value) != null;
    }

    public static List<String> getValidSVMTypes() {
        // A new list in declaration order: [new, existing].
        List<String> types = new ArrayList<String>();
        for (SVMType type : values()) {
            types.add(type.value);
        }
        return types;
    }
}
