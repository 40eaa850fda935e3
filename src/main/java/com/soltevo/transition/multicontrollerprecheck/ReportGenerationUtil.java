package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;

import java.util.Hashtable;
import java.util.Map;

/**
 * Utility class for APT (Assessment and Planning tool ) precheck report
 * related operation
 */
public class ReportGenerationUtil {

    /**
     * key for the report start time.
     */
    public static final String REPORT_STARTED_TIME_KEY = "reportStartTime";

    public static final String COLLECTION_STARTED_TIME_KEY = "collectionStartTime";

    /**
     * Map to store systemname(String)->
     * ReportGenerationTracker(Object)pair
     */
    private static Map<String, ReportGenerationTracker> systemsUsedInReportGeneration;

    /**
     * Map to store key(String)->start time(Long) pair
     */
    private static Map<String, Long> reportStartTime;

    static {
        systemsUsedInReportGeneration = new Hashtable<>();
        ReportGenerationUtil.reportStartTime = new Hashtable<>();
    }

    /**
     * @return map of Systems being used for the precheck report generation
     * process an entry in this map is added by
     * {@link ReportGenerationUtil#addSystemCollectReportStatusToCache(String, String, CredentialBank, ReportGenerationTracker.ReporTGenerationStatus)}
     */
    public static Map<String, ReportGenerationTracker> getSystemUsingInReportGenerationProcess() {
        // Returns the live map, not a copy; changes by callers affect all users.
        return systemsUsedInReportGeneration;
    }

    public static Map<String, Long> getReportStartTime() {
        return reportStartTime;
    }

    /**
     * @param host
     *            host name of system
     * @param estimateFilePath
     *            path of estimate file
     * @param credBank
     *            credential bank to look up the system's credentials
     * @param status
     *            status of the system{@link ReportGenerationTracker.ReporTGenerationStatus}
     */
    public static void addSystemCollectReportStatusToCache(final String host, final String estimateFilePath,
            final CredentialBank credBank,
            final ReportGenerationTracker.ReporTGenerationStatus status) throws CredentialBankException {
        final ReportGenerationTracker operationTracker = new ReportGenerationTracker();
        operationTracker.setStartime(System.currentTimeMillis());
        operationTracker.setEstimateFilePath(estimateFilePath);
        operationTracker.setReportStatus(status);
        if (null != credBank.getCredentials(host)) {
            operationTracker.setSystemType(credBank.getCredentials(host).getSystemType() == null ? null
                    : credBank.getCredentials(host).getSystemType().getSystemTypeString());
            operationTracker.setImportInventory(credBank.getCredentials(host).isImportInventory());
        }
        systemsUsedInReportGeneration.put(host, operationTracker);
    }

    /**
     * Empties both shared maps for every user in the process.
     */
    public static void clearCache() {
        systemsUsedInReportGeneration.clear();
        reportStartTime.clear();
    }

}
