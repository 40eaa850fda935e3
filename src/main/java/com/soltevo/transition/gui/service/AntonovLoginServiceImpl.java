/*
 * GWT RPC servlet that checks GUI credentials by calling a version request on the local NaServer
 * API with the supplied user and password. A successful call stores the username in the HTTP
 * session. getUsername reads it back after a session timeout check, and logout invalidates the
 * session. The port and transport follow the protocol option held in the shared option value
 * store.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.client.service.AntonovLoginService;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;
import com.soltevo.transition.gui.util.ProjectUtil;

import javax.servlet.http.HttpSession;

import netapp.manage.NaElement;
import netapp.manage.NaServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AntonovLoginServiceImpl extends RemoteServiceServlet implements
		AntonovLoginService {

	private static final long serialVersionUID = -3913424023607527252L;
	private static final Logger logger = LoggerFactory
			.getLogger(AntonovLoginServiceImpl.class);

	@Override
	public boolean login(String username, String password) {
		try {
			// getSession() creates a session if none exists, so a first login always has one to
			// write into.
			HttpSession httpSession = getThreadLocalRequest().getSession();

			// Pick the port matching the configured transport
			boolean httpsEnabled = "https".equals(TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL
					.get(TransitionOptionValueStore.getOptionValueStore()));
			int port;
			// Only the exact value "https" selects the HTTPS port; any other value, including
			// null, falls back to the HTTP port.
			if (httpsEnabled) {
				port = TransitionEnvironmentProperties.TOOL_HTTPS_PORT
						.get(TransitionOptionValueStore.getOptionValueStore());
			} else {
				port = TransitionEnvironmentProperties.TOOL_HTTP_PORT
						.get(TransitionOptionValueStore.getOptionValueStore());
			}

			// Create a NaServer
			NaServer server = new NaServer("127.0.0.1");
			// Set the account info
			server.setServerType(1);
			server.setStyle(1);
			server.setAdminUser(username, password);
			server.setPort(port);
			// Transport type follows the same httpsEnabled choice as the port, so the two stay
			// consistent.
			if (httpsEnabled) {
				server.setTransportType(2);
			} else {
				server.setTransportType(1);
			}
			server.setApiVersion(1, 0);

			// Create a NaElement for a no-op test
			NaElement api = new NaElement("transition-get-version");
			// Any exception here skips storing the username, and the catch turns it into a false
			// result.
			server.invokeElem(api);
			httpSession.setAttribute("username", username);
		} catch (Exception e) {
			logger.error("Error on User Login:" + e.getMessage());
			e.printStackTrace();
			return false;
		}
		logger.info("User " + username + " logged in");
		return true;
	}

	@Override
	public void logout() {
		HttpSession httpSession = getThreadLocalRequest().getSession();
		// A later getUsername call gets a fresh session without the attribute.
		httpSession.invalidate();
	}

	@Override
	public String getUsername() throws TransitionGUIUserSessionExpired {
		String userName = "";
		HttpSession httpSession = getThreadLocalRequest().getSession();
		// Runs before the attribute is read, so an expired session reports the exception instead
		// of a username.
		ProjectUtil.validateSessionTimeOut(httpSession);
		if (null != httpSession.getAttribute("username")) {
			userName = httpSession.getAttribute("username").toString();
		}
		// Empty string when no user has logged in on this session.
		return userName;
	}

}
