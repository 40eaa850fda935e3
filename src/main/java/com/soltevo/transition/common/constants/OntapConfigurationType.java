package com.soltevo.transition.common.constants;

/**
 * The kinds of ONTAP configuration objects whose numbers an operation counts (see the operations'
 * configuration object counters).
 */
public enum OntapConfigurationType {
	/**
	 * Plain constants with no string value; name() is their only text form.
	 */
	LUNS, LUN_MAPPINGS, IGROUPS, INITIATORS
}
