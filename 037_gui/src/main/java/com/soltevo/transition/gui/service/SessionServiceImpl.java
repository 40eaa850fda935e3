/*
 * A GWT RPC servlet that serves the project, subproject and transition screens. Almost every call
 * first checks the HTTP session for timeout through ProjectUtil, logs, and then hands the work to
 * one of several BO objects. Those BOs are reached through getters that create a default when none
 * was set; some getters store the created object and others build a new one on each call. The
 * request comes from one set through setRequest, else from GWT's thread-local request. Per-user UI
 * choices (auto refresh, info panel expansion) are kept in the HttpSession under the subproject
 * name plus a suffix and are read back when session details are fetched.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.bo.ClusterBO;
import com.soltevo.transition.gui.bo.ControllerBO;
import com.soltevo.transition.gui.bo.ProjectBO;
import com.soltevo.transition.gui.bo.ScheduleBO;
import com.soltevo.transition.gui.bo.SessionBO;
import com.soltevo.transition.gui.bo.TransitionOperationBO;
import com.soltevo.transition.gui.bo.UserSessionBO;
import com.soltevo.transition.gui.client.service.SessionService;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubProjectStatus;
import com.soltevo.transition.gui.shared.SubProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VolConfigSummary;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;
import com.soltevo.transition.gui.util.ProjectComparator;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionServiceImpl extends RemoteServiceServlet implements
		SessionService {
	private static final long serialVersionUID = -1972760145476092157L;
	// Obtain a Logger object with the specified name
	private static final Logger logger = LoggerFactory
			.getLogger(SessionServiceImpl.class);

	/**
	 * Suffix added to a subproject name to form the HttpSession key for the auto-refresh choice.
	 * It is written by maintainStateOfAutoRefresh and read by getTransitionSessionDetails, so both
	 * sides depend on this one constant.
	 */
	private static final String REFRESH_STATE_KEY ="-refresh-state";
	/**
	 * Suffix for the info-panel expansion key, paired the same way between
	 * maintainStateOfSubprojectInfoPanel and getTransitionSessionDetails.
	 */
	private static final String PANEL_STATE_KEY ="-panel-state";
	/**
	 * Optional request set through setRequest; while null, getRequest uses the thread-local
	 * request of the RPC call in progress. Transient, so it is not serialized with the servlet.
	 */
	private transient HttpServletRequest httpServletRequest;
	/**
	 * Read only by getHttpSession, and only in the dev environment, where it caches the first
	 * session obtained; elsewhere the field is ignored.
	 */
	private transient HttpSession httpSession = null;

	/**
	 * BO collaborators, replaceable through the setters; each getter supplies a default instance
	 * when its field is null.
	 */
	private transient SessionBO sessionBO;
	private transient ProjectBO projectBO;
	private transient ClusterBO clusterBo;
	private transient ControllerBO controllerBo;
	private transient TransitionOperationBO transitionOpertaionBO;
	private transient ScheduleBO scheduleBO;
	private transient UserSessionBO userSessionBO;



	public SessionServiceImpl(){

	}
	/**
	 * Creates the ScheduleBO on first use and stores it, so later calls share one instance.
	 */
	public ScheduleBO getScheduleBO() {
		if(scheduleBO == null){
			scheduleBO = new ScheduleBO();
		}return scheduleBO;
	}

	public void setScheduleBO(ScheduleBO scheduleBO) {
		this.scheduleBO = scheduleBO;
	}

	/**
	 * When no BO was set, a new TransitionOperationBO is built on every call and is not stored; a
	 * BO set through the setter is reused.
	 */
	public TransitionOperationBO getTransitionOpertaionBO() {
		if (null == transitionOpertaionBO) {
			return new TransitionOperationBO();
		}
		return transitionOpertaionBO;
	}

	public void setTransitionOpertaionBO(
			TransitionOperationBO transitionOpertaionBO) {
		this.transitionOpertaionBO = transitionOpertaionBO;
	}

	/**
	 * Same pattern as getTransitionOpertaionBO: a fresh UserSessionBO per call unless one was set.
	 */
	public UserSessionBO getUserSessionBO() {
		if (null == userSessionBO) {
			return new UserSessionBO();
		}
		return userSessionBO;
	}

	public void setUserSessionBO(UserSessionBO userSessionBO) {
		this.userSessionBO = userSessionBO;
	}

	/**
	 * Builds a new SessionBO on each call while the field is null, so separate calls do not share
	 * a SessionBO's state.
	 */
	public SessionBO getSessionBO(){
		 if(null == sessionBO){
			 return new SessionBO();
		 } return sessionBO;
	}

	public void setSessionBO(SessionBO sessionBO) {
		this.sessionBO = sessionBO;
	}

	/**
	 * Also builds a new ProjectBO per call when unset; getProjectList may therefore use several
	 * instances within one request.
	 */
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

	/**
	 * Unlike the session and project getters, this one stores the created ClusterBO, so later
	 * calls reuse it.
	 */
	public ClusterBO getClusterBo() {
		if (null == clusterBo) {
			clusterBo = new ClusterBO();
			return clusterBo;
		} else {
			return clusterBo;
		}

	}

	public void setControllerBO(ControllerBO controllerBo) {
		this.controllerBo = controllerBo;
	}

	/**
	 * Stores the created ControllerBO in the field on first use, like getClusterBo.
	 */
	public ControllerBO getControllerBo() {
		if(null ==controllerBo){
			controllerBo = new ControllerBO();
			return controllerBo;
		}else{
			return controllerBo;
		}
	}


	/**
	 * Resolves the associated subproject's name through ProjectUtil. A null or blank name returns
	 * false without consulting SessionBO; otherwise the result is exactly what canAbortSession
	 * returns. No session timeout check is made here.
	 */
	@Override
	public boolean canAbortAssociatedSubproject(String currentSubprojectName)
			throws TransitionGUIException {
		String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(currentSubprojectName);
		logger.info("canAbortAssociatedSubproject : Checks if associated subproject has valid states for abort");
		if(StringUtils.isNotBlank(associatedSessionName)){
			if(getSessionBO().canAbortSession(associatedSessionName)){
				return true;
			}
		}return false;
	}


	/**
	 * A null argument means the tree root: one ProjectTreeModel per project is returned, with an
	 * empty second argument. A non-null argument is treated as a project node, and its subprojects
	 * are returned with their configuration-complete flag and status.
	 */
	@Override
	public List<TreeContentModel> getProjectList(
			final TreeContentModel treeContentModel)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<TreeContentModel> treeModelList = new ArrayList<TreeContentModel>();
		if (null == treeContentModel) {
			logger.info("getProjectList : Retrieving all projects.");
			List<Project> projectList = getProjectBO().getAllProjects();
			// Collections.sort reorders the list returned by getAllProjects in place, using
			// ProjectComparator.
			Collections.sort(projectList, new ProjectComparator());
			for (Project project : projectList) {
				TreeContentModel projectTreeModel = new ProjectTreeModel(
						project.getName(), "");
				treeModelList.add(projectTreeModel);
			}

		} else {
			logger.info("getProjectList : Retrieving subprojects for project: "
					+ treeContentModel.getName());
			// The complete project list is loaded again and passed with the project name to
			// getSubprojects; a null result is logged and gives an empty list.
			List<SubProject> subProjectList = getProjectBO().getSubprojects(
					treeContentModel.getName(), getProjectBO().getAllProjects());
			if (subProjectList == null) {
				logger.debug("No subprojects found for project: "
						+ treeContentModel.getName());
			} else {
				for (SubProject subProject : subProjectList) {
					// A status failure for one subproject is logged and only that subproject is
					// left out, so the others still reach the tree.
					try {
						SubProjectStatus subProjectStatus = getProjectBO()
								.getSubProjectStatus(subProject.getName(), httpSession);
						TreeContentModel subProjectTreeModel = new SubProjectTreeModel(
								subProject.getName(),
								treeContentModel.getName(), subProjectStatus
										.isConfigurationComplete(),
								subProjectStatus.getSubProjectStatus());
						treeModelList.add(subProjectTreeModel);
					}

					catch (TransitionGUIException e) {
						logger.error("getProjectList : error"+e.getMessage());
					}
				}
			}
		}
		return treeModelList;
	}


	/**
	 * Merges cluster-side LIF entries with the controller LIFs from getControllerInfo, which makes
	 * its own timeout check. If that lookup fails it yields an empty list, and every network entry
	 * is then returned without an origin IP.
	 */
	@Override
	public List<MigratedNetworkAddressInfo> getLifInfoList(String transitionSessionName)
			throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getLifInfoList : Fetch Lif information for subproject: '{}' ",transitionSessionName);
		List<MigratedNetworkAddressInfo> networkInfoList = null;
		networkInfoList = getClusterBo().getLifInfoList(transitionSessionName);
		List<LifInformation> lifInformationList = getControllerInfo(transitionSessionName);
		validateForOrginIPInNetworkGrid(networkInfoList, lifInformationList);
		return networkInfoList;
	}


	private void validateForOrginIPInNetworkGrid(List<MigratedNetworkAddressInfo> networkInfoList, List<LifInformation> lifInformationList) {
		for (MigratedNetworkAddressInfo networkInfo : networkInfoList) {
			for (LifInformation lifInformation : lifInformationList) {
				if(networkInfo.getNetworkAddress().equals(lifInformation.getIpv4Address())){
					networkInfo.setOrginIP(networkInfo.getNetworkAddress());
				}
			}
		}
	}


	@Override
	public List<VolumeStatus> getVolumeStatus(String sessionName)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.debug("getVolumeStatus: Fetching volume status for session: '{} ",sessionName);
		return getSessionBO().getVolumeSMStatus(sessionName);
	}

	/**
	 * Builds the summary from the Project cached in the HttpSession, not from a BO. The "username"
	 * attribute gives a name, and the Project is stored under an attribute with that same name.
	 * Without a username, an empty Project is searched instead.
	 */
	@Override
	public List<VolConfigSummary> getVolConfigSummary(String sessionName)
			throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getVolConfigSummary : Fetches volume config details for subproject - '{}' ",sessionName);
		SubProject subProjectObj = new SubProject();
		List<VolConfigSummary> volConfigurations = new ArrayList<VolConfigSummary>();
		Project project = new Project();
		String username= "";
		if(null != httpSession.getAttribute("username")){
			username = httpSession.getAttribute("username").toString();
			if ( !username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
				}
		}

		// Takes the first subproject whose name equals sessionName. With no match, the empty
		// SubProject created above stays selected.
		for (SubProject subprj : project.getSubProjects()) {

			if (sessionName.equals(subprj.getName())) {
				subProjectObj = subprj;
				break;
				}
		}
		// Produces one summary row per volume, in volume order, whether or not an aggregate
		// mapping exists for it.
		if(null != subProjectObj.getAllVolumes()){
			for (Volume vol : subProjectObj.getAllVolumes()) {
				VolConfigSummary volConfigObj = new VolConfigSummary();
				volConfigObj.setVolName(vol.getName());
				volConfigObj.setVolSize(vol.getSize());
				volConfigObj.setVolType(vol.getType());
				volConfigObj.setStatus(vol.getStatus());

				// Take the target of the first aggregate mapping for this volume
				if(null != subProjectObj.getAggregateVolumeList()){
					for (AggregateVolume aagrvol : subProjectObj
									.getAggregateVolumeList()) {
						// Only the first mapping whose origin volume equals this volume's name is
						// used. A blank aggregate or target volume name leaves that field of the
						// row unset.
						if (vol.getName().equals(aagrvol.getOriginVolume())) {

							if (StringUtils.isNotBlank(aagrvol.getName())) {
								volConfigObj.setTargetAggregate(aagrvol.getName());
							}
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

	/**
	 * Logs before the session timeout check, then returns the SnapMirror details straight from
	 * SessionBO.
	 */
	@Override
	public VolumeSMDetails getVolumeSmDetails(String sessionName,
			String volumeName) throws TransitionGUIException {
		logger.info("getVolumeSmDetails : Retreive SMDetails for subproject: '{}' and volume: '{}' ",sessionName,volumeName);
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		return getSessionBO().getVolumeSmDetails(sessionName,
				volumeName);
	}

	/**
	 * Uses getHttpSession, so in the dev environment the cached session is the one validated and
	 * handed to SessionBO.
	 */
	@Override
	public void editSessionConfiguration(String sessionName,
			boolean isEditConfiguration) throws TransitionGUIException {
		HttpSession httpSession = getHttpSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("editSessionConfiguration : Checks if session config details got modified for subproject- '{}' ",sessionName);
		getSessionBO().editSessionConfiguration(httpSession,sessionName,
				isEditConfiguration);
	}

	/**
	 * No session timeout check; the answer comes directly from SessionBO.
	 */
	@Override
	public boolean isSnapmirrored(String projectName)
			throws TransitionGUIException {
		logger.info("isSnapmirrored : Checks if baseline is started for any subproject- '{}' ",projectName);
		return getSessionBO().isSnapmirrored(projectName);
	}

	/**
	 * Deletes only when SessionBO.canDelete allows it; otherwise the call returns without any
	 * change or error. After deletion, a PROJECTNAME attribute naming this project is reset to an
	 * empty string, so the session no longer points at it.
	 */
	@Override
	public void deleteProject(String projectName) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("deleteProject : delete the project - '{}' ",projectName);
		if(getSessionBO().canDelete(projectName)){
			getProjectBO().deleteProjct(projectName);
			if(null != httpSession.getAttribute("PROJECTNAME") && httpSession.getAttribute("PROJECTNAME").toString().equals(projectName)){
				httpSession.setAttribute("PROJECTNAME", "");
			}
		}
	}

	@Override
	public boolean isClusterConfigured(String sessionName)
			throws TransitionGUIException {
		logger.info("isClusterConfigured : Checks if cluster is configured for subproject- '{}' ",sessionName);
		return getSessionBO().isClusterConfigured(sessionName);
	}

	/**
	 * Empty body: it returns without touching the session or any BO.
	 */
	@Override
	public void keepSessionActive() {
	}

	/**
	 * Maps "start" to START and "cutover" to CUTOVER; any other string leaves the type null, and
	 * that null is passed to JobUtil. The method returns true only for a non-empty job set. Any
	 * exception, including one from a null set, is logged and gives false.
	 */
	@Override
	public boolean hasJob(String sessionName, String operationType) {
		boolean flag = false;
		TransitionOperation type = null;
		try {
			if ("start".equals(operationType)) {
				type = TransitionOperation.START;
			} else if ("cutover".equals(operationType)) {
				type = TransitionOperation.CUTOVER;
			}
			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(
					sessionName, type);
			if (!preCheckJobSet.isEmpty()) {
				flag = true;
			}

		} catch (Exception e) {
			logger.error("hasJob : error"+e.getMessage());
		}

		return flag;
	}

	@Override
	public Map<String, String> getAssociatedSubPrjNonAddedDevices(
			String currentSessionName) throws TransitionGUIException {
		// Session timeout is checked before the associated subproject's device map is fetched from
		// SessionBO.
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getAssociatedSubPrjNonAddedDevices : Get the non added devices for associated subproject : '{}' ",currentSessionName);
		return getSessionBO().getAssociatedSubPrjNonAddedDevices(
				currentSessionName);
	}

	@Override
	public String getTransitionTotalMigrationSize(String sessionName)
			throws TransitionGUIException {
		// Returns the total migration size exactly as SessionBO formats it, as a string.
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getTransitionTotalMigratedSize : Retrieve total migration size for subproject : '{}' ",sessionName);
		return getSessionBO().getTransitionTotalMigrationSize(sessionName);
	}


	@Override
	public List<NodePortInfo> getClusterPortInfo(String sessionName)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// This empty list is replaced by whatever ClusterBO returns.
		List<NodePortInfo> portInfoList = new ArrayList<NodePortInfo>();
		logger.info("getClusterPortInfo : Retrieves cluster port info for subproject : '{}' ",sessionName);
		portInfoList = getClusterBo().getCModeNodePortInfo(sessionName);
		return portInfoList;
	}

	/**
	 * Writes the LIF in two places: the stored session through SessionBO first, then the
	 * HttpSession copy through UserSessionBO. If the first call throws, the HttpSession copy is
	 * left unchanged.
	 */
	@Override
	public void saveLIFInformation(String sessionName,LifInformation lifInformation)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("saveLIFInformation :Adding Lif to Session -'{}' ",sessionName);
		getSessionBO().addLifToSession(sessionName,
				lifInformation);
		getUserSessionBO().addLifToHttpSession(sessionName,
				httpSession, lifInformation);
	}

	/**
	 * A TransitionSessionException is logged and an empty list is returned in its place, so
	 * callers such as getLifInfoList see no controller LIFs instead of an error.
	 */
	@Override
	public List<LifInformation> getControllerInfo(String sessionName)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getControllerInfo: Fetches controller info for subproject-"+sessionName);
		List<LifInformation> lifInfos = new ArrayList<LifInformation>();

		try {
			lifInfos = getControllerBo().getSevenModeLifInfo(sessionName);
		} catch (TransitionSessionException e) {
			logger.error("Error occured while executing getControllerInfo: '{}' ",e.getLocalizedMessage());
		}

		return lifInfos;
	}


	/**
	 * Same order as saving: SessionBO first, then the HttpSession copy, and only then the success
	 * log line.
	 */
	@Override
	public void removeLIFFromSession(String sessionName, String ipv4Address)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("removeLIFFromSession : Removing Lif IP from Session : '{}'",sessionName);
		getSessionBO().removeLIFFromSession(sessionName,
				ipv4Address);
		getUserSessionBO().removeLifFromHttpSession(sessionName
				, ipv4Address,
				httpSession);
		logger.info("Removed Lif IP '{}' from Session : '{}'",ipv4Address,sessionName);

	}

	/**
	 * A null name or null LIF returns false and changes nothing. Here the HttpSession copy is
	 * updated before SessionBO, so a SessionBO failure leaves the HttpSession already changed. The
	 * returned status is SessionBO's result.
	 */
	@Override
	public Boolean modifyLIFInSession(String sessionName,LifInformation lifInformation)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		boolean status = false;
		logger.info("modifyLIFInSession : Modifying Lif IP from Session : '{}' ",sessionName);
		if(sessionName != null && lifInformation != null){
		getUserSessionBO().modifyLifFromHttpSession(sessionName
				, lifInformation, httpSession);
		status = getSessionBO().modifyLIFInSession(sessionName, lifInformation);
		}return status;
	}


	/**
	 * Has no return value, so the result of the BO's check reaches the caller only as an
	 * exception. No session timeout check is made.
	 */
	@Override
	public void canStartTransition(String subprojectName)
			throws TransitionGUIException {
		logger.info("canStartTransition : Verify if trnasition can be started : '{}' ",subprojectName);
		getTransitionOpertaionBO().canStartTransition(subprojectName);

	}

	/**
	 * No session timeout check; the boolean comes directly from TransitionOperationBO.
	 */
	@Override
	public boolean canCutoverTransition(String subprojectName)
			throws TransitionGUIException {
		logger.info("canCutoverTransition : Verify if trnasition cutover operation can be performed on subproject : '{}' ",subprojectName);
		return getTransitionOpertaionBO().canCutoverTransition(subprojectName);
	}


	/**
	 * Prefers a request set through setRequest; otherwise uses the thread-local request of the RPC
	 * call in progress.
	 */
	public HttpServletRequest getRequest() {
		if (null == httpServletRequest) {
			return this.getThreadLocalRequest();
		}
		return httpServletRequest;
	}
	protected void setRequest(HttpServletRequest httpServletRequest) {
		this.httpServletRequest = httpServletRequest;
	}

	/**
	 * In the dev environment the first session obtained is stored in the field and reused by all
	 * later calls; a session set through setHttpSession is used the same way. Elsewhere, the
	 * current request's session is returned on every call.
	 */
	private HttpSession getHttpSession() {
		if(VersionServiceImpl.isDevEnvironment()){
			if (httpSession == null) {
				httpSession = getRequest().getSession();
			}
		}else{
			return getRequest().getSession();
		}
		return httpSession;
	}

	public void setHttpSession(HttpSession httpSession) {
		this.httpSession = httpSession;
	}

	/*
	 * After server crash, server stored credentials will be cleared. So check server crendetails are added to server
	 */
	@Override
	public Map<String, String> verifyControllerClusterExistsInCache(String subprojectName) throws TransitionGUIException {
		// No session timeout check; the returned map comes as is from SessionBO.
		logger.info("verifyControllerClusterExistsInCache : verify controller and cluster crendetiaals are added to cache after crash recovery '{}' ",subprojectName);
		return getSessionBO().verifyControllerClusterExistsInCache(subprojectName);

	}


	@Override
	public void addSchedule(String sessionName,ScheduleInformation schedulerInfo)
			throws TransitionGUIException {
		// Session timeout is checked before the schedule is added.
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// schedulerInfo is dereferenced for this log line, so a null argument fails before
		// ScheduleBO is called.
		logger.info("addSchedule : Adding schedule: '{}' to subproject: '{}' ",schedulerInfo.getScheduleName(),sessionName);
		getScheduleBO().addTransitionScheduleToSession(sessionName,
				schedulerInfo);

	}


	@Override
	public void removeSubprojectSchedule(String sessionName,
			String scheduleName) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("removeSubprojectSchedule : Removing schedule: '{}' from subproject: '{}'",scheduleName,sessionName);
		getScheduleBO().removeTransitionScheduleFromSession(
				sessionName,
				scheduleName);

	}


	@Override
	public String modifySchedule(String sessionName,
			ScheduleInformation scheduleInformation)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// The log line dereferences scheduleInformation, so a null argument fails here. The
		// returned string comes from ScheduleBO unchanged.
		logger.info("modifySchedule : Modify schedule: '{}' of subproject: '{}' ",scheduleInformation.getScheduleName(),sessionName);
		return getScheduleBO()
				.modifyTransitionScheduleOfSession(
						sessionName,
						scheduleInformation);

	}


	@Override
	public String getControllerTimeZone(String hostName) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getControllerTimeZone : Get controller time zone for hostname : '{}' ",hostName);
			// The hostname is passed through unchanged; the time zone string is whatever
			// ScheduleBO returns.
			return getScheduleBO().getTimeZoneOfController(hostName);
	}


	@Override
	public ScheduleInformation getControllerMaxStreamCount(String hostName)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getControllerMaxStreamCount : Get max stream of controller: '{}' ",hostName);
		 // Returns a ScheduleInformation carrying the controller's maximum stream value, as
		 // ScheduleBO builds it.
		 return getScheduleBO().getMaxStreamOfController(hostName);
	}


	@Override
	public String invokeResyncOperation(String sessionName) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("invokeResyncOperation : inovoke resync operation: '{}' ",sessionName);
		// The resync result string comes from SessionBO as is.
		return getSessionBO().resyncSubproject(sessionName);
	}
	@Override
	public void maintainStateOfAutoRefresh(String subprojectName, boolean isSelected) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// Example: subproject "sp1" stores its flag under "sp1-refresh-state". The choice is
		// therefore kept per subproject and per HTTP session, and is lost when the session ends.
		httpSession.setAttribute(subprojectName+REFRESH_STATE_KEY, isSelected);
		logger.info("MaintainStateOfAutoRefresh : Opted for Auto refresh: '{}' ",isSelected);

	}

	@Override
	public String invokeOndemandUpdate(String subProjectName,Long streamCount, Long throttle, Long streamMaxCap)throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("invokeOndemandUpdate : inovoke ondemand update operation: '{}' ",subProjectName);
		// The stream count, throttle and cap are passed to SessionBO unchecked, so null values
		// reach it as they are.
		return getSessionBO().onDemandUpdate(subProjectName, streamCount, throttle,streamMaxCap);
	}

	@Override
	public void maintainStateOfSubprojectInfoPanel(String subprojectName,
			boolean isSelected) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// Stored under subproject name plus "-panel-state", the key that
		// getTransitionSessionDetails reads.
		httpSession.setAttribute(subprojectName+PANEL_STATE_KEY, isSelected);
		logger.info("maintainStateOfSubprojectInfoPanel : Opted for expand: '{}' ",isSelected);

	}


	@Override
	public TransitionSessionDetails getTransitionSessionDetails(String sessionName) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// Records the most recently viewed subproject name in the HttpSession before its details
		// are loaded.
		httpSession.setAttribute("sessionName",sessionName);
		logger.info("getTransitionSessionDetails: Retrieve all session details for subproject: '{}' ", sessionName);
		TransitionSessionDetails sessionDetails = getSessionBO().getTransitionSessionDetails(sessionName);
		Object isRefreshStatusSelected = httpSession.getAttribute(sessionName
				+REFRESH_STATE_KEY);
		
		Object isProjectLabelSelected = httpSession.getAttribute(sessionName
				+PANEL_STATE_KEY);
		
		// Auto refresh defaults to on when never stored, and panel expansion defaults to
		// collapsed. Stored values are read through toString and Boolean.valueOf, so only "true"
		// (in any letter case) counts as selected.
		boolean autoRefreshSelected = isRefreshStatusSelected != null ? Boolean.valueOf(isRefreshStatusSelected.toString()):true;
		
		boolean projectLabelSelected = isProjectLabelSelected != null ? Boolean.valueOf(isProjectLabelSelected.toString()):false;

		// The UI flags are applied only when both the details and their basic part exist;
		// otherwise the details are returned as they are, possibly null.
		if (sessionDetails!= null && sessionDetails.getTransitionBasicDetails() != null) {
			sessionDetails.getTransitionBasicDetails().setRefreshStatus(autoRefreshSelected);
			sessionDetails.getTransitionBasicDetails().setSubprojectLabelPanelExpanded(projectLabelSelected);
		}
		return sessionDetails;

	}


	@Override
	public String getSessionCopyPendingData(String sessionName,	VolumeSMDetails smDetails) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// Unlike its neighbours, this method logs nothing; it checks the session timeout and
		// returns SessionBO's result.
		return getSessionBO().getSessionCopyPendingData(sessionName,smDetails);
	}

}
