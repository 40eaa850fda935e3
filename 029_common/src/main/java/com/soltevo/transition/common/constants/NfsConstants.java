package com.soltevo.transition.common.constants;

/**
 *NfsConstants contains the constants related to NFS.
 */
public final class NfsConstants {

    // Protocol Name
    public static final String PROTOCOL_NAME = "nfs";

    // Unix KDC Vendor ID
    public static final String UNIX_KDC_VENDOR = "other";

    // MS KDC Vendor ID
    public static final String MSAD_KDC_VENDOR = "microsoft";

    // Unix KDC usage String
    public static final String UNIX_KDC_STRING = "Unix Kerberos";

    // MS Active Directory KDC usage String
    public static final String MSAD_KDC_STRING = "Microsoft AD Kerberos";

    /**
     * Default export policy
     */
    public static final String DEFAULT_VSERVER_EXPORT_POLICY = "default";

    /**
     * Readonly export policy
     */
    public final static String READONLY_TRANSITION_EXPORT_POLICY = "transition_readonly";

    /**
     * No access export policy
     */
    public final static String NOACCESS_TRANSITION_EXPORT_POLICY = "transition_noaccess";

    /**
     * Default transition export policy
     */
    public final static String DEFAULT_TRANSITION_EXPORT_POLICY = "transition_exportpolicy";

    /** Kerberos is enabled */
    public final static String KERBEROS_ENABLED = "enabled";

    /** Kerberos is disabled */
    public final static String KERBEROS_DISABLED = "disabled";

    /** VOL dir path */
    public final static String  VOL_DIR                 = "/vol";
    /**
     * Octal-style permission string, kept as text rather than a number so the leading zero is not
     * lost.
     */
    public final static String  VOL_DIR_PERMISSIONS     = "0777";
    public static final String  OPTION_ON               = "on";
    public static final String  OPTION_OFF              = "off";

    /**
     * Lower bound for the clustered-mode value of the nfs.v4.acl.max.aces option.
     */
    public static final int     NFS_MAX_ACES_CMODE_MINVALUE = 192;

    /**
     * Constructors must not be called. This class should be used as a simple
     * namespace only.
     */
    private NfsConstants () {
    }

    /**
     * Batch sizes tried in descending order, from 50 rules per batch down to single rules, so
     * retries work through ever smaller groups. Keep the order and end the list with 1.
     */
    public static final Integer[] EXPORT_RULES_APPLY_BATCH_SIZES = { 50, 20, 5, 1 };

    /**
     * Per-rule apply states. Other code compares against these exact strings, so the spelling of
     * SUCESS must stay as it is.
     */
    public static final String    EXPORT_RULE_APPLY_NEW          = "NEW";

    public static final String    EXPORT_RULE_APPLY_SUCESS       = "SUCCESS";

    public static final String    EXPORT_RULE_APPLY_TIMEOUT      = "TIMEOUT";

    public static final String    EXPORT_RULE_APPLY_FAILED       = "FAILED";

    /**
     * Upper limit on the number of exported qtrees counted for one session.
     */
    public final static int SESSION_EXPORTED_QTREES_LIMIT             = 1000;

    /** 7-Mode and Cluster mode option to enable NFS NetGroup Strict mode */
    public static final String OPTION_NFS_NETGROUP_STRICT                 = "nfs.netgroup.strict";

    /** 7-Mode and Cluster mode options related to NFSv4 ACLs */
    public static final String OPTION_NFS_V4_ACL_MAX_ACES                 = "nfs.v4.acl.max.aces";
}
