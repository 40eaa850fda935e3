/*
 * Turns any exception thrown by a CLI command into an exit status, prints a localized error to the
 * console, logs it with its stack trace, and returns an empty-text response that carries only that
 * status. There are three branches: protocol exceptions get status 7; API execution exceptions are
 * mapped by their error code; any other throwable gets status 1.
 */
package com.soltevo.transition.cli.exception;

import com.soltevo.autocli.CliExceptionHandler;
import com.soltevo.autocli.MsgKey;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ApiProtocolException;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the handler for cli related exceptions.
 * 
 */
public class TransitionCliExceptionHandler implements CliExceptionHandler {

    private static final Logger             LOGGER               = LoggerFactory.getLogger(TransitionCliExceptionHandler.class);

    /**
     * API error codes compared against ApiExecutionException.getErrorCode() in the switch below;
     * authentication and privilege failures share one outcome.
     */
    private static final int                E_API_AUTHENTICATION = 13002;
    private static final int                E_API_PRIVILEGE      = 13003;
    private static final int                E_API_LICENSE        = 13008;
    
    /**
     * {@inheritDoc}
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
    @Override
    public CliResponse handleException(Throwable throwable) {
        String errorMessage;
        int status;
        int error;
        if (throwable instanceof ApiProtocolException) {
            // Status 7 is the value AuditLoggingCliResponseListener checks to skip audit logging,
            // so changing it here would start audit-logging network failures.
            status = 7;
            errorMessage = MsgKey.CLI_INVOCATION_ERROR_NETWORK.localize();
            ConsoleUtil.printMessage(MessageType.CLI_ERROR, MsgKey.CLI_ERROR.localize(errorMessage));
            LOGGER.error(MsgKey.CLI_ERROR.localize(errorMessage), throwable);
        } else if (throwable instanceof ApiExecutionException) {
            ApiExecutionException apiException = (ApiExecutionException) throwable;
            error = apiException.getErrorCode();
            switch (error) {
                case E_API_AUTHENTICATION:
                case E_API_PRIVILEGE:
                    status = 2;
                    errorMessage = MsgKey.CLI_INVOCATION_ERROR_PERMISSION.localize(throwable.getLocalizedMessage());
                    break;
                case E_API_LICENSE:
                    status = 5;
                    errorMessage = MsgKey.CLI_INVOCATION_ERROR_LICENSE.localize(throwable.getLocalizedMessage());
                    break;
                default:
                    // Any code not matched above becomes the status itself, so an API error code
                    // of 13005 yields status 13005, and the exception's own message is shown
                    // unwrapped.
                    status = error;
                    errorMessage = throwable.getLocalizedMessage();
                    break;
            }
            // Only this branch puts the numeric error code in the console text, through a
            // different message key; the log line below still uses the generic CLI error form.
            ConsoleUtil.printMessage(MessageType.CLI_ERROR,
                    com.soltevo.transition.cli.MsgKey.ERROR_MESSAGE.localize(error, errorMessage));
            LOGGER.error(MsgKey.CLI_ERROR.localize(errorMessage), throwable);
        } else {
            status = 1;
            errorMessage = throwable.getLocalizedMessage();
            ConsoleUtil.printMessage(MessageType.CLI_ERROR, MsgKey.CLI_ERROR.localize(errorMessage));
            LOGGER.error(MsgKey.CLI_ERROR.localize(errorMessage), throwable);
        }
        // The response text is empty because the message has already been printed; callers read
        // the outcome from the status.
        return new SimpleTextResponse("", status);
    }
}
