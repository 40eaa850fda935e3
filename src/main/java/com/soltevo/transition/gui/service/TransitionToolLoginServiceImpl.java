package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.bo.UserSessionBO;
import com.soltevo.transition.gui.client.service.TransitionToolLoginService;
import com.soltevo.transition.gui.shared.TransitionGUIUserSessionExpired;
import com.soltevo.transition.gui.util.ProjectUtil;

import javax.servlet.http.HttpSession;

import netapp.manage.NaElement;
import netapp.manage.NaServer;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server side implementation of the RPC service.
 */
public class TransitionToolLoginServiceImpl extends RemoteServiceServlet implements TransitionToolLoginService {

    private static final long serialVersionUID = -3913424023607527252L;

    private static final Logger logger = LoggerFactory.getLogger(TransitionToolLoginServiceImpl.class);

    @Override
    public boolean login(String username, String password) {
        /**
         * If we are in an development environment then handle this special case.
         * VersionServiceImpl.isDevEnvironment() is checking if the property is
         * set in the version properties file
         */
        if (VersionServiceImpl.isDevEnvironment()) {
            // The development path reuses the current HTTP session and does not replace it, unlike
            // the normal login below.
            TransitionToolLoginServiceImplDevEnv transitionToolLoginServiceImplDevEnv = new TransitionToolLoginServiceImplDevEnv();
            return transitionToolLoginServiceImplDevEnv.handleUserLogin(username, password, this.getHttpSession());
        }
        return handleUserLogin(username, password);
    }

    /**
     * This function handle the normal case of the user login
     *
     * @Method for login action
     * @param username
     * @param password
     * @return boolean
     */
    private boolean handleUserLogin(String username, String password) {
        boolean loginStatus = false;
        // The user's password is checked by the sign-in of this machine (on Linux an SSH login to it).
        if (!new UserSessionBO().handleUserLogin(username, password)) {
            return loginStatus;
        }
        try {
            // Replaces any earlier HTTPSession with a new one
            HttpSession oldSession = this.getThreadLocalRequest().getSession(false);
            if (oldSession != null) {
                oldSession.invalidate();
            }
            HttpSession httpSession = this.getThreadLocalRequest().getSession(true);

            // Push UserName in the HTTPSession
            httpSession.setAttribute("username", username);

            int port;
            String protocolToUse = TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL.get(TransitionOptionValueStore.getOptionValueStore());
            // An empty value or exactly "https" selects HTTPS. Any other value, including "HTTPS",
            // uses plain HTTP. The transport type below follows the same rule.
            if (StringUtils.isEmpty(protocolToUse) || StringUtils.equals("https", protocolToUse)) {
                port = (int) TransitionEnvironmentProperties.TOOL_HTTPS_PORT.get(TransitionOptionValueStore.getOptionValueStore());
            } else {
                port = (int) TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(TransitionOptionValueStore.getOptionValueStore());
            }
            // Calls this tool's own API on the loopback address with the user's credentials. Any
            // exception makes the login return false, even though the username is already stored
            // in the new session.
            NaServer server = new NaServer("127.0.0.1");
            server.setServerType(1);
            server.setStyle(1);
            server.setAdminUser(username, password);
            server.setPort(port);
            if (StringUtils.isEmpty(protocolToUse) || StringUtils.equals("https", protocolToUse)) {
                server.setTransportType(2);
            } else {
                server.setTransportType(1);
            }
            server.setApiVersion(1, 0); // API version major 1, minor 0
            NaElement api = new NaElement("transition-get-version");
            server.invokeElem(api);
            loginStatus = true;
        } catch (Exception exception) {
            logger.error("Error on User Login:'{}'", exception.getMessage());
            return loginStatus;
        }
        logger.info("User " + username + " logged in");
        String userAgent = this.getThreadLocalRequest().getHeader("user-agent");
        browserRecognition(userAgent);
        logToolBasicInfo();
        return loginStatus;
    }

    /**
     * This method will perform logout action from 7tt tool
     */
    @Override
    public void logout() {
        // Invalidate http session...
        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // With no current session, getSession() creates one only for it to be invalidated.
        httpSession.invalidate();
    }

    /**
     * Method for gettting username from the httpsession
     *
     * @return String
     * @throws TransitionGUIUserSessionExpired
     */
    @Override
    public String getUsername() throws TransitionGUIUserSessionExpired {

        // Returns current HTTPSession
        String userName = "";
        // getSession() creates a session if there is none, so the check below never gets null.
        // Without a "username" attribute an empty string is returned.
        HttpSession httpSession = this.getThreadLocalRequest().getSession();

        // validate the session time out for the user
        ProjectUtil.validateSessionTimeOut(httpSession);

        if ((null != httpSession.getAttribute("username"))) {
            userName = httpSession.getAttribute("username").toString();
        }
        return userName;
    }

    /**
     * This method identify the browser used by client
     */
    private void browserRecognition(String userAgent) {

        String browserName = "unknown";
        String browserVer = "unknown";

        if (userAgent.contains("Chrome")) {
            // Takes the token starting at the browser name. Example: "... Chrome/120.0.1
            // Safari/537.36" gives the name "Chrome" and the version "120.0.1".
            String substring = userAgent.substring(userAgent.indexOf("Chrome")).split(" ")[0];
            browserName = substring.split("/")[0];
            browserVer = substring.split("/")[1];

        } else if (userAgent.contains("Firefox")) {
            String substring = userAgent.substring(userAgent.indexOf("Firefox")).split(" ")[0];
            browserName = substring.split("/")[0];
            browserVer = substring.split("/")[1];

        } else if (userAgent.contains("MSIE")) {
            // MSIE separates name and version with a space. Example: "compatible; MSIE 10.0;
            // Windows" gives "MSIE" and "10.0".
            String substring = userAgent.substring(userAgent.indexOf("MSIE")).split(";")[0];
            browserName = substring.split(" ")[0];
            browserVer = substring.split(" ")[1];
        }

        logger.info("Client Browser Name '{}'", browserName);
        logger.info("Client Browser Version '{}'", browserVer);
    }

    /**
     * @Method logging the tool basic information
     * @Tool basic information like : version , tools data path
     */
    private void logToolBasicInfo() {
        VersionServiceImpl versionServiceImpl = new VersionServiceImpl();
        logger.info("Tool Version '{}'", versionServiceImpl.getVersion().getVersion());
        logger.info("Tool Data path :'{}'", TransitionEnvironmentProperties.getInstance().getDataDir().toString());
    }

    /**
     * Creates a session if none exists yet.
     */
    private HttpSession getHttpSession() {
        return this.getThreadLocalRequest().getSession();
    }
}
