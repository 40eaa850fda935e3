/*
 * Logs a user in when the tool runs as a development environment. handleUserLogin first stores the
 * given HTTP session and the username in it. It then checks the credentials by calling
 * transition-get-version on the local tool server over the configured protocol. On success it logs
 * a fixed set of storage hosts into the credential bank and opens a mock subproject in the
 * session. handleUserLogin must run before the other steps, which read the stored session.
 * Failures in those later steps are only logged, and true is still returned.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import netapp.manage.NaElement;
import netapp.manage.NaServer;

import org.apache.commons.lang.StringUtils;

public class TransitionToolLoginServiceImplDevEnv {

    /**
     * Name of the subproject that loadHttpSessionWithMockSubproject opens in the session.
     */
    private static final String DEV_ENV_SUBPROJECTNAME = "DEV_ENV_PRJ_Subproject_SECONDARY";
    /**
     * Null until handleUserLogin sets it.
     */
    private HttpSession httpSession = null;

    /**
     * Method for login action
     *
     * @param username
     * @param password
     * @return boolean
     */
    public boolean handleUserLogin(String username, String password, HttpSession httpSession) {
        try {
            // Has to come first, because the next line and the mock subproject step both read this
            // field; the username stays in the session even when the check below fails.
            setHttpSession(httpSession);

            // Push UserName in the HTTPSession
            this.httpSession.setAttribute("username", username);
            int port;
            String protocolToUse = TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL.get(TransitionOptionValueStore.getOptionValueStore());
            // An empty or "https" protocol selects the HTTPS port and transport type 2; any other
            // value, such as "http", selects the HTTP port and transport type 1.
            if (StringUtils.isEmpty(protocolToUse) || StringUtils.equals("https", protocolToUse)) {
                port = (int) TransitionEnvironmentProperties.TOOL_HTTPS_PORT.get(TransitionOptionValueStore.getOptionValueStore());
            } else {
                port = (int) TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(TransitionOptionValueStore.getOptionValueStore());
            }
            NaServer server = new NaServer("127.0.0.1");
            server.setServerType(1);
            server.setStyle(1);
            // The user's own name and password are sent with the call, so reaching the next steps
            // means the local server accepted them.
            server.setAdminUser(username, password);
            server.setPort(port);
            if (StringUtils.isEmpty(protocolToUse) || StringUtils.equals("https", protocolToUse)) {
                server.setTransportType(2);
            } else {
                server.setTransportType(1);
            }
            server.setApiVersion(1, 0); // API version major 1, minor 0
            NaElement api = new NaElement("transition-get-version");
            // Any exception from this call, or from the setup above, is logged and turns into a
            // false result.
            server.invokeElem(api);

        } catch (Exception ex) {
            TransitionGUIExceptionHandler.logTransitionException(ex);
            return false;
        }

        // Hosts are registered before the mock subproject is opened.
        addDevices();
        loadHttpSessionWithMockSubproject();
        return true;
    }

    /**
     * Loads the HttpSession with a mock subproject
     */
    private void loadHttpSessionWithMockSubproject() {
        SessionServiceImpl sessionServiceImpl = new SessionServiceImpl();
        sessionServiceImpl.setHttpSession(getHttpSession());
        try {
            sessionServiceImpl.editSessionConfiguration(DEV_ENV_SUBPROJECTNAME, true);
        } catch (TransitionGUIException transitionGUIException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionGUIException);
        }
    }

    /**
     * Logs each controller host in with one user name and each cluster host with another, using
     * one shared password and empty strings for the last two login arguments. Hosts that already
     * have credentials are skipped. Both loops sit in one try block, so the first
     * TransitionGUIException stops every remaining login.
     */
    private void addDevices() {
        String usernameController = "root";
        String usernameCluster = "admin";
        String password = "<PASSWORD>";
        String emptyString = "";

        StorageDeviceLoginServiceImpl storageDeviceLoginServiceImpl = new StorageDeviceLoginServiceImpl();
        try {
            for (String hostname : getControllerHostnames()) {
                if (!alreadyInCredBank(hostname)) {
                    storageDeviceLoginServiceImpl.login(hostname, usernameController, password, emptyString, emptyString);
                }
            }

            for (String hostname : getClusterHostnames()) {
                if (!alreadyInCredBank(hostname)) {
                    storageDeviceLoginServiceImpl.login(hostname, usernameCluster, password, emptyString, emptyString);
                }
            }
        } catch (TransitionGUIException transitionGUIException) {
            TransitionGUIExceptionHandler.logTransitionException(transitionGUIException);
        }
    }

    private boolean alreadyInCredBank(String hostname) {
        CredentialBank credBank = CredentialBankFactory.getCredentialBank();
        // A null hostname counts as absent, so a login is still tried for it.
        if (hostname != null) {
            if (credBank.doesHostHaveCredentials(hostname)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Add hostnames here
     *
     * @return
     */
    private List<String> getControllerHostnames() {
        // A new list is built on each call.
        List<String> hostNames = new ArrayList<String>();
        hostNames.add("203.0.113.10");
        hostNames.add("203.0.113.11");
        return hostNames;
    }

    /**
     * Add hostnames here
     *
     * @return
     */
    private List<String> getClusterHostnames() {
        List<String> hostNames = new ArrayList<String>();
        hostNames.add("203.0.113.12");
        return hostNames;
    }

    public HttpSession getHttpSession() {
        return httpSession;
    }

    public void setHttpSession(HttpSession httpSession) {
        this.httpSession = httpSession;
    }
}
