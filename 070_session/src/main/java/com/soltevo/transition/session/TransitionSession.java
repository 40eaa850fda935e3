/*
 * Guards a persisted transition session by validating each change before passing it to a
 * JSON-backed implementation, which holds the stored state. Most mutators pair with a public
 * ...Checker method. The checker runs local syntax checks and then remote checks through ZAPI
 * runners, and only then does the mutator write through underlyingSessionImpl, so a check that
 * throws leaves stored data untouched. Status changes are gated by STATE_MAPPING, which lists for
 * each target status the statuses it may be entered from. ZAPI runners are cached, built lazily,
 * and rebuilt after cluster or filer info is stored, so later remote calls reach the newly
 * recorded systems. New sessions come from the static createTransitionSession factories, which
 * enforce a session limit, and existing ones are reopened with getTransitionSession.
 */
package com.soltevo.transition.session;

import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.ITransitionSession;
import com.soltevo.transition.session.dal.LifInfo;
import com.soltevo.transition.session.dal.SessionImplementationFactory;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.dal.json.JsonTransitionSessionImpl;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.io.File;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TransitionSession implements ITransitionSession {
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionSession.class);
    /**
     * Name given at creation or reopening; it also binds the backing store in the constructor.
     * renameTo goes through the implementation only, and this final field keeps the old name.
     */
    private final transient String sessionName;
    /**
     * Cached runners for the session's storage systems. It is null until getTransitionSession or
     * getZapiRunners builds it, and it is replaced each time cluster or filer info is stored.
     */
    private TransitionZapiRunners zapiRunners;
    /**
     * Holds the persisted session state; most interface methods here pass straight through to it
     * after this class's own checks.
     */
    private final transient ITransitionSession underlyingSessionImpl;
    /**
     * Filled by the first successful call to getSevenModeSystemName and reused afterward; nothing
     * in this class resets it.
     */
    private transient String sevenModeSystemName;
    /**
     * Last cluster name read by getClusterName, overwritten on each call that finds cluster info.
     */
    private transient String clusterName;
    /**
     * Keyed by target status; each value is the set of current statuses from which that target may
     * be entered. It is filled once in the static block and read by setStatus and
     * deleteTransitionSession.
     */
    private static final EnumMap<TransitionSessionStatus, Set<TransitionSessionStatus>> STATE_MAPPING = new EnumMap<>(
            TransitionSessionStatus.class);

    /**
     * Only binds the name to a JSON implementation from the factory; storing a new session and
     * checking that one exists are left to the static factories.
     */
    private TransitionSession(final String sessionName) throws TransitionSessionException {
        super();
        this.sessionName = sessionName;
        this.underlyingSessionImpl = SessionImplementationFactory.createJsonTransitionSessionImpl(sessionName);
    }

    /**
     * Creates and initializes a new session, checking the session limit before anything is stored.
     * If the implementation reports that creation did not happen, type, status, UUID and
     * apply-config are left unset and the bare session is still returned. The order matters:
     * setType and setUuid refuse to overwrite stored values, and setStatus accepts PREPARATION
     * only because the status is still null here. No runners are built; getZapiRunners creates
     * them on first use.
     */
    public static TransitionSession createTransitionSession(final String sessionName, final TransitionSessionType type,
            final boolean isApplyConfig) throws TransitionSessionException, CredentialBankException {
        TransitionSession session = new TransitionSession(sessionName);
        session.checkTheMaxNoOfSessions();
        if (session.underlyingSessionImpl.createTransitionSession()) {
            session.setType(type);
            session.setStatus(TransitionSessionStatus.PREPARATION);
            session.setUuid(UUID.randomUUID());
            session.underlyingSessionImpl.setApplyConfig(isApplyConfig);
        }
        return session;
    }

    /**
     * Throws once the stored count has reached the configured maximum. Example: with a maximum of
     * 10 and 10 sessions present, 10 <= 10 throws; with 9 present, creation proceeds.
     */
    private void checkTheMaxNoOfSessions() throws TransitionSessionException {
        int currentNoOfSessions = getNumberOfSessions();
        int maxSessionsCount = TransitionEnvironmentProperties.MAX_SESSIONS_PER_SERVER
                .get(TransitionOptionValueStore.getOptionValueStore());
        if (maxSessionsCount <= currentNoOfSessions) {
            throw new TransitionSessionException(
                    ErrorEnum.E_MAX_SESSIONS_LIMIT_REACHED,
                    MsgKey.SESSION_MAX_LIMIT_REACHED.localize(
                            maxSessionsCount));
        }
    }

    @Override
    public int getNumberOfSessions() throws TransitionSessionException {
        return underlyingSessionImpl.getNumberOfSessions();
    }

    /**
     * Same as the three-argument factory with apply-config turned on.
     */
    public static TransitionSession createTransitionSession(final String sessionName, final TransitionSessionType type)
            throws TransitionSessionException, CredentialBankException {
        return createTransitionSession(sessionName, type, true);
    }

    /**
     * Reopens an existing session after checking its name and existence. A failure to build
     * runners is only logged at info level, so a session whose systems are unreachable can still
     * be opened; getZapiRunners tries again on first use.
     */
    public static TransitionSession getTransitionSession(final String sessionName) throws TransitionSessionException {
        ValidationUtil.sessionValidateSessionName(sessionName);
        VerificationUtil.verifySessionExists(sessionName);
        TransitionSession session = new TransitionSession(sessionName);
        try {
            session.setZapiRunners(new TransitionZapiRunners(session));
        } catch (Exception e) {
            LOGGER.info("Failed to create TransitionZapiRunners for the session " + sessionName
                    + " Reason: " + e.getMessage());
        }
        return session;
    }

    @Override
    public boolean renameTo(final String newSessionName) throws TransitionSessionException {
        return underlyingSessionImpl.renameTo(newSessionName);
    }

    /**
     * Session names are the entries of the configured top directory. File.list returns null when
     * the path is not a directory or cannot be read, and that null is returned as is.
     */
    public static String[] getTransitionSessionNamesList() throws TransitionSessionException {
        File sessionTopDir = null;
        sessionTopDir = TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR
                .get(TransitionOptionValueStore.getOptionValueStore());
        return sessionTopDir.list();
    }

    /**
     * Existence can be answered only for the JSON storage type; any other configured type raises
     * an internal error that names the type.
     */
    public static boolean exists(String sessionName) throws TransitionSessionException {
        if (SessionImplementationFactory.SessionImplType.JSON
                == SessionImplementationFactory.getConfiguredDalType()) {
            return JsonTransitionSessionImpl.exists(sessionName);
        } else {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_INVALID_DAL.localize(
                            SessionImplementationFactory.getConfiguredDalType().name()));
        }
    }

    @Override
    public String getSessionName() {
        return sessionName;
    }

    /**
     * Deletion is allowed only when the current status is in the DELETED entry of STATE_MAPPING:
     * PREPARATION, COMPLETED, ABORTED or DELETED itself.
     */
    @Override
    public boolean deleteTransitionSession() throws TransitionSessionException {
        if (!STATE_MAPPING.get(TransitionSessionStatus.DELETED).
                contains(underlyingSessionImpl.getStatus())) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INAPPROPRIATE_SESSION_STATUS_FOR_DELETE.getCode(),
                    MsgKey.SESSION_NOT_IN_CORRET_STATUS_TO_DELETE.localize(getSessionName()));
        }
        // The status is written straight to the implementation, bypassing setStatus, and nothing
        // here rolls it back if removal then returns false or throws. A retry still passes the
        // check above because DELETED may follow DELETED.
        underlyingSessionImpl.setStatus(TransitionSessionStatus.DELETED);
        return underlyingSessionImpl.deleteTransitionSession();
    }

    @Override
    public Map<String, LifInfo> getCModeLifList()
            throws TransitionSessionException {
        return underlyingSessionImpl.getCModeLifList();
    }

    /**
     * Adds a LIF by IPv4 address only; the netmask, gateway, home node and home port go through as
     * null.
     */
    @Override
    public boolean addLif(String ipv4Address) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {

        return addLif(ipv4Address, null, null, null, null);
    }

    /**
     * Runs the session-status guard and then the LIF field checks. The trailing true tells
     * verifyLifDetails this is an add; modifyLifChecker passes false.
     */
    public void addLifChecker(String ipv4Address, String netmask, String defaultGateway, String homeNode,
            String homePort) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        VerificationUtil.verifyLifDetails(ipv4Address, netmask, defaultGateway, homeNode, homePort, this, true);
    }

    @Override
    public boolean addLif(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // Validation comes first, so a rejected LIF never reaches the stored list.
        addLifChecker(ipv4Address, netmask, defaultGateway, homeNode, homePort);
        return underlyingSessionImpl.addLif(ipv4Address, netmask, defaultGateway, homeNode, homePort);
    }

    public void modifyLifChecker(String ipv4Address, String netmask, String defaultGateway, String homeNode,
                                 String homePort) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        VerificationUtil.verifyLifDetails(ipv4Address, netmask, defaultGateway, homeNode, homePort, this, false);
    }

    /**
     * Arguments left null or empty keep their stored values. After the checker, the current
     * LifInfo is read and each blank argument is replaced from it. Example: modifyLif(ip, "", gw,
     * null, null) stores the old netmask, the new gateway, and the old home node and port.
     */
    @Override
    public boolean modifyLif(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        modifyLifChecker(ipv4Address, netmask, defaultGateway, homeNode, homePort);
        // Relies on the checker having confirmed the address is recorded, since currentLifInfo is
        // dereferenced for each blank field below.
        LifInfo currentLifInfo = getCModeLifList().get(ipv4Address);
        return underlyingSessionImpl.modifyLif(ipv4Address,
                StringUtils.isEmpty(netmask) ? currentLifInfo.getNetmask() : netmask,
                StringUtils.isEmpty(defaultGateway) ? currentLifInfo.getDefaultGateway() : defaultGateway,
                StringUtils.isEmpty(homeNode) ? currentLifInfo.getHomeNode() : homeNode,
                StringUtils.isEmpty(homePort) ? currentLifInfo.getHomePort() : homePort);
    }

    /**
     * The session must first hold cluster-mode info and pass the status guard; only then are the
     * address syntax and its presence in the session checked.
     */
    public void removeLifChecker(String ipv4Address) throws TransitionSessionException {
        VerificationUtil.veerifyCModeInfoAddedToSession(this);
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);

        ValidationUtil.sessionValidateIPv4Address(ipv4Address);
        VerificationUtil.verifyLifAddedToSession(this, ipv4Address);
    }

    @Override
    public LifInfo removeLif(String ipv4Address) throws TransitionSessionException {
        removeLifChecker(ipv4Address);
        return underlyingSessionImpl.removeLif(ipv4Address);
    }

    @Override
    public Map<String, CmodeVolumeInfo> getVolumeMap()
            throws TransitionSessionException {
        return underlyingSessionImpl.getVolumeMap();
    }

    /**
     * Checks a 7-Mode to cluster-mode volume pair before it is added. Local checks run first
     * (state, count limit, name syntax, duplicates, aggregate without volume), and only then the
     * remote checks through the session's runners. A null cluster-mode name becomes an empty
     * string, meaning no target is named. The 7-Mode name is trimmed directly and so must not be
     * null.
     */
    public void addVolumePairChecker(String sevenModeVolume, String clusterModeVolume,
                                     String clusterModeVolumeAggr) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {

        String trimmedOrigin = sevenModeVolume.trim();
        String trimmedTarget = clusterModeVolume == null ? "" : clusterModeVolume.trim();
        // Pairs may be added only while sessionCheckForPreparationState accepts the session's
        // state.
        VerificationUtil.sessionCheckForPreparationState(this);

        int maxNoOfVols = TransitionEnvironmentProperties.MAX_VOLUMES_PER_SESSION
                .get(TransitionOptionValueStore.getOptionValueStore());
        // Example: with a configured limit of 50 and 50 pairs stored, the add is refused before
        // any name is looked at.
        if (getVolumeMap().size() == maxNoOfVols) {
            throw new TransitionSessionException(
                    ErrorEnum.E_MAXUMUM_VOLUME_PAIRS_LIMIT_REACHED, MsgKey.SESSION_MAX_VOLUMES.localize(
                    getSessionName(), maxNoOfVols));
        }
        ValidationUtil.sessionValidate7ModeVolumeName(trimmedOrigin);
        ValidationUtil.sessionValidateClusterModeVolumeName(trimmedTarget);
        VerificationUtil.verifyNoDuplicate7ModeVolInSession(this, trimmedOrigin);
        VerificationUtil.verifyNoDuplicateCModeVolInSession(this, trimmedTarget);

        // An aggregate needs a target volume name. Example: a target of "  " trims to "", and
        // together with aggregate "aggr1" it throws; with both blank this check passes.
        if (StringUtils.isBlank(trimmedTarget) && !StringUtils.isBlank(clusterModeVolumeAggr)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME.getCode(),
                    MsgKey.SESSION_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME.localize(clusterModeVolumeAggr));
        }

        // Remote checks begin here; getZapiRunners builds the runners on first use if they are not
        // cached yet.
        VerificationUtil.verify7ModeVolumeName(this.getZapiRunners().getZapiRunner7Mode(), sevenModeVolume);
        VerificationUtil.verify7ModeVolumeLanguageCompatibility(
                new OnTapGenericCModeOps(this.getZapiRunners().getZapiRunnerCMode()),
                this, sevenModeVolume);

        // The final false marks this as an add; modifyVolumePairChecker passes true to the same
        // verification.
        VerificationUtil.verifyClusterModeVolumeName(this, trimmedOrigin, trimmedTarget,
                clusterModeVolumeAggr, false);
    }

    @Override
    public boolean addVolumePair(String sevenModeVolume, String clusterModeVolume,
            String clusterModeVolumeAggr)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // The names are trimmed here as they are in the checker, so the stored key and target
        // match what was validated; the checker receives the raw arguments and trims them itself.
        String trimmedOrigin = sevenModeVolume.trim();
        String trimmedTarget = clusterModeVolume == null ? "" : clusterModeVolume.trim();
        addVolumePairChecker(sevenModeVolume, clusterModeVolume, clusterModeVolumeAggr);
        return underlyingSessionImpl.addVolumePair(trimmedOrigin, trimmedTarget, clusterModeVolumeAggr);
    }

    @Override
    public boolean addVolumePair(String originVolume, String targetVolume)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // Two-argument form, with no aggregate.
        return addVolumePair(originVolume, targetVolume, null);
    }

    @Override
    public boolean hasSevenModeVolume(String sevenModeVolume) {
        return underlyingSessionImpl.hasSevenModeVolume(sevenModeVolume);
    }

    @Override
    public boolean hasCModeVolume(String cmodeVolume) {
        return underlyingSessionImpl.hasCModeVolume(cmodeVolume);
    }

    /**
     * Unlike the add checker, a blank cluster-mode name skips the name-syntax check, but together
     * with a non-blank aggregate it is still refused. The 7-Mode volume, trimmed, must already be
     * a key in the volume map.
     */
    public void modifyVolumePairChecker(String sevenModeVol, String clusterModeVol, String clusterModeVolumeAggr,
            CmodeVolumeInfo currentVolumeInfo) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        // Null inputs become empty strings, so the validators and isBlank tests below always
        // receive a value.
        String sevenModeVolume = sevenModeVol == null ? "" : sevenModeVol;
        String clusterModeVolume = clusterModeVol == null ? "" : clusterModeVol;
        VerificationUtil.sessionCheckForPreparationState(this);

        ValidationUtil.sessionValidate7ModeVolumeName(sevenModeVolume);
        VerificationUtil.verify7ModeVolAddedToSession(getVolumeMap(), sevenModeVolume.trim());

        if (!StringUtils.isBlank(clusterModeVolume)) {
            ValidationUtil.sessionValidateClusterModeVolumeName(clusterModeVolume);
        }
        if (StringUtils.isBlank(clusterModeVolume) && !StringUtils.isBlank(clusterModeVolumeAggr)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME.getCode(),
                    MsgKey.SESSION_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME.localize(clusterModeVolumeAggr));
        }
        VerificationUtil.verifyClusterModeVolumeName(this, sevenModeVol,
                clusterModeVolume, clusterModeVolumeAggr, true);
    }

    /**
     * The stored pair is read first so it can be returned unchanged when neither a cluster-mode
     * volume nor an aggregate is given; in that case nothing is written. Example:
     * modifyVolumePair("vol1", null, null) passes the checks and returns vol1's stored info as is.
     */
    @Override
    public CmodeVolumeInfo modifyVolumePair(String sevenModeVolume, String clusterModeVolume,
                                            String clusterModeVolumeAggr) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {
        CmodeVolumeInfo currentCmodeVolumeInfo = getVolumeMap().get(sevenModeVolume);
        modifyVolumePairChecker(sevenModeVolume, clusterModeVolume, clusterModeVolumeAggr, currentCmodeVolumeInfo);

        if (!StringUtils.isBlank(clusterModeVolume) || !StringUtils.isBlank(clusterModeVolumeAggr)) {
            currentCmodeVolumeInfo = underlyingSessionImpl.modifyVolumePair(sevenModeVolume,
                    clusterModeVolume, clusterModeVolumeAggr);
        }
        return currentCmodeVolumeInfo;
    }

    @Override
    public CmodeVolumeInfo modifyVolumePair(String originVolume, String targetVolume)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // Two-argument form, with no aggregate.
        return modifyVolumePair(originVolume, targetVolume, null);
    }

    @Override
    public CmodeVolumeInfo removeVolumePair(String sevenModeVolume) throws TransitionSessionException {
        // Only checks that the 7-Mode volume is in the session; unlike add and modify, this path
        // has no state or status guard.
        VerificationUtil.verify7ModeVolAddedToSession(this, sevenModeVolume);
        return underlyingSessionImpl.removeVolumePair(sevenModeVolume);
    }

    @Override
    public ClusterInfo getClusterInfo() throws TransitionSessionException {
        return underlyingSessionImpl.getClusterInfo();
    }

    @Override
    public boolean setClusterInfo(String hostName, String vserverName)
            throws TransitionException {
        // Two-argument form, with no vserver root-volume aggregate.
        return setClusterInfo(hostName, vserverName, null);
    }

    /**
     * Cluster info can be set only once; after that, modifyClusterInfo applies. The runner is
     * passed in because no cluster is stored yet, so the caller builds it from the new host and
     * vserver.
     */
    public void setClusterInfoChecker(String hostName, String vserverName, String vserverRootVolumeAggregate,
                                      ZapiRunnerCMode runnerCMode) throws TransitionException {
        VerificationUtil.verifyClusterInfoNotAddedToSession(getClusterInfo());

        ValidationUtil.sessionValidateHostname(hostName);
        ValidationUtil.sessionValidateVserverName(vserverName);

        OnTapGenericCModeOps cmOps = new OnTapGenericCModeOps(runnerCMode);
        VerificationUtil.verifyClusterModeStorageSystemInfo(this, cmOps, hostName, vserverName,
                    vserverRootVolumeAggregate);
    }

    @Override
    public boolean setClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate)
            throws TransitionException {
        // The order is check, store, then rebuild the runners from the stored info, so later
        // remote calls reach the new cluster rather than a runner built before it was recorded.
        setClusterInfoChecker(hostName, vserverName, vserverRootVolumeAggregate,
                new ZapiRunnerCMode(hostName, vserverName));
        boolean result =  underlyingSessionImpl.setClusterInfo(hostName, vserverName, vserverRootVolumeAggregate);
        this.setZapiRunners(new TransitionZapiRunners(this));
        return result;
    }

    @Override
    public boolean modifyClusterInfo(String hostName, String vserverName)
            throws TransitionException {
        return modifyClusterInfo(hostName, vserverName, null);
    }

    /**
     * Cluster info may change only while no pair names a cluster-mode volume and no LIF is
     * recorded. A blank hostname keeps the stored one; a new hostname needs a vserver name and
     * must pass the host and cluster-mode checks. An aggregate without a vserver name is refused.
     * Remote checks use the runner passed in, which callers build from the new values with stored
     * ones filling in for nulls.
     */
    public void modifyClusterInfoChecker(String hostName, String vserverName, String vserverRootVolumeAggregate,
                                         ZapiRunnerCMode runnerCMode) throws TransitionException {
        ClusterInfo clusterInfo = getClusterInfo();
        VerificationUtil.verifyClusterInfoAddedToSession(clusterInfo, getSessionName());
        if (isAtLeastOneCModeVoluemAdded(getVolumeMap()) || !getCModeLifList().isEmpty()) {
            throw new TransitionSessionException(
                    ErrorEnum.E_CANNOT_CHANGE_CLUSTER_HOSTNAME,
                    MsgKey.SESSION_CANNOT_CHANGE_CLUSTER_INFO.localize());
        }
        OnTapGenericCModeOps cmOps = new OnTapGenericCModeOps(runnerCMode);

        String clusterHostName = hostName;
        if (StringUtils.isBlank(clusterHostName)) {
            // The stored hostname is used so that the language check further down still has a
            // cluster host to name.
            clusterHostName = getClusterInfo().getHostName();
        } else {
            ValidationUtil.sessionValidateHostname(clusterHostName);

            if (StringUtils.isBlank(vserverName)) {
                throw new TransitionSessionException(
                        ErrorEnum.E_CANNOT_MODIFY_ENTRY.getCode(),
                        MsgKey.SESSION_CANNOT_CHANGE_HOST_NAME_WITH_OUT_VSERVER_NAME.localize());
            }
            VerificationUtil.verifyHost(clusterHostName);
            VerificationUtil.verifyIsClusterModeHost(cmOps, clusterHostName);
        }
        if ((!StringUtils.isBlank(vserverRootVolumeAggregate)) && StringUtils.isBlank(vserverName)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_CANNOT_MODIFY_ENTRY.getCode(),
                    MsgKey.SESSION_CANNOT_CHANGE_AGGR_NAME_WITH_OUT_VSERVER_NAME.localize());
        }
        if (!StringUtils.isBlank(vserverName)) {
            ValidationUtil.sessionValidateVserverName(vserverName);
            VerificationUtil.verifyVserverInformation(cmOps, vserverName, vserverRootVolumeAggregate);
            CommonVerificationUtils.verifyVserverEligibleForTransition(cmOps, vserverName);

            // Vserver language compatibility is checked only when no root-volume aggregate is
            // given.
            if (StringUtils.isBlank(vserverRootVolumeAggregate)) {
                VerificationUtil.verifyVserverLanguageCompatibility(
                        cmOps, this, clusterHostName, vserverName);
            }
        }
    }

    @Override
    public boolean modifyClusterInfo(String hostName, String vserverName,
            String vserverRootVolumeAggregate) throws TransitionException {
        // getRelativeCModeZapiRunner fills null hostname or vserver arguments from stored info.
        // After the write, the runners are rebuilt so they follow the new cluster info.
        modifyClusterInfoChecker(hostName, vserverName, vserverRootVolumeAggregate,
                getRelativeCModeZapiRunner(this, hostName, vserverName));
        boolean result = underlyingSessionImpl.modifyClusterInfo(hostName, vserverName, vserverRootVolumeAggregate);
        this.setZapiRunners(new TransitionZapiRunners(this));
        return result;
    }

    /**
     * Applies several optional edits together, running every check before any write, so a failing
     * schedule check leaves cluster info unchanged. Cluster info is modified only if hostname,
     * vserver or aggregate is non-blank, the schedule only if its name is non-blank, and
     * apply-config only if the Boolean is not null.
     */
    public void modifySessionInfo(String hostName, String vserverName, String vserverRootVolumeAggregate,
                                  String scheduleName, Boolean applyConfig) throws TransitionException {
        // One runner, built from the new values with stored ones filling in for nulls, serves both
        // the cluster check and the schedule check, so the schedule is verified on the cluster
        // being switched to.
        ZapiRunnerCMode runnerCMode = getRelativeCModeZapiRunner(this, hostName, vserverName);
        boolean doModifyClusterInfo = !(StringUtils.isBlank(hostName) && StringUtils.isBlank(vserverName)
                && StringUtils.isBlank(vserverRootVolumeAggregate));
        if (doModifyClusterInfo) {
            modifyClusterInfoChecker(hostName, vserverName, vserverRootVolumeAggregate, runnerCMode);
        }
        if (!StringUtils.isBlank(scheduleName)) {
            setScheduleNameChecker(scheduleName, runnerCMode);
        }
        if (doModifyClusterInfo) {
            // Runners are rebuilt, as in modifyClusterInfo, so that they follow the modified
            // cluster info.
            underlyingSessionImpl.modifyClusterInfo(hostName, vserverName, vserverRootVolumeAggregate);
            this.setZapiRunners(new TransitionZapiRunners(this));
        }
        if (!StringUtils.isBlank(scheduleName)) {
            underlyingSessionImpl.setScheduleName(scheduleName);
        }
        if (applyConfig != null) {
            setApplyConfig(applyConfig);
        }
    }

    @Override
    public boolean isAtLeastOneCModeVoluemAdded(
            Map<String, CmodeVolumeInfo> map) {
        return underlyingSessionImpl.isAtLeastOneCModeVoluemAdded(map);
    }

    @Override
    public FilerInfo getFilerInfo() throws TransitionSessionException {
        return underlyingSessionImpl.getFilerInfo();
    }

    /**
     * Filer info can be set only once. The hostname is validated and checked as a host, the
     * alternate IP is validated only when non-blank, and the vFiler is checked through the runner
     * passed in, together with the session type as a string.
     */
    public void setFilerInfoChecker(String hostName, String vFilerName, String alternateIp,
                                    ZapiRunner7Mode runner7Mode) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {
        VerificationUtil.verify7ModeFilerInfoNotAddedToSession(getFilerInfo());
        ValidationUtil.sessionValidateHostname(hostName);
        VerificationUtil.verifyHost(hostName);

        String altIp = StringUtils.isBlank(alternateIp) ? null : alternateIp;
        String vFiler = vFilerName;
        if (StringUtils.isBlank(vFiler)) {
            vFiler =  "vfiler0";
        }
        if (!StringUtils.isBlank(altIp)) {
            ValidationUtil.sessionValidateHostname(altIp);
        }
        VerificationUtil.verify7ModeVfiler(runner7Mode, vFilerName, SessionUtil.getTransitionSessionTypeStr(getType()));
    }

    @Override
    public boolean setFilerInfo(String hostName, String vFilerName, String alternateIp)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

        // Non-null arguments take precedence when the runner is chosen, so it targets the host and
        // vFiler being set.
        setFilerInfoChecker(hostName, vFilerName, alternateIp, getRelative7ModeZapiRunner(this, hostName, vFilerName));
        // A blank alternate IP is stored as null and a blank vFiler name as vfiler0; the runners
        // are rebuilt after the write.
        String altIp = StringUtils.isBlank(alternateIp) ? null : alternateIp;
        String vFiler = vFilerName;
        if (StringUtils.isBlank(vFiler)) {
            vFiler =  "vfiler0";
        }
        boolean result = underlyingSessionImpl.setFilerInfo(hostName, vFiler, altIp);
        this.setZapiRunners(new TransitionZapiRunners(this));
        return result;
    }

    @Override
    public Map<String, SevenModePrimaryInfo>
            getSevenModePrimaryStorageInfoMap() throws TransitionSessionException {
        return underlyingSessionImpl.getSevenModePrimaryStorageInfoMap();
    }

    /**
     * For secondary sessions. The checks run in order: status guard and type, non-blank required
     * fields (only when Java assertions are enabled), the duplicate test on the trimmed source
     * host, management address syntax, the primary system itself, and then the source host,
     * data-copy and multipathing addresses.
     */
    public void addSevenModePrimaryStorageInfoChecker(SevenModePrimaryInfo info)
            throws TransitionException {
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        VerificationUtil.verifySecondarySessionType(this);
        assert !StringUtils.isBlank(info.getSourceHost())
                && !StringUtils.isBlank(info.getManagementIpaddress())
                && !StringUtils.isBlank(info.getDataCopyIpaddress());

        if (getSevenModePrimaryStorageInfoMap().containsKey(info.getSourceHost().trim())) {
            throw new TransitionSessionException(
                    ErrorEnum.E_DUPLICATE_ENTRY.getCode(),
                    MsgKey.SESSION_7MODE_PRIMARY_INFO_ALREADY_ADDED_TO_SESSION.localize(info.getSourceHost()));
        }
        ValidationUtil.sessionValidateHostname(info.getManagementIpaddress());

        // The primary is verified as a management-only host through vfiler0, with the multipathing
        // address as its alternate IP.
        StorageSystemInfo7Mode primaryInfo7Mode = new StorageSystemInfo7Mode()
                .withStorageSystemName(info.getManagementIpaddress())
                .withVfilerName("vfiler0").withAlternateIp(info.getMultipathingIpaddress());

        VerificationUtil.verify7ModeStorageSystemInfo(
                new ZapiRunner7Mode(info.getManagementIpaddress()),
                primaryInfo7Mode, SessionUtil.getTransitionSessionTypeStr(TransitionSessionType.PRIMARY),
                SevenModeHostType.MANAGEMENT_ONLY_HOST);
        // Two remote views are used: the session's own 7-Mode system resolves the source host, and
        // the primary reports which vFiler owns the resolved address.
        ZapiRunner7Mode primary7ModeZapiRunner = new ZapiRunner7Mode(
                info.getManagementIpaddress());
        OnTapGeneric7ModeOps secondary7ModeOutBoundOps = new OnTapGeneric7ModeOps(this.getZapiRunners()
                .getZapiRunner7Mode());
        OnTapScon7ModeOps primaryScon7ModeOps = new OnTapScon7ModeOps(
                primary7ModeZapiRunner);


        // The owning vFiler returned here scopes the data-copy address check that follows.
        String owingVFilerOfHost = validate7ModePrimarySourceHost(
                secondary7ModeOutBoundOps, primaryScon7ModeOps, info);

        CommonVerificationUtils.verifyDataCopyIpAddress(primaryScon7ModeOps,
                info.getDataCopyIpaddress(), owingVFilerOfHost);

        CommonVerificationUtils.verifyMultiPathingIpAddress(primaryScon7ModeOps,
                info.getDataCopyIpaddress(), info.getMultipathingIpaddress());

    }

    /**
     * Resolves the source host as seen from the session's 7-Mode system, then asks the primary
     * which vFiler owns the first resolved address. It returns a non-blank vFiler name or throws.
     */
    private String validate7ModePrimarySourceHost(OnTapGeneric7ModeOps secondaryOnTap7ModeOutBoundOps,
                                                  OnTapScon7ModeOps primaryOnTapScon7ModeOps,
                                                  SevenModePrimaryInfo info) throws CredentialBankException,
            ZapiExecutionException, TransitionSessionException {

        List<String> resolvedSourceHostIps = null;
        try {
            resolvedSourceHostIps = secondaryOnTap7ModeOutBoundOps.resolveHostname(info.getSourceHost());
        } catch (ZapiExecutionException e) {
            // Only the host-not-found code is absorbed; resolvedSourceHostIps then stays null and
            // falls into the unreachable branch below. Any other ZAPI error is rethrown.
            if (e.getErrorCode() != com.soltevo.ontap.api.ErrorEnum.EHOSTNOTFOUND.getCode()) {
                throw e;
            }
       }
        if (CollectionUtils.isEmpty(resolvedSourceHostIps)) {
            throw new TransitionSessionException(ErrorEnum.E_SOURCE_HOST_IS_NOT_REACHABLE_FROM_DESTINATION,
                    MsgKey.SOURCE_IS_NOT_REACHABLE_FROM_DEST.localize(info.getSourceHost(),
                            secondaryOnTap7ModeOutBoundOps.get7ModeSystemName()));
        }
        // When several addresses come back, only the first is looked up.
        String sourceHostIpAddress = resolvedSourceHostIps.get(0);
        String owningVfilerOfSourceHost = primaryOnTapScon7ModeOps.fetchIPaddressOwnedVFiler(sourceHostIpAddress);
        if (StringUtils.isBlank(owningVfilerOfSourceHost)) {
            // The message shows the name followed by its address in parentheses when they differ;
            // a source host given as an address is shown once.
            String sourceHost = StringUtils.equals(info.getSourceHost(), sourceHostIpAddress) ?
                    info.getSourceHost() : info.getSourceHost() + "(" + sourceHostIpAddress + ")";
            throw new TransitionSessionException(
                    ErrorEnum.E_SOURCE_HOST_DOES_NOT_EXIT,
                    MsgKey.SOURCE_HOST_DOES_NOT_EXIST.localize(
                            sourceHost, info.getManagementIpaddress()));
        }
        return owningVfilerOfSourceHost;
    }

    @Override
    public void addSevenModePrimaryStorageInfo(SevenModePrimaryInfo info)
            throws TransitionException {
        // Check, then store.
        addSevenModePrimaryStorageInfoChecker(info);
        underlyingSessionImpl.addSevenModePrimaryStorageInfo(info);
    }

    @Override
    public void modifySevenModePrimaryStorageInfo(SevenModePrimaryInfo info)
            throws TransitionSessionException {
        // Modify runs fewer checks than add: only the session type and the management address
        // syntax, with no status guard, duplicate test or remote verification.
        VerificationUtil.verifySecondarySessionType(this);
        ValidationUtil.sessionValidateHostname(info.getManagementIpaddress());

        underlyingSessionImpl.modifySevenModePrimaryStorageInfo(info);
    }

    public void removeSevenModePrimaryStorageInfoChecker(String sevenModeSnapmirrorSourceHost)
            throws TransitionSessionException {
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        VerificationUtil.verifySecondarySessionType(this);
        ValidationUtil.sessionValidateHostname(sevenModeSnapmirrorSourceHost);
    }

    @Override
    public SevenModePrimaryInfo removeSevenModePrimaryStorageInfo(String sevenModePrimaryHost)
            throws TransitionSessionException {
        removeSevenModePrimaryStorageInfoChecker(sevenModePrimaryHost);
        SevenModePrimaryInfo info = underlyingSessionImpl.removeSevenModePrimaryStorageInfo(sevenModePrimaryHost);
        // A null result from the implementation means no entry for that host and becomes an
        // E_NO_ENTRY error.
        if (info == null) {
            throw new TransitionSessionException(
                    ErrorEnum.E_NO_ENTRY.getCode(),
                    MsgKey.APIHANDLER_7MODE_PRIMARY_STORAGESYSTEMINFO_DOES_NOT_EXIST
                                    .localize(sevenModePrimaryHost));
        }
        return info;
    }

    @Override
    public Map<String, ClusterInfo>
            getCModeSecondaryStorageInfoMap() throws TransitionSessionException {
        return underlyingSessionImpl.getCModeSecondaryStorageInfoMap();
    }

    /**
     * For primary sessions. Vserver eligibility is verified remotely before the local duplicate
     * test, so a repeated hostname is refused only after that remote call. The duplicate test uses
     * the hostname as its key.
     */
    public void addCModeSecondaryStorageInfoChecker(String hostName, String vserverName)
            throws TransitionException {
        VerificationUtil.verifyPrimarySessionType(this);
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        ValidationUtil.sessionValidateHostname(hostName);
        OnTapGenericCModeOps cmOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(hostName, vserverName));
        CommonVerificationUtils.verifyVserverEligibleForTransition(cmOps, vserverName);

        if (getCModeSecondaryStorageInfoMap().containsKey(hostName)) {
            throw new TransitionSessionException(
                    ErrorEnum.E_DUPLICATE_ENTRY,
                    MsgKey.SESSION_CMODE_SECONDARY_INFO_ALREADY_ADDED_TO_SESSION.localize(hostName));
        }
        VerificationUtil.verifyClusterModeHostVserver(cmOps, hostName, vserverName);
    }

    @Override
    public void addCModeSecondaryStorageInfo(String hostName, String vserverName)
            throws TransitionException {
        addCModeSecondaryStorageInfoChecker(hostName, vserverName);
        underlyingSessionImpl.addCModeSecondaryStorageInfo(hostName, vserverName);
    }

    public void removeCModeSecondaryStorageInfoChecker(String vserver)
            throws TransitionSessionException {
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        VerificationUtil.verifyPrimarySessionType(this);
    }

    @Override
    public ClusterInfo removeCModeSecondaryStorageInfo(String vserver)
            throws TransitionSessionException {
        removeCModeSecondaryStorageInfoChecker(vserver);
        ClusterInfo info = underlyingSessionImpl.removeCModeSecondaryStorageInfo(vserver);
        // A null result from the implementation means nothing was recorded for that vserver and
        // becomes an E_NO_ENTRY error.
        if (info == null) {
            throw new TransitionSessionException(
                    ErrorEnum.E_NO_ENTRY.getCode(),
                    MsgKey.APIHANDLER_CMODE_SECONDARY_STORAGESYSTEMINFO_DOES_NOT_EXIST
                                    .localize(vserver));
        }
        return info;
    }

    @Override
    public TransitionSessionStatus getStatus()
            throws TransitionSessionException {
        return underlyingSessionImpl.getStatus();
    }

    /**
     * A session with no status may enter only PREPARATION; otherwise the current status must be in
     * the target's STATE_MAPPING set. Example: PREPARATION to COPY passes, COPY to COPY_PAUSE
     * passes, and PREPARATION to CUTOVER throws, because CUTOVER may follow only COPY.
     */
    @Override
    public boolean setStatus(TransitionSessionStatus sessionStatus)
            throws TransitionSessionException {
        if ((underlyingSessionImpl.getStatus() == null
                && sessionStatus != TransitionSessionStatus.PREPARATION)
                || underlyingSessionImpl.getStatus() != null
                        && !STATE_MAPPING.get(sessionStatus).contains(underlyingSessionImpl.getStatus())) {
            throw new TransitionSessionException(
                    ErrorEnum.E_SESSION_STATUS_CHANGE_NOT_ALLOWED.getCode(),
                    MsgKey.SESSION_INVALID_STATE_CHANGE.localize(
                            underlyingSessionImpl.getStatus(), sessionStatus));
        }
        return underlyingSessionImpl.setStatus(sessionStatus);
    }

    @Override
    public TransitionSessionType getType() throws TransitionSessionException {
        return underlyingSessionImpl.getType();
    }

    /**
     * Type is write-once: any stored type makes this throw, which is why the create factory calls
     * it before anything else.
     */
    @Override
    public boolean setType(TransitionSessionType type)
            throws TransitionSessionException {
        if (getType() != null) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_TYPE_CAN_NOT_CHANGE.localize());
        }
        return underlyingSessionImpl.setType(type);
    }

    @Override
    public UUID getUuid() throws TransitionSessionException {
        return underlyingSessionImpl.getUuid();
    }

    /**
     * The UUID is write-once, like the type.
     */
    @Override
    public boolean setUuid(UUID uuid) throws TransitionSessionException {
        if (getUuid() != null) {
            throw new TransitionSessionException(
                    ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_UUID_CAN_NOT_CHANGE.localize());
        }
        return underlyingSessionImpl.setUuid(uuid);
    }

    @Override
    public String getScheduleName() throws TransitionSessionException {
        return underlyingSessionImpl.getScheduleName();
    }

    /**
     * Requires stored cluster info, then checks the schedule name syntax and verifies the schedule
     * through the given runner, passing an empty ClusterModeStorageSystemInfo and the session
     * name.
     */
    public void setScheduleNameChecker(String scheduleName, ZapiRunnerCMode runnerCMode) throws
            TransitionSessionException, CredentialBankException, ZapiExecutionException {
        if (this.getClusterInfo() == null) {
            throw new TransitionSessionException(
                    ErrorEnum.E_CLUSTER_INFO_NOT_AVAILABLE,
                    com.soltevo.transition.session.util.MsgKey.APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO
                    .localize(getSessionName()));
        }
        ValidationUtil.sessionValidateScheduleName(scheduleName);
        VerificationUtil.verifyScheduleName(runnerCMode,
                scheduleName, new ClusterModeStorageSystemInfo(), getSessionName());
    }

    @Override
    public boolean setScheduleName(String scheduleName) throws
            TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // Uses the session's cached cluster-mode runner, building it if needed; modifySessionInfo
        // passes a runner for the cluster being switched to instead.
        setScheduleNameChecker(scheduleName, this.getZapiRunners().getZapiRunnerCMode());
        return underlyingSessionImpl.setScheduleName(scheduleName);
    }

    @Override
    public boolean isApplyConfig() throws TransitionSessionException {
        return underlyingSessionImpl.isApplyConfig();
    }

    @Override
    public boolean setApplyConfig(boolean applyConfig) throws TransitionSessionException {
        return underlyingSessionImpl.setApplyConfig(applyConfig);
    }

    /**
     * Scans every pair and skips those without cluster-mode info. If two pairs named the same
     * cluster-mode volume, the one iterated last wins; E_NO_ENTRY is thrown when none match.
     */
    public Map.Entry<String, CmodeVolumeInfo> getVolumePairByCmodeVol(String volCMode)
            throws TransitionSessionException {
        Map.Entry<String, CmodeVolumeInfo> volumePair = null;
        for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
            if (entry.getValue() != null && volCMode.equals(entry.getValue().getVolumeName())) {
                volumePair = entry;
            }
        }
        if (volumePair == null) {
            throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY,
                    MsgKey.CMODE_VOLUME_NOT_FOUND.localize(volCMode));
        }
        return volumePair;
    }

    @Override
    public boolean hasCmodeLIf(String cmodeLif) {
        return underlyingSessionImpl.hasCmodeLIf(cmodeLif);
    }

    /**
     * A blank name is never associated. A match on the main vserver returns true at once;
     * otherwise the secondary cluster entries are searched for a vserver of that name.
     */
    public boolean hasVserver(String vserver) throws TransitionSessionException {
        boolean associated = false;
        if (!StringUtils.isBlank(vserver)) {
            if (!StringUtils.equals(this.getVserverName(), vserver)) {

                for (Map.Entry<String, ClusterInfo> secondaryClusterEntry : this.getCModeSecondaryStorageInfoMap()
                        .entrySet()) {
                    if (StringUtils.equals(secondaryClusterEntry.getValue()
                            .getVserverInfo().getVserverName(), vserver)) {
                        associated = true;
                        return associated;
                    }
                }
            } else {
                associated = true;
            }
        }
        return associated;
    }

    public boolean hasCmodeInfo() throws TransitionSessionException {
        return getClusterInfo() != null;
    }

    @Override
    public File getOperationDir(TransitionOperation operation)
            throws TransitionSessionException {
        return underlyingSessionImpl.getOperationDir(operation);
    }

    @Override
    public File getCtaDir() throws TransitionSessionException {
        return underlyingSessionImpl.getCtaDir();
    }

    @Override
    public File getStartLogDir() throws TransitionSessionException {
        return underlyingSessionImpl.getStartLogDir();
    }

    @Override
    public int getNumberOfVolumes() throws TransitionSessionException {
        return underlyingSessionImpl.getNumberOfVolumes();
    }

    @Override
    @Deprecated
    public boolean createTransitionSession() throws TransitionSessionException {
        // Instances come only from the static factories, so the instance form always throws.
        throw new UnsupportedOperationException();
    }

    /**
     * Read once from the 7-Mode system with a system-get-info request and then cached. Filer info
     * must be stored, since its host and vFiler are read directly. A TransitionSessionException is
     * rewrapped as an internal error with the same message, while ZAPI and credential errors pass
     * through.
     */
    public String getSevenModeSystemName() throws TransitionSessionException, ZapiExecutionException,
            CredentialBankException {
        if (sevenModeSystemName == null) {
            try {
                sevenModeSystemName = new ZapiRunner7Mode(
                        getFilerInfo().getHostName(),
                        getFilerInfo().getVFilerName()).executeZapi(
                        new SystemGetInfoRequest()).getSystemInfo()
                        .getSystemName();
            } catch (TransitionSessionException e) {
                throw new TransitionSessionException(
                    ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(), e);
            }
        }
        return sevenModeSystemName;
    }

    /**
     * Not cached between calls: each call that finds cluster info runs a cluster identity request
     * and stores the result. Without cluster info it returns whatever an earlier call stored,
     * which is null if there was none.
     */
    public String getClusterName() throws CredentialBankException,
            ZapiExecutionException, TransitionSessionException {
        ClusterInfo clusterInfo = this.getClusterInfo();
        if (SessionUtil.isCModeInfoAdded(clusterInfo)) {
            clusterName = new ZapiRunnerCMode(clusterInfo.getHostName(), clusterInfo
                    .getVserverInfo().getVserverName()).executeZapi(
                    new ClusterIdentityGetRequest()).getAttributes()
                    .getClusterName();
        }
        return this.clusterName;
    }

    /**
     * Returns a single space, not an empty string, when no filer info is stored; getHostNameCMode
     * returns an empty string in the same case.
     */
    public String getHostName7Mode() throws TransitionSessionException {
        String hostName7Mode = " ";
        if (is7ModeInfoAdded()) {
            hostName7Mode = getFilerInfo().getHostName();
        }
        return hostName7Mode;
    }

    public boolean is7ModeInfoAdded() throws TransitionSessionException {
        return getFilerInfo() != null;
    }

    /**
     * Requires stored filer info; unlike getHostName7Mode, it has no fallback.
     */
    public String getVfiler() throws TransitionSessionException {
        return this.getFilerInfo().getVFilerName();
    }

    public String getHostNameCMode() throws TransitionSessionException {
        String hostNameCMode = "";
        if (this.getClusterInfo() != null) {
            hostNameCMode = this.getClusterInfo().getHostName();
        }
        return hostNameCMode;
    }

    /**
     * Empty string when there is no cluster info or no vserver info, so hasVserver never matches a
     * blank name against it.
     */
    public String getVserverName() throws TransitionSessionException {
        String vserverName = "";
        if (this.getClusterInfo() != null && this.getClusterInfo().getVserverInfo() != null) {
            vserverName = this.getClusterInfo().getVserverInfo()
                    .getVserverName();
        }
        return vserverName;
    }

    /**
     * Keys of the volume map, that is, the 7-Mode side of each pair; empty when SessionUtil
     * reports no pairs.
     */
    public Set<String> get7ModeVolumes() throws TransitionSessionException {
        Set<String> vols7Mode = new HashSet<String>();
        Map<String, CmodeVolumeInfo> volpairMap = this.getVolumeMap();
        if (SessionUtil.isVolumePairInfoAdded(volpairMap)) {
            for (Map.Entry<String, CmodeVolumeInfo> entry : volpairMap.entrySet()) {
                vols7Mode.add(entry.getKey());
            }
        }
        return vols7Mode;
    }

    /**
     * Cluster-mode names of pairs that carry cluster-mode info; pairs without it are skipped, and
     * the HashSet collapses repeated names.
     */
    public Set<String> getCModeVolumes() throws TransitionSessionException {
        Set<String> cmodeVols = new HashSet<String>();
        Map<String, CmodeVolumeInfo> volpairMap = this.getVolumeMap();
        if (SessionUtil.isVolumePairInfoAdded(volpairMap)) {
            for (Map.Entry<String, CmodeVolumeInfo> entry : volpairMap.entrySet()) {
                if (entry.getValue() != null) {
                    cmodeVols.add(entry.getValue().getVolumeName());
                }
            }
        }
        return cmodeVols;
    }

    @Override
    public boolean isNewVserver() throws TransitionSessionException {
        return underlyingSessionImpl.isNewVserver();
    }

    @Override
    public boolean isVserverCreated() throws TransitionSessionException {
        ClusterInfo clusterInfo = getClusterInfo();
        // True only when SessionUtil reports cluster info as added and its vserver is marked
        // created.
        return  SessionUtil.isCModeInfoAdded(clusterInfo)
                && clusterInfo.getVserverInfo().isCreated();
    }

    @Override
    public void setVserverCreated(boolean created) throws TransitionSessionException {
        underlyingSessionImpl.setVserverCreated(created);
    }

    @Override
    public boolean isVolumeCreated(String sevenModeVol) throws TransitionSessionException {
        Map<String, CmodeVolumeInfo> volPairMap = getVolumeMap();
        // Both checks must pass before the lookup, since the pair must exist and carry
        // cluster-mode info for isCreated to be read.
        VerificationUtil.verify7ModeVolAddedToSession(volPairMap, sevenModeVol);
        VerificationUtil.verifyCModeVolInfoAddedToSession(volPairMap, sevenModeVol);
        return volPairMap.get(sevenModeVol).isCreated();
    }

    @Override
    public void setVolumeCreated(String sevenModeVol, boolean created) throws TransitionSessionException {
        Map<String, CmodeVolumeInfo> volPairMap = getVolumeMap();
        VerificationUtil.verify7ModeVolAddedToSession(volPairMap, sevenModeVol);
        VerificationUtil.verifyCModeVolInfoAddedToSession(volPairMap, sevenModeVol);
        underlyingSessionImpl.setVolumeCreated(sevenModeVol, created);
    }

    @Override
    public boolean isIpAddrCreated(String ipAddr) throws TransitionSessionException {
        Map<String, LifInfo> lifMap = getCModeLifList();
        // The address must be in the LIF map fetched above before its created flag is read from
        // that same map.
        VerificationUtil.verifyLifAddedToSession(lifMap, ipAddr);
        return lifMap.get(ipAddr).isCreated();
    }

    @Override
    public void setIPAddrCreated(String ipAddr, boolean created) throws TransitionSessionException {
        VerificationUtil.verifyLifAddedToSession(this, ipAddr);
        underlyingSessionImpl.setIPAddrCreated(ipAddr, created);
    }

    private void setZapiRunners(TransitionZapiRunners zapiRunners) {
        this.zapiRunners = zapiRunners;
    }

    /**
     * Builds the runners on first use. This covers sessions from the create factory and sessions
     * whose runner creation failed in getTransitionSession.
     */
    public TransitionZapiRunners getZapiRunners() throws CredentialBankException,
            TransitionSessionException, ZapiExecutionException {
        if (this.zapiRunners == null) {
            this.zapiRunners = new TransitionZapiRunners(this);
        }
        return this.zapiRunners;
    }

    /**
     * Chooses host and vserver for a cluster-mode runner: non-null arguments win, and null ones
     * fall back to stored cluster info. Only null falls back, so an empty string is kept as given.
     * Example: with stored host c1 and vserver vs1, arguments (null, "vs2") give a runner for c1
     * and vs2. Returns null when neither the arguments nor stored info supply a host.
     */
    public static ZapiRunnerCMode getRelativeCModeZapiRunner(TransitionSession session,
                                                             String relativeHostname, String relativeVserver)
            throws TransitionSessionException, CredentialBankException {
        String cmodeZapiRunnerHost = relativeHostname;
        String vserver = relativeVserver;
        if (session.getClusterInfo() != null) {
            cmodeZapiRunnerHost = relativeHostname == null ? session.getClusterInfo().getHostName() : relativeHostname;
            vserver = relativeVserver == null ? session.getVserverName() : relativeVserver;
        }
        return cmodeZapiRunnerHost == null ? null : new ZapiRunnerCMode(cmodeZapiRunnerHost, vserver);
    }

    /**
     * Same choice for 7-Mode: non-null arguments win, null ones take the stored filer host and
     * vFiler, and null is returned when no host is known.
     */
    public static ZapiRunner7Mode getRelative7ModeZapiRunner(TransitionSession session, String relativeHostname,
                                                             String relativeVfiler)
            throws CredentialBankException, TransitionSessionException {
        String sevenModeZapiRunnerHost = relativeHostname;

        String vfiler = relativeVfiler;
        if (session.getFilerInfo() != null) {
            sevenModeZapiRunnerHost = relativeHostname == null
                    ? session.getFilerInfo().getHostName()
                    : relativeHostname;
            vfiler = relativeVfiler == null ? session.getFilerInfo().getVFilerName() : relativeVfiler;
        }
        return sevenModeZapiRunnerHost == null ? null
                : new ZapiRunner7Mode(sevenModeZapiRunnerHost, vfiler);
    }

    static {
        // Read each entry as target and allowed current statuses. PREPARATION follows only itself;
        // COPY follows PREPARATION or COPY_PAUSE; ABORTED follows COPY or COPY_PAUSE; COMPLETED
        // follows CUTOVER; COPY_PAUSE and CUTOVER follow COPY; DELETED follows PREPARATION,
        // COMPLETED, ABORTED or DELETED.
        HashSet<TransitionSessionStatus> prepAllowedStates = new HashSet<TransitionSessionStatus>();
        prepAllowedStates.add(TransitionSessionStatus.PREPARATION);
        STATE_MAPPING.put(TransitionSessionStatus.PREPARATION, prepAllowedStates);

        HashSet<TransitionSessionStatus> copyAllowedStates = new HashSet<TransitionSessionStatus>();
        copyAllowedStates.add(TransitionSessionStatus.PREPARATION);
        copyAllowedStates.add(TransitionSessionStatus.COPY_PAUSE);
        STATE_MAPPING.put(TransitionSessionStatus.COPY, copyAllowedStates);

        HashSet<TransitionSessionStatus> abortedStates = new HashSet<TransitionSessionStatus>();
        abortedStates.add(TransitionSessionStatus.COPY);
        abortedStates.add(TransitionSessionStatus.COPY_PAUSE);
        STATE_MAPPING.put(TransitionSessionStatus.ABORTED, abortedStates);

        HashSet<TransitionSessionStatus> completedStates = new HashSet<TransitionSessionStatus>();
        completedStates.add(TransitionSessionStatus.CUTOVER);
        STATE_MAPPING.put(TransitionSessionStatus.COMPLETED, completedStates);

        HashSet<TransitionSessionStatus> copyPauseStates = new HashSet<TransitionSessionStatus>();
        copyPauseStates.add(TransitionSessionStatus.COPY);
        STATE_MAPPING.put(TransitionSessionStatus.COPY_PAUSE, copyPauseStates);

        HashSet<TransitionSessionStatus> cutoverStates = new HashSet<TransitionSessionStatus>();
        cutoverStates.add(TransitionSessionStatus.COPY);
        STATE_MAPPING.put(TransitionSessionStatus.CUTOVER, cutoverStates);

        HashSet<TransitionSessionStatus> deletedStates = new HashSet<TransitionSessionStatus>();
        deletedStates.add(TransitionSessionStatus.PREPARATION);
        deletedStates.add(TransitionSessionStatus.COMPLETED);
        deletedStates.add(TransitionSessionStatus.ABORTED);
        deletedStates.add(TransitionSessionStatus.DELETED);
        STATE_MAPPING.put(TransitionSessionStatus.DELETED, deletedStates);
    }
}
