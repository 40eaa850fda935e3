/*
 * Serves the GUI's session RPC calls on the server side: it starts, resumes, pauses, aborts, cuts
 * over and prechecks transition sessions, and reports their status, volumes, SnapMirror details
 * and project tree. Most methods first take the caller's HTTP session and run
 * ProjectUtil.validateSessionTimeOut, then hand the work to the API, job or ZAPI adapter and
 * return the result unchanged or reshaped for the client. Projects and subprojects are read from
 * the group JSON through JsonOperations or ProjectUtil, while the selected Project is kept in the
 * HTTP session under the user's name. Session status polling keeps each session's previous status
 * in TransitionCache, so repeated calls build on one another.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.gui.client.service.SessionService;
import com.soltevo.transition.gui.server.adapter.GUITransitionSnapmirrorInfo;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionJobAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.SessionStatus;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubProjectStatus;
import com.soltevo.transition.gui.shared.SubProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUISessionOperationException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TreeContentModel;
import com.soltevo.transition.gui.shared.VolConfigSummary;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;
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
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * For server side implementation of the interface {@link SessionService}.
 * 
 */
public class SessionServiceImpl extends RemoteServiceServlet implements SessionService {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -1972760145476092157L;

	private static final Logger logger = LoggerFactory.getLogger(SessionServiceImpl.class);
	/**
	 * These adapters and the group utility are instance fields of the servlet, so one set serves
	 * every request that this servlet instance handles; per-user state is kept in the HttpSession
	 * instead.
	 */
	private TransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
	private TransitionJobAdapter jobAdapter = new TransitionJobAdapter();
	private TransitionZapiAdapter zapiAdapter = new TransitionZapiAdapter();
	private GroupUtility groupUtility = new GroupUtility();
	

	/* (non-Javadoc)
	 * @see com.soltevo.transition.gui.client.service.SessionService#stratSession(java.lang.String)
	 */
	@Override
	public List<JobResultDetailedInfo> stratSession(String sessionName) throws TransitionGUIException {

		// Like most methods here, it runs the timeout check before any adapter work. The action
		// name goes into LastOperationName before the job adapter is called, so the name is
		// recorded even if starting the job then fails.
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		httpSession.setAttribute("LastOperationName","start");
		return jobAdapter.startJob(sessionName);
	
	}

	/**
	 * Send a resume copy Task on the session with the provided input.
	 * @param sessionName
	 * @throws TransitionGUIException 
	 */
	@Override
	public List<JobResultDetailedInfo> resumeSession(String sessionName) throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		httpSession.setAttribute("LastOperationName","resume");
		return jobAdapter.resumeJob(sessionName);
	
	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.gui.client.service.SessionService#precheckOnSession(java.lang.String)
	 */
	@Override
	public String precheckOnSession(String sessionName) throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// Only the string form of the adapter's precheck result reaches the client.
		return apiAdapter.precheckJob(sessionName).toString();
		
	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.gui.client.service.SessionService#pauseSession(java.lang.String)
	 */
	@Override
	public List<JobResultDetailedInfo> pauseSession(String sessionName) throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		httpSession.setAttribute("LastOperationName","pause");
		return jobAdapter.pauseJob(sessionName);
	
	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.gui.client.service.SessionService#completeSession(java.lang.String, boolean, boolean)
	 */
	@Override
	public List<JobResultDetailedInfo> completeSession(String sessionName, boolean offlineVolumesandlif, boolean applyConfiguration) throws TransitionGUIException {

		// The returned session is not kept. Because this call comes before the timeout check and
		// before LastOperationName is set, anything it throws leaves the HTTP session untouched.
		new TransitionAPIAdapter().getTransitionSession(sessionName);
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		httpSession.setAttribute("LastOperationName","cutover");
		// completeJob receives the inverse of the caller's flag: true from the client is passed on
		// as false, and false as true.
		if(offlineVolumesandlif){
			offlineVolumesandlif = false;
		}else{
			offlineVolumesandlif = true;
		}
		
		return jobAdapter.completeJob(sessionName, offlineVolumesandlif);
		
	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.gui.client.service.SessionService#getSessionStatus(java.lang.String)
	 */
	@Override
	public SessionStatus getSessionStatus(String sessionName)
			throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// The raw copy status string is turned into an enum; a string that matches no known status
		// gives null here, and that null flows on to the cache below.
		SessionStatus sessionStatus = getSessionStatusEnum(apiAdapter.getSessionCopyStatus(sessionName));
		SessionStatus sessionStatusModifiedValue = sessionStatus;
		SessionStatus sessionPreviousStatus = sessionStatus;
		
		// A raw CUTOVER is refined by looking at the cutover job, but only the returned value
		// changes; the previous-status bookkeeping below still uses the raw status.
		if(sessionStatus == SessionStatus.CUTOVER){
			sessionStatusModifiedValue = getCutOverStatus(sessionName);
		}
		
		
		// A pause, break or unknown state that follows an update is reported as its update
		// variant. Example: the cache holds COPY_UPDATE and the adapter now says COPY_PAUSE, so
		// COPY_UPDATE_PAUSE is returned and COPY_UPDATE is stored again. Later polls therefore
		// keep answering COPY_UPDATE_PAUSE for as long as the session stays paused.
		if(null != TransitionCache.getFromCache(sessionName+"_PreviousStatus")){
			SessionStatus sessionPreviousStatusTemp = (SessionStatus)TransitionCache.getFromCache(sessionName+"_PreviousStatus");
			if(sessionStatus == SessionStatus.COPY_PAUSE && sessionPreviousStatusTemp== SessionStatus.COPY_UPDATE ){	
				sessionStatusModifiedValue = SessionStatus.COPY_UPDATE_PAUSE;
				sessionPreviousStatus = SessionStatus.COPY_UPDATE;
			}else if(sessionStatus == SessionStatus.COPY_BROKEN && sessionPreviousStatusTemp== SessionStatus.COPY_UPDATE ){
			    sessionStatusModifiedValue = SessionStatus.COPY_UPDATE_BROKEN;
				sessionPreviousStatus = SessionStatus.COPY_UPDATE;
			}else if(sessionStatus == SessionStatus.COPY_UNKNOWN && sessionPreviousStatusTemp== SessionStatus.COPY_UPDATE ){
				sessionStatusModifiedValue = SessionStatus.COPY_UPDATE_UNKNOWN; 
				sessionPreviousStatus = SessionStatus.COPY_UPDATE;
				
			}
			
		}
		
		// The cache is written on every call, even when there was no earlier entry, so the next
		// poll compares against this result. Callers such as isSnapmirrored and
		// editSessionConfiguration update it too.
		TransitionCache.putInCache(sessionName+"_PreviousStatus", sessionPreviousStatus);
		
		return sessionStatusModifiedValue;
	
	}

	
	/**
	 * Fetch the current pre check status of the session or the already running pre check status. 
	 */
	@Override
	public PreCheckStatus runPreCheck(String session) throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		httpSession.setAttribute("LastOperationName","precheck");
		return jobAdapter.runPreCheck(session);
		
	}

	@Override
	public List<PreCheckInfo> getPreCheckSummary(String sessionName) throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		return new ArrayList<PreCheckInfo>();
	}
	
	/**
	 * Reading the summary details also records precheck as the last operation in the HTTP session.
	 */
	@Override
	public List<JobResultDetailedInfo> getPreCheckSummaryDetails(String sessionName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getPreCheckSummaryDetails : Get precheck summary for subproject:"+sessionName);
		httpSession.setAttribute("LastOperationName","precheck");
		return jobAdapter.getPreCheckSummaryDetails(sessionName);
	}
	
	/**
	 * Tests the input case-insensitively against the status text of ten enum values, in a fixed
	 * order. A null or unmatched string yields null. The combined values such as COPY_UPDATE_PAUSE
	 * or CUTOVER_FAILED never come from here; only getSessionStatus and getCutOverStatus produce
	 * them.
	 */
	private SessionStatus getSessionStatusEnum(String sessionStatusStr) {
		SessionStatus sessionStatus = null;
		if(SessionStatus.ABORTED.getStatus().equalsIgnoreCase(sessionStatusStr)){
			sessionStatus = SessionStatus.ABORTED;
		}
		else if (SessionStatus.COMPLETE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
			sessionStatus = SessionStatus.COMPLETE;
		} 
		else if (SessionStatus.COPY_BASELINE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
			sessionStatus = SessionStatus.COPY_BASELINE;
		} 
		else if (SessionStatus.COPY_BROKEN.getStatus().equalsIgnoreCase(sessionStatusStr)) {
			sessionStatus = SessionStatus.COPY_BROKEN;
		} 
		else if (SessionStatus.COPY_PAUSE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
			sessionStatus = SessionStatus.COPY_PAUSE;
		} 
		else if (SessionStatus.COPY_UNKNOWN.getStatus().equalsIgnoreCase(sessionStatusStr)) {
			sessionStatus = SessionStatus.COPY_UNKNOWN;
		} 
		else if (SessionStatus.COPY_UPDATE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
			sessionStatus = SessionStatus.COPY_UPDATE;
		} 
		else if (SessionStatus.CUTOVER.getStatus().equalsIgnoreCase(sessionStatusStr)) {
			sessionStatus = SessionStatus.CUTOVER;
		} 
		else if (SessionStatus.DELETE.getStatus().equalsIgnoreCase(sessionStatusStr)) {
			sessionStatus = SessionStatus.DELETE;
		} 
		else if (SessionStatus.PREPARATION.getStatus().equalsIgnoreCase(sessionStatusStr)) {
			sessionStatus = SessionStatus.PREPARATION;
		}
		return sessionStatus;
	}

	@Override
	public List<TreeContentModel> getProjectList(TreeContentModel treeContentModel) throws TransitionGUIException {
		
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getProjectList : Retreive all projects and subprojects");
		List<TreeContentModel> treeModelList = new ArrayList<TreeContentModel>();
		// A null node asks for the tree root, so every project is returned as a top-level node.
		// Otherwise the node's name is taken as a project name and that project's subprojects are
		// returned as child nodes.
		if(null == treeContentModel)
		{
			List<Project> projectList = getAllProjects();
			for(Project project : projectList){
				ProjectTreeModel projectTreeModel = new ProjectTreeModel(project.getName(), "");
				treeModelList.add(projectTreeModel);
			}
		}
		else {
			List<SubProject> subProjectList = getSubprojects(treeContentModel.getName());
			for(SubProject subProject : subProjectList){
				SubProjectStatus subProjectStatus;
				try {
					subProjectStatus = getSubProjectStatus(subProject.getName());
					// Each child node carries the subproject's configuration-complete flag and its
					// raw copy status string from getSubProjectStatus.
					TreeContentModel subProjectTreeModel = new SubProjectTreeModel(subProject.getName(),treeContentModel.getName(), subProjectStatus.isConfigurationComplete(), subProjectStatus.getSubProjectStatus());
					treeModelList.add(subProjectTreeModel);
				} catch (TransitionGUIException e) {
					e.printStackTrace();
				}
				
			}
		}
		return treeModelList;
	}

	/**
	 * Get All Project List
	 * @return
	 * @throws TransitionGUIException
	 */
	public List<Project> getAllProjects() throws TransitionGUIException {

		// The group JSON is loaded again on each call, so every call sees the stored state at that
		// moment; nothing is cached in this class.
		JsonOperations jsonOperations = new JsonOperations();
		List<Project> projects = new ArrayList<Project>();
		try {
			UserGroups usrGrps = jsonOperations.loadGroups();
			
			// Each user-group key becomes a project name, and the projects come out in the order
			// in which the map iterates its entries.
			Iterator<Map.Entry<String, Group>> it = usrGrps.getUserGroup()
					.entrySet().iterator();
			
			while (it.hasNext()) {
				Map.Entry<String, Group> entry = it.next();
				Group grp = entry.getValue();
				
				Project project = new Project();
				
				project.setName(entry.getKey());
				
				List<SubProject> subProjects = new ArrayList<SubProject>();
				
				// These subprojects carry only their names; status, configuration and volume
				// details are not filled in here.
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
			
				// A failure to read the groups is logged and rethrown as
				// TransitionGUISessionOperationException with the same message.
				logger.error("Error reading json file: " + e.getExceptionMessage() +  ", Stack trace: " + e.getStackTrace());
				throw new TransitionGUISessionOperationException(
						e.getExceptionMessage());

		}

		return projects;

	}
	
	private List<SubProject> getSubprojects(String projectName)
			throws TransitionGUIException {

		List<SubProject> subProjects = new ArrayList<SubProject>();
		
		// Returns the matching project's own subproject list at the first name match. An unknown
		// project name gives a new empty list rather than null.
		for (Project prjObj : getAllProjects()) {

			if (projectName.equals(prjObj.getName())) {

				return prjObj.getSubProjects();
			}
		}
		
		return subProjects;
	}

	
	@Override
	public boolean isPrevPrecheckFullAndPassed(String transitionSessionName) throws TransitionGUIException{
		
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		return jobAdapter.isPrevPrecheckFullAndPassed(transitionSessionName);
	}

	/**
	 * Get Lif information
	 * 
	 */
	@Override
	public List<MigratedNetworkAddressInfo> getLifInfoList(
			String transitionSessionName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getLifInfoList : Fetch Lif information for subproject:"+transitionSessionName);
		return apiAdapter.getLifInfoList(transitionSessionName);
	}

	
	@Override
	public List<JobResultDetailedInfo> abortSession(String sessionName) throws TransitionGUIException{

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		httpSession.setAttribute("LastOperationName","abort");
		return jobAdapter.abortJob(sessionName);
	
	}

	@Override
	public List<VolumeStatus> getVolumeStatus(String sessionName) throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.debug("Fteching volume status for session: "+sessionName);
		return apiAdapter.getVolumeSMStatus(sessionName);
	}

	@Override
	public List<PreCheckStatus> getPreCheckStatus(String sessionName) throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.debug("Fetching precheck status for session: "+sessionName);
		return jobAdapter.getPreCheckStatus(sessionName);
	}
	
	@Override
	public TransitionSessionBasicDetails getTransitionSessionDetails(String sessionName) throws TransitionGUIException{

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// The chosen session name is remembered in the HTTP session under "sessionName" before the
		// details are fetched.
		httpSession.setAttribute("sessionName",sessionName);
		logger.info("getTransitionSessionDetails : Retreive all session details for subproject:"+sessionName);
		TransitionSessionBasicDetails transitionSessionDetails = apiAdapter.getTransitionSessionDetails(sessionName);
		// When a 7-Mode host is set, it is looked up through ZAPI, and the controller's own host
		// name replaces it if one is returned. Otherwise the stored value is kept.
		if(StringUtils.isNotEmpty(transitionSessionDetails.getHostName7Mode())){
			Controller controller = zapiAdapter.getController(transitionSessionDetails.getHostName7Mode());
			if(controller != null && StringUtils.isNotEmpty(controller.getHostName())){
				transitionSessionDetails.setHostName7Mode(controller.getHostName());
			}
		}
		return transitionSessionDetails; 	
	}

	

	@Override
	public SubProjectStatus getSubProjectStatus(String sessionName)
			throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		SubProjectStatus subProjObj = new SubProjectStatus();
		Project project = new Project();
		boolean isProjectInSession = false;
		String username = "";
		// The user's currently loaded Project is stored in the HTTP session under the username
		// itself. Without a username the new empty Project above is used, and if the username
		// attribute holds nothing, project becomes null and this lookup is skipped.
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if (!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
			}
		}
		if(null!=project)
		{
			List<SubProject> subproject=project.getSubProjects();
			for(SubProject subprj : subproject)
			{
				if(sessionName.equals(subprj.getName())){
					subProjObj.setConfigurationComplete(subprj.isConfigurationComplete());
					isProjectInSession = true;
				}
			}
		}
		
		// Falls back to every stored project only when the session's project lacks this
		// subproject. If several projects hold a subproject with this name, the last one visited
		// decides the flag.
		if(!isProjectInSession) {
			List<Project> projects = ProjectUtil.getAllProjects();
			for(Project projectObj : projects)	{
				List<SubProject> subProjects = projectObj.getSubProjects();
				for(SubProject subProject : subProjects) {
					if(subProject.getName().equals(sessionName))    {
						subProjObj.setConfigurationComplete(subProject.isConfigurationComplete());
					}
				}
			}
		}
		
		// The status is returned as the adapter's raw string and not as the SessionStatus enum, so
		// none of the update or cutover refinements in getSessionStatus apply here.
		subProjObj.setSubProjectStatus(apiAdapter.getSessionCopyStatus(sessionName));
		return subProjObj;
	}
	
	@Override
	public List<VolConfigSummary> getVolConfigSummary(String sessionName) throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// If no subproject in the session's project matches, this new SubProject is used, and
		// without a volume list the result is an empty list.
		SubProject subProjectObj = new SubProject();
		List<VolConfigSummary> volConfigurations = new ArrayList<VolConfigSummary>();
		Project project = new Project();
		String username = "";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if (!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
			}
		}
		if(null != project)
		{
			for(SubProject subprj : project.getSubProjects())
			{
				if(sessionName.equals(subprj.getName())){
					subProjectObj=subprj;
					break;
				}
			}
		}
		if(null != subProjectObj.getVolumeList())
		{	
			for(Volume vol : subProjectObj.getVolumeList())
			{
				VolConfigSummary volConfigObj = new VolConfigSummary();
				volConfigObj.setVolName(vol.getName());
				volConfigObj.setVolSize(vol.getSize());
				volConfigObj.setVolType(vol.getType());
				if(null != subProjectObj.getAggregateVolumeList())
				{	
					// Only the first aggregate mapping whose origin volume equals this volume's
					// name is used. With no match, the summary keeps just the name, size and type.
					for(AggregateVolume aagrvol : subProjectObj.getAggregateVolumeList())
					{
						if(vol.getName().equals(aagrvol.getOriginVolume())){
							
							// Blank aggregate or target names are skipped, so those summary fields
							// stay at whatever VolConfigSummary sets by default.
							if(StringUtils.isNotBlank(aagrvol.getName())){
								volConfigObj.setTargetAggregate(aagrvol.getName());
							}
							if(StringUtils.isNotBlank(aagrvol.getTargetVolume())){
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
	public VolumeSMDetails getVolumeSmDetails(String sessionName,String volumeName) throws TransitionGUIException {
		logger.info("getVolumeSmDetails : Retreive SMDetails for subproject:"+sessionName+", volume:"+volumeName);
		// The SnapMirror details are fetched before the timeout check, so the adapter call runs
		// even when the check then throws.
		GUITransitionSnapmirrorInfo snapmirrorInfo = apiAdapter.getVolumeSmDetails(sessionName,volumeName);
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		// 1024*1024*1024 = 1073741824 fits in an int. Because it is a power of two, every quotient
		// has a terminating decimal, so divide() without a MathContext does not throw for any byte
		// count.
		BigDecimal divider = new BigDecimal (1024 * 1024 * 1024);
		VolumeSMDetails volumeSMDetails = new VolumeSMDetails();
		if (null != snapmirrorInfo) {
			volumeSMDetails.setSourceLocation(snapmirrorInfo.getSourceLocation());
			volumeSMDetails.setDestinationLocation(snapmirrorInfo.getDestinationLocation());
			volumeSMDetails.setRelationshipType(snapmirrorInfo.getRelationshipType());
			volumeSMDetails.setTries(snapmirrorInfo.getTries());
			volumeSMDetails.setTransferSnapshot(snapmirrorInfo.getTransferSnapshot());
			if(snapmirrorInfo.getSnapshotProgress()!=null){
				// Bytes become gigabytes cut down to three decimals. Example: 1610612736 bytes /
				// 1073741824 = 1.5, shown as "1.500g"; 1073741825 bytes gives 1.000000000931…,
				// which FLOOR cuts to "1.000g".
				BigDecimal sizeInGB  = new BigDecimal(snapmirrorInfo.getSnapshotProgress().longValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
				volumeSMDetails.setSnapshotProgress(sizeInGB.toString()+"g");
			}
			if(snapmirrorInfo.getSnapshotCheckpoint()!=null){
				BigDecimal sizeInGB  = new BigDecimal(snapmirrorInfo.getSnapshotCheckpoint().longValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
				volumeSMDetails.setSnapshotCheckpoint(sizeInGB.toString()+"g");
			}
			volumeSMDetails.setNewestSnapshot(snapmirrorInfo.getNewestSnapshot());
			if(snapmirrorInfo.getNewestSnapshotTimestamp()!=null){
				volumeSMDetails.setNewestSnapshotTime(snapmirrorInfo.getNewestSnapshotTimestamp().toString());
			}
			volumeSMDetails.setExportedSnapshot(snapmirrorInfo.getExportedSnapshot());
			if(snapmirrorInfo.getExportedSnapshotTimestamp()!=null){
				volumeSMDetails.setExportedSnapshotTime(snapmirrorInfo.getExportedSnapshotTimestamp().toString());
			}
			volumeSMDetails.setRelationshipId(snapmirrorInfo.getRelationshipId());
			volumeSMDetails.setCurrentTransferPriority(snapmirrorInfo.getCurrentTransferPriority());
			volumeSMDetails.setSourceVolume(snapmirrorInfo.getSourceVolume());
			volumeSMDetails.setCurrentTransferError(snapmirrorInfo.getCurrentTransferError());
			volumeSMDetails.setCurrentTransferType(snapmirrorInfo.getCurrentTransferType());
			volumeSMDetails.setTargetVolume(snapmirrorInfo.getDestinationVolume());
			volumeSMDetails.setHealth(snapmirrorInfo.isHealthy());
			String lagTime=snapmirrorInfo.getLagTime();
			if(lagTime!=null){
			// The lag is held as a numeric string; it is parsed as a long, and a non-numeric value
			// throws NumberFormatException out of this method.
			long lagTimeObj = Long.valueOf(lagTime).longValue();
			volumeSMDetails.setLagTime(apiAdapter.getTimeInHHMMSS(lagTimeObj));
			}
			volumeSMDetails.setLastTransferEndTime(snapmirrorInfo.getLastTransferEndTimestamp());
			if(snapmirrorInfo.getLastTransferSize()!=null){
				BigDecimal sizeInGB  = new BigDecimal(snapmirrorInfo.getLastTransferSize().longValue()).divide(divider).setScale(3, RoundingMode.FLOOR);
				volumeSMDetails.setLastTransferSize(sizeInGB.toString()+"g");
			}
			volumeSMDetails.setLastTransferType(snapmirrorInfo.getLastTransferType());
			volumeSMDetails.setMirrorState(snapmirrorInfo.getMirrorState());
			volumeSMDetails.setRelationshipStatus(snapmirrorInfo.getRelationshipStatus());
			volumeSMDetails.setSchedule(snapmirrorInfo.getSchedule());
			String lastTransferDuration=snapmirrorInfo.getLastTransferDuration();
			if(lastTransferDuration!=null){
			long lastTransDuration = Long.valueOf(lastTransferDuration).longValue();
			volumeSMDetails.setLastTransferDuration(apiAdapter.getTimeInHHMMSS(lastTransDuration));
			}
			volumeSMDetails.setLastTransferError(snapmirrorInfo.getLastTransferError());
			volumeSMDetails.setLastTransferFrom(snapmirrorInfo.getLastTransferFrom());
			volumeSMDetails.setPolicy(snapmirrorInfo.getPolicy());
		}

		return volumeSMDetails;
	}

	@Override
	public void editSessionConfiguration(String sessionName,boolean isEditConfiguration) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		String username = "";
		Project currentProject = new Project();
		boolean isProjectAvailable = false;
		// Every subproject has an associated one, found through ProjectUtil, and both are reset
		// together below.
		String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(sessionName);
		boolean associatedSubProConfCompeted = false;
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if (!username.isEmpty()) {
				// The instanceof test guards the cast, so a missing or foreign attribute under the
				// username leaves currentProject as the new empty Project.
				if(httpSession.getAttribute(username) instanceof Project)	{
					currentProject = (Project)httpSession.getAttribute(username);
					List<SubProject> subProjects = currentProject.getSubProjects();
					for(SubProject subProject : subProjects) {
						if(subProject.getName().equals(associatedSessionName)){
							isProjectAvailable = true;
							associatedSubProConfCompeted = subProject.isConfigurationComplete();
						}
						
						if(subProject.getName().equals(sessionName)){
							// A false edit flag from the caller does not clear one already set on
							// the stored subproject; the stored true is carried forward instead.
							if(!isEditConfiguration){
								isEditConfiguration = subProject.isEditConfiguration();
							}
						}
					}
				}
			}
		}
		// The second pass works on a fresh copy of all stored projects. Both the edited subproject
		// and its associated one get the edit flag, and each match makes its project the current
		// one in the HTTP session.
		List<Project> projects = ProjectUtil.getAllProjects();
		for(Project projectObj : projects)	{
			List<SubProject> subProjects = projectObj.getSubProjects();
			for(SubProject subProject : subProjects) {
				if(subProject.getName().equals(sessionName) ||subProject.getName().equals(associatedSessionName)) {
					subProject.setEditConfiguration(isEditConfiguration);
					if(subProject.getName().equals(sessionName)){
						// Editing a subproject marks it unconfigured both in memory and in the
						// group JSON, and drops its earlier precheck results so that a new
						// precheck is required.
						subProject.setConfigurationComplete(false);
						updatedSessionConfiguresStateInGroupJSON(sessionName, projectObj);
						jobAdapter.removeOldPreCheckResults(subProject.getName());
					}
					// The associated subproject gets back the completion flag it had in the
					// session's project, but only when that project held it. Otherwise it keeps
					// the value loaded from storage.
					if(subProject.getName().equals(associatedSessionName) && isProjectAvailable){
						subProject.setConfigurationComplete(associatedSubProConfCompeted);
					}
					currentProject = projectObj;
					httpSession.setAttribute(TransitionConstant.PROJECT_NAME, projectObj.getName());
					httpSession.setAttribute(username, currentProject);
					// Refreshing the status goes through getSessionStatus, so it also updates that
					// subproject's previous-status cache entry.
					subProject.setStatus(this.getSessionStatus(subProject.getName()));
					apiAdapter.populateSubProjectDetails(subProject.getName(), subProject);
					apiAdapter.setPrimaryInfoInToHttpSession(subProject, httpSession);
					if(subProject.getName().equals(associatedSessionName)){
						// Only the associated subproject's controller info is put into the HTTP
						// session.
						httpSession.setAttribute(TransitionConstant.ATTR_CONTROLLER_INFO_OBJ,subProject.getControllerInfo());
					}
				}		
			}
		}
		if (httpSession.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO) != null) {
			@SuppressWarnings("unchecked")
			Map<String, PrimaryStorageInfo> primaryStorageInfoMap = (Map<String, PrimaryStorageInfo>) httpSession
					.getAttribute(TransitionConstant.ATTR_PRIMARY_STORAGE_INFO);
			Iterator<Map.Entry<String, PrimaryStorageInfo>> primaryStorageInfoMapIterator = primaryStorageInfoMap.entrySet()
					.iterator();
			Map<String, String> sourceToDestMap = new HashMap<String, String>();
			Map<String, String> destToSourceMap = new HashMap<String, String>();
			while (primaryStorageInfoMapIterator.hasNext()) {
				Map.Entry<String, PrimaryStorageInfo> entry = primaryStorageInfoMapIterator.next();
				PrimaryStorageInfo primaryStorageInfo = entry.getValue();
				List<String> sourceVolumes = primaryStorageInfo.getSourceVolumes();
				List<String> destVolumes = primaryStorageInfo.getDestVolumes();
				// Source and destination volumes are paired by list position in both directions.
				// Example: sources [a, b] and destinations [x, y] give a→x, b→y and x→a, y→b. A
				// volume name repeated across storage entries keeps the pairing written last.
				for (int index = 0; index < sourceVolumes.size(); index++) {
					sourceToDestMap.put(sourceVolumes.get(index), destVolumes.get(index));
					destToSourceMap.put(destVolumes.get(index), sourceVolumes.get(index));
				}
			}
			currentProject.setDestToSourceMapVolumeMapping(destToSourceMap);
			currentProject.setSourceToDestVolumeMapping(sourceToDestMap);
		}
		if(currentProject != null){
			httpSession.setAttribute(username, currentProject);
		}
		// The name of the subproject under configuration is set on the same Project object that
		// was just stored in the HTTP session.
		currentProject.setCurrentConfSubProjectName(sessionName);
	}

	/**
	 * Persists the unconfigured state for one session inside the project's group. A group-file
	 * failure is rethrown as a TransitionGUIException carrying the same message.
	 */
	private void updatedSessionConfiguresStateInGroupJSON(String sessionName,Project projectObj) throws TransitionGUIException {
		try {
			groupUtility.updateSessionConfStateInGroup(projectObj.getName(), sessionName,"unconfigured");
		} catch (SessionGroupOperationException sgoException){
			throw new TransitionGUIException(sgoException.getMessage());
		}
	}
	
	
	public void removeOldPreCheckResults(String sessionName) {
		jobAdapter.removeOldPreCheckResults(sessionName);	
		
	}

	@Override
	public boolean isSnapmirrored(String projectName) {
		List<SubProject> subProjects = ProjectUtil.getSubprojects(projectName);
		if (null != subProjects) {
			for (SubProject subProject : subProjects) {
				SessionStatus sessionStatus;
				try {
					sessionStatus = getSessionStatus(subProject.getName());
					// The first subproject whose status is anything but PREPARATION makes the
					// answer true. A null status from an unrecognised string also counts, and
					// subprojects whose status cannot be read are skipped.
					if (sessionStatus != SessionStatus.PREPARATION) {
						return true;
					}
				} catch (TransitionGUIException e) {
					logger.error("isSnapmirrored: Error while retreiving session status" + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	@Override
	public void deleteProject(String projectName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("deleteProject : Delete project "+projectName);
		// Subprojects are read from the group JSON before the group is removed, because once the
		// group is gone they can no longer be found by project name.
		if (ProjectUtil.canDelete(projectName)) {
			for (SubProject subProject : getSubprojects(projectName)) {
				apiAdapter.deleteSession(subProject.getName());
			}
			GroupUtility grpUtl = new GroupUtility();
			try {
				grpUtl.removeGroup(projectName);
			} catch (SessionGroupOperationException e) {
				logger.error("Error while deleting project"+e.getMessage());
				
			}
			// The current project name in the HTTP session is cleared only if it names the project
			// that was just deleted.
			if (null != httpSession.getAttribute(TransitionConstant.PROJECT_NAME)) {
				if (httpSession.getAttribute(TransitionConstant.PROJECT_NAME).toString().equals(projectName)) {
					httpSession.setAttribute(TransitionConstant.PROJECT_NAME,"");
				}
			}
		}
	}

	@Override
	public boolean isClusterConfigured(String sessionName) throws TransitionGUIException {
		  	 // True when a cluster has been added in general or one is configured for this
		  	 // session; both checks always run.
		  	 boolean isClusterAdded=TransitionAdapterUtil.isClusterAdded();
		     boolean isClusterConfiguredForSession = apiAdapter.isClusterConfigured(sessionName);
		     if (isClusterAdded || isClusterConfiguredForSession) 
		    	 return true; 
		     else
		    	 return false;
	}
	
	@Override
	public List<JobResultDetailedInfo> getJobResults(String subProjectName, String type) {
		 TransitionJobAdapter jobAdapter = new TransitionJobAdapter();
		 TransitionOperation equivalentType = null;
		 logger.debug("Fetching job results for subproject : "+subProjectName);
		 // Only "start" and "cutover" are mapped, to START and COMPLETE. Any other type passes a
		 // null operation to getJobID.
		 if(type.equals("start")) {
			 equivalentType = TransitionOperation.START;
		 } else if (type.equals("cutover"))	{
			 equivalentType = TransitionOperation.COMPLETE;
		 }
		 // The results come from the job that getJobID picks, and they are read from the result
		 // map under the key "JobResultDetailInfo".
		 String jobIDObj = getJobID(subProjectName, equivalentType);
		Map<Object, Object> dashPreCheckDetailresults = jobAdapter.getTransitionSessionJobResult(jobIDObj);
		 @SuppressWarnings("unchecked")
		 List<JobResultDetailedInfo> results	= (List<JobResultDetailedInfo>) dashPreCheckDetailresults.get("JobResultDetailInfo");
		 return results;
	}
	
	
	private SessionStatus getCutOverStatus(String sessionName)
	{
		SessionStatus sessionStatus = SessionStatus.CUTOVER;

		// Without a cutover job the plain CUTOVER status is kept. A cutover job in any terminal
		// state, including COMPLETED, while the session still reads CUTOVER is reported as
		// CUTOVER_FAILED.
		String jobId = jobAdapter.getJobID(sessionName, TransitionOperation.COMPLETE);
		if (null == jobId) {
			return sessionStatus;
		}
		try {
			JobInfo.JobStatus status = JobUtil.getJobStatus(jobId);
			if (JobInfo.JobStatus.COMPLETED == status
					|| JobInfo.JobStatus.ABORTED == status
					|| JobInfo.JobStatus.CRASHED == status
					|| JobInfo.JobStatus.REJECTED == status) {
				sessionStatus = SessionStatus.CUTOVER_FAILED;
			}
		} catch (JobDoesNotExistException e) {
			// A job-manager error also leaves the status at CUTOVER, and only a log entry records
			// it.
			logger.error("The job was not created");
		} catch (JobManagerException e) {
			logger.error("Job manager Internal exception");
		}
       
		return sessionStatus;
	}
	
	
	/**
	 * Get Job Id for the operation type
	 * 
	 * @param sessionName
	 * @param operationType
	 * @return
	 */
	private String getJobID(String sessionName, TransitionOperation operationType) {

		String jobID = null;
		try {
			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, operationType);
			// The job taken is the first one in the set's own ordering; an empty set or a job
			// without a unique id gives null.
			if (preCheckJobSet.size() > 0) {
				JobInfo info = preCheckJobSet.first();
				if (info != null && info.getUniqueId() != null) {
					jobID = info.getUniqueId().toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jobID;
	}
	
	
	/**
	 * The body is empty; the call exists only as a round trip from the client.
	 */
	@Override
	public void keepSessionActive() {
	}
	
	@Override
	public boolean hasJob(String sessionName,String operationType) {

		boolean flag = false;
		
		TransitionOperation type = null;
		
		try {
			
			// "start" maps to START and "cutover" to COMPLETE. Any other value leaves the type
			// null, and it is still passed to the lookup.
			if(operationType.equals("start")){
				
				type = TransitionOperation.START;
			}
			else if (operationType.equals("cutover")){
				
				type = TransitionOperation.COMPLETE;
			}
			
			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, type);
			
			// Any job for this session and type makes the answer true; an exception during the
			// lookup is printed and gives false.
			if(!preCheckJobSet.isEmpty()){
				
				flag = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
		
	}

	/**
	 * Returns list of non-added devices for an associated
	 * subproject
	 */
	@Override
	public List<String> getAssociatedSubPrjNonAddedDevices(
			String currentSessionName) throws TransitionGUIException {
		
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		
		// The host checks apply to the associated subproject's session, not to the one passed in.
		String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(currentSessionName);
		CredentialBank credBank = CredentialBankFactory.getCredentialBank();
		List<String> nonAddedHostNames = new ArrayList<String>();
		TransitionSession associatedTransitionSession = null;
		try {
			// A missing associated session is logged and the same exception is rethrown to the
			// client.
			associatedTransitionSession = apiAdapter.getTransitionSession(associatedSessionName);
		} catch (TransitionGUIException e1) {
			logger.error("Associated session of "+currentSessionName+"not found.");
			e1.printStackTrace();
			throw e1;
		}
		if(associatedTransitionSession !=null) {
			String hostName7Mode = null, hostNameCMode = null;
			try {
				if (associatedTransitionSession.getFilerInfo() != null) {
					hostName7Mode = associatedTransitionSession.getFilerInfo().getHostName();
				}
				if (associatedTransitionSession.getClusterInfo() != null) {
					hostNameCMode = associatedTransitionSession.getClusterInfo().getHostName();
				}
			} catch (TransitionSessionException e) {
				logger.error("Host name for session: "+currentSessionName+"not found");
				e.printStackTrace();
				throw new TransitionGUIException(e.getMessage());
			}
			
			// The 7-Mode host is checked before the cluster host, so the list keeps that order.
			// Each non-empty host without stored credentials in the credential bank is added.
			if(hostName7Mode !=null && !StringUtils.isEmpty(hostName7Mode) && !credBank.doesHostHaveCredentials(hostName7Mode)){
				nonAddedHostNames.add(hostName7Mode);
		    }
			if(hostNameCMode !=null && !StringUtils.isEmpty(hostNameCMode) && !credBank.doesHostHaveCredentials(hostNameCMode)){
				nonAddedHostNames.add(hostNameCMode);
			}
		}
		return nonAddedHostNames;
	}

	/**
     * Method to get the Transition Total Migrated Size.
     */
    @Override
    
    public String getTransitionTotalMigrationSize(String sessionName) throws TransitionGUIException {
    	HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getTransitionTotalMigratedSize : Retrieve total migration size for subproject :"+sessionName);
		// The total is passed to the client as the adapter's string, without any unit conversion
		// here.
		String totalMigrationSize = apiAdapter.getTotalMigrationSize(sessionName);
		return totalMigrationSize;
	}
	 
}
