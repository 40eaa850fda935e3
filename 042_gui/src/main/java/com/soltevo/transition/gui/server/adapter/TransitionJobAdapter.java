/*
 * Runs transition session jobs for the GUI server and turns their results into GUI objects. Start,
 * complete, pause, resume and abort each send a request through a ZapiRunner, poll JobUtil until
 * the returned job id reaches COMPLETED, then read that job's results.
 * getTransitionSessionJobResult is the shared reader: it fetches a job's results through an
 * iterator start/next pair and returns a map of step summaries, detail rows and overall totals
 * under fixed keys. The precheck helpers look up the first JobInfo in the session's PRECHECK job
 * set and reuse the same reader to report its status or details, or delete the stored precheck
 * files.
 */
package com.soltevo.transition.gui.server.adapter;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.TransitionSessionAbortRequest;
import com.soltevo.transition.api.transition.TransitionSessionAbortResponse;
import com.soltevo.transition.api.transition.TransitionSessionCompleteRequest;
import com.soltevo.transition.api.transition.TransitionSessionCompleteResponse;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyResponse;
import com.soltevo.transition.api.transition.TransitionSessionStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartResponse;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStepMessages;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.JobResultInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.SessionStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.PropsUtils;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.dal.json.JsonTransitionSessionImpl;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provide job APIs for the server. It includes APIs to start/complete/pause etc. in additions to APIs for precheck job
 * processing.
 */
public class TransitionJobAdapter implements ITransitionJobAdapter {

	private static final Logger logger = LoggerFactory.getLogger(TransitionJobAdapter.class);
	/**
	 * Supplies the ZapiRunner for every job request through getZapiRunner, and drives the whole
	 * precheck flow in runPreCheck.
	 */
	TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
	/**
	 * Used only by startJob, to read the session type and the associated session's copy status.
	 */
	TransitionAPIAdapter transitionAPIAdapterObj = new TransitionAPIAdapter();

	/**
	 * Returns true only when the first job in the session's PRECHECK set has an id, its results
	 * hold zero errors, it is not a SEVEN_MODE_ONLY_PRECHECK run, and its status is COMPLETED. An
	 * empty set or a missing id gives false, and so does any exception while reading, because the
	 * catch below takes every Exception.
	 */
	@Override
	public boolean isPrevPrecheckFullAndPassed(String transitionSessionName) throws TransitionGUIException {

		// Starts true, and each failing branch below sets it to false, so a passed result needs
		// every check to pass.
		boolean success = true;
		try {
			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(transitionSessionName,
					TransitionOperation.PRECHECK);
			// Only the set's first element is examined; the log below names it the last precheck
			// job, so this relies on the set's ordering.
			if (preCheckJobSet.size() > 0) {
				JobInfo info = preCheckJobSet.first();
				if (info != null && info.getUniqueId() != null) {
					String preCheckJobID = info.getUniqueId().toString();
					logger.debug("last precheck job id: " + preCheckJobID);
					PreCheckStatus preCheckStatus = new PreCheckStatus();
					Map<Object, Object> jobResults = getTransitionSessionJobResult(preCheckJobID);
					if (null != jobResults) {
						// The value under "preCheckStatus" holds the totals for the whole job, and
						// its error count drives the first check below.
						preCheckStatus = (PreCheckStatus) jobResults.get("preCheckStatus");
					}
					
					// Checks run in a fixed order (errors, then the seven-mode-only flag, then
					// completion), and only the first failing one is logged.
					if(preCheckStatus.getError() > 0) {
						logger.debug("last precheck job has error, error count is :" + preCheckStatus.getError());
						success = false;
					} else if (info.getPrecheckFlags() == JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {
						logger.debug("last precheck job is seven mode only");
						success =  false;
					} else if (info.getJobStatus() != JobInfo.JobStatus.COMPLETED) {
						logger.debug("last precheck job is not completed");
						success =  false;
					} 
				} else {
					success = false;
				}

			} else {
				success = false;
			}

		} catch (Exception e) {
			// Failures from the result reader are unchecked and also land here, so a runner
			// failure reads as "not passed" instead of reaching the caller.
			logger.error("Error while retriving last precheck status : ", e);
			success = false;
		}
		logger.debug("last precheck job status is: " + success);
		return success;
	}

	/**
	 * Starts the named session, waits for its job to finish and returns that job's detail rows. A
	 * PRIMARY session may only start once its associated session's copy status is COMPLETE. An
	 * ABORTED associated session and any other status each throw with their own message.
	 */
	@SuppressWarnings("unchecked")
	public List<JobResultDetailedInfo> startJob(String sessionName) throws TransitionGUIException {
		try{
			TransitionSession transitionsessionObj = transitionAPIAdapterObj.getTransitionSession(sessionName);
			TransitionSessionType sessiontype = transitionsessionObj.getType();
			if(sessiontype == TransitionSessionType.PRIMARY){
				String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(sessionName);
				String sessionStatus = transitionAPIAdapterObj.getSessionCopyStatus(associatedSessionName);
				// ABORTED is tested first so that case gets its own message; after that, any
				// status other than COMPLETE is rejected.
				if (sessionStatus.equals(SessionStatus.ABORTED.toString())){
					logger.error("Failed to start Transition for primary subproject: " +sessionName);
					logger.error("associated associated secondary transition subproject : " +associatedSessionName + "status is : " + sessionStatus);
					throw new TransitionGUIException("Failed to start transition Session : associated secondary transition session is aborted.");
				}else if (!sessionStatus.equals(SessionStatus.COMPLETE.getStatus())){
					logger.error("Failed to start Transition for primary subproject: " +sessionName);
					logger.error("associated associated secondary transition subproject : " +associatedSessionName + "status is : " + sessionStatus);
					throw new TransitionGUIException(
							"Failed to start subproject: Cannot start primary subproject before"
									+ " associated secondary subproject is completed.");
				}
			}

		}catch(TransitionException exception){
			// A TransitionException from the session lookup or status read is handed to the GUI
			// exception handler, not rethrown here.
			TransitionGUIExceptionHandler.handleTransitionException(exception);
		}

		// The request carries only the session name; the rest of the method follows the job id
		// returned in the response.
		TransitionSessionStartRequest startRequest = new TransitionSessionStartRequest();
		startRequest.setSessionName(sessionName);
		ZapiRunner runner = getZapiRunner();
		TransitionSessionStartResponse response = null;
		try {
			// A runner failure is rewrapped with its localized message appended straight after the
			// text, with no separator.
			response = (TransitionSessionStartResponse) runner.run(startRequest);
		} catch (ApiExecutionException e1) {
			logger.error("Failed to start TransitionSession start job : ", e1);
			throw new TransitionGUIException(
					"Failed to start TransitionSession start job" + e1.getLocalizedMessage());
		}

		logger.info("StartJob starting Job ID : " + response.getJobId());

		try {
			JobInfo.JobStatus status;
			// Polls with no delay between calls. ABORTED, REJECTED or CRASHED throws, COMPLETED
			// ends the loop, and any other status keeps it polling, so the method blocks until the
			// job reaches one of those four states.
			do {
				status = JobUtil.getJobStatus(response.getJobId());
				if (status == JobInfo.JobStatus.ABORTED || status == JobInfo.JobStatus.REJECTED
						|| status == JobInfo.JobStatus.CRASHED) {
					logger.error("The job '" + response.getJobId() + "' execution was not successful '" + status + "'");
					throw new TransitionGUIException(
							"Unexpected error occured while starting transition, please start transition again.");
				}

			} while (status != JobInfo.JobStatus.COMPLETED);
		} catch (JobDoesNotExistException e) {
			// Job manager failures during polling are rewrapped as TransitionGUIException with the
			// cause's localized message appended.
			logger.error("The job was not created");
			throw new TransitionGUIException("The job was not created" + e.getLocalizedMessage());
		} catch (JobManagerException e) {
			logger.error("Job manager Internal exception");
			throw new TransitionGUIException("Job manager Internal exception" + e.getLocalizedMessage());

		}

		// Results are read only after COMPLETED. Only the "JobResultDetailInfo" list is returned;
		// the summary rows and totals in the same map are dropped.
		Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(response.getJobId());
		logger.info("StartJob completed successfully" + response.getJobId());
		return ((List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo"));

	}

	/**
	 * Reads every result of one job and builds three views: one summary row per step label with
	 * counts by type, one detail row per counted result, and job-wide totals. Only two runner
	 * calls are made. Iter-start gives a record count and a tag, and a single iter-next call asks
	 * for that many records under that tag. Runner failures are not caught here and propagate
	 * unchecked to the caller.
	 */
	public Map<Object, Object> getTransitionSessionJobResult(String jobId) {

		Map<Object, Object> jobResults = new HashMap<Object, Object>();

		// Job-wide totals. They grow only when a new summary row is added, so they always equal
		// the sum of the rows in the summary list.
		int totalInformational = 0;
		int totalNtifications = 0;
		int totalWarnings = 0;
		int totalErrors = 0;

		ZapiRunner runner = getZapiRunner();
		TransitionSessionResultsIterStartRequest resultsIterStart = new TransitionSessionResultsIterStartRequest();
		resultsIterStart.setJobId(jobId);

		TransitionSessionResultsIterStartResponse iterStartResults = (TransitionSessionResultsIterStartResponse) runner
				.run(resultsIterStart);
		// The count reported by iter-start becomes the maximum for iter-next, so the one next call
		// asks for as many records as iter-start reported.
		int maximumRecords = iterStartResults.getRecords();
		String preCheckIterTag = iterStartResults.getTag();
		TransitionSessionResultsIterNextRequest resultsIterNext = new TransitionSessionResultsIterNextRequest();
		resultsIterNext.setMaximum(maximumRecords);
		resultsIterNext.setTag(preCheckIterTag);
		TransitionSessionResultsIterNextResponse iterNextResults = (TransitionSessionResultsIterNextResponse) runner
				.run(resultsIterNext);

		List<JobResultInfo> resultSummery = new ArrayList<JobResultInfo>();
		List<JobResultDetailedInfo> precheckDetails = new ArrayList<JobResultDetailedInfo>();

		// Optional texts keyed by message code that override a result's corrective action. If
		// loading fails, a warning is logged, properties stays null, and only the results' own
		// corrective actions are used.
		Properties properties = null;

		try {
			properties = PropsUtils.load();
		} catch (Exception e) {
			logger.warn(e.getMessage());
		}
		boolean containsPreCheckObj = false;
		// Maps a result's current step to the label stored on its summary row; rows are grouped by
		// this label.
		Map<String, String> hashMapper = OperationStepMessages.SESSION_STEP_MESSAGE_MAP;
		// Each result that is not skipped adds at most one summary row, the first for its label,
		// and one detail row if its type is one of the four counted types.
		for (Result result : iterNextResults.getResults()) {
			containsPreCheckObj = false;
			containsPreCheckObj = false;

			// DUMMY results add no rows. The inner loop below still walks the full list, though,
			// so a DUMMY result of a counted type is included in its step's counts.
			if (result.getMessageCode().equals("DUMMY")) {
				continue;

			}

			JobResultInfo jobResultInfo = new JobResultInfo();
			JobResultDetailedInfo JobResultDetailedInfoObj = new JobResultDetailedInfo();

			String area = result.getCurrentStep();

			int informational = 0;
			int notifications = 0;
			int warnings = 0;
			int errors = 0;

			// Counts results of the same raw step by exact, case-sensitive type string; other
			// types are ignored. Example: a step whose results have types Warning, Error, Error
			// and Notification gets warnings 1, errors 2, notifications 1 and informational 0.
			for (Result resultelement : iterNextResults.getResults()) {
				if (area.equals(resultelement.getCurrentStep())) {
					if (resultelement.getMessageType().equals("Warning")) {
						warnings++;
					}
					if (resultelement.getMessageType().equals("Informational")) {
						informational++;
					}
					if (resultelement.getMessageType().equals("Notification")) {
						notifications++;
					}
					if (resultelement.getMessageType().equals("Error")) {
						errors++;
					}
				}

			}

			jobResultInfo.setErrors(errors);
			jobResultInfo.setWarnings(warnings);
			jobResultInfo.setNotifications(notifications);
			jobResultInfo.setInformational(informational);

			jobResultInfo.setSessionStepType(hashMapper.get(area));

			// Duplicates are found by mapped label, not by raw step. If two steps map to the same
			// label, only the first step's counts are kept. Later results of an already seen label
			// recompute the same counts and are discarded.
			for (JobResultInfo preCheckObj : resultSummery) {
				if (preCheckObj.getsessionStepType().equals(jobResultInfo.getsessionStepType())) {
					containsPreCheckObj = true;
				}
			}

			if (containsPreCheckObj != true) {
				containsPreCheckObj = false;

				// Added only for a new row, so a step is counted once however many results it has.
				// Example: step A with 2 warnings and step B with 1 error and 1 warning give
				// totalWarnings 3 and totalErrors 1.
				totalWarnings = totalWarnings + warnings;
				totalInformational = totalInformational + informational;
				totalNtifications = totalNtifications + notifications;
				totalErrors = totalErrors + errors;

				resultSummery.add(jobResultInfo);
			}

			// Only the four counted message types produce a detail row; a result of any other type
			// appears in neither the rows nor the counts.
			if (result.getMessageType().equals("Warning") || result.getMessageType().equals("Informational")
					|| result.getMessageType().equals("Notification") || result.getMessageType().equals("Error")) {
				// The recommended action is the loaded property for the message code when there is
				// one; otherwise it is the result's own corrective action.
				String recommandActionStr = "";
				if (null != properties) {
					recommandActionStr = properties.getProperty(result.getMessageCode());
					if (null == recommandActionStr) {
						recommandActionStr = result.getCorrectiveAction();
					}
				} else {
					recommandActionStr = result.getCorrectiveAction();
				}
				// The detail row's id is the message code and its type is the message type, so the
				// GUI can group or filter the rows by either.
				JobResultDetailedInfoObj.setId(result.getMessageCode());
				JobResultDetailedInfoObj.setType(result.getMessageType());

				// Each affected object adds a "type:name" line ending in a newline. For example,
				// an object of type T named n adds "T:n\n". The same lines go after the message
				// and, unless the action is the empty string, after the recommended action.
				if (!result.getAffectedObjects().isEmpty()) {
					String message = "";
					for (AffectedObject affectedObject : result.getAffectedObjects()) {
						message += affectedObject.getObjectType() + ":" + affectedObject.getObjectName() + "\n";
					}
					// Description and message are joined with no separator; a newline comes before
					// the object lines.
					JobResultDetailedInfoObj.setMessage(result.getDescription() + result.getMessage() + "\n" + message);
					if (!("".equals(recommandActionStr)))
						recommandActionStr += "\n" + message;
				} else {
					JobResultDetailedInfoObj.setMessage(result.getDescription() + result.getMessage());
				}

				JobResultDetailedInfoObj.setRecommendedAction(recommandActionStr);
				precheckDetails.add(JobResultDetailedInfoObj);
			}

		}
		// The job-wide totals go into a PreCheckStatus even for start, complete, pause, resume and
		// abort jobs. The precheck checks read its error count.
		PreCheckStatus preCheckStatus = new PreCheckStatus();
		preCheckStatus.setError(totalErrors);
		preCheckStatus.setNotification(totalNtifications);
		preCheckStatus.setWarning(totalWarnings);
		preCheckStatus.setInformational(totalInformational);

		// Callers look up these exact keys: the job methods read "JobResultDetailInfo" and the
		// precheck checks read "preCheckStatus", so renaming a key here breaks them.
		jobResults.put("jobResultSummer", resultSummery);
		jobResults.put("JobResultDetailInfo", precheckDetails);
		jobResults.put("preCheckStatus", preCheckStatus);

		return jobResults;
	}

	/**
	 * Same flow as the start path without the primary/secondary check. It sends a complete
	 * request, waits for that job to reach COMPLETED, and returns the job's detail rows.
	 */
	@SuppressWarnings("unchecked")
	public List<JobResultDetailedInfo> completeJob(String sessionName, boolean offlineVolumesandlif)
			throws TransitionGUIException {

		TransitionSessionCompleteRequest requestComplete = new TransitionSessionCompleteRequest();
		// The boolean parameter is passed unchanged as the request's safe mode.
		requestComplete.setSafeMode(offlineVolumesandlif);
		requestComplete.setSessionName(sessionName);
		ZapiRunner runner = getZapiRunner();

		TransitionSessionCompleteResponse responseComplete = null;
		try {
			responseComplete = (TransitionSessionCompleteResponse) runner.run(requestComplete);
		} catch (ApiExecutionException e1) {
			logger.error("Failed to start TransitionSession complete job : ", e1);
			throw new TransitionGUIException(
					"Failed to start TransitionSession complete job" + e1.getLocalizedMessage());
		}
		logger.info("completeJob starting Job ID : " + responseComplete.getJobId());

		try {
			JobInfo.JobStatus status;
			do {
				// Same polling rule as the other job methods; on a failed state the message asks
				// the user to retry cutover.
				status = JobUtil.getJobStatus(responseComplete.getJobId());
				if (status == JobInfo.JobStatus.ABORTED || status == JobInfo.JobStatus.REJECTED
						|| status == JobInfo.JobStatus.CRASHED) {
					logger.error(
							"The job '" + responseComplete.getJobId() + "' execution was not successful '" + status + "'");
					throw new TransitionGUIException(
							"Unexpected error occured during cutover, please try cutover again.");
				}

			} while (status != JobInfo.JobStatus.COMPLETED);
		} catch (JobDoesNotExistException e) {
			logger.error("The job was not created");
			throw new TransitionGUIException("The job was not created" + e.getLocalizedMessage());
		} catch (JobManagerException e) {
			logger.error("Job manager Internal exception");
			throw new TransitionGUIException("Job manager Internal exception" + e.getLocalizedMessage());

		}

		// Results come from the completion job itself, not from the session's earlier jobs.
		Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(responseComplete.getJobId());
		logger.info("CompleteJob completed successfully Job ID :" + responseComplete.getJobId());
		return ((List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo"));
	}

	/**
	 * Sends a pause-copy request, follows the returned job id until COMPLETED, then returns that
	 * job's detail rows.
	 */
	@SuppressWarnings("unchecked")
	public List<JobResultDetailedInfo> pauseJob(String sessionName) throws TransitionGUIException {

		TransitionSessionPauseCopyRequest requestPause = new TransitionSessionPauseCopyRequest();
		requestPause.setSessionName(sessionName);
		ZapiRunner runner = getZapiRunner();

		TransitionSessionPauseCopyResponse responsePauseCopyResponse = null;
		try {
			responsePauseCopyResponse = (TransitionSessionPauseCopyResponse) runner.run(requestPause);
		} catch (ApiExecutionException e1) {
			logger.error("Failed to start TransitionSession pause job : ", e1);
			throw new TransitionGUIException("Failed to start TransitionSession Pause job" + e1.getLocalizedMessage());
		}
		logger.info("pauseJob starting Job ID : " + responsePauseCopyResponse.getJobId());

		try {
			JobInfo.JobStatus status;
			do {
				status = JobUtil.getJobStatus(responsePauseCopyResponse.getJobId());
				// Here, and in resumeJob and abortJob, a failed terminal status ends the wait with
				// an exception. Otherwise the loop exits only on COMPLETED.
				if (status == JobInfo.JobStatus.ABORTED || status == JobInfo.JobStatus.REJECTED
						|| status == JobInfo.JobStatus.CRASHED) {
					logger.error(
							"The job '" + responsePauseCopyResponse.getJobId() + "' execution was not successful '" + status
									+ "'");
					throw new TransitionGUIException(
							"Unexpected error occured while pausing transition, please try pause again.");
				}
			} while (status != JobInfo.JobStatus.COMPLETED);
		} catch (JobDoesNotExistException e) {
			logger.error("The job was not created");
			throw new TransitionGUIException("The job was not created" + e.getLocalizedMessage());
		} catch (JobManagerException e) {
			logger.error("Job manager Internal exception");
			throw new TransitionGUIException("Job manager Internal exception" + e.getLocalizedMessage());

		}

		// The job id from the pause response is what selects these results.
		Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(responsePauseCopyResponse.getJobId());
		logger.info("PauseJob completed successfully Job ID : " + responsePauseCopyResponse.getJobId());
		return ((List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo"));

	}

	/**
	 * Resume-copy counterpart of pauseJob. If the runner call fails, the thrown message carries no
	 * cause text; the cause appears only in the log.
	 */
	@SuppressWarnings("unchecked")
	public List<JobResultDetailedInfo> resumeJob(String sessionName) throws TransitionGUIException {
		TransitionSessionResumeCopyRequest requestResume = new TransitionSessionResumeCopyRequest();
		requestResume.setSessionName(sessionName);
		ZapiRunner runner = getZapiRunner();

		TransitionSessionResumeCopyResponse responseResume = null;
		try {
			responseResume = (TransitionSessionResumeCopyResponse) runner.run(requestResume);
		} catch (ApiExecutionException e1) {
			logger.error("Failed to start TransitionSession resume job : ", e1);
			throw new TransitionGUIException("Failed to start TransitionSession resume job");
		}
		logger.info("ResumeJob starting Job ID : " + responseResume.getJobId());

		try {
			JobInfo.JobStatus status;
			do {
				status = JobUtil.getJobStatus(responseResume.getJobId());
				if (status == JobInfo.JobStatus.ABORTED || status == JobInfo.JobStatus.REJECTED
						|| status == JobInfo.JobStatus.CRASHED) {
					logger.error(
							"The job '" + responseResume.getJobId() + "' execution was not successful '" + status + "'");
					throw new TransitionGUIException(
							"Unexpected error occured while resuming transition, please try resume again.");
				}

			} while (status != JobInfo.JobStatus.COMPLETED);
		} catch (JobDoesNotExistException e) {
			logger.error("The job was not created");
			throw new TransitionGUIException("The job was not created" + e.getLocalizedMessage());
		} catch (JobManagerException e) {
			logger.error("Job manager Internal exception");
			throw new TransitionGUIException("Job manager Internal exception" + e.getLocalizedMessage());

		}

		// Detail rows of the resume job are returned once it reaches COMPLETED.
		Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(responseResume.getJobId());
		logger.info("ResumeJob completed successfully Job ID : " + responseResume.getJobId());
		return ((List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo"));

	}

	/**
	 * Sends an abort request and waits for that abort job. If the abort job itself ends ABORTED,
	 * it counts as a failure like REJECTED or CRASHED.
	 */
	@SuppressWarnings("unchecked")
	public List<JobResultDetailedInfo> abortJob(String sessionName) throws TransitionGUIException {
		TransitionSessionAbortRequest requestAbort = new TransitionSessionAbortRequest();
		requestAbort.setSessionName(sessionName);
		ZapiRunner runner = getZapiRunner();

		TransitionSessionAbortResponse responseAbort = null;
		try {
			responseAbort = (TransitionSessionAbortResponse) runner.run(requestAbort);
		} catch (ApiExecutionException e1) {
			logger.error("Failed to start TransitionSession abort job : ", e1);
			throw new TransitionGUIException("Failed to start TransitionSession abort job" + e1.getLocalizedMessage());
		}
		logger.info("AbortJob starting Job ID : " + responseAbort.getJobId());

		try {
			JobInfo.JobStatus status;
			do {
				status = JobUtil.getJobStatus(responseAbort.getJobId());
				if (status == JobInfo.JobStatus.ABORTED || status == JobInfo.JobStatus.REJECTED
						|| status == JobInfo.JobStatus.CRASHED) {
					logger.error(
							"The job '" + responseAbort.getJobId() + "' execution was not successful '" + status + "'");
					throw new TransitionGUIException(
							"Unexpected error occured while aborting transition, please try abort again.");
				}

			} while (status != JobInfo.JobStatus.COMPLETED);
		} catch (JobDoesNotExistException e) {
			logger.error("The job was not created");
			throw new TransitionGUIException("The job was not created" + e.getLocalizedMessage());
		} catch (JobManagerException e) {
			logger.error("Job manager Internal exception");
			throw new TransitionGUIException("Job manager Internal exception" + e.getLocalizedMessage());

		}

		// Results are those of the abort job, read only after it reaches COMPLETED.
		Map<Object, Object> startJoResultMap = getTransitionSessionJobResult(responseAbort.getJobId());
		logger.info("AbortJob completed successfully Job ID :" + responseAbort.getJobId());
		return ((List<JobResultDetailedInfo>) startJoResultMap.get("JobResultDetailInfo"));

	}

	/**
	 * Returns the detail rows of the first job in the session's PRECHECK set. The list is empty
	 * when the set is null or empty or the first entry has no id. Job manager and session
	 * exceptions are printed, not rethrown, and also give an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<JobResultDetailedInfo> getPreCheckSummaryDetails(String transitionSessionName)
			throws TransitionGUIException {
		List<JobResultDetailedInfo> precheckDetails = new ArrayList<JobResultDetailedInfo>();
		try {
			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(transitionSessionName,
					TransitionOperation.PRECHECK);
			// A null set is treated the same as an empty one and returns the empty list at once.
			if (preCheckJobSet == null) {
				return precheckDetails;
			}
			if (preCheckJobSet.size() > 0) {
				JobInfo info = preCheckJobSet.first();
				if (info != null && info.getUniqueId() != null) {
					String preCheckJobID = info.getUniqueId().toString();
					Map<Object, Object> preCheckJoResultMap = getTransitionSessionJobResult(preCheckJobID);
					precheckDetails = (List<JobResultDetailedInfo>) preCheckJoResultMap.get("JobResultDetailInfo");
				}
			}

		} catch (JobDoesNotExistException e) {
			e.printStackTrace();
		} catch (JobManagerInternalException e) {
			e.printStackTrace();
		} catch (TransitionSessionException e) {
			e.printStackTrace();
		}
		return precheckDetails;
	}

	/**
	 * Every job request in this class, not only prechecks, runs through the runner the ZAPI
	 * adapter returns as its precheck launcher.
	 */
	private ZapiRunner getZapiRunner() {
		return transitionZapiAdapter.getPreCheckLauncher();
	}

	/**
	 * Launches prechecks through the ZAPI adapter, with false as the second argument, and polls
	 * once a second until getStatus() is true. It then loads the job's detail info and returns the
	 * adapter's precheck status. That last getter takes no job id, so it must follow the
	 * detail-info call on the same adapter.
	 */
	public PreCheckStatus runPreCheck(String sessionName) throws TransitionGUIException {
		logger.info("Precheck for transition session " + sessionName + " start");
		String jobID = transitionZapiAdapter.invokePreChecks(sessionName, false);
		PreCheckJobStatus jobstatus = transitionZapiAdapter.getPreCheckJobStatus(jobID);
		logger.debug("waiting for Pre-Check job to complete : job ID :" + jobID);
		while (!(jobstatus.getStatus())) {
			try {
				// An interrupt during the one-second wait is printed, and the loop goes on
				// polling.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			jobstatus = transitionZapiAdapter.getPreCheckJobStatus(jobID);

		}
		transitionZapiAdapter.getPreCheckDetailInfo(jobID);
		PreCheckStatus preCheckStatus = transitionZapiAdapter.getPreCheckStatus();
		logger.info("Precheck for transition session " + sessionName + " completed");
		return preCheckStatus;

	}

	/**
	 * Returns a list holding at most one PreCheckStatus: the totals of the first PRECHECK job.
	 * Nothing is added when that job has no id or is a SEVEN_MODE_ONLY_PRECHECK run. Job manager
	 * and session exceptions are printed and leave the list empty.
	 */
	@SuppressWarnings("unchecked")
	public List<PreCheckStatus> getPreCheckStatus(String transitionSessionName) throws TransitionGUIException {
		logger.info("getPreCheckStatus : Retriving PrecheckStatus for transition session " + transitionSessionName);
		List<PreCheckStatus> preCheckStatus = new ArrayList<PreCheckStatus>();
		try {

			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(transitionSessionName,
					TransitionOperation.PRECHECK);
			if (preCheckJobSet.size() > 0) {
				JobInfo info = preCheckJobSet.first();
				if (info != null && info.getUniqueId() != null && info.getPrecheckFlags() != JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {
					String preCheckJobID = info.getUniqueId().toString();
					Map<Object, Object> jobResults = getTransitionSessionJobResult(preCheckJobID);
					// The result reader never returns null, so in practice this holds whenever it
					// returns normally.
					if (null != jobResults) {
						preCheckStatus.add((PreCheckStatus)jobResults.get("preCheckStatus"));
					}
				}
			}

		} catch (JobDoesNotExistException e) {
			e.printStackTrace();
		} catch (JobManagerInternalException e) {
			e.printStackTrace();
		} catch (TransitionSessionException e) {
			e.printStackTrace();
		}
		return preCheckStatus;
	}

	/**
	 * For every job in the session's PRECHECK set, deletes the result file named by the job id
	 * plus the job file extension. The file sits in a folder named by TransitionOperation.PRECHECK
	 * under the session directory. Only if that delete succeeds is the job manager's own file for
	 * the job deleted too. An exception stops the remaining deletions and is only logged.
	 */
	public void removeOldPreCheckResults(String sessionName) {
		try {
			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, TransitionOperation.PRECHECK);
			File sessiondir = JsonTransitionSessionImpl.getTransitionSessionDir(sessionName);
			String dirPath = sessiondir.toString() + File.separator + TransitionOperation.PRECHECK;
			for (JobInfo preCheckJob : preCheckJobSet) {
				String preCheckJobID = preCheckJob.getUniqueId().toString();
				// The extension is appended directly to the job id, so any separator it needs must
				// be part of the configured value.
				File precheckJobFile = new File(dirPath + File.separator + preCheckJobID + getJobFileExtension());
				if (precheckJobFile.exists()) {
					boolean isPrecheckJobFileDeleted = precheckJobFile.delete();
					// Deleting the job file only after the result file is gone keeps a job that
					// still has its result file from losing its job file.
					if (isPrecheckJobFileDeleted) {
						File jobFile = JobUtil.getJobFilePath(preCheckJobID);
						if (jobFile.exists()) {
							jobFile.delete();
						}
					}
				}
			}
		}catch (Exception e) {
			logger.error("Failed to delete precheck job files" +e);
		}
	}



	/**
	 * Reads the job file extension option from the shared option store. It is package-private and
	 * static, so other classes in the package can use it without an instance.
	 */
	static String getJobFileExtension() throws JobManagerInternalException {
		return TransitionEnvironmentProperties.JOB_FILE_EXTN.get(TransitionOptionValueStore.getOptionValueStore());
	}

	/**
	 * Returns the id of the first job in the set for the given operation. It returns null when the
	 * set is empty, the first entry has no id, or any exception occurs; the exception is only
	 * logged.
	 */
	public String getJobID(String sessionName, TransitionOperation operationType) {
		String jobID = null;
		try {
			NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, operationType);
			if (preCheckJobSet.size() > 0) {
				JobInfo info = preCheckJobSet.first();
				if (info != null && info.getUniqueId() != null) {
					jobID = info.getUniqueId().toString();
				}
			}
		} catch (Exception e) {
			logger.error("Failed to fetch the Job id" + e);
		}

		return jobID;
	}

	/**
	 * Builds a new map on each call from message code to fixed corrective text. Several codes map
	 * to the empty string, and some share the same text. Callers get their own copy and can change
	 * it freely.
	 */
	public Map<String, String> getCorrectiveMessages() {
		Map<String, String> correctiveMessage = new HashMap<String, String>();
		correctiveMessage.put("90892",
				"Add the missing SnapMirror destination volumes into subproject by going to volume selection page");
		correctiveMessage.put("99142", "");

		correctiveMessage.put("99152", "Map volumes to aggregate by going to volume mapping page.");
		correctiveMessage.put("50013",
				"Exclude the following 7-Mode volumes from the subproject by going to " + "volume selection page.");
		correctiveMessage.put("30102", "Exclude the following 7-Mode primary addresses from the"
				+ " subproject by going to Interface Mapping page.");
		correctiveMessage.put("30103", "Either add all the IPv4 aliases of the following 7-Mode "
				+ "primary IP addresses to the subproject by going to Interface Mapping page.");
		correctiveMessage.put("30104", "Exclude the 7-Mode primary addresses from the subproject"
				+ " by going to Interface Mapping page.");
		correctiveMessage.put("30112", "Exclude the following 7-Mode primary addresses from the"
				+ " subproject by going to Interface Mapping page.");
		correctiveMessage.put("30113", "Either add all the IPv4 aliases of the following 7-Mode "
				+ "primary IP addresses to the subproject by going to Interface Mapping page.");
		correctiveMessage.put("30114", "Exclude the 7-Mode primary addresses from the subproject"
				+ " by going to Interface Mapping page.");
		correctiveMessage.put("95212", "");
		correctiveMessage.put("95222", "");
		correctiveMessage.put("95232", "Enter different IP addresses for the LIFs by going to Interface Mapping page.");
		correctiveMessage.put("95252", "Enter unique IP addresses by going to Interface Mapping page.");
		correctiveMessage.put("95262", "Modify the LIF parameters by going to Interface Mapping page.");
		correctiveMessage.put("95272", "Change the home-node of the new LIFs by going to Interface Mapping page.");
		correctiveMessage.put("95282", "Change the home port of the following LIFs by going to Interface Mapping page.");
		correctiveMessage.put("95332", "");
		correctiveMessage.put("95342", "");
		correctiveMessage.put("95352", "");
		correctiveMessage.put("95362", "");
		correctiveMessage.put("95372",
				"Select a different aggregate for the Vserver by using going to volume mapping page.");
		correctiveMessage.put("95392", "Select a different Vserver by going to vserver mapping page.");
		correctiveMessage.put("95442",
				"Change the home port of the following LIFs by going to interface mapping page.");
		
		correctiveMessage.put("90433", "Remove the read-write(RW) volumes from the subproject by going to volume selection page.");
		
		correctiveMessage.put("70062", "Exclude volume from subproject by going to volume selection page.");
		
		correctiveMessage.put("70092", "Exclude 7-Mode volumes from this subproject by going to volume selection page.");

		correctiveMessage.put("90192", "Remove traditional volumes from the subproject by going to volume selection page.");

		correctiveMessage.put("90222", "Remove 'SnapLock' volumes from the subproject by going to volume selection page.");
		
		correctiveMessage.put("90232", "Remove 'FlexCache' volumes from the subproject by going to volume selection page.");
		
		correctiveMessage.put("90802", "Add the missing SnapMiror sources into the subproject by goning to management tab.");
		
		return correctiveMessage;
	}
}
