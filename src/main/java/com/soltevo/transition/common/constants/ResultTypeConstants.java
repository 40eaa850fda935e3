/*
 * Result type labels with mixed casing: debug is all lowercase, New-Step is hyphenated and the
 * others are capitalized, so exact-match comparisons must use these strings as written.
 */
package com.soltevo.transition.common.constants;

/** ResultType Constants. */
public final class ResultTypeConstants {
	
	public static final String ERROR = "Error";
	public static final String DEBUG = "debug";
	public static final String INFO = "Informational";
	public static final String WARNING = "Warning";
	public static final String NOTIFICATION = "Notification";
	public static final String OK = "Ok";
	public static final String NEW_STEP = "New-Step";
	
	private ResultTypeConstants() {
		// Empty
	}
}
