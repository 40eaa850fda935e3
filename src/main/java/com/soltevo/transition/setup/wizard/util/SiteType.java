/*
 * Lists four site roles; their declared order fixes each constant's ordinal.
 */
package com.soltevo.transition.setup.wizard.util;

public enum SiteType {

	PRIMARY,

	SECONDARY,

	PRIMARY_IN_SECONDARY,
	
	STANDALONE
}
