package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** This is the primary class for making request to the ONTAP system. This point
 * will expose easier to use methods to return common data and execute Zapi and
 * SystemCli commands to the ONTAPI SDK API methods.
 *
 */
public class OntapZapiRunner {
	/**
	 * Logger instance.
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(OntapZapiRunner.class);

	/** The ZAPI runner instance. */
	private transient ZapiRunner zapiRunner;

	/** This is the storageSystemVersion instance. */
	private transient StorageSystemVersion storageSystemVersion;

	/**
	 * This is the constructor for the cluster OntapZapiRunner.
	 *
	 * @param hostName
	 *            the host name where the ZAPI Runner object has to be created
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public OntapZapiRunner(String hostName) throws CredentialBankException,
			ZapiExecutionException {
		// The empty user name counts as blank, so the runner is built by the overload that takes
		// no user name or password.
		initializeData(hostName, "", "");
	}

	/**
	 * This is the constructor for the cluster OntapZapiRunner.
	 *
	 * @param hostName
	 *            the host name where the ZAPI Runner object has to be created
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public OntapZapiRunner(String hostName, String userName, String password)
			throws CredentialBankException, ZapiExecutionException {
		initializeData(hostName, userName, password);
	}

	/**
	 * This is the initialize the Ontap Zapi Runner object.
	 *
	 * @param hostName
	 *            the host name
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	private void initializeData(String hostName, String userName,
			String password) throws CredentialBankException,
			ZapiExecutionException {
		ZapiRunner ontapZapiRunner = null;
		// The outer catch also covers the SSL retry, so a failure there is translated by
		// handleCredentialBankException; the TLS failure itself is dropped.
		try {
			try {
				// Any CredentialBankException from the TLS attempt, authentication and timeout
				// subclasses included, leads to exactly one retry with SSL.
				ontapZapiRunner = getZapiRunnerObject(hostName, userName,
						password, "TLS");
				// The runner is stored only after its version lookup succeeds, so a failed TLS
				// attempt leaves neither field set before the SSL retry.
				this.storageSystemVersion = ZapiRunnerUtil
						.getStorageSystemVersion(ontapZapiRunner);
				this.zapiRunner = ontapZapiRunner;
			} catch (CredentialBankException e) {
				// Retry with SSL when the TLS connection fails
				ontapZapiRunner = getZapiRunnerObject(hostName, userName,
						password, "SSL");
				this.storageSystemVersion = ZapiRunnerUtil
						.getStorageSystemVersion(ontapZapiRunner);
				this.zapiRunner = ontapZapiRunner;
			}
		} catch (CredentialBankException e) {
			// This call always throws, so no object is built once both attempts have failed.
			handleCredentialBankException(hostName, e);
		}
	}

	/**
	 * This method returns the zapiRunner object.
	 *
	 * @param hostName
	 *            the host name
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @param encryptionProtocol
	 *            the encryption protocol
	 * @return zapi runner object
	 * @throws CredentialBankException
	 *             the credential bank exception
	 */
	private ZapiRunner getZapiRunnerObject(String hostName, String userName,
			String password, String encryptionProtocol)
			throws CredentialBankException {

		ZapiRunner ontapZapiRunner = null;
		// Blank covers null, empty and whitespace-only user names; the password is then not passed
		// on at all.
		if (StringUtils.isBlank(userName)) {
			ontapZapiRunner = ZapiRunnerUtil.createtZapiRunnerObject(hostName,
					ApiFamily.ONTAP_C, encryptionProtocol);
		} else {
			ontapZapiRunner = ZapiRunnerUtil.createtZapiRunnerObject(hostName,
					userName, password, ApiFamily.ONTAP_C, encryptionProtocol);
		}
		return ontapZapiRunner;
	}

	/**
	 * This is the to get zapi runner.
	 *
	 * @return the zapi runner
	 */
	public ZapiRunner getZapiRunner() {
		return this.zapiRunner;
	}

	/**
	 * This is the to get the storage system version.
	 *
	 * @return the storage system version
	 */
	public StorageSystemVersion getStorageSystemVersion() {
		return this.storageSystemVersion;
	}

	/**
	 * This is the method to handle the credential bank exception.
	 *
	 * @param hostName
	 *            the host name
	 * @param exception
	 *            the exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 */
	private void handleCredentialBankException(String hostName,
			CredentialBankException exception) throws CredentialBankException {
		// Every branch throws. The four known subclasses are logged and rewrapped with a
		// host-specific message and the original as cause; anything else is rethrown unchanged and
		// unlogged.
		if (exception instanceof HostAuthenticationException) {
			logHostValidationFailed(hostName, exception);
			throw new HostAuthenticationException(
					com.soltevo.transition.common.credbank.MsgKey.CREDBANK_HOST_AUTHENTICATION_FAILED
							.localize(hostName), exception);
		} else if (exception instanceof HostTimeoutException) {
			logHostValidationFailed(hostName, exception);
			throw new HostTimeoutException(
					com.soltevo.transition.common.credbank.MsgKey.CREDBANK_HOST_TIME_OUT
							.localize(hostName), exception);
		} else if (exception instanceof HostProtocolException) {
			logHostValidationFailed(hostName, exception);

			// Walks the whole cause chain, so a handshake failure nested at any depth selects the
			// SSL handshake message instead of the host-not-reachable one.
			Throwable sslHandshakeException = exception;
			while (sslHandshakeException != null) {
				if (sslHandshakeException instanceof SSLHandshakeException) {
					throw new HostProtocolException(
							com.soltevo.transition.common.credbank.MsgKey.CREDBANK_SSLHANDSHAKE_FAILURE
									.localize(hostName), exception);
				}

				sslHandshakeException = sslHandshakeException.getCause();
			}

			throw new HostProtocolException(
					com.soltevo.transition.common.credbank.MsgKey.CREDBANK_HOST_NOT_REACHABLE
							.localize(hostName), exception);
		} else if (exception instanceof HostApiException) {
			logHostValidationFailed(hostName, exception);
			throw new HostApiException(
					com.soltevo.transition.common.credbank.MsgKey.CREDBANK_UNEXPECTED_ERROR
							.localize(hostName), exception);
		} else {
			throw exception;
		}
	}

	/**
	 * This is the method to write the host validation failed message to the
	 * logs.
	 *
	 * @param hostName
	 *            the host name
	 * @param apiException
	 *            the api exception
	 */
	private void logHostValidationFailed(String hostName,
			CredentialBankException apiException) {
		LOGGER.error("validateHost: '" + hostName
				+ "' validation failed. Reason: " + apiException.getMessage());
	}
}
