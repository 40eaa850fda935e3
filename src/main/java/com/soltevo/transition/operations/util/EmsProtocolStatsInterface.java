/*
 * Contract for protocol counters that render themselves as an EMS string segment.
 */
package com.soltevo.transition.operations.util;

public interface EmsProtocolStatsInterface {
	
	public String toEmsString();

}
