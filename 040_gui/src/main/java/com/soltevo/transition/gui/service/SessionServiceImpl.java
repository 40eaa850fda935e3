/*
 * Serves the GUI's transition-session RPC calls as a GWT servlet, one public method per client
 * request about a subproject, which is one transition session. Most RPC methods first check the
 * HTTP session timeout, then delegate to the API, job or ZAPI adapter and convert the results into
 * the shared GUI types. State carries across calls in three places. The user's Project sits in the
 * HTTP session under the username attribute's value, and the configuration and LIF methods edit it
 * in place. A previous copy status per session sits in TransitionCache for getSessionStatus. The
 * projectList field is filled by a root-level getProjectList call and read by the subproject-level
 * call. Abort, edit, start and cutover logic also looks at the partner session that
 * ProjectUtil.getAsscoiatedSubProject names.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.client.service.SessionService;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionJobAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.shared.AbortSubprojectResult;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.SessionStatus;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubProjectStatus;
import com.soltevo.transition.gui.shared.SubProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUISessionOperationException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VolConfigSummary;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;
import com.soltevo.transition.gui.util.ProjectComparator;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.gui.util.sessiongroup.Group;
import com.soltevo.transition.gui.util.sessiongroup.GroupUtility;
import com.soltevo.transition.gui.util.sessiongroup.JsonOperations;
import com.soltevo.transition.gui.util.sessiongroup.SessionGroupOperationException;
import com.soltevo.transition.gui.util.sessiongroup.UserGroups;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class has implementation of methods which are used to perform session
 * based operations.
 * 
 */
public class SessionServiceImpl extends RemoteServiceServlet implements SessionService {

    private static final long serialVersionUID = -1972760145476092157L;

    private static final Logger logger = LoggerFactory.getLogger(SessionServiceImpl.class);

    /**
     * The three adapter fields are transient, so Java serialization of the servlet leaves them
     * out; they are created once per servlet instance and used by all calls on it.
     */
    private transient TransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();

    private transient TransitionJobAdapter jobAdapter = new TransitionJobAdapter();

    private transient TransitionZapiAdapter zapiAdapter = new TransitionZapiAdapter();

    /**
     * Set only through setRequest; getRequest returns it in place of the thread-local request
     * whenever it is non-null.
     */
    private transient HttpServletRequest httpServletRequest;

    /**
     * Read only by getHttpSession when the development environment flag is on, where the first
     * session fetched, or one preset by setHttpSession, is kept and returned on later calls.
     */
    private transient HttpSession httpSession = null;

    /**
     * Filled by the root-level getProjectList call (null tree node) and read by its
     * subproject-level branch, so the two calls share state on this servlet instance and a root
     * call must come first.
     */
    private transient List<Project> projectList;

    /**
     * Labels written to Project.setStatus by getAllProjects; ABORTED is lowercase while the other
     * two are capitalized.
     */
    private static final String COMPLETED = "Completed";

    private static final String ACTIVE = "Active";

    private static final String ABORTED = "aborted";

    /**
     * stratSession : On clicking start, session for current subproject is
     * initiated
     */
    @Override
    public List<JobResultDetailedInfo> stratSession(final String sessionName) throws TransitionGUIException {
    	// Each action checks the HTTP session timeout first, then records its name under
    	// LastOperationName before delegating, so the attribute holds the most recent of the
    	// actions that set it: start, resume, pause, cutover, precheck or abort.
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	  httpSession.setAttribute("LastOperationName", "start");
        logger.info("Starts the job in session :'{}'", sessionName);
        return this.jobAdapter.startJob(sessionName);
    }

    /**
     * resumeSession : On clicking resume, the session for current subproject is
     * resumed
     */
    @Override
    public List<JobResultDetailedInfo> resumeSession(final String sessionName) throws TransitionGUIException {
    	// Same sequence as start: timeout check, record resume as the last operation, then hand
    	// the session name to the job adapter.
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	 httpSession.setAttribute("LastOperationName", "resume");
        logger.info("Resume job in session :'{}'", sessionName);
        return this.jobAdapter.resumeJob(sessionName);
    }

    /**
     * precheckOnSession: To perform precheck of current subproject
     */
    @Override
    public String precheckOnSession(final String sessionName) throws TransitionGUIException {
    	// Unlike the job actions this one does not set LastOperationName; the API adapter's
    	// precheck result is sent to the client in its string form.
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("precheckOnSession : Precheck execution for subproject- '{}' ",sessionName);
        return this.apiAdapter.precheckJob(sessionName).toString();
    }

    /**
     * pauseSession : To pause the session of current subproject
     */
    @Override
    public List<JobResultDetailedInfo> pauseSession(final String sessionName) throws TransitionGUIException {
    	// Same sequence as start, recording pause before the job adapter is asked to pause the
    	// session's job.
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	httpSession.setAttribute("LastOperationName", "pause");
        logger.info("pauseSession : Job paused in session :'{}'",sessionName);
        return this.jobAdapter.pauseJob(sessionName);
    }

    /**
     * completeSession: To cutover the current subproject
     */
    @Override
    public List<JobResultDetailedInfo> completeSession(final String sessionName, boolean offlineVolumesandlif,
            final boolean applyConfiguration) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	httpSession.setAttribute("LastOperationName", "cutover");
        // The client flag is inverted before it reaches the job adapter: true here becomes false
        // for completeJob, and false becomes true.
        if (offlineVolumesandlif) {
            offlineVolumesandlif = false;
        } else {
            offlineVolumesandlif = true;
        }
        logger.info("completeSession : Complete Job invoked for session :'{}'",sessionName);
        return this.jobAdapter.completeJob(sessionName, offlineVolumesandlif);
    }

    /**
     * canAbortAssociatedSubproject: Checks if associated subproject has valid
     * states for abort
     */
    @Override
    public boolean canAbortAssociatedSubproject(final String currentSubprojectName) throws TransitionGUIException {
        // Returns true only when the subproject has a non-blank partner name and
        // ProjectUtil.canAbortSession accepts that partner; a subproject with no partner gives
        // false.
        final String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(currentSubprojectName);
        logger.info("canAbortAssociatedSubproject : Checks if associated subproject has valid states for abort");
        if (StringUtils.isNotBlank(associatedSessionName) && ProjectUtil.canAbortSession(associatedSessionName)) {
            return true;
        }
        return false;
    }

    /**
     * getSessionStatus: Fetches the session copy status
     */
    @Override
    public SessionStatus getSessionStatus(final String sessionName) throws TransitionGUIException {
        // Gets the session through getHttpSession, which in the development environment can return
        // a kept session rather than the one for the current request.
        HttpSession httpSession = this.getHttpSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        SessionStatus sessionStatusModifiedValue = null;
        SessionStatus sessionPreviousStatus = null;
        // The adapter's copy status string is mapped to the enum; an unrecognized string yields
        // null, which then flows through as both the returned and the cached status.
        final SessionStatus sessionStatus = getSessionStatusEnum(this.apiAdapter.getSessionCopyStatus(sessionName));
    	sessionStatusModifiedValue=sessionStatus;
        sessionPreviousStatus=sessionStatus;
    	
        // A session still reporting CUTOVER is refined by the state of its cutover job, which can
        // give CUTOVER_FAILED; only the returned value changes, the cached previous status stays
        // CUTOVER.
        if((sessionStatus == SessionStatus.CUTOVER)){
         	     sessionStatusModifiedValue=getCutOverStatus(sessionName);
        }
        logger.info("getSessionStatus : Fetches the session copy status");
        /*
         * Set sessionStatus as Transition session status if there is no object
         * for session in cache
         */
        if (null != TransitionCache.getFromCache((sessionName + "_PreviousStatus"))) {
            SessionStatus sessionPreviousStatusTemp = (SessionStatus) TransitionCache
                    .getFromCache((sessionName + "_PreviousStatus"));
            if ((sessionStatus == SessionStatus.COPY_PAUSE)
                    && sessionPreviousStatusTemp == SessionStatus.COPY_UPDATE) {
                    sessionStatusModifiedValue = SessionStatus.COPY_UPDATE_PAUSE;
                    sessionPreviousStatus = SessionStatus.COPY_UPDATE;
                }
            else if ((sessionStatus == SessionStatus.COPY_BROKEN)
                    && sessionPreviousStatusTemp == SessionStatus.COPY_UPDATE) {
                    sessionStatusModifiedValue = SessionStatus.COPY_UPDATE_BROKEN;
                    sessionPreviousStatus = SessionStatus.COPY_UPDATE;
                }
            else if ((sessionStatus == SessionStatus.COPY_UNKNOWN)
                    && sessionPreviousStatusTemp == SessionStatus.COPY_UPDATE) {
                    sessionStatusModifiedValue = SessionStatus.COPY_UPDATE_UNKNOWN;
                    sessionPreviousStatus = SessionStatus.COPY_UPDATE;
                }
        }
        logger.info("sessionPreviousStatus : '{}' and sessionCurrentStatus :'{}'",
                    sessionPreviousStatus, sessionStatusModifiedValue);
        // Written on every call, so the cache holds this poll's plain status, or COPY_UPDATE when
        // an update variant was chosen; any other caller of getSessionStatus therefore also moves
        // this entry forward.
        TransitionCache.putInCache((sessionName + "_PreviousStatus"), sessionPreviousStatus);
        return sessionStatusModifiedValue;
    }

    /**
     * runPreCheck: Executing prechecks for session
     */
    @Override
    public PreCheckStatus runPreCheck(final String session) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	 httpSession.setAttribute("LastOperationName", "precheck");
        PreCheckStatus precheckStatus = null;
        logger.info("runPreCheck : Executing prechecks for session :'{}'",session);
        // precheckStatus stays null only when the adapter throws ApiExecutionException and the
        // handler returns without throwing; the error code is logged before the handler runs.
        try {
            precheckStatus = this.jobAdapter.runPreCheck(session);
        } catch (final ApiExecutionException e) {
            logger.error("Exception while retreiving node details:" + e.getMessage());
            logger.error("Error code : " + e.getErrorCode());
            TransitionGUIExceptionHandler.handleApiExecutionException(e);
        }
        return precheckStatus;
    }

    /**
     * getPreCheckSummary: Gets the pre check summary for sessions
     */
    @Override
    public List<PreCheckInfo> getPreCheckSummary(final String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getPreCheckSummary :  Gets the pre check summary for subproject- '{}' ",sessionName);
        return new ArrayList<PreCheckInfo>();
    }

    /**
     * getPreCheckSummaryDetails: Get precheck summary for sessions
     */
    @Override
    public List<JobResultDetailedInfo> getPreCheckSummaryDetails(final String sessionName)
            throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getPreCheckSummaryDetails : Get precheck summary for subproject: '{}' ",sessionName);
        // Records precheck as the last operation, the same name runPreCheck records, after the
        // timeout check has passed.
        httpSession.setAttribute("LastOperationName", "precheck");
        return this.jobAdapter.getPreCheckSummaryDetails(sessionName);
    }

    /**
     * Fetches the session status.
     */
    private SessionStatus getSessionStatusEnum(final String sessionStatusStr) {
        // Matching is case-insensitive against each constant's getStatus() text, tried in a fixed
        // order; a null or unmatched string falls through every branch and returns null.
        SessionStatus sessionStatus = null;

        /* Identify the value of the string and set sessionStatus */
        logger.debug("getSessionStatusEnum :  Fetches the session status");
        if (SessionStatus.ABORTED.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.ABORTED;
        } else if (SessionStatus.COMPLETE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.COMPLETE;
        } else if (SessionStatus.COPY_BASELINE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.COPY_BASELINE;
        } else if (SessionStatus.COPY_BROKEN.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.COPY_BROKEN;
        } else if (SessionStatus.COPY_PAUSE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.COPY_PAUSE;
        } else if (SessionStatus.COPY_UNKNOWN.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.COPY_UNKNOWN;
        } else if (SessionStatus.COPY_UPDATE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.COPY_UPDATE;
        } else if (SessionStatus.CUTOVER.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.CUTOVER;
        } else if (SessionStatus.DELETE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.DELETE;
        } else if (SessionStatus.PREPARATION.getStatus().equalsIgnoreCase(sessionStatusStr)) {
            sessionStatus = SessionStatus.PREPARATION;
        }
        return sessionStatus;
    }

    /**
     * getProjectList: Fetches project structure
     */
    @Override
    public List<TreeContentModel> getProjectList(final TreeContentModel treeContentModel) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        // A null node asks for the top level: every project from the groups file, sorted with
        // ProjectComparator. A non-null node is treated as a project and expanded into its
        // subprojects, each carrying its configuration-complete flag and status text.
        final List<TreeContentModel> treeModelList = new ArrayList<TreeContentModel>();
        if (null == treeContentModel) {
            logger.info("getProjectList : Retrieving all projects.");
            // Keeping the list in the field lets the later subproject-level call avoid re-reading
            // the groups file and every session.
            projectList = getAllProjects();
            Collections.sort(projectList, new ProjectComparator());
            for (final Project project : projectList) {
                final TreeContentModel projectTreeModel = new ProjectTreeModel(project.getName(), "");
                treeModelList.add(projectTreeModel);
            }
        } else {
            logger.info("getProjectList : Retrieving subprojects for project: "+treeContentModel.getName());
            // Reads the list cached by the last root call; a project name missing from it gives
            // null, which is logged and yields an empty result.
            final List<SubProject> subProjectList = getSubprojects(treeContentModel.getName(), projectList);
            if (subProjectList == null) {
                logger.debug("No subprojects found for project: "+treeContentModel.getName());
            } else {
                for (final SubProject subProject : subProjectList) {
                    try {
                        // A subproject whose status lookup fails is logged and left out, so one
                        // failing session does not empty the whole branch.
                        final SubProjectStatus subProjectStatus = getSubProjectStatus(subProject.getName());
                        final TreeContentModel subProjectTreeModel = new SubProjectTreeModel(subProject.getName(),
                                treeContentModel.getName(), subProjectStatus.isConfigurationComplete(),
                                subProjectStatus.getSubProjectStatus());
                        treeModelList.add(subProjectTreeModel);
                    } catch (final TransitionGUIException e) {
                        logger.error("getProjectList : error"+ e.getMessage());
                    }
                }
            }
        }
        return treeModelList;
    }

    /*
     * Builds the projects from the session groups file.
     */
    private List<Project> getAllProjects() throws TransitionGUIException {
        // Each group in the groups file becomes one Project named by its map key, and each session
        // name in the group becomes a SubProject whose type comes from the stored transition
        // session.
        final JsonOperations jsonOperations = new JsonOperations();
        List<Project> projects = new ArrayList<Project>();

        logger.info("getAllProjects :  Fetches all projects from session");
        try {

            final UserGroups usrGrps = jsonOperations.loadGroups();
            final Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup().entrySet().iterator();

            while (it.hasNext()) {
                final Map.Entry<String, Group> entry = it.next();
                final Group grp = entry.getValue();

                final Project project = new Project();
                project.setName(entry.getKey());

                final List<SubProject> subProjects = new ArrayList<SubProject>();

                for (final String sessionName : grp.getSessions()) {
                    final SubProject subProject = new SubProject();
                    subProject.setName(sessionName);
                    final TransitionSession session = this.apiAdapter.getTransitionSession(sessionName);
                    // The type is set only when a session and its type exist; the status checks
                    // below are skipped when there is no session.
                    if (null != session && null != session.getType()) {
                        subProject.setType(session.getType().toString());
                    }

                    // The subproject is added even when no session exists for its name; only the
                    // status evaluation below is skipped for it.
                    subProjects.add(subProject);
                    if (null == session) {
                        continue;
                    }

                    // Once any session makes the project active it stays active, because
                    // project.isActive() makes the test true for all later sessions. Otherwise the
                    // status follows the last aborted or completed session seen. Example: sessions
                    // COMPLETED then ABORTED give status aborted and inactive, while ABORTED then
                    // a running session give Active. A group with no readable session keeps the
                    // Project's default status.
                    if (!(TransitionSessionStatus.ABORTED == session.getStatus()
                            || TransitionSessionStatus.COMPLETED == session.getStatus()) || project.isActive()) {
                        project.setActive(true);
                        project.setStatus(ACTIVE);
                    } else {
                        project.setActive(false);
                        if (TransitionSessionStatus.ABORTED == session.getStatus()) {
                            project.setStatus(ABORTED);
                        }
                        if (TransitionSessionStatus.COMPLETED == session.getStatus()) {
                            project.setStatus(COMPLETED);
                        }

                    }
                }

                project.setSubProjects(subProjects);
                /*
                 * Clear the sub project list and copy the primary and secondary
                 * subprojects at the top.
                 */
                final Map<String, List<SubProject>> subprojectMap = project.getSubprojectMap();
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

        } catch (final SessionGroupOperationException e) {
            logger.error("Error reading json file: '{}' ",e.getExceptionMessage());
            throw new TransitionGUISessionOperationException(e.getExceptionMessage());
        } catch (TransitionException e) {
            logger.error("Error occured while executing getAllProjects: '{}' ",e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        return projects;

    }

    /*
     * Returns the List<SubProject> of corresponding Project name.
     */
    private List<SubProject> getSubprojects(final String projectName) throws TransitionGUIException {

        // Rebuilds all projects from the groups file and their sessions on each call, then returns
        // the subproject list of the first project whose name matches exactly, or null.
        final List<Project> allProjects = getAllProjects();
        if (allProjects != null) {
            for (final Project prjObj : allProjects) {
                if (projectName.equals(prjObj.getName())) {
                    return prjObj.getSubProjects();
                }
            }
        }
        return null;
    }

    /*
     * Returns the List<SubProject> of corresponding Project name It avoids
     * multiple calls to DB/json
     */
    private List<SubProject> getSubprojects(final String projectName, final List<Project> projectList)
            throws TransitionGUIException {
        logger.debug("getSubprojects :  Fetches a matching project and returns subproject of matching project");
        // Same lookup as the single-argument overload but over a list already built; it expects a
        // non-null list and returns null when no name matches.
        for (final Project prjObj : projectList) {
            if (projectName.equals(prjObj.getName())) {
                return prjObj.getSubProjects();
            }
        }
        return null;
    }

    /**
     * isPrevPrecheckFullAndPassed: Checks if precheck executed successfully
     */
    @Override
    public boolean isPrevPrecheckFullAndPassed(final String transitionSessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("isPrevPrecheckFullAndPassed : Checks if precheck executed successfully");
        return this.jobAdapter.isPrevPrecheckFullAndPassed(transitionSessionName);
    }

    /**
     * getLifInfoList: Fetch lif info for sessions
     */
    @Override
    public List<MigratedNetworkAddressInfo> getLifInfoList(final String transitionSessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getLifInfoList : Fetch Lif information for subproject: '{}' ",transitionSessionName);
        // Network addresses come from the API adapter and the 7-Mode LIFs from getControllerInfo,
        // which runs its own timeout check; each address also present as a 7-Mode LIF IPv4 address
        // is marked as an origin IP before returning.
        List<MigratedNetworkAddressInfo> networkInfoList = this.apiAdapter.getLifInfoList(transitionSessionName);
        List<LifInformation> lifInformationList =  getControllerInfo(transitionSessionName);
        validateForOrginIPInNetworkGrid(networkInfoList,lifInformationList);
        return networkInfoList;
    }

    /**
     * Compares every network address against every LIF with exact string equality, n times m
     * checks. On a match the address itself is copied into orginIP, while unmatched entries keep
     * whatever orginIP they already had.
     */
    private void validateForOrginIPInNetworkGrid(List<MigratedNetworkAddressInfo> networkInfoList,
            List<LifInformation> lifInformationList) {
        for(MigratedNetworkAddressInfo networkInfo:networkInfoList){
            for(LifInformation lifInformation:lifInformationList){
                if(networkInfo.getNetworkAddress().equals(lifInformation.getIpv4Address())){
                    networkInfo.setOrginIP(networkInfo.getNetworkAddress());
                }
            }
        }
    }

    /**
     * abortSession: Abort session operation for all sessions
     */
    @Override
    public List<AbortSubprojectResult> abortSession(final String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	httpSession.setAttribute("LastOperationName", "abort");
        // The returned list holds one result for the selected subproject, and a second one for its
        // partner only when the first abort reported no error and the partner passes
        // ProjectUtil.canAbortSession.
        final List<AbortSubprojectResult> abortResults = new ArrayList<AbortSubprojectResult>();
        final AbortSubprojectResult abortResult = getAbortResult(sessionName);
        abortResults.add(abortResult);
        // Do not execute abort if abort of current subproject is failed.
        if (null != abortResult && StringUtils.isNotBlank(abortResult.getErrMsg())) {
            return abortResults;
        }
        final String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(sessionName);
        // If associatedSession is in correct states,perform abort
        if (StringUtils.isNotBlank(associatedSessionName) && ProjectUtil.canAbortSession(associatedSessionName)) {
            logger.info("abortSession : Abort session '{}' ", associatedSessionName);
            abortResults.add(getAbortResult(associatedSessionName));
        }
        return abortResults;
    }

    /*
     * It fetches corresponding result bean of job from call of abort session
     */
    public AbortSubprojectResult getAbortResult(final String sessionName) {
        // Does not propagate TransitionGUIException: adapter failures and Error-typed job results
        // are both gathered into errMsg, joined with <br> for HTML display. Example: two Error
        // entries with messages A and B give errMsg A<br>B, and abortSession then skips the
        // partner.
        final AbortSubprojectResult abortResult = new AbortSubprojectResult();
        List<JobResultDetailedInfo> info = new ArrayList<JobResultDetailedInfo>();
        abortResult.setSubprojectName(sessionName);
        try {
            info = this.jobAdapter.abortJob(sessionName);
            // Messages pass through prefixMessageWithSubprojectName before they are scanned, so
            // errMsg is built from the processed text.
            TransitionAdapterUtil.prefixMessageWithSubprojectName(info, sessionName);
            for (final JobResultDetailedInfo infoObj : info) {
                if ("Error".equalsIgnoreCase(infoObj.getType())) {
                    if (StringUtils.isNotBlank(abortResult.getErrMsg())) {
                        abortResult.setErrMsg(abortResult.getErrMsg() + "<br>" + infoObj.getMessage());
                    } else {
                        abortResult.setErrMsg(infoObj.getMessage());
                    }
                }
            }
            logger.info("getAbortResult :Fetches abort result of subproject- '{}' ",sessionName);
            // info is set only when the abort call returns; on an exception the result carries its
            // error text but no info list.
            abortResult.setInfo(info);
        } catch (final TransitionGUIException e) {
            logger.info("Abort failed: '{}' ",e.getMessage());
            if (StringUtils.isNotBlank(abortResult.getErrMsg())) {
                abortResult.setErrMsg(abortResult.getErrMsg() + "<br>" + e.getMessage());
            } else {
                abortResult.setErrMsg(e.getMessage());
            }
        }
        return abortResult;

    }

    /**
     * getVolumeStatus: Fetching volume status for sessions
     */
    @Override
    public List<VolumeStatus> getVolumeStatus(final String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.debug("Fetching volume status for session: '{} ", sessionName);
        return this.apiAdapter.getVolumeSMStatus(sessionName);
    }

    /**
     * getPreCheckStatus: Fetching precheck status for sessions
     */
    @Override
    public List<PreCheckStatus> getPreCheckStatus(final String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("Fetching precheck status for session: '{} ", sessionName);
        return this.jobAdapter.getPreCheckStatus(sessionName);
    }

    /**
     * getTransitionSessionDetails: Fetches basic details of the session and
     * resolves the 7-Mode host name from the controller.
     */
    @Override
    public TransitionSessionBasicDetails getTransitionSessionDetails(final String sessionName)
            throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	httpSession.setAttribute("sessionName", sessionName);
        logger.info("getTransitionSessionDetails : Retreive all session details for subproject: '{}' ",sessionName);
        final TransitionSessionBasicDetails transitionSessionDetails = this.apiAdapter
                .getTransitionSessionDetails(sessionName);
        // When a 7-Mode host name is present it is replaced by the host name of the controller
        // ZAPI returns for it; a missing controller or an empty host name leaves the stored value.
        if(StringUtils.isNotEmpty(transitionSessionDetails.getHostName7Mode()))
        {
        	Controller controller = zapiAdapter.getController(transitionSessionDetails.getHostName7Mode());
        	if(controller != null && StringUtils.isNotEmpty(controller.getHostName()))
        	{
        		transitionSessionDetails.setHostName7Mode(controller.getHostName());	
        	}					
        }
        
        return transitionSessionDetails;
    }

    /**
     * getSubProjectStatus: Fetches status of current subproject
     */
    @Override
    public SubProjectStatus getSubProjectStatus(final String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getSubProjectStatus :Fetches status of subproject- '{}' ",sessionName);
        // The configuration-complete flag comes from the user's project in the HTTP session when
        // that project holds this subproject. Otherwise it comes from ProjectUtil.getAllProjects,
        // where with no break a later match overrides an earlier one.
        final TransitionSession transitionSession = this.apiAdapter.getTransitionSession(sessionName);
        final SubProjectStatus subProjObj = new SubProjectStatus();
        Project project = new Project();
        boolean isProjectInSession = false;
        final SubProject httpSessionSubproj = getSubprjFromHttpSession(sessionName, httpSession, subProjObj, project,
                isProjectInSession);
        if (httpSessionSubproj != null) {
            subProjObj.setConfigurationComplete(httpSessionSubproj.isConfigurationComplete());
            isProjectInSession = true;
        }

        if (!isProjectInSession) {
            final List<Project> projects = ProjectUtil.getAllProjects();
            for (final Project projectObj : projects) {
                final List<SubProject> subProjects = projectObj.getSubProjects();

                for (final SubProject subProject : subProjects) {
                    if (subProject.getName().equals(sessionName)) {
                        subProjObj.setConfigurationComplete(subProject.isConfigurationComplete());

                    }

                }

            }
        }

        // Status text is the session status enum's toString; a null status leaves the field unset.
        try {
            if (transitionSession.getStatus() != null) {
                subProjObj.setSubProjectStatus(transitionSession.getStatus().toString());
            }

        } catch (TransitionSessionException exception) {
            logger.error("Error occured while executing getSubProjectStatus: '{}' ",exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);
        }
        return subProjObj;
    }

    /**
     * Searches the Project stored under the username attribute's value; with no username the
     * passed-in project is searched instead. Returns the first subproject with an exactly matching
     * name, or null.
     */
    private SubProject getSubprjFromHttpSession(final String sessionName, final HttpSession httpSession,
            final SubProjectStatus subProjObj, Project project, final boolean isProjectInSession) {
        String username = "";
        logger.debug("getSubprjFromHttpSession :  Gets subproject from HTTP session");
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }
        if (null != project) {
            final List<SubProject> subproject = project.getSubProjects();
            for (final SubProject subprj : subproject) {
                if (sessionName.equals(subprj.getName())) {
                    return subprj;

                }
            }
        }
        return null;
    }

    /**
     * getVolConfigSummary: Fetches volume config details for current subproject
     */
    @Override
    public List<VolConfigSummary> getVolConfigSummary(final String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getVolConfigSummary : Fetches volume config details for subproject - '{}' ",sessionName);
        SubProject subProjectObj = new SubProject();
        List<VolConfigSummary> volConfigurations = new ArrayList<VolConfigSummary>();
        Project project = new Project();
        String username = "";
        // The user's Project is kept in the HTTP session under a key equal to the username
        // attribute's value, the same key editSessionConfiguration writes.
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }

        // The project read from the HTTP session is scanned only when present; when nothing
        // matches, the empty SubProject gives an empty summary.
        if (null != project) {
            for (final SubProject subprj : project.getSubProjects()) {
                if (sessionName.equals(subprj.getName())) {
                    subProjectObj = subprj;
                    break;
                }
            }
        }

        // Each volume gives one row. Target aggregate and target volume come from the first
        // AggregateVolume whose origin volume has the same name, and blank values leave those row
        // fields unset.
        if (null != subProjectObj.getAllVolumes()) {
            for (final Volume vol : subProjectObj.getAllVolumes()) {
                final VolConfigSummary volConfigObj = new VolConfigSummary();
                volConfigObj.setVolName(vol.getName());
                volConfigObj.setVolSize(vol.getSize());
                volConfigObj.setVolType(vol.getType());

                if (null != subProjectObj.getAggregateVolumeList()) {
                    for (final AggregateVolume aggregateVolume : subProjectObj.getAggregateVolumeList()) {
                        if (vol.getName().equals(aggregateVolume.getOriginVolume())) {
                            if (StringUtils.isNotBlank(aggregateVolume.getName())) {
                                volConfigObj.setTargetAggregate(aggregateVolume.getName());
                            }
                            if (StringUtils.isNotBlank(aggregateVolume.getTargetVolume())) {
                                volConfigObj.setTargetVolume(aggregateVolume.getTargetVolume());
                            }
                            break;
                        }
                    }
                }
                volConfigurations.add(volConfigObj);
            }
        }
        return volConfigurations;
    }

    /**
     * getVolumeSmDetails: Fetches Volume snapmirror details for current
     * subproject
     */
    @Override
    public VolumeSMDetails getVolumeSmDetails(final String sessionName, final String volumeName)
            throws TransitionGUIException {
        logger.info(
                "getVolumeSmDetails : Retreive SMDetails for subproject: '{}' and volume: '{}' ",
                sessionName, volumeName);
        // volumePairInfo is used without a null check, so the adapter has to return an object even
        // when no snapmirror info exists; its error message is copied in every case.
        final VolumePairInfo volumePairInfo = this.apiAdapter.getVolumeSmDetails(sessionName, volumeName);
        final TransitionSnapmirrorInfo snapmirrorInfo = volumePairInfo.getSnapmirrorInfo();
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        // The divider is 2^30, which fits in an int. Because it is a power of two, every quotient
        // has a finite decimal expansion, so BigDecimal.divide without a rounding mode does not
        // throw; setScale then truncates to three places. Example: 1610612736 bytes divides to
        // 1.5, becomes 1.500, and is shown as 1.500g.
        final BigDecimal divider = new BigDecimal(1024 * 1024 * 1024);
        final VolumeSMDetails volumeSMDetails = new VolumeSMDetails();
        if (null != snapmirrorInfo) {
            volumeSMDetails.setSourceLocation(snapmirrorInfo.getSourceLocation());
            volumeSMDetails.setDestinationLocation(snapmirrorInfo.getDestinationLocation());
            volumeSMDetails.setRelationshipType(snapmirrorInfo.getRelationshipType());
            volumeSMDetails.setTries(snapmirrorInfo.getTries());
            volumeSMDetails.setTransferSnapshot(snapmirrorInfo.getTransferSnapshot());
            if (snapmirrorInfo.getSnapshotProgress() != null) {
                final BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getSnapshotProgress().longValue()).divide(divider)
                        .setScale(3, RoundingMode.FLOOR);
                volumeSMDetails.setSnapshotProgress(sizeInGB.toString() + "g");
            }
            if (snapmirrorInfo.getSnapshotCheckpoint() != null) {
                final BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getSnapshotCheckpoint().longValue())
                        .divide(divider).setScale(3, RoundingMode.FLOOR);
                volumeSMDetails.setSnapshotCheckpoint(sizeInGB.toString() + "g");
            }
            volumeSMDetails.setNewestSnapshot(snapmirrorInfo.getNewestSnapshot());
            if (snapmirrorInfo.getNewestSnapshotTimestamp() != null) {
                volumeSMDetails.setNewestSnapshotTime(snapmirrorInfo.getNewestSnapshotTimestamp().toString());
            }
            volumeSMDetails.setExportedSnapshot(snapmirrorInfo.getExportedSnapshot());
            if (snapmirrorInfo.getExportedSnapshotTimestamp() != null) {
                volumeSMDetails.setExportedSnapshotTime(snapmirrorInfo.getExportedSnapshotTimestamp().toString());
            }
            volumeSMDetails.setRelationshipId(snapmirrorInfo.getRelationshipId());
            volumeSMDetails.setCurrentTransferPriority(snapmirrorInfo.getCurrentTransferPriority());
            volumeSMDetails.setSourceVolume(snapmirrorInfo.getSourceVolume());
            volumeSMDetails.setCurrentTransferError(snapmirrorInfo.getCurrentTransferError());
            volumeSMDetails.setCurrentTransferType(snapmirrorInfo.getCurrentTransferType());
            volumeSMDetails.setTargetVolume(snapmirrorInfo.getDestinationVolume());
            volumeSMDetails.setHealth(snapmirrorInfo.isHealthy());
            // Only the Date's millisecond value is used, and it is divided by 1000 into whole
            // seconds before getTimeInHHMMSS formats it; for example 90500 ms gives 90.
            final Date lagTime = snapmirrorInfo.getLagTime();
            if (lagTime != null) {
                final long lagTimeObj = lagTime.getTime();
                volumeSMDetails.setLagTime(this.apiAdapter.getTimeInHHMMSS((lagTimeObj / 1000)));
            }
            if (null != snapmirrorInfo.getLastTransferEndTimestamp()) {
                volumeSMDetails.setLastTransferEndTime(snapmirrorInfo.getLastTransferEndTimestamp().toString());
            }
            if (null != snapmirrorInfo.getLastTransferSize()) {
                final BigDecimal sizeInGB = new BigDecimal(snapmirrorInfo.getLastTransferSize().longValue()).divide(divider)
                        .setScale(3, RoundingMode.FLOOR);
                volumeSMDetails.setLastTransferSize(sizeInGB.toString() + "g");
            }
            volumeSMDetails.setLastTransferType(snapmirrorInfo.getLastTransferType());
            volumeSMDetails.setMirrorState(snapmirrorInfo.getMirrorState());
            volumeSMDetails.setRelationshipStatus(snapmirrorInfo.getRelationshipStatus());
            volumeSMDetails.setSchedule(snapmirrorInfo.getSchedule());

            // The transfer duration is passed to getTimeInHHMMSS unchanged, unlike the lag, which
            // is first converted from milliseconds.
            if (snapmirrorInfo.getLastTransferDuration() != null) {
                final long lastTransDuration = snapmirrorInfo.getLastTransferDuration();
                volumeSMDetails.setLastTransferDuration(this.apiAdapter.getTimeInHHMMSS(lastTransDuration));
            }
            volumeSMDetails.setLastTransferError(snapmirrorInfo.getLastTransferError());
            volumeSMDetails.setLastTransferFrom(snapmirrorInfo.getLastTransferFrom());
            volumeSMDetails.setPolicy(snapmirrorInfo.getPolicy());
            volumeSMDetails.setUnhealthyReason(snapmirrorInfo.getUnhealthyReason());
        }
        volumeSMDetails.setErrorMessage(volumePairInfo.getErrorMessage());

        return volumeSMDetails;

    }

    /**
     * editSessionConfiguration: Checks if session config details got modified
     */
    @Override
    public void editSessionConfiguration(final String sessionName, final boolean isEditConfiguration)
            throws TransitionGUIException {
    	// Finds the first project holding this subproject or its partner. Every matching
    	// subproject gets the edit flag and a fresh status from getSessionStatus, and has its
    	// deleted-volume list cleared before populateSubProjectDetails reloads it. The project and
    	// its name are stored in the HTTP session as the working copy the other methods read.
    	HttpSession httpSession = this.getHttpSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("editSessionConfiguration : Checks if session config details got modified for subproject- '{}' ",sessionName);
        String username = "";
        Project currentProject = new Project();
        final String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(sessionName);
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
        }

        final List<Project> projects = ProjectUtil.getAllProjects();
        for (final Project projectObj : projects) {

            final List<SubProject> subProjects = projectObj.getSubProjects();
            boolean prjMatchFound = false;
            boolean isSessionname = false;
            boolean isAssociatedSessionName = false;
            for (final SubProject subProject : subProjects) {
                isSessionname = subProject.getName().equals(sessionName);
                isAssociatedSessionName = subProject.getName().equals(associatedSessionName);
                if (isSessionname || isAssociatedSessionName) {
                    prjMatchFound = true;
                    subProject.setEditConfiguration(isEditConfiguration);
                    currentProject = projectObj;
                    httpSession.setAttribute("PROJECTNAME", projectObj.getName());
                    httpSession.setAttribute(username, currentProject);
                    // getSessionStatus also rewrites the _PreviousStatus cache entry for this
                    // subproject, so an edit counts as a status poll.
                    subProject.setStatus(getSessionStatus(subProject.getName()));
                    /*
                     * Delete the deleted volumes information for the subproject.
                     */
                    if(null != subProject.getDeletedVolumes()){
                        subProject.getDeletedVolumes().clear();
                    }
                    apiAdapter.populateSubProjectDetails(subProject.getName(), subProject);
                }

            }
            // With a partner, volumes whose snapmirror counterpart was deleted in the other
            // subproject are removed in both directions. Then each subproject's deleted volumes
            // are dropped from the project's primary storage map. The break stops the search at
            // the first project with a match.
            if (prjMatchFound) {
                if (StringUtils.isNotBlank(associatedSessionName)) {
                    final SubProject associatedSubproject = projectObj.fetchMatchingSubproject(associatedSessionName);
                    final SubProject subproject = projectObj.fetchMatchingSubproject(sessionName);
                    removeVolumeFromSubproject(subproject, associatedSubproject);
                    removeVolumeFromSubproject(associatedSubproject, subproject);
                    this.removeDelVolumesFromPrimaryStroageInfoMap(projectObj, associatedSubproject, subproject);
                }
                break;
            }
        }

        if (currentProject != null) {
            httpSession.setAttribute(username, currentProject);
        }
        // The current configuration subproject is set on the project after it is stored in the
        // HTTP session; when no project matched, it is set on the fresh Project stored instead.
        currentProject.setCurrentConfSubProjectName(sessionName);

    }

    /*
     * Removes volume from subproject
     */
    private void removeVolumeFromSubproject(SubProject subproject, final SubProject associatedSubproject) {
        // Removes from subproject every volume whose snapmirror peer name appears in the partner's
        // deleted list. A peer written with colons is reduced to its second colon-separated
        // segment, so vs1:vol_a becomes vol_a; a name with no colon is used whole, and a blank one
        // never matches.
        final List<String> assocSubprojDelVolumes = associatedSubproject.getDeletedVolumes();
        logger.debug("removeVolumeFromSubproject : Remove volume from subproject ifin associated subproject any sm volume is deleted");
        if (null != assocSubprojDelVolumes && !assocSubprojDelVolumes.isEmpty()) {

            for (final Volume volume : subproject.getAllVolumes()) {

                String snapmirrorVolume = "";
                if (StringUtils.isNotBlank(volume.getSnapMirrorVolume())) {
                    if (volume.getSnapMirrorVolume().contains(":")) {
                        snapmirrorVolume = volume.getSnapMirrorVolume().split(":")[1];
                    } else {
                        snapmirrorVolume = volume.getSnapMirrorVolume();
                    }
                }
                if (StringUtils.isNotBlank(snapmirrorVolume) && assocSubprojDelVolumes.contains(snapmirrorVolume)) {
                    subproject.removeVolume(volume, subproject.getType());
                }
            }
        }
    }

    /**
     * Each name in either subproject's deleted-volume list is removed from the project's primary
     * storage map through ProjectUtil, partner first; a null list is skipped.
     */
    public void removeDelVolumesFromPrimaryStroageInfoMap(final Project project,
            final SubProject associatedSubproject, final SubProject subproject) {

        if (null != associatedSubproject.getDeletedVolumes()) {
            for (final String volumeName : associatedSubproject.getDeletedVolumes()) {
                ProjectUtil.removeVolumeFromPrimaryStorageMap(project, associatedSubproject, volumeName);
            }
        }

        if (null != subproject.getDeletedVolumes()) {
            for (final String volumeName : subproject.getDeletedVolumes()) {
                ProjectUtil.removeVolumeFromPrimaryStorageMap(project, subproject, volumeName);
            }
        }
        logger.info("removeDelVolumesFromPrimaryStroageInfoMap : Removes deleted volume from primarystorageinfomap");
    }

    public void removeOldPreCheckResults(final String sessionName) {

        logger.info("removeOldPreCheckResults : Removes all old precheck job results");
        this.jobAdapter.removeOldPreCheckResults(sessionName);

    }

    /*
     * Check to verify if for any subprojects of current project has snapmirror
     */
    @Override
    public boolean isSnapmirrored(final String projectName) throws TransitionGUIException {
        // Returns true at the first subproject whose status is anything other than PREPARATION,
        // including a null status from an unrecognized string. Subprojects whose lookup fails are
        // logged and skipped, and no subprojects gives false. Each getSessionStatus call also
        // updates the status cache.
        final List<SubProject> subProjects = ProjectUtil.getSubprojects(projectName);
        if (null != subProjects) {
            for (final SubProject subProject : subProjects) {
                try {
                    if (getSessionStatus(subProject.getName()) != SessionStatus.PREPARATION) {
                        return true;
                    }
                } catch (final TransitionGUIException e) {
                    logger.error("isSnapmirrored: Error while retreiving session status '{}' ",e.getMessage());
                }
            }
        }
        return false;
    }

    /*
     * Deletes the sessions of the project and removes the project from the
     * groups file.
     */
    @Override
    public void deleteProject(final String projectName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        // Nothing happens when ProjectUtil.canDelete refuses. Write access to the groups file is
        // checked before any session is deleted, so an unwritable file leaves both the sessions
        // and the group in place.
        if (ProjectUtil.canDelete(projectName)) {
            final GroupUtility grpUtl = new GroupUtility();
            if (!grpUtl.isJsonWritable()) {
                logger.error("Project: " + projectName
                        + " could not be deleted as Project data does not have write permissions.");
                throw new TransitionGUIException("Project: " + projectName
                        + " could not be deleted as Project data does not have write permissions.");
            }
            // Uses the reloading overload, so the subproject list comes fresh from the groups file
            // rather than from the projectList field.
            final List<SubProject> subprojects = this.getSubprojects(projectName);
            if (null != subprojects) {
                for (final SubProject subProject : subprojects) {
                    this.apiAdapter.deleteSession(subProject.getName());
                    logger.info("deleteProject : Delete Sub-project '{}' ",subProject.getName());
                }
            }

            try {

                grpUtl.removeGroup(projectName);
                logger.info("deleteProject : Delete project '{}' ",projectName);
            } catch (final SessionGroupOperationException e) {
                logger.error("Error while deleting " + projectName + ". Exception: " + e);
                throw new TransitionGUIException("Error while deleting " + projectName + ". " + e.getMessage());
            }
            // Clears the PROJECTNAME attribute only when it names the deleted project, leaving any
            // other selected project untouched.
            if (null != httpSession.getAttribute("PROJECTNAME")) {
                if (httpSession.getAttribute("PROJECTNAME").toString().equals(projectName)) {
                    httpSession.setAttribute("PROJECTNAME", "");
                }
            }
        }

    }

    /**
     * isClusterConfigured: Checks if cluster is configured for selected
     * subProject
     */
    @Override
    public boolean isClusterConfigured(final String sessionName) throws TransitionGUIException {
        // The 7-Mode controller address is resolved and queried for its system ID, but the ID is
        // discarded; only exceptions from these steps affect the outcome. The method returns false
        // only when no cluster is added globally and none is configured for this session.
        TransitionSession session = null;
        String filer = null;
        try {
            session = TransitionSession.getTransitionSession(sessionName);
            filer = TransitionAdapterUtil.getControllerAddress(session.getHostName7Mode());
            this.zapiAdapter.getSystemId(filer);
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.info("isClusterConfigured : Checks if cluster is configured for subproject- '{}' ",sessionName);
        final boolean isClusterAdded = TransitionAdapterUtil.isClusterAdded();
        final boolean isClusterConfiguredForSession = this.apiAdapter.isClusterConfigured(session);
        if (!isClusterAdded && !isClusterConfiguredForSession) {
            return false;
        }
        return true;
    }

    /**
     * getJobResults: Fetches results of job for selected subProject
     */
    @Override
    public List<JobResultDetailedInfo> getJobResults(String subProjectName, String type) {
        TransitionOperation equivalentType = null;
        logger.info("getJobResults : Fetches job results for subproject : '{}' ",subProjectName);
        // Only start and cutover map to an operation; any other type passes a null operation to
        // the job lookup.
        if ("start".equals(type)) {
            equivalentType = TransitionOperation.START;
        } else if ("cutover".equals(type)) {
            equivalentType = TransitionOperation.COMPLETE;
        }
        String jobIDObj = getJobID(subProjectName, equivalentType);
        // The first job in the set's order supplies the ID, and the JobResultDetailInfo entry of
        // its result map is cast to the list type without a check.
        Map<Object, Object> dashPreCheckDetailresults = jobAdapter.getTransitionSessionJobResult(jobIDObj);
        List<JobResultDetailedInfo> results = (List<JobResultDetailedInfo>) dashPreCheckDetailresults
                .get("JobResultDetailInfo");

        return results;
    }

    /**
     * Calculates status for pending cutover.
     */
    private SessionStatus getCutOverStatus(final String sessionName) {
        // With no COMPLETE job ID from the job adapter, or when the job lookup fails, CUTOVER is
        // kept; a still-running job also keeps it. A job that has reached COMPLETED, ABORTED,
        // CRASHED or REJECTED while the session still reports cutover gives CUTOVER_FAILED.
        SessionStatus sessionStatus;
        sessionStatus = SessionStatus.CUTOVER;
        final String jobId = jobAdapter.getJobID(sessionName, TransitionOperation.COMPLETE);
        if (null == jobId) {
            return sessionStatus;
        }
        try {
            logger.debug("getCutOverStatus : Fetches cutover status for subproject '{} ",sessionName);
            JobInfo.JobStatus status = JobUtil.getJobStatus(jobId);
            if (JobInfo.JobStatus.COMPLETED == status || JobInfo.JobStatus.ABORTED == status
                    || JobInfo.JobStatus.CRASHED == status || JobInfo.JobStatus.REJECTED == status) {
                sessionStatus = SessionStatus.CUTOVER_FAILED;
            }
        } catch (JobDoesNotExistException e) {
            logger.error("The job was not created. Exception: '{}' ",e.getMessage());
        } catch (JobManagerException e) {
            logger.error("Job manager Internal exception Exception: '{}' ",e.getMessage());
        }
        return sessionStatus;
    }

    /**
     * Takes the first JobInfo in the set's ordering; any exception, an empty set or a missing
     * unique ID yields null.
     */
    private String getJobID(final String sessionName, final TransitionOperation operationType) {
        String jobID = null;
        try {
            final NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, operationType);
            if (preCheckJobSet.size() > 0) {
                final JobInfo info = preCheckJobSet.first();
                if (info != null && info.getUniqueId() != null) {
                    jobID = info.getUniqueId().toString();
                }
            }
        } catch (final Exception e) {
            logger.error("getJobID : error '{}' ",e.getMessage());
        }

        return jobID;
    }

    @Override
    public void keepSessionActive() {

    }

    /**
     * Returns if job is present for current subProject.
     */
    @Override
    public boolean hasJob(final String sessionName, final String operationType) {
        // Uses the same operation mapping as getJobResults; any exception during the lookup is
        // logged and reported as false.
        boolean flag = false;
        TransitionOperation type = null;
        try {
            if ("start".equals(operationType)) {
                type = TransitionOperation.START;
            } else if ("cutover".equals(operationType)) {
                type = TransitionOperation.COMPLETE;
            }

            final NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, type);
            if (!preCheckJobSet.isEmpty()) {
                flag = true;
            }
        } catch (final Exception e) {
            logger.error("hasJob : error"+ e.getMessage());
        }
        return flag;
    }

    /**
     * Gets associated subproject hostName for storage information display by
     * comparing with username and password which are added to cache.
     */
    @Override
    public Map<String, String> getAssociatedSubPrjNonAddedDevices(final String currentSessionName)
            throws TransitionGUIException {
    	// Keys are the partner's host names that lack stored credentials, with values 7Mode or
    	// Cluster. Example: a partner whose 7-Mode host f1 has credentials and whose cluster host
    	// c1 does not gives {c1=Cluster}. If both roles share one host name without credentials,
    	// the Cluster entry overwrites the 7Mode one.
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        final String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(currentSessionName);
        final CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        Map<String, String> nonAddedHostNames = new HashMap<String, String>();
        TransitionSession associatedTransitionSession = null;

        // A blank partner name means no lookup and an empty map; a failing partner lookup is
        // logged and rethrown.
        if (associatedSessionName != null && !associatedSessionName.isEmpty()) {
            try {
                associatedTransitionSession = this.apiAdapter.getTransitionSession(associatedSessionName);
            } catch (TransitionGUIException e) {
                logger.error("Associated session of '{}' not found", currentSessionName);
                TransitionGUIExceptionHandler.logStackTrace(e);
                throw e;
            }
        }
        // Exit if associated pair does not exist.
        if (associatedTransitionSession != null) {
            String hostName7Mode = null;
            String hostNameCMode = null;
            try {
                final TransitionSessionStatus sessionStatus = associatedTransitionSession.getStatus();
                boolean statecomplete = TransitionSessionStatus.COMPLETED.equals(sessionStatus);
                boolean stateAborted = TransitionSessionStatus.ABORTED.equals(sessionStatus);
                // Return an empty map if the associated pair is completed or
                // aborted.
                if (statecomplete || stateAborted) {
                    return nonAddedHostNames;
                }

                if (associatedTransitionSession.getFilerInfo() != null) {
                    hostName7Mode = associatedTransitionSession.getFilerInfo().getHostName();
                }
                if (associatedTransitionSession.getClusterInfo() != null) {
                    hostNameCMode = associatedTransitionSession.getClusterInfo().getHostName();
                }
            } catch (final TransitionSessionException e) {
                // A TransitionSessionException from the status or host reads is rethrown as
                // TransitionGUIException with the same message.
                logger.error("Host name for session: '{}' not found", currentSessionName);
                TransitionGUIExceptionHandler.logStackTrace(e);
                throw new TransitionGUIException(e.getMessage());
            }
            if (hostName7Mode != null && !StringUtils.isEmpty(hostName7Mode)) {
                if (!credBank.doesHostHaveCredentials(hostName7Mode)) {
                    nonAddedHostNames.put(hostName7Mode, "7Mode");
                }
            }
            if (hostNameCMode != null && !StringUtils.isEmpty(hostNameCMode)) {
                if (!credBank.doesHostHaveCredentials(hostNameCMode)) {
                    nonAddedHostNames.put(hostNameCMode, "Cluster");
                }
            }
            return nonAddedHostNames;
        }
        return nonAddedHostNames;
    }

    /**
     * getTransitionTotalMigrationSize: Retrieve total migration size for
     * subproject
     */
    @Override
    public String getTransitionTotalMigrationSize(final String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getTransitionTotalMigratedSize : Retrieve total migration size for subproject : '{}' ",sessionName);
        final String totalMigrationSize = this.apiAdapter.getTotalMigrationSize(sessionName);
        return totalMigrationSize;

    }

    /**
     * getClusterPortInfo: To retrieve cluster port info for subproject
     */
    @Override
    public List<NodePortInfo> getClusterPortInfo(final String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        List<NodePortInfo> portInfoList = new ArrayList<NodePortInfo>();
        logger.info("getClusterPortInfo : Retrieves cluster port info for subproject : '{}' ",sessionName);
        // The port list comes straight from the ZAPI adapter, replacing the empty list created
        // above.
        portInfoList = this.zapiAdapter.getCModeNodePortInfo(sessionName);
        return portInfoList;
    }

    /**
     * saveLIFInformation: To Save LIF information
     */
    @Override
    public void saveLIFInformation(String sessionName, LifInformation lifInformation) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
    	logger.info("saveLIFInformation :Adding Lif to Session -'{}' ", sessionName);
    	TransitionSession session = null;
    	// The session is loaded first, and a lookup failure ends the call with a
    	// TransitionGUIException. The LIF's IPv4 address is then passed with the cluster host name
    	// to validateIPExistsOnCMode; that step is skipped when the session has no cluster info or
    	// no LIF was given.
    	try {
             session = TransitionSession.getTransitionSession(sessionName);
        } catch (TransitionSessionException e) {
           logger.error("Error while getting transition session : '{}' ", e);
           throw new TransitionGUIException(e.getMessage());
        }
        // Need to validate, as modified lif not verified during verify operation.
        try {
            // A failed lookup above ends the call, so the session is available here.
            if (session.getClusterInfo()!= null && lifInformation != null) {
                TransitionAdapterUtil.validateIPExistsOnCMode(this.zapiAdapter, session.getClusterInfo().getHostName(),
                        lifInformation.getIpv4Address());
            }
        } catch (TransitionSessionException e) {
            logger.error("Error while validating existing LIF : '{}' ", sessionName);
            logger.error("Error occured while executing saveLIFInformation: '{}' ",e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        // After the adapter persists the LIF, the same LifInformation object is appended to the
        // subproject's LIF list in the user's HTTP-session project, keeping that working copy in
        // step. A missing subproject or list is skipped.
        if (session != null) {
            this.apiAdapter.addLifToSession(session, lifInformation.getIpv4Address(), lifInformation.getNetmask(),
                lifInformation.getDefaultGateway(), lifInformation.getHomeNode(), lifInformation.getHomePort());
        }

        logger.info("Added Lif to Session : '{}' ", sessionName);

        final SubProject subProject = getSubProjectFromHttpSession(sessionName);
        if (null != subProject) {
            if(subProject.getLifInfos() != null)
            {
            	subProject.getLifInfos().add(lifInformation);
            }        	
        }
    }

    /**
     * getControllerInfo: Fetches controller info for subproject
     */
    @Override
    public List<LifInformation> getControllerInfo(String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getControllerInfo: Fetches controller info for subproject-" +sessionName );
		// Also reached through getLifInfoList, so that path checks the session timeout twice.
		return  zapiAdapter.getSevenModeLifInfo(sessionName);
	}

	/**
     * removeLIFFromSession: Remove Lif Ips from Session.
     */
    @Override
    public void removeLIFFromSession(String sessionName, String ipv4Address) throws TransitionGUIException {

        TransitionSession session = null;

        HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("removeLIFFromSession : Removing Lif IP from Session : '{}'",sessionName);

        // The LIF is removed from the stored session through the adapter first and from the
        // HTTP-session copy second.
        try {
            session = TransitionSession.getTransitionSession(sessionName);
        } catch (TransitionSessionException transitionSessionException) {
            logger.error("Error occured while executing removeLIFFromSession: '{}' ",transitionSessionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionSessionException);
        }
        this.apiAdapter.removeLifFromSession(session, ipv4Address);
        removeLifFromHttpSession(sessionName, ipv4Address);
        logger.info("Removed Lif IP '{}' from Session : '{}'",  ipv4Address , sessionName);
    }

    /*
     * removes Lif details from HttpSession.
     */
    private void removeLifFromHttpSession(String sessionName, String ipv4Address) {

        // Removes through the iterator so entries can be dropped while looping. Every entry with
        // the given IPv4 address goes, so duplicates are all removed, and a null address removes
        // nothing.
        final SubProject subProject = getSubProjectFromHttpSession(sessionName);
        if (subProject != null) {
        	List<LifInformation> lifList = subProject.getLifInfos();
        	if(lifList != null)
        	{
        		Iterator<LifInformation> lifIterator = lifList.iterator();
                while (lifIterator.hasNext())
                {
                    LifInformation lifDetails = lifIterator.next();
                    if ((lifDetails != null) && (ipv4Address != null)
                            && lifDetails.getIpv4Address().equals(ipv4Address)) {
                    	lifIterator.remove();
                    }
                }
        	}
        }
    }

    /**
     * modifyLIFInSession: Modify Lif Ip in Session.
     */
    @Override
    public Boolean modifyLIFInSession(String sessionName, LifInformation lifInformation) throws TransitionGUIException {

        TransitionSession session = null;
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
    	ProjectUtil.validateSessionTimeOut(httpSession);
        boolean status = false;
        logger.info("modifyLIFInSession : Modifying Lif IP from Session : '{}' ",sessionName);

        try {
            session = TransitionSession.getTransitionSession(sessionName);
        } catch (TransitionSessionException transitionSessionException) {
            logger.error("Error occured while executing modifyLIFInSession: '{}' ",transitionSessionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionSessionException);
        }

        // The HTTP-session copy is updated before the adapter call, so it changes even when the
        // adapter then returns false. A null name or LIF returns false with no changes.
        if ((sessionName != null) && (lifInformation != null)) {
            modifyLifFromHttpSession(sessionName, lifInformation);
            status = this.apiAdapter.modifyLIFInSession(session, lifInformation.getIpv4Address(), lifInformation.getNetmask(),
                lifInformation.getDefaultGateway(), lifInformation.getHomeNode(), lifInformation.getHomePort());
        }
        
        return status;

    }

    /*
     * update Lif details from HttpSession.
     */
    private void modifyLifFromHttpSession(String sessionName, LifInformation lifInformation) {
        // Entries are matched on IPv4 address, which acts as the key and is never changed; every
        // match takes the gateway, home node, home port and netmask of the argument.
        final SubProject subProject = getSubProjectFromHttpSession(sessionName);
        if (subProject != null) {
            List<LifInformation> lifList = subProject.getLifInfos();
            if(lifList != null)
            {
            	 for (LifInformation lifDetails : lifList) {
                 	if (lifDetails != null && lifInformation != null) {
                 		if(lifDetails.getIpv4Address().equals(lifInformation.getIpv4Address()))
                 		{
                 			lifDetails.setDefaultGateway(lifInformation.getDefaultGateway());
                            lifDetails.setHomeNode(lifInformation.getHomeNode());
                            lifDetails.setHomePort(lifInformation.getHomePort());
                            lifDetails.setNetmask(lifInformation.getNetmask());
                 		}                    	
                 	}
                 }	
            }
           
        }
    }

    /*
     * Finds the subproject with the given name in the user's project stored in
     * the HTTP session.
     */
    private SubProject getSubProjectFromHttpSession(String sessionName) {
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // Starts from an empty Project so that a missing username still leaves something to
        // search. A null subproject list or entry is skipped, and no match returns null.
        Project project = new Project();
        String username = "";
        SubProject subProjectObj = null;

        /*
         * Get the project from the session.
         */
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);

            }
        }

        logger.info("getSubProjectFromHttpSession : Fetches subproject : '{}' details from HttpSession", sessionName);
        if (project != null) {
            final List<SubProject> subproject = project.getSubProjects();
            if (subproject != null) {
                for (final SubProject subprj : subproject) {
                    if (subprj != null) {
                        // Match the obtained subproject with the session name.
                        if (sessionName.equals(subprj.getName())) {
                            subProjectObj = subprj;
                            break;
                        }
                    }
                }
            }
        }
        return subProjectObj;
    }

    @Override
    public void canStartTransition(String subprojectName) throws TransitionGUIException {
        try {
            // Only paired subprojects are checked. If the partner's copy status text equals the
            // ABORTED status exactly (case-sensitive, unlike getSessionStatusEnum), a localized
            // GUI_CANNOT_START_SUBPROJECT error goes through the handler; standalone subprojects
            // pass.
            TransitionSession transitionsessionObj = this.apiAdapter.getTransitionSession(subprojectName);
            TransitionSessionType sessiontype = transitionsessionObj.getType();
            
            if((sessiontype != TransitionSessionType.STANDALONE) ){
                String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(subprojectName);
                String sessionStatus = apiAdapter.getSessionCopyStatus(associatedSessionName);
                logger.info("canStartTransition :Associated session status: '{}' abortedstatus '{}' ",sessionStatus,SessionStatus.ABORTED.getStatus());
                if(sessionStatus.equals(SessionStatus.ABORTED.getStatus())){
                     TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_CANNOT_START_SUBPROJECT.localize()));
                }
                 
            }   
        } catch (TransitionException exception) {
            logger.error("Error occured while executing canStartTransition: '{}' ",exception.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(exception);

        }
    }
    
    @Override
    public boolean canCutoverTransition(String subprojectName) throws  TransitionGUIException {
            try {
                // Only a PRIMARY subproject is restricted: it may cut over only once its partner's
                // copy status equals the COMPLETE status text. Every other type yields true, as
                // does the path where the handler returns after an exception.
                TransitionSession transitionsessionObj  = this.apiAdapter.getTransitionSession(subprojectName);
                TransitionSessionType sessiontype = transitionsessionObj.getType();

                logger.info("canCutoverTransition : Checks if cutover can be started during transition");
                if(sessiontype == TransitionSessionType.PRIMARY){
                    String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(subprojectName);
                    String associatedSessionStatus =  apiAdapter.getSessionCopyStatus(associatedSessionName);
                    if (associatedSessionStatus.equals(SessionStatus.COMPLETE.getStatus())) {
                        return true;
                    } 
                    return false;
    
                }
            } catch (TransitionException exception) {
                 logger.error("Error occured while executing canCutoverTransition: '{}' ",exception.getLocalizedMessage());
                 TransitionGUIExceptionHandler.handleTransitionException(exception);
            }
           
         return true;
    }

    /**
     * Retrieve HTTP servlet request. If request is null retrieve request from
     * thread
     * 
     * @return HttpServletRequest object
     */
    public HttpServletRequest getRequest() {
        if (null == this.httpServletRequest) {
            return this.getThreadLocalRequest();
        } else {
            return this.httpServletRequest;
        }
    }

    /**
     * Sets the HttpServletRequest returned by getRequest.
     * 
     * @param httpServletRequest
     */
    protected void setRequest(final HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    private HttpSession getHttpSession() {
    	// In the development environment the first session obtained, or one set by setHttpSession,
    	// is returned on every later call; otherwise each call returns the current request's
    	// session.
    	if(VersionServiceImpl.isDevEnvironment()){
        if(httpSession==null){
            httpSession=this.getThreadLocalRequest().getSession();
        }
    	}
        else {
        return this.getThreadLocalRequest().getSession();
        }
        
        return httpSession;
    }

    public void setHttpSession(HttpSession httpSession) {
        this.httpSession = httpSession;
    }
  
    /**
     * verifyControllerClusterExistsInCache: verify whether Controller/cluster credential entries are available in Transition Cache
     */
    @Override
    public Map<String,String> verifyControllerClusterExistsInCache(String subprojectName) throws TransitionGUIException {

        // For a session not yet aborted or completed, lists its own 7-Mode controller and cluster
        // when TransitionAdapterUtil reports them missing, keyed by host name with value 7Mode or
        // Cluster. The controller is looked up by address and system ID, the cluster by IP address
        // and UUID. An aborted or completed session gives an empty map.
        Controller controller = new Controller();
        Cluster cluster = new Cluster();
        logger.info("verifyControllerClusterExistsInCache : Verifies controller/cluster credentials exist in Transition Cache");

        Map<String,String> storageSystemMap = new HashMap<String,String>();
        try{
            TransitionSession session = this.apiAdapter.getTransitionSession(subprojectName);
            if(!TransitionAdapterUtil.isSessionAbortedorCompleted(session.getStatus())){          
                if (null != session.getFilerInfo()) {
                      controller.setControllerAddress(session.getFilerInfo().getHostName());
                      controller.setSystemId(session.getFilerInfo().getFilerUuid());
                      if(!TransitionAdapterUtil.hasController(controller)){
                          storageSystemMap.put(controller.getControllerAddress(), "7Mode");
                      }
                 }

                 if (null != session.getClusterInfo()) {
                     cluster.setIpAddress(session.getClusterInfo().getHostName());
                     cluster.setUuid(session.getClusterInfo().getClusterUuid());
                     if(!TransitionAdapterUtil.hasCluster(cluster)){
                         storageSystemMap.put(cluster.getIpAddress(), "Cluster");

                      }
                 }
            }

        }catch (TransitionException e){
            logger.error("Error occured while executing verifyControllerClusterExistsInCache: '{}' ",e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        return storageSystemMap ;
     }

}
