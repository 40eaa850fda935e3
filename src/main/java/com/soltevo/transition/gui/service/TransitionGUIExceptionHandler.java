/*
 * Turns exceptions raised by the back end into exceptions for the GUI and logs them on the way.
 * handleTransitionException logs the full stack trace, rethrows the exception inside its own try
 * block so the first matching catch picks a per-type handler, and that handler builds the user
 * message, mostly through getMessageWithCorrectiveAction. The result is a TransitionGUIException,
 * a TransitionGUIHostTimeOutException, or an unchecked ApiExecutionException. handleException and
 * handleGenericException route exceptions of any type. The session and generic handlers re-enter
 * handleTransitionException with a new TransitionException carrying the localized disk-full
 * message. The only shared state is the static logger.
 */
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
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIHostTimeOutException;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles 7T exceptions and logs user specific friendly messages in
 * log file
 *
 */
public final class TransitionGUIExceptionHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionGUIExceptionHandler.class);

    /**
     * Private so the class is only used through its static methods.
     */
    private TransitionGUIExceptionHandler() {

    }

    /**
     * This method takes 7T exception as an argument and log's specific exception
     * and maps to TransitionGUIException with exception details
     *
     * @param ex
     * @throws TransitionGUIException
     */
    public static void handleTransitionException(TransitionException ex) throws TransitionGUIException {
        // Every path below ends in a throw, so this method never returns normally.
        try {
            logStackTrace(ex);
            // Rethrowing lets Java match the catches from top to bottom, so the first type that
            // fits wins; a specific handler must stay above the TransitionException catch or it is
            // never reached. A null ex makes this throw raise a NullPointerException, which the
            // last catch receives.
            throw ex;
        } catch (ZapiExecutionException zapiEx) {
            handleZapiExecutionException(zapiEx);
        } catch (TransitionSessionException transitionEx) {
            handleTransitionSessionException(transitionEx);
        } catch (HostApiException hae) {
            handleHostAPIException(hae);
        } catch (HostAuthenticationException re) {
            handleHostAuthenticationException(re);
        } catch (HostProtocolException hpe) {
            handleHostProtocolException(hpe);
        } catch (HostTimeoutException hte) {
            handleHostTimeoutException(hte);
        } catch (CredentialBankException cb) {
            handleCredentialBankException(cb);
        } catch (TransitionOperationException to) {
            // This handler and the job manager handler throw ApiExecutionException, which is
            // unchecked, so it leaves this method outside the declared TransitionGUIException.
            handleTransitionOperationException(to);
        } catch (JobManagerException jobManagerExcception) {
            handleJobManagerException(jobManagerExcception);
        } catch (TransitionException te) {
            // Reached for a TransitionException of no type listed above, including the disk-full
            // ones built by the session and generic handlers.
            LOGGER.error("Exception : TransitionException " + te);
            throw new TransitionGUIException(te.getErrorCode(), TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(te), te);
        } catch (Exception ex1) {
            handleGenericException(ex1);
        }

    }

    /**
     * This method log's the exception as error
     *
     * @param exception : Exception object
     */
    public static void logTransitionException(Exception exception) {
        // Logs only the message, without a stack trace; logStackTrace passes the exception itself
        // so the logger prints the trace.
        LOGGER.error("Exception: " + exception.getMessage());
    }

    /**
     * This method logs stack trace
     *
     * @param exception : Exception object
     */
    public static void logStackTrace(Exception exception) {
        LOGGER.error("Exception: ", exception);
    }

    /**
     * This method returns the message of the 7T exception along with the
     * suggestion (if available)
     *
     * @param exception
     * @return
     */
    public static String getMessageWithCorrectiveAction(TransitionException exception) {
        // StringUtils.isEmpty is true for both null and "", so a missing corrective action yields
        // the bare message; for example, "Host unreachable." with "Check network." gives "Host
        // unreachable. Check network."
        if (StringUtils.isEmpty(exception.getCorrectiveAction())) {
            return exception.getMessage();
        } else {
            return (exception.getMessage() + " " + exception.getCorrectiveAction());
        }
    }

    /**
     * This @method handles the session exceptions
     *
     * @param trException
     * @throws TransitionGUIException
     */
    private static void handleTransitionSessionException(TransitionSessionException trException)
            throws TransitionGUIException {
        // With a null message none of the special cases is tried and the generic mapping at the
        // end applies.
        if (trException.getMessage() != null) {
            if (trException.getErrorCode() == ErrorEnum.E_CLUSTER_INFO_NOT_AVAILABLE.getCode()) {
                // For this code the message is reworded from session to subproject terms and
                // thrown without error code or cause.
                String errorMessage = replaceCLISpecificMessage(trException);
                throw new TransitionGUIException(errorMessage);
            } else if (trException.getErrorCode() == ErrorEnum.E_VSERVER_IN_TRANSITION_WITH_DIFFERENT_7MODE_SYSTEM_OR_VFILER.getCode()) {
                String errorMessage = trException.getLocalizedMessage();
                // Drops a trailing period so the appended text reads on; "X is in transition."
                // becomes "X is in transition " followed by the localized GUI_VSERVER_NOTSET text.
                if (errorMessage.endsWith(".")) {
                    errorMessage = errorMessage.substring(0, errorMessage.length() - 1) + " ";
                }
                errorMessage = errorMessage + MsgKey.GUI_VSERVER_NOTSET.localize();
                throw new TransitionGUIException(errorMessage);
            } else if (trException.getMessage().contains("No content to map to Object due to end of input")) {
                // That call always throws, so the final throw below is not reached on this branch.
                TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_DISKSPACE_FULL.localize()));
            }
        }
        throw new TransitionGUIException(trException.getErrorCode(), TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(trException), trException);
    }

    /**
     * The replacement is case-sensitive, so two calls are needed: "Session s1 session" becomes
     * "Subproject s1 subproject", and "sessions" becomes "subprojects". A null message is returned
     * as null.
     */
    private static String replaceCLISpecificMessage(Exception trException) {
        String errorMessage = trException.getLocalizedMessage();
        if (errorMessage != null) {
            errorMessage = errorMessage.replace("session", "subproject");
            errorMessage = errorMessage.replace("Session", "Subproject");
        }
        return errorMessage;
    }

    /**
     * @Method handles CredentialBAnkException
     * @param credBankException
     * @throws TransitionGUIException
     */
    private static void handleCredentialBankException(CredentialBankException credBankException)
            throws TransitionGUIException {
        throw new TransitionGUIException(credBankException.getErrorCode(), TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(credBankException), credBankException);
    }

    /**
     * Returns the text between the first two single quotes: "Cannot reach 'filer1' now" splits
     * into "Cannot reach ", "filer1" and " now", giving "filer1". A message with no quote yields
     * null.
     */
    public static String getHostNameFromErrorMessage(String errorMessage) {
        String hostName = null;
        String[] subStrArray = errorMessage.split("'");
        if (subStrArray.length > 1) {
            hostName = subStrArray[1].split("'")[0];
        }
        return hostName;
    }

    /**
     * This method handles HostAuthenticationException
     *
     * @param HostAuthenticationException
     * @throws TransitionGUIException
     */
    private static void handleHostAuthenticationException(HostAuthenticationException hostAuthenticationException)
            throws TransitionGUIException {
        throw new TransitionGUIException(hostAuthenticationException.getErrorCode(), TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(hostAuthenticationException), hostAuthenticationException);
    }

    /**
     * This method handles ApiExecutionException
     *
     * @param apiExecutionException
     * @throws TransitionGUIException
     */
    public static void handleApiExecutionException(ApiExecutionException apiExecutionException)
            throws TransitionGUIException {
        TransitionGUIExceptionHandler.logStackTrace(apiExecutionException);
        LOGGER.error("exception: ApiExecutionException", apiExecutionException);
        // For these two codes the message is reworded to subproject terms and any job id part is
        // cut off; other codes keep the raw message.
        if (apiExecutionException.getErrorCode() == 31310 || apiExecutionException.getErrorCode() == 31311) {
            String errorMessage = replaceCLISpecificMessage(apiExecutionException);
            if (errorMessage.contains("Job Id:")) {
                int index = errorMessage.indexOf("Job Id:");
                // Cuts from the character before "Job Id:" and closes the bracket again: "Failed
                // (name: s1 Job Id: 7)" becomes "Failed (name: s1)".
                errorMessage = errorMessage.substring(0, index - 1) + ")";
            }
            LOGGER.error("exception: ApiExecutionException", errorMessage);
            throw new TransitionGUIException(errorMessage);
        }
        throw new TransitionGUIException(apiExecutionException.getMessage());
    }

    /**
     * @Method handles HostAPIException
     * @param hae
     * @throws TransitionGUIException
     */
    private static void handleHostAPIException(HostApiException hae) throws TransitionGUIException {
        throw new TransitionGUIException(hae.getErrorCode(), TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(hae), hae);
    }

    /**
     * @Method handles HostProtocolException
     * @param hpe
     * @throws TransitionGUIException
     */
    private static void handleHostProtocolException(HostProtocolException hpe) throws TransitionGUIException {
        throw new TransitionGUIException(hpe.getErrorCode(), TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(hpe), hpe);
    }

    /**
     * @Method handles HostTimeOutException
     * @param hte
     * @throws TransitionGUIException
     */
    private static void handleHostTimeoutException(HostTimeoutException hte) throws TransitionGUIException {
        // Carries only the combined message, without error code or cause, in its own exception
        // type.
        throw new TransitionGUIHostTimeOutException(TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(hte));

    }

    /**
     * @Method handles TransitionOperationException
     * @param to
     */
    private static void handleTransitionOperationException(TransitionOperationException to) {
        // Every operation failure is reported with the internal-error code, whatever its own code
        // was.
        throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(to), to);
    }

    private static void handleJobManagerException(JobManagerException jobManagerExcception) {
        // The cast to Object keeps this instanceof compiling whatever the declared type relation
        // is; a missing job gets the no-entry code, and any other job manager failure gets the
        // internal-error code.
        if ((Object) jobManagerExcception instanceof JobDoesNotExistException) {
            LOGGER.error("Job does not exist", jobManagerExcception);
            throw new ApiExecutionException(ErrorEnum.E_NO_ENTRY.getCode(), TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(jobManagerExcception), jobManagerExcception);
        }
        LOGGER.error("Internal Error Occured", jobManagerExcception);
        throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(jobManagerExcception), jobManagerExcception);
    }

    /**
     * @Method handles ZapiException
     * @param zapiException
     * @throws TransitionGUIException
     */
    private static void handleZapiExecutionException(ZapiExecutionException zapiException) throws TransitionGUIException {
        String errorMsg = TransitionGUIExceptionHandler.getMessageWithCorrectiveAction(zapiException);
        /**
         * This case occurs when ZAPI fails to retrieve volume
         */
        if (zapiException.getErrorCode() == 13006) {// Mappping volume is not getting retrieved from the device
            // For code 13006 the combined message is replaced by the localized volume-retrieval
            // text.
            errorMsg = MsgKey.GUI_VOLUME_RETREIVAL_FAILURE.localize();
        } else if (zapiException.getMessage().contains("API did not finish on time")) {
            // For a timed-out API call the GUI exception is thrown with an empty message while the
            // error code and cause are kept.
            errorMsg = "";
        }
        throw new TransitionGUIException(zapiException.getErrorCode(), errorMsg, zapiException);
    }

    /**
     * @Method handles Generic exception
     * @param exception
     * @throws TransitionGUIException
     */
    public static void handleGenericException(Exception exception) throws TransitionGUIException {
        // Concatenation logs the exception's toString, that is its class name and message, not its
        // stack trace.
        LOGGER.error("Exception : " + exception);
        if (exception.getMessage() != null
                && exception.getMessage().contains("No content to map to Object due to end of input")) {
            TransitionGUIExceptionHandler.handleTransitionException(new TransitionException(MsgKey.GUI_DISKSPACE_FULL.localize()));
        }
        throw new TransitionGUIException(exception.getMessage());
    }

    /**
     * Maps any exception to a TransitionGUIException: a TransitionGUIException is passed on as it
     * is, a 7T exception as in handleTransitionException, any other as a generic exception.
     *
     * @param exception
     * @throws TransitionGUIException
     */
    public static void handleException(Exception exception) throws TransitionGUIException {
        if (exception instanceof TransitionGUIException) {
            throw (TransitionGUIException) exception;
        }
        if (exception instanceof TransitionException) {
            handleTransitionException((TransitionException) exception);
        }
        // handleTransitionException always throws, so only exceptions of other types get here.
        handleGenericException(exception);
    }

    /**
     * @param exception
     * @return the message of the exception, with the corrective action of a 7T exception
     */
    public static String getGenericExceptionMessage(Exception exception) {
        if (exception instanceof TransitionException) {
            return getMessageWithCorrectiveAction((TransitionException) exception);
        }
        return exception.getMessage();
    }
}
