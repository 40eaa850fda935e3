/*
 * Runs the precutover operation for one transition session. execute loads the session and fixes
 * the total step count before any check runs. It then rejects the job unless the session state and
 * substate allow precutover, and in read-write test mode it also requires the session to allow
 * read-write. After the SnapMirror state check, TransitionPrecutoverOp runs only while the job has
 * recorded no failure. On success the session substate is set for the next stage. A precheck
 * failure is added as a result entry and ends the method, and any TransitionException goes to
 * handleTransitionException.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.NfsKerberosServerDetails;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionPrecutoverOp;
import com.soltevo.transition.operations.util.dpg.SnapMirrorOperationsUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * Class PrecutoverJob represents the precutover job
 */
public class PrecutoverJob extends AbstractCBTJob {

    /**
     * Transient, so Java serialization leaves it out; only the session-name constructor sets it,
     * and execute hands it to TransitionPrecutoverOp.
     */
    private transient OperationStreamManagementInfo operationStreamManagementInfo;
    /**
     * Also read by getPrecutoverTotalSteps to decide whether the Kerberos step is counted, so it
     * must be set before that method runs.
     */
    private transient NfsKerberosServerDetails kerberosDetails;

    /**
     * Starts a new PRECUTOVER job for the named session with the stream-management and Kerberos
     * inputs the operation will use.
     */
    public PrecutoverJob(String tranSessionName, OperationStreamManagementInfo operationStreamManagementInfo, NfsKerberosServerDetails kerberosDetails)
            throws JobManagerException, TransitionMessagesException, TransitionSessionException {
        super(tranSessionName, TransitionOperation.PRECUTOVER);
        this.operationStreamManagementInfo = operationStreamManagementInfo;
        this.kerberosDetails = kerberosDetails;
    }

    /**
     * Reloads a stored job by id; if the stored operation is not PRECUTOVER it throws, so a resume
     * or resync job id cannot be reopened as a precutover job.
     */
    public PrecutoverJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
        if (this.jobInfo.getTransitionOp() != TransitionOperation.PRECUTOVER) {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(this.jobInfo.getTransitionOp(), TransitionOperation.PRECUTOVER));
        }
    }

    /**
     * @Title: execute
     * @Description: this method executes the precutover operation
     */
    @Override
    public void execute() {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(this.jobInfo.getSessionName());
            setSession(session);
            // The total is set before any precheck, so progress is reported against the step count
            // that matches this mode and configuration.
            getJobInfo().setTotalSteps(getPrecutoverTotalSteps(session));
            setCurrentStep(OperationStep.PRECUTOVER_PRECHECKS);

            // Create cache for this operation. This cache allows the operation to avoid redundant C-mode calls
            TransitionOperationsInfoCache operationsInfoCache = new TransitionOperationsInfoCache(session, this);
            // This one C-mode handle is shared by the substate lookup and the SnapMirror check
            // below.
            OnTapDpgCModeOps dpgCModeOps = operationsInfoCache.getSessionInfoCache().getOnTapDpgCModeOps();

            // Unlike ResumeJob and ResyncJob, the substate is found with the cached C-mode
            // operations, not with the session alone.
            TransitionSessionSubstate sessionSubstate = SessionUtil.getSessionSubstate(session, dpgCModeOps);

            // On refusal the message shows the current state next to the accepted ones (COPY with
            // COPY_UPDATE, or PRECUTOVER with PREPARING), and no operation is created.
            if (!SessionOperationsUtil.isPrecutoverAllowed(session.getState(), sessionSubstate)) {
                addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status") //$NON-NLS-1$
                        .getResultEntry("failure") //$NON-NLS-1$
                        .withDescriptionOptions(this.jobInfo.getSessionName())
                        .withMessageOptions(SessionUtil.buildStateWithStatusForMessage(session.getState(), sessionSubstate),
                                SessionUtil.buildStateWithStatusForMessage(TransitionSessionState.COPY, TransitionSessionSubstate.COPY_UPDATE)
                                        + " or " + SessionUtil.buildStateWithStatusForMessage(TransitionSessionState.PRECUTOVER, TransitionSessionSubstate.PREPARING), //$NON-NLS-1$
                                SessionUtil.getTransitionOperationStr(getTransitionOperation())));
                return;
            }
            // Read-write test mode has a further gate per session; other modes skip it.
            if (PrecutoverMode.isRWTestPrecutoverMode(getPrecutoverMode())) {
                if (!SessionUtil.isPrecutoverReadWriteAllowedForSession(session)) {
                    addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status") //$NON-NLS-1$
                            .getResultEntry("failure.precutover.rw.not.allowed") //$NON-NLS-1$
                            .withDescriptionOptions(this.jobInfo.getSessionName()));
                    return;
                }
            }

            // Check the SnapMirror state and status for this session
            SnapMirrorOperationsUtil.snapMirrorStateStatusCheck(this, session, dpgCModeOps, TransitionOperation.PRECUTOVER);

            // The SnapMirror check is given this job, so any failure it records makes
            // isJobSuccessSoFar false and the operation is skipped.
            if (isJobSuccessSoFar()) {
                // Run the precutover operation.
                TransitionPrecutoverOp precutoverOp = new TransitionPrecutoverOp(new TransitionOperationsInfoCache(session, this, this.emsHolder),
                    getPrecutoverMode(), this.operationStreamManagementInfo, this.kerberosDetails);

                // The operation is registered with the job before it runs, so its progress and
                // results are tied to this job.
                setOperation(precutoverOp);
                setPrecutoverMode(getPrecutoverMode());

                // Runs the actual precutover steps.
                precutoverOp.execute();

                // Checked again because the operation may have added failure entries while it ran.
                if (isJobSuccessSoFar()) {
                    if (PrecutoverMode.isRWTestPrecutoverMode(getPrecutoverMode())) {
                        // A read-write test leaves the session in READ_WRITE, the substate that
                        // ResyncJob names as its expected state.
                        session.setSubstate(TransitionSessionSubstate.READ_WRITE);
                    } else {
                        // A normal precutover clears the substate and turns the stream manager
                        // back on.
                        session.setSubstate(null);
                        enableStreamManager();
                    }
                }
            }

        } catch (TransitionException e) {
            // Any TransitionException from loading, prechecks or the operation is turned into the
            // job's failure result here.
            handleTransitionException(e);
        }
    }

    /**
     * Starts from 9 steps and subtracts one for each step that will not run. Example: read-write
     * test mode, all three Kerberos server values blank, and LIF info present gives 9 - 2 = 7.
     */
    public int getPrecutoverTotalSteps(TransitionSession session) throws TransitionSessionException {
        int stepsToExclude = 0;

        // In read-write test mode one step is left out of the total steps
        if (PrecutoverMode.isRWTestPrecutoverMode(getPrecutoverMode())) {
            // The skipped step in read-write test mode is not counted.
            stepsToExclude++;
        }

        // Either of the AD server IP address/Server hostname or KRB server IP is
        // needed for the Kerberos step; without any of them the step is left out.
        if (StringUtils.isBlank(this.kerberosDetails.getkrbServerIpAddress())
                && StringUtils.isBlank(this.kerberosDetails.getAdServerHostName()) && StringUtils.isBlank(this.kerberosDetails.getAdServerIpAddress())) {
            // Reached only when the KRB server IP, AD host name and AD IP are all blank; one of
            // them is enough to keep the Kerberos step.
            stepsToExclude++;
        }

        // If user has not opted for LIF inventory, Precutover will not configure lifs.
        // and lif configuration step will be removed from total count.
        if (!SessionUtil.isLifInfoAdded(session.getCModeLifList())) {
            // Without LIF info in the session's C-mode LIF list, no LIF configuration step runs.
            stepsToExclude++;
        }

        // Gives a value between 6 and 9.
        return 9 - stepsToExclude;
    }
}
