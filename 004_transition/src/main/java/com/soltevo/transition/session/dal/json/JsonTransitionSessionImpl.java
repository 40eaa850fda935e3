/*
 * Stores one named transition session as a session.json file inside its own directory under the
 * configured sessions top directory, next to one subdirectory per TransitionOperation plus CTA,
 * LUG and STREAM_MANAGEMENT directories. No session data is kept in the object: every accessor
 * reads the whole file into a JsonTransitionSessionPojo, and every mutator changes that pojo and
 * writes the whole file back, both through the shared static MAPPER under its lock. Filer,
 * cluster, state, substate, delete and rename changes are also passed to
 * TransitionSessionInMememoryInformation, which holds cross-session information.
 * createTransitionSession has to succeed before the other instance methods, since they all expect
 * session.json to exist.
 */
package com.soltevo.transition.session.dal.json;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.VersionUtils;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.MsgKey;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.ITransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.information.TransitionSessionInMememoryInformation;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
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
 * Only the session name is held, so two instances for the same name see each other's saved changes
 * on their next read.
 */
public class JsonTransitionSessionImpl implements ITransitionSession {

	/**
	 * Final, so after renameTo succeeds this instance still resolves paths and the file from the
	 * old name.
	 */
	private final String sessionName;
	/**
	 * Total number of move attempts in deleteTransitionSession, counting the first one, not extra
	 * retries after it.
	 */
	private static final int DELETE_RETRY_COUNT = 5;

	private static final Logger LOGGER = LoggerFactory
			.getLogger(JsonTransitionSessionImpl.class);
	/**
	 * Shared by every instance and used only inside synchronized (MAPPER) blocks; INDENT_OUTPUT
	 * writes readable multi-line JSON and ALLOW_COMMENTS lets session.json carry comments when it
	 * is read back.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	/**
	 * Name of the data file inside each session directory; getTransitionSessionFile joins it to
	 * the session directory.
	 */
	private static final String SESSION_FILE_NAME = "session.json";

	public JsonTransitionSessionImpl(String sessionName) {
		this.sessionName = sessionName;
	}

	@Override
	public boolean createTransitionSession() throws TransitionSessionException {

		// The existence check is on the directory, not on session.json, matching exists(String)
		// and renameTo.
		File sessionDir = getTransitionSessionDir(sessionName);

		if (sessionDir.exists()) {
			throw new TransitionSessionException(
					ErrorEnum.E_DUPLICATE_ENTRY.getCode(),
					MsgKey.SESSION_DUPLICATE_NAME.localize(sessionName));
		}

		try {

			// mkdirs also creates the sessions top directory when it is missing; it returns false
			// rather than throwing when it cannot create the path.
			if (!sessionDir.mkdirs()) {
				throw new TransitionSessionException(
						ErrorEnum.E_INTERNAL_ERROR.getCode(),
						MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION
								.localize(sessionName));
			}

			JsonTransitionSessionPojo session = new JsonTransitionSessionPojo();
			// Initialize the pojo with the default values
			session.setLifMap(new Hashtable<String, LifInfo>());
			// Every map starts empty instead of null, so the add and put methods below can write
			// into them without null checks.
			session.setVolumeMap(new Hashtable<String, CmodeVolumeInfo>());
			session.setSevenModePrimaryStorageInfo(new Hashtable<String, SevenModePrimaryInfo>());
			session.setCModeSecondaryStorageInfo(new Hashtable<String, ClusterInfo>());
			// The property map starts populated by SessionUtil; setProperty, resetProperty and
			// getProperty then look entries up in it by property name.
			session.setPropertyMap(SessionUtil.getNamePopulatedPropertyMap());

			// Schedules added later by addScheduleInfo are keyed by schedule name in this map.
			Map<String, TransitionSessionScheduleInfo> scheduleInfoMap = new HashMap<String, TransitionSessionScheduleInfo>();
			session.setScheduleInfoMap(scheduleInfoMap);

			// One subdirectory per TransitionOperation constant, named by op.name();
			// getOperationDir later resolves the same path. Plain mkdir is enough because the
			// session directory was just created.
			for (TransitionOperation op : TransitionOperation.values()) {
				File opDirectory = new File(getTransitionSessionDir(sessionName),
						op.name());

				if (!opDirectory.mkdir()) {
					throw new TransitionSessionException(
							ErrorEnum.E_INTERNAL_ERROR.getCode(),
							MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION
									.localize(sessionName));
				}

			}

			// CTA, LUG and STREAM_MANAGEMENT come from the same getters that other code uses to
			// find them, so the paths made here and the paths used later always agree.
			File ctaDir = getCtaDir();

			if (!ctaDir.mkdir()) {
				throw new TransitionSessionException(
						ErrorEnum.E_INTERNAL_ERROR.getCode(),
						MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION
								.localize(sessionName));
			}

			File lugDir = getLugDir();

			if (!lugDir.mkdir()) {
				throw new TransitionSessionException(
						ErrorEnum.E_INTERNAL_ERROR.getCode(),
						MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION
								.localize(sessionName));
			}

			if (!getStreamManagementDir().mkdir()) {
				throw new TransitionSessionException(
						ErrorEnum.E_INTERNAL_ERROR.getCode(),
						MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION
								.localize(sessionName));
			}

			// session.json is written only after every directory exists; a failure in any earlier
			// step throws before the file is written.
			saveJsonTransitionSession(sessionName, session);
		} catch (SecurityException e) {

			// mkdir and mkdirs throw SecurityException when a security manager denies the write;
			// it is wrapped with its message so callers get a single exception type.
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(),
					MsgKey.SESSION_INTERNAL_SECURITY_ERROR_WHILE_CREATING_SESSION
							.localize(sessionName, e.getMessage()), e);
		}
		return true;
	}

	@Override
	public int getNumberOfSessions() {

		// Counts every entry in the top directory, files included; a missing top directory gives 0
		// rather than an error.
		int noOfSessions = 0;
		File sessionsTopDir = TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
				.get(TransitionOptionValueStore.getOptionValueStore());

		if (sessionsTopDir.exists()) {
			noOfSessions = sessionsTopDir.list().length;
		}

		return noOfSessions;
	}

	@Override
	public boolean deleteTransitionSession() throws TransitionSessionException {

		// Checked before reading the UUID, so a missing session reports as not existing instead of
		// as a corrupted file.
		if (!getTransitionSessionDir(sessionName).exists()) {
			throw new TransitionSessionException(
					ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
					com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST
							.localize(sessionName));
		}

		int retryCount = 0;
		try {
			// Destination is the session name plus "." plus the stored UUID inside the
			// deleted-sessions directory, so deleted sessions that share a name do not collide.
			// The file is read here, so an unreadable session.json throws before anything is
			// moved.
			File deletingSession = new File(getDeletedTransitionSessionsDir(),
					sessionName + "."
							+ getJsonTransitionSession(getSessionName())
							.getUuid());

			while (retryCount < DELETE_RETRY_COUNT) {

				try {
					// A directory already at the destination is removed first because
					// FileUtils.moveDirectory refuses to move onto an existing destination.
					if (deletingSession.exists()) {
						FileUtils.deleteDirectory(deletingSession);
					}

					// The session is moved, not deleted, so its files stay under the
					// deleted-sessions directory.
					FileUtils.moveDirectory(getTransitionSessionDir(sessionName),
							deletingSession);
					break;
				} catch (IOException e) {
					// With a limit of 5, failures 1 to 4 loop again and the fifth is rethrown,
					// giving five attempts in all before the IOException reaches the catches
					// below.
					retryCount++;
					if (retryCount < DELETE_RETRY_COUNT) {
						continue;
					}

					throw e;
				}
			}

		} catch (FileNotFoundException e) {
			throw new TransitionSessionException(
					ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
					com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST
							.localize(sessionName), e);
		} catch (IOException e) {
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(),
					MsgKey.SESSION_INTERNAL_ERROR_WHILE_DELETE_SESSION
							.localize(sessionName, e.getMessage()), e);
		}
		// In-memory information is dropped only after the move succeeded; any thrown exception
		// leaves it in place.
		TransitionSessionInMememoryInformation
		.deleteInMemorySessionInformation(getSessionName());
		return true;
	}

	@Override
	public boolean addLif(LifInfo lifInfo) throws TransitionSessionException {

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// LIFs are keyed by IPv4 address, so adding an address already present replaces the
		// earlier LifInfo.
		session.getLifMap().put(lifInfo.getIpv4Address(), lifInfo);
		saveJsonTransitionSession(getSessionName(), session);

		return true;
	}

	@Override
	public boolean modifyLif(LifInfo lifInfo) throws TransitionSessionException {

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// The LIF is found by the given object's IPv4 address, which must already be in the map;
		// the given object only carries the fields to change.
		LifInfo currentLifInfo = session.getLifMap().get(
				lifInfo.getIpv4Address());

		// Each field is copied only when non-blank, so a caller changes just the netmask by
		// leaving gateway, node and port blank or null.
		if (StringUtils.isNotBlank(lifInfo.getNetmask())) {
			currentLifInfo.setNetmask(lifInfo.getNetmask());
		}

		if (StringUtils.isNotBlank(lifInfo.getDefaultGateway())) {
			currentLifInfo.setDefaultGateway(lifInfo.getDefaultGateway());
		}

		if (StringUtils.isNotBlank(lifInfo.getHomeNode())) {
			currentLifInfo.setHomeNode(lifInfo.getHomeNode());
		}

		if (StringUtils.isNotBlank(lifInfo.getHomePort())) {
			currentLifInfo.setHomePort(lifInfo.getHomePort());
		}

		saveJsonTransitionSession(getSessionName(), session);
		return true;
	}

	@Override
	public LifInfo removeLif(String cModeLif) throws TransitionSessionException {

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Returns the removed LifInfo, or null when no LIF had that key; the file is rewritten in
		// both cases.
		LifInfo result = session.getLifMap().remove(cModeLif);
		saveJsonTransitionSession(getSessionName(), session);

		return result;

	}

	@Override
	public Map<String, LifInfo> getCModeLifList()
			throws TransitionSessionException {
		// The map belongs to a freshly read pojo, so changes made to it by the caller are never
		// written back; use the add, modify and remove methods instead.
		return getJsonTransitionSession(getSessionName()).getLifMap();
	}

	@Override
	public boolean addVolumePair(String originVolume, String targetVolume,
			String targetVolumeAggregate) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		Map<String, CmodeVolumeInfo> volumeMap = session.getVolumeMap();
		CmodeVolumeInfo infoCMode = null;
		// A blank target stores a null value, recording the origin volume with no target;
		// isAtLeastOneCModeVoluemAdded and hasCModeVolume skip such entries.
		if (StringUtils.isNotBlank(targetVolume)) {
			infoCMode = new CmodeVolumeInfo(targetVolume, targetVolumeAggregate);
		}
		volumeMap.put(originVolume, infoCMode);
		saveJsonTransitionSession(getSessionName(), session);
		return true;
	}

	@Override
	public boolean addVolumePair(String originVolume, String targetVolume) throws TransitionSessionException {
		// Passes a null aggregate, so the target volume is stored without one.
		return this.addVolumePair(originVolume, targetVolume, null);
	}

	@Override
	public CmodeVolumeInfo modifyVolumePair(String originVolume,
			String targetVolume, String targetVolumeAggregate)
					throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		CmodeVolumeInfo infoCMode = null;
		// Same rule as addVolumePair; put replaces any earlier pair and returns it, or null when
		// the origin volume was not yet present, in which case the pair is added.
		if (!StringUtils.isBlank(targetVolume)) {
			infoCMode = new CmodeVolumeInfo(targetVolume, targetVolumeAggregate);
		}
		CmodeVolumeInfo result = session.getVolumeMap().put(originVolume,
				infoCMode);
		saveJsonTransitionSession(getSessionName(), session);
		return result;
	}

	@Override
	public CmodeVolumeInfo modifyVolumePair(String originVolume,
			String targetVolume) throws TransitionSessionException {
		return this.modifyVolumePair(originVolume, targetVolume, null);
	}

	@Override
	public CmodeVolumeInfo removeVolumePair(String originVolume) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Returns the removed pair, or null both when the origin volume was absent and when it was
		// stored with no target.
		CmodeVolumeInfo result = session.getVolumeMap().remove(originVolume);
		saveJsonTransitionSession(getSessionName(), session);

		return result;
	}

	@Override
	public Map<String, CmodeVolumeInfo> getVolumeMap()
			throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getVolumeMap();
	}

	@Override
	public boolean setClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate) throws TransitionSessionException,
	CredentialBankException, ZapiExecutionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// The vserver name is trimmed before connecting, while the host name is passed untrimmed
		// here and trimmed only when stored in ClusterInfo.
		ZapiRunnerCMode cmodeZapiRunner = new ZapiRunnerCMode(hostName,
				vserverName.trim());
		// Version and cluster UUID are both fetched from the live cluster before any session data
		// changes, so an unreachable cluster or a failed call leaves the file untouched.
		StorageSystemVersion version = cmodeZapiRunner
				.getStorageSystemVersion();
		OnTapGenericCModeOps genericOps = new OnTapGenericCModeOps(
				cmodeZapiRunner);
		String clusterUUID = genericOps.fetchClusterUUID();

		// A blank UUID aborts before the lock is taken and before anything is saved.
		if (StringUtils.isBlank(clusterUUID)) {
			throw new TransitionSessionException(
					MsgKey.FAILED_TO_FETCH_CLUSTER_UUID.localize(hostName));
		}

		ClusterInfo clusterInfo = new ClusterInfo(hostName.trim(),
				vserverName.trim(),vserverRootVolumeAggregate, version, clusterUUID);
		// Locking on the in-memory information class makes the duplicate-target check, the save
		// and the in-memory update one step with respect to every other method here that locks the
		// same class, so two sessions cannot both pass the check for the same vserver.
		synchronized (TransitionSessionInMememoryInformation.class) {
			TransitionSessionInMememoryInformation
			.verifyIfSessionTargettingSameVserverExists(sessionName,
					session.getFilerInfo(),clusterInfo);
			// The pojo was read before the lock, so this save writes back the whole file as it
			// stood at that read, with only the cluster info replaced.
			session.setClusterInfo(clusterInfo);
			saveJsonTransitionSession(getSessionName(), session);
			TransitionSessionInMememoryInformation
			.modifyInMemorySessionInformation(sessionName,
					clusterInfo);

		}

		return true;
	}

	@Override
	public boolean setClusterInfo(String hostName, String vserverName) throws TransitionSessionException,
	CredentialBankException, ZapiExecutionException {
		return this.setClusterInfo(hostName, vserverName, null);
	}

	@Override
	public boolean setClusterInfo(String cDOTVersionStr)
			throws TransitionSessionException {

		StorageSystemVersion cDOTVersion = VersionUtils
				.populateStorageSystemVersion(cDOTVersionStr, true);

		// Only the version comes from input; host, vserver, aggregate and UUID are fixed strings,
		// and the flow is set to ASSESSMENT at the same time.
		ClusterInfo clusterInfo = new ClusterInfo("dummyCluster", "dummyVserver", "dummyAggregate",
				cDOTVersion, "dummyClusterUUID");
		// VersionUtils parses the version string before the file is read, so a version it rejects
		// leaves the session unchanged.
		JsonTransitionSessionPojo sessionPojo = getJsonTransitionSession(sessionName);

		synchronized (TransitionSessionInMememoryInformation.class) {

			sessionPojo.setClusterInfo(clusterInfo);
			sessionPojo.setSessionFlow(TransitionSessionFlow.ASSESSMENT);
			saveJsonTransitionSession(sessionName, sessionPojo);
		}

		return true;
	}

	@Override
	public boolean modifyClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate)
			throws TransitionSessionException, CredentialBankException,
			ZapiExecutionException {

		// A null host name falls back to the host already stored, which reads session.json once
		// more; the vserver name is always required.
		String host = hostName == null ? getClusterInfo().getHostName() : hostName;
		ZapiRunnerCMode cmodeRunner = new ZapiRunnerCMode(host, vserverName.trim());

		StorageSystemVersion version = cmodeRunner.getStorageSystemVersion();

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		OnTapGenericCModeOps cmOps = new OnTapGenericCModeOps(cmodeRunner);
		String clusterUUID = cmOps.fetchClusterUUID();

		// Same rule as setClusterInfo: the cluster must report a non-blank UUID before anything
		// changes.
		if (StringUtils.isBlank(clusterUUID)) {
			throw new TransitionSessionException(
					MsgKey.FAILED_TO_FETCH_CLUSTER_UUID.localize(host));
		}

		ClusterInfo clusterInfo = new ClusterInfo(host.trim(), vserverName.trim(),vserverRootVolumeAggregate, version,
				clusterUUID);

		// Same check, save and in-memory update as setClusterInfo, under the same class lock.
		synchronized (TransitionSessionInMememoryInformation.class) {
			TransitionSessionInMememoryInformation
			.verifyIfSessionTargettingSameVserverExists(sessionName,
					session.getFilerInfo(), clusterInfo);

			session.setClusterInfo(clusterInfo);
			saveJsonTransitionSession(getSessionName(), session);
			TransitionSessionInMememoryInformation
			.modifyInMemorySessionInformation(sessionName,
					clusterInfo);
		}

		return true;
	}

	@Override
	public boolean modifyClusterInfo(String hostName, String vserverName)
			throws TransitionSessionException, CredentialBankException,
			ZapiExecutionException {

		return this.modifyClusterInfo(hostName, vserverName, null);
	}

	@Override
	public boolean isAtLeastOneCModeVoluemAdded(
			Map<String, CmodeVolumeInfo> volumeMap) {
		boolean passed = false;
		// Null or empty maps give false; otherwise true as soon as one entry has non-null info
		// with a non-blank volume name, so origin volumes stored with no target do not count.
		if (volumeMap != null && !volumeMap.isEmpty()) {
			for (CmodeVolumeInfo cmodeVolInfo : volumeMap.values()) {
				if (cmodeVolInfo != null
						&& StringUtils.isNotBlank(cmodeVolInfo
								.getVolumeName())) {
					passed = true;
					break;
				}
			}
		}
		return passed;
	}

	@Override
	public ClusterInfo getClusterInfo() throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getClusterInfo();
	}

	@Override
	public boolean setFilerInfo(String hostName, String vFilerName,
			String dataCopyIpAddress, String alternateIp)
					throws TransitionSessionException, CredentialBankException,
					ZapiExecutionException {

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());

		// The vFiler name is trimmed for the connection, but the untrimmed host and vFiler names
		// are what FilerInfo stores.
		ZapiRunner7Mode zapi7mRunner = new ZapiRunner7Mode(hostName,
				vFilerName.trim());
		StorageSystemVersion version = zapi7mRunner
				.getStorageSystemVersion();
		OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(
				zapi7mRunner);
		String sevenModeSystemSerialNumber = genericOps
				.fetchStorageSystemSerialNumber();
		// A blank serial number aborts before the filer info is stored or registered.
		if (StringUtils.isBlank(sevenModeSystemSerialNumber)) {
			throw new TransitionSessionException(
					MsgKey.FAILED_TO_FETCH_SEVENMODE_SERIAL_NUMBER
					.localize(hostName));
		}
		session.setFilerInfo(new FilerInfo(hostName, vFilerName,
				dataCopyIpAddress, alternateIp, version,
				sevenModeSystemSerialNumber));
		saveJsonTransitionSession(getSessionName(), session);
		// Registration uses the saved pojo's state, substate and type, so the in-memory entry
		// starts from what is already in the file.
		TransitionSessionInMememoryInformation
		.addInMemorySessionInformation(sessionName,
				session.getFilerInfo(), session.getState(),
				session.getSubstate(), session.getType());

		return true;
	}

	@Override
	public FilerInfo getFilerInfo() throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getFilerInfo();
	}

	@Override
	public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getSevenModePrimaryStorageInfo();
	}

	@Override
	public void addSevenModePrimaryStorageInfo(
			SevenModePrimaryInfo SevenModePrimaryInfo) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		Map<String, SevenModePrimaryInfo> sevenModePrimarystorageInfoMap = session.getSevenModePrimaryStorageInfo();
		// Entries are keyed by source host; adding a host already present replaces its entry.
		sevenModePrimarystorageInfoMap.put(SevenModePrimaryInfo.getSourceHost(),
				SevenModePrimaryInfo);
		saveJsonTransitionSession(getSessionName(), session);
	}

	@Override
	public SevenModePrimaryInfo removeSevenModePrimaryStorageInfo(
			String sevenModeSnapmirrorSource) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Returns the removed entry, or null when the key was absent; the file is rewritten either
		// way.
		SevenModePrimaryInfo filerInfo = session.getSevenModePrimaryStorageInfo().remove(
				sevenModeSnapmirrorSource);
		saveJsonTransitionSession(getSessionName(), session);
		return filerInfo;
	}

	@Override
	public Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getCModeSecondaryStorageInfo();
	}

	@Override
	public void addCModeSecondaryStorageInfo(String hostName, String vserverName) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		Map<String, ClusterInfo> cmodeSecondaryStorageInfoMap = session.getCModeSecondaryStorageInfo();
		// Keyed by the trimmed vserver name, while removeCModeSecondaryStorageInfo looks its
		// argument up untrimmed, so a caller removing an entry must pass the trimmed name.
		cmodeSecondaryStorageInfoMap.put(vserverName.trim(), new ClusterInfo(
				hostName.trim(), vserverName.trim()) );
		saveJsonTransitionSession(getSessionName(), session);
	}

	@Override
	public ClusterInfo removeCModeSecondaryStorageInfo(String vserverName) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		ClusterInfo clusterInfo = session.getCModeSecondaryStorageInfo().remove(
				vserverName);
		saveJsonTransitionSession(getSessionName(), session);
		return clusterInfo;
	}

	@Override
	public TransitionSessionState getState() throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		TransitionSessionState state = session.getState();
		TransitionSessionState status = session.getStatus();
		//Status is used as a fallback for sessions that only carry the older status field
		if (state == null && status != null) {
			return status;
		}
		// Null when neither field is set.
		return state;
	}

	@Override
	public boolean setState(TransitionSessionState sessionState)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// The file is saved before the in-memory copy is updated; if the save throws, the
		// in-memory state is left unchanged.
		session.setState(sessionState);
		saveJsonTransitionSession(getSessionName(), session);
		TransitionSessionInMememoryInformation
		.modifyInMemorySessionInformation(sessionName, sessionState);
		return true;
	}

	@Override
	public TransitionSessionSubstate getSubstate()
			throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getSubstate();
	}

	@Override
	public boolean setSubstate(TransitionSessionSubstate sessionSubstate)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Same save-then-update order as setState, applied to the substate.
		session.setSubstate(sessionSubstate);
		saveJsonTransitionSession(getSessionName(), session);
		TransitionSessionInMememoryInformation
		.modifyInMemorySessionInformation(sessionName,
				sessionSubstate);
		return true;
	}

	@Override
	public TransitionSessionType getType() throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getType();
	}

	@Override
	public boolean setType(TransitionSessionType type)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Unlike state and substate, the type is only saved to the file, with no in-memory update.
		session.setType(type);
		saveJsonTransitionSession(getSessionName(), session);
		return true;
	}

	@Override
	public boolean setUuid(UUID uuid) throws TransitionSessionException {

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		session.setUuid(uuid);
		saveJsonTransitionSession(getSessionName(), session);
		return true;
	}

	@Override
	public UUID getUuid() throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getUuid();
	}

	@Override
	public String getScheduleName() throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getScheduleName();
	}

	@Override
	public boolean setScheduleName(String scheduleName)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		session.setScheduleName(scheduleName);
		saveJsonTransitionSession(getSessionName(), session);
		return true;
	}

	@Override
	public boolean resetScheduleName() throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Stored as null, so getScheduleName returns null afterwards.
		session.setScheduleName(null);
		saveJsonTransitionSession(getSessionName(), session);
		return true;
	}

	@Override
	public Map<String, TransitionSessionScheduleInfo> getScheduleInfoMap()
			throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getScheduleInfoMap();
	}

	@Override
	public boolean addScheduleInfo(String scheduleName, String daysRange,
			String startTime, String duration, String updateFrequency, Long streamsPercentage,
			Long streamsMaxCap, Long throttle) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// SessionUtil builds the schedule from the raw strings and limits; the map key is the name
		// on the built object, and its own exceptions reach the caller before anything is saved.
		TransitionSessionScheduleInfo scheduleInfo = SessionUtil
				.getScheduleInformation(scheduleName, daysRange, startTime,
						duration, updateFrequency, streamsPercentage, streamsMaxCap, throttle);
		session.getScheduleInfoMap().put(scheduleInfo.getScheduleName(),
				scheduleInfo);
		saveJsonTransitionSession(getSessionName(), session);
		return true;
	}

	@Override
	public boolean modifyScheduleInfo(String scheduleName, String daysRange,
			String startTime, String duration, String updateFrequency, Long streamsPercentage, Long streamsMaxCap,
			Long throttle) throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Identical to addScheduleInfo: put replaces an entry with the same name, or adds one when
		// none exists.
		TransitionSessionScheduleInfo scheduleInfo = SessionUtil
				.getScheduleInformation(scheduleName, daysRange, startTime,
						duration, updateFrequency, streamsPercentage, streamsMaxCap, throttle);
		session.getScheduleInfoMap().put(scheduleInfo.getScheduleName(),
				scheduleInfo);
		saveJsonTransitionSession(getSessionName(), session);
		return true;
	}

	@Override
	public boolean removeScheduleInfo(String scheduleName)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Removing a name that is absent raises no error; the file is still rewritten.
		session.getScheduleInfoMap().remove(scheduleName);
		saveJsonTransitionSession(getSessionName(), session);
		return true;
	}

	@Override
	public boolean isApplyConfig() throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).isApplyConfig();
	}

	@Override
	public boolean setApplyConfig(boolean applyConfig)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		session.setApplyConfig(applyConfig);
		saveJsonTransitionSession(getSessionName(), session);
		return false;
	}

	@Override
	public void modifySevenModePrimaryStorageInfo(SevenModePrimaryInfo sevenModeInfo)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap = session.getSevenModePrimaryStorageInfo();
		// Replaces only an entry whose source host is already present; an unknown host is not
		// added, though the file is still rewritten.
		if(sevenModePrimaryStorageInfoMap.containsKey(sevenModeInfo.getSourceHost())) {
			sevenModePrimaryStorageInfoMap.put(sevenModeInfo.getSourceHost(), sevenModeInfo);
		}
		saveJsonTransitionSession(getSessionName(), session);
	}

	@Override
	public boolean hasSevenModeVolume(String origVolume) {
		boolean hasOrigVolume = false;
		try {
			// Matches on the origin-volume key, which is present even when the volume has no
			// target; a failed read is reported as false rather than thrown.
			hasOrigVolume = getJsonTransitionSession(getSessionName())
					.getVolumeMap().containsKey(origVolume);
		} catch (TransitionSessionException e) {
			hasOrigVolume = false;
		}
		return hasOrigVolume;
	}

	@Override
	public boolean hasCModeVolume(String targetVolume) {

		boolean hasTargetVolume = false;

		// A blank or null target returns false without reading the file.
		if (!StringUtils.isBlank(targetVolume) ) {
			try {
				Map.Entry<String, CmodeVolumeInfo> cmodeVolumeInfoEntry;
				// Linear scan over the pair values comparing target volume names exactly; entries
				// with null info are skipped.
				for (Iterator volumeIterator = getJsonTransitionSession(
						getSessionName()).getVolumeMap().entrySet().iterator(); volumeIterator
						.hasNext();) {
					cmodeVolumeInfoEntry = (Map.Entry) volumeIterator.next();
					if (cmodeVolumeInfoEntry.getValue() != null
							&& targetVolume
							.equals(cmodeVolumeInfoEntry.getValue()
									.getVolumeName())) {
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

	@Override
	public boolean hasCmodeLIf(String cmodeLif) {

		boolean hasTargetVolume = false;
		try {
			// The argument is trimmed before lookup, and the keys are the IPv4 addresses used by
			// addLif; a failed read gives false.
			if (getJsonTransitionSession(getSessionName()).getLifMap()
					.containsKey(cmodeLif.trim())) {
				hasTargetVolume = true;
			}
		} catch (TransitionSessionException e) {
			hasTargetVolume = false;
		}
		return hasTargetVolume;
	}

	private static JsonTransitionSessionPojo getJsonTransitionSession(
			String sessionName) throws TransitionSessionException {
		JsonTransitionSessionPojo pojo;
		// The MAPPER lock serializes file reads against file writes from every instance in this
		// class loader; it covers each single read or write, not the stretch between a mutator's
		// read and its save.
		synchronized (MAPPER) {
			try {
				pojo = MAPPER.readValue(getTransitionSessionFile(sessionName),
						JsonTransitionSessionPojo.class);
			} catch (JsonParseException e) {

				LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
				throw new TransitionSessionException(
						ErrorEnum.E_SESSION_CORRUPTED.getCode(),
						MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
			} catch (JsonMappingException e) {

				LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
				throw new TransitionSessionException(
						ErrorEnum.E_SESSION_CORRUPTED.getCode(),
						MsgKey.SESSION_CORRUPTED.localize(sessionName), e);

			} catch (FileNotFoundException e) {
				LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
				throw new TransitionSessionException(
						ErrorEnum.E_SESSION_CORRUPTED.getCode(),
						MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
			} catch (IOException e) {

				LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR.localize(
						sessionName, e.getMessage()), e);
				throw new TransitionSessionException(
						ErrorEnum.E_INTERNAL_ERROR.getCode(),
						MsgKey.SESSION_INTERNAL_ERROR_WHILE_READING_SESSION
						.localize(sessionName, e.getMessage()), e);
			}
		}
		return pojo;

	}

	private static boolean saveJsonTransitionSession(String sessionName,
			JsonTransitionSessionPojo session)
					throws TransitionSessionException {

		// Writes take the same lock as reads, so a reader never sees a half-written file from this
		// class.
		synchronized (MAPPER) {

			try {
				MAPPER.writeValue(getTransitionSessionFile(sessionName),
						session);
			} catch (FileNotFoundException e) {
				LOGGER.error(
						com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST
						.localize(sessionName), e);
				throw new TransitionSessionException(
						ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
						com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST
						.localize(sessionName), e);
			} catch (IOException e) {
				LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR_WHILE_SAVING_SESSION
						.localize(sessionName), e);
				throw new TransitionSessionException(
						ErrorEnum.E_INTERNAL_ERROR.getCode(),
						MsgKey.SESSION_INTERNAL_ERROR_WHILE_SAVING_SESSION
						.localize(sessionName, e.getMessage()), e);
			}
		}
		return true;
	}

	/**
	 * Helper so the path methods below can catch the ConfigurationException it declares.
	 */
	private static OptionValueStore getOptionValueStore()
			throws ConfigurationException {
		return TransitionOptionValueStore.getOptionValueStore();
	}

	public static File getTransitionSessionDir(String sessionName)
			throws TransitionSessionException {

		try {
			// The session directory is the top directory plus the session name; the name is used
			// as given, with no trimming.
			return new File(TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
					.get(getOptionValueStore()), sessionName);
		} catch (ConfigurationException e) {
			LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR.localize(sessionName), e);
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(),
					MsgKey.SESSION_INTERNAL_ERROR.localize(sessionName,
							e.getMessage()), e);
		}

	}

	/*
	 * Deleted session Directory
	 */

	private static File getDeletedTransitionSessionsDir()
			throws TransitionSessionException {

		try {
			return TransitionEnvironmentProperties.TRANSITION_SESSIONS_DELETE_DIR
					.get(getOptionValueStore());
		} catch (ConfigurationException e) {
			LOGGER.error(
					MsgKey.SESSION_INTERNAL_ERROR.localize("", e.getMessage()),
					e);
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(),
					MsgKey.SESSION_INTERNAL_ERROR.localize("", e.getMessage()),
					e);
		}
	}

	/**
	 * The only path to session.json; every read and write goes through here.
	 */
	private static File getTransitionSessionFile(String sessionName)
			throws TransitionSessionException {

		return new File(getTransitionSessionDir(sessionName), SESSION_FILE_NAME);
	}

	/**
	 * Tests for the directory, so a directory without session.json still counts as existing.
	 */
	public static boolean exists(String sessionName) throws TransitionSessionException {
		return getTransitionSessionDir(sessionName).exists();
	}

	@Override
	public File getOperationDir(TransitionOperation operation) throws TransitionSessionException {

		try {
			// Builds the same path that createTransitionSession created for this operation,
			// without checking that it exists.
			return new File(new File(TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
					.get(getOptionValueStore()), getSessionName()),

					operation.name());
		} catch (ConfigurationException e) {
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(),
					MsgKey.SESSION_INTERNAL_ERROR.localize(getSessionName(), e.getMessage()), e);
		}
	}

	@Override
	public File getCtaDir() throws TransitionSessionException {

		try {
			// Same base as getTransitionSessionDir with the fixed child name CTA made at creation.
			return new File(new File(TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
					.get(getOptionValueStore()), getSessionName()),
					"CTA");
		} catch (ConfigurationException e) {
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(),
					MsgKey.SESSION_INTERNAL_ERROR.localize(getSessionName(), e.getMessage()), e);
		}
	}

	public File getLugDir() throws TransitionSessionException {

		try {
			return new File(new File(TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
					.get(getOptionValueStore()), getSessionName()),
					"LUG");
		} catch (ConfigurationException e) {
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(),
					MsgKey.SESSION_INTERNAL_ERROR.localize(getSessionName(), e.getMessage()), e);
		}
	}

	@Override
	public File getStreamManagementDir() throws TransitionSessionException {

		try {
			// Same pattern with the child name STREAM_MANAGEMENT.
			return new File(new File(TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
					.get(getOptionValueStore()), getSessionName()),
					"STREAM_MANAGEMENT");
		} catch (ConfigurationException e) {
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(),
					MsgKey.SESSION_INTERNAL_ERROR.localize(getSessionName(), e.getMessage()), e);
		}
	}

	@Override
	public boolean renameTo(String newSessionName)
			throws TransitionSessionException {

		boolean result = false;
		String oldSessionName = getSessionName();

		// An existing directory under the new name makes the rename fail with a duplicate-name
		// error before anything is touched.
		if (!exists(newSessionName)) {

			LOGGER.debug("Source file name: "
					+ getTransitionSessionDir(oldSessionName));
			LOGGER.debug("Destination path name: "
					+ getTransitionSessionDir(newSessionName));

			// File.renameTo reports failure by returning false, not by throwing, so the result is
			// returned as is and the file contents are not rewritten.
			result = getTransitionSessionDir(oldSessionName).renameTo(
					getTransitionSessionDir(newSessionName));
			// In-memory information follows only a successful rename.
			if (result) {
				TransitionSessionInMememoryInformation
				.renameInMemorySessionInformation(oldSessionName,
						newSessionName);
			}
		} else {
			throw new TransitionSessionException(
					ErrorEnum.E_DUPLICATE_ENTRY.getCode(),
					MsgKey.SESSION_DUPLICATE_NAME.localize(newSessionName));
		}
		return result;
	}

	@Override
	public int getNumberOfVolumes() throws TransitionSessionException {
		// Counts origin volumes, including those stored with no target.
		return getVolumeMap().size();
	}

	@Override
	public String getSessionName() {
		return sessionName;
	}

	@Override
	public boolean isNewVserver() throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Requires cluster info with vserver info in the saved session; every call reads the file
		// again.
		return session.getClusterInfo().getVserverInfo().isNewVserver();
	}

	@Override
	public void setVserverCreated(boolean created)
			throws TransitionSessionException {

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Changes the created flag inside the stored cluster info and saves the whole session.
		session.getClusterInfo().getVserverInfo().setCreated(created);
		saveJsonTransitionSession(getSessionName(), session);
	}

	@Override
	public boolean isVserverCreated() throws TransitionSessionException {

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		return session.getClusterInfo().getVserverInfo().isCreated();
	}

	@Override
	public boolean isVolumeCreated(String sevenModeVol)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());

		// The origin volume must be present with non-null target info.
		return session.getVolumeMap().get(sevenModeVol).isCreated();
	}

	@Override
	public void setVolumeCreated(String sevenModeVol, boolean created)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// Same rule as isVolumeCreated: the pair must exist and have target info before the flag
		// can be set.
		session.getVolumeMap().get(sevenModeVol).setCreated(created);
		saveJsonTransitionSession(getSessionName(), session);
	}

	@Override
	public boolean isIpAddrCreated(String ipAddr)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());

		// Looks the LIF up by the same IPv4 address used as the map key in addLif.
		return session.getLifMap().get(ipAddr).isCreated();
	}

	@Override
	public void setIPAddrCreated(String ipAddress, boolean created)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// The LIF must already be in the map before its created flag can be set.
		session.getLifMap().get(ipAddress).setCreated(created);
		saveJsonTransitionSession(getSessionName(), session);
	}

	@Override
	public void setProperty(String propertyName, String propertyValue)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// A property not in the map is added with its description from SessionPropertyNameEnums;
		// an existing entry keeps its description and only its value changes.
		if (session.getPropertyMap().get(propertyName) == null) {
			TransitionSessionProperty hiddenProperty = new TransitionSessionProperty();
			hiddenProperty.setDescription(SessionPropertyNameEnums
					.getEnumConstant(propertyName).getPropertyCbtDescription());
			hiddenProperty.setPropertyName(propertyName);
			hiddenProperty.setPropertyValue(propertyValue);
			session.getPropertyMap().put(propertyName, hiddenProperty);
		} else {
			session.getPropertyMap().get(propertyName)
			.setPropertyValue(propertyValue);
		}
		saveJsonTransitionSession(getSessionName(), session);
	}

	@Override
	public void resetProperty(String propertyName)
			throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		SessionPropertyNameEnums property = SessionPropertyNameEnums
				.getEnumConstant(propertyName);
		// Resets to the enum default value; the property must already be in the map and must be
		// known to SessionPropertyNameEnums.
		session.getPropertyMap().get(propertyName)
		.setPropertyValue(property.getPropertydefaultValue());
		saveJsonTransitionSession(getSessionName(), session);
	}

	@Override
	public String getProperty(String propertyName)
			throws TransitionSessionException {
		String propertyValue;
		// A name missing from the map falls back to the enum default; getPropertyMap reads the
		// file on each call, so this branch reads it twice.
		if (!getPropertyMap().containsKey(propertyName)) {
			propertyValue = SessionPropertyNameEnums.getEnumConstant(
					propertyName).getPropertydefaultValue();
		} else {
			propertyValue = getPropertyMap().get(propertyName)
					.getPropertyValue();
		}

		return propertyValue;
	}

	@Override
	public Map<String, TransitionSessionProperty> getPropertyMap()
			throws TransitionSessionException {
		// As with the other getters, edits to the returned map are not saved.
		return getJsonTransitionSession(getSessionName()).getPropertyMap();
	}

	@Override
	public String getVersion() throws TransitionSessionException {
		return getJsonTransitionSession(getSessionName()).getVersion();
	}

	@Override
	public String getCurrentStreamManagementScheduleName()
			throws TransitionSessionException {

		// Reads the name stored by setCurrentStreamManagementScheduleName; null until one is set.
		return getJsonTransitionSession(getSessionName())
				.getCurrentStreamManagementScheduleName();
	}

	@Override
	public void setCurrentStreamManagementScheduleName(
			String currentStreamManagementScheduleName)
					throws TransitionSessionException {
		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		session.setCurrentStreamManagementScheduleName(currentStreamManagementScheduleName);
		saveJsonTransitionSession(getSessionName(), session);
	}

	@Override
	public void setSessionFlow(TransitionSessionFlow sessionFlow)
			throws TransitionSessionException {

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		// ASSESSMENT is also set by setClusterInfo(String), so a later call here overrides it.
		session.setSessionFlow(sessionFlow);
		saveJsonTransitionSession(getSessionName(), session);

	}

	@Override
	public TransitionSessionFlow getSessionFlow()
			throws TransitionSessionException {

		JsonTransitionSessionPojo session = getJsonTransitionSession(getSessionName());
		return session.getSessionFlow();

	}

}
