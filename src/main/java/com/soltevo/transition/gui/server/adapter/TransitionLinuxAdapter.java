/*
 * Fills a SystemDetails record for a Linux or VMware host by running shell commands over SSH and
 * parsing what they print, then sets a status. It first resolves the missing half of name/address
 * and checks reachability. It then opens one password session and runs each command from
 * TransitionAdapterUtil on its own exec channel, polling for output. For Linux, "Key: value" lines
 * are read. For VMware, the output is split on spaces. Known JSch error texts are turned into
 * statuses by substring match.
 */
package com.soltevo.transition.gui.server.adapter;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.SystemDetails.Status;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionLinuxAdapter {

	/**
	 * Substrings looked for in JSchException messages; the catch block tests them in a fixed order
	 * and the first match decides the status.
	 */
	private static final String AUTH_FAIL = "Auth";

	private static final String FIELD_SEPARATOR = ":";

	private static final String DESCRIPTION = "Description";
	private static final String RELEASE = "Release";

	private static final String EXEC = "exec";

	private static final String NO = "no";

	private static final String INVALID_SYSTEM_TYPE = "session is down";

	private static final String NETWORK_UNREACHABLE = "No route to host";
	
	private static final String CONNECTION_TIMEOUT = "Connection timed out";
	
	private static final String PROTOCOL_UNREACHABLE = "Connection refused";

	private static final String STRICT_HOST_KEY_CHECKING = "StrictHostKeyChecking";

	private static final String VALID_IPADDRESS_PATTERN = "^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$";
	
	private final String NOT_RECOGNIZED_COMMAND = "not a recognized command";

	private static final Logger logger = LoggerFactory.getLogger(TransitionLinuxAdapter.class);

	/**
	 * Mutates and returns the same object, and never throws. The status is READY only when a model
	 * or a version was parsed.
	 */
	public SystemDetails getLinuxSystemDetails(SystemDetails systemDetail) {

		String hostName = null;

		if (systemDetail != null && systemDetail.getSystemName() != null) {
			hostName = systemDetail.getSystemName();
		}
		// The address is assigned second, so it wins over the name when both are set.
		if (systemDetail != null && systemDetail.getSystemAddress() != null) {
			hostName = systemDetail.getSystemAddress();
		}

		try {
			// An IP input gets its name by reverse lookup, which may be null; a name input gets
			// its address resolved.
			if (validateHostIP(hostName)) {
				systemDetail.setSystemName(getHostName(hostName));
			} else {
				systemDetail.setSystemAddress(getHostAddress(hostName));
			}
			
			// An UnknownHostException or IOException from the lookup or probe ends in the
			// IOException handler with status NOTREADY.
			isHostReachable(hostName);
			
			// Cleared so the status test at the end reflects only values parsed in this call.
			systemDetail.setSystemModel(null);
			systemDetail.setSystemVersion(null);
			
			logger.info("getLinuxSystemDetails(): collecting linux system details for host '{}' ", hostName);

			// The mapped type picks the command list and the parsing branch, either "linux" or
			// "vmware".
			String systemType = TransitionAdapterUtil.getSystemType(systemDetail.getSystemType());

			if (hostName != null) {
				Credentials hostCredentials = TransitionAdapterUtil.getCredentials(hostName);
				Session session = getSSHSession(hostCredentials.getUserName(),
						hostCredentials.getPasswd(), hostName);

				if (session != null) {
					session.connect();

					for (final String request : TransitionAdapterUtil.getHostOrSwitchCommands(systemType)) {
						Channel channel = getChannel(session, request);

						// The stream is taken before connect so that output the command writes
						// right away is not lost.
						BufferedInputStream inputStream = new BufferedInputStream(
								channel.getInputStream());

						channel.connect();

						byte[] byteArray = new byte[1024];

						// Waits 5 seconds per pass, drains whatever bytes are available in chunks
						// of up to 1024, and leaves once the channel reports closed. Each chunk is
						// parsed on its own.
						while (true) {
							Thread.sleep(5000);
							while (inputStream.available() > 0) {
								final int length = inputStream.read(byteArray, 0,
										1024);
								if (length < 0) {
									break;
								}

								String message = new String(byteArray, 0, length);
								
								// A chunk with this marker stops the inner read loop; later bytes
								// are picked up on the next pass.
								if(message != null && message.contains(NOT_RECOGNIZED_COMMAND)){
									break;
								}
								
								if (systemDetail != null && "linux".equalsIgnoreCase(systemType)) {
									if (request.equals(TransitionAdapterUtil.getLinuxCommandlist()[0])) {		//first command returns the host name
										if(!message.contains(NOT_RECOGNIZED_COMMAND)){
											systemDetail.setSystemName(trim(message));
										}
									} else {
										// Each line whose label is before the first ":" is kept.
										// For example, "Release:\t7.9" splits into "Release" and
										// "\t7.9", which trims to "7.9". Release is tested before
										// Description, and any text after a second colon is
										// dropped.
										final String[] systemModelDetails = message.split("\\n");

										for (final String systemModel : systemModelDetails) {
											if (systemModel.contains(RELEASE)) {
												systemDetail
														.setSystemVersion(trim(systemModel
																.split(FIELD_SEPARATOR)[1]));
											} else if (systemModel.contains(DESCRIPTION)) {
												systemDetail
														.setSystemModel(trim(systemModel
																.split(FIELD_SEPARATOR)[1]));
											}
										}
									}									
								} else if (systemDetail != null && "vmware".equalsIgnoreCase(systemType)){
									if (request.equals(TransitionAdapterUtil.getVmwareCommandlist()[0])) {		//first command returns the host name
										systemDetail.setSystemName(trim(message));
									} else {
										// Splits on runs of spaces. "A B 1.0" gives the model "A
										// B" and the version "1.0". Two tokens "A" and "B" are
										// joined with no space into "AB". A single token becomes
										// the model.
										String delims = "[ ]+";
										String[] tokens = message.split(delims);

										if(tokens != null && tokens.length == 1){
											systemDetail.setSystemModel(trim(tokens[0]));
										} else if(tokens != null && tokens.length == 2){
											systemDetail.setSystemModel(trim(tokens[0] + tokens[1]));
										} else if(tokens != null && tokens.length > 2){
											systemDetail.setSystemModel(trim(tokens[0] + " " + tokens[1]));
											systemDetail.setSystemVersion(trim(tokens[2]));
										}										
									}									
								}
							}
							if (channel.isClosed()) {
								break;
							}
							channel.disconnect();
						}
					}
					session.disconnect();
					logger.info("getLinuxSystemDetails(): disconnected from Linux session");
				}
			}
			// Neither value found means the commands gave nothing usable, which is reported as an
			// invalid system type.
			if (systemDetail.getSystemModel() == null && systemDetail.getSystemVersion() == null) {
				systemDetail.setStatus(Status.INVALID_SYSTEMTYPE);
			} else {
				systemDetail.setStatus(Status.READY);
			}

		} catch (JSchException e) {
			// The message tests run in order: authentication, then no route or timeout, then
			// refused, then session down, and anything else gives NOTREADY.
			if (e != null
					&& e.getMessage().contains(
							AUTH_FAIL)) {
				systemDetail.setStatus(Status.INVALID_CREDEBTIALS);
			} else if (e != null
					&& (e.getMessage().contains(
							NETWORK_UNREACHABLE) || e.getMessage().contains(
							CONNECTION_TIMEOUT))) {
				systemDetail.setStatus(Status.SYSTEM_NOTREACHBLE);
			} else if (e != null
					&& e.getMessage().contains(
							PROTOCOL_UNREACHABLE)) {
				systemDetail.setStatus(Status.INVALID_PROTOCOL);
			} else if (e != null
					&& e.getMessage().contains(
							INVALID_SYSTEM_TYPE)) {
				systemDetail.setStatus(Status.INVALID_SYSTEMTYPE);
			}else {
				systemDetail.setStatus(Status.NOTREADY);
			}

			TransitionGUIExceptionHandler.logStackTrace(e);
		} catch (IOException e) {
			systemDetail.setStatus(Status.NOTREADY);
			TransitionGUIExceptionHandler.logStackTrace(e);
		} catch (Exception e) {
			systemDetail.setStatus(Status.NOTREADY);
			TransitionGUIExceptionHandler.logStackTrace(e);
		}

		logger.info("getLinuxSystemDetails(): collectted linux system details for host '{}' ", hostName);
		return systemDetail;
	}

	/**
	 * The session uses the fixed port 22, and host key checking is set to "no" so unknown host
	 * keys are accepted. The session is returned unconnected; the caller connects it.
	 */
	private Session getSSHSession(String userName, String password,
			String hostName) throws JSchException {

		final Properties config = new Properties();
		config.put(STRICT_HOST_KEY_CHECKING, NO);
		final JSch jsch = new JSch();

		Session session = jsch.getSession(userName, hostName, 22);
		session.setPassword(password);
		session.setConfig(config);

		return session;
	}

	/**
	 * stdin is set to null and stderr goes to the process's System.err. The command only starts
	 * when the caller calls connect.
	 */
	private Channel getChannel(Session session, String request)
			throws JSchException {
		Channel channel = session.openChannel(EXEC);
		((ChannelExec) channel).setCommand(request);
		channel.setInputStream(null);
		((ChannelExec) channel).setErrStream(System.err);
		return channel;
	}

	/**
	 * find on a pattern anchored with ^ and $ amounts to a whole-string match. A null input throws
	 * NullPointerException, which the caller's catch turns into NOTREADY.
	 */
	private boolean validateHostIP(String hostName) {

		Pattern pattern = Pattern.compile(VALID_IPADDRESS_PATTERN);
		Matcher matcher = pattern.matcher(hostName);
		return matcher.find();
	}

	/**
	 * getCanonicalHostName gives back the textual IP when reverse lookup fails, so an IP-shaped
	 * result is returned as null.
	 */
	private String getHostName(String hostAddress) throws UnknownHostException {
		String hostName = InetAddress.getByName(hostAddress)
				.getCanonicalHostName();
		if (!validateHostIP(hostName)) {
			return hostName;
		}
		return null;
	}

	private String getHostAddress(String hostName) throws UnknownHostException {
		return InetAddress.getByName(hostName).getHostAddress();
	}
	
	private boolean isHostReachable(String hostName) throws UnknownHostException, IOException{
		// Waits at most 2000 ms.
		return InetAddress.getByName(hostName).isReachable(2000);
	}

	/**
	 * A null input stays null instead of throwing.
	 */
	private String trim(String name) {

		if (name != null) {
			return name.trim();
		}

		return null;
	}
}
