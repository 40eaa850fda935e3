/*
 * Credential bank exception whose message constructors attach the host timeout error code, the
 * same code HostTimeoutException uses.
 */
package com.soltevo.transition.common.credbank.exception;

import com.soltevo.transition.api.ErrorEnum;

/**
 * Host API Exception
 * Reported with the host timeout error code.
 */
public class HostApiException extends CredentialBankException {

    public HostApiException() {
    }


    public HostApiException(String message, Throwable cause) {
        super(ErrorEnum.E_HOST_TIMEOUT.getCode(), message, cause);
    }

    public HostApiException(String message) {
        super(ErrorEnum.E_HOST_TIMEOUT.getCode(), message);
    }

    /**
     * Cause-only and no-arg constructors skip that code and keep the internal-error default.
     */
    public HostApiException(Throwable cause) {
        super(cause);
    }

}
