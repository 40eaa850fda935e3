package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;

import java.util.Hashtable;
import java.util.Map;

/**
 * 
 * Cache utility for report generation
 * 
 *
 */
public class ReportGenerationUtil {

	public static final String REPORT_STARTED_TIME_KEY = "reportStartTime";
	public static final String COLLECTION_STARTED_TIME_KEY = "collectionStartTime";
	public static final String REPORT_ABORTED_SUCCESSFULLY_MSG = "Report generation cancelled successfully.";
	public static final String REPORT_CANCEL_REQUEST_KEY = "cancelReport";
	
	/*
	 * Storing systems used in report generation
	 */
	private static Map<String, ReportGenerationTracker> systemsUsedInReportGeneration = new Hashtable<>();
	
	/*
	 * Storing time stamp of report generation started
	 */
	private static Map<String, Long> reportStartTime = new Hashtable<>();	
	
	/*
	 * Storing the report cancellation state 
	 */
	private static Map<String, Boolean> reportCancellationStateHolder = new Hashtable<>();
	
	/*
	 * Getting systems used in report generation cache.
	 */
	public static Map<String, ReportGenerationTracker> getSystemsUsedInReportGenerationProcess(){
		// Returns the live shared map, not a copy, so callers' puts and removes change the cache
		// every report flow sees.
		return systemsUsedInReportGeneration;
	}
	
	/*
	 * Getting report generation and estimation file collection started time stamps.
	 */
	public static Map<String, Long> getReportStartTime(){
		return reportStartTime;
	}
	
	/*
	 * Getting report generation cancellation state holder
	 */
	public static Map<String, Boolean> getReportCancellationState(){
		return reportCancellationStateHolder;
	}
	

	/**
	 * A later call for the same host replaces its tracker, resetting the start time to now.
	 */
	public static void addSystemCollectReportStatusToCache(String host, String estimateFilePath, CredentialBank credBank, ReportGenerationTracker.ReporTGenerationStatus status, Process process) throws CredentialBankException {
		ReportGenerationTracker operationTracker = new ReportGenerationTracker();
		operationTracker.setStartime(System.currentTimeMillis());
		operationTracker.setEstimateFilePath(estimateFilePath);
		operationTracker.setReportStatus(status);
		operationTracker.setProcess(process);

		// Trackers for hosts with no stored credentials keep their default system type and
		// import-inventory flag.
		if (null != credBank.getCredentials(host)) {
			operationTracker.setSystemType(credBank.getCredentials(host).getSystemType());
			operationTracker.setImportInventory(credBank.getCredentials(host).isImportInventory());
		}
		// The map is keyed by host, so only the latest tracker per host is kept.
		systemsUsedInReportGeneration.put(host, operationTracker);
				
	}
	/**
	 * clears the contents from cache.
	 */
	public static void clearCache() {
		// Empties all three caches; trackers still referenced elsewhere keep their process
		// handles, which this does not stop.
		systemsUsedInReportGeneration.clear();
		reportStartTime.clear();
		reportCancellationStateHolder.clear();
	}
	
}
