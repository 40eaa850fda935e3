/*
 * Serves the transition GUI's cluster screens by passing each request to one of two lazily created
 * adapters and mapping the results into GUI-side objects such as VServer, Node, NodePortInfo,
 * Volume and MountPolicyInformation. One adapter queries the cluster (SVMs, ports, aggregates,
 * volume info, existing LIFs). The other reads and writes the per-subproject TransitionSession
 * (cluster choice, volume pairs, LIFs, session properties). Most methods resolve a cluster name to
 * its IP through TransitionAdapterUtil, load the session by subproject name, make the adapter
 * call, and hand checked failures to TransitionGUIExceptionHandler after logging them. The cluster
 * list cached in TransitionCache under "ClusterKey" and the CredentialBank are changed together
 * when clusters are added, deleted or re-checked. Replacing LIFs or changing volume mappings also
 * unconfigures the subproject held in the HTTP session through ProjectUtil.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.Node;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Port;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeMapObj;
import com.soltevo.transition.gui.util.ObjectUtil;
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
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class <code>ClusterBO</code>
 * ClusterBO class is defined for invoking the Cluster Service
 */
public class ClusterBO {

    private static final Logger logger = LoggerFactory.getLogger(ClusterBO.class);

    /**
     *  divider value which is BigDecimal and is of value 1073741824.
     */
    private BigDecimal divider = new BigDecimal(1073741824);

    /**
     * Reference object of {@link TransitionZapiAdapter}
     */
    private transient TransitionZapiAdapter transitionZapiAdapter;

    /**
     * Reference object of {@link TransitionAPIAdapter}
     */
    private transient TransitionAPIAdapter transitionApiAdapter;

    /**
     * userSessionBO
     */
    private UserSessionBO userSessionBO;

    /**
     * Size of the thread pool used when adding LIFs.
     */

    private final int NTHREADS = 20;

    /**
     * sessionBO
     */
    private SessionBO sessionBO;

    /**
     * Getter method for transitionZapiAdapter.
     * @return TransitionZapiAdapter
     */
    public synchronized TransitionZapiAdapter getTransitionZapiAdapter() {

        // Synchronized lazy creation, so concurrent first calls end up sharing one adapter. The
        // getter itself stores the new instance in the field, which is why methods can read
        // transitionZapiAdapter directly after calling it once. A value injected through the
        // setter is returned as long as it is non-null.
        if (null == transitionZapiAdapter) {
            transitionZapiAdapter = new TransitionZapiAdapter();
            return transitionZapiAdapter;
        }
        return transitionZapiAdapter;
    }
    /**
     * Setter method for transitionZapiAdapter.
     * @param transitionZapiAdapter
     */

    public void setTransitionZapiAdapter(final TransitionZapiAdapter transitionZapiAdapter) {
        // Not synchronized, unlike the getter. Setting null makes the next getter call build a
        // fresh adapter.
        this.transitionZapiAdapter = transitionZapiAdapter;
    }
    /**
     * Getter method for sessionBO.
     * @return SessionBO
     */
    public SessionBO getSessionBO() {
        // Lazily creates and keeps the SessionBO. getLifInfoList calls this once per LIF and gets
        // the same instance each time.
        if (null == sessionBO)
        {
            sessionBO = new SessionBO();
        }

        return sessionBO;
    }
    /**
     * Getter method for transitionApiAdapter.
     * @return TransitionAPIAdapter
     */
    public synchronized TransitionAPIAdapter getTransitionApiAdapter() {
        // Same synchronized lazy creation as the other adapter getter; the created instance stays
        // in the field for direct use by later lines.
        if (null == transitionApiAdapter) {
            transitionApiAdapter = new TransitionAPIAdapter();
            return transitionApiAdapter;
        }
        return transitionApiAdapter;
    }
    /**
     * Setter method for sessionBO.
     * @param sessionBO
     */
    public void setSessionBO(SessionBO sessionBO) {
        this.sessionBO = sessionBO;
    }
    /**
     * Setter method for transitionApiAdapter.
     * @param transitionApiAdapter
     */
    public void setTransitionAPIAdapter(TransitionAPIAdapter transitionApiAdapter) {
        // A non-null value set here is what getTransitionApiAdapter returns from then on.
        this.transitionApiAdapter = transitionApiAdapter;
    }
    /**
     * Getter method for userSessionBO.
     * @return UserSessionBO
     */
    public UserSessionBO getUserSessionBO() {
        // When nothing was injected, every call returns a brand-new UserSessionBO without storing
        // it. So two calls in one method, as in addLif or setSubprojectInformation, get different
        // instances, and their instance fields are not shared.
        if(null == userSessionBO)
        {
            return new UserSessionBO();
        }
        return userSessionBO;
    }
    /**
     * Setter method for userSessionBO.
     * @param userSessionBO
     *
     */
    public void setUserSessionBO(final UserSessionBO userSessionBO) {
        this.userSessionBO = userSessionBO;
    }

    /**
     * Gets all the data SVMs in the Cluster
     *
     * @param clusterName Cluster that contains the data SVMs
     *
     * @return list of {@link VServer}
     *
     * @throws TransitionGUIException
     *             if there is error in getDataVServers
     */

    public List<VServer> getDataVServers(final String clusterName) throws TransitionGUIException {

        // The cluster name is resolved to its IP before the adapter query. A null map from the
        // adapter gives an empty list, never null, and the result follows the map's iteration
        // order.
        transitionZapiAdapter = getTransitionZapiAdapter();
        final Map<String, VserverInfo> vServersMap =
                transitionZapiAdapter.getDataVServers(TransitionAdapterUtil.getClusterIPAddress(clusterName));

        final List<VServer> vServers = new ArrayList<VServer>();
        if (null == vServersMap) {
            return vServers;
        }

        final Iterator<Map.Entry<String, VserverInfo>> vServersEntrySetIterator = vServersMap.entrySet().iterator();
        while (vServersEntrySetIterator.hasNext()) {

            final Map.Entry<String, VserverInfo> vServersInfoEntry = vServersEntrySetIterator.next();
            final VserverInfo info = vServersInfoEntry.getValue();

            // Only SVMs whose state is exactly "running" (case-sensitive) and whose type is
            // exactly "data" become VServer entries; every other SVM is only logged. Checking
            // state for null first keeps equals from being called on null.
            final boolean isNonNull = info.getState() != null;
            final boolean isRunning = isNonNull && info.getState().equals("running");
            if (isRunning && info.getVserverType().equals("data")) {

                final VServer vServer = new VServer();

                vServer.setvServerName(info.getVserverName());
                vServer.setStatus(info.getState());
                vServer.setProtocols(CommonUtil.listToString(info.getAllowedProtocols()));

                // Disallow selecting an SVM without root volume
                if (StringUtils.isNotBlank(info.getRootVolume())
                        && (null == info.isRepositoryVserver() || !info.isRepositoryVserver())
                        && TransitionAdapterUtil.isNASEnabled(info)) {
                    // Selectable needs all three: a non-blank root volume, a repository flag that
                    // is null or false, and TransitionAdapterUtil.isNASEnabled accepting the SVM.
                    // For example, a running data SVM with a root volume, a null repository flag
                    // and NAS enabled is selectable.
                    vServer.setSelectable(true);
                } else {
                    vServer.setSelectable(false);
                }

                // These subtype checks run after the rule above and can only clear the flag.
                // Sync-destination and DP-destination SVMs therefore stay in the list but can
                // never be selected.
                if ("sync_destination".equals(info.getVserverSubtype())) {
                    vServer.setSelectable(false);
                }

                if ("dp_destination".equals(info.getVserverSubtype())) {
                    vServer.setSelectable(false);
                }

                vServers.add(vServer);
                logger.info("size: " + vServers.size());
                logger.info("Added SVM : '{}'", info.getVserverName());
            } else {
                logger.info("skipped SVM name: '{}' and type :'{}", info.getVserverName(), info.getVserverType());
            }
        }
        return vServers;
    }
    /**
     * get List, Returns CommaSeperated String value for of the Strings in an List
     *
     * @param protocols List of strings
     *
     * @return String
     *             comma separated string values.
     *
     */
    private String getCommaSeperatedString(final List<String> protocols) {
        // Empty and null entries are skipped, since StringUtils.isEmpty(null) is true. Each kept
        // value is followed by a comma, and the last comma is trimmed. For example, [nfs, "",
        // cifs] builds "nfs,cifs," and returns "nfs,cifs".
        final StringBuilder availableProtocols = new StringBuilder();
        for (final String protocol : protocols) {
            if (!StringUtils.isEmpty(protocol)) {
                availableProtocols.append(protocol);
                availableProtocols.append(",");
            }
        }
        // With no kept values the builder is empty and is returned as "". This guard avoids
        // substring(0, -1) on an empty builder.
        if (StringUtils.isBlank(availableProtocols.toString())) {
            return availableProtocols.toString();
        }
        return availableProtocols.substring(0, availableProtocols.length() - 1);
    }

    /**
     * Returns true if NAS or SAN is enabled on the given SVM
     *
     * @param vServerObj {@link VserverInfo} of the SVM
     *
     * @return boolean true/false
     */
    private boolean isNASOrSANEnabled(final VserverInfo vServerObj) {
        // A null protocol list counts as not enabled. List.contains compares exactly, so only the
        // lowercase names "nfs", "cifs", "fcp" or "iscsi" match, and any one of them is enough.
        final List<String> list = vServerObj.getAllowedProtocols();
        if (list == null) {
            return false;
        }
        if (list.contains("nfs") || list.contains("cifs") || list.contains("fcp") || list.contains("iscsi")) {
            return true;
        }
        return false;
    }

    /**
     * set Cluster Info data in the session.
     *
     * @param transitionSessionName Session Name
     * @param clusterName Cluster name
     * @param vServerName  SVM(Vserver) name
     *
     */
    public void setClusterInfo(String transitionSessionName, String clusterName, String vServerName) throws TransitionGUIException
    {
        // Stores the resolved cluster IP and SVM in the named session. Unlike modifyClusterInfo,
        // this neither clears volume pairs or LIFs nor resets the audit path.
        transitionApiAdapter = getTransitionApiAdapter();
        transitionApiAdapter.setClusterInfo(transitionSessionName, TransitionAdapterUtil.getClusterIPAddress(clusterName), vServerName);
    }
    /**
     *  Modifies cluster data in session.
     *
     * @param transitionSessionName session name for which the cluster info is modified
     * @param clusterName Cluster name
     * @param vServerName SVM(Vserver) name
     *
     * @returns boolean true if the new cluster is the same as the old one, false otherwise.
     *
     */
    public boolean modifyClusterInfo(String transitionSessionName, String clusterName, String vServerName) throws TransitionGUIException
    {
        // Switches a session to another cluster or SVM in a fixed order. First it snapshots the
        // 7-Mode volume names, the old cluster, the old LIFs and the volume map. Then it drops
        // every volume pair and LIF, writes the new cluster, clears the audit save-as path and
        // re-adds the volumes. Taking the snapshot before any change gives rollbackChanges in the
        // catch blocks the earlier volume map and LIF list.
        transitionApiAdapter = getTransitionApiAdapter();
        boolean isClusterSame = false;
        TransitionSession session = null;
        logger.info("modifyClusterInfo : Modifies cluster data in session for subproject : '{}' ", transitionSessionName);
        logger.info("Cluster name :'{}', SVM name : '{}' ", clusterName, vServerName);
        Set<String> volumeNames = null;
        String oldClusterName = null;
        List<ClusterModeLifInformation> oldLifList = null;
        // If this resolution throws, no session state has been touched yet, so leaving it outside
        // the try needs no rollback.
        String clusterIp = TransitionAdapterUtil.getClusterIPAddress(clusterName);
        Map<String, CmodeVolumeInfo> volumeMap = null;
        try {
            session = TransitionSession.getTransitionSession(transitionSessionName);
            volumeNames = transitionApiAdapter.get7ModeVolumes(session);
            oldClusterName = transitionApiAdapter.getClusterInfo(session);
            oldLifList = transitionApiAdapter.getLifInfoList(session);
            volumeMap = session.getVolumeMap();

            for(String vol:volumeNames)
            {
                // Every pair is removed here and the same 7-Mode names are re-added with an empty
                // target after the cluster changes. The volume selection survives, but target
                // mappings made against the old cluster are discarded.
                session.removeVolumePair(vol);
            }

            transitionApiAdapter.removeLifInfoFromSession(session);

            transitionApiAdapter.modifyClusterInfo(session, clusterIp, vServerName);

            // The audit save-as path is reset only when the property exists and has a non-blank
            // value; a missing or blank property is left alone.
            TransitionSessionProperty property = transitionApiAdapter.getProperty(session, SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName());
            if(null != property && StringUtils.isNotBlank(property.getPropertyValue()))
            {
                transitionApiAdapter.resetProperty(session, property.getPropertyName());
            }
            for(String vol:volumeNames)
            {
                transitionApiAdapter.addVolumePair(session, vol, "");
            }
            // Compares, ignoring case, the caller's clusterName with what getClusterInfo returned
            // before the change. On a match, each old LIF is re-added with its address, netmask,
            // gateway, home node and home port. Re-selecting the same cluster therefore keeps its
            // LIFs, while a different cluster starts with none.
            if(oldClusterName.equalsIgnoreCase(clusterName))
            {
                if(oldLifList != null)
                {
                    for(ClusterModeLifInformation lif : oldLifList)
                    {
                        transitionApiAdapter.addLif(session, lif.getIpAddress(), lif.getNetmask(), lif.getDefaultGateway(), 
                                lif.getHomeNode(), lif.getHomePort());
                    }
                }
                isClusterSame = true;
            }
        } catch (TransitionException transitionException) {
            // Both catch blocks restore the pre-change snapshot before reporting. A
            // TransitionException goes to the handler, and a TransitionGUIException is rethrown as
            // is.
            transitionApiAdapter.rollbackChanges(session, volumeMap, oldLifList);
            logger.error("Error occured while executing modifyClusterInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        } catch (TransitionGUIException transitionGUIException) {
            transitionApiAdapter.rollbackChanges(session, volumeMap, oldLifList);
            logger.error("Error occured while executing modifyClusterInfo: '{}' ", transitionGUIException.getLocalizedMessage());
            throw transitionGUIException;
        }
        // True only when the old and new cluster names matched, ignoring case, and neither caught
        // exception occurred.
        return isClusterSame;
    }
    /**
     * Establishes the criss-cross connection for the primary subproject.
     *
     * @param primarySubprojectName
     * @param secondarySubprojectName
     *
     */
    public void establishCrissCrossConnectionforPrimary(String primarySubprojectName, String secondarySubprojectName)
    {
        // A TransitionGUIException from the adapter is printed to standard error and not rethrown.
        // The method returns normally whether or not the adapter succeeded.
        transitionZapiAdapter = getTransitionZapiAdapter();
        try {
            transitionZapiAdapter.establishCrissCrossConnectionforPrimary(primarySubprojectName, secondarySubprojectName);
        } catch (TransitionGUIException e) {
            e.printStackTrace();
        }
    }
    /**
     * Checks if maximum Cluster limit reached or not.
     * @param clusterName Cluster Name
     * @param transitionSessionName
     *
     * @return boolean true/false
     */
    public boolean maxClusterLimitReached(String clusterName, String transitionSessionName) throws TransitionGUIException
    {
        // The adapter receives the resolved cluster IP, not the display name, together with the
        // session name.
        transitionApiAdapter = getTransitionApiAdapter();
        return transitionApiAdapter.maxClusterLimitReached(TransitionAdapterUtil.getClusterIPAddress(clusterName), transitionSessionName);
    }
    /**
     * checks if LUG transition is Supported
     * @param clusterIP Cluster IP address
     * @param vserver SVM(Vserver) Name
     * @param originController SourceController
     * @param originVfiler Source vFiler name
     *
     * @return Boolean true/false
     *              if LUG transition is supported or not.
     */
    public Boolean isLUGTransitionSupported(String clusterIP, String vserver, String originController, String originVfiler) throws TransitionGUIException
    {
        // clusterIP is passed through unchanged, unlike most methods here, so the caller must
        // already supply the address the adapter expects.
        transitionZapiAdapter=getTransitionZapiAdapter();
        return transitionZapiAdapter.isLUGTransitionSupported(clusterIP, vserver, originController, originVfiler);
    }
    /**
     * Checks if Audit configuration is transitioned or not.
     * @param subprojectName subProject Name
     * @param cluster ClusterName
     * @param vServer SVM(Vserver) Name
     *
     * @return boolean true/false
     *          if Audit configuration is transitioned or not.
     */
    public boolean isAuditConfigToBeTransitioned(String subprojectName, String cluster, String vServer) throws TransitionGUIException{
        // The cluster is resolved to its IP before the adapter decides from the subproject,
        // cluster and SVM.
        transitionApiAdapter = getTransitionApiAdapter();
        logger.debug("isAuditConfigToBeTransitioned: subproject name- '{} cluster-'{} ",subprojectName,cluster);
        return transitionApiAdapter.isAuditConfigToBeTransitioned(subprojectName, TransitionAdapterUtil.getClusterIPAddress(cluster), vServer);
    }

    /**
     * Gets Audit configuration file path
     *
     * @param subprojectName  subProject Name
     * @return {@link TransitionSessionProperty}
     *                      holding the Audit configuration file path
     */

    public TransitionSessionProperty getVServerAuditPath(String subprojectName) throws TransitionGUIException{
        // Reads CLUSTER_AUDIT_SAVEAS_PATH, the same property that setVServerAuditPath writes and
        // that modifyClusterInfo resets when the cluster changes.
        transitionApiAdapter = getTransitionApiAdapter();
        logger.debug("getVServerAuditPath : subproject name-'{} ",subprojectName);
        return transitionApiAdapter.getSessionProperty(subprojectName, SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH);
    }
    /**
     * Sets the Audit configuration file path
     *
     * @param subprojectName  subProject Name
     * @param vServerAuditPath audit configuration file path
     */
    public void setVServerAuditPath(final String subprojectName, final String vServerAuditPath) throws TransitionGUIException
    {
        transitionApiAdapter = getTransitionApiAdapter();
        transitionApiAdapter.setSessionProperty(subprojectName, SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH, vServerAuditPath);
    }

    /**
     * Gets the mount volume policy for session
     *
     * @param subprojectName  subProject Name
     * @return {@link TransitionSessionProperty}
     *                    holding the MountVolume policy for the session
     */
    public TransitionSessionProperty getMountPolicyForSession(String subprojectName) throws TransitionGUIException
    {
        // Also used by getAllMountPolicyValues, which compares this property's value with the
        // VolumeMountPolicy values to choose the pre-selected option.
        transitionApiAdapter = getTransitionApiAdapter();
        logger.debug("getMountVolumePolicy : subproject name-'{} ",subprojectName);
        return transitionApiAdapter.getSessionProperty(subprojectName, SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY);
    }

    /**
     * Sets the mount volume policy for the session
     *
     * @param subprojectName  subProject Name
     * @param mountVolumePolicyValue policy value
     */
    public void setMountPolicyForSession(String subprojectName, String mountVolumePolicyValue) throws TransitionGUIException
    {
        // The value is stored as given. A value matching no VolumeMountPolicy leaves every option
        // unselected in getAllMountPolicyValues.
        transitionApiAdapter = getTransitionApiAdapter();
        transitionApiAdapter.setSessionProperty(subprojectName, SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY, mountVolumePolicyValue);
    }
    /**
     * Get all node's info and its port of cluster
     *
     * @param sessionName
     * @return list of {@link NodePortInfo}
     * @throws TransitionGUIException
     */

    public List<NodePortInfo> getCModeNodePortInfo(String sessionName) throws TransitionGUIException {

        // Builds one NodePortInfo per node reported for the session's cluster host, listing only
        // ports that pass the filters below. If the host name cannot be read from the session, the
        // error is only logged and the query goes ahead with an empty controller name.
        final List<NodePortInfo> nodePortInfoList = new ArrayList<NodePortInfo>();
        transitionZapiAdapter = getTransitionZapiAdapter();
        String cModeController="";
        TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(sessionName);
        try {
            cModeController = transitionSession.getHostNameCMode();
        } catch (TransitionSessionException e) {
            logger.error("Error occured while executing getCModeNodePortInfo: '{}' ", e.getLocalizedMessage());
        }

        // The map goes from node name to that node's ports. A null or empty map returns the empty
        // list before any version lookup is made.
        Map<String, List<NetPortInfo>> netPortInfoMap = transitionZapiAdapter.getCModeNodePortInfo(cModeController);

        if (MapUtils.isEmpty(netPortInfoMap)) {
            return nodePortInfoList;
        }
        try {
            // The release check is done once per call and picks which of the two port filters
            // applies to every port.
            OnTapGenericCModeOps cmOps = ObjectUtil.getOntapGenericCModeOpsInstance(cModeController);
            boolean isCmodeSN = StorageSystemVersionUtils.isClusterSNRelease(cmOps.getStorageSystemVersion());

            for (String node : netPortInfoMap.keySet()) {

                NodePortInfo nodePortInfo = new NodePortInfo();
                Map<String, Port> ports = new HashMap<String, Port>();
                for (NetPortInfo netPortInfo : netPortInfoMap.get(node)) {

                    // Ports with a null link status, or one other than "up" in any case, are
                    // skipped.
                    if (netPortInfo != null && (netPortInfo.getLinkStatus() != null && netPortInfo.getLinkStatus().equalsIgnoreCase("Up"))) {
                        // A port in an interface group is listed under the group's name, so e0a
                        // and e0b in group a0a both become a0a.
                        final String portName = StringUtils.isBlank(netPortInfo.getIfgrpPort()) ? netPortInfo.getPort() : netPortInfo.getIfgrpPort();
                        // The first accepted port under a name wins. A port rejected by the filter
                        // is not recorded, so a later port with the same name still gets checked.
                        if (!ports.keySet().contains(portName)) {

                            final Port p = new Port();
                            if (isCmodeSN) {
                                // On releases where isClusterSNRelease is true, only ports whose
                                // role is "data" (any case) qualify.
                                if (netPortInfo.getRole() != null && netPortInfo.getRole().equalsIgnoreCase("data")) {
                                    p.setPortName(portName);
                                    p.setSpeed(netPortInfo.getOperationalSpeed());
                                    ports.put(portName, p);
                                }
                            } else {
                                // Otherwise a port qualifies when its broadcast domain is
                                // non-blank and its IPspace equals the session SVM's IPspace
                                // (case-sensitive). The SVM is fetched from the cluster again for
                                // each candidate port.
                                final String vserverIpSpace = cmOps.fetchVserverInfo(transitionSession.getVserverName()).getIpspace();
                                final String broadcastDomain = netPortInfo.getBroadcastDomain();

                                if (StringUtils.isNotBlank(vserverIpSpace) && StringUtils.isNotBlank(broadcastDomain) && (netPortInfo.getIpspace() != null) && netPortInfo.getIpspace().equals(vserverIpSpace)) {
                                    p.setPortName(portName);
                                    p.setSpeed(netPortInfo.getOperationalSpeed());
                                    ports.put(portName, p);
                                }
                            }
                        }
                    }
                }

                nodePortInfo.setNodeName(node);
                // Ports come out in HashMap order, not the cluster's order. A node with no
                // qualifying port still appears, with an empty list.
                nodePortInfo.setPorts(new ArrayList<Port>(ports.values()));
                nodePortInfoList.add(nodePortInfo);
            }
        } catch (TransitionException transitionException) {
            // A TransitionException from the version or SVM lookup ends the node loop. Nodes
            // already built remain in the list that is returned if the handler does not throw.
            logger.error("Error occured while executing getCModeNodePortInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return nodePortInfoList;
    }

    /**
     * saves the Lif information
     *
     * @param httpSession - {@link HttpSession}
     * @param sessionName session name
     * @param lifInfos lif Information
     * @return empty string for success or error description on failure
     * @throws TransitionGUIException
     * @throws TransitionSessionException
     */

    public String addLif(final HttpSession httpSession, String sessionName, final List<LifInformation> lifInfos) throws TransitionGUIException, TransitionSessionException {
        // Each call creates its own pool of NTHREADS (20) threads, which the finally block below
        // shuts down after the add results are collected.
        final ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
        transitionApiAdapter = getTransitionApiAdapter();
        // The session's current LIFs are read before anything changes. They drive both the change
        // check and the removal step.
        final List<MigratedNetworkAddressInfo> list = getLifInfoList(sessionName);
        final StringBuilder errMsg = new StringBuilder();

        try {
            TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(sessionName);
            logger.info("addLif : set Lif information for subproject:'{}' ", sessionName);

            boolean hasLifListChanged = false;
            // The change check makes two containment passes over all five fields: address,
            // netmask, gateway, home node and home port. With existing {A, B} and new {A}, every
            // new entry is found, but B is missing from the new list, so the list has changed.
            // Duplicates are not counted: existing {A} and new {A, A} count as unchanged.
            for (final LifInformation lifInfo : lifInfos) {
                if (!isExistingLifListContainsNewLifInfo(list, lifInfo)) {
                    hasLifListChanged = true;
                    break;
                }
            }

            if (!hasLifListChanged) {
                for (final MigratedNetworkAddressInfo existingLifInfo : list) {
                    if (!isNewLifListContainsExistingLifInfo(existingLifInfo, lifInfos)) {
                        hasLifListChanged = true;
                        break;
                    }
                }
            }
            if (!hasLifListChanged) {
                logger.info("addLif : New LIF list has not changed from already existing LIF list for session '{}' ", sessionName);
                // Returns "" (success) with nothing written, so resubmitting an identical LIF list
                // neither touches the session nor unconfigures the subproject.
                return "";
            }

            // Every existing LIF is removed before the new ones are added. Afterwards the session
            // holds only the new list, minus any add that failed.
            for (final MigratedNetworkAddressInfo migratedNetwork : list) {
                transitionSession.removeLif(migratedNetwork.getNetworkAddress());
            }

            // The subproject's LIF list is reset to empty and refilled only as adds succeed. A
            // null subproject is handed to the tasks as is.
            final SubProject subProject = getUserSessionBO().fetchSubproject(sessionName, httpSession);
            if (null != subProject) {
                subProject.setLifInfos(new ArrayList<LifInformation>());
            }

            final List<Future<Boolean>> tasks = new ArrayList<Future<Boolean>>();
            try {
                // Each LIF is added by its own task, so up to 20 adds run at once against the same
                // TransitionSession and subproject. The results are then collected in submission
                // order.
                for (final LifInformation lifInfo : lifInfos) {
                    final String ip4Address = lifInfo.getIpv4Address();
                    final Future<Boolean> task = service.submit(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            return transitionApiAdapter.addLifToSession(transitionSession, ip4Address, lifInfo.getNetmask(), lifInfo.getDefaultGateway(),
                                    lifInfo.getHomeNode(), lifInfo.getHomePort(), subProject);
                        }
                    });
                    tasks.add(task);
                }
                // lifCounter advances only when an entry is appended to the subproject, and it
                // selects the LifInformation by its position in lifInfos.
                int lifCounter = 0;
                for (final Future<Boolean> t : tasks) {
                    try {
                        // t.get() blocks until that task finishes and throws its failure. Because
                        // it sits inside the log call, removing this log line would also remove
                        // the wait and the exception handling below.
                        logger.info("addedLif : '{}' added status '{}' ", sessionName, t.get());
                        // Entries are appended only when a session name was given and the
                        // subproject was found.
                        if (StringUtils.isNotBlank(sessionName) && null != subProject) {

                            subProject.getLifInfos().add(lifInfos.get(lifCounter));
                            lifCounter++;
                        }
                        logger.info("addedLif : Session set '{}' ", sessionName);
                    } catch (final InterruptedException e) {
                        // An interrupted wait is only logged, and collection moves on to the next
                        // task.
                        logger.warn(e.getMessage());
                    } catch (ExecutionException exception) {
                        final String exceptionMessage = exception.getMessage();
                        logger.warn(exceptionMessage);
                        logger.error("Error occured while executing addLif: '{}' ", exception.getLocalizedMessage());
                        // The ExecutionException message is the cause's toString, that is class
                        // name, colon, message, and only the text after the first colon is kept.
                        // For example, "com.x.TransitionException: IP in use" becomes " IP in
                        // use". With no colon, indexOf returns -1 and the whole message is kept.
                        TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                                exceptionMessage.substring(exceptionMessage.indexOf(":") + 1)));
                    }
                }
            } catch (TransitionGUIException e) {
                // A TransitionGUIException ends the collection loop, and its message plus "<br>"
                // becomes the returned error text. Tasks not yet collected still run to
                // completion.
                errMsg.append(e.getMessage() + "<br>");
            } finally {
                // shutdown lets already submitted tasks finish and then releases the pool's
                // threads. Without it, each call would leave 20 idle non-daemon threads behind.
                service.shutdown();
            }
            // Reaching here means the early return for an unchanged list was not taken. So the
            // subproject is unconfigured whenever LIFs were replaced, even if some adds failed.
            if (hasLifListChanged) {
                ProjectUtil.unconfigureSubproject(getUserSessionBO().getActiveProjectFromHttpSession(httpSession), subProject);
            }

            logger.info("addedLif : Error message '{}' ", errMsg.toString());
        } catch (TransitionSessionException e) {
            logger.error("Exception while retreiving TransitionSession '{}' ", e.getMessage());
            // A failure to load the session is logged and rethrown unchanged to the caller.
            throw e;
        }

        // An empty string means every add was collected without a TransitionGUIException;
        // otherwise it is the collected error text.
        return errMsg.toString();
    }
    /**
     * Gets list of MigratedNetworkAddressInfo  in the session
     *
     * @param sessionName
     * @return MigratedNetworkAddressInfo
     * @throws TransitionGUIException
     */
    public List<MigratedNetworkAddressInfo> getLifInfoList(String sessionName) throws TransitionGUIException {
        List<MigratedNetworkAddressInfo> lifInfoList = new ArrayList<MigratedNetworkAddressInfo>();
        try {
            // getTransitionApiAdapter() also stores the adapter in the field, which is why
            // transitionApiAdapter can be used directly on the next lines.
            TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(sessionName);
            logger.info("getLifInfoList : Fetches LIF info for subproject :'{}' ", sessionName);
            List<ClusterModeLifInformation> lifList = transitionApiAdapter.getLifInfoList(transitionSession);
            logger.debug("Successfully retrieved LIF list of size '{} for session:'{} ", lifList.size(), sessionName);

            // Each session LIF becomes a MigratedNetworkAddressInfo, with the home node stored as
            // desNode. addLif compares against desNode for exactly this reason.
            for (ClusterModeLifInformation lifInfoObj : lifList) {
                MigratedNetworkAddressInfo lifInfo = new MigratedNetworkAddressInfo();
                lifInfo.setNetworkAddress(lifInfoObj.getIpAddress());
                lifInfo.setDesNode(lifInfoObj.getHomeNode());
                lifInfo.setHomePort(lifInfoObj.getHomePort());
                lifInfo.setDefaultGateway(lifInfoObj.getDefaultGateway());
                lifInfo.setNetmask(lifInfoObj.getNetmask());
                // The status is looked up once per LIF although the session is the same each time,
                // so every entry carries the same state.
                TransitionState subprojectStatus = getSessionBO().getSubprojectStatus(transitionSession);
                lifInfo.setSessionState(subprojectStatus);
                lifInfoList.add(lifInfo);
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occured while executing getLifInfoList: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        // An empty list, not null, comes back when the session has no LIFs or when a handled
        // failure does not throw.
        return lifInfoList;
    }
    /**
     * Validates if the IP  exists on CMode
     *
     * @param lifInfos List of LifInformation
     * @param transitionSession TransitionSession object
     * @throws TransitionSessionException
     * @throws TransitionGUIException
     */
    private void validateIPExistsOnCMode(List<LifInformation> lifInfos, TransitionSession transitionSession)
            throws TransitionSessionException, TransitionGUIException {
        // A null list is a no-op. The cluster LIF map is refreshed once and reused for every
        // address in the list.
        if (lifInfos != null) {
            logger.debug("validateIPExistsOnCMode : Validate IP on CMode");
            transitionZapiAdapter = getTransitionZapiAdapter();
            Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap = null;
            // Refresh cluster lifs
            try {
                refreshedClusterLifInfoMap = transitionZapiAdapter.refreshAndFetchClusterLifInfoMap(transitionSession);
            } catch (TransitionException e) {
                logger.error("Error occured while executing validateIPExistsOnCMode: '{}' ", e.getLocalizedMessage());
                // If the refresh fails and the handler returns, the map stays null and is still
                // passed to each per-address check.
                TransitionGUIExceptionHandler.handleTransitionException(e);

            }
            for (LifInformation infInformation : lifInfos) {
                verify7ModeIPExistsOnCMode(refreshedClusterLifInfoMap, infInformation, transitionSession);
            }
        }
    }

    /**
     * Verifies if 7-mode IP exists on cluster
     *
     * @param refreshedClusterLifInfoMap Map containing the new cluster Lif's
     * @param infInformation Lif Information for a particular IP address
     * @param transitionSession TransitionSession object
     * @throws TransitionSessionException
     * @throws TransitionGUIException
     */
    private void verify7ModeIPExistsOnCMode(Map<String, NetInterfaceInfo> refreshedClusterLifInfoMap,
            LifInformation infInformation, TransitionSession transitionSession)
                    throws TransitionSessionException, TransitionGUIException {
        // Assigns the field so the adapter is available even when this is called on its own.
        transitionZapiAdapter =  getTransitionZapiAdapter();
        if (infInformation != null) {
            String ip4Address = infInformation.getIpv4Address();
            logger.debug("verify7ModeIPExistsOnCMode : Verify 7 mode IP :'{}' on CMode", ip4Address);

            // Null LifInformation and null or empty addresses are skipped without any cluster
            // query.
            if ((null != ip4Address) && !(StringUtils.isEmpty(ip4Address))) {
                // The address is looked up in the refreshed map for the session's cluster host. A
                // hit is reported with the localized GUI_IP_ALREADY_EXISTS message naming that
                // address.
                if (transitionZapiAdapter.ipExitsOnCMode(refreshedClusterLifInfoMap,
                        transitionSession.getClusterInfo().getHostName(), ip4Address)) {
                    final String errorString = MsgKey.GUI_IP_ALREADY_EXISTS.localize(ip4Address);
                    logger.error(errorString);
                    TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(errorString));
                }
            }
        }
    }
    /**
     * checks  the Lif list contains Existing LifInfo
     *
     * @param migratedNetwork Lif information  of a migrated network
     * @param lifInfos List of Lifinformation
     * @return boolean - true/false
     *              true - If LifInformation list contains Lif info
     *              false - If LifInformation list doesn't contain Lif info.
     *
     */
    private boolean isNewLifListContainsExistingLifInfo(final MigratedNetworkAddressInfo migratedNetwork, final List<LifInformation> lifInfos) {
        // A match needs all five fields equal. A null field on the new entry never matches, even
        // when the existing field is also null. Returns at the first match, and an empty lifInfos
        // gives false.
        for (final LifInformation lifInfo : lifInfos) {
            if ((lifInfo.getDefaultGateway() != null) && lifInfo.getDefaultGateway().equals(migratedNetwork.getDefaultGateway())
                    && (lifInfo.getHomeNode() != null) && lifInfo.getHomeNode().equals(migratedNetwork.getDesNode()) && (lifInfo.getHomePort() != null)
                    && lifInfo.getHomePort().equals(migratedNetwork.getHomePort()) && (lifInfo.getNetmask() != null)
                    && lifInfo.getNetmask().equals(migratedNetwork.getNetmask()) && (lifInfo.getIpv4Address() != null)
                    && lifInfo.getIpv4Address().equals(migratedNetwork.getNetworkAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * checks  existing LifList contains new LifInfo
     *
     * @param list List of migrated network address information
     * @param lifInfo  Lif information
     * @return boolean - true/false
     *              true - If list contains the required Lif information
     *              false - If list doesn't contain the required Lif information.
     *
     */
    private boolean isExistingLifListContainsNewLifInfo(List<MigratedNetworkAddressInfo> list, LifInformation lifInfo) {

        // Mirror of the check above, with the null checks on the existing side. Together the two
        // tell addLif whether both lists hold the same LIFs, ignoring order and duplicates.
        for (final MigratedNetworkAddressInfo migratedNetwork : list) {
            if ((migratedNetwork.getDefaultGateway() != null) && migratedNetwork.getDefaultGateway().equals(lifInfo.getDefaultGateway())
                    && (migratedNetwork.getDesNode() != null) && migratedNetwork.getDesNode().equals(lifInfo.getHomeNode())
                    && (migratedNetwork.getHomePort() != null) && migratedNetwork.getHomePort().equals(lifInfo.getHomePort())
                    && (migratedNetwork.getNetmask() != null) && migratedNetwork.getNetmask().equals(lifInfo.getNetmask())
                    && (migratedNetwork.getNetworkAddress() != null) && migratedNetwork.getNetworkAddress().equals(lifInfo.getIpv4Address())) {
                return true;
            }
        }
        return false;
    }
    /**
     * add Credential for Host
     *
     * @param hostName cluster Name
     * @param username  UserName
     * @param password  Password
     * @param requiredHost
     * @param volume
     */
    public void addCredential(   String hostName, final String username, final String password, String requiredHost, final String volume) throws TransitionGUIException
    {
        // The steps run in a fixed order: validate and store credentials under hostName, clear the
        // ObjectUtil object map, check for a cluster-management address, fetch the cluster, store
        // credentials under its IP, check any required host, validate the version, and refresh the
        // cache.
        logger.info("Adding credential for host : '{}'", hostName);
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        // Both requiredHost and volume non-blank mark a secondary controller addition. This only
        // produces an error log below and does not stop the method.
        boolean isSecondaryControllerAddition = StringUtils.isNotBlank(requiredHost) && StringUtils.isNotBlank(volume);

        try
        {
            credBank.validateHost(hostName, username, password);
            credBank.addCredentials(hostName, username, password);
            ObjectUtil.clearObjMap();
            if(isSecondaryControllerAddition)
            {
                logger.error("Cluster cannot be specified for SnapMirror relation" + hostName);
            }

            // Must be assigned before validateClusterManagementIpExistance, which reads
            // transitionZapiAdapter directly.
            transitionZapiAdapter = getTransitionZapiAdapter();
            validateClusterManagementIpExistance(hostName, username, password);
            Cluster cluster = transitionZapiAdapter.getCluster(hostName, username, password);
            if(null != cluster)
            {
                logger.debug("Adding Cluster IP into credential bank , controller ip : '{}", cluster.getIpAddress());
                // The same credentials are stored under the cluster's IP as well, so the bank
                // holds them under both the given host name and that IP. deleteCluster removes
                // both keys.
                credBank.addCredentials(cluster.getIpAddress(), username, password);
            }

            if(StringUtils.isNotBlank(requiredHost))
            {
                // The required-host check runs only when a required host is given.
                validateRequiredClusterAddedInCrashRecovery(transitionZapiAdapter, requiredHost, cluster, username, password);
            }

            if(TransitionAdapterUtil.hasCluster(cluster))
            {
            }

            // The version check runs after the credentials are already stored under both keys.
            transitionZapiAdapter.validateOntapVersion(hostName);
            // If a cluster list is cached, the entry for this cluster is found by its IP, removed,
            // and replaced by a freshly built object from addClusterToCache. Re-adding a host
            // therefore replaces its entry instead of duplicating it. If the cluster was not
            // cached yet, remove does nothing and the new object is simply appended.
            if(null != TransitionCache.getFromCache("ClusterKey"))
            {
                // The same cluster may already be cached under its IP address, so replace the cached entry
                cluster = getTransitionZapiAdapter().getCluster(hostName, username, password);
                cluster = TransitionAdapterUtil.getClusterObject(cluster.getIpAddress());
                ((List<Cluster>) TransitionCache.getFromCache("ClusterKey")).remove(cluster);
                addClusterToCache(hostName, username, password);
            }
        }
        catch(final TransitionException transitionException)
        {
            logger.error("Error occured while executing isSecondaryControllerAddition: '{}'  ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }

        logger.debug("successfully  added credential for host : '{}'", hostName);
    }

    /**
     * set Cluster Status
     *
     *
     */
    public void setClusterObjStatus() {

        // Recomputes the status text of every cached cluster. The cached list itself is the lock
        // for the loop, so other code synchronizing on it waits until all statuses are set.
        final CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        final List<Cluster> clusters =  (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        String clustername ="";
        if (null != clusters) {

            synchronized (clusters) {
                for (final Cluster cluster : clusters) {
                    clustername = cluster.getClusterAddress();
                    if (StringUtils.isEmpty(clustername)) {
                        clustername = cluster.getHostName();
                    }
                    try {
                        // The status becomes "Credentials mismatch" only when the cluster IP has
                        // an entry in the bank and validateAuthorization rejects the stored user
                        // and password. A null IP, or one absent from the bank, gives an empty
                        // status.
                        if ((cluster.getIpAddress() != null) && credBank.getBank().containsKey(cluster.getIpAddress())
                                && !credBank.validateAuthorization(cluster.getIpAddress(), cluster.getUserName(), cluster.getPassword())) {
                            cluster.setStatus("Credentials mismatch");
                        } else {
                            cluster.setStatus("");
                        }
                    } catch (CredentialBankException e) {
                        // A CredentialBankException whose message is exactly the
                        // invalid-credentials text for this IP shows as the same mismatch status;
                        // any other message is shown verbatim. Because the match is on the exact
                        // string, changing that text elsewhere would send it to the verbatim
                        // branch.
                        if (e.getMessage().equals("Credentials provided for host '"+cluster.getIpAddress()+"' are invalid.")) {
                            cluster.setStatus("Credentials mismatch");
                        } else {
                            cluster.setStatus(e.getMessage());
                        }
                    }
                }
            }
        }
    }
    /**
     * validate Cluster Management Ip Existance in the Host
     * @param hostName Host name
     * @param username User name
     * @param password Password
     */
    private void validateClusterManagementIpExistance(String hostName, String username, String password)
            throws TransitionGUIException {
        // Reads the field directly, so callers must have set transitionZapiAdapter first. A blank
        // IP means no cluster-management LIF was found and is reported with
        // GUI_CLUSTER_MGMTIPNOTFOUND for the host.
        String clusterIp = transitionZapiAdapter.getClusterIpAddress(hostName , username ,password);
        if(StringUtils.isBlank(clusterIp))
        {
            logger.error("No cluster-management LIF found on cluster" + hostName);
            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_CLUSTER_MGMTIPNOTFOUND.localize(hostName)));
        }
    }
    /**
     * Validate Required Cluster Added In CrashRecovery.
     * @param transitionZapiAdapter TransitionZapiAdapter instance
     * @param requiredHost Host name
     * @param cluster Cluster object
     * @param username Cluster userName
     * @param password Cluster password
     */
    private void validateRequiredClusterAddedInCrashRecovery(TransitionZapiAdapter transitionZapiAdapter, String requiredHost,
            Cluster cluster, String username, String password) throws TransitionGUIException {
        final String hostName = cluster.getClusterAddress();
        logger.info("Validate when Cluster is added in crash : requiredHost : '{}' : hostName : '{}'", requiredHost , hostName);

        if (!requiredHost.equals(hostName) && !requiredHost.equals(cluster.getHostName())
                && !requiredHost
                .equals(cluster.getIpAddress()))
        {
            // On a mismatch, if hasCluster reports the cluster, GUI_HOST_INVALID is raised.
            // Otherwise the cluster is version-checked and cached first, then
            // GUI_HOST_ADDED_INVALID is raised, so it stays listed although it is not the
            // session's required host.
            if (TransitionAdapterUtil.hasCluster(cluster)) {
                logger.error("Host does not match required host for session. Please add again" + hostName);
                TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_HOST_INVALID.localize()));
            }
            else
            {
                transitionZapiAdapter.validateOntapVersion(hostName);

                logger.debug("Adding Cluster in crash recovery mode : hostName : '{}'", hostName);
                addClusterToCache(hostName, username, password);
                logger.error("Host added successfully, but it does not match required host for session. Please add again " +hostName);
                TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_HOST_ADDED_INVALID.localize()));
            }
        }
    }

    /**
     * adds Cluster to cache, clusterName is passed as hostname.
     *
     * @param hostName cluster Name
     * @param username  UserName
     * @param password  Password
     */
    public void addClusterToCache(String hostName, String username, String password)throws TransitionGUIException
    {
        // A no-op when the cluster list was never cached. Entries are appended without a duplicate
        // check, which is why addCredential removes the old entry before calling this.
        transitionZapiAdapter = getTransitionZapiAdapter();
        final List<Cluster> clusterCache = (List<Cluster>) TransitionCache.getFromCache("ClusterKey");
        if(clusterCache != null)
        {
            clusterCache.add(transitionZapiAdapter.getClusterObject(hostName, username, password));
        }
    }
    /**
     * delete Cluster, if it can be deleted, along with its credentials and cached details.
     *
     * @param hostName cluster Name
     */
    public void deleteCluster(String hostName) throws TransitionGUIException {

        logger.info("delete Cluster : Delete Cluster: '{}' ", hostName);
        transitionZapiAdapter = getTransitionZapiAdapter();
        // Nothing happens unless the name resolves to a non-blank address, a cached Cluster exists
        // and canDeleteCluster allows removing it.
        String clusterAddress = TransitionAdapterUtil.getClusterIPAddress(hostName);

        if(StringUtils.isNotBlank(clusterAddress))
        {
            Cluster cluster = TransitionAdapterUtil.getCluster(hostName);
            if(null != cluster && TransitionAdapterUtil.canDeleteCluster(cluster))
            {
                // Credentials are removed under both keys that addCredential stores: the cluster
                // address and its IP.
                transitionZapiAdapter.removeCredential(cluster.getClusterAddress());
                transitionZapiAdapter.removeCredential(cluster.getIpAddress());

                ((List<Cluster>) TransitionCache.getFromCache("ClusterKey")).remove(cluster);
                // The system-details entry to remove is identified by the cluster's host name and
                // IP.
                SystemDetails systemDetails = new SystemDetails();
                systemDetails.setSystemName(cluster.getHostName());
                systemDetails.setSystemAddress(cluster.getIpAddress());
                TransitionAdapterUtil.removeSystemDetailsFromCache(systemDetails);
            }
        }
    }
    /**
     * Gets the All Nodes and Volume Information.
     *
     * @param sessionName  the Session Name
     *
     * @return volume map Object
     *
     * @throws TransitionGUIException
     *             if there is error in getting All Nodes And Volume
     */
    public VolumeMapObj getAllNodesAndVolumes(String sessionName) throws TransitionGUIException
    {
        // A null session name returns an empty VolumeMapObj with neither nodes nor volumes set.
        final VolumeMapObj mapObj = new VolumeMapObj();
        final List<Node> nodes = new ArrayList<Node>();
        String cluster = "";
        String vServer ="";

        if (null == sessionName) {
            return mapObj;
        }
        TransitionSession session = null;
        try {
            session = getTransitionApiAdapter().getTransitionSession(sessionName);
            // The session's cluster name is resolved to an IP and the SVM name is read. Both must
            // be non-empty or GUI_CLUSTER_EMPTY is reported below.
            cluster = TransitionAdapterUtil.getClusterIPAddress(session.getClusterName());
            vServer = session.getVserverName();
        } catch (TransitionException e) {
            logger.error("Failed to create transition session object" +sessionName);
            logger.error("Error occured while executing getAllNodes: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        if (null == cluster || cluster.isEmpty() || null == vServer || vServer.isEmpty() )
        {
            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                    MsgKey.GUI_CLUSTER_EMPTY.localize("")));
        }

        logger.info("getAllNodes : Retrieving information about all nodes in the cluster:'{}' and SVM:'{}'", cluster, vServer);

        // A null aggregate list leaves the node list empty, but volumes are still loaded
        // afterwards.
        final List<AggrAttributes> aggrAttributes = getTransitionZapiAdapter().getAllAggregate(cluster,vServer);

        if (null != aggrAttributes)
        {
            logger.info("Aggregate is null for cluster : "+ cluster + "and SVM :" + vServer);
            // This local shadows the field with the same value, 2^30. Because the divisor is a
            // power of two, divide without a MathContext always has an exact decimal result, which
            // is then floored to 3 decimals. For example, 1610612736 gives 1.5, stored as 1.500,
            // and 1000 gives 0.000.
            final BigDecimal divider = new BigDecimal(1073741824);
            Node node = null;

            for (final Iterator<AggrAttributes> iterator = aggrAttributes.iterator(); iterator.hasNext();){
                node = new Node();
                final AggrAttributes aggrAttributes2 = iterator.next();
                // One Node is made per aggregate and named after the first entry in the
                // aggregate's node list, so a node owning several aggregates appears several
                // times.
                node.setName(aggrAttributes2.getNodes().get(0));
                node.setAggregate(aggrAttributes2.getAggregateName());
                final BigDecimal sizeInGB = new BigDecimal(aggrAttributes2.getAggrSpaceAttributes().getSizeAvailable())
                        .divide(divider).setScale(3, RoundingMode.FLOOR);
                node.setSizeAvailable(sizeInGB);
                nodes.add(node);
            }
        }
        mapObj.setNodes(nodes);
        try {
            // Volumes are built from the session's 7-Mode volume names, their cluster mapping, and
            // the 7-Mode host and vFiler, the same way fetchVolumeFromSubproject does it.
            Map<String, CmodeVolumeInfo> cModeVolInfo = session.getVolumeMap();
            Set<String> volumeNames = session.get7ModeVolumes();
            String hostName7Mode = session.getHostName7Mode();
            String vFilerName = session.getVfiler();
            logger.debug(
                    "fetchVolumeFromSubproject: Fetches volume from subproject- '{}' ",
                    sessionName);
            mapObj.setVolumes(getTransitionZapiAdapter().getVolumeFromVolumeInfo(volumeNames, cModeVolInfo, hostName7Mode, vFilerName));
        } catch (TransitionException e) {
            logger.error("Failed to create transition session object" + sessionName);
            logger.error("Error occured while executing getAllNodes: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        return mapObj;
    }


    /**
     * Gets the All Nodes Information.
     *
     * @param sessionName  the Session Name
     *
     * @return list of node
     *
     * @throws TransitionGUIException
     *             if there is error in getting All Nodes
     */
    public List<Node> getAllNodes(String sessionName) throws TransitionGUIException
    {
        // Same node list as getAllNodesAndVolumes without the volumes. A null session name or a
        // null aggregate list returns the empty list.
        final List<Node> nodes = new ArrayList<Node>();
        String cluster = "";
        String vServer ="";

        if (null == sessionName) {
            return nodes;
        }
        TransitionSession session = null;
        try {
            session = getTransitionApiAdapter().getTransitionSession(sessionName);
            cluster = TransitionAdapterUtil.getClusterIPAddress(session.getClusterName());
            vServer = session.getVserverName();
        } catch (TransitionException e) {
            logger.error("Failed to create transition session object" +sessionName);
            logger.error("Error occured while executing getAllNodes: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        if (null == cluster || cluster.isEmpty() || null == vServer || vServer.isEmpty() )
        {
            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                    MsgKey.GUI_CLUSTER_EMPTY.localize("")));
        }

        logger.info("getAllNodes : Retrieving information about all nodes in the cluster:'{}' and SVM:'{}'", cluster, vServer);

        final List<AggrAttributes> aggrAttributes = getTransitionZapiAdapter().getAllAggregate(cluster,vServer);

        if (null == aggrAttributes)
        {
            logger.info("Aggregate is null for cluster : "+ cluster + "and SVM :" + vServer);
            return nodes;
        }

        final BigDecimal divider = new BigDecimal(1073741824);
        Node node = null;

        for (final Iterator<AggrAttributes> iterator = aggrAttributes.iterator(); iterator.hasNext();){
            node = new Node();
            final AggrAttributes aggrAttributes2 = iterator.next();
            node.setName(aggrAttributes2.getNodes().get(0));
            node.setAggregate(aggrAttributes2.getAggregateName());
            // Same exact power-of-two division and floor to 3 decimals as above. For example,
            // 3221225472 gives 3.000.
            final BigDecimal sizeInGB = new BigDecimal(aggrAttributes2.getAggrSpaceAttributes().getSizeAvailable())
                    .divide(divider).setScale(3, RoundingMode.FLOOR);
            node.setSizeAvailable(sizeInGB);
            nodes.add(node);
        }

        return nodes;

    }

    /**
     * Gets the All Aggregates List Information.
     *
     * @param httpSession - {@link HttpSession}
     * @param sessionName  the Session Name
     *
     * @return list of aggregates
     *
     * @throws TransitionGUIException
     *             if there is error in getting All aggregates
     */
    public List<String> getAllAggregateList(HttpSession httpSession, String sessionName) throws TransitionGUIException
    {

        // Unlike getAllNodes, the cluster IP and SVM come from the subproject held in the HTTP
        // session rather than from the TransitionSession. A missing subproject leaves both empty
        // and triggers GUI_CLUSTER_EMPTY.
        final List<String> aggrstrings = new ArrayList<String>();
        String cluster = "";
        String vServer ="";

        if (null == sessionName) {
            return aggrstrings;
        }
        SubProject subProjectObj = getUserSessionBO().fetchSubproject(sessionName,
                httpSession);
        if(null != subProjectObj)
        {
            cluster = subProjectObj.getClusterIp();
            vServer = subProjectObj.getvServer();
        }
        if (null == cluster || cluster.isEmpty() || null == vServer || vServer.isEmpty() )
        {
            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_CLUSTER_EMPTY.localize("")));
        } 

        logger.info("getAllAggregateList : Retrieving information about all aggregates in the cluster:'{}' and SVM: '{}'", cluster, vServer);

        final List<AggrAttributes> aggrAttributes = getTransitionZapiAdapter().getAllAggregate(cluster,vServer);
        if (null == aggrAttributes)
        {
            logger.info("Aggregate is null for cluster :'{}'  and SVM : '{}'", cluster, vServer);

            return aggrstrings;
        }

        String aggregateStr = "";
        // Only aggregate names are returned, in the adapter's order, with no size or node data.
        for (final Iterator<AggrAttributes> iterator = aggrAttributes.iterator(); iterator.hasNext();){
            aggregateStr = "";
            final AggrAttributes aggrAttributes2 = iterator.next();
            aggregateStr = aggrAttributes2.getAggregateName();
            aggrstrings.add(aggregateStr);

        }

        return aggrstrings;

    }

    /**
     * Checks if there is enough space available on all the aggregates.
     *
     * @param aggregateVolumeList  the aggregate volume list
     * @param sessionName  the Session Name
     *
     * @return true if we have enough space
     *
     * @throws TransitionGUIException
     *             if there is error in enough space available on the aggregates
     */

    public boolean checkifAggregateHasEnoughSpace(final List<AggregateVolume> aggregateVolumeList, final String sessionName)
            throws TransitionGUIException
    {
        // Sums the space each chosen volume needs per target aggregate and compares each sum with
        // that aggregate's available space. The 7-Mode host and vFiler from the session are used
        // to look up each origin volume.
        TransitionSession transitionSessionObject = null;
        String cluster = "";
        String vServer ="";
        String hostname = "";
        String vfilerName = "";

        try {
            transitionSessionObject = getTransitionApiAdapter().getTransitionSession(sessionName);
            cluster = TransitionAdapterUtil.getClusterIPAddress(transitionSessionObject.getClusterName());
            vServer = transitionSessionObject.getVserverName();
            hostname = transitionSessionObject.getHostName7Mode();
            vfilerName = transitionSessionObject.getVfiler();
        } catch (final TransitionException e) {
            logger.error("Failed to create transition session object '{}' " ,sessionName);
            logger.error("Error occured while executing checkifAggregateHasEnoughSpace: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        final Map<String, BigDecimal> totalVolumeSizePerAggregate = new HashMap<String, BigDecimal>();

        /* updating volumeSizePerAggregate */
        for (final AggregateVolume aggrVol : aggregateVolumeList) {

            // The origin volume's 7-Mode info decides which size counts toward its target
            // aggregate.
            final VolumeInfo volInfo = getTransitionZapiAdapter().fetchVolumeInfo(hostname, vfilerName, aggrVol.getOriginVolume());
            // When space reserve is anything other than "none", the size chosen in the GUI counts.
            // Sums use MathContext(4), that is 4 significant digits with HALF_UP. For example,
            // 123.45 + 10 is stored as 133.5, and 12345 + 1 becomes 1.235E+4. The first volume for
            // an aggregate is stored unrounded.
            if(!volInfo.getSpaceReserve().equals("none"))
            {
                BigDecimal totalVolSize = aggrVol.getSize();
                if(null != totalVolumeSizePerAggregate.get(aggrVol.getName()))
                {
                    totalVolSize = totalVolumeSizePerAggregate.get(aggrVol.getName()).add(aggrVol.getSize(), new MathContext(4));
                }
                totalVolumeSizePerAggregate.put(aggrVol.getName(), totalVolSize);
            }
            else
            {
                // With no space reserve, only the used size counts. It goes through double, is
                // divided exactly by 2^30, floored to 3 decimals, and added without a MathContext.
                // For example, a used size of 536870912 adds 0.500.
                BigDecimal totalVolSize = new BigDecimal(getTransitionZapiAdapter().getVolumeUsedSize(hostname, aggrVol.getOriginVolume()));
                totalVolSize = new BigDecimal(totalVolSize.doubleValue());
                totalVolSize = totalVolSize.divide(divider).setScale(3, RoundingMode.FLOOR);
                if(null != totalVolumeSizePerAggregate.get(aggrVol.getName()))
                {
                    totalVolSize = totalVolumeSizePerAggregate.get(aggrVol.getName()).add(totalVolSize);
                }
                totalVolumeSizePerAggregate.put(aggrVol.getName(), totalVolSize);
            }

        }

        /* Get all the aggregates for the given cluster */
        final List<AggrAttributes> aggrAttributesList = getTransitionZapiAdapter().getAllAggregate(cluster, vServer);
        logger.debug("checkifAggregateHasEnoughSpace : Checks if the aggregate has enough space");
        /* updating volumeSizePerAggregate with aggregate availability */
        for (final Map.Entry<String, BigDecimal> entry : totalVolumeSizePerAggregate.entrySet()) {
            final String aggregateName = entry.getKey();
            for (final Iterator<AggrAttributes> iterator = aggrAttributesList.iterator(); iterator.hasNext();){
                final AggrAttributes aggrAttributes = iterator.next();
                if (aggrAttributes.getAggregateName().equals(aggregateName)) {
                    final BigDecimal divider = new BigDecimal(1073741824);
                    final BigDecimal spaceAvailable = new BigDecimal(aggrAttributes.getAggrSpaceAttributes()
                            .getSizeAvailable()).divide(divider).setScale(3, RoundingMode.FLOOR);
                    final BigDecimal spaceRequired = entry.getValue();
                    // compareTo returns 1 only when required exceeds available, so equal values
                    // pass. For example, required 10.500 against available 10.499 is reported with
                    // GUI_AGGR_SPACENOTENOUGH naming the aggregate and the required amount.
                    if(spaceRequired.compareTo(spaceAvailable)==1)
                    {

                        TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                                MsgKey.GUI_AGGR_SPACENOTENOUGH.localize(aggregateName,spaceRequired)));
                    }
                    break;
                }
            }
        }
        // Returned whenever the method completes; a shortfall is reported only through the
        // handler.
        return true;

    }

    /**
     * Gets the List of Volumes from the subproject.
     *
     * @param sessionName  the Session Name
     *
     * @return volume list
     *
     * @throws TransitionSessionException
     *             if session doesn't exist.
     * @throws TransitionGUIException
     *             if there is error in getting Volume list from subproject.
     */
    public List<Volume> fetchVolumeFromSubproject(String sessionName)
            throws TransitionSessionException, TransitionGUIException
    {
        // Session read errors reach the caller as TransitionSessionException instead of going
        // through the GUI exception handler.
        TransitionSession session = getTransitionApiAdapter().getTransitionSession(sessionName);
        Map<String, CmodeVolumeInfo> cModeVolInfo = session.getVolumeMap();
        Set<String> volumeNames = session.get7ModeVolumes();
        String hostName7Mode = session.getHostName7Mode();
        String vFilerName = session.getVfiler();
        logger.debug(
                "fetchVolumeFromSubproject: Fetches volume from subproject- '{}' ",
                sessionName);
        return getTransitionZapiAdapter().getVolumeFromVolumeInfo(volumeNames, cModeVolInfo, hostName7Mode, vFilerName);
    }

    /**
     * Gets the actual junction path on 7 mode
     *
     * @param vol7Mode  the Volume in 7 mode
     *
     * @return actual junction path
     *
     * @throws TransitionSessionException
     *             if there is error in getting actual junction path
     */
    public String getActualJunctionPath7Mode(String vol7Mode) throws TransitionSessionException
    {
        // Built from the name alone without asking the storage system: "vol1" gives "/vol/vol1",
        // and null gives "/vol/null".
        return "/vol/" + vol7Mode;
    }

    /**
     * Sets the subproject volume list information.
     *
     * @param httpSession - {@link HttpSession}
     * @param sessionName  the Session Name
     * @param aggregateVolumeList  the aggregate volume list
     *
     * @param buttonName navigation button name
     * @return aggrvolList aggregate volume
     *
     * @throws TransitionGUIException
     *             if there is error in fetching the session information
     */
    public List<AggregateVolume> setSubprojectInformation(HttpSession httpSession, String sessionName,List<AggregateVolume> aggregateVolumeList,String buttonName)
            throws TransitionGUIException
            {
        // Writes each chosen target aggregate and volume name into the session and returns only
        // the entries whose target name addTargetVolume changed. hasTargetVolumeRenamedByUser has
        // three states ("nochange", "yes", "no") and is shared across the whole loop rather than
        // reset per volume. A value set for one volume therefore affects later volumes and the
        // final unconfigure check.
        String targetVolume = null;
        final List<AggregateVolume> aggrVolsTemp = new ArrayList<AggregateVolume>();
        TransitionSession transitionSessionObject = getTransitionApiAdapter().getTransitionSession(sessionName);
        boolean hasVolumeMappingChanged = false;
        String hasTargetVolumeRenamedByUser = "nochange";

        for (final AggregateVolume aggrVol : aggregateVolumeList) {

            String aggregateName = "";
            targetVolume = null;

            // A null or empty aggregate name stays "", and then addTargetVolume is not called for
            // this volume.
            if (null != aggrVol.getName()
                    && !"".equals(aggrVol.getName())) {
                aggregateName = aggrVol.getName();
            }
            try {
                final String sevenModeVolume = aggrVol.getOriginVolume();
                // An existing session mapping whose aggregate or target name differs from the GUI
                // entry counts as a user change and sets the flag to "yes".
                if(transitionSessionObject.getVolumeMap().get(sevenModeVolume) != null)
                {
                    final CmodeVolumeInfo currentCmodeVolumeInfo = (CmodeVolumeInfo)transitionSessionObject.getVolumeMap().get(sevenModeVolume);
                    if(!currentCmodeVolumeInfo.getAggregate().equals(aggregateName) || (!currentCmodeVolumeInfo.getVolumeName().equals(aggrVol.getTargetVolume())))
                    {
                        hasVolumeMappingChanged = true;
                        hasTargetVolumeRenamedByUser = "yes";
                    }
                }

                if (StringUtils.isNotBlank(aggregateName)) {

                    // The returned name is the one actually recorded in the session, and it may
                    // differ from the requested target.
                    targetVolume = getTransitionApiAdapter().addTargetVolume(transitionSessionObject,
                            aggrVol.getOriginVolume(), aggrVol.getTargetVolume(), aggregateName , buttonName , hasTargetVolumeRenamedByUser);

                }
                 // In case volume exists then only change it to existing volume in session data.
                if(StringUtils.isNotBlank(targetVolume) && !aggrVol.getTargetVolume().equals(targetVolume))
                {
                    // For example, if "vol1_dst" was requested and "vol1_dst_1" returned, the
                    // entry takes the returned name, is added to the result list for the GUI, and
                    // the flag becomes "no".
                    hasTargetVolumeRenamedByUser = "no";
                    hasVolumeMappingChanged = true;
                    aggrVol.setTargetVolume(targetVolume);
                    aggrVolsTemp.add(aggrVol);
                }
                // On "next" with the flag at "no", storing into the subproject is skipped for this
                // volume. Otherwise the whole aggregateVolumeList, not just this entry, is stored
                // again.
                if ("next".equalsIgnoreCase(buttonName) && "no".equalsIgnoreCase(hasTargetVolumeRenamedByUser))
                {
                    continue;
                }
                else if(null != getUserSessionBO().fetchSubproject(sessionName, httpSession))
                { 
                    getUserSessionBO().fetchSubproject(sessionName, httpSession).setAggregateVolumeList(aggregateVolumeList);
                }
            } catch (final TransitionSessionException e) {
                logger.error("Exception while retreiving session '{}' " , e.getMessage());
                logger.error("Error occured while executing setSubprojectInformation: '{}' ", e.getLocalizedMessage());
                TransitionGUIExceptionHandler.handleTransitionException(e);
            }
        }
        // The subproject is unconfigured if any mapping changed, except when the button is "next"
        // and the flag's last value is "no".
        if(hasVolumeMappingChanged && (!"next".equalsIgnoreCase(buttonName) || !"no".equalsIgnoreCase(hasTargetVolumeRenamedByUser)))
        {
            ProjectUtil.unconfigureSubproject(getUserSessionBO().getActiveProjectFromHttpSession(httpSession),
                    getUserSessionBO().fetchSubproject(sessionName, httpSession));
        }
        // An empty list means addTargetVolume kept every requested target name.
        return aggrVolsTemp;
            }

    /**
     * Gets all the mount policy and their values, displays in the GUI.
     * @param sessionName
     * @return SessionPropetyInformation object
     * @throws TransitionGUIException
     */
    public SessionPropertyInformation getAllMountPolicyValues(String sessionName) throws TransitionGUIException {

        // Builds the three mount policy options, all unselected, always in the order
        // retain-junction-path, 7-Mode names, cluster names, then marks the session's current
        // policy.
        SessionPropertyInformation sessionPropertyInformation = new SessionPropertyInformation();
        final List<MountPolicyInformation> beanModels = new ArrayList<MountPolicyInformation>();

        final MountPolicyInformation retain7ModeJunctionpath = new MountPolicyInformation(VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(),
                VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getSummary(), VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getDescription(), false, null);
        final MountPolicyInformation using7ModeVolumeName = new MountPolicyInformation(VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getPolicyValue(),
                VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getSummary(), VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getDescription(), false,
                null);
        final MountPolicyInformation usingClsuterVolumeName =
                new MountPolicyInformation(VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getPolicyValue(),
                        VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getSummary(), VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getDescription(),
                        false, null);

        TransitionSessionProperty currentMountPolicyProperty = getMountPolicyForSession(sessionName);
        if (currentMountPolicyProperty != null) {
            // The description comes from the stored property whenever one exists, whatever its
            // value.
            sessionPropertyInformation.setDescription(currentMountPolicyProperty.getDescription());
        }

        // No stored property, or the retain-junction-path value, selects the retain option. A
        // value equal to one of the other two policy values selects that option, and any other
        // value leaves all three unselected.
        if ((currentMountPolicyProperty != null)
                && !VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue().equals(currentMountPolicyProperty.getPropertyValue())) {

            if (VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getPolicyValue().equals(currentMountPolicyProperty.getPropertyValue())) {
                using7ModeVolumeName.setSelected(true);
            } else if (VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getPolicyValue().equals(currentMountPolicyProperty.getPropertyValue())) {
                usingClsuterVolumeName.setSelected(true);
            }
        } else {
            retain7ModeJunctionpath.setSelected(true);
        }

        beanModels.add(retain7ModeJunctionpath);
        beanModels.add(using7ModeVolumeName);
        beanModels.add(usingClsuterVolumeName);

        sessionPropertyInformation.setMountPolicyInformation(beanModels);

        return sessionPropertyInformation;
    }
}
