/*
 * Serves GWT RPC calls that update sub project configuration state for the logged-in user. Each
 * method first checks the session timeout, then takes the user name from the "username" session
 * attribute and uses it as the key of the user's Project. The change is applied both to that
 * Project's sub projects and to the session group store through GroupUtility. Group store failures
 * are rethrown as TransitionGUIException.
 */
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

/**
 * Session summary operations
 */
public class SessionSummaryServiceImpl extends RemoteServiceServlet implements SessionSummaryService{

	/**
	 * Default serial version id 
	 */
	private static final long serialVersionUID = -5453332146025140194L;

	private GroupUtility groupUtility = new GroupUtility();

	/*
	 * (non-Javadoc)
	 * @see com.soltevo.transition.gui.client.service.SessionSummaryService#setSessionConfFlag(java.lang.String, boolean)
	 */
	@Override
	public void setSessionConfFlag(String sessionName, boolean isActive)
			throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		Project project = new Project();
		String username = "";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username")
					.toString();
			if (!username.isEmpty()) {
				// The Project is kept in the session under an attribute named after the user, not
				// under a fixed key.
				project = (Project) httpSession.getAttribute(username);
			}
		}
		List<SubProject> subproject = project.getSubProjects();

		// Names are matched exactly, and the loop does not stop at the first match, so every sub
		// project with that name is updated.
		for (SubProject subprj : subproject) {
			if (sessionName.equals(subprj.getName())) {
				try {
					if (isActive){
						// The group store records the state as the string "configured" or
						// "unconfigured", chosen by isActive.
						groupUtility.updateSessionConfStateInGroup(project.getName(),subprj.getName(),"configured");
					} else {
						groupUtility.updateSessionConfStateInGroup(project.getName(),subprj.getName(),"unconfigured");
					}
				} catch (SessionGroupOperationException sgoException){
					// Only the message is carried over; the original exception is not attached as
					// the cause.
					throw new TransitionGUIException(sgoException.getMessage());
				}
				// Reached only when the group update did not throw, so a group failure leaves the
				// sub project's flag as it was.
				subprj.setConfigurationComplete(isActive);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.soltevo.transition.gui.client.service.SessionSummaryService#setNextConfSubProjectName(java.lang.String)
	 */
	@Override
	public void setNextConfSubProjectName(String subProjectName)
			throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		Project project = new Project();
		String username = "";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username")
					.toString();
			if (!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
			}
		}
		List<SubProject> subproject = project.getSubProjects();

		// Every sub project is visited, and the current name becomes the first one not yet
		// configured; if all are configured, the current name is left unchanged.
		boolean nextFound = false;
		for (SubProject subprj : subproject) {
			if (!subprj.isConfigurationComplete()){
				if (!nextFound) {
					project.setCurrentConfSubProjectName(subprj.getName());
					nextFound = true;
				}
				continue;
			} else {				
				try{
					// Every configured sub project is written as "configured" again. For example,
					// with A done, B not done and C done, the current name becomes B, and both A
					// and C are written. A failure here throws after the current name may already
					// have changed.
					groupUtility.updateSessionConfStateInGroup(project.getName(), subprj.getName(), "configured");
				} catch(SessionGroupOperationException sgoException){
					throw new TransitionGUIException(sgoException.getMessage());
				}
			}
		}
	}

}
