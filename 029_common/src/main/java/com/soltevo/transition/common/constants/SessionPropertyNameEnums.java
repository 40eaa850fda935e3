package com.soltevo.transition.common.constants;

/**
 * This is an enum whose constants encode the names of the session properties
 * for a {@code Session}, the human-readable labels to be displayed in the UI
 * for a {@code Session}, and the default values of a Session with respect to
 * those properties. Use the properties of the enum constants to create and
 * find property key-value pairs in a {@code Session.getProperties()} map.
 */
public enum SessionPropertyNameEnums {

    /**
     * Descriptions are localized when the enum class initializes, so the label language is fixed
     * at that moment and does not follow later locale changes.
     */
    CLUSTER_AUDIT_SAVEAS_PATH("cluster-audit-saveas-path",
            MsgKey.CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION.localize(), ""), IGNORE_LUG_TRANSITION(
            "ignore-local-users-groups-transition",
            MsgKey.IGNORE_LUG_TRANSITION.localize(), Boolean.FALSE.toString()), IGNORE_UUG_TRANSITION(
            "ignore-unix-users-groups-transition",
            MsgKey.IGNORE_UUG_TRANSITION.localize(), Boolean.FALSE.toString()), IGNORE_NETGROUPS_TRANSITION(
            "ignore-netgroups-transition",
            MsgKey.IGNORE_NETGROUPS_TRANSITION.localize(), Boolean.FALSE
                    .toString()), DOES_SESSION_VOLUMES_CONTAIN_LUNS(
            "does-session-volumes-contain-luns",
            MsgKey.DOES_SESSION_VOLUMES_CONTAIN_LUNS.localize(), "", true);

    /**
     * Lookup methods below compare against this key with equals, so it must match stored property
     * keys exactly, including case.
     */
    private final String propertyName;// property key (human readable string)
    private final String description;
    private final String defaultValue;
    private final boolean hidden;

    /**
     * Three-argument constants are visible: hidden defaults to false.
     */
    SessionPropertyNameEnums(String propertyName, String description,
            String defaultValue) {
        this.propertyName = propertyName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.hidden = false;

    }

    /**
     * Only this constructor can mark a property hidden; hidden properties are still found by
     * getEnumConstant but rejected by isValidPropertyName.
     */
    SessionPropertyNameEnums(String propertyName, String description,
            String defaultValue, boolean isHidden) {
        this.propertyName = propertyName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.hidden = isHidden;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public String getDescription() {
        return description;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * A null argument returns false rather than throwing, because equals is called on the non-null
     * stored key; hidden properties also return false even when the name matches.
     */
    public static boolean isValidPropertyName(String propertyName) {
        boolean valid = false;

        for (SessionPropertyNameEnums property : SessionPropertyNameEnums
                .values()) {
            if (property.propertyName.equals(propertyName)
                    && property.hidden == false) {
                valid = true;
                break;
            }
        }

        return valid;
    }

    /**
     * Returns null when no key matches or the argument is null; unlike isValidPropertyName, hidden
     * properties are returned.
     */
    public static SessionPropertyNameEnums getEnumConstant(String propertyName) {
        SessionPropertyNameEnums result = null;

        for (SessionPropertyNameEnums property : SessionPropertyNameEnums
                .values()) {
            if (property.propertyName.equals(propertyName)) {
                result = property;
                break;
            }
        }

        return result;
    }

    /**
     * values() gives a new array each call, so callers may modify the result without affecting the
     * enum; hidden constants are included.
     */
    public static SessionPropertyNameEnums[] getAllPropertyNameEnums() {
        return SessionPropertyNameEnums.values();
    }

}
