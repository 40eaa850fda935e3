/*
 * Connects the transition GUI to two adapters: one for transition-session data and one for direct
 * cluster queries. It maps their results into GUI objects such as VServer, NodePortInfo, Node,
 * ClusterInfo and ClusterNodeInfo. Most methods resolve a cluster name to its IP address through
 * TransitionAdapterUtil, load a TransitionSession by name, and then read or change its cluster,
 * SVM, LIF, volume and property data. Cluster credentials pass through the credential bank and a
 * shared list cached under "ClusterKey"; addCredential, addClusterToCache, deleteCluster and
 * setClusterObjStatus all read or change that list. TransitionException failures are mostly handed
 * to TransitionGUIExceptionHandler, which raises them as TransitionGUIException.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.utils.platform.OnTapCftCModePlatformUtil;
import com.soltevo.transition.common.cft.utils.version.OnTapCftCModeVersionUtil;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.HaMode;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.ontap.OnTapCModeNodeInfo;
import com.soltevo.transition.common.util.ontap.OnTapCModeNodesInfo;
import com.soltevo.transition.common.util.ontap.OnTapCModeNodesInfoService;
import com.soltevo.transition.common.util.ontap.OnTapCModeNodesInfoServiceImpl;
import com.soltevo.transition.common.util.ontap.OnTapClusterInfo;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OntapClusterService;
import com.soltevo.transition.common.util.ontap.OntapClusterServiceImpl;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.ClusterInfo;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.Node;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Port;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.StorageDeviceStatus;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeMapObj;
import com.soltevo.transition.gui.shared.cft.ClusterNodeInfo;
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

public class ClusterBO {
	private static final Logger logger = LoggerFactory
			.getLogger(ClusterBO.class);
	/**
	 * Separator in a node's product version string; getClusterNodeList keeps only the text before
	 * the first occurrence.
	 */
	private static final String STRING_TOKENIZER = ":";
	/**
	 * Divisor of 1024 * 1024 * 1024 used in checkifAggregateHasEnoughSpace to scale a used volume
	 * size. The other methods divide aggregate free space by the equal literal 1073741824, so both
	 * values end up in the same unit.
	 */
	private final BigDecimal divider = new BigDecimal(1024 * 1024 * 1024);
	/**
	 * Created eagerly here. The synchronized getter below re-creates the adapter only if a setter
	 * has replaced it with null.
	 */
	private transient TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
	private transient TransitionAPIAdapter transitionApiAdapter;
	private UserSessionBO userSessionBO;
	/**
	 * Size of the thread pool that addLif creates on each call to add LIFs concurrently.
	 */
	private static final int NTHREADS = 20;
	private SessionBO sessionBO;

	/**
	 * Lazily creates the adapter under the object's lock. Methods that start by assigning this
	 * getter's result back to the field therefore always work with a non-null adapter.
	 */
	public synchronized TransitionZapiAdapter getTransitionZapiAdapter() {
		if (null == transitionZapiAdapter ) {
			transitionZapiAdapter = new TransitionZapiAdapter();
			return transitionZapiAdapter;
		}
		return transitionZapiAdapter;
	}

	/**
	 * @param transitionZapiAdapter
	 *            the transitionZapiAdapter to set
	 */
	public void setTransitionZapiAdapter(
			final TransitionZapiAdapter transitionZapiAdapter) {
		this.transitionZapiAdapter = transitionZapiAdapter;
	}

	/**
	 * Gets the session bo for the service.
	 * 
	 * @return the session bo
	 */
	public SessionBO getSessionBO() {
		// Not synchronized, unlike the adapter getters. The SessionBO is created on first use and
		// then kept, and getLifInfoList reads subproject state through it.
		if (null == sessionBO) {
			sessionBO = new SessionBO();
		}
		return sessionBO;
	}

	public synchronized TransitionAPIAdapter getTransitionApiAdapter() {
		// Same lazy pattern as the cluster adapter. The instance is kept in the field, so code
		// that reads transitionApiAdapter directly after calling this getter sees the same object.
		if (null == transitionApiAdapter) {
			transitionApiAdapter = new TransitionAPIAdapter();
			return transitionApiAdapter;
		}
		return transitionApiAdapter;
	}

	/**
	 * Sets the session bo instance for the service.
	 * 
	 * @param sessionBO
	 *            the new session bo
	 */
	public void setSessionBO(final SessionBO sessionBO) {
		this.sessionBO = sessionBO;
	}

	/**
	 * @param transitionApiAdapter
	 *            the transitionApiAdapter to set
	 */
	public void setTransitionAPIAdapter(
			final TransitionAPIAdapter transitionApiAdapter) {
		this.transitionApiAdapter = transitionApiAdapter;
	}

	/**
	 * @return the userSessionBO
	 */
	public UserSessionBO getUserSessionBO() {
		// When no UserSessionBO has been set, each call returns a new instance that is not stored.
		// Callers therefore get a fresh object every time unless setUserSessionBO was used.
		if (null == userSessionBO) {
			return new UserSessionBO();
		}
		return userSessionBO;
	}

	/**
	 * @param userSessionBO
	 *            the userSessionBO to set
	 */
	public void setUserSessionBO(final UserSessionBO userSessionBO) {
		this.userSessionBO = userSessionBO;
	}

	/**
	 * Fetches SVMs based on cluster ip address.
	 * 
	 * @param clusterName
	 *            The cluster ip address
	 * @return List of vServer
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public List<VServer> getDataVServers(final String clusterName)
			throws TransitionGUIException {

		// The adapter is fetched before the query. The cluster name is turned into an IP address
		// because the adapter queries by address.
		transitionZapiAdapter = getTransitionZapiAdapter();
		// Fetch SVMs from DataOntap.
		final Map<String, VserverInfo> vServersMap = transitionZapiAdapter
				.getDataVServers(TransitionAdapterUtil
						.getClusterIPAddress(clusterName));

		final List<VServer> vServers = new ArrayList<VServer>();
		// A null result from the adapter yields an empty list rather than null, so callers can
		// iterate without checks.
		if (null == vServersMap) {
			return vServers;
		}

		final Iterator<Map.Entry<String, VserverInfo>> vServersEntrySetIterator = vServersMap
				.entrySet().iterator();

		while (vServersEntrySetIterator.hasNext()) {
			final Map.Entry<String, VserverInfo> vServersInfoEntry = vServersEntrySetIterator
					.next();
			final VserverInfo info = vServersInfoEntry.getValue();

			// Only SVMs whose state is exactly "running" and whose type is "data" reach the GUI
			// list. Any other state, including a null state, is logged as skipped.
			final boolean isNonNull = info.getState() != null;
			final boolean isRunning = isNonNull
					&& info.getState().equals("running");

			if (isRunning
						&& info.getVserverType().equals("data")) {
				final VServer vServer = new VServer();
				vServer.setvServerName(info.getVserverName());
				vServer.setStatus(info.getState());
				vServer.setProtocols(CommonUtil.listToString(info
								.getAllowedProtocols()));
				// An SVM can be selected only when it has a non-blank root volume, is not a
				// repository SVM (a null flag counts as not repository), and TransitionAdapterUtil
				// reports NAS as enabled.
				if (StringUtils.isNotBlank(info.getRootVolume())
						&& (null == info.isRepositoryVserver() || !info
							.isRepositoryVserver())
						&& TransitionAdapterUtil.isNASEnabled(info)) {
					vServer.setSelectable(true);
				} else {
					vServer.setSelectable(false);
				}
				
				// These two subtype checks run after the rule above and can only clear the flag. A
				// running data SVM of subtype "dp_destination" is still listed but is never
				// selectable.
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
				logger.info("skipped SVM name: '{}' and type :'{}",
						info.getVserverName(), info.getVserverType());
			}
		}
		return vServers;
	}

	/**
	 * Calls TransitionAdapter to set DataONTAP cluster info in current session.
	 * 
	 * @param clusterName
	 *            The cluster ip address
	 * @param vServerName
	 *            selected SVM name
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public void setClusterInfo(final String transitionSessionName, final String clusterName,
			final String vServerName) throws TransitionGUIException {
		transitionApiAdapter = getTransitionApiAdapter();
		transitionApiAdapter.setClusterInfo(transitionSessionName,
				TransitionAdapterUtil.getClusterIPAddress(clusterName),
				vServerName);
	}

	/**
	 * Modifies cluster data in session for the subproject.
	 * 
	 * @param clusterName
	 *            The cluster ip address
	 * @param vServerName
	 *            selected SVM name
	 * @return true, true if the cluster is same and fetching is not there.
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public boolean modifyClusterInfo(final String transitionSessionName,
			final String clusterName, final String vServerName)
			throws TransitionGUIException {
		// The order of steps matters: volume names, the old cluster name, the LIF list and the
		// volume map are all read before anything is removed, so the catch blocks can restore them
		// through rollbackChanges.
		transitionApiAdapter = getTransitionApiAdapter();
		boolean isClusterSame = false;
		TransitionSession session = null;
		logger.info("modifyClusterInfo : Modifies cluster data in session for subproject : '{}' ",transitionSessionName);
		logger.info("Cluster name :'{}', SVM name : '{}' ",clusterName, vServerName);
		Set<String> volumeNames = null;
		String oldClusterName = null;
		List<ClusterModeLifInformation> oldLifList = null;
		
		final String clusterIp = TransitionAdapterUtil
				.getClusterIPAddress(clusterName);
		 Map<String, CmodeVolumeInfo> volumeMap = null;
		try {

			// If loading the session fails, the rollback in the catch blocks receives whatever was
			// captured so far, which may be null values.
			session = TransitionSession
					.getTransitionSession(transitionSessionName);
			volumeNames = transitionApiAdapter.get7ModeVolumes(session);
			oldClusterName = transitionApiAdapter.getClusterInfo(session);
			
			// The LIF list and volume map are kept for rollback in case of an exception.
			oldLifList = transitionApiAdapter
					.getLifInfoList(session);
			volumeMap = session.getVolumeMap();

			// Removing volume pairs and LIFs from the transition session.
			for (final String vol : volumeNames) {
				session.removeVolumePair(vol);
			}

			transitionApiAdapter.removeLifInfoFromSession(session);

			// Modifying the cluster details.
			transitionApiAdapter.modifyClusterInfo(session, clusterIp,
					vServerName);
			
			// A non-blank audit save-as path is reset with the cluster change, so it has to be set
			// again for the new cluster.
			final TransitionSessionProperty property = transitionApiAdapter
					.getProperty(
							session,
							SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH
									.getPropertyName());
			if (null != property
					&& StringUtils.isNotBlank(property.getPropertyValue())) {
				transitionApiAdapter.resetProperty(session,
						property.getPropertyName());
			}

			// Adding back the volume pairs without target volumes.
			for (final String vol : volumeNames) {
				transitionApiAdapter.addVolumePair(session, vol, "");
			}
			
			// The old name is compared case-insensitively with the clusterName argument as given,
			// not with the resolved clusterIp. Only on a match are the saved LIFs re-added and
			// true returned; otherwise the LIFs stay removed and the method returns false.
			if (oldClusterName.equalsIgnoreCase(clusterName)) {
				if (oldLifList != null) {
					for (final ClusterModeLifInformation lif : oldLifList) {
						transitionApiAdapter
								.addLif(session, lif.getIpAddress(),
										lif.getNetmask(),
										lif.getDefaultGateway(),
										lif.getHomeNode(), lif.getHomePort());
					}
				}
				isClusterSame = true;
			}

		} catch (final TransitionException transitionException) {
			// A TransitionException is first rolled back and then converted by the handler. A
			// TransitionGUIException below is rolled back and rethrown unchanged.
			transitionApiAdapter.rollbackChanges(session, volumeMap,
					oldLifList);
			logger.error("Error occurred while executing modifyClusterInfo: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler
					.handleTransitionException(transitionException);
		} catch (final TransitionGUIException transitionGUIException) {
			transitionApiAdapter.rollbackChanges(session, volumeMap,
					oldLifList);
			logger.error("Error occurred while executing modifyClusterInfo: '{}' ",
					transitionGUIException.getLocalizedMessage());
			throw transitionGUIException;
		}
		return isClusterSame;

	}

	public void establishCrissCrossConnectionforPrimary(
			final String primarySubprojectName,
			final String secondarySubprojectName) {
		// Failures from the criss-cross setup are only printed to standard error, and callers get
		// no indication that the call failed.
		transitionZapiAdapter = getTransitionZapiAdapter();
		try {
			transitionZapiAdapter.establishCrissCrossConnectionforPrimary(
					primarySubprojectName, secondarySubprojectName);
		} catch (final TransitionGUIException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks if max limit for cluster addition is reached.
	 * 
	 * @param clusterName
	 *            The cluster name or ip address.
	 * 
	 * @return boolean true or false
	 * @throws TransitionGUIException
	 *             the transition ui exception
	 */
	public boolean maxClusterLimitReached(final String clusterName,final String transitionSessionName)
			throws TransitionGUIException {
		// The cluster name is resolved to an IP address before the adapter checks the limit for
		// the given session.
		transitionApiAdapter = getTransitionApiAdapter();

		return transitionApiAdapter.maxClusterLimitReached(
				TransitionAdapterUtil.getClusterIPAddress(clusterName),transitionSessionName);
	}

	/**
	 * Checks if LUG transition is supported for the given cluster, SVM and
	 * 7-mode source.
	 * 
	 * @param clusterIP
	 *            cluster ip address
	 * @param vserver
	 *            SVM name
	 * @param originController
	 *            7-mode host
	 * @param originVfiler
	 *            7-mode vfiler
	 * 
	 * @return boolean true or false
	 * @throws TransitionGUIException
	 *             the transition ui exception
	 */
	public Boolean isLUGTransitionSupported(final String clusterIP,
			final String vserver, final String originController,
			final String originVfiler) throws TransitionGUIException {
		// Unlike most methods here, clusterIP is passed through as given and is not resolved from
		// a cluster name first.
		transitionZapiAdapter = getTransitionZapiAdapter();
		return transitionZapiAdapter.isLUGTransitionSupported(clusterIP,
				vserver, originController, originVfiler);
	}

	/**
	 * Fetches if Audit Config to be transitioned.
	 * 
	 * @param subprojectName
	 *            The name of the subproject
	 * @return boolean true or false
	 * @throws TransitionGUIException
	 *             the transition ui exception
	 */

	public boolean isAuditConfigToBeTransitioned(final String subprojectName,
			final String cluster, final String vServer) throws TransitionGUIException {
		// The SVM name is passed unchanged, while the cluster name is resolved to an IP address
		// before the adapter decides.
		transitionApiAdapter = getTransitionApiAdapter();
		logger.debug(
						"isAuditConfigToBeTransitioned: subproject name- '{} cluster-'{} ",
						subprojectName, cluster);
		return transitionApiAdapter.isAuditConfigToBeTransitioned(
				subprojectName, TransitionAdapterUtil
				.getClusterIPAddress(cluster),vServer);
	}

	/**
	 * Fetches vServer Audit Path.
	 * 
	 * @param subprojectName
	 *            The name of the subproject
	 * @return TransitionSessionProperty
	 * @throws TransitionGUIException
	 *             the transition ui exception
	 */
	public TransitionSessionProperty getVServerAuditPath(
			final String subprojectName) throws TransitionGUIException {
		// The audit path is stored as a session property under CLUSTER_AUDIT_SAVEAS_PATH.
		// modifyClusterInfo resets this property when the cluster changes.
		transitionApiAdapter = getTransitionApiAdapter();
		logger.debug(
				"getVServerAuditPath : subproject name-'{} " , subprojectName);
		return transitionApiAdapter.getSessionProperty(subprojectName,
				SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH);
	}

	/**
	 * Sets vServer Audit Path.
	 *
	 * @param subprojectName
	 *            The name of the subproject
	 * @param vServerAuditPath
	 * @throws TransitionGUIException
	 */
	public void setVServerAuditPath(final String subprojectName,
			final String vServerAuditPath) throws TransitionGUIException {
		// Writes the same CLUSTER_AUDIT_SAVEAS_PATH property that getVServerAuditPath reads.
		transitionApiAdapter = getTransitionApiAdapter();
		transitionApiAdapter.setSessionProperty(subprojectName,
				SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH,
				vServerAuditPath);

	}

	/**
	 * Fetches mountVolumePolicy from session properties.
	 * 
	 * @param subprojectName
	 *            The name of the subproject
	 * @return TransitionSessionProperty
	 * @throws TransitionGUIException
	 *             the transition ui exception
	 */
	public TransitionSessionProperty getMountPolicyForSession(
			final String subprojectName) throws TransitionGUIException {
		// getAllMountPolicyValues uses this property to decide which policy option is marked
		// selected.
		transitionApiAdapter = getTransitionApiAdapter();
		logger.debug(
				"getMountVolumePolicy : subproject name-'{} " , subprojectName);
		return transitionApiAdapter.getSessionProperty(subprojectName,
				SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY);
	}

	/**
	 * Sets mount policy property for the subproject.
	 * 
	 * @param subprojectName
	 *            The name of the subproject
	 *
	 * @param mountVolumePolicyValue
	 * @throws TransitionGUIException
	 */
	public void setMountPolicyForSession(final String subprojectName,
			final String mountVolumePolicyValue) throws TransitionGUIException {
		// The value should be one of the VolumeMountPolicy policy values; getAllMountPolicyValues
		// treats any other value as no selection.
		transitionApiAdapter = getTransitionApiAdapter();
		transitionApiAdapter.setSessionProperty(subprojectName,
				SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY,
				mountVolumePolicyValue);

	}

	/**
	 * Fetches DataONTAP node port info.
	 * 
	 * @param sessionName
	 *            The name of the session
	 * @return NodePortInfo List
	 * @throws TransitionGUIException
	 *             the transition ui exception
	 */
	public List<NodePortInfo> getCModeNodePortInfo(final String sessionName)
			throws TransitionGUIException {
		// On a TransitionException the list is never replaced, so callers receive an empty list
		// instead of an error.
		List<NodePortInfo> nodePortInfoList = new ArrayList<NodePortInfo>();
		transitionZapiAdapter = getTransitionZapiAdapter();
		final TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(sessionName);
		try {
			// The session supplies the cluster host and SVM name. The SVM's IP space, read live
			// from the cluster, decides which ports getCModeNodePortDetails keeps.
			final String cModeController = transitionSession.getHostNameCMode();
			final String vServerName = transitionSession.getVserverName();
			final Map<String, List<NetPortInfo>> netPortInfoMap = transitionZapiAdapter
					.getCModeNodePortInfo(cModeController);
			final OnTapGenericCModeOps cmOps = ObjectUtil
					.getOntapGenericCModeOpsInstance(cModeController);
			final String vserverIpSpace = cmOps.fetchVserverInfo(vServerName)
					.getIpspace();
			nodePortInfoList = getCModeNodePortDetails(netPortInfoMap,
					vserverIpSpace);
		} catch (final TransitionException e) {
			logger.error("Error occurred while executing getCModeNodePortInfo: '{}' ",
					e.getLocalizedMessage());
		}

		return nodePortInfoList;
	}

	/**
	 * Works per CFT project rather than per session. Node ports are read once for the project's
	 * cluster, then filtered separately for each SVM using the IP space stored in the project.
	 */
	public List<VServer> getCftCModeNodePortInfo(final String projectName)
			throws TransitionGUIException {
		List<VServer> svmInfoList = new ArrayList<VServer>();
		try {
			final TransitionCFTProject cftProject = TransitionCFTProject
					.getTransitionCFTProject(projectName);

			final ClusterInformation cModeControllerInfo = cftProject
					.getClusterInfo();
			// The result is empty when the project has no cluster information or no SVM entries,
			// and the cluster is not queried in either case.
			if (cModeControllerInfo != null) {
				final String cModeController = cModeControllerInfo
						.getHostName();
				final Map<String, CftSVMInfo> vServerInfoList = cftProject
						.getSVMInfoMap();
				if (MapUtils.isNotEmpty(vServerInfoList)) {
					// This reads the transitionZapiAdapter field directly instead of calling the
					// getter, so it relies on the field's initial value or on a value set earlier.
					final Map<String, List<NetPortInfo>> netPortInfoMap = transitionZapiAdapter
							.getCModeNodePortInfo(cModeController);
					for (final Map.Entry<String, CftSVMInfo> cftSVMInfoEntry : vServerInfoList
							.entrySet()) {
						final String vserName = cftSVMInfoEntry.getKey();
						final CftSVMInfo svmInfo = cftSVMInfoEntry.getValue();
						final String vserverIpSpace = svmInfo.getIpSpace();
						final VServer svmDetails = new VServer();
						svmDetails.setvServerName(vserName);
						final List<NodePortInfo> nodePortInfoList = getCModeNodePortDetails(
								netPortInfoMap, vserverIpSpace);
						svmDetails.setNodePortInfoList(nodePortInfoList);
						svmInfoList.add(svmDetails);
					}
				}
			}
		} catch (final TransitionException e) {
			logger.error("Error occurred while executing getCModeNodePortInfo: '{}' ",
					e.getLocalizedMessage());
			// The handler converts the failure into a TransitionGUIException, so the empty list
			// below is returned only when no exception occurred.
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

		return svmInfoList;
	}

	/**
	 * Builds one NodePortInfo for each node key, even when none of its ports qualify. Ports are
	 * collected in a HashMap by name, so the final port order is not defined.
	 */
	private List<NodePortInfo> getCModeNodePortDetails(
			final Map<String, List<NetPortInfo>> netPortInfoMap,
			final String vserverIpSpace) throws TransitionGUIException {
		final List<NodePortInfo> nodePortInfoList = new ArrayList<NodePortInfo>();
		if (MapUtils.isEmpty(netPortInfoMap)) {
			return nodePortInfoList;
		}
		for (final Map.Entry<String, List<NetPortInfo>> nodePortInfoEntry : netPortInfoMap
				.entrySet()) {
			final NodePortInfo nodePortInfo = new NodePortInfo();
			final Map<String, Port> ports = new HashMap<String, Port>();
			final List<NetPortInfo> portList = nodePortInfoEntry.getValue();
			final String nodeName = nodePortInfoEntry.getKey();
			for (final NetPortInfo netPortInfo : portList) {
				// Only ports whose link status is "Up" (any case) are considered. When a port
				// belongs to an interface group, the group's name is used, so all member ports
				// collapse into a single entry and the first qualifying member supplies the speed.
				if (StringUtils
						.equalsIgnoreCase(netPortInfo.getLinkStatus(), "Up")) {
					final String portName = StringUtils.isBlank(netPortInfo
							.getIfgrpPort()) ? netPortInfo.getPort()
							: netPortInfo.getIfgrpPort();
					// The port named "e0M" is always skipped. A name already in the map is skipped
					// too, but a name rejected by the filters below can still be added by a later
					// duplicate that passes them.
					if (!StringUtils.equalsIgnoreCase(portName, "e0M")
							&& !ports.keySet().contains(portName)) {
						final Port p = new Port();
						// With a blank SVM IP space only ports with role "data" are kept and
						// labelled "Default". Otherwise a port must have a broadcast domain and an
						// IP space equal (any case) to the SVM's. Example: ports e0a and e0b in
						// group a0a, both up, in IP space X with a domain, give one port a0a for
						// an SVM in X.
						if (StringUtils.isBlank(vserverIpSpace)) {
							if (StringUtils.equalsIgnoreCase(
									netPortInfo.getRole(), "data")) {
								p.setPortName(portName);
								p.setSpeed(netPortInfo.getOperationalSpeed());
								p.setIpSpace("Default");
								ports.put(portName, p);
							}
						} else {
							final String broadcastDomain = netPortInfo
									.getBroadcastDomain();
							if (StringUtils.isNotBlank(broadcastDomain)
									&& StringUtils.equalsIgnoreCase(
											netPortInfo.getIpspace(),
											vserverIpSpace)) {
								p.setPortName(portName);
								p.setSpeed(netPortInfo.getOperationalSpeed());
								p.setIpSpace(vserverIpSpace);
								ports.put(portName, p);
							}
						}
					}
				}
			}
			nodePortInfo.setNodeName(nodeName);
			nodePortInfo.setPorts(new ArrayList<Port>(ports.values()));
			nodePortInfoList.add(nodePortInfo);
		}
		return nodePortInfoList;
	}

	/**
	 * Sets LIF info for the session.
	 * 
	 * @param sessionName
	 *            The name of the session
	 * @param lifInfos
	 *            List of LifInformation
	 * @return Error message, this error message will be the combination of all
	 *         error message occurred while for multiple LIFs.
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 * @throws TransitionSessionException
	 */
	public String addLif(final HttpSession httpSession, final String sessionName,
			final List<LifInformation> lifInfos) throws TransitionGUIException, TransitionSessionException {
		// A new pool of NTHREADS threads is created on each call; it is shut down in the finally
		// block after the futures are read.
		final ExecutorService service = Executors.newFixedThreadPool(NTHREADS);
		transitionApiAdapter = getTransitionApiAdapter();
		// The LIFs currently in the session are read first, so they can be compared with the
		// requested list and removed afterwards.
		final List<MigratedNetworkAddressInfo> list = getLifInfoList(sessionName);
		final StringBuilder errMsg = new StringBuilder();
		try {			
			 TransitionSession transitionSession = getTransitionApiAdapter().getTransitionSession(sessionName);
	
		logger.info("addLif : set Lif information for subproject:'{}' ",
				sessionName);

		
		boolean hasLifListChanged = false;

		// Check if the LIF list has changed.
		for (final LifInformation lifInfo : lifInfos) {
			if(!isExistingLifListContainsNewLifInfo(list, lifInfo)){
				hasLifListChanged = true;
				break;
			}
		}
		if (!hasLifListChanged) {
			for (final MigratedNetworkAddressInfo existingLifInfo : list) {
				if(!isNewLifListContainsExistingLifInfo(existingLifInfo, lifInfos)){
					hasLifListChanged = true;
					break;
				}	
			}
		}
		// When nothing changed, the method returns an empty error text and leaves the session and
		// subproject untouched.
		if (!hasLifListChanged) {
			logger.info("addLif : New LIF list has not changed from already existing LIF list for session '{}' ", sessionName);
			return "";
		}
		
		// Removes the existing LIFs from the session.
		for (final MigratedNetworkAddressInfo migratedNetwork : list) {
			transitionSession.removeLif(migratedNetwork.getNetworkAddress());
		}

		final SubProject subProject = getUserSessionBO().fetchSubproject(
				sessionName,httpSession);
		// The GUI subproject's LIF list is emptied; only LIFs whose tasks succeed are added back
		// to it below.
		if(null != subProject){
			subProject.setLifInfos(new ArrayList<LifInformation>());
		}
		final List<Future<Boolean>> tasks = new ArrayList<Future<Boolean>>();

			try {
				for (final LifInformation lifInfo : lifInfos) {
					final String ip4Address = lifInfo.getIpv4Address();				

					// Each task calls addLifToSession with the same session and subproject
					// objects, so the adapter calls for different LIFs run at the same time.
					final Future<Boolean> task = service
							.submit(new Callable<Boolean>() {

								@Override
								public Boolean call() throws Exception {
									return transitionApiAdapter
											.addLifToSession(transitionSession, ip4Address,
													lifInfo.getNetmask(),
													lifInfo.getDefaultGateway(),
													lifInfo.getHomeNode(),
													lifInfo.getHomePort(),subProject);
								}
							});
					tasks.add(task);

				}

				int lifCounter = 0;
				// lifCounter advances after each get(), in submission order, whether the task
				// succeeded or failed, so it stays aligned with lifInfos.
				for (final Future<Boolean> t : tasks) {
					try {
						// get() blocks until the task ends. Futures are read in submission order,
						// which keeps each result matched to the LifInformation at the same index.
						logger.info("addedLif : '{}' added status '{}' ",
								sessionName, t.get());
						// On success the requested LifInformation is copied into the subproject,
						// but only when both the session name and the subproject are present.
						if (StringUtils.isNotBlank(sessionName) &&  (null!= subProject )) {
							subProject.getLifInfos().add(lifInfos.get(lifCounter));
							lifCounter++;
						}
						logger.info("addedLif : Session set '{}' ", sessionName);
					} catch (final InterruptedException e) {
						logger.warn(e.getMessage());
					} catch (final ExecutionException exception) {
						lifCounter++;
						// If the ExecutionException message has no ':' at all, indexOf gives -1
						// and the substring starts at 0, so the whole message is used.
						final String exceptionMessage = exception.getMessage();
						logger.warn(exceptionMessage);
						logger.error("Error occurred while executing addLif: '{}' ",
								exception.getLocalizedMessage());
						// The text after the first ':' of the ExecutionException message is
						// rethrown as a GUI exception. Its message is collected for the returned
						// error text and the remaining futures are still read.
						try {
							TransitionGUIExceptionHandler.handleTransitionException(
												new TransitionException(exceptionMessage
												.substring(exceptionMessage
														.indexOf(":") + 1)));
						} catch (final TransitionGUIException e) {
							// Each error is followed by "<br>", so the returned text holds one
							// HTML line per failed LIF.
							errMsg.append(e.getMessage() + "<br>");
						}
					}
				}
			} finally {
				service.shutdown();
			}
			// Reaching this point means the LIF list changed, so the subproject is always passed
			// to ProjectUtil.unconfigureSubproject together with the active project from the HTTP
			// session.
			if (hasLifListChanged) {
				ProjectUtil
						.unconfigureSubproject(
								getUserSessionBO().getActiveProjectFromHttpSession(httpSession), subProject);
			}
			logger.info("addedLif : Error message '{}' ", errMsg.toString());
		}
		catch (TransitionSessionException e) {
			logger.error("Exception while retreiving TransitionSession '{}' ", e.getMessage());
			// A failure to load the session becomes part of the returned text instead of being
			// thrown.
			errMsg.append(e.getMessage() + "<br>");
		}
		return errMsg.toString();
	}

	/**
	 * Fetches LIF info list.
	 * 
	 * @param sessionName
	 *            The name of the session
	 * @return List of MigratedNetworkAddressInfo
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public List<MigratedNetworkAddressInfo> getLifInfoList(final String sessionName)
			throws TransitionGUIException {
		final List<MigratedNetworkAddressInfo> lifInfoList = new ArrayList<MigratedNetworkAddressInfo>();
		try {
			// Calling getTransitionApiAdapter here also sets the transitionApiAdapter field that
			// the next statement reads directly.
			final TransitionSession transitionSession = getTransitionApiAdapter()
					.getTransitionSession(sessionName);
			logger.info(
					"getLifInfoList : Fetches LIF info for subproject :'{}' ",
					sessionName);
			final List<ClusterModeLifInformation> lifList = transitionApiAdapter
					.getLifInfoList(transitionSession);
			logger.debug(
					"Successfully retrieved LIF list of size '{} for session:'{} ",
					lifList.size(), sessionName);
			// Each session LIF becomes a MigratedNetworkAddressInfo. The home node is stored as
			// the destination node, and the subproject status is read again for every LIF, so
			// every entry carries the same state.
			for (final ClusterModeLifInformation lifInfoObj : lifList) {
				final MigratedNetworkAddressInfo lifInfo = new MigratedNetworkAddressInfo();
				lifInfo.setNetworkAddress(lifInfoObj.getIpAddress());
				lifInfo.setDesNode(lifInfoObj.getHomeNode());
				lifInfo.setHomePort(lifInfoObj.getHomePort());
				lifInfo.setDefaultGateway(lifInfoObj.getDefaultGateway());
				lifInfo.setNetmask(lifInfoObj.getNetmask());
				final TransitionState subprojectStatus = getSessionBO()
						.getSubprojectStatus(transitionSession);
				lifInfo.setSessionState(subprojectStatus);
				lifInfoList.add(lifInfo);
			}

		} catch (final TransitionException transitionException) {
			logger.error("Error occurred while executing getLifInfoList: '{}' ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler
					.handleTransitionException(transitionException);
		}
		return lifInfoList;
	}

	/**
	 * New lif list contains existing LIF 
	 * 
	 * @param migratedNetwork
	 * @param lifInfos
	 * @return
	 */
	private boolean isNewLifListContainsExistingLifInfo(MigratedNetworkAddressInfo migratedNetwork,
			List<LifInformation> lifInfos) {
		// Returns true only when one new LIF matches all five fields. A null field on the new LIF
		// never matches, so two LIFs with a null gateway count as different, and addLif then
		// treats the list as changed.
		for (LifInformation lifInfo : lifInfos) {
			if (lifInfo.getDefaultGateway() != null
					&& lifInfo.getDefaultGateway().equals(migratedNetwork.getDefaultGateway())
					&& lifInfo.getHomeNode() != null
					&& lifInfo.getHomeNode().equals(migratedNetwork.getDesNode())
					&& lifInfo.getHomePort() != null
					&& lifInfo.getHomePort().equals(migratedNetwork.getHomePort())
					&& lifInfo.getNetmask() != null
					&& lifInfo.getNetmask().equals(migratedNetwork.getNetmask())
					&& lifInfo.getIpv4Address() != null
					&& lifInfo.getIpv4Address().equals(migratedNetwork.getNetworkAddress())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * Existing lif list contains new LIF.
	 * 
	 * @param list
	 * @param lifInfo
	 * @return
	 */
	private boolean isExistingLifListContainsNewLifInfo(List<MigratedNetworkAddressInfo> list,
			LifInformation lifInfo) {
		// The mirror check of the method above, with the null tests on the existing entry. For
		// example, an existing LIF whose home port is e0c and a new LIF whose home port is e0d do
		// not match.
		for (MigratedNetworkAddressInfo migratedNetwork : list) {
			if (migratedNetwork.getDefaultGateway() != null
					&& migratedNetwork.getDefaultGateway().equals(lifInfo.getDefaultGateway())
					&& migratedNetwork.getDesNode() != null
					&& migratedNetwork.getDesNode().equals(lifInfo.getHomeNode())
					&& migratedNetwork.getHomePort() != null
					&& migratedNetwork.getHomePort().equals(lifInfo.getHomePort())
					&& migratedNetwork.getNetmask() != null
					&& migratedNetwork.getNetmask().equals(lifInfo.getNetmask())
					&& migratedNetwork.getNetworkAddress() != null
					&& migratedNetwork.getNetworkAddress().equals(lifInfo.getIpv4Address())) {
				return true;
			}
		}
		return false;
	}	

	/**
	 * Add credential for both 7-mode and DataONTAP.
	 * 
	 * @param hostName
	 *            The name of the device
	 * @param username
	 *            The username for the credential.
	 * @param password
	 *            The password for the credential.
	 * @param requiredHost
	 * @param volume
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public void addCredential(final String hostName, final String username,
			final String password, final String requiredHost,
			final String volume) throws TransitionGUIException {
		logger.info("Adding credential for host : '{}'", hostName);
		// Credentials are validated and stored before any cluster check, so a later failure in
		// this method leaves them in the bank.
		final CredentialBank credBank = CredentialBankFactory
				.getCredentialBank();
		final boolean isSecondaryControllerAddition = StringUtils.isNotBlank(requiredHost) && StringUtils.isNotBlank(volume);
		try {
			credBank.validateHost(hostName, username, password);
			credBank.addCredentials(hostName, username, password);
			ObjectUtil.clearObjMap();
			// This case is only logged; processing continues as for any other host.
			if(isSecondaryControllerAddition){
				logger.error(
						"Cluster cannot be specified for SnapMirror relation"
								+ hostName);
			}
			transitionZapiAdapter = getTransitionZapiAdapter();
			// Throws through the handler if the cluster has no management LIF address, before any
			// Cluster object is built.
			validateClusterManagementIpExistance(hostName, username, password);

			Cluster cluster =transitionZapiAdapter
							.getCluster(hostName, username,
									password); 
			// The same credentials are also stored under the cluster's IP address, so later
			// lookups by that address find them.
			if(null!= cluster){
				logger.debug("Adding Cluster IP into credential bank , controller ip : '{}",cluster.getIpAddress());
				credBank.addCredentials(cluster.getIpAddress(),username, password);
			}
			
			// The crash-recovery check runs only when requiredHost is given. Its
			// TransitionGUIException propagates out of this method and is not caught below.
			if(StringUtils.isNotBlank(requiredHost)){
				validateRequiredClusterAddedInCrashRecovery(transitionZapiAdapter, requiredHost, cluster, username,
						password);
			}
			if (TransitionAdapterUtil.hasCluster(cluster)) {
			}
			// The ONTAP version check runs after the credentials have been stored and the cluster
			// has been resolved.
			transitionZapiAdapter.validateOntapVersion(hostName);
			// When the cluster list is cached, the entry for this cluster's IP is removed and then
			// rebuilt by addClusterToCache, so the cache reflects the new credentials. The removal
			// depends on Cluster equality.
			if (null != TransitionCache.getFromCache("ClusterKey")) {
				cluster = getTransitionZapiAdapter().getCluster(hostName, username,password);
				cluster = TransitionAdapterUtil.getClusterObject(cluster.getIpAddress());
				((List<Cluster>) TransitionCache
						.getFromCache("ClusterKey"))
						.remove(cluster);
				addClusterToCache(hostName, username, password);
			}
		} catch (final TransitionException transitionException) {
			logger.error("Error occurred while executing isSecondaryControllerAddition: '{}'  ",
					transitionException.getLocalizedMessage());
			TransitionGUIExceptionHandler
					.handleTransitionException(transitionException);

		}
		logger.debug(
				"successfully  added credential for host : '{}'", hostName );
	}

	/**
	 * Restores the cluster object status from actual credential bank.
	 */
	public void setClusterObjStatus() {
		final CredentialBank credBank = CredentialBankFactory
				.getCredentialBank();
		final List<Cluster> clusters = ((List<Cluster>) TransitionCache
				.getFromCache("ClusterKey"));
		String clustername = "";
		if (null != clusters) {
			// The list is locked while the statuses are rewritten. Each cached Cluster's status
			// text is set in place.
			synchronized (clusters) {
				for (final Cluster cluster : clusters) {
					clustername = cluster.getClusterAddress();
					if (StringUtils.isEmpty(clustername)) {
						clustername = cluster.getHostName();
					}
					try {
						// A cluster whose IP is known to the bank is checked with the user name
						// and password stored on the Cluster object. A null IP or an IP missing
						// from the bank is reported as up and running without any check.
						if ((cluster.getIpAddress() != null)
								&& credBank.getBank().containsKey(
										cluster.getIpAddress())) {
							if (credBank.validateAuthorization(
									cluster.getIpAddress(),
									new Credentials().withPasswd(
											cluster.getPassword()).withUserName(
											cluster.getUserName()))) {
								cluster.setStatus(StorageDeviceStatus.UP_AND_RUNNING
										.getDeviceStatus());

							} else {
								cluster.setStatus(StorageDeviceStatus.CREDENTIALS_INCORRECT
										.getDeviceStatus());

							}
						} else {
							cluster.setStatus(StorageDeviceStatus.UP_AND_RUNNING
									.getDeviceStatus());
						}
					} catch (final CredentialBankException e) {
						// Only this exact message text marks the credentials as incorrect. Any
						// other bank failure puts the exception message itself into the status.
						if (e.getMessage().equals(
								"Credentials provided for host '"
										+ cluster.getIpAddress()
										+ "' are invalid.")) {
							cluster.setStatus(StorageDeviceStatus.CREDENTIALS_INCORRECT
									.getDeviceStatus());
						} else {
							cluster.setStatus(e.getMessage());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Validates if cluster management LIF exists for the cluster.
	 * 
	 * @param hostName
	 * @param username
	 * @param password
	 * 
	 * @throws TransitionGUIException
	 *             webapp exception.
	 */
	private void validateClusterManagementIpExistance(final String hostName,
			final String username, final String password) throws TransitionGUIException {
		// A blank address from the cluster, whether null or empty, is raised as a GUI error that
		// names the host.
		final String clusterIp = transitionZapiAdapter
				.getClusterIpAddress(hostName, username, password);
		
		if (StringUtils.isBlank(clusterIp)) {
			logger.error("No cluster-management LIF found on cluster"
					+ hostName);
			TransitionGUIExceptionHandler
					.handleTransitionException(new TransitionException(
							MsgKey.GUI_CLUSTER_MGMTIPNOTFOUND
									.localize(hostName)));
		}
		
	}

	/**
	 * Validates required cluster added in crash recovery. e.g. if cluster added
	 * after crash is not same as the cluster which added before crash.
	 * 
	 * @param transitionZapiAdapter
	 * @param requiredHost
	 * @param cluster
	 * @throws TransitionGUIException
	 */
	private void validateRequiredClusterAddedInCrashRecovery(
			final TransitionZapiAdapter transitionZapiAdapter,
			final String requiredHost,
			final Cluster cluster,
			final String username,
			final String password)
			throws TransitionGUIException {
		// The required host matches if it equals the cluster address, the host name or the IP
		// address exactly; case counts. If any of them matches, the method returns without effect.
		final String hostName = cluster.getClusterAddress();
		logger.info(
				"Validate when Cluster is added in crash : requiredHost : '{}' : hostName : '{}'",
				requiredHost, hostName);
		if (!requiredHost.equals(hostName)
				&& !requiredHost.equals(cluster.getHostName())
				&& !requiredHost.equals(cluster.getIpAddress())) {
			// When TransitionAdapterUtil reports the cluster as already known, the mismatch is
			// only rejected. Otherwise the cluster is checked and cached first and then still
			// rejected, so it stays in the cache after the error.
			if (TransitionAdapterUtil.hasCluster(cluster)) {
				logger.error("Host does not match required host for session. Please add again"
								+ hostName);
				TransitionGUIExceptionHandler
						.handleTransitionException(new TransitionException(
								MsgKey.GUI_HOST_INVALID.localize()));
			} else {
				transitionZapiAdapter.validateOntapVersion(hostName);
				logger.debug(
						"Adding Cluster in crash recovery mode : hostName : '{}'",
						 hostName);
				addClusterToCache(hostName, username, password);
				logger.error("Host added successfully, but it does not match required host for session. Please add again "
						+ hostName);
				TransitionGUIExceptionHandler
						.handleTransitionException(new TransitionException(
								MsgKey.GUI_HOST_ADDED_INVALID.localize()));
			}
		}
	}

	/**
	 * Add the given cluster to cache.
	 * 
	 * @param hostName
	 *            cluster ip or host name.
	 * @throws TransitionGUIException
	 */
	public void addClusterToCache(final String hostName, final String username,
			final String password) throws TransitionGUIException {
		transitionZapiAdapter = getTransitionZapiAdapter();
		// The cluster is always added to the system-details cache. It joins the cluster list only
		// when that list is cached, and no duplicate check is made here, so addCredential removes
		// the old entry first.
		final Cluster cluster = transitionZapiAdapter.getClusterObject(
				hostName, username, password);
		final List<Cluster> clusterCache = (List<Cluster>) TransitionCache
				.getFromCache("ClusterKey");
		if (clusterCache != null) {
			clusterCache.add(cluster);
		}
		TransitionAdapterUtil
				.addSystemDetailsToCache(TransitionAdapterUtil
						.getSystemDetailsFromOntapDevice(null, cluster));

	}

	/**
	 * Deletes DataONTAP cluster.
	 * 
	 * @param hostName
	 *            The name of the device
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public void deleteCluster(final String hostName) throws TransitionGUIException {
		logger.info("delete Cluster : Delete Cluster: '{}' ",
				hostName);
		transitionZapiAdapter = getTransitionZapiAdapter();
		final String clusterAddress = TransitionAdapterUtil.getClusterIPAddress(hostName);
		// Nothing is deleted unless the host resolves to a non-blank address, a cached cluster is
		// found and canDeleteCluster allows it. No error is raised otherwise.
		if (StringUtils.isNotBlank(clusterAddress)) {
				final Cluster cluster = TransitionAdapterUtil.getCluster(hostName);
				if (null != cluster && TransitionAdapterUtil.canDeleteCluster(cluster)) {
					// Credentials are removed under both the cluster address and the IP address,
					// matching the two entries that addCredential stores.
					transitionZapiAdapter.removeCredential(cluster
							.getClusterAddress());
					transitionZapiAdapter.removeCredential(cluster.getIpAddress());
					((List<Cluster>) TransitionCache
							.getFromCache("ClusterKey"))
							.remove(cluster);
					// The system-details entry to remove is identified by host name and IP
					// address, rebuilt from the cached Cluster.
					final SystemDetails systemDetails = new SystemDetails();
					systemDetails.setSystemName(cluster.getHostName());
					systemDetails.setSystemAddress(cluster.getIpAddress());
					TransitionAdapterUtil
							.removeSystemDetailsFromCache(systemDetails);
				}
			}		
	}

	/**
	 * Fetches aggregate and volume information.
	 * 
	 * @param sessionName
	 *            trasition session name
	 * @return VolumeMapObj with nodes and volumes
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public VolumeMapObj getAllNodesAndVolumes(final String sessionName) throws TransitionGUIException {
		final VolumeMapObj mapObj = new VolumeMapObj();
		final List<Node> nodes = new ArrayList<Node>();
		final List<AggrAttributes> aggrAttributes;
		Node node = null;
		String cluster = "";
		String vServer = "";
		// A null session name yields an empty VolumeMapObj without any cluster query.
		if (null == sessionName) {
			return mapObj;
		}
		TransitionSession session;
		session = null;
		try {
			session = getTransitionApiAdapter().getTransitionSession(sessionName);
			cluster = TransitionAdapterUtil.getClusterIPAddress(session
				.getClusterName());
			vServer = session.getVserverName();
		} catch (final TransitionException e) {
			logger.error("Failed to create transition session object"
					+ sessionName);
			logger.error("Error occurred while executing getAllNodes: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		// A missing cluster address or SVM name is raised as GUI_CLUSTER_EMPTY before aggregates
		// are requested.
		if (null == cluster || cluster.isEmpty() || null == vServer
				|| vServer.isEmpty()) {
			TransitionGUIExceptionHandler
					.handleTransitionException(new TransitionException(
							MsgKey.GUI_CLUSTER_EMPTY.localize("")));
		}

		logger.info(
				"getAllNodes : Retrieving information about all nodes in the cluster:'{}' and SVM:'{}'",
				cluster, vServer);
		aggrAttributes = getTransitionZapiAdapter().getAllAggregate(cluster,
				vServer);

		if (null != aggrAttributes) {
			logger.info("Aggregate is null for cluster : "+cluster+"and SVM :"+vServer);
			BigDecimal bigDecimaldivider = new BigDecimal(1073741824);
			for (final Iterator<AggrAttributes> iterator = aggrAttributes
					.iterator(); iterator.hasNext();) {
				node = new Node();
				final AggrAttributes aggrAttributes2 = iterator.next();
				// Each aggregate yields one Node named after the first node listed for it. Free
				// space is divided by 1024^3 and floored to 3 decimals, for example 1610612736
				// becomes 1.500.
				node.setName(aggrAttributes2.getNodes().get(0));
				node.setAggregate(aggrAttributes2.getAggregateName());				
				final BigDecimal sizeInGB = new BigDecimal(aggrAttributes2
						.getAggrSpaceAttributes().getSizeAvailable())
						.divide(bigDecimaldivider).setScale(3,
								RoundingMode.FLOOR);
				node.setSizeAvailable(sizeInGB);
				nodes.add(node);				
			}
		}
		mapObj.setNodes(nodes);
		try {
			// Volumes come from the same session: the 7-mode volume names and their mapped cluster
			// volumes are combined by the adapter.
			Map<String, CmodeVolumeInfo> cModeVolInfo = session.getVolumeMap();
			Set<String> volumeNames = session.get7ModeVolumes();
			String hostName7Mode = session.getHostName7Mode();
			String vFilerName = session.getVfiler();

			logger.debug(
					"fetchVolumeFromSubproject: Fetches volume from subproject- '{}' ",
					sessionName);
			
			mapObj.setVolumes(getTransitionZapiAdapter().getVolumeFromVolumeInfo(volumeNames,cModeVolInfo, hostName7Mode, vFilerName));
		
		} catch (final TransitionException e) {
			logger.error("Failed to create transition session object"
					+ sessionName);
			logger.error("Error occurred while executing getAllNodes: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
			
		return mapObj;
	}
	
	/**
	 * Fetches aggregate information.
	 * 
	 * @param sessionName
	 *            trasition session name
	 * @return Node List
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public List<Node> getAllNodes(final String sessionName) throws TransitionGUIException {
		final List<Node> nodes = new ArrayList<Node>();
		final List<AggrAttributes> aggrAttributes;
		Node node = null;
		String cluster = "";
		String vServer = "";
		// Same aggregate-to-node mapping as getAllNodesAndVolumes, without the volume list.
		if (null == sessionName) {
			return nodes;
		}
		TransitionSession session;
		session = null;
		try {
			session = getTransitionApiAdapter().getTransitionSession(sessionName);
			cluster = TransitionAdapterUtil.getClusterIPAddress(session
				.getClusterName());
			vServer = session.getVserverName();
		} catch (final TransitionException e) {
			logger.error("Failed to create transition session object"
					+ sessionName);
			logger.error("Error occurred while executing getAllNodes: '{}' ", e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
		if (null == cluster || cluster.isEmpty() || null == vServer
				|| vServer.isEmpty()) {
			TransitionGUIExceptionHandler
					.handleTransitionException(new TransitionException(
							MsgKey.GUI_CLUSTER_EMPTY.localize("")));
		}

		logger.info(
				"getAllNodes : Retrieving information about all nodes in the cluster:'{}' and SVM:'{}'",
				cluster, vServer);
		aggrAttributes = getTransitionZapiAdapter().getAllAggregate(cluster,
				vServer);

		// A null aggregate list returns the empty list instead of raising an error.
		if (null == aggrAttributes) {
			logger.info("Aggregate is null for cluster : "+cluster+"and SVM :"+vServer);
			return nodes;
		}
			BigDecimal bigDecimalDivider = new BigDecimal(1073741824);
			for (final Iterator<AggrAttributes> iterator = aggrAttributes
					.iterator(); iterator.hasNext();) {
				node = new Node();
				final AggrAttributes aggrAttributes2 = iterator.next();
				node.setName(aggrAttributes2.getNodes().get(0));
				node.setAggregate(aggrAttributes2.getAggregateName());				
				final BigDecimal sizeInGB = new BigDecimal(aggrAttributes2
						.getAggrSpaceAttributes().getSizeAvailable())
						.divide(bigDecimalDivider).setScale(3,
								RoundingMode.FLOOR);
				node.setSizeAvailable(sizeInGB);
				nodes.add(node);
			}
			return nodes;
	}
	
	
	/**
	 * Fetches aggregate names.
	 * 
	 * @param sessionName
	 *            trasition session name
	 * @return List of aggregate names
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public List<String> getAllAggregateList(HttpSession httpSession,final String sessionName) throws TransitionGUIException {
		
		final List<String> aggrstrings = new ArrayList<String>();
		final List<AggrAttributes> aggrAttributes;
		String cluster = "";
		String vServer = "";
		if (null == sessionName) {
			return aggrstrings;
		}
		
		// The cluster IP address and SVM name come from the GUI subproject kept in the HTTP
		// session, not from the transition session. A missing subproject leaves both empty, which
		// triggers the error below.
		SubProject subProjectObj = getUserSessionBO().fetchSubproject(sessionName, httpSession);
		if(null!= subProjectObj){
			cluster = subProjectObj.getClusterIp();
			vServer = subProjectObj.getvServer();
		}
		

		
		if (null == cluster || cluster.isEmpty() || null == vServer
				|| vServer.isEmpty()) {
			TransitionGUIExceptionHandler
					.handleTransitionException(new TransitionException(
							MsgKey.GUI_CLUSTER_EMPTY.localize("")));
		}

		logger.info(
				"getAllAggregateList : Retrieving information about all aggregates in the cluster:'{}' and SVM: '{}'",
				cluster, vServer);
		aggrAttributes = getTransitionZapiAdapter().getAllAggregate(cluster,
				vServer);
		
		if (null == aggrAttributes) {
			logger.info("Aggregate is null for cluster :'{}'  and SVM : '{}'", cluster, vServer);
			return aggrstrings;
		}
			String aggregateStr= "";
			// Only the aggregate names are kept, in the adapter's order.
			for (final Iterator<AggrAttributes> iterator = aggrAttributes
					.iterator(); iterator.hasNext();) {				
				aggregateStr = "";
				final AggrAttributes aggrAttributes2 = iterator.next();
				aggregateStr = aggrAttributes2.getAggregateName();
				aggrstrings.add(aggregateStr);
			}
		return aggrstrings;
	}

	/**
	 * Checks if aggregate has enough space. Raises an exception if space is
	 * not enough.
	 * 
	 * @param aggregateVolumeList
	 *            list of aggregate and volume mappings
	 * @param sessionName
	 *            transition session name
	 * @return boolean true
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public boolean checkifAggregateHasEnoughSpace(
			final List<AggregateVolume> aggregateVolumeList,
			final String sessionName) throws TransitionGUIException {
		TransitionSession transitionSessionObject = null;
		String cluster = "";
		String vServer = "";
		String hostname = "";
		String vfilerName = "";
		try {
			transitionSessionObject = getTransitionApiAdapter()
					.getTransitionSession(sessionName);
			cluster = TransitionAdapterUtil
					.getClusterIPAddress(transitionSessionObject.getClusterName());
			vServer = transitionSessionObject.getVserverName();
			hostname = transitionSessionObject.getHostName7Mode();
			vfilerName = transitionSessionObject.getVfiler();
		} catch (final TransitionException e) {
			logger.error("Failed to create transition session object '{}' ",
					sessionName);
			logger.error("Error occurred while executing checkifAggregateHasEnoughSpace: '{}' ",
					e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

		// Fetch used size for the volume.
		VolumeInfo volInfo;
		final Map<String, BigDecimal> totalVolumeSizePerAggregate = new HashMap<String, BigDecimal>();
		// For each row the source volume is looked up on the 7-mode host and vfiler to choose how
		// its space need is counted.
		for (final AggregateVolume aggrVol : aggregateVolumeList) {
			volInfo = getTransitionZapiAdapter().fetchVolumeInfo(hostname, vfilerName,aggrVol.getOriginVolume());				
				// A volume with a space reserve other than "none" counts with the size requested
				// in the row. Sums for one aggregate use MathContext(4), which rounds to 4
				// significant digits with HALF_UP: 1200.5 + 300.25 becomes 1501.
				if (!volInfo.getSpaceReserve().equals("none")) {
					BigDecimal totalVolSize = aggrVol.getSize();
					if (null != totalVolumeSizePerAggregate.get(aggrVol
							.getName())) {
						totalVolSize = totalVolumeSizePerAggregate.get(
								aggrVol.getName()).add(aggrVol.getSize(),
								new MathContext(4));
					}
					totalVolumeSizePerAggregate.put(aggrVol.getName(),
							totalVolSize);
				} else {
					// A volume with space reserve "none" counts only its used size on the source,
					// divided by divider and floored to 3 decimals. For example, 2147483648
					// becomes 2.000.
					BigDecimal totalVolSize = new BigDecimal(getTransitionZapiAdapter()
							.getVolumeUsedSize(hostname,
									aggrVol.getOriginVolume()));
					totalVolSize = new BigDecimal(totalVolSize.doubleValue());
					totalVolSize = totalVolSize.divide(divider).setScale(3,
							RoundingMode.FLOOR);
					// Adds to the size already required on this aggregate.
					if (null != totalVolumeSizePerAggregate.get(aggrVol
							.getName())) {
						totalVolSize = totalVolumeSizePerAggregate.get(
								aggrVol.getName()).add(totalVolSize);
					}
					totalVolumeSizePerAggregate.put(aggrVol.getName(),
							totalVolSize);
				}
		}
		// Fetch empty size for the aggregate on DataONTAP 8 cluster.
		final List<AggrAttributes> aggrAttributesList = getTransitionZapiAdapter()
				.getAllAggregate(cluster, vServer);

		logger.debug("checkifAggregateHasEnoughSpace : Checks if the aggregate has enough space");
		for (final Map.Entry<String, BigDecimal> entry : totalVolumeSizePerAggregate
				.entrySet()) {
			final String aggregateName = entry.getKey();
			// Each required total is compared only with the aggregate of the same name. An
			// aggregate name that is not returned by the cluster is not checked.
			for (final Iterator<AggrAttributes> iterator = aggrAttributesList
					.iterator(); iterator.hasNext();) {
				final AggrAttributes aggrAttributes = iterator.next();
				if (aggrAttributes.getAggregateName().equals(aggregateName)) {
					BigDecimal bgdivider = new BigDecimal(1073741824);
					final BigDecimal spaceAvailable = new BigDecimal(
							aggrAttributes.getAggrSpaceAttributes()
									.getSizeAvailable()).divide(bgdivider)
							.setScale(3, RoundingMode.FLOOR);
					final BigDecimal spaceRequired = entry.getValue();
					// BigDecimal compareTo returns 1 only when the required space is larger than
					// the free space, so an exact fit passes. The first aggregate found short
					// raises GUI_AGGR_SPACENOTENOUGH with its name and required size.
					if (spaceRequired.compareTo(spaceAvailable) == 1) {
						TransitionGUIExceptionHandler
								.handleTransitionException(new TransitionException(
										MsgKey.GUI_AGGR_SPACENOTENOUGH
												.localize(aggregateName,
														spaceRequired)));
					}
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Fetches volumes from the subproject.
	 * 
	 * @param sessionName
	 *            current session
	 * @return Volume List
	 * @throws TransitionSessionException
	 *             the transition session exception
	 * @throws TransitionGUIException
	 *             TransitionGUIException, the exception occurred.
	 */
	public List<Volume> fetchVolumeFromSubproject(final String sessionName)
			throws TransitionSessionException, TransitionGUIException {
		// The adapter pairs the session's 7-mode volume names with their mapped cluster volume
		// info to build the returned Volume list.
		TransitionSession session = getTransitionApiAdapter().getTransitionSession(sessionName);		
		Map<String, CmodeVolumeInfo> cModeVolInfo = session.getVolumeMap();
		Set<String> volumeNames = session.get7ModeVolumes();
		String hostName7Mode = session.getHostName7Mode();
		String vFilerName = session.getVfiler();

		logger.debug(
				"fetchVolumeFromSubproject: Fetches volume from subproject- '{}' ",
				sessionName);
		
		return getTransitionZapiAdapter().getVolumeFromVolumeInfo(volumeNames,cModeVolInfo, hostName7Mode, vFilerName);
		}

	/**
	 * Gets the actual junction path of the 7-mode volume.
	 * 
	 * @param vol7Mode
	 *            the 7-mode volume name
	 * @return the actual junction path
	 * @throws TransitionSessionException
	 *             the transition session exception
	 */
	public String getActualJunctionPath7Mode(final String vol7Mode)
			throws TransitionSessionException {

		// Builds the path from the name alone, for example "vol1" gives "/vol/vol1". Nothing here
		// can throw the declared exception.
		return "/vol/" + vol7Mode;
	}

	/**
	 * Sets aggregate and target volume information for the subproject. Saves
	 * target volume name, aggregate for the subproject.
	 * 
	 * @param sessionName
	 *            transition session name
	 * @param aggregateVolumeList
	 *            list of aggregate and volume mappings
	 * @param buttonName
	 *            next or prev button
	 * @return List of AggregateVolume
	 * @throws TransitionGUIException
	 */
	public List<AggregateVolume> setSubprojectInformation(final HttpSession httpSession,final String sessionName,
			final List<AggregateVolume> aggregateVolumeList,
			final String buttonName) throws TransitionGUIException {
		String targetVolume = null;
		final List<AggregateVolume> aggrVolsTemp = new ArrayList<>();
		final TransitionSession transitionSessionObject =getTransitionApiAdapter()
						.getTransitionSession(sessionName);
		boolean hasVolumeMappingChanged = false;
		String hasTargetVolumeRenamedByUser = "nochange";
		// Each row is handled in turn, but hasTargetVolumeRenamedByUser is not reset per row, so a
		// row sees the value left by the rows before it.
		for (final AggregateVolume aggrVol : aggregateVolumeList) {
			String aggregateName = "";
			targetVolume = null;
			if (null != aggrVol.getName() && !"".equals(aggrVol.getName())) {
				aggregateName = aggrVol.getName();
			}
			try {
				final String sevenModeVolume = aggrVol.getOriginVolume();
				// A source volume that is already mapped in the session counts as changed when its
				// aggregate or its target volume name differs from the row. In that case the flag
				// is set to "yes" before the target volume is added.
				if (null != transitionSessionObject.getVolumeMap().get(
						sevenModeVolume)) {
					CmodeVolumeInfo currentCmodeVolumeInfo = transitionSessionObject.getVolumeMap().get(sevenModeVolume);
					if(!currentCmodeVolumeInfo.getAggregate().equals(aggregateName) || !currentCmodeVolumeInfo.getVolumeName().equals(aggrVol.getTargetVolume())){
						hasVolumeMappingChanged = true;
						hasTargetVolumeRenamedByUser = "yes";
					}			
				} 
				// The target volume is added only for rows with an aggregate. The adapter may
				// return a different target name from the one the row asked for.
				if (StringUtils.isNotBlank(aggregateName)) {

					targetVolume = getTransitionApiAdapter().addTargetVolume(
							transitionSessionObject,
							aggrVol.getOriginVolume(),
							aggrVol.getTargetVolume(), aggregateName,
							buttonName,hasTargetVolumeRenamedByUser);
				}
				// targetVolume is reset for each row, so a row with a blank aggregate keeps its own
				// target volume.
				if (StringUtils.isNotBlank(targetVolume)) {
					// When the returned name differs, for example "vol1" requested and "vol1_cm"
					// returned, the row is updated, collected for the result, and the flag becomes
					// "no".
					if (!aggrVol.getTargetVolume().equals(targetVolume)) {
					 hasTargetVolumeRenamedByUser = "no";
					 hasVolumeMappingChanged = true;
					aggrVol.setTargetVolume(targetVolume);
					aggrVolsTemp.add(aggrVol);
					}
				} 
				// Unless the button is "next" and the last name change came from the adapter, the
				// subproject's list is replaced with the whole input list.
				if(!("next".equalsIgnoreCase(buttonName) && "no".equalsIgnoreCase(hasTargetVolumeRenamedByUser))){
					if(null!= getUserSessionBO().fetchSubproject(sessionName, httpSession)){
						getUserSessionBO().fetchSubproject(sessionName, httpSession).setAggregateVolumeList(aggregateVolumeList);
					}
				}
			} catch (final TransitionSessionException e1) {
				logger.error(
						"Exception while retreiving session '{}' ",
						e1.getMessage());
				logger.error("Error occurred while executing setSubprojectInformation: '{}' ",
						e1.getLocalizedMessage());
				TransitionGUIExceptionHandler
						.handleTransitionException(e1);
			}				
		}
		// The subproject is passed to ProjectUtil.unconfigureSubproject under the same button and
		// flag condition, and only if some mapping changed.
		if(hasVolumeMappingChanged){
			if(!("next".equalsIgnoreCase(buttonName) && "no".equalsIgnoreCase(hasTargetVolumeRenamedByUser))){
				ProjectUtil
				.unconfigureSubproject(
						getUserSessionBO().getActiveProjectFromHttpSession(httpSession), getUserSessionBO().fetchSubproject(sessionName, httpSession));
			}
		}
		return aggrVolsTemp;
	}

	/**
	 * Retrieve all available mount Policy Properties and the current selected
	 * (based on session set value) value.
	 * 
	 * @param sessionName
	 *            The name of the session
	 * @return SessionPropertyInformation
	 * @throws TransitionGUIException
	 *             the TransitionGUIException.
	 */
	public SessionPropertyInformation getAllMountPolicyValues(
			final String sessionName) throws TransitionGUIException {

		// All three policies are always returned, in a fixed order, each built from its
		// VolumeMountPolicy value, summary and description.
		final SessionPropertyInformation sessionPropertyInformation = new SessionPropertyInformation();
		final List<MountPolicyInformation> beanModels = new ArrayList<MountPolicyInformation>();
		final MountPolicyInformation retain7ModeJunctionpath = new MountPolicyInformation(
				VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(),
				VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getSummary(),
				VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getDescription(),
				false, null);
		final MountPolicyInformation using7ModeVolumeName = new MountPolicyInformation(
				VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES
						.getPolicyValue(),
				VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES.getSummary(),
				VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES
						.getDescription(), false, null);
		final MountPolicyInformation usingClsuterVolumeName = new MountPolicyInformation(
				VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES
						.getPolicyValue(),
				VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES.getSummary(),
				VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES
						.getDescription(), false, null);
		TransitionSessionProperty currentMountPolicyProperty;

		// Current selected value on the session.
		currentMountPolicyProperty = this.getMountPolicyForSession(sessionName);
		if (currentMountPolicyProperty != null) {
			sessionPropertyInformation.setDescription(currentMountPolicyProperty
							.getDescription());
		}

		// With no stored property, or with the retain-junction-path value, the first option is
		// selected. A value that matches none of the three policies leaves every option
		// unselected.
		if (null == currentMountPolicyProperty
				|| VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue().equals(
										currentMountPolicyProperty.getPropertyValue())) {
			retain7ModeJunctionpath.setSelected(true);
		} else {
			if (VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES
					.getPolicyValue().equals(
							currentMountPolicyProperty.getPropertyValue())) {
				using7ModeVolumeName.setSelected(true);
			} else if (VolumeMountPolicy.MOUNT_USING_CLUSTER_VOLUME_NAMES
					.getPolicyValue().equals(
							currentMountPolicyProperty.getPropertyValue())) {
				usingClsuterVolumeName.setSelected(true);
			}

		}

		beanModels.add(retain7ModeJunctionpath);
		beanModels.add(using7ModeVolumeName);
		beanModels.add(usingClsuterVolumeName);
		sessionPropertyInformation.setMountPolicyInformation(beanModels);
		return sessionPropertyInformation;
	}

	/**
	 * Retrieve list of all clusters present in credential bank along with their information.
	 * 
	 * @return List
	 * @throws TransitionGUIException
	 *             the TransitionGUIException.
	 */
	public List<ClusterInfo> getAllClustersList()
			throws TransitionGUIException {
		logger.debug("getAllClustersList(): Fetching all available cluster from credential bank.");

		final OntapClusterService clusterInfoService = new OntapClusterServiceImpl();
		// Reads every cluster known to the credential bank through the cluster service.
		final List<OnTapClusterInfo> clusterInfoList = clusterInfoService.getAllClustersInfoList();
		final List<ClusterInfo> clusterList = new ArrayList<ClusterInfo>();
		for (OnTapClusterInfo onTapClusterInfo : clusterInfoList) {
			ClusterInfo clusterInfo = new ClusterInfo();
			clusterInfo.setClusterIPAddress(onTapClusterInfo.getBankDetails().getSystemIP());
			clusterInfo.setCredBankStatus(onTapClusterInfo.getBankDetails().getStatus());
			// A bank entry in ERROR state is listed under its IP address with the error message
			// and skips the UUID check. Several such entries can appear.
			if(onTapClusterInfo.getBankDetails().getStatus() == StorageSystemStatus.ERROR){
				clusterInfo.setCredBankStatusMessage(onTapClusterInfo.getBankDetails().getErrorMessage());
				clusterInfo.setClusterName(onTapClusterInfo.getBankDetails().getSystemIP());			
				clusterList.add(clusterInfo);
				continue;
			}else{
				String clusterUUID = onTapClusterInfo.getClusterIdentityInfo().getClusterUuid();
				clusterInfo.setClusterUUID(clusterUUID);
				clusterInfo.setClusterName(onTapClusterInfo.getBankDetails().getSystemName());
				clusterInfo.setClusterVersion(onTapClusterInfo.getVersion());
				clusterInfo.setClusterVersionSupported(OnTapCftCModeVersionUtil.isSupportedCModeVersion(onTapClusterInfo.getVersion()));
				clusterInfo.setSupportedClusterVersions(OnTapCftCModeVersionUtil.getSupportedCModeVersionsString());
			}
			
			// Healthy entries are de-duplicated by UUID and the first one is kept; an entry
			// without a UUID is dropped. Two bank entries reporting the same UUID therefore give
			// one ClusterInfo.
			if(clusterInfo.getClusterUUID() != null && !isClusterExist(clusterInfo.getClusterUUID(),clusterList)){
				clusterList.add(clusterInfo);
			}
		}
		// An empty result is treated as an error, so callers never receive an empty list.
		if(clusterList.isEmpty()){
			throw new TransitionGUIException(MsgKey.GUI_CLUSTER_NOT_ADDED.localize(""));
		}
		logger.info("getClusterList(): Fetched all available cluster from credential bank."+ clusterList);
		return clusterList;
	}
	
	/**
	 * Retrieves cluster information.
	 * 
	 * @param clusterAddress 
	 * @return List
	 * @throws TransitionGUIException
	 *             the TransitionGUIException.
	 */
	public List<ClusterInfo> getClusterInfo(String clusterAddress) throws TransitionGUIException {
		

		logger.debug("getClusterList(): Fetching cluster information from credential bank: "+clusterAddress);

		final OntapClusterService clusterInfoService = new OntapClusterServiceImpl();
		final OnTapClusterInfo onTapClusterInfo = clusterInfoService.getClusterInfo(clusterAddress);
		final List<ClusterInfo> clusterList = new ArrayList<ClusterInfo>();
		ClusterInfo clusterInfo = new ClusterInfo();
		// The cluster name starts as the given address and keeps that value only when the bank
		// reports an error; otherwise the system name replaces it.
		clusterInfo.setClusterName(clusterAddress);
		clusterInfo.setClusterIPAddress(onTapClusterInfo.getBankDetails().getSystemIP());
		clusterInfo.setCredBankStatus(onTapClusterInfo.getBankDetails().getStatus());
		if(onTapClusterInfo.getBankDetails().getStatus() == StorageSystemStatus.ERROR){
			clusterInfo.setCredBankStatusMessage(onTapClusterInfo.getBankDetails().getErrorMessage());
			clusterList.add(clusterInfo);
		}else{
			String clusterUUID = onTapClusterInfo.getClusterIdentityInfo().getClusterUuid();
			clusterInfo.setClusterUUID(clusterUUID);
			clusterInfo.setClusterName(onTapClusterInfo.getBankDetails().getSystemName());
			clusterInfo.setClusterVersion(onTapClusterInfo.getVersion());
			clusterInfo.setClusterVersionSupported(OnTapCftCModeVersionUtil.isSupportedCModeVersion(onTapClusterInfo.getVersion()));
			clusterInfo.setSupportedClusterVersions(OnTapCftCModeVersionUtil.getSupportedCModeVersionsString());
			// The list is still empty at this point, so this check always passes and the cluster
			// is always added.
			if(!isClusterExist(clusterInfo.getClusterUUID(),clusterList)){
				clusterList.add(clusterInfo);
			}
		}		
		logger.info("getClusterList(): Fetched all available cluster from credential bank."+ clusterList);
		return clusterList;
	}
	
	/**
	 * Uses null-safe StringUtils.equals, so a null UUID matches an entry whose UUID is also null.
	 */
	private boolean isClusterExist(String clusterUUID,List<ClusterInfo> clusterList){
		boolean clusterExist = false;
		for (ClusterInfo clusterInfo : clusterList) {
			if(StringUtils.equals(clusterUUID, clusterInfo.getClusterUUID())){
				clusterExist = true;
				break;
			}
		}
		return clusterExist;
	}

	/**
	 * Retrieve list of all nodes present in the selected cluster along with
	 * their information.
	 * @param clusterIPAdress
	 * 
	 * @return List
	 * @throws TransitionGUIException
	 *             the TransitionGUIException.
	 */
	public List<ClusterNodeInfo> getClusterNodeList(final String clusterIPAdress)
			throws TransitionGUIException {
		logger.debug(
				"getClusterNodeList(): Fetching all available cluster nodes for cluster {0}.", clusterIPAdress);

		final List<ClusterNodeInfo> clusterNodeInfoList = new ArrayList<ClusterNodeInfo>();
		// A blank address returns an empty list without contacting the cluster.
		if (StringUtils.isBlank(clusterIPAdress)) {
			return clusterNodeInfoList;
		}
		final OnTapCModeNodesInfoService nodeInfoService = new OnTapCModeNodesInfoServiceImpl();
		final OnTapCModeNodesInfo nodesInfo = nodeInfoService
				.getCModeNodesInfoList(clusterIPAdress);
		// Anything other than an UP bank status throws with the bank's error message. Nodes are
		// then listed in two passes: first nodes in UP state, then nodes in ERROR state; nodes in
		// other states are skipped.
		if(StorageSystemStatus.UP == nodesInfo.getCredBankDetails().getStatus()){
			List<OnTapCModeNodeInfo> nodesInfoList = nodesInfo.getNodesInfoList();
			for (final OnTapCModeNodeInfo cModeNodeInfo : nodesInfoList) {			
				if (StorageSystemStatus.UP == cModeNodeInfo.getNodeStatusEnum()) {
					final ClusterNodeInfo clusterNodeInfo = new ClusterNodeInfo();
					clusterNodeInfo.setNodeName(cModeNodeInfo.getNodeName());
					// An HA node reuses the group of an already listed partner, otherwise it forms
					// "node/partner". Example: n1 with partner n2 gives "n1/n2", and n2, coming
					// later, finds n1 and also gets "n1/n2".
					if (StringUtils.equals(cModeNodeInfo.getCfDetails()
							.getCurrentMode(), HaMode.HA.getValue())) {
						String partnerNodeName = cModeNodeInfo.getCfDetails().getPartnerName();
						String groupName = getGroupName(cModeNodeInfo.getNodeName(),clusterNodeInfoList);
						if(groupName != null){
							clusterNodeInfo.setGroupBy(groupName);
						}else{
							clusterNodeInfo.setGroupBy(cModeNodeInfo.getNodeName() + "/"
									+ partnerNodeName);
						}
						clusterNodeInfo.setPartnerNodeName(partnerNodeName);
						clusterNodeInfo.setType(HaMode.HA);
						clusterNodeInfo.setStatus(StorageSystemStatus.UP);
					} else {
						// A node that is not in HA mode groups under its own name and carries the
						// standalone-node message, while its status is still UP.
						clusterNodeInfo.setGroupBy(cModeNodeInfo.getNodeName());
						clusterNodeInfo.setType(HaMode.NON_HA);
						clusterNodeInfo.setStatusErrorMessage(MsgKey.GUI_CLUSTER_STANDALONE_NODE.localize());
					}
					clusterNodeInfo.setStatus(StorageSystemStatus.UP);
					clusterNodeInfo.setPlatform(cModeNodeInfo.getNodeDetailsInfo().getNodeModel());
					clusterNodeInfo.setClusterPlatformSupported(OnTapCftCModePlatformUtil.isSupportedCModePlatform(cModeNodeInfo.getNodeDetailsInfo()
							.getNodeModel()));
					clusterNodeInfo.setSupportedClusterPlatforms(OnTapCftCModePlatformUtil.getSupportedCModePlatformsString());
					String version = cModeNodeInfo.getNodeDetailsInfo().getProductVersion();
					// Only the text before the first ':' is kept as the version, so "X.Y: build
					// details" becomes "X.Y". A blank version or one without ':' is stored
					// unchanged.
					if(StringUtils.isNotBlank(version) && version.contains(STRING_TOKENIZER)){
						clusterNodeInfo.setVersion(version.split(STRING_TOKENIZER)[0]);
					}else{
						clusterNodeInfo.setVersion(version);
					}				
					clusterNodeInfoList.add(clusterNodeInfo);
				}
			}
			// Error nodes join the group of an UP HA partner already listed, otherwise they group
			// under their own name. Only HA entries set a partner name, so only those groups can
			// be found.
			for (final OnTapCModeNodeInfo cModeNodeInfo : nodesInfoList) {
				final ClusterNodeInfo clusterNodeInfo = new ClusterNodeInfo();
				clusterNodeInfo.setNodeName(cModeNodeInfo.getNodeName());
				if (StorageSystemStatus.ERROR == cModeNodeInfo.getNodeStatusEnum()) {
					clusterNodeInfo.setStatus(StorageSystemStatus.ERROR);
					clusterNodeInfo.setStatusErrorMessage(cModeNodeInfo.getErrorMessage());
					String groupName = getGroupName(cModeNodeInfo.getNodeName(),clusterNodeInfoList);
					if(groupName == null){
						groupName = cModeNodeInfo.getNodeName();
					}
					clusterNodeInfo.setGroupBy(groupName);
					clusterNodeInfoList.add(clusterNodeInfo);
				}
			}
			logger.debug("getClusterNodeList(): Fetched all available cluster nodes "+ clusterNodeInfoList+" for cluster "+clusterIPAdress);
			return clusterNodeInfoList;
		}else {
			throw new TransitionGUIException(nodesInfo.getCredBankDetails().getErrorMessage());
		}
		
	}

	
	/**
	 * getGroupName based on given nodeName
	 * @param nodeName
	 * @param clusterNodeInfoList
	 * @return
	 */
	private String getGroupName(String nodeName,List<ClusterNodeInfo> clusterNodeInfoList){
		String groupName = null;
		// Returns the group of the first listed node whose partner name equals nodeName, or null
		// when there is none.
		for (ClusterNodeInfo nodeInfo : clusterNodeInfoList) {
			if(StringUtils.equals(nodeName, nodeInfo.getPartnerNodeName())){
				groupName = nodeInfo.getGroupBy();
				break;
			}
		}
		return groupName; 
	}
}
