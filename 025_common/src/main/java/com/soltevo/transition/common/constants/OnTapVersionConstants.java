/*
 * Maps constant names to version number strings, some two-part and some three-part; the two-part
 * value 8.2 is a prefix of both three-part values.
 */
package com.soltevo.transition.common.constants;

/** ONTAP version strings. */
public final class OnTapVersionConstants {

	public static final String SIERRA_NEVADA = "8.2";
	public static final String SN_0 = "8.2.0";
	public static final String SN_1 = "8.2.1";
	
	public static final String ROLLING_ROCK = "8.1";
	public static final String IRON_CITY = "7.3";
	public static final String BOILER_MAKER = "8.0";
	
	private OnTapVersionConstants() {

	}

}
