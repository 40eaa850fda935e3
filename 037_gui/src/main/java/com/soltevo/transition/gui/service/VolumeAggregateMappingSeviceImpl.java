/*
 * Serves GWT RPC calls that list a subproject's aggregates and source volumes and record where the
 * user places each volume. The cluster and vserver come from the TransitionSession (getAllNodes,
 * capacity check) or from the SubProject kept in the HTTP session's Project (getAllAggregateList).
 * Aggregates are then read through the shared ZAPI adapter field. Aggregate free space is
 * converted from bytes to GiB with three decimals and compared against the requested volume sizes
 * before any target volume is added. The RPC methods first validate the HTTP session timeout, and
 * the current Project is found under an HTTP session attribute named by the stored username.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.client.service.VolumeAggregateMappingSevice;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Node;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the GWT RPC for volume mapping to aggregate in order to
 * get the details about aggregates and volumes.
 */
public class VolumeAggregateMappingSeviceImpl extends RemoteServiceServlet
		implements VolumeAggregateMappingSevice {
	
	private static final long serialVersionUID = 1753012857309580815L;
	/**
	 * One adapter instance serves every request to this servlet; transient keeps it out of the
	 * servlet's serialized form.
	 */
	private transient TransitionZapiAdapter tza = new TransitionZapiAdapter();
	private static final Logger logger = LoggerFactory
			.getLogger(VolumeAggregateMappingSeviceImpl.class);

	/*
	 * Implementation of the GWT RPC - getAllNodes() This method return the
	 * list of node
	 */
	@Override
	public List<Node> getAllNodes(String sessionName)
			throws TransitionGUIException {
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<Node> nodes = new ArrayList<Node>();
		String cluster = "";
		String vServer = "";

		// A null session name returns an empty list before any session or cluster lookup happens.
		if (null == sessionName) {
			return nodes;
		}
		
		TransitionSession transitionSessionObject = null;
		try {
			transitionSessionObject = TransitionSession
					.getTransitionSession(sessionName);
			// The session holds a cluster name, which is resolved to an IP address because that
			// address is what getAllAggregate is given.
			cluster = TransitionAdapterUtil.getClusterIPAddress(transitionSessionObject.getClusterName());
			vServer = transitionSessionObject.getVserverName();
		} catch (TransitionException e) {
			logger.error("Failed to create transition session object"
					+ sessionName);
			logger.error("Error occured while executing getAllNodes: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		
		// cluster and vServer start as empty strings, so this check also rejects the case where
		// the session lookup never assigned them.
		if (null == cluster || cluster.isEmpty() || null == vServer
				|| vServer.isEmpty())
			TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
					MsgKey.GUI_CLUSTER_EMPTY.localize("")));
		
		logger.info("getAllNodes : Fetch all nodes for cluster:'{}' and vserver:'{}'", cluster, vServer);
		List<AggrAttributes> aggrAttributes = tza.getAllAggregate(cluster,
				vServer);

		// Only a null aggregate list short-circuits; an empty list simply yields no nodes.
		if (null == aggrAttributes) {
			logger.info( "Aggregate is null for cluster : " + cluster
					+ "and vserevr :" + vServer);
			return nodes;
		}

		// 1073741824 is 2^30, so the quotient is in GiB and the exact divide always terminates;
		// e.g. 1000000000 bytes gives 0.931322574615478515625, floored to 0.931.
		BigDecimal divider = new BigDecimal(1073741824.00);
		Iterator<AggrAttributes> iterator;
		iterator = aggrAttributes.iterator();
		Node node = null;
		while (iterator.hasNext()) {
			node = new Node();
			AggrAttributes aggrAttributes2 = iterator.next();
			// Only the first owning node is used as the node name, so each aggregate must report
			// at least one node.
			node.setName(aggrAttributes2.getNodes().get(0));
			node.setAggregate(aggrAttributes2.getAggregateName());
			BigDecimal sizeInGB = new BigDecimal(aggrAttributes2
					.getAggrSpaceAttributes().getSizeAvailable()).divide(
					divider).setScale(3, RoundingMode.FLOOR);
			node.setSizeAvailable(sizeInGB);
			nodes.add(node);
		}
		return nodes;
	}

	/*
	 * Implementation of the GWT RPC - getAllAggregateList() This method return
	 * the list of aggregate names
	 */
	@Override
	public List<String> getAllAggregateList(String sessionName)
			throws TransitionGUIException {
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);

		List<String> aggrstrings = new ArrayList<String>();
		String cluster = "";
		String vServer = "";
		if (null == sessionName) {
			return aggrstrings;
		}

		// Unlike getAllNodes, cluster and vserver here come from the SubProject stored in the HTTP
		// session's Project, not from the TransitionSession.
		SubProject subProjectObj = this.fetchSubproject(sessionName);
		if (null != subProjectObj) {
			cluster = subProjectObj.getClusterIp();
			vServer = subProjectObj.getvServer();
		}
		if (null == cluster || cluster.isEmpty() || null == vServer
				|| vServer.isEmpty())
			TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
					MsgKey.GUI_CLUSTER_EMPTY.localize("")));
		
		logger.info("getAllAggregateList : Fetch all aggregates for cluster:'{}' and vserver: '{}'",
				cluster, vServer);
		List<AggrAttributes> aggrAttributes = tza.getAllAggregate(cluster,
				vServer);

		if (null == aggrAttributes) {
			logger.info( "Aggregate is null for cluster :'{}'  and vserver : '{}'", 
					cluster, vServer);
			return aggrstrings;
		}

		Iterator<AggrAttributes> iterator;
		iterator = aggrAttributes.iterator();
		String aggregateStr = "";
		while (iterator.hasNext()) {
			aggregateStr = "";
			AggrAttributes aggrAttributes2 = iterator.next();			
			aggregateStr = aggrAttributes2.getAggregateName();
			aggrstrings.add(aggregateStr);			
		}
		return aggrstrings;
	}

	/*
	 * Implementation of the GWT RPC - getAllSessionVolume() This method return
	 * the list of volume from the session information present in the transition
	 * session object
	 */
	@Override
	public List<Volume> getAllSessionVolume(String sessionName)
			throws TransitionGUIException {
		
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<Volume> volumeList = new ArrayList<Volume>();

		logger.info("getAllSessionVolume: Fetches all volumes for subproject- '{}' ",
				sessionName);
		try {
			// A failed session lookup is passed to the GUI exception handler; otherwise the
			// freshly built list replaces the empty default.
			volumeList = this.fetchVolumeFromSubproject(sessionName);
		} catch (TransitionSessionException e) {
			logger.error("Error occured while executing getAllSessionVolume: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		return volumeList;

	}

	/*
	 * This method fetches the subproject with the given name from the current
	 * project
	 */
	private SubProject fetchSubproject(String sessionName) throws TransitionGUIException {
		// Returns the first subproject whose name equals sessionName, or null when none matches;
		// sessionName must be non-null because equals is called on it.
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		String username = "";
		Project project = new Project();
		SubProject subProjectObj = null;
		// Without a username attribute, or with an empty one, the loop below runs over a new,
		// empty Project.
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if(!username.isEmpty()){
				project = (Project) httpSession.getAttribute(username);
			}
		}
		List<SubProject> subproject = project.getSubProjects();
		for (SubProject subprj : subproject) {
			if (sessionName.equals(subprj.getName())) {
				subProjectObj = subprj;
				break;
			}
		}
		logger.debug("fetchSubproject: Fetches cluster and vserver from subproject- '{}' ",
				sessionName);
		return subProjectObj;
	}

	/*
	 * This method fetches the volume information from a particular subproject
	 * and returns the volume list with volume name ,junction path, size, target
	 * volume name
	 */
	private List<Volume> fetchVolumeFromSubproject(String sessionName)
			throws TransitionSessionException, TransitionGUIException {

		List<Volume> volumeList = new ArrayList<Volume>();

		TransitionSession session = TransitionSession
				.getTransitionSession(sessionName);

		// The volume map is keyed by 7-mode volume name and gives the chosen C-mode target for
		// that volume.
		Map<String, CmodeVolumeInfo> cModeVolInfo = session.getVolumeMap();
		Set<String> volumeNames = session.get7ModeVolumes();
		String hostName7Mode = session.getHostName7Mode();
		String vFilerName = session.getVfiler();
		for (String volumeName : volumeNames) {
			Volume vol = new Volume();
			vol.setName(volumeName);
			if (null != cModeVolInfo.get(volumeName))
				vol.setTargetVolumeName(cModeVolInfo.get(volumeName)
						.getVolumeName());
			else {
				// With no mapping yet, the target defaults to the source name, e.g. "vol1" maps to
				// target "vol1".
				vol.setTargetVolumeName(volumeName);
			}
			// Each volume costs one adapter call against the 7-mode host and vFiler to read its
			// size.
			vol.setSize(tza.getVolumeSize(volumeName, hostName7Mode, vFilerName));
			vol.setJunctionPath(this.getActualJunctionPath7Mode(volumeName));
			volumeList.add(vol);
		}
		logger.debug("fetchVolumeFromSubproject: Fetches volume from subproject- '{}' ",
				sessionName);
		return volumeList;
	}

	/**
	 * The path is built from the name alone, e.g. "vol1" gives "/vol/vol1"; no session data is
	 * read.
	 */
	public String getActualJunctionPath7Mode(String vol7Mode)
			throws TransitionSessionException {
		String junctionPath = "/vol/" + vol7Mode;
		return junctionPath;
	}

	/**
	 * Implementation of the GWT RPC - setSubprojectInformation() This method
	 * sets the user selected information of the subproject
	 */
	@Override
	public List<AggregateVolume> setSubprojectInformation(
			final String subProjectName,
			final List<AggregateVolume> aggregateVolumeList, String buttonName)
			throws TransitionGUIException {
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);	
		
		String targetVolume = null;
		TransitionSession transitionSessionObject = null;
		List<AggregateVolume> aggrVolsTemp = new ArrayList<AggregateVolume>();
		logger.info("setSubprojectInformation : Set target volume for subproject: '{}' ", subProjectName);
		// A null list leaves everything unchanged and returns the empty list.
		if (null != aggregateVolumeList) {
			// Check if volume placements are possible
			this.checkifAggregateHasEnoughSpace(aggregateVolumeList,
					subProjectName);
			try {
				transitionSessionObject = TransitionSession
						.getTransitionSession(subProjectName);
			} catch (TransitionSessionException e) {
				logger.error("Failed to create transition session object '{}'",subProjectName);
				logger.error("Error occured while executing setSubprojectInformation: '{}' ", 
						e.getLocalizedMessage());
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}

			TransitionAPIAdapter transitionApiAdapterObject = new TransitionAPIAdapter();
			String aggregateName;
			String sevenModeVolume;
			CmodeVolumeInfo currentCmodeVolumeInfo;
			// These two flags are set once before the loop and are not reset per volume, so a
			// value set for one volume carries into the calls for later ones.
			boolean hasVolumeMappingChanged = false;
			String hasTargetVolumeRenamedByUser = "nochange";
			for (AggregateVolume aggrVol : aggregateVolumeList) {
				aggregateName = "";
				targetVolume = null;
				// A blank aggregate name stays "", which skips addTargetVolume below and leaves
				// targetVolume null.
				if ((null != aggrVol.getName()) && !("".equals(aggrVol.getName()))) {
					aggregateName = aggrVol.getName();
				}
				try {
					sevenModeVolume = aggrVol.getOriginVolume();
					if (transitionSessionObject.getVolumeMap().get(sevenModeVolume) != null) {
						currentCmodeVolumeInfo = transitionSessionObject.getVolumeMap()
								.get(sevenModeVolume);
						// An existing mapping whose aggregate or target name differs from the
						// user's choice marks the mapping as changed and records "yes".
						if (!(currentCmodeVolumeInfo.getAggregate()
								.equals(aggregateName))
								|| !(currentCmodeVolumeInfo.getVolumeName()
										.equals(aggrVol.getTargetVolume()))) {
							hasVolumeMappingChanged = true;
							hasTargetVolumeRenamedByUser = "yes";
						}

					}
					if(StringUtils.isNotBlank(aggregateName))
					targetVolume = transitionApiAdapterObject.addTargetVolume(
							transitionSessionObject,
							aggrVol.getOriginVolume(),
							aggrVol.getTargetVolume(), aggregateName,
							buttonName, hasTargetVolumeRenamedByUser);
					// When the adapter returns a name other than the one requested, the entry is
					// updated and added to the returned list, so the caller receives only the
					// entries whose target name the adapter altered; getTargetVolume must be
					// non-null here.
					if (StringUtils.isNotBlank(targetVolume) && !aggrVol.getTargetVolume().equals(targetVolume)) {
						hasTargetVolumeRenamedByUser = "no";
						hasVolumeMappingChanged = true;
						aggrVol.setTargetVolume(targetVolume);
						aggrVolsTemp.add(aggrVol);
					}					
					// On "next" with an adapter-chosen name, the list is not saved into the
					// subproject for this entry.
					if (("next".equalsIgnoreCase(buttonName))
							&& ("no".equalsIgnoreCase(hasTargetVolumeRenamedByUser))) {
						continue;
					} 
					if (null == fetchSubproject(subProjectName)) {
						continue;
					}
					// The whole incoming list, with any renamed targets already applied, is stored
					// on the subproject held in the HTTP session's Project.
					fetchSubproject(subProjectName).setAggregateVolumeList(
							aggregateVolumeList);
					} catch (TransitionSessionException e1) {
						logger.error("Exception while retreiving session '{}' "
								, e1.getMessage());
						logger.error("Error occured while executing setSubprojectInformation: '{}' ", 
								e1.getLocalizedMessage());
						TransitionGUIExceptionHandler.handleTransitionException(e1);
					}
			}

			// Unconfigures the subproject when any mapping changed, except when the button was
			// "next" and the last flag value is "no"; e.g. "save" with a change unconfigures,
			// "next" after an adapter rename does not.
			if (hasVolumeMappingChanged
					&& (!("next".equalsIgnoreCase(buttonName))
					|| !("no".equalsIgnoreCase(hasTargetVolumeRenamedByUser)))) {				
				ProjectUtil.unconfigureSubproject(this.getProject(), fetchSubproject(subProjectName));	
			}
		}
		return aggrVolsTemp;
	}

	/**
	 * This method checks if the volume to aggregate placement is feasible on
	 * the basis of aggregate size and volume size
	 */
	private boolean checkifAggregateHasEnoughSpace(
			List<AggregateVolume> aggregateVolumeList, String sessionName)
			throws TransitionGUIException {
		// Sums requested GiB per aggregate name; each sum uses MathContext(4), which rounds
		// half-up to four significant digits, e.g. 1234.5 + 10 gives 1245, while a single entry
		// keeps its exact size.
		Map<String, BigDecimal> totalVolumeSizePerAggregate = new HashMap<String, BigDecimal>();
		BigDecimal totalVolSize;
		TransitionSession transitionSessionObject = null;
		String cluster = "";
		String vServer = "";

		/* add the size of volume requested for each aggregate */
		for (AggregateVolume aggrVol : aggregateVolumeList) {
			totalVolSize = aggrVol.getSize();
			if (null != totalVolumeSizePerAggregate.get(aggrVol.getName()))
				totalVolSize = totalVolumeSizePerAggregate.get(
						aggrVol.getName()).add(aggrVol.getSize(),
						new MathContext(4));
			totalVolumeSizePerAggregate.put(aggrVol.getName(), totalVolSize);
		}

		// The cluster and vserver are resolved from the TransitionSession the same way as in
		// getAllNodes, so the check reads the same aggregates that getAllNodes lists.
		try {
			transitionSessionObject = TransitionSession
					.getTransitionSession(sessionName);
			cluster = TransitionAdapterUtil.getClusterIPAddress(transitionSessionObject.getClusterName());
			vServer = transitionSessionObject.getVserverName();
		} catch (TransitionException e) {
			logger.error("Failed to create transition session object '{}' "
					, sessionName);
			logger.error("Error occured while executing checkifAggregateHasEnoughSpace: '{}' ", 
					e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		List<AggrAttributes> aggrAttributesList = tza.getAllAggregate(cluster,
				vServer);
		logger.debug("checkifAggregateHasEnoughSpace : Checks if the aggregate has enough space");
		for (Map.Entry<String, BigDecimal> entry : totalVolumeSizePerAggregate
				.entrySet()) {
			String aggregateName = entry.getKey();
			// Linear search by name; an aggregate name absent from the cluster's list is never
			// compared and so is not rejected here.
			for (Iterator<AggrAttributes> iterator = aggrAttributesList
					.iterator(); iterator.hasNext();) {
				AggrAttributes aggrAttributes = iterator.next();
				if (aggrAttributes.getAggregateName().equals(aggregateName)) {
					// Same bytes-to-GiB conversion as getAllNodes, so the comparison uses the
					// figures the user was shown.
					BigDecimal divider = new BigDecimal(1073741824.00);
					BigDecimal spaceAvailable = new BigDecimal(aggrAttributes
							.getAggrSpaceAttributes().getSizeAvailable())
							.divide(divider).setScale(3, RoundingMode.FLOOR);
					BigDecimal spaceRequired = entry.getValue();
					// compareTo returns 1 only when required is strictly greater, so an exact fit
					// passes; e.g. 3.235 required against 3.234 available is rejected.
					if (spaceRequired.compareTo(spaceAvailable) == 1)
						TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
								MsgKey.GUI_AGGR_SPACENOTENOUGH
										.localize(aggregateName, spaceRequired)));
					break;
				}
			}
		}
		// Reaching this point means no aggregate was reported as short of space; the caller
		// ignores the result.
		return true;
	}

	/**
	 * This method returns the current project 
	 * @return Project
	 * @throws TransitionGUIException 
	 */
	public final Project getProject() throws TransitionGUIException {
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getProject : Gets current project from http session");
		String username = "";
		Project project = new Project();
		if (null == httpSession) {
			return project;
		}
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if(!username.isEmpty()){
				project = (Project) httpSession.getAttribute(username);
			}
		}
		return project;
	}
	
}
