/*
 * Session-layer exception that passes a message, cause, numeric error code and corrective action
 * up to TransitionException. Constructors that take an ErrorEnum, from either the transition API
 * or the ontap API, reduce it to its getCode() value.
 */
package com.soltevo.transition.session.exception;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.exception.TransitionException;

public class TransitionSessionException extends TransitionException {

    public TransitionSessionException() {
        super();
    }

    public TransitionSessionException(int errorCode, String message,
            Throwable cause) {
        super(errorCode, message, cause);

    }

    public TransitionSessionException(int errorCode, String message) {
        super(errorCode, message);

    }

    public TransitionSessionException(String message, Throwable cause) {
        super(message, cause);

    }

    public TransitionSessionException(String message) {
        super(message);

    }

    public TransitionSessionException(Throwable cause) {
        super(cause);

    }

    public TransitionSessionException(ErrorEnum errorCode, String message) {
        super(errorCode.getCode(), message);
    }

    /**
     * Fully qualified because the simple name ErrorEnum already refers to the imported transition
     * API enum.
     */
    public TransitionSessionException(com.soltevo.ontap.api.ErrorEnum errorCode,
            String message) {
        super(errorCode.getCode(), message);
    }

    public TransitionSessionException(ErrorEnum errorCode, String message,
            Throwable throwable) {
        // Delegates to this class's int-code constructor rather than to the superclass directly.
        this(errorCode.getCode(), message, throwable);
    }

    public TransitionSessionException(ErrorEnum errorCode, String message,
            String correctiveAction) {
        super(errorCode.getCode(), message, correctiveAction);
    }

    @Override
    public String toString() {
        // Unlike Throwable's default, ": " and getMessage() are always appended, so a null message
        // prints as the class name followed by ": null".
        String message = this.getClass().getName() + ": " + this.getMessage();
        return message;
    }
}
