/*
 * Holds the strings, numbers and lists used to handle CIFS settings in both the 7-mode and C-mode
 * forms: option names, status and authentication values, ACL and RID values, and the file names,
 * delimiter, record types and statuses of the LUG import. UNIX_STYLE_PERM_LIST is ordered so that
 * an entry's index equals its octal permission digit. For example, index 5 is r-x, because read is
 * 4 and execute is 1.
 */
package com.soltevo.transition.common.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CifsConstants {

    /**
     * Private so the class is never instantiated, and every member is reached statically.
     */
    private CifsConstants() {
    }

    // Cmode options
    public static final String MACHINE_ACCOUNT_ACCESS_OPTION = "options.cifsinternal.share.machineaccountaccess";
    public static final String VSCAN_OPTION = "options.vscan.enable";

    // 7mode cifs options and values
    public static final String NO_FILE_OR_DIR = "No such file or directory";
    public static final String CIFS_SYMLINKS_ENABLE = "cifs.symlinks.enable";
    public static final String CIFS_AUDIT_ENABLE = "cifs.audit.enable";
    public static final String CIFS_AUDIT_AUTOSAVE_FILE_LIMIT = "cifs.audit.autosave.file.limit";
    public static final String LMCOMPATIBILITYLEVEL_OPTION = "cifs.LMCompatibilityLevel";

    // cmode values
    public static final String PROTOCOL_NAME = "cifs";
    public static final String CONFIG_ADMIN_STATUS_UP = "up";
    public static final String CONFIG_ADMIN_STATUS_DOWN = "down";
    public static final String AUTH_NT4 = "nt4";
    public static final String AUTH_WORKGROUP = "workgroup";
    public static final String AUTH_PASSWD = "passwd";
    public static final String AUTH_AD = "ad";
    public static final String CIFS_SERVER_STARTED = "STARTED";
    public static final String EVERYONE_USER_C_CMODE = "everyone";
    public static final String FULL_CONTROL_ACL_C_CMODE = "full_control";
    public static final String NOSD_ACL_7_NMODE = "nosd";
    public static final String EMPTYDACL_ACL_7_NMODE = "emptydacl";
    /**
     * Both RIDs are held as decimal strings rather than integers.
     */
    public static final String COMPLIANCE_ADMINS_RID = "131072";
    public static final String BUILTIN_ADMINISTRATOR_RID = "500";

    // used for translation of unix-style permission to ACL
    public static final List<String> UNIX_STYLE_PERM_LIST = new ArrayList<>(
            Arrays.asList("---", "--x", "-w-", "-wx", "r--", "r-x", "rw-", "rwx"));

    /**
     * A boxed Long rather than a primitive, so it is unboxed wherever a long is expected.
     */
    public static final Long CIFS_LUG_IMPORT_THREAD_SLEEP_INTERVAL = 2000L;

    public static final String CIFS_LUG_ENCODING_UTF8 = "UTF-8";
    public static final String CIFS_LUG_DATA_DELIM = ",";
    public static final String CIFS_LUG_DATA_ENCRYPTION_PASSWORD_PREFIX = "netappabc";
    public static final String CIFS_SIGNING_ENABLE = "cifs.signing.enable";

    /**
     * The record type codes are the strings "1" to "3", not ints, so a record's type field is
     * matched as text.
     */
    public static final String LUG_USERS_RECORD_TYPE = "1";
    public static final String LUG_GROUPS_RECORD_TYPE = "2";
    public static final String LUG_MEMBERSHIPS_RECORD_TYPE = "3";

    /**
     * These LUG statuses are lowercase with underscores, for example success_with_warnings, unlike
     * the capitalized session statuses elsewhere.
     */
    public static final String CIFS_LUG_OPERATION_STATUS_UNKNOWN = "unknown";
    public static final String CIFS_LUG_OPERATION_STATUS_SUCCESS = "success";
    public static final String CIFS_LUG_OPERATION_STATUS_SUCCESS_WARNINGS = "success_with_warnings";
    public static final String CIFS_LUG_OPERATION_STATUS_FAILED = "failed";
    public static final String CIFS_LUG_OPERATION_STATUS_PROGRESS = "in_progress";

    public static final String LUG_7ZA_EXECUTABLE = "7za";
    public static final String LUG_CLEARTEXT_FILENAME = "lug.txt";
    public static final String LUG_7Z_FILENAME = "lug.7z";
    public static final String LUG_STATUS_7Z_FILE_NAME = "lug_status.7z";
    public static final String LUG_CLEARTEXT_STATUS_FILENAME = "lug_import_status.txt";
    /**
     * Both hash strings are sixteen hex byte pairs separated by single spaces, so a value compared
     * with them must use the same format.
     */
    public static final String LUG_EMPTY_PASSWORD_HASH = "4f 01 64 11 ac 6a 8b 65 93 1e 15 7b ee 85 be 6d";
    public static final String LUG_DEFAULT_USER_PASSWORD = "cifsUser@1";
    public static final String LUG_DEFAULT_PASSWORD_HASH = "71 f2 50 14 2b 91 0e 3f e0 57 0b e3 f1 3c b5 13";

}
