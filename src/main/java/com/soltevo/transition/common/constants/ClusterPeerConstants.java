/*
 * Lists cluster peer availability states as an enum, each carrying the text form returned by
 * getName, which may contain spaces.
 */
package com.soltevo.transition.common.constants;

public class ClusterPeerConstants {
	public static enum EAvailability {
		AVAILABLE("available"),
		UNAVAILABLE("unavailable"),
		PARTIAL("partial"),
		PENDING("pending"),
		DOES_NOT_EXIST("does not exist"),
		UNKNOWN("unknown"),
		UNHEALTHY("unhealthy");

		private final String name;
		EAvailability(String name) { this.name = name; }
		public String getName() { return this.name; }
	}
}
