/*
 * Adds nothing to TransitionOperationException beyond its type. The no-argument and cause-only
 * constructors leave getMessage at the parent's fixed default text.
 */
package com.soltevo.transition.operations.exception;

public class PrecheckOptionsFileNotFoundException extends TransitionOperationException {
	
	public PrecheckOptionsFileNotFoundException() {
		super();
	}

	public PrecheckOptionsFileNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public PrecheckOptionsFileNotFoundException(String message) {
		super(message);
	}

	public PrecheckOptionsFileNotFoundException(Throwable cause) {
		super(cause);
	}

}
