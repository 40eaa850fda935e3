/*
 * Records which sub-projects of the current user's Project are configured, both in that Project
 * object and through GroupUtility. Both methods find the Project the same way: the session
 * attribute "username" holds a name, and that name is the session key of the user's Project.
 * setSessionConfFlag sets the state of the named sub-project. setNextConfSubProjectName picks the
 * first incomplete sub-project as the current one and marks the completed ones as configured in
 * the group.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.gui.client.service.SessionSummaryService;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.sessiongroup.GroupUtility;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Controller class interacts with GUI page for implementing the
 * functionality required for Session Summary page
 * 
 */
public class SessionSummaryServiceImpl extends AbstractTransitionServiceServlet
		implements SessionSummaryService {

	private static final long serialVersionUID = -5453332146025140194L;
	/**
	 * One instance, shared by both methods, writes the "configured" or "unconfigured" state keyed
	 * by project name and sub-project name.
	 */
	private transient GroupUtility groupUtility = new GroupUtility();


	private static final Logger logger = LoggerFactory.getLogger(SessionSummaryServiceImpl.class);

	/**
	 * It gets currentsubproject from projectobject and compares the flag and
	 * sessionname with parameters flag of true or false and session name.
	 * 
	 */
	@Override
	public void setSessionConfFlag(String sessionName, boolean isActive)
			throws TransitionGUIException {
		// get the project object from Session
		 HttpSession httpSession = getThreadLocalRequest().getSession();
		// Without a non-empty username attribute, the freshly built Project is used in place of a
		// session object.
		Project project = new Project();
		String username = "";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
		if (!username.isEmpty()) {
			project = (Project) httpSession.getAttribute(username);
		}
	}

		List<SubProject> subproject = project.getSubProjects();
		for (SubProject subprj : subproject) {
			// Every sub-project whose name equals sessionName is updated, not only the first. The
			// group state is written before the in-memory flag, so a failed group update leaves
			// setConfigurationComplete uncalled.
			if (sessionName.equals(subprj.getName())) {
				try
				{
				if (isActive) {
					groupUtility.updateSessionConfStateInGroup(project.getName(), subprj.getName(), "configured");
				} else {
					groupUtility.updateSessionConfStateInGroup(project.getName(), subprj.getName(), "unconfigured");
				}
				}
				catch (SessionGroupOperationException sgoException)
				{
					sgoException.printStackTrace();
					// The group failure reaches the client as a TransitionGUIException that
					// carries only the original message.
					throw new TransitionGUIException(sgoException.getMessage());
				}
				logger.info(
						"setSessionConfFlag :  Sets the configuration flag for subproject- '{}' ",
						sessionName);
				subprj.setConfigurationComplete(isActive);
			}
		}
	}

	/**
	 * It gets currentsubproject from projectobject and updates the project
	 * object attribute currentConf into a subproject name.
	 * 
	 */
	@Override
	public void setNextConfSubProjectName(String subProjectName)
			throws TransitionGUIException {

		// get the project object from Session
		 HttpSession httpSession = getThreadLocalRequest().getSession();
		Project project = new Project();
		String username = "";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if (!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
			}
		}
		logger.info(
				"setNextConfSubProjectName :  Sets the name of configured subproject- '{}' ",
				subProjectName);
		// The parameter is only logged; the choice comes from the completion flags. For example,
		// with A complete, B incomplete and C incomplete, A is written as configured, B becomes
		// current, and C is skipped. If all are complete, the current name is left unchanged.
		List<SubProject> subproject = project.getSubProjects();
		boolean nextFound = false;
		for (SubProject subprj : subproject) {
			if (subprj.isConfigurationComplete() != true) {
				if (!nextFound) {
					project.setCurrentConfSubProjectName(subprj.getName());
					nextFound = true;
				}
			} else 
			{
				try
				{
					groupUtility.updateSessionConfStateInGroup(project.getName(), subprj.getName(), "configured");
				}
				catch (SessionGroupOperationException sgoException)
				{
					// A group failure ends the loop, so later completed sub-projects are not
					// written, though a current name may already have been set.
					sgoException.printStackTrace();
					throw new TransitionGUIException(sgoException.getMessage());
				}
			}
			
		}
	}

}
