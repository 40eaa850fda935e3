/*
 * Checks tool login credentials against the local machine, and keeps each user's active project in
 * the HTTP session. handleUserLogin picks a path by operating system: on Linux it tries an SSH
 * login to the local host. Otherwise it logs on through Windows, checks guest status and
 * Administrators membership, then checks the credentials again with a version request to the local
 * server. The session holds the project name under "PROJECTNAME" and a Project object under a key
 * equal to the session's "username" value. The subproject and LIF methods all find a subproject
 * through fetchSubproject and change its LIF list in place, inside the Project that the session
 * holds.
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
import com.soltevo.transition.common.zapirunner.TlsSupport;
import com.soltevo.transition.gui.service.VersionServiceImpl;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.UserLoginStatus;
import com.soltevo.transition.gui.util.ProjectUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import waffle.windows.auth.IWindowsAccount;
import waffle.windows.auth.IWindowsIdentity;
import waffle.windows.auth.impl.WindowsAuthProviderImpl;

/**
 *The UserSessionBO class implements the business logic or operation for Login.
 */
public class UserSessionBO {
    /**
     *The log variable for logging operations.
     */
    private static final Logger logger = LoggerFactory.getLogger(UserSessionBO.class);
    
    /** Administrators group SID. This is a well known SID and doesn't change from OS to OS. */
    private static final String ADMINISTRATORS_GROUP_SID = "S-1-5-32-544";
    
	/**
	 * This method is used to authenticate the user
	 * @param username - admin user's name
	 * @param password - admin's password
	 */
	public UserLoginStatus handleUserLogin( String username, String  password){
        // The check runs on each call, and any os.name containing "linux" in any case takes the
        // SSH path; every other value takes the Windows path.
        final String osName = System.getProperty("os.name");

		if( osName.toLowerCase().indexOf("linux") >= 0 ) {
            return handleUnixUserLogin(username, password);
        } else {
            return handleWindowsUserLogin(username, password);
        }
    }

    /**
     * Windows path outcomes: GUEST for guest accounts, NON_ADMINISTRATOR for users outside
     * Administrators when non-admin login is not allowed, and ADMINISTRATOR only when the version
     * request gets a response. A null response or any exception, including a failed logonUser,
     * gives INVALID_CREDENTIALS.
     */
    private UserLoginStatus handleWindowsUserLogin(String username, String password) {
		UserLoginStatus userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;
		boolean userIsAdmin = false;
		try {
			
			// When this option is true the group scan is skipped, and every non-guest user is
			// treated as an administrator (see the else branch below).
			boolean nonAdminAllowed = TransitionEnvironmentProperties.getInstance().isAllowNonAdminUserForToolLogin();
			//Create new object for authenticating the user
			WindowsAuthProviderImpl authenticationProvider = new WindowsAuthProviderImpl();
			IWindowsIdentity loggedOnUser = authenticationProvider.logonUser(username, password);

			if( loggedOnUser.isGuest() ) {
				userLoginStatus = UserLoginStatus.GUEST;
			} else {
				if( ! nonAdminAllowed ){
					IWindowsAccount[] groups = loggedOnUser.getGroups();
					/* At this point, we know that the logged on user is not a guest. Check to see if he belongs to 
					 * Administrator group. If the user is part of Administrator group...then GWT calls going to ZAPIRunner
					 * will work fine.
					 */
					for (IWindowsAccount iWindowsAccount : groups) {
						// Groups are matched by SID string, so the display name of the group plays
						// no part in the check.
						if( StringUtils.equals(iWindowsAccount.getSidString(), ADMINISTRATORS_GROUP_SID)){
							userIsAdmin = true;
							break;
						}
					}	
				}else{
					userIsAdmin = true;
				}

				if( userIsAdmin ) {
					// A missing or empty protocol option selects HTTPS on the tool HTTPS port; any
					// value other than "https", for example "http", selects plain HTTP on the tool
					// HTTP port.
					String protocolToUse = (String) 
							TransitionEnvironmentProperties.CLIENT_USE_PROTOCOL.get(TransitionOptionValueStore.getOptionValueStore());

					// The target is the local server with the user's own credentials, so the
					// version call also shows whether those credentials are accepted there.
					ZapiTarget.Builder zapiTargetBuilder = ZapiTarget.builder()
							.withHost("127.0.0.1")
							.withUserName(username)
							.withPassword(password)
							.withTargetType(ZapiTarget.TargetType.FILER)
							.withApiFamily(ApiFamily.ONTAP_C);

					if( StringUtils.isEmpty(protocolToUse)
							|| StringUtils.equals("https", protocolToUse)) {
						final int port = getHTTPSPortNumber();
						zapiTargetBuilder.withPort(port)
						.useHttps()
						.withSslFactory(TlsSupport.CLIENT_SECURE_TLS_SOCKET_FACTORY)
						.withHostnameVerifier(TlsSupport.ACCEPT_ALL_HOSTNAME_VERIFIER);
					}else{
						final int port = getHTTPPortNumber();
						zapiTargetBuilder.withPort(port)
						.useHttp();
					}


					// Accept all hostnames because the server and client might not have a common hostname. Also pass the
					// client a secure socket factory.
					TransitionGetVersionRequest request = new TransitionGetVersionRequest();

					// An exception from building or running the request falls to the catch below
					// and yields INVALID_CREDENTIALS.
					ZapiRunner server = new ZapiRunnerFactory().createZapiRunner(zapiTargetBuilder.build());
					TransitionGetVersionResponse response = (TransitionGetVersionResponse) 
							server.run(request);
					// A null response counts as a failed login even though the Windows logon
					// itself succeeded.
					if(response == null){
						logger.error("Error on User Login: Failed to detect the transition version.");
						userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;
					}else{
						userLoginStatus = UserLoginStatus.ADMINISTRATOR;
					}
				}else{
					userLoginStatus = UserLoginStatus.NON_ADMINISTRATOR;
				}
			}
		} catch (Exception e) {
			logger.error("Error on User Login:'{}'", e.getMessage());
			userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;
		}
		return userLoginStatus;
	}

    /**
     * Unix path: the credentials are accepted if an SSH session to port 22 on the local host
     * connects. The session is closed at once, and every successful connect maps to ADMINISTRATOR
     * with no guest or group check.
     */
    private UserLoginStatus handleUnixUserLogin(String username, String password) {
        UserLoginStatus userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;

        final int SSH_DEFAULT_PORT_NO = 22;
        final int SESSION_TIME_OUT_INTERVAL = 60000;
        final JSch jSch = new JSch();
        try {
            final Session session = jSch.getSession(username, "127.0.0.1", SSH_DEFAULT_PORT_NO);
            session.setPassword(password);

            final Hashtable<String, String> config = new Hashtable<String, String>();
            // With this setting the connect does not fail when the local host key is missing from
            // the known-hosts list.
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);

            // The timeout is in milliseconds: 60000 allows up to 60 seconds for the connect and
            // authentication.
            session.connect(SESSION_TIME_OUT_INTERVAL);
            session.disconnect();

            userLoginStatus = UserLoginStatus.ADMINISTRATOR;
        } catch (JSchException e) {
            logger.error("Error on User Login:'{}'", e.getMessage());
            userLoginStatus = UserLoginStatus.INVALID_CREDENTIALS;
        }

        return userLoginStatus;
    }

	/**
	 * The option value is cast to Integer. The Windows login path unboxes it into an int, so a
	 * null value there throws, and the login ends as INVALID_CREDENTIALS.
	 */
	public Integer getHTTPPortNumber(){
		return (Integer) TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(
				TransitionOptionValueStore.getOptionValueStore());
	}

	public Integer getHTTPSPortNumber(){
		return (Integer) TransitionEnvironmentProperties.TOOL_HTTPS_PORT.get(
				TransitionOptionValueStore.getOptionValueStore());
	}
	/** 
	 * logging user browser information 
	 * @param userAgent - Pass the header value of user-agent 
	 */

	public void browserRecognition(String userAgent) {
		// The browser tokens are tried in the order Chrome, Firefox, MSIE, and the first match
		// wins. For example, "... Chrome/90.0 Safari/537" is cut from "Chrome" to the next space,
		// giving "Chrome/90.0", then split on "/" into name "Chrome" and version "90.0".
		String browserName = "unknown";
		String browserVer = "unknown";

		if (userAgent.contains("Chrome")) {
			String substring = userAgent.substring(userAgent.indexOf("Chrome"))
					.split(" ")[0];
			browserName = substring.split("/")[0]; 
			browserVer = substring.split("/")[1];
		} else if (userAgent.contains("Firefox")) {
			String substring = userAgent.substring(userAgent.indexOf("Firefox"))
					.split(" ")[0];
			browserName = substring.split("/")[0];
			browserVer = substring.split("/")[1];
		} else if (userAgent.contains("MSIE")) {
			// The MSIE token ends at ';' and separates its version with a space: "MSIE 10.0;
			// Windows" gives "MSIE 10.0", which splits into "MSIE" and "10.0".
			String substring = userAgent.substring(userAgent.indexOf("MSIE")).split(";")[0];
			browserName = substring.split(" ")[0];
			browserVer = substring.split(" ")[1];
		} 				
		logger.info("Client Browser Name '{}'", browserName);
		logger.info("Client Browser Version '{}'", browserVer);
	}

	/**
	 * logging tool information 
	 */

	public void logToolBasicInfo() {
		// A new VersionServiceImpl is created on each call, only to read the version string for
		// logging.
		VersionServiceImpl versionServiceImpl = new VersionServiceImpl();
		logger.info("Tool Version '{}'", versionServiceImpl.getVersion().getVersion());
		logger.info("Tool Data path :'{}'", TransitionEnvironmentProperties.getInstance().getDataDir().toString());

	}

	/**
	 * Stores the name under "PROJECTNAME". When a username is set, it also replaces the Project
	 * stored under that username with a new Project that has only its name set.
	 */
	public void setProjectInHttpSession(HttpSession httpSession,
			String projectName) {
		logger.info("setProjectInHttpSession :  Setting project name: '{}' in HTTP session.", projectName);
		if(null != httpSession){
			// Update project name in HTTP session 
			httpSession.setAttribute("PROJECTNAME",projectName);
			if(null != httpSession.getAttribute("username")) {
				Project project = new Project();
				project.setName(projectName);
				// Update project object in HTTP session
				String username = httpSession.getAttribute("username").toString();
				// The key is the username value itself, the same key that
				// getActiveProjectFromHttpSession and fetchSubproject read.
				httpSession.setAttribute(username,project);
			}
		} else {
			logger.debug("setProjectInHttpSession :  HTTP session is null.");
		}
	}

	/**
	 * This method fetches the active project information from the
	 * HTTP session.
	 * If no active project, then an empty project object instance is
	 * returned.
	 * 
	 * @return Project object corresponding to active project.
	 */
	public Project getActiveProjectFromHttpSession(HttpSession httpSession) {

		logger.info("getActiveProjectFromHttpSession: Retrieving project from http session");

		// A fresh Project is returned whenever the session is null, the username is missing or
		// empty, or nothing is stored under the username key.
		String username  	="";
		Project project = new Project();

		if(null == httpSession){
			logger.debug("getActiveProjectFromHttpSession: Http session null. Returning empty project.");
			// empty project object instance is returned
			return project;
		}
		if(null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if(!username.isEmpty()) {
				Project sessionProject = (Project) httpSession.getAttribute(username);
				if(null != sessionProject) {
					project = sessionProject;
				}
			}
		} else {
			logger.debug("getActiveProjectFromHttpSession: Username attribute not set in Http session. Returning empty project.");
		}
		// This runs for every non-null session, including when the fallback empty Project is
		// returned; the null-session case returns before reaching it.
		ProjectUtil.setSessionGridStoreList(project);
		return project;
	}   

	/**
	 * This method fetches the subproject information from the user 
	 * active  session.
	 * 
	 * @return SubProject object corresponding to subproject name in the user 
	 * active  session
	 */
	public SubProject fetchSubproject(String sessionName ,HttpSession httpSession) {
		// The search starts on an empty Project and stays on it when no username is set. When a
		// username is set, the value stored under that key replaces it, and if that value is null
		// the method returns null.
		Project project = new Project();

		logger.debug("fetchSubproject : Fetch subproject from user session :'{}'",sessionName);
		String username  	="";
		SubProject subProjectObj = null;

		if(null != httpSession.getAttribute("username")) {
			username = httpSession.getAttribute("username").toString();
			if(!username.isEmpty()) {
				project = (Project) httpSession.getAttribute(username);
			}
		}
		SubProject subprj;
		if(null != project){
			final List<SubProject> subproject = project.getSubProjects();
			for(Iterator iterator = subproject.iterator(); iterator.hasNext();){
				subprj =(SubProject) iterator.next();
				// Names are compared exactly and the first match is returned. The caller gets the
				// same SubProject object held by the session, so edits to it change the session's
				// data.
				if(sessionName.equals( subprj.getName())){
					subProjectObj=subprj;
					return subProjectObj;
				}
			}
		}
		return subProjectObj;	
	}

	/**
	 * Removes every LIF whose IPv4 address equals ipv4Address, using the iterator so removal
	 * during the loop is allowed. Nothing is removed when ipv4Address is null or the subproject is
	 * not found.
	 */
	public void removeLifFromHttpSession(String sessionName ,
			String ipv4Address ,HttpSession httpSession ) {
		SubProject subProject = fetchSubproject(sessionName,httpSession);
		if(subProject !=null){
			List<LifInformation> lifList = subProject.getLifInfos();
			if (lifList != null) {
				Iterator<LifInformation> lifIterator = lifList.iterator();
				while (lifIterator.hasNext()) {
					LifInformation lifDetails = lifIterator.next();
					if (lifDetails != null && ipv4Address !=null ) {
						if (lifDetails.getIpv4Address().equals(ipv4Address)) {
							lifIterator.remove();
						}
					}
				}
			}
		}
	}

	/**
	 * The LIF is appended only when the subproject exists and its list is non-null; otherwise the
	 * call does nothing. Duplicates are not checked.
	 */
	public void addLifToHttpSession(String sessionName ,HttpSession httpSession ,LifInformation lifInformation) {
		SubProject subProject = fetchSubproject(sessionName,httpSession);

		if(null != subProject){

			if(subProject.getLifInfos() != null){
				subProject.getLifInfos().add(lifInformation);
			}
		}

	}

	/**
	 * Every LIF whose IPv4 address matches gets the new gateway, home node, home port and netmask.
	 * The IPv4 address itself and any other fields stay as they were, and no match is a silent
	 * no-op.
	 */
	public void modifyLifFromHttpSession(String sessionName,
									LifInformation lifInformation , HttpSession httpSession) {
		SubProject subProject = fetchSubproject(sessionName,httpSession);

		if(subProject != null){
			List<LifInformation> lifList = subProject.getLifInfos();

			if (lifList != null) {
				for (LifInformation lifDetails : lifList) {
					if (lifDetails != null && lifInformation != null) {
						if (lifDetails.getIpv4Address().equals(lifInformation.getIpv4Address())) {
							lifDetails.setDefaultGateway(lifInformation.getDefaultGateway());
							lifDetails.setHomeNode(lifInformation.getHomeNode());
							lifDetails.setHomePort(lifInformation.getHomePort());
							lifDetails.setNetmask(lifInformation.getNetmask());
						}
					}
				}
			}
		}
	}

}
