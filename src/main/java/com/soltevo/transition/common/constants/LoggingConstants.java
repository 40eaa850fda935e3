/*
 * Two hyphenated key strings for a session name and an operation name.
 */
package com.soltevo.transition.common.constants;

public final class LoggingConstants {
	
	public static final String SESSION_NAME = "session-name";
	public static final String OPERATION_NAME = "operation-name";
	
	private LoggingConstants() {
	}
}
