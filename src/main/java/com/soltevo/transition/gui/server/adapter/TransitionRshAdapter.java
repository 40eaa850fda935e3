/*
 * Collects a host's name, model and version by running a list of commands over the BSD rsh
 * protocol and storing each trimmed reply in the given SystemDetails. getAIXHostDetails first
 * resolves the name or address with InetAddress and checks that the host can be reached. It then
 * opens one RCommandClient connection per command and polls the output after five-second waits.
 * Each reply is mapped to a field by comparing its command with entries of TransitionAdapterUtil's
 * AIX command list. The status ends as READY, INVALID_SYSTEMTYPE, SYSTEM_NOTREACHBLE or NOTREADY.
 */
package com.soltevo.transition.gui.server.adapter;

import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.SystemDetails.Status;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.net.bsd.RCommandClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This transition RSH Adapter used to connect to AIX hosts over RSH and
 * collect host details.
 * 
 */
public class TransitionRshAdapter {

	private static final String VALID_IPADDRESS_PATTERN = "^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$";
	/**
	 * A reply chunk containing any of these substrings ends reading for that chunk and is neither
	 * logged nor stored.
	 */
	private final String NOT_RECOGNIZED_COMMAND = "not a recognized command";
	private static final String SYNTAX_ERROR = "Syntax error";
	private static final String AMBIGUOUS_COMMAND = "Error: Ambiguous command";
	private static final String SEVEN_MODE = "7-Mode";
	private static final String CLUSTER_MODE = "Cluster-Mode";
	
	private static final Logger logger = LoggerFactory
			.getLogger(TransitionRshAdapter.class);

	/**
	 * The address wins over the name when both are set, since it is assigned second. The resolved
	 * counterpart is then written back: an IP input fills the system name, and any other input
	 * fills the address.
	 */
	public SystemDetails getAIXHostDetails(SystemDetails systemDetail) {
		String host = null;
		if ((systemDetail != null) && (systemDetail.getSystemName() != null)) {
			host = systemDetail.getSystemName();
		}
		if ((systemDetail != null) && (systemDetail.getSystemAddress() != null)) {
			host = systemDetail.getSystemAddress();
		}
		
		try {
			if (validateHostIP(host)) {
				// getHostName returns null when the reverse lookup only gives back the IP text, so
				// the stored name can be cleared here.
				systemDetail.setSystemName(getHostName(host));
			} else {
				systemDetail.setSystemAddress(getHostAddress(host));
			}
			
			// Uses a 2000 ms reachability check; on failure it returns at once, leaving model and
			// version untouched.
			boolean isHostReachable = isHostReachable(host);
			if(isHostReachable == false) {
				systemDetail.setStatus(Status.SYSTEM_NOTREACHBLE);
				return systemDetail;
			}
			// Cleared first so that the final READY or INVALID_SYSTEMTYPE decision reflects only
			// this run's replies.
			systemDetail.setSystemModel(null);
			systemDetail.setSystemVersion(null);
			logger.info(
					"getAIXHostDetails(): collecting AIX system details '{}' ",
					host);
			String systemType = TransitionAdapterUtil
					.getSystemType(systemDetail.getSystemType());
			if (host != null) {
				Credentials credentials = TransitionAdapterUtil
						.getCredentials(host);
				String[] commandList = TransitionAdapterUtil
						.getHostOrSwitchCommands(systemType);
				for (String command : commandList) {
					RCommandClient rcommand = new RCommandClient();
					rcommand.connect(host);
					// The credential user name is passed as both the local and the remote user of
					// the rsh request; no password is sent.
					String ttyName = credentials.getUserName();
					String clientUser = credentials.getUserName();
					rcommand.rcommand(ttyName, clientUser, command);
					InputStream is = rcommand.getInputStream();
					byte[] buffer = new byte[2048];
					while (true) {
						// available() only counts bytes already received, so each command gets
						// five seconds to produce output before a poll. Reads take at most 2048
						// bytes, so a longer reply is stored chunk by chunk and the last chunk
						// wins.
						Thread.sleep(5000);
						while (is.available() > 0) {
							int bytesRead = is.read(buffer, 0, 2048);
							if (bytesRead < 0) {
								break;
							}
							String s = new String(buffer, 0, bytesRead);
							// This break leaves only the inner read loop; if bytes remain, the
							// outer loop waits and reads again.
							if(s != null && s.contains(NOT_RECOGNIZED_COMMAND)) {
								break;
							}
							
							if(s != null && (s.contains(SYNTAX_ERROR) || s.contains(AMBIGUOUS_COMMAND) || s.contains(SEVEN_MODE) 
										|| s.contains(CLUSTER_MODE))) {
									break;
							}
							
							logger.info("getAIXHostDetails(): request    "
									+ command + "   result  {}", s);

							// The reply to the first AIX command becomes the name, the reply to
							// the second becomes the model, and any other command's reply becomes
							// the version.
							if (command.equals(TransitionAdapterUtil
									.getAixCommandlist()[0])) {
								systemDetail.setSystemName(trim(s));
							} else if (command.equals(TransitionAdapterUtil
									.getAixCommandlist()[1])) {
								systemDetail.setSystemModel(trim(s));
							} else {
								systemDetail.setSystemVersion(trim(s));
							}
						}
						// Once the buffer is drained, the connection is closed and the next
						// command starts. If bytes are still pending, the outer loop waits another
						// five seconds.
						if (is.available() <= 0) {
							try {
								rcommand.disconnect();
							} catch (IOException ex) {
								// retry the disconnect once
								try {
									rcommand.disconnect();
								} catch (IOException ex2) {
								}
							}
							logger.info("getAIXHostDetails(): disconnected from host");
							break;
						}
					}
				}
			}
			// A name alone does not count, so a host that only answered the name command is marked
			// INVALID_SYSTEMTYPE.
			if (systemDetail.getSystemModel() == null
					&& systemDetail.getSystemVersion() == null) {
				systemDetail.setStatus(Status.INVALID_SYSTEMTYPE);
			} else {
				systemDetail.setStatus(Status.READY);
			}
		} catch (Exception e) {
			systemDetail.setStatus(Status.NOTREADY);
			TransitionGUIExceptionHandler.logStackTrace(e);
		}
		logger.info(
				"getAIXHostDetails(): collected system details for host or switch '{}' ",
				host);
		return systemDetail;
	}

	/**
	 * The pattern is anchored at both ends, so find() succeeds only when the whole string is a
	 * dotted quad; a null host makes matcher() throw NullPointerException.
	 */
	private boolean validateHostIP(String host) {
		Pattern pattern = null;
		Matcher matcher = null;
		pattern = Pattern.compile(VALID_IPADDRESS_PATTERN);
		matcher = pattern.matcher(host);
		return matcher.find();
	}

	
	/**
	 * getCanonicalHostName returns the IP text itself when no name is found, and that case is
	 * turned into null here.
	 */
	private String getHostName(String hostIP) throws UnknownHostException {
		String host = InetAddress.getByName(hostIP).getCanonicalHostName();
		if (!validateHostIP(host)) {
			return host;
		} else {
			return null;
		}
	}

	private String getHostAddress(String hostName) throws UnknownHostException {
		return InetAddress.getByName(hostName).getHostAddress();
	}

	private boolean isHostReachable(String hostName) throws UnknownHostException, IOException {
		return InetAddress.getByName(hostName).isReachable(2000);
	}

	
	private String trim(String tempString) {
		if (tempString != null) {
			return tempString.trim();
		} else {
			return null;
		}
	}
}
