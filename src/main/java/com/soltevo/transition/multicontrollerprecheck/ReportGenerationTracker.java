/*
 * Mutable holder for one system's entry in a report run: start and end times, the system type
 * string, the estimate file path, the import-inventory flag and a RUNNING or COMPLETED status.
 * Nothing is checked on set, and fields stay 0, null or false until set; ReportGenerationUtil
 * fills the start time from System.currentTimeMillis.
 */
package com.soltevo.transition.multicontrollerprecheck;

/**
 * POJO class to track the System operation with status time and path of estimate
 * file
 */
public class ReportGenerationTracker {

    private long startime;
    private String systemType;
    private String estimateFilePath;
    private long endtime;
    private boolean importInventory;

    // for keeping track of whether report is being generated for particular
    // system
    public static enum ReporTGenerationStatus {
        /**
         * Set by the caller when the entry is cached; this class never moves the status from
         * RUNNING to COMPLETED itself.
         */
        COMPLETED, RUNNING
    }

    private ReporTGenerationStatus reportStatus;

    public long getStartime() {
        return startime;
    }

    public void setStartime(long startime) {
        this.startime = startime;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getEstimateFilePath() {
        return estimateFilePath;
    }

    public void setEstimateFilePath(String estimateFilePath) {
        this.estimateFilePath = estimateFilePath;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public ReporTGenerationStatus getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(final ReporTGenerationStatus reportStatus) {
        this.reportStatus = reportStatus;
    }

    public boolean isImportInventory() {
        return importInventory;
    }

    public void setImportInventory(final boolean importInventory) {
        this.importInventory = importInventory;
    }

}
