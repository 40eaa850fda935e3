/*
 * Tallies the outcomes of a job operation by kind (ok, error, warning, serious warning, info) and
 * records whether an exception occurred; callers bump counters through the inc methods and read
 * them back through the getters.
 */
package com.soltevo.transition.cli.util;

public class JobOpResultSummary {

    private int okCount;
    private int errorCount;
    private int warningCount;
    private int seriousWarningCount;
    private int infoCount;
    /**
     * Set explicitly rather than derived from the counters, so it can be true while errorCount is
     * zero.
     */
    private boolean exceptionOccured;

    public void incOkCount() {
        ++okCount;
    }

    public int getOkCount() {
        return okCount;
    }

    public void incErrorCount() {
        ++errorCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void incWarningCount() {
        ++warningCount;
    }

    public int getWarningCount() {
        return warningCount;
    }

    public void incSeriousWarningCount() {
        ++seriousWarningCount;
    }

    public int getSeriousWarningCount() {
        return seriousWarningCount;
    }

    public void incInfoCount() {
        ++infoCount;
    }

    public int getInfoCount() {
        return infoCount;
    }

    /**
     * Passing false clears any earlier true.
     */
    public void setExceptionOccured(boolean exceptionOccured) {
        this.exceptionOccured = exceptionOccured;
    }

    public boolean isExceptionOccured() {
        return exceptionOccured;
    }
}
