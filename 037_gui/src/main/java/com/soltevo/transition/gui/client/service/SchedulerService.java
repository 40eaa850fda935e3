/*
 * Declares the server calls, mapped at scheduleService, that list a cluster's cron schedules,
 * assign one to the cluster by name and read back the assigned name.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.CronJob;

import java.util.List;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("scheduleService")
public interface SchedulerService extends RemoteService {

	List<CronJob> getClusterCronSchedules(String clusterName) throws Exception;

	boolean setClusterCronScheduler(String clusterName, String scheduleName)  throws Exception;

	String getScheduleName(String clusterName)  throws Exception;
}
