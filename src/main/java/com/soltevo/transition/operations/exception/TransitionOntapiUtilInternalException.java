/*
 * Subtype of TransitionOperationException with delegating constructors only. Built from a cause
 * alone, it reports the parent's default message instead of the cause's text.
 */
package com.soltevo.transition.operations.exception;

public class TransitionOntapiUtilInternalException extends TransitionOperationException {

    public TransitionOntapiUtilInternalException() {
        super();
    }

    public TransitionOntapiUtilInternalException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransitionOntapiUtilInternalException(String message) {
        super(message);
    }

    public TransitionOntapiUtilInternalException(Throwable cause) {
        super(cause);
    }
}
