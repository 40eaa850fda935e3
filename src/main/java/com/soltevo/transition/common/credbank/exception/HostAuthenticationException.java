package com.soltevo.transition.common.credbank.exception;

import com.soltevo.transition.api.ErrorEnum;

/**
 * Host API Authentication Exception
 * A exception sub-type to be thrown when authentication to a host fails.
 */
public class HostAuthenticationException extends CredentialBankException {

    public HostAuthenticationException() {
    }


    /**
     * Message-bearing exceptions carry the host authentication failed code.
     */
    public HostAuthenticationException(String message, Throwable cause) {
        super(ErrorEnum.E_HOST_AUTHENTICATION_FAILED.getCode(), message, cause);
    }

    public HostAuthenticationException(String message) {
        super(ErrorEnum.E_HOST_AUTHENTICATION_FAILED.getCode(), message);
    }

    /**
     * Only the message constructors set the authentication code; this one and the no-argument one
     * get the internal-error code.
     */
    public HostAuthenticationException(Throwable cause) {
        super(cause);
    }

}
