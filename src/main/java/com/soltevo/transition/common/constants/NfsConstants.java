/*
 * Constants for NFS transition: the protocol name, Kerberos KDC vendor values and their display
 * labels, export policy names, export-rule batch sizes and apply statuses, security flavours and
 * export-rule defaults. It also holds 7-Mode NFS option names and a table translating many of them
 * to clustered-mode option names. Separators for the export info string complete the set.
 */
package com.soltevo.transition.common.constants;

import java.util.Hashtable;
import java.util.Map;

public final class NfsConstants {

    private NfsConstants() {
        // Static content only
    }

    public static final String PROTOCOL_NAME = "nfs";

    /**
     * Vendor values pair with the display strings below: UNIX_KDC_VENDOR with UNIX_KDC_STRING, and
     * MSAD_KDC_VENDOR with MSAD_KDC_STRING.
     */
    public static final String UNIX_KDC_VENDOR = "other";
    public static final String MSAD_KDC_VENDOR = "microsoft";

    public static final String UNIX_KDC_STRING = "Unix Kerberos";
    public static final String MSAD_KDC_STRING = "Microsoft AD Kerberos";

    /**
     * The three transition_ names are distinct from "default", so they never collide with the
     * vserver's default policy name.
     */
    public static final String DEFAULT_VSERVER_EXPORT_POLICY = "default";
    public static final String READONLY_TRANSITION_EXPORT_POLICY = "transition_readonly";
    public static final String NOACCESS_TRANSITION_EXPORT_POLICY = "transition_noaccess";
    public static final String DEFAULT_TRANSITION_EXPORT_POLICY = "transition_exportpolicy";

    public static final String KERBEROS_ENABLED = "enabled";
    public static final String KERBEROS_DISABLED = "disabled";

    /**
     * "0777" is an octal mode string giving read, write and execute to owner, group and others.
     */
    public static final String VOL_DIR = "/vol";
    public static final String VOL_DIR_PERMISSIONS = "0777";

    public static final String OPTION_ON = "on";
    public static final String OPTION_OFF = "off";

    public static final int NFS_MAX_ACES_CMODE_MINVALUE = 192;

    /**
     * Sizes decrease from 50 down to a single rule. Final fixes only the array reference, so the
     * element values are shared by every user of this constant.
     */
    public static final Integer[] EXPORT_RULES_APPLY_BATCH_SIZES = { 50, 20, 5, 1 };
    /**
     * The success status is spelled out in full as "SUCCESS" even though the constant's name
     * differs.
     */
    public static final String EXPORT_RULE_APPLY_NEW = "NEW";
    public static final String EXPORT_RULE_APPLY_SUCESS = "SUCCESS";
    public static final String EXPORT_RULE_APPLY_TIMEOUT = "TIMEOUT";
    public static final String EXPORT_RULE_APPLY_FAILED = "FAILED";
    public static final String SECURITY_FLAVOR_NEVER = "never";
    public static final String SECURITY_FLAVOR_NONE = "none";
    public static final String SECURITY_FLAVOR_SYS = "sys";
    public static final String SECURITY_FLAVOR_ANY = "any";

    /**
     * CIDR prefix length 0 matches every IPv4 address.
     */
    public static final String CLIENTMATCH_EVERYONE = "0.0.0.0/0";
    public static final String DEFAULT_ANON = "65534";
    public static final String DEFAULT_OWNERSHIP_MODE = "restricted";
    public static final String DEFAULT_OPERATION_NTFS_VOLUME = "fail";
    public static final String DEFAULT_PROTOCOL = "any";
    /**
     * Plain int limit, unlike the string-valued defaults above it.
     */
    public static final int SESSION_EXPORTED_QTREES_LIMIT = 1000;

    public static final String DEFAULT_NFSV4_ID_DOMAIN_CLUSTER = "defaultv4iddomain.com";

    /**
     * Several option names here have no entry in OPTION_NFS_7TOC_MAP: this one, both pNFS names,
     * and the last three options. Looking any of them up there yields null.
     */
    public static final String OPTION_NFS_NETGROUP_STRICT = "nfs.netgroup.strict";
    public static final String OPTION_NFS_V4_ACL_MAX_ACES = "nfs.v4.acl.max.aces";
    public static final String OPTION_NFS_UDP_XFERSIZE = "nfs.udp.xfersize";
    public static final String OPTION_NFSV4_ID_DOMAIN = "nfs.v4.id.domain";
    /**
     * Holds the same string as OPTION_NFS_V4_ACL_MAX_ACES, so either constant finds the same map
     * entry.
     */
    public static final String OPTION_NFSV4_ACL_MAX_ACES = "nfs.v4.acl.max.aces";
    public static final String OPTION_NFS_TCP_XFERSIZE = "nfs.tcp.xfersize";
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
     * The 7-Mode and clustered names for pNFS are given directly as a pair instead of through the
     * map.
     */
    public static final String OPTION_PNFS_7MODE = "pcnf";
    public static final String OPTION_PNFS_CMODE = "v4.1-pnfs";
    public static final String OPTION_NFSV3_DROP_CONN_RETRANSMIT = "nfs.v3.drop.conn.retransmit";
    public static final String OPTION_NFSV4_BAD_CLIENT_RESET_TIME = "nfs.v4.bad_client_reset_time";
    public static final String OPTION_NFSV4_SECURE_CALLBACK = "nfs.v4.secure.callback";

    /**
     * Hashtable rejects null keys and values, so calling get(null) throws NullPointerException
     * instead of returning null. The map stays modifiable through this public field.
     */
    public static final Map<String, String> OPTION_NFS_7TOC_MAP;

    static {
        // Keys are written as literals that repeat the OPTION_ constants' values rather than
        // referencing them, so changing a constant's value requires changing the matching key here
        // too. The static block fills all 19 entries once, when the class is initialised.
        OPTION_NFS_7TOC_MAP = new Hashtable<>();
        OPTION_NFS_7TOC_MAP.put("nfs.udp.xfersize", "udp-max-xfer-size");
        OPTION_NFS_7TOC_MAP.put("nfs.v4.id.domain", "v4-id-domain");
        OPTION_NFS_7TOC_MAP.put("nfs.v4.acl.max.aces", "v4-acl-max-aces");
        OPTION_NFS_7TOC_MAP.put("nfs.tcp.xfersize", "tcp-max-xfer-size");
        OPTION_NFS_7TOC_MAP.put("nfs.rpcsec.ctx.high", "rpcsec-ctx-high");
        OPTION_NFS_7TOC_MAP.put("nfs.rpcsec.ctx.idle", "rpcsec-ctx-idle");
        // For example, "nfs.response.trigger" translates to "trigger" and "nfs.v4.enable" to
        // "v4.0".
        OPTION_NFS_7TOC_MAP.put("nfs.response.trigger", "trigger");
        OPTION_NFS_7TOC_MAP.put("wafl.default_nt_user", "default-win-user");
        OPTION_NFS_7TOC_MAP.put("nfs.mount_rootonly", "mount-rootonly");
        OPTION_NFS_7TOC_MAP.put("nfs.tcp.enable", "tcp");
        OPTION_NFS_7TOC_MAP.put("nfs.udp.enable", "udp");
        OPTION_NFS_7TOC_MAP.put("nfs.response.trace", "trace-enabled");
        OPTION_NFS_7TOC_MAP.put("nfs.v4.read_delegation", "v4.0-read-delegation");
        OPTION_NFS_7TOC_MAP.put("nfs.v4.write_delegation", "v4.0-write-delegation");
        OPTION_NFS_7TOC_MAP.put("nfs.v4.acl.enable", "v4.0-acl");
        OPTION_NFS_7TOC_MAP.put("nfs.vstorage.enable", "vstorage");
        OPTION_NFS_7TOC_MAP.put("nfs.v3.enable", "v3");
        OPTION_NFS_7TOC_MAP.put("nfs.v4.enable", "v4.0");
        OPTION_NFS_7TOC_MAP.put("nfs.v4.snapshot.active.fsid.enable", "v4-fsid-change");
    }

    /**
     * The client and security-flavour separators are both ':', so the two cannot be told apart by
     * the character alone.
     */
    public static final String EXPORT_INFO_VALUE_SEPARATOR = "=";
    public static final String EXPORT_INFO_RULE_SEPARATOR = ";";
    public static final String EXPORT_INFO_RULE_FIELDS_SEPARATOR = ",";
    public static final String EXPORT_INFO_CLIENT_SEPARATOR = ":";
    public static final String EXPORT_INFO_SECFLAVOR_SEPARATOR = ":";
}
