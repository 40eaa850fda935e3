/*
 * Holds fixed strings and numbers for NFS handling: the protocol name, export-policy names,
 * Kerberos vendor and state values, security flavors, export-rule defaults, batch sizes and status
 * labels for applying export rules, and option key strings. Every member is static and the private
 * constructor blocks instances, so callers read the values directly. The one filled-in structure
 * is OPTION_NFS_7TOC_MAP, which the static block populates once, at class initialization, pairing
 * dotted option keys with shorter hyphenated names. A caller passes one of the OPTION_ constants
 * as the key to get its counterpart name.
 */
package com.soltevo.transition.common.constants;

import java.util.Hashtable;
import java.util.Map;

/**
 <P>
 A list of the options and associated data related to the NFS protocol.
 
 */
public final class NfsConstants {

	private NfsConstants() {
		/*
		 Hiding the default public constructor.
		 
		 */
	}

	public static final String PROTOCOL_NAME = "nfs";
	
	/**
	 * The vendor values pair with UNIX_KDC_STRING and MSAD_KDC_STRING below by name prefix only;
	 * nothing in this class links them.
	 */
	public static final String UNIX_KDC_VENDOR = "other"; 
	public static final String MSAD_KDC_VENDOR = "microsoft";
	
	public static final String UNIX_KDC_STRING = "Unix Kerberos";
	public static final String MSAD_KDC_STRING = "Microsoft AD Kerberos";
	
	public static final String DEFAULT_VSERVER_EXPORT_POLICY = "default";

	/**
     * The name of the readonly transition export policy.
     */
	public static final String READONLY_TRANSITION_EXPORT_POLICY = "transition_readonly";
	
	/**
     * The name of the noaccess transition export policy.
     */
	public static final String NOACCESS_TRANSITION_EXPORT_POLICY = "transition_noaccess";

	/**
     * The name of the default transition export policy.
     */
	public static final String DEFAULT_TRANSITION_EXPORT_POLICY = "transition_exportpolicy";
	
	/**
	 * Kerberos state uses enabled and disabled, while the option switches further down use on and
	 * off, so the two sets of strings do not match each other.
	 */
	public static final String KERBEROS_ENABLED = "enabled";
	public static final String KERBEROS_DISABLED = "disabled";

	public static final String VOL_DIR = "/vol";
	/**
	 * Octal mode string: 0777 grants read, write and execute to owner, group and others.
	 */
	public static final String VOL_DIR_PERMISSIONS = "0777";
	
	// Option values
	public static final String OPTION_ON = "on";
	public static final String OPTION_OFF = "off";
	
	//Constants for Counts
	public static final int NFS_MAX_ACES_CMODE_MINVALUE = 192;
	
	//Constants for batch size for applying export rules
	public static final Integer[] EXPORT_RULES_APPLY_BATCH_SIZES = {50,20,5,1};
	
	/**
	 * Status values for an export-rule apply, stored as distinct upper-case strings, so a plain
	 * equals comparison tells them apart.
	 */
	public static final String EXPORT_RULE_APPLY_NEW = "NEW";
	public static final String EXPORT_RULE_APPLY_SUCESS = "SUCCESS";
	public static final String EXPORT_RULE_APPLY_TIMEOUT = "TIMEOUT";
	public static final String EXPORT_RULE_APPLY_FAILED = "FAILED";
	//Limit on number on qtree we export per session
	public static final int SESSION_EXPORTED_QTREES_LIMIT = 1000;
		
	
	/**
	 * SECURITY_FLAVOR_ANY and DEFAULT_PROTOCOL hold the same string, any, so the bare value cannot
	 * show which of the two a setting came from.
	 */
	public static final String SECURITY_FLAVOR_NEVER = "never";
	
	public static final String SECURITY_FLAVOR_NONE = "none";
	
	public static final String SECURITY_FLAVOR_SYS = "sys";
	
	public static final String SECURITY_FLAVOR_ANY = "any";
	
	/**
	 * CIDR block with prefix length 0, which covers every IPv4 address.
	 */
	public static final String CLIENTMATCH_EVERYONE = "0.0.0.0/0";
	
	public static final String DEFAULT_ANON = "65534";
	
	public static final String DEFAULT_OWNERSHIP_MODE = "restricted";
	
	public static final String DEFAULT_OPERATION_NTFS_VOLUME = "fail";
	
	public static final String DEFAULT_PROTOCOL = "any";
	
	public static final String DEFAULT_NFSV4_ID_DOMAIN_CLUSTER = "defaultv4iddomain.com";
	
	// Commonly used option key strings.
	public static final String OPTION_NFS_NETGROUP_STRICT = "nfs.netgroup.strict";
	/**
	 * Holds the same string as OPTION_NFSV4_ACL_MAX_ACES, so either name reaches the same entry in
	 * OPTION_NFS_7TOC_MAP.
	 */
	public static final String OPTION_NFS_V4_ACL_MAX_ACES = "nfs.v4.acl.max.aces";
	public static final String OPTION_NFS_UDP_XFERSIZE = "nfs.udp.xfersize";
	public static final String OPTION_NFSV4_ID_DOMAIN = "nfs.v4.id.domain";
	public static final String OPTION_NFSV4_ACL_MAX_ACES = "nfs.v4.acl.max.aces";
	public static final String OPTION_NFS_TCP_XFERSIZE= "nfs.tcp.xfersize";
	public static final String OPTION_NFS_RPCSEC_CTX_HIGH = "nfs.rpcsec.ctx.high";
	public static final String OPTION_NFS_RPCSEC_CTX_IDLE = "nfs.rpcsec.ctx.idle";
	public static final String OPTION_NFS_RESPONSE_TRIGGER = "nfs.response.trigger";
	public static final String OPTION_WAFL_DEFAULT_NT_USER = "wafl.default_nt_user";
	public static final String OPTION_NFS_MOUNT_ROOTONLY = "nfs.mount_rootonly";
	public static final String OPTION_NFS_TCP_ENABLE = "nfs.tcp.enable";
	public static final String OPTION_NFS_UDP_ENABLE = "nfs.udp.enable";
	public static final String OPTION_NFS_RESPONSE_TRACE = "nfs.response.trace";
	public static final String OPTION_NFSV4_READ_DELEGATION = "nfs.v4.read_delegation";
	public static final String OPTION_NFSV4_WRITE_DELEGATION = "nfs.v4.write_delegation";
	public static final String OPTION_NFSV4_ACL_ENABLE = "nfs.v4.acl.enable";
	public static final String OPTION_NFS_VSTORAGE_ENABLE = "nfs.vstorage.enable";
	public static final String OPTION_NFSV3_ENABLE = "nfs.v3.enable";
	public static final String OPTION_NFSV4_ENABLE = "nfs.v4.enable";
	public static final String OPTION_NFSV4_SNAPSHOT_ACTIVE_FSID_ENABLE = "nfs.v4.snapshot.active.fsid.enable";
    /**
     * These two values contain no dots and are not keys of OPTION_NFS_7TOC_MAP.
     */
    public static final String OPTION_PNFS_7MODE= "pcnf";
	public static final String OPTION_PNFS_CMODE= "v4.1-pnfs";
	

	/**
	 * These three options and OPTION_NFS_NETGROUP_STRICT are not put into OPTION_NFS_7TOC_MAP, so
	 * looking them up returns null.
	 */
	public static final String OPTION_NFSV3_DROP_CONN_RETRANSMIT = "nfs.v3.drop.conn.retransmit";
	public static final String OPTION_NFSV4_BAD_CLIENT_RESET_TIME = "nfs.v4.bad_client_reset_time";
	public static final String OPTION_NFSV4_SECURE_CALLBACK = "nfs.v4.secure.callback";
	
	/**
	 * Hashtable is synchronized and rejects null keys and values, so get(null) throws
	 * NullPointerException instead of returning null.
	 */
	public static final Map<String, String> OPTION_NFS_7TOC_MAP = new Hashtable<String, String>();
	
	static {
		//options mapping
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_UDP_XFERSIZE,"udp-max-xfer-size");
		// For example, get("nfs.v4.id.domain") returns v4-id-domain.
		OPTION_NFS_7TOC_MAP.put(OPTION_NFSV4_ID_DOMAIN,"v4-id-domain");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFSV4_ACL_MAX_ACES,"v4-acl-max-aces");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_TCP_XFERSIZE,"tcp-max-xfer-size");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_RPCSEC_CTX_HIGH,"rpcsec-ctx-high");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_RPCSEC_CTX_IDLE,"rpcsec-ctx-idle");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_RESPONSE_TRIGGER,"trigger");
		OPTION_NFS_7TOC_MAP.put(OPTION_WAFL_DEFAULT_NT_USER,"default-win-user");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_MOUNT_ROOTONLY,"mount-rootonly");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_TCP_ENABLE,"tcp");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_UDP_ENABLE,"udp");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_RESPONSE_TRACE,"trace-enabled");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFSV4_READ_DELEGATION,"v4.0-read-delegation");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFSV4_WRITE_DELEGATION,"v4.0-write-delegation");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFSV4_ACL_ENABLE,"v4.0-acl");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFS_VSTORAGE_ENABLE,"vstorage");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFSV3_ENABLE,"v3");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFSV4_ENABLE,"v4.0");
		OPTION_NFS_7TOC_MAP.put(OPTION_NFSV4_SNAPSHOT_ACTIVE_FSID_ENABLE,"v4-fsid-change");
		
	}
}
