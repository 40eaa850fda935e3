/*
 * Builds the GUI's project model from the session-group JSON and answers queries against it
 * through static helpers. Each public lookup creates a new JsonOperations and passes it to a
 * protected overload that takes one, so every call reloads the groups with loadGroups. Each group
 * becomes a Project named by its map key. Each session name in the group becomes a SubProject,
 * whose configuration flag comes from the group's configured-state map. Other helpers check volume
 * counts against the MAX_VOLUMES_PER_SESSION option, reset a subproject to unconfigured, build
 * session grid rows and format strings.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * ProjectUtil: This class contains the helper methods that performs various
 * utility operations used for the GUI Projects
 * 
 *
 */
public final class ProjectUtil {
	private ProjectUtil() {
	}

	private static final Logger logger = LoggerFactory.getLogger(ProjectUtil.class);

	// This method returns the list of projects/subprojects in json file
	protected static List<Project> getAllProjects(JsonOperations jsonOperations) throws TransitionGUIException {

		// Projects come out in the iteration order of the map returned by getUserGroup, one
		// Project per group entry.
		List<Project> projects = new ArrayList<>();
		logger.debug("getAllProjects : Fetches all projects");
		try {
			UserGroups usrGrps = jsonOperations.loadGroups();
			Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup().entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<String, Group> entry = it.next();
				// Get the value
				Group grp = entry.getValue();
				Project project = new Project();
				project.setName(entry.getKey());
				List<SubProject> subProjects = new ArrayList<>();
				for (String sessionName : grp.getSessions()) {
					SubProject subProject = new SubProject();
					subProject.setName(sessionName);
					subProjects.add(subProject);
					// A session counts as configured only when it has a state entry and that entry
					// is not "unconfigured". For example, a state of "configured" gives true,
					// while a missing entry (null) or "unconfigured" gives false.
					String sessionConfState = grp.getSessionsConfiguredState().get(sessionName);
					if (sessionConfState != null && !sessionConfState.equals("unconfigured")) {
						subProject.setConfigurationComplete(true);
					} else {
						subProject.setConfigurationComplete(false);
					}
				}
				project.setSubProjects(subProjects);
				projects.add(project);
			}
			return projects;
		} catch (SessionGroupOperationException e) {
			// The stack trace is logged here because only the message survives in the rethrown
			// TransitionGUIException.
			TransitionGUIExceptionHandler.logStackTrace(e);
			throw new TransitionGUIException(e.getMessage());
		}

	}

	// returns all the projects that are part of transition
	// json file

	public static List<Project> getAllProjectsFromJson() throws TransitionGUIException {
		JsonOperations jsonOperations = new JsonOperations();
		logger.debug("getAllProjects : Fetches all projects that are part of transition");
		return getAllProjects(jsonOperations);
	}


	/**
	 * Returns the subproject list held by the first project whose name equals projectName, or a
	 * new empty list when none matches; projectName must not be null because equals is called on
	 * it.
	 */
	protected static List<SubProject> getSubprojects(String projectName, JsonOperations jsonOperations) throws TransitionGUIException {

		List<SubProject> subProjects = new ArrayList<>();
		logger.debug("getSubprojects : Fetches the sub projects list :  subproject : '{}'", projectName);
		for (Project prjObj : getAllProjects(jsonOperations)) {
			if (projectName.equals(prjObj.getName())) {
				return prjObj.getSubProjects();
			}
		}

		return subProjects;

	}

	/**
	 * Matches by building a probe SubProject carrying only the name and calling List.contains, so
	 * the result depends on how SubProject defines equality. Returns the first matching project,
	 * or null when none matches.
	 */
	public static Project getProject(String subprojName) throws TransitionGUIException {
		JsonOperations jsonOperations = new JsonOperations();

		logger.debug("getProject : Gets project by passing subproject name : '{}' ", subprojName);
		for (Project prjObj : getAllProjects(jsonOperations)) {
			SubProject subproject = new SubProject();
			subproject.setName(subprojName);
			if (null != prjObj && !prjObj.getSubProjects().isEmpty()) {
				if (prjObj.getSubProjects().contains(subproject)) {
					return prjObj;
				}
			}

		}
		return null;

	}
	// Returns whether maximum no of volumes selected or not

	public static boolean validateMaxSubprojectLimit(SubProject subproject) throws TransitionGUIException {

		if(null!=subproject){
			logger.debug("validateMaxSubprojectLimit : Checks if volume can be added to subproject for standalone selection : subproject :'{}'", subproject.getName());
		}
		// The limit is read from the option store on every call, so a changed option value takes
		// effect without a restart.
		int maxVolPerSubProject = (Integer) TransitionEnvironmentProperties.MAX_VOLUMES_PER_SESSION
				.get(TransitionOptionValueStore.getOptionValueStore());

		// With a limit of 3, a subproject holding 2 volumes passes and one holding 3 fails. A null
		// subproject passes whenever the limit is positive. A subproject whose volume list is null
		// falls to the error branch, which passes a localized GUI_MAX_VOL_SELECTED error to
		// handleTransitionException and then returns false.
		if ((null != subproject) && (null!=subproject.getAllVolumes()) && ( subproject.getAllVolumes().size() < maxVolPerSubProject)) {
			return true;
		} else if ((null == subproject) && (maxVolPerSubProject > 0)) {
			return true;
		} else {
			TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
					MsgKey.GUI_MAX_VOL_SELECTED.localize(String.valueOf(maxVolPerSubProject))));
			return false;
		}
	}

	// Returns whether maximum no of volumes selected or not

	public static boolean validateMaxSubprojectLimit(SubProject subproject, Volume volume)
			throws TransitionGUIException {
		// Same limit rule as the one-argument overload, except that a volume already selected as
		// STANDALONE is accepted even when the subproject is at the limit.
		int maxVolPerSubProject = (Integer) TransitionEnvironmentProperties.MAX_VOLUMES_PER_SESSION
				.get(TransitionOptionValueStore.getOptionValueStore());
		if ((null != subproject) && (null!=subproject.getAllVolumes())) {
			if(null!=volume){
				logger.debug("validateMaxSubprojectLimit :Checks if volume can be added to subproject for staggered selection : Volume : '{}',SubProject : '{}'",volume.getName(),subproject.getName());
			}
			// With a limit of 3 and 3 volumes, a volume already in the STANDALONE list returns
			// true, while a new volume is reported and gets false.
			List<Volume> volumes = subproject.getAllVolumes("STANDALONE");
			if (null!=volumes && !volumes.isEmpty() && volumes.contains(volume)) {
				return true;
			}

			else if (subproject.getAllVolumes().size() < maxVolPerSubProject) {
				return true;
			} else {
				// Unlike the one-argument overload, this branch does not return; it falls through
				// to the final return false.
				TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
						MsgKey.GUI_MAX_VOL_SELECTED.localize(String.valueOf(maxVolPerSubProject))));

			}
		} else if ((null == subproject) && (maxVolPerSubProject > 0)) {
			return true;
		} else {
			TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
					MsgKey.GUI_MAX_VOL_SELECTED.localize(String.valueOf(maxVolPerSubProject))));
		}
		// Reached only after one of the two error branches has reported the limit.
		return false;
	}

	// Returns list of subprojects

	public static List<SubProject> getSubprojects(String projectName) throws TransitionGUIException {
		JsonOperations jsonOperations = new JsonOperations();
		logger.debug("getSubprojects : Fetches all subprojects for a project :'{}' from Json file", projectName);
		return getSubprojects(projectName, jsonOperations);
	}

	/**
	 * Only the first two subprojects of each project are treated as a pair: a match at index 0
	 * returns the name at index 1, and a match at index 1 returns the name at index 0. Projects
	 * with fewer than two subprojects are skipped. For subprojects [A, B, C], session B gives A,
	 * but session C gives "". The empty string means no pairing was found.
	 */
	protected static String getAsscoiatedSubProject(String sessionName, JsonOperations jsonOperations) throws TransitionGUIException {

		logger.debug("getAsscoiatedSubProject:Fetches all associated subproject in session : '{}' ", sessionName);
		List<Project> projects = getAllProjects(jsonOperations);
		if (null != projects) {
			for (Project project : projects) {
				if (null != project) {
					List<SubProject> subProject = project.getSubProjects();
					if (subProject.size() > 1) {
						if (subProject.get(0).getName().equals(sessionName)) {
							return subProject.get(1).getName();
						} else if (subProject.get(1).getName().equals(sessionName)) {
							return subProject.get(0).getName();
						}
					}
				}
			}
		}
		return "";
	}

	public static String getAsscoiatedSubProject(String sessionName) throws TransitionGUIException {
		logger.debug(
				"getAsscoiatedSubProject : Get associated primary/secondary subproject for a given subproject : '{}'",
				sessionName);
		JsonOperations jsonOperations = new JsonOperations();
		return getAsscoiatedSubProject(sessionName, jsonOperations);

	}

	// Get all sub-projects
	protected static List<String> getAllSubProjects(JsonOperations jsonOperations) throws TransitionGUIException {

		// Flattens the session names of every non-null group into one list in map order; a name
		// that appears in two groups is kept twice.
		List<String> subProjects = new ArrayList<>();
		logger.debug("getAllSubProjects : Fetches all subprojects");
		try {
			UserGroups usrGrps = jsonOperations.loadGroups();
			Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup().entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<String, Group> entry = it.next();
				// Get the value
				if (null != entry.getValue()) {
					subProjects.addAll(entry.getValue().getSessions());
				}
			}
			return subProjects;
		} catch (SessionGroupOperationException e) {
			TransitionGUIExceptionHandler.logTransitionException(e);
			throw new TransitionGUIException(e.getMessage());
		}
	}

	// Get all sub-projects from transition json file

	public static List<String> getAllSubProjectsFromJson() throws TransitionGUIException {
		JsonOperations jsonOperations = new JsonOperations();
		logger.debug("getAllSubProjects : Gets all subprojects from json file");
		return getAllSubProjects(jsonOperations);
	}

	// Update sessionConfiguredState in group JSON
	public static void updatedSessionConfiguresStateInGroupJSON(String sessionName, Project projectObj)
			throws TransitionGUIException {

		try {
			GroupUtility groupUtility = new GroupUtility();
			logger.debug(
					"updatedSessionConfiguresStateInGroupJSON : Updates session:'{}' configured state in json file for project:'{}'",
					sessionName, projectObj.getName());
			// Always writes the fixed state "unconfigured" for the session under the group named
			// after the project; projectObj must be non-null because its name is read for logging
			// and lookup.
			groupUtility.updateSessionConfStateInGroup(projectObj.getName(), sessionName,
					"unconfigured");
		} catch (SessionGroupOperationException sgoException) {
			TransitionGUIExceptionHandler.logStackTrace(sgoException);
			throw new TransitionGUIException(sgoException.getMessage());
		}
	}

	/**
	 * The in-memory flag is cleared first, then old precheck results are removed, and only then is
	 * the unconfigured state persisted to the group JSON. A failure in a later step leaves the
	 * flag already false.
	 */
	public static void unconfigureSubproject(Project project, SubProject subproject) throws TransitionGUIException {
		TransitionOperationBO transitionOperationBO = new TransitionOperationBO();
		logger.debug(
				"unconfigureSubproject : Removes old precheck results and sets the subproject:'{}' state to unconfigured",
				subproject.getName());
		subproject.setConfigurationComplete(false);
		transitionOperationBO.removeOldPreCheckResults(subproject.getName());
		updatedSessionConfiguresStateInGroupJSON(subproject.getName(), project);

	}

	/**
	 * Returns the device type (7Mode or Cluster) of the given host, looked up
	 * in the stored subprojects.
	 * 
	 * @param hostname;
	 */
	public static String getDeviceTypeFromStoredSubprojects(String hostname) throws TransitionGUIException {

		// Scans every stored subproject in project order and loads its TransitionSession through
		// the adapter. The first session whose 7-Mode host name matches, case-insensitively,
		// returns "7Mode". Otherwise, the first whose cluster host name matches returns "Cluster".
		// Within one session, the 7-Mode name is checked first.
		List<Project> allProjects = getAllProjectsFromJson();
		if (allProjects != null && !allProjects.isEmpty()) {
			TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
			for (Project project : allProjects) {
				for (SubProject subproject : project.getSubProjects()) {
					TransitionSession session;
					try {
						logger.debug(
								"getDeviceTypeFromStoredSubprojects : Fetches device type from subproject :'{}' ",
								subproject.getName());
						session = transitionAPIAdapter.getTransitionSession(subproject.getName());
						// hostname must not be null because equalsIgnoreCase is called on it
						// rather than on the session value.
						if ( hostname.equalsIgnoreCase(session.getHostName7Mode())) {
							logger.debug("Device type : '{}'", "7Mode");
							return "7Mode";
						} else if ((hostname.equalsIgnoreCase(session.getHostNameCMode()))){
							logger.debug("Device type : '{}'", "Cluster");
							return "Cluster";
						}
					} catch (TransitionException e) {

						// A session that cannot be loaded is logged and given to the exception
						// handler; if the handler returns, the scan moves on to the next
						// subproject.
						logger.error("Error occured while executing getDeviceTypeFromStoredSubprojects: '{}' ",e.getLocalizedMessage());
						TransitionGUIExceptionHandler.handleTransitionException(e);
					}
				}
			}
			// Null means no stored session names this host under either mode.
			return null;
		} else {
			return null;
		}

	}

	/**
	 * Returns true only when splitting on ':' yields exactly two parts. String.split drops
	 * trailing empty parts, so "a:b" and ":b" pass, "a:" (one part) fails and "a:b:c" (three
	 * parts) fails. A null input returns false before logging.
	 */
	public static boolean validateSnapMirrorRelation(String snapCreatorStr) {
		if (null == snapCreatorStr) {
			return false;
		}
		logger.debug(
				"validateSnapMirrorRelation :  Validate snapmirror relation for : '{} ", snapCreatorStr);
		String[] strings = snapCreatorStr.split(":");
		if (null != strings && strings.length == 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Used to get the current time.
	 * 
	 * @param fromWhere
	 * @return performance label with the current time
	 */
	public static String printTime(String fromWhere) {
		logger.debug("printTime : Returns performance time from '{}' in yyyy/MM/dd HH:mm:ss format", fromWhere);
		// A new SimpleDateFormat on each call keeps the non-thread-safe formatter from being
		// shared; the time uses the default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		return "Performance: " + fromWhere + ". Time: " + dateFormat.format(date);
	}
	
	/**
	 * Builds one grid row per volume across all subprojects, skipping subprojects whose volume
	 * list is null, and replaces the project's grid list. A null project leaves everything
	 * unchanged.
	 */
	public static void setSessionGridStoreList(Project project){
		
		if(project != null){
		List<SubProject> projectCreatorList = project.getSubProjects();
		List<SessionGridModel> sessionGridStoreList = new ArrayList<>();
		for (SubProject projectCreator : projectCreatorList) {
			if(projectCreator.getAllVolumes() == null){
				continue;
			}
			for (Volume vol : projectCreator.getAllVolumes()) {
				String storageType = "";
				storageType = getStorageSystemName(projectCreator, vol);

				// The chars are appended as text because the left operand is a String, so name s1
				// with type t gives the label "s1 (t )", with a space before the closing
				// parenthesis.
				SessionGridModel sessionGridRow = new SessionGridModel(
						projectCreator.getName()
								+ ' '
								+ '('
								+ projectCreator.getType()
								+ ' '
								+ ')', storageType, vol.getName(), vol.getSize(),
						vol.getUsedAmount(), vol.getStatus());

				sessionGridStoreList.add(sessionGridRow);
			}

		}
		
		project.setSessionGridStoreList(sessionGridStoreList);
		}
		
	}

	/**
	 * A null or empty vfiler name yields the plain filer name; otherwise the result is
	 * "vfiler@filer", for example vf1 and f1 give "vf1@f1".
	 */
	private static String getStorageSystemName(SubProject projectCreator, Volume volume) {
		String storageType;
		if (volume.getVfilerName() == null || volume.getVfilerName().length() == 0) {
			storageType = projectCreator.getFilerName();
		} else {
			storageType = volume.getVfilerName() + '@' + projectCreator.getFilerName();
		}
		return storageType;
	}
	
	/**
	 * Joins the elements with ", " and no trailing separator: the loop stops before the last
	 * element, which is appended afterwards. For example, ["a","b","c"] gives "a, b, c", ["a"]
	 * skips the loop and gives "a", and a null or empty list gives "".
	 */
	public static String getCommaSeperatedString(List<String> listOfStrings) {
		if (listOfStrings != null && !listOfStrings.isEmpty()) {
			final char comma = ',';
			final char space = ' ';
			StringBuilder stringBuffer = new StringBuilder();
			int index = 0;
			for (index = 0; index < listOfStrings.size() - 1 ; index++) {
				stringBuffer.append(listOfStrings.get(index));
				stringBuffer.append(comma);
				stringBuffer.append(space);
			}
			stringBuffer.append(listOfStrings.get(index));
			return stringBuffer.toString();
		} else {
			return "";
		}
	}
}
