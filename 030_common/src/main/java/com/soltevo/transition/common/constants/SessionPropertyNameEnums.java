package com.soltevo.transition.common.constants;

/**
 * SessionPropertyNameEnums contains all the properties that are allowed to be
 * set or gotten with get-property and set-property commands of shell
 * 
 * 
 */
public enum SessionPropertyNameEnums {

    /**
     * Each constant's description is localized once, when the enum class initializes, so a locale
     * change after that is not reflected in getDescription().
     */
    CLUSTER_AUDIT_SAVEAS_PATH("cluster-audit-saveas-path", MsgKey.CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION.localize(), "", "Cluster Audit Saveas Path"),

    IGNORE_LUG_TRANSITION("ignore-local-users-groups-transition", MsgKey.IGNORE_LUG_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore Local Users and Groups transition"),

    IGNORE_UUG_TRANSITION("ignore-unix-users-groups-transition", MsgKey.IGNORE_UUG_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore Unix Users and Groups transition"),

    IGNORE_NETGROUPS_TRANSITION("ignore-netgroups-transition", MsgKey.IGNORE_NETGROUPS_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore Netgroups transition"),

    /**
     * The only hidden property, and the only one with an empty default. isValidPropertyName
     * rejects it, so get-property and set-property cannot reach it, but getEnumConstant still
     * returns it.
     */
    DOES_SESSION_VOLUMES_CONTAIN_LUNS("does-session-volumes-contain-luns", MsgKey.DOES_SESSION_VOLUMES_CONTAIN_LUNS.localize(), "", "Session Has SAN volumes", true),

    IGNORE_NFS_EXPORTS_TRANSITION("ignore-nfs-exports-transition", MsgKey.IGNORE_NFS_EXPORTS_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore NFS exports transition"),

    IGNORE_SNAPSHOT_SCHEDULE_TRANSITION("ignore-snapshot-schedule-transition", MsgKey.IGNORE_SNAPSHOT_SCHEDULE_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore Snapshot Schedule transition"),

    IGNORE_QUOTA_TRANSITION("ignore-quota-transition", MsgKey.IGNORE_QUOTA_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore quota transition"),

    IGNORE_CIFS_TRANSITION("ignore-cifs-transition", MsgKey.IGNORE_CIFS_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore CIFS transition"),

    /**
     * The default is taken from VolumeMountPolicy at class initialization, so that enum must be
     * loadable before this one.
     */
    TARGET_VOLUME_MOUNT_POLICY("target-volume-mount-policy", MsgKey.JUNCTION_PATH_POLICY.localize(), VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(), "Target Volume Mount Policy");

    private final String propertyName;

    private final String description;

    private final String defaultValue;

    private final boolean hidden;

    private final String summary;

    /**
     * Constructor that initializes the property name, description, default
     * value and summary for the properties that can be set
     * 
     * @param propertyName
     * @param description
     * @param defaultValue
     * @param summary
     */
    private SessionPropertyNameEnums(String propertyName, String description, String defaultValue, String summary) {
        this.propertyName = propertyName;
        this.description = description;
        this.defaultValue = defaultValue;
        // The four-argument form always makes a property visible to the shell.
        this.hidden = false;
        this.summary = summary;
    }

    /**
     * Constructor that initializes the property name, description, default
     * value and whether the property is going to be hidden or not. The hidden
     * properties are not visible as user-specific properties. Rather these are
     * used to store/retrieve information temporarily while creating/executing a
     * plan
     * 
     * @param propertyName
     * @param description
     * @param defaultValue
     * @param summary
     * @param isHidden
     */
    private SessionPropertyNameEnums(String propertyName, String description, String defaultValue, String summary, boolean isHidden) {
        this.propertyName = propertyName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.hidden = isHidden;
        this.summary = summary;
    }

    /**
     * @return Returns the propertyName.
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return true if the property is hidden, false otherwise.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * @return Returns the defaultValue.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * @return the summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * This method will check if the property name passed is a valid one or not.
     * 
     * @param propertyName
     * @return boolean true if valid else false
     */
    public static boolean isValidPropertyName(String propertyName) {
        // Lookup is an exact, case-sensitive match on the shell name. A null argument matches
        // nothing and returns false, because equals is called on the constant's name.
        boolean valid = false;
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.getPropertyName().equals(propertyName) && !(property.isHidden())) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * This method will return the SessionPropertyNameEnums object for the given
     * property name
     *
     * @param propertyName
     * @return SessionPropertyNameEnums
     */
    public static SessionPropertyNameEnums getEnumConstant(String propertyName) {
        // Unlike isValidPropertyName, this ignores the hidden flag, so a hidden property resolves
        // here. An unknown or null name returns null, and callers must check for it.
        SessionPropertyNameEnums result = null;
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.getPropertyName().equals(propertyName)) {
                result = property;
                break;
            }
        }
        return result;
    }

    /**
     * @return an array of SessionPropertyNameEnums
     */
    public static SessionPropertyNameEnums[] getAllPropertyNameEnums() {
        // values() returns a new array on each call, so callers may change the result without
        // affecting the enum.
        return SessionPropertyNameEnums.values();
    }

}
