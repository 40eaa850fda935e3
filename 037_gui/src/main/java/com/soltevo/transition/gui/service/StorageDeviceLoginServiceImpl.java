package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.StorageDeviceLoginService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides method for login into 7-Mode Controller/Cmode Cluster and
 * handling operations related to login.
 * 
 * 
 */

public class StorageDeviceLoginServiceImpl extends RemoteServiceServlet implements StorageDeviceLoginService {

    private static final long serialVersionUID = 1919254170055224156L;

    private final static Logger logger = LoggerFactory.getLogger(StorageDeviceLoginServiceImpl.class);

    /**
     * Static lists shared by every servlet instance; the cache holds these same list objects.
     */
    private static ArrayList<Controller> controllerList = new ArrayList<Controller>();

    private static ArrayList<Cluster> clusterList = new ArrayList<Cluster>();

    private transient HttpSession httpSession = null;

    TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();

    // sets Controller and Clustre in cache
    static {
        TransitionCache.putInCache("7ModeKey", controllerList);
        TransitionCache.putInCache("ClusterKey", clusterList);
    }

    /**
     * Description: This function used for Controller Login to Cache the
     * Controller and its credentials, for Cluster to cache the cluster and its
     * credentials.
     * 
     * @param hostName Name of the Controller.
     * @param username Login Username.
     * @param password Login Password.
     * @param secondaryController
     * @param smVolume
     * @throws TransitionGUIException -If there is a problem logging.
     */

    @Override
    public void login(String hostName, String username, String password, String secondaryController, String smVolume) throws TransitionGUIException {

        final HttpSession httpSession = getHttpSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("login : Controller login for host: '{}' ", hostName);
        String volume = "";
        logger.debug(" secondaryController- '{} and smVolume- '{} ", secondaryController, smVolume);

        if (StringUtils.isNotBlank(smVolume) && smVolume.contains(":")) {
            // Keeps the text after the first colon. For example, "vs1:vol1" gives "vol1"; for
            // "a:b:c" the rest after "b" is dropped.
            volume = smVolume.split(":")[1];
        }
        // add credentials to Zapi engine
        transitionZapiAdapter.addCredential(hostName, username, password, secondaryController, volume);

        // Get storage type to check if added host is cluster or 7Mode
        String strorageType = transitionZapiAdapter.getStorageSystemType(hostName);

        // Any storage type other than "7Mode" is treated as a cluster.
        if ("7Mode".equals(strorageType)) {

            // if controller is non-existent, add it to transition zapi adapter
            if (null == TransitionAdapterUtil.getController(hostName) && (null != TransitionCache.getFromCache("7ModeKey"))) {
                transitionZapiAdapter.addController(hostName, username, password);

            }

        } else {

            // populate cluster list into cache
            if (null != TransitionCache.getFromCache("ClusterKey")) {

                Cluster cluster = transitionZapiAdapter.getClusterObject(hostName, username, password);
                synchronized (clusterList) {
                    ((ArrayList<Cluster>) TransitionCache.getFromCache("ClusterKey")).add(cluster);
                }

            }

        }
    }

    /**
     * This method used to retrieve HTTPSession properties.
     * 
     * @return httpSession property
     */
    private HttpSession getHttpSession() {
        // In the dev environment the first session is kept for the life of the servlet; otherwise
        // each request's session is used.
        if (VersionServiceImpl.isDevEnvironment()) {
            if (httpSession == null) {
                httpSession = getThreadLocalRequest().getSession();
            }
        } else {
            logger.debug("getHttpSession : Gets HTTP session");
            return getThreadLocalRequest().getSession();
        }
        logger.debug("getHttpSession : Gets HTTP session");
        return httpSession;

    }

    /**
     * Description: This method used to get Controller list for combo box store.
     * 
     * @return sevenModeControllerList which containing ListStore of
     *         controllers.
     * @throws TransitionGUIException -If there is a problem fetching controller
     *             list.
     */
    @Override
    public List<Controller> getSevenModeControllerListStore() throws TransitionGUIException {

        final HttpSession httpSession = getHttpSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getSevenModeControllerListStore:  Gets all the controllers that are added to the OTC server");
        return TransitionAdapterUtil.getAllContollers();
    }

    /**
     * Description: This method used to get Cluster list for combo box store.
     * 
     * @return clusterList containing ListStore of Clusters.
     * @throws TransitionGUIException -If there is a problem fetching cluster.
     */
    @Override
    public List<Cluster> getClusterModeListStore() throws TransitionGUIException {

        final HttpSession httpSession = getHttpSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("getClusterModeListStore : Gets all the cluster nodes that are added to the OTC server");
        // Returns a copy of the shared cached list.
        synchronized (clusterList) {
            ArrayList<Cluster> clusters = (ArrayList<Cluster>) TransitionCache.getFromCache("ClusterKey");
            return null == clusters ? null : new ArrayList<Cluster>(clusters);
        }
    }

    /**
     * Description : This function used to check if controller already logged in
     * or not.
     * 
     * @param hostname Name of the Controller.
     * @return TRUE, if controller is already logged in. FALSE, if controller is
     *         not logged in.
     * @throws TransitionGUIException -If there is a problem checking if
     *             controller is addeded.
     */
    @Override
    public boolean isControllerAdded(String hostname) throws TransitionGUIException {

        final HttpSession httpSession = getHttpSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("isControllerAdded : Checks if contoller is added for hostname - '{}' ", hostname);
        String controllerAddressObj = TransitionAdapterUtil.getControllerAddress(hostname);

        // An empty address means the controller is not known; a null address would also count as
        // added.
        if (!("".equals(controllerAddressObj))) {
            return true;
        }

        return false;
    }

    /**
     * Description : This function used to check if cluster already logged in or
     * not.
     * 
     * @return cModeStatus Cluster mode is already logged in, cModeStatus value
     *         is TRUE. Cluster mode is not logged in, cModeStatus value is
     *         FALSE.
     * @throws TransitionGUIException -If there is a problem checking if
     *             controller is addeded.
     */
    @Override
    public boolean isClusterAdded() throws TransitionGUIException {

        final HttpSession httpSession = getHttpSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("isClusterAdded : Checks if the cluster is added");
        return TransitionAdapterUtil.isClusterAdded();
    }

    /**
     * Description : This function used to delete controller from ontap
     * transition.
     * 
     * @param hostName Name of Controller to be deleted.
     * @throws TransitionGUIException -If there is a problem deleted controller
     *             from Transition.
     */
    @Override
    public void deleteController(String hostName) throws TransitionGUIException {
        final HttpSession httpSession = getHttpSession();
        ProjectUtil.validateSessionTimeOut(httpSession);
        logger.info("deleteController : Delete Controller: '{}' ", hostName);

        String controllerAddress = TransitionAdapterUtil.getControllerAddress(hostName);

        if (StringUtils.isNotBlank(controllerAddress)) {
            Controller controller = TransitionAdapterUtil.getController(hostName);
            if (null != controller && TransitionAdapterUtil.canDeleteController(controller)) {
                // Credentials are removed under every name the controller is known by: address, IP
                // and host name.
                transitionZapiAdapter.removeCredential(controller.getControllerAddress());
                transitionZapiAdapter.removeCredential(controller.getIpAddress());
                transitionZapiAdapter.removeCredential(controller.getHostName());

                ((ArrayList<Controller>) TransitionCache.getFromCache("7ModeKey")).remove(controller);
            }
        } else {
            // If the name is not a known controller, it is tried as a cluster.
            String clusterAddress = TransitionAdapterUtil.getClusterIPAddress(hostName);

            if (StringUtils.isNotBlank(clusterAddress)) {

                Cluster cluster = TransitionAdapterUtil.getCluster(hostName);
                if (null != cluster && TransitionAdapterUtil.canDeleteCluster(cluster)) {

                    transitionZapiAdapter.removeCredential(cluster.getClusterAddress());
                    transitionZapiAdapter.removeCredential(cluster.getIpAddress());
                    synchronized (clusterList) {
                        ((ArrayList<Cluster>) TransitionCache.getFromCache("ClusterKey")).remove(cluster);
                    }
                }

            }
        }

    }

    /**
     * Description: This function set the HTTP session.
     * 
     * @param httpSession HTTP session.
     */

    public void setHttpSession(HttpSession httpSession) {
        // Sets the session used by getHttpSession; outside the dev environment the next request's
        // session replaces it.
        this.httpSession = httpSession;
    }

}
