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

/**
 * Wraps a cluster-level runner and an optional runner bound to a vserver for one clustered ONTAP
 * host. Credential failures are rethrown as the same type with a message naming the host.
 */
public class ZapiRunnerCMode {

	private final transient String hostName;
	private final transient String vserverName;
	private ZapiRunner zapiRunnerCMode;
	private ZapiRunner zapiRunnerCModeVserverized;

	/**
	 * Construct clustered-mode ZapiRunner objects for the cluster mode filer objects
	 *
	 * @param hostName
	 *            - cluster name or cluster management LIF
	 * @param vserver
	 *            - Optional. if vserverName is provided connection will be made using
	 *            vserver management LIF.
	 * @throws CredentialBankException
	 */
	public ZapiRunnerCMode(String hostName, String vserver) throws CredentialBankException {
		this.hostName = hostName;
		this.vserverName = vserver;

		zapiRunnerCMode = ZapiRunnerUtil.createtZapiRunnerObject(this.hostName, ApiFamily.ONTAP_C);
		// Only null means "no vserver"; an empty or blank name is still passed to withVServer.
		// With no vserver the vserverized runner stays null, so executeVserverizedZapi fails
		// unless a vserver was given or the runner-wrapping constructor was used.
		if (vserver != null) {
			this.zapiRunnerCModeVserverized = this.getZapiRunnerCMode().withVServer(vserver);
		}
	}

	/**
	 * Takes an already-built runner. Vserverized calls go through that same runner, and
	 * getVserverName returns null.
	 */
	public ZapiRunnerCMode(ZapiRunner zapiRunner, String hostName) throws CredentialBankException {
		this.hostName = hostName;
		this.zapiRunnerCMode = zapiRunner;
		this.zapiRunnerCModeVserverized = this.getZapiRunnerCMode();
		this.vserverName = null;
	}

	public ZapiRunnerCMode(String mgmtHostName) throws CredentialBankException {
		this(mgmtHostName, null);
	}

	/**
	 * Execute clustered-mode ZAPI on the cluster. This would typically be used when using cluster management LIF
	 *
	 * @param zapiRequest
	 *            request
	 * @param <S>
	 *            - request object type template.
	 * @param <T>
	 *            - response type template.
	 * @return execute ZAPI response
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(S zapiRequest)
			throws CredentialBankException, ZapiExecutionException {
		T response = null;
		try {
			response = ZapiRunnerUtil.executeZapi(getZapiRunnerCMode(), zapiRequest);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * Execute clustered-mode ZAPI on the cluster using a vserverized connection. This would typically be used when using
	 * vserver management LIF
	 *
	 * @param zapiRequest
	 *            request
	 * @param <S>
	 *            - request object type template.
	 * @param <T>
	 *            - response type template.
	 * @return execute ZAPI response
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeVserverizedZapi(S zapiRequest)
			throws CredentialBankException, ZapiExecutionException {
		T response = null;
		try {
			// This runner is null when the String constructor got a null vserver.
			response = ZapiRunnerUtil.executeZapi(getZapiRunnerCModeVserverized(), zapiRequest);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * Executes ZAPI representation of a system cli command on the cluster.
	 *
	 * @param cmd
	 *            system cli command
	 * @return invocationResult
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public SystemCliResponse executeSystemCli(String cmd) throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			response = ZapiRunnerUtil.executeSystemCli(getZapiRunnerCMode(), cmd);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * Execute system cli ZAPI with given arguments.
	 *
	 * @param args
	 *            command arguments
	 * @return systemCliResult - ZAPI response
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public SystemCliResponse executeSystemCli(List<String> args) throws CredentialBankException,
			ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			response = ZapiRunnerUtil.executeSystemCli(getZapiRunnerCMode(), args);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}
	
	/**
	 * Executes ZAPI representation of a priv set as well as system cli command on the cluster.
	 *
	 * @param cmd
	 *            system cli command
	 * @param privilege
	 * 			  privliege
	 * @return invocationResult
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public SystemCliResponse executeSystemCli(String cmd, String privilege) throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			// The privilege is passed through with the command to the helper. Like the other CLI
			// calls, this uses the cluster-level runner and never the vserverized one.
			response = ZapiRunnerUtil.executeSystemCli(getZapiRunnerCMode(), cmd, privilege);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * Execute system cli ZAPI with given arguments.
	 *
	 * @param args
	 *            command arguments
	 * @param privilege
	 *            privilege
	 * @return systemCliResult - ZAPI response
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public SystemCliResponse executeSystemCli(List<String> args, String privilege) throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			response = ZapiRunnerUtil.executeSystemCli(getZapiRunnerCMode(), args, privilege);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * @return storage system version
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public StorageSystemVersion getStorageSystemVersion() throws CredentialBankException, ZapiExecutionException {
		StorageSystemVersion response = null;
		try {
			response = ZapiRunnerUtil.getStorageSystemVersion(getZapiRunnerCMode());
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * Handle CredentialBankException
	 *
	 * @param exception
	 *            CredentialBankException object
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 */
	private void handleCredentialBankException(CredentialBankException exception) throws CredentialBankException {
		// The order matters only if these exception types inherit from one another: the first
		// matching branch decides the message.
		if (exception instanceof HostAuthenticationException) {
			throw new HostAuthenticationException(MsgKey.AUTHENTICATION_FAILED_WITH_CMODE.localize(hostName),
					exception);
		} else if (exception instanceof HostTimeoutException) {
			throw new HostTimeoutException(MsgKey.TIMEOUT_WITH_CMODE.localize(hostName), exception);
		} else if (exception instanceof HostProtocolException) {
			throw new HostProtocolException(MsgKey.PROTOCOL_ERROR_WITH_CMODE.localize(hostName),
					exception);
		} else if (exception instanceof HostApiException) {
			// HostApiException reuses the protocol-error message key.
			throw new HostApiException(MsgKey.PROTOCOL_ERROR_WITH_CMODE.localize(hostName), exception);
		} else {
			// Any other subtype is rethrown unchanged, without a host name added.
			throw exception;
		}
	}

	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @return the vserverName
	 */
	public String getVserverName() {
		return vserverName;
	}

	/**
	 * @return the zapiRunnerCMode
	 */
	public final ZapiRunner getZapiRunnerCMode() {
		// Declared final, so constructors can call it without a subclass changing which runner is
		// used.
		return zapiRunnerCMode;
	}

	/**
	 * @return the zapiRunnerCModeVserverized
	 */
	public ZapiRunner getZapiRunnerCModeVserverized() {
		return zapiRunnerCModeVserverized;
	}
}
