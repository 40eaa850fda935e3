/*
 * Credential bank exception whose message-bearing constructors attach the host timeout error code.
 */
package com.soltevo.transition.common.credbank.exception;

import com.soltevo.transition.api.ErrorEnum;

/**
 * Host API Timeout Exception
 * Reported with the host timeout error code.
 */
public class HostTimeoutException extends CredentialBankException {

    public HostTimeoutException() {
    }


    public HostTimeoutException(String message, Throwable cause) {
        super(ErrorEnum.E_HOST_TIMEOUT.getCode(), message, cause);
    }

    public HostTimeoutException(String message) {
        super(ErrorEnum.E_HOST_TIMEOUT.getCode(), message);
    }

    /**
     * Passing only a cause, or nothing, leaves the internal-error default code from
     * TransitionException instead of the timeout code.
     */
    public HostTimeoutException(Throwable cause) {
        super(cause);
    }

}
