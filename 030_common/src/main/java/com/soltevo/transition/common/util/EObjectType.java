/*
 * Enumerates kinds of storage objects and configuration entries, each carrying a singular and a
 * plural display label. The constructor fixes a constant's labels when the type is loaded, the two
 * getters read them back, and the two setters replace them afterwards. Each constant is a single
 * instance shared by the whole program, so a label changed through a setter is what every later
 * getter call on that constant returns, not only the caller's.
 */
package com.soltevo.transition.common.util;

/**
 * Several subjects come as plain, mode-prefixed and cluster-prefixed constants (for example VOL,
 * VOL_7MODE and VOL_CMODE), each with its own labels, so the wording a caller gets depends on
 * which of the variants it passes.
 */
public enum EObjectType {
    VERSION_7MODE("7-Mode Data ONTAP Version", "7-Mode Data ONTAP Versions"),
    VOL_7MODE("7-Mode Volume", "7-Mode Volumes"),
    VOL_CMODE("Clustered Data ONTAP volume", "Clustered Data ONTAP volumes"),
    VOL("Volume", "Volumes"),
    QTREE_7MODE("7-Mode Qtree", "7-Mode Qtrees"),
    QTREE_CMODE("Clustered Data ONTAP qtrees", "Clustered Data ONTAP qtrees"),
    QTREE("Qtree", "Qtrees"),
    QUOTA_7MODE_UNSUPPORTED("7-Mode unsupported quota", "7-Mode unsupported quotas"),
    /**
     * This constant and the next carry identical singular and plural text, so a label alone cannot
     * tell which of the two produced it; compare the constants themselves when that distinction
     * matters.
     */
    QUOTA_COLLECT_FAILED_INFO("Quota Entry", "Quota Entries"),
    QUOTA_APPLY_FAILED_INFO("Quota Entry", "Quota Entries"),
    AGGR("Aggregate", "Aggregates"),
    AGGR_7MODE("7-Mode aggregate", "7-Mode aggregates"),
    AGGR_CMODE("Cluster Data ONTAP aggregate", "Cluster Data ONTAP aggregates"),
    NODE("Node", "Nodes"),
    SNAPSHOT_SCHEDULE_7MODE("7-Mode Snapshot schedule", "7-Mode Snapshot schedules"),
    VOLUME_7MODE_SNAPSHOT("7-Mode Snapshot", "7-Mode Snapshots"),
    VOLUME_JUNCTION_PATH_CMODE("Clustered Data ONTAP volume junction path", "Clustered Data ONTAP volume junction paths"),
    ADMIN_USER("Admin user", "Admin users"),
    ADMIN_GROUP("Admin group", "Admin groups"),
    ADMIN_ROLE("Admin role", "Admin roles"),
    UNIX_USER("UNIX user", "UNIX users"), 
    UNIX_USER_7MODE("7-Mode UNIX user", "7-Mode UNIX users"), 
    UNIX_USER_CMODE("SVM UNIX user", "SVM UNIX users"),
    UNIX_GROUP("UNIX group", "UNIX groups"),
    UNIX_GROUP_7MODE("7-Mode UNIX group", "7-Mode UNIX groups"),
    UNIX_GROUP_CMODE("SVM UNIX group", "SVM UNIX groups"),
    UNIX_GROUP_MEMBERSHIP("UNIX group membership", "UNIX group memberships"),
    CIFS_SHARE("CIFS Share", "CIFS Shares"),
    CIFS_SHARE_ACL("CIFS Share ACL", "CIFS Share ACLs"),
    CIFS_NAME_MAP("CIFS name-mapping entry", "CIFS name-mapping entries"),
    CIFS_SYM_LINK("CIFS symlink entry", "CIFS symlink entries"),
    CIFS_SID("CIFS SID", "CIFS SIDs"),
    CIFS_OPTION("CIFS Option", "CIFS Options"),
    CIFS_HOME_DIRS("CIFS home-directory path entry", "CIFS home-directory path entries"),
    CIFS_GROUP_CMODE("SVM local group", "SVM local groups"),
    CIFS_GROUP_7MODE("7-Mode local group", "7-Mode local groups"),
    CIFS_USER_CMODE("SVM local user", "SVM local users"),
    CIFS_USER_7MODE("7-Mode local user", "7-Mode local users"),
    VOLS_7MODE_WITH_SLAG("7-Mode volume with SLAG", "7-Mode volumes with SLAG"),
    CIFS_MAP_ENTRY("CIFS Map entry", "CIFS Map entries"),
    CIFS_GROUP_NAME_CONFLICTS("CIFS Group Name Conflict", "CIFS Group Name Conflicts"),
    CIFS_LUG_ENTRY_7MODE("7-Mode CIFS local users or groups entry", "7-Mode CIFS local users or groups entries"),    
    NFS_OPTION("NFS option", "NFS options"),
    EXPORT_RULE_7MODE("7-Mode Export Rule", "7-Mode Export Rules"),
    EXPORT_PATH_7MODE("7-Mode Export Path", "7-Mode Export Paths"),
    SNAPMIRROR_DESTINATION("SnapMirror destination", "SnapMirror destinations"),
    SNAPMIRROR_LOCATION("SnapMirror location", "SnapMirror locations"),
    SNAPMIRROR_7_TO7_RELATIONSHIP("SnapMirror Relation", "SnapMirror Relations"),
    ETC_SNAPMIRROR_CONF_INVALID_ENTRY("/etc/snapmirror.conf invalid entry", "/etc/snapmirror.conf invalid entries"),    
    ETC_HOST_INVALID_ENTRY("/etc/hosts invalid entry", "/etc/hosts invalid entries"),
    ETC_HOST_UNSUPPORTED_DB("/etc/hosts unsupported database", "/etc/hosts unsupported databases"),
    ETC_HOST_UNSUPPORTED_SOURCE("/etc/hosts unsupported source", "/etc/hosts unsupported sources"),
    LDAP_CLIENT_CONFIG_NAME("LDAP Client Configuration Name", "LDAP Client Configuration Names"),
    LDAP_SERVER("LDAP Server", "LDAP Servers"),
    /**
     * Both labels are the same string here, so code that picks singular or plural by count prints
     * the same text for 1 entry or 5; the same holds for VSERVER_NS_NM_SWITCH, LUN_INFO, LUN_MAP
     * and MCC_CRON_JOB_CLIS.
     */
    DNS_CONFIG("DNS configuration", "DNS configuration"),
    ETC_NSSWITCH("7-Mode /etc/nsswitch.conf entry", "7-Mode /etc/nsswitch.conf entries"),
    ETC_RESOLVE("7-Mode /etc/resolv.conf entry", "7-Mode /etc/resolv.conf entries"),
    VSERVER_NS_NM_SWITCH("SVM ns-switch and nm-switch configuration", "SVM ns-switch and nm-switch configuration"),
    NS_SWITCH_DB_ENTRY("ns-switch database", "ns-switch databases"),
    NS_SWITCH_INVALID_ENTRY("/etc/nsswitch invalid entry", "/etc/nsswitch invalid entries"),
    NS_SWITCH_UNSUPPORTED_DB("/etc/nsswitch unsupported database", "/etc/nsswitch unsupported databases"),
    NS_SWITCH_UNSUPPORTED_SOURCE("/etc/nsswitch unsupported source", "/etc/nsswitch unsupported sources"),
    RESOLV_CONFIG_INVALID_ENTRY("/etc/resolv invalid entry", "/etc/resolv invalid entries"),
    RESOLV_CONFIG_UNSUPPORTED_OPTION("/etc/resolve unsupported option", "/etc/resolve unsupported options"),
    DOMAIN("Domain", "Domains"),
    NAME_SERVER("Nameserver", "Nameservers"),
    LIF("LIF", "LIFs"),
    PRIMARY_7MODE_DATACOPY_IP("Primary 7-Mode data copy IP address", "Primary 7-Mode data copy IP addresses"),
    PRIMARY_7MODE_MULTIPATH_IP("Primary 7-Mode multipath IP address", "Primary 7-Mode multipath IP addresses"),
    OPTION("option", "options"),
    OPTION_7MODE("7-Mode Option", "7-Mode Options"),
    OPTION_7MODE_VOLUME("7-Mode Volume Option", "7-Mode Volume Options"),
    VOLUME_PATH("7-Mode volume path", "7-Mode volume paths"),
    VOLUME_PATH_CMODE("Clustered Data ONTAP volume path", "Clustered Data ONTAP volume paths"),
    LUN_INFO("LUN configuration information", "LUN configuration information"),
    IGROUP("Initiator group", "Initiator groups"),
    LUN_MAP("LUN map information", "LUN map information"),
    SAN_PROTOCOL("SAN Protocol", "SAN Protocols"),
    /**
     * The semicolon after this constant ends the list; new constants go before it, and each needs
     * exactly two string arguments, singular first, to match the constructor.
     */
    MCC_CRON_JOB_CLIS("MetroCluster Cron Jobs", "MetroCluster Cron Jobs");

    /**
     * Singular label, set by the constructor and replaceable through setObjectNameSingular; the
     * field is not final, so at run time it can differ from the literal in the constant list.
     */
    private String objectNameSingular;
    /**
     * Plural label, stored independently of the singular one, so changing either leaves the other
     * as it was.
     */
    private String objectNamePlural;

    /**
     * Runs once per constant when the enum is first loaded and stores the two literals as given,
     * with no check for null or empty text.
     */
    EObjectType(String objectNameSingular, String objectNamePlural) {
        this.objectNameSingular = objectNameSingular;
        this.objectNamePlural = objectNamePlural;
    }

    /**
     * Getter for objectNameSingular property
     *
     * @return the objectNameSingular
     */
    public String getObjectNameSingular() {
        return objectNameSingular;
    }

    /**
     * Sets the value of objectNameSingular property
     *
     * @param objectNameSingular the objectNameSingular to set
     */
    public void setObjectNameSingular(String objectNameSingular) {
        // Writes to the shared constant, so every reader of this constant sees the new singular
        // label from then on; the plural label is untouched.
        this.objectNameSingular = objectNameSingular;
    }

    /**
     * Getter for objectNamePlural property
     *
     * @return the objectNamePlural
     */
    public String getObjectNamePlural() {
        return objectNamePlural;
    }

    /**
     * Sets the value of objectNamePlural property
     *
     * @param objectNamePlural the objectNamePlural to set
     */
    public void setObjectNamePlural(String objectNamePlural) {
        // Same shared effect as setObjectNameSingular, applied only to the plural label.
        this.objectNamePlural = objectNamePlural;
    }

}
