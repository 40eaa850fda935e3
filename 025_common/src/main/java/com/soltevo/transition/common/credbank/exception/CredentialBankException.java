/*
 * Base of the host exceptions in this package, adding no state to TransitionException; its
 * constructors forward code, message and cause, so codes chosen by subclasses reach getErrorCode.
 */
package com.soltevo.transition.common.credbank.exception;

import com.soltevo.transition.common.exception.TransitionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base exception for credential bank errors.
 */
public class CredentialBankException extends TransitionException {

    private static final Logger LOGGER = LoggerFactory.getLogger(CredentialBankException.class);

    /**
     * Chains to TransitionException's no-arg constructor, giving the internal-error code and an
     * empty message.
     */
    public CredentialBankException() {
    }

    public CredentialBankException(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

    public CredentialBankException(int errorCode, String message) {
        super(errorCode, message);
    }

    public CredentialBankException(Throwable cause) {
        super(cause);
    }

}
