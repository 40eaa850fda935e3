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

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps two runners for one 7-Mode controller: one runs in the default vfiler0 context and one may
 * be bound to a named vFiler. Name lookups and the multistore license check are cached in fields,
 * so each object reflects the controller state at first use.
 */
public class ZapiRunner7Mode {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZapiRunner7Mode.class);

	private final transient ZapiRunner zapiRunner7Mode;
	private final transient ZapiRunner zapiRunner7ModeVfilerized;
	//this will the the controllers name when no vFiler is present.
	//when a vFiler is specified it will be the controller name.
	private transient String hostName;
	//this will always be vfiler0 if no vFiler is specified.
	private transient String vFiler;
	//when no vFiler is present it will return the controllers name
	//when a vFiler is specified it will be in the form vFiler@controller-name.
	private transient String vFilerHostName;
	//this will always be the controllers name.
	private transient String storageSystemName;
	//when no vFiler is present it will return the controllers name
	//when a vFiler is specified it will be in the form vFiler@controller-name.
	private transient String vFilerStorageSystemName;
	//hold whether multstore license is installed or not
	private transient Boolean isMultistoreLicenseEnabled;

	/**
	 * Construct 7-mode ZapiRunner objects for the filer objects
	 *
	 * @param filerName
	 *            - filer name
	 * @param vfiler
	 *            - Optional. if vfilerName is provided connection will be made 
	 *            via the vFiler itself.
	 */
	public ZapiRunner7Mode(String filerName, String vfiler) throws CredentialBankException {
		this.hostName = filerName;
		this.zapiRunner7Mode = ZapiRunnerUtil.createtZapiRunnerObject(filerName, ApiFamily.ONTAP_C);
		// A null, blank or "vfiler0" argument all collapse to the default context. The vFiler is
		// trimmed only for this test, so a padded name like " vf1 " is stored and passed on with
		// its spaces.
		if ((vfiler == null) || "vfiler0".equals(vfiler.trim()) || vfiler.trim().isEmpty()) {
			// Without a vFiler both fields point at the same runner, so executeVfilerizedZapi
			// behaves exactly like executeZapi.
			this.zapiRunner7ModeVfilerized = zapiRunner7Mode;
			this.vFiler = "vfiler0";		
		} else {
			this.zapiRunner7ModeVfilerized = zapiRunner7Mode.withVFiler(vfiler);
			this.vFiler = vfiler;
		}
	}

	/**
	 *
	 * @param filerName name of filer
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 */
	public ZapiRunner7Mode(String filerName) throws CredentialBankException {
		this(filerName, null);
	}

	/**
	 * 
	 * @return the filer name given in the constructor.
	 */
	public String getHostname() {
		return this.hostName;
	}

	/**
	 * 
	 * @return if a vfiler is not specified in the constructer - vfiler0 will be returned.
	 * if a vfiler is specified in the constructer - the specified vfiler will be returned
	 */
	public String getVfiler() {
		return this.vFiler;
	}

	/**
	 * 
	 * @return if no vfiler is specified in the constructer then the filers host-name will be returned
	 * else the vfiler host-name in the vfiler@mounted-filer form will be returned.
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public String getVfilerHostName() throws CredentialBankException, ZapiExecutionException {
		// Computed once and then reused; a later change of license state is not seen by this
		// object.
		if (StringUtils.isBlank(vFilerHostName)) {
			String localString = getVfiler() + "@" + getHostname();
			// This license check builds a fresh ops object and does not use or fill the cached
			// isMultistoreLicenseEnabled, so it can cost another remote call.
			if (!new OnTapGeneric7ModeOps(this).isMultistoreLicensed()) {
				// Without a multistore license the vfiler@host form is dropped even when a vFiler
				// was given, and the plain host name is used instead.
				localString = hostName;
			}
			vFilerHostName = localString;
		}
		return vFilerHostName;
	}

	public boolean isMultistoreLicensed() throws CredentialBankException, ZapiExecutionException {
		// A Boolean is used so that null can mean "not yet checked". Once it is filled, the result
		// stays for the life of the object.
		if (isMultistoreLicenseEnabled == null) {
			OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(this);
			isMultistoreLicenseEnabled = ops.isMultistoreLicensed();
		}
		return isMultistoreLicenseEnabled;
	}

	/**
	 * Execute ZAPI on the controller.
	 *
	 * @param zapiRequest - ZapiRequest object
	 * @param <T> - response type template.
	 * @return execute ZAPI response
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(S zapiRequest)
			throws CredentialBankException, ZapiExecutionException {
		// When a CredentialBankException is caught, the handler always throws, so the null initial
		// value is never returned because of that exception.
		T response = null;
		try {
			response = ZapiRunnerUtil.executeZapi(zapiRunner7Mode, zapiRequest);
		} catch (CredentialBankException exceptoin) {
			handleCredentialBankException(exceptoin);
		}
		return response;
	}

	/**
	 * Execute a vFiler specific ZAPI on the controller.
	 *
	 * @param zapiRequest - ZapiRequest object
	 * @param <T> - response type template.
	 * @return execute ZAPI response
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public <S extends APIRequest<T>, T extends APIResponse<S>> T executeVfilerizedZapi(S zapiRequest)
			throws CredentialBankException, ZapiExecutionException {
		T response = null;
		try {
			// With no vFiler this is the same runner as zapiRunner7Mode, so the request runs in
			// the vfiler0 context.
			response = ZapiRunnerUtil.executeZapi(zapiRunner7ModeVfilerized, zapiRequest);
		} catch (CredentialBankException exceptoin) {
			handleCredentialBankException(exceptoin);
		}
		return response;
	}

	/**
	 * Executes ZAPI representation of a system cli command in vFiler0 context.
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
			response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, cmd);
		} catch (CredentialBankException exceptoin) {
			handleCredentialBankException(exceptoin);
		}
		return response;
	}
	
	/**
	 * Executes ZAPI representation of a priv set as well as system cli command in vFiler0 context.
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
			response = ZapiRunnerUtil.executeSystemCli(zapiRunner7Mode, cmd, privilege);
		} catch (CredentialBankException exceptoin) {
			handleCredentialBankException(exceptoin);
		}
		return response;
	}

	/**
	 * Executes ZAPI representation of a system cli command in a vfiler context.
	 *
	 * @param cmd
	 *            system cli command
	 * @return invocationResult
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public SystemCliResponse executeVfilerizedSystemCli(String cmd)
			throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			String newCmd = null;
			// CLI calls always go through the vfiler0 runner. The vFiler context comes only from
			// the "vfiler run" prefix, and that prefix is added only when multistore is licensed.
			if (isMultistoreLicensed() && !"vfiler0".equals(vFiler)) {
				// For example, vFiler "vf1" and cmd "exportfs" give "vfiler run vf1 exportfs".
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
	 * Executes system cli ZAPI with given arguments in a vfiler context.
	 * The vfiler run prefix is inserted into the given list.
	 *
	 * @param args
	 *            command arguments
	 * @return invocationResult
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public SystemCliResponse executeVfilerizedSystemCli(List<String> args)
			throws CredentialBankException, ZapiExecutionException {
		SystemCliResponse response = null;
		try {
			if (isMultistoreLicensed() && !"vfiler0".equals(vFiler)) {
				// This changes the caller's list in place, so a call with a fixed-size or
				// immutable list fails here. Calling again with the same list adds the prefix a
				// second time.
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

	/**
	 * Return Storage System version.
	 *
	 * @return storage system version
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public StorageSystemVersion getStorageSystemVersion() throws CredentialBankException, ZapiExecutionException {
		StorageSystemVersion response = null;
		try {
			response = ZapiRunnerUtil.getStorageSystemVersion(zapiRunner7Mode);
		} catch (CredentialBankException exceptoin) {
			handleCredentialBankException(exceptoin);
		}
		return response;
	}

	/**
	 * Returns the filer name.
	 *
	 * @return - the system name reported by the controller, or an empty string if none is reported.
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public String getStorageSystemName() throws CredentialBankException, ZapiExecutionException {
		if (StringUtils.isBlank(storageSystemName)) {
			String systemName = "";
			// Only a non-blank name is cached. A blank or empty result leads to a new request on
			// every call.
			SystemInfo systemInfo = executeZapi(new SystemGetInfoRequest()).getSystemInfo();
			if (systemInfo != null) {
				// The reported name may itself be null. isBlank then treats it as uncached and the
				// method returns null.
				systemName = systemInfo.getSystemName();
			}
			this.storageSystemName = systemName;
		}
		return this.storageSystemName;
	}

	/**
	 * Returns the filer name.
	 *
	 * @return - if no vFilerName was specified in the constructor then the filer name will be returned.
	 * else the vfiler name will be appended to the vfiler@filer-name and returned.
	 * @throws CredentialBankException
	 *             if any issue occur during credentials rettrival.
	 * @throws ZapiExecutionException
	 *             if execution of ZAPI is failed.
	 */
	public String getvFilerStorageSystemName() throws CredentialBankException, ZapiExecutionException {
		if (StringUtils.isBlank(vFilerStorageSystemName)) {
			// The name comes from the controller's reported name, not from the constructor host
			// name, so it can differ from getVfilerHostName.
			String localString = getVfiler() + "@" + getStorageSystemName();
			// Like getVfilerHostName, this runs a fresh license check rather than using the cached
			// value.
			if (!new OnTapGeneric7ModeOps(this).isMultistoreLicensed()) {
				localString = getStorageSystemName();
			}
			vFilerStorageSystemName = localString;
		}
		return vFilerStorageSystemName;
	}

	/**
	 * Rethrows the exception with a localized message naming the host.
	 *
	 * @param exception
	 *            CredentialBankException object
	 * @throws CredentialBankException
	 *             always.
	 */
	private void handleCredentialBankException(CredentialBankException exception) throws CredentialBankException {
		// Each known subtype is rethrown as the same subtype, with a localized message naming the
		// host and the original as the cause, so callers can still catch by type.
		if (exception instanceof HostAuthenticationException) {
			throw new HostAuthenticationException(MsgKey.AUTHENTICATION_FAILED_WITH_7MODE.localize(hostName),
					exception);
		} else if (exception instanceof HostTimeoutException) {
			throw new HostTimeoutException(MsgKey.TIMEOUT_WITH_7MODE.localize(hostName), exception);
		} else if (exception instanceof HostProtocolException) {
			// Only the protocol case is logged here; the other cases rely on the caller to report
			// them.
			LOGGER.error(exception.getMessage(), exception);
			throw new HostProtocolException(MsgKey.PROTOCOL_ERROR_WITH_7MODE.localize(hostName), exception);
		} else if (exception instanceof HostApiException) {
			// HostApiException reuses the protocol-error message key.
			throw new HostApiException(MsgKey.PROTOCOL_ERROR_WITH_7MODE.localize(hostName), exception);
		} else {
			// Any other subtype is rethrown unchanged, without a host name added.
			throw exception;
		}
	}
}
