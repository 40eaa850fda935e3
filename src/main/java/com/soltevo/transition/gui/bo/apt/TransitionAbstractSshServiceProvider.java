package com.soltevo.transition.gui.bo.apt;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.common.shared.SystemType;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public abstract class TransitionAbstractSshServiceProvider implements ITransitionSystemInfo {

	protected static final String NOT_RECOGNIZED_COMMAND = "not a recognized command";
	protected static final String SYNTAX_ERROR = "syntax error";

	protected static final String AMBIGUOUS_COMMAND = "error: ambiguous command";

	protected static final String SEVEN_MODE = "7-Mode";
	protected static final String CLUSTER_MODE = "Cluster-Mode";

	protected static final String AUTH_FAIL = "auth";
	protected static final String SESSION_IS_DOWN = "session is down";
	protected static final String NETWORK_UNREACHABLE = "No route to host";
	protected static final String CONNECTION_TIMEOUT = "timed out";
	protected static final String PROTOCOL_UNREACHABLE = "Connection refused";

	protected static final String STRICT_HOST_KEY_CHECKING = "StrictHostKeyChecking";
	protected static final String EXEC = "exec";

	private static final String NO = "no";
	protected static final String RELEASE = "Release";
	protected static final String DESCRIPTION = "Description";
	protected static final String FIELD_SEPARATOR = ":";

	protected static final String INVALID_SYSTEM_TYPE = "System type selected is incorrect for ";

	protected static final String NOT_FOUND = "not found";
	protected static final String INVALID_OPTION = "invalid option";
	protected static final String INVALID_COMMAND = "invalid command";
	protected static final String INCORRECT_MODEL_OR_VERSION = "last login: ";

	/**
	 * This method will return SSH Session
	 * 
	 * @param hostName
	 *            - Host name of System
	 * @param userName
	 *            - User name for SSH
	 * @param password
	 *            - Password for SSH
	 * @return
	 * @throws JSchException
	 */
	protected Session getSSHSession(String hostName, String userName, String password)
			throws JSchException {
		Properties config = new Properties();
		// Setting StrictHostKeyChecking as "NO"
		config.put(STRICT_HOST_KEY_CHECKING, NO);

		JSch jsch = new JSch();
		// The SSH port is always 22.
		Session session = jsch.getSession(userName, hostName, 22);
		session.setPassword(password);
		session.setConfig(config);

		return session;
	}
	/**
	 * @param session
	 * @param request
	 * @return - channel
	 * @throws JSchException
	 */
	protected Channel getChannel(Session session, String request) throws JSchException
	{
		Channel channel = session.openChannel(EXEC);
        ((ChannelExec)channel).setCommand(request);
        // The command gets no stdin. Its stderr goes to the process's System.err.
        channel.setInputStream(null);
        ((ChannelExec)channel).setErrStream(System.err);		
		return channel;
	}
	private  Channel getPowerVMChannel(Session session) 
			throws JSchException{

		Channel channel = session.openChannel("shell");
		return channel;
	}
	/**
	 * Function to trim the name.
	 * 
	 * @param name
	 * @return
	 */
	protected String trim(String name) {
		// Null stays null instead of throwing.
		if (name != null)
			return name.trim();

		return null;
	}
	@Override
	public List<SystemDetails> readSystemInfo() throws TransitionGUIException {
		return TransitionCache.getAllSystems(false);
	}

	/**
	 * This method will fetch SystemDetails from SSH Command output
	 * 
	 * @param systemAddress
	 *            - System Address
	 * @param systemType
	 *            - System Type
	 * @param userName
	 *            - User Name for SSH
	 * @param password
	 *            - Password for SSH
	 * @return
	 * @throws TransitionGUIException
	 */
	protected SystemDetails fetchHostSpecificSystemDetails(
			String systemAddress, SystemType systemType, String userName,
			String password) throws TransitionGUIException {
		SystemDetails systemDetails = new SystemDetails();
		systemDetails.setSystemAddress(systemAddress);

		// The loop exits only when the channel reports closed. Each command gets a 5 second wait
		// before every poll, so total time grows with the number of commands and polls.
		try {
			// Connecting SSH Session
			Session session = getSSHSession(systemAddress, userName, password);
			session.connect();

			// Getting SSH Channel for each command and fetching SystemDetails
			// from each command
			for (String request : getHostSpecificCommandList()) {

				Channel channel = null;
				BufferedInputStream bufferedInputStream = null;
				//PowerVM channel creation
				if(SystemType.POWERVM==systemType)
				{
					// PowerVM uses an interactive shell. The command is typed in after connect,
					// and the auto-flushing PrintStream sends it at once.
					channel = getPowerVMChannel(session);

					OutputStream ops = channel.getOutputStream();
					PrintStream ps = new PrintStream(ops,true);
					channel.setOutputStream(System.out,true);
					channel.connect();
					bufferedInputStream = new BufferedInputStream(channel.getInputStream());
					ps.println(request);
				}else
				{

					channel = getChannel(session, request);
					// The input stream is taken before connect so output produced right after the
					// command starts is not lost.
					bufferedInputStream = new BufferedInputStream(channel.getInputStream());
					channel.connect();					
				}

				byte[] buffer = new byte[4096];

				while (true) {
					Thread.sleep(5000);

					// For Brocade, an empty stream after the wait means the command is sent again
					// on a new exec channel, wrapped in "rbash --login -c", with another 5 second
					// wait. This check runs on every pass of the loop.
					if (SystemType.BROCADE == systemType
							&& bufferedInputStream.available() <= 0) {
						channel.disconnect();
						channel = session.openChannel(EXEC);
						((ChannelExec) channel).setCommand("rbash --login -c " + request);
				        channel.setInputStream(null);
				        ((ChannelExec)channel).setErrStream(System.err);
						bufferedInputStream = new BufferedInputStream(
								channel.getInputStream());
						channel.connect();

						Thread.sleep(5000);

					}

					while (bufferedInputStream.available() > 0) {

						// A read returns at most 4096 bytes, so one command's output can arrive in
						// several chunks, split mid-line. fillHostSpecificSystemDetails may be
						// called more than once per request.
						int bytesRead = bufferedInputStream.read(buffer, 0, 4096);
						if (bytesRead < 0)
							break;
						// Decoded with the platform default charset.
						String outputString = new String(buffer, 0, bytesRead);

						// The first six markers are lowercase and compared against lowercased
						// output. The mode markers are matched case-sensitively. A matching chunk,
						// and anything still buffered, is never passed to
						// fillHostSpecificSystemDetails.
						if (outputString != null
								&& (outputString
										.toLowerCase()
										.contains(NOT_RECOGNIZED_COMMAND)
										|| outputString.toLowerCase().contains(
												AMBIGUOUS_COMMAND)
										|| outputString.toLowerCase().contains(
												SYNTAX_ERROR)|| 
										outputString.toLowerCase().contains(
												NOT_FOUND)||
										outputString.toLowerCase().contains(
												INVALID_OPTION)
										||
										outputString.toLowerCase().contains(
												INVALID_COMMAND)
										|| outputString.contains(SEVEN_MODE) || outputString
										.contains(CLUSTER_MODE))) {
							break;
						}

						fillHostSpecificSystemDetails(systemDetails, request,
								outputString);
						Thread.sleep(5000);
					}

					if (channel.isClosed()) {
						break;
					}

					channel.disconnect();
				}
			}
			session.disconnect();

			// Validating SystemType of system with systemModel and Version
			String systemModel = systemDetails.getSystemModel();
			String systemVersion = systemDetails.getSystemVersion();

			// A blank model or version, or one containing "last login: " (compared in lowercase),
			// means the detail commands did not match this system type.
			if (StringUtils.isBlank(systemModel)
					|| StringUtils.isBlank(systemVersion)
					|| systemModel.toLowerCase().contains(
							INCORRECT_MODEL_OR_VERSION)
					|| systemVersion.toLowerCase().contains(
							INCORRECT_MODEL_OR_VERSION)) {
				handleWrongSystemType(systemAddress);
			}

		} catch (Exception e) {
			TransitionGUIExceptionHandler.handleException(e);
		}

		return systemDetails;
	}

	/**
	 * This method will throw exception for selected system type is wrong
	 * 
	 * @param systemAddress
	 *            - System Address
	 * @throws TransitionGUIException
	 */
	private void handleWrongSystemType(String systemAddress)
			throws TransitionGUIException {
		throw new TransitionGUIException(INVALID_SYSTEM_TYPE + "'"
				+ systemAddress + "'");
	}

	/**
	 * This method will return array of commands which needs to run on system
	 * 
	 * @return
	 */
	public abstract String[] getHostSpecificCommandList();

	/**
	 * This method will fill system details from output of SSH Command
	 * 
	 * @param systemDetails
	 *            - System details object
	 * @param request
	 *            - command
	 * @param outputString
	 *            - output of SSH Command
	 */
	public abstract void fillHostSpecificSystemDetails(
			SystemDetails systemDetails, String request, String outputString);

}
