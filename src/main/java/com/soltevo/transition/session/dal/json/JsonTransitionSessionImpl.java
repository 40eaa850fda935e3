/*
 * Keeps one migration session as a single JSON document on disk and exposes its parts (LIFs,
 * volume pairs, cluster and 7-Mode system details, secondary systems, schedules, properties and
 * flags) as read and update calls. Almost every call rereads the whole file into a
 * JsonTransitionSessionPojo through getJsonTransitionSession, changes that object, and writes all
 * of it back through saveJsonTransitionSession, so the instance caches nothing beyond the session
 * name. Each of those two helpers locks the shared static MAPPER for one read or one write; the
 * lock is not held between the read and the write of an update. Several calls that change the
 * cluster, the 7-Mode system, state, substate, deletion or the name also update the static
 * TransitionSessionInMememoryInformation registry. createTransitionSession has to run first, since
 * every other call expects the session file to exist.
 */
package com.soltevo.transition.session.dal.json;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.VersionUtils;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.MsgKey;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.ITransitionSession;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.information.TransitionSessionInMememoryInformation;
import com.soltevo.transition.session.util.CbtProjectPathUtils;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * JsonTransitionSession is a basic POJO implementation of the TransitionSession
 * object in Json format.
 * 
 */
public class JsonTransitionSessionImpl implements ITransitionSession {

	// the logger for this class
	private static final Logger LOGGER = LoggerFactory.getLogger(JsonTransitionSessionImpl.class);

	/**
	 * One mapper is shared by every instance and also serves as the lock for each file read and
	 * write done through this class. INDENT_OUTPUT writes multi-line JSON, and ALLOW_COMMENTS lets
	 * a session file that contains comments still parse.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);

	// no of times to retry moving a session away on delete in case of IOException
	private static final int DELETE_RETRY_COUNT = 5;

	// Session Name
	private final String sessionName;


	/**
	 * Create an instance to manage a particular TransitionSession
	 * 
	 * @param sessionName is the name of the session, this name has to be unique for this machine
	 * 
	 */	
	public JsonTransitionSessionImpl(String sessionName) {
		// Nothing on disk is touched here. The name only selects the directory and file used by
		// every later call, and it cannot change for this instance.
		this.sessionName = sessionName;
	}

	/**
	 * Fails with E_DUPLICATE_ENTRY when the session directory already exists, then builds the
	 * directory tree and writes the first JSON file. The file is written last, after every
	 * subdirectory has been made, so a session file only appears once the tree is complete.
	 */
	public boolean createTransitionSession() throws TransitionSessionException {
		// check if session already exists
		File sessionDir = this.getTransitionSessionDir();
		if (sessionDir.exists()) {
			throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY.getCode(), MsgKey.SESSION_DUPLICATE_NAME.localize(sessionName));
		}

		try {
			// mkdirs also creates missing parent directories such as the sessions top directory.
			// Because existence was checked just above, false here means the directory could not
			// be made.
			if (!sessionDir.mkdirs()) {
				// some undefined error
				throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
			} else {
				// create the TransitionSession POJO
				JsonTransitionSessionPojo transitionSession = new JsonTransitionSessionPojo();
				// Every map starts empty rather than null, so later add and get calls can use them
				// directly. Only the property map starts pre-filled, with named entries from
				// SessionUtil.
				transitionSession.setLifMap(new Hashtable<String, LifInfo>());
				transitionSession.setVolumeMap(new Hashtable<String, CmodeVolumeInfo>());
				transitionSession.setSevenModePrimaryStorageInfo(new Hashtable<String, SevenModePrimaryInfo>());
				transitionSession.setCModeSecondaryStorageInfo(new Hashtable<String, ClusterInfo>());
				transitionSession.setPropertyMap(SessionUtil.getNamePopulatedPropertyMap());
				transitionSession.setScheduleInfoMap(new HashMap<String, TransitionSessionScheduleInfo>());
				
				// create a sub-directory for each transition operation
				
				for (TransitionOperation op : TransitionOperation.values()) {
					// One directory per TransitionOperation constant, named after the constant.
					// mkdir is used rather than mkdirs, so it fails if the directory already
					// exists or its parent is missing.
					File opDirectory = new File(getTransitionSessionDir(), op.name());
					if (!opDirectory.mkdir()) {
						throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
					}
				}

				// create config-objects-info directory
				File configObjectsInfoDir = CbtProjectPathUtils.getConfigObjectsInfoDir(this.getSessionName());
				// The path comes from CbtProjectPathUtils. As with the directories below, mkdir
				// needs the parent to exist already, and a false result aborts creation with an
				// internal error.
				if (!configObjectsInfoDir.mkdir()) {
					throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
				}

				// create cta directory
				File ctaDir = CbtProjectPathUtils.getCtaDir(this.getSessionName());
				if (!ctaDir.mkdir()) {
					throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
				}

				File resultEntriesDir = CbtProjectPathUtils.getResultEntriesDir(this.getSessionName());
				if (!resultEntriesDir.mkdir()) {
					throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
				}

				File lugDir = CbtProjectPathUtils.getLugDir(this.getSessionName());
				if (!lugDir.mkdir()) {
					throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
				}
				
				File streamMgmtDir = CbtProjectPathUtils.getStreamManagementDir(this.getSessionName());
				if (!streamMgmtDir.mkdir()) {
					throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
				}
				
				// save the object
				saveJsonTransitionSession(sessionName, transitionSession);
			}
		} catch (SecurityException e) {
			// A SecurityException from any of the mkdir calls is reported as an internal error
			// that carries the security message.
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_SECURITY_ERROR_WHILE_CREATING_SESSION.localize(sessionName, e.getMessage()), e);
		}

		return true;
	}

	/**
	 * Counts every entry directly under the sessions top directory, so any file or folder there
	 * adds one. A missing top directory gives 0.
	 */
	public int getNumberOfSessions() {
		int noOfSessions = 0;
		File sessionsTopDir = TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR.get(TransitionOptionValueStore.getOptionValueStore());
		if (sessionsTopDir.exists()) {
			noOfSessions = sessionsTopDir.list().length;
		}
		return noOfSessions;
	}

	/**
	 * Deletes by moving rather than erasing: the session directory is moved into the
	 * deleted-sessions directory as <name>.<uuid>. String concatenation turns a null UUID into the
	 * suffix "null". A missing session directory fails with E_SESSION_DOES_NOT_EXIST before
	 * anything is read.
	 */
	public boolean deleteTransitionSession() throws TransitionException {
		// check if session exists
		if (!this.getTransitionSessionDir().exists()) {
			throw new TransitionSessionException(ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(), com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName));
		}
		// Example with DELETE_RETRY_COUNT at 5: an IOException on attempts 1 to 4 loops again at
		// once with no pause, and one on attempt 5 is rethrown to the outer handlers.
		int retryCount = 0;
		try {
			// construct <sessionName>.<UUID> so that we can rename the directory to <sessionName>.<UUID>
			File deletingSession = new File(CbtProjectPathUtils.getDeletedTransitionSessionsDir(), sessionName + "." + this.getJsonTransitionSession().getUuid());
			while (retryCount < DELETE_RETRY_COUNT) {
				try {
					// A leftover directory from an earlier delete with the same name and UUID is
					// removed first, because commons-io moveDirectory refuses an existing
					// destination.
					if (deletingSession.exists()) {
						// lets clean up this directory
						FileUtils.deleteDirectory(deletingSession);
					}
					// move the directory now
					FileUtils.moveDirectory(this.getTransitionSessionDir(), deletingSession);
					// Leaves the retry loop after the first successful move.
					break;
				}
				catch (IOException e) {
					// lets give few tries to delete the session successfully
					retryCount++;
					if (retryCount >= DELETE_RETRY_COUNT) {
						// counter exhausted, lets throw the IO Exception
						throw e;
					}
				}
			}
		}
		catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so this handler must stay before
			// the general one. It maps a vanished directory to E_SESSION_DOES_NOT_EXIST.
			throw new TransitionSessionException(ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(), com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName), e);
		}
		catch (IOException e) {
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_DELETE_SESSION.localize(sessionName, e.getMessage()), e);
		}
		// Reached only after a successful move, so the registry keeps the session whenever the
		// move fails.
		TransitionSessionInMememoryInformation.deleteInMemorySessionInformation(this.getSessionName());
		return true;
	}

	// ---------------------------------------------------------------
	// LIF Operations
	// ---------------------------------------------------------------

	public boolean addLif(LifInfo lifInfo) throws TransitionSessionException {
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// add the lifInfo object to the Lif Map
		transitionSession.getLifMap().put(lifInfo.getIpv4Address(), lifInfo);

		// save the object
		saveJsonTransitionSession(this.getSessionName(), transitionSession);

		// The LIF is keyed by its IPv4 address, so adding an address already present replaces the
		// stored entry.
		return true;
	}

	/**
	 * Patch-style update of the entry whose IPv4 address matches. Netmask, gateway, home node and
	 * home port are each copied only when non-blank, so a LifInfo carrying just a new netmask
	 * leaves the other three stored values untouched. The address must already be in the map.
	 */
	public boolean modifyLif(LifInfo lifInfo) throws TransitionSessionException {
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();
		
		LifInfo currentLifInfo = transitionSession.getLifMap().get(lifInfo.getIpv4Address());
		//Only change the fields that needs to be changed.
		//as part of modifyLif user will pass only those fields that needs to be changed.
		if(StringUtils.isNotBlank(lifInfo.getNetmask())) {
			currentLifInfo.setNetmask(lifInfo.getNetmask());
		}
		if(StringUtils.isNotBlank(lifInfo.getDefaultGateway())) {
			currentLifInfo.setDefaultGateway(lifInfo.getDefaultGateway());
		}
		if(StringUtils.isNotBlank(lifInfo.getHomeNode())) {
			currentLifInfo.setHomeNode(lifInfo.getHomeNode());
		}
		if(StringUtils.isNotBlank(lifInfo.getHomePort())) {
			currentLifInfo.setHomePort(lifInfo.getHomePort());
		}

		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);

		return true;
	}

	/**
	 * Returns the removed entry, or null when no LIF has that key. The file is rewritten either
	 * way.
	 */
	public LifInfo removeLif(String cModeLif) throws TransitionSessionException {
		LifInfo result = null;

		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// remove the lif from the map
		result = transitionSession.getLifMap().remove(cModeLif);

		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);

		return result;
	}

	/**
	 * The map comes from a fresh read of the file, so changing it persists nothing; changes have
	 * to go through addLif, modifyLif or removeLif.
	 */
	public Map<String, LifInfo> getCModeLifList() throws TransitionSessionException {
		return getJsonTransitionSession().getLifMap();
	}

	// ---------------------------------------------------------------
	// Cluster Volume Operations
	// ---------------------------------------------------------------

	public boolean addVolumePair(String originVolume, String targetVolume, String targetVolumeAggregate) throws TransitionSessionException {
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// add the CModeVolumeInfo object to the volume map
		Map<String, CmodeVolumeInfo> volumeMap = transitionSession.getVolumeMap();
		// A blank target stores null, which records a 7-Mode volume with no cluster volume yet.
		// For example, (vol1, "", aggr1) stores vol1 -> null, while (vol1, vol1_new, aggr1) stores
		// vol1 -> CmodeVolumeInfo(vol1_new, aggr1).
		CmodeVolumeInfo infoCMode = null;
		if (StringUtils.isNotBlank(targetVolume)) {
			infoCMode = new CmodeVolumeInfo(targetVolume,targetVolumeAggregate);
		}
		// The map is keyed by origin volume, so adding the same origin again replaces its pair.
		volumeMap.put(originVolume, infoCMode);

		// save the object
		saveJsonTransitionSession(this.getSessionName(), transitionSession);
		return true;
	}
	
	/**
	 * Same as the three-argument form with no aggregate.
	 */
	public boolean addVolumePair(String originVolume, String targetVolume) throws TransitionSessionException {
		return addVolumePair(originVolume,targetVolume,null);
	}

	/**
	 * Builds the new value exactly as addVolumePair does, and also adds the pair when the origin
	 * is absent. The result is the previous value from put, which is null both for a new origin
	 * and for an origin that had no target.
	 */
	public CmodeVolumeInfo modifyVolumePair(String originVolume, String targetVolume, String targetVolumeAggregate) throws TransitionSessionException {
		CmodeVolumeInfo result;
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// modify the entry in the volume map and return the old entry if it exists
		CmodeVolumeInfo infoCMode = null;
		if (!StringUtils.isBlank(targetVolume)) {
			infoCMode = new CmodeVolumeInfo(targetVolume,targetVolumeAggregate);
		} 
		result = transitionSession.getVolumeMap().put(originVolume, infoCMode);
		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);
		return result;
	}

	public CmodeVolumeInfo modifyVolumePair(String originVolume, String targetVolume) throws TransitionSessionException {
		return modifyVolumePair(originVolume,targetVolume,null);
	}

	/**
	 * Returns the removed value, which is null when the origin was absent or had no target. The
	 * file is rewritten either way.
	 */
	public CmodeVolumeInfo removeVolumePair(String originVolume) throws TransitionSessionException {
		CmodeVolumeInfo result = null;
		String originVolumeLocal;

		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// remove the volume pair from the map
		originVolumeLocal = originVolume;
		result = transitionSession.getVolumeMap().remove(originVolumeLocal);

		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);

		return result;
	}

	/**
	 * Scans every pair for a target volume name equal to volCMode and does not stop at a match. If
	 * several origins share that target, the one seen last in map iteration order is returned. No
	 * match throws E_NO_ENTRY.
	 */
	public Map.Entry<String, CmodeVolumeInfo> getVolumePairByCmodeVol(String volCMode) throws TransitionSessionException {
		Map.Entry<String, CmodeVolumeInfo> volumePair = null;

		for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
			if ((entry.getValue() != null) && (volCMode.equals(entry.getValue().getVolumeName()))) {
				volumePair = entry;
			}
		}

		// Volume entry not found
		if (volumePair == null) {
			throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY, MsgKey.CMODE_VOLUME_NOT_FOUND.localize(volCMode));
		}

		return volumePair;
	}

	/**
	 * A fresh copy is read from the file on each call, so edits to the returned map are not saved.
	 */
	public Map<String, CmodeVolumeInfo> getVolumeMap() throws TransitionSessionException {
		return getJsonTransitionSession().getVolumeMap();
	}

	// ---------------------------------------------------------------
	// Cluster Operations
	// ---------------------------------------------------------------

	public boolean setClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate)
			throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// fetch the version from the cluster
		ZapiRunnerCMode cmodeZapiRunner = new ZapiRunnerCMode(hostName, vserverName.trim());
		// The version and UUID are fetched from the live cluster before any lock is taken, so a
		// network or credential failure leaves the stored session unchanged.
		StorageSystemVersion version = cmodeZapiRunner.getStorageSystemVersion();
		
		// fetch the cluster uuid
		OnTapGenericCModeOps genericOps = new OnTapGenericCModeOps(cmodeZapiRunner);
		String clusterUUID = genericOps.fetchClusterUUID();
		// A blank UUID aborts before anything is stored.
		if (StringUtils.isBlank(clusterUUID)) {
			throw new TransitionSessionException(MsgKey.FAILED_TO_FETCH_CLUSTER_UUID.localize(hostName));
		}

		// set the Cluster Info
		ClusterInfo clusterInfo = new ClusterInfo(hostName.trim(), vserverName.trim(), vserverRootVolumeAggregate, version, clusterUUID);

		// The registry class lock is held across the same-vserver check, the file write and the
		// registry update, so two calls here or in modifyClusterInfo cannot both pass the check
		// for one vserver. The check runs first, so a conflicting cluster is never saved.
		synchronized (TransitionSessionInMememoryInformation.class) {
			TransitionSessionInMememoryInformation.verifyIfSessionTargettingSameVserverExists(getSessionName(), transitionSession.getFilerInfo(), clusterInfo);
			transitionSession.setClusterInfo(clusterInfo);
			// save the object
			saveJsonTransitionSession(this.getSessionName(), transitionSession);
			TransitionSessionInMememoryInformation.modifyInMemorySessionInformation(this.getSessionName(), clusterInfo);
		}
		return true;
	}
	
	/**
	 * Delegates with no root volume aggregate.
	 */
	public boolean setClusterInfo(String hostName, String vserverName)
			throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
		return setClusterInfo(hostName,vserverName,null);
	}
	
	/**
	 * Sets a placeholder cluster with the given version and switches the session to the assessment flow.
	 */
	public boolean setClusterInfo(String cDOTVersionStr) throws TransitionSessionException {
		// The version string is the only real input. No cluster is contacted, and the names in the
		// ClusterInfo below are fixed placeholders.
		StorageSystemVersion cDOTVersion = VersionUtils.populateStorageSystemVersion(cDOTVersionStr, true);
		
		// set the Cluster Info
		ClusterInfo clusterInfo = new ClusterInfo("dummyCluster", "dummyVserver",
				"dummyAggregate", cDOTVersion, String.format("dummyCluster_%d", Thread.currentThread().getId()));

		// The placeholder UUID is built from the calling thread id, so thread 42 gives
		// dummyCluster_42.
		JsonTransitionSessionPojo sessionPojo = getJsonTransitionSession();
		
		// Unlike the live setClusterInfo, no same-vserver check runs and the in-memory registry is
		// not updated. Only the file changes, and the flow is switched to ASSESSMENT in the same
		// write.
		synchronized (TransitionSessionInMememoryInformation.class) {
			sessionPojo.setClusterInfo(clusterInfo);
			sessionPojo.setSessionFlow(TransitionSessionFlow.ASSESSMENT);
			saveJsonTransitionSession(this.sessionName, sessionPojo);
		}
		
		return true;
	}

	/**
	 * Works like setClusterInfo, except that a null host name falls back to the host already
	 * stored, which needs a stored cluster. The session file is read after the version fetch here,
	 * not before it.
	 */
	public boolean modifyClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate) throws TransitionSessionException,
			CredentialBankException, ZapiExecutionException {
		// use the stored host name if none is given
		String host = (hostName == null) ? getClusterInfo().getHostName() : hostName;
		// fetch the version from cluster
		ZapiRunnerCMode cmodeRunner = new ZapiRunnerCMode(host, vserverName.trim());
		StorageSystemVersion version = cmodeRunner.getStorageSystemVersion();
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();
		
		// fetch the cluster uuid
		OnTapGenericCModeOps cmOps = new OnTapGenericCModeOps(cmodeRunner);
		String clusterUUID = cmOps.fetchClusterUUID();
		if (StringUtils.isBlank(clusterUUID)) {
			throw new TransitionSessionException(MsgKey.FAILED_TO_FETCH_CLUSTER_UUID.localize(host));
		}

		// set the Cluster Info
		ClusterInfo clusterInfo = new ClusterInfo(host.trim(), vserverName.trim(), vserverRootVolumeAggregate, version, clusterUUID);
		// Same locked check, save and registry update as in setClusterInfo, kept in the same order
		// for the same reason.
		synchronized (TransitionSessionInMememoryInformation.class) {
			TransitionSessionInMememoryInformation.verifyIfSessionTargettingSameVserverExists(getSessionName(), transitionSession.getFilerInfo(), clusterInfo);
			transitionSession.setClusterInfo(clusterInfo);
			
			// save the changes
			saveJsonTransitionSession(this.getSessionName(), transitionSession);
			TransitionSessionInMememoryInformation.modifyInMemorySessionInformation(this.getSessionName(), clusterInfo);

		}
		return true;
	}

	@Override
	public boolean modifyClusterInfo(String hostName, String vserverName) throws TransitionSessionException,
			CredentialBankException, ZapiExecutionException {
		// Delegates with no root volume aggregate.
		return this.modifyClusterInfo(hostName,vserverName,null);
	}
	
	/**
	 * True as soon as any value is non-null with a non-blank volume name. For example, {vol1 ->
	 * null, vol2 -> (vol2_c)} gives true, while {vol1 -> null}, an empty map or null gives false.
	 */
	public boolean isAtLeastOneCModeVoluemAdded(Map<String, CmodeVolumeInfo> volumeMap) {
		boolean passed = false;

		if (volumeMap != null && !volumeMap.isEmpty()) {
			for (CmodeVolumeInfo cmodeVolInfo : volumeMap.values()) {
				if (cmodeVolInfo != null && !StringUtils.isBlank(cmodeVolInfo.getVolumeName())) {
					passed = true;
					break;
				}
			}

		}
		return passed;
	}

	/**
	 * Each call reads the file again, so a caller that needs several fields should keep the
	 * returned object rather than call repeatedly.
	 */
	public ClusterInfo getClusterInfo() throws TransitionSessionException {
		return getJsonTransitionSession().getClusterInfo();
	}

	// ---------------------------------------------------------------
	// Filer Operations
	// ---------------------------------------------------------------

	public boolean setFilerInfo(String hostName, String vFilerName, String dataCopyIpAddress, String alternateIp) throws TransitionSessionException,
			CredentialBankException, ZapiExecutionException {
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();
		
		// fetch the version from 7Mode
		ZapiRunner7Mode zapi7mRunner = new ZapiRunner7Mode(hostName, vFilerName.trim());
		// The version and system UUID come from the live 7-Mode system. The runner gets the
		// trimmed vFiler name, while FilerInfo below stores the host and vFiler names exactly as
		// given.
		StorageSystemVersion version = zapi7mRunner.getStorageSystemVersion();

		OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapi7mRunner);
		String sevenModeSystemId = genericOps.fetchStorageSystemUuid();
		// A blank system UUID aborts before the session is touched.
		if (StringUtils.isBlank(sevenModeSystemId)) {
			throw new TransitionSessionException(MsgKey.FAILED_TO_FETCH_SEVENMODE_SERIAL_NUMBER.localize(hostName));
		}

		// set the Filer Info
		transitionSession.setFilerInfo(new FilerInfo(hostName, vFilerName, dataCopyIpAddress,alternateIp, version, sevenModeSystemId));

		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);
		// Registers the session in memory with the state, substate and type read from the file.
		// This happens after the save and outside the registry class lock that the cluster calls
		// use.
		TransitionSessionInMememoryInformation.addInMemorySessionInformation(this.getSessionName(), transitionSession.getFilerInfo(), transitionSession.getState(),
				transitionSession.getSubstate(), transitionSession.getType());
		return true;
	}

	public FilerInfo getFilerInfo() throws TransitionSessionException {
		return getJsonTransitionSession().getFilerInfo();
	}

	// ---------------------------------------------------------------
	// Secondary and Primary Storage system Operations
	// ---------------------------------------------------------------
	public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() throws TransitionSessionException {
		// Keyed by source host, as stored by addSevenModePrimaryStorageInfo. This is a fresh copy,
		// so edits to it are not saved.
		return getJsonTransitionSession().getSevenModePrimaryStorageInfo();
	}

	/**
	 * Keyed by the info's source host, so a second add for the same host replaces the first.
	 */
	public void addSevenModePrimaryStorageInfo(SevenModePrimaryInfo info) throws TransitionSessionException {
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// add the Filer info to the list
		transitionSession.getSevenModePrimaryStorageInfo().put(info.getSourceHost(), info);

		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);
	}

	/**
	 * Removes by source host and returns the removed entry or null. The file is rewritten either
	 * way.
	 */
	public SevenModePrimaryInfo removeSevenModePrimaryStorageInfo(String sevenModeSnapmirrorSource) throws TransitionSessionException {
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// remove the Filer info from the list
		SevenModePrimaryInfo filerInfo = transitionSession.getSevenModePrimaryStorageInfo().remove(sevenModeSnapmirrorSource);
		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);

		return filerInfo;
	}
	

	public Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() throws TransitionSessionException {
		return getJsonTransitionSession().getCModeSecondaryStorageInfo();
	}

	/**
	 * Stores a ClusterInfo built only from the host and vserver names, keyed by the trimmed
	 * vserver name. No system is contacted.
	 */
	public void addCModeSecondaryStorageInfo(String hostName, String vserverName) throws TransitionSessionException {
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// add the Cluster info to the list
		transitionSession.getCModeSecondaryStorageInfo().put(vserverName.trim(), new ClusterInfo(hostName.trim(),vserverName.trim()));

		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);
	}

	/**
	 * Removes by the key exactly as given, without trimming, so the caller has to pass the trimmed
	 * vserver name that addCModeSecondaryStorageInfo stored.
	 */
	public ClusterInfo removeCModeSecondaryStorageInfo(String vserverName) throws TransitionSessionException {
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// remove the Cluster info from the list
		ClusterInfo clusterInfo = transitionSession.getCModeSecondaryStorageInfo().remove(vserverName);
		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);

		return clusterInfo;
	}

	// ---------------------------------------------------------------
	// Basic Attribute Operations
	// ---------------------------------------------------------------
	/**
	 * <p>
	 * Retrieves the current state of the Transition session
	 * 
	 * @return Retrieves the state of the transition session
	 * @throws TransitionSessionException
	 */
	public TransitionSessionState getState() throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		TransitionSessionState state = session.getState();

		// fall back to the older status field when no state is stored
		if (state == null) {
			TransitionSessionState status = session.getStatus();
			if (status != null) {
				return status;
			}
		}

		return state;
	}

	/**
	 * Persists the state of the transition session
	 * @param sessionState is the session state
	 * @return true if it saved the status
	 * @throws TransitionSessionException
	 */
	public boolean setState(TransitionSessionState sessionState) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		session.setState(sessionState);
		saveJsonTransitionSession(this.getSessionName(), session);
		// The registry is updated only after the file write succeeds, so a failed save leaves both
		// unchanged.
		TransitionSessionInMememoryInformation.modifyInMemorySessionInformation(this.getSessionName(), sessionState);
		return true;
	}
	
	/**
	 * <p>
	 * Retrieves the current substate of the transition session
	 * 
	 * @return Retrieves the substate of the transition session
	 * @throws TransitionSessionException
	 */
	public TransitionSessionSubstate getSubstate() throws TransitionSessionException {
		return getJsonTransitionSession().getSubstate();
	}
	
	/**
	 * Persists the substate of the transition session
	 * 
	 * @param sessionSubstate sessionSubstate is the session substate
	 * @return true if it save the substate
	 * @throws TransitionSessionException
	 */
	public boolean setSubstate(TransitionSessionSubstate sessionSubstate)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		session.setSubstate(sessionSubstate);
		saveJsonTransitionSession(this.getSessionName(), session);
		// The registry is updated after the save, as in setState.
		TransitionSessionInMememoryInformation.modifyInMemorySessionInformation(this.getSessionName(), sessionSubstate);
		return true;
	}	

	/**
	 * Retrieve the type of transition session
	 * @return type of TransitionSession
	 * @throws TransitionSessionException
	 */
	public TransitionSessionType getType() throws TransitionSessionException {
		return getJsonTransitionSession().getType();
	}

	/**
	 * Persists the type of transition session
	 * 
	 * @param type is the type of session ie: bulk,incremental
	 * @return true if it saved the status
	 * @throws TransitionSessionException
	 */
	public boolean setType(TransitionSessionType type) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		session.setType(type);
		// Unlike state and substate, a type change is not pushed to the in-memory registry, which
		// received the type through setFilerInfo.
		saveJsonTransitionSession(this.getSessionName(), session);
		return true;
	}

	/**
	 * set the uuid for the session
	 * 
	 * @param uuid sets the uuid for the session
	 * @return true if it saved the status
	 * @throws TransitionSessionException
	 */
	public boolean setUuid(UUID uuid) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// deleteTransitionSession uses this UUID to name the destination directory, so changing it
		// changes where a deleted session ends up.
		session.setUuid(uuid);
		saveJsonTransitionSession(this.getSessionName(), session);
		return true;
	}

	/**
	 * Retrieves the uuid of the transition session
	 * @return uuid for the session
	 * @throws TransitionSessionException
	 */
	public UUID getUuid() throws TransitionSessionException {
		return getJsonTransitionSession().getUuid();

	}

	public String getScheduleName() throws TransitionSessionException {
		return getJsonTransitionSession().getScheduleName();
	}

	public boolean setScheduleName(String scheduleName) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		session.setScheduleName(scheduleName);
		saveJsonTransitionSession(this.getSessionName(), session);
		return true;
	}

	public boolean resetScheduleName() throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// Stores null, so getScheduleName returns null afterwards.
		session.setScheduleName(null);
		saveJsonTransitionSession(this.getSessionName(), session);
		return true;
	}

	public Map<String, TransitionSessionScheduleInfo> getScheduleInfoMap() throws TransitionSessionException {
		return getJsonTransitionSession().getScheduleInfoMap();
	}

	/**
	 * Persists trasnsition schedule informatiom of transition session by schedulename
	 * 
	 *  if name is already exists then it will be overwrite with new values.
	 *  
	 * @return true if saved the schedule
	 * @throws TransitionSessionException
	 */
	public boolean addScheduleInfo(String scheduleName, String daysRange, String startTime, String duration,String updateFrequency, Long streamsPercentage, Long streamsMaxCap,Long throttle) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		TransitionSessionScheduleInfo scheduleInfo = SessionUtil.getScheduleInformation(scheduleName, daysRange, startTime, duration,updateFrequency, streamsPercentage, streamsMaxCap,throttle);
		// Keyed by the name on the object SessionUtil builds, and put replaces any schedule
		// already stored under that name.
		session.getScheduleInfoMap().put(scheduleInfo.getScheduleName(), scheduleInfo);
		saveJsonTransitionSession(this.getSessionName(), session);
		return true;
	}

	/**
	 * Updating existing transition schedule information
	 * @return true its update the schedule
	 * @throws TransitionSessionException
	 */
	public boolean modifyScheduleInfo(String scheduleName, String daysRange, String startTime, String duration,String updateFrequency, Long streamsPercentage, Long streamsMaxCap,Long throttle) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// Identical to addScheduleInfo. There is no check that the schedule exists, so an unknown
		// name is added.
		TransitionSessionScheduleInfo scheduleInfo = SessionUtil.getScheduleInformation(scheduleName, daysRange, startTime, duration,updateFrequency, streamsPercentage, streamsMaxCap,throttle);
		session.getScheduleInfoMap().put(scheduleInfo.getScheduleName(), scheduleInfo);
		saveJsonTransitionSession(this.getSessionName(), session);
		return true;
	}

	public boolean removeScheduleInfo(String scheduleName) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// Removing an absent name changes nothing, but the file is still rewritten and the result
		// is still true.
		session.getScheduleInfoMap().remove(scheduleName);
		saveJsonTransitionSession(this.getSessionName(), session);
		return true;
	}

	public boolean isApplyConfig() throws TransitionSessionException {
		return getJsonTransitionSession().isApplyConfig();
	}

	public boolean setApplyConfig(boolean applyConfig) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		session.setApplyConfig(applyConfig);
		saveJsonTransitionSession(this.getSessionName(), session);
		return false;
	}


	/**
	 * Replaces the stored filer info of an already added source host.
	 * @param info
	 * @throws TransitionSessionException
	 */
	public void modifySevenModePrimaryStorageInfo(SevenModePrimaryInfo info) throws TransitionSessionException {
		// get the Transition Session object
		JsonTransitionSessionPojo transitionSession = getJsonTransitionSession();

		// modify the filer info from the list
		Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap = transitionSession.getSevenModePrimaryStorageInfo();
		// Only a host already present is replaced. An unknown host is ignored, yet the file is
		// still rewritten.
		if (sevenModePrimaryStorageInfoMap.containsKey(info.getSourceHost())) {
			sevenModePrimaryStorageInfoMap.put(info.getSourceHost(), info);
		}
		// save the changes
		saveJsonTransitionSession(this.getSessionName(), transitionSession);
	}

	public boolean is7ModeInfoAdded() throws TransitionSessionException {
		// True when filer details are stored, which setFilerInfo does.
		return (this.getFilerInfo() != null);
	}

	public String getVfiler() throws TransitionSessionException {
		// Requires stored filer details.
		return this.getFilerInfo().getVFilerName();
	}
	

	public Map<String, SevenModeVolumeInfo> getSevenModeVolumeInfoMap() throws TransitionSessionException {
		// Sessions stored before the map was kept read it as null; an empty map is returned then.
		Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap = getJsonTransitionSession().getSevenModeVolumeInfoMap();
		// The empty map is not written back, so adding entries to it stores nothing.
		return (sevenModeVolumeInfoMap == null) ? new HashMap<String, SevenModeVolumeInfo>() : sevenModeVolumeInfoMap;
	}

	public ProjectCreatedBy getProjectCreatedBy() throws TransitionSessionException {
		return getJsonTransitionSession().getProjectCreatedBy();
	}

	public void setProjectCreatedBy(ProjectCreatedBy projectCreatedBy) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		session.setProjectCreatedBy(projectCreatedBy);
		saveJsonTransitionSession(this.getSessionName(), session);
	}

	public boolean isAssessmentFlow()  throws TransitionSessionException {
		// Compares the stored flow, so a session with no flow stored is neither assessment nor
		// migration.
		return getSessionFlow() == TransitionSessionFlow.ASSESSMENT;
	}

	public boolean isMigrationFlow()  throws TransitionSessionException {
		return getSessionFlow() == TransitionSessionFlow.MIGRATION;
	}

	public boolean hasSevenModeVolume(String origVolume) {
		boolean hasOrigVolume = false;
		try {
			// Looks at origin-volume keys only. Any read failure is treated as not present.
			hasOrigVolume = getJsonTransitionSession().getVolumeMap().containsKey(origVolume);
		} catch (TransitionSessionException e) {
			hasOrigVolume = false;
		}
		return hasOrigVolume;
	}

	public boolean hasCModeVolume(String targetVolume) {
		boolean hasTargetVolume = false;
		// A blank name returns false without reading the file. Otherwise the scan skips null
		// targets and stops at the first pair whose target volume name matches; a read failure
		// gives false.
		if (!StringUtils.isBlank(targetVolume)) {
			try {
				for (Map.Entry<String, CmodeVolumeInfo> cmodeVolumeInfoEntry : getJsonTransitionSession().getVolumeMap().entrySet()) {
					if (cmodeVolumeInfoEntry.getValue() != null && targetVolume.equals(cmodeVolumeInfoEntry.getValue().getVolumeName())) {
						hasTargetVolume = true;
						break;
					}
				}
			} catch (TransitionSessionException e) {
				hasTargetVolume = false;
			}
		}
		return hasTargetVolume;
	}

	public String getHostNameCMode() throws TransitionSessionException {
		// Returns an empty string rather than null when no cluster is stored. Each getClusterInfo
		// call rereads the file.
		String hostNameCMode = "";
		if (getClusterInfo() != null)
			hostNameCMode = getClusterInfo().getHostName();
		return hostNameCMode;
	}
	
	public String getVserverName() throws TransitionSessionException {
		// Gives an empty string when either the cluster or its vserver details are missing.
		String vserverName = "";
		if ((getClusterInfo() != null) && (getClusterInfo().getVserverInfo() != null))
			vserverName = getClusterInfo().getVserverInfo().getVserverName();
		return vserverName;
	}

	public Set<String> get7ModeVolumes() throws TransitionSessionException {
		Set<String> vols7Mode = new HashSet<String>();
		Map<String, CmodeVolumeInfo> volpairMap = getVolumeMap();

		// Keys are added only when SessionUtil.isVolumePairInfoAdded accepts the map; otherwise
		// the set is empty. The result includes origins with no target.
		if (SessionUtil.isVolumePairInfoAdded(volpairMap)) {
			for (Map.Entry<String, CmodeVolumeInfo> entry : volpairMap.entrySet()) {
				vols7Mode.add(entry.getKey());
			}
		}
		return vols7Mode;
	}

	public Set<String> getCModeVolumes() throws TransitionSessionException {
		Set<String> cmodeVols = new HashSet<String>();
		Map<String, CmodeVolumeInfo> volpairMap = getVolumeMap();

		if (SessionUtil.isVolumePairInfoAdded(volpairMap)) {
			for (Map.Entry<String, CmodeVolumeInfo> entry : volpairMap.entrySet()) {
				// Origins with no target are skipped, and the set folds duplicate target names
				// into one.
				if (entry.getValue() != null) {
					cmodeVols.add(entry.getValue().getVolumeName());
				}
			}
		}
		return cmodeVols;
	}

	public boolean hasCmodeLIf(String cmodeLif) {
		boolean hasTargetVolume = false;
		try {
			// Trims the argument before the lookup, since the keys are the IPv4 addresses stored
			// by addLif.
			if(getJsonTransitionSession().getLifMap().containsKey(cmodeLif.trim())) {
				hasTargetVolume = true;
			}
		} catch (TransitionSessionException e) {
			hasTargetVolume = false;
		}
		return hasTargetVolume;
	}
	
	public boolean hasVserver(String vserver) throws TransitionSessionException {
		boolean associated = false;
		// A blank name is never associated. Otherwise the primary cluster's vserver is checked
		// first, then each secondary until the first match, so a primary cluster with vserver
		// details must be stored.
		if(!StringUtils.isBlank(vserver)) {
		if(StringUtils.equals(getClusterInfo().getVserverInfo().getVserverName(), vserver)) {
			associated = true;
		} else { 
			for(Map.Entry<String,ClusterInfo> secondaryClusterEntry : getCModeSecondaryStorageInfoMap().entrySet()) {
				if(StringUtils.equals(secondaryClusterEntry.getValue().getVserverInfo().getVserverName(), vserver)) {
					associated = true;
					break;
				}
			}
		}
		}
		
		return associated;
	}
	

	/**
	 * <p>
	 * Private Method to retrieve the TransitionSession object from the json
	 * file.<br/>
	 * <br/>
	 * If json exists and is valid, the POJO JsonTransitionSession is returned<br/>
	 * If json is missing or corrupted, a TransitionSessionException is thrown<br/>
	 * <br/>
	 * If json exists but file system error, a generic internal TransitionSessionException is thrown<br/>
	 * 
	 * @return TransitionSession
	 * @throws TransitionSessionException
	 */
	private JsonTransitionSessionPojo getJsonTransitionSession() throws TransitionSessionException {
		JsonTransitionSessionPojo pojo;

		// synchronize by the Object Mapper to make reads and writes to file
		synchronized (MAPPER) {
			// In Jackson's org.codehaus API, JsonParseException and JsonMappingException extend
			// IOException, as does FileNotFoundException, so their handlers must stay ahead of the
			// IOException one. A missing file is reported as corrupted, not as absent.
			try {
				pojo = MAPPER.readValue(
						CbtProjectPathUtils.getTransitionSessionFile(this.getSessionName()), JsonTransitionSessionPojo.class);
			} catch (JsonParseException e) {
				LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(sessionName),e);
				throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), MsgKey.SESSION_CORRUPTED.localize(sessionName),e);
			} catch (JsonMappingException e) {
				LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(sessionName),e);
				throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), MsgKey.SESSION_CORRUPTED.localize(sessionName),e);
			} catch (FileNotFoundException e) {
				LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(sessionName),e);
				throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), MsgKey.SESSION_CORRUPTED.localize(sessionName),e);
			} catch (IOException e) {
				LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR.localize(sessionName, e.getMessage()),e);
				throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_READING_SESSION.localize(sessionName, e.getMessage()),e);
			}
		}
		// A new object on each call. Nothing ties it to earlier reads, and changes to it reach
		// disk only through saveJsonTransitionSession.
		return pojo;
	}

	/**
	 * <p>
	 * Private Method to save the TransitionSession object to the json file
	 * 
	 * @param session
	 * @return true if successfully saved, will never return false
	 * @throws TransitionSessionException
	 */
	private boolean saveJsonTransitionSession(String sessionName, JsonTransitionSessionPojo session) throws TransitionSessionException {
		// synchronize by the Object Mapper to make reads and writes to file
		synchronized (MAPPER) {
			try {
				// The path always comes from this instance's name; the sessionName parameter only
				// feeds the log and error messages. The whole object replaces the file contents.
				MAPPER.writeValue(CbtProjectPathUtils.getTransitionSessionFile(this.getSessionName()), session);
			} catch (FileNotFoundException e) {
				LOGGER.error(com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName),e);
				throw new TransitionSessionException(ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(), com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName),e);
			} catch (IOException e) {
				LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR_WHILE_SAVING_SESSION.localize(sessionName),e);
				throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR_WHILE_SAVING_SESSION.localize(sessionName, e.getMessage()),e);
			}
		}
		return true;
	}

	/**
	 * Wrapper that lets getTransitionSessionDir turn a ConfigurationException into a
	 * TransitionSessionException.
	 */
	private static OptionValueStore getOptionValueStore() throws ConfigurationException {
		return TransitionOptionValueStore.getOptionValueStore();
	}

	public File getTransitionSessionDir() throws TransitionSessionException {
		try {
			// Gives <sessions top dir>/<session name>, whether or not that directory exists yet.
			return new File(TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR.get(getOptionValueStore()), this.sessionName);
		} catch (ConfigurationException e) {
			LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR.localize(sessionName),e);
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INTERNAL_ERROR.localize(sessionName, e.getMessage()),e);
		}
	}
	
	public boolean renameTo(String newSessionName) throws TransitionSessionException {
		boolean result = false;
		String oldSessionName = this.getSessionName();
		
		// Fails with E_DUPLICATE_ENTRY when the target name is already in use.
		if(CbtProjectPathUtils.exists(newSessionName)) {
			throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY.getCode(), MsgKey.SESSION_DUPLICATE_NAME.localize(newSessionName));
		}
		LOGGER.debug("Source file name: " + CbtProjectPathUtils.getTransitionSessionDir(oldSessionName));
		LOGGER.debug("Destination path name: " + CbtProjectPathUtils.getTransitionSessionDir(newSessionName));

		// File.renameTo reports failure as false rather than throwing, and the registry is renamed
		// only on true. This instance keeps its final old name, so later calls on it look for the
		// old directory, and work on the renamed session needs a new instance.
		result=CbtProjectPathUtils.getTransitionSessionDir(oldSessionName).renameTo(CbtProjectPathUtils.getTransitionSessionDir(newSessionName));
		if(result)
			TransitionSessionInMememoryInformation.renameInMemorySessionInformation(oldSessionName, newSessionName);
		return result;
	}

	@Override
	public int getNumberOfVolumes() throws TransitionSessionException {
		// Counts every origin volume, including those with no target.
		return this.getVolumeMap().size();
	}

	public String getSessionName() {
		return this.sessionName;
	}
	
	public boolean isNewVserver() throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// Needs stored cluster details that include vserver details.
		boolean isNewVserver = session.getClusterInfo().getVserverInfo().isNewVserver();
		return isNewVserver;
	}
	
	public void setVserverCreated(boolean created) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// Changes the vserver details in place on the object read from the file, then writes the
		// whole session back.
		session.getClusterInfo().getVserverInfo().setCreated(created);
		this.saveJsonTransitionSession(this.getSessionName(), session);
	}
	
	public void setIpspace(String ipspace) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		session.getClusterInfo().getVserverInfo().setIpspace(ipspace);
		this.saveJsonTransitionSession(this.getSessionName(), session);
	}

	public boolean isVserverCreated() throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		boolean isVserverCreated = session.getClusterInfo().getVserverInfo().isCreated();
		return isVserverCreated;
	}
	
	public boolean isVolumeCreated(String sevenModeVol) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// The origin must map to a non-null pair, so a volume added with a blank target cannot be
		// queried here.
		boolean isVolCreated = session.getVolumeMap().get(sevenModeVol).isCreated();
		return isVolCreated;
	}
	
	public void setVolumeCreated(String sevenModeVol, boolean created) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// Same precondition as isVolumeCreated: the origin needs a non-null pair before its flag
		// can be set.
		session.getVolumeMap().get(sevenModeVol).setCreated(created);
		this.saveJsonTransitionSession(this.getSessionName(), session);
	}
	
	public boolean isIpAddrCreated(String ipAddr) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// The key is the LIF's IPv4 address, and the entry must exist.
		boolean isLifCreated = session.getLifMap().get(ipAddr).isCreated();
		return isLifCreated;
	}
	
	public void setIPAddrCreated(String ipAddress, boolean created) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		session.getLifMap().get(ipAddress).setCreated(created);
		this.saveJsonTransitionSession(this.getSessionName(), session);
	}
	
	public void setProperty(String propertyName, String propertyValue) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		TransitionSessionProperty hiddenProperty;
		// A property with no entry yet is created with the description of its enum constant, so
		// the name has to match a SessionPropertyNameEnums constant. An existing entry keeps its
		// description, and only its value changes.
		if(session.getPropertyMap().get(propertyName) == null) {
			hiddenProperty = new TransitionSessionProperty();
			hiddenProperty.setDescription(SessionPropertyNameEnums.getEnumConstant(propertyName).getPropertyCbtDescription());
			hiddenProperty.setPropertyName(propertyName);
			hiddenProperty.setPropertyValue(propertyValue);
			session.getPropertyMap().put(propertyName, hiddenProperty);
		} else {
			session.getPropertyMap().get(propertyName).setPropertyValue(propertyValue);
		}
		this.saveJsonTransitionSession(this.getSessionName(), session);
	}
	
	public void resetProperty(String propertyName) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		SessionPropertyNameEnums property = SessionPropertyNameEnums.getEnumConstant(propertyName);
		// Puts back the enum's default value. The property must already have an entry in the map.
		session.getPropertyMap().get(propertyName).setPropertyValue(property.getPropertydefaultValue());
		this.saveJsonTransitionSession(this.getSessionName(), session);
	}
	
	public String getProperty (String propertyName) throws TransitionSessionException {
		// Needs an entry for the name in the property map.
		return getPropertyMap().get(propertyName).getPropertyValue();
	}
	
	public Map<String, TransitionSessionProperty> getPropertyMap() throws TransitionSessionException {
		return getJsonTransitionSession().getPropertyMap();
	}
	
	public String getVersion() throws TransitionSessionException {
		// This class only reads the stored version.
		return getJsonTransitionSession().getVersion();
	}

	public String getCurrentStreamManagementScheduleName() throws TransitionSessionException {
		return getJsonTransitionSession().getCurrentStreamManagementScheduleName();
	}

	public void setCurrentStreamManagementScheduleName(String currentStreamManagementScheduleName) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		session.setCurrentStreamManagementScheduleName(currentStreamManagementScheduleName);
		this.saveJsonTransitionSession(this.getSessionName(), session);
	}
	
	
	
	public void setSessionFlow(TransitionSessionFlow sessionFlow) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// isAssessmentFlow and isMigrationFlow read this value back.
		session.setSessionFlow(sessionFlow);
		this.saveJsonTransitionSession(this.getSessionName(), session);
	}
	
	
	
	public TransitionSessionFlow getSessionFlow() throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		return session.getSessionFlow();
	}

	public void setCreationTime(Long time) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		// A boxed Long, so null can be stored and read back.
		session.setCreationTime(time);
		this.saveJsonTransitionSession(this.getSessionName(), session);
	}
	
	public Long getCreationTime() throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession();
		return session.getCreationTime();
	}
}
