/*
 * Runs the precheck operation for a CBT session as a job, either as a full precheck or as the
 * seven-mode-only variant. The mode comes from a constructor argument for a new job, or from the
 * stored precheck flags for a job rebuilt by id. execute loads the session and sets the step total
 * from the mode and from the session's apply-config setting. It checks the session state, records
 * the mode's flag on the job, and runs TransitionPrecheckOp. If the state does not allow a
 * precheck, it adds a failure result instead.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionPrecheckOp;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrecheckJob extends AbstractCBTJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(PrecheckJob.class);
    
    /**
     * True for the seven-mode-only precheck. It is fixed at construction and drives the step
     * total, the recorded flags and the operation.
     */
    private final boolean sevenModeOnlyPrecheck;
    
    public PrecheckJob(String tranSessionName, boolean sevenModeOnlyPrecheck) throws JobManagerException, TransitionMessagesException, TransitionSessionException  {
        super(tranSessionName, TransitionOperation.PRECHECK);
        this.sevenModeOnlyPrecheck = sevenModeOnlyPrecheck;
    }
    
    public PrecheckJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
        // A rebuilt job takes its mode from the stored flags: SEVEN_MODE_ONLY_PRECHECK gives true,
        // and any other value gives false. The flag is read before the operation type is checked.
        sevenModeOnlyPrecheck = getJobInfo().getPrecheckFlags() == JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK; 

		if (jobInfo.getTransitionOp() != TransitionOperation.PRECHECK) {
			throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(jobInfo.getTransitionOp(), TransitionOperation.PRECHECK));
		}
	}

    
    @Override
	public void execute() {
        TransitionSession session = null;
        try {        
            session = TransitionSession.getTransitionSession(jobInfo.getSessionName());
            setSession(session);
            // The step total depends on the session's apply-config setting, so it can only be set
            // after the session has loaded.
            getJobInfo().setTotalSteps(getPrecheckTotalSteps(session.isApplyConfig()));
            this.setCurrentStep(OperationStep.SESSION_STATUS_CHECKS);
            // Only the session state is checked, not its substate. The failure message names
            // PREPARATION as the expected state.
            if(SessionOperationsUtil.isPrecheckAllowed(session.getState())) {
                // Records the mode using the same PrecheckFlags values that the UUID constructor
                // compares against.
                if(sevenModeOnlyPrecheck) {
                    setPrecheckFlags(JobInfo.PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK);
                } else {
                    setPrecheckFlags(JobInfo.PrecheckFlags.FULL_PRECHECK);
                }
                // Unlike the pause job, the info cache here also gets emsHolder, and the mode is
                // passed on to the operation.
                TransitionPrecheckOp precheck = new TransitionPrecheckOp(new TransitionOperationsInfoCache(session, this, emsHolder ), sevenModeOnlyPrecheck);
                setOperation(precheck);
                precheck.execute();            
            } else {
                addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status").getResultEntry("failure").
                		withDescriptionOptions( jobInfo.getSessionName() ).
                		withMessageOptions( SessionUtil.buildStateWithStatusForMessage(session.getState(), SessionUtil.getSessionSubstate(session)), 
                				SessionUtil.getTransitionSessionStateStr(TransitionSessionState.PREPARATION), 
                				SessionUtil.getTransitionOperationStr( this.getTransitionOperation() )) );                
            }
        }
        catch (TransitionException e) {
        	// Logged only at debug level before being passed to the inherited handler.
        	LOGGER.debug("Unexpected message: ", e);
            handleTransitionException(e);
        }
    }
    
    private int getPrecheckTotalSteps(boolean isApplyConfig) {
        int totalSteps = 0;
        // Apply-config adds four steps in either mode. A seven-mode-only precheck takes 10 steps,
        // or 14 with apply-config; a full precheck takes 13, or 17.
        if(sevenModeOnlyPrecheck) {
            totalSteps = isApplyConfig ? 14 : 10;
        } else {
            totalSteps = isApplyConfig ? 17 : 13;
        }
        return totalSteps;
    }
}
