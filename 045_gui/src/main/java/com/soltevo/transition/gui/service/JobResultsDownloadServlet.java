package com.soltevo.transition.gui.service;

import com.soltevo.transition.cache.TransitionProjectCacheUtils;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCoCFailureDetails;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCoCVerificationResult;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.utils.MessageTags;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.bo.TransitionOperationBO;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedObjectResult;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedResourceObject;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionSubAffectedObjectResult;
import com.soltevo.transition.gui.util.CSVGenerator;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.multicontrollerprecheck.PrecheckAssessmentFilesPath;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.snaplockcoc.TransitionCbtSnapLockCocUtil;
import com.opensymphony.oscache.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Results Download Servlet class.
 */
public class JobResultsDownloadServlet extends HttpServlet {

	/** The logger. */
	private static final Logger logger = LoggerFactory
			.getLogger(JobResultsDownloadServlet.class);

	/** The seven mode precheck result */
	private static final String SEVENMODE_JOB_RESULTS = "7modeprecheck";
	/** The final precheck result */
	private static final String FINAL_JOB_RESULTS = "finalprecheck";
	/** The precheck result */
	private static final String PRECHECK_JOB_RESULTS = "precheckjobresults";
	/** The baseline result */
	private static final String START_JOB_RESULTS = "startbaselinejobresults";
	/** The pause result */
	private static final String PAUSE_JOB_RESULTS = "pausejobresults";
	/** The resume result */
	private static final String RESUME_JOB_RESULTS = "resumejobresults";
	/** The Update result */
	private static final String UPDATE_JOB_RESULTS = "updatejobresults";
	/** The precutover result */
	private static final String PRECUTOVER_JOB_RESULTS = "applyconfiguration(precutover)jobresults";
	/** The resync result */
	private static final String RESYNC_JOB_RESULTS = "finishtesting(resync)jobresults";
	/** The cutover result */
	private static final String CUTOVER_JOB_RESULTS = "completetransitionjobresults";
	/** The abort result */
	private static final String ABORT_JOB_RESULTS = "abortjobresults";
	/**
	 * The SnapLock CoC Operation Results
	 */
	private static final String SNAPLOCK_COC_JOB_RESULTS = "snaplockchainofcustodyjobresults";

	/** The Apply SVM configuration result */
	private static final String APPLYSVMCONFIGURATIONJOBRESULTS = "applysvmconfigurationjobresults";

	/** The Cutover Readiness Check result */
	private static final String CUTOVERREADINESSCHECKJOBRESULTS = "cutoverreadinesscheckjobresults";

	/** The Export & Halt result */
	private static final String EXPORTJOBRESULTS = "export&haltjobresults";

	/** The Verify Cabling result */
	private static final String VERIFYCABLINGJOBRESULTS = "verifycablingjobresults";

	/** The Import result */
	private static final String IMPORTJOBRESULTS = "importjobresults";

	/** The Commit result */
	private static final String COMMITJOBRESULTS = "commitjobresults";

	/** The rollback precheck operation result **/
	private static final String REVERTPRECHECKJOBRESULTS = "rollbackprecheckjobresults";

	/** The generate rollback manual steps operation result **/
	private static final String GENERATEREVERTMANUALSTEPSJOBRESULTS = "generaterollbackmanualstepsjobresults";

	/** The rollback 7mode verify operation result **/
	private static final String REVERTVERIFY7_MODEJOBRESULTS = "rollbackverify7-modejobresults";

	/** The rollback abort operation result **/
	private static final String REVERTABORTJOBRESULTS = "rollbackabortjobresults";

	/** The serialVersionUID. */
	private static final long serialVersionUID = 2387365385749718496L;

	/** The date pattern. */
	private static final String DATE_PATTERN = "yyyyMMddHHmmssSSS";
	/**
	 * The version service
	 */
	private transient VersionServiceImpl version = new VersionServiceImpl();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest
	 * , javax.servlet.http.HttpServletResponse)
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doGet(req, resp);
	}

	/**
	 * Generate time stamp.
	 * 
	 * @return the string
	 */
	private String generateTimeStamp() {
		// New date object.
		Date date = new Date();
		// Generate timestamp
		logger.debug("generateTimeStamp : Generates timestamp");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN);
		return simpleDateFormat.format(date);
	}

	/**
	 * @param sessionName
	 * @param operationType
	 * @return the csv file name
	 */
	private String generateCSVFileName(String sessionName,
			TransitionOperation operationType) {
		String operation = operationType.getDisplayString();
		operation = operation.replace(" ", "_");
		// generates csv file name as sessionName_operation_timestamp.csv
		String fileNameObj = sessionName + "_" + operation + "_"
				+ generateTimeStamp() + ".csv";
		logger.debug("generateCSVFileName : Csv file name is -'{} ",
				fileNameObj);
		return fileNameObj;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest
	 * , javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		logger.info("JobResultsDownloadServlet: request.getServletPath(): '{}' ",
				request.getServletPath());

		if (request.getServletPath().contains("/tmc")) {

			String ulr = request.getRequestURI();
			String fileNameObj = ulr.split("/tmc/")[1];
			logger.info("doGet : Servlet generates the csv file");
			if (fileNameObj.contains("csv")) {
				// Send the csv file from the tmc folder
				String filePath = getServletContext().getRealPath("")
						+ File.separator + "tmc" + File.separator + fileNameObj;
				writeFileInResponceObj(response, fileNameObj, filePath);
			}
		} else if (request.getServletPath().contains("getLogFile")) {
			String logFilePath = request.getParameter("logFilePath");
			logger.info("JobResultsDownloadServlet: getLogFile: '{}' ",
					logFilePath);
			writeZipFileInResponceObj(response, logFilePath, TransitionEnvironmentProperties.getInstance().getAsupDir());
		} else if (request.getServletPath().contains("getICTXlsFile")) {
			String logFilePath = request.getParameter("logFilePath");
			logger.info("JobResultsDownloadServlet: getICTXlsFile: '{}' ",
					logFilePath);
			writeZipFileInResponceObj(response, logFilePath, new File(PrecheckAssessmentFilesPath.TMC_DIR));
		} else if (request.getServletPath().contains("getICTWordFile")) {
			String logFilePath = request.getParameter("logFilePath");
			logger.info("JobResultsDownloadServlet: getICTWordFile: '{}' ",
					logFilePath);
			writeZipFileInResponceObj(response, logFilePath, new File(PrecheckAssessmentFilesPath.TMC_DIR));
		} else if (request.getServletPath().contains("getICTZipFile")) {
			String logFilePath = request.getParameter("logFilePath");
			logger.info("JobResultsDownloadServlet: getICTZipFile: '{}' ",
					logFilePath);
			writeZipFileInResponceObj(response, logFilePath, new File(PrecheckAssessmentFilesPath.TMC_DIR));
		} else if (request.getServletPath().contains(
				"getSnapLockCocReportCSVFile")) {
			try {
				writeSLCOCOperationResult(request, response);
			} catch (TransitionGUIException e) {
				TransitionGUIExceptionHandler.logStackTrace(e);
			}
		} else {
			try {
				writeOperationResult(request, response);
			} catch (TransitionGUIException e) {
				TransitionGUIExceptionHandler.logStackTrace(e);
			}
		}
	}

	/**
	 * Retrieve precheck results, form csv and write it to file.
	 * 
	 */
	private void writeOperationResult(HttpServletRequest request,
			HttpServletResponse response) throws IOException,
			TransitionGUIException {

		// get header parameter
		String operation = request.getParameter("operation");
		// operation contains 38 (decimal character code for &)
		if (operation != null && operation.contains("38")) {
			// replace 38 with &
			operation = operation.replace("38", "&");
		}
		// remove white spaces in the operation string
		operation = operation.replace(" ", "");
		// Convert operation string to lower case
		operation = operation.toLowerCase();

		String sessionNameObj = request.getParameter("sessionName");
		logger.debug("writeOperationResult : headerstr: '{}' ", sessionNameObj);

		HashMap<String, TransitionOperation> mapObj = new HashMap<>();
		mapObj.put(SEVENMODE_JOB_RESULTS, TransitionOperation.PRECHECK);
		mapObj.put(FINAL_JOB_RESULTS, TransitionOperation.PRECHECK);
		mapObj.put(PRECHECK_JOB_RESULTS, TransitionOperation.PRECHECK);
		mapObj.put(START_JOB_RESULTS, TransitionOperation.START);
		mapObj.put(PAUSE_JOB_RESULTS, TransitionOperation.PAUSE);
		mapObj.put(RESUME_JOB_RESULTS, TransitionOperation.RESUME);
		mapObj.put(CUTOVER_JOB_RESULTS, TransitionOperation.CUTOVER);
		mapObj.put(ABORT_JOB_RESULTS, TransitionOperation.ABORT);
		mapObj.put(PRECUTOVER_JOB_RESULTS, TransitionOperation.PRECUTOVER);
		mapObj.put(RESYNC_JOB_RESULTS, TransitionOperation.RESYNC);
		mapObj.put(UPDATE_JOB_RESULTS, TransitionOperation.UPDATE);
		mapObj.put(SNAPLOCK_COC_JOB_RESULTS,
				TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY);
		mapObj.put(APPLYSVMCONFIGURATIONJOBRESULTS,
				TransitionOperation.APPLY_SVM_CONFIG);
		mapObj.put(EXPORTJOBRESULTS, TransitionOperation.EXPORT);
		mapObj.put(IMPORTJOBRESULTS, TransitionOperation.IMPORT);
		mapObj.put(VERIFYCABLINGJOBRESULTS, TransitionOperation.VERIFY_CABLING);

		// Rollback Operation
		mapObj.put(REVERTPRECHECKJOBRESULTS,
				TransitionOperation.REVERT_PRECHECK);
		mapObj.put(GENERATEREVERTMANUALSTEPSJOBRESULTS,
				TransitionOperation.REVERT_START);
		mapObj.put(REVERTVERIFY7_MODEJOBRESULTS,
				TransitionOperation.REVERT_VERIFY);
		mapObj.put(COMMITJOBRESULTS, TransitionOperation.COMMIT);
		mapObj.put(REVERTABORTJOBRESULTS, TransitionOperation.REVERT_ABORT);
		// Cutover readiness check results
		mapObj.put(CUTOVERREADINESSCHECKJOBRESULTS,
				TransitionOperation.CUTOVER_READINESS_CHECK);

		TransitionOperation operationType = mapObj.get(operation);
		String fileNameObj = new File(generateCSVFileName(sessionNameObj,
				operationType)).getName();

		// To save precheck results to file
		String filePath = getServletContext().getRealPath("") + File.separator
				+ fileNameObj;
		logger.info("Save precheck results to file: '{}' ", fileNameObj);

		// Get jobid parameter
		String jobID = request.getParameter("jobID");
		logger.info("CSV for Job ID: '{}' ", jobID);

		// sub project id
		logger.info("CSV for Subproject: '{}' ", sessionNameObj);
		BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
		CSVGenerator csvGenObj = new CSVGenerator(writer);

		if (operationType == TransitionOperation.REVERT_START) {
			// Add the note
			int noOfEmptyCols = 1;
			addNote(noOfEmptyCols, csvGenObj);
			// Handle for revert steps
			try {
				handleRevertStepsOperation(sessionNameObj, operationType,
						jobID, csvGenObj);
			} catch (IOException e) {
				// do not leave the incomplete file behind
				new File(filePath).delete();
				throw e;
			}
		} else {
			// Add the note
			int noOfEmptyCols = 2;
			addNote(noOfEmptyCols, csvGenObj);
			// Handle for non revert steps case
			handleNonRevertStepsOperation(sessionNameObj, operationType, jobID,
					csvGenObj);
		}

		// Write the file to response obj
		File file = writeFileInResponceObj(response, fileNameObj, filePath);
		if (file.exists()) {
			boolean status = file.delete();
			if (status) {
				logger.info("Deleted the CSV file after uploading it.");
			}
		}
	}

	private void addCustomNote(int noOfEmptyCols, String text,
			CSVGenerator csvGenObj) {
		ArrayList<String> note = new ArrayList<>();
		addEmptyColumns(noOfEmptyCols, note);
		note.add(text);
		csvGenObj.writeHeaders(note);
		addNewLine(csvGenObj);
	}

	/**
	 * @param sessionName
	 * @param reportType
	 * @return the csv file name
	 */
	private String generateSLCOCCSVFileName(String sessionName, String reportType) {
		StringBuilder reportName = new StringBuilder();
		reportName.append(sessionName);
		if(!StringUtil.isEmpty(reportType)){
			reportName.append("_").append(reportType);
		}
		reportName.append("_CoC_Report.csv");
		String fileNameObj = reportName.toString();
		//generates csv file name as sessionName[_reportType]_CoC_Report.csv
		logger.debug("generateCSVFileName : Csv file name is -'{} ", fileNameObj);
		return fileNameObj;
	}

	/**
	 * Retrieve SnapLock CoC Operation results, form csv and write it to file.
	 *
	 */
	private void writeSLCOCOperationResult(HttpServletRequest request,
			HttpServletResponse response) throws IOException,
			TransitionGUIException {

		String sessionNameObj = request.getParameter("sessionName");
		logger.debug("writeOperationResult : headerstr: '{}' ", sessionNameObj);

		String operation = request.getParameter("operation");
		String volName = request.getParameter("volName");

		String reportType  = StringUtils.isEmpty(volName) ? "" : volName;
		String fileNameObj = new File(generateSLCOCCSVFileName(sessionNameObj,
				reportType)).getName();
		String filePath = getServletContext().getRealPath("") + File.separator
				+ fileNameObj;

		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream((filePath)), "UTF-8"));
		CSVGenerator csvGenObj = new CSVGenerator(writer);
		addNewLine(csvGenObj);
		String reportHeading = MsgKey.GUI_SNAPLOCK_CHAIN_OF_CUSTODY_REPORT_MAIN_HEADING
				.localize().toString();
		addCustomNote(0, reportHeading, csvGenObj);
		String fingerPrintPathAlgorithm = TransitionEnvironmentProperties
				.getInstance().getSlCoCFingerPrintAlgorithm().toUpperCase();
		if (!("MD5".equals(fingerPrintPathAlgorithm) || "SHA256"
				.equals(fingerPrintPathAlgorithm))) {
			// default algorithm - SHA256
			fingerPrintPathAlgorithm = "SHA256";
		}
		csvGenObj.writeHeaders(new String[] { "Fingerprint Algorithm :",
				fingerPrintPathAlgorithm });
		/** Write Report **/
		try {
			writeSnaplockCocReport(sessionNameObj, operation, volName,
					csvGenObj);
		} catch (IOException e) {
			// do not leave the incomplete file behind
			new File(filePath).delete();
			throw e;
		}
		// Write the file to response obj
		File file = writeFileInResponceObj(response, fileNameObj, filePath);
		if (file.exists()) {
			boolean status = file.delete();
			if (status) {
				logger.info("Deleted the CSV file after uploading it.");
			}
		}

	}

	/**
	 * writeSnaplockCocReport
	 * 
	 * @param projectName
	 * @param operationType
	 * @param volName
	 * @param csvGenObj
	 * @throws IOException
	 */
	private void writeSnaplockCocReport(String projectName,
			String operationType, String volName, CSVGenerator csvGenObj)
			throws IOException {
		List<String[]> resultList = new ArrayList<>();
		List<String[]> unmatchedFilePath = new ArrayList<>();
		List<String[]> failedFilePath = new ArrayList<>();
		try {
			TransitionSession projectInfo = TransitionSession
					.getTransitionSession(projectName);
			Map<String, CbtSnapLockCocVolumeInfo> cocVolMap = projectInfo
					.getSnaplockCocVolumeInfoMap();
			CbtSnapLockCocClusterInfo snapLockCoCClusterInfo = projectInfo
					.getSnapLockCocClusterInfo();
			String snapLockVolName = snapLockCoCClusterInfo.getVolumeName();
			addNewLine(csvGenObj);
			csvGenObj.writeHeaders(new String[] {
					"Volume Used For Storing File Fingerprints :",
					snapLockCoCClusterInfo.getClusterHostName() + ":"
							+ snapLockCoCClusterInfo.getSvmName()
							+ File.separator
							+ snapLockCoCClusterInfo.getVolumeName() });
			addNewLine(csvGenObj);
			csvGenObj.writeHeaders(new String[] { "S No", "7-Mode Vol Name",
					"Target Vol Name", "CoC Operation Status",
					"CoC Verification Status", "Total File count",
					"Matched WORM File Count", "Unmatched WORM File Count",
					"Non-WORM File Count", "Failed File Count" });
			int index = 1;
			int unmatchedIndex = 1;
			int failedIndex = 1;
			Map<String, CmodeVolumeInfo> targetVolumeMap = projectInfo
					.getVolumeMap();
			if (StringUtil.isEmpty(volName)) {
				for (Map.Entry<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeDetails : cocVolMap
						.entrySet()) {
					String cocVolName = snapLockCocVolumeDetails.getKey();
					String targetVolume = targetVolumeMap.get(cocVolName)
							.getVolumeName();
					CbtSnapLockCocVolumeInfo cbtSnapLockCocVolumeInfo = snapLockCocVolumeDetails
							.getValue();
					SnapLockCocStatus volCoCStatus = cbtSnapLockCocVolumeInfo
							.getStatus();
					long unMatchedCount = cbtSnapLockCocVolumeInfo
							.getUnmatchedCount();
					long failedFilesCount = cbtSnapLockCocVolumeInfo
							.getFailedFilesCount();
					String cocVerificationStatus = "NA";
					if (volCoCStatus == SnapLockCocStatus.COMPLETED) {
						if (unMatchedCount == 0 && failedFilesCount == 0) {
							cocVerificationStatus = "CoC Verification Successful";
						} else {
							cocVerificationStatus = "CoC Verification Failed";
						}
					}
					resultList.add(new String[] { index + "", cocVolName,
							targetVolume,
							volCoCStatus.getDisplayString(),
							cocVerificationStatus,
							cbtSnapLockCocVolumeInfo.getTotalFiles() + "",
							cbtSnapLockCocVolumeInfo.getMatchedCount() + "",
							unMatchedCount + "",
							cbtSnapLockCocVolumeInfo.getRegularFilesCount()
									+ "", failedFilesCount + "" });
					index++;
					CbtSnapLockCoCVerificationResult verificationResult = TransitionCbtSnapLockCocUtil
							.getTransitionCBTSnapLockCocResult(projectName,
									cocVolName);
					if (unMatchedCount > 0) {
						writeUnmatchedFilePath(projectName, cocVolName,
								targetVolume, unmatchedFilePath,
								snapLockVolName, unmatchedIndex++,
								verificationResult);
					}
					if (failedFilesCount > 0) {
						writeFailedFilesDetails(projectName, cocVolName,
								targetVolume, failedFilePath, snapLockVolName,
								failedIndex++, verificationResult);
					}
				}

			} else {
				String targetVolume = targetVolumeMap.get(volName)
						.getVolumeName();
				CbtSnapLockCocVolumeInfo cbtSnapLockCocVolumeInfo = cocVolMap
						.get(volName);
				SnapLockCocStatus volCoCStatus = cbtSnapLockCocVolumeInfo
						.getStatus();
				String cocVerificationStatus = "NA";
				long unMatchedCount = cbtSnapLockCocVolumeInfo
						.getUnmatchedCount();
				long failedFilesCount = cbtSnapLockCocVolumeInfo
						.getFailedFilesCount();
				if (volCoCStatus == SnapLockCocStatus.COMPLETED) {
					if (unMatchedCount == 0 && failedFilesCount == 0) {
						cocVerificationStatus = "CoC Verification Successful";
					} else {
						cocVerificationStatus = "CoC Verification Failed";
					}
				}
				resultList.add(new String[] { index++ + "", volName,
						targetVolume, volCoCStatus.getDisplayString(),
						cocVerificationStatus,
						cbtSnapLockCocVolumeInfo.getTotalFiles() + "",
						cbtSnapLockCocVolumeInfo.getMatchedCount() + "",
						unMatchedCount + "",
						cbtSnapLockCocVolumeInfo.getRegularFilesCount() + "",
						failedFilesCount + "" });
				CbtSnapLockCoCVerificationResult verificationResult = TransitionCbtSnapLockCocUtil
						.getTransitionCBTSnapLockCocResult(projectName, volName);
				if (unMatchedCount > 0) {
					writeUnmatchedFilePath(projectName, volName, targetVolume,
							unmatchedFilePath, snapLockVolName, unmatchedIndex,
							verificationResult);
				}
				if (failedFilesCount > 0) {
					writeFailedFilesDetails(projectName, volName, targetVolume,
							failedFilePath, snapLockVolName, failedIndex,
							verificationResult);
				}
			}
			csvGenObj.writeAll(resultList);
			addNewLine(csvGenObj);
			if (!unmatchedFilePath.isEmpty()) {
				addCustomNote(
						0,
						MsgKey.GUI_SNAPLOCK_CHAIN_OF_CUSTODY_REPORT_UNMATCHED_FILES_HEADING
								.localize().toString(), csvGenObj);
				unmatchedFilePath.add(0, new String[] { "S No",
						"7-Mode Vol Name", "Target Vol Name", "File Path",
						"Reason" });
				csvGenObj.writeAll(unmatchedFilePath);
			}
			addNewLine(csvGenObj);
			if (!failedFilePath.isEmpty()) {
				addCustomNote(
						0,
						MsgKey.GUI_SNAPLOCK_CHAIN_OF_CUSTODY_REPORT_FAILED_FILES_HEADING
								.localize().toString(), csvGenObj);
				failedFilePath.add(0, new String[] { "S No", "7-Mode Vol Name",
						"Target Vol Name", "File Path", "Failure Status",
						"7-Mode Failure Error Message",
						"cDOT Failure Error Message" });
				csvGenObj.writeAll(failedFilePath);
			}
		} catch (Exception e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
			throw new IOException(e);
		} finally {
			csvGenObj.close();
		}

	}

	/**
	 * @param projectName
	 * @param volName
	 * @param targetVolume
	 * @param failedFileDetails
	 * @param snapLockVolName
	 * @param srNo
	 * @param verificationResult
	 */
	private void writeFailedFilesDetails(String projectName, String volName,
			String targetVolume, List<String[]> failedFileDetails,
			String snapLockVolName, int srNo,
			CbtSnapLockCoCVerificationResult verificationResult) {
		try {
			String index = srNo + "";
			Map<String, CbtSnapLockCoCFailureDetails> failedFilesMap = verificationResult
					.getFailedFiles();
			CbtSnapLockCoCFailureDetails failureInfo = null;
			String slcocVolName = volName;
			String targetVolumeName = targetVolume;
			Set<String> failedFilesPath = failedFilesMap.keySet();
			for (String filePath : failedFilesPath) {
				failureInfo = failedFilesMap.get(filePath);
				failedFileDetails.add(new String[] {
						index,
						slcocVolName,
						targetVolumeName,
						filePath,
						failureInfo.getFailureStatus().getDisplayString(),
						failureInfo.getSevenModeFailureMsg(),
						failureInfo.getcModeFailureMsg() });
				slcocVolName = "";
				targetVolumeName = "";
				index = "";
			}
		} catch (Exception e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
		}
	}

	/**
	 * @param projectName
	 * @param volumeName
	 * @param targetVolume
	 * @param unMatchedFileNamesList
	 * @param snapLockVolName
	 * @param srNo
	 * @param verificationResult
	 */
	private void writeUnmatchedFilePath(String projectName, String volumeName,
			String targetVolume, List<String[]> unMatchedFileNamesList,
			String snapLockVolName, int srNo,
			CbtSnapLockCoCVerificationResult verificationResult) {
		try {
			Map<String, String> unmatchedFileInfo = verificationResult
					.getUnmatchedFiles();
			Set<String> unmatchedFiles = unmatchedFileInfo.keySet();
			String unmatchedPath = "";
			String index = srNo + "";
			String slcocVolName = volumeName;
			String targetVolumeName = targetVolume;
			for (Iterator<String> iterator = unmatchedFiles.iterator(); iterator
					.hasNext();) {
				unmatchedPath = iterator.next();
				unMatchedFileNamesList.add(new String[] {
						index,
						slcocVolName,
						targetVolumeName,
						unmatchedPath,
						unmatchedFileInfo.get(unmatchedPath) });
				slcocVolName = "";
				targetVolumeName = "";
				index = "";
			}
		} catch (Exception e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
		}

	}

	/**
	 * Adds the note.
	 * 
	 * @param csvGenObj
	 *            the csv gen obj
	 * @param num
	 */
	private void addNote(int num, CSVGenerator csvGenObj) {
		ArrayList<String> note = new ArrayList<>();
		addEmptyColumns(num, note);
		note.add("Important Note: You can view the report in "
				+ "XLS viewers such as Microsoft Excel. "
				+ "Adjust the column widths for readability, if required.");
		csvGenObj.writeHeaders(note);
		addNewLine(csvGenObj);
	}

	/**
	 * Adds the new line.
	 * 
	 * @param csvGenObj
	 *            the csv gen obj
	 */
	private void addNewLine(CSVGenerator csvGenObj) {
		ArrayList<String> newLine = new ArrayList<>();
		csvGenObj.writeHeaders(newLine);
	}

	/**
	 * Handle revert steps operation.
	 * 
	 * @param projectName
	 *            the project name
	 * @param operationType
	 *            the operation type
	 * @param jobID
	 *            the job id
	 * @param csvGenObj
	 *            the csv gen obj
	 * @throws IOException 
	 */
	private void handleRevertStepsOperation(String projectName,
			TransitionOperation operationType, String jobID,
			CSVGenerator csvGenObj) throws IOException {

		try {
			// Handle Revert case
			// Get details info which include recommended actions data.
			TransitionOperationBO transitionOperationBO = new TransitionOperationBO();

			List<PreCheckDetailedInfo> preCheckDetailresults = transitionOperationBO
					.getPreCheckDetailInfo(jobID);
			// The number of fixed columns before the start of AO/ACR
			// displayed details: rollback step and step message.
			int numFirstEmptyColsForACRs = 2;
			// Determine if at least one corrective action needs to be displayed
			boolean hasCorrectiveActions = false;
			for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {
				if (StringUtils.isNotBlank(detailInfo.getRecommendedAction())) {
					hasCorrectiveActions = true;
					break;
				}
			}
			// create header in CSV
			ArrayList<String> mainHeader = new ArrayList<>();
			mainHeader.add("Rollback Step/Type");
			mainHeader.add("Message");
			if (hasCorrectiveActions) {
				// Add column for corrective actions
				mainHeader.add("Corrective Action");
				numFirstEmptyColsForACRs++;
			}
			csvGenObj.writeHeaders(mainHeader);
			List<String[]> resultList = new ArrayList<>();
			writeRevertStepsResultsEntriesToCSV(transitionOperationBO,
					resultList, preCheckDetailresults, projectName,
					operationType, jobID, numFirstEmptyColsForACRs,
					hasCorrectiveActions);

			// Write all the result objects to CSV file
			csvGenObj.writeAll(resultList);
			resultList.clear();
		} catch (Exception e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
			throw new IOException(e);
		} finally {
			csvGenObj.close();
		}
	}

	/**
	 * Write revert steps results entries to csv.
	 * 
	 * @param transitionOperationBO
	 *            the transition operation bo
	 * @param resultList
	 *            the result list
	 * @param preCheckDetailresults
	 *            the pre check detailresults
	 * @param projectName
	 *            the project name
	 * @param operationType
	 *            the operation type
	 * @param jobID
	 *            the job id
	 * @param numFirstEmptyColsForACRs
	 *            the num first empty colms for acrs
	 * @param hasCorrectiveActions
	 *            the has corrective actions
	 */
	private void writeRevertStepsResultsEntriesToCSV(
			TransitionOperationBO transitionOperationBO,
			List<String[]> resultList,
			List<PreCheckDetailedInfo> preCheckDetailresults,
			String projectName, TransitionOperation operationType,
			String jobID, int numFirstEmptyColsForACRs,
			boolean hasCorrectiveActions) {
		int revertStepCounter = 1;
		for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {
			ArrayList<String> header = new ArrayList<>();

			boolean isThisRevertStep = false;
			// Check if this is a revert step
			if (StringUtils.isNotBlank(detailInfo.getCsvTags())
					&& detailInfo.getCsvTags().contains(
							MessageTags.CFT_REVERT_STEP.name())) {
				isThisRevertStep = true;
			}
			if (isThisRevertStep) {
				header.add("Step " + revertStepCounter);
				revertStepCounter++;
			} else {
				header.add(detailInfo.getCsvType());
			}

			StringBuffer messageString = new StringBuffer();
			messageString.append(detailInfo.getId() + " : ");
			messageString.append(detailInfo.getMessage());
			header.add(messageString.toString());

			if (hasCorrectiveActions) {
				String recommendedAction = "";
				if (StringUtils.isNotBlank(detailInfo.getRecommendedAction())) {
					recommendedAction = detailInfo.getRecommendedAction();
				}
				header.add(recommendedAction);
			}
			populateAOsAndACRsCommon(transitionOperationBO, resultList,
					projectName, jobID, operationType, numFirstEmptyColsForACRs,
					detailInfo, header);
		}
	}

	/**
	 * Handle non revert steps operation.
	 * 
	 * @param projectName
	 *            the project name
	 * @param operationType
	 *            the operation type
	 * @param jobIDObj
	 *            the job id obj
	 * @param csvGenObj
	 *            the csv gen obj
	 * @throws IOException 
	 */
	private void handleNonRevertStepsOperation(String projectName,
			TransitionOperation operationType, String jobIDObj,
			CSVGenerator csvGenObj) throws IOException {
		List<String[]> resultList = new ArrayList<>();

		try {
			TransitionOperationBO transitionOperationBO = new TransitionOperationBO();

			// Get summary info
			List<PreCheckInfo> preCheckresults = transitionOperationBO
					.getPreCheckSummaryInfo(jobIDObj);

			// Create Summary header
			csvGenObj.writeHeaders(new String[] { "", "", "Area", "Errors",
					"Warnings", "Informational" });

			// Write all summary records
			for (PreCheckInfo info : preCheckresults) {
				resultList.add(new String[] { "", "", info.getPrechecktype(),
						info.getErrors().toString(),
						info.getWarnings().toString(),
						info.getInformational().toString() });
			}
			csvGenObj.writeAll(resultList);
			resultList.clear();

			addNewLine(csvGenObj);

			// Get details info which include recommended actions data.
			List<PreCheckDetailedInfo> preCheckDetailresults = transitionOperationBO
					.getPreCheckDetailInfo(jobIDObj);

			// The number of fixed columns before the start of AO/ACR displayed
			// details
			int numFirstEmptyColsForACRs = 3;
			// Determine if at least one corrective action needs to be displayed
			boolean hasCorrectiveActions = false;
			for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {
				if (StringUtils.isNotBlank(detailInfo.getRecommendedAction())) {
					hasCorrectiveActions = true;
					break;
				}
			}

			// create header in CSV
			ArrayList<String> mainHeader = new ArrayList<>();
			mainHeader.add("ID");
			mainHeader.add("Type");
			mainHeader.add("Message");
			if (hasCorrectiveActions) {
				// Add column for corrective actions
				mainHeader.add("Corrective Action");
				numFirstEmptyColsForACRs++;
			}
			csvGenObj.writeHeaders(mainHeader);

			// Collect the detailed result entries.
			writeNonRevertResultsEntriesToCSV(transitionOperationBO,
					resultList, preCheckDetailresults, projectName,
					operationType, jobIDObj, numFirstEmptyColsForACRs,
					hasCorrectiveActions);

			// Write all the result objects to CSV file
			csvGenObj.writeAll(resultList);

		} catch (Exception e) {
			TransitionGUIExceptionHandler.logStackTrace(e);
		} finally {
			csvGenObj.close();
		}
	}

	/**
	 * Write non revert results entries to csv.
	 * 
	 * @param transitionOperationBO
	 *            the transition operation bo
	 * @param resultList
	 *            the result list
	 * @param preCheckDetailresults
	 *            the pre check detailresults
	 * @param projectName
	 *            the project name
	 * @param operationType
	 *            the operation type
	 * @param jobID
	 *            the jobID
	 * @param numFirstEmptyColsForACRs
	 *            the num first empty colms for acrs
	 * @param hasCorrectiveActions
	 *            the has corrective actions
	 */
	private void writeNonRevertResultsEntriesToCSV(
			TransitionOperationBO transitionOperationBO,
			List<String[]> resultList,
			List<PreCheckDetailedInfo> preCheckDetailresults,
			String projectName, TransitionOperation operationType,
			String jobID, int numFirstEmptyColsForACRs,
			boolean hasCorrectiveActions) {

		for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {
			ArrayList<String> header = new ArrayList<>();

			header.add(detailInfo.getId());
			header.add(detailInfo.getCsvType());

			StringBuffer messageString = new StringBuffer();
			messageString.append(detailInfo.getMessage());

			if (StringUtils.isNotBlank(detailInfo.getCsvTags())) {
				// Appending tags to message
				messageString.append(" Tags: " + detailInfo.getCsvTags());
			}
			// Appending supported and unsupported versions to message
			String supportedVersions = "";
			String unsupportedVersions = "";
			if (CollectionUtils.isNotEmpty(detailInfo.getSupportedVersions())) {
				supportedVersions = ProjectUtil.getCommaSeperatedString(detailInfo
						.getSupportedVersions());
			}
			if (CollectionUtils.isNotEmpty(detailInfo.getUnsupportedVersions())) {
				unsupportedVersions = ProjectUtil.getCommaSeperatedString(detailInfo
						.getUnsupportedVersions());
			}
			if (StringUtils.isNotBlank(supportedVersions)) {
				messageString
						.append(" Supported Clustered Data ONTAP Versions: "
								+ supportedVersions);
			}
			if (StringUtils.isNotBlank(unsupportedVersions)) {
				messageString
						.append(" Unsupported Clustered Data ONTAP Versions: "
								+ unsupportedVersions);
			}

			header.add(messageString.toString());

			if (hasCorrectiveActions) {
				String recommendedAction = "";
				if (StringUtils.isNotBlank(detailInfo.getRecommendedAction())) {
					recommendedAction = detailInfo.getRecommendedAction();
				}
				header.add(recommendedAction);
			}
			populateAOsAndACRsCommon(transitionOperationBO, resultList,
					projectName, jobID, operationType, numFirstEmptyColsForACRs,
					detailInfo, header);
		}
	}

	/**
	 * Populate a o s and a cr s common.
	 * 
	 * @param transitionOperationBO
	 *            the transition operation bo
	 * @param resultList
	 *            the result list
	 * @param projectName
	 *            the project name
	 * @param jobID
	 * @param operationType
	 *            the operation type
	 * @param numFirstEmptyColsForACRs
	 *            the num first empty colms for acrs
	 * @param detailInfo
	 *            the detail info
	 * @param header
	 *            the header
	 */
	private void populateAOsAndACRsCommon(
			TransitionOperationBO transitionOperationBO,
			List<String[]> resultList, String projectName, String jobID,
			TransitionOperation operationType, int numFirstEmptyColsForACRs,
			PreCheckDetailedInfo detailInfo, ArrayList<String> header) {
		List<TransitionAffectedObjectResult> affectedObjects = null;
		List<TransitionAffectedResourceObject> affectedResources = null;
		MigrationType migrationType = TransitionProjectCacheUtils
				.getMigrationTypeForProject(projectName);
		// Fetch only if result entry id is there
		if (StringUtils.isNotBlank(detailInfo.getResultEntryId())) {

			// Fetch AOs and ACRs
			TransitionAosAndAcrs objects = transitionOperationBO
					.getAffectedObjectsAndResources(jobID, projectName, migrationType.getType(),
							operationType.getOperationString(),
							detailInfo.getResultEntryId(),
							detailInfo.getResourcesCount(),
							detailInfo.getObjectsCount());
			affectedObjects = objects.getAffectedObjects();
			affectedResources = objects.getAffectedResources();

		} else {
			// Use the AOs and ACRs already present in the detail info
			affectedObjects = detailInfo.getAffectedObjectList();
			affectedResources = detailInfo.getAffectedResourceObjectList();
		}

		// create AO and ACR Header if AO and ACR populated
		populateAOsAndACRsHeader(header, affectedObjects, affectedResources);
		// Add the single row with header entries
		convertAOListToArray(resultList, header);

		// Add the information in CSV
		populatedAOsAndACRsValues(numFirstEmptyColsForACRs, resultList,
				affectedObjects, affectedResources);
		// Empty row after each entry
		resultList.add(new String[] { "" });
	}

	/**
	 * Populate a o s and a cr s header.
	 * 
	 * @param header
	 *            the header
	 * @param affectedObjects
	 *            the affected objects
	 * @param affectedResources
	 *            the affected resources
	 */
	private void populateAOsAndACRsHeader(ArrayList<String> header,
			List<TransitionAffectedObjectResult> affectedObjects,
			List<TransitionAffectedResourceObject> affectedResources) {
		if (CollectionUtils.isNotEmpty(affectedObjects)) {
			// create AO Header if AO populated
			populateAffectedObjectHeader(header, affectedObjects.get(0));
		} else if (CollectionUtils.isNotEmpty(affectedResources)) {
			// create ACR Header if ACR populated
			populateAffectedResourcesHeader(header, affectedResources);
		}

	}

	/**
	 * Populated a o s and a cr s values.
	 * 
	 * @param numFirstEmptyColsForACRs
	 *            the num first empty colms for acrs
	 * @param resultList
	 *            the result list
	 * @param affectedObjects
	 *            the affected objects
	 * @param affectedResources
	 *            the affected resources
	 */
	private void populatedAOsAndACRsValues(int numFirstEmptyColsForACRs,
			List<String[]> resultList,
			List<TransitionAffectedObjectResult> affectedObjects,
			List<TransitionAffectedResourceObject> affectedResources) {
		if (CollectionUtils.isNotEmpty(affectedObjects)) {
			for (TransitionAffectedObjectResult affectedObject : affectedObjects) {
				ArrayList<String> affectedResourceObjInCsv = new ArrayList<>();
				addEmptyColumns(numFirstEmptyColsForACRs,
						affectedResourceObjInCsv);
				// data for AO
				populateAffectedObjectData(affectedResourceObjInCsv,
						affectedObject);
				// Add list of values in result list in the multiple rows
				convertAOListToArray(resultList, affectedResourceObjInCsv);

			}
		} else if (CollectionUtils.isNotEmpty(affectedResources)) {
			for (TransitionAffectedResourceObject affectedResourceObject : affectedResources) {
				ArrayList<String> affectedResourceObjInCsv = new ArrayList<>();
				addEmptyColumns(numFirstEmptyColsForACRs,
						affectedResourceObjInCsv);
				// data for ACR
				populateAffectedResourceData(affectedResourceObjInCsv,
						affectedResourceObject);
				// AO
				if (affectedResourceObject.getAffectedObject() != null) {
					populateAffectedObjectData(affectedResourceObjInCsv,
							affectedResourceObject.getAffectedObject());
				}
				// Appending error message to the relative object
				populateErrorMessageData(affectedResourceObjInCsv,
						affectedResourceObject);
				// Add list of values in result list in the multiple rows
				convertAOListToArray(resultList, affectedResourceObjInCsv);
			}
		}
	}

	/**
	 * Adds the empty columns.
	 * 
	 * @param numFirstEmptyColsForACRs
	 *            the num first empty colms for acrs
	 * @param affectedResourceObjInCsv
	 *            the affected resource obj in csv
	 */
	private void addEmptyColumns(int numFirstEmptyColsForACRs,
			ArrayList<String> affectedResourceObjInCsv) {
		for (int i = 0; i < numFirstEmptyColsForACRs; i++) {
			affectedResourceObjInCsv.add("");
		}
	}

	/**
	 * Populate affected resources header.
	 * 
	 * @param affectedResourceObjInCsv
	 *            the affected resource obj in csv
	 * @param affectedResourceObjects
	 *            the affected resource objects
	 */
	private void populateAffectedResourcesHeader(
			ArrayList<String> affectedResourceObjInCsv,
			List<TransitionAffectedResourceObject> affectedResourceObjects) {

		for (Iterator<TransitionAffectedResourceObject> iterator = affectedResourceObjects
				.iterator(); iterator.hasNext();) {
			// Create affected resource header
			TransitionAffectedResourceObject affectedResourceObject = iterator
					.next();
			if (OnTapSystemType.SEVEN_MODE.getonTapSystemTypeString().equals(
					affectedResourceObject.getType())) {
				// Check if either of container, controller name or controller
				// ip
				// is there
				if (StringUtils.isNotBlank(affectedResourceObject.getContainer())
						|| StringUtils.isNotBlank(affectedResourceObject
								.getControllerName())
						|| StringUtils
								.isNotBlank(affectedResourceObject
										.getControllerIpaddress())) {
					affectedResourceObjInCsv.add("7-Mode Controller");
				}
			} else {
				if (StringUtils.isNotBlank(affectedResourceObject.getContainer())) {
					affectedResourceObjInCsv.add("Target SVM");
				} else if (StringUtils.isNotBlank(affectedResourceObject
						.getControllerName())
						|| StringUtils.isNotBlank(affectedResourceObject
								.getControllerIpaddress())) {
					affectedResourceObjInCsv.add("Target Cluster");
				}
			}
			if (StringUtils.isNotBlank(affectedResourceObject.getNodeName())) {
				affectedResourceObjInCsv.add("Node");
			}
			if (StringUtils.isNotBlank(affectedResourceObject.getAggregate())) {
				affectedResourceObjInCsv.add("Aggregate");
			}
			if (StringUtils.isNotBlank(affectedResourceObject.getVolume())) {
				affectedResourceObjInCsv.add("Volume");
			}
			if (StringUtils.isNotBlank(affectedResourceObject.getQtree())) {
				affectedResourceObjInCsv.add("Qtree");
			}
			if (StringUtils.isNotBlank(affectedResourceObject.getLun())) {
				affectedResourceObjInCsv.add("Lun");
			}
			// For handling sub affected objects
			if (CollectionUtils.isNotEmpty(affectedResourceObject
					.getSubAffectedObjects())) {
				for (TransitionSubAffectedObjectResult subAffectedObject : affectedResourceObject
						.getSubAffectedObjects()) {
					affectedResourceObjInCsv.add(subAffectedObject
							.getObjectName());
				}
			}
			// For populating affected objects header
			if (affectedResourceObject.getAffectedObject() != null) {
				populateAffectedObjectHeader(affectedResourceObjInCsv,
						affectedResourceObject.getAffectedObject());
			}
			// For populating error message
			if (StringUtils.isNotBlank(affectedResourceObject.getErrorMessage())) {
				affectedResourceObjInCsv.add("Error Code");
				affectedResourceObjInCsv.add("Error Details");
			}
			break;
		}
	}

	/**
	 * Populate affected object header.
	 * 
	 * @param affectedResourceObjInCsv
	 *            the affected resource obj in csv
	 * @param transitionAffectedObjectResult
	 *            the transition affected object result
	 */
	private void populateAffectedObjectHeader(
			ArrayList<String> affectedResourceObjInCsv,
			TransitionAffectedObjectResult transitionAffectedObjectResult) {
		// Create header for affected object
		if (StringUtils.isNotBlank(transitionAffectedObjectResult
				.getObjectName())) {
			affectedResourceObjInCsv.add(transitionAffectedObjectResult
					.getObjectType());
		}

		// For handling sub affected objects
		for (TransitionSubAffectedObjectResult subAffectedObject : transitionAffectedObjectResult
				.getSubAffectedObjectsList()) {
			affectedResourceObjInCsv.add(subAffectedObject.getObjectName());
		}
		// Create header for error message
		populateErrorMessageHeader(affectedResourceObjInCsv,
				transitionAffectedObjectResult);
	}

	/**
	 * Populate affected resource data.
	 * 
	 * @param affectedResourceObjInCsv
	 *            the affected resource obj in csv
	 * @param affectedResourceObject
	 *            the affected resource object
	 */
	private void populateAffectedResourceData(
			ArrayList<String> affectedResourceObjInCsv,
			TransitionAffectedResourceObject affectedResourceObject) {
		String controllerString = "";

		if (StringUtils.isNotBlank(affectedResourceObject.getControllerName())) {
			controllerString = affectedResourceObject.getControllerName();
		}
		if (StringUtils
				.isNotBlank(affectedResourceObject.getControllerIpaddress())) {
			if (StringUtils.isNotBlank(controllerString)) {
				controllerString = controllerString + "("
						+ affectedResourceObject.getControllerIpaddress() + ")";
			} else {
				controllerString = affectedResourceObject.getControllerIpaddress();
			}
		}
		if (StringUtils.isNotBlank(affectedResourceObject.getContainer())) {
			if (StringUtils.isNotBlank(controllerString)) {
				controllerString = controllerString + ":"
						+ affectedResourceObject.getContainer();
			} else {
				controllerString = affectedResourceObject.getContainer();
			}
		}

		if (StringUtils.isNotBlank(controllerString)) {
			affectedResourceObjInCsv.add(controllerString);
		}
		if (StringUtils.isNotBlank(affectedResourceObject.getNodeName())) {
			affectedResourceObjInCsv.add(affectedResourceObject.getNodeName());
		}
		if (StringUtils.isNotBlank(affectedResourceObject.getAggregate())) {
			affectedResourceObjInCsv.add(affectedResourceObject.getAggregate());
		}
		if (StringUtils.isNotBlank(affectedResourceObject.getVolume())) {
			affectedResourceObjInCsv.add(affectedResourceObject.getVolume());
		}
		if (StringUtils.isNotBlank(affectedResourceObject.getQtree())) {
			affectedResourceObjInCsv.add(affectedResourceObject.getQtree());
		}
		if (StringUtils.isNotBlank(affectedResourceObject.getLun())) {
			affectedResourceObjInCsv.add(affectedResourceObject.getLun());
		}
		// For handling sub affected objects
		if (CollectionUtils.isNotEmpty(affectedResourceObject
				.getSubAffectedObjects())) {
			for (TransitionSubAffectedObjectResult subAffectedObject : affectedResourceObject
					.getSubAffectedObjects()) {
				affectedResourceObjInCsv.add(subAffectedObject.getObjectValue());
			}
		}
	}

	/**
	 * Populate affected object data.
	 * 
	 * @param affectedResourceObjInCsv
	 *            the affected resource obj in csv
	 * @param affectedObject
	 *            the affected object
	 */
	private void populateAffectedObjectData(
			ArrayList<String> affectedResourceObjInCsv,
			TransitionAffectedObjectResult affectedObject) {
		// Create value raw for affected object
		if (StringUtils.isNotBlank(affectedObject.getObjectName())) {
			affectedResourceObjInCsv.add(affectedObject.getObjectName());
		}
		// For handling sub affected objects
		if (CollectionUtils.isNotEmpty(affectedObject
				.getSubAffectedObjectsList())) {
			for (TransitionSubAffectedObjectResult subAffectedObject : affectedObject
					.getSubAffectedObjectsList()) {
				affectedResourceObjInCsv.add(subAffectedObject.getObjectValue());
			}
		}
		// Add error message data
		populateErrorMessageData(affectedResourceObjInCsv, affectedObject);
	}

	/**
	 * Populate error message header.
	 * 
	 * @param affectedResourceObjInCsv
	 *            the affected resource obj in csv
	 * @param affectedObject
	 *            the affected object
	 */
	private void populateErrorMessageHeader(
			ArrayList<String> affectedResourceObjInCsv,
			TransitionAffectedObjectResult affectedObject) {
		if (StringUtils.isNotBlank(affectedObject.getErrorMessage())) {
			affectedResourceObjInCsv.add("Error Code");
			affectedResourceObjInCsv.add("Error Details");
		}
	}

	/**
	 * Populate error message data.
	 * 
	 * @param affectedResourceObjInCsv
	 *            the affected resource obj in csv
	 * @param affectedObject
	 *            the affected object
	 */
	private void populateErrorMessageData(
			ArrayList<String> affectedResourceObjInCsv,
			TransitionAffectedObjectResult affectedObject) {
		if (StringUtils.isNotBlank(affectedObject.getErrorMessage())) {
			if (affectedObject.getErrorCode() == null) {
				affectedResourceObjInCsv.add("");
			} else {
				affectedResourceObjInCsv.add(affectedObject.getErrorCode()
						.toString());
			}
			affectedResourceObjInCsv.add(affectedObject.getErrorMessage());
		}
	}

	/**
	 * Populate error message data.
	 * 
	 * @param affectedResourceObjInCsv
	 *            the affected resource obj in csv
	 * @param affectedResourceObject
	 *            the affected resource object
	 */
	private void populateErrorMessageData(
			ArrayList<String> affectedResourceObjInCsv,
			TransitionAffectedResourceObject affectedResourceObject) {
		if (StringUtils.isNotBlank(affectedResourceObject.getErrorMessage())) {
			if (null == affectedResourceObject.getErrorCode()) {
				affectedResourceObjInCsv.add("");
			} else {
				affectedResourceObjInCsv.add(affectedResourceObject
						.getErrorCode().toString());
			}
			affectedResourceObjInCsv.add(affectedResourceObject
					.getErrorMessage());
		}
	}

	/**
	 * Convert list of string to string[]
	 * 
	 * @param resultList
	 *            the result list
	 * @param affectedObjInCsv
	 *            the affected resource obj in csv
	 */
	private void convertAOListToArray(List<String[]> resultList,
			ArrayList<String> affectedObjInCsv) {
		if (CollectionUtils.isNotEmpty(affectedObjInCsv)) {
			String[] aoList = new String[affectedObjInCsv.size()];
			aoList = affectedObjInCsv.toArray(aoList);
			resultList.add(aoList);
		}
	}

	/**
	 * Write zip file in responce object.
	 * 
	 * @param response
	 *            the response
	 * @param logFilePath
	 *            the log file path
	 * @param folder
	 *            the folder the file must lie in
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private void writeZipFileInResponceObj(HttpServletResponse response,
			String logFilePath, File folder) throws IOException {

		FileInputStream inputStream = null;
		ServletOutputStream outStream = null;
		String logBundleName = null;
		logger.debug("writeZipFileInResponceObj : Write zip file in response object");
		try {

			File file = null;
			if (logFilePath != null) {
				file = new File(logFilePath);
				logBundleName = file.getName();
			} else {
				// Genereate log bundle file name.
				logBundleName = "7MTT" + version.getVersion().getVersion()
						+ "-" + TransitionAdapterUtil.generateTimeStamp()
						+ ".zip";
			}

			logger.debug("Log bundle file name: '{} ", logBundleName);

			response.setContentType("application/octet-stream");
			response.setHeader("Content-Disposition", "attachment; filename=\""
					+ logBundleName + "\"");
			response.setHeader("Cache-Control", "no-cache");

			// Buffer to read data.
			byte[] buffer = new byte[8024];

			if (file == null || !file.exists()) {
				logger.error("Log bundle file does not exists at '{}'",
						logFilePath);
			} else if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
				logger.error("Log bundle file '{}' is not in '{}'",
						logFilePath, folder);
			} else {
				inputStream = new FileInputStream(file);
				outStream = response.getOutputStream();
				int length;
				while ((length = inputStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, length);
				}
				response.setStatus(HttpServletResponse.SC_OK);
			}
			if (outStream != null) {
				outStream.flush();
			}

		} finally {

			if (inputStream != null) {
				inputStream.close();
			}
			if (outStream != null) {
				outStream.close();
			}
		}

	}

	/**
	 * Write file in responce object.
	 * 
	 * @param response
	 *            the response
	 * @param fileNameObj
	 *            the file name obj
	 * @param filePath
	 *            the file path
	 * @return the file
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private File writeFileInResponceObj(HttpServletResponse response,
			String fileNameObj, String filePath) throws IOException {

		logger.debug("writeFileInResponceObj : Write file in response object ");
		// Write the file to response obj
		response.setHeader("Content-length",
				String.valueOf(new File(filePath).length()));
		response.setHeader("Content-type", "application/vnd.ms-excel");
		response.setHeader("Content-Disposition", "attachment; filename=\""
				+ fileNameObj + "\"");

		File file = new File(filePath);
		// Read the file using BufferedInputStream
		BufferedInputStream input = new BufferedInputStream(
				new FileInputStream(file));
		// Write the file using BufferedOutputStream
		BufferedOutputStream output = new BufferedOutputStream(
				response.getOutputStream());
		byte[] buffer = new byte[8192];
		// Read 8Kb of data from BufferedInputStream input and writes
		// byte
		// count into buffer
		int length = 0;
		while ((length = input.read(buffer)) > 0) {
			// Update the response with the byte count
			output.write(buffer, 0, length);
		}

		response.flushBuffer();
		output.flush();

		if (output != null) {
			try {
				output.close();
			} catch (IOException ignore) {
				// Write the log details
				TransitionGUIExceptionHandler.logStackTrace(ignore);
			}
		}

		if (input != null) {
			try {
				input.close();
			} catch (IOException ignore) {
				// Write the log details
				TransitionGUIExceptionHandler.logStackTrace(ignore);
			}
		}
		return file;
	}

}
