/*
 * Holds the SNMP enable option name as a shared string constant.
 */
package com.soltevo.transition.common.constants;

public final class SnmpConstants {
	/**
	 * Private so this constants holder cannot be instantiated.
	 */
	private SnmpConstants()
	{}

	/** The Constant "snmp.enable". */
	public static final String SNMP_ENABLE = "snmp.enable";
	
	
	}
