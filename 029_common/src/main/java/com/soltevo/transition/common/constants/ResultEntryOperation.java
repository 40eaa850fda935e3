/*
 * Each constant in ResultEntryOperation stands for one precheck or dpg check and carries a fixed,
 * human-readable summary label. The constructor stores the label once, when the enum class
 * initializes, and getSummaryDescription hands it back unchanged. Constants are grouped by area
 * (general, CIFS, SAN, MetroCluster, Scon, DPG, NFS and name services), but the grouping exists
 * only in the source layout and comments. Declaration order sets each constant's ordinal() and the
 * order of values(), so moving a constant changes both.
 */
package com.soltevo.transition.common.constants;

/**
 * This enum stores the summaries of the entities checked when the user runs
 * the prechecks and dpgs. To add the summary for any precheck or dpg, define
 * the enum constant and give it its summary.
 */

@SuppressWarnings("serial")
public enum ResultEntryOperation {

	//
	// Precheck Summary constants
	//
	PRECHECK_7MODE_REACHABLITY("7-Mode Reachablity"), PRECHECK_7MODE_VERSION(
			"7-Mode Data ONTAP Version"), PRECHECK_7MODE_VFILER_EXISTANCE(
			"7-Mode vFiler Existance"), PRECHECK_7MODE_VFILER_STATE(
			"7-Mode vFiler State"), PRECHECK_7MODE_COLLECT_VOLUME_DETAILS(
			"7-Mode Volume Details"), PRECHECK_7MODE_TRADITIONAL_VOLUME(
			"Traditional Volume"), PRECHECK_7MODE_OFFLINE_VOLUME(
			"Offline Volume"), PRECHECK_7MODE_RESTRICTED_VOLUME(
			"Restricted Volume"), PRECHECK_7MODE_SNAPLOCK_VOLUME(
			"Snaplock Volume"), PRECHECK_7MODE_FLEXCACHE_VOLUME(
			"FlexCache Volume"), PRECHECK_7MODE_DIR_CONVERSION(
			"Non-Unicode Direcotry Conversion"), PRECHECK_7MODE_COLLECT_VOLUME_OPTIONS(
			"7-Mode Volume Options"), PRECHECK_7MODE_NOI2P_VOLUME_OPTION(
			"no_i2p Option"), PRECHECK_7MODE_NVFAIL_VOLUME_OPTION(
			"nvfail Option"), PRECHECK_7MODE_SVO_VOLUME_OPTION("svo Option"), PRECHECK_7MODE_32BIT_VOLUMES(
			"32-bit Volumes"), PRECHECK_7MODE_32BIT_SNAPSHOT_VOLUMES(
			"32-bit Snapshots"),
	/**
	 * One constant covers both features named in its label, so a single result entry reports on
	 * deduplication and compression together.
	 */
	PRECHECK_7MODE_COMPRESSION_VOLUME("Deduplication or Compression"), PRECHECK_7MODE_QUOTA_QTREE_COMMA(
			"Unsupported Quota Entries"), PRECHECK_7MODE_QTREE_OWNING_VFILER(
			"Qtree Owning vFiler Unit"),
	/**
	 * The qtree- and SnapVault-related constants continue the same comma-separated list, and every
	 * constant passes exactly one string to the single constructor.
	 */
	PRECHECK_7MODE_QSM("Qtree SnapMirror"), PRECHECK_7MODE_SNAPVAULT(
			"SnapVault Relationships"), PRECHECK_7MODE_QTREE_INFO(
			"Qtree Information"), PRECHECK_7MODE_FLEXCLONE_VOLUME(
			"FlexClone Volumes"),
	/**
	 * The CIFS block mixes 7MODE and CDOT prefixes. The prefix is part of the constant name only,
	 * and the enum handles both kinds the same way in storage and lookup.
	 */
	PRECHECK_7MODE_CIFS_SYMLINK("CIFS Symlink"), PRECHECK_7MODE_CIFS_SHARE_BOUNDARY(
			"CIFS Share Symlink Boundary"), PRECHECK_7MODE_CIFS_LM_COMPATIBILITY_LEVEL(
			"CIFS LM Authentication"), PRECHECK_7MODE_CIFS_SHARE_FORCEGROUP(
			"CIFS Share Forcegroup Attribute"), PRECHECK_7MODE_CIFS_SHARE_UNIX_USERS_GROUPS_ACLS(
			"CIFS Share UNIX users or groups ACLs"), PRECHECK_7MODE_CIFS_SHARE_ACLS_UNIX_PERMISSIONS(
			"CIFS Share ACLs with UNIX permissions"), PRECHECK_7MODE_CIFS_SHARE_MAXUSERS(
			"CIFS Share Maxusers Attribute"), PRECHECK_CDOT_CIFS_SLAG_VOLUME(
			"Volumes with Storage Level Access Guard"), PRECHECK_CDOT_CIFS_SLAG_QTREE(
			"Qtrees with Storage Level Access Guard"), PRECHECK_CDOT_CIFS_CHARMAP(
			"Volumes with character mapping"), PRECHECK_CDOT_CIFS_VSCAN(
			"Virus Scan"), PRECHECK_7MODE_CIFS_AUTHENTICATION(
			"CIFS Server Authentication method"), PRECHECK_7MODE_CIFS_WIDELINK_ENTRIES(
			"CIFS Widelink Entries with Qtrees"), PRECHECK_7MODE_CIFS_USERMAP_ENTRIES(
			"CIFS Usermap Entries with Unsupported configuration"), PRECHECK_CDOT_CIFS_NETBIOS_ALIASES(
			"NetBIOS Aliases"),
	/**
	 * Nothing in the enum checks that summary labels are unique. A label alone is therefore not a
	 * reliable key back to a constant, and callers should hold on to the constant itself.
	 */
	PRECHECK_7MODE_CIFS_HOMEDIR_PATHS("CIFS Home directory paths"), PRECHECK_7MODE_CIFS_SHARE_ACCESS_RESTRICTION(
			"CIFS Share Access Restriction"), PRECHECK_7MODE_CIFS_SMB_SIGNING(
			"CIFS SMB Signing"), PRECHECK_CDOT_CIFS_RESTRICT_ANONYMOUS(
			"CIFS Restrict Anonymous"), PRECHECK_7MODE_CIFS_GPO(
			"CIFS GPO Settings"), PRECHECK_7MODE_CIFS_BYPASS_TRAVERSE(
			"CIFS Bypass Traverse Check"), PRECHECK_7MODE_CIFS_NFS_ROOT_ACCESS(
			"CIFS Ignore ACL for NFS root Access"), PRECHECK_7MODE_CIFS_PERM_CHECK(
			"CIFS Permission Check"), PRECHECK_7MODE_CIFS_PERM_CHECK_GID(
			"CIFS Group Permission Check"), PRECHECK_7MODE_CIFS_UNIX_SECURITY(
			"CIFS Preserve UNIX Security"), PRECHECK_7MODE_CIFS_SAVE_CASE(
			"CIFS Save Case"), PRECHECK_7MODE_CIFS_SCOPE("CIFS Scope"), PRECHECK_7MODE_CIFS_SMB2_CLIENT(
			"CIFS SMB2 Client"), PRECHECK_7MODE_CIFS_PASSWD_PERIODIC_CHANGE(
			"CIFS Server Password Change"), PRECHECK_7MODE_CIFS_LDAP_USERMAP_LOOKUP(
			"LDAP asymmetric Usermap Lookup"), PRECHECK_7MODE_CIFS_SEARCH_DOMAINS(
			"CIFS Search Domains"), PRECHECK_7MODE_CIFS_AUDIT_MGMT_EVENTS(
			"CIFS Audit Management Events"), PRECHECK_7MODE_CIFS_AUDIT_LIVEVIEW(
			"CIFS Audit Liveview"), PRECHECK_7MODE_CIFS_HOMEDIRS_ADMIN(
			"Adminsitrator Home directories Access"), PRECHECK_7MODE_CIFS_GUEST_ACCOUNT(
			"CIFS Guest Account"), PRECHECK_7MODE_CIFS_FPOLICY("CIFS FPolicy"), PRECHECK_7MODE_CIFS_PROTOCOL(
			"CIFS Protocol"), PRECHECK_7MODE_CIFS_LICENSE("CIFS License"), PRECHECK_7MODE_CIFS_SERVER_CONFIG(
			"CIFS Server Configuration"), PRECHECK_7MODE_CIFS_SERVER_STATUS(
			"CIFS Server Status"), PRECHECK_7MODE_CIFS_SMB_BRANCHCACHE(
			"CIFS BranchCache"), PRECHECK_7MODE_CIFS_IPV6("CIFS over IPv6"),
	/**
	 * These audit constants end the CIFS group with a trailing comma, because more constants
	 * follow after the blank lines below.
	 */
	PRECHECK_7MODE_CIFS_AUDIT_NFS_FILE("Filter file for NFS Auditing"), PRECHECK_7MODE_CIFS_NFS_AUDIT(
			"NFS Audit"), PRECHECK_7MODE_CIFS_AUDIT_LOGON_EVENTS(
			"CIFS Audit Logon Events"), PRECHECK_7MODE_CIFS_AUDIT_FILEACCESS(
			"CIFS Audit File Access Events"),

	

	// san general
	PRECHECK_7MODE_SAN_LUN_PRESENT("SAN LUNs Present"), PRECHECK_7MODE_SAN_LUN_SHARE(
			"LUN shared over NFS"), PRECHECK_7MODE_SAN_LUN_OSTYPE(
			"LUN OS Types"), PRECHECK_7MODE_SAN_LUNCLONE(
			"LUN clone backed by a snapshot"), PRECHECK_7MODE_SAN_PORTSET_BIND(
			"Igroups bound to porset"),

	// san cluster
	PRECHECK_7MODE_METROCLUSTER_CONFIGURATION("Metro Cluster Configuration"), PRECHECK_7MODE_METROCLUSTER_SUBNET(
			"Partner Node with a different subnet"), PRECHECK_7MODE_METROCLUSTER_PREFERRED_PORT(
			"Configured preferred port to carry traffic"),

	// Scon Constants
	PRECHECK_7MODE_SCON_IP_TCP_SACK("IP TCP Sack"), PRECHECK_7MODE_SCON_IP_TCP_NEWRENO(
			"IP TCP Newreno"), PRECHECK_7MODE_SCON_IP_PING_THROTTLE_ALARM_INTERVAL(
			"IP Ping Throttle Alarm Interval"), PRECHECK_7MODE_SCON_IP_V6(
			"IP V6"), PRECHECK_7MODE_SCON_IP_IPSEC("IP IPSec"), PRECHECK_7MODE_SCON_IP_DRD_PING_INTERVAL(
			"IP DRD Ping Interval"), PRECHECK_7MODE_SCON_IP_DRD_PING_RETRY(
			"IP DRD Ping Retry"), PRECHECK_7MODE_SCON_IP_FAST_PATH(
			"IP Fastpath"), PRECHECK_7MODE_SCON_IP_ICMP_IGNORE_REDIRECT(
			"IP ICMP Ignore Redirect"), PRECHECK_7MODE_SCON_IP_MATCH_ANY_IFADDR(
			"IP Match Any Ifaddr"), PRECHECK_7MODE_SCON_IP_PING_MTU_DISCOVERY(
			"IP Ping MTU Discovery"), PRECHECK_7MODE_SCON_RIP_STATUS(
			"RIP Status"), PRECHECK_7MODE_SCON_VIRTUAL_LAN("Virtual LAN"), PRECHECK_7MODE_SCON_INTERFACE_GROUPS(
			"Interface Groups"), PRECHECK_7MODE_SCON_VLAN_IFGROUP(
			"VLAN Ifgroup"), PRECHECK_7MODE_SCON_VIRTUAL_IP("Virutal IP"), PRECHECK_7MODE_SCON_GVRP_CHECK(
			"GVRP Check"), PRECHECK_7MODE_SCON_RTFO_CHECK("RTFO Check"), PRECHECK_7MODE_SCON_IFGRPS_SECOND_LEVEL_CHECK(
			"Ifgrps Second Level Check"), PRECHECK_7MODE_SCON_TFTP_CHECK(
			"TFTP Check"), PRECHECK_7MODE_SCON_SFTP_CHECK("SFTP Check"),

	//
	// DPG constants
	// dpg transition constants
	PRECHECK_7MODE_DPG_REPLICATION_THROTTLE("Replication Throttle"), PRECHECK_7MODE_DPG_SNAPMIRROR_WINDOW_SIZE(
			"SnapMirror Window Size"), PRECHECK_7MODE_DPG_SNAPMIRROR_CHECK_IP(
			"SnapMirror Check IP"), PRECHECK_7MODE_DPG_SNAPMIRROR_DELAYED_ACKS(
			"SnapMirror Delayed Acks"), PRECHECK_7MODE_DPG_SNAPMIRROR_VOLUME_LOCAL_NWK_BYPASS(
			"SnapMirror Volume Local NWK Bypass"), PRECHECK_7MODE_DPG_SNAPMIRROR(
			"SnapMirror Check"), PRECHECK_7MODE_DPG_SNAPMIRROR_LICENSE(
			"SnapMirror License Check"), PRECHECK_7MODE_DPG_SNAPVAULT(
			"SnapVault Check"), PRECHECK_7MODE_DPG_NDMP_CHECK("NDMP Check"), PRECHECK_7MODE_DPG_SNAPMIRROR_CONF_FILE_PARSE(
			"SnapMirror Conf File Parsing"), PRECHECK_7MODE_DPG_SNAPMIRROR_CONFIG_ARG(
			"SnapMirror Config Arg Check"),

	/**
	 * This constant comes right after the DPG group but has no DPG segment in its name. Its place
	 * in the list affects only its ordinal and its position in values().
	 */
	PRECHECK_7MODE_SNAPMIRROR_SYNC_SCHEDULE("SnapMirror Sync Schedule"),

	// NFS Prechecks
	PRECHECK_7MODE_NFS_LICENSE("NFS License"), PRECHECK_7MODE_NFS_ALLOW_PROTOCOL(
			"NFS Protocol"), PRECHECK_7MODE_NFS_NETGROUP_STRICT(
			"Netgroup strict verification"), PRECHECK_7MODE_NFS_SUBDOMAIN(
			"NFS Subdomains"), PRECHECK_7MODE_NFS_SUBVOLUME_EXPORTS(
			"NFS Sub volume exports"), PRECHECK_7MODE_NFS_SUB_DIRECTORY_EXPORTS(
			"NFS Sub Directory/File Level exports"), PRECHECK_7MODE_NFS_EXPORTS_NEGATION(
			"NFS Exports with Negation"), PRECHECK_7MODE_NFS_EXPORTS_SECURITY_STYLE(
			"NFS Exports Security styles"), PRECHECK_7MODE_NFS_EXPORTS(
			"NFS Exports"), PRECHECK_7MODE_NFS_EXPORTS_ACTUAL_PATH(
			"NFS Exports with Actual Paths"), PRECHECK_7MODE_NFS_NAMED_ATTRIBUTES(
			"NFS Named Attributes"), PRECHECK_7MODE_NFS_SHOWMOUNT(
			"NFS showmount"), PRECHECK_7MODE_NFS_EXPORTS_FENCING(
			"NFS Exports Fencing"), PRECHECK_7MODE_NFS_V4_MAX_ACES(
			"NFSv4 Maximum ACEs in ACL"), PRECHECK_7MODE_NFS_EXPORTS_ACCESS(
			"NFS Exports Access Permissions"), PRECHECK_7MODE_NFS_WEB_NFS(
			"NFS WebNFS"), PRECHECK_7MODE_NFS_PCNFSD("NFS PC-NFS protocol"), PRECHECK_7MODE_NFS_RPCSEC_TRACE(
			"NFS Tracing"), PRECHECK_7MODE_NFS_AUTHSYS_EXTENDED_GROUPS(
			"NFS Extended AUTH_SYS"), PRECHECK_7MODE_NFS_NLM_TRACE(
			"NLM Tracing"), PRECHECK_7MODE_NFS_NLM_TCP_PORT(
			"NLM RPC Service TCP Port"), PRECHECK_7MODE_NFS_NLM_UDP_PORT(
			"NLM RPC Service UDP Port"), PRECHECK_7MODE_NFS_NSM_TCP_PORT(
			"NSM RPC Service TCP Port"), PRECHECK_7MODE_NFS_NSM_UDP_PORT(
			"NSM RPC Service UDP Port"), PRECHECK_7MODE_NFS_MOUNTD_TCP_PORT(
			"MOUNTD RPC Service TCP Port"), PRECHECK_7MODE_NFS_MOUNTD_UDP_PORT(
			"MOUNTD RPC Service UDP Port"), PRECHECK_7MODE_NFS_TX_FLOWCONTROL_HIGH_MARK(
			"Tx flow control high watermark"), PRECHECK_7MODE_NFS_TX_FLOWCONTROL_LOW_MARK(
			"Tx flow control low watermark"), PRECHECK_7MODE_NFS_MOUNTD_TRACE(
			"Mount requests logging"), PRECHECK_7MODE_NFS_BAD_CLIENT_RESET_TIME(
			"NFS Bad client Reset time"), PRECHECK_7MODE_NFS_V4_SECURE_CALLBACK(
			"NFSv4 Secure Callback"), PRECHECK_7MODE_NFS_V4_ID_ALLOW_NUMERICS(
			"NFSv4 Allow Numerics"), PRECHECK_7MODE_NFS_SENDQ_MAX(
			"NFS Flow Control"), PRECHECK_7MODE_NFS_V3_DROP_CONN(
			"NFS Connection Drop"), PRECHECK_7MODE_NFS_V2_ENABLE(
			"NFSv2 Enable"), PRECHECK_7MODE_NFS_PERSISTENT_EXPORTS(
			"NFS Persistent Exports"), PRECHECK_7MODE_NFS_EXPORTS_IPV6(
			"NFS Exports with IPv6 Addresses"), PRECHECK_7MODE_NFS_UNEXPORTED_VOLUMES(
			"Unexported Volumes"), PRECHECK_7MODE_NFS_QTREE_EXPORTS_BEHAVIOR_DIFFERENCE(
			"NFS Qtree Exports Behavior Difference"), 
	
	/**
	 * The NFS group continues here after a blank line, and the comma ending the previous line
	 * keeps it in the same constant list.
	 */
	PRECHECK_7MODE_NFS_IPV6(
			"NFS over IPv6"), PRECHECK_7MODE_NFS_V4_ID_DOMAIN(
			"NFSv4 Domain ID"), PRECHECK_7MODE_NFS_PER_CLIENT_STATISTICS(
			"NFS per Client Statistics"),
	
	//NS Prechecks
	PRECHECK_7MODE_NS_DATABASE_VALIDATION("Nameservices Database Validation"),
	/**
	 * From here on each constant sits on its own line. Adding one means writing the name, its
	 * label in parentheses, and a comma.
	 */
	PRECHECK_7MODE_NS_FILE_VALIDATION("Nameservices Config File Validation"),
	/**
	 * Where a constant goes within this name-services block changes only ordinal() and values()
	 * order, not the label it returns.
	 */
	PRECHECK_7MODE_NS_GROUP_FILE_CACHE("NIS Group File Caching"),
	/**
	 * The label is a fixed literal, so every call to getSummaryDescription on this constant
	 * returns the same text.
	 */
	PRECHECK_7MODE_NS_NIS_GROUP_UPDATE_SCHEDULE("NIS Group Cache Update Schedule"),
	/**
	 * The trailing space after the comma is whitespace only and has no effect.
	 */
	PRECHECK_7MODE_NS_NIS_SERVERS("NIS Servers"), 
	PRECHECK_7MODE_NS_NIS_CONFIGURATION("NIS Configuration"),
	/**
	 * Each label is written in display form, ready for output with no formatting step in this
	 * enum.
	 */
	PRECHECK_7MODE_NS_NSSWITCH_CONFIGURATION("Nsswitch Configuration"),
	PRECHECK_7MODE_NS_NETGROUP_CONFIGURATION("Netgroup Configuration"),
		/**
		 * The extra indentation is cosmetic. This constant is still part of the same list and is
		 * initialized in declaration order like the others.
		 */
		PRECHECK_7MODE_NS_DNS_CONFIGURATION("DNS Configuration"),
	PRECHECK_7MODE_NS_LDAP_MULTI_DN("LDAP Multi DN option"),
	PRECHECK_7MODE_NS_LDAP_USERMAP("LDAP Usermap"),
	PRECHECK_7MODE_NS_DNS_CACHE("DNS Cache"),
	/**
	 * The blank line after this constant is cosmetic, and the list continues below it.
	 */
	PRECHECK_7MODE_NS_DYNAMIC_DNS("Dynamic DNS"),
	
	/**
	 * Netgroup lookup checks are listed in the name-services block even though their labels begin
	 * with "Netgroup".
	 */
	PRECHECK_7MODE_NS_NETGROUP_DOMAIN_SEARCH("Netgroup Domain Search"),
	/**
	 * getSummaryDescription returns this label exactly as written, so the displayed text follows
	 * the literal rather than the constant name.
	 */
	PRECHECK_7MODE_NS_NIS_DOMAIN_NAME("Netgroup NIS Domain Name"),
	/**
	 * NIS checks are spread through this block rather than kept together. Order here matters only
	 * for ordinal() and values().
	 */
	PRECHECK_7MODE_NS_NIS_SLAVE("NIS Slave"),
	
	
	/**
	 * LDAP constants appear both earlier in this block and here. Grouping has no effect on
	 * behaviour.
	 */
	PRECHECK_7MODE_NS_LDAP_SSL("LDAP SSL"),
	/**
	 * This is the last constant. A new one added after it must come before the semicolon that ends
	 * the constant list.
	 */
	PRECHECK_7MODE_NS_LDAP_PASSWD("LDAP Password"),
	

	

	/**
	 * The lone semicolon closes the constant list. Java requires it because a field, a constructor
	 * and a method follow, and the trailing comma before it is legal.
	 */
	;

	/**
	 * Only the constructor assigns this field, and no method in this enum changes it later. Each
	 * constant therefore keeps the label it was declared with.
	 */
	private String summary;

	/**
	 * An enum constructor is implicitly private. Java calls it once per constant, in declaration
	 * order, while the enum class initializes, so it cannot be used to create further instances.
	 */
	ResultEntryOperation(String summary) {
		// The argument is stored as given, with no trimming or checking. Every constant passes a
		// non-null literal, so the field is non-null for all the constants declared above.
		this.summary = summary;
	}

	/**
	 * Returns the label stored by the constructor. For example, PRECHECK_7MODE_NFS_V2_ENABLE gives
	 * "NFSv2 Enable".
	 */
	public String getSummaryDescription() {
		// No computation or lookup happens here. The call costs the same for every constant and
		// never fails for the constants declared in this enum.
		return this.summary;
	}

}
