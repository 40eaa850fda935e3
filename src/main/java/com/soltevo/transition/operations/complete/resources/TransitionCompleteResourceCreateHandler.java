/*
 * Moves a session's IP addresses from a 7-Mode vFiler to C-Mode LIFs during the complete phase.
 * execute compares the session LIF map with the vFiler's 7-Mode addresses and hands each entry to
 * processLif, holding back addresses that are primary on 7-Mode until every other address is done.
 * processLif, outside safe mode, first takes the 7-Mode address down and removes it from /etc/rc,
 * then either creates a new LIF with a default route or brings an existing LIF up. Every outcome
 * becomes a result entry built from message maps that only execute loads, so processLif and its
 * helpers depend on execute having filled them.
 */
package com.soltevo.transition.operations.complete.resources;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.file.FileTruncateFileRequest;
import com.soltevo.ontap.api.file.FileWriteFileRequest;
import com.soltevo.ontap.api.file.FileWriteFileResponse;
import com.soltevo.ontap.api.net.NetInterfaceCreateRequest;
import com.soltevo.ontap.api.net.NetInterfaceGetRequest;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.ontap.api.net.NetInterfaceModifyRequest;
import com.soltevo.ontap.api.net.RoutingGroupRouteInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles the unconfigure of 7 mode IP addresses and the
 * configuration of the corresponding C mode LIFs in complete phase.
 */

public class TransitionCompleteResourceCreateHandler extends AbstractOp {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCompleteResourceCreateHandler.class);
	/**
	 * Complete-resources message definitions keyed by operation name; null until execute loads
	 * them.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;
	/**
	 * SCON message definitions, used here only to report a failure to fetch the 7-Mode addresses.
	 */
	private transient Map<String, OperationalMessageInfo> sconOperationalMessageMap;
	private static final String LIF_BASE_NAME = "dataLif";
	/**
	 * Suffix that getNextAvailableLif tries first; it survives between calls, and returning a free
	 * name does not advance it, so the next call queries that same name again before moving on.
	 */
	private transient int counter = 0;
	/**
	 * When true, 7-Mode addresses stay configured, existing LIFs are left in their current state
	 * and new LIFs are created administratively down.
	 */
	private final transient boolean safeMode;

	public TransitionCompleteResourceCreateHandler(TransitionOperationsInfoCache operationsInfoCache,
			boolean safeMode) throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, ZapiExecutionException {
		super(operationsInfoCache);
		this.safeMode = safeMode;
	}

	/**
	 * Processes every session LIF; IP addresses that are primary in 7 mode are
	 * processed last.
	 * 
	 * @throws JobManagerException
	 * @throws TransitionOperationException
	 * @throws TransitionMessagesException
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 */

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {
		// Keys are IP addresses; a null or empty map (MapUtils.isEmpty covers both) ends the step
		// before the step marker is set or any message file is parsed.
		Map<String, LifInfo> sessionLifMap = getCModeLifList();
		if (MapUtils.isEmpty(sessionLifMap)) {
			return;
		}

		getJob().setCurrentStep(OperationStep.COMPLETE_CREATE_VSERVER_LIFS);
		operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE_RESOURCES).getOperationalMessageObject();
		sconOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SCON).getOperationalMessageObject();
		try {
			// Any ZapiExecutionException raised inside this try stops the remaining addresses and
			// adds a single fetch failure entry naming the vFiler.
			final Map<String, com.soltevo.transition.common.util.LifInfo> lif7ModeMap = getOnTapScon7ModeOps()
					.fetchvFilerLifInfoMap();

			// Primary 7-Mode addresses collected here are handled after all others; being a
			// HashSet, their order among themselves is not defined.
			Set<Map.Entry<String, LifInfo>> primaryIn7Mode = new HashSet<Map.Entry<String, LifInfo>>();

			for (Map.Entry<String, LifInfo> entry : sessionLifMap.entrySet()) {
				String ipAddress = entry.getKey();
				// Only addresses present on the vFiler get a 7-Mode unconfigure attempt; all
				// others go straight to the C-Mode side.
				if (lif7ModeMap.containsKey(ipAddress)) {
					if (getOnTapScon7ModeOps().isPrimaryIpAddress(ipAddress)) {
						primaryIn7Mode.add(entry);
					} else {
						processLif(entry, true);
					}
				} else {
					processLif(entry, false);
				}
			}
			if (!primaryIn7Mode.isEmpty()) {
				for (Map.Entry<String, LifInfo> primaryIp : primaryIn7Mode) {
					processLif(primaryIp, true);
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(sconOperationalMessageMap.get("fetch.7mode.ip.addresses.configuration")
					.getResultEntry("failure").withDescriptionOptions(getvFilerHostName7Mode())
					.withMessageOptions(e.getErrorCode(), e.getMessage()));
		}

	}

	/**
	 * Process a LIF
	 * 
	 * @param lifEntry
	 * @param isPresentIn7Mode
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 */
	public void processLif(Map.Entry<String, LifInfo> lifEntry, boolean isPresentIn7Mode)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		String ipAddress = lifEntry.getKey();
		LifInfo lifInfoCMode = lifEntry.getValue();
		// Starts true so that when the 7-Mode step is skipped (safe mode, or the address is not on
		// 7-Mode) the C-Mode work still runs.
		boolean successful = true;
		if (!isSafeMode() && isPresentIn7Mode) {
			// False means the address is still up on 7-Mode; the C-Mode side is then skipped
			// entirely, and the failure has already been reported inside
			// unconfigure7ModeIpAddress.
			successful = unconfigure7ModeIpAddress(ipAddress);
		}
		if (successful) {
			// New LIFs are created; any other LIF must already exist in C-Mode and is only looked
			// up.
			if (lifInfoCMode.isNewLif()) {
				createLif(lifEntry);

			} else {
				// Check if the LIF has been manually configured in CMode.
				try {
					NetInterfaceInfo info = getSessionInfoCache().getOnTapSconCModeOps()
							.fetchLifInfoForIpAddress(ipAddress);
					// No C-Mode LIF holds the address: a failure with corrective-action options is
					// reported and nothing is created for a LIF that is not new.
					if (info == null) {
						addResultEntry(operationalMessageMap.get("complete.resources.check.if.ip.configured")
								.getResultEntry("failure.not.configured").withDescriptionOptions(ipAddress, getVserverName())
								.withMessageOptions(ipAddress, getVserverName())
								.withCorrectiveActionOptions(ipAddress, getVserverName(), getVserverName(),ipAddress));
					} else {
						// In safe mode the existing LIF is found but neither modified nor
						// reported.
						if (!isSafeMode()) {
							bringUpIPAddress(ipAddress, info);
						}
					}
				} catch (ZapiExecutionException e) {
					addResultEntry(operationalMessageMap.get("complete.resources.check.if.ip.configured")
							.getResultEntry("failure.zapi.exception").withDescriptionOptions(ipAddress, getVserverName())
							.withMessageOptions(ipAddress, getVserverName(), e.getErrorCode(), e.getMessage()));
				}
			}
		}
	}

	/**
	 * Takes the address down on the 7-Mode side and then removes it from /etc/rc. Adds one failure
	 * entry if the CLI prints anything, if the rc update fails, or if a ZAPI or I/O error occurs;
	 * returns whether the address went down, so a failed rc update alone still returns true.
	 */
	private boolean unconfigure7ModeIpAddress(String ipAddress) throws CredentialBankException,
			TransitionOperationException, TransitionSessionException {
		String errorMessage = null;
		// success decides whether a failure entry is added; unconfigured alone is returned, so the
		// two can differ.
		boolean success = true;
		boolean unconfigured = false;
		try {
			SystemCliResponse response = getOnTapScon7ModeOps().unconfigureIPAddress(ipAddress);
			// Only exactly empty CLI output counts as the address going down; any other text is
			// treated as an error and reported trimmed.
			if ("".equals(response.getCliOutput())) {
				// Set before the rc update so that an rc failure or an exception from it still
				// returns true, letting C-Mode work go ahead.
				unconfigured = true;
				boolean removeSuccess = removeIpAddressPersistently(ipAddress);
				if (removeSuccess) {
					addResultEntry(operationalMessageMap.get("complete.resources.disable.7mode.ip").getResultEntry("success")
							.withDescriptionOptions(ipAddress, getHostName7Mode())
							.withMessageOptions(ipAddress, getHostName7Mode()));
				} else {
					success = false;
					errorMessage = MsgKey.COMPLETE_UPDATE_IPADDRESS_PERSISTENT_ERROR.localize(ipAddress, getHostName7Mode());
				}
			} else {
				success = false;
				errorMessage = response.getCliOutput().trim();
			}
		} catch (ZapiExecutionException e) {
			success = false;
			errorMessage = e.getMessage();
			LOGGER.error("Exception while trying to remove the IP Address", e);
		} catch (IOException e) {
			success = false;
			errorMessage = e.getMessage();
			LOGGER.error("Exception while trying to remove the IP Address", e);
		}
		if (!success) {
			addResultEntry(operationalMessageMap.get("complete.resources.disable.7mode.ip").getResultEntry("failure")
					.withDescriptionOptions(ipAddress, getHostName7Mode())
					.withMessageOptions(ipAddress, getHostName7Mode(), errorMessage)
					.withCorrectiveActionOptions(ipAddress, getHostName7Mode()));
		}
		return unconfigured;
	}

	/**
	 * Rewrites the rc file without the lines for this address: it reads /etc/rc through the rdfile
	 * CLI and resolves host names on each line to addresses using the parsed /etc/hosts. It then
	 * drops matching alias lines, strips the address from matching primary lines, and writes the
	 * result back with a truncate followed by a hex-encoded write. Returns true when no rc file
	 * exists, otherwise only when the write reports a positive length.
	 */
	private boolean removeIpAddressPersistently(String ipAddress) throws ZapiExecutionException,
			CredentialBankException, TransitionOperationException, TransitionSessionException, IOException {
		com.soltevo.transition.common.util.LifInfo lifInfo7Mode = getOnTapScon7ModeOps().getIPAddressInfo(ipAddress);
		// Decides which ifconfig token is read as a host name and whether a matching line is
		// dropped whole or edited.
		boolean isAlias = !getOnTapScon7ModeOps().isPrimaryIpAddress(ipAddress);
		boolean success = true;
		// Read /etc/rc
		String fileOutput = getZapiRunners().execute7ModeSystemCli("rdfile /etc/rc\n")
				.getCliOutput();
		// A missing rc file leaves nothing to update, and success stays true.
		if (!fileOutput.contains("No such file or directory")) {
			StringBuffer updatedFileData = new StringBuffer();
			BufferedReader bufferReader = new BufferedReader(new StringReader(fileOutput));
			String command = null;
			String hostname = null;
			// Host names found on rc lines are replaced with their /etc/hosts addresses so the
			// address regex can match them; if getConfigData returns null, no line is resolved.
			IConfigFileParser hostFileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_HOSTS,
					getOnTapGeneric7ModeOps(), getVfiler());
			HostsFileData hostsData = (HostsFileData) hostFileParser.getConfigData();
			// Matching is done on the resolved copy (commandBuffer), but unmatched lines are
			// written back as read (command), so host name substitution only survives in edited
			// primary lines.
			while ((command = bufferReader.readLine()) != null) {
				String commandBuffer = command;
				// Records the host name as the token after the first space, e.g. "hostname filer1"
				// gives filer1, for expanding `hostname` on later lines.
				if (commandBuffer.startsWith("hostname")) {
					String[] hostNameData = commandBuffer.split("[ ]");
					hostname = hostNameData[1];
				} else {
					if (hostsData != null) {
						String hostString = null;
						if (hostname != null && commandBuffer.contains("`hostname`")) {
							commandBuffer = commandBuffer.replace("`hostname`", hostname);
							int hostStringStartIndex = commandBuffer.indexOf(hostname);
							int hostStringEndIndex = commandBuffer.indexOf(" ", hostStringStartIndex);
							if (hostStringEndIndex < 0) {
								hostStringEndIndex = commandBuffer.length();
							}
							hostString = commandBuffer.substring(hostStringStartIndex, hostStringEndIndex);
						} else {
							// Without expansion the host name is taken by position and only if
							// CommonUtils.isValidHostName accepts it: the fourth token for an
							// alias, as in "ifconfig e0a alias hostB", the third for a primary, as
							// in "ifconfig e0a hostA netmask ...".
							if (commandBuffer.startsWith("ifconfig")) {
								String[] commandData = commandBuffer.split("[ ]");
								if (isAlias) {
									if (commandData.length > 3) {
										if (CommonUtils.isValidHostName(commandData[3])) {
											hostString = commandData[3];
										}
									}
								} else {
									if (commandData.length > 2 && CommonUtils.isValidHostName(commandData[2])) {
										hostString = commandData[2];
									}
								}
							}
						}
						// When the hosts data maps the name to an address, every occurrence of the
						// name on the line is replaced with that address.
						String hostIP = hostsData.getIPAddress(hostString);
						if (hostIP != null) {
							commandBuffer = commandBuffer.replace(hostString, hostIP);
						}
					}
				}
				// A line matches only if it contains "ifconfig " followed by the address's 7-Mode
				// home port and the address itself as a whole token.
				if (commandBuffer.contains("ifconfig " + lifInfo7Mode.getHomePort())
						&& Pattern.compile(ipAddressRegex(ipAddress)).matcher(commandBuffer).find()) {
					// Matching alias lines are always dropped; one without the alias keyword is
					// also reported as ignored, quoting the line as read.
					if (isAlias) {
						if (!commandBuffer.contains("alias")) {
							// Alias address on a line without the alias keyword;
							// the line is dropped and reported
							addResultEntry(operationalMessageMap.get("complete.resources.update.persistent.alias")
									.getResultEntry("failure.invalid.command.ignore")
									.withDescriptionOptions(ipAddress, getFilerInfo().getHostName())
									.withMessageOptions(command));
						}
						continue;
					} else {
						// Match the address literally and only as a whole address
						String ipRegex = ipAddressRegex(ipAddress);
						// Remove only the address from the line and keep the
						// line if enough of it remains
						String updatedCommand = commandBuffer.replaceAll(ipRegex, "");
						if (updatedCommand.trim().length() > 12) {
							updatedFileData.append(updatedCommand).append('\n');
						}
					}

				} else {
					updatedFileData.append(command).append('\n');
				}
			}
			// The write goes to /vol/<root volume>/etc/rc, not to the /etc/rc path read through
			// rdfile.
			StringBuilder rcFilePath = new StringBuilder("/vol/");
			rcFilePath.append(getOnTapGeneric7ModeOps().getPfilerRootVolumeName()).append("/etc/rc");
			// Truncating before the write at offset 0 keeps a shorter new file from leaving the
			// tail of the old content behind.
			FileTruncateFileRequest truncateReq = new FileTruncateFileRequest().withPath(rcFilePath.toString());
			getZapiRunners().execute7ModeZapi(truncateReq);
			// The text is hex-encoded for the write request; getBytes uses the platform default
			// charset.
			FileWriteFileRequest writeReq = new FileWriteFileRequest()
					.withData(Hex.encodeHexString(updatedFileData.toString().getBytes()))
					.withOverwrite(true).withPath(rcFilePath.toString()).withOffset(0L);
			FileWriteFileResponse resp = getZapiRunners().execute7ModeZapi(writeReq);
			if (resp != null && resp.getLength().intValue() > 0) {
				success = true;
			} else {
				success = false;
			}
		}
		return success;
	}

	private static String ipAddressRegex(String ipAddress) {
		return "(?<![\\w.])" + Pattern.quote(ipAddress) + "(?![\\w.])";
	}

	/**
	 * Only an administrative status of exactly "up" counts as already up; anything else, including
	 * null, leads to a modify request setting the LIF, named by its interface name in the session
	 * vserver, to up.
	 */
	private void bringUpIPAddress(String ipAddress, NetInterfaceInfo info) throws TransitionSessionException,
			CredentialBankException, TransitionOperationException {
		try {
			String lifStatus = info.getAdministrativeStatus();
			if ("up".equals(lifStatus)) {
				addResultEntry(operationalMessageMap.get("complete.resources.check.if.ip.already.up")
						.getResultEntry("success").withDescriptionOptions(ipAddress, getVserverName())
						.withMessageOptions(ipAddress, getVserverName()));
			} else {
				NetInterfaceModifyRequest lifModifyReq = new NetInterfaceModifyRequest().withVserver(getVserverName())
						.withInterfaceName(info.getInterfaceName()).withAdministrativeStatus("up");
				getZapiRunners().executeCModeZapi(lifModifyReq);
				addResultEntry(operationalMessageMap.get("complete.resources.bring.up.lif")
						.getResultEntry("success").withDescriptionOptions(ipAddress, getVserverName())
						.withMessageOptions(ipAddress, getVserverName()));
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(operationalMessageMap.get("complete.resources.bring.up.lif")
					.getResultEntry("failure.zapi.exception").withDescriptionOptions(ipAddress, getVserverName())
					.withMessageOptions(ipAddress, getVserverName(), e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * isCreated selects the path: a LIF made earlier by this code is checked for existence and
	 * then given its default route, while otherwise a LIF is created under the next free name only
	 * if no LIF holds the address yet. An address already held by another LIF is reported, and no
	 * route is created for it.
	 */
	private void createLif(Map.Entry<String, LifInfo> lifEntry) throws TransitionSessionException,
			CredentialBankException, TransitionOperationException {
		NetInterfaceCreateRequest createRequest = new NetInterfaceCreateRequest();
		String ipAddress = lifEntry.getKey();
		LifInfo lifInfo = lifEntry.getValue();
		// isCreated becomes true only after a successful create below, so a repeated run verifies
		// the LIF instead of creating it again.
		if (lifInfo.isCreated()) {
			try {
				NetInterfaceInfo info = getSessionInfoCache().getOnTapSconCModeOps()
						.fetchLifInfoForIpAddress(ipAddress);
				if (info == null) {
					// The LIF created earlier is no longer configured in CMode.
					addResultEntry(
							operationalMessageMap.get("complete.resources.check.if.tool.configured.ip.exist")
									.getResultEntry("failure.ip.unconfigured")
									.withDescriptionOptions(ipAddress, getVserverName())
									.withMessageOptions(ipAddress, getVserverName())
									.withCorrectiveActionOptions(ipAddress, getVserverName(), getVserverName(),ipAddress));
				} else {
					addResultEntry(
							operationalMessageMap.get("complete.resources.check.if.tool.configured.ip.exist")
									.getResultEntry("success").withDescriptionOptions(ipAddress, getVserverName())
									.withMessageOptions(ipAddress, getVserverName()));
					// The route is ensured on this verification path too, using the name of the
					// LIF that was found.
					createRoute(info.getInterfaceName(), lifInfo);
				}
			} catch (ZapiExecutionException e) {
				addResultEntry(operationalMessageMap.get("complete.resources.check.if.tool.configured.ip.exist")
						.getResultEntry("failure.zapi.exception").withDescriptionOptions(ipAddress, getVserverName())
						.withMessageOptions(ipAddress, getVserverName(), e.getErrorCode(), e.getMessage()));
			}
		} else {
			try {
				NetInterfaceInfo info = getSessionInfoCache().getOnTapSconCModeOps()
						.fetchLifInfoForIpAddress(ipAddress);
				if (info == null) {
					/* No LIF has this address yet, so create one */
					try {
						// A lookup error other than not-found is rethrown by getNextAvailableLif
						// and lands in the catch below as a creation failure.
						String lifName = getNextAvailableLif();
						createRequest.setAddress(lifInfo.getIpv4Address());
						createRequest.setAdministrativeStatus(isSafeMode() ? "down" : "up");
						createRequest.setHomeNode(lifInfo.getHomeNode());
						createRequest.setHomePort(lifInfo.getHomePort());
						createRequest.setInterfaceName(lifName);
						createRequest.setNetmask(lifInfo.getNetmask());
						createRequest.setRole("data");
						createRequest.setVserver(getVserverName());
						getZapiRunners().executeCModeZapi(createRequest);
						if (isSafeMode()) {
							addResultEntry(operationalMessageMap.get("complete.resources.create.lif.with.down.state")
									.getResultEntry("success").withDescriptionOptions(ipAddress, getVserverName())
									.withMessageOptions(ipAddress, getVserverName()));
						} else {
							addResultEntry(operationalMessageMap.get("complete.resources.create.lif.with.up.state")
									.getResultEntry("success").withDescriptionOptions(ipAddress, getVserverName())
									.withMessageOptions(ipAddress, getVserverName()));
						}
						// Both the session and the map from getCModeLifList are marked only after
						// the create call returned, which sends later runs to the verification
						// branch.
						getSession().setIPAddrCreated(ipAddress, true);
						getCModeLifList().get(ipAddress).setCreated(true);
						// A ZapiExecutionException escaping createRoute is caught below as well
						// and reported with the create-LIF failure message.
						createRoute(lifName, lifInfo);
					} catch (ZapiExecutionException e) {
						if (isSafeMode()) {
							addResultEntry(operationalMessageMap
									.get("complete.resources.create.lif.with.down.state")
									.getResultEntry("failure.zapi.exception")
									.withDescriptionOptions(ipAddress, getVserverName())
									.withMessageOptions(ipAddress, getVserverName(), e.getErrorCode(),
											e.getMessage()));
						} else {
							addResultEntry(operationalMessageMap.get("complete.resources.create.lif.with.up.state")
									.getResultEntry("failure.zapi.exception")
									.withDescriptionOptions(ipAddress, getVserverName())
									.withMessageOptions(ipAddress, getVserverName(), e.getErrorCode(),
											e.getMessage()));
						}
					}
				} else {
					// The address is held by a LIF this code did not create; it is only reported.
					addResultEntry(
							operationalMessageMap.get("complete.resources.check.if.ip.already.configured")
									.getResultEntry("already.configured")
									.withDescriptionOptions(ipAddress, getVserverName())
									.withMessageOptions(ipAddress, getVserverName()));
				}
			} catch (ZapiExecutionException e1) {
				addResultEntry(operationalMessageMap.get("complete.resources.check.if.ip.already.configured")
						.getResultEntry("failure.zapi.exception").withDescriptionOptions(ipAddress, getVserverName())
						.withMessageOptions(ipAddress, getVserverName(), e1.getErrorCode(), e1.getMessage()));
			}
		}
	}

	private void createRoute(String lifName, LifInfo lifInfo) throws CredentialBankException, ZapiExecutionException,
			TransitionOperationException, TransitionSessionException {
		// This routing group lookup sits outside the try, so its exceptions propagate to the
		// caller.
		String routingGroup = getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForLifName(lifName)
				.getRoutingGroupName();
		try {
			RoutingGroupRouteInfo routeInfo = getSessionInfoCache().getOnTapSconCModeOps()
					.fetchRoutingGroupRouteInfo(routingGroup, "0.0.0.0/0");
			if (routeInfo == null) {
				try {
					getSessionInfoCache().getOnTapSconCModeOps().createRoute(routingGroup, "0.0.0.0/0",
							lifInfo.getDefaultGateway(), getVserverName());
					addResultEntry(operationalMessageMap.get("complete.resources.create.default.route")
							.getResultEntry("success")
							.withDescriptionOptions(routingGroup, lifInfo.getDefaultGateway())
							.withMessageOptions(routingGroup, lifInfo.getDefaultGateway()));
				} catch (ZapiExecutionException e1) {
					addResultEntry(operationalMessageMap.get("complete.resources.create.default.route")
							.getResultEntry("failure.zapi.exception").withDescriptionOptions(
									routingGroup, lifInfo.getDefaultGateway())
							.withMessageOptions(routingGroup, lifInfo.getDefaultGateway(), e1.getErrorCode(),
									e1.getMessage()));
				}
			} else {
				// Gateways are compared by exact string equality; on a mismatch the route stays as
				// it is, and the message reports the existing gateway.
				if (routeInfo.getGatewayAddress().equals(lifInfo.getDefaultGateway())) {
					addResultEntry(
							operationalMessageMap.get("complete.resources.create.default.route")
									.getResultEntry("route.already.exists")
									.withDescriptionOptions(routingGroup, lifInfo.getDefaultGateway())
									.withMessageOptions(routingGroup, lifInfo.getDefaultGateway()));
				} else {
					addResultEntry(operationalMessageMap
							.get("complete.resources.create.default.route")
							.getResultEntry("route.exists.with.different.gateway")
							.withDescriptionOptions(routingGroup, lifInfo.getDefaultGateway())
							.withMessageOptions(routingGroup, routeInfo.getGatewayAddress()));

				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(operationalMessageMap
					.get("complete.resources.create.default.route")
					.getResultEntry("failure.zapi.exception.while.get.route.info")
					.withDescriptionOptions(routingGroup, lifInfo.getDefaultGateway())
					.withMessageOptions(routingGroup, lifInfo.getDefaultGateway(), e.getErrorCode(),
							e.getMessage()));
		}
	}

	/**
	 * Probes dataLif_<counter> with a vserver-scoped get: a successful get means the name is taken
	 * and counter advances, while EOBJECTNOTFOUND means it is free. Example: counter 0 with
	 * dataLif_0 and dataLif_1 existing returns dataLif_2 and leaves counter at 2. Any other error
	 * is rethrown, and counter keeps the value it had reached.
	 */
	private String getNextAvailableLif() throws CredentialBankException, ZapiExecutionException {
		boolean isAvailabile = false;
		String lifName = "dummyLif";
		NetInterfaceGetRequest req = new NetInterfaceGetRequest();
		while (!isAvailabile) {
			lifName = LIF_BASE_NAME + "_" + counter;
			req.withInterfaceName(lifName);
			try {
				getZapiRunners().executeCModeVserverizedZapi(req);
				counter++;
			} catch (ZapiExecutionException e) {
				if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
					isAvailabile = true;
				} else {
					throw e;
				}
			}
		}
		return lifName;
	}

	/**
	 * @return the safeMode
	 */
	public boolean isSafeMode() {
		return safeMode;
	}

}
