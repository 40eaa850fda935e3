/*
 * Builds project and subproject views from the session groups returned by
 * JsonOperations.loadGroups and decides whether a project may be deleted. getAllProjects maps each
 * group name to a Project and each of its session names to a SubProject. getSubprojects,
 * getAsscoiatedSubProject and canDelete all work from that list, reloading the groups on every
 * call. canDelete asks TransitionAPIAdapter for each session's copy status and either returns true
 * or throws TransitionGUIException carrying the reason.
 */
package com.soltevo.transition.gui.util;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SessionStatus;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;
import com.soltevo.transition.gui.util.sessiongroup.Group;
import com.soltevo.transition.gui.util.sessiongroup.JsonOperations;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;
import com.soltevo.transition.gui.util.sessiongroup.UserGroups;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class ProjectUtil {

	public static List<Project> getAllProjects() {
		JsonOperations jsonOperations = new JsonOperations();
		List<Project> projects = new ArrayList<Project>();

		try {
			// If loading fails, the exception is only printed and whatever projects were built so
			// far are returned, possibly an empty list.
			UserGroups usrGrps = jsonOperations.loadGroups();
			Iterator<Map.Entry<String, Group> > it = usrGrps.getUserGroup().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Group> entry = it.next();
				Group grp = entry.getValue();
				
				Project project = new Project();
				project.setName(entry.getKey());
				
				List<SubProject> subProjects = new ArrayList<SubProject>();
				
				for(String sessionName : grp.getSessions()){
					
					SubProject subProject = new SubProject();
					subProject.setName(sessionName);
					subProjects.add(subProject);
					String sessionConfState = grp.getSessionsConfiguredState().get(sessionName);
					// A subproject counts as configured only when its state is present and is not
					// "unconfigured"; a missing entry counts as not configured.
					if (sessionConfState != null && !sessionConfState.equals("unconfigured")){
						subProject.setConfigurationComplete(true);
					}else{
						subProject.setConfigurationComplete(false);
					}
				}
				
				project.setSubProjects(subProjects);
				projects.add(project);
			}
		} catch (SessionGroupOperationException e) {
			e.printStackTrace();
		}

		return projects;
	}

	public static List<SubProject> getSubprojects(String projectName) {
		List<SubProject> subProjects = new ArrayList<SubProject>();
		for( Project prjObj : getAllProjects() ){
			// projectName must not be null; the first project with a matching name wins. An
			// unknown name yields a new empty list, not null.
			if( projectName.equals( prjObj.getName() ) ){
				return prjObj.getSubProjects();
			}
		}
		return subProjects;
	}

	//API so as to get associated subproject name for delete venus project on a given subproject name
	public static String getAsscoiatedSubProject(String sessionName) {
		String retVal = "";
		List<Project> projects = ProjectUtil.getAllProjects();
		if(null != projects){
			for(Project project: projects){
				
				if(null != project){
					List<SubProject> subProject = project.getSubProjects();
					// Only the first two subprojects of a project are compared. Projects with
					// fewer than two are skipped. Example: for [a, b], "b" returns "a"; with no
					// match, the empty string is returned.
					if(subProject.size() > 1){
							if(subProject.get(0).getName().equals(sessionName)){
								retVal = subProject.get(1).getName();
								break;
							}else if(subProject.get(1).getName().equals(sessionName)){
								retVal = subProject.get(0).getName();
								break;
							}
					}
				}
			}
		}
		
		return retVal;
	}
	
	
	public static List<String> getAllSubProjects() {
		JsonOperations jsonOperations = new JsonOperations();
		List<String> subProjects = new ArrayList<String>();

		try {
			UserGroups usrGrps = jsonOperations.loadGroups();
			Iterator<Map.Entry<String, Group> > it = usrGrps.getUserGroup().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Group> entry = it.next();
				if(null != entry.getValue()){
					// Session names from all groups are appended in map iteration order, and
					// duplicates across groups are kept.
					subProjects.addAll(entry.getValue().getSessions());
				}
				
			}
		} catch (SessionGroupOperationException e) {
			e.printStackTrace();
		}

		return subProjects;
	}

	public static boolean canDelete(String projectName) throws TransitionGUIException {
		List<SubProject> subProjects = getSubprojects( projectName );
		String sessionName;
		// A project with no subprojects is always deletable.
		if(subProjects.size() > 0 ){
			TransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
			// Check any session
			sessionName = subProjects.get(0).getName();
			TransitionSession session = apiAdapter.getTransitionSession(sessionName);
			try {
				// canDeleteSession returns true or throws, so in standalone mode this check throws
				// when the session is not in a deletable state and otherwise allows deletion.
				if( session.getType() == TransitionSessionType.STANDALONE ){
					if( true == canDeleteSession(sessionName) ){
						return true;
					}else{
						return true;
					}
					
				} else{
					// Clustered mode
					String associatedSession = getAsscoiatedSubProject(sessionName);
					if( true == canDeleteSession(sessionName) && true == canDeleteSession(associatedSession) ){
						// Statuses are fetched again here, after canDeleteSession has read them
						// once. Example: COMPLETE with DELETE fails the first test but passes the
						// second through DELETE.
						String sessionStatus = apiAdapter.getSessionCopyStatus(sessionName);
						String associatedSessionStatus = apiAdapter.getSessionCopyStatus(associatedSession);
						if( sessionStatus != null && associatedSessionStatus != null &&
								(sessionStatus.equals(SessionStatus.ABORTED.getStatus()) || sessionStatus.equals(SessionStatus.COMPLETE.getStatus())|| sessionStatus.equals(SessionStatus.PREPARATION.getStatus())) && 
									(associatedSessionStatus.equals(SessionStatus.ABORTED.getStatus()) || associatedSessionStatus.equals(SessionStatus.COMPLETE.getStatus()) || associatedSessionStatus.equals(SessionStatus.PREPARATION.getStatus()))){
							return true; //Both subprojects are in a deletable state
						}else if(sessionStatus.equals(SessionStatus.ABORTED.getStatus()) || associatedSessionStatus.equals(SessionStatus.ABORTED.getStatus()) || 
										sessionStatus.equals(SessionStatus.DELETE.getStatus()) || associatedSessionStatus.equals(SessionStatus.DELETE.getStatus()) || sessionStatus.equals(associatedSessionStatus)){
							return true;
						}else {
							throw new TransitionGUIException("Project cannot be deleted, subproject "+ sessionName + " is in "+ sessionStatus +" state, and subproject "+ associatedSession +" is in "+ associatedSessionStatus + " state" );
						}
					}
				}
			} catch (TransitionException e) {
				// Failure to read the session type is rethrown as TransitionGUIException naming
				// the subproject and the original message.
				e.printStackTrace();
				throw new TransitionGUIException("Project cannot be deleted, state of subproject "+ sessionName + " could not be read: " + e.getMessage());
			}
		}
			
		return true;
	}

	
	private static boolean canDeleteSession(String sessionName) throws TransitionGUIException{
		TransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
		String sessionStatus = apiAdapter.getSessionCopyStatus( sessionName );
		// A null status is not in the list, so it also leads to the exception.
		if( getValidSessionStatesForDeletion().contains(sessionStatus) ){
			return true;
		}else{
			throw new TransitionGUIException("Project cannot be deleted, subproject "+ sessionName + " is in "+ sessionStatus +" state" );
		}
	}
	private static List<String> getValidSessionStatesForDeletion(){
		// Builds a fresh list on each call holding the four deletable states: COMPLETE, ABORTED,
		// PREPARATION and DELETE.
		List<String> validStatesForDeletion = new ArrayList<String>();
		validStatesForDeletion.add(SessionStatus.COMPLETE.getStatus());
		validStatesForDeletion.add(SessionStatus.ABORTED.getStatus());
		validStatesForDeletion.add(SessionStatus.PREPARATION.getStatus());
		validStatesForDeletion.add(SessionStatus.DELETE.getStatus());
		
		return validStatesForDeletion;
	}
	

	/**
	 * Validate session object by username
	 * @param httpSession
	 * @throws TransitionGUIUserSessionExpired
	 */
	public static void validateSessionTimeOut( HttpSession httpSession) throws TransitionGUIUserSessionExpired{
	     // A missing "username" attribute is treated as an expired login. httpSession must be
	     // non-null.
	     if( null == httpSession.getAttribute("username") ){
	    	 throw new TransitionGUIUserSessionExpired(MsgKey.GUI_SESSION_TIMEOUT.localize(""));
	     }
	}
}
