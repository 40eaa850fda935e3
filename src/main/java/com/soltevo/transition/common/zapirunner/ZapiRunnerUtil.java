/*
 * Static helpers that turn a host name and settings into a ZapiRunner and run ONTAP API requests
 * through it. Connection setup goes from createtZapiRunnerObject, which reads the protocol and
 * port options and, in one overload, the credential bank, into createZAPIConnection. That method
 * builds the target with read and connect timeouts. executeZapi is the single point all requests
 * pass through: it maps client-library exceptions onto the host exception types, and the CLI
 * helpers and getStorageSystemVersion all call it. One ZapiRunnerFactory is shared by every runner
 * built here.
 */
package com.soltevo.transition.common.zapirunner;

import com.soltevo.autozapi.ApiException;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ApiAuthenticationException;
import com.soltevo.autozapi.client.ApiProtocolException;
import com.soltevo.autozapi.client.ApiTimeoutException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.ontap.api.system.SystemCliRequest;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.system.SystemGetOntapiVersionRequest;
import com.soltevo.ontap.api.system.SystemGetOntapiVersionResponse;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public final class ZapiRunnerUtil {

	/**
	 * The single factory used for every runner created in this class and returned by
	 * getZapiRunnerFactory.
	 */
	private static final ZapiRunnerFactory ZAPI_RUNNER_FACTORY = new ZapiRunnerFactory();

	private ZapiRunnerUtil() {

	}

	public static ZapiRunnerFactory getZapiRunnerFactory() {
		return ZAPI_RUNNER_FACTORY;
	}

	public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner,final String cmd) throws CredentialBankException, ZapiExecutionException {
		return executeSystemCli(zapiRunner,cmd, null);

	}

	public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner,final List<String> args) throws CredentialBankException, ZapiExecutionException {
		return executeSystemCli(zapiRunner,args, null);
	}

	public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner,final String cmd,
			final String privilege) throws CredentialBankException,
			ZapiExecutionException {
		// Splits cmd on runs of whitespace into CLI arguments, so "volume show -vserver vs1"
		// becomes volume, show, -vserver, vs1. Leading whitespace yields an empty first argument,
		// and a null cmd fails before any request is sent.
		String[] words = cmd.split("\\s+");
		List<String> args = new ArrayList<>();

        SystemCliRequest scReq = new SystemCliRequest();
		for (String word : words) {
			args.add(word);
		}
		scReq.setArgs(args);
		// Only a non-empty privilege is set on the request.
		if (privilege != null && !privilege.isEmpty()) {
			scReq.withPriv(privilege);
		}

		return executeZapi(zapiRunner,scReq);
	}

	/**
	 * Passes args through unsplit, so an argument that contains spaces stays whole.
	 */
	public static SystemCliResponse executeSystemCli(final ZapiRunner zapiRunner,final List<String> args,
			final String privilege) throws CredentialBankException,
			ZapiExecutionException {
		SystemCliRequest scReq = new SystemCliRequest();

		scReq.setArgs(args);
		if (privilege != null && !privilege.isEmpty()) {
			scReq.withPriv(privilege);
		}

		return executeZapi(zapiRunner,scReq);
	}

	/**
	 * Every request goes through here. Authentication, timeout and protocol failures become the
	 * matching Host exception, and an execution error becomes ZapiExecutionException. Any other
	 * ApiException becomes HostApiException; the first matching catch clause wins, so the broad
	 * ApiException clause must stay last.
	 */
	static <S extends APIRequest<T>, T extends APIResponse<S>> T executeZapi(
			ZapiRunner zapiRunner,final S zapiRequest) throws CredentialBankException,
			ZapiExecutionException {
		try {
			return zapiRunner.run(zapiRequest);
		} catch (ApiAuthenticationException e) {
			throw new HostAuthenticationException(e);
		} catch (ApiTimeoutException e) {
			throw new HostTimeoutException(e);
		} catch (ApiExecutionException e) {
			throw new ZapiExecutionException(e);
		} catch (ApiProtocolException e) {
			throw new HostProtocolException(e);
		} catch (ApiException e) {
			throw new HostApiException(e);
		}
	}

	/**
	 * Reads the host's credentials from the credential bank first, then chooses protocol and port
	 * the same way as the overload that takes a user name and password.
	 */
	public static ZapiRunner createtZapiRunnerObject(
			final String filerName, ApiFamily apiFamily, String encryptionProtocol)
			throws CredentialBankException {
		OptionValueStore optionValueStore = TransitionOptionValueStore
				.getOptionValueStore();
		Credentials cred = CredentialBankFactory.getCredentialBank()
				.getCredentials(filerName);
		boolean httpsEnabled = TransitionEnvironmentProperties.ONTAP_HTTPS_ENABLED
				.get(optionValueStore);
		boolean httpEnabled = TransitionEnvironmentProperties.ONTAP_HTTP_ENABLED
				.get(optionValueStore);
		// With neither protocol enabled no runner can be built, so this fails with an unchecked
		// exception rather than a CredentialBankException.
		if (!httpsEnabled && !httpEnabled) {
			throw new RuntimeException("Neither https or http enabled.");
		}
		int port=TransitionEnvironmentProperties.ONTAP_HTTP_PORT
				.get(optionValueStore);
		// HTTPS wins when both protocols are enabled, and the port follows the chosen protocol:
		// with both on, the HTTPS port option is used.
		if (httpsEnabled) {
			port=TransitionEnvironmentProperties.ONTAP_HTTPS_PORT
					.get(optionValueStore);
		}
		ZapiTarget.Protocol protocol = httpsEnabled ? ZapiTarget.Protocol.HTTPS
				: ZapiTarget.Protocol.HTTP;
		String filerOnly=filerName;
		// An explicit "host:port" overrides the configured port, so "filer1:8443" gives host
		// filer1 and port 8443; a non-numeric port throws NumberFormatException. For localhost
		// with an explicit port, the protocol drops to plain HTTP.
		if(filerName.contains(":")) {
			filerOnly=filerName.split(":")[0];
			String portStr=filerName.split(":")[1];
			port=Integer.parseInt(portStr);

			if(filerOnly.equals("localhost"))
			{
				protocol=ZapiTarget.Protocol.HTTP;
			}
		}
		return createZAPIConnection(filerOnly, cred.getUserName(),
				cred.getPasswd(), port,
				protocol, encryptionProtocol, apiFamily);

	}
	
	/**
	 * Same selection as the credential-bank overload, but it uses the caller's user name and
	 * password, so no lookup happens and no checked exception is declared.
	 */
	public static ZapiRunner createtZapiRunnerObject(
			final String filerName,String userName, String password, ApiFamily apiFamily, String encryptionProtocol) {
		OptionValueStore optionValueStore = TransitionOptionValueStore
				.getOptionValueStore();
		boolean httpsEnabled = TransitionEnvironmentProperties.ONTAP_HTTPS_ENABLED
				.get(optionValueStore);
		boolean httpEnabled = TransitionEnvironmentProperties.ONTAP_HTTP_ENABLED
				.get(optionValueStore);
		if (!httpsEnabled && !httpEnabled) {
			throw new RuntimeException("Neither https or http enabled.");
		}
		ZapiTarget.Protocol protocol = httpsEnabled ? ZapiTarget.Protocol.HTTPS
				: ZapiTarget.Protocol.HTTP;
		int port=TransitionEnvironmentProperties.ONTAP_HTTP_PORT
				.get(optionValueStore);
		if (httpsEnabled) {
			port=TransitionEnvironmentProperties.ONTAP_HTTPS_PORT
					.get(optionValueStore);
		}
		String filerOnly=filerName;
		if(filerName.contains(":")) {
			filerOnly=filerName.split(":")[0];
			String portStr=filerName.split(":")[1];
			port=Integer.parseInt(portStr);

			if(filerOnly.equals("localhost"))
			{
				protocol=ZapiTarget.Protocol.HTTP;
			}
		}
		return createZAPIConnection(filerOnly, userName,
				password, port, protocol,
				encryptionProtocol, apiFamily);
	}

	/**
	 * Returns the storage system version by performing ONTAP API calls.
	 *
	 * @return the filer version.
	 */
	public static StorageSystemVersion getStorageSystemVersion(
			ZapiRunner zapiRunner) throws CredentialBankException,
			ZapiExecutionException {
		// Determine if the storage system is cluster mode
		SystemGetVersionResponse response = executeZapi(zapiRunner,
				new SystemGetVersionRequest());
		// Fills one StorageSystemVersion from two requests. The system version call supplies the
		// release string and clustered flag; the ONTAPI version call later supplies the ONTAP
		// major and minor numbers.
		StorageSystemVersion version = new StorageSystemVersion();

		version.setVersion(response.getVersion());

		// A null clustered flag is treated as not clustered. For clustered systems the numbers
		// come from the version tuple and are joined with dots, so generation 8, major 3 and minor
		// 2 give "8.3.2"; no patch fields are set on this branch.
		if (response.isClustered() != null && response.isClustered()) {
			version.setClustured(true);
			version.setGeneration(response.getVersionTuple().getGeneration());
			version.setMajorVersion(response.getVersionTuple().getMajor());
			version.setMinorVersion(response.getVersionTuple().getMinor());
			version.setGenerationMajorMinorVersion(version.getGeneration()
					.toString()
					+ "."
					+ version.getMajorVersion().toString()
					+ "."
					+ version.getMinorVersion().toString());
		} else {
			// Not clustered: parse the numbers out of the release string
			version.setClustured(false);
			// Takes the first digit.digit.digit run from the release string, so "Release 7.3.5P1"
			// yields generation 7, major 3 and minor 5.
			Pattern pattern = Pattern.compile("(\\d\\.\\d\\.\\d)");
			Matcher match = pattern.matcher(response.getVersion());

			String[] versionSplit;
			if (match.find()) {
				version.setGenerationMajorMinorVersion(match.group(1));
				versionSplit = match.group(1).split("\\.");
				if (StringUtils.isNotEmpty(versionSplit[0])) {
					version.setGeneration(Long.valueOf(versionSplit[0]));
				}
				if (StringUtils.isNotEmpty(versionSplit[1])) {
					version.setMajorVersion(Long.valueOf(versionSplit[1]));
				}
				if (StringUtils.isNotEmpty(versionSplit[2])) {
					version.setMinorVersion(Long.valueOf(versionSplit[2]));
				}
			} else {
				// Falls back to digit.digit when there is no three-part number, so "Release 8.1"
				// sets generation 8 and major 1 and does not set minor.
				pattern = Pattern.compile("(\\d\\.\\d)");
				match = pattern.matcher(response.getVersion());
				if (match.find()) {
					version.setGenerationMajorMinorVersion(match.group(1));
					versionSplit = match.group(1).split("\\.");
					if (StringUtils.isNotEmpty(versionSplit[0])) {
						version.setGeneration(Long.valueOf(versionSplit[0]));
					}
					if (StringUtils.isNotEmpty(versionSplit[1])) {
						version.setMajorVersion(Long.valueOf(versionSplit[1]));
					}
				}
			}
			// Reads the string again, allowing letters after the first two numbers, to find a
			// patch token. For "7.3.5P1" the match splits into 7, 3 and 5P1: patch is first set to
			// 3, then replaced by 5P1, giving "7.3.5P1". For "8.1" only two parts exist, so patch
			// is set to 1, the local patch stays null and "8.1" is copied.
			Pattern patchPattern = Pattern
					.compile("(\\d\\.\\d[\\.\\dA-Za-z]*)");
			Matcher patchMatch = patchPattern.matcher(response.getVersion());
			String patch = null;
			if (patchMatch.find()) {
				versionSplit = patchMatch.group(1).split("\\.");
				version.setPatch(versionSplit[1]);
				if (versionSplit.length > 2) {
					patch = versionSplit[2];
				}
			}
			// Without a third token the generation.major.minor string is reused; if neither
			// version pattern matched, that string was not set here.
			if (StringUtils.isBlank(patch)) {
				version.setGenerationMajorMinorPatchVersion(version
						.getGenerationMajorMinorVersion());
			} else {
				version.setPatch(patch);
				version.setGenerationMajorMinorPatchVersion(version
						.getGeneration().toString()
						+ "."
						+ version.getMajorVersion().toString()
						+ "."
						+ version.getPatch());
			}
		}
		// Determine the version of ONTAP

		SystemGetOntapiVersionRequest request = new SystemGetOntapiVersionRequest();
		SystemGetOntapiVersionResponse ontapiVersionResponse = executeZapi(
				zapiRunner, request);
		// The ONTAPI minor version picks the named OntapVersion. Several minor numbers share a
		// name, and any value not listed maps to UNSUPPORTED. A null minor version leaves
		// ontapVersion unset here.
		version.setOntapMajorVersion(ontapiVersionResponse.getMajorVersion());
		version.setOntapMinorVersion(ontapiVersionResponse.getMinorVersion());
		if (version.getOntapMinorVersion() != null) {
			switch (version.getOntapMinorVersion().intValue()) {
			case 11:
			case 13:
			case 18:
				version.setOntapVersion(OntapVersion.BOILERMAKER);
				break;
			case 12:
			case 14:
			case 16:
				version.setOntapVersion(OntapVersion.IRONCITY);
				break;
			case 15:
			case 17:
			case 19:
				version.setOntapVersion(OntapVersion.ROLLINGROCK);
				break;
			case 20:
			case 21:
				version.setOntapVersion(OntapVersion.SIERRANEVADA);
				break;
			case 30:
			case 31:
				version.setOntapVersion(OntapVersion.FULLSTEAM);
				break;
			case 40:
				version.setOntapVersion(OntapVersion.LONGBOARD);
				break;
			default:
				version.setOntapVersion(OntapVersion.UNSUPPORTED);
				break;
			}
		}
		return version;
	}

	/**
	 * Builds the runner for one target, with read and connect timeouts taken in milliseconds from
	 * the options and cast to int.
	 */
	private static ZapiRunner createZAPIConnection(
			final String hostName, String userName,
			String password, int port, ZapiTarget.Protocol protocol, String encryptionProtocol,
			ApiFamily apiFamily) {
		OptionValueStore optionValueStore = TransitionOptionValueStore
				.getOptionValueStore();
		ZapiRunner zapiRunner=null;

		// For HTTPS, encryptionProtocol chooses the setup: "SSL" uses the library's insecure HTTPS
		// mode, and "TLS" uses the TLS socket factory with a hostname verifier that accepts all
		// names. Any other value, including null, leaves zapiRunner null.
		if (protocol == ZapiTarget.Protocol.HTTPS) {
			if (StringUtils.equals("SSL", encryptionProtocol)) {
				zapiRunner = ZAPI_RUNNER_FACTORY.createZapiRunner(
						ZapiTarget.builder().withHost(hostName).withPort(port)
								.withUserName(userName).withPassword(password)
								.useInsecureHttps().withApiFamily(apiFamily)
								.withTargetType(ZapiTarget.TargetType.FILER)
								.build())
						.withReadTimeout(
								(int)TransitionEnvironmentProperties.ONTAP_READ_API_TIMEOUT
										.get(optionValueStore).getMillis())
						.withConnectTimeout(
								(int) TransitionEnvironmentProperties.ONTAP_CONNECT_API_TIMEOUT
										.get(optionValueStore).getMillis());
			}
			else if (StringUtils.equals("TLS", encryptionProtocol)) {
				zapiRunner = ZAPI_RUNNER_FACTORY
                        .createZapiRunner(
                                ZapiTarget.builder().withHost(hostName)
                                        .withPort(port).withUserName(userName)
                                        .withPassword(password).useHttps()
                                        .withSslFactory(
                                                TlsSupport.CLIENT_SECURE_TLS_SOCKET_FACTORY)
                                        .withHostnameVerifier(
                                                TlsSupport.ACCEPT_ALL_HOSTNAME_VERIFIER)
                                        .withApiFamily(apiFamily)
                                        .withTargetType(ZapiTarget.TargetType.FILER).build())
                        .withReadTimeout(
                                (int) TransitionEnvironmentProperties.ONTAP_READ_API_TIMEOUT
                                        .get(optionValueStore).getMillis())
                        .withConnectTimeout(
                                (int) TransitionEnvironmentProperties.ONTAP_CONNECT_API_TIMEOUT
                                        .get(optionValueStore).getMillis());
			}
		} else {
			// Plain HTTP ignores encryptionProtocol.
			zapiRunner =ZAPI_RUNNER_FACTORY
					.createZapiRunner(
							ZapiTarget.builder().withTargetType(ZapiTarget.TargetType.FILER)
									.withHost(hostName).withPort(port)
									.withUserName(userName)
									.withPassword(password)
									.withApiFamily(apiFamily)
									.withTargetType(ZapiTarget.TargetType.FILER)
									.useHttp().build())
					.withReadTimeout(
							(int) TransitionEnvironmentProperties.ONTAP_READ_API_TIMEOUT
									.get(optionValueStore).getMillis())
					.withConnectTimeout(
							(int) TransitionEnvironmentProperties.ONTAP_CONNECT_API_TIMEOUT
									.get(optionValueStore).getMillis());
		}
		return zapiRunner;
	}
}
