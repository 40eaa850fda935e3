package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionAbortOp;
import com.soltevo.transition.operations.TransitionAbortPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionPauseOp;
import com.soltevo.transition.operations.pause.EPauseOption;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.streammanager.StreamManager;

import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purpose:Abort Job
 */
public class AbortJob extends AbstractCBTJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbortJob.class);

    /**
     * Creates a new job.
     *
     * @param transitionSessionName the transition session name
     * @throws JobManagerException               the job manager exception
     * @throws TransitionMessagesException       the transition messages exception
     * @throws TransitionSessionException        the transition session exception
     */
    public AbortJob(String transitionSessionName)
            throws JobManagerException, TransitionMessagesException, TransitionSessionException {
        super(transitionSessionName, TransitionOperation.ABORT);
    }

    /**
     * Loads an existing job.
     *
     * @param jobUUID the uuid of the job to be loaded.
     * @throws JobManagerInvalidJobTypeException the job manager invalid job type exception
     * @throws TransitionMessagesException       the transition messages exception
     */
    public AbortJob(UUID jobUUID) throws JobManagerException, TransitionMessagesException {
        super(jobUUID.toString());
        // A loaded job must have been created as an abort job; any other stored operation type is
        // rejected.
        if (this.jobInfo.getTransitionOp() != TransitionOperation.ABORT) {
            throw new JobManagerInvalidJobTypeException(
                    MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(this.jobInfo.getTransitionOp(), TransitionOperation.ABORT));
        }
        // The step total is set only when loading an existing job; the constructor for a new job
        // leaves it to the superclass.
        this.getJobInfo().setTotalSteps(4);
    }

    /**
     * The algorithm within this job will be as follows:
     * <ul>
     *   <li>invoke precheck
     *       <ul>
     *         <li>exit, if not allowed to proceed.
     *       </ul>
     *   <li>do the abort operation
     *   <li>handle any Transition exceptions
     * </ul>
     */
    /**
     * Launch the job request.
     *
     */
    @Override
    public void execute() {
        try {
            // create precheck operation
            setCurrentStep(OperationStep.ABORT_PRECHCKS);
            TransitionSession tSession = TransitionSession.getTransitionSession(this.jobInfo.getSessionName());
            this.setSession(tSession);
            TransitionAbortPrecheckOp abortPrecheckOp = new TransitionAbortPrecheckOp(
                    new TransitionOperationsInfoCache(tSession, this));
            abortPrecheckOp.execute();
            // Start abort only if prechecks are successful
            if (isJobSuccessSoFar()) {
                // disable the stream manager
                if (StreamManager.disableStreamManager(this.getSession())) {
                    // The pause runs only after the stream manager was disabled; if disabling
                    // fails, neither pause nor abort runs and a stream-management failure result
                    // is recorded instead.
                    TransitionPauseOp pauseOperation = new TransitionPauseOp(abortPrecheckOp.getOperationsInfoCache(),
                            EPauseOption.FOR_ABORT);
                    this.setOperation(pauseOperation);
                    pauseOperation.execute();
                    // if not successful, then stop abort operation
                    if (isJobSuccessSoFar()) {
                        // The abort reuses the cache built for the precheck, so it works against
                        // the same session view that the prechecks validated.
                        TransitionAbortOp abortOp = new TransitionAbortOp(abortPrecheckOp.getOperationsInfoCache());
                        abortOp.execute();
                        // The session is marked ABORTED, with its substate cleared, only when the
                        // precheck, pause and abort steps have all left the job successful;
                        // otherwise it keeps its earlier state.
                        if (isJobSuccessSoFar()) {
                            tSession.setState(TransitionSessionState.ABORTED);
                            tSession.setSubstate(null);
                        }
                    }
                } else {
                    // The failure entry comes from the stream management messages file under the
                    // "stream.manager.disable" key; if that key is absent, the lookup yields null
                    // and the next call throws.
                    Map<String, OperationalMessageInfo> operationalMessageObject =
                            JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.STREAM_MANAGEMENT)
                                    .getOperationalMessageObject();
                    OperationalMessageInfo messageInfo =
                            operationalMessageObject.get("stream.manager.disable");
                    addResultEntry(messageInfo.getResultEntry("failure"));
                }
            }
        } catch (TransitionException tE) {
            // Transition errors are logged and handed to the job's exception handling rather than
            // rethrown, so execute itself never throws a TransitionException.
            LOGGER.error(tE.getMessage(), tE);
            this.handleTransitionException(tE);
        } finally {
            try {
                // Any failed step, including a caught exception, re-enables the stream manager so
                // the session is not left with streaming disabled. On success it stays disabled,
                // as the session has been aborted.
                if (!isJobSuccessSoFar()) {
                    // enable the stream manager
                    StreamManager.enableStreamManager(this.getTransitionSessionName());
                }
            } catch (JobManagerException e) {
                // A failure to re-enable is only logged, so it cannot replace the job's recorded
                // result.
                LOGGER.error("Failed to enable the stream manager for the session: " + this.getTransitionSessionName(),
                        e);
            }
        }
    }
}
