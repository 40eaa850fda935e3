/*
 * Defines a fixed catalog of assessment check identifiers, each paired with a human-readable label
 * that callers read through getSummaryDescription. The constants are grouped by name prefix and
 * infix: one operation-error entry comes first, then 7MODE checks on volumes, qtrees, CIFS, SAN,
 * networking (SCON), replication (DPG), NFS and name services (NS). A few CDOT entries are
 * interleaved among the CIFS ones. Each constant stores its label once through the constructor,
 * and nothing in the type reassigns it afterward, so the catalog holds no changing state.
 */
package com.soltevo.transition.common.constants;

/**
 * Declaration order matters in Java itself: it fixes each constant's ordinal() and the order
 * returned by values(). Inserting or moving an entry shifts the ordinal of every constant after
 * it, and renaming one changes what name() returns and what valueOf accepts.
 */
public enum ResultEntryOperation {
	/**
	 * Assessment Operation Error
	 */
	PRECHECK_OPERATION_ERROR("Assessment Operation Error"),
	/**
	 * 7MODE PRECHECKS
	 */
	PRECHECK_7MODE_REACHABLITY("7-Mode Reachablity"),
	/**
	 * From here to the end of the list the constants carry no doc comments, so each is identified
	 * only by its name and the label passed to the constructor. That label is what
	 * getSummaryDescription returns; for example, PRECHECK_7MODE_VERSION yields the text written
	 * beside it.
	 */
	PRECHECK_7MODE_VERSION("7-Mode Data ONTAP Version"),
	PRECHECK_7MODE_VFILER_EXISTANCE("7-Mode vFiler Existance"),
	PRECHECK_7MODE_VFILER_STATE("7-Mode vFiler State"),
	/**
	 * The volume group starts with a details-collection entry. It is followed by one entry per
	 * volume state or kind (traditional, offline, restricted and so on), so each kind is its own
	 * constant rather than one constant with a parameter.
	 */
	PRECHECK_7MODE_COLLECT_VOLUME_DETAILS("7-Mode Volume Details"),
	PRECHECK_7MODE_TRADITIONAL_VOLUME("Traditional Volume"),
	PRECHECK_7MODE_OFFLINE_VOLUME("Offline Volume"),
	PRECHECK_7MODE_RESTRICTED_VOLUME("Restricted Volume"),
	PRECHECK_7MODE_SNAPLOCK_VOLUME("Snaplock Volume"),
	PRECHECK_7MODE_UNKNOWN_VOLUME("Unknown Volume"),
	PRECHECK_7MODE_INCONSISTENT_VOLUME("Inconsistent Volume"),
	PRECHECK_7MODE_FLEXCACHE_VOLUME("FlexCache Volume"),
	PRECHECK_7MODE_DIR_CONVERSION("Non-Unicode Directory Conversion"),
	/**
	 * An options-collection entry comes first, then one constant per individual volume option,
	 * mirroring the details-then-kinds layout of the volume group above.
	 */
	PRECHECK_7MODE_COLLECT_VOLUME_OPTIONS("7-Mode Volume Options"),
	PRECHECK_7MODE_NOI2P_VOLUME_OPTION("no_i2p Option"),
	PRECHECK_7MODE_NVFAIL_VOLUME_OPTION("nvfail Option"),
	PRECHECK_7MODE_SVO_VOLUME_OPTION("svo Option"),
	PRECHECK_7MODE_32BIT_VOLUMES("32-bit Volumes"),
	PRECHECK_7MODE_32BIT_SNAPSHOT_VOLUMES("32-bit Snapshots"),
	PRECHECK_7MODE_COMPRESSION_VOLUME("Deduplication or Compression"),
	PRECHECK_7MODE_QUOTA_QTREE_COMMA("Unsupported Quota Entries"),
	PRECHECK_7MODE_QTREE_OWNING_VFILER("Qtree Owning vFiler Unit"),
	PRECHECK_7MODE_QSM("Qtree SnapMirror"),
	PRECHECK_7MODE_SNAPVAULT("SnapVault Relationships"),
	PRECHECK_7MODE_QTREE_INFO("Qtree Information"),
	PRECHECK_7MODE_FLEXCLONE_VOLUME("FlexClone Volumes"),
	PRECHECK_7MODE_CIFS_SYMLINK("CIFS Symlink"),
	PRECHECK_7MODE_CIFS_SHARE_BOUNDARY("CIFS Share Symlink Boundary"),
	PRECHECK_7MODE_CIFS_LM_COMPATIBILITY_LEVEL("CIFS LM Authentication"),
	PRECHECK_7MODE_CIFS_SHARE_FORCEGROUP("CIFS Share Forcegroup Attribute"),
	PRECHECK_7MODE_CIFS_SHARE_UNIX_USERS_GROUPS_ACLS("CIFS Share UNIX users or groups ACLs"),
	PRECHECK_7MODE_CIFS_SHARE_ACLS_UNIX_PERMISSIONS("CIFS Share ACLs with UNIX permissions"),
	PRECHECK_7MODE_CIFS_SHARE_MAXUSERS("CIFS Share Maxusers Attribute"),
	/**
	 * CDOT-prefixed entries sit inside the run of 7MODE CIFS entries, here and further down at
	 * NETBIOS_ALIASES and RESTRICT_ANONYMOUS. Prefixes therefore do not keep groups contiguous,
	 * and selecting constants by prefix picks a different set than selecting a range by position
	 * in values().
	 */
	PRECHECK_CDOT_CIFS_SLAG_VOLUME("Volumes with Storage Level Access Guard"),
	PRECHECK_CDOT_CIFS_SLAG_QTREE("Qtrees with Storage Level Access Guard"),
	PRECHECK_CDOT_CIFS_CHARMAP("Volumes with character mapping"),
	PRECHECK_CDOT_CIFS_VSCAN("Virus Scan"),
	PRECHECK_7MODE_CIFS_AUTHENTICATION("CIFS Server Authentication method"),
	PRECHECK_7MODE_CIFS_WIDELINK_ENTRIES("CIFS Widelink Entries with Qtrees"),
	PRECHECK_7MODE_CIFS_USERMAP_ENTRIES("CIFS Usermap Entries with Unsupported configuration"),
	PRECHECK_CDOT_CIFS_NETBIOS_ALIASES("NetBIOS Aliases"),
	PRECHECK_7MODE_CIFS_HOMEDIR_PATHS("CIFS Home directory paths"),
	PRECHECK_7MODE_CIFS_SHARE_ACCESS_RESTRICTION("CIFS Share Access Restriction"),
	PRECHECK_7MODE_CIFS_SMB_SIGNING("CIFS SMB Signing"),
	PRECHECK_CDOT_CIFS_RESTRICT_ANONYMOUS("CIFS Restrict Anonymous"),
	PRECHECK_7MODE_CIFS_GPO("CIFS GPO Settings"),
	PRECHECK_7MODE_CIFS_BYPASS_TRAVERSE("CIFS Bypass Traverse Check"),
	PRECHECK_7MODE_CIFS_NFS_ROOT_ACCESS("CIFS Ignore ACL for NFS root Access"),
	PRECHECK_7MODE_CIFS_PERM_CHECK("CIFS Permission Check"),
	PRECHECK_7MODE_CIFS_PERM_CHECK_GID("CIFS Group Permission Check"),
	PRECHECK_7MODE_CIFS_UNIX_SECURITY("CIFS Preserve UNIX Security"),
	PRECHECK_7MODE_CIFS_SAVE_CASE("CIFS Save Case"),
	PRECHECK_7MODE_CIFS_SCOPE("CIFS Scope"),
	PRECHECK_7MODE_CIFS_SMB2_CLIENT("CIFS SMB2 Client"),
	PRECHECK_7MODE_CIFS_PASSWD_PERIODIC_CHANGE("CIFS Server Password Change"),
	PRECHECK_7MODE_CIFS_LDAP_USERMAP_LOOKUP("LDAP asymmetric Usermap Lookup"),
	PRECHECK_7MODE_CIFS_SEARCH_DOMAINS("CIFS Search Domains"),
	PRECHECK_7MODE_CIFS_AUDIT_MGMT_EVENTS("CIFS Audit Management Events"),
	PRECHECK_7MODE_CIFS_AUDIT_LIVEVIEW("CIFS Audit Liveview"),
	PRECHECK_7MODE_CIFS_HOMEDIRS_ADMIN("Adminsitrator Home directories Access"),
	PRECHECK_7MODE_CIFS_GUEST_ACCOUNT("CIFS Guest Account"),
	PRECHECK_7MODE_CIFS_FPOLICY("CIFS FPolicy"),
	PRECHECK_7MODE_CIFS_PROTOCOL("CIFS Protocol"),
	PRECHECK_7MODE_CIFS_LICENSE("CIFS License"),
	PRECHECK_7MODE_CIFS_SERVER_CONFIG("CIFS Server Configuration"),
	PRECHECK_7MODE_CIFS_SERVER_STATUS("CIFS Server Status"),
	PRECHECK_7MODE_CIFS_SMB_BRANCHCACHE("CIFS BranchCache"),
	PRECHECK_7MODE_CIFS_IPV6("CIFS over IPv6"),
	PRECHECK_7MODE_CIFS_AUDIT_NFS_FILE("Filter file for NFS Auditing"),
	PRECHECK_7MODE_CIFS_NFS_AUDIT("NFS Audit"),
	PRECHECK_7MODE_CIFS_AUDIT_LOGON_EVENTS("CIFS Audit Logon Events"),
	PRECHECK_7MODE_CIFS_AUDIT_FILEACCESS("CIFS Audit File Access Events"),
	PRECHECK_7MODE_CIFS_NETBIOS_OVER_TCP("NetBIOS over TCP"),
	PRECHECK_7MODE_CIFS_DUP_DETECTION("Duplicate CIFS sessions detection"),
	PRECHECK_7MODE_CIFS_PER_CLIENT_STAT("CIFS per client statistics"),
	PRECHECK_7MODE_CIFS_MAX_MPX("Maximum number of CIFS requests per TCP connection"),
	PRECHECK_7MODE_CIFS_ADMIN_PRIV_MAP("Default mapping of users with NT administrative privilege"),
	/**
	 * This constant has neither the 7MODE nor the CDOT prefix, so a filter keyed on either prefix
	 * leaves it out even though it sits among the CIFS checks.
	 */
	PRECHECK_CIFS_FILE_SYSTEM_SECTOR_SIZE("CIFS File System Sector Size"),
	/**
	 * The SAN entries run through the portset binding check. The entry after them has no SAN
	 * infix, so the SAN group ends there.
	 */
	PRECHECK_7MODE_SAN_LUN_PRESENT("SAN LUNs Present"),
	PRECHECK_7MODE_SAN_LUN_SHARE("LUN shared over NFS"),
	PRECHECK_7MODE_SAN_LUN_OSTYPE("LUN OS Types"),
	PRECHECK_7MODE_SAN_LUNCLONE("LUN clone backed by a snapshot"),
	PRECHECK_7MODE_SAN_PORTSET_BIND("Igroups bound to porset"),
	PRECHECK_7MODE_SNAPMANAGER_PRODUCT_USERS("Connected hosts running SnapDrive or SnapManager products"),
	PRECHECK_7MODE_METROCLUSTER_CONFIGURATION("Metro Cluster Configuration"),
	PRECHECK_7MODE_METROCLUSTER_SUBNET("Partner Node with a different subnet"),
	PRECHECK_7MODE_METROCLUSTER_PREFERRED_PORT("Configured preferred port to carry traffic"),
	PRECHECK_7MODE_METROCLUSTER_UNMIRRORED_AGGR("Unmirrored aggregate check"),
	/**
	 * Only the entries from here through PRECHECK_7MODE_SCON_IP_OPTIONS carry the SCON infix. The
	 * DPG run begins with the constant immediately after them.
	 */
	PRECHECK_7MODE_SCON_IP_V6("IP V6"),
	PRECHECK_7MODE_SCON_IP_IPSEC("IP IPSec"),
	PRECHECK_7MODE_SCON_RIP_STATUS("RIP Status"),
	PRECHECK_7MODE_SCON_VIRTUAL_LAN("Virtual LAN"),
	PRECHECK_7MODE_SCON_INTERFACE_GROUPS("Interface Groups"),
	PRECHECK_7MODE_SCON_VLAN_IFGROUP("VLAN Ifgroup"),
	PRECHECK_7MODE_SCON_VIRTUAL_IP("Virutal IP"),
	PRECHECK_7MODE_SCON_GVRP_CHECK("GVRP Check"),
	PRECHECK_7MODE_SCON_RTFO_CHECK("RTFO Check"),
	PRECHECK_7MODE_SCON_IFGRPS_SECOND_LEVEL_CHECK("Ifgrps Second Level Check"),
	PRECHECK_7MODE_SCON_TFTP_CHECK("TFTP Check"),
	PRECHECK_7MODE_SCON_SFTP_CHECK("SFTP Check"),
	PRECHECK_7MODE_SCON_IP_OPTIONS("7-Mode IP Options"),
	/**
	 * The DPG entries run through PRECHECK_7MODE_DPG_SNAPMIRROR_CONFIG_ARG, with each one naming a
	 * separate replication setting or check.
	 */
	PRECHECK_7MODE_DPG_REPLICATION_THROTTLE("Replication Throttle"),
	PRECHECK_7MODE_DPG_SNAPMIRROR_WINDOW_SIZE("SnapMirror Window Size"),
	PRECHECK_7MODE_DPG_SNAPMIRROR_CHECK_IP("SnapMirror Check IP"),
	PRECHECK_7MODE_DPG_SNAPMIRROR_DELAYED_ACKS("SnapMirror Delayed Acks"),
	PRECHECK_7MODE_DPG_SNAPMIRROR_VOLUME_LOCAL_NWK_BYPASS("SnapMirror Volume Local NWK Bypass"),
	PRECHECK_7MODE_DPG_SNAPMIRROR("SnapMirror Check"),
	PRECHECK_7MODE_DPG_SNAPMIRROR_LICENSE("SnapMirror License Check"),
	PRECHECK_7MODE_DPG_SNAPVAULT("SnapVault Check"),
	PRECHECK_7MODE_DPG_NDMP_CHECK("NDMP Check"),
	PRECHECK_7MODE_DPG_SNAPMIRROR_CONF_FILE_PARSE("SnapMirror Conf File Parsing"),
	PRECHECK_7MODE_DPG_SNAPMIRROR_CONFIG_ARG("SnapMirror Config Arg Check"),
	/**
	 * This constant lacks the DPG infix although it directly follows that run, so grouping by
	 * infix and grouping by position disagree for it.
	 */
	PRECHECK_7MODE_SNAPMIRROR_SYNC_SCHEDULE("SnapMirror Sync Schedule"),
	/**
	 * The NFS group starts here and runs through PRECHECK_7MODE_NFS_PER_CLIENT_STATISTICS. The RPC
	 * service port checks come in TCP and UDP pairs, one constant per protocol, so each pair needs
	 * two entries whenever a port check is added.
	 */
	PRECHECK_7MODE_NFS_LICENSE("NFS License"),
	PRECHECK_7MODE_NFS_ALLOW_PROTOCOL("NFS Protocol"),
	PRECHECK_7MODE_NFS_NETGROUP_STRICT("Netgroup strict verification"),
	PRECHECK_7MODE_NFS_SUBDOMAIN("NFS Subdomains"),
	PRECHECK_7MODE_NFS_SUBVOLUME_EXPORTS("NFS Sub volume exports"),
	PRECHECK_7MODE_NFS_SUB_DIRECTORY_EXPORTS("NFS Sub Directory/File Level exports"),
	PRECHECK_7MODE_NFS_EXPORTS_NEGATION("NFS Exports with Negation"),
	PRECHECK_7MODE_NFS_EXPORTS_SECURITY_STYLE("NFS Exports Security styles"),
	PRECHECK_7MODE_NFS_EXPORTS("NFS Exports"),
	PRECHECK_7MODE_NFS_EXPORTS_ACTUAL_PATH("NFS Exports with Actual Paths"),
	PRECHECK_7MODE_NFS_NAMED_ATTRIBUTES("NFS Named Attributes"),
	PRECHECK_7MODE_NFS_SHOWMOUNT("NFS showmount"),
	PRECHECK_7MODE_NFS_EXPORTS_FENCING("NFS Exports Fencing"),
	PRECHECK_7MODE_NFS_V4_MAX_ACES("NFSv4 Maximum ACEs in ACL"),
	PRECHECK_7MODE_NFS_EXPORTS_ACCESS("NFS Exports Access Permissions"),
	PRECHECK_7MODE_NFS_WEB_NFS("NFS WebNFS"),
	PRECHECK_7MODE_NFS_PCNFSD("NFS PC-NFS protocol"),
	PRECHECK_7MODE_NFS_RPCSEC_TRACE("NFS Tracing"),
	PRECHECK_7MODE_NFS_AUTHSYS_EXTENDED_GROUPS("NFS Extended AUTH_SYS"),
	PRECHECK_7MODE_NFS_NLM_TRACE("NLM Tracing"),
	PRECHECK_7MODE_NFS_NLM_TCP_PORT("NLM RPC Service TCP Port"),
	PRECHECK_7MODE_NFS_NLM_UDP_PORT("NLM RPC Service UDP Port"),
	PRECHECK_7MODE_NFS_NSM_TCP_PORT("NSM RPC Service TCP Port"),
	PRECHECK_7MODE_NFS_NSM_UDP_PORT("NSM RPC Service UDP Port"),
	PRECHECK_7MODE_NFS_MOUNTD_TCP_PORT("MOUNTD RPC Service TCP Port"),
	PRECHECK_7MODE_NFS_MOUNTD_UDP_PORT("MOUNTD RPC Service UDP Port"),
	PRECHECK_7MODE_NFS_TX_FLOWCONTROL_HIGH_MARK("Tx flow control high watermark"),
	PRECHECK_7MODE_NFS_TX_FLOWCONTROL_LOW_MARK("Tx flow control low watermark"),
	PRECHECK_7MODE_NFS_MOUNTD_TRACE("Mount requests logging"),
	PRECHECK_7MODE_NFS_BAD_CLIENT_RESET_TIME("NFS Bad client Reset time"),
	PRECHECK_7MODE_NFS_V4_SECURE_CALLBACK("NFSv4 Secure Callback"),
	PRECHECK_7MODE_NFS_V4_ID_ALLOW_NUMERICS("NFSv4 Allow Numerics"),
	PRECHECK_7MODE_NFS_SENDQ_MAX("NFS Flow Control"),
	PRECHECK_7MODE_NFS_V3_DROP_CONN("NFS Connection Drop"),
	PRECHECK_7MODE_NFS_V2_ENABLE("NFSv2 Enable"),
	PRECHECK_7MODE_NFS_PERSISTENT_EXPORTS("NFS Persistent Exports"),
	PRECHECK_7MODE_NFS_EXPORTS_IPV6("NFS Exports with IPv6 Addresses"),
	PRECHECK_7MODE_NFS_UNEXPORTED_VOLUMES("Unexported Volumes"),
	PRECHECK_7MODE_NFS_QTREE_EXPORTS_BEHAVIOR_DIFFERENCE("NFS Qtree Exports Behavior Difference"),
	PRECHECK_7MODE_NFS_IPV6("NFS over IPv6"),
	PRECHECK_7MODE_NFS_V4_ID_DOMAIN("NFSv4 Domain ID"),
	PRECHECK_7MODE_NFS_PER_CLIENT_STATISTICS("NFS per Client Statistics"),
	/**
	 * The NS name-services entries close the list, running from database and config-file
	 * validation through the LDAP settings.
	 */
	PRECHECK_7MODE_NS_DATABASE_VALIDATION("Nameservices Database Validation"),
	PRECHECK_7MODE_NS_FILE_VALIDATION("Nameservices Config File Validation"),
	PRECHECK_7MODE_NS_GROUP_FILE_CACHE("NIS Group File Caching"),
	PRECHECK_7MODE_NS_NIS_GROUP_UPDATE_SCHEDULE("NIS Group Cache Update Schedule"),
	PRECHECK_7MODE_NS_NIS_SERVERS("NIS Servers"),
	PRECHECK_7MODE_NS_NIS_CONFIGURATION("NIS Configuration"),
	PRECHECK_7MODE_NS_NSSWITCH_CONFIGURATION("Nsswitch Configuration"),
	PRECHECK_7MODE_NS_NETGROUP_CONFIGURATION("Netgroup Configuration"),
	PRECHECK_7MODE_NS_DNS_CONFIGURATION("DNS Configuration"),
	PRECHECK_7MODE_NS_LDAP_MULTI_DN("LDAP Multi DN option"),
	PRECHECK_7MODE_NS_LDAP_USERMAP("LDAP Usermap"),
	PRECHECK_7MODE_NS_DNS_CACHE("DNS Cache"),
	PRECHECK_7MODE_NS_DYNAMIC_DNS("Dynamic DNS"),
	PRECHECK_7MODE_NS_NETGROUP_DOMAIN_SEARCH("Netgroup Domain Search"),
	PRECHECK_7MODE_NS_NIS_DOMAIN_NAME("Netgroup NIS Domain Name"),
	PRECHECK_7MODE_NS_NIS_SLAVE("NIS Slave"),
	PRECHECK_7MODE_NS_LDAP_SSL("LDAP SSL"),
	PRECHECK_7MODE_NS_LDAP_SEALING_SIGNING("LDAP Sealing and Signing"),
	PRECHECK_7MODE_NS_LDAP_CONFIGURATION("LDAP Configuration"),
	/**
	 * This semicolon ends the constant list and is required because a field, a constructor and a
	 * method follow it. A new constant must be placed before it, with a comma after the previous
	 * entry.
	 */
	PRECHECK_7MODE_NS_LDAP_PASSWD("LDAP Password");

	/**
	 * Holds the display label for one constant. Only the constructor assigns it within this type,
	 * and every constant passes a string literal, so it is never null. Each constant is a single
	 * shared instance, so the value is the same wherever that constant is used.
	 */
	private String summary;

	/**
	 * Enum constructors are implicitly private, so this runs exactly once per constant during
	 * class initialization, using the string written beside each constant. No other code can
	 * create further instances.
	 */
	private ResultEntryOperation(String summary) {
		this.summary = summary;
	}

	/**
	 * Returns the label stored at construction unchanged; for example,
	 * PRECHECK_7MODE_NFS_V2_ENABLE gives "NFSv2 Enable". This differs from name(), which returns
	 * the constant identifier itself.
	 */
	public String getSummaryDescription() {
		return summary;
	}

}
