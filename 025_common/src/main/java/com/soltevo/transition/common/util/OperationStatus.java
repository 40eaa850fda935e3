package com.soltevo.transition.common.util;

/**
 * Describes the outcome of an operation on a single object.
 */
public enum OperationStatus {
    /**
     * Unknown reason for skipping the operation.
     */
    UNKNOWN,

    /**
     * An operation is initiated on the object but did not complete.
     */
    INITIATED,

    /**
     * Operation is not executed as the object already exists.
     */
    PRE_EXISTING,

    /**
     * An operation is successfully completed on the object.
     */
    SUCCESSFULLY_DONE,

    /**
     * An operation is failed or has encountered an error while it was running
     * on the object.
     */
    FAILED,

    /**
     * An operation timed out and subsequent reason is yet to be determined.
     */
    TIMED_OUT;
}
