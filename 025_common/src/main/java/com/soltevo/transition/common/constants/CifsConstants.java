/*
 * Holds string constants for CIFS settings: option names, status and authentication words, and
 * access-control names, with a private constructor so the class is never instantiated.
 */
package com.soltevo.transition.common.constants;

public final class CifsConstants {
	
	/**
	 * The dotted values here and below are option keys; the others are plain values or message
	 * text.
	 */
	public static final String VSCAN_OPTION = "options.vscan.enable";
	public static final String NO_FILE_OR_DIR = "No such file or directory";
	public static final String CIFS_SYMLINKS_ENABLE = "cifs.symlinks.enable";
	public static final String DIAG_PRIV = "diag";
	public static final String LMCOMPATIBILITYLEVEL_OPTION = "cifs.LMCompatibilityLevel";
	public static final String PROTOCOL_NAME = "cifs";
	public static final String CONFIG_ADMIN_STATUS_UP = "up";
	public static final String CONFIG_ADMIN_STATUS_DOWN = "down";
	public static final String AUTH_NT4 = "nt4";
	public static final String AUTH_WORKGROUP = "workgroup";
	public static final String AUTH_PASSWD = "passwd";
	public static final String CIFS_SERVER_STARTED= "STARTED";
	public static final String EVERYONE_USER_C_CMODE = "everyone";
	public static final String FULL_CONTROL_ACL_C_CMODE = "full_control";
	public static final String NOSD_ACL_7_NMODE = "nosd";
	public static final String EMPTYDACL_ACL_7_NMODE = "emptydacl";
		
	private CifsConstants() {}
}
