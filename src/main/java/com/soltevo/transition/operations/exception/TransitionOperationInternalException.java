/*
 * OptionsPrecheck throws this to wrap ZAPI errors other than ENOENT and option get calls that
 * return no response. Otherwise it only forwards to TransitionOperationException.
 */
package com.soltevo.transition.operations.exception;

public class TransitionOperationInternalException extends TransitionOperationException {

    public TransitionOperationInternalException() {
        super();
    }

    public TransitionOperationInternalException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransitionOperationInternalException(String message) {
        super(message);
    }

    public TransitionOperationInternalException(Throwable cause) {
        super(cause);
    }
}
