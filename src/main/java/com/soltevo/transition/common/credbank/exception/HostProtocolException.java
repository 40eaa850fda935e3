/*
 * Credential bank exception whose message-bearing constructors attach the host-not-reachable error
 * code.
 */
package com.soltevo.transition.common.credbank.exception;

import com.soltevo.transition.api.ErrorEnum;

/**
 * Host API Protocol Exception
 * Reported with the host-not-reachable error code.
 */
public class HostProtocolException  extends CredentialBankException {

    public HostProtocolException() {
    }


    public HostProtocolException(String message, Throwable cause) {
        super(ErrorEnum.E_HOST_NOT_REACHABLE.getCode(), message, cause);
    }

    public HostProtocolException(String message) {
        super(ErrorEnum.E_HOST_NOT_REACHABLE.getCode(), message);
    }

    /**
     * Passing only a cause, or nothing, leaves the internal-error default code from
     * TransitionException instead of host-not-reachable.
     */
    public HostProtocolException(Throwable cause) {
        super(cause);
    }

}
