/*
 * Collects name, model, version and fabric names for hosts and switches over SSH with JSch and
 * writes them into the given SystemDetails. getHostOrSwitchDetails resolves the host and opens one
 * password session. For each command from TransitionAdapterUtil it runs an exec channel, or a
 * shell channel for powervm, and polls the output every five seconds. Each chunk goes to a branch
 * for linux, vmware, cisco, brocade, powervm or aix. Cisco and brocade replies pass through the
 * parser held in a field, which is swapped to suit the type and cleared when the call ends, so
 * calls on one instance share it.
 */
package com.soltevo.transition.gui.server.adapter;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.gui.server.parser.ITransitionSwitchParser;
import com.soltevo.transition.gui.server.parser.TransitionBrocadeParser;
import com.soltevo.transition.gui.server.parser.TransitionCiscoParser;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.SystemDetails.Status;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This transition SSH Adapter used to connect SSH and collect host details and
 * call switch parser objects to parse and get response details.
 * 
 */
public class TransitionSshAdapter {

	/**
	 * Substrings looked for in JSchException messages to pick a status; the match is
	 * case-sensitive.
	 */
	private static final String AUTH_FAIL = "Auth";
	/**
	 * Linux output is read line by line: a line containing Release or Description is split on the
	 * colon, and the text after the first colon is kept.
	 */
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
	/**
	 * A reply chunk containing any of these substrings ends the read loop for that chunk and is
	 * neither logged nor stored.
	 */
	private final String NOT_RECOGNIZED_COMMAND = "not a recognized command";
	private static final String SYNTAX_ERROR = "Syntax error";
	private static final String AMBIGUOUS_COMMAND = "Error: Ambiguous command";
	private static final String SEVEN_MODE = "7-Mode";
	private static final String CLUSTER_MODE = "Cluster-Mode";
	
	private static final Logger logger = LoggerFactory
			.getLogger(TransitionSshAdapter.class);
	/**
	 * Parser for the current switch type; it is replaced when the type moves between cisco and
	 * brocade and set to null at the end of each call.
	 */
	private ITransitionSwitchParser transitionSwitchParser;

	/**
	 * Get host details like system name, system model, system version
	 * @param systemDetail
	 * @return the updated system details
	 */
	public SystemDetails getHostOrSwitchDetails(SystemDetails systemDetail) {
		// The address wins over the name when both are set, since it is assigned second.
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
				// the name may be cleared.
				systemDetail.setSystemName(getHostName(host));
			} else {
				systemDetail.setSystemAddress(getHostAddress(host));
			}
			
			isHostReachable(host);
			
			// Cleared so that the final status depends only on replies gathered in this call.
			systemDetail.setSystemModel(null);
			systemDetail.setSystemVersion(null);
			logger.info(
					"getHostOrSwitchDetails(): collecting system details for host or switch '{}' ",
					host);
			// The normalised type selects both the command list and the parsing branch used for
			// each reply.
			String systemType = TransitionAdapterUtil
					.getSystemType(systemDetail.getSystemType());
			if (host != null) {
				Credentials credentials = TransitionAdapterUtil
						.getCredentials(host);
				// A new session is built for each call. connect() is where authentication and
				// network failures raise the JSchException mapped below.
				Session session = getSSHSession(credentials.getUserName(),
						credentials.getPasswd(), host);
				if (session != null) {
					session.connect();
					// The finally block disconnects the session even when a command fails partway
					// through.
					try {
					String[] commandList = TransitionAdapterUtil
							.getHostOrSwitchCommands(systemType);
					// Commands run in list order, and their index in the per-type list decides
					// which field a reply fills.
					for (String command : commandList) {
						Channel channel = null;
						BufferedInputStream is = null;
						// powervm commands are typed into an interactive shell through an
						// autoflushing PrintStream after the channel connects. Other types set the
						// command on an exec channel, and its input stream is obtained before
						// connecting.
						if ("powervm".equalsIgnoreCase(systemType)) {
							channel = getPowerVMChannel(session);
							OutputStream inputstream_for_the_channel = channel
									.getOutputStream();
							PrintStream commander = new PrintStream(
									inputstream_for_the_channel, true);
							channel.setOutputStream(System.out, true);
							channel.connect();
							is = new BufferedInputStream(channel
									.getInputStream());
							commander.println(command);
						} else {
							channel = getChannel(session, command);
							is = new BufferedInputStream(channel.getInputStream());
							channel.connect();
						}

						// Reads are at most 4096 bytes, so a longer reply is handled chunk by
						// chunk and a later chunk can overwrite fields set by an earlier one.
						byte[] buffer = new byte[4096];
						while (true) {
							// available() only counts bytes already received, so each poll waits
							// five seconds for output first.
							Thread.sleep(5000);
							// For brocade, an empty buffer after the wait reruns the command on a
							// fresh exec channel as rbash --login -c followed by the command, then
							// waits another five seconds before reading.
							if ("brocade".equalsIgnoreCase(systemType)) {
								if (is.available() <= 0) {
									channel.disconnect();
									channel = session.openChannel(EXEC);
									((ChannelExec) channel)
											.setCommand("rbash --login -c "
													+ command);
									channel.setInputStream(null);
									((ChannelExec) channel).setErrStream(System.err);
									is = new BufferedInputStream(channel.getInputStream());
									channel.connect();
									Thread.sleep(5000L);	
								}
							}
							while (is.available() > 0) {
								int bytesRead = is.read(buffer, 0, 4096);
								if (bytesRead < 0) {
									break;
								}
								
								String s = new String(buffer, 0, bytesRead);
								
								// This break leaves only the inner read loop; the channel check
								// below then decides whether to poll again.
								if(s != null && s.contains(NOT_RECOGNIZED_COMMAND)) {
									break;
								}
								
								if(s != null && (s.contains(SYNTAX_ERROR) || s.contains(AMBIGUOUS_COMMAND) || s.contains(SEVEN_MODE) 
										|| s.contains(CLUSTER_MODE))) {
									break;
								}
								
								logger.info("request    " + command
										+ "   result  {}", s);
								if (systemDetail != null
										&& "linux".equalsIgnoreCase(systemType)) {
									// The reply to the first linux command becomes the name. For
									// other commands, a line such as Release:\t7.9 sets the
									// version to 7.9 and Description:\tSome OS sets the model.
									if (command
											.equals(TransitionAdapterUtil
													.getLinuxCommandlist()[0])) {
										if(!s.contains(NOT_RECOGNIZED_COMMAND)) {
										systemDetail
												.setSystemName(trim(s));
										}
									} else {
										String[] sArray = s.split("\\n");
										for (String string : sArray) {
											if (string.contains(RELEASE)) {
												systemDetail
														.setSystemVersion(trim(string
																.split(FIELD_SEPARATOR)[1]));
											} else if (string
													.contains(DESCRIPTION)) {
												systemDetail
														.setSystemModel(trim(string
																.split(FIELD_SEPARATOR)[1]));
											}
										}

									}

								} else if (systemDetail != null
										&& "vmware".equalsIgnoreCase(systemType)) {
									// The reply to the first vmware command becomes the name;
									// other replies are split on runs of spaces.
									if (command
											.equals(TransitionAdapterUtil
													.getVmwareCommandlist()[0])) {
										systemDetail
												.setSystemName(trim(s));
									} else {
										// One token becomes the model, and two tokens are joined
										// with no space. Three or more give the model from the
										// first two joined by a space and the version from the
										// third; for example, Alpha Beta 1.2 x gives model Alpha
										// Beta and version 1.2.
										String delims = "[ ]+";
										String[] tokens = s.split(delims);
										if (tokens != null
												&& tokens.length == 1) {
											systemDetail
													.setSystemModel(trim(tokens[0]));
										} else if (tokens != null
												&& tokens.length == 2) {
											systemDetail
													.setSystemModel(trim(tokens[0]
															+ tokens[1]));
										} else if (tokens != null
												&& tokens.length > 2) {
											systemDetail
													.setSystemModel(trim(tokens[0]
															+ " "
															+ tokens[1]));
											systemDetail
													.setSystemVersion(trim(tokens[2]));
										}

									}

								} else if (systemDetail != null
										&& "cisco".equalsIgnoreCase(systemType)) {
									// Keeps the held parser unless it is the Brocade one, which is
									// replaced by the Cisco parser.
									if (transitionSwitchParser == null) {
										transitionSwitchParser = TransitionCiscoParser
												.getParser();
									} else if (transitionSwitchParser != null) {
										if (transitionSwitchParser instanceof TransitionBrocadeParser) {
											transitionSwitchParser = TransitionCiscoParser
													.getParser();
										}
									}
									// For the first cisco command, index 0 of the parsed list is
									// the model and index 1 the version. The second command's raw
									// reply is the name, and any other command's parsed list
									// becomes the fabric names.
									if (command
											.equals(TransitionAdapterUtil
													.getCiscoCommandlist()[0])) {
										List<String> ciscoParsedOutputDetails = transitionSwitchParser
												.parse(command, s);
										if (ciscoParsedOutputDetails != null
												&& ciscoParsedOutputDetails
														.size() > 0) {
											systemDetail
													.setSystemModel(ciscoParsedOutputDetails
															.get(0));
											systemDetail
													.setSystemVersion(ciscoParsedOutputDetails
															.get(1));
										}
									} else if (command
											.equals(TransitionAdapterUtil
													.getCiscoCommandlist()[1])) {
										systemDetail.setSystemName(trim(s));
									} else {
										List<String> ciscoParsedOutputDetails = transitionSwitchParser
												.parse(command, s);
										systemDetail
												.setFabricNames(ciscoParsedOutputDetails);
									}
								} else if (systemDetail != null
										&& "brocade".equalsIgnoreCase(systemType)) {
									// Keeps the held parser unless it is the Cisco one, which is
									// replaced by the Brocade parser.
									if (transitionSwitchParser == null) {
										transitionSwitchParser = TransitionBrocadeParser
												.getParser();
									} else if (transitionSwitchParser != null) {
										if (transitionSwitchParser instanceof TransitionCiscoParser) {
											transitionSwitchParser = TransitionBrocadeParser
													.getParser();
										}
									}
									// For the first brocade command, index 0 of the parsed list is
									// the version.
									if (command
											.equals(TransitionAdapterUtil
													.getBrocadeCommandlist()[0])) {
										List<String> brocadeParsedOutputDetails = transitionSwitchParser
												.parse(command, s);
										if (brocadeParsedOutputDetails != null
												&& brocadeParsedOutputDetails
														.size() > 0) {
											systemDetail
													.setSystemVersion(brocadeParsedOutputDetails
															.get(0));
										}
									} else if (command
											.equals(TransitionAdapterUtil
													.getBrocadeCommandlist()[1])) {
										List<String> brocadeParsedOutputDetails = transitionSwitchParser
												.parse(command, s);
										// For the second command, index 0 is the name, index 1 the
										// single fabric name and index 2 the model.
										List<String> slotChassisNames = new ArrayList<String>();
										if (brocadeParsedOutputDetails != null
												&& brocadeParsedOutputDetails
														.size() > 0) {
											systemDetail
													.setSystemName(brocadeParsedOutputDetails
															.get(0));
											slotChassisNames
													.add(brocadeParsedOutputDetails
															.get(1));
											systemDetail
													.setFabricNames(slotChassisNames);
											systemDetail
													.setSystemModel(brocadeParsedOutputDetails
															.get(2));
										}
										// Leaves the read loop after the second brocade command,
										// so later chunks of that reply are not parsed.
										break;
									}
								} else if (systemDetail != null
										&& "powervm".equalsIgnoreCase(systemType)) {
									// Keeps the next-to-last line of the shell output. For
									// cmd\nresult\nprompt$ the array has three entries and result
									// is chosen. A chunk with a single line ends reading.
									String[] msg = s.split("\n");
									if (msg != null && msg.length > 1) {
										s = msg[msg.length - 2];
										if (command
												.equals(TransitionAdapterUtil
														.getPowervmCommandlist()[0])) {
											systemDetail
													.setSystemName(trim(s));
										}
										// The second powervm command's line becomes the model, and
										// any other command's line becomes the version.
										if (command
												.equals(TransitionAdapterUtil
														.getPowervmCommandlist()[1])) {
											systemDetail
													.setSystemModel(trim(s));
										} else {
											systemDetail
													.setSystemVersion(trim(s));
										}
									} else {
										break;
									}
								} else if (systemDetail != null
										&& "aix".equalsIgnoreCase(systemType)) {
									// The reply to the first aix command becomes the name, the
									// reply to the second the model, and any other command's reply
									// the version.
									if (command
											.equals(TransitionAdapterUtil
													.getAixCommandlist()[0])) {
										systemDetail.setSystemName(trim(s));
									}
									if (command
											.equals(TransitionAdapterUtil
													.getAixCommandlist()[1])) {
										systemDetail.setSystemModel(trim(s));
									} else {
										systemDetail.setSystemVersion(trim(s));
									}
								}
							}
							// A closed channel means the command has finished, and the next
							// command starts. Otherwise the channel is disconnected and the loop
							// waits and polls again.
							if (channel.isClosed()) {
								break;
							} else {
								channel.disconnect();
							}
						}

					}
					} finally {
						session.disconnect();
					}
					logger.info("getHostOrSwitchDetails(): disconnected from session");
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
		} catch (JSchException e) {
			// Checks run in this order, so a message containing both Auth and Connection refused
			// gives INVALID_CREDEBTIALS; a message matching none gives NOTREADY.
			if (e != null && e.getMessage().contains(AUTH_FAIL)) {
				systemDetail.setStatus(Status.INVALID_CREDEBTIALS);
			} else if (e != null
					&& (e.getMessage().contains(NETWORK_UNREACHABLE) || e
							.getMessage().contains(CONNECTION_TIMEOUT))) {
				systemDetail.setStatus(Status.SYSTEM_NOTREACHBLE);
			} else if (e != null
					&& e.getMessage().contains(PROTOCOL_UNREACHABLE)) {
				systemDetail.setStatus(Status.INVALID_PROTOCOL);
			} else if (e != null
					&& e.getMessage().contains(INVALID_SYSTEM_TYPE)) {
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
		// Clearing the field makes the next call choose its parser afresh.
		if (transitionSwitchParser != null) {
			transitionSwitchParser = null;
		}
		logger.info(
				"getHostOrSwitchDetails(): collected system details for host or switch '{}' ",
				host);
		return systemDetail;
	}

	/**
	 * Builds the session on port 22 without connecting it. StrictHostKeyChecking set to no lets
	 * JSch accept host keys it has not seen before.
	 */
	private Session getSSHSession(String userName, String password, String host)
			throws JSchException {
		Properties config = new Properties();
		config.put(STRICT_HOST_KEY_CHECKING, NO);
		JSch jsch = new JSch();
		Session session = jsch.getSession(userName, host, 22);
		session.setPassword(password);
		session.setConfig(config);
		return session;
	}

	private Channel getChannel(Session session, String command)
			throws JSchException {

		// Opens an exec channel with no stdin and stderr copied to System.err; the caller sets up
		// the reads and connects it.
		Channel channel = session.openChannel(EXEC);
		((ChannelExec) channel).setCommand(command);
		channel.setInputStream(null);
		((ChannelExec) channel).setErrStream(System.err);
		return channel;
	}
	
	private Channel getPowerVMChannel(Session session)
			throws JSchException {
		// Opens an unconnected shell channel; the caller writes the command after connecting.
		Channel channel = session.openChannel("shell");
		return channel;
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
	 * Get hostname by InetAddress object
	 * @param hostIP
	 * @return hostname
	 * @throws UnknownHostException
	 */
	private String getHostName(String hostIP) throws UnknownHostException {
		// getCanonicalHostName returns the IP text itself when no name is found, and that case
		// becomes null here.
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
		// Tries the host for up to 2000 ms; an unresolvable name throws before any attempt is
		// made.
		return InetAddress.getByName(hostName).isReachable(2000);
	}

	/**
	 * Remove front and end spaces in the string
	 * @param tempString
	 * @return the trimmed string, or null if the input is null
	 */
	private String trim(String tempString) {
		if (tempString != null) {
			return tempString.trim();
		} else {
			return null;
		}
	}
}
