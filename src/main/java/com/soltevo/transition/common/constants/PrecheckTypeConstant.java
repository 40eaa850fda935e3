/*
 * The two precheck type values: full, or 7-Mode only.
 */
package com.soltevo.transition.common.constants;

public final class PrecheckTypeConstant {
	public static final String FULL_PRECHECK = "full";
	public static final String SEVEN_MODE_ONLY = "7mode";
	
	private PrecheckTypeConstant() {}
}
