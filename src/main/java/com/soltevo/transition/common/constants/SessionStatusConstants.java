/*
 * Session status names, capitalized, with the copy states sharing a hyphenated Copy- prefix.
 */
package com.soltevo.transition.common.constants;

public final class SessionStatusConstants {

	private SessionStatusConstants() {}

	public static final String PREPARATION = "Preparation";
	public static final String ABORTED = "Aborted";
	public static final String CUTOVER = "Cutover";
	public static final String DELETE = "Delete";
	public static final String COMPLETE = "Complete";
	public static final String COPY_BASELINE = "Copy-baseline";
	public static final String COPY_UPDATE = "Copy-update";
	public static final String COPY_BROKEN = "Copy-broken";
	public static final String COPY_UNKNOWN = "Copy-unknown";
	public static final String COPY_PAUSE = "Copy-pause";
	/**
	 * Ends in an asterisk instead of a state word, unlike the four Copy- statuses before it.
	 */
	public static final String COPY_ANY = "Copy-*";


}
