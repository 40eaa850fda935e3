/*
 * Base for jobs that a controller thread runs. It creates or reloads a persisted job record, then
 * runs the registered before-handlers, the subclass's execute and the after-handlers. It keeps the
 * job's status, step, result entries and overall result in that record and saves it through
 * JobUtil after each persisting change. Failures become result entries whose texts come from a
 * JSON message map that both constructors load. When a job ends, the logJobResult variants build
 * EMS/AutoSupport requests, write audit lines and post the requests to the cluster admin Vserver
 * and then to the 7-Mode system, using the operation and session set through the setters.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.ontap.api.ems.EmsAutosupportLogRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.exception.HostApiException;
import com.soltevo.transition.common.credbank.exception.HostAuthenticationException;
import com.soltevo.transition.common.credbank.exception.HostProtocolException;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.exception.JobTerminateException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.JobOverallResult;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationMessagesRedirectTo;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.logging.AuditLabel;
import com.soltevo.transition.common.logging.AuditLogger;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EOpErrorNumber;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.util.TransitionWorkflow;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.exception.InvalidJobStatusChangeException;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerIOException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.util.EmsProtocolStats;
import com.soltevo.transition.operations.util.TransitionOperationsCommonUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.TransitionLocks;
import com.soltevo.transition.streammanager.StreamManager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Encapsulates all basic properties and accesses to them for all jobs a client
 * is running.
 */
@SuppressWarnings("serial")
public abstract class AbstractJob implements TransitionJobHandle,
		Runnable, Comparable<AbstractJob> {

	/**
	 * The persisted job record; getters read it and persisting setters save it through
	 * JobUtil.saveJobInfo. equals, hashCode, compareTo and toString are built from it alone.
	 */
	protected JobInfo jobInfo;

	/**
	 * Step stamped onto each stored result entry; it starts as DUMMY_STEP for a new job and stays
	 * null for a job rebuilt from its id until setCurrentStep runs.
	 */
	protected OperationStep currentStep;

	private static final Logger LOGGER = LoggerFactory
			.getLogger(AbstractJob.class);
	private static final AuditLogger AUDIT_LOGGER = AuditLogger
			.getAuditLogger();

	/**
	 * Message templates keyed by names such as "abstract.job.generic.operation"; filled at the
	 * start of both constructors and read by the exception handlers to build result entries.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;

	/*
	 * A list of operations that should be performed in beforeExecution method
	 * of the job.
	 */
	private final transient List<TransitionJobActionHandler> beforeExecuteHandlers = new ArrayList<TransitionJobActionHandler>();

	/*
	 * A list of operations that should be performed in afterExecution method of
	 * the job.
	 */
	private final transient List<TransitionJobActionHandler> afterExecuteHandlers = new ArrayList<TransitionJobActionHandler>();

	/**
	 * Supplies filer, cluster, Vserver and volume data for EMS descriptions and categories;
	 * neither constructor sets it, so setOperation must run before logJobResult or getCategory are
	 * reached.
	 */
	private AbstractOp operation;

	/**
	 * Source of host names, session name, UUID and volume lists for EMS posting; set only through
	 * setSession.
	 */
	private TransitionSession session;

	/**
	 * Protocol statistics rendered into the config EMS description; only the new-job constructor
	 * creates it.
	 */
	protected EmsProtocolStats emsHolder;

	/**
	 * Character budget for one volume EMS description; the length of the session prefix is
	 * subtracted from it before the DSID list is split.
	 */
	private int maxEMSdescriptionLength = 600;

	/**
	 * Creates and initialize a new job by creating a job-info object and
	 * storing it to the serializer.
	 * 
	 * @param tranSessionName
	 *            Name of the transition session string
	 * @param tranOperation
	 *            Transition operation
	 * @throws TransitionMessagesException 
	 * @throws TransitionSessionException 
	 */
	public AbstractJob(String tranSessionName,
			TransitionOperation tranOperation) throws TransitionMessagesException, JobManagerInternalException, JobDoesNotExistException, TransitionSessionException {
		// Loaded first, so the message map exists before any later step can fail.
		loadJobMessagesFromJson();
		this.emsHolder = new EmsProtocolStats();
		this.jobInfo = new JobInfo();
		// The UUID is generated here so it can be handed to the controller lock before the record
		// is saved.
		UUID jobUUID = UUID.randomUUID();
		jobInfo.setUniqueId(jobUUID);
		jobInfo.setJobStatus(JobInfo.JobStatus.INIT);
		jobInfo.setSessionName(tranSessionName);
		jobInfo.setTransitionOp(tranOperation);
		jobInfo.setJobResultList(new ArrayList<ResultEntry>());
		jobInfo.setCreateTime(new GregorianCalendar().getTime());
		// Acquire the lock on the controller now, before
		// we save the job info. Otherwise, as soon as the
		// job info is saved, a daemon thread will find it
		// and will attempt to run the job. But before that
		// happens we also need to make sure that we could
		// lock the controller.
		TransitionLocks.acquire7ModeCModeControllerLock(
				tranSessionName, tranOperation, jobUUID, Thread.currentThread().getId());
		// If the save fails with one of the caught exceptions, the lock taken above is released
		// before rethrowing, so an unsaved job does not keep the controller locked.
		try {
			JobUtil.saveJobInfo(jobInfo);
			// At this point the job is created and the job controller
			// daemon needs to submit that job
		} catch (JobManagerInternalException e) {
			TransitionLocks.release7ModeCModeControllerLock(tranSessionName);
			throw e;
		} catch (JobDoesNotExistException e) {
			TransitionLocks.release7ModeCModeControllerLock(tranSessionName);
			throw e;
		} catch (RuntimeException e) {
			TransitionLocks.release7ModeCModeControllerLock(tranSessionName);
			throw e;
		}
		// These two are set only after the save has run.
		this.currentStep = OperationStep.DUMMY_STEP;
		jobInfo.setTotalSteps(0L);
	}

	/**
	 * Constructs an AbstractJob from an existing JobId. The Job should be
	 * already serialized in the data directory.
	 * 
	 * @param jobId
	 * @throws JobManagerInternalException
	 *             If de-serialization of the job fails.
	 * @throws JobDoesNotExistException
	 * @throws TransitionMessagesException 
	 */
	public AbstractJob(String jobId) throws JobManagerInternalException,
			JobDoesNotExistException, TransitionMessagesException {
		// This path restores only the record; emsHolder and currentStep keep their default null
		// and both handler lists start empty.
		loadJobMessagesFromJson();
		try {
			// Reads the record from the file path JobUtil derives from the id; a read failure is
			// rewrapped as JobManagerInternalException with a localized message.
			this.jobInfo = JobUtil.load(JobUtil.getJobFilePath(jobId));
		} catch (JobManagerIOException e) {
			throw new JobManagerInternalException(
					MsgKey.JOBMANAGER_READING_FILE_FAILED.localize(), e);
		}
	}

	/**
	 * Executed using a thread provided by the controller. This method will
	 * first run all functions that should run before the execution of a job.
	 * After the execution of the job this method will run all pending methods
	 * that should run after finish execution of the job.
	 */
	public final void run() {
		// The finally block runs the after-handlers whether execute returns, throws, or is cut
		// short by terminateJob; if a before-handler throws, execute is skipped but the
		// after-handlers still run.
		try {
			beforeExecute();
			// The pause falls between the before-handlers and execute.
			TransitionOperationsCommonUtil.sleepTransitionOperation();
			execute();
		} finally {
			afterExecute();
		}
	}

	/**
	 * Executed using a thread provided by the controller. Runs execution of a
	 * job.
	 */
	public abstract void execute();

	/*
	 * Method executes all registered pre-execution handlers
	 */
	private void beforeExecute() {
		// Handlers run in registration order, each given the same record; an exception from one
		// stops the ones after it.
		for (TransitionJobActionHandler handler : beforeExecuteHandlers) {
			handler.handle(this.jobInfo);
		}
	}

	/*
	 * Method executes all registered post-execution handlers
	 */
	private void afterExecute() {
		// Same order rule as beforeExecute; these run from run's finally block.
		for (TransitionJobActionHandler handler : afterExecuteHandlers) {
			handler.handle(this.jobInfo);
		}
	}

	/**
	 * Method is intended to register those handlers that must be executed
	 * before fetching a thread and starting an actual transition job.
	 * 
	 * @param handler
	 */
	public void addBeforeExecuteHandler(TransitionJobActionHandler handler) {
		this.beforeExecuteHandlers.add(handler);
	}

	/**
	 * Method is intended to register those handlers that must be executed after
	 * the execution of an actual transition job.
	 * 
	 * @param handler
	 */
	public void addAfterExecuteHandler(TransitionJobActionHandler handler) {
		this.afterExecuteHandlers.add(handler);
	}

	@Override
	public int compareTo(final AbstractJob rhs) {
		// Delegates entirely to jobInfo, so jobs are ordered the way their records are.
		return new CompareToBuilder().append(this.jobInfo, rhs.jobInfo)
				.toComparison();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(jobInfo).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append(jobInfo).toString();
	}

	@Override
	public boolean equals(final Object obj) {
		boolean isEquals = true;
		if (obj == null) {
			isEquals = false;
		} else if (this == obj) {
			isEquals = true;
		} else if (this.getClass() != obj.getClass()) {
			// Exact runtime class check: instances of two different subclasses are never equal,
			// even with equal records.
			isEquals = false;
		} else {
			AbstractJob other = (AbstractJob) obj;
			isEquals = new EqualsBuilder().append(this.jobInfo, other.jobInfo)
					.isEquals();
		}
		return isEquals;
	}

	/**
	 * Get job information.
	 * 
	 * @return the jobInfo
	 */
	public JobInfo getJobInfo() {
		return jobInfo;
	}

	/**
	 * Set job information.
	 * 
	 * @param jobInfo
	 *            the jobInfo to set
	 */
	public void setJobInfo(JobInfo jobInfo) {
		// Replaces the record in memory only; nothing is saved until a persisting setter runs.
		this.jobInfo = jobInfo;
	}

	/**
	 * Get job session
	 * 
	 */
	@Override
	public String getTransitionSessionName() {
		return jobInfo.getSessionName();
	}

	/**
	 * Get job operation
	 * 
	 */
	@Override
	public TransitionOperation getTransitionOperation() {
		return jobInfo.getTransitionOp();
	}

	/**
	 * Get job current result.
	 */
	@Override
	public JobOverallResult getJobCurrentOverallResult()
			throws JobManagerInternalException, JobDoesNotExistException {
		return jobInfo.getJobCurrentOverallResult();
	}

	/**
	 * Set job current result.
	 * 
	 * @throws JobDoesNotExistException
	 */
	@Override
	public void setJobCurrentOverallResult() throws JobManagerInternalException,
			JobDoesNotExistException {
		// Starts from SUCCESS, so an empty result list yields SUCCESS. Example: types WARNING,
		// BLOCKING_ERROR, WARNING give WARNINGS, then FAILURE, and the loop stops there, so
		// FAILURE is stored.
		JobOverallResult overalResult = JobOverallResult.SUCCESS;

		for (ResultEntry entry : getJobResultList()) {
			// Only BLOCKING_ERROR, SERIOUS_WARNING and WARNING change the result; other types such
			// as NEW_STEP reach default and are ignored.
			switch (entry.getResult().getType()) {
			case BLOCKING_ERROR:
				// An error takes precedence over any warning, so stop at the
				// first one.
				overalResult = JobOverallResult.FAILURE;
				// This break leaves only the switch; the check after it is what ends the loop.
				break;
			case SERIOUS_WARNING:
				;
			case WARNING:
				overalResult = JobOverallResult.WARNINGS;
			default:
			}

			if (overalResult == JobOverallResult.FAILURE) {
				break;
			}
		}

		setJobCurrentOverallResult(overalResult);
	}

	/**
	 * Set job current overall result
	 * 
	 * @param jobOveralResult
	 * @throws JobManagerInternalException
	 * @throws JobDoesNotExistException
	 */
	public void setJobCurrentOverallResult(JobOverallResult jobOveralResult)
			throws JobManagerInternalException, JobDoesNotExistException {
		// Each persisting setter follows this pattern: update the record, then save the whole
		// record.
		jobInfo.setJobCurrentOverallResult(jobOveralResult);
		JobUtil.saveJobInfo(jobInfo);
	}

	/** Check if job has any BLOCKING_ERRORS */
	public boolean hasBlockingErrors() {
		boolean passed = false;
		// Reads the in-memory list only; unlike isJobSuccessSoFar it neither recomputes nor saves
		// the overall result.
		for (ResultEntry result : getJobInfo().getJobResultList()) {
			if (result.getResult().getType() == ResultEntry.Type.BLOCKING_ERROR) {
				passed = true;
				break;
			}
		}
		return passed;
	}

	/**
	 * Sets the precheck flags of the job.
	 * 
	 * @param precheckFlags
	 * @throws JobManagerInternalException
	 * @throws JobDoesNotExistException
	 */
	public void setPrecheckFlags(final JobInfo.PrecheckFlags precheckFlags)
			throws JobManagerInternalException, JobDoesNotExistException {
		jobInfo.setPrecheckFlags(precheckFlags);
		JobUtil.saveJobInfo(jobInfo);
	}

	/**
	 * Gets the precheck flags of the job.
	 * 
	 * @return
	 */
	public JobInfo.PrecheckFlags getPrecheckFlags() {
		return jobInfo.getPrecheckFlags();
	}

	public void setPrecutoverMode(final PrecutoverMode precutoverMode)
			throws JobManagerInternalException, JobDoesNotExistException {
		// Saved with the record; getEmsRequestForErrorsWarning reads it back to add the mode id to
		// PRECUTOVER events.
		jobInfo.setPrecutoverMode(precutoverMode);
		JobUtil.saveJobInfo(jobInfo);
	}

	public PrecutoverMode getPrecutoverMode() {
		return jobInfo.getPrecutoverMode();
	}

	/**
	 * Get job result list.
	 * 
	 * @return the jobResultList
	 */
	@Override
	public List<ResultEntry> getJobResultList() {
		return jobInfo.getJobResultList();
	}

	/**
	 * Set job result list.
	 * 
	 * @param jobResultList
	 *            the jobResultList to set
	 */
	@Override
	public void setJobResultList(List<ResultEntry> jobResultList)
			throws JobManagerInternalException, JobDoesNotExistException {
		jobInfo.setJobResultList(jobResultList);
		JobUtil.saveJobInfo(jobInfo);
	}

	/** Returns true if the job has not generated any blocking error so far. */
	public boolean isJobSuccessSoFar() throws JobManagerException {
		boolean success = true;

		// Recomputes and persists the overall result before reading it; WARNINGS still counts as
		// success, and only FAILURE gives false.
		setJobCurrentOverallResult();

		if (getJobCurrentOverallResult() == JobOverallResult.FAILURE) {
			success = false;
		}

		return success;
	}

	/**
	 * Get job status.
	 * 
	 * @return the jobStatus
	 */
	@Override
	public JobInfo.JobStatus getJobStatus() {
		return jobInfo.getJobStatus();
	}

	/**
	 * Get job creation date.
	 * 
	 * @return the creationDate
	 */
	@Override
	public Date getCreationDate() {
		return jobInfo.getCreateTime();
	}

	/**
	 * Sets current status of the job.
	 * 
	 * @param status
	 * @throws InvalidJobStatusChangeException
	 * @throws JobDoesNotExistException
	 */
	@Override
	public void setJobStatus(JobInfo.JobStatus status)
			throws JobManagerInternalException,
			InvalidJobStatusChangeException, JobDoesNotExistException {
		// Allowed transitions come from JobManagerStateMapping; the record is changed and saved
		// only for an allowed transition, otherwise it is left as is and the exception message
		// names both states.
		if (JobManagerStateMapping.isValidStateChange(this.getJobStatus(),
				status)) {
			jobInfo.setJobStatus(status);
			JobUtil.saveJobInfo(jobInfo);
		} else {
			throw new InvalidJobStatusChangeException(
					MsgKey.JOBMANAGER_INVALID_STATE_CHANGE.localize(
							this.getJobStatus(), status));
		}
	}

	/**
	 * Get unique identifier of the job.
	 * 
	 * @return return the jobUUID
	 */
	@Override
	public UUID getUniqueId() {
		return jobInfo.getUniqueId();
	}

	/**
	 * This method should be used in case job should be marked as failed
	 * because of any TransitionException exception.
	 * 
	 * @param exception
	 *            Any TransitionException exception that job handler has got
	 *            during processing of the job.
	 */
	protected void handleTransitionException(TransitionException exception) {
		LOGGER.error("Handling exception: ", exception);
		try {
			// The overall result is set to FAILURE first; the exception is then rethrown inside
			// this try so the catch clauses below pick a message by its runtime type, with the
			// first matching clause winning.
			try {
				setJobCurrentOverallResult(JobOverallResult.FAILURE);
				throw exception;
			} catch (CredentialBankException e) {
				handleCredentialBankException(e);
			} catch (TransitionSessionException e) {
				// Session failures put the session name in the description and the exception text
				// in the message.
				addResultEntry(operationalMessageMap.get("abstract.job.operation.on.session")
						.getResultEntry("failure")
						.withDescriptionOptions(getTransitionSessionName())
						.withMessageOptions(e.getMessage()));
			} catch (JobManagerException e) {
				addResultEntry(operationalMessageMap.get("abstract.job.operation.on.job")
						.getResultEntry("failure")
						.withMessageOptions(e.getMessage()));
			} catch (TransitionException e) {
				// Fallback for any other TransitionException; its corrective action is copied onto
				// the stored result.
				LOGGER.debug("Unexpected message: ", e);
				ResultEntry resultEntry = operationalMessageMap.get("abstract.job.generic.operation")
						.getResultEntry("failure")
						.withMessageOptions(e.getMessage());
				resultEntry.getResult().setCorrectiveAction(e.getCorrectiveAction());
				addResultEntry(resultEntry);
			}
		} catch (JobManagerException e) {
			LOGGER.debug("Got JobManagerException exception which can not be handled", e);
		}
	}

	private void handleCredentialBankException(CredentialBankException exception) throws JobManagerException {
		// Authentication failures map to "incorrect.credentials"; timeout, protocol and API
		// failures map to "network.config.problem"; any other credential bank failure gets the
		// generic "abstract.job.credential.bank" entry.
		if (exception instanceof HostAuthenticationException) {
			addResultEntry(operationalMessageMap.get("abstract.job.communication.failure")
					.getResultEntry("incorrect.credentials")
					.withMessageOptions(exception.getMessage()));
		} else if (exception instanceof HostTimeoutException || 
				exception instanceof HostProtocolException || 
				exception instanceof HostApiException) {
			addResultEntry(operationalMessageMap.get("abstract.job.communication.failure")
					.getResultEntry("network.config.problem")
					.withMessageOptions(exception.getMessage()));
		} else {
			addResultEntry(operationalMessageMap.get("abstract.job.credential.bank")
					.getResultEntry("failure")
					.withMessageOptions(exception.getMessage()));
		}
	}

	/**
	 * This method should be used in case job should be marked as failed on any
	 * generic failure during execution of the job.
	 * 
	 * @param resultEntry
	 *            ResultEntry that holds info about reason a job has been
	 *            failed.
	 */
	protected void failure(ResultEntry resultEntry) {
		try {
			// The entry is stored first and the overall result is then recomputed from the whole
			// list, so a BLOCKING_ERROR entry makes the job FAILURE; if either step fails,
			// handleTransitionException sets FAILURE directly.
			addResultEntry(resultEntry);
			setJobCurrentOverallResult();
		} catch (TransitionException je) {
			handleTransitionException(je);
		}
	}

	public final OperationStep getCurrentStep() {
		return currentStep;
	}

	public final void setCurrentStep(final OperationStep currentStep)
			throws JobManagerException {
		// The field is updated before the NEW_STEP entry is added because addResultEntry stamps
		// each entry with getCurrentStep(); in the other order the marker would carry the previous
		// step.
		this.currentStep = currentStep;

		addResultEntry(new ResultEntry("", new Result(
				EOpErrorNumber.E_SUCCESS.toString(),
				ResultEntry.Type.NEW_STEP, currentStep.toString(), ""),
				OperationArea.GENERIC));
	}

	/**
	 * Aborts job execution.
	 * 
	 * @throws JobTerminateException
	 *             This is to avoid any further execution of the run() method.
	 */
	public void terminateJob() {
		// The exception is unchecked, as no throws clause is declared; it unwinds execute and run,
		// and run's finally still runs the after-handlers.
		throw new JobTerminateException();
	}

	/**
	 * Adds ResultEntry into job result list.
	 * 
	 * @param resultEntry
	 *            ResultEntry to be added into job result list
	 * @throws JobManagerException
	 */
	public void addResultEntry(final ResultEntry resultEntry)
			throws JobManagerException {

		// Entries redirected to LOG only go to the logger: they are not stamped, not added to the
		// result list and not saved.
		if (resultEntry.getResult().getAddToFile() != null
				&& resultEntry.getResult().getAddToFile() == OperationMessagesRedirectTo.LOG) {
			if (CollectionUtils
					.isEmpty(resultEntry.getResult().getAffectedObjects())) {
				LOGGER.info(resultEntry.getResult()
						.getCode().concat(":")
						.concat(resultEntry.getResult().getMessage()));
			} else {
				// Appends " [name]," for each affected object, then removes the final comma;
				// objects a and b give " [a], [b]".
				StringBuffer affectedEntries = new StringBuffer();

				for (AffectedObject eachEntry : resultEntry.getResult()
						.getAffectedObjects()) {
					affectedEntries.append(" [")
							.append(eachEntry.getObjectName()).append("],");
				}
				affectedEntries.deleteCharAt(affectedEntries.length() - 1);
				LOGGER.info(resultEntry.getResult()
						.getCode()
						.concat(":")
						.concat(resultEntry.getResult().getMessage())
						.concat(" Affected : ")
						.concat(affectedEntries.toString()));
			}
			LOGGER.info(resultEntry
					.getResult().getCode().concat(":")
					.concat(resultEntry.getResult().getMessage()));
		} else {
			// Stored entries are stamped with the current step and the time in milliseconds,
			// appended, recorded as the latest entry, and then the whole record is saved.
			resultEntry.setCurrentStep(getCurrentStep());
			resultEntry.setTimeStamp(new GregorianCalendar().getTimeInMillis());
			getJobResultList().add(resultEntry);
			this.jobInfo.setLatestResultEntry(resultEntry);
			JobUtil.saveJobInfo(jobInfo);
		}
	}

	public void logJobResultToAuditLogAndEms() {
		// Audit log plus EMS posting, without AutoSupport.
		logJobResult(true, true, false, this.getTransitionOperation() );
	}
	
	public void logJobResultToAuditLog() {
		// Audit only: the requests are built, which writes the audit lines, but the early return
		// in logJobResult skips all posting.
		logJobResult(true, false, false, this.getTransitionOperation() );
	}
	
	public void logJobResultToAuditEmsAndAsup() {
		// Audit, EMS and AutoSupport together.
		logJobResult(true, true, true, this.getTransitionOperation() );
	}
	
	private void logJobResult(boolean audit, boolean ems, boolean asup, TransitionOperation transitionOperation) {
		// All three request builders run before the early return because they write the audit log
		// lines; getEmsConfigDetailsRequest writes its line for PRECHECK and START whatever the
		// audit flag is.
		if (audit || ems || asup) {
			try {
				EmsAutosupportLogRequest emsAsupErrorWarning = getEmsRequestForErrorsWarning(
						transitionOperation, asup, audit);
				EmsAutosupportLogRequest emsAsupSessionDetails = getEmsSessionDetailsRequest(
						transitionOperation, asup, ems);
				EmsAutosupportLogRequest emsConfigDetails = getEmsConfigDetailsRequest(
						transitionOperation, asup);
				if (!ems && !asup) {
					return;
				}
				// Built only when something will be posted; the LinkedHashSet keeps the chunks in
				// DSID order.
				LinkedHashSet<EmsAutosupportLogRequest> emsVolumeDSIDs = getEmsVolumeDSIDsRequest(transitionOperation, asup, ems);
				try {
					// Cluster posting uses a runner bound to the cluster admin Vserver, which is
					// found through a runner on the cluster host; null requests are skipped.
					if (operation.isClusterInfoAdded()) {
						OnTapGenericCModeOps genericCmodeOps = new OnTapGenericCModeOps(
								new ZapiRunnerCMode(session
										.getHostNameCMode()));
						VserverInfo clusterAdminVserverInfo = genericCmodeOps
								.getClusterAdminVserverInfo();
						if (clusterAdminVserverInfo != null) {
							ZapiRunnerCMode zapiRunner = new ZapiRunnerCMode(
									session.getHostNameCMode(),
									clusterAdminVserverInfo.getVserverName());
							if (emsAsupErrorWarning != null) {
								zapiRunner.executeVserverizedZapi(emsAsupErrorWarning);
							}
							if (emsAsupSessionDetails != null) {
								zapiRunner.executeVserverizedZapi(emsAsupSessionDetails);
							}
							if (emsConfigDetails != null) {
								zapiRunner.executeVserverizedZapi(emsConfigDetails);
							}
							if (!emsVolumeDSIDs.isEmpty()) {
								for (EmsAutosupportLogRequest req : emsVolumeDSIDs) {
									zapiRunner.executeVserverizedZapi(req);
								}
							}
						} else {
							LOGGER.info("logJobResult: Cannot post ems to the cluster"
									+ " as cluster admin Vserver information is not available.");
						}
					} else {
						LOGGER.info("logJobResult: Cannot post ems to the cluster"
								+ " as cluster informaiton is not yet added to the session.");
					}
				} catch (Exception e) {
					LOGGER.error("logJobResult: Failed to post ems event to cluster."
							+ " Reason: " + e.getMessage());
				}
				try {
					// The same requests, sent to the 7-Mode host and vfiler taken from the
					// session.
					ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(
							session.getHostName7Mode(), session.getVfiler());
					if (emsAsupErrorWarning != null) {
						zapiRunner7Mode.executeZapi(emsAsupErrorWarning);
					}
					if (emsAsupSessionDetails != null) {
						zapiRunner7Mode.executeZapi(emsAsupSessionDetails);
					}
					if (emsConfigDetails != null) {
						zapiRunner7Mode.executeZapi(emsConfigDetails);
					}
					if (!emsVolumeDSIDs.isEmpty()) {
						for (EmsAutosupportLogRequest req : emsVolumeDSIDs) {
							zapiRunner7Mode.executeZapi(req);
						}
					}
				} catch (Exception e) {
					LOGGER.error("logJobResult: Failed to post ems event to 7-Mode system."
							+ " Reason: " + e.getMessage());
				}
			} catch (Exception e) {
				LOGGER.error("logJobResult: Failed to ems post event. Reason: "
						+ e.getMessage());
			}
		}
	}

	/**
	 * Splits a comma-joined list into chunks, cutting each full chunk after its last comma; the
	 * array has one slot more than ceil(length/chunkSize), and unused slots stay null for the
	 * caller to skip. Example: "11,22,33" with chunkSize 5 gives "11," (next i=3), then "22,"
	 * (next i=6), then the remaining "33" because 2 < 5. A string no longer than chunkSize comes
	 * back whole in slot 0.
	 */
	private static String[] splitByLength(String s, int chunkSize) {
		int arraySize = (int) Math.ceil((double) s.length() / chunkSize);
		String[] returnArray = new String[arraySize + 1];
		int length = s.length();
		int lastindex = 0;
		int index = 0;
		if (chunkSize < length) {
			// The next chunk starts just after the comma that ended the previous one.
			for (int i = 0; i < length; i = i + lastindex + 1) {
				if (length - i < chunkSize) {
					returnArray[index++] = s.substring(i);
					break;
				} else {
					String s1 = s.substring(i, i + chunkSize);
					lastindex = s1.lastIndexOf(',');
					returnArray[index++] = s1.substring(0, lastindex + 1);
				}
			}
		} else {
			returnArray[index++] = s;
		}
		return returnArray;
	}

	private LinkedHashSet<EmsAutosupportLogRequest> getEmsVolumeDSIDsRequest(
			TransitionOperation transitionOperation, boolean asup, boolean ems)
			throws TransitionSessionException, ZapiExecutionException,
			CredentialBankException {
		LinkedHashSet<EmsAutosupportLogRequest> getEmsVolumeDSIDs = new LinkedHashSet<EmsAutosupportLogRequest>();
		// Volume events are built only for START, PRECUTOVER and CUTOVER; any other operation
		// gives an empty set.
		if (transitionOperation == TransitionOperation.START
				|| transitionOperation == TransitionOperation.PRECUTOVER
				|| transitionOperation == TransitionOperation.CUTOVER) {
			String vserverName = operation.getVserverName();
			StringBuffer desBuffr = new StringBuffer();
			// The prefix "Session:name:uuid;7M:filerUuid:vfiler;", plus
			// "CM:clusterUuid:SVM:vserver;" when cluster info is present, is repeated in every
			// volume event, so its length comes out of the budget.
			desBuffr.append("Session:").append(session.getSessionName())
					.append(":").append(session.getUuid()).append(";");
			desBuffr.append("7M:").append(operation.getFilerInfo().getFilerUuid())
					.append(":").append(operation.getVfiler()).append(";");
			if (operation.isClusterInfoAdded()) {
				desBuffr.append("CM:").append(operation.getClusterInfo().getClusterUuid())
						.append(":");
				desBuffr.append("SVM:").append(vserverName)
						.append(";");
			}
			int sessionLength = desBuffr.toString().length();
			// Example: with the 600 budget, a 120-character prefix leaves 480 characters for each
			// DSID chunk.
			int availableLength = maxEMSdescriptionLength - sessionLength;
			Set<String> targetCmodeVolumes = session.getCModeVolumes();
			List<String> dsid = new ArrayList<String>();
			VolumeAttributes volumeAttributes = new VolumeAttributes();
			for (String targetCmodeVolume : targetCmodeVolumes) {
				// Each C-Mode volume of the session is looked up in the operation's volume
				// attribute map and its DSID text is collected; blank DSIDs are only logged.
				volumeAttributes = operation.getSessionVserverVolsInfoMap().get(
						targetCmodeVolume);
				String dsidToString = volumeAttributes.getVolumeIdAttributes().getDsid().toString();
				if (StringUtils.isNotBlank(dsidToString)) {
					dsid.add(dsidToString);
				} else {
					LOGGER.debug("Volume cannot be Created");
				}
			}
			// Joined as "d1,d2,..." so splitByLength can cut at the commas.
			String dsidString = StringUtils.join(dsid, ',');
			String[] splitedStrings = splitByLength(dsidString,
					availableLength);
			for (String splitedString : splitedStrings) {
				// Skips the null slots the split array leaves unused.
				if (splitedString != null) {
					getEmsVolumeDSIDs.add(getEmsVolumeRequest(
							transitionOperation, splitedString, desBuffr, asup));
				}

			}
		}
		return getEmsVolumeDSIDs;
	}

	private EmsAutosupportLogRequest getEmsVolumeRequest(
			TransitionOperation transitionOperation, String volDes,
			StringBuffer desBuffer, boolean asup) {
		EmsAutosupportLogRequest getEmsVolumeDSIDs = null;
		StringBuffer desBuffr = new StringBuffer();
		try {
			// Each chunk becomes its own event 8010 with category suffix "vols" and description
			// prefix + "Vols:" + chunk + ";"; a failure is logged rather than thrown.
			String newCategory = getCategory(session, transitionOperation,
					"vols");
			getEmsVolumeDSIDs = createEmsAutosupportLogRequest(asup,
					newCategory);
			getEmsVolumeDSIDs.withEventId(8010L);
			// Copies the shared prefix into a fresh buffer so the caller's buffer stays unchanged
			// between chunks.
			desBuffr.append(desBuffer.toString());
			desBuffr.append("Vols:").append(volDes).append(";");
			getEmsVolumeDSIDs.withEventDescription(desBuffr.toString());
		} catch (Exception e) {
			LOGGER.error("logJobResult: Failed to ems post event. Reason: "
					+ e.getMessage());
		}
		return getEmsVolumeDSIDs;
	}

	private EmsAutosupportLogRequest getEmsConfigDetailsRequest(
			TransitionOperation transitionOperation, boolean asup) {
		EmsAutosupportLogRequest getEmsConfigDetails = null;
		AuditLabel auditLabel = AuditLabel.ACTION;
		try {
			// The config event 8000 exists only for PRECHECK and START; for other operations null
			// is returned and logJobResult skips it.
			if (transitionOperation == TransitionOperation.PRECHECK
					|| transitionOperation == TransitionOperation.START) {
				String newCategory = getCategory(session, transitionOperation,
						"config");
				getEmsConfigDetails = createEmsAutosupportLogRequest(asup,
						newCategory);
				getEmsConfigDetails.withEventId(8000L);
				StringBuffer desBuffr = new StringBuffer();
				desBuffr.append("Session:").append(session.getSessionName())
						.append(":").append(session.getUuid()).append(";");
				desBuffr.append(emsHolder.toEmsString());
				getEmsConfigDetails.withEventDescription(desBuffr.toString());
				AUDIT_LOGGER.log(auditLabel, AuditPriority.INFO, newCategory
						+ ":" + desBuffr.toString());
			}
		} catch (Exception e) {
			LOGGER.error("logJobResult: Failed to ems post event. Reason: "
					+ e.getMessage());
		}
		return getEmsConfigDetails;
	}

	private EmsAutosupportLogRequest getEmsSessionDetailsRequest(
			TransitionOperation transitionOperation, boolean asup, boolean ems) {
		EmsAutosupportLogRequest emsAsupSessionDetailsRequest = null;
		try {
			// Session details are built only when EMS or AutoSupport is wanted and only for START,
			// PRECUTOVER and CUTOVER; otherwise null is returned.
			if (ems || asup) {
				String category = getCategory(session, transitionOperation,
						transitionOperation.getOperationString());
				if (transitionOperation == TransitionOperation.START
						|| transitionOperation == TransitionOperation.PRECUTOVER
						|| transitionOperation == TransitionOperation.CUTOVER) {
					emsAsupSessionDetailsRequest = createEmsAutosupportLogRequest(
							asup, category);
					// The request that gets returned comes from emsSessionHighLevelDetails, whose
					// id is the operation base plus 2, so START gives 2002.
					emsAsupSessionDetailsRequest = emsSessionHighLevelDetails(
							asup, category, transitionOperation);
				}
			}
		} catch (Exception e) {
			LOGGER.error("logJobResult: Failed to ems post event. Reason: "
					+ e.getMessage());
		}
		return emsAsupSessionDetailsRequest;
	}

	private EmsAutosupportLogRequest createEmsAutosupportLogRequest(
			boolean asup, String category) {
		EmsAutosupportLogRequest emsAsupRequest = new EmsAutosupportLogRequest();
		// Kept as "unknown" when the local host name cannot be resolved.
		String hostName = "unknown";
		try {
			hostName = InetAddress.getLocalHost().getCanonicalHostName();
		} catch (UnknownHostException e) {
			LOGGER.error("logJobResult: Failed to get the local host name. Reason: "
					+ e.getMessage());
		}
		// Fields shared by every request built here: the log level is always the EMS level of
		// INFO, and the asup flag decides whether AutoSupport is requested.
		emsAsupRequest.withAutoSupport(asup);
		emsAsupRequest.withEventSource(VersionProperties.getProductName());
		emsAsupRequest.withAppVersion(VersionProperties.getVersionNumber());
		emsAsupRequest.withCategory(category);
		emsAsupRequest.withComputerName(hostName);
		emsAsupRequest.withLogLevel(AuditPriority.INFO.getEmsLogLevel());
		return emsAsupRequest;
	}

	private EmsAutosupportLogRequest getEmsRequestForErrorsWarning(
			TransitionOperation transitionOperation, boolean asup, boolean audit) {
		EmsAutosupportLogRequest emsAsupRequest = null;
		try {
			String category = getCategory(session, transitionOperation,
					transitionOperation.getOperationString());
			emsAsupRequest = createEmsAutosupportLogRequest(asup, category);
			AuditLabel auditLabel = AuditLabel.ACTION;
			// Codes go into sets, so a repeated code is listed once while the counters count every
			// entry: two BLOCKING_ERROR entries with the same code give "E:2;" but a single code
			// under "EC:". Only SERIOUS_WARNING counts as a warning here, and HashSet order makes
			// the code order in the text unpredictable.
			Collection<String> errors = new HashSet<String>();
			Collection<String> warnings = new HashSet<String>();
			Integer errorsCount = 0;
			Integer warningsCount = 0;
			for (ResultEntry entry : getJobResultList()) {
				if (entry.getResult().getType() == ResultEntry.Type.BLOCKING_ERROR) {
					errors.add(entry.getResult().getCode());
					errorsCount++;
				} else if (entry.getResult().getType() == ResultEntry.Type.SERIOUS_WARNING) {
					warnings.add(entry.getResult().getCode());
					warningsCount++;
				}
			}
			StringBuffer desBuffer = new StringBuffer();
			// The description is "Session:name:uuid;", then for CUTOVER the volume count "VC:" and
			// used size "SZ:", then the optional "T=", "M:", "E:", "W:", "EC:" and "WC:" parts,
			// each ended by ";".
			desBuffer.append("Session:" + session.getSessionName() + ":"
					+ session.getUuid() + ";");
			if (transitionOperation == TransitionOperation.CUTOVER) {
				desBuffer.append("VC:" + session.getNumberOfVolumes() + ";");
				desBuffer.append("SZ:" + getOverAllTransferedVolumeSize()
						+ ";");
			}
			if (jobInfo.getDuration() > 0) {
				// Minutes and remaining seconds of the duration: 125000 ms gives "02:05"; minutes
				// are not capped, so 3700000 ms gives "61:40".
				String elapsedTime = String.format("%02d:%02d",
						TimeUnit.MILLISECONDS.toMinutes(jobInfo.getDuration()),
						TimeUnit.MILLISECONDS.toSeconds(jobInfo.getDuration())
								- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
										.toMinutes(jobInfo.getDuration())));
				desBuffer.append("T=" + elapsedTime + ";");
			}
			if (transitionOperation == TransitionOperation.PRECUTOVER) {
				// The precutover mode id is added only for PRECUTOVER.
				desBuffer.append("M:");
				desBuffer.append(getPrecutoverMode().getModeId());
				desBuffer.append(";");
			}
			if (errorsCount > 0) {
				// Errors switch the audit label to ERR.
				auditLabel = AuditLabel.ERR;
				emsAsupRequest.withEventId(1001L);
				auditLabel = AuditLabel.ERR;
				auditLabel = AuditLabel.ERR;
				desBuffer.append("E:" + errorsCount.toString() + ";");
			} else {
				emsAsupRequest.withEventId(1000L);
			}
			// The id sent is the operation base, plus 1 when there are errors: CUTOVER with errors
			// gives 3001, PRECHECK without errors gives 1000.
			long eventId = determineEventId(errorsCount, transitionOperation);
			emsAsupRequest.withEventId(eventId);
			if (warningsCount > 0) {
				desBuffer.append("W:" + warningsCount.toString() + ";");
			}
			if (errorsCount > 0) {
				desBuffer.append("EC:" + StringUtils.join(errors, ",") + ";");
			}
			if (warningsCount > 0) {
				desBuffer.append("WC:" + StringUtils.join(warnings, ",") + ";");
			}
			emsAsupRequest.withEventDescription(desBuffer.toString());
			// The audit line uses the same category and description as the EMS event.
			if (audit) {
				AUDIT_LOGGER.log(auditLabel, AuditPriority.INFO, category
						+ ":" + desBuffer.toString());
			}
		} catch (Exception e) {
			// Any failure is logged, and whatever request was built so far, possibly null, is
			// returned.
			LOGGER.error("logJobResult: Failed to ems post event. Reason: "
					+ e.getMessage());
		}
		return emsAsupRequest;
	}

	private EmsAutosupportLogRequest emsSessionHighLevelDetails(boolean asup,
			String category, TransitionOperation transitionOperation)
			throws TransitionSessionException {
		// Unlike the other descriptions, this one starts with the bare session name, and its UUID
		// comes from the operation's session cache rather than from the session.
		StringBuffer desBuffer = new StringBuffer();
		desBuffer.append(session.getSessionName());
		desBuffer.append(":");
		desBuffer.append(operation.getSessionInfoCache().getSessionUuid());
		desBuffer.append(";7M:");
		desBuffer.append(operation.getFilerInfo().getFilerUuid());
		desBuffer.append(":");
		desBuffer.append(operation.getVfiler());
		desBuffer.append(";");
		if (operation.isClusterInfoAdded()) {
			desBuffer.append("CM:");
			desBuffer.append(operation.getClusterInfo().getClusterUuid());
			desBuffer.append(":");
			desBuffer.append(operation.getVserverName());
			desBuffer.append(";");
		}
		EmsAutosupportLogRequest emsAsupRequest = createEmsAutosupportLogRequest(
				asup, category);
		emsAsupRequest.withEventId(determineEventBaseId(transitionOperation) + 2L);
		emsAsupRequest.withEventDescription(desBuffer.toString());
		return emsAsupRequest;
	}

	private String getOverAllTransferedVolumeSize() {
		// Sums the used size of every 7-Mode transition candidate volume cached by the operation;
		// with no operation set the total stays zero before formatting.
		BigInteger overAllVolumeSize = BigInteger.ZERO;
		if (getOperation() != null) {
			Map<String, VolumeInfo> transCandidate7ModeVolsInfoMap = getOperation()
					.getOperationsInfoCache().getSessionOnTapInfoCache()
					.getTransCandidate7ModeVolsInfoMap();
			for (VolumeInfo volumeInfo : transCandidate7ModeVolsInfoMap.values()) {
				overAllVolumeSize = overAllVolumeSize.add(volumeInfo
						.getSizeUsed());
			}
		}
		return (new SimpleDataConverter(overAllVolumeSize))
				.convertToPrintableFormat();
	}

	private Long determineEventId(Integer errorsCount,
			TransitionOperation operation) {
		// Example: ABORT with one error gives 4000 + 1 = 4001.
		Long eventId = determineEventBaseId(operation);
		if (errorsCount > 0) {
			eventId = eventId + 1L;
		}
		return eventId;
	}

	private Long determineEventBaseId(TransitionOperation operation) {
		// PRECHECK maps to 1000, START to 2000, CUTOVER to 3000, ABORT to 4000 and PRECUTOVER to
		// 5000; any other operation gives 0.
		Long eventId = 0L;
		if (operation == TransitionOperation.PRECHECK) {
			eventId = 1000L;
		}
		if (operation == TransitionOperation.START) {
			eventId = 2000L;
		}
		if (operation == TransitionOperation.CUTOVER) {
			eventId = 3000L;
		}
		if (operation == TransitionOperation.ABORT) {
			eventId = 4000L;
		}
		if (operation == TransitionOperation.PRECUTOVER) {
			eventId = 5000L;
		}
		return eventId;
	}

	private String getCategory(TransitionSession session,
			TransitionOperation transitionOperation, String categoryType)
			throws TransitionSessionException {
		// Produces "<workflow description>:<session type string>:<categoryType>", with the session
		// type read from the operation field.
		StringBuffer category = new StringBuffer(TransitionWorkflow.CBT
				.getWorflowDescription()).append(":")
				.append(operation.getType().getSessionTypeString())
				.append(":").append(categoryType);
		return category.toString();

	}

	public void enableStreamManager() {
		// Reads the session name, so setSession must have been called first.
		StreamManager.enableStreamManager(session.getSessionName());
	}

	private void loadJobMessagesFromJson() throws TransitionMessagesException {
		// Parses the JOB messages file; a parse failure propagates as TransitionMessagesException
		// and aborts either constructor.
		this.operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(
				JsonMessagesFileTypes.JOB).getOperationalMessageObject();
	}

	public Map<String, OperationalMessageInfo> getJobMessagesReadFromJson() {
		// Returns the map itself, so changes made by a caller are seen by the exception handlers.
		return operationalMessageMap;
	}

	public AbstractOp getOperation() {
		return operation;
	}

	public void setOperation(AbstractOp operation) {
		this.operation = operation;
	}

	public TransitionSession getSession() {
		return this.session;
	}

	public void setSession(TransitionSession session) {
		this.session = session;
	}
}
