/*
 * Serves the GUI's RPC calls for building and maintaining a migration project, which is a set of
 * subprojects, each backed by a transition session and grouped under the project's name in a JSON
 * user-group store. The working Project object lives in the HTTP session, stored under the key
 * equal to the "username" attribute's value, and most methods read and mutate it there.
 * setProjectname only records a proposed name. createSession resolves name clashes, creates
 * sessions with filer and volumes, links the first two subprojects when there are several, and
 * then either deletes every session on error or records them all in the project's group.
 * updateSession reconciles each session's volumes with the subproject's selection and rolls back
 * on failure. createSession and updateSession report problems as a returned message string rather
 * than by throwing.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.client.service.ProjectCreationService;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionJobAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUISessionOperationException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.sessiongroup.Group;
import com.soltevo.transition.gui.util.sessiongroup.GroupOperations;
import com.soltevo.transition.gui.util.sessiongroup.GroupUtility;
import com.soltevo.transition.gui.util.sessiongroup.JsonOperations;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;
import com.soltevo.transition.gui.util.sessiongroup.UserGroups;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.VerificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectCreationServiceImpl extends RemoteServiceServlet implements ProjectCreationService {

	private static final long serialVersionUID = -4035034521018594719L;
	private static final Logger logger = LoggerFactory.getLogger(ProjectCreationServiceImpl.class);

	/**
	 * These adapters and the group utility below are instance fields, so every request handled by
	 * this servlet instance shares them.
	 */
	private TransitionAPIAdapter transitionAPIAdapter =  new TransitionAPIAdapter();
	private TransitionJobAdapter jobAdapter = new TransitionJobAdapter();
	
	/**
	 * Only updatedSessionConfiguresStateInGroupJSON uses this shared instance; the other methods
	 * create their own GroupUtility.
	 */
	private GroupUtility groupUtility=new GroupUtility();

	/**
	 * Validate session names for subprojects
	 * @param projects
	 * @return
	 */
	private String validateSessionNames(List<SubProject> projects) {
		// Returns an empty string when every name passes; otherwise it returns one line per
		// failing name, each holding the text the validator wrote into that name's buffer.
		StringBuffer allErrors = new StringBuffer("");
		for (SubProject p : projects) {
			StringBuffer error = new StringBuffer("");
			String name = p.getName();
			boolean status = ValidationUtils.validateSessionName(name, error);
			if (!status) {
				allErrors.append((error + "\n"));
			}
		}
		return allErrors.toString();
	}

	/**
	 * Validate session exists for subprojects
	 * @param projects
	 * @return
	 */
	private String validateSessionExists(List<SubProject> projects) {
		// A TransitionSessionException from the duplicate check is reported as the name already
		// existing, one localized line per such name; an empty result means none clashed.
		StringBuffer allErrors = new StringBuffer("");

		for (SubProject p : projects) {
			String name = p.getName();
			try {
				VerificationUtil.verifyDuplicateSesison(name);
			} catch (TransitionSessionException e) {
				allErrors.append(MsgKey.GUI_SESSION_EXIST.localize(name) + "\n");
			}
		}
		return allErrors.toString();
	}
	
	/**
	 * Create session will check all the session name exists or not
	 * and establish the controller address , virtual filer, volume selection.
	 * once the session created it add the sessions details under a group named current project name 
	 */
		@Override
	public final String createSession() throws TransitionGUIException {
		
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		
		// Creation is refused when a stored project still has a session whose copy status is
		// neither Aborted nor Complete; the refusal is returned as message text, not thrown.
		Project activeProject = getActiveProject();
		if (null != activeProject && activeProject.isActive()) {
		    return (MsgKey.GUI_PROJECT_EXIST.localize(activeProject.getName()));
		}

		String username = "";
		StringBuffer errMsg = new StringBuffer("");
		StringBuffer renameNotification = new StringBuffer("");
		Project project = new Project();
		// Without a username the fresh empty Project is used; with one, whatever is stored under
		// that username replaces it, and that is null if nothing is stored there.
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if (!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
			}
		}

		List<SubProject> subprojects = project.getSubProjects();
		
		// Names are collected before any renaming, so a generated name is also checked against the
		// other subprojects' original names in this request.
		List<String> subprojectNames = new ArrayList<String>();
		
		Map<String, PrimaryStorageInfo> primaryStorageInfoMap = new HashMap<String, PrimaryStorageInfo>();
		
		for (SubProject subpro : subprojects) {
			subprojectNames.add(subpro.getName());
		}

		for(int i=0;i<subprojects.size();i++) {
			SubProject subpro = subprojects.get(i);
			try {
				// Check the subproject name exists on transition session and if exists
				// rename it to <project name>_<subproject name constant><index>
				if (TransitionSession.exists(subpro.getName())) {
					String newName = "";
					int subProjCnt=project.getSubProjectIndex();
					do {
						subProjCnt++;
						newName = project.getName()+ "_" +TransitionConstant.SUBPROJECT_NAME+ subProjCnt;
						project.setSubProjectIndex(subProjCnt);
					}while (TransitionSession.exists(newName) || subprojectNames.contains(newName));
					
					// Rename notices are gathered separately and appended after any errors, so a
					// run that succeeds with renames still returns non-empty text.
					renameNotification.append(MsgKey.GUI_SESSION_RENAME.localize(
							subpro.getName(), newName)+"<br\\>");
					
					subpro.setName(newName);
				}				
			} catch (TransitionException transitionException) {
				logger.error("Error on session validaion:" +transitionException.getMessage());
				TransitionGUIExceptionHandler.handleTransitionException(transitionException);
			}
			
			// secondary or standalone subproject becomes the current configuration subproject
			if (subpro.getType().equalsIgnoreCase(TransitionConstant.SECONDARY)
					|| subpro.getType().equalsIgnoreCase(TransitionConstant.STANDALONE))
			{
				project.setCurrentConfSubProjectName(subpro.getName());
			}
			subprojects.set(i, subpro);
		}

		logger.info("createSession : Create project-" + project.getName());
		
		
		// Each subproject is attempted even after an earlier one fails; failures are only
		// collected, so the rollback below can tell whether anything went wrong.
		for (SubProject subProject : subprojects) {
			try {
				TransitionSession transitionSession = transitionAPIAdapter.createSession(subProject.getName(), subProject.getType());
				transitionAPIAdapter.addFiler(transitionSession, subProject.getControllerAddress(), subProject.getvFilerName());
				
				for (Volume volume : subProject.getVolumeList()) {
					transitionAPIAdapter.addVolume(transitionSession, volume.getName());
				}
			} catch (TransitionGUIException e) {
				logger.error("Error while creating Session:" + subProject.getName() + "-" + e.getMessage());
				errMsg.append(MsgKey.GUI_SESSION_CREATION.localize(subProject.getName(),e.getMessage()) + "<br>");
			}
		}

		// Linking happens only when there are at least two subprojects and every session was
		// created. It uses the first two in list order and is skipped without a message when the
		// primary storage info attribute is missing or is not a Map.
		if (subprojects.size() > 1 && errMsg.toString().isEmpty()) {
			TransitionZapiAdapter tza = new TransitionZapiAdapter();
			
			if (null != httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO)
					&& httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO) instanceof Map) {
				
				primaryStorageInfoMap = (Map) httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO);
				
				try {
					tza.establishCrissCrossConnectionforSecondary(subprojects.get(0).getName(),
							subprojects.get(1).getName(), primaryStorageInfoMap);
				} catch (TransitionGUIException e) {
					errMsg.append(e.getMessage() + "<br>");
				}
			}			
		}
		
		// Delete sessions if any error occur
		GroupUtility grpUtl = new GroupUtility();
		// After any error, deletion is attempted for every subproject, including ones whose
		// creation failed; deletion failures are only logged, so the returned text still shows the
		// original errors.
		if(!errMsg.toString().isEmpty()){
			for (SubProject subProject : subprojects) {
				try {
					transitionAPIAdapter.deleteSession(subProject.getName());
				} catch (TransitionGUIException transException) {
					logger.error("Error while deleteing invalid session:" + transException.getMessage());
					transException.printStackTrace();
				}
			} 
		}else{
		// Add sessions to Usergroup on all sessions created successfully
			try {
				// The group is named after the project. The first failure while adding a session
				// stops the remaining additions and is reported, but the sessions already created
				// are not deleted in that case.
				grpUtl.createGroup(project.getName());
			for (SubProject subProject : subprojects) {
				
					grpUtl.addSessionToGroup(project.getName(),subProject.getName());
				
				} 
			}catch (SessionGroupOperationException sgoException) {
				logger.error("Error while adding session to usergroup:" + sgoException.getMessage());
				sgoException.printStackTrace();
				errMsg.append(sgoException.getMessage() + "<br>");
			}
		}
		
		// The storage info map and controller info are cleared only when every step succeeded, so
		// after a failure they are still in place for a later call. When the attribute was absent,
		// the clear acts on the local empty map.
		if(errMsg.toString().isEmpty()){
			primaryStorageInfoMap.clear();
			httpSession.removeAttribute(TransitionConstant.ATTR_CONTROLLER_INFO_OBJ);
		}
		
		// append rename notification message if any
		if (!renameNotification.toString().isEmpty()) {
			errMsg.append(renameNotification);
		}
		
		// Cleanup runs on every path and removes empty groups other than this project's group, so
		// an empty group for this project survives.
		projectCleanup(project.getName());		
		return errMsg.toString();
	}
	
	/**
	 * Rename a subproject session and update the name in the current project and its group
	 */
	@Override
	public final void renameSession(String sessionFromName, String sessionToName) 
			throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("renameSession : Rename subproject " + sessionFromName + " to " + sessionToName);
		
		// The target name is checked against all existing subprojects before anything changes, so
		// a clash leaves the session, the project and the group untouched.
		if(null != ProjectUtil.getAllSubProjects() && ProjectUtil.getAllSubProjects().contains(sessionToName)){
			throw new TransitionGUIException(MsgKey.GUI_SUBPROJECT_EXIST.localize(sessionToName));
		}
		
		// The session is renamed before the in-memory project and the group. If the group update
		// fails afterwards, the session and the project already carry the new name when the
		// exception is raised.
		transitionAPIAdapter.renameSession(sessionFromName, sessionToName);
		List<SubProject> subprojects = new ArrayList<SubProject>();
		
		// The subproject objects edited below come from the project returned by getProject; the
		// project is never stored back with setAttribute.
		subprojects=getProject().getSubProjects();
		
		// Only the first subproject with the old name is renamed.
		for(int i=0;i<subprojects.size();i++){
			SubProject subpro = subprojects.get(i);
			if(subpro.getName().equals(sessionFromName)){
				subpro.setName(sessionToName);
				subprojects.set(i, subpro);
				break;
			}
		}
		
		//Update current session name to the project instance.
		getProject().setCurrentConfSubProjectName(sessionToName);
		
		//Update session name to the existing group.
		GroupUtility grpUtl = new GroupUtility();
		try{
			grpUtl.renameSessionInGroup(getProject().getName(),sessionFromName,sessionToName);
		} catch(SessionGroupOperationException sgoException){
			throw new TransitionGUIException(sgoException.getMessage());
		}
	}
	
	/**
	 * Change existing group old name to new project name and
	 * update the same in current session object
	 */
	@Override
	public final void renameProject(String oldName, String newName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("renameProject : Rename Project:" + oldName + " to " + newName);
		GroupUtility grpUtl = new GroupUtility();
		try{
		// The group is renamed first, so a failure there leaves the project's in-memory name
		// unchanged.
		grpUtl.renameGroup(oldName, newName);
		}catch(SessionGroupOperationException sgoException){
			throw new TransitionGUIException(sgoException.getExceptionMessage());
		}
		getProject().setName(newName);
	}
	
	/**
	 * This method gets the project name as input parameter
	 * and creates a new project variable in current session
	 * Also validates if any project exists with input projectname, throws exception accordingly
	 */
	@Override
	public final void setProjectname(String projectName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		try {
			JsonOperations jsonOperations = new JsonOperations();
			UserGroups userGroups = jsonOperations.loadGroups();
			// A group name that matches the requested name ignoring case means a group already
			// exists, and the name is refused. Otherwise the name is only stored in the HTTP
			// session; the group itself is created later by createSession.
			String groupName =GroupOperations.hasGroupName(userGroups, projectName);

			if (groupName.equalsIgnoreCase(projectName)) {
				throw new TransitionGUIException(MsgKey.GUI_PROJECT_EXIST.localize(groupName));
			}
			httpSession.setAttribute(TransitionConstant.PROJECT_NAME, projectName);
		} catch (SessionGroupOperationException sgoException) {
           throw new TransitionGUIException(sgoException.getMessage());			
		}
		
	}

	/**
	 * Get project which is stored as current session attribute
	 * in createSession
	 */
	@Override
	public final Project getProject() throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// If no username is set, a fresh empty Project is returned. If a username is set but
		// nothing is stored under it, the cast yields null and null is returned.
		Project project = new Project();
		String username = "";
		
		if(null == httpSession){
			return project;
		}
		
		if(null != httpSession.getAttribute("username")){
			username = httpSession.getAttribute("username").toString();
			if(!username.isEmpty()){
				project =  (Project)httpSession.getAttribute(username);
			}
		}
		
		return project;		
	}
	
	/**
	 * This method is to remove all the existing empty groups
	 * @param projectName
	 */
	public final void projectCleanup(String projectName){
		UserGroups usrGrps = new UserGroups();
		GroupUtility grpUtl=new GroupUtility();
		JsonOperations jsonOperations=new JsonOperations();
		try {
			usrGrps = jsonOperations.loadGroups();
			// Get each group and delete group if it does not has sessions
			for (Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup().entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, Group> entry = it.next();
				String key = entry.getKey();
				Group grp = entry.getValue();
				if (null != grp && !key.equals(projectName)) {
					if (grp.getSessions() == null || grp.getSessions().size() <= 0) {
						grpUtl.removeGroup(key);
					}
				}
			}
		} catch (SessionGroupOperationException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public boolean hasMultipleSubProjects() throws TransitionGUIException {

		// The current configuration subproject is read straight from the HTTP session. When there
		// is no project, the name stays null and no subproject is skipped below.
		String subProjectName = null;
		Project project = null;

		HttpSession httpSession = getThreadLocalRequest().getSession();
		String username = "";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if (!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
				
			}
			
			if (project != null) {
				subProjectName = project.getCurrentConfSubProjectName();
			}
		}
		ProjectUtil.validateSessionTimeOut(httpSession);
		Integer count =0;
		Project projectObj = getProject();
		List<SubProject> litObj = projectObj.getSubProjects();
		// This returns true as soon as any subproject other than the current configuration one is
		// incomplete, so the count never goes above one. Example: with A current and incomplete
		// and B complete, the result is false; if B were incomplete, it would be true.
		for(SubProject subPrjObj :litObj){
			if(subPrjObj.getName().equals(subProjectName))
				continue;
			
			if (!subPrjObj.isConfigurationComplete()) {
				count=count+1;
			}
			if(count>0){
			return true;
		}
		}
		return false;
	}

	/**
	 *  <p>This method is used to fetch incomplete subprojects from current project</p>
	 */
	@Override
	public List<SubProject> inCompleteProjects() throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// The result keeps list order and holds the same subproject objects as the stored project,
		// not copies.
		List<SubProject> incompleteProjectlistObj = new ArrayList<SubProject>();
		Project projectObj = getProject();
		List<SubProject> listObj = projectObj.getSubProjects();
		for(SubProject subprj : listObj){
			if(!subprj.isConfigurationComplete()){
				incompleteProjectlistObj.add(subprj);
			}
		}
		return incompleteProjectlistObj;
	}
	
	/**
	 * <p>
	 * This method gets all projects from json file.
	 * </p>
	 * <p>
	 * Return a list of all projects
	 * </p>
	 */
	@Override
	public List<Project> getAllProjects() throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		JsonOperations jsonOperations = new JsonOperations();
		List<Project> projects = new ArrayList<Project>();
		try {
			UserGroups usrGrps = jsonOperations.loadGroups();
			// The projects built here are lightweight: each has only the group name and one
			// SubProject per session name, with no type, volumes or configuration state.
			for (Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup().entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, Group> entry = it.next();
				Group grp = entry.getValue();
				Project project = new Project();
				project.setName(entry.getKey());
				List<SubProject> subProjects = new ArrayList<SubProject>();
				for (String sessionName : grp.getSessions()) {
					SubProject subProject = new SubProject();
					subProject.setName(sessionName);
					subProjects.add(subProject);
				}
				project.setSubProjects(subProjects);
				projects.add(project);
			}
			return projects;
		} catch (SessionGroupOperationException e) {
			logger.error("Error reading json file: " + e.getExceptionMessage() + ", Stack trace: " + e.getStackTrace());
			// A failure to load the group store is rethrown as a session-operation exception
			// carrying the store's message.
			throw new TransitionGUISessionOperationException(e.getExceptionMessage());
		}
	}

	@Override
	public final Project getActiveProject() throws TransitionGUIException{
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// Projects are scanned in store order, and each subproject's copy status is queried. The
		// first subproject whose status is not Aborted or Complete, a null status included, ends
		// the scan and returns a project carrying only its name and active set to true.
		List<Project> prjList = getAllProjects();
		String status="";
		Project project = new Project();
		for (Project proObj : prjList) {
			if (null != proObj) {
				for (SubProject subPrj : proObj.getSubProjects()) {
					if (null != subPrj) {
						try {
  							status = transitionAPIAdapter.getSessionCopyStatus(subPrj.getName());
						} catch (TransitionGUIException transitionException) {						
							transitionException.printStackTrace();
						}
						project.setName(proObj.getName());
						project.setActive(true);
						if (status != null && (status.equals("Aborted") || status.equals("Complete"))) {
							project.setActive(false);
						}									
						if (project.isActive()) {
							return project;
						}
					}
				}
			}
		}
		// If nothing is active, the result is inactive and carries the last project name examined,
		// or it is a blank Project when no project had any subprojects.
		return project;
	}
	
	/**
	 * This method is to check whether currently selected project exists or not.
	 */
	@Override
	public final boolean findProjectExists() throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		Object projectName = httpSession.getAttribute(TransitionConstant.PROJECT_NAME);
		// The result is true when no project name is stored, or when the stored name has at least
		// one subproject. It is false only when a name is stored and ProjectUtil finds no
		// subprojects for it.
		if ((null == projectName || "".equals(projectName))||ProjectUtil.getSubprojects(projectName.toString()).size() != 0) {
			return true;
		}
		return false;
	}
	
		/** 
		 *	update Session will synchronize the volume selection of each subproject session
		 *  with the subproject volume list and establish the criss-cross connection for secondary.
		 *  Subprojects with a modified volume list are marked as unconfigured.
	*/
		@Override
		public final String updateSession() throws TransitionGUIException {
			
			HttpSession httpSession = getThreadLocalRequest().getSession();
			ProjectUtil.validateSessionTimeOut(httpSession);
			
			String username = "";
			StringBuffer errMsg = new StringBuffer("");
			Project project = new Project();
			
			if (null != httpSession.getAttribute("username")) {
				username = httpSession.getAttribute("username").toString();
				if (!username.isEmpty()) {
					project = (Project) httpSession.getAttribute(username);
				}
			}

			List<SubProject> subprojects = project.getSubProjects();
			Map<String, PrimaryStorageInfo> primaryStorageInfoMap = new HashMap<String, PrimaryStorageInfo>();

			logger.info("createSession : Create project-" + project.getName());
			
			// Volume selection for subprojects
			Map<String,Set<String>> subProSevenModeVolumes= new HashMap <String,Set<String>>();
			for (SubProject subProject : subprojects) {
				boolean isSubProVolumeListModify = false;
				Set<String> oldSevenModeVolumes = new HashSet<String>();
				try {
					TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(subProject.getName());
					
					//Get existing volume list and store it into old volume set
					Set<String> sevenModeVolumes = transitionSession.get7ModeVolumes();
					for (String volumeName: sevenModeVolumes) {
						oldSevenModeVolumes.add(volumeName);
					}
					
					//Keep the old volume set of the subproject for rollback
					subProSevenModeVolumes.put(subProject.getName(), oldSevenModeVolumes);
					
					//Get a set of new volume selection
					Set<String> newSevenModeVolumes = new HashSet<String>();
					for (Volume volume : subProject.getVolumeList()) {
						String volumeName = volume.getName();
						newSevenModeVolumes.add(volumeName);
					}					
					
					// First, volumes that are no longer selected are removed from the session.
					for (String volumeName: sevenModeVolumes) {
						if (!newSevenModeVolumes.contains(volumeName)) {
							transitionSession.removeVolumePair(volumeName);
							isSubProVolumeListModify = true;
						}
					}
					
					//Get existing volume list and store it into "sevenModeVolumes" variable					
					sevenModeVolumes = transitionSession.get7ModeVolumes();
					
					//Add new selected volume to session
					for (String volumeName: newSevenModeVolumes) {
						if (!sevenModeVolumes.contains(volumeName)) {
							transitionAPIAdapter.addVolume(transitionSession,volumeName);
							isSubProVolumeListModify = true;
						}
					} 

					//Set status of subproject as unconfigured if modified the subproject volumes list
					if (isSubProVolumeListModify) {
						subProject.setConfigurationComplete(false);
						jobAdapter.removeOldPreCheckResults(subProject.getName());
						updatedSessionConfiguresStateInGroupJSON(subProject.getName(), project);
					}
				} catch (TransitionGUIException e) {
					// Rollback volume selection state of the processed subprojects
					rollbackSubprojectVolumeSelection(subProSevenModeVolumes);
					logger.error("Error while updating Session:" + subProject.getName() + "-" + e.getMessage());
					errMsg.append(MsgKey.GUI_SESSION_CREATION.localize(subProject.getName(),e.getMessage()) + "<br>");
					break;
				} catch (TransitionSessionException e) {
					// Rollback volume selection state of the processed subprojects
					rollbackSubprojectVolumeSelection(subProSevenModeVolumes);
					logger.error("Error while updating Session:" + subProject.getName() + "-" + e.getMessage());
					errMsg.append(MsgKey.GUI_SESSION_CREATION.localize(subProject.getName(),e.getMessage()) + "<br>");
					break;
				}
			}
			
			// This is the same linking step as in createSession. It runs only when no subproject
			// failed and uses the first two subprojects in list order.
			if (subprojects.size() > 1 && errMsg.toString().isEmpty()) {
				TransitionZapiAdapter tza = new TransitionZapiAdapter();
				
				if (null != httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO)
						&& httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO) instanceof Map) {
					
					primaryStorageInfoMap = (Map) httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO);
					
					try {
						tza.establishCrissCrossConnectionforSecondary(subprojects.get(0).getName(),
								subprojects.get(1).getName(), primaryStorageInfoMap);
					} catch (TransitionGUIException e) {
						errMsg.append(e.getMessage() + "<br\\>");
					}
				}
			}
			
			projectCleanup(project.getName());
			
			// As in createSession, the storage info and controller info are cleared only when no
			// error was recorded.
			if(errMsg.toString().isEmpty()){
				primaryStorageInfoMap.clear();
				httpSession.removeAttribute(TransitionConstant.ATTR_CONTROLLER_INFO_OBJ);
			}
			
			return errMsg.toString();
		}		
			
		/**
		 * Rollback subproject volume selection state for all subprojects 
		 * from old state 
		 * @param subProSevenModeVolumes
		 */
		private void rollbackSubprojectVolumeSelection(Map<String,Set<String>> subProSevenModeVolumes) {
			// Volume Selection for subprojects
			for (String subProName: subProSevenModeVolumes.keySet()) {
				try {
					TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(subProName);
					Set<String> oldSevenModeVolumes = subProSevenModeVolumes.get(subProName);
					
					//Get existing volume list and store it into "sevenModeVolumes" variable
					Set<String> sevenModeVolumes = transitionSession.get7ModeVolumes();
					
					//Remove extra volume selected in this attempt to session
					for (String volumeName: sevenModeVolumes) {
						if (!oldSevenModeVolumes.contains(volumeName)) {
							transitionSession.removeVolumePair(volumeName);
						}
					} 
					
					//Get existing volume list and store it into "sevenModeVolumes" variable
					sevenModeVolumes = transitionSession.get7ModeVolumes();
					
					//Add back old volumes removed in this attempt from session
					for (String volumeName: oldSevenModeVolumes) {
						if (!sevenModeVolumes.contains(volumeName)) {
							transitionAPIAdapter.addVolume(transitionSession,volumeName);
						}
					} 					
				} catch (TransitionSessionException e) {
					logger.error("Error while rollback Session volume selection:" + e.getMessage());
				} catch (TransitionGUIException e) {
					logger.error("Error while rollback Session volume selection:-" + e.getMessage());
				}
			}
		}
		
		/**
		 * This method updates the UserGroup json
		 * with the session configuration state when a subproject modified successfully
		 * @param sessionName, projectObj
		 * @throws TransitionGUIException 
		 */		
		private void updatedSessionConfiguresStateInGroupJSON(String sessionName, Project projectObj) throws TransitionGUIException {
			try{
				// The session's state in the project's group is set to the literal "unconfigured";
				// a group failure is rethrown as a GUI exception, which updateSession treats as a
				// failure of that subproject.
				groupUtility.updateSessionConfStateInGroup(projectObj.getName(), sessionName,"unconfigured");
			} catch(SessionGroupOperationException sgoException){
				throw new TransitionGUIException(sgoException.getMessage());
				}
		}
}
