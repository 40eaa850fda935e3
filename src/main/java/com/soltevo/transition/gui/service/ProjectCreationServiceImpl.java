package com.soltevo.transition.gui.service;

import com.soltevo.transition.gui.bo.ProjectBO;
import com.soltevo.transition.gui.bo.SessionBO;
import com.soltevo.transition.gui.bo.UserSessionBO;
import com.soltevo.transition.gui.client.service.ProjectCreationService;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubprojectSANInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *         Implementation of service to expose the transition project methods.
 * 
 */
public class ProjectCreationServiceImpl extends AbstractTransitionServiceServlet implements
		ProjectCreationService {

	/**
	 * Represents the serial version UID.
	 */
	private static final long serialVersionUID = -4035034521018594719L;

	/**
	 * Represents the logger.
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(ProjectCreationServiceImpl.class);

	/**
	 * Represents httpservlet request.
	 */
	private transient HttpServletRequest httpServletRequest;

	/**
	 * Represents project BO instance.
	 */
	private transient ProjectBO projectBO;

	/**
	 * Represents san constant
	 */
	private static final String SAN_CONSTANT = "SAN";
	
	/**
	 * Represents the session BO instance
	 */
	private transient SessionBO sessionBO;
	
	/**
	 * Represents the user session BO instance
	 */
	private transient UserSessionBO userSessionBO;

	

	/**
	 * Creates a new project from the active project.
	 * 
	 * @return the generated project id
	 * 
	 * @throws TransitionGUIException
	 *             Can throw this exception
	 */
	@Override
	public final String createSession() throws TransitionGUIException {
		final Project project = getActiveProject();
		return getProjectBO().createProject(project);
	}

	/**
	 * Rename new Session from and to.
	 * 
	 * @param sessionFromName
	 *            -the name of subProject of to be rename
	 * @param sessionToName
	 *            -the new name for sub project
	 * @throws TransitionGUIException
	 *             - Can throw this exception
	 */
	@Override
	public final void renameSession(final String sessionFromName,
			final String sessionToName) throws TransitionGUIException {
		logger.info("renameSession : Rename subproject : '{}' to '{}' ",
				sessionFromName, sessionToName);
		final Project activeProject = getActiveProject();
		getSessionBO().renameExistingSession(sessionFromName,
							sessionToName, activeProject);
	}

	/**
	 * Rename Project from and to.
	 * 
	 * @param oldName
	 *            -the name of project to be renamed
	 * @param newName
	 *            -the new name for project
	 * @throws TransitionGUIException
	 *             - Can throw this exception
	 */
	@Override
	public final void renameProject(final String oldName, final String newName)
			throws TransitionGUIException {
		logger.info("renameProject : Renaming Project: '{}' to '{}' ", oldName,
				newName);
		// The BO's SessionGroupOperationException is rethrown as TransitionGUIException, using its
		// exception message.
		try {
			// Renaming the project may throw SessionGroupOperationException
			getProjectBO().renameProject(oldName, newName);
		} catch (SessionGroupOperationException sgoException) {
			TransitionGUIExceptionHandler.logStackTrace(sgoException);
			throw new TransitionGUIException(sgoException.getExceptionMessage());
		}
		// The name in the active project is updated only after the rename succeeds, so a failed
		// rename leaves the session copy unchanged.
		getActiveProject().setName(newName);
	}

	/**
	 * Verifies the project name is unused and sets it in the http session.
	 * 
	 * @param projectName
	 *            - the project name
	 * @throws TransitionGUIException
	 *             - Can throw this exception
	 */
	@Override
	public final void setProjectname(final String projectName)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		logger.info("setProjectname: Setting projectname: '{}'", projectName);
		try {
			// The name is stored in the http session only when no project with the same name
			// exists; otherwise the exception is rethrown and nothing is stored.
			getProjectBO().verifySameProjectNameDoesNotExist(projectName);
		} catch (SessionGroupOperationException sgoException) {
			TransitionGUIExceptionHandler.logStackTrace(sgoException);
			throw new TransitionGUIException(sgoException.getMessage());
		}
		getUserSessionBO().setProjectInHttpSession(httpSession,projectName);
	}

	/**
	 * Fetches active project.
	 * 
	 * @return Project
	 */
	@Override
	public final Project getActiveProject() throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		logger.info("getProject : Fetching the project object from http session");
		return getUserSessionBO().getActiveProjectFromHttpSession(httpSession);
	}

	@Override
	public String maxProjectLimitReached() throws TransitionGUIException {
		return getProjectBO().checkMaxProjectLimit();
	}

	@Override
	public boolean hasMultipleSubProjects() throws TransitionGUIException {
		logger.info("hasMultipleSubProjects : Checks if active project has more than one sub project");
		final Project activeProject = getActiveProject();
		return getProjectBO().containsMultipleSubprojects(activeProject);
	}

	@Override
	public final String updateSession() throws TransitionGUIException {
		logger.info("updateSession : Update project of http project.");
		final Project project = getActiveProject();
		return getProjectBO().updateProject(project);
	}

	/**
	 * Return the current request.
	 * 
	 * @return HttpServletRequest
	 */
	public HttpServletRequest getRequest() {
		if (null == httpServletRequest) {
			return getThreadLocalRequest();
		}
		return httpServletRequest;
	}

	/**
	 * Sets the request to use instead of the thread local request.
	 * 
	 * @param request
	 *            - Http servlet request
	 */
	protected void setRequest(final HttpServletRequest request) {
		this.httpServletRequest = request;
	}

	@Override
	public Project getModifiedSubprojects(final String subprojectName)
			throws TransitionGUIException {
		final Project project = getActiveProject();
		// The active project instance is passed to the BO and then returned, so any changes the BO
		// makes to it are visible to the caller.
		getProjectBO().getModifiedSubprojects(subprojectName, project);
		return project;
	}

	@Override
	public void modifySessionWithDataCopyAndMultiPathIP(final String subProject,
			final String dataCopyIP, final String multiPathIP)
			throws TransitionGUIException {
		// The dashboard's Edit Project opens this step with no wizard project in the HTTP session.
		final Project project = getActiveProject() != null ? getActiveProject() : ProjectUtil.getProject(subProject);
		getSessionBO().modifySessionWithDataCopyAndMultiPathIP(project,
				subProject, dataCopyIP, multiPathIP);

	}

	@Override
	public String getControllerManagementIp(final String subProject)
			throws TransitionGUIException {
		final Project project = getActiveProject();
		return getSessionBO().getControllerMgmtIp(project, subProject);
	}

	@Override
	public boolean hasControllerLimitReached() throws TransitionGUIException {
		final Project project = getActiveProject();
		return getProjectBO().maximumControllerLimitReached(project);
	}

	@Override
	public SubprojectSANInfo doesSubprojectHasSanVol(boolean isEditFlow)
			throws TransitionGUIException {
		final SubprojectSANInfo sanInfo = new SubprojectSANInfo();
		final Project project = getActiveProject();
		SubProject subProject = new SubProject();
		sanInfo.setSubprojectHasSANVol(false);
		sanInfo.setIsSubprojectSecondary(false);		
		// The edit flow inspects the subproject currently being configured; otherwise it inspects
		// the next unconfigured one. If the name is not found, subProject may be null and the
		// calls below would throw.
		if(isEditFlow) {			
			subProject = project.getSubProject(project.getCurrentConfSubProjectName());
		} else {			
			subProject = project.getSubProject(project.getNextUnconfiguredSubproject());			
		}
		if (subProject.getType()
				.equals("SECONDARY")) {
			sanInfo.setIsSubprojectSecondary(true);
		}
		// Only volumes listed under the subproject's own type are checked. If that type has no
		// entry in the map, the loop throws a NullPointerException.
		for (Volume vol : subProject.getSubprojectVolumesMap().get(
				subProject.getType())) {
			// Stops at the first SAN volume; the flag stays false when no volume of that type is
			// SAN.
			if (vol.getVolumeProtocolType().equals("SAN")) {
				sanInfo.setSubprojectHasSANVol(true);
				break;
			}
		}
		return sanInfo;
	}

	/**
	 * Unlike the getters in PreCheckInfoServiceImpl, this does not cache: when no BO is injected,
	 * each call returns a new instance.
	 */
	public ProjectBO getProjectBO() {
		if(null == projectBO) {
			return new ProjectBO();
		}
		return projectBO;
	}

	public void setProjectBO(final ProjectBO projectBO) {
		this.projectBO = projectBO;
	}

	/**
	 * When none is injected, each call returns a new UserSessionBO; the project itself lives in
	 * the http session, not in this object.
	 */
	public UserSessionBO getUserSessionBO() {
		if(null == userSessionBO) {
			return new UserSessionBO();
		}
		return userSessionBO;
	}

	public void setUserSessionBO(final UserSessionBO userSessionBO) {
		this.userSessionBO = userSessionBO;
	}

	/**
	 * When none is injected, each call returns a new SessionBO and nothing is cached.
	 */
	public SessionBO getSessionBO() {
		if(null == sessionBO) {
			return new SessionBO();
		}
		return sessionBO;
	}

	public void setSessionBO(final SessionBO sessionBO) {
		this.sessionBO = sessionBO;
	}
	
	@Override
	public List<Project> getAllProjects() throws TransitionGUIException {
		return ProjectUtil.getAllProjectsFromJson();
	}

	/**
	 * Checks whether the project stored in the session has subprojects
	 *
	 * @return false if the project in the session has no subprojects, true otherwise
	 */
	@Override
	public final boolean findProjectExists() throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("findProjectExists : Checks if subproject exists");
		Object projectName = httpSession.getAttribute("PROJECTNAME");
		if (null != projectName && !"".equals(projectName)) {
			if (ProjectUtil.getSubprojects(projectName.toString()).size() == 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Project getProject() throws TransitionGUIException {
		return getActiveProject();
	}

	/**
	 * @return list of sub projects with status as not configured
	 */
	@Override
	public List<SubProject> inCompleteProjects() throws TransitionGUIException {
		final HttpSession httpSession = this.getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<SubProject> incompleteProjectlistObj = new ArrayList<SubProject>();

		Project projectObj = this.getProject();
		List<SubProject> subProjects = projectObj.getSubProjects();

		logger.info("inCompleteProjects : Gets the list of unconfigured subprojects");

		for (SubProject subprj : subProjects) {

			if (!subprj.isConfigurationComplete()) {
				incompleteProjectlistObj.add(subprj);
			}
		}

		return incompleteProjectlistObj;
	}

	@Override
	public CbtProjectGroupInfo getModifiedSubprojects(final CbtProjectGroupInfo project,
			final String subprojectName) throws TransitionGUIException {
		getProjectBO().getModifiedSubprojects(subprojectName, project);
		return project;
	}

	@Override
	public String updateSession(final CbtProjectGroupInfo project) throws TransitionGUIException {
		logger.info("updateSession : Update the projects of project group '{}'.", project.getProjectGroupName());
		return getProjectBO().updateProject(project);
	}

	@Override
	public String createCbtProjectAndGroup(final CbtProjectGroupInfo project, final boolean createNewProjectGroup,
			final String projectGroupName, final String projectGroupDescription) throws TransitionGUIException {
		return getProjectBO().createCbtProjectAndGroup(project, createNewProjectGroup, projectGroupName,
				projectGroupDescription);
	}

	@Override
	public String createCbtProject(final CbtProjectGroupInfo project, final String projectGroupName)
			throws TransitionGUIException {
		return getProjectBO().createCbtProject(project, projectGroupName);
	}
}
