/*
 * Display labels for a resource's status: created, already present, or still to be created.
 */
package com.soltevo.transition.common.constants;

/** Resource Status Constants. */
public final class ResourceStatusContstants {
	public static final String OK_CREATED = "Created";
	public static final String EXISTING = "Pre-existing";
	public static final String NEW = "To be created";

	private ResourceStatusContstants() {
	}
}
