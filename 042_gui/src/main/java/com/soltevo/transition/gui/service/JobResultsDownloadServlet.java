/*
 * Builds a CSV report of a transition job's results for a session and sends it to the browser as a
 * file download. doGet strips spaces from the "operation" parameter and maps it to an operation
 * type. getJobID uses that type to pick a job from JobUtil's job set. Precheck operations write a
 * summary section and a detail section from TransitionZapiAdapter, while job-result operations
 * write one detail section from TransitionJobAdapter. The CSV is written to a file under the web
 * application's root, streamed into the response and then deleted. isFinalPreChecksRan is a
 * separate check of whether the selected precheck job was a full precheck.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.gui.server.adapter.TransitionJobAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.CSVGenerator;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.dal.TransitionOperation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servlet implementation class JobResultsDownloadServlet
 */
public class JobResultsDownloadServlet extends HttpServlet {
	private static final Logger logger = LoggerFactory
			.getLogger(TransitionJobAdapter.class);

	TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
	TransitionJobAdapter transitionJobAdapterObj = new TransitionJobAdapter();
	TransitionJobAdapter jobAdapter = new TransitionJobAdapter();
	/**
	 * Maps operation names, spaces already removed, to operation types; doGet puts the same
	 * entries on every call, and the three precheck names all map to PRECHECK.
	 */
	HashMap<String, TransitionOperation> mapObj = new HashMap<String, TransitionOperation>();
	private static final long serialVersionUID = 2387365385749718496L;

	/**
	 * Delegates so that POST and GET requests produce the same download.
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doGet(req, resp);
	}

	/**
	 * Formats the current date and time into the file name, so files from different calls get
	 * different names.
	 */
	private String generateTimeStamp() {

		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddhhmmssss");
		return simpleDateFormat.format(date);
	}

	/**
	 * Checks whether the last precheck job was a full precheck.
	 *
	 * @param transitionSessionName
	 * @return boolean
	 * @throws TransitionGUIException
	 */

	public boolean isFinalPreChecksRan(String transitionSessionName)
			throws TransitionGUIException {
		// Stays false unless the selected job carries the FULL_PRECHECK flag, so an empty job set,
		// a null id or an error all give false.
		boolean finalChecksRan = false;
		try {
			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(
					transitionSessionName, TransitionOperation.PRECHECK);
			JobInfo info = null;
			// Get last precheck
			if (preCheckJobSet.size() > 0) {
				// Takes the first element in the set's own ordering, which the comment above
				// treats as the latest job.
				info = preCheckJobSet.first();

				if (null != info && info.getUniqueId() != null) {
					String preCheckJobID = info.getUniqueId().toString();
					logger.debug("last precheck job id: " + preCheckJobID);
					PreCheckStatus preCheckStatus = new PreCheckStatus();
					Map<Object, Object> jobResults = transitionJobAdapterObj
							.getTransitionSessionJobResult(preCheckJobID);
					if (null != jobResults) {
						preCheckStatus = (PreCheckStatus) jobResults
								.get("preCheckStatus");
					}
					// Only the job's precheck flag decides the result; the job result map fetched
					// above does not change it.
					if (info.getPrecheckFlags() == JobInfo.PrecheckFlags.FULL_PRECHECK) {
						logger.debug("last precheck job is Final precheck");
						finalChecksRan = true;
					}

				}

			}

		} catch (Exception e) {
			// Any failure is logged and reported as "not a full precheck" rather than thrown.
			logger.error("Error while retriving last precheck status : ", e);
			finalChecksRan = false;
		}
		return finalChecksRan;
	}

	/**
	 * Returns the id of the first job in the set for the given operation type, or null when there
	 * is none or the lookup fails.
	 */
	private String getJobID(String sessionName, TransitionOperation operationType) {
		String jobID = null;
		try {
			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(
					sessionName, operationType);
			JobInfo info = null;
			// Get last job of the given operation
			if (preCheckJobSet.size() > 0) {
				info = preCheckJobSet.first();

				if (null != info && info.getUniqueId() != null) {
					jobID = info.getUniqueId().toString();

				}
			}

		} catch (Exception e) {
			// The error is printed and null is returned, so callers go on with a null job id.
			e.printStackTrace();

		}
		return jobID;
	}

	private String generateCSVFileName(String sessionName, String operation) {
		// Example: session "a/b" with operation "Startjobresults" becomes
		// "a_b_Startjobresults_<timestamp>.csv"; a null session name concatenates as "null".
		String fileNameObj = sessionName + "_" + operation.trim() + "_"
				+ generateTimeStamp() + ".csv";
		// keep request values from leaving the target directory or breaking the header
		fileNameObj = fileNameObj.replaceAll("[\\\\/:*?\"<>|\\r\\n]|\\.\\.", "_");
		return fileNameObj;
	}

	/**
	 * @throws IOException
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String fileNameObj = null;
		String sessionName = null;
		// open file for writing
		BufferedWriter writer = null;
		BufferedInputStream input = null;
		BufferedOutputStream output = null;

		// Both values come straight from the request and also feed the file name.
		String operation = request.getParameter("operation");
		String sessionNameObj = request.getParameter("sessionName");
		// Spaces are removed before any matching, so "Final Precheck" matches "FinalPrecheck".
		operation = operation.replace(" ", "");
		mapObj.put("7ModePrecheck", TransitionOperation.PRECHECK);
		mapObj.put("FinalPrecheck", TransitionOperation.PRECHECK);
		mapObj.put("precheckresults", TransitionOperation.PRECHECK);
		mapObj.put("Startjobresults", TransitionOperation.START);
		mapObj.put("Pausejobresults", TransitionOperation.PAUSE);
		mapObj.put("ResumeJobresults", TransitionOperation.RESUME);
		mapObj.put("Cutoverjobresults", TransitionOperation.COMPLETE);
		mapObj.put("Abortjobresults", TransitionOperation.ABORT);
		fileNameObj = generateCSVFileName(sessionNameObj, operation);
		// The CSV is written under the web application's root directory before it is streamed.
		String filePath = getServletContext().getRealPath("") + File.separator
				+ fileNameObj;
		File file = new File(filePath);
		List<String[]> resultList = new ArrayList<String[]>();
		// write
		logger.info("Save precheck results to file:" + fileNameObj);
		String jobIDObj = getJobID(sessionNameObj, mapObj.get(operation));
		logger.info("CSV for Job ID: " + jobIDObj);
		logger.info("CSV for Subproject: " + sessionNameObj);

		// The writer is opened before either branch runs, so an operation name that matches
		// neither branch still produces a file with no rows.
		writer = new BufferedWriter(new FileWriter(filePath));
		CSVGenerator csvGenObj = new CSVGenerator(writer);

		// Precheck downloads hold two sections in one file: per-area counts first, then each
		// finding with its recommended action.
		if (operation.equals("7ModePrecheck") || operation.equals("FinalPrecheck")) {
			try {
				// Cached precheck results are cleared before this job's summary is fetched.
				transitionZapiAdapter.clearPrecheckResults();
				List<PreCheckInfo> preCheckresults = transitionZapiAdapter
						.getPreCheckSummaryInfo(jobIDObj);
				csvGenObj.writeHeaders(new String[] { "Area", "Errors",
						"Warnings", "Notifications", "Informational" });

				for (PreCheckInfo info : preCheckresults) {

					resultList.add(new String[] { info.getPrechecktype(),
							info.getErrors().toString(),
							info.getWarnings().toString(),
							info.getNotifications().toString(),
							info.getInformational().toString() });

				}
				csvGenObj.writeAll(resultList);
				// The row list is reused, so it is cleared before each section so that no rows
				// repeat.
				resultList.clear();

				csvGenObj.writeHeaders(new String[] { "ID", "Type", "Message",
						"Recommended Action" });
				List<PreCheckDetailedInfo> preCheckDetailresults = transitionZapiAdapter
						.getPreCheckDetailInfo(jobIDObj);
				for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {
					resultList.add(new String[] { detailInfo.getId(),
							detailInfo.getType(), detailInfo.getMessage(),
							detailInfo.getRecommendedAction() });
				}
				csvGenObj.writeAll(resultList);
				resultList.clear();
			} catch (Exception e) {
				// A failure part way through is only printed, and whatever sections were written
				// so far are still sent.
				e.printStackTrace();
			}
		}
		if (operation.equals("precheckresults")
				|| operation.equals("Startjobresults")
				|| operation.equals("Pausejobresults")
				|| operation.equals("ResumeJobresults")
				|| operation.equals("Cutoverjobresults")
				|| operation.equals("Abortjobresults")) {

			Map<Object, Object> dashPreCheckDetailresults = jobAdapter
					.getTransitionSessionJobResult(jobIDObj);
			// A missing result map or a missing "JobResultDetailInfo" entry becomes an empty list,
			// so the file then holds only the header row.
			List<JobResultDetailedInfo> results = dashPreCheckDetailresults == null ? null
					: (List<JobResultDetailedInfo>) dashPreCheckDetailresults
							.get("JobResultDetailInfo");
			if (results == null) {
				results = new ArrayList<JobResultDetailedInfo>();
			}
			resultList.clear();
			csvGenObj.writeHeaders(new String[] { "ID", "Type", "Message",
					"Recommended Action" });
			for (JobResultDetailedInfo detailInfo : results) {
				resultList.add(new String[] { detailInfo.getId(),
						detailInfo.getType(), detailInfo.getMessage(),
						detailInfo.getRecommendedAction() });
			}
			csvGenObj.writeAll(resultList);

		}
		// close the csv file.
		writer.close();

		// set content properties and header attributes for the response
		response.setHeader("Content-length",
				String.valueOf(new File(filePath).length()));
		// The length above is read after the writer is closed, so it counts all the buffered
		// output.
		response.setHeader("Content-type", "application/vnd.ms-excel");
		response.setHeader("Content-Disposition", "attachment; filename=\""
				+ fileNameObj + "\"");

		// Stream to the requester.
		input = new BufferedInputStream(new FileInputStream(file));

		output = new BufferedOutputStream(response.getOutputStream());

		// Copies the file in 8 KB chunks; read returns -1 at end of file, which ends the loop.
		byte[] buffer = new byte[8192];
		int bytesRead = 0;
		while ((bytesRead = input.read(buffer)) > 0) {
			output.write(buffer, 0, bytesRead);
		}

		// Flushes the response so the buffered bytes reach the client before the streams are
		// closed.
		response.flushBuffer();
		output.flush();

		// close the stream.
		if (output != null)
			try {
				output.close();
			} catch (IOException ignore) {
			}
		if (input != null)
			try {
				input.close();
			} catch (IOException ignore) {
			}
		// The file is deleted once it has been streamed, so each CSV exists only for the duration
		// of its request.
		if (file.exists()) {
			file.delete();
		}

	}
}
