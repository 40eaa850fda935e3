package com.soltevo.transition.common.constants;

/**
 * The private constructor keeps this holder of NFS literals from being instantiated.
 */
public final class NfsConstants {

	private NfsConstants() {}

	//TransitionEngine name
	public static final String PROTOCOL_NAME = "nfs";


	//KDC Vendors. These are the string constants accepted by Cluster mode for vendor name
	//Other->Unix KDC , microsoft->Microsoft AD KDC.
	public final static String UNIX_KDC_VENDOR = "other";
	/**
	 * The vendor strings must match the values that Cluster-Mode accepts. The display strings
	 * below are for the user interface only.
	 */
	public final static String MSAD_KDC_VENDOR = "microsoft";

	//Display badge
	public static final String UNIX_KDC_STRING = "Unix Kerberos";
	public static final String MSAD_KDC_STRING = "Microsoft AD Kerberos";

	public static final String DEFAULT_VSERVER_EXPORT_POLICY = "default";

	public static final String KERBEROS_ENABLED = "enabled";
	public static final String KERBEROS_DISABLED = "disabled";

	/**
	 * The batch sizes run from largest to smallest, 50 then 20, 5 and 1, presumably so a failed
	 * batch can be retried with a smaller size. The array is public and mutable, so a caller can
	 * change the shared values.
	 */
	public static final Integer[] EXPORT_RULES_APPLY_BATCH_SIZES = new Integer[]{50,20,5,1};

	public static final String VOL_DIR = "/vol";

	public static final String VOL_DIR_PERMISSIONS = "0777";

	public static final String OPTION_ON = "on";
	public static final String OPTION_OFF = "off";

	//Apply Export Rules status
	public static final String EXPORT_RULE_APPLY_NEW="NEW";
	/**
	 * The misspelled name is referenced elsewhere, while the value itself is spelled correctly.
	 */
	public static final String EXPORT_RULE_APPLY_SUCESS="SUCCESS";
	public static final String EXPORT_RULE_APPLY_TIMEOUT="TIMEOUT";
	public static final String EXPORT_RULE_APPLY_FAILED = "FAILED";

	public static final int NFS_MAX_ACES_CMODE_MINVALUE = 192;
	//Restricts the number of exported QTrees handled for a session
	public static final int SESSION_EXPORTED_QTREES_LIMIT = 1000;

}
