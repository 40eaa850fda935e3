/*
 * Turns a TransitionException into an ApiExecutionException that carries an error code and a
 * message with any corrective action appended. handleTransitionException logs at info level and
 * rethrows inside its own try, so the catch clauses choose a handler by runtime type, with
 * TransitionException as the last fallback. Session, credential-bank and fallback exceptions keep
 * their own error code. Job-manager exceptions become E_NO_ENTRY when the job does not exist and
 * E_INTERNAL_ERROR otherwise. Operation and ZAPI exceptions become E_INTERNAL_ERROR. Every path
 * ends in a throw.
 */
package com.soltevo.transition.apihandler.util;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util Class to handle TransitionException. Prepares and throws
 * ApiExecutionException with appropriate error code.
 * 
 * @see TransitionException
 */
public final class ApiTransitionExceptionHandler {

	/**
	 * Private constructor for this Util class
	 */
	private ApiTransitionExceptionHandler() {
	}

	private static final Logger LOGGER = LoggerFactory
			.getLogger(ApiTransitionExceptionHandler.class);

	/**
	 * @param sessionName
	 * @return true if there are jobs associated with a sessionName
	 * @throws TransitionSessionException
	 * @throws JobManagerException
	 */
	public static boolean doesSessionHasJobs(String sessionName)
			throws TransitionSessionException, JobManagerException {
		// Only job ids of the CBT migration type are looked up, so jobs of other types are not
		// counted.
		Set<String> jobIdSet = JobUtil.getJobIdSet(MigrationType.CBT,
				sessionName);

		return !(jobIdSet.size() == 0);
	}

	/**
	 * @param exception
	 * @return message of the exception with corrective action information
	 */
	private static String getMessageWithCorrectiveAction(
			TransitionException exception) {
		// StringUtils.isEmpty treats null and "" alike, and both leave the bare message. For
		// example, message "Volume busy" and corrective action "Retry later." give "Volume busy
		// Retry later."
		return StringUtils.isEmpty(exception.getCorrectiveAction()) ? exception
				.getMessage() : exception.getMessage() + " "
				+ exception.getCorrectiveAction();
	}

	/**
	 * Handles exception based on exception type.
	 * 
	 * @param exception
	 */
	public static void handleTransitionException(TransitionException exception) {
		try {
			LOGGER.info("TransitionException. Error code: "
					+ exception.getErrorCode() + " Reason: "
					+ exception.getMessage(), exception);
			// Rethrowing lets the ordered catch clauses below act as a type switch; a new subclass
			// branch must sit above the TransitionException fallback or it is never reached.
			throw exception;
		} catch (TransitionSessionException trException) {
			handleTransitionSessionException(trException);
		} catch (CredentialBankException credExceptoin) {
			handleCredentialBankException(credExceptoin);
		} catch (JobManagerException jobMgrException) {
			handleJobManagerException(jobMgrException);
		} catch (TransitionOperationException trOpException) {
			handleTransitionOperationException(trOpException);
		} catch (ZapiExecutionException zapiException) {
			handleZapiExecutionException(zapiException);
		} catch (TransitionException defaultException) {
			// Any TransitionException not matched above keeps its own error code.
			throw new ApiExecutionException(defaultException.getErrorCode(),
					getMessageWithCorrectiveAction(defaultException),
					defaultException);
		}

	}

	private static void handleTransitionSessionException(
			TransitionSessionException trException) {
		// Session exceptions are also logged at error level, on top of the info entry already
		// written.
		LOGGER.error(trException.getMessage(), trException);
		throw new ApiExecutionException(trException.getErrorCode(),
				getMessageWithCorrectiveAction(trException), trException);
	}

	public static void handleCredentialBankException(
			CredentialBankException credBankException) {
		throw new ApiExecutionException(credBankException.getErrorCode(),
				getMessageWithCorrectiveAction(credBankException),
				credBankException);
	}

	private static void handleTransitionOperationException(
			TransitionOperationException exception) {
		throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
				getMessageWithCorrectiveAction(exception), exception);
	}

	private static void handleJobManagerException(JobManagerException exception) {
		if ((Object) exception instanceof JobDoesNotExistException) {
			// A missing job maps to E_NO_ENTRY rather than an internal error.
			throw new ApiExecutionException(ErrorEnum.E_NO_ENTRY.getCode(),
					getMessageWithCorrectiveAction(exception), exception);
		}
		throw new ApiExecutionException(
				ErrorEnum.E_INTERNAL_ERROR.getCode(),
				getMessageWithCorrectiveAction(exception), exception);
	}

	/**
	 * Handles Zapi Exception
	 * 
	 * @param zapiException
	 */
	public static void handleZapiExecutionException(
			ZapiExecutionException zapiException) {
		// Unlike the other handlers, this one also passes the exception's error name, placed
		// between the code and the message.
		throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
				zapiException.getErrorName(),
				getMessageWithCorrectiveAction(zapiException), zapiException);
	}
}
