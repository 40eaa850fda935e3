/*
 * Wraps a pair of lazily built ZAPI runners for one 7-Mode host: a plain runner, and one scoped to
 * a vFiler that is the same object when the vFiler is vfiler0. Every public call first builds the
 * runners if needed, then delegates to ZapiRunnerUtil. Any CredentialBankException goes through
 * one handler, which rethrows it with a message naming the host. Vfilerized CLI calls don't use
 * the scoped runner: they run on the plain runner and prefix the command with vfiler run when
 * MultiStore is licensed and the vFiler isn't vfiler0. The license state and the host and system
 * names are fetched once and cached in fields.
 */
package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.model.ApiFamily;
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

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZapiRunner7Mode {
    private static final Logger LOGGER = LoggerFactory.getLogger(ZapiRunner7Mode.class);
    private transient ZapiRunner zapiRunner7Mode;
    /**
     * Holds the same object as zapiRunner7Mode when vFiler is vfiler0; otherwise it is derived
     * from that runner with withVFiler.
     */
    private transient ZapiRunner zapiRunner7ModeVfilerized;
    private transient String hostName;
    private transient String vFiler;
    private transient String vFilerHostName;
    private transient String storageSystemName;
    private transient String vFilerStorageSystemName;
    /**
     * Null until the first isMultistoreLicensed call succeeds, which is why it is a Boolean rather
     * than a boolean: unset can be told apart from false.
     */
    private transient Boolean isMultistoreLicenseEnabled;

	/**
	 * A null or blank vfiler falls back to vfiler0; otherwise it is trimmed, so " vf1 " becomes
	 * "vf1". No host is contacted here.
	 */
	public ZapiRunner7Mode(String filerName, String vfiler) {
        this.hostName = filerName;
        if (StringUtils.isBlank(vfiler)) {
            this.vFiler = "vfiler0";
        } else {
            this.vFiler = vfiler.trim();
        }
    }

    public ZapiRunner7Mode(String filerName) {
        this(filerName, null);
    }
    
    private void initializeZapiRunners() throws CredentialBankException {
        // Rebuilds both runners if either is missing, so the scoped runner is always derived from
        // the current plain one.
        if (zapiRunner7Mode == null || zapiRunner7ModeVfilerized == null) {
            zapiRunner7Mode = ZapiRunnerUtil.createtZapiRunnerObject(hostName, ApiFamily.ONTAP_C);
            if (StringUtils.equals("vfiler0", vFiler)) {
                zapiRunner7ModeVfilerized = zapiRunner7Mode;
            } else {
                zapiRunner7ModeVfilerized = zapiRunner7Mode.withVFiler(vFiler);
            }
        }
    }

    public String getHostname() {
        return hostName;
    }

    public String getVfiler() {
        return vFiler;
    }

    /**
     * Yields vfiler@host, e.g. vf1@filer01, or just filer01 when MultiStore isn't licensed. The
     * value is cached, so later calls skip the license query unless the cached value is blank.
     */
    public String getVfilerHostName() throws CredentialBankException, ZapiExecutionException {
        if (StringUtils.isBlank(vFilerHostName)) {
            initializeZapiRunners();
            String localString = getVfiler() + "@" + getHostname();
            // Queries the license through a fresh OnTapGeneric7ModeOps on each computation, not
            // through the cached isMultistoreLicenseEnabled.
            if (!new OnTapGeneric7ModeOps(this).isMultistoreLicensed()) {
                localString = hostName;
            }
            vFilerHostName = localString;
        }
        return vFilerHostName;
    }

   
    /**
     * If the license query throws, the field stays null, so the next call asks again.
     */
    public boolean isMultistoreLicensed() throws CredentialBankException, ZapiExecutionException {
        if (isMultistoreLicenseEnabled == null) {
            initializeZapiRunners();
            OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(this);
            isMultistoreLicenseEnabled = ops.isMultistoreLicensed();
        }
        return isMultistoreLicenseEnabled;
    }

    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(S zapiRequest)
            throws CredentialBankException, ZapiExecutionException {
        T response = null;
        // Runner creation sits inside the try, so credential failures while building the runner
        // are translated as well. The handler always throws, so response is returned only after a
        // successful call.
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeZapi(zapiRunner7Mode, zapiRequest);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    /**
     * Same as executeZapi, but sent through the vFiler-scoped runner, which is the plain runner
     * for vfiler0.
     */
    public <S extends APIRequest<T>, T extends APIResponse<S>> T executeVfilerizedZapi(S zapiRequest)
            throws CredentialBankException, ZapiExecutionException {
        T response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeZapi(zapiRunner7ModeVfilerized, zapiRequest);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    public SystemCliResponse executeSystemCli(String cmd) throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, cmd);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    public SystemCliResponse executeSystemCli(String cmd, String privilege)
            throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, cmd, privilege);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }

    public SystemCliResponse executeVfilerizedSystemCli(String cmd) throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            initializeZapiRunners();
            String newCmd = null;
            // Example: vFiler vf1 and cmd "vol status" give "vfiler run vf1 vol status". Without
            // MultiStore, or for vfiler0, the command is sent unchanged. A credential failure
            // thrown by isMultistoreLicensed is translated by the same catch.
            if (isMultistoreLicensed() && !"vfiler0".equals(vFiler)) {
                newCmd = String.format("vfiler run %s %s", vFiler, cmd);
            }
            else{
                newCmd = cmd;

            }
                response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, newCmd);

        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    /**
     * Same prefixing as the single-argument form, with the privilege level passed through
     * unchanged.
     */
    public SystemCliResponse executeVfilerizedSystemCli(String cmd, String privilege)
            throws CredentialBankException, ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            initializeZapiRunners();
            String newCmd = null;
            if (isMultistoreLicensed() && !"vfiler0".equals(vFiler)) {
                newCmd = String.format("vfiler run %s %s", vFiler, cmd);
            }
            else{
                newCmd = cmd;
            }
                response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, newCmd, privilege);

        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    public SystemCliResponse executeVfilerizedSystemCli(List<String> args) throws CredentialBankException,
            ZapiExecutionException {
        SystemCliResponse response = null;
        try {
            initializeZapiRunners();
            // Inserts vfiler, run and the vFiler name at the front of the caller's own list. The
            // list must therefore be mutable, and it stays modified after the call; passing the
            // same list twice would prefix it twice.
            if (isMultistoreLicensed() && !"vfiler0".equals(vFiler)) {
                args.add(0, "vfiler");
                args.add(1, "run");
                args.add(2, vFiler);
            }
                response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, args);
        } catch (CredentialBankException exception) {
            handleCredentialBankException(exception);
        }
        return response;
    }

    public StorageSystemVersion getStorageSystemVersion() throws CredentialBankException, ZapiExecutionException {
        StorageSystemVersion response = null;
        try {
            initializeZapiRunners();
            response = ZapiRunnerUtil.getStorageSystemVersion(zapiRunner7Mode);
        } catch (CredentialBankException exceptoin) {
            handleCredentialBankException(exceptoin);
        }
        return response;
    }
    
    /**
     * Reads the system name with a system-get-info call through the plain runner. A missing
     * SystemInfo yields an empty string, and a blank result doesn't count as cached, so it is
     * fetched again on the next call.
     */
    public String getStorageSystemName() throws CredentialBankException, ZapiExecutionException {
        if (StringUtils.isBlank(storageSystemName)) {
            initializeZapiRunners();
            String systemName = "";
            SystemInfo systemInfo = executeZapi(new SystemGetInfoRequest()).getSystemInfo();
            if (systemInfo != null) {
                systemName = systemInfo.getSystemName();
            }
            storageSystemName = systemName;
        }
        return storageSystemName;
    }
    
    public String getvFilerStorageSystemName() throws CredentialBankException, ZapiExecutionException {
        if (StringUtils.isBlank(vFilerStorageSystemName)) {
            initializeZapiRunners();
            // Reuses the cached name from getStorageSystemName. E.g. vf1 and a system named sys1
            // give vf1@sys1, or just sys1 without MultiStore.
            String localString = getVfiler() + "@" + getStorageSystemName();
            if (!new OnTapGeneric7ModeOps(this).isMultistoreLicensed()) {
                localString = getStorageSystemName();
            }
            vFilerStorageSystemName = localString;
        }
        return vFilerStorageSystemName;
    }

    /**
     * Always throws. The first matching subtype is rethrown as a new exception of that type, with
     * a localized 7-Mode message naming hostName and the original as its cause. HostApiException
     * reuses the protocol-error message key, and any other type is rethrown as is.
     */
    private void handleCredentialBankException(CredentialBankException exception) throws CredentialBankException {
        if (exception instanceof HostAuthenticationException) {
            throw new HostAuthenticationException(MsgKey.AUTHENTICATION_FAILED_WITH_7MODE.localize(hostName), exception);
        } else if (exception instanceof HostTimeoutException) {
            throw new HostTimeoutException(MsgKey.TIMEOUT_WITH_7MODE.localize(hostName), exception);
        } else if (exception instanceof HostProtocolException) {
            // Protocol errors are the only ones logged here, with the original message and stack
            // trace.
            LOGGER.error(exception.getMessage(), exception);
            throw new HostProtocolException(MsgKey.PROTOCOL_ERROR_WITH_7MODE.localize(hostName), exception);
        } else if (exception instanceof HostApiException) {
            throw new HostApiException(MsgKey.PROTOCOL_ERROR_WITH_7MODE.localize(hostName), exception);
        }
        throw exception;
    }
}
