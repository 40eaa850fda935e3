/*
 * Authenticates a GUI login against the host operating system and logs details about the client
 * and the tool. handleUserLogin picks a path by the os.name property. On Linux the username and
 * password are checked by an SSH connection to the local host. Otherwise they are checked by a
 * Windows logon, and an admitted user then sends a version request to the local tool over HTTP or
 * HTTPS with the same credentials. Both paths turn failures into INVALID_CREDENTIALS instead of
 * throwing. The port getters read the shared option value store, so they follow whatever is
 * configured there.
 */
package com.soltevo.transition.gui.bo;

import static com.soltevo.transition.common.TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL;
import static com.soltevo.transition.common.TransitionEnvironmentProperties.TOOL_HTTPS_PORT;
import static com.soltevo.transition.common.TransitionEnvironmentProperties.TOOL_HTTP_PORT;
import static com.soltevo.transition.common.zapirunner.TlsSupport.ACCEPT_ALL_HOSTNAME_VERIFIER;
import static com.soltevo.transition.common.zapirunner.TlsSupport.CLIENT_SECURE_LOCALHOST_TLS_SOCKET_FACTORY;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.autozapi.client.ZapiTarget.Builder;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.transition.api.transition.TransitionGetVersionRequest;
import com.soltevo.transition.api.transition.TransitionGetVersionResponse;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.service.VersionServiceImpl;
import com.soltevo.transition.gui.shared.UserLoginStatus;

import java.util.Hashtable;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import waffle.windows.auth.IWindowsAccount;
import waffle.windows.auth.IWindowsIdentity;
import waffle.windows.auth.impl.WindowsAuthProviderImpl;

public class UserSessionBO {
	private static final Logger logger = LoggerFactory.getLogger(UserSessionBO.class);
	private static final String ADMINISTRATORS_GROUP_SID = "S-1-5-32-544";

	public UserLoginStatus handleUserLogin(String username, String password) {
		// Any os.name containing "linux", in any letter case, takes the SSH path; every other
		// system takes the Windows path.
		if (System.getProperty("os.name").toLowerCase().indexOf("linux") >= 0) {
			return handleUnixUserLogin(username, password);
		}

		return handleWindowsUserLogin(username, password);
	}

	private UserLoginStatus handleWindowsUserLogin(String username, String password) {
		// Starts as INVALID_CREDENTIALS, so an exception caught below leaves this status
		// unchanged.
		UserLoginStatus userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;
		boolean userIsAdmin = false;

		try {
			boolean nonAdminAllowed = TransitionEnvironmentProperties.getInstance().isAllowNonAdminUserForToolLogin();
			WindowsAuthProviderImpl authenticationProvider = new WindowsAuthProviderImpl();
			// If logonUser throws on rejected credentials, the catch below maps that to
			// INVALID_CREDENTIALS.
			IWindowsIdentity loggedOnUser = authenticationProvider.logonUser(username, password);

			if (loggedOnUser.isGuest()) {
				userLoginStatus = UserLoginStatus.GUEST;
			}

			else {
				// Group membership is checked only when non-admin logins are disallowed, and a
				// single group whose SID string equals ADMINISTRATORS_GROUP_SID is enough.
				if (!nonAdminAllowed) {
					IWindowsAccount[] groups = loggedOnUser.getGroups();
					for (IWindowsAccount iWindowsAccount : groups) {

						if (StringUtils.equals(iWindowsAccount.getSidString(), ADMINISTRATORS_GROUP_SID)) {
							userIsAdmin = true;
							break;
						}

					}
				} else {
					// When non-admin login is allowed, every non-guest user is treated as admin
					// and still goes through the version check below.
					userIsAdmin = true;
				}

				if (userIsAdmin) {
					
					String protocolToUse = CLIENT_USE_PROTOCOL.get(TransitionOptionValueStore.getOptionValueStore());
					Builder zapiTargetBuilder = ZapiTarget.builder().withHost("127.0.0.1").withUserName(username)
							.withPassword(password).withTargetType(ZapiTarget.TargetType.FILER)
							.withApiFamily(ApiFamily.ONTAP_C);
					
					// HTTP is used only when the configured protocol is non-empty and not exactly
					// "https"; an empty value or "https" selects HTTPS. For example, "http" picks
					// the HTTP port, and so does "HTTPS" in upper case, because the comparison is
					// case-sensitive.
					if(!StringUtils.isEmpty(protocolToUse) && !StringUtils.equals("https",protocolToUse)){
						int port = getHTTPPortNumber();
						zapiTargetBuilder.withPort(port).useHttp();
					}					
					else{
						int port = getHTTPSPortNumber();
						zapiTargetBuilder.withPort(port).useHttps()
						.withSslFactory(CLIENT_SECURE_LOCALHOST_TLS_SOCKET_FACTORY)
						.withHostnameVerifier(ACCEPT_ALL_HOSTNAME_VERIFIER);
					}
					
					
					
					TransitionGetVersionRequest request=new TransitionGetVersionRequest();
					ZapiRunner server = new ZapiRunnerFactory().createZapiRunner(zapiTargetBuilder.build());
					TransitionGetVersionResponse response =	(TransitionGetVersionResponse) server.run(request);
					
					// A null reply counts as a failed login, and an exception from run is caught
					// below with the same result.
					if(response == null) {
						logger.error("Error on User Login: Failed to detect the transition version.");
						userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;
					} else {
						userLoginStatus = UserLoginStatus.ADMINISTRATOR;
					}
				}

				else {
					userLoginStatus = UserLoginStatus.NON_ADMINISTRATOR;
				}
			}

		} catch (Exception e) {
			logger.error("Error on User Login:'{}'", e.getMessage());
			userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;

		}

		return userLoginStatus;
	}

	// Credentials are verified by opening an SSH session to the local host.
	private UserLoginStatus handleUnixUserLogin(String username, String password) {
		UserLoginStatus userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;
		// connect takes its timeout in milliseconds, so 60000 waits up to 60 seconds.
		int sshDefaultPortNo = 22;
		int sessionTimOutInterval = 60000;
		JSch jSch = new JSch();

		try {
			Session session = jSch.getSession(username, "127.0.0.1", sshDefaultPortNo);
			session.setPassword(password);
			Hashtable<String, String> config = new Hashtable<>();
			// With host key checking turned off, the connection to the local host needs no
			// known_hosts entry.
			config.put("StrictHostKeyChecking", "no");
			session.setConfig(config);
			session.connect(sessionTimOutInterval);
			// The session only proves that the password works and is closed at once; any
			// successful connection maps to ADMINISTRATOR with no group check.
			session.disconnect();
			userLoginStatus = UserLoginStatus.ADMINISTRATOR;
		} catch (JSchException e) {

			logger.error("Error on User Login:'{}'", e.getMessage());
			userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;
		}
		return userLoginStatus;
	}

	public Integer getHTTPPortNumber() {
		// Returns whatever the store holds for the HTTP port, and handleWindowsUserLogin unboxes
		// it into an int.
		return TOOL_HTTP_PORT.get(TransitionOptionValueStore.getOptionValueStore());
	}
	
	public Integer getHTTPSPortNumber() {
		return TOOL_HTTPS_PORT.get(TransitionOptionValueStore.getOptionValueStore());
	}

	/**
	 * Only logs and returns nothing. Chrome is tested before Firefox and MSIE, so an agent string
	 * naming several browsers is reported as Chrome.
	 */
	public void browserRecognition(String userAgent) {

		String browserName = "unknown";
		String browserVer = "unknown";

		if (userAgent.contains("Chrome")) {
			// Takes the token from "Chrome" up to the next space and splits it at "/", so
			// "Chrome/120.0 Safari" gives name "Chrome" and version "120.0".
			String substring = userAgent.substring(userAgent.indexOf("Chrome")).split(" ")[0];
			browserName = substring.split("/")[0];
			browserVer = substring.split("/")[1];
		} else if (userAgent.contains("Firefox")) {
			String substring = userAgent.substring(userAgent.indexOf("Firefox")).split(" ")[0];
			browserName = substring.split("/")[0];
			browserVer = substring.split("/")[1];
		} else if (userAgent.contains("MSIE")) {
			// MSIE tokens separate name and version with a space and end at ";", so "MSIE 9.0;
			// Windows" gives "MSIE" and "9.0".
			String substring = userAgent.substring(userAgent.indexOf("MSIE")).split(";")[0];
			browserName = substring.split(" ")[0];
			browserVer = substring.split(" ")[1];
		}

		logger.info("Client Browser Name '{}'", browserName);
		logger.info("Client Browser Version '{}'", browserVer);

	}

	public void logToolBasicInfo() {

		VersionServiceImpl versionServiceImpl = new VersionServiceImpl();
		// Each call builds a new VersionServiceImpl to read the version, then logs it alongside
		// the data directory from the environment properties.
		logger.info("Tool Version '{}'", versionServiceImpl.getVersion().getVersion());

		logger.info("Tool Data path :'{}'", TransitionEnvironmentProperties.getInstance().getCBTDir().toString());
	}
}
