/*
 * Wraps a persisted session record, looked up by name through SessionImplementationFactory as an
 * ITransitionSession, and adds validation plus remote checks against a 7-Mode system and a
 * cluster. Most mutators follow one pattern: a public ...Checker method runs state, format and
 * runner-based checks, and only after it returns is the change passed to underlyingSessionImpl, so
 * a failed check leaves the stored record untouched. Reads are mostly passed straight through. A
 * cached TransitionZapiRunners, built from the stored filer and cluster details, is rebuilt after
 * each call that changes those details. Static factories create, load, list and probe sessions and
 * keep project group membership in step.
 */
package com.soltevo.transition.session;

import com.soltevo.ontap.api.cluster.ClusterIdentityGetRequest;
import com.soltevo.ontap.api.cluster.ClusterIdentityGetResponse;
import com.soltevo.ontap.api.system.ReplicationTransferInfo;
import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.VolumeTransitionType;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.SystemTimeInformation;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.ITransitionSession;
import com.soltevo.transition.session.dal.SessionImplementationFactory;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.information.TransitionSessionInMememoryInformation;
import com.soltevo.transition.session.snaplockcoc.TransitionCbtSnapLockCocUtil;
import com.soltevo.transition.session.util.CbtProjectPathUtils;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.io.File;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Final, with a private constructor, so instances come only from the static factories. Apart from
 * the name and two cached system names, an instance holds no session data; every value is read
 * from or written to underlyingSessionImpl on each call.
 */
public final class TransitionSession implements ITransitionSession {
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionSession.class);

    /**
     * Name of the stored record. renameTo does not change this field, so after a rename this
     * instance still reports the old name.
     */
    private final transient String sessionName;
    /**
     * Runners for the session's 7-Mode system and cluster. Null until set, and getZapiRunners then
     * builds them on first use. Replaced after each change of filer or cluster details so later
     * remote checks reach the new hosts.
     */
    private TransitionZapiRunners zapiRunners;
    /**
     * Implementation that holds and persists the session data; all getters and setters here
     * delegate to it.
     */
    private final transient ITransitionSession underlyingSessionImpl;
    /**
     * 7-Mode system name, fetched remotely on first use and then kept for the life of this
     * instance.
     */
    private transient String sevenModeSystemName;
    /**
     * Cluster name from the last successful fetch in getClusterName; it keeps that value when
     * cluster details are later missing.
     */
    private transient String clusterName;

    private TransitionSession(final String sessionName) throws TransitionSessionException {
        super();

        this.sessionName = sessionName;
        // Binds the instance to a record by name only. The record itself is created later by
        // createTransitionSession on the implementation, not by this constructor.
        this.underlyingSessionImpl = SessionImplementationFactory.createJsonTransitionSessionImpl(sessionName);
    }

    /**
     * Creates a session and stores both systems' details in one step, without the per-field
     * checkers that setFilerInfo and setClusterInfo run. The duplicate-target check, the session
     * count check and the record writes run while holding the lock on
     * TransitionSessionInMememoryInformation.class, so concurrent calls of this method do them one
     * at a time. The schedule, group registration and runners are set after the lock is released.
     */
    public static void
            createTransitionSessionAndSetInfo(String sessionName, TransitionSessionType type, boolean isApplyConfig,
                    StorageSystemInfo7Mode filerInfo7Mode, ClusterModeStorageSystemInfo clusterInfoCMode,
                    String scheduleName, String groupName) throws TransitionException {
        String vFiler = filerInfo7Mode.getVfilerName();
        if (StringUtils.isBlank(vFiler)) {
            vFiler = "vfiler0"; // default to vfiler0 if vfiler is not provided
        }

        // Built before the lock because the duplicate-target check inside it needs the 7-Mode
        // system UUID fetched through this runner.
        ZapiRunner7Mode runner7Mode = new ZapiRunner7Mode(filerInfo7Mode.getStorageSystemName(), vFiler);
        // Stays null when no cluster details are given. It is only used inside branches that first
        // check clusterInfoCMode for null.
        ZapiRunnerCMode runnerCMode = null;
        if (clusterInfoCMode != null) {
            runnerCMode =
                    new ZapiRunnerCMode(clusterInfoCMode.getHostName(), clusterInfoCMode.getVserverInfo().getName());
        }
        TransitionSession session = null;
        // Holding this class lock covers the gap between checking for a session on the same
        // vserver and creating this one.
        synchronized (TransitionSessionInMememoryInformation.class) {
            // Verify that no other session targets the same vserver
            if (clusterInfoCMode != null) {
                // The target is identified by the 7-Mode system UUID with the vfiler and the
                // cluster UUID with the vserver name, each fetched remotely, instead of by the
                // host names given.
                TransitionSessionInMememoryInformation.verifyIfSessionTargettingSameVserverExists(sessionName,
                        new OnTapGeneric7ModeOps(runner7Mode).fetchStorageSystemUuid(), vFiler,
                        new OnTapGenericCModeOps(runnerCMode).fetchClusterUUID(),
                        clusterInfoCMode.getVserverInfo().getName());
            }

            session = new TransitionSession(sessionName);
            // Throws before any record is written when the server already holds the configured
            // maximum number of sessions.
            session.checkTheMaxNoOfSessions();
            // Type, state PREPARATION, a random UUID, the apply-config flag and the creation time
            // in epoch milliseconds are written only when the implementation reports that it made
            // a new record. setType and setUuid throw if a value is already stored, so they must
            // run only on a fresh record.
            if (session.underlyingSessionImpl.createTransitionSession()) {
                session.setType(type);
                session.setState(TransitionSessionState.PREPARATION);
                session.setUuid(UUID.randomUUID());
                session.underlyingSessionImpl.setApplyConfig(isApplyConfig);
                session.setCreationTime(Long.valueOf(new Date().getTime()));
            }
            // A blank alternate IP, for example "" or "  ", is stored as null.
            String altIp = (StringUtils.isBlank(filerInfo7Mode.getAlternateIp()) == true) ? null
                    : filerInfo7Mode.getAlternateIp();
            // Filer details are written even when createTransitionSession returned false; in that
            // case they go into the record that already existed under this name.
            session.underlyingSessionImpl.setFilerInfo(filerInfo7Mode.getStorageSystemName(), vFiler,
                    filerInfo7Mode.getDataCopyIpaddress(), altIp);
            if (clusterInfoCMode != null) {
                session.underlyingSessionImpl.setClusterInfo(clusterInfoCMode.getHostName(),
                        clusterInfoCMode.getVserverInfo().getName(),
                        clusterInfoCMode.getVserverInfo().getRootVolumeAggregate());
                // The IPspace is written only when the vserver info carries one; otherwise the
                // stored value is left as it is.
                if (clusterInfoCMode.getVserverInfo().getIpspace() != null) {
                    session.underlyingSessionImpl.setIpspace(clusterInfoCMode.getVserverInfo().getIpspace());
                }
            }

        }
        // setScheduleName first evaluates getZapiRunners, which builds the runners here because
        // zapiRunners is still null. Its checker then needs cluster details on the session and a
        // schedule of that name on the cluster.
        if (scheduleName != null) {
            session.setScheduleName(scheduleName);
        }
        // A blank group name falls back to Default_Group; for example, groupName "  " registers
        // the project under Default_Group.
        String localGroupName = StringUtils.isBlank(groupName) ? "Default_Group"
                : groupName;
        // Registers the project as a CBT migration under the session type's string. This runs
        // outside the lock and after the record is written, so an exception here leaves the
        // session stored but not in a group.
        TransitionProjectGroupUtil.addProject(localGroupName, sessionName, MigrationType.CBT,
                type.getSessionTypeString());
        // Runners are set last so that they are built from the filer and cluster details just
        // stored. The method returns nothing; callers load the session again by name.
        session.setZapiRunners(new TransitionZapiRunners(session));
    }

    /**
     * Creates the session as the overload with an apply-config flag does, with configuration applied, and records
     * the tool that created it.
     */
    public static void
            createTransitionSessionAndSetInfo(String sessionName, TransitionSessionType type,
                    StorageSystemInfo7Mode filerInfo7Mode, ClusterModeStorageSystemInfo clusterInfoCMode,
                    String scheduleName, String groupName, ProjectCreatedBy projectCreatedBy) throws TransitionException {
        // The created-by value is written through an instance loaded by name, because the overload
        // above returns no session.
        createTransitionSessionAndSetInfo(sessionName, type, true, filerInfo7Mode, clusterInfoCMode, scheduleName,
                groupName);
        getTransitionSession(sessionName).setProjectCreatedBy(projectCreatedBy);
    }

    /**
     * Creates an uninitialized transition session with the given name and adds it to the default group.
     *
     * @param sessionName
     *            session name
     * @return the created session
     * @throws TransitionException
     */
    public static TransitionSession
            createTransitionSession(final String sessionName, TransitionSessionType type, final boolean isApplyConfig)
                    throws TransitionException {
        // Unlike createTransitionSessionAndSetInfo, no lock is taken and no system details are
        // stored; the caller adds them later through the setters and their checkers.
        TransitionSession session = new TransitionSession(sessionName);

        session.checkTheMaxNoOfSessions();

        // Group registration happens only for a newly made record. For an existing name the
        // instance is still returned, bound to the record already stored.
        if (session.underlyingSessionImpl.createTransitionSession()) {
            session.setType(type);
            session.setState(TransitionSessionState.PREPARATION);
            session.setUuid(UUID.randomUUID());
            session.underlyingSessionImpl.setApplyConfig(isApplyConfig);
            session.setCreationTime(Long.valueOf(new Date().getTime()));
            String groupName = "Default_Group";
            TransitionProjectGroupUtil.addProject("Default_Group", sessionName, MigrationType.CBT,
                    type.getSessionTypeString());
        }

        return session;
    }

    /**
     * Check the session counts and throw the error if the limit is reached.
     *
     * @throws TransitionSessionException
     */
    private void checkTheMaxNoOfSessions() throws TransitionSessionException {
        // The current count comes from the implementation and the maximum from the option store.
        int currentNoOfSessions = getNumberOfSessions();
        int maxSessionsCount = TransitionEnvironmentProperties.MAX_SESSIONS_PER_SERVER
                .get(TransitionOptionValueStore.getOptionValueStore());
        // Throws once the count reaches the maximum. For example, with a maximum of 10, a server
        // holding 10 sessions rejects another one, while a server holding 9 allows it.
        if (maxSessionsCount <= currentNoOfSessions) {
            throw new TransitionSessionException(ErrorEnum.E_MAX_SESSIONS_LIMIT_REACHED,
                    MsgKey.SESSION_MAX_LIMIT_REACHED.localize(maxSessionsCount));
        }
    }

    @Override
    public int getNumberOfSessions() throws TransitionSessionException {
        return this.underlyingSessionImpl.getNumberOfSessions();
    }

    /**
     * Creates a session with apply-config enabled.
     */
    public static TransitionSession createTransitionSession(final String sessionName, TransitionSessionType type)
            throws TransitionException {
        return createTransitionSession(sessionName, type, true);
    }

    /**
     * Loads an existing session by name; verifySessionExists throws when none exists. A failure to
     * build the runners is only logged, and getZapiRunners builds them again when they are first
     * needed.
     */
    public static TransitionSession getTransitionSession(String sessionName) throws TransitionSessionException {
        VerificationUtil.verifySessionExists(sessionName);
        TransitionSession session = new TransitionSession(sessionName);
        try {
            session.setZapiRunners(new TransitionZapiRunners(session));
        } catch (Exception e) {
            // ignoring this exception, the zapi runners are created again on demand
            LOGGER.info("Failed to create TransitionZapiRunners for the session " + sessionName + " Reason: "
                    + e.getMessage());
        }

        return session;
    }

    @Override
    public boolean renameTo(String newSessionName) throws TransitionException {
        // The stored record is renamed before the group entry. This instance keeps the old name,
        // which is what the group update on the next line needs to find the entry; callers must
        // load the session again under the new name.
        this.underlyingSessionImpl.renameTo(newSessionName);
        TransitionProjectGroupUtil.modifyProjectNameInContainingGroup(this.getSessionName(), newSessionName);
        return true;
    }

    /**
     * File.list returns null when the configured path is not a readable directory, and it returns
     * the entries in no guaranteed order.
     */
    public static String[] getTransitionSessionNamesList() throws TransitionSessionException {
        File sessionTopDir = null;

        sessionTopDir = TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR
                .get(TransitionOptionValueStore.getOptionValueStore());

        // Returns the project names from the base directory irrespective of whether the project is valid/invalid one
        return sessionTopDir.list();
    }

    public static boolean exists(String sessionName) throws TransitionSessionException {
        // Only the JSON data layer is handled. Any other configured type throws an internal error
        // naming that type instead of returning false.
        if (SessionImplementationFactory.SessionImplType.JSON == SessionImplementationFactory.getConfiguredDalType()) {
            return CbtProjectPathUtils.exists(sessionName);
        } else {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.SESSION_INVALID_DAL
                    .localize(SessionImplementationFactory.getConfiguredDalType().name()));
        }

    }

    @Override
    public String getSessionName() {
        return this.sessionName;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean deleteTransitionSession() throws TransitionException {

        // Deletion is refused before any change when the current state does not allow it.
        if (!SessionOperationsUtil.isDeleteAllowed(this.underlyingSessionImpl.getState())) {
            throw new TransitionSessionException(ErrorEnum.E_INAPPROPRIATE_SESSION_STATUS_FOR_DELETE.getCode(),
                    MsgKey.SESSION_NOT_IN_CORRET_STATUS_TO_DELETE.localize(getSessionName()));
        }
        // State DELETED and a cleared substate are written before the record is removed, so if the
        // removal below throws, the record stays marked DELETED.
        this.underlyingSessionImpl.setState(TransitionSessionState.DELETED);
        this.underlyingSessionImpl.setSubstate(null);

        this.underlyingSessionImpl.deleteTransitionSession();
        // Group membership is removed last, using this instance's name.
        TransitionProjectGroupUtil.deleteProjectFromContainingGroup(this.getSessionName());
        return true;
    }

    @Override
    public Map<String, LifInfo> getCModeLifList() throws TransitionSessionException {
        return this.underlyingSessionImpl.getCModeLifList();
    }

    /**
     * Runs every check that addLif runs without storing anything. The final true tells
     * verifyLifDetails that this is an addition; modifyLifChecker passes false.
     */
    public void
            addLifChecker(LifInfo lifInfo) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        VerificationUtil.errIfSessionIsAbortedPrecutoverCutoverCompletedDeleted(this);
        VerificationUtil.verifyLifDetails(lifInfo, this, true);
    }

    public boolean addLif(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // The new Lif takes the vserver name currently stored for the session.
        return addLif(new LifInfo(ipv4Address, netmask, defaultGateway, homeNode, homePort, getVserverName()));
    }

    @Override
    public boolean addLif(LifInfo lifInfo) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        // The checks run first, so a Lif that fails them is never stored.
        addLifChecker(lifInfo);
        return this.underlyingSessionImpl.addLif(lifInfo);
    }

    /**
     * Uses the same state check as addLifChecker, but verifyLifDetails is told that an existing
     * entry is being modified.
     */
    public void
            modifyLifChecker(LifInfo lifInfo) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        VerificationUtil.errIfSessionIsAbortedPrecutoverCutoverCompletedDeleted(this);
        VerificationUtil.verifyLifDetails(lifInfo, this, false);
    }

    public boolean modifyLif(String ipv4Address, String netmask, String defaultGateway, String homeNode, String homePort)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        return modifyLif(new LifInfo(ipv4Address, netmask, defaultGateway, homeNode, homePort, getVserverName()));
    }

    @Override
    public boolean modifyLif(final LifInfo lifInfo) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        modifyLifChecker(lifInfo);
        return this.underlyingSessionImpl.modifyLif(lifInfo);
    }

    /**
     * Removal needs cluster details on the session, a well-formed IPv4 address and a Lif stored
     * under that address. None of these checks looks at the session state.
     */
    public void
            removeLifChecker(String ipv4Address) throws TransitionSessionException {
        VerificationUtil.veerifyCModeInfoAddedToSession(this);
        ValidationUtil.sessionValidateIPv4Address(ipv4Address);
        VerificationUtil.verifyLifAddedToSession(this, ipv4Address);
    }

    @Override
    public LifInfo removeLif(String ipv4Address) throws TransitionSessionException {
        removeLifChecker(ipv4Address);
        // Returns the removed Lif as the implementation reports it.
        return this.underlyingSessionImpl.removeLif(ipv4Address);
    }

    @Override
    public Map<String, CmodeVolumeInfo> getVolumeMap() throws TransitionSessionException {
        return this.underlyingSessionImpl.getVolumeMap();
    }

    /**
     * Rejects a new pair unless the session is in preparation, under its volume limit, the names
     * are well formed and unused, and both volumes check out remotely. Nothing is stored.
     */
    public void
            addVolumePairChecker(final String sevenModeVolume, final String clusterModeVolume, final String clusterModeVolumeAggr)
                    throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // The 7-Mode name is trimmed directly and must not be null. A null cluster volume becomes
        // "", which means no target name is given.
        final String trimmedOrigin = sevenModeVolume.trim();
        final String trimmedTarget = clusterModeVolume == null ? "" : clusterModeVolume.trim();

        // validate that we are in the preparation state
        VerificationUtil.sessionCheckForPreparationState(this);

        // enforce the maximum number count if exceeded
        final int maxNoOfVols = TransitionEnvironmentProperties.getInstance().getMaxVolumesPerSession();
        // The limit is tested for equality: with a limit of 100, a session holding 100 pairs
        // rejects the 101st.
        if (getVolumeMap().size() == maxNoOfVols) {
            throw new TransitionSessionException(ErrorEnum.E_MAXUMUM_VOLUME_PAIRS_LIMIT_REACHED,
                    MsgKey.SESSION_MAX_VOLUMES.localize(getSessionName(), maxNoOfVols));
        }
        // verify that volume name 'looks' OK
        ValidationUtil.sessionValidate7ModeVolumeName(trimmedOrigin);
        ValidationUtil.sessionValidateClusterModeVolumeName(trimmedTarget);

        // verify that we are not adding duplicates
        VerificationUtil.verifyNoDuplicate7ModeVolInSession(this, trimmedOrigin);
        // Duplicates are looked up by the trimmed names, so " vol1 " and "vol1" count as the same
        // volume.
        VerificationUtil.verifyNoDuplicateCModeVolInSession(this, trimmedTarget);

        // if cmode target volume is not provided while cmode aggregate is provided then throw error.
        if (StringUtils.isBlank(trimmedTarget) && !StringUtils.isBlank(clusterModeVolumeAggr)) {
            throw new TransitionSessionException(ErrorEnum.E_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME.getCode(),
                    MsgKey.SESSION_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME.localize(clusterModeVolumeAggr));
        }

        // verify that this source 7-Mode volume exists on the 7-mode system
        VerificationUtil.verify7ModeVolumeName(getZapiRunners().getZapiRunner7Mode(), sevenModeVolume);

        // verify the target volume name and aggregate
        VerificationUtil.verifyClusterModeVolumeName(this, trimmedOrigin, trimmedTarget, clusterModeVolumeAggr, false);
    }

    @Override
    public boolean addVolumePair(final String sevenModeVolume, final String clusterModeVolume,
            final String clusterModeVolumeAggr) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        // Trimming is repeated here because the checker trims its own copies. The pair is stored
        // with trimmed names, and with "" as the target when none was given; the checker receives
        // the untrimmed arguments.
        final String trimmedOrigin = sevenModeVolume.trim();
        final String trimmedTarget = clusterModeVolume == null ? "" : clusterModeVolume.trim();
        addVolumePairChecker(sevenModeVolume, clusterModeVolume, clusterModeVolumeAggr);
        return this.underlyingSessionImpl.addVolumePair(trimmedOrigin, trimmedTarget, clusterModeVolumeAggr);
    }

    @Override
    public boolean addVolumePair(final String originVolume, final String targetVolume)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        return addVolumePair(originVolume, targetVolume, null);
    }

    @Override
    public boolean hasSevenModeVolume(String sevenModeVolume) {
        return this.underlyingSessionImpl.hasSevenModeVolume(sevenModeVolume);
    }

    @Override
    public boolean hasCModeVolume(String cmodeVolume) {
        return this.underlyingSessionImpl.hasCModeVolume(cmodeVolume);
    }

    /**
     * @param clusterModeVolume
     * @param clusterModeVolumeAggr
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public void
            modifyVolumePairChecker(String sevenModeVol, String clusterModeVol, String clusterModeVolumeAggr,
                    CmodeVolumeInfo currentVolumeInfo) throws TransitionSessionException, CredentialBankException,
                    ZapiExecutionException {

        // Null names become "" so that the blank checks below need no null tests. The aggregate is
        // used as given.
        String sevenModeVolume = (sevenModeVol == null) ? "" : sevenModeVol;
        String clusterModeVolume = (clusterModeVol == null) ? "" : clusterModeVol;

        // validates that we are in the preparation state
        VerificationUtil.sessionCheckForPreparationState(this);

        // verifies that volume name 'looks' OK
        ValidationUtil.sessionValidate7ModeVolumeName(sevenModeVolume);

        // verifies that pair must exist for the given source 7-Mode volume
        VerificationUtil.verify7ModeVolAddedToSession(getVolumeMap(), sevenModeVolume.trim());

        // verifies that volume name 'looks' OK
        if (!StringUtils.isBlank(clusterModeVolume)) {
            // The target name is validated only when one is given. With both target and aggregate
            // blank, modifyVolumePair stores nothing; an aggregate without a target is rejected
            // just below.
            ValidationUtil.sessionValidateClusterModeVolumeName(clusterModeVolume);
        }

        // if cmode target volume is not provided while cmode aggregate is provided then throw error.
        if (StringUtils.isBlank(clusterModeVolume) && !StringUtils.isBlank(clusterModeVolumeAggr)) {
            throw new TransitionSessionException(ErrorEnum.E_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME.getCode(),
                    MsgKey.SESSION_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME.localize(clusterModeVolumeAggr));
        }
        // verifies the target volume name and aggregate for the existing pair
        VerificationUtil.verifyClusterModeVolumeName(this, sevenModeVol, clusterModeVolume, clusterModeVolumeAggr, true);
    }

    @Override
    public CmodeVolumeInfo modifyVolumePair(String sevenModeVolume, String clusterModeVolume,
            String clusterModeVolumeAggr) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        // The current pair is read before the checks so that it can be returned unchanged when
        // nothing is to be modified. The checker verifies that the 7-Mode volume has a pair.
        CmodeVolumeInfo currentCmodeVolumeInfo = this.getVolumeMap().get(sevenModeVolume);
        modifyVolumePairChecker(sevenModeVolume, clusterModeVolume, clusterModeVolumeAggr, currentCmodeVolumeInfo);
        // The implementation is called only when a target name or an aggregate is given. With both
        // blank, the pair read above is returned.
        if (!StringUtils.isBlank(clusterModeVolume) || !StringUtils.isBlank(clusterModeVolumeAggr)) {
            currentCmodeVolumeInfo =
                    this.underlyingSessionImpl.modifyVolumePair(sevenModeVolume, clusterModeVolume, clusterModeVolumeAggr);
        }

        return currentCmodeVolumeInfo;
    }

    @Override
    public CmodeVolumeInfo modifyVolumePair(String originVolume, String targetVolume)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        return modifyVolumePair(originVolume, targetVolume, null);
    }

    @Override
    public CmodeVolumeInfo removeVolumePair(String sevenModeVolume) throws TransitionSessionException {
        // Only checks that the pair exists; unlike adding and modifying, removal is not limited to
        // the preparation state.
        VerificationUtil.verify7ModeVolAddedToSession(this, sevenModeVolume);
        return this.underlyingSessionImpl.removeVolumePair(sevenModeVolume);
    }

    @Override
    public ClusterInfo getClusterInfo() throws TransitionSessionException {
        return this.underlyingSessionImpl.getClusterInfo();
    }

    @Override
    public boolean setClusterInfo(String hostName, String vserverName) throws TransitionException {
        return setClusterInfo(hostName, vserverName, null);
    }

    /**
     * Takes the runner as a parameter so that the remote checks reach the host being set, not a
     * stored cluster. Requires the preparation state and no cluster details stored yet; changes to
     * existing details go through modifyClusterInfo.
     */
    public void setClusterInfoChecker(String hostName, String vserverName, String vserverRootVolumeAggregate,
            ZapiRunnerCMode runnerCMode) throws TransitionException {

        VerificationUtil.sessionCheckForPreparationState(this);

        // confirm that the cluster and vserver information has not been provided before
        VerificationUtil.verifyClusterInfoNotAddedToSession(this.getClusterInfo());

        // simple validations of input parameters
        ValidationUtil.sessionValidateHostname(hostName);
        ValidationUtil.sessionValidateVserverName(vserverName);

        // Local format checks all come before this point, so a malformed host or vserver name
        // fails before any call to the cluster.
        OnTapGenericCModeOps cmOps = new OnTapGenericCModeOps(runnerCMode);

        VerificationUtil.verifyClusterModeStorageSystemInfo(this, cmOps, hostName, vserverName,
                vserverRootVolumeAggregate);
    }

    @Override
    public boolean setClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate)
            throws TransitionException {
        // A runner for the incoming host and vserver is built here because the session has no
        // cluster details yet to build one from.
        setClusterInfoChecker(hostName, vserverName, vserverRootVolumeAggregate,
                new ZapiRunnerCMode(hostName, vserverName));
        boolean result = this.underlyingSessionImpl.setClusterInfo(hostName, vserverName, vserverRootVolumeAggregate);
        // Runners are rebuilt after the write so that getZapiRunners reaches the cluster just
        // stored.
        this.setZapiRunners(new TransitionZapiRunners(this));
        return result;
    }

    /**
     * As above, and a non-null IPspace is stored for the session's vserver.
     */
    public boolean setClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate,
            String ipspace) throws TransitionException {
        // The IPspace is stored only after setClusterInfo returns, which it does only when its
        // checks passed.
        boolean result = setClusterInfo(hostName, vserverName, vserverRootVolumeAggregate);
        if (ipspace != null) {
            this.underlyingSessionImpl.setIpspace(ipspace);
        }
        return result;
    }

    @Override
    public boolean modifyClusterInfo(String hostName, String vserverName) throws TransitionException {
        return modifyClusterInfo(hostName, vserverName, null);
    }

    /**
     * A blank argument means keep the stored value. Any change needs the preparation state, stored
     * cluster details, and no cluster volume or Lif added yet. A new host also needs a new vserver
     * name, and a new root volume aggregate needs a vserver name too.
     */
    public void modifyClusterInfoChecker(String hostName, String vserverName, String vserverRootVolumeAggregate,
            ZapiRunnerCMode runnerCMode) throws TransitionException {

        VerificationUtil.sessionCheckForPreparationState(this);

        ClusterInfo clusterInfo = getClusterInfo();

        // modification requires that the information be added first
        VerificationUtil.verifyClusterInfoAddedToSession(clusterInfo, getSessionName());

        // do not allow any modifications once a volume/lif has been added!
        if ((isAtLeastOneCModeVoluemAdded(getVolumeMap()) == false) && (getCModeLifList().isEmpty())) {
            // cmOps uses the caller's runner. getRelativeCModeZapiRunner fills only null host or
            // vserver arguments from the stored values; an empty string is passed through as
            // given.
            OnTapGenericCModeOps cmOps = new OnTapGenericCModeOps(runnerCMode);

            // validation and verification if host is provided
            String clusterHostName = hostName;
            if (StringUtils.isBlank(clusterHostName)) // fill the missing entries from the session
            {
                clusterHostName = this.getClusterInfo().getHostName();
            } else {
                // validate the host name
                ValidationUtil.sessionValidateHostname(clusterHostName);

                // Cannot change host without changing vserver
                if (StringUtils.isBlank(vserverName)) {
                    throw new TransitionSessionException(ErrorEnum.E_CANNOT_MODIFY_ENTRY.getCode(),
                            MsgKey.SESSION_CANNOT_CHANGE_HOST_NAME_WITH_OUT_VSERVER_NAME.localize());
                }

                // verify that host is reachable
                VerificationUtil.verifyHost(clusterHostName);

                // verify that the cmode host provided is CMode.
                VerificationUtil.verifyIsClusterModeHost(cmOps, clusterHostName);
            }

            // Cannot change root vserver without changing vserver
            if (!StringUtils.isBlank(vserverRootVolumeAggregate) && StringUtils.isBlank(vserverName)) {
                throw new TransitionSessionException(ErrorEnum.E_CANNOT_MODIFY_ENTRY.getCode(),
                        MsgKey.SESSION_CANNOT_CHANGE_AGGR_NAME_WITH_OUT_VSERVER_NAME.localize());
            }
            // check if vserver is valid and eligible for transition
            if (!StringUtils.isBlank(vserverName)) {
                // A new vserver is checked for its name format, for existence together with the
                // optional aggregate, and for eligibility, all through cmOps.
                ValidationUtil.sessionValidateVserverName(vserverName);
                VerificationUtil.verifyVserverInformation(cmOps, vserverName, vserverRootVolumeAggregate);
                CommonVerificationUtils.verifyVserverEligibleForTransition(cmOps, vserverName);
            }
        } else {
            throw new TransitionSessionException(ErrorEnum.E_CANNOT_CHANGE_CLUSTER_HOSTNAME,
                    MsgKey.SESSION_CANNOT_CHANGE_CLUSTER_INFO.localize());
        }
    }

    @Override
    public boolean modifyClusterInfo(String hostName, String vserverName, String vserverRootVolumeAggregate)
            throws TransitionException {
        // The runner fills null arguments from the stored host and vserver, so checks of a partial
        // change still reach a cluster.
        modifyClusterInfoChecker(hostName, vserverName, vserverRootVolumeAggregate,
                getRelativeCModeZapiRunner(this, hostName, vserverName));
        boolean result =
                this.underlyingSessionImpl.modifyClusterInfo(hostName, vserverName, vserverRootVolumeAggregate);
        // Runners are rebuilt so that later calls use the changed host or vserver.
        this.setZapiRunners(new TransitionZapiRunners(this));
        return result;
    }

    public void modifySessionInfo(String dataCopyIpAddress, String multipathingIpAddress, String hostName,
            String vserverName, String vserverRootVolumeAggregate, String scheduleName, Boolean applyConfig)
            throws TransitionException {
        // Passes a null IPspace, which leaves the stored IPspace unchanged.
        modifySessionInfo(dataCopyIpAddress, multipathingIpAddress, hostName, vserverName, vserverRootVolumeAggregate,
                null, scheduleName, applyConfig);
    }

    /**
     * As above, and a non-null IPspace is stored for the session's vserver.
     */
    public void modifySessionInfo(String dataCopyIpAddress, String multipathingIpAddress, String hostName,
            String vserverName, String vserverRootVolumeAggregate, String ipspace, String scheduleName,
            Boolean applyConfig) throws TransitionException {
        // TOP LEVEL check
        VerificationUtil.sessionCheckForPreparationState(this);

        // All checks run before any write. The data-copy IP, the multipathing IP, the cluster
        // changes and the schedule are verified first; then the filer details, cluster details,
        // IPspace, schedule and apply-config are written, in that order. A null argument keeps the
        // stored value, except the multipathing IP, which an empty string clears.
        FilerInfo filerInfo = this.underlyingSessionImpl.getFilerInfo();
        // The 7-Mode runner is built from the stored host and vfiler because this method never
        // changes them.
        ZapiRunner7Mode runner7Mode = new ZapiRunner7Mode(this.getHostName7Mode(), this.getVfiler());
        OnTapScon7ModeOps onTapScon7ModeOps = new OnTapScon7ModeOps(runner7Mode);

        // Starts from the stored data-copy IP. A new value must be a valid IPv4 address and is
        // verified on the 7-Mode system for the stored vfiler, so a non-null value such as "" or a
        // host name throws.
        String localDataCopyIPAddress = filerInfo.getDataCopyIpAddress();
        if (dataCopyIpAddress != null) {
            if (CommonSconUtil.isValidIPV4Address(dataCopyIpAddress)) {
                CommonVerificationUtils.verifyDataCopyIpAddress(onTapScon7ModeOps, dataCopyIpAddress,
                        this.getVfiler());
                localDataCopyIPAddress = dataCopyIpAddress;
            } else {
                throw new TransitionException(ErrorEnum.E_INVALID_DATA_COPY_IP_ADDRESS,
                        com.soltevo.transition.common.util.MsgKey.DATA_COPY_INVALID_IP_PROVIDED
                                .localize(new Object[] { dataCopyIpAddress }));
            }
        }

        // There are three cases. Null keeps the stored multipathing IP, but re-verifies it when a
        // non-blank new data-copy IP is given and a multipathing IP is stored. "" clears it. Any
        // other value must be IPv4 and is verified against the data-copy IP now in effect, new or
        // stored; a whitespace-only value is not empty and fails that IPv4 test.
        String localMultiPathIPAddress = filerInfo.getAltIpAddress();
        // multipath ip should be cleared only if the its an empty string
        if (multipathingIpAddress == null) {
            if (StringUtils.isNotBlank(dataCopyIpAddress) && StringUtils.isNotBlank(filerInfo.getAltIpAddress())) {
                CommonVerificationUtils.verifyMultiPathingIpAddress(onTapScon7ModeOps, dataCopyIpAddress,
                        filerInfo.getAltIpAddress());
            }
        } else if (StringUtils.isEmpty(multipathingIpAddress)) {
            localMultiPathIPAddress = null;
        } else {
            if (CommonSconUtil.isValidIPV4Address(multipathingIpAddress)) {
                CommonVerificationUtils.verifyMultiPathingIpAddress(onTapScon7ModeOps, localDataCopyIPAddress,
                        multipathingIpAddress);
                localMultiPathIPAddress = multipathingIpAddress;
            } else {
                throw new TransitionException(ErrorEnum.E_INVALID_MULTIPATHING_IP_ADDRESS,
                        com.soltevo.transition.common.util.MsgKey.MULTIPATHING_INVALID_IP_PROVIDED
                                .localize(new Object[] { multipathingIpAddress }));
            }
        }

        // A null host or vserver takes the stored cluster value. The runner is null when neither
        // an argument nor stored cluster details supply a host.
        ZapiRunnerCMode runnerCMode = getRelativeCModeZapiRunner(this, hostName, vserverName);
        // Cluster details are checked and written only when at least one of host, vserver or
        // aggregate is non-blank.
        boolean doModifyClusterInfo = StringUtils.isNotBlank(hostName) || StringUtils.isNotBlank(vserverName)
                || StringUtils.isNotBlank(vserverRootVolumeAggregate);
        if (doModifyClusterInfo) {
            modifyClusterInfoChecker(hostName, vserverName, vserverRootVolumeAggregate, runnerCMode);
        }
        if (StringUtils.isNotBlank(scheduleName)) {
            // The schedule is checked through the runner for the cluster that will be in effect
            // once this call completes.
            setScheduleNameChecker(scheduleName, runnerCMode);
        }
        // Filer details are always rewritten, with the host and vfiler unchanged and the IPs
        // worked out above.
        this.underlyingSessionImpl.setFilerInfo(filerInfo.getHostName(), filerInfo.getVFilerName(),
                localDataCopyIPAddress, localMultiPathIPAddress);
        if (doModifyClusterInfo) {
            this.underlyingSessionImpl.modifyClusterInfo(hostName, vserverName, vserverRootVolumeAggregate);
            // Runners are rebuilt only after a cluster change.
            this.setZapiRunners(new TransitionZapiRunners(this));
        }
        // An IPspace is stored even when no cluster detail changed, and it is not checked against
        // the cluster.
        if (ipspace != null) {
            this.underlyingSessionImpl.setIpspace(ipspace);
        }

        if (StringUtils.isNotBlank(scheduleName)) {
            // Written straight to the implementation because the schedule was already checked
            // above with the relative runner; setScheduleName would check it again through the
            // cached runners, which may still point at the old cluster.
            this.underlyingSessionImpl.setScheduleName(scheduleName);
        }
        // A Boolean rather than a boolean, so that null can mean keep the stored flag.
        if (applyConfig != null) {
            setApplyConfig(applyConfig);
        }
    }

    @Override
    public boolean isAtLeastOneCModeVoluemAdded(Map<String, CmodeVolumeInfo> map) {
        return this.underlyingSessionImpl.isAtLeastOneCModeVoluemAdded(map);
    }

    @Override
    public FilerInfo getFilerInfo() throws TransitionSessionException {
        return this.underlyingSessionImpl.getFilerInfo();
    }

    /**
     * Requires that no filer details are stored yet, that the host name is well formed and
     * reachable, and that the vfiler exists for the session type. Unlike setClusterInfoChecker, it
     * does not check the preparation state.
     */
    public void setFilerInfoChecker(String hostName, String vFilerName, ZapiRunner7Mode runner7Mode)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

        // current 7-Mode information must not exist
        VerificationUtil.verify7ModeFilerInfoNotAddedToSession(this.getFilerInfo());

        // validate the host name that is to be added
        ValidationUtil.sessionValidateHostname(hostName);

        // verify that host is reachable
        VerificationUtil.verifyHost(hostName);

        String vFiler = vFilerName;
        if (StringUtils.isBlank(vFiler)) {
            vFiler = "vfiler0"; // default to vfiler0 if vfiler is not provided
        }

        // validate that the vfiler exists on the storage system
        VerificationUtil.verify7ModeVfiler(runner7Mode, vFilerName,
                SessionUtil.getTransitionSessionTypeStr(this.getType()));
    }

    /**
     * Passes no data-copy IP, so the overload below takes the address resolved from the host name.
     */
    public boolean setFilerInfo(String hostName, String vFilerName, String alternateIp)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        return setFilerInfo(hostName, vFilerName, null, alternateIp);
    }

    @Override
    public boolean setFilerInfo(String hostName, String vFilerName, String dataCopyIpAddress, String alternateIp)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // A blank data-copy IP is replaced by the address that CommonUtil resolves from the host
        // name. A resolution failure becomes an internal error that carries the cause.
        String localDataCopyIPAddress = dataCopyIpAddress;
        if (StringUtils.isBlank(dataCopyIpAddress)) {
            try {
                localDataCopyIPAddress = CommonUtil.getIPAddressFromHostName(hostName);
            } catch (UnknownHostException e) {

                // Failed to resolve ip , throw exception.
                throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR, e.getMessage(), e);
            }
        }

        // Resolution runs before this checker, so an unresolvable host fails as an internal error
        // before the host checks run. With no filer details stored, the relative runner simply
        // uses the arguments.
        setFilerInfoChecker(hostName, vFilerName, getRelative7ModeZapiRunner(this, hostName, vFilerName));
        String vFiler = vFilerName;
        if (StringUtils.isBlank(vFiler)) {
            vFiler = "vfiler0"; // default to vfiler0 if vfiler is not provided
        }

        String altIp = (StringUtils.isBlank(alternateIp) == true) ? null : alternateIp;

        boolean result = this.underlyingSessionImpl.setFilerInfo(hostName, vFiler, localDataCopyIPAddress, altIp);
        // Runners are rebuilt so that later remote calls reach the 7-Mode system just stored.
        this.setZapiRunners(new TransitionZapiRunners(this));
        return result;
    }

    @Override
    public Map<String, SevenModePrimaryInfo> getSevenModePrimaryStorageInfoMap() throws TransitionSessionException {
        return this.underlyingSessionImpl.getSevenModePrimaryStorageInfoMap();
    }

    /**
     * Checks a 7-Mode primary for a secondary session, in this order: session state and type, no
     * entry for the trimmed source host, management address format, the primary as a
     * management-only host, the source host as resolved by the secondary and owned on the primary,
     * the data-copy IP, and the multipathing IP. The vfiler that owns the data-copy IP is written
     * into info, so the caller's object changes even though nothing is stored.
     */
    public void
            addSevenModePrimaryStorageInfoChecker(SevenModePrimaryInfo info) throws TransitionException {
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        VerificationUtil.verifySecondarySessionType(this);
        // Checked only when the JVM runs with assertions enabled; otherwise blank values reach the
        // checks below.
        assert StringUtils.isBlank(info.getSourceHost()) == false
                && StringUtils.isBlank(info.getManagementIpaddress()) == false
                && StringUtils.isBlank(info.getDataCopyIpaddress()) == false;
        // verify that duplicate entry is not being made.
        if (getSevenModePrimaryStorageInfoMap().containsKey(info.getSourceHost().trim())) {
            throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY.getCode(),
                    MsgKey.SESSION_7MODE_PRIMARY_INFO_ALREADY_ADDED_TO_SESSION.localize(info.getSourceHost()));
        }
        ValidationUtil.sessionValidateHostname(info.getManagementIpaddress());

        // construct the struct and pass it to verificationUtil to validate
        StorageSystemInfo7Mode primaryInfo7Mode = new StorageSystemInfo7Mode()
                .withStorageSystemName(info.getManagementIpaddress()).withVfilerName("vfiler0")
                .withAlternateIp(info.getMultipathingIpaddress());

        // Verified on vfiler0 as a management-only host, under the primary session type string
        // rather than this session's own type.
        VerificationUtil.verify7ModeStorageSystemInfo(new ZapiRunner7Mode(info.getManagementIpaddress()),
                primaryInfo7Mode, SessionUtil.getTransitionSessionTypeStr(TransitionSessionType.PRIMARY),
                SevenModeHostType.MANAGEMENT_ONLY_HOST);

        // A second runner on the same management address is used for the address-ownership lookups
        // on the primary.
        ZapiRunner7Mode primary7ModeZapiRunner = new ZapiRunner7Mode(info.getManagementIpaddress());

        // The source host is resolved by the session's own 7-Mode system, the secondary, because
        // the error raised on failure reports that the source is not reachable from that system.
        OnTapGeneric7ModeOps secondary7ModeOutBoundOps =
                new OnTapGeneric7ModeOps(getZapiRunners().getZapiRunner7Mode());
        OnTapScon7ModeOps primaryScon7ModeOps = new OnTapScon7ModeOps(primary7ModeZapiRunner);

        String owingVFilerOfHost =
                validate7ModePrimarySourceHost(secondary7ModeOutBoundOps, primaryScon7ModeOps, info);
        // The data-copy IP is verified against the vfiler that owns the source host's address, and
        // the vfiler that owns the data-copy IP is returned.
        String owningVfilerOfDataCopyIp = CommonVerificationUtils.verifyDataCopyIpAddress(primaryScon7ModeOps,
                info.getDataCopyIpaddress(), owingVFilerOfHost);
        info.setDataCopyIpaddressOwningVfiler(owningVfilerOfDataCopyIp);
        // If MultiPathing IP is provided, verify MPip is not part of same ip.
        CommonVerificationUtils.verifyMultiPathingIpAddress(primaryScon7ModeOps, info.getDataCopyIpaddress(),
                info.getMultipathingIpaddress());

    }

    /**
     * Check if the source host is reachable from the secondary system and if exists on the primary system.
     *
     * @param secondaryOnTap7ModeOutBoundOps
     * @param primaryOnTapScon7ModeOps
     * @param info
     * @return the vfiler owning the source host ip address on the primary system
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    private String validate7ModePrimarySourceHost(OnTapGeneric7ModeOps secondaryOnTap7ModeOutBoundOps,
            OnTapScon7ModeOps primaryOnTapScon7ModeOps, SevenModePrimaryInfo info) throws CredentialBankException,
            ZapiExecutionException, TransitionSessionException {
        // Stays null when the host is not found; both null and an empty list lead to the
        // not-reachable error below.
        List<String> resolvedSourceHostIps = null;
        // Check if that hostname can be resolved from 7-Mode Secondary and Intern its ip. If cannot be resolved or ,
        // does not exist on the data-copy ip address provided i.e 7-Mode primary throw the right error
        try {
            resolvedSourceHostIps = secondaryOnTap7ModeOutBoundOps.resolveHostname(info.getSourceHost());
        } catch (ZapiExecutionException e) {
            // Check if the exception is not related to hostname resolution, fail immediatly with the error.
            if (e.getErrorCode() != com.soltevo.ontap.api.ErrorEnum.EHOSTNOTFOUND.getCode()) {
                // Any failure other than host-not-found is rethrown unchanged.
                throw e;
            }
            // Cannot resolve the hostname ,ignore the exception , a blank resolvedSourceHostIp will handle the error
        }
        // A host-not-found error and a resolution with no addresses end the same way, as not
        // reachable from the secondary.
        if (CollectionUtils.isEmpty(resolvedSourceHostIps)) {
            throw new TransitionSessionException(ErrorEnum.E_SOURCE_HOST_IS_NOT_REACHABLE_FROM_DESTINATION,
                    MsgKey.SOURCE_IS_NOT_REACHABLE_FROM_DEST.localize(info.getSourceHost(),
                            secondaryOnTap7ModeOutBoundOps.get7ModeSystemName()));
        } else {
            // Only the first resolved address is checked. A name that resolves to two addresses
            // passes when some vfiler on the primary owns the first one, whatever owns the second.
            String sourceHostIpAddress = resolvedSourceHostIps.get(0);
            String owningVfilerOfSourceHost =
                    primaryOnTapScon7ModeOps.fetchIPaddressOwnedVFiler(sourceHostIpAddress);
            // A blank result means no vfiler on the primary owns that address.
            if (StringUtils.isBlank(owningVfilerOfSourceHost)) {
                // if hostname is resolving to a different ip address we are warning about it
                String sourceHost = (StringUtils.equals(info.getSourceHost(), sourceHostIpAddress))
                        ? info.getSourceHost()
                        : info.getSourceHost() + "(" + sourceHostIpAddress + ")";
                // The message shows the name followed by the address in parentheses when the two
                // differ, and only the name when the source host was given as that address.
                throw new TransitionSessionException(ErrorEnum.E_SOURCE_HOST_DOES_NOT_EXIT,
                        MsgKey.SOURCE_HOST_DOES_NOT_EXIST.localize(sourceHost,
                                info.getManagementIpaddress()));
            }
            return owningVfilerOfSourceHost;
        }
    }

    // CBT Transition Configuration Model Methods
    @Override
    public void
            addSevenModePrimaryStorageInfo(final SevenModePrimaryInfo info) throws TransitionException {
        // The checker may write the owning vfiler of the data-copy IP into info before info is
        // stored.
        addSevenModePrimaryStorageInfoChecker(info);
        this.underlyingSessionImpl.addSevenModePrimaryStorageInfo(info);
    }

    @Override
    public void
            modifySevenModePrimaryStorageInfo(final SevenModePrimaryInfo info) throws TransitionSessionException {
        // Modification checks only the session type and the management address format, without the
        // remote checks or the state check that addSevenModePrimaryStorageInfoChecker runs.
        VerificationUtil.verifySecondarySessionType(this);
        ValidationUtil.sessionValidateHostname(info.getManagementIpaddress());
        this.underlyingSessionImpl.modifySevenModePrimaryStorageInfo(info);
    }

    public void
            removeSevenModePrimaryStorageInfoChecker(String sevenModeSnapmirrorSourceHost) throws TransitionSessionException {
        // Only the format is checked here. Whether an entry exists is decided by the
        // implementation's return value in removeSevenModePrimaryStorageInfo.
        VerificationUtil.verifySecondarySessionType(this);
        ValidationUtil.sessionValidateHostname(sevenModeSnapmirrorSourceHost);

    }

    @Override
    public SevenModePrimaryInfo
            removeSevenModePrimaryStorageInfo(final String sevenModePrimaryHost) throws TransitionSessionException {
        removeSevenModePrimaryStorageInfoChecker(sevenModePrimaryHost);
        SevenModePrimaryInfo info =
                this.underlyingSessionImpl.removeSevenModePrimaryStorageInfo(sevenModePrimaryHost);
        // A null result means no entry for that host, which is reported as E_NO_ENTRY.
        if (info == null) {
            throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY.getCode(),
                    MsgKey.APIHANDLER_7MODE_PRIMARY_STORAGESYSTEMINFO_DOES_NOT_EXIST.localize(sevenModePrimaryHost));
        }
        return info;
    }

    @Override
    public Map<String, ClusterInfo> getCModeSecondaryStorageInfoMap() throws TransitionSessionException {
        return this.underlyingSessionImpl.getCModeSecondaryStorageInfoMap();
    }

    /**
     * Checks a secondary cluster for a primary session. The vserver's eligibility is checked
     * remotely before the duplicate check, so an unreachable cluster fails even when the host is
     * already listed.
     */
    public void
            addCModeSecondaryStorageInfoChecker(String hostName, String vserverName) throws TransitionException {
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        VerificationUtil.verifyPrimarySessionType(this);
        // validate the host name
        ValidationUtil.sessionValidateHostname(hostName);

        OnTapGenericCModeOps cmOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(hostName, vserverName));

        CommonVerificationUtils.verifyVserverEligibleForTransition(cmOps, vserverName);

        // The duplicate check looks up the host name as a map key.
        if (getCModeSecondaryStorageInfoMap().containsKey(hostName)) {
            throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY,
                    MsgKey.SESSION_CMODE_SECONDARY_INFO_ALREADY_ADDED_TO_SESSION.localize(hostName));
        }

        // verify the cluster host and the vserver
        VerificationUtil.verifyClusterModeHostVserver(cmOps, hostName, vserverName);

    }

    @Override
    public void addCModeSecondaryStorageInfo(String hostName, String vserverName) throws TransitionException {
        addCModeSecondaryStorageInfoChecker(hostName, vserverName);
        this.underlyingSessionImpl.addCModeSecondaryStorageInfo(hostName, vserverName);
    }

    public void
            removeCModeSecondaryStorageInfoChecker(String vserver) throws TransitionSessionException {
        // Only the session type is checked; a missing entry is reported by the caller from the
        // implementation's result.
        VerificationUtil.verifyPrimarySessionType(this);
    }

    @Override
    public ClusterInfo removeCModeSecondaryStorageInfo(String vserver) throws TransitionSessionException {
        removeCModeSecondaryStorageInfoChecker(vserver);
        // Removal goes by vserver name, while addition checks duplicates by host name.
        ClusterInfo info = this.underlyingSessionImpl.removeCModeSecondaryStorageInfo(vserver);
        if (info == null) {
            throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY.getCode(),
                    MsgKey.APIHANDLER_CMODE_SECONDARY_STORAGESYSTEMINFO_DOES_NOT_EXIST.localize(vserver));
        }
        return info;
    }

    @Override
    public TransitionSessionState getState() throws TransitionSessionException {
        return this.underlyingSessionImpl.getState();
    }

    @Override
    public boolean setState(TransitionSessionState sessionState) throws TransitionSessionException {
        return this.underlyingSessionImpl.setState(sessionState);
    }

    @Override
    public TransitionSessionSubstate getSubstate() throws TransitionSessionException {
        return this.underlyingSessionImpl.getSubstate();
    }

    @Override
    public boolean setSubstate(TransitionSessionSubstate sessionSubstate) throws TransitionSessionException {

        return this.underlyingSessionImpl.setSubstate(sessionSubstate);
    }

    /**
     * @return the session status that the stored state and substate stand for
     */
    public TransitionSessionStatus getStatus() throws TransitionSessionException {
        return SessionUtil.getTransitionSessionStatus(getState(), getSubstate());
    }

    /**
     * Stores the state a status stands for; COPY_PAUSE also sets the COPY_PAUSE substate.
     */
    public boolean setStatus(TransitionSessionStatus sessionStatus) throws TransitionSessionException {
        // The state is written first. Only COPY_PAUSE also writes a substate; other statuses leave
        // any stored substate as it was, and the returned flag then comes from setSubstate.
        boolean result = setState(SessionUtil.getTransitionSessionState(sessionStatus));
        if (TransitionSessionStatus.COPY_PAUSE == sessionStatus) {
            result = setSubstate(TransitionSessionSubstate.COPY_PAUSE);
        }
        return result;
    }

    @Override
    public TransitionSessionType getType() throws TransitionSessionException {
        return this.underlyingSessionImpl.getType();
    }

    @Override
    public boolean setType(TransitionSessionType type) throws TransitionSessionException {
        // The type is write-once: once a type is stored, any further call throws, even with the
        // same value.
        if (this.getType() != null) {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_TYPE_CAN_NOT_CHANGE.localize());
        }
        return this.underlyingSessionImpl.setType(type);
    }

    @Override
    public UUID getUuid() throws TransitionSessionException {
        return this.underlyingSessionImpl.getUuid();
    }

    @Override
    public boolean setUuid(UUID uuid) throws TransitionSessionException {
        // The UUID is write-once in the same way as the type.
        if (this.getUuid() != null) {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.SESSION_UUID_CAN_NOT_CHANGE.localize());
        }
        return this.underlyingSessionImpl.setUuid(uuid);
    }

    @Override
    public String getScheduleName() throws TransitionSessionException {
        return this.underlyingSessionImpl.getScheduleName();
    }

    /**
     * Requires stored cluster details, a well-formed name, and a matching schedule on the cluster
     * reached by the given runner.
     */
    public void
            setScheduleNameChecker(String scheduleName, ZapiRunnerCMode runnerCMode) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        if (getClusterInfo() == null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_NOT_AVAILABLE,
                    com.soltevo.transition.session.util.MsgKey.APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO
                            .localize(getSessionName()));
        }

        ValidationUtil.sessionValidateScheduleName(scheduleName);

        VerificationUtil.verifyScheduleName(runnerCMode, scheduleName, new ClusterModeStorageSystemInfo(),
                getSessionName());
    }

    @Override
    public boolean setScheduleName(String scheduleName) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        // The argument getZapiRunners() is evaluated before the checker runs, so the name is
        // checked against the cluster behind the cached runners.
        setScheduleNameChecker(scheduleName, getZapiRunners().getZapiRunnerCMode());
        return this.underlyingSessionImpl.setScheduleName(scheduleName);
    }

    @Override
    public boolean resetScheduleName() throws TransitionSessionException {
        // Clears the schedule name without any check.
        return this.underlyingSessionImpl.resetScheduleName();
    }

    @Override
    public Map<String, TransitionSessionScheduleInfo> getScheduleInfoMap() throws TransitionSessionException {
        // A missing map comes back as a new empty HashMap, so callers never get null; entries put
        // into that empty map are not stored.
        Map<String, TransitionSessionScheduleInfo> scheduleInfoMap = this.underlyingSessionImpl.getScheduleInfoMap();
        scheduleInfoMap = scheduleInfoMap == null ? (new HashMap<String, TransitionSessionScheduleInfo>())
                : scheduleInfoMap;
        return scheduleInfoMap;
    }

    @Override
    public boolean addScheduleInfo(final String scheduleName, final String daysRange, final String startTime,
            final String duration, final String updateFrequency, final Long streamsPercentage,
            final Long streamsMaxCap, final Long throttle) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {

        // Order of checks: session state, string and number formats, conversion into a schedule
        // object, then limit, uniqueness, the 7-Mode stream cap and conflicts. The stored times
        // are printable strings rebuilt from the parsed values.
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        validateAddScheduleInfo(scheduleName, daysRange, startTime, duration, updateFrequency, streamsPercentage,
                streamsMaxCap, throttle);

        // Parsing comes after format validation, so SessionUtil only sees values that passed their
        // validators, and the checker can compare parsed times.
        final TransitionSessionScheduleInfo scheduleInfo =
                SessionUtil.getScheduleInformation(scheduleName, daysRange, startTime, duration, updateFrequency,
                        streamsPercentage, streamsMaxCap, throttle);
        addScheduleInfoChecker(scheduleInfo);

        // Add the schedule information
        return this.underlyingSessionImpl.addScheduleInfo(scheduleInfo.getScheduleName(), scheduleInfo.getDaysRange(),
                SessionUtil.getPrintableScheduleTime(scheduleInfo.getStartTime()),
                SessionUtil.getPrintableScheduleTime(scheduleInfo.getDuration()),
                SessionUtil.getPrintableScheduleTime(scheduleInfo.getUpdateFrequency()),
                scheduleInfo.getStreamsPercentage(), scheduleInfo.getStreamsMaxCap(), scheduleInfo.getThrottle());

    }

    /**
     * Every field must pass its validator here, whereas validateModifyScheduleInfo skips the
     * fields that are null.
     */
    public void validateAddScheduleInfo(final String scheduleName, final String daysRange, final String startTime,
            final String duration, final String updateFrequency, final Long streamsPercentage,
            final Long streamsMaxCap, final Long throttle) throws TransitionSessionException {
        ValidationUtil.sessionValidateScheduleName(scheduleName);
        ValidationUtil.sessionValidateScheduleWeekDaysRange(daysRange);
        ValidationUtil.sessionValidateScheduleStartTime(startTime);
        ValidationUtil.sessionValidateScheduleDuration(duration);
        ValidationUtil.sessionValidateUpdateFrequency(updateFrequency);
        ValidationUtil.sessionValidateScheduleStreamsPercentage(streamsPercentage);
        ValidationUtil.sessionValidateScheduleStreamsMaximumCap(streamsMaxCap);
        ValidationUtil.sessionValidateScheduleThrottle(throttle);
    }

    /**
     * The count limit and name uniqueness are checked only here; modifyScheduleInfoChecker repeats
     * the remaining checks for a schedule being replaced.
     */
    public void
            addScheduleInfoChecker(TransitionSessionScheduleInfo scheduleInfo) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // do not exceed the maximum number of schedules per session
        VerificationUtil.verifySessionScheduleLimit(this);

        // schedule name must be unique within the session
        VerificationUtil.verifyScheduleNameAlreadyInUse(this, scheduleInfo.getScheduleName());

        // the specified duration must be within the allowed limit
        VerificationUtil.verifyScheduleDurationLimit(scheduleInfo);

        // the specified update frequency must be within the allowed limit
        VerificationUtil.verifyScheduleUpdateFrequency(scheduleInfo);

        // verify the maximum streams cap against the 7-Mode system
        OnTapDpg7ModeOps dpg7ModeOps = new OnTapDpg7ModeOps(this.getZapiRunners().getZapiRunner7Mode());
        VerificationUtil.verifyScheduleStreamMaxCap(dpg7ModeOps, scheduleInfo.getStreamsMaxCap());

        // the schedule must not overlap existing schedule entries
        VerificationUtil.verifyScheduleConflicts(this, scheduleInfo);
    }

    @Override
    public boolean modifyScheduleInfo(final String scheduleName, final String daysRange, final String startTime,
            final String duration, final String updateFrequency, final Long streamsPercentage,
            final Long streamsMaxCap, final Long throttle) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {

        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        validateModifyScheduleInfo(scheduleName, daysRange, startTime, duration, updateFrequency, streamsPercentage,
                streamsMaxCap, throttle);

        // Existence is verified first, so the lookup below finds the stored entry whose values
        // fill in the omitted arguments.
        VerificationUtil.verifySessionScheduleExists(this, scheduleName);

        final TransitionSessionScheduleInfo sessionScheduleInfo = getScheduleInfoMap().get(scheduleName);

        // Take the existing properties of the schedule for those which are not intended to be updated.
        final Long scheduleStreamsPercentage =
                (streamsPercentage != null) ? streamsPercentage : sessionScheduleInfo.getStreamsPercentage();
        final Long scheduleStreamsMaxCap =
                (streamsMaxCap != null) ? streamsMaxCap : sessionScheduleInfo.getStreamsMaxCap();
        final String scheduleDaysRange = (daysRange == null) ? sessionScheduleInfo.getDaysRange() : daysRange;
        // Stored times are turned back into printable strings so that they are parsed the same way
        // as new input. For example, changing only the throttle to 50 keeps the days range, times
        // and stream values as stored.
        final String scheduleStartTime = (startTime == null)
                ? SessionUtil.getPrintableScheduleTime(sessionScheduleInfo.getStartTime()) : startTime;
        final String scheduleDuration = (duration == null)
                ? SessionUtil.getPrintableScheduleTime(sessionScheduleInfo.getDuration()) : duration;
        final String scheduleUpdateFrequency =
                (updateFrequency == null)
                        ? SessionUtil.getPrintableScheduleTime(
                                sessionScheduleInfo
                                        .getUpdateFrequency())
                        : updateFrequency;
        final Long scheduleThrottle = (throttle == null) ? sessionScheduleInfo.getThrottle() : throttle;

        // The merged values are parsed into a complete schedule, so the checker sees the schedule
        // exactly as it will be stored.
        final TransitionSessionScheduleInfo scheduleInfo = SessionUtil.getScheduleInformation(scheduleName,
                scheduleDaysRange, scheduleStartTime, scheduleDuration, scheduleUpdateFrequency,
                scheduleStreamsPercentage, scheduleStreamsMaxCap, scheduleThrottle);

        modifyScheduleInfoChecker(scheduleInfo);

        // Update the schedule entry
        return this.underlyingSessionImpl.modifyScheduleInfo(scheduleInfo.getScheduleName(),
                scheduleInfo.getDaysRange(), SessionUtil.getPrintableScheduleTime(scheduleInfo.getStartTime()),
                SessionUtil.getPrintableScheduleTime(scheduleInfo.getDuration()),
                SessionUtil.getPrintableScheduleTime(scheduleInfo.getUpdateFrequency()),
                scheduleInfo.getStreamsPercentage(), scheduleInfo.getStreamsMaxCap(), scheduleInfo.getThrottle());
    }

    /**
     * Null means unchanged, so null fields are skipped. scheduleName is not validated here; the
     * caller instead requires it to name a stored schedule.
     */
    public void validateModifyScheduleInfo(final String scheduleName, final String daysRange, final String startTime,
            final String duration, final String updateFrequency, final Long streamsPercentage,
            final Long streamsMaxCap, final Long throttle) throws TransitionSessionException {

        if (daysRange != null) {
            ValidationUtil.sessionValidateScheduleWeekDaysRange(daysRange);
        }
        if (startTime != null) {
            ValidationUtil.sessionValidateScheduleStartTime(startTime);
        }
        if (duration != null) {
            ValidationUtil.sessionValidateScheduleDuration(duration);
        }
        if (updateFrequency != null) {
            ValidationUtil.sessionValidateUpdateFrequency(updateFrequency);
        }
        if (streamsPercentage != null) {
            ValidationUtil.sessionValidateScheduleStreamsPercentage(streamsPercentage);
        }
        if (streamsMaxCap != null) {
            ValidationUtil.sessionValidateScheduleStreamsMaximumCap(streamsMaxCap);
        }

        // the throttle value is always validated
        ValidationUtil.sessionValidateScheduleThrottle(throttle);

    }

    /**
     * The same checks as addScheduleInfoChecker, except for the count limit and name uniqueness,
     * which do not apply when an existing schedule is replaced.
     */
    public void modifyScheduleInfoChecker(TransitionSessionScheduleInfo scheduleInfo)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // the specified duration must be within the allowed limit
        VerificationUtil.verifyScheduleDurationLimit(scheduleInfo);

        // the specified update frequency must be within the allowed limit
        VerificationUtil.verifyScheduleUpdateFrequency(scheduleInfo);

        // verify the maximum streams cap against the 7-Mode system
        OnTapDpg7ModeOps dpg7ModeOps = new OnTapDpg7ModeOps(this.getZapiRunners().getZapiRunner7Mode());
        VerificationUtil.verifyScheduleStreamMaxCap(dpg7ModeOps, scheduleInfo.getStreamsMaxCap());

        // the schedule must not overlap existing schedule entries
        VerificationUtil.verifyScheduleConflicts(this, scheduleInfo);

    }

    @Override
    public boolean removeScheduleInfo(String scheduleName) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException {
        // Removal requires a state that passes errIfSessionIsAbortedCutoverCompletedDeleted and a
        // stored schedule of that name.
        VerificationUtil.errIfSessionIsAbortedCutoverCompletedDeleted(this);
        removeScheduleInfoChecker(scheduleName);
        return this.underlyingSessionImpl.removeScheduleInfo(scheduleName);
    }

    public void removeScheduleInfoChecker(String scheduleName) throws TransitionSessionException {
        VerificationUtil.verifySessionScheduleExists(this, scheduleName);
    }

    /**
     * Returns an entry for every 7-Mode volume of the session. A volume with nothing stored for it (as in sessions
     * stored before this information was kept) is taken as a volume without SnapLock, transitioned as the session
     * type says.
     */
    @Override
    public Map<String, SevenModeVolumeInfo> getSevenModeVolumeInfoMap() throws TransitionSessionException {
        // Entries follow the key order of getVolumeMap, which the LinkedHashMap keeps. Stored
        // entries for volumes that no longer have a pair are left out.
        Map<String, SevenModeVolumeInfo> storedVolumeInfoMap = this.underlyingSessionImpl.getSevenModeVolumeInfoMap();
        Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap = new LinkedHashMap<String, SevenModeVolumeInfo>();
        Map<String, CmodeVolumeInfo> volumeMap = getVolumeMap();
        // A null pair map gives an empty result.
        if (volumeMap != null) {
            for (String volumeName7Mode : volumeMap.keySet()) {
                SevenModeVolumeInfo volumeInfo = storedVolumeInfoMap.get(volumeName7Mode);
                if (volumeInfo == null) {
                    // For example, in a PRIMARY session a volume with no stored info gets PRIMARY
                    // and NON_SNAPLOCK.
                    volumeInfo = new SevenModeVolumeInfo(getDefaultVolumeTransitionType(), SnapLockType.NON_SNAPLOCK);
                }
                sevenModeVolumeInfoMap.put(volumeName7Mode, volumeInfo);
            }
        }
        return sevenModeVolumeInfoMap;
    }

    /**
     * Volumes of a primary or secondary session are transitioned as such; all others as standalone.
     */
    private VolumeTransitionType getDefaultVolumeTransitionType() throws TransitionSessionException {
        // Any other session type, and a null type, gives STANDALONE.
        VolumeTransitionType volumeTransitionType = VolumeTransitionType.STANDALONE;
        if (getType() == TransitionSessionType.PRIMARY) {
            volumeTransitionType = VolumeTransitionType.PRIMARY;
        } else if (getType() == TransitionSessionType.SECONDARY) {
            volumeTransitionType = VolumeTransitionType.SECONDARY;
        }
        return volumeTransitionType;
    }

    @Override
    public ProjectCreatedBy getProjectCreatedBy() throws TransitionSessionException {
        return this.underlyingSessionImpl.getProjectCreatedBy();
    }

    @Override
    public void setProjectCreatedBy(ProjectCreatedBy projectCreatedBy) throws TransitionSessionException {
        this.underlyingSessionImpl.setProjectCreatedBy(projectCreatedBy);
    }

    @Override
    public boolean isApplyConfig() throws TransitionSessionException {
        return this.underlyingSessionImpl.isApplyConfig();
    }

    @Override
    public boolean setApplyConfig(boolean applyConfig) throws TransitionSessionException {
        return this.underlyingSessionImpl.setApplyConfig(applyConfig);
    }

    @Override
    public Map.Entry<String, CmodeVolumeInfo> getVolumePairByCmodeVol(String volCMode)
            throws TransitionSessionException {
        return this.underlyingSessionImpl.getVolumePairByCmodeVol(volCMode);
    }

    @Override
    public boolean hasCmodeLIf(String cmodeLif) {
        return this.underlyingSessionImpl.hasCmodeLIf(cmodeLif);
    }

    @Override
    public boolean hasVserver(String vserver) throws TransitionSessionException {

        // Blank names are never associated. Otherwise the session's own vserver is compared first,
        // then each secondary cluster's vserver.
        boolean associated = false;
        if (!StringUtils.isBlank(vserver)) {
            if (!StringUtils.equals(getVserverName(), vserver)) {
                // Stops at the first secondary cluster whose vserver name equals the argument
                // exactly; StringUtils.equals is case-sensitive.
                for (Map.Entry<String, ClusterInfo> secondaryClusterEntry : getCModeSecondaryStorageInfoMap()
                        .entrySet()) {
                    if (StringUtils.equals(secondaryClusterEntry.getValue().getVserverInfo().getVserverName(),
                            vserver)) {
                        associated = true;
                        break;
                    }
                }
            } else {
                associated = true;
            }
        }
        return associated;
    }

    public boolean hasCmodeInfo() throws TransitionSessionException {
        // Tests only that cluster details are non-null.
        return getClusterInfo() != null;

    }

    @Override
    public int getNumberOfVolumes() throws TransitionSessionException {
        return this.underlyingSessionImpl.getNumberOfVolumes();
    }

    @Deprecated
    @Override
    public boolean createTransitionSession() throws TransitionSessionException {
        // Records are created through the static factories, which call the implementation
        // directly; calling this method on the wrapper always throws.
        throw new UnsupportedOperationException();
    }

    public String
            getSevenModeSystemName() throws TransitionSessionException, ZapiExecutionException, CredentialBankException {
        // Fetched once per instance through a new runner on the stored filer host and vfiler. An
        // instance keeps that first value even if the filer details change later.
        if (sevenModeSystemName == null) {
            try {
                sevenModeSystemName = new ZapiRunner7Mode(
                        this.getFilerInfo().getHostName(), this.getFilerInfo().getVFilerName())
                                .executeZapi(new SystemGetInfoRequest()).getSystemInfo().getSystemName();
            } catch (TransitionSessionException e) {
                // Session errors raised while reading the filer details are rewrapped as internal
                // errors; ZAPI and credential errors pass through unchanged.
                throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(), e);
            }
        }
        return sevenModeSystemName;
    }

    public String
            getClusterName() throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        ClusterInfo clusterInfo = getClusterInfo();
        // Queried from the cluster on each call while cluster details are stored; otherwise the
        // field's earlier value, or null, is returned.
        if (SessionUtil.isCModeInfoAdded(clusterInfo)) {
            clusterName = new ZapiRunnerCMode(clusterInfo.getHostName(),
                    clusterInfo.getVserverInfo().getVserverName()).executeZapi(new ClusterIdentityGetRequest())
                            .getAttributes().getClusterName();
        }
        return clusterName;
    }

    public String getHostName7Mode() throws TransitionSessionException {
        // Returns a single space, not null or "", when no filer details are stored.
        String hostName7Mode = " ";
        if (is7ModeInfoAdded()) {
            hostName7Mode = getFilerInfo().getHostName();
        }
        return hostName7Mode;
    }

    @Override
    public boolean is7ModeInfoAdded() throws TransitionSessionException {
        return (getFilerInfo() != null && true);
    }

    @Override
    public String getVfiler() throws TransitionSessionException {
        // Precondition: filer details are stored.
        return getFilerInfo().getVFilerName();
    }

    @Override
    public String getHostNameCMode() throws TransitionSessionException {
        return this.underlyingSessionImpl.getHostNameCMode();
    }

    @Override
    public String getVserverName() throws TransitionSessionException {
        return this.underlyingSessionImpl.getVserverName();
    }

    @Override
    public Set<String> get7ModeVolumes() throws TransitionSessionException {
        return this.underlyingSessionImpl.get7ModeVolumes();
    }

    @Override
    public Set<String> getCModeVolumes() throws TransitionSessionException {
        return this.underlyingSessionImpl.getCModeVolumes();
    }

    @Override
    public boolean isNewVserver() throws TransitionSessionException {
        return this.underlyingSessionImpl.isNewVserver();
    }

    @Override
    public boolean isVserverCreated() throws TransitionSessionException {
        ClusterInfo clusterInfo = getClusterInfo();
        // Requires both that cluster details are added and that the vserver info is marked
        // created.
        return SessionUtil.isCModeInfoAdded(clusterInfo) && clusterInfo.getVserverInfo().isCreated();
    }

    @Override
    public void setVserverCreated(boolean created) throws TransitionSessionException {
        this.underlyingSessionImpl.setVserverCreated(created);
    }

    @Override
    public void setIpspace(String ipspace) throws TransitionSessionException {
        this.underlyingSessionImpl.setIpspace(ipspace);
    }

    @Override
    public boolean isVolumeCreated(String sevenModeVol) throws TransitionSessionException {
        Map<String, CmodeVolumeInfo> volPairMap = getVolumeMap();
        // Both checks throw when the 7-Mode volume has no pair or its pair has no cluster volume,
        // so the lookup below finds an entry.
        VerificationUtil.verify7ModeVolAddedToSession(volPairMap, sevenModeVol);
        VerificationUtil.verifyCModeVolInfoAddedToSession(volPairMap, sevenModeVol);
        return volPairMap.get(sevenModeVol).isCreated();
    }

    @Override
    public void setVolumeCreated(String sevenModeVol, boolean created) throws TransitionSessionException {
        Map<String, CmodeVolumeInfo> volPairMap = getVolumeMap();
        VerificationUtil.verify7ModeVolAddedToSession(volPairMap, sevenModeVol);
        VerificationUtil.verifyCModeVolInfoAddedToSession(volPairMap, sevenModeVol);
        this.underlyingSessionImpl.setVolumeCreated(sevenModeVol, created);
    }

    @Override
    public boolean isIpAddrCreated(String ipAddr) throws TransitionSessionException {
        Map<String, LifInfo> lifMap = getCModeLifList();
        // Throws when no Lif is stored under that address, so the lookup below finds one.
        VerificationUtil.verifyLifAddedToSession(lifMap, ipAddr);
        return lifMap.get(ipAddr).isCreated();
    }

    @Override
    public void setIPAddrCreated(String ipAddress, boolean created) throws TransitionSessionException {
        // This check reads the Lif list through the session, since no map has been fetched here.
        VerificationUtil.verifyLifAddedToSession(this, ipAddress);
        this.underlyingSessionImpl.setIPAddrCreated(ipAddress, created);
    }

    private void setZapiRunners(TransitionZapiRunners zapiRunners) {
        this.zapiRunners = zapiRunners;
    }

    public TransitionZapiRunners getZapiRunners() throws TransitionSessionException, ZapiExecutionException {
        // Built on first use from the stored filer and cluster details. After a change to those
        // details, callers must set new runners through setZapiRunners for the change to take
        // effect here.
        if (this.zapiRunners == null) {
            this.zapiRunners = new TransitionZapiRunners(this);
        }
        return this.zapiRunners;
    }

    /**
     * A null argument takes the stored value when cluster details exist. With stored host h1 and
     * vserver vs1, (null, vs2) gives h1/vs2 and (h2, null) gives h2/vs1. With no cluster details,
     * a null host gives a null runner. Empty strings are kept as given.
     */
    public static ZapiRunnerCMode getRelativeCModeZapiRunner(TransitionSession session, String relativeHostname,
            String relativeVserver) throws TransitionSessionException {
        String cmodeZapiRunnerHost = relativeHostname;
        String vserver = relativeVserver;

        if (session.getClusterInfo() != null) {
            cmodeZapiRunnerHost = (relativeHostname == null) ? session.getClusterInfo().getHostName() : relativeHostname;
            vserver = (relativeVserver == null) ? session.getVserverName() : relativeVserver;
        }

        return (cmodeZapiRunnerHost == null) ? null : new ZapiRunnerCMode(cmodeZapiRunnerHost, vserver);
    }

    /**
     * Follows the same rule as the cluster-side method, for host and vfiler. With no filer details
     * stored, the arguments are used as given, and a null host gives null.
     */
    public static ZapiRunner7Mode getRelative7ModeZapiRunner(TransitionSession session, String relativeHostname,
            String relativeVfiler) throws TransitionSessionException {
        String sevenModeZapiRunnerHost = relativeHostname;
        String vfiler = relativeVfiler;

        if (session.getFilerInfo() != null) {
            sevenModeZapiRunnerHost =
                    (relativeHostname == null) ? session.getFilerInfo().getHostName() : relativeHostname;
            vfiler = (relativeVfiler == null) ? session.getFilerInfo().getVFilerName() : relativeVfiler;
        }

        return (sevenModeZapiRunnerHost == null) ? null
                : new ZapiRunner7Mode(sevenModeZapiRunnerHost, vfiler);
    }

    @Override
    public void setProperty(String propertyName, String propertyValue) throws TransitionSessionException,
            ZapiExecutionException, CredentialBankException {
        // The name, the value format and a check against the session's cluster through the cached
        // runners all run before the value is stored.
        setPropertyChecker(propertyName, propertyValue);
        this.underlyingSessionImpl.setProperty(propertyName, propertyValue);

    }

    @Override
    public void resetProperty(String propertyName) throws TransitionSessionException {
        // Only the property name is verified before the reset.
        resetPropertyChecker(propertyName);
        this.underlyingSessionImpl.resetProperty(propertyName);
    }

    @Override
    public String getProperty(String propertyName) throws TransitionSessionException {
        getPropertyChecker(propertyName);
        return this.underlyingSessionImpl.getProperty(propertyName);

    }

    @Override
    public Map<String, TransitionSessionProperty> getPropertyMap() throws TransitionSessionException {
        Map<String, TransitionSessionProperty> propertyMap = this.underlyingSessionImpl.getPropertyMap();
        // Null becomes a new empty map, as in getScheduleInfoMap.
        propertyMap = propertyMap == null ? (new HashMap<String, TransitionSessionProperty>()) : propertyMap;
        return propertyMap;
    }

    private void setPropertyChecker(String propertyName, String propertyValue)
            throws TransitionSessionException, ZapiExecutionException, CredentialBankException {
        VerificationUtil.verifyPropertyName(propertyName);
        ValidationUtil.validatePropertyValue(propertyName, propertyValue);
        VerificationUtil.verifyPropertyValue(new OnTapGenericCModeOps(this.getZapiRunners().getZapiRunnerCMode()),
                this, propertyName, propertyValue);
    }

    private void resetPropertyChecker(String propertyName) throws TransitionSessionException {
        VerificationUtil.verifyPropertyName(propertyName);

    }

    private void getPropertyChecker(String propertyName) throws TransitionSessionException {
        VerificationUtil.verifyPropertyName(propertyName);

    }

    @Override
    public String getVersion() throws TransitionSessionException {
        return this.underlyingSessionImpl.getVersion();
    }

    public TransitionSessionScheduleInfo getCurrentActiveSchedule()
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // The applicable schedule is chosen by the 7-Mode system's clock rather than this
        // server's, so a difference between the two clocks does not change the choice.
        Map<String, TransitionSessionScheduleInfo> schedulesMap = this.underlyingSessionImpl.getScheduleInfoMap();
        final OnTapGeneric7ModeOps generic7ModeOps = new OnTapGeneric7ModeOps(getZapiRunners().getZapiRunner7Mode());
        final SystemTimeInformation ontapTime = generic7ModeOps.fetch7ModeSystemTimeInformation();
        return SessionUtil.getApplicableSchedule(CommonUtil.getCalendarTime(ontapTime), schedulesMap);
    }

    public Long calculateApplicableStreamCount(long currentUsedStreams) throws CredentialBankException,
            ZapiExecutionException, TransitionSessionException {
        // Gives 0 when no schedule applies or the schedule allows no streams. Otherwise the
        // percentage and cap come from the current schedule, or from the schedule in effect
        // abortInterval minutes later when isStreamCountReduced reports that the count drops by
        // then.
        Long streamCount = 0L;
        Map<String, TransitionSessionScheduleInfo> schedulesMap = this.underlyingSessionImpl.getScheduleInfoMap();
        final OnTapGeneric7ModeOps generic7ModeOps = new OnTapGeneric7ModeOps(getZapiRunners().getZapiRunner7Mode());
        final Calendar currentTime =
                CommonUtil.getCalendarTime(generic7ModeOps.fetch7ModeSystemTimeInformation());
        TransitionSessionScheduleInfo scheduleInfo =
                SessionUtil.getApplicableSchedule(currentTime, schedulesMap);
        // If we don't have any schedule or either the streams percentage or the max cap is zero, then there exist
        // no streams for migration. Return
        if (scheduleInfo == null || scheduleInfo.getStreamsPercentage() == 0L
                || scheduleInfo.getStreamsMaxCap() == 0L) {
            return streamCount;
        } else {
            Long streamsPercentage = scheduleInfo.getStreamsPercentage();
            Long streamsMaxCap = scheduleInfo.getStreamsMaxCap();

            // This interval is counted in minutes, as the Calendar.MINUTE addition below shows.
            final int abortInterval =
                    TransitionEnvironmentProperties.getInstance().getStreamManagementEarlyAbortInterval();
            // The free source tokens on the 7-Mode system feed both the look-ahead test and the
            // final count.
            ReplicationTransferInfo replicationTransferInfo =
                    new OnTapDpg7ModeOps(getZapiRunners().getZapiRunner7Mode())
                            .fetchAvailableVolumeSnapMirrorSourceTokens();
            // When the count will drop within the interval, the next schedule's values are used
            // now. For example, with an interval of 10 and a current time of 09:55, the schedule
            // that applies at 10:05 supplies the percentage and cap.
            if (SessionUtil.isStreamCountReduced(currentUsedStreams, currentTime, abortInterval, schedulesMap,
                    replicationTransferInfo)) {
                // The time is cloned so that currentTime stays unchanged for the rest of the
                // method.
                Calendar nextTime = (Calendar) currentTime.clone();
                nextTime.add(Calendar.MINUTE, abortInterval);
                TransitionSessionScheduleInfo nextSchedule =
                        SessionUtil.getApplicableSchedule(nextTime, schedulesMap);
                // No schedule applies at that time, so no streams are allowed
                streamsPercentage = (nextSchedule == null) ? Long.valueOf(0L) : nextSchedule.getStreamsPercentage();
                streamsMaxCap = (nextSchedule == null) ? Long.valueOf(0L) : nextSchedule.getStreamsMaxCap();
            }

            // SessionUtil derives the final count from the streams in use, the percentage, the cap
            // and the free source tokens fetched above.
            streamCount =
                    SessionUtil.calculateApplicableStreamCount(currentUsedStreams, streamsPercentage,
                            streamsMaxCap, replicationTransferInfo);
        }
        return streamCount;
    }

    @Override
    public String getCurrentStreamManagementScheduleName() throws TransitionSessionException {
        return this.underlyingSessionImpl.getCurrentStreamManagementScheduleName();
    }

    @Override
    public void
            setCurrentStreamManagementScheduleName(String currentStreamManagementScheduleName) throws TransitionSessionException {
        this.underlyingSessionImpl.setCurrentStreamManagementScheduleName(currentStreamManagementScheduleName);

    }

    public void
            updateSessionProperty(String propertyName, String propertyValue) throws TransitionSessionException {
        try {
            // Writes straight to the implementation and skips setPropertyChecker, so no name,
            // value or cluster check runs. ZAPI and credential errors are swallowed, while session
            // errors still propagate.
            this.underlyingSessionImpl.setProperty(propertyName, propertyValue);
        } catch (ZapiExecutionException e) {
            // IGNORE IT
        } catch (CredentialBankException e) {
            // IGNORE IT
        }
    }

    @Override
    public boolean setClusterInfo(String cDOTVersionStr) throws TransitionSessionException {
        // Passes the string to the implementation's single-argument setClusterInfo, without
        // checks, and always returns true.
        this.underlyingSessionImpl.setClusterInfo(cDOTVersionStr);
        return true;
    }

    @Override
    public boolean isAssessmentFlow() throws TransitionSessionException {
        return this.underlyingSessionImpl.isAssessmentFlow();
    }

    @Override
    public boolean isMigrationFlow() throws TransitionSessionException {
        return this.underlyingSessionImpl.isMigrationFlow();
    }

    @Override
    public void setSessionFlow(TransitionSessionFlow sessionFlow) throws TransitionSessionException {
        this.underlyingSessionImpl.setSessionFlow(sessionFlow);

    }

    @Override
    public TransitionSessionFlow getSessionFlow() throws TransitionSessionException {
        return this.underlyingSessionImpl.getSessionFlow();
    }

    @Override
    public void setCreationTime(Long time) throws TransitionSessionException {
        this.underlyingSessionImpl.setCreationTime(time);

    }

    @Override
    public Long getCreationTime() throws TransitionSessionException {
        return this.underlyingSessionImpl.getCreationTime();
    }

    /**
     * @return true if at least one volume of the session is protected by SnapLock chain of custody.
     */
    public boolean hasSnapLockCocVolume() {
        // Reads through TransitionCbtSnapLockCocUtil by session name, not through
        // underlyingSessionImpl, as do the neighbouring methods for this status, volume and
        // cluster information and snapshot names.
        return TransitionCbtSnapLockCocUtil.projectHasSnapLockCocVolume(getSessionName());
    }

    /**
     * @return the overall SnapLock chain of custody status of the session's volumes.
     */
    public SnapLockCocStatus getSnapLockCocOperationStatus() throws TransitionSessionException {
        return TransitionCbtSnapLockCocUtil.getSnapLockCocOperationStatus(getSessionName());
    }

    public Map<String, CbtSnapLockCocVolumeInfo> getSnaplockCocVolumeInfoMap() throws TransitionSessionException {
        return TransitionCbtSnapLockCocUtil.getSnapLockCocVolumeInfoMap(getSessionName());
    }

    public CbtSnapLockCocClusterInfo getSnapLockCocClusterInfo() throws TransitionSessionException {
        return TransitionCbtSnapLockCocUtil.getSnapLockCocClusterInfo(getSessionName());
    }

    /**
     * Records the snapshot taken of a SnapLock volume for its chain of custody verification.
     */
    public void saveSnapLockVolSnapshotName(String volumeName, String snapshotName) throws TransitionSessionException {
        TransitionCbtSnapLockCocUtil.saveSnapshotName(getSessionName(), volumeName, snapshotName);
    }

    /**
     * @return the session's CTA directory, where collected and translated configuration is kept;
     *         created when missing
     */
    public File getCtaDir() throws TransitionSessionException {
        File ctaDir = CbtProjectPathUtils.getCtaDir(getSessionName());
        if (!ctaDir.exists()) {
            ctaDir.mkdirs();
        }
        return ctaDir;
    }

    /**
     * @return the session's directory for the logs of the start operation; created when missing
     */
    public File getStartLogDir() throws TransitionSessionException {
        File startLogDir = CbtProjectPathUtils.getStartLogDir(getSessionName());
        if (!startLogDir.exists()) {
            startLogDir.mkdirs();
        }
        return startLogDir;
    }

    /**
     * @return true if at least one 7-Mode volume of the session is a SnapLock volume.
     */
    public boolean hasSnapLockVolume() throws TransitionSessionException {
        // A null SnapLock type counts as non-SnapLock. Volumes with no stored info also count as
        // non-SnapLock, because getSevenModeVolumeInfoMap gives them NON_SNAPLOCK.
        for (SevenModeVolumeInfo volumeInfo : getSevenModeVolumeInfoMap().values()) {
            if (volumeInfo.getSnapLockType() != null && SnapLockType.NON_SNAPLOCK != volumeInfo.getSnapLockType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if at least one 7-Mode volume of the session is transitioned as a SnapMirror primary.
     */
    public boolean hasPrimaryVolume() throws TransitionSessionException {
        // In a PRIMARY session, a volume with no stored info counts as primary, because its
        // default type follows the session type.
        for (SevenModeVolumeInfo volumeInfo : getSevenModeVolumeInfoMap().values()) {
            if (VolumeTransitionType.PRIMARY == volumeInfo.getVolumeSMType()) {
                return true;
            }
        }
        return false;
    }

}
