/*
 * Starts the complete operation for an existing transition session as a background job and returns
 * its job id. After checking the session name and that the session exists, it registers
 * directory-server credentials in the credential bank. It then builds a CompleteJob with the
 * safe-mode flag, the AD or KDC host name and the AD IP address, and hands it to
 * JobUtil.executeJob. Credentials are stored before the job is created, keyed by host name. At
 * most one of an AD server and a KDC server may be named per request.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionSessionCompleteRequest;
import com.soltevo.transition.api.transition.TransitionSessionCompleteResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.jobmanager.CompleteJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSessionCompleteHandler
		implements
		APIHandler<TransitionSessionCompleteRequest, TransitionSessionCompleteResponse> {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSessionCompleteHandler.class);

	@Override
	public TransitionSessionCompleteResponse handleRequest(
			TransitionSessionCompleteRequest request) {
		CompleteJob completeJob = null;
		try {
			// validate request
			validateRequest(request);

			// verify that the session exists
			verifyInfo(request);

			// add credentials of the Directory server
			addCredentialsToBank(request);

			// create complete job
			completeJob = new CompleteJob(request.getSessionName());
			// A null safe-mode flag means false.
			completeJob.setSafeMode(request.isSafeMode() == null ? false
					: request.isSafeMode());

			// Both host names are copied as given; addCredentialsToBank has already rejected a
			// request that names both.
			completeJob.setAdServerHostName(request.getAdServerHostname());
			completeJob.setKrbServerHostName(request.getKrbServerHostname());
			
			completeJob.setAdServerIPAddress(request.getAdServerIpAddress());

			// execute
			JobUtil.executeJob(completeJob);

		} catch (TransitionException e) {
			ApiTransitionExceptionHandler.handleTransitionException(e);
		}
		// The job id returned is the job's unique id as a string.
		return new TransitionSessionCompleteResponse().withJobId(completeJob
				.getUniqueId().toString());
	}

	/**
	 * validate the request parameters
	 * 
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void validateRequest(
			TransitionSessionCompleteRequest request)
			throws TransitionSessionException {
		ValidationUtil.sessionValidateSessionName(request.getSessionName());
	}

	/**
	 * verify that the session to complete exists
	 * 
	 * @param request
	 * @throws TransitionSessionException
	 */
	private static void verifyInfo(TransitionSessionCompleteRequest request)
			throws TransitionSessionException {
		// check whether session exists or not
		VerificationUtil.verifySessionExists(request.getSessionName());

	}

	private void addCredentialsToBank(TransitionSessionCompleteRequest request)
			throws CredentialBankException {
		// Naming both an AD and a KDC server is rejected before any credential is stored.
		if (!StringUtils.isBlank(request.getAdServerHostname())
				&& !StringUtils.isBlank(request.getKrbServerHostname())) {
			throw new ApiExecutionException(
					ErrorEnum.E_BOTH_AD_AND_KRB_SERVER_CANNOT_BE_CONFIGURED_AT_A_TIME
							.getCode(),
					MsgKey.COMPLETE_ADD_CREDS_BOTH_CREDS_INVALID.localize());
		}
		// An AD server also needs a non-blank, valid IPv4 address, while a KDC server has no IP
		// check; when neither host name is given, nothing is stored.
		if(!StringUtils.isBlank(request.getAdServerHostname())){
			if(StringUtils.isBlank(request.getAdServerIpAddress()) || 
					!CommonSconUtil.isValidIPV4Address(request.getAdServerIpAddress())){
				throw new ApiExecutionException(
						ErrorEnum.E_INVALID_IPADDRESS.getCode(),
						MsgKey.COMPLETE_ADD_CREDS_INVALID_IP.localize(getServerDescription(true), request.getAdServerHostname()));
			}
			// Passing true selects the AD hostname rule and AD wording in checkAndAddCredentials.
			checkAndAddCredentials(request.getAdServerHostname(), request.getAdServerUsername(), request.getAdServerPassword(),true);
		} else if (!StringUtils.isBlank(request.getKrbServerHostname())) {
			checkAndAddCredentials(request.getKrbServerHostname(), request.getKrbServerUsername(), request.getKrbServerPassword(), false);
		}
	}

	/**
	 * check and add credentials in the bank
	 * @param hostName
	 * @param userName
	 * @param password
	 * @param isMSADKdc check to validate the hostname for AD server
	 * @throws CredentialBankException
	 */
	private void checkAndAddCredentials(String hostName,
			String userName, String password, boolean isMSADKdc) throws CredentialBankException {
		// check validity of server host name
		if (( isMSADKdc && !CommonUtil.isValidHostname(hostName)) || (!isMSADKdc && !ValidationUtils.validateHostname(hostName))) {
			// AD host names are checked by CommonUtil.isValidHostname and KDC host names by
			// ValidationUtils.validateHostname, so each kind passes a different validator.
			throw new ApiExecutionException(ErrorEnum.E_INVALID_HOSTNAME.getCode(), MsgKey.COMPLETE_ADD_CREDS_INVALID_HOSTNAME.localize(getServerDescription(isMSADKdc)));
		}
		
		// validate credentials
		if (StringUtils.isBlank(userName) || StringUtils.isBlank(password)) {
			// A blank user name or password fails before the bank is touched; valid credentials
			// are stored under the host name.
			throw new ApiExecutionException(ErrorEnum.E_HOST_AUTHENTICATION_FAILED.getCode(),
					MsgKey.COMPLETE_ADD_CREDS_INVALID.localize(getServerDescription(isMSADKdc), hostName));
		}
		// put credentials for the server
		CredentialBankFactory.getCredentialBank().addCredentials(
				hostName, userName, password);
	}
	
	/**
	 * Returns the server label used in error messages: true gives the AD text, false the KDC text.
	 */
	private String getServerDescription(boolean isMSADKdc){
		String description = null;
		if(isMSADKdc){
			description = "Miscrosoft Active Directory (AD) Server";
		} else {
			description = "UNIX Key Distribution Center (KDC) Server";
		}
		
		return description;
	}
}
