/*
 * Subtype of TransitionOperationException with no state of its own, so callers can catch it apart
 * from its parent. Messages and causes pass straight to the parent.
 */
package com.soltevo.transition.operations.exception;

public class OntapiNullRunnerException extends TransitionOperationException {
	
	public OntapiNullRunnerException() {
        super();
    }

    public OntapiNullRunnerException(String message, Throwable cause) {
        super(message, cause);
    }

    public OntapiNullRunnerException(String message) {
        super(message);
    }

    public OntapiNullRunnerException(Throwable cause) {
        super(cause);
    }
}
