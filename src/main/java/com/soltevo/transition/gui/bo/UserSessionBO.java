/*
 * Checks a user's login against the local operating system and keeps the user's working project in
 * the HTTP session. handleUserLogin opens an SSH connection to the local host when the OS name
 * contains linux. On any other OS it runs a Windows logon and then a version request to the tool's
 * own ZAPI endpoint with the same credentials. The session methods share one layout: the username
 * attribute names a second attribute that holds the Project, so setProjectInHttpSession must run
 * before the sub-project and LIF methods can find anything. The LIF methods look up a sub-project
 * by name through fetchSubproject and edit its LIF list directly.
 */
package com.soltevo.transition.gui.bo;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiRunnerFactory;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.autozapi.model.ApiFamily;
import com.soltevo.transition.api.transition.TransitionGetVersionRequest;
import com.soltevo.transition.api.transition.TransitionGetVersionResponse;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.service.VersionServiceImpl;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.util.ProjectUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import waffle.windows.auth.IWindowsIdentity;
import waffle.windows.auth.impl.WindowsAuthProviderImpl;

/**
 * It acts as a business object for handling user sessions.
 */
@SuppressWarnings("nls")
public class UserSessionBO {
    /**
     * The logger.
     */
    private static final Logger logger = LoggerFactory.getLogger(UserSessionBO.class);

    /**
     * Handle user log in based on Operating system.
     *
     */
    public boolean handleUserLogin(String username, String password) {
        // The match ignores case and can fall anywhere in the name, so any OS name containing
        // linux takes the SSH path; every other OS, not only Windows, falls through to the Waffle
        // logon.
        String strOSName = System.getProperty("os.name");
        if ((strOSName.toLowerCase().indexOf("linux")) >= 0) {
            return handleUnixUserLogin(username, password);
        }
        return handleWindowsUserLogin(username, password);
    }

    /**
     * Handle user log in through waffle authentication mechanism on windows
     * platform.
     */
    private boolean handleWindowsUserLogin(String username, String password) {

        boolean userLoginStatus = false;

        try {
            WindowsAuthProviderImpl authenticationProvider = new WindowsAuthProviderImpl();
            // Any failure from this logon or from the later ZAPI call lands in the catch below and
            // yields false.
            IWindowsIdentity loggedOnUser = authenticationProvider.logonUser(
                    username, password);

            // A guest identity is rejected even though the logon call itself returned.
            if (loggedOnUser.isGuest()) {
                userLoginStatus = false;

            } else {
                // Check to see if Transition GUI tool is running by calling
                // Zapi.
                final String protocolToUse = TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL
                        .get(TransitionOptionValueStore.getOptionValueStore());

                // The credentials that passed the Windows logon are sent again to the tool's own
                // API on the loopback address, so a version reply shows both that the tool is
                // running and that it accepts this user.
                ZapiTarget.Builder zapiTargetBuilder = ZapiTarget.builder()
                        .withHost("127.0.0.1").withUserName(username)
                        .withPassword(password)
                        .withTargetType(ZapiTarget.TargetType.FILER)
                        .withApiFamily(ApiFamily.ONTAP_C);

                // An unset or empty protocol setting defaults to HTTPS; any other value, for
                // example http, selects the HTTP port.
                if (StringUtils.isEmpty(protocolToUse)
                        || StringUtils.equals("https", protocolToUse)) {
                    // The Integer from the getter is unboxed into an int here, so a null setting
                    // would throw and be reported as a failed login by the catch.
                    int port = getHTTPSPortNumber();
                    zapiTargetBuilder.withPort(port).useInsecureHttps();
                } else {
                    int port = getHTTPPortNumber();
                    zapiTargetBuilder.withPort(port).useHttp();
                }
                TransitionGetVersionRequest request = new TransitionGetVersionRequest();
                ZapiRunner server = new ZapiRunnerFactory()
                        .createZapiRunner(zapiTargetBuilder.build());
                TransitionGetVersionResponse response = server
                        .run(request);

                // Only a null reply counts as failure; the contents of the reply are not checked.
                if (response == null) {
                    // Login failed
                    logger.error("Error on User Login: Failed to detect the transition version.");
                    userLoginStatus = false;
                } else {
                    userLoginStatus = true;
                }
            }
        } catch (Exception e) {
            logger.error("Error on User Login:'{}'", e.getMessage());
            userLoginStatus = false;
        }
        return userLoginStatus;
    }

    /**
     * Handle user login on unix.
     *
     */
    private boolean handleUnixUserLogin(String username, String password) {

        boolean userLoginStatus = false;
        // Login is checked by opening an SSH session to the local host on the port of the setting
        // tool.login.ssh.port (22 by default), so sshd must be running and must accept password authentication.
        final int SSH_DEFAULT_PORT_NO = TransitionEnvironmentProperties.TOOL_LOGIN_SSH_PORT
                .get(TransitionOptionValueStore.getOptionValueStore());
        // Connection timeout in milliseconds, that is one minute.
        final int SESSION_TIME_OUT_INTERVAL = 60000;

        JSch jSch = new JSch();
        try {
            Session session = jSch.getSession(username, "127.0.0.1",
                    SSH_DEFAULT_PORT_NO);
            session.setPassword(password);

            Hashtable<String, String> config = new Hashtable<String, String>();
            // Host key checking is turned off, so the connection does not depend on a known-hosts
            // entry for the local host.
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);

            // A completed connect means the SSH server accepted the password, and the session is
            // closed at once because only that result is needed.
            session.connect(SESSION_TIME_OUT_INTERVAL);
            session.disconnect();
            // Login success
            userLoginStatus = true;

        } catch (JSchException e) {
            // Only JSchException is caught, so any other exception propagates to the caller
            // instead of returning false.
            logger.error("Error on User Login:'{}'", e.getMessage());
            // Login failed
            userLoginStatus = false;
        }
        return userLoginStatus;
    }

    /**
     * Gets the HTTP port detail for login.
     *
     */
    public Integer getHTTPPortNumber() {
        // Used by the Windows login when the protocol setting is neither empty nor https.
        return TransitionEnvironmentProperties.TOOL_HTTP_PORT
                .get(TransitionOptionValueStore.getOptionValueStore());
    }

    /**
     * Gets the HTTPS port detail for login.
     *
     */
    public Integer getHTTPSPortNumber() {
        // Used by the Windows login when the protocol setting is empty or https.
        return TransitionEnvironmentProperties.TOOL_HTTPS_PORT
                .get(TransitionOptionValueStore.getOptionValueStore());
    }

    /**
     * Logs the client's browser name and its version.
     *
     */
    public void browserRecognition(String userAgent) {
        String browserName = "unknown";
        String browserVer = "unknown";
        // The checks run in order and the first match wins, so a string containing both Chrome and
        // Firefox is reported as Chrome. For Mozilla/5.0 (X11) Chrome/12.3 Safari/5.1, the text
        // from Chrome up to the next space is Chrome/12.3, which splits on the slash into name
        // Chrome and version 12.3.
        if (userAgent.contains("Chrome")) {
            String substring = userAgent.substring(userAgent
                    .indexOf("Chrome")).split(" ")[0];
            browserName = substring.split("/")[0];
            browserVer = substring.split("/")[1];
        } else if (userAgent.contains("Firefox")) {
            String substring = userAgent.substring(userAgent
                    .indexOf("Firefox")).split(" ")[0];
            browserName = substring.split("/")[0];
            browserVer = substring.split("/")[1];
        } else if (userAgent.contains("MSIE")) {
            String substring = userAgent
                    .substring(userAgent.indexOf("MSIE")).split(";")[0];
            browserName = substring.split(" ")[0];
            browserVer = substring.split(" ")[1];
        }
        // When no browser matches, both values stay unknown.
        logger.info("Client Browser Name '{}'", browserName);
        logger.info("Client Browser Version '{}'", browserVer);
    }

    /**
     * Log the tool version and data path.
     *
     */
    public void logToolBasicInfo() {
        VersionServiceImpl versionServiceImpl = new VersionServiceImpl();

        logger.info("Tool Version '{}'", versionServiceImpl.getVersion()
                .getVersion());
        logger.info("Tool Data path :'{}'", TransitionEnvironmentProperties
                .getInstance().getDataDir().toString());
    }

    /**
     * Set project name and project details in Http session.
     *
     */
    public void setProjectInHttpSession(HttpSession httpSession,
            String projectName) {

        logger.info(
                "setProjectInHttpSession :  Setting project name: '{}' in HTTP session.",
                projectName);

        if (null != httpSession) {
            // The project name is stored even when no user is set, but the Project object is
            // stored only when a username attribute exists.
            httpSession.setAttribute("PROJECTNAME", projectName);
            if (null != httpSession.getAttribute("username")) {
                // Init a project.
                Project project = new Project();
                project.setName(projectName);
                String username = httpSession.getAttribute("username")
                        .toString();
                // The session key is the username's own value, which is how the getter and
                // fetchSubproject find the project again.
                httpSession.setAttribute(username, project);
            }
        } else {
            logger.debug("setProjectInHttpSession :  HTTP session is null.");
        }
    }

    /**
     * Return the project from session.
     *
     */
    public Project getActiveProjectFromHttpSession(HttpSession httpSession) {

        logger.info("getActiveProjectFromHttpSession: Retrieving project from http session");
        // Init a project.
        Project project = new Project();

        // Check if http session is null.
        if (null == httpSession) {
            logger.debug("getActiveProjectFromHttpSession: Http session null. Returning empty project.");
            return project;
        }
        if (null != httpSession.getAttribute("username")) {
            String username = httpSession.getAttribute("username").toString();

            // An empty username keeps the new Project. A non-empty username returns the stored
            // object as it is, which is null if setProjectInHttpSession has stored nothing.
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        } else {
            logger.debug("getActiveProjectFromHttpSession: Username attribute not set in Http session. Returning empty project.");
        }

        // This runs on every path that reaches it, including when no project was stored.
        ProjectUtil.setSessionGridStoreList(project);

        return project;
    }

    /**
     * Fetch sub project from user session.
     *
     */
    public SubProject fetchSubproject(String sessionName,
            HttpSession httpSession) {
        // Init a project.
        Project project = new Project();
        // The session must not be null, since it is dereferenced without a check. Callers edit the
        // returned sub-project directly and never store it back into the session.
        logger.debug("fetchSubproject : Fetch subproject from user session :'{}'",
                sessionName);
        String username = "";
        SubProject subProjectObj = null;
        // Without a username attribute, the search runs on a new Project instead of the stored
        // one.
        if (null != httpSession.getAttribute("username")) {
            username = httpSession.getAttribute("username").toString();
            if (!username.isEmpty()) {
                project = (Project) httpSession.getAttribute(username);
            }
        }
        if (null != project) {
            List<SubProject> subproject = project.getSubProjects();

            // The first sub-project whose name equals sessionName wins; no match, including an
            // empty list, returns null.
            for (SubProject subprj : subproject) {
                if (sessionName.equals(subprj.getName())) {
                    subProjectObj = subprj;
                    break;
                }
            }
        }

        return subProjectObj;
    }

    /**
     * Remove LIF details from user session.
     *
     */
    public void removeLifFromHttpSession(String sessionName,
            String ipv4Address, HttpSession httpSession) {

        SubProject subProject = fetchSubproject(sessionName, httpSession);

        if (subProject != null) {
            List<LifInformation> lifList = subProject.getLifInfos();

            if (lifList != null) {
                // Removal goes through the iterator so the list can shrink during the walk without
                // a ConcurrentModificationException.
                Iterator<LifInformation> lifIterator = lifList.iterator();

                while (lifIterator.hasNext()) {
                    LifInformation lifDetails = lifIterator.next();

                    // Every entry with this address is removed, not just the first. A null address
                    // removes nothing, and null entries are skipped.
                    if (lifDetails != null && ipv4Address != null) {
                        if (lifDetails.getIpv4Address().equals(
                                ipv4Address)) {
                            lifIterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Add LIF details to user session.
     *
     */
    public void addLifToHttpSession(String sessionName,
            HttpSession httpSession, LifInformation lifInformation) {

        SubProject subProject = fetchSubproject(sessionName, httpSession);

        // The LIF is appended without a duplicate check, and nothing happens if the sub-project or
        // its list is missing.
        if ((null != subProject) && (subProject.getLifInfos() != null)) {
            subProject.getLifInfos().add(lifInformation);
        }
    }

    /**
     * Modify LIF Details from http session.
     *
     */
    public void modifyLifFromHttpSession(String sessionName,
            LifInformation lifInformation, HttpSession httpSession) {

        SubProject subProject = fetchSubproject(sessionName, httpSession);

        if (subProject != null) {
            List<LifInformation> lifList = subProject.getLifInfos();

            if (lifList != null) {
                // The IPv4 address is the match key and is never changed. Every matching entry
                // takes the gateway, home node, home port and netmask from the given LIF, and its
                // other fields stay as they were.
                for (LifInformation lifDetails : lifList) {
                    if (lifDetails != null && lifInformation != null) {
                        if (lifDetails.getIpv4Address().equals(
                                lifInformation.getIpv4Address())) {
                            lifDetails.setDefaultGateway(lifInformation
                                    .getDefaultGateway());
                            lifDetails.setHomeNode(lifInformation
                                    .getHomeNode());
                            lifDetails.setHomePort(lifInformation
                                    .getHomePort());
                            lifDetails.setNetmask(lifInformation.getNetmask());
                        }
                    }
                }
            }
        }
    }

}
