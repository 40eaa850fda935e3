/*
 * Gives each kind of managed object or reported item a pair of display labels, one singular and
 * one plural, so callers can name an object kind in output without writing the text themselves.
 * Each constant passes its two labels to the constructor, which stores them in two instance
 * fields. The getters read those fields, and getSingular and getPlural return exactly what
 * getObjectNameSingular and getObjectNamePlural return. The setters overwrite a field on the
 * constant itself, and since every enum constant is a single instance, a change is seen by every
 * later reader of that constant in the running program.
 */
package com.soltevo.transition.common.util;

/**
 * Generic list of object names to employ across all classes/methods.
 * 
 */
public enum EObjectType
{
	// @formatter:off
	// Dummy
	DUMMY("", ""), 
	// Generic feature/Managed object names
	AFFECTED_OBJECTS("Affected Object", "Affected Objects"),
	/**
	 * Many kinds come in a 7-Mode form, a clustered form marked CMODE, SVM or Cluster, and
	 * sometimes a generic form with no suffix. Pick the constant whose label matches the side
	 * being reported, because callers see the labels, not the constant names. Declaration order
	 * also fixes ordinal() and the order of values(), so inserting a constant shifts the ordinal
	 * of every constant after it.
	 */
	VERSION_7MODE("7-Mode Data ONTAP Version", "7-Mode Data ONTAP Versions"),
	STORAGE_SYSTEM_7MODE("7-Mode Storage System", "7-Mode Storage Systems"),
	CONTROLLER_NAME_7MODE("7-Mode Controller Name", "7-Mode Controller Names"),
	CONTROLLER_FQDN_7MODE("7-Mode FQDN", "7-Mode FQDNs"),
	CLUSTER_NODE("Cluster Node", "Cluster Nodes"),
	VOL_7MODE("7-Mode Volume", "7-Mode Volumes"),
	VOL_CMODE("Clustered Data ONTAP Volume", "Clustered Data ONTAP Volumes"),
	VOL_TYPE("Volume Type", "Volume Types"),
	VOL_STATE("Volume State", "Volume States"),
	/**
	 * The generic VOL label has no 7-Mode or clustered prefix, so it reads correctly for either
	 * side, unlike VOL_7MODE and VOL_CMODE just above.
	 */
	VOL("Volume", "Volumes"),
	QTREE_7MODE("7-Mode Qtree", "7-Mode Qtrees"),
	/**
	 * Both labels here are identical text, so a count of one and a count of many print the same
	 * wording.
	 */
	QTREE_CMODE( "Clustered Data ONTAP qtrees", "Clustered Data ONTAP qtrees"),
	QTREE("Qtree", "Qtrees"),
	QUOTA_7MODE_UNSUPPORTED("7-Mode unsupported quota", "7-Mode unsupported quotas"),
	QUOTA_INFO( "Quota Entry", "Quota Entries"),
	QUOTA_TYPE("Quota Type", "Quota Types"),
	QUOTA_TARGET("Quota Target", "Quota Targets"),
	AGGR("Aggregate", "Aggregates"),
	AGGR_UUID( "Aggregate UUID", "Aggregate UUIDs"),
	AGGR_7MODE("7-Mode Aggregate", "7-Mode Aggregates"),
	AGGR_CMODE("Cluster Data ONTAP Aggregate", "Cluster Data ONTAP Aggregates"),
	SNAPSHOT_SCHEDULE_7MODE("7-Mode Snapshot schedule", "7-Mode Snapshot schedules"),
	SNAPSHOT_SCHEDULE_CMODE("Cluster Data ONTAP Snapshot schedule", "Cluster Data ONTAP Snapshot schedules"),
	SNAPSHOT_POLICY_CMODE("Cluster Data ONTAP Snapshot policy", "Cluster Data ONTAP Snapshot policies"),
	SNAPSHOT_NAME("Snapshot Copy Name", "Snapshot Copy Names"),
	MINIMUM_SNAPSHOT_TIME("Minimum Snapshot Time", "Minimum Snapshot Times"),
	VOLUME_7MODE_SNAPSHOT("7-Mode Snapshot", "7-Mode Snapshots"),
	VOLUME_JUNCTION_PATH_CMODE("Clustered Data ONTAP Volume Junction Path", "Clustered Data ONTAP Volume Junction Paths"),
	JUNCTION_PATH("Junction Path", "Junction Paths"),
	/**
	 * Several constants such as this one repeat the same text for singular and plural, so choosing
	 * between the two getters makes no visible difference for them.
	 */
	TRANSITION_STATUS("Transition Status", "Transition Status"),
	/**
	 * The percent sign is part of the label text itself, and these three aggregate labels name
	 * measured percentages rather than objects.
	 */
	AGGR_PHYSCIAL_SPACE_USED_PERCENTAGE("Physical Space Used %", "Physical Space Used %"),
	AGGR_LOGICAL_SPACE_USED_PERCENTAGE("Space Used %", "Space Used %"),
	AGGR_SNAPSHOT_SPILL_PERCENTAGE("Snapshot Spill %", "Snapshot Spill %"),
	VFILER_UNIT("vFiler Unit", "vFilers Units"),
	QTREE_OWNING_VFILER_UNIT("Qtree Owning vFiler Unit", "Qtree Owning vFiler Units"),
	VOLUME_OWNING_VFILER_UNIT("Volume Owning vFiler Unit", "Volume Owning vFiler Units"),
	SVM("SVM", "SVMs"),
	FILE_TYPE("File Type", "File Types"),	
	ADMIN_USER("Admin user", "Admin users"),
	ADMIN_GROUP("Admin group", "Admin groups"),
	ADMIN_ROLE("Admin role", "Admin roles"),
	UNIX_USER("UNIX User", "UNIX Users"),
	UNIX_USER_NAME("UNIX User Name", "UNIX User Names"),
	UNIX_USER_FULL_NAME("UNIX User Full Name", "UNIX User Full Names"),
	UNIX_USER_ID("UNIX User ID", "UNIX User IDs"),
	UNIX_USER_PRIMAY_GROUP_ID("Primary Group ID", "Primary Group ID"),
	UNIX_USER_7MODE("7-Mode UNIX User", "7-Mode UNIX Users"),
	UNIX_USER_CMODE("SVM UNIX User", "SVM UNIX Users"),
	UNIX_USER_INFO("UNIX User Info", "UNIX Users Info"),
	UNIX_USERS_COUNT("UNIX Users Count", "UNIX Users Counts"),
	UNIX_USERS_COUNT_7MODE("7-Mode UNIX Users Count", "7-Mode UNIX Users Counts"),
	/**
	 * The CMODE_CURRENT, LIMIT_CMODE and HARD_LIMIT_CMODE variants label the count already on the
	 * cluster, its current limit and its hard limit, next to the 7-Mode count in the constant
	 * before them; the group-and-member constants below follow the same pattern.
	 */
	UNIX_USERS_COUNT_CMODE_CURRENT("Current Cluster UNIX Users Count", "Current Cluster UNIX Users Counts"),
	UNIX_USERS_LIMIT_CMODE("Current Cluster UNIX Users Limit", "Current Cluster UNIX Users Limits"),
	UNIX_USERS_HARD_LIMIT_CMODE("Cluster UNIX Users Hard Limit", "Cluster UNIX Users Hard Limits"),	
	UNIX_USERS_AND_GROUPS_COUNT("UNIX Users and Groups Count", "UNIX Users and Groups Counts"),
	UNIX_GROUPS_AND_MEMBERS_COUNT("UNIX Groups and Members Count", "UNIX Groups and Members Count"),
	UNIX_GROUPS_AND_MEMBERS_COUNT_7MODE("7-Mode UNIX Groups and Members Count", "7-Mode UNIX Groups and Members Counts"),
	UNIX_GROUPS_AND_MEMBERS_COUNT_CMODE_CURRENT("Current Cluster UNIX Groups and Members Count", "Current Cluster UNIX Groups and Members Counts"),
	UNIX_GROUPS_AND_MEMBERS_LIMIT_CMODE("Current Cluster UNIX Groups and Members Limit", "Current Cluster UNIX Groups and Members Limits"),
	UNIX_GROUPS_AND_MEMBERS_HARD_LIMIT_CMODE("Cluster UNIX Groups and Members Hard Limit", "Cluster UNIX Groups and Members Hard Limits"),
	UNIX_GROUP("UNIX Group", "UNIX Groups"),
	UNIX_GROUP_NAME("UNIX Group Name", "UNIX Group Names"),
	UNIX_GROUP_ID("UNIX Group ID", "UNIX Group IDs"),
	UNIX_GROUP_MEMBER("UNIX Group Member", "UNIX Group Members"),
	UNIX_GROUP_7MODE("7-Mode UNIX group", "7-Mode UNIX groups"),
	UNIX_GROUP_CMODE("SVM UNIX group", "SVM UNIX groups"),	
	UNIX_GROUP_MEMBERSHIP("UNIX group membership", "UNIX group memberships"),
	UNIX_USERS_INVALID_ENTRY("Invalid Unix User Entry", "Invalid Unix User Entries"),
	UNIX_GROUPS_INVALID_ENTRY("Invalid Unix Group Entry", "Invalid Unix Group Entries"),
	/**
	 * The CIFS constants from here label share, ACL, SID, local user and group, audit and domain
	 * items, again split into 7-Mode and SVM forms where both sides are reported.
	 */
	CIFS_SHARE("CIFS Share", "CIFS Shares"),
	CIFS_SHARE_PATH("CIFS Share Path", "CIFS Share Paths"),
	CIFS_SHARE_PATH_7MODE("7-Mode CIFS Share Path", "7-Mode CIFS Share Paths"),
	CIFS_SHARE_PATH_SVM("SVM CIFS Share Path", "SVM CIFS Share Paths"),
	CIFS_SHARE_ACL("CIFS Share ACL", "CIFS Share ACLs"),
	CIFS_SHARE_UNIX_STYLE_PERMISSION("UNIX-style Permission", "UNIX-style Permissions"),
	CIFS_NAME_MAP("CIFS name-mapping entry", "CIFS name-mapping entries"),
	CIFS_SYM_LINK("CIFS symlink entry", "CIFS symlink entries"),
	CIFS_SID("CIFS SID", "CIFS SIDs"),
	CIFS_MEMBER_SID("CIFS Member SID", "CIFS Member SIDs"),
	CIFS_OPTION("CIFS Option", "CIFS Options"),
	CIFS_HOME_DIRS("CIFS Home Directory Search Path", "CIFS Home Directory Search Paths"),
	CIFS_GROUP_CMODE("SVM Local Group", "SVM Local Groups"),
	CIFS_GROUP_7MODE("7-Mode Local Group", "7-Mode Local Groups"),
	CIFS_USER_CMODE( "SVM Local User", "SVM Local Users"), 
	CIFS_USER_7MODE( "7-Mode Local User", "7-Mode Local Users"), 
	VOLS_7MODE_WITH_SLAG("7-Mode volume with SLAG", "7-Mode volumes with SLAG"),
	CIFS_MAP_ENTRY("CIFS Map entry", "CIFS Map entries"), 
	CIFS_AUDIT_PATH("Audit Path", "Audit Paths"),
	CIFS_GROUP_NAME_CONFLICTS("CIFS Group Name Conflict", "CIFS Group Name Conflicts"),
	CIFS_LUG_ENTRY_7MODE("7-Mode CIFS local users or groups entry", "7-Mode CIFS local users or groups entries"), 
	CIFS_AUDIT_CONFIG("CIFS Audit Config", "CIFS Audit Config"), 
	CIFS_PREDC_CONFIG("CIFS preferred Domain-Controller", "CIFS preferred Domain-Controller"),
	CIFS_AUTH_METHOD("CIFS Authentication Method", "CIFS Authentication Methods"),
	CIFS_AD_DOMAIN_7MODE("7-Mode Active Directory Domain", "7-Mode Active Directory Domains"),
	CIFS_AD_DOMAIN_SVM("SVM Active Directory Domain", "SVM Active Directory Domains"), 
	CIFS_LOCAL_GROUP_NAME("CIFS Local Group Name", "CIFS Local Group Names"),
	CIFS_MEMBER_NAME("CIFS Member Name", "CIFS Member Names"),
	CIFS_UNSUPPORTED_USERMAP_ENTRY("Unsupported Usermap Entry", "Unsupported Usermap Entries"),
	CIFS_SERVER_NAME("CIFS Server Name", "CIFS Server Names"),
	OPTION_VALUE_7MODE("7-Mode Option Value", "7-Mode Option Values"),
	OPTION_VALUE_TO_BE_SET_ON_SVM("Value to be set on SVM", "Value to be set on SVMs"),								
	/**
	 * The option name appears in single quotes inside the label, so any output built from these
	 * labels already carries the quoting.
	 */
	CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_7MODE("7-Mode 'cifs.restrict_anonymous' Option Value", "7-Mode 'cifs.restrict_anonymous' Option Values"),
	CIFS_RESTRICT_ANONYMOUS_OPTION_VALUE_SVM( "SVM 'cifs.restrict_anonymous' Option Value", "SVM 'cifs.restrict_anonymous' Option Values"),
	CIFS_RESTRICT_ANONYMOUS_NEW_SVM_RESTRICTION_LEVEL("Suggested Restriction Level of 'cifs.restrict_anonymous' on SVM", "Suggested Restriction Level of 'cifs.restrict_anonymous' on SVMs"),
	NFS_OPTION("NFS option", "NFS options"),
	EXPORT_RULE_7MODE("7-Mode Export Rule", "7-Mode Export Rules"),
	EXPORT_RULE_CMODE("Clustered Data ONTAP Export Rule", "Clustered Data ONTAP Export Rules"),
	EXPORT_PATH_7MODE("7-Mode Export Path", "7-Mode Export Paths"),
	NFS_EXPORT("NFS Export", "NFS Exports"),
	SNAPMIRROR_DESTINATION("SnapMirror destination", "SnapMirror destinations"),
	SNAPMIRROR_LOCATION("SnapMirror location", "SnapMirror locations"),
	/**
	 * These labels begin with a file path on the 7-Mode system and name entries of that file that
	 * were invalid or unsupported, rather than an object kind.
	 */
	ETC_SNAPMIRROR_CONF_INVALID_ENTRY("/etc/snapmirror.conf invalid entry", "/etc/snapmirror.conf invalid entries"),
	ETC_HOST_INVALID_ENTRY("/etc/hosts invalid entry", "/etc/hosts invalid entries"),
	ETC_HOST_UNSUPPORTED_DB("/etc/hosts unsupported database", "/etc/hosts unsupported databases"),
	ETC_HOST_UNSUPPORTED_SOURCE("/etc/hosts unsupported source", "/etc/hosts unsupported sources"),
	HOST("Host", "Hosts"),
	DNS_CONFIG("DNS configuration", "DNS configuration"),   
	ETC_NSSWITCH("7-Mode /etc/nsswitch.conf entry", "7-Mode /etc/nsswitch.conf entries"),        
	ETC_RESOLVE("7-Mode /etc/resolv.conf entry", "7-Mode /etc/resolv.conf entries"),
	VSERVER_NS_NM_SWITCH("SVM ns-switch and nm-switch configuration", "SVM ns-switch and nm-switch configuration"),  
	VSERVER_NS_SWITCH("SVM ns-switch configuration", "SVM ns-switch configuration"), 
	VSERVER_NM_SWITCH("SVM nm-switch configuration", "SVM nm-switch configuration"),
	NS_SWITCH_DB_ENTRY("ns-switch database", "ns-switch databases"),        
	NS_SWITCH_INVALID_ENTRY("/etc/nsswitch invalid entry", "/etc/nsswitch invalid entries"),        
	NS_SWITCH_UNSUPPORTED_DB("/etc/nsswitch unsupported database", "/etc/nsswitch unsupported databases"),        
	NS_SWITCH_UNSUPPORTED_SOURCE("/etc/nsswitch unsupported source", "/etc/nsswitch unsupported sources"),
	LDAP_SEARCH_DOMAIN("LDAP Search Domain", "LDAP Search Domains"), 
	LDAP_SCHEMA("LDAP Schema", "LDAP Schemas"), 
	LDAP_CLIENT_CONFIG("LDAP Client Configuration", "LDAP Client Configurations"), 
	LDAP_OPTION("LDAP Option", "LDAP Options"), 
	RESOLV_CONFIG_INVALID_ENTRY("/etc/resolv invalid entry", "/etc/resolv invalid entries"),
	RESOLV_CONFIG_UNSUPPORTED_OPTION("/etc/resolve unsupported option", "/etc/resolve unsupported options"),
	DOMAIN("Domain", "Domains"),
	DNS_SEARCH_DOMAINS("DNS Search Domain", "DNS Search Domains"),
	DNS_NAME_SERVERS("DNS Server", "DNS Servers"),
	NIS_CONFIG("NIS Configuration", "NIS Configurations"),	
	NAME_SERVER("Nameserver", "Nameservers"),
	FQDN("FQDN", "FQDNs"),
	LIF("LIF", "LIFs"),
	IPSPACE("IPspace", "IPspace"),
	IP_ADDRESS("IP Address", "IP Addresses"),	
	PRIMARY_7MODE_DATACOPY_IP("Primary 7-Mode data copy IP address", "Primary 7-Mode data copy IP addresses"),	
	PRIMARY_7MODE_MULTIPATH_IP("Primary 7-Mode multipath IP address", "Primary 7-Mode multipath IP addresses"),
	ROUTE("Route", "Routes"),
	DEFAULT_GATEWAY("Default Gateway", "Default Gateways"),
	OPTION("Option", "Options"),
	OPTION_7MODE("7-Mode Option", "7-Mode Options"),
	OPTION_7MODE_VOLUME("7-Mode Volume Option", "7-Mode Volume Options"), 
	VOLUME_PATH("7-Mode Volume Path", "7-Mode Volume Paths"),
	VOLUME_PATH_CMODE("Clustered Data ONTAP Volume Path", "Clustered Data ONTAP Volume Paths"),
	LUN_INFO("LUN Information", "LUNs Information"),
	LUN_COUNT("LUNs Count", "LUNs Counts"),
	LUN_PATH("LUN Path","LUN Paths"),
	IGROUP("Initiator Group", "Initiator Groups"),
	INITIATOR("Initiator", "Initiators"),
	PORTSET("Portset", "Portsets"),
	LUN_MAP("LUN Map Information","LUN Map Information"),
	SAN_PROTOCOL("SAN Protocol", "SAN Protocols"),
	OS_TYPE("OS Type", "OS Types"),
	LUN_EXTENT_SIZE("LUN Extent Size(extent_size)", "LUN Extent Size(extent_size)"),
	LUN_CYLINDER_SIZE("LUN Cylinder Size(cylinder_size)", "LUN Cylinder Size(cylinder_size)"),
	LUN_ATTRIBUTE_NAME("Attribute Name","Attribute Names"), 
	LUN_ATTRIBUTE_VALUE("Attribute Value","Attribute Values"),
	MCC_CRON_JOB_CLIS("MetroCluster Cron Jobs", "MetroCluster Cron Jobs"),
	ERROR_CODE("Error Code","Error Codes"),
	ERROR_MESSAGE("Error Message","Error Messages"),
	DISK_NAME("Disk Name", "Disk Names"),
	DISK_SHELF_ID("Disk Shelf ID", "Disk Shelf IDs"),
	DISK_SHELF_ID_7MODE("7-Mode Disk Shelf ID", "7-Mode Disk Shelf IDs"),
	DISK_SHELF_ID_CMODE("Cluster Disk Shelf ID", "Cluster Disk Shelf IDs"),
	DISK_INFO("Disk Information", "Disks Information"),
	DISK_INFO_7MODE("7-Mode Disk Information", "7-Mode Disks Information"),
	DISK_INFO_CMODE("Cluster Disk Information", "Cluster Disks Information"),
	DISK_SHELF_INFO("Disk Shelf Information", "Disk Shelves Information"),
	DISK_SHELF_INFO_7MODE("7-Mode Disk Shelf Information", "7-Mode Disk Shelves Information"),
	DISK_SHELF_INFO_CMODE("Cluster Disk Shelf Information", "Cluster Disk Shelves Information"),
	DISK_SERIAL_NUMBER("Disk Serial Number", "Disk Serial Numbers"),
	CHANNEL_INFO_SAS("SAS Stack Information","SAS Stacks Information"),
	CHANNEL_INFO_FC("FC Loop Information","FC Loops Information"),
	ADAPTER_NAME("Adapter Name", "Adapter Names"),	
	CLI_COMMAND( "CLI Command", "CLI Commands"), 
	/**
	 * REVERT_STEP carries exactly the same labels as CLI_COMMAND, so two constants can print
	 * identically. Code that must tell these kinds apart has to compare the constants, not their
	 * labels, and a lookup from label text back to a constant cannot be unique.
	 */
	REVERT_STEP("CLI Command", "CLI Commands"),
	CLI_COMMAND_CLUSTER("Clustershell Command", "Clustershell Commands"), 
	CLI_COMMAND_7MODE("7-Mode Command", "7-Mode Commands"), 
	CLI_COMMAND_7MODE_MAINTENANCE_MODE("7-Mode Maintenance Mode Command", "7-Mode Maintenance Mode Commands"),
	MAXIMUM_ACE_VALUE("Maximum ACE Value", "Maximum ACE Values"),
	FILE_PATH("File Path", "File Paths"),
	CORRECTIVE_ACTION("Corrective Action", "Corrective Actions"),
	TOOL_CLI("7-Mode Transition Tool CLI Command", "7-Mode Transition Tool CLI Commands"),
	CONFIGURATION("Configuration", "Configurations"),
	NODE("Node", "Nodes"),
	CLUSTER_NAME("Cluster Name", "Cluster Names"),
	CLUSTER_NODE_PLATFORM("Cluster Node Platform", "Cluster Node Platforms"),
	CONTROLLER_PLATFORM_MODEL("Controller Platform Model", "Controller Platform Models"),
	CURRENT_STATE("Current State", "Current States"),
	EXPECTED_STATE("Expected State", "Expected States"),
	AFFECTED_FILES("Affected File", "Affected Files"),
	/**
	 * The semicolon after this last constant ends the constant list. A new constant goes before
	 * it, with a comma after the previous one, and must pass the singular label first and the
	 * plural second.
	 */
	SNAPLOCK_COC_VOLUME("SnapLock Chain of Custody Volume", "SnapLock Chain of Custody Volumes");
	// @formatter:on
	
	private String objectNameSingular;
	/**
	 * Neither field is final, which is what lets the setters below replace the labels after the
	 * constant is built.
	 */
	private String objectNamePlural;
	
	/**
	 * Takes the singular label first and the plural second. Each constant declaration must keep
	 * this order, because both arguments are plain strings and a swap would compile without
	 * complaint.
	 */
	private EObjectType(String singularName, String pluralName)
	{
		// Stores the arguments as given, with no check, so a constant declared with null returns
		// null from both matching getters until a setter changes it.
		this.objectNameSingular = singularName;
		this.objectNamePlural = pluralName;
	}
	
	/**
	 * Returns the current singular label, which is the constructor value unless
	 * setObjectNameSingular has since replaced it.
	 */
	public String getObjectNameSingular()
	{
		return objectNameSingular;
	}

	// convenience method
	public String getSingular()
	{
		// Reads the same field as getObjectNameSingular, so the two always agree, including after
		// a set.
		return objectNameSingular;
	}	
	
	/**
	 * Replaces the singular label on the shared constant, so every caller in the program sees the
	 * new text from then on, not just the caller that set it. Reads made before this call returned
	 * the old text.
	 */
	public void setObjectNameSingular(String objectNameSingular)
	{
		this.objectNameSingular = objectNameSingular;
	}

	/**
	 * Returns the current plural label, or whatever setObjectNamePlural last stored.
	 */
	public String getObjectNamePlural()
	{
		return objectNamePlural;
	}

	// convenience method
	public String getPlural()
	{
		// Shorter alias that reads the same plural field as getObjectNamePlural.
		return objectNamePlural;
	}	
	
	/**
	 * Like the singular setter, this changes the plural label for every user of this constant. It
	 * leaves the singular label untouched, so the pair can end up out of step if only one of them
	 * is set.
	 */
	public void setObjectNamePlural(String objectNamePlural)
	{
		this.objectNamePlural = objectNamePlural;
	}
	
}
