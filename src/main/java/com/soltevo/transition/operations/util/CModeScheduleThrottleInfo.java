package com.soltevo.transition.operations.util;

/**
 * This is the POJO representation for cluster mode schedulethrottle information which is collected from the source relation  during collect phase and saved to json file. 
 *
 */
public class CModeScheduleThrottleInfo {
	/**
	 * The no-argument constructor lets Jackson build this object when the collect json file is
	 * read back.
	 */
	public CModeScheduleThrottleInfo() {
	}

	public CModeScheduleThrottleInfo( String schedule, Long throttle) {
		super();
		this.schedule = schedule;
		this.throttle = throttle;
	}
	
	private String schedule;
	/**
	 * A boxed Long, so a relation with no throttle can stay null and is written as a json null
	 * rather than zero.
	 */
	private Long throttle;
	
	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}
	public String getSchedule() {
		return this.schedule;
	}
	
	public void setThrottle(Long throttle) {
		this.throttle = throttle;
	}
	public Long getThrottle() {
		return this.throttle;
	}
}
