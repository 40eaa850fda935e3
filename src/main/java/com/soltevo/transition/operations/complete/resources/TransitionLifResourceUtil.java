/*
 * Unconfigures 7-Mode IP addresses and brings up or creates matching data LIFs on the target
 * vserver, then reports every outcome as grouped result entries on the AbstractOp.
 * unconfigure7ModeLifAndBringUpOnVserver removes each address from the 7-Mode system, both live
 * and in /etc/rc through removeIpAddressPersistently, before bringing the cluster LIF up.
 * bringUpExistingLifsOnVserver only brings LIFs up. createLifsOnVserver creates missing LIFs under
 * generated names and ensures a default route through createRoute. Each of these three methods
 * sorts per-address outcomes into lists inside its loop, and only after the loop adds one result
 * entry per non-empty list. The counter field is shared by every call on one instance.
 */
package com.soltevo.transition.operations.complete.resources;

import com.soltevo.common.util.CollectionUtils;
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
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link TransitionLifResourceUtil} represent a class which provides
 * LIF-specific utility functions.
 * 
 */
public class TransitionLifResourceUtil {
	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionLifResourceUtil.class);
	/**
	 * Message definitions, looked up by id when result entries are built. The object returned by
	 * each get(...) is dereferenced directly, so every id used here must be present in the map.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;

	/**
	 * Provides the 7-Mode and cluster helpers, the ZAPI runners, the session, and the vserver and
	 * host names. It also receives every result entry this class produces.
	 */
	private final transient AbstractOp abstractOp;

	/**
	 * Prefix for generated LIF names. getNextAvailableLif appends "_" and the counter, giving
	 * names such as dataLif_0.
	 */
	private static final String LIF_BASE_NAME = "dataLif"; //$NON-NLS-1$

	/**
	 * Next suffix for getNextAvailableLif to probe. It is never reset, and the free suffix that
	 * was returned is not incremented. The next search therefore probes that same name first and
	 * moves past it once it has been created.
	 */
	private transient int counter = 0;

	/**
	 * Outcome of createRoute for one LIF. updateRouteCreateAffectedObjectsLists maps each value to
	 * one route list.
	 */
	private enum RouteCreateStatus {
		SUCCESSFULLY_CREATED, UNABLE_TO_CREATE, ALREADY_EXISTS, EXISTS_WITH_DIFFERENT_GATEWAY, UNABLE_TO_GET_ROUTE_INFO
	}

	/**
	 * Mutable holder that createRoute fills in. routingGroupName stays null when the routing-group
	 * lookup itself failed. The error text then reads "Routing group: null", because
	 * StringBuffer.append prints a null String as "null".
	 */
	private class RouteCreateDetails {
		RouteCreateStatus result;
		FailureDetails failureDetails = new FailureDetails();
		String routingGroupName;
	}

	/**
	 * Stores both references as given, without copying the map.
	 */
	public TransitionLifResourceUtil(final AbstractOp abstractOp, Map<String, OperationalMessageInfo> operationalMessageMap)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		this.abstractOp = abstractOp;
		this.operationalMessageMap = operationalMessageMap;
	}

	/**
	 * For each selected address, this method first unconfigures it on 7-Mode. Only if that removal
	 * works does it look up the cluster LIF with that address and bring the LIF up. Each address
	 * ends up in exactly one unconfigure list and, when unconfigured, in exactly one of the
	 * bring-up, deleted-outside or fetch-error lists. Result entries follow in a fixed order:
	 * successes first, then lookup problems, bring-up failures and unconfigure failures.
	 */
	public void unconfigure7ModeLifAndBringUpOnVserver(List<String> selected7ModeIpList)
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {

		final List<AffectedObject> clusterLifDeletedOutside = new ArrayList<>();
		final List<AffectedObject> unableToFetchClusterLifDetails = new ArrayList<>();
		final List<AffectedObject> successUnconfigureObject = new ArrayList<>();
		final List<AffectedObject> failureUnconfigureObject = new ArrayList<>();
		final List<AffectedObject> successBringUpObject = new ArrayList<>();
		final List<AffectedObject> failureBringUpObject = new ArrayList<>();

		FailureDetails failureUnconfigureDetails;
		NetInterfaceInfo info;
		FailureDetails failureBringUpDetails;
		// Each address is brought up on the vserver only after its 7-Mode address is unconfigured;
		// a failure to unconfigure skips the bring-up for that address. A failed /etc/rc update
		// after the address went down is reported, but the address is still brought up.
		for (String ipAddress : selected7ModeIpList) {
			// A fresh FailureDetails per address keeps one address's error out of the next
			// address's report.
			failureUnconfigureDetails = new FailureDetails();
			if (unconfigure7ModeIpAddress(ipAddress, failureUnconfigureDetails)) {
				// A null message means both the live removal and the /etc/rc update passed. A
				// message here means only the persistent step failed.
				if (failureUnconfigureDetails.getErrorMessage() == null) {
					successUnconfigureObject.add(new AffectedObject(EObjectType.LIF, ipAddress));
				} else {
					failureUnconfigureObject.add(new AffectedObject(EObjectType.LIF,
							formErrorStringForLIF(ipAddress, failureUnconfigureDetails)));
				}

				try {
					// A null result means no cluster LIF carries this address. It is reported as
					// deleted outside the tool and nothing is brought up.
					info = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForIpAddress(ipAddress);
					if (info == null) {
						clusterLifDeletedOutside.add(new AffectedObject(EObjectType.LIF, ipAddress));
					} else {
						failureBringUpDetails = new FailureDetails();
						if (bringUpLifOnVserver(ipAddress, info, failureBringUpDetails)) {
							successBringUpObject.add(new AffectedObject(EObjectType.LIF, ipAddress));
						} else {
							failureBringUpObject.add(new AffectedObject(EObjectType.LIF,
									formErrorStringForLIF(ipAddress, failureBringUpDetails)));
						}
					}
				} catch (ZapiExecutionException e) {
					// A lookup error is recorded for this address and the loop moves on to the
					// next one.
					unableToFetchClusterLifDetails.add(new AffectedObject(EObjectType.LIF,
							formErrorStringForLIF(ipAddress, new FailureDetails(e))));
				}
			} else {
				// The live address could not be removed, so the vserver side is not looked up for
				// this address.
				failureUnconfigureObject.add(new AffectedObject(EObjectType.LIF,
						formErrorStringForLIF(ipAddress, failureUnconfigureDetails)));
			}
		}

		// An entry is added only when its list is non-empty, so an empty input list produces no
		// entries at all.
		if (!CollectionUtils.isEmpty(successUnconfigureObject)) {
			// Description and message both take the 7-Mode host name as their only option.
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.disable.7mode.ip").getResultEntry("success") //$NON-NLS-1$//$NON-NLS-2$
					.withDescriptionOptions(abstractOp.getHostName7Mode()).withMessageOptions(abstractOp.getHostName7Mode())
					.withAffectedObjects(successUnconfigureObject));
		}

		if (!CollectionUtils.isEmpty(successBringUpObject)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.bring.up.lif").getResultEntry("success") //$NON-NLS-1$//$NON-NLS-2$
					.withDescriptionOptions(abstractOp.getVserverName()).withMessageOptions(abstractOp.getVserverName())
					.withAffectedObjects(successBringUpObject));
		}

		if (!CollectionUtils.isEmpty(unableToFetchClusterLifDetails)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.check.if.tool.configured.ip.exist") //$NON-NLS-1$
					.getResultEntry("failure.zapi.exception").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
					.withMessageOptions(abstractOp.getVserverName()).withAffectedObjects(unableToFetchClusterLifDetails));
		}

		// The corrective action gets the vserver name twice, once for each of its options.
		if (!CollectionUtils.isEmpty(clusterLifDeletedOutside)) {
			abstractOp.addResultEntry(
					operationalMessageMap.get("complete.resources.check.if.tool.configured.ip.exist") //$NON-NLS-1$
							.getResultEntry("failure.ip.unconfigured").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
							.withMessageOptions(abstractOp.getVserverName())
							.withCorrectiveActionOptions(abstractOp.getVserverName(), abstractOp.getVserverName())
							.withAffectedObjects(clusterLifDeletedOutside));
		}

		if (!CollectionUtils.isEmpty(failureBringUpObject)) {
			abstractOp.addResultEntry(
					operationalMessageMap.get("complete.resources.bring.up.lif").getResultEntry("failure.zapi.exception") //$NON-NLS-1$ //$NON-NLS-2$
							.withDescriptionOptions(abstractOp.getVserverName()).withMessageOptions(abstractOp.getVserverName())
							.withCorrectiveActionOptions(abstractOp.getVserverName()).withAffectedObjects(failureBringUpObject));
		}

		if (!CollectionUtils.isEmpty(failureUnconfigureObject)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.disable.7mode.ip").getResultEntry("failure") //$NON-NLS-1$
					.withDescriptionOptions(abstractOp.getHostName7Mode()).withMessageOptions(abstractOp.getHostName7Mode())
					.withCorrectiveActionOptions(abstractOp.getHostName7Mode()).withAffectedObjects(failureUnconfigureObject));
		}
	}

	/**
	 * Returns whether the live address was removed, which is independent of failureDetails. true
	 * with no message means full success, true with a message means /etc/rc was not updated, and
	 * false means the address is still configured. An empty CLI output is the only sign of a
	 * successful removal. errorCode stays 0 unless a ZapiExecutionException supplies one.
	 */
	private boolean unconfigure7ModeIpAddress(String ipAddress, FailureDetails failureDetails)
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		boolean success = true;
		boolean unconfigured = false;
		String errorMessage = null;
		int errorCode = 0;
		try {
			SystemCliResponse response = abstractOp.getOnTapScon7ModeOps().unconfigureIPAddress(ipAddress);
			// Empty output counts as success. Any text that comes back is trimmed and used as the
			// error message.
			if ("".equals(response.getCliOutput())) { //$NON-NLS-1$
				// The running address is removed first, then the persistent /etc/rc entry. A
				// failure in the second step still leaves the address unconfigured, so true is
				// returned, but failureDetails reports the step as failed.
				unconfigured = true;
				boolean removeSuccess = removeIpAddressPersistently(ipAddress);
				if (!removeSuccess) {
					success = false;
					errorMessage = MsgKey.COMPLETE_UPDATE_IPADDRESS_PERSISTENT_ERROR.localize(ipAddress, abstractOp.getHostName7Mode());
				}
			} else {
				success = false;
				errorMessage = response.getCliOutput().trim();
			}
		} catch (ZapiExecutionException e) {
			success = false;
			errorMessage = e.getMessage();
			errorCode = e.getErrorCode();
			LOGGER.error("Exception while trying to remove the IP Address", e); //$NON-NLS-1$
		} catch (IOException e) {
			success = false;
			errorMessage = e.getMessage();
			LOGGER.error("Exception while trying to remove the IP Address", e); //$NON-NLS-1$
		}
		// failureDetails is written only on failure, which is what lets the caller's null-message
		// check tell the outcomes apart.
		if (!success) {
			failureDetails.setErrorCode(errorCode);
			failureDetails.setErrorMessage(errorMessage);
		}
		return unconfigured;
	}

	/**
	 * @param ipAddress
	 * @param info
	 * @param failureDetails
	 * @return success status
	 */
	private boolean bringUpLifOnVserver(String ipAddress, NetInterfaceInfo info, FailureDetails failureDetails)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		// Returns true when the LIF is already up or when the modify call succeeds. Only a
		// ZapiExecutionException turns the result false, and its code and message are copied into
		// failureDetails.
		boolean success = true;
		try {
			String lifStatus = info.getAdministrativeStatus();
			// Any status other than exactly "up", including null, triggers the modify. An
			// already-up LIF makes no call.
			if (!"up".equals(lifStatus)) { //$NON-NLS-1$
				// The LIF is addressed by the cluster interface name from the lookup, on the
				// current vserver.
				NetInterfaceModifyRequest lifModifyReq = new NetInterfaceModifyRequest().withVserver(abstractOp.getVserverName())
						.withInterfaceName(info.getInterfaceName()).withAdministrativeStatus("up"); //$NON-NLS-1$
				abstractOp.getZapiRunners().executeCModeZapi(lifModifyReq);
			}
		} catch (ZapiExecutionException e) {
			success = false;
			failureDetails.setErrorCode(e.getErrorCode());
			failureDetails.setErrorMessage(e.getMessage());
		}
		return success;
	}

	String formErrorStringForLIF(String ipAddress, FailureDetails failureDetails) {
		StringBuffer message = new StringBuffer("IP Address: ").append(ipAddress).append(failureDetails); //$NON-NLS-1$
		return message.toString();
	}

	/**
	 * Same layout for routes, prefixed by the routing group name.
	 */
	String formErrorStringForRouteCreate(String routingGroupName, FailureDetails failureDetails) {
		StringBuffer message = new StringBuffer("Routing group: ").append(routingGroupName).append(failureDetails); //$NON-NLS-1$
		return message.toString();
	}

	/**
	 * Brings up LIFs that already exist on the vserver for the given addresses, without touching
	 * 7-Mode. Lookup errors go under the check.if.ip.configured message, and bring-up errors under
	 * bring.up.lif, so the two are reported separately.
	 */
	void bringUpExistingLifsOnVserver(List<String> ipListToBringUp)
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {

		final List<AffectedObject> affectedObjectsForSuccessBringingUp = new ArrayList<>();
		final List<AffectedObject> affectedObjectsForFailureBringingUp = new ArrayList<>();
		final List<AffectedObject> affectedObjectsForExistingIpDoesNotExistOnVserver = new ArrayList<>();
		final List<AffectedObject> affectedObjectsForZapiExcepions = new ArrayList<>();

		FailureDetails failureUpDetails;

		NetInterfaceInfo info;

		for (String ipAddress : ipListToBringUp) {
			try {
				// A null result means no LIF with this address exists on the vserver. It is
				// reported under "failure.not.configured".
				info = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForIpAddress(ipAddress);
				if (info == null) {
					affectedObjectsForExistingIpDoesNotExistOnVserver.add(new AffectedObject(EObjectType.LIF, ipAddress));
				} else {
					failureUpDetails = new FailureDetails();
					if (bringUpLifOnVserver(ipAddress, info, failureUpDetails)) {
						affectedObjectsForSuccessBringingUp.add(new AffectedObject(EObjectType.LIF, ipAddress));
					} else {
						affectedObjectsForFailureBringingUp.add(new AffectedObject(EObjectType.LIF,
								formErrorStringForLIF(ipAddress, failureUpDetails)));
					}

				}
			} catch (ZapiExecutionException e) {
				// The lookup failed, so no bring-up was attempted for this address.
				affectedObjectsForZapiExcepions.add(new AffectedObject(EObjectType.LIF,
						formErrorStringForLIF(ipAddress, new FailureDetails(e))));
			}
		}

		if (!CollectionUtils.isEmpty(affectedObjectsForSuccessBringingUp)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.bring.up.lif").getResultEntry("success") //$NON-NLS-1$//$NON-NLS-2$
					.withDescriptionOptions(abstractOp.getVserverName()).withMessageOptions(abstractOp.getVserverName())
					.withAffectedObjects(affectedObjectsForSuccessBringingUp));
		}

		if (!CollectionUtils.isEmpty(affectedObjectsForFailureBringingUp)) {
			abstractOp.addResultEntry(
					operationalMessageMap.get("complete.resources.bring.up.lif").getResultEntry("failure.zapi.exception") //$NON-NLS-1$//$NON-NLS-2$
							.withDescriptionOptions(abstractOp.getVserverName()).withMessageOptions(abstractOp.getVserverName())
							.withCorrectiveActionOptions(abstractOp.getVserverName())
							.withAffectedObjects(affectedObjectsForFailureBringingUp));
		}

		if (!CollectionUtils.isEmpty(affectedObjectsForExistingIpDoesNotExistOnVserver)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.check.if.ip.configured") //$NON-NLS-1$
					.getResultEntry("failure.not.configured").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
					.withMessageOptions(abstractOp.getVserverName())
					.withCorrectiveActionOptions(abstractOp.getVserverName(), abstractOp.getVserverName())
					.withAffectedObjects(affectedObjectsForExistingIpDoesNotExistOnVserver));
		}

		if (!CollectionUtils.isEmpty(affectedObjectsForZapiExcepions)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.check.if.ip.configured") //$NON-NLS-1$
					.getResultEntry("failure.zapi.exception").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
					.withMessageOptions(abstractOp.getVserverName()).withAffectedObjects(affectedObjectsForZapiExcepions));
		}
	}

	/**
	 * @param lifInfoMapForToBeCreatedIPs
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	void createLifsOnVserver(Map<String, LifInfo> lifInfoMapForToBeCreatedIPs, boolean isToBeCreatedInUpState) throws TransitionSessionException, CredentialBankException, TransitionOperationException {

		/*
		 * ZAPI Exception (whenever fetching any information)
		 */
		final List<AffectedObject> configuredLifsDoesNotExist = new ArrayList<>();
		// Error lists for the previously created entries: the LIF has vanished, or its lookup
		// failed.
		final List<AffectedObject> unableToFetchClusterLifDetails = new ArrayList<>();

		/*
		 * LIF Creation
		 */
		final List<AffectedObject> successCreateUpLifs = new ArrayList<>();
		final List<AffectedObject> successCreateDownLifs = new ArrayList<>();

		final List<AffectedObject> failureCreateUpLifs = new ArrayList<>();
		final List<AffectedObject> failureCreateDownLifs = new ArrayList<>();

		final List<AffectedObject> outsideCreatedLifs = new ArrayList<>();
		final List<AffectedObject> unableToFindIfAlreadyCreated = new ArrayList<>();

		/*
		 * Route create
		 */
		final List<AffectedObject> routeCreateSuccessList = new ArrayList<>();
		final List<AffectedObject> routeCreateFailureList = new ArrayList<>();
		final List<AffectedObject> routeAlreadyExistList = new ArrayList<>();
		final List<AffectedObject> routeExistWithDifferentGatewayList = new ArrayList<>();
		final List<AffectedObject> routeUnableToFindInfoList = new ArrayList<>();

		NetInterfaceInfo info;
		String lifName;
		// One request object serves every iteration. Each field it uses is set again before every
		// create call, so no values carry over between addresses.
		NetInterfaceCreateRequest createRequest = new NetInterfaceCreateRequest();
		RouteCreateDetails routeCreateDetails;

		// Entries already flagged as created only get their default route checked. Other entries
		// get a LIF created only when no LIF holds the address yet. LIF outcomes and route
		// outcomes go to separate lists, so a LIF can succeed while its route fails.
		for (Map.Entry<String, LifInfo> entry : lifInfoMapForToBeCreatedIPs.entrySet()) {
			String ipAddress = entry.getKey();
			LifInfo lifInfo = entry.getValue();
			routeCreateDetails = new RouteCreateDetails();
			// This method sets the flag itself after a successful create, so entries flagged here
			// skip creation.
			if (lifInfo.isCreated()) {
				// fetch LIF info for the IP address
				try {
					info = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForIpAddress(ipAddress);
					if (info == null) {
						configuredLifsDoesNotExist.add(new AffectedObject(EObjectType.LIF, ipAddress));
					} else {
						// For an existing LIF, the route is checked using that LIF's actual
						// interface name.
						createRoute(info.getInterfaceName(), lifInfo, routeCreateDetails);
						updateRouteCreateAffectedObjectsLists(routeCreateDetails, routeCreateSuccessList,
								routeAlreadyExistList, routeExistWithDifferentGatewayList, routeCreateFailureList,
								routeUnableToFindInfoList);
					}
				} catch (ZapiExecutionException e) {
					unableToFetchClusterLifDetails.add(new AffectedObject(EObjectType.LIF,
							formErrorStringForLIF(ipAddress, new FailureDetails(e))));
				}
			} else {
				try {
					info = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForIpAddress(ipAddress);
					// A null result means the address is free, so a LIF is created. A non-null
					// result means something already holds the address; it is reported as already
					// configured and gets no route work.
					if (info == null) {
						/*
						 * This LIF was not created (outside or by the tool) on
						 * this vserver from what we know
						 */
						// Code for creating LIFs
						try {
							// A ZAPI error during the name search is caught below and counts as a
							// create failure for this address.
							lifName = getNextAvailableLif();
							createRequest.setAddress(lifInfo.getIpv4Address());
							// The same flag later chooses both the result list and the up or down
							// message id.
							createRequest.setAdministrativeStatus(isToBeCreatedInUpState?"up":"down"); //$NON-NLS-1$
							createRequest.setHomeNode(lifInfo.getHomeNode());
							createRequest.setHomePort(lifInfo.getHomePort());
							createRequest.setInterfaceName(lifName);
							createRequest.setNetmask(lifInfo.getNetmask());
							createRequest.setRole("data"); //$NON-NLS-1$
							createRequest.setVserver(abstractOp.getVserverName());

							/*
							 * Create the lif
							 */
							abstractOp.getZapiRunners().executeCModeZapi(createRequest);
							if(isToBeCreatedInUpState) {
								successCreateUpLifs.add(new AffectedObject(EObjectType.LIF, 
										ipAddress));
							} else {
								successCreateDownLifs.add(new AffectedObject(EObjectType.LIF, 
										ipAddress));
							}

							/*
							 * Set the created flag
							 */
							abstractOp.getSession().setIPAddrCreated(ipAddress, true);
							abstractOp.getCModeLifList().get(ipAddress).setCreated(true);

							// Now create default route
							createRoute(lifName, lifInfo, routeCreateDetails);
							updateRouteCreateAffectedObjectsLists(routeCreateDetails, routeCreateSuccessList,
									routeAlreadyExistList, routeExistWithDifferentGatewayList, routeCreateFailureList,
									routeUnableToFindInfoList);

						} catch (ZapiExecutionException e) {
							// Failures from the name search or the create call land here. Nothing
							// is recorded as created in that case.
							if(isToBeCreatedInUpState) {
								failureCreateUpLifs.add(new AffectedObject(EObjectType.LIF,
										formErrorStringForLIF(ipAddress, new FailureDetails(e))));
							} else {
								failureCreateDownLifs.add(new AffectedObject(EObjectType.LIF,
										formErrorStringForLIF(ipAddress, new FailureDetails(e))));
							}
						}
					} else {
						outsideCreatedLifs.add(new AffectedObject(EObjectType.LIF, ipAddress));

					}
				} catch (ZapiExecutionException e) {
					// The existence check failed, so neither a create nor a route attempt is made
					// for this address.
					unableToFindIfAlreadyCreated.add(new AffectedObject(EObjectType.LIF,
							formErrorStringForLIF(ipAddress, new FailureDetails(e))));
				}
			}
		}

		// The order of entries is fixed: LIF successes, already-configured and missing LIFs, route
		// outcomes, then create and lookup failures.
		if (!CollectionUtils.isEmpty(successCreateUpLifs)) {
			abstractOp.addResultEntry(
					operationalMessageMap.get("complete.resources.create.lif.with.up.state").getResultEntry("success") //$NON-NLS-1$ //$NON-NLS-2$
					.withDescriptionOptions(abstractOp.getVserverName())
					.withMessageOptions(abstractOp.getVserverName()).withAffectedObjects(successCreateUpLifs));
		}

		if(!CollectionUtils.isEmpty(successCreateDownLifs)) {
			abstractOp.addResultEntry(
					operationalMessageMap.get("complete.resources.create.lif.with.down.state").getResultEntry("success") //$NON-NLS-1$ //$NON-NLS-2$
					.withDescriptionOptions(abstractOp.getVserverName())
					.withMessageOptions(abstractOp.getVserverName()).withAffectedObjects(successCreateDownLifs));
		}

		if (!CollectionUtils.isEmpty(outsideCreatedLifs)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.check.if.ip.already.configured") //$NON-NLS-1$
					.getResultEntry("already.configured").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
					.withMessageOptions(abstractOp.getVserverName()).withAffectedObjects(outsideCreatedLifs));
		}

		if (!CollectionUtils.isEmpty(configuredLifsDoesNotExist)) {
			abstractOp.addResultEntry(
					operationalMessageMap.get("complete.resources.check.if.tool.configured.ip.exist") //$NON-NLS-1$
							.getResultEntry("failure.ip.unconfigured").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
							.withMessageOptions(abstractOp.getVserverName())
							.withCorrectiveActionOptions(abstractOp.getVserverName(), abstractOp.getVserverName())
							.withAffectedObjects(configuredLifsDoesNotExist));
		}

		// Route entries carry only affected objects, with no description or message options. Their
		// objects name routing groups, not addresses.
		if (!CollectionUtils.isEmpty(routeCreateSuccessList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.create.default.route") //$NON-NLS-1$
					.getResultEntry("success").withAffectedObjects(routeCreateSuccessList)); //$NON-NLS-1$
		}

		if (!CollectionUtils.isEmpty(routeAlreadyExistList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.create.default.route") //$NON-NLS-1$
					.getResultEntry("route.already.exists").withAffectedObjects(routeAlreadyExistList)); //$NON-NLS-1$
		}

		if (!CollectionUtils.isEmpty(routeExistWithDifferentGatewayList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.create.default.route") //$NON-NLS-1$
					.getResultEntry("route.exists.with.different.gateway") //$NON-NLS-1$
					.withAffectedObjects(routeExistWithDifferentGatewayList));
		}

		if (!CollectionUtils.isEmpty(routeCreateFailureList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.create.default.route") //$NON-NLS-1$
					.getResultEntry("failure.zapi.exception").withCorrectiveActionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
					.withAffectedObjects(routeCreateFailureList));
		}

		if (!CollectionUtils.isEmpty(routeUnableToFindInfoList)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.create.default.route") //$NON-NLS-1$
					.getResultEntry("failure.zapi.exception.while.get.route.info") //$NON-NLS-1$
					.withAffectedObjects(routeUnableToFindInfoList));
		}

		if (!CollectionUtils.isEmpty(failureCreateUpLifs)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.create.lif.with.up.state") //$NON-NLS-1$
					.getResultEntry("failure.zapi.exception").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
					.withMessageOptions(abstractOp.getVserverName()).withCorrectiveActionOptions(abstractOp.getVserverName(), abstractOp.getVserverName())
					.withAffectedObjects(failureCreateUpLifs));
		}

		if (!CollectionUtils.isEmpty(failureCreateDownLifs)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.create.lif.with.down.state") //$NON-NLS-1$
					.getResultEntry("failure.zapi.exception").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
					.withMessageOptions(abstractOp.getVserverName()).withCorrectiveActionOptions(abstractOp.getVserverName(), abstractOp.getVserverName())
					.withAffectedObjects(failureCreateDownLifs));
		}
		
		if (!CollectionUtils.isEmpty(unableToFetchClusterLifDetails)) {
			abstractOp.addResultEntry(
					operationalMessageMap.get("complete.resources.check.if.tool.configured.ip.exist") //$NON-NLS-1$
							.getResultEntry("failure.zapi.exception").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
							.withMessageOptions(abstractOp.getVserverName())
							.withAffectedObjects(unableToFetchClusterLifDetails));
		}

		if (!CollectionUtils.isEmpty(unableToFindIfAlreadyCreated)) {
			abstractOp.addResultEntry(operationalMessageMap.get("complete.resources.check.if.ip.already.configured") //$NON-NLS-1$
					.getResultEntry("failure.zapi.exception").withDescriptionOptions(abstractOp.getVserverName()) //$NON-NLS-1$
					.withMessageOptions(abstractOp.getVserverName()).withAffectedObjects(unableToFindIfAlreadyCreated));
		}

	}

	/**
	 * @param routeCreateDetails
	 * @param routeCreateSuccess
	 * @param routeAlreadyExist
	 * @param routeExistsWithDifferentGateway
	 * @param routeCreateFailure
	 * @param routeUnableToFindInfo
	 */
	private void updateRouteCreateAffectedObjectsLists(RouteCreateDetails routeCreateDetails,
			List<AffectedObject> routeCreateSuccess, List<AffectedObject> routeAlreadyExist,
			List<AffectedObject> routeExistsWithDifferentGateway, List<AffectedObject> routeCreateFailure,
			List<AffectedObject> routeUnableToFindInfo) {
		// A null result, meaning createRoute set none, adds nothing to any list.
		RouteCreateStatus routeCreateResult = routeCreateDetails.result;
		if (routeCreateResult != null) {
			if (routeCreateResult == RouteCreateStatus.SUCCESSFULLY_CREATED) {
				// The objects are typed as LIF but hold the routing group name.
				routeCreateSuccess.add(new AffectedObject(EObjectType.LIF, routeCreateDetails.routingGroupName));
			} else if (routeCreateResult == RouteCreateStatus.ALREADY_EXISTS) {
				routeAlreadyExist.add(new AffectedObject(EObjectType.LIF, routeCreateDetails.routingGroupName));
			} else if (routeCreateResult == RouteCreateStatus.EXISTS_WITH_DIFFERENT_GATEWAY) {
				routeExistsWithDifferentGateway
						.add(new AffectedObject(EObjectType.LIF, routeCreateDetails.routingGroupName));
			} else if (routeCreateResult == RouteCreateStatus.UNABLE_TO_CREATE) {
				routeCreateFailure.add(new AffectedObject(EObjectType.LIF,
						formErrorStringForRouteCreate(routeCreateDetails.routingGroupName, routeCreateDetails.failureDetails)));
			} else if (routeCreateResult == RouteCreateStatus.UNABLE_TO_GET_ROUTE_INFO) {
				routeUnableToFindInfo.add(new AffectedObject(EObjectType.LIF,
						formErrorStringForRouteCreate(routeCreateDetails.routingGroupName, routeCreateDetails.failureDetails)));
			}
		}
	}

	/**
	 * This function will return the name of the next available LIF
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	private String getNextAvailableLif() throws CredentialBankException, ZapiExecutionException {
		// The initial value is always overwritten inside the loop before it is returned.
		String lifName = "dummyLif"; //$NON-NLS-1$
		NetInterfaceGetRequest req = new NetInterfaceGetRequest();
		// Probes dataLif_<counter> on the vserver. A successful get means the name is taken, so
		// the counter is bumped and the next name is probed. EOBJECTNOTFOUND means the name is
		// free, and any other error propagates. Example: if dataLif_0 and dataLif_1 exist, two
		// gets succeed, the counter ends at 2, and dataLif_2 is returned.
		while (true) {
			lifName = LIF_BASE_NAME + "_" + counter; //$NON-NLS-1$
			// The same request object is re-targeted at each candidate name.
			req.withInterfaceName(lifName);
			try {
				abstractOp.getZapiRunners().executeCModeVserverizedZapi(req);
				counter++;
			} catch (ZapiExecutionException e) {
				if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
					break;
				}
				throw e;
			}
		}
		return lifName;
	}

	/**
	 * @param ipAddress
	 * @return
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 * @throws IOException 
	 */
	private boolean removeIpAddressPersistently(String ipAddress) throws ZapiExecutionException,
			CredentialBankException, TransitionOperationException, TransitionSessionException, IOException {

		// The 7-Mode details provide the home port used to pick out this address's ifconfig lines
		// in /etc/rc.
		final LifInfo lifInfo7Mode = abstractOp.getOnTapScon7ModeOps().getIPAddressInfo(ipAddress);

		// Decides whether matching lines are dropped (alias) or only have the address stripped
		// (primary). It also decides which ifconfig token holds a host name.
		boolean isAlias = !abstractOp.getOnTapScon7ModeOps().isPrimaryIpAddress(ipAddress);

		boolean success = true;
		StringBuffer updatedFileData;
		// The original text is kept both for parsing and as the backup written back if the new
		// write fails.
		String fileOutput = abstractOp.getZapiRunners().execute7ModeSystemCli("rdfile /etc/rc\n").getCliOutput(); //$NON-NLS-1$

		// check for no such file or directory
		if (!fileOutput.contains("No such file or directory")) { //$NON-NLS-1$

			updatedFileData = new StringBuffer();
			BufferedReader bufferReader = new BufferedReader(new StringReader(fileOutput));
			String command = null;
			String commandBuffer;
			String hostname = null;
			HostsFileData hostsData = null;
			try {
				// Host-to-IP data lets lines that name a host, rather than an address, still be
				// matched. A missing hosts file yields empty data, so no substitutions happen.
				IConfigFileParser hostFileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_HOSTS,
						abstractOp.getOnTapGeneric7ModeOps(), abstractOp.getVfiler());
				hostsData = (HostsFileData) hostFileParser.getConfigData();
			} catch (FileNotFoundException e) {
				// Ignore the exception if Hosts file does not exist on the
				// vFiler
				LOGGER.error("Hosts file not found on the vFiler"); //$NON-NLS-1$
				hostsData = new HostsFileData();
			}
			// Host names are resolved into commandBuffer only for matching and for edited primary
			// lines. Lines that do not match are written back from the unmodified original line.
			while ((command = bufferReader.readLine()) != null) {
				String[] hostNameData;
				commandBuffer = command;
				// Records the second space-separated token, for example "filer1" from "hostname
				// filer1", for later `hostname` expansion. The line itself is copied unchanged.
				if (commandBuffer.startsWith("hostname")) { //$NON-NLS-1$
					hostNameData = commandBuffer.split("[ ]"); //$NON-NLS-1$
					hostname = hostNameData[1];
				} else if (hostsData != null) {
					int hostStringStartIndex;
					int hostStringEndIndex;
					String hostString = null;
					String hostIP;
					// Once a host name is known, a backquoted `hostname` is replaced by it. The
					// text from that name up to the next space becomes the host string to resolve.
					// Example: "ifconfig e0a `hostname`-e0a" with filer1 recorded gives
					// "filer1-e0a".
					if (hostname != null && commandBuffer.contains("`hostname`")) { //$NON-NLS-1$
						commandBuffer = commandBuffer.replace("`hostname`", hostname); //$NON-NLS-1$
						hostStringStartIndex = commandBuffer.indexOf(hostname);
						hostStringEndIndex = commandBuffer.indexOf(" ", hostStringStartIndex); //$NON-NLS-1$
						if (hostStringEndIndex < 0) {
							hostStringEndIndex = commandBuffer.length();
						}
						hostString = commandBuffer.substring(hostStringStartIndex, hostStringEndIndex);
					} else if (commandBuffer.startsWith("ifconfig")) { //$NON-NLS-1$
						String[] commandData = commandBuffer.split("[ ]"); //$NON-NLS-1$
						if (isAlias && commandData.length > 3) {
							if (CommonUtils.isValidHostName(commandData[3])) {
								hostString = commandData[3];
							}
						} else if (!isAlias && commandData.length > 2) {
							if (CommonUtils.isValidHostName(commandData[2])) {
								hostString = commandData[2];
							}
						}
					}
					// Only a non-null resolved address is substituted. It replaces every
					// occurrence of the host string in the line.
					hostIP = hostsData.getIPAddress(hostString);
					if (hostIP != null) {
						commandBuffer = commandBuffer.replace(hostString, hostIP);
					}
				}
				/*
				 * For an alias the matching ifconfig entry is dropped; for the
				 * primary address the IP is stripped from the ifconfig entry
				 */
				String ipRegex = "(?<![\\w.:])" + Pattern.quote(ipAddress) + "(?![\\w.:])"; //$NON-NLS-1$ //$NON-NLS-2$
				if (commandBuffer.contains("ifconfig " + lifInfo7Mode.getHomePort()) //$NON-NLS-1$
						&& Pattern.compile(ipRegex).matcher(commandBuffer).find()) {
					if (isAlias) {
						// An alias line without the "alias" keyword gets a warning entry quoting
						// the original line. The line is still dropped.
						if (!commandBuffer.contains("alias")) { //$NON-NLS-1$
							abstractOp.addResultEntry(
									operationalMessageMap.get("complete.resources.update.persistent.alias") //$NON-NLS-1$
											.getResultEntry("failure.invalid.command.ignore") //$NON-NLS-1$
											.withDescriptionOptions(ipAddress, abstractOp.getHostName7Mode())
											.withMessageOptions(command)
											.withCorrectiveActionOptions(ipAddress, abstractOp.getHostName7Mode()));
						}
						continue;
					} else {
						// ifconfig in case of primary should be only removed if
						// it contains the valid IP Address
						String updatedCommand = commandBuffer.replaceAll(ipRegex, ""); //$NON-NLS-1$
						if (updatedCommand.trim().length() > 12) {
							updatedFileData.append(updatedCommand).append('\n');
						}
						continue;
					}
				}
				// Lines that do not match are copied verbatim from the original file content.
				updatedFileData.append(command).append('\n');
			}
			// Builds /vol/<root volume name>/etc/rc, which is the target of both the truncate and
			// the write.
			StringBuilder rcFilePath = new StringBuilder("/vol/"); //$NON-NLS-1$
			rcFilePath.append(abstractOp.getOnTapGeneric7ModeOps().getPfilerRootVolumeName()).append("/etc/rc"); //$NON-NLS-1$
			// The rc file is truncated before it is written; if the write then fails, the old
			// content is written back.
			FileTruncateFileRequest truncateReq = new FileTruncateFileRequest().withPath(rcFilePath.toString());
			abstractOp.getZapiRunners().execute7ModeZapi(truncateReq);

			// The new content is sent hex-encoded from the platform-default byte encoding of the
			// string, overwriting from offset 0.
			FileWriteFileRequest writeReq = new FileWriteFileRequest()
					.withData(Hex.encodeHexString(updatedFileData.toString().getBytes()))
					.withOverwrite(true).withPath(rcFilePath.toString()).withOffset(Long.valueOf(0));
			FileWriteFileResponse resp = null;
			try {
				resp = abstractOp.getZapiRunners().execute7ModeZapi(writeReq);
			} finally {
				// Runs even when the write throws. If there is no response or the written length
				// is zero or less, the original text is written back. A failed restore is only
				// logged, and any exception from the write still propagates afterwards.
				if (resp == null || resp.getLength().intValue() <= 0) {
					try {
						abstractOp.getZapiRunners().execute7ModeZapi(new FileWriteFileRequest()
								.withData(Hex.encodeHexString(fileOutput.getBytes())).withOverwrite(true)
								.withPath(rcFilePath.toString()).withOffset(Long.valueOf(0)));
					} catch (Exception e) {
						LOGGER.error("Unable to write back the original /etc/rc contents", e); //$NON-NLS-1$
					}
				}
			}
			// Only a positive written length counts as a successful update.
			if (resp != null && resp.getLength().intValue() > 0) {
				success = true;
			} else {
				success = false;
			}
		}
		return success;
	}

	/**
	 * Depending on the situation, this function will create default-route depending on lif info
	 * @param lifName
	 * @param lifInfo
	 * @param routeCreateDetails
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void createRoute(String lifName, LifInfo lifInfo, RouteCreateDetails routeCreateDetails) throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		try {
			// find route group for the interface created
			String routingGroup = abstractOp.getSessionInfoCache().getOnTapSconCModeOps().fetchLifInfoForLifName(lifName)
					.getRoutingGroupName();
			routeCreateDetails.routingGroupName = routingGroup;
			// find out if route exists
			RoutingGroupRouteInfo routeInfo = abstractOp.getSessionInfoCache().getOnTapSconCModeOps()
					.fetchRoutingGroupRouteInfo(routingGroup, "0.0.0.0/0"); //$NON-NLS-1$
			if (routeInfo == null) {
				try {
					// create default route if not available
					abstractOp.getSessionInfoCache().getOnTapSconCModeOps().createRoute(routingGroup, "0.0.0.0/0", //$NON-NLS-1$
							lifInfo.getDefaultGateway(), abstractOp.getVserverName());
					routeCreateDetails.result = RouteCreateStatus.SUCCESSFULLY_CREATED;
				} catch (ZapiExecutionException e1) {
					routeCreateDetails.result = RouteCreateStatus.UNABLE_TO_CREATE;
					routeCreateDetails.failureDetails.setErrorCode(e1.getErrorCode());
					routeCreateDetails.failureDetails.setErrorMessage(e1.getMessage());
				}
			} else {
				// it might exist with different gateway or it may be same
				if (routeInfo.getGatewayAddress().equals(lifInfo.getDefaultGateway())) {
					routeCreateDetails.result = RouteCreateStatus.ALREADY_EXISTS;
				} else {
					routeCreateDetails.result = RouteCreateStatus.EXISTS_WITH_DIFFERENT_GATEWAY;
				}
			}
		} catch (ZapiExecutionException e) {
			routeCreateDetails.result = RouteCreateStatus.UNABLE_TO_GET_ROUTE_INFO;
			routeCreateDetails.failureDetails.setErrorCode(e.getErrorCode());
			routeCreateDetails.failureDetails.setErrorMessage(e.getMessage());
		}
	}
}
