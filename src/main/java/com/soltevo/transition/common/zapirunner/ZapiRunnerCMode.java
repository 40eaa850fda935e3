/*
 * Wraps one cluster management host, and optionally one vserver, so callers can run ONTAP API
 * requests and CLI commands without building a connection themselves. The runners are created
 * lazily on the first call through initializeZapiRunners, unless the OntapZapiRunner constructor
 * supplies them up front. Each execute method and getStorageSystemVersion follows the same path:
 * initialize, delegate to the static helpers in ZapiRunnerUtil, then pass any
 * CredentialBankException to handleCredentialBankException. That method rethrows it with a
 * localized message naming the host.
 */
package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.lang.StringUtils;

public class ZapiRunnerCMode {

	private transient final String hostName;
	private transient final String vserverName;
	/**
	 * Cluster-level runner. While it is null, initializeZapiRunners still has to connect.
	 */
	private ZapiRunner zapiRunnerCMode;
	/**
	 * Runner scoped to vserverName. initializeZapiRunners sets it only when the name is non-blank,
	 * and the OntapZapiRunner constructor sets it to the same instance as the cluster runner.
	 */
	private ZapiRunner zapiRunnerCModeVserverized;
	/**
	 * Filled when connecting or on the first lookup, so getStorageSystemVersion queries the host
	 * only while this is null.
	 */
	private StorageSystemVersion storageSystemVersion;

	public ZapiRunnerCMode(final String hostName, final String vserver) {
		this.hostName = hostName;
		vserverName = vserver;
	}

	/**
	 * Reuses an existing connection: both runner fields point at the same runner, so
	 * executeVserverizedZapi reaches the same target as executeZapi. Because zapiRunnerCMode is
	 * already non-null, initializeZapiRunners never opens a new connection for this instance.
	 */
	public ZapiRunnerCMode(OntapZapiRunner zapiRunner, final String hostName) {
		this.hostName = hostName;
		this.zapiRunnerCMode=zapiRunner.getZapiRunner();
		this.zapiRunnerCModeVserverized=zapiRunner.getZapiRunner();
		this.storageSystemVersion=zapiRunner.getStorageSystemVersion();
		vserverName = null;
	}

	/**
	 * Cluster-only form: with a null vserver, initializeZapiRunners never builds the
	 * vserver-scoped runner.
	 */
	public ZapiRunnerCMode(final String mgmtHostName) {
		this(mgmtHostName, null);
	}

	private void initializeZapiRunners() throws CredentialBankException,
			ZapiExecutionException {
		// Sets up the connection once; later calls see a non-null runner and return at once. If
		// creating the OntapZapiRunner throws, the field stays null, so the next call tries again.
		if (this.zapiRunnerCMode == null) {
			final OntapZapiRunner ontapZapiRunner = new OntapZapiRunner(
					hostName);

			this.zapiRunnerCMode = ontapZapiRunner.getZapiRunner();

			// The version comes from the same OntapZapiRunner, so getStorageSystemVersion sends
			// its own request only if this is null.
			this.storageSystemVersion=ontapZapiRunner.getStorageSystemVersion();
		    // The vserver-scoped runner is derived from the cluster runner through withVServer; a
		    // null or blank vserverName leaves it unset.
		    if (StringUtils.isNotBlank(this.vserverName)) {
				this.zapiRunnerCModeVserverized = this.zapiRunnerCMode
						.withVServer(vserverName);
			}
		}
	}

	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(
			final S zapiRequest) throws CredentialBankException,
			ZapiExecutionException {
		T response = null;
		try {
			initializeZapiRunners();
			response = ZapiRunnerUtil
					.executeZapi(zapiRunnerCMode, zapiRequest);
		} catch (CredentialBankException exception) {
			// handleCredentialBankException always throws, so the return below is reached only
			// when the request succeeded.
			handleCredentialBankException(exception);
		}
		return response;
	}

	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeVserverizedZapi(
			final S zapiRequest) throws CredentialBankException,
			ZapiExecutionException {
		T response = null;
		try {
			initializeZapiRunners();
			// Uses the vserver-scoped runner, which is set only when a non-blank vserver name was
			// given or the OntapZapiRunner constructor shared its runner.
			response = ZapiRunnerUtil.executeZapi(zapiRunnerCModeVserverized,
					zapiRequest);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * ZapiRunnerUtil splits cmd on whitespace and sends it without a privilege level.
	 */
	public SystemCliResponse executeSystemCli(final String cmd)
			throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			initializeZapiRunners();
			response = ZapiRunnerUtil.executeSystemCli(zapiRunnerCMode, cmd);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	public SystemCliResponse executeSystemCli(final List<String> args)
			throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			initializeZapiRunners();
			response = ZapiRunnerUtil.executeSystemCli(zapiRunnerCMode, args);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * A non-empty privilege is attached to the CLI request; with null or empty, none is sent.
	 */
	public SystemCliResponse executeSystemCli(final String cmd,
			final String privilege) throws CredentialBankException,
			ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			initializeZapiRunners();
			response = ZapiRunnerUtil.executeSystemCli(zapiRunnerCMode, cmd,
					privilege);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	public SystemCliResponse executeSystemCli(final List<String> args,
			final String privilege) throws CredentialBankException,
			ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			initializeZapiRunners();
			response = ZapiRunnerUtil.executeSystemCli(zapiRunnerCMode, args,
					privilege);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * Returns the storage system version by performing an ONTAP API call. The
	 * result is cached locally to avoid extra calls for subsequent requests.
	 *
	 * @return the filer version.
	 */
	public StorageSystemVersion getStorageSystemVersion()
			throws CredentialBankException, ZapiExecutionException {
		// Connecting first may already fill the cache from the OntapZapiRunner, in which case no
		// version request is sent.
		try {
			initializeZapiRunners();
			if (this.storageSystemVersion == null) {
				this.storageSystemVersion = ZapiRunnerUtil
						.getStorageSystemVersion(zapiRunnerCMode);
			}
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return storageSystemVersion;
	}

	/**
	 * Always throws. Each known kind is rethrown as the same kind with a localized message naming
	 * hostName, and the original is kept as the cause. Any other exception whose error code is not
	 * E_NO_ENTRY is rethrown unchanged.
	 */
	private void handleCredentialBankException(
			CredentialBankException exception) throws CredentialBankException {
		if (exception instanceof HostAuthenticationException) {
			throw new HostAuthenticationException(
					MsgKey.AUTHENTICATION_FAILED_WITH_CMODE.localize(hostName),
					exception);
		} else if (exception instanceof HostTimeoutException) {
			throw new HostTimeoutException(
					MsgKey.TIMEOUT_WITH_CMODE.localize(hostName), exception);
		} else if (exception instanceof HostProtocolException) {
			// A protocol failure gets the handshake-specific message if the exception itself or
			// anything in its cause chain is an SSLHandshakeException. For example, ZapiRunnerUtil
			// wraps an ApiProtocolException caused by an SSLHandshakeException, so the match comes
			// on the third step of the walk.
			Throwable sslHandshakeException = exception;
			// Look for SSLHandshakeException in chain of exceptions
			while (sslHandshakeException != null) {
				if (sslHandshakeException instanceof SSLHandshakeException) {
					throw new HostProtocolException(
							MsgKey.PROTOCOL_SSLHANDSHAKE_FAILURE_CMODE
									.localize(hostName), exception);
				}
				sslHandshakeException = sslHandshakeException.getCause();
			}
			throw new HostProtocolException(
					MsgKey.PROTOCOL_ERROR_WITH_CMODE.localize(hostName),
					exception);
		} else if (exception instanceof HostApiException) {
			// API errors reuse the protocol-error message key.
			throw new HostApiException(
					MsgKey.PROTOCOL_ERROR_WITH_CMODE.localize(hostName),
					exception);
		} else if (exception.getErrorCode() == ErrorEnum.E_NO_ENTRY.getCode()) {
			throw new CredentialBankException(exception.getErrorCode(),
					MsgKey.CREDENTIALS_NOT_FOUND_CLUSTER
							.localize(hostName),
					MsgKey.CREDENTIALS_NOT_FOUND_CLUSTER_CORRECTIVEACTION
							.localize(hostName), exception);
		} else {
			throw exception;
		}
	}

	public String getHostName() {
		return hostName;
	}

	public String getVserverName() {
		return vserverName;
	}

}
