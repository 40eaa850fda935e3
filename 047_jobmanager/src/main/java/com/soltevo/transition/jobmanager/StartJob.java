/*
 * Runs a start transition on a stored session and records the outcome as job result entries.
 * execute loads the session, sets the progress step count, then uses the session's copy status to
 * decide whether to go on. Preparation needs either a fresh full precheck or a passed full earlier
 * one, while Copy-baseline and Copy-unknown go straight on. Start resources are then created and
 * the session is set to COPY before the start operation runs. The precheck, resource-create and
 * start operations share one operations info cache, because the resource handler takes the
 * precheck's cache when a precheck was built.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.JobOverallResult;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerIOException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionPrecheckOp;
import com.soltevo.transition.operations.TransitionStartOp;
import com.soltevo.transition.operations.TransitionStartResourceCreateOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * @Description Create and Execute start job .
 *
 */
public class StartJob extends AbstractJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(StartJob.class);

    /**
     * Skips the full precheck when true; the job also forces it to true for any session not in
     * Preparation.
     */
    private boolean noPrecheck;
    /**
     * Created lazily by createResouceCreateHandler and reused by execute to build the start
     * operation; transient keeps it out of Java serialization.
     */
    private transient TransitionStartResourceCreateOp resouceCreateHandler;
    /**
     * Set only when a full precheck runs, so a null value tells the resource handler to build its
     * own info cache.
     */
    private transient TransitionPrecheckOp precheckOp;

    /**
     * Constructor to set attributes to Job Info object. An entry point for clients to create a job and eventually
     * execute a start transition operation.
     *
     * @param tranSessionName
     *            Name of the session on which start operation will be executed.
     *
     * @throws TransitionMessagesException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public StartJob(String tranSessionName) throws JobManagerInternalException, JobDoesNotExistException,
            TransitionSessionException, CredentialBankException, TransitionMessagesException {
        super(tranSessionName, TransitionOperation.START);
        setNoPrecheck(false);
    }

    /*
     * Constructor to set attributes to Job Info object from Json file retrieved using jobId
     */
    public StartJob(UUID jobId) throws JobManagerInternalException, JobDoesNotExistException, JobManagerIOException,
            JobManagerInvalidJobTypeException, TransitionMessagesException {
        super(jobId.toString());

        // The job record is loaded again so that a job id belonging to another operation fails
        // here instead of running as a start job.
        JobInfo jobInfo = JobUtil.getJobInfo(jobId.toString());
        if (jobInfo.getTransitionOp() != TransitionOperation.START) {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(
                    jobInfo.getTransitionOp(), TransitionOperation.START));
        }
    }

    public final void setNoPrecheck(boolean noPrecheck) {
        this.noPrecheck = noPrecheck;
    }

    public boolean isNoPrecheck() {
        return noPrecheck;
    }

    @Override
    public void execute() {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(jobInfo.getSessionName());
            setSession(session);
            String sessionStatus = SessionUtil.getSessionCopyStatus(session);

            // The step count is computed before noPrecheck is forced below, which works only
            // because getStartTotalSteps uses 5 steps for every non-Preparation session whatever
            // the flag.
            getJobInfo().setTotalSteps(getStartTotalSteps(session, session.getStatus()));

            // StringUtils.equals is null-safe, so a null copy status matches none of the three
            // states and falls into the failure branch.
            boolean isCopyUnknown = StringUtils.equals(sessionStatus, "Copy-unknown"),
                    isCopyBaseline = StringUtils.equals(sessionStatus, "Copy-baseline"),
                    isPreparation = StringUtils.equals(sessionStatus, "Preparation");

            // Outside preparation the full precheck is skipped; only the session resource prechecks
            // run before the start resources are created.
            if (session.getStatus() != TransitionSessionStatus.PREPARATION) {
                noPrecheck = true;
            }

            // The first progress step shows whether the full precheck will run.
            if (isNoPrecheck()) {
                setCurrentStep(OperationStep.START_PRECHCKS);
            } else {
                setCurrentStep(OperationStep.SESSION_STATUS_CHECKS);
            }
            boolean continueWithStart = false;
            // Start job can be executed only against Prepared session or a session with Copy-*-baseline or/and Copy-*-unknown
            if ((!isCopyBaseline && !isCopyUnknown) && !isPreparation) {
                continueWithStart = false;
                // The failure entry names the session, the actual status, the expected
                // "Preparation" state and the operation, and continueWithStart stays false, so
                // nothing else runs.
                addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status").getResultEntry("failure")
                        .withDescriptionOptions(jobInfo.getSessionName())
                        .withMessageOptions(sessionStatus, "Preparation",
                                SessionUtil.getTransitionOperationStr(getTransitionOperation())));
            } else if (isPreparation) {
                if (isNoPrecheck()) {
                    // Only possible when a caller set noPrecheck on a Preparation session, which
                    // then relies on the latest recorded precheck instead of running one.
                    if (isPrevPrecheckFullAndPassed()) {
                        continueWithStart = true;
                    }
                } else {
                    // The precheck is created before any resource handler, so
                    // createResouceCreateHandler later reuses its info cache.
                    createPrechckOpHandler(session).execute();
                    if (isJobSuccessSoFar()) {
                        continueWithStart = true;
                    }
                }
            } else if (isCopyBaseline || isCopyUnknown) {
                continueWithStart = true;
            }
            // Short-circuit evaluation keeps start resources from being created when the status
            // checks failed.
            if (continueWithStart && createStartResources(session)) {

                // The session moves to COPY only after start resources were created successfully.
                if (session.getStatus() != TransitionSessionStatus.COPY) {
                    session.setStatus(TransitionSessionStatus.COPY);
                }
                // getResourceCreateHandler is non-null here because createStartResources has just
                // built it.
                TransitionStartOp startOp = new TransitionStartOp(getResourceCreateHandler().getOperationsInfoCache());
                startOp.execute();
            }
        } catch (TransitionException e) {
            handleTransitionException(e);
        }
    }

    private int getStartTotalSteps(TransitionSession session, TransitionSessionStatus sessionStatus)
            throws TransitionSessionException {
        int stepsToExclude = 0,
        totalSteps = 0;
        // Each of the two conditions removes one step, so stepsToExclude is 0, 1 or 2.
        if (SessionUtil.isCModeInfoAdded(session.getClusterInfo()) && !session.isNewVserver()) {
            stepsToExclude += 1;
        }
        if (!SessionUtil.areThereNewCModeVolumes(session.getVolumeMap())) {
            stepsToExclude += 1;
        }
        if (sessionStatus == TransitionSessionStatus.PREPARATION) {
            if (isNoPrecheck()) {
                totalSteps = 5 - stepsToExclude; // the total steps for start op
            } else {
                // With a full precheck and apply-config, a session that matches both exclusions
                // gets 20 - 2 = 18 steps; without apply-config it gets 16 - 2 = 14.
                totalSteps = getStartTotalStepsWithPrecheck(session.isApplyConfig()) - stepsToExclude;
            }
        } else {
            // A Copy-baseline session that matches one exclusion gets 5 - 1 = 4 steps.
            totalSteps = 5 - stepsToExclude; // the total steps for start op
        }
        return totalSteps;
    }

    private boolean createStartResources(TransitionSession session) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException, JobManagerException,
            TransitionMessagesException {

        boolean passed = false;
        TransitionStartResourceCreateOp resouceHandler = createResouceCreateHandler(session);
        // Without a full precheck, the 7-Mode and then the C-Mode session resource prechecks must
        // pass before anything is created, and each one stops the method on failure.
        if (isNoPrecheck()) {
            SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
                    resouceHandler.getOperationsInfoCache(), null, false, TransitionOperation.START);
            res7ModeChecks.execute();
            if (!isJobSuccessSoFar()) {
                return passed;
            }
            SessionResourcePrechecksCMode resCModeChecks = new SessionResourcePrechecksCMode(
                    resouceHandler.getOperationsInfoCache(), null, false, TransitionOperation.START);
            resCModeChecks.execute();
            if (!isJobSuccessSoFar()) {
                return passed;
            }
        }
        // Result is true only when the job has recorded no failure after resource creation.
        resouceHandler.execute();
        if (isJobSuccessSoFar()) {
            passed = true;
        }
        return passed;
    }

    /**
     * Returns false and records a failure entry when the first precheck job in the session's set
     * failed, was a 7-Mode-only precheck, or does not exist.
     */
    private boolean isPrevPrecheckFullAndPassed() throws TransitionSessionException, JobManagerException {
        boolean success = true;
        Map<String, OperationalMessageInfo> operationalMessageMap = getJobMessagesReadFromJson();
        try {
            // first() on an empty set throws NoSuchElementException, which is caught below as "no
            // previous precheck".
            JobInfo info = JobUtil.getJobInfoSet(getTransitionSessionName(), TransitionOperation.PRECHECK).first();
            LOGGER.debug("last precheck job id: " + info.getUniqueId());
            if (info.getJobCurrentOverallResult() == JobOverallResult.FAILURE) {
                this.failure(operationalMessageMap.get("job.check.last.precheck").getResultEntry("prev.precheck.failed"));
                success = false;
            } else if (info.getPrecheckFlags() == JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {
                this.failure(operationalMessageMap.get("job.check.last.precheck").getResultEntry("7mode.only.precheck"));
                success = false;
            }
        } catch (NoSuchElementException e) {
            this.failure(operationalMessageMap.get("job.check.last.precheck").getResultEntry("no.prev.precheck"));
            success = false;
        }
        return success;
    }

    private int getStartTotalStepsWithPrecheck(boolean isApplyConfig) {
        int totalSteps = 0;
        // Apply-config adds 4 steps to the full precheck path.
        if (isApplyConfig) {
            totalSteps = 20;
        } else {
            totalSteps = 16;
        }
        return totalSteps;
    }

    public TransitionStartResourceCreateOp createResouceCreateHandler(TransitionSession session)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {

        // Lazy creation means repeated calls return the same handler, and setOperation registers
        // it as the job's current operation only once.
        if (resouceCreateHandler == null) {
            resouceCreateHandler = new TransitionStartResourceCreateOp(getPrecheckOp() == null
                    ? new TransitionOperationsInfoCache(session, this) : precheckOp.getOperationsInfoCache());
            setOperation(resouceCreateHandler);
        }
        return resouceCreateHandler;
    }

    public TransitionStartResourceCreateOp getResourceCreateHandler() {
        return resouceCreateHandler;
    }

    public TransitionPrecheckOp createPrechckOpHandler(TransitionSession session) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {

        if (precheckOp == null) {
            // Builds its own info cache because it is the first operation created on the full
            // precheck path.
            precheckOp = new TransitionPrecheckOp(new TransitionOperationsInfoCache(session, this), false);
            setOperation(precheckOp);
        }
        return precheckOp;
    }

    public TransitionPrecheckOp getPrecheckOp() {
        return precheckOp;
    }

}
