/*
 * Serves the GWT client's cluster and vserver requests and keeps the user's in-memory Project in
 * step with the back end. Every method except getProjectInfo and establishCrissCrossConnection
 * first checks the HTTP session for timeout. Reads go to TransitionCache or TransitionZapiAdapter.
 * Writes run in a fixed order: persist through TransitionAPIAdapter, mirror the change onto the
 * matching SubProject held in the HttpSession, then link the first two sub-projects. The Project
 * is stored in the session under the string value of the "username" attribute, so the same
 * two-step lookup appears in several methods.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.ClusterDetailsService;
import com.soltevo.transition.gui.server.adapter.ITransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterDetailsServiceImpl extends RemoteServiceServlet implements
		ClusterDetailsService {
	private static final long serialVersionUID = -1081697460520257174L;
	private static final Logger logger = LoggerFactory
			.getLogger(ClusterDetailsServiceImpl.class);
	/**
	 * A single static instance shared by every instance of this servlet; here it is used only to
	 * drop stale pre-check results after a modify.
	 */
	private static final SessionServiceImpl sessionServiceImplObj = new SessionServiceImpl();

	@Override
	public SubProject getProjectInfo() {
		return null;
	}

	@Override
	public List<Cluster> getAllCluster() throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		List<Cluster> clusters = null;
		// No cluster is contacted here, so the client sees whatever list was last put in
		// TransitionCache under CLUSTER_KEY.
		clusters = TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);
		return clusters;
	}

	@Override
	public List<VServer> getDataVServers(String clusterName,
			String transitionSessionName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("getDataVServers : Fetch all Vserevers for cluster-"
				+ clusterName);
		TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
		SubProject transitionSessionObj = null;
		Project project = new Project();
		// The username is both the session attribute value and the key under which that user's
		// Project is stored.
		String username = "";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if (!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
			}
		}

		List<SubProject> subproject = project.getSubProjects();
		for (SubProject subprj : subproject) {
			if (transitionSessionName.equals(subprj.getName())) {
				transitionSessionObj = subprj;
			}
		}

		// The cluster name is turned into an address by TransitionAdapterUtil before the ZAPI
		// adapter is queried for the vservers.
		return transitionZapiAdapter.getDataVServers(
				TransitionAdapterUtil.getClusterIPAddress(clusterName), "", transitionSessionName);
	}

	@Override
	public void setClusterInfo(String transitionSessionName, String clusterName,
			String vServerName) throws TransitionGUIException {

		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("setClusterInfo : Set cluster-" + clusterName
				+ " and vserver-" + vServerName
				+ " information for Subproject " + transitionSessionName);
		ITransitionAPIAdapter transitionSessionObj = new TransitionAPIAdapter();
		// The back end is updated first, so the session copy and the criss-cross link are only
		// touched when this call returns without throwing.
		transitionSessionObj.setClusterInfo(transitionSessionName,
				TransitionAdapterUtil.getClusterIPAddress(clusterName), vServerName);
		updatedVserverDetailsInHttpSession(transitionSessionName, clusterName,
				vServerName, httpSession, false, false);
		establishCrissCrossConnection();
	}

	/**
	 * Sets the cluster name, resolved IP and vserver on every sub-project named
	 * transitionSessionName, then clears data according to the flags. With clearConfigData false
	 * nothing else changes. With true and isClusterSame true only the aggregate volume list is
	 * cleared. With true and false the LIFs and schedule are cleared as well, because they belong
	 * to the old cluster.
	 */
	private void updatedVserverDetailsInHttpSession(
			String transitionSessionName, String clusterName,
			String vServerName, HttpSession httpSession, boolean clearConfigData, boolean isClusterSame) throws TransitionGUIException {
		Project project = null;
		String username = "";
		if (null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if (!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
			}
		}

		List<SubProject> subproject = project.getSubProjects();
		for (SubProject subprj : subproject) {
			if (transitionSessionName.equals(subprj.getName())) {
				subprj.setClusterName(clusterName);
				subprj.setClusterIp(TransitionAdapterUtil.getClusterIPAddress(clusterName));
				subprj.setvServer(vServerName);
				//Clear stale configuration; LIFs and schedule only when the cluster changed
				if (clearConfigData) {
					subprj.setAggregateVolumeList(null);
					if( !isClusterSame )
					{
						subprj.setLifInfos(null);
						subprj.setScheduleName(null);
					}
				}
			}
		}
	}

	@Override
	public void establishCrissCrossConnection() throws TransitionGUIException {
		logger.info("establishCrissCrossConnection : Set SevenModePrimaryStorage informartion and CModeSecondaryStorage information for transition");
		HttpSession httpSession = getThreadLocalRequest().getSession();
		String username = httpSession.getAttribute("username") == null ? null
				: httpSession.getAttribute("username").toString();
		if (StringUtils.isNotBlank(username)) {
			username = httpSession.getAttribute("username").toString();
			Project project = (Project) httpSession.getAttribute(username);
			if (null != project) {

				List<SubProject> subProject = project.getSubProjects();
				if (subProject.size() > 1) {
					TransitionZapiAdapter tza = new TransitionZapiAdapter();
					tza.establishCrissCrossConnectionforPrimary(subProject.get(0).getName(),
							subProject.get(1).getName());
				}
			}
		}

	}

	@Override
	public void modifyClusterInfo(String transitionSessionName, String clusterName,
			String vServerName) throws TransitionGUIException {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		ProjectUtil.validateSessionTimeOut(httpSession);
		logger.info("modifyClusterInfo : Modify cluster and vserver information set for Subproject:"
				+ transitionSessionName
				+ " with cluster:"
				+ clusterName
				+ " vserver:" + vServerName);
		ITransitionAPIAdapter transitionSessionObj = new TransitionAPIAdapter();
		// The adapter reports whether the target cluster is unchanged. That result decides below
		// whether LIFs and schedule survive in the session copy.
		boolean isClusterSame = transitionSessionObj.modifyClusterInfo(transitionSessionName,
				TransitionAdapterUtil.getClusterIPAddress(clusterName), vServerName);
		updatedVserverDetailsInHttpSession(transitionSessionName, clusterName,
				vServerName, httpSession, true, isClusterSame);
		// A changed cluster or vserver makes earlier pre-check results for this sub-project
		// obsolete.
		sessionServiceImplObj.removeOldPreCheckResults(transitionSessionName);
		establishCrissCrossConnection();
	}
}
