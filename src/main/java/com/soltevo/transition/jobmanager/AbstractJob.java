/*
 * Base class for transition jobs. A new job loads the JOB message catalog, builds and stores a
 * fresh JobInfo, and holds the per-project controller lock; the id-based constructor instead
 * reloads a stored JobInfo. run() calls the before-execute handlers, a pause, the subclass
 * execute(), then doPostProcessing() and the after-execute handlers in a finally block. Every
 * outcome is recorded through addResultEntry, which applies the session's ignore and acknowledge
 * flags and either only logs the entry or appends it to jobInfo and persists it, moving large
 * affected-object lists into a separate store. The overall result is recomputed from the stored
 * entries. Equality, hashing and ordering depend only on jobInfo.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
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
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EOpErrorNumber;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.jobmanager.exception.InvalidJobStatusChangeException;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.util.TransitionOperationsCommonUtil;
import com.soltevo.transition.results.util.ResultIgnoreAcknowledgeUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.TransitionLocks;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract Base class for the Job Handle class hierarchy.
 */

public abstract class  AbstractJob implements TransitionJobHandle,
    Runnable,Comparable<AbstractJob>{

  /**
   * State of the job that most setters here write through JobUtil.saveJobInfo right after changing
   * it.
   */
  protected JobInfo jobInfo;
  private static final Logger LOGGER = LoggerFactory.getLogger(
      AbstractJob.class);
  protected AbstractOp operation;
  /**
   * Held only in this object and not in jobInfo; addResultEntry stamps it onto every stored entry.
   * The id-based constructor leaves it null.
   */
  protected OperationStep currentStep;

  /**
   * Message catalog keyed by ids such as "job.crashed", each giving ResultEntry templates by
   * outcome name. It is transient, so each constructor reloads it rather than relying on
   * serialized state.
   */
  private transient Map<String, OperationalMessageInfo> operationalMessageMap;
  /**
   * Handlers run in insertion order and receive jobInfo; the lists are filled through the add
   * methods and live only in this instance.
   */
  private final transient List<TransitionJobActionHandler>
      beforeExecuteHandlers =
      new ArrayList<TransitionJobActionHandler>();
  private final transient List<TransitionJobActionHandler>
      afterExecuteHandlers =
      new ArrayList<TransitionJobActionHandler>();

    /**
     * Initialize the AbstractJob class with the basic parameters.
     *
     * @param projectName
     * @param tranOperation
     * @param migrationType 
     * @throws TransitionMessagesException
     * @throws JobManagerException
     * @throws TransitionSessionException
     */
  public AbstractJob(String projectName,
                     TransitionOperation tranOperation,
                     MigrationType migrationType) throws TransitionMessagesException, 
                     JobManagerException, TransitionSessionException {
    // Runs first, so a catalog parse failure aborts construction before any lock is taken or any
    // record is stored.
    loadJobMessagesFromJson();

    jobInfo = new JobInfo();
    // A new job starts at INIT; later changes go through setJobStatus, which checks them against
    // JobManagerStateMapping.
    jobInfo.setJobStatus(JobInfo.JobStatus.INIT);
    jobInfo.setMigrationType(migrationType);
    jobInfo.setSessionName(projectName);
    jobInfo.setTransitionOp(tranOperation);
    // Must be a mutable list, because addResultEntry appends to it in place.
    jobInfo.setJobResultList(new ArrayList<>());
    jobInfo.setCreateTime(new GregorianCalendar().getTime());

    // A random UUID is the job's identity; it is handed to the controller lock below and returned
    // by getUniqueId.
    UUID jobUUID = UUID.randomUUID();
    jobInfo.setUniqueId(jobUUID);

    // The lock is keyed by project name and records this job's id and the constructing thread's
    // id. It is taken before the save so that two jobs on one project cannot both be stored.
    TransitionLocks.acquire7ModeCModeControllerLock(projectName, tranOperation,
        getJobInfo().getUniqueId(), Thread.currentThread().getId(), migrationType);
   

    // Each of the three catches releases the lock before rethrowing, so a job that was never
    // stored does not leave its project locked.
    try {
      JobUtil.saveJobInfo(this);
    } catch (JobManagerInternalException e) {
      TransitionLocks.release7ModeCModeControllerLock(projectName);
      throw e;
    } catch (JobDoesNotExistException e) {
      TransitionLocks.release7ModeCModeControllerLock(projectName);
      throw e;
    } catch (RuntimeException e) {
      TransitionLocks.release7ModeCModeControllerLock(projectName);
      throw e;
    }
    // DUMMY_STEP is the starting point, so the first real step passed to setCurrentStep always
    // differs from it and records a NEW_STEP entry.
    currentStep = OperationStep.DUMMY_STEP;
    jobInfo.setTotalSteps(0L);
  }

    /**
     * Initialize the AbstractJob from the stored job info of the given job id.
     *
     * @param jobId
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
  public AbstractJob(String jobId) throws JobManagerException,
                                          TransitionMessagesException {
    // Reloads an existing job without taking a lock. The handler lists start empty and currentStep
    // stays null until a step is set.
    loadJobMessagesFromJson();

    jobInfo = JobUtil.getJobInfo(jobId);
  }

    /**
     * This method logs the job results into audit-log and EMS
     */

  public abstract void logJobResultToAuditLogAndEms();

    /**
     * This method logs the job results into audit-log file
     */
  public abstract void logJobResultToAuditLog();

    /**
     * This method logs the job results into audit-log, EMS, and AutoSupport
     */
  public abstract void logJobResultToAuditEmsAndAsup();

    /**
     * Method needs to be implemented by all derived classes
     */

  abstract public void execute();


    /**
     * called before methods for job before the execute method is called
     */
  public void beforeExecute() {
      for (TransitionJobActionHandler handler : getBeforeExecuteHandlers()) {
        handler.handle(jobInfo);
      }
  }

    /**
     * called before methods for job after the execute method is called
     */
  public void afterExecute() {
      for (TransitionJobActionHandler handler : getAfterExecuteHandlers()) {
        handler.handle(jobInfo);
      }
  } 
  
    /**
     * run method which calls the beforeExecute , execute and afterExecute method with additional exeception handling
     */
  public final void run() {

    // Order is before-handlers, the shared pause helper, then execute. A failure in a
    // before-handler skips execute but still reaches the finally block.
    try {
      beforeExecute();
      TransitionOperationsCommonUtil.sleepTransitionOperation();
      this.execute();
    } catch (RuntimeException throwable) {
      handleRunTimeException(throwable);
      throw throwable;
    } catch (Error throwable) {
      handleErrorException(throwable);
      throw throwable;
    } finally {
      // Post-processing and the after-handlers run on success and on failure alike. If
      // doPostProcessing throws, afterExecute is skipped.
      doPostProcessing();
      afterExecute();
    }
   
  }


    /**
     * Method that handles job Post processing
     */
  public abstract void doPostProcessing();

    /**
     * A JobTerminateException, raised by terminateJob, adds no entry. Any other runtime exception
     * adds the "job.crashed" failure entry, which makes the recomputed overall result FAILURE. A
     * failure to store that entry is only logged.
     */
    private void handleRunTimeException(Throwable throwable) {
        try {
            if (throwable instanceof JobTerminateException) {
                // Just swallow the Exception and move on.
            } else {
                // Add the ResultEntry corresponding to unexpected Exception hence
                // causing job failure.
                addResultEntry(getJobMessagesReadFromJson().
                    get("job.crashed").
                    getResultEntry("failure"));
            }
        } catch (JobManagerException e) {
            LOGGER.error(
                "afterExecute: Completing  the job failed for operation '"
                    + this.getTransitionOperation()
                    + "'. UUID generated for job is '"
                    + this.getUniqueId()
                    + "', transition session name '"
                    + this.getTransitionSessionName() + "'", e);
        }
    }

    /**
     * Unlike runtime exceptions, every Error adds the "job.crashed" failure entry.
     */
    private void handleErrorException(Error throwable) {
        try {

            // Add the ResultEntry corresponding to unexpected Exception hence
            // causing job failure.
            addResultEntry(getJobMessagesReadFromJson().
                get("job.crashed").
                getResultEntry("failure"));
        } catch (JobManagerException e) {
            LOGGER.error("afterExecute: Completing  the job failed for operation '"
                    + this.getTransitionOperation()
                    + "'. UUID generated for job is '"
                    + this.getUniqueId()
                    + "', transition session name '"
                    + this.getTransitionSessionName() + "'", e);
        }

    }

    /**
     *
     * @param precheckFlags
     * @throws JobManagerException
     */
    public void setPrecheckFlags(JobInfo.PrecheckFlags precheckFlags) throws JobManagerException {
    	
    	// Stored right away, so the flags persist even if the job later fails.
    	jobInfo.setPrecheckFlags(precheckFlags);
		JobUtil.saveJobInfo(this);

    }

    /**
     *
     * @param precutoverMode
     * @throws JobManagerException
     */
    public void setPrecutoverMode(PrecutoverMode precutoverMode) throws JobManagerException {
    	
    	jobInfo.setPrecutoverMode(precutoverMode);
		JobUtil.saveJobInfo(this);

    }
	
    /**
     * Method is implemented for comparing the AbstractJob object with other
     * AbstractJob object.
     */
    public int compareTo(AbstractJob that) {
  	// Ordering delegates to jobInfo's own comparison. CompareToBuilder places a null jobInfo
  	// before a non-null one.
  	return new CompareToBuilder()
    	.append(this.jobInfo, that.jobInfo)
        .toComparison();
    }

    /**
     * Method will be used for getting the hashcode.
     */
    @Override
    public int hashCode() {
  	// Uses the same single field as equals, so equal jobs always hash alike.
  	return new HashCodeBuilder().append(jobInfo)
                                      .toHashCode();
    }

    /**
     * Method returns a string representation built from the job info.
     */
    @Override
    public String toString() {
  	return new ToStringBuilder(this).append(this.jobInfo).toString();
    }

      @Override
    public boolean equals(Object obj) {
  	// Requires the exact same runtime class, so two different subclasses holding equal jobInfo are
  	// not equal.
  	boolean isEquals = true;
  	if (obj == null) {
  		isEquals = false;
  	} else if ((this) == obj) {
  		isEquals = true;
  	} else if (this.getClass() != obj.getClass()) {
    	isEquals = false;
  	} else {
  		AbstractJob that = (AbstractJob)obj;
    isEquals = new EqualsBuilder().append(this.jobInfo, that.jobInfo).isEquals();
  	}
      	return isEquals;
    }

    public JobInfo getJobInfo() {
  	return jobInfo;
    }

    /**
     *
     * @param jobInfo
     */
    public void setJobInfo(JobInfo jobInfo) {
  	this.jobInfo = jobInfo;
    }

    public String getTransitionSessionName() {
  	return jobInfo.getSessionName();
    }

    public TransitionOperation getTransitionOperation() {
  	return jobInfo.getTransitionOp();
    }

    /**
     *
     * @throws JobManagerException
     */
    public JobOverallResult getJobCurrentOverallResult() throws JobManagerException {
  	return jobInfo.getJobCurrentOverallResult();
    }

    /**
     *
     * @throws JobManagerException
     */
    public void setJobCurrentOverallResult() throws JobManagerException {
    	// Starts at SUCCESS. A WARNING or SERIOUS_WARNING entry moves the result to WARNINGS, and
    	// the first BLOCKING_ERROR sets FAILURE and stops the scan. Other types leave the result
    	// as it is. For example, entries [WARNING, NEW_STEP, BLOCKING_ERROR] give WARNINGS and
    	// then FAILURE. An empty list gives SUCCESS.
    	JobOverallResult overalResult = JobOverallResult.SUCCESS;
    	for (ResultEntry entry : getJobResultList()) {
  		switch (entry.getResult().getType()) {
                case BLOCKING_ERROR:
                    overalResult = JobOverallResult.FAILURE;
                    break;
                case WARNING:
                case SERIOUS_WARNING:
                    overalResult = JobOverallResult.WARNINGS;
                    break;
                default:
                    break;
                }
                if (overalResult == JobOverallResult.FAILURE) {
                    break;
                }
    	}
        setJobCurrentOverallResult(overalResult);
    }

    /**
     *
     * @param jobOveralResult
     * @throws JobManagerException
     */
    public void setJobCurrentOverallResult(JobOverallResult jobOveralResult)
		throws JobManagerException {    	
    	// Persisted at once, so readers of the stored job see the new result.
    	jobInfo.setJobCurrentOverallResult(jobOveralResult);
    	JobUtil.saveJobInfo(this);
    }

    /**
     * This method returns whether any result entry is a blocking error.
     */
    public boolean hasBlockingErrors() {
    	// Scans the entries directly instead of reading the stored overall result, so it reflects
    	// entries added since the last recompute.
    	boolean hasErrors = false;
    	for (ResultEntry result : getJobInfo().getJobResultList()) {
    		if (result.getResult().getType() == ResultEntry.Type.BLOCKING_ERROR) {
    			hasErrors = true;
    			break;
    		}
    	}
    	return hasErrors;
    }

    /**
     * This method returns whether any result entry is a warning or serious warning.
     */
    public boolean hasWarnings() {
    	boolean hasWarnings = false;
    	for (ResultEntry result : getJobInfo().getJobResultList()) {
    		if ((result.getResult().getType() == ResultEntry.Type.WARNING)
                    || (result.getResult().getType() == ResultEntry.Type.SERIOUS_WARNING)) {
    			hasWarnings = true;
    			break;
    		}
    	}
    	return hasWarnings;
    }

    public List<ResultEntry> getJobResultList() {
  	return jobInfo.getJobResultList();
    }

    /**
     * Replaces the list and persists it. The list given must allow add, since addResultEntry
     * appends to it.
     */
    public void setJobResultList(List<ResultEntry> jobResultList) throws JobManagerException {
    	jobInfo.setJobResultList(jobResultList);
    	JobUtil.saveJobInfo(this);
    }

    /**
     * Method is required to decide whether the Derived Job needs to be stopped or not.
     *
     * @throws JobManagerException
     */
    public boolean isJobSuccessSoFar() throws JobManagerException {
    	// Recomputes and persists the overall result before reading it, so only FAILURE counts as
    	// unsuccessful; WARNINGS still returns true.
    	boolean success = true;
    	setJobCurrentOverallResult();
    	if (getJobCurrentOverallResult() == JobOverallResult.FAILURE) {
    		success = false;
    	}
    	return success;
    }

    public JobInfo.JobStatus getJobStatus() {
  	return jobInfo.getJobStatus();
    }

    public Date getCreationDate() {
  	return jobInfo.getCreateTime();
    }

    /**
     *
     * @param jobStatus
     * @throws JobManagerException
     */
    public void setJobStatus(JobInfo.JobStatus jobStatus) throws JobManagerException {
    	// An invalid transition throws InvalidJobStatusChangeException with a localized message
    	// that names both states, and leaves the status and the stored record unchanged.
    	if (JobManagerStateMapping.isValidStateChange(this.getJobStatus(),
                jobStatus)) {
    		jobInfo.setJobStatus(jobStatus);
    		JobUtil.saveJobInfo(this);
    	} else {
    		throw new InvalidJobStatusChangeException(MsgKey.JOBMANAGER_INVALID_STATE_CHANGE.
                localize(this.getJobStatus(), jobStatus));
    	}
    }

    public UUID getUniqueId() {
  	return jobInfo.getUniqueId();
    }

    /**
     * This method handles Transition Exception.
     *
     * @param exception
     */
    protected void handleTransitionException(TransitionException exception) {
    	// The job is marked FAILURE first. The exception is then rethrown inside the inner try so
    	// that the catch clauses, most specific first, pick the message template. If marking
    	// FAILURE itself throws a JobManagerException, the JobManagerException clause handles that
    	// error instead of the original one.
    	LOGGER.error("Handling exception: ", exception);
    	try {
    		try {
    			this.setJobCurrentOverallResult(JobOverallResult.FAILURE);
    			throw exception;
    		} catch (CredentialBankException e) {
    			handleCredentialBankException(e);
    		} catch (TransitionSessionException e) {
                // The session name fills the description template and the exception message fills
                // the message template.
                addResultEntry(operationalMessageMap
                    .get("abstract.job.operation.on.session")
                        .getResultEntry("failure")
                    .withDescriptionOptions(new Object[]{this.getTransitionSessionName()})
                    .withMessageOptions(new Object[]{e.getMessage()}));
    		} catch (JobManagerException e) {
                addResultEntry(operationalMessageMap
                    .get("abstract.job.operation.on.job")
                        .getResultEntry("failure")
                    .withMessageOptions(new Object[]{e.getMessage()}));
    		} catch (TransitionException e) {
                LOGGER.debug("Unexpected message: ", e);
                ResultEntry resultEntry = operationalMessageMap
                        .get("abstract.job.generic.operation")
                        .getResultEntry("failure")
                        .withMessageOptions(new Object[]{e.getMessage()});
                // For the generic case, the corrective action is copied from the exception onto
                // the entry.
                resultEntry.getResult().setCorrectiveAction(e.getCorrectiveAction());
                addResultEntry(resultEntry);
    		}

        } catch (JobManagerException e) {
            // Don't do anything. Just log and swallow the Exception.
  		LOGGER.debug(
  				"Got JobManagerException exception which can not be handled",
  				e);
  	}
    }

    /**
     * This method will handle CredentialBank Exception.
     *
     * @param exception
     * @throws JobManagerException
     */
    private void handleCredentialBankException(CredentialBankException exception) throws JobManagerException {
  	// An authentication failure maps to "incorrect.credentials". Timeout, protocol and API
  	// failures map to "network.config.problem". Any other credential bank error gets the generic
  	// credential bank entry, which also carries its corrective action.
  	if (exception instanceof HostAuthenticationException) {
        addResultEntry(operationalMessageMap
            .get("abstract.job.communication.failure")
                .getResultEntry("incorrect.credentials")
            .withMessageOptions(new Object[]{exception.getMessage()}));
    } else if ((exception instanceof HostTimeoutException)
                || (exception instanceof HostProtocolException)
            || (exception instanceof HostApiException)) {
        addResultEntry(operationalMessageMap
            .get("abstract.job.communication.failure")
                .getResultEntry("network.config.problem")
            .withMessageOptions(new Object[]{exception.getMessage()}));
    } else {
        addResultEntry(operationalMessageMap
            .get("abstract.job.credential.bank")
                .getResultEntry("failure")
            .withMessageOptions(new Object[]{exception.getMessage()})
            .withCorrectiveActionOptions(new Object[]{exception.getCorrectiveAction()}));
    }
    }

    /**
     * This method adds the failure result entry and updates the overall result.
     */
    protected void failure(ResultEntry resultEntry) {
    	// Adds the entry and then recomputes the overall result. If either step fails,
    	// handleTransitionException records that failure and marks the job FAILURE.
    	try {
    		addResultEntry(resultEntry);
    		this.setJobCurrentOverallResult();
    	} catch (TransitionException je) {
    		this.handleTransitionException(je);
    	}
    }
	
    /**
     * This method will return the current step.
     *
     * @return OperationStep
     */
    public final OperationStep getCurrentStep() {
  	return currentStep;
    }

    /**
     * This method will set the current step and add the corresponding Result Entry.
     *
     * @param currentStep
     * @throws JobManagerException
     */
    public final void setCurrentStep(OperationStep currentStep) throws JobManagerException {
    	// Setting the same step again is a no-op, so repeated calls do not add duplicate NEW_STEP
    	// entries.
    	if (this.currentStep == currentStep)
    		return;
    	// Updated before the entry is added, so addResultEntry stamps the NEW_STEP entry with the
    	// new step.
    	this.currentStep = currentStep;
    	addResultEntry(new ResultEntry("", (new Result(EOpErrorNumber.E_SUCCESS.toString(),
    		ResultEntry.Type.NEW_STEP, currentStep.toString(), "")), OperationArea.GENERIC));
    	TransitionOperationsCommonUtil.sleepTransitionOperation();
    }

    /**
     * This method will set the total steps.
     *
     * @param totalSteps
     * @throws JobManagerException
     */
    public final void setTotalSteps(long totalSteps) throws JobManagerException {
    	// Unlike the other setters, this does not call saveJobInfo itself.
    	jobInfo.setTotalSteps(totalSteps);
    }

    /**
     * This method will return the total steps.
     */

    public final long getTotalSteps() {
  	return jobInfo.getTotalSteps();
    }

    /**
     * This method will terminate the job.
     */
    public void terminateJob() {
  	// When called from execute, run's handler adds no crash entry for this exception but still
  	// rethrows it, and post-processing and the after-handlers still run.
  	throw new JobTerminateException();
    }

    /**
     *
     * @param resultEntry
     * @throws JobManagerException
     */
    public void addResultEntry(ResultEntry resultEntry) throws JobManagerException {

        // An ignorable result the user has ignored, or an acknowledgable one the user has
        // acknowledged, is flagged and downgraded to SERIOUS_WARNING. An ignored BLOCKING_ERROR
        // therefore makes the overall result WARNINGS rather than FAILURE. A failed session lookup
        // is wrapped in JobManagerException before anything is stored.
        Result result = resultEntry.getResult();
        if (result.isIgnorable()) {
            try {
                boolean ignored = ResultIgnoreAcknowledgeUtil.isIgnored(getTransitionSessionName(),
                        getMigrationType(), result.getCode());

                if (ignored) {
                    result.setIgnored(ignored);
                    result.setType(ResultEntry.Type.SERIOUS_WARNING);
                }
            } catch (TransitionSessionException e) {
                throw new JobManagerException(e);
            }
        }

        // Checked separately from ignore, so both flags can be set on one result.
        if (result.isAcknowledgable()) {
            try {

                boolean acknowledged = ResultIgnoreAcknowledgeUtil.isAcknowledged(getTransitionSessionName(),
                        getMigrationType(), result.getCode());

                if (acknowledged) {
                    result.setAcknowledged(acknowledged);
                    result.setType(ResultEntry.Type.SERIOUS_WARNING);
                }
            } catch (TransitionSessionException e) {
                throw new JobManagerException(e);
            }
        }

        // Results redirected to LOG are only written to the logger. They are not stamped, not
        // added to the result list and not persisted, so they never affect the overall result.
        if (resultEntry.getResult().getAddToFile() != null
                && resultEntry.getResult().getAddToFile() == OperationMessagesRedirectTo.LOG) {
            if (CollectionUtils.isEmpty(resultEntry.getResult().getAffectedObjects())) {
                LOGGER.info(resultEntry.getResult().getCode().concat(":").concat(resultEntry.getResult().getMessage()));
            } else {
                // iterate through the affected objects and form the info string
                final StringBuffer affectedEntries = new StringBuffer();
                for (AffectedObject eachEntry : resultEntry.getResult().getAffectedObjects()) {
                    affectedEntries.append(" [").append(eachEntry.getObjectName()).append("],");
                }
                // Drops the trailing comma, so affected objects a and b produce " [a], [b]".
                affectedEntries.deleteCharAt(affectedEntries.length() - 1);
                LOGGER.info(resultEntry.getResult().getCode().concat(":")
                        .concat(resultEntry.getResult().getMessage()).concat(" Affected : ")
                        .concat(affectedEntries.toString()));
            }
            LOGGER.info(resultEntry.getResult().getCode().concat(":")
                    .concat(resultEntry.getResult().getMessage()));

        } else {

            // The step and the time are stamped here, at the moment of storage, not when the entry
            // was created.
            resultEntry.setCurrentStep(getCurrentStep());
            resultEntry.setTimeStamp(new GregorianCalendar().getTimeInMillis());

            // Must run before the entry is appended and saved, so that an entry over the limit is
            // stored with only its counts and id instead of the full lists.
            checkAndSaveResultEntryResources(resultEntry);

            getJobResultList().add(resultEntry);
            // Kept alongside the list so the most recent entry can be read without scanning the
            // list.
            jobInfo.setLatestResultEntry(resultEntry);
            JobUtil.saveJobInfo(this);

        }
    }

    /**
     * This method will load job messages from JSON.
     *
     * @throws TransitionMessagesException
     */
    private void loadJobMessagesFromJson() throws TransitionMessagesException {
        // Every instance reparses the JOB message file in its constructor.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.JOB).getOperationalMessageObject();
    }

    /**
     * This method return the Job Messages from Json.
     *
     * @return Map<String,OperationalMessageInfo>
     */
    public Map<String, OperationalMessageInfo> getJobMessagesReadFromJson() {
  	return operationalMessageMap;
    }
    
    
    public AbstractOp getOperation() {
	return operation;
    }

    public void setOperation(AbstractOp operation) {
        this.operation = operation;
    }

    public MigrationType getMigrationType() {
        return jobInfo.getMigrationType();
    }

    /**
     * Returns the live list, so callers can add or remove handlers directly.
     */
    public List<TransitionJobActionHandler> getBeforeExecuteHandlers() {
        return beforeExecuteHandlers;
    }

    public List<TransitionJobActionHandler> getAfterExecuteHandlers() {
        return afterExecuteHandlers;
    }

    /**
     * Handlers added after run has begun its before-handler loop risk a concurrent-modification
     * failure of that loop.
     */
    public void addBeforeExecuteHandler(TransitionJobActionHandler handler) {
        getBeforeExecuteHandlers().add(handler);
    }

    public void addAfterExecuteHandler(TransitionJobActionHandler handler) {
        getAfterExecuteHandlers().add(handler);
    }
    
    
    /**
     * Both checks read the migration type from jobInfo, so they reflect whatever JobInfo the job
     * currently holds.
     */
    public boolean isCbtJob() {
        return getMigrationType() ==  MigrationType.CBT;    
    }
    
    public boolean isCftJob() {
        return getMigrationType() ==  MigrationType.CFT;    
    }
    
    /**
     * When the count exceeds the limit, the entry gets a random result id. Its lists move into a
     * ResultEntryAffectedResources record under that id, and the entry keeps empty lists in their
     * place. The record is then saved on its own. Common resources and objects are moved
     * independently, and only when non-empty.
     */
    private void checkAndSaveResultEntryResources(ResultEntry resultEntry) throws JobManagerInternalException {
        
        if( checkAndUpdateAffectedEntriesCount(resultEntry) ) {   // this is to check if there are affected objects to be maintained as separate collection
            // generate a resultEntry id -> reference to be updated as part result entry objects
            UUID resultEntryId = UUID.randomUUID();
            resultEntry.setResultId(resultEntryId);
            
            ResultEntryAffectedResources resultEntryResources = new ResultEntryAffectedResources();
            resultEntryResources.setResultEntryId(resultEntryId);

            if (CollectionUtils.isNotEmpty(resultEntry.getResult().getAffectedCommonResources())) {
                // The raw List cast lets the typed lists be stored in the record's fields.
                resultEntryResources.setAffectedResources((List)resultEntry.getResult().getAffectedCommonResources());
                resultEntry.getResult().setAffectedCommonResources(new ArrayList<AffectedCommonResource>());
            }

            if (CollectionUtils.isNotEmpty(resultEntry.getResult().getAffectedObjects())) {
                resultEntryResources.setAffectedObjects((List)resultEntry.getResult().getAffectedObjects());
                resultEntry.getResult().setAffectedObjects(new ArrayList<AffectedObject>());
            }
            
            ResultEntryAffectedResourcesUtil.saveResultEntryResources(this, resultEntryResources);
        }
    }

    /** this method is for taking decision on whether to save affected resources/objects as separate collection.
     * this method also keeps the reference count to get the affected resources/objects from separate collection 
     * @param resultEntry
     */
    private boolean checkAndUpdateAffectedEntriesCount(ResultEntry resultEntry) {

        // Each non-null common resource counts as its nested object count, or as 1 when it has
        // none. Direct affected objects are then added. For example, with a limit of 100,
        // resources with 60 and with 0 nested objects plus 40 direct objects give 61 + 40 = 101,
        // so the entry is moved out. Exactly 100 stays inline.
        final int configuredAOLimit = TransitionEnvironmentProperties.getInstance().
                getJobAffectedObjectsLimit();
        int resultEntryAOs = 0;
        int affectedResources = 0;
        int affectedObjects = 0;

        if (resultEntry.getResult() != null) {
            if (CollectionUtils.isNotEmpty(resultEntry.getResult().getAffectedCommonResources())) {
                for (AffectedCommonResource acr : resultEntry.getResult().getAffectedCommonResources()) {
                    if (acr != null) {
                        if (CollectionUtils.isNotEmpty(acr.getAffectedObjects())) {
                            affectedResources += acr.getAffectedObjects().size();                                
                        } else {
                            affectedResources += 1;
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(resultEntry.getResult().getAffectedObjects())) {
                affectedObjects += resultEntry.getResult().getAffectedObjects().size();   
            }
            resultEntryAOs = affectedResources + affectedObjects;
        } 
        
        // The counts are set on every entry, as zero when the result is null, so they remain
        // readable after the lists have been moved out.
        resultEntry.setResourcesCount(affectedResources);
        resultEntry.setObjectsCount(affectedObjects);
        
        // Strictly greater than the configured limit, so an entry exactly at the limit stays
        // inline.
        return ( resultEntryAOs > configuredAOLimit);
    }
}
