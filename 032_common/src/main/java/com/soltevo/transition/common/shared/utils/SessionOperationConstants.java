package com.soltevo.transition.common.shared.utils;

/**
 * Operation Constants used for storing the operation name in sessionOperation
 * table
 *
 */
public final class SessionOperationConstants {

    private SessionOperationConstants() {
    }

    /**
     * Operation constants to be used while storing operation name into sessionOperation table
     * Precheck
     */
    public static final String PRECHECK = "precheck";

    /**
     * Start
     */
    public static final String START = "start";

    /**
     * Pause
     */
    public static final String PAUSE = "pause";
    
    /**
     * Resume
     */
    public static final String RESUME = "resume";
    
    /**
     * Abort
     */
    public static final String ABORT = "abort";

    /**
     * PreCutover
     */
    public static final String PRECUTOVER = "precutover";

    /**
     * Cutover
     */
    public static final String CUTOVER = "cutover";

    /**
     * Resync
     */
    public static final String RESYNC = "resync";

    /**
     * Update
     */
    public static final String UPDATE = "update";

    /**
     * Complete
     */
    public static final String COMPLETE = "complete";

    /**
     * Edit
     */
    public static final String EDIT = "edit";
    
    /**
     * Apply SVM Configuration
     */
    public static final String APPLY_SVM_CONFIG = "Apply SVM Configuration";
    
    /**
     * Export & Halt
     */
    public static final String EXPORT = "Export & Halt";
    
    /**
     * Import
     */
    public static final String IMPORT = "Import";
    
    /**
     * Verify Cabling
     */
    public static final String VERIFY_CABLING = "Verify Cabling";

    /**
     * Rollback operations are stored under their display text, not under a lowercase key.
     */
    public static final String REVERT_PRECHECK = "Rollback Precheck";
    public static final String REVERT_START = "Generate Rollback Manual Steps";
    public static final String REVERT_VERIFY = "Rollback Verify 7-Mode";
    public static final String REVERT_ABORT = "Abort rollback";

    public static final String COMMIT = "Commit";
    public static final String CUTOVER_READINESS_CHECK = "Cutover Readiness Check";
}
