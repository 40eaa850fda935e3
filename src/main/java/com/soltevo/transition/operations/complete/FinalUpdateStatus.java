/*
 * Holds the outcome of one final update as one of three Status values plus optional
 * FailureDetails, set through chained with- setters that return the same object.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.transition.common.util.FailureDetails;

public class FinalUpdateStatus {

    /**
     * Package-private, so only code in this package can name these values.
     */
    enum Status {
        SUCCESS, BROKEN_OFF, FINAL_UPDATE_FAILED
    }

    private transient Status status;
    private transient FailureDetails failureDetails;

    public FinalUpdateStatus withStatus(final Status status) {
        this.status = status;
        return this;
    }

    public Status getStatus() {
        return this.status;
    }

    public FinalUpdateStatus withFailureDetails(final FailureDetails failureDetails) {
        this.failureDetails = failureDetails;
        return this;
    }

    public FailureDetails getFailureDetails() {
        return this.failureDetails;
    }
}
