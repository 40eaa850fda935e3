/*
 * Callback form of SchedulerService, paired by name. Arguments are matched to the service by
 * position, whatever the parameter names.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.CronJob;

import java.util.List;

public interface SchedulerServiceAsync {
	void getClusterCronSchedules(String clusterIP,
			AsyncCallback<List<CronJob>> callback);

	void setClusterCronScheduler(String type, String jobName,
			AsyncCallback<Boolean> callback);

}
