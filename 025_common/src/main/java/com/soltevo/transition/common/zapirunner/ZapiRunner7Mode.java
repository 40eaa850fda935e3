package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The utility class is to make ZAPI Calls on 7Mode hosts.
 */
public class ZapiRunner7Mode {

    /**
     * Property: zapiRunner7Mode
     */
    private final transient ZapiRunner zapiRunner7Mode;
    /**
     * Property: zapiRunner7ModeVfilerized
     */
    private final transient ZapiRunner zapiRunner7ModeVfilerized;

    /**
     * Property: hostName
     */
    private String hostName;
    /**
     * Property: vFiler
     */
    private String vFiler;
    /**
     * Property: vFilerHostName
     */
    private String vFilerHostName;

    /**
     * Property: storageSystemName
     */
    private String storageSystemName;
    /**
     * Property: vFilerStorageSystemName
     */
    private String vFilerStorageSystemName;

    /**
     * Logger to log messages for this class
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ZapiRunner7Mode.class);

    /**
     * Creates an instance of this class. Holds the ZAPI runner object instance
     * for both non-vfilerized & vfilerized contexts. Throws
     * CredentialBankException, if any exceptions were encountered while
     * creating the ZAPI runner.
     * 
     * @param filerName
     * @param vfiler
     * @throws CredentialBankException
     */
    public ZapiRunner7Mode(final String filerName, final String vfiler) throws CredentialBankException {
        this.hostName = filerName;
        zapiRunner7Mode =
                ZapiRunnerUtil.createtZapiRunnerObject(filerName, ApiFamily.ONTAP_C);
        // A null, blank or "vfiler0" value, ignoring surrounding spaces, uses the plain runner, so
        // vfilerized calls and plain calls then go to the same context.
        if (vfiler == null || "vfiler0".equals(vfiler.trim()) || vfiler.trim().isEmpty()) {
            zapiRunner7ModeVfilerized = zapiRunner7Mode;
            this.vFiler = "vfiler0";

        } else {
            // The name is stored as given, without trimming, while the checks above trim it.
            zapiRunner7ModeVfilerized = zapiRunner7Mode.withVFiler(vfiler);
            this.vFiler = vfiler;
        }
    }

    /**
     * Creates an instance for the default vfiler (vfiler0).
     * 
     * @param filerName
     * @throws CredentialBankException
     */
    public ZapiRunner7Mode(final String filerName) throws CredentialBankException {
        this(filerName, null);
    }

    /**
     * Hostname
     * 
     * @return
     */
    public String getHostname() {
        return this.hostName;
    }

    /**
     * vFiler
     * 
     * @return
     */
    public String getVfiler() {
        return this.vFiler;
    }

    /**
     * vFiler host name, in the following convention: vfiler@filer
     * <p>
     * This is applicable only if multi-store license is available.
     * 
     * @return
     */
    public String getVfilerHostName() throws CredentialBankException, ZapiExecutionException {
        // Cached after the first call; the licence check makes a call to the host, so it runs once
        // per instance unless the result is blank.
        if (StringUtils.isBlank(vFilerHostName)) {
            String localString = getVfiler() + '@' + getHostname();
            if (!new OnTapGeneric7ModeOps(this).isMultistoreLicensed()) {
                // Without a MultiStore licence, the plain host name is used instead of the
                // vfiler@host form.
                localString = hostName;
            }
            this.vFilerHostName = localString;
        }
        return vFilerHostName;
    }

    /**
     * Executes the ZAPI request given based on {@link ZapiRunner7Mode}
     * instance. Please note that this API is only for non-vfilerized system or
     * ZAPI calls.
     * 
     * @param zapiRequest
     * @return API response
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(S zapiRequest)
            throws CredentialBankException, ZapiExecutionException {
        T response = null;
        try {
            response = ZapiRunnerUtil.executeZapi(zapiRunner7Mode, zapiRequest);
        } catch (CredentialBankException exceptoin) {
            // The handler always throws, so a null return only happens if the call itself returns
            // null.
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    /**
     * Executes the ZAPI request given based on {@link ZapiRunner7Mode}
     * instance. Please note that this API is only for vfilerized system or ZAPI
     * calls. But if at all vfilerized is unsupported, then it will be treated
     * as non-vfilerized ZAPI call.
     * 
     * @see #executeZapi(APIRequest)
     * @param zapiRequest
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeVfilerizedZapi(S zapiRequest)
            throws CredentialBankException, ZapiExecutionException {
        T response = null;
        try {
            response = ZapiRunnerUtil.executeZapi(zapiRunner7ModeVfilerized, zapiRequest);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    /**
     * Executes any system CLI commands on the host specified
     * 
     * @return System CLI response
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SystemCliResponse executeSystemCli(String cmd) throws CredentialBankException,
            ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, cmd);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    /**
     * Executes any system CLI commands on the host specified
     * 
     * @return System CLI response
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SystemCliResponse executeSystemCli(String cmd, String privilege)
            throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, cmd, privilege);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    /**
     * Executes any system CLI commands on the vfilerized specified
     * 
     * @return System CLI response
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SystemCliResponse executeVfilerizedSystemCli(String cmd) throws CredentialBankException,
            ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(this);
            String newCmd = null;
            // Only with a MultiStore licence and a vfiler other than vfiler0 is the command
            // wrapped as "vfiler run <vfiler> <cmd>"; it still runs on the plain runner.
            if (ops.isMultistoreLicensed() && !"vfiler0".equals(vFiler)) {
                newCmd = String.format("vfiler run %s %s", vFiler, cmd);
            } else {
                newCmd = cmd;
            }
            response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, newCmd);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    /**
     * Gets the storage system version.
     * 
     * @return StorageSystemVersion of the storage system.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public StorageSystemVersion getStorageSystemVersion() throws CredentialBankException,
            ZapiExecutionException {
        StorageSystemVersion response = null;
        try {
            response = ZapiRunnerUtil.getStorageSystemVersion(zapiRunner7Mode);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    /**
     * Gets the storage system name. The name is retrieved from the
     * {@link SystemGetInfoResponse}.
     * 
     * @return the storageSystemName
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public String getStorageSystemName() throws CredentialBankException, ZapiExecutionException {
        // An empty name from the host is not cached as a value, so the call is repeated next time.
        if (StringUtils.isBlank(storageSystemName)) {
            String systemName = "";
            SystemInfo systemInfo =
                    executeZapi(new SystemGetInfoRequest()).getSystemInfo();
            if (systemInfo != null) {
                systemName = systemInfo.getSystemName();
            }

           this.storageSystemName = systemName;
        }
        return storageSystemName;
    }

    /**
     * Gets the vFiler storage system name. It is named in the following
     * convention: vfiler@filer. <br>
     * <br>
     * This is applicable only if multi-store license is available.<br>
     * <br>
     * This is similar to {@link #getVfilerHostName()}, but uses the storage
     * system name instead of the host name.
     * 
     * @return the vFiler Storage System Name
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    public String getvFilerStorageSystemName() throws CredentialBankException,
            ZapiExecutionException {
        if (StringUtils.isBlank(vFilerStorageSystemName)) {
            // Both branches call getStorageSystemName, which is cached, so the host is asked for
            // it at most once when the name is not blank.
            String localString = getVfiler() + '@' + getStorageSystemName();
            if (!new OnTapGeneric7ModeOps(this).isMultistoreLicensed()) {
                localString = getStorageSystemName();
            }
            this.vFilerStorageSystemName = localString;
        }
        return vFilerStorageSystemName;
    }

    /**
     * <pre>
     * Convenient method to convert various {@link CredentialBankException}s into different kinds of
     * exceptions accordingly.
     * 
     * Possible handling is as follows:
     * 
     * Exception Given	Exception Thrown
     * ---------------------------------
     * HostAuthenticationException	HostAuthenticationException
     * HostTimeoutException	HostTimeoutException
     * HostProtocolException	HostProtocolException
     * HostApiException	HostApiException
     * Any other(non-host) exception	Return the same exception as given
     * </pre>
     * 
     * @param exception
     */
    private void handleCredentialBankException(CredentialBankException exception)
            throws CredentialBankException {
        // Host exceptions are rethrown with a message naming this host and keep the original as
        // cause; only the protocol case is also logged.
        if (exception instanceof HostAuthenticationException) {
            throw new HostAuthenticationException(
                    MsgKey.AUTHENTICATION_FAILED_WITH_7MODE.localize(hostName), exception);
        } else if (exception instanceof HostTimeoutException) {
            throw new HostTimeoutException(MsgKey.TIMEOUT_WITH_7MODE.localize(hostName), exception);
        } else if (exception instanceof HostProtocolException) {
            LOGGER.error(exception.getMessage(), exception);
            throw new HostProtocolException(MsgKey.PROTOCOL_ERROR_WITH_7MODE.localize(hostName),
                    exception);
        } else if (exception instanceof HostApiException) {
            // API errors reuse the protocol error message; there is no separate key for them.
            throw new HostApiException(MsgKey.PROTOCOL_ERROR_WITH_7MODE.localize(hostName),
                    exception);
        } else {
            // Non Host exceptions
            throw exception;
        }
    }
}
