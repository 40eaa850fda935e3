/*
 * Converts checked TransitionException subtypes raised during API processing into
 * ApiExecutionException, choosing the error code by the exception's concrete type.
 * handleTransitionException logs the exception at info level, then dispatches it to a handler for
 * its type; every path throws, so it never returns normally. Each message comes from
 * getMessageWithCorrectiveAction, which adds the corrective action when one is set.
 */
package com.soltevo.transition.apihandler.util;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for managing checked Transition exceptions thrown during
 * API processing.
 */
public final class ApiTransitionExceptionHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApiTransitionExceptionHandler.class);

    private ApiTransitionExceptionHandler() {
    }

    /**
     * True when JobUtil reports at least one job id for the session; lookup failures propagate as
     * the declared checked exceptions.
     */
    public static boolean doesSessionHasJobs(String sessionName) throws TransitionSessionException, JobManagerException {
        return JobUtil.getJobIdSet(sessionName).size() != 0;
    }

    /**
     * Returns the exception message, followed by its corrective action if one is set.
     *
     * @param exception - TransitionException to describe.
     */
    private static String getMessageWithCorrectiveAction(TransitionException exception) {
        // isEmpty treats null and empty alike. Example: message "Session is busy" with action
        // "Retry later" gives "Session is busy Retry later"; without an action, only the message
        // is returned.
        return StringUtils.isEmpty(exception.getCorrectiveAction()) ? exception.getMessage() : exception.getMessage() + " " + exception
                .getCorrectiveAction();
    }

    /**
     * Handles TransitionExceptions. If the exception is a specific exception that is known it will be
     * handled differently than if the exception is one that could be thrown for any reason
     *
     * @param exception - TransitionException to handle.
     */
    public static void handleTransitionException(TransitionException exception) {
        try {
            LOGGER.info("TransitionException. Error code: " + exception.getErrorCode() + " Reason: " + exception.getMessage(), exception);
            // Rethrowing the argument turns the catch clauses below into a dispatch on its runtime
            // type; the last clause takes every subtype not listed and keeps that exception's own
            // error code.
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
            throw new ApiExecutionException(defaultException.getErrorCode(), getMessageWithCorrectiveAction(defaultException), defaultException);
        }
    }

    private static void handleTransitionSessionException(TransitionSessionException trException) {
        // Only session failures get this extra error-level entry, on top of the info entry already
        // written by handleTransitionException.
        LOGGER.error(trException.getMessage(), trException);
        throw new ApiExecutionException(trException.getErrorCode(), getMessageWithCorrectiveAction(trException), trException);
    }

    public static void handleCredentialBankException(CredentialBankException credBankException) {
        // Keeps the exception's own error code; because the method is public, it can be called
        // directly, without the info log.
        throw new ApiExecutionException(credBankException.getErrorCode(), getMessageWithCorrectiveAction(credBankException), credBankException);
    }

    private static void handleTransitionOperationException(TransitionOperationException exception) {
        // Operation failures always report E_INTERNAL_ERROR, whatever the exception's own code.
        throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                getMessageWithCorrectiveAction(exception), exception);
    }

    private static void handleJobManagerException(JobManagerException exception) {
        // A missing job becomes E_NO_ENTRY; every other job manager failure falls through to
        // E_INTERNAL_ERROR.
        if (exception instanceof JobDoesNotExistException)
            throw new ApiExecutionException(ErrorEnum.E_NO_ENTRY.getCode(),
                    getMessageWithCorrectiveAction(exception), exception);
        throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                getMessageWithCorrectiveAction(exception), exception);
    }

    public static void handleZapiExecutionException(ZapiExecutionException zapiException) {
        // Besides the fixed E_INTERNAL_ERROR code, the exception's error name is passed on through
        // the four-argument constructor.
        throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), zapiException.getErrorName(),
                getMessageWithCorrectiveAction(zapiException), zapiException);
    }
}
