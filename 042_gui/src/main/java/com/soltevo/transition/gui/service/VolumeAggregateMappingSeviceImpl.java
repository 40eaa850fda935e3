/*
 * Serves the GWT volume-to-aggregate mapping screen. It lists a subproject's aggregates, lists its
 * volumes, and saves the chosen target volume and aggregate for each source volume. Each call
 * first checks the HTTP session for timeout, then finds the subproject by name in the Project
 * stored in the HTTP session under the logged-in username. Aggregate queries use the subproject's
 * cluster IP and vserver, sent through the ZAPI adapter. Saving writes each mapping into the
 * TransitionSession named after the subproject and copies the updated list back onto the session's
 * subproject.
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
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VolumeAggregateMappingSeviceImpl extends
        RemoteServiceServlet implements VolumeAggregateMappingSevice {

	private static final long serialVersionUID = 1753012857309580815L;
	/**
	 * A single adapter per servlet instance, reused by both aggregate queries on every request
	 * this servlet handles.
	 */
	private TransitionZapiAdapter tza = new TransitionZapiAdapter();
	private final Logger logger = LoggerFactory.getLogger(VolumeAggregateMappingSeviceImpl.class);
    /**
     * Static, so all instances of this servlet share one helper; it is used only to clear precheck
     * results when a volume's aggregate changes.
     */
    private static final SessionServiceImpl sessionServiceImplObj = new SessionServiceImpl();
   
    @Override
    public List<Node> getAllNodes(String sessionName) throws TransitionGUIException {
    	
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);

		List<Node> nodes = new ArrayList<Node>();
		String cluster = "";
		String vServer = "";
		// A null name returns an empty list before any lookup, because fetchSubproject calls
		// sessionName.equals and would fail on null.
		if (null == sessionName) {
			return nodes;
		}
		SubProject subProjectObj = fetchSubproject(sessionName);
		// When no subproject matches, cluster and vServer stay "", so the blank check below covers
		// both a missing subproject and missing fields.
		if (null != subProjectObj) {
			cluster = subProjectObj.getClusterIp();
			vServer = subProjectObj.getvServer();
		}
		if (null == cluster || cluster.isEmpty() || null == vServer
				|| vServer.isEmpty()) {
			// The empty-cluster error goes to the GUI exception handler; the adapter call below
			// runs only if that handler returns normally.
			TransitionGUIExceptionHandler
					.handleTransitionException(new TransitionException(
							MsgKey.GUI_CLUSTER_EMPTY.localize("")));
		}
		logger.info("getAllNodes : Fetch all nodes for cluster:" + cluster
				+ " and vserver:" + vServer);
		List<AggrAttributes> aggrAttributes = tza.getAllAggregate(cluster,
				vServer);
		// A null result from the adapter gives the client an empty list, not an error.
		if (null == aggrAttributes) {
			logger.info("Aggregate is null for cluster : " + cluster
					+ "and vserevr :" + vServer);
			return nodes;
		}
		List<String> aggrstrings = new ArrayList<String>();
        String aggregateStr = "";
        // bytes per GiB
        BigDecimal divider = new BigDecimal(1073741824);		
		
		Node node = null;
		for (Iterator<AggrAttributes> iterator = aggrAttributes.iterator(); iterator
				.hasNext();) {
			node = new Node();
			AggrAttributes aggrAttributes2 = (AggrAttributes) iterator.next();
			// The first entry of getNodes() becomes the node name, so every aggregate returned
			// must list at least one node.
			node.setName(aggrAttributes2.getNodes().get(0));
			node.setAggregate(aggrAttributes2.getAggregateName());			
			
			// Available bytes are divided by 2^30 and floored to three decimals. For example,
			// 1610612736 bytes gives 1.500, and 1073741825 bytes gives 1.000. Because the divisor
			// is a power of two, the exact divide always terminates and cannot throw.
			BigDecimal sizeInGB = new BigDecimal(aggrAttributes2.getAggrSpaceAttributes()
					.getSizeAvailable()).divide(divider).setScale(3,RoundingMode.FLOOR);
			
			node.setSizeAvailable(sizeInGB);
			nodes.add(node);
			aggregateStr = aggrAttributes2.getNodes().get(0)+":"+aggrAttributes2.getAggregateName();
            aggrstrings.add(aggregateStr);
		}
		return nodes;   	
    }
    @Override
    public List<String> getAllAggregateList(String sessionName) throws TransitionGUIException {
    	
    	HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);

		List<String> aggrstrings = new ArrayList<String>();
		String cluster = "";
		String vServer = "";
		if (null == sessionName) {
			return aggrstrings;
		}
		SubProject subProjectObj = fetchSubproject(sessionName);
		if (null != subProjectObj) {
			cluster = subProjectObj.getClusterIp();
			vServer = subProjectObj.getvServer();
		}
		if (null == cluster || cluster.isEmpty() || null == vServer
				|| vServer.isEmpty()) {
			TransitionGUIExceptionHandler
					.handleTransitionException(new TransitionException(
							MsgKey.GUI_CLUSTER_EMPTY.localize("")));
		}
		logger.info("getAllAggregateList : Fetch all aggregates for cluster:" + cluster
				+ " and vserver:" + vServer);
		List<AggrAttributes> aggrAttributes = tza.getAllAggregate(cluster,
				vServer);
		if (null == aggrAttributes) {
			logger.info("Aggregate is null for cluster : " + cluster
					+ "and vserevr :" + vServer);
			return aggrstrings;
		}
        String aggregateStr = "";
		
		// Names are added in the adapter's order, and duplicates are kept.
		for (Iterator<AggrAttributes> iterator = aggrAttributes.iterator(); iterator
				.hasNext();) {
			aggregateStr="";
			AggrAttributes aggrAttributes2 = (AggrAttributes) iterator.next();
			aggregateStr=aggrAttributes2.getAggregateName();
            aggrstrings.add(aggregateStr);
		}
		return aggrstrings;   	
    }

	@Override
	public List<Volume> getAllSessionVolume(String sessionName) throws TransitionGUIException {
		// The session check happens here because fetchVolumeFromSubproject does not do it.
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<Volume> volumes = fetchVolumeFromSubproject(sessionName);
        return volumes;
	}

	/**
	 * Returns the first subproject whose name equals sessionName, or null when none matches. If
	 * the request carries no username attribute, an empty Project is searched and the result is
	 * null. Callers must pass a non-null name.
	 */
	private SubProject fetchSubproject(String sessionName) throws TransitionGUIException {
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		Project project = new Project();
		String username = "";
		SubProject subProjectObj=null;
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if(!username.isEmpty()){
				project  =  (Project) httpSession.getAttribute(username);
			}
		}

		List<SubProject> subproject = project.getSubProjects();
		for (SubProject subprj : subproject) {
			if(sessionName.equals(subprj.getName())){
				subProjectObj=subprj;
				break;
			}
		}
		return subProjectObj;
	}

	/**
	 * Returns the volume list of the matching subproject. It returns null when none matches and an
	 * empty list only for a null name. No break is used, so if several subprojects share the name,
	 * the last one wins.
	 */
	private List<Volume> fetchVolumeFromSubproject(String sessionName) {
		List<Volume> volumes=null;
		if(null == sessionName){
			return new ArrayList<Volume>();
		}
		HttpSession httpSession = this.getThreadLocalRequest().getSession();
		Project project = new Project();
		String username = "";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if(!username.isEmpty()){
				project  =  (Project) httpSession.getAttribute(username);
			}
		}

		List<SubProject> subproject = project.getSubProjects();
		for (SubProject subprj : subproject) {
			if(sessionName.equals(subprj.getName())){
				volumes = subprj.getVolumeList();
			}
		}
		return volumes;
	}

	@Override
	public String setSubprojectInformation(SubProject subProject) throws TransitionGUIException {
		HttpSession httpSession = this
				.getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<AggregateVolume> aggrVols = subProject.getAggregateVolumeList();
		StringBuffer errMsg = new StringBuffer("");
		logger.info("setSubprojectInformation : Set target volume for subproject:" + subProject.getName());
		if(null != aggrVols && !aggrVols.isEmpty()){

			TransitionAPIAdapter ta = new TransitionAPIAdapter();
			for(AggregateVolume aggrVol : aggrVols){
				String aggr="";
				// A null or empty aggregate name is passed on as "".
				if(null != aggrVol.getName() && !aggrVol.getName().equals("")){
					aggr = aggrVol.getName();
				}
				try {

					// The session is looked up again for every entry; its name is the subproject's
					// name.
					TransitionSession ts = TransitionSession
							.getTransitionSession(subProject.getName());

					// a changed aggregate invalidates earlier precheck results
					if (ts.getVolumeMap().get(aggrVol.getOriginVolume()) != null
							&& !((CmodeVolumeInfo) ts.getVolumeMap()
									.get(aggrVol.getOriginVolume()))
									.getAggregate().equals(aggr)) {
						sessionServiceImplObj.removeOldPreCheckResults(subProject.getName());
					}

					String targetVolume = ta.addTargetVolume(ts,
							aggrVol.getOriginVolume(),
							aggrVol.getTargetVolume(), aggr);

					// If the request asked for vol_a and the adapter returned vol_b, the message
					// becomes the header, then "<br>vol_a --> vol_b", and the entry's target
					// becomes vol_b. Later renames each append one more "<br>" line.
					if (StringUtils.isNotBlank(targetVolume)
							&& !aggrVol.getTargetVolume().equals(targetVolume)) {
						if (errMsg.length() != 0) {
							errMsg.append("<br>" + aggrVol.getTargetVolume()
									+ " --> " + targetVolume);
						} else {
							errMsg.append("Following volume(s) exist on Vserver, hence will get renamed:<br> ");
							errMsg.append("<br>" + aggrVol.getTargetVolume()
									+ " --> " + targetVolume);
						}
						aggrVol.setTargetVolume(targetVolume);
					}

					// The subproject is found twice because each lookup returns the object held in
					// the HTTP session. Setting the list there is what lets later reads see the
					// renamed targets.
					if (null != fetchSubproject(subProject.getName())) {
						fetchSubproject(subProject.getName())
								.setAggregateVolumeList(aggrVols);
					}
				} catch (TransitionSessionException e1) {
					logger.error("Exception while retreiving session" + e1.getMessage());
					TransitionGUIExceptionHandler.handleTransitionException(e1);
			}
		}

		
	}

		// An empty string tells the caller that no target volume was renamed.
		return errMsg.toString();

}
}
