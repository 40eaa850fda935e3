package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the primary class for making request to the 7-Mode system. This point
 * will expose easier to use methods to return common data and execute Zapi and
 * SystemCli commands to the ONTAPI SDK API methods.
 * 
 */
public class ZapiRunner7Mode {

	/**
	 * Logger instance.
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(ZapiRunner7Mode.class);

	/** The zapi runner instance for the vFiler0. */
	private transient ZapiRunner zapiRunner7Mode;

	/** The zapi runner instance for the vFiler. */
	private transient ZapiRunner zapiRunner7ModeVfilerized;

	/** The host name. */
	private transient String hostName;

	/** The vFiler name passed as input. */
	private transient String vFiler;

	/** The storage System Name. */
	private transient String storageSystemName;

	/** The storage system version. */
	private transient StorageSystemVersion storageSystemVersion;

	/** The StorageSystem License Status. */
	private transient Boolean isMultistoreLicenseEnabled;

	/**
	 * This is the constructor to return the 7-Mode ZAPI Runner.
	 * 
	 * @param filerName
	 *            filer name on which the ZAPI has to be executed.
	 * @param vfiler
	 *            vFiler name on which the ZAPI has to be executed; vfiler0
	 *            is used when blank.
	 * 
	 */
	public ZapiRunner7Mode(String filerName, String vfiler) {
		// No connection is made here; runners are created on first use by initializeZapiRunners.
		this.hostName = filerName;
		if (StringUtils.isBlank(vfiler)) {
			// Comparisons against "vfiler0" elsewhere are case-sensitive, so only this exact
			// spelling shares the base runner and skips the "vfiler run" prefix.
			this.vFiler = "vfiler0";
		} else {
			this.vFiler = vfiler.trim();
		}
	}

	/**
	 * This is the constructor to return the 7-Mode ZAPI Runner.
	 * 
	 * @param filerName
	 *            filer name on which the ZAPI has to be executed.
	 * 
	 */
	public ZapiRunner7Mode(String filerName) {
		this(filerName, null);
	}

	/**
	 * This is the initialize the Zapi runner for the vFiler0 and vFiler if vfiler is
	 * present.
	 * 
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	private void initializeZapiRunners() throws CredentialBankException,
			ZapiExecutionException {

		// Connects with the host name only, with no user name or password, through the TLS then
		// SSL attempts of OntapZapiRunner.
		if (this.zapiRunner7Mode == null) {
			OntapZapiRunner ontapZapiRunner = new OntapZapiRunner(hostName);
			this.zapiRunner7Mode = ontapZapiRunner.getZapiRunner();
			this.storageSystemVersion = ontapZapiRunner
					.getStorageSystemVersion();
		}

		// Rebuilt after setVfilerZapi clears it; the base runner and the cached license status are
		// kept.
		if (this.zapiRunner7ModeVfilerized == null) {
			if (StringUtils.equals("vfiler0", this.vFiler)) {
				// vfiler0 shares the base runner instead of getting a withVFiler copy.
				this.zapiRunner7ModeVfilerized = this.zapiRunner7Mode;
			} else {
				this.zapiRunner7ModeVfilerized = this.zapiRunner7Mode
						.withVFiler(this.vFiler);
			}
		}
	}

	/**
	 * This is the method to get the host name from private variable.
	 * 
	 * @return the host name
	 */
	public String getHostname() {
		return this.hostName;
	}

	/**
	 * This is the method to get the vfiler.
	 * 
	 * @return the vfiler
	 */
	public String getVfiler() {
		return this.vFiler;
	}

	/**
	 * This is the to get vfiler host name.
	 * 
	 * @return the host name in the following format "vFiler@filerName"
	 */
	public String getVfilerHostName() throws CredentialBankException,
			ZapiExecutionException {
		initializeZapiRunners();
		String localString = getVfiler() + "@" + getHostname();
		// Without a multistore license the plain host name is returned even when a vFiler is set;
		// e.g. vFiler "vf1" on "filer1" gives "vf1@filer1" or just "filer1".
		if (!isMultistoreLicensed()) {
			localString = this.hostName;
		}
		return localString;
	}

	/**
	 * This is the boolean method to check the storage system is multistore
	 * licensed or not.
	 * 
	 * @return the status
	 */
	public boolean isMultistoreLicensed() throws CredentialBankException,
			ZapiExecutionException {
		// Null means not yet queried. The result is cached after the first successful query; a
		// failed query leaves it null, so the next call asks again.
		if (isMultistoreLicenseEnabled == null) {
			initializeZapiRunners();

			OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(this);

			isMultistoreLicenseEnabled = ops.isMultistoreLicensed();
		}

		return isMultistoreLicenseEnabled;

	}

	/**
	 * This method executes 7-mode Zapi on vfiler0.
	 * 
	 * @param zapiRequest
	 *            the zapi request
	 * @return the zapi response
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(
			S zapiRequest) throws CredentialBankException,
			ZapiExecutionException {
		T response = null;
		try {
			// Inside the try so connection failures also get the 7-Mode messages, wrapping the
			// ones already set by OntapZapiRunner.
			initializeZapiRunners();
			response = ZapiRunnerUtil.executeZapi(zapiRunner7Mode, zapiRequest);
		} catch (CredentialBankException exceptoin) {
			// Always throws, so the null response is never returned from this path.
			handleCredentialBankException(exceptoin);
		}
		return response;
	}

	/**
	 * This method executes 7-mode Zapi on vfiler if vfiler was passed to this
	 * class.
	 * 
	 * @param zapiRequest
	 *            the zapi request
	 * @return the zapi response
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeVfilerizedZapi(
			S zapiRequest) throws CredentialBankException,
			ZapiExecutionException {
		T response = null;
		try {
			initializeZapiRunners();
			// Uses the withVFiler runner, unlike the vFilerized CLI methods, which prefix the
			// command and run it on the vfiler0 runner.
			response = ZapiRunnerUtil.executeZapi(zapiRunner7ModeVfilerized,
					zapiRequest);
		} catch (CredentialBankException exceptoin) {
			handleCredentialBankException(exceptoin);
		}
		return response;
	}

	/**
	 * This method executes 7-mode systemcli commands on vfiler0.
	 * 
	 * @param cmd
	 *            the cmd
	 * @return the system cli response
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public SystemCliResponse executeSystemCli(String cmd)
			throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			initializeZapiRunners();
			response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, cmd);
		} catch (CredentialBankException exceptoin) {
			handleCredentialBankException(exceptoin);
		}
		return response;
	}

	/**
	 * This method executes 7-mode systemcli commands on vFiler0.
	 * 
	 * @param cmd
	 *            the cmd
	 * @param privilege
	 *            the privilege
	 * @return the system cli response
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public SystemCliResponse executeSystemCli(String cmd, String privilege)
			throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			initializeZapiRunners();
			response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, cmd,
					privilege);
		} catch (CredentialBankException exceptoin) {
			handleCredentialBankException(exceptoin);
		}
		return response;
	}

	/**
	 * This method executes 7-mode systemcli commands on vFiler.
	 * 
	 * @param cmd
	 *            the cmd
	 * @return the system cli response
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public SystemCliResponse executeVfilerizedSystemCli(String cmd)
			throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			initializeZapiRunners();
			String newCmd = null;
			// E.g. vFiler "vf1" and cmd "df -h" become "vfiler run vf1 df -h"; on an unlicensed
			// system cmd runs unchanged on vfiler0 even when a vFiler is named.
			if (isMultistoreLicensed() && !"vfiler0".equals(this.vFiler)) {
				newCmd = String.format("vfiler run %s %s", this.vFiler, cmd);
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
	 * This method executes 7-mode systemcli commands on vFiler. This method takes an additional argument
	 * specifying the required privilege level
	 * 
	 * @param cmd
	 *            the cmd
	 * @param privilege
	 *            the privilege
	 * @return the system cli response
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public SystemCliResponse executeVfilerizedSystemCli(String cmd, String privilege)
			throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			initializeZapiRunners();
			String newCmd = null;
			if (isMultistoreLicensed() && !"vfiler0".equals(this.vFiler)) {
				newCmd = String.format("vfiler run %s %s", this.vFiler, cmd);
			} else {
				newCmd = cmd;
			}
			response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, newCmd, privilege);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * This method executes 7-mode systemcli commands on vFiler. When the
	 * system is multistore licensed and a vFiler other than vfiler0 is set,
	 * "vfiler run <vFiler>" is prepended to the given args.
	 * 
	 * @param args
	 *            the args
	 * @return the system cli response
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public SystemCliResponse executeVfilerizedSystemCli(List<String> args)
			throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			initializeZapiRunners();

			if (isMultistoreLicensed() && !"vfiler0".equals(this.vFiler)) {
				// Inserts into the caller's list, so it must be modifiable and still holds the
				// prefix after the call; passing the same list again would add the prefix twice.
				args.add(0, "vfiler");
				args.add(1, "run");
				args.add(2, this.vFiler);
			}

			response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, args);
		} catch (CredentialBankException exception) {
			handleCredentialBankException(exception);
		}
		return response;
	}

	/**
	 * This is the to get the storage system version.
	 * 
	 * @return the storage system version
	 */
	public StorageSystemVersion getStorageSystemVersion()
			throws CredentialBankException, ZapiExecutionException {
		try {
			initializeZapiRunners();
			// The version is normally set when the base runner is created; this lookup runs only
			// if it is still null.
			if (this.storageSystemVersion == null) {
				this.storageSystemVersion = ZapiRunnerUtil
						.getStorageSystemVersion(zapiRunner7Mode);
			}
		} catch (CredentialBankException exceptoin) {
			handleCredentialBankException(exceptoin);
		}
		return this.storageSystemVersion;
	}

	/**
	 * This is the method to get the storagesystem name.
	 * 
	 * @return the storage system name
	 */
	public String getStorageSystemName() throws CredentialBankException,
			ZapiExecutionException {
		// An empty cached name, as left when the response has no system info, counts as unset, so
		// the query repeats on each call.
		if (StringUtils.isBlank(this.storageSystemName)) {
			initializeZapiRunners();
			String systemName = "";
			SystemGetInfoRequest systemGetInfoRequest = new SystemGetInfoRequest();
			SystemGetInfoResponse systemGetInfoResponse = executeZapi(systemGetInfoRequest);
			SystemInfo systemInfo = systemGetInfoResponse.getSystemInfo();
			if (systemInfo != null) {
				systemName = systemInfo.getSystemName();
			}
			this.storageSystemName = systemName;
		}
		return this.storageSystemName;
	}

	/**
	 * This is the to get vfiler@storage system name. If multistore licensed
	 * then "vfiler@filername" else "filername".
	 * 
	 * @return the vfiler @ storage system name
	 */
	public String getvFilerStorageSystemName() throws CredentialBankException,
			ZapiExecutionException {
		initializeZapiRunners();
		// Uses the name reported by the system, not the host name given to the constructor; e.g.
		// "vf1@sys1", or "sys1" when not multistore licensed.
		String localString = getVfiler() + "@" + getStorageSystemName();
		if (!isMultistoreLicensed()) {
			localString = getStorageSystemName();
		}
		return localString;
	}

	/**
	 * This is the method to handle the credential bank exception.
	 * 
	 * @param exception
	 *            the exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 */
	private void handleCredentialBankException(
			CredentialBankException exception) throws CredentialBankException {
		// Every branch throws and keeps the original exception as the cause; only the protocol
		// branch logs here.
		if (exception instanceof HostAuthenticationException) {
			throw new HostAuthenticationException(
					MsgKey.AUTHENTICATION_FAILED_WITH_7MODE.localize(hostName),
					exception);
		} else if (exception instanceof HostTimeoutException) {
			throw new HostTimeoutException(
					MsgKey.TIMEOUT_WITH_7MODE.localize(hostName), exception);
		} else if (exception instanceof HostProtocolException) {
			LOGGER.error(exception.getMessage(), exception);

			Throwable sslHandshakeException = exception;
			// Any SSLHandshakeException in the cause chain selects the handshake message over the
			// general protocol one.
			while (sslHandshakeException != null) {
				if (sslHandshakeException instanceof SSLHandshakeException) {
					throw new HostProtocolException(
							MsgKey.PROTOCOL_SSLHANDSHAKE_FAILURE_7MODE
									.localize(hostName), exception);
				}

				sslHandshakeException = sslHandshakeException.getCause();
			}

			throw new HostProtocolException(
					MsgKey.PROTOCOL_ERROR_WITH_7MODE.localize(hostName),
					exception);
		} else if (exception instanceof HostApiException) {
			throw new HostApiException(
					MsgKey.PROTOCOL_ERROR_WITH_7MODE.localize(hostName),
					exception);

		} else if (exception.getErrorCode() == ErrorEnum.E_NO_ENTRY.getCode()) {
			// Reached only for exceptions outside the four subclasses above; the not-found message
			// comes with a corrective action for the host.
			throw new CredentialBankException(
					exception.getErrorCode(),
					MsgKey.CREDENTIALS_NOT_FOUND_7_MODE.localize(hostName),
					MsgKey.CREDENTIALS_NOT_FOUND_7_MODE_CORRECTIVEACTION
							.localize(hostName), exception);
		} else {
			throw exception;
		}
	}

	/**
	 * This is the method to set the vfiler zapi value and make the
	 * zapiRunner7ModeVfilerized as null.
	 * 
	 * @param vFiler
	 *            the new vfiler zapi
	 */
	public void setVfilerZapi(String vFiler) throws CredentialBankException,
			ZapiExecutionException {
		// Stored as given; unlike the constructor, blank is not mapped to vfiler0 and spaces are
		// not trimmed. Clearing the vFilerized runner makes the next call rebuild it for the new
		// vFiler.
		this.vFiler = vFiler;
		this.zapiRunner7ModeVfilerized = null;
	}
}
