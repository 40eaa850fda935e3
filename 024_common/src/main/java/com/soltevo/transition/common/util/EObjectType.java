package com.soltevo.transition.common.util;

/**
 * Display names for object types, used in messages. The text is mutable through setObjectTypeName,
 * and because enum constants are shared, a change is seen by every user.
 */
public enum EObjectType
{
    // VOLUMES
    VOL_7MODE("7-Mode volumes"),
    /**
     * Names are free text and not unique, so they must not be used to look up a constant.
     */
    VOL_CMODE("Clustered Data ONTAP volumes"),
    VOL("volume"),

    // QTREES
    QTREE_7MODE("7-Mode qtrees"),
    QTREE_CMODE("Clustered Data ONTAP qtrees"),
    QTREE("qtree"),

    // Quota Entries
    QUOTA_7MODE_UNSUPPORTED("7-Mode unsupported quotas"),
    /**
     * These two constants share the same display name and differ only by constant.
     */
    QUOTA_COLLECT_FAILED_INFO("Quota Entries"),
    QUOTA_APPLY_FAILED_INFO("Quota Entries"),

    // AGGREGATES
    AGGR("aggregate"),
    AGGR_7MODE("7-Mode aggregates"),
    /**
     * The wording differs from the other cluster entries ("Cluster" rather than "Clustered").
     */
    AGGR_CMODE("Cluster Data ONTAP aggregates"),

    // NODES
    NODE("Nodes"),

    SNAPSHOT_SCHEDULE_7MODE("7-Mode snapshot schedules"),

    VOLUME_JUNCTION_PATH_CMODE("Clustered Data ONTAP volume junction paths"),

    // ADMIN USER GROUPS
    ADMIN_USER("Admin users"),
    ADMIN_GROUP("Admin groups"),
    ADMIN_ROLE("Admin roles"),

    // UNIX USER GROUPS
    UNIX_USER("UNIX users"),
    UNIX_USER_7MODE("7-Mode UNIX users"),
    /**
     * The Vserver entries use singular wording, unlike the plural 7-Mode user entries.
     */
    UNIX_USER_CMODE("Vserver UNIX user"),
    // UNIX GROUPS
    UNIX_GROUP("UNIX group"),
    UNIX_GROUP_7MODE("7-Mode UNIX group"),
    UNIX_GROUP_CMODE("Vserver UNIX group"),

    // CIFS SHARE
    CIFS_SHARE("CIFS Share"),

    // CIFS Share Acls
    CIFS_SHARE_ACL("CIFS Share ACLs"),

    // CIFS Name Mappings
    CIFS_NAME_MAP("CIFS name-mapping entries"),

    // CIFS Symlinks
    CIFS_SYM_LINK("CIFS symlink entries"),

    // CIFS SID
    CIFS_SID("CIFS SID"),

    // CIFS Options
    CIFS_OPTION("CIFS Options"),

    // CIFS Home Directories
    CIFS_HOME_DIRS("CIFS home-directory path entries"),

    // CIFS Group
    CIFS_GROUP_CMODE("Vserver local groups"),
    CIFS_GROUP_7MODE("7-Mode local groups"),

    // CIFS Users
    CIFS_USER_CMODE("Vserver local users"),
    CIFS_USER_7MODE("7-Mode local users"),

    // 7Mode Volumes with SLAG volumes
    VOLS_7MODE_WITH_SLAG("7-Mode volumes with SLAG"),

    // CIFS Map Entry
    CIFS_MAP_ENTRY("CIFS Map entry"),

    // CIFS Group Name Conflicts
    CIFS_GROUP_NAME_CONFLICTS("CIFS Group Name Conflicts"),

    CIFS_LUG_ENTRY_7MODE("7-Mode CIFS local users or groups entry"),

    // NFS_OPTION
    NFS_OPTION("NFS options"),

    // Export Rules
    EXPORT_RULE_7MODE("7-Mode Export Rules"),

    // Exported SnapMirror Destinations
    SNAPMIRROR_DESTINATION("SnapMirror destinations"),

    // Exported SnapMirror Locations
    SNAPMIRROR_LOCATION("SnapMirror locations"),

    // /etc/hosts
    // Invalid Entries
    ETC_HOST_INVALID_ENTRY("/etc/hosts invalid entries"),
    // Unsupported Databases
    ETC_HOST_UNSUPPORTED_DB("/etc/hosts unsupported databases"),
    // Unsupported Sources
    ETC_HOST_UNSUPPORTED_SOURCE("/etc/hosts unsupported sources"),

    // 7 Mode DNS
    DNS_CONFIG("DNS configuration"),

    // ETC NSSWITTCH
    ETC_NSSWITCH("7-Mode /etc/nsswitch.conf entries"),

    // ETC_RESOLVE
    ETC_RESOLVE("7-Mode /etc/resolv.conf entries"),

    // Vserver configuration
    VSERVER_NS_NM_SWITCH("Vserver ns-switch and nm-switch configuration"),

    // /etc/nsswitch
    // Invalid Entries
    NS_SWITCH_INVALID_ENTRY("/etc/nsswitch invalid entries"),
    // Unsupported Databases
    NS_SWITCH_UNSUPPORTED_DB("/etc/nsswitch unsupported databases"),
    // Unsupported Sources
    NS_SWITCH_UNSUPPORTED_SOURCE("/etc/nsswitch unsupported sources"),
    // /etc/resolv.conf
    // Invalid Entries
    RESOLV_CONFIG_INVALID_ENTRY("/etc/resolv invalid entries"),
    // Unsupported Options
    RESOLV_CONFIG_UNSUPPORTED_OPTION("/etc/resolve unsupported options"),

    /**
     * The entries from here down have no section comment.
     */
    DOMAIN("Domains"),

    NAME_SERVER("Nameservers"),

    LIF("LIFs"),

    PRIMARY_7MODE_DATACOPY_IP("Primary 7-Mode data copy IP addresses"),

    PRIMARY_7MODE_MULTIPATH_IP("Primary 7-Mode multipath IP addresses"),

    OPTION("options"),

    VOLUME_PATH("7-Mode volume paths"),

    VOLUME_PATH_CMODE("Clustered Data ONTAP volume paths");

    /**
     * Not final, so the name can be changed at runtime by setObjectTypeName.
     */
    private String objectTypeName;

    private EObjectType(String typeName)
    {
        objectTypeName = typeName;
    }

    /**
     * Changes the name for every user of this constant process-wide.
     */
    public void setObjectTypeName(String objectTypeName)
    {
        this.objectTypeName = objectTypeName;
    }

    public String getObjectTypeName()
    {
        return objectTypeName;
    }
}
