/*
 * Holds process-wide static caches for report generation: a tracker per host, report start times,
 * and a cancellation flag. They are shared between the orchestration layer, which registers hosts
 * and requests cancellation, and whoever reads them during a run. Hashtable makes each single
 * operation synchronized, and the getters hand out the live maps. clearCache empties all three at
 * the start of each run.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;

import java.util.Hashtable;
import java.util.Map;

public class ReportGenerationUtil {

    public static final String REPORT_STARTED_TIME_KEY = "reportStartTime";
    public static final String COLLECTION_STARTED_TIME_KEY = "collectionStartTime";
    public static final String REPORT_ABORTED_SUCCESSFULLY_MSG = "Report generation cancelled successfully.";
    public static final String REPORT_CANCEL_REQUEST_KEY = "cancelReport";

    /**
     * One tracker per host name; adding the same host again replaces its tracker.
     */
    private static Map<String, ReportGenerationTracker> systemsUsedInReportGeneration = new Hashtable<String, ReportGenerationTracker>();
    private static Map<String,Long> reportStartTime = new Hashtable<String,Long>();
    /**
     * The cancel request is stored under REPORT_CANCEL_REQUEST_KEY.
     */
    private static Map<String,Boolean> reportCancellationStateHolder = new Hashtable<String,Boolean>();

    /**
     * Returns the live map, so changes made by any caller are seen by all others.
     */
    public static Map<String, ReportGenerationTracker> getSystemsUsedInReportGenerationProcess(){
        return ReportGenerationUtil.systemsUsedInReportGeneration;
    }

    public static Map<String,Long> getReportStartTime(){
        return reportStartTime;
    }

    public static Map<String,Boolean> getReportCancellationState(){
        return reportCancellationStateHolder;
    }

    /**
     * The tracker gets the current time, the given status and process, plus the system type and
     * import flag from the host's credentials when they exist. A CredentialBankException escapes
     * before the put, so the host is not registered.
     */
    public static void addSystemCollectReportStatusToCache(String host, String estimateFilePath, CredentialBank credBank, ReportGenerationTracker.ReporTGenerationStatus status, Process process) throws CredentialBankException {
        ReportGenerationTracker operationTracker = new ReportGenerationTracker();
        operationTracker.setStartime(System.currentTimeMillis());
        operationTracker.setEstimateFilePath(estimateFilePath);
        operationTracker.setReportStatus(status);
        operationTracker.setProcess(process);
        Credentials cred = credBank.getCredentials(host);
        if (null != cred) {
            operationTracker.setSystemType(cred.getSystemType().getSystemTypeString());
            operationTracker.setImportInventory(cred.isImportInventory());
        }
        ReportGenerationUtil.getSystemsUsedInReportGenerationProcess().put(host, operationTracker);
    }

    /**
     * Clearing the cancellation state too keeps a previous abort from cancelling the new run.
     */
    public static void clearCache(){
        ReportGenerationUtil.getSystemsUsedInReportGenerationProcess().clear();
        ReportGenerationUtil.getReportStartTime().clear();
        ReportGenerationUtil.getReportCancellationState().clear();
    }
}
