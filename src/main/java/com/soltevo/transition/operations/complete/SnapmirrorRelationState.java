package com.soltevo.transition.operations.complete;

/**
 * State of the snapmirror relationship of a session cluster mode volume with respect to its
 * 7-Mode source volume.
 */
public enum SnapmirrorRelationState {

    /** The relationship exists with the session 7-Mode volume as its source. */
    EXISTS,
    /** The relationship exists but its source is not the session 7-Mode volume. */
    EXISTS_WITH_DIFFERENT_SOURCE,
    /** The relationship exists with the session 7-Mode volume as source and is broken off. */
    BROKEN_OFF,
    /** No relationship exists for the cluster mode volume. */
    DOES_NOT_EXIST;
}
