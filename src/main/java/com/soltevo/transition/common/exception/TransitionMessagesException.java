/*
 * Subtype of TransitionException whose constructors only forward; none takes an error code, so
 * each instance carries the internal-error default unless setErrorCode is called later.
 */
package com.soltevo.transition.common.exception;

public class TransitionMessagesException extends TransitionException {

    public TransitionMessagesException() {
    }

    public TransitionMessagesException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransitionMessagesException(String message) {
        super(message);
    }

    public TransitionMessagesException(Throwable cause) {
        super(cause);
    }
    
}
