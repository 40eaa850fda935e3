/*
 * Holds a lazily built ZAPI runner for a clustered ONTAP host and, when a vserver name is given, a
 * second runner scoped to that vserver. Each public call builds the runners if needed, delegates
 * to ZapiRunnerUtil, and passes any CredentialBankException to a handler that rethrows it with a
 * message naming the host. Only executeVserverizedZapi uses the scoped runner; every CLI and
 * version call goes through the plain one. A caller can also inject a ready runner, which then
 * serves both roles and skips creation.
 */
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

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ZapiRunnerCMode {
    private final transient String hostName;
    private final transient String vserverName;
    private ZapiRunner zapiRunnerCMode;
    private ZapiRunner zapiRunnerCModeVserverized;

    public ZapiRunnerCMode(String hostName, String vserver) {
        this.hostName = hostName;
        this.vserverName = vserver;
    }
    
    /**
     * Uses the given runner for both plain and vserverized calls. Because zapiRunnerCMode is
     * already set, initializeZapiRunners never creates a runner for this instance, and vserverName
     * stays null.
     */
    public ZapiRunnerCMode(ZapiRunner zapiRunner, String hostName) {
        this.hostName = hostName;
        this.zapiRunnerCMode = zapiRunner;
        this.zapiRunnerCModeVserverized = zapiRunner;
        this.vserverName = null;
    }

    /**
     * With no vserver name, no scoped runner is derived later.
     */
    public ZapiRunnerCMode(String mgmtHostName) {
        this(mgmtHostName, null);
    }

    private void initializeZapiRunners() throws CredentialBankException {
        // Only the plain runner's null check guards creation. The scoped runner is derived with
        // withVServer only when vserverName is non-blank; otherwise it keeps whatever value it
        // already had.
        if (zapiRunnerCMode == null) {
            zapiRunnerCMode = ZapiRunnerUtil.createtZapiRunnerObject(hostName, ApiFamily.ONTAP_C);
            if (StringUtils.isNotBlank(vserverName)) {
                zapiRunnerCModeVserverized = zapiRunnerCMode.withVServer(vserverName);
            }
        }
    }

    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(S zapiRequest)
            throws CredentialBankException, ZapiExecutionException {
        T response = null;
        try {
            // Runner creation sits inside the try, so its credential failures are translated too.
            // The handler always throws, so a value is returned only on success.
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeZapi(zapiRunnerCMode, zapiRequest);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    /**
     * Sends the request through the vserver-scoped runner, which is the injected runner when the
     * instance was built from one.
     */
    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeVserverizedZapi(S zapiRequest)
            throws CredentialBankException, ZapiExecutionException {
        T response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeZapi(zapiRunnerCModeVserverized, zapiRequest);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    public SystemCliResponse executeSystemCli(String cmd) throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeSystemCli(zapiRunnerCMode, cmd);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    /**
     * Passes the argument list on as given; unlike the 7-Mode wrapper, nothing is prepended and
     * the list is not modified here.
     */
    public SystemCliResponse executeSystemCli(List<String> args) throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeSystemCli(zapiRunnerCMode, args);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    public SystemCliResponse executeSystemCli(String cmd, String privilege)
            throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeSystemCli(zapiRunnerCMode, cmd, privilege);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    /**
     * Combines an argument list with a privilege level, handing both to ZapiRunnerUtil unchanged.
     */
    public SystemCliResponse executeSystemCli(List<String> args, String privilege)
            throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeSystemCli(zapiRunnerCMode, args, privilege);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    public StorageSystemVersion getStorageSystemVersion() throws CredentialBankException, ZapiExecutionException {
        StorageSystemVersion response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.getStorageSystemVersion(zapiRunnerCMode);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    /**
     * Always throws. The first matching subtype is rebuilt with a localized C-Mode message naming
     * hostName and the original as its cause. HostApiException shares the protocol-error key, any
     * other type is rethrown unchanged, and nothing is logged.
     */
    private void handleCredentialBankException(CredentialBankException exception) throws CredentialBankException {
        if (exception instanceof HostAuthenticationException) {
            throw new HostAuthenticationException(MsgKey.AUTHENTICATION_FAILED_WITH_CMODE.localize(hostName), exception);
        } else if (exception instanceof HostTimeoutException) {
            throw new HostTimeoutException(MsgKey.TIMEOUT_WITH_CMODE.localize(hostName), exception);
        } else if (exception instanceof HostProtocolException) {
            throw new HostProtocolException(MsgKey.PROTOCOL_ERROR_WITH_CMODE.localize(hostName), exception);
        } else if (exception instanceof HostApiException) {
            throw new HostApiException(MsgKey.PROTOCOL_ERROR_WITH_CMODE.localize(hostName), exception);
        }
        throw exception;
    }

    public String getHostName() {
        return hostName;
    }

    public String getVserverName() {
        return vserverName;
    }
}
