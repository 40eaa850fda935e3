/*
 * Runs a precheck on a transition session as a job. execute loads the named session and records
 * the total step count. Only when the session state allows a precheck does it set the job's
 * precheck flags and hand control to a TransitionAssessmentPrecheckOp, built over a cache holding
 * the session, this job and the optional 7-Mode host name. When the state forbids a precheck,
 * nothing runs and a failure result entry is recorded instead. Any TransitionException raised
 * along the way goes to handleTransitionException and does not escape execute.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionAssessmentPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a precheck job, either 7-Mode only or full.
 */
public class AssessmentPrecheckJob extends AbstractCBTJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(AssessmentPrecheckJob.class);
    /**
     * Amount of precheck the job performs.
     */
    private final PrecheckType precheckType;

    /**
     * Set only by the three-argument constructor; in every other case it stays null and is passed
     * to TransitionOperationsInfoCache as null.
     */
    private String realHostName7Mode;

    public AssessmentPrecheckJob(String tranSessionName, PrecheckType precheckType)
        throws JobManagerException, TransitionMessagesException, TransitionSessionException {
        super(tranSessionName, TransitionOperation.PRECHECK);
        this.precheckType = precheckType;
    }

    public AssessmentPrecheckJob(String tranSessionName, String realHostName7Mode, PrecheckType precheckType)
        throws JobManagerException, TransitionMessagesException, TransitionSessionException {
        super(tranSessionName, TransitionOperation.PRECHECK);
        this.precheckType = precheckType;
        this.realHostName7Mode = realHostName7Mode;
    }

    /**
     * Generate a precheck job from job Id.
     * precheckType defaults to FULL.
     * @param jobId
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    public AssessmentPrecheckJob(UUID jobId)
        throws JobManagerException, TransitionMessagesException {
        // Rebuilds a job from a stored id, so the type is fixed to FULL and the 7-Mode host name
        // stays null.
        super(jobId.toString());
        this.precheckType = PrecheckType.FULL;
        // The stored job must have been created for PRECHECK; any other operation raises
        // JobManagerInvalidJobTypeException naming both the found and the expected operation.
        JobInfo jobInfo = JobUtil.getJobInfo(jobId.toString());
        if (jobInfo.getTransitionOp() != TransitionOperation.PRECHECK) {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(
                    jobInfo.getTransitionOp(), TransitionOperation.PRECHECK));
        }
    }

    @Override
    public void execute() {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(jobInfo.getSessionName());
            setSession(session);
            // The step total is recorded before the first step starts and depends on both the
            // precheck type and the session's apply-config setting.
            getJobInfo().setTotalSteps(getPrecheckTotalSteps(session.isApplyConfig()));
            setCurrentStep(OperationStep.SESSION_STATUS_CHECKS);
            // The flags and the operation are set only on this branch, so a session in a
            // disallowed state never reaches the precheck op.
            if ( SessionOperationsUtil.isPrecheckAllowed(session.getState()) ) {

                if (precheckType == PrecheckType.SEVEN_MODE_ONLY) {
                    setPrecheckFlags(JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK);
                } else {
                    setPrecheckFlags(JobInfo.PrecheckFlags.FULL_PRECHECK);
                }
                // The op is passed to setOperation before it runs, so the job refers to it while
                // it executes.
                TransitionAssessmentPrecheckOp precheck =
                            new TransitionAssessmentPrecheckOp(new TransitionOperationsInfoCache(session, this, realHostName7Mode),
                            precheckType);
                setOperation(precheck);
                precheck.execute();
            } else {
                // The failure entry names the session in its description, and its message shows
                // the current state with its substate, the PREPARATION state and this job's
                // operation.
                addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status")
                        .getResultEntry("failure")
                        .withDescriptionOptions(new Object[]{jobInfo.getSessionName()})
                        .withMessageOptions(new Object[]{
                        SessionUtil.buildStateWithStatusForMessage(session.getState(),
                                SessionUtil.getSessionSubstate(session)),
                            SessionUtil.getTransitionSessionStateStr(
                                TransitionSessionState.PREPARATION),
                            SessionUtil.getTransitionOperationStr(getTransitionOperation())}));
            }
        } catch (TransitionException te) {
            LOGGER.debug("Unexpected message: ", te);
            handleTransitionException(te);
        }
    }

    /**
     * Returns the number of total number of steps
     * depending upon the precheck types
     * 1. Precheck 7mode only with apply config.
     * 2. Precheck 7mode only with no apply config.
     * 3. Full precheck with apply config
     * 4. Full Precheck  with no apply config.
     *
     * @return int
     */
    private int getPrecheckTotalSteps(boolean isApplyConfig) {
        // Example: SEVEN_MODE_ONLY gives 14 with apply config and 10 without, and FULL gives 17 or
        // 13; any other precheck type leaves 0. Apply config adds 4 steps in both cases.
        int totalSteps = 0;
        if (precheckType == PrecheckType.SEVEN_MODE_ONLY) {
            totalSteps = isApplyConfig ? 14 :
                                        10;
        } else if (precheckType == PrecheckType.FULL) {
            totalSteps =  isApplyConfig ? 17 :
                                                 13;
        }
        return totalSteps;
    }

}
