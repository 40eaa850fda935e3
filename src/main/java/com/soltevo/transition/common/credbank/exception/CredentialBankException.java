/*
 * Exception type for the credential-bank area. Each constructor passes its arguments unchanged to
 * the matching TransitionException constructor, so the superclass holds the error code, message,
 * corrective action and cause.
 */
package com.soltevo.transition.common.credbank.exception;

import com.soltevo.transition.common.exception.TransitionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CredentialBankException extends TransitionException {
    private static final Logger LOGGER = LoggerFactory.getLogger(CredentialBankException.class);

    public CredentialBankException() {
        super();
    }

    public CredentialBankException(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

    /**
     * Use this form when a corrective-action text should travel with the error code and message.
     */
    public CredentialBankException(int errorCode, String message, String correctiveAction, Throwable cause) {
        super(errorCode, message, correctiveAction, cause);
    }

    public CredentialBankException(int errorCode, String message) {
        super(errorCode, message);
    }

    public CredentialBankException(Throwable cause) {
        super(cause);
    }
}
