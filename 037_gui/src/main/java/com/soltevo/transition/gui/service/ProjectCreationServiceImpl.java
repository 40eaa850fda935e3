/*
 * Serves the project-creation screens over GWT RPC. It keeps the user's Project in the HTTP
 * session under the user's name, and turns that Project's subprojects into backend transition
 * sessions with a filer and volumes, plus a session group named after the project. createSession
 * and updateSession push the stored Project to the backend, link a primary and a secondary
 * subproject when both exist, and then drop empty groups through projectCleanup. Most public
 * methods run the session timeout check and read the Project through getProject, and
 * setProjectname is what stores a fresh Project there. Requests and JSON group storage come from
 * injected instances when set, otherwise from the thread-local request and a new JsonOperations.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.client.service.ProjectCreationService;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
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
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * createSession and updateSession report per-subproject failures as one returned string of
 * messages joined by HTML breaks instead of throwing, so callers treat an empty string as success.
 */
public class ProjectCreationServiceImpl extends RemoteServiceServlet implements ProjectCreationService {

    private static final long serialVersionUID = -4035034521018594719L;

    private static final Logger logger = LoggerFactory.getLogger(ProjectCreationServiceImpl.class);

    /**
     * Shared per servlet instance. Request methods keep their transition session in a local
     * variable, so concurrent calls to the same servlet do not share it.
     */
    private transient TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();

    private transient TransitionSession transitionSession;


    /**
     * Set only through setRequest; while it is null, getRequest falls back to the thread-local
     * request of the current RPC call.
     */
    private transient HttpServletRequest httpServletRequest;

    /**
     * Stays null unless setJsonOperations is called, in which case projectCleanup and
     * setProjectname use the injected instance.
     */
    private transient JsonOperations jsonOperations;

    @Override
    public final String createSession() throws TransitionGUIException {
        // The Project built by setProjectname is stored under the user's name; if that attribute
        // is missing, getAttribute gives null and the project stays that null.
        final HttpSession httpSession = this.getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        String username = "";
        StringBuilder errMsg = new StringBuilder();
        StringBuilder renameNotification = new StringBuilder();
        Project project = new Project();
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }
        List<SubProject> subprojects = project.getSubProjects();
        // Original names are collected first so that a generated replacement name cannot clash
        // with a sibling subproject of the same request.
        List<String> subprojectNames = new ArrayList<String>();
        Map<String, PrimaryStorageInfo> primaryStorageInfoMap = new HashMap<String, PrimaryStorageInfo>();
        for (SubProject subpro : subprojects) {
            subprojectNames.add(subpro.getName());
        }

        // Renaming runs before any session is created, so every later step, including the
        // current-subproject choice and group membership, sees the final names.
        for (int i = 0; i < subprojects.size(); i++) {
            SubProject subpro = subprojects.get(i);
            try {
                if (TransitionSession.exists(subpro.getName())) {
                    String newName = "";
                    // Numbering continues from the project's stored index and the index is saved
                    // on every attempt, so two subprojects renamed in one call get distinct names.
                    // For project "P" with index 2, if "P_Subproject3" already exists the loop
                    // moves on and settles on "P_Subproject4".
                    int subProjCnt = project.getSubProjectIndex();
                    do {
                        newName = project.getName() + "_" + "Subproject"
                                + (++subProjCnt);
                        project.setSubProjectIndex(subProjCnt);
                    }
                    while (TransitionSession.exists(newName) || subprojectNames.contains(newName));

                    renameNotification.append(MsgKey.GUI_SESSION_RENAME.localize(subpro.getName(), newName)
                            + "<br\\>");
                    subpro.setName(newName);
                }
            } catch (TransitionException transitionException) {
                logger.error("Error occured while executing createSession: '{}' ",
                        transitionException.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleTransitionException(transitionException);
            }
            subprojects.set(i, subpro);
        }

        // Picked after the renames so the stored current name matches a name that will actually be
        // created.
        project.setCurrentConfSubProjectName(project.getNextUnconfiguredSubproject());

        logger.info("createSession : Create project- '{}' ", project.getName());

        SubProject primarySubproject = null;

        SubProject secondarySubproject = null;

        // Failures are collected rather than thrown, so the loop still tries every remaining
        // subproject; the type check sits outside the try, so a subproject is recorded as primary
        // or secondary even when its session failed.
        for (SubProject subProject : subprojects) {
            try {
                TransitionSession transitionSession = transitionAPIAdapter.createSession(subProject.getName(), subProject.getType());
                transitionAPIAdapter.addFiler(transitionSession, subProject.getControllerAddress(),
                        subProject.getvFilerName());
                // Called after addFiler so the session's filer info can already hold the data copy
                // address that gets copied onto the subproject.
                setDataCopyIpInHttpSession(subProject);
                for (Volume volume : subProject.getAllVolumes()) {
                    transitionAPIAdapter.addVolume(transitionSession, volume.getName());
                }
            }
            catch (TransitionGUIException e) {
                logger.error("Error while creating Session:" + subProject.getName() + "-" + e.getMessage());
                errMsg.append(MsgKey.GUI_SESSION_CREATION.localize(subProject.getName(), e.getMessage()) + "<br>");
            }
            if ("PRIMARY".equalsIgnoreCase(subProject.getType())) {
                primarySubproject = subProject;
            } else if ("SECONDARY".equalsIgnoreCase(subProject.getType())) {
                secondarySubproject = subProject;
            }
        }

        // Linking needs at least two subprojects, no earlier error, and one subproject of each
        // type; the secondary's stored primary storage info is what gets passed to the link call.
        if (subprojects.size() > 1 && errMsg.toString().isEmpty()) {
            TransitionZapiAdapter tza = new TransitionZapiAdapter();
            if (null != primarySubproject && null != secondarySubproject) {
                try {
                    primaryStorageInfoMap = secondarySubproject.getPrimaryStorageInfo();
                    tza.establishCrissCrossConnectionforSecondary(primarySubproject.getName(),
                            secondarySubproject.getName(), primaryStorageInfoMap);
                }
                catch (TransitionGUIException e) {
                    errMsg.append(e.getMessage() + "<br>");
                }
            }
        }

        GroupUtility grpUtl = new GroupUtility();
        // On any error every subproject's session is deleted, including ones that failed to
        // create, so a retry with the same names does not hit the rename branch; delete failures
        // are only logged.
        if (!errMsg.toString().isEmpty()) {
            for (SubProject subProject : subprojects) {
                try {
                    transitionAPIAdapter.deleteSession(subProject.getName());
                }
                catch (TransitionGUIException transException) {
                    logger.error("Error while deleteing invalid session: '{}' ", transException.getMessage());
                }
            }
        } else {
            try {
                // The group is named after the project and lists every subproject session; a
                // failure here throws, and the sessions created above are left in place.
                grpUtl.createGroup(project.getName());
                for (SubProject subProject : subprojects) {
                    grpUtl.addSessionToGroup(project.getName(), subProject.getName());
                }
            }
            catch (SessionGroupOperationException sgoException) {
                logger.error("Error while creating subproject(s).<br/> '{}' ", sgoException);
                throw new TransitionGUIException("Error while creating subproject(s).<br/>" + sgoException.getMessage());
            }
        }
        // errMsg is always empty at this point, so the returned text is either the error list or,
        // on success, only the rename notices.
        if (!renameNotification.toString().isEmpty() && errMsg.toString().isEmpty()) {
            errMsg.append(renameNotification);
        }

        // Runs on both the error and the success path, so groups left empty by the deletions above
        // are removed while the current project's group is kept.
        projectCleanup(project.getName());

        return errMsg.toString();
    }

    /**
     * Sets the data copy ip of the subproject from the filer info of its session
     *
     * @param subproject subproject to update
     */
    private void setDataCopyIpInHttpSession(SubProject subproject) throws TransitionGUIException {

        // Despite the method name, the value is written onto the SubProject object, which is the
        // one held by the Project in the HTTP session. A missing session or filer info leaves the
        // subproject's data copy address unchanged.
        if (null != subproject) {
            TransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
            TransitionSession session = apiAdapter.getTransitionSession(subproject.getName());
            logger.debug("setDataCopyIpInHttpSession : Set datacopy Ip to httpsession");
            try {
                if (null != session && null != session.getFilerInfo()) {
                    subproject.setDataCopyIP(session.getFilerInfo().getDataCopyIpAddress());
                }
            }
            catch (TransitionException e) {
                logger.error("Error occured while executing setDataCopyIpInHttpSession: '{}' ", e.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleTransitionException(e);
            }
        }
    }

    /**
     * Only a PRIMARY session has anything to update: the change is written into its associated
     * subproject's session, whose primary storage map describes this primary.
     */
    private void modifyPrimaryStorageInfo(String dataCopyIP, String mutltiPathIP, TransitionSession session)
            throws TransitionGUIException {
        try {
            TransitionSessionType sessionType = session.getType();
            logger.debug("modifyPrimaryStorageInfo : Modifying primary storage info having dataCopyIP : '{} and mutltiPathIP : '{} ", dataCopyIP,
                    mutltiPathIP);
            if (TransitionSessionType.PRIMARY.equals(sessionType)) {
                String associatedSubProjectName = ProjectUtil.getAsscoiatedSubProject(session.getSessionName());
                TransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
                TransitionSession secondarySession = apiAdapter.getTransitionSession(associatedSubProjectName);
                // Every entry of the map receives the new data copy address and is written back
                // one by one through modifySevenModePrimaryStorageInfo.
                Map<String, SevenModePrimaryInfo> primaryStorageInfoMap = secondarySession
                        .getSevenModePrimaryStorageInfoMap();
                Iterator<Map.Entry<String, SevenModePrimaryInfo>> primaryStorageInfoMapIterator = primaryStorageInfoMap
                        .entrySet().iterator();
                SevenModePrimaryInfo smInfo = null;
                while (primaryStorageInfoMapIterator.hasNext()) {
                    Map.Entry<String, SevenModePrimaryInfo> entry = primaryStorageInfoMapIterator.next();
                    smInfo = entry.getValue();
                    smInfo.setDataCopyIpaddress(dataCopyIP);
                    // A blank multipath address keeps each entry's existing multipath value
                    // instead of overwriting it with an empty one.
                    if (!StringUtils.isEmpty(mutltiPathIP)) {
                        smInfo.setMultipathingIpaddress(mutltiPathIP);
                    }
                    secondarySession.modifySevenModePrimaryStorageInfo(smInfo);
                }
            }
        }
        catch (TransitionException e) {
            logger.error("Error occured while executing modifyPrimaryStorageInfo: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
    }

    /**
     * Renames the sessions on the project page
     */
    @Override
    public final void renameSession(String sessionFromName, String sessionToName) throws TransitionGUIException {
        final HttpSession httpSession = getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);

        logger.info("renameSession : Rename subproject : '{}' to '{}' ", sessionFromName, sessionToName);
        // The duplicate check happens before anything is renamed, so a clash leaves the backend,
        // the Project and the group untouched.
        if (null != ProjectUtil.getAllSubProjects() && ProjectUtil.getAllSubProjects().contains(sessionToName)) {
            throw new TransitionGUIException(MsgKey.GUI_SUBPROJECT_EXIST.localize(sessionToName));
        }
        // The backend session is renamed first; if the later group rename fails, the backend
        // session and the in-session Project already carry the new name.
        transitionAPIAdapter.renameSession(sessionFromName, sessionToName);
        List<SubProject> subprojects = new ArrayList<SubProject>();

        subprojects = this.getProject().getSubProjects();
        // Only the first subproject with the old name is renamed, because the loop breaks on that
        // match.
        for (int i = 0; i < subprojects.size(); i++) {
            SubProject subpro = subprojects.get(i);
            if (subpro.getName().equals(sessionFromName)) {
                subpro.setName(sessionToName);
                subprojects.set(i, subpro);
                break;
            }
        }

        // The renamed subproject becomes the one being configured, so pages reading the current
        // name keep pointing at it.
        this.getProject().setCurrentConfSubProjectName(sessionToName);
        GroupUtility grpUtl = new GroupUtility();
        try {
            grpUtl.renameSessionInGroup(this.getProject().getName(), sessionFromName, sessionToName);
        }
        catch (SessionGroupOperationException sgoException) {
            TransitionGUIExceptionHandler.logStackTrace(sgoException);
            throw new TransitionGUIException(sgoException.getMessage());
        }

    }

    /**
     * Renames the project on the project page
     */
    @Override
    public final void renameProject(String oldName, String newName) throws TransitionGUIException {
        final HttpSession httpSession = this.getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);

        logger.info("renameProject : Rename Project: '{}' to '{}' ", oldName, newName);
        GroupUtility grpUtl = new GroupUtility();
        try {
            // The group is renamed before the in-session Project, so a group failure leaves the
            // Project with its old name and both stay consistent.
            grpUtl.renameGroup(oldName, newName);
        }
        catch (com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException sgoException) {
            TransitionGUIExceptionHandler.logStackTrace(sgoException);
            throw new TransitionGUIException(sgoException.getExceptionMessage());
        }
        this.getProject().setName(newName);
    }

    @Override
    public final void setProjectname(String projectName) throws TransitionGUIException {
        final HttpSession httpSession = this.getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("setProjectname :  Project name is set to session - '{}' ", projectName);
        try {
            JsonOperations jsonOperations = getJsonOperations();
            UserGroups userGroups = jsonOperations.loadGroups();
            // The comparison ignores case, so a new project whose name differs from an existing
            // group only in letter case is rejected.
            String groupName = GroupOperations.hasGroupName(userGroups, projectName);
            if (groupName.equalsIgnoreCase(projectName)) {
                throw new TransitionGUIException(MsgKey.GUI_PROJECT_EXIST.localize(groupName));
            }
            // The name is stored twice: as the PROJECTNAME attribute, which findProjectExists
            // reads, and inside a new Project under the user's name, which replaces any Project
            // and subprojects stored there before.
            httpSession.setAttribute("PROJECTNAME", projectName);
            if (null != httpSession && null != httpSession.getAttribute("username")) {
                Project project = new Project();
                project.setName(projectName);
                String username = httpSession.getAttribute("username").toString();
                httpSession.setAttribute(username, project);
            }

        }
        catch (SessionGroupOperationException sgoException) {
            TransitionGUIExceptionHandler.logStackTrace(sgoException);
            throw new TransitionGUIException(sgoException.getMessage());
        }
    }

    /*
     * Get the Project object from the session
     */
    @Override
    public final Project getProject() throws TransitionGUIException {
        final HttpSession httpSession = this.getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getProject : Fetches the project object from http session");
        // Returns an empty Project when there is no HTTP session or no user name, and null when a
        // user name is set but no Project is stored under it.
        Project project = new Project();
        String username = "";
        if (null == httpSession) {
            return project;
        }
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }
        return project;
    }

    /**
     * Validates the Max Active Project Limit
     */
    @Override
    public String maxProjectLimitReached() throws TransitionGUIException {
        List<Project> allProjectList = this.getAllProjects();

        logger.info("maxProjectLimitReached : Validates Max Project Limit");
        // The default limit is read from the localized message table and must parse as an integer,
        // otherwise parseInt throws NumberFormatException.
        Integer maxactiveProjectLimit = Integer.parseInt(MsgKey.GUI_MAX_ACTIVE_PROJECTLIMIT_COUNT.localize(""));

        List<Project> activeProjectList = getActiveProjectList(allProjectList);
        // The configured "max.active.project" option overrides the default. With a limit of 5,
        // five active projects already reach it and the message is returned.
        int max_active_project_cnt = TransitionAdapterUtil.getOptionValue(
                "max.active.project", com.soltevo.transition.common.MsgKey.OPTION_MAX_ACTIVE_PROJECT,
                maxactiveProjectLimit);
        if (null != activeProjectList && activeProjectList.size() >= max_active_project_cnt) {
            // The message is built with the default limit from the message table, not the option
            // value used in the comparison; null means another project may still be started.
            return MsgKey.GUI_MAX_ACTIVE_PROJECTLIMIT_REACHED.localize(maxactiveProjectLimit);
        }
        return null;
    }

    public final void projectCleanup(String projectName) {
        UserGroups usrGrps = new UserGroups();
        GroupUtility grpUtl = new GroupUtility();
        logger.info("projectCleanup : Deletes project- '{}' ", projectName);
        JsonOperations jsonOperations = getJsonOperations();
        try {
            usrGrps = jsonOperations.loadGroups();
            // Every group whose session list is null or empty is removed, except the one named
            // projectName; null group entries are skipped.
            Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Group> entry = it.next();
                String key = entry.getKey();
                Group grp = entry.getValue();
                if (null != grp && !key.equals(projectName)) {
                    if (null == grp.getSessions() || grp.getSessions().size() <= 0) {
                        grpUtl.removeGroup(key);
                    }
                }
            }
        }
        catch (SessionGroupOperationException e) {
            // Failures are only logged, so cleanup never makes createSession or updateSession
            // fail.
            logger.error("projectCleanup : Error" + e.getMessage());
        }
    }

    /**
     * Checks whether an un-configured subproject exists besides the one
     * currently being configured.
     */
    @Override
    public boolean hasMultipleSubProjects() throws TransitionGUIException {
        // The current subproject name is read before the timeout check and before the project is
        // fetched again through getProject.
        String subProjectName = null;
        Project project = null;
        final HttpSession httpSession = this.getRequest().getSession();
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
        Integer count = 0;
        Project projectObj = this.getProject();
        logger.info("hasMultipleSubProjects : Checks if project has more than one sub project");

        List<SubProject> litObj = projectObj.getSubProjects();
        // Returns true at the first unfinished subproject other than the one being configured.
        // With subprojects A (current, unfinished) and B (finished) the result is false; if B were
        // unfinished it would be true.
        for (SubProject subPrjObj : litObj) {
            if (subPrjObj.getName().equals(subProjectName)) {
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
     * @return list of sub projects with status as not configured
     */
    @Override
    public List<SubProject> inCompleteProjects() throws TransitionGUIException {
        final HttpSession httpSession = this.getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        // Keeps the project's subproject order, and is empty when every subproject is configured.
        List<SubProject> incompleteProjectlistObj = new ArrayList<SubProject>();

        Project projectObj = this.getProject();
        List<SubProject> listObj = projectObj.getSubProjects();

        logger.info("inCompleteProjects : Gets the list of unconfigured subprojects");

        for (SubProject subprj : listObj) {

            if (!subprj.isConfigurationComplete()) {
                incompleteProjectlistObj.add(subprj);
            }
        }

        return incompleteProjectlistObj;
    }

    @Override
    public List<Project> getAllProjects() throws TransitionGUIException {
        final HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        // Always builds its own JsonOperations, so an instance injected through setJsonOperations
        // is not used here.
        JsonOperations jsonOperations = new JsonOperations();
        List<Project> projects = new ArrayList<Project>();
        logger.info("getAllProjects : Fetches all projects");
        try {
            UserGroups usrGrps = jsonOperations.loadGroups();
            // Each group becomes a lightweight Project: the group key is its name and each
            // subproject carries only a session name, with no type, volumes or addresses.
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
                    subProjects.add(subProject);
                }
                project.setSubProjects(subProjects);
                projects.add(project);
            }
        }
        catch (SessionGroupOperationException e) {
            logger.error("Error reading json file: '{}' ", e);
            // Read failures come back as the session-operation subtype of the GUI exception rather
            // than the plain type.
            throw new TransitionGUISessionOperationException(e.getExceptionMessage());
        }
        return projects;
    }

    /**
     * @param allProjectList to filter projects based on active subproject
     * @return List of projects with active subprojects
     */
    private List<Project> getActiveProjectList(List<Project> allProjectList) throws TransitionGUIException {
        List<Project> activeProjectList = new ArrayList<Project>();

        logger.debug("getActiveProjectList : Fetches all active projects");
        if (allProjectList != null) {
            for (Project project : allProjectList) {
                List<SubProject> subProjectList = project.getSubProjects();
                // A project counts as active as soon as one subproject's session is neither
                // COMPLETED nor ABORTED; the break keeps it from being added once per active
                // subproject.
                for (SubProject subProject : subProjectList) {
                    String subProjectName = subProject.getName();
                    // The session is looked up by the subproject name only, since getAllProjects
                    // fills in nothing else.
                    TransitionSession session = transitionAPIAdapter.getTransitionSession(subProjectName);
                    try {
                        if (!(TransitionSessionStatus.COMPLETED.equals(session.getStatus())
                                || TransitionSessionStatus.ABORTED.equals(session.getStatus()))) {
                            activeProjectList.add(project);
                            break;
                        }
                    }
                    catch (TransitionSessionException exception) {
                        logger.error("Error occured while executing getActiveProjectList: '{}' ",
                                exception.getLocalizedMessage());
                        TransitionGUIExceptionHandler.handleTransitionException(exception);
                    }

                }
            }
        }
        return activeProjectList;
    }

    @Override
    public final Project getActiveProject() throws TransitionGUIException {
        final HttpSession httpSession = this.getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getActiveProject : Fetches project in active state");
        List<Project> prjList = this.getAllProjects();
        String status = "";
        Project project = new Project();
        // Returns a new Project for the first subproject whose copy status is neither "Aborted"
        // nor "Complete". If none qualifies, the result carries the last examined project's name
        // with active set to false, or is empty when no project has subprojects.
        for (Project proObj : prjList) {

            if (null != proObj) {
                for (SubProject subPrj : proObj.getSubProjects()) {
                    if (null != subPrj) {
                        try {
                            // On failure the status keeps its previous value, which is the status
                            // of the previous subproject, or "" at first, and "" counts as active.
                            status = transitionAPIAdapter.getSessionCopyStatus(subPrj.getName());
                        }
                        catch (TransitionGUIException transitionException) {
                            TransitionGUIExceptionHandler.logTransitionException(transitionException);
                        }

                        project.setName(proObj.getName());
                        project.setActive(true);
                        if (status != null && ("Aborted".equals(status) || "Complete".equals(status))) {
                            project.setActive(false);
                        }

                        if (project.isActive()) {
                            return project;
                        }
                    }
                }
            }
        }
        return project;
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
        // Returns false only when a non-empty project name is stored and no subprojects are found
        // for it; with no stored name the answer is true.
        if (null != projectName && !"".equals(projectName)) {
            if (ProjectUtil.getSubprojects(projectName.toString()).size() == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String updateSession() throws TransitionGUIException {
        final HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        String username = "";
        StringBuilder errMsg = new StringBuilder();
        Project project = new Project();
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }

        List<SubProject> subprojects = project.getSubProjects();
        Map<String, PrimaryStorageInfo> primaryStorageInfoMap = new HashMap<String, PrimaryStorageInfo>();

        logger.info("updateSession : Update project- '{}' ", project.getName());

        SubProject primarySubproject = null;

        SubProject secondarySubproject = null;

        // Unlike createSession, these sessions must already exist: removed volumes are dropped
        // before added ones are paired, on the session found by the subproject name.
        for (SubProject subProject : subprojects) {
            boolean isSubProVolumeListModify = false;
            try {
                TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(subProject.getName());
                for (Volume volume : subProject.getRemovedVolumes()) {
                    transitionSession.removeVolumePair(volume.getName());
                    isSubProVolumeListModify = true;
                }
                for (Volume volume : subProject.getAddedVolumes()) {
                    transitionAPIAdapter.addVolume(transitionSession, volume.getName());
                    isSubProVolumeListModify = true;
                }
                // Any change to the volume list resets the subproject's configuration, so it has
                // to be configured again.
                if (isSubProVolumeListModify) {
                    ProjectUtil.unconfigureSubproject(project, subProject);
                }

                if ("PRIMARY".equalsIgnoreCase(subProject.getType())) {
                    primarySubproject = subProject;
                } else if ("SECONDARY".equalsIgnoreCase(subProject.getType())) {
                    secondarySubproject = subProject;
                }
            }
            catch (TransitionGUIException e) {
                // The first failure undoes the volume changes of every subproject and stops the
                // loop, so later subprojects are not processed at all.
                rollbackSubprojectVolumeSelection(subprojects);
                logger.error("Error while updating Session:'{}' - '{}' ", subProject.getName(), e.getMessage());
                errMsg.append(MsgKey.GUI_SESSION_SAVE.localize(subProject.getName(), e.getMessage()) + "<br>");
                break;
            }
            catch (TransitionSessionException e) {
                rollbackSubprojectVolumeSelection(subprojects);
                logger.error("Error while updating Session:'{}' - '{}' ", subProject.getName(), e.getMessage());
                errMsg.append(MsgKey.GUI_SESSION_SAVE.localize(subProject.getName(), e.getMessage()) + "<br>");
                break;
            }
        }
        // Same linking rule as in createSession, which needs at least two subprojects, no error,
        // and both a primary and a secondary.
        if (subprojects.size() > 1 && errMsg.toString().isEmpty()) {
            TransitionZapiAdapter tza = new TransitionZapiAdapter();
            if (null != primarySubproject && null != secondarySubproject) {
                try {
                    primaryStorageInfoMap = secondarySubproject.getPrimaryStorageInfo();
                    tza.establishCrissCrossConnectionforSecondary(primarySubproject.getName(),
                            secondarySubproject.getName(), primaryStorageInfoMap);
                }
                catch (TransitionGUIException e) {
                    errMsg.append(e.getMessage() + "<br\\>");
                }
            }
        }

        projectCleanup(project.getName());
        return errMsg.toString();
    }

    /**
     * Brings each subproject's session back to the selection it had before the edit by undoing the
     * added and removed lists. Each step first checks whether it applies, so volumes whose change
     * never reached the session are left alone.
     */
    private void rollbackSubprojectVolumeSelection(List<SubProject> subprojects) {
        for (SubProject subproject : subprojects) {

            try {
                String subProName = subproject.getName();
                TransitionSession transitionSession = transitionAPIAdapter.getTransitionSession(subProName);

                Set<String> sevenModeVolumes = transitionSession.get7ModeVolumes();
                logger.debug("rollbackSubprojectVolumeSelection : Rollbacks volume selection list of a subproject");
                for (Volume volume : subproject.getAddedVolumes()) {
                    if (sevenModeVolumes.contains(volume.getName())) {
                        transitionSession.removeVolumePair(volume.getName());
                    }
                }

                // Re-read after the removals so the re-add check sees the current session
                // contents.
                sevenModeVolumes = transitionSession.get7ModeVolumes();
                for (Volume volume : subproject.getRemovedVolumes()) {
                    if (!sevenModeVolumes.contains(volume.getName())) {
                        transitionAPIAdapter.addVolume(transitionSession, volume.getName());
                    }
                }
            }
            catch (TransitionSessionException e) {
                logger.error("Error while rollback Session volume selection: '{}' ", e.getMessage());
            }
            catch (TransitionGUIException e) {
                logger.error("Error while rollback Session volume selection:- '{}' ", e.getMessage());
            }
        }

    }

    public HttpServletRequest getRequest() {
        // An injected request wins, so setRequest lets a caller run these methods outside a GWT
        // call.
        if (null == httpServletRequest) {
            return getThreadLocalRequest();
        }
        return httpServletRequest;
    }

    protected void setRequest(HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    public JsonOperations getJsonOperations() {
        // The new instance is not stored, so without injection every call gets a fresh
        // JsonOperations.
        if (null == jsonOperations) {
            return new JsonOperations();
        }
        return jsonOperations;
    }

    public void setJsonOperations(JsonOperations jsonOperations) {
        this.jsonOperations = jsonOperations;
    }

    /**
     * Fetches the project with the added and removed volumes of the given
     * subproject and of its associated subproject
     */
    @Override
    public Project getModifiedSubprojects(String subprojectName) throws TransitionGUIException {
        final HttpSession httpSession = this.getRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        Project project = this.getProject();
        logger.info("getModifiedSubprojects : Checks if subproject got modified : '{}' ", subprojectName);
        // The named subproject is refreshed first, then its associated subproject when one is
        // named; the lists are updated on the Project objects held in the HTTP session, and that
        // same Project is returned.
        getModifiedSubproject(project.fetchMatchingSubproject(subprojectName));
        String associatedSubprojectName = ProjectUtil.getAsscoiatedSubProject(subprojectName);
        if (StringUtils.isNotBlank(associatedSubprojectName)) {
            getModifiedSubproject(project.fetchMatchingSubproject(associatedSubprojectName));
        }
        return project;
    }

    public void getModifiedSubproject(SubProject subproject) throws TransitionGUIException {
        try {
            // Clearing first makes repeated calls recompute the lists instead of adding to the old
            // ones.
            subproject.getAddedVolumes().clear();
            subproject.getRemovedVolumes().clear();
            TransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
            TransitionSession session = apiAdapter.getTransitionSession(subproject.getName());
            List<Volume> volumes = subproject.getAllVolumes();
            Set<String> volumesinSession = session.get7ModeVolumes();
            String filerName = session.getHostName7Mode();
            logger.info("getModifiedSubproject : Fetches the subproject with added and removed volumes");
            // A volume counts as added when the session's volume set lacks it, or when that set is
            // null or empty. With subproject volumes v1 and v2 and session volumes v2 and v3, v1
            // is added and v3 is removed; with an empty session both v1 and v2 count as added.
            for (Volume volume : volumes) {
                if (null != volumesinSession && !volumesinSession.isEmpty()
                        && !volumesinSession.contains(volume.getName())) {
                    subproject.getAddedVolumes().add(volume);
                    continue;
                }
                if (null != volumesinSession && !volumesinSession.isEmpty()) {
                    continue;
                }
                subproject.getAddedVolumes().add(volume);
            }

            if (null != volumesinSession) {
                for (String volumeName : volumesinSession) {
                    // The probe Volume carries only the name, so the contains check depends on how
                    // Volume defines equality.
                    Volume volume = new Volume();
                    volume.setName(volumeName);
                    if (!volumes.contains(volume)) {
                        TransitionZapiAdapter zapiAdapter = new TransitionZapiAdapter();
                        try {
                            // Fills the removed volume's details from the 7-mode host; on failure
                            // it is still listed as removed but marked "offline".
                            zapiAdapter.getSecondaryVolume(filerName, volumeName, volume);
                        }
                        catch (TransitionGUIException e) {
                            TransitionGUIExceptionHandler.logTransitionException(e);
                            volume.setStatus("offline");
                        }

                        subproject.getRemovedVolumes().add(volume);
                    }

                }
            }
        }

        catch (TransitionException exception) {
            logger.error("Error occured while executing getModifiedSubproject: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
    }

    /**
     * Modify session with datacopy ip and multipath ip
     */
    @Override
    public void modifySessionWithDataCopyAndMultiPathIP(String subProject, String dataCopyIP, String multiPathIP)
            throws TransitionGUIException {
        try {
            Project project = this.getProject();
            SubProject tempSubProject = project.fetchMatchingSubproject(subProject);
            TransitionSession session = transitionAPIAdapter.getTransitionSession(tempSubProject.getName());
            logger.info("modifySessionWithDataCopyAndMultiPathIP : Checks if  data copy ip- '{}' and multi path ip- '{}' got modified ", dataCopyIP, multiPathIP);
            // The old addresses are compared before modifySessionInfo overwrites them; comparing
            // afterwards would always find no change.
            boolean isModified = hasIPModified(session.getFilerInfo().getDataCopyIpAddress(), dataCopyIP, session
                    .getFilerInfo().getAltIpAddress(), multiPathIP);
            // A null multipath address is turned into an empty string before being stored.
            if (StringUtils.isEmpty(multiPathIP)) {
                multiPathIP = "";
            }
            session.modifySessionInfo(dataCopyIP, multiPathIP, null, null, null, null, null);
            // Only a real change resets the subproject's configuration and updates the primary
            // storage info held by its associated subproject.
            if (isModified) {
                ProjectUtil.unconfigureSubproject(project, tempSubProject);
                modifyPrimaryStorageInfo(dataCopyIP, multiPathIP, session);
            }
            // The subproject's data copy address is updated only when a non-empty value was given,
            // while its multipath address always follows the request, falling back to "".
            if (!StringUtils.isEmpty(dataCopyIP)) {
                tempSubProject.setDataCopyIP(dataCopyIP);
            }
            if (!StringUtils.isEmpty(multiPathIP)) {
                tempSubProject.setMultiPathIp(multiPathIP);
            } else {
                tempSubProject.setMultiPathIp("");
            }
        }
        catch (TransitionException exception) {
            logger.error("Error occured while executing modifySessionWithDataCopyAndMultiPathIP: '{}' ", exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
    }

    private boolean hasIPModified(String olddataCopyIP, String dataCopyIP, String oldmultiPathIP, String multiPathIP) {
        boolean isModified = false;
        logger.debug("hasIPModified : Checks if there is any change in dataCopyIp and multiPathIp");
        // Counts as a change when the data copy address differs, when a non-blank old multipath
        // differs from the new one, or when a blank old multipath gets a non-blank new one. A
        // blank old value with a null or empty new value is no change. The old data copy address
        // must not be null.
        if (!olddataCopyIP.equals(dataCopyIP)
                || (StringUtils.isNotBlank(oldmultiPathIP) && !oldmultiPathIP.equals(multiPathIP))
                || (StringUtils.isBlank(oldmultiPathIP) && StringUtils.isNotBlank(multiPathIP))) {
            isModified = true;
        }
        return isModified;
    }

    @Override
    public String getControllerManagementIp(String subProject) throws TransitionGUIException {
        Project project = this.getProject();
        logger.info("getControllerManagementIp :  Gets the controller management ip for subproject : '{}' ", subProject);
        SubProject tempSubProject = project.fetchMatchingSubproject(subProject);
        if (null != tempSubProject) {
            String tempDataCopyIP = tempSubProject.getDataCopyIP();
            // Falls back to the controller address when no data copy address has been set, and
            // returns "" when no subproject has that name.
            if (StringUtils.isEmpty(tempDataCopyIP)) {
                return tempSubProject.getControllerAddress();
            }
            return tempDataCopyIP;
        }
        return "";
    }


    @Override
    public boolean hasControllerLimitReached() throws TransitionGUIException {
        Project project = this.getProject();
        logger.info("hasControllerLimitReached :  Checks if maximum controller limit has reached ");
        if (null != project && null != project.getSubProjects() && !project.getSubProjects().isEmpty()) {
            // Only the first STANDALONE or PRIMARY subproject is checked, and its answer is
            // returned; a project with neither type gives false.
            for(SubProject subProject : project.getSubProjects()) {
                if (subProject.getType().equalsIgnoreCase("STANDALONE") || subProject.getType().equalsIgnoreCase("PRIMARY")) {
                    return transitionAPIAdapter.maxControllerLimitReached(subProject.getControllerAddress(),subProject.getType());
                }
            }
        }

        return false;
    }
}
