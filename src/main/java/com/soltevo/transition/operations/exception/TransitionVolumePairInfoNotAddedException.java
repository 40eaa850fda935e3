/*
 * Subtype of TransitionOperationException that only forwards its arguments. When constructed
 * without a message, getMessage returns the parent's default text, not the cause's.
 */
package com.soltevo.transition.operations.exception;

public class TransitionVolumePairInfoNotAddedException extends TransitionOperationException {

	public TransitionVolumePairInfoNotAddedException() {
        super();
    }

    public TransitionVolumePairInfoNotAddedException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransitionVolumePairInfoNotAddedException(String message) {
        super(message);
    }

    public TransitionVolumePairInfoNotAddedException(Throwable cause) {
        super(cause);
    }
}
