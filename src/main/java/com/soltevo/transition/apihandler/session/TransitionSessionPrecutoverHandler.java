/*
 * Starts a precutover job for a named transition session and answers with the new job's id.
 * handleRequest runs fixed steps in order: it checks the request fields, checks the streams cap
 * against the 7-Mode system reached through the session, and builds optional Kerberos server
 * details. It then derives the stream and throttle values and passes a PrecutoverJob to JobUtil.
 * Kerberos input picks either the Microsoft AD path or the UNIX KDC path, never both, and
 * conflicting or incomplete Kerberos fields raise ApiExecutionException with a localized message.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionSessionPrecutoverRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecutoverResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.NfsKerberosServerDetails;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.PrecutoverJob;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import org.apache.commons.lang.StringUtils;

/**
 * This class processes the request to start precutover.
 *
 */
public class TransitionSessionPrecutoverHandler implements
		APIHandler<TransitionSessionPrecutoverRequest, TransitionSessionPrecutoverResponse> {

	/**
	 * @param request
	 *            {@link TransitionSessionPrecutoverRequest}
	 */
	@Override
	public TransitionSessionPrecutoverResponse handleRequest(TransitionSessionPrecutoverRequest request) {

		// Declared outside the try so the response built after the catch can read the job's unique
		// id.
		PrecutoverJob precutoverJob = null;
		try {
			// Field validation runs before verifyInfo, so malformed input is rejected before the
			// session is loaded or the 7-Mode system is queried.
			validateRequest(request);
			verifyInfo(request);

			// Returns an empty NfsKerberosServerDetails when no AD or Kerberos address fields are
			// set, so the job always receives a details object.
			NfsKerberosServerDetails krbServerDetails = populateKerberosServerDetails(request);

			// The percentage comes from the utility, which takes the max cap as well as the
			// requested percentage.
			final long streamsPercentage = TransitionApihandlerSessionUtil.getScheduleStreamsPercentage(request
					.getStreamsPercentage(), request.getStreamsMaxCap());
			// An absent max cap is passed to the job as -1; a cap of 8 is passed as 8.
			final long streamsMaxCap = request.getStreamsMaxCap() == null ? -1L
					: request.getStreamsMaxCap();

			// An absent throttle is passed as -1 in the same way as the max cap.
			final long throttle = request.getSnapmirrorThrottle() == null ? -1L
					: request.getSnapmirrorThrottle();

			precutoverJob = new PrecutoverJob(request.getSessionName(), new OperationStreamManagementInfo(
					streamsPercentage, streamsMaxCap, throttle), krbServerDetails);
			// The mode string was already checked by sessionValidatePrecutoverMode, so the
			// conversion here gets a value that passed validation.
			precutoverJob.setPrecutoverMode(PrecutoverMode.getPrecutoverModeConstant(request.getMode()));
			JobUtil.executeJob(precutoverJob);
		} catch (TransitionException e) {
			// TransitionException from validation, verification or job submission is handed to the
			// shared API exception handler.
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}

		return (new TransitionSessionPrecutoverResponse().withJobId(precutoverJob.getUniqueId().toString()));
	}

	/**
	 * Validates if all the input parameters are valid.
	 *
	 * @param request
	 *            {@link TransitionSessionPrecutoverRequest}
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(TransitionSessionPrecutoverRequest request)
			throws TransitionSessionException {

		// validating parameters
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
		ValidationUtil.sessionValidatePrecutoverMode(request.getMode());
		ValidationUtil.cutoverValidateStreamsPercentage(request.getStreamsPercentage());
		ValidationUtil.cutoverValidateStreamsMaximumCap(request.getStreamsMaxCap());
		ValidationUtil.sessionValidateScheduleThrottle(request.getSnapmirrorThrottle());
	}

	/**
	 * Verifies the user inputs against the 7 mode system configuration.
	 *
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	private static void verifyInfo(TransitionSessionPrecutoverRequest request)
			throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

		// Loads the session by name; its 7-Mode ZAPI runner gives the operations object used to
		// check the requested streams cap.
		TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
		OnTapDpg7ModeOps dpg7ModeOps = new OnTapDpg7ModeOps(session.getZapiRunners().getZapiRunner7Mode());
		VerificationUtil.verifyScheduleStreamMaxCap(dpg7ModeOps, request.getStreamsMaxCap());
	}

	private NfsKerberosServerDetails populateKerberosServerDetails(TransitionSessionPrecutoverRequest request)
			throws CredentialBankException {

		// verify if the user provides valid inputs for the mutually exclusive
		// servers -- MSAD KDC and Unix Kerberos Server
		NfsKerberosServerDetails serverDetails = new NfsKerberosServerDetails();
		// The AD path is taken when either the AD hostname or the AD IP is non-blank. For example,
		// AD hostname "dc1" together with a Kerberos IP gives the both-servers error, while a
		// Kerberos IP alone takes the UNIX path.
		if (StringUtils.isNotBlank(request.getAdServerHostname())
				|| StringUtils.isNotBlank(request.getAdServerIpAddress())) {
			if (StringUtils.isNotBlank(request.getKrbServerIpAddress())) {
				throw new ApiExecutionException(
						ErrorEnum.E_BOTH_AD_AND_KRB_SERVER_CANNOT_BE_CONFIGURED_AT_A_TIME.getCode(),
						MsgKey.PRECUTOVER_ADD_CREDS_BOTH_CREDS_INVALID.localize());
			}
			// The AD path then needs both hostname and IP, so giving only one of them fails inside
			// populateMSADKerberosServerDetails.
			serverDetails = populateMSADKerberosServerDetails(request);
		} else if (StringUtils.isNotBlank(request.getKrbServerIpAddress())) {
			serverDetails = populateUNIXKerberosServerDetails(request);
		}

		return serverDetails;
	}

	/**
	 *
	 * @param request
	 *            {@link TransitionSessionPrecutoverRequest}
	 * @return the Microsoft AD KDC server details
	 */
	private NfsKerberosServerDetails populateMSADKerberosServerDetails(TransitionSessionPrecutoverRequest request) {

		// The IP is checked before the hostname, so when both are bad the invalid-IP error is the
		// one reported.
		if (StringUtils.isBlank(request.getAdServerIpAddress())
				|| !CommonSconUtil.isValidIPV4Address(request.getAdServerIpAddress())) {
			throw new ApiExecutionException(ErrorEnum.E_INVALID_IPADDRESS.getCode(),
					MsgKey.PRECUTOVER_ADD_CREDS_INVALID_IP_FOR_HOST.localize(getServerDescription(true), request
							.getAdServerHostname()));
		}
		if (StringUtils.isBlank(request.getAdServerHostname())
				|| !CommonUtil.isValidHostname(request.getAdServerHostname())) {
			throw new ApiExecutionException(ErrorEnum.E_INVALID_HOSTNAME.getCode(),
					MsgKey.PRECUTOVER_ADD_CREDS_INVALID_HOSTNAME.localize(getServerDescription(true)));
		}
		// Credentials are checked only after the address and hostname pass.
		validateUsernameAndPassword(request.getAdServerHostname(), request.getAdServerUsername(), request
				.getAdServerPassword(), true);

		// On this path the Kerberos IP was blank, so only the AD fields and AD credentials carry
		// data.
		final NfsKerberosServerDetails krbServerDetails = new NfsKerberosServerDetails(request.getKrbServerIpAddress(),
				request.getAdServerHostname(), request.getAdServerIpAddress(), request.getAdServerUsername(), request
						.getAdServerPassword());

		return krbServerDetails;
	}

	/**
	 *
	 * @param request
	 *            {@link TransitionSessionPrecutoverRequest}
	 * @return the UNIX KDC server details
	 */
	private NfsKerberosServerDetails populateUNIXKerberosServerDetails(TransitionSessionPrecutoverRequest request) {

		// Only an IPv4 address is accepted for the UNIX KDC, and no hostname is needed.
		if (!CommonSconUtil.isValidIPV4Address(request.getKrbServerIpAddress())) {
			throw new ApiExecutionException(ErrorEnum.E_INVALID_HOSTNAME.getCode(),
					MsgKey.PRECUTOVER_ADD_CREDS_INVALID_IP.localize(request.getKrbServerIpAddress(),
							getServerDescription(false)));
		}
		validateUsernameAndPassword(request.getKrbServerIpAddress(), request.getKrbServerUsername(), request
				.getKrbServerPassword(), false);

		// On this path both AD fields were blank, so only the Kerberos IP and Kerberos credentials
		// carry data.
		final NfsKerberosServerDetails krbServerDetails = new NfsKerberosServerDetails(request
				.getKrbServerIpAddress(), request.getAdServerHostname(), request.getAdServerIpAddress(), request
				.getKrbServerUsername(), request.getKrbServerPassword());
		return krbServerDetails;
	}

	/**
	 * @param hostName
	 * @param userName
	 * @param password
	 * @param isMSADKdc
	 *            true for the Microsoft AD server, false for the UNIX KDC
	 *            server
	 */
	private void validateUsernameAndPassword(String hostName, String userName, String password, boolean isMSADKdc) {
		// A blank username or a blank password is rejected with a host authentication error that
		// names the server type and the given host or address.
		if (StringUtils.isBlank(userName) || StringUtils.isBlank(password)) {
			throw new ApiExecutionException(ErrorEnum.E_HOST_AUTHENTICATION_FAILED.getCode(),
					MsgKey.PRECUTOVER_ADD_CREDS_INVALID.localize(getServerDescription(isMSADKdc), hostName));
		}
	}

	/**
	 * @param isMSADKdc
	 * @return the display name of the server type
	 */
	private String getServerDescription(boolean isMSADKdc) {
		// The description text is placed into the localized error messages so that the user can
		// see which server type the failing input belongs to.
		String description = null;
		if (isMSADKdc) {
			description = "Microsoft Active Directory (AD) Server";
		} else {
			description = "UNIX Key Distribution Center (KDC) Server";
		}
		return description;
	}

}
