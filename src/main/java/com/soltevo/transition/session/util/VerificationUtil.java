/*
 * Static checks that guard operations on transition sessions: each method either returns normally
 * or throws an exception with an error code and a localized message, and a few also return a
 * looked-up value. The checks cover session existence, state and type; 7-Mode and clustered
 * storage systems, vFilers, vservers, aggregates and volumes, queried live through ZAPI runners
 * and the OnTap ops wrappers; LIF add and modify requests; membership of volumes, LIFs and
 * schedules in a session; and schedule timing rules. Many public methods are thin overloads that
 * pull a map or info object from the session and call a lower-level check, and composite checks
 * call smaller ones in a set order, so the first failing rule decides the reported error. The
 * class holds no state of its own. Only verifyLifAddDetails changes its input, by flagging a LIF
 * as existing on 7-Mode.
 */
package com.soltevo.transition.session.util;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.aggr.AggrSpaceAttributes;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.ReplicationTransferInfo;
import com.soltevo.ontap.api.system.SystemNodeGetRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.TransitionWeekDays;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class for verifications.
 */
public final class VerificationUtil {
    /**
     * One logger shared by all the static checks; several of them log an error before throwing so
     * the failure also shows in the server log.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(VerificationUtil.class);

    /**
     * Fetched from the factory on every call rather than cached in a field, so verifyHost always
     * validates against the bank the factory hands out at that moment.
     */
    private static CredentialBank getCredentialBank() {
        return CredentialBankFactory.getCredentialBank();
    }

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private VerificationUtil() {
    }

    /**
     * Refuses a new session name that is already in use, logging and throwing E_DUPLICATE_ENTRY
     * with the same localized message; a name that does not exist returns normally.
     */
    public static void verifyDuplicateSesison(final String sessionName) throws TransitionSessionException {
        if (TransitionSession.exists(sessionName)) {
            VerificationUtil.LOGGER.error(MsgKey.APIHANDLER_DUPLICATE_SESSION_NAME.localize(sessionName));
            throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY,
                    MsgKey.APIHANDLER_DUPLICATE_SESSION_NAME.localize(sessionName));
        }
    }

    /**
     * Verify that one more session can be created: the number of sessions is below the maximum
     * allowed on the server.
     *
     * @throws TransitionSessionException
     */
    public static void verifySessionCanBeCreated() throws TransitionSessionException {
        // The limit is read from the option store on every call, so a changed server option takes
        // effect without a restart of this class.
        int maxSessionsCount = TransitionEnvironmentProperties.MAX_SESSIONS_PER_SERVER
                .get(TransitionOptionValueStore.getOptionValueStore());
        // The comparison is "limit <= current count": with a limit of 10 and 10 existing session
        // names, creation is refused; with 9 existing, it is allowed, because the new session
        // brings the total to exactly 10.
        if (maxSessionsCount <= TransitionSession.getTransitionSessionNamesList().length) {
            throw new TransitionSessionException(ErrorEnum.E_MAX_SESSIONS_LIMIT_REACHED,
                    com.soltevo.transition.session.MsgKey.SESSION_MAX_LIMIT_REACHED.localize(maxSessionsCount));
        }
    }

    /**
     * Verify that a session of the given type can be created: the type is valid and the number of
     * sessions is below the maximum allowed on the server.
     *
     * @param sessionType
     * @throws TransitionSessionException
     */
    public static void verifySessionCanBeCreated(String sessionType) throws TransitionSessionException {
        // The type is validated first, so an invalid type is reported as such even when the server
        // has already reached its session limit.
        if (!ValidationUtils.validateSessionType(sessionType)) {
            throw new TransitionSessionException(ErrorEnum.E_INVALID_SESSION_TYPE,
                    MsgKey.INVALID_SESSIONTYPE.localize(sessionType));
        }
        // Delegates the count check to the no-argument overload, so both entry points enforce the
        // same limit.
        verifySessionCanBeCreated();
    }

    /**
     * Counterpart of verifyDuplicateSesison: throws E_SESSION_DOES_NOT_EXIST, after logging, when
     * no session with this name is known.
     */
    public static void verifySessionExists(final String sessionName) throws TransitionSessionException {
        if (!TransitionSession.exists(sessionName)) {
            VerificationUtil.LOGGER.error(MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName));
            throw new TransitionSessionException(ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
                    MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName));
        }
    }

    /**
     * A session holds one state at a time, so at most one of these checks throws; any state not
     * listed here, such as PREPARATION or PRECUTOVER, passes. Each error code names the offending
     * state.
     */
    public static void errIfSessionIsAbortedCutoverCompletedDeleted(final TransitionSession session)
            throws TransitionSessionException {
        VerificationUtil.errIfSessionIsAborted(session);
        VerificationUtil.errIfSessionIsCutover(session);
        VerificationUtil.errIfSessionIsCompleted(session);
        VerificationUtil.errIfSessionIsDeleted(session);
    }

    /**
     * Same as errIfSessionIsAbortedCutoverCompletedDeleted but also rejects PRECUTOVER, for
     * operations that must happen before pre-cutover starts.
     */
    public static void errIfSessionIsAbortedPrecutoverCutoverCompletedDeleted(final TransitionSession session)
            throws TransitionSessionException {
        VerificationUtil.errIfSessionIsAborted(session);
        VerificationUtil.errIfSessionIsPrecutover(session);
        VerificationUtil.errIfSessionIsCutover(session);
        VerificationUtil.errIfSessionIsCompleted(session);
        VerificationUtil.errIfSessionIsDeleted(session);
    }

    /**
     * The message reports the session's current state through its printable form from SessionUtil,
     * so the caller sees which state blocked the operation.
     */
    public static void errIfSessionIsAborted(final TransitionSession session) throws TransitionSessionException {
        if (session.getState() == TransitionSessionState.ABORTED) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_STATUS_IS_ABORTED,
                    MsgKey.SESSION_MUST_NOT_BE_IN_STATE
                            .localize(SessionUtil.getTransitionSessionStateStr(session.getState())));
        }
    }

    /**
     * Rejects a session in PRECUTOVER with a dedicated error code; the message is built the same
     * way as for the other state checks.
     */
    public static void errIfSessionIsPrecutover(final TransitionSession session) throws TransitionSessionException {
        if (session.getState() == TransitionSessionState.PRECUTOVER) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_STATUS_IS_PRECUTOVER,
                    MsgKey.SESSION_MUST_NOT_BE_IN_STATE
                            .localize(SessionUtil.getTransitionSessionStateStr(session.getState())));
        }
    }

    /**
     * Rejects a session in CUTOVER with its own error code, reusing the common "must not be in
     * state" message.
     */
    public static void errIfSessionIsCutover(final TransitionSession session) throws TransitionSessionException {
        if (session.getState() == TransitionSessionState.CUTOVER) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_STATUS_IS_CUTOVER,
                    MsgKey.SESSION_MUST_NOT_BE_IN_STATE
                            .localize(SessionUtil.getTransitionSessionStateStr(session.getState())));
        }
    }

    /**
     * Rejects a session in COMPLETED; the shared message names the state that blocked the
     * operation.
     */
    public static void errIfSessionIsCompleted(final TransitionSession session) throws TransitionSessionException {
        if (session.getState() == TransitionSessionState.COMPLETED) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_STATUS_IS_COMPLETED,
                    MsgKey.SESSION_MUST_NOT_BE_IN_STATE
                            .localize(SessionUtil.getTransitionSessionStateStr(session.getState())));
        }
    }

    /**
     * Rejects a session in DELETED; the shared message names the state that blocked the operation.
     */
    public static void errIfSessionIsDeleted(final TransitionSession session) throws TransitionSessionException {
        if (session.getState() == TransitionSessionState.DELETED) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_STATUS_IS_DELETED,
                    MsgKey.SESSION_MUST_NOT_BE_IN_STATE
                            .localize(SessionUtil.getTransitionSessionStateStr(session.getState())));
        }
    }

    /**
     * The message names the expected type, not the actual one, by reverse-looking up PRIMARY in
     * SESSION_TYPE_MAP; any other session type fails.
     */
    public static void verifyPrimarySessionType(final TransitionSession session) throws TransitionSessionException {
        if (session.getType() != TransitionSessionType.PRIMARY) {
            throw new TransitionSessionException(ErrorEnum.E_NOT_A_PRIMARY_SESSION.getCode(),
                    MsgKey.SESSION_TYPE_MISMATCH_ERROR.localize(SessionUtil.SESSION_TYPE_MAP.getKey(TransitionSessionType.PRIMARY)));
        }
    }

    /**
     * Same pattern as verifyPrimarySessionType, requiring SECONDARY; the message names the
     * expected type.
     */
    public static void verifySecondarySessionType(final TransitionSession session) throws TransitionSessionException {
        if (session.getType() != TransitionSessionType.SECONDARY) {
            throw new TransitionSessionException(ErrorEnum.E_NOT_A_SECONDARY_SESSION.getCode(),
                    MsgKey.SESSION_TYPE_MISMATCH_ERROR.localize(SessionUtil.SESSION_TYPE_MAP.getKey(TransitionSessionType.SECONDARY)));
        }
    }

    /**
     * Same pattern as verifyPrimarySessionType, requiring STANDALONE; the message names the
     * expected type.
     */
    public static void verifyStandaloneSessionType(final TransitionSession session) throws TransitionSessionException {
        if (session.getType() != TransitionSessionType.STANDALONE) {
            throw new TransitionSessionException(ErrorEnum.E_NOT_A_STANDALONE_SESSION.getCode(),
                    MsgKey.SESSION_TYPE_MISMATCH_ERROR.localize(SessionUtil.SESSION_TYPE_MAP.getKey(TransitionSessionType.STANDALONE)));
        }
    }

    /**
     * Checks run in a fixed order: the host is known to the credential bank, it is a 7-Mode system
     * addressed by a physical filer IP, data copy through it is allowed (only when it is also the
     * data-copy host), and finally the vFiler is in a usable state for the session type.
     */
    public static void verify7ModeStorageSystemInfo(final ZapiRunner7Mode runner7Mode, final StorageSystemInfo7Mode info7Mode,
            final String sessionType, final SevenModeHostType hostType) throws TransitionException {
        VerificationUtil.verifyHost(info7Mode.getStorageSystemName());

        VerificationUtil.verifyIs7ModeHost(runner7Mode, info7Mode.getStorageSystemName());

        if (hostType == SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST) {
            CommonVerificationUtils.verifyIfDataCopyAllowedWithHost(new OnTapScon7ModeOps(runner7Mode),
                    info7Mode.getStorageSystemName(), SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST);
        }
        VerificationUtil.verify7ModeVfiler(runner7Mode, info7Mode.getVfilerName(), sessionType);
    }

    /**
     * Two rules: the system reached through the runner must not report a clustered version, and
     * the given name must be one of the physical filer's own IP addresses rather than an address
     * of a vFiler.
     */
    public static void verifyIs7ModeHost(final ZapiRunner7Mode runner7Mode, final String hostName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (runner7Mode.getStorageSystemVersion().isClustured()) {
            VerificationUtil.LOGGER.error("The details does not represent a 7-Mode storage system.");
            throw new TransitionSessionException(ErrorEnum.E_NOT_7_MODE_STORAGE_SYSTEM.getCode(),
                    MsgKey.NOT_7MODE_STORAGE_SYSTEM.localize(hostName));
        }
        if (!new OnTapGeneric7ModeOps(runner7Mode).isPfilerIpAddress(hostName)) {
            throw new TransitionSessionException(ErrorEnum.E_IP_IS_NOT_PFILER_IP_ADDRESS,
                    MsgKey.IP_IS_NOT_FILERIP.localize(hostName));
        }
    }

    /**
     * Validation is done entirely by the credential bank; a host it does not accept surfaces as
     * CredentialBankException rather than a session exception.
     */
    public static void verifyHost(final String hostName) throws CredentialBankException {
        VerificationUtil.getCredentialBank().validateHost(hostName);
    }

    /**
     * The default vfiler0 is not validated here. For any other name, ValidationUtils fills the
     * message and corrective-action buffers and reports whether the vFiler status suits the
     * session type.
     */
    public static void verify7ModeVfiler(final ZapiRunner7Mode runner7Mode, final String vFilerName, final String sessionType)
            throws ZapiExecutionException, CredentialBankException, TransitionSessionException {
        try {
            if (!"vfiler0".equals(vFilerName)) {
                final OnTapGeneric7ModeOps ontap7ModeOps = new OnTapGeneric7ModeOps(runner7Mode);
                final StringBuffer message = new StringBuffer();
                final StringBuffer correctiveAction = new StringBuffer();
                final boolean isValidStatus = ValidationUtils.validateVfilerStatus(ontap7ModeOps, vFilerName, sessionType, message,
                        correctiveAction);
                // Both buffers filled by the status check are carried on the exception, so the
                // caller sees the reason and the suggested fix together.
                if (!isValidStatus) {
                    final TransitionSessionException exception = new TransitionSessionException(
                            ErrorEnum.E_7_MODE_VFILER_STATE_INVALID.getCode(), message.toString());
                    exception.setCorrectiveAction(correctiveAction.toString());
                    throw exception;
                }
            }
        } catch (final ZapiExecutionException e) {
            // Only the vFiler-not-found ZAPI error is turned into a session error naming the
            // vFiler; every other ZAPI failure is rethrown unchanged.
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EVFILERNOTFOUND.getCode()) {
                throw new TransitionSessionException(ErrorEnum.E_VFILER_NAME_DOES_NOT_EXIT.getCode(),
                        MsgKey.APIHANDLER_VFILER_DOES_NOT_EXIST.localize(vFilerName), e);
            } else {
                throw e;
            }
        }
    }

    /**
     * The caller chooses the error code used when the address is unreachable; an IOException
     * during the probe is reported as E_NETWORK_ERROR with the I/O message included.
     */
    public static void verifyReachability(final String ipAddress, final ErrorEnum errorCode)
            throws TransitionSessionException {
        try {
            if (!CommonUtil.isFqdnReachable(ipAddress)) {
                throw new TransitionSessionException(errorCode,
                        MsgKey.IP_IS_NOT_REACHABLE.localize(ipAddress, VersionProperties.getProductName()));
            }
        } catch (final IOException e) {
            throw new TransitionSessionException(ErrorEnum.E_NETWORK_ERROR,
                    MsgKey.NETWORK_ERROR.localize(ipAddress, e.getMessage()), e);
        }
    }

    /**
     * Convenience overload for callers without a session; it passes null as the session.
     */
    public static void verifyClusterModeStorageSystemInfo(final OnTapGenericCModeOps cmOps,
            final ClusterModeStorageSystemInfo infoClusterMode) throws TransitionException {
        verifyClusterModeStorageSystemInfo(null, cmOps, infoClusterMode);
    }

    /**
     * Unpacks the host name, vserver name and root-volume aggregate from the request object before
     * running the full check chain.
     */
    public static void verifyClusterModeStorageSystemInfo(final TransitionSession session, final OnTapGenericCModeOps cmOps,
            final ClusterModeStorageSystemInfo infoClusterMode) throws TransitionException {
        VerificationUtil.verifyClusterModeStorageSystemInfo(session, cmOps, infoClusterMode.getHostName(),
                infoClusterMode.getVserverInfo().getName(), infoClusterMode.getVserverInfo().getRootVolumeAggregate());
    }

    /**
     * Order matters: the host must be known to the credential bank before the cluster is queried,
     * the cluster must be a supported clustered system before vserver rules are applied, and
     * eligibility for transition is checked last.
     */
    public static void verifyClusterModeStorageSystemInfo(final TransitionSession session, final OnTapGenericCModeOps cmOps,
            final String clusterHost, final String vsererName, final String rootVolumeAggregate) throws TransitionException {
        VerificationUtil.verifyHost(clusterHost);

        VerificationUtil.verifyIsClusterModeHost(cmOps, clusterHost);

        VerificationUtil.verifyVserverInformation(cmOps, vsererName, rootVolumeAggregate);

        CommonVerificationUtils.verifyVserverEligibleForTransition(cmOps, vsererName);
    }

    /**
     * Unlike verifyVserverInformation, this variant requires the vserver to already exist on the
     * cluster; there is no path for a vserver still to be created.
     */
    public static void verifyClusterModeHostVserver(final OnTapGenericCModeOps cmOps, final String hostName,
            final String vserverName) throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        VerificationUtil.verifyHost(hostName);

        VerificationUtil.verifyIsClusterModeHost(cmOps, hostName);

        VerificationUtil.verifyVserverName(cmOps, vserverName);
    }

    /**
     * Only checks that the system is clustered; unlike verifyIsClusterModeHost, the version is not
     * checked for support.
     */
    public static void verifyIsCluster(final OnTapGenericCModeOps genericCModeOps, final String hostName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (!genericCModeOps.isClusteredDataOntap()) {
            throw new TransitionSessionException(ErrorEnum.E_NOT_CLUSTER_MODE_STORAGE_SYSTEM,
                    MsgKey.NOT_CMODE_STORAGE_SYSTEM.localize(hostName));
        }
    }

    /**
     * First the system must be clustered, then its version must be one the ops wrapper reports as
     * supported; the second message quotes the cluster's version string.
     */
    public static void verifyIsClusterModeHost(final OnTapGenericCModeOps genericCModeOps, final String hostName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (!genericCModeOps.isClusteredDataOntap()) {
            throw new TransitionSessionException(ErrorEnum.E_NOT_CLUSTER_MODE_STORAGE_SYSTEM,
                    MsgKey.NOT_CMODE_STORAGE_SYSTEM.localize(hostName));
        }

        if (!genericCModeOps.isSupportedClusteredDataOntap()) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_VERSION_NOT_SUPPORTED,
                    MsgKey.NOT_SUPPORTED_CMODE_STORAGE_SYSTEM
                            .localize(genericCModeOps.getStorageSystemVersion().getVersion()));
        }
    }

    /**
     * A null request object is accepted and nothing is checked.
     */
    public static void verifyVserverInformation(final OnTapGenericCModeOps cmOps, final VserverInformation vserverInformation)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (vserverInformation == null) {
            return;
        }
        VerificationUtil.verifyVserverInformation(cmOps, vserverInformation.getName(), vserverInformation.getRootVolumeAggregate());
    }

    /**
     * Rules: both values blank means nothing to verify; an existing vserver must not be given an
     * aggregate; a new vserver must be given one and it must exist on the cluster. For example, a
     * new vserver "vs1" with aggregate "aggr1" passes only if "aggr1" is found, while an existing
     * "vs1" with "aggr1" fails.
     */
    public static void verifyVserverInformation(final OnTapGenericCModeOps cmOps, final String vserverName,
            final String rootVolumeAggregate) throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (StringUtils.isBlank(vserverName) && StringUtils.isBlank(rootVolumeAggregate)) {
            return; // null can be added in session as vserver info
        }
        final boolean aggrValueIsProvided = !StringUtils.isBlank(rootVolumeAggregate);
        if (VerificationUtil.doesVserverExists(cmOps, vserverName)) {
            if (aggrValueIsProvided) {
                throw new TransitionSessionException(ErrorEnum.E_AGGR_NAME_PROVIDED_FOR_EXISTING_VSERVER,
                        MsgKey.APIHANDLER_AGGR_NAME_PROVIDED_FOR_EXISTING_VSERVER.localize());
            }
        } else {
            if (!aggrValueIsProvided) {
                throw new TransitionSessionException(ErrorEnum.E_AGGR_NAME_MUST_BE_PROVIDED,
                        MsgKey.APIHANDLER_AGGR_NAME_MUST_BE_PROVIDED.localize());
            }

            VerificationUtil.verifyAggregate(cmOps.getZapiRunner(), rootVolumeAggregate);
        }
    }

    /**
     * Requires the vserver to exist; the message includes the cluster host name taken from the ops
     * wrapper's runner.
     */
    public static void verifyVserverName(final OnTapGenericCModeOps cmOps, final String vserverName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (!VerificationUtil.doesVserverExists(cmOps, vserverName)) {
            throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_DOES_NOT_EXIST,
                    MsgKey.APIHANDLER_VSERVER_DOES_NOT_EXISTS.localize(vserverName, cmOps.getZapiRunner().getHostName()));
        }
    }

    /**
     * Existence is judged purely by whether the ops wrapper returns vserver info, null meaning
     * absent.
     */
    public static boolean doesVserverExists(final OnTapGenericCModeOps cmOps, final String vserverName)
            throws CredentialBankException, ZapiExecutionException {
        final VserverInfo vserverInfo = cmOps.fetchVserverInfo(vserverName);
        return vserverInfo == null ? false : true;
    }

    /**
     * Collects the session's primary vserver name, then each secondary cluster's vserver name; a
     * repeat among those throws naming the secondary's host. Finally the candidate name is
     * rejected if already present, e.g. primary "vsA" with secondaries "vsB" and "vsC" rejects
     * "vsB" but accepts "vsD".
     */
    public static void isVserverNameUnique(final String vserverName, final String hostName,
            final TransitionSession session) throws TransitionSessionException {
        final Set<String> vserverNames = new HashSet<String>();
        if (session.getClusterInfo() == null || session.getVserverName() == null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_DOES_NOT_EXIST,
                    MsgKey.APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO.localize());
        }
        vserverNames.add(session.getVserverName());
        for (final Map.Entry<String, ClusterInfo> entry : session.getCModeSecondaryStorageInfoMap().entrySet()) {
            if (!vserverNames.contains(entry.getValue().getVserverInfo().getVserverName())) {
                vserverNames.add(entry.getValue().getVserverInfo().getVserverName());
            } else {
                throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_ALREADY_AVAILABLE,
                        MsgKey.VSERVER_ALREADY_AVAILABLE.localize(entry.getValue().getVserverInfo().getVserverName(),
                                entry.getValue().getHostName()));
            }
        }
        if (vserverNames.contains(vserverName)) {
            throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_ALREADY_AVAILABLE,
                    MsgKey.VSERVER_ALREADY_AVAILABLE.localize(vserverName, hostName));
        }
    }

    /**
     * A blank aggregate returns without querying, which is why callers can pass an optional name.
     * Otherwise aggr-get-iter is queried by exact name; the desired attributes only mark which
     * fields to return (name and available size), and their values do not matter.
     */
    public static void verifyAggregate(final ZapiRunnerCMode zapiRunnerCMode, final String aggregate)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (StringUtils.isBlank(aggregate)) {
            return;
        }
        final AggrGetIterResponse aggrGetIterResponse = zapiRunnerCMode
                .executeZapi(new AggrGetIterRequest().withDesiredAttributes(new AggrAttributes().withAggregateName("")
                        .withAggrSpaceAttributes(new AggrSpaceAttributes().withSizeAvailable(BigInteger.ONE)))
                                .withQuery(new AggrAttributes().withAggregateName(aggregate)));
        // Passes only when exactly one record comes back and it carries space attributes; zero
        // records, more than one, or a record without space data all end in E_AGGR_DOES_NOT_EXIST.
        if (aggrGetIterResponse.getNumRecords().intValue() == 1
                && aggrGetIterResponse.getAttributesList().get(0).getAggrSpaceAttributes() != null) {
            return;
        }
        throw new TransitionSessionException(ErrorEnum.E_AGGR_DOES_NOT_EXIST,
                MsgKey.APIHANDLER_AGGR_DOES_NOT_EXIST.localize(aggregate));
    }

    /**
     * Cluster info must already be in the session, or the schedule cannot be checked. The name
     * must then be a key in the cluster's cron schedule map fetched through a fresh ops wrapper on
     * the given runner.
     */
    public static void verifyScheduleName(final ZapiRunnerCMode runnerCMode, final String scheduleName,
            final ClusterModeStorageSystemInfo clusterModeStorageSystemInfo, final String session)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (clusterModeStorageSystemInfo == null) {
            VerificationUtil.LOGGER.debug("Cluster mode informaiton is not added to the session, can not verify schedule");
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_NOT_AVAILABLE,
                    MsgKey.APIHANDLER_CAN_NOT_VERIFY_SCHEDULE_INFO.localize(session));
        }
        final OnTapGenericCModeOps outboundOps = new OnTapGenericCModeOps(runnerCMode);
        if (!outboundOps.fetchClusterCronSchedulesInfoMap().containsKey(scheduleName)) {
            throw new TransitionSessionException(ErrorEnum.E_SCHEDULE_NAME_DOES_NOT_EXIST.getCode(),
                    MsgKey.APIHANDLER_CRON_SCHEDULE_DOES_NOT_EXIST.localize(scheduleName, runnerCMode.getHostName()));
        }
    }

    /**
     * Runs volume-list-info in the runner's vFiler context and checks, in order: the volume
     * exists, it is owned by the runner's vFiler (only under vfiler0 with MultiStore licensed), it
     * is not a traditional volume, it is online, and it has no remote location (the FlexCache
     * case).
     */
    public static void verify7ModeVolumeName(final ZapiRunner7Mode runner7Mode, final String volumeName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        try {
            final VolumeListInfoResponse volumeListInfo = runner7Mode.executeVfilerizedZapi(
                    new VolumeListInfoRequest()
                            .withVolume(volumeName));
            if ((volumeListInfo == null) || (volumeListInfo.getVolumes() == null)
                    || volumeListInfo.getVolumes().isEmpty()) {
                LOGGER.error("Could not read information for 7-Mode volume " + volumeName);
                throw new TransitionSessionException(ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER.localize(volumeName,
                                runner7Mode.getVfiler(), runner7Mode.getHostname()));
            }

            // Only the first returned volume is examined; the request names a single volume.
            final VolumeInfo volumeInfo = volumeListInfo.getVolumes().get(0);
            // The ownership check runs only when the runner is in vfiler0 and MultiStore is
            // licensed; then a volume owned by any other vFiler is rejected, because it must be
            // transitioned from that vFiler.
            if ("vfiler0".equals(runner7Mode.getVfiler())) {
                final OnTapGeneric7ModeOps outbound7ModeOps = new OnTapGeneric7ModeOps(runner7Mode);

                if (outbound7ModeOps.isMultistoreLicensed()) {
                    if (!volumeInfo.getOwningVfiler().equals(runner7Mode.getVfiler())) {
                        LOGGER.info("Volume " + volumeName + " is not owned by vFiler " + runner7Mode.getVfiler());
                        throw new TransitionSessionException(ErrorEnum.E_VOLUME_DOES_NOT_BELONG_TO_VFILER.getCode(),
                                MsgKey.VOLUME_DOES_NOT_BELONG_TO_VFILER.localize(volumeName, runner7Mode.getVfiler()));
                    }
                    LOGGER.info("Volume " + volumeName + " is owned by vFiler " + runner7Mode.getVfiler());
                }
            }

            // Traditional volumes are rejected before the state check, so an offline trad volume
            // is reported as trad.
            if (volumeInfo.getType().equals("trad")) {
                LOGGER.error(MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_TRAD_VOLUME.localize(volumeName));
                throw new TransitionSessionException(ErrorEnum.E_7_MODE_VOLUME_IS_TRAD_VOLUME.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_TRAD_VOLUME.localize(volumeName));
            }

            // Any state other than exactly "online" fails; the message passes "online" as the
            // required state.
            if (!volumeInfo.getState().equals("online")) {
                LOGGER.error(MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_NOT_ONLINE.localize(volumeName));
                throw new TransitionSessionException(ErrorEnum.E_7_MODE_VOLUME_IS_NOT_ONLINE.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_NOT_ONLINE.localize(volumeName, "online"));
            }

            // A non-blank remote location marks a FlexCache volume, which is rejected.
            if (!StringUtils.isBlank(volumeInfo.getRemoteLocation())) {
                LOGGER.error(MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_FLEXCACHE_VOLUME.localize(volumeName));
                throw new TransitionSessionException(ErrorEnum.E_7_MODE_VOLUME_IS_FLEXCACHE_VOLUME.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_FLEXCACHE_VOLUME.localize(volumeName));
            }

        } catch (final ZapiExecutionException e) {
            // A volume-does-not-exist ZAPI error is mapped to the same error used for an empty
            // listing above, so both cases look alike to the caller; other ZAPI errors are
            // rethrown.
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EVOLUMEDOESNOTEXIST.getCode()) {
                LOGGER.error("exception:", e);
                throw new TransitionSessionException(ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER.localize(volumeName, runner7Mode.getVfiler(),
                                runner7Mode.getHostname()),
                        e);
            } else {
                throw e;
            }
        }
    }

    /**
     * Throws E_CLUSTER_INFO_NOT_AVAILABLE, naming the session, when no cluster info has been
     * added; used as a precondition by the volume and LIF checks below.
     */
    public static void veerifyCModeInfoAddedToSession(final TransitionSession session) throws TransitionSessionException {
        if (session.getClusterInfo() == null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_NOT_AVAILABLE,
                    MsgKey.APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO.localize(session.getSessionName()));
        }
    }

    /*
     * 7 mode vol can be mapped to any cluster vol
     */
    public static void verifyClusterModeVolumeName(final TransitionSession session, final String sevenModeVol,
            final String cmodeVol, final String aggrName, final boolean forModify)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        // cluster info is required only if cluster mode vol is supplied
        if (!StringUtils.isBlank(cmodeVol)) {
            // Cluster info is demanded only when a target volume name is supplied; a blank target
            // with no cluster info falls through every later branch without further checks.
            VerificationUtil.veerifyCModeInfoAddedToSession(session);
        }

        // The duplicate-target check is skipped on a modify that keeps the same target, so a
        // volume pair is not reported as a duplicate of itself.
        if (VerificationUtil.needToCheckCModeVolumeOnSession(forModify, session, sevenModeVol, cmodeVol)) {
            if (session.hasCModeVolume(cmodeVol)) {
                throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY,
                        MsgKey.APIHANDLER_SESSION_DUPLICATE_TARGET_VOL.localize(cmodeVol, session.getSessionName()));
            }
        }

        // Without cluster info there is nothing more to verify. With it, the rules depend on
        // whether the session's vserver is still to be created or already exists on the cluster.
        if (session.getClusterInfo() != null) {
            // For a new vserver: if neither volume nor aggregate is given, nothing is required; if
            // either is given, the aggregate name must pass validation. verifyAggregate then
            // returns immediately for a blank name, so the both-blank case still passes.
            if (session.isNewVserver()) {
                // cmodeVol is optional, but if either vol or aggr is given, a valid aggr is needed
                if (StringUtils.isBlank(cmodeVol) && StringUtils.isBlank(aggrName)) {
                    // do nothing
                } else if (!ValidationUtils.validateAggrName(aggrName)) {
                    throw new TransitionSessionException(ErrorEnum.E_INVALID_AGGR_NAME,
                            MsgKey.APIHANDLER_AGGR_MUST_BE_PROVIDED_WITH_VOL.localize());

                }

                // For a new vserver every volume will be created, so a given aggregate must exist
                // on the cluster.
                VerificationUtil.verifyAggregate(session.getZapiRunners().getZapiRunnerCMode(), aggrName);
            } else {
                // for a pre-existing vserver, aggr is needed only if the vol has to be created,
                // otherwise aggr should not be provided

                if (!StringUtils.isBlank(cmodeVol)) {
                    // For a pre-existing vserver the target volume is looked up in the session's
                    // vserver; a null result means it would have to be created.
                    final OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(
                            session.getZapiRunners().getZapiRunnerCMode());
                    final VolumeAttributes volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(cmodeVol);

                    // A volume to be created needs a valid aggregate name that exists on the
                    // cluster, the same rule as for a new vserver.
                    if (volAttrsCMode == null) { // target vol is not available on
                                                 // target vserver,
                        // create one

                        if (!ValidationUtils.validateAggrName(aggrName)) {
                            throw new TransitionSessionException(ErrorEnum.E_INVALID_AGGR_NAME,
                                    MsgKey.APIHANDLER_AGGR_MUST_BE_PROVIDED_WITH_VOL.localize());
                        }
                        VerificationUtil.verifyAggregate(session.getZapiRunners().getZapiRunnerCMode(), aggrName);
                    } else { // target vol is available on target vserver
                        // An existing target volume cannot take an aggregate, and it must be a
                        // data-protection (dp) volume that is online; the type and state
                        // comparisons ignore case.
                        if (!StringUtils.isBlank(aggrName)) {
                            throw new TransitionSessionException(
                                    ErrorEnum.E_EXISTING_AGGR_MUST_NOT_BE_PROVIDED_FOR_EXISTING_VOL,
                                    MsgKey.APIHANDLER_AGGR_MUST_NOT_BE_PROVIDED_WITH_EXISTING_VOL.localize());
                        }

                        // If so, it should be DP and Online vol
                        if (!"dp".equalsIgnoreCase(volAttrsCMode.getVolumeIdAttributes().getType())) {
                            throw new TransitionSessionException(ErrorEnum.E_C_MODE_VOLUME_IS_NOT_DP_VOLUME.getCode(),
                                    MsgKey.APIHANDLER_CMODE_VOLUME_NOT_DP_VOLUME.localize(cmodeVol));
                        }
                        if (!"online".equalsIgnoreCase(volAttrsCMode.getVolumeStateAttributes().getState())) {
                            throw new TransitionSessionException(ErrorEnum.E_C_MODE_VOLUME_IS_NOT_ONLINE.getCode(),
                                    MsgKey.APIHANDLER_CMODE_VOLUME_NOT_ONLINE_VOLUME.localize(cmodeVol,
                                            volAttrsCMode.getVolumeStateAttributes().getState()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true for every add. For a modify it returns false only when the 7-Mode volume
     * already maps to exactly this target name, e.g. "vol1" mapped to "c1" and modified with "c1"
     * gives false, while "c2" or a missing or nameless entry gives true.
     */
    private static boolean needToCheckCModeVolumeOnSession(final boolean forModify, final TransitionSession session,
            final String sevenModeVol, final String cmodeVol) throws TransitionSessionException {
        boolean needToCheckCModeVolumeOnSession = false;
        if (forModify) {

            final CmodeVolumeInfo currentVolumeInfo = session.getVolumeMap().get(sevenModeVol);
            if (currentVolumeInfo == null) {
                needToCheckCModeVolumeOnSession = true;
            } else if (currentVolumeInfo.getVolumeName() == null) {
                needToCheckCModeVolumeOnSession = true;
            } else if (!currentVolumeInfo.getVolumeName().equals(cmodeVol)) {
                needToCheckCModeVolumeOnSession = true;
            }

        } else {
            needToCheckCModeVolumeOnSession = true;
        }

        return needToCheckCModeVolumeOnSession;
    }

    /**
     * Classifies the four optional LIF attributes: exactly one of none/all/few is true. For
     * example, a netmask and gateway given without home node and port gives "few". The add and
     * modify paths then apply different rules to that classification.
     */
    public static void verifyLifDetails(final LifInfo lifInfo, final TransitionSession session,
            final boolean forAdd) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        veerifyCModeInfoAddedToSession(session); // added in session

        final String netmask = lifInfo.getNetmask();
        final String defaultGateway = lifInfo.getDefaultGateway();
        final String homeNode = lifInfo.getHomeNode();
        final String homePort = lifInfo.getHomePort();

        // user is not provided any rest values
        final boolean noneOfTheValuesProvided = StringUtils.isBlank(netmask) && StringUtils.isBlank(defaultGateway)
                && StringUtils.isBlank(homeNode) && StringUtils.isBlank(homePort);

        // user provides all the values
        final boolean allOfTheValuesProvided = StringUtils.isNotBlank(netmask) && StringUtils.isNotBlank(defaultGateway)
                && StringUtils.isNotBlank(homeNode) && StringUtils.isNotBlank(homePort);

        final boolean fewOfTheValuesProvided = !noneOfTheValuesProvided && !allOfTheValuesProvided;

        // Cluster info is confirmed first because the ops wrapper is built from the session's
        // cluster runner.
        final OnTapSconCModeOps sconCModeOps = new OnTapSconCModeOps(session.getZapiRunners().getZapiRunnerCMode());

        if (forAdd) {
            verifyLifAddDetails(lifInfo, session, sconCModeOps, noneOfTheValuesProvided, allOfTheValuesProvided,
                    fewOfTheValuesProvided);
        } else {
            verifyLifModifyDetails(lifInfo, session, sconCModeOps, noneOfTheValuesProvided, allOfTheValuesProvided,
                    fewOfTheValuesProvided);
        }
    }

    /**
     * Flow: the IP must not already be in the session; if a LIF with it exists on the cluster it
     * must belong to the session vserver and take no attributes; otherwise it is a new LIF that
     * needs all four attributes, valid addressing, a real node and port, and spare LIF capacity on
     * that node.
     */
    private static void verifyLifAddDetails(final LifInfo lifInfo, final TransitionSession session,
            final OnTapSconCModeOps sconCModeOps, final boolean noneOfTheValuesProvided,
            final boolean allOfTheValuesProvided, final boolean fewOfTheValuesProvided)
            throws CredentialBankException, TransitionSessionException,
            ZapiExecutionException {
        final String ipv4Address = lifInfo.getIpv4Address();
        final String netmask = lifInfo.getNetmask();
        final String defaultGateway = lifInfo.getDefaultGateway();
        final String homeNode = lifInfo.getHomeNode();
        final String homePort = lifInfo.getHomePort();

        // LIF must not be already added to the session
        VerificationUtil.verifyLifNotAddedToSession(session, ipv4Address);

        boolean ipExistsOnCluster = false;
        boolean ipExistsOnSesionVserver = false;
        String otherVserver = null;

        // SNx - Special handling
        final NetInterfaceInfo ipAddressInfo = sconCModeOps.fetchLifInfoForIpAddressForSNx(ipv4Address);
        if (ipAddressInfo != null) {
            ipExistsOnCluster = true;
            otherVserver = ipAddressInfo.getVserver();
            ipExistsOnSesionVserver = session.getVserverName().equals(otherVserver);
        }

        // A LIF already on the cluster is reused as it is, so any supplied netmask, gateway, node
        // or port is an error, and one owned by another vserver cannot be taken over.
        if (ipExistsOnCluster) {

            // LIF is existing, and it is already owned by other vserver
            // such LIF can't be added to session
            if (!ipExistsOnSesionVserver) {
                throw new TransitionSessionException(ErrorEnum.E_LIF_OWNED_BY_OTHER_VSERVER,
                        MsgKey.LIF_OWNED_BY_OTHER_VSERVER.localize(ipv4Address, otherVserver));
            }

            if (allOfTheValuesProvided || fewOfTheValuesProvided) {
                throw new TransitionSessionException(ErrorEnum.E_LIF_ATTRIBUTES_PROVIDED,
                        MsgKey.LIF_EXISTING_IP_ADDR_NOT_NEEDED_VALUES.localize(ipv4Address));
            }
        } else {
            // LIF is not existing
            // check if lif is on 7-mode and in same vfiler unit provided in the sessio
            final String sessionVfilerUnit = session.getZapiRunners().getZapiRunner7Mode().getVfiler();

            // For a LIF not on the cluster, the 7-Mode side is asked which vFiler, if any, owns
            // the IP.
            final OnTapScon7ModeOps scon7ModeOps = new OnTapScon7ModeOps(
                    session.getZapiRunners().getZapiRunner7Mode());
            final String owningVfilerUnit = scon7ModeOps.fetchIPaddressOwnedVFiler(ipv4Address);

            // Three outcomes: unknown on 7-Mode, the IP must not answer pings from the cluster;
            // owned by a different vFiler than the session's, it is rejected; owned by the
            // session's vFiler, the LifInfo is flagged as existing on 7-Mode. This flag is the
            // only change this class makes to its input.
            if (StringUtils.isEmpty(owningVfilerUnit)) { // IP is not existing on
                                                         // 7-mode

                // check for IP is pingable or not from cluster mode, if pingable
                // then throw an error

                if (sconCModeOps.isIPAddressPingable(ipv4Address)) {
                    // A pingable address unknown to 7-Mode is in use elsewhere on the network, so
                    // creating a LIF with it is refused.
                    throw new TransitionSessionException(ErrorEnum.E_IP_PINGABLE_FROM_CLUSTER,
                            MsgKey.LIF_IP_PINGABLE_FROM_CLUSTER.localize(ipv4Address));
                }
            } else if (!StringUtils.equals(sessionVfilerUnit, owningVfilerUnit)) {
                // IP is existing, but not in same vfiler unit
                // throw an error
                throw new TransitionSessionException(ErrorEnum.E_IP_ADDRESS_IS_OWNED_BY_DIFFERENT_VFILER,
                        MsgKey.LIF_IP_OWNED_BY_DIFFERENT_VFILER_UNIT.localize(ipv4Address, owningVfilerUnit,
                                sessionVfilerUnit));
            } else if (StringUtils.equals(sessionVfilerUnit, owningVfilerUnit)) {
                // IP is existing in same vfiler unit, flag it

                lifInfo.setExistingOn7Mode(true);

            }

            // new lif
            // all of netmask, gateway, home-node, home-port should be provided

            if (!allOfTheValuesProvided) { // user not provided enough values
                // Every new LIF, whether or not the IP lives on 7-Mode, needs all four attributes;
                // "none" and "few" both fail here.
                throw new TransitionSessionException(ErrorEnum.E_LIF_ATTRIBUTES_NOT_PROVIDED,
                        MsgKey.LIF_NEW_IP_ADDR_NEEDED_VALUES.localize(ipv4Address));
            }
            // Address checks run in this order: IP format, netmask format, IP against netmask,
            // gateway format, gateway against netmask, then IP and gateway in the same subnet; the
            // first failure is reported.
            ValidationUtil.sessionValidateIPv4Address(ipv4Address);
            ValidationUtil.sessionValidateNetmask(netmask);
            ValidationUtil.checkIpWithNetmask(ipv4Address, netmask);
            ValidationUtil.sessionValidateDefaultGateway(defaultGateway);
            ValidationUtil.checkIpWithNetmask(defaultGateway, netmask);
            ValidationUtil.sessionSubnetOfIpAndGateway(ipv4Address, defaultGateway, netmask);

            // The home node is confirmed on the cluster before the port, since the port lookup is
            // per node.
            VerificationUtil.verifyNodeName(session.getZapiRunners().getZapiRunnerCMode(), homeNode);

            // Port rules (existence, not in an interface group, role or IPspace) are applied for
            // the chosen node.
            VerificationUtil.verifyPortName(sconCModeOps, homePort, homeNode, session);

            // Capacity is checked last, counting this request plus the session's other pending new
            // LIFs on the same node.
            verifyLifCreationPossibility(sconCModeOps, ipv4Address, session.getCModeLifList(), homeNode, "add");
        }
    }

    /**
     * Capacity = creatable data LIFs the cluster reports for the node; demand = session LIFs that
     * are new, not yet created and homed on this node, plus one for this request. For example,
     * capacity 4 with 4 pending gives demand 5 and fails, reporting 4 pending. Capacity 0 always
     * fails. The message differs for "add" and "modify", the only operations passed from this
     * class.
     */
    private static void verifyLifCreationPossibility(final OnTapSconCModeOps sconCModeOps, final String ipv4Address,
            final Map<String, LifInfo> lifMap, final String homeNode, final String operation)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // check existing LIF creation possibility
        final int createableLifcount = sconCModeOps.getLifsOnClusterNodeInfo(homeNode).getCreatableDataLifsOnNode();

        final List<String> lifsOnNode = new ArrayList<String>();
        for (final String ipAddress : lifMap.keySet()) {
            final LifInfo lifInfo = lifMap.get(ipAddress);
            // Pre-existing LIFs are skipped because they need no creation and do not use up node
            // capacity.
            if (!(lifInfo.isNewLif())) {
                continue;
            }

            if (!(lifInfo.isCreated())
                    && (StringUtils.equals(lifInfo.getHomeNode(), homeNode))) {
                lifsOnNode.add(ipAddress);
            }
        }

        // The +1 stands for the LIF in the current request, which is not yet in the map on an add.
        final int newLifsTobeCreated = lifsOnNode.size() + 1; // 1 - new
                                                              // LIF added in
                                                              // the current
                                                              // request

        if (createableLifcount == 0) {
            throw new TransitionSessionException(ErrorEnum.E_INVALID_CLUSTER_MODE_LIF_NAME,
                    MsgKey.LIF_HOME_NODE_LIF_LIMIT_REACHED.localize(homeNode));
        } else if (newLifsTobeCreated > createableLifcount) {
            if (StringUtils.equals("add", operation)) {
                throw new TransitionSessionException(ErrorEnum.E_INVALID_CLUSTER_MODE_LIF_NAME,
                        MsgKey.LIF_HOME_NODE_LIF_ADD_FAILED.localize(ipv4Address, newLifsTobeCreated - 1, homeNode,
                                homeNode, createableLifcount));
            }
            if (StringUtils.equals("modify", operation)) {
                throw new TransitionSessionException(ErrorEnum.E_INVALID_CLUSTER_MODE_LIF_NAME,
                        MsgKey.LIF_HOME_NODE_LIF_MODIFY_FAILED.localize(ipv4Address, newLifsTobeCreated - 1, homeNode,
                                homeNode, createableLifcount));
            }
        }
    }

    /**
     * The LIF must already be in the session. For a new LIF, creation must not have happened yet;
     * blank fields fall back to stored values for validation, and node and port are checked only
     * if supplied. For a pre-existing LIF, any supplied attribute is rejected.
     */
    private static void verifyLifModifyDetails(final LifInfo lifInfo, final TransitionSession session,
            final OnTapSconCModeOps sconCModeOps, final boolean noneOfTheValuesProvided,
            final boolean allOfTheValuesProvided, final boolean fewOfTheValuesProvided)
            throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {

        final Map<String, LifInfo> lifInfoMap = session.getCModeLifList();
        final String ipv4Address = lifInfo.getIpv4Address();
        final String netmask = lifInfo.getNetmask();
        final String defaultGateway = lifInfo.getDefaultGateway();
        final String homeNode = lifInfo.getHomeNode();
        final String homePort = lifInfo.getHomePort();

        VerificationUtil.verifyLifAddedToSession(lifInfoMap, ipv4Address);
        // Safe to read without a null check only because verifyLifAddedToSession has just
        // confirmed the key is in the same map.
        final LifInfo currentLifInfo = lifInfoMap.get(ipv4Address);

        // Once a new LIF has been created on the cluster its attributes are fixed, so modification
        // is refused.
        if (currentLifInfo.isNewLif()) {
            if (currentLifInfo.isCreated()) { // LIF is created, should not be
                // modified
                throw new TransitionSessionException(ErrorEnum.E_CANNOT_MODIFY_ENTRY,
                        MsgKey.LIF_CANNOT_MODIFY_CREATED.localize(ipv4Address));
            }

            final String netMaskToVerifyWith = StringUtils.isBlank(netmask) ? currentLifInfo.getNetmask() : netmask;
            final String defaultGatewayToVerifyWith = StringUtils.isBlank(defaultGateway) ? currentLifInfo
                    .getDefaultGateway() : defaultGateway;

            ValidationUtil.sessionValidateNetmask(netMaskToVerifyWith);
            ValidationUtil.checkIpWithNetmask(ipv4Address, netMaskToVerifyWith);
            ValidationUtil.sessionValidateDefaultGateway(defaultGatewayToVerifyWith);
            ValidationUtil.checkIpWithNetmask(defaultGatewayToVerifyWith, netMaskToVerifyWith);
            ValidationUtil.sessionSubnetOfIpAndGateway(ipv4Address, defaultGatewayToVerifyWith, netMaskToVerifyWith);

            // The node is looked up only when a new home node is supplied; the stored node was
            // already verified when the LIF was added.
            if (!StringUtils.isBlank(homeNode)) {
                VerificationUtil.verifyNodeName(session.getZapiRunners().getZapiRunnerCMode(), homeNode);
            }
            if (!StringUtils.isBlank(homePort)) {
                // A new port with no new node is checked on the LIF's stored home node, so a port
                // must exist on whichever node the LIF ends up homed on.
                final String nodeName = StringUtils.isBlank(homeNode) ? currentLifInfo.getHomeNode() : homeNode;
                VerificationUtil.verifyPortName(sconCModeOps, homePort, nodeName, session);

            }

            // A blank home node falls back to the stored one, as for the port check above. The count
            // includes this LIF's own existing map entry when its home node matches, on top of the
            // +1 for the current request.
            final String homeNodeToVerifyWith = StringUtils.isBlank(homeNode) ? currentLifInfo.getHomeNode() : homeNode;
            verifyLifCreationPossibility(sconCModeOps, ipv4Address, session.getCModeLifList(), homeNodeToVerifyWith,
                    "modify");

        } else if (!noneOfTheValuesProvided) {
            // A pre-existing LIF cannot be changed: any supplied attribute fails, while a request
            // with none of them passes without any further check.
            throw new TransitionSessionException(ErrorEnum.E_CANNOT_MODIFY_ENTRY,
                    MsgKey.LIF_CANNOT_MODIFY_PRE_EXISTING.localize(ipv4Address));
        }
    }

    /**
     * The port must exist on the node and not be an interface-group member. On releases that
     * StorageSystemVersionUtils places at cluster FS or later, the port must be in the vserver's
     * IPspace; on earlier releases, its role must be "data".
     */
    public static void verifyPortName(final OnTapSconCModeOps onTapSconCModeOps, final String portName, final String nodeName,
            final TransitionSession session) throws CredentialBankException, TransitionSessionException,
            ZapiExecutionException {
        final Map<String, NetPortInfo> portMap = onTapSconCModeOps.fetchPortsInfoMapOnNode(nodeName);
        if (portMap.containsKey(portName)) {
            final String ifgrpName = onTapSconCModeOps.fetchIfgrpNameForPort(portName, nodeName);
            if (StringUtils.isNotBlank(ifgrpName)) {
                throw new TransitionSessionException(ErrorEnum.E_PORT_IS_IN_IFGROUP,
                        MsgKey.LIF_PORT_IS_IN_IFGROUP.localize(portName, nodeName, ifgrpName));
            }

            // The version deciding between the IPspace and role rules is read from the session's
            // cluster runner, not from the ops wrapper passed in.
            final OnTapGenericCModeOps onTapGenericCModeOps = new OnTapGenericCModeOps(
                    session.getZapiRunners().getZapiRunnerCMode());
            if (StorageSystemVersionUtils
                    .isClusterFSorLaterRelease(onTapGenericCModeOps.getStorageSystemVersion())) {

                // A vserver not yet created is taken to live in the "Default" IPspace; an existing
                // one is looked up so its actual IPspace can be used.
                String ipspace = null;
                VserverInfo vserverInfo = null;

                final com.soltevo.transition.common.container.VserverInfo vserverInfoFromClusterInfo = session
                        .getClusterInfo().getVserverInfo();
                final String vserverName = vserverInfoFromClusterInfo.getVserverName();
                if (SessionUtil.isNewNotYetCreatedVserver(vserverInfoFromClusterInfo)) {
                    ipspace = "Default";
                } else {
                    // get ipspace of pre-existing vserver
                    vserverInfo = onTapGenericCModeOps.fetchVserverInfo(vserverName);
                    // The session names a vserver that the cluster no longer reports, so its
                    // IPspace cannot be compared.
                    if (vserverInfo == null) {
                        throw new TransitionSessionException(ErrorEnum.E_VSERVER_DOES_NOT_EXIST,
                                MsgKey.APIHANDLER_VSERVERNAME_DOES_NOT_EXISTS.localize(vserverName));
                    }
                    ipspace = vserverInfo.getIpspace();
                }

                // check if port ipspace is same as vserver/new-vserver ipspace
                final NetPortInfo info = portMap.get(portName);
                // The error message depends on the vserver kind: for a vserver not yet created it
                // points at the Default IPspace, otherwise it names the vserver's own IPspace.
                if (!CommonSconUtil.doesPortBelongsToIPspace(info, ipspace)) {
                    if (SessionUtil.isNewNotYetCreatedVserver(vserverInfoFromClusterInfo)) {
                        throw new TransitionSessionException(ErrorEnum.E_PORT_NOT_IN_DEFAULT_IPSPACE,
                                MsgKey.LIF_PORT_IPSPACE_IS_NOT_IN_DEFAULT_IPSPACE.localize(vserverName, portName,
                                        nodeName));
                    } else {
                        throw new TransitionSessionException(ErrorEnum.E_PORT_NOT_IN_VSERVER_IPSPACE,
                                MsgKey.LIF_PORT_IPSPACE_IS_DIFFERENT_FROM_VSERVER_IPSPACE.localize(portName, nodeName,
                                        vserverName, ipspace));
                    }
                }
            } else {
                final NetPortInfo info = portMap.get(portName);
                // On older releases IPspace is not compared; the port's role string must equal
                // "data" exactly.
                if (!StringUtils.equals(info.getRole(), "data")) {
                    throw new TransitionSessionException(ErrorEnum.E_NOT_A_DATA_PORT,
                            MsgKey.LIF_PORT_IS_NOT_DATA_PORT.localize(portName, nodeName));
                }
            }
        } else {
            throw new TransitionSessionException(ErrorEnum.E_PORT_DOES_NOT_EXIST,
                    MsgKey.LIF_HOME_PORT_NOT_EXIST.localize(portName, nodeName));
        }
    }

    /**
     * Existence is tested by running system-node-get for the node and requesting only the node
     * field; the object-not-found and invalid-input ZAPI codes are both reported as a missing
     * node.
     */
    public static void verifyNodeName(final ZapiRunnerCMode runnerCMode, final String nodeName)
            throws CredentialBankException, TransitionSessionException {

        try {
            runnerCMode.executeZapi(
                    new SystemNodeGetRequest().withDesiredAttributes(new NodeDetailsInfo().withNode("node"))
                            .withNode(nodeName));
        } catch (final ZapiExecutionException e) {
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EOBJECTNOTFOUND.getCode()
                    || e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EINVALIDINPUTERROR.getCode()) {
                throw new TransitionSessionException(ErrorEnum.E_NODE_DOES_NOT_EXIST,
                        MsgKey.LIF_HOME_NODE_NOT_EXIST.localize(nodeName));
            }
        }
    }

    /**
     * Uses the first key of the session's volume map in its iteration order as the representative
     * volume; with an empty map the loop never runs and null is passed on as the volume name.
     */
    public static String getSession7ModeVolumeLanguage(final TransitionSession session)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        final Set<String> vols7Mode = session.getVolumeMap().keySet();
        String sessionVol7Mode = null;
        for (final String vol : vols7Mode) {
            sessionVol7Mode = vol;
            break; // get first element
        }

        return get7ModeVolumeLanguage(session, sessionVol7Mode);
    }

    /**
     * Returns the vserver's language setting. Both a null lookup result and the vserver-not-found
     * ZAPI error yield the same E_VSERVER_NAME_DOES_NOT_EXIST; other ZAPI errors are rethrown.
     */
    public static String getVServerLanguage(final OnTapGenericCModeOps outboundOps, final String hostName,
            final String vserver)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {

        try {
            final VserverInfo vserverInfo = outboundOps.fetchVserverInfo(vserver);
            if (vserverInfo == null) {
                throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_VSERVER_DOES_NOT_EXISTS.localize(vserver, hostName));
            }
            return vserverInfo.getLanguage();
        } catch (final ZapiExecutionException e) {
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EVSERVERNOTFOUND.getCode()) {
                LOGGER.error("exception:", e);
                throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_VSERVER_DOES_NOT_EXISTS.localize(vserver, hostName), e);
            } else {
                throw e;
            }
        }
    }

    /**
     * A new 7-Mode ops wrapper is built from the host and vFiler names in the session's filer
     * info, so the session's 7-Mode details must already be present.
     */
    public static String get7ModeVolumeLanguage(final TransitionSession session, final String volume7Mode)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {

        final String host7Mode = session.getFilerInfo().getHostName();
        final String vFiler = session.getFilerInfo().getVFilerName();
        try {
            return new OnTapGeneric7ModeOps(host7Mode, vFiler).get7ModeVolumeLangage(volume7Mode);
        } catch (final ZapiExecutionException e) {
            // Only the volume-missing ZAPI error is mapped to a session error naming volume,
            // vFiler and host; other ZAPI errors are rethrown.
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EVOLUMEDOESNOTEXIST.getCode()) {
                LOGGER.error("exception:", e);
                throw new TransitionSessionException(ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER.localize(volume7Mode, vFiler, host7Mode),
                        e);
            } else {
                throw e;
            }
        }
    }

    /**
     * Only PREPARATION passes. The log quotes the current state, while the thrown message names
     * the required PREPARATION state.
     */
    public static void sessionCheckForPreparationState(final TransitionSession session) throws TransitionSessionException {
        if (session.getState() != TransitionSessionState.PREPARATION) {
            VerificationUtil.LOGGER.error("Session with state '" + SessionUtil.getTransitionSessionStateStr(session.getState())
                    + "' cannot be modified");
            throw new TransitionSessionException(ErrorEnum.E_NOT_IN_PREPARATION_STATE.getCode(),
                    MsgKey.APIHANDLER_SESSION_IN_WRONG_STATUS.localize(session.getSessionName(),
                            SessionUtil.getTransitionSessionStateStr(TransitionSessionState.PREPARATION)));
        }
    }

    /**
     * Cluster info may be added only once; any non-null value, even an incomplete one, counts as
     * added.
     */
    public static void verifyClusterInfoNotAddedToSession(final ClusterInfo clusterInfo) throws TransitionSessionException {
        if (clusterInfo != null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_ALREADY_EXIST,
                    MsgKey.APIHANDLER_CLUSTER_INFO_ALREADY_ADDED_TO_SESSION.localize());
        }
    }

    /**
     * Session-level overload that reads the cluster info from the session and applies the same
     * "add only once" rule.
     */
    public static void verifyClusterInfoNotAddedToSession(final TransitionSession session)
            throws TransitionSessionException {
        VerificationUtil.verifyClusterInfoNotAddedToSession(session.getClusterInfo());
    }

    /**
     * Inverse check: null cluster info fails, naming the session in the message.
     */
    public static void verifyClusterInfoAddedToSession(final ClusterInfo clusterInfo, final String sessionName)
            throws TransitionSessionException {
        if (clusterInfo == null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_NOT_AVAILABLE,
                    MsgKey.APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO.localize(sessionName));
        }
    }

    /**
     * Session-level overload that passes the session's cluster info and name to the check above.
     */
    public static void verifyClusterInfoAddedToSession(final TransitionSession session) throws TransitionSessionException {
        VerificationUtil.verifyClusterInfoAddedToSession(session.getClusterInfo(), session.getSessionName());
    }

    /**
     * 7-Mode filer info may be set only once; a non-null value is reported as not modifiable.
     */
    public static void verify7ModeFilerInfoNotAddedToSession(final FilerInfo filerInfo)
            throws TransitionSessionException {
        if (filerInfo != null) {
            throw new TransitionSessionException(ErrorEnum.E_SEVEN_MODE_SYSTEM_INFO_CANNOT_BE_MODIFIED,
                    MsgKey.APIHANDLER_7MODE_INFO_ALREADY_ADDED_TO_SESSION.localize());
        }
    }

    /**
     * Session-level overload that reads the filer info from the session and applies the same "set
     * only once" rule.
     */
    public static void verify7ModeFilerInfoNotAddedToSession(final TransitionSession session)
            throws TransitionSessionException {
        VerificationUtil.verify7ModeFilerInfoNotAddedToSession(session.getFilerInfo());
    }

    /**
     * A null map is treated as holding no volumes; a key that is present passes even if its C-Mode
     * value is null.
     */
    public static void verify7ModeVolAddedToSession(final Map<String, CmodeVolumeInfo> volPairMap, final String vol7Mode)
            throws TransitionSessionException {
        if ((volPairMap != null) && volPairMap.containsKey(vol7Mode)) {
            return;
        }
        throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY,
                MsgKey.APIHANDLER_7MODE_VOLUME_NOT_IN_SESSION.localize(vol7Mode));
    }

    /**
     * Session-level overload that checks the session's volume map for the 7-Mode volume key.
     */
    public static void verify7ModeVolAddedToSession(final TransitionSession session, final String vol7Mode)
            throws TransitionSessionException {
        VerificationUtil.verify7ModeVolAddedToSession(session.getVolumeMap(), vol7Mode);
    }

    /**
     * A null map means no duplicates; a 7-Mode volume already used as a key is rejected for this
     * session.
     */
    public static void verifyNoDuplicate7ModeVolInSession(final Map<String, CmodeVolumeInfo> volPairMap,
            final String sessionName, final String vol7Mode) throws TransitionSessionException {
        if ((volPairMap != null) && volPairMap.containsKey(vol7Mode)) {
            throw new TransitionSessionException(ErrorEnum.E_7MODE_VOLUME_ALREADY_ADDED_TO_SESSION.getCode(),
                    MsgKey.APIHANDLER_SESSION_DUPLICATE_SOURCE_VOL.localize(vol7Mode, sessionName));
        }
    }

    /**
     * Session-level overload that supplies the session's volume map and name.
     */
    public static void verifyNoDuplicate7ModeVolInSession(final TransitionSession session, final String vol7Mode)
            throws TransitionSessionException {
        VerificationUtil.verifyNoDuplicate7ModeVolInSession(session.getVolumeMap(), session.getSessionName(), vol7Mode);
    }

    /**
     * Stricter than verify7ModeVolAddedToSession: the key must be present and its C-Mode info
     * non-null, e.g. a 7-Mode volume added without a target fails here but passes there.
     */
    public static void verifyCModeVolInfoAddedToSession(final Map<String, CmodeVolumeInfo> volPairMap, final String vol7Mode)
            throws TransitionSessionException {
        if ((volPairMap != null) && volPairMap.containsKey(vol7Mode) && (volPairMap.get(vol7Mode) != null)) {
            return;
        }
        throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY.getCode(),
                MsgKey.APIHANDLER_NO_CMODE_VOLUME_INFO_ADDED.localize(vol7Mode));
    }

    /**
     * Session-level overload that checks the session's volume map for a mapped target entry.
     */
    public static void verifyCModeVolInfoAddedToSession(final TransitionSession session, final String vol7Mode)
            throws TransitionSessionException {
        VerificationUtil.verifyCModeVolInfoAddedToSession(session.getVolumeMap(), vol7Mode);
    }

    /**
     * An empty target name is skipped, since a C-Mode volume is optional; otherwise no existing
     * pair in the session may already use it.
     */
    public static void verifyNoDuplicateCModeVolInSession(final TransitionSession session, final String volCMode)
            throws TransitionSessionException {
        if (!StringUtils.isEmpty(volCMode)) {
            if (session.hasCModeVolume(volCMode)) {
                throw new TransitionSessionException(ErrorEnum.E_CMODE_VOLUME_ALREADY_ADDED_TO_SESSION.getCode(),
                        MsgKey.APIHANDLER_SESSION_DUPLICATE_TARGET_VOL.localize(volCMode, session.getSessionName()));
            }
        }
    }

    /**
     * Passes only when the map is non-null and holds the IP as a key; a null map counts as no
     * LIFs.
     */
    public static void verifyLifAddedToSession(final Map<String, LifInfo> lifMap, final String ipAddr) throws TransitionSessionException {
        if ((lifMap != null) && lifMap.containsKey(ipAddr)) {
            return;
        }
        throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY.getCode(),
                MsgKey.LIF_NOT_ADDED_TO_SESSION.localize(ipAddr));
    }

    /**
     * Session-level overload that checks the session's C-Mode LIF map.
     */
    public static void verifyLifAddedToSession(final TransitionSession session, final String ipAddr) throws TransitionSessionException {
        VerificationUtil.verifyLifAddedToSession(session.getCModeLifList(), ipAddr);
    }

    /**
     * Rejects an IP already keyed in the map; a null map means nothing to duplicate.
     */
    public static void verifyLifNotAddedToSession(final Map<String, LifInfo> lifMap, final String ipAddr) throws TransitionSessionException {
        if ((lifMap != null) && lifMap.containsKey(ipAddr)) {
            throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY.getCode(),
                    MsgKey.APIHANDLER_DUPLICATE_LIF_NAME.localize(ipAddr));
        }
    }

    /**
     * Session-level overload used by the LIF add path before any cluster lookup.
     */
    public static void verifyLifNotAddedToSession(final TransitionSession session, final String ipAddr) throws TransitionSessionException {
        VerificationUtil.verifyLifNotAddedToSession(session.getCModeLifList(), ipAddr);
    }

    /**
     * Unlike the other checks, an unknown property name raises ApiExecutionException, after
     * logging the name.
     */
    public static void verifyPropertyName(final String propertyName) throws TransitionSessionException {
        if (!SessionPropertyNameEnums.isValidPropertyName(propertyName)) {
            LOGGER.error("Invalid property name: " + propertyName);
            throw new ApiExecutionException(ErrorEnum.E_INVALID_PROPERTY_NAME,
                    MsgKey.PROPERTY_NAME_INVALID.localize(propertyName));
        }
    }

    /**
     * Perform API level validations based on the property name
     *
     * @param cmOps
     * @param session
     * @param propertyName
     * @param propertyValue
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyPropertyValue(final OnTapGenericCModeOps cmOps, final TransitionSession session,
            final String propertyName, final String propertyValue)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        // Only the audit save-as path property gets a value check; the name is matched ignoring
        // case, and every other valid or invalid name passes without a check.
        if (SessionPropertyNameEnums.isValidPropertyName(propertyName)
                && propertyName.equalsIgnoreCase(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName())) {
            VerificationUtil.verifySaveasPath(cmOps, session, propertyValue);
        }
    }

    /**
     * Verifies 'svm.audit.saveaspath' API request arguments
     * 1) Session must have cluster info associated to it
     * 2) Vserver must have been created.
     * 3) Saveas path volume must be present.
     * 4) Saveas path volume must be RW volume.
     * 5) Saveas path volume must be online.
     * 6) Saveas path volume must have junction path associated to it.
     * 7) Saveas path must be present.
     *
     * @param cmOps
     * @param session
     * @param saveasPath
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifySaveasPath(final OnTapGenericCModeOps cmOps, final TransitionSession session,
            final String saveasPath) throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        // Cluster Info has to be added to the session.
        if (!session.hasCmodeInfo()) {
            // Without cluster info there is no vserver to look in for the volume and path.
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_DOES_NOT_EXIST.getCode(),
                    MsgKey.CLUSTER_INFO_IS_REQUIRED_FOR_AUDIT.localize());
        }

        // Vserver has to be existing or created
        if (!SessionUtil.isPreExisingOrCreatedVserver(session.getClusterInfo().getVserverInfo())) {
            // A vserver still only planned in the session has no volumes yet, so the path cannot
            // be checked.
            throw new TransitionSessionException(ErrorEnum.E_VSERVER_DOES_NOT_EXIST.getCode(),
                    MsgKey.VSERVER_NOT_YET_CREATED.localize(session.getVserverName(), session.getVserverName()));
        }

        // The volume name is the third "/"-separated segment, e.g. "/x/vol1/dir" splits into "",
        // "x", "vol1", "dir" and gives "vol1". A path with fewer than two "/" throws
        // ArrayIndexOutOfBoundsException here.
        final String cmodeVol = saveasPath.split("/")[2];

        final OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(
                session.getZapiRunners().getZapiRunnerCMode());
        // The volume is looked up in the session's vserver through its cluster runner; null means
        // the vserver has no such volume.
        final VolumeAttributes volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(cmodeVol);

        // Vol present
        if (volAttrsCMode == null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_MODE_VOLUME_DOES_NOT_EXIST.getCode(),
                    MsgKey.CLUSTER_MODE_VOLUME_DOES_NOT_EXIST.localize(cmodeVol, saveasPath, session.getVserverName(),
                            session.getVserverName()));
        }

        // RW vol
        if (!"rw".equalsIgnoreCase(volAttrsCMode.getVolumeIdAttributes().getType())) {
            // Audit logs are written to the path, so the volume must be read-write; the type
            // comparison ignores case.
            throw new TransitionSessionException(ErrorEnum.E_C_MODE_VOLUME_IS_NOT_RW_VOLUME.getCode(),
                    MsgKey.APIHANDLER_CMODE_VOLUME_NOT_RW_VOLUME.localize(cmodeVol, saveasPath,
                            SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
                            session.getVserverName(), cmodeVol));
        }

        // Vol has Online state
        if (!"online".equalsIgnoreCase(volAttrsCMode.getVolumeStateAttributes().getState())) {
            // The state must be "online", ignoring case; the message quotes the actual state.
            throw new TransitionSessionException(ErrorEnum.E_C_MODE_VOLUME_IS_NOT_ONLINE.getCode(),
                    MsgKey.APIHANDLER_CMODE_VOLUME_SHOULD_BE_ONLINE_RW.localize(cmodeVol,
                            volAttrsCMode.getVolumeStateAttributes().getState(), saveasPath,
                            SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName(),
                            session.getVserverName(), cmodeVol));
        }

        // Has Junction Path
        if (StringUtils.isBlank(volAttrsCMode.getVolumeIdAttributes().getJunctionPath())) {
            // Without a junction path the volume is not mounted in the namespace, so the path
            // below cannot be reached.
            throw new TransitionSessionException(ErrorEnum.E_VOLUME_DOES_NOT_HAVE_JUNCTION_PATH.getCode(),
                    MsgKey.CLUSTER_MODE_VOLUME_DOES_NOT_HAVE_JUNCTION_PATH.localize(cmodeVol));
        }

        // Saveaspath existence
        if (!cmOps.doesPathExistsOnVserver(saveasPath)) {
            // Existence of the full path is checked last, only after the volume is known to be
            // suitable.
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_PATH_DOES_NOT_EXIST.getCode(),
                    MsgKey.SAVEAS_PATH_DOES_NOT_EXIST.localize(saveasPath, session.getVserverName()));
        }
    }

    /**
     * Verifies whether the Schedule exists in the session.
     *
     * @param session
     * @param scheduleName
     * @throws TransitionSessionException
     */
    public static void verifySessionScheduleExists(final TransitionSession session, final String scheduleName)
            throws TransitionSessionException {
        // The name must already be a key in the session's schedule map; used before editing or
        // removing a schedule.
        final Map<String, TransitionSessionScheduleInfo> sessionSchedules = session.getScheduleInfoMap();
        if (!sessionSchedules.containsKey(scheduleName)) {
            throw new TransitionSessionException(ErrorEnum.E_SCHEDULE_DOES_NOT_EXIST.getCode(),
                    MsgKey.APIHANDLER_SCHEDULE_DOES_NOT_EXIST.localize(scheduleName, session.getSessionName()));
        }
    }

    /**
     * Verifies whether the given Schedule name is already
     * in use in the session.
     *
     * @param session
     * @param scheduleName
     * @throws TransitionSessionException
     */
    public static void verifyScheduleNameAlreadyInUse(final TransitionSession session, final String scheduleName)
            throws TransitionSessionException {
        // Rejects a name already used as a key in the session's schedule map.
        final Map<String, TransitionSessionScheduleInfo> sessionSchedules = session.getScheduleInfoMap();
        if (sessionSchedules.containsKey(scheduleName)) {
            throw new TransitionSessionException(ErrorEnum.E_SCHEDULE_NAME_ALREADY_IN_USE.getCode(),
                    MsgKey.APIHANDLER_SCHEDULE_NAME_ALREADY_IN_USE.localize(scheduleName));
        }
    }

    /**
     * Verifies whether the schedule limit is reached, if yes
     * schedule can't be added
     *
     * @param session
     * @throws TransitionSessionException
     */
    public static void verifySessionScheduleLimit(final TransitionSession session) throws TransitionSessionException {
        final Map<String, TransitionSessionScheduleInfo> sessionSchedules = session.getScheduleInfoMap();
        // The limit comes from the environment properties; "size >= limit" means with a limit of 5
        // and 5 schedules a sixth is refused.
        final int maxSchedulesLimit = TransitionEnvironmentProperties.getInstance().getMaxSchedulesPerSession();
        if (sessionSchedules.size() >= maxSchedulesLimit) {
            throw new TransitionSessionException(ErrorEnum.E_MAXIMUM_SCHEDULE_LIMIT_REACHED.getCode(),
                    MsgKey.APIHANDLER_MAX_SCHEDULE_LIMIT.localize(maxSchedulesLimit));
        }
    }

    /**
     * Verifies that the schedule duration does not run into the next
     * scheduled day of the week.
     *
     * @param scheduleInfo
     * @throws TransitionSessionException
     */
    public static void verifyScheduleDurationLimit(final TransitionSessionScheduleInfo scheduleInfo)
            throws TransitionSessionException {
        // Duration is rounded up to whole hours, then to whole days. For each selected weekday,
        // another selected weekday strictly inside that span is a clash. Example: 25h10m becomes
        // 26 hours and 2 days, so a day and the day after clash; exactly 24h gives 1 day, the
        // inner loop is empty, and consecutive days pass.
        final List<Integer> weekDaysList = scheduleInfo.getDaysOfWeek();
        final TransitionSessionScheduleTime scheduleDuration = scheduleInfo.getDuration();
        int durationHours = scheduleDuration.getHours();
        if (scheduleDuration.getMinutes() > 0) {
            durationHours++;
        }
        // Ceiling division by 24, e.g. 49 hours gives 3 days and 48 hours gives 2.
        final int durationDays = new Double(Math.ceil(durationHours / 24.0)).intValue();
        for (final TransitionWeekDays weekDay : TransitionWeekDays.values()) {
            // Days are matched by TransitionWeekDays ordinal, so getDaysOfWeek values must use the
            // same numbering.
            if (weekDaysList.contains(weekDay.ordinal())) {
                final int nextWeekDay = weekDay.ordinal() + durationDays;
                // Indices are not wrapped modulo the week length, so the span after the last
                // weekday is not compared with days at the start of the list.
                for (int weekDayIndex = weekDay.ordinal() + 1; weekDayIndex < nextWeekDay; weekDayIndex++) {
                    if (weekDaysList.contains(weekDayIndex)) {
                        throw new TransitionSessionException(ErrorEnum.E_SCHEDULE_DURATION_EXCEEDS_LIMIT.getCode(),
                                MsgKey.APIHANDLER_SCHEDULE_DURATION_EXCEEDS_LIMIT
                                        .localize(SessionUtil.getPrintableScheduleTime(scheduleDuration)));
                    }
                }
            }
        }
    }

    /**
     * Verifies whether the schedule time is unique across other schedule's time in
     * the session
     *
     * @param session
     * @param scheduleInfo
     * @throws TransitionSessionException
     */
    public static void verifyScheduleConflicts(final TransitionSession session,
            final TransitionSessionScheduleInfo scheduleInfo) throws TransitionSessionException {
        // calendar reference to IST time zone
        final Map<String, TransitionSessionScheduleInfo> sessionSchedules = session.getScheduleInfoMap();
        // A single reference calendar is used to place every schedule's start on its weekday, so
        // all windows being compared share one week and time zone.
        final Calendar referenceCal = Calendar.getInstance(TimeZone.getTimeZone("IST"));
        for (final Map.Entry<String, TransitionSessionScheduleInfo> scheduleInfoEntry : sessionSchedules.entrySet()) {
            final TransitionSessionScheduleInfo sessionScheduleInfo = scheduleInfoEntry.getValue();
            // it might be case of schedule update
            if (!StringUtils.equals(scheduleInfo.getScheduleName(), sessionScheduleInfo.getScheduleName())) {
                final List<Integer> sessionScheduleWeekDays = sessionScheduleInfo.getDaysOfWeek();
                for (final Integer sessionScheduleWeekDay : sessionScheduleWeekDays) {
                    final Calendar sessionScheduleStartTime = SessionUtil.getScheduleDayStartTime(referenceCal,
                            sessionScheduleInfo.getStartTime(), sessionScheduleWeekDay);
                    final Calendar sessionScheduleEndTime = SessionUtil.getScheduleDayEndTime(sessionScheduleStartTime,
                            sessionScheduleInfo.getDuration());
                    // The existing window is also copied one week later, so a window that extends
                    // past the end of the reference week is compared against that schedule's next
                    // occurrence as well.
                    final Calendar sessionScheduleStartTimeWeek2 = (Calendar) sessionScheduleStartTime.clone();
                    final Calendar sessionScheduleEndTimeWeek2 = (Calendar) sessionScheduleEndTime.clone();
                    sessionScheduleStartTimeWeek2.add(Calendar.DATE, 7);
                    sessionScheduleEndTimeWeek2.add(Calendar.DATE, 7);
                    // Every day of the candidate schedule is compared against every day of every
                    // other schedule; the first overlap throws, naming both schedules.
                    for (final Integer weekDay : scheduleInfo.getDaysOfWeek()) {
                        final Calendar scheduleStartTime = SessionUtil.getScheduleDayStartTime(referenceCal,
                                scheduleInfo.getStartTime(), weekDay);
                        final Calendar scheduleEndTime = SessionUtil.getScheduleDayEndTime(scheduleStartTime,
                                scheduleInfo.getDuration());
                        if (doesScheduleTimeConflicts(scheduleStartTime, scheduleEndTime, sessionScheduleStartTime,
                                sessionScheduleEndTime)
                                || doesScheduleTimeConflicts(scheduleStartTime, scheduleEndTime,
                                        sessionScheduleStartTimeWeek2, sessionScheduleEndTimeWeek2)) {
                            throw new TransitionSessionException(ErrorEnum.E_SCHEDULE_CLASHES_WITH_SESSION_SCHEDULE
                                    .getCode(),
                                    MsgKey.APIHANDLER_SCHEDULE_CLASHES_WITH_EXITING_SCHEDULE.localize(
                                            scheduleInfo.getScheduleName(), sessionScheduleInfo.getScheduleName()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Two windows conflict when either endpoint of one lies within the other, or when they share a
     * start or an end. The equality tests make identical windows conflict regardless of how
     * isTimeInBetweenStartAndEndTime treats boundaries.
     */
    private static boolean doesScheduleTimeConflicts(final Calendar scheduleStartTime, final Calendar scheduleEndTime,
            final Calendar sessionScheduleStartTime, final Calendar sessionScheduleEndTime) {
        boolean scheduleConflicts = false;
        if (CommonUtil.isTimeInBetweenStartAndEndTime(scheduleStartTime, sessionScheduleStartTime,
                sessionScheduleEndTime)
                || CommonUtil.isTimeInBetweenStartAndEndTime(scheduleEndTime, sessionScheduleStartTime,
                        sessionScheduleEndTime)
                || CommonUtil.isTimeInBetweenStartAndEndTime(sessionScheduleStartTime, scheduleStartTime,
                        scheduleEndTime)
                || CommonUtil.isTimeInBetweenStartAndEndTime(sessionScheduleEndTime, scheduleStartTime, scheduleEndTime)
                || scheduleStartTime.equals(sessionScheduleStartTime) || scheduleEndTime.equals(sessionScheduleEndTime)) {
            scheduleConflicts = true;
        }
        return scheduleConflicts;
    }

    /**
     * Verifies whether platform ontap version supports the maximum value of
     * streams provided
     *
     * @param dpg7ModeOps
     * @param streamMaxCap
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static void verifyScheduleStreamMaxCap(final OnTapDpg7ModeOps dpg7ModeOps, final Long streamMaxCap)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // A null cap means no limit was requested and the 7-Mode system is not queried.
        if (streamMaxCap != null) {
            final ReplicationTransferInfo replicationTokenInfo = dpg7ModeOps
                    .fetchAvailableVolumeSnapMirrorSourceTokens();
            // The cap may not exceed the maximum transfer count the 7-Mode system reports, e.g. a
            // cap of 60 against a platform maximum of 50 fails.
            if (streamMaxCap > replicationTokenInfo.getReplicationMaximumTransfers()) {
                throw new TransitionSessionException(
                        ErrorEnum.E_STREAM_MAXIMUM_CAP_EXCEEDS_PLATFORM_SUPPORTED.getCode(),
                        MsgKey.APIHANDLER_SCHEDULE_STREAMS_EXCEED_PLATFORM_SUPPORTED.localize(streamMaxCap,
                                replicationTokenInfo.getReplicationMaximumTransfers()));
            }
        }
    }

    /**
     * Verifies whether schedute's duration is greater than the update interval
     *
     * @param scheduleInfo
     * @throws TransitionSessionException
     */
    public static void verifyScheduleUpdateFrequency(final TransitionSessionScheduleInfo scheduleInfo)
            throws TransitionSessionException {
        // Passes only when the duration is strictly longer than the update interval, comparing
        // hours first and then minutes. Examples: 2h00m against 1h30m passes on hours; 1h45m
        // against 1h30m passes on minutes; 1h30m against 1h30m or 1h against 2h falls through to
        // the error.
        if (scheduleInfo.getDuration().getHours() >= scheduleInfo.getUpdateFrequency().getHours()) {
            if (scheduleInfo.getDuration().getHours() != scheduleInfo.getUpdateFrequency().getHours()) {
                return;
            } else if (scheduleInfo.getDuration().getMinutes() > scheduleInfo.getUpdateFrequency().getMinutes()) {
                return;
            }
        }
        // Both times are formatted for the message only after the comparison fails.
        final String updateFrequencyTime = SessionUtil
                .getPrintableScheduleTime(scheduleInfo.getUpdateFrequency());
        final String durationTime = SessionUtil.getPrintableScheduleTime(scheduleInfo.getDuration());
        throw new TransitionSessionException(
                ErrorEnum.E_SCHEDULE_UPDATE_INTERVAL_EXCEEDS_DURATION.getCode(),
                MsgKey.APIHANDLER_SCHEDULE_UPDATE_INTERVAL_EXCEEDS_DURATION.localize(updateFrequencyTime,
                        durationTime));
    }
}
