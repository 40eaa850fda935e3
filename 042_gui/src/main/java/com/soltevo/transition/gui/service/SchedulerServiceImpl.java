package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.SchedulerService;
import com.soltevo.transition.gui.server.adapter.ITransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.CronJob;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements all the Schedule operations
 */
public class SchedulerServiceImpl extends RemoteServiceServlet implements SchedulerService {

	/**
	 * Default serial version id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Transition zapi adapter 
	 */
	TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
	/**
	 * TR adapter 
	 */
	ITransitionAPIAdapter transitionAPIAdapter= new TransitionAPIAdapter();
	/**
	 * The Logger object for SchedulerServiceImpl class.
	 */
	private final Logger logger = LoggerFactory.getLogger(SchedulerServiceImpl.class);

	/**
	 * This method is used to get a list of cron job schedule list in the given cluster controller.
	 * @param cModeController The cmode controller IP address or hostname or cluster-lif.
	 * @return The cron job schedule list  
	 */
	@Override
	public List<CronJob> getClusterCronSchedules(String cModeController) throws TransitionGUIException {
		// Every call first checks the HTTP session has not timed out, so a stale session fails
		// before any storage call is made.
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getClusterCronSchedule : Retreive all cron schedules for cModeController:" + cModeController);
		// The controller name is resolved to the cluster IP address before the schedule list is
		// fetched from the adapter.
		return transitionZapiAdapter.getClusterCronSchedules(TransitionAdapterUtil.getClusterIPAddress(cModeController));
	}

	/**
	 * Applies the given cron job schedule on the sub project.
	 * @param transitionSessionName The name of the sub poject (aka. transition session).
	 * @param scheduleName The cron schedule name 
	 * @return The status of schedule operation 
	 */
	@Override
	public boolean setClusterCronScheduler(String transitionSessionName, String scheduleName) throws TransitionGUIException{
		// The session check runs first, so a timed-out session never reaches the project lookup or
		// the adapter.
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		Project project = new Project();
		// The project is stored in the HTTP session under the user's name; with no username, or an
		// empty one, a blank Project is used instead.
		String username="";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if(!username.isEmpty()){
				project = (Project)httpSession.getAttribute(username);
			}					
		}
		// Every sub project with a matching name gets the schedule, so duplicate names are all
		// updated; with no match, only the adapter call below takes effect.
		List<SubProject> subproject = project.getSubProjects();
		for (SubProject subprj : subproject) {
			if (transitionSessionName.equals(subprj.getName())) {
				subprj.setScheduleName(scheduleName);
			}
		}
		logger.info("setClusterCronScheduler : Set cron schedule-" + scheduleName + " for subproject " + transitionSessionName);
		// The session copy is changed before the adapter call, so it already holds the new name
		// even when this returns false or throws.
		return transitionAPIAdapter.setScheduleName(transitionSessionName, scheduleName);
	}

}
