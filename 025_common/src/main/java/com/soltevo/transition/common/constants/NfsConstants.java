/*
 * Collects NFS constants: protocol and Kerberos vendor names with their display strings, export
 * policy and on/off words, a volume directory path with its permission mode, and a minimum ACE
 * count.
 */
package com.soltevo.transition.common.constants;

public final class NfsConstants {
	
	public static final String PROTOCOL_NAME = "nfs";
	public static final String UNIX_KDC_VENDOR = "other";
	public static final String MSAD_KDC_VENDOR = "microsoft";
	public static final String UNIX_KDC_STRING = "Unix Kerberos";
	public static final String MSAD_KDC_STRING = "Microsoft AD Kerberos";
	public static final String DEFAULT_VSERVER_EXPORT_POLICY = "default";
	public static final String KERBEROS_ENABLED = "enabled";
	public static final String KERBEROS_DISABLED = "disabled";
	public static final String VOL_DIR = "/vol";
	/**
	 * Octal mode string granting read, write and execute to all.
	 */
	public static final String VOL_DIR_PERMISSIONS = "0777";
	public static final String OPTION_ON = "on";
	public static final String OPTION_OFF = "off";
	public static final int NFS_MAX_ACES_CMODE_MINVALUE = 192;
	
	private NfsConstants() {}
}
