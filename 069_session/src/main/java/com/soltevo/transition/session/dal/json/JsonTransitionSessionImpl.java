/*
 * Stores one named transition session as a session.json file inside its own directory under the
 * configured sessions top directory, and reads and writes it through one shared Jackson
 * ObjectMapper. Nothing about the session is kept in memory except its name. Each getter loads the
 * file fresh. Each mutator loads the whole file into a JsonTransitionSessionPojo, changes one
 * part, and writes the whole file back. createTransitionSession must run first, because every
 * other accessor needs session.json to exist. Deleting a session moves its directory into a
 * separate deleted-sessions directory instead of erasing it.
 */
package com.soltevo.transition.session.dal.json;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.MsgKey;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.ITransitionSession;
import com.soltevo.transition.session.dal.LifInfo;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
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
 * ITransitionSession backed by the file system. The only instance state is the session name, so
 * two instances with the same name see the same data.
 */
public class JsonTransitionSessionImpl implements ITransitionSession {

    /**
     * Total number of attempts, not extra retries. With 5, deleteTransitionSession tries the move
     * up to five times and rethrows the fifth failure.
     */
    private static final int DELETE_RETRY_COUNT = 5;

    private static final Logger LOGGER = LoggerFactory.getLogger(JsonTransitionSessionImpl.class);

    /**
     * Shared by every instance and also used as the lock object for all session file reads and
     * writes. Output is indented, and comments are accepted when parsing, so a hand-edited
     * session.json still loads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    private static final String SESSION_FILE_NAME = "session.json";

    /**
     * Every path this class touches is derived from this name under the sessions top directory.
     */
    private final String sessionName;

    /**
     * Touches no files, so an instance can be built for a session that does not exist yet, as
     * createTransitionSession requires.
     */
    public JsonTransitionSessionImpl(String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * Create a transition session
     * 
     * @throws TransitionSessionException
     */
    @Override
    public boolean createTransitionSession() throws TransitionSessionException {

        // The existence check is on the directory alone, so a leftover directory without a
        // session.json still counts as a duplicate.
        File sessionDir = getTransitionSessionDir(sessionName);

        if (sessionDir.exists()) {
            throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY.getCode(),
                    MsgKey.SESSION_DUPLICATE_NAME.localize(sessionName));
        }

        try {
            // mkdirs also creates the missing parents, such as the sessions top directory on first
            // use.
            if (!sessionDir.mkdirs()) {
                throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                        MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
            }
            // The four maps start empty rather than null, so later add and lookup calls can use
            // them directly. Cluster and filer info are left unset here.
            JsonTransitionSessionPojo session = new JsonTransitionSessionPojo();
            session.setLifMap(new Hashtable<String, LifInfo>());
            session.setVolumeMap(new Hashtable<String, CmodeVolumeInfo>());
            session.setSevenModePrimaryStorageInfo(new Hashtable<String, SevenModePrimaryInfo>());
            session.setCModeSecondaryStorageInfo(new Hashtable<String, ClusterInfo>());
            // create transition operation dirs
            File opDirectory = null;
            // One subdirectory per TransitionOperation constant, named by the enum name, which is
            // the same path that getOperationDir later returns. mkdir fails if the directory
            // already exists.
            for (TransitionOperation op : TransitionOperation.values()) {
                opDirectory = new File(getTransitionSessionDir(sessionName), op.name());
                if (!opDirectory.mkdir()) {
                    throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                            MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
                }
            }
            // create CTA operation
            File ctaDir = getCtaDir();
            // CTA and START-LOG directories are built by the same path rules as getCtaDir and
            // getStartLogDir, which are called here on this instance.
            if (!ctaDir.mkdir()) {
                throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                        MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
            }
            // create START-LOG operation
            File startLogDir = getStartLogDir();
            if (!startLogDir.mkdir()) {
                throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                        MsgKey.SESSION_INTERNAL_ERROR_WHILE_CREATING_SESSION.localize(sessionName));
            }
            // session.json is written only after every directory has been created successfully.
            saveJsonTransitionSession(sessionName, session);

        } catch (SecurityException e) {
            // File operations can throw SecurityException when a security manager denies access.
            // It is wrapped with the original message and cause.
            throw new TransitionSessionException(
                    ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_INTERNAL_SECURITY_ERROR_WHILE_CREATING_SESSION.localize(sessionName,
                            e.getMessage()), e);
        }

        return true;
    }

    @Override
    public int getNumberOfSessions() {

        // Counts every entry listed in the top directory, whether or not it is a directory. The
        // result is 0 when the top directory does not exist yet.
        File sessionsTopDir =
                (File) TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR.get(TransitionOptionValueStore
                        .getOptionValueStore());
        int noOfSessions = 0;
        if (sessionsTopDir.exists()) {
            String[] sessions = sessionsTopDir.list();
            noOfSessions = sessions.length;
        }
        return noOfSessions;
    }

    /**
     * Moves the session directory into the deleted sessions directory, named
     * after the session name and its UUID, retrying on I/O failures.
     * 
     * @return true once the session directory has been moved
     * @throws TransitionSessionException
     */
    @Override
    public boolean deleteTransitionSession() throws TransitionSessionException {

        // Checked before reading session.json, so a missing session gets E_SESSION_DOES_NOT_EXIST
        // rather than the corrupted-session error that the read would raise.
        if (!getTransitionSessionDir(sessionName).exists()) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
                    com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName));
        }

        int retryCount = 0;
        try {
            // The target is named sessionName + "." + uuid. For example, session "s1" moves to
            // "s1.<uuid>" in the deleted directory, so a later session reusing the name "s1" gets
            // a different UUID and a different target. Reading the UUID needs a readable
            // session.json.
            File deletingSession =
                    new File(getDeletedTransitionSessionsDir(), sessionName + "."
                            + this.getJsonTransitionSession(getSessionName()).getUuid());

            while (retryCount < DELETE_RETRY_COUNT) {
                try {
                    // if the session folder has been deleted before, remove it to avoid conflict while renaming
                    if (deletingSession.exists()) {
                        FileUtils.deleteDirectory(deletingSession);
                    }
                    FileUtils.moveDirectory(getTransitionSessionDir(sessionName), deletingSession);
                    break;
                } catch (IOException e) {
                    retryCount++;
                    if (retryCount < DELETE_RETRY_COUNT) {
                        continue;
                    } else {
                        throw e;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
                    com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName), e);
        } catch (IOException e) {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_INTERNAL_ERROR_WHILE_DELETE_SESSION.localize(sessionName, e.getMessage()), e);
        }

        return true;
    }

    @Override
    public boolean addLif(String ipv4Address) throws TransitionSessionException {
        // Records only the address. Netmask, gateway, home node and home port are stored as null.
        return this.addLif(ipv4Address, null, null, null, null);
    }

    @Override
    public boolean addLif(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort)
            throws TransitionSessionException {

        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());

        // Keyed by the address exactly as given, with no trimming. Adding the same address again
        // replaces the earlier LifInfo, including its created flag.
        session.getLifMap().put(ipv4Address,
                new LifInfo(ipv4Address, netmask, defaultGateway, homeNode, homePort));

        saveJsonTransitionSession(this.getSessionName(), session);

        return true;
    }

    @Override
    public boolean modifyLif(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort)
            throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // An unknown address changes nothing, yet the file is still rewritten and true returned. A
        // null argument means keep the stored value, so a field cannot be cleared this way.
        LifInfo lifInfo = session.getLifMap().get(ipv4Address);
        if (lifInfo != null) {
            if (netmask != null) {
                lifInfo.setNetmask(netmask);
            }
            if (defaultGateway != null) {
                lifInfo.setDefaultGateway(defaultGateway);
            }
            if (homeNode != null) {
                lifInfo.setHomeNode(homeNode);
            }
            if (homePort != null) {
                lifInfo.setHomePort(homePort);
            }
        }
        saveJsonTransitionSession(this.getSessionName(), session);

        return true;
    }

    @Override
    public LifInfo removeLif(String cModeLif) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Returns null when no LIF has that key. The file is saved either way.
        LifInfo result = session.getLifMap().remove(cModeLif);
        saveJsonTransitionSession(this.getSessionName(), session);
        return result;
    }

    @Override
    public Map<String, LifInfo> getCModeLifList() throws TransitionSessionException {
        // The map is freshly deserialized. Changes made to it by the caller are not written back.
        return getJsonTransitionSession(this.getSessionName()).getLifMap();
    }

    @Override
    public boolean addVolumePair(String originVolume, String targetVolume, String targetVolumeAggregate)
            throws TransitionSessionException {

        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        Map<String, CmodeVolumeInfo> volumeMap = session.getVolumeMap();
        CmodeVolumeInfo infoCMode = null;
        // A blank target stores the origin volume with a null value. For example,
        // addVolumePair("vol1", " ") stores vol1 -> null, which hasSevenModeVolume reports as
        // present but isAtLeastOneCModeVoluemAdded and hasCModeVolume ignore.
        if (!StringUtils.isBlank(targetVolume)) {
            infoCMode = new CmodeVolumeInfo(targetVolume, targetVolumeAggregate);
        }
        // A repeated origin volume replaces the earlier pair and its created flag.
        volumeMap.put(originVolume, infoCMode);
        saveJsonTransitionSession(this.getSessionName(), session);
        return true;
    }

    @Override
    public boolean addVolumePair(String originVolume, String targetVolume) throws TransitionSessionException {
        // Same as the three-argument form with no aggregate.
        return addVolumePair(originVolume, targetVolume, null);
    }

    @Override
    public CmodeVolumeInfo modifyVolumePair(String originVolume, String targetVolume, String targetVolumeAggregate)
            throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        CmodeVolumeInfo infoCMode = null;
        if (!StringUtils.isBlank(targetVolume)) {
            infoCMode = new CmodeVolumeInfo(targetVolume, targetVolumeAggregate);
        }
        // Builds the value the same way as addVolumePair and also adds an origin that was not
        // present. It returns the previous value, which is null for a new entry.
        CmodeVolumeInfo result = session.getVolumeMap().put(originVolume, infoCMode);
        saveJsonTransitionSession(this.getSessionName(), session);
        return result;
    }

    @Override
    public CmodeVolumeInfo modifyVolumePair(String originVolume, String targetVolume) throws TransitionSessionException {
        // Same as the three-argument form with no aggregate.
        return modifyVolumePair(originVolume, targetVolume, null);
    }

    @Override
    public CmodeVolumeInfo removeVolumePair(String originVolume) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Returns null if the origin volume was not present. The file is saved either way.
        CmodeVolumeInfo result = session.getVolumeMap().remove(originVolume);
        saveJsonTransitionSession(this.getSessionName(), session);
        return result;
    }

    @Override
    public Map<String, CmodeVolumeInfo> getVolumeMap() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).getVolumeMap();
    }

    @Override
    public boolean setClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());

        // Queries the cluster for its version before anything is saved. A ZAPI or credential
        // failure propagates and leaves the stored cluster info unchanged.
        StorageSystemVersion version = new ZapiRunnerCMode(hostName, vserverName.trim()).getStorageSystemVersion();

        // Host and vserver names are trimmed before storing, and the version just fetched is kept
        // with them.
        session.setClusterInfo(new ClusterInfo(
                hostName.trim(),
                vserverName.trim(),
                vserverRootVolumeAggregate,
                version));
        saveJsonTransitionSession(this.getSessionName(), session);
        return true;
    }

    @Override
    public boolean setClusterInfo(String hostName, String vserverName) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {
        // Same as the three-argument form with no root volume aggregate.
        return setClusterInfo(hostName, vserverName, null);
    }

    @Override
    public boolean modifyClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // A null hostName falls back to the host already stored, which requires cluster info to
        // have been set before.
        String host = hostName == null ? this.getClusterInfo().getHostName() : hostName;

        // The version is fetched before session.json is read, so a failed query leaves the file
        // untouched.
        StorageSystemVersion version = new ZapiRunnerCMode(host, vserverName.trim()).getStorageSystemVersion();

        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        session.setClusterInfo(new ClusterInfo(
                host,
                vserverName,
                vserverRootVolumeAggregate,
                version));
        saveJsonTransitionSession(this.getSessionName(), session);
        return true;
    }

    @Override
    public boolean modifyClusterInfo(String hostName, String vserverName)
            throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {
        // Same as the three-argument form with no root volume aggregate.
        return modifyClusterInfo(hostName, vserverName, null);
    }

    /**
     * this method returns true if atleast one cmode volume is added; otherwise
     * false.
     * 
     * @return true if at least one entry has a non-blank cmode volume name
     */
    @Override
    public boolean isAtLeastOneCModeVoluemAdded(Map<String, CmodeVolumeInfo> volumeMap) {
        // A null or empty map gives false. Null values and blank volume names are skipped. For
        // example, {v1 -> null, v2 -> "cv2"} gives true, and {v1 -> null} gives false.
        boolean passed = false;
        if (volumeMap != null && !volumeMap.isEmpty()) {
            CmodeVolumeInfo cmodeVolInfo = null;
            for (Iterator<CmodeVolumeInfo> i = volumeMap.values().iterator(); i.hasNext();) {
                cmodeVolInfo = i.next();
                if (cmodeVolInfo != null) {
                    if (!StringUtils.isBlank(cmodeVolInfo.getVolumeName())) {
                        passed = true;
                        break;
                    }
                }
            }
        } else {
            passed = false;
        }
        return passed;
    }

    @Override
    public ClusterInfo getClusterInfo() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).getClusterInfo();
    }

    @Override
    public boolean setFilerInfo(String hostName, String vFilerName, String alternateIp)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // The version comes from the 7-Mode system, and the runner is given the trimmed vFiler
        // name. A failed query propagates before the save.
        StorageSystemVersion version = new ZapiRunner7Mode(hostName, vFilerName.trim()).getStorageSystemVersion();
        session.setFilerInfo(new FilerInfo(hostName, vFilerName, alternateIp, version));
        saveJsonTransitionSession(this.getSessionName(), session);

        return true;
    }

    @Override
    public FilerInfo getFilerInfo() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).getFilerInfo();
    }

    @Override
    public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).getSevenModePrimaryStorageInfo();
    }

    @Override
    public void addSevenModePrimaryStorageInfo(SevenModePrimaryInfo info) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Keyed by the info's source host, so a second entry for the same host replaces the first.
        session.getSevenModePrimaryStorageInfo().put(info.getSourceHost(), info);
        saveJsonTransitionSession(this.getSessionName(), session);
    }

    @Override
    public SevenModePrimaryInfo removeSevenModePrimaryStorageInfo(String sevenModeSnapmirrorSource)
            throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        SevenModePrimaryInfo filerInfo = session.getSevenModePrimaryStorageInfo().remove(sevenModeSnapmirrorSource);
        saveJsonTransitionSession(this.getSessionName(), session);
        return filerInfo;
    }

    @Override
    public Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).getCModeSecondaryStorageInfo();
    }

    @Override
    public void addCModeSecondaryStorageInfo(String hostName, String vserverName) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Keyed by the trimmed vserver name. removeCModeSecondaryStorageInfo looks up the name
        // exactly as passed, so callers must pass it trimmed.
        session.getCModeSecondaryStorageInfo().put(vserverName.trim(),
                new ClusterInfo(hostName.trim(), vserverName.trim()));
        saveJsonTransitionSession(this.getSessionName(), session);
    }

    @Override
    public ClusterInfo removeCModeSecondaryStorageInfo(String vserverName) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Returns null when no entry has that vserver name. The file is saved either way.
        ClusterInfo clusterInfo = session.getCModeSecondaryStorageInfo().remove(vserverName);
        saveJsonTransitionSession(this.getSessionName(), session);
        return clusterInfo;
    }

    @Override
    public TransitionSessionStatus getStatus() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).getStatus();
    }

    @Override
    public boolean setStatus(TransitionSessionStatus sessionStatus) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Only the status changes. Every other field is written back as it was read.
        session.setStatus(sessionStatus);
        saveJsonTransitionSession(this.getSessionName(), session);
        return true;
    }

    @Override
    public TransitionSessionType getType() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).getType();
    }

    @Override
    public boolean setType(TransitionSessionType type) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        session.setType(type);
        saveJsonTransitionSession(this.getSessionName(), session);
        return true;
    }

    @Override
    public boolean setUuid(UUID uuid) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // The UUID stored here is the one deleteTransitionSession uses to name the moved
        // directory.
        session.setUuid(uuid);
        saveJsonTransitionSession(this.getSessionName(), session);
        return true;
    }

    @Override
    public UUID getUuid() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).getUuid();
    }

    @Override
    public String getScheduleName() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).getScheduleName();
    }

    @Override
    public boolean setScheduleName(String scheduleName) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        session.setScheduleName(scheduleName);
        saveJsonTransitionSession(this.getSessionName(), session);
        return true;
    }

    @Override
    public boolean isApplyConfig() throws TransitionSessionException {
        return getJsonTransitionSession(this.getSessionName()).isApplyConfig();
    }

    @Override
    public boolean setApplyConfig(boolean applyConfig) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        session.setApplyConfig(applyConfig);
        saveJsonTransitionSession(this.getSessionName(), session);
        return false;
    }

    @Override
    public void modifySevenModePrimaryStorageInfo(SevenModePrimaryInfo info)
            throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        Map<String, SevenModePrimaryInfo> sevenModePrimaryStorageInfoMap = session.getSevenModePrimaryStorageInfo();

        // Only replaces an entry that already exists for the source host. An unknown host is
        // ignored, but the file is still rewritten.
        if (sevenModePrimaryStorageInfoMap.containsKey(info.getSourceHost())) {
            sevenModePrimaryStorageInfoMap.put(info.getSourceHost(), info);
        }
        saveJsonTransitionSession(this.getSessionName(), session);
    }

    @Override
    public boolean hasSevenModeVolume(String origVolume) {
        boolean hasOrigVolume = false;
        // True for any key in the volume map, including origins stored with a null target. A
        // failed read is reported as false rather than thrown.
        try {
            hasOrigVolume = this.getJsonTransitionSession(this.getSessionName()).getVolumeMap()
                    .containsKey(origVolume);
        } catch (TransitionSessionException e) {
            hasOrigVolume = false;
        }
        return hasOrigVolume;
    }

    @Override
    public boolean hasCModeVolume(String targetVolume) {
        boolean hasTargetVolume = false;
        // A blank name returns false without reading the file. Otherwise it does an exact,
        // case-sensitive match against each non-null target's volume name and stops at the first
        // hit.
        if (!StringUtils.isBlank(targetVolume)) {
            try {
                JsonTransitionSessionPojo session = this.getJsonTransitionSession(this.getSessionName());
                Map<String, CmodeVolumeInfo> volumeMap = session.getVolumeMap();
                for (Iterator<Map.Entry<String, CmodeVolumeInfo>> i = volumeMap.entrySet().iterator(); i.hasNext();) {
                    Map.Entry<String, CmodeVolumeInfo> cmodeVolumeInfoEntry = i.next();
                    if (cmodeVolumeInfoEntry.getValue() != null) {
                        if (targetVolume.equals(cmodeVolumeInfoEntry.getValue().getVolumeName())) {
                            hasTargetVolume = true;
                            break;
                        }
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
            // The argument is trimmed before lookup, but LIF keys are stored as given by addLif.
            if (this.getJsonTransitionSession(this.getSessionName()).getLifMap().containsKey(cmodeLif.trim())) {
                hasTargetVolume = true;
            }
        } catch (TransitionSessionException e) {
            hasTargetVolume = false;
        }
        return hasTargetVolume;
    }

    private static JsonTransitionSessionPojo getJsonTransitionSession(String sessionName)
            throws TransitionSessionException {
        JsonTransitionSessionPojo pojo = null;
        // The lock is on the static mapper, so reads and writes from every instance in this JVM
        // are serialized with each other.
        synchronized (MAPPER) {
            try {
                // JsonParseException and JsonMappingException are IOException subclasses, so they
                // are caught before IOException. A missing file is reported here as a corrupted
                // session, not as a missing one.
                pojo = MAPPER.readValue(getTransitionSessionFile(sessionName), JsonTransitionSessionPojo.class);
            } catch (JsonParseException e) {
                LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(),
                        MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
            } catch (JsonMappingException e) {
                LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(),
                        MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
            } catch (FileNotFoundException e) {
                LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(),
                        MsgKey.SESSION_CORRUPTED.localize(sessionName), e);
            } catch (IOException e) {
                LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR.localize(sessionName, e.getMessage()), e);
                throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                        MsgKey.SESSION_INTERNAL_ERROR_WHILE_READING_SESSION.localize(sessionName,
                                e.getMessage()), e);
            }
        }
        return pojo;
    }

    private static boolean saveJsonTransitionSession(String sessionName, JsonTransitionSessionPojo session)
            throws TransitionSessionException {

        // Same lock as the read, so a write never overlaps a read of the same file within this
        // JVM.
        synchronized (MAPPER) {
            try {
                // Overwrites the whole file with the full pojo, so any field not loaded into the
                // pojo would be lost.
                MAPPER.writeValue(getTransitionSessionFile(sessionName), session);
            } catch (FileNotFoundException e) {
                LOGGER.error(com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName),
                        e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
                        com.soltevo.transition.session.util.MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName), e);
            } catch (IOException e) {
                LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR_WHILE_SAVING_SESSION.localize(sessionName), e);
                throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                        MsgKey.SESSION_INTERNAL_ERROR_WHILE_SAVING_SESSION.localize(sessionName, e.getMessage()),
                        e);
            }
        }

        return true;
    }

    /**
     * Can throw ConfigurationException. Every caller in this class wraps it as E_INTERNAL_ERROR.
     */
    private static OptionValueStore getOptionValueStore() throws ConfigurationException {
        return TransitionOptionValueStore.getOptionValueStore();
    }

    /**
     * Returns the directory of the given session under the transition
     * sessions top-level work directory.
     */
    public static File getTransitionSessionDir(String sessionName) throws TransitionSessionException {

        // Only builds the path (top directory / sessionName) and does not check that it exists.
        try {
            return new File((File) TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
                    .get(getOptionValueStore()), sessionName);
        } catch (ConfigurationException e) {
            LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR.localize(sessionName), e);
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_INTERNAL_ERROR.localize(sessionName, e.getMessage()), e);
        }
    }

    private static File getDeletedTransitionSessionsDir() throws TransitionSessionException {
        try {
            // Unlike the session paths, this directory is used as configured with no session name
            // appended.
            return (File) TransitionEnvironmentProperties.TRANSITION_SESSIONS_DELETE_DIR
                    .get(getOptionValueStore());
        } catch (ConfigurationException e) {
            LOGGER.error(MsgKey.SESSION_INTERNAL_ERROR.localize("", e.getMessage()), e);
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_INTERNAL_ERROR.localize("", e.getMessage()), e);
        }

    }

    /**
     * Every read and write goes through this path, sessionDir/session.json.
     */
    private static File getTransitionSessionFile(String sessionName) throws TransitionSessionException {
        return new File(getTransitionSessionDir(sessionName), SESSION_FILE_NAME);
    }

    /**
     * Tests only for the directory, not for session.json inside it.
     */
    public static boolean exists(String sessionName) throws TransitionSessionException {
        return getTransitionSessionDir(sessionName).exists();
    }

    /**
     * @param operation
     *            enum constant specifying an operation type of Transition Tool
     * @return the File object referencing an operation directory
     */
    @Override
    public File getOperationDir(TransitionOperation operation) throws TransitionSessionException {
        // Same path that createTransitionSession made for the operation. Its existence is not
        // checked.
        try {
            return new File(new File((File) TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
                    .get(getOptionValueStore()), this.getSessionName()), operation.name());
        } catch (ConfigurationException e) {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_INTERNAL_ERROR.localize(this.getSessionName(), e.getMessage()), e);
        }
    }

    @Override
    public File getCtaDir() throws TransitionSessionException {
        // Same CTA directory that createTransitionSession creates.
        try {
            return new File(new File((File) TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
                    .get(getOptionValueStore()), this.getSessionName()), "CTA");
        } catch (ConfigurationException e) {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_INTERNAL_ERROR.localize(this.getSessionName(), e.getMessage()), e);
        }
    }

    @Override
    public File getStartLogDir() throws TransitionSessionException {
        // Same START-LOG directory that createTransitionSession creates.
        try {
            return new File(new File((File) TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
                    .get(getOptionValueStore()), this.getSessionName()), "START-LOG");
        } catch (ConfigurationException e) {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_INTERNAL_ERROR.localize(this.getSessionName(), e.getMessage()), e);
        }
    }

    /**
     * this is just renaming of the session directory name, not the actual
     * session name
     */
    @Override
    public boolean renameTo(String newSessionName) throws TransitionSessionException {

        // Refuses a name whose directory already exists, so an existing session is never
        // overwritten.
        if (exists(newSessionName)) {
            throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY.getCode(),
                    MsgKey.SESSION_DUPLICATE_NAME.localize(newSessionName));
        }

        String srcImageName = getTransitionSessionDir(this.getSessionName()).toString();
        LOGGER.debug("Source file name: " + srcImageName);
        LOGGER.debug("Destination path name: " + getTransitionSessionDir(newSessionName));

        // Returns File.renameTo's result, so a failed rename gives false rather than an exception.
        // sessionName is final, so this instance still points at the old directory afterwards, and
        // session.json itself is not changed.
        return getTransitionSessionDir(this.getSessionName()).renameTo(
                getTransitionSessionDir(newSessionName));
    }

    @Override
    public int getNumberOfVolumes() throws TransitionSessionException {
        // Counts every origin volume, including those stored with a null target.
        return getVolumeMap().size();
    }

    @Override
    public String getSessionName() {
        return sessionName;
    }

    @Override
    public boolean isNewVserver() throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Requires cluster info with vserver info to be stored already, for example by
        // setClusterInfo.
        return session.getClusterInfo().getVserverInfo().isNewVserver();
    }

    @Override
    public void setVserverCreated(boolean created) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Changes only the vserver's created flag and saves, so cluster info must already be
        // present.
        session.getClusterInfo().getVserverInfo().setCreated(created);
        saveJsonTransitionSession(this.getSessionName(), session);
    }

    @Override
    public boolean isVserverCreated() throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        return session.getClusterInfo().getVserverInfo().isCreated();
    }

    @Override
    public boolean isVolumeCreated(String sevenModeVol) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Requires the origin volume to be stored with a non-null target. An entry added with a
        // blank target has a null value.
        return session.getVolumeMap().get(sevenModeVol).isCreated();
    }

    @Override
    public void setVolumeCreated(String sevenModeVol, boolean created)
            throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Same precondition as isVolumeCreated. The flag is then persisted with the rest of the
        // session.
        session.getVolumeMap().get(sevenModeVol).setCreated(created);
        saveJsonTransitionSession(this.getSessionName(), session);
    }

    @Override
    public boolean isIpAddrCreated(String ipAddr) throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Requires a LIF stored under exactly this address. No trimming is done here.
        return session.getLifMap().get(ipAddr).isCreated();
    }

    @Override
    public void setIPAddrCreated(String ipAddr, boolean created)
            throws TransitionSessionException {
        JsonTransitionSessionPojo session = getJsonTransitionSession(this.getSessionName());
        // Same precondition as isIpAddrCreated. The flag is then persisted with the rest of the
        // session.
        session.getLifMap().get(ipAddr).setCreated(created);
        saveJsonTransitionSession(this.getSessionName(), session);
    }
}
