/*
 * Plain subtype of TransitionOperationException whose constructors only delegate. Catch blocks can
 * use its type to tell it apart from other operation failures.
 */
package com.soltevo.transition.operations.exception;

public class TransitionLifInfoNotAddedException extends TransitionOperationException {

	public TransitionLifInfoNotAddedException() {
		super();
	}

	public TransitionLifInfoNotAddedException(String message, Throwable cause) {
		super(message, cause);
	}

	public TransitionLifInfoNotAddedException(String message) {
		super(message);
	}

	public TransitionLifInfoNotAddedException(Throwable cause) {
		super(cause);
	}
}
