/*
 * Serves the GUI's transition operations: it starts precheck, pre-cutover,
 * start/pause/resume/abort, complete and SnapLock COC jobs through a static ZAPI adapter that
 * every instance shares, and turns job results into GUI objects. Precheck results flow from
 * computeJobResults into per-instance summary and detail lists plus a PreCheckStatus.
 * clearPrecheckResults empties these before each job launch and each result read, so callers must
 * use a returned list before the next such call. streamData and handleNextSetOfStream read a job's
 * current results through a start/next/end iterator, and getAffectedObjectsAndResources pages the
 * resources and objects of one result entry the same way. Job history, latest-job lookups and the
 * start and cutover gates read job and session state from the job manager and session APIs.
 */
package com.soltevo.transition.gui.bo;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.AffectedResource;
import com.soltevo.transition.api.transition.MessageTag;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.SubAffectedObject;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryObjectsIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultentryResourcesIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionResultsIterStartResponse;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedObjectResult;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedResourceObject;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionSubAffectedObjectResult;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.TransitionSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * BO class for invoking Precheck/Start/Pause/Resume/Abort operations
 * 
 * 
 */
public class TransitionOperationBO {

	/**
	 * Together with INFORMATIONAL_CONSTANT and ERROR_CONSTANT, these are compared against
	 * Result.getMessageType() when counting and when choosing which results become detail rows.
	 */
	private static final String WARNING_CONSTANT = "Warning";

	private static final String INFORMATIONAL_CONSTANT = "Informational";

	private static final String ERROR_CONSTANT = "Error";

	/**
	 * Compared against the message code; computeJobResults gives a result with this code no
	 * summary row or detail row of its own.
	 */
	private static final String DUMMY_CONSTANT = "DUMMY";

	private static final Logger logger = LoggerFactory.getLogger(TransitionOperationBO.class);

	/**
	 * Static, so every instance and thread sends its ZAPI calls through this one adapter; the
	 * ZapiRunner used by the iterator methods also comes from it.
	 */
	static TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
	/**
	 * Replaced with a new object by computeJobResults, while clearPrecheckResults zeroes counters
	 * on whichever object is current at that moment.
	 */
	private PreCheckStatus preCheckStatus = new PreCheckStatus();
	/**
	 * Filled by computeJobResults with one row per distinct step; getPreCheckSummaryInfo returns
	 * this same list, so a later clear also empties what an earlier caller holds.
	 */
	private final List<PreCheckInfo> precheckSummary = new ArrayList<PreCheckInfo>();
	/**
	 * Holds one row per Warning, Informational or Error result; getPreCheckDetailInfo hands out
	 * this same list, so it changes under the caller on the next clear or compute.
	 */
	public List<PreCheckDetailedInfo> precheckDetails = new ArrayList<PreCheckDetailedInfo>();
	/**
	 * Set by the setter, or created on first use by getTransitionApiAdapter; the gate methods read
	 * it only through that getter.
	 */
	private TransitionAPIAdapter transitionApiAdapter;

	public void setTransitionApiAdapter(TransitionAPIAdapter transitionApiAdapter) {
		this.transitionApiAdapter = transitionApiAdapter;
	}

	public TransitionAPIAdapter getTransitionApiAdapter() {
		// The first call without an injected adapter creates a default one and keeps it, so later
		// calls reuse that instance.
		if (null == this.transitionApiAdapter) {
			this.transitionApiAdapter = new TransitionAPIAdapter();
			return transitionApiAdapter;
		}
		return transitionApiAdapter;
	}

	/**
	 * Clears cached precheck results, then starts a precheck job and returns the job ID the
	 * adapter reports, for later use with streamData or the result getters.
	 */
	public String invokePrecheck(final String sessionName, Boolean finalPreCheck) throws TransitionGUIException {
		clearPrecheckResults();
		// A final precheck runs the full check, so the seven-mode-only flag is its inverse: true
		// becomes false and false becomes true. finalPreCheck must be non-null because it is
		// unboxed here.
		Boolean sevenModePrecheck = !finalPreCheck;
		String jobID = transitionZapiAdapter.invokePreChecks(sessionName, sevenModePrecheck);
		return jobID;
	}

	public String invokePreCutover(final String sessionName, String hostname, String ipAddress, String username,
			String passwd, boolean isRWMode, Long noOfSteams, Long throttle, Long streamMaxCap)
			throws TransitionGUIException {
		// Host, address, credentials and the stream and throttle values go to the adapter
		// unchanged; clearing first follows the same pattern as the other launch methods.
		clearPrecheckResults();
		String jobID = transitionZapiAdapter.invokePreCutover(sessionName, hostname, ipAddress, username, passwd,
				isRWMode, noOfSteams, throttle, streamMaxCap);
		return jobID;
	}

	/**
	 * Method invoke the operation
	 * 
	 * @param sessionName
	 *            subproject name
	 * @param jobtype
	 *            operation type
	 * @return jobID
	 * @throws TransitionGUIException
	 */
	public String invokeOperation(final String sessionName, String jobtype) throws TransitionGUIException {
		// jobtype goes to the adapter as is; clearing first keeps the cached results of an earlier
		// job from being returned for this one.
		clearPrecheckResults();
		String jobID = transitionZapiAdapter.invokeOperation(sessionName, jobtype);
		return jobID;
	}

	/**
	 * Method invoke on demand update of ondemand settings like streams and
	 * throttle.
	 * 
	 */
	public String onDemandUpdate(final String subProjectName, Long streamsPercentage, Long throttleCount,
			Long streamMaxCap) throws TransitionGUIException {
		// Unlike the launch methods, this leaves cached precheck results in place and returns
		// whatever the adapter returns.
		logger.info("onDemandUpdate: ondemand update subproject: '{}'", subProjectName);
		return transitionZapiAdapter.invokeOnDemandUpdate(subProjectName, streamsPercentage, throttleCount,
				streamMaxCap);
	}

	/**
	 * Method invoke the complete operation
	 * 
	 * @param sessionName
	 *            subproject name
	 * @return jobID
	 * @throws TransitionGUIException
	 */
	public String invokeComplete(final String sessionName, boolean offlineVolumesandlif, Long throttleCount,
			Long steamCount, Long streamMaxCap) throws TransitionGUIException {
		// Same launch pattern: cached results are cleared, then the job ID from the adapter's
		// invokeComplere call is returned.
		clearPrecheckResults();
		String jobID = transitionZapiAdapter.invokeComplere(sessionName, offlineVolumesandlif, throttleCount,
				steamCount, streamMaxCap);
		return jobID;
	}

	/**
	 * Method invoke the SnapLock COC operation
	 * 
	 * @param sessionName
	 *            subproject name
	 * @param offlineSourceVolumes
	 * @return jobID
	 * @throws TransitionGUIException
	 */
	public String invokeSnapLockCoc(final String sessionName, boolean offlineSourceVolumes) throws TransitionGUIException {
		// Cached results are cleared before the adapter starts the job, as in every other launch
		// method.
		clearPrecheckResults();
		String jobID = transitionZapiAdapter.invokeSnapLockCoc(sessionName, offlineSourceVolumes);
		return jobID;
	}

	/**
	 * Method retrieves the last jobID
	 * 
	 * @param transitionSessionName
	 *            subproject name
	 * @param jobtype
	 *            requested action
	 * @param sevenMode
	 * @return jobID, empty if none is found, null for an unknown action
	 */
	public String getLatestSessionJobId(final String transitionSessionName, String jobtype, Boolean sevenMode) {
		// Maps the GUI action word to a TransitionOperation. Matching is exact and case-sensitive,
		// so "Pause" falls to the else branch and returns null. jobtype must be non-null.
		TransitionOperation type = null;
		if (jobtype.equals("pause")) {
			type = TransitionOperation.PAUSE;
		} else if (jobtype.equals("resume")) {
			type = TransitionOperation.RESUME;
		} else if (jobtype.equals("abort")) {
			type = TransitionOperation.ABORT;
		} else if (jobtype.equals("complete")) {
			// The GUI word "complete" is looked up among CUTOVER jobs.
			type = TransitionOperation.CUTOVER;
		} else if (jobtype.equals("start")) {
			type = TransitionOperation.START;
		} else if (jobtype.equals("precheck")) {
			type = TransitionOperation.PRECHECK;
		} else if (jobtype.equals("pre-cutover")) {
			type = TransitionOperation.PRECUTOVER;
		} else {
			return null;
		}
		try {
			// Precheck history can hold both full and seven-mode-only runs, so the set is filtered
			// by PrecheckFlags instead of taking its first element. The set is walked in its own
			// order and the first match wins. sevenMode must be non-null because it is unboxed.
			if (jobtype.equals("precheck")) {
				NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(MigrationType.CBT, transitionSessionName,
						type);
				// if sevenMode true, we need to find the last run of
				// FullPreCheck else we need to find the last run of
				// SevenModeOnlyPrecheck
				if (sevenMode) {
					for (JobInfo info : preCheckJobSet) {

						if (info != null && info.getUniqueId() != null
								&& info.getPrecheckFlags() != JobInfo.PrecheckFlags.FULL_PRECHECK) {
							continue;
						}
						return info.getUniqueId().toString();
					}
				} else {
					for (JobInfo info : preCheckJobSet) {

						if (info != null && info.getUniqueId() != null
								&& info.getPrecheckFlags() != JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {
							continue;
						}
						return info.getUniqueId().toString();
					}
				}
				// Reached when no entry carries the wanted flag, including when the set is empty.
				return "";
			} else {
				NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(MigrationType.CBT, transitionSessionName,
						type);
				// Operations other than precheck take the first element of the set. An empty
				// set means no job was found, so an empty string is returned.
				if (preCheckJobSet.isEmpty()) {
					return "";
				}
				// Returns the ID of whichever entry the NavigableSet orders first.
				return preCheckJobSet.first().getUniqueId().toString();
			}
		} catch (JobManagerException e) {
			// A job-manager failure is logged and returned as "", the same value as "no job
			// found", so callers cannot tell the two cases apart.
			logger.error("Error while retriving last precheck status(JobManagerException) : ", e);
			return "";
		}

	}

	/**
	 * Every launch method and both result getters call this first, because computeJobResults only
	 * appends to the lists. Without it, a second read of the same job would return each row twice.
	 */
	public void clearPrecheckResults() {
		getPreCheckStatus().setInformational(0);
		getPreCheckStatus().setNotification(0);
		getPreCheckStatus().setWarning(0);
		precheckDetails.clear();
		precheckSummary.clear();

	}

	/**
	 * compute the summary of the completed job
	 * 
	 * @param precheckJobid
	 *            job ID
	 * @return summary per precheck area
	 */
	public List<PreCheckInfo> getPreCheckSummaryInfo(final String precheckJobid) throws TransitionGUIException {

		// Clearing before computing keeps rows from an earlier job or call out of the summary; the
		// list returned is the instance field itself.
		clearPrecheckResults();
		logger.info("Getting getPreCheckSummaryInfo, Job ID:" + precheckJobid);
		computeJobResults(precheckJobid);

		return precheckSummary;

	}

	/**
	 * compute the details of the completed job
	 * 
	 * @param precheckJobid
	 *            job ID
	 * @return detailed results
	 */
	public List<PreCheckDetailedInfo> getPreCheckDetailInfo(final String precheckJobid) throws TransitionGUIException {

		// Computes the summary and the totals too, but returns only the detail list, which is the
		// live instance field.
		clearPrecheckResults();
		logger.info("Getting getPreCheckDetailInfo, Job ID:" + precheckJobid);
		computeJobResults(precheckJobid);

		return precheckDetails;

	}

	/**
	 * Method streams the current results of the job to the GUI
	 * 
	 * @param jobID
	 * @return operation status, results and their counts
	 */

	public synchronized StreamingOutput streamData(String jobID, boolean fetchRecordsFirstTime)
			throws TransitionGUIException {

		// Synchronized on the instance, as is handleNextSetOfStream, so concurrent polls through
		// one object run one at a time. Each call rebuilds the full result list; it does not
		// return only records added since the last poll.
		logger.info("Getting streaming output for, Job ID:" + jobID);
		StreamingOutput streamingOutput = new StreamingOutput();
		ZapiRunner zapiRunner = transitionZapiAdapter.getZapiRunner();
		Map<String, Integer> finalStreamCount = new HashMap<String, Integer>();
		List<PreCheckDetailedInfo> preCheckDetailedInfoList = new ArrayList<PreCheckDetailedInfo>();
		// The status is read before the pause and the result fetch, so it can describe an earlier
		// moment than the results returned with it.
		String status = transitionZapiAdapter.getOperationStatus(jobID);

		logger.info("Getting job status: " + status);

		// The first poll waits 2 seconds and later polls wait 5 seconds before fetching. If the
		// sleep is interrupted, the fetch is skipped, which leaves the list and the counts map
		// empty.
		if (fetchRecordsFirstTime) {
			try {
				Thread.sleep(2000); // 2 secs
				handleNextSetOfStream(zapiRunner, jobID, finalStreamCount, preCheckDetailedInfoList);
			} catch (InterruptedException ex) {

			}
		} else {
			try {
				Thread.sleep(5000);// 5 secs
				handleNextSetOfStream(zapiRunner, jobID, finalStreamCount, preCheckDetailedInfoList);
			} catch (InterruptedException ex) {

			}
		}

		streamingOutput.setOperationStatus(status);
		streamingOutput.setPreCheckDetailedInfoList(preCheckDetailedInfoList);
		// Counts come from the map filled by handleNextSetOfStream, so these key strings must
		// match the ones it writes; a missing key yields null.
		streamingOutput.setErrorCount(finalStreamCount.get("ErrorCount"));
		streamingOutput.setInformationCount(finalStreamCount.get("InformationalCount"));
		streamingOutput.setNotificationCount(finalStreamCount.get("NotificationCount"));
		streamingOutput.setWarningCount(finalStreamCount.get("WarningCount"));

		return streamingOutput;
	}

	/**
	 * Reads all current results of the job in one pass. The start request opens an iterator and
	 * reports the record total, next asks for that many records at once, and end releases the tag.
	 * Counts and rows go into the caller's map and list, from which streamData builds its output.
	 */
	public synchronized void handleNextSetOfStream(ZapiRunner zapiRunner, String jobID,
			Map<String, Integer> finalStreamCount, List<PreCheckDetailedInfo> preCheckDetailedInfoList)
			throws TransitionGUIException {

		int errorCount = 0;
		int warningCount = 0;
		int informationCount = 0;
		int notificationCount = 0;

		TransitionSessionResultsIterStartRequest startRequest = new TransitionSessionResultsIterStartRequest();
		TransitionSessionResultsIterStartResponse startResponse = zapiRunner
				.run(startRequest.withJobId(jobID));

		TransitionSessionResultsIterNextRequest nextRequest = new TransitionSessionResultsIterNextRequest();
		nextRequest.setTag(startResponse.getTag());
		// Setting the maximum to the record total from the start response lets one next call cover
		// every record without a loop.
		nextRequest.setMaximum(startResponse.getRecords());
		TransitionSessionResultsIterNextResponse nextResponse = (TransitionSessionResultsIterNextResponse) zapiRunner
				.run(nextRequest);

		TransitionSessionResultsIterEndRequest endRequest = new TransitionSessionResultsIterEndRequest();
		endRequest.setTag(startResponse.getTag());
		// The iterator is closed before the results are walked; the records are already held in
		// nextResponse, so the loop below still works on them.
		zapiRunner.run(endRequest);

		logger.info("Total no of records: " + startResponse.getRecords().intValue());

		for (Result result : nextResponse.getResults()) {
			PreCheckDetailedInfo preCheckDetailedInfo = new PreCheckDetailedInfo();
			// New-Step entries are added to the list, with message and ID blanked by
			// getGuiResultEntry, but are counted under no type. Example: Error, New-Step, Warning,
			// Warning gives ErrorCount 1, WarningCount 2, the other two counts 0, and four rows.
			if (!result.getMessageType().equals("New-Step")) {

				if (ERROR_CONSTANT.equals(result.getMessageType())) {
					errorCount++;
				} else if (WARNING_CONSTANT.equals(result.getMessageType())) {
					warningCount++;
				} else if (INFORMATIONAL_CONSTANT.equals(result.getMessageType())) {
					informationCount++;
				} else if ("Notification".equals(result.getMessageType())) {
					notificationCount++;
				}
			}
			getGuiResultEntry(result, preCheckDetailedInfo);
			preCheckDetailedInfoList.add(preCheckDetailedInfo);
		}

		// These puts overwrite any earlier values for the same keys, so the map holds the totals
		// of this pass only.
		finalStreamCount.put("ErrorCount", errorCount);
		finalStreamCount.put("WarningCount", warningCount);
		finalStreamCount.put("NotificationCount", notificationCount);
		finalStreamCount.put("InformationalCount", informationCount);
	}

	/**
	 * Builds the summary rows, detail rows and status totals for a job from one adapter call that
	 * returns all its results. For each non-DUMMY result, it rescans the whole result list to
	 * count the warning, informational and error entries of that result's step, so cost grows with
	 * the square of the result count. It appends to the instance lists, so callers clear them
	 * first.
	 */
	public void computeJobResults(final String precheckJobid) throws TransitionGUIException {
		PreCheckStatus preCheckStatusObj = new PreCheckStatus();
		int informational = 0;
		int warnings = 0;
		int errors = 0;
		int totalErrors = 0;
		int totalWarnings = 0;
		int totalInformational = 0;
		boolean containsPreCheckObj = false;

		TransitionSessionResultsIterNextResponse iterNextResults = transitionZapiAdapter
				.generatePreCheckData(precheckJobid);

		for (Result result : iterNextResults.getResults()) {

			// Reset for each outer result; the flag records whether this result's step already has
			// a summary row.
			containsPreCheckObj = false;

			if (StringUtils.equals(DUMMY_CONSTANT, result.getMessageCode()))

			{
				continue;
			}

			PreCheckInfo precheckobj = new PreCheckInfo();
			PreCheckDetailedInfo precheckdetailobj = new PreCheckDetailedInfo();

			// The step name groups the results; it must be non-null, because equals is called on
			// it in the inner loop.
			String area = result.getCurrentStep();
			informational = 0;
			warnings = 0;
			errors = 0;

			for (Result resultelement : iterNextResults.getResults()) {

				if (area.equals(resultelement.getCurrentStep())) {

					if (StringUtils.equals(WARNING_CONSTANT, resultelement.getMessageType())) {
						warnings++;
					}
					if (StringUtils.equals(INFORMATIONAL_CONSTANT, resultelement.getMessageType())) {
						informational++;
					}
					if (StringUtils.equals(ERROR_CONSTANT, resultelement.getMessageType())) {
						errors++;
					}

				}
			}

			precheckobj.setErrors(errors);
			precheckobj.setWarnings(warnings);
			precheckobj.setInformational(informational);
			precheckobj.setPrechecktype(area);

			// Only the first result of each step adds a summary row and adds its counts to the
			// totals, because later results of the same step compute the same counts. Example:
			// step A with Error and Warning and step B with Informational give rows A (1 error, 1
			// warning, 0 informational) and B (0, 0, 1), and totals of one each.
			for (PreCheckInfo preCheckObj : precheckSummary) {
				if (StringUtils.equals(preCheckObj.getPrechecktype(), precheckobj.getPrechecktype())) {
					containsPreCheckObj = true;
				}
			}

			if (!containsPreCheckObj) {
				containsPreCheckObj = false;
				totalWarnings += warnings;
				totalInformational += informational;
				totalErrors += errors;
				precheckSummary.add(precheckobj);// precheckSummary has unique
				// pre-checks
			}

			// Detail rows are made only for Warning, Informational and Error results, so
			// Notification and New-Step results get no detail row here, unlike in
			// handleNextSetOfStream.
			if ((StringUtils.equals(WARNING_CONSTANT, result.getMessageType()))
					|| (StringUtils.equals(INFORMATIONAL_CONSTANT, result.getMessageType()))
					|| (StringUtils.equals(ERROR_CONSTANT, result.getMessageType()))) {

				getGuiResultEntry(result, precheckdetailobj);

				precheckDetails.add(precheckdetailobj);
			}

		}

		logger.info("Completed getting jod details from job id : '{}", precheckJobid);
		logger.info("totalErrors : '{} , totalWarnings : '{}', totalInformational : " + totalInformational,
				totalErrors, totalWarnings);

		// The new status object replaces the old one; its notification count is not set here.
		preCheckStatusObj.setError(totalErrors);
		preCheckStatusObj.setWarning(totalWarnings);
		preCheckStatusObj.setInformational(totalInformational);
		setPreCheckStatus(preCheckStatusObj);

	}

	/**
	 * Fills the passed row from one Result and returns nothing; handleNextSetOfStream and
	 * computeJobResults both build their rows through it.
	 */
	private void getGuiResultEntry(Result result, PreCheckDetailedInfo precheckdetailobj) {
		Set<String> messageTagList = new HashSet<String>();
		String messageTagsStr = "";
		// Tag names are collected in a HashSet, so duplicates collapse and the joined order is not
		// fixed. With no tags, the CSV tag string stays empty.
		if ((result.getMessageTags() != null) && (result.getMessageTags().size() != 0)) {
			for (MessageTag tag : result.getMessageTags()) {
				messageTagList.add(tag.getName());
			}
			messageTagsStr = StringUtils.join(messageTagList, ", ");
		}
		// The message type must be non-null; New-Step rows get a blank message and ID but keep
		// every other field.
		if (result.getMessageType().equals("New-Step")) {
			precheckdetailobj.setMessage("");
			precheckdetailobj.setId("");
		} else {
			precheckdetailobj.setMessage(result.getMessage());
			precheckdetailobj.setId(result.getMessageCode());
		}
		precheckdetailobj.setType(result.getMessageType());
		precheckdetailobj.setRecommendedAction(result.getCorrectiveAction());
		precheckdetailobj.setSupportedVersions(result.getSupportedVersions());
		precheckdetailobj.setUnsupportedVersions(result.getUnsupportedVersions());
		precheckdetailobj.setArea(result.getCurrentStep());
		precheckdetailobj.setCsvType(result.getMessageType());
		precheckdetailobj.setCsvTags(messageTagsStr);
		precheckdetailobj.setObjectsCount(result.getObjectsCount());
		precheckdetailobj.setResourcesCount(result.getResourcesCount());
		precheckdetailobj.setResultEntryId(result.getResultentryId());
		precheckdetailobj.setAffectedObjectType(result.getObjectType());

		// Affected objects attached directly to the result take precedence: when any are present,
		// the result's affected resources are not read at all.
		if (CollectionUtils.isNotEmpty(result.getAffectedObjects())) {
			List<TransitionAffectedObjectResult> affectedObjectResults = createAffectedObjectsList(result
					.getAffectedObjects());
			precheckdetailobj.setAffectedObjectList(affectedObjectResults);
		} else {
			List<AffectedResource> affectedResourceList = result.getAffectedResources();
			if (CollectionUtils.isNotEmpty(affectedResourceList)) {
				// Each resource is flattened into one row per affected object, each row a fresh
				// copy of the resource fields paired with one object; a resource without objects
				// gives one row. Example: resource R with objects o1 and o2 plus resource S with
				// none yields three rows: R+o1, R+o2 and S.
				for (AffectedResource affectedResourceResult : result.getAffectedResources()) {
					if (CollectionUtils.isNotEmpty(affectedResourceResult.getAffectedObjects())) {
						for (AffectedObject affectedObject : affectedResourceResult.getAffectedObjects()) {
							TransitionAffectedResourceObject affectedResourceObject = createAffectedResourceObject(affectedResourceResult);
							affectedResourceObject.setAffectedObject(createAffectedObject(affectedObject));
							precheckdetailobj.addAffectedResourceObjectToList(affectedResourceObject);
						}
					} else {
						precheckdetailobj.addAffectedResourceObjectToList(createAffectedResourceObject(affectedResourceResult));
					}
				}
			}
		}
	}

	/**
	 * Copies the resource fields into a new GUI object. It is called once per row, so rows that
	 * pair the same resource with different objects never share an instance. The sub-object list
	 * it sets is never null.
	 */
	private TransitionAffectedResourceObject createAffectedResourceObject(AffectedResource affectedResourceResult) {
		TransitionAffectedResourceObject affectedResourceObject = new TransitionAffectedResourceObject();
		affectedResourceObject.setControllerIpaddress(affectedResourceResult.getControllerIpaddress());
		affectedResourceObject.setControllerName(affectedResourceResult.getControllerName());
		affectedResourceObject.setNodeName(affectedResourceResult.getNodeName());
		affectedResourceObject.setContainer(affectedResourceResult.getContainer());
		affectedResourceObject.setAggregate(affectedResourceResult.getAggregate());
		affectedResourceObject.setVolume(affectedResourceResult.getVolume());
		affectedResourceObject.setLun(affectedResourceResult.getLun());
		affectedResourceObject.setQtree(affectedResourceResult.getQtree());
		affectedResourceObject.setErrorCode(affectedResourceResult.getErrorCode());
		affectedResourceObject.setErrorMessage(affectedResourceResult.getErrorMessage());
		affectedResourceObject.setSubAffectedObjects(createSubAffectedObjects(affectedResourceResult
				.getSubAffectedObjects()));
		affectedResourceObject.setType(affectedResourceResult.getType());
		return affectedResourceObject;
	}

	/**
	 * Returns a new list, which is empty when the input is null or empty, so callers can iterate
	 * it without a null check.
	 */
	private List<TransitionSubAffectedObjectResult> createSubAffectedObjects(
			List<SubAffectedObject> affectedSubObjectList) {
		List<TransitionSubAffectedObjectResult> subAffectedObjectsMap = new ArrayList<TransitionSubAffectedObjectResult>();
		if (CollectionUtils.isNotEmpty(affectedSubObjectList)) {
			for (SubAffectedObject affectedObject : affectedSubObjectList) {
				TransitionSubAffectedObjectResult affectedSubObjForGui = new TransitionSubAffectedObjectResult();
				affectedSubObjForGui.setObjectName(affectedObject.getObjectName());
				affectedSubObjForGui.setObjectValue(affectedObject.getObjectValue());
				affectedSubObjForGui.setObjectSerialNo(affectedObject.getObjectSerialNo());
				subAffectedObjectsMap.add(affectedSubObjForGui);
			}
		}

		return subAffectedObjectsMap;
	}

	/**
	 * List form of createAffectedObject with the same field mapping; null or empty input yields an
	 * empty list.
	 */
	private List<TransitionAffectedObjectResult> createAffectedObjectsList(List<AffectedObject> affectedObjectList) {
		List<TransitionAffectedObjectResult> affectedObjectsMap = new ArrayList<TransitionAffectedObjectResult>();
		if (CollectionUtils.isNotEmpty(affectedObjectList)) {
			for (AffectedObject affectedObject : affectedObjectList) {
				TransitionAffectedObjectResult affectedObjForGui = new TransitionAffectedObjectResult();
				affectedObjForGui.setObjectType(affectedObject.getObjectType());
				affectedObjForGui.setObjectName(affectedObject.getObjectName());
				affectedObjForGui.setErrorMessage(affectedObject.getErrorMessage());
				affectedObjForGui.setErrorCode(affectedObject.getErrorCode());
				affectedObjForGui.setSubAffectedObjectsList(createSubAffectedObjects(affectedObject
						.getSubAffectedObjects()));
				affectedObjectsMap.add(affectedObjForGui);
			}
		}

		return affectedObjectsMap;
	}

	/**
	 * Maps one object so it can be paired with a resource row built by
	 * createAffectedResourceObject.
	 */
	private TransitionAffectedObjectResult createAffectedObject(AffectedObject affectedObject) {
		TransitionAffectedObjectResult affectedObjForGui = new TransitionAffectedObjectResult();
		affectedObjForGui.setObjectType(affectedObject.getObjectType());
		affectedObjForGui.setObjectName(affectedObject.getObjectName());
		affectedObjForGui.setErrorMessage(affectedObject.getErrorMessage());
		affectedObjForGui.setErrorCode(affectedObject.getErrorCode());
		affectedObjForGui
				.setSubAffectedObjectsList(createSubAffectedObjects(affectedObject.getSubAffectedObjects()));
		return affectedObjForGui;
	}

	/**
	 * Checks whether a subproject may start. A standalone session passes once it is read. For any
	 * other type, the associated subproject, if one is named, must not be ABORTED. A refusal or a
	 * lookup failure goes to TransitionGUIExceptionHandler; otherwise the method returns normally.
	 */
	public void canStartTransition(final String subprojectName) throws TransitionGUIException {

		TransitionSession transitionsessionObj;
		try {
			transitionsessionObj = getTransitionApiAdapter().getTransitionSession(subprojectName);

			// The session's own state is used only in the log line below.
			TransitionSessionState sessionState = transitionsessionObj.getState();

			TransitionSessionType sessiontype = transitionsessionObj.getType();

			if (sessiontype != TransitionSessionType.STANDALONE) {

				// A blank or missing associated name means there is nothing to check, so the start
				// is allowed.
				String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(subprojectName);
				if (StringUtils.isNotBlank(associatedSessionName)) {

					TransitionSessionState associatedSessionState = getTransitionApiAdapter()
							.getTransitionSessionState(associatedSessionName).getSessionState();
					logger.info("canStartTransition :Associated project status: '{}' abortedstatus '{}' ",
							associatedSessionState, sessionState.toString());
					if (associatedSessionState == TransitionSessionState.ABORTED) {
						TransitionGUIExceptionHandler.handleException(new TransitionException(
								MsgKey.GUI_CANNOT_START_SUBPROJECT.localize()));
					}
				}
			}

		} catch (TransitionException exception) {
			logger.error("Error occured while executing canStartTransition: '{}' ", exception.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleException(exception);
		}

	}

	/**
	 * Returns false only when the session is PRIMARY, names a non-blank associated subproject, and
	 * that subproject is in any state other than COMPLETED. Every other path returns true,
	 * including the path where the handler returns after a TransitionException.
	 */
	public boolean canCutoverTransition(final String subprojectName) throws TransitionGUIException {

		TransitionSession transitionsessionObj;
		try {
			transitionsessionObj = getTransitionApiAdapter().getTransitionSession(subprojectName);

			TransitionSessionType sessiontype = transitionsessionObj.getType();

			logger.info("canCutoverTransition : Checks if cutover can be started during transition");
			if (sessiontype != TransitionSessionType.PRIMARY) {
				return true;
			}

			String associatedSessionName = ProjectUtil.getAsscoiatedSubProject(subprojectName);
			// Double negation: this is true when the associated name is null, empty or whitespace.
			if (!StringUtils.isNotBlank(associatedSessionName)) {
				return true;
			}

			TransitionSessionState associatedSessionStatus = getTransitionApiAdapter()
					.getTransitionSessionState(associatedSessionName).getSessionState();

			if (associatedSessionStatus == TransitionSessionState.COMPLETED) {
				return true;
			}

		} catch (TransitionException exception) {
			logger.error("Error occured while executing canCutoverTransition: '{}' ", exception.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleException(exception);
			return true;
		}

		return false;
	}

	public PreCheckStatus getPreCheckStatus() {
		return preCheckStatus;
	}

	public void setPreCheckStatus(PreCheckStatus preCheckStatus) {
		this.preCheckStatus = preCheckStatus;
	}

	/**
	 * Returns an empty list for a null session name. Jobs whose details cannot be read are logged
	 * and left out, so the list can be shorter than the job set.
	 */
	public List<JobDetails> getSessionJobsList(final String tranSessionName, MigrationType migrationType)
			throws TransitionGUIException {

		logger.info("Getting all the jobs for the project:" + tranSessionName);

		List<JobDetails> jobList = new ArrayList<JobDetails>();

		if (null != tranSessionName) {
			NavigableSet<JobInfo> jobSet = null;
			try {
				jobSet = JobUtil.getJobInfoSet(migrationType, tranSessionName);
			} catch (TransitionException jobException) {
				TransitionGUIExceptionHandler.handleException(jobException);
			}
			for (JobInfo jobElement : jobSet) {
				try {
					JobDetails jobdetailElement = fillJobDetails(jobElement);
					jobList.add(jobdetailElement);
				} catch (TransitionException jobException) {
					logger.error("Error while reading file: " + jobElement.getUniqueId(), jobException);
				}
			}
		}
		return jobList;
	}

	/**
	 * Combines the JobInfo record with the loaded job: the operation status comes from the job,
	 * and the other fields from JobInfo. An end time of 0 shows the HTML placeholder "<b>-</b>"
	 * instead of a date.
	 */
	private JobDetails fillJobDetails(JobInfo jobElement) throws JobManagerException, TransitionMessagesException {
		JobDetails jobdetailElement = new JobDetails();
		AbstractJob job = JobUtil.getJob(jobElement.getUniqueId().toString());
		jobdetailElement.setProjectName(jobElement.getSessionName());
		jobdetailElement.setMigrationType(jobElement.getMigrationType());
		jobdetailElement.setOperation(jobElement.getTransitionOp());

		String operationStatus = TransitionApihandlerSessionUtil.getOperationSatus(job);
		jobdetailElement.setOpStatus(operationStatus);

		jobdetailElement.setJobID(jobElement.getUniqueId().toString());
		jobdetailElement.setJobStatus(jobElement.getJobStatus().toString());
		jobdetailElement.setStartTime(CommonUtil.getReadableDate(jobElement.getStartTime()).toString());

		String endTime = "<b>-</b>";
		if (job.getJobInfo().getEndTime() != 0) {
			endTime = CommonUtil.getReadableDate(jobElement.getEndTime()).toString();
		}
		jobdetailElement.setEndTime(endTime);
		return jobdetailElement;
	}
	
	/**
	 * Returns null when the job manager has no latest job for the project or when its details
	 * cannot be read; in the second case the failure is only logged.
	 */
	public JobDetails getProjectLatestJob(final String tranSessionName, MigrationType migrationType)
			throws TransitionGUIException {
		JobDetails jobDetail = null;
		JobInfo latestJobInfo = JobUtil.getProjectLatestJob(tranSessionName, migrationType);
		try {
			if (latestJobInfo != null) {
				jobDetail = fillJobDetails(latestJobInfo);
			}
		} catch (TransitionException e) {
			logger.error("Failed to retrieve latest project job for project: " + tranSessionName);
		}
		return jobDetail;
	}
	
	/**
	 * Pages the affected resources and affected objects of one result entry through two separate
	 * start/next/end iterator sessions. Each runs only when its count argument is above zero, and
	 * both counts must be non-null because they are unboxed. The returned lists are never null and
	 * are empty when nothing is fetched.
	 */
	public TransitionAosAndAcrs getAffectedObjectsAndResources(String jobId, String projectName,
			String migrationType, String operationName, String resultEntryId, Long resourcesCount, Long objectsCount) {
		
		TransitionAosAndAcrs transitionAosAndAcrs = new TransitionAosAndAcrs();
		List<TransitionAffectedResourceObject> affectedResources = new ArrayList<TransitionAffectedResourceObject>();
		List<TransitionAffectedObjectResult> affectedObjects = new ArrayList<TransitionAffectedObjectResult> ();
		
		ZapiRunner zapiRunner = transitionZapiAdapter.getZapiRunner();
		
		if (resourcesCount > 0) {
			TransitionSessionResultentryResourcesIterStartRequest startRequest = new TransitionSessionResultentryResourcesIterStartRequest();
			startRequest.setSessionName(projectName);
			startRequest.setMigrationType(migrationType);
			startRequest.setOperationName(operationName);
			startRequest.setJobId(jobId);
			startRequest.setResultentryId(resultEntryId);
			
			TransitionSessionResultentryResourcesIterStartResponse startResponse = zapiRunner.run(startRequest);
			
			// A null response or a blank tag means no iterator was opened, so neither next nor end
			// is sent.
			if (startResponse != null && StringUtils.isNotBlank(startResponse.getTag())) {
				if (startResponse.getRecords() != null && startResponse.getRecords() > 0) {
					int numberOfRecords = startResponse.getRecords();
					// Loops while the last response reports records, asking each time for up to
					// the start total; a null response ends the loop. End is sent whenever a tag
					// was issued, even when the start reported no records.
					while (numberOfRecords > 0) {
						TransitionSessionResultentryResourcesIterNextRequest nextRequest = 
								new TransitionSessionResultentryResourcesIterNextRequest()
								.withTag(startResponse.getTag()).withMaximum(startResponse.getRecords());
						
						TransitionSessionResultentryResourcesIterNextResponse nextResponse = 
								(TransitionSessionResultentryResourcesIterNextResponse) zapiRunner.run(nextRequest);
						
						if (nextResponse == null) {
							numberOfRecords = 0;
						} else {
							numberOfRecords = nextResponse.getRecords();
							if (CollectionUtils.isNotEmpty(nextResponse.getAffectedResources())) {
								// Same flattening as in getGuiResultEntry: one row per affected
								// object, or one row for a resource that has none.
								for (AffectedResource affectedResource : nextResponse.getAffectedResources()) {
									if (CollectionUtils.isNotEmpty(affectedResource.getAffectedObjects())) {
										for (AffectedObject affectedObject : affectedResource.getAffectedObjects()) {
											TransitionAffectedResourceObject transitionAffectedResourceObject = createAffectedResourceObject(affectedResource);
											transitionAffectedResourceObject.setAffectedObject(createAffectedObject(affectedObject));
											affectedResources.add(transitionAffectedResourceObject);
										}
									} else {
										affectedResources.add(createAffectedResourceObject(affectedResource));
										
									}
								}
							} 
						}				
					}
				}
				
				TransitionSessionResultentryResourcesIterEndRequest endRequest = 
						new TransitionSessionResultentryResourcesIterEndRequest().withTag(startResponse.getTag());
				zapiRunner.run(endRequest);
			}
		} 

		// Runs independently of the resource block, so either count alone can trigger a fetch.
		if (objectsCount > 0) {
			TransitionSessionResultentryObjectsIterStartRequest startRequest = new TransitionSessionResultentryObjectsIterStartRequest();
			startRequest.setSessionName(projectName);
			startRequest.setMigrationType(migrationType);
			startRequest.setOperationName(operationName);
			startRequest.setJobId(jobId);
			startRequest.setResultentryId(resultEntryId);
			
			TransitionSessionResultentryObjectsIterStartResponse startResponse = zapiRunner.run(startRequest);
			
			if (startResponse != null && StringUtils.isNotBlank(startResponse.getTag())) {
				if (startResponse.getRecords() != null && startResponse.getRecords() > 0) {
					int numberOfRecords = startResponse.getRecords();
					// Mirrors the resource loop; objects from each page are appended in page
					// order.
					while (numberOfRecords > 0) {
						TransitionSessionResultentryObjectsIterNextRequest nextRequest = 
								new TransitionSessionResultentryObjectsIterNextRequest()
								.withTag(startResponse.getTag()).withMaximum(startResponse.getRecords());
						
						TransitionSessionResultentryObjectsIterNextResponse nextResponse = 
								(TransitionSessionResultentryObjectsIterNextResponse) zapiRunner.run(nextRequest);
						
						if (nextResponse == null) {
							numberOfRecords = 0;
						} else {
							numberOfRecords = nextResponse.getRecords();
							if (CollectionUtils.isNotEmpty(nextResponse.getAffectedObjects())) {
									affectedObjects.addAll(createAffectedObjectsList(nextResponse.getAffectedObjects()));
							} 
						}				
					}
				}
				
				TransitionSessionResultentryObjectsIterEndRequest endRequest = 
						new TransitionSessionResultentryObjectsIterEndRequest().withTag(startResponse.getTag());
				zapiRunner.run(endRequest);
			}
		}
		
		transitionAosAndAcrs.setAffectedObjects(affectedObjects);
		transitionAosAndAcrs.setAffectedResources(affectedResources);
		return transitionAosAndAcrs;
		
	}
}
