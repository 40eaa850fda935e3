package com.soltevo.transition.gui.common;

/**
 * Sub Project state.
 */
public enum TransitionSessionState {
    /** Preparation state. */
    PREPARATION("Preparation"),
    /** Copy state. */
    COPY("Copy"),
    /** Precutover state. */
    PRECUTOVER("Precutover"),
    /** Aborted state. */
    ABORTED("Aborted"),
    /** Cutover state. */
    CUTOVER("Cutover"),
    /** Deleted state. */
    DELETED("Deleted"),
    /** Completed state. */
    COMPLETED("Completed");

    /** State value. */
    private final String value;

    /**
     * The display value is kept with each constant and returned by getValue.
     */
    TransitionSessionState(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
