/*
 * Gives each kind of transition object (volumes, qtrees, quotas, users and groups, CIFS and NFS
 * settings, name-service files, SnapMirror entries, LIFs and options) a readable plural label held
 * in objectTypeName. Many kinds come as 7-Mode, clustered and generic variants, each a separate
 * constant with its own label.
 */
package com.soltevo.transition.common.util;

public enum EObjectType {

    VOL_7MODE("7-Mode volumes"),
    VOL_CMODE("Clustered Data ONTAP volumes"),
    VOL("Volumes"),

    QTREE_7MODE("7-Mode qtrees"),
    QTREE_CMODE("Clustered Data ONTAP qtrees"),
    QTREE("Qtrees"),

    /**
     * The two constants after this one share the label "Quota Entries", so a label cannot be
     * mapped back to one constant; use the constant itself to tell them apart.
     */
    QUOTA_7MODE_UNSUPPORTED("7-Mode unsupported quotas"),
    QUOTA_COLLECT_FAILED_INFO("Quota Entries"),
    QUOTA_APPLY_FAILED_INFO("Quota Entries"),

    AGGR("Aggregates"), AGGR_7MODE("7-Mode aggregates"), AGGR_CMODE("Cluster Data ONTAP aggregates"),

    NODE("Nodes"),

    SNAPSHOT_SCHEDULE_7MODE("7-Mode snapshot schedules"),

    VOLUME_JUNCTION_PATH_CMODE("Clustered Data ONTAP volume junction paths"),

    ADMIN_USER("Admin users"),

    ADMIN_GROUP("Admin groups"),

    ADMIN_ROLE("Admin roles"),

    UNIX_USER("UNIX users"), UNIX_USER_7MODE("7-Mode UNIX users"), UNIX_USER_CMODE("SVM UNIX users"),

    UNIX_GROUP("UNIX groups"), UNIX_GROUP_7MODE("7-Mode UNIX groups"), UNIX_GROUP_CMODE("SVM UNIX groups"),

    UNIX_GROUP_MEMBERSHIP("UNIX group memberships"),

    CIFS_SHARE("CIFS Shares"),

    CIFS_SHARE_ACL("CIFS Share ACLs"),

    CIFS_NAME_MAP("CIFS name-mapping entries"),

    CIFS_SYM_LINK("CIFS symlink entries"),

    CIFS_SID("CIFS SIDs"),

    CIFS_OPTION("CIFS Options"),

    CIFS_HOME_DIRS("CIFS home-directory path entries"),

    CIFS_GROUP_CMODE("SVM local groups"), CIFS_GROUP_7MODE("7-Mode local groups"),

    CIFS_USER_CMODE("SVM local users"), CIFS_USER_7MODE("7-Mode local users"),

    VOLS_7MODE_WITH_SLAG("7-Mode volumes with SLAG"),

    // CIFS Map entry related object types.
    CIFS_MAP_ENTRY("CIFS Map entries"),

    CIFS_GROUP_NAME_CONFLICTS("CIFS Group Name Conflicts"),

    CIFS_LUG_ENTRY_7MODE("7-Mode CIFS local users or groups entries"),

    NFS_OPTION("NFS options"),

    EXPORT_RULE_7MODE("7-Mode Export Rules"),

    SNAPMIRROR_DESTINATION("SnapMirror destinations"),
    SNAPMIRROR_LOCATION("SnapMirror locations"),

    // To check for the unsupported databases, sources & invalid entries in /etc/hosts
    ETC_HOST_INVALID_ENTRY("/etc/hosts invalid entries"),
    ETC_HOST_UNSUPPORTED_DB("/etc/hosts unsupported databases"),
    ETC_HOST_UNSUPPORTED_SOURCE("/etc/hosts unsupported sources"),

    DNS_CONFIG("DNS configuration"),

    ETC_NSSWITCH("7-Mode /etc/nsswitch.conf entries"),

    ETC_RESOLVE("7-Mode /etc/resolv.conf entries"),

    VSERVER_NS_NM_SWITCH("SVM ns-switch and nm-switch configuration"),

    NS_SWITCH_INVALID_ENTRY("/etc/nsswitch invalid entries"),

    NS_SWITCH_UNSUPPORTED_DB("/etc/nsswitch unsupported databases"),

    NS_SWITCH_UNSUPPORTED_SOURCE("/etc/nsswitch unsupported sources"),

    RESOLV_CONFIG_INVALID_ENTRY("/etc/resolv invalid entries"),

    RESOLV_CONFIG_UNSUPPORTED_OPTION("/etc/resolve unsupported options"),

    DOMAIN("Domains"),

    NAME_SERVER("Nameservers"),

    LIF("LIFs"),

    PRIMARY_7MODE_DATACOPY_IP("Primary 7-Mode data copy IP addresses"),

    PRIMARY_7MODE_MULTIPATH_IP("Primary 7-Mode multipath IP addresses"),

    OPTION("options"),

    VOLUME_PATH("7-Mode volume paths"), VOLUME_PATH_CMODE("Clustered Data ONTAP volume paths");

    /**
     * Not final: each constructor call sets it once, but setObjectTypeName can replace it later.
     */
    private String objectTypeName;

    private EObjectType(String typeName) {
        this.objectTypeName = typeName;
    }

    /**
     * Each enum constant is a single instance for the whole JVM, so a new name set here is seen by
     * every caller that reads this constant's label from then on, not only by the caller that set
     * it.
     */
    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    public String getObjectTypeName() {
        return objectTypeName;
    }

}
