package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

/**
 * The utility class is to make ZAPI Calls on cluster-mode hosts.
 */
public class ZapiRunnerCMode {
    /**
     * Property: hostName
     */
    private final transient String hostName;
    /**
     * Property: vserverName
     */
    private final transient String vserverName;
    /**
     * Property: zapiRunnerCMode
     */
    private ZapiRunner zapiRunnerCMode;
    /**
     * Property: zapiRunnerCModeVserverized
     */
    private ZapiRunner zapiRunnerCModeVserverized;

    /**
     * Creates an instance of this class. Holds the ZAPI runner object instance
     * for both non-vserverized & vserverized contexts. Throws
     * CredentialBankException, if any exceptions were encountered while
     * creating the ZAPI runner.
     * 
     * @param hostName
     * @param vserver
     *            : cluster or vserver name
     * @throws CredentialBankException
     */
    public ZapiRunnerCMode(String hostName, String vserver) throws CredentialBankException {

        this.hostName = hostName;
        this.vserverName = vserver;
        zapiRunnerCMode =
                ZapiRunnerUtil.createtZapiRunnerObject(this.hostName, ApiFamily.ONTAP_C);
        // With no vserver the vserverized runner stays null, so executeVserverizedZapi then passes
        // a null runner.
        if (vserver != null) {
            zapiRunnerCModeVserverized = getZapiRunnerCMode().withVServer(vserver);
        }
    }

    /**
     * Creates an instance without a vserver context.
     * 
     * @param mgmtHostName
     * @throws CredentialBankException
     */
    public ZapiRunnerCMode(String mgmtHostName) throws CredentialBankException {
        this(mgmtHostName, null);
    }

    /**
     * Executes the ZAPI request given based on {@link ZapiRunnerCMode}
     * instance. Please note that this API is only for non-vserverized system or
     * ZAPI calls.
     * 
     * @param zapiRequest
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(S zapiRequest)
            throws CredentialBankException, ZapiExecutionException {
        T response = null;
        try {
            response = ZapiRunnerUtil.executeZapi(getZapiRunnerCMode(), zapiRequest);
        } catch (CredentialBankException exception) {
            // Errors are rethrown in the cluster-mode form; other CredentialBankExceptions are
            // rethrown as they are.
            handleCredentialBankException(exception);
        }
        return response;
    }

    /**
     * Executes the ZAPI request given based on {@link ZapiRunnerCMode}
     * instance. Please note that this API is only for vserverized system or
     * ZAPI calls.
     * 
     * @see #executeZapi(APIRequest)
     * @param zapiRequest
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeVserverizedZapi(S zapiRequest)
            throws CredentialBankException, ZapiExecutionException {
        T response = null;
        try {
            response =
                    ZapiRunnerUtil.executeZapi(getZapiRunnerCModeVserverized(), zapiRequest);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    /**
     * Executes any system CLI commands on the host specified
     * 
     * @param cmd
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SystemCliResponse executeSystemCli(String cmd) throws CredentialBankException,
            ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            response = ZapiRunnerUtil.executeSystemCli(getZapiRunnerCMode(), cmd);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    /**
     * Executes any system CLI commands on the host specified
     * 
     * @param cmd
     * @param privilege
     * @return
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public SystemCliResponse executeSystemCli(String cmd, String privilege)
            throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            response =
                    ZapiRunnerUtil.executeSystemCli(getZapiRunnerCMode(), cmd, privilege);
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
            response = ZapiRunnerUtil.getStorageSystemVersion(getZapiRunnerCMode());
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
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
        // Same mapping as the 7-Mode runner but with the cluster-mode message keys, and without
        // logging the protocol case.
        if (exception instanceof HostAuthenticationException) {
            throw new HostAuthenticationException(
                    MsgKey.AUTHENTICATION_FAILED_WITH_CMODE.localize(hostName), exception);
        } else if (exception instanceof HostTimeoutException) {
            throw new HostTimeoutException(MsgKey.TIMEOUT_WITH_CMODE.localize(hostName),
                    exception);
        } else if (exception instanceof HostProtocolException) {
            throw new HostProtocolException(MsgKey.PROTOCOL_ERROR_WITH_CMODE.localize(hostName),
                    exception);
        } else if (exception instanceof HostApiException) {
            // API errors reuse the protocol error message key.
            throw new HostApiException(MsgKey.PROTOCOL_ERROR_WITH_CMODE.localize(hostName),
                    exception);
        } else {
            // Non Host exceptions
            throw exception;
        }
    }

    /**
     * @return The host name or IP of Cluster mgmt.
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * @return The vserver name.
     */
    public String getVserverName() {
        return vserverName;
    }

    /**
     * @return the zapiRunnerCMode
     */
    public ZapiRunner getZapiRunnerCMode() {
        return zapiRunnerCMode;
    }

    /**
     * @return the zapiRunnerCModeVserverized
     */
    public ZapiRunner getZapiRunnerCModeVserverized() {
        return zapiRunnerCModeVserverized;
    }
}
