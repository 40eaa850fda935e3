/*
 * Reads the session-group JSON store through JsonOperations and GroupUtility, turns it into
 * Project and SubProject objects for the GUI, and offers checks and formatters used around them.
 * Every read builds a fresh view. Each public lookup creates a new JsonOperations and passes it to
 * a protected overload, which loads and converts the groups through getAllProjects, so nothing is
 * cached between calls. The volume-limit checks read MAX_VOLUMES_PER_SESSION from the option store
 * and report failures through TransitionGUIExceptionHandler. Writes go the other way, through
 * GroupUtility, marking a session "unconfigured", the state that getAllProjects reads back as
 * incomplete.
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
import com.soltevo.transition.gui.shared.CbtProject;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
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
 * All members are static, so the class holds no state of its own between calls.
 */
public class ProjectUtil {
    
    
    private static final Logger logger = LoggerFactory
            .getLogger(ProjectUtil.class);
    
    /**
     * Converts every group in the store into a Project named by its map key, with one SubProject
     * per session name in the group's session order. Project order follows the iteration order of
     * the map returned by getUserGroup. A load failure is logged with its stack trace and rethrown
     * as TransitionGUIException carrying only the message.
     */
    protected static List<Project> getAllProjects(
            JsonOperations jsonOperations)
                    throws TransitionGUIException {
        List<Project> projects = new ArrayList<Project>();
        logger.debug(
                "getAllProjects : Fetches all projects");
        try {
            UserGroups usrGrps = jsonOperations.loadGroups();
            Iterator<Map.Entry<String, Group>> it = usrGrps
                    .getUserGroup().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Group> entry = it
                        .next();
                Group grp = entry.getValue();
                Project project = new Project();
                project.setName(entry.getKey());
                List<SubProject> subProjects = new ArrayList<SubProject>();
                for (String sessionName : grp.getSessions()) {
                    SubProject subProject = new SubProject();
                    subProject.setName(sessionName);
                    subProjects.add(subProject);
                    // A session counts as complete only when it has a recorded state other than
                    // "unconfigured"; a missing (null) state or "unconfigured" gives false, and
                    // any other string gives true.
                    String sessionConfState = grp
                            .getSessionsConfiguredState().get(sessionName);
                    if (sessionConfState != null
                            && !sessionConfState.equals(
                                    "unconfigured")) {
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
            TransitionGUIExceptionHandler.logStackTrace(e);
            throw new TransitionGUIException(e.getMessage());
        }
    }
    
    /**
     * Public entry point that reads the store with a new JsonOperations on each call.
     */
    public static List<Project> getAllProjectsFromJson()  throws TransitionGUIException {
        JsonOperations jsonOperations = new JsonOperations();
        logger.debug(
                "getAllProjects : Fetches all projects that are part of transition");
        return getAllProjects( jsonOperations);
    }
    

    /**
     * Returns the SubProject list of the first project whose name equals projectName, as the same
     * list object that project holds; with no match it returns a new empty list. A null
     * projectName throws NullPointerException at the equals call once any project exists.
     */
    protected static List<SubProject> getSubprojects(String projectName, JsonOperations jsonOperations) throws TransitionGUIException {
        List<SubProject> subProjects = new ArrayList<SubProject>();
        logger.debug(
                "getSubprojects : Fetches the sub projects list :  subproject : '{}'", projectName);
        for (Project prjObj : getAllProjects(jsonOperations)) {
            if (projectName.equals(prjObj.getName())) {
                subProjects = prjObj.getSubProjects();
                return subProjects;
            }
        }
        return subProjects;
    }
    
    /**
     * Finds the first project that lists a subproject of the given name and returns null when none
     * does; the whole store is reloaded on every call.
     */
    public static Project getProject(String subprojName) throws TransitionGUIException {
        JsonOperations jsonOperations = 
                new JsonOperations();
        logger.debug(
                "getProject : Gets project by passing subproject name : '{}' ", subprojName);
        for (Project prjObj : getAllProjects(jsonOperations)) {
            // A probe SubProject carrying only the name is built, so the contains check depends on
            // how SubProject.equals compares instances.
            SubProject subproject = new SubProject();
            subproject.setName(subprojName);
            if (null != prjObj && !prjObj.getSubProjects().isEmpty()
                    && prjObj.getSubProjects().contains(subproject)) {
                return prjObj;
            }
        }
        return null;
     }
    
    /*
     * This method validates maximum number of volumes selected in subproject for standalone selection
     */
    public static boolean validateMaxSubprojectLimit(SubProject subproject) throws TransitionGUIException {
        if (null != subproject) {
            logger.debug(
                    "validateMaxSubprojectLimit : Checks if volume can be added to subproject for standalone selection"
                            + " : subproject :'{}'", subproject.getName());
         }
        // The limit is read from the option store on every call, so a changed option applies to
        // the next check.
        int max_vol_per_subproject = TransitionEnvironmentProperties.MAX_VOLUMES_PER_SESSION
                .get(TransitionOptionValueStore.getOptionValueStore());
        // Passes when the subproject has a volume list shorter than the limit: with a limit of 10,
        // nine volumes pass and ten fail. A null subproject passes only for a positive limit; a
        // non-null subproject with a null volume list falls to the error branch.
        if( null != subproject && null != subproject.getAllVolumes() && subproject.getAllVolumes().size() < max_vol_per_subproject){
            return true;
        }else if(null == subproject &&  max_vol_per_subproject > 0) {
            return true;
        } else {
            // The failure goes to the handler with the limit in the message; false is returned
            // only if the handler returns instead of throwing.
            TransitionGUIExceptionHandler
            .handleTransitionException(new TransitionException(
                    MsgKey.GUI_MAX_VOL_SELECTED
                            .localize(String.valueOf(max_vol_per_subproject))));
        }
        return false;
    }
    
    /*
     * This method validates maximum number of volumes selected in subproject for Staggered selection
     */
    public static boolean validateMaxSubprojectLimit(SubProject subproject, Volume volume) throws TransitionGUIException {
        // Uses the same limit as the standalone check, but a volume already among the subproject's
        // STANDALONE volumes is accepted whatever the count, so choosing it again is never
        // refused.
        int max_vol_per_subproject = TransitionEnvironmentProperties.MAX_VOLUMES_PER_SESSION
                .get(TransitionOptionValueStore.getOptionValueStore());
        if( null != subproject && null != subproject.getAllVolumes()){
            if (null != volume) {
                logger.debug(
                        "validateMaxSubprojectLimit :Checks if volume can be added to subproject for staggered selection :"
                        + " Volume : '{}',SubProject : '{}'", volume.getName(), subproject.getName());
            }
            List<Volume> volumes = subproject.getAllVolumes("STANDALONE");
            // Membership uses Volume equality through List.contains. Otherwise the total of all
            // volumes is compared with the limit: with a limit of 10 and ten volumes, the check
            // fails unless the volume is already standalone.
            if( null !=  volumes && !volumes.isEmpty() && volumes.contains(volume)) {
                return true;
            }else if(subproject.getAllVolumes().size() < max_vol_per_subproject) { 
                return true;
            } else{
                TransitionGUIExceptionHandler
                .handleTransitionException(new TransitionException(
                        MsgKey.GUI_MAX_VOL_SELECTED
                                .localize(String.valueOf(max_vol_per_subproject))));
            }
        }else if(null == subproject &&  max_vol_per_subproject > 0) {
            return true;
        } else {
            TransitionGUIExceptionHandler
            .handleTransitionException(new TransitionException(
                    MsgKey.GUI_MAX_VOL_SELECTED
                            .localize(String.valueOf(max_vol_per_subproject))));
        }
        return false;
    }
    
    /*
     * Validates the number of volumes of a copy-based project for a standalone selection
     */
    public static boolean validateMaxSubprojectVolumesLimit(CbtProject project) throws TransitionGUIException {
        return validateMaxSubprojectVolumesLimit(project, null);
    }

    /*
     * Validates the number of volumes of a copy-based project for a staggered selection: a volume already selected
     * as standalone adds none to the count
     */
    public static boolean validateMaxSubprojectVolumesLimit(CbtProject project, String volumeName) throws TransitionGUIException {
        // A null project passes only for a positive limit, and a project with a null volume list
        // always reports the limit error.
        int max_vol_per_subproject = TransitionEnvironmentProperties.MAX_VOLUMES_PER_SESSION
                .get(TransitionOptionValueStore.getOptionValueStore());
        if (null == project) {
            if (max_vol_per_subproject > 0) {
                return true;
            }
        } else if (null != project.getAllVolumes()) {
            // Matching is by name through doesVolumeExist. A name already standalone passes even
            // at the limit; with a null volumeName, as the single-argument overload sends, only
            // the count decides. Example: with a limit of 5 and five volumes, an existing
            // standalone name passes and a new name fails.
            if ((null != volumeName && doesVolumeExist(project.getAllVolumes("STANDALONE"), volumeName))
                    || project.getAllVolumes().size() < max_vol_per_subproject) {
                return true;
            }
        }
        // Every path that did not return true reaches this report; false follows only if the
        // handler returns.
        TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                MsgKey.GUI_MAX_VOL_SELECTED.localize(String.valueOf(max_vol_per_subproject))));
        return false;
    }

    /*
     * Whether the list holds a volume of the given name
     */
    public static boolean doesVolumeExist(List<CbtProjectVolume7ModeInfo> volumes, String volumeName) {
        // Delegates to CbtProject.findVolume and treats any non-null result as a match.
        return null != CbtProject.findVolume(volumes, volumeName);
    }

    public static List<SubProject> getSubprojects(String projectName) throws TransitionGUIException {
        JsonOperations jsonOperations = new JsonOperations();
        logger.debug(
                "getSubprojects : Fetches all subprojects for a project :'{}' from Json file", projectName);
        // Delegates with a fresh JsonOperations, so the subproject list reflects the store as it
        // is now.
        return getSubprojects(projectName, jsonOperations);
    }
    
    /**
     * Returns the partner of a session within its project, taken from the first two subprojects of
     * each project in load order; the first project that matches decides.
     */
    protected static String getAsscoiatedSubProject(String sessionName,
            JsonOperations jsonOperations)
                    throws TransitionGUIException {
        logger.debug(
                "getAsscoiatedSubProject:Fetches all associated subproject in session : '{}' ",
                sessionName);
        List<Project> projects = getAllProjects(jsonOperations);
        if(null != projects){
            for(Project project : projects){
                if(null != project){
                    List<SubProject> subProject = project.getSubProjects();		 
                    // Only projects with at least two subprojects are paired, and only their first
                    // two are compared: for subprojects [A, B, C], A gives B, B gives A and C
                    // gives nothing. An empty string, not null, means no partner was found.
                    if(subProject.size() > 1){
                        if( subProject.get(0).getName().equals(sessionName)){
                            return subProject.get(1).getName();
                        }else if(subProject.get(1).getName().equals(sessionName)){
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
        logger.debug("getAsscoiatedSubProject : "
                + "Get associated primary/secondary subproject for a given subproject : '{}'", sessionName);
        JsonOperations jsonOperations = new JsonOperations();
        return getAsscoiatedSubProject(sessionName, jsonOperations);
    }
    
    /**
     * Flattens the session names of all groups into one list in map iteration order. Groups mapped
     * to null are skipped and names repeated across groups are kept. Failures are logged with
     * logTransitionException, unlike getAllProjects, and then rethrown.
     */
    protected static List<String> getAllSubProjects(JsonOperations jsonOperations)
            throws TransitionGUIException {
        List<String> subProjects = new ArrayList<String>();
        logger.debug(
                "getAllSubProjects : Fetches all subprojects");
        try {
            UserGroups usrGrps = jsonOperations.loadGroups();
            Iterator<Map.Entry<String, Group>> it = usrGrps
                    .getUserGroup().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Group> entry = it
                        .next();
                if(null != entry.getValue()){
                    subProjects.addAll(entry.getValue().getSessions());
                }
            }
            return subProjects;
        } catch (SessionGroupOperationException e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
            throw new TransitionGUIException(e.getMessage());
        }
    }
    
    public static List<String> getAllSubProjectsFromJson() throws TransitionGUIException {
        JsonOperations jsonOperations = new JsonOperations();
        logger.debug(
                "getAllSubProjects : Gets all subprojects from json file");
        return getAllSubProjects(jsonOperations);
    }
    
    
    
    /**
     * Validate Session time out
     * @param httpSession
     * @throws TransitionGUIUserSessionExpired 
     */
    public static void validateSessionTimeOut(HttpSession httpSession) throws TransitionGUIUserSessionExpired {
        logger.debug(
                "validateSessionTimeOut : Validates session time out");
        // A session without a "username" attribute is treated as timed out; a null HttpSession
        // throws NullPointerException instead of the expiry exception.
        if (null == httpSession
                            .getAttribute("username")) {
           throw new TransitionGUIUserSessionExpired(MsgKey.GUI_SESSION_TIMEOUT.localize(""));
        }
    }
    
    /**
     * Updated config state of session to unconfigured.
     * @param sessionName 
     * @param projectObj 
     * @throws TransitionGUIException 
     */
    public static void updatedSessionConfiguresStateInGroupJSON(String sessionName, Project projectObj) throws TransitionGUIException {
        try {
            final GroupUtility groupUtility = new GroupUtility();
            logger.debug(
                    "updatedSessionConfiguresStateInGroupJSON : Updates session:'{}' configured state in json file for project:'{}'",
                    sessionName, projectObj.getName());
            // Stores the literal "unconfigured" under the project's name; a null projectObj fails
            // at the log call above before anything is written.
            groupUtility.updateSessionConfStateInGroup(projectObj.getName(),
                    sessionName,
                    "unconfigured");
        } catch (SessionGroupOperationException sgoException) {
            TransitionGUIExceptionHandler.logStackTrace(sgoException);
            throw new TransitionGUIException(sgoException.getMessage());
        }
    }
    
    /**
     * This method unconfigures the subproject and sets the configured state to unconfigured
     * @param project
     * @param subproject
     * @throws TransitionGUIException 
     */
    public static void unconfigureSubproject(Project project, SubProject subproject) 
            throws TransitionGUIException {
        TransitionOperationBO transitionOperationBO = new TransitionOperationBO();
        logger.debug(
                "unconfigureSubproject : sets the subproject:'{}' state to unconfigured", subproject.getName());
        // The in-memory flag is cleared before the store is written, so if the write fails the
        // caller's SubProject already reads as incomplete while the stored state is unchanged.
        subproject.setConfigurationComplete(false);
        updatedSessionConfiguresStateInGroupJSON(subproject.getName(),
                project);
    }
    
    /**
     * This method gets the device type by matching the hostname against the
     * 7-Mode and cluster host names of the stored subprojects' sessions
     * 
     * @param hostname
     * @return "7Mode", "Cluster", or null if no session matches
     * @throws TransitionGUIException
     */
    public static String getDeviceTypeFromStoredSubprojects(String hostname) throws TransitionGUIException {

        // The store is loaded once, then each subproject costs one adapter lookup of its session;
        // the first session whose 7-Mode or cluster host name equals hostname, ignoring case,
        // decides the result.
        List<Project> allProjects = ProjectUtil.getAllProjectsFromJson();

        if (allProjects != null && !allProjects.isEmpty()) {

            TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();

            for (Project project : allProjects) {

                for (SubProject subproject : project.getSubProjects()) {

                    try {
                        logger.debug(
                                "getDeviceTypeFromStoredSubprojects : Fetches device type from subproject :'{}' ",
                                subproject.getName());
                        TransitionSession session = transitionAPIAdapter.getTransitionSession(subproject.getName());

                        // The 7-Mode host is checked before the cluster host, so a session naming
                        // the same host for both yields "7Mode". A null hostname throws
                        // NullPointerException here.
                        if (hostname.equalsIgnoreCase(session.getHostName7Mode())) {
                            logger.debug("Device type : '{}'", "7Mode");
                            return "7Mode";

                        } else if (hostname.equalsIgnoreCase(session.getHostNameCMode())) {
                            logger.debug("Device type : '{}'", "Cluster");
                            return "Cluster";
                        }
                    } catch (TransitionException e) {
                        logger.error("Error occured while executing getDeviceTypeFromStoredSubprojects: '{}' ",
                                e.getLocalizedMessage());
                        // A lookup failure is logged and passed to the handler; if the handler
                        // returns, the search goes on with the next subproject.
                        TransitionGUIExceptionHandler.handleTransitionException(e);
                    }

                }
            }
        }
        return null;
    }
    
    /**
     * This method validates snap mirror relation
     * @param snapCreatorStr
     * @return true if the string has exactly two ':'-separated parts
     */
    public static boolean validateSnapMirrorRelation(String snapCreatorStr) {
        
        if(null == snapCreatorStr) return false;
        logger.debug(
                "validateSnapMirrorRelation :  Validate snapmirror relation for : '{} ", snapCreatorStr);
        // String.split drops trailing empty strings, so "a:b" and ":b" give two parts and pass,
        // while "a:" gives one part and "a:b:c" gives three, and both fail.
        String [] strings = snapCreatorStr.split(":");
        if(null != strings && strings.length == 2){
            return true;
        }
        return false;
    }
    
    public static String printTime(String fromWhere){
        logger.debug("printTime : Returns performance time from '{}' in yyyy/MM/dd HH:mm:ss format", fromWhere);
        // A new SimpleDateFormat is created on each call because that class is not thread-safe and
        // this static method may be called concurrently.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        final Date now = new Date();
        return "Performance: "+fromWhere+". Time: "+ dateFormat.format(now);
    }
    
    /**
     * Rebuilds the project's grid rows from scratch, one row per volume of each subproject, and
     * replaces any earlier list. Subprojects with a null volume list add no rows, and a null
     * project is left unchanged.
     */
    public static void setSessionGridStoreList(Project project){
        if(null != project){
            List<SubProject> subProjects = project.getSubProjects();
            List<SessionGridModel> sessionGridStoreList = new ArrayList<SessionGridModel>();
            for(SubProject subProject : subProjects){
                if(subProject.getAllVolumes() == null)
                    continue;
                 for(Volume vol : subProject.getAllVolumes()){
                     String storageType = "";
                     storageType = getStorageSystemName(subProject, vol);
                   // The first column joins the subproject name and type by string concatenation
                   // of chars: name "s1" with type "T" gives "s1 (T )".
                   SessionGridModel sessionGridRow = new SessionGridModel(subProject.getName()+' '+'('
                            +subProject.getType()+' '+')', storageType, vol.getName(),
                            vol.getSize(), vol.getUsedAmount(),
                            vol.getStatus());
                   sessionGridStoreList.add(sessionGridRow);
                 }
            }
            project.setSessionGridStoreList(sessionGridStoreList);
        }
    }
    
    /**
     * A volume with a non-empty vFiler name is shown as vfiler@filer, for example "vf1@filer1";
     * otherwise only the subproject's filer name is used.
     */
    private static String getStorageSystemName(SubProject subProject, Volume volume) {
        final String storageType;
        if(volume.getVfilerName() != null && volume.getVfilerName().length() != 0)
            storageType = volume.getVfilerName() + '@' +subProject.getFilerName();
        else
            storageType = subProject.getFilerName();
        return storageType;
    }
    
    /**
     * Joins the strings with ", " between them; null or empty input gives an empty string, and a
     * null element is appended as the text "null".
     */
    public static String getCommaSeperatedString(List<String> listOfStrings){
        if(null != listOfStrings && !listOfStrings.isEmpty()){
            final char comma = ',';
            final char space = ' ';
            StringBuilder stringBuffer = new StringBuilder();
            int i =0;
            // The loop appends all but the last element, each followed by ", ", and leaves i at
            // the last index. For example ["a", "b", "c"] gives "a, b, c", while a single ["a"]
            // skips the loop and gives "a".
            for(i = 0; i<listOfStrings.size()-1 ; i++  ){
                stringBuffer.append(listOfStrings.get(i));
                stringBuffer.append(comma);
                stringBuffer.append(space);
            }
            stringBuffer.append(listOfStrings.get(i));
            return stringBuffer.toString();
           
        }
        return "";
        }
    
    }
