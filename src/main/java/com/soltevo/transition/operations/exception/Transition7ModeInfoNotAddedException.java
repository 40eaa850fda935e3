/*
 * Marker subtype of TransitionOperationException. Its four constructors forward to the matching
 * parent constructor, which stores any message given for getMessage.
 */
package com.soltevo.transition.operations.exception;

public class Transition7ModeInfoNotAddedException extends TransitionOperationException {

	public Transition7ModeInfoNotAddedException() {
		super();
	}

	public Transition7ModeInfoNotAddedException(String message, Throwable cause) {
		super(message, cause);
	}

	public Transition7ModeInfoNotAddedException(String message) {
		super(message);
	}

	public Transition7ModeInfoNotAddedException(Throwable cause) {
		super(cause);
	}
}
