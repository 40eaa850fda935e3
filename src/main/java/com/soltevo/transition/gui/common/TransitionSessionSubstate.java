package com.soltevo.transition.gui.common;

/**
 * Sub Project substate.
 */
public enum TransitionSessionSubstate {
    /** Preparing state. */
    PREPARING("Preparing"),
    /** Copy baseline state. */
    COPY_BASELINE("Copy-baseline"),
    /** Copy update state. */
    COPY_UPDATE("Copy-update"),
    /** Copy unknown state. */
    COPY_UNKNOWN("Copy-unknown"),
    /** Copy pause state. */
    COPY_PAUSE("Copy-pause"),
    /** Copy broken state. */
    COPY_BROKEN("Copy-broken"),
    /** Copy any state. */
    COPY_ANY("Copy-*"),
    /** Copy resync state. */
    COPY_RESYNC("Copy-resync"),
    /** Read Write state. */
    READ_WRITE("Read-write"),
    /** Copy failed state. */
    COPY_FAILED("Copy-failed"),
    /** Cutover failed state. */
    CUTOVER_FAILED("Cutover-failed"),
    /** Copy update pause state. */
    COPY_UPDATE_PAUSE("Copy-update-pause"),
    /** Copy update broken state. */
    COPY_UPDATE_BROKEN("Copy-udpate-borken"),
    /** Copy update unknown state */
    COPY_UPDATE_UNKNOWN("Copy-update-unknown"),
    /**
     * Added last, so the ordinals of earlier constants stay as they are; callers that depend on
     * ordinal() rely on that.
     */
    PRECUTOVER_FAILED("Precutover-failed");

    /** Substate value. */
    private final String value;

    /**
     * The display value is kept with each constant and returned by getValue.
     */
    TransitionSessionSubstate(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
