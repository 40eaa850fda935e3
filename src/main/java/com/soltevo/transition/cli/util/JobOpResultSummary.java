package com.soltevo.transition.cli.util;

/**
 * Mutable tally of per-operation outcomes for one job. Counters start at zero and only increase;
 * there is no reset or decrement.
 */
public class JobOpResultSummary {
    private int okCount;
    private int errorCount;
    private int warningCount;
    private int seriousWarningCount;
    private int infoCount;
    /**
     * Timeout and exception flags are set independently of the counters. A summary can show no
     * errors and still report a timeout.
     */
    private boolean timedOut;
    private boolean exceptionOccured;

    /**
     * Instantiates a new job result summary.
     */
    public JobOpResultSummary() {
    }

    /**
     * Inc ok count.
     */
    public void incOkCount() {
        okCount++;
    }

    /**
     * Gets the ok count.
     *
     * @return the ok count
     */
    public int getOkCount() {
        return okCount;
    }

    /**
     * Inc error count.
     */
    public void incErrorCount() {
        errorCount++;
    }

    /**
     * Gets the error count.
     *
     * @return the error count
     */
    public int getErrorCount() {
        return errorCount;
    }

    /**
     * Inc warning count.
     */
    public void incWarningCount() {
        warningCount++;
    }

    /**
     * Gets the warning count.
     *
     * @return the warning count
     */
    public int getWarningCount() {
        return warningCount;
    }

    /**
     * Inc serious warning count.
     */
    public void incSeriousWarningCount() {
        seriousWarningCount++;
    }

    /**
     * Gets the serious warning count.
     *
     * @return the serious warning count
     */
    public int getSeriousWarningCount() {
        return seriousWarningCount;
    }

    /**
     * Inc info count.
     */
    public void incInfoCount() {
        infoCount++;
    }

    /**
     * Gets the info count.
     *
     * @return the info count
     */
    public int getInfoCount() {
        return infoCount;
    }

    /**
     * Sets the timed out.
     *
     * @param timedOut the new timed out
     */
    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    /**
     * Checks if is timed out.
     *
     * @return true, if is timed out
     */
    public boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Sets the exception occured.
     *
     * @param exceptionOccured the new exception occured
     */
    public void setExceptionOccured(boolean exceptionOccured) {
        this.exceptionOccured = exceptionOccured;
    }

    /**
     * Checks if is exception occured.
     *
     * @return true, if is exception occured
     */
    public boolean isExceptionOccured() {
        return exceptionOccured;
    }
}
