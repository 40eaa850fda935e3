/*
 * Defines the fixed set of named session settings, each pairing an external hyphenated property
 * name with a localized description, a default value string, a short display summary and a hidden
 * flag. The description arguments call localize() while the constants are built, during enum class
 * initialization, so each description is resolved once and then kept. Callers turn an external
 * name into a constant with getEnumConstant, or only test it with isValidPropertyName. Both scan
 * values() in declaration order and match the name exactly, including case. Most on/off settings
 * hold their default as the text that Boolean.toString produces, "true" or "false".
 */
package com.soltevo.transition.common.constants;

public enum SessionPropertyNameEnums {

    /**
     * Defaults to the empty string and uses the four-argument constructor, so the setting is not
     * hidden.
     */
    CLUSTER_AUDIT_SAVEAS_PATH("cluster-audit-saveas-path", MsgKey.CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION.localize(),
            "", "Cluster Audit Saveas Path"),

    IGNORE_LUG_TRANSITION("ignore-local-users-groups-transition", MsgKey.IGNORE_LUG_TRANSITION.localize(), Boolean.FALSE.toString(),
            "Ignore Local Users and Groups transition"),

    /**
     * Passing true as the fifth argument makes isHidden() report this setting as hidden, and its
     * default is the empty string rather than a boolean text.
     */
    DOES_SESSION_VOLUMES_CONTAIN_LUNS("does-session-volumes-contain-luns", MsgKey.DOES_SESSION_VOLUMES_CONTAIN_LUNS.localize(),
            "", "Session Has SAN volumes", true),

    IGNORE_NFS_EXPORTS_TRANSITION("ignore-nfs-exports-transition", MsgKey.IGNORE_NFS_EXPORTS_TRANSITION.localize(),
            Boolean.FALSE.toString(), "Ignore NFS exports transition"),

    IGNORE_SNAPSHOT_SCHEDULE_TRANSITION("ignore-snapshot-schedule-transition",
            MsgKey.IGNORE_SNAPSHOT_SCHEDULE_TRANSITION.localize(), Boolean.FALSE.toString(), "Ignore Snapshot Schedule transition"),

    /**
     * Also hidden, like the SAN-volume setting, but with a "false" default.
     */
    IGNORE_QUOTA_TRANSITION("ignore-quota-transition", MsgKey.IGNORE_QUOTA_TRANSITION.localize(), Boolean.FALSE.toString(),
            "Ignore quota transition", true),

    /**
     * The default is not a boolean text but a policy value taken from another enum when this
     * constant is built.
     */
    TARGET_VOLUME_MOUNT_POLICY("target-volume-mount-policy", MsgKey.JUNCTION_PATH_POLICY.localize(),
            VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(),
            "Target Volume Mount Policy"),

    IGNORE_NFS_TRANSITION("ignore-nfs-transition", MsgKey.IGNORE_NFS_TRANSITION.localize(), Boolean.FALSE.toString(),
            "Ignore NFS transition"),

    IGNORE_CIFS_TRANSITION("ignore-cifs-transition", MsgKey.IGNORE_CIFS_TRANSITION.localize(), Boolean.FALSE.toString(),
            "Ignore CIFS transition"),

    IGNORE_NETGROUPS_TRANSITION("ignore-netgroups-transition", MsgKey.IGNORE_NETGROUPS_TRANSITION.localize(), Boolean.FALSE.toString(),
            "Ignore Netgroups transition"),

    IGNORE_UUG_TRANSITION("ignore-unix-users-groups-transition", MsgKey.IGNORE_UUG_TRANSITION.localize(), Boolean.FALSE.toString(),
            "Ignore Unix Users and Groups transition"),

    IGNORE_NS_NIS_TRANSITION("ignore-nis-transition", MsgKey.IGNORE_NIS_TRANSITION.localize(), Boolean.FALSE.toString(),
            "Ignore NIS configuration transition"),

    IGNORE_NS_DNS_TRANSITION("ignore-dns-transition", MsgKey.IGNORE_DNS_TRANSITION.localize(), Boolean.FALSE.toString(),
            "Ignore DNS configuration transition"),

    IGNORE_NS_LDAP_TRANSITION("ignore-ldap-transition", MsgKey.IGNORE_LDAP_TRANSITION.localize(), Boolean.FALSE.toString(),
            "Ignore LDAP configuration transition"),

    IGNORE_NS_NSSWITCH_TRANSITION("ignore-nsswitch-transition", MsgKey.IGNORE_NSSWITCH_TRANSITION.localize(),
            Boolean.FALSE.toString(), "Ignore NSSWITCH transition"),

    IGNORE_NS_NMSWITCH_TRANSITION("ignore-nmswitch-transition", MsgKey.IGNORE_NMSWITCH_TRANSITION.localize(),
            Boolean.FALSE.toString(), "Ignore NMSWITCH transition"),

    IGNORE_NS_ETC_HOST_TRANSITION("ignore-etc-hosts-transition", MsgKey.IGNORE_ETC_HOSTS_TRANSITION.localize(),
            Boolean.FALSE.toString(), "Ignore ETC HOST transition"),

    /**
     * This and the three settings after it default to "true", unlike the ignore flags above, which
     * default to "false".
     */
    NFS_EXPORT_POLICY_CONSOLIDATION_7MODE("nfs-consolidate-similiar-7mode-exports",
            MsgKey.NFS_EXPORT_POLICY_CONSOLIDATION_7MODE.localize(), Boolean.TRUE.toString(),
            "Consolidate NFS export policies on 7-Mode"),

    NFS_REUSE_CLUSTER_EXPORT_POLICY("nfs-reuse-matching-svm-export-policies", MsgKey.NFS_REUSE_CLUSTER_EXPORT_POLICY.localize(),
            Boolean.TRUE.toString(), "Reuse the export policies on Clustered Data ONTAP"),

    CONSOLIDATE_7MODE_SNAPSHOT_POLICIES("consolidate-similar-7mode-snapshot-policies",
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_POLICIES.localize(), Boolean.TRUE.toString(),
            "Consolidate Similar 7-Mode SnapShot Policies"),

    REUSE_CMODE_SNAPSHOT_POLICIES("reuse-matching-svm-snapshot-policies", MsgKey.REUSE_CMODE_SNAPSHOT_POLICIES.localize(),
            Boolean.TRUE.toString(), "Re-use C-Mode SnapShot Policies"),

    /**
     * Both schedule settings default to "false" and are hidden through the five-argument
     * constructor.
     */
    CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES("consolidate-similar-7mode-snapshot-schedules",
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES.localize(), Boolean.FALSE.toString(),
            "Consolidate similar 7-Mode SnapShot Schedules", true),

    REUSE_CMODE_SNAPSHOT_SCHEDULES("reuse-matching-cluster-snapshot-cron-jobs",
            MsgKey.REUSE_CMODE_SNAPSHOT_SCHEDULES.localize(), Boolean.FALSE.toString(),
            "Re-use the matching cluster snapshot cron jobs", true);

    /**
     * All five fields are final and are set only by the constructors, so each constant's values
     * are fixed after class initialization.
     */
    private final String propertyName;
    private final String description;
    private final String defaultValue;
    private final boolean hidden;
    private final String summary;

    /**
     * Used by the constants that give four arguments; visibility is always fixed to not hidden.
     */
    private SessionPropertyNameEnums(String propertyName, String description, String defaultValue, String summary) {
        this.propertyName = propertyName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.hidden = false;
        this.summary = summary;
    }

    /**
     * Used by the constants that state their visibility explicitly as a fifth argument.
     */
    private SessionPropertyNameEnums(String propertyName, String description, String defaultValue, String summary, boolean isHidden) {
        this.propertyName = propertyName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.hidden = isHidden;
        this.summary = summary;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public String getSummary() {
        return this.summary;
    }

    /**
     * Does a linear scan over all constants. A null argument returns false, because each stored
     * name is a non-null literal and equals(null) is false. Case matters, so
     * "Ignore-nfs-transition" is rejected.
     */
    public static boolean isValidPropertyName(final String propertyName) {
        boolean valid = false;
        for (final SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.propertyName.equals(propertyName)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Uses the same match as isValidPropertyName, so that method returns true exactly when this
     * one returns non-null. An unknown or null name yields null, which callers must check before
     * use.
     */
    public static SessionPropertyNameEnums getEnumConstant(final String propertyName) {
        SessionPropertyNameEnums result = null;
        for (final SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.propertyName.equals(propertyName)) {
                result = property;
                break;
            }
        }
        return result;
    }

    /**
     * values() returns a new copy of the array on each call, so a caller that changes the returned
     * array does not affect the constants.
     */
    public static SessionPropertyNameEnums[] getAllPropertyNameEnums() {
        return SessionPropertyNameEnums.values();
    }

}
