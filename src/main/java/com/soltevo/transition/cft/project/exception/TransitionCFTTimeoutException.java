/*
 * Checked exception that carries a timeout length in milliseconds and a job identifier, both
 * readable and replaceable through accessors, and prints them in toString.
 */
package com.soltevo.transition.cft.project.exception;

import java.math.BigInteger;

import org.apache.commons.lang.builder.ToStringBuilder;

public class TransitionCFTTimeoutException extends Exception {
    private static final long serialVersionUID = -7085916077470249051L;
    /**
     * Duration in milliseconds, stored exactly as passed; nothing here checks it for zero or
     * negative values.
     */
    private long timeOutDurationInMills;
    private BigInteger jobId;

    public TransitionCFTTimeoutException(long timeOutDurationInMills, BigInteger jobId) {
        this.timeOutDurationInMills = timeOutDurationInMills;
        this.jobId = jobId;
    }

    public long getTimeOutDurationInMills() {
        return timeOutDurationInMills;
    }

    public BigInteger getJobId() {
        return jobId;
    }

    public void setJobId(BigInteger jobId) {
        this.jobId = jobId;
    }

    public void setTimeOutDurationInMills(long timeOutDurationInMills) {
        this.timeOutDurationInMills = timeOutDurationInMills;
    }

    @Override
    public String toString() {
        // Builds the text from the runtime class name plus both fields; no message reaches the
        // superclass, so getMessage returns null.
        return new ToStringBuilder(
                this)
                        .append("className",
                                this.getClass().getName())
                        .append("timeOutDurationInMills",
                                timeOutDurationInMills)
                        .append("jobId", jobId)
                        .toString();
    }

}
