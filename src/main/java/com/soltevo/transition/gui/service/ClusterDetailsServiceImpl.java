/*
 * Serves the GUI's cluster and SVM requests by delegating most work to a ClusterBO and copying
 * cluster choices into the user's Project held in the HTTP session. The Project is stored under a
 * session attribute whose name is the value of the "username" attribute. setClusterInfo and
 * modifyClusterInfo follow the same order: they update the back end through ClusterBO, patch the
 * matching SubProject in the session, then call establishCrissCrossConnection. That last step
 * links the first PRIMARY subproject with the first SECONDARY subproject when both exist. The
 * request comes from setRequest when one was injected, otherwise from the servlet's thread-local
 * request.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.gui.bo.ClusterBO;
import com.soltevo.transition.gui.client.service.ClusterDetailsService;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.ClusterDetails;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.VServerAuditPath;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import com.soltevo.transition.gui.shared.cft.SvmStatusInformation;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation class for {@link ClusterDetailsService} . Service class
 * consists of cluster related details.
 *
 *
 */
public class ClusterDetailsServiceImpl extends AbstractTransitionServiceServlet
        implements ClusterDetailsService {

    private static final long serialVersionUID = -1081697460520257174L;

    private static final Logger logger = LoggerFactory.getLogger(ClusterDetailsServiceImpl.class);

    /**
     * Injected request; while it is null, getRequest falls back to the thread-local request of the
     * current servlet call.
     */
    private transient HttpServletRequest httpServletRequest;

    /**
     * Shared by every call on this servlet instance; methods reassign it from getClusterBO(),
     * which returns this same object once it has been created.
     */
    private ClusterBO clusterBo;

    public void setClusterBO(ClusterBO clusterBo) {
        this.clusterBo = clusterBo;
    }

    /**
     * Creates the ClusterBO on first use and stores it, so later calls reuse one instance until
     * setClusterBO replaces it.
     */
    public ClusterBO getClusterBO() {
        if(null == clusterBo) {
            clusterBo = new ClusterBO();
            return clusterBo;
        }
        return clusterBo;
    }

    @Override
    public SubProject getProjectInfo() {
        // Always returns null.
        return null;
    }

    @Override
    public List<Cluster> getAllCluster() throws TransitionGUIException {
        logger.info("getAllCluster : fetch clusters");
        List<Cluster> clusters = new ArrayList<Cluster>();
        // Copies the list cached under "ClusterKey" into a new list, so adding to or removing from
        // the result does not change the cached list itself.
        clusters.addAll((List<Cluster>) TransitionCache
                .getFromCache("ClusterKey"));
        return clusters;
    }

    @Override
    public List<VServer> getDataVServers(String clusterName,String transitionSessionName) throws TransitionGUIException{
        logger.info("getDataVServers : Retrieve information about all SVMs for cluster- '{}' ",clusterName);
        clusterBo = getClusterBO();
        // Returns the SVM list ClusterBO reports for the named cluster, unchanged.
        return clusterBo.getDataVServers(clusterName);
    }

    @Override
    public List<SvmStatusInformation> getDataVServers(String clusterName) throws TransitionGUIException {
        List<SvmStatusInformation> svms = new ArrayList<SvmStatusInformation>();
        for (VServer vServer : getClusterBO().getDataVServers(clusterName)) {
            SvmStatusInformation svm = new SvmStatusInformation();
            svm.setSvmName(vServer.getvServerName());
            svms.add(svm);
        }
        return svms;
    }

    @Override
    public void setClusterInfo(String transitionSessionName,
            String clusterName, String vServerName) throws TransitionGUIException {

        // The session is taken from the request before the back-end update so the same Project can
        // be patched afterwards.
        final HttpSession httpSession = getRequest().getSession();

        logger.info("setClusterInfo : Set cluster-'{}' and SVM-'{}' ",clusterName,vServerName);
        logger.info(" Subproject: '{}' ",transitionSessionName);

        clusterBo = getClusterBO();

        clusterBo.setClusterInfo(transitionSessionName,clusterName,vServerName);

        // Both flags false: only cluster name, cluster IP and SVM are written, and the
        // subproject's existing configuration data stays as it is.
        updatedVserverDetailsInHttpSession(transitionSessionName,clusterName,vServerName,
                httpSession,false,false);

        // Runs after every cluster choice so the primary and secondary pairing is re-sent with the
        // current subproject data.
        establishCrissCrossConnection();
    }

    /**
     * Sets cluster name, cluster IP resolved through TransitionAdapterUtil, and SVM on each
     * subproject whose name equals transitionSessionName. When clearConfigData is true, the
     * subproject is also unconfigured and its aggregate volume list dropped. When the cluster also
     * changed (isClusterSame false), its LIF infos and schedule name are cleared too. For example,
     * moving to another SVM on the same cluster keeps the LIFs and schedule but clears the
     * aggregate volumes.
     */
    private void updatedVserverDetailsInHttpSession(
            String transitionSessionName, String clusterName,
            String vServerName, final HttpSession httpSession,boolean clearConfigData,boolean isClusterSame)throws TransitionGUIException {

        Project project = null;

        String username = "";

        // The Project is looked up only when the "username" attribute exists and its string form
        // is non-empty; the username itself is the attribute key.
        if(null != httpSession.getAttribute("username")) {
            username =  httpSession.getAttribute("username").toString();
            if(!username.isEmpty()) {
                project =(Project) httpSession.getAttribute(username);
            }
        }
        logger.debug("updatedVserverDetailsInHttpSession :cluster :'{} and SVM : '{} ",clusterName,vServerName);

        List<SubProject> subproject = project.getSubProjects();

        if(subproject != null){
            // Every subproject with a matching name is updated, not just the first.
            for(SubProject subprj :subproject){
                if(transitionSessionName.equals(subprj.getName())){
                    subprj.setClusterName(clusterName);
                    subprj.setClusterIp(TransitionAdapterUtil.getClusterIPAddress(clusterName));
                    subprj.setvServer(vServerName);
                    if(clearConfigData) {
                        ProjectUtil.unconfigureSubproject(project, subprj);
                        subprj.setAggregateVolumeList(null);
                        if(!isClusterSame) {
                            subprj.setLifInfos(null);
                            subprj.setScheduleName(null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void establishCrissCrossConnection() throws TransitionGUIException {

        logger.info("establishCrissCrossConnection : Set SevenModePrimaryStorage informartion and CModeSecondaryStorage information for transition");

        HttpSession httpSession = getRequest().getSession();

        String username = null;

        if(httpSession.getAttribute("username") != null){
            username = httpSession.getAttribute("username").toString();
        }

        // isNotBlank treats a null, empty or whitespace-only username as no user, and in that case
        // nothing is linked.
        if(StringUtils.isNotBlank(username)) {

            username = httpSession.getAttribute("username").toString();
            Project project =(Project)httpSession.getAttribute(username);

            if(null != project) {
                Map<String, List<SubProject>> subprojectMap = project.getSubprojectMap();

                SubProject primarySubproject = null;
                SubProject secondarySubproject = null;

                // Both role lists must be present; only element 0 of each is used.
                if(null != subprojectMap && null != subprojectMap.get("PRIMARY") &&
                        null != subprojectMap.get("SECONDARY")) {
                    primarySubproject = subprojectMap.get("PRIMARY").get(0);
                    secondarySubproject = subprojectMap.get("SECONDARY").get(0);
                }

                if(null != primarySubproject && null != secondarySubproject) {
                    clusterBo = getClusterBO();
                    // Passes the names of the first primary and first secondary subprojects to
                    // ClusterBO, which does the actual linking.
                    clusterBo.establishCrissCrossConnectionforPrimary(primarySubproject.getName(), secondarySubproject.getName());
                }
            }
        }
    }

    @Override
    public void modifyClusterInfo(String transitionSessionName, String clusterName, String vServerName) throws TransitionGUIException {

        HttpSession httpSession = getRequest().getSession();

        logger.info("modifyClusterInfo : Modify cluster and SVM information set for Subproject: '{}'",transitionSessionName);
        logger.info("cluster: '{}' and SVM:'{}'",clusterName,vServerName);

        boolean isClusterSame = false;

        clusterBo = getClusterBO();
        // ClusterBO reports whether the new cluster equals the one set before; that result decides
        // whether LIF and schedule data survive the session update below.
        isClusterSame = clusterBo.modifyClusterInfo(transitionSessionName,clusterName,vServerName);

        // clearConfigData true: a subproject whose cluster or SVM is modified loses its
        // configuration and must be configured again.
        updatedVserverDetailsInHttpSession(transitionSessionName,clusterName,vServerName,
                httpSession,true,isClusterSame);

        establishCrissCrossConnection();
    }

    @Override
    public boolean hasClusterLimitReached(String transitionSessionName,String clusterName) throws TransitionGUIException {

        logger.info("hasClusterLimitReached : has cluster limit reached for cluster- '{}' ",clusterName);

        clusterBo = getClusterBO();
        // ClusterBO takes the cluster name first and the session name second, the reverse of this
        // method's parameters.
        return clusterBo.maxClusterLimitReached(clusterName,transitionSessionName);
    }

    @Override
    public Boolean isLUGTransitionSupported(String clusterIP, String vserver,String originController,String originVfiler) throws TransitionGUIException {

        logger.info("isLUGTransitionSupported : is LUG Transition Supported for cluster- '{}' ",clusterIP);

        Boolean lugTransitionSupported = false;
        clusterBo = getClusterBO();

        // The default false is always overwritten by ClusterBO's answer, which is returned as is.
        lugTransitionSupported = clusterBo.isLUGTransitionSupported(clusterIP,vserver,originController,originVfiler);

        return lugTransitionSupported;
    }

    @Override
    public VServerAuditPath getVServerAuditPath(String subprojectName, String cluster,String vServer) throws TransitionGUIException {

        logger.info("getVServerAuditPath: subproject- '{}' and cluster- '{}'",subprojectName,cluster);

        // Filled in two steps: the transition flag from ClusterBO, then path and description from
        // the subproject's session property; without a property both stay at their defaults.
        VServerAuditPath vServerAuditPath = new VServerAuditPath();

        vServerAuditPath.setAuditConfigToBeTransitioned(
                isAuditConfigToBeTransitioned(subprojectName, cluster, vServer));

        TransitionSessionProperty property = getVServerAuditPath(subprojectName);
        if(null != property) {
            vServerAuditPath.setAuditPath(property.getPropertyValue());
            vServerAuditPath.setAuditPathDescription(property.getDescription());
        }

        return vServerAuditPath;
    }

    private boolean isAuditConfigToBeTransitioned(String subprojectName, String cluster,String vServer) throws TransitionGUIException {

        clusterBo = getClusterBO();
        return clusterBo.isAuditConfigToBeTransitioned(subprojectName,cluster,vServer);
    }

    /**
     * Private overload keyed only by subproject name; Java picks it over the public three-argument
     * method by argument count.
     */
    private TransitionSessionProperty getVServerAuditPath(String subprojectName)throws TransitionGUIException {

        logger.debug("getVServerAuditPath : subproject name-'{} ",subprojectName);

        clusterBo = getClusterBO();
        return clusterBo.getVServerAuditPath(subprojectName);
    }

    @Override
    public void setVServerAuditPath(String subprojectName,String vServerAuditPath) throws TransitionGUIException {


        logger.info("setVServerAuditPath : subproject name- '{}' and SVM audit path- '{}' ",subprojectName,vServerAuditPath);

        clusterBo = getClusterBO();
        // ClusterBO stores the path against the subproject; nothing in the HTTP session changes.
        clusterBo.setVServerAuditPath(subprojectName,vServerAuditPath);
    }

    /**
     * An injected request takes precedence; otherwise the request bound to the current servlet
     * thread is used.
     */
    public HttpServletRequest getRequest() {
        if(null == httpServletRequest) {
            return getThreadLocalRequest();
        } else {
            return httpServletRequest;
        }

    }

    /**
     * Lets a subclass or same-package caller supply the request outside a live servlet call.
     */
    protected void setRequest(final HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    /**
     * The clusters added to the tool, as the project's cluster choice lists them.
     */
    @Override
    public List<ClusterDetails> getAllCluster(String projectName) throws TransitionGUIException {
        // Maps every cached cluster to a ClusterDetails with host name, cluster name and OS as
        // version, and marks each one eligible.
        List<ClusterDetails> clusterDetailsList = new ArrayList<ClusterDetails>();
        for (Cluster cluster : getAllCluster()) {
            ClusterDetails clusterDetails = new ClusterDetails();
            clusterDetails.setClusterHostName(cluster.getHostName());
            clusterDetails.setClusterName(cluster.getClusterName());
            clusterDetails.setClusterVersion(cluster.getOs());
            clusterDetails.setClusterEligible(true);
            clusterDetailsList.add(clusterDetails);
        }
        return clusterDetailsList;
    }
}
