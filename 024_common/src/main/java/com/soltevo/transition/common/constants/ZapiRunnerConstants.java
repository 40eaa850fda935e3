package com.soltevo.transition.common.constants;

/**
 * Holds the privilege level names handed to ZAPI runners. The two modes spell the diagnostic level
 * differently, so the constant has to match the target's mode.
 */
public final class ZapiRunnerConstants {
	
	/**
	 * Private so that the class is never instantiated.
	 */
	private ZapiRunnerConstants()
	{}
	
	/** The priv level for 7mode */
	public static final String DIAG_PRIV_7MODE = "diag";
	
	/** The priv Level for cmode */
	public static final String DIAG_PRIV_CLUSTER = "diagnostic";
}
