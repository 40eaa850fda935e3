package com.soltevo.transition.session;

import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.GenericTransitionPropertiesEnum;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.dal.ITransitionSession;
import com.soltevo.transition.session.dal.SessionImplementationFactory;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.net.UnknownHostException;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * it represents session that vfiler has to maintain
 * it creates minimal information and is used for seven cluster transition
 */
public final class TransitionSessionForVfiler {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionSessionForVfiler.class);
    private final transient ITransitionSession underlyingSessionImpl;

    /**
     * Instances are only built inside createTransitionSession. The name picks the JSON-backed
     * store the session writes to.
     */
    private TransitionSessionForVfiler(final String sessionName) throws
            TransitionSessionException {
        underlyingSessionImpl = SessionImplementationFactory
                .createJsonTransitionSessionImpl(sessionName);
    }

    /**
     * Creates the Transition management session
     *
     * @param sessionName       Name for this new session
     * @param hostName          Host Name for the Filer
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     */
    public static void createTransitionSession(
            final String sessionName,
            final String hostName) throws CredentialBankException,
                                          TransitionSessionException,
                                          ZapiExecutionException {
        // This overload has no vfiler and no cluster version, so the session uses "vfiler0" and
        // gets no cluster info.
        createTransitionSession(sessionName, hostName, null, null);
    }

    /**
     * Creates the Transition management session
     *
     * @param sessionName       Name for this new session
     * @param hostName          Host Name for the Filer
     * @param cDOTtVersionStr   Version String for the cDOT cluster
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    public static void createTransitionSession(
            final String sessionName,
            final String hostName,
            final String cDOTtVersionStr) throws CredentialBankException,
                                                 TransitionSessionException,
                                                 ZapiExecutionException {
        // Passes null for the vfiler, so the base filer "vfiler0" is used.
        createTransitionSession(sessionName, hostName, null, cDOTtVersionStr);
    }

    /**
     * Creates the Transition management session
     *
     * @param sessionName       Name for this new session
     * @param hostName          Host Name for the Filer
     * @param vFilerName        vFiler name for this session
     * @param cDotVersionStr    Version String for the cDOT cluster
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public static void createTransitionSession(
            final String sessionName,
            final String hostName,
            final String vFilerName,
            final String cDotVersionStr) throws CredentialBankException,
                                                TransitionSessionException,
                                                ZapiExecutionException {

        // Copied so the parameter stays untouched. A null, empty or whitespace-only name falls
        // back to the base filer.
        String localvFilerName = vFilerName;
        /* If vFilerName is not input, use the base filer "vfiler0" */
        if (StringUtils.isBlank(vFilerName)) {
            localvFilerName = "vfiler0";
        }

        // Only the part before the first colon is resolved, so a host given as "filer1:443" is
        // looked up as "filer1". A host string with no colon is used whole.
        String dataCopyIPAddress = hostName.split(":")[0];
        try {
            // The resolved address is stored as the session's data copy IP. A host that cannot be
            // resolved stops creation before anything is written to the session.
            dataCopyIPAddress = CommonUtil.getIPAddressFromHostName(dataCopyIPAddress);
        } catch (UnknownHostException e) {
            // The lookup failure is wrapped so callers only handle the session exception type. The
            // original cause is kept.
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR, e.getMessage(), e);
        }

        // The runner is bound to the vfiler chosen above, so calls made through it target
        // "vfiler0" when no vfiler name is given.
        ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, localvFilerName);

        /* getStorageSystemName() will check and fail if the
                Credential entry is not found for the filer or vfiler */
        zapiRunner.getStorageSystemName();

        // The volume lookup below is optional. If it fails, the session is still created, just
        // without volume pairs.
        final OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);
        Map<String, VolumeInfo> volInfomap = null;
        try {
            // Unknown volumes are included, so every volume the controller reports becomes a
            // candidate pair.
            volInfomap = genericOps.fetch7mVolumesInfo(GenericTransitionPropertiesEnum.INCLUDE_UNKNOWN_VOLUMES);
        } catch (ZapiExecutionException e) {
            // Only a warning is logged here. volInfomap stays null, which the empty check below
            // treats as "no volumes".
            LOGGER.warn("Failed to fetch 7-Mode controller volume info: " + e.getMessage());
        }

        // The session is created only after the credential and host checks pass. A failure in
        // those checks leaves no session behind.
        TransitionSessionForVfiler session = new TransitionSessionForVfiler(sessionName);
        // now create info
        if (session.underlyingSessionImpl.createTransitionSession()) {
            //set filer data and type and state
            session.underlyingSessionImpl.setType(TransitionSessionType.STANDALONE);
            // A new session always starts in PREPARATION with a fresh random UUID and with config
            // application turned on.
            session.underlyingSessionImpl.setState(TransitionSessionState.PREPARATION);
            session.underlyingSessionImpl.setUuid(UUID.randomUUID());
            session.underlyingSessionImpl.setApplyConfig(true);
            session.underlyingSessionImpl.setFilerInfo(hostName, localvFilerName, dataCopyIPAddress, null);
            // The null-safe empty check covers both a failed fetch and a controller that reports
            // no volumes.
            if (!MapUtils.isEmpty(volInfomap)) {
                for (Map.Entry<String, VolumeInfo> entry : volInfomap
                        .entrySet()) {
                    // Each 7-Mode volume is added with no C-Mode volume and no vserver yet. Only
                    // the left side of each pair is known at creation.
                    session.underlyingSessionImpl.addVolumePair(entry.getKey(), null, null);
                }
            }
        }
        // A null or empty version string leaves the cluster info unset.
        if (!StringUtils.isEmpty(cDotVersionStr)) {
            session.underlyingSessionImpl.setClusterInfo(cDotVersionStr);
        }
    }
}
