package com.soltevo.transition.session.dal;

/**
 * This enumeration represents the various states in the transition life cycle.
 * 
 * @see TransitionSessionType
 * 
 */
public enum TransitionSessionStatus {

    /**
     * Indicates the preparation state for a transition session.
     */
    PREPARATION,

    /**
     * Indicates the copy started state for a transition session.
     */
    COPY,

    /**
     * Indicates the copy pause state for a transition session.
     */
    COPY_PAUSE,

    /**
     * Indicates the cut over state for a transition session.
     */
    CUTOVER,

    /**
     * Indicates the aborted state for a transition session.
     */
    ABORTED,

    /**
     * Indicates the completed state for a transition session.
     */
    COMPLETED,

    /**
     * Indicates the deleted state for a transition session.
     */
    DELETED;
}
