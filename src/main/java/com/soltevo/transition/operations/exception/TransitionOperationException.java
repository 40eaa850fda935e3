/*
 * Base of the operation exceptions here. It keeps its own message field, which getMessage and
 * toString report. The field starts at a fixed default that the no-argument and cause-only
 * constructors leave in place.
 */
package com.soltevo.transition.operations.exception;

import com.soltevo.transition.common.exception.TransitionException;

public class TransitionOperationException extends TransitionException {

	private String message = "Transition Operations Exception";
	
	
    public TransitionOperationException() {
		super();
	}

	public TransitionOperationException(String message, Throwable cause) {
		super(message, cause);
		this.message = message;
	}

	public TransitionOperationException(String message) {
		super(message);
		this.message = message;
	}

	public TransitionOperationException(Throwable cause) {
		super(cause);
	}

	/**
	 * The corrective action goes only to TransitionException; this class keeps just the message.
	 */
	public TransitionOperationException(String message, String correctiveAction) {
		super(message, correctiveAction);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return getClass().getName() + ": " + getMessage();
	}
}
