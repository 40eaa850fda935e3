/*
 * Holds fixed integer step counts per operation in a class that cannot be instantiated. A few
 * totals combine others: START_WITH_FULL_PRECHECK is 17 + 4 = 21 and START_WITH_NO_PRECHECK is 4 +
 * 1 = 5.
 */
package com.soltevo.transition.common.constants;

public final class OperationTotalSteps {

    private OperationTotalSteps() {
        // prevent instantiation
    };

    /**
     * These are compile-time constants that Java copies into calling classes, so callers need
     * recompiling after a change. They are literals, so adding a step to OperationStep does not
     * update them.
     */
    public static final int PRECHECK_7MODE_ONLY = 14;
    public static final int PRECHECK_7MODE_ONLY_NO_APPLY_CONFIG = 10;
    public static final int PRECHECK_FULL = 17;
    public static final int PRECHECK_FULL_NO_APPLY_CONFIG = 13;
    public static final int PAUSE = 2;
    public static final int RESUME = 2;
    public static final int ABORT = 4;
    public static final int START_STEPS = 4;
    public static final int START_WITH_FULL_PRECHECK = PRECHECK_FULL + START_STEPS;
    /**
     * 13 + 4 = 17, which equals PRECHECK_FULL.
     */
    public static final int START_WITH_FULL_PRECHECK_NO_APPLY_CONFIG = PRECHECK_FULL_NO_APPLY_CONFIG + START_STEPS;
    public static final int START_PRECHCK = 1;
    public static final int START_WITH_NO_PRECHECK = START_STEPS + START_PRECHCK;
    public static final int PRECUTOVER = 9;
    public static final int CUTOVER = 9;
    public static final int RESYNC = 2;
    public static final int UPDATE = 2;
    public static final int PREPARE_FROM_COLLECT = 14;
    public static final int PREPARE_FROM_REBOOT = 6;
    public static final int PREPARE_FROM_MAINTENANCE_MODE_OPERATIONS = 5;
    public static final int PREPARE_FINAL_HALT = 1;
    public static final int IMPORT = 6;
    public static final int CABLING = 9;

    public static final int REVERT_PRECHECK_PROJECT_STATE = 1;
    public static final int REVERT_CORE_PRECHECKS = 3;
    public static final int REVERT_VERIFY_STATE_CHECK = 1;
    public static final int REVERT_VERIFY_CORE_STEPS = 2;
    public static final int REVERT_START = 1;
    public static final int COMMIT = 3;
}
