/*
 * Adapts server-side GUI requests into operations on a named `TransitionSession`, such as
 * creating, renaming and deleting sessions, recording 7-Mode filers, volume pairs, LIFs, cluster,
 * schedule and property settings, and reading back state and summaries. Most methods load the
 * session by name, make one session call, and on a `TransitionException` log it and pass it to
 * `TransitionGUIExceptionHandler.handleTransitionException`, which is declared to throw
 * `TransitionGUIException`. If the handler returns instead, these methods fall through to a
 * default result: `null`, `false`, an empty string or an empty result object. Some methods first
 * turn specific error codes into localized messages before the generic handling. The only state
 * the adapter itself keeps is a `TransitionZapiAdapter` used to size volumes, so a session is
 * always loaded fresh per call.
 */
package com.soltevo.transition.gui.server.adapter;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.CifsAuditConfigUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ontap.OnTapCifs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.util.ObjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Apart from the logger, the instance holds only the zapi adapter field, so one instance can serve
 * many sessions in turn.
 */
public class TransitionAPIAdapter implements ITransitionAPIAdapter {
    private static final Logger logger = LoggerFactory.getLogger(TransitionAPIAdapter.class);
    /**
     * Used in this class only by `getTotalMigrationSize`, to sum the sizes of the session's 7-Mode
     * volumes on the filer.
     */
    TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();

    /**
     * Length the base volume name is cut to when a generated unique name would exceed 203
     * characters; for a 250-character target and suffix index 0, the result is 190 characters plus
     * "_0", so 192 in total.
     */
    public static final transient int TRUNCATE_LENGTH = 190;

    @Override
    public TransitionSession createSession(String sessionName, String sessionType) throws TransitionGUIException {
        // Stays null, and is returned as null, when creation fails and the exception handler
        // returns without throwing.
        TransitionSession transitionSession = null;
        try {
            logger.info("Create Session:'{} and session type: '{}", sessionName, sessionType);
            // The type string is mapped by `getTransitionSessionType`, so a string matching no
            // known type passes a null type into session creation.
            transitionSession = TransitionSession.createTransitionSession(sessionName,
                    getTransitionSessionType(sessionType));

        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing createSession: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return transitionSession;
    }

    @Override
    public TransitionSession addFiler(TransitionSession transitionSession, String hostName, String vFilerName)
            throws TransitionGUIException {
        try {
            ZapiRunner7Mode localZapiRunner = null;
            // A blank or null vFiler name falls back to "vfiler0", so the runner, the verification
            // and the stored filer info all use that name.
            if (StringUtils.isBlank(vFilerName)) {
                vFilerName = "vfiler0";
            }
            // This runner is used here only for verification and is not stored in the session.
            localZapiRunner = ObjectUtil.getZapiRunner7ModeInstance(hostName, vFilerName);
            logger.debug("addFiler :Set Filer Info for Session : filerName :'{} and vfilerName: '{}", hostName,
                    vFilerName);
            StorageSystemInfo7Mode storageSystemInfo7Mode = new StorageSystemInfo7Mode();
            storageSystemInfo7Mode.setStorageSystemName(hostName);
            storageSystemInfo7Mode.setVfilerName(vFilerName);
            // Verification runs before `setFilerInfo`, so a filer that fails these checks is never
            // recorded in the session, and the session type string is passed in.
            VerificationUtil.verify7ModeStorageSystemInfo(localZapiRunner, storageSystemInfo7Mode,
                    transitionSession.getType().toString(), SevenModeHostType.MANAGEMENT_ONLY_HOST);
            logger.debug("7-Mode system info validation success");
            transitionSession.setFilerInfo(hostName, vFilerName, "");
        } catch (TransitionException transitionException) {
            // A management-only host or IP is reported with a localized message naming the
            // controller address; if that handler returns, the generic handling below still runs
            // with the first exception.
            if (transitionException.getErrorCode() == ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP.getCode()) {
                TransitionGUIExceptionHandler.handleTransitionException(
                        new TransitionException(MsgKey.GUI_CONTROLLER_IP_INVALID.localize(TransitionAdapterUtil
                                .getControllerIPAddress(hostName))));
            }
            logger.error("Error occurred while executing addFiler: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }

        return transitionSession;
    }

    @Override
    public TransitionSession addVolume(TransitionSession transitionSession, String originVolume)
            throws TransitionGUIException {
        try {
            logger.debug("addVolume : Associate volume to session : originVolume ; '{}", originVolume);
            // The target volume is left empty here and is filled in later by `addTargetVolume`
            // through `modifyVolumePair`.
            transitionSession.addVolumePair(originVolume, "");
        } catch (TransitionException transitionException) {
            // Both a missing 7-Mode volume and a volume from another vFiler show the same
            // localized message, which names the session.
            if (transitionException.getErrorCode() == ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode()
                    || transitionException.getErrorCode() == ErrorEnum.E_VOLUME_DOES_NOT_BELONG_TO_VFILER.getCode()) {
                TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(
                        MsgKey.GUI_VOLUME_DOES_NOT_BELONG_TO_SAME_VFILER.localize(transitionSession.getSessionName())));
            }
            logger.error("Error occurred while executing addVolume: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }

        return transitionSession;

    }

    @Override
    public String addTargetVolume(TransitionSession transSession, String originVolume, String targetVolume,
            String aggregate, String buttonName, String hasTargetVolumeRenamedByUser) throws TransitionGUIException {

        try {
            // Returns the target name that was actually used, which may be a generated unique
            // variant of the name the caller gave.
            logger.debug("addTargetVolume : Associate target volume to session :targetVolume : '{}", targetVolume);
            // First check if the volume already exists in corresponding SVM of
            // cluster.
            // If target volume is already present in the cluster then attach
            // "_" and number to the volume
            if (transSession.getClusterInfo() != null && !transSession.isNewVserver()
                    && StringUtils.isNotBlank(aggregate) && null != transSession.getZapiRunners()) {

                OnTapWaflCModeOps waflCModeOps = ObjectUtil.getOntapWaflCModeOpsInstance(
                        transSession.getHostNameCMode(), transSession.getVserverName());

                // A null ops object skips the uniqueness check, and the name is kept unchanged.
                if (null != waflCModeOps) {

                    // A non-null attributes result means a volume with this name already exists in
                    // the SVM.
                    VolumeAttributes volAttrsCMode = waflCModeOps.directFetchVserverVolAttrs(targetVolume);

                    if (null != volAttrsCMode) {

                        // Forcing "no" means that a "next" click with a generated name skips
                        // `modifyVolumePair` below, so the user sees the new name before it is
                        // saved.
                        hasTargetVolumeRenamedByUser = "no";
                        // Append '_' count to make the volume name unique
                        String newVolName = null;
                        int idx = 0;
                        // Tries suffixes from 0 upward until a free name is found; if "vol1" and
                        // "vol1_0" exist but "vol1_1" does not, the result is "vol1_1". Each try
                        // is a separate lookup on the cluster.
                        do {
                            newVolName = targetVolume + "_" + idx;

                            // truncate the base name if the volume name exceeds
                            // max name length, keeping the suffix
                            if (newVolName.length() > 203) {

                                // Only the base is shortened; the suffix is kept whole, so names
                                // that differ only in the index stay distinct after truncation.
                                newVolName = targetVolume.substring(0, TRUNCATE_LENGTH) + "_" + idx;
                            }

                            volAttrsCMode = waflCModeOps.directFetchVserverVolAttrs(newVolName);
                            idx++;

                        } while (null != volAttrsCMode);
                        // set generated name as a user input choice
                        targetVolume = newVolName;
                    }
                }

            }
            // If target volume exists and user agrees on modified target volume
            // name and clicked "next" button, then it adds target volume
            // Else disables next button and asks if user needs to rename the
            // target volume while clicking "next" again
            if (!"next".equalsIgnoreCase(buttonName) || !"no".equalsIgnoreCase(hasTargetVolumeRenamedByUser)) {
                transSession.modifyVolumePair(originVolume, targetVolume, aggregate);
                logger.debug("Added Target volume :'{}' into session:", targetVolume);
            }
        } catch (TransitionException transitionException) {

            logger.error("Error while adding target volume: '{}' ", transitionException.getMessage());
            // A duplicate target is reported with a localized message naming the target volume and
            // the session; if that handler returns, the generic handling still follows.
            if (transitionException.getErrorCode() == ErrorEnum.E_DUPLICATE_ENTRY.getCode()) {
                TransitionGUIExceptionHandler.handleTransitionException(
                        new TransitionException(MsgKey.APIHANDLER_SESSION_DUPLICATE_TARGET_VOL.localize(targetVolume,
                                transSession.getSessionName())));
            }
            logger.error("Error occurred while executing addTargetVolume: '{}' ", transitionException.getMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        // If the handler returns after an error, this is whatever name was in place at that
        // moment, possibly a generated one.
        return targetVolume;
    }

    @Override
    public TransitionSessionType getTransitionSessionType(String sessionType) {
        // The match is exact and case-sensitive against the enum names, so "standalone" or any
        // other string gives null; a null argument throws `NullPointerException` at the first
        // `equals`.
        TransitionSessionType type = null;
        if (sessionType.equals(TransitionSessionType.STANDALONE.name())) {
            type = TransitionSessionType.STANDALONE;
        } else if (sessionType.equals(TransitionSessionType.PRIMARY.name())) {
            type = TransitionSessionType.PRIMARY;
        } else if (sessionType.equals(TransitionSessionType.SECONDARY.name())) {
            type = TransitionSessionType.SECONDARY;
        }
        logger.debug("getTransitionSessionType : Returns the appropriate session type : '{}", type);
        return type;

    }

    @Override
    public TransitionSession renameSession(String sessionFromName, String sessionToName) throws TransitionGUIException {
        TransitionSession newSession = null;
        logger.info("renameSession: Renames the session from '{}' to '{}'", sessionFromName, sessionToName);
        try {
            // The new name is validated before the old session is loaded, so an invalid name fails
            // without touching the session.
            ValidationUtil.sessionValidateSessionName(sessionToName);
            newSession = TransitionSession.getTransitionSession(sessionFromName);
            // Returns the same session object after the rename, or null if loading or renaming
            // failed and the handler returned.
            newSession.renameTo(sessionToName);
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing renameSession: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return newSession;
    }

    public void deleteSession(String sessionName) throws TransitionGUIException {

        TransitionSession transSession = null;
        try {
            transSession = TransitionSession.getTransitionSession(sessionName);
            // The info log runs only after the delete has succeeded.
            transSession.deleteTransitionSession();
            logger.info("deleteSession: Deletes the session: '{}'", sessionName);

        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing deleteSession: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
    }

    @Override
    public Boolean addLifToSession(TransitionSession transitionSession, String ipv4Address, String netmask,
            String defaultGateway, String homeNode, String homePort) throws TransitionGUIException {
        // Returns the result of `addLif` when the full set of attributes is accepted.
        try {
            logger.info("addLifToSession :ipvAddress: '{}', netmask : '{}' ", ipv4Address, netmask);
            logger.info("defaultGateway : '{}',homeNode : '{}' ", defaultGateway, homeNode);
            return transitionSession.addLif(new LifInfo(ipv4Address, netmask, defaultGateway, homeNode, homePort));
        } catch (TransitionException exception) {
            logger.error("Error occurred while executing addLifToSession: '{}' ", exception.getLocalizedMessage());
            // When the session rejects the supplied netmask, gateway, home node and port, the LIF
            // is added again with only its IP. That retry's return value is not used, so this path
            // returns FALSE.
            if (exception.getErrorCode() == ErrorEnum.E_LIF_ATTRIBUTES_PROVIDED.getCode()) {
                try {
                    logger.warn("Warning while adding lif to session: '{}' ", exception.getLocalizedMessage());
                    // Each of the three exception types the retry can throw is passed to the
                    // handler on its own.
                    transitionSession.addLif(new LifInfo(ipv4Address, null, null, null, null));
                } catch (TransitionSessionException e) {
                    TransitionGUIExceptionHandler.handleTransitionException(e);
                } catch (CredentialBankException e) {
                    TransitionGUIExceptionHandler.handleTransitionException(e);
                } catch (ZapiExecutionException e) {
                    TransitionGUIExceptionHandler.handleTransitionException(e);
                }
            } else {
                TransitionGUIExceptionHandler.handleTransitionException(exception);
            }
        }
        // Reached after any handled failure or after the IP-only retry, so FALSE does not tell
        // apart a retry that succeeded from one that failed.
        return Boolean.FALSE;
    }

    @Override
    public Boolean addLifToSession(TransitionSession transitionSession, String ipv4Address, String netmask,
            String defaultGateway, String homeNode, String homePort, SubProject subproject)
            throws TransitionGUIException {
        // Works the same as the overload above, but on the IP-only path it also records the LIF in
        // the given subproject.
        try {
            logger.info("addLifToSession :ipvAddress: '{}', netmask : '{}' ", ipv4Address, netmask);
            logger.info("defaultGateway : '{}',homeNode : '{}' ", defaultGateway, homeNode);
            return transitionSession.addLif(new LifInfo(ipv4Address, netmask, defaultGateway, homeNode, homePort));
        } catch (TransitionException exception) {
            logger.error("Error occurred while executing addLifToSession: '{}' ", exception.getLocalizedMessage());
            if (exception.getErrorCode() == ErrorEnum.E_LIF_ATTRIBUTES_PROVIDED.getCode()) {
                try {
                    logger.warn("Warning while adding lif to session:'{}' ", exception.getLocalizedMessage());
                    transitionSession.addLif(new LifInfo(ipv4Address, null, null, null, null));
                } catch (TransitionSessionException e) {
                    TransitionGUIExceptionHandler.handleTransitionException(e);
                } catch (CredentialBankException e) {
                    TransitionGUIExceptionHandler.handleTransitionException(e);
                } catch (ZapiExecutionException e) {
                    TransitionGUIExceptionHandler.handleTransitionException(e);
                }
                // Runs once the retry's exceptions have been handled, so the subproject gets an
                // entry holding only the IP whenever the handler returns, even after a failed
                // retry.
                LifInformation lif = new LifInformation();
                lif.setIpv4Address(ipv4Address);
                subproject.getLifInfos().add(lif);
            } else {
                TransitionGUIExceptionHandler.handleTransitionException(exception);
            }
        }
        return Boolean.FALSE;
    }

    public TransitionState getTransitionSessionState(String sessionName) throws TransitionGUIException {

        // If loading fails and the handler returns, this empty state object is returned with no
        // state or substate set.
        TransitionState transiitonState = new TransitionState();

        logger.info("getTransitionSessionState : Gets the session copy status for subproject-'{}'", sessionName);
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);

            transiitonState.setSessionState(session.getState());
            // The substate is derived by `SessionUtil` from the whole session, not just its
            // top-level state.
            transiitonState.setSessionSubState(SessionUtil.getSessionSubstate(session));
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing getSessionCopyStatus: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        logger.debug("Transition State is : '{}' and SubState is : '{}'", transiitonState.getSessionState(),
                transiitonState.getSessionSubState());
        return transiitonState;
    }

    @Override
    public void setClusterInfo(String transitionSessionName, String clusterName, String vServerName)
            throws TransitionGUIException {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(transitionSessionName);
            logger.debug(
                    "setClusterInfo : Setting or modifying cluster info in session: clusterName :'{} and SVM Name : '{}",
                    clusterName, vServerName);
            // A session with no cluster info gets it created; otherwise the existing info is
            // modified. Calling `setClusterInfo` on a session that already has it is avoided this
            // way.
            if (null == session.getClusterInfo()) {
                session.setClusterInfo(clusterName, vServerName);
            } else {
                session.modifyClusterInfo(clusterName, vServerName);
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing setClusterInfo: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
    }

    @Override
    public boolean setScheduleName(String transitionSessionName, String scheduleName) throws TransitionGUIException {
        boolean isModified = false;
        try {
            TransitionSession session = TransitionSession.getTransitionSession(transitionSessionName);
            logger.debug("setScheduleName : Setting schedule name :'{}'", scheduleName);
            // True only when a schedule was already set and the new one differs: "daily" to
            // "hourly" gives true, null to "daily" gives false, and the same name again gives
            // false.
            if (null != session.getScheduleName() && (!session.getScheduleName().equals(scheduleName))) {
                isModified = true;
            }
            // The schedule is written even when unchanged, and the returned flag only reports a
            // change from a previously set value.
            session.setScheduleName(scheduleName);
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing setScheduleName: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return isModified;
    }

    public TransitionSessionBasicDetails getTransitionSessionDetails(String sessionName) throws TransitionGUIException {
        TransitionSession session = null;
        // Created before the try, so a failure partway through returns a partly filled object if
        // the handler returns.
        TransitionSessionBasicDetails sessionBasicDetails = new TransitionSessionBasicDetails();

        logger.debug("getTransitionSessionDetails :Fetch transition session details for subproject- '{}' ", sessionName);

        try {
            session = TransitionSession.getTransitionSession(sessionName);
            logger.debug("Fetching basic details for session : '{} ", sessionName);
            // `getClusterName` swallows errors and returns an empty string, so a blank result
            // falls back to the session's cluster host name.
            String clusterName = getClusterName(session);

            if (StringUtils.isBlank(clusterName)) {
                sessionBasicDetails.setClusterName(session.getHostNameCMode());
            } else {
                sessionBasicDetails.setClusterName(clusterName);
            }

            // Each optional field is copied with null replaced by an empty string, so the details
            // object never holds null for these names.
            String vserverName = "";
            if (session.getVserverName() != null) {
                vserverName = session.getVserverName();
            }
            sessionBasicDetails.setVserverName(vserverName);

            String vFilerName = "";
            if (session.getVfiler() != null) {
                vFilerName = session.getVfiler();
            }

            sessionBasicDetails.setvFilerName(vFilerName);

            String hostName7Mode = "";
            if (session.getHostName7Mode() != null) {
                hostName7Mode = session.getHostName7Mode();
            }

            sessionBasicDetails.setHostName7Mode(hostName7Mode);
            // Counts the 7-Mode volumes recorded in the session.
            sessionBasicDetails.setNoOfVolume(session.get7ModeVolumes().size());

            String snapMirrorScheduleName = "";

            if (session.getScheduleName() != null) {
                snapMirrorScheduleName = session.getScheduleName();
            }

            sessionBasicDetails.setSnapMirrorScheduleName(snapMirrorScheduleName);
            String transitionSessionType = TransitionSessionType.STANDALONE.name();

            // STANDALONE is the default type name used when the session type's name is null.
            if (session.getType().name() != null) {
                transitionSessionType = session.getType().name();
            }

            sessionBasicDetails.setTransitionSessionType(transitionSessionType);
            // The data copy IP and the alternate (multipath) IP are only filled in when filer info
            // exists; otherwise they keep the details object's defaults.
            if (null != session.getFilerInfo()) {
                sessionBasicDetails.setDataCopyIP(session.getFilerInfo().getDataCopyIpAddress());
                sessionBasicDetails.setMultiPathIp(session.getFilerInfo().getAltIpAddress());
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing getTransitionSessionDetails: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }

        return sessionBasicDetails;

    }

    /**
     * Never throws: a `TransitionException` is only logged with its stack trace, and the empty
     * default is returned.
     */
    public String getClusterName(TransitionSession session) {
        String clusterName = "";

        try {
            logger.debug("getClusterName : Fetches cluster name from session");
            clusterName = session.getClusterName();
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.logStackTrace(e);
        }

        return clusterName;
    }

    public String getTotalMigrationSize(String sessionName) throws TransitionGUIException {
        TransitionSession session = null;
        BigDecimal totalVolumesSize = null;
        // Stays empty for aborted or completed sessions and when a sizing error with an empty
        // message is swallowed.
        String migrationSize = "";
        logger.debug("getTotalMigrationSize : Returns total volume size to be migrated for session :'{}",
                sessionName);
        try {
            session = TransitionSession.getTransitionSession(sessionName);
            String hostName7Mode = session.getHostName7Mode();
            String vFilerName = session.getVfiler();
            String sessionState = SessionUtil.getTransitionSessionStateStr(session.getState());
            // Sizing asks the filer about every recorded volume, so it is skipped once the session
            // is aborted or completed.
            if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionState)) {
                totalVolumesSize = transitionZapiAdapter.getVolumeTotalSize(session.get7ModeVolumes(), hostName7Mode,
                        vFilerName);
                // Formats the total as a float followed by "GB"; a total of 12.5 gives "12.5GB".
                migrationSize = totalVolumesSize.floatValue() + "GB";
            }
        } catch (TransitionGUIException exception) {
            // A GUI exception with a message is logged and rethrown as is; one with an empty
            // message is only logged, and the empty size is returned.
            if (!"".equals(exception.getMessage())) {
                TransitionGUIExceptionHandler.logStackTrace(exception);
                throw exception;
            } else {

                logger.error("Exception : Empty message exception thrown on making zapi call '{}' ",
                        exception.getMessage());
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing getTotalMigrationSize: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }

        return migrationSize;

    }

    /**
     * Thin wrapper that turns a failed lookup into GUI exception handling; it returns null if the
     * handler returns.
     */
    public TransitionSession getTransitionSession(String sessionName) throws TransitionGUIException {
        TransitionSession session = null;

        try {
            logger.debug("getTransitionSession : Retrieves session details : '{}'", sessionName);
            session = TransitionSession.getTransitionSession(sessionName);

        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing getTransitionSession: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return session;
    }

    /**
     * Treats the input as seconds and shows only non-zero units, each followed by a space. For
     * 90061 it gives "1 Day 1 hours 1 min 1 sec ", and for 0 it gives an empty string.
     */
    public String getTimeInHHMMSS(long time) {
        logger.trace("getTimeInHHMMSS : Returns time in HHMMSS format");
        long day = time / 86400;
        // Each unit subtracts the larger units already counted: for 90061, total hours is 25, and
        // 25 minus 24 leaves 1.
        long hours = (time / 3600) - (day * 24);
        long minute = (time / 60) - ((hours + (day * 24)) * 60);
        // The leftover seconds come from removing the whole minutes: 90061 minus 1501 times 60
        // leaves 1.
        long second = time - ((minute + ((hours + (day * 24)) * 60)) * 60);
        StringBuilder timeInhhmmdd = new StringBuilder();

        if (day > 0) {
            timeInhhmmdd.append(day);
            timeInhhmmdd.append(" Day ");
        }

        if (hours > 0) {

            timeInhhmmdd.append(hours);
            timeInhhmmdd.append(" hours ");
        }

        if (minute > 0) {

            timeInhhmmdd.append(minute);
            timeInhhmmdd.append(" min ");
        }

        if (second > 0) {
            timeInhhmmdd.append(second);
            timeInhhmmdd.append(" sec ");
        }

        return timeInhhmmdd.toString();
    }

    /**
     * Restores volume pairs and LIFs into a session after a failed cluster-info change. Entries
     * the session still holds are left as they are and are not overwritten.
     */
    public void rollbackChanges(TransitionSession session, Map<String, CmodeVolumeInfo> volumeMap,
            List<ClusterModeLifInformation> oldLifList) throws TransitionGUIException {
        try {
            Iterator<Map.Entry<String, CmodeVolumeInfo>> it = volumeMap.entrySet().iterator();
            String sevenModeVolume = null;
            logger.info(
                    "rollbackChanges : Changes are rollbacked when issue is found while modifying cluster info in session :'{}'",
                    session.getSessionName());
            // restoring all the volume information
            while (it.hasNext()) {
                Map.Entry<String, CmodeVolumeInfo> entry = it.next();
                sevenModeVolume = entry.getKey();
                // A null volume info restores the pair with an empty target name and an empty
                // aggregate.
                CmodeVolumeInfo cModeVolumeInfo = entry.getValue();
                String cModeVolumeName = "";
                String cModeVolumeAggr = "";

                if (null != cModeVolumeInfo) {
                    cModeVolumeName = cModeVolumeInfo.getVolumeName();
                    cModeVolumeAggr = cModeVolumeInfo.getAggregate();
                }

                // Only 7-Mode volumes missing from the session are re-added, so running the
                // rollback again adds nothing twice.
                if (!session.hasSevenModeVolume(sevenModeVolume)) {
                    session.addVolumePair(sevenModeVolume, cModeVolumeName, cModeVolumeAggr);
                }
            }
            // restoring the lif information
            for (ClusterModeLifInformation lif : oldLifList) {
                // LIFs are matched by IP address alone; a LIF already present with that IP keeps
                // its current attributes.
                if (!session.hasCmodeLIf(lif.getIpAddress())) {
                    session.addLif(new LifInfo(lif.getIpAddress(), lif.getNetmask(), lif.getDefaultGateway(),
                            lif.getHomeNode(), lif.getHomePort()));
                }
            }

        } catch (TransitionException transitionException) {
            // The first failure stops the rollback, so later volumes and LIFs are not restored.
            logger.error("Error occurred while executing rollbackChanges: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
    }

    @Override
    public void removeLifInfoFromSession(TransitionSession session) throws TransitionSessionException,
            TransitionGUIException {

        // The list is read once before any removal, then each LIF is removed by IP. Session
        // exceptions are not caught and reach the caller.
        List<ClusterModeLifInformation> lifList = SessionUtil.getLifInfoList(session);
        logger.info("removeLifInfoFromSession :  Removes all the migrating lif info from session :'{}'",
                session.getSessionName());
        for (ClusterModeLifInformation lifInfoObj : lifList) {
            session.removeLif(lifInfoObj.getIpAddress());

        }

    }

    public boolean isClusterConfigured(String sessionName) throws TransitionGUIException {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            logger.debug("isClusterConfigured : Checks if cluster is configured for subproject-'{}' ", sessionName);
            ClusterInfo clusterInfo = session.getClusterInfo();
            // A cluster counts as configured only when cluster info exists and has a host name.
            if (clusterInfo == null || clusterInfo.getHostName() == null) {
                return false;
            }

        } catch (TransitionSessionException transitionException) {
            logger.error("Error occurred while executing isClusterConfigured: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }

        // Also reached when the lookup failed and the handler returned, so true is returned in
        // that case too.
        return true;
    }

    /*
     * Sets the primary info in to http session Key- Primary Storage
     * Name Value- List of source volumes and destination volumes
     */
    public void setPrimaryInfoInToHttpSession(SubProject subProject, HttpSession httpSession) {
        // Only secondary subprojects are handled, compared case-insensitively; for other types the
        // HTTP session is not touched.
        if (TransitionSessionType.SECONDARY.name().equalsIgnoreCase(subProject.getType())) {
            try {
                logger.debug(
                        "setPrimaryInfoInToHttpSession : Sets the primary info in to http session for subproject : '{}'",
                        subProject.getName());
                TransitionSession session;
                session = TransitionSession.getTransitionSession(subProject.getName());

                Map<String, SevenModePrimaryInfo> map = session.getSevenModePrimaryStorageInfoMap();
                HashMap<String, PrimaryStorageInfo> httpMap = new HashMap<String, PrimaryStorageInfo>();
                Iterator<Map.Entry<String, SevenModePrimaryInfo>> primaryStorageInfoMapIterator = map.entrySet()
                        .iterator();
                PrimaryStorageInfo info = null;
                // Builds one entry per 7-Mode source host, copying that host's source and
                // destination volume lists into a new GUI object.
                while (primaryStorageInfoMapIterator.hasNext()) {
                    Map.Entry<String, SevenModePrimaryInfo> entry = primaryStorageInfoMapIterator.next();
                    String sourceHost = entry.getKey();
                    SevenModePrimaryInfo sevenModePrimaryInfo = entry.getValue();
                    info = new PrimaryStorageInfo();
                    info.getSourceVolumes().addAll(sevenModePrimaryInfo.getSourceVolumesList());
                    info.getDestVolumes().addAll(sevenModePrimaryInfo.getDestinationVolumesList());
                    httpMap.put(sourceHost, info);
                }
                // Overrides the map each time
                httpSession.setAttribute("primaryStorageInfos", httpMap);

            } catch (TransitionException e) {
                // Errors are only logged, so the HTTP session keeps whatever primary info it held
                // before.
                logger.error("Error while creating session name : '{}' : '{}' ", subProject.getName(), e.getMessage());
            }
        }

    }

    @Override
    public LifInfo removeLifFromSession(TransitionSession transitionSession, String ipv4Address)
            throws TransitionGUIException {

        LifInfo removedLif = null;

        try {
            logger.info("removeLifFromSession : Removes LIF information from the session :'{}'", ipv4Address);
            // Returns the removed LIF as given by the session, or null if removal failed and the
            // handler returned.
            removedLif = transitionSession.removeLif(ipv4Address);
        } catch (TransitionSessionException transitionException) {
            logger.error("Error occurred while executing removeLifFromSession: '{}' ",
                    transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionException);
        }
        return removedLif;

    }

    @Override
    public Boolean modifyLIFInSession(TransitionSession transitionSession, String ipv4Address, String netmask,
            String defaultGateway, String homeNode, String homePort) throws TransitionGUIException {
        try {
            logger.info("modifyLIFInSession : Modify LIF information in the session: ipv4Address: '{}'", ipv4Address);
            // Returns the session's result for the modify; each of the three exception types is
            // logged and handled separately, and then FALSE is returned.
            return transitionSession.modifyLif(new LifInfo(ipv4Address, netmask, defaultGateway, homeNode, homePort));
        } catch (TransitionSessionException transitionSessionException) {
            logger.error("Error occurred while executing modifyLIFInSession: '{}' ",
                    transitionSessionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(transitionSessionException);
        } catch (CredentialBankException credentialBankException) {
            logger.error("Error occurred while executing modifyLIFInSession: '{}' ",
                    credentialBankException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(credentialBankException);
        } catch (ZapiExecutionException zapiExecutionException) {
            logger.error("Error occurred while executing modifyLIFInSession: '{}' ",
                    zapiExecutionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(zapiExecutionException);

        }
        return Boolean.FALSE;

    }

    /**
     * Cluster limit is no longer enforced; always returns false.
     * 
     * @param clusterAddress
     * @param subProjectName
     * @return false
     * @throws TransitionGUIException
     */
    @Override
    public boolean maxClusterLimitReached(String clusterAddress, String subProjectName) throws TransitionGUIException {
        // The parameters are not read.
        logger.debug("maxClusterLimitReached : Cluster limit relaxed now,no checks required");

        return false;

    }

    @Override
    public boolean isAuditConfigToBeTransitioned(String subprojectName, String cluster, String vServer)
            throws TransitionGUIException {

        try {

            // Uses this class's wrapper, so a failed lookup is handled there rather than in the
            // catch below.
            TransitionSession session = getTransitionSession(subprojectName);
            logger.debug("isAuditConfigToBeTransitioned : Checks if audit path is set to SVM for subproject "
                    + subprojectName + " with cluster " + cluster + " and SVM" + vServer);
            // The 7-Mode runner comes from the session's stored filer and vFiler, while the
            // cluster-mode runner uses the cluster and SVM passed in, which may differ from what
            // the session holds.
            ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(session.getHostName7Mode(),
                    session.getVfiler());
            ZapiRunnerCMode zapiRunnerCMode = ObjectUtil.getZapiRunnerCModeInstance(cluster, vServer);

            OnTapGeneric7ModeOps generic7ModeOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            OnTapCifs7ModeOps cifs7ModeOps = new OnTapCifs7ModeOps(zapiRunner7Mode);
            OnTapCifsCModeOps cifsCModeOps = new OnTapCifsCModeOps(zapiRunnerCMode);

            // The two 7-Mode ops objects share one runner; the decision itself is made by
            // `CifsAuditConfigUtil`.
            CifsAuditConfigUtil cifsAuditConfigUtil = new CifsAuditConfigUtil(generic7ModeOps, cifs7ModeOps,
                    cifsCModeOps);
            return cifsAuditConfigUtil.isAuditConfigToBeTransitioned();

        } catch (TransitionException e) {
            logger.error("Error occurred while executing isAuditConfigToBeTransitioned: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        // Auto-unboxed to false for the primitive return type.
        return Boolean.FALSE;
    }

    public TransitionSessionProperty getSessionProperty(String subprojectName,
            SessionPropertyNameEnums sessionPropertyName) throws TransitionGUIException {

        try {
            logger.debug(
                    "getSessionProperty: Gets the getSessionProperty that is set in transition session : '{}' SessionPropertyNameEnums : '{}",
                    subprojectName, sessionPropertyName.getPropertyName());
            TransitionSession session = getTransitionSession(subprojectName);
            // The enum's property name is the key looked up in the session's property map.
            TransitionSessionProperty property = getProperty(session, sessionPropertyName.getPropertyName());
            // Returns null when the session has no property under that name.
            if (null == property) {
                return null;
            } else {
                return property;
            }
        } catch (TransitionException e) {
            logger.error("Error occurred while executing getVServerAuditPath: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        return null;
    }

    public void setSessionProperty(String subprojectName, SessionPropertyNameEnums sessionPropertyName,
            String sessionPropertyValue) throws TransitionGUIException {
        try {
            logger.debug(
                    "setSessionProperty: Set the SessionProperty into transition session  Value: '{}' : SessionPropertyNameEnums : '{}'",
                    sessionPropertyValue, sessionPropertyName.getPropertyName());
            TransitionSession session = getTransitionSession(subprojectName);
            TransitionSessionProperty property = getProperty(session, sessionPropertyName.getPropertyName());
            // Only a property that already exists is updated; an unknown property name leaves the
            // session unchanged and raises no error.
            if (null != property) {
                session.setProperty(property.getPropertyName(), sessionPropertyValue);
            }
        } catch (TransitionException e) {
            logger.error("Error occurred while executing setSessionProperty: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

    }

    /*
     * This helper method fetches the property object from the session to
     * support update operation. May return null.
     */
    @Override
    public TransitionSessionProperty getProperty(TransitionSession session, String propertyName)
            throws TransitionSessionException {
        TransitionSessionProperty sessionProperty = null;
        Map<String, TransitionSessionProperty> propertyMap = session.getPropertyMap();

        if (null != propertyMap) {
            // A null map also yields null, so callers must treat null as "absent" in both cases.
            sessionProperty = propertyMap.get(propertyName);
        }
        return sessionProperty;
    }

    /**
     * Fetches the lif information from migration session as a
     * ClusterModeLifInformation List
     *
     * @param session
     * @return
     * @throws TransitionSessionException
     */

    @Override
    public List<ClusterModeLifInformation> getLifInfoList(TransitionSession session) throws TransitionSessionException {
        // Delegates to `SessionUtil`, the same source `removeLifInfoFromSession` uses for its
        // list.
        List<ClusterModeLifInformation> lifList = SessionUtil.getLifInfoList(session);
        return lifList;

    }

    @Override
    public Set<String> get7ModeVolumes(TransitionSession session) throws TransitionSessionException {

        // Session exceptions pass straight through to the caller, with no GUI exception handling.
        return session.get7ModeVolumes();

    }

    @Override
    public String getClusterInfo(TransitionSession session) throws TransitionSessionException {

        // The session must already have cluster info; otherwise this dereference throws
        // `NullPointerException`.
        return session.getClusterInfo().getHostName();
    }

    @Override
    public void modifyClusterInfo(TransitionSession session, String clusterName, String vServerName)
            throws TransitionException {
        // Unlike `setClusterInfo`, this always modifies and lets errors reach the caller.
        session.modifyClusterInfo(clusterName, vServerName);

    }

    @Override
    public void resetProperty(TransitionSession session, String propertyName) throws TransitionSessionException {
        // Plain delegation; session errors are not translated for the GUI here.
        session.resetProperty(propertyName);

    }

    @Override
    public void addVolumePair(TransitionSession session, String vol, String targetVol)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        // Passes the pair to the session unchanged; no name uniqueness check is made here, unlike
        // `addTargetVolume`.
        session.addVolumePair(vol, targetVol);

    }

    @Override
    public void addLif(TransitionSession session, String ipAddress, String netmask, String defaultGateway,
            String homeNode, String homePort) throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        // Adds the LIF with all attributes in one call, with no IP-only retry, unlike
        // `addLifToSession`.
        session.addLif(new LifInfo(ipAddress, netmask, defaultGateway, homeNode, homePort));

    }

    public String getSessionStatus(TransitionSession sessionObj) throws TransitionSessionException {
        // Converts the session's state into its string form using `SessionUtil`.
        return SessionUtil.getTransitionSessionStateStr(sessionObj.getState());
    }

    /**
     * This method will return currently active schedule on data transfer
     * management of the session.
     * It will return null if session is aborted or completed.
     *
     * @param sessionName
     * @return String
     * @throws TransitionGUIException
     */
    public String getCurrentActiveSchedule(String sessionName) throws TransitionGUIException {

        logger.debug("getCurrentActiveSchedule: Fetching active schedule for the session: '{}'.", sessionName);
        String activeSchedule = null;
        // The lookup happens outside the try, so its failures go through the wrapper's own
        // handling rather than the catch below.
        TransitionSession transitionSession = getTransitionSession(sessionName);
        try {
            // The state is compared with the enum constants directly, so the schedule is fetched
            // for every state except ABORTED and COMPLETED.
            if (transitionSession.getState() != TransitionSessionState.ABORTED
                    && transitionSession.getState() != TransitionSessionState.COMPLETED) {
                activeSchedule = transitionSession.getCurrentStreamManagementScheduleName();
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }
        logger.debug("getCurrentActiveSchedule: Successfully fetched active schedule for the session: '{}'. Active schedule: '{}'.",
                sessionName, activeSchedule);
        return activeSchedule;
    }

}
