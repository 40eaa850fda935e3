/*
 * Defines a fixed set of constants that each pair a code identifier with a human-readable label
 * for a kind of resource that a transition touches. Each constant passes its label to the private
 * constructor, which stores it in the one instance field. getReadableString returns that label
 * unchanged. Callers pick a constant by name and use the label for display.
 */
package com.soltevo.transition.common.util;

/*
 * Enumeration which contains list of resources which are affected during transition
 */
public enum EAffectedResource
{
	/**
	 * Declaration order sets each constant's ordinal and the order that values() returns.
	 * Inserting a constant in the middle shifts the ordinals of every constant after it, which
	 * matters to any code that stores or compares ordinals.
	 */
	AFFECTED_RESOURCE("Affected Resources"),
	FAILURE_DETAILS("Failure Details"),
	VFILER_UNIT("vFiler Unit"),
	VFILER_UNITS("vFiler Units"),
	/**
	 * Several resources come as singular and plural pairs, such as SEVEN_MODE_SYSTEM and
	 * SEVEN_MODE_SYSTEMS. Each member of a pair is a separate constant, so callers choose the
	 * wording by choosing the constant.
	 */
	SEVEN_MODE_SYSTEM("7-Mode Controller"),
	SEVEN_MODE_SYSTEMS("7-Mode Controllers"),
	HA_STATUS("HA Status"),
	SVM("SVM"),
	SVMS("SVMs"),
	CLUSTER("Cluster"),
	CLUSTER_NODE("Cluster Node"),
	CLUSTER_NODES("Cluster Nodes"),
	/**
	 * The disk constants separate the two storage sides and the problem states of disks. Each
	 * state is its own constant rather than one constant with a parameter.
	 */
	DISKS_7MODE("7-Mode Disks"),
	DISKS_CMODE("Cluster Disks"),
	DISKS("Disks"),
	FOREIGN_DISKS("Foreign Disks"),
	BROKEN_DISKS("Broken Disks"),
	UNASSIGNED_DISKS("Unassigned Disks"),
	UNKNOWN_DISKS("Unknown Disks"),
	OFFLINE_DISKS("Offline Disks"),
	DISK_SHELVES("Disk Shelves"),
	STACKS_OR_LOOPS("Stacks/Loops"),
	FC_LOOPS("FC Loops"),
	SAS_STACKS("SAS Stacks"),
	SHELF_IDS("Shelf IDs"),
	DUPLICATE_SHELF_IDS("Duplicate Shelf IDs"),
	CHANNELS("Channels"),
	AGGREGATES("Aggregates"),
	SEVEN_MODE_AGGREGATES("7-Mode Aggregates"),
	CLUSTER_AGGREGATE("Cluster Aggregates"),
	DEGRADED_AGGREGATES("Degraded Aggregates"),
	FOREIGN_AGGREGATES("Foreign Aggregates"),
	BIT_32_AGGREGATES("32-Bit Aggregates"),
	SNAPLOCK_AGGREGATES("SnapLock Aggregates"), 
	INCONSISTENT_AGGREGATES("Inconsistent Aggregates"),
	ZCS_AGGREGATES("ZCS Aggregates"),
	DUPLICATE_UUID_AGGREGATES("Duplicate Aggregate UUIDs"),
	/**
	 * The volume constants mix general groupings with lifecycle groupings such as NEW_VOLUMES,
	 * DELETED_VOLUMES and RENAMED_VOLUMES. The label for DELETED_VOLUMES reads "Removed Volumes",
	 * so the displayed text differs from the constant name.
	 */
	VOLUMES("Volumes"),
	SEVEN_MODE_VOLUME("7-Mode Volume"),
	SEVEN_MODE_VOLUMES("7-Mode Volumes"),
	DATA_VOLUMES("Data Volumes"),
	QTREES("Qtrees"),
	TARGET_VOLUMES("Target Volumes"),
	TRADITIONAL_VOLUMES("Traditional Volumes"),
	OFFLINE_VOLUMES("Offline Volumes"),
	RESTRICTED_VOLUMES("Restricted Volumes"),
	SNAPLOCK_VOLUMES("SnapLock Volumes"),
	FLEXCACHE_VOLUMES("FlexCache Volumes"),
	INCONSISTENT_VOLUMES("Inconsistent Volumes"),
	UNKNOWN_VOLUMES("Unknown Volumes"),
	NEW_VOLUMES("New Volumes"),
	DELETED_VOLUMES("Removed Volumes"),
	RENAMED_VOLUMES("Renamed Volumes"),
	QUOTA_ENTRIES("Quota Entries"),
	VOLUME_32BIT("32-Bit Volume"),
	VOLUMES_32BIT("32-Bit Volumes"),
	SNAPSHOT_SCHEDULES("SnapShot Schedules"),
	SNAPSHOT_POLICIES("SnapShot Policies"),
	/**
	 * Name-service constants follow, covering both whole configurations and the individual entries
	 * within them.
	 */
	NIS_CONFIGURATION("NIS Configuration"),
	DNS_CONFIGURATION("DNS Configuration"),
	LDAP_CONFIGURATION("LDAP Configuration"),
	HOSTS_CONFIGURATION("Hosts"),
	NSSWITCH_CONFIGURATION("Name Service Switch Configuration"),
	NMSWITCH_CONFIGURATION("Name Mapping Switch Configuration"),
	DNS_DOMAINS("DNS Domains"),
	DNS_NAMESERVERS("DNS Nameservers"),
	LDAP_CLIENT_SCHEMAS("LDAP Client Schemas"),
	LDAP_CLIENT_CONFIGURATION("LDAP Client Configuration"),
	LDAP_OPTIONS("LDAP Options"),
	FILES("Files"),
	HOST_ENTRIES("Host Entries"), 
	NAMESERVICES_SWITCH_ENTRIES("Name Service Switch Entries"),
	DNS_ENTRIES("DNS Entries"),
	/**
	 * IGROUP and IGROUPS carry differently worded labels, "Initiator groups" and "Igroups", so
	 * switching between them changes what users see.
	 */
	LUNS("LUNs"),
	IGROUP("Initiator groups"),
	COLLECTED_LUNS("Collected LUNs"),
	FAILED_LUNS("Failed LUNs"),
	SAN_PROTOCOLS("SAN Protocols"),
	LUN_MAPPINGS("LUN Mappings"),
	COLLECTED_LUN_MAPPINGS("Collected LUN Mappings"),
	CREATED_LUN_MAPPINGS("Created LUN Mappings"),
	IGROUPS("Igroups"),
	COLLECTED_IGROUPS("Collected Igroups"),
	CREATED_IGROUPS("Created Igroups"),
	DUPLICATE_IGROUPS("Duplicate Igroups"),
	LUN_SERIAL_MAPPING("LUN Serial Number Mappings"),
	INITIATORS("Initiators"),
	/**
	 * The CIFS constants cover both configuration areas and lists of problem entries. The labels
	 * "Audit Paths" and "Usermap Entries" omit the CIFS prefix.
	 */
	CIFS_PREF_DC_CONFIG("Preferred Domain-Controllers"),
	CIFS_USER_MAPPING("CIFS user-mapping"),
	CIFS_OPTION("CIFS Option"),
	CIFS_SHARE("CIFS Share"),
	CIFS_SYM_LINK("CIFS Symlink"),
	CIFS_HOME_DIRS("CIFS Home Directory"),
	CIFS_AUDIT_CONFIG("CIFS Audit Config"),
	CIFS_NAME_MAP("CIFS Name Mapping"),
	CIFS_SHARE_ACL("CIFS Share ACL"),
	CIFS_SID("CIFS SID"),
	CIFS_INVALID_SYMLINK_ENTRIES("Invalid Symlink Entries"),
	CIFS_UNSUPPORTED_WIDELINK_ENTRIES("Unsupported Widelink Entries"),
	CIFS_SHARES("CIFS Shares"),
	CIFS_USERMAP_ENTRIES("Usermap Entries"),
	CIFS_AUDIT_PATHS("Audit Paths"),
	CIFS_GROUP_NAME_CONFLICTS("CIFS Group Name Conflicts"),
	CIFS_LOCAL_GROUPS("CIFS Local Groups"),
	CIFS_LOCAL_USERS("CIFS Local Users"),
	CIFS_LOCAL_USERS_7MODE("CIFS 7-Mode Local Users"),
	CIFS_LOCAL_GROUPS_7MODE("CIFS 7-Mode Local Groups"),
	/**
	 * The label for COMMANDS_CMODE reads "Clustershell Commands", so the label cannot be built
	 * from the constant name.
	 */
	OPTIONS("Options"),
	COMMANDS_7MODE("7-Mode Commands"),
	COMMANDS_CMODE("Clustershell Commands"),
	TOOL_CONFIG_FILE_PATH("Tool Config File Path"), 
	TOOL_IP_ADDRESS("Tool IP Address"), 
	BIT32_SNAPSHOT_COPIES("32-bit Snapshot Copies"),
	/**
	 * The export constants split rules and policies into collected, created, failed and reused
	 * groups.
	 */
	EXPORT_RULES("Export rules"),
	CREATED_EXPORT_RULES("Created Export rules"),
	FAILED_EXPORT_RULES("Failed Export rules"),
	EXPORT_PATHS("Export Paths"),
	EXPORT_POLICIES("Export Policies"),
	CREATED_EXPORT_POLICIES("Created Export Policies"),
	REUSED_EXPORT_POLICIES("Reused Export Policies"),
	NON_SYNC_EXPORT_RULES("In-Memory Only Rules"),
	NFS_OPTIONS("NFS Options"),
	MSAD_KDC("Active Directory Kerberos Configuration"),
	UNIX_KDC("UNIX Kerberos Configuration"),
	COLLECTED_NFS_EXPORTS("Collected NFS Exports"),
	MOUNTED_VOLUMES("Mounted Volumes"),
	/**
	 * ROUTING_GROPUS is spelled as shown. Any reference by name, including Enum.valueOf, must use
	 * that exact spelling.
	 */
	IP_ADDRESSES("IP Addresses"),
	DEFAULT_GATEWAYS("Default Gateways"),
	ROUTING_GROPUS("Routing Groups"),
	CLUSTER_PORT("Cluster Port"),
	CLUSTER_PORTS("Cluster Ports"),
	/**
	 * UNIX user and group constants come in combined, 7-Mode and limit variants, each with its own
	 * label.
	 */
	COLLECTED_UNIX_USERS("Collected UNIX Users"),
	COLLECTED_UNIX_GROUPS("Collected UNIX Groups"),
	CREATED_UNIX_USERS("Created UNIX Users"),
	CREATED_UNIX_GROUPS("Created UNIX Groups"),
	UNIX_USERS("UNIX Users"),
	UNIX_GROUPS("UNIX Groups"),
	UNIX_USERS_AND_GROUPS("UNIX Users and Groups"),
	UNIX_USERS_7MODE("7-Mode UNIX Users"),
	UNIX_GROUPS_7MODE("7-Mode UNIX Groups"),
	UNIX_USERS_AND_GROUPS_7MODE("7-Mode UNIX Users and Groups"),
	UNIX_USERS_LIMITS("UNIX Users Limits"),
	UNIX_GROUPS_LIMITS("UNIX Groups Limits"),
	UNIX_USERS_AND_GROUPS_LIMITS("UNIX Users and Groups Limits"),
	CREATED_UNIX_GROUP_MEMBERS("Created UNIX Group Members"),
	UNIX_GROUP_MEMBERS("UNIX Group Members"),
	UNIX_USERS_INVALID_ENTRIES("Invalid Unix User Entries"),
	UNIX_GROUPS_INVALID_ENTRIES("Invalid Unix Group Entries"),
	SNAPMIRROR_RELATIONSHIPS("SnapMirror Relationships"),
	/**
	 * The semicolon after the last constant ends the constant list, and the fields and methods of
	 * the enum follow it.
	 */
	CONFIGURATION_DETAILS("Configuration Details");
	
	/**
	 * The field is assigned only in the constructor and no method changes it, so each constant
	 * keeps one label for its lifetime.
	 */
	private String	readableString;
	
	
	/**
	 * Enum constructors can only be called by the constant declarations above. desc is stored as
	 * given, so passing a null label would make getReadableString return null.
	 */
	private EAffectedResource(String desc)
	{
		readableString = desc;
	}
	
	/**
	 * Returns the display label, not name(). For example, DISKS_CMODE.getReadableString() yields
	 * "Cluster Disks", while name() yields "DISKS_CMODE".
	 */
	public String getReadableString() {return readableString; }
}
