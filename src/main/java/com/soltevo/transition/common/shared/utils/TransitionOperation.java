package com.soltevo.transition.common.shared.utils;

/**
 * Operations run on a copy-based (CBT) subproject or a copy-free (CFT) project, each with a
 * lowercase name, a fixed numeric id and a display string. Job directories are named after the
 * constant names, so the constants must not be renamed.
 */
public enum TransitionOperation {

    /**
     * Ids run from 1 to 22 in declaration order and must stay unique. Lookups accept the lowercase
     * string or the constant name, never the display string.
     */
    PRECHECK("precheck", 1L, "Precheck"),
    START("start", 2L, "Start Baseline"),
    PAUSE("pause", 3L, "Pause"),
    RESUME("resume", 4L, "Resume"),
    ABORT("abort", 5L, "Abort"),
    PRECUTOVER("precutover", 6L, "Apply Configuration (Precutover)"),
    CUTOVER("cutover", 7L, "Complete Transition"),
    RESYNC("resync", 8L, "Finish Testing (Resync)"),
    UPDATE("update", 9L, "Update"),
    COMPLETE("complete", 10L, "Complete"),
    SNAPLOCK_CHAIN_OF_CUSTODY("snaplock-chain-of-custody", 11L, "SnapLock Chain of Custody Verification"),
    EDIT("edit", 12L, "Edit"),
    EXPORT("export", 13L, "Export & Halt"),
    VERIFY_CABLING("verify-cabling", 14L, "Verify Cabling"),
    IMPORT("import", 15L, "Import"),
    APPLY_SVM_CONFIG("apply-svm-config", 16L, "Apply SVM Configuration"),
    CUTOVER_READINESS_CHECK("cutover-readiness-check", 17L, "Cutover Readiness Check"),
    COMMIT("commit", 18L, "Commit"),
    REVERT_PRECHECK("revert-precheck", 19L, "Rollback Precheck"),
    REVERT_START("revert-start", 20L, "Rollback Manual Steps"),
    REVERT_VERIFY("revert-verify", 21L, "Rollback Verify 7-Mode"),
    REVERT_ABORT("revert-abort", 22L, "Rollback Abort");

    private final String operationString;
    /**
     * A boxed Long, so ids must be compared with equals.
     */
    private final Long operationId;
    private final String displayString;

    TransitionOperation(String operationString, Long operationId, String displayString) {
        this.operationString = operationString;
        this.operationId = operationId;
        this.displayString = displayString;
    }

    public String getOperationString() {
        return operationString;
    }

    public Long getOperationId() {
        return operationId;
    }

    public String getDisplayString() {
        return displayString;
    }

    /**
     * Looks up an operation by its operation string or its constant name, ignoring case.
     *
     * @return the operation, or null when the name matches none
     */
    public static TransitionOperation getTransitionOperation(String operation) {
        if (operation != null) {
            // Trimmed before matching, so " Start " gives START. "revert-start" and "REVERT_START"
            // both give REVERT_START, but "revert start" and "Start Baseline" match nothing.
            String name = operation.trim();
            for (TransitionOperation op : values()) {
                if (op.operationString.equalsIgnoreCase(name) || op.name().equalsIgnoreCase(name)) {
                    return op;
                }
            }
        }
        return null;
    }

    /**
     * @return true when the name is the operation string or constant name of an operation
     */
    public static boolean isValidSessionOperation(String operation) {
        return getTransitionOperation(operation) != null;
    }
}
