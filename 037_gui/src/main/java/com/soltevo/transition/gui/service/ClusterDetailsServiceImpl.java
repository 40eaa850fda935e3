/*
 * Serves the GWT browser client's cluster and vserver requests for a transition subproject,
 * running each call on the servlet thread that carries the client's HTTP session. Most calls check
 * the session timeout first and then delegate to a TransitionAPIAdapter or TransitionZapiAdapter
 * created for that call, usually after turning a cluster name into its IP with
 * TransitionAdapterUtil, so the servlet keeps no state of its own. A subproject's cluster change
 * goes to the adapter first and is then copied into the Project held in the session under the
 * user's name. After that, the primary and secondary subprojects are linked through
 * establishCrissCrossConnection. The audit-path calls read and write only through the adapter.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.gui.client.service.ClusterDetailsService;
import com.soltevo.transition.gui.server.adapter.ITransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.VServerAuditPath;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server side implementation of the RPC service.
 */
public class ClusterDetailsServiceImpl extends RemoteServiceServlet implements
        ClusterDetailsService {

    private static final long serialVersionUID = -1081697460520257174L;
    private final static Logger logger = LoggerFactory.getLogger(ClusterDetailsServiceImpl.class);

    /**
     * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#getProjectInfo()
     */
    @Override
    public SubProject getProjectInfo() {
        return null;
    }

    /**
     * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#getAllCluster()
     */
    @Override
    public List<Cluster> getAllCluster() throws TransitionGUIException {

        // get the http session
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // Each method here that calls validateSessionTimeOut does so before reading the cache,
        // calling an adapter or touching the session Project.
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getAllCluster : fetch clusters");
        // The list comes only from TransitionCache under the key ClusterKey and nothing here
        // fetches clusters, so the result is null until something has stored them there, and also
        // when the cache reports that entry as missing or stale.
        List<Cluster> clusters = null;
        // Get it from Cache.

        clusters = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");

        return clusters;
    }

    /**
     * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#getDataVServers(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public List<VServer> getDataVServers(String clusterName, String transitionSessionName) throws TransitionGUIException {
        // get the http session
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getDataVServers : Fetch all Vserevers for cluster- '{}' ", clusterName);

        TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
        // Only the cluster's IP reaches the adapter; the name the client sends is translated by
        // TransitionAdapterUtil first.
        return transitionZapiAdapter.getDataVServers(TransitionAdapterUtil.getClusterIPAddress(clusterName));
    }

    /**
     * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#setClusterInfo(java.lang.String,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public void setClusterInfo(String transitionSessionName, String clusterName,
            String vServerName) throws TransitionGUIException {
        // get the http session
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("setClusterInfo : Set cluster-'{}' and vserver-'{}' ", clusterName, vServerName);
        logger.info(" Subproject: '{}' ", transitionSessionName);
        // Invoke adapter layer
        ITransitionAPIAdapter transitionSessionObj = new TransitionAPIAdapter();
        // The adapter is updated before the session copy, so if it throws, the session Project
        // keeps its old cluster and no criss-cross connection is attempted.
        transitionSessionObj.setClusterInfo(transitionSessionName, TransitionAdapterUtil.getClusterIPAddress(clusterName), vServerName);
        // Passing false for clearConfigData records only the cluster, its IP and the vserver and
        // leaves the subproject's configuration as it is; isClusterSame is read only when
        // clearing, so its value here has no effect.
        updatedVserverDetailsInHttpSession(transitionSessionName, clusterName, vServerName, httpSession, false, false);
        // once the cluster is set, establish the criss-cross connection
        establishCrissCrossConnection();

    }

    // Updates the cluster details of the matching subproject held in the HTTP session
    private void updatedVserverDetailsInHttpSession(String transitionSessionName, String clusterName,
            String vServerName, HttpSession httpSession, boolean clearConfigData, boolean isClusterSame) throws TransitionGUIException {
        // The Project is the session attribute whose name is the logged-in username; with no
        // username attribute, or an empty one, project stays null.
        Project project = null;
        String username = "";
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }
        logger.debug("updatedVserverDetailsInHttpSession :cluster :'{} and vserver : '{} ", clusterName, vServerName);
        List<SubProject> subproject = project.getSubProjects();
        if (subproject != null) {
            // Every subproject whose name equals the session name is updated, since the loop does
            // not stop at the first match; if none match, nothing in the session changes.
            for (SubProject subprj : subproject) {
                if (transitionSessionName.equals(subprj.getName())) {
                    subprj.setClusterName(clusterName);
                    // The IP is derived again from the cluster name rather than passed in, so it
                    // is the same value the adapter was given.
                    subprj.setClusterIp(TransitionAdapterUtil.getClusterIPAddress(clusterName));
                    subprj.setvServer(vServerName);
                    // Example: modifyClusterInfo with the same cluster passes clearConfigData true
                    // and isClusterSame true, so the subproject is unconfigured and its aggregate
                    // list cleared but its LIF infos and schedule stay; with a different cluster
                    // those two are cleared as well.
                    if (clearConfigData) {
                        //clear all the configuration data
                        ProjectUtil.unconfigureSubproject(project, subprj);
                        subprj.setAggregateVolumeList(null);
                        if (!isClusterSame) { // if cluster is same, there is no need to fetch lif and schedule info
                            subprj.setLifInfos(null);
                            subprj.setScheduleName(null);
                        }

                    }

                }
            }
        }
    }

    /**
     * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#establishCrissCrossConnection()
     */
    @Override
    public void establishCrissCrossConnection() throws TransitionGUIException {
        logger.info("establishCrissCrossConnection : Set SevenModePrimaryStorage informartion and CModeSecondaryStorage information for transition");
        // get the http session
        HttpSession httpSession = this.getThreadLocalRequest().getSession();

        // get the username attribute from http session
        String username = null;
        // This also runs inside setClusterInfo and modifyClusterInfo on the same request thread,
        // so it reads the session they have just updated.
        if (httpSession.getAttribute("username") != null) {
            username = httpSession.getAttribute("username").toString();
        }

        // Invoking transition-api with the username
        if (StringUtils.isNotBlank(username)) {
            username = httpSession.getAttribute("username").toString();
            Project project = (Project) httpSession.getAttribute(username);
            if (null != project) {
                Map<String, List<SubProject>> subprojectMap = project.getSubprojectMap();

                SubProject primarySubproject = null;

                SubProject secondarySubproject = null;
                // Both the PRIMARY and SECONDARY entries must be present; the first subproject in
                // each list is used and any further ones are ignored.
                if (null != subprojectMap && null != subprojectMap.get("PRIMARY")
                        && null != subprojectMap.get("SECONDARY")) {
                    primarySubproject = subprojectMap.get("PRIMARY").get(0);
                    secondarySubproject = subprojectMap.get("SECONDARY").get(0);
                }

                // If any condition fails (blank username, no Project, or a missing role), the
                // method returns without error and no connection is made.
                if (null != primarySubproject && null != secondarySubproject) {
                    TransitionZapiAdapter tza = new TransitionZapiAdapter();
                    // Only the two subproject names are sent, primary first and secondary second.
                    tza.establishCrissCrossConnectionforPrimary(primarySubproject.getName(), secondarySubproject.getName());
                }
            }
        }
    }

    /**
     * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#modifyClusterInfo(java.lang.String,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public void modifyClusterInfo(String transitionSessionName, String clusterName,
            String vServerName) throws TransitionGUIException {
        // get the http session
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("modifyClusterInfo : Modify cluster and vserver information set for Subproject: '{}'", transitionSessionName);
        logger.info("cluster: '{}' and vserver:'{}'", clusterName, vServerName);
        // Invoke adapter layer
        ITransitionAPIAdapter transitionSessionObj = new TransitionAPIAdapter();
        // The adapter reports whether the new cluster is the one already set, and that answer
        // decides below whether LIF and schedule data are kept.
        boolean isClusterSame = transitionSessionObj.modifyClusterInfo(transitionSessionName, TransitionAdapterUtil.getClusterIPAddress(clusterName), vServerName);
        // With clearConfigData true, changing the cluster or vserver drops the subproject's
        // configuration held in the session.
        updatedVserverDetailsInHttpSession(transitionSessionName, clusterName, vServerName, httpSession, true, isClusterSame);
        establishCrissCrossConnection();

    }

    /**
     * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#hasClusterLimitReached(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public boolean hasClusterLimitReached(String transitionSessionName, String clusterName)
            throws TransitionGUIException {
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("hasClusterLimitReached : has cluster limit reached for cluster- '{}' ", clusterName);
        ITransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();
        // The adapter takes the cluster IP first and the session name second, the reverse of this
        // method's parameter order.
        return transitionAPIAdapter.maxClusterLimitReached(TransitionAdapterUtil.getClusterIPAddress(clusterName), transitionSessionName);

    }

    /**
     * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#isLUGTransitionSupported(java.lang.String,
     *      java.lang.String, java.lang.String, java.lang.String)
     */

    @Override
    public Boolean isLUGTransitionSupported(String clusterIP, String vserver,
            String originController, String originVfiler) throws TransitionGUIException {
        // get the http session
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("isLUGTransitionSupported : is LUG Transition Supported for cluster- '{}' ", clusterIP);
        Boolean lugTransitionSupported = false;
        TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
        // This call takes the cluster IP as given, with no name-to-IP translation, and passes the
        // origin controller and vFiler through unchanged.
        lugTransitionSupported = transitionZapiAdapter.isLUGTransitionSupported(clusterIP, vserver, originController, originVfiler);
        return lugTransitionSupported;
    }

    /*
	 * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#getVServerAuditPath(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
    @Override
    public VServerAuditPath getVServerAuditPath(String subprojectName, String cluster, String vServer)
            throws TransitionGUIException {
        {
            // get the http session
            HttpSession httpSession = this.getThreadLocalRequest().getSession();
            ProjectUtil.validateSessionTimeOut(httpSession);
            logger.info("getVServerAuditPath: subproject- '{}' and cluster- '{}'", subprojectName, cluster);

            VServerAuditPath vServerAuditPath = new VServerAuditPath();

            // The flag is always set; the path and description below are set only when the adapter
            // returns a property, otherwise they keep whatever a new VServerAuditPath holds.
            vServerAuditPath.setAuditConfigToBeTransitioned(isAuditConfigToBeTransitioned(subprojectName, cluster, vServer));
            // This resolves to the private one-argument overload, which looks the path up by
            // subproject name alone, independent of cluster and vserver.
            TransitionSessionProperty property = getVServerAuditPath(subprojectName);
            if (null != property) {
                vServerAuditPath.setAuditPath(property.getPropertyValue());
                vServerAuditPath.setAuditPathDescription(property.getDescription());
            }

            return vServerAuditPath;
        }
    }


    private boolean isAuditConfigToBeTransitioned(String subprojectName, String cluster, String vServer) throws TransitionGUIException {
        ITransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
        logger.debug("isAuditConfigToBeTransitioned: subproject name : '{}, cluster : '{} ", subprojectName, cluster);
        // The cluster name is converted to its IP here, so callers pass the name.
        return apiAdapter.isAuditConfigToBeTransitioned(subprojectName, TransitionAdapterUtil.getClusterIPAddress(cluster), vServer);
    }

    private TransitionSessionProperty getVServerAuditPath(String subprojectName) throws TransitionGUIException {
        ITransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
        logger.debug("getVServerAuditPath : subproject name : '{} ", subprojectName);

        return apiAdapter.getVServerAuditPath(subprojectName);
    }

    /*
     * @see com.soltevo.transition.gui.client.service.ClusterDetailsService#setVServerAuditPath(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public void setVServerAuditPath(String subprojectName, String vServerAuditPath) throws TransitionGUIException {

        // get the http session
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("setVServerAuditPath : subproject name- '{}' and vserver audit path- '{}' ", subprojectName, vServerAuditPath);

        ITransitionAPIAdapter apiAdapter = new TransitionAPIAdapter();
        // Only the adapter is updated; the Project held in the session is not changed by this
        // call.
        apiAdapter.setVServerAuditPath(subprojectName, vServerAuditPath);
    }
}
