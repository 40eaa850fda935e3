package com.soltevo.transition.common.constants;

/**
 * Holds the names of session subdirectories.
 */
public final class SessionFileConstants {

	private SessionFileConstants() {
	}

	// Used for Exporting LUG files for sessions
	public static final String SESSION_LUG_DIRECTORY = "LUG";

	//Cutover / Test and Verify Directory
	public static final String SESSION_CTA_DIRECTORY = "CTA";
}
