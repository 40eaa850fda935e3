/*
 * Lists the session states, each with its display string, and maps a stored string back to its
 * state by scanning the constants in declaration order.
 */
package com.soltevo.transition.common.shared.session.utils;

public enum TransitionSessionState {
	PREPARATION("Preparation"), COPY("Copy"), PRECUTOVER("Precutover"), ABORTED("Aborted"), CUTOVER("Cutover"), DELETED("Deleted"), COMPLETED("Completed");
	
	private final String value;

    private TransitionSessionState(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
    
    /**
     * Returns the first state whose display string matches under TransitionStringUtils.isEqual, or
     * null when none does, for example for "Archived".
     */
    public static TransitionSessionState getStateFromValue(String value) {
        TransitionSessionState returnState = null;
        for (TransitionSessionState state : TransitionSessionState.values()) {
            if (TransitionStringUtils.isEqual(value, state.getValue())) {
                returnState = state;
                break;
            }
        }

        return returnState;
    }
}
