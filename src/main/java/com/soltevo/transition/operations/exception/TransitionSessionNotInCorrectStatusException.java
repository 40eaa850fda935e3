/*
 * No fields or behaviour of its own beyond its type. Each constructor hands its message and cause
 * to TransitionOperationException, whose getMessage returns the message.
 */
package com.soltevo.transition.operations.exception;

public class TransitionSessionNotInCorrectStatusException extends TransitionOperationException {
	
	public TransitionSessionNotInCorrectStatusException() {
        super();
    }

    public TransitionSessionNotInCorrectStatusException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransitionSessionNotInCorrectStatusException(String message) {
        super(message);
    }

    public TransitionSessionNotInCorrectStatusException(Throwable cause) {
        super(cause);
    }
}
