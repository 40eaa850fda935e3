/*
 * Holds fixed values for stream management: two wait times, display strings for streams, throttle
 * and days, a throttle ceiling and its unit, a default update frequency and a thread termination
 * timeout.
 */
package com.soltevo.transition.common.constants;

public final class StreamManagementConstants {

	public static final Long BASELINE_START_WAIT_TIME = 120000L;
	public static final Long UPDATE_COMPLETE_WAIT_TIME = 120000L;
	
	public static final String ALL_STREAMS = "All Available";
	public static final String THROTTLE_UNIT = "MBps";	
	public static final String ALL_THROTTLE = "Unlimited";
	public static final String ALL_DAYS = "All Days";
	
	public static final int MAX_THROTTLE_LIMIT_MBPS = 4194303;
	public static final String DEFAULT_UPDATE_FREQUENCY_TIME = "00:30";
	
	public static final int DEFAULT_THROTTLE = -1;
	public static final int SSM_THREAD_TERMINATION_TIME_OUT = 20;

	/**
	 * The private constructor keeps this holder from being instantiated.
	 */
	private StreamManagementConstants() {
	}

}
