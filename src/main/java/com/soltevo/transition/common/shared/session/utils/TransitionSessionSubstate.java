/*
 * Lists the session substates, each paired with a display string, and resolves a stored string
 * back to its constant by a linear scan in declaration order.
 */
package com.soltevo.transition.common.shared.session.utils;

public enum TransitionSessionSubstate {
	/**
	 * COPY_ANY's value "Copy-*" is compared like any other string by getSubstateFromValue; the
	 * asterisk gets no wildcard treatment here.
	 */
	PREPARING("Preparing"), COPY_BASELINE("Copy-baseline"), COPY_UPDATE("Copy-update"), COPY_UNKNOWN("Copy-unknown"), COPY_PAUSE("Copy-pause"), COPY_BROKEN("Copy-broken"),COPY_ANY("Copy-*"), READ_WRITE("Read-write"),
    COPY_RESYNC("Copy-Resync"), COPY_FAILED("Copy-failed"), CUTOVER_FAILED("Cutover-failed"),COPY_UPDATE_PAUSE("Copy-update-pause") ,COPY_UPDATE_BROKEN("Copy-udpate-borken"), COPY_UPDATE_UNKNOWN("Copy-update-unknown"),PRECUTOVER_FAILED("Precutover-failed");
	
	private final String value;

    private TransitionSessionSubstate(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
    
  
    /**
     * Returns the first constant whose value matches under TransitionStringUtils.isEqual, or null
     * when none does; the loop breaks on the first hit, so with distinct values the declaration
     * order does not change the result.
     */
    public static TransitionSessionSubstate getSubstateFromValue(String value) {
        TransitionSessionSubstate returnSubstate = null;
        for (TransitionSessionSubstate state : TransitionSessionSubstate.values()) {
            if (TransitionStringUtils.isEqual(value, state.getValue())) {
                returnSubstate = state;
                break;
            }
        }

        return returnSubstate;
    }
}
