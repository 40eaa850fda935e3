/*
 * Defines the settings a transition session can carry. Each one has a string key, a localized
 * description, a default value, a display summary and a hidden flag. Callers look up keys in two
 * ways: isValidPropertyName rejects hidden entries, while getEnumConstant does not. So a hidden
 * key such as does-session-volumes-contain-luns resolves to a constant but is not reported as
 * valid. The mount-policy default is read from VolumeMountPolicy, which ties the two enums
 * together.
 */
package com.soltevo.transition.common.constants;

public enum SessionPropertyNameEnums {

    CLUSTER_AUDIT_SAVEAS_PATH("cluster-audit-saveas-path",
            MsgKey.CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION.localize(), "", "Cluster Audit Saveas Path"),

    IGNORE_LUG_TRANSITION("ignore-local-users-groups-transition",
            MsgKey.IGNORE_LUG_TRANSITION.localize(), Boolean.FALSE.toString(),"Ignore Local Users and Groups transition"),

    IGNORE_UUG_TRANSITION("ignore-unix-users-groups-transition",
            MsgKey.IGNORE_UUG_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore Unix Users and Groups transition"),

    IGNORE_NETGROUPS_TRANSITION("ignore-netgroups-transition",
            MsgKey.IGNORE_NETGROUPS_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore Netgroups transition"),

    /**
     * This is the only constant built with the hidden flag set, and its default is the empty
     * string.
     */
    DOES_SESSION_VOLUMES_CONTAIN_LUNS("does-session-volumes-contain-luns",
            MsgKey.DOES_SESSION_VOLUMES_CONTAIN_LUNS.localize(), "", "Session Has SAN volumes", true),

    /**
     * The default resolves to preserve_7mode_mount_path, the policy value of
     * RETAIN_7MODE_JUNCTION_PATHS, so a stored default is a value that
     * VolumeMountPolicy.getMountPolicyByValue accepts.
     */
    TARGET_VOLUME_MOUNT_POLICY("target-volume-mount-policy",
            MsgKey.JUNCTION_PATH_POLICY.localize(), VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(),
            "Target Volume Mount Policy");

    private final String propertyName;
    /**
     * Holds the text MsgKey.localize() returned when the enum class was initialized;
     * getDescription returns that stored text and does not call localize again.
     */
    private final String description;
    private final String defaultValue;
    private final boolean hidden;

    private final String summary;

    private SessionPropertyNameEnums(final String propertyName, final String description, final String defaultValue,
            final String summary) {
        this.propertyName = propertyName;
        this.description = description;
        this.defaultValue = defaultValue;
        // The four-argument constructor always produces a visible property.
        this.hidden = false;
        this.summary = summary;
    }

    private SessionPropertyNameEnums(final String propertyName, final String description, final String defaultValue,
            final String summary, final boolean isHidden) {
        this.propertyName = propertyName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.hidden = isHidden;
        this.summary = summary;
    }

    /**
     * @return the propertyName
     */
    public String getPropertyName() {
        return this.propertyName;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @return the hidden
     */
    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * @return the defaultValue
     */
    public String getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * @return the summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Keys are matched exactly and case-sensitively, and a hidden constant counts as invalid even
     * when its key matches; a null argument matches nothing and gives false.
     */
    public static boolean isValidPropertyName(final String propertyName) {
        boolean valid = false;
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.propertyName.equals(propertyName) && !property.hidden) {
                valid = true;
                break;
            }
        }

        return valid;
    }

    /**
     * Unlike isValidPropertyName, this also returns hidden constants; it returns null when no key
     * matches, including for null input.
     */
    public static SessionPropertyNameEnums getEnumConstant(final String propertyName) {
        SessionPropertyNameEnums result = null;
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.propertyName.equals(propertyName)) {
                result = property;
                break;
            }
        }

        return result;
    }

    /**
     * @return all session property enum constants
     */
    public static SessionPropertyNameEnums[] getAllPropertyNameEnums() {
        return SessionPropertyNameEnums.values();
    }
}
