/*
 * Starts prechecks and other transition jobs (start, complete, precutover, pause, resume, abort)
 * for a named session, then reports their status and results to the GUI. Job starts and result
 * reads go through a TransitionOperationBO, while status checks, precheck aborts, auth type, CIFS
 * and volume removal go through a TransitionZapiAdapter; SessionBO supplies subproject state and
 * whether an associated subproject may be aborted. Per-user state lives in the HTTP session: the
 * last operation name, plus copies of the latest summary and detail lists that the CSV getters
 * read back later. The job id returned by a start method is what the status, wait and result
 * methods take. Waiting polls once a second until the job's status no longer maps to RUNNING.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OperationStatus;
import com.soltevo.transition.gui.bo.SessionBO;
import com.soltevo.transition.gui.bo.TransitionOperationBO;
import com.soltevo.transition.gui.client.service.PreCheckInfoService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.AbortSubprojectResult;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *         Implementation of service to expose the precheck result methods.
 * 
 */
public class PreCheckInfoServiceImpl extends AbstractTransitionServiceServlet
		implements PreCheckInfoService {

	/**
	 * Represents the logger.
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(PreCheckInfoServiceImpl.class);

	/**
	 * Represents precheck operation BO.
	 */
	private transient TransitionOperationBO transitionOperationBO;

	/**
	 * Represents the serial version UID.
	 */
	private static final long serialVersionUID = -726696916234170497L;

	/**
	 * Represents zapi adapter
	 */
	private transient TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();

	/**
	 * Represents httpservlet request.
	 */
	private transient HttpServletRequest httpServletRequest;

	/**
	 * Represents precheck summary result.
	 */
	private List<PreCheckInfo> precheckresults;

	/**
	 * Represents precheck detail result.
	 */
	private List<PreCheckDetailedInfo> detailPreCheckResults;

	/**
	 * Represents current job id.
	 */
	private String currentJobID = "";

	/**
	 * Represents the session BO instance
	 */
	private transient SessionBO sessionBO;

	/**
	 * Creates the BO on first use and keeps it, so every later call on this servlet object uses
	 * the same instance. That sharing is why the summary, detail and computed-result reads below
	 * synchronize on it.
	 */
	public TransitionOperationBO getTransitionOperationBO() {
		if (null == transitionOperationBO) {
			transitionOperationBO = new TransitionOperationBO();
		}
		return transitionOperationBO;
	}

	public void setTransitionOperationBO(
			final TransitionOperationBO transitionOperationBO) {
		this.transitionOperationBO = transitionOperationBO;
	}

	/**
	 * The field is transient, so it can be null after deserialization even though it has an
	 * initializer; the getter then builds a fresh adapter.
	 */
	public TransitionZapiAdapter getTransitionZapiAdapter() {
		if (null == transitionZapiAdapter) {
			transitionZapiAdapter = new TransitionZapiAdapter();
		}
		return transitionZapiAdapter;
	}

	public void setTransitionZapiAdapter(
			final TransitionZapiAdapter transitionZapiAdapter) {
		this.transitionZapiAdapter = transitionZapiAdapter;
	}

	@Override
	public String startPreCheckJob(final String sessionName,
			final Boolean finalPreCheck) throws TransitionGUIException {
		logger.info(
				"startPreCheck : Invoke precheck for subproject- '{}' ",
				sessionName);
		// Clearing LastOperationName records that this user's latest action is a precheck rather
		// than cutover, precutover, pause, resume or abort, which the job methods below store.
		HttpSession httpSession = getRequest().getSession();
		if (httpSession.getAttribute("LastOperationName") != null) {
			httpSession.setAttribute("LastOperationName", null);
		}
		// The returned id is what isPreCheckJobRunning, getPreCheckStatus and
		// waitAndGetPrecheckResults take.
		final String jobID = getTransitionOperationBO().invokePrecheckJOB(
				sessionName, finalPreCheck);
		logger.info("Job ID is:"+jobID);
		return jobID;
	}

	
	   /**
	    * Asks the adapter for the session's auth type and returns its answer unchanged.
	    */
	   @Override
	   public String typeOfAuthConfig(final String sessionName)
			         throws TransitionGUIException {
			      return getTransitionZapiAdapter().getAuthType(sessionName);
			   }
	/**
	 * Uses the request held in the field when one is present, and otherwise the one from
	 * getThreadLocalRequest.
	 */
	public HttpServletRequest getRequest() {
		if (null == httpServletRequest) {
			return getThreadLocalRequest();
		}
		return httpServletRequest;
	}

	@Override
	public boolean isPreCheckJobRunning(final String jobID)
			throws TransitionGUIException {
		boolean isJobRunning = true;
		logger.info(
				"isPreCheckJobRunning : Check if precheck is running for job id : '{}' ",
				jobID);
		// Only a status that maps to RUNNING counts as running. Any other value ends the polling
		// loops in abortSession and waitAndGetPrecheckResults.
		if (OperationStatus.getEnum(getTransitionZapiAdapter()
				.getOperationStatus(jobID)) == OperationStatus.RUNNING) {
			isJobRunning = true;
		} else {
			isJobRunning = false;
		}
		return isJobRunning;
	}

	@Override
	public StreamingOutput getJobStatusStreamingOutput(final String jobID,
			final boolean fetchRecordsFirstTime) throws TransitionGUIException {
		// A new BO is built for each streaming call, so streaming does not go through the shared
		// instance or its lock.
		TransitionOperationBO transitionOperationBORef = new TransitionOperationBO();
		return transitionOperationBORef.streamData(jobID, fetchRecordsFirstTime);
	}

	@Override
	public PreCheckJobStatus getPreCheckStatus(final String jobID)
			throws TransitionGUIException {
		logger.info("getPreCheckStatus : Fetch precheck job status");
		// Returns the adapter's job status directly; unlike waitAndGetPrecheckResults, it does not
		// wait for the job to finish.
		return getTransitionZapiAdapter().getPreCheckJobStatus(jobID);
	}

	@Override
	public List<PreCheckStatus> getDashboardPreCheckStatus(
			final String sessionName) throws TransitionGUIException {
		logger.info("Fetching precheck status for session: '{} ",
				sessionName);
		// Dashboard status is read by session name, with no job id needed.
		return getTransitionOperationBO().getDashboardPreCheckStatus(
				sessionName);
	}

	@Override
	public TransitionState getSessionStateAndSubState(final String sessionName)
			throws TransitionGUIException {
		// The flags are applied to the same state object that is then returned, so the read has to
		// come before the flag step.
		final TransitionState subprojectStatus = getSessionBO().getSubprojectStatus(
				sessionName);
		getSessionBO()
				.setFinalPrecheckFlagsInTransitionState(sessionName,
						subprojectStatus);
		return subprojectStatus;
	}

	@Override
	public void skipPreCheck(final String sessionName, final String jobID)
			throws TransitionGUIException {
		logger.info("skipPreCheck : Skip precheck fro session :'{}'",
				sessionName);
		// A null or empty job id means there is no precheck to abort. The session's old results
		// are removed in both cases.
		if (jobID != null && !jobID.isEmpty()) {
			getTransitionZapiAdapter().abortPreCheck(jobID);
		}
		getTransitionOperationBO().removeOldPreCheckResults(sessionName);
	}

	@Override
	public List<PreCheckInfo> getPreCheckSummary(final String sessionName,
			final String jobtype, final Boolean sevenMode)
			throws TransitionGUIException {
		// The latest job for this session, job type and 7-Mode flag decides whose summary is
		// shown.
		final String jobID = getTransitionOperationBO().getLatestSessionJobId(
				sessionName, jobtype, sevenMode);
		logger.info(
				"getPreCheckSummary : Get precheck summary for subproject- '{}' ",
				sessionName);
		// The summary is also kept in the user's HTTP session so that getSCVPreCheckSummary can
		// return this user's last result later. It is a copy taken under the BO's lock, since the
		// shared BO reuses its list on the next call.
		List<PreCheckInfo> precheckresults;
		synchronized (getTransitionOperationBO()) {
			precheckresults = new ArrayList<PreCheckInfo>(getTransitionOperationBO()
					.getPreCheckSummaryInfo(jobID));
		}
		getRequest().getSession().setAttribute("precheckresults", precheckresults);
		return precheckresults;
	}

	/**
	 * Returns precheck CSV List.
	 * 
	 * @return - Returns precheck CSV List
	 */
	public List<PreCheckInfo> getSCVPreCheckSummary() {
		// Unchecked cast of the session attribute. It returns null when getPreCheckSummary has not
		// yet run in this HTTP session.
		return (List<PreCheckInfo>) getRequest().getSession().getAttribute("precheckresults");
	}

	/**
	 * Remove Old PreCheck Results.
	 * 
	 * @param sessionName
	 *            - session Name
	 */
	public void removeOldPreCheckResults(final String sessionName) {
		logger.info("removeOldPreCheckResults : Removes all old precheck job results");
		// Only removes stored results; unlike skipPreCheck, it never aborts a running job.
		getTransitionOperationBO().removeOldPreCheckResults(sessionName);

	}

	@Override
	public List<PreCheckDetailedInfo> getPreCheckSummaryDetails(
			final String sessionName, final String jobtype,
			final Boolean sevenMode) throws TransitionGUIException {
		logger.info(
				"getPreCheckSummaryDetails : Get precheck summary details for subproject- '{}' ",
				sessionName);
		final String jobID = getTransitionOperationBO().getLatestSessionJobId(
				sessionName, jobtype, sevenMode);
		// With no previous job for the session, an empty list is returned, and the detail list
		// kept in the user's session is left as it was.
		if (jobID == null) {
			return new ArrayList<PreCheckDetailedInfo>();
		}
		List<PreCheckDetailedInfo> detailPreCheckResults;
		// Copied under the BO's lock for the same reason as the summary, and then kept in the HTTP
		// session for getCSVPreCheckSummaryDetails.
		synchronized (getTransitionOperationBO()) {
			detailPreCheckResults = new ArrayList<PreCheckDetailedInfo>(getTransitionOperationBO()
					.getPreCheckDetailInfo(jobID));
		}
		getRequest().getSession().setAttribute("detailPreCheckResults", detailPreCheckResults);
		return detailPreCheckResults;
	}

	@Override
	public List<PreCheckDetailedInfo> getPreCheckSummaryDetails(
			final String sessionName, final String jobtype, final String jobId,
			final Boolean sevenMode) throws TransitionGUIException {
		logger.info(
				"getPreCheckSummaryDetails : Get precheck summary details for subproject- sessionName :'{}' "
						+ ",jobtype :'{}' jobId : " + jobId, sessionName,
				jobtype);
		// An explicit job id wins. The latest job for the session is looked up only when none is
		// given, and an empty list is returned when neither exists.
		String jobID = jobId;
		if (null == jobID) {
			jobID = getTransitionOperationBO().getLatestSessionJobId(
					sessionName, jobtype, sevenMode);
		}
		if (null == jobID) {
			return new ArrayList<PreCheckDetailedInfo>();
		}
		List<PreCheckDetailedInfo> detailPreCheckResults;
		synchronized (getTransitionOperationBO()) {
			detailPreCheckResults = new ArrayList<PreCheckDetailedInfo>(getTransitionOperationBO()
					.getPreCheckDetailInfo(jobID));
		}
		getRequest().getSession().setAttribute("detailPreCheckResults", detailPreCheckResults);
		return detailPreCheckResults;
	}

	/**
	 * Fetches CSV precheck summary details.
	 * 
	 * @return detailPreCheckResults - precheck detailed result
	 */
	public List<PreCheckDetailedInfo> getCSVPreCheckSummaryDetails() {
		logger.info("getCSVPreCheckSummaryDetails : Fetches CSV precheck summary details");
		// Unchecked cast; returns null until one of the detail methods has stored a list in this
		// HTTP session.
		return (List<PreCheckDetailedInfo>) getRequest().getSession().getAttribute("detailPreCheckResults");
	}

	@Override
	public boolean isCIFSConfigured(final String filerName,
			final String vFilerName) throws TransitionGUIException {
		logger.info("isCIFSConfigured : Checks if CIFS is configured");
		// Passes the filer and vFiler names to the adapter; either may be whatever the caller
		// sends.
		return getTransitionZapiAdapter()
				.isCifsConfigured(filerName, vFilerName);
	}

	@Override
	 public String stratSession(final String sessionName)
	         throws TransitionGUIException {
	      logger.info("Starts the job in session :'{}'", sessionName);
	      
	      // Runs the "start" operation through the same startJob call used by pause, resume and
	      // abort, with false as its flag. Unlike those, it does not change LastOperationName.
	      return getTransitionOperationBO().startJob(sessionName, "start", false);
	 }
	
	
	
	@Override
	   public List<PreCheckDetailedInfo> getJobDetailedResults(final String jobid)
		         throws TransitionGUIException {
		      final List<PreCheckDetailedInfo> checkDetailedInfos = getTransitionOperationBO()
		            .getDetailedJobResults(jobid);
		      return checkDetailedInfos;
		   }

	@Override
	public String completeSession(final String sessionName,
			final boolean offlineVolumesandlif, final boolean applyConfiguration,
			final Long throttleCount, final Long streamCount,
			final Long streamMaxCap) throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		// Records "cutover" as the last operation; the next startPreCheckJob clears it.
		httpSession.setAttribute("LastOperationName", "cutover");
		logger.info(
				"completeSession : Complete Job invoked for session :'{}'",
				sessionName);
		// The volume and LIF flag and the throttle and stream limits go unchanged to the
		// "complete" job.
		return getTransitionOperationBO().startJob(sessionName, "complete",
				offlineVolumesandlif, throttleCount, streamCount, streamMaxCap);
	}

	@Override
	public String copyConfOperation(final String sessionName,
			final String hostname, final String ipAddress,
			final String username, final String passwd, final boolean isRWMode,
			final Long noOfSteams, final Long throttle, final Long streamMaxCap)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		httpSession.setAttribute("LastOperationName", "precutover");
		logger.info(
				"copyConfOperation : Precutover Job invoked for session :'{}'",
				sessionName);
		// Host, credentials, mode and copy limits are passed unchanged to the precutover job. This
		// class keeps none of them.
		return getTransitionOperationBO().invokePreCutoverJob(sessionName,
				hostname, ipAddress, username, passwd, isRWMode, noOfSteams,
				throttle, streamMaxCap);
	}

	@Override
	public String pauseSession(final String sessionName)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		httpSession.setAttribute("LastOperationName", "pause");
		logger.info("pauseSession : Job paused in session :'{}'", sessionName);
		return getTransitionOperationBO().startJob(sessionName, "pause", false);
	}

	@Override
	public String resumeSession(final String sessionName)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		httpSession.setAttribute("LastOperationName", "resume");
		logger.info("Resume job in session :'{}'", sessionName);
		return getTransitionOperationBO().startJob(sessionName, "resume", false);
	}

	@Override
	public String abortSession(final String sessionName)
			throws TransitionGUIException {
		HttpSession httpSession = getRequest().getSession();
		httpSession.setAttribute("LastOperationName", "abort");
		logger.info("abortSession :abortSession");
		String associatedSessionjobID = null;
		String sessionjobID = null;
		// An associated subproject is aborted first, and only when its name is not blank and
		// SessionBO allows the abort.
		final String associatedSessionName = ProjectUtil
				.getAsscoiatedSubProject(sessionName);
		if (StringUtils.isNotBlank(associatedSessionName)
				&& getSessionBO().canAbortSession(associatedSessionName)) {
			associatedSessionjobID = getTransitionOperationBO().startJob(
					associatedSessionName, "abort", false);
		}

		if (associatedSessionjobID != null) {
			// Polls once a second until the associated abort job leaves RUNNING, so the session's
			// own abort starts only after it. An interrupt is logged and polling continues.
			while (isPreCheckJobRunning(associatedSessionjobID)) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					logger.error("abortSession: error" + e.getMessage());
				}
			}
		}

		// Only this job id is returned; the associated subproject's job id is not passed back to
		// the caller.
		sessionjobID = getTransitionOperationBO().startJob(sessionName, "abort",
				false);
		return sessionjobID;

	}

	@Override
	public List<AbortSubprojectResult> getAbortJobResults(
			final String sessionName, final String jobID)
			throws TransitionGUIException {
		// The session's own result always comes first, and the associated subproject's result,
		// when present, comes second.
		final List<AbortSubprojectResult> abortResults = new ArrayList<AbortSubprojectResult>();

		final AbortSubprojectResult abortResult = getAbortResult(sessionName,
				jobID);
		abortResults.add(abortResult);

		// If the session's own abort reported any error, the associated subproject is not touched
		// and a one-element list is returned.
		if (null != abortResult
				&& StringUtils.isNotBlank(abortResult.getErrMsg())) {
			return abortResults;
		}

		final String associatedSessionName = ProjectUtil
				.getAsscoiatedSubProject(sessionName);
		if (StringUtils.isNotBlank(associatedSessionName)
				&& getSessionBO().canAbortSession(associatedSessionName)) {
			logger.info("abortSession : Abort session '{}' ",
					associatedSessionName);
			// Starts a new abort job for the associated subproject and reads its results right
			// away, without polling for it to finish.
			final String associatedSessionjobID = getTransitionOperationBO()
					.startJob(associatedSessionName, "abort", false);
			abortResults.add(getAbortResult(associatedSessionName,
					associatedSessionjobID));
		}

		return abortResults;
	}

	/**
	 * Joins the messages of every entry whose type is "Error" (any case) with "<br>", after
	 * passing the list through TransitionAdapterUtil.prefixMessageWithSubprojectName. For example,
	 * errors "A" then "B" give errMsg "A<br>B"; with no errors errMsg stays unset and the full
	 * list is attached as info.
	 */
	public AbortSubprojectResult getAbortResult(final String sessionName,
			final String jobID) {
		final AbortSubprojectResult abortResult = new AbortSubprojectResult();
		List<PreCheckDetailedInfo> info = new ArrayList<PreCheckDetailedInfo>();
		abortResult.setSubprojectName(sessionName);
		try {
			info = getTransitionOperationBO().getDetailedJobResults(jobID);
			TransitionAdapterUtil.prefixMessageWithSubprojectName(info,
					sessionName);
			for (PreCheckDetailedInfo infoObj : info) {
				if ("Error".equalsIgnoreCase(infoObj.getType())) {
					if (StringUtils.isNotBlank(abortResult.getErrMsg())) {
						abortResult
								.setErrMsg(abortResult.getErrMsg() + "<br>"
										+ infoObj.getMessage());
					} else {
						abortResult.setErrMsg(infoObj.getMessage());
					}

				}

			}
			logger.info(
					"getAbortResult :Fetches abort result of subproject- '{}' ",
					sessionName);
			abortResult.setInfo(info);
			return abortResult;
		} catch (TransitionGUIException e) {
			// When reading the results throws, the exception message becomes the error text and
			// info is never set on the returned result.
			logger.info("Abort failed: '{}' ", e.getMessage());
			if (StringUtils.isNotBlank(abortResult.getErrMsg())) {
				abortResult.setErrMsg(abortResult.getErrMsg() + "<br>"
						+ e.getMessage());
			} else {
				abortResult.setErrMsg(e.getMessage());
			}
			return abortResult;
		}
	}

	/**
	 * @param sessionBO
	 *            the sessionBO to set
	 */
	public void setSessionBO(SessionBO sessionBO) {
		this.sessionBO = sessionBO;
	}

	/**
	 * @return the sessionBO
	 */
	public SessionBO getSessionBO() {
		// Created on first use when nothing has been injected through setSessionBO.
		if (null == sessionBO) {
			sessionBO = new SessionBO();
		}
		return sessionBO;
	}

	@Override
	public String startPreCheck(String subProjectName, boolean finalPreCheck)
			throws TransitionGUIException {
		// Plain alias for startPreCheckJob.
		return startPreCheckJob(subProjectName, finalPreCheck);
	}

	@Override
	public PreCheckStatus startPreCheckResults(String jobID)
			throws TransitionGUIException {
		// Plain alias that blocks until the job finishes; see waitAndGetPrecheckResults.
		return waitAndGetPrecheckResults(jobID);
	}

	/**
	 * This method waits for results of jobId
	 * 
	 * @param jobId
	 *            - the precheck job id
	 * @return the computed precheck status
	 * @throws TransitionGUIException
	 *             - Can throw this exception
	 */
	@Override
	public PreCheckStatus waitAndGetPrecheckResults(String jobId)
			throws TransitionGUIException {
		// Blocks the calling request thread, checking once a second. An interrupt is logged and
		// the loop keeps waiting.
		while (isPreCheckJobRunning(jobId)) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				logger.error("runPreCheck: error" + e.getMessage());
			}
		}
		// Compute precheck results
		TransitionOperationBO operationBO = getTransitionOperationBO();
		// Clear, compute and read happen as one unit under the BO's lock, so another request
		// cannot clear or overwrite the shared results between computing and reading them.
		synchronized (operationBO) {
			operationBO.clearPrecheckResults();
			operationBO.computeJobResults(jobId);
			return operationBO.getPreCheckStatus();
		}
	}

	@Override
	public List<JobDetails> getSessionJobs(String tranSessionName,
			MigrationType migrationType) throws TransitionGUIException {
		return getTransitionOperationBO().getSessionJobsList(tranSessionName,
				migrationType);
	}

	@Override
	public JobDetails getProjectLatestJob(String tranSessionName,
			MigrationType migrationType) throws TransitionGUIException {
		return getTransitionOperationBO().getProjectLatestJob(tranSessionName,
				migrationType);
	}

	/**
	 * @return the currentJobID
	 */
	public String getCurrentJobID() {
		// Starts as an empty string and changes only through setCurrentJobID; no method here reads
		// it.
		return currentJobID;
	}

	/**
	 * @param currentJobID
	 *            the currentJobID to set
	 */
	public void setCurrentJobID(String currentJobID) {
		this.currentJobID = currentJobID;
	}

	@Override
	public void removeVolumeFrmSession(final String sessionName,
			final String volumeName7Mode) throws TransitionGUIException {
		// The 7-Mode volume name goes straight to the adapter, and no stored results are changed
		// here.
		getTransitionZapiAdapter().removeVolume(sessionName, volumeName7Mode);
	}

	/**
	 * Retrieves the affected objects and resources of a job, capped to the
	 * given number of objects and resources.
	 * 
	 * @param jobId					: Job id 
	 * @param projectName			: Name of the project
	 * @param migrationType			: Migration type
	 * @param operationName			: Operation name for which affected objects has to be retrieved 
	 * @param resultEntryId			: Result entry id
	 * @param resourcesCount		: Maximum number of resources to be retrieved
	 * @param objectsCount			: Maximum number of objects to be retrieved
	 * 
	 * @return	Return object with page limit set of objects & resources
	 */
	@Override
	public TransitionAosAndAcrs getPageLimitSetOfAosAndAcrs(String jobId, String projectName,
	      String migrationType, String operationName, String resultEntryId,
	      Long resourcesCount, Long objectsCount)
	      						throws TransitionGUIException {		
		// Every argument goes to the BO unchanged, and the resource and object caps are applied
		// there, not here.
		TransitionAosAndAcrs transitionAosAndAcrs = getTransitionOperationBO().getAffectedObjectsAndResources(jobId, projectName, migrationType, operationName, resultEntryId, resourcesCount, objectsCount);		
	   return transitionAosAndAcrs;
   }
}
