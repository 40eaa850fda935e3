/*
 * Declares the synchronous GWT RPC contract for cluster cron schedules, served at scheduleService.
 * It reads a cluster's jobs and sets a scheduler entry by type and job name.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.CronJob;

import java.util.List;

@RemoteServiceRelativePath("scheduleService")
public interface SchedulerService extends RemoteService {
    List<CronJob> getClusterCronSchedules(
            String clusterName) throws Exception;

    /**
     * The boolean outcome is produced by the server and is delivered to the async callback boxed.
     */
    boolean setClusterCronScheduler(
            String type, String jobName) throws Exception;
}
