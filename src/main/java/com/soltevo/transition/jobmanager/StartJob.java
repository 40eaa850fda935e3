/*
 * Runs the start operation for a transition session as a job. It checks the session's state and
 * substate, decides whether to run a fresh precheck or rely on an earlier one, creates the start
 * resources and then runs the start operation. When a precheck runs in this job, the precheck
 * handler, resource-create handler and start operation share one TransitionOperationsInfoCache, so
 * later steps reuse what earlier ones gathered. Each step records into the job's result entries,
 * and the next step runs only while isJobSuccessSoFar holds.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.JobOverallResult;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionPrecheckOp;
import com.soltevo.transition.operations.TransitionStartOp;
import com.soltevo.transition.operations.TransitionStartResourceCreateOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecks7Mode;
import com.soltevo.transition.operations.precheck.generic.SessionResourcePrechecksCMode;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartJob extends AbstractCBTJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(StartJob.class);

    // When set, the start skips running a full precheck and relies on the previous one
    private boolean noPrecheck;

    /**
     * Transient, so it is not kept if the job is serialized; built lazily by
     * createResouceCreateHandler.
     */
    private transient TransitionStartResourceCreateOp resouceCreateHandler;
    /**
     * Set only when execute runs a full precheck; its info cache is then handed on to the
     * resource-create handler.
     */
    private transient TransitionPrecheckOp precheckOp;

    /**
     * A new job starts with noPrecheck false, so a session in PREPARATION gets a full precheck
     * unless a caller changes it.
     */
    public StartJob(String tranSessionName)
            throws JobManagerException, TransitionSessionException, TransitionMessagesException {
        super(tranSessionName, TransitionOperation.START);
        setNoPrecheck(false);
    }

    /**
     * Reloads a stored job by id and rejects it with JobManagerInvalidJobTypeException when that
     * job belongs to an operation other than START.
     */
    public StartJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
        if (jobInfo.getTransitionOp() != TransitionOperation.START) {
            throw new JobManagerInvalidJobTypeException(
                    MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(jobInfo.getTransitionOp(), TransitionOperation.START));
        }
    }

    public final void setNoPrecheck(boolean noPrecheck) {
        this.noPrecheck = noPrecheck;
    }

    public boolean isNoPrecheck() {
        return this.noPrecheck;
    }

    @Override
    public void execute() {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(jobInfo.getSessionName());

            setSession(session);
            TransitionSessionState sessionState = session.getState();
            TransitionSessionSubstate sessionSubstate = SessionUtil.getSessionSubstate(session);

            // Computed before noPrecheck is forced below; outside PREPARATION the count is 5 minus
            // exclusions either way, so the override does not change it.
            getJobInfo().setTotalSteps(getStartTotalSteps(session, session.getState()));

            boolean isStatePreparation = (sessionState == TransitionSessionState.PREPARATION);
            boolean isStateCopy = (sessionState == TransitionSessionState.COPY);
            boolean isSubstatePreparing = (sessionSubstate == TransitionSessionSubstate.PREPARING);
            boolean isSubstateCopyUnknown = (sessionSubstate == TransitionSessionSubstate.COPY_UNKNOWN);
            boolean isSubstateCopyBaseline = (sessionSubstate == TransitionSessionSubstate.COPY_BASELINE);

            // A full precheck runs only from PREPARATION; any other state takes the no-precheck
            // path, which also picks the first step.
            if (!isStatePreparation) {
                this.noPrecheck = true;
            }

            if (isNoPrecheck()) {
                setCurrentStep(OperationStep.START_PRECHCKS);
            } else {
                setCurrentStep(OperationStep.SESSION_STATUS_CHECKS);
            }

            boolean continueWithStart = false;
            // A session already in COPY with substate BASELINE, UNKNOWN or PREPARING goes straight
            // to resource creation, with no check of an earlier precheck.
            if (isStateCopy && (isSubstateCopyBaseline || isSubstateCopyUnknown || isSubstatePreparing)) {
                continueWithStart = true;
            } else if (isStatePreparation) {
                // With noPrecheck set, start needs the last recorded precheck to have passed and
                // to have covered more than 7-Mode; otherwise a full precheck runs here and its
                // outcome decides.
                if (isNoPrecheck()) {
                    if (isPrevPrecheckFullAndPassed()) {
                        continueWithStart = true;
                    }
                } else {
                    createPrechckOpHandler(session).execute();
                    if (isJobSuccessSoFar()) {
                        continueWithStart = true;
                    }
                }
            } else {
                // Any other state or substate only adds the session-status failure entry, naming
                // the current state and the accepted ones.
                continueWithStart = false;
                addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status")
                        .getResultEntry("failure")
                        .withDescriptionOptions(jobInfo.getSessionName())
                        .withMessageOptions(SessionUtil.buildStateWithStatusForMessage(session.getState(),
                                sessionSubstate),
                                SessionUtil.getTransitionSessionStateStr(TransitionSessionState.PREPARATION)
                                        + " or "
                                        + SessionUtil.buildStateWithStatusForMessage(TransitionSessionState.COPY,
                                                TransitionSessionSubstate.PREPARING),
                                SessionUtil.getTransitionOperationStr(getTransitionOperation())));
            }

            // Because of the short-circuit, resources are created only when continueWithStart is
            // true, and the state moves to COPY/PREPARING only after resource creation left the
            // job successful.
            if (continueWithStart && createStartResources(session)) {
                // set session to COPY and PREPARING state
                session.setState(TransitionSessionState.COPY);
                session.setSubstate(TransitionSessionSubstate.PREPARING);

                // Non-null here because createStartResources built the handler; the start op
                // reuses its cache.
                TransitionStartOp startOp = new TransitionStartOp(getResourceCreateHandler().getOperationsInfoCache());
                startOp.execute();
            }
        } catch (TransitionException e) {
            handleTransitionException(e);
        }
    }

    /**
     * Excludes one step when C-Mode info is present and the vserver is not new, and one more when
     * there are no new C-Mode volumes. Example: PREPARATION, full precheck, apply-config set, both
     * exclusions gives 21 - 2 = 19. Any other case gives 5 minus exclusions, from 5 down to 3.
     */
    private int getStartTotalSteps(TransitionSession session, TransitionSessionState sessionStatus)
            throws TransitionSessionException {

        int stepsToExclude = 0;
        if (SessionUtil.isCModeInfoAdded(session.getClusterInfo()) && !session.isNewVserver()) {
            stepsToExclude++;
        }
        if (!SessionUtil.areThereNewCModeVolumes(session.getVolumeMap())) {
            stepsToExclude++;
        }

        int totalSteps = 0;
        if (sessionStatus == TransitionSessionState.PREPARATION) {
            if (isNoPrecheck()) {
                totalSteps = 5 - stepsToExclude;
            } else {
                totalSteps = getStartTotalStepsWithPrecheck(session.isApplyConfig()) - stepsToExclude;
            }
        } else {
            totalSteps = 5 - stepsToExclude;
        }
        return totalSteps;
    }

    /**
     * On the no-precheck path it runs the 7-Mode and then the C-Mode session resource checks,
     * returning false at the first that leaves the job failing, so resource creation never follows
     * a failed check. Returns true only when the job is still successful after the resource-create
     * handler runs.
     */
    private boolean createStartResources(TransitionSession session)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException,
            JobManagerException, TransitionMessagesException {
        boolean passed = false;
        TransitionStartResourceCreateOp resouceHandler = createResouceCreateHandler(session);

        if (isNoPrecheck()) {
            SessionResourcePrechecks7Mode res7ModeChecks = new SessionResourcePrechecks7Mode(
                    resouceHandler.getOperationsInfoCache(), null, false, TransitionOperation.START);
            res7ModeChecks.execute();
            if (!isJobSuccessSoFar()) {
                return false;
            }
            SessionResourcePrechecksCMode resCModeChecks = new SessionResourcePrechecksCMode(
                    resouceHandler.getOperationsInfoCache(), null, false, TransitionOperation.START);
            resCModeChecks.execute();
            if (!isJobSuccessSoFar()) {
                return false;
            }
        }
        resouceHandler.execute();
        if (isJobSuccessSoFar()) {
            passed = true;
        }
        return passed;
    }

    /**
     * Checks the first element of the session's precheck job set, which the debug log names the
     * last precheck. Fails with an entry when that job's overall result is FAILURE, when it ran
     * 7-Mode only, or when the set is empty and first() throws NoSuchElementException.
     */
    private boolean isPrevPrecheckFullAndPassed() throws TransitionSessionException, JobManagerException {
        boolean success = true;
        Map<String, OperationalMessageInfo> operationalMessageMap = getJobMessagesReadFromJson();
        try {
            JobInfo info = JobUtil.getJobInfoSet(getMigrationType(), getTransitionSessionName(),
                    TransitionOperation.PRECHECK).first();
            LOGGER.debug("last precheck job id: " + info.getUniqueId());
            if (info.getJobCurrentOverallResult() == JobOverallResult.FAILURE) {
                failure(operationalMessageMap.get("job.check.last.precheck")
                        .getResultEntry("prev.precheck.failed"));
                success = false;
            } else if (info.getPrecheckFlags() == JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK) {
                failure(operationalMessageMap.get("job.check.last.precheck")
                        .getResultEntry("7mode.only.precheck"));
                success = false;
            }
        } catch (NoSuchElementException e) {
            failure(operationalMessageMap.get("job.check.last.precheck")
                    .getResultEntry("no.prev.precheck"));
            success = false;
        }
        return success;
    }

    /**
     * 21 with apply-config, else 17; getStartTotalSteps subtracts the exclusions.
     */
    private int getStartTotalStepsWithPrecheck(boolean isApplyConfig) {
        int totalSteps = 0;
        if (isApplyConfig) {
            totalSteps = 21;
        } else {
            totalSteps = 17;
        }
        return totalSteps;
    }

    /**
     * Built once and returned again on later calls, and registered as the job's current operation.
     * If a precheck handler exists, its info cache is reused so precheck data carries into
     * resource creation; otherwise a new cache is built from the session and this job.
     */
    public TransitionStartResourceCreateOp createResouceCreateHandler(TransitionSession session)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
        if (resouceCreateHandler == null) {
            resouceCreateHandler = new TransitionStartResourceCreateOp(
                    (getPrecheckOp() == null)
                            ? new TransitionOperationsInfoCache(session, this)
                            : precheckOp.getOperationsInfoCache());
            setOperation(resouceCreateHandler);
        }
        return resouceCreateHandler;
    }

    public TransitionStartResourceCreateOp getResourceCreateHandler() {
        return this.resouceCreateHandler;
    }

    /**
     * Built once, with a fresh info cache that also carries emsHolder, and registered as the job's
     * current operation.
     */
    public TransitionPrecheckOp createPrechckOpHandler(TransitionSession session)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
        if (precheckOp == null) {
            precheckOp = new TransitionPrecheckOp(new TransitionOperationsInfoCache(session, this, emsHolder), false);
            setOperation(precheckOp);
        }
        return precheckOp;
    }

    /**
     * Null until createPrechckOpHandler has run; createResouceCreateHandler uses this to pick its
     * cache.
     */
    public TransitionPrecheckOp getPrecheckOp() {
        return this.precheckOp;
    }
}
