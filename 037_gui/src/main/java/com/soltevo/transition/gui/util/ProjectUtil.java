/*
 * Builds the GUI's project view from the stored session groups: each group loaded through
 * JsonOperations.loadGroups becomes a Project, and each of its session names becomes a SubProject.
 * The public lookups create a fresh JsonOperations and delegate to protected overloads that take
 * one, so every call reads the groups again and no state is held between calls apart from the
 * logger. Other helpers check volume counts against the MAX_VOLUMES_PER_SESSION option, mark a
 * subproject unconfigured in memory, on disk and in the group JSON, match a host name against
 * stored sessions, and fill the project's session grid rows.
 */
package com.soltevo.transition.gui.util;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.bo.TransitionOperationBO;
import com.soltevo.transition.gui.client.models.SessionGridModel;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.sessiongroup.Group;
import com.soltevo.transition.gui.util.sessiongroup.GroupUtility;
import com.soltevo.transition.gui.util.sessiongroup.JsonOperations;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;
import com.soltevo.transition.gui.util.sessiongroup.UserGroups;
import com.soltevo.transition.session.TransitionSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The utility class for projects.
 *
 */
public class ProjectUtil {

	private static final Logger logger = LoggerFactory
			.getLogger(ProjectUtil.class);

	/**
	 * Makes one Project per group entry, named by the map key, with SubProjects in the order the
	 * group lists its sessions. A SessionGroupOperationException is logged and rethrown as a
	 * TransitionGUIException carrying the same message.
	 */
	protected static List<Project> getAllProjects(JsonOperations jsonOperations)
			throws TransitionGUIException {
		List<Project> projects = new ArrayList<Project>();
		logger.debug("getAllProjects : Fetches all projects");
		try {
			UserGroups usrGrps = jsonOperations.loadGroups();
			Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup()
					.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Group> entry = it.next();
				Group grp = entry.getValue();
				Project project = new Project();
				project.setName(entry.getKey());
				List<SubProject> subProjects = new ArrayList<SubProject>();
				for (String sessionName : grp.getSessions()) {
					SubProject subProject = new SubProject();
					subProject.setName(sessionName);
					subProjects.add(subProject);
					// A session counts as configured only when the state map holds a non-null
					// value other than "unconfigured", so a session missing from the map (null)
					// and "unconfigured" both give false, and any other string gives true.
					String sessionConfState = (String) grp.getSessionsConfiguredState()
							.get(sessionName);
					if (sessionConfState != null
							&& !sessionConfState
									.equals("unconfigured")) {
						subProject.setConfigurationComplete(true);
					} else {
						subProject.setConfigurationComplete(false);
					}
				}
				project.setSubProjects(subProjects);
				projects.add(project);
			}
		} catch (SessionGroupOperationException e) {
			// Unable to read the JSON file
			TransitionGUIExceptionHandler.logStackTrace(e);
			throw new TransitionGUIException(e.getMessage());
		}
		return projects;
	}

	/**
	 * Method to get all projects that are created in transition
	 *
	 * @return projects - List of projects managed in Transition
	 * @throws TransitionGUIException
	 */
	public static List<Project> getAllProjectsFromJson() throws TransitionGUIException {
		JsonOperations jsonOperations = new JsonOperations();
		logger.debug("getAllProjects : Fetches all projects that are part of transition");
		return getAllProjects(jsonOperations);
	}

	/**
	 * Returns the SubProject list of the first project whose name equals projectName exactly, or a
	 * new empty list when none matches. projectName must not be null once at least one project
	 * exists, because equals is called on it.
	 */
	protected static List<SubProject> getSubprojects(String projectName,
			JsonOperations jsonOperations) throws TransitionGUIException {
		List<SubProject> subProjects = new ArrayList<SubProject>();
		logger.debug(
				"getSubprojects : Fetches the sub projects list :  subproject : '{}'",
				projectName);
		for (Project prjObj : getAllProjects(jsonOperations)) {

			if (projectName.equals(prjObj.getName())) {
				return prjObj.getSubProjects();
			}
		}

		return subProjects;
	}

	/**
	 * Method to get project by passing the subproject name
	 *
	 * @param subprojName
	 * @return
	 * @throws TransitionGUIException
	 */
	public static Project getProject(String subprojName) throws TransitionGUIException {
		JsonOperations jsonOperations = new JsonOperations();
		logger.debug(
				"getProject : Gets project by passing subproject name : '{}' ",
				subprojName);
		// Builds a probe SubProject that carries only the name, so the match is decided by
		// SubProject.equals. The first project whose list contains the probe is returned, and null
		// is returned when no project does.
		for (Project prjObj : getAllProjects(jsonOperations)) {
			SubProject subproject = new SubProject();
			subproject.setName(subprojName);
			if (null != prjObj
					&& !prjObj.getSubProjects().isEmpty()
					&& prjObj.getSubProjects()
							.contains(subproject)) {
				return prjObj;
			}
		}

		return null;
	}

	/**
	 * Method to check whether volume can be added to subproject for standalone
	 * selection
	 *
	 * @param subproject
	 * @return
	 * @throws TransitionGUIException
	 */
	public static boolean validateMaxSubprojectLimit(SubProject subproject)
			throws TransitionGUIException {
		if (null != subproject) {
			logger.debug(
					"validateMaxSubprojectLimit : Checks if volume can be added to subproject for standalone selection : subproject :'{}'",
					subproject.getName());
		}
		// The option value is cast to Integer and unboxed, so the stored value must be a non-null
		// Integer.
		int max_vol_per_subproject = (Integer) TransitionEnvironmentProperties.MAX_VOLUMES_PER_SESSION
				.get(TransitionOptionValueStore.getOptionValueStore());

		if (null != subproject
				&& null != subproject.getAllVolumes()
				&& subproject.getAllVolumes().size() < max_vol_per_subproject) {

			return true;
		} else {
			if (null == subproject && max_vol_per_subproject > 0) {
				return true;
			} else {
				TransitionGUIExceptionHandler
						.handleTransitionException(new TransitionException(
								MsgKey.GUI_MAX_VOL_SELECTED
										.localize(String
												.valueOf(max_vol_per_subproject))));
			}
		}
		return false;
	}

	/**
	 * This check is done to limit the no: of volumes per sub project in case of
	 * <b>Auto Staggered</b> selection. Where a fixed size chucks of volumes are
	 * added to sub projects.
	 *
	 * @param subproject
	 * @param volume
	 * @return true in case of valid else false
	 * @throws TransitionGUIException
	 */
	public static boolean validateMaxSubprojectLimit(SubProject subproject,
			Volume volume) throws TransitionGUIException {

		int max_vol_per_subproject = (Integer) TransitionEnvironmentProperties.MAX_VOLUMES_PER_SESSION
				.get(TransitionOptionValueStore.getOptionValueStore());
		if (null != subproject && null != subproject.getAllVolumes()) {
			if (null != volume) {
				logger.debug(
					"validateMaxSubprojectLimit :Checks if volume can be added to subproject for staggered selection : Volume : '{}',SubProject : '{}'",
					volume.getName(), subproject.getName());
			}
			List<Volume> volumes = subproject
					.getAllVolumes("STANDALONE");
			if (null != volumes && !volumes.isEmpty()
					&& volumes.contains(volume)) {
				return true;
			}
			if (subproject.getAllVolumes().size() < max_vol_per_subproject) {
				return true;
			} else {
				TransitionGUIExceptionHandler
						.handleTransitionException(new TransitionException(
								MsgKey.GUI_MAX_VOL_SELECTED
										.localize(String
												.valueOf(max_vol_per_subproject))));
			}
		} else {
			if (null == subproject && max_vol_per_subproject > 0) {
				return true;
			} else {
				TransitionGUIExceptionHandler
						.handleTransitionException(new TransitionException(
								MsgKey.GUI_MAX_VOL_SELECTED
										.localize(String
												.valueOf(max_vol_per_subproject))));
			}
		}
		return false;
	}

	/**
	 * Method to get sub projects for a project
	 *
	 * @param projectName
	 * @return - returns list of subprojects
	 * @throws TransitionGUIException
	 */
	public static List<SubProject> getSubprojects(String projectName) throws TransitionGUIException {
		JsonOperations jsonOperations = new JsonOperations();
		logger.debug(
				"getSubprojects : Fetches all subprojects for a project :'{}' from Json file",
		projectName);

		return getSubprojects(projectName, jsonOperations);
	}

	/**
	 * Treats the first two sub projects of a project as a pair: if sessionName is the name of one
	 * of them, the other one's name is returned. Projects with fewer than two sub projects, and
	 * sub projects past the second, are never matched. When nothing matches, the result is an
	 * empty string rather than null.
	 */
	protected static String getAsscoiatedSubProject(String sessionName,
			JsonOperations jsonOperations) throws TransitionGUIException {

		logger.debug(
				"getAsscoiatedSubProject:Fetches all associated subproject in session : '{}' ",
				sessionName);
		List<Project> projects = getAllProjects(jsonOperations);
		if (null != projects) {
			for (Project project : projects) {

				if (null != project) {
					List<SubProject> subProject = project.getSubProjects();
					if (subProject.size() > 1) {
						if (subProject.get(0).getName().equals(sessionName)) {
							return subProject.get(1).getName();
						} else if (subProject.get(1).getName()
								.equals(sessionName)) {
							return subProject.get(0).getName();
						}
					}
				}
			}
		}
		return "";
	}

	public static String getAsscoiatedSubProject(String sessionName)
			throws TransitionGUIException {
		logger.debug(
				"getAsscoiatedSubProject : Get associated primary/secondary subproject for a given subproject : '{}'",
				sessionName);
		JsonOperations jsonOperations = new JsonOperations();
		return getAsscoiatedSubProject(sessionName, jsonOperations);
	}

	/**
	 * Flattens every group's session names into one list of strings. Groups whose value is null
	 * are skipped, and a name that appears in two groups is added twice.
	 */
	protected static List<String> getAllSubProjects(
			JsonOperations jsonOperations) throws TransitionGUIException {
		List<String> subProjects = new ArrayList<String>();
		logger.debug(
				"getAllSubProjects : Fetches all subprojects");
		try {
			UserGroups usrGrps = jsonOperations.loadGroups();
			Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup()
					.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Group> entry = it.next();
				if (null != entry.getValue()) {
					subProjects.addAll(entry.getValue().getSessions());
				}
			}
		} catch (SessionGroupOperationException e) {
			TransitionGUIExceptionHandler.logTransitionException(e);
			throw new TransitionGUIException(e.getMessage());
		}
		return subProjects;
	}

	/**
	 * Method to get all subprojects that are created in Transition
	 *
	 * @return subprojects - List of all subprojects managed in Transition
	 * @throws TransitionGUIException
	 */
	public static List<String> getAllSubProjectsFromJson() throws TransitionGUIException {
		JsonOperations jsonOperations = new JsonOperations();
		logger.debug(
				"getAllSubProjects : Gets all subprojects from json file");

		return getAllSubProjects(jsonOperations);
	}

	/**
	 * Method used to validate session time out
	 *
	 * @param httpSession
	 * @throws TransitionGUIUserSessionExpired
	 */
	public static void validateSessionTimeOut(HttpSession httpSession)
			throws TransitionGUIUserSessionExpired {
		logger.debug(
				"validateSessionTimeOut : Validates session time out");
		if (null == httpSession
				.getAttribute("username")) {
			throw new TransitionGUIUserSessionExpired(
					MsgKey.GUI_SESSION_TIMEOUT.localize(""));
		}
	}

	/**
	 * Method to set the session configured state field in group JSON to
	 * unconfigured
	 *
	 * @param sessionName
	 * @param projectObj
	 * @throws TransitionGUIException
	 */
	public static void updatedSessionConfiguresStateInGroupJSON(
			String sessionName, Project projectObj)
			throws TransitionGUIException {
		try {
			GroupUtility groupUtility = new GroupUtility();
			logger.debug(
					"updatedSessionConfiguresStateInGroupJSON : Updates session:'{}' configured state in json file for project:'{}'",
					sessionName, projectObj.getName());
			// Updating subproject configured state to false on re-configuring
			groupUtility.updateSessionConfStateInGroup(projectObj.getName(),
					sessionName,
					"unconfigured");
		} catch (SessionGroupOperationException sgoException) {
			TransitionGUIExceptionHandler.logStackTrace(sgoException);
			throw new TransitionGUIException(sgoException.getMessage());
		}
	}

	/**
	 * Method to unconfigure a subproject
	 *
	 * @param project
	 * @param subproject
	 * @throws TransitionGUIException
	 */
	public static void unconfigureSubproject(Project project,
			SubProject subproject) throws TransitionGUIException {

		TransitionOperationBO transitionOperationBO = new TransitionOperationBO();
		logger.debug(
				"unconfigureSubproject : Removes old precheck results and sets the subproject:'{}' state to unconfigured",
				subproject.getName());
		// Mark subproject as unconfigured
		subproject.setConfigurationComplete(false);
		// Remove the old precheck results from file system
		transitionOperationBO.removeOldPreCheckResults(subproject.getName());
		// Updating subproject configured state to false on re-configuring
		updatedSessionConfiguresStateInGroupJSON(subproject.getName(), project);

	}

	/**
	 * Method to get the device type from subprojects existing in Groups JSON
	 *
	 * @param hostname
	 * @return
	 * @throws TransitionGUIException
	 */
	public static String getDeviceTypeFromStoredSubprojects(String hostname)
			throws TransitionGUIException {

		List<Project> allProjects = getAllProjectsFromJson();

		if (allProjects == null || allProjects.isEmpty()) {
			return null;
		}

		TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();

		for (Project project : allProjects) {
			for (SubProject subproject : project.getSubProjects()) {
				try {
					logger.debug(
							"getDeviceTypeFromStoredSubprojects : Fetches device type from subproject :'{}' ",
							subproject.getName());
					TransitionSession session = transitionAPIAdapter
							.getTransitionSession(subproject.getName());
					if (hostname.equalsIgnoreCase(session
							.getHostName7Mode())) {
						logger.debug(
								"Device type : '{}'", "7Mode");
						return "7Mode";
					} else if (hostname.equalsIgnoreCase(session
							.getHostNameCMode())) {
						logger.debug(
								"Device type : '{}'", "Cluster");
						return "Cluster";
					}

				} catch (TransitionException e) {
					logger.error("Error occured while executing getDeviceTypeFromStoredSubprojects: '{}' ",
							e.getLocalizedMessage());
					TransitionGUIExceptionHandler.handleTransitionException(e);
				}
			}
		}

		return null;
	}

	/**
	 * Method to validate the snapmirror relation
	 *
	 * @param snapCreatorStr
	 * @return
	 */
	public static boolean validateSnapMirrorRelation(String snapCreatorStr) {
		if (null == snapCreatorStr) {
			return false;
		}
		logger.debug(
			"validateSnapMirrorRelation :  Validate snapmirror relation for : '{} ",snapCreatorStr);
		String[] strings = snapCreatorStr
				.split(":");

		if (null != strings && strings.length == 2) {
			return true;
		}

		return false;
	}

	/**
	 * Produces "Performance: " followed by the caller's label and the current time in yyyy/MM/dd
	 * HH:mm:ss, using the JVM default time zone. A new formatter is created on every call.
	 */
	public static String printTime(String fromWhere) {
		logger.debug(
				"printTime : Returns performance time from '{}' in yyyy/MM/dd HH:mm:ss format",fromWhere);
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");
		Date date1 = new Date();
		return "Performance: " + fromWhere
				+ ". Time: " + dateFormat.format(date1);
	}

	/**
	 * Rebuilds the project's grid with one row per volume across all its subprojects, and skips
	 * subprojects whose volume list is null. The first column reads as name, a space, "(", type, a
	 * space, ")", so a name S1 of type T becomes "S1 (T )". A null project is left untouched.
	 */
	public static void setSessionGridStoreList(Project project) {
		if (project != null) {
			List<SubProject> projectCreatorList = project.getSubProjects();
			List<SessionGridModel> sessionGridStoreList = new ArrayList<SessionGridModel>();

			for (SubProject projectCreator : projectCreatorList) {
				if (projectCreator.getAllVolumes() == null) {
					continue;
				}

				for (Volume vol : projectCreator.getAllVolumes()) {
					String storageType = "";

					storageType = getStorageSystemName(projectCreator, vol);

					final char space = ' ';
					SessionGridModel sessionGridRow = new SessionGridModel(
							projectCreator.getName() + space + '(' + projectCreator.getType() + space + ')',
							storageType, vol.getName(), vol.getSize(),
							vol.getUsedAmount(), vol.getStatus());
					sessionGridStoreList.add(sessionGridRow);
				}
			}

			project.setSessionGridStoreList(sessionGridStoreList);
		}
	}

	/**
	 * Uses "vfiler@filer" when the volume has a non-empty vFiler name, so v1 on filer f1 gives
	 * "v1@f1"; otherwise the result is just the subproject's filer name.
	 */
	private static String getStorageSystemName(SubProject projectCreator,
			Volume vol) {
		String storageType;
		if ((vol.getVfilerName() != null) && vol.getVfilerName().length() != 0) {
			storageType = vol.getVfilerName() + '@' + projectCreator.getFilerName();

		} else {
			storageType = projectCreator.getFilerName();
		}
		return storageType;
	}

	/**
	 * Utility Method to get comma seperated string from List of strings
	 * @param listOfStrings
	 * @return
	 */
	public static String getCommaSeperatedString(List<String> listOfStrings) {
		if( listOfStrings == null ||listOfStrings.isEmpty() ){
			return "";
		}
		final char comma = ',';
		final char space = ' ' ;
		StringBuilder stringBuffer = new StringBuilder();
		int index = 0;

		// Get comma separated values
		for (index = 0; index < listOfStrings.size() - 1; index++) {
			stringBuffer.append(listOfStrings.get(index)).append(comma).append(space);
		}
		// After the loop, index points at the last element. For a single-element list the loop
		// never runs and index stays 0, so ["a"] gives "a".
		stringBuffer.append(listOfStrings.get(index));

		return stringBuffer.toString();
	}

}
