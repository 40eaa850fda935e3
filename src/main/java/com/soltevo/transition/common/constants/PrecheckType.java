package com.soltevo.transition.common.constants;

/**
 * Scope of the prechecks to run.
 */
public enum PrecheckType {
    /**
     * Only the prechecks against the 7-Mode system
     */
    SEVEN_MODE_ONLY,

    /**
     * All prechecks, against both 7-Mode and clustered Data ONTAP
     */
    FULL

}
