package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.common.exception.TransitionException;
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
import com.soltevo.transition.session.TransitionSession;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides methods for retrieving cron schedules from cluster and
 * updating volumes to use cron schedule.
 * 
 * 
 */
public class SchedulerServiceImpl extends RemoteServiceServlet implements SchedulerService {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so these adapters are not serialized with the servlet.
     */
    private transient TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();

    private transient ITransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();

    private final Logger logger = LoggerFactory.getLogger(SchedulerServiceImpl.class);

    /**
     * This method used to get the Cron schedules.
     * 
     * @param cModeController clustermode controller
     * @return List<CronJob> list of cron schedules.
     * @throws TransitionGUIException -If there is a problem retrieving cron
     *             schedules.
     */
    @Override
    public List<CronJob> getClusterCronSchedules(String cModeController) throws TransitionGUIException {

        // Every call checks for a session timeout before it touches the adapters.
        final HttpSession httpSession = getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getClusterCronSchedule : Retreive all cron schedules for cModeController: '{}' ", cModeController);
        return transitionZapiAdapter.getClusterCronSchedules(TransitionAdapterUtil.getClusterIPAddress(cModeController));

    }

    /**
     * Description: This method used to update the volume with Cron Schedule.
     * 
     * @param transitionSessionName
     * @param scheduleName Name of Cron schedule.
     * @return boolean if volume updated successfully, return true, otherwise
     *         return false.
     * @throws TransitionGUIException -If there is a problem updating cron
     *             schedule.
     */
    @Override
    public boolean setClusterCronScheduler(String transitionSessionName, String scheduleName) throws TransitionGUIException {

        final HttpSession httpSession = getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        Project project = new Project();
        // If no username is stored, project stays an empty Project and no subproject matches
        // below.
        String username = "";
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }

        }
        logger.info("setClusterCronScheduler : Set cron schedule- '{}' for subproject- '{}' ", scheduleName, transitionSessionName);

        // The backend is updated first; the cached session Project is then changed to match.
        boolean isModified = transitionAPIAdapter.setScheduleName(transitionSessionName, scheduleName);

        SubProject subPrj = null;
        List<SubProject> subproject = project.getSubProjects();
        for (SubProject subprj : subproject) {
            if (transitionSessionName.equals(subprj.getName())) {
                // The schedule name is set on the cached subproject even when the backend reports
                // no change.
                subprj.setScheduleName(scheduleName);

                if (isModified) {
                    subPrj = subprj;
                }
            }

        }
        // Only a successful change unconfigures the subproject, so the user has to configure it
        // again under the new schedule.
        if (isModified) {
            // subPrj is null here if no subproject name matched transitionSessionName.
            ProjectUtil.unconfigureSubproject(project, subPrj);
        }
        return isModified;

    }

    /**
     * Description: This function is used to get current schedule Name
     * associated with current subProject.
     * 
     * @param trasitionSessionName
     * @return scheduleName name of schedule.
     * @throws Exception -If there is a problem scheduleName.
     */
    @Override
    public String getScheduleName(String trasitionSessionName) throws Exception {

        final HttpSession httpSession = getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getScheduleName : Retreive schedule name for transition subproject: '{}' ", trasitionSessionName);
        String scheduleName = null;
        try {
            TransitionSession session = TransitionSession.getTransitionSession(trasitionSessionName);

            scheduleName = session.getScheduleName();
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getScheduleName: '{}' ", transitionException.getLocalizedMessage());
            // When the handler returns without throwing, the method returns null.
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return scheduleName;
    }
}
