package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.SessionSummaryService;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.sessiongroup.GroupUtility;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description : This class provides method to manage Transition Session
 * Summary Screen
 * 
 *  
 */
public class SessionSummaryServiceImpl extends RemoteServiceServlet implements SessionSummaryService {

    private static final long serialVersionUID = -5453332146025140194L;

    /**
     * Transient, so the group utility is not serialized with the servlet.
     */
    private transient GroupUtility groupUtility = new GroupUtility();

    private static final Logger logger = LoggerFactory.getLogger(SessionSummaryServiceImpl.class);

    /**
     * This method is used to set the Sessions Configuration check box state.
     * @param sessionName - Name of the session.
     * @param isActive - State of the Configuration check box .
     * @throws TransitionGUIException - If there is a problem while setting the
     * Configuration check box.
     */
    @Override
    public void setSessionConfFlag(String sessionName, boolean isActive) throws TransitionGUIException {
        final HttpSession httpSession = getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);

        Project project = new Project();
        // With no username in the session, the empty Project has no subprojects and both methods
        // do nothing.
        String username = "";
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }

        List<SubProject> subproject = project.getSubProjects();
        for (SubProject subprj : subproject) {
            if (sessionName.equals(subprj.getName())) {
                try {
                    // The group state is updated before the in-memory flag, so a group failure
                    // leaves the flag unchanged.
                    if (isActive) {
                        groupUtility.updateSessionConfStateInGroup(project.getName(), subprj.getName(), "configured");
                    } else {
                        groupUtility.updateSessionConfStateInGroup(project.getName(), subprj.getName(), "unconfigured");
                    }
                } catch (SessionGroupOperationException sgoException) {
                    sgoException.printStackTrace();
                    throw new TransitionGUIException(sgoException.getMessage());
                }
                logger.info("setSessionConfFlag :  Sets the configuration flag for subproject- '{}' ", sessionName);
                subprj.setConfigurationComplete(isActive);

            }
        }

    }

    /**
     * This method is used to set the Next Configuration Project name.
     * @param subProjectName - Name of the SubProject.
     * @throws TransitionGUIException - If there is a problem while setting the
     * Next Configuration Project Name.
     */
    @Override
    public void setNextConfSubProjectName(String subProjectName) throws TransitionGUIException {
        final HttpSession httpSession = getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);

        Project project = new Project();
        String username = "";
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }
        logger.info("setNextConfSubProjectName :  Sets the name of configured subproject- '{}' ", subProjectName);
        List<SubProject> subproject = project.getSubProjects();
        boolean nextFound = false;
        for (SubProject subprj : subproject) {
            // The first incomplete subproject in list order becomes the current one; the
            // subProjectName argument is used only for logging.
            if (!subprj.isConfigurationComplete()) {
                if (!nextFound) {
                    project.setCurrentConfSubProjectName(subprj.getName());
                    nextFound = true;
                }
            } else {
                try {
                    // Completed subprojects are marked "configured" in their group again; the
                    // first failure ends the loop.
                    groupUtility.updateSessionConfStateInGroup(project.getName(), subprj.getName(), "configured");
                } catch (SessionGroupOperationException sgoException) {
                    sgoException.printStackTrace();
                    throw new TransitionGUIException(sgoException.getMessage());
                }
            }
        }
    }
}
