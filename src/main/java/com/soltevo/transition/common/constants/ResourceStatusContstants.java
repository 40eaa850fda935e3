package com.soltevo.transition.common.constants;

import org.apache.commons.lang.StringUtils;

/** Resource status constants */
public enum ResourceStatusContstants {

    /**
     * OK_CREATED
     */
    OK_CREATED("Created", "created"),
    /**
     * EXISTING
     */
    EXISTING("Pre-existing", "existing"),
    /**
     * NEW
     */
    NEW("To be created", "new");

    /**
     * Marked transient, although enum serialization writes only the constant name, so these values
     * come from the constructor either way.
     */
    private transient String stringValue;
    /**
     * Lowercase token used for command-line input and output; getEnum matches on this value, not
     * on stringValue.
     */
    private transient String cliValue;

    /**
     * @param stringValue
     *            status value
     * @param cliValue
     *            CLI value
     */

    private ResourceStatusContstants(String stringValue, String cliValue) {
        this.stringValue = stringValue;
        this.cliValue = cliValue;
    }

    /**
     * Getter for returning status string value
     *
     * @return String value of status
     */
    public String getStringValue() {
        return stringValue;
    }

    /**
     * Getter for returning CLI string value
     *
     * @return the cliValue
     */
    public String getCliValue() {
        return cliValue;
    }

    /**
     * Looks up the constant by its CLI value.
     *
     * @param value
     *            CLI value
     * @return the matching constant, or null if none matches
     */
    public static ResourceStatusContstants getEnum(String value) {
        // Stays null when no CLI value matches, and that null is what callers receive.
        ResourceStatusContstants enumValue = null;
        for (ResourceStatusContstants type : ResourceStatusContstants.values()) {
            // StringUtils.equals treats null safely and compares case-sensitively, so a null
            // argument returns null and "Created" does not match "created".
            if (StringUtils.equals(type.getCliValue(), value)) {
                enumValue = type;
                break;
            }
        }
        return enumValue;
    }
}
