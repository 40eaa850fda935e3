/*
 * Runs the project screens of the transition GUI over three stores. A JSON group file is read
 * through JsonOperations and written through GroupUtility; each group name there is a project, and
 * its member strings are session names. TransitionSession objects are reached through
 * TransitionAPIAdapter, and device lists are held in TransitionCache. Read paths load the groups,
 * fetch each member session and derive project and subproject state from the session states.
 * Create, update and delete paths change sessions first, link a PRIMARY and a SECONDARY subproject
 * through TransitionZapiAdapter, then write or remove the group, undoing session changes and
 * collecting messages on failure; a Project/SubProject family and a CbtProjectGroupInfo/CbtProject
 * family follow the same pattern.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.CbtProject;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubProjectStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUISessionOperationException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.gui.util.sessiongroup.Group;
import com.soltevo.transition.gui.util.sessiongroup.GroupOperations;
import com.soltevo.transition.gui.util.sessiongroup.GroupUtility;
import com.soltevo.transition.gui.util.sessiongroup.JsonOperations;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;
import com.soltevo.transition.gui.util.sessiongroup.UserGroups;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.opensymphony.oscache.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectBO {
	private static final Logger logger = LoggerFactory.getLogger(ProjectBO.class);
	/**
	 * Collaborators can be set from outside. While a field is unset, the two adapter getters
	 * create one instance and keep it in the field. The JSON, group, user-session and session
	 * getters instead return a new object on every call and never store it.
	 */
	private JsonOperations jsonOperations;
	private GroupUtility groupUtility;
	private TransitionAPIAdapter transitionApiAdapter;
	private TransitionZapiAdapter transitionZapiAdapter;
	private UserSessionBO userSessionBO;
	private SessionBO sessionBO;

	/**
	 * While no UserSessionBO has been set, each call builds a new one, so two calls return
	 * different objects.
	 */
	public UserSessionBO getUserSessionBO() {
		if (null == userSessionBO) {
			return new UserSessionBO();
		}
		return userSessionBO;
	}

	/**
	 * This overload of setSessionBO fills the userSessionBO field read by getUserSessionBO; Java
	 * picks between the two setters by argument type.
	 */
	public void setSessionBO(UserSessionBO userSessionBO) {
		this.userSessionBO = userSessionBO;
	}

	/**
	 * The adapter is created on first use and reused on later calls. getTransitionApiAdapter below
	 * works the same way.
	 */
	public TransitionZapiAdapter getTransitionZapiAdapter() {
		if (null == transitionZapiAdapter) {
			transitionZapiAdapter = new TransitionZapiAdapter();
			return transitionZapiAdapter;
		}
		return transitionZapiAdapter;
	}

	public void setTransitionZapiAdapter(TransitionZapiAdapter transitionZapiAdapter) {
		this.transitionZapiAdapter = transitionZapiAdapter;
	}

	public TransitionAPIAdapter getTransitionApiAdapter() {
		if (null == transitionApiAdapter) {
			transitionApiAdapter = new TransitionAPIAdapter();
			return transitionApiAdapter;
		}
		return transitionApiAdapter;
	}

	public void setTransitionApiAdapter(TransitionAPIAdapter transitionApiAdapter) {
		this.transitionApiAdapter = transitionApiAdapter;
	}

	/**
	 * Loads the group file and asks GroupOperations for a group matching projectName. The returned
	 * name is compared with projectName ignoring case. On a match, the exception is built with the
	 * stored name, logged and thrown; otherwise the method returns normally.
	 */
	public void verifySameProjectNameDoesNotExist(String projectName) throws SessionGroupOperationException, TransitionGUIException {
		logger.info("verifySameProjectNameDoesNotExist :  Verifying if project name: '{}' already exists in JSON file.", projectName);
		JsonOperations jsonOperation = getJsonOperations();

		UserGroups userGroups = jsonOperation.loadGroups();
		String groupName = GroupOperations.hasGroupName(userGroups, projectName);

		if (groupName.equalsIgnoreCase(projectName)) {
			TransitionGUIException prjAlreadyExistsException = new TransitionGUIException(MsgKey.GUI_PROJECT_EXIST.localize(groupName));
			TransitionGUIExceptionHandler.logTransitionException(prjAlreadyExistsException);
			throw prjAlreadyExistsException;
		}

	}

	/**
	 * Delegates to GroupUtility. This method itself touches no session; only the group entry is
	 * renamed.
	 */
	public void renameProject(String oldName, String newName) throws SessionGroupOperationException {
		GroupUtility grpUtl = getGroupUtility();
		grpUtl.renameGroup(oldName, newName);
	}

	public JsonOperations getJsonOperations() {

		if (null == jsonOperations) {
			return new JsonOperations();
		}
		return jsonOperations;
	}

	public void setJsonOperations(JsonOperations jsonOperations) {
		this.jsonOperations = jsonOperations;
	}

	public GroupUtility getGroupUtility() {
		if (null == groupUtility) {
			return new GroupUtility();
		}
		return groupUtility;
	}

	public void setGroupUtility(GroupUtility groupUtility) {
		this.groupUtility = groupUtility;
	}

	/**
	 * Builds one Project per group, in the group map's iteration order, with one SubProject per
	 * member session name. Each session is looked up to give the subproject its type and to set
	 * the project's active flag and status. The subprojects are then regrouped by type.
	 */
	public List<Project> getAllProjects() throws TransitionGUIException {

		JsonOperations jsonOperations = getJsonOperations();
		List<Project> projects = new ArrayList<Project>();

		logger.info("getAllProjects :  Fetches all projects from session");

		try {
			UserGroups usrGrps = jsonOperations.loadGroups();

			Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup().entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<String, Group> entry = it.next();
				Group grp = entry.getValue();
				Project project = new Project();
				project.setName(entry.getKey());
				List<SubProject> subProjects = new ArrayList<SubProject>();
				for (String sessionName : grp.getSessions()) {
					SubProject subProject = new SubProject();
					subProject.setName(sessionName);
					TransitionSession session = getTransitionApiAdapter().getTransitionSession(sessionName);
					// The type is read only when the session is non-null; a missing session is
					// listed without a type and does not affect the project status.
					if (null != session && null != session.getType()) {
						subProject.setType(session.getType().toString());
					}
					subProjects.add(subProject);
					if (null == session) {
						continue;
					}
					// Starting from an inactive project, a finished (ABORTED or COMPLETED) session
					// keeps it inactive and sets the status from that session, so sessions
					// [COMPLETED, ABORTED] end with status "aborted". Any other state sets
					// "Active". Once the project is active, this condition fails for every later
					// session, so finished sessions that come after it cannot undo "Active".
					if (((TransitionSessionState.ABORTED == session.getState()) || (TransitionSessionState.COMPLETED == session.getState()))
							&& (false == project.isActive())) {
						project.setActive(false);
						if (TransitionSessionState.ABORTED == session.getState()) {
							project.setStatus("aborted");
						}

						if (TransitionSessionState.COMPLETED == session.getState()) {
							project.setStatus("Completed");
						}
					} else {
						project.setActive(true);
						project.setStatus("Active");
					}
				}
				project.setSubProjects(subProjects);

				// The type map is read before the list is cleared. The list is then refilled in a
				// fixed order: SECONDARY first, then PRIMARY, then STANDALONE. Entries stored
				// under any other key are not put back by these steps.
				Map<String, List<SubProject>> subprojectMap = project.getSubprojectMap();
				project.getSubProjects().clear();

				if (null != subprojectMap.get("SECONDARY")) {
					project.getSubProjects().addAll(subprojectMap.get("SECONDARY"));
				}

				if (null != subprojectMap.get("PRIMARY")) {
					project.getSubProjects().addAll(subprojectMap.get("PRIMARY"));
				}

				if (null != subprojectMap.get("STANDALONE")) {
					project.getSubProjects().addAll(subprojectMap.get("STANDALONE"));
				}

				projects.add(project);

			}
		} catch (SessionGroupOperationException e) {
			logger.error("Error reading json file: '{}' ", e.getExceptionMessage());
			throw new TransitionGUISessionOperationException(e.getExceptionMessage());
		} catch (TransitionException e) {
			logger.error("Error occured while executing getAllProjects: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

		return projects;
	}

	/**
	 * Returns the subprojects of the first project whose name equals projectName exactly,
	 * case-sensitively, or null when none matches. projectName must be non-null.
	 */
	public List<SubProject> getSubprojects(String projectName, List<Project> projectList) throws TransitionGUIException {
		logger.debug("getSubprojects :  Fetches a matching project and returns subproject of matching project");

		for (Project prjObj : projectList) {
			if (projectName.equals(prjObj.getName())) {
				return prjObj.getSubProjects();
			}
		}
		return null;
	}

	/**
	 * Collects the session object of every group member, across all groups, whose state is neither
	 * ABORTED nor COMPLETED. deleteProjct uses this list to decide whether a device is still
	 * shared. Read and transition errors are handled as in getAllProjects.
	 */
	public List<TransitionSession> getAllActiveSubProjectsessionObj() throws TransitionGUIException {

		JsonOperations jsonOperations = getJsonOperations();

		logger.info("getAllActiveSubProjectName :  Fetches all projects from session");

		List<TransitionSession> subProjSessionObjs = new ArrayList<TransitionSession>();
		try {
			UserGroups usrGrps = jsonOperations.loadGroups();

			Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup().entrySet().iterator();

			while (it.hasNext()) {
				TransitionSession session = null;
				Map.Entry<String, Group> entry = it.next();
				Group grp = entry.getValue();
				for (String sessionName : grp.getSessions()) {
					session = getTransitionApiAdapter().getTransitionSession(sessionName);
					if (!((TransitionSessionState.ABORTED == session.getState()) || (TransitionSessionState.COMPLETED == session.getState()))) {
						subProjSessionObjs.add(session);
					}
				}
			}
		} catch (SessionGroupOperationException e) {

			logger.error("Error reading json file: '{}' ", e.getExceptionMessage());
			throw new TransitionGUISessionOperationException(e.getExceptionMessage());

		} catch (TransitionException e) {
			logger.error("Error occured while executing getAllProjects: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

		return subProjSessionObjs;
	}

	/**
	 * Rebuilds every project from the group file, which includes one session lookup per
	 * subproject, just to pick one project's subprojects. Returns null when the project is not
	 * found.
	 */
	private List<SubProject> getSubprojects(String projectName) throws TransitionGUIException {
		List<Project> allProjects = this.getAllProjects();
		if (allProjects != null) {
			return this.getSubprojects(projectName, allProjects);
		}
		return null;
	}

	/**
	 * Get the configuration completion status of the subproject out of the complete flag that can be in the singular project object or project
	 * object from the session. This is done in order for the most up-to date configuration state of the subproject to be reflected.
	 */
	public SubProjectStatus getSubProjectStatus(String sessionName, HttpSession httpSession) throws TransitionGUIException {

		logger.info("getSubProjectStatus :Fetches status of subproject- '{}' ", sessionName);

		// The session is fetched first. Its state becomes the status string at the end, and the
		// status is left unset when the state is null.
		TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(sessionName);
		SubProjectStatus subProjObj = new SubProjectStatus();

		boolean isProjectInSession = false;
		// A subproject held in the HTTP session decides the configuration flag. The JSON projects
		// are searched only when the HTTP session has none, and there the last subproject with a
		// matching name sets the flag. With no match anywhere, the flag keeps its SubProjectStatus
		// default.
		SubProject httpSessionSubproj = getUserSessionBO().fetchSubproject(sessionName, httpSession);
		if (httpSessionSubproj != null) {
			subProjObj.setConfigurationComplete(httpSessionSubproj.isConfigurationComplete());
			isProjectInSession = true;
		}

		if (!isProjectInSession) {
			List<Project> projects = ProjectUtil.getAllProjectsFromJson();
			for (Project projectObj : projects) {
				List<SubProject> subProjects = projectObj.getSubProjects();
				for (SubProject subProject : subProjects) {
					if (subProject.getName().equals(sessionName)) {
						subProjObj.setConfigurationComplete(subProject.isConfigurationComplete());
					}
				}
			}
		}

		try {
			if (transitionSession.getState() != null) {
				subProjObj.setSubProjectStatus(transitionSession.getState().toString());
			}
		} catch (TransitionSessionException exception) {
			logger.error("Error occured while executing getSubProjectStatus: '{}' ", exception.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(exception);
		}
		return subProjObj;
	}

	/**
	 * Deletes every session of the project, then its group. The write check comes first, so a
	 * read-only group file stops the call before any session is touched. Both this check and the
	 * final removeGroup use a new GroupUtility rather than the one from getGroupUtility.
	 */
	public void deleteProjct(String projectName) throws TransitionGUIException {
		List<SubProject> subprojects;
		GroupUtility grpUtl = new GroupUtility();
		if (!grpUtl.isJsonWritable()) {
			logger.error("Project: " + projectName + " could not be deleted as Project data does not have write permissions.");
			throw new TransitionGUIException("Project: " + projectName + " could not be deleted as Project data does not have write permissions.");
		}

		// this method returns all sub-projects of the project
		subprojects = getSubprojects(projectName);
		// Both lists are taken before any deletion, so the active list still holds this project's
		// own sessions. Each one is dropped from the list after its deletion below.
		List<TransitionSession> activeProjList = getAllActiveSubProjectsessionObj();

		if (null != subprojects) {
			for (SubProject subProject : subprojects) {
				CheckAndclearDeviceCache(subProject.getName(), activeProjList);
				// this method delete the sub-project
				getTransitionApiAdapter().deleteSession(subProject.getName());
				logger.info("deleteProject : Delete Sub-project '{}' ", subProject.getName());
				// Dropping the deleted session from activeProjList stops later subprojects of the
				// same project from counting it as a sharer. Example: a primary and a secondary
				// use one cluster UUID. When the primary is handled, the secondary is still
				// listed, so the cluster stays cached. Once the primary is dropped, handling the
				// secondary finds no sharer and removes the cluster. The break right after remove
				// ends the for-each before its iterator is used again, which avoids a
				// ConcurrentModificationException.
				for (TransitionSession session : activeProjList) {
					if (subProject.getName().equals(session.getSessionName())) {
						activeProjList.remove(session);
						break;
					}
				}
			}
		}
		try {
			grpUtl.removeGroup(projectName); // this method delete Project
			logger.info("deleteProject : Delete project '{}' ", projectName);

		} catch (SessionGroupOperationException e) {
			logger.error("Error while deleting " + projectName + ". Exception: " + e);
			throw new TransitionGUIException("Error while deleting " + projectName + ". " + e.getMessage());
		}
	}

	/**
	 * Removes a subproject's cluster and 7-Mode controller from the cached device lists unless
	 * another session in activeProjList uses the same device. Sharing means equal, non-empty
	 * cluster UUIDs or filer UUIDs. The subproject's own entry is skipped by session name, so it
	 * never blocks its own removal.
	 */
	public void CheckAndclearDeviceCache(String subProjectName, List<TransitionSession> activeProjList) throws TransitionGUIException {
		TransitionSession session;
		Boolean canRemoveCluster = true;
		Boolean canRemoveController = true;
		try {
			session = TransitionSession.getTransitionSession(subProjectName);
			for (TransitionSession subPrj : activeProjList) {
				if (!subPrj.getSessionName().equals(session.getSessionName())) {
					if ((null != session.getClusterInfo()) && (null != subPrj.getClusterInfo())
							&& !(StringUtil.isEmpty(session.getClusterInfo().getClusterUuid())) && !(StringUtil.isEmpty(subPrj.getClusterInfo().getClusterUuid()))
							&& session.getClusterInfo().getClusterUuid().equals(subPrj.getClusterInfo().getClusterUuid())) {
						canRemoveCluster = false;
					}
					if ((null != session.getFilerInfo()) && (null != subPrj.getFilerInfo())
							&& !(StringUtil.isEmpty(session.getFilerInfo().getFilerUuid())) && !(StringUtil.isEmpty(subPrj.getFilerInfo().getFilerUuid()))
							&& session.getFilerInfo().getFilerUuid().equals(subPrj.getFilerInfo().getFilerUuid())) {
						canRemoveController = false;
					}
				}
			}
			// The list under ClusterNonAddedKey is locked while it is scanned, so code that also
			// synchronizes on it cannot change it mid-loop. Only the first cluster whose UUID
			// equals the session's cluster UUID is removed. The break right after remove stops the
			// for-each before its iterator would throw.
			if (canRemoveCluster) {
				@SuppressWarnings("unchecked")
				List<Cluster> clusterList = (List<Cluster>) (TransitionCache.getFromCache("ClusterNonAddedKey"));
				synchronized (clusterList) {
					for (Cluster cluster : clusterList) {
						// Skips when either side has no UUID, so two empty UUIDs never count as a
						// match.
						if ((null == session.getClusterInfo()) || (StringUtil.isEmpty(session.getClusterInfo().getClusterUuid()))
								|| (StringUtil.isEmpty(cluster.getUuid()))) {
							continue;
						}
						if (cluster.getUuid().equals(session.getClusterInfo().getClusterUuid())) {
							logger.info("CheckAndclearDeviceCache: Removing Cluster '{}' from cache", cluster.getIpAddress());
							clusterList.remove(cluster);
							break;
						}
					}
				}
			}
			// Controllers are matched by system ID against the session's filer UUID, with the same
			// locking and single-removal rule as clusters.
			if (canRemoveController) {
				@SuppressWarnings("unchecked")
				List<Controller> controllerList = (List<Controller>) (TransitionCache.getFromCache("7ModeNonAddedKey"));
				synchronized (controllerList) {
					for (Controller controller : controllerList) {
						if ((null == session.getFilerInfo()) || (StringUtil.isEmpty(controller.getSystemId())) || (StringUtil.isEmpty(session.getFilerInfo().getFilerUuid()))) {
							continue;
						}
						if (controller.getSystemId().equals(session.getFilerInfo().getFilerUuid())) {
							logger.info("CheckAndclearDeviceCache: Removing controller '{}' from cache", controller.getControllerAddress());
							controllerList.remove(controller);
							break;
						}
					}
				}
			}
		} catch (TransitionSessionException exception) {

			TransitionGUIExceptionHandler.handleTransitionException(exception);
		}

	}

	/**
	 * Always returns false; the project argument is not read.
	 */
	public boolean maximumControllerLimitReached(Project project) throws TransitionGUIException {
		logger.info("maximumControllerLimitReached:  Controller limit relaxed now,no checks required");
		return false;
	}

	/**
	 * Cleaning up all projects except activeproject from group data which do not have any subproject.
	 * 
	 * @param projectName
	 */

	private final void projectCleanup(String projectName) {
		logger.debug("Cleaning up all projects excluding project: '{}' from group data which do not have any subproject.", projectName);
		// Removes every group other than projectName whose session list is null or empty. Group
		// names are compared case-sensitively, and a null group is skipped. Read or removal errors
		// are only logged, so cleanup never makes the calling create or update fail.
		GroupUtility grpUtl = getGroupUtility();
		JsonOperations jsonOperation = getJsonOperations();

		try {
			UserGroups usrGrps = jsonOperation.loadGroups();

			Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Group> entry = it.next();
				String key = entry.getKey();
				Group grp = entry.getValue();

				if ((null != grp) && (!key.equals(projectName))) {
					if ((grp.getSessions() == null) || (grp.getSessions().size() <= 0)) {
						grpUtl.removeGroup(key);
					}
				}

			}

		} catch (SessionGroupOperationException e) {
			logger.error("projectCleanup : Error" + e.getMessage());
		}
	}

	/**
	 * Applies each subproject's pending volume changes to its session, in list order, removals
	 * before additions. The first failure rolls back every subproject, leaves one message and ends
	 * the loop. With no error and both a PRIMARY and a SECONDARY among more than one subproject,
	 * the pair is linked through the ZAPI adapter. The return value is the collected messages; an
	 * empty string means success.
	 */
	public String updateProject(Project project) {
		logger.info("updateProject : Updating project:'{}'.", project.getName());
		StringBuilder errMsg = new StringBuilder();
		Map<String, PrimaryStorageInfo> primaryStorageInfoMap = new HashMap<String, PrimaryStorageInfo>();
		SubProject primarySubproject = null;
		SubProject secondarySubproject = null;
		TransitionAPIAdapter transitionAPIAdapter = getTransitionApiAdapter();
		List<SubProject> subprojects = project.getSubProjects();

		for (SubProject subProject : subprojects) {
			boolean isSubProVolumeListModify = false;
			try {
				final TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(subProject.getName());

				for (Volume volume : subProject.getRemovedVolumes()) {
					logger.debug("updateProject : Removing volume:'{}' from subproject: '{}'.", volume.getName(), subProject.getName());
					transitionSession.removeVolumePair(volume.getName());
					isSubProVolumeListModify = true;
				}

				for (Volume volume : subProject.getAddedVolumes()) {
					logger.debug("updateProject : Adding volume:'{}' to subproject: '{}'.", volume.getName(), subProject.getName());
					transitionAPIAdapter.addVolume(transitionSession, volume.getName());
					isSubProVolumeListModify = true;
				}

				/* Flag to unconfigure subproject if volume list is modify */
				if (isSubProVolumeListModify) {
					ProjectUtil.unconfigureSubproject(project, subProject);
				}

				// When several subprojects share a type, the last one seen is the one linked.
				if ("PRIMARY".equalsIgnoreCase(subProject.getType())) {
					primarySubproject = subProject;
				} else {
					if ("SECONDARY".equalsIgnoreCase(subProject.getType())) {
						secondarySubproject = subProject;
					}
				}
			} catch (TransitionGUIException e) {
				// Rollback covers every subproject, not only those already changed. It removes
				// only added volumes that are present and re-adds only removed volumes that are
				// absent. So a subproject the loop never reached, whose changes were never
				// applied, is left as it is.
				rollbackSubprojectVolumeSelection(subprojects);
				logger.error("Error while updating Session:'{}' - '{}' ", subProject.getName(), e.getMessage());
				errMsg.append(MsgKey.GUI_SESSION_SAVE.localize(subProject.getName(), e.getMessage()) + "<br>");
				break;
			} catch (TransitionSessionException e) {
				rollbackSubprojectVolumeSelection(subprojects);
				logger.error("Error while updating Session:'{}' - '{}' ", subProject.getName(), e.getMessage());
				errMsg.append(MsgKey.GUI_SESSION_SAVE.localize(subProject.getName(), e.getMessage()) + "<br>");
				break;
			}

		}

		// Linking needs both roles. A single subproject, or any earlier error, skips it.
		if ((subprojects.size() > 1) && errMsg.toString().isEmpty()) {
			if ((null != primarySubproject) && (null != secondarySubproject)) {
				try {
					primaryStorageInfoMap = secondarySubproject.getPrimaryStorageInfo();
					getTransitionZapiAdapter().establishCrissCrossConnectionforSecondary(primarySubproject.getName(), secondarySubproject.getName(),
							primaryStorageInfoMap);
				} catch (TransitionGUIException e) {
					errMsg.append(e.getMessage() + "<br\\>");
				}
			}
		}

		// Cleanup runs even when errors were recorded.
		projectCleanup(project.getName());
		return errMsg.toString();

	}

	/**
	 * Method rolls back the volume selection in the subprojects added to this project.
	 * 
	 * @param subprojects
	 */
	private void rollbackSubprojectVolumeSelection(List<SubProject> subprojects) {
		logger.debug("rollbackSubprojectVolumeSelection: Rolling back volume information for subprojects.");
		TransitionAPIAdapter transitionAPIAdapter = getTransitionApiAdapter();
		for (SubProject subproject : subprojects) {
			try {
				String subProName = subproject.getName();
				final TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(subProName);
				// The 7-Mode volume set is read before additions are undone and read again before
				// removals are undone. The removals change the set, so the second check sees
				// current membership.
				Set<String> sevenModeVolumes = transitionSession.get7ModeVolumes();

				logger.debug("rollbackSubprojectVolumeSelection : Rolling back volume selection from subproject:'{}'", subProName);
				// Roll back the volumes added
				for (Volume volume : subproject.getAddedVolumes()) {
					if (sevenModeVolumes.contains(volume.getName())) {
						logger.debug("rollbackSubprojectVolumeSelection : Removing newly added volume:'{}' from transition session.", volume.getName());
						transitionSession.removeVolumePair(volume.getName());
					}
				}

				// Roll back the volumes removed
				sevenModeVolumes = transitionSession.get7ModeVolumes();
				for (Volume volume : subproject.getRemovedVolumes()) {
					if (!sevenModeVolumes.contains(volume.getName())) {
						logger.debug("rollbackSubprojectVolumeSelection : Adding back currently removed volume:'{}' back to transition session.", volume.getName());
						transitionAPIAdapter.addVolume(transitionSession, volume.getName());
					}
				}

			} catch (TransitionSessionException e) {
				logger.error("Error while rollback Session volume selection: '{}' ", e.getMessage());
				// Ignoring it as we are doing rollback
				continue;
			} catch (TransitionGUIException e) {
				logger.error("Error while rollback Session volume selection:- '{}' ", e.getMessage());
				// Ignoring it as we are doing rollback
				continue;
			}
		}
	}

	/**
	 * Gets the modified subproject, and the associated modified subproject.
	 * 
	 * @param subprojectName
	 * @param project
	 * @throws TransitionGUIException
	 */
	public void getModifiedSubprojects(String subprojectName, Project project) throws TransitionGUIException {
		logger.info("getModifiedSubprojects : Get modified subproject: '{}' and associated subproject, if any.", subprojectName);
		SessionBO sessionBO = getSessionBO();

		// Fills the added and removed volume sets of the named subproject. For any type other than
		// STANDALONE (compared ignoring case), it also fills the associated subproject that
		// ProjectUtil names, when that subproject is in this project. Nothing is filled when the
		// name is not in the project.
		SubProject matchingSubproject = project.fetchMatchingSubproject(subprojectName);
		if (null == matchingSubproject) {
			logger.debug("getModifiedSubprojects: No matching subproject object for subproject name: '{}' found in project: '{}'.", subprojectName, project.getName());
		} else {
			// populate added and removed subproject
			sessionBO.populateAddedRemovedVolumes(matchingSubproject);
			if (!matchingSubproject.getType().equalsIgnoreCase("STANDALONE")) {
				// get associated project name
				String associatedSubprojectName = ProjectUtil.getAsscoiatedSubProject(subprojectName);
				if (StringUtils.isNotBlank(associatedSubprojectName)) {
					SubProject associatedSubprj = project.fetchMatchingSubproject(associatedSubprojectName);
					if (null != associatedSubprj) {
						sessionBO.populateAddedRemovedVolumes(associatedSubprj);
					}
				}
			}
		}
	}

	/**
	 * Gets all active projects from total project list
	 * 
	 * @param allProjectList
	 * @return projects having at least one subproject that is neither completed nor aborted
	 * @throws TransitionGUIException
	 */

	public List<Project> getActiveProjectList(List<Project> allProjectList) throws TransitionGUIException {
		logger.debug("getActiveProjectList : Fetching all active projects.");
		List<Project> activeProjectList = new ArrayList<Project>();
		if (allProjectList != null) {
			for (Project project : allProjectList) {
				List<SubProject> subProjectList = project.getSubProjects();
				// The inner loop stops at the first session that is neither COMPLETED nor ABORTED,
				// so each project is added at most once. A project with no subprojects is never
				// added.
				for (SubProject subProject : subProjectList) {
					String subProjectName = subProject.getName();
					TransitionSession session = getTransitionApiAdapter().getTransitionSession(subProjectName);
					try {
						if (!TransitionSessionState.COMPLETED.equals(session.getState()) && !TransitionSessionState.ABORTED.equals(session.getState())) {
							activeProjectList.add(project);
							break;
						}
					} catch (TransitionSessionException exception) {
						logger.error("Error occured while executing getActiveProjectList: '{}' ", exception.getLocalizedMessage());
						TransitionGUIExceptionHandler.handleTransitionException(exception);
					}
				}
			}
		}
		return activeProjectList;
	}

	public String checkMaxProjectLimit() throws TransitionGUIException {
		logger.info("checkMaxProjectLimit: Validating if maximum project limit exceeded.");

		List<Project> allProjectList = ProjectUtil.getAllProjectsFromJson();
		// The message-key text is parsed as an int and passed as the fallback for the
		// max.active.project option lookup.
		Integer maxactiveProjectLimit = Integer.parseInt(MsgKey.GUI_MAX_ACTIVE_PROJECTLIMIT_COUNT.localize(""));
		List<Project> activeProjectList = getActiveProjectList(allProjectList);

		int maxActiveProjectCnt = TransitionAdapterUtil.getOptionValue("max.active.project", com.soltevo.transition.common.MsgKey.OPTION_MAX_ACTIVE_PROJECT,
				maxactiveProjectLimit);
		// Reaching the limit counts: with a limit of 3, three active projects return the message,
		// while two return null.
		if (null != activeProjectList && activeProjectList.size() >= maxActiveProjectCnt) {
			return MsgKey.GUI_MAX_ACTIVE_PROJECTLIMIT_REACHED.localize(maxActiveProjectCnt);
		}
		return null;
	}

	/**
	 * For a project, until all subprojects are configured, it is possible that configuration could continue on multiple subprojects and that user
	 * may abort a subproject after that. This method checks whether any subproject other than the one currently being configured is incomplete.
	 * 
	 * @param activeProject
	 * @return true if another subproject of the project is not configured yet
	 */
	public boolean containsMultipleSubprojects(Project activeProject) {
		logger.info("containMultipleSubprojects: Checking if project: '{}' contains multiple subprojects.", activeProject.getName());
		String currentConfsubProjectName = activeProject.getCurrentConfSubProjectName();
		int count = 0;
		List<SubProject> subProjects = activeProject.getSubProjects();
		// Returns at the first other subproject whose configuration is not complete, so count is 1
		// whenever true is returned. The current subproject is skipped by exact name. Example: A
		// (current, incomplete) and B (complete) give false.
		for (SubProject subPrjObj : subProjects) {
			if (subPrjObj.getName().equals(currentConfsubProjectName)) {
				continue;
			}

			if (!subPrjObj.isConfigurationComplete()) {
				count++;
			}

			if (count > 0) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Creates sessions for the subprojects and a project containing them.
	 * 
	 * @param project
	 * @return error or rename messages, empty if none
	 * @throws TransitionGUIException
	 */
	public String createProject(Project project) throws TransitionGUIException {

		logger.info("createProject: Create sessions and project: '{}'.", project.getName());
		StringBuilder errMsg = new StringBuilder();
		StringBuilder renameNotification = new StringBuilder();
		List<SubProject> subprojects = project.getSubProjects();

		// Iterate through all subprojects, and check if there is already a session present with the subproject's name.
		List<String> subprojectNames = new ArrayList<String>();
		Map<String, PrimaryStorageInfo> primaryStorageInfoMap = new HashMap<String, PrimaryStorageInfo>();
		SubProject primarySubproject = null;
		SubProject secondarySubproject = null;

		// Original names are gathered before any renaming, so a new name is never chosen equal to
		// another subproject's original name.
		for (SubProject subpro : subprojects) {
			subprojectNames.add(subpro.getName());
		}
		this.checkForDuplicateSessionNames(project, renameNotification, subprojects, subprojectNames);

		// Set the first unconfigure subproject name as current configure
		// subproject name
		project.setCurrentConfSubProjectName(project.getNextUnconfiguredSubproject());
		logger.info("createSession : Create project- '{}' ", project.getName());

		TransitionAPIAdapter transitionAPIAdapter = getTransitionApiAdapter();
		// Every subproject gets a creation attempt even after an earlier failure, so all creation
		// errors are reported together. Roles are recorded whether or not creation succeeded.
		for (SubProject subProject : subprojects) {
			try {
				getSessionBO().createSessionForSubproject(subProject);
			} catch (TransitionGUIException e) {
				logger.error("Error while creating Session:" + subProject.getName() + "-" + e.getMessage());
				errMsg.append(MsgKey.GUI_SESSION_CREATION.localize(subProject.getName(), e.getMessage()) + "<br>");
			}
			if ("PRIMARY".equalsIgnoreCase(subProject.getType())) {
				primarySubproject = subProject;
			} else {
				if ("SECONDARY".equalsIgnoreCase(subProject.getType())) {
					secondarySubproject = subProject;
				}
			}
		}

		if (subprojects.size() > 1 && errMsg.toString().isEmpty()) {
			TransitionZapiAdapter tza = getTransitionZapiAdapter();
			if ((null != primarySubproject) && (null != secondarySubproject)) {
				try {
					primaryStorageInfoMap = secondarySubproject.getPrimaryStorageInfo();
					tza.establishCrissCrossConnectionforSecondary(primarySubproject.getName(), secondarySubproject.getName(), primaryStorageInfoMap);
				} catch (TransitionGUIException e) {

					errMsg.append(e.getMessage() + "<br>");

				}
			}
		}
		GroupUtility grpUtl = getGroupUtility();
		// On any error, the session of every subproject is deleted, including those whose creation
		// failed, and no group is written. Delete failures are only logged.
		if (!errMsg.toString().isEmpty()) {

			for (SubProject subProject : subprojects) {
				try {
					transitionAPIAdapter.deleteSession(subProject.getName());
				} catch (TransitionGUIException transException) {
					logger.error("Error while deleteing invalid session: '{}' ", transException.getMessage());
				}
			}

		} else {
			// The group is created and filled only when no error was recorded. A failure here is
			// thrown as TransitionGUIException instead of being added to errMsg.
			try {

				grpUtl.createGroup(project.getName());
				for (SubProject subProject : subprojects) {
					grpUtl.addSessionToGroup(project.getName(), subProject.getName());
				}
			} catch (SessionGroupOperationException sgoException) {
				logger.error("Error while creating subproject(s).<br/> '{}' ", sgoException);
				throw new TransitionGUIException("Error while creating subproject(s).<br/>" + sgoException.getMessage());
			}
		}

		// Rename notices are returned only when nothing failed, so the caller gets either errors
		// or renames, never both.
		if ((!renameNotification.toString().isEmpty()) && errMsg.toString().isEmpty()) {
			errMsg.append(renameNotification);
		}
		projectCleanup(project.getName());
		return errMsg.toString();
	}

	/**
	 * Verifies for subprojects if session with same name exists, and if so renames subproject to new name.
	 * 
	 * @param project
	 * @param renameNotification
	 * @param subprojects
	 * @param subprojectNames
	 * @throws TransitionGUIException
	 */
	private void checkForDuplicateSessionNames(Project project, StringBuilder renameNotification, List<SubProject> subprojects, List<String> subprojectNames)
			throws TransitionGUIException {
		logger.debug("checkForDuplicateSessionNames: Checking if duplicate name already exists for each subproject of project.");

		// For each subproject whose name already belongs to a session, numbered names are drawn
		// from the project's subProjectIndex. Drawing stops at a name that is neither an existing
		// session nor an original subproject name. The new index is stored on the project so later
		// renames continue from it. Example: project P with index 0 where a session P_Subproject1
		// exists: the first clash becomes P_Subproject2, and the index ends at 2.
		for (int i = 0; i < subprojects.size(); i++) {
			SubProject subpro = subprojects.get(i);
			try {
				if (TransitionSession.exists(subpro.getName())) {

					String newName = "";
					int subProjCnt = project.getSubProjectIndex();
					do {
						subProjCnt++;
						newName = project.getName() + "_" + "Subproject" + subProjCnt;
						project.setSubProjectIndex(subProjCnt);
					} while (TransitionSession.exists(newName) || subprojectNames.contains(newName));

					logger.debug("createProject: Session with name: '{}' already exists. Renamning it to: '{}'.", subpro.getName(), newName);
					renameNotification.append(MsgKey.GUI_SESSION_RENAME.localize(subpro.getName(), newName) + "<br\\>");
					subpro.setName(newName);
				}
			} catch (TransitionException transitionException) {
				logger.error("Error occured while executing createSession: '{}' ", transitionException.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(transitionException);
			}
			// Puts the same, possibly renamed, object back at its position.
			subprojects.set(i, subpro);
		}
	}

	/**
	 * While no SessionBO has been set, each call returns a new instance that is not stored.
	 */
	public SessionBO getSessionBO() {
		if (null == sessionBO) {
			return new SessionBO();
		}
		return sessionBO;
	}

	public void setSessionBO(SessionBO sessionBO) {
		this.sessionBO = sessionBO;
	}

	
	/**
	 * Follows the Project version with these differences: any Exception stops the loop, volume
	 * changes do not unconfigure the project, rollback runs after the loop rather than in the
	 * catch, and projectCleanup is not called.
	 */
	public String updateProject(CbtProjectGroupInfo projectGroupInfo) {
		logger.info("updateProject : Updating project:'{}'.",projectGroupInfo.getProjectGroupName());
		
		StringBuilder errMsg=new StringBuilder();
		 CbtProject primarySubproject = null;
		 CbtProject secondarySubproject = null;
		 TransitionAPIAdapter transitionAPIAdapter = getTransitionApiAdapter();
		
		List<CbtProject> cbtProjects = projectGroupInfo.getCbtProjects();
		// update project to pick the updated association of volumes with subproject
		for (CbtProject cbtProject : cbtProjects) {
			try {
				TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(cbtProject.getName());
				for (CbtProjectVolume7ModeInfo volume : cbtProject.getRemovedVolumes()) {
					logger.debug("updateProject : Removing volume:'{}' from subproject: '{}'.", volume.getName(), cbtProject.getName() );
					transitionSession.removeVolumePair(volume.getName());
				}
				for (CbtProjectVolume7ModeInfo volume : cbtProject.getAddedVolumes()) {
					logger.debug("updateProject : Adding volume:'{}' to subproject: '{}'.", volume.getName(), cbtProject.getName() );
					// The session takes the volume's transition type from its own type.
					transitionAPIAdapter.addVolume(transitionSession, volume.getName());
				}
				// As in the Project version, the last project of each role is the one linked.
				if ("PRIMARY".equalsIgnoreCase(cbtProject.getType())) {
					primarySubproject = cbtProject;
				} else if ("SECONDARY".equalsIgnoreCase(cbtProject.getType())) {
					secondarySubproject = cbtProject;
				}
			} catch (Exception e) {
				logger.error("Error while updating Project:'{}' - '{}' ", cbtProject.getName(), e.getMessage());
				errMsg.append(MsgKey.GUI_SESSION_SAVE.localize(cbtProject.getName(), e.getMessage())+"<br>");
				break;
			}
		}
		
		// When the pair cannot be linked, rollback runs only if an error was recorded. Otherwise
		// the pair is linked, and rollback runs if linking fails. Example: one STANDALONE project
		// saved without error returns an empty string, with no linking and no rollback.
		if (!(cbtProjects.size() > 1 && StringUtils.isBlank(errMsg.toString()) && null != primarySubproject && null != secondarySubproject)) {
			if (StringUtils.isNotBlank(errMsg.toString())) {
			 	//Rollback subproject volume information
				rollbackCbtProjectVolumeSelection(cbtProjects);
			}
		} else {
			try {
				//Establish primary-secondary association
				Map<String, PrimaryStorageInfo> primaryStorageInfoMap = secondarySubproject.getPrimaryStorageInfo();
				getTransitionZapiAdapter().establishCrissCrossConnectionforSecondary(
						primarySubproject.getName(),
						secondarySubproject.getName(),
						primaryStorageInfoMap);
			} catch (TransitionGUIException e) {
				errMsg.append(e.getMessage()+"<br>");
				//Rollback subproject volume information
				rollbackCbtProjectVolumeSelection(cbtProjects);
			}
		}
		return errMsg.toString();
	}
	
	/**
	 * Rolls back CbtProject volume changes the same way as rollbackSubprojectVolumeSelection. An
	 * exception of any kind for one project is logged, and the next project is still tried.
	 */
	private void rollbackCbtProjectVolumeSelection(List<CbtProject> subprojects) {
		logger.debug("rollbackSubprojectVolumeSelection: Rolling back volume information for subprojects." );

		 TransitionAPIAdapter transitionAPIAdapter = getTransitionApiAdapter();
			 
		for (CbtProject subproject:subprojects) {
				 try {
					 String subProName = subproject.getName();
					 TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(subProName);
					 Set<String> sevenModeVolumes = transitionSession.get7ModeVolumes();
					 
					 logger.debug("rollbackSubprojectVolumeSelection : Rolling back volume selection from subproject:'{}'", subProName );
					 for (CbtProjectVolume7ModeInfo volume : subproject.getAddedVolumes()) {
						 // if yes, that is volume gets added. It is newly added during this update. Remove it from subproject.
						 if (sevenModeVolumes.contains(volume.getName()) ) {
							 logger.debug("rollbackSubprojectVolumeSelection : Removing newly added volume:'{}' from transition project.", volume.getName() );
							 transitionSession.removeVolumePair(volume.getName());
						 }
					}
					// Get updated list of 7-mode volume names
					 sevenModeVolumes = transitionSession.get7ModeVolumes();
					// check if 7-mode volume is still present.
					for (CbtProjectVolume7ModeInfo volume : subproject.getRemovedVolumes()) {
						// if no, it means 7-mode volume was removed during update from subproject. Create it again with existing/previous values
						if (! sevenModeVolumes.contains(volume.getName())) {
							logger.debug("rollbackSubprojectVolumeSelection : Adding back currently removed volume:'{}' back to transition project.", volume.getName() );
							transitionAPIAdapter.addVolume(transitionSession, volume.getName());
						}
					}
				} catch (Exception e) {
					logger.error("Error while rollback project volume selection:- '{}' ", e.getMessage());
				}
		}
	}
	
	/**
	 * Looks the project up in the group by name and fills its added and removed volumes. For a
	 * type other than STANDALONE, it also fills the associated project that ProjectUtil names,
	 * when that project is in the same group.
	 */
	public void getModifiedSubprojects(String projectName,
			CbtProjectGroupInfo projectGroupInfo) throws TransitionGUIException {
		logger.info("getModifiedSubprojects : Get modified subproject: '{}' and associated subproject, if any.", projectName);
		SessionBO sessionBORef = getSessionBO();
		CbtProject project = projectGroupInfo.getProject(projectName);
		if (null == project) {
			logger.debug("getModifiedSubprojects: No matching subproject object for subproject name: '{}' found in project: '{}'.", projectName, projectGroupInfo.getProjectGroupName());
		} else {
			sessionBORef.populateAddedRemovedVolumes(project);

			if (!project.getType().equalsIgnoreCase("STANDALONE")) {
				String associatedSubprojectName = ProjectUtil
						.getAsscoiatedSubProject(projectName);

				if (StringUtils.isNotBlank(associatedSubprojectName)) {
					CbtProject associatedSubprj = projectGroupInfo
							.getProject(associatedSubprojectName);
					if (null != associatedSubprj) {
						sessionBORef.populateAddedRemovedVolumes(associatedSubprj);
					}
				}
			}
		}
	}
	
	/**
	 * groupName is the group the sessions are created in. When createNewGroup is true, that group
	 * is first created through TransitionCftBO with the description; an exception from that call
	 * propagates before any session is created. It is separate from the project group name used
	 * for the primary-secondary pair.
	 */
	public String createCbtProjectAndGroup(CbtProjectGroupInfo group, boolean createNewGroup, String groupName, String groupDescription) throws TransitionGUIException
	{
		if(createNewGroup)
			new TransitionCftBO().createGroup(groupName, groupDescription);
		
		return createCbtProject(group, groupName);
	}

	public String createCbtProject(CbtProjectGroupInfo projecGroup, String groupName) throws TransitionGUIException {

		logger.info("createProject: Create roject and group: '{}'.",projecGroup.getProjectGroupName());

		StringBuilder errMsg = new StringBuilder();
		List<CbtProject> projects = projecGroup.getCbtProjects();
		List<String> projectNames = new ArrayList<>();
		for(CbtProject subpro : projects){
			  projectNames.add(subpro.getName());
		 }

		projecGroup.setCurrentConfiguredProjectName(projecGroup.getNextConfigurableProjectAfterProjectCreation());

		logger.info("createProject : Create group- '{}' ", projecGroup.getProjectGroupName());

		CbtProject primarySubproject = null;
		CbtProject secondarySubproject = null;
		boolean pairGroupCreated = false;

		// update project to pick the updated association of volumes with subproject
		for (CbtProject cbtProject : projects) {
			// Each session is created inside groupName, and its UUID is copied onto the
			// CbtProject. A failure of any kind is recorded and the loop moves on. Roles are taken
			// whether or not creation succeeded.
			try {
				TransitionSession session = getSessionBO().createSessionForSubproject(cbtProject, groupName);
				cbtProject.setUuid(session.getUuid().toString());
			} catch (Exception e) {
				logger.error("Error while creating project:" + cbtProject.getName() + "-" + e.getMessage());

				errMsg.append(MsgKey.GUI_SESSION_CREATION.localize(cbtProject.getName(), e.getMessage()) + "<br>");
			}
			if ("PRIMARY".equalsIgnoreCase(cbtProject.getType())) {
				primarySubproject = cbtProject;
			} else if ("SECONDARY".equalsIgnoreCase(cbtProject.getType())) {
				secondarySubproject = cbtProject;
			}
		}

		// The pair group and the link are attempted only when both roles exist; any other mix goes
		// straight to the error check.
		if (primarySubproject != null && secondarySubproject != null) {
			// Fetch primary and secondary uuids from cbt projects and add primary
			// secondary information
			if (StringUtils.isBlank(errMsg.toString())) {
				// The pair is recorded as a group of the two sessions, where ProjectUtil.getAsscoiatedSubProject finds it.
				try {
					getGroupUtility().createGroup(projecGroup.getProjectGroupName());
					// Set right after creation, so rollback removes the group even when adding a
					// member then fails.
					pairGroupCreated = true;
					getGroupUtility().addSessionToGroup(projecGroup.getProjectGroupName(), primarySubproject.getName());
					getGroupUtility().addSessionToGroup(projecGroup.getProjectGroupName(), secondarySubproject.getName());
				} catch (Exception e) {
					errMsg.append(e.getMessage() + "<br>");
				}
			}
			// Linking is skipped when the group step recorded an error.
			if (StringUtils.isBlank(errMsg.toString())) {
				TransitionZapiAdapter transitionZapiAdapter = getTransitionZapiAdapter();
				try{
					Map<String, PrimaryStorageInfo> primaryStorageInfoMap = secondarySubproject.getPrimaryStorageInfo();
					// Establish primary-secondary association
					transitionZapiAdapter.establishCrissCrossConnectionforSecondary(
							primarySubproject.getName(),
							secondarySubproject.getName(),
							primaryStorageInfoMap);
				} catch (TransitionGUIException e) {
					errMsg.append(e.getMessage() + "<br>");
				}
			}
		}

		// Rollback if any errors occurred
		if (StringUtils.isNotBlank(errMsg.toString())) {
			// The pair group is removed only if this call created it.
			if (pairGroupCreated) {
				try {
					getGroupUtility().removeGroup(projecGroup.getProjectGroupName());
				} catch (SessionGroupOperationException sgoException) {
					logger.error("Error while removing group: '{}' ", sgoException.getMessage());
				}
			}
			// rollback will delete the subproject explicitly and volume
			// selection will get lost for subproject

			for (CbtProject subProject : projects) {
				// Every project's session is deleted on rollback, including any whose creation
				// failed. Each failure is logged, and the next one is tried.
				try {
					String projectName = subProject.getName();
					TransitionSession transSession = TransitionSession.getTransitionSession(projectName);
					transSession.deleteTransitionSession();
					logger.info("deleteSession: Deletes the project: '{}'", projectName);
				} catch (Exception transException) {
					logger.error("Error while deleteing invalid project: '{}' ", transException.getMessage());
				}
			}
		}
		return errMsg.toString();
	}
}
