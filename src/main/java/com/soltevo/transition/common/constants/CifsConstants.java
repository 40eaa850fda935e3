/*
 * Holds static values for CIFS handling: option names, status and security keywords, LUG record
 * types, status values and archive file names, and a map from 7-Mode LM compatibility levels to
 * cluster values. Every member is static and the constructor is private, so the class is never
 * instantiated. The static block fills the map while the class initializes, so any reader of the
 * map sees all five entries.
 */
package com.soltevo.transition.common.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constants used by other classes related to the CIFS service
 */

public final class CifsConstants {
	public static final String MACHINE_ACCOUNT_ACCESS_OPTION = "options.cifsinternal.share.machineaccountaccess";
	public static final String VSCAN_OPTION = "options.vscan.enable";

	public static final String NO_FILE_OR_DIR = "No such file or directory";

	public static final String CIFS_SYMLINKS_ENABLE = "cifs.symlinks.enable";
	public static final String PRESERVE_UNIX_SECURITY_OPTION = "cifs.preserve_unix_security";
	public static final String ROOT_IGNORE_ACL_OPTION = "cifs.nfs_root_ignore_acl";
	public static final String CIFS_MAX_MPX = "cifs.max_mpx";
	public static final String CIFS_AUDIT_ENABLE = "cifs.audit.enable";
	public static final String CIFS_AUDIT_AUTOSAVE_FILE_LIMIT = "cifs.audit.autosave.file.limit";

	public static final String PROTOCOL_NAME = "cifs";

	// CTA CIFS config/server related statics
	public static final String CONFIG_ADMIN_STATUS_UP = "up";
	public static final String CONFIG_ADMIN_STATUS_DOWN = "down";
	public static final String OPTION_STATUS_ON = "on";

	// CTA CIFS security statics
	public static final String AUTH_NT4 = "nt4";
	public static final String AUTH_WORKGROUP = "workgroup";
	public static final String AUTH_PASSWD = "passwd";
	public static final String AUTH_AD = "ad";

	/**
	 * Upper case, unlike the lower-case "up" and "down" admin statuses above, so a case-sensitive
	 * equals between these constants never matches.
	 */
	public static final String CIFS_SERVER_STARTED = "STARTED";

	// CIFS share ACL names for C Mode
	public static final String EVERYONE_USER_C_CMODE = "everyone";
	public static final String FULL_CONTROL_ACL_C_CMODE = "full_control";

	// 7-Mode share ACL values
	public static final String NOSD_ACL_7_NMODE = "nosd";
	public static final String EMPTYDACL_ACL_7_NMODE = "emptydacl";

	// User/group values
	public static final String COMPLIANCE_ADMINS_RID = "131072";
	public static final String BUILTIN_ADMINISTRATOR_RID = "500";

	// List of all UNIX style permissions
	public static final List<String> UNIX_STYLE_PERM_LIST = new ArrayList<String>(Arrays.asList("---", "--x", "-w-",
			"-wx", "r--", "r-x", "rw-", "rwx"));

	public static final Long CIFS_LUG_IMPORT_THREAD_SLEEP_INTERVAL = 2000L;
	public static final String CIFS_LUG_ENCODING_UTF8 = "UTF-8";
	/**
	 * Neither this comma nor the semicolon in CIFS_LIST_DATA_DELIM is a regex metacharacter, so
	 * either can be passed to String.split as it stands.
	 */
	public static final String CIFS_LUG_DATA_DELIM = ",";
	public static final String CIFS_LUG_DATA_ENCRYPTION_PASSWORD_PREFIX = "netappabc";

	public static final String CIFS_SIGNING_ENABLE = "cifs.signing.enable";

	// Enum values for the record entry for LUG data on the source controller.
	public static final String LUG_USERS_RECORD_TYPE = "1";
	public static final String LUG_GROUPS_RECORD_TYPE = "2";
	public static final String LUG_MEMBERSHIPS_RECORD_TYPE = "3";

	// Enum values for LUG import status
	public static final String CIFS_LUG_OPERATION_STATUS_UNKNOWN = "unknown";
	public static final String CIFS_LUG_OPERATION_STATUS_SUCCESS = "success";
	public static final String CIFS_LUG_OPERATION_STATUS_SUCCESS_WARNINGS = "success_with_warnings";
	public static final String CIFS_LUG_OPERATION_STATUS_FAILED = "failed";
	public static final String CIFS_LUG_OPERATION_STATUS_PROGRESS = "in_progress";

	// LUG archive tool and file names
	public static final String LUG_7ZA_EXECUTABLE = "7za";
	public static final String LUG_CLEARTEXT_FILENAME = "lug.txt";
	public static final String LUG_7Z_FILENAME = "lug.7z";
	public static final String LUG_STATUS_7Z_FILE_NAME = "lug_status.7z";
	public static final String LUG_CLEARTEXT_STATUS_FILENAME = "lug_import_status.txt";

	// Constants used for LUG import
	public static final String LUG_EMPTY_PASSWORD_HASH = "4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d";
	public static final String LUG_DEFAULT_USER_PASSWORD = "cifsUser@1";
	public static final String LUG_DEFAULT_PASSWORD_HASH = "71 f2 50 14 2b 91 0e 3f e0 57 0b e3 f1 3c b5 13";

	// Constants used to specify the CIFS restrict-anonymous value for the CIFS
	// server on the destination controller
	public static final String CIFS_RESTRICT_ANONYMOUS_NO_RESTRICTION = "no_restriction";
	public static final String CIFS_RESTRICT_ANONYMOUS_NO_ENUMERATION = "no_enumeration";
	public static final String CIFS_RESTRICT_ANONYMOUS_NO_ACCESS = "no_access";

	public static final String CIFS_LIST_DATA_DELIM = ";";
	/**
	 * This default is an int while the 7-Mode default below is a String, so comparing the two
	 * needs Integer.parseInt or String.valueOf first.
	 */
	public static final int CIFS_MAX_MPX_DEFAULT_CMODE = 255;
	public static final String CIFS_MAX_MPX_DEFAULT_7MODE = "253";

	public static final String LMCOMPATIBILITYLEVEL_OPTION = "cifs.LMCompatibilityLevel";
	/**
	 * A public, mutable HashMap, so any caller can change the mapping for every user of the class.
	 * Only keys 1 to 5 exist, so get returns null for 0, 6 or any other level.
	 */
	public static final Map<Integer, String> LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP = new HashMap<Integer, String>();
	static {
		LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP.put(1, "lm-ntlm-ntlmv2-krb");
		// Levels 2 and 3 map to the same cluster value, so this mapping cannot be reversed to
		// recover the original 7-Mode level.
		LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP.put(2, "ntlm-ntlmv2-krb");
		LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP.put(3, "ntlm-ntlmv2-krb");
		LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP.put(4, "ntlmv2-krb");
		LM_COMPATIBILITY_7MODE_TO_CLUSTER_MAP.put(5, "krb");
	}

	/**
	 * This is a utility class always accessed statically.
	 */
	private CifsConstants() {
	}
}
