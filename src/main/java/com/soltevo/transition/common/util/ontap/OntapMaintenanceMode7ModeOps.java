package com.soltevo.transition.common.util.ontap;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.ControllerBootMode;
import com.soltevo.transition.common.util.RemoteManagementDevice;
import com.soltevo.transition.common.util.cft.exception.CftMaintenanceModeTimeOutException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper utility to run common commands in Maintenance Mode Also contains a
 * few functions to make the SSH connections to the SP/RLM on the controller and
 * run commands which are available through the remote shell. Please refer to
 * "Installation and Setup Instructions" sections from the "Upgrade and
 * Revert/Downgrade Guide For Systems Running Data ONTAP(7-mode)" document
 */
public class OntapMaintenanceMode7ModeOps {

	public static final Logger LOGGER = LoggerFactory.getLogger(OntapMaintenanceMode7ModeOps.class);

	public static final String CR = "\r";
	public static final String LF = "\n";
	public static final String CRLF = "\r\n";
	public static final String MM_PROMPT = "*>";

	// SSH Connectivity and channel specific. sessions, connections
	private transient JSch jSch;
	private transient Session session;
	private transient Channel channel;
	private transient DataOutputStream inputToServer;
	private transient BufferedReader outputFromServer;
	private transient String spRlmIpv4Address;
	private transient String spRlmUserName;
	private transient String spRlmPassword;

	// Basic controller specific information.
	private transient RemoteManagementDevice remoteManagementDevice;
	private final transient String controllerName;
	private final transient String controllerUserName;
	private final transient String controllerPassword;

	// Constant state object to store the state/output of the controller while
	// booting.
	private transient PrintThread printThread;

	// Runtime context
	private final transient String cftProjectName;

	/**
	 * Constructor
	 * 
	 * @param cftProjectName
	 *            Refers to the calling module
	 * @param controllerName
	 *            Controller Name
	 * @param controllerHostName
	 *            HostName (e.g: DFMHostName)
	 * @param spRlmIpv4Address
	 *            RLM/SP IP Address
	 * @param remoteManagementDevice
	 *            SP/RLM/BMC, etc.,
	 * @throws CredentialBankException
	 */
	public OntapMaintenanceMode7ModeOps(String cftProjectName, String controllerName, String controllerHostName,
			String spRlmIpv4Address, RemoteManagementDevice remoteManagementDevice) throws CredentialBankException {

		this.cftProjectName = cftProjectName;
		this.controllerName = controllerName;
		this.spRlmIpv4Address = spRlmIpv4Address;
		this.remoteManagementDevice = remoteManagementDevice;

		final CredentialBank credentialBank = CredentialBankFactory.getCredentialBank();
		final Credentials credentials = credentialBank.getCredentials(controllerHostName);
		this.controllerUserName = credentials.getUserName();
		this.controllerPassword = credentials.getPasswd();
		// The SP/RLM login uses "naroot" in place of "root"; any other user name and the password
		// are reused unchanged.
		this.spRlmUserName = controllerUserName.equals("root") ? "naroot" : controllerUserName;
		this.spRlmPassword = controllerPassword;
	}

	/**
	 * Releases the disk reservations and waits for a blank output.
	 * 
	 * @throws IOException
	 * @throws InterruptedException
	 * @throws CftMaintenanceModeTimeOutException
	 */
	public void releaseDiskReservations() throws IOException, InterruptedException, CftMaintenanceModeTimeOutException {
		final String command = "storage release disks -f";
		// Success means nothing but prompts and the echoed command came back.
		runAndWaitForOutputWithRetry(command, StringUtils.EMPTY, OutputCompareType.BLANK, Boolean.FALSE);
	}

	/**
	 * Destroys the local MailBoxes, confirming the prompt, and waits for the
	 * confirmation message.
	 * 
	 * @throws IOException
	 * @throws InterruptedException
	 * @throws CftMaintenanceModeTimeOutException
	 */
	public void destroyMailBoxes() throws IOException, InterruptedException, CftMaintenanceModeTimeOutException {
		final String expectedOutput = "Mailboxes destroyed";
		final String command = "mailbox destroy local";
		// The destroy command asks for confirmation, so "yes" is sent after it.
		runAndWaitForOutputWithRetry(command, expectedOutput, OutputCompareType.CONTAINS_IGNORE_CASE, Boolean.TRUE);
	}

	/**
	 * Removes the Disk Ownership of the given system id and waits for the
	 * confirmation message.
	 * 
	 * @param controllerSysId
	 * @throws IOException
	 * @throws InterruptedException
	 * @throws CftMaintenanceModeTimeOutException
	 */
	public void removeDiskOwnerships(final String controllerSysId)
			throws IOException, InterruptedException, CftMaintenanceModeTimeOutException {
		final StringBuilder sb = new StringBuilder(100);
		// The expected text spans two device lines and is joined with CRLF exactly as
		// formatCommandOutput joins lines, so the match depends on the device breaking the line at
		// this point.
		sb.append("will have their ownership").append(CRLF);
		sb.append("information removed.");
		final String expectedOutput = sb.toString();
		final String command = "disk remove_ownership -s " + controllerSysId + " -f";
		runAndWaitForOutputWithRetry(command, expectedOutput, OutputCompareType.CONTAINS_IGNORE_CASE, Boolean.FALSE);
	}

	/*
	 * Formats the collected command output: every line is trimmed, and blank
	 * lines, bare prompts and the echoed command are dropped. The remaining lines
	 * are joined with CRLF.
	 */
	private String formatCommandOutput(final String command, final List<String> commandOutput) {

		LOGGER.debug("Command : " + command);
		final StringBuilder sb = new StringBuilder();
		// Iterates a snapshot, since the reader thread keeps adding lines to the collected list
		// while this runs.
		for (final String outputLine : new ArrayList<String>(commandOutput)) {
			if (!outputLine.trim().equals(MM_PROMPT) && !StringUtils.isBlank(outputLine.trim())
					&& !outputLine.trim().equals(MM_PROMPT + " " + command)) {
				sb.append(outputLine.trim()).append(CRLF);
			}
		}
		final String commandOutputStr = sb.toString();
		LOGGER.debug("Command Output : " + commandOutputStr);
		// The trim drops the trailing CRLF; when every line was filtered out the result is the
		// empty string, which is what the BLANK comparison waits for.
		return commandOutputStr.trim();
	}

	/**
	 * Disconnects the connection to the SP/BMC.
	 * 
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void disconnectSp() throws IOException, InterruptedException {
		// Making PrintThread Stop.
		printThread.setConnected(Boolean.FALSE);
		// The reader is marked disconnected first, so the next connectToSp opens a fresh session
		// instead of probing this one. Must only be called after connectToSp, otherwise
		// printThread is null.
		channel.disconnect();
		session.disconnect();
		inputToServer.close();
		outputFromServer.close();
	}

	/* Sends simple command to the Integrated Management Device */
	private void sendCommand(final String command) throws IOException {
		sendCommand(command, Boolean.FALSE);
	}

	/* Sends simple command to the Integrated Management Device */
	private void sendCommand(final String command, final boolean clearOutput) throws IOException {
		if (clearOutput) {
			// Make the output as blank, since we are expecting certain pattern from the
			// command that is being sent
			printThread.getCollectedOutput().clear();
		}

		inputToServer.writeBytes(command);
		inputToServer.flush();
		final int flushWaitTime = TransitionEnvironmentProperties.getInstance()
				.getCftExportCommandFlushWaitTimeInSeconds();
		try {
			// The configured wait is in seconds; with 2 every send pauses 2000 ms. After an
			// interrupt the call still returns normally.
			Thread.sleep(flushWaitTime * 1000);
		} catch (final InterruptedException e) {
			// The command is not logged since it may carry the controller password.
			LOGGER.error("InterruptedException Occurred while sleeping after flusing the commmand.", e);
		}
	}

	/*
	 * Transmits the Line Feed (LF).
	 */
	private void sendLineFeed() throws IOException {
		sendCommand(LF);
	}

	/*
	 * Transmits the Carriage Return and Line Feed (CRLF).
	 */
	private void sendCRLF() throws IOException {
		sendCommand(CRLF);
	}

	/*
	 * This method connects to the SPRLM. It just does a basic authentication by
	 * creating and connecting the SSH session and immediately disconnecting it.
	 */
	public void checkConnectionFeasibilityToSpRlm() throws JSchException {
		LOGGER.debug("Connecting(SSH) to the SP/RLM : " + spRlmIpv4Address);

		final Hashtable<String, String> config = new Hashtable<>();
		config.put("StrictHostKeyChecking", "no");

		jSch = new JSch();
		session = jSch.getSession(this.spRlmUserName, this.spRlmIpv4Address,
				TransitionEnvironmentProperties.SP_SSH_PORT.get(TransitionOptionValueStore.getOptionValueStore()));
		session.setPassword(this.spRlmPassword);
		session.setConfig(config);
		session.connect();
		// The session is closed right away; connectToSp opens its own and never reuses this one.
		// Authentication or network failure surfaces as JSchException from connect.
		session.disconnect();
	}

	/*
	 * This method connects to the SPRLM. Redundant connections need not to be
	 * created. That way the first connection only will be intialized when this
	 * method is being called from any method which is part of this class.
	 */
	public boolean connectToSp() throws JSchException, IOException, InterruptedException {
		// Returns true when a live connection was reused and false when a new session was opened.
		boolean isAlreadyConnected = true;
		// Lets make some noise to see if any residue connection still lingers
		if (printThread != null && printThread.isConnected()) {
			// A live connection is probed with a CRLF before the state is checked again below.
			getPrompt();
		}

		// A new session, shell channel and reader are created only when no reader exists or it
		// reports not connected.
		if (printThread == null || !printThread.isConnected()) {
			LOGGER.debug("Connecting(SSH) to the SP/RLM : " + spRlmIpv4Address);

			final Hashtable<String, String> config = new Hashtable<>();
			config.put("StrictHostKeyChecking", "no");

			jSch = new JSch();
			session = jSch.getSession(this.spRlmUserName, this.spRlmIpv4Address,
				TransitionEnvironmentProperties.SP_SSH_PORT.get(TransitionOptionValueStore.getOptionValueStore()));
			session.setPassword(this.spRlmPassword);
			session.setConfig(config);
			session.connect();

			channel = session.openChannel("shell");
			channel.connect();

			// DataOutputStream.writeBytes writes only the low byte of each char, so commands, user
			// name and password must be single-byte characters.
			inputToServer = new DataOutputStream(channel.getOutputStream());
			// Read the output of the device as UTF-8.
			outputFromServer = new BufferedReader(new InputStreamReader(channel.getInputStream(), "UTF-8"));

			// Spin a new thread to trap the output of the device being booted and Print to
			// the console
			printThread = new PrintThread(cftProjectName, controllerName, outputFromServer);
			// Run the reader in the background to capture the commands of interests.
			final Thread t = new Thread(printThread);
			t.start();

			// Gives the shell and the reader thread a second before the first command is sent.
			Thread.sleep(1000);
			isAlreadyConnected = false;
		}
		return isAlreadyConnected;
	}

	/*
	 * Connects from the SP/RLM session to the Ontap Shell
	 */
	public void connectToOntapShell() throws InterruptedException, IOException {
		// system console
		sendCommand("system console" + CRLF);
		Thread.sleep(1000);
	}

	/*
	 * Sends the ONTAP user name.
	 */
	public void sendOntapUserName() throws InterruptedException, IOException {
		// The user name is terminated with CR only, unlike the password which uses CRLF.
		sendCommand(controllerUserName + "\r");
		Thread.sleep(2000);
	}

	/*
	 * Sends the ONTAP password and asks for the prompt.
	 */
	public void sendOntapPassword() throws InterruptedException, IOException {
		// Waits 5 seconds for the password prompt before typing; the CRLF, LF and two prompt
		// requests that follow bring the console back to a prompt.
		Thread.sleep(5000);
		sendCommand(controllerPassword + CRLF);
		Thread.sleep(1000);
		sendLineFeed();
		Thread.sleep(1000);
		getPrompt();
		getPrompt();
	}

	/** Switches the context to the Default vFiler which is vFiler0. */
	public void switchToDefaultVfiler() throws IOException, InterruptedException {
		sendCommand("vfiler context vfiler0" + CRLF);
		Thread.sleep(1000);
		sendCRLF();
	}

	/*
	 * Halts the ONTAP.
	 */
	public void haltController() throws IOException, InterruptedException {
		sendCommand("halt" + CRLF);
		Thread.sleep(1000);
		sendCRLF();
	}

	public void haltControllerWithDelay(final int delayInMinutes) throws IOException, InterruptedException {
		// Ex: halt -f -t 10
		sendCommand(String.format("halt -f -t %s", delayInMinutes) + CRLF);
		Thread.sleep(1000);
		sendCRLF();
	}

	public void setBootargInitConsoleMuted(final String value) throws IOException {
		// E.g. value "true" sends setenv bootarg.init.console_muted "true" followed by CR.
		final String command = String.format("setenv %s \"%s\"", "bootarg.init.console_muted", value);
		sendCommand(command + CR);
	}

	public void setBootargInitConsoleLevel(final String value) throws IOException {
		final String command = String.format("setenv %s \"%s\"", "bootarg.init.console_level", value);
		sendCommand(command + CR);
	}

	public void setBootargInitBootMenu() throws IOException {
		final String command = String.format("setenv %s true", "bootarg.init.bootmenu");
		sendCommand(command + CR);
	}

	public void unsetBootargInitBootMenu() throws IOException {
		final String command = String.format("unsetenv %s", "bootarg.init.bootmenu");
		sendCommand(command + CR);
	}

	public String fetchBootargInitConsoleMuted() throws IOException, InterruptedException {
		final String command = "printenv bootarg.init.console_muted";
		return runAndFetchOutputFromLoaderPrompt(command);
	}

	public String fetchBootargInitConsoleLevel() throws IOException, InterruptedException {
		final String command = "printenv bootarg.init.console_level";
		return runAndFetchOutputFromLoaderPrompt(command);
	}

	/**
	 * The unset goes through the loader helper so whatever the loader prints back is returned.
	 */
	public String unsetBootargInitConsoleMuted() throws IOException, InterruptedException {
		final String command = "unsetenv bootarg.init.console_muted";
		return runAndFetchOutputFromLoaderPrompt(command);
	}

	public String unsetBootargInitConsoleLevel() throws IOException, InterruptedException {
		final String command = "unsetenv bootarg.init.console_level";
		return runAndFetchOutputFromLoaderPrompt(command);
	}

	/*
	 * Sends the comman - boot_ontap
	 */
	public void sendBootOntapCommand() throws IOException, InterruptedException {
		// We should not be sending the commands back to back and the Device should be
		// letting us know sumthin...
		sendLineFeed();
		Thread.sleep(1000);
		// Send the command
		sendCommand("boot_ontap" + LF);
		sendCRLF();
	}

	/**
	 * Sends "y"
	 * 
	 * @throws IOException
	 */
	public void maintenanceModeBootConfirmation() throws IOException {
		sendCommand("y" + LF);
	}

	/**
	 * Once the boot message is successfully sent, the system becomes slow and
	 * ready to accept any commands.
	 * 
	 */
	public void chooseMaintenanceModeBootOption() throws IOException, InterruptedException {
		// Sending 5 as the boot option so that we will be provided with the
		// Maintenance Mode.
		sendCommand("5" + LF);
		Thread.sleep(1000);
		sendCRLF();
	}

	/** Returns the current state of the Controller */
	public ControllerBootMode getCurrentControllerState() {
		// Requires a prior connectToSp; printThread is null until then.
		return printThread.getCurrentControllerState();
	}

	/*
	 * Sends yes followed by CRLF, with pauses in between, to keep the order with
	 * the shell of the SP/BMC. Limitation: May fail if SP/BMC has any high-latency
	 * in the network
	 */
	public void sendConfirmation() throws InterruptedException, IOException {
		// We should not be sending the commands back to back and the Device should be
		// letting us know sumthin...
		Thread.sleep(2000);
		// Send the command
		sendCommand("yes" + CRLF);
		Thread.sleep(1000);
		sendCRLF();
		Thread.sleep(1000);
	}

	/*
	 * Returns the SP Prompt
	 */
	public void getSpPrompt() throws InterruptedException, IOException {
		sendCRLF();
		Thread.sleep(1000);
	}

	/*
	 * Method to get a prompt after sending a carriageReturn - Queries the status of
	 * the controller if anything is being printed/simulated on the console
	 */
	public void getPrompt() throws InterruptedException, IOException {
		sendCRLF();
		Thread.sleep(1000);
	}

	/**
	 * Connects from the SP/RLM shell to ONTAP Shell by sending the confirmation.
	 * 
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void forceConnectToOntapShell() throws InterruptedException, IOException {
		sendConfirmation();
	}

	/**
	 * Runs the command on the SP/BMC on the given Controller and fetches the output
	 * if any on the console, within the set time span
	 * 
	 * @param command
	 *            The command to run
	 * @return Returns the output of the command fired.
	 * 
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public String runAndFetchOutput(final String command) throws IOException, InterruptedException {
		final boolean sendConfirmation = Boolean.FALSE;
		return runAndFetchOutput(command, sendConfirmation);
	}

	/**
	 * Runs the command on the SP/BMC on the given Controller and fetches the output
	 * if any on the console, within the set time span
	 * 
	 * @param command
	 *            The command to run
	 * @param sendConfirmation
	 *            Sends the String "yes\r\n".
	 * @return Returns the output of the command fired.
	 * 
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public String runAndFetchOutput(final String command, final boolean sendConfirmation)
			throws IOException, InterruptedException {
		// Clearing the collected output here means the result holds only what arrived after this
		// command was sent.
		sendCommand(command + LF, Boolean.TRUE);
		if (sendConfirmation) {
			sendConfirmation();
		}
		sendCRLF();
		// The minimum run time is 3 seconds plus three flush waits, or five flush waits and 4 more
		// seconds when the confirmation is sent.
		Thread.sleep(3000);
		sendCRLF();
		return formatCommandOutput(command, printThread.getCollectedOutput());
	}

	/**
	 * Executes the command till the expected output happens with retry logic if
	 * timed out
	 * 
	 * @param command
	 *            The command to run
	 * @param expectedOutput
	 *            The expected output of the command
	 * @param outputCompareType
	 *            Output comparison type
	 * @param sendConfirmation
	 *            'Yes' command if needed
	 * @throws CftMaintenanceModeTimeOutException
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void runAndWaitForOutputWithRetry(final String command, final String expectedOutput,
			final OutputCompareType outputCompareType, final boolean sendConfirmation)
			throws IOException, InterruptedException, CftMaintenanceModeTimeOutException {

		boolean success = Boolean.FALSE;
		CftMaintenanceModeTimeOutException exception = null;
		// With a retry count of zero or less the loop never runs, exception stays null, and the
		// throw below raises a NullPointerException instead of a timeout.
		final int maxRetries = TransitionEnvironmentProperties.getInstance().getGenericRetryCount();
		int retryCount = 0;
		while (retryCount < maxRetries) {
			try {
				runAndWaitForOutput(command, expectedOutput, outputCompareType, sendConfirmation);
				success = true;
				break;
			} catch (final CftMaintenanceModeTimeOutException e) {
				exception = e;
				// Only timeouts are retried; an IOException from the send propagates at once. Each
				// retry sends the command again from scratch, so with 3 retries the call can last
				// over 6 minutes (3 × 2-minute waits plus pauses).
				LOGGER.error(String.format("Exception occurred while running the maintenance mode command. Retry Count = %s",
						retryCount + 1), e.getMessage());
				try {
					Thread.sleep(1000);
				} catch (final InterruptedException ie) {
					// An interrupt during the pause between retries is only logged; the loop goes
					// on to the next attempt.
					LOGGER.error("InterruptedException occurred while retry to run the maintenance mode command.", ie);
				}
				retryCount++;
			}
		}

		if (!success) {
			throw exception;
		}
	}

	/**
	 * Runs the command(status query, disk reservation) on the SP/BMC on the given
	 * Controller and waits for the expected output on the console, within the set
	 * time span
	 * 
	 * @param command
	 *            The command to run
	 * @param expectedOutput
	 *            The expected output text of interest
	 * 
	 * @throws IOException
	 * @throws InterruptedException
	 * @throws CftMaintenanceModeTimeOutException
	 */
	public void runAndWaitForOutput(final String command, final String expectedOutput,
			final OutputCompareType outputCompareType, final boolean sendConfirmation)
			throws IOException, InterruptedException, CftMaintenanceModeTimeOutException {
		// Same send sequence as runAndFetchOutput, but the result is polled until it matches
		// instead of read once.
		sendCommand(command + LF, Boolean.TRUE);
		if (sendConfirmation) {
			sendConfirmation();
		}
		sendCRLF();
		Thread.sleep(3000);
		sendCRLF();
		waitForExpectedOutput(command, expectedOutput, outputCompareType);
	}

	/*
	 * Block until the expected output happens. Wait for 2 minutes Only.
	 */
	private void waitForExpectedOutput(final String command, final String expectedOutput,
			final OutputCompareType outputCompareType) throws InterruptedException, CftMaintenanceModeTimeOutException {
		boolean expectedOutputArrived = Boolean.FALSE;
		String currentOutput = StringUtils.EMPTY;
		final long startTime = System.currentTimeMillis();
		// 2 * 60 * 1000 = 120000 ms, i.e. two minutes measured on the wall clock.
		final long MINUTES_TO_WAIT_BEFORE_COMMAND_TIMEOUT = 2 * 60 * 1000;
		while ((System.currentTimeMillis() - startTime) < MINUTES_TO_WAIT_BEFORE_COMMAND_TIMEOUT) {
			currentOutput = formatCommandOutput(command, printThread.getCollectedOutput());
			// Any other compare type never matches, so it always ends in a timeout after the full
			// wait.
			if (outputCompareType == OutputCompareType.EQUALS_IGNORE_CASE) {
				if (StringUtils.equalsIgnoreCase(expectedOutput, currentOutput)) {
					expectedOutputArrived = Boolean.TRUE;
				}
			} else if (outputCompareType == OutputCompareType.CONTAINS_IGNORE_CASE) {
				if (StringUtils.containsIgnoreCase(currentOutput, expectedOutput)) {
					expectedOutputArrived = Boolean.TRUE;
				}
			} else if (outputCompareType == OutputCompareType.BLANK) {
				// BLANK passes as soon as the filtered output is empty, including the first poll
				// when nothing has arrived yet.
				if (StringUtils.isBlank(currentOutput)) {
					expectedOutputArrived = Boolean.TRUE;
				}
			}

			if (expectedOutputArrived) {
				break;
			} else {
				// Wait for some time.
				Thread.sleep(1000);
			}
		}
		if (!expectedOutputArrived) {
			// The exception carries the last filtered output seen, which is what the retry loop
			// logs.
			throw new CftMaintenanceModeTimeOutException(currentOutput);
		}
	}

	/**
	 * Runs the command(status query, disk reservation) on the SP/BMC on the given
	 * Controller, during the booting time and fetches the output if any on the
	 * loader prompt console, within the set time span
	 * 
	 * @param command
	 *            The command to run
	 * @return Returns the output to be verified
	 * 
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public String runAndFetchOutputFromLoaderPrompt(final String command) throws IOException, InterruptedException {
		// The collected output is not cleared, so the returned text holds everything gathered
		// since the last clearing send. Loader commands end with CR only.
		sendCommand(command + CR);
		Thread.sleep(3000);
		return formatCommandOutput(command, printThread.getCollectedOutput());
	}

	/**
	 * @return the controllerName
	 */
	public String getControllerName() {
		return controllerName;
	}

	/**
	 * @return the remoteManagementDevice
	 */
	public RemoteManagementDevice getRemoteManagementDevice() {
		return remoteManagementDevice;
	}
}
