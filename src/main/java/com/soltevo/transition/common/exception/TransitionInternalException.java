package com.soltevo.transition.common.exception;

/**
 * Raised when the tool fails internally; carries an error code, a message and a corrective action.
 */
public class TransitionInternalException extends TransitionException {

    private static final long serialVersionUID = 1L;

    /**
     * All three values are passed unchanged to TransitionException.
     */
    public TransitionInternalException(int errorCode, String message, String correctiveAction) {
        super(errorCode, message, correctiveAction);
    }
}
