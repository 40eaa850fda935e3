/*
 * Serves the GUI's session-related remote calls by handing each one to a business-object helper
 * (SessionBO, ProjectBO, ClusterBO, ControllerBO, TransitionOperationBO, ScheduleBO or
 * UserSessionBO) and returning its result, with logging and some local assembly. State lives in
 * two places: the business objects, which are injected through setters or created on demand, and
 * the user's HttpSession, which holds per-subproject UI flags, the current project name and a
 * Project cached under the user's name. Every HttpSession lookup starts from getRequest, which
 * prefers an injected request over the thread-local one, so a caller can supply its own request.
 * LIF add, modify and remove calls write both to the session store and to the HTTP session copy.
 * Only getProjectList, getLifInfoList, getVolConfigSummary and getTransitionSessionDetails build
 * their results here rather than passing a helper's result straight through.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.bo.ClusterBO;
import com.soltevo.transition.gui.bo.ControllerBO;
import com.soltevo.transition.gui.bo.ProjectBO;
import com.soltevo.transition.gui.bo.ScheduleBO;
import com.soltevo.transition.gui.bo.SessionBO;
import com.soltevo.transition.gui.bo.TransitionOperationBO;
import com.soltevo.transition.gui.bo.UserSessionBO;
import com.soltevo.transition.gui.client.service.SessionService;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.CbtProjectDetailsGroupInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ProjectGroupTreeModel;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubProjectStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.VolConfigSummary;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * SessionServiceImpl class, contains all the operations which are performed for
 * session.
 * <p>
 * Its Client interface is {@link SessionService}
 */
public class SessionServiceImpl extends AbstractTransitionServiceServlet implements SessionService {

    private static final long serialVersionUID = -1972760145476092157L;

    private static final Logger logger = LoggerFactory.getLogger(SessionServiceImpl.class);

    /**
     * Suffixes appended to a subproject name to form HttpSession attribute keys, so each
     * subproject keeps its own auto-refresh and info-panel flags; for subproject "sp1" the keys
     * are "sp1-refresh-state" and "sp1-panel-state".
     */
    private final static String REFRESH_STATE_KEY = "-refresh-state";
    private final static String PANEL_STATE_KEY = "-panel-state";

    /**
     * An injected request and session take priority over the container's per-call values. Being
     * transient, they are skipped when the servlet is serialized and read back as null afterwards.
     */
    private transient HttpServletRequest httpServletRequest;
    private transient HttpSession httpSession;

    /**
     * Business-object helpers, transient like the request fields; each getter below substitutes a
     * default instance when its field is null, so a setter is needed only to inject a different
     * instance.
     */
    private transient SessionBO sessionBO;

    private transient ProjectBO projectBO;

    private transient ClusterBO clusterBo;

    private transient ControllerBO controllerBo;

    private transient TransitionOperationBO transitionOpertaionBO;

    private transient ScheduleBO scheduleBO;

    private transient UserSessionBO userSessionBO;

    public ScheduleBO getScheduleBO() {
        // Created lazily and stored, so later calls reuse the same ScheduleBO.
        if (scheduleBO == null) {
            scheduleBO = new ScheduleBO();
        }
        return scheduleBO;
    }

    public void setScheduleBO(ScheduleBO scheduleBO) {
        this.scheduleBO = scheduleBO;
    }

    public TransitionOperationBO getTransitionOpertaionBO() {
        // When nothing was injected, a new TransitionOperationBO is built on every call and not
        // stored, so no state carries over between calls. The UserSessionBO, SessionBO and
        // ProjectBO getters below follow the same pattern.
        if (null == transitionOpertaionBO) {
            return new TransitionOperationBO();
        }
        return transitionOpertaionBO;

    }

    public void setTransitionOpertaionBO(TransitionOperationBO transitionOpertaionBO) {
        this.transitionOpertaionBO = transitionOpertaionBO;
    }

    public UserSessionBO getUserSessionBO() {
        if (null == userSessionBO) {
            return new UserSessionBO();
        }
        return userSessionBO;

    }

    public void setUserSessionBO(UserSessionBO userSessionBO) {
        this.userSessionBO = userSessionBO;
    }

    public SessionBO getSessionBO() {
        if (null == sessionBO) {
            return new SessionBO();
        }
        return sessionBO;

    }

    public void setSessionBO(SessionBO sessionBO) {
        this.sessionBO = sessionBO;
    }

    public ProjectBO getProjectBO() {
        if (null == projectBO) {
            return new ProjectBO();
        }
        return projectBO;

    }

    public void setProjectBO(ProjectBO projectBO) {
        this.projectBO = projectBO;
    }

    public void setClusterBo(ClusterBO clusterBo) {
        this.clusterBo = clusterBo;
    }

    public ClusterBO getClusterBo() {
        // Unlike the session and project getters, the cluster and controller getters store the
        // instance they create, so later calls share it.
        if (null == clusterBo) {
            clusterBo = new ClusterBO();
            return clusterBo;
        }
        return clusterBo;
    }

    public void setControllerBO(ControllerBO controllerBo) {
        this.controllerBo = controllerBo;
    }

    public ControllerBO getControllerBo() {
        if (null == controllerBo) {
            controllerBo = new ControllerBO();
            return controllerBo;
        }
        return controllerBo;
    }

    @Override
    public boolean canAbortAssociatedSubproject(String currentSubprojectName) throws TransitionGUIException {

        // Looks up the subproject paired with the current one. A blank result returns false at
        // once without asking SessionBO, so a subproject with no partner can never have that
        // partner aborted.
        String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(currentSubprojectName);
        logger.info("canAbortAssociatedSubproject : " + "Checks if associated subproject has valid states for abort");
        if (StringUtils.isNotBlank(associatedSessionName)
                && getSessionBO().canAbortSession(associatedSessionName)) {
            return true;
        }
        return false;
    }

    @Override
    public List<TransitionTreeModel> getProjectList(TransitionTreeModel treeContentModel)
            throws TransitionGUIException {
        // Fetched up front because the status of every subproject is read against this user's HTTP
        // session.
        HttpSession httpSessionRef = getRequest().getSession();

        List<TransitionTreeModel> treeModelList = new ArrayList<TransitionTreeModel>();

        // A null model means the root of the tree is being expanded, so one group node per project
        // is returned. Otherwise the model names the project whose subprojects become the child
        // nodes.
        if (null == treeContentModel) {
            // Fetch list of all projects
            logger.info("getProjectList : Retrieving all projects.");
            List<Project> projectList = getProjectBO().getAllProjects();
            for (Project project : projectList) {
                // Group nodes carry only the project name; the other two fields stay empty.
                ProjectGroupTreeModel projectTreeModel = new ProjectGroupTreeModel(project.getName(), "",
                        "");
                treeModelList.add(projectTreeModel);
            }
        } else {
            // Fetch sub projects of selected project
            logger.info("getProjectList : Retrieving subprojects for project: " + treeContentModel.getName());
            // The full project list is passed along so ProjectBO can find the named project among
            // them.
            List<SubProject> subProjectList = getProjectBO().getSubprojects(treeContentModel.getName(),
                    getProjectBO().getAllProjects());
            if (subProjectList == null) {
                logger.debug("No subprojects found for project: " + treeContentModel.getName());
            } else {
                for (SubProject subProject : subProjectList) {
                    try {
                        // Each subproject is handled on its own: if its status lookup throws, the
                        // error is logged and that node is left out, so the caller can get a
                        // partial list instead of an exception.
                        SubProjectStatus subProjectStatus = getProjectBO().getSubProjectStatus(
                                subProject.getName(), httpSessionRef);

                        // Every child node is tagged MigrationType.CBT and carries the
                        // configuration-complete flag and status text of its subproject.
                        TransitionTreeModel subProjectTreeModel = new ProjectTreeModel(subProject.getName(),
                                treeContentModel.getName(), subProjectStatus.isConfigurationComplete(),
                                subProjectStatus.getSubProjectStatus(), MigrationType.CBT);
                        treeModelList.add(subProjectTreeModel);
                    } catch (TransitionGUIException e) {
                        logger.error("getProjectList : error" + e.getMessage());
                    }
                }
            }
        }

        return treeModelList;
    }

    @Override
    public List<MigratedNetworkAddressInfo> getLifInfoList(String transitionSessionName) throws TransitionGUIException {
        logger.info("getLifInfoList : Fetch Lif information for subproject: '{}' ", transitionSessionName);

        List<MigratedNetworkAddressInfo> networkInfoList = null;

        // The cluster-side addresses form the result; the controller-side LIF list is used only to
        // mark which of them also exist on the controller.
        networkInfoList = getClusterBo().getLifInfoList(transitionSessionName);

        // getControllerInfo logs and swallows its own session errors and returns an empty list, in
        // which case no origin IP is set and the addresses are returned unchanged.
        List<LifInformation> lifInformationList = getControllerInfo(transitionSessionName);

        validateForOrginIPInNetworkGrid(networkInfoList, lifInformationList);

        return networkInfoList;
    }

    /**
     * This method validate weather migratedNetworkAddress id present in lif
     * information or not.If it is matched then it set values to network grid
     * 
     * @param networkInfoList
     * @param lifInformationList
     */
    private void validateForOrginIPInNetworkGrid(List<MigratedNetworkAddressInfo> networkInfoList,
            List<LifInformation> lifInformationList) {
        // Checking for migratedNetworkAddress is present or not iternally
        for (MigratedNetworkAddressInfo networkInfo : networkInfoList) {
            // Compares every network address with every LIF IPv4 address, so the cost grows with
            // the product of the two list sizes. Each network entry's address must be non-null,
            // since equals is called on it.
            for (LifInformation lifInformation : lifInformationList) {
                if (networkInfo.getNetworkAddress().equals(lifInformation.getIpv4Address())) {
                    networkInfo.setOrginIP(networkInfo.getNetworkAddress());
                }

            }
        }

    }

    @Override
    public List<VolumeStatus> getVolumeStatus(String sessionName) throws TransitionGUIException {

        logger.debug("getVolumeStatus: Fetching volume status for session: '{} ", sessionName);
        return getSessionBO().getVolumeSMStatus(sessionName);
    }

    @Override
    public List<VolConfigSummary> getVolConfigSummary(final String sessionName) throws TransitionGUIException {

        // Unlike most methods here, this reads the thread-local request directly, so an injected
        // request is not used.
        final HttpSession httpSessionRef = getThreadLocalRequest().getSession();

        logger.info("getVolConfigSummary : Fetches volume config details for subproject - '{}' ", sessionName);

        SubProject subProjectObj = new SubProject();

        List<VolConfigSummary> volConfigurations = new ArrayList<VolConfigSummary>();

        Project project = new Project();

        // The user's Project is cached in the HTTP session under an attribute named after the
        // username. A missing username attribute or an empty name leaves the blank Project created
        // above in place.
        String username = "";
        if (null != httpSessionRef.getAttribute("username")) {

            username = httpSessionRef.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSessionRef.getAttribute(username);
            }
        }

        // No project stored under the user's name: nothing to summarise.
        if (null == project) {
            // A username with no Project stored under it yields an empty list rather than an
            // error.
            return volConfigurations;
        }

        // The first subproject whose name equals sessionName is chosen. If none matches, the blank
        // SubProject created above stays selected and its volume list decides the result.
        for (SubProject subprj : project.getSubProjects()) {
            if (sessionName.equals(subprj.getName())) {
                // Get the corresponding Subproject from Session
                subProjectObj = subprj;
                break;
            }
        }

        // get the vol config summary.
        if (null != subProjectObj.getAllVolumes()) {

            // One summary row per volume; name, size, type and status are copied from the volume
            // as they stand.
            for (Volume vol : subProjectObj.getAllVolumes()) {

                VolConfigSummary volConfigObj = new VolConfigSummary();

                volConfigObj.setVolName(vol.getName());
                volConfigObj.setVolSize(vol.getSize());
                volConfigObj.setVolType(vol.getType());
                volConfigObj.setStatus(vol.getStatus());

                if (null != subProjectObj.getAggregateVolumeList()) {

                    // Only the first aggregate entry whose origin volume equals this volume's name
                    // is applied, because of the break. Blank aggregate or target names leave
                    // those fields unset. For example, vol1 with an entry ("aggr2", target "")
                    // gets target aggregate aggr2 and no target volume.
                    for (final AggregateVolume aagrvol : subProjectObj.getAggregateVolumeList()) {
                        if (vol.getName().equals(aagrvol.getOriginVolume())) {

                            // update agg name
                            if (StringUtils.isNotBlank(aagrvol.getName())) {
                                volConfigObj.setTargetAggregate(aagrvol.getName());
                            }

                            // update target volume name
                            if (StringUtils.isNotBlank(aagrvol.getTargetVolume())) {
                                volConfigObj.setTargetVolume(aagrvol.getTargetVolume());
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

    @Override
    public VolumeSMDetails getVolumeSmDetails(String sessionName, String volumeName) throws TransitionGUIException {

        logger.info("getVolumeSmDetails : Retreive SMDetails for subproject: '{}' and volume: '{}' ", sessionName,
                volumeName);

        return getSessionBO().getVolumeSmDetails(sessionName, volumeName);
    }

    @Override
    public String editSessionConfiguration(String sessionName, boolean isEditConfiguration) throws TransitionGUIException {
        // Goes through getHttpSession rather than getRequest().getSession(), so in the dev
        // environment a session stored on this servlet may be used.
        HttpSession httpSessionRef = getHttpSession();
        logger.info("editSessionConfiguration : " + "Checks if session config details got modified for subproject- '{}' ", sessionName);
        return getSessionBO().editSessionConfiguration(httpSessionRef, sessionName, isEditConfiguration);

    }

    @Override
    public boolean isSnapmirrored(String projectName) throws TransitionGUIException {
        logger.info("isSnapmirrored : " + "Checks if baseline is started for any subproject- '{}' ", projectName);
        return getSessionBO().isSnapmirrored(projectName);
    }

    @Override
    public void deleteProject(String projectName) throws TransitionGUIException {
        HttpSession httpSessionRef = getRequest().getSession();

        logger.info("deleteProject : delete the project - '{}' ", projectName);

        // Delete only if the project can be deleted.
        if (getSessionBO().canDelete(projectName)) {
            getProjectBO().deleteProjct(projectName);
            // After a successful delete, a current-project attribute that names the deleted
            // project is blanked to an empty string so the UI no longer points at it.
            if (null != httpSessionRef.getAttribute("PROJECTNAME") && httpSessionRef.getAttribute("PROJECTNAME").toString().equals(projectName)) {
                httpSessionRef.setAttribute("PROJECTNAME", "");
            }
        }
    }

    @Override
    public boolean isClusterConfigured(String sessionName) throws TransitionGUIException {
        logger.info("isClusterConfigured : Checks if cluster is configured for subproject- '{}' ", sessionName);
        return getSessionBO().isClusterConfigured(sessionName);
    }

    @Override
    public void keepSessionActive() {
    }

    @Override
    public boolean hasJob(String sessionName, String operationType) {
        boolean jobFound = false;
        TransitionOperation type = null;
        try {
            // Only "start" and "cutover" map to an operation; any other value leaves type null,
            // and that null is passed to JobUtil unchanged.
            if ("start".equals(operationType)) {
                type = TransitionOperation.START;
            } else if ("cutover".equals(operationType)) {
                type = TransitionOperation.CUTOVER;
            }
            NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(MigrationType.CBT, sessionName, type);
            // Any job found for the session and operation counts, e.g. one queued cutover job
            // makes hasJob(name, "cutover") true.
            if (!preCheckJobSet.isEmpty()) {
                jobFound = true;
            }

        } catch (Exception e) {
            logger.error("hasJob : error" + e.getMessage());
        }

        return jobFound;
    }

    @Override
    public Map<String, String> getAssociatedSubPrjNonAddedDevices(final String currentSessionName) throws TransitionGUIException {
        logger.info("getAssociatedSubPrjNonAddedDevices : Get the non added devices for associated subproject : '{}' ", currentSessionName);
        return getSessionBO().getAssociatedSubPrjNonAddedDevices(currentSessionName);

    }

    @Override
    public String getTransitionTotalMigrationSize(String sessionName) throws TransitionGUIException {
        logger.info("getTransitionTotalMigratedSize : Retrieve total migration size for subproject : '{}' ", sessionName);

        return getSessionBO().getTransitionTotalMigrationSize(sessionName);
    }

    @Override
    public List<NodePortInfo> getClusterPortInfo(String sessionName) throws TransitionGUIException {

        // The empty list is replaced by whatever ClusterBO returns, so the result is exactly that
        // return value.
        List<NodePortInfo> portInfoList = new ArrayList<NodePortInfo>();
        logger.info("getClusterPortInfo : Retrieves cluster port info for subproject : '{}' ", sessionName);
        portInfoList = getClusterBo().getCModeNodePortInfo(sessionName);
        return portInfoList;

    }

    @Override
    public void saveLIFInformation(final String sessionName, final LifInformation lifInformation) throws TransitionGUIException {
        HttpSession httpSessionRef = getRequest().getSession();
        logger.info("saveLIFInformation :Adding Lif to Session -'{}' ", sessionName);

        // The session store is updated first; if that throws, the HTTP session copy is left
        // untouched.
        getSessionBO().addLifToSession(sessionName, lifInformation);
        getUserSessionBO().addLifToHttpSession(sessionName, httpSessionRef, lifInformation);
    }

    @Override
    public List<LifInformation> getControllerInfo(String sessionName) throws TransitionGUIException {

        logger.info("getControllerInfo: Fetches controller info for subproject-" + sessionName);
        List<LifInformation> lifInfos = new ArrayList<LifInformation>();
        // Errors reading the controller's LIFs are logged and an empty list is returned in their
        // place, so callers such as getLifInfoList keep going.
        try {
            lifInfos = getControllerBo().getSevenModeLifInfo(sessionName);
        } catch (TransitionSessionException e) {
            logger.error("Error occurred while executing getControllerInfo: '{}' ", e.getLocalizedMessage());
        }
        return lifInfos;

    }

    @Override
    public void removeLIFFromSession(final String sessionName, final String ipv4Address) throws TransitionGUIException {

        HttpSession httpSessionRef = getRequest().getSession();
        logger.info("removeLIFFromSession : Removing Lif IP from Session : '{}'", sessionName);

        // The stored session is changed before the HTTP session copy; if the first call throws,
        // the second is skipped.
        getSessionBO().removeLIFFromSession(sessionName, ipv4Address);

        // Remove the LIF from the HTTP session as well.
        getUserSessionBO().removeLifFromHttpSession(sessionName, ipv4Address, httpSessionRef);
        logger.info("Removed Lif IP '{}' from Session :", ipv4Address, sessionName);
    }

    @Override
    public Boolean modifyLIFInSession(final String sessionName, final LifInformation lifInformation) throws TransitionGUIException {

        HttpSession httpSessionRef = getRequest().getSession();
        boolean status = false;

        logger.info("modifyLIFInSession : Modifying Lif IP from Session : '{}' ", sessionName);

        // A null session name or LIF skips both updates and returns false. Here the HTTP session
        // copy is changed first, and the returned status comes only from SessionBO.
        if ((null != sessionName) && (null != lifInformation)) {
            getUserSessionBO().modifyLifFromHttpSession(sessionName, lifInformation, httpSessionRef);
            status = getSessionBO().modifyLIFInSession(sessionName, lifInformation);
        }
        return status;
    }

    @Override
    public void canStartTransition(String subprojectName) throws TransitionGUIException {
        logger.info("canStartTransition : Verify if trnasition can be started : '{}' ", subprojectName);
        // Returns nothing; a refusal can only reach the caller as an exception thrown by
        // TransitionOperationBO.
        getTransitionOpertaionBO().canStartTransition(subprojectName);

    }

    @Override
    public boolean canCutoverTransition(String subprojectName) throws TransitionGUIException {
        logger.info("canCutoverTransition : Verify if trnasition cutover operation can be performed on subproject : '{}' ",
                subprojectName);
        return getTransitionOpertaionBO().canCutoverTransition(subprojectName);
    }

    public HttpServletRequest getRequest() {
        // An injected request wins; otherwise the thread-local request of the current call is
        // used.
        if (null == httpServletRequest) {
            return getThreadLocalRequest();
        }
        return httpServletRequest;
    }

    protected void setRequest(HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    /**
     * Convenience method to get HttpSession.
     * 
     * @return HttpSession
     */
    private HttpSession getHttpSession() {

        // In the dev environment the first session obtained, or one set through setHttpSession, is
        // stored and reused on later calls; elsewhere a fresh lookup is made on every call and the
        // field is ignored.
        if (VersionServiceImpl.isDevEnvironment()) {
            if (httpSession == null) {
                httpSession = getRequest().getSession();
            }
        } else {
            return getRequest().getSession();
        }
        return httpSession;
    }

    public void setHttpSession(HttpSession httpSession) {
        this.httpSession = httpSession;
    }

    @Override
    public Map<String, String> verifyControllerClusterExistsInCache(String subprojectName) throws TransitionGUIException {
        logger.info("verifyControllerClusterExistsInCache : verify controller and cluster crendetiaals are added to cache after crash recovery '{}' ",
                subprojectName);
        return getSessionBO().verifyControllerClusterExistsInCache(subprojectName);

    }

    @Override
    public void addSchedule(String sessionName, ScheduleInformation schedulerInfo) throws TransitionGUIException {
        logger.info("addSchedule : Adding schedule: '{}' to subproject: '{}' ", schedulerInfo.getScheduleName(), sessionName);
        getScheduleBO().addTransitionScheduleToSession(sessionName, schedulerInfo);

    }

    @Override
    public void removeSubprojectSchedule(String sessionName, String scheduleName) throws TransitionGUIException {
        logger.info("removeSubprojectSchedule : Removing schedule: '{}' from subproject: '{}'", scheduleName, sessionName);

        getScheduleBO().removeTransitionScheduleFromSession(sessionName, scheduleName);
    }

    @Override
    public String modifySchedule(String sessionName, ScheduleInformation scheduleInformation) throws TransitionGUIException {

        logger.info("modifySchedule : Modify schedule: '{}' of subproject: '{}' ", scheduleInformation.getScheduleName(), sessionName);

        return getScheduleBO().modifyTransitionScheduleOfSession(sessionName, scheduleInformation);

    }

    @Override
    public String getControllerTimeZone(String hostName) throws TransitionGUIException {
        logger.info("getControllerTimeZone : Get controller time zone for hostname : '{}' ", hostName);

        return getScheduleBO().getTimeZoneOfController(hostName);
    }

    @Override
    public ScheduleInformation getControllerMaxStreamCount(String hostName) throws TransitionGUIException {
        logger.info("getControllerMaxStreamCount : Get max stream of controller: '{}' ", hostName);

        return getScheduleBO().getMaxStreamOfController(hostName);

    }

    @Override
    public String invokeResyncOperation(String sessionName) throws TransitionGUIException {
        logger.info("invokeResyncOperation : inovoke resync operation: '{}' ", sessionName);

        return getSessionBO().resyncSubproject(sessionName);
    }

    @Override
    public void maintainStateOfAutoRefresh(String subprojectName, boolean isSelected) throws TransitionGUIException {
        HttpSession httpSessionRef = getRequest().getSession();

        // The flag is stored as a Boolean under the subproject-specific key and read back by
        // getTransitionSessionDetails.
        httpSessionRef.setAttribute(subprojectName + REFRESH_STATE_KEY, isSelected);

        logger.info("MaintainStateOfAutoRefresh : Opted for Auto refresh: '{}' ", isSelected);

    }

    @Override
    public String invokeOndemandUpdate(String subProjectName, Long streamCount, Long throttle, Long streamMaxCap)
            throws TransitionGUIException {
        logger.info("invokeOndemandUpdate : inovoke ondemand update operation: '{}' ", subProjectName);

        return getSessionBO().onDemandUpdate(subProjectName, streamCount, throttle, streamMaxCap);
    }

    @Override
    public void maintainStateOfSubprojectInfoPanel(String subprojectName, boolean isSelected) throws TransitionGUIException {
        HttpSession httpSessionRef = getRequest().getSession();

        // Stored under the panel key for this subproject; getTransitionSessionDetails reads it
        // back to restore whether the info panel is expanded.
        httpSessionRef.setAttribute(subprojectName + PANEL_STATE_KEY, isSelected);

        logger.info("maintainStateOfSubprojectInfoPanel : Opted for expand: '{}' ", isSelected);

    }

    @Override
    public TransitionSessionDetails getTransitionSessionDetails(String sessionName) throws TransitionGUIException {
        HttpSession httpSessionRef = getRequest().getSession();

        // Records the subproject last viewed by this user as a plain session attribute,
        // overwriting any earlier value.
        httpSessionRef.setAttribute("sessionName", sessionName);
        logger.info("getTransitionSessionDetails: Retrieve all session details for subproject: '{}' ", sessionName);
        TransitionSessionDetails sessionDetails = getSessionBO().getTransitionSessionDetails(sessionName);

        Object isRefreshStatusSelected = httpSessionRef.getAttribute(sessionName + REFRESH_STATE_KEY);
        Object isProjectLabelSelected = httpSessionRef.getAttribute(sessionName + PANEL_STATE_KEY);

        // A subproject never toggled defaults to auto-refresh on and panel collapsed. For example,
        // with no attributes set the details get refresh true and panel expanded false; after
        // maintainStateOfAutoRefresh("sp1", false) refresh becomes false.
        boolean autoRefreshSelected = isRefreshStatusSelected != null ? Boolean.valueOf(isRefreshStatusSelected.toString()) : true;
        boolean projectLabelSelected = isProjectLabelSelected != null ? Boolean.valueOf(isProjectLabelSelected
                .toString()) : false;

        // The UI flags are applied only when SessionBO returned details with a basic-details part;
        // otherwise the result is returned as received, possibly null.
        if ((sessionDetails != null) && (sessionDetails.getTransitionBasicDetails() != null)) {
            sessionDetails.getTransitionBasicDetails().setRefreshStatus(autoRefreshSelected);
            sessionDetails.getTransitionBasicDetails().setSubprojectLabelPanelExpanded(projectLabelSelected);
        }

        return sessionDetails;
    }

    @Override
    public String getSessionCopyPendingData(String sessionName, VolumeSMDetails smDetails) throws TransitionGUIException {

        return getSessionBO().getSessionCopyPendingData(sessionName, smDetails);
    }

    @Override
    public CbtProjectDetailsGroupInfo getCBTProjectDetails(String projectName) throws TransitionGUIException {
        return getSessionBO().getCBTProjectDetails(projectName);
    }

}
