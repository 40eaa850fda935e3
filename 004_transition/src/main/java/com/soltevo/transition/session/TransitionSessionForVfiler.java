/*
 * Creates a standalone transition session for a 7-Mode controller or vFiler. It strips any port
 * from the host name and resolves it to the data copy IP. It then logs in over ZAPI and tries to
 * list the controller's volumes, and only after that creates the JSON-backed session record by
 * name. If the session is created, it fills in type, state, a random UUID, the apply-config flag,
 * filer info and one volume pair per volume; the cluster version is set afterwards in either case.
 * The class exposes only static entry points, because its constructor is private.
 */
package com.soltevo.transition.session;

import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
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

public final class TransitionSessionForVfiler
{

    /**
     * Holds the JSON session implementation bound to this instance's session name; it is marked
     * transient, so Java serialization skips it.
     */
    private final transient ITransitionSession underlyingSessionImpl;

    private final static Logger LOGGER = LoggerFactory.getLogger(TransitionSessionForVfiler.class);

    /**
     * Binds the new instance to the session of this name; any error from the factory propagates as
     * TransitionSessionException.
     */
    private TransitionSessionForVfiler(String sessionName) throws TransitionSessionException
    {
        this.underlyingSessionImpl = SessionImplementationFactory.createJsonTransitionSessionImpl(sessionName);
    }

    public static void createTransitionSession(String sessionName, String hostName) throws CredentialBankException, TransitionSessionException, ZapiExecutionException
    {
        // Passes a null vFiler and a null version, so the login uses vfiler0 and no cluster info
        // is set.
        createTransitionSession(sessionName, hostName, null, null);
    }

    public static void createTransitionSession(String sessionName, String hostName, String cDOTtVersionStr) throws CredentialBankException, TransitionSessionException, ZapiExecutionException
    {
        createTransitionSession(sessionName, hostName, null, cDOTtVersionStr);
    }

    public static void createTransitionSession(String sessionName, String hostName, String vFilerName, String cDotVersionStr) throws CredentialBankException, TransitionSessionException, ZapiExecutionException
    {
        String localvFilerName = vFilerName;
        // isBlank treats null, empty and whitespace-only names alike, and the vfiler0 default
        // feeds only the ZAPI runner; setFilerInfo below still receives the caller's vFilerName as
        // given.
        if(StringUtils.isBlank(vFilerName))
        {
            localvFilerName = "vfiler0";
        }
        // Drops anything after the first colon, so "filer1:443" becomes "filer1", while a name
        // without a colon is kept whole.
        String dataCopyIPAddress = hostName.split(":")[0];
        try
        {
            // A resolution failure is wrapped as an internal-error TransitionSessionException, so
            // creation stops before any login or session record.
            dataCopyIPAddress = CommonUtil.getIPAddressFromHostName(dataCopyIPAddress);
        }
        catch (UnknownHostException e)
        {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR, e.getMessage(), e);
        }
        // Login to get the controller name. This would be used for operations on the filer
        ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, localvFilerName);
        // The returned name is not kept here; a ZapiExecutionException from this call propagates
        // out and ends creation before any session exists.
        zapiRunner.getStorageSystemName();
        OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);
        Map<String,VolumeInfo> volInfomap = null;
        try
        {
            // A failed fetch is only logged, so volInfomap stays null and the session is created
            // without volume pairs.
            volInfomap = genericOps.fetch7mVolumesInfo();
        }
        catch (ZapiExecutionException e)
        {
            LOGGER.warn("Failed to fetch 7-Mode controller volume info: " + e.getMessage());
        }
        // The session is constructed only after the controller checks succeed, so failures above
        // leave no session behind.
        TransitionSessionForVfiler session = new TransitionSessionForVfiler(sessionName);
        // All the initial settings run only when the underlying create returns true; on false they
        // are skipped, but the cluster version step below still runs.
        if (session.underlyingSessionImpl.createTransitionSession())
        {
            // Set the type to standalone
            session.underlyingSessionImpl.setType(TransitionSessionType.STANDALONE);
            // Set the default state to preparation
            session.underlyingSessionImpl.setState(TransitionSessionState.PREPARATION);
            // Generate & Set a UUID for this session
            session.underlyingSessionImpl.setUuid(UUID.randomUUID());
            // Set the Apply config flag to true
            session.underlyingSessionImpl.setApplyConfig(true);

            // Set the filer information
            session.underlyingSessionImpl.setFilerInfo(hostName, vFilerName, dataCopyIPAddress, null);

            // MapUtils.isEmpty covers both the null left by a failed fetch and an empty map.
            if (!MapUtils.isEmpty(volInfomap))
            {
                for (Map.Entry<String, VolumeInfo> entry : volInfomap.entrySet())
                {
                    // Only the volume names (the map keys) are used; the vserver and aggregate are
                    // left null, and the VolumeInfo values are ignored.
                    session.underlyingSessionImpl.addVolumePair(entry.getKey(), null, null);
                }
            }
        }
        // StringUtils.isEmpty skips null and "" but not whitespace, and this check sits outside
        // the create branch above.
        if(!StringUtils.isEmpty(cDotVersionStr))
        {
            session.underlyingSessionImpl.setClusterInfo(cDotVersionStr);
        }
    }
}
