/*
 * Carries no fields; only its type sets it apart from TransitionOperationException. A message
 * given to a constructor is what getMessage and toString report.
 */
package com.soltevo.transition.operations.exception;

public class TransitionCModeInfoNotAddedException extends TransitionOperationException {

	public TransitionCModeInfoNotAddedException() {
		super();
	}

	public TransitionCModeInfoNotAddedException(String message, Throwable cause) {
		super(message, cause);
	}

	public TransitionCModeInfoNotAddedException(String message) {
		super(message);
	}

	public TransitionCModeInfoNotAddedException(Throwable cause) {
		super(cause);
	}
}
