package com.soltevo.transition.common.constants;

/**
 * Export state of a 7-Mode volume or qtree path.
 */
public enum NfsExportState {

    /**
     * The path is not exported.
     */
    NOT_EXPORTED,
    /**
     * The path is exported and its export rules can be transitioned.
     */
    EXPORTED_TRANSITIONABLE,
    /**
     * The path is exported, but its export rules cannot be transitioned.
     */
    EXPORTED_NOT_TRANSITIONABLE
}
