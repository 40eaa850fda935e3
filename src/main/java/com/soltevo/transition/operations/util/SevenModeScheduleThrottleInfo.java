/*
 * Pairs a cron job-schedule create request with a throttle value and a flag recording whether that
 * schedule has been created. The two-argument constructor starts with the flag false; the
 * no-argument one leaves the request and throttle null and the flag false. The flag changes only
 * through setScheduleCreated, and none of the setters check their input.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.job.JobScheduleCronCreateRequest;

/**
 * This class is used to store the schedules on 7Mode destination to modify the
 * job schedules of 7To7 relations
 * 
 */
public class SevenModeScheduleThrottleInfo {

	private JobScheduleCronCreateRequest jobScheduleCronCreateRequest;
	private Long throttle;
	private boolean scheduleCreated;

	public SevenModeScheduleThrottleInfo() {

	}

	public SevenModeScheduleThrottleInfo(JobScheduleCronCreateRequest jobScheduleCronCreateRequest, Long throttle) {

		this.jobScheduleCronCreateRequest = jobScheduleCronCreateRequest;
		this.throttle = throttle;
		this.scheduleCreated = false;
	}

	public void setJobScheduleCronCreateRequest(JobScheduleCronCreateRequest jobScheduleCronCreateRequest) {
		this.jobScheduleCronCreateRequest = jobScheduleCronCreateRequest;
	}

	public JobScheduleCronCreateRequest getJobScheduleCronCreateRequest() {
		return jobScheduleCronCreateRequest;
	}

	public void setThrottle(Long throttle) {
		this.throttle = throttle;
	}

	public Long getThrottle() {
		return throttle;
	}

	public void setScheduleCreated(boolean scheduleCreated) {
		this.scheduleCreated = scheduleCreated;
	}

	public boolean isScheduleCreated() {
		return scheduleCreated;
	}

}
