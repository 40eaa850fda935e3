/*
 * Holds one translated snapshot schedule entry: a cron job create request, a snapshot count and a
 * time-frame label. WaflTranslatePojo groups these in lists under string keys.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.job.JobScheduleCronCreateRequest;

/**
 * Wrapper POJO class hold the translated snapshot schedules to cluster-mode. Each schedule will have one or more cron job(s)
 * 
 */
public final class WaflSnapShotConfigInfoCMode {
	private JobScheduleCronCreateRequest snapShotCronJob;
	private Long numberOfSnapShots;
	private String timeFrame;

	/**
	 * Leaves every field null. A no-argument constructor lets Jackson create instances when
	 * reading JSON.
	 */
	public WaflSnapShotConfigInfoCMode() {
	}

	/**
	 * Stores each argument through its setter exactly as given; null arguments are accepted and
	 * leave that field null.
	 */
	public WaflSnapShotConfigInfoCMode(JobScheduleCronCreateRequest snapShotCron, Long numberOfSnapShot, String timeFrame) {
		setSnapShotCronJob(snapShotCron);
		setNumberOfSnapShots(numberOfSnapShot);
		setTimeFrame(timeFrame);
	}

	public JobScheduleCronCreateRequest getSnapShotCronJob() {
		return snapShotCronJob;
	}

	public void setSnapShotCronJob(JobScheduleCronCreateRequest snapShotCronJob) {
		this.snapShotCronJob = snapShotCronJob;
	}

	public Long getNumberOfSnapShots() {
		return numberOfSnapShots;
	}

	public void setNumberOfSnapShots(Long numberOfSnapShots) {
		this.numberOfSnapShots = numberOfSnapShots;
	}

	public void setTimeFrame(String timeFrame) {
		this.timeFrame = timeFrame;
	}

	public String getTimeFrame() {
		return timeFrame;
	}
}
