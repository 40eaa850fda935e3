/*
 * Non-blocking forms of the SchedulerService calls. Each result, including the boolean from
 * setClusterCronScheduler boxed as a Boolean, arrives in the callback passed to the call.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.CronJob;

import java.util.List;

/**
 * The async counterpart of <code>SchedulerService</code>.
 */
public interface SchedulerServiceAsync {
	void getClusterCronSchedules(String clusterName, AsyncCallback<List<CronJob>> cJobList);

	void setClusterCronScheduler(String clusterName, String cronSchedule, AsyncCallback<Boolean> status);

	void getScheduleName(String clusterName, AsyncCallback<String> callback);
}
