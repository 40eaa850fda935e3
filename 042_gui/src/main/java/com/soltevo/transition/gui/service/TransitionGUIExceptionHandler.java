package com.soltevo.transition.gui.service;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIHostNotFoundException;
import com.soltevo.transition.gui.shared.TransitionGUIHostTimeOutException;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handle the customized exception messages
 */
public final class TransitionGUIExceptionHandler {
	/**
	 * The Logger object for TransitionGUIExceptionHandler class.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(
			TransitionGUIExceptionHandler.class);

	/**
	 * default constructor.
	 */
	private TransitionGUIExceptionHandler() {
	}

	/**
	 * Handling the TransitionException exception and throw a user friendly
	 * message.
	 * @param exception TransitionException
	 * @throws TransitionGUIException
	 */
	public static void handleTransitionException(TransitionException exception)
			throws TransitionGUIException {
		
		// The exception is rethrown so the catch order can sort it by type. The subclasses must
		// stay above the general TransitionException clause, which catches anything left.
		try {
			exception.printStackTrace();
			throw exception;
		} catch (ZapiExecutionException zapiExecutionException) {
			handleZapiExecutionException(zapiExecutionException);
		} catch (TransitionSessionException transitionSessionException) {
			handleTransitionSessionException(transitionSessionException);
		} catch (HostApiException hostApiException) {
			handleHostAPIException(hostApiException);
		} catch (HostAuthenticationException hostAuthenticationException) {
			handleHostAuthenticationException(hostAuthenticationException);
		} catch (HostProtocolException hostProtocolException) {
			handleHostProtocolException(hostProtocolException);
		} catch (HostTimeoutException hostTimeoutException) {
			handleHostTimeoutException(hostTimeoutException);
		} catch (CredentialBankException credentialBankException) {
			handleCredentialBankException(credentialBankException);
		} catch (TransitionOperationException transitionOperationException) {
			handleTransitionOperationException(transitionOperationException);
		} catch (JobManagerException jobManagerException) {
			handleJobManagerException(jobManagerException);
		} catch (TransitionException transitionException) {
			// This clause is the fallback for every type not listed above.
			LOGGER.error("Exception : TransitionException "+ transitionException);
			throw new TransitionGUIException(transitionException.getErrorCode(),
					getMessageWithCorrectiveAction(transitionException),
					transitionException);
		}
		
	}

	/**
	 * This method adds corrective action message to exception message
	 * @param exception TransitionException object
	 * @return
	 */
	private static String getMessageWithCorrectiveAction(TransitionException
			exception) {
		// The corrective action is added after a space only when it is present, e.g. "Login
		// failed" and "Check password" give "Login failed Check password".
		return StringUtils.isEmpty(exception.getCorrectiveAction()) ? exception
				.getMessage() : exception.getMessage() + " " + exception
				.getCorrectiveAction();
	}

	/**
	 * This function takes care of Transition session exception.
	 *
	 * @param trException TransitionSessionException object
	 * @throws TransitionGUIException
	 */
	private static void handleTransitionSessionException(
			TransitionSessionException trException)
			throws TransitionGUIException {
		LOGGER.error("exception: TransitionSessionException : " +
				trException );
		throw new TransitionGUIException(trException.getErrorCode(),
				getMessageWithCorrectiveAction(trException),
				trException);
	}

	/**
	 * This function takes care of Credential bank exception.
	 *
	 * @param credBankException CredentialBankException object
	 * @throws TransitionGUIException
	 */
	private static void handleCredentialBankException(
			CredentialBankException credBankException)
			throws TransitionGUIException {
		LOGGER.error("exception: CredentialBankException", credBankException);
		// A missing-entry error with a message becomes a host-not-found error that carries the
		// host name. Every other error becomes a plain GUI exception.
		if (null != credBankException.getMessage() && credBankException
				.getErrorCode() == ErrorEnum.E_NO_ENTRY.getCode()) {
			String errorMessage = credBankException.getLocalizedMessage();
			String hostName = getHostNameFromErrorMessage(errorMessage);
			throw new TransitionGUIHostNotFoundException(credBankException
					.getErrorCode(),
					getMessageWithCorrectiveAction(credBankException),
					credBankException, hostName);
		}
		throw new TransitionGUIException(credBankException.getErrorCode(),
				getMessageWithCorrectiveAction(credBankException),
				credBankException);
	}

	/**
	 * Parse error message and extract hostName
	 * @param errorMessage
	 * @return
	 */
	private static String getHostNameFromErrorMessage(String errorMessage) {
		String hostName = null;
		// The host is taken as the text between the first pair of single quotes, e.g. "no entry
		// for 'host1'" gives host1. With no quote, null is returned.
		String [] subStrArray = errorMessage.split("'");
		if(subStrArray.length > 1) {
			hostName = subStrArray[1].split("'")[0];
		}
		return hostName;
	}

	/**
	 * This function takes care of host authentication exception.
	 * @param hostAuthenticationException HostAuthenticationException object
	 * @throws TransitionGUIException
	 */
	private static void handleHostAuthenticationException(
			HostAuthenticationException hostAuthenticationException )
			throws TransitionGUIException {
		LOGGER.error("exception: HostAuthenticationException",
				hostAuthenticationException);
		throw new TransitionGUIException(hostAuthenticationException
				.getErrorCode(),
				getMessageWithCorrectiveAction(hostAuthenticationException),
				hostAuthenticationException);
	}

	/**
	 * This function takes care of Host API exception.
	 * @param hostApiException HostApiException object
	 * @throws TransitionGUIException
	 */
	private static void handleHostAPIException(
			HostApiException hostApiException)
			throws TransitionGUIException {
		LOGGER.error("exception: HostApiException",
				hostApiException);
		throw new TransitionGUIException(hostApiException.getErrorCode(),
				getMessageWithCorrectiveAction(hostApiException),
				hostApiException);
	}

	/**
	 * This function takes care of Host Protocol exception.
	 * @param hostProtocolException HostProtocolException object
	 * @throws TransitionGUIException
	 */
	private static void handleHostProtocolException(
			HostProtocolException hostProtocolException)
			throws TransitionGUIException {
		LOGGER.error("exception: HostProtocolException",
				hostProtocolException);
		throw new TransitionGUIException(hostProtocolException.getErrorCode(),
				getMessageWithCorrectiveAction(hostProtocolException),
				hostProtocolException);
	}

	/**
	 * This function takes care of TR API call time out exception.
	 * @param hostTimeoutException HostTimeoutException object
	 * @throws TransitionGUIException
	 */
	private static void handleHostTimeoutException(
			HostTimeoutException hostTimeoutException)
			throws TransitionGUIException {
		LOGGER.error("exception: HostTimeoutException",
				hostTimeoutException);
		// Only the message is kept; the error code and cause are not passed to the timeout
		// exception.
		throw new TransitionGUIHostTimeOutException(getMessageWithCorrectiveAction(hostTimeoutException));
	}

	/**
	 * This function takes care of transition operation exception.
	 * @param exception TransitionOperationException object
	 * @throws ApiExecutionException
	 */
	private static void handleTransitionOperationException(
			TransitionOperationException exception) {
		LOGGER.error(exception.getMessage(), exception);
		// This throws an unchecked ApiExecutionException, not a TransitionGUIException, so callers
		// may receive either type.
		throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
				getMessageWithCorrectiveAction(exception), exception);
	}

	/**
	 * This function takes care of job manager exception.
	 * @param exception JobManagerException object
	 * @throws ApiExecutionException
	 */
	private static void handleJobManagerException(
			JobManagerException exception) {
		// A job that does not exist maps to the no-entry code. Every other job manager failure
		// maps to the internal error code.
		if ((Object) exception instanceof JobDoesNotExistException) {
			LOGGER.error("Job does not exist", exception);
			throw new ApiExecutionException(ErrorEnum.E_NO_ENTRY.getCode(),
					getMessageWithCorrectiveAction(exception), exception);
		} else {
			LOGGER.error("Internal Error Occured", exception);
			throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
					getMessageWithCorrectiveAction(exception), exception);
		}
	}
	
	/**
	 * Handles zapi execution failure exception
	 * @param zapiException ZapiExecutionException object
	 * @throws TransitionGUIException
	 */
	private static void handleZapiExecutionException(ZapiExecutionException zapiException) throws TransitionGUIException {
		LOGGER.error("Exception : " + zapiException );
		String errorMsg = getMessageWithCorrectiveAction(zapiException);
		// Error code 13006 gets a fixed volume-retrieval message. An API timeout message is
		// replaced by a localized retry text. Other errors keep their own message.
		if(zapiException.getErrorCode() == 13006) {
			errorMsg = "Failed to retrieve volume information from the selected 7-Mode pfiler or vfiler.";
		} else if(zapiException.getMessage().contains(TransitionConstant.MSG_API_DID_NOT_FINISH_ON_TIME)) {
			errorMsg = MsgKey.GUI_API_RETRY.localize();
		}

		throw new TransitionGUIException(zapiException.getErrorCode(), errorMsg, zapiException);
	}
}
