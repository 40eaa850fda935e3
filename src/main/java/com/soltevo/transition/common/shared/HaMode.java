/*
 * Two high-availability modes, each carrying a lowercase string value.
 */
package com.soltevo.transition.common.shared;

public enum HaMode {

	HA("ha"), NON_HA("non_ha");

	private String value;

	HaMode(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
