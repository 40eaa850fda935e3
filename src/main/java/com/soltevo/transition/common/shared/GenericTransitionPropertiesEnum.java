/*
 * Two constants that choose whether unknown volumes are included or excluded.
 */
package com.soltevo.transition.common.shared;

public enum GenericTransitionPropertiesEnum {
	INCLUDE_UNKNOWN_VOLUMES, EXCLUDE_UNKNOWN_VOLUMES;
}
