package com.soltevo.transition.session.util;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.aggr.AggrSpaceAttributes;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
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
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.CommonVerificationUtils;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.LifInfo;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for verifying different conditions.
 *
 */
public final class VerificationUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(VerificationUtil.class);

    private static CredentialBank getCredentialBank() {
        return CredentialBankFactory.getCredentialBank();
    }

    private VerificationUtil() {
        super();
    }

    /**
     * Verify for duplicate session
     *
     * @param sessionName
     *            Name of the session to verify
     * @throws TransitionSessionException
     */
    public static void verifyDuplicateSesison(String sessionName) throws TransitionSessionException {
        if (TransitionSession.exists(sessionName)) {
            LOGGER.error(MsgKey.APIHANDLER_DUPLICATE_SESSION_NAME.localize(sessionName));
            throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY,
                    MsgKey.APIHANDLER_DUPLICATE_SESSION_NAME.localize(sessionName));
        }
    }

    /**
     * Verify session exists
     *
     * @param sessionName
     *            Name of the session to verify
     *
     * @throws TransitionSessionException
     *             if session doesn't exist
     */
    public static void verifySessionExists(String sessionName) throws TransitionSessionException {
        if (!TransitionSession.exists(sessionName)) {
            LOGGER.error(MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName));
            throw new TransitionSessionException(ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
                    MsgKey.SESSION_DOES_NOT_EXIST.localize(sessionName));
        }
    }

    /**
     * Checks if session status is not aborted and not cutover and not completed and not deleted
     *
     * @param session
     *            transition session
     * @throws TransitionSessionException
     */
    public static void errIfSessionIsAbortedCutoverCompletedDeleted(TransitionSession session) throws TransitionSessionException {
        // Checks run in this order, so the first matching state decides the error.
        errIfSessionIsAborted(session);
        errIfSessionIsCutover(session);
        errIfSessionIsCompleted(session);
        errIfSessionIsDeleted(session);
    }

    /**
     * Checks if session status is not aborted
     *
     * @param session
     *            transition session
     * @throws TransitionSessionException
     *             - thrown if session status is aborted
     */
    public static void errIfSessionIsAborted(TransitionSession session) throws TransitionSessionException {
        if (session.getStatus() == TransitionSessionStatus.ABORTED) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_STATUS_IS_ABORTED, MsgKey.SESSION_MUST_NOT_BE_IN_STATE
                    .localize(SessionUtil.getTransitionSessionStatusStr(session.getStatus())));
        }
    }

    /**
     * Checks if session status is not cutover
     *
     * @param session
     *            transition session
     * @throws TransitionSessionException
     *             - thrown if session status is cutover
     */
    public static void errIfSessionIsCutover(TransitionSession session) throws TransitionSessionException {
        if (session.getStatus() == TransitionSessionStatus.CUTOVER) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_STATUS_IS_CUTOVER, MsgKey.SESSION_MUST_NOT_BE_IN_STATE
                    .localize(SessionUtil.getTransitionSessionStatusStr(session.getStatus())));
        }
    }

    /**
     * Checks if session status is not completed
     *
     * @param session
     *            transition session
     * @throws TransitionSessionException
     *             - thrown if session status is completed
     */
    public static void errIfSessionIsCompleted(TransitionSession session) throws TransitionSessionException {
        if (session.getStatus() == TransitionSessionStatus.COMPLETED) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_STATUS_IS_COMPLETED, MsgKey.SESSION_MUST_NOT_BE_IN_STATE
                    .localize(SessionUtil.getTransitionSessionStatusStr(session.getStatus())));
        }
    }

    /**
     * Checks if session status is not deleted
     *
     * @param session
     *            transition session
     * @throws TransitionSessionException
     *             - thrown if session status is deleted
     */
    public static void errIfSessionIsDeleted(TransitionSession session) throws TransitionSessionException {
        if (session.getStatus() == TransitionSessionStatus.DELETED) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_STATUS_IS_DELETED, MsgKey.SESSION_MUST_NOT_BE_IN_STATE
                    .localize(SessionUtil.getTransitionSessionStatusStr(session.getStatus())));
        }
    }

    /**
     * Verify session is primary
     *
     * @param session
     * @throws TransitionSessionException
     */
    public static void verifyPrimarySessionType(TransitionSession session) throws TransitionSessionException {
        if (session.getType() != TransitionSessionType.PRIMARY) {
            throw new TransitionSessionException(ErrorEnum.E_NOT_A_PRIMARY_SESSION.getCode(),
                    MsgKey.SESSION_TYPE_MISMATCH_ERROR.localize(SessionUtil.SESSION_TYPE_MAP.getKey(TransitionSessionType.PRIMARY)));
        }
    }

    /**
     * Verify session is secondary
     *
     * @param session
     * @throws TransitionSessionException
     */
    public static void verifySecondarySessionType(TransitionSession session) throws TransitionSessionException {
        if (session.getType() != TransitionSessionType.SECONDARY) {
            throw new TransitionSessionException(ErrorEnum.E_NOT_A_SECONDARY_SESSION.getCode(), MsgKey.SESSION_TYPE_MISMATCH_ERROR
                    .localize(SessionUtil.SESSION_TYPE_MAP.getKey(TransitionSessionType.SECONDARY)));
        }
    }

    /**
     * Verify session is standalone
     *
     * @param session
     * @throws TransitionSessionException
     */
    public static void verifyStandaloneSessionType(TransitionSession session) throws TransitionSessionException {
        if (session.getType() != TransitionSessionType.STANDALONE) {
            throw new TransitionSessionException(ErrorEnum.E_NOT_A_STANDALONE_SESSION.getCode(), MsgKey.SESSION_TYPE_MISMATCH_ERROR
                    .localize(SessionUtil.SESSION_TYPE_MAP.getKey(TransitionSessionType.STANDALONE)));
        }
    }

    /**
     * Verify content of 7-Mode System Information
     *
     * @param runner7Mode
     * @param info7Mode
     * @param hostType
     * @param sessionType
     * @throws TransitionException
     */
    public static void verify7ModeStorageSystemInfo(
            ZapiRunner7Mode runner7Mode,
            StorageSystemInfo7Mode info7Mode,
            String sessionType,
            SevenModeHostType hostType) throws TransitionException {
        verifyHost(info7Mode.getStorageSystemName());
        verifyIs7ModeHost(runner7Mode, info7Mode.getStorageSystemName());
        // The data copy permission is checked only when the host is used for both management and
        // data copy.
        if (hostType == SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST) {
            OnTapScon7ModeOps scon7ModeOps = new OnTapScon7ModeOps(runner7Mode);
            CommonVerificationUtils.verifyIfDataCopyAllowedWithHost(scon7ModeOps,
                    info7Mode.getStorageSystemName(),
                    SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST);
        }
        verify7ModeVfiler(runner7Mode, info7Mode.getVfilerName(), sessionType);
    }

    /**
     * Verify if given host is 7-Mode host
     *
     * @param runner7Mode
     * @param hostName
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyIs7ModeHost(ZapiRunner7Mode runner7Mode, String hostName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        // A clustered system is rejected before the host IP is checked.
        if (runner7Mode.getStorageSystemVersion().isClustured()) {
            LOGGER.error("The details does not represent a 7-Mode storage system.");
            throw new TransitionSessionException(ErrorEnum.E_NOT_7_MODE_STORAGE_SYSTEM.getCode(),
                    MsgKey.NOT_7MODE_STORAGE_SYSTEM.localize(hostName));
        }

        OnTapGeneric7ModeOps onTapGeneric7ModeOps = new OnTapGeneric7ModeOps(runner7Mode);
        // The given name must be an address of the physical filer itself.
        if (!onTapGeneric7ModeOps.isPfilerIpAddress(hostName)) {
            throw new TransitionSessionException(ErrorEnum.E_IP_IS_NOT_PFILER_IP_ADDRESS,
                    MsgKey.IP_IS_NOT_FILERIP.localize(hostName));
        }
    }

    /**
     * Verify host name
     *
     * @param hostName
     * @throws CredentialBankException
     */
    public static void verifyHost(String hostName) throws CredentialBankException {
        getCredentialBank().validateHost(hostName);
    }

    /**
     * Verify vFiler on 7-Mode storage system is valid or not
     *
     * @param runner7Mode
     * @param vFilerName
     * @param sessionType
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public static void verify7ModeVfiler(ZapiRunner7Mode runner7Mode, String vFilerName, String sessionType)
            throws ZapiExecutionException, CredentialBankException, TransitionSessionException {
        try {
            // vfiler0 is exempt from the vFiler status check.
            if (!"vfiler0".equals(vFilerName)) {
                OnTapGeneric7ModeOps ontap7ModeOps = new OnTapGeneric7ModeOps(runner7Mode);

                StringBuffer message = new StringBuffer();
                boolean isValidStatus = ValidationUtils.validateVfilerStatus(ontap7ModeOps, vFilerName, sessionType, message,
                        null);
                if (!isValidStatus) {
                    throw new TransitionSessionException(ErrorEnum.E_7_MODE_VFILER_STATE_INVALID.getCode(), message.toString());
                }
            }
        } catch (ZapiExecutionException e) {
            // A missing vFiler becomes a session error; any other ZAPI failure is rethrown.
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EVFILERNOTFOUND.getCode()) {
                throw new TransitionSessionException(ErrorEnum.E_VFILER_NAME_DOES_NOT_EXIT.getCode(),
                        MsgKey.APIHANDLER_VFILER_DOES_NOT_EXIST.localize(vFilerName), e);
            }
            throw e;
        }
    }

    /**
     * Verify if given IP address is reachable or not
     *
     * @param ipAddress
     * @param errorCode
     * @throws TransitionSessionException
     */
    public static void verifyReachability(String ipAddress, ErrorEnum errorCode) throws TransitionSessionException {
        try {
            // An unreachable host and an I/O failure while checking give different error codes.
            if (!CommonUtil.isFqdnReachable(ipAddress)) {
                throw new TransitionSessionException(errorCode, MsgKey.IP_IS_NOT_REACHABLE.localize(ipAddress, VersionProperties.getProductName()));
            }
        } catch (IOException e) {
            throw new TransitionSessionException(ErrorEnum.E_NETWORK_ERROR, MsgKey.NETWORK_ERROR.localize(ipAddress, e.getMessage()), e);
        }
    }

    /**
     * Verify content of cluster mode System Information
     *
     * @param cmOps
     * @param infoClusterMode
     * @throws TransitionException
     */
    public static void verifyClusterModeStorageSystemInfo(OnTapGenericCModeOps cmOps, ClusterModeStorageSystemInfo infoClusterMode)
            throws TransitionException {
        verifyClusterModeStorageSystemInfo(null, cmOps, infoClusterMode);
    }

    /**
     *
     * @param session
     *            - If not null, the vserver language is also verified against the session volumes.
     * @param cmOps
     * @param infoClusterMode
     * @throws TransitionException
     */
    public static void verifyClusterModeStorageSystemInfo(TransitionSession session, OnTapGenericCModeOps cmOps,
            ClusterModeStorageSystemInfo infoClusterMode)
            throws TransitionException {
        verifyClusterModeStorageSystemInfo(
                session,
                cmOps,
                infoClusterMode.getHostName(),
                infoClusterMode.getVserverInfo().getName(),
                infoClusterMode.getVserverInfo().getRootVolumeAggregate());
    }

    /**
     * Verify content of cluster mode System Information
     *
     * @param session
     *            - If not null, the vserver language is also verified against the session volumes.
     * @param cmOps
     * @param clusterHost
     * @param vsererName
     * @param rootVolumeAggregate
     * @throws TransitionException
     */
    public static void verifyClusterModeStorageSystemInfo(TransitionSession session, OnTapGenericCModeOps cmOps,
            String clusterHost,
            String vsererName, String rootVolumeAggregate) throws TransitionException {
        verifyHost(clusterHost);
        verifyIsClusterModeHost(cmOps, clusterHost);
        // Runs before the eligibility check, so naming errors are reported first.
        verifyVserverInformation(cmOps, vsererName, rootVolumeAggregate);
        CommonVerificationUtils.verifyVserverEligibleForTransition(cmOps, vsererName);
        // A blank root volume aggregate means an existing vserver, the only case whose language
        // can be checked against session volumes.
        if (session != null && StringUtils.isBlank(rootVolumeAggregate)) {
            // No root volume aggregate means an existing vserver, so its language must match the session volumes
            verifyVserverLanguageCompatibility(cmOps, session, clusterHost, vsererName);
        }
    }

    /**
     * Verify cluster mode host along with vserver details
     *
     * @param cmOps
     * @param hostName
     * @param vserverName
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyClusterModeHostVserver(OnTapGenericCModeOps cmOps, String hostName, String vserverName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        verifyHost(hostName);
        verifyIsClusterModeHost(cmOps, hostName);
        verifyVserverName(cmOps, vserverName);
    }

    /**
     * Verify if cluster is actual clustered ONTAP storage system and also supported
     *
     * @param genericCModeOps
     * @param hostName
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyIsClusterModeHost(OnTapGenericCModeOps genericCModeOps, String hostName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (!genericCModeOps.isClusteredDataOntap()) {
            // host name does not belong to clustered Data ONTAP, throw exception
            throw new TransitionSessionException(ErrorEnum.E_NOT_CLUSTER_MODE_STORAGE_SYSTEM,
                    MsgKey.NOT_CMODE_STORAGE_SYSTEM.localize(hostName));
        } else if (!genericCModeOps.isSupportedClusteredDataOntap()) {
            // host name is not belong to supported C-Mode version, throw exception
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_VERSION_NOT_SUPPORTED,
                    MsgKey.NOT_SUPPORTED_CMODE_STORAGE_SYSTEM
                            .localize(genericCModeOps.getStorageSystemVersion().getVersion()));
        }
    }

    /**
     * Verify if vserver and aggregate provided are correct or not.
     *
     * @param cmOps
     * @param vserverInformation
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyVserverInformation(OnTapGenericCModeOps cmOps, VserverInformation vserverInformation)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (vserverInformation == null) {
            return;
        }
        verifyVserverInformation(cmOps, vserverInformation.getName(), vserverInformation.getRootVolumeAggregate());
    }

    /**
     * Verify if vserver and aggregate provided are correct or not.
     *
     * @param cmOps
     * @param vserverName
     * @param rootVolumeAggregate
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyVserverInformation(OnTapGenericCModeOps cmOps, String vserverName, String rootVolumeAggregate)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        // Nothing to check when neither name is given.
        if (StringUtils.isBlank(vserverName) && StringUtils.isBlank(rootVolumeAggregate)) {
            return;
        }

        boolean aggrValueIsProvided = !StringUtils.isBlank(rootVolumeAggregate);

        // An existing vserver must not get an aggregate; a new one must have a valid one for its
        // root volume.
        if (doesVserverExists(cmOps, vserverName)) {
            if (aggrValueIsProvided) {
                throw new TransitionSessionException(ErrorEnum.E_AGGR_NAME_PROVIDED_FOR_EXISTING_VSERVER,
                        MsgKey.APIHANDLER_AGGR_NAME_PROVIDED_FOR_EXISTING_VSERVER.localize());
            }

        } else {
            if (!aggrValueIsProvided) {
                throw new TransitionSessionException(ErrorEnum.E_AGGR_NAME_MUST_BE_PROVIDED,
                        MsgKey.APIHANDLER_AGGR_NAME_MUST_BE_PROVIDED.localize());
            } else {
                verifyAggregate(cmOps.getZapiRunner(), rootVolumeAggregate);
            }
        }
    }

    /**
     * Verify if given vserver name is correct or not.
     *
     * @param cmOps
     * @param vserverName
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyVserverName(OnTapGenericCModeOps cmOps, String vserverName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        if (!doesVserverExists(cmOps, vserverName)) {
            throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_DOES_NOT_EXIST,
                    MsgKey.APIHANDLER_VSERVER_DOES_NOT_EXISTS.localize(vserverName, cmOps.getZapiRunner().getHostName()));
        }
    }

    /**
     * @param cmOps
     * @param vserverName
     * @return Tells if the given vserver exists or not.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static boolean doesVserverExists(OnTapGenericCModeOps cmOps, String vserverName)
            throws CredentialBankException, ZapiExecutionException {

        // Fetch the information from recently added cluster mode system
        VserverInfo vserverInfo = cmOps.fetchVserverInfo(vserverName);
        // A null result means the vserver was not found.
        if (vserverInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Verify if provided vserver name is unique within the session
     *
     * @throws TransitionSessionException
     *             if the vserver name is not unique
     */
    public static void isVserverNameUnique(String vserverName, String hostName, TransitionSession session)
            throws TransitionSessionException {
        Set<String> vserverNames = new HashSet<>();
        // Requires both cluster info and a session vserver name, otherwise the cluster info error
        // is raised.
        if (session.getClusterInfo() != null && session.getVserverName() != null) {
            // Add the session vserver name
            vserverNames.add(session.getVserverName());

            // Iterate existing clusters
            for (Map.Entry<String, ClusterInfo> entry : session.getCModeSecondaryStorageInfoMap().entrySet()) {
                // Add to set
                if (!vserverNames.contains(entry.getValue().getVserverInfo().getVserverName())) {
                    vserverNames.add(entry.getValue().getVserverInfo().getVserverName());
                } else {
                    throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_ALREADY_AVAILABLE,
                            MsgKey.VSERVER_ALREADY_AVAILABLE.localize(entry.getValue().getVserverInfo().getVserverName(),
                                    entry.getValue().getHostName()));
                }
            }

            // Check whether the given vserverName is unique
            if (vserverNames.contains(vserverName)) {
                throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_ALREADY_AVAILABLE,
                        MsgKey.VSERVER_ALREADY_AVAILABLE.localize(vserverName, hostName));
            }
        } else {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_DOES_NOT_EXIST,
                    MsgKey.APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO.localize());
        }
    }

    /**
     * Verify if provided aggregate name is correct or not
     *
     * @param zapiRunnerCMode
     * @param aggregate
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyAggregate(ZapiRunnerCMode zapiRunnerCMode, String aggregate)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        // A blank aggregate is accepted without a cluster call.
        if (StringUtils.isBlank(aggregate)) {
            // Null destination aggregates are a valid value
            return;
        }

        // Queries by exact aggregate name and asks only for name and available size; the empty
        // string and BigInteger.ONE just mark these attributes as wanted.
        AggrGetIterResponse aggrGetIterResponse = zapiRunnerCMode.executeZapi(new AggrGetIterRequest()
                .withDesiredAttributes(new AggrAttributes().withAggregateName("")
                        .withAggrSpaceAttributes(new AggrSpaceAttributes().withSizeAvailable(BigInteger.ONE)))
                .withQuery(new AggrAttributes().withAggregateName(aggregate)));

        // Valid if one record is returned with the attribute sizeAvailable is available
        if (aggrGetIterResponse.getNumRecords().intValue() != 1
                || aggrGetIterResponse.getAttributesList().get(0).getAggrSpaceAttributes() == null) {
            throw new TransitionSessionException(ErrorEnum.E_AGGR_DOES_NOT_EXIST,
                    MsgKey.APIHANDLER_AGGR_DOES_NOT_EXIST.localize(aggregate));
        }
    }

    /**
     * Fetches the cluster cron schedules from cluster mode system information, verifies the given
     * schedule name against the cluster cron schedule from cluster mode system information.
     *
     * @param runnerCMode
     * @param scheduleName
     * @param clusterModeStorageSystemInfo
     * @param session
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyScheduleName(ZapiRunnerCMode runnerCMode,
            String scheduleName,
            ClusterModeStorageSystemInfo clusterModeStorageSystemInfo,
            String session) throws CredentialBankException, ZapiExecutionException, TransitionSessionException {

        // Schedules can be read only after cluster information is added to the session.
        if (clusterModeStorageSystemInfo == null) {
            LOGGER.debug("Cluster mode informaiton is not added to the session, can not verify schedule");
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_NOT_AVAILABLE,
                    MsgKey.APIHANDLER_CAN_NOT_VERIFY_SCHEDULE_INFO.localize(session));
        } else {
            OnTapGenericCModeOps outboundOps = new OnTapGenericCModeOps(runnerCMode);
            // Fetch the information from recently added cluster mode system
            if (!outboundOps.fetchClusterCronSchedulesInfoMap().containsKey(scheduleName)) {
                throw new TransitionSessionException(ErrorEnum.E_SCHEDULE_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_CRON_SCHEDULE_DOES_NOT_EXIST.localize(scheduleName, runnerCMode.getHostName()));
            }
        }
    }

    /**
     * Verify whether the 7-Mode volume exists in the provided vFiler.
     *
     * @param runner7Mode
     * @param volumeName
     *            - 7-Mode volumeName
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verify7ModeVolumeName(ZapiRunner7Mode runner7Mode,
            String volumeName) throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        try {
            VolumeListInfoResponse volumeListInfo = runner7Mode
                    .executeVfilerizedZapi(new VolumeListInfoRequest().withVolume(volumeName));
            // A null response, null list or empty list all mean the volume was not found.
            if (volumeListInfo == null || volumeListInfo.getVolumes() == null || volumeListInfo.getVolumes().isEmpty()) {
                LOGGER.error("Could not read information for 7-Mode volume " + volumeName);
                throw new TransitionSessionException(ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER.localize(
                                volumeName,
                                runner7Mode.getVfiler(),
                                runner7Mode.getHostname()));
            }

            // The request names a single volume, so the first entry is taken as that volume.
            VolumeInfo volumeInfo = volumeListInfo.getVolumes().get(0);
            // Ownership matters only for vfiler0 on a MultiStore-licensed system, where volumes of
            // other vFilers are also listed.
            if ("vfiler0".equals(runner7Mode.getVfiler())) {
                OnTapGeneric7ModeOps outbound7ModeOps = new OnTapGeneric7ModeOps(runner7Mode);
                if (outbound7ModeOps.isMultistoreLicensed()) {
                    if (!volumeInfo.getOwningVfiler().equals(runner7Mode.getVfiler())) {
                        LOGGER.info("Volume " + volumeName + " is not owned by vFiler " + runner7Mode.getVfiler());
                        throw new TransitionSessionException(ErrorEnum.E_VOLUME_DOES_NOT_BELONG_TO_VFILER.getCode(),
                                MsgKey.VOLUME_DOES_NOT_BELONG_TO_VFILER.localize(volumeName, runner7Mode.getVfiler()));
                    }
                    LOGGER.info("Volume " + volumeName + " is owned by vFiler " + runner7Mode.getVfiler());
                }
            }

            // Checks run in order: traditional volume, then not online, then a non-blank remote
            // location; the first failure is the one reported.
            if (volumeInfo.getType().equals("trad")) {
                LOGGER.error(MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_TRAD_VOLUME.localize(volumeName));
                throw new TransitionSessionException(ErrorEnum.E_7_MODE_VOLUME_IS_TRAD_VOLUME.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_TRAD_VOLUME.localize(volumeName));
            } else if (!volumeInfo.getState().equals("online")) {
                LOGGER.error(MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_NOT_ONLINE.localize(volumeName));
                throw new TransitionSessionException(ErrorEnum.E_7_MODE_VOLUME_IS_NOT_ONLINE.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_NOT_ONLINE.localize(volumeName, "online"));
            } else if (!StringUtils.isBlank(volumeInfo.getRemoteLocation())) {
                LOGGER.error(MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_FLEXCACHE_VOLUME.localize(volumeName));
                throw new TransitionSessionException(ErrorEnum.E_7_MODE_VOLUME_IS_FLEXCACHE_VOLUME.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_IS_FLEXCACHE_VOLUME.localize(volumeName));
            }
        } catch (ZapiExecutionException e) {
            // Only the volume-not-found code is turned into a session error; other ZAPI errors
            // propagate unchanged.
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EVOLUMEDOESNOTEXIST.getCode()) {
                LOGGER.error("exception:", e);
                throw new TransitionSessionException(ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER.localize(
                                volumeName,
                                runner7Mode.getVfiler(),
                                runner7Mode.getHostname()),
                        e);
            } else {
                throw e;
            }
        }
    }

    public static void veerifyCModeInfoAddedToSession(TransitionSession session)
            throws TransitionSessionException {
        if (session.getClusterInfo() == null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_NOT_AVAILABLE,
                    MsgKey.APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO.localize(session.getSessionName()));
        }
    }

    /**
     * Verifies the cluster mode volume name
     *
     * @param session
     * @param sevenModeVol
     * @param cmodeVol
     * @param aggrName
     * @param forModify
     *            - if true, allow same volume
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verifyClusterModeVolumeName(
            TransitionSession session,
            String sevenModeVol, String cmodeVol, String aggrName,
            boolean forModify)
                    throws CredentialBankException, ZapiExecutionException, TransitionSessionException {

        // Cluster information is required only when a target volume name is given.
        if (!StringUtils.isBlank(cmodeVol)) {
            // Check if cluster mode information is added to the session
            // This is not a session validation, but validation for the input cluster mode volume
            veerifyCModeInfoAddedToSession(session);
        }

        // Duplicate checking is skipped only when modifying a pair whose target volume stays the
        // same, so a pair is not reported as a duplicate of itself.
        boolean needToCheckCModeVolumeOnSession = needToCheckCModeVolumeOnSession(forModify, session, sevenModeVol, cmodeVol);
        if (needToCheckCModeVolumeOnSession) {
            // Check if duplicate target volumes are added
            if (session.hasCModeVolume(cmodeVol)) {
                throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY,
                        MsgKey.APIHANDLER_SESSION_DUPLICATE_TARGET_VOL.localize(cmodeVol, session.getSessionName()));
            }
        }

        // If the cluster only exists
        ClusterInfo clusterInfo = session.getClusterInfo();
        if (clusterInfo != null) {
            // For a new vserver no volumes exist yet, so a target volume or aggregate must come
            // with a valid aggregate name.
            if (session.isNewVserver()) {
                if (!StringUtils.isBlank(cmodeVol) || !StringUtils.isBlank(aggrName)) {
                    if (!ValidationUtils.validateAggrName(aggrName)) {
                        throw new TransitionSessionException(ErrorEnum.E_INVALID_AGGR_NAME,
                                MsgKey.APIHANDLER_AGGR_MUST_BE_PROVIDED_WITH_VOL.localize());
                    }
                }
                // Runs even when both the volume and aggregate are blank; verifyAggregate then
                // returns at once.
                verifyAggregate(session.getZapiRunners().getZapiRunnerCMode(), aggrName);
            } else {
                if (!StringUtils.isBlank(cmodeVol)) {
                    OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(session.getZapiRunners().getZapiRunnerCMode());
                    VolumeAttributes volAttrsCMode = waflCModeOps.fetchVserverVolAttrs(cmodeVol);

                    // If the volume does not exist
                    if (volAttrsCMode == null) {
                        // A target volume that does not exist yet will be created, so an aggregate
                        // is mandatory.
                        if (!ValidationUtils.validateAggrName(aggrName)) {
                            throw new TransitionSessionException(ErrorEnum.E_INVALID_AGGR_NAME,
                                    MsgKey.APIHANDLER_AGGR_MUST_BE_PROVIDED_WITH_VOL.localize());
                        }
                        verifyAggregate(session.getZapiRunners().getZapiRunnerCMode(), aggrName);
                    } else {
                        // Volume exists, verify vol type to be dp
                        if (!StringUtils.isBlank(aggrName)) {
                            throw new TransitionSessionException(ErrorEnum.E_EXISTING_AGGR_MUST_NOT_BE_PROVIDED_FOR_EXISTING_VOL,
                                    MsgKey.APIHANDLER_AGGR_MUST_NOT_BE_PROVIDED_WITH_EXISTING_VOL.localize());
                        }

                        // An existing target must be a data protection volume and online to
                        // receive the copy.
                        if (!"dp".equalsIgnoreCase(volAttrsCMode.getVolumeIdAttributes().getType())) {
                            throw new TransitionSessionException(ErrorEnum.E_C_MODE_VOLUME_IS_NOT_DP_VOLUME.getCode(),
                                    MsgKey.APIHANDLER_CMODE_VOLUME_NOT_DP_VOLUME.localize(cmodeVol));
                        }

                        // Verify the vol status to be online
                        if (!"online".equalsIgnoreCase(volAttrsCMode.getVolumeStateAttributes().getState())) {
                            throw new TransitionSessionException(ErrorEnum.E_C_MODE_VOLUME_IS_NOT_ONLINE.getCode(),
                                    MsgKey.APIHANDLER_CMODE_VOLUME_NOT_ONLINE_VOLUME.localize(
                                            cmodeVol,
                                            volAttrsCMode.getVolumeStateAttributes().getState()));
                        }
                    }
                }
            }
        }
    }

    private static boolean needToCheckCModeVolumeOnSession(boolean forModify, TransitionSession session, String sevenModeVol,
            String cmodeVol)
            throws TransitionSessionException {
        boolean needToCheckCModeVolumeOnSession = false;
        // forModify is true
        if (forModify) {
            // Looks up the current pair by its 7-Mode source volume name.
            CmodeVolumeInfo currentVolumeInfo = session.getVolumeMap().get(sevenModeVol);
            // Missing entry or missing target name falls back to a full duplicate check.
            if (currentVolumeInfo == null) {
                // Not having an entry is again invalid BUG
                needToCheckCModeVolumeOnSession = true;
            } else {
                if (currentVolumeInfo.getVolumeName() == null) {
                    // Not having an entry is again invalid BUG
                    needToCheckCModeVolumeOnSession = true;
                } else if (!currentVolumeInfo.getVolumeName().equals(cmodeVol)) {
                    // Check for duplicates
                    needToCheckCModeVolumeOnSession = true; // Verify for duplicates
                }
            }
        } else {
            needToCheckCModeVolumeOnSession = true;
        }
        return needToCheckCModeVolumeOnSession;
    }

    /**
     *
     * @param cmOps
     * @param session
     *            - session is used rather than separate parameters for vserver, as vserver value
     *            can be retrieved from session directly as its already added.
     * @param vol7Mode
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static void verify7ModeVolumeLanguageCompatibility(OnTapGenericCModeOps cmOps, TransitionSession session,
            String vol7Mode)
                    throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        String allowedLanguage;
        String lang;

        Map<String, CmodeVolumeInfo> volPairMap = session.getVolumeMap();
        // With no volume pairs yet, the vserver language is the reference, but only when cluster
        // information is added and the vserver is pre-existing or created; otherwise any language
        // passes.
        if (MapUtils.isEmpty(volPairMap)) {
            // we don't have source volume with allowed language
            ClusterInfo clusterInfo = session.getClusterInfo();

            if (SessionUtil.isCModeInfoAdded(clusterInfo) && SessionUtil.isPreExisingOrCreatedVserver(clusterInfo.getVserverInfo())) {
                String vserver = session.getVserverName();
                String hostName = session.getClusterInfo().getHostName();

                allowedLanguage = getVServerLanguage(cmOps, hostName, vserver);
                lang = get7ModeVolumeLanguage(session, vol7Mode);

                if (!CommonUtil.checkLangCompatibility(allowedLanguage, lang)) {
                    throw new TransitionSessionException(ErrorEnum.E_7_MODE_VOLUME_LANGUAGE_MISMATCH.getCode(),
                            MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_LANGUAGE_MISMATCH_VSERVER.localize(
                                    vol7Mode,
                                    lang,
                                    allowedLanguage,
                                    vserver));
                }
            }

        } else {
            // With existing pairs, the new source volume must match the language of the volumes
            // already in the session.
            allowedLanguage = getSession7ModeVolumeLanguage(session);
            lang = get7ModeVolumeLanguage(session, vol7Mode);

            if (!CommonUtil.checkLangCompatibility(allowedLanguage, lang)) {
                throw new TransitionSessionException(ErrorEnum.E_7_MODE_VOLUME_LANGUAGE_MISMATCH.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_LANGUAGE_MISMATCH_SESSION_VOLUMES.localize(
                                vol7Mode,
                                lang,
                                allowedLanguage));
            }
        }
    }

    // Verify Lif related details
    public static void verifyLifDetails(
            String ipv4Address, String netmask, String defaultGateway,
            String homeNode, String homePort,
            TransitionSession session,
            boolean forAdd)
                    throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

        veerifyCModeInfoAddedToSession(session);

        // Only the four optional LIF attributes are checked; the IP address itself is not part of
        // this all-or-none rule.
        boolean noneOfTheValuesProvided = StringUtils.isBlank(netmask) && StringUtils.isBlank(defaultGateway)
                && StringUtils.isBlank(homeNode) && StringUtils.isBlank(homePort);
        boolean allOfTheValuesProvided = !StringUtils.isBlank(netmask) && !StringUtils.isBlank(defaultGateway)
                && !StringUtils.isBlank(homeNode) && !StringUtils.isBlank(homePort);

        // "Neither of the values provided" and "All of the values provided" are valid
        // Providing only some of them leaves the LIF information incomplete
        boolean fewOfTheValuesProvided = !noneOfTheValuesProvided && !allOfTheValuesProvided;

        OnTapSconCModeOps sconCModeOps = new OnTapSconCModeOps(session.getZapiRunners().getZapiRunnerCMode());

        if (forAdd) {
            verifyLifAddDetails(ipv4Address, netmask, defaultGateway,
                    homeNode, homePort, session, sconCModeOps, noneOfTheValuesProvided, allOfTheValuesProvided,
                    fewOfTheValuesProvided);
        } else {
            verifyLifModifyDetails(ipv4Address, netmask, defaultGateway, homeNode, homePort, session,
                    sconCModeOps,
                    noneOfTheValuesProvided, allOfTheValuesProvided, fewOfTheValuesProvided);
        }
    }

    private static void verifyLifAddDetails(String ipv4Address, String netmask, String defaultGateway, String homeNode,
            String homePort,
            TransitionSession session, OnTapSconCModeOps sconCModeOps, boolean noneOfTheValuesProvided,
            boolean allOfTheValuesProvided, boolean fewOfTheValuesProvided)
                    throws CredentialBankException, TransitionSessionException, ZapiExecutionException {
        // Add LIF
        verifyLifNotAddedToSession(session, ipv4Address);

        // Fetch the IP address existence on cluster
        boolean ipExistsOnCluster = false;
        boolean ipExistsOnSesionVserver = false;
        String otherVserver = null;
        NetInterfaceInfo ipAddressInfo = sconCModeOps.fetchLifInfoForIpAddress(ipv4Address);
        if (ipAddressInfo != null) {
            ipExistsOnCluster = true;
            otherVserver = ipAddressInfo.getVserver();
            // Compares against the session vserver name; a null session vserver name would fail
            // here.
            ipExistsOnSesionVserver = session.getVserverName().equals(otherVserver);
        }

        // Validation logic
        if (ipExistsOnCluster) {
            // An IP already on the cluster can never belong to a new vserver, so it is owned by
            // some other vserver.
            if (session.isNewVserver()) {
                // The provided vserver is a new Vserver
                throw new TransitionSessionException(ErrorEnum.E_LIF_OWNED_BY_OTHER_VSERVER,
                        MsgKey.LIF_OWNED_BY_OTHER_VSERVER.localize(ipv4Address, otherVserver));
            } else {
                if (!ipExistsOnSesionVserver) {
                    // IP Address is not owned by the given session Vserver
                    throw new TransitionSessionException(ErrorEnum.E_LIF_OWNED_BY_OTHER_VSERVER,
                            MsgKey.LIF_OWNED_BY_OTHER_VSERVER.localize(ipv4Address, otherVserver));
                } else {
                    // The provided IP address is existing LIF
                    if (allOfTheValuesProvided || fewOfTheValuesProvided) {
                        // Few or all of the values are supplied
                        throw new TransitionSessionException(ErrorEnum.E_LIF_ATTRIBUTES_PROVIDED,
                                MsgKey.LIF_EXISTING_IP_ADDR_NOT_NEEDED_VALUES.localize(ipv4Address));
                    }
                }
            }
        } else {
            // IP Address does not exist on cluster side
            // unless it belongs to the source vFiler, verify that the ping to ip address is not successful
            OnTapScon7ModeOps scon7ModeOps = new OnTapScon7ModeOps(session.getZapiRunners().getZapiRunner7Mode());
            // An unknown IP is rejected only if it is not already configured on the source vFiler
            // and it answers a ping from the cluster; an IP on the vFiler is expected to respond
            // and is allowed.
            if (!scon7ModeOps.isThisIpPresentInVfiler(ipv4Address) && sconCModeOps.isIPAddressPingable(ipv4Address)) {
                throw new TransitionSessionException(ErrorEnum.E_IP_PINGABLE_FROM_CLUSTER,
                        MsgKey.LIF_IP_PINGABLE_FROM_CLUSTER.localize(ipv4Address));
            }

            // A brand new LIF must come with netmask, gateway, home node and home port; partial
            // input is rejected here.
            if (!allOfTheValuesProvided) { // Few of the values are not supplied
                throw new TransitionSessionException(ErrorEnum.E_LIF_ATTRIBUTES_NOT_PROVIDED,
                        MsgKey.LIF_NEW_IP_ADDR_NEEDED_VALUES.localize(ipv4Address));
            }

            // validations for ip address, netmask, gateway, home node, home port
            ValidationUtil.sessionValidateIPv4Address(ipv4Address);
            ValidationUtil.sessionValidateNetmask(netmask);
            ValidationUtil.checkIpWithNetmask(ipv4Address, netmask);
            ValidationUtil.sessionValidateDefaultGateway(defaultGateway);
            ValidationUtil.checkIpWithNetmask(defaultGateway, netmask);
            ValidationUtil.sessionSubnetOfIpAndGateway(ipv4Address, defaultGateway, netmask);
            verifyNodeName(session.getZapiRunners().getZapiRunnerCMode(), homeNode);
            verifyPortName(sconCModeOps, homePort, homeNode);

            verifyLifCreationPossibility(sconCModeOps, ipv4Address, session.getCModeLifList(), homeNode, "add");
        }
    }

    private static void verifyLifCreationPossibility(OnTapSconCModeOps sconCModeOps,
            String ipv4Address, Map<String, LifInfo> lifMap,
            String homeNode, String operation) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        // check if the LIF can create on particular
        // home node
        int createableLifcount = sconCModeOps.getNumberOfCreatableDataLifsOnNode(homeNode);

        List<String> lifsOnNode = new ArrayList<>();
        // Only LIFs flagged new and not yet created count against the node; pre-existing or
        // already created LIFs are already reflected in the cluster's creatable count.
        for (String ipAddress : lifMap.keySet()) {
            LifInfo lifInfo = lifMap.get(ipAddress);
            if (lifInfo.isNewLif() && !lifInfo.isCreated() && StringUtils.equals(lifInfo.getHomeNode(), homeNode)) {
                lifsOnNode.add(ipAddress);
            }
        }
        // Count of LIFs planned for this node but not yet created, plus the one being checked.
        // Example: two pending LIFs on the node gives 3, which fails if the node can take only 2
        // more.
        int newLifsTobeCreated = lifsOnNode.size() + 1;
        // A node that can take no more data LIFs is rejected before the count comparison, with its
        // own message, whether or not other LIFs are pending.
        if (createableLifcount == 0) {
            throw new TransitionSessionException(ErrorEnum.E_INVALID_CLUSTER_MODE_LIF_NAME,
                    MsgKey.LIF_HOME_NODE_LIF_LIMIT_REACHED.localize(homeNode));
        } else if (newLifsTobeCreated > createableLifcount) {
            // Any operation string other than "add" or "modify" passes silently even when the
            // limit is exceeded, so callers must pass one of these two exact values.
            if (StringUtils.equals("add", operation)) {
                throw new TransitionSessionException(ErrorEnum.E_INVALID_CLUSTER_MODE_LIF_NAME,
                        MsgKey.LIF_HOME_NODE_LIF_ADD_FAILED.localize(ipv4Address, newLifsTobeCreated - 1, homeNode,
                                homeNode, createableLifcount));
            } else if (StringUtils.equals("modify", operation)) {
                throw new TransitionSessionException(ErrorEnum.E_INVALID_CLUSTER_MODE_LIF_NAME,
                        MsgKey.LIF_HOME_NODE_LIF_MODIFY_FAILED.localize(ipv4Address, newLifsTobeCreated - 1,
                                homeNode, homeNode, createableLifcount));
            }
        }
    }

    private static void verifyLifModifyDetails(String ipv4Address, String netmask, String defaultGateway, String homeNode,
            String homePort,
            TransitionSession session, OnTapSconCModeOps sconCModeOps, boolean noneOfTheValuesProvided,
            boolean allOfTheValuesProvided, boolean fewOfTheValuesProvided)
                    throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // IP can be either a creatable ip that has not been
        // created or a preExisting that has not been added
        // to session

        Map<String, LifInfo> lifInfoMap = session.getCModeLifList();
        verifyLifAddedToSession(lifInfoMap, ipv4Address);

        LifInfo currentLifInfo = lifInfoMap.get(ipv4Address);
        // Only LIFs planned for creation may be modified, and only before they are created.
        if (currentLifInfo.isNewLif()) {
            if (currentLifInfo.isCreated()) {
                // LIF cannot be modified after its creation
                // User must use ONTAP tool for any further modifications.
                throw new TransitionSessionException(ErrorEnum.E_CANNOT_MODIFY_ENTRY,
                        MsgKey.LIF_CANNOT_MODIFY_CREATED.localize(ipv4Address));
            } else {
                // Blank modify inputs fall back to the stored LIF values, so the subnet checks
                // below always run against the full effective configuration.
                String netMaskToVerifyWith = StringUtils.isBlank(netmask) ? currentLifInfo.getNetmask() : netmask;
                String defaultGatewayToVerifyWith = StringUtils.isBlank(defaultGateway) ? currentLifInfo
                        .getDefaultGateway() : defaultGateway;

                ValidationUtil.sessionValidateNetmask(netMaskToVerifyWith);
                ValidationUtil.checkIpWithNetmask(ipv4Address, netMaskToVerifyWith);
                ValidationUtil.sessionValidateDefaultGateway(defaultGatewayToVerifyWith);
                ValidationUtil.checkIpWithNetmask(defaultGatewayToVerifyWith,
                        netMaskToVerifyWith);
                ValidationUtil.sessionSubnetOfIpAndGateway(ipv4Address, defaultGatewayToVerifyWith,
                        netMaskToVerifyWith);

                if (!StringUtils.isBlank(homeNode)) {
                    verifyNodeName(session.getZapiRunners().getZapiRunnerCMode(), homeNode);
                }
                if (!StringUtils.isBlank(homePort)) {
                    // Port lookup needs a node; when no new home node is given, the port is
                    // checked on the LIF's current home node.
                    String nodeName = StringUtils.isBlank(homeNode) ? currentLifInfo.getHomeNode() : homeNode;
                    verifyPortName(sconCModeOps, homePort, nodeName);
                }
                // A blank home node on modify falls back to the LIF's stored home node, so the
                // pending-LIF count is taken for the node the LIF will actually be created on.
                String homeNodeToVerifyWith = StringUtils.isBlank(homeNode) ? currentLifInfo.getHomeNode() : homeNode;
                verifyLifCreationPossibility(sconCModeOps, ipv4Address, session.getCModeLifList(), homeNodeToVerifyWith,
                        "modify");
            }
        } else {
            // A pre-existing LIF added to the session may be named again on modify only with none
            // of the optional attributes set.
            if (!noneOfTheValuesProvided) {
                // LIF which already exists on the cluster cannot
                // be
                // modified
                throw new TransitionSessionException(ErrorEnum.E_CANNOT_MODIFY_ENTRY,
                        MsgKey.LIF_CANNOT_MODIFY_PRE_EXISTING.localize(ipv4Address));
            }
        }
    }

    public static void verifyPortName(OnTapSconCModeOps onTapSconCModeOps, String portName,
            String nodeName)
                    throws CredentialBankException, TransitionSessionException, ZapiExecutionException {

        Map<String, NetPortInfo> portMap = onTapSconCModeOps.fetchPortsInfoMapOnNode(nodeName);
        if (portMap.containsKey(portName)) {
            NetPortInfo info = portMap.get(portName);
            // Ports without the data role are rejected even if they exist on the node.
            if (!info.getRole().equals("data")) {
                throw new TransitionSessionException(ErrorEnum.E_NOT_A_DATA_PORT,
                        MsgKey.LIF_PORT_IS_NOT_DATA_PORT.localize(portName, nodeName));
            }
            String ifgrpName = onTapSconCModeOps.fetchIfgrpNameForPort(portName,
                    nodeName);
            // A non-empty name means the port belongs to an interface group, which cannot be a LIF
            // home port here.
            if (!ifgrpName.isEmpty()) {
                throw new TransitionSessionException(ErrorEnum.E_PORT_IS_IN_IFGROUP,
                        MsgKey.LIF_PORT_IS_IN_IFGROUP.localize(portName, nodeName, ifgrpName));
            }
        } else {
            throw new TransitionSessionException(ErrorEnum.E_PORT_DOES_NOT_EXIST,
                    MsgKey.LIF_HOME_PORT_NOT_EXIST.localize(portName, nodeName));
        }

    }

    // validates node name against node present in corresponding cluster
    public static void verifyNodeName(ZapiRunnerCMode runnerCMode, String nodeName)
            throws CredentialBankException, TransitionSessionException {
        try {
            runnerCMode
                    .executeZapi(new SystemNodeGetRequest()
                            .withDesiredAttributes(new NodeDetailsInfo().withNode("node"))
                            .withNode(nodeName));
        } catch (ZapiExecutionException e) {
            // If no node is present in api response then both the
            // expceptions are thrown.
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EOBJECTNOTFOUND.getCode()
                    || e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EINVALIDINPUTERROR.getCode()) {
                throw new TransitionSessionException(ErrorEnum.E_NODE_DOES_NOT_EXIST,
                        MsgKey.LIF_HOME_NODE_NOT_EXIST.localize(nodeName));
            }
        }

    }

    public static void verifyVserverLanguageCompatibility(OnTapGenericCModeOps cmOps, TransitionSession session,
            String hostName, String vserver)
                    throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        // With no volume pairs, any vserver language is accepted.
        if (session.getVolumeMap() != null && !session.getVolumeMap().isEmpty()) {
            String allowedLanguage = getSession7ModeVolumeLanguage(session);
            String lang = getVServerLanguage(cmOps, hostName, vserver);

            if (!CommonUtil.checkLangCompatibility(allowedLanguage, lang)) {
                throw new TransitionSessionException(ErrorEnum.E_VSERVER_LANGUAGE_MISMATCH.getCode(),
                        MsgKey.APIHANDLER_VSERVER_LANGUAGE_MISMATCH.localize(vserver, lang, allowedLanguage));
            }
        } else {
            LOGGER.info("Session does not have volume-pair information. Any language volume is allowed");
        }
    }

    /**
     * Picks a 7-Mode volume from session and get its language. If the session has multiple source
     * 7-Mode volumes, it picks the first one. The language for all the source 7-Mode volumes in a
     * session is always same.
     *
     * @param session
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static String getSession7ModeVolumeLanguage(TransitionSession session)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        // Takes whatever key the map yields first; correct only because all session source volumes
        // share one language. An empty map passes null as the volume name.
        Set<String> vols7Mode = session.getVolumeMap().keySet();

        String sessionVol7Mode = null;
        for (String vol : vols7Mode) {
            sessionVol7Mode = vol;
            break;
        }

        return get7ModeVolumeLanguage(session, sessionVol7Mode);
    }

    public static String getVServerLanguage(OnTapGenericCModeOps outboundOps, String hostName, String vserver)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        try {
            // Obtain language of the vserver
            VserverInfo vserverInfo = outboundOps.fetchVserverInfo(vserver);
            if (vserverInfo == null) {
                throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_VSERVER_DOES_NOT_EXISTS.localize(vserver, hostName));
            }
            return vserverInfo.getLanguage();
        } catch (ZapiExecutionException e) {
            // Vserver-not-found from the cluster is reported the same way as a null lookup result.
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
     * Fetch 7-Mode volume language of sessionsource volume
     *
     * @param session
     * @param volume7Mode
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     */
    public static String get7ModeVolumeLanguage(TransitionSession session, String volume7Mode)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {

        String host7Mode = session.getFilerInfo().getHostName();
        String vFiler = session.getFilerInfo().getVFilerName();

        try {
            OnTapGeneric7ModeOps on7ModeOps = new OnTapGeneric7ModeOps(host7Mode, vFiler);
            return on7ModeOps.get7ModeVolumeLangage(volume7Mode);
        } catch (ZapiExecutionException e) {
            // Only volume-not-found is translated; other ZAPI errors propagate.
            if (e.getErrorCode() == com.soltevo.ontap.api.ErrorEnum.EVOLUMEDOESNOTEXIST.getCode()) {
                LOGGER.error("exception:", e);
                throw new TransitionSessionException(ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode(),
                        MsgKey.APIHANDLER_SEVEN_MODE_VOLUME_NOT_EXIST_IN_FILER.localize(volume7Mode, vFiler, host7Mode), e);
            } else {
                throw e;
            }
        }
    }

    /**
     * If session status is not preparation then throws an exception.
     *
     * @param session
     *            - TransitionSession to check if it is in preparation state.
     * @throws TransitionSessionException
     */
    public static void sessionCheckForPreparationState(TransitionSession session) throws TransitionSessionException {
        // Only sessions in preparation may be modified.
        if (session.getStatus() != TransitionSessionStatus.PREPARATION) {
            LOGGER.error("Session with status '" + SessionUtil.getTransitionSessionStatusStr(session.getStatus())
                    + "' cannot be modified");
            throw new TransitionSessionException(ErrorEnum.E_NOT_IN_PREPARATION_STATE.getCode(),
                    MsgKey.APIHANDLER_SESSION_IN_WRONG_STATUS.localize(session.getSessionName(),
                            SessionUtil.getTransitionSessionStatusStr(TransitionSessionStatus.PREPARATION)));
        }
    }

    /**
     * Verify cluster information is not addedto the active session.
     *
     * @param clusterInfo
     * @throws TransitionSessionException
     */
    public static void verifyClusterInfoNotAddedToSession(ClusterInfo clusterInfo) throws TransitionSessionException {
        if (clusterInfo != null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_ALREADY_EXIST,
                    MsgKey.APIHANDLER_CLUSTER_INFO_ALREADY_ADDED_TO_SESSION.localize());
        }
    }

    /**
     * Verify cluster information is not addedto the active session.
     *
     * @param session
     * @throws TransitionSessionException
     */
    public static void verifyClusterInfoNotAddedToSession(TransitionSession session) throws TransitionSessionException {
        verifyClusterInfoNotAddedToSession(session.getClusterInfo());
    }

    /**
     * Verify cluster information is added to the active session.
     *
     * @param clusterInfo
     * @param sessionName
     * @throws TransitionSessionException
     */
    public static void verifyClusterInfoAddedToSession(ClusterInfo clusterInfo, String sessionName) throws TransitionSessionException {
        if (clusterInfo == null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_INFO_NOT_AVAILABLE,
                    MsgKey.APIHANDLER_SESSION_DOES_NOT_CONTAIN_CLUSTER_INFO.localize(sessionName));
        }
    }

    /**
     * Verify cluster information is added to the active session.
     *
     * @param session
     * @throws TransitionSessionException
     */
    public static void verifyClusterInfoAddedToSession(TransitionSession session) throws TransitionSessionException {
        verifyClusterInfoAddedToSession(session.getClusterInfo(), session.getSessionName());
    }

    /**
     * Verify 7-Mode information is not added in the current session
     *
     * @param filerInfo
     * @throws TransitionSessionException
     */
    public static void verify7ModeFilerInfoNotAddedToSession(FilerInfo filerInfo) throws TransitionSessionException {
        if (filerInfo != null) {
            throw new TransitionSessionException(ErrorEnum.E_SEVEN_MODE_SYSTEM_INFO_CANNOT_BE_MODIFIED,
                    MsgKey.APIHANDLER_7MODE_INFO_ALREADY_ADDED_TO_SESSION.localize());
        }
    }

    /**
     * Verify 7-Mode information is not added in the current session
     *
     * @param session
     * @throws TransitionSessionException
     */
    public static void verify7ModeFilerInfoNotAddedToSession(TransitionSession session) throws TransitionSessionException {
        verify7ModeFilerInfoNotAddedToSession(session.getFilerInfo());
    }

    /**
     * Verify source 7-Mode volume added in session
     *
     * @param volPairMap
     * @param vol7Mode
     * @throws TransitionSessionException
     */
    public static void verify7ModeVolAddedToSession(Map<String, CmodeVolumeInfo> volPairMap, String vol7Mode)
            throws TransitionSessionException {
        if (volPairMap != null && volPairMap.containsKey(vol7Mode)) {
            return;
        }

        throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY,
                MsgKey.APIHANDLER_7MODE_VOLUME_NOT_IN_SESSION.localize(vol7Mode));
    }

    /**
     * Verify source 7-Mode volume added in session
     *
     * @param session
     * @param vol7Mode
     * @throws TransitionSessionException
     */
    public static void verify7ModeVolAddedToSession(TransitionSession session, String vol7Mode) throws TransitionSessionException {
        verify7ModeVolAddedToSession(session.getVolumeMap(), vol7Mode);
    }

    /**
     * Verify no duplicate 7-Mode vol entry
     *
     * @param volPairMap
     * @param sessionName
     * @param vol7Mode
     * @throws TransitionSessionException
     */
    public static void verifyNoDuplicate7ModeVolInSession(Map<String, CmodeVolumeInfo> volPairMap, String sessionName, String vol7Mode)
            throws TransitionSessionException {
        if (volPairMap != null && volPairMap.containsKey(vol7Mode)) {
            throw new TransitionSessionException(ErrorEnum.E_7MODE_VOLUME_ALREADY_ADDED_TO_SESSION.getCode(),
                    MsgKey.APIHANDLER_SESSION_DUPLICATE_SOURCE_VOL.localize(vol7Mode, sessionName));
        }
    }

    /**
     * Verify no duplicate 7-Mode vol entry
     *
     * @param session
     * @param vol7Mode
     * @throws TransitionSessionException
     */
    public static void verifyNoDuplicate7ModeVolInSession(TransitionSession session, String vol7Mode) throws TransitionSessionException {
        verifyNoDuplicate7ModeVolInSession(session.getVolumeMap(), session.getSessionName(), vol7Mode);
    }

    /**
     * Verify cmode vol information added
     *
     * @param volPairMap
     * @param vol7Mode
     * @throws TransitionSessionException
     */
    public static void verifyCModeVolInfoAddedToSession(Map<String, CmodeVolumeInfo> volPairMap, String vol7Mode)
            throws TransitionSessionException {
        // The 7-Mode volume must be present with a non-null target entry.
        if (volPairMap != null && volPairMap.containsKey(vol7Mode) && volPairMap.get(vol7Mode) != null) {
            return;
        }

        throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY.getCode(),
                MsgKey.APIHANDLER_NO_CMODE_VOLUME_INFO_ADDED.localize(vol7Mode));
    }

    /**
     * Verify cmode vol information added
     *
     * @param session
     * @param vol7Mode
     * @throws TransitionSessionException
     */
    public static void verifyCModeVolInfoAddedToSession(TransitionSession session, String vol7Mode) throws TransitionSessionException {
        verifyCModeVolInfoAddedToSession(session.getVolumeMap(), vol7Mode);
    }

    /**
     * Verify no duplicate CMode vol entry
     *
     * @param session
     * @param volCMode
     * @throws TransitionSessionException
     */
    public static void verifyNoDuplicateCModeVolInSession(TransitionSession session, String volCMode) throws TransitionSessionException {
        // A blank target volume name is never a duplicate.
        if (!StringUtils.isEmpty(volCMode) && session.hasCModeVolume(volCMode)) {
            throw new TransitionSessionException(ErrorEnum.E_CMODE_VOLUME_ALREADY_ADDED_TO_SESSION.getCode(),
                    MsgKey.APIHANDLER_SESSION_DUPLICATE_TARGET_VOL.localize(volCMode, session.getSessionName()));
        }
    }

    /**
     * Verify lif is added in the current session
     *
     * @param lifMap
     * @param ipAddr
     * @throws TransitionSessionException
     */
    public static void verifyLifAddedToSession(Map<String, LifInfo> lifMap, String ipAddr) throws TransitionSessionException {
        if (lifMap != null && lifMap.containsKey(ipAddr)) {
            return;
        }

        throw new TransitionSessionException(ErrorEnum.E_NO_ENTRY.getCode(),
                MsgKey.LIF_NOT_ADDED_TO_SESSION.localize(ipAddr));
    }

    /**
     * Verify Lif is added to the current session.
     *
     * @param session
     *            TransitionSession.
     * @param ipAddr
     *            String IP Address of the LIF
     * @throws TransitionSessionException
     */
    public static void verifyLifAddedToSession(TransitionSession session, String ipAddr) throws TransitionSessionException {
        verifyLifAddedToSession(session.getCModeLifList(), ipAddr);
    }

    /**
     * Verify lif is not added in current session
     *
     * @param lifMap
     * @param ipAddr
     * @throws TransitionSessionException
     */
    public static void verifyLifNotAddedToSession(Map<String, LifInfo> lifMap, String ipAddr)
            throws TransitionSessionException {
        // A null map means no LIFs, so the IP is not yet added.
        if (lifMap == null || !lifMap.containsKey(ipAddr)) {
            return;
        }

        throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY.getCode(),
                MsgKey.APIHANDLER_DUPLICATE_LIF_NAME.localize(ipAddr));
    }

    /**
     * Verify lif is not added in current session
     *
     * @param session
     * @param ipAddr
     * @throws TransitionSessionException
     */
    public static void verifyLifNotAddedToSession(TransitionSession session, String ipAddr)
            throws TransitionSessionException {
        verifyLifNotAddedToSession(session.getCModeLifList(), ipAddr);
    }

    /**
     * Verify if session can be created
     *
     * @throws TransitionSessionException
     */
    public static void verifySessionCanBeCreated() throws TransitionSessionException {
        verifySessionCanBeCreated(SessionUtil.getUniqueSessionTypeToActiveSessionNameMap());
    }

    /**
     * A session can not be created while a standalone session or a primary and secondary session
     * pair exists.
     *
     * @param uniqueSessionTypeToActiveSessionNameMap
     * @throws TransitionSessionException
     */
    private static void verifySessionCanBeCreated(
            Map<TransitionSessionType, String> uniqueSessionTypeToActiveSessionNameMap)
            throws TransitionSessionException {
        // A standalone session blocks any new session, as does an existing primary and secondary
        // pair.
        if (uniqueSessionTypeToActiveSessionNameMap.containsKey(TransitionSessionType.STANDALONE)) {
            throw new TransitionSessionException(ErrorEnum.E_STANDALONE_SESSION_EXISTS.getCode(),
                    MsgKey.RESTRICT_DUE_TO_STANDALONE.localize(uniqueSessionTypeToActiveSessionNameMap
                            .get(TransitionSessionType.STANDALONE)));
        }
        if (uniqueSessionTypeToActiveSessionNameMap.containsKey(TransitionSessionType.PRIMARY)
                && uniqueSessionTypeToActiveSessionNameMap.containsKey(TransitionSessionType.SECONDARY)) {
            throw new TransitionSessionException(ErrorEnum.E_PRIMARY_AND_SECONDARY_SESSIONS_EXIST.getCode(),
                    MsgKey.RESTRICT_DUE_TO_BOTH_PRIMARY_AND_SECONDARY.localize(uniqueSessionTypeToActiveSessionNameMap
                            .get(TransitionSessionType.PRIMARY), uniqueSessionTypeToActiveSessionNameMap.get(TransitionSessionType.SECONDARY)));
        }
    }

    /**
     * Verify if session can be created
     *
     * @param sessionType
     * @throws TransitionSessionException
     */
    public static void verifySessionCanBeCreated(String sessionType) throws TransitionSessionException {
        Map<TransitionSessionType, String> uniqueSessionTypeToActiveSessionNameMap = SessionUtil
                .getUniqueSessionTypeToActiveSessionNameMap();
        // With no type given, only the general restrictions apply.
        if (CommonUtil.isEmptyString(sessionType)) {
            verifySessionCanBeCreated(uniqueSessionTypeToActiveSessionNameMap);
        } else {
            ValidationUtils.validateSessionType(sessionType);
            verifySessionCanBeCreated(uniqueSessionTypeToActiveSessionNameMap);
            /**
             * This part of code is added so as to provide detailed message. throw the existing
             * session name to the requested session type if possible
             */
            if (!uniqueSessionTypeToActiveSessionNameMap.isEmpty()) {
                String standaloneSessionString = SessionUtil.getTransitionSessionTypeStr(TransitionSessionType.STANDALONE);
                String primarySessionString = SessionUtil.getTransitionSessionTypeStr(TransitionSessionType.PRIMARY);
                String secondarySessionString = SessionUtil.getTransitionSessionTypeStr(TransitionSessionType.SECONDARY);

                TransitionSessionType transitionSessionType = SessionUtil.getTransitionSessionType(sessionType);
                // A standalone session cannot join an existing primary or secondary session. The
                // case where a standalone already exists is stopped by the general check above, so
                // this log line is reached only when no session exists.
                if (transitionSessionType == TransitionSessionType.STANDALONE) {
                    if (uniqueSessionTypeToActiveSessionNameMap.containsKey(TransitionSessionType.PRIMARY)) {
                        throw new TransitionSessionException(ErrorEnum.E_PRIMARY_SESSION_EXISTS.getCode(),
                                MsgKey.RESTRICT_SPECIFIC_TYPE.localize(standaloneSessionString, primarySessionString,
                                        uniqueSessionTypeToActiveSessionNameMap.get(TransitionSessionType.PRIMARY)));
                    }
                    if (uniqueSessionTypeToActiveSessionNameMap.containsKey(TransitionSessionType.SECONDARY)) {
                        throw new TransitionSessionException(ErrorEnum.E_SECONDARY_SESSION_EXISTS.getCode(),
                                MsgKey.RESTRICT_SPECIFIC_TYPE.localize(standaloneSessionString, secondarySessionString,
                                        uniqueSessionTypeToActiveSessionNameMap.get(TransitionSessionType.SECONDARY)));
                    }
                    LOGGER.error("User is trying to create standalone session, but standalone already exists");
                } else if (transitionSessionType == TransitionSessionType.PRIMARY) {
                    // Only one primary and one secondary may exist at a time.
                    if (uniqueSessionTypeToActiveSessionNameMap.containsKey(TransitionSessionType.PRIMARY)) {
                        throw new TransitionSessionException(ErrorEnum.E_PRIMARY_SESSION_EXISTS.getCode(),
                                MsgKey.RESTRICT_SPECIFIC_TYPE.localize(primarySessionString, primarySessionString,
                                        uniqueSessionTypeToActiveSessionNameMap.get(TransitionSessionType.PRIMARY)));
                    }
                } else if (transitionSessionType == TransitionSessionType.SECONDARY) {
                    if (uniqueSessionTypeToActiveSessionNameMap.containsKey(TransitionSessionType.SECONDARY)) {
                        throw new TransitionSessionException(ErrorEnum.E_SECONDARY_SESSION_EXISTS.getCode(),
                                MsgKey.RESTRICT_SPECIFIC_TYPE.localize(secondarySessionString, secondarySessionString,
                                        uniqueSessionTypeToActiveSessionNameMap.get(TransitionSessionType.SECONDARY)));
                    }
                }
            } else {
                LOGGER.info("No sessions exists in the server. A new session of anytype can be created");
            }
        }
    }
}
